// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/** Text that word-wraps to the width, keeping runs of spaces and honouring newlines. */
public class WrappingLabel extends Component
{
	String text = "";

	public void setText(String s) throws PropertyVetoException { text = s == null ? "" : s; repaint(); }
	public String getText() { return text; }

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, d.height);
		}
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int y = fm.getAscent();
		for (String para : text.split("\n", -1)) {
			int start = 0, n = para.length();
			do {
				int end = n;
				if (fm.stringWidth(para.substring(start)) > d.width) {
					int first = -1, fit = -1;
					for (int i = start + 1; i < n; i++)
						if (para.charAt(i) == ' ' && para.charAt(i - 1) != ' ') {
							if (first < 0) first = i;
							if (fm.stringWidth(para.substring(start, i)) > d.width) break;
							fit = i;
						}
					end = fit > 0 ? fit : first > 0 ? first : n;
				}
				g.drawString(para.substring(start, end), 0, y);
				y += fm.getHeight();
				start = end;
				while (start < n && para.charAt(start) == ' ') start++;
			} while (start < n);
		}
	}
}
