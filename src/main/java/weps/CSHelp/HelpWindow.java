/*
 * An overlay window, sized to the main frame, that shows a question image at the pointer and turns
 * the next click into a help lookup. Painting is double-buffered: a snapshot of the frame serves
 * as the background, and the image is drawn on top of it. The constructor creates the shared
 * ContextHelp on first use and makes mainFrame the current frame. initHelpWindow shows the
 * overlay, and a click hides it before calling ContextHelp.getHelpId.
 */
package weps.CSHelp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class HelpWindow extends Window{
	Image img;
	boolean showCursor = true;
	/**
	 * It is static, so the help set is loaded only by the first HelpWindow.
	 */
	public static ContextHelp ch;

	Image offImage;
	public Image background;
	Graphics og;
	Dimension offDimension;

	public HelpWindow(Frame mainFrame){
		super(mainFrame);

		this.mainFrame = mainFrame;
		Rectangle bounds = mainFrame.getBounds();
		// Because the window matches the frame's bounds, event coordinates are relative to the
		// frame's origin, which is the same origin setCurrentFrame gives ContextHelp.
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		
		img = Toolkit.getDefaultToolkit().getImage("images/question.gif");

		if (ch ==null) ch = new ContextHelp();
		ContextHelp.setCurrentFrame( mainFrame );
	
		SymMouse aSymMouse = new SymMouse(this);
        addMouseListener(aSymMouse);
    
        SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
        addMouseMotionListener(aSymMouseMotion);
	}

	public void initHelpWindow(){
		toBack();
		setVisible(true);
		mainFrame.requestFocus();
		// Clearing the background makes update take a fresh snapshot of the frame as it looks now.
		background = null;
		paint(getGraphics());
		toFront();
	}
    
    
	public void paint(Graphics g){

		// Going straight to update avoids a background clear before the buffered image is copied.
		update(g);
	}
	
	/**
	 * Starting at (-100,-100) keeps the image off-screen until the first mouse move.
	 */
	Point pos = new Point(-100, -100),
	      oldPos = new Point(100, 100);
	Frame mainFrame;
	int x, y, width, height;


	public void update(Graphics g){
		Dimension d = getSize();
		// The offscreen buffer is made on the first paint and again whenever the window size
		// changes.
		if((og == null) ||
                           (d.width != offDimension.width) ||
                           (d.height != offDimension.height)) {
                	offDimension = d;
                	offImage = createImage(d.width, d.height);
                	og = offImage.getGraphics();
            	}	
            if (background ==null){
            	background = createImage(d.width, d.height);
            	Graphics tempGraphics = background.getGraphics();            	
           		mainFrame.printAll(tempGraphics);
        		tempGraphics.dispose();
        		// The first paint after a reset draws the frame into the buffer directly; later
        		// paints reuse the stored snapshot.
        		mainFrame.printAll(og);
        	}else{
     			og.drawImage(background, 0, 0, this);
     		}
		if( showCursor) og.drawImage(img, pos.x, pos.y, this);
		g.drawImage(offImage, 0, 0, this);

	}

	class SymMouse extends MouseAdapter {
		private final HelpWindow helpWindow;
        SymMouse(HelpWindow helpWindow) {
            this.helpWindow = helpWindow;
        }
        
        public void mousePressed(MouseEvent event) {
            Object object = event.getSource();
            if (object == helpWindow)
                helpWindow.HelpWindow_MousePressed(event);
        }
    }

    void HelpWindow_MousePressed(MouseEvent event) {
        ImageComponent_MousePressed_Interaction1(event);
    }

    void ImageComponent_MousePressed_Interaction1(MouseEvent event) {
        try {
			// turn me off
			setVisible(false);

			// get the help id
			Object aId = ContextHelp.getHelpId(event.getX(), event.getY());
        	// check to see what type it is
        
        if (!(aId instanceof String) && aId != null){
          	// The component's offset is summed up its parent chain to mainFrame so the delegate
          	// gets coordinates relative to itself. For example, a component at (5,10) in a panel
          	// at (20,30) gives (25,40), so a click at (100,100) becomes (75,60).
          	int originX = ((Component)aId).getLocation().x;
          	int originY = ((Component)aId).getLocation().y;
          	Component parent = ((Component)aId).getParent();
          	while( parent != mainFrame ){
          		originX += parent.getLocation().x;
          		originY += parent.getLocation().y;
          		parent = parent.getParent();
          	}
          		
	        ((HelpDelegator)aId).helpAction(event.getX()-originX, event.getY()-originY);
            return;
        }
			ContextHelp.showHelp((String)aId);
		} catch (Exception e) {}
    }


    class SymMouseMotion extends MouseMotionAdapter{
    	private final HelpWindow helpWindow;

    	SymMouseMotion(HelpWindow helpWindow){
    		this.helpWindow = helpWindow;
    	}
    	
    	public void mouseMoved(MouseEvent event){
            Object object = event.getSource();
            if (object == helpWindow)
                helpWindow.HelpWindow_MouseMoved(event);
    	}
    	
    }



    void HelpWindow_MouseMoved(MouseEvent event) {
        HelpWindow_MouseMoved_Interaction1(event);
    }
	
    void HelpWindow_MouseMoved_Interaction1(MouseEvent event){
		// The image is drawn 10 pixels to the right of the pointer, and it is hidden while the
		// pointer's x or y is zero or below.
		pos = new Point(event.getX() + 10, event.getY());
		if(pos.x >10 && pos.y>0)
			showCursor = true;
		else
			showCursor = false;
            // The area repainted covers both the old and the new image positions plus 16 pixels.
            // For example, moving from (100,100) to (130,90) repaints x=100, y=90, 46 wide and 26
            // high.
            if (pos.x > oldPos.x){
            	x = oldPos.x;
            	width = pos.x - oldPos.x + 16;
            }else{
            	x = pos.x;
            	width = oldPos.x - pos.x+16;
            }
            if(pos.y > oldPos.y){
            	y = oldPos.y;
            	height = pos.y - oldPos.y + 16;
            }else{
            	y = pos.y ;
            	height = oldPos.y - pos.y +16;
            }
            repaint(x, y, width, height);
            oldPos = pos;	
	}
}
