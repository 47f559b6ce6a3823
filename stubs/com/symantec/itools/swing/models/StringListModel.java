// Stands in for Symantec's itools library.
package com.symantec.itools.swing.models;

import javax.swing.AbstractListModel;

public class StringListModel extends AbstractListModel<String>
{
	protected String[] items = new String[0];

	public void setItems(String[] s)
	{
		int old = items.length;
		items = s == null ? new String[0] : s;
		if (old > 0) fireIntervalRemoved(this, 0, old - 1);
		if (items.length > 0) fireIntervalAdded(this, 0, items.length - 1);
	}

	public int getSize() { return items.length; }
	public String getElementAt(int i) { return items[i]; }
}
