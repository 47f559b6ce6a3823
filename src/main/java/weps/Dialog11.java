/*
 * Edits four email settings kept in Global.configData: the sender address, the SMTP host, and the
 * destination addresses for help and for bug reports. The fields are filled from the configuration
 * at the end of construction and again before every display. Ok trims and stores all four values,
 * calls writeConfig and hides the dialog, with no validation of the text. Cancel and closing the
 * window hide without storing anything. Layout is absolute, and addNotify enlarges the dialog by
 * its border insets once.
 */
package weps;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Dialog11 extends JDialog
{

    /**
     * Builds a fixed-position 320x360 panel with four label and field pairs plus Ok and Cancel,
     * then wires the listeners and loads the current settings.
     */
    public Dialog11(Frame parent)
    {
        super(parent);
        getContentPane().setLayout(null);
        setSize(320, 360);
        setVisible(false);
        emailJPanel.setLayout(null);
        getContentPane().add(emailJPanel);
        emailJPanel.setBounds(0, 0, 320, 360);
        emailSenderLabel.setText("Email address of sender:");
        emailJPanel.add(emailSenderLabel);
        emailSenderLabel.setBounds(12, 36, 245, 24);
        emailJPanel.add(emailSenderTF);
        emailSenderTF.setBounds(19, 60, 254, 23);
        SMTPaddressLabel.setText("SMTP mailhost Internet address:");
        emailJPanel.add(SMTPaddressLabel);
        SMTPaddressLabel.setBounds(12, 96, 276, 19);
        // This initial text is overwritten by initEmailPanel at the end of the constructor, so the
        // configured value is what appears.
        SMTPaddressTF.setText("mailhost.example");
        emailJPanel.add(SMTPaddressTF);
        SMTPaddressTF.setBounds(19, 120, 254, 23);
        emailHelpLabel.setText("Email destination address for WEPS help:");
        emailJPanel.add(emailHelpLabel);
        emailHelpLabel.setBounds(12, 156, 264, 24);
        emailJPanel.add(emailHelpTF);
        emailHelpTF.setBounds(19, 180, 254, 24);
        emailBugLabel.setText("Email destination address for WEPS bug reports:");
        emailJPanel.add(emailBugLabel);
        emailBugLabel.setBounds(12, 216, 276, 24);
        emailJPanel.add(emailBugTF);
        emailBugTF.setBounds(19, 240, 254, 24);
        OkButton.setText("Ok");
        emailJPanel.add(OkButton);
        OkButton.setBounds(56, 307, 60, 29);
        CancelButton.setText("Cancel");
        emailJPanel.add(CancelButton);
        CancelButton.setBounds(160, 307, 84, 28);
        setTitle("Email settings");
 
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        OkButton.addActionListener(lSymAction);
        CancelButton.addActionListener(lSymAction);

        // Loading here as well as in show() means the fields already hold stored values if the
        // dialog is displayed by another route.
        initEmailPanel();
    }

    public Dialog11(Frame parent, boolean modal)
    {
        this(parent);
        setModal(modal);
    }


    public void addNotify()
    {
		// Reads the size before the peer exists so the insets, known only afterwards, can be added
		// to it. A 320x360 dialog with insets of 25 top and 3 elsewhere becomes 326x388.
		Dimension d = getSize();
		super.addNotify();
		if(fComponentsAdjusted)
	    	return;
			// Adjust components according to the insets
			Insets insets = this.getInsets();
			setSize(insets.left + insets.right + d.width, insets.top 
		    	+ insets.bottom + d.height);
			Component[] components = getComponents();
			for(int i = 0; i < components.length; i++)
			{
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
		
		        }

		   // Marks the adjustment as done so later addNotify calls do not enlarge the dialog
		   // again.
		   fComponentsAdjusted = true; 
    }
	
    boolean fComponentsAdjusted = false;
    public Dialog11(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }

    public void show()
    {
        // Refreshes from the configuration each time, discarding edits from a previous display
        // that was closed without Ok.
        initEmailPanel();
        super.show();
    }
    public void setVisible(boolean b)
    {
        if(b)
        {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
            // Centers over the parent. A parent at y=0 with height 600 and this 360-high dialog
            // gives y = (600 - 360) / 2 = 120.
            setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
        }
        super.setVisible(b);
    }

    JPanel emailJPanel = new JPanel();
    JLabel emailSenderLabel = new JLabel();
    JTextField emailSenderTF = new JTextField();
    JLabel SMTPaddressLabel = new JLabel();
    JTextField SMTPaddressTF = new JTextField();
    JLabel emailHelpLabel = new JLabel();
    JTextField emailHelpTF = new JTextField();
    JLabel emailBugLabel = new JLabel();
    JTextField emailBugTF = new JTextField();
    JButton OkButton = new JButton();
    JButton CancelButton = new JButton();
    static class SymWindow extends WindowAdapter
    {

        SymWindow(Dialog11 adaptee)
        {
            this.adaptee = adaptee;
        }

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if(object == adaptee)
            	adaptee.Dialog11_WindowClosing(event);
        }

        /**
         * The dialog whose closing events are handled; events from any other source are ignored.
         */
        private final Dialog11 adaptee;
    
    }

    void Dialog11_WindowClosing(WindowEvent event)
    {
        setVisible(false);
    }

    class SymAction implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if(object == OkButton)
                OkButton_ActionPerformed(event);
            else if(object == CancelButton)
                CancelButton_ActionPerformed(event);
        }

    }

    void OkButton_ActionPerformed(ActionEvent event)
    {
		// Trimming drops leading and trailing spaces typed around an address, so " host " is
		// stored as "host".
		Global.configData.setConfigData(ConfigData.SMTPaddress, SMTPaddressTF.getText().trim());
		Global.configData.setConfigData(ConfigData.EmailBug,emailBugTF.getText().trim());
		Global.configData.setConfigData(ConfigData.EmailHelp,emailHelpTF.getText().trim());
		Global.configData.setConfigData(ConfigData.EmailSender,emailSenderTF.getText().trim());	
		// save the configuration option setting    	 	
		Global.configData.writeConfig();
		setVisible(false);
    }
	/**
	 * Hides first and then reloads, so discarded edits are gone both from the fields and from the
	 * next display.
	 */
	void CancelButton_ActionPerformed(ActionEvent event)
    {
        setVisible(false);
        initEmailPanel();
    }
    /**
     * Fills the four fields from the configuration and nothing else; Ok is the only path that
     * writes them back.
     */
    private void initEmailPanel()
    {
		SMTPaddressTF.setText(Global.configData.getConfigData(ConfigData.SMTPaddress));
		emailBugTF.setText(Global.configData.getConfigData(ConfigData.EmailBug));
		emailHelpTF.setText(Global.configData.getConfigData(ConfigData.EmailHelp));
		emailSenderTF.setText(Global.configData.getConfigData(ConfigData.EmailSender));
    }
}
