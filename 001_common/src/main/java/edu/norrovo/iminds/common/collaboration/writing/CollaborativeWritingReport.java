/*
 * Scores how well pairs of students work together, from two kinds of stored data: forum messages
 * and collaborative writing edit history. Message compatibility finds each group the two students
 * share, rebuilds that group's messages as a reply tree under a synthetic root, and divides the
 * replies each student made to the other by the posts both made. Edition compatibility walks the
 * first student's groups and, for every section both students edited, compares their edit counts
 * with the group's total. Per-group scores are averaged over groups scoring above zero, and the
 * list overloads average pair scores over many partners. All queries share one connection and
 * logger, and a SQLException is logged, keeping whatever was summed before it.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.communication.UserTextMessage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CollaborativeWritingReport {
    
    private Connection dbcon;
    private Logger messageLogger;
    /**
     * Supplies the classroom id that scopes the message tree and the edit counts; the membership
     * and participation queries do not filter by classroom.
     */
    private ClassroomSession mySession;
    
    public CollaborativeWritingReport(ClassroomSession mySession, Connection databaseConnection, Logger inputLogger){
        dbcon = databaseConnection;
        messageLogger = inputLogger;
        this.mySession = mySession;
    }
     
    /**
     * Linear scan by id, so loading n messages through getMessageTreeGraph costs on the order of n
     * squared comparisons.
     */
    private boolean userTextMessageIsLoaded(ArrayList<UserTextMessage> userTextMessageArrayList, UserTextMessage msg){
        boolean rValue = false;
        for(UserTextMessage loadedMessage: userTextMessageArrayList){
            if(msg.getId() == loadedMessage.getId()){
                rValue = true; break;
            }
        }
        
        return rValue;
    }
    
    /**
     * Returns the first loaded message with this id, or null; getMessageTreeGraph relies on it to
     * find a reply's parent among messages already read.
     */
    public UserTextMessage getUserMessageFromId(int id, ArrayList<UserTextMessage> userTextMessageArrayList){
        for (UserTextMessage msg : userTextMessageArrayList) {
            if (msg.getId() == id) {
                return msg;
            }
        }

        return null;
    }
    
    public double calculateMessageBasedCompatibility(int student1Id, int student2Id){ 
        double messageBasedCompatibilitySum = 0;
        int messageBasedCompatibilityCount = 0;
        try {
            // The self-join on group_id yields one row per group that both students belong to, so
            // only shared groups are scored.
            String query = " SELECT ig1.group_id AS group_id, ig1.student_id AS  s1, ig2.student_id AS s2 "
                    + "FROM iminds_group_member as ig1,  iminds_group_member AS ig2 "
                    + "WHERE ig1.student_id='"+student1Id+"' AND ig2.student_id='"+student2Id+"' AND "
                    + " ig1.group_id=ig2.group_id ";  
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                int groupId = rs.getInt("group_id");
                // Each group rebuilds its whole message tree from the database, one extra query
                // per shared group.
                double groupBasedCompatibility = calculateMessageBasedCompatibilityForGroup(student1Id, student2Id, groupId);
                // Groups scoring 0 are left out of both sum and count; scores 0.5, 0 and 0.25
                // average to 0.375, not 0.25.
                if(groupBasedCompatibility > 0){
                    messageBasedCompatibilitySum += groupBasedCompatibility;
                    messageBasedCompatibilityCount ++;
                }
            }
            
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        // No shared group, or no group scoring above zero, gives 0.0 rather than a division by
        // zero.
        if(messageBasedCompatibilityCount>0)
            return messageBasedCompatibilitySum / messageBasedCompatibilityCount;
        else
            return 0.0;
    }
    
    /**
     * Replies in both directions over the posts of both students: if student1 posted 3 and
     * student2 posted 2, with student2 replying to student1 twice and student1 to student2 once,
     * the score is 3 / 5 = 0.6.
     */
    public double calculateMessageBasedCompatibilityForGroup(int student1Id, int student2Id, int groupId){  
        
        UserTextMessage rootMessage = getMessageTreeGraph(groupId);
        
        int student1MessageCount = getPostedMessageCount(student1Id, rootMessage);
        int student2MessageCount = getPostedMessageCount(student2Id, rootMessage);
        int student12ReplyCount  = getPostedReplyCount(student1Id, student2Id, rootMessage);
        int student21ReplyCount  = getPostedReplyCount(student2Id, student1Id, rootMessage);
        
        // Guards the division when neither student posted in the group.
        if((student1MessageCount + student2MessageCount) > 0){
            return (student12ReplyCount + student21ReplyCount) / (double)(student1MessageCount + student2MessageCount);
        } else {
            return 0.0;
        }
    }
    
    public double calculateEditionBasedCompatibility(int student1Id, int student2Id){ 
        
        double editionBasedCompatibilitySum=0;
        int editionBasedCompatibilityCount=0;
        try {
            // Unlike the message-based score, this walks every group of student1, shared or not;
            // groups where the two never both edited a section score 0 and drop out of the
            // average.
            String query = " SELECT * FROM iminds_group_member WHERE student_id='"+student1Id+"' ";
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                int groupId = rs.getInt("group_id");
                double groupBasedCompatibility = calculateEditionBasedCompatibilityForGroup(student1Id, student2Id, groupId);
                if(groupBasedCompatibility > 0){
                    editionBasedCompatibilitySum += groupBasedCompatibility;
                    editionBasedCompatibilityCount ++;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        if(editionBasedCompatibilityCount>0)
            return editionBasedCompatibilitySum/editionBasedCompatibilityCount;
        else
            return 0.0;
    }
    
    /**
     * Reads every section row, unfiltered, and scores only sections where both students made at
     * least one edit in this group and classroom. Each section adds 1 - |c1 - c2| / groupCount: c1
     * = 4, c2 = 2 and a group count of 10 give 0.8, and equal counts give 1. The result is the
     * mean over scored sections, or 0 when none qualify.
     */
    public double calculateEditionBasedCompatibilityForGroup(int student1Id, int student2Id, int groupId){ 
        
        double editionBasedCompatibilitySum=0;
        int editionBasedCompatibilityCount=0;
        double editionBasedCompatibilityAvg= 0;
        try {
            String query = "SELECT * FROM iminds_collaborative_writing_section ";
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                int sectionId = rs.getInt("id");                
                // These counts, like the group's, are filtered by classroom, section and group, so
                // neither student's count can exceed the group's.
                int student1EditionCount = getStudentEditionCount(student1Id, rs.getInt("id"), mySession.getClassroomId(), groupId);
                int student2EditionCount = getStudentEditionCount(student2Id, rs.getInt("id"), mySession.getClassroomId(), groupId);
                
                if(student1EditionCount > 0 && student2EditionCount > 0){
                    // Fetched only once both students have edits, so the group count is at least
                    // c1 + c2, which is at least 2, and the division below cannot be by zero.
                    int groupEditionCount = getGroupEditionCount(groupId, sectionId, mySession.getClassroomId());
                    // Because c1 and c2 are both at least 1 and the group count is at least their
                    // sum, |c1 - c2| is below the group count and each term lies in (0, 1].
                    editionBasedCompatibilitySum += 1 - (Math.abs(student1EditionCount-student2EditionCount)/(double) groupEditionCount);
                    editionBasedCompatibilityCount ++;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        if(editionBasedCompatibilityCount>0){
            editionBasedCompatibilityAvg = editionBasedCompatibilitySum/editionBasedCompatibilityCount;
        }
                
        return editionBasedCompatibilityAvg;
    }
    
    /**
     * Divides by the full list size, so partners scoring 0, including studentId itself if listed,
     * pull the mean down: scores 0.6, 0 and 0.3 give 0.3. An empty list returns 0.
     */
    public double calculateMessageBasedCompatibility(int studentId, Vector<LoginInfo>  studentLoginInfo){
        double rValue = 0;
        for(LoginInfo studentLogin: studentLoginInfo)
            rValue += calculateMessageBasedCompatibility(studentId, studentLogin.getStudentId());
        
        if(studentLoginInfo.size()>0)
            rValue/=studentLoginInfo.size();
        
        return rValue;
    }
    
    /**
     * Same averaging as the message-based overload, but each partner triggers a membership query
     * plus per-group, per-section count queries.
     */
    public double calculateEditionBasedCompatibility(int studentId, Vector<LoginInfo>  studentLoginInfo){
        
        double rValue = 0;
        for(LoginInfo studentLogin: studentLoginInfo)
            rValue += calculateEditionBasedCompatibility(studentId, studentLogin.getStudentId());
        
        if(studentLoginInfo.size()>0)
            rValue/=studentLoginInfo.size();
        
        return rValue; 
    }
    
    /**
     * Counts every edit-history row for the section in this group and classroom, across all
     * students and actions; returns 0 when no row comes back or the query fails.
     */
    public int getGroupEditionCount(int groupId, int sectionId, int classroomId){
        int editionCount =0;
        try {
            String query = "SELECT count(student_id) AS edition_count "
                    + "FROM  iminds_collaborative_writing_edition_history "
                    + "WHERE "
                    + " classroom_id='"+classroomId+"' AND group_id='"+groupId+"' "
                    + " AND section_id='"+sectionId+"' ";

            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) {
                editionCount = rs.getInt("edition_count");
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        return editionCount;
    }
    
    public int getStudentEditionCount(int studentId, int sectionId, int classroomId){
        // A null group drops the group_id condition, so the count spans every group in the
        // classroom.
        return getStudentEditionCount(studentId, sectionId, classroomId, null);
    }

    /**
     * Counts this student's edits to the section in the given group of the classroom, or in every
     * group when groupId is null.
     */
    public int getStudentEditionCount(int studentId, int sectionId, int classroomId, Integer groupId){
        int editionCount =0;
        // The group condition is appended only when groupId is set, and it is the only
        // placeholder, so setInt index 1 always matches it.
        String query = "SELECT count(student_id) AS edition_count "
                + "FROM  iminds_collaborative_writing_edition_history "
                + "WHERE "
                + " classroom_id='"+classroomId+"' AND student_id='"+studentId+"' "
                + " AND section_id='"+sectionId+"' " + (groupId == null ? "" : " AND group_id = ? ");
        try (PreparedStatement stmt = dbcon.prepareStatement(query)) {
            if (groupId != null)
                stmt.setInt(1, groupId);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                editionCount = rs.getInt("edition_count");
            }
            rs.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        return editionCount;
    }
    
    /*
     * This generates a message graph from the database.
     * The root on this graph is a message with content "Forum Messages"
     * and id "0". Any messages written inside a group thread forum of this 
     * group.
     * 
     */
    public UserTextMessage getMessageTreeGraph( int groupId){
        // Holds every loaded message so replies can find their parents by id; the synthetic root
        // with id 0 goes in first, so a stored row with id 0 counts as already loaded and is
        // skipped.
        ArrayList<UserTextMessage> userTextMessageArrayList = new ArrayList<UserTextMessage>();
        int rootMessageId = 0;
        UserTextMessage rootMessage = new UserTextMessage(rootMessageId, "Forum Messages");
        userTextMessageArrayList.add(rootMessage);
        
        try {
            // Ordering by id loads a parent before any reply with a larger id; a reply whose
            // parent id is larger than its own finds no parent and stays unlinked.
            String query = "SELECT * FROM iminds_student_message "
                    + "WHERE "
                    + " classroom_id = '"+mySession.getClassroomId()+"' AND "
                    + "group_id = '"+ groupId +"' "
                    + " ORDER BY id ";
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                UserTextMessage currentMessage = new UserTextMessage(rs.getInt("id"), 
                                rs.getString("content"), rs.getInt("sender_id"), 
                                rs.getString("sender_login_id"), rs.getInt("group_id"), 
                                rs.getInt("classroom_id"));
                
                // A repeated id keeps only the first row read.
                if(!userTextMessageIsLoaded(userTextMessageArrayList, currentMessage)){
                    userTextMessageArrayList.add(currentMessage);
                    int parentMessageId = rs.getInt("parent_id");
                    
                    // A parent_id of 0 hangs the message directly under the synthetic root.
                    if(parentMessageId == rootMessageId)
                        UserTextMessage.linkFamily(rootMessage, currentMessage);
                    else{
                        UserTextMessage parentMessage = getUserMessageFromId(parentMessageId, userTextMessageArrayList);
                        // Messages whose parent was not loaded are left unlinked.
                        if(parentMessage!=null)
                            UserTextMessage.linkFamily(parentMessage, currentMessage);
                    }
                }
            }
            
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            messageLogger.error(ex.getMessage());
        }
        
        // Returned even if the query failed, in which case the tree holds only the root.
        return rootMessage;
    }
    
    /*
     * This function returns the actual number of times user with student2Id has responded to a message post by 
     * student1Id
    */
    public int getPostedReplyCount(int student1Id, int student2Id, UserTextMessage rootMessage){
        int rValue = 0;
        // Counts only direct children, so a student2 message two levels below a student1 message
        // counts only if its immediate parent was also posted by student1.
        if(rootMessage.getSenderId()==student1Id)
            for(UserTextMessage childMessage: rootMessage.getChildren()){
                if(childMessage.getSenderId()==student2Id){
                    rValue++;
                }
            }
        
        // Recurses into every child, so each student1 message anywhere in the tree is checked
        // once.
        for(UserTextMessage childMessage: rootMessage.getChildren())
            rValue += getPostedReplyCount(student1Id, student2Id, childMessage);

        return rValue;
    }
    
    /**
     * Preorder count of nodes whose sender is this student, including the root itself if its
     * sender id matches; a null root gives 0.
     */
    public int getPostedMessageCount(int studentId, UserTextMessage rootMessage){
        int rValue = 0;
        if(rootMessage==null)
            return rValue;
        
        if(rootMessage.getSenderId()==studentId) rValue++;
        for(UserTextMessage childMessage: rootMessage.getChildren()){
            rValue += getPostedMessageCount(studentId, childMessage);
        }
                
       return rValue; 
    }
    
    /**
     * Counts edit-history rows for one action in the group, across all classrooms and sections;
     * GROUP BY group_id yields at most one row, and none means 0.
     */
    private int getParticipationReportForGroup(int groupId, int collaborativeWritingActionType){
        int rValue =0;
        try {
            String query = " SELECT group_id, COUNT(action) as action_count  FROM iminds_collaborative_writing_edition_history "
                    + "WHERE  " 
                    + "group_id='"+groupId+"' AND action ='"+collaborativeWritingActionType+"' GROUP BY group_id ";
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) {
                rValue = rs.getInt("action_count");
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        return rValue;        
    }
    
    /**
     * Same count restricted to one student within the group, again across all classrooms and
     * sections.
     */
    private int getParticipationReportForStudent(int studentId, int groupId, int collaborativeWritingActionType){
        int rValue =0;
        try {
            String query = " SELECT student_id, COUNT(action) as action_count  FROM iminds_collaborative_writing_edition_history "
                    + "WHERE  " 
                    + "student_id='"+studentId+"' AND group_id ='"+groupId+"' "
                    + " AND action ='"+collaborativeWritingActionType+"' GROUP BY student_id ";
            Statement stmt = dbcon.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) {
                rValue = rs.getInt("action_count");
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            messageLogger.error(ex.getMessage());
            ex.printStackTrace();
        }
        
        return rValue;        
    }
    
    
    /*
     * This calculates the normalized score of completion for each student.
     * The normalization is done by dividing students raw score by the total score
     * of the group
     */
    private double getNormalizedScore(int studentId, int groupId, int action){
        double rValue =0;
        int studentScore = getParticipationReportForStudent(studentId, groupId, action);
        int groupScore = getParticipationReportForGroup(groupId, action);
        
        // A group with no rows for this action gives 0 instead of a division by zero; otherwise,
        // for example, 3 of the group's 12 actions gives 0.25.
        if(groupScore == 0)
            rValue = 0;
        else 
            rValue = studentScore / (double)groupScore;
        
        return rValue;
    }
    
}
