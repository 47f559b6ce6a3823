package weps.CSHelp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.net.URL;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import symantec.itools.net.RelativeURL;

/*
Class Description:
ContextHelp coordinates information about a set of Frames and components, and the appropriate help id, so operations like
getHelpId and showHelp can be done. It is used like:


To pass help information (suppose f is Frame, l is some Label):
ContextHelp.setHelp(f, l, "helpId#1");


To pass help information on a component that's delegating 
(suppose f is Frame, p is some Component that implements the HelpDelegator 
  interface, asking that helpAction be called, instead of showHelp, when that component 
  is clicked on)
      ContextHelp.setHelp(f, p, "$delegate");
	
To then figure out what help topic (if any) a point is over, do:

Object id = ContextHelp.getHelpId(X, Y);

This returns either a String-- showHelp should be done on it, or a Component implementing HelpDelegator, in which the helpAction method of the Object should be called: 

if (id instanceof String)
	ContextHelp.showHelp((String)id);
else if (id instanceof HelpDelegator) 
	((HelpDelegator)id).helpAction(X, Y);

Note that help ids are added purposefully, not automatically-- the onus is on the programmer to add context 
help info, via setHelp, to all the interesting controls on the screen. 

*/

public class ContextHelp {

    /**
     * The three vectors run in parallel: index i in each is one registration, so they must grow
     * and shrink together.
     */
    static Vector frames =  new Vector();
    static Vector components =  new Vector();
    static Vector helpIds =  new Vector();
    /**
     * Screen position of currentFrame. getHelpId takes points relative to it.
     */
    static int originX = 0, originY = 0;
    static Frame currentFrame;
    
    private String helpSetName = "weps";
    private String helpSetURL = "help/weps/weps.hs";
    private HelpSet hs;
    private static HelpBroker hb;

	/**
	 * hs belongs to this instance and is null here, so every construction reloads the help set and
	 * replaces the shared hb. If loading fails, hs stays null, hb is left as it was, and showHelp
	 * gives its notice while there is no hb.
	 */
	public ContextHelp() {
    	if (hs == null) {
			createHelpSet();
			if (hs != null) hb = hs.createHelpBroker();
		}
	}

	/**
	 * The origin is read once, here. getHelpId uses it until the next call, even if the frame
	 * moves.
	 */
	public static void setCurrentFrame(Frame mainFrame) {
		currentFrame = mainFrame;

		// start with only getting help for the currentFrame
		Rectangle bounds = currentFrame.getBounds();
		originX = bounds.x;
		originY = bounds.y;

	}

	public static void setHelp(Frame f, Component c, String helpId) {
		// The first registration of a component wins; later calls with another id are ignored.
		if (components.contains(c))
   	    	return;
		frames.addElement(f);
		components.addElement(c);
		helpIds.addElement(helpId);
	}

	public static void setHelp(Frame f, TextField c, String helpId) {
		if (components.contains(c))
   	    	return;
		frames.addElement(f);
		components.addElement(c);
		helpIds.addElement(helpId);
	}

	public static void setHelp(Frame f, Label c, String helpId) {
		if (components.contains(c))
   	    	return;
		frames.addElement(f);
		components.addElement(c);
		helpIds.addElement(helpId);
	}

	/**
	 * Removes the first match only; an unregistered component changes nothing.
	 */
	public static void removeHelp(Component c) {
		for (int i=0; i < components.size(); i++) 
			if (components.elementAt(i).equals(c)) {
				frames.removeElementAt(i);
				components.removeElementAt(i);
				helpIds.removeElementAt(i);
				break;
			}

	}

	/**
	 * Only entries registered with currentFrame are checked, in registration order, and the first
	 * hit wins. Returns the component for "$delegate", otherwise its id, or null.
	 */
	public static Object getHelpId(int x, int y) {

		System.out.println("components.size()=" + components.size());
		for (int i=0; i < components.size(); i++) {
			Frame theFrame = (Frame)frames.elementAt(i);
			if (theFrame != currentFrame)
				continue;
 			Component c = (Component)components.elementAt(i);

			System.out.println("c="+ c.getName());

			Point topLeft;
			Dimension size;
			try {
				// Throws for components not showing on screen; they are skipped.
				topLeft = c.getLocationOnScreen();
				size = c.getSize();
			} catch (Exception e) {
				continue;
			}
			System.out.println(helpIds.elementAt(i) + ":" + topLeft + "|" + size);
			// The bounds are strict, so edge pixels miss. For example, with the frame at (100,50)
			// and a 40x20 component at (130,80), x 31 to 69 and y 31 to 49 match.
			if (x > topLeft.x-originX && y > topLeft.y-originY && x < topLeft.x + size.width-originX && y < topLeft.y + size.height-originY) {
				String aId = (String)helpIds.elementAt(i);
				System.out.println("get aId=" + aId);
				if (aId.equals("$delegate"))
						return c;
				return aId;
			}
		}
		return null;
	}

	public static void showHelp(String helpId) {
		System.out.println("ContextHelp::showHelp is called for helpId = " + helpId);
		// No topic under the point, or no help set: a notice dialog is shown instead of the help
		// viewer.
		if( helpId == null || hb == null ){
			// popup a prompt dialog
    	    HelpAttentionDialog ad = new HelpAttentionDialog(currentFrame,
    	   								"WEPS Help",
    	   								"The topic does not exist. Send message to support@helpdesk.example for more help.", null);

			ad.setVisible(true);
			
		}else{
			System.out.println(helpId + "----------------------------------------------------");
			try{
				// An id unknown to the help set throws. It is printed, and the viewer is still
				// displayed.
				hb.setCurrentID(helpId);
			} catch (Exception e){
				e.printStackTrace();
			}
			hb.setDisplayed(true);
		}

	}

	private void createHelpSet(){
		System.out.println("ContextHelp::createHelpSet is called");
		ClassLoader loader = getClass().getClassLoader();
		try{
        	// Looks for the "weps" help set through the class loader first, then falls back to the
        	// relative path.
        	URL url = HelpSet.findHelpSet(loader, helpSetName);
        	if (url == null)
            	url = RelativeURL.getURL(helpSetURL);
        	
        	try {
        		// On failure hs stays null and only the stack trace is printed.
        		hs = new HelpSet( loader, url );
        	}
        	catch (Exception e) {
            	e.printStackTrace();
        	}
        	System.out.println("hs is built..........................");
    	}catch(Exception ee){
        	System.out.println("Trouble in createHelpSet;");
        	ee.printStackTrace();
    	}
	}



}
