// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/** Group box: a border (0 lowered, 1 raised, 2 line) inside the padding, a caption in its top edge. */
public class BorderPanel extends Panel
{
	int bevelStyle, alignStyle, iPadBottom = 2;
	int padTop, padBottom, padLeft, padRight;
	String label = "";
	Color borderColor = Color.gray, labelColor = Color.black;

	public void setBevelStyle(int s) throws PropertyVetoException { bevelStyle = s; repaint(); }
	public void setIPadBottom(int i) throws PropertyVetoException { iPadBottom = i; invalidate(); }
	public void setLabel(String s) throws PropertyVetoException { label = s == null ? "" : s; invalidate(); repaint(); }
	public void setBorderColor(Color c) throws PropertyVetoException { borderColor = c; repaint(); }
	public void setLabelColor(Color c) throws PropertyVetoException { labelColor = c; repaint(); }
	public void setPaddingTop(int p) throws PropertyVetoException { padTop = p; invalidate(); }
	public void setPaddingBottom(int p) throws PropertyVetoException { padBottom = p; invalidate(); }
	public void setPaddingLeft(int p) throws PropertyVetoException { padLeft = p; invalidate(); }
	public void setPaddingRight(int p) throws PropertyVetoException { padRight = p; invalidate(); }
	public void setAlignStyle(int a) throws PropertyVetoException { alignStyle = a; repaint(); }

	int captionHeight()
	{
		return label.length() == 0 || getFont() == null ? 0 : getFontMetrics(getFont()).getHeight();
	}

	public Insets getInsets()
	{
		int top = Math.max(captionHeight(), 2);
		return new Insets(padTop + top + 2, padLeft + 4, padBottom + 2 + iPadBottom, padRight + 4);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int ch = captionHeight(), y = padTop + ch / 2;
		int w = d.width - padLeft - padRight - 1, h = d.height - y - padBottom - 1;
		g.setColor(borderColor);
		if (bevelStyle == 2)
			g.drawRect(padLeft, y, w, h);
		else
			g.draw3DRect(padLeft, y, w, h, bevelStyle == 1);
		if (ch > 0) {
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			int tw = fm.stringWidth(label);
			int x = alignStyle == 1 ? (d.width - tw) / 2 : alignStyle == 2 ? d.width - padRight - tw - 8 : padLeft + 8;
			g.setColor(getBackground());
			g.fillRect(x, padTop, tw, ch);
			g.setColor(labelColor);
			g.drawString(label, x, padTop + fm.getAscent());
		}
		super.paint(g);
	}
}
