// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class NdButton extends NdControl {
	private String label = "", pushedLabel;
	private Image image;
	private int alignment = 2;
	private boolean pressed;
	private ActionListener listener;

	public NdButton() { enableEvents(AWTEvent.MOUSE_EVENT_MASK); }
	public NdButton(Image img) { this(); load(img); image = img; }

	public void setLabel(String s) { label = s; repaint(); }
	public void setPushedLabel(String s) { pushedLabel = s; }
	public void setAlignment(int a) { alignment = a; }
	public void addActionListener(ActionListener l) { listener = AWTEventMulticaster.add(listener, l); }

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : DEFAULT_FONT);
		if (image != null) return new Dimension(image.getWidth(null) + 6, image.getHeight(null) + 6);
		return new Dimension(fm.stringWidth(label) + 10, fm.getHeight() + 6);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		Color bg = getBackground() != null ? getBackground() : Color.lightGray;
		g.setColor(bg);
		g.fillRect(0, 0, d.width, d.height);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, !pressed);
		int off = pressed ? 1 : 0;
		if (image != null) {
			g.drawImage(image, (d.width - image.getWidth(null)) / 2 + off, (d.height - image.getHeight(null)) / 2 + off, null);
			return;
		}
		String s = pressed && pushedLabel != null ? pushedLabel : label;
		if (s == null) return;
		g.setFont(fontFor(g));
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(s);
		int x = alignment == 1 ? 4 : alignment == 3 ? d.width - w - 4 : (d.width - w) / 2;
		g.setColor(!isEnabled() ? Color.gray : getForeground() != null ? getForeground() : Color.black);
		g.drawString(s, x + off, (d.height - fm.getHeight()) / 2 + fm.getAscent() + off);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
			pressed = true;
			repaint();
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
			pressed = false;
			repaint();
			if (contains(e.getX(), e.getY()) && listener != null)
				listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
		}
		super.processMouseEvent(e);
	}
}
