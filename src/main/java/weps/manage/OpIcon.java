/*
 * A 20x20 AWT component that draws one operation's image on a TimeLinePanel and reports mouse
 * actions back to that panel. A plain press shows the icon's date in the panel's date field and
 * makes it the only selection. A control-click toggles it in or out of a group when the button is
 * released. Dragging sends the horizontal offset from the press point to the panel, and releasing
 * a dragged selected icon tells the panel the drag ended. The isDragging flag is static, so it is
 * shared by every icon.
 */
package weps.manage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class OpIcon extends Component implements MouseListener, MouseMotionListener
{
	private TimeLinePanel timelinePanel;
	private Image im;
	private int key = -1;	
	private String date;
	private String operation;
	boolean selected = false;
	
    public OpIcon(TimeLinePanel _timelinePanel, Image image, String _date, String _operation, int _key)
        {
			timelinePanel = _timelinePanel;
			if(image!=null)
				im = image;
			else
				im = Toolkit.getDefaultToolkit().getImage("images/Unknow.gif");
			date = _date;
			operation = _operation;
			key = _key;
			addMouseListener(this);
			addMouseMotionListener(this);
        }
		
	public String getDate(){
		return date;
	}
	
	public void setDate(String newDate){
		date = newDate;
	}
	
	public String getOperation(){
		return operation;
	}
	
	public int getKey(){
		return key;
	}
	
	public void setSelected(boolean b){
		// Returning early on an unchanged state avoids a needless repaint.
		if(selected==b)
			return;
		selected = b;
		repaint();
	}
	
	public boolean isSelected(){
		return selected;
	}	
    
    public void update(Graphics g){
        paint(g);
    }
    
    public void paint(Graphics g){
		if(im==null)
			return;
        g.drawImage(im,1,1,this);
		if(selected){
			g.setColor(Color.red);
			// The red outline covers the full 20x20 area around the image, which is drawn one
			// pixel in from the corner.
			g.drawRect(0,0,19,19);
		}
	}	
	
	int originPos;
	int originX;
	int dragDistance;
	/**
	 * Shared across all icons: any drag sets it, and a release on a selected icon clears it.
	 */
	static boolean isDragging = false;

	public void mouseClicked(MouseEvent e){
	}
	
	public void mousePressed(MouseEvent e){
		timelinePanel.dateTF.setText(date);
		originPos = getLocation().x;
		// Stored in the icon's own coordinates for mouseDragged. A press at x 5 and a drag to x 17
		// give a dragDistance of 12.
		originX = e.getX();
		if(e.isControlDown())
			return;
		// Pressing an already selected icon keeps the rest of the selection, so a whole group can
		// be dragged together.
		if(!selected){
			timelinePanel.removeAllSelectedOp();
			setSelected(true);
			timelinePanel.setCurrentIcon(this);
		}
		e.consume();
	}
	
	public void mouseReleased(MouseEvent e){
		if(e.isControlDown()){
			setSelected(!selected);
			if(selected)
				timelinePanel.setCurrentIcon(this);
			else
				timelinePanel.selectionsChanged();
		}
		else if(selected){
			if(isDragging){
				timelinePanel.selectedOpDragged(this);
			}
			isDragging = false;
		}
		e.consume();
	}
	
	public void mouseEntered(MouseEvent e){
	}
	
	public void mouseExited(MouseEvent e){
		repaint();
		e.consume();
	}
	
	public void mouseDragged(MouseEvent e){
		isDragging = true;
		if(!selected)
			setSelected(true);
		dragDistance = e.getX() - originX;
		timelinePanel.draggingSelectedOp(this,dragDistance);
		e.consume();
	}

	public void mouseMoved(MouseEvent e)
	{
	}
	
	public Dimension getPreferredSize(){
		return new Dimension(20,20);
	}
	
	public Dimension getMinimumSize(){
		return new Dimension(20,20);
	}
}
