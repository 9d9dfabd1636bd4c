package edu.norrovo.iminds.common.communication;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

/**
 * The group forum: a tree of UserTextMessage nodes under the given root, one selectable at a time.
 */
public class UserMessageTree extends JTree
{
    public UserMessageTree(UserTextMessage rootMessage)
    {
	super(new UserMessageTreeModel(rootMessage));
	getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
}
