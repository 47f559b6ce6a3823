/*
 * Paints a single line of text at a fixed position, with font and color chosen by whichever setmsg
 * overload ran last; paint uses those fields as they stand.
 */
package weps.soil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

//*****************************************************************************
//** Mypanel: Reports things in the Information panel.                       **
//*****************************************************************************
public class Mypanel extends Panel {
  String msgString = " ";
  int x; // X position of the text.
  int y; // Y position of the text.
  Font f; // Font for the text.
  Color c;

  public void setmsg() {
    msgString = new String("WEPS SOIL DATABASE");
    x = 40;
    y = 45;
    f = new Font("Garmond", Font.ITALIC, 14);
    c = Color.red;
  }

  public void setmsg(String s) {
    msgString = s;
    x = 40;
    y = 35;
    f = new Font("Haettenschweiler", Font.ITALIC, 14);
    c = Color.red;
  }

  /**
   * inmsg holds records of four strings, and its size must be a multiple of four, since each step
   * reads index counter+3. The key for a record is its first and fourth strings joined by a comma.
   */
  public void setmsg(Vector inmsg, String viewitem) {
    x = 150;
    y = 35;
    f = new Font("TimesRoman", Font.ITALIC, 12);
    c = Color.red;
    msgString = "";
    int len = inmsg.size();
    String local;

    // Entries come in groups of four; find the one matching viewitem.
    int counter = 0;
    // For the record ("A","B","C","D") and viewitem "A,D", the message becomes "SOIL NAME: A, B
    // MUS: C   SOIL TEXTURE: D"; with no match it stays empty.
    while (counter < len) {
      local = ((String) inmsg.elementAt(counter)).concat(",").concat( (
          String) inmsg.elementAt(counter + 3));
      if (local.compareTo(viewitem) != 0) {
        counter = counter + 4;
        continue;
      }
      local = (String) inmsg.elementAt(counter);
      msgString = msgString.concat("SOIL NAME: ").concat(local);
      counter++;
      local = (String) inmsg.elementAt(counter);
      msgString = msgString.concat(", ").concat(local);
      counter++;
      local = (String) inmsg.elementAt(counter);
      msgString = msgString.concat("    MUS: ").concat(local);
      counter++;
      local = (String) inmsg.elementAt(counter);
      msgString = msgString.concat("   SOIL TEXTURE: ").concat(local);
      break;
    }
  }

  public void paint(Graphics g) {
    g.setColor(c);
    g.setFont(f);
    g.drawString(msgString, x, y);
  }
}
