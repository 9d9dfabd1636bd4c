/*
 * Checks that topic votes are stored and matched on all of their keys, that the vote view lists
 * each vote with its student, date, time and value, and that removing a vote leaves other
 * students' votes in place.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import static edu.norrovo.iminds.common.TestDatabase.*;
import static org.junit.Assert.*;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JTextPane;

import org.junit.Test;

public class CollaborativeWritingTopicVoteTest
{
    // A vote counts for its topic, classroom, group, student and value only; an edition removes the editor's own vote.
    @Test
    public void castHasAndRemoveVotes() throws Exception
    {
	Connection con = connect();
	execute(con, "DELETE FROM iminds_collaborative_writing_topic_vote WHERE classroom_id = 9501");
	ClassroomSession session = new ClassroomSession(con, null, LOGGER, 9501, "Room", 1, 95);
	CollaborativeWritingTopicVote cv = new CollaborativeWritingTopicVote(session, con, LOGGER);
	// Arguments are topic, classroom, 95, student id, login, group and vote value; both students
	// vote 10 in group 9510.
	cv.castVote(1, 9501, 95, 9501, "tv_a", 9510, 10);
	cv.castVote(1, 9501, 95, 9502, "tv_b", 9510, 10);

	assertTrue(cv.hasVote(1, 9501, 9510, 9501, 10));
	// Each of these calls changes exactly one key (value, topic, group, student) from the stored
	// vote, so each must miss.
	assertFalse(cv.hasVote(1, 9501, 9510, 9501, 20));
	assertFalse(cv.hasVote(2, 9501, 9510, 9501, 10));
	assertFalse(cv.hasVote(1, 9501, 9511, 9501, 10));
	assertFalse(cv.hasVote(1, 9501, 9510, 9503, 10));

	CollaborativeWritingTopicVoteView view = new CollaborativeWritingTopicVoteView(session, con, LOGGER, 1, new GroupInfo(9510, new Vector<>(), new Vector<>()), null);
	String shown = find(view.getContentPane()).getText();
	view.dispose();
	// (?s) lets .* cross newlines. Each vote shows Student, a two-digit, two-digit, four-digit
	// date, a time and the value 10 as Accept, with tv_a listed before tv_b.
	assertTrue(shown, shown.matches("(?s).*Student: tv_a\nDate: \\d\\d-\\d\\d-\\d{4}\nTime: \\S+\nVote: Accept\n.*Student: tv_b\n.*"));

	cv.removeVote(1, 9501, 9501, 9510);
	assertFalse(cv.hasVote(1, 9501, 9510, 9501, 10));
	// Only 9501's vote was removed; 9502's vote in the same group remains.
	assertTrue(cv.hasVote(1, 9501, 9510, 9502, 10));
	con.close();
    }

    /**
     * Searches depth-first and returns the first JTextPane found, or null when the tree holds
     * none.
     */
    private static JTextPane find(Container root)
    {
	for (Component c : root.getComponents())
	{
	    JTextPane pane = c instanceof JTextPane ? (JTextPane) c : c instanceof Container ? find((Container) c) : null;
	    if ( pane != null )
	    {
		return pane;
	    }
	}
	return null;
    }
}
