/*
 * Lets one thread hold access at a time; getAccess waits until returnAccess clears busy.
 */
package weps;

/** Binary semaphore guarding a shared buffer. */
public class Sync {
	private boolean busy = false;

	public synchronized void getAccess() {
		while (busy) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		busy = true;
	}

	public synchronized void returnAccess() {
		busy = false;
		notifyAll();
	}
}
