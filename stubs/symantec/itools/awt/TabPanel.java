// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

/** Tabbed panel: the i-th added component is the page of tab i; one component may serve several tabs. */
public class TabPanel extends BaseTabbedPanel
{
	Vector<Component> pages = new Vector<Component>();

	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, -1);
		pages.addElement(comp);
		showCurrent();
	}

	public void removeAllTabPanels()
	{
		pages.removeAllElements();
		removeAll();
		current = 0;
		repaint();
	}

	protected void showCurrent()
	{
		Component page = current < pages.size() ? pages.elementAt(current) : null;
		for (Component c : getComponents())
			c.setVisible(c == page);
		doLayout();
		validate();
	}

	public void doLayout()
	{
		Dimension d = getSize();
		int th = tabHeight();
		for (Component c : getComponents())
			c.setBounds(3, th + 2, d.width - 6, d.height - th - 5);
	}
}
