package weps;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;

/** Non-modal notice shown while a report is being sent. */
public class Dialog10 extends Dialog {

	public Dialog10(Frame parent) {
		super(parent, "Sending", false);
		setLayout(new BorderLayout());
		add("Center", new Label("  Sending the email message, please wait...  "));
	}
}
