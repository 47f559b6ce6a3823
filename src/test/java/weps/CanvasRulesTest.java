package weps;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class CanvasRulesTest {

	@Test
	public void cornersTurnClockwiseOnScreenAndMinusAngleTurnsBack() {
		Point c = new Point(195, 195);
		// the top-left corner of the default 150x150 field goes to the top-right at 90 degrees
		Point p = Global.rotatePoint(120, 120, c, Math.PI / 2);
		assertEquals(new Point(270, 120), p);
		assertEquals(new Point(120, 120), Global.rotatePoint(p.x, p.y, c, -Math.PI / 2));
	}

	@Test
	public void scaleRowShowsFeetInUsUnitsAndMetresInSi() {
		assertEquals("32.81", Global.formatValue(Global.unitConvert(0, 1, "10.0", "m", "ft"), 2));
		assertEquals("10.00", Global.formatValue(Global.unitConvert(0, 0, "10.0", "m", "m"), 2));
		assertEquals("10.00", Global.formatValue(Global.unitConvert(1, 0, "32.8084", "ft", "m"), 2));
	}

	@Test
	public void newBarriersTakeTheFirstFreeSideTopThenBottom() {
		WepsLt w = new WepsLt();
		try {
			DrawCanvas dc = w.drawPanel.drawCanvas;
			for (int i = 0; i < 2; i++) {
				w.addBarrier();
				dc.mouseClicked(new MouseEvent(dc, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
			}
			assertEquals(WindBarrier.TOP, ((WindBarrier) dc.allObjects.elementAt(1)).position);
			assertEquals(WindBarrier.BOTTOM, ((WindBarrier) dc.allObjects.elementAt(2)).position);
			// corners in metres, field origin at the bottom left: width 5 m at 0.25 m per pixel
			assertEquals("0.0 1500.0", w.runFileData.getBarPoint1(0));
			assertEquals("1500.0 1505.0", w.runFileData.getBarPoint2(0));
			assertEquals("0.0 -5.0", w.runFileData.getBarPoint1(1));
			assertEquals("2", w.runFileData.getBarrierNo());
		} finally {
			w.dispose();
		}
	}

	@Test
	public void removeBarMovesTheLastBarrierIntoTheFreedSlot() {
		RunFileData rfd = new RunFileData(null);
		for (int i = 0; i < 3; i++) {
			rfd.setBarPoint1(i, "p" + i);
			rfd.setBarType(i, "type" + i);
			rfd.setBarHeight(i, "h" + i);
		}
		DrawPanel.windBarrierNo = 3;
		rfd.setBarrierNo("3");
		rfd.removeBar(0);
		assertEquals("2", rfd.getBarrierNo());
		assertEquals(2, DrawPanel.windBarrierNo);
		assertEquals("p2", rfd.getBarPoint1(0));
		assertEquals("type2", rfd.getBarType(0));
		assertEquals("h2", rfd.getBarHeight(0));
		assertEquals("type1", rfd.getBarType(1));
	}

	@Test
	public void simulationLengthInCyclesTimesRotationYearsSetsTheEndYear() {
		Global.configData = new ConfigData(null, false);
		Global.configData.setConfigData(ConfigData.SimPeriodBasis, false);
		DrawPanel dp = new DrawPanel();
		Parameters par = dp.parameterPanel;
		par.ari = new RunFileData(null); // rotation years 5
		par.ari.setEndDate("31 12 5");
		par.simTF.setText("3");
		par.simTF_EnterHit(null);
		assertEquals("31 12 15", par.ari.getEndDate());
		Global.configData.setConfigData(ConfigData.SimPeriodBasis, true);
		assertEquals(3, par.getTotalSimYears());
	}
}
