// Stands in for Symantec's itools library.
package com.symantec.itools.swing.icons;

import java.awt.Toolkit;
import java.net.URL;

public class ImageIcon extends javax.swing.ImageIcon
{
	public void setImageLocation(URL url) { setImage(Toolkit.getDefaultToolkit().getImage(url)); }
}
