// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.util;

import java.util.Vector;

public class NdNode {
	private NdNode parent, child, next;

	public NdNode firstChild() { return child; }
	public NdNode nextSibling() { return next; }
	public NdNode parent() { return parent; }

	public NdNode addChild(NdNode n) {
		n.parent = this;
		n.next = null;
		if (child == null)
			child = n;
		else {
			NdNode last = child;
			while (last.next != null) last = last.next;
			last.next = n;
		}
		return n;
	}

	public void sortAllChildren() {
		Vector v = new Vector();
		for (NdNode n = child; n != null; n = n.next) v.addElement(n);
		for (int i = 1; i < v.size(); i++)	// insertion sort keeps equal nodes in order
			for (int j = i; j > 0 && ((NdComparable) v.elementAt(j - 1)).compareTo((NdComparable) v.elementAt(j)) > 0; j--) {
				Object t = v.elementAt(j);
				v.setElementAt(v.elementAt(j - 1), j);
				v.setElementAt(t, j - 1);
			}
		child = null;
		for (int i = v.size() - 1; i >= 0; i--) {
			NdNode n = (NdNode) v.elementAt(i);
			n.next = child;
			child = n;
			n.sortAllChildren();
		}
	}
}
