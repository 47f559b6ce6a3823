package weps.treecombo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.awt.ImageButton;
import symantec.itools.net.RelativeURL;

/**
 * A class to hold a text field and button combo
 *
 */

public class TComboBox extends Panel{

  Frame fr;
  public TextField textField;

  ImageButton dButton = new ImageButton();
  Panel comboboxpanel;


  public BasicTree tree;
  Window dropDownWindow;
  ComboListener cbl;
  static final byte [] bt = new byte[1];

  static {
    bt[0] = (byte)31;
  }

  /**
 * Constructs a widget (text field and button) that drops down a tree.
*/
  public TComboBox() {
    super();
    GUI();
  }


  /**
  * Constructs a TComboBox
  *
  * @param initTextFieldText Set initial text field value.
  */

  public TComboBox(String initTextFieldText) {
    this();
    textField.setText(initTextFieldText);
  }



/**
 * Set up GUI components on the screen
 */
  void GUI() {
    setLayout(new BorderLayout());
    // The panel has no layout manager, so its children get their position and size only from
    // setBounds below.
    comboboxpanel = new Panel(null);
    comboboxpanel.add(textField = new TextField());
    // The user cannot type here; text changes only through setText.
    textField.setEditable(false);							//setting to not allow for editing
    comboboxpanel.add(dButton);
    
    // If the arrow image cannot be loaded the error is ignored and the button has no image.
    try {
      dButton.setImageURL(RelativeURL.getURL("images/downarrow.gif"));
    } catch (MalformedURLException error) {
    } 
    catch (PropertyVetoException e) {}
    add("Center", comboboxpanel);
	  addCBListeners();
  }


  /**
  * Set the bounds of the entire combobox composite.  First the 
  * panel encompassing the textfield and the button and then the 
  * two components themselves, then validate.
  */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // The button takes a 20-pixel strip on the right; for example a width of 120 gives a 100-pixel
    // text field at x 0 and the button at x 100.
    textField.setBounds(0, 0, width - 20, height );
    dButton.setBounds(width - 20, 0, 20, height);

    validate();
  }


/**
 * A method to add listener to the button
 */
  void addCBListeners() {
	  cbl = new ComboListener(this);
	  dButton.addActionListener(cbl);
	  dButton.addFocusListener(cbl);
	  // Text field focus events reach the listener, which ignores every source except the button
	  // and the tree.
	  textField.addFocusListener(cbl);
  }


/**
 * A method to return the text in the textField
 * @return text text in the textField
 */
  public String getText(){
	  return textField.getText();
  }


  /**
  * Get the full path listed in the dropdown list
  */

  public String getFullPath() {
    // tree must be set before this is called; the result is null when nothing is selected.
    LabelNode selectedNode = (LabelNode)tree.getSelectedNode();
    if (selectedNode == null)
      return (null);
    else
      return (selectedNode.getFullPath());
  }


/**
 * A method to set the text inside the textField
 * @param s   text to go into the textField
 */
   public void setText(String s){
	  textField.setText(s);
  }
  
/**
 * A public method to set the focus on textField.
 */
  public void requestFocus(){
	  // Focus requests on the combo go to the text field.
	  textField.requestFocus();
  }

/**
 * Sets up the tree window's position and size and shows it.
 */
  void dropDownTheTree(){
    int windowheight = 250;
    // The enclosing frame is looked up once and then cached.
    if(fr == null) fr     = getFrame(this);

    int scr = Toolkit.getDefaultToolkit().getScreenSize().height;
// receive the boundaries of the entire composite bean
    Dimension tfd   = textField.getSize();
    Point     tfp   = textField.getLocationOnScreen();

    Dimension btd   = dButton.getSize();
    int leftx = tfp.x;
    int tftopy = tfp.y;
    int tfboty = tftopy + tfd.height;
    // The drop-down is as wide as the text field and the button together.
    int windwidth   = tfd.width + btd.width;

    int topy  = tfboty;

    // A new window is built on every drop-down and killWindow disposes of it.
    dropDownWindow  = new Window(fr);
    ScrollPane sPane  = new ScrollPane();
    dropDownWindow.add(sPane);
    // Adding the tree to the scroll pane removes it from any previous container, since an AWT
    // component has only one parent.
    sPane.add(tree);
    dropDownWindow.pack();

// open above the text field if the window would run off the bottom of the screen
    if (tfboty + windowheight > scr){ topy  = tftopy - windowheight; }

    // For example, with a screen height of 768 and the field spanning y 580 to 600, 600 + 250 >
    // 768, so the window opens at y 330.
    dropDownWindow.setBounds(leftx, topy, windwidth, windowheight);

    // The window is shown first, because a focus request on a component that is not showing fails.
    // The focus listener added next is removed in killWindow, so the tree's loss of focus closes
    // only an open window.
    dropDownWindow.setVisible(true);		                // turns on the window

    tree.addFocusListener(cbl);
    tree.requestFocus();
    // With nothing selected the first root is selected; otherwise the selection stays and its
    // folder is opened, so reopening shows the selected node in its folder.
    LabelNode selectedNode = (LabelNode)tree.getSelectedNode();
    if (selectedNode == null)
      tree.selectNode(tree.getFirstRootNode());
    else if (selectedNode.parent() != null)
      ((LabelNode) selectedNode.parent()).setExpanded(true);
  }

  String currentFullPath = null;



/**
 * Hides and disposes the drop-down tree window, if one is open.
 */
  public void killWindow() {
    // Does nothing when no window is open, so repeated calls are harmless.
    if (dropDownWindow != null){
      dropDownWindow.setVisible(false);
      tree.removeFocusListener(cbl);
      dropDownWindow.dispose();
      // Null marks the drop-down as closed.
      dropDownWindow = null;
    }

  }





/**
 * A method to return the Frame containing a component
 * @param component    the component
 * @return the enclosing Frame, or null if there is none
 */
  static Frame getFrame(Component component) {
    Component c = component;
    // The component itself counts as its own frame; otherwise its parents are walked up until a
    // Frame is found, or null is returned.
    if ((c instanceof Frame)) return (Frame)c;
    while ((c = c.getParent()) != null)
      if ((c instanceof Frame)) return (Frame)c;
    return null;
  }
}
