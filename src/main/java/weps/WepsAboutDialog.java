/*
 * Builds a fixed-size About dialog with absolutely placed labels, an image and an OK button. Each
 * show centers it on the parent window and refreshes the release text; the close box and OK only
 * hide it.
 */
package weps;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public
class WepsAboutDialog extends Dialog {

    void okButton_Clicked(Event event)
    {
	this.setVisible(false);
    }

    public
    WepsAboutDialog(Frame parent, boolean modal) {
	super(parent, modal);
	// With no layout manager, every component needs its explicit setBounds call below to appear.
	this.setLayout(null);
	this.setBackground(Color.lightGray);
	this.setSize(398, 235);
	this.setVisible(false);

        // The component fields are already set here, since field initializers run right after the
        // superclass constructor returns.
        label1.setText("Wind Erosion Prediction System");
        label1.setAlignment(Label.CENTER);
        add(label1);
        label1.setForeground(new Color(0, 128, 128));
        label1.setFont(new Font("Dialog", Font.ITALIC, 18));
        label1.setBounds(45,19,309,26);
            
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBounds(166,196,66,27);

        // A failed image load is ignored, so the dialog still opens, just without the picture.
        try {
          imageViewer1.setImageURL(RelativeURL.getURL("images/weru.gif"));
        } catch (MalformedURLException error) {}
        catch (PropertyVetoException e) {}      
        add(imageViewer1);
        imageViewer1.setBounds(37,93,324,82);

        label2.setAlignment(Label.CENTER);
        add(label2);
        label2.setForeground(new Color(0, 128, 128));
        label2.setFont(new Font("Dialog", Font.ITALIC, 14));
        label2.setBounds(115,49,200,26);

	setTitle("About");
        } // constructor()



    public
    WepsAboutDialog(Frame parent, String title, boolean modal) {
	this(parent, modal);
	setTitle(title);
	}



    public
    synchronized void show() {
	Rectangle bounds = getParent().getBounds();
	Rectangle abounds = getBounds();

	// For example a 800x600 parent at (100,50) and this 398x235 dialog give a location of
	// (301,232).
	setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
	   bounds.y + (bounds.height - abounds.height)/2);
        /** get version info/date **/
        label2.setText(Global.getRelease());

	super.show();
	}



    public
    boolean handleEvent(Event event) {
	if (event.id == Event.WINDOW_DESTROY) {
	    setVisible(false); // Hide dialog
	    return true;
	    }

	// OK hides the dialog, and the event still goes on to the superclass.
	if ((event.target == okButton) &&
	    (event.id == Event.ACTION_EVENT) ) {
	    okButton_Clicked(event);
	    }
	return super.handleEvent(event);
	}




    Label label1 = new Label();
    Button okButton = new Button();
    ImageViewer imageViewer1  = new ImageViewer();
    Label label2 = new Label();


}
