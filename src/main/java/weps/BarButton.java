/*
 * Image button that shows a floating text prompt near the pointer while hovered and puts help text
 * in the owning frame's status bar. Mouse entry starts a ShowPrompt, and a click or exit removes
 * it and clears the state so the next entry can show it again.
 */
package weps;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import symantec.itools.awt.ImageButton;

public class BarButton extends ImageButton implements MouseListener, MouseMotionListener {

        /**
         * helpFrame is set only by the Frame constructor and must implement HelpTextSupport, since
         * the prompt and exit code cast it. A button built without a frame shows no prompt.
         */
        Point topLeft;
	ShowPrompt sp;
	boolean mouseIn=false;
	String text;	
	String helpInfo;
	Frame helpFrame;
	/**
	 * Pointer position, relative to the button, at the moment the mouse entered.
	 */
	int px, py;
	
	 public BarButton(Frame frm, String prompt, String help, int left, int top) {
	  this(prompt, left, top);
	  helpFrame = frm;
	  helpInfo = help;
        }
	
	public BarButton(String s, int left, int top)
	{
		this(s, new Point(left,top));
	}
	
	public BarButton(String s, Point p) 
	{
		super();
		text=s;
		topLeft = p;
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	/**
	 * Shows a prompt only while the mouse is inside, none is showing and a frame exists. Entering
	 * at (5,3) with topLeft (100,20) places it at (117,65).
	 */
	public void showPrompt() 
	{
    		if(mouseIn && sp==null && helpFrame!=null) 
		{
			Point pt = (new Point(px + topLeft.x+12,py + topLeft.y+42));
			sp = new ShowPrompt(helpFrame, pt, text);
	       		sp.start();
				// send help information to the status bar
				((HelpTextSupport) helpFrame).setHelp(helpInfo);
        	}	
	}
	
	/**
	 * Leaves sp set, so no new prompt appears until a click or exit clears it.
	 */
	public void removePrompt() 
	{
		if(sp!=null)sp.removePrompt();		
	}

	/**
	 * Clearing mouseIn keeps the prompt from returning until the mouse enters again.
	 */
	public void mouseClicked(MouseEvent me){
		if(sp!=null){
			sp.removePrompt();
			sp=null;
		}
		mouseIn=false; 		
	}
	public void mousePressed(MouseEvent me){
		;
	}
	public void mouseReleased(MouseEvent me){
		;		
	}    

	/**
	 * The position is only recorded when no prompt is showing, so an existing prompt keeps its
	 * place.
	 */
	public void mouseEntered(MouseEvent me) 
	{
		mouseIn=true; 
		
		if(sp==null)
		{
			px = me.getX();
			py = me.getY();		
			showPrompt();
		}
	}
	
	public void mouseExited(MouseEvent me)
	{ 
		if(sp!=null)
		{
			sp.removePrompt();
			sp=null;
		}
		mouseIn=false; 
		// Empties the status bar text set on entry.
		if(helpFrame!=null) ((HelpTextSupport) helpFrame).setHelp("");
	}
	public void mouseDragged(MouseEvent me)
	{ }
	public void mouseMoved(MouseEvent me)
	{ }
	
	
}
