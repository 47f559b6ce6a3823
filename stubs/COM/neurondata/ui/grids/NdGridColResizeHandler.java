// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

public interface NdGridColResizeHandler {
	void setColWidth(NdGridColPos pos, int newWidth);
}
