// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.grids;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

// Rows come from a fresh depth-first walk of the content provider on every paint and click.
public class NdTree extends NdGrid {
	static final int RH = 18, IND = 16;

	NdTreeContentProvider tprov;
	boolean colHeaders = true;
	Object selected;
	Vector treeListeners = new Vector();

	public NdTree() {
		vsb.setVisible(false);
		hsb.setVisible(false);
		setBlankColor(Color.white);
	}

	public void setTreeContentProvider(NdTreeContentProvider p) { tprov = p; }
	public NdTreeContentProvider getTreeContentProvider() { return tprov; }
	public void setShowColHeaders(boolean b) { colHeaders = b; }
	public Object getSelectedNode() { return selected; }
	public void selectNode(Object node) { selected = node; repaint(); }
	public void addNdTreeListener(NdTreeListener l) { treeListeners.addElement(l); }
	public void removeNdTreeListener(NdTreeListener l) { treeListeners.removeElement(l); }

	public void bind() {
		invalidate();
		Container p = getParent();
		if (p != null) p.validate();
		repaint();
	}

	Vector walk() {
		Vector v = new Vector();
		if (tprov != null) walk(tprov.getFirstRootNode(), 0, v);
		return v;
	}

	void walk(Object n, int depth, Vector v) {
		for (; n != null; n = tprov.getNextSiblingOfNode(n)) {
			v.addElement(new Object[] { n, Integer.valueOf(depth) });
			if (!tprov.isNodeLeaf(n) && tprov.isNodeExpanded(n)) walk(tprov.getFirstChildOfNode(n), depth + 1, v);
		}
	}

	public Dimension getPreferredSize() {
		Vector v = walk();
		int w = 60;
		for (int i = 0; i < v.size(); i++) {
			Object[] row = (Object[]) v.elementAt(i);
			Component c = tprov.getNodeComponent(row[0], null);
			w = Math.max(w, ((Integer) row[1]).intValue() * IND + IND + c.getPreferredSize().width + 4);
		}
		return new Dimension(w, Math.max(RH, v.size() * RH));
	}

	void place() {}

	void draw(Graphics g) {
		Dimension d = getSize();
		g.setColor(blank);
		g.fillRect(0, 0, d.width, d.height);
		Vector v = walk();
		for (int i = 0; i < v.size(); i++) {
			Object[] row = (Object[]) v.elementAt(i);
			Object n = row[0];
			int x = ((Integer) row[1]).intValue() * IND, y = i * RH;
			if (!tprov.isNodeLeaf(n)) {
				g.setColor(Color.gray);
				g.drawRect(x + 3, y + 4, 8, 8);
				g.setColor(Color.black);
				g.drawLine(x + 5, y + 8, x + 9, y + 8);
				if (!tprov.isNodeExpanded(n)) g.drawLine(x + 7, y + 6, x + 7, y + 10);
			}
			Component c = tprov.getNodeComponent(n, null);
			int w = c.getPreferredSize().width;
			c.setSize(w, RH);
			Graphics cg = g.create(x + IND, y, w, RH);
			c.paint(cg);
			cg.dispose();
			if (n == selected) {
				g.setColor(new Color(0, 0, 160, 70));
				g.fillRect(x + IND, y, w, RH);
			}
		}
	}

	void mouse(MouseEvent e) {
		if (e.getID() != MouseEvent.MOUSE_PRESSED || tprov == null) return;
		requestFocus();
		Vector v = walk();
		int i = e.getY() / RH;
		if (i < 0 || i >= v.size()) return;
		Object[] row = (Object[]) v.elementAt(i);
		Object n = row[0];
		int x = ((Integer) row[1]).intValue() * IND;
		boolean leaf = tprov.isNodeLeaf(n);
		if (!leaf && e.getX() >= x && e.getX() < x + IND) {
			toggle(n);
			return;
		}
		selected = n;
		repaint();
		if (e.getClickCount() >= 2) {
			if (!leaf) toggle(n);
			fireTree(2017);
		} else
			fireTree(2016);
	}

	void motion(MouseEvent e) {}
	void key(KeyEvent e) {}

	void toggle(Object n) {
		tprov.setNodeExpanded(n, !tprov.isNodeExpanded(n));
		bind();
	}

	void fireTree(int id) {
		Vector v = (Vector) treeListeners.clone();
		for (int i = 0; i < v.size(); i++) ((NdTreeListener) v.elementAt(i)).onTreeEvent(new NdTreeEvent(this, id));
	}
}
