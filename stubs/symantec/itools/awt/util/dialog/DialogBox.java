// Stands in for Symantec's itools library.
package symantec.itools.awt.util.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Dialog that centres on its parent when shown and closes from the close box. */
public class DialogBox extends Dialog
{
	public DialogBox(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
	}

	public void show()
	{
		if (!isDisplayable()) addNotify();
		setLocationRelativeTo(getParent());
		super.show();
	}
}
