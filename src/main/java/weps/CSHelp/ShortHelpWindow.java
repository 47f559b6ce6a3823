/*
 * An undecorated pale-yellow popup made of a bordered, captioned panel that wraps a text label;
 * setText fills in the caption and the body. The panel sits at (1,1) and is 311 by 111 inside a
 * 314 by 114 dark-gray window, which leaves a thin dark edge.
 */
package weps.CSHelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.WrappingLabel;

public class ShortHelpWindow extends Window {

    public ShortHelpWindow(Frame parent) {
    	super(parent);
        
        //{{INIT_CONTROLS
        setLayout(null);
        setBackground(Color.darkGray);
        setSize(314,114);
        setVisible(false);
        // Each property setter can throw PropertyVetoException and has its own catch, so a veto on
        // one setting does not skip the rest.
        try {helpBP.setBevelStyle(java.lang.Integer.valueOf("1").intValue());
        } catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setIPadBottom(6);
        	} catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setLabel(" Brief Help Information ");
        	} catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setBorderColor(Color.darkGray);
        	} catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setPaddingRight(0);
        	} catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setPaddingBottom(0);
        
            } catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setLabelColor(Color.darkGray);
        } catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setPaddingTop(0);
        } catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setPaddingLeft(0);
            } catch (java.beans.PropertyVetoException e) {}
        try {helpBP.setAlignStyle(java.lang.Integer.valueOf("0").intValue());
            } catch (java.beans.PropertyVetoException e) {}
        helpBP.setLayout(new BorderLayout(0,0));
        add(helpBP);
        helpBP.setBackground(new Color(255,255,210));
        helpBP.setFont(new Font("Dialog", Font.ITALIC, 12));
        helpBP.setBounds(1,1,311,111);
        // In the center of a BorderLayout, the label fills the panel's whole interior and wraps
        // its text to that width.
        helpBP.add("Center", helpWL);
        helpWL.setBackground(new Color(255,255,210));
        helpWL.setForeground(Color.black);
        helpWL.setFont(new Font("Serif", Font.PLAIN, 12));
        //}}
    }
    
    /**
     * Null or exactly one space as title gives "Topic not found".
     */
    public void setText(String title, String text){
        try {
        	// Any other title is quoted in the caption; for example, "Soil" gives the caption Help
        	// on "Soil".
        	if( title == null || title.equals(" ") )
        		helpBP.setLabel("Topic not found");
        	else
	        	helpBP.setLabel("Help on \""+title+"\"");
        	// The body is set whether or not a title was found. An exception while setting the
        	// caption skips this line and is only printed.
        	helpWL.setText(text);
        } catch (Exception e){e.printStackTrace();}
    }
    //{{DECLARE_CONTROLS
    BorderPanel helpBP = new BorderPanel();
    WrappingLabel helpWL = new WrappingLabel();
    //}}
}
