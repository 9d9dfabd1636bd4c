package edu.norrovo.iminds.common.util;

/**
 * String helpers for the SQL that the code builds as text, and for its date formats.
 */
public class StringUtils
{
    /**
     * Escapes backslashes and quotes so that the text can stand inside a quoted SQL literal.
     */
    public static String addSlashes(String text)
    {
	if ( text == null )
	{
	    return null;
	}
	return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Undoes addSlashes.
     */
    public static String stripSlashes(String text)
    {
	if ( text == null )
	{
	    return null;
	}
	StringBuilder plain = new StringBuilder(text.length());
	for (int i = 0; i < text.length(); i++)
	{
	    char c = text.charAt(i);
	    if ( c == '\\' && i + 1 < text.length() )
	    {
		c = text.charAt(++i);
	    }
	    plain.append(c);
	}
	return plain.toString();
    }

    /**
     * Turns "yyyy-mm-dd" into "mm-dd-yyyy".
     */
    public static String convertDateFromDbFormat(String date)
    {
	String[] parts = date.split("-");
	if ( parts.length != 3 )
	{
	    return date;
	}
	return parts[1] + "-" + parts[2] + "-" + parts[0];
    }

    /**
     * Turns "mm-dd-yyyy" (or "mm/dd/yyyy") into "yyyy-mm-dd".
     */
    public static String convertDateToDbFormat(String date)
    {
	String[] parts = date.split("[-/]");
	if ( parts.length != 3 )
	{
	    return date;
	}
	return parts[2] + "-" + parts[0] + "-" + parts[1];
    }
}
