package weps;

/** Runs the simulation model of a RunProgram on its own thread. */
public class RunWEPS implements Runnable {
	RunProgram rp;

	public RunWEPS(RunProgram rp) {
		this.rp = rp;
	}

	public void run() {
		rp.runWeps();
	}
}
