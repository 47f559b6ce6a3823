/*
 * A dialog for the four MCREW data locations kept in Global.configData: the management template
 * directory, the skeleton directory, crop.db and manoper.db. Its fields are refilled from the
 * config at construction, on each show and on cancel, so edits that are not saved are discarded.
 * OK checks the paths in a fixed order and stops at the first failure with an attention dialog,
 * leaving this dialog open; when every check passes it stores the four values, writes the config,
 * hides the dialog and refocuses the parent frame. Global.configData must be set before
 * construction, as main does.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;

import javax.swing.JDialog;

import weps.CSHelp.HelpAttentionDialog;

public class McrewConfigJDialog extends JDialog {
	
	public McrewConfigJDialog(Frame parent) {
		// The parent is kept as calledByParent so OK and Cancel can hand focus back; it is null
		// for the no-arg constructors.
		super(parent);
		setCalledBy(parent);
		getContentPane().setLayout(null);

		setSize(500,280);
		setVisible(false);

		McrewConfigJPanel.setLayout(null);
		getContentPane().add(McrewConfigJPanel);
		McrewConfigJPanel.setBounds(0,0,500,280);

		mcdJLabel1.setText("Managment Template Directory");
		McrewConfigJPanel.add(mcdJLabel1);

		mcdJLabel1.setForeground(Color.black);
		mcdJLabel1.setBounds(36,32,180,25);
		// These literal paths are replaced by initMcrewConfigJDialog at the end of the
		// constructor.
		dirTF.setText("db\\man");
		
		McrewConfigJPanel.add(dirTF);
		dirTF.setBounds(225,32,180,25);

		mcdJLabel2.setText("Managment Skeleton Directory");
		McrewConfigJPanel.add(mcdJLabel2);

		mcdJLabel2.setForeground(Color.black);
		mcdJLabel2.setBounds(36,72,180,25);
		skelTF.setText("db\\skel");
		
		McrewConfigJPanel.add(skelTF);
		skelTF.setBounds(225,72,180,25);

		OKButton.setText("Ok");
		OKButton.setActionCommand("OK");
		McrewConfigJPanel.add(OKButton);
		OKButton.setBounds(132,228,73,25);

		CANCELButton.setText("Cancel");
		// Routing goes by event source, not action command, so the Cancel button still reaches its
		// own handler.
		CANCELButton.setActionCommand("OK");
		McrewConfigJPanel.add(CANCELButton);
		CANCELButton.setBounds(264,228,84,25);

		JLabel1.setText("crop.db directory");
		McrewConfigJPanel.add(JLabel1);

		JLabel1.setForeground(Color.black);
		JLabel1.setBounds(36,120,180,24);
		JLabel2.setText("manoper.db directory");
		McrewConfigJPanel.add(JLabel2);

		JLabel2.setForeground(Color.black);
		JLabel2.setBounds(36,156,180,24);
		cropdb.setText("db\\crop.db");
		McrewConfigJPanel.add(cropdb);
		cropdb.setBounds(225,120,180,24);
		manoperdb.setText("db\\manoper.db");
		McrewConfigJPanel.add(manoperdb);
		manoperdb.setBounds(225,156,180,24);
		setTitle("MCREW (Management/Crop Rotation Editor) Data Locations");
		// Loads the stored config into the fields; this needs Global.configData to be non-null.
		initMcrewConfigJDialog();

		SymAction lSymAction = new SymAction();
		OKButton.addActionListener(lSymAction);
		CANCELButton.addActionListener(lSymAction);
	}
	
	public McrewConfigJDialog() {
		this( (Frame)null);
	}

	public McrewConfigJDialog(String sTitle) {
		this();
		setTitle(sTitle);
	}

	/**
	 * Reloading before display drops edits left from an earlier cancelled or hidden session.
	 */
	public void show() {
		// Reload the stored values for redisplay.
		initMcrewConfigJDialog();
		
		super.show();
	}

	public void setVisible(boolean b) {
		if(b) 
			setLocation(50, 50);

		super.setVisible(b);
	}

	public static void main(String args[]) {
		// A standalone ConfigData is created so the dialog can be run without the rest of the
		// application.
		Global.configData = new ConfigData(null, false);
		(new McrewConfigJDialog()).setVisible(true);
	}

	/**
	 * Grows the dialog by its insets once; unlike MapWindow no component is moved, since the
	 * content pane already sits inside the insets.
	 */
	public void addNotify() {
		// Record the size of the window before the parent's addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	// Used by addNotify
	boolean frameSizeAdjusted = false;

	javax.swing.JPanel McrewConfigJPanel = new javax.swing.JPanel();
	javax.swing.JLabel mcdJLabel1 = new javax.swing.JLabel();
	javax.swing.JTextField dirTF = new javax.swing.JTextField();
	javax.swing.JLabel mcdJLabel2 = new javax.swing.JLabel();
	javax.swing.JTextField skelTF = new javax.swing.JTextField();
	javax.swing.JButton OKButton = new javax.swing.JButton();
	javax.swing.JButton CANCELButton = new javax.swing.JButton();
	javax.swing.JLabel JLabel1 = new javax.swing.JLabel();
	javax.swing.JLabel JLabel2 = new javax.swing.JLabel();
	javax.swing.JTextField cropdb = new javax.swing.JTextField();
	javax.swing.JTextField manoperdb = new javax.swing.JTextField();


	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == OKButton)
				OKButton_actionPerformed(event);
			else if (object == CANCELButton)
				CANCELButton_actionPerformed(event);
		}
	}

	/**
	 * The checks run in order: template directory, skeleton directory, crop file, manoper file.
	 * Directories must exist and be directories, while the two database paths only need to exist.
	 */
	void OKButton_actionPerformed(java.awt.event.ActionEvent event)
	{
    
    File fdir = new File(dirTF.getText());
	
	// Check the management template directory.
	if ( fdir.exists() && fdir.isDirectory() )
	{
      File fskel = new File(skelTF.getText());
	  if ( fskel.exists() && fskel.isDirectory() )
	  {
         File fcrop = new File(cropdb.getText());
	     if (!fcrop.exists())
	     {

		
		//put up an "Attention" message
		String msg3 = new String("The crop.db file doesn't exsist!");
		HelpAttentionDialog msgDialog3 = new HelpAttentionDialog(Global.mainFrame, msg3, true);
		msgDialog3.show();
		
		 return;
	      }
	        File fmanoper = new File(manoperdb.getText());
	        if (!fmanoper.exists())
	      {

		
		//put up an "Attention" message
		String msg3 = new String("The manoper.db file doesn't exsist!");
		HelpAttentionDialog msgDialog3 = new HelpAttentionDialog(Global.mainFrame, msg3, true);
		msgDialog3.show();
		
		 return;
	      }

	  	
		// config slots: 23 template dir, 24 skeleton dir, 25 crop.db, 26 manoper.db
		Global.configData.setConfigData(ConfigData.ManageTemplatePath,dirTF.getText());
		Global.configData.setConfigData(ConfigData.ManageSkeletonPath,skelTF.getText());
		Global.configData.setConfigData(ConfigData.CropDatabase,cropdb.getText());
		Global.configData.setConfigData(ConfigData.ManualOperationsDatabase,manoperdb.getText());

        // Persists the config; the dialog closes after this regardless of what writeConfig does,
        // since nothing here checks a result.
        Global.configData.writeConfig();
	  
	  }
 	  else
	  {
		//put up an "Attention" message
		String msg3 = new String("The skel file directory doesn't exsist!");
		HelpAttentionDialog msgDialog3 = new HelpAttentionDialog(Global.mainFrame, msg3, true);
		msgDialog3.show();
		
		return;
	 }
	}
	else
	{
		
		//put up an "Attention" message
		String msg3 = new String("The man file directory doesn't exsist!");
		HelpAttentionDialog msgDialog3 = new HelpAttentionDialog(Global.mainFrame, msg3, true);
		msgDialog3.show();
		// Only this branch requests focus back to the dialog after the attention message.
		requestFocus();
		
		return;
	}
	// Reached only on success; every failure branch returns earlier and keeps the dialog open.
	setVisible(false);
  if (calledByParent != null)
    calledByParent.requestFocus();
  
}


	/**
	 * Hides first, then reloads the stored values so the discarded edits do not reappear on the
	 * next show.
	 */
	void CANCELButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		initMcrewConfigJDialog();
    if (calledByParent != null)
      calledByParent.requestFocus();
	}

	private Frame calledByParent;


	public void setCalledBy (Frame tf) {
		calledByParent = tf;
		
	}

	public Frame getCalledBy () {
		return calledByParent;
	}

  /**
   * Copies the four stored paths into their text fields.
   */
  void initMcrewConfigJDialog()
  {

    dirTF.setText(Global.configData.getConfigData(ConfigData.ManageTemplatePath));
	skelTF.setText(Global.configData.getConfigData(ConfigData.ManageSkeletonPath));
	cropdb.setText(Global.configData.getConfigData(ConfigData.CropDatabase));
	manoperdb.setText(Global.configData.getConfigData(ConfigData.ManualOperationsDatabase));

  }

  
}
