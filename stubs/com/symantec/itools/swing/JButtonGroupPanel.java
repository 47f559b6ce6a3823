// Stands in for Symantec's itools library.
package com.symantec.itools.swing;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/** Panel whose buttons form one group; getSelection returns the selected button. */
public class JButtonGroupPanel extends JPanel
{
	ButtonGroup group = new ButtonGroup();

	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		if (comp instanceof AbstractButton) group.add((AbstractButton) comp);
	}

	public void remove(int index)
	{
		if (getComponent(index) instanceof AbstractButton) group.remove((AbstractButton) getComponent(index));
		super.remove(index);
	}

	public void setSelection(AbstractButton b, boolean selected) { group.setSelected(b.getModel(), selected); }

	public AbstractButton getSelection()
	{
		for (Component c : getComponents())
			if (c instanceof AbstractButton && ((AbstractButton) c).isSelected()) return (AbstractButton) c;
		return null;
	}
}
