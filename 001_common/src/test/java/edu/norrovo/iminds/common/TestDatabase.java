package edu.norrovo.iminds.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * The test database (schema and sample data loaded) and a few one-line SQL helpers.
 */
public class TestDatabase
{
    public static final Logger LOGGER = Logger.getLogger("test");

    public static Connection connect() throws SQLException
    {
	return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + System.getProperty("iminds.test.db", "iminds_test") + "?user=root&password=");
    }

    public static void execute(Connection con, String... statements) throws SQLException
    {
	Statement stmt = con.createStatement();
	for (String sql : statements)
	{
	    // Runs the statements in order; the first one that fails throws, and the rest are skipped.
	    stmt.executeUpdate(sql);
	}
	stmt.close();
    }

    public static String queryString(Connection con, String sql) throws SQLException
    {
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery(sql);
	// Only the first column of the first row is read; a query that returns no row gives null.
	String value = rs.next() ? rs.getString(1) : null;
	stmt.close();
	return value;
    }

    public static int queryInt(Connection con, String sql) throws SQLException
    {
	// A query with no row, or one with a non-numeric value, makes parseInt throw
	// NumberFormatException.
	return Integer.parseInt(queryString(con, sql));
    }
}
