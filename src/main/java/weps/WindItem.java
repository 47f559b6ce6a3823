/*
 * Map marker for a wind station that shows a details popup while the mouse is held on it. A press
 * builds an InfoWindow near the cursor listing coordinates, elevation and dates. It also lists
 * three descriptions, each decoded from one of the first three characters of other. Release or
 * exit disposes the popup, and each handler then defers to Item.
 */
package weps;

import java.awt.Image;
import java.awt.event.MouseEvent;

public class WindItem extends Item
{
  String latStr;
  String lonStr;
  String dateFrom;
  String dateTo;
  String elevation;
  String other;
  InfoWindow wi;

  public WindItem(Image image, float lon, float lat, String text,
                  String latStr, String lonStr,
                  String dateFrom, String dateTo, String elevation,
                  String other)
  {
    super(image, lon, lat, text);
    this.latStr = latStr;
    this.lonStr = lonStr;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.elevation = elevation;
    this.other = other;
  }

  /**
   * Adds the locations of the item and of its panel, view and window ancestors to the event
   * offset. The popup is then placed 10 pixels right of and 18 below the press point, with 10 x 10
   * bounds.
   */
  public void mousePressed(final MouseEvent e)
  {
    MapPanel mp = (MapPanel) getParent();
    MapView mv = (MapView) mp.getParent();
    MapWindow mw = (MapWindow) mv.getParent();
    int x = 0; int y = 0;
    x = mw.getLocation().x; y = mw.getLocation().y;
    x += mv.getLocation().x; y += mv.getLocation().y;
    x += mp.getLocation().x; y += mp.getLocation().y;
    x += getLocation().x + e.getX();
    y += getLocation().y + e.getY();
    wi = new InfoWindow(mw);
    wi.setBounds(x + 10, y + 18, 10, 10);

    wi.addLine("Latitude:     " + latStr);
    wi.addLine("Longitude: " + lonStr);
    wi.addLine("Elevation:   " + elevation + " m");
    wi.addLine("Start Date: " + dateFrom);
    wi.addLine("End Date:  " + dateTo);
    // other must hold at least three characters, since charAt throws otherwise. The first letter
    // picks the observations-per-day label.
    char c = other.charAt(0);
    String temp = null;
    switch(c){
      case 'A':
        temp = "24";
        break;
      case 'B':
        temp = "19-23";
        break;
      case 'C':
        temp = "12-18";
        break;
      case 'D':
        temp = "5-11";
        break;
      case 'E':
        temp = "4";
        break;
      case 'F':
        temp = "Ls. than 3";
        break;
      case 'G':
        temp = "Gt. than 24";
        break;
      case 'U':
        temp = "Unknown";
        break;
    }
    wi.addLine("Obs/day:    " + temp);
    // The second letter picks the station's location type.
    c = other.charAt(1);
    switch(c){
      case 'B':
        temp = "Beacon tower";
        break;
      case 'E':
        temp = "Estimated Wind";
        break;
      case 'G':
        temp = "Ground mast";
        break;
      case 'O':
        temp = "Other";
        break;
      case 'R':
        temp = "Roof-top";
        break;
      case 'U':
        temp = "Unknown";
        break;
    }
    wi.addLine("Location:   " + temp);
    // The third letter picks the agency label.
    c = other.charAt(2);
    switch(c){
      case 'A':
        temp = "Air Force";
        break;
      case 'D':
        temp = "USDA";
        break;
      case 'E':
        temp = "Experiment Sta.";
        break;
      case 'F':
        temp = "FAA";
        break;
      case 'N':
        temp = "Navy";
        break;
      case 'O':
        temp = "Other";
        break;
      case 'U':
        temp = "Unknown";
        break;
      case 'W':
        temp = "Weather Serv.";
        break;
    }
    wi.addLine("Agency:      " + temp);
    wi.show();

    super.mousePressed(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    // Hides and disposes the popup and clears wi, so a later release or exit finds nothing to
    // close.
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
    if(wi != null) {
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
