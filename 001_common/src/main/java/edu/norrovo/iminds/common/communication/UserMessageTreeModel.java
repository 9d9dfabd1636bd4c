package edu.norrovo.iminds.common.communication;

import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model of the group forum.
 */
public class UserMessageTreeModel extends DefaultTreeModel
{
    public UserMessageTreeModel(UserTextMessage rootMessage)
    {
	super(rootMessage);
    }

    /**
     * Appends the child as the parent's last reply and tells the tree.
     */
    public void addChildNode(UserTextMessage parentMessage, UserTextMessage childMessage)
    {
	insertNodeInto(childMessage, parentMessage, parentMessage.getChildCount());
    }
}
