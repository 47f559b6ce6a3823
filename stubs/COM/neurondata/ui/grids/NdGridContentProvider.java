// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.Component;

public interface NdGridContentProvider {
	NdGridDimension getGridDimension();
	int getRowHeight(NdGridRowPos pos);
	int getColWidth(NdGridColPos pos);
	Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info);
}
