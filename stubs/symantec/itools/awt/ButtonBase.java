// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/** Bevelled button, heavyweight so it shows in any container; a press then release inside fires an ActionEvent from the button. */
public class ButtonBase extends Canvas
{
	protected int bevelHeight = 2;
	protected Color borderColor;
	protected boolean pressed;
	ActionListener actionListener;

	public ButtonBase()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void setBevelHeight(int h) throws PropertyVetoException { bevelHeight = h; repaint(); }
	public int getBevelHeight() { return bevelHeight; }
	public void setBorderColor(Color c) throws PropertyVetoException { borderColor = c; repaint(); }
	public void addActionListener(ActionListener l) { actionListener = AWTEventMulticaster.add(actionListener, l); }

	public void setEnabled(boolean b) { super.setEnabled(b); repaint(); }

	protected void processMouseEvent(MouseEvent e)
	{
		if (isEnabled()) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				requestFocus();
				pressed = true;
				repaint();
			} else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
				pressed = false;
				repaint();
				if (contains(e.getPoint()) && actionListener != null)
					actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			}
		}
		super.processMouseEvent(e);
	}

	/** paint covers the whole button, so no clear first. */
	public void update(Graphics g) { paint(g); }

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		g.fillRect(0, 0, d.width, d.height);
		int b = borderColor == null ? 0 : 1;
		if (b > 0) {
			g.setColor(borderColor);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		for (int i = 0; i < bevelHeight; i++)
			g.draw3DRect(b + i, b + i, d.width - 2 * (b + i) - 1, d.height - 2 * (b + i) - 1, !pressed);
		int in = b + bevelHeight, off = pressed ? 1 : 0;
		paintFace(g, in + off, in + off, d.width - 2 * in, d.height - 2 * in);
		if (!isEnabled()) {
			g.setColor(new Color(192, 192, 192, 160));
			g.fillRect(in, in, d.width - 2 * in, d.height - 2 * in);
		}
	}

	/** Draws the face inside the bevel. */
	protected void paintFace(Graphics g, int x, int y, int w, int h) {}
}
