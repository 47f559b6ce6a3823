package weps.manage;

import static org.junit.Assert.*;

import COM.neurondata.ui.grids.NdGridCellPos;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.Test;

import weps.ConfigData;
import weps.Global;

// The management table as the user works it: mouse clicks on the grid reach the rotation's data.
public class TableGridTest {
	// on the event thread, as a user's click, since painting shares the grid's one label
	static void press(TableView tv, NdGridCellPos p, int mods, int clicks) throws Exception {
		int x = tv.getCellX(p) + 5, y = tv.getCellY(p) + 5;
		EventQueue.invokeAndWait(() -> {
			tv.dispatchEvent(new MouseEvent(tv, MouseEvent.MOUSE_PRESSED, 0, mods, x, y, clicks, false, MouseEvent.BUTTON1));
			tv.dispatchEvent(new MouseEvent(tv, MouseEvent.MOUSE_RELEASED, 0, mods, x, y, clicks, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void clicksSelectRowsOfTheRotationAndADoubleClickEditsAValue() throws Exception {
		Global.configData = new ConfigData(null, false);
		mcrew m = new mcrew(null);
		m.setVisible(true);
		m.openFile("projects/default/corn_soybean.man");
		m.validate();
		TableView tv = m.tv;

		// body row 1, tillage depth column
		NdGridCellPos depth1 = new NdGridCellPos(1, 1, 1, 3), depth3 = new NdGridCellPos(1, 3, 1, 3);
		assertEquals(depth1, tv.cellAtXY(tv.getCellX(depth1) + 5, tv.getCellY(depth1) + 5));

		press(tv, depth3, 0, 1);
		press(tv, depth1, InputEvent.SHIFT_DOWN_MASK, 1);
		assertEquals(Arrays.asList(1, 2, 3), m.md.getSelectedRows());
		assertArrayEquals(new int[] {1, 2, 3}, tv.getSelectedRows());

		// the editor opens on the value the cell shows from the file
		press(tv, depth1, 0, 2);
		TextField tf = (TextField) tv.getComponent(0);
		assertEquals("150", tf.getText());
		EventQueue.invokeAndWait(() -> {
			tf.setText("120");
			tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, "120"));
		});
		assertEquals("120", m.md.getParmValue(1, "gtdepth"));
		for (Component c : tv.getComponents())
			assertNotSame(tf, c);
		m.dispose();
	}
}
