/*
 * Keeps a table of Cell objects and serves it to the NdGrid it extends, acting as the grid's own
 * content provider and cell-span provider. Rows and columns are stored in one flat order of
 * header, then body, then footer; the two private position converters turn the grid's typed
 * positions into that flat index before any lookup. Callers build the shape with addRows and
 * addCols, then fill cells through the set methods, which take flat indices. The grid reads sizes,
 * labels and spans back through the provider methods. dispose nulls the storage, so it must be the
 * last call.
 */
package weps;

import COM.neurondata.ui.controls.NdControl;
import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridCellSpan;
import COM.neurondata.ui.grids.NdGridCellSpanProvider;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridContentProvider;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridRowPos;
import COM.neurondata.ui.util.NdArray;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class CellGrid extends NdGrid
                      implements NdGridContentProvider,
		                     NdGridCellSpanProvider {
    // static fields
    public static final int DEFAULT_ROW_HEIGHT = 14;

    // private fields
    private NdLabel _label;
    /**
     * One NdArray per row, in flat row order; each holds one Cell per column, so every row is as
     * long as the column list kept by addCols.
     */
    private NdArray _rows;
    /**
     * Column widths as Integer in flat column order; its count is the number of Cells put into
     * each new row.
     */
    private NdArray _cols;
    /**
     * Heights keyed by flat row index; a row with no entry uses DEFAULT_ROW_HEIGHT. Entries are
     * not moved when rows are inserted or deleted.
     */
    private Hashtable rowHeight = new Hashtable();

    // ctor
    public CellGrid() {
        super();

        _label = new NdLabel();        
        _rows = new NdArray();
        _cols = new NdArray();
        
        // Registering itself means the grid pulls dimensions, sizes, cell components and spans
        // from the methods below.
        setGridContentProvider(this);
        setGridCellSpanProvider(this);
    }

    public void dispose() {
	// Each row array is emptied before the outer arrays; once the fields are nulled, any other
	// method here would fail on a null reference.
	int rowNum = _rows.count();
	for(int i = 0 ; i < rowNum ; i++) {
	    ((NdArray)_rows.get(i)).delAll();
	}
	_rows.delAll();
	_cols.delAll();
	_rows = null;
	_cols = null;
	rowHeight.clear();
	rowHeight = null;
    }

    // private functions
    // row types: 0 = header, 1 = body, 2 = footer
    private int _rowPosToIndex(NdGridRowPos rowPos) {
	switch(rowPos.getRowType()) {
	case 0:
	    return rowPos.getRowIndex();
	case 1:
	    return _headerRows + rowPos.getRowIndex();
	case 2:
	    return _headerRows + _bodyRows + rowPos.getRowIndex();
	}

	// A row type other than 0, 1 or 2 maps to flat row 0.
	return 0;
    }

    // column types: 0 = header, 1 = body, 2 = footer
    private int _colPosToIndex(NdGridColPos colPos) {
	switch(colPos.getColType()) {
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
	// A row past the end yields a fresh Cell that is not stored, so reads see its defaults and
	// writes to it are lost; the column index is not checked here.
	if(r >= _rows.count()) {
	    return new Cell();
	}
	return (Cell)((NdArray)_rows.get(r)).get(c);
    }

    private Cell _getCellAt(NdGridCellPos cellPos) {
	int r = _rowPosToIndex(cellPos.getRowPos());
	int c = _colPosToIndex(cellPos.getColPos());
	return _getCellAt(r, c);
    }

    private void _addCellsToRow(NdArray row, int count) {
	for(int i = 0 ; i < count ; i++) {
	    row.add( new Cell() );
	}	
    }

    // content provider
    private int _headerRows = 0;
    /**
     * Section sizes; flat indices depend on their sums, e.g. with 2 header and 5 body rows the
     * first footer row is flat row 7.
     */
    private int _headerCols = 0;
    private int _bodyRows = 0;
    private int _bodyCols = 0;
    private int _footerRows = 0;
    private int _footerCols = 0;

    public NdGridDimension getGridDimension() {
        return new NdGridDimension(_headerRows, _headerCols,
                                   _bodyRows, _bodyCols,
                                   _footerRows, _footerCols);
    }

    public int getRowHeight(NdGridRowPos rowPos) {
	// Looks up by flat index, so a height set for flat row 3 applies to whichever typed position
	// maps to 3.
	Integer rowH = (Integer)rowHeight.get(new Integer(_rowPosToIndex(rowPos)));
	if(rowH != null) {
	    return rowH.intValue();
	}
	else {
	    return DEFAULT_ROW_HEIGHT;
	}
    }

    public int getColWidth(NdGridColPos colPos) {
        // Reads the width from the flat column list; each column starts at 80 from addCols.
        return ((Integer)_cols.get(_colPosToIndex(colPos))).intValue();
    }

    /* public */
    public int getTotalColWidth() {
	// Walks the three sections in order, so the result is the sum of every entry in the column
	// list.
	int totalWidth = 0;
	for(int i = 0 ; i < _headerCols ; i++) {
	    totalWidth += getColWidth( new NdGridColPos(0, i) );
	}
	for(int i = 0 ; i < _bodyCols ; i++) {
	    totalWidth += getColWidth( new NdGridColPos(1, i) );
	}
	for(int i = 0 ; i < _footerCols ; i++) {
	    totalWidth += getColWidth( new NdGridColPos(2, i) );
	}

	return totalWidth;
    }

    public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info) {
	Cell cell = _getCellAt(pos);

	// a label written as "[path]" is shown as an image
	String text = cell.label;
	// Needs at least one character and brackets at both ends, so "[a.gif]" loads the image named
	// "a.gif" while "[" alone or "a]" stays text.
	if(text.length() > 0 && text.charAt(0) == '[' && text.charAt(text.length()-1) == ']') {
	    // Each image cell gets a new label with its alignment and background; its font is not set.
	    Image image = Toolkit.getDefaultToolkit().getImage(text.substring(1,text.length()-1));
	    NdLabel aLabel = new NdLabel();
	    aLabel.setImage(image);
	    aLabel.setAlignment(cell.alignment);
	    aLabel.setBackground(cell.background);
	    return aLabel;
	}
	else {
	    // Text cells all share the one _label, so the returned component is reconfigured by the
	    // next call and must be used before another cell is asked for.
	    _label.setText(cell.label);
	    _label.setFont(cell.font);
	    _label.setBackground(cell.background);
	    _label.setAlignment(cell.alignment);
	    return _label;
	}
    }

    /**
     * Returns the shared label that text cells are painted with.
     */
    public NdLabel getCurrentLabel() {
	return _label;
    }

    public String getCellLabel(int row, int col) {
	Cell cell = _getCellAt(row, col);
	return cell.label;
    }

    public String getCellHelpKey(int row, int col) {
	Cell cell = _getCellAt(row, col);
	return cell.helpKey;
    }

    public String getCellHelpKey(NdGridCellPos pos) {
	return getCellHelpKey(_rowPosToIndex( pos.getRowPos() ),
			      _colPosToIndex( pos.getColPos() ) );
    }

    public int getCellX(NdGridCellPos pos) {
	int x = 0;

	int col = pos.getColPos().getColIndex();
	// For a header column the offset sums only the header columns to its left; otherwise all
	// header widths come first, then the widths for indices 0 up to the column's index within its
	// own section.
	if(pos.getColType() == 0) {
	    for(int i = 0 ; i < col ; i++) {
		x += getColWidth( new NdGridColPos(0, i) );
	    }
	    return x;
	}
	else {
	    for(int i = 0 ; i < _headerCols ; i++) {
		x += getColWidth( new NdGridColPos(0, i) );
	    }

	    for(int i = 0 ; i < col ; i++) {
		x += getColWidth( new NdGridColPos(i) );
	    }
	    return x;
	}
    }

    public int getCellY(NdGridCellPos pos) {
	int y = 0;

	int row = pos.getRowPos().getRowIndex();
	if(pos.getRowType() == 0) {
	    for(int i = 0 ; i < row ; i++) {
		y += getRowHeight( new NdGridRowPos(0, i) );
	    }
	}
	else {
	    for(int i = 0 ; i < _headerRows ; i++) {
		y += getRowHeight( new NdGridRowPos(0, i) );
	    }
	    
	    for(int i = 0 ; i < row ; i++) {
		y += getRowHeight( new NdGridRowPos(i) );
	    }
	}
	// The result is the summed row heights plus 4; with default heights, body row 2 under 1 header
	// row gives 14 + 28 + 4 = 46.
	return (y + 4);
    }

    // NdGridCellSpanProvider
    public int getCellSpanCols(NdGridCellPos pos) {
	int spanNum = 0;

	// Returns 1 for a cell with no span, 0 for a cell covered by another cell's column span, and
	// for an anchor the count of itself plus the following cells in the row marked as inside a
	// column span.
	NdGridCellSpan span = getCellSpan(pos);
	if(span == null) {
	    return 1;
	}
	else {
	    if(span.getSpansCols()) {
		spanNum++;

		NdGridCellPos temp = new NdGridCellPos(pos.getRowType(), pos.getRowIndex(),
						       pos.getColType(), pos.getColIndex() + 1);
		span = getCellSpan(temp);
		// Example: after setCellSpan(0, 0, 0, 2), the anchor at column 0 finds columns 1 and 2
		// marked, so the result is 3; the walk ends at the first unmarked cell or when the next
		// flat column would pass the last one.
		while(span != null && span.getInColSpan()) {
		    spanNum++;

		    temp = new NdGridCellPos( pos.getRowType(), pos.getRowIndex(), pos.getColType(), temp.getColIndex()+1);
		    // Checked before the next lookup so the walk never reads a column past the end of the
		    // row.
		    if(_colPosToIndex(temp.getColPos()) >= _headerCols + _bodyCols + _footerCols) {
			break;
		    }
		    span = getCellSpan(temp);
		}
		return spanNum;
	    }
	    else if(span.getInColSpan()) {
		return 0;
	    }
	    else {
		return 1;
	    }
	}
    }
    
    public int getCellSpanRows(NdGridCellPos pos) {
	int spanNum = 0;

	// Same rule as getCellSpanCols, but walking down the column and counting cells marked as
	// inside a row span.
	NdGridCellSpan span = getCellSpan(pos);
	if(span == null) {
	    return 1;
	}
	else {
	    if(span.getSpansRows()) {
		spanNum++;
		NdGridCellPos temp = new NdGridCellPos(pos.getRowType(), pos.getRowIndex()+1,
						       pos.getColType(), pos.getColIndex());
		span = getCellSpan(temp);
		while(span != null && span.getInRowSpan()) {
		    spanNum++;

		    temp = new NdGridCellPos(pos.getRowType(), temp.getRowIndex()+1,
					     pos.getColType(), pos.getColIndex());
		    // This bound compares the index within the row's section against the total row count.
		    if(temp.getRowIndex() >= _headerRows + _bodyRows + _footerRows) {
			break;
		    }
		    span = getCellSpan(temp);
		}
		return spanNum;
	    }
	    else if(span.getInRowSpan()) {
		return 0;
	    }
	    else {
		return 1;
	    }
	}
    }

    /**
     * Follows the walk of getCellSpanCols but sums column widths instead of counting; a covered
     * cell has width 0, and a span over three default columns gives 240.
     */
    public int getCellSpanWidth(NdGridCellPos pos) {
	int width = 0;

	NdGridCellSpan span = getCellSpan(pos);
	if(span == null) {
	    return getColWidth(pos.getColPos());
	}
	else {
	    if(span.getSpansCols()) {
		width += getColWidth(pos.getColPos());

		NdGridCellPos temp = new NdGridCellPos(pos.getRowType(), pos.getRowIndex(),
						       pos.getColType(), pos.getColIndex() + 1);
		span = getCellSpan(temp);
		while(span != null && span.getInColSpan()) {
		    width += getColWidth(temp.getColPos());
		    temp = new NdGridCellPos( pos.getRowType(), pos.getRowIndex(), pos.getColType(), temp.getColIndex()+1);
		    if(_colPosToIndex(temp.getColPos()) >= _headerCols+_bodyCols+_footerCols) {
			break;
		    }
		    span = getCellSpan(temp);
		}
		return width;
	    }
	    else if(span.getInColSpan()) {
		return 0;
	    }
	    else {
		return getColWidth(pos.getColPos());
	    }
	}
    }

    public int getCellSpanHeight(NdGridCellPos pos) {
	int height = 0;

	// Follows the walk of getCellSpanRows, summing getRowHeight; a covered cell has height 0.
	NdGridCellSpan span = getCellSpan(pos);
	if(span == null) {
	    return getRowHeight(pos.getRowPos());
	}
	else {
	    if(span.getSpansRows()) {
		height += getRowHeight(pos.getRowPos());

		NdGridCellPos temp = new NdGridCellPos(pos.getRowType(), pos.getRowIndex() + 1,
						       pos.getColType(), pos.getColIndex());
		span = getCellSpan(temp);
		while(span != null && span.getInRowSpan()) {
		    height += getRowHeight(temp.getRowPos());
		    temp = new NdGridCellPos( pos.getRowType(), temp.getRowIndex()+1, pos.getColType(), pos.getColIndex());
		    if(temp.getRowIndex() >= _headerRows+_bodyRows+_footerRows) {
			break;
		    }
		    span = getCellSpan(temp);
		}
		return height;
	    }
	    else if(span.getInRowSpan()) {
		return 0;
	    }
	    else {
		return getRowHeight(pos.getRowPos());
	    }
	}
    }

    public NdGridCellSpan getCellSpan(NdGridCellPos cellPos) {
	// An out-of-range row gives a fresh Cell, so it reports that Cell's default span.
	return _getCellAt(cellPos).span;
    }

    public java.awt.Dimension getPreferredSize() {
	return new java.awt.Dimension(500,300);
    }

    public void addRows(int headerRows, int bodyRows, int footerRows) {
	_headerRows += headerRows;
	_bodyRows += bodyRows;
	_footerRows += footerRows;
	// New rows of every section are appended to the end of the flat list, each filled with one
	// Cell per existing column.
	int count = headerRows + bodyRows + footerRows;
	for(int i = 0 ; i < count ; i++) {
	    NdArray row = new NdArray();
	    _addCellsToRow(row, _cols.count());
	    _rows.add(row);
	}
    }

    /**
     * num is a change in the body row count. A positive value adds rows at the end of the body,
     * before the footer rows. A negative value removes -num rows ending at the old end of the
     * body. With 2 header and 5 body rows, num = -2 deletes flat rows 5 and 6.
     */
    public void changeBodyRows(int num) {
	// Flat index just past the last body row, taken before the count changes; it is where the
	// first footer row sits.
	int bodyBottom = _headerRows + _bodyRows;

	_bodyRows += num;

	if(num >= 0) {
	    for(int i = 0 ; i < num ; i++) {
		NdArray row = new NdArray();
		_addCellsToRow(row, _cols.count());
		_rows.add(row);
	    }
	    // the footer rows move back to the end, after the new body rows
	    for(int i = 0 ; i < _footerRows ; i++) {
		// Moves the row at bodyBottom to the end once per footer row. With 2 header, 3 body, 1
		// footer and num = 2, the list H H B B B F N N becomes H H B B B N N F.
		_rows.add(_rows.get(bodyBottom));
		_rows.del(bodyBottom);
	    }
	}
	else {
	    // Deletes -num rows starting -num places before bodyBottom.
	    _rows.del(bodyBottom + num, -num);
	}
    }
    
    public void removeBodyRows(int from, int to) {
	System.out.println("CellGrid::removeBodyRows from=" + from + ",to=" + to);

	// from and to are body-row indices and both are included, so from = 1, to = 3 removes 3 rows
	// starting at flat row _headerRows + 1.
	int num = to - from + 1;

	_bodyRows -= num;
	_rows.del(_headerRows + from, num);
    }

    public void addCols(int headerCols, int bodyCols, int footerCols) {
	_headerCols += headerCols;
	_bodyCols += bodyCols;
	_footerCols += footerCols;
	int count = headerCols + bodyCols + footerCols;
	for(int i = 0 ; i < count ; i++) {
	    // Every new column starts 80 wide.
	    _cols.add(new Integer(80));
	}

        // Every existing row gets count new Cells at its end, keeping each row as long as the
        // column list.
        int rowCount = _rows.count();
	for(int i = 0 ; i < rowCount ; i++) {
	    _addCellsToRow( (NdArray)_rows.get(i), count );
	}
    }

    /* public */
    public void setRowHeight(int r, int height) {
	// r is a flat row index; the entry stays at r even if rows are later inserted or removed
	// before it.
	rowHeight.put(new Integer(r), new Integer(height));
    }

    public void setColWidth(int c, int width) {
        _cols.set(c, new Integer(width));
    }

    private void _copyCellStyle(Cell desCell, Cell srcCell) {
	// Copies only font, background and alignment; label, help key and span stay as they were.
	desCell.font = srcCell.font;
	desCell.background = srcCell.background;
	desCell.alignment = srcCell.alignment;
    }

    public void setRowStyle(int r, Cell cell) {
	int colCount = _cols.count();
	// r is a flat row index; the style goes to every column of it.
	for(int c = 0 ; c < colCount ; c++) {
	    _copyCellStyle( _getCellAt(r, c), cell );
	}
    }

    public void setRowColor(int r, Color color) {
	int colCount = _cols.count();
	for(int c = 0 ; c < colCount ; c++) {
	    Cell aCell = _getCellAt(r, c);
	    aCell.background = color;
	}
    }

    public void setColStyle(int c, Cell cell) {
	int rowCount = _rows.count();
	// Applies the style to column c in every row, header and footer rows included.
	for(int r = 0 ; r < rowCount ; r++) {
	    _copyCellStyle( _getCellAt(r, c), cell );
	}
    }

    public void setCellStyle(int r, int c, Cell cell) {
	_copyCellStyle( _getCellAt(r, c), cell );
    }

    public void setRowLabels(int r, String labels) {
	// StringTokenizer skips empty tokens, so "a||b" sets column 0 to "a" and column 1 to "b";
	// columns with no token keep their label.
	StringTokenizer st = new StringTokenizer(labels, "|");
	int c = 0;
	while(st.hasMoreTokens()) {
	    setCellLabel(r, c++, st.nextToken());
	}
    }

    public void setRowHelpKeys(int r, String keys) {
	StringTokenizer st = new StringTokenizer(keys, "|");
	int c = 0;
	while(st.hasMoreTokens()) {
	    // A failure on one key is ignored and the column counter still advances, so later keys
	    // stay aligned with their columns.
	    try {
		setCellHelpKey(r, c, st.nextToken() );
	    } catch(Exception e) {}
	    c++;
	}
    }

    public void setCellLabel(int r, int c, String label) {
	_getCellAt(r, c).label = label;
    }

    public void setCellHelpKey(int row, int col, String key) {
	Cell cell = _getCellAt(row, col);
	cell.helpKey = key;
    }

    public void setCellSpan(int r, int c, int rowSpan, int colSpan) {
	// rowSpan and colSpan count extra rows and columns beyond the anchor; the loops include both
	// ends, so setCellSpan(1, 2, 1, 2) marks rows 1 to 2 and columns 2 to 4, six cells.
	boolean isRowSpan = (rowSpan > 0) ? true : false;
        boolean isColSpan = (colSpan > 0) ? true : false;
	for(int sr = r ; sr <= r + rowSpan ; sr++) {
	    for(int sc = c ; sc <= c + colSpan ; sc++) {
		Cell cell = _getCellAt(sr, sc);
		// The anchor gets the spanning flags, each set only for a positive extent; cells below it
		// in its column, cells right of it in its row and all other covered cells each get a
		// different marker, which the span getters look for.
		if(sr == r && sc == c) {
		    cell.span = new NdGridCellSpan(isRowSpan, isColSpan, false, false);
		}
		else {
		    if(sc == c) {
			cell.span = new NdGridCellSpan(false, false, true, false);
		    }
		    else {
			if(sr == r) {
			    cell.span = new NdGridCellSpan(false, false, false, true);
			}
			else {
			    cell.span = new NdGridCellSpan(false, false, true, true);
			}
		    }
		}
	    }
	}
    }
}
