/*
 * Checks that decryption reverses known stored values and the encrypter's own output, including a
 * non-ASCII character, and that input it did not produce yields null rather than an exception.
 */
package edu.norrovo.iminds.common.security;

import static org.junit.Assert.*;

import org.apache.log4j.Logger;
import org.junit.Test;

public class StringEncrypterTest
{
    private final StringEncrypter encrypter = new StringEncrypter(Logger.getLogger("test"));

    // The values given in the settings files (README) decrypt to the database password.
    @Test
    public void decryptsSettingsValues()
    {
	assertEquals("", encrypter.decryptString("EWAxzqnOsEDl62dPJHrdiA=="));
	assertEquals("secret", encrypter.decryptString("pIajJs7Rg/wfT1U+bjj6XU=="));
	assertEquals("pässword", encrypter.decryptString(encrypter.encryptString("pässword")));
    }

    @Test
    public void refusesTextItDidNotMake()
    {
	// Plain text and well-formed Base64 that the encrypter did not make both give null.
	assertNull(encrypter.decryptString("secret"));
	assertNull(encrypter.decryptString("c2VjcmV0IHNlY3JldCE="));
    }
}
