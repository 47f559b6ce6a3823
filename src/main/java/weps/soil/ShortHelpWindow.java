/*
 * Builds a fixed 314 by 114 dark gray popup holding a titled, bevelled border panel. The panel
 * contains a wrapping label for the help text. setText fills in the panel's title and the body.
 */
package weps.soil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.WrappingLabel;

//*****************************************************************************
//** ShortHelpWindow: Used to display brief text help.                       **
//*****************************************************************************
public class ShortHelpWindow extends Window{
  /**
   * The helpBP and helpWL field initializers run before this body, so both components already
   * exist here.
   */
  public ShortHelpWindow(Frame parent){
    super(parent);
    setLayout(null);
    setBackground(Color.darkGray);
    setSize(314, 114);
    setVisible(false);
    // Each property setter has its own try, so a veto on one does not stop the others from being
    // applied.
    try {
      helpBP.setBevelStyle(1);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setIPadBottom(6);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setLabel(" Brief Help Information ");
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setBorderColor(Color.darkGray);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setPaddingRight(0);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setPaddingBottom(0);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setLabelColor(Color.darkGray);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setPaddingTop(0);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setPaddingLeft(0);
    } catch (java.beans.PropertyVetoException e) {}
    try {
      helpBP.setAlignStyle(0);
    } catch (java.beans.PropertyVetoException e) {}
    helpBP.setLayout(new BorderLayout(0, 0));
    add(helpBP);
    helpBP.setBackground(new Color(255, 255, 210));
    helpBP.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    // Inset by one pixel so a dark gray edge of the window background shows around the panel.
    helpBP.setBounds(1, 1, 311, 111);
    helpBP.add("Center", helpWL);
    helpWL.setBackground(new Color(255, 255, 210));
    helpWL.setForeground(Color.black);
    helpWL.setFont(new Font("Serif", Font.PLAIN, 12));
    helpWL.setBounds(0, 0, 302, 87);
  }

  /**
   * setText -- Set the title and text for this window.
   */
  public void setText(String title, String text) {
    // A null title, or one that is exactly a single space, is shown as "Topic not found"; the body
    // text is set either way.
    try {
      // Set the title label for this window depending on the topic title.
      if (title != null && !title.equals(" ")) {
        helpBP.setLabel("Help on \"" + title + "\""); // Set the title.
      } else {
        helpBP.setLabel("Topic not found");
      }
      // Set the body text for this window.
      helpWL.setText(text);
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  BorderPanel helpBP=new BorderPanel();
  WrappingLabel helpWL=new WrappingLabel();
}
