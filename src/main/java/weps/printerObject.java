package weps;

import java.awt.Graphics;
import java.awt.Point;

/** Base class that objects should override.
 */
abstract class printerObject {
	/**
	 * Implementations may move p in place; printTab moves p.x forward.
	 */
	abstract void draw(Graphics g, Point p);
}
