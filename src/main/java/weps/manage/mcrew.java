/*
 * Builds the management editor window around one WepsManageData: a rotation-years field on top,
 * the operation table in the centre and a timeline at the bottom, all hooked to the same data
 * object. Menu items route through actionPerformed to file handling, rotation cycling, the column
 * chooser and help. A nine-character flag string decides which table columns show, and buildTable
 * rebuilds the filter and table from it whenever setConfigData supplies new flags. The static
 * dataChanged flag is cleared after construction and by newFile, and askSave consults it before
 * any step that would drop edits.
 */
package weps.manage;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.controls.NdTreeCombo;
import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.grids.NdTreeContentProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import weps.ConfigData;
import weps.Global;
import weps.SaveDialog;
import weps.SimPanel;
import weps.CSHelp.ContextHelp;
import weps.CSHelp.HelpWindow;

/**
 * The management / crop rotation editor: table, timeline and rotation years of one management
 * file. There is one instance; closing only hides it, SimPanel shows it again.
 */
public class mcrew extends Frame implements ActionListener, TextListener {

	/**
	 * Set to the most recently constructed editor, so building a second one replaces it.
	 */
	public static mcrew management;
	/**
	 * Static and shared; askSave prompts only while it is true.
	 */
	public static boolean dataChanged = false;

	/**
	 * Each text change is handed to md.setRotationYear by textValueChanged.
	 */
	public TextField rotationYearsTF = new TextField("1", 4);

	WepsManageData md;
	TableViewFilter tvf;
	TableView tv;
	TimeLinePanel tl;
	OpJFrame opDlg;
	CropJDialog cropDlg;
	ConfigFrame configFrame;
	OperationChoice opChoice;
	CropChoice cropChoice;
	NdTreeCombo opCombo;
	NdTreeCombo cropCombo;
	SimPanel simPanel;
	Panel tablePanel = new Panel(new BorderLayout());
	String fileName;
	/**
	 * One character per flag position, where '1' shows the column; the initial value shows all
	 * nine, and getConfigData and setConfigData exchange it.
	 */
	String columnFlags = "111111111";

	// WepsManageData's nine columns; colFlags gives each one's place in ConfigFrame's flags
	static final String[] colNames = {"date", "op_name", "gtdepth", "odirect", "gtilint",
		"gcropname", "rrough", "areaflat", "areabury"};
	/**
	 * Example: gcropname is column 5 but is shown or hidden by flag character 2, and gtdepth
	 * (column 2) by character 3.
	 */
	static final int[] colFlags = {0, 1, 3, 4, 5, 2, 6, 7, 8};
	/**
	 * Only LABEL columns are marked editable in buildTable; the two FOLDERCOMBO columns get dialog
	 * and dropdown handlers instead.
	 */
	static final int[] colTypes = {TableView.DATECOMBO, TableView.FOLDERCOMBO, TableView.LABEL,
		TableView.LABEL, TableView.LABEL, TableView.FOLDERCOMBO, TableView.LABEL, TableView.LABEL,
		TableView.LABEL};
	static final int[] colWidths = {70, 150, 80, 70, 70, 100, 70, 70, 70};

	/**
	 * The dialogs and combos are created before buildTable because it stores them as column
	 * handlers; tvf exists only after buildTable, so setCurrentRow must come after it.
	 */
	public mcrew(SimPanel simPanel) {
		super("Management/Crop Rotation Editor");
		// md's readFile and checkRotationYear reach rotationYearsTF through this
		management = this;
		this.simPanel = simPanel;

		md = new WepsManageData();
		opChoice = new OperationChoice(Global.configData.getConfigData(ConfigData.ManualOperationsDatabase));
		cropChoice = new CropChoice();
		opCombo = treeCombo(opChoice);
		cropCombo = treeCombo(cropChoice);
		opDlg = new OpJFrame(this, md);
		cropDlg = new CropJDialog(this, md);
		// opDlg is notified of configuration property changes from here on.
		Global.configData.addPropertyChangeListener(opDlg);
		configFrame = new ConfigFrame(this, true);

		setLayout(new BorderLayout());
		Panel topPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		topPanel.add(new Label("Rotation years:"));
		topPanel.add(rotationYearsTF);
		add("North", topPanel);
		add("Center", tablePanel);
		tl = new TimeLinePanel(this);
		tl.setPreferredSize(new Dimension(600, 60));
		add("South", tl);
		buildTable();
		tl.hookup(md);
		tvf.setCurrentRow(0);

		MenuBar mb = new MenuBar();
		Menu m = new Menu("File");
		addItem(m, "New");
		addItem(m, "Open...");
		addItem(m, "Save");
		addItem(m, "Save As...");
		m.addSeparator();
		addItem(m, "Close");
		mb.add(m);
		m = new Menu("Rotation");
		addItem(m, "Cycle Forward");
		addItem(m, "Cycle Back");
		m.addSeparator();
		addItem(m, "Columns...");
		mb.add(m);
		m = new Menu("Help");
		addItem(m, "Help Contents");
		addItem(m, "Click for Help");
		mb.add(m);
		setMenuBar(mb);

		rotationYearsTF.addTextListener(this);
		// The window's close box goes through close(), so it only hides the editor, and only after
		// unsaved edits were offered for saving.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		setSize(820, 480);
		// Cleared last so setup work does not count as an unsaved edit.
		dataChanged = false;
	}

	private void addItem(Menu m, String label) {
		MenuItem mi = new MenuItem(label);
		mi.addActionListener(this);
		m.add(mi);
	}

	/**
	 * The combo shows its current value in a white label and lists the choice's entries in a tree
	 * without column headers; addOpToList and addCropToList rebind that tree after adding a name.
	 */
	private NdTreeCombo treeCombo(NdTreeContentProvider choice) {
		NdTreeCombo combo = new NdTreeCombo();
		NdLabel label = new NdLabel();
		label.setBackground(Color.white);
		combo.setCurrentControl(label);
		NdTree tree = combo.getDropDownTree();
		tree.setShowColHeaders(false);
		tree.setTreeContentProvider(choice);
		return combo;
	}

	// (Re)builds the filter and the table for the columns the flags show.
	void buildTable() {
		// Only columns whose flag is '1' are collected, in colNames order, so handler keys are
		// positions among shown columns. Example: with flag 1 at '0', op_name is skipped and
		// gcropname gets key 4 (after date, gtdepth, odirect, gtilint).
		Vector names = new Vector();
		Vector widths = new Vector();
		Vector types = new Vector();
		Vector editable = new Vector();
		Hashtable folderHandlers = new Hashtable();
		Hashtable dropdownHandlers = new Hashtable();
		for (int i = 0; i < colNames.length; i++) {
			if (columnFlags.charAt(colFlags[i]) != '1')
				continue;
			Integer relCol = new Integer(names.size());
			names.addElement(colNames[i]);
			widths.addElement(new Integer(colWidths[i]));
			types.addElement(new Integer(colTypes[i]));
			editable.addElement(new Boolean(colTypes[i] == TableView.LABEL));
			if (colNames[i].equals("op_name")) {
				folderHandlers.put(relCol, opDlg);
				dropdownHandlers.put(relCol, opCombo);
			} else if (colNames[i].equals("gcropname")) {
				folderHandlers.put(relCol, cropDlg);
				dropdownHandlers.put(relCol, cropCombo);
			}
		}
		// Only on rebuilds, since tv is null the first time: the previous filter stops listening
		// to md, and the previous table and its help binding are dropped before new ones are made.
		if (tv != null) {
			md.removePropertyChangeListener(tvf);
			tablePanel.remove(tv);
			ContextHelp.removeHelp(tv);
		}
		tvf = new TableViewFilter();
		tvf.hookup(md);
		tvf.setColumns(names, widths, types, editable, folderHandlers, dropdownHandlers);
		// the panel sits in this Frame, so tv.getParent().getParent() is the Frame
		tv = new TableView(this);
		tv.hookup(tvf);
		tv.initTable();
		tv.resetData();
		tablePanel.add("Center", tv);
		ContextHelp.setHelp(this, tv, "$delegate");
		tablePanel.validate();
	}

	/**
	 * Returns false when cropChoice refuses the name; otherwise the dropdown tree is rebound so
	 * the new name appears.
	 */
	public boolean addCropToList(String name) {
		if (!cropChoice.addCropName(name))
			return false;
		cropCombo.getDropDownTree().bind();
		return true;
	}

	public boolean addOpToList(String name) {
		if (!opChoice.addOpName(name))
			return false;
		opCombo.getDropDownTree().bind();
		return true;
	}

	public String getConfigData() {
		return columnFlags;
	}

	public void setConfigData(String flags) {
		columnFlags = flags;
		buildTable();
	}

	public void openFile(String path) {
		// a file without *START keeps one year
		rotationYearsTF.setText("1");
		md.readFile(path);
		// a missing file (as "<Create a new management>") is a new management without a name yet
		fileName = new File(path).exists() ? path : null;
		setFileTitle();
		// Row 0 is selected only when the file produced rows.
		if (md.getRowNum() > 0)
			tvf.setCurrentRow(0);
	}

	void newFile() {
		// A failed or cancelled save leaves the current management in place.
		if (!askSave())
			return;
		md.init();
		rotationYearsTF.setText("1");
		fileName = null;
		setFileTitle();
		tvf.setCurrentRow(0);
		dataChanged = false;
	}

	void openDialog() {
		if (!askSave())
			return;
		FileDialog fd = new FileDialog(this, "Open", FileDialog.LOAD);
		fd.setDirectory(Global.getCurrentDir() + "default");
		fd.setFile("*.man");
		fd.setVisible(true);
		// A cancelled dialog returns null for both.
		if (fd.getDirectory() == null || fd.getFile() == null)
			return;
		openFile(fd.getDirectory() + fd.getFile());
	}

	boolean save() {
		// A management without a name goes through the Save As dialog.
		if (fileName == null)
			return saveAs();
		return saveTo(fileName);
	}

	boolean saveAs() {
		FileDialog fd = new FileDialog(this, "Save As", FileDialog.SAVE);
		fd.setDirectory(Global.getCurrentDir() + "default");
		fd.setFile(fileName == null ? "*.man" : new File(fileName).getName());
		fd.setVisible(true);
		if (fd.getDirectory() == null || fd.getFile() == null)
			return false;
		String path = fd.getDirectory() + fd.getFile();
		// A name typed without extension gets one, so "corn" is written as corn.man.
		if (!path.endsWith(".man"))
			path += ".man";
		return saveTo(path);
	}

	// Writes the file; one saved in the project is then chosen in the main window's picker.
	boolean saveTo(String path) {
		if (!md.writeFile(path))
			return false;
		// The name and title change only after a successful write.
		fileName = path;
		setFileTitle();
		File f = new File(path).getAbsoluteFile();
		// The parent directory is compared as an absolute path; cutting four characters drops
		// ".man", so wheat.man is picked as "wheat".
		if (simPanel != null && f.getParentFile().equals(new File(Global.getCurrentDir() + "default").getAbsoluteFile())) {
			String name = f.getName();
			simPanel.setManagement(name.substring(0, name.length() - 4));
		}
		return true;
	}

	// Offers to save unsaved edits; false when the save was wanted but did not happen.
	boolean askSave() {
		if (!dataChanged)
			return true;
		SaveDialog sd = new SaveDialog(this, "Save?", true,
			"The management has been changed. Do you want to save it?");
		sd.show();
		// Answering no returns true, so the caller goes ahead and the edits are discarded; false
		// comes only from a save that failed or was cancelled.
		if (!sd.isYes())
			return true;
		return save();
	}

	void close() {
		if (askSave())
			setVisible(false);
	}

	void setFileTitle() {
		setTitle("Management/Crop Rotation Editor - " +
			(fileName == null ? "new management" : new File(fileName).getName()));
	}

	public void textValueChanged(TextEvent e) {
		try {
			// A NumberFormatException, as for an empty field while typing, is swallowed so partial
			// input raises no error.
			md.setRotationYear(rotationYearsTF.getText().trim());
		} catch (NumberFormatException ex) {
		}
	}

	/**
	 * Dispatch is by menu label, so a renamed menu item must be renamed here too.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("New"))
			newFile();
		else if (cmd.equals("Open..."))
			openDialog();
		else if (cmd.equals("Save"))
			save();
		else if (cmd.equals("Save As..."))
			saveAs();
		else if (cmd.equals("Close"))
			close();
		else if (cmd.equals("Cycle Forward"))
			md.cycleAction(true);
		else if (cmd.equals("Cycle Back"))
			md.cycleAction(false);
		else if (cmd.equals("Columns..."))
			configFrame.setVisible(true);
		else if (cmd.equals("Help Contents")) {
			// The help context is created on first use.
			if (HelpWindow.ch == null)
				HelpWindow.ch = new ContextHelp();
			ContextHelp.showHelp("mancrop");
		}
		else if (cmd.equals("Click for Help"))
			new HelpWindow(this).initHelpWindow();
	}
}
