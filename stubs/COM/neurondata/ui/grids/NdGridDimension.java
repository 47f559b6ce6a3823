// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

public class NdGridDimension {
	private int hr, hc, br, bc, fr, fc;

	public NdGridDimension(int headerRows, int headerCols, int bodyRows, int bodyCols, int footerRows, int footerCols) {
		hr = headerRows; hc = headerCols; br = bodyRows; bc = bodyCols; fr = footerRows; fc = footerCols;
	}
	public int getHeaderRows() { return hr; }
	public int getHeaderCols() { return hc; }
	public int getBodyRows() { return br; }
	public int getBodyCols() { return bc; }
	public int getFooterRows() { return fr; }
	public int getFooterCols() { return fc; }
}
