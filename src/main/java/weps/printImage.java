/*
 * Draws an image scaled to a fixed size at the pen point, with the frame as image observer, then
 * moves the point right by the drawn width.
 */
package weps;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

class printImage extends printerObject {
    Image img;

    Dimension size;

    Frame f;

    public printImage(Image img, Dimension size, Frame f) {
        this.img = img;
        this.size = size;
        this.f = f;
    }

    public void draw(Graphics g, Point p) {
        System.out.println(new StringBuffer().append("printImage::draw:")
                                   .append(img).toString());
        // drawImage returns false until the image is fully available, so this retries until the
        // image is drawn.
        while (!g.drawImage(img, p.x, p.y, size.width, size.height, f)) {
        }

        p.x += size.width;
    }
}
