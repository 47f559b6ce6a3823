/*
 * Holds the values of a simulation run file as a fixed array of strings, one slot per value line
 * in the order the file stores them, with named getters and setters that map onto slot numbers.
 * The setters store through setString, which raises the global changed flag only when a slot
 * really changes. readRunFile fills the slots from a text file by skipping blank and comment
 * lines, and writeRunFile writes them back in the same slot order under its own comment headers,
 * so the two must keep one layout. Setting the management file also scans that file for the
 * rotation length. The class updates file names and output codes from property events sent by
 * other panels, and fires its own region event when the angle changes.
 */
package weps;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class RunFileData  implements AccStrArr,AccSitInf,AccRegInf,
        PropertyChangeListener {
    /**
     * Slots 0 to 32 hold the fixed values and the barrier count, and each barrier takes a block of
     * six slots from 33 onward, so 57 slots leave room for barrier blocks 0 to 3.
     */
    static final int size=57;

    /**
     * Every slot is a string even when it holds a number; parsing happens only where a value is
     * used, as in setRegionAngle and writeRunFile.
     */
    String[] data; 
    WepsLt wepslt;
    /**
     * Starts at 5, matching the year in the default end date "31 12 5"; setManageFile overwrites
     * it directly from a management file, while setRotationYears also rewrites the end date.
     */
    int rotationYears=5;

    RunFileData(WepsLt mainFrame){
        wepslt=mainFrame;
        data=new String[size]; 
        // Every slot starts as an empty string so getters and setString never meet a null before
        // defaults or a file fill them.
        for (int i=0;i<size;i++) data[i]=(new String()); 
        // Without a main frame the slots stay empty and no defaults are set; readRunFile then
        // restores the changed flag instead of calling back the frame.
        if (wepslt==null) return;
        // Defaults go through the setters, so each differs from the empty string and raises the
        // global changed flag, and setters with side effects run here too: setRegionAngle fires an
        // ANGLE event, and setManageFile gets "null.man", which skips the file scan.
        setUserName("Wind E. Rosion");
        setSimuId("Agronomy Farm 111");
        setSiteLocation("Riley,KS");
        setLatitude("32.45");
        setLongitude("86.67");
        setElevation("200.0");
        setCligenStation("MONTGOMERY WB AP");
        setWindgenStation("MONTGOMERY");
        setStartDate("01 01 0001");
        setEndDate("31 12 5");
        setTimeSteps("24");
        setCliGen("cli_gen.cli");
        setWinGen("win_gen.win");
        setSubDaily("none");
      
        setInitFieldCondition("null.ifc");
        setManageFile("null.man");
        // The output file name comes from the global configuration rather than a literal default.
        setOutputFile(Global.configData.getConfigData(ConfigData.WepsOutputFile));
        System.out.println("RunFileData: constructor: "+
                Global.configData.getConfigData(ConfigData.WepsOutputFile));
        setReportForm("0 0 0 0 0 0");
        setOutputPeriod("2");
        setSubmodelOutput("0 0 0 0 0 0");
        setDebugOutput("0 0 0 0 0");
        setRegionAngle("0");
        // setSimPoint1 and setSimPoint2 also copy their point into the accounting and subregion
        // corners, so the order of the calls below matters: setSubPoint2 later replaces "1500.0
        // 1500.0" with "100.0 100.0" for the subregion, while the accounting corners are set again
        // to the same values.
        setSimPoint1("0.0 0.0");
        setSimPoint2("1500.0 1500.0");
        setScales("10.0 0.25");
        setAccNo("1");
        setAccPoint1("0.0 0.0");
        setAccPoint2("1500.0 1500.0");
        setSubregionNo("1");
        setSubPoint1("0.0 0.0");
        setSubPoint2("100.0 100.0");
        setAverageSlope("0.50");
        setBarrierNo("0");
        // Only barrier block 0 gets defaults here; its type slot stays empty, and blocks 1 to 3
        // stay empty strings until set.
        setBarPoint1(0,"0.0 0.0");
        setBarPoint2(0,"0.0 0.0");
        setBarHeight(0,"0.0");
        setBarWidth(0,"0.0");
        setBarPorosity(0,"0.0");
    }
    /**
     * The index must lie in 0 to 56; the named getters below only fix the slot number.
     */
    public String getString(int index){
        return data[index]; }
    public void setString(int index,String newData){
        // Comparing first means storing a value equal to the current one leaves the global changed
        // flag untouched; newData must not be null because equals is called on it.
        if (!newData.equals(data[index])) {
            
            data[index]=newData;
            Global.setDataChanged(true);}
    }
    public int getSize(){ return size;}
    public String getUserName(){ return getString(0); }
    public void setUserName(String newName){ setString(0,newName);}
    public String getSimuId(){ return getString(1); }
    public void setSimuId(String newId){ setString(1,newId);}
    public String getSiteLocation(){ return getString(2); }
    public void setSiteLocation(String newSiteLocation){ 
    setString(2,newSiteLocation);}
    public String getLatitude(){ return getString(3);};
    public void setLatitude(String newLatitude){ setString(3,newLatitude); }
    public String getLongitude(){ return getString(4);};
    public void setLongitude(String newLongitude) { 
        // store the longitude without a leading minus sign
        if(newLongitude.charAt(0)=='-') newLongitude=newLongitude.substring(1);
        setString(4,newLongitude);
    }
    public String getElevation(){ return getString(5);};
    public void setElevation(String newElevation){ setString(5,newElevation);}
    public String getCligenStation(){ return getString(6);}
    public void setCligenStation(String newCligenStation){ 
        setString(6,newCligenStation);}
    public String getWindgenStation(){ return getString(7);}
    public void setWindgenStation(String newWindgenStation){ 
        setString(7,newWindgenStation);}
    public void setStartDate(String newStartDate){ setString(8,newStartDate);}
    public String getEndDate(){ return getString(9); };
    public void setEndDate(String newEndDate){ 
        System.out.println("RunFileData::setEndDate: "+newEndDate);
        setString(9,newEndDate);
    }
    public void setTimeSteps(String newTimeSteps){ setString(10,newTimeSteps);}
    public String getCliGen(){ return getString(11);}
    public void setCliGen(String newCliGen){ setString(11,newCliGen);}
    public String getWinGen(){ return getString(12);}
    public void setWinGen(String newWinGen){ setString(12,newWinGen);}
    public void setSubDaily(String newSubDaily){ setString(13,newSubDaily);}
    public String getInitFieldCondition(){ return getString(14);}
    public void setInitFieldCondition(String newInitFieldCondition){ 
        setString(14,newInitFieldCondition);
    }
    public String getManageFile(){ return getString(15);}
    /**
     * Stores the name first, then reads the rotation length from the file; rotationYears is
     * assigned directly, so unlike setRotationYears the end date is not rewritten here.
     */
    public void setManageFile(String newManageFile){ 
        setString(15,newManageFile);
        
        try {

            // "null.man" marks no management file, so there is nothing to scan and rotationYears
            // keeps its current value.
            if (newManageFile.equals("null.man")) return;
   System.out.println(    Global.getCurrentDir()+"_________________________");
            // The file is looked up under the "default/" folder of the current directory, not by
            // the stored name alone.
            BufferedReader in= new BufferedReader(new FileReader(
                    Global.getCurrentDir() +   "default/" +
                    newManageFile));
            String s;
            while ((s = in.readLine())!= null) {
                if (s.startsWith("*START")){
                    // The number is the trimmed text between the first and last space of the
                    // *START line; for a line "*START 3 x" that gives "3", so rotationYears
                    // becomes 3. Only the first *START line counts because the loop breaks after
                    // it. If no line starts with *START, or reading or parsing throws,
                    // rotationYears keeps its earlier value and any exception is printed.
                    rotationYears=new Integer(s.substring(s.indexOf(' ')+1,
                            s.lastIndexOf(' ')).trim()
                            ).intValue();
                    System.out.println("RunFileData::setMangeFile: rotationYears = "+
                            rotationYears); 
                    break;}
            }
            in.close();
        } catch (Exception e) {e.printStackTrace();}
        
           }
    public void setOutputFile(String newOutputFile){ setString(16,newOutputFile);}
    public String getReportForm() { return getString(17); }
    public void setReportForm(String newReportForm){ setString(17,newReportForm);}
    public String getOutputPeriod() { return getString(18); };
    public void setOutputPeriod(String newOutputPeriod) { 
        setString(18,newOutputPeriod); };
    public String getSubmodelOutput() { return getString(19); }
    public void setSubmodelOutput(String newSubmodelOutput){
        setString(19,newSubmodelOutput);}
    public void setDebugOutput(String newDebugOutput){
        setString(20,newDebugOutput);}
    
    
    /**
     * Listeners for this object's region events, apart from the events it receives through
     * propertyChange. Field initialisers run before the constructor body, so setRegionAngle("0")
     * in the constructor already finds an empty list here.
     */
    Vector RegPropertyChangeListeners = new Vector();

    public void addRegPropertyChangeListener(PropertyChangeListener l) {
        RegPropertyChangeListeners.addElement(l);
    }

    public void removeRegPropertyChangeListener(PropertyChangeListener l) {
        RegPropertyChangeListeners.removeElement(l);
    }

    /**
     * Each listener gets the same event, in registration order, on the calling thread.
     */
    private void fireRegPropertyChange(String propertyName, Object oldValue, 
            Object newValue) {
        PropertyChangeEvent pce = null;

            pce = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

        Vector l;
        synchronized(this) {
            // Dispatching over a copy lets a listener add or remove listeners during the call
            // without disturbing the loop.
            l = (Vector)RegPropertyChangeListeners.clone();
        }
        for (int i=0; i<l.size(); i++) {
            PropertyChangeListener pcl = (PropertyChangeListener) l.elementAt(i);
            pcl.propertyChange(pce);
        }
    }
    
    public String getRegionAngle() { return getString(21); }
    public void setRegionAngle(String newRegionAngle){
        // newRegionAngle must be an integer string, or the Integer constructor throws before
        // anything is fired or stored; for example "-30" becomes 330 and "45" stays 45.
        int angle=new Integer(newRegionAngle).intValue();
        if (angle<0) angle=360+angle; //make sure angle is not negative
        // Listeners receive the raw text, not the normalised angle, and are told before slot 21
        // changes, so a listener calling getRegionAngle still sees the previous value; the old
        // value is passed as null.
        fireRegPropertyChange("ANGLE",null,newRegionAngle);
        setString(21,(new Integer(angle)).toString());
    }
    public String getSimPoint1(){ return getString(22); }
    /**
     * A new simulation corner also becomes the corner of the accounting region and the subregion,
     * so different corners there must be set after this call.
     */
    public void setSimPoint1(String newSimPoint1){
            setString(22,newSimPoint1);
            setAccPoint1(newSimPoint1);
            setSubPoint1(newSimPoint1);
    }
    public String getSimPoint2(){ return getString(23); }
    /**
     * Same copying as setSimPoint1, for the second corner of all three regions.
     */
    public void setSimPoint2(String newSimPoint2){
        setString(23,newSimPoint2);
        setAccPoint2(newSimPoint2);
        setSubPoint2(newSimPoint2);
    }
    
    public String getScales(){
        return getString(24);
    }
    public void setScales(String newScales){
        setString(24,newScales);
    }
    public void setAccNo(String newAccNo){setString(25,newAccNo);}
    public void setAccPoint1(String newAccPoint1){
        setString(26,newAccPoint1);
    }
    public void setAccPoint2(String newAccPoint2){
        setString(27,newAccPoint2);
    }
    public void setSubregionNo(String newSubregionNo){
        setString(28,newSubregionNo);}
    public void setSubPoint1(String newSubPoint1){
        setString(29,newSubPoint1);}
    public void setSubPoint2(String newSubPoint2){
        setString(30,newSubPoint2);}
    public void setAverageSlope(String newAverageSlope){
        setString(31,newAverageSlope);
    }
    public String getBarrierNo(){ return getString(32); }
    public void setBarrierNo(String newBarrierNo){
        setString(32,newBarrierNo);
    }
    /**
     * Each barrier block holds point 1, point 2, type, height, width and porosity in that order;
     * barrier 2's height, for example, is at 36+2*6=48. Indexes above 3 fall past slot 56.
     */
    public String getBarPoint1(int index){
        return getString(33+index*6);
    }
    public void setBarPoint1(int index,String newBarPoint1){ 
        setString(33+index*6,newBarPoint1);}
    public String getBarPoint2(int index){
        return getString(34+index*6);
    }
    public void setBarPoint2(int index,String newBarPoint2){ 
        setString(34+index*6,newBarPoint2);}
    public String getBarType(int index){
        return getString(35+index*6);
    }
    public void setBarType(int index,String newBarType){
        setString(35+index*6,newBarType);}
    public String getBarHeight(int index){
        return getString(36+index*6);
    }
    public void setBarHeight(int index,String newBarHeight){
        setString(36+index*6,newBarHeight);}
    public String getBarWidth(int index){
        return getString(37+index*6);
    }
    public void setBarWidth(int index,String newBarWidth){
        setString(37+index*6,newBarWidth);}
    public String getBarPorosity(int index){
        return getString(38+index*6);
    }
    public void setBarPorosity(int index,String newBarPorosity){
        setString(38+index*6,newBarPorosity);} 
    /**
     * Removes a barrier by moving the last one into its place, so barrier order is not kept: with
     * three barriers, removing index 0 lowers the count to 2 and copies block 2 into block 0. The
     * vacated last block keeps its old strings, which writeRunFile does not write because it
     * writes only as many blocks as the count gives.
     */
    public void removeBar(int index) {
        // The barrier count held in DrawPanel is decremented first, and its new value serves both
        // as the stored count and as the index of the last block.
        int newBarNo=--DrawPanel.windBarrierNo; 
        setBarrierNo(new Integer(newBarNo).toString()); 
        setBarPoint1(index,getBarPoint1(newBarNo));
        setBarPoint2(index,getBarPoint2(newBarNo));
        setBarType(index,getBarType(newBarNo));
        setBarWidth(index,getBarWidth(newBarNo));
        setBarHeight(index,getBarHeight(newBarNo));
        setBarPorosity(index,getBarPorosity(newBarNo));
    }
    /**
     * Replaces the array with a new one whose slots are all null until refilled.
     */
    public void clearRunFile() { 
        data=new String[size]; 
    }
    
    /**
     * Reads a run file in the layout writeRunFile produces. Each non-blank line not starting with
     * '#' goes, trimmed, straight into the next slot, bypassing setString, so those slots raise no
     * changed flag and skip setter logic such as dropping the longitude sign. When slot 32 is
     * reached the barrier count is read, its blocks follow, and then reading stops.
     */
    public void readRunFile(String fileName,boolean needManFile){ 
        // The barrier setters do raise the changed flag, so the flag is saved here and put back at
        // the end when there is no main frame.
        boolean tempStatus=Global.isDataChanged(); //for not to be ovewritten 
        try {
            BufferedReader in= new BufferedReader(new FileReader(fileName));
            String s;
            int count=0;
            while ((s = in.readLine())!= null && count < size) {
                if (s.length()==0 || s.charAt(0)=='#') continue;
                // Slot 32 is handled apart because a variable number of barrier blocks follows it;
                // count is not advanced there.
                if (count!=32) data[count++]=s.trim();
                else {
                    int i=0;
                    int barrierNo=new Integer(s.trim()).intValue();
                    setBarrierNo(s.trim());
                    // A count of 0 still reads one block, matching the zero placeholder barrier
                    // writeRunFile writes when there are none; the stored count stays as read.
                    if (barrierNo==0) barrierNo=1; //for load default barrier 
                    while (true)
                        if (i==barrierNo) break;
                        else {
                            String temp;
                            // Each barrier value is the next line that is neither blank nor a
                            // comment, read in block order: point 1, point 2, type, height, width,
                            // porosity.
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarPoint1(i,temp.trim());
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarPoint2(i,temp.trim());
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarType(i,temp.trim());
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarHeight(i,temp.trim());
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarWidth(i,temp.trim());
                            while ((temp=in.readLine()).length()==0 || 
                                    temp.charAt(0)=='#');
                            setBarPorosity(i,temp.trim());
                            i++;}                    
                        // Setting count to size ends the outer loop, so lines after the barrier
                        // blocks are not read.
                        count=size;
                } 
            } 
            in.close();
            // Calling setManageFile with the name just loaded rescans that file so rotationYears
            // matches the new run file.
            if (needManFile)//new .man is read after .run
                setManageFile(getManageFile());
            } catch (IOException e) {
                System.err.println("RunFileData: "+e);
            }
            System.out.println("RunFileData::readRunFile: cliengStation="+
                getCligenStation());
            // With a main frame the frame is notified and the saved flag is not restored; without
            // one the flag returns to its value before reading.
            if (wepslt!=null) { 
                wepslt.runFileDataChangeCountry();
}
            else Global.setDataChanged(tempStatus);

    System.out.println("angle="+data[21]);
    }

    /**
     * Writes all slots to default/weps.run under the current directory, each under its comment
     * header. count walks the array from 0, so the order of the println calls must match the slot
     * layout used by readRunFile and the setters. IO errors are printed and the method returns.
     */
    public void writeRunFile() {
        try {
            PrintWriter out= new PrintWriter(new BufferedWriter(new FileWriter(Global.getCurrentDir()+"default/weps.run")));
            int count=0;
            out.println("#---------------------- WEPS SIMULATION RUN FILE ----------------");
            out.println("#");
            out.println("#");
            out.println("#"+" --USER INFORMATION");
            out.println("#"+"   User name:");
            out.println("      "+data[count++]);
            out.println("#"+"   Simulation ID:");
            out.println("      "+data[count++]);
            out.println("#"+"   Site location:");
            out.println("      "+data[count++]);
            out.println("#");
            out.println("#"+" --SITE INFORMATION");
            out.println("#"+"    Site Latitude (decimal degrees):");
            out.println("                    "+data[count++]);
            out.println("#"+"    Site Longitude (decimal degrees):");
            out.println("                    "+data[count++]);
            out.println("#"+"    Site Elevation:");
            out.println("                     "+data[count++]);
            out.println("#"+"    Cligen Station:");
            out.println("                     "+data[count++]);
            out.println("#"+"    Windgen Station:");
            out.println("                     "+data[count++]);
            out.println("#");
            out.println("#"+" --SIMULATION PERIOD");
            out.println("#"+"    Start date:  day  month  year");
            out.println("                   "+data[count++]);
            out.println("#"+"    End date:    day  month  year");
            out.println("                   "+data[count++]);
            out.println("#"+"    Number of time steps per day for wind speed distribution");
            out.println("                   "+data[count++]);
            out.println("#");
            out.println("#"+" --RUN FILES (INPUT)");
            out.println("#"+"     CLIGEN file:");
            out.println(data[count++]);
            out.println("#"+"     WINDGEN file:");
            out.println(data[count++]);
            out.println("#"+"     sub-daily wind file (for 'real' data):");
            out.println("#"+"       * if entire sub-daily data set is to be");
            out.println("#"+"         generated - enter 'none'");
            out.println(data[count++]);
            out.println("#"+"     Initial Field Conditions file:");
            out.println(data[count++]);
            out.println("#"+"     MANAGEMENT (TILLAGE) file:");
            out.println(data[count++]);
            out.println("#"+"  WEPS OUTPUT OPTIONS");
            out.println("#"+"     General report");
            out.println("#"+"       Filename:");
            out.println(data[count++]);
            out.println("#"+"    General report forms - enter 1 for output, 0 for none");
            out.println("#"+"      Client  I/O  Weather  Sim Region  Manage  Erosion");
            out.println("#"+"      ------  ---  -------  ----------  ------  -------");
            out.println("          "+data[count++]);
            out.println("#"+"    enter code number for frequency of Period output for general report");
            out.println("#"+"    note that yearly and simulation summaies are always output");
            out.println("#"+"    1 = daily, 2 = weekly, 3 = biweekly, 4 = monthly");
            out.println("       "+data[count++]);
            out.println("#"+" -- Submodel Output");
            out.println("#"+"     Detailed submodel outputs - enter code # for output, 0 for none");
            out.println("#"+"       Code:    HYDRO    SOIL    MANAGE    CROP    DECOMP    EROSION");
            out.println("                   "+data[count++]);
            out.println("#"+" -- Debug Output");
            out.println("#"+"     Generate debug file - enter 1 for output, 0 for none");
            out.println("#"+"     file name will have the format '*bug.out'  (eg. hdbug.out for HYDRO)");
            out.println("#"+"     note - no debug output for MANAGEMENT or EROSION for this release");
            out.println("#"+"                HYDRO    SOIL      CROP    DECOMP    MANAGE");
            out.println("                  "+data[count++]);
            out.println("#");
            out.println("#"+" --SIMULATION REGION INFORMATION");
            out.println("#"+"    Simulation region angle clockwise from North:");
            out.println("                       "+data[count++]);
            out.println("#"+"    Simulation region coordinates (meters)");
            out.println("#"+"          point 1:   x          y");
            out.println("                     "+data[count++]);
            out.println("#"+"          point 2:   x          y");
            out.println("                   "+data[count++]);
            out.println("#"+"          scales: field-scale-factor    barrier-scale-factor  ");
            out.println("                    "+data[count++]);
            out.println("#");
            out.println("#"+"    No. accounting regions:");
            out.println("                             "+data[count++]);
            out.println("#");
            out.println("#"+"      ******** repeat for each accounting region *************");
            out.println("#"+"      ******** only one allowed for current release **********");
            out.println("#"+"    Accounting region 1:");
            out.println("#"+"            coordinates (meters)");
            out.println("#"+"               point 1:   x            y");
            out.println("                         "+data[count++]);
            out.println("#"+"               point 2:   x            y");
            out.println("                         "+data[count++]);
            out.println("#");
            out.println("#"+"    No. of subregions:");
            out.println("                       "+data[count++]);
            out.println("#");
            out.println("#"+"      ******** repeat for each subregion *********************");
            out.println("#"+"      ******** only one allowed for current release **********");
            out.println("#"+"    *Subregion 1:");
            out.println("#"+"           coordinates (meters)");
            out.println("#"+"               point 1:   x            y");
            out.println("                          "+data[count++]);
            out.println("#"+"               point 2:   x            y");
            out.println("                        "+data[count++]);
            out.println("#"+"     average slope:");
            out.println("                     "+data[count++]);
            out.println("#"+"     No. of barriers:");
            // The barrier count is parsed before printing because it decides how many six-slot
            // blocks follow; slot 32 must hold an integer string.
            int barrierNo=(new Integer(data[count])).intValue();
            out.println("                       "+data[count++]);
            out.println("#"+"     barrier endpoints (if none - all coordinates must = 0.0)");
            // With n barriers, blocks 0 to n-1 are written and numbered 1 to n in the headers; n
            // above 4 would run past slot 56.
            if (barrierNo!=0)
                for (int i=1;i<=barrierNo;i++){
                    out.println("#"+"     Barrier "+i+":");
                    out.println("#"+"           coordinates (meters)");
                    out.println("#"+"              point 1:     x            y");
                    out.println("                           "+data[count++]);
                    out.println("#"+"              point 2:     x            y");
                    out.println("                           "+data[count++]);
                    out.println("#"+"              type:");
                    out.println("               "+data[count++]);
                    out.println("#"+"              height (meters)");
                    out.println("               "+data[count++]);
                    out.println("#"+"              width (meters)");
                    out.println("               "+data[count++]);
                    out.println("#"+"              porosity (decimal fraction)");
                    out.println("               "+data[count++]);
                }
            else {
                // With no barriers a zero placeholder block with type "none" is written instead of
                // slot data, so the file still carries one block for readRunFile to consume.
                out.println("#"+"     Barrier 1:");
                out.println("#"+"           coordinates (meters)");
                out.println("#"+"              point 1:     x            y");
                out.println("                           0.0          0.0");
                out.println("#"+"              point 2:     x            y");
                out.println("                           0.0          0.0");
                out.println("#"+"              type:");
                out.println("               none");
                out.println("#"+"              height (meters)");
                out.println("               0.0");
                out.println("#"+"              width (meters)");
                out.println("               0.0");
                out.println("#"+"              porosity (decimal fraction)");
                out.println("               0.0");
            }
            // The soil series lines are comments, so readRunFile skips them.
            out.println("#"+"     soil series:");
            out.println("#"+"                Reading Silt Loam");
            out.println("#");
            out.println("#--------------- END OF SIMULATION RUN FILE ----------------");
            out.close();
        } catch (IOException e) {
            System.err.println("RunFileData: "+e);
        }
      
    }
    public int getRotationYears(){
        return rotationYears;
    }
    /**
     * Returns early when unchanged; otherwise the last space-separated field of the end date is
     * replaced by the total simulation years from the parameter panel, not by newRotationYears
     * itself. For "31 12 5" and a total of 10, the end date becomes "31 12 10".
     */
    public void setRotationYears(int newRotationYears){
        System.out.println("RunFileData::setRotationYears: "+newRotationYears);
        if (rotationYears==newRotationYears) return;
        rotationYears=newRotationYears;
        String endDate=getEndDate();
        String newEndDate=endDate.substring(0,endDate.lastIndexOf(' ')+1)+
            Global.getMainFrame().drawPanel.parameterPanel.getTotalSimYears();
        setEndDate(newEndDate);
    }

        /**
         * Handles events from other panels. For the three file-use properties a new value of
         * "true" means the old value carries the file name to use, and anything else restores the
         * default name "cli_gen.cli", "win_gen.win" or "none". The submodelOutput and debugOutput
         * events pass their new code string straight to the matching setter, and other property
         * names are ignored. The new value must be non-null for the file-use events since equals
         * is called on it.
         */
        public void propertyChange(PropertyChangeEvent evt) {
        System.out.println("RunFileData::propertyChange :"+
                    evt.getPropertyName()+"="+evt.getNewValue()+
                    "  was "+evt.getOldValue());
            
            if (evt.getPropertyName().equals("DevCligenFileUse"))
                if (evt.getNewValue().equals("true")) {
                    setCliGen((String)evt.getOldValue());
                    System.out.println("RunFileData::setCligen :"+
                            evt.getPropertyName()+"="+evt.getNewValue()+
                            "  was "+evt.getOldValue());
                }
                else
                    setCliGen("cli_gen.cli");
            else if (evt.getPropertyName().equals("DevWindgenFileUse"))
                if (evt.getNewValue().equals("true"))
                    setWinGen((String)evt.getOldValue());
                else setWinGen("win_gen.win");
            else if (evt.getPropertyName().equals("DevWindgenFileUse2"))
                if (evt.getNewValue().equals("true"))
                    setSubDaily((String)evt.getOldValue());
                else
                    setSubDaily("none");
            else if (evt.getPropertyName().equals("submodelOutput")) {                 
                System.out.println("RunFileData!!!!setSubmodelOutput :"+evt.getNewValue());
                setSubmodelOutput((String)evt.getNewValue());}
            else if (evt.getPropertyName().equals("debugOutput")) { 
               System.out.println("RunFileData!!!!setDebugOutput :"+evt.getNewValue());
                setDebugOutput((String)evt.getNewValue());
            }
            
    }

    
}
