/*
 * A drop-down combo whose closed state shows a bordered prompt label and whose tree gets its nodes
 * from a TreeComboContentProvider. Categories and leaves added here go straight to that provider,
 * and the combo's value is only the prompt's text.
 */
package weps.util;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.controls.NdTreeCombo;
import COM.neurondata.ui.grids.NdTree;

import java.awt.Color;

public class TreeCombo extends NdTreeCombo {

  NdTree tree;
  NdLabel prompt;
  TreeComboContentProvider contentProvider = new TreeComboContentProvider();

  /**
  * Constructs the combo with the labels dropped down on the screen
  */

  public TreeCombo(String comboPrompt) {
    prompt = new NdLabel(comboPrompt);
    prompt.setBackground(Color.white);

    prompt.setLeftBorderType(1);
    prompt.setLeftBorderColor(Color.black);
    prompt.setTopBorderType(1);
    prompt.setTopBorderColor(Color.black);
    prompt.setRightBorderType(1);
    prompt.setRightBorderColor(Color.gray);
    prompt.setBottomBorderType(1);
    prompt.setBottomBorderColor(Color.gray);

    // setValue repeats this call after changing the text.
    setCurrentControl(prompt);

    tree = getDropDownTree();

    tree.setBlankColor(Color.white);
    tree.setShowColHeaders(false);

    // The provider is set only once; removeAll clears the provider's list but keeps the same
    // provider.
    tree.setTreeContentProvider(contentProvider);
  }

  public void addCategory(String name, String[] leafList, String[] leafValues, boolean expanded) {
    contentProvider.addCategory(name, leafList, leafValues, expanded);
  }

  public void addLeafNode(LeafNode leafNode) {
    contentProvider.addLeafNode(leafNode);
  }

  public void removeAll() {
    contentProvider.removeAll();
  }

  public void setValue(String value) {
    prompt.setText(value);
    setCurrentControl(prompt);
  }

  /**
   * Returns the prompt text, not the value string of any LeafNode.
   */
  public String getValue() {
    return(prompt.getText());
  }

}
