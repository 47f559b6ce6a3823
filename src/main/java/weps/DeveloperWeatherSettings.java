/*
 * Lets a developer name alternative CLIGEN daily weather and WINDGEN daily and subdaily wind
 * files, each with a checkbox saying whether it is used. Each time the dialog is shown, its fields
 * are loaded from Global.configData. Ok first checks that every checked file exists in the current
 * project directory. Only if all are found does it hide the dialog and store all six values back.
 * Cancel reloads the stored values and hides the dialog. An item listener on the daily wind
 * checkbox enables the subdaily row, and disables and unchecks it.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import symantec.itools.awt.WrappingLabel;

public class DeveloperWeatherSettings extends JDialog {

    /**
     * Places every widget at fixed pixel positions on a 600x300 panel, since both the content pane
     * and the panel have a null layout. The subdaily row starts disabled, and the listeners are
     * attached only after all widgets exist.
     */
    public DeveloperWeatherSettings(Frame parent) {
        super(parent);
        
        // Keeps the frame passed in so getCalledBy can return it later, separately from
        // getParent().
        this.setCalledBy(parent);
        getContentPane().setLayout(null);
        setSize(600,300);
        setVisible(false);
        developerWeatherJPanel.setLayout(null);
        getContentPane().add(developerWeatherJPanel);
        developerWeatherJPanel.setBounds(0,0,600,300);
        // setText on this label declares PropertyVetoException; a veto is swallowed, so the
        // warning text may simply stay unset.
        try {
           wrappingLabel2.setText("Important:        These flags are for developers only. Please copy your weather data files into the corresponding project directory at \"weps root/projects/project name\" before you set these flags. Fill in the file name only.");
        }
        catch (final PropertyVetoException ex) {
        }
        developerWeatherJPanel.add(wrappingLabel2);
        wrappingLabel2.setForeground(Color.red);
        wrappingLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
        wrappingLabel2.setBounds(85,24,396,61);
        developerWeatherJPanel.add(cliCB);
        cliCB.setBounds(70,110,20,20);
        developerWeatherJPanel.add(cliTF);
        cliTF.setBounds(110,110,140,25);
        label13.setText("CLIGEN format daily weather data file");
        label13.setForeground(Color.black);
        developerWeatherJPanel.add(label13);
        label13.setFont(new Font("Dialog", Font.ITALIC, 12));
        label13.setBounds(260,110,230,25);
        developerWeatherJPanel.add(wind1CB);
        wind1CB.setBounds(70,150,20,20);
        developerWeatherJPanel.add(wind1TF);
        wind1TF.setBounds(110,150,140,24);
        label14.setText("WINDGEN format daily wind data file");
        label14.setForeground(Color.black);
        developerWeatherJPanel.add(label14);
        label14.setFont(new Font("Dialog", Font.ITALIC, 12));
        label14.setBounds(260,150,230,25);
        // The subdaily checkbox, field and label begin disabled; only a state change of wind1CB
        // turns them on.
        wind2CB.setEnabled(false);
        developerWeatherJPanel.add(wind2CB);
        wind2CB.setBounds(70,190,20,20);
        wind2TF.setEnabled(false);
        developerWeatherJPanel.add(wind2TF);
        wind2TF.setBounds(110,190,140,24);
        label15.setText("WINDGEN format subdaily wind data file");
        label15.setForeground(Color.black);
        label15.setEnabled(false);
        developerWeatherJPanel.add(label15);
        label15.setFont(new Font("Dialog", Font.ITALIC, 12));
        label15.setBounds(260,190,230,25);
        OKJButton.setText("Ok");
        developerWeatherJPanel.add(OKJButton);
        OKJButton.setBounds(120,247,73,25);
        CancelJButton.setText("Cancel");
        developerWeatherJPanel.add(CancelJButton);
        CancelJButton.setBounds(252,247,84,25);
        setTitle("Developer Alternative Weather Files");
		
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
		
        SymAction lSymAction = new SymAction();
        OKJButton.addActionListener(lSymAction);
        CancelJButton.addActionListener(lSymAction);
        SymItem lSymItem = new SymItem();
        // Only wind1CB gets an item listener, because it is the one box whose state controls other
        // widgets.
        wind1CB.addItemListener(lSymItem);
    }
    
    /**
     * Delegates all widget setup to the one-argument constructor and then only sets modality.
     */
    public DeveloperWeatherSettings(Frame parent, boolean modal) {
        this(parent);
        setModal(modal);
        
    }
    
    /*
	 * Adjusts the components in this dialog box to account for the
	 * insets on the dialog border.
	 */
	public void addNotify()
	{
		// The size is read before super.addNotify() because the border insets are only known once
		// the native peer exists. For example, 600x300 with insets of 30 top and 4 elsewhere
		// becomes 608x334.
		Dimension d = getSize();
		super.addNotify();
		// Without this flag, a second addNotify, for instance after dispose and re-show, would
		// grow the dialog and shift the children again.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = this.getInsets();
		setSize(insets.left + insets.right + d.width, insets.top 
				+ insets.bottom + d.height);
		// getComponents() returns only the dialog's direct children, so the widgets inside the
		// panel keep their own coordinates.
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;		
	}
	
	/*
	 * Used by addNotify.
	 */
	boolean fComponentsAdjusted = false;
    public DeveloperWeatherSettings(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }
    
    /**
     * Reloads the controls from the configuration before every display, so unsaved edits left when
     * the window was closed are dropped.
     */
    public void show() {
    	this.initDeveloperWeatherSettings();
        super.show();
    }
    
    /**
     * Centers the dialog over its parent when it is shown.
     */
    public void setVisible(boolean b) {
        if(b) {	
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
			
            // Centers over the parent. A parent at x=100 with width 1000 and a dialog 600 wide
            // gives x = 100 + (1000 - 600) / 2 = 300. A dialog wider than its parent ends up left
            // of the parent's edge.
            setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
                        bounds.y + (bounds.height - abounds.height)/2);
        }
        super.setVisible(b);
    }
    
    JPanel developerWeatherJPanel = new JPanel();
    WrappingLabel wrappingLabel2 = new WrappingLabel();
    JCheckBox cliCB = new JCheckBox();
    JTextField cliTF = new JTextField();
    JLabel label13 = new JLabel();
    JCheckBox wind1CB = new JCheckBox();
    JTextField wind1TF = new JTextField();
    JLabel label14 = new JLabel();
    JCheckBox wind2CB = new JCheckBox();
    JTextField wind2TF = new JTextField();
    JLabel label15 = new JLabel();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();
    /**
     * Static, so it reaches the dialog only through adaptee, and it reacts only to closing events
     * whose source is that dialog.
     */
    static class SymWindow extends WindowAdapter {
        SymWindow(DeveloperWeatherSettings adaptee) {
            this.adaptee = adaptee;
        }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if(object == adaptee)
                adaptee.DeveloperWeatherSettings_WindowClosing(event);
        }
        private final DeveloperWeatherSettings adaptee;
    }
    
    /**
     * Closing the window only hides the dialog; nothing is stored, and show() reloads the saved
     * values next time.
     */
    void DeveloperWeatherSettings_WindowClosing(WindowEvent event) {
        setVisible(false);
    }
    
    /**
     * Inner class sharing the dialog's button fields, so it can route each event by comparing its
     * source with them.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if(object == OKJButton)
                OkButton_ActionPerformed(event);
            else if(object == CancelJButton)
                cancelButton_ActionPerformed(event);
        }
    }
    
    /**
     * If a checked file is missing, checkInputValues has already unchecked that box and shown a
     * message, and the dialog stays open with nothing stored.
     */
    void OkButton_ActionPerformed(ActionEvent event) {
    	if(this.checkInputValues()) {
			setVisible(false);
	   	 	// File names are stored even when their checkbox is off, so a name survives being
	   	 	// switched off and on again.
	   	 	Global.configData.setConfigData(ConfigData.DevCligenFileName, cliTF.getText());
	   	 	Global.configData.setConfigData(ConfigData.DevWindgenFileName, wind1TF.getText());
	   	 	Global.configData.setConfigData(ConfigData.DevWindgenFileName2, wind2TF.getText());
	   	 	Global.configData.setConfigData(ConfigData.DevCligenFileUse, cliCB.isSelected());
	   	 	Global.configData.setConfigData(ConfigData.DevWindgenFileUse, wind1CB.isSelected());
	   	 	Global.configData.setConfigData(ConfigData.DevWindgenFileUse2, wind2CB.isSelected());
		}
    }
    
   private void initDeveloperWeatherSettings() {
   	   // wind1CB is set before wind2CB. If the listener clears wind2CB while reacting to a wind1CB
   	   // change, the stored DevWindgenFileUse2 value is applied afterwards.
   	   cliCB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.DevCligenFileUse));
	   wind1CB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.DevWindgenFileUse));
	   wind2CB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.DevWindgenFileUse2));
	   cliTF.setText(Global.configData.getConfigData(ConfigData.DevCligenFileName));
	   wind1TF.setText(Global.configData.getConfigData(ConfigData.DevWindgenFileName));
	   wind2TF.setText(Global.configData.getConfigData(ConfigData.DevWindgenFileName2));
   }
    
    /**
     * Reloading before hiding discards any checkbox or text edits made since the dialog was
     * opened.
     */
    private void cancelButton_ActionPerformed(ActionEvent event) {
    	this.initDeveloperWeatherSettings();
    	setVisible(false);
    }
    
    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if(object == wind1CB)
                wind1CB_ItemStateChanged(event);
        }
    }
    
    /**
     * Runs for both selection and deselection of wind1CB, including the changes made
     * programmatically by initDeveloperWeatherSettings.
     */
    void wind1CB_ItemStateChanged(ItemEvent event) {
        try {
			if(wind1CB.isSelected()) {
				wind2CB.setEnabled(true);
				wind2TF.setEnabled(true);
				label15.setEnabled(true);
		   	} else {
				wind2CB.setEnabled(false);
				// Unchecking here means a subdaily flag can never be stored as true while the
				// daily wind flag is false.
				wind2CB.setSelected(false);
				wind2TF.setEnabled(false);
				label15.setEnabled(false);
		   	}
		} catch(Exception e) {
			// Any exception while toggling the widgets is printed, and the event is otherwise
			// ignored.
			e.printStackTrace();
		}
    }
    
    /**
     * Files are looked up as current dir + project name + "/" + the typed name. The check stops at
     * the first missing file, unchecks its box and shows a message. An empty name resolves to the
     * project directory itself, which is no file and so counts as missing.
     */
    private boolean checkInputValues() {
		File testFile = null;
		String tempStr = null;
		if(cliCB.isSelected()) {
			tempStr = cliTF.getText();
// Prints the resolved CLIGEN path to standard output before testing it.
System.out.println(Global.getCurrentDir()+Global.getCurrentProject()+"/"+tempStr);
			// No separator is added between current dir and project name. With "C:/weps/" and
			// "p1", the name "a.cli" gives "C:/weps/p1/a.cli", so the dir string must already end
			// with a separator.
			testFile = new File(Global.getCurrentDir()+Global.getCurrentProject()+"/"+tempStr);
			if(! testFile.isFile()) {
				cliCB.setSelected(false);
		   		AttentionDialog errorMsg = new AttentionDialog(Global.getMainFrame(),"File does not exist", "The specified CLIGEN daily weather data file does not exist.", "images/attention.gif");
				errorMsg.show();
				return false;
			}
		}
		if(wind1CB.isSelected()) {
			tempStr = wind1TF.getText();
			testFile = new File(Global.getCurrentDir()+Global.getCurrentProject()+"/"+tempStr);
			if(! testFile.isFile()) {
				wind1CB.setSelected(false);
		   		AttentionDialog errorMsg = new AttentionDialog(Global.getMainFrame(),"File does not exist", "The specified WINDGEN daily wind file does not exist.", "images/attention.gif");
				errorMsg.show();
				return false;
			}
			// Nested, so the subdaily file is tested only when the daily wind box is checked and
			// its file was found.
			if(wind2CB.isSelected()) {
				tempStr = wind2TF.getText();
				testFile = new File(Global.getCurrentDir()+Global.getCurrentProject()+"/"+tempStr);
				if(! testFile.isFile()) {
					wind2CB.setSelected(false);
		   			AttentionDialog errorMsg = new AttentionDialog(Global.getMainFrame(),"File does not exist", "The specified WINDGEN subdaily wind file does not exist.", "images/attention.gif");
					errorMsg.show();
					return false;
				}
			}
		}
		// Also reached when no box is checked, since unchecked entries are not tested at all.
		return true;
	}
	
	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	private Frame calledByParent;
	
	private void setCalledBy(Frame tf) {
		calledByParent = tf;
	}
	
	public Frame getCalledBy() {
		return calledByParent;
	}
}
