/*
 * Runs the model from the main frame and checks the run window, cancelling, the crash-report path,
 * the results table and printing. Before each test the project's default directory is copied to
 * target-run-default, and afterwards it is restored from that copy, so files a run writes do not
 * carry over. Each test gets a new WepsLt set to a two-year simulation. Results tests write a
 * synthetic model output with writeResults and open it through the output menu item, while the run
 * tests launch the configured climate, wind and model commands. Printing expects a print queue
 * that writes one file per job into the PDF directory under the user's home.
 */
package weps;

import static org.junit.Assert.*;

import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridRowPos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Run, cancel, crash report, results and printing, started from the main frame's menu. */
public class RunTest {
	/**
	 * Read once. Paths are built by appending project names straight onto it, as in CUR +
	 * "default".
	 */
	static final String CUR = Global.getCurrentDir();
	File saved = new File("target-run-default");
	WepsLt w;

	@Before
	public void start() throws Exception {
		WepsLt.copyDir(new File(CUR + "default"), saved);
		w = new WepsLt();
		w.setVisible(true);
		// Turns the period basis on and then enters 2 years, which reaches the climate command as
		// " -y 2 ".
		Global.configData.setConfigData(ConfigData.SimPeriodBasis, true);
		years("2");
	}

	@After
	public void stop() {
		for (Window win : Window.getWindows())
			win.dispose();
		// The directory is cleared before the copy-back, so files the test created are removed
		// too; then the backup is deleted.
		WepsLt.clearDir(new File(CUR + "default"));
		WepsLt.copyDir(saved, new File(CUR + "default"));
		WepsLt.clearDir(saved);
		saved.delete();
	}

	void years(String n) throws Exception {
		WepsLtTest.type(w.drawPanel.parameterPanel.simTF, n);
	}

	/** File > View last output on a results file written as the model writes it */
	OutputFrame lastOutput() throws Exception {
		writeResults(CUR + "default/" + Global.configData.getConfigData(ConfigData.WepsOutputFile));
		WepsLtTest.menu(w.outputItem);
		return waitFor(OutputFrame.class);
	}

	static <T> T waitFor(Class<T> c) throws InterruptedException {
		// Polls up to 200 × 100 ms, about 20 s. The sleep is in the loop update, so the first
		// check runs at once.
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			for (Window win : Window.getWindows())
				if (c.isInstance(win) && win.isShowing())
					return c.cast(win);
		return null;
	}

	/** the average annual row of the results: "total|deposition" */
	String runAndReadAverages() throws InterruptedException {
		WepsLtTest.menu(w.runItem);
		OutputFrame of = waitFor(OutputFrame.class);
		// The last body row is header rows + body rows − 1; for example, 7 header rows and 3 body
		// rows give row 9. Columns 2 and 3 are read as total and deposition.
		int last = of.output.getGridDimension().getHeaderRows() + of.output.getGridDimension().getBodyRows() - 1;
		String row = of.output.getCellLabel(last, 2) + "|" + of.output.getCellLabel(last, 3);
		of.dispose();
		return row;
	}

	@Test
	public void runShowsTheYearsThenTheResultsAndBarriersChangeThem() throws Exception {
		WepsLtTest.menu(w.runItem);
		RunWindow rw = waitFor(RunWindow.class);
		// Spins until the status reaches "Simulating year" or the window closes.
		while (rw.isShowing() && !rw.statusLabel.getText().startsWith("Simulating year"))
			Thread.sleep(20);
		// The progress maximum is the 2 years set in start.
		assertEquals(2, rw.jProgressBar1.getMaximum());
		assertTrue(rw.statusLabel.getText().matches("Simulating year [12]"));
		OutputFrame of = waitFor(OutputFrame.class);
		String tabs[] = Global.configData.getOutputTabs();
		// One tab per configured output tab, plus Project Summary at the end.
		assertEquals(tabs.length + 1, of.tabNames.length);
		assertEquals("Project Summary", of.tabNames[tabs.length]);
		assertEquals(w.runFileData.getSiteLocation(), w.inputFrame.values[2].getText());
		assertSame(w.inputFrame.inputPanel, of.inputPanel.getComponent(0));
		of.dispose();
		String bare = runAndReadAverages();
		assertTrue(bare.endsWith("|0"));  // no deposition without a barrier

		// The barrier tool, then a click at (10,10) on the canvas, which adds "Barrier 1: fence"
		// to the input summary.
		WepsLtTest.click(w.imageButton5);
		WepsLtTest.mouse(w.drawPanel.drawCanvas, MouseEvent.MOUSE_CLICKED, 10, 10);
		String sheltered = runAndReadAverages();
		assertNotEquals(bare.split("\\|")[0], sheltered.split("\\|")[0]);
		assertFalse(sheltered.endsWith("|0"));
		assertTrue(w.inputFrame.barriers.getText().startsWith("Barrier 1: fence"));
	}

	@Test
	public void clickingTheRunnerStopsTheModelAndShowsNoResults() throws Exception {
		// Thirty years leaves time to cancel in mid-run.
		years("30");
		WepsLtTest.menu(w.runItem);
		RunWindow rw = waitFor(RunWindow.class);
		for (int i = 0; i < 1000 && !rw.statusLabel.getText().startsWith("Simulating year"); i++)
			Thread.sleep(20);
		assertTrue(rw.statusLabel.getText().startsWith("Simulating year"));
		WepsLtTest.mouse(rw.runImage, MouseEvent.MOUSE_PRESSED, 50, 50);
		// After pressing the runner image, the window must be disposed and the model process ended
		// within 1.5 s.
		Thread.sleep(1500);
		assertFalse(rw.isDisplayable());
		assertFalse(rw.rp.p.isAlive());
		for (Window win : Window.getWindows())
			assertFalse(win instanceof OutputFrame && win.isShowing());
	}

	@Test
	public void clickingTheRunnerWhileTheClimateIsMadeStartsNoFurtherCommand() throws Exception {
		Global.configData.setConfigData(ConfigData.CliGenExec, "sh");  // "sh -s ...": waits on its input
		Global.configData.setConfigData(ConfigData.CliGenCmdLine, "");
		WepsLtTest.menu(w.runItem);
		RunWindow rw = waitFor(RunWindow.class);
		// Waits until the first command's process exists before cancelling.
		for (int i = 0; i < 100 && rw.rp.p == null; i++)
			Thread.sleep(20);
		WepsLtTest.mouse(rw.runImage, MouseEvent.MOUSE_PRESSED, 50, 50);
		// 9999 is the status a finished run reports, as the last test also shows.
		for (int i = 0; i < 100 && rw.rp.getStatus() != 9999; i++)
			Thread.sleep(100);
		assertFalse(new File(CUR + "default/output.tmp").exists());  // the model never ran
	}

	@Test
	public void aModelThatLeavesNoResultsOpensTheCrashReportAndCommandsFollowTheSettings() throws Exception {
		ConfigData cd = Global.configData;
		cd.setConfigData(ConfigData.WepsExec, "stubs/bin/none");
		// Leaves a stale output.tmp of 500 NUL characters; the stub model writes no results, so
		// the crash report opens.
		new FileWriter(CUR + "default/output.tmp").append(new String(new char[500])).close();
		WepsLtTest.menu(w.runItem);
		RunWindow rw = waitFor(RunWindow.class);
		String c[] = rw.rp.commands;
		// Each command line is exec + " " + command line + arguments. For the climate command the
		// arguments include -s and the year count.
		assertTrue(c[0].startsWith(cd.getConfigData(ConfigData.CliGenExec) + " " + cd.getConfigData(ConfigData.CliGenCmdLine) + " -s "));
		assertTrue(c[0].endsWith(" -y 2 "));
		assertEquals(cd.getConfigData(ConfigData.WindGenExec) + " " + cd.getConfigData(ConfigData.WindGenCmdLine) + " "
			+ w.locationPanel.getCurrentWindStationNumber(), c[1]);
		assertEquals("stubs/bin/none -S3 -P " + CUR + "default", c[2]);
		ReportBugDialog d = waitFor(ReportBugDialog.class);
		assertTrue(d.crash);
		for (Window win : Window.getWindows())
			assertFalse(win instanceof OutputFrame && win.isShowing());
	}

	/** a results file as the model writes it: a title, 12 header lines, then the rows */
	static String writeResults(String name) throws Exception {
		FileWriter out = new FileWriter(name);
		out.write("Results\n");
		for (int i = 0; i < 12; i++)
			out.write("header|" + i + "\n");
		String values = "";
		for (int c = 1; c <= 36; c++)
			values += "|" + (c == 3 ? "0.0001" : c == 36 ? "13.958" : c == 2 || c >= 4 && c <= 6 ? "-" + c : "" + c);
		// Three rows: one dated 15 Mar of year 2, one starting "# rot 1", and one starting "*".
		out.write("15/ 3/   2" + values + "\n# rot 1" + values + "\n*" + values + "\n");
		out.close();
		return name;
	}

	@Test
	public void resultsTabsSwitchColumnGroupsAndAverageRowsAreHighlighted() throws Exception {
		OutputFrame of = lastOutput();
		OutputTable t = of.output;
		// A width or height of 0 is how a hidden row or column shows. Dated row 0 is hidden on the
		// summary tab, and column 6 only appears on Boundary Loss.
		assertEquals(0, t.getRowHeight(new NdGridRowPos(1, 0)));  // summary: dated rows hidden
		assertTrue(t.getColWidth(new NdGridColPos(1, 1)) > 0);
		assertEquals(0, t.getColWidth(new NdGridColPos(1, 6)));
		Color highlight = new Color(255, 255, 200);
		Color[] bg = new Color[2];  // the grid paints with the same label: read it on the event thread
		java.awt.EventQueue.invokeAndWait(() -> {
			bg[0] = t.getCellComponent(new NdGridCellPos(1, 1, 1, 1), null).getBackground();
			bg[1] = t.getCellComponent(new NdGridCellPos(1, 2, 1, 1), null).getBackground();
		});
		assertEquals(highlight, bg[0]);
		assertEquals(highlight, bg[1]);
		of.outputTabPanel.setCurrentPanelNdx(1);  // Boundary Loss
		assertEquals(14, t.getRowHeight(new NdGridRowPos(1, 0)));
		assertEquals(0, t.getColWidth(new NdGridColPos(1, 1)));
		assertTrue(t.getColWidth(new NdGridColPos(1, 6)) > 0);
	}

	@Test
	public void usResultsShowTheProjectOnEveryTabEachUnitOverItsGroupAndInchDecimals() throws Exception {
		OutputFrame of = lastOutput();
		OutputTable t = of.output;
		NdGridColPos names = new NdGridColPos(0, 1);
		for (int i = 0; i < of.tabNames.length - 1; i++) {
			of.outputTabPanel.setCurrentPanelNdx(i);
			int width = t.getColWidth(names);
			assertTrue(of.tabNames[i], width > 0);
			// a drag on its edge in the heading widens it, so the names read in full
			int edge = t.getColWidth(new NdGridColPos(0, 0)) + width;
			WepsLtTest.edt(() -> {
				WepsLtTest.mouse(t, MouseEvent.MOUSE_PRESSED, edge, 5);
				WepsLtTest.mouse(t, MouseEvent.MOUSE_DRAGGED, edge + 60, 5);
				WepsLtTest.mouse(t, MouseEvent.MOUSE_RELEASED, edge + 60, 5);
			});
			assertEquals(of.tabNames[i], width + 60, t.getColWidth(names));
		}
		assertEquals(w.runFileData.getWindgenStation(), t.getCellLabel(2, 1));
		// Each pair is the first column of a unit group and how many columns its heading in row 6
		// spans; {2,5} means tons/acre starts at column 2 and spans 5.
		int[][] groups = {{2, 5}, {7, 4}, {11, 4}, {15, 4}, {22, 2}, {25, 2}, {27, 2}, {29, 2}, {31, 2}, {34, 3}};
		String[] units = {"tons/acre", "tons/1000ft", "tons/1000ft", "tons/1000ft", "fraction", "fraction",
				"lbs/acre", "fraction", "lbs/acre", "inches"};
		for (int g = 0; g < groups.length; g++) {
			// Dashes are stripped, so padding around the unit heading does not matter.
			assertEquals(units[g], t.getCellLabel(6, groups[g][0]).replace("-", ""));
			assertEquals(groups[g][1], t.getCellSpanCols(new NdGridCellPos(0, 6, 0, groups[g][0])));
		}
		assertEquals("0.55", t.getCellLabel(7, 36));  // roughness 13.958 mm
	}

	@Test
	public void resultsFlipLossSignsAndConvertToUsUnits() throws Exception {
		String file = writeResults(CUR + "default/test.out");
		OutputTable si = new OutputTable(file);
		si.readOutputFile();
		OutputTable us = new OutputTable(file);
		us.setUSMeasurement(true);
		us.readOutputFile();
		assertEquals("15-Mar-2", si.getCellLabel(7, 0));
		assertEquals("2.0", si.getCellLabel(7, 2));      // loss written negative, shown positive
		assertEquals("0.0001", si.getCellLabel(7, 3));
		assertEquals("7", si.getCellLabel(7, 7));
		assertEquals("8.922", us.getCellLabel(7, 2));    // kg/m2 to tons/acre
		assertEquals("Trace", us.getCellLabel(7, 3));
		assertEquals("2.35", us.getCellLabel(7, 7));     // kg/m to tons/1000 ft
		assertEquals("0.75", us.getCellLabel(7, 19));    // mm to inches
		assertEquals("Avg. Annual\nRot. Year 1", us.getCellLabel(8, 0));
	}

	@Test
	public void progressIsTheLastYearPrintedAndTheYearCountFollowsDashY() throws Exception {
		// "true" exits at once. The year total comes from the -y 12 in the command text.
		RunProgram rp = new RunProgram(new RunWindow(), new String[] {"true -y 12 "}, new String[3]);
		rp.runWeps();
		assertEquals(12, rp.getTotalYears());
		// parseYear is private, so it is called by reflection; with two years printed the status
		// is the last one, 10.
		java.lang.reflect.Method parse = RunProgram.class.getDeclaredMethod("parseYear", String.class);
		parse.setAccessible(true);
		parse.invoke(rp, "Year 9\nYear 10\n");
		assertEquals(10, rp.getStatus());
		// a command that fills its error pipe, then ends its output just after "Year 3", completes
		RunProgram noisy = new RunProgram(new RunWindow(), new String[] {
			"awk BEGIN{while(i++<99999)print>\"/dev/stderr\";printf(\"Year%c3\",32)}"}, new String[3]);
		// Runs on its own thread so the 20 s join bounds the wait.
		Thread t = new Thread(noisy::runWeps);
		t.start();
		t.join(20000);
		assertEquals(9999, noisy.getStatus());
	}

	static JButton find(Container c, String text) {
		// Searches depth-first and returns the first JButton whose text matches.
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && text.equals(((JButton) k).getText()))
				return (JButton) k;
			if (k instanceof Container && find((Container) k, text) != null)
				return find((Container) k, text);
		}
		return null;
	}

	/** the page files that the PDF queue .ci/run sets up as the default printer writes */
	static int pages() {
		String[] f = new File(System.getProperty("user.home"), "PDF").list();
		// A missing directory lists as null, which counts as 0 pages.
		return f == null ? 0 : f.length;
	}

	/** presses the results' Print, then Print in the print dialog it opens; waits for the page file */
	static void print(OutputFrame of) throws Exception {
		int before = pages();
		// Print opens a modal dialog, so it is pressed on another thread while this one searches
		// for the dialog's Print button for up to about 10 s.
		Thread t = new Thread(() -> WepsLtTest.press(of.printButton));
		t.start();
		JButton ok = null;
		for (int i = 0; i < 100 && ok == null; i++, Thread.sleep(100))
			for (Window win : Window.getWindows())
				if (win.isShowing() && win instanceof javax.swing.JDialog && find(win, "Print") != null)
					ok = find(win, "Print");
		ok.doClick();
		t.join(30000);
		assertFalse(t.isAlive());
		// Waits up to 30 s for the page file, then requires exactly one new file.
		for (int i = 0; i < 300 && pages() == before; i++)
			Thread.sleep(100);
		assertEquals(before + 1, pages());
	}

	@Test
	public void lastOutputShowsTheProjectAndPrintsTheReportAndTheProjectSummary() throws Exception {
		OutputFrame of = lastOutput();
		assertEquals(w.runFileData.getCligenStation(), of.output.getCellLabel(1, 1));
		assertSame(w.inputFrame.inputPanel, of.inputPanel.getComponent(0));
		print(of);
		of.outputTabPanel.setCurrentPanelNdx(of.tabNames.length - 1);  // Project Summary
		print(of);
	}
}
