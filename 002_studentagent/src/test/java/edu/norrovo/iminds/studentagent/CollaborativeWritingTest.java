/*
 * Drives two logged-in student agents, t4ann and t4bob, through the collaborative writing panel
 * and checks both the widgets and the database rows behind them. Each test puts the pair in its
 * own group id through loginGroup, so the SQL counts of one test do not pick up rows from another.
 * show selects a section and waits until the edition action buttons are enabled. edit builds on
 * show: it chooses an action, answers the notice that choice raises, then types and submits the
 * new text. Assertions wait for rows in the edition, lock, history and vote tables, then read
 * labels, text panes and the history and vote windows.
 */
package edu.norrovo.iminds.studentagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingSectionEdition;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingTopicVoteView;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.PeerRatingQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.TeamBasedEfficacyQuestionnaire;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import org.junit.Test;

/** S9 collaborative writing, S10 edition history, S11 whole text and acceptance. */
public class CollaborativeWritingTest extends AgentTestSupport {

    /**
     * Set by loginGroup, which each test calls before it uses either agent.
     */
    private StudentAgentUI ann;
    private StudentAgentUI bob;

    /**
     * Logs in both students and groups them under groupId; the same id filters every SQL count in
     * the test, so each test uses a different one.
     */
    private void loginGroup(int groupId) throws Exception {
        ann = login("t4ann");
        bob = login("t4bob");
        group(groupId, ann, bob);
    }

    /** Picks the section and presses Show Latest Edition. */
    private void show(StudentAgentUI agent, int section) {
        later(() -> {
            this.<JComboBox>get(agent, "collaborativeWritingSectionTitleComboBox").setSelectedIndex(section);
            this.<AbstractButton>get(agent, "collaborativeWritingTopicViewShowLatestEditionButton").doClick();
        });
        // Waiting for the edition actions to become enabled keeps the next radio click from acting
        // on a section that is still loading.
        waitFor(() -> (Boolean) get(agent, "collaborativeWritingEditionActionRadioButtonEnabled"), "the edition actions");
    }

    /**
     * action is spliced into the radio button's field name, and notice is the exact text of the
     * dialog that choice raises; that dialog is answered before the text pane is filled and Submit
     * is pressed.
     */
    private void edit(StudentAgentUI agent, int section, String action, String notice, String text) {
        show(agent, section);
        click(get(agent, "collaborativeWritingEdition" + action + "RadioButton"));
        answer(notice);
        later(() -> {
            this.<JTextPane>get(agent, "collaborativeWritingSectionNewEditionTextPane").setText(text);
            this.<AbstractButton>get(agent, "collaborativeWritingSectionEditionSubmitButton").doClick();
        });
    }

    @Test
    public void proposeAndExtendStoreEditionsAndCountWords() throws Exception {
        loginGroup(4409);
        edit(ann, 0, "Propose", "Please write the new edition", "one two three");
        // Proposing 'one two three' for section index 0 must give one row for section id 4401 with
        // action 10, after which the words-used label reads 3.
        waitForCount(1, "iminds_collaborative_writing_edition WHERE group_id = 4409 AND section_id = 4401 AND action = 10 AND content = 'one two three'");
        waitFor(() -> this.<JLabel>get(ann, "collaborativeWritingTopicWordLimitUsed").getText().equals("3"), "3 words used");

        // Bob's Extend with "four" is stored as the joined text 'one two three four' under action
        // 50, with a lock row for bob (4402); there is one history row per edition, so the count
        // is 2.
        edit(bob, 0, "Extend", "Please extend", "four");
        waitForCount(1, "iminds_collaborative_writing_edition WHERE group_id = 4409 AND action = 50 AND content = 'one two three four'");
        assertEquals(1, count("iminds_collaborative_writing_edition_lock WHERE group_id = 4409 AND student_id = 4402 AND action = 50"));
        assertEquals(2, count("iminds_collaborative_writing_edition_history WHERE group_id = 4409"));
    }

    @Test
    public void acceptAndRejectOfABlankOrOwnEditionAreRefused() throws Exception {
        loginGroup(4410);
        // Section 1 has no edition yet, so both Accept and Reject are refused with the
        // blank-section notice.
        show(ann, 1);
        click(get(ann, "collaborativeWritingEditionAcceptRadioButton"));
        answer("You cannot accept a blank section");
        click(get(ann, "collaborativeWritingEditionRejectRadioButton"));
        answer("You cannot reject a blank section");

        edit(ann, 1, "Propose", "Please write the new edition", "mine");
        waitForCount(1, "iminds_collaborative_writing_edition WHERE group_id = 4410 AND content = 'mine'");
        // Once ann's own proposal exists, the refusal changes to the own-edition notice and Submit
        // stays disabled.
        show(ann, 1);
        click(get(ann, "collaborativeWritingEditionAcceptRadioButton"));
        answer("You cannot accept your own edition");
        click(get(ann, "collaborativeWritingEditionRejectRadioButton"));
        answer("You cannot reject your own edition");
        assertFalse(this.<AbstractButton>get(ann, "collaborativeWritingSectionEditionSubmitButton").isEnabled());
    }

    @Test
    public void aSectionAGroupMemberIsEditingAsksBeforeTakingIt() throws Exception {
        loginGroup(4411);
        // Ann chooses Propose first and answers its notice, so she holds the section before bob
        // tries it.
        show(ann, 0);
        click(get(ann, "collaborativeWritingEditionProposeRadioButton"));
        answer("Please write the new edition");

        show(bob, 0);
        AbstractButton revise = get(bob, "collaborativeWritingEditionReviseRadioButton");
        click(revise);
        // When bob declines the prompt that another member is editing, his Revise choice must be
        // cleared and no lock row may exist for him (4402).
        answer("Another member of your group is editing this section", JOptionPane.NO_OPTION);
        waitFor(() -> !revise.isSelected(), "the action undone");
        assertEquals(0, count("iminds_collaborative_writing_edition_lock WHERE group_id = 4411 AND student_id = 4402"));
    }

    @Test
    public void editionHistoryListsTheSectionsEditions() throws Exception {
        loginGroup(4412);
        edit(ann, 0, "Propose", "Please write the new edition", "first words");
        waitForCount(1, "iminds_collaborative_writing_edition WHERE group_id = 4412");

        // The history window must name the editor, the edition type and the edition text.
        later(() -> this.<AbstractButton>get(ann, "collaborativeWritingTopicViewShowEditionHistoryButton").doClick());
        String history = text(window(CollaborativeWritingSectionEdition.class));
        assertTrue(history, history.contains("Editor:t4ann") && history.contains("Edition Type: Propose") && history.contains("first words"));
    }

    @Test
    public void theWholeTextIsShownAcceptedAndItsVotesListed() throws Exception {
        loginGroup(4414);
        edit(ann, 1, "Propose", "Please write the new edition", "the whole text");
        waitForCount(1, "iminds_collaborative_writing_edition WHERE group_id = 4414");

        // Show Latest Edition on the whole-text view enables Accept, and its pane must hold the
        // section text.
        later(() -> this.<AbstractButton>get(ann, "collaborativeWritingShowLatestEditionButton").doClick());
        AbstractButton accept = get(ann, "collaborativeWritingTopicAcceptLatestEditionButton");
        waitFor(() -> accept.isEnabled(), "Accept enabled");
        assertTrue(this.<JTextPane>get(ann, "collaborativeWritingLatestEditionTextPane").getText().contains("the whole text"));
        // Accepting stores a vote of 10 for ann (4401), then opens the peer rating form listing
        // bob and the team efficacy form; the window call for the second form only waits for it to
        // appear.
        later(() -> accept.doClick());
        waitForCount(1, "iminds_collaborative_writing_topic_vote WHERE group_id = 4414 AND student_id = 4401 AND vote = 10");
        assertTrue(text(window(PeerRatingQuestionnaire.class)).contains("t4bob"));
        window(TeamBasedEfficacyQuestionnaire.class);

        // The acceptance history window must list ann's Accept vote.
        later(() -> this.<AbstractButton>get(ann, "collaborativeWritingAcceptanceHistoryButton").doClick());
        String votes = text(window(CollaborativeWritingTopicVoteView.class));
        assertTrue(votes, votes.contains("Student: t4ann") && votes.contains("Vote: Accept"));
    }
}
