/*
 * Lays a window over the main frame that shows a frozen snapshot of the frame with a help cursor
 * image following the mouse, and hands the next click to the help object. The constructor matches
 * the frame's bounds and records its origin. initHelpWindow must then be called to take a fresh
 * snapshot and raise the overlay. Paints go through an offscreen buffer: snapshot first, then
 * cursor image. A click hides the window and passes the click position and the frame origin to
 * helpAction.
 */
package weps.soil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

//*****************************************************************************
//** HelpWindow: Displays help image and coordinates with ContextHelp to    **
//**                display appropriate help content.                       **
//*****************************************************************************
public class HelpWindow extends Window {
  Image img; // Help cursor image.
  boolean showCursor = true; // Flag to display help cursor or not.
  /**
   * Static and shared by every HelpWindow; only the first constructor creates it, and later ones
   * reuse it.
   */
  public static ContextHelp ch; // Display help content.
  /**
   * Static, so each new HelpWindow overwrites the origin used by all instances; the click handler
   * passes it with the window-relative click position.
   */
  static int originX = 0; // Origin of the main frame on the display.
  static int originY = 0;
  help helpObj;

  /**
   * Back buffer, with og drawing into it and offDimension recording its size; update rebuilds all
   * three whenever the window size changes.
   */
  Image offImage;

  /**
   * Snapshot of the main frame; null means the next update takes a new one.
   */
  public Image background;
  Graphics og;
  Dimension offDimension;

  public HelpWindow(Frame mainFrame, help helpObj) {
    super(mainFrame);
    this.helpObj = helpObj;
    this.mainFrame = mainFrame;
    Rectangle bounds = mainFrame.getBounds();
    setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    originX = bounds.x; // Set up origin correction.
    originY = bounds.y; // Window bounds is relative to entire display.
    img = Toolkit.getDefaultToolkit().getImage("images/help.gif");
    if (ch == null) {
    ch = new ContextHelp();
  }
  ContextHelp.setCurrentFrame(mainFrame);
  SymMouse aSymMouse = new SymMouse();
  addMouseListener(aSymMouse);
  SymMouseMotion aSymMouseMotion = new SymMouseMotion();
  addMouseMotionListener(aSymMouseMotion);
  }

  /**
   * Clears the snapshot before the explicit paint so it captures the frame as it is now, then
   * brings the overlay to the front over it.
   */
  public void initHelpWindow() {
    toBack();
    setVisible(true);
    mainFrame.requestFocus();
    background = null;
    this.paint(this.getGraphics());
    toFront();
  }

  public void paint(Graphics g) {
    // Routing paint through update makes every repaint use the buffer and redraw the whole
    // snapshot.
    update(g);
  }

  /**
   * Starts off-screen so the cursor image stays out of view until the first mouse move; oldPos
   * only seeds the first repaint rectangle.
   */
  Point pos = new Point(-100, -100);
  Point oldPos = new Point(100, 100);
  Frame mainFrame;
  int x, y, width, height;

  public void update(Graphics g) {
    Dimension d = getSize();

    // Create the offscreen graphics context
    if ((og == null) || (d.width != offDimension.width) || (d.height !=
      offDimension.height)) {
      offDimension = d;
      offImage = createImage(d.width, d.height);
      og = offImage.getGraphics();
    }

    if (background == null) {
      // Obtain a master snapshot of the main frame.
      //
      background = createImage(d.width, d.height);
      Graphics tempGraphics = background.getGraphics();
      mainFrame.printAll(tempGraphics);
      tempGraphics.dispose();
      mainFrame.printAll(og);
    } else { // Otherwise, use the existing master snapshot.
      // Copying the snapshot over the whole buffer erases the cursor image drawn at its previous
      // position.
      og.drawImage(background, 0, 0, this);
    }

    // Optionally overlay the help cursor image.
    if (showCursor) {
      og.drawImage(img, pos.x, pos.y, this);
    }

    // Draw the buffered image to the screen.
    g.drawImage(offImage, 0, 0, this);

  }

  class SymMouse
      extends java.awt.event.MouseAdapter {
    public void mousePressed(java.awt.event.MouseEvent event) {
      Object object = event.getSource();
      if (object == HelpWindow.this) {
        HelpWindow_MousePressed(event);
      }
    }
  }

  void HelpWindow_MousePressed(java.awt.event.MouseEvent event) {
    ImageComponent_MousePressed_Interaction1(event);
  }

  void ImageComponent_MousePressed_Interaction1(java.awt.event.MouseEvent event) {
    try {
      // Hidden before helpAction runs so the overlay no longer covers the frame; any exception
      // from helpAction is dropped.
      setVisible(false);
      helpObj.helpAction(event.getX(), originX, event.getY(), originY);
    }
    catch (Exception e) {
    }
  }


  class SymMouseMotion
      extends java.awt.event.MouseMotionAdapter {
    public void mouseMoved(java.awt.event.MouseEvent event) {
      Object object = event.getSource();
      if (object == HelpWindow.this) {
        HelpWindow_MouseMoved(event);
      }
    }
  }

  void HelpWindow_MouseMoved(java.awt.event.MouseEvent event) {
    HelpWindow_MouseMoved_Interaction1(event);
  }

  void HelpWindow_MouseMoved_Interaction1(java.awt.event.MouseEvent event) {
    // The image sits 10 pixels right of the pointer; pos.x > 10 means the event's x is above 0, so
    // the cursor shows only when both event coordinates are positive.
    pos = new Point(event.getX() + 10, event.getY());
    if (pos.x > 10 && pos.y > 0) {
      showCursor = true;
    }
    else {
      showCursor = false;
    }

    // Repaint only a box spanning the old and new positions plus 16 pixels: old (100,100) and new
    // (130,90) give x=100, width=46, y=90, height=26.
    if (pos.x > oldPos.x) {
      x = oldPos.x;
      width = pos.x - oldPos.x + 16;
    }
    else {
      x = pos.x;
      width = oldPos.x - pos.x + 16;
    }
    if (pos.y > oldPos.y) {
      y = oldPos.y;
      height = pos.y - oldPos.y + 16;
    }
    else {
      y = pos.y;
      height = oldPos.y - pos.y + 16;
    }
    repaint(x, y, width, height);
    oldPos = pos;
  }
}
