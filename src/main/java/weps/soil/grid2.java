/*
 * Shows soil layer properties in an editable table, built on an NdGrid that serves as its own
 * content, span and column-width provider and as its own grid and cell listener. Cells live in a
 * flat row-major model: _rows holds the cells and _cols the widths. The first five rows are
 * headings and column 0 holds layer numbers, and typed grid positions are turned into flat indexes
 * before any access. One constructor fills the body from an ifcrec record and another from a
 * nasrec record, each writing whole rows as '|'-separated label strings. Edits arrive in
 * onCellEvent, are range- and sum-checked by checkRange, and are then stored in the cell and, for
 * the ifcrec table, in the record's layvar array; layers can be inserted, deleted and copied
 * relative to the row last focused through onGridEvent.
 */
package weps.soil;

import COM.neurondata.ui.controls.NdCheck;
import COM.neurondata.ui.controls.NdLabel;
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
import COM.neurondata.ui.util.NdArray;
import weps.Cell;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The grid is its own model: through the provider interfaces NdGrid asks this object for
 * dimensions, widths, spans and cell components, and every answer comes from _rows and _cols.
 */
public class grid2 extends NdGrid
        implements
            NdGridContentProvider,
            NdGridColResizeHandler,
            NdGridCellListener,
            NdGridListener,
            NdGridCellSpanProvider
{

    /**
     * One label renders every cell: getCellComponent reconfigures and returns it each time, and
     * onCellEvent reads the edited text back from it.
     */
    public NdLabel _label;
    /**
     * Row-major cell store: each entry is an NdArray with one Cell per column, indexed by flat row
     * number, where rows 0-4 are the headings and rows 5 onward the layers.
     */
    public NdArray _rows;
    /**
     * One Integer width per flat column; its count is the number of cells every row must hold.
     */
    public NdArray _cols;
    public NdCheck _check;
    public int _sortCol;

    /**
     * Style templates made in init1grid2; only their font, background and alignment are copied
     * into real cells, never the template objects themselves.
     */
    private Cell titleCell;
    private Cell topTitleCell;
    private Cell grayContentCell;
    private Cell colorContentCell;
    private Cell grayTitleCell;
    private Cell colorTitleCell;

    /**
     * Focus as body-relative indexes taken from the grid event; the flat cell is row + 5, column +
     * 1. The value -1 means nothing is focused yet, which makes addNewRow, delCurrentRow and
     * copyCurrentRow do nothing.
     */
    int focusedRow = -1;
    private int focusedCol = -1;
    /**
     * The previous focus, used by onGridEvent to give back its colour to the cell or row that
     * loses the red highlight.
     */
    private int oldfocusedRow = -1;
    private int oldfocusedCol = -1;
    private int rowCheck = -1;
    private int colCheck = -1;

    /**
     * Current number of layer rows: init2grid2 sets it to rows minus 5, addNewRow and
     * delCurrentRow adjust it, and getTableContent reports it first.
     */
    int nsltmp;
    private Color colorcheck;

    /**
     * Result of the latest checkRange call; 0 lets onCellEvent store the edit, and any other value
     * drops it.
     */
    int editControl;
    /**
     * When 1, checkRange validates against nasList instead of the layer rules.
     */
    int view12;
    /**
     * Heading row count used to turn focusedRow into a flat row index; both constructors set it to
     * 5, the same value written as a literal 5 elsewhere.
     */
    private int headerlines;
    private int popcontrol = 1;   // toggles so that every second cell event is ignored

    /**
     * Labels of columns 1 onward of a copied or deleted row, each preceded by '|', so putting a
     * layer number in front yields a complete row label string.
     */
    private String copybuffer;

    /**
     * At most one of these is set, by the constructor used; onCellEvent writes edits back into
     * ifcdat only when nasdat is null.
     */
    private ifcrec ifcdat = null;
    private nasrec nasdat = null;

//---------------------------------------------------------------------------
    private void init1grid2()
//---------------------------------------------------------------------------

    {

        // Creates the model containers and registers this object as provider and listener. Both
        // data constructors call it first, because everything after reads _rows, _cols and the
        // style templates.
        _label = new NdLabel();
        _rows = new NdArray();
        _cols = new NdArray();

        this.setGridContentProvider(this);
        this.setGridCellSpanProvider(this);
        this.addNdGridCellListener(this);
        this.addNdGridListener(this);
        this.setAllowColResize(true);
        this.setGridColResizeHandler(this);

        // Starts empty, so addNewRow with choice 1 writes nothing from it until a row has been
        // copied or deleted.
        copybuffer = new String();

        this.setType(6);
        this.setGridCellSpanProvider(this);

        // The shared label is editable, which is how typed text reaches onCellEvent through
        // _label.getText().
        _label.setEditable(true);
        _label.setRightBorderType(1);
        _label.setRightBorderColor(Color.black);
        _label.setBottomBorderType(1);
        _label.setBottomBorderColor(Color.black);

        this.setVertSeps(new NdGridSeparator());
        this.setHorizSeps(new NdGridSeparator());

        // Each template pairs a background with an alignment code. setRowStyle copies them onto
        // whole rows: titleCell onto heading rows, and grayContentCell or colorContentCell onto
        // layer rows.
        titleCell       = initCell(new Color(82, 160, 239), 2);
        topTitleCell    = initCell(new Color(82, 160, 239), 1);
        grayTitleCell   = initCell(new Color(230, 230, 230), 1);
        colorTitleCell  = initCell(Color.white, 2);
        grayContentCell = initCell(new Color(230, 230, 230), 1);
        colorContentCell= initCell(Color.cyan, 3);
    }

//---------------------------------------------------------------------------
    public grid2()
//---------------------------------------------------------------------------
    {

    }

//---------------------------------------------------------------------------
    public grid2(ifcrec ifcptr)
//---------------------------------------------------------------------------
    {

        // Must run first: every call below uses the containers and style templates it creates.
        init1grid2();
        ifcdat = ifcptr;

        headerlines = 5;
        // Gives 30 columns: column 0 for layer numbers and 29 property columns. Then 5 heading
        // rows and one row per layer in ifcptr.nsl; each new row gets 30 cells because the columns
        // already exist.
        addCols(1, 29, 0);
        addRows(5, ifcptr.nsl, 0);


        // Narrows the layer-number column from the default width of 80 set in addCols.
        setColWidth(0, 64);

        // setCellSpan counts extra rows and columns beyond the anchor, so this title cell covers
        // columns 1 through 29 of row 0.
        setCellSpan(0,   1,   0,   28);  /* layers */
        setCellSpan(1,   1,   0,    4);
          setCellSpan(1,   6,   0,    3);  /* sand fractions */
            setCellSpan(1,  10,   0,    1);
            setCellSpan(1,  12,   0,    5);  /* aggregate */
        setCellSpan(1,  18,   0,    4);  /* water content */
        setCellSpan(1,  23,   0,    5);
        // A rowSpan of 1 merges row 2 with row 3 in each listed column, so a heading that fits on
        // one line fills both heading rows.
        setCellSpan(2,   0,   1,    0);
            setCellSpan(2,   1,   1,    0);
            setCellSpan(2,   2,   1,    0);
            setCellSpan(2,   3,   1,    0);
            setCellSpan(2,   4,   1,    0);
            setCellSpan(2,   6,   1,    0);
            setCellSpan(2,   7,   1,    0);
            setCellSpan(2,   8,   1,    0);
            setCellSpan(2,   9,   1,    0);
            // Column 10 instead spans columns 10-11 in row 2, which puts 'Bulk Density' over the
            // 'Dry' and '1/3 Bar' sub-headings written in row 3.
            setCellSpan(2,  10,   0,    1);
            setCellSpan(2,  12,   1,    0);
            setCellSpan(2,  13,   1,    0);
            setCellSpan(2,  14,   1,    0);
            setCellSpan(2,  15,   1,    0);
            setCellSpan(2,  16,   1,    0);
            setCellSpan(2,  17,   1,    0);
            setCellSpan(2,  18,   1,    0);
            setCellSpan(2,  19,   1,    0);
            setCellSpan(2,  23,   1,    0);
            setCellSpan(2,  24,   1,    0);
            setCellSpan(2,  26,   1,    0);
            setCellSpan(2,  27,   1,    0);
            setCellSpan(2,  28,   1,    0);
            setCellSpan(2,  29,   1,    0);
        // Row 4 holds units; each span lets one unit label cover a group of columns, for example
        // columns 2-4 for the three texture fractions.
        setCellSpan(4,   2,   0,    2);
            setCellSpan(4,   5,   0,    1);
            setCellSpan(4,   6,   0,    3);
            setCellSpan(4,  10,   0,    1);
            setCellSpan(4,  14,   0,    1);
            setCellSpan(4,  18,   0,    4);
    /* header cells */
        setRowLabels(0, " |Soil Layer Properties");
        setRowStyle(0, topTitleCell);
        // Placeholders such as '2' and '13' keep each later token in its own column; the cells
        // they land in lie under spans set above.
        setRowLabels(1, " | |2|3|4|5|Sand Fractions|7|8|9| |11|Aggregate|13|14|15|16|17|" +
            "Water Content|19|20|21|22| |24|25|26|27|28| ");
        setRowStyle(1, titleCell);
        // Row 2 has exactly 30 tokens, one per column; token 11 is a placeholder under the Bulk
        // Density span.
        setRowLabels(2, "Layer|Thickness|Sand|Silt|Clay|Rock|Coarse|Medium|Fine|Very Fine|" +
            "Bulk Density|11|GMD|GSD|Max. Size|Min. Size|Density|Stability|Initial|Saturation|" +
            "Field Capacity|Wilting Point|0.1 Bar on|CB|Air Entry Pot.|Sat. Hydraulic|Organic Matter|" +
            "pH|CaCO3|CEC");
        setRowStyle(2, titleCell);
        setRowLabels(3, " 0|1|2|3|4|Fragments|6|7|8|9|Dry|1/3 Bar|12|13|14|15|16|17|18|19|1/3 bar|" +
            "15 bar|Sandy Soil|23|24|Conductivity|26|27|28 ");
        setRowStyle(3, titleCell);
        /* table heading units */
        setRowLabels(4, " |mm|--- kg/kg ---| | |m^3/m^3|--- kg/kg ---| | | |-- Mg/m^3 --" +
            "| |mm| |--mm--| |Mg/m^3|In(J/kg)|--- kg/kg ---| | | | | |J/kg|m/s|kg/kg|" +
            " |kg/kg|meq/100g");
        setRowStyle(4, titleCell);

        String case1data = "";
        String case2data = "";
        String case3data = "";

        // adjust runs before any value is read, so the table shows the record as it stands after
        // that call.
        ifcptr.adjust();
        // Each body row is one '|'-joined string: the layer number, then 29 values in column
        // order, which is also the order of ifcList used to check them.
        for( int ldx = 0; ldx < ifcptr.nsl; ldx++ )
        {
            // Layer numbers start at 1, as in the nasrec constructor, addNewRow and delCurrentRow.
            case2data = ("" + (ldx + 1)) + "|";
            // Thickness has no decimals, most values have 3, and satk has 8, so 0.0000123 shows as
            // 0.00001230 rather than 0.000.
            case2data = case2data + formatDouble(ifcptr.lthk[ldx],0) + "|";
            case2data = case2data + formatDouble(ifcptr.psan[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.psil[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.pcla[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.proc[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.sfc[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.sfm[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.sff[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.sfvf[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.bddry[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.bd3b[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.aggmd[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.aggsd[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.maxagsz[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.minagsz[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.aggden[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.aggsta[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.iswc[ldx],3) + "|";
            case2data = case2data + formatDouble(ifcptr.sswc[ldx],3)   + "|";
            case2data = case2data + formatDouble(ifcptr.fcwc[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.wpwc[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.b1ss[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.cb[ldx],3)    + "|";
            case2data = case2data + formatDouble(ifcptr.pote[ldx],3)  + "|";
            case2data = case2data + formatDouble(ifcptr.satk[ldx],8) + "|";
            case2data = case2data + formatDouble(ifcptr.om[ldx],3)    + "|";
            case2data = case2data + formatDouble(ifcptr.ph[ldx],3)    + "|";
            case2data = case2data + formatDouble(ifcptr.caco3[ldx],3) + "|";
            // The trailing '|' adds no token, so the row yields exactly 30 labels.
            case2data = case2data + formatDouble(ifcptr.cec[ldx],3) + "|";
            // The row lands at flat index ldx + 5, below the five heading rows.
            setRowLabels(ldx + 5, case2data.trim());
            if( ldx + 5 == 0 ) setRowStyle(ldx + 5, colorContentCell);
            else setRowStyle(ldx + 5, grayContentCell);

        }

        // Sets nsltmp from the final row count, so it must come after addRows.
        init2grid2();

    } // grid2(ifcrec ifcptr)

//---------------------------------------------------------------------------
    public grid2(nasrec nasptr)
//---------------------------------------------------------------------------
    {

        // Same layout steps as the ifcrec constructor, but with 23 columns: the layer number plus
        // 22 nasrec properties, and one row per layer in nasptr.numlay.
        init1grid2();
        nasdat = nasptr;
        headerlines = 5;

        addCols(1, 22, 0);
        addRows(5, nasptr.numlay, 0);

        // The title covers columns 1-22. No setColWidth call follows, so every column keeps the
        // default width of 80.
        setCellSpan(0,   1,   0,   21);  /* layers */
        // A later setCellSpan call overwrites the span flags of any cell it touches, so where
        // blocks overlap the order of these calls decides the result.
        setCellSpan(1,   1,   0,    5);
          setCellSpan(1,   7,   0,   3);  /* sand fractions */
            setCellSpan(1,   2,   0,   1);
            setCellSpan(1,  12,   0,   3);  /* bulk density */
              setCellSpan(1,  14,   0,   1);  /* water content */
            setCellSpan(1,  17,   0,   1);  /* cation exchange */
              setCellSpan(1,  21,   0,   1);  /* pH */

        // Merges rows 2 and 3 in columns 0-13, so single-line headings fill both heading rows.
        for(int i = 0; i < 14; i++ )  {
            setCellSpan(2,   i,   1,    0);
        }
              setCellSpan(2,  16,   1,   0);
              setCellSpan(2,  17,   1,   0);
        setCellSpan(2,  18,   1,    0);
        setCellSpan(2,  19,   1,    0);
        setCellSpan(2,  20,   1,    0);
            setCellSpan(2,  21,   1,    0);
            setCellSpan(2,  22,   1,    0);

        setCellSpan(4,   1,   0,    2);
            setCellSpan(4,   5,   0,    5);
            setCellSpan(4,  12,   0,    1);
            setCellSpan(4,  14,   0,    1);
            setCellSpan(4,  17,   0,    1);
        setCellSpan(4,  19,   0,    1);
        setCellSpan(4,  21,   0,    1);

    /* header cells */
        setRowLabels(0, " |Soil Layer Properties");
        setRowStyle(0, topTitleCell);
        // Blank groups use ' ' tokens, so 'Sand Fractions' lands in column 7 and 'Bulk Density' in
        // column 12, the anchors of their spans.
        setRowLabels(1, " | | | | | | |Sand Fractions| | | | |Bulk Density| |Water Content| | |Cation Exch Capacity| | | |pH");
        setRowStyle(1, titleCell);
        setRowLabels(2, " Layer|Top Depth|Bottom Depth|Thickness|Texture|Clay|Sand|Coarse|Medium|Fine|Very Fine|Rock|Dry|1/3 Bar|Field Capacity|Wilting Point|Sat. Hydraulic|cec7|ecec|Organic Matter|CaCO3|1:1|0.01M CaCl2");
        setRowStyle(2, titleCell);
          setRowLabels(3, " | | | | | | | | | | | | | |1/3 bar|15 bar|Conductivity");
        setRowStyle(3, titleCell);
        /* table heading units */
          setRowLabels(4, " |--- cm ---| | | |--- weight % ---| | | | | | |--- g/cm^3 ---| |--- weight% ---| |um/s|--- meq/100g ---| |--- weight% ---| | ");
          setRowStyle(4, titleCell);

        int rws = nasptr.numlay;
        String case1data = "";
        String case2data = "";
        String case3data = "";
        for( int ldx = 0; ldx < rws; ldx++ )
        {

            // Built from a leading '|' and prefixed with the layer number after the loop, which
            // gives the same 'n|v1|...|v22|' form as the ifcrec rows.
            case1data = "|";
            case1data = case1data + formatDouble(nasptr.hzdept[ldx],0) + "|";
            case1data = case1data + formatDouble(nasptr.hzdepb[ldx],0) + "|";
            case1data = case1data + formatDouble(nasptr.hzthk[ldx],0) + "|";
            // texture is inserted unformatted. Like every token it must contain no '|' and must
            // not be empty, or the later values move into other columns.
            case1data = case1data + nasptr.texture[ldx] + "|";
            case1data = case1data + formatDouble(nasptr.claytotal[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.sandtotal[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.sandco[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.sandmed[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.sandfine[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.sandvf[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.fragvol[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.dbovendry[ldx],3)  + "|";
            case1data = case1data + formatDouble(nasptr.dbthirdbar[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.wthirdbar[ldx],3)  + "|";
            case1data = case1data + formatDouble(nasptr.w15thbar[ldx],3)  + "|";
            case1data = case1data + formatDouble(nasptr.ksat[ldx],3)  + "|";
            case1data = case1data + formatDouble(nasptr.cec7[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.ecec[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.om[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.caco3[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.ph1to1h2o[ldx],3) + "|";
            case1data = case1data + formatDouble(nasptr.ph01mcacl2[ldx],3) + "|";

            case1data = "" + (ldx + 1) + case1data;

            setRowLabels(ldx + 5, case1data);
            if( ldx + 5 == 0 ) setRowStyle(ldx + 5, colorContentCell);
            else setRowStyle(ldx + 5, grayContentCell);
        }
        init2grid2();
    } // grid2(nasrec nasptr)

//---------------------------------------------------------------------------
    private void init2grid2()
//---------------------------------------------------------------------------
    {

        this.setAllowColResize(true);
        this.setGridContentProvider(this);
        this.setGridColResizeHandler(this);
        this.addNdGridCellListener(this);
        // Layer count is every row below the five headings; for 3 layers, 8 rows give 3.
        nsltmp = _rows.count() - 5;

    } // init2grid2


    //-------------------------------------------------------------------------------
    private int _rowPosToIndex(NdGridRowPos rowPos) {
        //-------------------------------------------------------------------------------

        switch (rowPos.getRowType()) {
            // Flattens a typed position: header rows first, then body rows, then footer rows. With
            // 5 header rows and 4 body rows, body index 2 maps to 7 and footer index 0 maps to 9.
            case 0:
                return rowPos.getRowIndex();
            case 1:
                return _headerRows + rowPos.getRowIndex();
            case 2:
                return _headerRows + _bodyRows + rowPos.getRowIndex();
        }
        // An unknown row type falls back to row 0, a heading row.
        return 0;
    }

//-------------------------------------------------------------------------------
    private int _colPosToIndex(NdGridColPos colPos)
//-------------------------------------------------------------------------------
    {
        // Same mapping for columns; with 1 header column, body column 0 is flat column 1, the
        // first property column.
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

//-------------------------------------------------------------------------------
    private Cell _getCellAt(int r, int c)                   // returns the cell at row r, column c
//-------------------------------------------------------------------------------
    {
        // r and c are flat indexes. Row r must exist and hold at least c + 1 cells, which addRows
        // and addCols keep true for every row.
        return (Cell) ((NdArray) _rows.get(r)).get(c);
    }

//-------------------------------------------------------------------------------
    private Cell _getCellAt(NdGridCellPos cellPos)
//-------------------------------------------------------------------------------
    {
        int r = _rowPosToIndex(cellPos.getRowPos());
        int c = _colPosToIndex(cellPos.getColPos());
        return _getCellAt(r, c);
    }

//-------------------------------------------------------------------------------
    private void _addCellsToRow( NdArray row, int count )   // appends count new cells to the row
//-------------------------------------------------------------------------------
    {

        for (int i = 0; i < count; i++) {
            // A new Cell for each position; its label, style and span start from Cell's defaults.
            row.add(new Cell());
        }
    }

    /**
     * Section sizes reported by getGridDimension. Their sums must equal _rows.count() and
     * _cols.count(); addRows, addCols, addNewRow and delCurrentRow each change the counts together
     * with the rows or columns.
     */
    private int _headerRows = 0;
    private int _headerCols = 0;
    private int _bodyRows   = 0;
    private int _bodyCols   = 0;
    private int _footerRows = 0;
    private int _footerCols = 0;

//-------------------------------------------------------------------------------
    public NdGridDimension getGridDimension() //       REQUIRED (INHERITED)
//-------------------------------------------------------------------------------
    {

    return new NdGridDimension(   _headerRows,
                                      _headerCols,
                    _bodyRows,
                                      _bodyCols,
                    _footerRows,
                                      _footerCols);
    }

//-------------------------------------------------------------------------------
    public int getRowHeight(NdGridRowPos rowPos)   //    REQUIRED (INHERITED)
//-------------------------------------------------------------------------------
    {
        // Every row, heading or body, gets the same fixed height of 18.
        return 18;
    }

//-------------------------------------------------------------------------------
    public int getColWidth(NdGridColPos colPos)         // REQUIRED (INHERITED)
//-------------------------------------------------------------------------------
    {
        // Widths are read from _cols by flat index, so a value stored by either setColWidth is
        // what the grid gets next.
        return ((Integer) _cols.get(_colPosToIndex(colPos))).intValue();
    }

//-------------------------------------------------------------------------------
    public Component getCellComponent(NdGridCellPos cellPos,
            NdGridCellInfo
            info)
//-------------------------------------------------------------------------------
    {
        // The same _label instance is returned for every cell, so it carries only the text, font,
        // colour and alignment of the most recent call.
        int r = _rowPosToIndex(cellPos.getRowPos());
        int c = _colPosToIndex(cellPos.getColPos());
        Cell cell = _getCellAt(r, c);

        _label.setText(cell.label);
        _label.setFont(cell.font);
        _label.setBackground(cell.background);
        _label.setAlignment(cell.alignment);
        
        return _label;
    }

//-------------------------------------------------------------------------------
    public NdGridCellSpan getCellSpan(NdGridCellPos cellPos) //REQUIRED
//-------------------------------------------------------------------------------
    {
        // Returns the span flags stored by setCellSpan, or Cell's default for cells never passed
        // to it.
        return _getCellAt(cellPos).span;
    }

//-------------------------------------------------------------------------------
    public Dimension getPreferredSize()
//-------------------------------------------------------------------------------
    {
        // Fixed preferred size, whatever the number of rows and columns.
        return new Dimension(500, 300);
    }

//-------------------------------------------------------------------------------
    public void addRows(int headerRows, int bodyRows, int footerRows )
//-------------------------------------------------------------------------------
    {

    // Rows of every section are appended at the end of _rows, so the flat header, body, footer
    // order holds only when sections are added in that order. Both constructors add 5 header rows
    // and all body rows in one call, with no footer.
    _headerRows += headerRows;
    _bodyRows   += bodyRows;
    _footerRows += footerRows;

    int count = headerRows + bodyRows + footerRows;

        for( int i = 0; i < count; i++ )
    {
        NdArray row = new NdArray();
            // Each new row gets one cell per existing column; addCols pads rows that already
            // exist, so the model stays rectangular in either call order.
            _addCellsToRow(row, _cols.count());
            _rows.add(row);
        }
    }

//-------------------------------------------------------------------------------
    public void addCols(int headerCols, int bodyCols, int footerCols)
//-------------------------------------------------------------------------------
    {
        _headerCols += headerCols;
    _bodyCols   += bodyCols;
    _footerCols += footerCols;

    int count = headerCols + bodyCols + footerCols;
        for (int i = 0; i < count; i++) {
            // Every new column starts with a width of 80.
            _cols.add(new Integer(80));
        }

        // Pads every existing row so that each keeps one cell per column.
        int rowCount = _rows.count();
        for (int r = 0; r < rowCount; r++) {
            _addCellsToRow((NdArray) _rows.get(r), count);
        }
    }

//-------------------------------------------------------------------------------
    public void setColWidth(int c, int width)
//-------------------------------------------------------------------------------
    {
        // c is a flat index and must be below _cols.count().
        _cols.set(c, new Integer(width));
    }

//-------------------------------------------------------------------------------
    private void _copyCellStyle(Cell desCell, Cell srcCell)
//-------------------------------------------------------------------------------
    {
        // Copies only style; label and span stay with the destination, so restyling a row never
        // changes its text or its merging.
        desCell.font = srcCell.font;
        desCell.background = srcCell.background;
        desCell.alignment = srcCell.alignment;
    }

//-------------------------------------------------------------------------------
    public void setRowStyle(int r, Cell cell)
//-------------------------------------------------------------------------------
    {
        int colCount = _cols.count();
    for (int c = 0; c < colCount; c++) {
            _copyCellStyle(_getCellAt(r, c), cell);
        }
    }

//-------------------------------------------------------------------------------
    public void setColStyle(int c, Cell cell)
//-------------------------------------------------------------------------------
    {
        int rowCount = _rows.count();
    for (int r = 0; r < rowCount; r++) {
            _copyCellStyle(_getCellAt(r, c), cell);
        }
    }

//-------------------------------------------------------------------------------
    public void setCellStyle(int r, int c, Cell cell)
//-------------------------------------------------------------------------------
    {
        _copyCellStyle(_getCellAt(r, c), cell);
    }

//-------------------------------------------------------------------------------
    public void setRowLabels(int r, String labels)
//-------------------------------------------------------------------------------
    {
        // Splits on '|' and fills cells from column 0 to the right. StringTokenizer drops empty
        // tokens, so 'a||b' fills two cells, not three, and ' ' must stand for a blank cell. Cells
        // after the last token keep their old labels.
        StringTokenizer st = new StringTokenizer(labels, "|");
        for (int c = 0; st.hasMoreTokens(); ) {
            setCellLabel(r, c++, st.nextToken());
        }
    }

//-------------------------------------------------------------------------------
    public void setCellLabel(int r, int c, String label)
//-------------------------------------------------------------------------------
    {
        // Overwrites only the text in the grid; the value in ifcdat or nasdat is untouched.
        _getCellAt(r, c).label = label;
    }

//-------------------------------------------------------------------------------
    public void setColWidth(NdGridColPos colPos, int width)
//-------------------------------------------------------------------------------
    {
        // Same as setColWidth(int, int) after converting the typed position, so a resized column
        // reports its new width through getColWidth.
        int c = _colPosToIndex(colPos);
        _cols.set(c, new Integer(width));
    }
    //
    // int addNewRow()
    //-------------------------------------------------------------------------------
    //  return value: -1: nothing at all had been done;
    //                others: the new number of layers
    //-------------------------------------------------------------------------------
//---------------------------------------------------------------------------
    public int addNewRow(int choice)
//---------------------------------------------------------------------------
    {

        // Inserts a layer above the focused one. Rows are only appended at the end, so the focused
        // row and all rows below it are moved down one place by rewriting their labels.
        int rowCount = _rows.count();
        int colCount = _cols.count();

        // Upper limit of ten layers: at nsltmp 10 the warning shows and the count is returned
        // unchanged, with the table untouched.
        if (nsltmp > 9) {
            Frame parent = new Frame("Warning!");
            (new popWindow(parent, "Warning!", "You can not have more than 10 layers.")).show();
            return nsltmp;

        }


        int headerRows = 0;
        int bodyRows = 1;
        int footerRows = 0;

        // Returns -1, with the table unchanged, when no cell has been focused.
        if (focusedRow == -1) {
            return -1;
        }

        // Flat index of the focused layer, and rowcount is the number of rows from it to the end
        // that get moved. With 3 layers in rows 5-7 and focusedRow 1, rowpos is 6 and rowcount is
        // 2.
        int rowpos = focusedRow + headerlines;
        int rowcount = rowCount - rowpos;
        // Labels are captured before any row is rewritten, because the move overwrites rows that
        // still have to be read.
        String[] bodylabels = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            bodylabels[i] = "";
        }

        // Grows the body by one appended row, keeping _bodyRows equal to the number of layer rows.
        int count = headerRows + bodyRows + footerRows;
        _headerRows += headerRows;
        _bodyRows += bodyRows;
        _footerRows += footerRows;
        for (int i = 0; i < count; i++) {
            NdArray row = new NdArray();
            _addCellsToRow(row, _cols.count());
            _rows.add(row);
        }

        // labels of the new, empty row
                String tmp = Integer.toString(rowpos - 5 + 1);
        // The new row is numbered rowpos - 4 (2 in the example) and gets ' ' in each property
        // column; a blank cell makes checkRange skip the sum checks until it is filled.
        for (int i = 1; i < colCount; i++) tmp = tmp + "|" + " ";
        // Each moved row is numbered one higher than its old layer number i - 4 and keeps its
        // property labels; in the example, rows 6 and 7 become layers 3 and 4.
        for (int i = rowpos; i < rowcount + rowpos; i++) {
            // layer #
            bodylabels[i - rowpos] = Integer.toString(i - 5 + 2) + bodylabels[i - rowpos];
            // add rest of the cells to bodylabel
            for (int j = 1; j < colCount; j++)
                bodylabels[i - rowpos] = bodylabels[i - rowpos]
                                         + "|" + _getCellAt(i, j).label;
        }
        // choice 0 writes a blank row. choice 1 writes the copy buffer with the new layer number
        // in front, and only when the buffer holds more than 3 characters.
        if (choice == 0) setRowLabels(rowpos, tmp);    // add a new line
        if ((choice == 1) && (copybuffer.length() > 3)) {
            String tmpLabel = Integer.toString(rowpos - 4) + copybuffer;
            setRowLabels(rowpos, tmpLabel);    // copy the current line
        }
        // Rows from rowpos + 1 onward get the captured labels, so the last of them fills the row
        // just appended.
        for (int i = rowpos; i < rowcount + rowpos; i++) {
            setRowLabels(i + 1, bodylabels[i - rowpos]);
        }

        // Restyles all layer rows by flat-index parity, colorContentCell for even rows and
        // grayContentCell for odd rows, which also clears a red focus highlight.
        for( int i = 5; i < _rows.count(); i++ )
        {
            if( i % 2 == 0 ) setRowStyle(i, colorContentCell);
            else setRowStyle(i, grayContentCell);
        }

        // The grid is refreshed only after the model, labels and styles agree.
        this.validate();
        this.bind();
        // Returns the new layer count, for example 4 after inserting into 3 layers.
        nsltmp++;
        return nsltmp;
    } // addNewRow


    // int delCurrentRow()
//---------------------------------------------------------------------------
    //  return value: -1: nothing at all had been done;
    //                others: the new number of layers
    //---------------------------------------------------------------------------
    public int delCurrentRow() {

        // Removes the focused layer and renumbers the rows below it. The removed row's labels go
        // into copybuffer, so addNewRow(1) can insert them again elsewhere.
        int rowCount = _rows.count();
        int colCount = _cols.count();
        if (focusedRow == -1) {
            return -1;
        }
        // With 4 layers and focusedRow 1, rowpos is 6 and rowcount is 3; rows 7 and 8 after it are
        // read and renumbered as layers 2 and 3.
        int rowpos = focusedRow + headerlines;
        int rowcount = rowCount - rowpos;

        String[] bodylabels = new String[rowcount - 1];
        for (int i = 0; i < rowcount - 1; i++) {
            bodylabels[i] = "";
        }

        // Kept in step with the row removed below.
        _bodyRows--;
        // Holds '|' before each property label of the deleted row, the form addNewRow expects.
        copybuffer = "";
        for (int j = 1; j < colCount; j++)
            copybuffer = copybuffer + "|" + _getCellAt(rowpos, j).label;
        for (int i = rowpos + 1; i < rowcount + rowpos; i++) {
            // layer #

            bodylabels[i - rowpos - 1] = Integer.toString(i - 5) + bodylabels[i - rowpos - 1];
            // add rest of the cells to bodylabel
            for (int j = 1; j < colCount; j++)
                bodylabels[i - rowpos - 1] = bodylabels[i - rowpos - 1]
                                             + "|" + _getCellAt(i, j).label;
        }
        // After the removal, the rows below have moved up one place in _rows, and the loop below
        // rewrites them with their new layer numbers.
        _rows.del(rowpos);

        for (int i = rowpos; i < rowcount - 1 + rowpos; i++) {
            setRowLabels(i, bodylabels[i - rowpos]);
        }

        this.validate();
        this.bind();
        // Deleting the only layer gives nsltmp 0 and focusedRow -1, so the next add, delete or
        // copy does nothing until a cell is focused again.
        nsltmp--;
        // A removed last layer leaves the focus on the new last one.
        if (focusedRow >= nsltmp) focusedRow = oldfocusedRow = nsltmp - 1;
        return nsltmp;
    } // delCurrentRow

    // void copyCurrentRow()
//---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public void copyCurrentRow() {
        // Does nothing without a focused cell; otherwise copybuffer is replaced.
        if (focusedRow == -1) {
            return;
        }
        copybuffer = "";
        // Skips column 0, so addNewRow numbers the pasted row at its new place; the row offset
        // here is the literal 5, equal to headerlines.
        for (int i = 1; i < _cols.count(); i++) {
            copybuffer = copybuffer + "|" + _getCellAt(focusedRow + 5, i).label;
        }
    }


//---------------------------------------------------------------------------
    public void setCellSpan(int r, int c, int rowSpan, int colSpan)
//---------------------------------------------------------------------------
    {
        // Marks a block of rowSpan + 1 rows by colSpan + 1 columns, bounds inclusive, and every
        // cell in it must exist. The top-left anchor records whether it spans rows or columns.
        // Cells below it in its column get the third flag, cells to its right in its row the
        // fourth, and the rest both. setCellSpan(2, 0, 1, 0) makes (2,0) a row-spanning anchor and
        // gives (3,0) the third flag.
        boolean isRowSpan = rowSpan > 0;
        boolean isColSpan = colSpan > 0;
        for (int sr = r; sr <= r + rowSpan; sr++) {
            for (int sc = c; sc <= c + colSpan; sc++) {
                Cell cell = _getCellAt(sr, sc);
                if (sr == r && sc == c) {
                    cell.span = new NdGridCellSpan(isRowSpan, isColSpan, false, false);
                } // if
                else if (sc == c) {
                    cell.span = new NdGridCellSpan(false, false, true, false);
                } // else if
                else if (sr == r) {
                    cell.span = new NdGridCellSpan(false, false, false, true);
                } // else if
                else {
                    cell.span = new NdGridCellSpan(false, false, true, true);
                } // else
            } // for
        } // for
    } // setCellSpan


//---------------------------------------------------------------------------
    // void onGridEvent(NdGridEvent event)
    public void onGridEvent(NdGridEvent event) {
        // Only events with this id change the focus; all others are ignored.
        if (event.getID() == 2013) {
            // The event gives body-relative indexes, hence the + 5 and + 1 when reading cells.
            focusedRow = event.getRowIndex();
            focusedCol = event.getColIndex();
            // The new cell's colour is saved before it turns red. After setRowStyle every cell of
            // a row shares one background, so this is also the colour the old cell had if it lies
            // in the same row.
            Color colortmp = _getCellAt(focusedRow + 5, focusedCol + 1).background;
            _getCellAt(focusedRow + 5, focusedCol + 1).background = Color.red;
            // On the first focus there is nothing to restore.
            if (oldfocusedRow == -1 || oldfocusedCol == -1) {

            }
            else {
                // Within the same row only the old cell gets its colour back. Clicking the same
                // cell twice saves red as colortmp, so that cell stays red.
                if (oldfocusedRow == focusedRow) {
                    _getCellAt(oldfocusedRow + 5, oldfocusedCol + 1).background = colortmp;
                    colorcheck = colortmp;
                }
                else {
                    // Moving to another row restyles the whole old row by flat-index parity,
                    // colorContentCell for even rows and grayContentCell for odd rows, as
                    // addNewRow does.
                    if ((oldfocusedRow + 5) % 2 == 0) setRowStyle(oldfocusedRow + 5, colorContentCell);
                    else setRowStyle(oldfocusedRow + 5, grayContentCell);
                }
            }
            // Remembered for the next event and for the focus correction in delCurrentRow.
            oldfocusedRow = focusedRow;
            oldfocusedCol = focusedCol;
            this.bind();
            this.repaint();
        }
    } // onGridEvent


//---------------------------------------------------------------------------
    public void onCellEvent( NdGridCellPos cellPos, AWTEvent event )
//---------------------------------------------------------------------------
    {

        // Flat indexes for the model; the body-relative indexes in cellPos are used below for the
        // record write.
        int r = _rowPosToIndex(cellPos.getRowPos());
        int c = _colPosToIndex(cellPos.getColPos());

        // Prints every cell event to standard error, the skipped ones included.
        System.err.println("cellevent: row "+cellPos.getRowIndex() + " col "+
                           cellPos.getColIndex());

    // When popcontrol is 2, the event only resets it to 1, and the edit is not read.
    if( popcontrol == 2 ) popcontrol = 1;
    else
    {
        // The typed text is read from the shared label, which serves as the cell editor.
        String label = _label.getText();

        // Cleared first so that a result from an earlier edit cannot block this one. For heading
        // rows with view12 not 1, checkRange sets nothing, so those edits are stored unchecked.
        editControl = 0;

        // checkRange runs before setCellLabel, so the edited cell still holds its previous text;
        // the sum checks take the typed label in its place.
        checkRange(r,c,view12,label);

        if( editControl == 0 )
        {
            setCellLabel(r, c, label);
        // also store the value in the soil record
            if( nasdat == null )
            {

                // Indexed first by body column, with thickness at 0, then by layer index. new
                // Double throws NumberFormatException for text that does not parse as a number.
                ifcdat.layvar[cellPos.getColIndex()][cellPos.getRowIndex()] =
                    new Double(label).doubleValue();

            }
        }

        this.validate();
        // Set after handling, so the next cell event is the one that gets skipped.
        popcontrol = 2;
    }
} // onCellEvent

//---------------------------------------------------------------------------
    public void checkRange( int r, int c, int v12, String label)
//---------------------------------------------------------------------------
    {

        // Sets editControl from errorBox results, where 0 means accepted, as onCellEvent uses it;
        // it never stores a value itself.
        if( v12 == 1 )
        {                           // soil
            // nasList is indexed by the flat column, with no restriction on the row.
            editControl = nasList[c].errorBox(label);
        }
        else if( r >= 5 )
        {                       // layer info from soil file

            // Thickness of layers 1-4 is checked against layList by layer number; a thickness
            // typed in layer 3 goes to layList[2]. Other layer numbers pass unchecked, and ifcList
            // and the sum checks are skipped.
            if (c == 1)
            {
                // Column 0 must hold a plain integer such as '3', or Integer.valueOf throws
                // NumberFormatException; the constructors and the renumbering in addNewRow and
                // delCurrentRow write numbers in that form.
                int laynum = Integer.valueOf(_getCellAt(r, c - 1).label).intValue();
                if (laynum > 0 && laynum < 5)
                    editControl = layList[laynum - 1].errorBox(label);
                return;
            }
            // ifcList is indexed by grid column, entry c matching the heading in column c: 2 for
            // Sand fraction and 25 for the saturated hydraulic conductivity column.
            editControl = ifcList[c].errorBox(label);

        // a blank cell of a newly inserted layer has no value yet, so its sums are not checked
        try {
        // error check for sum of sand, sil, cla
            if( c == 2 || c == 3 || c == 4)
            {
                // Sand, silt and clay must add up to 1 within 1e-6. With stored values 0.400 and
                // 0.400, typing 0.300 for clay gives 1.1 and an error box, whose result replaces
                // that of the range check.
                double psan = Double.valueOf(c == 2 ? label : _getCellAt(r, 2).label).doubleValue();
                double psil = Double.valueOf(c == 3 ? label : _getCellAt(r, 3).label).doubleValue();
                double pcla = Double.valueOf(c == 4 ? label : _getCellAt(r, 4).label).doubleValue();
                if (Math.abs(psan + psil + pcla - 1.0) > 1e-6)
                    editControl = (new errorRange("Sand, soil & clay must equal 1.0", 1.0, 1.0))
                                  .errorBox(" " + (psan + psil + pcla) );
            }
        // error check for sum of coarse, med, fine, very fine sand
            if (c == 6 || c == 7 || c == 8 || c == 9)
            {
                // The four sand fractions must add up to the stored sand total in column 2, so
                // sand 0.500 accepts 0.100, 0.100, 0.100 and 0.200. Column 2 is never the edited
                // column here, so its stored label is always used.
                double psan = Double.valueOf(_getCellAt(r, 2).label).doubleValue();
                double psc = Double.valueOf(c == 6 ? label : _getCellAt(r, 6).label).doubleValue();
                double psm = Double.valueOf(c == 7 ? label : _getCellAt(r, 7).label).doubleValue();
                double psf = Double.valueOf(c == 8 ? label : _getCellAt(r, 8).label).doubleValue();
                double psvf = Double.valueOf(c == 9 ? label : _getCellAt(r, 9).label).doubleValue();
                if (Math.abs(psan - (psc + psm + psf + psvf)) > 1e-6)
                    editControl = (new errorRange("Sand, soil & clay must equal 1.0", psan, psan))
                                  .errorBox(" " + (psc + psm + psf + psvf));
            }
        } catch (NumberFormatException e) { }
        }

    } // Check Range

// BOUNDS
// head
   errorRange nasList[] = {
// not range check
                              new errorRange("0", 0, 0),
/* 1*/                     new errorRange("Depth of soil layers", 0.0, 1000.0),
                              new errorRange("Warning! Sand should be real 0.0-1.0", 0.0, 1.0),
                              new errorRange("Warning! Clay should be real 0.0-1.0", 0.0, 1.0),
                              new errorRange("Rock fragments by volume", 0.0, 1.0),
                              new errorRange("WARNING! Coarse sand should be 0.0-1.0", 0.0, 1.0),
                              new errorRange("WARNING! Medium sand should be 0.0-1.0", 0.0, 1.0),
                              new errorRange("WARNING! Fine sand should be 0.0-1.0", 0.0, 1.0),
                              new errorRange("WARNING! Very fine sand should be 0.0-1.0", 0.0, 1.0),
                              new errorRange("Water dispersible clay", 0.0, 1.0),
/*  10*/                     new errorRange("Bulk Density (dry)", 0.0, 10.0),
                              new errorRange("Bulk Density (1/3 bar)", 0.0, 0.0),
                              new errorRange("Field capacity",.012, 0.335),
                              new errorRange("Wilting point",.005, 0.242),
                              new errorRange("0.1 Bar on sandy soil", .012, .379),
                              new errorRange("Saturated hydraulic conductivity", 0.0, .001),
                              new errorRange("Organic matter", 0.0, 1.0),
                              new errorRange("Ph", 1.0, 14.0),
                              new errorRange("Caco3", 0.0, 1.0),
/* 19 */                    new errorRange("Cation exchange capacity", 0.0, 150.0),
                              new errorRange("Sum of bases", 0.0, 150.0),
                              new errorRange("Electrical conductivity", 0.0, 25.0),
                              new errorRange("Sodium absorption ratio", 0.0, 20.0),
                              new errorRange("End of list", 0, 0)
                              };

   /**
    * This list is indexed by the layer number read from column 0 minus 1.
    */
   errorRange layList[] = {
                              new errorRange("Layer 1 thickness", 10.0, 10.0),
                              new errorRange("Layer 2 thickness", 40, 40),
                              new errorRange("Layer 3 thickness", 50, 100),
                              new errorRange("Layer 4 thickness", 50, 100) };
// head
   errorRange ifcList[] = {
                              new errorRange("Number of layers", 10.0, 10.0),
    // layer thickness
    /* 1*/                   new errorRange("Layer thickness",0.0, 20000.0),
                              new errorRange("Sand fraction",0.0, 1.0),
                              new errorRange("Silt fraction",0.0, 1.0),
                              new errorRange("Clay fraction",0.0, 1.0),
                              new errorRange("Rock fragments",0.0, 1.0),
                              new errorRange("Sand fraction coarse",0.0, 1.0),
                              new errorRange("Sand fraction medium",0.0, 1.0),
                              new errorRange("Sand fraction fine",0.0, 1.0),
                              new errorRange("Sand fraction very fine",0.0, 1.0),
        /* 10      */       new errorRange("Bulk Density (dry)",0.0, 10.0),
                              new errorRange("Bulk Density (1/3 bar)", 0.0, 10.0),
                              new errorRange("Aggregate geometric mean diameter by layer",
                                  .03, 30.0),
                              new errorRange("Aggregate geometric standard deviation by layer", 1.0, 20.0),
                              new errorRange("Maximun aggregate size by layer", 1.0, 1000.0),
                              new errorRange("Minimun aggregate size by layer", .001, 5.0),
                              new errorRange("Aggregate density by layer", .6, 2.5),
                              new errorRange("Aggregate stability by layer", .1, 7.0),
                              new errorRange("Initial soil water content by layer", .011, .379),
                              new errorRange("Saturation soil water content by layer", .208, .440),
        /* 20      */       new errorRange("Field capacity water content by layer", .012, .335),
                              new errorRange("Wilting point water content by layer", .005, .242),
                              new errorRange("0.1 Bar on Sand Soil", .012, .379),
                              new errorRange("Soil CB value by layer", .917, 27.027),
                              new errorRange("Air entry potential by layer", -17.91, 0.0),
                              new errorRange("Saturated hydraulic conductivity by layer", 0.0, .001),
                              new errorRange("Organic matter by layer",0.0, 1.0),
                              new errorRange("Soil PH by layer", 1.0, 14.0),
                              new errorRange("Calcium carbonate equivalent by layer(CaCO3)", 0.0, 1.0),
                              new errorRange("Cation exchange capacity by layer", 0.0, 150.0),
                              new errorRange("Sum of bases by layer by layer", 0.0, 150.0),
                              new errorRange("Electrical Conductivity", 0.0, 25.0),
                              new errorRange("Sodium Adsorption Ratio", 0.0, 20.0),
                              new errorRange("Available nitronge by layer", 0.0, 30.0),
                              new errorRange("Available phosphorus by layer", 0.0, 50.0),
                              new errorRange("Below ground biomass by soil layer", 0.0, 50),
                              new errorRange("Root biomass by soil layer", 0.0, 50),

                              new errorRange("Layer thickness 1", 10, 10),
                              new errorRange("Layer thickness 2", 40, 40),
                              new errorRange("Layer thickness 3", 50, 100),
                              new errorRange("Layer thickness 4", 50, 100),
                              new errorRange("end",0.0, 0.0)
                              };






//---------------------------------------------------------------------------
    public String getHelpInfo(int x, int y)
//---------------------------------------------------------------------------
    {

        String cellinfo = "";
        // Returns null outside any cell. Otherwise it joins the row and column body indexes with
        // no separator, so row 3, column 12 gives '312'.
        NdGridCellPos cellPos = cellAtXY(x, y);
        if( cellPos == null ) return null;
        cellinfo = Integer.toString(cellPos.getRowIndex()) +
            Integer.toString(cellPos.getColIndex());

        return cellinfo;


    }

    //---------------------------------------------------------------------------//
    public Vector getTableContent()
//---------------------------------------------------------------------------//
    {

        // A flat list: the layer count first, then the labels of every layer row from column 1
        // onward, row by row. With 2 layers and 30 columns that is 1 + 2 times 29 = 59 strings;
        // the layer numbers in column 0 are left out.
        Vector rowdata = new Vector();

        int rm = _rows.count();
        int cm = _cols.count();

        rowdata.addElement(Integer.toString(nsltmp));

        for (int r = 5; r < rm; r++) {
            for (int c = 1; c < cm; c++) {
                rowdata.addElement(_getCellAt(r, c).label);
            }

        }  // for r ... outer loop

        return rowdata;

    } // getTableContent

//---------------------------------------------------------------------------//
    public int getRows()
//---------------------------------------------------------------------------//
    {
        // Counts all rows, the five headings included, so after either constructor and every add
        // or delete it equals nsltmp + 5.
        return _rows.count();
    } // getRows


//---------------------------------------------------------------------------//
    private String formatDouble(double val, int numdig)
//---------------------------------------------------------------------------//
    {
        // Output has a fixed number of decimals, no grouping and a '.' decimal separator in every
        // locale, as the checks parse it. For example, formatDouble(0.25, 3) gives 0.250 and 20000
        // stays 20000.
        NumberFormat nf = NumberFormat.getNumberInstance(java.util.Locale.US);
        // This format overload requires a FieldPosition; the position it records is not read.
        FieldPosition fp = new FieldPosition(0);
        nf.setMaximumFractionDigits(numdig);
        nf.setMinimumFractionDigits(numdig);
        nf.setGroupingUsed(false);
        return nf.format(val, new StringBuffer(), fp).toString();
    } // formatDouble()

    //---------------------------------------------------------------------------//
    private Cell initCell(Color col, int align)
    //---------------------------------------------------------------------------//
    {
        // Only background and alignment are set; the font keeps Cell's default, and _copyCellStyle
        // copies that default along with the rest.
        Cell rtncel = new Cell();
        rtncel.background = col;
        rtncel.alignment = align;
        return rtncel;
    } // initCell()


} // grid2
