/*
 * Holds one node of a first-child, next-sibling tree: its label, whether it is expanded, and links
 * to its first child and next sibling. A node without a first child counts as a leaf.
 */
package weps.manage;

class TreeNode {
private TreeNode firstChild;
private TreeNode nextSibling;
private boolean expanded;
private String text;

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

public void setExpanded(boolean expanded) {
    this.expanded = expanded;
}

public String getText() {
    return text;
}

public boolean isLeaf() {
    return firstChild == null;
}

}
