// Stands in for Symantec's itools library.
package symantec.itools.awt.util.dialog;

import java.awt.Frame;

public class ModalDialog extends DialogBox
{
	public ModalDialog(Frame parent, String title) { super(parent, title, true); }
}
