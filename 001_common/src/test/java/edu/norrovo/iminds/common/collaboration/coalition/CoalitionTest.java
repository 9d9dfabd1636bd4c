/*
 * JUnit tests of Coalition against the test database. The first seeds questionnaire answers, an
 * evaluation score and a peer rating for student 9403, then checks competence, compatibility and
 * the bid, both as computed values and as stored rows. The second checks that random answers fall
 * within their ranges and that storing peer or team answers again leaves one row.
 */
package edu.norrovo.iminds.common.collaboration.coalition;

import static edu.norrovo.iminds.common.TestDatabase.*;
import static org.junit.Assert.*;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class CoalitionTest
{
    /**
     * Shared column list for self-efficacy rows; callers append the VALUES tuples, with nine
     * answers in each.
     */
    private static final String SEQ = "INSERT INTO iminds_self_efficacy_questionnaire_result (student_id, classroom_id, session_id, date_submitted, question1_answer, question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) VALUES ";

    // L4: competence, compatibility and the bid are computed from the questionnaires and stored.
    @Test
    public void postsCompetenceAndBid() throws Exception
    {
	Connection con = connect();
	// Clears every table the test reads or writes for student 9403, so reruns start from the same
	// data.
	execute(con, "DELETE FROM iminds_self_efficacy_questionnaire_result WHERE student_id = 9403", "DELETE FROM iminds_student_evaluation WHERE student_id = 9403",
		"DELETE FROM iminds_peer_rating_questionnaire_result WHERE student_id = 9403", "DELETE FROM iminds_competence_score WHERE student_id = 9403",
		"DELETE FROM iminds_bid WHERE student_id = 9403", "DELETE FROM iminds_bid_history WHERE student_id = 9403",
		// Self-efficacy 22 and 23 average 22.5: the fraction must be kept.
		SEQ + "(9403, 9401, 94, now(), 3, 3, 3, 3, 3, 3, 3, 3, 3), (9403, 9401, 94, now(), 4, 3, 3, 3, 3, 3, 3, 3, 3)",
		"INSERT INTO iminds_student_evaluation (classroom_id, session_id, student_id, evaluation_score) VALUES (9401, 94, 9403, 80)",
		"INSERT INTO iminds_peer_rating_questionnaire_result (student_id, classroom_id, session_id, peer_student_id, date_submitted, question1_answer, question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) VALUES (9403, 9401, 94, 9404, now(), 5, 5, 5, 5, 5, 5, 5, 5, '50')");
	Coalition coalition = new Coalition(con, LOGGER, new ClassroomSession(con, null, LOGGER, 9401, "Room", 1, 94), 9403);

	// (22.5 / 40 + 80 / 100) / 2 = (0.5625 + 0.8) / 2 = 0.68125.
	double competence = (22.5 / 40 + 80 / 100.0) / 2;
	// The delta of 1e-9 lets doubles that differ only in rounding pass.
	assertEquals(competence, coalition.calculateCompetence(), 1e-9);
	coalition.postCompetence();
	// The stored score is read back as text and must match the same value.
	assertEquals(competence, Double.parseDouble(queryString(con, "SELECT competence_score FROM iminds_competence_score WHERE student_id = 9403 AND session_id = 94")), 1e-9);

	// Peer rating 35 of 35; no forum or writing yet.
	Vector<LoginInfo> group = new Vector<LoginInfo>(Arrays.asList(new LoginInfo(9404, "co_b")));
	assertEquals(1 / 3.0, coalition.calculateCompatibility(group), 1e-9);
	coalition.postBid(new GroupInfo(9410, group, group));
	// 150 * (0.3333... + 0.68125) / 2 = 76.09375.
	double bid = 150 * (1 / 3.0 + competence) / 2;
	// The current bid table and the history table must both hold the same value.
	assertEquals(bid, Double.parseDouble(queryString(con, "SELECT bid_value FROM iminds_bid WHERE student_id = 9403 AND group_id = 9410")), 1e-9);
	assertEquals(bid, Double.parseDouble(queryString(con, "SELECT bid_value FROM iminds_bid_history WHERE student_id = 9403 AND group_id = 9410")), 1e-9);
	con.close();
    }

    // L4: random questionnaire answers stay in their ranges; peer and team answers replace earlier ones.
    @Test
    public void storesRandomAnswers() throws Exception
    {
	Connection con = connect();
	// A shared condition, so that the cleanup and every check address the same student and
	// classroom.
	String where = " WHERE student_id = 9401 AND classroom_id = 9401";
	execute(con, "DELETE FROM iminds_self_efficacy_questionnaire_result" + where, "DELETE FROM iminds_peer_rating_questionnaire_result" + where,
		"DELETE FROM iminds_team_based_efficacy_questionnaire_result" + where);
	Coalition coalition = new Coalition(con, LOGGER, new ClassroomSession(con, null, LOGGER, 9401, "Room", 1, 94), 9401);
	coalition.storeRandomSEQValues();
	coalition.storeRandomPRQValues(9402);
	// Storing the peer rating twice for peer 9402 must still leave one row, which the count of 1
	// below checks.
	coalition.storeRandomPRQValues(9402);
	coalition.storeRandomTEQValues(9410);
	// A second team answer for another group replaces the first, so only group 9411 remains.
	coalition.storeRandomTEQValues(9411);

	assertEquals(1, queryInt(con, "SELECT COUNT(*) FROM iminds_self_efficacy_questionnaire_result" + where
		+ " AND LEAST(question1_answer, question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) >= 1"
		+ " AND GREATEST(question1_answer, question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) <= 5"));
	// Questions one and eight range from 1 to 5, while question nine ranges from 1 to 100.
	assertEquals(1, queryInt(con, "SELECT COUNT(*) FROM iminds_peer_rating_questionnaire_result" + where
		+ " AND peer_student_id = 9402 AND LEAST(question1_answer, question8_answer) >= 1 AND GREATEST(question1_answer, question8_answer) <= 5 AND question9_answer BETWEEN 1 AND 100"));
	assertEquals("9411", queryString(con, "SELECT GROUP_CONCAT(group_id) FROM iminds_team_based_efficacy_questionnaire_result" + where));
	// The team answers to questions eight and nine must sum to 100.
	assertEquals(100, queryInt(con, "SELECT question8_answer + question9_answer FROM iminds_team_based_efficacy_questionnaire_result" + where));
	con.close();
    }
}
