/*
 * Runs a list of external commands for a model run and reports progress to a RunWindow. runWeps
 * executes each command in turn and keeps status up to date: first the command index, then the
 * year number parsed from the process output, and 9999 when it has finished. run deletes any old
 * output.tmp, starts a RunWEPS thread and polls status every 500 ms, passing it to the window.
 * When status reaches 9999, run checks the window's result and the output file, then shows either
 * the results window or a bug report dialog. stop sets stopped and destroys the current process,
 * so the command loop ends.
 */
package weps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RunProgram implements Runnable {

    String commands[];
    String commandPrompt[];
    RunWindow rw;
    int status;
    int totalYears = 1;
    Thread runner;
    volatile Process p;
    // Set by stop, so the worker launches no further command.
    volatile boolean stopped;

    public RunProgram(RunWindow rw, String commands[], String commandPrompt[]) {
    	this.rw = rw;
    	this.commands = commands;
        for (int idx = 0; idx < commands.length; idx++) {
			System.out.println("Commands: " + commands[idx]);
		}
        for (int idx = 0; idx < commandPrompt.length; idx++) {
			System.out.println("CommandPrompt : " + commandPrompt[idx]);
		}
    	this.commandPrompt = commandPrompt;
    }

    /**
     * Valid only after start, because runner is assigned there.
     */
    public boolean isAlive() {
        return runner.isAlive();
    }

    public void start() {
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }

    public void stop() {
        if (runner != null) {
            // Set before the process is destroyed, so the loop in runWeps will not launch the next
            // command.
            stopped = true;
            cancelRun();
            runner.stop();
	    if (p != null) {
		System.out.println("Kill process :" + p);
		p.destroy();
		try {
		    // exitValue throws if the destroyed process has not exited yet; that case is reported
		    // as a failed termination.
		    System.out.println("RunProgram::stop: exitValue: " + p.exitValue());
		} catch (IllegalThreadStateException e) {
		    System.out.println("process terminating failed");
		}
	    }
        }
    }

    public void runWeps() {
            if (commands[0] != null) {
                // Reads the year count as the three characters after "-y". For example, "-y10 "
                // gives "10 " and then 10, and "-y 5x" fails to parse and gives 1.
                int jdx = commands[0].indexOf("-y");
                if (jdx > -1) {
                    String lyrstr = commands[0].substring(jdx + 2, jdx + 5);
                    try {
                        totalYears = Integer.parseInt(lyrstr.trim());
                    } catch (NumberFormatException e) {
                        totalYears = 1;
                    }
                } else
                    totalYears = 1;
            }
            // The progress bar's maximum is the year count, because status later holds year
            // numbers parsed from the output.
            rw.setTotalCommands(totalYears);
            for (int idx = 0; idx < commands.length && !stopped; idx++) {
                System.out.println("runWeps: " + commands[idx]);
                status = idx;
                if (commands[status] != null) {
                    try {
                        // Runtime.exec(String) splits the command on whitespace, so arguments
                        // cannot contain spaces.
                        p = Runtime.getRuntime().exec(commands[status]);
                        // Covers a stop that arrives between the loop check and exec, so that
                        // process ends immediately.
                        if (stopped)
                            p.destroy();
                        InputStream pin = p.getInputStream();
                        InputStream per = p.getErrorStream();
                        byte stdinp[];
                        String outstr = "",
                            tmpstr;

                        boolean extflg = true;
                        String lagstr = "";
                        do {
                            // Reads only what is already buffered, so the loop never blocks on
                            // output while it also polls for exit.
                            while (pin.available() > 0) {
                        		stdinp = new byte[pin.available()];
                                pin.read(stdinp);
                                tmpstr = new String(stdinp);
                                // Adds the previous chunk so that "Year" split across two reads is
                                // still found. For example, "...Ye" followed by "ar 5" gives
                                // "...Year 5".
                                String chkstr = lagstr + tmpstr;
                                lagstr = tmpstr;
                                if (chkstr.indexOf("Year") > -1) {
                                    parseYear(chkstr);
                                }
                            }
                            // The error output is read and dropped, so a full pipe cannot block the
                            // process.
                            per.skip(per.available());
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException j) {
                            }
                            try {
                                // exitValue throws IllegalThreadStateException while the process
                                // is still running, which makes it a non-blocking check for exit.
                                p.exitValue();
                                System.out.println("exit value " + p.exitValue());
                                extflg = false;
                            } catch (IllegalThreadStateException k) {
                                extflg = true;
                            }
                            // read any remaining information before exiting
                            if (pin.available() > 0)
                                extflg = true;
                        } while (extflg);
                        System.out.println("pin.avail " + pin.available() + " per.avail " + per.available());

                    } catch (IOException i) {
                        System.out.println(i);
                    }
                }
            }
        // 9999 is the value run's polling loop waits for to finish the run.
        status = 9999;
        System.out.println("runWeps: completed");
    }

    void cancelRun() {
        p.destroy();
    }

    int getStatus() {
        return status;
    }

    int getTotalYears() {
        return totalYears;
    }


    public void run() {
        // An output.tmp left by an earlier run must not pass for this run's results.
        new File(Global.getCurrentDir() + Global.getCurrentProject() + "/output.tmp").delete();
        new Thread(new RunWEPS(this)).start();

        int totalYears = -1;
        try {
        	while(true) {
                Thread.sleep(500);
                // A status of 0 (the first command, before any year is parsed) is not shown.
                if(status > 0) {
                	if(status == 9999) {
						System.out.println("status=" + status + ",totalYears=" + totalYears);
                		rw.setStatus("Done", commands.length);
						System.out.println("RunProgram: Done");
                		rw.stop();
                		break;
                	} else {
                        // The prompt index is capped at 2, so status values of 2 or more,
                        // including year numbers such as 7, all use commandPrompt[2];
                        // commandPrompt needs at least three entries.
                        rw.setStatus(commandPrompt[status > 2 ? 2 : status], status);
                	}
                }
            }
	    // A FAIL result, set when the user clicks the animation, skips both the output window and
	    // the bug report.
	    if (rw.getResult() == RunWindow.OK) {
                File outputFileF = new File(Global.getCurrentDir() + Global.getCurrentProject() + "/output.tmp");
                new File(Global.getCurrentDir() +
                    Global.getCurrentProject() + "/" + Global.configData.getConfigData(ConfigData.WepsOutputFile));
            System.out.println("RunProgram: run /" + Global.configData.getConfigData(ConfigData.WepsOutputFile));
                // output.tmp counts as a real result only if it exists and is longer than 437
                // bytes; otherwise the bug report dialog is shown.
                if (outputFileF.exists() && (outputFileF.length() > 437)) {
                    System.out.println("Got into .....................................outputFrame....");
                    Global.copyFile(Global.getCurrentDir() + Global.getCurrentProject() + "/output.tmp",
                        Global.getCurrentDir() + Global.getCurrentProject() + "/" +
                        Global.configData.getConfigData(ConfigData.WepsOutputFile));
                    showOutput();
		    // Don't show the report bug dialog for a successful run.
		    return;
                } else {
                    ReportBugDialog rbd = new ReportBugDialog(Global.getMainFrame(), true,
                        true);
                    rbd.setVisible(true);

                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the results window on the current project's output, with its header and summary. */
    static void showOutput() {
                    OutputFrame outputFrame = new OutputFrame(null);
                    outputFrame.setViewInput(true);
		    outputFrame.setTabs(Global.configData.getOutputTabs());
                    RunFileData runFileData = Global.getMainFrame().runFileData;
                    outputFrame.output.setAngle(new Integer(runFileData.
                        getRegionAngle()));
                    outputFrame.setMeasurement(Global.configData.
                        getConfigDataAsInt(ConfigData.MeasurementUnits) == 1);
                    outputFrame.output.readOutputFile();
					outputFrame.setConfigData(Global.configData.getHideGroups());
                    RunFileData rfd = Global.getMainFrame().runFileData;
                    String manageFile = rfd.getManageFile();
                    // Takes the rotation name between the last '/' and the last '.', so
                    // "man/corn.man" gives "corn". The path must contain a '.' after its last '/'.
                    String rotationName = manageFile.substring(manageFile.
                        lastIndexOf('/') + 1, manageFile.lastIndexOf('.'));
                    String endDate = rfd.getEndDate();
                    // Keeps everything from the last space on, including that space, so "a b 30"
                    // gives " 30".
                    String simulationPeriod = endDate.substring(endDate.
                        lastIndexOf(' '));
                    outputFrame.output.setTitle(0,
                        " | |" + rotationName + " " + simulationPeriod +
                        " Year Simulation");
                    outputFrame.show();
    }

    /**
     * Reads the two characters after the last "Year ", or as many as the text holds. For example,
     * "Year 12" gives 12 and "Year 3\n" trims to 3. Unparseable or missing text leaves status
     * unchanged.
     */
    private void parseYear(String chkstr) {
        System.out.println(chkstr);
        int jdx = chkstr.lastIndexOf("Year");
        // Math.min stops the substring from running past the end when "Year" is near the end of
        // the text; jdx is never -1 here, because the caller only passes text that contains
        // "Year".
        String lyrstr = chkstr.substring(Math.min(jdx + 5, chkstr.length()),
            Math.min(jdx + 7, chkstr.length()));
        try {
            status = Integer.parseInt(lyrstr.trim());
        } catch (NumberFormatException e) {
            System.out.println("error parsing " + lyrstr);
        }

    }
}
