/*
 * Exercises the questionnaires a student fills in, the bid and competence requests and the agent's
 * simulations. Questionnaire tests open a form through a button or an instructor command, change
 * one answer, press Post Response through post, then wait for the result row whose columns match
 * the defaults and the changed answer. Instructor commands such as 'teq', 'bid', 'competence',
 * 'sim' and 'stop' are checked only through stored rows or received messages. The last two tests
 * build a Simulation directly with chatSimulationToAnn and replace its random source by
 * reflection, so a known draw decides which stored line, if any, is sent to t4ann.
 */
package edu.norrovo.iminds.studentagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.norrovo.iminds.common.Info.SimulationInfo;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.PeerRatingQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.SelfEfficacyQuestionnaire;
import edu.norrovo.iminds.studentagent.collaboration.Questionnaire.TeamBasedEfficacyQuestionnaire;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;
import edu.norrovo.iminds.studentagent.simulation.Simulation;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.junit.Test;

/** S5 self-efficacy, S6 peer rating, S7 team efficacy, S14 bid and competence, S15 simulation. */
public class SurveyAndCoalitionTest extends AgentTestSupport {

    /**
     * Posts the form's answers as they stand.
     */
    private void post(Window form) {
        later(() -> button(form, "Post Response").doClick());
    }

    @Test
    public void theReminderAfterLoginLeadsToTheSelfEfficacyQuestionnaire() throws Exception {
        // Removing cat's earlier result makes the login prompt for the self-efficacy
        // questionnaire.
        sql("DELETE FROM iminds_self_efficacy_questionnaire_result WHERE student_id = 4403");
        StudentAgentUI cat = agent();
        submitLogin(openLogin(cat), "t4cat", "pw");

        answer("Please Submit Self Efficacy Questionnaire");
        SelfEfficacyQuestionnaire form = window(SelfEfficacyQuestionnaire.class);
        // Index 3 for question 9 is stored as 4, and untouched question 1 as 1, so the stored
        // answer is the index plus one.
        later(() -> this.<JComboBox>get(form, "question9AnswerChoice").setSelectedIndex(3));
        post(form);
        waitForCount(1, "iminds_self_efficacy_questionnaire_result WHERE student_id = 4403 AND question1_answer = 1 AND question9_answer = 4");
    }

    @Test
    public void peerRatingOpensOneFormPerGroupPeer() throws Exception {
        sql("DELETE FROM iminds_peer_rating_questionnaire_result WHERE student_id = 4401");
        StudentAgentUI ann = login("t4ann");
        // With three members, ann gets a peer rating form for each of the other two, bob (4402)
        // and cat (4403).
        group(4406, ann, login("t4bob"), login("t4cat"));

        later(() -> this.<AbstractButton>get(ann, "peerRatingQuestionnaireButton").doClick());
        waitFor(() -> windows(PeerRatingQuestionnaire.class).size() == 2, "two peer rating forms");
        for (PeerRatingQuestionnaire form : windows(PeerRatingQuestionnaire.class)) {
            post(form);
        }
        waitForCount(2, "iminds_peer_rating_questionnaire_result WHERE student_id = 4401 AND peer_student_id IN (4402, 4403)");
    }

    @Test
    public void teamEfficacyKeepsOneRowPerStudentAndSession() throws Exception {
        StudentAgentUI ann = login("t4ann");
        group(4407, ann);

        later(() -> this.<AbstractButton>get(ann, "teamBasedEfficacyQuestionnaireButton").doClick());
        TeamBasedEfficacyQuestionnaire form = window(TeamBasedEfficacyQuestionnaire.class);
        later(() -> {
            // answerChoices[6] is question 7, and index 4 is stored as 5; questions 8 and 9 are
            // free text and are stored as the strings '70' and '30'.
            this.<JComboBox[]>get(form, "answerChoices")[6].setSelectedIndex(4);
            this.<JTextField>get(form, "question8TextField").setText("70");
            this.<JTextField>get(form, "question9TextField").setText("30");
        });
        post(form);
        waitForCount(1, "iminds_team_based_efficacy_questionnaire_result WHERE student_id = 4401 AND group_id = 4407"
                + " AND question1_answer = 1 AND question7_answer = 5 AND question8_answer = '70' AND question9_answer = '30'");
        waitFor(() -> !form.isShowing(), "the form closed");

        // 'teq' reopens the form. Posting the defaults (question 7 back to 1) must replace ann's
        // row for the group, so the count stays at 1.
        instructor.execute("teq");
        post(window(TeamBasedEfficacyQuestionnaire.class));
        waitForCount(1, "iminds_team_based_efficacy_questionnaire_result WHERE student_id = 4401 AND group_id = 4407 AND question7_answer = 1");
        assertEquals(1, count("iminds_team_based_efficacy_questionnaire_result WHERE student_id = 4401 AND group_id = 4407"));
    }

    @Test
    public void bidAndCompetenceRequestsAreStored() throws Exception {
        StudentAgentUI ann = login("t4ann");
        group(4404, ann, login("t4bob"));

        // 'bid 4404' must store ann's bid in both the bid table and its history; 'competence' must
        // store a score for her in classroom 4400.
        instructor.execute("bid 4404");
        waitForCount(1, "iminds_bid WHERE student_id = 4401 AND group_id = 4404");
        waitForCount(1, "iminds_bid_history WHERE student_id = 4401 AND group_id = 4404");
        instructor.execute("competence");
        waitForCount(1, "iminds_competence_score WHERE student_id = 4401 AND classroom_id = 4400");
    }

    @Test
    public void simulationsSendMessagesOrStoreRandomAnswers() throws Exception {
        sql("DELETE FROM iminds_peer_rating_questionnaire_result WHERE student_id = 4401");
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        group(4405, ann, bob);

        // After 'sim 100 1' and 'stop', a stop event and a result with at least one sent message
        // must be stored under ann's id 4401.
        instructor.execute("sim 100 1");
        waitFor(() -> text(get(bob, "receivedMessagesTable")).contains("|t4ann|"), "a simulated message from ann");
        instructor.execute("stop");
        waitForCount(1, "iminds_simulation_action WHERE id = 4401 AND event_descriptor = 'SIMULATION_STOP'");
        waitForCount(1, "iminds_simulation_result WHERE id = 4401 AND total_message_sent > 0");

        // The three further commands must leave ann with two self-efficacy rows, a peer rating for
        // bob but none for herself, and one team efficacy row for group 4405.
        instructor.execute("sim 102 0");
        instructor.execute("sim 103 0");
        instructor.execute("sim 104 0");
        waitForCount(2, "iminds_self_efficacy_questionnaire_result WHERE student_id = 4401");
        waitForCount(1, "iminds_peer_rating_questionnaire_result WHERE student_id = 4401 AND peer_student_id = 4402");
        waitForCount(1, "iminds_team_based_efficacy_questionnaire_result WHERE student_id = 4401 AND group_id = 4405");
        assertEquals(0, count("iminds_peer_rating_questionnaire_result WHERE student_id = 4401 AND peer_student_id = 4401"));
    }

    @Test
    public void theLowestDrawOfTheChatSimulationSendsTheFirstLine() throws Exception {
        StudentAgentUI ann = login("t4ann");
        // Draw 0 must send the first stored conversation line.
        Simulation simulation = chatSimulationToAnn(login("t4bob"), 0, new boolean[1]);
        waitFor(() -> text(get(ann, "receivedMessagesTable")).contains("|t4bob|Hi, has anyone started on the assignment?|"), "the first line");
        simulation.stopSimulation();
        simulation.join();
    }

    @Test
    public void aDrawWithNoLineSendsNothing() throws Exception {
        StudentAgentUI ann = login("t4ann");
        StudentAgentUI bob = login("t4bob");
        // Bob's earlier result row is removed, so the total read at the end comes from this run
        // only.
        sql("DELETE FROM iminds_simulation_result WHERE id = 4402");
        // The extra line is removed in the finally block even when the test fails, so other tests
        // see the table without it.
        sql("INSERT INTO iminds_student_conversation_simulation (id, conversation) VALUES (4499, 'a line after a gap')");
        try {
            boolean[] drawn = new boolean[1];
            Simulation simulation = chatSimulationToAnn(bob, 4000, drawn);
            // Waiting for drawn before stopping proves a draw was made, so a total of 0 means the
            // draw sent nothing rather than that the simulation never drew.
            waitFor(() -> drawn[0], "a draw");
            simulation.stopSimulation();
            simulation.join();
        } finally {
            sql("DELETE FROM iminds_student_conversation_simulation WHERE id = 4499");
        }
        assertEquals("0", value("SELECT total_message_sent FROM iminds_simulation_result WHERE id = 4402"));
        assertFalse(text(get(ann, "receivedMessagesTable")).contains("|t4bob|"));
    }

    // a started chat simulation from the sender to t4ann whose every draw is the given one
    private static Simulation chatSimulationToAnn(StudentAgentUI sender, int draw, boolean[] drawn) throws Exception {
        // Ann is the only student the simulation can address.
        Hashtable<String, Integer> students = new Hashtable<String, Integer>();
        students.put("t4ann", 4401);
        Simulation simulation = new Simulation(db, null, Logger.getRootLogger(), sender, null, 1, students,
                new SimulationInfo(100, 1, SimulationInfo.RANDOM_MESSAGE_SELECTION_PROTOCOL));
        // rndm is replaced through reflection by a Random whose nextInt ignores its bound, sets
        // drawn[0] and returns draw.
        Field random = Simulation.class.getDeclaredField("rndm");
        random.setAccessible(true);
        random.set(simulation, new Random() {
            @Override
            public int nextInt(int bound) {
                drawn[0] = true;
                return draw;
            }
        });
        // Started only after the swap, so every draw uses the fixed value.
        simulation.start();
        return simulation;
    }
}
