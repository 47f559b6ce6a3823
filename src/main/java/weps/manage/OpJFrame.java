/*
 * Modal dialog that edits one operation held by WepsManageData. resetAll builds a working
 * WepsOperation from the manager's current operation and fills three areas: the operation's
 * visible parameters, a list of its groups, and, for the selected group, its shared parameters and
 * one row per process. Each ParamInputPanel array is paired index by index with a vector of the
 * Parameters it shows. Values flow back from the panels into those Parameters when the group
 * selection changes, when OK is pressed, or before a save. OK hands the edited operation back to
 * the manager; Save Operation asks for a new name and appends a renamed, fixed-width text form of
 * the operation to the manual operations database file.
 */
package weps.manage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.symantec.itools.awt.GridBagConstraintsD;
import com.symantec.itools.swing.borders.LineBorder;
import com.symantec.itools.swing.borders.TitledBorder;
import com.symantec.itools.swing.icons.ImageIcon;
import com.symantec.itools.swing.models.StringListModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.awt.ImageButton;
import symantec.itools.net.RelativeURL;

import weps.ConfigData;
import weps.Global;

/**
 * Listens for property changes so that a unit change can rebuild the shown values; being modal,
 * show() blocks its caller until OK or Cancel hides the dialog.
 */
public class OpJFrame extends JDialog implements PropertyChangeListener {
	
	/**
	 * Owner of this dialog, reused as the owner of the ProcessDialog and NewOpDialog it opens.
	 */
	Frame				parent;
	/**
	 * Source of the operation being edited, and receiver of the edited operation when OK is
	 * pressed.
	 */
	WepsManageData		md;
	/**
	 * Working operation rebuilt by resetAll; all panel values are written into it, and md sees it
	 * only through setCurrentOperation.
	 */
	WepsOperation		op;
	Vector				opParams;
	/**
	 * One listener shared by all process Details buttons; it finds which row was pressed by
	 * comparing the event source with processJB.
	 */
	MySymAction 		mySymAction = new MySymAction();
	/**
	 * Fixed pool of 20 process rows, reused for whichever group is shown; the arrays bound a group
	 * to at most 20 processes, and a 21st would index past them.
	 */
	JPanel[]			processJP = new JPanel[20];
	JTextField[]		processJTF = new JTextField[20];
	JButton[]			processJB = new JButton[20];
	ParamInputPanel[]	prcParamPanels = new ParamInputPanel[20];
	/**
	 * Six slots each for the shown operation and group parameters, filled in order of the
	 * non-hidden parameters, so a seventh shown parameter would index past them.
	 */
	ParamInputPanel[] 	opParamPanels = new ParamInputPanel[6];
	ParamInputPanel[]	grpParamPanels = new ParamInputPanel[6];
	
	public OpJFrame(Frame parent, WepsManageData md)
	{
		super(parent, true);
		this.parent = parent;
		this.md = md;
		// Each row gets its panel, name field, Details button and inline parameter panel once
		// here; setProcesses later only refills and re-adds them.
		for (int i=0; i<processJP.length; i++) {
			processJP[i] = new JPanel();
			processJTF[i] = new JTextField();
			processJB[i] = new JButton("Details");
			prcParamPanels[i] = new ParamInputPanel();
			processJP[i].setLayout (new GridLayout (1,2,6,6));
			processJB[i].addActionListener (mySymAction);
		}
		for (int i=0; i<opParamPanels.length; i++) {
			opParamPanels[i] = new ParamInputPanel();
			grpParamPanels[i] = new ParamInputPanel();			
		}
		//{{INIT_CONTROLS
		getContentPane().setLayout(new GridBagLayout());
		// This is the size before insets; addNotify later grows it by the insets and any menu bar.
		setSize(600,450);
		setVisible(false);
		JPanel1.setBorder(titledBorder1);
		JPanel1.setLayout(new GridBagLayout());
		getContentPane().add(JPanel1, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		JPanel9.setLayout(new GridBagLayout());
		JPanel1.add(JPanel9, new GridBagConstraintsD(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(6, 0, 6, 6), 0, 0));
		// A missing or unloadable image leaves the button without an image, because both
		// exceptions are ignored.
		try { imageButton1.setImageURL (RelativeURL.getURL("images/Op_Tilliage.gif")); } catch (MalformedURLException error) { } catch (PropertyVetoException e) {}
		try { imageButton1.setImageStyle(0x02); } catch (PropertyVetoException e) { }
		JPanel9.add(imageButton1, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		JPanel8.setLayout(new GridBagLayout());
		JPanel1.add(JPanel8, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 0, 0), 0, 0));
		JPanel10.setLayout(new GridBagLayout());
		JPanel8.add(JPanel10, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		JLabel1.setText("Operation Name:");
		JPanel10.add(JLabel1, new GridBagConstraintsD(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		opNameTF.setText("test");
		opNameTF.setEditable(false);
		JPanel10.add(opNameTF, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 6, 0, 0), 296, 1));
		JLabel6.setText("Description:");
		JPanel10.add(JLabel6, new GridBagConstraintsD(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
		JScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JScrollPane2.setOpaque(true);
		JPanel10.add(JScrollPane2, new GridBagConstraintsD(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 6, 0, 0), 0, 0));
		JTextArea1.setRows(2);
		JTextArea1.setText("No description yet.");
		JTextArea1.setLineWrap(true);
		JTextArea1.setWrapStyleWord(true);
		JTextArea1.setEditable(false);
		JScrollPane2.getViewport().add(JTextArea1);
		JTextArea1.setBounds(0, 0, 299, 30);
		JPanel11.setBorder(titledBorder5);
		JPanel11.setLayout(new GridBagLayout());
		JPanel8.add(JPanel11, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		processList.setModel(stringListModel1);
		processList.setSelectionBackground(Color.gray);
		processList.setBorder(titledBorder2);
		getContentPane().add(processList, new GridBagConstraintsD(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		processList.setBackground(new Color(204,204,204));
		titledBorder1.setTitleFont(new Font("Dialog", Font.BOLD, 18));
		titledBorder1.setTitle("Operation Details");
		titledBorder1.setTitleJustification(TitledBorder.CENTER);
		titledBorder1.setTitleColor(Color.black);
		JPanel2.setLayout(new GridBagLayout());
		getContentPane().add(JPanel2, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		JSplitPane1.setDividerSize(2);
		JPanel2.add(JSplitPane1, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JSplitPane1.setBackground(new Color(204,204,204));
		JPanel3.setLayout(new GridBagLayout());
		getContentPane().add(JPanel3, new GridBagConstraintsD(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel4.setBorder(titledBorder3);
		JPanel4.setLayout(new GridBagLayout());
		JPanel3.add(JPanel4, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		JPanel4.setBackground(new Color(204,204,204));
		JPanel5.setBorder(titledBorder4);
		JPanel5.setLayout(new GridBagLayout());
		JPanel3.add(JPanel5, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel5.setBackground(new Color(204,204,204));
		JScrollPane1.setOpaque(true);
		JPanel5.add(JScrollPane1, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		JPanel19.setLayout(new GridBagLayout());
		JScrollPane1.getViewport().add(JPanel19);
		JPanel19.setBounds(0, 0, 63, 227);
		JPanel20.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		JPanel19.add(JPanel20, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 53, 217));
		lineBorder1.setLineColor(Color.gray);
		// Placeholder entry until resetAll replaces the items with the operation's group names.
		String[] tempString = new String[1];
		tempString[0] = "Process One";
		stringListModel1.setItems(tempString);
		titledBorder2.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		titledBorder2.setTitle("Group List");
		titledBorder2.setTitleJustification(TitledBorder.CENTER);
		titledBorder3.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		titledBorder3.setTitle(" Process Shared Parameters");
		titledBorder3.setTitleJustification(TitledBorder.CENTER);
		titledBorder4.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		titledBorder4.setTitle("Process List");
		titledBorder4.setTitleJustification(TitledBorder.CENTER);
		try { imageIcon1.setImageLocation (RelativeURL.getURL("images/Op_Tilliage.gif")); } catch (MalformedURLException error) { }
		titledBorder5.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		titledBorder5.setTitle("Operation Parameters");
		titledBorder5.setTitleJustification(TitledBorder.CENTER);
		titledBorder5.setTitleColor(Color.black);
		JPanel22.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel22, new GridBagConstraintsD(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		saveButton.setText("Save Operation");
		saveButton.setActionCommand("Cancel");
		JPanel22.add(saveButton);
		okButton.setText("OK");
		okButton.setActionCommand("OK");
		JPanel22.add(okButton);
		cancelButton.setText("Cancel");
		cancelButton.setActionCommand("Cancel");
		JPanel22.add(cancelButton);
		//}}

		//{{REGISTER_LISTENERS
		processList.setSelectedIndex(0);
		// Putting processList and JPanel3 into the split pane takes them out of the content pane
		// cells they were added to above, since an AWT component has only one parent. The content
		// pane ends up with the header, split pane and button rows.
		JSplitPane1.setLeftComponent(processList);
		JSplitPane1.setRightComponent(JPanel3);
		// One listener handles OK, Cancel and Save, telling them apart by event source rather than
		// by action command.
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		SymListSelection lSymListSelection = new SymListSelection();
		processList.addListSelectionListener(lSymListSelection);
		cancelButton.addActionListener(lSymAction);
		saveButton.addActionListener(lSymAction);
		//}}
		
	}

	/**
	 * Last unit applied to ParamInputPanel; it starts at 0, so a configured unit of 0 causes no
	 * reset on the first show.
	 */
	int measurement = 0;
	public void setVisible(boolean b) {
		if (b) {
			setLocation (50, 50);
			// Reading the unit each time the dialog opens catches a change made while it was
			// hidden. A change sets the static unit used by every ParamInputPanel and rebuilds all
			// panels.
			int curMeasurement = Global.configData.getConfigDataAsInt (ConfigData.MeasurementUnits);
			if (measurement != curMeasurement) {
				measurement = curMeasurement;
				ParamInputPanel.currentUnit = measurement;
				resetAll();
			}
		}
			
		super.setVisible(b);
	}
	
	static public void main(String args[])
	{
		(new OpJFrame (null, null)).setVisible(true);
	}
	
	/**
	 * The size recorded before the native peer exists is the wanted content size; after
	 * super.addNotify the insets are known and are added to it. For example, 600 by 450 with
	 * insets of 30 on top and 4 elsewhere, and no menu bar, becomes 608 by 484.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
		
		super.addNotify();
		
		// The flag makes the growth happen only on the first addNotify, so re-creating the peer
		// does not enlarge the dialog again.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		
		// Adjust size of frame according to the insets and menu bar
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if ( menuBar != null )
			menuBarHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
	}
	
	// Used by addNotify
	boolean frameSizeAdjusted = false;
	
	//{{DECLARE_CONTROLS
	JPanel JPanel1 = new JPanel();
	JPanel JPanel9 = new JPanel();
	ImageButton imageButton1 = new ImageButton();
	JPanel JPanel8 = new JPanel();
	JPanel JPanel10 = new JPanel();
	JLabel JLabel1 = new JLabel();
	JTextField opNameTF = new JTextField();
	JLabel JLabel6 = new JLabel();
	JScrollPane JScrollPane2 = new JScrollPane();
	JTextArea JTextArea1 = new JTextArea();
	JPanel JPanel11 = new JPanel();
	JList processList = new JList();
	TitledBorder titledBorder1 = new TitledBorder();
	JPanel JPanel2 = new JPanel();
	JSplitPane JSplitPane1 = new JSplitPane();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();
	JPanel JPanel5 = new JPanel();
	JScrollPane JScrollPane1 = new JScrollPane();
	JPanel JPanel19 = new JPanel();
	JPanel JPanel20 = new JPanel();
	LineBorder lineBorder1 = new LineBorder();
	StringListModel stringListModel1 = new StringListModel();
	TitledBorder titledBorder2 = new TitledBorder();
	TitledBorder titledBorder3 = new TitledBorder();
	TitledBorder titledBorder4 = new TitledBorder();
	ImageIcon imageIcon1 = new ImageIcon();
	TitledBorder titledBorder5 = new TitledBorder();
	JPanel JPanel22 = new JPanel();
	JButton saveButton = new JButton();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	//}}

	// reset all parameters.
	public boolean resetAll() {
		// An operation name starting with '<' makes resetAll return false and change nothing,
		// which keeps show() from opening the dialog.
		String opName = md.getCurrentOperation().getValue("op_name");
		if(opName.startsWith("<")) {
			return false;
		}
		// Rebuilt from the string form of md's current operation, so any earlier working copy is
		// dropped with values not yet confirmed by OK; unit changes and property events therefore
		// lose such edits.
		op = new WepsOperation (md.getCurrentOperation().getString());
		opNameTF.setText ((String) md.getParmValue("op_name"));

		// Group names fill the list in the order returned, so list index i is the index later
		// passed to op.getGroup.
		Vector groups = md.getAllParmValue("group_name");
		// The list change below shows group 0. The rows still showing the previous operation are
		// cleared first, so it writes none of their values into this one.
		previousIndex = 0;
		setProcesses (new Vector());
		
		String[] tempString = new String[groups.size()];
		for (int i=0; i<groups.size(); i++)
			tempString[i] = (String) groups.elementAt(i);
						
		stringListModel1.setItems (tempString);
		
		opParams = op.getAllParams();
		setOpParams (opParams);
		return true;
	}
	
	/**
	 * Group whose processes are in the process rows; the list handler saves the inline values into
	 * this group before switching.
	 */
	int previousIndex = 0;
	/**
	 * Operation parameters shown in opParamPanels, in the same order, so slot i's value is written
	 * back to element i on OK.
	 */
	Vector opParamShown = null;
	
	// set the operation Parameters.
	public void setOpParams (Vector opParams) {
		// remove all old parameter settings. Add new parameter settings. show them.
		JPanel11.removeAll();
		opParamShown = new Vector();
		int count = 0;
		
		// user parameters start after the first two fields; "H" marks hidden ones
		for (int i = 2; i < opParams.size(); i++) {
     		Parameter aParam = (Parameter) opParams.elementAt(i);
     		if(aParam.getDispAtt().equals("H")) continue; 
     		
     		opParamShown.addElement (aParam);
			// Placement is two per row by shown count, so the fourth shown parameter (count 3)
			// lands in column 1, row 1.
			opParamPanels[count].setAll (aParam);
			opParamPanels[count].setBorder (lineBorder1);
			JPanel11.add(opParamPanels[count], new GridBagConstraintsD(count%2, count/2, 1, 1, 1.0, 1.0, 
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,2,0,2), 0, 0));
    		count++;
		}
		// The dialog always opens on the first group after the operation parameters are refilled.
		processList.setSelectedIndex(0);
		setGroup (0);
	}

	// set the group parameters and processes.
	private void setGroup (int idx) {
		//{{RELEASE_CONNECTIONS
		JPanel3.remove(JPanel4);
		//}}
		JPanel4 = new JPanel();
		// A fresh JPanel4 replaces the old one each time, set up with the same border, layout and
		// constraints as in the constructor.
		JPanel4.setBorder(titledBorder3);
		JPanel4.setLayout(new GridBagLayout());
		JPanel3.add(JPanel4, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		JPanel4.setBackground(new Color(204,204,204));
		JPanel4.setBounds(0, 0, 68, 27);

		WepsGroup aGroup = op.getGroup (idx);
		Vector grpParams = aGroup.getAllParams();
		// Group parameters come first, because setGrpParams saves the previous group's panel
		// values before refilling. Then the process rows are rebuilt, and validate lays out the
		// new children.
		setGrpParams (grpParams);
		setProcesses (aGroup.getAllProcesses());
		JPanel3.validate();
	}
	
	/**
	 * Group parameters currently bound to grpParamPanels by index; null until the first group is
	 * shown, which tells setGrpParams there is nothing to save.
	 */
	Vector currentGrpParams = null;
	NewOpDialog newOpDlg;
	
	// set the group param panels with the values from the operation being discribed.
	public void setGrpParams (Vector grpParams) {
		// Saving must come before setAll below overwrites the shared panels; otherwise the
		// previous group's edits would be lost.
		if (currentGrpParams != null) {
			saveGroupParams ();
		}
		currentGrpParams = new Vector();		
		
		JPanel4.removeAll();
		int count = 0;
		for (int i = 2; i < grpParams.size(); i++) {
     		Parameter aParam = (Parameter) grpParams.elementAt(i);
     		if(aParam.getDispAtt().equals("H")) {
     			continue;
     		}
			currentGrpParams.addElement (aParam);
			
			grpParamPanels[count].setAll (aParam);
			JPanel4.add(grpParamPanels[count], new GridBagConstraintsD((i-2)%2, (i-2)/2, 1, 1, 1.0, 1.0, 
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,2,0,2), 0, 0));
			grpParamPanels[count].setBorder (lineBorder1);
			count++;
		}
	}

	// save the parameter values from panel grpParamPanels to current group.
	private void saveGroupParams () {
		// Pairs panel i with element i of currentGrpParams, relying on setGrpParams having filled
		// both in the same order.
		for (int i=0; i<currentGrpParams.size(); i++) {
			String newVal = grpParamPanels[i].getValue();
			Parameter aGrpParam = (Parameter) currentGrpParams.elementAt(i);
			aGrpParam.setValue (newVal);
		}
	}
	
	// set and display the processes for the current group.
	public void setProcesses (Vector processes) {
		JPanel19.removeAll();
		//for at most # processes
		for (int i=0; i<prcParamPanels.length; i++) {
			// Clearing every prompt keeps rows left over from an earlier group from being written
			// back, since the OK and group-change handlers skip panels whose prompt is null.
			prcParamPanels[i].prompt = null;
		}
		for (int i=0; i<processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			processJP[i].removeAll();
			JPanel19.add (processJP[i], new GridBagConstraintsD(0, i, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 5, 0));
			
			processJTF[i].setText (aProcess.getValue("process_name"));
			processJTF[i].setEditable (false);
			processJP[i].add (processJTF[i]);
			Vector procParams = aProcess.getAllParams();
			// Row content depends on the parameter count, with entries from index 2 on being the
			// shown ones: more than three entries gets a Details button, exactly three shows its
			// single parameter, and fewer gets a blank label.
			if (procParams.size() > 3) {
				processJP[i].add(processJB[i]);
			} else if (procParams.size() == 3){
				
				// only one attribute and presented.
				Parameter aParam = (Parameter) procParams.elementAt(2);
				if (aParam.getDispAtt().equals("H")) {
					processJP[i].add(new JLabel("        "));
				} else {
					// A single parameter whose prompt begins with 'C' is still reached through
					// Details rather than inline; an empty prompt would throw
					// StringIndexOutOfBoundsException here.
					if (aParam.getPrompt().charAt(0) == 'C') {
						processJP[i].add(processJB[i]);
					} else {
						prcParamPanels[i].setAll (aParam);
						prcParamPanels[i].setBestFit (true);
						processJP[i].add(prcParamPanels[i]);
					}
				}
			} else {
				// add an empty JLabel to make it bigger.
				processJP[i].add(new JLabel("        "));
			}
		}
		// The spare JPanel20 at grid row 10 takes the leftover height (weighty 1.0), which pushes
		// the process rows to the top.
		JPanel19.add (JPanel20, new GridBagConstraintsD(0, 10, 1, 1, 1.0, 1.0, 
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));	
	}

	// show the operation.
	public void show() {
		// When resetAll returns false, the dialog stays hidden and show() returns at once.
		if (resetAll()) {
			setLocation (50, 50);
			// The panels were rebuilt while hidden, where a repaint is dropped: it is asked for
			// once the dialog shows them.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					repaint();
				}
			});
			super.show();
		}
	}

	// system unit changed.
	public void propertyChange (PropertyChangeEvent evt) {
		// Every property change rebuilds the dialog while it is showing; only a measurement change
		// is also logged.
		if (evt.getPropertyName().equals("measurement")) {
			System.out.println ("OperationFrame::propertyChange measurement.");
		}
		if (isShowing())
			resetAll();
	}
	
	/**
	 * index is the row whose Details button was pressed; it matches the process position in the
	 * selected group because rows are filled in that order.
	 */
	void ProcessButton_actionPerformed(ActionEvent event, int index) {
		WepsGroup aGroup = op.getGroup (processList.getSelectedIndex());
		Vector currentProcesses = aGroup.getAllProcesses();
		ProcessDialog aDialog = new ProcessDialog (parent, (WepsProcess) currentProcesses.elementAt(index));
		aDialog.show();
		// The dialog is released with dispose as soon as show returns.
		aDialog.dispose();
	}
	
	class MySymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// The loop keeps going after a match, but each button appears once in processJB, so at
			// most one call is made.
			for (int i=0; i<processJB.length; i++) {
				if (object == processJB[i])
					OpJFrame.this.ProcessButton_actionPerformed(event, i);
			}
		}
	}
	
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_actionPerformed(event);
			else if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == saveButton)
				saveButton_actionPerformed(event);
		}
	}

	/**
	 * Values are copied into op before md receives it, and the dialog is hidden before that
	 * hand-off.
	 */
	void okButton_actionPerformed(ActionEvent event)
	{
		//{{CONNECTION
		// Action from okButton Interaction1
		okButton_actionPerformed_Interaction1(event);
		//}}
		setVisible (false);
		md.setCurrentOperation (op);
	}

	/**
	 * Writes back all three areas in turn: operation parameters, the shown group's parameters, and
	 * the inline values of its processes. Any exception, such as opParamShown still being null, is
	 * swallowed and leaves the later areas unsaved.
	 */
	void okButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try {
			for (int i=0; i<opParamShown.size(); i++) {
				String newVal = opParamPanels[i].getValue();
				Parameter aOpParam = (Parameter) opParamShown.elementAt(i);
				aOpParam.setValue (newVal);
			}
			//previous group if modified
			saveGroupParams ();
			//current group
			WepsGroup aGroup = op.getGroup (processList.getSelectedIndex());
			//previous process, if modified
			Vector processes = aGroup.getAllProcesses();
			if (processes != null)
				for (int i=0; i<processes.size(); i++) {
					// Only panels with a prompt are copied, into value slot 2, which is the
					// process's single inline parameter.
					if (prcParamPanels[i].prompt != null) {
						WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
					
						aProcess.setValue (2, prcParamPanels[i].getValue());
					}
				}
		}
		catch (Exception e) {}
	}

	class SymListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			Object object = event.getSource();
			if (object == processList)
				processList_valueChanged(event);
		}
	}

	void processList_valueChanged(ListSelectionEvent event)
	{
		//{{CONNECTION
		// Action from processList Interaction1
		processList_valueChanged_Interaction1(event);
		//}}
	}

	void processList_valueChanged_Interaction1(ListSelectionEvent event)
	{
		//set current group
		//previous process, if modified
		WepsGroup aGroup = op.getGroup (previousIndex);
		Vector processes = aGroup.getAllProcesses();
		if (processes != null)
			for (int i=0; i<processes.size(); i++) {
				if (prcParamPanels[i].prompt != null) {
					WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
					aProcess.setValue (2, prcParamPanels[i].getValue());
				}
			}

		// A cleared selection falls back to group 0, so setGroup always gets a valid index.
		if (processList.getSelectedIndex() == -1)
			processList.setSelectedIndex(0);
		setGroup (processList.getSelectedIndex());
		
		// Recorded last, after the rows show the new group.
		previousIndex = processList.getSelectedIndex();
	}

	void cancelButton_actionPerformed(ActionEvent event)
	{
		//{{CONNECTION
		// Action from cancelButton Interaction1
		cancelButton_actionPerformed_Interaction1(event);
		//}}
	}

	/**
	 * Cancel only hides the dialog; op keeps any values already saved into it by group changes,
	 * but md is not updated.
	 */
	void cancelButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try {
			setVisible(false);
		} catch (Exception e) {
		}
	}
	void saveButton_actionPerformed(ActionEvent event)
	{
		//{{CONNECTION
		// Action from saveButton Interaction1
		saveButton_actionPerformed_Interaction1(event);
		//}}
	}

	void saveButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try {
			newOpDlg = new NewOpDialog(parent);
			newOpDlg.setVisible(true);
			// The OK-path write-back runs first so that the appended text includes values still
			// sitting in the panels; the dialog stays open and md is not updated.
			if(newOpDlg.isOK()) {
				okButton_actionPerformed_Interaction1 (null);// save current operation to md first.
				appendToManDB ();
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Turns '~'-separated text into fixed-width lines: each token after the first starts a new
	 * line prefixed with '+ ', and every line is padded with spaces to 71 characters and ended
	 * with '<'. For example, "ab~cd" gives "ab" plus 69 spaces and "<", then "+ cd" plus 67 spaces
	 * and "<".
	 */
	private String formatString(String rawString) {
		String tempStr = new String();

        // StringTokenizer skips empty tokens, so '~~' or blank lines add nothing, and text with no
        // token at all throws NoSuchElementException from the first nextToken.
        StringTokenizer stTemp = new StringTokenizer(rawString,"~");

        tempStr = stTemp.nextToken();

		while(stTemp.hasMoreTokens()) {
			tempStr = tempStr + "\n+ " + stTemp.nextToken();
		}

		String ret = new String();
		StringTokenizer st = new StringTokenizer(tempStr,"\n");

		// pad each line to a fixed width and terminate it with '<'
		while(st.hasMoreTokens()) {
			String temp = st.nextToken();
			// Lines already 71 or more characters long get no padding and are not cut.
			for(int i = temp.length(); i < 71; i++)
			{
				temp = temp+" ";
			}
			temp = temp + "<\n";
			ret = ret + temp;
		}

		return ret;
	}

	/**
	 * Renames a second WepsOperation built from op's string rather than op itself. FileWriter's
	 * append flag adds to the end of the database file named in the configuration. Returns true in
	 * every case; an IOException is only printed.
	 */
	public boolean appendToManDB() {
		try{
			String newOpName = newOpDlg.getOpName();
			String dbName = Global.configData.getConfigData(ConfigData.ManualOperationsDatabase);

			WepsOperation opTmp = new WepsOperation(op.getString());
			opTmp.setName(newOpName);
			PrintWriter out = new PrintWriter(new BufferedWriter(
				new FileWriter(dbName, true)));

			out.print(formatString(opTmp.getString()));
			// A separator line follows each appended operation in the file.
			out.print("#----------------------------------------------------------------------<\n");
			out.close();
		} catch(IOException e) {
			System.err.println("OpJFrame: " +e);
		}
		return true;
	}
}
