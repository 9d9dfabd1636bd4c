package edu.norrovo.iminds.common.Info;

import java.io.Serializable;
import java.util.Vector;

public class GroupInfo implements Serializable
{
    /**
     * Information for all students of the group.
     * 
     * This is used for the purpose of current live session
     * 
     */
    private Vector<LoginInfo> groupMemberLoginInfo;

    /**
     * Persistent group member information.
     * 
     * This vector contains persistent group member information from the
     * database, disregards the update in a live session.
     */
    private Vector<LoginInfo> persistentGroupMemberLoginInfo;

    /*
     * Persistent group id
     */

    private int groupId;

    /**
     * Starts both member lists empty rather than null.
     */
    public GroupInfo()
    {
	this.groupMemberLoginInfo = new Vector<LoginInfo>();
	this.persistentGroupMemberLoginInfo = new Vector<LoginInfo>();
    }

    /**
     * Stores the given vectors by reference, so later changes by the caller show up here. Null
     * arguments are kept as null.
     */
    public GroupInfo(int groupId, Vector<LoginInfo> groupMemberLoginInfo, Vector<LoginInfo> persistentGroupMemberLoginInfo)
    {
	this.groupId = groupId;
	this.groupMemberLoginInfo = groupMemberLoginInfo;
	this.persistentGroupMemberLoginInfo = persistentGroupMemberLoginInfo;
    }

    /**
     * Returns the live vector, so edits by the caller change this group's live-session list.
     */
    public Vector<LoginInfo> getGroupMemberLoginInfo()
    {
	return groupMemberLoginInfo;
    }

    public void setGroupMemberLoginInfo(Vector<LoginInfo> groupMemberLoginInfo)
    {
	this.groupMemberLoginInfo = groupMemberLoginInfo;
    }

    public int getGroupId()
    {
	return groupId;
    }

    public void setGroupId(int groupId)
    {
	this.groupId = groupId;
    }

    public Vector<LoginInfo> getPersistentGroupMemberLoginInfo()
    {
	return persistentGroupMemberLoginInfo;
    }

    public void setPersistentGroupMemberLoginInfo(Vector<LoginInfo> persistentGroupMemberLoginInfo)
    {
	this.persistentGroupMemberLoginInfo = persistentGroupMemberLoginInfo;
    }
}
