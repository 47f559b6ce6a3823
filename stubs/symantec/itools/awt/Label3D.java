// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/** One centred line of text in a 3-D bevel (style 0 lowered, 1 raised). */
public class Label3D extends Component
{
	String text = "";
	int bevelStyle, borderIndent;
	Color textColor;

	public void setBevelStyle(int s) throws PropertyVetoException { bevelStyle = s; repaint(); }
	public void setText(String s) throws PropertyVetoException { text = s == null ? "" : s; repaint(); }
	public void setBorderIndent(int i) throws PropertyVetoException { borderIndent = i; repaint(); }
	public void setTextColor(Color c) throws PropertyVetoException { textColor = c; repaint(); }

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, bevelStyle == 1);
		g.setFont(getFont());
		g.setColor(textColor != null ? textColor : getForeground());
		g.setClip(1 + borderIndent, 1 + borderIndent, d.width - 2 - 2 * borderIndent, d.height - 2 - 2 * borderIndent);
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, (d.width - fm.stringWidth(text)) / 2, (d.height - fm.getHeight()) / 2 + fm.getAscent());
	}
}
