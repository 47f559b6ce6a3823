/*
 * Draws a month ruler across its width behind the timeline panel's op icons, shifts those icons
 * horizontally when the origin changes, and offers an Insert/Delete popup menu whose actions go to
 * the timeline panel. The x position of the popup trigger is stored when the menu is shown and
 * read later when Insert is chosen.
 */
package weps.manage;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Title: weps
 * Description: container for multiple TimeLines
 */
public class TimeLineContainer extends Panel implements MouseListener, ActionListener {
    TimeLinePanel  timelinePanel;
    int pixelsPerMonth;
    int startMonth;
    /**
     * Last value passed to resetOrigin, starting at 0; icons are moved by the difference from it,
     * not to it.
     */
    private int origin;
    private PopupMenu popmenu;
    /**
     * X of the most recent popup trigger, in this container's coordinates, used as the insert
     * position.
     */
    private int popupX;
    public TimeLineContainer(TimeLinePanel timelinePanel,int pixelsPerMonth,int startMonth) {
        this.timelinePanel = timelinePanel;
        this.pixelsPerMonth = pixelsPerMonth;
        this.startMonth=startMonth;
        this.setBackground(Color.cyan);
        origin=0;
        addMouseListener(this);
        this.setLayout( new FlowLayout(FlowLayout.CENTER, 5, 5));
        this.setSize(0,0);
        popmenu = new PopupMenu("Actions");
        MenuItem miInsert = new MenuItem("Insert");
        miInsert.addActionListener(this);
        popmenu.add(miInsert);
        MenuItem miDelete = new MenuItem("Delete");
        miDelete.addActionListener(this);
        popmenu.add(miDelete);
        this.add(popmenu);
    }

    public void resetOrigin(int newOrigin) {
        int shift=newOrigin-origin;
        origin=newOrigin;
        Vector opIconList=timelinePanel.getOpIconList();
        for (int i = 0; i < opIconList.size(); i++) {
            OpIcon aOpIcon = (OpIcon) opIconList.elementAt(i);
            // Moves each icon by the change of origin, so two calls with 10 move icons by 10.
            aOpIcon.setLocation(aOpIcon.getLocation().x+shift,aOpIcon.getLocation().y);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // A release on the container clears the selected ops, but not a right-button one: the
        // menu's Delete acts on them.
        if(e.getButton()!=MouseEvent.BUTTON3)
            timelinePanel.removeAllSelectedOp();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * The popup check comes before super so that the registered MouseListener methods still
     * receive the event afterwards.
     */
    public void processMouseEvent(MouseEvent evt){
        if(evt.isPopupTrigger()) {
          popupX=evt.getX();
          popmenu.show(evt.getComponent(),evt.getX(),evt.getY());
        }
        super.processMouseEvent(evt);
    }

    /**
     * With pixelsPerMonth 40, step is 10: quarter ticks 8 high at 10, 20 and 30, then a boundary
     * line at 40 that is 16 high, or 24 high after month 12. Even months get a 24-high yellow
     * band.
     */
    public void paint(Graphics g) {
        int currMonth=startMonth;
        int currPos=0;
        int step=pixelsPerMonth/4;
        while(currPos<this.getSize().width) {
            g.setColor(Color.yellow);
            if(currMonth%2==0)
                g.fillRect(currPos,0,pixelsPerMonth,24);
           g.setColor(Color.black);
           g.drawLine(currPos+step,0,currPos+step,8);
           g.drawLine(currPos+2*step,0,currPos+2*step,8);
           g.drawLine(currPos+3*step,0,currPos+3*step,8);
           currMonth++;
           // The month counter wraps from 12 to 1, and that boundary gets the full-height year
           // line.
           if(currMonth==13) {
               currMonth=1;
               g.drawLine(currPos+step*4,0,currPos+step*4,24);
           }
            else
               g.drawLine(currPos+step*4,0,currPos+step*4,16);
           currPos+=pixelsPerMonth;
        }
        // Calling super last paints the child components over the ruler.
        super.paint(g);
    }

    /**
     * Insert uses the position saved at the popup trigger; Delete acts on the rows currently
     * selected in the panel's manage data.
     */
    public void actionPerformed(ActionEvent e) {
       System.out.println("command = "+e.getActionCommand());
        if(e.getActionCommand().equals("Insert")) {
            timelinePanel.insertOp(popupX);
        }
        else if(e.getActionCommand().equals("Delete")) {
            timelinePanel.amd.deleteSelectedRows();
        }
    }

}
