/*
 * A modal dialog that asks for a project name and creates a directory of that name under the
 * current directory. OK calls mkdir. If that fails, a SaveDialog asks whether to replace the
 * project. On success or a yes, the name is stored and the dialog hides. Cancel stores null and
 * hides. A caller shows the dialog and reads getProjectName after setVisible(true) returns.
 * Closing the window leaves projectName unchanged.
 */
package weps;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class SaveProjectDialog extends Dialog {
    String projectName;
    Frame parent;

    public SaveProjectDialog(Frame parent) {
	// Modal by default; the two-argument constructor can change this afterwards.
	super(parent, true);
	this.parent = parent;
	setLayout(null);
	setSize(355,131);
	setVisible(false);
	add(nameTF);
	nameTF.setBounds(152,26,158,26);
	button1.setLabel("OK");
	add(button1);
	button1.setBackground(Color.lightGray);
	button1.setBounds(92,78,69,24);
	button2.setLabel("Cancel");
	add(button2);
	button2.setBackground(Color.lightGray);
	button2.setBounds(194,78,69,24);
	label1.setText("Project Name:");
	add(label1);
	label1.setBounds(45,26,89,26);
	setTitle("Save Project");
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		button2.addActionListener(lSymAction);
    }

    public SaveProjectDialog(Frame parent, boolean modal) {
	this(parent);
	setModal(modal);
    }

    public String getProjectName() {
	return projectName;
    }

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Runs only once, so repeated addNotify calls do not shift the components again.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();

		// Grows the dialog by the insets, so the 355 × 131 client layout keeps its size.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

    public SaveProjectDialog(Frame parent, String title, boolean modal) {
	this(parent, modal);
	setTitle(title);
    }

    public void setVisible(boolean b) {
	if (b) {
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		// Centres the dialog over its parent on each show, using the same centring as SaveDialog.
		setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
		 bounds.y + (bounds.height - abounds.height)/2);
	}
	super.setVisible(b);
    }

	TextField nameTF = new TextField();
	Button button1 = new Button();
	Button button2 = new Button();
	Label label1 = new Label();

    static class SymWindow extends WindowAdapter {
	private final SaveProjectDialog dialog;
	SymWindow(SaveProjectDialog dialog) {
	    this.dialog = dialog;
	}

	public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    if (object == dialog) {
		dialog.SaveProjectDialog_WindowClosing(event);
	    }
	}

    }

    void SaveProjectDialog_WindowClosing(WindowEvent event) {
	this.setVisible(false);
    }

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// One listener handles both buttons and dispatches on the event source.
			if (object == button1)
				button1_ActionPerformed(event);
			else if (object == button2)
				button2_ActionPerformed(event);
		}
	}

    void button1_ActionPerformed(ActionEvent event)
    {
	button1_ActionPerformed_Interaction1(event);
    }

    void button1_ActionPerformed_Interaction1(ActionEvent event)
    {
	try {
	    String tempName = nameTF.getText();
            File projectDir = new File(Global.getCurrentDir()
                + tempName);
            // mkdir returns false for an existing directory and also for any other failure, and
            // every failure leads to the replace question.
            if(!projectDir.mkdir()) {
                SaveDialog md = new SaveDialog (parent, "save",
                   true,
                   "The project already exists. Do you want to replace it?");
                md.setVisible (true);
                // Answering no returns with projectName unchanged and the dialog still open, so
                // the user can type another name.
                if(!md.isYes ()) return;
            }
	    // A yes answer only records the name; no existing files are removed here.
	    projectName = tempName;
	    this.setVisible(false);
	} catch (Exception e) {
	}
    }

    void button2_ActionPerformed(ActionEvent event)
    {
	button2_ActionPerformed_Interaction1(event);
    }

    void button2_ActionPerformed_Interaction1(ActionEvent event)
    {
	try {
		// Null tells the caller that the save was cancelled.
		projectName = null;
	    this.setVisible(false);
	} catch (Exception e) {
	}
    }

}
