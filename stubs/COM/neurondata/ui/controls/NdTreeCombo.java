// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.Component;
import java.awt.Container;

import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.grids.NdTreeListener;

// A click on a node sends NdTreeComboEvent 2031 to the combo's container (a grid passes it to its cell listeners);
// picking a leaf closes the drop-down.
public class NdTreeCombo extends NdCombo {
	private NdTree tree = new NdTree();

	public NdTreeCombo() {
		tree.addNdTreeListener(new NdTreeListener() {
			public void onTreeEvent(NdTreeEvent e) {
				if (e.getID() == 2016) picked(tree.getSelectedNode());
			}
		});
	}

	public NdTree getDropDownTree() { return tree; }
	public Component getDropDownComponent() { return tree; }

	void picked(Object node) {
		Container p = getParent();
		if (p != null) p.dispatchEvent(new NdTreeComboEvent(this, 2031, node));
		if (tree.getTreeContentProvider().isNodeLeaf(node)) closeDropDown();
	}
}
