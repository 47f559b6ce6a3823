// Stands in for Symantec's itools library.
package symantec.itools.awt.shape;

import java.awt.Dimension;
import java.awt.Graphics;

public class Rect extends Shape
{
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fillRect(1, 1, d.width - 2, d.height - 2);
		}
		g.setColor(bevelStyle == 2 ? getForeground() : getBackground());
		if (bevelStyle == 2)
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		else if (bevelStyle < 2)
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, bevelStyle == 1);
	}
}
