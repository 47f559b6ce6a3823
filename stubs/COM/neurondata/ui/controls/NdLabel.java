// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

public class NdLabel extends NdControl {
	private String text;
	private Image image;
	private int alignment = 1;		// 1 left, 2 centre, 3 right
	private boolean editable;
	private int gap = 4;
	private Insets margins = new Insets(0, 2, 0, 2);
	private int[] borderType = new int[4];	// top, left, bottom, right
	private Color[] borderColor = { Color.black, Color.black, Color.black, Color.black };

	public NdLabel() {}
	public NdLabel(String text) { this.text = text; }

	public void setText(String s) { text = s; repaint(); }
	public String getText() { return text; }
	public void setImage(Image img) { load(img); image = img; repaint(); }
	public Image getImage() { return image; }
	public void setAlignment(int a) { alignment = a; }
	public int getAlignment() { return alignment; }
	public void setEditable(boolean b) { editable = b; }
	public boolean isEditable() { return editable; }
	public void setInternalGap(int g) { gap = g; }
	public void setMargins(int top, int left, int bottom, int right) { margins = new Insets(top, left, bottom, right); }
	public void setTopBorderType(int t) { borderType[0] = t; }
	public void setLeftBorderType(int t) { borderType[1] = t; }
	public void setBottomBorderType(int t) { borderType[2] = t; }
	public void setRightBorderType(int t) { borderType[3] = t; }
	public void setTopBorderColor(Color c) { borderColor[0] = c; }
	public void setLeftBorderColor(Color c) { borderColor[1] = c; }
	public void setBottomBorderColor(Color c) { borderColor[2] = c; }
	public void setRightBorderColor(Color c) { borderColor[3] = c; }

	private String[] lines() {
		return text == null || text.length() == 0 ? new String[0] : text.split("\n");
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : DEFAULT_FONT);
		String[] ls = lines();
		int w = 0;
		for (int i = 0; i < ls.length; i++) w = Math.max(w, fm.stringWidth(ls[i]));
		int h = ls.length * fm.getHeight();
		if (image != null) {
			w += Math.max(0, image.getWidth(null)) + (ls.length > 0 ? gap : 0);
			h = Math.max(h, image.getHeight(null));
		}
		return new Dimension(w + margins.left + margins.right + 2, Math.max(h, fm.getHeight()) + margins.top + margins.bottom + 2);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, d.height);
		}
		g.setFont(fontFor(g));
		FontMetrics fm = g.getFontMetrics();
		String[] ls = lines();
		int tw = 0;
		for (int i = 0; i < ls.length; i++) tw = Math.max(tw, fm.stringWidth(ls[i]));
		int iw = image == null ? 0 : Math.max(0, image.getWidth(null));
		int bw = iw + (iw > 0 && ls.length > 0 ? gap : 0) + tw;
		int left = margins.left + 1, avail = d.width - margins.left - margins.right - 2;
		int x = alignment == 2 ? left + (avail - bw) / 2 : alignment == 3 ? left + avail - bw : left;
		int top = margins.top, ah = d.height - margins.top - margins.bottom;
		if (image != null) {
			g.drawImage(image, x, top + (ah - image.getHeight(null)) / 2, null);
			x += iw + (ls.length > 0 ? gap : 0);
		}
		g.setColor(getForeground() != null ? getForeground() : Color.black);
		int y = top + (ah - ls.length * fm.getHeight()) / 2 + fm.getAscent();
		for (int i = 0; i < ls.length; i++, y += fm.getHeight()) {
			int lx = x + (alignment == 2 ? (tw - fm.stringWidth(ls[i])) / 2 : alignment == 3 ? tw - fm.stringWidth(ls[i]) : 0);
			g.drawString(ls[i], lx, y);
		}
		int[][] edge = { { 0, 0, d.width - 1, 0 }, { 0, 0, 0, d.height - 1 },
			{ 0, d.height - 1, d.width - 1, d.height - 1 }, { d.width - 1, 0, d.width - 1, d.height - 1 } };
		for (int i = 0; i < 4; i++)
			if (borderType[i] != 0) {
				g.setColor(borderColor[i] != null ? borderColor[i] : Color.black);
				g.drawLine(edge[i][0], edge[i][1], edge[i][2], edge[i][3]);
			}
	}
}
