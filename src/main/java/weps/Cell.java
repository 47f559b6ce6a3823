/*
 * Display settings for one grid cell, held in public fields.
 */
package weps;

import COM.neurondata.ui.grids.NdGridCellSpan;

import java.awt.Color;
import java.awt.Font;

public class Cell {

    public Font       font;
    public Color      background;
    public int        alignment;
    public String     label;
    public NdGridCellSpan span;
    public String     helpKey;

    /**
     * Defaults are alignment 2, a white background and an empty label; font, span and helpKey stay
     * null until assigned.
     */
    public Cell(){
        alignment = 2;
        background = Color.white;
        label = new String("");
    }
}
