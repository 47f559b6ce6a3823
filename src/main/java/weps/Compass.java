/*
 * A round dial whose needle the user steers with the mouse: a press toggles tracking, and while
 * tracking each mouse move turns the pointer's position into an angle clamped to plus or minus 45
 * degrees. setDirection stores the angle, repaints and passes it to the enclosing DrawPanel as its
 * orientation, and paint draws the needle from the stored direction.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Compass extends Component 
                     implements MouseListener, MouseMotionListener {
    /**
     * Limits in degrees applied to directions taken from the mouse; setDirection itself does not
     * clamp.
     */
    public static final int Maximum = 45;
    public static final int Minimum = -45;
    boolean enabled = false;
    int direction = 0;
    int diameter = 100;

    Color fgColor = Color.white;

    private int topX;
    private int topY;

    // Constructor
    public Compass(int newDirection) {
        
        addMouseListener(this);
        addMouseMotionListener(this);

	topX = diameter / 2;
	topY = diameter / 6;
	direction = newDirection;
        setSize(0, 0);
    }

    // Methods to set/get values of this control
    public void setEnabled(boolean b) {
        // Only sets the tracking flag read by mouseMoved; a mouse press flips the same flag.
        enabled = b;
    }

    public void setDirection(int newDirection) {
	direction = newDirection;
	repaint();

	// Requires the parent to be a DrawCanvas whose parent is a DrawPanel.
	DrawPanel dp = (DrawPanel) ((DrawCanvas)getParent()).getParent();
	dp.setOrientation( direction );
    }
    public int getDirection() { return direction; }

    public void setDiameter(int newDiameter) {
        diameter = newDiameter;
        repaint();
    }
    public int getDiameter() { return diameter; }

    // Mouse Handlers 
    public void mousePressed(MouseEvent e) {
        if (enabled) enabled = false; else enabled = true;
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        if (!enabled) return;

        int x = e.getX();
        int y = e.getY();
        double angle;
        // Angles are measured from straight up at the centre, and a pointer right of centre gives
        // a positive direction. With diameter 100 and pointer (70, 30), the angle is atan(20/20) -
        // PI/2 = -PI/4, so the direction is 45.
        if (x <= (diameter / 2)) {
            angle = (java.lang.Math.atan((double) (diameter / 2 - x) / 
                                         (double) (diameter / 2 - y)));
            
            // A point below the centre on the left gives a negative atan, so PI is added to carry
            // the angle to the lower half.
            if ((angle < 0) || ((angle == 0) && (y > diameter / 2)))
                angle = angle + java.lang.Math.PI;
        }else {
            angle = ((java.lang.Math.atan((double) (diameter / 2 - y) /
                                          (double) (x - diameter / 2))) - 
                     (java.lang.Math.PI / 2));
        }    
        
	// Radians become degrees, negated so clockwise is positive; the cast truncates toward zero
	// before clamping.
	int newDirection = -(int) ((angle * 180) / java.lang.Math.PI);
	if(newDirection > Maximum ) {
	    newDirection = Maximum;
	}
	else if(newDirection < Minimum) {
	    newDirection = Minimum;
	}

        setDirection(newDirection);
    }

    // This method returns the preferred size of the object.
    public Dimension getPreferredSize() {
        return new Dimension(diameter, diameter);
    }

    // This method returns the minimum size of the object.
    public Dimension getMinimumSize() {
        return new Dimension(diameter, diameter);
    }

    // This method handles redrawing of the control
    public void update(Graphics g) { 
        paint(g);  // Prevent flicker
    }

    public void paint(Graphics g) {
        // First paint the dial
	g.setColor( Color.cyan );
	// In AWT arc terms the cyan wedge from 45 to 135 degrees covers the top quarter, matching the
	// clamped range.
	g.fillArc( 3, 3, diameter - 6, diameter - 6, 45, 90 );
	g.setColor( fgColor );
        g.drawOval(0, 0, diameter - 1, diameter - 1);
        g.drawOval(1, 1, diameter - 3, diameter - 3);

        // Now paint the current direction
        g.setColor(Color.black);

        // The needle is 3/7 of the diameter; for 100 that is 42 pixels, and direction 45 puts its
        // tip at about (79, 20).
        int totalLength = (diameter * 3 / 7);
        // A fixed line from the centre to the top edge marks direction 0.
        g.drawLine(diameter / 2, diameter / 2, diameter / 2, 0);
            
        double angle = -(java.lang.Math.PI * direction / 180);
        topX = (int) (diameter / 2 - totalLength * java.lang.Math.sin(angle));
	topY = (int) (diameter / 2 - totalLength * java.lang.Math.cos(angle));
        g.drawLine(diameter / 2, diameter / 2, topX, topY);
	g.setColor( Color.red );
	g.fillOval( topX - 2, topY - 2, 4, 4 );
    }
}
