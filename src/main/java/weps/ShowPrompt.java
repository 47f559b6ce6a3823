package weps;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Thread that shows a PromptObject on the main frame for five seconds, then removes it.
 */
public class ShowPrompt extends Thread {
  Frame mainFrame;
  Point position;
  String text;

  boolean promptAdded = false;
  Thread runner;
  PromptObject po;

  public ShowPrompt(Frame mainFrame, Point position, String text) {
    this.mainFrame = mainFrame;
    this.position = position;
    this.text = text;
  }

  public void run() {
    po = new PromptObject(position, text);
    // Inserted at index 0, so it is drawn over the frame's other components.
    mainFrame.add(po, 0);
    promptAdded = true;

    Graphics g = mainFrame.getGraphics();
    po.paint(g);

    try {
      Thread.sleep(5000);
    } catch (Exception e) {}

    removePrompt();
  }

  public void removePrompt() {
    if(promptAdded) {
      mainFrame.remove(po);
      promptAdded = false;
    }

    // Ends the sleep in run; stop() could kill the thread while it paints and holds the AWT lock,
    // which hangs the whole user interface.
    this.interrupt();
  }
}
