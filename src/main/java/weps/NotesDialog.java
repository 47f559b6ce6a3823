/*
 * Notes editor made of a text area and an OK button laid out in absolute pixels. Inner listener
 * classes route window-closing, OK and text-change events to handler methods on the dialog.
 * getNotes and setNotes read and fill the text area, and saveNotes writes its text to a notes file
 * in the current project folder. Every edit sets the global data-changed flag.
 */
package weps;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class NotesDialog extends Dialog
{
	public NotesDialog(Frame parent, boolean modal)
	{
		// Let Dialog do its initialization.
		super(parent, modal);

		setLayout(null);
		setSize(400,270);
		setVisible(false);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(Color.lightGray);
		okButton.setBounds(159,229,81,23);
		add(notesTA);
		notesTA.setBounds(0,0,399,218);
		setTitle("Edit Notes");

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		NotesDialogSymAction lNotesDialogSymAction = new NotesDialogSymAction();
		okButton.addActionListener(lNotesDialogSymAction);
		NotesDialogSymText lNotesDialogSymText = new NotesDialogSymText();
		notesTA.addTextListener(lNotesDialogSymText);
		//}}
	}

	/**
	 * Insets exist only once the peer is created, so the size is read before super.addNotify and
	 * then grown by the insets. With insets left 4, right 4, top 23 and bottom 4, the 400x270
	 * window becomes 408x297 and the OK button moves from (159,229) to (163,252).
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		super.addNotify();
		
		// The flag stops a later addNotify, after the peer is recreated, from growing the window
		// and shifting the components a second time.
		if (fComponentsAdjusted)
			return;
		
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
			{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
			}
		fComponentsAdjusted = true;
	}
	
	// Used by addNotify
	boolean fComponentsAdjusted = false;

	public NotesDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public String getNotes()
		{ return( notesTA.getText()); }

	public void setNotes(String notes)
		{ notesTA.setText(notes); }

	/**
	 * Overwrites notes.txt in the current project folder. A failure is shown in a message.
	 */
	public void saveNotes() {
		
		try
			{
			// The path is the current dir and the project name joined with no separator between
			// them, then /notes.txt; FileWriter replaces any existing file.
			PrintWriter out =
				new PrintWriter(new BufferedWriter
				(new FileWriter(Global.getCurrentDir() + Global.getCurrentProject() + "/notes.txt")));
			out.write(notesTA.getText());
			out.close();
			}
		catch (Exception e) {
			new AttentionDialog(Global.getMainFrame(), "Notes not saved", "The notes could not be saved: " + e.getMessage(), "images/attention.gif").show();
			}
		}
		
	public void setVisible(boolean b) {
    // Centering is redone on each show, so the dialog follows the parent if the parent has moved.
    if (b) {
      // Center on the parent window.
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();
      setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
        bounds.y + (bounds.height - abounds.height)/ 2);
    }
    
    super.setVisible(b);
  }

	//{{DECLARE_CONTROLS
	Button okButton = new Button();
	TextArea notesTA = new TextArea();
	//}}

	class SymWindow extends WindowAdapter
	{
		private final NotesDialog dialog;

		SymWindow(NotesDialog dialog) {
			this.dialog = dialog;
		}

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}
	}

	void Dialog1_WindowClosing(WindowEvent event)
	{
		// Close the dialog.
		setVisible(false);
	}

	class NotesDialogSymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_ActionPerformed(event);
		}
	}

	void okButton_ActionPerformed(ActionEvent event)
	{
		okButton_ActionPerformed_Interaction1(event);
	}

	void okButton_ActionPerformed_Interaction1(ActionEvent event)
	{
		// Hide the notes dialog box
		setVisible(false);
	}

	class NotesDialogSymText implements TextListener
	{
		public void textValueChanged(TextEvent event)
		{
			Object object = event.getSource();
			if (object == notesTA)
				notesTA_TextValueChanged(event);
		}
	}

	void notesTA_TextValueChanged(TextEvent event)
	{
		notesTA_TextValueChanged_Interaction1(event);
	}

	void notesTA_TextValueChanged_Interaction1(TextEvent event)
	{
		try {
			
			// Any change to the text marks the program's data as changed.
			Global.setDataChanged(true);
	    }
		catch (Exception e)
		{
		}
	}


}
