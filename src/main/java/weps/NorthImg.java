/*
 * Draws a small black north marker in fixed pixel positions: an arrowhead on a stem, the letter N,
 * and a cross below it.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

public class NorthImg extends Component
{
    public void update(Graphics g)
		{paint(g); }
	
    public void paint(Graphics g)
		{
		g.setColor(Color.black);
		g.fillRect(5,5,2,12);
		Polygon aPolygon = new Polygon();
		aPolygon.addPoint(6,0);
		aPolygon.addPoint(0,15);
		aPolygon.addPoint(6,7);
		aPolygon.addPoint(12,15);
		g.fillPolygon(aPolygon);
		g.drawString("N",2,27);
		g.fillRect(5,27,2,23);
		g.fillRect(0,30,12,2);	
		}
	}
