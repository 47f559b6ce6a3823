/*
 * Shows a data file as a grid table in which each on-screen row is one record, using layout
 * settings from cfg/output.cfg. The constructor sizes the grid from the file's line count and
 * reads the decimal digits for each column. readOutputFile then parses the records: it relabels
 * dates and average rows, flips the sign of some columns and, when US units were turned on
 * beforehand, converts and formats every field through convertToUS and processData. setTitle fills
 * a project-details block, getCellComponent swaps brace-wrapped cells for compass images shifted
 * by setAngle, and helpAction pops up help for a cell.
 */
package weps;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridColResizeHandler;
import COM.neurondata.ui.grids.NdGridDimension;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import weps.CSHelp.HelpDelegator;
import weps.CSHelp.ShortHelpFrame;
import weps.CSHelp.ShortHelpWindow;

public class OutputTable extends ViewTable implements NdGridColResizeHandler,HelpDelegator{
	static final String[] month = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	static final String[] fullmonth = {"January","February","March","April","May","June","July","August",
											"September","October","November","December"};

	boolean USMeasurement = false;	//indicate if this is US measurement
	int angle = 0;

	/**
	 * Filled from the comma-separated "column.resolution" setting, one entry per column, and
	 * indexed by field position in processData; for example "0,2,3" gives column 2 three digits.
	 */
	int digits[];	//record the digit number of each column
	String dataFileName;

	/**
	 * Entries are data-row positions that do not include the header offset, and only dated rows
	 * are added. The vector is created in readOutputFile, so dispose and setDisplayFormat rely on
	 * that call having run.
	 */
	Vector detailsRows;		//this vector records the row number(0 based) of Date:xxx|... lines

	/**
	 * Set only at the start of convertToUS, which is processData's only caller, so processData
	 * never runs before it exists.
	 */
	NumberFormat nf;

	/**
	 * construtor
	 */
	public OutputTable(String dataFileName){
		super("cfg/output.cfg");

		this.dataFileName = dataFileName;
		setGridColResizable(true,this);
		// The rows are added before init and before the file is parsed, so readOutputFile can
		// label rows that already exist.
		int rowCount = getRowCount(dataFileName);
		addRows(0,rowCount,0);

		init();

		StringTokenizer st = new StringTokenizer(getConfigData("column.resolution"),",");
		int tokenNum = st.countTokens();

		digits = new int[tokenNum];

		for (int i=0;i<tokenNum;i++) {
			// A non-numeric entry in the setting throws NumberFormatException here and stops
			// construction.
			digits[i] = (new Integer(st.nextToken())).intValue();
		}
	}

	public void dispose() {
		super.dispose();

		detailsRows.removeAllElements();
		detailsRows = null;
	}

	/*	Count the data rows of the output file, i.e. its lines minus 13.
		This method will be called in constructor.
	*/
	private int getRowCount(String dataFileName) {
		String temp;
		int count = 0;
		try {
			BufferedReader br = new BufferedReader(new FileReader(dataFileName));
			while ((temp=br.readLine()) != null) {
				count ++;
			}
			br.close();
			// The subtraction and the final minus one happen only after a full read; for example,
			// a 113-line file gives 100 rows. If the open or a read fails, the stack trace is
			// printed and the count reached so far, minus one, is returned.
			count -= 12;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return count - 1;
	}

	/*	prefix the data with a column separator
	*/
	private String prefixSeparator(String dataStr) {
		return "|"+dataStr;
	}

	public void readOutputFile() {
		readOutputFile(dataFileName);
	}

	/*	Read output.dat to fill 'this' table
		Since 'this' table use a vertical header, while output.dat is horizontal, so it needs process on the output.dat lines
		I make it that 'row' shown at table displays in horizontal, while real use is for vertical.
		Real col number = row number
		Real Row number = col number
		So, I don't need change shown number, or 0 index.
	*/
	public void readOutputFile(String dataFileName) {
		String temp;
		int count;

		// Rebuilt on every read, so detail rows from an earlier file are dropped.
		detailsRows = new Vector();

		if (USMeasurement) {
			// The unit captions are placed on grid row 6 before any data is read, which is why
			// setUSMeasurement has to be called before this method.
			setRowLabels(6, getSymbolTitle(
				" | |--------------------tons/acre--------------------| | | | |"+
				"--------------------tons/1000ft--------------------| | | |"+
				"--------------------tons/1000ft--------------------| | | |"+
				"--------------------tons/1000ft--------------------| | | |"+
				"inches|Kj/Period| |---fraction---| |lbs/acre|---fraction---| |lbs/acre| |--------fraction--------| |--------lbs/acre--------| |degrees|--------------inches--------------"));
		}

		try {
			BufferedReader br = new BufferedReader(new FileReader(dataFileName));

			count = 0;
			NdGridDimension dim = getGridDimension();
			int headerLineNum = dim.getHeaderRows();
			// The first line is a heading, and the loop starts with the first record.
			br.readLine();		//Skip first line
			while ((temp=br.readLine()) != null) {
				// The text before the first '|' tells the record kind. A leading '#' or '*' marks
				// an average row, and other text must contain '/' to be kept.
				String orgDate = temp.substring(0,temp.indexOf('|'));
				String newData;
				if (orgDate.charAt(0) == '#') { 	//Average for rotation, better to change the color background for easy identify
					newData = "Avg. Annual\nRot. Year "+orgDate.substring(orgDate.lastIndexOf(' ')+1)+
								prefixSeparator(temp.substring(temp.indexOf('|')+1));
					// Two-line labels need the taller row. Every row index is offset by the grid's
					// header row count.
					setRowHeight(headerLineNum+count,30);

					String colorStr = getConfigData("row.highlight");
					// The outer two characters of the setting are dropped and the rest is read as
					// three comma-separated integers for red, green and blue.
					colorStr = colorStr.substring(1,colorStr.length()-1);
					StringTokenizer colorST = new StringTokenizer(colorStr,",");
					setRowColor(headerLineNum+count,new Color((new Integer(colorST.nextToken())).intValue(),
							(new Integer(colorST.nextToken())).intValue(),
							(new Integer(colorST.nextToken())).intValue()));
					setCellHelpKey(headerLineNum+count,0,"Avg. Annual Rot. Year");
				}
				else if (orgDate.charAt(0) == '*') { 	//Average for all annual plant, better to change the color background for easy identify
					newData = "Average\nAnnual"+prefixSeparator(temp.substring(temp.indexOf('|')+1));
					setRowHeight(headerLineNum+count,30);

					String colorStr = getConfigData("row.highlight");
					colorStr = colorStr.substring(1,colorStr.length()-1);
					StringTokenizer colorST = new StringTokenizer(colorStr,",");
					setRowColor(headerLineNum+count,new Color((new Integer(colorST.nextToken())).intValue(),
							(new Integer(colorST.nextToken())).intValue(),
							(new Integer(colorST.nextToken())).intValue()));
					setCellHelpKey(headerLineNum+count,0,"Average Annual");
				}
				else {
					// Skipped lines do not advance count, so they leave no gap in the grid.
					if (orgDate.indexOf('/') == -1)
						continue;

					// The date splits at the first and last '/', and the middle part picks the
					// month name; for example "5/3/7" becomes "5-Mar-7". A middle value outside 1
					// to 12 throws and ends the whole read.
					int orgMonth = (new Integer(orgDate.substring(orgDate.indexOf('/')+1,orgDate.lastIndexOf('/')).trim())).intValue();
					String newDate = orgDate.substring(0,orgDate.indexOf('/')).trim()+"-"+
										month[orgMonth-1]+"-"+
										orgDate.substring(orgDate.lastIndexOf('/')+1).trim();
					newData = newDate + prefixSeparator(temp.substring(temp.indexOf('|')+1));
					setCellHelpKey(headerLineNum+count,0,"Dates");

					// Only dated rows are recorded here, so a summary format can hide them while
					// the average rows stay visible.
					detailsRows.addElement(new Integer(count));		//record the details row
				}

				// StringTokenizer skips empty fields, so an empty field between two separators
				// shifts every later field one position to the left.
				StringTokenizer st = new StringTokenizer(newData,"|");
				StringBuffer sb = new StringBuffer();
				int cnt = 0;
				while (st.hasMoreTokens()) {
					String tempToken = st.nextToken();
					// Flip the sign of these columns
					if (cnt == 2 || cnt == 4 || cnt == 5 || cnt == 6 ) {
						try {
							float f = (new Float(tempToken.trim())).floatValue();
							if (f != 0.0)
								f *= -1.0F;
							tempToken = (new Float(f)).toString();
						} catch (NumberFormatException nfe) {
						}
					}
					if (cnt == 0) {
						sb.append(tempToken);
					}
					else {
						sb.append("|"+tempToken);
					}

					cnt ++;
				}

				newData = sb.toString();

				// Conversion runs after the sign flip, so the flipped columns reach processData as
				// negative numbers. Without US units no formatting is done and the fields keep
				// their raw or Float text.
				if (USMeasurement) {	//convert to us unit
					newData = convertToUS(newData);
				}

				setRowLabels(headerLineNum+count,newData);
				count ++;
			}
			br.close();		//close file
			// Runs only when every line was read without an exception. After a failure, the rows
			// filled so far stay and bind is skipped.
			bind();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "N/A" shows as a blank. A nonzero value whose magnitude is below 10^-digits shows as
	 * "Trace": with 2 digits, 0.004 is "Trace" and 0.01 is "0.01". In the five tons/acre columns
	 * a value above 100 shows as ">100". Other values go through the locale NumberFormat.
	 * Unparsable values, such as the date label, are returned as given.
	 */
	private String processData(int colNum,String orgValue,String sel) {
		if (orgValue.trim().equals("N/A"))
			return " ";

		try {
			double value = (new Double(orgValue)).doubleValue();
			// Both bounds are strict, so with 2 digits -0.004 is also "Trace", while exactly 0.01
			// is formatted.
			if (value !=0 && value < Math.pow(0.1,digits[colNum]) && value > -Math.pow(0.1,digits[colNum])) {
				return "Trace";
			}
			// Convert to ">100"
			else if (sel.startsWith("sel5") && value > 100) {
				return ">100";
			}
			else {
				// The default-locale format adds grouping, so in a US locale with 2 digits,
				// 8922.15 shows as "8,922.15".
				nf.setMaximumFractionDigits(digits[colNum]);
				return nf.format(value);
			}
		} catch (Exception e) {
			// This also catches a column index past the end of digits, so extra columns are shown
			// unformatted.
			return orgValue;
		}
	}

	/**
	 * Expects at least 37 '|'-separated fields and reads them in fixed order, adding a '|' after
	 * each, so the result has a trailing separator and any fields past 37 are dropped. Fewer
	 * fields throw NoSuchElementException, which is not caught here and ends readOutputFile's
	 * loop. Each numeric field is scaled and then formatted, and a field that fails to parse is
	 * formatted as given.
	 */
	private String convertToUS(String dataRecord) {
		nf = NumberFormat.getInstance();

		StringBuffer newData = new StringBuffer();
		float temp;
		String tempStr = null;

		int colCount = 0;
		String cutData = null;

		StringTokenizer st = new StringTokenizer(dataRecord,"|");

		// The first two columns are only formatted
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		for (int i=0;i<5;i++) {
			try {
				tempStr = st.nextToken();
				temp = (new Float(tempStr)).floatValue();
				// Fields 2 to 6 are the tons/acre columns, and only these carry "sel5" so they get
				// the ">100" cap; for example, 30 becomes 133.83 and shows as ">100".
				float newValue = temp*4.461F;
				cutData = (new Float(newValue)).toString();
				newData.append(processData(colCount,cutData,"sel5")).append("|");
			}catch(NumberFormatException e){
				newData.append(processData(colCount,tempStr,"sel5")).append("|");
			}
			colCount++;
		}
		// Test twelve values, if convertable then convert
		// Otherwise pass on unchanged
		for (int i=0;i<12;i++){
			try {
				tempStr = st.nextToken();
				temp = (new Float(tempStr)).floatValue();
				// Fields 7 to 18 are scaled into the three tons/1000ft groups. The "sel12" tag has
				// no special rule in processData.
				float newValue = temp*0.33569F;
				cutData = (new Float(newValue)).toString();

				newData.append(processData(colCount,cutData,"sel12")).append("|");
			}catch(NumberFormatException e){
				newData.append(processData(colCount,tempStr,"sel12")).append("|");
			}
			colCount++;
		}

		try  {
			// Convert to inches
			tempStr = st.nextToken();
			temp = (new Float(tempStr)).floatValue();
			// 0.0394 is close to the inches in one millimetre; for example, 25.4 becomes about
			// 1.0.
			float newValue = temp*0.0394F;
			cutData = (new Float(newValue)).toString();
			newData.append(processData(colCount,cutData,"")).append("|");
		}catch(NumberFormatException e){
			newData.append(processData(colCount,tempStr,"")).append("|");
		}
		colCount++;

		// these columns are not converted
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;

		try {
			// convert to lbs/acre
			tempStr = st.nextToken();
			temp = (new Float(tempStr)).floatValue();
			// 4047 square metres per acre divided by 0.45359 kilograms per pound gives about
			// 8922.15, so 0.01 becomes about 89.22.
			float newValue = temp*4047.0F/0.45359F;
			cutData = (new Float(newValue)).toString();
			newData.append(processData(colCount,cutData,"")).append("|");
		}catch(NumberFormatException e){
			newData.append(processData(colCount,tempStr,"")).append("|");
		}
		colCount++;

		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;

		// convert to lbs/acre
		for (int i=0; i<2; i++) {
			try {
				tempStr = st.nextToken();
				temp = (new Float(tempStr)).floatValue();
				float newValue = temp*4047.0F/0.45359F;
				cutData = (new Float(newValue)).toString();
				newData.append(processData(colCount,cutData,"")).append("|");
			}catch(NumberFormatException e){
				newData.append(processData(colCount,tempStr,"")).append("|");
			}
			colCount++;
		}

		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;
		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;

		// convert to lbs/acre
		for (int i=0; i<2; i++) {
			try {
				tempStr = st.nextToken();
				temp = (new Float(tempStr)).floatValue();
				float newValue = temp*4047.0F/0.45359F;
				cutData = (new Float(newValue)).toString();
				newData.append(processData(colCount,cutData,"")).append("|");
			}catch(NumberFormatException e){
				newData.append(processData(colCount,tempStr,"")).append("|");
			}
			colCount++;
		}

		newData.append(processData(colCount,st.nextToken(),"")).append("|");
		colCount++;

		for (int i=0; i<3; i++) {
			try {
				// convert to inches
				tempStr = st.nextToken();
				temp = (new Float(tempStr)).floatValue();
				float newValue = temp*0.0394F;
				cutData = (new Float(newValue)).toString();
				newData.append(processData(colCount,cutData,"")).append("|");
			}catch(NumberFormatException e){
				newData.append(processData(colCount,tempStr,"")).append("|");
			}
			colCount++;
		}

		return newData.toString();
	}

	/**
	 * Resize callback from the grid. Only body column 1 responds, and it is held to at least 40
	 * pixels; other columns and headers keep their width.
	 */
	public void setColWidth(NdGridColPos pos,int width) {
		int index = 0;
		if (pos.getColType() != 0)
			return;

		index = pos.getColIndex();
		if (index == 1) {
			index = 1;

			if (width < 40)
				width = 40;
			setColWidth(index,width);
		}
	}

	public void setGridColResizable(boolean resizable,NdGridColResizeHandler handler) {
		// Column resizing is turned on whatever the flag is, and the flag only decides whether a
		// handler is attached.
		setAllowColResize(true);
		if (resizable) {
			setGridColResizeHandler(handler);
		}
	}

	public void setTitle(int row,String titleLabel) {
		System.out.println("OutpuTable::setTitle is called for "+row+":"+titleLabel);
		setRowLabels(row,getSymbolTitle(titleLabel));

		// info on Project inputs
		WepsLt mainframe = Global.getMainFrame();
		RunFileData rfd = mainframe.runFileData;

		// The same style object is shared by the eight cells of the label and value columns for
		// rows 0 to 3.
		Cell styleCell = new Cell();
		styleCell.alignment =  1;

		setCellStyle(0,0,styleCell);
		setCellStyle(1,0,styleCell);
		setCellStyle(2,0,styleCell);
		setCellStyle(3,0,styleCell);

		setCellLabel(0,0,"Client:");
		setCellLabel(1,0,"Cligen Sta.:");
		setCellLabel(2,0,"Windgen Sta.:");
		setCellLabel(3,0,"Soil:");

		setCellStyle(0,1,styleCell);
		setCellStyle(1,1,styleCell);
		setCellStyle(2,1,styleCell);
		setCellStyle(3,1,styleCell);

		setCellLabel(0,1,rfd.getUserName());
		setCellLabel(1,1,rfd.getCligenStation());
		setCellLabel(2,1,rfd.getWindgenStation());
		String temp;
		temp = rfd.getInitFieldCondition();
		// Keeps the file name after the last backslash and drops what follows the last '.'; for
		// example "a\b\soil.ifc" shows as "soil".
		temp = temp.substring(temp.lastIndexOf('\\')+1);
		setCellLabel(3,1,temp.substring(0,temp.lastIndexOf('.')));
	}

	/**
	 * Set by setAngle to 0, 1 or 7. Adding 7 modulo 8 steps one image back, and adding 1 steps one
	 * image forward.
	 */
	int imgAdjust = 0;	//used for color different direction for the compass
	public Component getCellComponent(NdGridCellPos pos,NdGridCellInfo info) {
		Component cellComponent = super.getCellComponent(pos,info);
		if (cellComponent instanceof NdLabel) {
			String text = ((NdLabel)cellComponent).getText();
			if (text.length() > 0 && text.charAt(0) == '{' && text.charAt(text.length()-1)=='}') {
				// The single character just before the first '.' picks the image. With imgOrder 7
				// and imgAdjust 1, (7+1)%8 gives outs0.gif.
				int imgOrder = Integer.parseInt(text.substring(text.indexOf('.')-1,text.indexOf('.')));
				int actualImgNum = (imgOrder+imgAdjust)%8;
				Image image = Toolkit.getDefaultToolkit().getImage("images/outs"+actualImgNum+".gif");
				NdLabel aLabel = new NdLabel();
				aLabel.setImage(image);
				aLabel.setAlignment(2);
				aLabel.setBackground(cellComponent.getBackground());
				aLabel.setTopBorderType(1);
				aLabel.setLeftBorderType(1);

				return aLabel;
			}

			// Highlights the project-details block that setTitle fills, which is body rows 0 to 3
			// in columns 0 and 1.
			if (pos.getColType() == 0 && pos.getColIndex()<2 &&
							pos.getRowType() == 0 && pos.getRowIndex() < 4) {
				((NdLabel)cellComponent).setBackground(Color.orange);
			}

			((NdLabel)cellComponent).setTopBorderType(1);
			((NdLabel)cellComponent).setLeftBorderType(1);
		}
		return cellComponent;
	}

	public void setDisplayFormat(String formatName) {
		// Summary format hides the dated detail rows, and every other format shows them again,
		// before the base class applies the format.
		if (formatName.equals("Wind Erosion Summary"))
			hideRows(detailsRows);
		else {
			unhideRows(detailsRows);
		}
		super.setDisplayFormat(formatName);
	}

	public void setUSMeasurement(boolean isUSMeasurement) {
		System.out.println("OutputTable::setUSMeasurement "+isUSMeasurement);
		// Can only switch US units on; a false argument leaves an earlier true in place. It takes
		// effect at the next readOutputFile.
		if (isUSMeasurement) {	//convert to USMeasurement unit
			USMeasurement = true;
		}
	}

	public void setAngle(int angle) {
		this.angle = angle;
		// Angles in (15,45] give 1, angles in (45,345) give 7, and angles of 15 or less or 345 or
		// more give 0; for example, 30 gives 1, 90 gives 7 and 350 gives 0.
		if (angle > 15 && angle < 345) {
			if (angle > 15 && angle <=45) {
				imgAdjust = 1;
			}
			else {
				imgAdjust = 7;
			}
		}
		else {
			imgAdjust = 0;
		}
	}

	////////////////////////////////////////////////////
	// show the short help for the cell at (x,y)
	static ShortHelpWindow shw;
	ShortHelpFrame shf;
    public void helpAction(int x, int y) {
    	NdGridCellPos cellPos =	cellAtXY(x,y);
    	if (cellPos == null)
    		return;

		if (shf == null) {
			shf = new ShortHelpFrame();
    	}
    	// A new window is made on each call and attached to the frame, which is created once.
    	shw = new ShortHelpWindow(shf);
    	shf.setWindow(shw);



    	Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
    	int screenX = getLocationOnScreen().x+x;
    	int screenY = getLocationOnScreen().y+y;

    	Dimension windowSize = shw.getSize();

    	// The window is shifted left or up until it fits on screen; with a screen 1024 wide, a
    	// window 200 wide and x at 900, it moves to 824.
    	screenX =  screenX +windowSize.width > screenD.width?(screenD.width-windowSize.width):screenX;
    	screenY = screenY+windowSize.height > screenD.height?(screenD.height-windowSize.height):screenY;

    	shw.setLocation(screenX, screenY);

		String helpKey = getCellHelpKey(cellPos);
		String helpInfo = Global.getHelpInfo("help/weps/html/outputcol.def",helpKey);
		// The fallback text is used only when the cell has no key or a blank key. A key with no
		// entry in the definition file leaves helpInfo null.
		if (helpInfo == null) {
			if (helpKey==null || helpKey.equals(" "))
				helpInfo = "No help information is available for this cell. For help information of a column, click on a title cell.";
		}
		shw.setText(helpKey,helpInfo);
    	shw.setVisible(true);
    	shf.setVisible(true);
    	shf.requestFocus();
    }

}
