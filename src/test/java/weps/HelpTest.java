/*
 * Drives the main window's help features end to end: it opens the help contents, starts
 * click-for-help, posts a synthetic mouse press to the overlay window, and checks which help page
 * or notice dialog appears. One WepsLt frame is built and shown in start and shared by every test,
 * and all windows are disposed after the last test. The helpers work on the live window tree:
 * waitFor retries a supplier for about ten seconds, find and shown search for showing components,
 * and act invokes the main frame's action handler directly. The help set under help/weps must
 * exist on disk, because one test renames it.
 */
package weps;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.help.JHelp;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import symantec.itools.awt.WrappingLabel;
import weps.CSHelp.ContextHelp;
import weps.CSHelp.HelpAttentionDialog;
import weps.CSHelp.HelpWindow;
import weps.CSHelp.ShortHelpWindow;
import weps.manage.TimeLinePanel;
import weps.manage.mcrew;

/** Help contents and click-for-help on the main window, and the results' brief help text. */
public class HelpTest {
	/**
	 * Shared by all tests, so a dialog one test leaves open is still there for the next test
	 * unless that test disposes it.
	 */
	static WepsLt w;

	@BeforeClass
	public static void start() {
		w = new WepsLt();
		w.setVisible(true);
	}

	@AfterClass
	public static void stop() {
		// Disposes every window the JVM knows, including help viewers and dialogs the tests
		// opened, not only the main frame.
		for (Window x : Window.getWindows())
			x.dispose();
	}

	/**
	 * Polls up to 100 times, 100 ms apart, which is about ten seconds. It returns null on timeout,
	 * so callers compare the result to null or assert it.
	 */
	static <T> T waitFor(Supplier<T> s) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = s.get();
			// Both null and Boolean.FALSE count as "not yet", so a boolean condition can be passed
			// in: Boolean.TRUE ends the wait and FALSE keeps polling.
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(100);
		}
		return null;
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		// type.cast(null) returns null, so a failed search gives null instead of throwing.
		return type.cast(find(c, k -> type.isInstance(k)));
	}

	static Component find(Component c, Predicate<Component> ok) {
		// Only showing components match, so a hidden dialog left over from an earlier test is
		// skipped.
		if (ok.test(c) && c.isShowing())
			return c;
		// Searches the children depth-first in order and returns the result of the first subtree
		// that holds a match.
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (find(k, ok) != null)
					return find(k, ok);
		return null;
	}

	static <T extends Component> T shown(Class<T> type) {
		// Searches the windows in Window.getWindows order and returns the first showing match in
		// any of them.
		for (Window x : Window.getWindows()) {
			T t = find(x, type);
			if (t != null)
				return t;
		}
		return null;
	}

	static void act(Object source) {
		// Calls the main frame's SymAction handler directly, with source as the event source, so
		// no real menu selection is needed. It needs w to have been set by start.
		w.new SymAction().actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** A press at (dx,dy) in c, through the click-for-help overlay now over frame f. */
	static void press(Window f, Component c, int dx, int dy) throws Exception {
		// Waits for the HelpWindow overlay that click-for-help opens, because the press is posted
		// with that overlay as its source.
		HelpWindow hw = waitFor(() -> shown(HelpWindow.class));
		// The press point is c's screen position made relative to frame f, plus dx and dy. For
		// example, c at (300,200) and f at (100,50) with dx=dy=5 gives (205,155). Posting to the
		// system queue means the event is handled on the event thread.
		Point p = c.getLocationOnScreen();
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(hw, MouseEvent.MOUSE_PRESSED,
				0, 0, p.x - f.getX() + dx, p.y - f.getY() + dy, 1, false));
	}

	static void clickForHelp(Component c) throws Exception {
		// Puts the main window into click-for-help mode before the press.
		act(w.contextItem);
		press(w, c, 5, 5);
	}

	/** whether the help viewer comes to show page id */
	static boolean onPage(String id) throws Exception {
		// True once the viewer's current ID equals id, and false if waitFor times out first.
		return waitFor(() -> {
			JHelp h = shown(JHelp.class);
			return h != null && id.equals(h.getModel().getCurrentID().id);
		}) != null;
	}

	@Test
	public void contentsOpenOnTheTopPageAndTheTableOfContentsMovesBetweenPages() throws Exception {
		act(w.contentsItem);
		assertTrue(onPage("top"));
		JTree toc = shown(JTree.class);
		// Runs on the event thread. getRowCount is read again on each pass, so rows revealed by an
		// expansion are expanded too. The row whose label ends in "(Soil)" is then selected.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < toc.getRowCount(); i++)
				toc.expandRow(i);
			for (int i = 0; i < toc.getRowCount(); i++)
				if (toc.getPathForRow(i).getLastPathComponent().toString().endsWith("(Soil)"))
					toc.setSelectionRow(i);
		});
		assertTrue(onPage("soil"));
	}

	@Test
	public void clickForHelpOnThePickersOpensTheirPagesAndElsewhereSaysThereIsNone() throws Exception {
		clickForHelp(w.simPanel.manageCB);
		assertTrue(onPage("mancrop"));
		clickForHelp(w.simPanel.soilCB);
		assertTrue(onPage("soil"));
		// The help text field has no topic, so a notice dialog appears instead of a page.
		clickForHelp(w.helpTF);
		HelpAttentionDialog d = waitFor(() -> shown(HelpAttentionDialog.class));
		assertTrue(find(d, WrappingLabel.class).getText().startsWith("The topic does not exist."));
		// Disposed so that later tests cannot find this dialog still showing.
		d.dispose();
	}

	@Test
	public void withoutTheHelpSetClickForHelpStillSaysThereIsNone() throws Exception {
		// Renaming the help set away and clearing the cached ContextHelp makes the lookup run
		// without a help set. The finally block restores both even if the click throws, because
		// the other tests need them.
		File hs = new File("help/weps/weps.hs"), off = new File("help/weps/weps.hs.off");
		assertTrue(hs.renameTo(off));
		ContextHelp ch = HelpWindow.ch;
		HelpWindow.ch = null;  // as at the program's start
		try {
			clickForHelp(w.helpTF);
		} finally {
			off.renameTo(hs);
			HelpWindow.ch = ch;
		}
		// Checked after the help set is restored, since the dialog comes up asynchronously.
		HelpAttentionDialog d = waitFor(() -> shown(HelpAttentionDialog.class));
		assertTrue(find(d, WrappingLabel.class).getText().startsWith("The topic does not exist."));
		d.dispose();
	}

	@Test
	public void helpOnAHeadingCellShowsItsTextFromTheColumnHelpFileUntilAClickElsewhere() throws Exception {
		// a model output of 12 header lines and 4 rows of 36 values
		File out = new File(Global.getCurrentDir() + Global.getCurrentProject() + "/"
				+ Global.configData.getConfigData(ConfigData.WepsOutputFile));
		// One row of 36 "|1.0" fields ending in a newline, appended after each row's first field
		// below.
		String row = "";
		for (int i = 0; i < 36; i++)
			row += "|1.0";
		row += "\n";
		FileWriter fw = new FileWriter(out);
		fw.write("output\n");
		for (int i = 0; i < 12; i++)
			fw.write("hdr|1\n");
		fw.write(" 1/ 1/   1" + row + "15/ 3/   1" + row + "# rot 1" + row + "*" + row);
		fw.close();
		act(w.outputItem);
		// Deleted once the output action returns; the results frame is then found by polling.
		out.delete();
		OutputFrame of = waitFor(() -> shown(OutputFrame.class));
		OutputTable t = of.output;
		Point at = null;
		// Scans the table every 2 pixels for a cell whose help key is "Total" and keeps the first
		// one found. at stays null if there is none.
		for (int y = 1; at == null && y < t.getHeight(); y += 2)
			for (int x = 1; at == null && x < t.getWidth(); x += 2)
				if (t.cellAtXY(x, y) != null && "Total".equals(t.getCellHelpKey(t.cellAtXY(x, y))))
					at = new Point(x, y);
		// Calls the help button's handler directly, which puts the results frame into
		// click-for-help mode.
		of.helpButton_ActionPerformed(null);
		press(of, t, at.x, at.y);
		ShortHelpWindow sw = waitFor(() -> shown(ShortHelpWindow.class));
		assertTrue(find(sw, WrappingLabel.class).getText().startsWith("Net soil loss"));
		// Waits until the popup's owner window is focused before the robot click outside the
		// popup.
		waitFor(() -> sw.getOwner().isFocused());
		Robot r = new Robot();  // the user clicks elsewhere in the results: the popup goes
		r.mouseMove(of.getX() + 300, of.getY() + 300);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// With a boolean supplier, waitFor gives non-null once the popup is no longer showing.
		assertNotNull(waitFor(() -> !sw.isShowing()));
	}

	@Test
	public void clickForHelpOnTheManagementEditorsTimelineButtonAndDateBoxOpensTheirPages() throws Exception {
		// A management editor built on the main frame's sim panel. Its own "Click for Help" action
		// command starts help mode, and press then targets parts of the editor relative to the
		// editor window.
		mcrew m = new mcrew(w.simPanel);
		m.setVisible(true);
		m.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, "Click for Help"));
		press(m, find(m, k -> k instanceof Button && ((Button) k).getLabel().equals("Zoom In")), 5, 5);
		assertTrue(onPage("mcrew_zoomin"));
		m.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, "Click for Help"));
		// The date box is found as the TextField whose parent is a TimeLinePanel.
		press(m, find(m, k -> k instanceof TextField && k.getParent() instanceof TimeLinePanel), 5, 5);
		assertTrue(onPage("mcrew_date"));
	}

	@Test
	public void hoveringAToolbarButtonShowsItsTooltipAndHelpLineUntilTheMouseLeaves() throws Exception {
		BarButton b = (BarButton) w.imageButton7;
		// The events are dispatched straight to the button, so no real mouse movement is involved.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_ENTERED, 0, 0, 3, 3, 0, false));
		assertEquals("Delete the selected wind barrier", w.helpTF.getText());
		// The tooltip comes later, as a PromptObject added at index 0 of the main frame, hence the
		// wait.
		assertNotNull(waitFor(() -> w.getComponent(0) instanceof PromptObject ? w.getComponent(0) : null));
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_EXITED, 0, 0, 3, 3, 0, false));
		assertEquals("", w.helpTF.getText());
		// Waits at most 20 × 100 ms = 2 s for the prompt to go.
		for (int i = 0; i < 20 && w.getComponent(0) instanceof PromptObject; i++)
			Thread.sleep(100);  // well before the prompt's own five seconds run out
		assertFalse(w.getComponent(0) instanceof PromptObject);
	}
}
