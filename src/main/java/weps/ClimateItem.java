/*
 * Map item for a climate station that shows a small info window with its latitude, longitude and
 * elevation while the mouse is held on it, and closes the window on release or when the pointer
 * leaves.
 */
package weps;

import java.awt.Image;
import java.awt.event.MouseEvent;

public class ClimateItem extends Item
{

	String latStr;
	String lonStr;
	String elevation;
	InfoWindow wi;

	public ClimateItem(Image image, float longitude, float latitude, String name, String latStr, String lonStr, String elevation)
	{
		super(image,longitude,latitude,name);
		this.latStr = latStr;
		this.lonStr = lonStr;
		this.elevation = elevation;
	}

	public void mousePressed(MouseEvent e)
	{
		// The casts require the item to sit in a MapPanel inside a MapView inside a MapWindow;
		// adding their locations, the item's and the event offset gives the pointer position in
		// the coordinates the MapWindow is placed in.
		MapPanel mp = (MapPanel) getParent();
		MapView mv = (MapView) mp.getParent();
		MapWindow mw = (MapWindow) mv.getParent();
		int x = mw.getLocation().x;
		int y = mw.getLocation().y;
		x += mv.getLocation().x;
		y += mv.getLocation().y;
		x += mp.getLocation().x;
		y += mp.getLocation().y;
		x += getLocation().x + e.getX();
		y += getLocation().y + e.getY();
		wi = new InfoWindow(mw);
		// The window opens 10 right and 18 below that point at a 10 by 10 size.
		wi.setBounds(x + 10, y + 18, 10, 10);
		wi.addLine("Latitude:      " + latStr);
		wi.addLine("Longitude: " + lonStr);
		wi.addLine("Elevation:   " + elevation + " m");
		wi.show();
		super.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		// Closing here and on exit means the window shows only while the button is held over the
		// item.
		if (wi != null)
		{
			wi.setVisible(false);
			wi.dispose();
			wi = null;
		}
		super.mouseReleased(e);
	}

	public void mouseEntered(MouseEvent e)
	{
		super.mouseEntered(e);
	}

	public void mouseExited(MouseEvent e)
	{
		if (wi != null)
		{
			wi.setVisible(false);
			wi.dispose();
			wi = null;
		}
		super.mouseExited(e);
	}

	public void mouseClicked(MouseEvent e)
	{
		super.mouseClicked(e);
	}
}
