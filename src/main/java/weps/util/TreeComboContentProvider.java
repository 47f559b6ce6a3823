/*
 * Supplies TreeCombo's drop-down tree from a flat top-level list of categories and standalone
 * leaves. Each add points the previous last entry's sibling at the new one, so the tree walks the
 * top level through sibling links starting from element 0. Categories expose their leaves as
 * children. A single shared label draws every node by taking that node's name as its text.
 */
package weps.util;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdTreeContentProvider;
import COM.neurondata.ui.grids.NdTreeNodeInfo;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

class TreeComboContentProvider implements NdTreeContentProvider {

   private Vector _categories;
   private NdLabel _label;

   public TreeComboContentProvider() {
      _categories = new Vector();
      _label = new NdLabel();
      _label.setBackground(Color.white);
    }

  public void addCategory(String name, String[] leafList, String[] leafValues,
      boolean expanded) {
    TreeComboCategory aCategory = new TreeComboCategory(name, leafList, leafValues);
    aCategory.setExpanded(expanded);
    // Adding category A, then leaf L, then category B sets A.sibling to L and L.sibling to B.
    // Without this link, getNextSiblingOfNode would stop after the first entry.
    if (_categories.size() != 0) {
      Object lastNode = _categories.lastElement();
      if (lastNode instanceof TreeComboCategory) {
        ((TreeComboCategory)lastNode).sibling = aCategory;
      } else if (lastNode instanceof LeafNode) {
        ((LeafNode)lastNode).sibling = aCategory;
      }
    }
    _categories.addElement(aCategory);
  }

  public void addLeafNode(LeafNode leafNode) {
    if (_categories.size() != 0) {
      Object lastNode = _categories.lastElement();
      if (lastNode instanceof TreeComboCategory) {
        ((TreeComboCategory)lastNode).sibling = leafNode;
      } else if (lastNode instanceof LeafNode) {
        ((LeafNode)lastNode).sibling = leafNode;
      }
    }
    _categories.addElement(leafNode);
  }

  public void removeAll() {
    // The old entries keep their sibling links, but the next add starts a new chain because the
    // size is zero again.
    _categories = new Vector();
  }

  public int getColCount() {
    return (_categories.size());
  }

  public Object getFirstRootNode() {
    // Null when nothing has been added, so the tree is empty.
    return (_categories.isEmpty() ? null : _categories.elementAt(0));
  }

  public int getColWidth(int c) {
    return (0);
  }

  /**
   * Only LeafNode counts as a leaf, so a category with no leaves is still not a leaf, and its
   * first child is null.
   */
  public boolean isNodeLeaf(Object node) {
    if (node instanceof LeafNode) {
      return (true);
    } else {
      return (false);
    }
  }

  public boolean isNodeExpanded(Object node) {
    if (node instanceof TreeComboCategory) {
      return (((TreeComboCategory)node).getExpanded());
    } else {
      return (false);
    }
  }

  public Object getFirstChildOfNode(Object node) {
    if (node instanceof TreeComboCategory) {
      return ((((TreeComboCategory)node).getNthLeaf(0)));
    } else {
      return (null);
    }
  }

  public Object getNextSiblingOfNode(Object node) {
    if (node instanceof TreeComboCategory) {
      return (((TreeComboCategory)node).getSibling());
    } else if (node instanceof LeafNode) {
      return (((LeafNode)node).getSibling());
    } else {
      return (null);
    }
  }

  public void setNodeExpanded(Object node, boolean state) {
    if (node instanceof TreeComboCategory) {
      ((TreeComboCategory)node).setExpanded(state);
    }
  }

  public Component getNodeComponent(Object node, NdTreeNodeInfo info) {
    if (node instanceof TreeComboCategory) {
      _label.setText(((TreeComboCategory)node).getName());
    } else if (node instanceof LeafNode) {
      _label.setText(((LeafNode)node).getName());
    } else {
      // Any other node is cast to String, so a node that is not a String throws
      // ClassCastException.
      _label.setText((String)node);
    }
    return (_label);
  }

}
