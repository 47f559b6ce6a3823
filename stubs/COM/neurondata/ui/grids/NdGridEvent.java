// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.AWTEvent;

// id 2011: row selection changed; 2013: focus cell moved (body-relative row and column)
public class NdGridEvent extends AWTEvent {
	private int row, col;

	public NdGridEvent(Object source, int id, int row, int col) {
		super(source, id);
		this.row = row;
		this.col = col;
	}
	public int getRowIndex() { return row; }
	public int getColIndex() { return col; }
}
