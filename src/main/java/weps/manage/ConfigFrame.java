/*
 * Dialog of nine checkboxes that edits a configuration string held by the mcrew frame, one
 * character per box. Showing the dialog reads the string from mainframe.getConfigData and checks a
 * box for '1' and unchecks it for any other character. The OK button writes the boxes back in the
 * same order through setConfigData and hides the dialog. The order is date, operation, crop name,
 * tillage depth, tillage direction, tillage intensity, RR implement, flatten residue, mass bury,
 * so the reading and writing code must change together. Closing the window hides it without
 * writing anything.
 */
package weps.manage;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;

public class ConfigFrame extends Dialog
{
    /**
     * Source and target of the configuration string, set once in the constructor.
     */
    mcrew mainframe;

    public ConfigFrame(mcrew a, boolean modal) {
        super(a,modal);
        mainframe = a;
        setLayout(null);
        setSize(164,349);
        setVisible(false);
        // The checkbox fields are initialized before this constructor body runs, even though they
        // are declared further down.
        dateCB.setState(true);
        dateCB.setLabel("Date");
        // Date and Operation are shown but disabled, so OK writes back whatever state the string
        // last gave them.
        dateCB.setEnabled(false);
        add(dateCB);
        dateCB.setBounds(12,22,135,19);
        opCB.setState(true);
        opCB.setLabel("Operation");
        opCB.setEnabled(false);
        add(opCB);
        opCB.setBounds(12,51,135,19);
        cropCB.setState(true);
        cropCB.setLabel("Crop Name");
        add(cropCB);
        cropCB.setBounds(12,80,135,19);
        tillDepthCB.setState(true);
        tillDepthCB.setLabel("Tillage Depth");
        add(tillDepthCB);
        tillDepthCB.setBounds(12,109,135,19);
        tillDirCB.setState(true);
        tillDirCB.setLabel("Tillage Direction");
        add(tillDirCB);
        tillDirCB.setBounds(12,138,135,19);
        flattenResCB.setState(true);
        flattenResCB.setLabel("Flatten Residue");
        add(flattenResCB);
        // Boxes are added out of order, but their y positions follow the string order: intensity
        // at 167, RR implement at 196, flatten residue at 225, mass bury at 254.
        flattenResCB.setBounds(12,225,135,19);
        RRImplCB.setState(true);
        RRImplCB.setLabel("RR implement");
        add(RRImplCB);
        RRImplCB.setBounds(12,196,135,19);
        tillIntensityCB.setState(true);
        tillIntensityCB.setLabel("Tillage Intensity");
        add(tillIntensityCB);
        tillIntensityCB.setBounds(12,167,135,19);
        mbCB.setState(true);
        mbCB.setLabel("Mass Bury");
        add(mbCB);
        mbCB.setBounds(12,254,135,19);
        button1.setLabel("OK");
        add(button1);
        button1.setBackground(java.awt.Color.lightGray);
        button1.setBounds(44,306,75,20);
        setTitle("Configuration Frame");
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        ConfigFrameSymAction lConfigFrameSymAction = new ConfigFrameSymAction();
        button1.addActionListener(lConfigFrameSymAction);
    }

    public void setVisible(boolean b) {
        // The string must hold at least nine characters or charAt throws; "110101001", for
        // example, leaves crop name, tillage direction, RR implement and flatten residue
        // unchecked.
        if (b) {
            String s = mainframe.getConfigData();
            int i=0;
            dateCB.setState( s.charAt(i++) == '1');
            opCB.setState( s.charAt(i++) == '1');
            cropCB.setState( s.charAt(i++) == '1');
            tillDepthCB.setState( s.charAt(i++) == '1');
            tillDirCB.setState( s.charAt(i++) == '1');
            tillIntensityCB.setState( s.charAt(i++) == '1');
            RRImplCB.setState( s.charAt(i++) == '1');
            flattenResCB.setState( s.charAt(i++) == '1');
            mbCB.setState( s.charAt(i++) == '1');
            // Each showing moves the dialog back to 50, 50.
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    public void addNotify() {
        // The size is read before super.addNotify because insets are only known once the peer
        // exists; the size is then grown by the insets and each child is shifted by the left and
        // top inset, so the null-layout coordinates fall inside the border.
        Dimension size = getSize();
        super.addNotify();
        // The flag makes the adjustment run once, so a later addNotify does not shift the children
        // again.
        if (fComponentsAdjusted)
            return;
        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    boolean fComponentsAdjusted = false;
    Checkbox dateCB = new Checkbox();
    Checkbox opCB = new Checkbox();
    Checkbox cropCB = new Checkbox();
    Checkbox tillDepthCB = new Checkbox();
    Checkbox tillDirCB = new Checkbox();
    Checkbox flattenResCB = new Checkbox();
    Checkbox RRImplCB = new Checkbox();
    Checkbox tillIntensityCB = new Checkbox();
    Checkbox mbCB = new Checkbox();
    Button button1 = new Button();

   static class SymWindow extends java.awt.event.WindowAdapter
   {
       ConfigFrame configFrame;
     SymWindow(ConfigFrame configFrame)
      {
       this.configFrame = configFrame;
      }

      public void windowClosing(java.awt.event.WindowEvent event)
      {
      Object object = event.getSource();
      if (object == configFrame)
               configFrame.Frame1_WindowClosing(event);
      }
   }

    void Frame1_WindowClosing(java.awt.event.WindowEvent event)
    {
          setVisible(false);             // hide the dialog
    }

    class ConfigFrameSymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == button1)
                button1_ActionPerformed(event);
        }
    }

     void button1_ActionPerformed(java.awt.event.ActionEvent event)
    {
        // Builds the string in the same order setVisible reads it, one '1' or '0' per box, nine
        // characters in all.
        String s = new String();
        if( dateCB.getState())
            s += "1";
        else
            s += "0";
        if( opCB.getState())
            s += "1";
        else
            s += "0";

        if( cropCB.getState())
            s += "1";
        else
            s += "0";

        if( tillDepthCB.getState())
            s += "1";
        else
            s += "0";
        if( tillDirCB.getState())
            s += "1";
        else
            s += "0";
        if(tillIntensityCB.getState())
            s += "1";
        else
            s += "0";
        if( RRImplCB.getState())
            s += "1";
        else
            s += "0";
        if( flattenResCB.getState())
            s += "1";
        else
            s += "0";
        if( mbCB.getState())
            s += "1";
        else
            s += "0";

        // The new string goes to the main frame before the dialog hides, so the next showing reads
        // it back.
        mainframe.setConfigData(s);
        setVisible(false);
    }
}
