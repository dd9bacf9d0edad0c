/*
 * Maps an SMB share to a local device by running `net use *`, reads back the drive letter it was
 * given, reports that device's capacity, and later unmaps it with `net use <device> /delete`.
 * connect takes a permit from each of two semaphores and, on Windows, writes a one-line batch file
 * (elsewhere it runs net through sh). It feeds stdout to AssignedDeviceParser, which passes each
 * line to ErrorMessageDetector, and feeds stderr to ErrorStreamParser; if stdout names no device
 * it reads the redirected log file. The net-use permit is returned at the end of connect, but the
 * device-name permit is held until disconnect, so connect must come before
 * getCapacityAndUtilization and disconnect. Failure text collects in messages, and checkRetry
 * derives isRetriable from it.
 */
package com.renvizo.afsProd.collector.cifs;

import com.renvizo.afsProd.collector.SpaceUtilization;
import com.renvizo.dc.util.LocalProcessExecutor;
import com.renvizo.dc.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to map a share name to a device name (e.g. X:, Y:, etc.)
 *
 */
public class SmbNetworkDeviceMapper implements CifsConnectionHandler {
    private final String host;
    private final String share;
    private final SemaphoreWrapper netUseAvailable;
    private final SemaphoreWrapper maxConcurrentDevices;
    private final String cifsUrl;
    private final String userName;
    private final String password;
    private final String windowsDomain;
    private final File connectCommandFile;
    private final File connectCommandLog;
    private final File disconnectCommandFile;
    private final File disconnectCommandLog;
    private final File workingDirectory;
    private final List<String> messages;
    private boolean connected;
    private String deviceName;
    private boolean isRetriable;

    /**
     * Known fatal error messages (keys) and the resolutions for providing additional guidance.
     */
    private static final Map<String, String> fatalErrorMessagesAndResolutions;

    /**
     * Characters that cmd.exe interprets when they appear unquoted in a batch file line.
     */
    private static final Pattern BATCH_SPECIAL_CHARACTERS = Pattern.compile("[\\s&|<>^()%\"!,;=]");

    /**
     * Each instance wraps the builder's semaphores in its own SemaphoreWrapper, so its acquire
     * count covers only this instance's permits.
     */
    private SmbNetworkDeviceMapper(Builder builder) {
        // getWorkingDirectory returns null when RENVIZO_HOME is unset. The files below then resolve
        // against the process's current directory.
        workingDirectory = getWorkingDirectory();
        messages = new ArrayList<>();
        host = builder.host;
        share = builder.share;
        this.netUseAvailable = new SemaphoreWrapper(builder.netUseAvailable);
        this.maxConcurrentDevices = new SemaphoreWrapper(builder.maxConcurrentDevices);
        // For host "fs1" and share "data" this gives the UNC path \\fs1\data.
        cifsUrl = new StringBuilder("\\\\").append(host).append("\\").append(builder.share).toString();
        userName = builder.userName;
        password = builder.password;
        connected = false;
        isRetriable = false;
        windowsDomain = builder.windowsDomain;
        // File names come only from host and share, e.g. fs1_data_net_use.cmd, so instances for
        // the same pair resolve to the same files.
        connectCommandFile = new File(workingDirectory, getFilePrefix() + "_net_use.cmd");
        connectCommandLog = new File(workingDirectory, getFilePrefix() + "_net_use.log");
        disconnectCommandFile = new File(workingDirectory, getFilePrefix() + "_net_delete.cmd");
        disconnectCommandLog = new File(workingDirectory, getFilePrefix() + "_net_delete.log");
    }

    private final String getFilePrefix() {
        return host + "_" + share;
    }

    static {
        // The static initializer creates the map empty; checkRetry and getResolution only read it.
        fatalErrorMessagesAndResolutions = new HashMap<>();
    }

    @Override
    public void connect() {
        try {
            // Net-use permit first, then device-name permit. The finally below returns only the
            // net-use permit; the device-name permit stays held until disconnect.
            acquireNetUse();
            acquireDeviceName();
            LogWriter.log.info("Requesting connection handler for " + "\\\\" + host + "\\" + share);
            createCommandFile(connectCommandFile, connectCommand());
            // An IOException from createCommandFile skips this check and goes to the outer catch.
            // This branch covers a write that reported no error but left no file.
            if (!connectCommandFile.exists()) {
                messages.add("Failed to create command file " + connectCommandFile.getAbsolutePath());
                return;
            }
            try {
                LocalProcessExecutor executor = new LocalProcessExecutor();
                // Windows runs the batch file; where there is no cmd.exe to run it, net runs directly.
                executor.setCommand(File.separatorChar == '\\' ? Arrays.asList(connectCommandFile.getAbsolutePath())
                        : directConnectCommand());
                ErrorMessageDetector detector = new ErrorMessageDetector();
                AssignedDeviceParser parser = new AssignedDeviceParser(cifsUrl, detector);
                executor.setInputStreamConsumer(parser);
                ErrorStreamParser errorStreamParser = new ErrorStreamParser();
                executor.setErrorStreamConsumer(errorStreamParser);
                // Stdout lines reach parser.consume and stderr reaches errorStreamParser while the
                // process runs.
                executor.execute();
                String message;
                // Tries the parsed stdout first, then re-reads the log file that the command
                // redirects net's output into.
                deviceName = getDeviceName(parser);
                if (deviceName == null || deviceName.trim().isEmpty()) {
                    messages.add("Failed to obtain device name assignment for " + cifsUrl);
                    // Re-reads the log into the same parser so the detector sees its lines. The
                    // detector keeps a set of lines it has added, so lines it already saw once are
                    // not appended again.
                    parseLogFile(connectCommandLog, parser);
                    message = getConsolidatedMessages(errorStreamParser, detector);
                    // Both checks must allow a retry. Two empty messages give true, and a text
                    // containing "system error" in either gives false.
                    isRetriable = checkRetry(message) && checkRetry(detector.getErrorMessage());
                    // A retriable failure records only the generic "Failed to obtain" message
                    // above. A fatal one also records the consolidated error text.
                    if (!isRetriable()) {
                        LogWriter.log.info("Message about to be added: [" + message + "]");
                        messages.add(message);
                    }
                    connected = false;
                    LogWriter.log.info("Closed connection handler obtained for " + "\\\\" + host + "\\" + share);
                } else {
                    connected = true;
                    LogWriter.log.info("Open Connection handler obtained for " + "\\\\" + host + "\\" + share);
                }
            } finally {
                // Runs on success and on failure, so the command file does not outlive this call.
                connectCommandFile.delete();
            }
        } catch (IOException e) {
            // Reached when the old command file can't be deleted, the file can't be opened, or the
            // command holds a line break.
            messages.add(e.getMessage());
            LogWriter.log.error(" ", e);
            connected = false;
            LogWriter.log.info("Closed connection handler obtained for " + "\\\\" + host + "\\" + share);
        } finally {
            releaseNetUse();
        }
    }

    /**
     * Prefers whichever source is non-empty. When both have text and the detector's text already
     * contains the parser's (trimmed, case-insensitive), only the parser's is returned. For
     * example detector "X Failed to connect" with parser "failed to connect" returns the parser
     * text, while unrelated texts give "detector; parser".
     */
    private String getConsolidatedMessages(ErrorStreamParser parser, ErrorMessageDetector detector) {
        LogWriter.log.info("Message from parser: [" + parser.getMessage());
        LogWriter.log.info("Message from detector: [" + detector.getErrorMessage());
        if (parser.getMessage().trim().isEmpty()) {
            return detector.getErrorMessage();
        } else {
            if (detector.getErrorMessage().trim().isEmpty()) {
                return parser.getMessage();
            } else {
                if (detector.getErrorMessage().trim().toLowerCase().contains(parser.getMessage().trim().toLowerCase())) {
                    LogWriter.log.info("Returning message from parser only");
                    return parser.getMessage();
                } else {
                    LogWriter.log.info("Returning combined message from parser and detector");
                    return detector.getErrorMessage().trim() + "; " + parser.getMessage().trim();
                }
            }
        }
    }

    /**
     * If interrupted, the wrapper's counter is never incremented, so the matching release is
     * skipped and the call goes on without a permit.
     */
    private void acquireNetUse() {
        LogWriter.log.info("Acquiring semaphore on net use for " + cifsUrl);
        try {
            netUseAvailable.acquire();
        } catch (InterruptedException e) {
            LogWriter.log.info("Interrupted acquiring semaphore on net use for " + cifsUrl);
        }
        LogWriter.log.info("Acquired semaphore on net use for " + cifsUrl);
    }

    private void acquireDeviceName() {
        LogWriter.log.info("Acquiring semaphore on available device names for " + cifsUrl);
        try {
            maxConcurrentDevices.acquire();
        } catch (InterruptedException e) {
            LogWriter.log.info("Interrupted acquiring semaphore on available device names for " + cifsUrl);
        }
        LogWriter.log.info("Acquired semaphore on available device names for " + cifsUrl);
    }

    /**
     * SemaphoreWrapper ignores this when this instance holds no permit, so a connect that never
     * acquired one releases nothing.
     */
    private void releaseNetUse() {
        LogWriter.log.info("Releasing semaphore on net use for " + cifsUrl);
        netUseAvailable.release();
        LogWriter.log.info("Released semaphore on net use for " + cifsUrl);
    }

    private void releaseDeviceName() {
        LogWriter.log.info("Releasing semaphore on available device names for " + cifsUrl);
        maxConcurrentDevices.release();
        LogWriter.log.info("Released semaphore on available device names for " + cifsUrl);
    }

    /**
     * Replaces any earlier file with the same name, then writes the command as one line followed
     * by println's line terminator.
     */
    private void createCommandFile(File commandFile, List<String> command) throws IOException {
        LogWriter.log.info("Creating command file: " + commandFile.getAbsolutePath());
        if (commandFile.exists()) {
            if (!commandFile.delete()) {
                throw new IOException("Could not delete old command file " + commandFile.getAbsolutePath());
            }
        }
        FileOutputStream out = new FileOutputStream(commandFile);
        PrintStream printer = new PrintStream(out);
        try {
            String s = commandAsString(command);
            // A line break would make cmd run the text after it as a separate command, so such
            // commands are refused.
            if (s.indexOf('\r') >= 0 || s.indexOf('\n') >= 0) {
                throw new IOException("Command for " + commandFile.getAbsolutePath() + " contains a line break");
            }
            printer.println(s);
            printer.flush();
        } finally {
            printer.close();
        }
    }

    /**
     * Returns the device from stdout when present; otherwise returns whatever parsing the log file
     * yields, which may still be null.
     */
    private String getDeviceName(AssignedDeviceParser parser) {
        String deviceName = parser.getAssignedDeviceName();
        if (deviceName == null || deviceName.trim().isEmpty()) {
            LogWriter.log.info("No device name retrieved from console.  Parsing stdout log file");
        } else {
            return deviceName;
        }
        parseLogFile(connectCommandLog, parser);
        return parser.getAssignedDeviceName();
    }

    /**
     * A missing log raises FileNotFoundException, which is logged and leaves the parser unchanged.
     * A RuntimeException from consume is not caught here and leaves connect.
     */
    private void parseLogFile(File logFile, AssignedDeviceParser parser) {
        try {
            InputStream in = new FileInputStream(logFile);
            try {
                parser.consume(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogWriter.log.error(" ", e);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Method will look at a net use error message to determine if operation should be retried.
     * The known fatal/non-retriable error message list is compared against the given error message;
     * a message mentioning a system error is also considered fatal.
     * @param errorMessage the error message to check
     * @return False means that no further attempts should be made to re-run the net use in
     *         the hope that the problem can be resolved.  True means that a subsequent
     *         attempt may be tried.
     */
    private boolean checkRetry(String errorMessage) {
        String message;
        // Empty or null input is treated as a transient failure and allows a retry.
        if (errorMessage == null || errorMessage.trim().isEmpty()) {
            LogWriter.log.info("No message supplied.  Considering this a transient non-fatal error");
            return true;
        }
        // Each known fatal text is matched by whitespace-free, case-insensitive containment
        // through isFatalMessage.
        for (String standardMessage : fatalErrorMessagesAndResolutions.keySet()) {
            if (isFatalMessage(standardMessage, errorMessage)) {
                LogWriter.log.info("Message [" + errorMessage + "] is considered a fatal error");
                return false;
            }
        }
        // Case-insensitive, so "System error" and "SYSTEM ERROR" both make the message fatal.
        if (errorMessage.toLowerCase().contains("system error")) {
            message = "System error message detected: [" + errorMessage + "].  " +
                    "Considering this a fatal error";
            LogWriter.log.info(message);
            return false;
        }
        LogWriter.log.info("No messages indicating fatal error.  Will consider operation retriable.");
        return true;
    }

    /**
     * Strips all whitespace and lowercases both sides before the containment test, e.g. "Access is
     * denied" matches "ACCESS  IS DENIED." because "accessisdenied" occurs in "accessisdenied.".
     */
    private boolean isFatalMessage(String standardMessage, String messageFromApplication) {
        String standardMessageNoSpaces = standardMessage.replaceAll("\\s+", "").toLowerCase();
        String applicationMessageNoSpaces = messageFromApplication.replaceAll("\\s+", "").toLowerCase();
        return applicationMessageNoSpaces.contains(standardMessageNoSpaces);
    }

    /**
     * Reads RENVIZO_HOME as a Java system property, so "/opt/r" gives /opt/r/mbs/rawdata. A failed
     * mkdirs is only logged and the path is still returned.
     */
    private File getWorkingDirectory() {
        String renvizoHome = getRenvizoHome();
        if (renvizoHome == null) {
            return null;
        }
        File work = new File(renvizoHome + File.separator + "mbs" + File.separator + "rawdata");
        if (!work.exists()) {
            if (!work.mkdirs()) {
                LogWriter.log.error("Could not create working directory " + work.getAbsolutePath());
            }
        }
        return work;
    }

    /**
     * A blank value counts as unset, the same as a missing one.
     */
    private String getRenvizoHome() {
        String renvizoHome = System.getProperty("RENVIZO_HOME");
        if (renvizoHome != null && !renvizoHome.trim().isEmpty()) {
            return renvizoHome;
        }
        LogWriter.log.error("RENVIZO_HOME is not set");
        return null;
    }

    @Override
    public boolean isRetriable() {
        return isRetriable;
    }

    @Override
    public SpaceUtilization getCapacityAndUtilization() {
        if (!connected) {
            return new SpaceUtilization(0L, 0L);
        }
        if (deviceName == null || deviceName.trim().isEmpty()) {
            return new SpaceUtilization(0L, 0L);
        }
        File device = new File(deviceName);
        if (device.exists()) {
            long freeSpace = device.getFreeSpace();
            long totalSpace = device.getTotalSpace();
            return new SpaceUtilization(totalSpace, freeSpace);
        }
        return new SpaceUtilization(0L, 0L);
    }

    /**
     * Uses an exact lookup on the lowercased message, unlike checkRetry's whitespace-free
     * containment. Null, empty or unknown messages give "None".
     */
    private String getResolution(String message) {
        if (message == null || message.trim().isEmpty()) {
            return "None";
        }
        if (!fatalErrorMessagesAndResolutions.containsKey(message.toLowerCase())) {
            return "None";
        }
        return fatalErrorMessagesAndResolutions.get(message.toLowerCase());
    }

    /**
     * For share "my share" on fs1 with user bob in domain CORP this builds: net use * "\\fs1\my
     * share" secret /user:CORP\bob > "<dir>\fs1_my share_net_use.log" 2>&1. The loggable copy
     * replaces each password character with '*' and leaves everything else as built.
     */
    private List<String> connectCommand() {
        List<String> command = new ArrayList<>(Arrays.asList("net", "use", "*", quoteForBatch(cifsUrl)));
        List<String> loggableCommandString = new ArrayList<>(command);
        if (isPasswordAvailable()) {
            command.add(quoteForBatch(password));
            loggableCommandString.add(password.replaceAll(".", "*"));
        }
        if (isUserNameAvailable()) {
            String fullyQualifiedUserName = quoteForBatch(getFullyQualifiedUsername());
            command.add("/user:" + fullyQualifiedUserName);
            loggableCommandString.add("/user:" + fullyQualifiedUserName);
        }
        File logFile = new File(workingDirectory, getFilePrefix() + "_net_use.log");
        // The redirect tokens stay unquoted so cmd treats them as redirection. The log path is the
        // same file as connectCommandLog, which getDeviceName reads later.
        command.addAll(Arrays.asList(">", quoteForBatch(logFile.getAbsolutePath()), "2>&1"));
        logCommand(loggableCommandString);
        return command;
    }

    /**
     * The command of the batch file as net's own arguments, without batch quoting, run by the shell with its
     * output sent to the log file as the batch file sends it (getDeviceName reads the log once net has ended).
     */
    private List<String> directConnectCommand() {
        // In the sh script, $0 is the log path that follows it and "$@" is everything after that,
        // so net runs in place of the shell with both of its output streams going to the log.
        List<String> command = new ArrayList<>(Arrays.asList("sh", "-c", "exec \"$@\" > \"$0\" 2>&1",
                connectCommandLog.getAbsolutePath(), "net", "use", "*", cifsUrl));
        // No shell parses these arguments, so password and user name are passed as they are,
        // without batch quoting.
        if (isPasswordAvailable()) {
            command.add(password);
        }
        if (isUserNameAvailable()) {
            command.add("/user:" + getFullyQualifiedUsername());
        }
        return command;
    }

    private boolean isPasswordAvailable() {
        if (password == null || password.isEmpty()) {
            return false;
        }
        return true;
    }

    private boolean isUserNameAvailable() {
        if (userName == null || userName.isEmpty()) {
            return false;
        }
        return true;
    }

    private String getFullyQualifiedUsername() {
        if (isWindowsDomainAvailable(windowsDomain) && !userName.contains("\\") && !userName.contains("@")) {
            return windowsDomain + "\\" + userName;
        }
        return userName;
    }

    private boolean isWindowsDomainAvailable(String windowsDomain) {
        // "." is the Builder's default and counts the same as no domain.
        if (windowsDomain == null || windowsDomain.isEmpty() || windowsDomain.equals(".")) {
            return false;
        }
        return true;
    }

    /**
     * Targets the mapped drive when one is known and falls back to the UNC path, so a connection
     * made without a drive letter can still be removed.
     */
    private List<String> disconnectCommand() {
        File logFile = new File(workingDirectory, getFilePrefix() + "_net_delete.log");
        List<String> command = Arrays.asList("net", "use",
                quoteForBatch(deviceName != null && !deviceName.trim().isEmpty() ? deviceName : cifsUrl),
                "/delete", ">", quoteForBatch(logFile.getAbsolutePath()), " 2>&1");
        logCommand(command);
        return command;
    }

    private void logCommand(List<String> command) {
        LogWriter.log.info(commandAsString(command));
    }

    /**
     * Appends a space after every part, including the last. Quoted parts pass through unchanged,
     * and unquoted parts with whitespace gain quotes, e.g. [net, use, a b] gives `net use "a b" `.
     */
    private String commandAsString(List<String> command) {
        StringBuilder sb = new StringBuilder();
        for (String part : command) {
            sb.append(encloseInQuotesIfWhitespacePresent(part)).append(" ");
        }
        return sb.toString();
    }

    /**
     * Quotes only strings holding a cmd special character; null and plain strings come back
     * unchanged. Inside quotes, % is doubled so batch variable expansion leaves it as a literal,
     * and " is doubled, e.g. p%w"d becomes "p%%w""d".
     */
    private String quoteForBatch(String s) {
        if (s == null || !BATCH_SPECIAL_CHARACTERS.matcher(s).find()) {
            return s;
        }
        return "\"" + s.replace("%", "%%").replace("\"", "\"\"") + "\"";
    }

    private String encloseInQuotesIfWhitespacePresent(String s) {
        // Strings already wrapped in quotes, such as quoteForBatch output, are left as they are,
        // so they are not wrapped twice.
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s;
        }
        if (containsWhitespace(s)) {
            LogWriter.log.info("Enclosing " + s + " in quotes due to embedded whitespace present");
            return "\"" + s + "\"";
        }
        return s;
    }

    private boolean containsWhitespace(String s) {
        // Whitespace is present exactly when removing every whitespace run shortens the string.
        if (s != null && s.replaceAll("\\s+", "").length() < s.length()) {
            return true;
        }
        return false;
    }

    /**
     * Null before a successful connect; otherwise a drive such as "X:" or the UNC path.
     */
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void disconnect() {
        // The finally also runs on the early return, so a failed connect, which still holds its
        // device-name permit, frees it here.
        try {
            if (!connected) {
                LogWriter.log.info("Connection handler is not connected.  Exiting.");
                return;
            }
            // Runs net directly instead of writing and running a disconnect batch file.
            disconnectViaDirectInvocation();
        } catch (IOException e) {
            LogWriter.log.error(" ", e);
        } finally {
            releaseDeviceName();
            connected = false;
        }
        LogWriter.log.info("Connection handler disconnected");
    }

    /**
     * A missing command file is only logged; execution is still attempted and the file is deleted
     * afterwards.
     */
    public void disconnectViaBatchFile() throws IOException {
        createCommandFile(disconnectCommandFile, disconnectCommand());
        if (!disconnectCommandFile.exists()) {
            LogWriter.log.info("Failed to create disconnect command file " + disconnectCommandFile.getAbsolutePath());
        }
        try {
            LocalProcessExecutor executor = new LocalProcessExecutor();
            executor.setCommand(Arrays.asList(disconnectCommandFile.getAbsolutePath()));
            executor.execute();
        } finally {
            boolean isDeleted = disconnectCommandFile.delete();
            if (isDeleted) {
                LogWriter.log.info("Disconnection command file deleted");
            }
        }
    }

    public void disconnectViaDirectInvocation() throws IOException {
        LogWriter.log.info("Releasing device name " + deviceName + " by direct invocation");
        LocalProcessExecutor executor = new LocalProcessExecutor();
        // Passed as an argument list with no shell, so deviceName needs no quoting and can be a
        // drive or a UNC path.
        executor.setCommand(Arrays.asList("net", "use", deviceName, "/delete"));
        executor.execute();
    }

    @Override
    public List<String> getMessages() {
        // A read-only view over the live list, so messages added later are visible to holders of
        // the result.
        return Collections.unmodifiableList(messages);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("cifsUrl=").append(cifsUrl).append("|");
        sb.append("windowsDomain=").append(isWindowsDomainAvailable(windowsDomain) ? windowsDomain : "<none>").append("|");
        sb.append("userName=").append(userName != null ? userName : "<none>").append("|");
        // Each password character is shown as '*'; a null password shows five asterisks.
        sb.append("password=").append(password != null ? password.replaceAll(".", "*") : "*****").append("|");
        sb.append("connected=").append(connected).append("|");
        sb.append("deviceName=").append(deviceName).append("|");
        sb.append("isRetriable=").append(isRetriable);
        return sb.toString();
    }


    /**
     * Reads net's stdout or the log file line by line until EOF or the first line that reports an
     * assignment. Each line is masked before it is logged, passed to the detector or stored.
     */
    private static class AssignedDeviceParser implements LocalProcessExecutor.Consumer {
        private String deviceName;
        private final String cifsUrl;
        private final StringBuilder rawOutput;
        private final ErrorMessageDetector detector;

        private AssignedDeviceParser(String cifsUrl, ErrorMessageDetector detector) {
            rawOutput = new StringBuilder();
            this.cifsUrl = cifsUrl;
            this.detector = detector;
        }

        public void consume(InputStream in) {
            String line;
            // Matches e.g. "Drive Z: is now connected to \\fs1\data." with group 1 being "Z:". The
            // path group allows single spaces between non-space runs.
            Pattern success = Pattern.compile("Drive (" + "[a-zA-Z]+:)" + " is now connected to " + "((?:\\S+\\s?)+)" + ".");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            try {
                do {
                    if ((line = reader.readLine()) == null) {
                        break;
                    }
                    // The masked text is used for logging, detection and rawOutput, but the
                    // unmasked line is used for matching below.
                    String s = obfuscatePassword(line);
                    LogWriter.log.info(s);
                    detector.detect(s);
                    // Help-reference lines still reach the detector but are kept out of rawOutput.
                    if (!line.contains("NET HELPMSG")) {
                        rawOutput.append(s).append("\n");
                    }
                    Matcher matcher = success.matcher(line);
                    if (matcher.matches()) {
                        LogWriter.log.info("Matched: " + line);
                        deviceName = matcher.group(1);
                        break;
                    }
                    // Success with no drive line means no local letter was assigned, so the UNC
                    // path stands in as the device for later calls.
                    if (line.contains("The command completed successfully.")) {
                        LogWriter.log.info("No local device name mapped to " + cifsUrl);
                        deviceName = cifsUrl;
                        break;
                    }
                } while (true);
            } catch (IOException e) {
                // Any failure while reading is wrapped unchecked, so it propagates past
                // parseLogFile's IOException catch.
                throw new RuntimeException("Could not parse input stream returned from command", e);
            } catch (Exception e) {
                throw new RuntimeException("Error encountered trying to parse input stream from command", e);
            }
        }

        /**
         * Masks the password in a command line that contains "net use". With cmd's default echo, a
         * line like "C:\w>net use * \\fs1\data secret /user:bob" becomes "C:\w>net use *
         * \\fs1\data ****** /user:bob". When "/user:" is missing or comes before the arguments,
         * the whole line is replaced by "".
         */
        private String obfuscatePassword(String line) {
            String commandPart1 = "net use * ";
            if (!line.contains("net use")) {
                return line;
            }
            int start = line.indexOf(commandPart1) + commandPart1.length();
            int end = line.indexOf("/user:");
            if (end > start) {
                String prefix = line.substring(0, start);
                String urlAndPassword = line.substring(start, end).trim();
                String[] parts = splitUrlAndPassword(urlAndPassword);
                String suffix = line.substring(end);
                return prefix + " " + parts[0] + " " + parts[1].replaceAll(".", "*") + " " + suffix;
            }
            return "";
        }

        /**
         * Splits at the first space, so "\\fs1\data secret" gives url "\\fs1\data" and password
         * "secret". Without a space, indexOf gives -1, so start is 0, the url is "" and the whole
         * text is treated as the password.
         */
        private String[] splitUrlAndPassword(String urlAndPassword) {
            if (urlAndPassword == null || urlAndPassword.trim().isEmpty()) {
                return new String[]{"", ""};
            }
            int startOfPassword = urlAndPassword.indexOf(" ") + 1;
            String password = urlAndPassword.substring(startOfPassword).trim();
            String url = urlAndPassword.substring(0, startOfPassword).trim();
            return new String[]{url, password};
        }

        public String getRawOutput() {
            // Newline-joined masked lines, with help-reference lines left out.
            return rawOutput.toString();
        }

        private String getAssignedDeviceName() {
            return deviceName;
        }
    }


    /**
     * Collects error text only from the first line containing "system error" onward. That line and
     * each later non-blank line are appended once, separated by spaces, and lines seen earlier are
     * ignored.
     */
    private static class ErrorMessageDetector {
        private StringBuffer message;
        private Set<String> addedMessages;
        private boolean errorDetected;

        private ErrorMessageDetector() {
            message = new StringBuffer();
            addedMessages = new HashSet<>();
            errorDetected = false;
        }

        private void detect(String line) {
            if (line == null || line.trim().isEmpty()) {
                return;
            }
            if (line.toLowerCase().contains("system error")) {
                LogWriter.log.info("Error detected");
                errorDetected = true;
            }
            if (errorDetected) {
                // The set drops repeats, which matters when connect feeds the same log file to the
                // detector more than once.
                if (!addedMessages.contains(line)) {
                    message.append(line).append(" ");
                    addedMessages.add(line);
                }
            }
        }

        private String getErrorMessage() {
            // trimToSize only shrinks capacity; the text keeps its trailing space, and callers
            // trim it where needed.
            message.trimToSize();
            return message.toString();
        }
    }


    /**
     * Counts the permits this wrapper obtained so that release never returns more than were taken
     * through it.
     */
    private static class SemaphoreWrapper {
        private final Semaphore semaphore;
        private final AtomicInteger acquired;

        private SemaphoreWrapper(Semaphore semaphore) {
            this.semaphore = semaphore;
            acquired = new AtomicInteger(0);
        }

        private void acquire() throws InterruptedException {
            LogWriter.log.info("There are " + semaphore.availablePermits() + " available permits before acquire");
            semaphore.acquire();
            LogWriter.log.info("There are " + semaphore.availablePermits() + " available permits after acquire");
            acquired.incrementAndGet();
        }

        private void release() {
            // With a count of zero, e.g. after an interrupted acquire, release does nothing
            // instead of adding a permit to the shared semaphore.
            if (acquired.get() < 1) {
                LogWriter.log.info("No permits acquired.  Not calling release().");
                return;
            }
            LogWriter.log.info("There are " + semaphore.availablePermits() + " available permits before release");
            semaphore.release();
            LogWriter.log.info("There are " + semaphore.availablePermits() + " available permits after release");
            acquired.decrementAndGet();
        }
    }


    /**
     * Host, share and both semaphores are required in the constructor; the other settings are
     * optional and chained.
     */
    public static class Builder {
        private final String host;
        private final String share;
        private final Semaphore netUseAvailable;
        private final Semaphore maxConcurrentDevices;

        private String userName;
        private String password;
        private String windowsDomain;
        private String proxyHost;
        private String proxyPassword;

        public Builder(String host, String share, Semaphore netUseAvailable, Semaphore maxConcurrentDevices) {
            // windowsDomain defaults to ".", which isWindowsDomainAvailable treats as no domain.
            windowsDomain = ".";
            proxyHost = "localhost";
            proxyPassword = "None";
            this.host = host;
            this.share = share;
            this.netUseAvailable = netUseAvailable;
            this.maxConcurrentDevices = maxConcurrentDevices;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder windowsDomain(String windowsDomain) {
            this.windowsDomain = windowsDomain;
            return this;
        }

        public Builder proxyHost(String proxyHost) {
            this.proxyHost = proxyHost;
            return this;
        }

        public Builder proxyPassword(String proxyPassword) {
            this.proxyPassword = proxyPassword;
            return this;
        }

        /**
         * Callers receive the CifsConnectionHandler interface, and the new mapper starts
         * unconnected.
         */
        public CifsConnectionHandler build() {
            return new SmbNetworkDeviceMapper(this);
        }
    }
}
