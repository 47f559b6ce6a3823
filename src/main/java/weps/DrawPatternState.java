package weps;

/**
 * Placing a new object: it follows the pointer until a click puts it down, then the canvas goes
 * back to selecting.
 */
class DrawPatternState extends State {

	void stateExit(DrawCanvas owner) {
	}

	void stateEnter(DrawCanvas owner) {
	}

	void restorePrevState(DrawCanvas owner) {
		owner.setState(State.SELECT);
	}
}
