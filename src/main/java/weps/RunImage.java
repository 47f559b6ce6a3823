/*
 * Shows an eight-frame running animation, a gun image that follows the mouse, and a "Running..."
 * message, all drawn inside a RunWindow. A background thread started by start advances currentImg
 * every 50 ms and requests a repaint. paint draws each frame into an offscreen image and then
 * copies it to the screen. A mouse press switches to the dead image, marks the parent RunWindow's
 * result as FAIL, waits one second and force-stops the run, so this panel only works when its
 * parent is a RunWindow.
 */
package weps;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class RunImage extends Panel implements Runnable, MouseListener, MouseMotionListener {
    Image[] runImg = new Image[8];
    Image gun = Toolkit.getDefaultToolkit().getImage("images/shoot.gif");
    Image dead, offscreenImg;
    Graphics offscreenG;

    public RunImage() {
		dead = Toolkit.getDefaultToolkit().getImage("images/dead.gif");
		String imgsrc[] = {
			"images/an1.gif", "images/an2.gif", "images/an3.gif", "images/an4.gif",
			"images/an5.gif", "images/an6.gif", "images/an7.gif", "images/an8.gif"
		};
		MediaTracker tracker = new MediaTracker(this);
		for (int i = 0; i < runImg.length; i++) {
			runImg[i] = Toolkit.getDefaultToolkit().getImage(imgsrc[i]);
			tracker.addImage(runImg[i], i);
		}

		addMouseListener(this);
	    addMouseMotionListener(this);

		try {
			// Blocks the constructor until all eight tracked frames have loaded or failed, so the
			// animation never draws half-loaded frames; the dead and gun images are not tracked.
			tracker.waitForAll();
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
    }

    /**
     * A gunX of -1 means the mouse has not yet moved over the panel, and paint skips the gun until
     * mouseMoved sets a real position.
     */
    int gunX = -1, gunY;

    void setGun(int x, int y) {
		gunX = x;
		gunY = y;
		repaint();
    }

    boolean isDead;

    public void mousePressed(MouseEvent e) {
		isDead = true;
		Graphics g = getGraphics();
		// Paints at once instead of calling repaint, because this handler then sleeps on the event
		// thread, and a queued repaint would not run before the window closes.
		paint(g);

		RunWindow runWindow = (RunWindow) getParent();
		runWindow.setResult(RunWindow.FAIL);
		try {
		    Thread.sleep(1000);
		} catch (InterruptedException ex) {
		}
		runWindow.forceStop();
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
		setGun(e.getX(), e.getY());
    }

   Thread runner;

    public void start() {
		isDead = false;
		if(runner == null) {
		    runner = new Thread(this);
		    runner.setPriority(Thread.MAX_PRIORITY - 2);
		    runner.start();
		}
    }

    public void stop() {
		if (runner != null) {
		    runner.stop();
		    runner = null;
		}
    }

    boolean running = true;
    int currentImg = 0;

    /**
     * One pass over the frames takes about 400 ms (8 frames × 50 ms), and the loop repeats while
     * running is true.
     */
    public void run() {
		while (running) {
		    for (int i = 0; i < runImg.length; i++) {
				currentImg = i;
				repaint();
				try {
				    Thread.sleep(50);
				} catch (InterruptedException e) {
				}
		    }
		}
    }

   /**
    * Skips the default clear, because paint fills the whole background itself; clearing first
    * would make the animation flicker.
    */
   public void update(Graphics g) {
	paint(g);
   }

    public void paint(Graphics g) {
		int width = getSize().width;
		int height = getSize().height;
		// The offscreen buffer is created once, at the panel's size at the first paint.
		if (offscreenImg == null) {
			offscreenImg = createImage(width, height);
			offscreenG = offscreenImg.getGraphics();
		}
		offscreenG.setColor(Color.white);
		offscreenG.fillRect(0, 0, width, height);

		if(isDead) {
			offscreenG.drawImage(dead, 0, 0, this);
		} else {
			// draw image
			if (runImg[currentImg] != null)
			offscreenG.drawImage(runImg[currentImg], 0, 0, this);

			// message
			offscreenG.setColor(Color.black);
			offscreenG.drawString("Running...", 30, 90);

			// draw gun image once the mouse has moved over the panel
			if (gunX != -1) {
			    offscreenG.drawImage(gun, gunX, gunY, this);
			}
		}
		// Draws a black one-pixel border in both states, because the colour was set to black
		// earlier or left black from earlier paints.
		offscreenG.drawRect(0, 0, width - 2, height - 2);

		g.drawImage(offscreenImg, 0, 0, this);
    }
}
