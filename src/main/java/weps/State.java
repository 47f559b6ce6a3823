package weps;

/**
 * Each state is a single shared static instance, so a state must keep no per-canvas data. The
 * canvas is always passed in as owner.
 */
abstract class State
{
	static final State SELECT = new SelectState();
	static final State DRAWPATTERN = new DrawPatternState();
	static final State MOVE = new MoveState();
	static final State ROTATE = new RotateState();
	static final State RESIZE = new ResizeState();
	static final State INFO = new InfoState();
	static final State OUTPUT = new OutputState();
	
	protected State() {
	}

	// Leave a currently active state.
	abstract void stateExit(DrawCanvas owner);

	// Enter a new state.
	abstract void stateEnter(DrawCanvas owner);
	
	/**
	 * This does nothing by default, and subclasses override it only when needed.
	 */
	void restorePrevState(DrawCanvas owner)
	{
	}
}
