/*
 * A modal notice box that shows a message beside an information image, with an OK button that
 * disposes it; ContextHelp.showHelp uses it when there is no topic or no help set. Every control
 * sits at a fixed position under a null layout. addNotify then grows the window by its insets and
 * shifts each control by the top-left inset, once, so the positions count from inside the border.
 */
package weps.CSHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.awt.util.dialog.ModalDialog;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public class HelpAttentionDialog extends ModalDialog {

	/**
	 * The control fields and fComponentsAdjusted are initialized after super(parent, title)
	 * returns and before this body runs, so okButton, label1 and imageViewer1 already exist here.
	 */
	public HelpAttentionDialog(Frame parent, String title, String message, URL iconURL) {
        //{{CONSTRUCTOR
        super(parent, title);
        //}}

        if( iconURL != null ){
        	// This image is added only when iconURL is given; ContextHelp passes null, so only the
        	// fixed information image appears there.
        	ImageViewer img = new ImageViewer( iconURL );
            add( img );
        }
        
        //{{INIT_CONTROLS
        setLayout(null);
        setBackground(Color.lightGray);
        // This is the content size; addNotify adds the insets to it once the peer exists.
        setSize(483,96);
        setVisible(false);
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBounds(216,64,50,23);
        add(label1);
        label1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        label1.setBounds(57,11,413,42);
        // A bad path or a vetoed property is ignored, which leaves the image area empty while the
        // dialog still opens.
        try {
        	imageViewer1.setImageURL(RelativeURL.getURL("images/information.gif"));
      	} catch (MalformedURLException error) {
      	} catch (PropertyVetoException e) {
      	}
      	
        add(imageViewer1);
        imageViewer1.setBounds(14,13,36,36);
        //}}

        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        //}}
        
        try{ 
        	// Any failure setting the text is swallowed, so the dialog still opens with an empty
        	// label.
        	label1.setText(message);
        } catch (Exception e) {} 
    }

    public HelpAttentionDialog(Frame parent) {
 		this(parent, "Attention", "Event", null);
    }

	public HelpAttentionDialog(Frame parent, boolean modal) {
		this(parent);
	}
	
	public HelpAttentionDialog(Frame parent, String message, boolean modal) {
 		this(parent, "Attention", message, null);
    }
    
       

    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size is read before this call because the insets are only known once the peer
        // exists. For example, with insets of 4 on the left, right and bottom and 23 on top,
        // 483x96 becomes 491x123 and the OK button moves from (216,64) to (220,87).
        super.addNotify();

        // The flag stops a second addNotify from growing the window and shifting the controls
        // again.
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

    //{{DECLARE_CONTROLS
    Button okButton = new Button();
    WrappingLabel label1 = new WrappingLabel();
    ImageViewer imageViewer1 = new ImageViewer();
    //}}

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            // Only clicks on the OK button are acted on.
            if (object == okButton)
                okButton_ActionPerformed(event);
        }
    }

    void okButton_ActionPerformed(ActionEvent event) {
      dispose();
    }

}
