/*
 * An AWT panel that turns a user's site choice into a site record and a choice of weather
 * stations. A site can come from a state and county picked from data/statecounty.dat, or from
 * typed longitude and latitude. Typed values are located to a state and county by point-in-polygon
 * tests against the boundary files. Each position change rebuilds the CLIGEN and WINDGEN station
 * lists from their index files, ranked by great-circle distance. The selected site, stations,
 * elevation and coordinates are written into the AccSitInf held in asi, so hookup must run before
 * any method that writes there. The reset methods set the shared sinLat1, cosLat1 and lon1 fields
 * before distance() reads them.
 */
package weps;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends Panel for its controls and listens for property changes so the station lists can be
 * rebuilt when the map or the unit setting changes.
 */
public class Location extends Panel implements PropertyChangeListener {

    /**
     * A value of 1 switches the station labels to miles and converts displayed distances from km
     * to miles. Any other value keeps km. Both reset methods reload it from the configuration on
     * every rebuild.
     */
    int measurement = 0;

    /**
     * Shared item listener; the Choice rebuild code removes and re-adds this instance each time a
     * Choice is replaced.
     */
    SymItem lSymItem;

    /**
     * Shared mouse listener, moved onto each new cliChoice and windChoice when those are rebuilt.
     */
    LocationSymMouse aLocationSymMouse;

    /**
     * Parallel lists for the current state, filled by resetCounty in the same loop as
     * countyChoice. Index i in each list belongs to county item i. Longitude and latitude stay as
     * the text read from the file.
     */
    Vector curCounty, curLon, curLat;

    /**
     * Cached from the typed position in radians by each reset method, so distance() needs only the
     * station's coordinates per call.
     */
    private double sinLat1, cosLat1, lon1;

    /**
     * cliStationState and cliStationNumber are filled in step with cliChoice's items, so the
     * selected index of cliChoice reads the matching state code and station number.
     */
    Vector cliStationState, cliStationNumber, cliStation, cliDistance;

    /**
     * windStationNumber is filled in step with windChoice's items and read by the selected index.
     */
    Vector windStationNumber, winStation, winDistance;

    // constructor
    public Location() {
        // {{INIT_CONTROLS
        setLayout(null);
        // Layout is null, so every control is placed by the absolute bounds set below within this
        // 175 by 319 area.
        setSize(175, 319);
        // The W/E label, not a minus sign in the text field, carries the longitude hemisphere; the
        // text itself is always shown unsigned.
        lonButton.setLabel("W");
        add(lonButton);
        lonButton.setBackground(java.awt.Color.lightGray);
        lonButton.setBounds(126, 104, 22, 18);
        // Likewise the N/S label carries the latitude hemisphere.
        latButton.setLabel("N");
        add(latButton);
        latButton.setBackground(java.awt.Color.lightGray);
        latButton.setBounds(126, 130, 22, 18);
        button2.setLabel("Use Map");
        add(button2);
        button2.setFont(new Font("Dialog", Font.PLAIN, 12));
        button2.setBounds(37, 24, 100, 23);
        stateChoice.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(stateChoice);
        stateChoice.setBounds(60, 52, 110, 23);
        countyChoice.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(countyChoice);
        countyChoice.setBounds(60, 78, 110, 23);
        add(lonTF);
        lonTF.setFont(new Font("Dialog", Font.PLAIN, 10));
        lonTF.setBounds(60, 104, 45, 18);
        add(latTF);
        latTF.setFont(new Font("Dialog", Font.PLAIN, 10));
        latTF.setBounds(60, 130, 45, 18);
        cliChoice.setFont(new Font("Dialog", Font.PLAIN, 9));
        add(cliChoice);
        cliChoice.setBounds(2, 172, 170, 22);
        windChoice.setFont(new Font("Dialog", Font.PLAIN, 9));
        add(windChoice);
        windChoice.setBounds(2, 215, 170, 22);
        label3.setText("Location Info");
        label3.setAlignment(java.awt.Label.CENTER);
        add(label3);
        label3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label3.setBounds(19, 2, 131, 14);
        label1.setText("State");
        add(label1);
        label1.setFont(new Font("Dialog", Font.ITALIC, 11));
        label1.setBounds(4, 56, 40, 14);
        label2.setText("County");
        add(label2);
        label2.setFont(new Font("Dialog", Font.ITALIC, 11));
        label2.setBounds(4, 82, 40, 14);
        lonDeg.setText("o");
        add(lonDeg);
        lonDeg.setFont(new Font("Dialog", Font.PLAIN, 8));
        lonDeg.setBounds(110, 104, 10, 10);
        label8.setText("Longitude");
        add(label8);
        label8.setFont(new Font("Dialog", Font.ITALIC, 11));
        label8.setBounds(4, 108, 56, 14);
        latDeg.setText("o");
        add(latDeg);
        latDeg.setFont(new Font("Dialog", Font.PLAIN, 8));
        latDeg.setBounds(110, 130, 10, 10);
        label9.setText("Latitude");
        add(label9);
        label9.setFont(new Font("Dialog", Font.ITALIC, 11));
        label9.setBounds(4, 134, 56, 14);
        label4.setText("CLIGEN Station (km):");
        add(label4);
        label4.setFont(new Font("Dialog", Font.ITALIC, 11));
        label4.setBounds(4, 154, 150, 14);
        label10.setText("WINDGEN Station (km):");
        add(label10);
        label10.setFont(new Font("Dialog", Font.ITALIC, 11));
        label10.setBounds(4, 197, 150, 14);
        // }}

        // {{REGISTER_LISTENERS
        lSymItem = new SymItem();
        // Routing in each listener is by event source, so one listener instance can serve several
        // controls.
        stateChoice.addItemListener(lSymItem);
        countyChoice.addItemListener(lSymItem);
        LocationSymAction lLocationSymAction = new LocationSymAction();
        lonTF.addActionListener(lLocationSymAction);
        latTF.addActionListener(lLocationSymAction);
        button2.addActionListener(lLocationSymAction);
        lonButton.addActionListener(lLocationSymAction);
        latButton.addActionListener(lLocationSymAction);
        // Pressing on either station list opens an info window; releasing or leaving the list
        // closes it.
        aLocationSymMouse = new LocationSymMouse(this);
        cliChoice.addMouseListener(aLocationSymMouse);
        windChoice.addMouseListener(aLocationSymMouse);
        cliChoice.addItemListener(lSymItem);
        LocationSymText lLocationSymText = new LocationSymText();
        lonTF.addTextListener(lLocationSymText);
        latTF.addTextListener(lLocationSymText);
        // A second SymItem is created here for windChoice; it dispatches the same way, because
        // routing depends only on the event source.
        SymItem lSymItem = new SymItem();
        windChoice.addItemListener(lSymItem);
        // }}
    }

	/**
	 * Hides or shows only the coordinate entry controls and their labels; the state, county and
	 * station lists stay visible.
	 */
	public void setHideLonLat (boolean hide) {
		label8.setVisible	(!hide);
		label9.setVisible	(!hide);
		lonTF.setVisible	(!hide);
		latTF.setVisible	(!hide);
		lonDeg.setVisible	(!hide);
		latDeg.setVisible	(!hide);
		lonButton.setVisible	(!hide);
		latButton.setVisible	(!hide);
	}

	/**
	 * Drops the reference regardless of the argument. After this, any call that writes to asi
	 * throws until hookup runs again.
	 */
	public void release(AccSitInf asi) {
		this.asi = null;
	}

	/**
	 * Must precede initial, setState, setPosition and the event handlers, because all of them
	 * write to asi.
	 */
	public void hookup(AccSitInf asi) {
		this.asi = asi;
	}

	/**
	 * Fills the state list, then shows the first state's first county. Lines in statecounty.dat
	 * that do not start with a space are state names; indented lines are counties.
	 */
	public void initial() {
		String s;

		try {
			BufferedReader in = new BufferedReader(new FileReader("data/statecounty.dat"));
			while ((s = in.readLine()) != null) {
				// An empty line makes charAt throw. The catch then ends loading and keeps the
				// states read so far.
				if (s.charAt(0) != ' ') {
					stateChoice.addItem(s);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Selects the default (first) state's counties and moves to its first county's
		// coordinates. Because fromRunFile is false, asi receives the site, stations and
		// elevation.
		resetCounty(stateChoice.getSelectedItem());

		// Requires the state to have at least one county; elementAt(0) on empty lists throws.
		setPosition(null, (String)curLon.elementAt(0), (String)curLat.elementAt(0), false);
	}

    public Dimension getPreferredSize() {
        return new Dimension(175, 319);
    }

    /**
     * Finds the header line equal to stateName, then reads the indented "county,lon,lat" lines
     * that follow until the next header or end of file. For example, " Adams,-94.70,41.03" adds
     * "Adams", "-94.70" and "41.03".
     */
    private void resetCounty(String stateName) {
        String s, temp;

        curCounty = new Vector();
        curLon    = new Vector();
        curLat    = new Vector();

        try {
            BufferedReader in = new BufferedReader(new FileReader("data/statecounty.dat"));
            // {{REMOVE_CONTROLS
            Rectangle bounds = countyChoice.getBounds();
            remove(countyChoice);
            countyChoice.removeItemListener(lSymItem);
            countyChoice = new Choice();
            countyChoice.setBounds(bounds);
            countyChoice.setFont(new Font("Dialog", Font.PLAIN, 10));
            add(countyChoice, 5);
            countyChoice.addItemListener(lSymItem);

            while ((s = in.readLine()) != null) {
                // If no header matches, the new county Choice and the three lists stay empty.
                if (stateName.equals(s)) {
                    // Stops at the first line that does not begin with a space, which is the next
                    // state's header.
                    while ( ((temp = in.readLine()) != null ) && (temp.charAt(0) == ' ')) {
                        StringTokenizer st = new StringTokenizer(temp, ",");
                        String tempData = st.nextToken().trim();
                        countyChoice.addItem(tempData);
                        curCounty.addElement(tempData);
                        curLon.addElement(st.nextToken());
                        curLat.addElement(st.nextToken());
                    }
                    break; // out of while
                }
            }

            in.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the state, reloads its counties and records "county,state" in asi with the first
     * county, which a fresh Choice selects by default. Coordinates and stations are left
     * unchanged.
     */
    public void setState(String stateName) {
        stateChoice.select(stateName);
        resetCounty(stateName);
        asi.setSiteLocation(countyChoice.getSelectedItem() + "," + stateChoice.getSelectedItem());
    }

    /**
     * Displays the longitude without its minus sign, so "-93.65" shows as "93.65". asi then
     * receives that unsigned text. Text that is not a number makes new Float throw.
     */
    private void setLonText(String lonStr) {
        float lonVal = new Float(lonStr).floatValue();

        if (lonVal < 0) {
            lonVal *= -1;
            lonTF.setText(lonStr.substring(1));
        }
        else {
            lonTF.setText(lonStr);
        }

        asi.setLongitude(lonTF.getText());
    }

    /**
     * Same as setLonText for latitude: a leading minus is dropped before display and before the
     * text is sent to asi.
     */
    private void setLatText(String latStr) {
        float latVal = new Float(latStr).floatValue();

        if (latVal < 0) {
            latVal *= -1;
            latTF.setText(latStr.substring(1));
        }
        else {
            latTF.setText(latStr);
        }

        asi.setLatitude(latTF.getText());
    }

    /**  Sets position fields for the panel and changes state for asi.
    */
    public void setPosition(String county, String longitude, String latitude, boolean fromRunFile) {

        // Becomes true when either coordinate is given. Only then are the station lists rebuilt.
        boolean positionChanged = false;

        // A null county leaves the county selection as it is. fromRunFile suppresses the write to
        // asi, so a loaded run's site text is kept.
        if (county != null) {
            countyChoice.select(county);
            if (!fromRunFile) {
                asi.setSiteLocation(countyChoice.getSelectedItem() + "," + stateChoice.getSelectedItem());
            }
        }

         if (longitude != null) {
            if (longitude.indexOf('.') != -1) {
                // Two decimals are kept by cutting, not rounding: "-93.6543" becomes "-93.65".
                setLonText(longitude.substring(0, Math.min(longitude.length(), longitude.indexOf('.')+3))); // keep two decimal places
            }
            else {
                // A value without a decimal point is passed whole.
                setLonText(longitude);
            }
            positionChanged = true;
        }

         if (latitude != null) {
            if (latitude.indexOf('.') != -1) {
                // Latitude is cut the same way: "41.0329" becomes "41.03", while "41.0" stays
                // "41.0" because of the Math.min with the length.
                setLatText(latitude.substring(0, Math.min(latitude.length(), latitude.indexOf('.')+3)));
            }
            else {
                setLatText(latitude);
            }
            positionChanged = true;
        }

        // CLIGEN is rebuilt before elevation is read, because getClimateItem reads the station now
        // selected in cliChoice. With fromRunFile true, both rebuilds keep asi's saved station
        // names and elevation is not reset.
        if (positionChanged) {
			resetCligenChoices(fromRunFile);
            resetWindgenChoices(fromRunFile);
            if (!fromRunFile) asi.setElevation(getClimateItem().elevation);
        }
    }

    /**
     * Great-circle distance in km by the spherical law of cosines: cos d = sin φ1 sin φ2 + cos φ1
     * cos φ2 cos(λ1 − λ2). The central angle is scaled by 3957.8 × 1.6093 ≈ 6369.3. For example,
     * two points on one meridian one degree apart give 0.0174533 × 6369.3 ≈ 111.2 km. lon2 and
     * lat2 are degrees from the station index.
     */
    private double distance(double lon2, double lat2) {
        // p1 new; weather station in database
        // p2 input; latTF.getText(), lonTF.getText()
        double lonRadians = lon2 * 0.0174533; // *pi/180;
        double latRadians = lat2 * 0.0174533; // *pi/180;

        // lon1 is already in radians with the same sign convention as the station longitudes. lon2
        // is converted just above.
        double cosD = sinLat1*Math.sin(latRadians) + cosLat1*Math.cos(latRadians)*Math.cos(lon1-lonRadians);
        cosD = Math.acos(cosD);

        // The angle from acos is in radians, so multiplying by the radius factor gives the arc
        // length directly.
        double kms = cosD * 3957.8 * 1.6093;

        return (kms);
    }

	/**
	 * Rebuilds cliChoice from data/cli_gen.idx. Every station within the configured distance limit
	 * is listed, nearest first. If none falls within the limit, only the single nearest station is
	 * listed. Each item is the station name, padding spaces and the distance, so the distance sits
	 * near the right edge.
	 */
	private void resetCligenChoices(boolean fromRunFile) {
        cliStationState    = new Vector();
        cliStationNumber   = new Vector();

        // Despite its name, this is the inclusion radius. It is compared directly against km
        // distances from distance().
        double minDistance = Global.configData.getConfigDataAsDouble(ConfigData.DistanceLimit);

		measurement = Global.configData.getConfigDataAsInt(ConfigData.MeasurementUnits);
		if (measurement == 1) {
			label4.setText("CLIGEN Station (mile):");
		} else {
			label4.setText("CLIGEN Station (km):");
		}

        // p2 convert (LongitudeTF and LatitudeTF) to radians
        double lat1 = new Double(latTF.getText()).doubleValue()*0.0174533; // *pi/180;
        if (latButton.getLabel().equals("S")) {
            lat1 = -lat1;
        }
        // The negative factor and the flip for W leave western longitudes positive in radians and
        // eastern ones negative. This matches station longitudes, which the index gives without
        // the minus that getClimateItem adds.
        lon1 = new Double(lonTF.getText()).doubleValue()*-0.0174533; // *pi/180;
        if (lonButton.getLabel().equals("W")) {
            lon1 = -lon1;
        }
        sinLat1 = Math.sin(lat1);
        cosLat1 = Math.cos(lat1);

        String s;
        // {{REMOVE_CONTROLS
        Rectangle bounds = cliChoice.getBounds();
        remove(cliChoice);
        cliChoice.removeMouseListener(aLocationSymMouse);
        cliChoice.removeItemListener(lSymItem);
        cliChoice = new Choice();
        cliChoice.setBounds(bounds);
        cliChoice.setFont(new Font("Dialog", Font.PLAIN, 9));
        add(cliChoice, 8);
        cliChoice.addMouseListener(aLocationSymMouse);
        cliChoice.addItemListener(lSymItem);

        // Local name and distance lists kept in step with the cliStationState and cliStationNumber
        // fields during the sorted insert.
        Vector cliStation  = new Vector();
        Vector cliDistance = new Vector();

        try {
            BufferedReader br = new BufferedReader(new FileReader("data/cli_gen.idx"));
            // The nearest-so-far search starts at 10000 km. Any station closer than that replaces
            // it, and the result is the fallback when the limit admits none.
            double distTemp, currMinDistance = 10000;
            String currMinStation   = "";
            String currMinStationState = "";
            String currMinStationNum = "";
            while ((s = br.readLine()) != null) {
                // Fixed columns per line: state code 0–1, station number 5–8, latitude 19–26,
                // longitude 28–36, name from 48. Coordinates are "degrees minutes", so "42 2"
                // becomes 42 + 2/60 ≈ 42.033.
                String latStr = s.substring(19,27);
                String lonStr = s.substring(28,37);
                String stationName = s.substring(48).trim();

                StringTokenizer st = new StringTokenizer(latStr, " ");
                float lat = new Float(st.nextToken()).floatValue();
                lat += (new Float(st.nextToken()).floatValue() / 60);

                st = new StringTokenizer(lonStr, " ");
                float lon = new Float(st.nextToken()).floatValue();
                lon += (new Float(st.nextToken()).floatValue() / 60);

                distTemp = distance(lon, lat);

                boolean inserted = false;

                // Tracked for every station, inside the limit or not.
                if (distTemp < currMinDistance) {
                    currMinStation   = stationName;
                    currMinDistance  = distTemp;
                    currMinStationState = s.substring(0,2);
                    currMinStationNum = s.substring(5,9).trim();
                }

                // Insertion sort: the station goes before the first listed one that is strictly
                // farther, so ties keep file order. With listed distances [10, 25], a new 18 lands
                // at index 1 and a new 25 lands after the existing 25.
                if (distTemp <= minDistance) {
                    // insert the current one into the group
                    int i=0;
                    while (i<cliStation.size()) {
                        if (distTemp < ((Double)cliDistance.elementAt(i)).doubleValue()) {
                            cliStation.insertElementAt(stationName, i);
                            cliDistance.insertElementAt(new Double(distTemp), i);

                            cliStationState.insertElementAt(s.substring(0,2), i);
                            cliStationNumber.insertElementAt(s.substring(5,9).trim(), i);

                            inserted = true;
                            break;
                        }
						i++;
                    }

                    // Farther than every listed station, or the list was empty, so the station is
                    // appended.
                    if (!inserted) {
                        cliStation.insertElementAt(stationName, cliStation.size());
                        cliDistance.insertElementAt(new Double(distTemp), cliDistance.size());
                        cliStationState.insertElementAt(s.substring(0,2), cliStationState.size());
                        cliStationNumber.insertElementAt(s.substring(5,9).trim(), cliStationNumber.size());
                    }
                }
            }

            // Items are built in a 100-char buffer. Padding fills the Choice width minus a
            // 26-pixel margin, the name width and the distance width. For example, width 170, name
            // 100 px, distance 24 px and 3-px spaces give (170−26−100−24)/3 = 6 spaces. A negative
            // remainder gives no padding.
            char []choiceItem = new char[100];
            int choiceWidth = cliChoice.getSize().width;
            FontMetrics fm = cliChoice.getFontMetrics(cliChoice.getFont());
            String distanceTemp, distanceDisp;
            int stationNameWidth, distanceWidth, widthLeft, spaceWidth;

            // None within the limit, so the single nearest station becomes the only item.
            if (cliStation.size() == 0) {
                // Converted to miles when measurement is 1, then cut to one decimal: "12.3456"
                // becomes "12.3".
                distanceTemp = new Double(currMinDistance).toString();
				if (measurement == 1) {
					distanceTemp = Global.unitConvert(measurement, 0, distanceTemp, "km", "mi");
				} 
				distanceDisp = distanceTemp.substring(0,distanceTemp.indexOf('.')+2);
                cliStation.addElement(currMinStation);
                cliDistance.addElement(new Double(currMinDistance));

                String stationName = currMinStation;
                // CLIGEN names are cut to 20 characters before display; getClimateItem matches
                // them back by prefix.
                String trunStName = stationName.substring(0, stationName.length()>20?20:stationName.length());
                stationName.getChars(0, trunStName.length(), choiceItem, 0);

                stationNameWidth = fm.stringWidth(trunStName);
                distanceWidth = fm.stringWidth(distanceDisp);

                widthLeft = choiceWidth - 26 - stationNameWidth - distanceWidth;
                spaceWidth = fm.stringWidth(" ");

                int ii;
                for (ii=0; ii<widthLeft/spaceWidth; ii++) {
                    choiceItem[trunStName.length()+ii]=' ';
                }
                distanceDisp.getChars(0, distanceDisp.length(), choiceItem, trunStName.length()+ii);

                // The substring drops the unused tail of the buffer.
                cliChoice.addItem(new String(choiceItem).substring(0,trunStName.length()+distanceDisp.length()+ii));

                // Keeps the state and number lists aligned with the single fallback item.
                cliStationState.addElement(currMinStationState);
                cliStationNumber.addElement(currMinStationNum);
            }
            else {


				// One item per in-range station, in the sorted order built above.
				for (int i=0; i<cliStation.size(); i++) {
                    distanceTemp = ((Double)cliDistance.elementAt(i)).toString();
					if (measurement == 1) {
						distanceTemp = Global.unitConvert(measurement, 0, distanceTemp, "km", "mi");
					} 
                    distanceDisp = distanceTemp.substring(0,distanceTemp.indexOf('.')+2);
                    String stationName = ((String)cliStation.elementAt(i));
                    String trunStName = stationName.substring(0, stationName.length()>20?20:stationName.length());

                    stationName.getChars(0, trunStName.length(), choiceItem, 0);

                    stationNameWidth = fm.stringWidth(trunStName);
                    distanceWidth = fm.stringWidth(distanceDisp);

                    widthLeft = choiceWidth - 26 - stationNameWidth - distanceWidth;
                    spaceWidth = fm.stringWidth(" ");

                    int ii;
                    for (ii=0; ii<widthLeft/spaceWidth; ii++) {
                        choiceItem[trunStName.length()+ii]=' ';
                    }
                    distanceDisp.getChars(0, distanceDisp.length(), choiceItem, trunStName.length()+ii);

                    cliChoice.addItem(new String(choiceItem).substring(0, trunStName.length()+distanceDisp.length()+ii));
                }
            }

            // Outside a run file, the nearest station is selected and sent to asi. Its name is
            // recovered by cutting at the last space, before the distance, and trimming the
            // padding.
            if (!fromRunFile) {
                cliChoice.select(0);       // default to first element
                String chTemp = cliChoice.getSelectedItem();
                asi.setCligenStation(chTemp.substring(0, chTemp.lastIndexOf(' ')).trim());
            }
            else {
                // From a run file, asi's saved station is reselected by name in the rebuilt list.
                // If no item matches, the Choice keeps its default.
                String theStation = asi.getCligenStation();
                setCligenStation(theStation);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Same as resetCligenChoices for data/wind_gen.idx, rebuilding windChoice at container index
	 * 9. Records here are line pairs, and names are not truncated.
	 */
	private void resetWindgenChoices(boolean fromRunFile) {
        windStationNumber   = new Vector();

        double minDistance = Global.configData.getConfigDataAsDouble(ConfigData.DistanceLimit);

        measurement = Global.configData.getConfigDataAsInt(ConfigData.MeasurementUnits);
        if (measurement == 1) {
            label10.setText("WINDGEN Station (mile):");
        } else {
            label10.setText("WINDGEN Station (km):");
        }

        // p2 convert (LongitudeTF and LatitudeTF) to radians
        double lat1 = new Double(latTF.getText()).doubleValue()*0.0174533; // *pi/180;
        if (latButton.getLabel().equals("S")) {
             lat1 = -lat1;
         }
        lon1 = new Double(lonTF.getText()).doubleValue()*-0.0174533; // *pi/180;
         if (lonButton.getLabel().equals("W")) {
             lon1 = -lon1;
         }
        sinLat1 = Math.sin(lat1);
        cosLat1 = Math.cos(lat1);

        String s;
        // {{REMOVE_CONTROLS
        Rectangle bounds = windChoice.getBounds();
        remove(windChoice);
        windChoice.removeMouseListener(aLocationSymMouse);
        windChoice.removeItemListener(lSymItem);
        windChoice = new Choice();
        windChoice.setBounds(bounds);
        windChoice.setFont(new Font("Dialog", Font.PLAIN, 9));
        add(windChoice, 9);
        windChoice.addMouseListener(aLocationSymMouse);
        windChoice.addItemListener(lSymItem);

        Vector winStation  = new Vector();
        Vector winDistance = new Vector();

        try {
            BufferedReader br = new BufferedReader(new FileReader("data/wind_gen.idx"));
            double distTemp, currMinDistance = 10000;
            String currMinStation = "";
            String currMinStationNum = "";
            while ((s = br.readLine()) != null) {
                // Second line of each record pair. Its tokens are lat degrees, lat minutes, one
                // skipped field, lon degrees, lon minutes.
                String temp2 = br.readLine();
                // The first line holds the station number in columns 2–6 and the name from column
                // 15.
                String stationName = s.substring(15).trim();
                StringTokenizer st2 = new StringTokenizer(temp2, " ");
                double lat = new Double(st2.nextToken()).doubleValue();
                lat += (new Double(st2.nextToken()).doubleValue() / 60);
                // Skips the field between latitude and longitude.
                st2.nextToken();
                double lon = new Double(st2.nextToken()).doubleValue();
                lon += (new Double(st2.nextToken()).doubleValue() / 60);
                distTemp = distance(lon, lat);
                boolean inserted = false;

                if (distTemp < currMinDistance) {
                    currMinStation   = stationName;
                    currMinDistance  = distTemp;
                    currMinStationNum = s.substring(2,7).trim();
                }

                // Same nearest-first insertion as for CLIGEN: strictly closer stations go earlier,
                // and ties keep file order.
                if (distTemp <= minDistance) {
                    int i=0;
                    while (i<winStation.size()) {
                        if (distTemp < ((Double)winDistance.elementAt(i)).doubleValue()) {
                            winStation.insertElementAt(stationName, i);
                            winDistance.insertElementAt(new Double(distTemp), i);
                            windStationNumber.insertElementAt(s.substring(2,7).trim(), i);
                            inserted = true;
                            break;
                        }
			            i++;
                    }

                    if (!inserted) {
                        winStation.insertElementAt(stationName, winStation.size());
                        winDistance.insertElementAt(new Double(distTemp), winDistance.size());
                        windStationNumber.insertElementAt(s.substring(2,7), windStationNumber.size());
                    }
                }
            }

            char []choiceItem = new char[100];
            int choiceWidth = windChoice.getSize().width;
            FontMetrics fm = windChoice.getFontMetrics(windChoice.getFont());

            String distanceTemp, distanceDisp;
            int stationNameWidth, distanceWidth, widthLeft, spaceWidth;

            if (winStation.size() == 0) {
                distanceTemp = new Double(currMinDistance).toString();
                if (measurement == 1) {
                    distanceTemp = Global.unitConvert(measurement, 0, distanceTemp, "km", "mi");
                }
                // The same one-decimal cut as CLIGEN, after any km-to-miles conversion.
                distanceDisp = distanceTemp.substring(0,distanceTemp.indexOf('.')+2);
                winStation.addElement(currMinStation);
                winDistance.addElement(new Double(currMinDistance));

                String stationName = currMinStation;

                // The full name is copied. The 100-char buffer must hold the name, the padding and
                // the distance.
                stationName.getChars(0,stationName.length(), choiceItem, 0);

                stationNameWidth = fm.stringWidth(stationName);
                distanceWidth = fm.stringWidth(distanceDisp);

                widthLeft = choiceWidth - 26 - stationNameWidth - distanceWidth;
                spaceWidth = fm.stringWidth(" ");

                int ii;
                for (ii=0; ii<widthLeft/spaceWidth; ii++) {
                    choiceItem[stationName.length()+ii]=' ';
                }
                distanceDisp.getChars(0, distanceDisp.length(), choiceItem, stationName.length()+ii);

                windChoice.addItem(new String(choiceItem).substring(0, stationName.length()+distanceDisp.length()+ii));
                // Keeps windStationNumber aligned with the single fallback item.
                windStationNumber.addElement(currMinStationNum);
            }
            else {

                for (int i=0; i<winStation.size(); i++) {

                    distanceTemp = ((Double)winDistance.elementAt(i)).toString();
                    if (measurement == 1) {
                        distanceTemp = Global.unitConvert(measurement, 0, distanceTemp, "km", "mi");
                    }
                    distanceDisp = distanceTemp.substring(0,distanceTemp.indexOf('.')+2);
                    String stationName = ((String)winStation.elementAt(i));
                    stationName.getChars(0,stationName.length(), choiceItem, 0);

                    stationNameWidth = fm.stringWidth(stationName);
                    distanceWidth = fm.stringWidth(distanceDisp);

                    widthLeft = choiceWidth - 26 - stationNameWidth - distanceWidth;
                    spaceWidth = fm.stringWidth(" ");

                    int ii;
                    for (ii=0; ii<widthLeft/spaceWidth; ii++) {
                        choiceItem[stationName.length()+ii]=' ';
                    }
                    distanceDisp.getChars(0, distanceDisp.length(), choiceItem, stationName.length()+ii);

                    windChoice.addItem(new String(choiceItem).substring(0, stationName.length()+distanceDisp.length()+ii));
                }
            }

            // As for CLIGEN: either select the nearest station and send it to asi, or reselect the
            // station saved in asi.
            if (!fromRunFile) {
                windChoice.select(0);
                String windTemp = windChoice.getSelectedItem();
                asi.setWindgenStation(windTemp.substring(0, windTemp.lastIndexOf(' ')).trim());
            }
            else {
                String theStation = asi.getWindgenStation();
                setWindgenStation(theStation);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints directly, without AWT's default clear of the background, so the panel does not
     * flicker between clear and draw.
     */
    public void update(Graphics g) {
        paint(g);
    }

    Image offscreen;

    /**
     * Draws a light gray fill and a raised 3D border into an off-screen image, then copies it to
     * the screen. The image is discarded after each paint and recreated on the next one.
     */
    public void paint(Graphics g) {
        if (offscreen == null) {
            offscreen=createImage(getSize().width, getSize().height);
        }
        Graphics og = offscreen.getGraphics();
        og.setColor(java.awt.Color.lightGray);
        og.fillRect(0, 0, getSize().width, getSize().height);
        og.setColor(java.awt.Color.black);
        og.draw3DRect(0, 0, getSize().width-1, getSize().height-1, true);
        g.drawImage(offscreen,0,0,this);
        og.dispose();
        offscreen=null;
    }

    //{{DECLARE_CONTROLS
    java.awt.Button lonButton = new java.awt.Button();
    java.awt.Button latButton = new java.awt.Button();
    java.awt.Button button2 = new java.awt.Button();
    java.awt.Choice stateChoice = new java.awt.Choice();
    java.awt.Choice countyChoice = new java.awt.Choice();
    java.awt.TextField lonTF = new java.awt.TextField();
    java.awt.TextField latTF = new java.awt.TextField();
    java.awt.Choice cliChoice = new java.awt.Choice();
    java.awt.Choice windChoice = new java.awt.Choice();
    java.awt.Label label3 = new java.awt.Label();
    java.awt.Label label1 = new java.awt.Label();
    java.awt.Label label2 = new java.awt.Label();
    java.awt.Label lonDeg = new java.awt.Label();
    java.awt.Label label8 = new java.awt.Label();
    java.awt.Label latDeg = new java.awt.Label();
    java.awt.Label label9 = new java.awt.Label();
    java.awt.Label label4 = new java.awt.Label();
    java.awt.Label label10 = new java.awt.Label();
    //}}

	AccSitInf asi;
    MapWindow mw;

    /**
     * Compares the source with the current Choice fields, so events from rebuilt Choices still
     * route correctly.
     */
    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == stateChoice) {
                stateChoice_ItemStateChanged(event);
            }
            else if (object == countyChoice) {
                countyChoice_ItemStateChanged(event);
            }
            else if (object == cliChoice) {
                cliChoice_ItemStateChanged(event);
            }
            else if (object == windChoice) {
                windChoice_ItemStateChanged(event);
            }
        }
    }

    /**
     * A new state loads its counties and moves to the first county's coordinates, which rebuilds
     * the stations. setASI then writes the whole selection to asi.
     */
    void stateChoice_ItemStateChanged(ItemEvent event) {

        resetCounty(stateChoice.getSelectedItem());
        setPosition(null, (String)curLon.elementAt(0), (String)curLat.elementAt(0), false);
        setASI();

    }

    /**
     * The selected index works for curLon and curLat because resetCounty filled them in the same
     * order as countyChoice.
     */
    void countyChoice_ItemStateChanged(ItemEvent event) {
        int index = countyChoice.getSelectedIndex();
        setPosition(null, (String)curLon.elementAt(index), (String)curLat.elementAt(index), false);
		setASI();
    }

    /**
     * Routes Enter in either coordinate field and presses of the map and hemisphere buttons by
     * event source.
     */
    class LocationSymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == lonTF) {
                lonTF_EnterHit(event);
            }
            else if (object == latTF) {
                latTF_EnterHit(event);
            }
            else if (object == button2) {
                button2_ActionPerformed(event);
            }
            else if (object == lonButton) {
                lonButton_ActionPerformed(event);
            }
            else if (object == latButton) {
                latButton_ActionPerformed(event);
            }
        }
    }

    /**
     * Builds signed coordinates from the unsigned text and the buttons: "93.65" with W becomes
     * "-93.65". Only longitudes from −180 to 0 and latitudes from 0 to 180 pass, so positions with
     * E or S show the range dialog and stop. Non-numeric text makes new Float throw.
     */
    void lonTF_EnterHit(ActionEvent event) {
        String lonStr = lonTF.getText();
        if (lonButton.getLabel().equals("W")) {
			lonStr = "-" + lonStr;
		}
		String latStr = latTF.getText();
        if (latButton.getLabel().equals("S")) {
			latStr = "-" + latStr;
		}

        if (new Float(lonStr).floatValue()<-180 || new Float(lonStr).floatValue()>0 || new Float(latStr).floatValue()<0 || new Float(latStr).floatValue()>180) {
	    	AttentionDialog ad = new AttentionDialog(Global.getMainFrame(), "Out of range error", "ERROR: Out of range!", null);
            ad.setVisible(true);

			return;
		}

        // setLonLat finds the state and county and calls setPosition. setASI then writes every
        // field, and the interaction call writes them once more inside a try.
        setLonLat(lonStr, latStr);
        setASI();
        lonTF_ActionPerformed_Interaction1(event);
    }
    
    /**
     * Public form of the Enter handling for both fields: the same range check and update, with no
     * event.
     */
    public void setcounty()
    {
	 	String lonStr = lonTF.getText();
        if (lonButton.getLabel().equals("W")) {
			lonStr = "-" + lonStr;
		}
		String latStr = latTF.getText();
        if (latButton.getLabel().equals("S")) {
			latStr = "-" + latStr;
		}

        if (new Float(lonStr).floatValue()<-180 || new Float(lonStr).floatValue()>0 || new Float(latStr).floatValue()<0 || new Float(latStr).floatValue()>180) {
	    	AttentionDialog ad = new AttentionDialog(Global.getMainFrame(), "Out of range error", "ERROR: Out of range!", null);
            ad.setVisible(true);

			return;
		}

        setLonLat(lonStr, latStr);
        setASI();
        
        try	{

        setASI();
        } 	catch (Exception e) {
        		
        	}
    }

    /**
     * Same as lonTF_EnterHit, reached from Enter in the latitude field.
     */
    void latTF_EnterHit(ActionEvent event) {
		String lonStr = lonTF.getText();
        if (lonButton.getLabel().equals("W")) {
			lonStr = "-" + lonStr;
		}
		String latStr = latTF.getText();
        if (latButton.getLabel().equals("S")) {
			latStr = "-" + latStr;
		}

        if (new Float(lonStr).floatValue()<-180 || new Float(lonStr).floatValue()>0 || new Float(latStr).floatValue()<0 || new Float(latStr).floatValue()>180) {
	    	AttentionDialog ad = new AttentionDialog(Global.getMainFrame(), "Out of range error", "ERROR: Out of range!", null);
            ad.setVisible(true);

			return;
		}

        setLonLat(lonStr, latStr);
        setASI();
        latTF_ActionPerformed_Interaction1(event);
    }

    /**
     * Finds which state and county contain the point, selects them, then calls setPosition. The
     * point is projected into an integer grid: x = 1000(126 + lon)/60 and y = 1000(50 − lat)/26.
     * For −93.65, 42.03 this gives x = 539 and y = 306 after truncation. Boundary vertices are
     * projected the same way, so Polygon.contains compares like with like.
     */
    private void setLonLat(String newLon, String newLat) {

        String temp;
        String stateFound = null;
        int i=0;

        try {
            RandomAccessFile in = new RandomAccessFile("data/states.bin", "r");
            float lonFloat = new Float(newLon).floatValue();
            float latFloat = new Float(newLat).floatValue();

            int lon, lat;
            int px, py;
            float longitude, latitude;

            lon = (int)(1000f*(126+lonFloat)/60);
            lat = (int)(1000f*(50-latFloat)/26);

            // states.bin holds text header lines, with the state code at characters 1–2 and the
            // vertex count after the last '-'. Each header is followed by that many binary float
            // pairs, longitude then latitude.
            temp = in.readLine();
            Polygon aPolygon;
            stateFound=null;

            // At most 49 state groups are examined.
            while (i++ < 49) {
                String currentState = temp.substring(1,3);
                // Consecutive headers with the same code are separate polygons of one state. The
                // loop leaves on a hit, at end of file, or when the code changes, and the next
                // group then starts from the header already read.
                do {
                    aPolygon = new Polygon();
                    int num = (new Integer(temp.substring(temp.lastIndexOf('-')+1))).intValue();

                    for (int j=0; j<num; j++) {
                        longitude = in.readFloat();
                        latitude = in.readFloat();

                        px = (int)(1000f*(126+longitude)/60);
                        py = (int)(1000f*(50-latitude)/26);
                        aPolygon.addPoint(px, py);
                    }


                    if (aPolygon.contains(lon, lat)) {
                        stateFound = currentState;
                    }

                    temp = in.readLine();
                } while (temp!=null && stateFound==null && currentState.equals(temp.substring(1,3))); // for each polygon of one boundary;

                if (stateFound != null) {
                    break; // stop once the state is found
                }
            }

            in.close();

            System.out.println("stateFound="+stateFound);
            // If no polygon contained the point, stateFound is null. The states.idx lookup below
            // then throws at the latest, and control reaches the catch.
            stateChoice.select(stateFound);
            resetCounty(stateChoice.getSelectedItem());

            // Each states.idx line starts with the two-letter code. Its seventh comma-separated
            // field is the byte offset of that state's first county in counties.bin.
            BufferedReader br = new BufferedReader(new FileReader("data/states.idx"));
            int countyOffset=0;
            while ((temp=br.readLine())!=null) {
                if (stateFound.equals(temp.substring(0,2))) {
                    StringTokenizer st = new StringTokenizer(temp, ",");
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    countyOffset = (new Integer(st.nextToken())).intValue();
                    break;
                }
            }
            br.close();

            in = new RandomAccessFile("data/counties.bin", "r");
            in.seek(countyOffset);

            int total;
            float firstX, firstY;

            // Each county header has the state code at characters 1–2 and the total vertex count
            // after the last space. The name is taken from two characters past the first comma to
            // one character before the last comma.
            temp = in.readLine();
            String currentStateCode=temp.substring(1,3);

            do {
                // num counts every vertex pair of the county, across all of its rings.
                int num = (new Integer(temp.substring(temp.lastIndexOf(' ')+1))).intValue();
                String nameTemp = temp.substring(temp.indexOf(',')+2, temp.lastIndexOf(',')-1);

                firstX=0.0f; firstY=0.0f;

                // The first vertex opens the first ring, and total counts the pairs read so far.
                longitude = in.readFloat();
                latitude  = in.readFloat();
                total=1;
                firstX = longitude;
                firstY = latitude;

                do { // for each county

                    aPolygon = new Polygon();

                    // An empty polygon keeps the first point, which equals firstX/firstY, from
                    // closing the ring at once.
                    while (aPolygon.npoints==0 || longitude!=firstX || latitude!=firstY) {
                        px = (int)(1000f*(126+longitude)/60);
                        py = (int)(1000f*(50-latitude)/26);
                        // The closing vertex that repeats the ring's start is read but not added.
                        aPolygon.addPoint(px, py);

                        total++;

                        longitude = in.readFloat();
                        latitude = in.readFloat();
                    }

                    // On a hit the county is selected and the ring loop ends.
                    if (aPolygon.contains(lon, lat)) {
                        countyChoice.select(nameTemp);
                        break;
                    }

                    // All of the county's vertices have been read, so there are no more rings.
                    if (total>=num) {
                        break;
                    }

                    // Starts the next ring of the same county with its first vertex.
                    total++;

                    longitude = in.readFloat();
                    latitude = in.readFloat();
                    // The next ring closes on its own first point.
                    firstX = longitude;
                    firstY = latitude;
                } while (true); // for each polygon of one boundary;


                // Next county header. The scan stops at end of file or when the state code
                // changes.
                temp = in.readLine();
            } while (temp!=null && currentStateCode.equals(temp.substring(1, 3)));

            in.close();

        }
        catch (Exception e) {
            // Only when no state was found: the "Other States" entry is selected and an empty
            // county Choice replaces the old one. Failures after a state was found keep the
            // selections made so far.
            if (stateFound == null) {
                stateChoice.select("Other States");

                Rectangle bounds = countyChoice.getBounds();
                remove(countyChoice);
                countyChoice.removeItemListener(lSymItem);
                countyChoice = new Choice();
                countyChoice.setBounds(bounds);
                countyChoice.setFont(new Font("Dialog", Font.PLAIN, 10));
                add(countyChoice, 5);
                countyChoice.addItemListener(lSymItem);
            }
        }

        // Runs even after an exception, so the stations are rebuilt and asi is updated from the
        // typed coordinates either way.
        setPosition(null, newLon, newLat, false);
    }

    /**
     * The map window is created on first use and reused afterwards.
     */
    void button2_ActionPerformed(ActionEvent event) {
        if (mw == null) {
            mw = new MapWindow();
        }
        mw.show();
        mw.repaint();
    }

    /**
     * Reads owner's Choice fields at event time, so it keeps matching after the Choices are
     * rebuilt.
     */
    static class LocationSymMouse extends MouseAdapter {
        private final Location owner;

        LocationSymMouse(Location owner) {
            this.owner = owner;
        }

        public void mouseExited(MouseEvent event) {
            Object object = event.getSource();
            if (object == owner.cliChoice) {
                owner.cliChoice_MouseExited(event);
            }
            else if (object == owner.windChoice) {
                owner.windChoice_MouseExited(event);
            }
        }

        public void mouseReleased(MouseEvent event) {
            Object object = event.getSource();
            if (object == owner.cliChoice) {
                owner.cliChoice_MouseReleased(event);
            }
            else if (object == owner.windChoice) {
                owner.windChoice_MouseReleased(event);
            }
        }

        public void mousePressed(MouseEvent event) {
            Object object = event.getSource();
            if (object == owner.cliChoice) {
                owner.cliChoice_MousePressed(event);
            }
            else if (object == owner.windChoice) {
                owner.windChoice_MousePressed(event);
            }
        }
    }

    /**
     * Rescans cli_gen.idx for the first station whose name starts with the selected item's name; a
     * prefix match is needed because display names are cut to 20 characters. Returns null if none
     * matches or reading fails. Longitude is made negative for west.
     */
    private ClimateItem getClimateItem() {

        ClimateItem item = null;

        try {
            BufferedReader br = new BufferedReader(new FileReader("data/cli_gen.idx"));

            String temp1 = cliChoice.getSelectedItem();
            String selectedItem = temp1.substring(0, temp1.lastIndexOf(' ')).trim();

            while ((temp1 = br.readLine()) != null) {
                String stationName = temp1.substring(48).trim();
                // A shorter name that shares a prefix and appears earlier in the file would also
                // match.
                if (stationName.startsWith(selectedItem)) {
                    String latStr = temp1.substring(19,27);
                    String lonStr = temp1.substring(28,37);
                    // Elevation is kept as text from columns 40–43.
                    String elevation = temp1.substring(40,44);

                    StringTokenizer st = new StringTokenizer(latStr, " ");
                    float lat = new Float(st.nextToken()).floatValue();
                    lat += (new Float(st.nextToken()).floatValue() / 60);
                    st = new StringTokenizer(lonStr, " ");
                    float lon = new Float(st.nextToken()).floatValue();
                    lon += (new Float(st.nextToken()).floatValue() / 60);
                    lon = -lon;

                    item = new ClimateItem(null, lon, lat, stationName, latStr, lonStr, elevation);
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Compares against each item's text before its last space, the station name with padding
     * trimmed. The first match is selected; with no match the selection is unchanged.
     */
    void setCligenStation(String cligenStation) {
        String tmp;

        for (int i = 0; i < cliChoice.getItemCount(); i++) {
            tmp = cliChoice.getItem(i);
            if ( cligenStation.equals(tmp.substring(0, tmp.lastIndexOf(' ')).trim()) ) {
                cliChoice.select(i);
                break;
            }
        }
    }

    /**
     * Same name matching as setCligenStation, applied to windChoice.
     */
    void setWindgenStation(String windgenStation) {
        String tmp;

        for (int i = 0; i < windChoice.getItemCount(); i++) {
            tmp = windChoice.getItem(i);
            if ( windgenStation.equals(tmp.substring(0, tmp.lastIndexOf(' ')).trim()) ) {
                windChoice.select(i);
                break;
            }
        }
    }

    /**
     * Holds at most one info window. A press replaces any open one, and a release or exit disposes
     * it.
     */
    InfoWindow wi;

    void cliChoice_MousePressed(MouseEvent event) {

        // AWT sets the old META_MASK bit for the right button. Only a right press opens the info
        // window, and a release or leaving the Choice closes it.
        if ((event.getModifiers() & MouseEvent.META_MASK) == 0) {
            return;
        }

        // Reads the station's coordinates and elevation from the index for the selected item.
        ClimateItem item = getClimateItem();

        if (wi!=null) {
            wi.setVisible(false);
            wi.dispose();
            wi = null;
        }

        wi = new InfoWindow(Global.getMainFrame());

        // Event coordinates are relative to the Choice, so the Choice's screen origin is added.
        // The window then opens 10 pixels right of and 18 below the pointer.
        int x = event.getX() + cliChoice.getLocationOnScreen().x;
        int y = event.getY() + cliChoice.getLocationOnScreen().y;

        wi.setBounds(x + 10, y + 18, 10, 10);

        wi.addLine("Latitude:      " + item.latStr);
        wi.addLine("Longitude: " + item.lonStr);
        wi.addLine("Elevation:   " + item.elevation + " m");

        wi.show();
    }

    /**
     * Right press on the wind list: finds the selected station's record pair and shows its
     * coordinates, elevation, date range and three coded attributes in an info window.
     */
    void windChoice_MousePressed(MouseEvent event) {

        if ( (event.getModifiers() & MouseEvent.META_MASK) == 0 ) {
            return;
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader("data/wind_gen.idx"));

            String temp1;
            WindItem item = null;

            String stationName;
            String latStr, lonStr, elevation, startDate, endDate, other;

            String temp1_selectedWind = windChoice.getSelectedItem();
            String selectedWind = temp1_selectedWind.substring(0, temp1_selectedWind.lastIndexOf(' ')).trim();

            while ((temp1=br.readLine()) != null) {

                String temp2 = br.readLine();

                stationName = temp1.substring(15).trim();

                // An exact comparison works here because wind station names are shown untruncated.
                if (!stationName.equals(selectedWind)) {
                    continue;
                }

                // Fixed columns of the second record line: latitude, longitude, elevation, start
                // date, end date and a three-character code field.
                latStr = temp2.substring(2,9);
                lonStr = temp2.substring(10,18);
                elevation = temp2.substring(19,23);
                startDate = temp2.substring(24,32);
                endDate = temp2.substring(33,41);
                other = temp2.substring(42,45);

                StringTokenizer st2 = new StringTokenizer(temp2, " ");
                float lat = new Float(st2.nextToken()).floatValue();
                lat += (new Float(st2.nextToken()).floatValue() / 60.0f);
                st2.nextToken();
                float lon = new Float(st2.nextToken()).floatValue();
                lon += (new Float(st2.nextToken()).floatValue() / 60.0f);
                lon = -lon;

                item = new WindItem(null, lon, lat, stationName, latStr, lonStr, startDate, endDate, elevation, other);
                break;
            }

            if (wi!=null) {
                wi.setVisible(false);
                wi.dispose();
                wi = null;
            }

            wi = new InfoWindow(Global.getMainFrame());
            int x = event.getX() + windChoice.getLocationOnScreen().x;
            int y = event.getY() + windChoice.getLocationOnScreen().y;
            wi.setBounds(x + 10, y + 18, 10, 10);

            wi.addLine("Latitude:     " + item.latStr);
            wi.addLine("Longitude: " + item.lonStr);
            wi.addLine("Elevation:   " + item.elevation + " m");
            wi.addLine("Start Date: " + item.dateFrom);
            wi.addLine("End Date:  " + item.dateTo);

            // The first code character is decoded to an observations-per-day band.
            char c = item.other.charAt(0);
            String temp=null;
            switch (c) {
                case 'A':
                    temp="24";
                    break;
                case 'B':
                    temp="19-23";
                    break;
                case 'C':
                    temp="12-18";
                    break;
                case 'D':
                    temp="5-11";
                    break;
                case 'E':
                    temp="4";
                    break;
                case 'F':
                    temp="Ls. than 3";
                    break;
                case 'G':
                    temp="Gt. than 24";
                    break;
                case 'U':
                    temp="Unknown";
                    break;
            }
            wi.addLine("Obs/day:    " + temp);

            // The second code character is decoded to the kind of instrument site.
            c = item.other.charAt(1);
            switch (c) {
                case 'B':
                    temp="Beacon tower";
                    break;
                case 'E':
                    temp="Estimated Wind";
                    break;
                case 'G':
                    temp="Ground mast";
                    break;
                case 'O':
                    temp="Other";
                    break;
                case 'R':
                    temp="Roof-top";
                    break;
                case 'U':
                    temp="Unknown";
                    break;
            }
            wi.addLine("Location:   " + temp);

            // The third code character is decoded to the observing agency.
            c = item.other.charAt(2);
            switch (c) {
                case 'A':
                    temp="Air Force";
                    break;
                case 'D':
                    temp="USDA";
                    break;
                case 'E':
                    temp="Experiment Sta.";
                    break;
                case 'F':
                    temp="FAA";
                    break;
                case 'N':
                    temp="Navy";
                    break;
                case 'O':
                    temp="Other";
                    break;
                case 'U':
                    temp="Unknown";
                    break;
                case 'W':
                    temp="Weather Serv.";
                    break;
            }
            wi.addLine("Agency:      "+ temp);

            wi.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void cliChoice_MouseReleased(MouseEvent event) {
        if (wi!=null) {
            wi.setVisible(false);
            wi.dispose();
            wi = null;
        }
    }

    void windChoice_MouseReleased(MouseEvent event) {
        if (wi!=null) {
            wi.setVisible(false);
            wi.dispose();
            wi = null;
        }
    }

    void cliChoice_MouseExited(MouseEvent event) {
        if (wi!=null) {
            wi.setVisible(false);
            wi.dispose();
            wi = null;
        }
    }

    void windChoice_MouseExited(MouseEvent event) {
        if (wi!=null) {
            wi.setVisible(false);
            wi.dispose();
            wi = null;
        }
    }

    /**
     * Only the label changes. The hemisphere takes effect the next time Enter is pressed in a
     * coordinate field or a reset reads the label.
     */
    void lonButton_ActionPerformed(ActionEvent event) {
        if (lonButton.getLabel().equals("W")) {
            lonButton.setLabel("E");
        }
        else {
            lonButton.setLabel("W");
        }
    }

    /**
     * Toggles between N and S in the same way; nothing is recomputed until the next Enter or
     * reset.
     */
    void latButton_ActionPerformed(ActionEvent event) {
        if (latButton.getLabel().equals("N")) {
            latButton.setLabel("S");
        }
        else {
            latButton.setLabel("N");
        }
    }

    /**
     * A new CLIGEN selection rewrites every field in asi, including the elevation of the newly
     * selected station.
     */
    void cliChoice_ItemStateChanged(ItemEvent event) {
		setASI();
    }

    /**
     * Routes text edits in the coordinate fields to their handlers, both of which do nothing.
     */
    class LocationSymText implements TextListener {
        public void textValueChanged(TextEvent event) {
            Object object = event.getSource();
            if (object == lonTF)
                lonTF_TextValueChanged(event);
            else if (object == latTF)
                latTF_TextValueChanged(event);
        }
    }

    void lonTF_TextValueChanged(TextEvent event) {
    }

    void latTF_TextValueChanged(TextEvent event) {
    }

    /**
     * The selected index works because windStationNumber was built in the same order as
     * windChoice's items. With no selection the index is −1 and elementAt throws.
     */
    public String getCurrentWindStationNumber() {
        return (String) windStationNumber.elementAt(windChoice.getSelectedIndex());
    }

    /**
     * The state code comes from the list built in step with cliChoice, trimmed of padding.
     */
    public String getCurrentCliStationState() {
        // get station state
        return ((String)cliStationState.elementAt(cliChoice.getSelectedIndex())).trim();
    }

    /**
     * The station number comes from the list built in step with cliChoice.
     */
    public String getCurrentCliStationNumber() {
        // get station number
        return (String) cliStationNumber.elementAt(cliChoice.getSelectedIndex());
    }

    /**
     * A change to "map" or "measurement" rebuilds both lists from the current text coordinates and
     * selects the nearest stations, overwriting the stations in asi.
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt){
        if ( evt.getPropertyName().equals("map") ||
             evt.getPropertyName().equals("measurement") ) {
            resetCligenChoices(false);
            resetWindgenChoices(false);
        }
    }

    void windChoice_ItemStateChanged(ItemEvent event) {
    	setASI();
    }

	/**
	 * Writes "county,state", both station names (cut at the last space and trimmed), the selected
	 * CLIGEN station's elevation and the unsigned coordinate text to asi.
	 */
	private void setASI() {

		asi.setSiteLocation(countyChoice.getSelectedItem() + "," + stateChoice.getSelectedItem());
        String chTemp = cliChoice.getSelectedItem();
		asi.setCligenStation(chTemp.substring(0, chTemp.lastIndexOf(' ')).trim());
        chTemp = windChoice.getSelectedItem();
        asi.setWindgenStation(chTemp.substring(0, chTemp.lastIndexOf(' ')).trim());

        ClimateItem item = getClimateItem();
        asi.setElevation(item.elevation);

        asi.setLongitude(lonTF.getText());
        asi.setLatitude(latTF.getText());

	}

    /**
     * Any exception from setASI is swallowed here, so a failed write leaves asi partly updated
     * without notice.
     */
    void lonTF_ActionPerformed_Interaction1(ActionEvent event) {
        try {
            setASI();
        } catch (Exception e) {}
    }

    void latTF_ActionPerformed_Interaction1(ActionEvent event) {
        try {
            setASI();
        } catch (Exception e) {}
    }

	/**
	 * Restores the panel from configuration. The saved coordinates are placed in the text fields
	 * and located. The Enter path is then repeated, which re-checks the range and writes asi.
	 * Stations are selected by the saved strings, which must equal a whole item's text including
	 * padding and distance. Finally, both change handlers push the choice to asi and the
	 * coordinate controls are shown or hidden.
	 */
	void initLocationPanel() {
        String tempLong = Global.configData.getConfigData(ConfigData.Longitude);
        String tempLat = Global.configData.getConfigData(ConfigData.Latitude);
        lonTF.setText(tempLong);
        latTF.setText(tempLat);
        setLonLat(tempLong, tempLat);
        lonTF_EnterHit(null);
        cliChoice.select  (Global.configData.getConfigData(ConfigData.CliStationIdx));
        windChoice.select (Global.configData.getConfigData(ConfigData.WindStationIdx));
        cliChoice_ItemStateChanged(null);
        windChoice_ItemStateChanged(null);
		setHideLonLat(Global.configData.getConfigDataAsBoolean(ConfigData.HideLonLat));
    }

}
