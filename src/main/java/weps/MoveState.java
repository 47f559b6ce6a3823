package weps;

/**
 * Drag needs no canvas setup or teardown, so both hooks are empty.
 */
class MoveState extends State 
{
	// Move - do nothing really
	void stateEnter(DrawCanvas canvas) { }
	void stateExit(DrawCanvas canvas) { }
}
