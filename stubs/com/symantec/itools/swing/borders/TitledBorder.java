// Stands in for Symantec's itools library.
package com.symantec.itools.swing.borders;

public class TitledBorder extends javax.swing.border.TitledBorder
{
	public TitledBorder() { super(""); }
}
