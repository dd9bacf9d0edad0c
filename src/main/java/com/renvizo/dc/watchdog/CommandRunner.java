package com.renvizo.dc.watchdog;

import com.renvizo.dc.util.LogWriter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs an external command on its own thread and copies its standard output into the log line by
 * line. Exceptions are logged, not rethrown.
 */
public class CommandRunner extends Thread {
    private String ID = null;
    private String processName = null;
    private String[] command = null;
    
    public CommandRunner(String ID, String processName, String[] command) {
        this.ID = ID;
        this.processName = processName;
        this.command = command;
    }

    public void run() {
        try {
          // Arguments are logged only when the command has exactly two elements; otherwise only
          // the process name is logged.
          if(command.length == 2) {
            LogWriter.log.info(ID + " Entering. " + processName + " " + command[0] + " " + command[1]);
          }else {
            LogWriter.log.info(ID + " Entering. " + processName);
          }

          // Make a call to execute the process
          Process process = new ProcessBuilder(command).redirectErrorStream(true).start();

          //while the process is running print its messages to log file
          BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
          String tmp = "";
          // Standard output is read to EOF before waitFor, so the child is not blocked by a full
          // output pipe. Standard error is merged into standard output.
          while((tmp = in.readLine()) != null)
            LogWriter.log.info(tmp);
          in.close();

          //block until process execution is complete
          process.waitFor();

          LogWriter.log.info(ID + " Completed execution. " + processName);

        } catch(Exception e) {
          LogWriter.log.error(ID + " Caught an Exception while starting process --> " + processName, e);
        }
    }
}
