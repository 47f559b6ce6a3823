/*
 * Lets a component handle a help click itself, given coordinates.
 */
package weps.CSHelp;

public interface HelpDelegator {

		public void helpAction(int x, int y);

}
