package weps;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main frame's canvas, project and settings jobs, as the tool bar and menus start them. */
public class WepsLtTest {
	static final String CUR = Global.getCurrentDir();
	File saved = new File("target-default");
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
		WepsLt.clearDir(new File(CUR + "default"));
		WepsLt.copyDir(saved, new File(CUR + "default"));
		WepsLt.clearDir(saved);
		saved.delete();
		WepsLt.clearDir(new File(CUR + "t1"));
		new File(CUR + "t1").delete();
		java.io.FileWriter out = new java.io.FileWriter("cfg/weps.cfg");
		out.write(cfg);
		out.close();
	}

	void act(Object source) {
		w.new SymAction().actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	static void mouse(DrawCanvas dc, int id, int x, int y) {
		MouseEvent e = new MouseEvent(dc, id, 0, 0, x, y, 1, false);
		if (id == MouseEvent.MOUSE_PRESSED) dc.mousePressed(e);
		else if (id == MouseEvent.MOUSE_DRAGGED) dc.mouseDragged(e);
		else dc.mouseClicked(e);
	}

	/** adds a barrier with the tool and clicks it down where it is */
	void addBarrier() {
		act(w.imageButton5);
		mouse(w.drawPanel.drawCanvas, MouseEvent.MOUSE_CLICKED, 10, 10);
	}

	@Test
	public void startShowsTheDefaultFieldWithNorthArrowAndLegend() {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		assertTrue(dc.allObjects.firstElement() instanceof Subregion);
		assertSame(dc, dc.northImg.getParent());
		assertSame(dc, dc.legendPanel.getParent());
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
		act(w.imageButton4);
		mouse(dc, MouseEvent.MOUSE_PRESSED, 195, 195);  // selects the field: handles appear
		mouse(dc, MouseEvent.MOUSE_PRESSED, 270, 195);  // width handle on the right side
		mouse(dc, MouseEvent.MOUSE_DRAGGED, 300, 195);
		assertEquals("1800.0 1500.0", w.runFileData.getSimPoint2());
		act(w.imageButton3);
		dc.compass.setDirection(-30);
		assertEquals("330", w.runFileData.getRegionAngle());
		assertEquals(-30, dc.getAngle());
	}

	@Test
	public void zoomAndTypedScaleChangeTheFieldScale() {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		mouse(dc, MouseEvent.MOUSE_PRESSED, 195, 195);
		act(w.imageButton8);
		assertEquals("5.00 0.25", w.runFileData.getScales());
		assertEquals("16.40", w.scaleTF.getText());
		w.scaleTF.setText("65.62"); // feet per pixel
		act(w.scaleTF);
		assertEquals("20.00 0.25", w.runFileData.getScales());
		act(w.imageButton10);
		assertFalse("20.00 0.25".equals(w.runFileData.getScales()));
	}

	@Test
	public void barriersAreAddedSelectedEditedAndDeleted() {
		DrawCanvas dc = w.drawPanel.drawCanvas;
		addBarrier();
		addBarrier();
		act(w.imageButton6); // next barrier wraps to the first: the top one
		assertEquals(WindBarrier.TOP, ((WindBarrier)dc.getSelectedItem()).position);
		Parameters par = w.drawPanel.parameterPanel;
		par.heightTF.setText("10");
		par.new SymAction().actionPerformed(new ActionEvent(par.heightTF, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals("3.048", w.runFileData.getBarHeight(0));
		act(w.imageButton7);
		assertEquals("1", w.runFileData.getBarrierNo());
		assertEquals(1, DrawPanel.windBarrierNo);
		assertEquals("0.0 -5.0", w.runFileData.getBarPoint1(0)); // the bottom one moved into slot 0
		for (int i = 0; i < 4; i++)
			addBarrier();
		assertEquals("4", w.runFileData.getBarrierNo()); // one per side, no fifth
	}

	@Test
	public void simulationLengthSetsTheEndYear() {
		w.drawPanel.parameterPanel.simTF.setText("2");
		w.drawPanel.parameterPanel.simTF_EnterHit(null);
		assertEquals("31 12 10", w.runFileData.getEndDate()); // 2 cycles of 5 years
		Global.configData.setConfigData(ConfigData.SimPeriodBasis, true);
		assertEquals(2, w.drawPanel.parameterPanel.getTotalSimYears()); // on a years basis, the years typed
	}

	@Test
	public void savedProjectOpensBackWithFieldBarriersAndNotes() {
		addBarrier();
		w.drawPanel.setOrientation(20);
		w.drawPanel.parameterPanel.simTF.setText("3");
		w.drawPanel.parameterPanel.simTF_EnterHit(null);
		NotesDialog nd = new NotesDialog(w, false);
		nd.setNotes("windy");
		nd.saveNotes();
		w.saveProject("t1");
		assertTrue(new File(CUR + "t1/notes.txt").exists());

		Global.setDataChanged(false);
		w.newProject();
		w.openProject(new File(CUR + "t1"));
		assertEquals("1", w.runFileData.getBarrierNo());
		assertEquals("20", w.runFileData.getRegionAngle());
		assertEquals(2, w.drawPanel.drawCanvas.allObjects.size());
		assertEquals(20, w.drawPanel.drawCanvas.getAngle());
		assertEquals("3", w.drawPanel.parameterPanel.simTF.getText());
		assertEquals("Riley,KS", w.runFileData.getSiteLocation());
		assertEquals("windy\n", WepsLt.readFile(CUR + "default/notes.txt"));
		assertFalse(Global.isDataChanged());
	}

	@Test
	public void newProjectResetsFieldBarriersAndWorkingFolder() {
		addBarrier();
		w.drawPanel.setOrientation(20);
		w.runFileData.writeRunFile();
		Global.setDataChanged(false);
		RunFileData old = w.runFileData;
		w.newProject();
		assertNotSame(old, w.runFileData);
		assertEquals("0", w.runFileData.getBarrierNo());
		assertEquals(0, DrawPanel.windBarrierNo);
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
		w.newProject();   // which removes the project's soil file
		java.awt.EventQueue.invokeAndWait(() -> w.simPanel.imageButton1_actionPerformed(null));
		assertTrue(w.simPanel.soilFrame.isShowing());
		assertEquals(CUR + "default/null", w.simPanel.soilFrame.getTitle());
		w.simPanel.soilFrame.dispose();
	}

	@Test
	public void displaySettingIsSavedAndHoldsAfterRestart() {
		UserDisplayDialog d = new UserDisplayDialog(w);
		d.show();
		d.metricRB.setSelected(true);
		d.scaleCB.setSelected(true);
		d.OKJButton.doClick();
		assertEquals("m", w.label4.getText());
		assertFalse(w.scaleTF.isVisible());
		ConfigData restarted = new ConfigData(w, false);
		assertEquals(0, restarted.getConfigDataAsInt(ConfigData.MeasurementUnits));
		assertTrue(restarted.getConfigDataAsBoolean(ConfigData.HideScale));
		d.dispose();
	}

	@Test
	public void developerSettingsReachTheRunFileAlsoAfterNew() {
		Global.setDataChanged(false);
		w.newProject();
		Global.configData.setConfigData(ConfigData.SubmodelOutputFlags, "1 0 0 0 1 0");
		Global.configData.setConfigData(ConfigData.DevCligenFileName, "my.cli");
		Global.configData.setConfigData(ConfigData.DevCligenFileUse, true);
		assertEquals("1 0 0 0 1 0", w.runFileData.getSubmodelOutput());
		assertEquals("my.cli", w.runFileData.getCliGen());
	}
}
