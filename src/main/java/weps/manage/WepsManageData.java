/*
 * Holds a crop management schedule as three index-aligned row vectors (keys, dates, operations)
 * plus a rotation-year count, and serves it to table views by row index and column name. readFile
 * and insertFile parse a line-based text file: a 'D' line starts a row, the next 'O' line starts
 * its operation, and the 'P' or 'G' lines that follow extend it. writeFile checks date order and
 * the year range, then writes the rows back with each line padded to a fixed width. The editing
 * methods act on the rows chosen by currentRow and selectedRows, recompute the rotation years from
 * the dates and set mcrew.dataChanged. Each change is announced to listeners as an "alldata",
 * "currentrow" or "selectedRows" property event.
 */
package weps.manage;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import weps.AttentionDialog;
import weps.ConfigData;
import weps.Global;
import weps.SaveDialog;

/**
 * Every row-changing method must insert into or remove from keys, dates and operations at the same
 * index, since all lookups assume the three vectors stay aligned.
 */
public class WepsManageData implements AccessManageData
{
  /**
   * Static, so keys are unique across every instance; it is only ever incremented, never reset, so
   * a key is never reused after its row is deleted.
   */
  private static int nextKey = 0;
  private String versionLine = "Version: 1.10                                                          <";
  private String years = "1";

  private String[] columnNames;
  private String[] columnHeaders;
  /**
   * One Integer per row that stays with its row through inserts, sorts and deletes, while row
   * indices shift; getIndex turns a key back into the row's current index.
   */
  private Vector   keys;
  private Vector   dates;
  private Vector   operations;
  /**
   * Rows held by copyRows or cutRows for pasteRows; null means nothing has been stored yet, which
   * makes pasteRows do nothing.
   */
  private Vector   storedDates;
  private Vector   storedOperation;
  /**
   * Row count kept by hand alongside the vectors; each insert, delete, cut and paste adjusts it by
   * the number of rows it adds or removes.
   */
  private int      currentRowNum;
  /**
   * Index of the row that single-row getters and setters use; -1 means no row has been chosen yet.
   */
  private int      currentRow = -1;
  /**
   * Indices, not keys, of the rows that delete, cut, copy and the year shifts act on.
   */
  private Vector   selectedRows;

  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

  /**
   * Runs once, when the class is first initialized, so the process, group and operation tables are
   * set up before the constructor's init() builds its first WepsOperation.
   */
  static
  {
    WepsProcess.initProcessTable();
    WepsGroup.initGroupTable();
    WepsOperation.initOperationTable();
  }

  public WepsManageData()
  {
    // Initial the Column Names
    columnNames = new String[9];
    // columnNames and columnHeaders are parallel arrays: getColumnIdx finds a name's position here
    // and getHeaderValue returns the header at that same position.
    columnNames[0] = new String("date");
    columnNames[1] = new String("op_name");
    columnNames[2] = new String("gtdepth");
    columnNames[3] = new String("odirect");
    columnNames[4] = new String("gtilint");
    columnNames[5] = new String("gcropname");
    columnNames[6] = new String("rrough");
    columnNames[7] = new String("areaflat");
    columnNames[8] = new String("areabury");

    // Initial the Column Headers
    columnHeaders = new String[9];
    // Each "\n" starts a new header line; entries with a single-space middle line keep their unit
    // on the third line, matching the three lines getHeaderLines reports.
    columnHeaders[0] = new String("Date\nmm/dd/yy");
    columnHeaders[1] = new String("Operation");
    columnHeaders[2] = new String("Tillage Depth\n \n(mm)");
    columnHeaders[3] = new String("Tillage\nDirection\n(degrees)");
    columnHeaders[4] = new String("Tillage\nIntensity\n(fraction)");
    columnHeaders[5] = new String("Crop");
    columnHeaders[6] = new String("RR_impl\n \n(mm)");
    columnHeaders[7] = new String("Flatten\nResidue\n(fraction)");
    columnHeaders[8] = new String("Mass\nBury\n(fraction)");

    // The constructor therefore always starts with one blank row rather than an empty table.
    init();
  }

  /**
   * Resets to a single placeholder row: a fresh key, the date "01/01/01" and an operation built
   * from null; readFile also falls back to this when parsing fails.
   */
  public void init()
  {
    keys = new Vector();
    dates = new Vector();
    operations = new Vector();

    // create a new(empty) management file data
    keys.addElement(new Integer(nextKey++));
    dates.addElement("01/01/01");
    operations.addElement(new WepsOperation(null));
    currentRowNum = 1;

    // Reset the rotation years
    years = "1";
    // Null old and new values always reach listeners, because PropertyChangeSupport only skips an
    // event when both values are non-null and equal.
    changes.firePropertyChange("alldata", null, null);
  }

  // Read in the default Operation Flie and Construct Operations.
  private WepsOperation createDefaultOperation(String opName)
  {
    // The operations database path comes from the configuration; any read or parse exception is
    // printed and the method returns null, which setParmValue treats as "keep the old operation".
    try
    {
      BufferedReader br = new BufferedReader(
          new FileReader(Global.configData.getConfigData(ConfigData.ManualOperationsDatabase)));
      StringBuffer opRecord = new StringBuffer();
      String temp;
      String s;

      // Skips lines until one starts with 'O' and its name matches. The name is the text from
      // index 5 up to the first '~', or to the end if there is none; a line shorter than five
      // characters throws and ends up returning null.
      do
      {
        if ((s = Global.readLine(br)) == null)
          // No matchecd operation name.
          return null;
        temp = null;
        if (s.indexOf('~') != -1)
          temp = s.substring(5, s.indexOf('~'));
        else
          temp = s.substring(5);
      } while (!(s.charAt(0) == 'O' && opName.equals(temp)));

      // found the operation. now read in it.
      opRecord.append(s);
      String s1;
      // Collects the matched 'O' line and every line after it, joined with "\n", until the next
      // 'O' line starts another operation or the file ends.
      while ((s1 = Global.readLine(br)) != null)
      {
        if (s1.charAt(0) == 'O')
          return new WepsOperation(opRecord.toString());
        else
        {
          opRecord.append("\n");
          opRecord.append(s1);
        }
      }
      return new WepsOperation(opRecord.toString());
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  // switch the date format to mm/dd/yy
  private String switchDate(String aDate)
  {
    // Swaps the first two '/'-separated fields and keeps the third, so "03/15/02" becomes
    // "15/03/02". Because applying it twice restores the input, readFile and writeFile use the
    // same method in both directions.
    StringTokenizer st = new StringTokenizer(aDate, "/");
    String temp = st.nextToken();
    String ret = new StringBuffer().append(st.nextToken()).append("/")
        .append(temp).append("/").append(st.nextToken()).toString();
    return ret;
  }

  // read the mcrew.man flie for construct Management Layout
  public void readFile(String fileName)
  {
    try
    {
      // Unlike insertFile, this replaces all rows, clears any stored cut or copy rows and starts
      // the row count at zero; years stays unchanged unless the file has a *START line.
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      keys = new Vector();
      dates = new Vector();
      operations = new Vector();
      storedDates = null;
      storedOperation = null;
      currentRowNum = 0;
      // nextDateLine will be used when trying to read the next date line (D xx/xx/xx)
      // and the next line becomes non-date line.
      String nextDateLine = null;

      String temp;
      while ((temp = Global.readLine(br)) != null)
      {
        // A row starts either on a 'D' line or when the inner loop below has already consumed the
        // next 'D' line into nextDateLine. In the second case temp now holds the line after that
        // date, which may itself be the 'O' line.
        if (nextDateLine != null || temp.charAt(0) == 'D')
        {
          String aDate;

          // read date
          if (nextDateLine != null)
          {
            // The date field begins after the two-character "D " prefix, e.g. "D 15/03/02" gives
            // "15/03/02", which switchDate turns into "03/15/02".
            aDate = nextDateLine.substring(2).trim();
          } else
            aDate = temp.substring(2).trim();

          keys.addElement(new Integer(nextKey++));
          dates.addElement(switchDate(aDate));
          // Add a new row.
          currentRowNum++;

          // read operation
          // find operation line
          if (temp.charAt(0) != 'O')
            while ((temp = Global.readLine(br)) != null && temp.charAt(0) != 'O');
          // Reached when the file ends after a date line without any 'O' line.
          if (temp == null) // meet and EOF
            break;

          String opRecord = temp + "\n";
          // Only 'P' and 'G' lines belong to the operation; a 'D' line or any other line ends it
          // and is left in temp for the checks below.
          while ((temp = Global.readLine(br)) != null && temp.charAt(0) != 'D')
          {
            if (temp.charAt(0) == 'P' || temp.charAt(0) == 'G')
              opRecord += temp.substring(0).trim() + "\n";
            else
            { // read a read line that is not P, D, G.
              break;
            }
          }
          // Note: temp may contains new date line here
          WepsOperation aOperation = new WepsOperation(opRecord.substring(0, opRecord.length() - 1));
          // The trailing "\n" of opRecord is removed before the operation is built.
          operations.addElement(aOperation);
          if (temp == null) // meet and EOF
            break;
          // Keeping a consumed 'D' line in nextDateLine lets the next outer pass use it as the
          // next row's date; any other line that ended the operation is dropped.
          if (temp.charAt(0) == 'D')
            nextDateLine = temp;
          else
            nextDateLine = null;
        } else if (temp.charAt(0) == '*')
        {
          // "*START 3" sets years to "3"; a non-numeric value throws, and the catch then resets
          // everything through init().
          if (temp.startsWith("*START"))
          {
            years = temp.substring(6).trim();
            // Set the years text field in management panel, which is associated with class field "rotationYear"
            mcrew.management.rotationYearsTF.setText((new Integer(years)).toString());
          }
        } else if (temp.charAt(0) == 'V')
        {
          // The version line is padded with spaces to 71 characters and ended with '<', the same
          // layout formatString gives, so writeFile can write it back as is.
          versionLine = temp;
          for (int i = temp.length(); i < 71; i++)
            versionLine += " ";
          versionLine += "<";
        }
      }  // while ((temp = readLine(br)) != null)

      changes.firePropertyChange("alldata", null, null);
      // Global. dataChanged = false after read file
      mcrew.dataChanged = false;
    } catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("WepsManageData::readFile: file not found or failed parser. Create a new management.");

      // Any exception, including a missing file, discards the partly read rows and leaves one
      // placeholder row.
      init();
    }
  }

  /**
   * Parses the same row format as readFile but splices the rows in at the current row. '*' and 'V'
   * lines are ignored, so years is recomputed from the dates afterwards.
   */
  public void insertFile(String fileName, boolean before)

  {
    // Kept so that a file that cannot be read or parsed leaves the rows as they were.
    Vector oldKeys = (Vector) keys.clone(), oldDates = (Vector) dates.clone();
    Vector oldOperations = (Vector) operations.clone();
    int oldRowNum = currentRowNum;
    try
    {
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      // nextDateLine will be used when trying to read the next date line (D xx/xx/xx)
      // and the next line becomes non-date line.
      String nextDateLine = null;
      String temp;

      // currentRow needs to be treated specially here.
      // Begin at the next row.
      int insertPos = currentRow;
      // With before false and currentRow 2, rows go in from index 3; insertPos advances after each
      // row, so the file's rows keep their order.
      if (before == false)
        insertPos++;
      while ((temp = Global.readLine(br)) != null)
      {
        if (nextDateLine != null || temp.charAt(0) == 'D')
        {
          String aDate;

          // read date
          if (nextDateLine != null)
          {
            aDate = nextDateLine.substring(2).trim();
          } else
            aDate = temp.substring(2).trim();

          // Key and date are inserted first and the operation only later at the same insertPos, so
          // the three vectors line up again only once that row's operation has been read.
          keys.insertElementAt(new Integer(nextKey++), insertPos);
          dates.insertElementAt(switchDate(aDate), insertPos);
          currentRowNum++;

          // read operation
          if (temp.charAt(0) != 'O')
            while ((temp = Global.readLine(br)) != null && temp.charAt(0) != 'O');
          if (temp == null) // meet and EOF
            break;

          String opRecord = temp + "\n";
          while ((temp = Global.readLine(br)) != null && temp.charAt(0) != 'D')
          {
            if (temp.charAt(0) == 'P' || temp.charAt(0) == 'G')
              opRecord += temp.substring(0).trim() + "\n";
            else
            { // read a read line that is not P, D, G.
              break;
            }
          }
          // Note: temp may contains new date line here
          WepsOperation aOperation = new WepsOperation(opRecord.substring(0, opRecord.length() - 1));
          operations.insertElementAt(aOperation, insertPos);
          // The next file row goes after this one, not in front of it.
          insertPos++;
          if (temp == null) // meet and EOF
            break;
          if (temp.charAt(0) == 'D')
            nextDateLine = temp;
          else
            nextDateLine = null;
        }  // if (temp.charAt(0) == 'D')
      }  // while
      // The whole result, old and new rows together, decides the new rotation years.
      checkRotationYear();
      changes.firePropertyChange("alldata", null, null);
      mcrew.dataChanged = true;
    } catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("WepsManageData::insertFile: file not found or failed parser. The management is kept.");

      // On failure the rows inserted so far are dropped and the existing rows stay.
      keys = oldKeys; dates = oldDates; operations = oldOperations; currentRowNum = oldRowNum;
    }
  }

  /**
   * Turns a record into fixed-width output lines. Each '~' starts a continuation line prefixed "+
   * ", then every line is padded with spaces to 71 characters and ended with "<\n". For example,
   * "*START 3" becomes one 71-character line followed by "<".
   */
  private String formatString(String rawString)
  {
    String tempStr = new String();
    // The first token is read unconditionally, so an input that is empty or consists only of '~'
    // throws NoSuchElementException.
    StringTokenizer stTemp = new StringTokenizer(rawString, "~");
    tempStr += stTemp.nextToken();
    while (stTemp.hasMoreTokens())
    {
      tempStr += "\n+ " + stTemp.nextToken();
    }

    String ret = new String();
    StringTokenizer st = new StringTokenizer(tempStr, "\n");
    while (st.hasMoreTokens())
    {
      String temp = st.nextToken();
      for (int i = temp.length(); i < 71; i++)
        temp += " ";
      temp += "<\n";
      ret += temp;
    }

    return ret;
  }

  /**
   * Returns false without writing when the user declines sorting, when a date's year exceeds the
   * rotation years, or when an IOException occurs; on success dataChanged is cleared.
   */
  public boolean writeFile(String fileName)
  {
    // Check the data first.
    // The check contains:
    //  1. not in sorted order
    //  2. the largest year is bigger than the rotation year.

    int maxYear = -1;
    // Compares each adjacent pair of dates. TimeLinePanel.compareTo returning 1 means the earlier
    // row has the later date; with a single row the loop never runs, maxYear stays -1 and the year
    // check passes.
    for (int i = 0; i < currentRowNum - 1; i++)
    {
      String date1 = (String) dates.elementAt(i);
      String date2 = (String) dates.elementAt(i + 1);

      if (TimeLinePanel.compareTo(date1, date2) == 1)
      {
        SaveDialog sortDialog = new SaveDialog(mcrew.management, "Sort?", true,
            "WEPS requires the dates being sorted. Do you want WEPS sort them for you?");
        sortDialog.show();
        if (!sortDialog.isYes())
          return false;
        else
          sortData();
      } else
      {
        // Within a sorted pair date2 is the later date, so its year field, the text after the last
        // '/', is the candidate maximum.
        String dateSubString = date2.substring(date2.lastIndexOf('/') + 1);
        int biggerYear = (new Integer(dateSubString)).intValue();
        if (biggerYear > maxYear)
          maxYear = biggerYear;
        // dates are in sorted order. we can use this information to save some works.
      }
    }
    int rotationYear = (new Integer(years)).intValue();
    if (maxYear > rotationYear)
    {
      AttentionDialog dateErrorDialog = new AttentionDialog(mcrew.management, "Date Error!",
          "Error: The maximum year of the dates are greater than # of rotation years.", null);
      dateErrorDialog.show();

      return false;
    }

    // Passed all the checks, save file now.
    try
    {
      BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
      // The output starts with the stored version line, then the *START line, then each row's "D"
      // date line and operation lines, and ends with *END and *EOF.
      out.write(versionLine + "\n");
      out.write(formatString("*START " + years));
      for (int i = 0; i < dates.size(); i++)
      {
        String opStr = ((WepsOperation) operations.elementAt(i)).getString();
        // Rows whose operation gives a null string are left out of the file entirely, date line
        // included.
        if (opStr != null)
        {
          // switchDate swaps the date fields back to the order readFile read them in.
          out.write(formatString("D " + switchDate((String) dates.elementAt(i))));
          out.write(formatString(opStr));
        }
      }
      out.write(formatString("*END"));
      out.write(formatString("*EOF"));
      out.close();
      // Global. dataChanged = false after saved file
      mcrew.dataChanged = false;
    } catch (IOException e)
    {
      // On failure dataChanged keeps its value, so the data still counts as unsaved.
      System.err.println("RunFileData: " + e);
      return false;
    }
    return true;
  }

  public int getHeaderLines()
  {
    // Three matches the most newline-separated lines in any entry of columnHeaders.
    return 3;
  }

  public void setRotationYear(String years)
  {
    // Compares numerically, so "03" against "3" counts as no change and keeps the old string; a
    // non-numeric string throws NumberFormatException.
    if (Integer.parseInt(this.years) != Integer.parseInt(years))
    {
      this.years = years;
      mcrew.dataChanged = true;
    }
  }

  public int getKey(int index)
  {
    return ((Integer) keys.elementAt(index)).intValue();
  }

  /**
   * Linear search over keys; the cost grows with the row count.
   */
  public int getIndex(int key)
  {
    for (int i = 0; i < keys.size(); i++)
    {
      int theKey = ((Integer) keys.elementAt(i)).intValue();
      if (theKey == key)
        return i;
    }
    // No row with this key
    return -1;
  } // end getIndex() method

  private int getColumnIdx(String columnName)
  {
    for (int i = 0; i < columnNames.length; i++)
      if (columnName.equals(columnNames[i]))
        return i;
    // Unknown column name
    return -1;
  }

  /**
   * An unknown column name yields an empty header instead of an exception.
   */
  public Object getHeaderValue(String columnName)
  {
    int columnIdx = getColumnIdx(columnName);
    if (columnIdx == -1)
      return "";
    return columnHeaders[columnIdx];
  }

  public WepsOperation getOperation(int index)
  {
    return (WepsOperation) operations.elementAt(index);
  }

  public WepsOperation getCurrentOperation()
  {
    return getOperation(currentRow);
  }

  public void setCurrentOperation(WepsOperation newOp)
  {
    // Replace current operation with new operation.
    operations.insertElementAt(newOp, currentRow);
    // The insert pushes the old operation to currentRow + 1, and removing it there completes the
    // replacement, so row count and alignment are unchanged.
    operations.removeElementAt(currentRow + 1);
    mcrew.dataChanged = true;
    changes.firePropertyChange("alldata", null, null);
  }

  /**
   * Replaces one group of the current operation in place: the group with groupCode is removed,
   * then newGroup is added.
   */
  public void resetCurrentOperation(String groupCode, WepsGroup newGroup)
  {
    WepsOperation currOperation = getCurrentOperation();
    currOperation.removeGroup(groupCode);
    currOperation.addGroup(newGroup);
    mcrew.dataChanged = true;
    changes.firePropertyChange("alldata", null, null);
  }

  public Object getParmValue(int index, String parmName)
  {
    // "date" is the only column held outside the operation; every other name is looked up in the
    // row's WepsOperation.
    if (parmName.equals("date"))
      return dates.elementAt(index);

    if (operations.elementAt(index) != null)
      return ((WepsOperation) operations.elementAt(index)).getValue(parmName);
    else return null;
  }

  public Object getParmValue(String parmName)
  {
    return getParmValue(currentRow, parmName);
  }

  public Vector getAllParmValue(int index, String parmName)
  {
    if (operations.elementAt(index) != null)
      return ((WepsOperation) operations.elementAt(index)).getAllValue(parmName);
    else
      return null;
  }

  public Vector getAllParmValue(String parmName)
  {
    return getAllParmValue(currentRow, parmName);
  }

  /**
   * Returns true only when the value really changed, and only then marks the data dirty; the
   * "alldata" event is fired either way.
   */
  public boolean setParmValue(int index, String parmName, Object newValue)
  {
    boolean result;
    if (parmName.equals("date"))
    {
      // Pad each date field to two digits
      String formattedDate = new String();
      // Pads each of the first three '/' fields to two digits, so "3/7/2" becomes "03/07/02";
      // fewer than three fields throws NoSuchElementException.
      StringTokenizer st = new StringTokenizer((String) newValue, "/");
      String temp = st.nextToken();
      if (temp.length() < 2)
        temp = "0" + temp;
      formattedDate += temp;
      temp = st.nextToken();
      if (temp.length() < 2)
        temp = "0" + temp;
      formattedDate += "/" + temp;
      temp = st.nextToken();
      if (temp.length() < 2)
        temp = "0" + temp;
      formattedDate += "/" + temp;

      // The padded form is compared, so re-entering "3/7/2" over "03/07/02" is no change. A real
      // change recomputes years, which can raise or lower it.
      if (formattedDate.equals(dates.elementAt(index)))
        result = false;
      else
      {
        dates.setElementAt(formattedDate, index);
        checkRotationYear();
        result = true;
      }
    } else if (parmName.equals("op_name"))
    {
      String oldValue = ((WepsOperation) operations.elementAt(index)).getValue(parmName);
      // A different name loads a fresh operation from the operations database, which replaces the
      // row's whole operation, not just its name.
      WepsOperation newOperation = oldValue.equals(newValue) ? null : createDefaultOperation((String) newValue);
      // The same name, or one the configured operation file lacks or cannot give, keeps the old
      // operation.
      if (newOperation == null)
        result = false;
      else
      {
        operations.setElementAt(newOperation, index);
        result = true;
      }
    } else
      result = ((WepsOperation) operations.elementAt(index)).setValue(parmName, (String) newValue);
    if (result)
      mcrew.dataChanged = true;
    // Fired even when result is false, so views redraw after a rejected edit too.
    changes.firePropertyChange("alldata", null, null);
    return result;
  }

  public boolean setParmValue(String parmName, Object newValue)
  {
    return setParmValue(currentRow, parmName, newValue);
  }

  public int getRowNum()
  {
    return currentRowNum;
  }

  //    
  // Action Handle methods  
  // 

  public void deleteSelectedRows()
  {
    // num is taken before removal so the row count can be reduced by the same amount afterwards.
    int num = selectedRows.size();
    // Sorted, so removing from the last entry backwards keeps the remaining indices valid.
    Global.sort(selectedRows);
    for (int i = num - 1; i >= 0; i--)
    {
      int rowIdx = ((Integer) selectedRows.elementAt(i)).intValue();
      keys.removeElementAt(rowIdx);
      dates.removeElementAt(rowIdx);
      operations.removeElementAt(rowIdx);
    }
    checkRotationYear();
    // Assumes each selected index appears once; the selection is replaced by an empty vector
    // because its indices no longer point at the same rows.
    currentRowNum -= num;
    selectedRows = new Vector();
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  /**
   * Adds one blank row before or after the current row. The new row copies the current row's date,
   * so it sorts next to it, and gets an operation built from null.
   */
  public void insertRow(boolean before)
  {
    int insertPos = currentRow;
    if (before == false)
      insertPos++;

    keys.insertElementAt(new Integer(nextKey++), insertPos);
    if (dates.size() != 0)
      dates.insertElementAt(dates.elementAt(currentRow), insertPos);
    else
    {
      // An empty table has no date to copy, so the placeholder date is used and years goes back to
      // "1".
      dates.insertElementAt("01/01/01", insertPos);
      years = "1";
    }
    operations.insertElementAt(new WepsOperation(null), insertPos);
    currentRowNum++;
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  // Handle currentRow and selectedRows.
  public void setCurrentRow(int currentRow)
  {
    // Choosing a row also adds it to selectedRows if it is missing, so the current row is always
    // among the selected rows after this call.
    int oldRow = this.currentRow;
    this.currentRow = currentRow;

    boolean inSelectedRows = false;
    for (int i = 0; i < selectedRows.size(); i++)
      if (((Integer) selectedRows.elementAt(i)).intValue() == currentRow)
      {
        inSelectedRows = true;
        break;
      }
    if (!inSelectedRows)
    {
      selectedRows.addElement(new Integer(currentRow));
      changes.firePropertyChange("selectedRows", null, selectedRows);
    }
    // Old and new rows are sent as strings, so choosing the same row again sends no "currentrow"
    // event.
    changes.firePropertyChange("currentrow", (new Integer(oldRow)).toString(), (new Integer(currentRow)).toString());
  }

  public void setCurrentRowFromTable(int currentRow)
  {
    // Sets the row silently, with no events and no change to selectedRows.
    this.currentRow = currentRow;
  }

  public void setCurrentRow(Integer key)
  {
    // An unknown key leaves currentRow and the selection untouched and sends no events.
    int row = getIndex(key);
    if (row == -1)
      return;
    currentRow = row;

    // Keep a soft link between currentRow to selectedRows.    
    boolean inSelectedRows = false;
    for (int i = 0; i < selectedRows.size(); i++)
      if (((Integer) selectedRows.elementAt(i)).intValue() == currentRow)
      {
        inSelectedRows = true;
        break;
      }
    if (!inSelectedRows)
    {
      selectedRows.addElement(new Integer(currentRow));
      changes.firePropertyChange("selectedRows", null, selectedRows);
    }
    // The old value is null here, so this "currentrow" event is always delivered, even for the
    // same row.
    changes.firePropertyChange("currentrow", null, (new Integer(currentRow)).toString());
  }

  public Vector getSelectedRows()
  {
    return selectedRows;
  }

  public void setSelectedRows(Vector selectedRows)
  {
    this.selectedRows = selectedRows;
    // The old value is null, so listeners are notified even when the same vector is set again.
    changes.firePropertyChange("selectedRows", null, selectedRows);
  }

  public void selectionsChanged(Vector selectedRowKeys)
  {
    Vector selectedRows = new Vector();
    for (int i = 0; i < selectedRowKeys.size(); i++)
    {
      int key = ((Integer) selectedRowKeys.elementAt(i)).intValue();
      // A key with no matching row adds -1 to the selection.
      selectedRows.addElement(new Integer(getIndex(key)));
    }
    setSelectedRows(selectedRows);
  }

  // Copy selected rows to the stores.
  public void copyRows()
  {
    // Stored operations are rebuilt from getString(), so later edits to the table rows do not
    // change what gets pasted.
    int storeNum = selectedRows.size();
    storedDates = new Vector();
    storedOperation = new Vector();
    for (int i = 0; i < storeNum; i++)
    {
      int idx = ((Integer) selectedRows.elementAt(i)).intValue();
      storedDates.addElement(dates.elementAt(idx));
      WepsOperation aOldOperation = (WepsOperation) operations.elementAt(idx);
      // The rebuilt operation is independent of the row's object; dates are Strings and can be
      // shared as they are.
      WepsOperation aNewOperation = new WepsOperation(aOldOperation.getString());
      storedOperation.addElement(aNewOperation);
    }
  }

  public void cutRows()
  {
    int storeNum = selectedRows.size();
    storedDates = new Vector();
    storedOperation = new Vector();
    // Walks the selection backwards so that removing a row does not shift the indices still to be
    // read; this relies on selectedRows being in ascending order.
    for (int i = storeNum - 1; i >= 0; i--)
    {
      int idx = ((Integer) selectedRows.elementAt(i)).intValue();
      // Inserting at index 0 while walking backwards keeps the stored rows in the same order as
      // the selection.
      storedDates.insertElementAt(dates.elementAt(idx), 0);
      storedOperation.insertElementAt(operations.elementAt(idx), 0);
      keys.removeElementAt(idx);
      dates.removeElementAt(idx);
      operations.removeElementAt(idx);
    }
    checkRotationYear();
    currentRowNum -= storeNum;
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  /**
   * Rows can be pasted any number of times, because each paste builds fresh operations from the
   * stored ones and each pasted row gets a new key.
   */
  public void pasteRows(boolean before)
  {
    // If no anything stored, just return without doing anything.
    if (storedDates == null)
      return;

    int num = storedDates.size();
    // With currentRow 2, before true and three stored rows, the rows go to indices 2, 3 and 4 and
    // the old current row moves to 5.
    int insertPos = currentRow;
    if (before == false)
      insertPos++;
    for (int i = 0; i < num; i++)
    {
      keys.insertElementAt(new Integer(nextKey++), insertPos);
      dates.insertElementAt(storedDates.elementAt(i), insertPos);
      WepsOperation aOldOperation = (WepsOperation) storedOperation.elementAt(i);
      WepsOperation aNewOperation = new WepsOperation(aOldOperation.getString());
      operations.insertElementAt(aNewOperation, insertPos);
      insertPos++;
    }
    checkRotationYear();
    // This keeps currentRow on the same row it was on before the paste; pasting after the current
    // row does not move it.
    if (before)
      currentRow += num;
    currentRowNum += num;
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  /**
   * Exchange sort: for each i it compares every later row j and swaps the whole rows (key, date,
   * operation) whenever row i has the later date, so after pass i row i holds the earliest
   * remaining date. Rows with equal dates may change order.
   */
  public void sortData()
  {
    for (int i = 0; i < currentRowNum - 1; i++)
      for (int j = i + 1; j < currentRowNum; j++)
      {
        Integer key1 = (Integer) keys.elementAt(i);
        Integer key2 = (Integer) keys.elementAt(j);
        String date1 = (String) dates.elementAt(i);
        String date2 = (String) dates.elementAt(j);

        if (TimeLinePanel.compareTo(date1, date2) == 1)   // date1 > date2
        {
          // Keys move with their rows, so key-based lookups such as setCurrentRow(Integer) still
          // find the same row after sorting.
          keys.setElementAt(key1, j);
          keys.setElementAt(key2, i);
          dates.setElementAt(date1, j);
          dates.setElementAt(date2, i);
          WepsOperation operation1 = (WepsOperation) operations.elementAt(i);
          WepsOperation operation2 = (WepsOperation) operations.elementAt(j);
          operations.setElementAt(operation1, j);
          operations.setElementAt(operation2, i);
        }
      }
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  /**
   * Adds one to the year field of every selected row with no upper limit, e.g. "05/01/09" becomes
   * "05/01/10"; checkRotationYear then raises years as needed.
   */
  public void incrementOneYear()
  {
    for (int i = 0; i < selectedRows.size(); i++)
    {
      int rowIdx = ((Integer) selectedRows.elementAt(i)).intValue();
      String theDate = (String) dates.elementAt(rowIdx);
      String yearStr = theDate.substring(theDate.lastIndexOf('/') + 1);
      int yearVal = (new Integer(yearStr)).intValue();
      yearVal = yearVal + 1;
      String newYear = (new Integer(yearVal)).toString();
      if (newYear.length() < 2)
        newYear = "0" + newYear;
      // Only the text after the last '/' is replaced; month and day are kept as they are.
      String newDate = theDate.substring(0, theDate.lastIndexOf('/') + 1) + newYear;
      dates.setElementAt(newDate, rowIdx);
    }
    checkRotationYear();
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  public void decrementOneYear()
  {
    // First check if the selected rows satisfy decrement conditions.
    for (int i = 0; i < selectedRows.size(); i++)
    {
      // Every selected row is checked before any is changed, so either all selected rows move back
      // one year or, if any is at year 1, none do.
      int rowIdx = ((Integer) selectedRows.elementAt(i)).intValue();
      String theDate = (String) dates.elementAt(rowIdx);
      String yearStr = theDate.substring(theDate.lastIndexOf('/') + 1);
      int yearVal = (new Integer(yearStr)).intValue();
      if (yearVal == 1)
      {
        AttentionDialog errorMsg = new AttentionDialog(mcrew.management, "Decrement Action Error",
            "One of the selected lines is already at the first year.", "images/attention.gif");
        errorMsg.show();
        return;
      }
    }
    // Same year rewrite as incrementOneYear, going down one, e.g. "05/01/10" becomes "05/01/09".
    for (int i = 0; i < selectedRows.size(); i++)
    {
      int rowIdx = ((Integer) selectedRows.elementAt(i)).intValue();
      String theDate = (String) dates.elementAt(rowIdx);
      String yearStr = theDate.substring(theDate.lastIndexOf('/') + 1);
      int yearVal = (new Integer(yearStr)).intValue();
      yearVal = yearVal - 1;
      String newYear = (new Integer(yearVal)).toString();
      if (newYear.length() < 2)
        newYear = "0" + newYear;
      String newDate = theDate.substring(0, theDate.lastIndexOf('/') + 1) + newYear;
      dates.setElementAt(newDate, rowIdx);
    }
    checkRotationYear();
    changes.firePropertyChange("alldata", null, null);
    mcrew.dataChanged = true;
  }

  // check the current rotation years value, and set the years accordingly.
  private void checkRotationYear()
  {
    // Sets years to the largest year field among all dates, but never below 1, so it can lower
    // years as well as raise it. For example, years "03" and "07" give "7", and an empty table
    // gives "1".
    int currentYearValue = 1;
    for (int i = 0; i < dates.size(); i++)
    {
      String theDate = (String) dates.elementAt(i);
      String yearStr = theDate.substring(theDate.lastIndexOf('/') + 1);
      int yearVal = (new Integer(yearStr)).intValue();
      if (yearVal > currentYearValue)
        currentYearValue = yearVal;
    }
    years = (new Integer(currentYearValue)).toString();

    // Set the years text field in management panel, which is associated with class field "rotationYear"
    mcrew.management.rotationYearsTF.setText(years);
  }

  /**
   * Shifts every row's year by one and wraps within 1..years. With years 3, forward turns 3 into 1
   * and 1 into 2, and backward turns 1 into 3; rows are then re-sorted by date.
   */
  public void cycleAction(boolean forward)
  {
    int rotationYears = (new Integer(years)).intValue();
    for (int i = 0; i < dates.size(); i++)
    {
      String theDate = (String) dates.elementAt(i);
      String yearStr = theDate.substring(theDate.lastIndexOf('/') + 1);
      int yearVal = (new Integer(yearStr)).intValue();
      if (forward)
      {
        // A year above the rotation count never equals rotationYears, so it keeps increasing
        // instead of wrapping.
        if (yearVal == rotationYears)
          yearVal = 1;
        else
          yearVal = yearVal + 1;
      } else
      {
        if (yearVal == 1)
          yearVal = rotationYears;
        else
          yearVal = yearVal - 1;
      }
      String newYear = (new Integer(yearVal)).toString();
      if (newYear.length() < 2)
        newYear = "0" + newYear;
      String newDate = theDate.substring(0, theDate.lastIndexOf('/') + 1) + newYear;
      dates.setElementAt(newDate, i);
    }
    // sortData also fires "alldata" and sets dataChanged, which makes the cycle count as an
    // unsaved change.
    sortData();
    changes.firePropertyChange("alldata", null, null);
  }

  //====================
  //PropertyChanged part
  //====================
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    changes.removePropertyChangeListener(l);
  }

  public void firePropertyChange(String dataSections)
  {
    // Null old and new values make sure listeners always receive the named event.
    changes.firePropertyChange(dataSections, null, null);
  }

}
