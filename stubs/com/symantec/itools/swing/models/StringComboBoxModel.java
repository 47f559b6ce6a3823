// Stands in for Symantec's itools library.
package com.symantec.itools.swing.models;

import javax.swing.ComboBoxModel;

public class StringComboBoxModel extends StringListModel implements ComboBoxModel<String>
{
	Object selected;

	public void setSelectedItem(Object o)
	{
		selected = o;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() { return selected; }
}
