// Stands in for Symantec's itools library.
package symantec.itools.awt.shape;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyVetoException;

/** Lightweight outline shape: bevel style 0 lowered, 1 raised, 2 line, 3 none; filled only once a fill colour is set. */
public abstract class Shape extends Component
{
	protected int bevelStyle;
	protected Color fillColor;

	public void setBevelStyle(int s) throws PropertyVetoException { bevelStyle = s; repaint(); }
	public void setFillColor(Color c) throws PropertyVetoException { fillColor = c; repaint(); }
}
