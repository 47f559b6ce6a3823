/*
 * Shows the soil surface inputs as a fixed 12-column grid, with four header rows and one body row
 * holding the values of `ifcptr`, and lets the user edit that body row. The cell model lives in
 * `_rows`, a list of rows that each hold one `Cell` per column, and in `_cols`, which holds one
 * Integer width per column. `NdGrid` reads this model back through `getGridDimension`,
 * `getColWidth`, `getCellComponent` and `getCellSpan`, each of which first turns a typed row or
 * column position into an absolute index. An edit flows through `onCellEvent`: the text is
 * range-checked against `ifcList` through `checkRange`, and `editControl` decides whether the text
 * is stored in the cell and passed to `ifcptr.updateSurface`. Changes to the model reach the
 * screen only after `bind()`.
 */
package weps.soil;

import COM.neurondata.ui.controls.NdCheck;
import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.controls.NdTreeCombo;
import COM.neurondata.ui.controls.NdTreeComboEvent;
import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellListener;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridCellSpan;
import COM.neurondata.ui.grids.NdGridCellSpanProvider;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridColResizeHandler;
import COM.neurondata.ui.grids.NdGridContentProvider;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridEvent;
import COM.neurondata.ui.grids.NdGridListener;
import COM.neurondata.ui.grids.NdGridRowPos;
import COM.neurondata.ui.grids.NdGridSeparator;
import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.util.NdArray;
import weps.Cell;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

// Grid showing and editing the soil surface properties
public class grid12 extends NdGrid implements NdGridContentProvider, NdGridColResizeHandler, NdGridListener, NdGridCellListener, NdGridCellSpanProvider {

  // universal Label control
  public NdLabel _label;

  public NdCheck _check;

  // data backup for bind()
  public NdArray _rows;

  // column widths
  public NdArray _cols;

  public int _sortCol; // current sorting column for NdGrid2

  private Cell topTitleCell; // The top fixed title box
  private Cell titleCell;   // common title color Cell(new Color(82,160,239))
  private Cell grayContentCell; // default value color gray
  private Cell colorContentCell; // the color cell
  private Cell grayTitleCell; // for component type
  private Cell colorTitleCell; // white color

  /**
   * `ifcinp` must be non-null, because its fields are read to fill body row 4.
   */
  public grid12(ifcrec ifcinp) {

    ifcptr = ifcinp;

    _label = new NdLabel();
    _rows = new NdArray();
    _cols = new NdArray();

    // grid and label initialization
    this.setGridContentProvider(this);

    this.setGridCellSpanProvider(this);

    this.addNdGridCellListener(this);

    this.addNdGridListener(this);

    this.setGridCellSpanProvider(this);

    // One `NdLabel` is reused for every plain cell. `getCellComponent` resets its text, font,
    // background and alignment on each call, and `onCellEvent` reads the typed value back from it.
    _label.setEditable(true);
    _label.setRightBorderType(1);
    _label.setRightBorderColor(Color.black);
    _label.setBottomBorderType(1);
    _label.setBottomBorderColor(Color.black);

    this.setVertSeps(new NdGridSeparator());

    this.setHorizSeps(new NdGridSeparator());
    {
      // common style for the cell
      topTitleCell = initCell(new Color(82, 160, 239), 1);
      // Only the background and the alignment code are set, so the font stays at whatever a new
      // `Cell` holds.
      titleCell = initCell(new Color(82, 160, 239), 2);
      grayTitleCell = initCell(new Color(230, 230, 230), 1);
      colorTitleCell = initCell(Color.white, 2);
      grayContentCell = initCell(new Color(230, 230, 230), 1); // for default value
      colorContentCell = initCell(Color.cyan, 3);

      // Columns are added while `_rows` is still empty, so this only records twelve widths of 80.
      // `addRows` then creates each row with `_cols.count()` cells.
      this.addCols(0, 12, 0);

      this.setColWidth(0, 64);

      // The single body row follows the four header rows, so its absolute index is 4.
      this.addRows(4, 1, 0);

      // A column span of 11 makes cell (0,0) cover columns 0 to 11, the whole title row.
      this.setCellSpan(0, 0, 0, 11);
      // These spans group row 1 into columns 0–3, 4–5, 6–10 and 11. A span of 0 marks column 11 as
      // an anchor that spans nothing.
      this.setCellSpan(1, 0, 0, 3);
      this.setCellSpan(1, 4, 0, 1);
      this.setCellSpan(1, 6, 0, 4);
      this.setCellSpan(1, 11, 0, 0);

      this.setRowLabels(0, "Soil Surface Properties");
      this.setRowStyle(0, topTitleCell);

      // The single-space fields keep their column slots, because `StringTokenizer` would drop
      // truly empty fields. This puts "Loose Material on Crust" in column 4 and "Roughness" in
      // column 6, matching the spans above.
      this.setRowLabels(1, "Soil Crust| | | |Loose Material on Crust| |Roughness| | | | |Soil Albedo ");
      this.setRowStyle(1, titleCell);

      this.setRowLabels(2, "Thickness|Density|Stability|Fraction|Mass|Fraction|Random|Orientation|Height|Spacing|Width|Dry");
      this.setRowStyle(2, titleCell);
      this.setRowLabels(3, "mm|Mg/m^3|In(J/kg)|m^2/m^2|kg/m^2|m^2/m^2|mm|degrees|mm|mm|mm|-");
      this.setRowStyle(3, titleCell);

      // set the row 5 data
      String case3data = "";
      // Each value gets exactly three decimals with a '.' in every locale, e.g. 0.5 becomes "0.500"
      // and 1234.5 becomes "1,234.500"; the trailing '|' adds no column.
      case3data += formatDouble(ifcptr.sct,3) + "|";
      case3data += formatDouble(ifcptr.scd,3) + "|";
      case3data += formatDouble(ifcptr.scs,3) + "|";
      case3data += formatDouble(ifcptr.scf,3) + "|";
      case3data += formatDouble(ifcptr.lmcm,3) + "|";
      case3data += formatDouble(ifcptr.lmcf,3) + "|";
      case3data += formatDouble(ifcptr.rr,3) + "|";
      case3data += formatDouble(ifcptr.ro,3) + "|";
      case3data += formatDouble(ifcptr.rh,3) + "|";
      case3data += formatDouble(ifcptr.rs,3) + "|";
      case3data += formatDouble(ifcptr.rw,3) + "|";
      case3data += formatDouble(ifcptr.sa,3) + "|";
      this.setRowLabels(4, case3data);
      this.setRowStyle(4, grayContentCell);

      this.setAllowColResize(true);
      this.setGridContentProvider(this);
    }
  }

  // converts a row position (header, body, footer) to an absolute row index
  private int _rowPosToIndex(NdGridRowPos rowPos) {
    // Types 0, 1 and 2 are header, body and footer; any other type maps to 0. For example, body
    // row 0 with four header rows gives index 4.
    switch (rowPos.getRowType()) {
      case 0:
        return rowPos.getRowIndex();
      case 1:
        return _headerRows + rowPos.getRowIndex();
      case 2:
        return _headerRows + _bodyRows + rowPos.getRowIndex();
    }
    return 0;
  }

  // converts a column position (left, body, right) to an absolute column index
  private int _colPosToIndex(NdGridColPos colPos) {
    // Column types follow the same left, body, right order. Here every column is a body column,
    // since `_headerCols` is 0.
    switch (colPos.getColType()) {
      case 0:
        return colPos.getColIndex();
      case 1:
        return _headerCols + colPos.getColIndex();
      case 2:
        return _headerCols + _bodyCols + colPos.getColIndex();
    }
    return 0;
  }

  private Cell _getCellAt(int r, int c) {
    // `_rows` is indexed by absolute row first, then by column.
    return (Cell) ((NdArray) _rows.get(r)).get(c);
  }

  private Cell _getCellAt(NdGridCellPos cellPos) {
    int r = this._rowPosToIndex(cellPos.getRowPos());
    int c = this._colPosToIndex(cellPos.getColPos());

    return _getCellAt(r, c);
  }

  private void _addCellsToRow(NdArray row, int count) {
    for (int i = 0; i < count; i++) {
      row.add(new Cell());
    }
  }

  /**
   * These counters are changed only by `addRows`, `addCols` and `delCurrentRow`, and
   * `getGridDimension` reports them. After the constructor they are 4, 0, 1, 12, 0 and 0.
   */
  private int _headerRows = 0;
  private int _headerCols = 0;
  private int _bodyRows = 0;
  private int _bodyCols = 0;
  private int _footerRows = 0;
  private int _footerCols = 0;

  public NdGridDimension getGridDimension() {
    return new NdGridDimension(_headerRows, _headerCols, _bodyRows, _bodyCols, _footerRows, _footerCols);
  }

  public int getRowHeight(NdGridRowPos rowPos) {
    // Every row is drawn 18 pixels high, whatever its type.
    return 18;
  }

  public int getColWidth(NdGridColPos colPos) {
    // Widths are read from `_cols` on every query, so a `setColWidth` takes effect once the grid
    // asks again.
    return ((Integer) _cols.get(this._colPosToIndex(colPos))).intValue();
  }

  NdTreeCombo treeCombo;  // the tree control
  NdTree tree; // the tree node list
  ifcrec ifcptr; // the component pointer
  int view12; // the status of the screen

  // getCellComponent() returns a NdGridComponent for a given cell position
  public Component getCellComponent(NdGridCellPos cellPos, NdGridCellInfo info) {
    int r = this._rowPosToIndex(cellPos.getRowPos());
    int c = this._colPosToIndex(cellPos.getColPos());

    if ((r == 4) && (c == 12)) {
      // returns _treeCombo instead of _label
      NdLabel label = (NdLabel) treeCombo.getCurrentControl();
      // The combo shows the text stored in the model, so it reflects the last `setCellLabel` for
      // that cell.
      label.setText(this._getCellAt(r, c).label); // set the text from memory
      label.setAlignment(2);

      treeCombo.setForeground(Color.black);
      treeCombo.setBackground(new Color(230, 230, 230));
      return treeCombo;
    }

    // default label style
    Cell cell = this._getCellAt(r, c);

    _label.setText(cell.label);

    _label.setFont(cell.font);

    _label.setBackground(cell.background);

    _label.setAlignment(cell.alignment);

    return _label;
  } // end of getCellComponent()

  public NdGridCellSpan getCellSpan(NdGridCellPos cellPos) {
    // The span object is the one last assigned by `setCellSpan` for this cell.
    return (this._getCellAt(cellPos).span);
  }

  public Dimension getPreferredSize() {
    Dimension dim = new Dimension(500, 300);
    return dim;
  }

  // need bind()
  public void addRows(int headerRows, int bodyRows, int footerRows) {
    // Rows of every type are appended to the end of `_rows`. `_rowPosToIndex`, however, assumes
    // header rows come first, then body rows, then footer rows.
    this._headerRows += headerRows;
    this._bodyRows += bodyRows;
    this._footerRows += footerRows;

    int count = headerRows + bodyRows + footerRows;

    NdArray tr;

    for (int i = 0; i < count; i++) {
      tr = new NdArray();
      // Each new row gets one empty `Cell` per column currently in `_cols`.
      _addCellsToRow(tr, _cols.count());
      _rows.add(tr);
    }
  }

  // need bind()
  public void addCols(int headerCols, int bodyCols, int footerCols) {
    this._headerCols += headerCols;
    this._bodyCols += bodyCols;
    this._footerCols += footerCols;

    int i, r, count = headerCols + bodyCols + footerCols;

    for (i = 0; i < count; i++) {
      _cols.add(new Integer(80)); // default column width
    }

    int rowCount = _rows.count();
    for (r = 0; r < rowCount; r++) {
      // Existing rows are padded by the same count, so every row keeps exactly as many cells as
      // `_cols` has widths.
      _addCellsToRow(((NdArray) _rows.get(r)), count);
    }
  }

  // need bind()
  public void setColWidth(int c, int width) {
    _cols.set(c, new Integer(width));
  }

  /**
   * Only font, background and alignment are copied, as shared references. The label and span stay
   * as they were, so styling a row after setting its spans or labels keeps them.
   */
  private void _copyCellStyle(Cell desCell, Cell srcCell) {
    desCell.font = srcCell.font;
    desCell.background = srcCell.background;
    desCell.alignment = srcCell.alignment;
  }

  // need bind()
  public void setRowStyle(int r, Cell cell) {
    int colCount = _cols.count();
    for (int c = 0; c < colCount; c++) {
      _copyCellStyle(this._getCellAt(r, c), cell);
    }
  }

  // need bind()
  public void setColStyle(int c, Cell cell) {
    int rowCount = _rows.count();
    for (int r = 0; r < rowCount; r++) {
      _copyCellStyle(this._getCellAt(r, c), cell);
    }
  }

  // need bind()
  public void setCellStyle(int r, int c, Cell cell) {
    _copyCellStyle(this._getCellAt(r, c), cell);
  }

  // need bind()
  public void setRowLabels(int r, String labels) {
    // `StringTokenizer` skips empty fields, so "a||b" fills columns 0 and 1, not 0 and 2.
    StringTokenizer st = new StringTokenizer(labels, "|");
    int c = 0;
    while (st.hasMoreTokens()) {
      this.setCellLabel(r, c++, st.nextToken());
    }
  }

  // need bind()
  public void setCellLabel(int r, int c, String label) {
    this._getCellAt(r, c).label = label;
  }

  // need bind()
  public void setColWidth(NdGridColPos colPos, int width) {
    int c = this._colPosToIndex(colPos);
    _cols.set(c, new Integer(width));
  }

  // need bind()
  public void setCellSpan(int r, int c, int rowSpan, int colSpan) {
    // `rowSpan` and `colSpan` count the extra rows and columns beyond the anchor. For `(1,0,0,3)`,
    // the anchor (1,0) gets the column-span flag, and cells (1,1) to (1,3) get the flag that marks
    // them as covered from the left.
    boolean isRowSpan = rowSpan > 0;
    boolean isColSpan = colSpan > 0;

    for (int sr = r; sr <= r + rowSpan; sr++) {
      for (int sc = c; sc <= c + colSpan; sc++) {
        Cell cell = this._getCellAt(sr, sc);
        // Cells in the anchor's column are flagged as covered from above, cells in the anchor's
        // row as covered from the left, and all other cells as covered both ways.
        if (sr == r && sc == c)
          cell.span = new NdGridCellSpan(isRowSpan, isColSpan, false, false);
        else if (sc == c)
          cell.span = new NdGridCellSpan(false, false, true, false);
        else if (sr == r)
          cell.span = new NdGridCellSpan(false, false, false, true);
        else
          cell.span = new NdGridCellSpan(false, false, true, true);
      }
    }
  }

  /**
   * Only events whose ID is 2013 cause a rebind; all other grid events are ignored.
   */
  public void onGridEvent(NdGridEvent evt) {
    // bind() shows the current component again

    if (evt.getID() == 2013) {

      this.bind();
    }

  }

  // called after a cell of the grid was changed
  public void onCellEvent(NdGridCellPos cellPos, java.awt.AWTEvent event) {

    String label;
    // `r` and `c` are absolute indices, so the tests below compare against model positions such as
    // body row 4.
    int r = this._rowPosToIndex(cellPos.getRowPos());
    int c = this._colPosToIndex(cellPos.getColPos());
    System.out.println("onCellEvent");

    if (event instanceof NdTreeComboEvent) {
      System.out.println("onCellEvent: NdTreeComboEvent");
      if (event.getID() == 2031) {
        System.out.println("onCellEvent: NdTreeComboEvent - change_current control");
        TreeNode node = (TreeNode) ((NdTreeComboEvent) event).getNode();
        // Only leaf nodes carry a value. The leaf text is parsed with `Double.valueOf`, which
        // throws `NumberFormatException` if the text is not numeric.
        if (node.isLeaf()) {
          System.out.println("onCellEvent: NdTreeComboEvent - change_current control isLeaf");
          label = node.getText();

          this.setCellLabel(r, c, label);
          ifcptr.updateSurface(c, Double.valueOf(label).doubleValue());
          this.bind();
        }
      }

    } else {
      System.out.println("onCellEvent: else");
      if ((r == 4) && (c != 12)) { // if the current row/col is editable
        System.out.println("onCellEvent: 4,14");
        label = _label.getText(); // the value typed in

        // check range and update the InpStrc
        editControl = 0;
        this.checkRange(r, c, view12, label);
        if (editControl == 0) {
          System.out.println("onCellEvent: update");
          this.setCellLabel(r, c, label);
          // Columns 0 to 10 are survar entries 1 to 11; the albedo column is entry 14.
          ifcptr.updateSurface(c < 11 ? c + 1 : 14, Double.valueOf(label).doubleValue());
        }
      }
    }
  } // end of onCellEvent()

  public void checkRange(int r, int c, int v12, String label) {
    // The entry is found by column plus 1. For example, column 7 (Orientation) uses `ifcList[8]`,
    // with limits 0 and 179. `editControl` takes whatever `errorBox` returns, and only 0 lets the
    // value through.
    if ((v12 != 1) && (r == 4)) {
      editControl = ifcList[c + 1].errorBox(label);
    }
  }

  /**
   * Its default is 0. It is shared between `onCellEvent` and `checkRange` and is only meaningful
   * right after a check.
   */
  int editControl; // control parameter editControl=0 is allowed to edit, =1 is not

  /**
   * Entries are looked up by column index plus 1 in checkRange; each holds a field name with its
   * minimum and maximum.
   */
  errorRange[] ifcList = {new errorRange("0", 0., 0.),
      new errorRange("Soil crust thickness", 0., 23.),
      new errorRange("Soil crust density", 0.6, 2.),
      new errorRange("Soil crust stability", 0.1, 7.),
      new errorRange("Soil crust surface fraction", 0., 1.),
      new errorRange("Loose material on crust", 0., 2.),
      new errorRange("Fraction of loose material on crust", 0., 1.),
      new errorRange("Random roughness", 1., 30.),
      new errorRange("Ridge orientatino", 0., 179),
      new errorRange("Ridge height", 0., 500.),
      new errorRange("Spacing between ridge tops", 10., 2000.),
      new errorRange("Ridge width", 10., 4000.),
      new errorRange("Dry soil albedo", 0.05, .25),
      new errorRange("Crop residue", 10., 4000.),
      new errorRange("Standing stem number", 0., 50.),
      new errorRange("Standing stem height", 0., 50.),
      new errorRange("Standing biomass", 0., 50.),
      new errorRange("Surface biomass", 0., 50.),
      new errorRange("end", 0., 0.)};

  public void delCurrentRow() {

    // `getFocusRow` is treated as a body-relative index, and -1 means no row has focus.
    int r = this.getFocusRow();
    if (r == -1) {
      return;
    }

    // r is a body row, which follows the header rows in _rows
    _rows.del(_headerRows + r);
    _bodyRows--;

    this.bind();
  }

  public void addNewRow() {
    // Both views add one body row. Any other `view12` adds nothing, yet the grid is still rebound
    // and scrolled.
    if (view12 == 1) {
      addRows(0, 1, 0);
    } else if (view12 == 2) {
      addRows(0, 1, 0);
    }
    this.bind();
    // Scrolling targets the last row in `_rows`, which is the new row when a row was added.
    this.setScrollRow(_rows.count() - 1);
  }

  public String getHelpInfo(int x, int y) {
    String cellinfo = "";
    NdGridCellPos cellPos = this.cellAtXY(x, y);
    // A position outside all cells gives null. A cell at row 4, column 1 gives the key "41".
    if (cellPos == null) return null;

    // Row and column indices are joined with no separator. `help.helpAction` prefixes "13" to this
    // result and looks it up in soilhelpname.txt.
    cellinfo = Integer.toString(cellPos.getRowIndex()) + Integer.toString(cellPos.getColIndex());

    return cellinfo;
  } // end of getHelpInfo()

  // returns the labels of the data row
  public Vector getTableContent() {
    Vector rowdata = new Vector();
    // Only the first 12 columns of body row 4 are returned, in column order.
    for (int c = 0; c < 12; c++) {
      rowdata.addElement(this._getCellAt(4, c).label);
    }
    return rowdata;
  } // end of getTableContent()

  // format a double value for display
  private String formatDouble(double val,int numdig) {
    NumberFormat nf = NumberFormat.getNumberInstance(java.util.Locale.US);
    // The `FieldPosition` is needed only to satisfy the `format` signature; its result is ignored.
    FieldPosition fp = new FieldPosition(0);
    // Equal minimum and maximum fraction digits fix the decimals at exactly `numdig`, padding with
    // zeros or rounding as needed.
    nf.setMaximumFractionDigits(numdig);
    nf.setMinimumFractionDigits(numdig);
    return nf.format(val,new StringBuffer(),fp).toString();
  }

  // initiate the grid cell format
  private Cell initCell(Color col,int align) {
    // The fresh `Cell` serves only as a style template for `_copyCellStyle`; its label and span
    // are never copied.
    Cell rtncel = new Cell();
    rtncel.background = col;
    rtncel.alignment = align;
    return rtncel;
  }

} // end of grid12
