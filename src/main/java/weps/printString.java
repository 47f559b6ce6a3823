/*
 * Draws a string with its baseline at the pen point, then moves the point right by the string's
 * width in the current font.
 */
package weps;

import java.awt.Graphics;
import java.awt.Point;

class printString extends printerObject {
    String st;

    public printString(String s) {
        st = s;
    }

    public void draw(Graphics g, Point p) {
        System.out.println(new StringBuffer().append("printString::draw : ")
                                   .append(st).toString());
        g.drawString(st, p.x, p.y);
        p.x += g.getFontMetrics(g.getFont()).stringWidth(st);
    }
}
