/*
 * A progress frame for a model run, holding a RunImage animation, a status label and a progress
 * bar, all placed at fixed positions. RunProgram calls setTotalCommands, setStatus, getResult and
 * stop. RunImage calls setResult(FAIL) and forceStop when the user clicks it. start launches a
 * thread whose only work is to start the animation. addNotify shifts every component by the frame
 * insets once, so the fixed positions apply to the client area.
 */
package weps;

import javax.swing.JProgressBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RunWindow extends Frame implements Runnable {
    public static final int OK = 1;
    public static final int FAIL = 0;

    RunImage runImage;
    int result = OK;

    public RunWindow() {
	setLayout(null);
	setSize(300, 177);
	setVisible(false);
	add(statusLabel);
	statusLabel.setBounds(50,116,200,22);
	add(jProgressBar1);
	jProgressBar1.setBackground(new Color(204,204,204));
	jProgressBar1.setForeground(new Color(153,153,204));
	jProgressBar1.setFont(new Font("Dialog", Font.PLAIN, 12));
	jProgressBar1.setBounds(50,141,200,22);
	setTitle("Running WEPS 1.0 Model");
	runImage = new RunImage();
	runImage.setLayout(null);
	runImage.setBounds(getInsets().left + 100,getInsets().top + 10,100,96);
	add(runImage);

	SymWindow aSymWindow = new SymWindow(this);
	this.addWindowListener(aSymWindow);
    }

    RunProgram rp;

    public void setRunProgram(RunProgram rp) {
        this.rp = rp;
    }

    int totalCommands = -1;
    Thread runner;

    public void setTotalCommands(int total) {
        totalCommands = total;
	// Must be called before setStatus, because setStatus ignores updates while totalCommands is
	// still -1.
	jProgressBar1.setMaximum(total);
    }

    public void setResult(int result) {
	this.result = result;
    }

    public int getResult() {
	return result;
    }

    public void setStatus(String text, int status) {
        System.out.println("status = " + status);
        if (totalCommands != -1) {
	    statusLabel.setText(text + " " + status);
	    // A value above the maximum set in setTotalCommands is clamped by the progress bar to
	    // full.
	    jProgressBar1.setValue(status);
            this.validate();
        }
    }

    public void start() {
        if(runner == null) {
            runner = new Thread(this);
			runner.setPriority(Thread.NORM_PRIORITY + 2);
            runner.start();
        }
    }

    public void stop() {
		System.out.println("RunWindow: stop is called");
		// Ends the animation thread, then this window's thread, then hides and disposes the frame.
		runImage.stop();
        if (runner != null) {
	    runner.stop();
        }
        setVisible(false);
        dispose();
    }

    public void forceStop() {
	// rp must already have been set through setRunProgram and started; otherwise rp or its runner
	// is null here.
	if (rp.isAlive()) {
            rp.stop();
        }
        stop();
    }

    // Waits for the process to exit.
    public void waitProcess(Process p) {
        try {
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
	runImage.running = true;
	runImage.start();
    }

    public void setVisible(boolean b)
	{
		if (b)
			setLocation(50, 50);
		super.setVisible(b);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// Insets are known only once the native peer exists, which happens in super.addNotify.
		super.addNotify();

		// The flag makes the adjustment run only once, even if addNotify is called again after a
		// dispose.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
	Label statusLabel = new Label();
	JProgressBar jProgressBar1 = new JProgressBar();

    static class SymWindow extends WindowAdapter {
	private final RunWindow window;
	SymWindow(RunWindow window) {
	    this.window = window;
	}

	public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    if (object == window)
		window.Frame1_WindowClosing(event);
	}
    }

    /**
     * Closing the window only hides it; the animation and the run keep going.
     */
    void Frame1_WindowClosing(WindowEvent event) {
	// Hide the Frame
	setVisible(false);
    }

}
