/*
 * Exercises the report that scores how well two members of a writing group fit together, once from
 * forum replies and once from section editions, against the test database. The first test seeds
 * group 9311 with students 9301 and 9302 and builds a four-message forum tree through stored
 * messages. It then reads the tree back through the report, checks counts and pair scores, stores
 * editions and checks edition counts and scores for one peer and for a list. The second test
 * checks that the Swing tree model tells its listeners about an inserted reply.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import static edu.norrovo.iminds.common.TestDatabase.*;
import static org.junit.Assert.*;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.communication.UserMessageTreeModel;
import edu.norrovo.iminds.common.communication.UserTextMessage;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

public class CollaborativeWritingReportTest
{
    // L3: forum replies (stored as the reply window stores them) and section editions give the pair's compatibility.
    @Test
    public void scoresForumAndEditionCompatibility() throws Exception
    {
	Connection con = connect();
	// Old rows for this classroom and group are deleted before the two members are inserted, so a
	// rerun starts from the same data.
	execute(con, "DELETE FROM iminds_student_message WHERE classroom_id = 9301", "DELETE FROM iminds_group_member WHERE group_id = 9311",
		"DELETE FROM iminds_collaborative_writing_edition_history WHERE classroom_id = 9301",
		"INSERT INTO iminds_group_member (group_id, student_id) VALUES (9311, 9301), (9311, 9302)");
	ClassroomSession session = new ClassroomSession(con, null, LOGGER, 9301, "Room", 1, 93);
	GroupInfo group = new GroupInfo();
	UserTextMessage root = new UserTextMessage(0, "Forum Messages");
	// The tree has a (9301) and d (9302) at the root, b (9302) replying to a, and c (9301)
	// replying to b; 9301 therefore posted two messages.
	UserTextMessage a = new UserTextMessage(con, LOGGER, session, "a", root, 9301, "r_a", group, 9311);
	UserTextMessage b = new UserTextMessage(con, LOGGER, session, "b", a, 9302, "r_b", group, 9311);
	new UserTextMessage(con, LOGGER, session, "c", b, 9301, "r_a", group, 9311);
	new UserTextMessage(con, LOGGER, session, "d", root, 9302, "r_b", group, 9311);
	// Stored messages get positive ids in increasing order, which shows each constructor wrote its
	// row.
	assertTrue(b.getId() > a.getId() && a.getId() > 0);

	CollaborativeWritingReport report = new CollaborativeWritingReport(session, con, LOGGER);
	// The tree is rebuilt from the database for group 9311, so the checks below read stored rows
	// rather than the objects built above.
	UserTextMessage tree = report.getMessageTreeGraph(9311);
	assertEquals("[a, d]", tree.getChildren().toString());
	assertEquals("r_b", tree.getChildren().get(0).getChildren().get(0).getSenderLoginId());
	assertEquals("c", tree.getChildren().get(0).getChildren().get(0).getChildren().get(0).getContent());
	assertEquals(2, report.getPostedMessageCount(9301, tree));
	assertEquals(1, report.getPostedReplyCount(9301, 9302, tree));
	assertEquals(0.5, report.calculateMessageBasedCompatibility(9301, 9302), 1e-9);

	CollaborativeWriting cw = new CollaborativeWriting(session, con, LOGGER);
	for (int i = 0; i < 4; i++)
	{
	    // Four proposals by 9301 and one revision by 9302 on section 1 give the group 5 editions,
	    // 4 of them by 9301.
	    cw.storeSectionEdition(1, 9301, 9311, "r_a", "", "text " + i, CollaborativeWriting.PROPOSE_SECTION_ACTION);
	}
	cw.storeSectionEdition(1, 9302, 9311, "r_b", "", "text", CollaborativeWriting.REVISE_SECTION_ACTION);
	assertEquals(5, report.getGroupEditionCount(9311, 1, 9301));
	assertEquals(4, report.getStudentEditionCount(9301, 1, 9301));
	// Edits in another group of the classroom do not count for this group: 1 - |4 - 1| / 5
	cw.storeSectionEdition(1, 9301, 9312, "r_a", "", "elsewhere", CollaborativeWriting.PROPOSE_SECTION_ACTION);
	cw.storeSectionEdition(1, 9301, 9312, "r_a", "", "elsewhere", CollaborativeWriting.PROPOSE_SECTION_ACTION);
	assertEquals(0.4, report.calculateEditionBasedCompatibility(9301, 9302), 1e-9);
	// Over a list, a peer scoring 0 still counts in the average.
	Vector<LoginInfo> peers = new Vector<LoginInfo>(Arrays.asList(new LoginInfo(9302, "r_b"), new LoginInfo(9303, "r_c")));
	// Peer 9302 scores 0.4 and 9303 has no editions and scores 0, so the average is (0.4 + 0) / 2
	// = 0.2.
	assertEquals(0.2, report.calculateEditionBasedCompatibility(9301, peers), 1e-9);
	// The message score of 0.5 for 9302 and 0 for 9303 average to 0.25 in the same way.
	assertEquals(0.25, report.calculateMessageBasedCompatibility(9301, peers), 1e-9);
	con.close();
    }

    // A reply added to the shown forum tree is announced to the tree.
    @Test
    public void addedReplyIsAnnouncedToTheTree()
    {
	UserTextMessage root = new UserTextMessage(0, "Forum Messages");
	UserMessageTreeModel model = new UserMessageTreeModel(root);
	// A one-element array lets the anonymous listener hand the event back to the test.
	final TreeModelEvent[] inserted = new TreeModelEvent[1];
	model.addTreeModelListener(new TreeModelListener()
	{
	    public void treeNodesInserted(TreeModelEvent e) { inserted[0] = e; }
	    public void treeNodesChanged(TreeModelEvent e) {}
	    public void treeNodesRemoved(TreeModelEvent e) {}
	    public void treeStructureChanged(TreeModelEvent e) {}
	});
	UserTextMessage reply = new UserTextMessage(5, "reply");
	model.addChildNode(root, reply);
	// The insert event carries the added node itself, not a copy.
	assertSame(reply, inserted[0].getChildren()[0]);
	// addChildNode also attaches the child to the parent's own list of children.
	assertEquals(Arrays.asList(reply), root.getChildren());
    }
}
