package weps.soil;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class help implements HelpDelegator {

  grid11 _table11;
  grid12 _table12;
  grid2 _table2;

  // set _table11,_table12,and _table2 externally
  public void helpAction(int x, int originX, int y, int originY) {
    System.out.println("helpAction:");
    String helpinfo = null;
    String helpcontents = "";
    x += originX;
    y += originY;
    // get information for the table under the mouse
    Point p1 = _table11.getLocationOnScreen();
    Point p2 = _table2.getLocationOnScreen();

    // get the dimensions of the tables
    Dimension d1 = _table11.getSize();
    Dimension d2 = _table2.getSize();

    if ((x > p1.x) && (y > p1.y) && (x < p1.x + d1.width) && (y < p1.y + d1.height)) {
      // inside table 11

      helpinfo = ("11") + _table11.getHelpInfo(x - p1.x, y - p1.y);

    } else if ((x > p2.x) && (y > p2.y) && (x < p2.x + d2.width) && (y < p2.y + d2.height)) {
      // inside table 2
      helpinfo = ("12") + _table2.getHelpInfo(x - p2.x, y - p2.y);

    } else if ((_table12 != null) && _table12.contains(x - _table12.getLocationOnScreen().x, y - _table12.getLocationOnScreen().y)) {
      // inside the surface table
      helpinfo = ("13") + _table12.getHelpInfo(x - _table12.getLocationOnScreen().x, y - _table12.getLocationOnScreen().y);

    } else {
      // outside the tables, no help info
      helpinfo = null;
    }

    if (helpinfo == null) {
      helpcontents = " |No information available for this. Click on column head instead for help.";
    } else {
      helpcontents = this.getHelpContents(helpinfo);
    }

    // put this heading and contents on the short help frame and display it
    // next to the original cell

    ShortHelpFrame shf = new ShortHelpFrame();
    ShortHelpWindow shw = new ShortHelpWindow(shf);

    shf.setWindow(shw);

    shw.setLocation(x, y);
    if (helpcontents == null) {
      // The leading " |" yields a blank heading token, so the loop below still reads a heading and
      // a text.
      helpcontents = " |No information available for this. Click on column head instead for help.";
    }

    StringTokenizer sttemp = new StringTokenizer(helpcontents, "|");

    // Tokens are read in heading and text pairs; with more than one pair, the last pair is shown.
    while (sttemp.hasMoreTokens()) {
      helpinfo = sttemp.nextToken();
      helpcontents = sttemp.nextToken();
    }
    shw.setText(helpinfo, helpcontents);
    shw.setVisible(true);
    shf.setVisible(true);

    shf.requestFocus(); // draw focus to this

  } // end of helpAction


  /**
   * The help file holds a key line, then a heading line, then text lines ending at a blank line.
   * The result is the heading, a '|', then the lines from the heading up to the blank line joined
   * by spaces; null if the key is absent.
   */
  public String getHelpContents(String helpKey) {
    String helpinfo = "";

    try {

      // read file - read help for the heading

      BufferedReader bfr = new BufferedReader(new FileReader(new File("soilhelpname.txt")));

      String line = "";

      line = (bfr.readLine()).trim();
      while (line != null) {

        // Keys must match the whole trimmed line exactly.
        if (helpKey.compareTo(line) == 0) {

          helpinfo = "";
          line = (bfr.readLine()).trim();

          helpinfo = line + "|";              // the first line is the heading

          // add the lines until a blank line
          // gets encountered
          while (line.length() > 0) {

            helpinfo += line + " ";

            line = (bfr.readLine()).trim();
          } // end while

          bfr.close();
          return helpinfo;
        } // end if

        line = bfr.readLine();
      } // end while

      bfr.close();

    } catch (IOException e) {
      System.err.println(e);
    }

    return null;

  }

} // end of help class
