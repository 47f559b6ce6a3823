/*
 * Exercises choosing a location in the main frame: the state and county lists, typed longitude and
 * latitude, climate and wind station lists, and the map window's layers, zoom, drag and
 * double-click picking. One shown WepsLt frame is created for the class, and its Location panel
 * and RunFileData are shared by every test. Each test checks the site, station and elevation
 * values the panel writes into the run file data. Longitudes go into the text fields as positive
 * numbers, while the helper at takes signed map longitudes such as -96.75. Map tests share the map
 * window's zoom state, so some of them reset the zoom before or after use.
 */
package weps;

import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Location panel and map jobs, run in the main frame on the shipped data/ files. */
public class LocationTest {
	/**
	 * Shared by all tests, so the site one test sets is the starting point for the next.
	 */
	static WepsLt main;
	static Location loc;
	static RunFileData rfd;

	@BeforeClass
	public static void start() {
		main = new WepsLt();
		main.setVisible(true);
		loc = main.locationPanel;
		rfd = main.runFileData;
	}

	/**
	 * Only the longitude goes through WepsLtTest.type, so the latitude must already be in its
	 * field when that entry is processed.
	 */
	static void type(String lon, String lat) throws Exception {
		loc.latTF.setText(lat);
		WepsLtTest.type(loc.lonTF, lon);
	}

	/** a list item picked, as the list tells its listeners */
	static void pick(Choice c, String item) throws Exception {
		// Runs through WepsLtTest.edt. The ItemEvent is dispatched by hand because Choice.select
		// on its own does not notify item listeners.
		WepsLtTest.edt(() -> {
			c.select(item);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		});
	}

	static String name(String label) {
		// Drops the trailing distance from a station label; for example, "TOPEKA 45.2" gives
		// "TOPEKA".
		return label.substring(0, label.lastIndexOf(' ')).trim();
	}

	static double dist(String label) {
		// Parses the text after the last space, so "TOPEKA 45.2" gives 45.2.
		return Double.parseDouble(label.substring(label.lastIndexOf(' ') + 1));
	}

	@Test
	public void pickStateThenCounty() throws Exception {
		// Picking only a state already sets a site, its first county, which is Buffalo for NE.
		pick(loc.stateChoice, "NE");
		assertEquals("Buffalo,NE", rfd.getSiteLocation());
		pick(loc.countyChoice, "Lancaster");
		assertEquals("Lancaster,NE", rfd.getSiteLocation());
		assertEquals("96.70", rfd.getLongitude());
		assertEquals("40.81", rfd.getLatitude());
		assertEquals("LINCOLN", rfd.getCligenStation());
		assertEquals("OMAHA NE", rfd.getWindgenStation());
		assertEquals("362", rfd.getElevation().trim());
	}

	@Test
	public void typeLonLatWithOneDecimal() throws Exception {
		// entered by the latitude field's Enter
		loc.lonTF.setText("97.6");
		WepsLtTest.type(loc.latTF, "38.8");
		assertEquals("Saline,KS", rfd.getSiteLocation());
		assertEquals("97.6", rfd.getLongitude());
		assertEquals("SALINA", rfd.getCligenStation());
		assertEquals("386", rfd.getElevation().trim());
	}

	@Test
	public void stateAndCountyComeFromPolygonsNotBoxes() throws Exception {
		// inside the box of KS (read first) but east of its river edge: MO, Buchanan
		type("94.90", "39.70");
		assertEquals("Buchanan,MO", rfd.getSiteLocation());
		type("92.30", "34.70"); // Arkansas is not shipped
		assertEquals("Other States", loc.stateChoice.getSelectedItem());
	}

	@Test
	public void chooseStationsAndShowDetails() throws Exception {
		type("96.57", "39.18");
		pick(loc.cliChoice, loc.cliChoice.getItem(1));
		assertEquals(name(loc.cliChoice.getItem(1)), rfd.getCligenStation());
		assertEquals("270", rfd.getElevation().trim()); // TOPEKA, second nearest to Manhattan
		pick(loc.windChoice, loc.windChoice.getItem(1));
		assertEquals(name(loc.windChoice.getItem(1)), rfd.getWindgenStation());

		// A right-button press with the popup flag set opens the station details window wi. The
		// release below closes it and sets wi back to null.
		loc.windChoice.dispatchEvent(new MouseEvent(loc.windChoice, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)); // as X11 sends it
		assertTrue(loc.wi.isShowing());
		assertTrue(loc.wi.sb.toString().contains("Agency:      Weather Serv."));
		WepsLtTest.mouse(loc.windChoice, MouseEvent.MOUSE_RELEASED, 5, 5);
		assertNull(loc.wi);
	}

	@Test
	public void stationsWithinLimitNearestFirstElseSingleNearest() throws Exception {
		// Units are set before typing so the lists are built in that unit. The assertions then
		// require the lists to be nearest first, with the last station within the 200 limit.
		Global.configData.setConfigData(ConfigData.MeasurementUnits, 0);
		type("100.56", "38.06");
		int n = loc.cliChoice.getItemCount();
		assertTrue(n > 2);
		assertEquals("GARDEN CITY EXP STN", name(loc.cliChoice.getItem(0)));
		for (int i = 1; i < n; i++)
			assertTrue(dist(loc.cliChoice.getItem(i - 1)) <= dist(loc.cliChoice.getItem(i)));
		assertTrue(dist(loc.cliChoice.getItem(n - 1)) <= 200);
		// A limit of 1.0 leaves each list with a single entry, the nearest station.
		Global.configData.setConfigData(ConfigData.DistanceLimit, "1.0");
		assertEquals(1, loc.cliChoice.getItemCount());
		assertEquals(1, loc.windChoice.getItemCount());
		assertEquals("GARDEN CITY KS", rfd.getWindgenStation());
		// Restores the 200 limit that the other tests' station lists are built with.
		Global.configData.setConfigData(ConfigData.DistanceLimit, "200.0");
	}

	@Test
	public void switchUnitsRebuildsLists() throws Exception {
		type("100.56", "38.06");
		// A new dialog confirmed with OK for each switch. Going to metric and back must relabel
		// the lists and rebuild the distances.
		UserDisplayDialog d = new UserDisplayDialog(main);
		d.metricRB.setSelected(true);
		d.OKJButton.doClick();
		assertEquals("CLIGEN Station (km):", loc.label4.getText());
		double km = dist(loc.cliChoice.getItem(1));
		d = new UserDisplayDialog(main);
		d.englishRB.setSelected(true);
		d.OKJButton.doClick();
		assertEquals("WINDGEN Station (mile):", loc.label10.getText());
		// One mile is about 1.609 km: 80.5 km should list as about 50.0 miles. The 0.2 tolerance
		// allows for rounding in the labels.
		assertEquals(km / 1.609, dist(loc.cliChoice.getItem(1)), 0.2);
	}

	static Point at(MapPanel mp, double lon, double lat) {
		// Maps lon/lat linearly onto the panel's current range. y is flipped because latitude
		// grows north while pixel y grows down. For example, with a range of -100 to -90 on a
		// panel 500 px wide, -96.75 lands at x = 3.25/10 × 500 = 162.
		return new Point((int) ((lon - mp.rangeLonMin) / (mp.rangeLonMax - mp.rangeLonMin) * mp.getSize().width),
				(int) ((mp.rangeLatMax - lat) / (mp.rangeLatMax - mp.rangeLatMin) * mp.getSize().height));
	}

	static void settle(MapPanel mp) throws InterruptedException {
		// Waits at most 100 × 50 ms = 5 s, until the state polygons are loaded and the background
		// runner thread has finished.
		for (int i = 0; i < 100 && (mp.statePolygons == null || mp.runner.isAlive()); i++)
			Thread.sleep(50);
	}

	static MouseEvent mouse(Component c, int id, Point p, int clicks) {
		// No modifiers. The tests pass these events to MapPanel's listener methods directly
		// instead of dispatching them.
		return new MouseEvent(c, id, 0, 0, p.x, p.y, clicks, false);
	}

	@Test
	public void useMap() throws Exception {
		WepsLtTest.press(loc.button2);
		MapWindow mw = loc.mw;
		MapPanel mp = mw.mapView.mapPanel;
		settle(mp);
		assertTrue(mp.statePolygons.size() >= 6);

		mw.stateCheckBox4.setState(1); // climate stations
		mw.stateCheckBox4_actionPerformed(null);
		mw.stateCheckBox3.setState(1); // wind stations
		mw.stateCheckBox3_actionPerformed(null);
		mw.stateCheckBox5.setState(1); // cities
		mw.stateCheckBox5_actionPerformed(null);
		int climate = 0, wind = 0, city = 0;
		// Types are tested in this order, so each component is counted once, under the first type
		// it matches.
		for (Component c : mp.getComponents()) {
			if (c instanceof ClimateItem) climate++;
			else if (c instanceof WindItem) wind++;
			else if (c instanceof Item) city++;
		}
		assertTrue(climate > 1 && wind > 1 && city > 1);
		ClimateItem ci = null;
		// Keeps the last ClimateItem in component order.
		for (Component c : mp.getComponents())
			if (c instanceof ClimateItem) ci = (ClimateItem) c;
		ci.mousePressed(mouse(ci, MouseEvent.MOUSE_PRESSED, new Point(4, 4), 1));
		assertTrue(ci.wi.isShowing());
		ci.mouseReleased(mouse(ci, MouseEvent.MOUSE_RELEASED, new Point(4, 4), 1));

		// Zooming in to 400 is what the next assertion requires before the county layer can be
		// switched on.
		mw.zoomChoice.select("400");
		mw.zoomChoice_ItemStateChanged(null);
		settle(mp);
		assertTrue(mw.countyCB.isEnabled());
		float lonMin = mp.rangeLonMin; // the map opens in drag mode
		// Dragging 40 px to the right pans the view west, so rangeLonMin must drop.
		mp.mousePressed(mouse(mp, MouseEvent.MOUSE_PRESSED, new Point(200, 150), 1));
		mp.mouseDragged(mouse(mp, MouseEvent.MOUSE_DRAGGED, new Point(240, 150), 0));
		assertTrue(mp.rangeLonMin < lonMin);
		settle(mp);
		mw.countyCB.setState(1);
		mw.stateCheckBox2_actionPerformed(null);
		assertTrue(mp.countyPolygons.size() > 1);

		// Set to "0" so the check below shows the double-click filled the elevation in from the
		// picked station.
		rfd.setElevation("0");
		Point riley = at(mp, -96.75, 39.30);
		mp.mouseMoved(mouse(mp, MouseEvent.MOUSE_MOVED, riley, 0));
		assertEquals("Riley,KS", mp.po.text);
		// A double-click picks the county under the point, closes the map window and writes the
		// site and stations.
		mp.mouseClicked(mouse(mp, MouseEvent.MOUSE_CLICKED, riley, 2));
		assertFalse(mw.isVisible());
		assertEquals("Riley,KS", rfd.getSiteLocation());
		assertEquals("MANHATTAN", rfd.getCligenStation());
		assertEquals("321", rfd.getElevation().trim());

		WepsLtTest.press(loc.button2);
		// Arkansas has no shipped data, so picking it leaves the state list on "Other States".
		mp.mouseClicked(mouse(mp, MouseEvent.MOUSE_CLICKED, at(mp, -92.3, 34.7), 2)); // Arkansas
		assertEquals("Other States", loc.stateChoice.getSelectedItem());
	}

	static void zoom(MapWindow mw, String percent) {
		// The handler is called directly because Choice.select fires no item event.
		mw.zoomChoice.select(percent);
		mw.zoomChoice_ItemStateChanged(null);
	}

	@Test
	public void zoomOutNearTheEdgeKeepsTheMapInside() throws Exception {
		WepsLtTest.press(loc.button2);
		MapWindow mw = loc.mw;
		MapPanel mp = mw.mapView.mapPanel;
		zoom(mw, "100");
		zoom(mw, "400");
		// Two drags of 480 px to the right move the view to the western limit before zooming out.
		for (int i = 0; i < 2; i++) { // to the west edge
			mp.mousePressed(mouse(mp, MouseEvent.MOUSE_PRESSED, new Point(0, 150), 1));
			mp.mouseDragged(mouse(mp, MouseEvent.MOUSE_DRAGGED, new Point(480, 150), 0));
		}
		zoom(mw, "200");
		// Zooming out to 200 must clamp the range at LONMIN and put the scrollbar back at 0.
		assertEquals(MapPanel.LONMIN, mp.rangeLonMin, 0.01);
		assertEquals(0, mw.mapView.horizontalScrollbar1.getValue());
		zoom(mw, "100"); // back to the whole map for the other map tests
		settle(mp);
	}

	@Test
	public void countyOfTwoRingsIsDrawnAndFoundInEither() throws Exception {
		type("95.10", "35.15"); // in Tulsa's second ring
		assertEquals("Tulsa,OK", rfd.getSiteLocation());

		WepsLtTest.press(loc.button2);
		MapWindow mw = loc.mw;
		MapPanel mp = mw.mapView.mapPanel;
		zoom(mw, "100");
		zoom(mw, "400");
		settle(mp);
		mw.countyCB.setState(1);
		mw.stateCheckBox2_actionPerformed(null); // read from counties.bin
		mp.mouseMoved(mouse(mp, MouseEvent.MOUSE_MOVED, at(mp, -95.1, 35.15), 0));
		assertEquals("Tulsa,OK", mp.po.text);
		mp.mousePressed(mouse(mp, MouseEvent.MOUSE_PRESSED, new Point(200, 150), 1));
		mp.mouseDragged(mouse(mp, MouseEvent.MOUSE_DRAGGED, new Point(210, 150), 0));
		settle(mp); // drawn again from the buffer
		mp.mouseMoved(mouse(mp, MouseEvent.MOUSE_MOVED, at(mp, -95.1, 35.15), 0));
		assertEquals("Tulsa,OK", mp.po.text);
		// A double-click records the county name in countyRes.
		mp.mouseClicked(mouse(mp, MouseEvent.MOUSE_CLICKED, at(mp, -95.1, 35.15), 2));
		assertEquals("Tulsa", mp.countyRes);
	}

	@Test
	public void stationFilesParsedByFixedColumns() {
		// A fresh MapPanel that is never shown, loaded straight from the station index files.
		MapPanel mp = new MapPanel();
		mp.setCliInfo("data/cli_gen.idx");
		mp.setWindInfo("data/wind_gen.idx");
		ClimateItem c = (ClimateItem) mp.layerItems.elementAt(0);
		assertEquals("DENVER", c.text);
		// Degrees and minutes, negated for west: 104°52' gives -(104 + 52/60) ≈ -104.8667.
		assertEquals(-(104 + 52 / 60f), c.longitude, 1e-4);
		assertEquals(39 + 46 / 60f, c.latitude, 1e-4);
		assertEquals("1611", c.elevation);
		// layerIdx holds the index in layerItems where each layer starts, and layerTotal holds its
		// count. Here the wind layer runs to the end of layerItems.
		int winds = ((Integer) mp.layerIdx.elementAt(1)).intValue();
		WindItem w = (WindItem) mp.layerItems.elementAt(winds);
		assertEquals("DENVER CO", w.text);
		assertEquals("19480101", w.dateFrom);
		assertEquals("AGW", w.other);
		assertEquals(mp.layerItems.size() - winds, ((Integer) mp.layerTotal.elementAt(1)).intValue());
		mp.setCityInfo("data/none.bna"); // a missing file gives an empty layer
		// The city layer count is checked after a range is set, and must be 0 for the missing
		// file.
		mp.setRange(-100, -90, 35, 40);
		assertEquals(0, ((Integer) mp.layerTotal.elementAt(2)).intValue());
	}
}
