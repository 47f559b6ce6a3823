/*
 * Moves the pen point to a fixed stored position without drawing anything.
 */
package weps;

import java.awt.Graphics;
import java.awt.Point;

class printPosition extends printerObject {
    Point pos;

    public printPosition(Point p) {
        pos = p;
    }

    public void draw(Graphics g, Point p) {
        p.x = pos.x;
        p.y = pos.y;
    }
}
