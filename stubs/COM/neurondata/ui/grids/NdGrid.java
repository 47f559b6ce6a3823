// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import COM.neurondata.ui.controls.NdButton;
import COM.neurondata.ui.controls.NdCombo;
import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.controls.NdTreeComboEvent;

/*
 * Rows and columns are kept flat: header, then body, then footer. Header rows/columns stay fixed,
 * the body scrolls by whole rows/columns, footers follow the body. Cells are painted by stamping
 * the provider's component; a combo in the focus cell is added as a live child instead.
 */
public class NdGrid extends Panel {
	static final int SB = 16;

	NdGridContentProvider prov;
	NdGridCellSpanProvider spanProv;
	NdGridColResizeHandler resizer;
	boolean allowColResize;
	NdGridSeparator vSep, hSep;
	Color blank = Color.lightGray;
	Vector gridListeners = new Vector(), cellListeners = new Vector();
	Scrollbar vsb = new Scrollbar(Scrollbar.VERTICAL), hsb = new Scrollbar(Scrollbar.HORIZONTAL);

	int hr, br, fr, hc, bc, fc;
	int[] rowH = new int[0], colW = new int[0];
	Hashtable anchorOf = new Hashtable(), extent = new Hashtable();
	boolean bound;

	int scrollRow, scrollCol, viewW, viewH;
	int[] rowY, colX, yr = new int[4], xr = new int[4];	// region t of a type spans [yr[t], yr[t+1])

	int focusRow = -1, focusCol = -1, selAnchor = -1;
	TreeSet sel = new TreeSet();
	Component live;
	TextField editor;
	NdGridCellPos editPos;
	int resizeCol = -1, resizeX, resizeW;
	int[] pressCell;
	BufferedImage buf;

	public NdGrid() {
		setLayout(null);
		setFocusable(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		add(vsb);
		add(hsb);
		AdjustmentListener al = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				scrollRow = vsb.getValue();
				scrollCol = hsb.getValue();
				liveBounds();
				repaint();
			}
		};
		vsb.addAdjustmentListener(al);
		hsb.addAdjustmentListener(al);
	}

	public void setGridContentProvider(NdGridContentProvider p) { prov = p; bound = false; }
	public void setGridCellSpanProvider(NdGridCellSpanProvider p) { spanProv = p; bound = false; }
	public void setGridColResizeHandler(NdGridColResizeHandler h) { resizer = h; }
	public void setAllowColResize(boolean b) { allowColResize = b; }
	public void addNdGridListener(NdGridListener l) { gridListeners.addElement(l); }
	public void addNdGridCellListener(NdGridCellListener l) { cellListeners.addElement(l); }
	public void setVertSeps(NdGridSeparator s) { vSep = s; }
	public void setHorizSeps(NdGridSeparator s) { hSep = s; }
	public void setType(int t) { }
	public void setBlankColor(Color c) { blank = c; }
	public Scrollbar getVerticalScrollbar() { return vsb; }
	public int getFocusRow() { return focusRow; }

	// Re-reads dimension, sizes and spans, clamps the state and re-places the live control. Fires nothing.
	public void bind() {
		if (prov == null) return;
		readGeom();
		if (focusRow >= br || focusCol >= bc) {
			focusRow = Math.min(focusRow, br - 1);
			focusCol = Math.min(focusCol, bc - 1);
			if (focusRow < 0 || focusCol < 0) focusRow = focusCol = -1;
		}
		sel = new TreeSet(sel.headSet(Integer.valueOf(br)));
		placeLive();
		repaint();
	}

	public NdGridCellPos cellAtXY(int x, int y) {
		int[] a = cellAt(x, y);
		return a == null ? null : pos(a[0], a[1]);
	}

	public int[] getSelectedRows() {
		if (sel.isEmpty()) return null;
		int[] r = new int[sel.size()];
		int i = 0;
		for (Iterator it = sel.iterator(); it.hasNext(); ) r[i++] = ((Integer) it.next()).intValue();
		return r;
	}

	public void selectRow(int row) {
		if (row >= 0 && row < br) sel.add(Integer.valueOf(row));
		repaint();
	}

	public void deselectAll() {
		sel.clear();
		repaint();
	}

	public void setScrollRow(int row) {
		scrollRow = Math.max(0, row);
		place();
		liveBounds();
		repaint();
	}

	public Dimension getPreferredSize() { return new Dimension(400, 300); }
	public Dimension getMinimumSize() { return new Dimension(50, 50); }

	public void doLayout() {
		place();
		liveBounds();
	}

	public void update(Graphics g) { paint(g); }

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0) return;
		if (buf == null || buf.getWidth() != d.width || buf.getHeight() != d.height)
			buf = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics bg = buf.getGraphics();
		bg.setFont(getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12));
		draw(bg);
		bg.dispose();
		g.drawImage(buf, 0, 0, null);
		super.paint(g);
	}

	public void processMouseEvent(MouseEvent e) {
		mouse(e);
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		motion(e);
		super.processMouseMotionEvent(e);
	}

	protected void processKeyEvent(KeyEvent e) {
		key(e);
		super.processKeyEvent(e);
	}

	// a tree combo living in the focus cell sends its pick here
	protected void processEvent(AWTEvent e) {
		if (e instanceof NdTreeComboEvent) {
			if (focusRow >= 0) {
				NdGridCellPos p = focusPos();
				prov.getCellComponent(p, null);
				fireCell(p, e);
			}
			return;
		}
		super.processEvent(e);
	}

	// ---- geometry

	int nR() { return hr + br + fr; }
	int nC() { return hc + bc + fc; }
	static int type(int i, int h, int b) { return i < h ? 0 : i < h + b ? 1 : 2; }
	static int index(int i, int h, int b) { return i < h ? i : i < h + b ? i - h : i - h - b; }
	NdGridRowPos rowPos(int r) { return new NdGridRowPos(type(r, hr, br), index(r, hr, br)); }
	NdGridColPos colPos(int c) { return new NdGridColPos(type(c, hc, bc), index(c, hc, bc)); }
	NdGridCellPos pos(int r, int c) {
		return new NdGridCellPos(type(r, hr, br), index(r, hr, br), type(c, hc, bc), index(c, hc, bc));
	}
	NdGridCellPos focusPos() {
		int[] a = anchor(hr + focusRow, hc + focusCol);
		return pos(a[0], a[1]);
	}

	void readGeom() {
		NdGridDimension d = prov.getGridDimension();
		hr = d.getHeaderRows(); br = d.getBodyRows(); fr = d.getFooterRows();
		hc = d.getHeaderCols(); bc = d.getBodyCols(); fc = d.getFooterCols();
		readSizes();
		anchorOf = new Hashtable();
		extent = new Hashtable();
		bound = true;
		if (spanProv == null) return;
		int n = nC();
		for (int r = 0; r < nR(); r++)
			for (int c = 0; c < n; c++) {
				NdGridCellSpan s = spanProv.getCellSpan(pos(r, c));
				if (s == null || !(s.getSpansRows() || s.getSpansCols())) continue;
				int rs = 1, cs = 1;
				while (s.getSpansCols() && c + cs < n && inSpan(r, c + cs, false)) cs++;
				while (s.getSpansRows() && r + rs < nR() && inSpan(r + rs, c, true)) rs++;
				extent.put(Integer.valueOf(r * n + c), new int[] { rs, cs });
				for (int i = 0; i < rs; i++)
					for (int j = 0; j < cs; j++)
						if (i + j > 0) anchorOf.put(Integer.valueOf((r + i) * n + c + j), Integer.valueOf(r * n + c));
			}
	}

	boolean inSpan(int r, int c, boolean row) {
		NdGridCellSpan s = spanProv.getCellSpan(pos(r, c));
		return s != null && (row ? s.getInRowSpan() : s.getInColSpan());
	}

	void readSizes() {
		rowH = new int[nR()];
		colW = new int[nC()];
		for (int r = 0; r < rowH.length; r++) rowH[r] = Math.max(0, prov.getRowHeight(rowPos(r)));
		for (int c = 0; c < colW.length; c++) colW[c] = Math.max(0, prov.getColWidth(colPos(c)));
	}

	int[] anchor(int r, int c) {
		Integer a = (Integer) anchorOf.get(Integer.valueOf(r * nC() + c));
		return a == null ? new int[] { r, c } : new int[] { a.intValue() / nC(), a.intValue() % nC() };
	}

	int[] extentOf(int r, int c) {
		int[] e = (int[]) extent.get(Integer.valueOf(r * nC() + c));
		return e == null ? new int[] { 1, 1 } : e;
	}

	static int sum(int[] s, int from, int to) {
		int t = 0;
		for (int i = from; i < to; i++) t += s[i];
		return t;
	}

	// virtual positions of every row (or column) for the current scroll, and the fixed regions per type
	static int[] positions(int[] s, int h, int b, int scroll, int view, int[] reg) {
		int[] p = new int[s.length];
		int y = 0;
		for (int i = 0; i < h; i++) { p[i] = y; y += s[i]; }
		reg[0] = 0;
		reg[1] = y;
		y -= sum(s, h, h + scroll);
		for (int i = h; i < h + b; i++) { p[i] = y; y += s[i]; }
		int foot = sum(s, h + b, s.length);
		y = Math.max(reg[1], Math.min(y, view - foot));
		reg[2] = y;
		for (int i = h + b; i < s.length; i++) { p[i] = y; y += s[i]; }
		reg[3] = y;
		return p;
	}

	static int maxScroll(int[] s, int h, int b, int avail) {
		int k = b, t = 0;
		while (k > 0 && t + s[h + k - 1] <= avail) t += s[h + --k];
		return Math.min(k, Math.max(b - 1, 0));
	}

	static int fitCount(int[] s, int h, int b, int scroll, int avail) {
		int n = 0, t = 0;
		for (int i = h + scroll; i < h + b && t + s[i] <= avail; i++, n++) t += s[i];
		return Math.max(n, 1);
	}

	void place() {
		if (!bound && prov != null) readGeom();
		Dimension d = getSize();
		int hH = sum(rowH, 0, hr), bH = sum(rowH, hr, hr + br), fH = sum(rowH, hr + br, nR());
		int hW = sum(colW, 0, hc), bW = sum(colW, hc, hc + bc), fW = sum(colW, hc + bc, nC());
		boolean vs = false, hs = false;
		for (int k = 0; k < 2; k++) {
			vs = hH + bH + fH > d.height - (hs ? SB : 0);
			hs = hW + bW + fW > d.width - (vs ? SB : 0);
		}
		viewW = d.width - (vs ? SB : 0);
		viewH = d.height - (hs ? SB : 0);
		int availH = viewH - hH - fH, availW = viewW - hW - fW;
		scrollRow = Math.max(0, Math.min(scrollRow, maxScroll(rowH, hr, br, availH)));
		scrollCol = Math.max(0, Math.min(scrollCol, maxScroll(colW, hc, bc, availW)));
		rowY = positions(rowH, hr, br, scrollRow, viewH, yr);
		colX = positions(colW, hc, bc, scrollCol, viewW, xr);
		if (vsb.isVisible() != vs) vsb.setVisible(vs);
		if (hsb.isVisible() != hs) hsb.setVisible(hs);
		vsb.setBounds(viewW, 0, SB, viewH);
		hsb.setBounds(0, viewH, viewW, SB);
		int vis = fitCount(rowH, hr, br, scrollRow, availH);
		vsb.setValues(scrollRow, vis, 0, Math.max(br, 1));
		vsb.setBlockIncrement(vis);
		vis = fitCount(colW, hc, bc, scrollCol, availW);
		hsb.setValues(scrollCol, vis, 0, Math.max(bc, 1));
		hsb.setBlockIncrement(vis);
	}

	// the whole area of cell (r,c) (an anchor), and the part of it inside its fixed regions
	Rectangle rect(int r, int c) {
		int[] e = extentOf(r, c);
		return new Rectangle(colX[c], rowY[r], sum(colW, c, c + e[1]), sum(rowH, r, r + e[0]));
	}

	Rectangle clip(int r, int c) {
		int[] e = extentOf(r, c);
		int x0 = xr[type(c, hc, bc)], x1 = xr[type(c + e[1] - 1, hc, bc) + 1];
		int y0 = yr[type(r, hr, br)], y1 = yr[type(r + e[0] - 1, hr, br) + 1];
		return rect(r, c).intersection(new Rectangle(x0, y0, Math.min(x1, viewW) - x0, Math.min(y1, viewH) - y0));
	}

	static int find(int v, int[] p, int[] s, int[] reg, int h, int b, int view) {
		if (v < 0 || v >= view) return -1;
		for (int t = 0; t < 3; t++) {
			if (v < reg[t] || v >= reg[t + 1]) continue;
			int from = t == 0 ? 0 : t == 1 ? h : h + b, to = t == 0 ? h : t == 1 ? h + b : s.length;
			for (int i = from; i < to; i++)
				if (s[i] > 0 && v >= p[i] && v < p[i] + s[i]) return i;
		}
		return -1;
	}

	int[] cellAt(int x, int y) {
		if (prov == null) return null;
		place();
		int r = find(y, rowY, rowH, yr, hr, br, viewH), c = find(x, colX, colW, xr, hc, bc, viewW);
		return r < 0 || c < 0 ? null : anchor(r, c);
	}

	// ---- painting

	void draw(Graphics g) {
		Dimension d = getSize();
		g.setColor(blank);
		g.fillRect(0, 0, d.width, d.height);
		if (prov == null) return;
		place();
		Hashtable done = new Hashtable();
		for (int r = 0; r < nR(); r++) {
			int t = type(r, hr, br);
			if (rowH[r] == 0 || rowY[r] + rowH[r] <= yr[t] || rowY[r] >= Math.min(yr[t + 1], viewH)) continue;
			for (int c = 0; c < nC(); c++) {
				int u = type(c, hc, bc);
				if (colW[c] == 0 || colX[c] + colW[c] <= xr[u] || colX[c] >= Math.min(xr[u + 1], viewW)) continue;
				int[] a = anchor(r, c);
				Integer k = Integer.valueOf(a[0] * nC() + a[1]);
				if (done.put(k, k) == null) drawCell(g, a[0], a[1]);
			}
		}
		for (Iterator it = sel.iterator(); it.hasNext(); ) {
			int r = hr + ((Integer) it.next()).intValue();
			Rectangle s = new Rectangle(0, rowY[r], Math.min(xr[3], viewW), rowH[r]).intersection(new Rectangle(0, yr[1], viewW, yr[2] - yr[1]));
			g.setColor(new Color(0, 0, 160, 60));
			if (!s.isEmpty()) g.fillRect(s.x, s.y, s.width, s.height);
		}
		if (focusRow >= 0 && focusRow < br && focusCol < bc) {
			int[] a = anchor(hr + focusRow, hc + focusCol);
			Rectangle f = rect(a[0], a[1]);
			Graphics cg = g.create();
			Rectangle cl = clip(a[0], a[1]);
			cg.clipRect(cl.x, cl.y, cl.width, cl.height);
			cg.setColor(Color.black);
			cg.drawRect(f.x, f.y, f.width - 1, f.height - 1);
			cg.drawRect(f.x + 1, f.y + 1, f.width - 3, f.height - 3);
			cg.dispose();
		}
	}

	void drawCell(Graphics g, int r, int c) {
		Component comp = prov.getCellComponent(pos(r, c), null);
		if (comp == null || comp == live) return;
		Rectangle cell = rect(r, c), cl = clip(r, c);
		if (cl.isEmpty()) return;
		Graphics cg = g.create();
		cg.clipRect(cl.x, cl.y, cl.width, cl.height);
		cg.translate(cell.x, cell.y);
		comp.setSize(cell.width, cell.height);
		comp.paint(cg);
		if (vSep != null) {
			cg.setColor(vSep.color);
			cg.drawLine(cell.width - 1, 0, cell.width - 1, cell.height - 1);
		}
		if (hSep != null) {
			cg.setColor(hSep.color);
			cg.drawLine(0, cell.height - 1, cell.width - 1, cell.height - 1);
		}
		cg.dispose();
	}

	// ---- user actions

	void fireGrid(int id) {
		Vector v = (Vector) gridListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((NdGridListener) v.elementAt(i)).onGridEvent(new NdGridEvent(this, id, focusRow, focusCol));
	}

	void fireCell(NdGridCellPos p, AWTEvent e) {
		Vector v = (Vector) cellListeners.clone();
		for (int i = 0; i < v.size(); i++) ((NdGridCellListener) v.elementAt(i)).onCellEvent(p, e);
	}

	int resizeHit(int x, int y) {
		if (!allowColResize || resizer == null || (hr > 0 && y >= yr[1])) return -1;
		for (int c = 0; c < nC(); c++) {
			int u = type(c, hc, bc), edge = colX[c] + colW[c];
			if (colW[c] > 0 && edge > xr[u] && edge <= xr[u + 1] && Math.abs(x - edge) <= 3) return c;
		}
		return -1;
	}

	boolean pick(int row, boolean ctrl, boolean shift) {
		TreeSet old = (TreeSet) sel.clone();
		Integer k = Integer.valueOf(row);
		if (shift && selAnchor >= 0) {
			if (!ctrl) sel.clear();
			for (int i = Math.min(row, selAnchor); i <= Math.max(row, selAnchor); i++) sel.add(Integer.valueOf(i));
		} else if (ctrl) {
			if (!sel.remove(k)) sel.add(k);
			selAnchor = row;
		} else {
			sel.clear();
			sel.add(k);
			selAnchor = row;
		}
		return !sel.equals(old);
	}

	void mouse(MouseEvent e) {
		if (prov == null) return;
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocus();
			place();
			int rc = resizeHit(e.getX(), e.getY());
			if (rc >= 0) {
				resizeCol = rc;
				resizeX = e.getX();
				resizeW = colW[rc];
				return;
			}
			int[] a = cellAt(e.getX(), e.getY());
			pressCell = a;
			if (a == null || a[0] < hr || a[0] >= hr + br) return;
			boolean selChanged = pick(a[0] - hr, e.isControlDown(), e.isShiftDown());
			if (a[1] >= hc && a[1] < hc + bc && (a[0] - hr != focusRow || a[1] - hc != focusCol)) {
				focusRow = a[0] - hr;
				focusCol = a[1] - hc;
				repaint();
				fireGrid(2013);
				placeLive();
			}
			if (selChanged) {
				repaint();
				fireGrid(2011);
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			if (resizeCol >= 0) {
				resizeCol = -1;
				return;
			}
			int[] a = cellAt(e.getX(), e.getY()), p = pressCell;
			pressCell = null;
			if (a == null || p == null || a[0] != p[0] || a[1] != p[1]) return;
			// on release, since a press listener (TableView) removes child 0
			if (e.getClickCount() == 2 && focusRow >= 0 && a[0] == hr + focusRow && a[1] == hc + focusCol) startEdit(null);
			Component comp = prov.getCellComponent(pos(a[0], a[1]), null);
			if (comp instanceof NdButton) fireCell(pos(a[0], a[1]), new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	void motion(MouseEvent e) {
		if (prov == null) return;
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && resizeCol >= 0) {
			resizer.setColWidth(colPos(resizeCol), Math.max(0, resizeW + e.getX() - resizeX));
			readSizes();
			liveBounds();
			repaint();
		} else if (e.getID() == MouseEvent.MOUSE_MOVED) {
			place();
			setCursor(Cursor.getPredefinedCursor(resizeHit(e.getX(), e.getY()) >= 0 ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
		}
	}

	void key(KeyEvent e) {
		char ch = e.getKeyChar();
		if (e.getID() == KeyEvent.KEY_TYPED && ch >= ' ' && ch != 127 && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown())
			startEdit(String.valueOf(ch));
	}

	// an editable label in the focus cell is edited in an overlaid TextField
	void startEdit(String typed) {
		if (prov == null || focusRow < 0 || editPos != null) return;
		NdGridCellPos p = focusPos();
		Component comp = prov.getCellComponent(p, null);
		if (!(comp instanceof NdLabel) || !((NdLabel) comp).isEditable()) return;
		place();
		int[] a = anchor(hr + focusRow, hc + focusCol);
		String t = typed != null ? typed : ((NdLabel) comp).getText();
		editPos = p;
		editor = new TextField(t == null ? "" : t);
		editor.setBounds(rect(a[0], a[1]));
		class Commit extends FocusAdapter implements ActionListener {
			public void actionPerformed(ActionEvent e) { commit(); requestFocus(); }
			public void focusLost(FocusEvent e) { if (!e.isTemporary()) commit(); }
		}
		Commit cm = new Commit();
		editor.addActionListener(cm);
		editor.addFocusListener(cm);
		add(editor, 0);
		editor.requestFocus();
		editor.setCaretPosition(editor.getText().length());
	}

	void commit() {
		if (editPos == null) return;
		NdGridCellPos p = editPos;
		TextField tf = editor;
		editPos = null;
		editor = null;
		String t = tf.getText();
		if (tf.getParent() == this) remove(tf);
		Component comp = prov.getCellComponent(p, null);
		if (comp instanceof NdLabel) ((NdLabel) comp).setText(t);
		fireCell(p, new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, t));
		repaint();
	}

	void placeLive() {
		Component comp = null;
		if (prov != null && focusRow >= 0 && focusRow < br && focusCol < bc) {
			if (!bound) readGeom();
			comp = prov.getCellComponent(focusPos(), null);
		}
		if (!(comp instanceof NdCombo)) comp = null;
		if (comp != live) {
			if (live != null && live.getParent() == this) remove(live);
			live = comp;
			if (comp != null) {
				add(comp);
				comp.requestFocus();
			}
		}
		liveBounds();
	}

	void liveBounds() {
		if (live == null) return;
		place();
		int[] a = anchor(hr + focusRow, hc + focusCol);
		live.setBounds(rect(a[0], a[1]));
		live.setVisible(!clip(a[0], a[1]).isEmpty());
		live.repaint();
	}
}
