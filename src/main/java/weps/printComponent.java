/*
 * Prints a component by moving it to the pen point and having it paint itself onto the given
 * graphics, leaving the point unchanged.
 */
package weps;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

class printComponent extends printerObject {
    Component component;

    public printComponent(Component component) {
        this.component = component;
    }

    public void draw(Graphics g, Point p) {
        component.setLocation(p.x, p.y);
        component.paint(g);
    }
}
