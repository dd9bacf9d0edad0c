package com.renvizo.dc.util.process;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.StreamUtils;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import sun.misc.Signal;

/**
 * Utilities for Unix processes: sending signals, detecting zombies and
 * waiting for termination with an optional timeout.
 */
public class ProcessUtils {

    /**
     * {@code SIGINT} is {@code new Signal("INT")}.
     * This may be {@code null} if someone finds a platform, that otherwise supports JavaSE unix processes and signals, which doesn't have "INT".
     */
    public static final Signal SIGINT;

    /**
     * {@code SIGTERM} is {@code new Signal("TERM")}.
     * This may be {@code null} if someone finds a platform, that otherwise supports JavaSE unix processes and signals, which doesn't have "TERM".
     */
    public static final Signal SIGTERM;

    /**
     * {@code SIGKILL} is {@code new Signal("KILL")}.
     * This may be {@code null} if someone finds a platform, that otherwise supports JavaSE unix processes and signals, which doesn't have "KILL".
     */
    public static final Signal SIGKILL;
    static {
        // Each signal is looked up separately, so a name the platform lacks leaves only that
        // constant null instead of failing class initialisation.
        Signal sigInt = null;
        Signal sigTerm = null;
        Signal sigKill = null;

        try {
            sigInt = new Signal("INT");
        } catch (IllegalArgumentException x) {}
        try {
            sigTerm = new Signal("TERM");
        } catch (IllegalArgumentException x) {}
        try {
            sigKill = new Signal("KILL");
        } catch (IllegalArgumentException x) {}

        SIGINT = sigInt;
        SIGTERM = sigTerm;
        SIGKILL = sigKill;
    }

    public static boolean isUnixProcess(Process pro) {
        return isUnixProcess(pro, null);
    }

    /**
     * The pid can be passed in to avoid a second reflective read. The result is true only for a
     * UNIXProcess instance with a positive pid.
     */
    private static boolean isUnixProcess(Process pro, Integer pid) {
        Class<?> unixProcess;
        try {
            unixProcess = Class.forName("java.lang.UNIXProcess");
        } catch (ClassNotFoundException cnfx) {
            // Newer runtimes implement Unix processes as ProcessImpl; on other platforms, or
            // without that class, no process is treated as a Unix process.
            if (File.separatorChar != '/') return false;
            try {
                unixProcess = Class.forName("java.lang.ProcessImpl");
            } catch (ClassNotFoundException cnfx2) {
                return false;
            }
        }
        if (unixProcess != null && unixProcess.isInstance(pro)) {
            if (pid == null) {
                pid = getPid(pro);
            }
            return pid != null && pid > 0;
        }
        return false;
    }

    /**
     * Returns the process id of a Unix process.
     * @param pro is the unix process.
     * @return the pid of the Unix process, or else {@code null} if it isn't a Unix process.
     */
    public static Integer getPid(Process pro) {
        try {
            // null when the process does not support getting its pid.
            return (int) pro.pid();
        } catch (UnsupportedOperationException x) {
            return null;
        }
    }

    public static String[] killCommand(Signal signal, Integer pid) {
        assert signal != null;
        assert pid != null;
        // The signal's own toString supplies the name given to kill.
        return new String[]{"kill", "-s", signal.toString(), ""+pid};
    }

    /**
     * Returns the exit status of the kill command, not of the signalled process.
     */
    public static int sendSignal(Process pro, Signal signal) throws IOException, IllegalStateException {
        Integer pid = getPid(pro);
        assert isUnixProcess(pro, pid);

        Process kill = Runtime.getRuntime().exec(killCommand(signal, pid));
        Integer exitCode = null;
        while (exitCode == null) {
            // A zero timeout waits with no watchdog; the loop repeats until an exit code is
            // obtained.
            exitCode = waitFor(kill, 0);
        }

        return exitCode;
    }

    /**
     * Checks if the process is a {@link Process zombie process}.
     *
     * @param pro is the process.
     * @return if <var>pro</var> is a {@link Process zombie process}.
     * @throws IOException If the process could not exec the {@code ps} command.
     */
    public static boolean isZombie(Process pro) throws IOException {
        // Membership is by Process identity.
        return checkZombie(pro).contains(pro);
    }

    /**
     * Checks if each of the processes are {@link Process zombie processes}.
     *
     * @param pro each process to check.
     * @return the group of zombie processes.
     * @throws IOException If the process could not exec the {@code ps} command.
     */
    public static Set<Process> checkZombie(Process... pro) throws IOException {
        return checkZombie(pro == null ? null : Arrays.asList(pro));
    }

    /**
     * Checks if each of the processes are {@link Process zombie processes}.
     *
     * @param pro each process to check.
     * @return the group of zombie processes.
     * @throws IOException If the process could not exec the {@code ps} command.
     */
    public static Set<Process> checkZombie(Iterable<Process> pro) throws IOException {
        // Build pid => Process map
        if (pro == null) return Collections.emptySet();
        // The map is keyed by the pid's text because ps output is matched as strings. The TreeSet
        // sorts and deduplicates the pids.
        final Map<String,Process> pidMap = new HashMap<>();
        Set<Integer> pids = new TreeSet<>();
        for (Process p : pro) {
            // Null and non-Unix entries are skipped silently.
            if (p == null) continue;
            Integer pid = getPid(p);
            if (isUnixProcess(p, pid)) {
                pidMap.put(String.valueOf(pid), p);
                pids.add(pid);
            }
        }
        if (pids.isEmpty()) return Collections.emptySet();

        Set<Process> zombies = new LinkedHashSet<>();
        StringBuilder pidList = new StringBuilder();
        for (Iterator<Integer> iter = pids.iterator(); iter.hasNext(); ) {
            Integer pid = iter.next();
            // Build comma separated pid list
            if (pidList.length() > 0) {
                pidList.append(',');
            }
            pidList.append(pid);

            // If more pids to add AND the pidList hasn't exceeded max,
            // continue building the pidList
            if (iter.hasNext() && pidList.length() <= 1024) continue;

            // Run PS command on pid list
            Process ps = null;
            Integer exitCode = null;
            String cmdStr = null;

            final String pidListStr = pidList.toString();
            // Clears the buffer so the next batch starts empty.
            pidList.setLength(0);
            // The empty "pid=" and "s=" headers suppress the header line, so each output line is
            // just the pid and its state code.
            String[][] commands = {{"ps", "-o", "pid=", "-o", "s=", "-p", pidListStr},};
            for (String[] cmd : commands) {
                cmdStr = StringUtils.join(" ", cmd);
                ps = Runtime.getRuntime().exec(cmd);
                while (exitCode == null) {
                    LogWriter.log.trace("Waiting for result of: {}", cmdStr);
                    exitCode = waitFor(ps, 0);

                    if (exitCode == 0) {
                        break;
                    }
                }
            }
            assert ps != null;
            String state = null;

            InputStream stdout = ps.getInputStream();
            try {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                StreamUtils.copy(ps.getInputStream(), bout);

                String data = bout.toString(StandardCharsets.UTF_8.name());
                final CharSequence output;
                // This formatting only feeds the trace log; blank output is logged as nothing.
                if (data.trim().isEmpty()) {
                    output = "";
                } else {
                    output = new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, data) {
                        @Override
                        protected Iterable<CharSequence> filter(final Iterable<CharSequence> iter) {
                            return Sequences.filter(FILTER_EMPTY, iter);
                        }
                    }.prefix(StringUtils.EOL);
                }

                LogWriter.log.trace("Got result of: {}{}\tExit Code: {}{}",
                          cmdStr, StringUtils.EOL, exitCode, output);

                BufferedReader reader = new BufferedReader(new StringReader(data));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Trimming removes ps's leading padding so details[0] is the pid.
                    line = line.trim();
                    String[] details = line.split("\\s");
                    Process p = pidMap.get(details[0]);
                    if (p != null) {
                        // A line without a state column is not counted as a zombie; a state
                        // containing "Z" is.
                        state = details.length > 1 ? details[1] : null;
                        if (state != null && state.contains("Z")) {
                            zombies.add(p);
                        }
                    }
                }
            } finally {
                stdout.close();
            }
        }

        return zombies;
    }
    /**
     * Keeps empty lines out of the logged ps output.
     */
    private static final Predicate<CharSequence> FILTER_EMPTY = new Predicate<CharSequence> () {
        @Override public Boolean apply(CharSequence s) {
            return s.length() > 0;
        }
    };

    /**
     * Daemon thread that interrupts the thread which created it once the timeout has elapsed,
     * unless it is cancelled first.
     */
    private static class WaitForTimeout extends Thread {
        /**
         * Captured at construction, so the thread interrupted is the caller of waitFor, not this
         * watchdog.
         */
        private final Thread currentThread = Thread.currentThread();
        private final AtomicBoolean terminated = new AtomicBoolean(false);
        private final long timeout;

        WaitForTimeout(long timeout) {
            this.timeout = timeout;
            setDaemon(true);
            start();
        }
        @Override
        public void run() {
            boolean logged = false;
            long start = System.currentTimeMillis();
            // Interrupts other than cancel just cause a re-sleep for the remaining time.
            while (!terminated.get()) {
                try {
                    final long elapsed = System.currentTimeMillis() - start;
                    final long remaining = timeout - elapsed;
                    if (remaining > 0) {
                        if (logged) {
                            LogWriter.log.trace("Waiting up to {} ms for process to terminate", remaining);
                        } else {
                            LogWriter.log.debug("Waiting up to {} ms for process to terminate", timeout);
                            logged = true;
                        }
                        Thread.sleep(remaining);
                    } else {
                        currentThread.interrupt();
                        break;
                    }
                } catch (InterruptedException x) {
                    // ignore
                }
            }
        }
        public void cancel() {
            terminated.set(true);
            // The interrupt wakes the watchdog from its sleep so it exits promptly after cancel.
            interrupt();
        }
    }

    /**
     * A timeout of zero or less waits indefinitely. On timeout, the watchdog's interrupt ends
     * pro.waitFor, and exitValue then throws IllegalThreadStateException if the process is still
     * running.
     */
    public static int waitFor(Process pro, long timeout) throws IllegalThreadStateException {
        final WaitForTimeout waitFor = timeout > 0 ? new WaitForTimeout(timeout) : null;
        try {
            return pro.waitFor();
        } catch (InterruptedException ix) {
            if (LogWriter.log.isTraceEnabled()) {
                final Integer pid = getPid(pro);
                LogWriter.log.trace("Interrupted waiting for process{}", pid == null ? "" : ": " + pid, ix);
            }
        } finally {
            if (waitFor != null) waitFor.cancel();
            // Clears the caller's interrupt status, including one set by the watchdog just before
            // cancel.
            Thread.interrupted();
        }
        return pro.exitValue();
    }
}
