/*
 * Covers messaging among student agents and from the instructor: classroom chat, direct replies,
 * the group forum tree, group assignment, the logged-in list and instructor messages. The helpers
 * send, received and forum turn the state of the UI into strings that the tests search; the
 * expected fragments show that table text separates cells with '|'. Most tests log in t4ann (4401)
 * and t4bob (4402), act through one agent, wait for the effect in the other agent's widgets, then
 * confirm the stored row with SQL. Rows inserted with sql before login are the ones the later
 * checks expect to find after login or grouping.
 */
package edu.norrovo.iminds.studentagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.norrovo.iminds.common.communication.UserTextMessage;
import edu.norrovo.iminds.studentagent.collaboration.communication.UserMessageForm;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;
import edu.norrovo.iminds.studentagent.question.QuestionAnswerForm;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** S3 chat, S4 reply, S8 forum, S13 group assignment, S16 presence, S17 instructor messages. */
public class CommunicationTest extends AgentTestSupport {

    /**
     * Selecting the receiver, filling the outgoing pane and pressing Send happen in one block
     * passed to later, so the three steps run together and in this order.
     */
    private void send(StudentAgentUI agent, String receiverButton, String text) {
        later(() -> {
            this.<AbstractButton>get(agent, receiverButton).setSelected(true);
            this.<JTextPane>get(agent, "outgoingMessageTextPane").setText(text);
            this.<AbstractButton>get(agent, "sendMessageButton").doClick();
        });
    }

    /**
     * Flattens the received messages table; tests match row fragments such as '|t4ann|hello
     * all|All Students|'.
     */
    private static String received(StudentAgentUI agent) {
        return text(get(agent, "receivedMessagesTable"));
    }

    /**
     * Lists the forum tree's nodes depth-first from its root, so a forum with no posts gives only
     * the root, '[Forum Messages]'.
     */
    private static String forum(StudentAgentUI agent) {
        UserTextMessage root = (UserTextMessage) AgentTestSupport.<JTree>get(agent, "userTextMessageTree").getModel().getRoot();
        return Collections.list(root.depthFirstEnumeration()).toString();
    }

    @Test
    public void chatToAllIsStoredWithItsNewIdAndShownToTheOthers() throws Exception {
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");

        send(ann, "allStudentMessageRadioButton", "hello all");
        waitFor(() -> received(bob).contains("|t4ann|hello all|All Students|"), "message shown to bob");
        // The id generated for the stored row (receiver 220, shown as All Students) must equal the
        // first cell of bob's first row, so the table shows the database id.
        String id = value("SELECT id FROM iminds_student_conversation WHERE sender_id = 4401 AND receiver_id = 220 AND content = 'hello all'");
        assertEquals(Integer.valueOf(id), this.<JTable>get(bob, "receivedMessagesTable").getValueAt(0, 0));

        // Enter sends too, and is used up: no line break is left for the next message
        JTextPane pane = get(ann, "outgoingMessageTextPane");
        // Enter is sent both as KEY_PRESSED and as the KEY_TYPED newline that follows it, so the
        // check that the pane ends empty also covers the typed character.
        KeyboardFocusManager keys = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        later(() -> {
            pane.setText("by enter");
            keys.redispatchEvent(pane, new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            keys.redispatchEvent(pane, new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        });
        waitFor(() -> received(bob).contains("|t4ann|by enter|All Students|"), "message sent with Enter");
        onEdt(() -> assertEquals("", pane.getText()));
    }

    @Test
    public void clickingAReceivedMessageAnswersItsSender() throws Exception {
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        // A direct message needs bob in ann's receiver box, so the test waits for its single entry
        // first.
        waitFor(() -> this.<JComboBox>get(ann, "messageReceiverChoiceComboBox").getItemCount() == 1, "bob to choose");

        send(ann, "oneStudentMessageRadioButton", "a question?");
        JTable bobsMessages = get(bob, "receivedMessagesTable");
        waitFor(() -> received(bob).contains("|t4ann|a question?|t4bob|"), "question shown to bob");
        // Selecting bob's received row opens a QuestionAnswerForm; its first text area holds the
        // answer, which Answer sends back to ann.
        later(() -> bobsMessages.setRowSelectionInterval(0, 0));
        QuestionAnswerForm form = window(QuestionAnswerForm.class);
        later(() -> {
            all(form, JTextArea.class).get(0).setText("the answer");
            button(form, "Answer").doClick();
        });

        waitFor(() -> received(ann).contains("|t4bob|the answer|t4ann|"), "answer shown to ann");
        // The answer must be stored as a conversation row from bob (4402) to ann (4401).
        assertEquals(1, count("iminds_student_conversation WHERE sender_id = 4402 AND receiver_id = 4401 AND content = 'the answer'"));
    }

    @Test
    public void aForumReplyIsStoredUnderItsMessageAndRefreshesTheGroup() throws Exception {
        // Inserts a top-level post (parent_id 0) from bob in group 4408, so it is the root's first
        // child once the group is formed.
        sql("INSERT INTO iminds_student_message (parent_id, classroom_id, group_id, sender_id, sender_login_id, content)"
                + " VALUES (0, 4400, 4408, 4402, 't4bob', 'first post')");
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        group(4408, ann, bob);

        JTree tree = get(ann, "userTextMessageTree");
        UserTextMessage post = (UserTextMessage) ((UserTextMessage) tree.getModel().getRoot()).getChildAt(0);
        // Selecting the post in ann's tree opens the reply form.
        later(() -> tree.setSelectionPath(new TreePath(post.getPath())));
        UserMessageForm form = window(UserMessageForm.class);
        later(() -> {
            this.<JTextPane>get(form, "replyMessageTextPane").setText("my reply");
            button(form, "Ok").doClick();
        });

        waitFor(() -> forum(bob).contains("my reply"), "bob's forum refreshed");
        assertTrue(forum(ann).contains("my reply"));
        // The reply must be stored with the post's id as its parent and must show in both agents'
        // trees.
        assertEquals(1, count("iminds_student_message WHERE parent_id = ? AND sender_id = 4401 AND content = 'my reply'", post.getId()));
    }

    @Test
    public void aGroupAssignmentShowsMembersForumAndWordCounts() throws Exception {
        // A three-word edition inserted for group 4413 is what makes the words-used label read 3
        // after grouping; the limit label must read 300.
        sql("INSERT INTO iminds_collaborative_writing_edition (classroom_id, session_id, section_id, student_id, student_login_id, group_id,"
                + " content, action, created_at) VALUES (4400, 0, 4402, 4402, 't4bob', 4413, 'three words here', 10, now())");
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");

        group(4413, ann, bob);
        String members = text(get(ann, "groupMemberTable"));
        assertTrue(members.contains("t4ann|Logged In|") && members.contains("t4bob|Logged In|"));
        assertEquals("[Forum Messages]", forum(ann));
        assertEquals("300", this.<JLabel>get(ann, "collaborativeWritingTopicWordLimit").getText());
        assertEquals("3", this.<JLabel>get(ann, "collaborativeWritingTopicWordLimitUsed").getText());
    }

    @Test
    public void theClassroomListFollowsLoginsAndLogouts() throws Exception {
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        JComboBox receivers = get(ann, "messageReceiverChoiceComboBox");

        // Each agent's logged-in table and ann's receiver box must follow bob's login, and closing
        // bob's window must remove him from both.
        waitFor(() -> text(get(ann, "loggedInStudentsTable")).contains("t4bob"), "bob added to ann's list");
        waitFor(() -> text(get(bob, "loggedInStudentsTable")).contains("t4ann"), "ann in bob's list");
        waitFor(() -> receivers.getItemCount() == 1, "bob to choose");
        assertEquals("t4bob", receivers.getItemAt(0));

        closeWindow(bob);
        waitFor(() -> !text(get(ann, "loggedInStudentsTable")).contains("t4bob"), "bob removed from ann's list");
        waitFor(() -> receivers.getItemCount() == 0, "bob removed from ann's choice");

        // with no one to choose, a message to one student is refused and its text stays
        send(ann, "oneStudentMessageRadioButton", "anyone there?");
        answer("Please choose a logged-in student");
        onEdt(() -> assertEquals("anyone there?", this.<JTextPane>get(ann, "outgoingMessageTextPane").getText()));
    }

    @Test
    public void instructorMessagesAreListed() throws Exception {
        StudentAgentUI ann = login("t4ann");
        // 'msg t4ann' sends to one student and 'msg all' to the class; the broadcast is listed as
        // 'ALL Students' in capitals, not the 'All Students' label of student chat.
        instructor.execute("msg t4ann only for ann");
        instructor.execute("msg all for everyone");
        waitFor(() -> received(ann).contains("|Instructor|only for ann|t4ann|") && received(ann).contains("|Instructor|for everyone|ALL Students|"),
                "both messages listed");
    }
}
