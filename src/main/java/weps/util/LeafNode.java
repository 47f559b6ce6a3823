/*
 * A named value entry for TreeComboContentProvider, chained to the next entry through the
 * package-visible sibling field.
 */
package weps.util;

public class LeafNode {
  private String _name;
  private String _value;

  Object sibling;

  public LeafNode(String name, String value) {
    _name = name;
    _value = value;
    sibling = null;
  }

  public synchronized String getName() {
    return(_name);
  }

  public synchronized String getValue() {
    return(_value);
  }

  public synchronized void setValue(String value) {
    _value = value;
  }

  public synchronized Object getSibling() {
    return(sibling);
  }
}
