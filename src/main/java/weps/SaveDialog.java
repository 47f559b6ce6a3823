/*
 * A yes/no question dialog built on MsgDialog. The button handlers record the answer in yesNo and
 * hide the dialog, so a caller shows it modally and then reads isYes. Events arrive through the
 * AWT 1.0 handleEvent path.
 */
package weps;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

public class SaveDialog extends MsgDialog {
    boolean yesNo;
    Frame parent;
    Button yesButton;
    Button noButton;
    Label label1;

    public boolean isYes() {
	return yesNo;
    }

    public void yesButton_Clicked(Event event)
    {
	yesNo = true;
	setVisible(false);
    }

    public void noButton_Clicked(Event event)
    {
	yesNo = false;
	setVisible(false);
    }

    public SaveDialog(Frame parent, boolean modal) {
	super(parent, modal, "Do you want to save data?");
	this.parent = parent;
    }

    public SaveDialog(Frame parent, String title, boolean modal) {
	this(parent, modal);
	setTitle(title);
    }

    public SaveDialog(Frame parent, String title, boolean modal,
	String msg) {
	this(parent, title, modal);
	setMsg(msg);
    }

    public synchronized void show() {
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();
		// Centres the dialog over its parent. For example, a parent at x 100 with width 400 and a
		// 200-wide dialog gives x = 100 + (400 − 200) / 2 = 200.
		setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
		bounds.y + (bounds.height - abounds.height)/2);
		super.show();
    }

    public boolean handleEvent(Event event)
    {
	// Closing the window hides it without changing yesNo, so isYes returns the last answer, or
	// false if none was given.
	if (event.id == Event.WINDOW_DESTROY) {
		setVisible(false);
		return true;
	}

	if (event.target == noButton && event.id == Event.ACTION_EVENT) {
		noButton_Clicked(event);
	}

	if (event.target == yesButton && event.id == Event.ACTION_EVENT) {
		yesButton_Clicked(event);
	}

	return super.handleEvent(event);
    }

}
