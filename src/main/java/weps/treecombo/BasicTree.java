/*
 * Lets an NdTree display a LabelNode hierarchy by acting as its own content provider. The tree
 * asks these methods for the root, children, siblings and expansion state, and each method casts
 * the node back to LabelNode. One label is reused to draw every node, and nodes that have children
 * also get a folder image. Until setRootNode is called, getFirstRootNode returns null.
 */
package weps.treecombo;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.grids.NdTreeContentProvider;
import COM.neurondata.ui.grids.NdTreeNodeInfo;
import COM.neurondata.ui.util.NdImageMaker;
import COM.neurondata.ui.util.NdNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

public class BasicTree extends NdTree implements NdTreeContentProvider {


  private NdLabel _label;        // the label used for our tree nodes
  private LabelNode _rootNode;    // root node of our tree
  /**
   * Created once per tree and attached only to nodes that have children.
   */
  private Image _folderImage = NdImageMaker.createImage(2, this);


  /**
  * Constructs the tree
  */

  public BasicTree() {
    // This one label is returned for every node, so each getNodeComponent call overwrites the text
    // and image set by the previous call.
    _label = new NdLabel();
    _label.setBackground(Color.white);
    _label.setInternalGap(2);
    setShowColHeaders(false);
    setType(4);
    // Registering this object sends every question about the tree's shape to the methods below.
    setTreeContentProvider(this);
  }

  public Object getFirstRootNode() {
    return _rootNode;
  }

  public boolean isNodeLeaf(Object node) {
    // Every node passed in must be a LabelNode from the hierarchy given to setRootNode; any other
    // object throws ClassCastException here and in the sibling methods.
    LabelNode labelNode = (LabelNode)node;
    return labelNode.isLeaf();
  }

  public boolean isNodeExpanded(Object node) {
    LabelNode labelNode = (LabelNode)node;
    return labelNode.isExpanded();
  }

  public Object getFirstChildOfNode(Object node) {
    LabelNode labelNode = (LabelNode)node;
    return (labelNode.firstChild());
  }

  public Object getNextSiblingOfNode(Object node) {
    LabelNode labelNode = (LabelNode)node;
    return (labelNode.nextSibling());
  }

  public void setNodeExpanded(Object node, boolean state) {
    LabelNode labelNode = (LabelNode)node;
    labelNode.setExpanded(state);
  }

  public Component getNodeComponent(Object node, NdTreeNodeInfo info) {
    LabelNode labelNode = (LabelNode)node;
    _label.setText(labelNode.getLabel());

    // Leaf status depends on whether the node has a child, so a node whose children are all
    // removed loses its folder image.
    if (labelNode.isLeaf()) {
      _label.setImage(null);
    } else {
      _label.setImage(_folderImage);
    }

    return _label;
  }

  public void setRootNode(LabelNode node) {
    // The root is stored before bind() is called, so getFirstRootNode already returns the new root
    // during binding.
    _rootNode = node;
    bind();
  }

}
