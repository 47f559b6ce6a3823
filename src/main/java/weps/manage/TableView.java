package weps.manage;

import COM.neurondata.ui.controls.NdButton;
import COM.neurondata.ui.controls.NdCombo;
import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.controls.NdTreeComboEvent;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellListener;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridColResizeHandler;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridEvent;
import COM.neurondata.ui.grids.NdGridListener;
import COM.neurondata.ui.grids.NdGridRowPos;
import COM.neurondata.ui.grids.NdGridSeparator;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import weps.AccessIndexedData;
import weps.CSHelp.HelpDelegator;
import weps.CSHelp.ShortHelpFrame;
import weps.CSHelp.ShortHelpWindow;
import weps.Cell;
import weps.CellGrid;
import weps.ConfigData;
import weps.Global;

public class TableView extends CellGrid 
  implements NdGridColResizeHandler, NdGridCellListener, PropertyChangeListener,
   MouseListener, NdGridListener, ActionListener, HelpDelegator {

  private final Color HEADERCOLOR = new Color(255, 255, 210);

  private TableViewFilter tvf;
  private int focusedRow   = -1;
  private int focusedColumn = -1;
  DateCombo dateCombo;
  NdButton folderButton;
  PopupMenu popmenu;
  Frame f;

  // Number of grid columns occupied by each column type
  static Hashtable columnNum;

  public final static int LABEL      = 0;
  public final static int FOLDERCOMBO = 1;
  public final static int COMBO      = 2;
  public final static int DATECOMBO  = 101;

  public TableView( Frame f ) {
    super();
    this.f = f;

    // Define how many grid columns a cell takes based on the type of control
    // to be inserted in those cells. A folder combo takes 2 columns: the
    // folder button and the folder path.
    columnNum = new Hashtable();
    // columnNum is static and refilled by every constructor, so all instances share one map.
    columnNum.put( new Integer( LABEL ), new Integer( 1 ) );
    columnNum.put( new Integer( DATECOMBO ), new Integer( 1 ) );
    columnNum.put( new Integer( FOLDERCOMBO ), new Integer( 2 ) );
    columnNum.put( new Integer( COMBO ), new Integer( 1 ) );

    setAllowColResize(true);
    setGridColResizeHandler(this);
    addNdGridCellListener( this );
    addMouseListener( this );
    addNdGridListener( this );

    dateCombo = new DateCombo( this );
    Image folderImage = Toolkit.getDefaultToolkit().getImage( "images/folder.gif" );
    folderButton = new NdButton( folderImage );

    setType( 5 );

    // This popup menu is for table rows, not the header
    popmenu = new PopupMenu( "Actions" );

    MenuItem mi;
    mi = new MenuItem( "Cut" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Copy" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Paste Above" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Paste Below" );
    mi.addActionListener( this );
    popmenu.add( mi );

    // separator
    mi = new MenuItem( "-" );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Above" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Below" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Above(Template)" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Below(Template)" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Above(File)" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Insert Below(File)" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Delete" );
    mi.addActionListener( this );
    popmenu.add( mi );

    // separator
    mi = new MenuItem( "-" );
    popmenu.add( mi );

    mi = new MenuItem( "Sort" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Increment One Year" );
    mi.addActionListener( this );
    popmenu.add( mi );

    mi = new MenuItem( "Decrement One Year" );
    mi.addActionListener( this );
    popmenu.add( mi );

    add( popmenu );

    setLayout(new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
    setSize(0, 0);

    // Keyboard shortcuts for the popup menu actions
    KeyPressHandler handler = new KeyPressHandler( this );
    addKeyListener( handler );		
  }

  /**
   * Returns the grid columns one column type occupies. Throws NullPointerException for a type not
   * put in columnNum, or before any TableView has been constructed.
   */
  public static int getColumnNum( int columnType ) {
    return ((Integer)columnNum.get( new Integer( columnType ) ) ).intValue();
  }

  /**
   * Must be called before initTable, resetData or any grid callback, since they all read tvf. Any
   * AccessIndexedData that is not a TableViewFilter fails the cast.
   */
  public void hookup( AccessIndexedData aid ) {
    tvf = (TableViewFilter) aid;
    tvf.addPropertyChangeListener( this );
  }

  // Return the number of extra grid columns spanned by a filter's relative column
  private int getColumnSpan( int relColumn ) {
    int colType = tvf.getColumnType( relColumn );

    // Extra columns beyond the first, e.g. FOLDERCOMBO gives 2 - 1 = 1 and every other type gives
    // 0.
    return getColumnNum( colType ) - 1;
  }

  // Returns total column number based on each filter's column
  // type, since each column type is allowed to span a number of
  // columns.
  private int getTotalColumnNum() {
    // Example: columns LABEL, FOLDERCOMBO, COMBO give 1 + 2 + 1 = 4 grid columns.
    int total = 0;

    for (int i = 0; i < tvf.getColumnNum(); i++) 
      total += getColumnSpan( i ) + 1;

    return total;
  }

 
  // Subclass may want to override this method
  public void initTable() {
    // Turn on vertical and horizontal separators
    setVertSeps( new NdGridSeparator() );
    setHorizSeps( new NdGridSeparator() );

    // Establish cell style
    Cell normalCell = new Cell();
    normalCell.background = Color.white;
    normalCell.alignment = 2;

    // Add the appropriate numbers of rows and columns to the table
    addCols( 0, getTotalColumnNum(), 0 );
    addRows( tvf.getHeaderLines(), tvf.getRowNum(), 0 );

    // Set all the columns to common style: normalCell
    for (int i = 0; i < getGridDimension().getBodyCols(); i++)
      setColStyle( i, normalCell );

    // Set appropriate column span
    for (int column = 0; column < tvf.getColumnNum(); column++) {
      int span = getColumnSpan( column );
      int beginCol = tvf.getAbsoluteColumn( column );
      for (int row = 0; row < tvf.getHeaderLines(); row++) 
        setCellSpan( row, beginCol, 0, span );
    }

    // Split up header values to rows.
    int headerLines = tvf.getHeaderLines();
    String title[] = new String[ headerLines ];

    // Instantiate all header row Strings
    for (int i = 0; i < headerLines; i++) 
      title[ i ] = new String();

    // Set header values based on all individual header value Strings
    for (int column = 0; column < tvf.getColumnNum(); column++) {
      // Each newline-separated piece of the header goes to the next header row.
      StringTokenizer st = new StringTokenizer( tvf.getHeaderValue( column ), "\n" );
      int span = getColumnSpan( column );

      // plug in header values for current col
      for (int row = 0; row < title.length; row++) {
        // A header with fewer lines than headerLines is padded with " |"; tokens beyond
        // headerLines are dropped.
        if (st.hasMoreTokens())
          title[ row ] += st.nextToken() + "|";
        else
          title[ row ] += " |";

        // post header values for colspan positions
        for (int i = 0; i < span; i++) 
          title[ row ] += " |";
      }
    }

    for (int i = 0; i < headerLines; i++) 
      setRowLabels( i, title[ i ] );

    bind();
  }

  // Reloads all body rows from the filter:
  // (1) Values which are null will be replaced with "N/A"
  // (2) Header rows are not touched here.
  public void resetData() {
    NdGridDimension dim = getGridDimension();
    // May be negative, so the grid shrinks when the filter has fewer rows.
    int rowChanged = tvf.getRowNum() - dim.getBodyRows(); 
    changeBodyRows( rowChanged );

    for (int i = 0; i < tvf.getRowNum(); i++) {
      String aRow = new String();

      for (int j = 0; j < tvf.getColumnNum(); j++) {
        Object temp = tvf.getIndexedData( i, j );
        // getCellComponent recognises this exact text and renders the cell blank, gray and
        // read-only, so a real value of "N/A" is shown the same way.
        if (temp == null) 
          temp = "N/A";

        switch( tvf.getColumnType( j )) {
          // The leading " |" fills the folder button column so the value lands in the path
          // column.
          case FOLDERCOMBO:
            // populate current row with whitespace for the extra column
            aRow += " |" + temp + "|";
            break;

          default:
            aRow += temp + "|";
            break;
        } // switch
      } // for each column
      // Body rows sit below the header lines in the grid.
      setRowLabels( i + tvf.getHeaderLines(), aRow );
    }

    bind();
  }

  private int   originX;
  /**
   * Only records which column is being dragged; the new width is applied in mouseReleased from the
   * drag distance.
   */
  public void setColWidth( NdGridColPos pos, int width ){
    resetCol = pos.getColIndex();
  }

  // Return height of a row in pixels
  public int getRowHeight( NdGridRowPos rowPos ){
    // Row type 0 is the header row and keeps the default height; every other row is a fixed 20
    // pixels.
    if( rowPos.getRowType() == 0 )
      return super.getRowHeight( rowPos );
    else
      return 20;
  }

  public int getColWidth( NdGridColPos colPos ){
    int index = colPos.getColIndex();
    return tvf.getColumnWidth(index);
  }

  public Component getCellComponent( NdGridCellPos pos, NdGridCellInfo info ){
    // Get appropriate super's component. If something is to be done with it,
    // then tweak its graphical properties.
    Component cellComponent = super.getCellComponent( pos, info );

    // Checked before the header test, so a header cell reading "N/A" is also blanked and grayed.
    // Every super component is assumed to be an NdLabel.
    if( ((NdLabel) cellComponent).getText().equals("N/A"))  {
      ((NdLabel) cellComponent).setEditable(false);
      ((NdLabel) cellComponent).setText(" ");
      cellComponent.setBackground( Color.lightGray );
      return cellComponent;
    }

    int absCol = pos.getColIndex();
    int absRow = pos.getRowIndex();
    int relColumn = tvf.getRelColumn( absCol );
    int colType = tvf.getColumnType( relColumn );

    // Header row
    if( pos.getRowType() == 0 ) {
      NdLabel headerLabel = 
            (NdLabel) super.getCellComponent( pos, info );
     
      headerLabel.setTopBorderType(0);
      headerLabel.setBottomBorderType(0);

      // Only the last body column gets a right border on header cells; the left border on every
      // cell draws the separators between them.
      if( absCol != getGridDimension().getBodyCols() - 1) {
        headerLabel.setRightBorderType(0);
      } else {
        headerLabel.setRightBorderColor( Color.black );
        headerLabel.setRightBorderType(1);
      }   

      headerLabel.setLeftBorderType(1);
      headerLabel.setBackground( HEADERCOLOR );
      return headerLabel;
    } 
    // 101 is special date combo type
    else if( colType == DATECOMBO ) {
      // dateCombo is one shared editor, so it is handed out only for the focused cell; other date
      // cells fall through to a plain label.
      if( focusedRow == absRow && focusedColumn == absCol ) {
        // The label lookup counts header lines, while focusedRow does not.
        absRow += tvf.getHeaderLines();
        dateCombo.setCell( absRow, absCol, getCellLabel( absRow, absCol ) );
        return dateCombo;
      }
    } 
    // FOLDERCOMBO column
    else if( colType == FOLDERCOMBO ) {
      // first grid column of this folder combo column
      int firstColumn = tvf.getAbsoluteColumn( relColumn );

      // first column shows a folder button
      if( absCol - firstColumn == 0 )
        return folderButton;

      // second column shows the folder path in a dropdown combo
      else if( focusedRow == absRow && focusedColumn == absCol ) {
        absRow += tvf.getHeaderLines();
        // Set combo's label
        NdCombo dropdownCombo = tvf.getDropdownHandler( relColumn );
        NdLabel label = (NdLabel) dropdownCombo.getCurrentControl();
        label.setText( getCellLabel( absRow, absCol ) );

        // Set combo's dropdownlist width to the column width
        int width = tvf.getColumnWidth( absCol );

        // limit the size of the dropdown list
        dropdownCombo.setMaxDropDownComponentSize(new Dimension(width, 200));
        return dropdownCombo;
      } 
    // Combo column
    } else if( colType == COMBO ) {
      if( focusedRow == absRow && focusedColumn == absCol ) {
        absRow += tvf.getHeaderLines();
        NdCombo dropdownCombo = tvf.getDropdownHandler( relColumn );
        // Set combo's label
        NdLabel label = (NdLabel) dropdownCombo.getCurrentControl();
        label.setText( getCellLabel( absRow, absCol ) );

        return dropdownCombo;
      }
    } 

    // tweak and return default cell component with borders
    ((NdLabel) cellComponent).setTopBorderColor(Color.gray);
    ((NdLabel) cellComponent).setTopBorderType(1);
    ((NdLabel) cellComponent).setLeftBorderColor(Color.gray);
    ((NdLabel) cellComponent).setLeftBorderType(1);
    ((NdLabel) cellComponent).setBottomBorderColor(Color.black);
    ((NdLabel) cellComponent).setBottomBorderType(1);
    ((NdLabel) cellComponent).setRightBorderColor(Color.black);
    ((NdLabel) cellComponent).setRightBorderType(1);

    // Editable
    int relCol = tvf.getRelColumn( pos.getColIndex() );
    boolean isEditable = tvf.getEditable( relCol );
    ((NdLabel) cellComponent).setEditable( isEditable );

    // Align stuff in the middle of folder combo cell
    if( colType == FOLDERCOMBO )
      ((NdLabel) cellComponent).setAlignment( 1 );

    return cellComponent;
  }

  // Handles tree combo selections, label edits and folder button clicks.
  public void onCellEvent( NdGridCellPos pos, AWTEvent evt ){
    int absCol = pos.getColPos().getColIndex();
    int relColumn = tvf.getRelColumn( absCol );
    int colType = tvf.getColumnType( relColumn );
    int row = pos.getRowPos().getRowIndex();

    if( evt instanceof NdTreeComboEvent ) {
      // Only event ID 2031 is handled; other tree combo events are ignored.
      if (evt.getID() == 2031) {
        TreeNode node = (TreeNode)((NdTreeComboEvent) evt).getNode();

        // Only leaf nodes are accepted
        if( node.isLeaf() )
          tvf.setIndexedData( row, relColumn, node.getText() );
      }
    } else if( colType == LABEL ) {
      String label = getCurrentLabel().getText();
      // Only update data if something has changed
      if( ! label.equals( tvf.getIndexedData( row, relColumn ) ))
        tvf.setIndexedData( row, relColumn, label );
    } else if( colType == FOLDERCOMBO ) {
      // first grid column of this folder combo column
      int firstColumn = tvf.getAbsoluteColumn( relColumn );
      // first column shows a folder button
      if( absCol - firstColumn == 0 ) {
        // Clicking the folder button column shows the column's folder dialog; clicks in the path
        // column do nothing here.
        Dialog aFolderHandler = tvf.getFolderHandler( relColumn );
        aFolderHandler.show();
      }
    }
  }

  public void onGridEvent( NdGridEvent evt ){
    // If current row in NdGrid, tell tvf since NdGrid is handling mouse
    // stuff now.
    if( evt.getID() == 2013 ) {
      // Recorded so the following bind() makes getCellComponent put the editor in this cell.
      focusedRow    = evt.getRowIndex();
      focusedColumn = evt.getColIndex();
      tvf.setCurrentRowFromTable( focusedRow );
      bind();
    }
    // If Selected rows in the NdGrid, tell tvf
    else if( evt.getID() == 2011) {
      int [] rows = getSelectedRows();

      // With nothing selected the filter is not told, so its previous selection stands.
      if( rows == null )
        return;

      Vector newSelections = new Vector();
      for (int i = 0; i < rows.length; i++)
        newSelections.addElement( new Integer( rows[ i ] ) );
      tvf.setSelectedRows( newSelections );
      return;
    } 
  }

  // Updates the cell label and the filter's data for that cell.
  public void setCellData(int r, int c, String label ) {
    setCellLabel( r, c, label );
    // r counts header lines; the filter's rows do not.
    tvf.setIndexedData( r - tvf.getHeaderLines() , c, label );
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if( evt.getPropertyName().equals("currentrow") ) {
      // The new value must be a numeric String; anything else throws NumberFormatException.
      int currentRow = new Integer((String) evt.getNewValue()).intValue();
      Scrollbar vertSB = getVerticalScrollbar();
      int top = vertSB.getValue();
      int bottom = top + vertSB.getVisibleAmount();

      // Centres the row only when it is off screen. Example: top 10, 20 visible, so bottom 30; row
      // 50 scrolls to 50 - 10 = 40.
      if( currentRow < top || currentRow >= bottom) 
        setScrollRow(currentRow - (bottom - top)/2);
      bind();
    } else if( evt.getPropertyName().equals("selectedRows") ) {
      Vector newSelectedRows = (Vector) evt.getNewValue();

      // Clears first so the grid selection mirrors the filter's list exactly; the value must be a
      // Vector of Integer.
      deselectAll();
      for (int i = 0; i < newSelectedRows.size(); i++)
        selectRow(((Integer) newSelectedRows.elementAt( i )).intValue() );
      return;
    } else if( evt.getPropertyName().equals( "alldata" ) ) {
      // A reload clears the grid selection, so the filter's selection is re-applied after it. A
      // null selection leaves the grid as it is.
      resetData();
      Vector newSelectedRows = tvf.getSelectedRows();
      if( newSelectedRows == null )
        return;

      deselectAll();
      for (int i = 0; i < newSelectedRows.size(); i++)
        selectRow(((Integer) newSelectedRows.elementAt( i )).intValue() );
      return;
    } else if( evt.getPropertyName().equals( "columns" ) ) {
        System.out.println("TableView::propertyChange columns");
    }
  }

  private int resetCol = -1;
  int rowsCutCopy;
  static ShortHelpWindow shw;
  ShortHelpFrame shf;

  public void mouseClicked(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    // remember origin of drag
    originX = e.getX();

    Component firstComponent = getComponent(0);
    if( firstComponent instanceof TextField )
      this.remove( 0 );

  }
  public void mouseReleased(MouseEvent e) {

    // compute offset after drag
    int dragWidth = e.getX() - originX;

    // tell TableViewFilter it needs to resize.
    if( resetCol != -1 ) {
      int relColumn = tvf.getRelColumn( resetCol );
      int newWidth = 0; 
      // Example: width 100 dragged 70 pixels left gives 30, raised to the 40 minimum.
      newWidth = tvf.getRelColumnWidth( relColumn ) + dragWidth;
      // enforce a minimum column width
      if( newWidth < 40 )
        newWidth = 40;
      tvf.setColumnWidth( relColumn, newWidth );
      bind();
      // Reset so a later click without a column resize leaves widths alone.
      resetCol = -1;
    }
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }

  // Shows the popup menu on popup trigger
  public void processMouseEvent( MouseEvent evt ) {
    // Checked on every mouse event, since platforms differ on whether press or release is the
    // popup trigger.
    if( evt.isPopupTrigger() )
      popmenu.show( evt.getComponent(), evt.getX(), evt.getY() );

    // Meta clicks are not passed on for normal cell handling.
    if( evt.isMetaDown() ) {
      return;
    }

    super.processMouseEvent( evt );
  }

  private void insertFile( boolean isTemplate, boolean before ) {
    String openDir = Global.getCurrentDir() + "default";
    String templateDir = Global.configData.getConfigData( ConfigData.ManageTemplatePath );
    if( isTemplate )
      openDir = templateDir.replace( '\\', '/');

    // The grandparent must be a Frame, or the cast throws ClassCastException.
    FileDialog openFileDialog = new FileDialog( (Frame) getParent().getParent(), "Open", FileDialog.LOAD );
    openFileDialog.setDirectory( openDir );
    openFileDialog.setFile( "*.man" );
    // Blocks until the dialog closes; cancelling leaves the file null and nothing is inserted.
    openFileDialog.setVisible( true );
    if( openFileDialog.getDirectory() == null || 
      openFileDialog.getFile() == null )
      return;

    // post new value
    String newFileName = openFileDialog.getDirectory() +
      openFileDialog.getFile();

    tvf.insertFile( newFileName, before );
  } // private void insertFile( boolean isTemplate, boolean before )

  public void actionPerformed( ActionEvent e ) {
    // Command strings must match the menu labels exactly, since the keyboard shortcuts below send
    // the same strings.
    if( e.getActionCommand().equals( "Cut" ) )
      tvf.cutRows();

    else if( e.getActionCommand().equals( "Copy" ) )
      tvf.copyRows();

    else if( e.getActionCommand().equals( "Paste Above" ) )
      tvf.pasteRows( true );

    else if( e.getActionCommand().equals( "Paste Below" ) )
      tvf.pasteRows( false );

    else if( e.getActionCommand().equals( "Insert Above" ) )
      tvf.insertRow( true );

    else if( e.getActionCommand().equals( "Insert Below" ) )
      tvf.insertRow( false );

    else if( e.getActionCommand().equals( "Insert Above(Template)" ) ) {
      insertFile( true, true );
    }

    else if( e.getActionCommand().equals( "Insert Below(Template)" ) ) {
      insertFile( true, false );
    }

    else if( e.getActionCommand().equals( "Insert Above(File)" ) ) 
      insertFile( false, true );

    else if( e.getActionCommand().equals( "Insert Below(File)" ) ) 
      insertFile( false, false );

    else if( e.getActionCommand().equals( "Delete" ) ) {
      getSelectedRows();
      tvf.deleteSelectedRows();
    }

    else if( e.getActionCommand().equals( "Sort" ) ) 
      tvf.sortData();

    else if( e.getActionCommand().equals( "Increment One Year" ) ) 
      tvf.incrementOneYear();

    else if( e.getActionCommand().equals( "Decrement One Year" ) ) 
      tvf.decrementOneYear();

    return;
  } // public void actionPerformed( ActionEvent e )

  // HelpDelegator method: prints help info for the column at (x, y)
  public void helpAction(int x, int y) {
    NdGridCellPos cellPos = cellAtXY(x, y);
    // Points outside any cell are ignored.
    if( cellPos == null )
      return;

    int relPos = tvf.getRelColumn(cellAtXY(x, y).getColIndex() );
    System.out.println("TableView::helpAction: show help for column " +
      tvf.getColumnName( relPos ));

    System.out.println("TableView::helpAction: relCol = " +
      tvf.getRelColumn(cellAtXY(x, y).getColIndex()));
  } // helpAction

  static class KeyPressHandler extends KeyAdapter {
    private final TableView owner;

    KeyPressHandler( TableView owner ) {
      this.owner = owner;
    } // KeyPressHandler

    /**
    * Notifies when a key goes down.
    */
    public void keyPressed(KeyEvent event) {
      Object object = event.getSource();

      // Only keys whose source is this table trigger actions.
      if( object == owner )
        owner.handleKeyPressed(event);

    } // keyPressed
  } // class KeyPressHandler

  void handleKeyPressed(KeyEvent event) {
    handleKeyPressedInteraction(event);
  }

  /**
   * Maps Delete and Ctrl+X/C/V to the popup menu actions.
   */
  void handleKeyPressedInteraction(KeyEvent event) {
    int keyCode = event.getKeyCode();

    // Tested before the control keys, so Ctrl+Delete also deletes.
    if (keyCode == KeyEvent.VK_DELETE) {
      actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete"));
      return;
    }

    // Control keys
    if (event.isControlDown()) {
      switch (keyCode) {
        // Cut action
        case KeyEvent.VK_X:
          actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Cut"));
        break;
        // Copy action
        case KeyEvent.VK_C:
          actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Copy"));
        break;
        // Paste action
        case KeyEvent.VK_V:
          // Ctrl+V always pastes below the current row.
          actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Paste Below"));
        break;

      } // switch
      return;
    }
  } // handleKeyPressed

} // class TableView extends CellGrid
