// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

public interface NdGridListener {
	void onGridEvent(NdGridEvent evt);
}
