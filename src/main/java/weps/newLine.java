package weps;

import java.awt.Graphics;
import java.awt.Point;

class newLine extends printerObject {
    // Print a newline. Either a line height of 12, or the characterHeight of
    // the current font (whichever is larger).
    public void draw(Graphics g, Point p) {
        // Returns to the left margin, so the advance is never less than 12 pixels.
        p.x = 0;

        int height = g.getFontMetrics(g.getFont()).getHeight();
        if (height <= 12) {
            p.y += 12;
        } else {
            p.y += height;
        }
    }
}
