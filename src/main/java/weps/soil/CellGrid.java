/*
 * Holds a table grid that supplies both its own cell content and its cell spans. Cells are kept as
 * a list of rows, each a list of Cell objects, and column widths are kept in a parallel list.
 * Header, body and footer sections share one absolute index space, header first, so
 * section-relative grid positions are converted before any lookup. addRows and addCols grow the
 * section counts and the storage together, and the style, label and span setters index that
 * storage by absolute row and column.
 */
package weps.soil;

import COM.neurondata.ui.controls.NdCheck;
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
import weps.Cell;

import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

public class CellGrid extends NdGrid implements NdGridContentProvider, NdGridCellSpanProvider
{
  // ---------------------------------------------------------------------------
  //
  // data
  //
  public NdLabel     _label;
  /**
   * Each element is a row list with one Cell per column; rows stay equal in length because new
   * rows are filled to the current column count and addCols extends every existing row.
   */
  public NdArray    _rows;
  /**
   * One Integer width per column, in the same absolute order as the cells in each row.
   */
  public NdArray    _cols;
  public NdCheck     _check;
  public int         _sortCol;
  // ---------------------------------------------------------------------------
  //
  // public methods
  //
  public CellGrid()
  {
    _label          = new NdLabel();
    _rows           = new NdArray();
    _cols           = new NdArray();
    setGridContentProvider(this);
    setGridCellSpanProvider(this);
  }

  // ---------------------------------------------------------------------------
  //
  // private methods
  //
  // row types: 0 = header, 1 = body, 2 = footer
  private int _rowPosToIndex(NdGridRowPos rowPos)
  {
    // Turns a section-relative row into an absolute one; with 2 header and 10 body rows, footer
    // row 1 becomes 2 + 10 + 1 = 13. An unknown type falls back to row 0.
    switch (rowPos.getRowType())
    {
    case 0:
      return rowPos.getRowIndex();
    case 1:
      return _headerRows + rowPos.getRowIndex();
    case 2:
      return _headerRows + _bodyRows + rowPos.getRowIndex();
    default:
      return 0;
    }
  }

  // column types: 0 = header, 1 = body, 2 = footer
  private int _colPosToIndex(NdGridColPos colPos)
  {
    // Same mapping for columns, using the column section counts.
    switch (colPos.getColType())
    {
    case 0:
      return colPos.getColIndex();
    case 1:
      return _headerCols + colPos.getColIndex();
    case 2:
      return _headerCols + _bodyCols + colPos.getColIndex();
    default:
      return 0;
    }
  }

  private Cell _getCellAt(int r, int  c)
  {
    return (Cell)((NdArray)_rows.get(r)).get(c);
  }

  private Cell _getCellAt(NdGridCellPos cellPos)
  {
    int  r = _rowPosToIndex(cellPos.getRowPos());
    int  c = _colPosToIndex(cellPos.getColPos());
    return _getCellAt(r, c);
  }

  private void   _addCellsToRow(NdArray row, int count)
  {
    for (int i = 0; i < count; i++)
    {
      row.add(new Cell());
    }
  }
  // ---------------------------------------------------------------------------
  //
  // public dimension handling
  //
  private int _headerRows = 0, _headerCols = 0;
  private int _bodyRows = 0, _bodyCols = 0;
  private int _footerRows = 0, _footerCols = 0;

  public NdGridDimension getGridDimension()
  {
    return new NdGridDimension
    (
      _headerRows, _headerCols,
      _bodyRows, _bodyCols,
      _footerRows, _footerCols
    );
  }

  public int   getRowHeight(NdGridRowPos rowPos)
  {
    // Every row, in any section, is drawn 18 high.
    return 18;
  }

  public int   getColWidth(NdGridColPos colPos)
  {
    return ((Integer)_cols.get(_colPosToIndex(colPos))).intValue();
  }

  public Component getCellComponent
  (
    NdGridCellPos cellPos,    // the cell position of interest
    NdGridCellInfo cellInfo   // the cell information of interest
  )
  {
    // One label is restyled and returned for every cell, so the returned component reflects only
    // the latest call.
    Cell          cell = _getCellAt(cellPos);
    _label.setText(cell.label);
    _label.setFont(cell.font);
    _label.setBackground(cell.background);
    _label.setAlignment(cell.alignment);
    return _label;
  }

  public NdGridCellSpan getCellSpan(NdGridCellPos cellPos)
  {
    return _getCellAt(cellPos).span;
  }

  // ---------------------------------------------------------------------------
  //
  // general utility methods
  //
   public Dimension getPreferredSize()
   {
      return new Dimension(500, 300);
   }

   public void addRows(int headerRows, int bodyRows, int footerRows)
   {
     _headerRows += headerRows;
     _bodyRows   += bodyRows;
     _footerRows += footerRows;
     // Only the rows being added are created, and each one is filled to the current column count.
     int      count = headerRows + bodyRows + footerRows;
     for (int i = 0; i < count; i++)
     {
       NdArray row   = new NdArray();
       _addCellsToRow(row, _cols.count());
       _rows.add(row);
     }
   }

   public void addCols(int headerCols, int bodyCols, int footerCols)
   {
     _headerCols += headerCols;
     _bodyCols   += bodyCols;
     _footerCols += footerCols;
     // Adding 1 header and 2 body columns to a 3-column grid appends three widths of 80 and three
     // new cells to the end of each existing row.
     int     count = headerCols + bodyCols + footerCols;
     for (int i = 0; i < count; i++)
     {
       _cols.add(new Integer(80));
     }
     int     rowCount = _rows.count();
     for (int r = 0; r < rowCount; r++)
     {
       _addCellsToRow((NdArray)_rows.get(r), count);
     }
   }

   public void setColWidth(int c, int width)
   {
     _cols.set(c, new Integer(width));
   }

   /**
    * Copies only font, background and alignment, so each cell keeps its own label and span.
    */
   private void _copyCellStyle(Cell desCell, Cell srcCell)
   {
     desCell.font        = srcCell.font;
     desCell.background  = srcCell.background;
     desCell.alignment   = srcCell.alignment;
   }

   public void setRowStyle(int r, Cell cell)
   {
     int colCount = _cols.count();
     for (int c = 0; c < colCount; c++)
     {
       _copyCellStyle(_getCellAt(r, c), cell);
     }
   }

   public void setColStyle(int c, Cell cell)
   {
     int rowCount = _rows.count();
     for (int r = 0; r < rowCount; r++)
     {
       _copyCellStyle(_getCellAt(r, c), cell);
     }
   }

   public void setCellStyle(int r, int c, Cell cell)
   {
     _copyCellStyle(_getCellAt(r, c), cell);
   }

  public void setRowLabels(int r, String labels)
  {
    // Tokens fill columns from 0 upward; StringTokenizer skips empty tokens, so in "a||b" the b
    // lands in column 1.
    StringTokenizer st = new StringTokenizer(labels, "|");
    for (int c = 0; st.hasMoreTokens(); c++)
    {
      setCellLabel(r, c, st.nextToken());
    }
  }

  public void setCellLabel(int r, int c, String label)
  {
    _getCellAt(r, c).label = label;
  }

  public void setColWidth(NdGridColPos colPos, int width)
  {
    // Unlike the int overload, which takes an absolute column, this takes a section-relative
    // position and maps it first.
    int           c = _colPosToIndex(colPos);
    // column widths are stored as Integer objects
    _cols.set(c, new Integer(width));
  }

  /**
   * Covers an inclusive block of rowSpan extra rows and colSpan extra columns from (r, c); r=1,
   * c=2, rowSpan=1, colSpan=0 touches cells (1,2) and (2,2).
   */
  public void setCellSpan(int r, int c, int rowSpan, int colSpan)
  {
    boolean    isRowSpan = rowSpan > 0;
    boolean    isColSpan = colSpan > 0;
    for (int sr = r; sr <= r + rowSpan; sr++)
    {
      for (int sc = c; sc <= c + colSpan; sc++)
      {
        Cell     cell = _getCellAt(sr, sc);
        boolean  upper, left;
        if (sr == r && sc == c)
        { // this is the super cell
          upper = left = false;
          // Only the origin cell records whether the block spans rows or columns.
          cell.span = new NdGridCellSpan(isRowSpan, isColSpan, upper, left);
      }
      else
        {
          // Covered cells record whether they lie below the origin row and right of the origin
          // column; cell (2,2) above gets upper true and left false.
          upper = sr != r;
          left  = sc != c;
          cell.span = new NdGridCellSpan(false, false, upper, left);
        }
      }
    }
  }
}
