/*
 * JUnit tests of ClassroomSession. One runs against the test database: it seeds rows under
 * classroom 9101, checks the stored session row after each announce call, then checks the roster,
 * the start date and the group list. The other builds an instance without a connection and checks
 * the fallback values.
 */
package edu.norrovo.iminds.common.classroom;

import static edu.norrovo.iminds.common.TestDatabase.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class ClassroomSessionTest
{
    // L1: the instructor program announces a session, closes it and re-opens it; roster, start date and groups are read back.
    @Test
    public void announcesSessionAndReadsRosterDateAndGroups() throws Exception
    {
	Connection con = connect();
	// The deletes come before the inserts so that rows left from an earlier run cannot change the
	// counts or clash on the fixed ids.
	execute(con, "DELETE FROM iminds_classroom_session WHERE classroom_id = 9101", "DELETE FROM iminds_classroom_student WHERE classroom_id = 9101",
		"DELETE FROM iminds_student WHERE id IN (9101, 9102)", "DELETE FROM iminds_group WHERE classroom_id = 9101",
		"INSERT INTO iminds_student (id, login_id, password) VALUES (9101, 'cs_a', 'p'), (9102, 'cs_b', 'p')",
		"INSERT INTO iminds_classroom_student (classroom_id, student_id) VALUES (9101, 9101), (9101, 9102)");

	ClassroomSession session = new ClassroomSession(con, null, LOGGER, 9101, "Room", 1);
	session.setInstructorIp("10.0.0.1");
	session.setInstructorPort(5555);
	session.announceSessionStart();
	int id = session.getSessionId();
	assertTrue(id > 0);
	// CONCAT folds active, IP and port into one string, so each step is checked with a single
	// comparison.
	String row = "SELECT CONCAT(active, ' ', instructor_ip, ' ', instructor_port) FROM iminds_classroom_session WHERE id = " + id;
	assertEquals("1 10.0.0.1 5555", queryString(con, row));

	session.announceSessionClose();
	assertEquals("0 10.0.0.1 5555", queryString(con, row));

	session.setInstructorIp("10.0.0.2");
	// The same query by id still matches, so re-announcing updates the existing row with the new
	// IP instead of creating another.
	session.reAnnounceSessionStart();
	assertEquals("1 10.0.0.2 5555", queryString(con, row));

	Hashtable roster = session.getRoster();
	assertEquals(2, roster.size());
	// The roster maps a student id to a login id.
	assertEquals("cs_b", roster.get(9102));

	// The asked session's date, not the classroom's oldest.
	execute(con, "INSERT INTO iminds_classroom_session (classroom_id, instructor_id, instructor_ip, instructor_port, started_at, active) VALUES (9101, 1, '10.0.0.3', 5555, '2020-01-01 09:00:00', 0)");
	assertEquals(queryString(con, "SELECT started_at FROM iminds_classroom_session WHERE id = " + id), session.getStartDate(id));

	execute(con, "INSERT INTO iminds_group (group_id, classroom_id, session_id, created_at) VALUES (9112, 9101, " + id + ", '2026-01-01 10:00:00'), (9111, 9101, " + id + ", '2026-01-01 11:00:00')");
	// Group 9112 was created an hour before 9111, so the expected order follows created_at, not
	// group_id, and the ids come back as strings.
	assertEquals(Arrays.asList("9112", "9111"), session.getGroupList(id));
	con.close();
    }

    @Test
    public void withoutConnectionGettersReturnDefaults()
    {
	ClassroomSession session = new ClassroomSession(1);
	assertTrue(session.getRoster().isEmpty());
	assertEquals("n/a", session.getStartDate(1));
	assertTrue(session.getGroupList(1).isEmpty());
    }
}
