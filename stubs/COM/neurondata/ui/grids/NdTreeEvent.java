// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.AWTEvent;

// id 2016: a node was selected by a click; 2017: a node was double-clicked
public class NdTreeEvent extends AWTEvent {
	public NdTreeEvent(Object source, int id) {
		super(source, id);
	}
}
