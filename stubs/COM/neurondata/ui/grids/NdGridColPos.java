// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

// type 0 = header, 1 = body, 2 = footer; the index counts within its type
public class NdGridColPos {
	private int type, index;

	public NdGridColPos(int type, int index) { this.type = type; this.index = index; }
	public NdGridColPos(int index) { this(1, index); }
	public int getColType() { return type; }
	public int getColIndex() { return index; }
}
