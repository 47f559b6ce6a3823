/*
 * A fixed-size panel that lists colour swatches with titles, painted through an offscreen image.
 * addItem appends to two parallel vectors that are read by the same index. paint draws one 20 by
 * 14 swatch per entry with its title beside it, starting at y 40 and stepping 20 pixels down.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

public class Legend extends Panel {
	Vector color = new Vector();
	Vector title = new Vector();
	Image offscreen;

	public Legend() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		setSize(0, 0);
	}

	public void addItem(Color itemColor, String itemTitle) {
		color.addElement(itemColor);
		title.addElement(itemTitle);
	}

	public Dimension getPreferredSize() {
		return new Dimension(150, 319);
	}

	public void update(Graphics g) {
		// Skips the default background clear, so the offscreen image is copied over without a
		// flash.
		paint(g);
	}

	public void paint(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(getSize().width, getSize().height);
		Graphics og = offscreen.getGraphics();

		og.setColor(Color.lightGray);
		og.fillRect(0, 0, getSize().width, getSize().height);
		int x = 10;
		int y = 40;
		for (int i = 0; i < color.size(); i++) {
			og.setColor((Color) color.elementAt(i));
			og.fillRect(x, y, 20, 14);
			og.setColor(Color.black);
			og.setFont(new Font("Courier", Font.PLAIN, 14));
			og.drawString((String) title.elementAt(i), x + 24, y + 12);
			y = y + 20;
		}
		og.setColor(Color.black);
		og.draw3DRect(0, 0, getSize().width - 1, getSize().height - 1, true);

		g.drawImage(offscreen, 0, 0, this);
		og.dispose();
	}
}
