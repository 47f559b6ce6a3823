package weps.soil;

//*****************************************************************************
//** TreeNode: This is a package-private class to represent a node in a     **
//**           tree.                                                        **
//*****************************************************************************
class TreeNode {
  /**
   * Used for lists. Points to first child if not leaf
   */
  private TreeNode firstChild;
  /**
   * Used for lists. Points to the sibling of this node (the next node
   * in this nodes parents list of children)
   */
  private TreeNode nextSibling;
  /**
   * If true this node is "expanded" (i.e. children are visible)
   */
  private boolean expanded;
  /**
   * The text that this node displays
   */
  private String text;

  /**
   * Children form a linked list through firstChild and then nextSibling. Links have no setters, so
   * children and siblings must be built before the node that points to them.
   */
  public TreeNode(TreeNode firstChild, TreeNode nextSibling, boolean expanded,
                  String text) {
    this.firstChild = firstChild;
    this.nextSibling = nextSibling;
    this.expanded = expanded;
    this.text = text;
  }

  public TreeNode getFirstChild() {
    return firstChild;
  }

  public TreeNode getNextSibling() {
    return nextSibling;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expand) {
    this.expanded = expand;
  }

  public String getText() {
    return text;
  }

  /**
   * Leaf status depends only on firstChild; the expanded flag is independent of it.
   */
  public boolean isLeaf() {
    return firstChild == null;
  }
}
