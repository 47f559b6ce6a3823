/*
 * Drives the soil editor end to end on the AWT event thread. Most tests copy a library soil file
 * into a scratch project, open a SoilFrame on it, and feed synthetic mouse, key and action events
 * to its grids and buttons. They then check the grid contents, the ifcrec record behind them,
 * popup texts and the saved file. Actions that may raise a modal popup are queued with invokeLater
 * and followed by sync, so the test thread can find and close that popup through popup(). close()
 * disposes every window after each test, so no frame or popup carries over into the next.
 */
package weps.soil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellPos;

import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The soil editor's jobs, driven through its buttons and the grids' mouse and key handling. */
public class SoilFrameTest {
	/**
	 * The editor opened last by show. It is built on the test thread, and only showSoil runs on
	 * the event thread.
	 */
	SoilFrame frame;

	// loads the event classes before any window exists; their first load can deadlock with the toolkit thread
	@BeforeClass
	public static void events() {
		new MouseEvent(new Label(), MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1);
		new KeyEvent(new Label(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a');
	}

	/**
	 * Runs after every test on the event thread. Disposing all windows, popups included, keeps a
	 * later test's Window.getWindows() scans from finding stale windows.
	 */
	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	// copies a library soil into a project, as the soil picker does, and opens the editor on it
	SoilFrame open(String lib) throws Exception {
		return open(lib, "projects/soiltest/");
	}

	SoilFrame open(String lib, String project) throws Exception {
		// substring(3) drops the leading "db/", so "db/ifc/KS/Finney/Ulysses_silt_loam.ifc"
		// becomes "projects/soiltest/ifc/KS/Finney/Ulysses_silt_loam.ifc". The first test asserts
		// exactly that path.
		File to = new File(project + lib.substring(3));
		to.getParentFile().mkdirs();
		// REPLACE_EXISTING overwrites a copy left by an earlier test or by a save, so each test
		// starts from the library values.
		Files.copy(new File(lib).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return show(to.getPath());
	}

	SoilFrame show(String path) throws Exception {
		frame = new SoilFrame(path);
		// invokeAndWait wraps anything showSoil throws in an InvocationTargetException, which the
		// missing-file test unwraps.
		EventQueue.invokeAndWait(() -> frame.showSoil());
		return frame;
	}

	static void sync() throws Exception {
		// The empty task runs only after every event queued before it, so returning means those
		// events have been handled.
		EventQueue.invokeAndWait(() -> {});
	}

	// presses on flat cell (r,c) of a grid whose column 0 is 64 wide and the others 80
	static void at(NdGrid g, int r, int c) {
		// Aims at the middle of the cell. For column 0 that is 32. For c=3 it is 64 + 80*2 + 40 =
		// 264, inside the span 224 to 304.
		int x = c == 0 ? 32 : 64 + 80 * (c - 1) + 40;
		// Rows are taken as 18 high, so row 5 is hit at y = 18*5 + 9 = 99.
		g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, x, 18 * r + 9, 1, false, MouseEvent.BUTTON1));
	}

	static void press(NdGrid g, int r, int c) throws Exception {
		EventQueue.invokeAndWait(() -> at(g, r, c));
	}

	// types text into flat cell (r,c) and presses Enter; runs later, since a refusal blocks in a modal popup
	static void edit(NdGrid g, int r, int c, String text) throws Exception {
		// If the edit is refused, this task stays blocked in the modal popup, while the popup's
		// own event loop still runs sync's empty task. That lets sync return and popup() close the
		// window.
		EventQueue.invokeLater(() -> {
			at(g, r, c);
			// The typed first character opens the cell's editor, so text must not be empty. The
			// TextField then gets the whole text, and the action event commits it as Enter would.
			g.dispatchEvent(new KeyEvent(g, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(0)));
			TextField tf = (TextField) g.getComponent(0);
			tf.setText(text);
			tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, text));
		});
		sync();
	}

	static void click(java.awt.Button b) throws Exception {
		// Queued rather than waited on, for the same reason as in edit: a button's handler may
		// block in a modal popup.
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
		sync();
	}

	// the text of the modal popup now showing, which is then closed
	static String popup() throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, and returns null if no popWindow
		// shows by then.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof popWindow && w.isShowing()) {
					// The popup's first two components are taken as labels, a title and a message,
					// joined with " / ".
					String s = ((Label) ((popWindow) w).getComponent(0)).getText() + " / "
							+ ((Label) ((popWindow) w).getComponent(1)).getText();
					// Hiding the popup lets the blocked modal call return. sync then waits until
					// the code behind it has finished.
					EventQueue.invokeLater(() -> w.setVisible(false));
					sync();
					return s;
				}
			Thread.sleep(50);
		}
		return null;
	}

	static String cell(Vector v, int layer, int col) {
		// Element 0 holds the layer count, and each layer takes 29 entries with col counted from
		// 1. For example, cell(v, 3, 1) reads index 1 + 87 = 88, the fourth layer's thickness.
		return ((String) v.elementAt(1 + layer * 29 + col - 1)).trim();
	}

	// every shown value of every layer matches the record, and layvar holds the record's own arrays
	static void assertInStep(Frame1 f) {
		// Checks the whole table against ifcptr: the count, the vector size 1 + 29n, the per-layer
		// array lengths, and that layvar[28] is the same array as cec, not a copy.
		Vector v = f.layers.getTableContent();
		int n = Integer.parseInt((String) v.elementAt(0));
		assertEquals(n, f.ifcptr.nsl);
		assertEquals(1 + 29 * n, v.size());
		assertEquals(n, f.ifcptr.wdc.length);
		assertSame(f.ifcptr.cec, f.ifcptr.layvar[28]);
		for (int i = 0; i < n; i++)
			for (int k = 0; k < 29; k++) {
				String s = cell(v, i, k + 1);
				// A blank cell counts as 0. The tolerance, 0.0006 plus a thousandth of the value,
				// covers three-decimal display. For 150 it is 0.1506.
				double t = s.length() == 0 ? 0 : Double.parseDouble(s);
				assertEquals("layer " + i + " col " + k, t, f.ifcptr.layvar[k][i], 0.0006 + Math.abs(t) * 1e-3);
			}
	}

	@Test
	public void opensIfcWithSurfaceAndOneRowPerLayer() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		assertTrue(f.panel1.msgString.endsWith("projects/soiltest/ifc/KS/Finney/Ulysses_silt_loam.ifc"));
		assertEquals("[2.000, 1.600, 2.000, 0.500, 0.100, 0.300, 6.000, 0.000, 0.000, 200.000, 100.000, 0.200]",
				f.surface.getTableContent().toString());
		Vector v = f.layers.getTableContent();
		assertEquals("4", v.elementAt(0));
		assertEquals("150", cell(v, 3, 1));
		assertEquals("0.625", cell(v, 0, 3));
		assertTrue(f.layers.isShowing() && f.idTable.isShowing());
	}

	@Test
	public void aMissingIfcFileFailsWithItsName() throws Exception {
		try {
			show("projects/soiltest/none.ifc");
			fail();
		} catch (InvocationTargetException e) {
			// The message must name the file, and it arrives as the cause of invokeAndWait's
			// wrapper.
			assertTrue(e.getCause().getMessage().contains("none.ifc"));
		}
	}

	@Test
	public void databaseListsComponentsAndShowsTheChosenOnesLayers() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		EventQueue.invokeAndWait(() -> f.openFile("db/nas/KS_Finney.nas"));   // as the Open button does after its file dialog
		assertEquals("SOIL DATABASE FOR db/nas/KS_Finney.nas", f.panel1.msgString);
		assertEquals(2, f.soilchoice.getItemCount());
		assertEquals("RcA|Richfield|85", f.soilchoice.getItem(1));
		assertEquals(3, f.layers.nsltmp);
		EventQueue.invokeAndWait(() -> {
			f.soilchoice.select(1);
			// An AWT Choice's select() fires no item event, so the event is dispatched by hand to
			// run the editor's handler.
			f.soilchoice.dispatchEvent(new ItemEvent(f.soilchoice, ItemEvent.ITEM_STATE_CHANGED, f.soilchoice.getItem(1), ItemEvent.SELECTED));
		});
		Vector v = f.layers.getTableContent();
		assertEquals("SICL", v.elementAt(1 + 22 + 3));
		assertEquals("27", v.elementAt(1 + 22 + 2));
		assertSame(f.nasarr[1], f.nasptr);
		assertEquals("1.450|1.400", v.elementAt(1 + 22 + 11) + "|" + v.elementAt(1 + 22 + 12));   // under "Dry", then "1/3 Bar"
	}

	@Test
	public void layerEditIsRangeCheckedAndReachesTheRecord() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		// Flat row 5 is the first layer, as the thickness popup naming Layer 1 for column 1 shows.
		edit(f.layers, 5, 5, "1.5");
		assertEquals("Rock fragments / range = 0.0 to 1.0.", popup());
		edit(f.layers, 5, 5, "abc");
		assertEquals("Rock fragments / Invalid character for number", popup());
		edit(f.layers, 5, 1, "20");
		assertEquals("Layer 1 thickness / range = 10.0 to 10.0.", popup());
		edit(f.layers, 5, 2, "0.2");   // sand, silt and clay would add to 1.075
		assertEquals("Sand, soil & clay must equal 1.0 / range = 1.0 to 1.0.", popup());
		edit(f.layers, 5, 6, "0.007");   // the sand fractions would add to 0.126, not the sand
		assertEquals("Sand, soil & clay must equal 1.0 / range = 0.125 to 0.125.", popup());
		// The refused edit left the sand value unchanged.
		assertEquals("0.125", cell(f.layers.getTableContent(), 0, 2));
		press(f.layers, 6, 3);
		click(f.insertButton);   // a blank layer, filled in: in doubles 0.3 + 0.6 + 0.1 < 1, and the fractions add to more than 0.3
		String[] typed = {"0.3", "0.6", "0.1", "", "0.06", "0.07", "0.08", "0.09"};
		// Fills columns 2 to 9 of the new layer, typed[c - 2] for column c. Column 5 is skipped,
		// and its blank entry is never typed.
		for (int c = 2; c < 10; c++)
			if (c != 5) edit(f.layers, 6, c, typed[c - 2]);
		assertEquals(0.1, f.ifcptr.pcla[1], 0);
		assertEquals(0.09, f.ifcptr.sfvf[1], 0);
		// Calls the range check directly. A value in range must not open any popWindow.
		EventQueue.invokeLater(() -> f.layers.checkRange(5, 21, 2, "0.1"));   // a wilting point in range: no popup
		sync();
		for (Window w : Window.getWindows()) assertFalse(w instanceof popWindow && w.isShowing());
		assertInStep(f);
	}

	@Test
	public void surfaceEditIsRangeCheckedAndReachesTheRecord() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		edit(f.surface, 4, 1, "3");
		assertEquals("Soil crust density / range = 0.6 to 2.0.", popup());
		edit(f.surface, 4, 0, "5");
		assertEquals("5", f.surface.getTableContent().elementAt(0));
		assertEquals(5.0, f.ifcptr.sct, 0);
		assertEquals(1.6, f.ifcptr.scd, 0);
	}

	@Test
	public void insertCopyAndDeleteLayersKeepRecordAndTableInStep() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		// Row 6 is layer index 1. Insert puts a blank layer there and moves the old layer 1, 40
		// thick, to index 2.
		press(f.layers, 6, 3);
		click(f.insertButton);
		Vector v = f.layers.getTableContent();
		assertEquals("5", v.elementAt(0));
		assertEquals("", cell(v, 1, 2));
		assertEquals("40", cell(v, 2, 1));
		edit(f.layers, 6, 2, "0.3");   // the blank layer's sand
		assertEquals(0.3, f.ifcptr.psan[1], 0);
		assertInStep(f);
		press(f.layers, 8, 3);
		click(f.copyButton);
		press(f.layers, 5, 3);
		// Paste puts a copy of the 100-thick layer before layer 0, so the 10-thick layer moves to
		// index 1 and there are six layers.
		click(f.pasteButton);
		v = f.layers.getTableContent();
		assertEquals("100", cell(v, 0, 1));
		assertEquals("10", cell(v, 1, 1));
		assertEquals(0.375, f.ifcptr.pcla[0], 0);
		ifcrec c = f.ifcptr;   // the copy keeps the values the table does not show
		assertEquals("[0.15, 17.6, 0.5, 1.0, 10.0, 15.0]", java.util.Arrays.toString(new double[] {c.wdc[0], c.sob[0], c.ec[0], c.sar[0], c.an[0], c.ap[0]}));
		assertInStep(f);
		press(f.layers, 10, 3);
		// Row 10 is layer index 5, the last one, so the count goes back to 5.
		click(f.deleteButton);
		v = f.layers.getTableContent();
		assertEquals("5", v.elementAt(0));
		assertEquals("100", cell(v, 4, 1));
		assertInStep(f);
		press(f.layers, 5, 3);   // after the last layer went, focus moves on without a fault
		// Five inserts take the count from 5 to 10, the limit the next call is refused at.
		for (int i = 5; i < 10; i++) click(f.insertButton);
		assertEquals(10, f.ifcptr.nsl);
		EventQueue.invokeLater(() -> f.insertLayer(0));
		assertEquals("Warning! / You can not have more than 10 layers.", popup());
		assertEquals(10, f.layers.nsltmp);
		assertInStep(f);
		String[] numbers = new String[10];  // the grid paints with the same label: read it on the event thread
		EventQueue.invokeAndWait(() -> {
			for (int r = 0; r < 10; r++) {
				// Column 0's renderer sets _label for the asked row. Reading it right after, on
				// the same thread, gives that row's layer number.
				f.layers.getCellComponent(new NdGridCellPos(1, r, 0, 0), null);
				numbers[r] = f.layers._label.getText();
			}
		});
		for (int r = 0; r < 10; r++)
			assertEquals("" + (r + 1), numbers[r]);
	}

	@Test
	public void draggingALayerColumnBorderWidensIt() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
		EventQueue.invokeAndWait(() -> {   // from the right border of "Sand", 40 to the right
			// The press at x 224 = 64 + 80 + 80 is the right edge of column 2. Dragging and
			// releasing at 264 should widen it from 80 to 120.
			for (int i = 0; i < 3; i++)
				f.layers.dispatchEvent(new MouseEvent(f.layers, ids[i], 0, 0, i == 0 ? 224 : 264, 45, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(120, ((Integer) f.layers._cols.get(2)).intValue());
	}

	@Test
	public void saveWritesTheEditsThatReadBack() throws Exception {
		// A project folder with a dot checks that saving does not cut the path at the first dot.
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc", "projects/v1.0/");
		edit(f.layers, 6, 5, "0.25");
		edit(f.surface, 4, 6, "12");
		press(f.layers, 8, 3);
		// Row 8 is layer index 3, so four layers become three before the save.
		click(f.deleteButton);
		click(f.saveButton);
		// the dot in the project's folder name does not cut the written file's name
		assertEquals("projects/v1.0/ifc/KS/Finney/Ulysses_silt_loam.ifc", f.ifcptr.filnam);
		ifcrec r = new ifcrec();
		// A fresh record read from the saved file shows what was written. satk, cn and sa were
		// never edited and must come back as they were.
		r.readIfc(f.inputSoilName);
		assertEquals(3, r.nsl);
		assertEquals(0.25, r.proc[1], 0);
		assertEquals(100, r.lthk[2], 0);
		assertEquals(12, r.rr, 0);
		assertEquals(0.0000042, r.satk[2], 1e-12);
		assertEquals("Ulysses", r.cn);
		assertEquals(0.2, r.sa, 0);
	}

	@Test
	public void inACommaLocaleTheTablesAndTheSavedFileKeepDecimalPoints() throws Exception {
		Locale before = Locale.getDefault();
		// The German default formats numbers with a decimal comma. Restored in finally so later
		// tests keep the old locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
			assertEquals("1.600", f.surface.getTableContent().elementAt(1));
			press(f.layers, 5, 3);
			click(f.copyButton);
			// Pasting inserts a copy of layer 0 built from table text. assertInStep then shows
			// that text parsed back into the record.
			click(f.pasteButton);   // the record takes the copy's values from the table
			assertInStep(f);
			click(f.saveButton);
			ifcrec r = new ifcrec();
			r.readIfc(f.inputSoilName);
			assertEquals(0.625, r.psil[0], 0);
		} finally {
			Locale.setDefault(before);
		}
	}

	// clicks Help, then the point (dx,dy) of c: the brief help's text
	static String helpAt(Frame1 f, java.awt.Component c, int dx, int dy) throws Exception {
		click(f.helpButton);
		HelpWindow hw = null;
		// The last showing HelpWindow found is taken as the one Help just opened.
		for (Window w : Window.getWindows())
			if (w instanceof HelpWindow && w.isShowing()) hw = (HelpWindow) w;
		Point p = c.getLocationOnScreen();
		// The point is given in screen terms, so HelpWindow.originX and originY are subtracted to
		// place it in the help window's coordinates.
		MouseEvent e = new MouseEvent(hw, MouseEvent.MOUSE_PRESSED, 0, 0,
				p.x + dx - HelpWindow.originX, p.y + dy - HelpWindow.originY, 1, false, MouseEvent.BUTTON1);
		HelpWindow h = hw;
		EventQueue.invokeAndWait(() -> h.dispatchEvent(e));
		String text = null;
		for (Window w : Window.getWindows())
			if (w instanceof ShortHelpWindow && w.isShowing()) {
				text = ((ShortHelpWindow) w).helpWL.getText();
				// Waits up to five seconds for the popup's owner to gain focus, so that the real
				// click below is one that closes the popup.
				for (int i = 0; i < 50 && !w.getOwner().isFocused(); i++) Thread.sleep(100);
				Robot r = new Robot();  // the user clicks elsewhere, in the layers: the popup goes
				// Robot moves the real pointer to 10 in from the left and 5 above the bottom of
				// the layers grid, then clicks there.
				r.mouseMove(f.layers.getLocationOnScreen().x + 10, f.layers.getLocationOnScreen().y + f.layers.getHeight() - 5);
				r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				// Gives the popup up to five seconds to hide before asserting it went.
				for (int i = 0; i < 50 && w.isShowing(); i++) Thread.sleep(100);
				assertFalse(w.isShowing());
			}
		return text;
	}

	@Test
	public void helpOnAHeadingShowsItsTextUntilAClickElsewhere() throws Exception {
		SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
		// The offset (184, 45) lies in layers column 2, between x 144 and 224, the column the drag
		// test treats as Sand.
		assertTrue(helpAt(f, f.layers, 184, 45).contains("Sand fraction of the layer (kg/kg)"));
		assertTrue(helpAt(f, f.surface, 104, 45).contains("Crust density (Mg/m^3)"));
		assertEquals("No information available for this. Click on column head instead for help.", helpAt(f, f.closeButton, 5, 5));
	}

	@Test
	public void withoutTheHelpSetHelpStillShowsTheBriefHelp() throws Exception {
		File hs = new File("help/weps.hs"), off = new File("help/weps.hs.off");
		// Renaming the help set away makes it unreadable. The test fails early if the rename does
		// not succeed.
		assertTrue(hs.renameTo(off));
		ContextHelp ch = HelpWindow.ch;
		javax.help.HelpSet set = ContextHelp.hs;
		// Clearing both statics forces help to load afresh without the help set. The finally block
		// puts back the file and both old values.
		HelpWindow.ch = null;   // as at the program's start
		ContextHelp.hs = null;
		try {
			SoilFrame f = open("db/ifc/KS/Finney/Ulysses_silt_loam.ifc");
			assertTrue(helpAt(f, f.layers, 184, 45).contains("Sand fraction of the layer (kg/kg)"));
		} finally {
			off.renameTo(hs);
			HelpWindow.ch = ch;
			ContextHelp.hs = set;
		}
	}
}
