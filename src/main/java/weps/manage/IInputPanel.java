package weps.manage;

import javax.swing.JPanel;

/** An input field of the management dialogs; the value passes as text. */
public abstract class IInputPanel extends JPanel {
	public abstract String getValue();
	public abstract void setValue(String v);
}
