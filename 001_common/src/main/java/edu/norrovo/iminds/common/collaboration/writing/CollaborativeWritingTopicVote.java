/*
 * Stores, deletes and looks up rows of student votes on a writing topic through prepared
 * statements on the connection handed in. Each method prepares, runs and closes its own statement,
 * so the methods share nothing but the connection and logger and need no call order. Rows are
 * keyed by topic, classroom, group and student. castVote also stores the session and a timestamp,
 * which the other two methods do not filter on.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import edu.norrovo.iminds.common.classroom.ClassroomSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * A student's vote on the group's latest text of a writing topic, kept in
 * iminds_collaborative_writing_topic_vote. Errors are logged and swallowed.
 */
public class CollaborativeWritingTopicVote {

    private Connection dbcon;
    private Logger messageLogger;

    public CollaborativeWritingTopicVote(ClassroomSession mySession, Connection dbCon, Logger messageLogger) {
        this.dbcon = dbCon;
        this.messageLogger = messageLogger;
    }

    /**
     * Inserts a new row on every call, with created_at taken from the database's now(); nothing
     * here looks for an earlier vote by the same student, so a second call adds a second row.
     */
    public void castVote(int topicId, int classroomId, int sessionId, int studentId, String studentLoginId, int groupId, int vote) {
        try {
            String query = "INSERT INTO iminds_collaborative_writing_topic_vote "
                    + " (topic_id, classroom_id, session_id, student_id, student_login_id, group_id, vote, created_at) "
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, now()) ";
            PreparedStatement stmt = dbcon.prepareStatement(query);
            stmt.setInt(1, topicId);
            stmt.setInt(2, classroomId);
            stmt.setInt(3, sessionId);
            stmt.setInt(4, studentId);
            stmt.setString(5, studentLoginId);
            stmt.setInt(6, groupId);
            stmt.setInt(7, vote);
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Drops every vote of the student on the topic for the group, as the text it voted on has changed.
     */
    public void removeVote(int topicId, int classroomId, int studentId, int groupId) {
        try {
            // The session id and vote value are not in the condition, so rows from every session
            // of the classroom and of every vote value are removed together.
            String query = "DELETE FROM iminds_collaborative_writing_topic_vote "
                    + " WHERE topic_id = ? AND classroom_id = ? AND student_id = ? AND group_id = ? ";
            PreparedStatement stmt = dbcon.prepareStatement(query);
            stmt.setInt(1, topicId);
            stmt.setInt(2, classroomId);
            stmt.setInt(3, studentId);
            stmt.setInt(4, groupId);
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row matches all five values, the vote number included; a SQL
     * error leaves rValue false, which reads the same as no match.
     */
    public boolean hasVote(int topicId, int classroomId, int groupId, int studentId, int vote) {
        boolean rValue = false;
        try {
            String query = "SELECT id FROM iminds_collaborative_writing_topic_vote "
                    + " WHERE topic_id = ? AND classroom_id = ? AND group_id = ? AND student_id = ? AND vote = ? ";
            PreparedStatement stmt = dbcon.prepareStatement(query);
            stmt.setInt(1, topicId);
            stmt.setInt(2, classroomId);
            stmt.setInt(3, groupId);
            stmt.setInt(4, studentId);
            stmt.setInt(5, vote);
            ResultSet rs = stmt.executeQuery();
            // The first rs.next() alone answers the question, so no column is read.
            rValue = rs.next();
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        return rValue;
    }
}
