package weps;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

/**
The font print object.  It sets the font on the graphics it is drawn to.
@see printerObject
*/
class PrintingPrintFont extends printerObject {
	Font fnt;

	/** 
	* constructor.
	* @param f the font to use
	*/
	public PrintingPrintFont(Font f) { fnt = f; }
	/**
	* sets the font attribute, don't draw anything on the graphics
	* @param g the graphics object to draw to
	* @param p the position; if its y is not positive it is moved down by the font height
	*/ 
	public void draw(Graphics g, Point p) {
		g.setFont(fnt);
		// The point is changed in place, so a position at or above the top edge moves the caller
		// down one line height.
		if (p.y <= 0) 
			p.y = g.getFontMetrics(fnt).getHeight();
	}
}
