/*
 * Turns text into Base64 of AES-CBC ciphertext and back. getCipher runs on every call and derives
 * the key and IV from the constant passphrase and salt, so equal plain texts always give equal
 * outputs.
 */
package edu.norrovo.iminds.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * Encrypts and decrypts the passwords kept in the settings files: AES with a key and IV derived
 * from a fixed passphrase, as Base64 text.
 */
public class StringEncrypter
{
    private static final char[] PASSPHRASE = "iminds-settings-passphrase".toCharArray();
    private static final byte[] SALT = "iminds.salt".getBytes(StandardCharsets.UTF_8);

    private Logger messageLogger;

    public StringEncrypter(Logger messageLogger)
    {
	this.messageLogger = messageLogger;
    }

    public String encryptString(String plainText)
    {
	try
	{
	    // The text is turned into UTF-8 bytes before encryption and the ciphertext bytes are
	    // Base64-encoded, so the result is plain ASCII.
	    return Base64.getEncoder().encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
	} catch (GeneralSecurityException ex)
	{
	    messageLogger.error(ex.getMessage());
	    return null;
	}
    }

    /**
     * Returns null when the text is not a value made by encryptString.
     */
    public String decryptString(String encryptedText)
    {
	try
	{
	    // Bad Base64 raises IllegalArgumentException, and a wrong key or damaged ciphertext raises
	    // a padding error, which is a GeneralSecurityException; both end in the logged null.
	    return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encryptedText)), StandardCharsets.UTF_8);
	} catch (GeneralSecurityException | IllegalArgumentException ex)
	{
	    messageLogger.error("Cannot decrypt the value: " + ex);
	    return null;
	}
    }

    private Cipher getCipher(int mode) throws GeneralSecurityException
    {
	// PBKDF2-HMAC-SHA256 with 1000 iterations yields 256 bits, which is 32 bytes: bytes 0 to 15
	// become the AES-128 key and bytes 16 to 31 the CBC IV.
	byte[] keyAndIv = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(PASSPHRASE, SALT, 1000, 256)).getEncoded();
	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(keyAndIv, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(keyAndIv, 16, 32)));
	return cipher;
    }
}
