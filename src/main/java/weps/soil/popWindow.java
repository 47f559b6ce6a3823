package weps.soil;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

/**
 * A class to handle and display Message to user
 */
public class popWindow extends Dialog implements ActionListener,KeyListener {
  String field;
  String range;
  String title;

  protected Button okButton;

  /**
   * Constructs a Message window
   * @param parent   The parent object
   * @param _title   The window title
   * @param _message The text message to be shown
   */
  public popWindow (Frame parent, String _title, String _message){
    // Passing true makes the dialog modal, so showing it blocks input to the parent frame until it
    // is hidden.
    super(parent,true);
    setForeground(Color.white);
    title = _title;
    setLocation(300,300);

    GridBagLayout        gridbag      = new GridBagLayout();
    GridBagConstraints   constraints  = new GridBagConstraints();

    okButton = new Button("OK");
    okButton.setActionCommand("ok");
    okButton.addActionListener(this);
    okButton.addKeyListener(this);

    // The title is shown as a red first line inside the dialog, not as the window title.
    Label messageLabel1 = new Label(title);
    messageLabel1.setForeground(Color.red);

    Label messageLabel2 = new Label(_message);
    messageLabel2.setForeground(Color.black);

    setLayout(gridbag);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    // REMAINDER gives each label a row of its own, one above the other.
    constraints.gridwidth  = GridBagConstraints.REMAINDER;
    constraints.gridheight = 2;
    gridbag.setConstraints(messageLabel1,constraints);

    constraints.gridwidth  = GridBagConstraints.REMAINDER;
    constraints.gridheight = 2;
    gridbag.setConstraints(messageLabel2,constraints);

    add(messageLabel1);
    add(messageLabel2);

    constraints.ipadx    = 0;
    constraints.ipady    = 0;
    constraints.weighty  = 0.0f;
    constraints.weightx  = 0.0f;
    // fill NONE and anchor CENTER carry over from the labels, so the button keeps its natural
    // size, centred in the last row.
    constraints.gridwidth    = 1;
    constraints.gridheight   = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(okButton,constraints);
    add(okButton);

    // pack must follow every add so the dialog is sized to fit the labels and button.
    pack();
  }
/**
 * A method to handle window action
 */
  void popWindow_WindowClosing(WindowEvent event){
      // Hides and then disposes the dialog so its native resources are released.
      setVisible(false);
      dispose();
  }
  /**
   * A method to handle old-style window events
   */
  public boolean handleEvent(Event evtObj) {
    // If the window is being destroyed
      if (evtObj.id == Event.WINDOW_DESTROY) {
        // Hide the dialog
        setVisible(false);
      }
    // Every old-style event is reported as handled, whatever its id.
    return true;
  }
  /**
   * A method to dispose the dialog
   * @param e key pressed
   */
  public void keyPressed(KeyEvent e) {
    int keycode = e.getKeyCode();

    // Only keys that reach the OK button are seen, so Enter closes the dialog only while the
    // button has focus.
    if(keycode == KeyEvent.VK_ENTER){
        dispose();
    }
  }
  /**
   * Not used
   * @param e key typed
   */
  public void keyTyped(KeyEvent e) {

  }
  /**
   * Not used
   * @param e key released
   */
  public void keyReleased(KeyEvent e) {

  }
  /**
   * A method to handle Ok button
   */
  public void actionPerformed(ActionEvent e) {
    Object target = e.getSource();

    if ((target instanceof Button) && (e.getActionCommand() == "ok")) {
      // Hide the dialog
      setVisible(false);
      // Dispose after hiding releases the window; the dialog is not meant to be shown again.
      dispose();
    }
  }

}
