/*
 * Lets the user choose which output items to display, using check boxes supplied by
 * Global.configData.getOutputCheckBoxes. The choices are stored in the OutputDisplayFlags setting
 * as a string with one '1' or '0' per box, in array order. Each show decodes that string into the
 * boxes; Ok encodes the boxes back, writes the configuration and hides the dialog. Cancel and
 * window closing only hide, and the next show overwrites any unsaved changes from the stored
 * string.
 */
package weps;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class UserOutputDialog extends JDialog
{

	public UserOutputDialog( Frame parent )
	{
		super( parent );
        getContentPane().setLayout(null);
		setSize(600,300);
		setVisible(false);
        userOutputJPanel.setLayout(null);
		getContentPane().add( userOutputJPanel );
		userOutputJPanel.setBounds(0,0,600,300);
		OKJButton.setText("Ok");
		userOutputJPanel.add( OKJButton );
		OKJButton.setBounds(120,247,73,25);
		CancelJButton.setText("Cancel");
		userOutputJPanel.add( CancelJButton );
		CancelJButton.setBounds(252,247,84,25);
        setTitle("User Output Options");

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		OKJButton.addActionListener( lSymAction );
		CancelJButton.addActionListener( lSymAction );
        // Called after the panel exists because the boxes are laid out and added to
        // userOutputJPanel there; their selection is first set from the configuration when show
        // runs.
        optionCB = getOptionCheckBoxes();
	}

	public UserOutputDialog( Frame parent, boolean modal )
	{
		this( parent );
		setModal( modal );
	}

    private JCheckBox[] getOptionCheckBoxes() {
        String currentState = new String();
        JCheckBox[] tempCB = Global.configData.getOutputCheckBoxes();
        int count = tempCB.length;
        for (int i = 0; i < count; i++) {
            // Boxes stack 33 pixels apart from y=22, so the third box (i=2) sits at y=88.
            tempCB[i].setBounds(36,22 + i*33,300,27);
            userOutputJPanel.add( tempCB[i] );
            //  recall checkbox state string
           if(tempCB[i].isSelected()){
                currentState = currentState +"1";
            }else{
                currentState = currentState +"0";
            }
        }
        return tempCB;
    }

    private void getOptionCheckBoxesSelectionStatus() {
        String currentState = new String();
        // The flag string must have at least as many characters as there are boxes, or charAt
        // throws StringIndexOutOfBoundsException.
        String tempAllOutButtonStatus = Global.configData.getConfigData(ConfigData.OutputDisplayFlags);
        boolean thisSelected = false;
        int count = optionCB.length;
        for (int i = 0; i < count; i++) {
            // Only '1' selects a box and any other character clears it; for "101", boxes 0 and 2
            // are selected and box 1 is not.
            thisSelected = tempAllOutButtonStatus.charAt(i) == '1';
            optionCB[i].setSelected(thisSelected);
            //  recall checkbox state string
           if(optionCB[i].isSelected()){
                currentState = currentState +"1";
            }else{
                currentState = currentState +"0";
            }
        }
    }

    private void setOptionsCheckBoxesSelectionStatus() {
        String currentState = new String();
        int count = optionCB.length;
        // Encodes in array order so positions line up with the decoding in
        // getOptionCheckBoxesSelectionStatus; boxes selected, cleared, selected give "101".
        for (int i = 0; i < count; i++) {
          if(optionCB[i].isSelected()){
                currentState = currentState +"1";
            }else{
                currentState = currentState +"0";
            }
        }
        // Updates only the in-memory setting; OkButton_ActionPerformed writes it out afterwards.
        Global.configData.setConfigData(ConfigData.OutputDisplayFlags, currentState);
    }

    private void initUserOutputDialog() {
        getOptionCheckBoxesSelectionStatus();
    }

    /**
     * Makes the dialog displayable and adjusts its size and components for the insets.
     */
    public void addNotify()
	{
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // Guard against a second addNotify growing the window and shifting the components again.
        if(fComponentsAdjusted) {
            return;
        }
        // Adjust components according to the insets
        Insets insets = getInsets();
        // The window grows by the insets so the 600x300 content area stays the same size, and each
        // child then moves by the left and top insets.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    public UserOutputDialog( Frame parent, String title, boolean modal ) {
        this( parent, modal );
        setTitle(title);
	}

    /**
     * Reloads the output options into the check boxes before showing the dialog.
     */
    public void show() {
        // Reached from setVisible(true) as well, so every opening reloads the stored flags.
        initUserOutputDialog();  // transfer data to the components
        super.show();
    }

    public void setVisible(boolean b)
	{
		  if (b)
		  {
				Rectangle bounds = getParent().getBounds();
				Rectangle abounds = getBounds();

				// Centers on the owner: an owner at (0,0) sized 1000x700 puts this 600x300 dialog
				// at (200,200).
				setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
					 bounds.y + (bounds.height - abounds.height)/2);
		  }
          super.setVisible(b);
	}

    JPanel userOutputJPanel = new JPanel();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();
    /**
     * Assigned at the end of the constructor and null until then.
     */
    JCheckBox[] optionCB;

    static class SymWindow extends WindowAdapter {
        private final UserOutputDialog dialog;
        SymWindow(UserOutputDialog dialog) {
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.UserOutputDialog_WindowClosing(event);
        }
    }

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == OKJButton)
				OkButton_ActionPerformed(event);
			else if (object == CancelJButton)
				cancelButton_ActionPerformed(event);
		}
	}

    void UserOutputDialog_WindowClosing(WindowEvent event) {
        setVisible(false);     // hide the dialog
      }
	void OkButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
       setOptionsCheckBoxesSelectionStatus();
       Global.configData.writeConfig();
       this.setVisible(false);     // hide the dialog
	}

	void cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		// No reload here; the next show restores the boxes from OutputDisplayFlags.
		this.setVisible(false);     // hide the dialog
     }

}
