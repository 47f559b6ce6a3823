package weps.treecombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ComboListener implements ActionListener,FocusListener {

  TComboBox cb;
  ActionEvent ae;
  /**
   * Time in milliseconds when the tree last lost focus; 0 when it has never lost focus or has
   * regained it.
   */
  long listLostFocus = 0;

  /**
  * Constructs the listener for the dropdown lists
  *
  * @param ptr The TComboBox this listener was constructed from.
  */

  public ComboListener(TComboBox ptr) {cb = ptr;}

  public void focusGained(FocusEvent e) {
    // Repainting on focus changes keeps the button's look in step with its focus.
    if (e.getSource() == cb.dButton) {
      cb.dButton.repaint();
    }
    if (e.getSource() == cb.tree) { listLostFocus = 0;}
  }

  public void focusLost(FocusEvent e) {
    if (e.getSource() == cb.dButton) cb.dButton.repaint();
    else if (e.getSource() == cb.tree){
      cb.killWindow();    // close the drop-down when the tree loses focus
      // Recorded only after the drop-down has been closed.
      listLostFocus = System.currentTimeMillis();
    }
  }

  public void actionPerformed(ActionEvent e) {
    // The button opens the drop-down and any action from the tree closes it.
    if      (e.getSource() == cb.dButton) { cb.dropDownTheTree(); }
    else if (e.getSource() == cb.tree   ) { cb.killWindow(); }
  }

}
