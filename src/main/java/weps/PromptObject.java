/*
 * Shows a single line of text as a pale yellow tip box with a raised border, placed at a given
 * point inside its parent. Each paint resizes the panel to fit the text, then draws it into an
 * offscreen image and copies that image to the screen.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;

public class PromptObject extends Panel {
    Point position;
    String text;
    Font font;
    Image offscreen;

    public boolean handleEvent(Event event) {
	return  super.handleEvent(event);

    }

    public PromptObject(Point p, String s) {
	position = p;
	text = s;
	font = new Font("Arial", Font.PLAIN, 12);
	setLayout(null);

	// Set an arbitrary layout designed for spacing
	setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
	// Zero size until the first paint sets the real bounds.
	setSize(0, 0);
    }
    
    
    public Dimension getPreferredSize() { return new Dimension(100, 16); }
    /**
     * Calls paint directly and skips the default background clear.
     */
    public void update(Graphics g) { paint(g); }
    
    public void paint(Graphics g)
    {
	if (g == null)
	    return;	
	g.setFont(font);
	FontMetrics fm = g.getFontMetrics();
	
	int strLen = fm.stringWidth(text);
	
	// Width follows the text plus 6 for padding and border; height is always 16.
	setBounds(position.x, position.y, strLen+6,16);
	
	// Do double buffering
	if (offscreen == null)
	    offscreen = createImage(getSize().width, getSize().height);
	Graphics og = offscreen.getGraphics();
	
	// Make the border appear as a popup tip.
	og.setColor(new Color(255, 255, 192));
	og.fillRect(1, 1, strLen+3, 13);
	og.setColor(Color.black);
	// The border is one pixel wider than the filled area on each side.
	og.draw3DRect(0,0,strLen+5,15, true);
	
	og.drawString(text, 3, 12);
	
	// Now copy it to the screen
	g.drawImage(offscreen, 0, 0, this);
	og.dispose();

    }

}
