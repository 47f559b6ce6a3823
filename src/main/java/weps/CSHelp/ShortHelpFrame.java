/*
 * Acts as an owner that can take focus for a ShortHelpWindow, which setWindow attaches. If focus
 * is lost before setWindow is called, the null window makes the handler throw; the exception is
 * swallowed and the frame is not disposed.
 */
package weps.CSHelp;

import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Tiny frame; losing focus hides the attached ShortHelpWindow and disposes the frame.
 */
public  class ShortHelpFrame  extends Frame{
	ShortHelpWindow shortHelpWindow;
	
	public ShortHelpFrame(){
		super();
		setLayout(null);
		setSize(10, 10);
		setVisible(false);
		setTitle("ShortHelpFrame");
		SymFocus aSymFocus = new SymFocus(this);
        addFocusListener(aSymFocus);

	}
	public void setWindow(ShortHelpWindow w){shortHelpWindow = w;}

	static class SymFocus  extends FocusAdapter{
    	private final ShortHelpFrame shortHelpFrame;

    	SymFocus(ShortHelpFrame shortHelpFrame){
    		this.shortHelpFrame = shortHelpFrame;
    	}
    	
    	public void focusLost(FocusEvent event){
            Object object = event.getSource();
            // Only focus events from this frame itself trigger the cleanup.
            if (object == shortHelpFrame)
                shortHelpFrame.ShortHelpFrame_FocusLost(event);
    	}
    	
    }


    void ShortHelpFrame_FocusLost(FocusEvent event) {
        ShortHelpFrame_FocusLost_Interaction1(event);
    }
    
    void ShortHelpFrame_FocusLost_Interaction1(FocusEvent event) {
		try {
			// The window is hidden before the frame is disposed.
			shortHelpWindow.setVisible(false);
			this.dispose();
		} catch (Exception e) {
		}
	}

}
