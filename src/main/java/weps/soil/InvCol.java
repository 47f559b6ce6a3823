package weps.soil;

import COM.neurondata.ui.controls.NdVirtualControl;

import java.awt.Color;

//*****************************************************************************
//** InvCol: A class describing a column in a table.                        **
//*****************************************************************************
public class InvCol {
  public String heading; // The heading to be used.
  /**
   * Plain data holder with public fields and Java defaults: null references, zero width and
   * alignment.
   */
  public NdVirtualControl control; // The control to be used.
  public Color bg1; // First background color.
  public Color bg2; // Second background color.
  public int width; // The width to be used.
  public int alignment; // The alignment to be used.
}

// end InvCol
