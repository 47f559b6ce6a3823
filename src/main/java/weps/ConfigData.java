/*
 * Holds the program's settings as strings in one array, with a slot per int index constant. The
 * constructor seeds them with defaults, and key=value lines from cfg/weps.cfg then override them.
 * Typed setters turn values into text and pass them to the String setter, which stores changes,
 * marks global data as changed and fires property change events for some slots; typed getters
 * parse the text back. Output group names come from cfg/output.cfg and pair by position with a
 * '0'/'1' flag string that picks checkboxes and tabs. writeConfig saves most slots back to
 * cfg/weps.cfg.
 */
package weps;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JCheckBox;

public class ConfigData {

    // This stores the config data directly, as a string.
    private String[] storedData;

    // This stores which developer configuration options should be used.
    private boolean[] developerOptions;

    // These are the lists of potential output data and their human readable names.
    private String[] optionNames;

    WepsLt wepslt;
    
    /**
     * Each constant is a slot index into storedData used by every getter and setter. Values must
     * stay distinct and below storedDataSize, or the array access throws
     * ArrayIndexOutOfBoundsException. MeasurementUnits holds "1" for US units and "0" for SI, as
     * readConfig and writeConfig interpret it.
     */
    public static final int MeasurementUnits = 0; // replace with Boolean?
    public static final int DistanceLimit = 1;
    public static final int SimulationPeriods = 2;
    public static final int SimPeriodBasis = 3;
    public static final int OutputDisplayFlags = 4;
    public static final int Longitude = 5;
    public static final int Latitude = 6;
    public static final int CliStationIdx = 7;
    public static final int WindStationIdx = 8;
    public static final int HideScale = 9;
    public static final int HideLonLat = 10;
    public static final int HideLength = 11;

    public static final int WindGenExec = 12;
    public static final int WindGenCmdLine = 13;
    public static final int CliGenExec = 14;
    public static final int CliGenCmdLine = 15;
    public static final int WepsExec = 16;
    public static final int WepsCmdLine = 17;
    public static final int WepsOutputFile = 18;

    public static final int EmailSender  = 19;
    public static final int SMTPaddress  = 20;
    public static final int EmailHelp    = 21;
    public static final int EmailBug     = 22;

    public static final int ManageTemplatePath   = 23;
    public static final int ManageSkeletonPath   = 24;
    public static final int CropDatabase         = 25;
    public static final int ManualOperationsDatabase = 26;
    public static final int SoilDatabasePath     = 27;
    
    /**
     * Slots from here on have no key in readConfig or writeConfig, so each starts from its
     * constructor default on every run.
     */
    public static final int OverrideSettings         = 28;
    public static final int DevCligenFileUse         = 29;
    public static final int DevCligenFileName        = 30;
    public static final int DevWindgenFileUse        = 31;
    public static final int DevWindgenFileName       = 32;
    public static final int DevWindgenFileUse2       = 33;
    public static final int DevWindgenFileName2      = 34;
    public static final int CliGenOutFileName        = 35;
    public static final int WinGenOutFileName        = 36;
    public static final int SubmodelOutputFlags      = 37;
    public static final int SubmodelDebugFlags       = 38;
    public static final int CropDataBaseFDFN         = 39;
    public static final int ProcessFDFN              = 40;
    public static final int OperationFDFN            = 41;
    public static final int GroupsFDFN               = 42;
    public static final int CropDisplayFDFN          = 43;
    public static final int DecompositionFDFN        = 44;

    // Anybody adding new options must make sure to update this number, and add
    // in their config entries.

    private static final int storedDataSize = 45;

    Vector hideGroups = new Vector();

    /**
     * Registry for the events fired by setConfigData and fireConnections; events fired before any
     * listener is added, as during the constructor, reach nobody.
     */
    private PropertyChangeSupport changes =
	new PropertyChangeSupport(this);

    WepsLt parent;

    public ConfigData(Frame parent, boolean modal) {
        // The frame is cast to WepsLt, so passing any other Frame throws ClassCastException here.
        this.parent = (WepsLt)parent;

        storedData = new String[storedDataSize];
        for (int i=0; i<storedDataSize; i++) {
          // Every slot starts as an empty string rather than null so the equality test in
          // setConfigData has something to compare against on the first write.
          storedData[i] = new String();
        }

		//Make sure defaults are set before reading config
        setConfigData(MeasurementUnits, 1);  //US default
        // Defaults go through setConfigData, so each one marks global data as changed and may fire
        // an event. Numbers use the int and double overloads, e.g. 200.0 is stored as the text
        // "200.0".
        setConfigData(DistanceLimit, 200.0);
        setConfigData(SimPeriodBasis, false); //cycle basis default
        setConfigData(SimulationPeriods, 5);
        setConfigData(OutputDisplayFlags, "11111");
        setConfigData(Longitude, 100.56);
        setConfigData(Latitude, 38.06);
        setConfigData(CliStationIdx, "0");
        setConfigData(WindStationIdx, "0");
        setConfigData(HideScale, true);
        setConfigData(HideLonLat, false);
        setConfigData(HideLength, false);

        // Executable and parameters for generators and WEPS.
        // This info should be all in the cfg/weps.cfg file.
        setConfigData(WindGenExec,     "bin\\wind_gen.exe");
        setConfigData(WindGenCmdLine,  "-f db\\wind_gen.wdb -b 1");
        setConfigData(CliGenExec,      "bin\\cli_gen.exe");
        setConfigData(CliGenCmdLine,   "-idb\\cli_gen.db -b1 -t5 -F");
        setConfigData(WepsExec,        "bin\\weps.exe");
        setConfigData(WepsCmdLine,     "-S3 -P");
        setConfigData(WepsOutputFile,  "output.tmp");
        setConfigData(SMTPaddress,     "smtp.mailer.example");
        setConfigData(EmailHelp,       "comments@mailer.example");
        setConfigData(EmailBug,        "bugs@mailer.example");
        setConfigData(EmailSender,     "");

        // Manage option paths
        setConfigData(ManageTemplatePath, "db\\man");
        setConfigData(ManageSkeletonPath, "db\\skel");
        setConfigData(CropDatabase, "db\\crop.db");
        setConfigData(ManualOperationsDatabase, "db\\manoper.db");
        setConfigData(SoilDatabasePath, "db\\ifc");
        
        // More config options
        setConfigData(CliGenOutFileName, "cli_gen.cli");
        setConfigData(WinGenOutFileName, "win_gen.win");
        setConfigData(CropDataBaseFDFN, "db\\cdopdb.xml");
        setConfigData(CropDisplayFDFN, "xml\\cropdisp.xml");
        setConfigData(ProcessFDFN, "xml\\process.fmt");
        setConfigData(OperationFDFN, "xml\\operate.fmt");
        setConfigData(GroupsFDFN, "xml\\groups.fmt");
        setConfigData(DecompositionFDFN, "xml\\decompdisp.xml");
        
        // Beginning of Developer mode settings
        setConfigData(OverrideSettings,   false);
        setConfigData(DevCligenFileUse,   false);
        setConfigData(DevCligenFileName,  "");
        setConfigData(DevWindgenFileUse,  false);
        setConfigData(DevWindgenFileName, "");
        setConfigData(DevWindgenFileUse2,  false);
        setConfigData(DevWindgenFileName2, "");
        // Space-separated digit strings; a change to either one fires the submodelOutput or
        // debugOutput event.
        setConfigData(SubmodelOutputFlags, "0 0 0 0 0 0");
        setConfigData(SubmodelDebugFlags, "0 0 0 0 0");
        
        // Names must be loaded before the flags are matched below, because matchOptionInformation
        // sizes the flag string by the number of names.
        optionNames = readOptionNames();
        // Values found in the file replace the defaults set above; if the file is missing, every
        // default stays.
        readConfig("cfg/weps.cfg");
        
        // Worked case: flags "11011" read from the file and eight names give "11011111", so groups
        // added to output.cfg later start out selected.
        setConfigData(OutputDisplayFlags,
                matchOptionInformation(optionNames, getConfigData(OutputDisplayFlags)));


    }

    /**
     * Sends five current values with a null old value, so each event fires even when nothing
     * changed; this lets a listener added after construction pick up the state it missed.
     */
    public void fireConnections() {
        changes.firePropertyChange("measurement", null,
                                   new Integer(getConfigDataAsInt(MeasurementUnits)));
        changes.firePropertyChange("manageTemplatePath", null, 
                                   getConfigData(ConfigData.ManageTemplatePath));
        changes.firePropertyChange("soilDatabasePath", null, 
                getConfigData(ConfigData.SoilDatabasePath));
        changes.firePropertyChange("simulation basis", null,
                getConfigData(SimPeriodBasis));
        changes.firePropertyChange("simulation periods", null,
                getConfigData(SimulationPeriods));
    }

    /**
     * Each line is "key=value", and the key before the first '=' is matched exactly and
     * case-sensitively. A line without '=', such as a blank one, is passed over. Only some values
     * are trimmed.
     */
    public void readConfig(String cfgFile) {
        // Only IOException is caught: a missing or unreadable file prints a message and keeps the
        // current values, while lines read before a read error have already been applied.
        try {
            BufferedReader in = new BufferedReader(new FileReader(cfgFile));
            String s;
            while ((s = in.readLine()) != null) {
                // The skip must come before any substring call, since indexOf would return -1 and
                // substring(0, -1) would throw.
                if (s.indexOf('=') == -1) continue;
                if (s.substring(0, s.indexOf('=')).equals("measurement")) {
                    String measStr = s.substring(s.indexOf('=') + 1);
                    // Resetting to US first means anything other than exactly "SI" selects US; the
                    // value is not trimmed, so "SI " or "si" also give US. When the old value was
                    // SI, two measurement events fire in a row.
                    setConfigData(MeasurementUnits,1); // defaults to US
                    if (measStr.equals("SI"))
                        setConfigData(MeasurementUnits, 0);
                }
                else if (s.substring(0, s.indexOf('=')).equals("map distance limit")) {
                    String distanceLmt = s.substring(s.indexOf('=') + 1);
                    // Stored as is; getConfigData later parses it as a double and formats it to
                    // one decimal, so a non-numeric value fails when read, not here.
                    setConfigData(DistanceLimit, distanceLmt);
                } else if (s.substring(0, s.indexOf('=')).equals("simulation period")) {
                    // Older format: option character and value in one entry
                    String simStr = s.substring(s.indexOf('=') + 1);
                    // The older entry expects one option character, one separator and then an
                    // integer from index 2, e.g. "y 5"; a shorter or non-numeric value throws out
                    // of this method, since only IOException is caught.
                    char option = simStr.charAt(0);
                    int value = new Integer(simStr.substring(2)).intValue();
                    setConfigData(SimulationPeriods, option);
                    setConfigData(SimPeriodBasis, value);
                } else if (s.substring(0, s.indexOf('=')).equals("simulation periods")) {
                    String simStr = s.substring(s.indexOf('=') + 1);
                    setConfigData(SimulationPeriods, simStr);
                } else if (s.substring(0, s.indexOf('=')).equals("simulation basis")) {
                    String simBasis = s.substring(s.indexOf('=') + 1);
                    // Years is assumed first, so only the exact text "cycles" selects the cycle
                    // basis; true in SimPeriodBasis means years and false means cycles.
                    setConfigData(SimPeriodBasis,true); //years default
                    if (simBasis.equals("cycles"))
                        setConfigData(SimPeriodBasis, false);
                } else if (s.substring(0, s.indexOf('=')).equals("output options")) {
                    // Trimmed so trailing spaces don't become extra flags; later each character is
                    // read as one group's on/off state, with '1' meaning on.
                    String options = s.substring(s.indexOf('=') + 1).trim();
                    setConfigData(OutputDisplayFlags,options);
                } else if (s.substring(0, s.indexOf('=')).equals("longitude")) {
                    String longitude = s.substring(s.indexOf('=') + 1);
                    setConfigData(Longitude, longitude);
                } else if (s.substring(0, s.indexOf('=')).equals("latitude")) {
                    String latitude = s.substring(s.indexOf('=') + 1);
                    setConfigData(Latitude, latitude);
                } else if (s.substring(0, s.indexOf('=')).equals("cligenStationIdx")) {
                    // Parsed through Integer and stored as text again, so "007" is kept as "7";
                    // spaces or non-digits make the parse throw NumberFormatException.
                    int cliStationIdx = new Integer(s.substring(s.indexOf('=') + 1)).intValue();
                    setConfigData(CliStationIdx, cliStationIdx);
                } else if (s.substring(0, s.indexOf('=')).equals("windgenStationIdx")) {
                    int windStationIdx = new Integer(s.substring(s.indexOf('=') + 1)).intValue();
                    setConfigData(WindStationIdx, windStationIdx);
                } else if (s.substring(0, s.indexOf('=')).equals("hideScale")) {
                    // Only the exact text "true" after trimming sets the flag; any other value,
                    // including "TRUE", clears it.
                    boolean hideScale = s.substring(s.indexOf('=') + 1).trim().equals("true");
                    setConfigData(HideScale, hideScale);
                } else if (s.substring(0, s.indexOf('=')).equals("hideLonLat")) {
                    boolean hideLonLat = s.substring(s.indexOf('=') + 1).trim().equals("true");
                    setConfigData(HideLonLat, hideLonLat);
                } else if (s.substring(0, s.indexOf('=')).equals("hideLength")) {
                    boolean hideLength = s.substring(s.indexOf('=') + 1).trim().equals("true");
                    setConfigData(HideLength, hideLength);
                } else if (s.substring(0, s.indexOf('=')).equals("windgen generator")) {
                    // Executable paths and command lines keep everything after '=', including
                    // leading or trailing spaces, because they are not trimmed.
                    setConfigData(WindGenExec, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("windgen cmdline")) {
                    setConfigData(WindGenCmdLine, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("cligen generator")) {
                    setConfigData(CliGenExec, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("cligen cmdline")) {
                    setConfigData(CliGenCmdLine, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("WEPS exe")) {
                    setConfigData(WepsExec, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("WEPS exe parameter")) {
                    setConfigData(WepsCmdLine, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("Output filename")) {
                    setConfigData(WepsOutputFile, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("SMTP_host")) {
                    // Mail settings are trimmed before storing, unlike the paths and command lines
                    // above.
                    setConfigData(SMTPaddress, s.substring(s.indexOf('=') + 1).trim());
                } else if (s.substring(0, s.indexOf('=')).equals("Dest_email")) {
                    setConfigData(EmailHelp,   s.substring(s.indexOf('=') + 1).trim());
                } else if (s.substring(0, s.indexOf('=')).equals("Dest_bug_email")) {
                    setConfigData(EmailBug,    s.substring(s.indexOf('=') + 1).trim());
                } else if (s.substring(0, s.indexOf('=')).equals("SenderEmail")) {
                    setConfigData(EmailSender, s.substring(s.indexOf('=') + 1).trim());
                } else if (s.substring(0, s.indexOf('=')).equals("management template")) {
                    setConfigData(ManageTemplatePath, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("management skeleton")) {
                    setConfigData(ManageSkeletonPath, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("cropdb")) {
                    setConfigData(CropDatabase, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("manoperdb")) {
                    setConfigData(ManualOperationsDatabase, s.substring(s.indexOf('=') + 1));
                } else if (s.substring(0, s.indexOf('=')).equals("soil database")) {
                    setConfigData(SoilDatabasePath, s.substring(s.indexOf('=') + 1));
                } else {
                    // An unknown key is only reported on standard output; the line is otherwise
                    // ignored and reading goes on.
                    System.out.println("ConfigData:readConfig: Setup string not recognized= " + s);
                }
            }
        } catch (IOException e) {
            System.err.println("ConfigData: " + e);
        }
    }
    
    /**
     * Pushes stored location values into the location panel of Global.mainFrame and runs its
     * handlers with null events as if the user had entered them. It then applies the hide-scale
     * and hide-lon/lat flags. It needs the static main frame and its panel to exist already.
     */
    public void itemsRemovedFromReadConfig() {
        
        WepsLt mainFrame = Global.mainFrame;
        Location locPanel = mainFrame.locationPanel;
        
        // The text fields are filled before lonTF_EnterHit runs so the handler sees the stored
        // coordinates.
        locPanel.lonTF.setText(getConfigData(Longitude));
        locPanel.latTF.setText(getConfigData(Latitude));
        locPanel.lonTF_EnterHit(null);
        
        // Stations are selected from their stored text before the change handlers run, so the
        // handlers act on the restored selection.
        locPanel.cliChoice.select(getConfigData(CliStationIdx)); 
        locPanel.windChoice.select(getConfigData(WindStationIdx));
        locPanel.cliChoice_ItemStateChanged(null);
        locPanel.windChoice_ItemStateChanged(null);
        
        mainFrame.setHideScale(
                getConfigDataAsBoolean(ConfigData.HideScale));
        locPanel.setHideLonLat(
                getConfigDataAsBoolean(ConfigData.HideLonLat));
    }

    /**
     * Works in the reverse direction of itemsRemovedFromReadConfig: copies the panel's coordinates
     * and station numbers into the store exactly as shown, so a following writeConfig saves what
     * is on screen. A changed value marks global data as changed, but none of these four slots
     * fires an event.
     */
    public void grabAndSetLatLong() {
        
        WepsLt mainFrame = Global.mainFrame;
        Location locPanel = mainFrame.locationPanel;
        
        String lonStr = locPanel.lonTF.getText();
        String latStr = locPanel.latTF.getText();
                
        String windStationStr = locPanel.getCurrentWindStationNumber();
        String cliStationStr = locPanel.getCurrentCliStationNumber();

        // Write the current configuration data
        setConfigData(Longitude, lonStr);
        setConfigData(Latitude, latStr);
        setConfigData(CliStationIdx, cliStationStr);
        setConfigData(WindStationIdx, windStationStr);
    }


    /**
     * Writes one key=value line per saved slot, using the keys readConfig recognises, so a saved
     * file reads back into the same slots. Values pass through getConfigData, so the distance
     * limit is written rounded to one decimal, e.g. a stored "123.456" is saved as "123.5".
     */
    public void writeConfig() {
        try {
            PrintWriter out =
                    new PrintWriter(new BufferedWriter(new FileWriter("cfg/weps.cfg")));

            // "1" is written as US and anything else as SI, matching the reset-then-test logic in
            // readConfig.
            if (getConfigData(MeasurementUnits).equals("1"))
                out.println("measurement=US");
            else
                out.println("measurement=SI");
            out.println("map distance limit=" + getConfigData(DistanceLimit));
            // Only the plural key is written, so the older "simulation period" form is read but
            // never produced.
            out.println("simulation periods=" + getConfigData(SimulationPeriods));
            // Written as words rather than true/false because readConfig tests the text for
            // "cycles".
            if (getConfigDataAsBoolean(SimPeriodBasis))
                out.println("simulation basis=years");
            else out.println("simulation basis=cycles");
            out.println("output options=" + getConfigData(OutputDisplayFlags));
            out.println("longitude=" + getConfigData(Longitude));
            out.println("latitude=" + getConfigData(Latitude));
            out.println("cligenStationIdx=" + getConfigData(CliStationIdx));
            out.println("windgenStationIdx=" + getConfigData(WindStationIdx));
            // Written as the stored "true"/"false" text, which readConfig compares against "true".
            out.println("hideScale=" + getConfigData(HideScale));
            out.println("hideLonLat=" + getConfigData(HideLonLat));
            out.println("hideLength=" + getConfigData(HideLength));

            out.println("windgen generator="     + getConfigData(WindGenExec));
            out.println("windgen cmdline="       + getConfigData(WindGenCmdLine));
            out.println("cligen generator="      + getConfigData(CliGenExec));
            out.println("cligen cmdline="        + getConfigData(CliGenCmdLine));
            out.println("WEPS exe="              + getConfigData(WepsExec));
            out.println("WEPS exe parameter="    + getConfigData(WepsCmdLine));
            out.println("Output filename="       + getConfigData(WepsOutputFile));
            out.println("SenderEmail="           + getConfigData(EmailSender));
            out.println("SMTP_host="             + getConfigData(SMTPaddress));
            out.println("Dest_email="            + getConfigData(EmailHelp));
            out.println("Dest_bug_email="        + getConfigData(EmailBug));
            out.println("management template="    + getConfigData(ManageTemplatePath));
            out.println("management skeleton="   + getConfigData(ManageSkeletonPath));
            out.println("cropdb="                + getConfigData(CropDatabase));
            out.println("manoperdb="             + getConfigData(ManualOperationsDatabase));
            out.println("soil database="         + getConfigData(SoilDatabasePath));

            // Closing flushes the buffer; PrintWriter records write errors instead of throwing, so
            // only opening the file can reach the catch.
            out.close();

        } catch (IOException e) {
            System.err.println("ConfigData: " + e);
        }
    }
    
    public Vector getHideGroups(){
        return hideGroups;
    }
    private void setHideGroups(Vector hideGroups){
        this.hideGroups = hideGroups;
    }

    /**
     * Collects the text between the first '=' and the first ';' on each line starting with
     * "columngroup", e.g. "columngroup=Erosion;x" gives "Erosion". Any exception, such as a
     * missing file or a line without ';', ends reading, prints a stack trace and returns the names
     * gathered so far, possibly none.
     */
    private String[] readOptionNames() {
        Vector vectNames = new Vector();
        String s;
        int count = 0;
        
        try {
            BufferedReader br = new BufferedReader( new FileReader("cfg/output.cfg") );

            while ( (s = br.readLine()) != null ) {
                if ( s.startsWith("columngroup") ) {
                    vectNames.addElement( s.substring(s.indexOf('=')+1, s.indexOf(';')) );
                    count++;
                } // end if
            } // end while

            br.close();

        } catch ( Exception e ) {
            e.printStackTrace();  //Print the exception that occurred
        } // end try/catch

        // count always equals vectNames.size(), because it is incremented only after addElement
        // succeeds.
        String[] tempStrings = new String[count];
        for (int i =0; i<count; i++){
            tempStrings[i] = new String((String)vectNames.elementAt(i));
        }//end for
        
        return tempStrings;
    } // end readOptionNames

	
    /**
     * When selected already has at least one character per name, it is returned unchanged, even if
     * it is longer.
     */
    private String matchOptionInformation(String[] names, String selected) {
        if (names.length > selected.length()) {
            // If selected is shorter than names due to new selections being
            // added into file, then right pad selected with 1's (turn on all new options)
            System.out.println("OK We have a little problem...");
            selected = selected.concat("1111111");
            selected = selected.substring(0, names.length); //cut off extras for now
        };

        return selected;
    }

    /**
     * Builds one checkbox per group name, labelled with that name and ticked when its flag is '1'.
     * The first checkbox is disabled, so the user cannot toggle the first group.
     */
    public JCheckBox[] getOutputCheckBoxes() {
        /*
         * get and translate the data that is used within
         */
        // Go back and re-write this function so that it is not dependant on config file being "just right"
        int count = optionNames.length;

        JCheckBox tj[] = new JCheckBox[count];
        for (int i = 0; i < count; i++) {
            tj[i] = getConfigOutputDataAsJCB(i);
        }
        tj[0].setEnabled(false); 
        return tj;
    } // getOutputCheckBoxes

    /**
     * Returns the names whose flag is '1', in flag order; e.g. flags "101" with names A, B, C give
     * {A, C}. Any character other than '1' leaves that name out.
     */
    public String[] getOutputTabs() {
        /*
         * get and translate the data that is used within
         */
        // Go back and re-write this function so that it is not dependant on config file being "just right"

        Vector selectedIdx = new Vector();
        String tabOptions = getConfigData(OutputDisplayFlags);

        int count = 0;
        for (int i=0; i<tabOptions.length(); i++) {
            if (tabOptions.charAt(i)=='1') {
                selectedIdx.addElement(new Integer(i));
                count += 1;
            }
        }

        String[] selectedOptions = new String[count];
        for (int i=0; i<selectedIdx.size(); i++) {
            selectedOptions[i] = optionNames[((Integer)selectedIdx.elementAt(i)).intValue()];
        }

        return selectedOptions;
    } // getOutputTabs

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changes.removePropertyChangeListener(l);
    }

    /**
     * The central setter: only a value that differs from the stored one is stored, marks global
     * data as changed and fires its slot's event, so repeating a value does nothing in this first
     * part. newData must not be null, since equals is called on it.
     */
    public void setConfigData(int itemName, String newData) {


        if (!newData.equals(storedData[itemName])) {
		  storedData[itemName] = newData;
		  Global.setDataChanged(true);
          switch (itemName) {
             case MeasurementUnits:
                 // The event carries the value as an Integer, so MeasurementUnits must hold
                 // integer text or getConfigDataAsInt throws NumberFormatException.
                 changes.firePropertyChange("measurement", null,
                                             new Integer(getConfigDataAsInt(MeasurementUnits)));
                 break;
             case DistanceLimit:
                 // Both values are null, which PropertyChangeSupport still fires; listeners must
                 // fetch the new limit themselves.
                 changes.firePropertyChange("map", null, null);
                 break;
             case SimulationPeriods:
                 changes.firePropertyChange("simulation periods", null, newData);
                 break;
             case SimPeriodBasis:
                 changes.firePropertyChange("simulation basis", null, newData);
                 break;
             case ManageTemplatePath:
                 changes.firePropertyChange("manageTemplatePath", null, newData);
                 break;
             case SoilDatabasePath:
                 changes.firePropertyChange("soilDatabasePath", null, newData);
                 break;
             case SubmodelOutputFlags:
                 changes.firePropertyChange("submodelOutput", null, newData);
                 break;
             case SubmodelDebugFlags:
                 changes.firePropertyChange("debugOutput", null, newData);
                 break;
          }
        }
        // This switch runs even when the value did not change, so setting a developer use flag to
        // "true" again fires its event again. The old-value slot of the event carries the matching
        // file name, so that name should be set before the flag. Setting a flag to "false" fires
        // nothing.
        switch (itemName){
             case DevCligenFileUse:
                 if (newData.equals("true")){
                     changes.firePropertyChange("DevCligenFileUse", getConfigData(DevCligenFileName), newData);
                 }
          break;   
          
             case DevWindgenFileUse:
                 if (newData.equals("true")){
                     changes.firePropertyChange("DevWindgenFileUse", getConfigData(DevWindgenFileName), newData);
                 }
          break;
          
             case DevWindgenFileUse2:
                 if (newData.equals("true")){
                     changes.firePropertyChange("DevWindgenFileUse2", getConfigData(DevWindgenFileName2), newData);
                 }
          break;
        }
    } // setConfigData

    /**
     * The int, boolean and double overloads only convert to text and delegate, e.g. 5 becomes "5"
     * and true becomes "true".
     */
    public void setConfigData(int itemName, int newData) {
        setConfigData(itemName, new Integer(newData).toString());
    } // setConfigData

    public void setConfigData(int itemName, boolean newData) {
        setConfigData(itemName, new Boolean(newData).toString());
    } // setConfigData

    public void setConfigData(int itemName, double newData) {
        setConfigData(itemName, new Double(newData).toString());
    } // setConfigData

    /**
     * Returns the stored text, except for DistanceLimit, which is parsed and reformatted to one
     * decimal on every read, e.g. "200" comes back as "200.0". Non-numeric text in that slot makes
     * this throw NumberFormatException.
     */
    public String getConfigData(int itemName) {
        String temp = storedData[itemName];
        switch (itemName) {
            case DistanceLimit:
                temp = convertDistanceToCurrentUnits(temp);
                break;
        }
        return temp;
    } // getConfigData

    /**
     * Uses DecimalFormat's default half-even rounding, e.g. 123.456 becomes "123.5".
     */
    private String convertDistanceToCurrentUnits(String tempDistLimit) {
        DecimalFormat df = getConfigDataFormat(DistanceLimit);
        return df.format(new Double(tempDistLimit).doubleValue());
    } // convertDistanceToCurrentUnits

    /**
     * Parses the text from getConfigData; text that is not a valid integer throws
     * NumberFormatException.
     */
    public int getConfigDataAsInt(int itemName) {
        String temp = getConfigData(itemName);
        return new Integer(temp).intValue();
    } // getConfigDataAsInt

    public double getConfigDataAsDouble(int itemName) {
        String temp = getConfigData(itemName);
        return new Double(temp).doubleValue();
    } // getConfigDataAsDouble

    /**
     * Formats with a pattern the caller supplies instead of the slot's own, e.g. passing
     * getConfigDataFormat(Longitude) gives "100.56" for the default longitude.
     */
    public String getConfigDataAsDoubleDF(int itemName, DecimalFormat df) {
        String temp = getConfigData(itemName);
        return df.format(new Double(temp).doubleValue());
    } // getConfigDataAsDoubleDF

    /**
     * Never throws: "true" in any letter case gives true, and every other text gives false.
     */
    public boolean getConfigDataAsBoolean(int itemName) {
        String temp = getConfigData(itemName);
        return new Boolean(temp).booleanValue();
    } // getConfigDataAsBoolean

    /**
     * Longitude and latitude get two decimals; DistanceLimit and every other slot get one. New
     * formatters are built on each call, so a caller may change the returned one without affecting
     * others.
     */
    public DecimalFormat getConfigDataFormat(int itemName) {
        DecimalFormat df1 = new DecimalFormat("0.0");
        DecimalFormat df2 = new DecimalFormat("0.00");

        DecimalFormat temp = df1;
        switch (itemName) {
            case DistanceLimit:
               temp = df1;
               break;
            case Longitude:
                temp = df2;
                break;
            case Latitude:
                temp = df2;
                break;
        }
        return temp;
    } // getConfigDataFormat

    /**
     * Builds the checkbox for one group, ticked when the flag at index is '1'. index must be below
     * both the flag string length and the number of names, or charAt or the array access throws.
     * Index 0 is disabled.
     */
    public JCheckBox getConfigOutputDataAsJCB(int index) {
        /*
         * get and translate the data that is used within
         */
        // Go back and re-write this function so that it is not dependent on config file being "just right"
        String tempAllOutButtonStatus = getConfigData(OutputDisplayFlags);
        boolean thisSelected = (tempAllOutButtonStatus.charAt(index) == '1');
        
        JCheckBox tempCB = new JCheckBox(optionNames[index], thisSelected);
        tempCB.setEnabled(true);
        if (index==0) 
            tempCB.setEnabled(false); 
        return tempCB;
    } // getConfigOutputDataAsJCB
    
  
}
