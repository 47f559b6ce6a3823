/*
 * Drives the management editor, which is opened through the main window's folder button, over
 * corn_soybean.man in the working project. start builds one main window for the whole class and
 * takes the editor from Global.onemcrew. Before each test, open reloads the file and resets the
 * column set and the changed flag, so tests share one editor but not its rows. Private members are
 * read by reflection through field. answer runs code that shows a modal dialog later on the event
 * thread, waits for the dialog and acts on it there. The last tests check the file reader, the
 * date rules and sorting directly.
 */
package weps.manage;

import static org.junit.Assert.*;

import COM.neurondata.ui.controls.NdTreeComboEvent;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.util.NdNode;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Menu;
import java.awt.PopupMenu;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import weps.Global;
import weps.RunFileData;
import weps.SaveDialog;
import weps.SimPanel;
import weps.WepsLt;
import weps.WepsLtTest;
import weps.treecombo.BasicTree;
import weps.treecombo.LabelNode;
import weps.treecombo.TComboBox;

public class McrewTest {
	/**
	 * These are set once in start and shared by every test; only open's reload puts the rows back
	 * between tests.
	 */
	static String MAN;
	static mcrew m;
	static SimPanel sp;
	static RunFileData rfd;

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at o's own class, so a field inherited from a superclass
		// throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// the folder button beside the main window's management picker, clicked
	static void folderButton() throws Exception {
		Object b = field(sp, "imageButton2");
		// The click runs on the event thread and this call waits for it, so Global.onemcrew is set
		// when folderButton returns, which start relies on.
		EventQueue.invokeAndWait(() -> click(b, 0));
	}

	@BeforeClass
	public static void start() throws Exception {
		// Set before the first window is built, so AWT's mixing of heavyweight and lightweight
		// components is off for every window these tests open.
		System.setProperty("sun.awt.disableMixing", "true");
		WepsLt w = new WepsLt();
		sp = (SimPanel) field(w, "simPanel");
		rfd = (RunFileData) field(w, "runFileData");
		MAN = Global.getCurrentDir() + "default/corn_soybean.man";
		folderButton();
		m = Global.onemcrew;
	}

	@Before
	public void open() {
		// hidden, so that no paint runs while a test changes the data off the event thread
		m.setVisible(false);
		// All nine columns are switched on again, because rotationYearsCycleAndShownColumns turns
		// the crop column off.
		if (!m.getConfigData().equals("111111111"))
			m.setConfigData("111111111");
		// Reloading discards every row edit from the test before.
		m.openFile(MAN);
		// The flag is static and cleared after the load.
		mcrew.dataChanged = false;
	}

	static Object val(int row, String name) {
		// Rows count operations from 0; the grid shows row r at grid line r + 3, below its three
		// header lines.
		return m.md.getParmValue(row, name);
	}

	// what the grid reports for a click and a selection on these rows
	static void select(int... rows) {
		Vector v = new Vector();
		for (int r : rows)
			v.addElement(new Integer(r));
		// Rows go in as Integer objects in a Vector, as the grid reports them; the first row given
		// becomes the current one.
		m.tvf.setSelectedRows(v);
		m.tvf.setCurrentRowFromTable(rows[0]);
	}

	static void row(String command) {
		// The command is the popup item's label, such as "Copy" or "Paste Below".
		m.tv.actionPerformed(new ActionEvent(m.tv, ActionEvent.ACTION_PERFORMED, command));
	}

	static TreeNode leaf(Object root, String text) {
		// Only the root's direct children are compared; null means no child has that text.
		for (TreeNode n = ((TreeNode) root).getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getText().equals(text))
				return n;
		return null;
	}

	// Runs r on the event thread until it waits in a modal dialog of this type, then answers it with act there.
	static void answer(Class<?> type, Runnable r, Consumer<Dialog> act) throws Exception {
		// r runs on the event thread, where a failed assertion would not reach JUnit, so anything
		// it throws is kept here and rethrown at the end.
		Throwable[] failed = {null};
		EventQueue.invokeLater(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		Dialog d = null;
		// At most 100 checks 100 ms apart, about ten seconds. If several such dialogs show, the
		// last one in Window.getWindows order is taken.
		for (int i = 0; i < 100 && d == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					d = (Dialog) w;
		}
		assertNotNull(type.getName() + " not shown", d);
		Dialog shown = d;
		// dispatched by the dialog's own event loop, so only once it waits there
		EventQueue.invokeAndWait(() -> act.accept(shown));
		// Read before the forced close below, so that the assertion tells whether act itself
		// closed the dialog.
		boolean answered = !shown.isShowing();
		// one left open would block the tests after; this also waits for the rest of r
		EventQueue.invokeAndWait(() -> shown.setVisible(false));
		// The forced close comes first, so a failed check here does not leave a modal dialog open.
		assertTrue(answered);
		if (failed[0] != null)
			throw new AssertionError(failed[0]);
	}

	static final Consumer<Dialog> CLOSE = d -> d.setVisible(false);
	/**
	 * Only for OpJFrame dialogs, because of the cast.
	 */
	static final Consumer<Dialog> OK = d -> ((OpJFrame) d).okButton.doClick();
	// the window's own close button
	static final Consumer<Dialog> CLOSE_BOX = d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));

	static byte[] bytes(String path) throws Exception {
		return Files.readAllBytes(new File(path).toPath());
	}

	// the folder button beside this row's operation, pressed with the mouse and answered by act
	static void details(int row, Consumer<Dialog> act) throws Exception {
		Point p = null;
		// The grid is scanned every two pixels for a body cell, which has row type 1, in column 1
		// of this row; the first hit from the top left is used. The grid must already be laid out
		// with a size, or p stays null.
		for (int y = 0; p == null && y < m.tv.getHeight(); y += 2)
			for (int x = 0; p == null && x < m.tv.getWidth(); x += 2) {
				NdGridCellPos c = m.tv.cellAtXY(x, y);
				if (c != null && c.getRowType() == 1 && c.getRowIndex() == row && c.getColIndex() == 1)
					p = new Point(x, y);
			}
		assertNotNull(p);
		Point at = p;
		// Press and release run inside answer because the details dialog is modal and would block
		// the event thread until it is answered.
		answer(OpJFrame.class, () -> {
			m.tv.dispatchEvent(new MouseEvent(m.tv, MouseEvent.MOUSE_PRESSED, 0, 0, at.x, at.y, 1, false));
			m.tv.dispatchEvent(new MouseEvent(m.tv, MouseEvent.MOUSE_RELEASED, 0, 0, at.x, at.y, 1, false));
		}, act);
	}

	static void click(Object c, int modifiers) {
		Component i = (Component) c;
		// The point (5, 5) is inside the component; modifiers such as CTRL_DOWN_MASK add to a
		// selection.
		i.dispatchEvent(new MouseEvent(i, MouseEvent.MOUSE_PRESSED, 0, modifiers, 5, 5, 1, false));
		i.dispatchEvent(new MouseEvent(i, MouseEvent.MOUSE_RELEASED, 0, modifiers, 5, 5, 1, false));
	}

	@Test
	public void choosingATemplateCopiesItIntoTheProjectForTheRun() throws Exception {
		BasicTree tree = ((TComboBox) field(sp, "manageCB")).tree;
		NdNode n = (NdNode) tree.getFirstRootNode();
		for (String label : new String[] {"Templates", "KS", "wheat_fallow"})
			for (n = n.firstChild(); !((LabelNode) n).getLabel().equals(label); n = n.nextSibling());
		tree.selectNode(n);
		sp.onTreeEvent(new NdTreeEvent(tree, 2017));
		assertEquals("wheat_fallow.man", rfd.getManageFile());
		assertEquals(2, field(rfd, "rotationYears"));
		assertTrue(new File(Global.getCurrentDir() + "default/wheat_fallow.man").exists());
	}

	@Test
	public void openShowsOneRowAndIconPerOperationAndTheRotationYears() throws Exception {
		m.openFile("db/man/continuous_corn.man");
		// A different file was open, so the folder button must reuse the same editor and load the
		// chosen corn_soybean file into it.
		sp.setManagement("corn_soybean");
		folderButton();
		assertSame(m, Global.onemcrew);
		assertTrue(m.isShowing());
		assertEquals(8, m.tv.getGridDimension().getBodyRows());
		assertEquals(8, m.tl.getOpIconList().size());
		assertEquals("2", m.rotationYearsTF.getText());
		// row 1 below the three header lines: date, folder button, operation, depth
		assertEquals("04/20/01", m.tv.getCellLabel(4, 0));
		assertEquals("Chisel", m.tv.getCellLabel(4, 2));
		assertEquals("150", m.tv.getCellLabel(4, 3));
		// Row 0 has no depth value and shows N/A.
		assertEquals("N/A", m.tv.getCellLabel(3, 3));
	}

	@Test
	public void dateByCalendarAndTypingAndPicksFromTheTrees() throws Exception {
		DateCombo dc = m.tv.dateCombo;
		dc.setCell(4, 0, "04/20/01");
		CalendarPanel cal = (CalendarPanel) dc.getDropDownComponent();
		// Giving the panel a size and calling its resize handler sets colWidth and rowHeight,
		// which the press position below is built from.
		cal.setSize(200, 150);
		cal.CalendarPanel_ComponentResized(null);
		cal.monthRightButton_actionPerformed(null);
		cal.CalendarPanel_MousePressed(new MouseEvent(cal, MouseEvent.MOUSE_PRESSED, 0, 0, 3 * cal.colWidth + 2, 38 + 2 * cal.rowHeight + 2, 1, false));
		// Only the month is checked, because the day depends on where the month begins in the
		// grid.
		assertTrue(((String) val(1, "date")).startsWith("05/"));

		dc.setCell(4, 0, (String) val(1, "date"));
		dc.setEditingValue("4/22/01");
		dc.requestEndEdit();
		// The typed date is stored with two-digit month and day.
		assertEquals("04/22/01", val(1, "date"));
		// the cell shows the date as typed, and the calendar opens on its day
		dc.getDropDownComponent();
		// The drop-down sets the shared Global.day from the date in the cell.
		assertEquals(22, Global.day);
		// February 30 is refused with an attention dialog, and the stored date stays the same.
		answer(weps.AttentionDialog.class, () -> { dc.setEditingValue("2/30/01"); dc.requestEndEdit(); }, CLOSE);
		assertEquals("04/22/01", val(1, "date"));

		m.tv.onCellEvent(new NdGridCellPos(1, 1, 1, 2),
			new NdTreeComboEvent(m.opCombo, 2031, leaf(m.opChoice.getFirstRootNode(), "Moldboard plow")));
		// The picked operation brings its own values with it, such as a depth of 200.
		assertEquals("Moldboard plow", val(1, "op_name"));
		assertEquals("200", val(1, "gtdepth"));
		m.tv.onCellEvent(new NdGridCellPos(1, 3, 1, 7),
			new NdTreeComboEvent(m.cropCombo, 2031, leaf(m.cropChoice.getFirstRootNode(), "sorghum")));
		assertEquals("sorghum", val(3, "gcropname"));
		// The picked crop's values are copied into the row's operation as well.
		assertEquals("1.2", m.md.getOperation(3).getValue("cmxht"));
	}

	@Test
	public void operationDetailsOkCancelAndSaveUnderANewName() throws Exception {
		m.tvf.setCurrentRow(1);
		OpJFrame d = m.opDlg;
		assertTrue(d.resetAll());
		d.opParamPanels[0].tf.setText("45");
		d.cancelButton_actionPerformed(null);
		// Cancel discards the 45 typed into the first parameter panel.
		assertEquals("0", val(1, "odirect"));
		d.resetAll();
		d.opParamPanels[0].tf.setText("45");
		// OK runs on the event thread; the typed 45 then reaches the row.
		EventQueue.invokeAndWait(d.okButton::doClick);
		assertEquals("45", val(1, "odirect"));

		d.resetAll();
		// the name dialog closed by its close button saves no operation
		String opDB = Global.configData.getConfigData(26);
		byte[] ops = bytes(opDB);
		answer(NewOpDialog.class, d.saveButton::doClick, CLOSE_BOX);
		assertArrayEquals(ops, bytes(opDB));
		d.newOpDlg = new NewOpDialog(m);
		d.newOpDlg.nameTF.setText("Disk");
		d.newOpDlg.JButton1_actionPerformed(null);
		// "Disk" is a name already in use, so the dialog shows an error.
		assertTrue(d.newOpDlg.msgLabel.getText().startsWith("Error"));
		d.newOpDlg.nameTF.setText("Chisel angled");
		d.newOpDlg.JButton1_actionPerformed(null);
		// The accepted name is written to the database. The editor's tree and a new
		// OperationChoice read from that file must both list it.
		d.appendToManDB();
		assertNotNull(leaf(m.opChoice.getFirstRootNode(), "Chisel angled"));
		assertNotNull(leaf(new OperationChoice(Global.configData.getConfigData(26)).getFirstRootNode(), "Chisel angled"));
		m.md.setParmValue(2, "op_name", "Chisel angled");
		// Choosing the saved operation for row 2 brings along the 45 it was saved with.
		assertEquals("45", val(2, "odirect"));

		// Plant corn: the crop group's process has a Details dialog
		m.tvf.setCurrentRow(3);
		d.resetAll();
		// Process 1 of the list is used because its group has a Details dialog.
		d.processList.setSelectedIndex(1);
		answer(ProcessDialog.class, () -> d.ProcessButton_actionPerformed(null, 0), p -> {
			((ProcessDialog) p).inputPanels[3].setValue("0.6");
			((ProcessDialog) p).okButton_actionPerformed(null);
		});
		EventQueue.invokeAndWait(d.okButton::doClick);
		assertEquals("0.6", m.md.getOperation(3).getValue("chrvindx"));
	}

	@Test
	public void operationDetailsShowAndKeepTheirOwnOperationsValues() throws Exception {
		// the second process row: Flatten 0.2 for Disk, Bury 0.3 for Chisel
		details(2, CLOSE);
		// Closing Disk's details before opening Chisel's shows that the dialog does not carry one
		// row's values into another.
		details(1, OK);
		assertEquals("0.3", val(1, "areabury"));
	}

	@Test
	public void operationDetailsOkWithoutAnEditKeepsValuesShownInOtherUnits() throws Exception {
		// Disk: 100 mm and 15 mm show as 3.937 in and 0.5906 in
		details(2, OK);
		assertEquals("100", val(2, "gtdepth"));
		assertEquals("15", val(2, "rrough"));
	}

	@Test
	public void cropDetailsOkAndSaveToTheDatabase() throws Exception {
		m.tvf.setCurrentRow(3);
		CropJDialog c = m.cropDlg;
		// isInit is cleared before resetAll, and the dialog then fills from row 3.
		c.isInit = false;
		c.resetAll();
		c.cropCB.setSelectedItem("wheat");
		((ParamInputPanel) c.inputPanels.elementAt(3)).tf.setText("0.55");
		c.okButton_actionPerformed(null);
		assertEquals("wheat", val(3, "gcropname"));
		// Choosing wheat also sets the crop id, which is 2.
		assertEquals("2", m.md.getOperation(3).getValue("cid"));
		assertEquals("0.55", m.md.getOperation(3).getValue("chrvindx"));

		c.resetAll();
		// the name dialog closed by its close button saves no crop
		String cropDB = Global.configData.getConfigData(25);
		byte[] crops = bytes(cropDB);
		answer(NewCropDialog.class, c.saveButton::doClick, CLOSE_BOX);
		// The crop database file's bytes must be unchanged after the close box.
		assertArrayEquals(crops, bytes(cropDB));
		c.newCropDlg = new NewCropDialog(m);
		c.newCropDlg.nameTF.setText("corn");
		c.newCropDlg.JButton1_actionPerformed(null);
		// "corn" is a crop name already in use, so the dialog shows an error.
		assertTrue(c.newCropDlg.msgLabel.getText().startsWith("Error"));
		c.newCropDlg.nameTF.setText("tall wheat");
		c.newCropDlg.JButton1_actionPerformed(null);
		c.appendToCropDB();
		c.resetCropList();
		assertNotNull(leaf(m.cropChoice.getFirstRootNode(), "tall wheat"));
		// The saved crop keeps the 0.55 typed for parameter 3.
		assertEquals("0.55", ((Parameter) WepsGroup.crop.getCropParams("tall wheat").elementAt(3)).getValue());
	}

	@Test
	public void valueCellsAndRowCommands() throws Exception {
		NdGridCellPos depth = new NdGridCellPos(1, 1, 1, 3);
		// the grid paints with the same label: edit it on the event thread
		java.awt.EventQueue.invokeAndWait(() -> {
			// Fetching the cell's component first makes getCurrentLabel that cell's label; the
			// action event then commits the text.
			m.tv.getCellComponent(depth, null);
			m.tv.getCurrentLabel().setText("120");
			m.tv.onCellEvent(depth, new ActionEvent(m.tv.getCurrentLabel(), ActionEvent.ACTION_PERFORMED, ""));
		});
		assertEquals("120", val(1, "gtdepth"));

		select(1);
		row("Copy");
		row("Paste Below");
		// Copying row 1 and pasting it below gives 9 rows, with Chisel at row 2.
		assertEquals("Chisel", val(2, "op_name"));
		select(2);
		row("Cut");
		select(0);
		row("Paste Above");
		// Cutting row 2 and pasting it above row 0 keeps 9 rows, with Chisel first.
		assertEquals("Chisel", val(0, "op_name"));
		select(0);
		m.tv.handleKeyPressedInteraction(new KeyEvent(m.tv, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		// The Delete key removes row 0, which brings the count back to 8.
		assertEquals(8, m.md.getRowNum());
		row("Insert Below");
		assertEquals("01/01/01", val(1, "date"));
		// Insert Below adds a blank operation after current row 0, dated 01/01/01.
		assertEquals("<insert a new Operation here>", val(1, "op_name"));
		select(1);
		row("Delete");
		m.tvf.insertFile("db/man/continuous_corn.man", false);
		// Removing the blank row gives 8 rows, and the inserted file adds 5 more: 13.
		assertEquals(13, m.md.getRowNum());
		// a file that is not there inserts nothing and keeps the rows
		answer(FileDialog.class, () -> row("Insert Below(File)"), d -> {
			((FileDialog) d).setFile("none.man");
			// Hiding the dialog ends its modal show with a file name that does not exist.
			d.setVisible(false);
		});
		assertEquals(13, m.md.getRowNum());
		assertEquals("Moldboard plow", val(3, "op_name"));
		row("Sort");
		// Sort moves Moldboard plow up from row 3 to row 2.
		assertEquals("Moldboard plow", val(2, "op_name"));

		select(0);
		// Year 1 cannot be lowered, so an attention dialog is shown and the date is kept.
		answer(weps.AttentionDialog.class, () -> row("Decrement One Year"), CLOSE);
		assertEquals("01/01/01", val(0, "date"));
		mcrew.dataChanged = false;
		row("Increment One Year");
		assertEquals("01/01/02", val(0, "date"));
		// Changing a year sets the static changed flag.
		assertTrue(mcrew.dataChanged);
		row("Decrement One Year");
		assertEquals("01/01/01", val(0, "date"));
		// The grid still has 13 body rows, one for each data row.
		assertEquals(13, m.tv.getGridDimension().getBodyRows());
	}

	@Test
	public void timelineSelectsDragsZoomsAndScrolls() {
		Vector icons = m.tl.getOpIconList();
		OpIcon a = (OpIcon) icons.elementAt(1), b = (OpIcon) icons.elementAt(2);
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false));
		// A plain click selects a alone, and the Ctrl-click adds b, giving data rows 1 and 2.
		assertEquals(Arrays.asList(1, 2), m.md.getSelectedRows());
		// a second Ctrl-click deselects b in the data and the table too; a third selects it again
		click(b, InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList(1), m.md.getSelectedRows());
		assertArrayEquals(new int[] {1}, m.tv.getSelectedRows());
		click(b, InputEvent.CTRL_DOWN_MASK);

		// 100 pixels a month at the start: about one month later for both
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_DRAGGED, 0, 0, 105, 5, 1, false));
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, 0, 0, 105, 5, 1, false));
		// Both selected icons move together.
		assertEquals("05/20/01", val(1, "date"));
		assertEquals("05/31/01", val(2, "date"));

		int x = ((OpIcon) m.tl.getOpIconList().elementAt(1)).getLocation().x;
		m.tl.zoomInButton_ActionPerformed(null);
		assertEquals(200, m.tl.timelineContainer.pixelsPerMonth);
		// pixelsPerMonth doubles from 100 to 200, so the icon's x doubles, within five pixels.
		assertEquals(2 * x, ((OpIcon) m.tl.getOpIconList().elementAt(1)).getLocation().x, 5);
		m.tl.zoomOutButton_ActionPerformed(null);
		m.tl.shiftRightButton_ActionPerformed(null);
		m.tl.jumpRightButton_ActionPerformed(null);
		// From 1/01/1, one shift right moves a month to 2/01/1, and one jump right moves a year to
		// 2/01/2.
		assertEquals("2/01/2", m.tl.getStartDate());
		m.tl.jumpLeftButton_ActionPerformed(null);
		m.tl.shiftLeftButton_ActionPerformed(null);
		// The left buttons undo them in reverse order.
		assertEquals("1/01/1", m.tl.getStartDate());

		// from a start of 6/01/1, a (05/20/01, left of the start) dragged 100 pixels left: both 31 days back
		for (int i = 0; i < 5; i++)
			m.tl.shiftRightButton_ActionPerformed(null);
		a = (OpIcon) m.tl.getOpIconList().elementAt(1);
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_DRAGGED, 0, 0, -95, 5, 1, false));
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, 0, 0, -95, 5, 1, false));
		// 05/20/01 minus 31 days is 04/19/01.
		assertEquals("04/19/01", val(1, "date"));
		assertEquals("04/30/01", val(2, "date"));
	}

	@Test
	public void deleteRemovesTheRowsPickedOnTheTimelineInAnyOrder() {
		// Harvest 10/10/01, then Ctrl-click Chisel 04/20/01
		click(m.tl.getOpIconList().elementAt(4), 0);
		click(m.tl.getOpIconList().elementAt(1), InputEvent.CTRL_DOWN_MASK);
		m.tv.handleKeyPressedInteraction(new KeyEvent(m.tv, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		// Both picked rows go even though the later one was picked first: 8 rows become 6.
		assertEquals(6, m.md.getRowNum());
		// The operation dated 05/01/02 moves up to row 3.
		assertEquals("05/01/02", val(3, "date"));
	}

	// a right-click at x on the empty timeline strip, then item i of the menu it opens
	static void stripMenu(int x, int i) throws Exception {
		TimeLineContainer c = m.tl.timelineContainer;
		EventQueue.invokeAndWait(() -> {
			// The press is flagged as a popup trigger at y 12, inside the strip.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, 12, 1, true, MouseEvent.BUTTON3));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, 12, 1, false, MouseEvent.BUTTON3));
		});
		// Robot needs a real display and throws AWTException where there is none.
		Robot r = new Robot();  // the menu open on the screen closes, as when its item is picked
		r.keyPress(KeyEvent.VK_ESCAPE);
		r.keyRelease(KeyEvent.VK_ESCAPE);
		r.waitForIdle();
		// popmenu is private, read through field; posting the item works like picking it.
		WepsLtTest.menu(((PopupMenu) field(c, "popmenu")).getItem(i));
		EventQueue.invokeAndWait(() -> {});
	}

	@Test
	public void timelineMenuInsertsABlankRowAtThePointAndDeletesTheSelectedOps() throws Exception {
		sp.setManagement("corn_soybean");
		folderButton();
		// 100 pixels a month from 1/01/01: 350 is 04/16/01, before Chisel 04/20/01
		stripMenu(350, 0);
		// Item 0 adds one blank row: 8 become 9.
		assertEquals(9, m.md.getRowNum());
		assertEquals("04/16/01", val(1, "date"));
		assertEquals("<insert a new Operation here>", val(1, "op_name"));
		// the new row, then Ctrl-click Harvest 10/10/01
		EventQueue.invokeAndWait(() -> {
			click(m.tl.getOpIconList().elementAt(1), 0);
			click(m.tl.getOpIconList().elementAt(5), InputEvent.CTRL_DOWN_MASK);
		});
		stripMenu(200, 1);
		// Item 1 deletes the two selected rows: 9 become 7.
		assertEquals(7, m.md.getRowNum());
		// Chisel is back at row 1 once the blank row is gone.
		assertEquals("Chisel", val(1, "op_name"));
		assertEquals("05/01/02", val(4, "date"));
	}

	@Test
	public void rotationYearsCycleAndShownColumns() throws Exception {
		menu(1, "Cycle Forward");
		// Cycle Forward puts Disk's 05/01/01 first.
		assertEquals("05/01/01", val(0, "date"));
		assertEquals("Disk", val(0, "op_name"));
		menu(1, "Cycle Back");
		// Cycle Back restores the order.
		assertEquals("01/01/01", val(0, "date"));
		assertEquals("Chisel", val(1, "op_name"));

		WepsLtTest.type(m.rotationYearsTF, "3");
		// Typing the rotation length sets the changed flag.
		assertTrue(mcrew.dataChanged);
		menu(1, "Cycle Back");
		// With 3 years, the same Cycle Back gives a different order, and a 01/01/01 date moves
		// into year 3.
		assertEquals("05/01/01", val(0, "date"));
		assertEquals("Disk", val(0, "op_name"));
		assertEquals("01/01/03", val(3, "date"));

		WepsLtTest.edt(() -> {
			m.configFrame.cropCB.setState(false);
			WepsLtTest.press(m.configFrame.button1);
		});
		// The crop flag is second in the nine-character string.
		assertEquals("110111111", m.getConfigData());
		// With the crop column hidden, 8 columns remain.
		assertEquals(8, m.tvf.getColumnNum());
		// without the crop column, RR implement follows tillage intensity
		assertEquals("rrough", m.tvf.getColumnName(5));
		assertEquals(val(1, "rrough"), m.tv.getCellLabel(4, 6));
		// The number of rows stays 8.
		assertEquals(8, m.tv.getGridDimension().getBodyRows());
	}

	@Test
	public void saveAsksToSortRefusesYearsPastTheRotationAndReadsBack() throws Exception {
		String saved = Global.getCurrentDir() + "default/saved.man";
		m.md.setParmValue(1, "date", "12/01/01");
		// 12/01/01 puts row 1 out of order, so the save asks whether to sort; Yes sorts before
		// writing.
		answer(SaveDialog.class, () -> assertTrue(m.saveTo(saved)), d -> ((SaveDialog) d).yesButton_Clicked(null));
		assertEquals("Chisel", val(4, "op_name"));
		assertFalse(mcrew.dataChanged);
		// The save clears the changed flag and points the run file at the saved file.
		assertEquals("saved.man", rfd.getManageFile());

		byte[] first = Files.readAllBytes(new File(saved).toPath());
		m.openFile(saved);
		m.saveTo(saved);
		// Reopening and saving again must give the same bytes.
		assertArrayEquals(first, Files.readAllBytes(new File(saved).toPath()));

		// Year 3 is past the rotation of 2 years set below, so saveTo must return false with an
		// attention dialog and leave the file as it was.
		m.md.setParmValue(7, "date", "10/01/03");
		m.rotationYearsTF.setText("2");
		m.textValueChanged(null);
		answer(weps.AttentionDialog.class, () -> assertFalse(m.saveTo(saved)), CLOSE);
		assertArrayEquals(first, Files.readAllBytes(new File(saved).toPath()));
	}

	// posts the item of the editor's menu as its menu bar does, and waits for the event thread
	static void menu(int menu, String label) throws Exception {
		Menu f = m.getMenuBar().getMenu(menu);
		for (int i = 0; i < f.getItemCount(); i++)
			if (f.getItem(i).getLabel().equals(label))
				WepsLtTest.menu(f.getItem(i));
		// Every item carrying the label is posted; the empty task waits until they have run.
		EventQueue.invokeAndWait(() -> {});
	}

	// the editor's File menu item, then answers its file dialog with dir and file
	static void fileMenu(String label, String dir, String file) throws Exception {
		menu(0, label);
		FileDialog fd = null;
		// Polls for up to ten seconds, as answer does.
		for (int i = 0; i < 100 && fd == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof FileDialog && w.isShowing())
					fd = (FileDialog) w;
		assertNotNull(label, fd);
		FileDialog d = fd;
		EventQueue.invokeAndWait(() -> {
			d.setDirectory(dir);
			d.setFile(file);
			// Hiding the FileDialog ends its modal show, so the menu's code goes on with the
			// directory and file set here.
			d.setVisible(false);
		});
		EventQueue.invokeAndWait(() -> {});
	}

	@Test
	public void saveAsAndOpenThroughTheFileMenu() throws Exception {
		// An absolute folder with a separator at the end, as FileDialog's directory is given.
		String dir = new File(Global.getCurrentDir() + "default").getAbsolutePath() + File.separator;
		m.rotationYearsTF.setText("3");
		m.textValueChanged(null);
		fileMenu("Save As...", dir, "three");
		// A name without an extension is saved with .man added.
		assertEquals("three.man", rfd.getManageFile());
		// into a folder that is not there: the save fails and the editor keeps its file
		fileMenu("Save As...", dir + "none" + File.separator, "four");
		// The editor keeps its old file name after the failed save.
		assertTrue(m.getTitle().endsWith("three.man"));
		m.openFile(MAN);
		fileMenu("Open...", dir, "three.man");
		assertEquals("3", m.rotationYearsTF.getText());
		assertEquals(8, m.md.getRowNum());
		assertTrue(m.getTitle().endsWith("three.man"));
		new File(dir + "three.man").delete();
	}

	@Test
	public void newGivesOneBlankRow() {
		// The New command is sent straight to the editor's handler.
		m.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, "New"));
		assertEquals(1, m.md.getRowNum());
		assertEquals("01/01/01", val(0, "date"));
		assertEquals("<insert a new Operation here>", val(0, "op_name"));
		assertEquals("1", m.rotationYearsTF.getText());
		// The timeline holds one icon for the one row.
		assertEquals(1, m.tl.getOpIconList().size());
	}

	// rules underneath

	@Test
	public void manFilesWriteBackUnchangedAndAFileMayEndAfterAnOperation() throws Exception {
		WepsManageData md = new WepsManageData();
		File out = new File("roundtrip.man");
		for (String f : new String[] {"db/man/corn_soybean.man", "db/man/continuous_corn.man", "db/man/KS/wheat_fallow.man"}) {
			// Each shipped file is read and written back, and must match its source byte for byte.
			md.readFile(f);
			md.writeFile(out.getPath());
			assertArrayEquals(f, Files.readAllBytes(new File(f).toPath()), Files.readAllBytes(out.toPath()));
		}
		try (FileWriter w = new FileWriter(out)) {
			// The last operation ends with a P line and nothing after it.
			w.write("*START 1\nD 15/04/01\nO 01 Chisel\n+ 0\nG 01 Tillage\n+ 150 0.8\nD 01/05/01\nO 03 Harvest grain\nG 04 Harvest\n+ 300\nP 20 Remove\n+ 0.5\n");
		}
		md.readFile(out.getPath());
		assertEquals(2, md.getRowNum());
		// The reader still gives 2 rows and keeps the last process value.
		assertEquals("0.5", md.getParmValue(1, "hremove"));
	}

	@Test
	public void dateValidation() {
		DateCombo dc = m.tv.dateCombo;
		// 2001 is not a leap year, so 2/29/01 below fails. The other bad inputs are month 13,
		// month 0, April 31, a date without a year and a non-date.
		assertEquals("OK", dc.validateData("2/28/01"));
		for (String bad : new String[] {"2/29/01", "13/1/01", "0/5/01", "4/31/01", "4/15", "x"})
			assertEquals(bad, "Incorrect date format!", dc.validateData(bad));
	}

	@Test
	public void sortOrdersByYearThenMonthThenDay() {
		// Row 0 goes to the end of year 2, and rows 1 and 2 move early in year 2.
		m.md.setParmValue(0, "date", "12/31/02");
		m.md.setParmValue(1, "date", "01/01/02");
		m.md.setParmValue(2, "date", "01/02/02");
		m.md.sortData();
		Vector dates = new Vector();
		for (int i = 0; i < m.md.getRowNum(); i++)
			dates.addElement(val(i, "date"));
		// The order is by year, then month, then day: 01/01/02 comes after 10/10/01, and 12/31/02
		// comes after 10/01/02.
		assertEquals(Arrays.asList("05/05/01", "10/10/01", "01/01/02", "01/02/02", "05/01/02", "05/15/02", "10/01/02", "12/31/02"), dates);
	}
}
