// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.Color;

public class NdGridSeparator {
	Color color = Color.gray;
}
