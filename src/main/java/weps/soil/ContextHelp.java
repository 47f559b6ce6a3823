package weps.soil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;

import symantec.itools.net.RelativeURL;
import weps.CSHelp.HelpAttentionDialog;

public class ContextHelp {
    
  	/**
  	 * Three parallel lists in which one index is one registration. Every add and remove must touch
  	 * all three at the same index.
  	 */
  	static Vector frames = new Vector();
	static Vector components = new Vector();
	static Vector helpIds = new Vector();
	static int originX = 0;
	static int originY = 0;
	static Frame currentFrame;
	String helpSetName = "weps";
	String helpSetURL = "help/weps.hs";
	
	static public HelpSet		hs;
	static public HelpBroker	hb;
	
    public ContextHelp()
	{
		if ( hs == null ) createHelpSet();
		// The help set is built once and shared, but each construction replaces the shared broker.
		// Without a help set there is no broker, and showHelp gives its notice.
		if ( hs != null ) hb = hs.createHelpBroker();
    }
    
    static public void setCurrentFrame(Frame mainFrame)
    {
    	currentFrame = mainFrame;
    	Rectangle bounds = currentFrame.getBounds();
		// The frame origin is kept so that getHelpId can take coordinates relative to the current
		// frame.
		originX = bounds.x;
		originY = bounds.y;
    }
    
    static public void setHelp(Frame f, Component c, String helpId)
    {
    	//keep the existing help if the component is already registered
    	if (components.contains(c)) return;	
    	frames.addElement(f);
    	components.addElement(c);
		helpIds.addElement(helpId);
	}
	
    static public void removeHelp(Component c)
    {
		for (int i=0; i<components.size(); i++) {
	    	if (components.elementAt(i).equals(c)) {
	            frames.removeElementAt(i);
	            components.removeElementAt(i);
	            helpIds.removeElementAt(i);
	            break;
	        }
	    }
	}

    
    static public Object getHelpId(int x, int y)
    {
		// Only showing components registered with the current frame are tested, and the first
		// match in registration order wins. Edges are excluded.
		for (int i=0; i<components.size(); i++) {
		    Frame theFrame = (Frame)frames.elementAt(i);
		    //Make sure the frames are the same, then check the bounds of the component.
		    if (theFrame == currentFrame && ((Component)components.elementAt(i)).isShowing()) {
		    	Component c = (Component)components.elementAt(i);
		    	Point topLeft = c.getLocationOnScreen();
		    	Dimension size = c.getSize();
				if(x>topLeft.x - originX && y>topLeft.y - originY && 
						x<topLeft.x+size.width - originX && y<topLeft.y+size.height - originY) {
				    String aId = (String)helpIds.elementAt(i);
				    // This marker returns the component itself instead of a String id, so callers
				    // must check the type.
				    if (aId.equals("$delegate"))
						return c;
				    return aId;
				}
		    }
		 }
		 return null;
	}
    
    static public void showHelp(String helpId)
    {
		// A null id, as from a miss in getHelpId, or no help set shows a notice dialog instead of
		// the help viewer.
		if (helpId == null || hb == null)
		{
			HelpAttentionDialog ad = new HelpAttentionDialog( currentFrame , "WEPS Help", 
				"The topic does not exist. Send message to help@weps.example for more help.", null );
			ad.setVisible(true);
		}
		else
		{
		    hb.setCurrentID(helpId);
			hb.setDisplayed(true);
		}
    }

    private void createHelpSet()
    {
    	ClassLoader loader = this.getClass().getClassLoader();
    	URL url = null;
    	try
    	{
			if( url == null )
				url = RelativeURL.getURL( helpSetURL );
			hs = new HelpSet( loader, url );	
    	}
    	catch ( Exception ee )
    	{
    		// The exception is only reported on standard output, and hs keeps its previous value.
    		System.out.println( "Trouble in createHelpSet;");
    	};
    }
    
	
}
