// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

/** Check box whose state is an int: 1 checked, 0 not. */
public class StateCheckBox extends JCheckBox
{
	public StateCheckBox()
	{
		setBorder(BorderFactory.createEmptyBorder());
		setMargin(new java.awt.Insets(0, 0, 0, 0));
	}

	public int getState() { return isSelected() ? 1 : 0; }
	public void setState(int s) throws PropertyVetoException { setSelected(s == 1); }
}
