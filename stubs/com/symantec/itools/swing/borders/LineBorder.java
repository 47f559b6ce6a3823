// Stands in for Symantec's itools library.
package com.symantec.itools.swing.borders;

import java.awt.Color;

public class LineBorder extends javax.swing.border.LineBorder
{
	public LineBorder() { super(Color.black, 1); }

	public void setLineColor(Color c) { lineColor = c; }
}
