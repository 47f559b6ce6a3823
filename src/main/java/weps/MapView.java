/*
 * A map view: a MapPanel framed by horizontal and vertical scrollbars whose positions, from 0 to
 * 100, are treated as percentages of a 60 by 26 degree extent. setScrollbar reads zoomVal, sizes
 * the scrollbar thumbs, recentres the visible range inside that extent and moves the thumbs to
 * match. After that, scrollbar moves go through SymAdjustment, which shifts the MapPanel range
 * along one axis. The class also holds a tool state and an ordered list of scale values walked by
 * index.
 */
package weps;

import java.awt.Color;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

public class MapView extends Panel {

	public MapView() {
		// {{INIT_CONTROLS
		setLayout(null);
		setBackground(new Color(12632256));
		setSize(500, 320);
		add(horizontalScrollbar1);
		horizontalScrollbar1.setBounds(0, 302, 482, 18);
		add(verticalScrollbar1);
		verticalScrollbar1.setBounds(482, 0, 18, 300);
		mapPanel = new MapPanel();
		mapPanel.setLayout(null);
		mapPanel.setBounds(getInsets().left + 0, getInsets().top + 0, 482, 302);
		add(mapPanel);
		// }}
		//{{ INIT_VALUES
		mapPanel.setRange(MapPanel.LONMIN, MapPanel.LONMAX, MapPanel.LATMIN, MapPanel.LATMAX);
		//}}

		//{{ REGISTER_LISTENERS
		SymAdjustment symAdjustment = new SymAdjustment();
		horizontalScrollbar1.addAdjustmentListener(symAdjustment);
		verticalScrollbar1.addAdjustmentListener(symAdjustment);
		//}}
	}

	public MapView(String title) {
		this(); // initialize all components
	}

	/**
	 * Holds MOVE, ZOOMIN or ZOOMOUT; MOVE at first, as the Drag button is drawn selected.
	 */
	int currentState = MOVE;
	Vector scaleValues;

	public void setState(int newState) {
		currentState = newState;
	}

	/**
	 * Index into scaleValues of the current scale; the next and previous methods keep it within
	 * the list's bounds.
	 */
	int curScaleIdx = 0;

	public void setScaleValues(Vector scaleValues) {
		this.scaleValues = scaleValues;
	}

	public int getCurrentScaleValue() {
		// scaleValues starts null, so this throws NullPointerException until setScaleValues has
		// been called.
		return ((Integer) scaleValues.elementAt(curScaleIdx)).intValue();
	}

	/**
	 * A value not in the list leaves the index unchanged.
	 */
	public void setCurrentScaleValue(int scaleVal) {
		// Check whether value is in the list
		for (int i = 0; i < scaleValues.size(); i++) {
			int temp = ((Integer) scaleValues.elementAt(i)).intValue();
			if (temp == scaleVal) {
				curScaleIdx = i;
				return;
			}
		}
		return;
	}

	/**
	 * Advances the index and returns the new value, or returns -1 without moving at the last
	 * entry; with values 10, 20, 30 at index 1, it returns 30, then -1.
	 */
	public int getNextScaleValue() {
		if (curScaleIdx + 1 < scaleValues.size())
			return ((Integer) scaleValues.elementAt(++curScaleIdx)).intValue();
		else
			return -1;
	}

	/**
	 * Mirror of getNextScaleValue: it steps back and returns -1 at index 0.
	 */
	public int getPrevScaleValue() {
		if (curScaleIdx - 1 >= 0)
			return ((Integer) scaleValues.elementAt(--curScaleIdx)).intValue();
		else
			return -1;
	}

	public static final int MOVE = 1;
	public static final int ZOOMIN = 2;
	public static final int ZOOMOUT = 3;

	public boolean isLastScaleValue() {
		// With an empty list this is false at index 0, while isFirstScaleValue is true.
		return curScaleIdx == scaleValues.size() - 1;
	}

	public boolean isFirstScaleValue() {
		return curScaleIdx == 0;
	}

	//{{ DECLARE_CONTROLS
	Scrollbar horizontalScrollbar1 = new Scrollbar(Scrollbar.HORIZONTAL, 0,
			100, 0, 100);
	Scrollbar verticalScrollbar1 = new Scrollbar(Scrollbar.VERTICAL, 0, 100, 0,
			100);
	MapPanel mapPanel;
	//}}
	float zoomVal = 1;
	float prevX, prevY;

	void setScrollbar() {
		// The visible amount is 100 divided by the zoom, and the block increment is twice that;
		// zoom 4 shows 25 percent and jumps 50.
		horizontalScrollbar1.setBlockIncrement((int) (100f / zoomVal * 2));
		horizontalScrollbar1.setVisibleAmount((int) (100f / zoomVal));
		verticalScrollbar1.setBlockIncrement((int) (100f / zoomVal * 2));
		verticalScrollbar1.setVisibleAmount((int) (100f / zoomVal));

		// At zoom 1 the full extent is shown, and the scrollbar values are left as they were.
		if (zoomVal == 1) {
			mapPanel.setRange(MapPanel.LONMIN, MapPanel.LONMAX, MapPanel.LATMIN, MapPanel.LATMAX);
			return;
		}
		float oldLonMin = mapPanel.rangeLonMin;
		float oldLonMax = mapPanel.rangeLonMax;
		float oldLatMin = mapPanel.rangeLatMin;
		float oldLatMax = mapPanel.rangeLatMax;

		// The center moves in only as far as the new range needs to stay inside the full extent.
		float centerX = Math.max(MapPanel.LONMIN + 30 / zoomVal, Math.min(MapPanel.LONMAX - 30 / zoomVal, (oldLonMin + oldLonMax) / 2));
		// For example, at zoom 2 the latitude center is held at least 6.5 degrees from each edge.
		float centerY = Math.max(MapPanel.LATMIN + 13 / zoomVal, Math.min(MapPanel.LATMAX - 13 / zoomVal, (oldLatMin + oldLatMax) / 2));

		// Keeps that center and spans 60/zoom by 26/zoom degrees. For example, zoom 2 gives
		// 30 by 13.
		float newLonMin = centerX - 30 / zoomVal;
		float newLonMax = centerX + 30 / zoomVal;
		float newLatMin = centerY - 13 / zoomVal;
		float newLatMax = centerY + 13 / zoomVal;

		mapPanel.setRange(newLonMin, newLonMax, newLatMin, newLatMax);

		// Turns the new left edge into a percentage of the 60-degree width; a left edge 15 degrees
		// in gives 25.
		int currentPos = (int) (((newLonMin - MapPanel.LONMIN) / 60.0f) * 100.0);
		prevX = currentPos;
		horizontalScrollbar1.setValue(currentPos);

		// The vertical bar counts down from the top, so its percentage comes from the distance
		// below LATMAX.
		currentPos = (int) (((MapPanel.LATMAX - newLatMax) / 26.0f) * 100.0);
		prevY = currentPos;
		verticalScrollbar1.setValue(currentPos);
	}

	class SymAdjustment implements AdjustmentListener {
		/**
		 * One instance serves both scrollbars and routes each event by its source.
		 */
		public void adjustmentValueChanged(AdjustmentEvent event) {
			Object object = event.getSource();
			if (object == horizontalScrollbar1)
				horizontalScrollbar1_AdjustmentValueChanged(event);
			else if (object == verticalScrollbar1)
				verticalScrollbar1_AdjustmentValueChanged(event);
		}
	}

	void horizontalScrollbar1_AdjustmentValueChanged(AdjustmentEvent event) {
		// getValue ->DataValue
      //     DataValue = minDataValue + getValue/100*(maxDataValue-minDataValue)  
      //     between 0%-100%
		int curVal = horizontalScrollbar1.getValue();
		horizontalScrollbar1.setValue(curVal);
		
		// Maps the percentage to degrees and keeps the latitude range; a value of 25 with a
		// visible amount of 50 gives a left edge 15 degrees past LONMIN and a width of 30.
		float lonMin = curVal/100f*60f + MapPanel.LONMIN;
		float lonMax = lonMin+ 60f*(horizontalScrollbar1.getVisibleAmount() / 100f);
		mapPanel.setRange(lonMin, lonMax, mapPanel.rangeLatMin, mapPanel.rangeLatMax);	}

	void verticalScrollbar1_AdjustmentValueChanged(AdjustmentEvent event) {
		int curVal = verticalScrollbar1.getValue();
		// The top edge moves down from LATMAX by the percentage of 26 degrees, and the height
		// comes from the thumb size; a value of 10 with an amount of 50 gives LATMAX minus 2.6 and
		// a height of 13.
		float latMax = MapPanel.LATMAX - curVal / 100f* 26;
		float latMin = latMax - 26 * (verticalScrollbar1.getVisibleAmount() / 100f);
		verticalScrollbar1.setValue(curVal);
		mapPanel.setRange(mapPanel.rangeLonMin, mapPanel.rangeLonMax, latMin,
				latMax);
		prevY = curVal;
	}

}
