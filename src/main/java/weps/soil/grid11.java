package weps.soil;

import COM.neurondata.ui.grids.NdGridCellPos;
import weps.Cell;

import java.awt.Color;
import java.util.StringTokenizer;

//*****************************************************************************
//** grid11: Read-only identification table above the soil tables: one      **
//**         heading row and one value row.                                 **
//*****************************************************************************
public class grid11 extends CellGrid {

  public grid11(String headings, String values) {
    int n = new StringTokenizer(headings, "|").countTokens();
    addCols(0, n, 0);
    addRows(1, 1, 0);
    for (int c = 0; c < n; c++) setColWidth(c, 130);
    setRowLabels(0, headings);
    setRowLabels(1, values);
    Cell style = new Cell();
    style.background = new Color(82, 160, 239);
    setRowStyle(0, style);
    style.background = new Color(230, 230, 230);
    setRowStyle(1, style);
  }

  // Row index then column index of the cell at (x,y), as grid2 gives them; null outside the cells.
  public String getHelpInfo(int x, int y) {
    NdGridCellPos cellPos = cellAtXY(x, y);
    if (cellPos == null) return null;
    return Integer.toString(cellPos.getRowIndex()) + Integer.toString(cellPos.getColIndex());
  }
}
