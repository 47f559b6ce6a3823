/*
 * A category node holding its LeafNodes in an array whose entries are chained in order through
 * their sibling fields. It also carries its own sibling link and the expansion flag that
 * TreeComboContentProvider reads and sets.
 */
package weps.util;

public class TreeComboCategory {

  String name;
  LeafNode[] leafs;
  Object sibling;
  boolean expanded;

  public TreeComboCategory(String name, String[] inleafs, String[] invalues) {
    this.name = name;
    // When inleafs is null or empty, leafs stays null, so getNumLeafs returns 0 and getNthLeaf
    // returns null. Otherwise invalues needs at least inleafs.length entries.
    if ((inleafs != null) && (inleafs.length != 0)) {
      leafs = new LeafNode[inleafs.length];
      for (int i = 0; i < inleafs.length; i++) {
        leafs[i] = new LeafNode(inleafs[i], invalues[i]);
      }
      // The last leaf keeps a null sibling, which ends the child list; for example, three names
      // link 0→1→2→null.
      for (int i = 0; i < (leafs.length-1); i++) {
        leafs[i].sibling = leafs[i+1];
      }
    }
    sibling = null;
    expanded = false;
  }

  public synchronized String getName() {
    return(name);
  }

  public synchronized int getNumLeafs() {
    if (leafs != null) {
      return(leafs.length);
    } else {
      return(0);
    }
  }

  public synchronized LeafNode getNthLeaf(int i) {
    if ((leafs == null) || (leafs.length == 0)) {
      return(null);
    } else {
      return(leafs[i]);
    }
  }

  public synchronized Object getSibling() {
    return(sibling);
  }

  public synchronized boolean getExpanded() {
    return(expanded);
  }

  public synchronized void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

}
