/*
 * Holds a forum message's fields and, through DefaultMutableTreeNode, its parent and its replies.
 * The two short constructors wrap values that are already known. The database constructor inserts
 * a new row under a parent and reads back the generated key as the id. toString returns the
 * content, which is the text a JTree shows for each node.
 */
package edu.norrovo.iminds.common.communication;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

/**
 * A group forum message (a row of iminds_student_message), which is also its own node in the forum
 * tree.
 */
public class UserTextMessage extends DefaultMutableTreeNode
{
    private int id;
    private String content;
    private int senderId;
    private String senderLoginId;
    private int groupId;
    private int classroomId;

    public UserTextMessage(int id, String content)
    {
	this.id = id;
	this.content = content;
    }

    public UserTextMessage(int id, String content, int senderId, String senderLoginId, int groupId, int classroomId)
    {
	this(id, content);
	this.senderId = senderId;
	this.senderLoginId = senderLoginId;
	this.groupId = groupId;
	this.classroomId = classroomId;
    }

    /**
     * Stores a reply to parentMessage in the group's forum. The id stays 0 when the insert fails.
     */
    public UserTextMessage(Connection dbCon, Logger messageLogger, ClassroomSession mySession, String content, UserTextMessage parentMessage, int senderId, String senderLoginId, GroupInfo myGroupInfo, int groupId)
    {
	// classroomId is taken from the session here, before the insert reads it back from the field.
	this(0, content, senderId, senderLoginId, groupId, mySession.getClassroomId());
	try
	{
	    String query = "INSERT INTO iminds_student_message (parent_id, classroom_id, session_id, group_id, sender_id, sender_login_id, content, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, now())";
	    // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below hand back the new row's id.
	    PreparedStatement stmt = dbCon.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
	    // parentMessage must not be null. Only its id is stored, and this constructor does not
	    // attach the new node under it in the tree.
	    stmt.setInt(1, parentMessage.getId());
	    stmt.setInt(2, classroomId);
	    stmt.setInt(3, mySession.getSessionId());
	    stmt.setInt(4, groupId);
	    stmt.setInt(5, senderId);
	    stmt.setString(6, senderLoginId);
	    stmt.setString(7, content);
	    stmt.executeUpdate();

	    ResultSet rs = stmt.getGeneratedKeys();
	    if ( rs.next() )
	    {
		this.id = rs.getInt(1);
	    }
	    rs.close();
	    stmt.close();
	} catch (SQLException ex)
	{
	    messageLogger.error(ex.getMessage());
	    ex.printStackTrace();
	}
    }

    /**
     * DefaultMutableTreeNode.add appends the child as the last one and first detaches it from any
     * earlier parent; unlike UserMessageTreeModel.addChildNode, it sends no tree-model event.
     */
    public static void linkFamily(UserTextMessage parent, UserTextMessage child)
    {
	parent.add(child);
    }

    public ArrayList<UserTextMessage> getChildren()
    {
	// Builds a new list on each call; the cast requires every child node to be a UserTextMessage.
	ArrayList<UserTextMessage> children = new ArrayList<UserTextMessage>();
	for (int i = 0; i < getChildCount(); i++)
	{
	    children.add((UserTextMessage) getChildAt(i));
	}
	return children;
    }

    public int getId()
    {
	return id;
    }

    public String getContent()
    {
	return content;
    }

    public int getSenderId()
    {
	return senderId;
    }

    public String getSenderLoginId()
    {
	return senderLoginId;
    }

    @Override
    public String toString()
    {
	return content;
    }
}
