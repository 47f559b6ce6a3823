/*
 * A tree node that adds a display label and an expansion flag to NdNode's parent and child links.
 * Nodes are ordered by comparing their label strings, case-sensitively.
 */
package weps.treecombo;

import COM.neurondata.ui.util.NdComparable;
import COM.neurondata.ui.util.NdNode;

public class LabelNode extends NdNode implements NdComparable {

   private String _label;
   private boolean _expanded;

   public LabelNode(String label) {
      _label = label;
      _expanded = false;
   }

   public void setExpanded(boolean expanded) {
      _expanded = expanded;
   }

   public boolean isExpanded() {
      return (_expanded);
   }

   public boolean isLeaf() {
      if (firstChild() != null) return false;
      return true;
   }


   public int compareTo(NdComparable obj) {
      LabelNode node = (LabelNode)obj;
      return _label.compareTo(node._label);
   }



   public String getLabel() {
      return _label;
   }

  /**
   * Walks up the parents recursively, so root "A" with child "B" and grandchild "C" gives "A/B/C"
   * for the grandchild.
   */
  public String getFullPath() {
    LabelNode parent = (LabelNode)parent();
    if (parent != null) {
      return (parent.getFullPath() + "/" + _label );
    }
    else {
      return (_label);
    }
  }

  public LabelNode addChild(String label) {
    return ((LabelNode)addChild(new LabelNode(label)));
  }

}
