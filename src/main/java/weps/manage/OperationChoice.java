/*
 * Reads operation names from a text file and serves them as a two-level tree to a Neuron Data tree
 * control. Only lines starting with 'O' count; each name starts at column 5 and ends before the
 * first '~' if there is one. resetNodes sorts the names and rebuilds the nodes under a root
 * labelled "Operation Type". addOpName appends a new name and rebuilds the same way. The provider
 * methods cast each node object back to TreeNode and answer from it.
 */
package weps.manage;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdTreeContentProvider;
import COM.neurondata.ui.grids.NdTreeNodeInfo;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;

import weps.Global;

public class OperationChoice implements
				NdTreeContentProvider
{
	TreeNode rootNode1,rootNode2;
	TreeNode[] aNode;
	String[] opNames;
	int count;
	private TreeNode _root;
	private NdLabel _label;
	
	public OperationChoice(String fileName)
	{
		// Both arrays have a fixed capacity of 200, and nothing enlarges them.
		opNames = new String[200];
		count = 0;
		aNode = new TreeNode[200];
		// The file is closed whether or not reading it succeeds.
		try (BufferedReader br = new BufferedReader(new FileReader(fileName)))
		{
			String s;
			while ((s = Global.readLine(br)) != null)
			{
				if (s.charAt(0) != 'O')
					continue;
				// For example, the line "O    disk~3" yields "disk", and the line "O    disk"
				// yields the same name.
				if(s.indexOf('~')!=-1)
					opNames[count] = s.substring(5,s.indexOf('~'));
				else
					opNames[count] = s.substring(5);
				count++;
			}
			resetNodes();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		_label = new NdLabel();
		_label.setBackground(Color.white);
	}
	
	/**
	 * Sorts the names first, then creates every node anew, passing each the node built just before
	 * it. The root is built around the last node, so any change to opNames must be followed by
	 * this call.
	 */
	private void resetNodes()
	{
		Global.sort(opNames, false);
		for (int i = 0; i < count; i++)
		{
			if (i == 0)
				aNode[i] = new TreeNode(null, null, false, opNames[i]);
			else
				aNode[i] = new TreeNode(null, aNode[i - 1], false, opNames[i]);
		}
		_root = new TreeNode(aNode[count - 1], null, true, "Operation Type");
	}

    public boolean addOpName(String opName)
    {
    	// The duplicate check is exact and case-sensitive, so "Disk" and "disk" are both accepted.
    	for (int i = 0; i < count; i++)
			if(opNames[i].equals(opName))
				return false;
		opNames[count++] = opName;
		resetNodes();
		return true;
	}
	
	public Object getFirstRootNode()
	{
		return _root;
	}
	
	public Object getFirstChildOfNode(Object node)
	{
		TreeNode treeNode = (TreeNode)node;
		return treeNode.getFirstChild();
	}
	
	public Object getNextSiblingOfNode(Object node)
	{
		TreeNode treeNode = (TreeNode)node;
		return treeNode.getNextSibling();
	}
	
	/**
	 * A node counts as a leaf when it has no first child.
	 */
	public boolean isNodeLeaf(Object o)
	{
		TreeNode treeNode = (TreeNode)o;
		return treeNode.getFirstChild() == null;
	}
	
	public boolean isNodeExpanded(Object o)
	{
		TreeNode treeNode = (TreeNode)o;
		return treeNode.isExpanded();
	}
	
	public void setNodeExpanded(Object o, boolean fExpanded)
	{
		TreeNode treeNode = (TreeNode)o;
		treeNode.setExpanded(fExpanded);
	}
	
	/**
	 * Returns one shared label for every node with its text replaced, so the component only
	 * reflects the most recent call.
	 */
	public Component getNodeComponent(Object o, NdTreeNodeInfo ndTreeNodeInfo)
	{
		TreeNode treeNode = (TreeNode)o;
		_label.setText(treeNode.getText());
		return _label;
	}
}
