// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.AWTEvent;

public interface NdGridCellListener {
	void onCellEvent(NdGridCellPos pos, AWTEvent evt);
}
