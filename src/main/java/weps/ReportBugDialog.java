/*
 * Shows a bug-report form that collects the sender address, a carbon-copy list and a message, then
 * on OK builds a ReportBug from those values and reads Global.sendok to decide whether to close or
 * explain a failure. The crash flag given to the constructor sets the mode: crash mode points the
 * destination at the bug address and always attaches project info, while normal mode points it at
 * the help address and offers a checkbox. Components are placed at fixed coordinates, and
 * addNotify shifts them once by the window insets. Cancel and the window's close box only hide the
 * dialog.
 */
package weps;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

import weps.CSHelp.HelpAttentionDialog;

/**
 * This dialog displays the "Email" panel
 */
public class ReportBugDialog extends Dialog {
  /**
   * Set once by the constructor; it picks the destination address, whether the attachment checkbox
   * appears, and forces the attachment on when OK is pressed.
   */
  boolean crash = false;

  public ReportBugDialog(Frame parent, boolean modal, boolean c) {
    super(parent, modal);
    crash = c;
    setLayout(null);
    setBackground(java.awt.Color.lightGray);
    setSize(447, 357);
    // This goes through the overridden setVisible, which only centers on the parent when showing,
    // so hiding here needs no parent bounds.
    setVisible(false);
    // A bad URL or a vetoed property is swallowed, and the viewer is added to the dialog either
    // way.
    try {
      imageViewer1.setImageURL(symantec.itools.net.RelativeURL.getURL(
          "images/attention.gif"));
    }
    catch (java.net.MalformedURLException error) {}
    catch (java.beans.PropertyVetoException e) {}
    add(imageViewer1);
    imageViewer1.setBounds(17, 16, 36, 36);

    try {
      wrappingLabel1.setText(
          "WEPS model has encountered an error. Please fill out the following form and click OK button to send a bug report to ExampleLab automatically. Thanks.");
    }
    catch (java.beans.PropertyVetoException e) {}
    add(wrappingLabel1);
    wrappingLabel1.setForeground(new java.awt.Color(0, 0, 160));
    wrappingLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    wrappingLabel1.setBounds(71, 11, 356, 49);
    sendToLabel.setText("Comments will be sent to:");
    sendToLabel.setAlignment(java.awt.Label.RIGHT);
    add(sendToLabel);
    sendToLabel.setBounds(43, 60, 150, 20);
    sendToAddressTF.setEditable(false);
    add(sendToAddressTF);
    sendToAddressTF.setBounds(204, 60, 200, 20);
    yourEmailLabel.setText("Your Email address:");
    yourEmailLabel.setAlignment(java.awt.Label.RIGHT);
    add(yourEmailLabel);
    yourEmailLabel.setBounds(43, 84, 150, 20);
    add(emailTF);
    emailTF.setBounds(204, 84, 200, 20);
    carbonMessageLabel.setText("Carbon Copy message to:");
    carbonMessageLabel.setAlignment(java.awt.Label.RIGHT);
    add(carbonMessageLabel);
    carbonMessageLabel.setBounds(43, 108, 150, 20);
    add(ccTF);
    ccTF.setBounds(204, 108, 200, 20);
    messageBodyLabel.setText("Message:");
    add(messageBodyLabel);
    messageBodyLabel.setBounds(24, 140, 111, 20);
    exampleLabel.setText("example: support@examplelab.example;abc@mail.example");
    exampleLabel.setAlignment(java.awt.Label.RIGHT);
    add(exampleLabel);
    exampleLabel.setBounds(156, 140, 254, 19);
    add(msgTA);
    msgTA.setBounds(13, 162, 420, 128);
    okButton.setLabel("OK");
    add(okButton);
    okButton.setBounds(117, 326, 81, 23);
    cancelButton.setLabel("Cancel");
    add(cancelButton);
    cancelButton.setBounds(249, 326, 81, 23);
    setTitle("Report a bug");

    // Must run before the branch below: it sets the destination to the help address, and crash
    // mode then overwrites that with the bug address.
    initEmailPanel();
    if (crash) {
      java.awt.Label aLabel = new Label(
        "Current project info will be sent along as an attachment.");
      add(aLabel);
      aLabel.setBounds(13, 297, 320, 22);
      // bug report address
      sendToAddressTF.setText(Global.configData.getConfigData(ConfigData.EmailBug));

    }
    else {
      // Outside crash mode the checkbox starts checked, so a project copy is attached unless the
      // user clears it.
      attachPrjCB.setState(true);
      attachPrjCB.setLabel("Send copy of current project as an attachment.");
      add(attachPrjCB);
      attachPrjCB.setBounds(13, 297, 280, 22);
      // admin address
      sendToAddressTF.setText(Global.configData.getConfigData(ConfigData.EmailHelp));
    }

    // Routes the close box through SymWindow to Dialog1_WindowClosing, which only hides the
    // dialog.
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);

    ReportBugDialogSymAction lReportBugDialogSymAction = new
        ReportBugDialogSymAction();
    okButton.addActionListener(lReportBugDialogSymAction);
    cancelButton.addActionListener(lReportBugDialogSymAction);
  }

  /**
   * Fills the sender field and the default destination from the configuration.
   */
  private void initEmailPanel() {
    // sender address
    emailTF.setText(Global.configData.getConfigData(ConfigData.EmailSender));
    // admin address
    sendToAddressTF.setText(Global.configData.getConfigData(ConfigData.EmailHelp));
  }

  /**
   * Replaces the title and the wrapping label text; a vetoed text change is ignored, while the new
   * title stays set.
   */
  public void setMessage(String title, String msg) {
    try {
      setTitle(title);
      wrappingLabel1.setText(msg);
    }
    catch (java.beans.PropertyVetoException e) {}

  }

  /**
   * The size is recorded before super.addNotify, because insets are known once the peer exists.
   * The dialog then grows by the insets and each child moves by the left and top insets; with left
   * 4 and top 23, the OK button moves from (117,326) to (121,349). The flag keeps a second
   * addNotify from shifting everything again.
   */
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted) {
      return;
    }
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width,
            getInsets().top + getInsets().bottom + d.height);
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    // Used for addNotify check.
    fComponentsAdjusted = true;
  }

  /**
   * Becomes true after the first inset adjustment and is never reset.
   */
  boolean fComponentsAdjusted = false;

  public String getNotes() {
    return msgTA.getText();
  }

  public void setNotes(String notes) {
    msgTA.setText(notes);
  }

  /**
   * The path is the current directory, the project name and "/notes.txt" joined as plain strings.
   * Every exception is ignored, and if write throws, close is never reached.
   */
  public void saveNotes() {
    try {
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(Global.
          getCurrentDir() + Global.getCurrentProject() + "/notes.txt")));
      out.write(msgTA.getText());
      out.close();
    }
    catch (Exception e) {}
  }

  /**
   * Shows or hides the component depending on the boolean flag b.
   * @param b  if true, show the component; otherwise, hide the component.
   * @see java.awt.Component#isVisible
   */
  public void setVisible(boolean b) {
    // Centers on the parent before showing. With a parent at (0,0) sized 800x600, the 447x357
    // dialog goes to (176,121). If the dialog is larger than the parent, the offsets turn
    // negative.
    if (b) {
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                  bounds.y + (bounds.height - abounds.height) / 2);
    }
    super.setVisible(b);
  }

  symantec.itools.multimedia.ImageViewer imageViewer1 = new symantec.itools.
      multimedia.ImageViewer();
  symantec.itools.awt.WrappingLabel wrappingLabel1 = new symantec.itools.awt.
      WrappingLabel();
  java.awt.Label sendToLabel = new java.awt.Label();
  java.awt.TextField sendToAddressTF = new java.awt.TextField();
  java.awt.Label yourEmailLabel = new java.awt.Label();
  java.awt.TextField emailTF = new java.awt.TextField();
  java.awt.Label carbonMessageLabel = new java.awt.Label();
  java.awt.TextField ccTF = new java.awt.TextField();
  java.awt.Label messageBodyLabel = new java.awt.Label();
  java.awt.Label exampleLabel = new java.awt.Label();
  java.awt.TextArea msgTA = new java.awt.TextArea();
  java.awt.Button okButton = new java.awt.Button();
  java.awt.Button cancelButton = new java.awt.Button();
  java.awt.Checkbox attachPrjCB = new java.awt.Checkbox();

  /**
   * Static, so it holds the dialog it forwards to explicitly and ignores close events from any
   * other window.
   */
  static class SymWindow extends java.awt.event.WindowAdapter {
    private final ReportBugDialog dialog;

    SymWindow(ReportBugDialog adaptee) {
      dialog = adaptee;
    }

    public void windowClosing(java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      if (object == dialog) {
        dialog.Dialog1_WindowClosing(event);
      }
    }
  }

  void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
    setVisible(false);
  }

  /**
   * Inner class so it can compare the event source against this dialog's two buttons.
   */
  class ReportBugDialogSymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == okButton) {
        okButton_ActionPerformed(event);
      }
      else if (object == cancelButton) {
        cancelButton_ActionPerformed(event);
      }
    }
  }

  void okButton_ActionPerformed(java.awt.event.ActionEvent event) {
    okButton_ActionPerformed_Interaction1(event);
  }

  /**
   * The only check is that the sender text contains an "@". If it is missing, a modal notice is
   * shown and nothing is sent.
   */
  void okButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    //check to make sure sender's e-mail address is valid.
    String msg;
    HelpAttentionDialog msgDialog;
    if (emailTF.getText().indexOf("@") == -1) {
      msg = new String("Please give a valid sender Email address!");
      msgDialog = new HelpAttentionDialog(Global.mainFrame, msg, true);
      msgDialog.show();
      return;
    }
    // The progress dialog is shown before the send starts, and every branch that hides it does so
    // after the send.
    Dialog10 dlg = new Dialog10(Global.getMainFrame());
    dlg.pack();
    dlg.show();
    dlg.setVisible(true);
    System.out.println("display the sending dialog.");
    //call the send method.
    if (crash) {
      // Crash mode passes true for the attachment whatever the checkbox holds, since the checkbox
      // is never added in that mode.
      new ReportBug(emailTF.getText(), ccTF.getText(), msgTA.getText(), true, crash);
    }
    else
      new ReportBug(emailTF.getText(), ccTF.getText(), msgTA.getText(), attachPrjCB.getState(), crash);

    // A value of 1 closes both dialogs. -1 or -3 close both and report a delivery failure. -2 or
    // -4 close only the progress dialog, so the form stays open for the address to be corrected.
    // Any other value leaves both dialogs as they are and shows nothing.
    if (Global.sendok == 1) {
      dlg.setVisible(false);
      this.setVisible(false);
    }
    else if ( (Global.sendok == -1) || (Global.sendok == -2) ||
             (Global.sendok == -3) || (Global.sendok == -4)) {
      String msge;
      if ( (Global.sendok == -1) || (Global.sendok == -3)) {
        // The message names the bug.zip location only when an attachment was requested, either by
        // the checkbox or by crash mode.
        if (attachPrjCB.getState() || crash)
          msge = new
              String(
              "The email message could not be delivered.  Please make sure that you are connected to the Internet and your SMTP host is set correctly. Your email attachment was left in .../weps/projects/bugs/bug.zip");
        else
          msge = new
              String(
              "The email message could not be delivered.  Please make sure that you are connected to the Internet and your SMTP host is set correctly.");

        dlg.setVisible(false);
        this.setVisible(false);
      }
      else {
        dlg.setVisible(false);
        if (Global.sendok == -2)
          msge = new String("The sender Email Domain doesn't exist!");
        else
          msge = new String("The destination Email doesn't exist!");
      }

      msgDialog = new HelpAttentionDialog(Global.mainFrame, msge, true);
      msgDialog.show();

    }
  }

  void cancelButton_ActionPerformed(java.awt.event.ActionEvent event) {
    cancelButton_ActionPerformed_Interaction1(event);
  }

  /**
   * Only hides the dialog; the field contents stay for the next showing, and any exception is
   * swallowed.
   */
  void cancelButton_ActionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
      this.setVisible(false);
    }
    catch (Exception e) {}
  }

}
