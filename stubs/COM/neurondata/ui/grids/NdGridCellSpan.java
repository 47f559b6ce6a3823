// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

// An anchor spans rows and/or columns; the cells it covers are marked in its row span (below) or col span (right).
public class NdGridCellSpan {
	private boolean spansRows, spansCols, inRowSpan, inColSpan;

	public NdGridCellSpan(boolean spansRows, boolean spansCols, boolean inRowSpan, boolean inColSpan) {
		this.spansRows = spansRows; this.spansCols = spansCols; this.inRowSpan = inRowSpan; this.inColSpan = inColSpan;
	}
	public boolean getSpansRows() { return spansRows; }
	public boolean getSpansCols() { return spansCols; }
	public boolean getInRowSpan() { return inRowSpan; }
	public boolean getInColSpan() { return inColSpan; }
}
