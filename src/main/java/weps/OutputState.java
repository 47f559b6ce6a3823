/*
 * A State whose enter and exit hooks do nothing.
 */
package weps;

class OutputState extends State
{
	void stateEnter(DrawCanvas canvasReference)
	{
	}
	
	void stateExit(DrawCanvas canvasReference)
	{
	}
}
