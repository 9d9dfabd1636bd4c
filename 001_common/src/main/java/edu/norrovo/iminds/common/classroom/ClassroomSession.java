/*
 * Represents one classroom's live session and keeps it in step with the iminds_classroom_session
 * table through a JDBC connection passed to a constructor. announceSessionStart inserts a new
 * active row and stores its generated id in sessionId, and reAnnounceSessionStart and
 * announceSessionClose then mark the row with that id active or inactive. Set the instructor
 * address and port before either announce call. getRoster, getStartDate and getGroupList read
 * related tables and return an empty or default result when no connection was given or a query
 * fails.
 */
package edu.norrovo.iminds.common.classroom;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ClassroomSession
{

    private int classroomId;
    private int instructorId;
    /**
     * Database id of the session row. It stays 0 until announceSessionStart reads back the
     * generated key or a constructor or setSessionId supplies it.
     */
    private int sessionId;
    private String instructorIp;
    private int instructorPort;
    private String startedAt;
    private boolean active;
    private String classroomName;

    /**
     * Several constructors leave the connection unset. The read methods then skip their query, but
     * the three announce methods call it directly and need it set.
     */
    private Connection databaseConnection;
    private Properties inputProperties;
    /**
     * Only the constructors taking a Logger set it, and every catch block calls it without a null
     * check, so use those constructors when queries will run.
     */
    private Logger inputLogger;

    public ClassroomSession()
    {

    }

    /**
     * Sets only the classroom id; with no connection, the read methods return empty or default
     * results.
     */
    public ClassroomSession(int classroomId)
    {
	this.classroomId = classroomId;
	this.databaseConnection = null;
    }

    public ClassroomSession(Connection databaseConnection, Logger inputLogger, int classroomId)
    {
	this.databaseConnection = databaseConnection;
	this.inputLogger = inputLogger;
	this.classroomId = classroomId;
    }

    public ClassroomSession(Connection databaseConnection, Properties inputProperties, Logger inputLogger)
    {
	this.databaseConnection = databaseConnection;
	this.inputLogger = inputLogger;
	this.inputProperties = inputProperties;

    }

    public ClassroomSession(Connection databaseConnection, Properties inputProperties, Logger inputLogger, int classroomId, String classroomName, int instructorId)
    {
	this.databaseConnection = databaseConnection;
	this.inputLogger = inputLogger;
	this.inputProperties = inputProperties;
	this.classroomName = classroomName;
	this.classroomId = classroomId;
	this.instructorId = instructorId;

    }

    public ClassroomSession(Connection databaseConnection, Properties inputProperties, Logger inputLogger, int classroomId, String classroomName, int instructorId, int sessionId)
    {
	this.databaseConnection = databaseConnection;
	this.inputLogger = inputLogger;
	this.inputProperties = inputProperties;
	this.classroomName = classroomName;
	this.classroomId = classroomId;
	this.instructorId = instructorId;
	this.sessionId = sessionId;
    }

    public ClassroomSession(int classroomId, String classroomName, int instructorId)
    {
	this.classroomName = classroomName;
	this.classroomId = classroomId;
	this.instructorId = instructorId;
    }

    public ClassroomSession(int classroomId, String classroomName, int instructorId, int sessionId, String instructorIp, int instructorPort, String startedAt, boolean active)
    {

	this.classroomId = classroomId;
	this.instructorId = instructorId;
	this.sessionId = sessionId;
	this.instructorIp = instructorIp;
	this.instructorPort = instructorPort;
	this.startedAt = startedAt;
	this.active = active;
	this.classroomName = classroomName;

    }

    /**
     * Get list of students (student id and login id) for this classroom
     * 
     * @return Hashtable with student id and login id
     */
    public Hashtable getRoster()
    {

	// Keys are student ids and values are login ids. A Hashtable keeps no order, so the ORDER BY
	// on login_id does not shape the result, and a null login_id would make put throw
	// NullPointerException.
	Hashtable studentRoster = new Hashtable();

	if ( databaseConnection != null )
	{
	    try (Statement stmt = databaseConnection.createStatement())
	    {
		String query = "SELECT st.id, st.login_id " + "FROM  iminds_classroom_student AS cl, " + " iminds_student AS st " + "WHERE cl.classroom_id = '" + classroomId + "' AND st.id = cl.student_id ORDER BY st.login_id DESC ";

		ResultSet rs = stmt.executeQuery(query);

		while (rs.next())
		{

		    studentRoster.put(rs.getInt("id"), rs.getString("login_id"));
		}

		rs.close();
	    } catch (SQLException ex)
	    {

		inputLogger.error(ex.getMessage());
		ex.printStackTrace();
	    }
	}

	return studentRoster;

    }

    /**
     * Get the start date of a session of this classroom
     * 
     * @param sessionId
     * @return String start date, or "n/a" if none was found
     */
    public String getStartDate( int sessionId)
    {

	// Returned unchanged when there is no connection, no row matches or the query fails.
	String startDate = "n/a";

	if ( databaseConnection != null )
	{
	    String query = "SELECT started_at FROM  iminds_classroom_session " + "WHERE classroom_id = '" + classroomId + "' AND id = ? ORDER BY started_at DESC ";
	    try (PreparedStatement stmt = databaseConnection.prepareStatement(query))
	    {
		stmt.setInt(1, sessionId);

		ResultSet rs = stmt.executeQuery();

		// Rows arrive newest first and each one overwrites startDate, so if several matched, the
		// earliest would be returned; a null started_at yields null, not "n/a".
		while (rs.next())
		{

		    startDate = rs.getString("started_at");
		}

		rs.close();
	    } catch (SQLException ex)
	    {

		inputLogger.error(ex.getMessage());
		ex.printStackTrace();
	    }
	}

	return startDate;
    }

    /**
     * Get a list of groups for the session
     * 
     * @param sessionId
     * @return ArrayList Collection of group name of the session
     */
    public ArrayList<String> getGroupList( int sessionId)
    {

	ArrayList<String> groupList = new ArrayList<String>();

	if ( databaseConnection != null )
	{
	    try (Statement stmt = databaseConnection.createStatement())
	    {
		String query = "SELECT group_id FROM  iminds_group " + "WHERE session_id = '" + sessionId + "' ORDER BY created_at ";

		ResultSet rs = stmt.executeQuery(query);

		while (rs.next())
		{

		    // Group ids are read as ints and returned as decimal strings in creation order; no
		    // connection or an error yields an empty list.
		    groupList.add(Integer.toString(rs.getInt("group_id")));

		}

		rs.close();
	    } catch (SQLException ex)
	    {

		inputLogger.error(ex.getMessage());
		ex.printStackTrace();
	    }
	}

	return groupList;
    }

    public void reAnnounceSessionStart()
    {

	/**
	 * Mark the existing classroom session as active again
	 */

	String query = "UPDATE iminds_classroom_session SET " + "active='1', " + "instructor_ip=?, " + "instructor_port='" + instructorPort + "' " + "WHERE id='" + sessionId + "'  ";
	// Updates the existing row identified by sessionId rather than inserting one, so sessionId
	// must be set first. instructorIp is bound as the only parameter, and instructorPort is
	// written into the query text.
	try (PreparedStatement queryStatement = databaseConnection.prepareStatement(query))
	{
	    queryStatement.setString(1, instructorIp);

	    int rowsUpdated = queryStatement.executeUpdate();
	    // Set once the update has run; a failed update leaves the flag as it was.
	    this.active = true;

	    // Zero rows means no session has this id. The user is told through a modal Swing dialog
	    // with no parent, which blocks the calling thread until it is dismissed.
	    if ( rowsUpdated == 0 )
	    {
		JOptionPane.showMessageDialog(null, "Classroom Session Could not be Loaded", "Error", JOptionPane.ERROR_MESSAGE);
	    }

	} catch (SQLException sqlException)
	{
	    // Failures are only logged, not rethrown, so the caller cannot tell whether the update
	    // happened.
	    inputLogger.error(sqlException.getMessage());
	}
    }

    public void announceSessionStart()
    {

	/**
	 * Add a new active classroom session to the table
	 */

	String query = "INSERT INTO iminds_classroom_session " + "(classroom_id, instructor_id, instructor_ip, instructor_port, started_at, active) " + " VALUES ( '" + classroomId + "', " + "  '" + instructorId + "', " + "  ?, "
		+ "  '" + instructorPort + "', " + "  now(), " + "  1) ";
	// RETURN_GENERATED_KEYS lets the auto-assigned row id be read back below. started_at comes
	// from the database clock via now(), and the startedAt field is not updated here.
	try (PreparedStatement queryStatement = databaseConnection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS))
	{
	    queryStatement.setString(1, instructorIp);

	    queryStatement.executeUpdate();
	    // Set once the row is stored, so a failed insert leaves the session inactive.
	    this.active = true;

	    ResultSet rs = queryStatement.getGeneratedKeys();
	    // If the driver returns no key, sessionId keeps its previous value, and a later close or
	    // re-announce would target that row.
	    if ( rs.next() )
	    {
		this.sessionId = rs.getInt(1);
	    }

	    rs.close();

	} catch (SQLException sqlException)
	{
	    inputLogger.error(sqlException.getMessage());
	}
    }

    /**
     * Mark this classroom session as inactive
     */
    public void announceSessionClose()
    {

	// The flag is cleared before the update runs, so it reads false even if the database row stays
	// active after a failure.
	active = false;
	try (Statement queryStatement = databaseConnection.createStatement())
	{
	    // Only the row for the current sessionId is changed; with the default sessionId of 0, it
	    // targets id 0.
	    String query = "UPDATE iminds_classroom_session set active = 0 where id='" + sessionId + "' ";
	    queryStatement.executeUpdate(query);

	} catch (SQLException sqlException)
	{
	    inputLogger.error("SQL exception while fetching classroom name in " + this.getClass() + ". Exception: " + sqlException.getMessage());
	}

    }

    public int getClassroomId()
    {
	return classroomId;
    }

    public void setClassroomId(int classroomId)
    {
	this.classroomId = classroomId;
    }

    public int getInstructorId()
    {
	return instructorId;
    }

    public void setInstructorId(int instructorId)
    {
	this.instructorId = instructorId;
    }

    public int getSessionId()
    {
	return sessionId;
    }

    /**
     * Lets a session known from elsewhere be re-announced or closed without calling
     * announceSessionStart first.
     */
    public void setSessionId(int sessionId)
    {
	this.sessionId = sessionId;
    }

    public String getInstructorIp()
    {
	return instructorIp;
    }

    public void setInstructorIp(String instructorIp)
    {
	this.instructorIp = instructorIp;
    }

    public int getInstructorPort()
    {
	return instructorPort;
    }

    public void setInstructorPort(int instructorPort)
    {
	this.instructorPort = instructorPort;
    }

    public String getStartedAt()
    {
	return startedAt;
    }

    public void setStartedAt(String startedAt)
    {
	this.startedAt = startedAt;
    }

    public boolean isActive()
    {
	return active;
    }

    /**
     * Changes only the in-memory flag; the database row changes only through the announce methods.
     */
    public void setActive(boolean active)
    {
	this.active = active;
    }

    public String getClassroomName()
    {
	return classroomName;
    }

    public void setClassroomName(String classroomName)
    {
	this.classroomName = classroomName;
    }

}
