// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Window;
import java.awt.event.MouseEvent;

import COM.neurondata.ui.grids.NdTree;

// The current control fills the left part, a 20-pixel arrow the right; a click drops the component down in a window.
public class NdCombo extends NdControl {
	private NdControl current;
	private Dimension maxSize;
	private Window win;

	public NdCombo() {
		NdLabel l = new NdLabel();
		l.setBackground(Color.white);
		current = l;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		setFocusable(true);
	}

	public NdControl getCurrentControl() { return current; }
	public void setCurrentControl(NdControl c) { current = c; repaint(); }
	public void setMaxDropDownComponentSize(Dimension d) { maxSize = d; }

	public Component getDropDownComponent() { return null; }
	public Dimension getDropDownComponentSize(Dimension cSize, Dimension pSize) {
		return new Dimension(Math.max(cSize.width, pSize.width), Math.min(pSize.height, 200));
	}
	public void activateDropDownComponent() {}
	public void deactivateDropDownComponent() {}

	public void requestStartEdit() {
		if (win != null || !isShowing()) return;
		activateDropDownComponent();
		Component c = getDropDownComponent();
		if (c == null) return;
		Dimension d = getDropDownComponentSize(getSize(), c.getPreferredSize());
		if (maxSize != null) d = new Dimension(Math.min(d.width, maxSize.width), Math.min(d.height, maxSize.height));
		if (c instanceof NdTree) {
			ScrollPane sp = new ScrollPane();
			sp.add(c);
			c = sp;
		}
		Container top = getParent();
		while (top != null && !(top instanceof Window)) top = top.getParent();
		win = new Window((Window) top);
		win.add(c);
		Point p = getLocationOnScreen();
		win.setBounds(p.x, p.y + getSize().height, d.width, d.height);
		win.setVisible(true);
	}

	public void requestEndEdit() { closeDropDown(); }

	void closeDropDown() {
		if (win == null) return;
		Window w = win;
		win = null;
		w.setVisible(false);
		w.removeAll();
		w.dispose();
		deactivateDropDownComponent();
	}

	public void removeNotify() {
		closeDropDown();
		super.removeNotify();
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocus();
			if (win != null) closeDropDown();
			else requestStartEdit();
		}
		super.processMouseEvent(e);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		int aw = Math.min(20, d.width);
		if (current != null) {
			current.setSize(d.width - aw, d.height);
			Graphics cg = g.create(0, 0, d.width - aw, d.height);
			current.paint(cg);
			cg.dispose();
		}
		int x = d.width - aw;
		g.setColor(Color.lightGray);
		g.fillRect(x, 0, aw, d.height);
		g.draw3DRect(x, 0, aw - 1, d.height - 1, true);
		g.setColor(Color.black);
		int cx = x + aw / 2, cy = d.height / 2;
		g.fillPolygon(new int[] { cx - 4, cx + 5, cx }, new int[] { cy - 2, cy - 2, cy + 3 }, 3);
	}
}
