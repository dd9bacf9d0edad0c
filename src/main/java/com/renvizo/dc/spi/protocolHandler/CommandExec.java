/*
 * Launches operating system commands and hands back their standard output as a Vector of lines, a
 * BufferedReader or a LargeBufferedReader, or their standard error as bytes, while recording the
 * exit status and, on a positive exit status, the error lines. Each run builds a command string
 * with getCommandString and masks credentials through filterPrintString before logging it.
 * Depending on ValidateUtil settings, a run may replay lines from a raw data file instead of
 * starting a process, or copy the lines it reads into such a file. Non-Windows hosts start
 * processes with Runtime.exec, and Windows hosts go through ProcessBuilder via executeProcess. The
 * reader-returning methods keep the process and reader in fields, so close is called afterwards to
 * wait for the process and collect its exit status; main is a command-line harness for each mode.
 */
package com.renvizo.dc.spi.protocolHandler;

import com.renvizo.dc.spi.protocolHandler.local.CommandExecRunner;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.LargeBufferedReader;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Runs OS commands and returns their output as a Vector, a BufferedReader or a byte array. Output can optionally be
 * saved to, or loaded from, raw data files.
 * <p>
 * CommandExec commandExec = new CommandExec(); BufferedReader lines = commandExec.getBufferedReader("lslpp -L");
 */
public class CommandExec {
    /**
     * Exit status of the most recent run, shared by every method of this instance. It starts at -1
     * and is set back to -1 when a run method catches an exception, so getProcessStatus reports
     * whichever run finished last.
     */
    private int m_exitStat = -1;
    /**
     * When true, the reader and byte-stream methods log the command before running it; the Vector
     * methods log it whatever this flag says.
     */
    public static boolean debug = true;
    /**
     * Last command handed to a reader method or to getErrorResultAsByteStream; close uses it to
     * label its exit-status log line.
     */
    private String pCmd = null;
    /**
     * Standard error lines of the last Vector run whose exit status was positive. It is replaced,
     * not cleared, so a run that exits with zero leaves the previous run's lines here.
     */
    private Vector errOutput = null;
    /**
     * Extra variables supplied at construction; null means child processes get no merged
     * environment and inherit the JVM's.
     */
    private HashMap<String, String> addEnvVars = null;
    /**
     * Raw data settings taken from the constructor map; an empty map unless the constructor
     * extracts some. It is passed to CommandExecParameterHelper whenever a raw data file path is
     * built.
     */
    private Map<String, String> rawDataParams = new HashMap<String, String>();

    public CommandExec() {
        super();
    }

    /**
     * Supports passing in environment variables.
     *
     * @param addEnvVars environment variables to add to the process environment
     */
    public CommandExec(HashMap<String, String> addEnvVars) {
        super();
        // A null map leaves both addEnvVars and rawDataParams at their defaults.
        if (addEnvVars == null) {
            return;
        }

        // Raw data parameters come from the same map as the environment variables, so one map
        // configures both the child environment and the raw data file locations.
        rawDataParams = CommandExecParameterHelper.extractRawDataParameters(addEnvVars);

        this.addEnvVars = addEnvVars;
    }


    /**
     * Passes the whole string as one command line (noArgs true), so on non-Windows hosts
     * Runtime.exec splits it on whitespace and quoted arguments containing spaces are not kept
     * together.
     */
    public synchronized Vector getResult(String cmd) {
        String[] cmds = {cmd};
        return getResult(cmds, true);
    }


    /**
     * Runs cmd, but the result lines come from the raw data file named by rawdataFileNameStr
     * rather than from standard output.
     */
    public synchronized Vector getResult(String cmd, String rawdataFileNameStr) {
        String[] cmds = {cmd};
        return getResult(cmds, true, rawdataFileNameStr);
    }


    /**
     * Each array element is passed as a separate argument, so an element may contain spaces.
     */
    public synchronized Vector getResult(String[] cmd) {
        return getResult(cmd, false);
    }

    /**
     * This method merges the entire environment (except what is already specified in addEnvVars) with the ones specified
     * in addEnvVars.
     */
    private String[] getMergedRuntimeEnv() {
        // Returning null makes Runtime.exec and executeProcessBuilder fall back to the inherited
        // environment.
        if (addEnvVars == null) {
            return null;
        }

        // Entries are NAME=value strings, the supplied variables first and then the inherited
        // ones.
        ArrayList<String> envArrayList = new ArrayList<String>();
        String key;

        // Add the new environment variables.
        for (Iterator<String> itAdd = addEnvVars.keySet().iterator(); itAdd.hasNext(); ) {
            key = itAdd.next();
            envArrayList.add(key + "=" + addEnvVars.get(key));
        }

        // Add the existing environment variables.
        Map<String, String> envMap = System.getenv();
        // Inherited variables already present in addEnvVars are skipped, so the supplied value
        // wins; for example, addEnvVars {LANG=C} with a JVM LANG=en_US yields only LANG=C.
        for (Iterator<String> it = envMap.keySet().iterator(); it.hasNext(); ) {
            key = it.next();

            // Already entered, skip it!
            if (addEnvVars.containsKey(key)) {
                continue;
            }

            envArrayList.add(key + "=" + envMap.get(key));
        }

        return envArrayList.toArray(new String[1]);
    }

    /**
     * Opens a file that receives a copy of the command's output. The path is derived by
     * getRawDataFileName from the masked command string. Returns null when ValidateUtil.validate
     * is not exactly 2 or when the file cannot be created, and callers then just skip writing.
     * FileWriter truncates any existing file of that name.
     */
    public PrintWriter getRawDataFileWriter(String cmdStr) {
        String rawdataFileName = null;
        PrintWriter rawDataWriter = null;

        LogWriter.log.info("The Validate Level: " + ValidateUtil.validate);

        try {
            // Only level 2 records output; replay is governed separately by rawdataLoadingEnabled,
            // so recording and replaying are switched independently.
            if (ValidateUtil.validate != 2) {
                return null;
            }

            // Get the filename
            rawdataFileName = getRawDataFileName(cmdStr);

            FileWriter writer = new FileWriter(rawdataFileName);
            rawDataWriter = new PrintWriter(writer);
            LogWriter.log.info("RAWFILE: " + rawdataFileName);
            return rawDataWriter;
        } catch (Exception e) {
            LogWriter.log.error("Unable to save response to file." + rawdataFileName);
            System.out.println("ERROR: Unable to create rawdata file " + rawdataFileName);

            // Do not throw an error if you can't create the file.
            return null;
        }
    }

    /**
     * Returns a reader over stored output, or null when replay is off or the file cannot be
     * opened. With isRawDatafileNamePassed true, cmdStr is treated as a file name resolved by
     * buildFileAbsolutePath; otherwise it is a command string mapped to its recorded file by
     * getRawDataFileName.
     */
    public BufferedReader getRawDataFileReader(String cmdStr, boolean isRawDatafileNamePassed) {
        BufferedReader rawDataReader = null;
        String rawdataFileName = null;

        try {

            // A passed file name is read even when loading is disabled; only a command-string
            // lookup needs rawdataLoadingEnabled.
            if (!ValidateUtil.rawdataLoadingEnabled() && !isRawDatafileNamePassed) {
                return null;
            }

            // Get the filename
            if (isRawDatafileNamePassed)
                rawdataFileName = CommandExecParameterHelper.buildFileAbsolutePath(cmdStr,
                        rawDataParams);
            else
                rawdataFileName = getRawDataFileName(cmdStr);

            // A missing file throws FileNotFoundException, which is caught below and reported as
            // null, so callers fall back to running the command.
            FileReader reader = new FileReader(rawdataFileName);
            rawDataReader = new BufferedReader(reader);
            LogWriter.log.info("RAWFILE: " + rawdataFileName);
            return rawDataReader;
        } catch (Exception e) {
            LogWriter.log.error("Unable to read rawdata file for command string:" + filterPrintString(cmdStr)
                    + " and rawdata file name: " + rawdataFileName);

            // Do not throw an error if you can't read the file.
            return null;
        }

    }

    /**
     * Shared worker for the Vector-returning getResult overloads. Returns the lines of standard
     * output, an empty Vector when no command is given, or null after any exception. Lines come
     * from a recorded raw data file when one can be read, otherwise from a new process whose
     * standard error is drained on a StreamGobbler thread while this thread reads standard output.
     */
    private synchronized Vector getResult(String[] cmd, boolean noArgs) {
        // An empty or null command returns before m_exitStat is touched.
        if (cmd == null || cmd.length == 0) {
            LogWriter.log.error("No command to execute.");
            return new Vector();
        }

        Vector aoVect = new Vector();
        PrintWriter rawDataWriter = null;

        Runtime run = null;

        Process pro = null;
        Stopwatch timer = new Stopwatch();
        String cmdStr = null;
        try {
            // With noArgs the string is cmd[0] as given; otherwise every element is quoted. This
            // string is also the key for the raw data files.
            cmdStr = getCommandString(cmd, noArgs);

            // Opened before execution so each line read below can be copied as it arrives.
            rawDataWriter = getRawDataFileWriter(cmdStr);

            // If logging itself throws, the message goes to the console and the command still
            // runs.
            try {
                LogWriter.log.info("Executing Command: " + filterPrintString(cmdStr));
            } catch (Exception e) {
                System.out.println("Executing Command: " + filterPrintString(cmdStr));
            }

            BufferedReader in = null;

            pro = null;

            StreamGobbler errGobbler = null;
            in = getRawDataFileReader(cmdStr, false);

            // A null reader means no recorded output was found, so a real process is started.
            if (in == null) {
                // On Windows a single string is split by CommandExecRunner.getQuoteCmdArray and
                // run through ProcessBuilder, so quoted paths containing spaces stay one argument.
                if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                    run = Runtime.getRuntime();
                    LogWriter.log.info(" Command which is being executed : " + filterPrintString(cmd[0]));
                    if (noArgs) {
                        pro = run.exec(cmd[0], getMergedRuntimeEnv());
                    } else {
                        pro = run.exec(cmd, getMergedRuntimeEnv());
                    }
                } else {
                    pro = executeProcess(cmd, getMergedRuntimeEnv());
                }

                // Standard error is drained concurrently; a process that fills an unread error
                // pipe blocks, and the readLine loop below would then never reach end of stream.
                errGobbler = new StreamGobbler(pro.getErrorStream());
                errGobbler.start();
                in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            }
            String tmp = "";
            // Reads to end of stream, which for a process means it has closed its standard output.
            while ((tmp = in.readLine()) != null) {
                // At validate level 2 or above every raw line is also written to the log.
                if (ValidateUtil.validate >= 2) {
                    LogWriter.log.info("RAW: " + tmp);
                }

                if (rawDataWriter != null)
                    rawDataWriter.println(tmp);

                aoVect.addElement(tmp);
            }
            in.close();
            // pro stays null when the lines came from a raw data file, so no exit status is
            // recorded and m_exitStat keeps its previous value.
            if (pro != null) {
                // waitFor runs only after standard output is exhausted, and exitValue may be read
                // once waitFor has returned.
                pro.waitFor();
                m_exitStat = pro.exitValue();


                try {
                    LogWriter.log.info("Command Completed: " + filterPrintString(cmdStr) + " . Exit Value --> "
                            + m_exitStat + " . Time taken: " + timer.stop());

                    // Joining ensures errGobbler.data is complete before it is copied.
                    errGobbler.join();
                    // Error lines are kept only for a positive exit code; zero or a negative code
                    // leaves errOutput from an earlier run.
                    if (m_exitStat > 0) {
                        errOutput = new Vector();
                        if (errGobbler.data != null) {
                            for (String eData : errGobbler.data) {
                                LogWriter.log.warn("ERR RAW: " + eData);
                                errOutput.add(eData);
                            }
                        }
                    }

                } catch (Exception e) {
                    System.out.println("The Command exit value --> " + m_exitStat);
                } finally {
                    // Closing flushes the copied lines to the raw data file; a failure to close is
                    // ignored.
                    if (rawDataWriter != null) {
                        try {
                            rawDataWriter.close();
                        } catch (Exception e1) {
                        }
                    }
                }

                // Called after the process has exited, to release the process and its streams.
                pro.destroy();

            }

        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
                System.out.println("Exception Got : " + exp);
            }
            // Any failure, including a failed exec, reports -1 and null, which callers can tell
            // apart from an empty result.
            m_exitStat = -1;
            return null;
        }

        timer = null;

        return aoVect;
    }


    /**
     * Like getResult(String), but standard output and standard error are both read on
     * StreamGobbler threads.
     */
    public synchronized Vector getResultWithGobbler(String cmd) {
        String[] cmds = {cmd};
        return getResultWithGobbler(cmds, true);
    }


    /**
     * Each array element is passed as a separate argument.
     */
    public synchronized Vector getResultWithGobbler(String[] cmd) {
        return getResultWithGobbler(cmd, false);
    }

    /**
     * Runs the command but does not use its standard output. After the process exits, the result
     * lines come from the raw data file named by rawdataFileNameStr, or by cmdStr when that is
     * null. If that file is missing, the result is an empty Vector while the exit status is still
     * recorded.
     */
    public synchronized Vector getResult(String[] cmd, boolean noArgs, String rawdataFileNameStr) {
        // An empty or null command returns before m_exitStat is touched.
        if (cmd == null || cmd.length == 0) {
            LogWriter.log.error("No command to execute.");
            return new Vector();
        }

        Vector aoVect = new Vector();

        Runtime run = null;

        Process pro = null;
        Stopwatch timer = new Stopwatch();
        String cmdStr = null;
        try {
            // cmdStr is the default raw data file key when rawdataFileNameStr is null.
            cmdStr = getCommandString(cmd, noArgs);


            try {
                LogWriter.log.info("Executing Command: " + filterPrintString(cmdStr));
            } catch (Exception e) {
                System.out.println("Executing Command: " + filterPrintString(cmdStr));
            }

            BufferedReader in = null;

            pro = null;

            in = null;

            // When loading is enabled and the file exists, its lines are the result and the
            // command is never run.
            if (ValidateUtil.rawdataLoadingEnabled()) {
                in = getRawDataFileReader(rawdataFileNameStr == null ? cmdStr : rawdataFileNameStr, true);
            }

            if (in != null) {
                String tmp = "";
                while ((tmp = in.readLine()) != null) {
                    if (ValidateUtil.validate >= 2) {
                        LogWriter.log.info("RAW: " + tmp);
                    }


                    aoVect.addElement(tmp);
                }
                in.close();
            } else {
                // Only this branch assigns pro, so the block below runs only after a real launch.
                if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                    run = Runtime.getRuntime();
                    if (noArgs) {
                        pro = run.exec(cmd[0], getMergedRuntimeEnv());
                    } else {
                        pro = run.exec(cmd, getMergedRuntimeEnv());
                    }
                } else {
                    pro = executeProcess(cmd, getMergedRuntimeEnv());
                }
            }

            if (pro != null) {
                // Both streams are drained and their lines discarded except for the error lines
                // kept below; the result is the file the command is expected to write.
                StreamGobbler outGobbler = new StreamGobbler(pro.getInputStream());
                StreamGobbler errGobbler = new StreamGobbler(pro.getErrorStream());
                outGobbler.start();
                errGobbler.start();
                // Order matters: the process must exit and both gobblers must finish before the
                // file it wrote is opened.
                pro.waitFor();
                outGobbler.join();
                errGobbler.join();

                in = getRawDataFileReader(rawdataFileNameStr == null ? cmdStr : rawdataFileNameStr, true);

                if (in != null) {
                    String tmp = "";
                    while ((tmp = in.readLine()) != null) {
                        if (ValidateUtil.validate >= 2) {
                            LogWriter.log.info("RAW: " + tmp);
                        }


                        aoVect.addElement(tmp);
                    }
                    in.close();
                }

                // exitValue is read only after waitFor has returned.
                m_exitStat = pro.exitValue();


                try {
                    LogWriter.log.info("Command Completed: " + filterPrintString(cmdStr) + " . Exit Value --> "
                            + m_exitStat + " . Time taken: " + timer.stop());

                    // Error lines are kept only for a positive exit code.
                    if (m_exitStat > 0) {
                        errOutput = new Vector();
                        if (errGobbler.data != null) {
                            for (String eData : errGobbler.data) {
                                LogWriter.log.warn("ERR RAW: " + eData);
                                errOutput.add(eData);
                            }
                        }
                    }

                } catch (Exception e) {
                    System.out.println("The Command exit value --> " + m_exitStat);
                }

                // Releases the process after it has exited.
                pro.destroy();

            }

        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
                System.out.println("Exception Got : " + exp);
            }
            // Any failure reports -1 and null.
            m_exitStat = -1;
            return null;
        }

        timer = null;

        return aoVect;
    }

    /**
     * Runs the command and consumes standard out and standard err on separate threads.
     *
     * @param cmd      command to run.
     * @param noArgs   don't pass-in arguments
     * @return list of data.
     */
    private synchronized Vector getResultWithGobbler(String[] cmd, boolean noArgs) {
        // An empty or null command returns before m_exitStat is touched.
        if (cmd == null || cmd.length == 0) {
            LogWriter.log.error("No command to execute.");
            return new Vector();
        }

        Vector<String> aoVect = new Vector<String>();
        PrintWriter rawDataWriter = null;

        Runtime run = null;

        Process pro = null;
        Stopwatch timer = new Stopwatch();
        String cmdStr = null;
        try {
            cmdStr = getCommandString(cmd, noArgs);

            // Returns null unless validate is exactly 2, so lines are copied only at that level.
            rawDataWriter = getRawDataFileWriter(cmdStr);

            try {
                LogWriter.log.info("Executing Command: " + filterPrintString(cmdStr));
            } catch (Exception e) {
                System.out.println("Executing Command: " + filterPrintString(cmdStr));
            }

            // Left null when no recorded output exists, and pro is then set below.
            BufferedReader in;

            in = getRawDataFileReader(cmdStr, false);

            // A null reader means no recorded output, so a real process is started.
            if (in == null) {
                if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                    run = Runtime.getRuntime();
                    LogWriter.log.info("Command which is being executed : " + filterPrintString(cmd[0]));
                    if (noArgs) {
                        pro = run.exec(cmd[0], getMergedRuntimeEnv());
                    } else {
                        pro = run.exec(cmd, getMergedRuntimeEnv());
                    }
                } else {
                    pro = executeProcess(cmd, getMergedRuntimeEnv());
                }
            }

            // A launched process is read through its gobblers; otherwise the else branch replays
            // the raw data reader.
            if (pro != null) {
                try {
                    StreamGobbler outputGobbler = new StreamGobbler(pro.getInputStream());
                    StreamGobbler errorGobbler = new StreamGobbler(pro.getErrorStream());
                    outputGobbler.start();
                    errorGobbler.start();

                    // Waiting before joining cannot stall here, because both streams are already
                    // being drained by their own threads.
                    pro.waitFor();
                    LogWriter.log.debug("Process waitfor completed, checking the exit value.");
                    m_exitStat = pro.exitValue();

                    LogWriter.log.info("Command Completed: " + filterPrintString(cmdStr) + " . Exit Value --> "
                            + m_exitStat + " . Time taken: " + timer.stop());

                    // join makes each gobbler's data list final before it is used.
                    outputGobbler.join();
                    errorGobbler.join();

                    // data stays null when a stream produced no line, so empty output leaves
                    // aoVect empty.
                    if (outputGobbler.data != null) {
                        LogWriter.log.debug("Completed reading data from stream.");

                        // Lines are copied to the raw data file only inside this level check; a
                        // writer exists only at level 2, which passes it.
                        if (ValidateUtil.validate >= 2) {
                            for (String oData : outputGobbler.data) {
                                LogWriter.log.info("RAW: " + oData);

                                if (rawDataWriter != null)
                                    rawDataWriter.println(oData);
                            }
                        }

                        aoVect.addAll(outputGobbler.data);
                    }

                    // Error lines are kept only for a positive exit code.
                    if (m_exitStat > 0) {
                        LogWriter.log.debug("Exit status is not 0.");
                        errOutput = new Vector<String>();
                        if (errorGobbler.data != null) {
                            for (String eData : errorGobbler.data) {
                                LogWriter.log.warn("ERR RAW: " + eData);
                            }

                            errOutput.addAll(errorGobbler.data);
                        }
                    }

                    // All three pipes are closed before destroy; an IOException here is logged and
                    // does not change the result.
                    try {
                        pro.getErrorStream().close();
                        pro.getOutputStream().close();
                        pro.getInputStream().close();
                        pro.destroy();
                    } catch (IOException e) {
                        LogWriter.log.warn("Caught an exception while closing streams." + e);
                    }
                } catch (Exception ex) {
                    m_exitStat = -1;
                    LogWriter.log.error("Exception during Runtime.exec streams: " + ex.getMessage());
                } finally {
                    if (rawDataWriter != null) {
                        try {
                            rawDataWriter.close();
                        } catch (Exception e1) {
                        }
                    }
                }
            } else {
                String tmp;
                // Replay path: the recorded file's lines become the result and no exit status is
                // recorded.
                while ((tmp = in.readLine()) != null) {
                    if (ValidateUtil.validate >= 2) {
                        LogWriter.log.info("RAW: " + tmp);
                    }
                    aoVect.addElement(tmp);
                }
                in.close();
            }

        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
                System.out.println("Exception Got : " + exp);
            }
            m_exitStat = -1;
            return null;
        }

        timer = null;

        return aoVect;
    }

    /**
     * StreamGobbler class that leverages a different thread to consume standard out and standard err when
     * streaming data from native process.
     */
    class StreamGobbler extends Thread {
        InputStream is;

        /**
         * Created on the first line, so null means the stream ended without a single line.
         */
        List<String> data = null;

        StreamGobbler(InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            try {
                LogWriter.log.debug("Going to gobble the stream.");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                // Stops at end of stream, when the process closes that pipe; an IOException ends
                // reading with whatever was collected so far.
                while ((line = br.readLine()) != null) {
                    if (data == null) {
                        data = new ArrayList<String>();
                    }
                    data.add(line);
                }

            } catch (IOException ioe) {
                LogWriter.log.error("Exception : " + ioe);
            }
        }
    }

    /**
     * Builds the string used for logging and for raw data file names. With noArgs it is cmd[0]
     * unchanged; otherwise each element is wrapped in double quotes and followed by a space, so
     * {"ls", "-l"} becomes "ls" "-l" with a trailing space.
     */
    private String getCommandString(String[] cmd, boolean noArgs) {
        String cmdStr = null;
        if (!noArgs) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cmd.length; i++) {
                sb.append("\"" + cmd[i] + "\" ");
            }

            cmdStr = sb.toString();
        } else {
            cmdStr = cmd[0];
        }

        return cmdStr;
    }

    /**
     * Runs cmd and returns its standard error, not its standard output, as bytes in the platform
     * default charset, with a newline after each line. Standard output is drained on a
     * StreamGobbler so the process cannot block on it. Replay from a raw data file is tried first,
     * and the constructor's environment variables are not applied. Returns null on any exception
     * and also when the collected text is at most one character.
     */
    public synchronized byte[] getErrorResultAsByteStream(String cmd) {

        // Recorded so close can label its log line.
        pCmd = cmd;

        Runtime run = Runtime.getRuntime();

        String result = "";
        StringBuffer tmpStrBuf = new StringBuffer();

        try {
            if (debug) {
                try {
                    LogWriter.log.info("Executing Command: " + filterPrintString(cmd));
                } catch (Exception e) {
                }
            }

            BufferedReader in = null;
            Process pro = null;

            in = getRawDataFileReader(cmd, false);

            if (in == null) {
                if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                    // Runtime.exec with a single string splits it on whitespace.
                    pro = run.exec(cmd);
                } else {
                    pro = executeProcess(cmd, null);
                }

                new StreamGobbler(pro.getInputStream()).start();
                in = new BufferedReader(new InputStreamReader(pro.getErrorStream()));
            }
            String tmp = "";
            while ((tmp = in.readLine()) != null) {
                if (ValidateUtil.validate >= 2) {
                    LogWriter.log.info("RAW: " + tmp);
                }
                tmpStrBuf.append(tmp);
                tmpStrBuf.append("\n");
            }
            in.close();
            // pro is null when the text came from a raw data file, so the exit status is left
            // unchanged.
            if (pro != null) {
                pro.waitFor();
                m_exitStat = pro.exitValue();

                try {
                    LogWriter.log.info("Command Completed: " + filterPrintString(cmd) + " . Exit Value --> "
                            + m_exitStat);
                } catch (Exception e) {
                }

                pro.destroy();
            }
        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
            }
            m_exitStat = -1;
            return null;
        }

        result = tmpStrBuf.toString();

        // A single empty error line gives "\n", length 1, so the method returns null, the same as
        // for no output at all.
        if (result.length() > 1) {
            return result.getBytes();
        } else {
            return null;
        }
    }

    /**
     * Reader and process of the last reader-style call, kept so close can later close the reader
     * and wait for the process. A new call overwrites them, so each reader is closed before the
     * next one is requested.
     */
    private LargeBufferedReader largeIn = null;
    private BufferedReader in = null;
    private Process pro = null;

    /**
     * When test data is switched on for LOCALHOST, returns canned output from TestCmdManager
     * instead of running cmd.
     */
    public synchronized BufferedReader getBufferedReaderFromLocal(String cmd) {
        BufferedReader reader = null;
        if (TestCmdManager.getInstance().isTestDataFlagOn("LOCALHOST")) {
            reader = TestCmdManager.getInstance().getCommandReader("LOCALHOST", 99, cmd);
        } else {
            reader = getBufferedReader(cmd);
        }
        return reader;
    }

    /**
     * A null server defaults to LOCALHOST; the choice of canned output depends on
     * rawdataLoadingEnabled for vendorId rather than on TestCmdManager's flag.
     */
    public synchronized BufferedReader getBufferedReaderFromLocal(String cmd, String server, int vendorId) {
        BufferedReader reader = null;
        if (server == null)
            server = "LOCALHOST";

        if (ValidateUtil.rawdataLoadingEnabled(vendorId)) {
            reader = TestCmdManager.getInstance().getCommandReader(server, 99, cmd, vendorId);
        } else {
            reader = getBufferedReader(cmd);
        }
        return reader;
    }

    /**
     * Passes the whole string as one command line (noArgs true).
     */
    public synchronized BufferedReader getBufferedReader(String cmd) {
        String[] cmds = {cmd};
        return getBufferedReader(cmds, true);
    }

    /**
     * maxSize is handed unchanged to LargeBufferedReader.
     */
    public synchronized LargeBufferedReader getLargeBufferedReader(String cmd, int maxSize) {
        String[] cmds = {cmd};
        return getLargeBufferedReader(cmds, true, maxSize);
    }

    /**
     * Each array element is passed as a separate argument.
     */
    public synchronized BufferedReader getBufferedReader(String[] cmds) {
        return getBufferedReader(cmds, false);
    }

    /**
     * Starts the command and returns a reader over its live standard output, leaving the process
     * running; the caller reads it and then calls close to collect the exit status. Standard error
     * is drained on a StreamGobbler. On any exception it returns null and sets the status to -1.
     */
    private synchronized BufferedReader getBufferedReader(String[] cmds, boolean noArgs) {

        // cmd is a space-joined form kept only in pCmd for close's log message; the quoted cmdStr
        // below is what is logged and used for the raw data lookup.
        String cmd;
        if (!noArgs) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cmds.length; i++) {
                if (i != 0) {
                    sb.append(" ");
                }
                sb.append(cmds[i]);
            }
            cmd = sb.toString();
            pCmd = cmd;
        } else {
            cmd = cmds[0];
            pCmd = cmds[0];
        }

        try {
            String cmdStr = getCommandString(cmds, noArgs);

            if (debug) {
                try {
                    LogWriter.log.info("Executing Command: " + filterPrintString(cmdStr));
                } catch (Exception e) {
                    System.out.println("Executing Command: " + filterPrintString(cmdStr));
                }
            }

            in = getRawDataFileReader(cmdStr, false);


            // With no recorded output a process is started and kept in the pro field for close.
            if (in == null) {
                if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                    Runtime run = Runtime.getRuntime();
                    if (noArgs)
                        pro = run.exec(cmds[0], getMergedRuntimeEnv());
                    else
                        pro = run.exec(cmds, getMergedRuntimeEnv());
                } else {
                    pro = executeProcess(cmds, getMergedRuntimeEnv());
                }

                // The error gobbler is started but not joined, since the returned reader is
                // consumed after this method returns.
                new StreamGobbler(pro.getErrorStream()).start();
                in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            }
        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
                System.out.println("Exception Got : " + exp);
            }
            m_exitStat = -1;
            return null;
        }

        return in;
    }


    /**
     * To remove username and password from log files
     */
    public static String filterPrintString(String cmd) {
        // null gives an empty string, so a log message built from it never fails.
        if (cmd == null) {
            return "";
        }

        // Splitting is on single spaces. The token after -User, -u, -Password, -p or -passwd (any
        // case, quoted as getCommandString quotes each argument or not) is masked, as is the value
        // after PASSWORD=. For example, "tool -u admin -p x" becomes "tool -u ****** -p ****** ".
        String[] tokens = cmd.split(" ");
        boolean maskNextToken = false;

        StringBuffer newCmd = new StringBuffer();
        try {
            for (int i = 0; i < tokens.length; i++) {
                // Quotes are stripped only for the comparison; the appended token keeps them.
                String token = tokens[i].replace("\"", "");
                // The flag masks exactly one following token and is then cleared.
                if (maskNextToken) {
                    newCmd.append("****** ");
                    maskNextToken = false;
                } else if (token.equalsIgnoreCase("-User") || token.equalsIgnoreCase("-u")) {
                    maskNextToken = true;
                    newCmd.append(tokens[i]).append(" ");
                } else if (token.equalsIgnoreCase("-Password") || token.equalsIgnoreCase("-p")) {
                    maskNextToken = true;
                    newCmd.append(tokens[i]).append(" ");
                } else if (token.equalsIgnoreCase("-passwd")) {
                    maskNextToken = true;
                    newCmd.append(tokens[i]).append(" ");
                } else if (token.toUpperCase().startsWith("PASSWORD=")) {
                    newCmd.append(tokens[i].split("=")[0]).append("=**** ");
                } else {
                    newCmd.append(tokens[i]).append(" ");
                }

            }
        } catch (Exception e) {
            // A failure is logged and the text masked up to that point is returned.
            LogWriter.log.info("filterPrintString: " + e.getMessage());
        }

        // Every appended token is followed by one space, so a non-empty result ends with a space.
        return newCmd.toString();

    }


    /**
     * Like getBufferedReader, but it always starts a process, with no raw data replay and with the
     * inherited environment, and wraps standard output in a LargeBufferedReader bounded by
     * maxSize. The observer attached to it receives the writer from getRawDataFileWriter, which is
     * null unless validate is 2.
     */
    private synchronized LargeBufferedReader getLargeBufferedReader(String[] cmds, boolean noArgs,
                                                                    int maxSize) {
        String cmd;
        if (!noArgs) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cmds.length; i++) {
                if (i != 0) {
                    sb.append(" ");
                }
                sb.append(cmds[i]);
            }
            cmd = sb.toString();
            pCmd = cmd;
        } else {
            cmd = cmds[0];
            pCmd = cmds[0];
        }

        try {

            String cmdStr = getCommandString(cmds, noArgs);
            if (debug) {
                try {
                    LogWriter.log.info("Executing Command: " + filterPrintString(cmdStr));
                } catch (Exception e) {
                    System.out.println("Executing Command: " + filterPrintString(cmdStr));
                }
            }

            if (OperatingSystem.OS != OperatingSystem.WINDOWS) {
                Runtime run = Runtime.getRuntime();
                if (noArgs)
                    pro = run.exec(cmds[0]);
                else
                    pro = run.exec(cmds);
            } else {
                pro = executeProcess(cmds, null);
            }

            new StreamGobbler(pro.getErrorStream()).start();
            largeIn = new LargeBufferedReader(new InputStreamReader(pro.getInputStream()), maxSize);
            // The raw data writer is opened only now, after the process has started.
            largeIn.addObserver(new PrintWriterEmittingObserver(getRawDataFileWriter(cmdStr)));

        } catch (Exception exp) {
            try {
                LogWriter.log.error("Exception Got : ", exp);
            } catch (Exception e) {
                System.out.println("Exception Got : " + exp);
            }
            m_exitStat = -1;
            return null;
        }

        return largeIn;
    }

    /**
     * Finishes a reader-style call: closes the stored reader, then, if a process was started,
     * waits for it and records its exit value. A failure while closing the reader is printed with
     * the current status and does not stop the wait.
     */
    public void close() throws Exception {

        try {

            if (in != null) {
                in.close();
            }

        } catch (Exception e) {
            System.out.println("The Command exit value --> " + m_exitStat);
        }

        // pro is null when no reader-style call has started a process, and then only the reader is
        // closed.
        if (pro == null)
            return;

        // waitFor blocks until the process ends, and exitValue is read after it.
        pro.waitFor();
        m_exitStat = pro.exitValue();
        try {
            LogWriter.log.info("Command Completed: " + filterPrintString(pCmd) + " . Exit Value --> " + m_exitStat);
        } catch (Exception e) {
            System.out.println("The Command exit value --> " + m_exitStat);
        }
    }

    /**
     * Same value as getM_exitStat.
     */
    public int getProcessStatus() {
        return m_exitStat;
    }

    /**
     * Starts cmds through ProcessBuilder, whose environment starts as a copy of the JVM's, and
     * copies each NAME=value entry of envp into it. The '=' search starts at index 1, so a name
     * may begin with '='; entries without '=' are skipped, and "A=b=c" sets A to "b=c".
     */
    private Process executeProcessBuilder(String[] cmds, String[] envp) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(Arrays.asList(cmds));
        Map<String, String> builderenv = builder.environment();
        if (envp != null) {
            for (String envstring : envp) {
                int eqlsign = envstring.indexOf('=', 1);
                if (eqlsign != -1) {
                    builderenv.put(envstring.substring(0, eqlsign),
                            envstring.substring(eqlsign + 1));
                }
            }
        }

        return builder.start();
    }

    /**
     * Splits a single command string with CommandExecRunner.getQuoteCmdArray and logs the masked
     * array before starting it.
     */
    private Process executeProcess(String cmd, String[] envp) throws IOException {
        String[] parsedCmds = CommandExecRunner.getQuoteCmdArray(cmd);
        LogWriter.log.info("Executing Command Array: "
                + filterPrintString(CommandExecRunner.getStringCommandArray(parsedCmds)));
        return executeProcessBuilder(parsedCmds, envp);
    }

    /**
     * More than one element is run as given; a single element is treated as a whole command line
     * and split.
     */
    private Process executeProcess(String[] cmds, String[] envp) throws IOException {
        if (cmds.length > 1)
            return executeProcessBuilder(cmds, envp);
        else
            return executeProcess(cmds[0], envp);
    }

    /**
     * Reads every line of is into a list and closes both the reader and the stream, even when
     * reading fails.
     */
    public static List<String> readListFromStream(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        List<String> data = new ArrayList<String>();
        try {
            while ((line = reader.readLine()) != null) {
                data.add(line);
            }
            return data;
        } finally {
            if (reader != null)
                reader.close();
            if (is != null)
                is.close();
        }
    }

    /**
     * Prints the sub-commands that main accepts, with examples.
     */
    public static void printUsage() {
        System.out.println("Usage: commandExec.[bat|sh] SubCommand <command>");
        System.out.println("SubCommand -- One of the Command Exec Methods strings");
        System.out.println("    ExecCommand   : Run the Command provided and return Vector");
        System.out.println("    ExecBufferedReader   : Run the Command provided and return BufferedReader");
        System.out.println("    ExecByteStream   : Run the Command provided and return byte[]");
        System.out.println("    ExecLargeBufferedReader   : Run the Command provided and return LargeBufferedReader");
        System.out.println("    ExecCommandArrayFile : Run the Command in the File mbs/conf/commandfile.txt and return Vector");
        System.out.println("    ExecBufferedReaderArrayFile : Run the Command in the File mbs/conf/commandfile.txt and return BufferedReader");

        System.out.println("");
        System.out.println("Examples:");
        System.out.println("    commandExec.[bat|sh] ExecCommand C:\\Program Files (x86)\\Java\\jre7\\bin\\java -version");
        System.out.println("    commandExec.[bat|sh] ExecBufferedReader C:\\Collector\\Veritas With Space\\NetBackup\\bin\\admincmd\\bpgetconfig");
        System.out.println("    commandExec.[bat|sh] ExecByteStream C:\\Collector\\Veritas With Space\\NetBackup\\bin\\admincmd\\bperror -help");
        System.out.println("    commandExec.[bat|sh] ExecLargeBufferedReader bpdbjobs -report -all_columns");
        System.out.println("    commandExec.[bat|sh] ExecCommandArrayFile");
        System.out.println("    commandExec.[bat|sh] ExecBufferedReaderArrayFile");
    }


    /**
     * Command-line harness: args[0] picks a mode and the remaining arguments form the command; the
     * RENVIZO_HOME property locates the logger configuration and commandfile.txt.
     */
    public static void main(String[] args) throws Exception {
        String appHome = System.getProperty("RENVIZO_HOME");

        // With no arguments the usage is printed and the program exits with status 0.
        if (args.length < 1) {
            printUsage();
            System.exit(0);
        }

        System.out.println();
        System.out.println();
        System.out.println("Start running the command. CommandExec logging will be in the metadata.log");
        for (String arg : args) {
            System.out.print(" " + arg);
        }
        System.out.println();
        System.out.println();

        // Logging is initialised before any CommandExec call, because every run method logs.
        LogWriter.init(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator
                + "metadatalogger.xml");

        CommandExec commandExec = new CommandExec();

        if ("ExecCommand".equals(args[0])) {
            if (args.length < 2) {
                printUsage();
                System.exit(1);
            }

            StringBuilder buf = new StringBuilder();

            // Arguments are joined with single spaces and passed as one string, so the whitespace
            // splitting of getResult(String) applies.
            for (int ii = 1; ii < args.length; ii++) {
                buf.append(args[ii]);
                if (ii != args.length - 1)
                    buf.append(' ');
            }
            String cmd = buf.toString();
            System.out.println("Executing getResult(" + cmd + ")");

            try {
                // The error lines printed below exist only when the exit status was positive.
                Vector result = commandExec.getResult(cmd);

                System.out.println("Exit Status => " + commandExec.getProcessStatus());

                System.out.println("Vector Result =>");
                if (result != null) {
                    for (Object str : result) {
                        System.out.println((String) str);
                    }
                }
                Vector errorResult = commandExec.getErrResult();
                System.out.println("Vector Error Result =>");
                if (errorResult != null) {
                    for (Object str : errorResult) {
                        System.out.println((String) str);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            System.exit(0);
        } else if ("ExecCommandArrayFile".equals(args[0])) {
            try {
                InputStream fs = new FileInputStream(appHome + File.separator + "mbs" + File.separator + "conf"
                        + File.separator + "commandfile.txt");
                // Each line of the file becomes one array element, so an argument containing
                // spaces sits on its own line.
                List<String> commands = readListFromStream(fs);
                System.out.println("Executing getResult(" + commands + ")");

                // The array form passes each element as a separate argument.
                Vector result = commandExec.getResult(commands.toArray(new String[0]));

                System.out.println("Exit Status => " + commandExec.getProcessStatus());

                System.out.println("Vector Result =>");
                if (result != null) {
                    for (Object str : result) {
                        System.out.println((String) str);
                    }
                }

                Vector errorResult = commandExec.getErrResult();
                System.out.println("Vector Error Result =>");
                if (errorResult != null) {
                    for (Object str : errorResult) {
                        System.out.println((String) str);
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("ExecBufferedReader".equals(args[0])) {

            // A mode without a command prints the usage and exits with status 1.
            if (args.length < 2) {
                printUsage();
                System.exit(1);
            }

            StringBuilder buf = new StringBuilder();

            for (int ii = 1; ii < args.length; ii++) {
                buf.append(args[ii]);
                if (ii != args.length - 1)
                    buf.append(' ');
            }
            String cmd = buf.toString();
            System.out.println("Executing getBufferedReader(" + cmd + ")");

            // Returns a live reader; the process is waited for by the close call at the end of
            // main.
            BufferedReader catalogFileIn = commandExec.getBufferedReader(cmd);

            if (catalogFileIn == null) {
                System.out.println("Failed to get data");
                System.exit(1);
            }

            String asLine = null;

            System.out.println("Buffered Reader Result =>");
            while ((asLine = catalogFileIn.readLine()) != null) {
                System.out.println(asLine);
            }

        } else if ("ExecBufferedReaderArrayFile".equals(args[0])) {

            try {
                InputStream fs = new FileInputStream(appHome + File.separator + "mbs" + File.separator + "conf"
                        + File.separator + "commandfile.txt");
                List<String> commands = readListFromStream(fs);
                System.out.println("Executing getBufferedReader(" + commands + ")");

                // Each file line is passed as a separate argument.
                BufferedReader catalogFileIn = commandExec.getBufferedReader(commands.toArray(new String[0]));

                if (catalogFileIn == null) {
                    System.out.println("Failed to get data");
                    System.exit(1);
                }

                String asLine = null;

                System.out.println("Buffered Reader Result =>");
                while ((asLine = catalogFileIn.readLine()) != null) {
                    System.out.println(asLine);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ExecByteStream".equals(args[0])) {
            if (args.length < 2) {
                printUsage();
                System.exit(1);
            }

            StringBuilder buf = new StringBuilder();

            for (int ii = 1; ii < args.length; ii++) {
                buf.append(args[ii]);
                if (ii != args.length - 1)
                    buf.append(' ');
            }

            String cmd = buf.toString();
            System.out.println("Executing getErrorResultAsByteStream(" + cmd + ")");

            // Prints what the command wrote to standard error, not to standard output.
            byte[] data = commandExec.getErrorResultAsByteStream(cmd);
            if (data == null) {
                System.out.println("Got NULL when running command");
            } else {
                System.out.println("ExecByteStream Result =>");
                String helpOutput = new String(data);
                System.out.println(helpOutput);
            }
        } else if ("ExecLargeBufferedReader".equals(args[0])) {

            if (args.length < 2) {
                printUsage();
                System.exit(1);
            }

            StringBuilder buf = new StringBuilder();

            for (int ii = 1; ii < args.length; ii++) {
                buf.append(args[ii]);
                if (ii != args.length - 1)
                    buf.append(' ');
            }
            String cmd = buf.toString();
            System.out.println("Executing getLargeBufferedReader(" + cmd + ")");

            // A maxSize of 20 is passed through to LargeBufferedReader.
            LargeBufferedReader largeBufferedReader = commandExec.getLargeBufferedReader(cmd, 20);

            if (largeBufferedReader == null) {
                System.out.println("Failed to get data");
                System.exit(1);
            }

            String asLine = null;

            System.out.println("Buffered Reader Result =>");
            while ((asLine = largeBufferedReader.readLine()) != null) {
                System.out.println(asLine);
            }

        } else {
            // An unknown mode prints the usage and exits with status 1.
            printUsage();
            System.exit(1);
        }

        // Close the reader and collect the exit status of the process.
        commandExec.close();
    }

    /**
     * @return the m_exitStat
     */
    public int getM_exitStat() {
        return m_exitStat;
    }

    /**
     * @param m_exitStat the m_exitStat to set
     */
    public void setM_exitStat(int m_exitStat) {
        this.m_exitStat = m_exitStat;
    }

    /**
     * Null until a Vector run exits with a positive status.
     */
    public Vector getErrResult() {
        return errOutput;
    }

    /**
     * Credentials are masked before the path is derived, so masked values never reach the file
     * name.
     */
    public String getRawDataFileName(String cmdStr) {
        return CommandExecParameterHelper.getRawDataFileAbsolutePath(filterPrintString(cmdStr), rawDataParams);
    }

}
