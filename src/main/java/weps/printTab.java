package weps;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Base for printable items; a draw may move the shared pen point, and later items start from
 * there.
 */
class printTab extends printerObject {
	static int tab_width = 0;//the text's tab_width
	int tab_dist;// total number of tab for covering the distance
	Font tabFnt; //The font

	public printTab( Font tbFont, int tabdist ){
		tabFnt = tbFont;
		tab_dist = tabdist;
	}
	public void draw(Graphics g, Point p) {
		// tab_width is static, so the first font drawn sets it for every later tab, whatever their
		// fonts.
		if( tab_width == 0 )
			tab_width = g.getFontMetrics(tabFnt).stringWidth("W");// calculate tab_width one time
		
		// Tabs only move the pen right. For example, tab_dist 4 with width 9 sets x to 36, unless
		// x is already past it.
		if( p.x < tab_dist * tab_width )
			p.x = tab_dist * tab_width;	// Move the pen forward
	}

}
