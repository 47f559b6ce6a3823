/*
 * A legend panel whose reported height grows with its entries: 16 pixels per entry plus 2. Entries
 * are drawn into an offscreen image with a Rect component stretched over them. getSize is
 * overridden to return that computed size, so every size used in paint follows the entry count
 * rather than the bounds set by a layout.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.shape.Rect;

public class LegendPanel extends Panel {
	Vector color = new Vector();
	Vector title = new Vector();
	Image offscreen;

	public LegendPanel() {
		setLayout(null);
		setBackground(Color.white);
		setSize(150, 40);
		try {
			// A veto of the bevel style is ignored, leaving the Rect with its own default style.
			rect1.setBevelStyle(0);
		} catch (PropertyVetoException e) {
		}
		add(rect1);
		rect1.setBackground(Color.darkGray);
		rect1.setForeground(new Color(255));
		rect1.setBounds(0, 0, 150, 40);
	}

	public void addItem(Color itemColor, String itemTitle) {
		color.addElement(itemColor);
		title.addElement(itemTitle);
	}

	public Dimension getSize() {
		// For example, three entries give 150 by 50.
		return new Dimension(150, title.size() * 16 + 2);
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		// Made again when items added since the last paint have made the panel taller.
		if (offscreen == null || offscreen.getHeight(this) != getSize().height)
			offscreen = createImage(getSize().width, getSize().height);
		Graphics og = offscreen.getGraphics();

		og.setColor(Color.lightGray);
		og.fillRect(0, 0, getSize().width, getSize().height);
		int x = 2;
		int y = 2;
		for (int i = 0; i < color.size(); i++) {
			og.setColor((Color) color.elementAt(i));
			og.fillRect(x, y, 20, 14);
			og.setColor(Color.black);
			og.setFont(new Font("Courier", Font.PLAIN, 14));
			og.drawString((String) title.elementAt(i), x + 24, y + 12);
			y = y + 16;
		}
		// Stretches the Rect to the current height before super.paint draws the child components
		// into the offscreen image.
		rect1.setBounds(0, 0, getSize().width, getSize().height);
		super.paint(og);

		g.drawImage(offscreen, 0, 0, this);
		og.dispose();
	}

	Rect rect1 = new Rect();

}
