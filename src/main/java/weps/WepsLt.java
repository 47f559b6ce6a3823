/*
 * Creates the main window, the shared configuration and the run file data, lays out the panels,
 * and routes every button, menu item and the scale field through one SymAction to project, canvas
 * and simulation actions. The run file data is linked to the panels by hookup and unlinked by
 * release, and a new project swaps it between those two calls. Opening copies a project folder
 * into the working folder and reads the run file there; saving writes the run file and copies the
 * working folder out under the project name. Unit changes reach this frame through propertyChange.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

import symantec.itools.awt.ButtonBase;
import symantec.itools.net.RelativeURL;

import weps.CSHelp.ContextHelp;
import weps.CSHelp.HelpWindow;

/**
 * Main frame: tool bar, management and soil bar, location panel, drawing panel, scale row and
 * help line, all placed by setBounds on a null layout. The working project is always
 * projects/default; a named project is a copy of it.
 */
public class WepsLt extends Frame implements HelpTextSupport, PropertyChangeListener {

	/**
	 * The order is shared data, widgets, listeners, data links, default canvas, configuration
	 * broadcast, and then the saved working run file if one exists. Later steps rely on the
	 * earlier ones.
	 */
	public WepsLt() {
		// The panels below read these while they are built, so they come first.
		Global.mainFrame = this;
		Global.configData = new ConfigData(this, false);
		runFileData = new RunFileData(this);

		// With a null layout each child is placed by setBounds in frame coordinates, which
		// addNotify later shifts by the insets.
		setLayout(null);
		setBackground(Color.lightGray);
		setSize(800, 494);
		setVisible(false);
		setTitle("Field Simulation - untitled");

		// Button n sits at x 2 + n * 24, so Select is at 2 and Run at 242. Each BarButton receives
		// its label and help text for the help line.
		imageButton1 = toolButton("Select", "Select an object on the field", "select", 0);
		imageButton2 = toolButton("Move", "Drag the field, or a barrier to another side", "move", 1);
		imageButton3 = toolButton("Rotate", "Turn the field with the compass", "rotate", 2);
		imageButton4 = toolButton("Resize", "Drag the handles of the selected object", "resize", 3);
		imageButton5 = toolButton("Add barrier", "Add a wind barrier; click to put it down", "barrier", 4);
		imageButton6 = toolButton("Next barrier", "Select the next wind barrier", "next", 5);
		imageButton7 = toolButton("Delete", "Delete the selected wind barrier", "delete", 6);
		imageButton8 = toolButton("Zoom in", "Zoom in", "zoomin", 7);
		imageButton9 = toolButton("Zoom out", "Zoom out", "zoomout", 8);
		imageButton10 = toolButton("Fit", "Fit the field to the window", "fit", 9);
		imageButton11 = toolButton("Run", "Run the simulation", "run", 10);
		// Delete starts disabled, as clearCanvas also leaves it, because no barrier exists yet.
		imageButton7.setEnabled(false);
		setTool(imageButton1);

		simPanel = new SimPanel();
		add(simPanel);
		simPanel.setBounds(0, 26, 800, 40);

		locationPanel = new Location();
		add(locationPanel);
		locationPanel.setBounds(0, 68, 175, 319);

		drawPanel = new DrawPanel();
		add(drawPanel);
		drawPanel.setBounds(177, 68, 623, 400);

		// This row shows the pixel size of the drawing in the unit held by label4. Its initial ft
		// matches measurement's default of 1.
		scaleLabel.setText("Pixel size");
		add(scaleLabel);
		scaleLabel.setBounds(4, 394, 64, 20);
		scaleTF.setText("0.0");
		add(scaleTF);
		scaleTF.setBounds(70, 394, 60, 20);
		label4.setText("ft");
		add(label4);
		label4.setBounds(134, 394, 30, 20);

		// Read-only; only setHelp changes it.
		helpTF.setEditable(false);
		add(helpTF);
		helpTF.setForeground(Color.red);
		helpTF.setFont(new Font("Dialog", Font.BOLD, 12));
		helpTF.setBounds(0, 472, 800, 22);

		fileMenu.add(newItem);
		fileMenu.add(openItem);
		fileMenu.add(saveItem);
		fileMenu.add(saveAsItem);
		fileMenu.addSeparator();
		fileMenu.add(notesItem);
		fileMenu.add(runItem);
		fileMenu.add(outputItem);
		fileMenu.addSeparator();
		fileMenu.add(exitItem);
		menuBar.add(fileMenu);
		for (int i = 0; i < settingItems.length; i++)
			settingsMenu.add(settingItems[i]);
		menuBar.add(settingsMenu);
		helpMenu.add(contentsItem);
		helpMenu.add(contextItem);
		helpMenu.add(commentsItem);
		helpMenu.add(aboutItem);
		menuBar.add(helpMenu);
		setMenuBar(menuBar);

		// One dispatcher for the buttons, the menu items and the scale field.
		SymAction lSymAction = new SymAction();
		// Only the frame's direct children are scanned; they include the eleven BarButtons from
		// toolButton. Each gets the action listener and the main_toolbar help topic.
		Component c[] = getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof BarButton) {
				((ButtonBase)c[i]).addActionListener(lSymAction);
				ContextHelp.setHelp(this, c[i], "main_toolbar");
			}
		ContextHelp.setHelp(this, locationPanel, "main_location");
		ContextHelp.setHelp(this, drawPanel.drawCanvas, "main_canvas");
		ContextHelp.setHelp(this, drawPanel.parameterPanel, "main_parameters");
		ContextHelp.setHelp(this, scaleLabel, "main_scale");
		ContextHelp.setHelp(this, scaleTF, "main_scale");
		scaleTF.addActionListener(lSymAction);
		// This runs after every menu is filled, so each item in File, Settings and Help reaches
		// SymAction.
		for (int i = 0; i < menuBar.getMenuCount(); i++)
			for (int j = 0; j < menuBar.getMenu(i).getItemCount(); j++)
				menuBar.getMenu(i).getItem(j).addActionListener(lSymAction);
		addWindowListener(new SymWindow());

		// The panels are linked to runFileData before any configuration event can reach them,
		// since handlers such as the parameters panel's write through it.
		hookup();
		ConfigData configData = Global.configData;
		configData.addPropertyChangeListener(locationPanel);
		configData.addPropertyChangeListener(simPanel);
		configData.addPropertyChangeListener(drawPanel.parameterPanel);
		configData.addPropertyChangeListener(this);

		// The parameters panel asks the canvas for its selection when the settings are fired.
		newCanvas();
		locationPanel.initial();
		configData.itemsRemovedFromReadConfig();
		// fireConnections comes only after every listener and the default canvas exist, since
		// handlers such as the parameters panel's touch the canvas and the run file data.
		configData.fireConnections();
		setHideLength(configData.getConfigDataAsBoolean(ConfigData.HideLength));

		// A working run file left from an earlier session is loaded over the default field.
		if (new File(Global.getCurrentDir() + "default/weps.run").exists())
			runFileData.readRunFile(Global.getCurrentDir() + "default/weps.run", true);
		// The start-up load does not count as an unsaved change, so exiting at once asks nothing.
		Global.setDataChanged(false);
	}

	/**
	 * A tool bar button; the image is images/name.gif.
	 */
	private BarButton toolButton(String label, String help, String name, int n) {
		BarButton b = new BarButton(this, label, help, 2 + n * 24, 2);
		try {
			// A bad URL or a vetoed property leaves the button without an image; it is still added
			// and placed.
			b.setImageURL(RelativeURL.getURL("images/" + name + ".gif"));
		}
		catch (MalformedURLException error) { }
		catch (PropertyVetoException x) { }
		add(b);
		b.setBounds(2 + n * 24, 2, 22, 22);
		return b;
	}

	/**
	 * Links the panels to the current RunFileData; release() undoes it.
	 */
	void hookup() {
		// Pairs with release on the same runFileData, so newProject releases before replacing it.
		// The configuration also sends its changes to the run file data.
		locationPanel.hookup(runFileData);
		drawPanel.drawCanvas.hookup(runFileData);
		drawPanel.parameterPanel.hookup(runFileData);
		simPanel.hookup(runFileData);
		Global.configData.addPropertyChangeListener(runFileData);
	}

	void release() {
		locationPanel.release(runFileData);
		drawPanel.drawCanvas.release(runFileData);
		drawPanel.parameterPanel.release(runFileData);
		simPanel.release(runFileData);
		Global.configData.removePropertyChangeListener(runFileData);
	}

	/**
	 * Empties the canvas and the barrier counters, then adds the north arrow and legend again.
	 */
	void clearCanvas() {
		DrawCanvas dc = drawPanel.drawCanvas;
		// Removing all children and resetting the static counters means the next barrier gets
		// index 0 again.
		dc.removeAll();
		// A new Vector replaces the old one, so code still holding the old one sees no change;
		// initial receives the new one.
		allObjects = new Vector();
		DrawPanel.windBarrierNo = 0;
		WindBarrier.positionOccupied = 0;
		dc.initial(allObjects);
		setTool(imageButton1);
		imageButton7.setEnabled(false);
		drawPanel.parameterPanel.panel1.setVisible(false);
		scaleTF.setText("0.0");
	}

	/**
	 * The default field, 1500 m square at 10 m per pixel, as RunFileData's defaults say.
	 */
	void newCanvas() {
		clearCanvas();
		WindBarrier.currScale = 0.25f;
		Subregion sub = new Subregion(drawPanel.drawCanvas, DrawCanvas.RECTANGLE, null, 10.0f, 1500f, 1500f);
		drawPanel.drawCanvas.add(sub);
		// The Subregion is always index 0 of allObjects; addBarrier and setSubregion depend on
		// that.
		allObjects.insertElementAt(sub, 0);
		drawPanel.drawCanvas.repaint();
	}

	/**
	 * Builds the field and its barriers from the run file data. A barrier's side follows from its
	 * first point: x below 0 is left, y above 0 top (the field's y grows upward, the screen's
	 * downward), x above 0 right, otherwise bottom.
	 */
	void setObjectsFromRunFile() {
		DrawCanvas dc = drawPanel.drawCanvas;
		clearCanvas();
		// Scales holds two numbers: the field's scale and the barrier scale. Example: a scale of
		// 10 and a 1500 by 1000 m field give a 150 by 100 pixel rectangle at (120, 120).
		StringTokenizer st = new StringTokenizer(runFileData.getScales());
		float scale = Float.parseFloat(st.nextToken());
		WindBarrier.currScale = Float.parseFloat(st.nextToken());
		st = new StringTokenizer(runFileData.getSimPoint2());
		float x = Float.parseFloat(st.nextToken());
		float y = Float.parseFloat(st.nextToken());
		Subregion sub = new Subregion(dc, DrawCanvas.RECTANGLE,
				new Rectangle(120, 120, (int)(x / scale), (int)(y / scale)), scale, x, y);
		dc.add(sub);
		allObjects.insertElementAt(sub, 0);

		// Placing a barrier rewrites its slots, so all are read first.
		int n = Integer.parseInt(runFileData.getBarrierNo());
		// Each row holds point1, type, height, porosity and width in that order; setParameters
		// below takes them as type, height, rows, porosity, width.
		String bar[][] = new String[n][];
		for (int i = 0; i < n; i++)
			bar[i] = new String[] {runFileData.getBarPoint1(i), runFileData.getBarType(i),
				runFileData.getBarHeight(i), runFileData.getBarPorosity(i), runFileData.getBarWidth(i)};
		setFromRunFileData = true;
		for (int i = 0; i < n; i++) {
			st = new StringTokenizer(bar[i][0]);
			float px = Float.parseFloat(st.nextToken());
			float py = Float.parseFloat(st.nextToken());
			Rectangle r = (Rectangle)sub.getShape();
			WindBarrier wb = new WindBarrier(DrawPanel.windBarrierNo++, DrawCanvas.ATTACHEDRECT);
			// The 1 by 1 limitation rectangle sits one pixel off the field's top-left corner in
			// the barrier's direction. A point at x -10 gives r.x - 1, and one at y 1010 gives r.y
			// - 1, since screen y runs down. A zero coordinate adds no offset.
			wb.setLimitation(sub, new Rectangle(r.x + (int)Math.signum(px), r.y - (int)Math.signum(py), 1, 1));
			dc.add(wb);
			allObjects.addElement(wb);
			wb.setParameters(bar[i][1], Float.parseFloat(bar[i][2]), 1,
					Float.parseFloat(bar[i][3]), Float.parseFloat(bar[i][4]));
			// Placing works as for the user: DRAWPATTERN state and then a click, here a null
			// event, puts the barrier down. setFromRunFileData stays true for all of these clicks.
			dc.setMode(DrawCanvas.ATTACHEDRECT);
			dc.setState(State.DRAWPATTERN);
			dc.mouseClicked(null);
		}
		setFromRunFileData = false;
		// The count is written back as n once every barrier is placed, so it matches the file
		// whatever placing wrote.
		runFileData.setBarrierNo(Integer.toString(n));
		dc.setState(State.SELECT);
		// These are sent only after the canvas is back in SELECT state. The ANGLE event passes the
		// file's angle to the parameters panel, which shows it in 0..359.
		dc.propertyChange(new PropertyChangeEvent(this, "ALL", runFileData, null));
		drawPanel.parameterPanel.propertyChange(
				new PropertyChangeEvent(this, "ANGLE", null, runFileData.getRegionAngle()));
	}

	/**
	 * Called at the end of RunFileData.readRunFile: shows the data just read in the location
	 * panel, the management and soil pickers, the canvas and the parameters.
	 */
	public void runFileDataChangeCountry() {
		String site = runFileData.getSiteLocation();
		// Example: Ames, IA gives the state IA and the place Ames. A site without a comma, or
		// starting with one, leaves the location panel as it is.
		int comma = site.lastIndexOf(',');
		if (comma > 0) {
			// setState stores the state's first county; the file's site is put back after.
			locationPanel.setState(site.substring(comma + 1).trim());
			locationPanel.setPosition(site.substring(0, comma), runFileData.getLongitude(),
					runFileData.getLatitude(), true);
			runFileData.setSiteLocation(site);
		}

		String man = runFileData.getManageFile();
		// corn.man is passed as corn; a name without the suffix is passed whole.
		if (man.endsWith(".man"))
			man = man.substring(0, man.length() - 4);
		simPanel.setManagement(man);
		simPanel.setSoil(runFileData.getInitFieldCondition());

		setObjectsFromRunFile();

		// The end year is the total; in cycles mode the field shows rotations.
		String endDate = runFileData.getEndDate();
		// Example: an end date ending in 7 in cycles mode with a 2-year rotation shows 3, since
		// integer division drops the rest.
		int years = Integer.parseInt(endDate.substring(endDate.lastIndexOf(' ') + 1).trim());
		if (!Global.configData.getConfigDataAsBoolean(ConfigData.SimPeriodBasis))
			years /= runFileData.getRotationYears();
		drawPanel.parameterPanel.simTF.setText(Integer.toString(years));
	}

	public void setHideScale(boolean hide) {
		scaleLabel.setVisible(!hide);
		scaleTF.setVisible(!hide);
		label4.setVisible(!hide);
	}

	void setHideLength(boolean hide) {
		drawPanel.parameterPanel.simLabel.setVisible(!hide);
		drawPanel.parameterPanel.simTF.setVisible(!hide);
	}

	public void setHelp(String helpInfo) {
		helpTF.setText(helpInfo);
	}

	/**
	 * "measurement": 0 is SI (m), 1 is US (ft); the scale field is shown again in the new unit.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("measurement")) {
			// The new value must be an Integer. Example: a scale of 10 shows as 32.81 in ft (10 /
			// 0.3048); 0 shows 0.0 without conversion.
			measurement = ((Integer)evt.getNewValue()).intValue();
			label4.setText(measurement == 0 ? "m" : "ft");
			float scale = drawPanel.drawCanvas.getScale();
			scaleTF.setText(scale == 0 ? "0.0" : Global.formatValue(Global.unitConvert(0, measurement,
					Float.toString(scale), "m", label4.getText()), 2));
		}
	}

	/**
	 * The active canvas tool is drawn flat, as in MapWindow.
	 */
	void setTool(BarButton tool) {
		// Only the four canvas tools take part, and the other buttons keep their bevel. A vetoed
		// bevel change stops the loop at that button.
		BarButton tools[] = {imageButton1, imageButton2, imageButton3, imageButton4};
		try {
			for (int i = 0; i < tools.length; i++)
				tools[i].setBevelHeight(tools[i] == tool ? 0 : 2);
		}
		catch (PropertyVetoException e) { }
	}

	/**
	 * The flat button and the canvas state change together, so the tool bar shows the state the
	 * canvas is in.
	 */
	void setCanvasState(BarButton tool, State state) {
		setTool(tool);
		drawPanel.drawCanvas.setState(state);
	}

	/**
	 * The new barrier takes the first free side and follows the pointer until a click puts it
	 * down. The run file holds four barriers, one per side.
	 */
	void addBarrier() {
		// windBarrierNo counts barriers added since the last clear; at 4 the button adds nothing.
		if (DrawPanel.windBarrierNo >= 4) {
			setHelp("Each side already has a wind barrier.");
			return;
		}
		DrawCanvas dc = drawPanel.drawCanvas;
		WindBarrier wb = new WindBarrier(DrawPanel.windBarrierNo++, DrawCanvas.ATTACHEDRECT);
		// The barrier is limited by the Subregion at index 0 with no rectangle, unlike
		// setObjectsFromRunFile, which passes one to fix the side.
		wb.setLimitation((ErosionObject)allObjects.firstElement(), null);
		dc.add(wb);
		allObjects.addElement(wb);
		wb.setOrientation(dc.getAngle());
		// The run file count rises as soon as the barrier exists, before it is put down.
		runFileData.setBarrierNo(Integer.toString(DrawPanel.windBarrierNo));
		setTool(imageButton1);
		dc.setMode(DrawCanvas.ATTACHEDRECT);
		dc.setState(State.DRAWPATTERN);
		setHelp("Move the barrier to a side of the field and click to put it down.");
	}

	void scaleTF_EnterHit(ActionEvent event) {
		try {
			// The value is typed in the display unit and stored in metres: 32.81 ft gives about
			// 10.0. Zero or negative values are ignored, and text that is not a number leaves a
			// hint.
			float scale = Float.parseFloat(Global.unitConvert(measurement, 0, scaleTF.getText(),
					label4.getText(), "m"));
			if (scale > 0)
				drawPanel.drawCanvas.setScale(scale);
		}
		catch (NumberFormatException e) {
			setHelp("Please type a number.");
		}
	}

	/**
	 * Asks whether to save first when the data changed.
	 */
	void askSave(String title) {
		// Saving may go through Save As for an untitled project, and there a dialog that gives no
		// name saves nothing.
		if (!Global.isDataChanged())
			return;
		SaveDialog sd = new SaveDialog(this, title, true, "Do you want to save data?");
		sd.setVisible(true);
		if (sd.isYes())
			saveProject();
	}

	void newProject() {
		askSave("New project");
		// release comes before the new RunFileData, so the old one is unlinked from the panels and
		// the configuration.
		release();
		runFileData = new RunFileData(this);
		hookup();
		// Emptying the working folder discards the previous project's files; a saved project
		// folder keeps its own copy.
		clearDir(new File(Global.getCurrentDir() + "default"));
		projectName = null;
		setTitle("Field Simulation - untitled");
		Global.configData.itemsRemovedFromReadConfig();
		simPanel.setManagement("null");
		simPanel.setSoil(null);
		newCanvas();
		// These events reset the angle field to 0 and the simulation length to the configured
		// periods. The length event also rewrites the new data's end date.
		drawPanel.parameterPanel.propertyChange(new PropertyChangeEvent(this, "ANGLE", null, "0"));
		drawPanel.parameterPanel.propertyChange(new PropertyChangeEvent(this, "simulation periods",
				null, Global.configData.getConfigData(ConfigData.SimulationPeriods)));
		Global.setDataChanged(false);
	}

	void openProject() {
		askSave("Open project");
		WepsFileChooser chooser = new WepsFileChooser();
		// It opens on the projects folder, selected and shown in its parent.
		chooser.setSelectedFile(new File(Global.getCurrentDir()));
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		openProject(chooser.getSelectedFile());
	}

	/**
	 * Copies the project into the working folder and reads its run file.
	 */
	void openProject(File dir) {
		File def = new File(Global.getCurrentDir() + "default");
		// Opening the working folder itself must skip the copy, because clearing it first would
		// delete the files to be copied.
		if (!sameFile(dir, def)) {
			clearDir(def);
			copyDir(dir, def);
		}
		projectName = dir.getName();
		setTitle("Field Simulation - " + projectName);
		// The working copy is read, not the chosen folder.
		runFileData.readRunFile(Global.getCurrentDir() + "default/weps.run", true);
		Global.setDataChanged(false);
	}

	void saveProject() {
		// Untitled work goes through Save As, which chooses the name.
		if (projectName == null) {
			saveProjectAs();
			return;
		}
		saveProject(projectName);
	}

	void saveProjectAs() {
		SaveProjectDialog spd = new SaveProjectDialog(this);
		spd.setVisible(true);
		// A null name, as from a dialog closed without one, saves nothing.
		if (spd.getProjectName() != null)
			saveProject(spd.getProjectName());
	}

	/**
	 * Writes the run file and copies the working folder to projects/name.
	 */
	void saveProject(String name) {
		// The run file is written into the working folder first, so the copy carries the current
		// data. Saving onto the working folder itself skips the copy.
		runFileData.writeRunFile();
		File dir = new File(Global.getCurrentDir() + name);
		File def = new File(Global.getCurrentDir() + "default");
		if (!sameFile(dir, def))
			copyDir(def, dir);
		projectName = name;
		setTitle("Field Simulation - " + projectName);
		Global.setDataChanged(false);
	}

	static boolean sameFile(File a, File b) {
		try {
			// Canonical paths resolve dot segments and links, so two spellings of one folder
			// compare equal; an I/O error counts as different.
			return a.getCanonicalPath().equals(b.getCanonicalPath());
		}
		catch (IOException e) {
			return false;
		}
	}

	static void copyDir(File from, File to) {
		// Recursive. A source that is not a readable folder lists as null and copies nothing.
		// Target folders come from copyFile's mkdirs, so empty subfolders are not recreated.
		String list[] = from.list();
		for (int i = 0; list != null && i < list.length; i++) {
			File f = new File(from, list[i]);
			if (f.isDirectory())
				copyDir(f, new File(to, list[i]));
			else
				Global.copyFile(f.getPath(), new File(to, list[i]).getPath());
		}
	}

	/**
	 * Deletes what the folder holds, not the folder.
	 */
	static void clearDir(File dir) {
		// Depth first: a subfolder is emptied before its own delete, since File.delete does not
		// remove a folder that still has entries.
		File list[] = dir.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isDirectory())
				clearDir(list[i]);
			list[i].delete();
		}
	}

	static String readFile(String name) {
		// Each line gets a newline. An error part way keeps the lines read so far, and a missing
		// file gives an empty string.
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new FileReader(name));
			String s;
			while ((s = in.readLine()) != null)
				sb.append(s).append('\n');
			in.close();
		}
		catch (IOException e) { }
		return sb.toString();
	}

	void editNotes() {
		NotesDialog nd = new NotesDialog(this, true);
		nd.setNotes(readFile(Global.getCurrentDir() + Global.getCurrentProject() + "/notes.txt"));
		nd.setVisible(true);
		nd.saveNotes();
	}

	/**
	 * Writes the run file, then runs the climate generator, the wind generator and the model
	 * (config slots 12-17). A generator is left out when a developer weather file replaces it.
	 */
	void runSimulation() {
		ConfigData cd = Global.configData;
		runFileData.writeRunFile();
		String commands[] = new String[3];
		// Example climate command: the executable, its command line, then -s state -n station -y 6
		// with a trailing space, where 6 comes from getTotalSimYears.
		commands[0] = cd.getConfigData(ConfigData.CliGenExec) + " " + cd.getConfigData(ConfigData.CliGenCmdLine)
			+ " -s " + locationPanel.getCurrentCliStationState()
			+ " -n " + locationPanel.getCurrentCliStationNumber()
			+ " -y " + drawPanel.parameterPanel.getTotalSimYears() + " ";
		commands[1] = cd.getConfigData(ConfigData.WindGenExec) + " " + cd.getConfigData(ConfigData.WindGenCmdLine)
			+ " " + locationPanel.getCurrentWindStationNumber();
		commands[2] = cd.getConfigData(ConfigData.WepsExec) + " " + cd.getConfigData(ConfigData.WepsCmdLine)
			+ " " + Global.getCurrentDir() + Global.getCurrentProject();
		if (cd.getConfigDataAsBoolean(ConfigData.DevCligenFileUse))
			commands[0] = null;
		if (cd.getConfigDataAsBoolean(ConfigData.DevWindgenFileUse))
			commands[1] = null;
		// The prompts label the three command slots in the same order, index by index.
		String commandPrompt[] = {"Climate generator", "Wind generator", "Simulating year"};

		RunWindow rw = new RunWindow();
		RunProgram rp = new RunProgram(rw, commands, commandPrompt);
		// The window gets the program before either starts, and the window is started before the
		// program.
		rw.setRunProgram(rp);
		rw.setVisible(true);
		rw.start();
		rp.start();
	}

	void viewOutput() {
		String name = Global.getCurrentDir() + Global.getCurrentProject() + "/"
			+ Global.configData.getConfigData(ConfigData.WepsOutputFile);
		// Checks for the configured output file inside the working project folder before asking
		// RunProgram to show it.
		if (!new File(name).exists()) {
			setHelp("There is no output yet: run the simulation first.");
			return;
		}
		RunProgram.showOutput();
	}

	void exitProgram() {
		askSave("Exit");
		// The program exits whatever the save answer was.
		System.exit(0);
	}

	void openSetting(int i) {
		java.awt.Dialog d = null;
		// The case numbers follow settingItems' order. SymAction passes only indexes of that
		// array, 0 to 8, so every call sets d.
		switch (i) {
			case 0: d = new UserDisplayDialog(this); break;
			case 1: d = new UserOutputDialog(this); break;
			case 2: d = new SystemPathDialog(this); break;
			case 3: d = new SystemSimulationSettings(this); break;
			case 4: d = new Dialog11(this); break;
			case 5: d = new SoilsConfigJDialog(this); break;
			case 6: d = new McrewConfigJDialog(this); break;
			case 7: d = new DeveloperSubmodelSettings(this); break;
			case 8: d = new DeveloperWeatherSettings(this); break;
		}
		d.setVisible(true);
	}

	/**
	 * Grows the frame by the insets and shifts every child by them, once, as MapWindow does.
	 */
	public void addNotify() {
		// The size is read before super.addNotify, while it is still the client size set in the
		// constructor; the insets are known only once the peer exists.
		Dimension size = getSize();
		super.addNotify();

		// This guard stops a re-added frame from growing and shifting its children a second time.
		if (fComponentsAdjusted)
			return;

		// Example: insets of 4, 23, 4 and 4 turn 800 by 494 into 808 by 521 and move the tool
		// button at (2, 2) to (6, 25).
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	boolean fComponentsAdjusted = false;

	/**
	 * The working directory must be the install root: every path is relative to it.
	 */
	static public void main(String args[]) {
		// heavyweight labels stay above the lightweight shapes drawn behind them (the map window)
		System.setProperty("sun.awt.disableMixing", "true");
		(new WepsLt()).setVisible(true);
	}

	RunFileData runFileData;
	Location locationPanel;
	SimPanel simPanel;
	DrawPanel drawPanel;
	/**
	 * Index 0 is the Subregion, followed by each barrier in the order it was added; clearCanvas
	 * replaces the Vector.
	 */
	Vector allObjects;
	/** 0 SI, 1 US */
	int measurement = 1;
	/** true while the canvas is rebuilt from a run file */
	boolean setFromRunFileData = false;
	InputFrame inputFrame;
	/** the named project last opened or saved; null while untitled */
	String projectName;

	/**
	 * The buttons follow tool-bar order from x 2 in steps of 24; only the first four are canvas
	 * tools that setTool can flatten.
	 */
	BarButton imageButton1;
	BarButton imageButton2;
	BarButton imageButton3;
	BarButton imageButton4;
	BarButton imageButton5;
	BarButton imageButton6;
	BarButton imageButton7;
	BarButton imageButton8;
	BarButton imageButton9;
	BarButton imageButton10;
	BarButton imageButton11;

	Label scaleLabel = new Label();
	TextField scaleTF = new TextField();
	/**
	 * The unit beside the scale field; propertyChange and scaleTF_EnterHit read it as the display
	 * unit.
	 */
	Label label4 = new Label();
	TextField helpTF = new TextField();

	MenuBar menuBar = new MenuBar();
	Menu fileMenu = new Menu("File");
	MenuItem newItem = new MenuItem("New");
	MenuItem openItem = new MenuItem("Open...");
	MenuItem saveItem = new MenuItem("Save");
	MenuItem saveAsItem = new MenuItem("Save As...");
	MenuItem notesItem = new MenuItem("Notes...");
	MenuItem runItem = new MenuItem("Run");
	MenuItem outputItem = new MenuItem("View last output");
	MenuItem exitItem = new MenuItem("Exit");
	Menu settingsMenu = new Menu("Settings");
	/**
	 * Order matters: openSetting maps each index to its dialog.
	 */
	MenuItem settingItems[] = {
		new MenuItem("User display..."), new MenuItem("Output display..."),
		new MenuItem("System paths..."), new MenuItem("Simulation length..."),
		new MenuItem("E-mail..."), new MenuItem("Soil database..."),
		new MenuItem("Management paths..."), new MenuItem("Developer: submodel output..."),
		new MenuItem("Developer: weather files...")};
	Menu helpMenu = new Menu("Help");
	MenuItem contentsItem = new MenuItem("Help contents");
	MenuItem contextItem = new MenuItem("Context help");
	MenuItem commentsItem = new MenuItem("Comments / bug report...");
	MenuItem aboutItem = new MenuItem("About...");

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			// Closing the window goes through exitProgram, so unsaved work gets the same prompt as
			// File Exit.
			if (event.getSource() == WepsLt.this)
				exitProgram();
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			DrawCanvas dc = drawPanel.drawCanvas;
			// Sources are matched by identity. A source not matched earlier is looked up in
			// settingItems, whose index chooses the dialog.
			if (object == imageButton1)
				setCanvasState(imageButton1, State.SELECT);
			else if (object == imageButton2)
				setCanvasState(imageButton2, State.MOVE);
			else if (object == imageButton3)
				setCanvasState(imageButton3, State.ROTATE);
			else if (object == imageButton4)
				setCanvasState(imageButton4, State.RESIZE);
			else if (object == imageButton5)
				addBarrier();
			else if (object == imageButton6)
				dc.selectNextBarrier();
			else if (object == imageButton7) {
				// After the removal, delete disables itself and the barrier fields are hidden.
				dc.removeCurrentComponent();
				imageButton7.setEnabled(false);
				drawPanel.parameterPanel.panel1.setVisible(false);
			}
			else if (object == imageButton8)
				dc.zoomDraw(0.5f);
			else if (object == imageButton9)
				dc.zoomDraw(2.0f);
			else if (object == imageButton10)
				dc.fitDraw();
			else if (object == imageButton11 || object == runItem)
				runSimulation();
			else if (object == scaleTF)
				scaleTF_EnterHit(event);
			else if (object == newItem)
				newProject();
			else if (object == openItem)
				openProject();
			else if (object == saveItem)
				saveProject();
			else if (object == saveAsItem)
				saveProjectAs();
			else if (object == notesItem)
				editNotes();
			else if (object == outputItem)
				viewOutput();
			else if (object == exitItem)
				exitProgram();
			else if (object == contentsItem) {
				// The help engine is created on first use and kept in HelpWindow.ch for later
				// calls.
				if (HelpWindow.ch == null)
					HelpWindow.ch = new ContextHelp();
				ContextHelp.showHelp("top");
			}
			else if (object == contextItem)
				new HelpWindow(WepsLt.this).initHelpWindow();
			else if (object == commentsItem) {
				// Comments reuse the bug report dialog with their own title and text.
				ReportBugDialog comments = new ReportBugDialog(WepsLt.this, true, false);
				comments.setMessage("Send comments", "Type your comments below. They are sent by e-mail, with the project attached if the box is checked.");
				comments.setVisible(true);
			}
			else if (object == aboutItem)
				new WepsAboutDialog(WepsLt.this, true).show();
			else
				for (int i = 0; i < settingItems.length; i++)
					if (object == settingItems[i])
						openSetting(i);
		}
	}
}
