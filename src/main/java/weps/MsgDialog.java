/*
 * Abstract yes/no prompt dialog. The constructor lays out an attention image, a wrapping message
 * label and two buttons at fixed pixel positions, and show centers the dialog on its parent.
 * handleEvent routes old-style AWT action events from the buttons to the two abstract handlers
 * that subclasses implement.
 */
package weps;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public abstract class MsgDialog	
	extends Dialog
{



	public abstract void yesButton_Clicked(Event event);
	public abstract void noButton_Clicked(Event event);

	public MsgDialog(Frame parent, boolean modal, String message) {
		// 1st statement inside constructor must be call to super()
		super(parent, modal);

		// Null layout, so the setBounds calls below give each component's absolute position in the
		// 450x108 window.
		setLayout(null);
		setBackground(Color.lightGray);
		setSize(450, 108);
		setVisible(false);
		try
			{
			imageViewer1.setImageURL(RelativeURL.getURL("images/attention.gif"));
			}
		catch (MalformedURLException error) {}
		catch (PropertyVetoException e) {}
		add(imageViewer1);
		imageViewer1.setBounds(18,30,36,36);
		yesButton.setLabel(" Yes ");
		add(yesButton);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		yesButton.setBounds(129,70,79,22);
		add(label1);
		label1.setBounds(71,34,356,35);
		noButton.setLabel("  No  ");
		add(noButton);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		noButton.setBounds(242,70,79,22);
		setTitle("MsgDialog");

		try
			{
			label1.setText(message);
			}
		catch (Exception e) {}
		
	}

	public MsgDialog(Frame parent, String title, boolean modal, String message) {

		this(parent, modal, message);
		setTitle(title);
	}
	public synchronized void show() {

		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		// Centers on the parent: a 450x108 dialog over a parent at (100,100) sized 800x600 lands
		// at (275,346).
		setLocation(bounds.x + (bounds.width - abounds.width) / 2,
			bounds.y + (bounds.height - abounds.height)/2);
		
		super.show();
	}
	public void setMsg(String msg)
		{
		try
			{label1.setText(msg);}
		catch (Exception e) {}
		}
	
	public boolean handleEvent(Event event) {

		// Closing the window only hides it and returns true, so the event is not passed on to
		// Dialog.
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
		// Button clicks still reach Dialog after the subclass handler has run.
		return super.handleEvent(event);
	}

	ImageViewer imageViewer1 = new ImageViewer();
	Button yesButton = new Button();
	WrappingLabel label1 = new WrappingLabel();
	Button noButton = new Button();
}
