package weps.manage;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdTreeContentProvider;
import COM.neurondata.ui.grids.NdTreeNodeInfo;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;

import weps.ConfigData;
import weps.Global;

/**
 * Tree provider listing crop names read from a config file under one root node labelled "Crops".
 */
public class CropChoice  implements NdTreeContentProvider {
    TreeNode  rootNode1;
    TreeNode  rootNode2;
    TreeNode[] aNode;
    String[]  cropNames;
    int       count;

    public CropChoice()
    {
        // Room for 200 names; count is how many are filled.
        cropNames = new String[200];
        aNode = new TreeNode[200];
        count = 0;
        try {
            String configPath = Global.configData.getConfigData(ConfigData.CropDatabase);
            BufferedReader br =
                new BufferedReader(
                    new FileReader(configPath.replace('\\', '/')));
            String s;
            while ((s = br.readLine()) != null) {
               // Blank lines and lines starting with '#' are skipped.
               if (s.length() == 0 || s.charAt(0) == '#')
                 continue;
               // Only lines starting with 'C' name a crop; the rest of the line, trimmed, is the
               // name, so "C  corn " gives "corn".
               if (s.charAt(0) == 'C') {
                 cropNames[count] = s.substring(1).trim();
                 count++;
               }
            }
            br.close();
            resetNodes();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        _label = new NdLabel();
        _label.setBackground(Color.white);
    }

    /**
     * Rebuilds the whole node chain from the sorted names, so it must run after every change to
     * cropNames.
     */
    private void resetNodes() {
        Global.sort(cropNames,false);
        for (int i = 0; i < count; i++) {
          // Each node gets the previous node as its second argument, and the root gets the last
          // node as its first, so the chain starts at aNode[count-1]; with no names it has none.
          if (i == 0)
             aNode[i] = new TreeNode(null,null,false,cropNames[i]);
          else
             aNode[i] = new TreeNode(null,aNode[i-1],false,cropNames[i]);
        }
        _root = new TreeNode(count == 0 ? null : aNode[count-1],null,true,"Crops");
    }

    /**
     * Returns false, adding nothing, when an exactly equal name is already present; case counts.
     */
    public boolean addCropName(String cropName) {
        for (int i = 0; i < count; i++) {
          if (cropNames[i].equals(cropName)) return false;
        }
        cropNames[count++] = cropName;
        resetNodes();
        return true;
    }


    /**
     * Get the first root node.  Return null if there are no root nodes.
     * Note that this method is called any time the view is scrolled, so
     * it should work as quickly as possible.  
     */ 
    public Object getFirstRootNode() {
      
        return _root;
    }

    /**
     * Get the first child of a node.  If the supplied node is a leaf 
     * node, return null.
     */
    public Object getFirstChildOfNode(Object node) {
        TreeNode treeNode = (TreeNode)node;
        return treeNode.getFirstChild();
    }  

    /**
     * Get the next sibling of a node.  If no sibling can be found, 
     * return null.  Note that this method is called any time the view 
     * is scrolled, so it should work as quickly as possible.  
     */
    public Object getNextSiblingOfNode(Object node) {
        TreeNode treeNode = (TreeNode)node;
        return treeNode.getNextSibling();
    }

    /** 
     * Returns true if a node is a leaf node. 
     */
    public boolean isNodeLeaf(Object node) {
        TreeNode treeNode = (TreeNode)node;
        return (treeNode.getFirstChild() == null ? true : false);
    }

    /** 
     * Returns true if a node is expanded.  
     */
    public boolean isNodeExpanded(Object node) {
        TreeNode treeNode = (TreeNode)node;
        return treeNode.isExpanded();
    }
     
    /** 
     * Set the expanded status of a node. 
     */
    public void setNodeExpanded(Object node, boolean expanded) {
        TreeNode treeNode = (TreeNode)node;
        treeNode.setExpanded(expanded);
    }

    /**
     * Return the drawing component of a node.  CAUTION: Do not store 
     * references to this component, since for performance reasons it 
     * must be a singleton, and may be returned for other nodes after 
     * this call is made.  
     */
    public Component getNodeComponent(Object node, NdTreeNodeInfo info) {
        TreeNode treeNode = (TreeNode)node;
        // The one shared label is re-texted for each node, so its text only holds for the node
        // just asked about.
        _label.setText(treeNode.getText());
        return _label;
    }
    

    // contains info for each node in the tree
    private TreeNode _root;

    // singleton component for drawing a node
    private NdLabel _label;


}
