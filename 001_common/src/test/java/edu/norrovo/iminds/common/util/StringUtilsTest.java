/*
 * Checks that quote escaping round-trips, and that dates convert between the month-first and
 * year-first forms while text that is not a date passes through.
 */
package edu.norrovo.iminds.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest
{
    @Test
    public void slashesRoundTrip()
    {
	String text = "it's a \"quote\" and C:\\dir";
	// A backslash is put before each single quote, double quote and backslash.
	assertEquals("it\\'s a \\\"quote\\\" and C:\\\\dir", StringUtils.addSlashes(text));
	assertEquals(text, StringUtils.stripSlashes(StringUtils.addSlashes(text)));
    }

    @Test
    public void convertsDatesBothWays()
    {
	assertEquals("2027-03-15", StringUtils.convertDateToDbFormat("03/15/2027"));
	assertEquals("03-15-2027", StringUtils.convertDateFromDbFormat(StringUtils.convertDateToDbFormat("03-15-2027")));
	// Text that does not parse as a date is returned unchanged.
	assertEquals("soon", StringUtils.convertDateToDbFormat("soon"));
    }
}
