/*
 * Keeps a tiny, invisible frame whose only job is to hide its short help window and dispose itself
 * when it loses focus. setWindow must supply the window before that happens.
 */
package weps.soil;

import java.awt.Frame;

//*****************************************************************************
//** ShortHelpFrame: Controlling frame for ShortHelpWindow.  Closes itself   **
//**                 on FOCUS_LOST.                                          **
//*****************************************************************************
public class ShortHelpFrame
    extends Frame {
  ShortHelpWindow shortHelpWindow;

  public ShortHelpFrame() {
    setLayout(null);
    setSize(10, 10);
    setVisible(false);
    setTitle("ShortHelpFrame");
    SymFocus aSymFocus = new SymFocus();
    addFocusListener(aSymFocus);
  }

  public void setWindow(ShortHelpWindow w) {
    shortHelpWindow = w;
  }

  class SymFocus
      extends java.awt.event.FocusAdapter {
    public void focusLost(java.awt.event.FocusEvent event) {
      Object object = event.getSource();
      if (object == ShortHelpFrame.this) {
        ShortHelpFrame_FocusLost(event);
      }
    }
  }

  void ShortHelpFrame_FocusLost(java.awt.event.FocusEvent event) {
    // Dismiss short help window on FOCUS_LOST.
    ShortHelpFrame_FocusLost_Interaction1(event);
  }

  /**
   * If no window was set, setVisible throws and the catch swallows it, so dispose is skipped as
   * well.
   */
  void ShortHelpFrame_FocusLost_Interaction1(java.awt.event.FocusEvent event) {
    try {
      shortHelpWindow.setVisible(false);
      this.dispose();
    }
    catch (Exception e) {
    }
  }
}
