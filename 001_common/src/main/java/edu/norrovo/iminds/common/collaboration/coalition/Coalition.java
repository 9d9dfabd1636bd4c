/*
 * Computes a student's competence and compatibility for the current classroom session from stored
 * questionnaire answers, evaluation scores and collaborative-writing data, and combines them into
 * a bid value that postBid writes for a group. It can also fill the self-efficacy, peer-rating and
 * team-based efficacy tables with random answers. Every query runs on the shared connection and is
 * scoped by the session and student id held in the fields. Reads that fail or find no rows give 0,
 * and write errors are only logged, so a chain of calls always continues. The bid path is postBid,
 * then calculateBid, which calls calculateCompatibility and calculateCompetence.
 */
package edu.norrovo.iminds.common.collaboration.coalition;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.collaboration.writing.CollaborativeWritingReport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Coalition
{
	
	private final double DEFAULT_AVG_SEQ_VALUE=0;
	private final double DEFAULT_AVG_TEQ_VALUE=0;
	private final double DEFAULT_AVG_PRQ_VALUE=0;
	
	/**
	 * Random self-efficacy answers are built as nextInt(upper) + lower, so with 5 and 1 each
	 * answer falls in 1..5.
	 */
	private final int SEQ_ANSWER_CHOICE_LOWER_BOUND=1;
	private final int SEQ_ANSWER_CHOICE_UPPER_BOUND=5;
	
	private final int PRQ_ANSWER_CHOICE_LOWER_BOUND=1;
	private final int PRQ_ANSWER_CHOICE_UPPER_BOUND=5;
	/**
	 * Text-field bounds: with upper 100, nextInt(100) returns 0..99, and adding 1 gives values in
	 * 1..100.
	 */
	private final int PRQ_TEXTFIELD_LOWER_BOUND=0;
	private final int PRQ_TEXTFIELD_UPPER_BOUND=100;
	
	
	private final int TEQ_ANSWER_CHOICE_LOWER_BOUND=1;
	private final int TEQ_ANSWER_CHOICE_UPPER_BOUND=5;
	private final int TEQ_TEXTFIELD_LOWER_BOUND=0;
	private final int TEQ_TEXTFIELD_UPPER_BOUND=100;
		
	/**
	 * Scales the deal agreement factor in calculateBid; a factor of 1.0 gives a bid of 150.0.
	 */
	public final double BID_PROPORTIONALITY_CONSTANT=150.0;
	
	/**
	 * Every query and update in this class uses this one connection; nothing here closes it.
	 */
	private Connection dbCon;
	private Logger messageLogger;
	private ClassroomSession mySession;
	private int studentId;
	
	public Coalition(){}
	
	/**
	 * Keeps the connection, logger, session and student id; every later query is scoped by the
	 * session's classroom and session ids and by this student id.
	 */
	public Coalition(Connection dbCon, Logger inputLogger, ClassroomSession  mySession, int studentId) {
		this.dbCon=dbCon;
		this.messageLogger=inputLogger;
		this.mySession=mySession;
		this.studentId=studentId;
	}
	
	/**
	 * Stores the competence score that calculateCompetence would return at this moment, stamped
	 * with the database's now().
	 */
	public void  postCompetence(){
		messageLogger.debug("Posting Competence");
		
		double competenceScore = calculateCompetence();
	
	
		String query=" INSERT INTO iminds_competence_score "+
			" (classroom_id, session_id, student_id, date_submitted, competence_score) "+
			" VALUES ('"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+
			"', '"+studentId+"', now(), '"+competenceScore+"' ) ";
		executeDatabaseQuery(query);
	}
	

	
	
	/**
	 * Writes one row of nine random answers, each in 1..5, for this student and session. No
	 * earlier row is deleted, so repeated calls add rows, and getSelfEfficacyValue averages over
	 * all of them.
	 */
	public void  storeRandomSEQValues(){
		Random rndm =  new Random(System.currentTimeMillis());
		
		StringBuilder  builder= new StringBuilder();
		builder.append("insert into iminds_self_efficacy_questionnaire_result "+
		"(student_id, classroom_id, session_id, date_submitted, "+
		"question1_answer, question2_answer, question3_answer, question4_answer, "+
		" question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) "+
		"values ('"+studentId+"', '"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+"', now(), '");
		 
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(rndm.nextInt(SEQ_ANSWER_CHOICE_UPPER_BOUND)+SEQ_ANSWER_CHOICE_LOWER_BOUND)+"') ");
		
		String storeQuery=new String(builder.toString());
	
	    executeDatabaseQuery(storeQuery);
	    
		
	}
	
	
	
	
/**
 * Deletes this student's earlier rating of the given peer in the session before inserting, so each
 * student and peer pair keeps at most one row per session.
 */
public void  storeRandomPRQValues(int peerId){
		Random rndm =  new Random(System.currentTimeMillis());
		
		String dQuery=" Delete from iminds_peer_rating_questionnaire_result "+ 
					"where classroom_id='"+mySession.getClassroomId()+"' "+
					"and session_id='"+mySession.getSessionId()+"' and student_id='"+studentId+"' "+ 
					"and peer_student_id='"+peerId+"' ";
		// A failed delete is only logged, so the insert below still runs.
		executeDatabaseQuery(dQuery);	
		
		StringBuilder  builder= new StringBuilder();
		builder.append("insert into iminds_peer_rating_questionnaire_result "+
		"(student_id, classroom_id, session_id, peer_student_id,  date_submitted, "+
		"question1_answer, question2_answer, question3_answer,  question4_answer, "+
		"question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) "+
		"values ('"+studentId+"', '"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+		
		"',  '"+peerId+"', now(), '");
		 
		// The first eight answers are choices in 1..5; getPeerRatingValue sums exactly these
		// eight.
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_ANSWER_CHOICE_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");		
		// The ninth answer uses the text-field upper bound: nextInt(100) + 1 gives 1..100.
		builder.append(Integer.toString(
				rndm.nextInt(PRQ_TEXTFIELD_UPPER_BOUND)+PRQ_ANSWER_CHOICE_LOWER_BOUND)+"' ) ");		
		
		String query=new String(builder.toString());	
		executeDatabaseQuery(query);
		
		
	}

	
/**
 * The delete is keyed by student, classroom and session but not by group, so a new row replaces
 * this student's row for the session whatever group it was for.
 */
public void  storeRandomTEQValues(int groupId){
	Random rndm =  new Random(System.currentTimeMillis());
	
	String dQuery=new String(" delete from iminds_team_based_efficacy_questionnaire_result " +
			"where student_id='"+studentId+"' and classroom_id='"+mySession.getClassroomId()+"' "+ 
				"and session_id='"+mySession.getSessionId()+"' ");
	
	executeDatabaseQuery(dQuery);
	
	
	// Question 8 is in 1..100, and question 9 is stored as 100 minus it, so the pair always adds
	// up to 100; for example, 37 gives 63.
	int question8Answer=rndm.nextInt(TEQ_TEXTFIELD_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND;
	StringBuilder  builder= new StringBuilder();
	builder.append("insert into iminds_team_based_efficacy_questionnaire_result " +
		"(student_id, classroom_id, session_id, group_id, date_submitted, "+
		" question1_answer, "+
		"question2_answer, question3_answer, question4_answer, question5_answer, question6_answer, question7_answer, question8_answer, question9_answer) "+
		"values ('"+studentId+"', '"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+		
		"', '"+groupId+"', now(), '");
	 
	// Questions 1 to 7 are choices in 1..5.
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+"', '");
	builder.append(Integer.toString(
			rndm.nextInt(TEQ_ANSWER_CHOICE_UPPER_BOUND)+TEQ_ANSWER_CHOICE_LOWER_BOUND)+
			"', '"+Integer.toString(question8Answer)+"', '"+Integer.toString(
				100-question8Answer)+"') ");		

	String query=new String(builder.toString());	
	executeDatabaseQuery(query);
	
}
	
	
	
	
	
	
	/**
	 * Computes the bid from the group's member list and inserts the same values into both the bid
	 * table and the bid history table. Each insert calls now() on its own, so the two timestamps
	 * can differ slightly. If the first insert fails, it is only logged and the history row is
	 * still written.
	 */
	public void postBid( GroupInfo currentGroupInfo) {
		messageLogger.debug("Posting Bid");
		
		double bidValue=calculateBid(currentGroupInfo.getGroupMemberLoginInfo());
		
		String query =" INSERT into iminds_bid "+
			"(classroom_id, session_id,  time_bid_submitted, group_id, bid_value, student_id) "+
			"VALUES "+
			" ('"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+"', now(), '"+currentGroupInfo.getGroupId()+"', "+
			"'"+bidValue+"', '"+studentId+"' ) ";
			
		String historyQuery=" INSERT into iminds_bid_history "+
				"(classroom_id,  session_id, time_bid_submitted, group_id, bid_value, student_id) "+
				" VALUES "+
				" ('"+mySession.getClassroomId()+"', '"+mySession.getSessionId()+"', now(), '"+currentGroupInfo.getGroupId()+"', "+
				"'"+bidValue+"', '"+studentId+"' ) ";
		executeDatabaseQuery(query);
		executeDatabaseQuery(historyQuery);
		
		
	}

	/**
	 * Runs one update statement and closes the statement through try-with-resources. SQLException
	 * is logged and printed but not rethrown, so callers cannot tell that a write failed.
	 */
	public void executeDatabaseQuery(String query) {
		try (Statement queryStatement=dbCon.createStatement())
		{
			queryStatement.executeUpdate(query);
		}
		catch (SQLException sqlException)
		{
			messageLogger.error(sqlException.getMessage());
			sqlException.printStackTrace();
		} 
	}
	
	
	/**
	 * Counts matching stems with a self-join, so duplicates multiply: a stem that appears twice in
	 * each session adds 2 × 2 = 4 to the count. Returns 0 when the query fails.
	 */
	private int getCommonKeywordStemCount(int session1Id, int session2Id){
	int  commonStemCount=0;
	String query=new StringBuilder().append("SELECT COUNT(s1.stem) as stem_count ")
			.append(" FROM iminds_question_keyword  AS s1, iminds_question_keyword AS s2 ")
			.append(" where s1.classroom_id = '").append(mySession.getClassroomId()).append("' ")
			.append(" AND s2.classroom_id=s1.classroom_id ")
			.append(" AND s1.stem=s2.stem AND s1.session_id='").append(
					session1Id).append("' ")
			.append("AND s2.session_id='").append(
					session2Id).append("' ").toString();
			
			try (Statement stmt=dbCon.createStatement())
			{
				ResultSet rs=stmt.executeQuery(query);
				// COUNT without GROUP BY yields exactly one row, so one next() is enough.
				if (rs.next())
				{
					commonStemCount=rs.getInt("stem_count");
				}
				rs.close();
			}
			catch (SQLException ex)
			{
				messageLogger.debug( ex.getMessage());
				ex.printStackTrace();
			}
			return commonStemCount;
	}
	
	/**
	 * Counts all keyword stem rows, duplicates included, for one session in the current classroom,
	 * or returns 0 on error.
	 */
	private  int  getKeywordStemCount(int sessionId){
		int stemCount=0;
		String query="SELECT COUNT(s.stem) as stem_count "+
				" FROM iminds_question_keyword  AS s "+ 
				" WHERE s.classroom_id = '"+mySession.getClassroomId()+"' "+ 
				"AND s.session_id='"+sessionId+"' ";
				
				try (Statement stmt=dbCon.createStatement())
				{
					ResultSet rs=stmt.executeQuery(query);
					if (rs.next())
					{
						stemCount=rs.getInt("stem_count");
					}
					rs.close();
				}
				catch (SQLException ex)
				{
					messageLogger.debug( ex.getMessage());
					ex.printStackTrace();
				}
				return stemCount;
		
	}
	

	/**
	 * The bid is 150 times the mean of compatibility and competence. For example, compatibility
	 * 0.5 and competence 0.675 give a factor of 0.5875, so the bid is 88.125.
	 */
	public double calculateBid(Vector<LoginInfo> groupMemberLoginInfo){
		double compatibility=calculateCompatibility(groupMemberLoginInfo);
		double competence=calculateCompetence();
		
		
		double dealAgreementFactor=(compatibility+competence)/2;
		


		return BID_PROPORTIONALITY_CONSTANT*dealAgreementFactor;
	}
	
	
	
	private double getCompetenceScore(int studentId){
		double competence=0;
		try (Statement stmt=dbCon.createStatement())
		{
			String query =" SELECT  competence_score   AS competence FROM iminds_competence_score "+ 
				"WHERE student_id='"+studentId+"' AND classroom_id='"+mySession.getClassroomId()+"' "+
				"AND session_id= '"+mySession.getSessionId()+"' ";
			ResultSet rs=stmt.executeQuery(query);
			while (rs.next())
			{
				competence=rs.getDouble("competence");
			}
			rs.close();
		}
		catch (SQLException ex)
		{
		messageLogger.error( ex.getMessage());
		ex.printStackTrace();
		} 
		return competence;
		
		}

	
	private double getAverageCompetenceScore(Vector<LoginInfo> studentGroup){
		double competenceSum=0.0;
		double avgCompetence=0.0;
		double tmpCompetence=0.0;
		int avgCounter=1;		
		for(LoginInfo groupMemberLoginInfo: studentGroup){
			tmpCompetence=getCompetenceScore(groupMemberLoginInfo.getStudentId());
			if (tmpCompetence>0){
				competenceSum=competenceSum+tmpCompetence;
				avgCounter++;
			}
		}
		if (avgCounter>0){
			avgCompetence=competenceSum/avgCounter;					
		}
		return avgCompetence;		
	}


	/**
	 * Averages two values scaled to roughly 0..1. The self-efficacy value is divided by 40, its
	 * largest possible value, and the average evaluation score is divided by 100. For example, all
	 * nine self-efficacy answers at 3 give 27 − 5 = 22, so 22 / 40 = 0.55. An average evaluation
	 * of 80 gives 0.8, and the competence is (0.55 + 0.8) / 2 = 0.675.
	 */
	public double calculateCompetence(){
		 
		
		double competenceScore=0.0;

		
		competenceScore=(getSelfEfficacyValue(studentId)/40         +getAverageEvaluationScore()/100)/2;
		

		
		return competenceScore;
	}
	
	
	/**
	 * Filters only by student id, so it averages evaluations from every classroom and session. The
	 * GROUP BY on a single student yields at most one row, and with no rows the result stays 0.0.
	 */
	private double getAverageEvaluationScore(){		
		double avgEvaluationScore=0.0;
			String query="SELECT AVG(evaluation_score) AS avg_evaluation_score "+
					" FROM iminds_student_evaluation "+
					"WHERE student_id='"+studentId+"' "+
					"GROUP BY student_id";
		try (Statement stmt=dbCon.createStatement())
		{		 
			ResultSet rs=stmt.executeQuery(query);			
			while (rs.next())
			{
				avgEvaluationScore=rs.getDouble("avg_evaluation_score");
			}	
			rs.close();
		}
		catch (SQLException ex)
		{	
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		} 
	
		return avgEvaluationScore;
	}

	private double getWeightedAverageEvaluationScore(){		
		double weightedEvaluationScore=0.0;
		double weightedEvaluationSum=0;
		int avgCounter=0;
		String query="SELECT *"+
			" FROM iminds_student_evaluation "+
			"WHERE classroom_id='"+mySession.getClassroomId()+"' "+
			"AND student_id='"+studentId+"' ";
		try (Statement stmt=dbCon.createStatement())
		{		
			ResultSet rs=stmt.executeQuery(query);
			
			while (rs.next())
			{
				int sessionId=rs.getInt("session_id");
				double weight=0.0;
				int evaluationScore=rs.getInt("evaluation_score");
				int commonKeywordStemCount=this.getCommonKeywordStemCount(mySession.getSessionId(), sessionId);
				
				int currentSessionKeywordStemCount=
					this.getKeywordStemCount(mySession.getSessionId());
				if (commonKeywordStemCount>0&& currentSessionKeywordStemCount>0){						
				weight=commonKeywordStemCount/(double) currentSessionKeywordStemCount;
				weightedEvaluationSum=weightedEvaluationSum+weight*evaluationScore;
				avgCounter++;
				}
			}
			if (avgCounter>0){
				weightedEvaluationScore=weightedEvaluationSum/avgCounter;	
				
			}
			rs.close();
		}
		catch (SQLException ex)
		{	
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		} 
		
		
	
		return weightedEvaluationScore;
	}	

	
	/**
	 * The parameter shadows the field, so this method can read any student's value. For each row,
	 * the nine answers are summed and 5 is subtracted; with answers in 1..5 that gives 4..40. AVG
	 * then averages these over every session in the classroom.
	 */
	private double getSelfEfficacyValue(int studentId){
		double seqValue=0;
		// compute self efficacy value
			try (Statement stmt=dbCon.createStatement())
			{		
				String query=" SELECT  student_id, AVG(question1_answer+question2_answer+question3_answer+question4_answer+question5_answer+question6_answer+question7_answer+question8_answer+question9_answer-5)  AS seq"+						
				" FROM iminds_self_efficacy_questionnaire_result  WHERE student_id='"+studentId+"' "+
				"AND classroom_id='"+mySession.getClassroomId()+"' GROUP BY student_id ";
				ResultSet rs=stmt.executeQuery(query);
				// At most one row comes back because of the GROUP BY; no rows or an error leave 0.
				while ( rs.next())
				{
					seqValue= rs.getDouble("seq");	
				}
				rs.close();
			}
			catch (SQLException ex)
			{	
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();	
			} 
		return seqValue;
	}
	
	
	
	
	
	private double getAverageSelfEfficacyValue(Vector<LoginInfo> studentGroup){
		double seqSum=0.0;
		double avgSeq=0.0;
		double tmpSeq=0.0;
		int avgCounter=1;
		
		for(LoginInfo groupMemberLoginInfo: studentGroup){
			tmpSeq=getSelfEfficacyValue(groupMemberLoginInfo.getStudentId());
			if (tmpSeq>0){
				seqSum=seqSum+tmpSeq;
				avgCounter++;
			}
		}
		if (avgCounter>0){
			avgSeq=seqSum/avgCounter;					
		}
		return avgSeq;
	}
	
	private double getTeamBasedEfficacyValue(int studentId){
		double teqValue=0;
		//	average team-based efficacy rating of the student in the current session
			try (Statement stmt=dbCon.createStatement())
			{
				String query =" SELECT  AVG " +
				" (question1_answer+question2_answer+question3_answer+question4_answer+question5_answer+question6_answer+question7_answer)  AS teq, student_id FROM iminds_team_based_efficacy_questionnaire_result " +
	 			" WHERE student_id='"+studentId+"' "+
	 			"AND classroom_id='"+mySession.getClassroomId()+"' AND session_id='"+mySession.getSessionId()+
	 			"' GROUP BY student_id ";
				ResultSet rs=stmt.executeQuery(query);
				while (rs.next())
				{
					teqValue= rs.getDouble("teq");
					
				}
				rs.close();
			}
			catch (SQLException ex)
			{	
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			} 
		return teqValue;
	}
	
	
	
	private double getAverageTeamBasedEfficacyValue(Vector<LoginInfo> studentGroup){
		
		
		double teqSum=0.00;
		double avgTeq=0.00;
		double tmpTeq=0.00;
		int avgCounter=0;
		for(LoginInfo groupMemberLoginInfo: studentGroup){
			tmpTeq=getTeamBasedEfficacyValue(groupMemberLoginInfo.getStudentId());
			if (tmpTeq >0){
				teqSum=teqSum+tmpTeq;
				avgCounter++;
			}			
		}
		if (avgCounter>0){
			avgTeq=teqSum/avgCounter;					
		}
		return avgTeq;
	}
	
	
	/**
	 * Averages, over every stored row from this student to that peer in any classroom or session,
	 * the sum of answers 1 to 8 minus 5. With answers in 1..5 the result lies in 3..35, which is
	 * why calculateCompatibility divides by 35.
	 */
	private double getPeerRatingValue(int studentId, int peerStudentId){
		double prqValue=0;
		//	average peer rating given by the student to the peer
		try (Statement stmt=dbCon.createStatement())
			{
				String query =	"SELECT  AVG"+
					"(question1_answer+question2_answer+question3_answer+question4_answer+question5_answer+question6_answer+question7_answer+question8_answer-5) " + 
					" AS prq, student_id FROM iminds_peer_rating_questionnaire_result " +
					" WHERE student_id='"+studentId+"' "+
					"AND peer_student_id='"+peerStudentId+"' GROUP BY student_id ";
				ResultSet rs=stmt.executeQuery(query);
				// The GROUP BY on a single student id gives at most one row; with none, the value
				// is 0.
				if (rs.next())
				{
					prqValue= rs.getDouble("prq");
				}
				rs.close();
			}
			catch (SQLException ex)
			{	
				messageLogger.error( ex.getMessage());
				ex.printStackTrace();	
			} 
		return prqValue;
	}
	

	
	/**
	 * Compatibility is the plain mean of three parts: message-based compatibility, edition-based
	 * compatibility (both taken from CollaborativeWritingReport for this student and group) and
	 * the average peer rating divided by 35. A new report object is built on each call with the
	 * same session, connection and logger.
	 */
	public double calculateCompatibility(Vector<LoginInfo> studentGroup){
		double compatibility=0.0;
		
		CollaborativeWritingReport cr= new CollaborativeWritingReport(mySession, dbCon, messageLogger);
		
		
		double messageBasedCompatibility=cr.calculateMessageBasedCompatibility(studentId, studentGroup);
		double editionBasedCompatibility=cr.calculateEditionBasedCompatibility(studentId, studentGroup);
		// Dividing by 35, the largest peer-rating value, maps it into at most 1; for example, 25 /
		// 35 ≈ 0.714.
		double averageNormalizedPeerRating=getAveragePeerRatingValue(studentGroup)/35;
		
		compatibility=(averageNormalizedPeerRating +messageBasedCompatibility+editionBasedCompatibility)/3;
		
		return compatibility;
		
	}
	
	
	/**
	 * Pools ratings in both directions: those this student gave each member and those each member
	 * gave this student. Values of 0 mean no rows or an error, so they are skipped in both the sum
	 * and the count. For example, 20 given, 30 received and one member with no rating give (20 +
	 * 30) / 2 = 25.
	 */
	private double getAveragePeerRatingValue(Vector<LoginInfo> studentGroup){
		
		
		double prqSum=0;
		double avgPrq=0.00;
		double tmpPrq=0.00;
		int avgCounter=0;
		for(LoginInfo groupMemberLoginInfo: studentGroup){
			tmpPrq=getPeerRatingValue(studentId, groupMemberLoginInfo.getStudentId());
			if (tmpPrq >0){
				prqSum=prqSum+tmpPrq;
				avgCounter++;				
			}
			
		}
		for(LoginInfo groupMemberLoginInfo: studentGroup){
			tmpPrq=getPeerRatingValue(groupMemberLoginInfo.getStudentId(), studentId);
			if (tmpPrq >0){
				prqSum=prqSum+tmpPrq;
				avgCounter++;		
			}
		}
		// With an empty group, or no ratings at all, the counter stays 0 and the result is 0.0
		// rather than a division by zero.
		if (avgCounter>0){
			avgPrq=prqSum/avgCounter;					
		}
		return avgPrq;
	}
	
	public ClassroomSession getMySession() {
		return mySession;
	}

	/**
	 * Replacing the session changes the classroom and session ids used by all later queries and
	 * inserts.
	 */
	public void setMySession(ClassroomSession mySession) {
		this.mySession = mySession;
	}

	public int geStudentId() {
		return studentId;
	}

	/**
	 * Changes which student every later score, bid and random answer is computed or stored for.
	 */
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	
	
	
}
