package weps;

import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridSeparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
** ViewTable class
**/

public class ViewTable extends CellGrid {

    /**
     * Keys are "section.key" built from the config file; values stay raw strings until init and
     * the setters parse them.
     */
    Hashtable config;
    /**
     * Sum of the title, body and foot counts from table.cols; setDisplayFormat hides columns
     * within 0..totalCols-1.
     */
    int       totalCols;
    
    /** Constructor **/
    public ViewTable(String configfile) {
        config = new Hashtable();    // Initialize Configuration file
        BufferedReader br = null;

        try {
            // open configuration file
            br = new BufferedReader(new FileReader(configfile));

            // title stays null until the first [section] line, so keys above any header are stored
            // as "null.key".
            String s, title=null;
            while ((s = br.readLine()) != null) {
                // Each line must be a [section] header or a key=value pair; an empty line or one
                // without '=' throws, and the catch below ends the read there, leaving later lines
                // unread.
                if(s.charAt(0) == '[') {
                    title = s.substring(s.indexOf('[') + 1,
                                        s.indexOf(']'));
                } else {
                    String subtitle = s.substring(0, s.indexOf('='));
                    // Splits at the first '=', so values may contain '='; a repeated key replaces
                    // the earlier value. Example: "cols=1;5;1" under [table] stores "table.cols"
                    // -> "1;5;1".
                    config.put(title + "." + subtitle, 
                               s.substring(s.indexOf('=') + 1));
                }
            }
            br.close();
        } catch (Exception e) {
          e.printStackTrace();	
          try { br.close(); } catch (Exception x) {}
        }


	this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
	this.setSize(0, 0);

    }


    /** Destructor **/
    public void dispose()
    {
	  super.dispose();
	  // After this, config is null and any getConfigData call throws NullPointerException.
	  config.clear();
            config = null;
	}
	

	
    /** get Config data from Config File **/
    protected String getConfigData(String title) {
        // Returns null for an absent key; the numbered-key loops in init rely on this to stop.
        return (String)config.get(title);
    }



    /** Initialize TableLayout **/
    public void init() {
        /** A vertical separator is created for the Grid with default color */
        setVertSeps (new NdGridSeparator());      
        /** A horizontal separator is created for the Grid with default color */
        setHorizSeps (new NdGridSeparator());

        
        // Table Cell styles (white & gray background)
        Cell normalCell     = new Cell();
        normalCell.background = Color.white;
        normalCell.alignment = 2;
        Cell grayNormalCell = new Cell();
        grayNormalCell.background = new Color(220, 220, 220);
        grayNormalCell.alignment = 2;


        /** add col information - init numbers of TITLE, BODY, FOOT cols */
        String cols = getConfigData("table.cols");      
        
        // table.cols must hold three ';'-separated integers: the title, body and foot column
        // counts.
        StringTokenizer st = new StringTokenizer(cols, ";");
        int title = (new Integer(st.nextToken())).intValue();
        int body = (new Integer(st.nextToken())).intValue();
        int foot = (new Integer(st.nextToken())).intValue();
        addCols(title, body, foot);
        totalCols = title + body + foot;

        /** add row information - init numbers of TITLE, BODY, FOOT rows */
        String rows = getConfigData("table.rows");      
        
        st = new StringTokenizer(rows, ";");
        title = (new Integer(st.nextToken())).intValue();
        body = (new Integer(st.nextToken())).intValue();
        foot = (new Integer(st.nextToken())).intValue();
        addRows(title, body, foot);
        
        /* Initializing the Styles of the cells */       
        /*
        ** Get the column dimensions for the grid.
        ** This will permits to get all the info concerning the grid
        */
        for (int i=0; i<getGridDimension().getBodyCols(); i++) {
            // Body column i sits after the header columns; even body columns get white, odd ones
            // gray.
            int headerCols = getGridDimension().getHeaderCols();
            if (i % 2 == 0) setColStyle(i+headerCols, normalCell);
            else setColStyle(i+headerCols, grayNormalCell);
        }

        // Must follow addCols and addRows because it reads the grid dimension they set.
        setColumnSizes();
        
        /** Setting predefined columns for the Grid**/
        int count = 1;
        String configData;
        // Numbered keys are read from 1 upward and stop at the first gap, so numbering must be
        // consecutive. column.styleN is "col;style" with an absolute column index and overrides
        // the alternating style above.
        while ( (configData = getConfigData("column.style" + count++) ) 
                != null) {
                    int colNum =
                        (new Integer(configData.substring(0, 
                                                          configData.indexOf(';')))).intValue();
                    setColStyle(colNum,
                                getStyleCell(configData.substring(
                                                 configData.indexOf(';') + 1)) );
                }

        count = 1;
        // span.spanN is "row;col;rowSpan;colSpan".
        configData = getConfigData("span.span"+count);
        while( configData != null ) {
            st = new StringTokenizer(configData, ";");
            int rowIdx = (new Integer(st.nextToken())).intValue();
            int colIdx = (new Integer(st.nextToken())).intValue();
            int rowSpan = (new Integer(st.nextToken())).intValue();
            int colSpan = (new Integer(st.nextToken())).intValue();
            
            setCellSpan(rowIdx, colIdx, rowSpan, colSpan);
            
            count++;configData = getConfigData("span.span"+count);
        }
            
	  /** setting the labels for the table row headers **/
        
        count = 1;
        // title.titleN is "row;text"; the text cannot contain ';' and is passed through
        // getSymbolTitle for escapes.
        while((configData = getConfigData("title.title" + count++)) != null) {

            StringTokenizer titleST = 
                new StringTokenizer(configData,";");
            setRowLabels(Integer.parseInt(titleST.nextToken()),
                         getSymbolTitle(titleST.nextToken()));
        }

      /** setting the helpkeys for the table row headers **/
        count = 1;
        // title.helpN uses the same "row;key" form as the titles.
        while((configData = getConfigData("title.help" + count++)) != null) {

            StringTokenizer helpST = 
                new StringTokenizer(configData,";");
            setRowHelpKeys(Integer.parseInt(helpST.nextToken()),
                           getSymbolTitle(helpST.nextToken()));
        }

      count = 1;
      while((configData = getConfigData("title.style" + count++)) != null) {
          
          int sep = configData.indexOf(';');
          setRowStyle(new Integer(configData.substring(0, sep)).intValue(),
                      getStyleCell(configData.substring(sep + 1)));
      }
      // Applies the styles, spans and labels set above to the grid.
      bind();
    }

    private void setRowSizes() {
        
    }
    
    private void setColumnSizes() {
      int count = 1;
      // column.default is required; every column first gets this width, then each column.widthN
      // entry "col;width" overrides one column.
      String colStr = getConfigData("column.default");
      int colSize = (new Integer(colStr)).intValue();
      NdGridDimension dim = this.getGridDimension();
      
      for (int i = 0; i < (dim.getHeaderCols() + dim.getBodyCols() + dim.getFooterCols()); i++) {
        setColWidth(i, colSize);
      }

      while ((colStr = getConfigData("column.width" + count++)) != null) {
        int colNum =
            (new Integer(colStr.substring(0, colStr.indexOf(';')))).intValue();
        colSize = (new Integer(colStr.substring(colStr.indexOf(';') + 1))).intValue();
        
        setColWidth(colNum, colSize);
      }
    }
    

      
    /** get string title; "\nnn" becomes the character with that code, "\n" a line break **/
    protected String getSymbolTitle(String titleStr) {
        // Backslashes split the text and empty pieces are dropped, so a doubled backslash vanishes
        // and an escape at the very start is kept as plain text without its backslash.
        StringTokenizer st =
            new StringTokenizer(titleStr, "\\");
        String result = st.nextToken();
        while (st.hasMoreTokens()) {
            String restStr = st.nextToken();
            // A piece starting with a digit must begin with exactly three decimal digits giving
            // the character code, e.g. "a\065b" gives "aAb".
            if( restStr.charAt(0) <= '9' && restStr.charAt(0) >= '0') {
                char d = (char) new Integer(
                    restStr.substring(0, 3)).intValue();
                result = result + d + restStr.substring(3);
                continue;
            }
            
            // Only 'n' is an escape letter; any other character after a backslash is dropped.
            switch(restStr.charAt(0)) {
            case 'n':
                result = result + "\n";
                break;
            default:
                ;
            }
            result = result + restStr.substring(1);
        }
        return result;
    }

    /** get Cell form Configration file **/
    private Cell getStyleCell(String styleStr) {
        // Format is "(r,g,b);ALIGN;(font,STYLE,size)", e.g.
        // "(220,220,220);CENTER;(Helvetica,BOLD,12)". The first and last characters of the color
        // and font parts are cut off unchecked, so the parentheses are required.
        Cell styleCell = new Cell();
        StringTokenizer st = new StringTokenizer(styleStr, ";");
        String colorStr = st.nextToken();
        colorStr = colorStr.substring(1, colorStr.length() - 1);
        StringTokenizer colorST = new StringTokenizer(colorStr, ",");
        // Each component must be 0-255, or Color throws IllegalArgumentException.
        styleCell.background = new Color(
          
            (new Integer(colorST.nextToken())).intValue(),
            (new Integer(colorST.nextToken())).intValue(),
            (new Integer(colorST.nextToken())).intValue());

            
        String alignment = st.nextToken();
        // LEFT, CENTER and RIGHT map to 1, 2 and 3; any other word leaves the Cell's default
        // alignment.
        if (alignment.equals("LEFT"))
            styleCell.alignment = 1;
        else if (alignment.equals("CENTER"))
            styleCell.alignment = 2;
        else if (alignment.equals("RIGHT"))
            styleCell.alignment = 3;
        
        String fontStr = st.nextToken();
        fontStr = fontStr.substring(1, fontStr.length() - 1);
        StringTokenizer fontST = new StringTokenizer(fontStr, ",");
        String fontType = fontST.nextToken();
        String fontStyle = fontST.nextToken();
	  // An unknown style word leaves the font unset and the size token unread.
	  if (fontStyle.equals("PLAIN")) 
		styleCell.font = new Font(fontType, Font.PLAIN, 
			(new Integer(fontST.nextToken())).intValue());
	  else if (fontStyle.equals("BOLD"))
		styleCell.font = new Font(fontType, Font.BOLD, 
			(new Integer(fontST.nextToken())).intValue());
	  else if (fontStyle.equals("ITALIC"))
		styleCell.font = new Font(fontType, Font.ITALIC, 
			(new Integer(fontST.nextToken())).intValue());
            
        return styleCell;
    }

    /** Defined public function to  hide columns/set 0-width */
    public void hideColumns(Vector hideColumns) {
        /// set 0-width for hide columns
        for (int i = 0; i < hideColumns.size(); i++)
            setColWidth( ((Integer) hideColumns.elementAt(i)).intValue(), 0);
        // bind makes the new widths take effect.
        bind();        
    }

    /** Defined public function to  hide rows/set 0-height*/
    public void hideRows(Vector hideRows) {
      NdGridDimension dim = this.getGridDimension();
      int headerRowNum = dim.getHeaderRows();
      // Row indices are relative to the body; the header row count is added.
      for (int i = 0; i < hideRows.size(); i++)
        setRowHeight(((Integer) hideRows.elementAt(i)).intValue() +
                     headerRowNum, 0);
    }

    /** This unhide function is used to set back to display the given rows **/
    public void unhideRows(Vector unhideRows) {
      NdGridDimension dim = this.getGridDimension();
      int headerRowNum = dim.getHeaderRows();
      // Restores a fixed height of 14, not whatever height the row had before hiding.
      for(int i = 0; i < unhideRows.size(); i++)
        setRowHeight(((Integer) unhideRows.elementAt(i)).intValue() +
                     headerRowNum, DEFAULT_ROW_HEIGHT);
    }
    
    /** Defined public function for hiding  rows that have name in Groups */
    public void hideRowGroups(Vector hideGroups) {
      for (int i = 0; i < hideGroups.size(); i++) {
        // Group indices are zero-based while keys start at group.rowgroup1. The group must exist;
        // a null entry makes the tokenizer throw.
        int groupId = ((Integer)hideGroups.elementAt(i)).intValue() + 1;
        String groupData = getConfigData("group.rowgroup" + groupId);      

        StringTokenizer st = new StringTokenizer(groupData, ";");
        st.nextToken();     // get Name of group
        // rowgroup format is "name;beginRow;numRows"; these rows are absolute, unlike hideRows,
        // which adds the header rows.
        int beginRow = (new Integer(st.nextToken())).intValue();
        int numRow = (new Integer(st.nextToken())).intValue();

        // Hide these rows for ViewTable
        for (int j = beginRow; j < (beginRow + numRow); j++) {
          setRowHeight(j, 0);
        }
      }
    }

    
    /** Defined public function to  select format */
    public void setDisplayFormat(String formatName) {
        //Reset Column Sizes to all show
        setColumnSizes();
        
      // Case for 'All' is easy . We need only to bind.
      if (formatName.equals("All")) {
        // Widths were just reset to the configured sizes, so binding alone shows every column.
        bind();
        return;
      }
        
      // Get all groups and check to find which is the same as the one requested
      Vector hideCols = new Vector();
      int count = 1;
      String configData;
      // columngroupN is "name;col;col;..." listing the columns to keep visible; the first matching
      // name wins. If none matches, hideCols stays empty and only the reset widths apply.
      while( (configData = getConfigData("group.columngroup" + count)) != null) {
        // check to see if the correct group is found.
        if (configData.substring(0, configData.indexOf(';')).equals(formatName)) {
          ///  Found the correct group, and we need to hide the columns that are
          ///  not in this group.
          String temp = configData.substring(configData.indexOf(';') + 1);
          ///  Get all the column numbers numbers.
          StringTokenizer st = new StringTokenizer(temp, ";");
          Vector cols = new Vector();
          while (st.hasMoreTokens()) {
            cols.addElement(new Integer(st.nextToken()));
          }
          ///  Load Hidden columns.
          for (int i = 0; i < totalCols; i++) {
            // Every column in 0..totalCols-1 that is not listed gets hidden.
            if (!cols.contains(new Integer(i))) {
              hideCols.addElement(new Integer(i));
            }
          }
          break;
        }
        count++;
      }

      
        // Hide the columns.
      hideColumns(hideCols);
    }
}
