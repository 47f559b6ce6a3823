package weps.soil;

/** Gets the point clicked in help mode, relative to an origin. */
interface HelpDelegator {
	void helpAction(int x, int originX, int y, int originY);
}
