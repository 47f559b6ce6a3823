/*
 * Exercises the main frame by feeding it the mouse, action and menu events that its tool bar,
 * canvas, text fields and menus would get. It then reads the results back from the run file data,
 * the canvas objects and the settings file cfg/weps.cfg. start copies the working project folder
 * aside and reads the settings text before it builds and shows a fresh frame. stop disposes that
 * frame, puts the folder and the settings back, and removes the t1 project a test may save, so no
 * test sees another's files. Dialogs are found through HelpTest's waiting helpers and worked on
 * the event thread through edt.
 */
package weps;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.function.Consumer;

import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.util.NdNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weps.treecombo.BasicTree;

/** The main frame's canvas, project and settings jobs, as the tool bar and menus start them. */
public class WepsLtTest {
	/**
	 * Read once when the class loads; every path below is built by plain appending, as in CUR +
	 * "default".
	 */
	static final String CUR = Global.getCurrentDir();
	/**
	 * Lies relative to the process's working directory and holds the shipped working project while
	 * a test runs.
	 */
	File saved = new File("target-default");
	/**
	 * The settings text as it stood before the test; stop writes it back.
	 */
	String cfg;
	WepsLt w;

	@Before
	public void start() {
		// the jobs below rewrite the working project and the settings: keep the shipped ones
		WepsLt.copyDir(new File(CUR + "default"), saved);
		cfg = WepsLt.readFile("cfg/weps.cfg");
		w = new WepsLt();
		w.setVisible(true);
	}

	@After
	public void stop() throws Exception {
		w.dispose();
		// Emptying the working folder before refilling it from the copy keeps any file a test
		// added from surviving into the next test.
		WepsLt.clearDir(new File(CUR + "default"));
		WepsLt.copyDir(saved, new File(CUR + "default"));
		WepsLt.clearDir(saved);
		saved.delete();
		WepsLt.clearDir(new File(CUR + "t1"));
		new File(CUR + "t1").delete();
		// Undoes both what the Settings dialogs saved and the line that
		// aSettingsLineWithoutEqualsIsPassedOver appends.
		java.io.FileWriter out = new java.io.FileWriter("cfg/weps.cfg");
		out.write(cfg);
		out.close();
	}

	static void mouse(Component c, int id, int x, int y) {
		// No modifiers and a click count of 1, with x and y in the component's own coordinates;
		// dispatchEvent runs the listeners at once on the calling thread.
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false));
	}

	/** a press and release on a tool bar or folder button, as the mouse gives them */
	static void click(Component button) {
		// The point (2, 2) falls inside any button larger than two pixels each way.
		mouse(button, MouseEvent.MOUSE_PRESSED, 2, 2);
		mouse(button, MouseEvent.MOUSE_RELEASED, 2, 2);
	}

	/** a menu item's action, posted to the event queue as the menu bar posts it */
	public static void menu(MenuItem item) {
		// Posting the event means the action runs later on the event thread, so callers wait
		// through shown or edt before they check its effect.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
	}

	/** the shown window or component of this type, waited for */
	static <T extends Component> T shown(Class<T> type) throws Exception {
		// The event-thread task queued after r returns runs only after the events r posted, so
		// their effects are in place when edt returns.
		return HelpTest.waitFor(() -> HelpTest.shown(type));
	}

	/** runs r on the event thread, then waits for what the dialog's caller does next */
	public static void edt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
		// Empty task used only as that wait.
		EventQueue.invokeAndWait(() -> {});
	}

	public static void press(Component c) {
		// The action command is empty, so listeners that read it get "".
		c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	public static void type(TextField tf, String text) throws Exception {
		edt(() -> {
			// setText alone fires no action event; press then delivers the one that Enter in the
			// field would give, so the field's listener takes the new text.
			tf.setText(text);
			press(tf);
		});
	}

	/** opens the Settings menu's item i, lets set change the dialog and press its OK */
	<T extends Component> void setting(int i, Class<T> type, Consumer<T> set) throws Exception {
		menu(w.settingItems[i]);
		// The item's action runs later on the event thread; shown waits until a dialog of that
		// type appears before set works on it there.
		T d = shown(type);
		edt(() -> set.accept(d));
	}

	static String cfg(String key) {
		// The file is read again on each call, so a value written by the dialog just closed is
		// seen. The first line that starts with key and "=" wins; null means there is no such
		// line.
		for (String line : WepsLt.readFile("cfg/weps.cfg").split("\n"))
			if (line.startsWith(key + "="))
				return line.substring(key.length() + 1);
		return null;
	}

	/** adds a barrier with the tool and clicks it down where it is */
	void addBarrier() {
		// Each call places one barrier. The tests show that the first goes on the top side and
		// that a fifth is refused once all four sides hold one.
		click(w.imageButton5);
		mouse(w.drawPanel.drawCanvas, MouseEvent.MOUSE_CLICKED, 10, 10);
	}

	@Test
	public void startShowsTheDefaultFieldWithNorthArrowAndLegend() {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		assertTrue(dc.allObjects.firstElement() instanceof Subregion);
		assertSame(dc, dc.northImg.getParent());
		assertSame(dc, dc.legendPanel.getParent());
		// The default field is 1500 by 1500 metres in the run file and is shown in feet: 1500 /
		// 0.3048 = 4921.3.
		assertEquals("1500.0 1500.0", w.runFileData.getSimPoint2());
		assertEquals("4921.3", w.drawPanel.parameterPanel.xTF.getText()); // US units: feet
		assertEquals("Riley,KS", w.runFileData.getSiteLocation());
		assertSame(w, w.simPanel.getParent());
		assertTrue(w.scaleTF.isVisible());
		assertFalse(Global.isDataChanged());
	}

	@Test
	public void resizeAndRotateToolsChangeTheRegion() {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		click(w.imageButton4);
		// The first press, at the field's centre, must come before the handle press, because the
		// handles exist only on a selected field.
		mouse(dc, MouseEvent.MOUSE_PRESSED, 195, 195);  // selects the field: handles appear
		mouse(dc, MouseEvent.MOUSE_PRESSED, 270, 195);  // width handle on the right side
		mouse(dc, MouseEvent.MOUSE_DRAGGED, 300, 195);
		// 30 pixels of drag added 300 metres, so the starting scale is 10 metres per pixel.
		assertEquals("1800.0 1500.0", w.runFileData.getSimPoint2());
		click(w.imageButton3);
		// The canvas keeps the compass angle as given, -30, while the run file stores the same
		// angle within 0 to 359: 360 - 30 = 330.
		dc.compass.setDirection(-30);
		assertEquals("330", w.runFileData.getRegionAngle());
		assertEquals(-30, dc.getAngle());
	}

	@Test
	public void resizingARotatedFieldKeepsItsOtherSides() throws Exception {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		Subregion sub = (Subregion) dc.allObjects.elementAt(0);
		type(w.drawPanel.parameterPanel.angleTF, "30");
		click(w.imageButton4);
		for (int height = 0; height < 2; height++) { // the width handle, then the height handle
			mouse(dc, MouseEvent.MOUSE_PRESSED, sub.getCenterPoint().x, sub.getCenterPoint().y);
			Rectangle s = (Rectangle) sub.getShape();
			// On the first pass, x is the right edge and y is half the height, which is the middle
			// of the right side. On the second pass, x is half the width and y is the bottom edge,
			// which is the middle of the bottom side.
			int x = s.x + s.width / (1 + height), y = s.y + s.height / (2 - height);
			// Both points are turned by π/6 about the centre so that they land on the handles of
			// the field as drawn at 30 degrees.
			Point from = Global.rotatePoint(x, y, sub.getCenterPoint(), Math.PI / 6);
			// The target is 30 pixels right on the first pass and 30 pixels down on the second,
			// and each adds 300 metres: 1500 becomes 1800 both ways.
			Point to = Global.rotatePoint(x + 30 - 30 * height, y + 30 * height, sub.getCenterPoint(), Math.PI / 6);
			Point topLeft = new Point(sub.getDrawShape().xpoints[0], sub.getDrawShape().ypoints[0]);
			mouse(dc, MouseEvent.MOUSE_PRESSED, from.x, from.y);
			mouse(dc, MouseEvent.MOUSE_DRAGGED, to.x, to.y);
			// A tolerance of one pixel absorbs the rounding of the rotated points.
			assertEquals(topLeft.x, sub.getDrawShape().xpoints[0], 1); // on the left and top sides, which stay
			assertEquals(topLeft.y, sub.getDrawShape().ypoints[0], 1);
		}
		assertEquals("1800.0 1800.0", w.runFileData.getSimPoint2());
	}

	@Test
	public void zoomAndTypedScaleChangeTheFieldScale() throws Exception {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		// The field is selected first so that the zoom works on it.
		mouse(dc, MouseEvent.MOUSE_PRESSED, 195, 195);
		click(w.imageButton8);
		assertEquals("5.00 0.25", w.runFileData.getScales());
		// The scale field shows feet per pixel: 5 metres is 5 / 0.3048 = 16.40 feet.
		assertEquals("16.40", w.scaleTF.getText());
		type(w.scaleTF, "65.62"); // feet per pixel
		// 65.62 feet typed is stored as 65.62 × 0.3048 = 20.00 metres per pixel.
		assertEquals("20.00 0.25", w.runFileData.getScales());
		click(w.imageButton10);
		// Only a change is checked, not the new value.
		assertFalse("20.00 0.25".equals(w.runFileData.getScales()));
	}

	@Test
	public void barriersAreAddedSelectedEditedAndDeleted() throws Exception {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		addBarrier();
		addBarrier();
		click(w.imageButton6); // next barrier wraps to the first: the top one
		assertEquals(WindBarrier.TOP, ((WindBarrier)dc.getSelectedItem()).position);
		Parameters par = w.drawPanel.parameterPanel;
		type(par.heightTF, "10");
		// 10 feet typed becomes 10 × 0.3048 = 3.048 metres in the run file.
		assertEquals("3.048", w.runFileData.getBarHeight(0));
		click(w.imageButton7);
		// Deleting the selected barrier lowers both the run file's count and the static
		// DrawPanel.windBarrierNo, which a new project must reset as well.
		assertEquals("1", w.runFileData.getBarrierNo());
		assertEquals(1, DrawPanel.windBarrierNo);
		assertEquals("0.0 -5.0", w.runFileData.getBarPoint1(0)); // the bottom one moved into slot 0
		for (int i = 0; i < 4; i++)
			addBarrier();
		// The count stops at 4 even though the loop adds four more barriers on top of the one
		// left.
		assertEquals("4", w.runFileData.getBarrierNo()); // one per side, no fifth
	}

	@Test
	public void simulationLengthSetsTheEndYear() throws Exception {
		type(w.drawPanel.parameterPanel.simTF, "2");
		assertEquals("31 12 10", w.runFileData.getEndDate()); // 2 cycles of 5 years
		Global.configData.setConfigData(ConfigData.SimPeriodBasis, true);
		assertEquals(2, w.drawPanel.parameterPanel.getTotalSimYears()); // on a years basis, the years typed
	}

	@Test
	public void savedAsProjectOpensBackWithFieldBarriersAndNotes() throws Exception {
		addBarrier();
		w.drawPanel.setOrientation(20);
		type(w.drawPanel.parameterPanel.simTF, "3");
		NotesDialog nd = new NotesDialog(w, false);
		nd.setNotes("windy");
		nd.saveNotes();
		menu(w.saveAsItem);
		SaveProjectDialog sd = shown(SaveProjectDialog.class);
		edt(() -> {
			// button1 is the dialog's save button; the project is written to CUR + "t1".
			sd.nameTF.setText("t1");
			press(sd.button1);
		});
		assertTrue(new File(CUR + "t1/notes.txt").exists());

		// New runs first so that the values checked below can only have come from the reopened
		// project.
		menu(w.newItem);
		menu(w.openItem);
		WepsFileChooser fc = shown(WepsFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(new File(CUR + "t1"));
			fc.approveSelection();
		});
		assertEquals("Field Simulation - t1", w.getTitle());
		assertEquals("1", w.runFileData.getBarrierNo());
		assertEquals("20", w.runFileData.getRegionAngle());
		assertEquals(2, w.drawPanel.drawCanvas.allObjects.size());
		assertEquals(WindBarrier.TOP, ((WindBarrier) w.drawPanel.drawCanvas.allObjects.elementAt(1)).position);
		assertEquals(20, w.drawPanel.drawCanvas.getAngle());
		assertEquals("3", w.drawPanel.parameterPanel.simTF.getText());
		assertEquals("Riley,KS", w.runFileData.getSiteLocation());
		// The notes return to the working folder with a newline at the end of the text saved.
		assertEquals("windy\n", WepsLt.readFile(CUR + "default/notes.txt"));
		// Opening a project leaves it marked unchanged.
		assertFalse(Global.isDataChanged());

		menu(w.newItem);
		menu(w.openItem);
		WepsFileChooser fc2 = shown(WepsFileChooser.class);
		edt(() -> fc2.setCurrentDirectory(new File(CUR + "t1")));  // the project folder entered
		assertEquals("Field Simulation - t1", w.getTitle());
	}

	@Test
	public void notesThatCannotBeSavedSaySo() throws Exception {
		// With the working folder gone, the notes file cannot be written, so OK in the notes
		// dialog must raise an AttentionDialog.
		WepsLt.clearDir(new File(CUR + "default"));
		new File(CUR + "default").delete();
		menu(w.notesItem);
		NotesDialog nd = shown(NotesDialog.class);
		edt(() -> press(nd.okButton));
		AttentionDialog ad = shown(AttentionDialog.class);
		assertNotNull(ad);
		edt(() -> press(ad.okButton));
	}

	@Test
	public void aSettingsLineWithoutEqualsIsPassedOver() throws Exception {
		FileWriter out = new FileWriter("cfg/weps.cfg");
		// If cfg already ends with a newline, this leaves an empty line with no "=" ahead of
		// hideScale=true. The frame built next must pass over it and still read the line after it.
		out.write(cfg + "\nhideScale=true\n");
		out.close();
		w.dispose();
		w = new WepsLt();
		assertFalse(w.scaleTF.isVisible());
	}

	@Test
	public void newProjectResetsFieldBarriersAndWorkingFolder() throws Exception {
		addBarrier();
		w.drawPanel.setOrientation(20);
		// Writing the run file and clearing the changed flag keep New from asking to save first.
		// New must then remove weps.run from the working folder.
		w.runFileData.writeRunFile();
		Global.setDataChanged(false);
		RunFileData old = w.runFileData;
		edt(() -> menu(w.newItem));
		assertNotSame(old, w.runFileData);
		assertEquals("0", w.runFileData.getBarrierNo());
		assertEquals(0, DrawPanel.windBarrierNo);
		// The static record of taken sides must be back to 0; otherwise barriers in the new
		// project would be refused.
		assertEquals(0, WindBarrier.positionOccupied);
		assertEquals(1, w.drawPanel.drawCanvas.allObjects.size());
		assertEquals(0, w.drawPanel.drawCanvas.getAngle());
		assertFalse(new File(CUR + "default/weps.run").exists());
		addBarrier(); // the canvas writes to the new run file data
		assertEquals("1", w.runFileData.getBarrierNo());
	}

	@Test
	public void soilButtonAfterNewOpensAsWithNoSoilChosen() throws Exception {
		w.simPanel.setSoil("ifc\\KS\\Finney\\Ulysses_silt_loam.ifc");   // as a project's run file names it
		Global.setDataChanged(false);
		edt(() -> menu(w.newItem));   // which removes the project's soil file
		edt(() -> click(w.simPanel.imageButton1));
		assertTrue(w.simPanel.soilFrame.isShowing());
		// With no soil file left after New, the editor's title is the working folder path with
		// "null" appended.
		assertEquals(CUR + "default/null", w.simPanel.soilFrame.getTitle());
		w.simPanel.soilFrame.dispose();
	}

	@Test
	public void moveToolDragsTheFieldWithItsBarrier() {
		addBarrier();
		DrawCanvas dc = w.drawPanel.drawCanvas;
		click(w.imageButton2);
		mouse(dc, MouseEvent.MOUSE_PRESSED, 195, 195);
		// The drag is 30 pixels right and 20 down.
		mouse(dc, MouseEvent.MOUSE_DRAGGED, 225, 215);
		// The origin moved from (120, 120) to 150 = 120 + 30 and 140 = 120 + 20.
		assertEquals(new Point(150, 140), ((Subregion) dc.allObjects.elementAt(0)).getOrigin());
		Rectangle top = (Rectangle) ((WindBarrier) dc.allObjects.elementAt(1)).getShape();
		// The barrier's bottom edge sits on the field's top-left corner, so the barrier moved with
		// the field.
		assertEquals(new Point(150, 140), new Point(top.x, top.y + top.height)); // on the top side still
		// Moving changes only the position; the size in the run file stays the same.
		assertEquals("1500.0 1500.0", w.runFileData.getSimPoint2());
	}

	@Test
	public void lengthsAndAngleTypedIntoTheParametersChangeTheField() throws Exception {
		Parameters par = w.drawPanel.parameterPanel;
		type(par.xTF, "3000"); // feet
		type(par.yTF, "1500");
		type(par.angleTF, "30");
		// 3000 × 0.3048 = 914.4 and 1500 × 0.3048 = 457.2 metres.
		assertEquals("914.4 457.2", w.runFileData.getSimPoint2());
		// At 10 metres per pixel, 914.4 metres is drawn 91 pixels wide, with the fraction dropped.
		assertEquals(91, ((Rectangle) ((Subregion) w.drawPanel.drawCanvas.allObjects.elementAt(0)).getShape()).width);
		assertEquals("30", w.runFileData.getRegionAngle());
		assertEquals(30, w.drawPanel.drawCanvas.getAngle());
	}

	@Test
	public void aboutShowsTheRelease() throws Exception {
		menu(w.aboutItem);
		WepsAboutDialog d = shown(WepsAboutDialog.class);
		assertEquals(Global.getRelease(), d.label2.getText());
		edt(() -> press(d.okButton));
		assertFalse(d.isShowing());
	}

	@Test
	public void displaySettingIsSavedAndShown() throws Exception {
		setting(0, UserDisplayDialog.class, d -> {
			// The clicks switch to metric, hide the scale and save the location; OK then writes
			// all three to the settings file.
			d.metricRB.doClick();
			d.scaleCB.doClick();
			d.saveLocationJCB.doClick();
			d.OKJButton.doClick();
		});
		assertEquals("m", w.label4.getText());
		assertFalse(w.scaleTF.isVisible());
		assertEquals("SI", cfg("measurement"));
		assertEquals("true", cfg("hideScale"));
		// Saving the location stores the wind station in use on the location panel.
		assertEquals(w.locationPanel.getCurrentWindStationNumber(), cfg("windgenStationIdx"));
	}

	@Test
	public void outputSettingIsSaved() throws Exception {
		setting(1, UserOutputDialog.class, d -> {
			d.optionCB[1].doClick();
			d.OKJButton.doClick();
		});
		// One character per output box; the string is checked as it reads after box 1 is clicked.
		assertEquals("101111", cfg("output options"));
	}

	@Test
	public void systemPathIsSaved() throws Exception {
		setting(2, SystemPathDialog.class, d -> {
			// The path is only stored here; nothing runs it.
			d.WEPSExecutableTF.setText("stubs/bin/model2");
			d.OKButton.doClick();
		});
		assertEquals("stubs/bin/model2", cfg("WEPS exe"));
	}

	@Test
	public void simulationLengthIsSavedAndSetsTheEndYear() throws Exception {
		setting(3, SystemSimulationSettings.class, d -> {
			d.simPeriodRB.doClick();
			d.simNumTF.setText("3");
			d.OKJButton.doClick();
		});
		assertEquals("3", cfg("simulation periods"));
		assertEquals("years", cfg("simulation basis"));
		// On a years basis, 3 periods end the simulation at 31 December of year 3.
		assertEquals("31 12 3", w.runFileData.getEndDate());
	}

	@Test
	public void emailSettingIsSaved() throws Exception {
		setting(4, Dialog11.class, d -> {
			d.SMTPaddressTF.setText("mail.example");
			d.OkButton.doClick();
		});
		assertEquals("mail.example", cfg("SMTP_host"));
	}

	@Test
	public void soilDatabasePathIsSavedAndItsSoilsArePicked() throws Exception {
		// An empty soil file in a new database folder soils2, relative to the process folder.
		File soil = new File("soils2/KS/Finney/Other.ifc");
		soil.getParentFile().mkdirs();
		new FileWriter(soil).close();
		String path = new File("soils2").getAbsolutePath();
		setting(5, SoilsConfigJDialog.class, d -> {
			d.soilsPathTF.setText(path);
			d.OKJButton.doClick();
		});
		assertEquals(path, cfg("soil database"));
		BasicTree tree = w.simPanel.soilCB.tree;
		tree.selectNode(SoilPickerTest.find((NdNode) tree.getFirstRootNode(), "IFC files/Soil Map Units/States/KS/Finney/Other.ifc"));
		edt(() -> w.simPanel.onTreeEvent(new NdTreeEvent(tree, 2017)));
		// The copy keeps the part of the path below the database folder, placed under ifc in the
		// working project.
		assertTrue(new File(CUR + "default/ifc/KS/Finney/Other.ifc").exists());
		WepsLt.clearDir(new File("soils2"));
		new File("soils2").delete();
	}

	@Test
	public void managementPathsAreSaved() throws Exception {
		String path = new File("db/man").getAbsolutePath();
		setting(6, McrewConfigJDialog.class, d -> {
			d.dirTF.setText(path);
			d.OKButton.doClick();
		});
		assertEquals(path, cfg("management template"));
	}

	@Test
	public void developerSubmodelFlagsReachTheRunFileAlsoAfterNew() throws Exception {
		RunFileData old = w.runFileData;
		// New comes before the setting, so the flags must reach the run file data that New created
		// and not the one it replaced.
		menu(w.newItem);
		setting(7, DeveloperSubmodelSettings.class, d -> {
			d.DailyHydrogolyRB.doClick();
			d.DailyErosionRB.doClick();
			d.OKJButton.doClick();
		});
		assertNotSame(old, w.runFileData);
		assertEquals("1 0 0 0 0 1", w.runFileData.getSubmodelOutput());
	}

	@Test
	public void developerWeatherFileReachesTheRunFile() throws Exception {
		// An empty weather file in the working folder, so the name typed below refers to a file
		// that exists.
		new FileWriter(CUR + "default/my.cli").close();
		setting(8, DeveloperWeatherSettings.class, d -> {
			d.cliCB.doClick();
			d.cliTF.setText("my.cli");
			d.OKJButton.doClick();
		});
		assertEquals("my.cli", w.runFileData.getCliGen());
	}
}
