/*
 * Models an 8-pixel square handle on one edge midpoint or on the bottom-right corner of an
 * ErosionObject's rectangular shape. The handle is rotated about the object's center by angle
 * degrees into a polygon. That polygon serves both hit testing and painting. paint rebuilds the
 * handle from the object's current shape before filling it, so a repaint makes the handle follow
 * the object. contains uses whatever polygon was built last.
 */
package weps;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** ResizingBox class.
 * Each ResizingBox object is a 8*8 rectangle.
 * direction: it could be UP, DOWN, LEFT, RIGHT and RIGHTDOWN.
 */
public class ResizingBox {
    /**
     * Side of the handle square; half of it is subtracted so the handle is centered on its anchor
     * point.
     */
    public static final int length = 8;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int RIGHTDOWN = 5;

    static Color color = Color.gray;
    /**
     * Expected to be one of the five constants; any other value leaves the anchor at (0,0), giving
     * a box at (-4,-4).
     */
    int direction;
    ErosionObject eo;
    int angle;
    Rectangle boxShape;
    Polygon drawShape;

    public ResizingBox(ErosionObject eo, int direction, int angle) {
        this.eo = eo;
        this.direction = direction;
        this.angle = angle;
        resetBox();
    }

    int getDirection() {
        return direction;
    }

    /**
     * getShape must return a Rectangle or the cast throws. For shape (10,20,100,50) and RIGHT, the
     * anchor is (110,45), giving the box (106,41,8,8).
     */
    void resetBox() {
        int x = 0, y = 0;

        Rectangle shape = (Rectangle) (eo.getShape());
        switch (direction) {
            case UP :
                x = shape.x + shape.width / 2;
                y = shape.y;
                break;
            case DOWN :
                x = shape.x + shape.width / 2;
                y = shape.y + shape.height;
                break;
            case LEFT :
                x = shape.x;
                y = shape.y + shape.height / 2;
                break;
            case RIGHT :
                x = shape.x + shape.width;
                y = shape.y + shape.height / 2;
                break;
            case RIGHTDOWN :
                x = shape.x + shape.width;
                y = shape.y + shape.height;
                break;
        }
        x -= length / 2;
        y -= length / 2;
        boxShape = new Rectangle(x, y, length, length);
        resetDrawShape();
    }

    /**
     * Converts degrees to radians, so 90 becomes pi/2. It adds the rotated corners top-left,
     * bottom-left, bottom-right, top-right so the polygon does not cross itself.
     */
    public void resetDrawShape() {
        Point centerPoint = eo.getCenterPoint();
        drawShape = new Polygon();
        double rad = Math.PI * angle / 180;
        Point p;

        p = Global.rotatePoint(boxShape.x, boxShape.y, centerPoint, rad);
        drawShape.addPoint(p.x, p.y);
        p = Global.rotatePoint(boxShape.x, boxShape.y + boxShape.height, centerPoint, rad);
        drawShape.addPoint(p.x, p.y);

        p = Global.rotatePoint(boxShape.x + boxShape.width, boxShape.y + boxShape.height, centerPoint, rad);
        drawShape.addPoint(p.x, p.y);
        p = Global.rotatePoint(boxShape.x + boxShape.width, boxShape.y, centerPoint, rad);
        drawShape.addPoint(p.x, p.y);
    }

    /**
     * Tests against the rotated polygon, not boxShape, so hits match the drawn handle.
     */
    public boolean contains(int x, int y) {
        return drawShape.contains(x, y);
    }

    /**
     * Rebuilds from the object's current shape first, so both the drawing and later contains calls
     * reflect the latest position.
     */
    public void paint(Graphics g) {
        resetBox();
        g.setColor(color);
        g.fillPolygon(drawShape);
    }

}
