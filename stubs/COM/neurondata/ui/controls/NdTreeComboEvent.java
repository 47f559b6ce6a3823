// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.AWTEvent;

// id 2031: a node was picked in the drop-down tree
public class NdTreeComboEvent extends AWTEvent {
	private Object node;

	public NdTreeComboEvent(Object source, int id, Object node) {
		super(source, id);
		this.node = node;
	}
	public Object getNode() { return node; }
}
