// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

public class NdGridCellPos {
	private int rt, ri, ct, ci;

	public NdGridCellPos(int rowType, int rowIndex, int colType, int colIndex) {
		rt = rowType; ri = rowIndex; ct = colType; ci = colIndex;
	}
	public NdGridRowPos getRowPos() { return new NdGridRowPos(rt, ri); }
	public NdGridColPos getColPos() { return new NdGridColPos(ct, ci); }
	public int getRowType() { return rt; }
	public int getRowIndex() { return ri; }
	public int getColType() { return ct; }
	public int getColIndex() { return ci; }

	public boolean equals(Object o) {
		if (!(o instanceof NdGridCellPos)) return false;
		NdGridCellPos p = (NdGridCellPos) o;
		return p.rt == rt && p.ri == ri && p.ct == ct && p.ci == ci;
	}
	public int hashCode() { return ((rt * 3 + ct) * 65599 + ri) * 65599 + ci; }
}
