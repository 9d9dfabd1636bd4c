/*
 * Checks the store for writing topics and group section editions against the test database. Topics
 * with sections are stored and then listed newest first. Each edition adds a history row, and the
 * latest text, last editor and word count are read back per group. A section lock holds for one
 * group only, and the whole text joins the sections in their order. The second test covers a
 * rejection that empties a section and an edition whose current text no longer matches the stored
 * one.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import static edu.norrovo.iminds.common.TestDatabase.*;
import static org.junit.Assert.*;

import edu.norrovo.iminds.common.classroom.ClassroomSession;

import java.sql.Connection;

import org.junit.Test;

public class CollaborativeWritingTest
{
    // L2: a topic with sections is stored, listed and written by a group; locks and the whole text follow.
    @Test
    public void storesTopicEditionsLocksAndWholeText() throws Exception
    {
	Connection con = connect();
	// The four tables are cleared for classroom 9201, so the history count below starts from zero.
	execute(con, "DELETE FROM iminds_collaborative_writing_topic WHERE classroom_id = 9201",
		"DELETE FROM iminds_collaborative_writing_edition WHERE classroom_id = 9201",
		"DELETE FROM iminds_collaborative_writing_edition_history WHERE classroom_id = 9201",
		"DELETE FROM iminds_collaborative_writing_edition_lock WHERE classroom_id = 9201");
	ClassroomSession session = new ClassroomSession(con, null, LOGGER, 9201, "Room", 1, 92);

	CollaborativeWriting writer = new CollaborativeWriting(session, con, LOGGER);
	int oldTopic = writer.storeTopicDetails("Old", "Old one", "01-02-2027", 100, new String[] { "Only" });
	// A second instance stores the newer topic, so the listing on the first instance must come
	// from the database. The apostrophe in the description checks that quoting survives the round
	// trip.
	int topic = new CollaborativeWriting(session, con, LOGGER).storeTopicDetails("Sorting", "Compare it's sorts", "03-15-2027", 300, new String[] { "Intro", "Body" });
	assertTrue(topic > oldTopic && oldTopic > 0);
	// Topics are listed newest first: the higher id comes before the older topic, and the titles
	// follow the same order.
	assertArrayEquals(new Integer[] { topic, oldTopic }, writer.getTopicIdArray());
	assertArrayEquals(new String[] { "Sorting", "Old" }, writer.getTopicTitleArray());

	CollaborativeWriting cw = new CollaborativeWriting(topic, session, con, LOGGER);
	assertEquals("Compare it's sorts", cw.getDescription());
	assertEquals("03-15-2027", cw.getDueDate());
	assertEquals(300, cw.getWordLimit());
	assertArrayEquals(new String[] { "Intro", "Body" }, cw.getSectionTitleArray());
	// Section ids come back in the order the section titles were given.
	int intro = cw.getSectionIdArray()[0], body = cw.getSectionIdArray()[1];

	assertTrue(cw.storeSectionEdition(intro, 9201, 9210, "cw_a", "", "alpha beta", CollaborativeWriting.PROPOSE_SECTION_ACTION));
	// The extend passes the stored latest text "alpha beta" as its current text, which lets the
	// edition be accepted.
	assertTrue(cw.storeSectionEdition(intro, 9202, 9210, "cw_b", "alpha beta", "alpha beta gamma", CollaborativeWriting.EXTEND_SECTION_ACTION));
	assertTrue(cw.storeSectionEdition(body, 9201, 9210, "cw_a", "", "delta  epsilon\n\nzeta ", CollaborativeWriting.PROPOSE_SECTION_ACTION));
	assertEquals("alpha beta gamma", cw.getLatestSectionEdition(intro, 9210));
	assertTrue(cw.isLastEditor(9202, 9210, intro));
	assertFalse(cw.isLastEditor(9201, 9210, intro));
	// Each of the three stored editions adds one history row.
	assertEquals(3, queryInt(con, "SELECT COUNT(*) FROM iminds_collaborative_writing_edition_history WHERE classroom_id = 9201"));
	// Intro has three words and Body has three; the double space, blank line and trailing space in
	// Body add none, giving 6.
	assertEquals(6, cw.getWordCount(9210));

	String text = cw.getLatestCollaborativeWritingEdition(9210);
	assertTrue(text, text.contains("Section Title: Intro\nalpha beta gamma\n"));
	// Each section appears as "Section Title: ", its title, a newline, its text and a newline,
	// with Intro before Body.
	assertTrue(text.indexOf("Intro") < text.indexOf("Section Title: Body\ndelta  epsilon\n\nzeta \n"));

	cw.lockSectionForEdition(9201, "cw_a", 9210, body, CollaborativeWriting.REVISE_SECTION_ACTION);
	assertTrue(cw.sectionIsLocked(9210, body));
	assertTrue(cw.isCurrentEditor(9201, 9210, body));
	assertFalse(cw.isCurrentEditor(9202, 9210, body));
	// The lock is held per group, so the same section in group 9211 stays free.
	assertFalse(cw.sectionIsLocked(9211, body));
	cw.unlockSectionEdition(9201, 9210, 9201, body, 12.5);
	assertFalse(cw.sectionIsLocked(9210, body));
	con.close();
    }

    // Reject may empty a section; an edition based on a current text that is no longer stored is refused.
    @Test
    public void rejectMayEmptyAndStaleEditionIsRefused() throws Exception
    {
	Connection con = connect();
	execute(con, "DELETE FROM iminds_collaborative_writing_edition WHERE classroom_id = 9202");
	CollaborativeWriting cw = new CollaborativeWriting(new ClassroomSession(con, null, LOGGER, 9202, "Room", 1, 92), con, LOGGER);
	assertTrue(cw.storeSectionEdition(1, 9201, 9220, "cw_a", "", "text", CollaborativeWriting.PROPOSE_SECTION_ACTION));
	// A reject whose new text is empty is stored and leaves the section empty.
	assertTrue(cw.storeSectionEdition(1, 9202, 9220, "cw_b", "text", "", CollaborativeWriting.REJECT_SECTION_ACTION));
	assertEquals("", cw.getLatestSectionEdition(1, 9220));
	assertFalse(cw.storeSectionEdition(1, 9201, 9221, "cw_a", "what I saw", "new", CollaborativeWriting.REVISE_SECTION_ACTION));
	assertEquals("", cw.getLatestSectionEdition(1, 9221));
	con.close();
    }
}
