package weps;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class displays the map, also the two layers for
    wind generator locations and cliamte station locations.
*/

public class MapPanel extends Panel implements Runnable, MouseListener, MouseMotionListener {
    /**
     * STATENO sizes every per-state array; the loader fills one slot per line of data/states.idx.
     */
    public final static int STATENO=49;
	public final static float LONMIN=-126, LONMAX=-66, LATMIN=24, LATMAX=50;

	/* The center of states used in the index file */
	String stateName[]=new String[STATENO];
	float centerX[]=new float[STATENO], centerY[]=new float[STATENO];
	float lengthX[]=new float[STATENO], lengthY[]=new float[STATENO];
	int stateOffset[]=new int[STATENO], countyOffset[]=new int[STATENO];

	/**
	 * Width-to-height ratio of the full map in degrees: (-66 - -126) / (50 - 24) = 60 / 26, about
	 * 2.31. setRange pads the range to this shape so the whole map is not stretched.
	 */
	public final static float ratio=(LONMAX-LONMIN)/(LATMAX-LATMIN);

	/**
	 * Each line of data/states.idx is name,lonMin,lonMax,latMin,latMax,stateOffset,countyOffset.
	 * The box is stored as center and length, which is the form scanOne tests.
	 */
	public MapPanel () {
		/* The index file contains latitude and longitude range
		   of continental states and offset of each state line
		   in the data file. This information will be read and
		   used to find the boundary states, which are the first
		   states displayed when the map panel initializes.
		*/
		scan1Result=new Vector();
		scan2Result=new Vector();

		try {
			BufferedReader br=new BufferedReader (new FileReader (
								  "data/states.idx"));
			String line;
			StringTokenizer st;
			int i=0;

			while ((line=br.readLine() )!= null) {
				st=new StringTokenizer (line, ",");
				stateName[i]=st.nextToken();

				float lonMin=new Float(st.nextToken()).floatValue();
				float lonMax=new Float(st.nextToken()).floatValue();
				float latMin=new Float(st.nextToken()).floatValue();
				float latMax=new Float(st.nextToken()).floatValue();
				centerX[i]=(lonMax+lonMin)/2;
				centerY[i]=(latMax+latMin)/2;
				lengthX[i]=lonMax-lonMin;
				lengthY[i]=latMax-latMin;
				stateOffset[i]=new Integer(st.nextToken()).intValue();
				countyOffset[i]=new Integer(st.nextToken()).intValue();
				++i;
			}

			br.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		addMouseListener (this);
		addMouseMotionListener (this);

		layerIdx=new Vector();
		layerTotal=new Vector();
		layerItems=new Vector();
		layerDisplayed=new Vector();
	}


	/**
	 * There is one buffer slot per state, so eviction in getNextIndex starts only when every slot
	 * holds a state's counties.
	 */
	public final static int BUFFEREDSTATENO=STATENO;
	int bufferedStateIdx[]=new int[BUFFEREDSTATENO];	/* State polygons in the buffer */
	String bufferedStateName[]=new String[BUFFEREDSTATENO];
	int bufferedCountyIdx[]=new int[BUFFEREDSTATENO];	/* County polygons in the buffer */
	int bufferedCountyTotal[]=new int[BUFFEREDSTATENO];
	/**
	 * Mixed list. First come all state vertices, each polygon ended by BufferItem(0,0);
	 * stateBufferLimit marks their end. After that come county blocks: a name String, then
	 * vertices, then BufferItem(0,0). Longitudes on this map are never 0, so x==0 works as the end
	 * marker.
	 */
	Vector buffer=new Vector();
	int stateBufferLimit;
	Sync sync=new Sync();

	/**
	 * One lon/lat vertex in the buffer; (0,0) is the end marker described above.
	 */
	class BufferItem {
		float x, y;

		BufferItem (float x, float y) {
			this.x=x;
			this.y=y;
		}

		float getX() { return x; }
		float getY() { return y; }
	}

	/**
	 * Returns the buffer slot holding this state's counties, or -1. Empty slots are null and never
	 * match.
	 */
	int isInBuffer (String stateName) {
		for (int i=0; i<BUFFEREDSTATENO; ++i) {
			if (stateName.equals (bufferedStateName[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Returns a free county slot, evicting one if needed. Only states not named in bufferedItems,
	 * the ones used by the current scan, may be evicted. Returns -1 when all slots belong to this
	 * scan; the caller then draws without buffering.
	 */
	int getNextIndex (Vector bufferedItems) {
		for (int i=0; i<BUFFEREDSTATENO; ++i)  {
			if (bufferedStateName[i]==null)
				return i;
		}

		/*
		  Free the first buffered state that is not in this scan
		  and return its index.
		 */
		for (int i=0; i<BUFFEREDSTATENO; ++i) {
			if (!bufferedItems.contains (bufferedStateName[i])) {
				// Removing the block shifts every later element down, so each slot that starts
				// after it moves back by the removed count. For example, removing 500 items at
				// 9000 moves a slot at 12000 to 11500.
				int position=bufferedCountyIdx[i];

				// Buffer changes happen between getAccess and returnAccess, the same pair that
				// drawCountyLines and setRange use.
				sync.getAccess();

				for (int j=0; j<bufferedCountyTotal[i]; ++j)
					buffer.removeElementAt (position);

				for (int j=0; j<BUFFEREDSTATENO; ++j) {
					if (bufferedCountyIdx[j]>position)
						bufferedCountyIdx[j]-=(bufferedCountyTotal[i]);
				}

				bufferedStateName[i]=null;

				sync.returnAccess();
				return i;
			}
		}
		return -1;
	}


	/**
	 * This function sets the range of the latitude and
	 * longitude of the visible rectangle. The range is used
	 * to scan through the data files to determine the
	 * vertices of the polygons and their labels. After the
	 * range is set, all the images in the layers will be
	 * hidden and be redisplayed if they are visible
	 * to the user.
	 *
	 * @param lonMin, the longitude limit of the left side of the map area.
	 * @param lonMax, the longitude limit of the right side of the map area.
	 * @param latMin, the latitude limit of the bottom of the map area.
	 * @param latMax, the latitude limit of the top of the map area.
	 */
	public void setRange (float lonMin, float lonMax, float latMin, float latMax) {
		/*
		*****************************************************
		   Start of hiding all the displayed layers
		*****************************************************
		*/
		for (int i=0; i<layerIdx.size(); ++i) {
			// Layers are hidden while the old range is still set, because undisplayLayer finds its
			// icons by projecting them with the current range.
			if (((Boolean)layerDisplayed.elementAt(i)).booleanValue())
				undisplayLayer (i);
		}
		/*
		**********************************************
		   End of hiding all the displayed layers
		**********************************************
		*/

		float lonLen=Math.abs(lonMax-lonMin);
		float latLen=Math.abs(latMax-latMin);
		float adjust;

		// Widens the short side so the span matches ratio. For example, lon 20 by lat 20: 20 <
		// 20*2.31, so adjust = (46.2-20)/2 = 13.1 and longitude grows to about 46.2 degrees.
		if (lonLen>latLen*ratio) {
			adjust=(lonLen/ratio-latLen)/2;
			rangeLonMin=lonMin;
			rangeLonMax=lonMax;
			rangeLatMin=latMin-adjust;
			rangeLatMax=latMax+adjust;
		}
		else {
			adjust=(latLen*ratio-lonLen)/2;
			rangeLonMin=lonMin-adjust;
			rangeLonMax=lonMax+adjust;
			rangeLatMin=latMin;
			rangeLatMax=latMax;
		}
			
		// stop() runs inside the same access bracket that guards buffer edits. A new runner then
		// scans the new range.
		sync.getAccess();
		stop();
		sync.returnAccess();
		start();

		/*
		****************************************************
		   Start of drawing all layers that are selected to display
		****************************************************
		*/
		for (int i=0; i<layerIdx.size(); ++i) {
			if (((Boolean)layerDisplayed.elementAt(i)).booleanValue())
				displayLayer (i);
		}
		/*
		**********************************************
		   End of drawing all layers that are selected to display
		**********************************************
		*/
	}

	/* setRange () end */

	Thread runner;
	float rangeLonMin, rangeLonMax, rangeLatMin, rangeLatMax;
	Vector scan1Result, scan2Result;
	Vector statePolygons, stateNames;

	/**
	 * This function starts a thread that displays the boundary states and counties.
	 */
	public void start() {
		// Only one scan thread runs at a time; start() does nothing while one exists.
		if (runner==null) {
			runner=new Thread(this);
			runner.start();
		}
	}

	/** 
	 * This function stops the thread that is executing.
	 */
	public void stop() {
		if (runner!=null) {
			runner.stop();
			runner=null;
		}
		if (og!=null)
			og.dispose();
	}

	/**
	 * This function scans for the states, and counties if they are drawn,
	 * that are in the range of the visible rectangle and draws their lines.
	 */
	public void run() {
		// Order matters: scanTwo reads the statePolygons that drawStateLines just built.
		scanOne();
		drawStateLines();
		if (isDrawCounty) {
			scanTwo();
			drawCountyLines();
		}
	}

	Vector countyPolygons=new Vector();
	Vector countyNames=new Vector();

	boolean isDrawState=true, isDrawCounty=false;

	/** 
	 * This function controls whether the boundary states will be visible or not.
	 */
	public void setDrawState (boolean isDrawState) {
		this.isDrawState=isDrawState;
		repaint();
	}

	/** 
	 * This function controls whether the boundary counties will be visible or not.
	 */
	public void setDrawCounty (boolean isDrawCounty) {
		// When turned on, county data is scanned and drawn on the calling thread, not on the
		// runner, once the runner has finished, so the two never change the lists at once.
		this.isDrawCounty=isDrawCounty;

		if (isDrawCounty) {
			try {
				if (runner!=null)
					runner.join();
			} catch (InterruptedException ignored) {}
			scanTwo();
			drawCountyLines ();
		}
		else {
			repaint();
		}
	}

	/**
	 * This function scans through the index data to find the 
	 * states that have territory in the range of the visible rectangle.
	 */
	private void scanOne() {
		// calculte center of the range
		float rangeCenterX=(rangeLonMin+rangeLonMax)/2;
		float rangeCenterY=(rangeLatMin+rangeLatMax)/2;
		// Two boxes overlap when, on both axes, their centers are closer than half the sum of
		// their lengths. For example, range center -96 length 60 against state center -100 length
		// 8: 4 < 34, so they overlap on x.
		float rangeLengthX=rangeLonMax-rangeLonMin;
		float rangeLengthY=rangeLatMax-rangeLatMin;

		scan1Result=new Vector();

		for (int i=0; i<STATENO; ++i) {
			float centerDistanceX=Math.abs(rangeCenterX-centerX[i]);
			float centerDistanceY=Math.abs(rangeCenterY-centerY[i]);

			float highLimitX=(rangeLengthX+lengthX[i])/2;
			float highLimitY=(rangeLengthY+lengthY[i])/2;
			
			// State is in range, record its index in the 'states.idx'
			if (centerDistanceX<highLimitX&&centerDistanceY<highLimitY)
				scan1Result.addElement (new Integer (i));
		}
	}

	/**
	 * This function reads state lines from the file 'states.bin'.
	 */
	private void readStateLinesFromFile() {
		statePolygons=new Vector();
		stateNames=new Vector();
		// The whole load is a buffer edit, so setRange cannot stop it half way.
		sync.getAccess();

		try {
			// Loads every state, not just the ones in scan1Result, so later calls can use the
			// buffer. bufferedStateIdx[i] records where state i starts.
			RandomAccessFile file=new RandomAccessFile ("data/states.bin", "r");
			String temp, currentState;

			for (int i=0; i<STATENO; ++i) {
				bufferedStateIdx[i]=buffer.size();

				file.seek (stateOffset[i]);
				temp=file.readLine();
				// Header lines hold the state code in characters 1..2 and the vertex count after
				// the last '-'. Following headers with the same code are more polygons of that
				// state.
				currentState=temp.substring(1,3);

				for ( ; ; ) {
					Polygon aPolygon=new Polygon();

					int num=new Integer(temp.substring(temp.lastIndexOf('-')+1)).intValue();
					String nameTemp=temp.substring(1,3);

					for (int j=0; j<num; ++j) {
						float longitude=file.readFloat();
						float latitude=file.readFloat();
						buffer.addElement (new BufferItem(longitude, latitude));

						// Projection: x = (lon - lonMin) * width / lonSpan. y is measured down
						// from rangeLatMax because screen y grows downward.
						int pixelX=(int)((-rangeLonMin+longitude)*getSize().width/
										 (rangeLonMax-rangeLonMin));
						int pixelY=(int)((rangeLatMax-latitude)*getSize().height/
										 (rangeLatMax-rangeLatMin));
						aPolygon.addPoint (pixelX, pixelY);
					}
					buffer.addElement (new BufferItem(0, 0));

					statePolygons.addElement (aPolygon);
					stateNames.addElement (nameTemp);

					temp=file.readLine();
					if (temp==null||!currentState.equals(temp.substring(1,3)))
						break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		repaint();
		// Everything before this index is state data; county blocks are appended after it.
		stateBufferLimit=buffer.size();
		sync.returnAccess();
	}

	/**
	 * This function reads state lines from the temporary buffer.
	 */
	private void readStateLinesFromBuffer() {
		statePolygons=new Vector();
		stateNames=new Vector();

		for (int i=0; i<scan1Result.size(); ++i) {
			int index, stateIdx=((Integer)scan1Result.elementAt(i)).intValue();
			index=bufferedStateIdx[stateIdx];

			for ( ; ; ) {
				Polygon aPolygon=new Polygon();

				// Walks vertices until the x==0 end marker. The increment then skips the marker.
				for (BufferItem bi=(BufferItem)buffer.elementAt(index); bi.getX()!=0; bi=(BufferItem)buffer.elementAt(++index)) {

					float longitude=bi.getX();
					float latitude=bi.getY();

					int pixelX=(int)((-rangeLonMin+longitude)*getSize().width/
									 (rangeLonMax-rangeLonMin));
					int pixelY=(int)((rangeLatMax-latitude)*getSize().height/
									 (rangeLatMax-rangeLatMin));
					aPolygon.addPoint (pixelX, pixelY);
				}

				++index;

				statePolygons.addElement (aPolygon);
				stateNames.addElement (stateName[stateIdx]);
				// A state's polygons end where the next state's data begins, or at
				// stateBufferLimit for the last data.
				if (index>=stateBufferLimit||stateIdx+1<STATENO&&index>=bufferedStateIdx[stateIdx+1])  {
					break;
				}
			}
		}
		repaint();
	}

	/**
	 * This function draws the state lines.
	 */
	private void drawStateLines() {
		// The buffer is empty only before the first load; after that, states come from memory.
		if (buffer.size()==0) 
			readStateLinesFromFile ();
		else
			readStateLinesFromBuffer();
	}

	/** 
	 * This function scans through each state polygon and adds the state
	 * into the 'scan2Result' if any vertex of its polygon lies in the
	 * clipped range, or if its polygon covers all four corners of the
	 * clipped range.
	 */
	private void scanTwo() {
		scan2Result=new Vector();
		Vector inRange=new Vector();	// States that have part of its polygon in clipped range

		// use cipped range as clipper
		Rectangle range=new Rectangle (0, 0, getSize().width, getSize().height);

		// A state is kept if any vertex lies on screen, or if it covers all four corners.
		for (int i=0; i<statePolygons.size(); ++i) {
			boolean isInRange=false;
			Polygon aPolygon=(Polygon)statePolygons.elementAt (i);

			// picks out a state that its polygon spans the whole map area as
			// to draw counties for the state.
			if (aPolygon.contains(0, 0)&&aPolygon.contains(0, getSize().height)
				&&aPolygon.contains(getSize().width, 0)&&aPolygon.contains(getSize().width, getSize().height)) {
				String name;
				name=((String)stateNames.elementAt(i));
				inRange.addElement (name);
				// A state covering the whole view ends the scan, so only that state gets counties.
				break;
			}


			for (int j=0; j<aPolygon.npoints; ++j) {
				if (range.contains(aPolygon.xpoints[j], aPolygon.ypoints[j])) {
					isInRange=true;
					break;
				}
			}

			if (isInRange) {
				String name=((String)stateNames.elementAt(i));
				if (!inRange.contains(name))
					inRange.addElement(name);
			}
		}

		// Results are kept in scan1Result order and limited to states that passed scanOne.
		for (int i=0; i<scan1Result.size(); ++i) {
			int stateIdx=((Integer)scan1Result.elementAt(i)).intValue();
			if (inRange.contains(stateName[stateIdx])) {
				scan2Result.addElement (scan1Result.elementAt(i));
			}
		}
	}

	/**
	 * This function determines which state in 'scan2Result' is already in buffer. If
	 * it is, then draw polygons for each county of this state from buffer. States is
	 * recorded in bufferedItems if it is added into buffer.
	 *
	 * @param bufferedItems, record the states that are in buffer.
	 */
	private void processBufferedItems(Vector bufferedItems) {
		int stateIdx;

		for (int i=0; i<scan2Result.size(); ++i) {
			stateIdx=((Integer)scan2Result.elementAt(i)).intValue();
			String name=stateName[stateIdx];
			int bufferIdx;
			if ((bufferIdx=isInBuffer(name))!=-1) {
				// Handled here from the buffer, so the state is dropped from scan2Result and
				// drawCountyLines skips the file read; i-- re-tests the element that moved into
				// this position.
				scan2Result.removeElementAt (i--);

				int index;
				index=bufferedCountyIdx[bufferIdx];

				float firstX=0, firstY=0;

				// Reads this slot's block: the name, then rings, each closed by a repeat of its
				// first point, then the 0 marker.
				while (index<bufferedCountyIdx[bufferIdx]+bufferedCountyTotal[bufferIdx]) {
					String nameTemp=(String)buffer.elementAt(index++);
					BufferItem bi=(BufferItem)buffer.elementAt(index++);
					float longitude=bi.x;
					float latitude=bi.y;

					boolean isFirst=true;
					firstX=longitude;
					firstY=latitude;

					for ( ; ; ) {
						Polygon aPolygon=new Polygon();

						while (isFirst||longitude!=firstX||latitude!=firstY) {
							int pixelX=(int)((-rangeLonMin+longitude)*getSize().width/
											 (rangeLonMax-rangeLonMin));
							int pixelY=(int)((rangeLatMax-latitude)*getSize().height/
											 (rangeLatMax-rangeLatMin));
							aPolygon.addPoint (pixelX, pixelY);

							isFirst=false;
							bi=(BufferItem)buffer.elementAt(index++);
							longitude=bi.getX();
							latitude=bi.getY();
						}
						countyPolygons.addElement (aPolygon);
						countyNames.addElement (nameTemp);

						bi=(BufferItem)buffer.elementAt(index++);
						longitude=bi.getX();
						latitude=bi.getY();
						if (longitude==0)
							break;
						// Not the marker: another ring of the county starts here.
						isFirst=true;
						firstX=longitude;
						firstY=latitude;
					}
				}
				// Marks the state as in use so getNextIndex will not evict it during this scan.
				bufferedItems.addElement (name);
			}
		}
		repaint();
	}

	/**
	 * This function draws county lines.
	 */
	private void drawCountyLines() {
		countyPolygons=new Vector();
		countyNames=new Vector();
		int num, freeItemIdx=-1;
		String temp, nameTemp, currentStateCode;
		Vector bufferedItems=new Vector();

		processBufferedItems (bufferedItems);

		try {
			RandomAccessFile file=new RandomAccessFile ("data/counties.bin", "r");

			for (int i=0; i<scan2Result.size(); ++i) {
				int stateIdx=((Integer)scan2Result.elementAt(i)).intValue();

				// getNextIndex may evict a slot, so it runs before write access is taken here.
				freeItemIdx=getNextIndex(bufferedItems);
				if (freeItemIdx!=-1) {
					// Access stays held until bufferedCountyTotal is set after the whole state has
					// been appended.
					sync.getAccess();	// Get write access
					bufferedItems.addElement (stateName[stateIdx]);
					bufferedStateName[freeItemIdx]=stateName[stateIdx];
					bufferedCountyIdx[freeItemIdx]=buffer.size();
				}

				file.seek (countyOffset[stateIdx]);
				temp=file.readLine();
				currentStateCode=temp.substring(1,3);

				for ( ; ; ) {
					// Header: the total vertex count follows the last space; the county name lies
					// between ", " after the first comma and the character before the last comma.
					num=new Integer(temp.substring(temp.lastIndexOf(' ')+1)).intValue();
					nameTemp=temp.substring(temp.indexOf(',')+2, temp.lastIndexOf(',')-1);
					if (freeItemIdx!=-1)
						buffer.addElement (nameTemp);

					int total=0;
					float firstX=0, firstY=0;

					float longitude=file.readFloat();
					float latitude=file.readFloat();
					total++;
					if (freeItemIdx!=-1)
						buffer.addElement (new BufferItem(longitude, latitude));

					firstX=longitude;
					firstY=latitude;

					for ( ; ; ) {
						Polygon aPolygon=new Polygon();

						// An empty polygon forces past the ring's first point; a ring ends when its
						// first point repeats. The repeated point is also stored in the buffer.
						while (aPolygon.npoints==0||longitude!=firstX||latitude!=firstY) {
							total++;

							int pixelX=(int)((-rangeLonMin+longitude)*getSize().width/
											 (rangeLonMax-rangeLonMin));
							int pixelY=(int)((rangeLatMax-latitude)*getSize().height/
											 (rangeLatMax-rangeLatMin));
							aPolygon.addPoint (pixelX, pixelY);

							longitude=file.readFloat();
							latitude=file.readFloat();
							if (freeItemIdx!=-1)
								buffer.addElement (new BufferItem(longitude, latitude));
						}
						countyPolygons.addElement (aPolygon);
						countyNames.addElement (nameTemp);

						// num counts every vertex of the county across all its rings; reaching it
						// ends the county and writes the 0 marker.
						if (total>=num) {
							if (freeItemIdx!=-1)
								buffer.addElement (new BufferItem(0, 0));
							break;
						}

						total++;
						longitude=file.readFloat();
						latitude=file.readFloat();
						if (freeItemIdx!=-1)
							buffer.addElement (new BufferItem(longitude, latitude));
						// The next ring closes on its own first point.
						firstX=longitude;
						firstY=latitude;
					}

					if ((temp=file.readLine())==null||!currentStateCode.equals(temp.substring(1,3)))
						break;
				}

				if (freeItemIdx!=-1) {
					// Block length includes name entries and markers, so eviction removes exactly
					// this block.
					bufferedCountyTotal[freeItemIdx]=buffer.size()-bufferedCountyIdx[freeItemIdx];
					sync.returnAccess();
				}
			}
			repaint();
			buffer.trimToSize();
			Runtime.getRuntime().gc();
		}
		catch (Exception e) {
			e.printStackTrace();
			// A state that fails half way is dropped from the buffer and its slot freed, and the
			// write access is given back, so later scans and setRange do not wait for it.
			if (freeItemIdx!=-1) {
				buffer.setSize (bufferedCountyIdx[freeItemIdx]);
				bufferedStateName[freeItemIdx]=null;
				sync.returnAccess();
			}
		}
	}

	/**
	 * Press point and range at press time; mouseDragged measures from these, not from the range
	 * left by each drag step.
	 */
	int originX, originY;
	float originLonMin, originLonMax, originLatMin, originLatMax;
	public float lonRes, latRes;
	public String stateRes, countyRes;

	/** 
	 * When a mouse button is pressed in drag mode, the start point is
	 * recorded so that the user can drag the map accordingly.
	 */
	public void mousePressed (MouseEvent e) {
		MapView mv=(MapView)getParent();
		if (mv.currentState!=MapView.MOVE) return;

		// remove the prompt window if it is displayed
		if (po!=null) {
			// po is always added at index 0 of MapView, so remove(0) takes it off.
			mv.remove (0);
			po=null;
		}

		// remove image prompt window if it is displayed
		if (itemPo!=null) {
			mv.remove (itemPo);
			itemPo=null;
		}

		originX=e.getX();
		originY=e.getY();
		originLonMin=rangeLonMin;
		originLonMax=rangeLonMax;
		originLatMin=rangeLatMin;
		originLatMax=rangeLatMax;
	}

	public void mouseReleased (MouseEvent e) {
	}
	public void mouseEntered (MouseEvent e) {
		MapView mv=(MapView)getParent();
		if (mv.currentState==MapView.MOVE)
			setCursor (new Cursor(Cursor.MOVE_CURSOR));
		else
			setCursor (Cursor.getDefaultCursor());
	}

	public void mouseExited (MouseEvent e) {
		MapView mv=(MapView)getParent();
		
		if (po!=null) {
			mv.remove (0);
			po=null;
		}
	}

	public void setZoomValue (int zoomVal) {
		MapView mv=(MapView)getParent();
		MapWindow mw=(MapWindow)mv.getParent();

		// zoomval >= 400, allow display of counties
		if (zoomVal>=400) {
			mw.countyCB.setEnabled (true);
			mw.countyLabel.setForeground (Color.black);
		}
		else {
			setDrawCounty (false);
			try {
				mw.countyCB.setState (0);
			} catch (Exception ignored) {}
			mw.countyCB.setEnabled (false);
			mw.countyLabel.setForeground (Color.gray);
		}

		float centerX, centerY;

		// 100 shows the full map: -96 and 37 are the centers of LONMIN..LONMAX and LATMIN..LATMAX.
		if (zoomVal==100) {
			centerX=-96;
			centerY=37;
		}
		else {
			centerX=rangeLonMin+(rangeLonMax-rangeLonMin)/2;
			centerY=rangeLatMin+(rangeLatMax-rangeLatMin)/2;
		}

		// Span shrinks with zoom: at 400, 60*100/400 = 15 degrees by 26*100/400 = 6.5 degrees.
		float rangeX=(LONMAX-LONMIN)*100/zoomVal;
		float rangeY=(LATMAX-LATMIN)*100/zoomVal;
		setRange (centerX-rangeX/2, centerX+rangeX/2, 
				  centerY-rangeY/2, centerY+rangeY/2);
		mv.zoomVal=zoomVal/(float)100;
		mv.setScrollbar();

		mv.setCurrentScaleValue (zoomVal);
	}

	/** 
	 * When mouse is clicked, move the click point to the center of
	 * the map and change scale value accordingly.
	 */
	public void mouseClicked (MouseEvent e) {
		MapView mv=(MapView)getParent();

		// Double clicked within map area, record the longitude and latitude, 
		// and find the state and county of this selected location.
		if (e.getClickCount()==2) {
			MapWindow mw=(MapWindow)mv.getParent();
			mw.helpTF.setText ("Searching for nearby stations. Please wait...");
			
			// Pixel to degrees, the inverse of the drawing projection; y is flipped so the bottom
			// edge is rangeLatMin.
			float lonRes=rangeLonMin+((float)e.getX()/getSize().width)*(rangeLonMax-rangeLonMin);
			float latRes=rangeLatMin+((float)(getSize().height-e.getY())/getSize().height)*(rangeLatMax-rangeLatMin);

			int x=e.getX();
			int y=e.getY();

			// A point outside every state falls back to Other States, as typed coordinates do.
			stateRes="Other States";
			for (int i=0; i<statePolygons.size(); ++i) {
				Polygon aState=(Polygon)statePolygons.elementAt(i);
				if (aState.contains(x,y)) {
					stateRes=(String)stateNames.elementAt(i);
					break;
				}
			}

			// Find out the index of the state in the 'states.idx' file.
			int stateIdx=0;
			for (int j=0; j<STATENO; ++j)
				if (stateName[j].equals (stateRes)) {
					stateIdx=j;
					break;
				}

			countyRes=null;

			// Start to read 'counties.bin' to find county
			try {
				RandomAccessFile file=new RandomAccessFile ("data/counties.bin", "r");

				file.seek (countyOffset[stateIdx]);
				String temp=file.readLine();
				String nameTemp=null;
				String currentStateCode=temp.substring(1,3);  // e.g. GA

				do {
					// Get number of polygons of the county
					int num=new Integer(temp.substring(temp.lastIndexOf(' ')+1)).intValue();
					nameTemp=temp.substring(temp.indexOf(',')+2, temp.lastIndexOf(',')-1);

					float longitude=file.readFloat();
					float latitude=file.readFloat();
					// As in drawCountyLines, total counts every vertex of the county, and a ring
					// closes when its own first point repeats.
					int total=1;	// The first coordinate pair is already read

					float firstX=longitude;
					float firstY=latitude;

					for ( ; ; ) {
						int polygonCenterX=0;
						int polygonCenterY=0;
						int count=0;

						Polygon aPolygon=new Polygon();
	
						while (aPolygon.npoints==0||longitude!=firstX||latitude!=firstY) {
							int pixelX=(int)((-rangeLonMin+longitude)*getSize().width/
											 (rangeLonMax-rangeLonMin));
							int pixelY=(int)((rangeLatMax-latitude)*getSize().height/
											 (rangeLatMax-rangeLatMin));
							aPolygon.addPoint (pixelX, pixelY);

							polygonCenterX+=pixelX;
							polygonCenterY+=pixelY;
							count++;

							total++;
							longitude=file.readFloat();
							latitude=file.readFloat();
						}
					
						polygonCenterX/=count;
						polygonCenterY/=count;
				
						// 'Blow up' the polygon to track the location
						// for those who draw the polygon with two points only
						for (int k=0; k<aPolygon.npoints; ++k) {
							if (aPolygon.xpoints[k]<polygonCenterX)
								--aPolygon.xpoints[k];
							else if (aPolygon.xpoints[k]>polygonCenterX)
								++aPolygon.xpoints[k];
							if (aPolygon.ypoints[k]<polygonCenterY)
								--aPolygon.ypoints[k];
							else if (aPolygon.ypoints[k]>polygonCenterY)
								++aPolygon.ypoints[k];
						}

						// Find out the location is within whether
						// the polygon or not
						if (aPolygon.contains(x,y)) {
							countyRes=nameTemp;
							break;
						}
							
						if (total>=num)
							break;

						total++;
						longitude=file.readFloat();
						latitude=file.readFloat();
						firstX=longitude;
						firstY=latitude;
					}
					if (countyRes!=null) break;
				} while ((temp=file.readLine())!=null&&currentStateCode.equals(temp.substring(1,3)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			WepsLt mainFrame=Global.getMainFrame();
			Location locationPanel=mainFrame.locationPanel;

			// Display the state, county and the coordinate on the location panel
			locationPanel.setState (stateRes);
			locationPanel.setPosition (countyRes, 
									   new Float(lonRes).toString(), 
									   new Float(latRes).toString(), false);
			mw.setVisible (false);
			mw.helpTF.setText ("Double click to select a location.");
			return;
		}

		// Start zooming in/out when single mouse clicked
		if (mv.currentState==MapView.MOVE) return;
		int x=e.getX();
		int y=e.getY();
		int zoomVal;

		// State 2 steps to the next scale value and any other state to the previous one; -1 means
		// no further step.
		if (mv.currentState==MapView.ZOOMIN)
			zoomVal=mv.getNextScaleValue();
		else
			zoomVal=mv.getPrevScaleValue();
		if (zoomVal==-1) return;

		MapWindow mw=(MapWindow)mv.getParent();
		mw.zoomChoice.select (new Integer(zoomVal).toString());

		setZoomValue (zoomVal);

		float centerX, centerY;

		if (zoomVal==100) {
			centerX=-96;
			centerY=37;
		}
		else {
			centerX=rangeLonMin+((float)x/getSize().width)*(rangeLonMax-rangeLonMin);
			centerY=rangeLatMin+((float)(getSize().height-y)/getSize().height)*(rangeLatMax-rangeLatMin);
		}


		float rangeX=(LONMAX-LONMIN)*100/zoomVal;
		float rangeY=(LATMAX-LATMIN)*100/zoomVal;

		setRange (centerX-rangeX/2, centerX+rangeX/2, 
				  centerY-rangeY/2, centerY+rangeY/2);
		mv.zoomVal=zoomVal/(float)100;
		mv.setScrollbar();
	}

	public void mouseDragged (MouseEvent e) {
		MapView mv=(MapView)getParent();
		if (mv.currentState!=MapView.MOVE) return;

		int dx=e.getX()-originX;
		int dy=e.getY()-originY;
		float distanceX=((float)dx/getSize().width)*(rangeLonMax-rangeLonMin);
		float distanceY=((float)dy/getSize().height)*(rangeLatMax-rangeLatMin);

		// When dragging, limit the dragged map within the boundary of states
		if (originLonMin-distanceX<LONMIN)	// Limit the longtitudes
			distanceX=originLonMin-LONMIN;
		if (originLonMax-distanceX>LONMAX)
			distanceX=originLonMax-LONMAX;
		if (originLatMin+distanceY<LATMIN)  // Limit the latitudes
			distanceY=LATMIN-originLatMin;
		if (originLatMax+distanceY>LATMAX)
			distanceY=LATMAX-originLatMax;

		// Dragging right (dx>0) subtracts longitude; dragging down (dy>0) adds latitude, since
		// screen y grows downward.
		setRange (originLonMin-distanceX, originLonMax-distanceX,
				  originLatMin+distanceY, originLatMax+distanceY);

		mv.setScrollbar ();
	}

	PromptObject po=null, itemPo;
	Vector layerIdx, layerTotal, layerItems, layerDisplayed;
	Image offscreen;
	Graphics og;

	public void mouseMoved (MouseEvent e) {
		MapView mv=(MapView)getParent();

		int x=e.getX();
		int y=e.getY();
		float lat=rangeLatMin+((float)(getSize().height-y)/getSize().height)*(rangeLatMax-rangeLatMin);
		float lon=rangeLonMin+((float)x/getSize().width)*(rangeLonMax-rangeLonMin);

		MapWindow mw=(MapWindow)mv.getParent();
		// Longitude is shown negated, so western values read as positive.
		mw.lonText.setText (new Float(-lon).toString());
		mw.latText.setText (new Float(lat).toString());

		// when mouse is moved on image, do not display prompt for states and counties.
		if (itemPo!=null) {
			if (po!=null) {
				mv.remove (po);
				po=null;
			}
			return;
		}

		String currentState=null;
		Point topLeft=getLocation();

		// Position the upper left corner of the popup window
		int posX=x+topLeft.x+10;
		int posY=y+topLeft.y+20;
		
		if (po!=null)
			mv.remove (po);

		po=null;

		for (int i=0; i<statePolygons.size(); ++i) {
			Polygon aState=(Polygon)statePolygons.elementAt(i);
			if (aState.contains(x,y)) {
				currentState=(String)stateNames.elementAt(i);
				if (!isDrawCounty) {
					po=new PromptObject(new Point(posX, posY), (String)stateNames.elementAt(i));
				}
				break;
			}
		}
		if (isDrawCounty) {
			for (int i=0; i<countyPolygons.size(); ++i) {
				Polygon aCounty=(Polygon)countyPolygons.elementAt(i);
				if (aCounty.contains(x,y)) {
					po=new PromptObject(new Point(posX, posY), (String)countyNames.elementAt(i)+","+currentState);
					break;
				}
			}
		}

		if (po!=null) {
			// Index 0 puts the prompt on top; mousePressed and mouseExited rely on this.
			mv.add (po, 0);
			Graphics g=mv.getGraphics();
			po.paint (g);	
		}
	}

	public void showPrompt (float longitude, float latitude, String text) {
		MapView mv=(MapView)getParent();
		int x=(int)((longitude-rangeLonMin)/(rangeLonMax-rangeLonMin)*getSize().width);
		int y=(int)((rangeLatMax-latitude)/(rangeLatMax-rangeLatMin)*getSize().height);

		// If there is a prompt window that is already visible, then remove this window.
		if (itemPo!=null) {
			mv.remove (itemPo);
			itemPo=null;
		}

		Point topLeft=getLocation();
		// Placed 26 pixels above the item's point.
		itemPo=new PromptObject (new Point(x+topLeft.x, y+topLeft.y-26), text);
		mv.add (itemPo, 0);
		itemPo.paint (mv.getGraphics());
	}

	public void removePrompt () {
		if (itemPo!=null) {
			MapView mv=(MapView)getParent();
			mv.remove (itemPo);
			itemPo=null;
		}
	}

	public void setWindInfo (String windFile) {
		try {
			// Layer bookkeeping: layerIdx holds the first item index, layerTotal the count and
			// layerDisplayed the flag. All three get one entry per layer, so a layer index works
			// in each.
			layerIdx.addElement (new Integer(layerItems.size()));
			Image image=Toolkit.getDefaultToolkit().getImage ("images/wingen.gif");
			int total=0;
			String nameLine;
			BufferedReader br=new BufferedReader (new FileReader (windFile));

			// Read entries information, info in one entry is in two lines separated by a '\n'
			while ((nameLine=br.readLine())!=null) {
				String dataLine=br.readLine();

				String latStr=dataLine.substring(2,9);
				String lonStr=dataLine.substring(10,18);
				String elevation=dataLine.substring(19,23); 
				String startDate=dataLine.substring(24,32);
				String endDate=dataLine.substring(33,41);
				String other=dataLine.substring(42,45); 
				
				StringTokenizer st2=new StringTokenizer (dataLine, " ");

				// Get station name
				String stationName=(nameLine.substring(15)).trim();
				// Get latitude
				float lat=(new Float(st2.nextToken())).floatValue();
				// Degrees plus minutes/60; for example, 33 and 38 give 33.633. The third token is
				// skipped.
				lat+=(new Float(st2.nextToken())).floatValue()/60;
				st2.nextToken();

				// Get longitude
				float lon=(new Float(st2.nextToken())).floatValue();
				lon+=(new Float(st2.nextToken())).floatValue()/60;
				// Negated so longitudes fall in the map's negative LONMIN..LONMAX range.
				lon=-lon;

				WindItem item=new WindItem(image, lon, lat, stationName, latStr, lonStr, startDate, endDate, elevation, other);

				layerItems.addElement (item);
				++total;
			}
			layerTotal.addElement (new Integer(total));
			layerDisplayed.addElement (new Boolean(false));
		}
		catch (Exception e) {
			e.printStackTrace();
			// The layer keeps the items read before the failure, so the lists stay in step.
			layerTotal.addElement (new Integer(layerItems.size()-((Integer)layerIdx.lastElement()).intValue()));
			layerDisplayed.addElement (new Boolean(false));
		}
	}

	/**
	 * This function reads a certain climate station file.
	 *
	 * @param cliFile, name of the file to be read.
	 */
	public void setCliInfo (String cliFile) {
		try {
			layerIdx.addElement (new Integer(layerItems.size()));
			Image image=Toolkit.getDefaultToolkit().getImage ("images/station.gif");
			int total=0;
			String line;
			BufferedReader br=new BufferedReader (new FileReader (cliFile));

			// fileid.cli
			//-----------------------------------------------------------------------------------------------
			//TYPE: CLI144        Climatological Summary with Sky Cover, Maximum Temperature Early Morning, and
			//1         2         3         4         5         6         7         8         9        10        11
			//012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890
			//-----------------------------------------------------------------------------------------------
			//ATLANTA: 33 38N 084 26W 308 HARTSFIELD INTERNATIONAL

			while ((line=br.readLine())!=null) {
				// Fixed columns: latitude 19-26, longitude 28-36, elevation 40-43, name from 48.
				String latStr=line.substring(19,27);
				String lonStr=line.substring(28,37);
				String elevation=line.substring(40,44);

				// Get station name
				String stationName=(line.substring(48)).trim();
				StringTokenizer st=new StringTokenizer (latStr, " ");

				// Get latitude
				float lat=(new Float(st.nextToken())).floatValue();
				lat+=(new Float(st.nextToken())).floatValue()/60;

				st=new StringTokenizer (lonStr, " ");

				// Get longitude
				float lon=(new Float(st.nextToken())).floatValue();
				lon+=(new Float(st.nextToken())).floatValue()/60;
				lon=-lon;

				ClimateItem item=new ClimateItem(image, lon, lat, stationName, latStr, lonStr, elevation);
				layerItems.addElement (item);
				++total;
			}
			layerTotal.addElement (new Integer(total));
			layerDisplayed.addElement (new Boolean(false));
		}
		catch (Exception e) {
			e.printStackTrace();
			// The layer keeps the items read before the failure, so the lists stay in step.
			layerTotal.addElement (new Integer(layerItems.size()-((Integer)layerIdx.lastElement()).intValue()));
			layerDisplayed.addElement (new Boolean(false));
		}
	}

	public void setCityInfo (String cityFile) {
		try {
			layerIdx.addElement (new Integer(layerItems.size()));
			Image image=Toolkit.getDefaultToolkit().getImage ("images/cityimg.gif");
			int total=0;
			String nameLine, coordLine;
			BufferedReader br=new BufferedReader (new FileReader (cityFile));

			while ((nameLine=br.readLine())!=null) {
				coordLine=br.readLine();
				StringTokenizer st1=new StringTokenizer (nameLine, ",");
				StringTokenizer st2=new StringTokenizer (coordLine, ",");
				String temp=st1.nextToken();
				// The first and last characters of the name token are dropped.
				String cityName=temp.substring(1, temp.length()-1);
				float lon=new Float(st2.nextToken()).floatValue();
				float lat=new Float(st2.nextToken()).floatValue();

				Item item=new Item(image, lon, lat, cityName);
				layerItems.addElement (item);
				++total;
			}
			layerTotal.addElement (new Integer(total));
			layerDisplayed.addElement (new Boolean(false));
		}
		catch (Exception e) {
			e.printStackTrace();
			// The layer keeps the items read before the failure, so the lists stay in step.
			layerTotal.addElement (new Integer(layerItems.size()-((Integer)layerIdx.lastElement()).intValue()));
			layerDisplayed.addElement (new Boolean(false));
		}
	}


	/**
	 * This function reads a certain laye file and add an item
	 * to the vector of items for this layer.
	 *
	 * @param layerFile, name of the layer file to be read.
	 */
	public void setLayerInfo (String layerFile) {
		// The first line is the icon image path; each later line is lon,lat,name, with lon used as
		// given.
		try {
			layerIdx.addElement (new Integer(layerItems.size()));
			int total=0;
			BufferedReader br=new BufferedReader (new FileReader (layerFile));
			String temp=br.readLine();
			StringTokenizer st;
			Image image=Toolkit.getDefaultToolkit().getImage (temp);
			while ((temp=br.readLine())!=null) {
				st=new StringTokenizer (temp, ",");
				float lon=new Float(st.nextToken()).floatValue();
				float lat=new Float(st.nextToken()).floatValue();

				Item item=new Item(image, lon, lat, st.nextToken());
				layerItems.addElement (item);
				++total;
			}
			layerTotal.addElement (new Integer(total));
			layerDisplayed.addElement (new Boolean(false));
		}
		catch (Exception e) {
			e.printStackTrace();
			// The layer keeps the items read before the failure, so the lists stay in step.
			layerTotal.addElement (new Integer(layerItems.size()-((Integer)layerIdx.lastElement()).intValue()));
			layerDisplayed.addElement (new Boolean(false));
		}
	}

	/**
	 * This function controls whether a certain layer is displayed or not.
	 *
	 * @param index, index of the layer
	 * @param isDisplay, if the layer should be displayed, then this variable should
	 *    be set to true. Otherwise, it is false.
	 */
	public void setLayerDisplay (int index, boolean isDisplay) {
		// Shows or hides only on a change of state; the stored flag is updated after the call.
		if (((Boolean)layerDisplayed.elementAt(index)).booleanValue()==true&&isDisplay==false)
			undisplayLayer (index);

		if (((Boolean)layerDisplayed.elementAt(index)).booleanValue()==false&&isDisplay==true)
			displayLayer (index);
		layerDisplayed.setElementAt (new Boolean(isDisplay), index);
		repaint();
	}

	/**
	 * This function hides icons for locations that are inside the range of clipped window.
	 *
	 * @param index, index of the layer.
	 */
	public void undisplayLayer (int index) {
		// Uses the same on-screen test as displayLayer, so with an unchanged range it removes
		// exactly the icons that displayLayer added.
		int itemIdx=((Integer)layerIdx.elementAt(index)).intValue();
		int itemTotal=((Integer)layerTotal.elementAt(index)).intValue();
		Rectangle range=new Rectangle(0, 0, getSize().width, getSize().height);

		for (int i=0; i<itemTotal; ++i) {
			Item aItem=(Item)layerItems.elementAt (itemIdx+i);
			int x=(int)((aItem.longitude-rangeLonMin)/(rangeLonMax-rangeLonMin)*getSize().width);
			int y=(int)((rangeLatMax-aItem.latitude)/(rangeLatMax-rangeLatMin)*getSize().height);

			if (range.contains(x, y))
				remove (aItem);
		}
	}

	/**
	 * This function draws the locations of a layer that are inside the range of visible rectangle.
	 *
	 * @param index, index of the layer.
	 */
	public void displayLayer (int index) {
		// Get the index of the first location item in the vector
		// of items of this layer.
		int itemIdx=((Integer)layerIdx.elementAt(index)).intValue();

		// Get the total number of locations in this layer.
		int itemTotal=((Integer)layerTotal.elementAt(index)).intValue();

		// The range of visable rectangle.
		Rectangle range=new Rectangle(0, 0, getSize().width, getSize().height);

		// Scan through the coordinates of locations and add those
		// that are inside the visable rectangle.
		for (int i=0; i<itemTotal; ++i) {
			Item aItem=(Item)layerItems.elementAt (itemIdx+i);
			int x=(int)((aItem.longitude-rangeLonMin)/(rangeLonMax-rangeLonMin)*getSize().width);
			int y=(int)((rangeLatMax-aItem.latitude)/(rangeLatMax-rangeLatMin)*getSize().height);

			if (range.contains(x, y)) {
				// 16x16 icon centered on the point, added at index 0 so it sits above earlier
				// components.
				aItem.setBounds (x-8, y-8, 16, 16);
				add (aItem, 0);
			}
		}
	}

	public Dimension getPreferredSize () {
		return new Dimension (600, 375);
	}

	/**
	 * Skips the default background clear; paint covers the whole area from the offscreen image.
	 */
	public void update (Graphics g) {
		paint (g);
	}

	public void paint (Graphics g) {
		if (offscreen==null)
			offscreen=createImage (getSize().width, getSize().height);
		// og is disposed at the end of every paint, so a new Graphics is taken each time.
		og=offscreen.getGraphics();

		// draw backgroud
		og.setColor (Color.lightGray);
		og.fillRect (2, 2, getSize().width-4, getSize().height-4);

		// draw counties

		if (isDrawCounty) {
			og.setColor (Color.blue);
			for (int i=0; i<countyPolygons.size(); ++i) {
				Polygon aPolygon=(Polygon)countyPolygons.elementAt (i);
				og.drawPolygon (aPolygon);
			}
		}

		if (isDrawState) {
			og.setColor (Color.red);
			for (int i=0; i<statePolygons.size(); ++i) {
				Polygon aPolygon=(Polygon)statePolygons.elementAt (i);
				og.drawPolygon (aPolygon);

				// A copy offset one pixel outward from the bounds center, so state lines draw two
				// pixels wide.
				Polygon bPolygon=new Polygon();
				Rectangle bounds=aPolygon.getBounds();
				int boundX=bounds.x+bounds.width/2;
				int boundY=bounds.y+bounds.height/2;

				for (int j=0; j<aPolygon.npoints; ++j) {
					int bX=aPolygon.xpoints[j];
					int bY=aPolygon.ypoints[j];

					if (bX<boundX)
						--bX;
					else
						++bX;
					if (bY<boundY)
						--bY;
					else
						++bY;

					bPolygon.addPoint (bX, bY);
				}
				og.drawPolygon (bPolygon);
			}
		}
		// Child components such as layer icons are painted into the offscreen image after the
		// lines, so they appear on top.
		super.paint (og);
		// draw edges
		og.setColor (Color.black);
		og.drawRect (1, 1, getSize().width-3, getSize().height-3);
		og.drawRect (0, 0, getSize().width-1, getSize().height-1);
		
		g.drawImage (offscreen, 0, 0, this);
		og.dispose();
	}

}
/* class MapPanel ends */
