/*
 * A map marker that draws an image and ties its mouse events to its MapPanel parent. Entering the
 * marker shows a prompt with its coordinates and text; leaving it, or dragging outside it, removes
 * the prompt. Moves and double-clicks are passed to the parent with coordinates shifted into the
 * parent's space. Every handler casts the parent to MapPanel, so a marker placed in any other
 * container throws ClassCastException on the first such event.
 */
package weps;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Item extends Component
    implements MouseListener, MouseMotionListener {
	Image image;
	float longitude, latitude;
	String text;

	public Item(Image image, float longitude, float latitude,
                String text) {
		this.image = image;
		this.longitude = longitude;
		this.latitude = latitude;
		this.text = text;
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Presses and releases are consumed here and are not sent on to the parent.
	 */
	public void mousePressed(MouseEvent e) {
		e.consume();
	}
	public void mouseReleased(MouseEvent e) {
		e.consume();
	}
	public void mouseEntered(MouseEvent e) {
		MapPanel mp = (MapPanel)getParent();
		mp.showPrompt(longitude, latitude, text);
		e.consume();
	}
	public void mouseExited(MouseEvent e) {
		MapPanel mp = (MapPanel)getParent();
		mp.removePrompt();
		e.consume();
	}
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			Point loc = getLocation();
			MapPanel mp = (MapPanel)getParent();
			// Adds the marker's location to the event point, turning marker-relative coordinates
			// into parent coordinates; for example, a marker at (40,50) clicked at (3,4) becomes
			// (43,54). Single clicks are not forwarded.
			mp.mouseClicked(new MouseEvent((Component)e.getSource(),
					e.getID(), 0, 0, loc.x+e.getX(), loc.y+e.getY(),
					e.getClickCount(), e.isPopupTrigger()));
		}
	}
	public void mouseMoved(MouseEvent e) {
		Point loc = getLocation();
		MapPanel mp = (MapPanel)getParent();
		// Uses the same offset as for clicks, so the parent sees motion continuously as the
		// pointer passes over a marker.
		mp.mouseMoved(new MouseEvent((Component)e.getSource(),
				e.getID(), 0, 0, loc.x+e.getX(), loc.y+e.getY(), 0,
				e.isPopupTrigger()));
	}
	public void mouseDragged(MouseEvent e) {
		int x=e.getX();
		int y=e.getY();
		// A drag that leaves the marker's bounds counts as an exit and removes the prompt.
		if (x<0 || x>getSize().width || y<0 || y>getSize().height) {
			mouseExited(e);
		}
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}
}
