// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

// type 0 = header, 1 = body, 2 = footer; the index counts within its type
public class NdGridRowPos {
	private int type, index;

	public NdGridRowPos(int type, int index) { this.type = type; this.index = index; }
	public NdGridRowPos(int index) { this(1, index); }
	public int getRowType() { return type; }
	public int getRowIndex() { return index; }
}
