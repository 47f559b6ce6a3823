// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;

/** A row of tabs over a bordered page area; a click selects a tab and fires "currentPanelNdx". */
public class BaseTabbedPanel extends Panel
{
	protected String[] labels = new String[0];
	protected int current;
	PropertyChangeSupport tabListeners = new PropertyChangeSupport(this);

	public BaseTabbedPanel()
	{
		setLayout(null);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addCurrentTabListener(PropertyChangeListener l) { tabListeners.addPropertyChangeListener(l); }

	public void setPanelLabels(String[] l) throws PropertyVetoException { labels = l; repaint(); }

	public int getCurrentPanelNdx() { return current; }

	public void setCurrentPanelNdx(int i) throws PropertyVetoException
	{
		int old = current;
		current = i;
		showCurrent();
		repaint();
		tabListeners.firePropertyChange("currentPanelNdx", old, i);
	}

	/** Shows the page that goes with the current tab. */
	protected void showCurrent() {}

	protected int tabHeight()
	{
		return getFont() == null ? 22 : getFontMetrics(getFont()).getHeight() + 8;
	}

	int tabAt(int x, int y)
	{
		if (y >= tabHeight() || getFont() == null) return -1;
		FontMetrics fm = getFontMetrics(getFont());
		for (int i = 0, left = 2; i < labels.length; i++) {
			left += fm.stringWidth(labels[i]) + 16;
			if (x < left) return i;
		}
		return -1;
	}

	protected void processMouseEvent(MouseEvent e)
	{
		int i = tabAt(e.getX(), e.getY());
		if (e.getID() == MouseEvent.MOUSE_PRESSED && i >= 0 && i != current)
			try { setCurrentPanelNdx(i); } catch (PropertyVetoException x) {}
		super.processMouseEvent(e);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int th = tabHeight();
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		g.draw3DRect(0, th - 1, d.width - 1, d.height - th, true);
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0, x = 2; i < labels.length; i++) {
			int w = fm.stringWidth(labels[i]) + 16, lift = i == current ? 0 : 2;
			g.setColor(getBackground() == null ? Color.lightGray : getBackground());
			g.fillRect(x, lift, w, th - lift + (i == current ? 1 : 0));
			g.draw3DRect(x, lift, w - 1, th + 4, true);
			if (i == current) g.fillRect(x + 1, th - 1, w - 2, 3);
			g.setColor(getForeground());
			g.drawString(labels[i], x + 8, lift + 4 + fm.getAscent());
			x += w;
		}
		super.paint(g);
	}
}
