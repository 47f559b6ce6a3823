package weps;

/**
 * Rotate State Class
 */
class RotateState extends State {

  /**
   * Called when this state exits.
   * @see #stateEnter
   */
  void stateExit(DrawCanvas owner) {
    owner.exitRotating();
  }

  /**
   * Called when this state is entered.
   * @see #stateExit
   */
  void stateEnter(DrawCanvas owner) {
    // A failed start is only logged; the state is still entered.
    if (!owner.initRotating()) {
      System.out.println("Initialize rotating failed!");
    }
  }
}
