package weps;

/**
 * Resize State Class
 */
class ResizeState extends State {

  /**
   * Called when this state exits.
   * @see #stateEnter
   */
  void stateExit(DrawCanvas owner) {
    owner.exitResizing();
  }

  /**
   * Called when this state is entered.
   * @see #stateExit
   */
  void stateEnter(DrawCanvas owner) {
    System.out.println("ResizeState::stateEnter");
    // exitResizing runs first, so initialisation starts after any earlier resizing has ended.
    owner.exitResizing();
    if (!owner.initResizing()) {
      System.out.println("Initialize resizing failed! Select a component first.");
    }
  }
}
