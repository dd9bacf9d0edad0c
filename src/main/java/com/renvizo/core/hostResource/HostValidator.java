/*
 * Validates the hosts listed in a CSV file and writes CSV reports on the outcome. main parses the
 * command line and the hosts file, encodes the credentials in that file, and with adv loads a
 * probe filter. For each unique host it asks OsVersionCollector for OS details and, with adv, runs
 * a capacity parse through ConfigurableParser. The report writers, the run timestamp and the held
 * ServerStatus rows are static, shared through a lazily created singleton whose first getInstance
 * call opens the files. At hostvalidate level 2 or more, handshake rows wait in memory so probe
 * results can be merged in before writeServerStatusList prints them and uninit closes everything.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.Converter;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ThreadSafeRawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.PathFinder;
import com.renvizo.parser.ServerConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.MDC;
import org.w3c.dom.Document;

/**
 * One shared instance serves the whole run. Its per-host fields (hostName, ipAddress, startTime,
 * isWindows) are set by callers between hosts and read by the short writeFailure overloads, so
 * they describe whichever host is being validated at the moment.
 */
public class HostValidator {
    private static HostValidator instance = null;

    /**
     * Each writer stays null when its file could not be created. The command and probe writers
     * also stay null when hostvalidate is below 2. Every write method checks for null first.
     */
    public static PrintWriter successServersWriter = null;
    public static PrintWriter failServersWriter = null;
    public static PrintWriter failServersAdvWriter = null;
    public static PrintWriter failServersCategoriesWriter = null;

    /**
     * Handshake rows held at hostvalidate level 2 or more. The list is created on the first
     * writeFailure, searched by getServerStatus, printed by writeServerStatusList and cleared by
     * uninit.
     */
    public static List<ServerStatus> serverStatusList = null;

    /**
     * Suffix shared by every report file name. The first getInstance call sets it before init
     * builds the paths.
     */
    public static String time = null;

    private boolean isStandAlone = false;
    private long startTime = 0L;
    private String hostName = null;
    private String ipAddress = null;
    private boolean isWindows = false;

    /**
     * Stamps the Date/Time column of each report row.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(
            "dd MMM yyyy HH:mm:ss:SSS");
    /**
     * Filter loaded by main from the probe filter file. Keys are uppercased host names, OS names
     * or "*". Each value maps an uppercased category to the rule text. getRule treats any entry
     * found as "leave this category out of the reports".
     */
    HashMap <String, HashMap <String, String>> probeFilter = null;

    private HostValidator () {
    }

    /**
     * Delegates with standalone off. Like every overload, it sets up the object only on the very
     * first call and otherwise ignores its argument.
     */
    public static synchronized HostValidator getInstance() {
        return getInstance(false);
    }

    public static synchronized HostValidator getInstance(boolean isStandAlone) {
        if (instance == null) {
            instance = new HostValidator();
            // On the first call only, the suffix is built from the current time. Timestamp text
            // shaped like yyyy-mm-dd hh:mm:ss.fff has its space and colons turned into dashes,
            // giving yyyy-mm-dd-hh-mm-ss.fff, which can be used in file names. A time already set
            // is kept.
            if (time == null) {
                time = (new Timestamp(System.currentTimeMillis())).toString();
                time = time.replaceAll(" ", "-");
                time = time.replaceAll(":", "-");
            }
            // init must follow the assignment of time because the report names are built from it.
            // Whichever overload runs first therefore decides which files this run writes.
            init();
            instance.isStandAlone = isStandAlone;
        }
        return instance;
    }

    public static synchronized HostValidator getInstance(String alTime) {
        return getInstance(alTime, false);
    }

    /**
     * Takes the caller's timestamp instead of the clock. main passes the same text it gave the log
     * file, so the log and the reports share one suffix. The argument is ignored once an instance
     * exists.
     */
    public static synchronized HostValidator getInstance(String alTime, boolean isStandAlone) {
        if (instance == null) {
            instance = new HostValidator();
            time = alTime;
            init();
            instance.isStandAlone = isStandAlone;
        }
        return instance;
    }

    public HashMap <String, HashMap <String, String>> getProbeFilter() {
        return probeFilter;
    }

    /**
     * Set by main after the singleton exists and before any host is validated, so every filter
     * lookup in the write methods sees the loaded map.
     */
    public void setProbeFilter(HashMap <String, HashMap <String, String>> probeFilter) {
        this.probeFilter = probeFilter;
    }

    public boolean isStandAlone() {
        return isStandAlone;
    }

    public void setStandAlone(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Start of the current host's validation, in milliseconds. The short writeFailure overloads
     * subtract it from the current time to fill Time Taken.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isWindows() {
        return isWindows;
    }

    /**
     * While true, writeFailure returns without recording anything. main sets it back to false
     * before each host.
     */
    public void setWindows(boolean isWindows) {
        this.isWindows = isWindows;
    }

    /**
     * Opens the reports under RENVIZO_HOME/mbs/logs, each named with the run time. The handshake
     * report is always opened. The command failure and probe failure reports are opened only when
     * hostvalidate is 2 or more. If a file cannot be opened, its writer stays null and every write
     * method returns early, so the run goes on without that report.
     */
    public static void init() {
        // The path is built from the home system property plus mbs, logs and the suffix. The file
        // is created anew with FileWriter, so a rerun that uses the same suffix replaces the file.
        String failServersFile = 
            System.getProperty("RENVIZO_HOME")
            + File.separator + "mbs"
            + File.separator + "logs"
            + File.separator + "servers_handshake_status_" 
            + time + ".csv";
        try {
            FileWriter writer = new FileWriter(failServersFile);
            failServersWriter = new PrintWriter(writer);
            // The header goes only into a file that was just opened, so each handshake report
            // starts with exactly one header line.
            addHeader();
        } catch (Exception e) {
            LogWriter.log.error("Unable to create the file."+failServersFile);
        }

        // The level is read once, here, when the singleton is first created. If the level changes
        // later, the other two reports still do not open.
        if (ValidateUtil.hostvalidate >= 2) {

            String failServersAdvFile = 
                System.getProperty("RENVIZO_HOME")
                + File.separator + "mbs"
                + File.separator + "logs"
                + File.separator + "servers_commands_failure_" 
                + time + ".csv";
            try {
                FileWriter writer = new FileWriter(failServersAdvFile);
                failServersAdvWriter = new PrintWriter(writer);
            } catch (Exception e) {
                LogWriter.log.error("Unable to create the file."+failServersAdvFile);
            }

            String failServersCategoriesFile = 
                System.getProperty("RENVIZO_HOME")
                + File.separator + "mbs"
                + File.separator + "logs"
                + File.separator + "probe_failure_" 
                + time + ".csv";
            try {
                FileWriter writer = new FileWriter(failServersCategoriesFile);
                failServersCategoriesWriter = new PrintWriter(writer);
                // Only the probe report gets a header. The commands failure report has none, and
                // its rows are server, classification, command and summary as built by
                // writeCmdFailure.
                addCategoryHeader();
            } catch (Exception e) {
                LogWriter.log.error("Unable to create the file."+failServersCategoriesFile);
            }
        }
    }

    /**
     * Short overload for the current host. Host name, IP and elapsed time come from the instance
     * fields, and no OS details are recorded.
     */
    public void writeFailure(String server, MsgConstants.MsgType type, String summary, String detail) {
        writeFailure(server, type, false, hostName, ipAddress, null, null, System.currentTimeMillis()-startTime, summary, detail);
    }

    public void writeFailure(String server, MsgConstants.MsgType type, String summary) {
        writeFailure(server, type, false, hostName, ipAddress, null, null, System.currentTimeMillis()-startTime, summary, null);
    }

    /**
     * Routes success through the same method as failures, with isSuccess true. The status becomes
     * Success and the host details given here fill their columns.
     */
    public void writeSuccess(String server, String hostName, String ipAddress,
            String os, String osVersion, long timeTaken) {
        writeFailure(server, MsgConstants.MsgType.SUCCESS, true, hostName, ipAddress, os, osVersion, timeTaken, null, null);
    }

    /**
     * Records a failure with an elapsed time measured by the caller. Host name and IP stay null
     * here and are filled from the instance fields further down.
     */
    public void writeFailure(String server, MsgConstants.MsgType type, boolean isSuccess, long timeTaken, String summary) {
        writeFailure(server, type, false, null, null, null, null, timeTaken, summary, null);
    }

    public void writeFailure(String server, MsgConstants.MsgType type, boolean isSuccess, long timeTaken, String summary, String detail) {
        writeFailure(server, type, false, null, null, null, null, timeTaken, summary, detail);
    }

    public void writeFailure(String server, MsgConstants.MsgType type, boolean isSuccess, 
            String hostName, String ipAddress, String os, String osVersion, long timeTaken, String summary) {
        writeFailure(server, type, false, hostName, ipAddress, os, osVersion, timeTaken, summary, null);
    }

    /**
     * Records one handshake outcome in one of two ways. At level 2 or more it becomes a held
     * ServerStatus; below that it is a row written and flushed at once. Both paths choose the
     * status the same way: Success, or a numbered stage where 1 is DNS, 2 connection, 3
     * credentials and 4 OS verification. Other message types stay at 4. Time taken is whole
     * seconds by integer division, so 2500 ms gives 2 and 999 ms gives 0.
     */
    public void writeFailure(String server, MsgConstants.MsgType type, boolean isSuccess, 
            String hostName, String ipAddress, String os, String osVersion, long timeTaken, String summary, String detail) {

        // Without the handshake report nothing is recorded, not even in memory. getServerStatus
        // then finds no row, and probe results for this host are not merged.
        if (failServersWriter == null)
            return;

        // While the Windows flag is set, the host leaves no handshake trace, not even at level 2.
        if (isWindows)
            return;

        if (ValidateUtil.hostvalidate >= 2) {

            // The list is static and created lazily, so rows from every host accumulate until
            // uninit clears them.
            if (serverStatusList == null)
                serverStatusList = new ArrayList<ServerStatus>();

            StringBuffer errorSummary = new StringBuffer();

            ServerStatus serverStatus = new ServerStatus();

            serverStatus.setDateTime(format.format(new Date()));
            serverStatus.setServer(server);

            if (isSuccess) {
                serverStatus.setStatus("Success");
            } else {
                String failCategory = "4-OS Verification Failed";
                // A detail holding one of these sudo error texts marks a sudo setup problem. The
                // category stays at 4 and the summary gets a Sudo Configuration Failure prefix,
                // instead of a category taken from the message type.
                if (detail != null &&
                        (detail.contains("is not allowed to execute")
                                || detail.contains("sudo: A file or directory in the path name does not exist")
                                || detail.contains("sudo:  not found")
                                || detail.contains("is not allowed to run sudo")
                        )) {

                    errorSummary.append("Sudo Configuration Failure: ");

                } else {

                    if (type == MsgConstants.MsgType.NAME_RESOLUTION_FAILURE) {
                        failCategory = "1-DNS Lookup Failed";
                    } else if (type == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
                        failCategory = "3-Credential Validation Failed";
                    } else if (type == MsgConstants.MsgType.CONNECTION_FAILURE) {
                        failCategory = "2-Connection Failed";
                    } else if (type == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
                        failCategory = "4-OS Verification Failed";
                    } else if (type == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
                        failCategory = "4-OS Verification Failed";
                    }
                }

                serverStatus.setStatus(failCategory);
            }
            // Host name and IP for held rows come from the instance fields set for the current
            // host.
            serverStatus.setHostName(this.hostName);
            serverStatus.setIpAddress(this.ipAddress);

            if (os != null) {
                serverStatus.setOs(os.trim());
            }
            if (osVersion != null) {
                serverStatus.setOsVersion(osVersion.trim());
            }

            // Stored as text that is already in seconds, so 61999 ms is kept as "61" and the row
            // printer needs no conversion.
            serverStatus.setTimeTaken(String.valueOf(timeTaken/1000));

            if (summary != null) {

                errorSummary.append(summary.trim());
            }

            // The summary is set even when it is empty. A sudo failure without summary text still
            // shows the prefix.
            serverStatus.setSummary(errorSummary.toString());

            if (detail != null) {
                serverStatus.setDetail(detail.trim());
            }

            serverStatusList.add(serverStatus);
        } else {

            // Immediate path. The row follows the header's column order: date, host to probe,
            // status, host name, IP, OS, OS version, seconds, summary, detail. OS, version,
            // summary and detail are wrapped in double quotes so that embedded commas stay in one
            // cell.
            StringBuffer errorSummary = new StringBuffer();

            StringBuffer buf = new StringBuffer();

            buf.append(format.format(new Date())).append(',');
            buf.append(server).append(',');

            if (isSuccess) {
                buf.append("Success").append(',');
            } else {
                String failCategory = "4-OS Verification Failed";
                if (detail != null &&
                        (detail.contains("is not allowed to execute")
                                || detail.contains("sudo: A file or directory in the path name does not exist")
                                || detail.contains("sudo:  not found")
                                || detail.contains("is not allowed to run sudo")
                        )) {

                    errorSummary.append("Sudo Configuration Failure: ");

                } else {

                    if (type == MsgConstants.MsgType.NAME_RESOLUTION_FAILURE) {
                        failCategory = "1-DNS Lookup Failed";
                    } else if (type == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
                        failCategory = "3-Credential Validation Failed";
                    } else if (type == MsgConstants.MsgType.CONNECTION_FAILURE) {
                        failCategory = "2-Connection Failed";
                    } else if (type == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
                        failCategory = "4-OS Verification Failed";
                    } else if (type == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
                        failCategory = "4-OS Verification Failed";
                    }
                }

                buf.append(failCategory).append(',');

            }

            // Argument values take priority. When one is null, the instance's current host value
            // is used. A column left empty still gets its comma, so the columns after it stay
            // aligned with the header.
            if (hostName == null) {
                hostName = this.hostName;
            }
            if (hostName != null) {
                buf.append(hostName).append(',');
            } else {
                buf.append(',');
            }

            if (ipAddress == null) {
                ipAddress = this.ipAddress;
            }

            if (ipAddress != null) {
                buf.append(ipAddress).append(',');
            } else {
                buf.append(',');
            }

            if (os != null) {
                buf.append("\"").append(os.trim()).append("\"").append(',');
            } else {
                buf.append(',');
            }
            if (osVersion != null) {
                buf.append("\"").append(osVersion.trim()).append("\"").append(',');
            } else {
                buf.append(',');
            }

            buf.append(timeTaken/1000).append(',');

            // The quoted cell includes any sudo prefix built above, giving for example "Sudo
            // Configuration Failure: <summary text>".
            if (summary != null) {

                errorSummary.append(summary.trim());

                buf.append("\"").append(errorSummary).append("\"").append(',');
            } else {
                buf.append(',');
            }

            // A present detail ends the row with no trailing comma. A missing detail adds one
            // comma in its place.
            if (detail != null ) {
                buf.append("\"").append(detail.trim()).append("\"");
            } else {
                buf.append(',');
            }

            // Flushed after each row, so the report can be read while a long run is in progress,
            // and rows already written are not lost if the process exits before uninit.
            failServersWriter.println(buf.toString());
            failServersWriter.flush();

            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("HOSTVALIDATOR:handshake_failure:"+buf.toString());
        }
    }

    /**
     * Appends a raw line to the handshake report. main calls it three times with empty text to
     * leave blank lines. It then passes a line that starts with twelve commas, so the text lands
     * in the thirteenth column, Run Summary.
     */
    public void writeRunSummary(String summary) {

        if (failServersWriter == null)
            return;

        failServersWriter.println(summary);
        failServersWriter.flush();
        LogWriter.log.info("HOSTVALIDATOR:"+summary);
    }

    /**
     * Linear search by exact, case-sensitive host text. It returns the first match, or null when
     * the argument or the list is missing. Each call scans the held rows from the start.
     */
    public ServerStatus getServerStatus(String server) {
        if (server == null || serverStatusList == null)
            return null;

        Iterator <ServerStatus> it = serverStatusList.iterator();
        while (it.hasNext()) {

            ServerStatus status = it.next();

            if (server.equals(status.getServer())) {
                return status;
            }
        }

        return null;
    }

    /**
     * Merges probe results into a host's held handshake row. Both lists are edited in place: every
     * category with a filter rule is removed from the caller's list. The first remaining failure,
     * or else the first warning, sets the status. For example, failures [HBA, ISCSI] give status
     * "5-HBA Probe Failure" and probe failures "HBA|ISCSI Failed". Stage 5 ranks after the four
     * handshake stages.
     */
    public void writeCategoryServerFailure(String server, int os, List <String> failCatList, List <String> warnCatList) {

        // Needs the probe report to be open, which init does only at level 2 or more. That is also
        // the only level at which handshake rows are held in memory.
        if (failServersCategoriesWriter == null || failServersWriter == null)
            return;

        ServerStatus serverStatus = getServerStatus(server);
        // A row exists only if writeFailure or writeSuccess ran earlier for this exact host text,
        // so the order of calls matters.
        if (serverStatus == null) {
            LogWriter.log.error("Server Status should be present from handshake process");
            return;
        }

        // With nothing to report, the row keeps its handshake status, and its probe columns stay
        // null, which prints as empty cells.
        if ((failCatList == null || failCatList.size() == 0) &&
                (warnCatList == null || warnCatList.size() == 0)) {

            return;
        }

        {

            if (failCatList != null && failCatList.size() > 0) {

                Iterator <String> it = failCatList.iterator();
                while (it.hasNext()) {

                    String cat = it.next();
                    if (getRule(server, os, cat) != null) {
                        it.remove();
                    }
                }
            }

            if (warnCatList != null && warnCatList.size() > 0) {

                Iterator <String> it = warnCatList.iterator();
                while (it.hasNext()) {

                    String cat = it.next();
                    if (getRule(server, os, cat) != null) {
                        it.remove();
                    }
                }
            }

            String failCategory = null;
            if (failCatList != null && failCatList.size() > 0) {
                failCategory = "5-" + failCatList.get(0) + " Probe Failure";
            } else if (warnCatList != null && warnCatList.size() > 0) {
                failCategory = "5-" + warnCatList.get(0) + " Probe Warning";
            } 

            // When every category was filtered out, the status stays as the handshake set it, but
            // both probe columns become empty strings.
            if (failCategory != null) {
                serverStatus.setStatus(failCategory);
            }

            StringBuffer failCatRemarks = new StringBuffer();
            if (failCatList != null && failCatList.size() > 0) {
                int len = failCatList.size();
                for (int ii=0; ii<len; ii++) {
                    failCatRemarks.append(failCatList.get(ii));
                    if (ii != len-1) {
                        failCatRemarks.append('|');
                    }
                }
                failCatRemarks.append(" Failed");
            }
            serverStatus.setProbeFailures(failCatRemarks.toString());

            StringBuffer warnCatRemarks = new StringBuffer();
            if (warnCatList != null && warnCatList.size() > 0) {
                int len = warnCatList.size();
                for (int ii=0; ii<len; ii++) {
                    warnCatRemarks.append(warnCatList.get(ii));
                    if (ii != len-1) {
                        warnCatRemarks.append('|');
                    }
                }
                // Warnings end with the same word, so [MULTI_PATHING] becomes "MULTI_PATHING
                // Failed".
                warnCatRemarks.append(" Failed");
            }
            serverStatus.setProbeWarnings(warnCatRemarks.toString());
        }
    }

    /**
     * Finds the filter value for a category without regard to case, since keys were uppercased on
     * load. The search goes in order: the host's own entry, then the entry for its OS code (4 AIX,
     * 2 LINUX, 5 HPUX, 3 SOLARIS, 1 WINDOWS), then the wildcard "*". The first map holding the
     * category answers. Callers only test for non-null, so the rule text itself is never read.
     */
    private String getRule(String server, int os, String cat) {

        if (probeFilter == null
                || server == null
                || cat == null) {

            return null;
        }

        // A host entry that lacks this category does not end the search. For example, with HOSTA
        // mapping only HBA, a lookup of ISCSI for an OS 2 host goes on to LINUX and then to *.
        HashMap <String, String> catValues = probeFilter.get(server.toUpperCase());
        cat = cat.toUpperCase();
        if (catValues != null && catValues.containsKey(cat)) {
            return catValues.get(cat);
        }

        {
            // Any other OS code leaves catValues pointing at the host's map, which is already
            // known to lack the category. Only the wildcard can match then.
            if (os == 4) {
                catValues = probeFilter.get("AIX");
            } else if (os == 2) {
                catValues = probeFilter.get("LINUX");
            } else if (os == 5) {
                catValues = probeFilter.get("HPUX");
            } else if (os == 3) {
                catValues = probeFilter.get("SOLARIS");
            } else if (os == 1) {
                catValues = probeFilter.get("WINDOWS");
            }

            if (catValues != null && catValues.containsKey(cat)) {
                return catValues.get(cat);
            }

            catValues = probeFilter.get("*");
            if (catValues != null && catValues.containsKey(cat)) {
                return catValues.get(cat);
            }
        }

        return null;
    }

    /**
     * Writes one probe report row for a single command unless a filter rule covers this host and
     * category. The columns follow addCategoryHeader: date, host, probe, status, quoted command,
     * quoted remarks. command must be non-null because it is trimmed. A null summary leaves the
     * Remarks cell out of the row.
     */
    public void writeCategoryDetailFailure(String server, int os, String category, String status, 
            String command, String summary) {

        if (failServersCategoriesWriter == null)
            return;

        if (getRule(server, os, category) != null) {

            LogWriter.log.debug("HOSTVALIDATOR:probe filter is set for "+server+":"+category+"to ignore");
            return;
        }

        StringBuffer buf = new StringBuffer();

        buf.append(format.format(new Date())).append(',');
        buf.append(server).append(',');
        buf.append(category).append(',');
        buf.append(status).append(',');
        buf.append("\"").append(command.trim()).append("\"");

        if (summary != null ) {
            buf.append(',').append("\"").append(summary.trim()).append("\"");
        }

        failServersCategoriesWriter.println(buf.toString());
        failServersCategoriesWriter.flush();

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("HOSTVALIDATOR:probe_failure:"+buf.toString());
        }
    }

    /**
     * Writes one row to the commands failure report. A "No Command Output" result is kept only
     * when the command text contains one of the listed disk and device tools. For example, "df -k
     * /" with that summary is written, while "uname -a" is dropped.
     */
    public void writeCmdFailure(String server, String command, String summary) {

        if (failServersAdvWriter == null)
            return;

        if (summary != null && summary.equals("No Command Output")) {

            if (!command.contains("mount")
                    && !command.contains("df -k")
                    && !command.contains("iostat")
                    && !command.contains("ioscan")
                    && !command.contains("fdisk")
                    && !command.contains("lscfg")) {

                return;
            }
        }

        StringBuffer buf = new StringBuffer();

        buf.append(server);

        // The second cell classifies the failure from the summary. It reads Sudo Configuration
        // Failure for the same sudo texts writeFailure checks, Connection Failure for a summary
        // starting with that phrase, and is empty otherwise.
        if (summary != null) {

            if (summary.contains("is not allowed to execute")
                    || summary.contains("sudo: A file or directory in the path name does not exist")
                    || summary.contains("sudo:  not found")
                    || summary.contains("is not allowed to run sudo")) {

                buf.append(',').append("Sudo Configuration Failure");
            } else if (summary.startsWith("Connection Failure")) {
                buf.append(',').append("Connection Failure");
            } else {
                buf.append(',');
            }
        } else {

            buf.append(',');
        }

        buf.append(',').append("\"").append(command.trim()).append("\"");

        if (summary != null ) {
            buf.append(',').append("\"").append(summary.trim()).append("\"");
        }

        failServersAdvWriter.println(buf.toString());
        failServersAdvWriter.flush();

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("HOSTVALIDATOR:commands_failure:"+buf.toString());
        }
    }

    /**
     * Thirteen columns. Immediate writeFailure rows fill the first ten, held rows fill twelve, and
     * the run summary line fills the last.
     */
    public static void addHeader() {

        if (failServersWriter == null)
            return;

        failServersWriter.println("Date/Time,Host to Probe,Status,Host Name,IP,OS,OS Version,Time Taken,Error Sumary,Error Details,Probe Failures,Probe Warnings,Run Summary");
    }

    /**
     * Six columns, matching the rows of writeCategoryDetailFailure. Remarks is left out when no
     * summary was passed.
     */
    public static void addCategoryHeader() {

        if (failServersCategoriesWriter == null)
            return;

        failServersCategoriesWriter.println("Date/Time,Host to Probe,Probe,Probe Status,Command,Remarks");
    }

    /**
     * Holder for one handshake row at level 2 or more. All fields are text, with timeTaken already
     * in seconds, so the row prints without conversion. As an inner class, each object is tied to
     * the HostValidator that created it.
     */
    class ServerStatus {

        String dateTime = null;
        String server = null;
        String status = null;

        String hostName = null;
        String ipAddress = null;
        String os = null;
        String osVersion = null;
        String timeTaken = null;
        String summary = null;
        String detail = null;
        String probeFailures = null;
        String probeWarnings = null;

        public String getDateTime() {
            return dateTime;
        }
        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
        public String getServer() {
            return server;
        }
        public void setServer(String server) {
            this.server = server;
        }
        public String getStatus() {
            return status;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public String getHostName() {
            return hostName;
        }
        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
        public String getIpAddress() {
            return ipAddress;
        }
        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }
        public String getOs() {
            return os;
        }
        public void setOs(String os) {
            this.os = os;
        }
        public String getOsVersion() {
            return osVersion;
        }
        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }
        public String getTimeTaken() {
            return timeTaken;
        }
        public void setTimeTaken(String timeTaken) {
            this.timeTaken = timeTaken;
        }
        public String getSummary() {
            return summary;
        }
        public void setSummary(String summary) {
            this.summary = summary;
        }
        public String getDetail() {
            return detail;
        }
        public void setDetail(String detail) {
            this.detail = detail;
        }
        public String getProbeFailures() {
            return probeFailures;
        }
        public void setProbeFailures(String probeFailures) {
            this.probeFailures = probeFailures;
        }
        public String getProbeWarnings() {
            return probeWarnings;
        }
        public void setProbeWarnings(String probeWarnings) {
            this.probeWarnings = probeWarnings;
        }

        /**
         * Builds the held handshake row: twelve cells, each followed by a comma, so the thirteenth
         * column, Run Summary, stays empty. Null fields give empty cells. OS, version, summary and
         * detail are quoted. The probe columns are not quoted, and the '|' between their
         * categories stays within one cell.
         */
        public String getServerStatusRow() {

            StringBuffer buf = new StringBuffer();

            if (dateTime != null) {
                buf.append(dateTime).append(',');
            } else {
                buf.append(',');
            }

            if (server != null) {
                buf.append(server).append(',');
            } else {
                buf.append(',');
            }

            if (status != null) {
                buf.append(status).append(',');
            } else {
                buf.append(',');
            }

            if (hostName != null) {
                buf.append(hostName).append(',');
            } else {
                buf.append(',');
            }

            if (ipAddress != null) {
                buf.append(ipAddress).append(',');
            } else {
                buf.append(',');
            }

            if (os != null) {
                buf.append("\"").append(os).append("\"").append(',');
            } else {
                buf.append(',');
            }
            if (osVersion != null) {
                buf.append("\"").append(osVersion).append("\"").append(',');
            } else {
                buf.append(',');
            }

            if (timeTaken != null) {

                buf.append(timeTaken).append(',');
            } else {
                buf.append(',');
            }

            if (summary != null) {
                buf.append("\"").append(summary).append("\"").append(',');
            } else {
                buf.append(',');
            }

            if (detail != null ) {
                buf.append("\"").append(detail).append("\"").append(',');
            } else {
                buf.append(',');
            }

            if (probeFailures != null) {
                buf.append(probeFailures).append(',');
            } else {
                buf.append(',');
            }

            if (probeWarnings != null) {
                buf.append(probeWarnings).append(',');
            } else {
                buf.append(',');
            }

            return buf.toString();
        }

    }

    /**
     * Prints each held row in the order hosts were recorded. main calls it once, after every host
     * and every probe merge, before the run summary. Each row is flushed as it is written.
     */
    public void writeServerStatusList() {

        if (serverStatusList == null)
            return;

        Iterator <ServerStatus> it = serverStatusList.iterator();

        while (it.hasNext()) {

            ServerStatus serverStatus = it.next();

            failServersWriter.println(serverStatus.getServerStatusRow());
            failServersWriter.flush();
        }
    }

    /**
     * Clears the held rows and closes each open writer. The static references and the singleton
     * stay set, so a later getInstance returns the same object and does not reopen the files.
     */
    public void uninit() {
        if (serverStatusList != null)
            serverStatusList.clear();
        if (successServersWriter != null)
            successServersWriter.close();
        if (failServersWriter != null)
            failServersWriter.close();
        if (failServersAdvWriter != null)
            failServersAdvWriter.close();
        if (failServersCategoriesWriter != null)
            failServersCategoriesWriter.close();
    }

    /**
     * Any failure while setting up logging or loading the collector settings is swallowed. The run
     * continues with whatever state LogWriter has.
     */
    public static void initLogging(String runStarttime) {
        try {

            initLogWriter(runStarttime);
        } catch (Exception e) {

        }
    }

    /**
     * Help text only. It is printed for a first argument of help or -help, followed by exit status
     * 0.
     */
    public static void printUsage() {

        StringBuffer buf = new StringBuffer();

        buf.append("\r\n\r\n");
        buf.append(" Usage: \r\n");
        buf.append(" hostvalidate.{sh|bat} [<HostsFile.csv] [adv] [enc] [enforceAccessControl] [userId=<userId>] [password=<password>]\r\n");
        buf.append("                       [domain=<domain>] [wmiserver=<wmiserver>] [accessCmd=accessControlCommand>] [path=<PATH>] \r\n");
        buf.append("                       [cto=<connectTimeout>] [sto=<socketTimeout>] [probeFilter=<probeFilter.csv>]\r\n");
        buf.append(" hostvalidate.{sh|bat} <HostsFile.csv> encrypt\r\n");
        buf.append(" hostvalidate.{sh|bat} {help|-help}\r\n");
        buf.append(" where HostsFile.csv contains a list of hosts, one per each line.\r\n");
        buf.append("   If it is not provided, default hosts.csv is used from conf directory\r\n");
        buf.append("   Each line includes hostToProbe(required), userId(optional), password(optional), accessCmd(optional),\r\n");
        buf.append("                      path(optional), domain(optional) \r\n");
        buf.append("   If the optional userId, password fields are not specified in the HostsFile, \r\n");
        buf.append("     global values must be specified in the command line\r\n");
        buf.append("   The other optional fields, such as accessCmd, can be specified in the HostsFile or globally on the command line.\r\n");
        buf.append("     For example: accessCmd=/usr/bin/sudo\r\n");
        buf.append("   Fields specified in the HostsFile for a server override the global parameters specified on the command line\r\n");
        buf.append("   path is appended to the existing PATH and is used to search for commands. Certain commands, such as scli,\r\n");
        buf.append("     require an explicit path.\r\n");
        buf.append("   sto and cto are socket and connection timeouts in milli seconds\r\n");
        buf.append("   accessCmd is an access control command like sudo\r\n");
        buf.append("   enforceAccessControl flag uses the access control command like sudo when executing all commands on the host\r\n");
        buf.append("     If the flag is not present, access control command is used only as required.\r\n");
        buf.append("   enc specifies that credentials userId and password are encoded in the command line parameters\r\n");
        buf.append("   adv indicates that the validation should be run the capacity probe\r\n");
        buf.append("   probeFilter is optional and it controls the reporting of the optional commands in the probe failures report\r\n");
        buf.append("   probeFilter if specified must be an absolute path, for example: /home/renvizo/probeFilter.csv\r\n");
        buf.append("   HostsFile must be specified as an absolute path, for example: /home/renvizo/hostsFile.csv\r\n");
        buf.append("   encrypt flag encrypts the cleartext userId and passwords in the HostsFile\r\n");
        buf.append("\r\n Examples:\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFile.csv\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFileEnc.csv userId=<userId> password=<Password>\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFile.csv adv userId=abc password=pass domain=WINDOMAIN wmiserver=172.16.1.21\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFileEnc.csv adv enforceAccessControl\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFileEnc.csv accessCmd=/usr/bin/sudo\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFile.csv adv wmiserver=172.16.1.21\r\n");
        buf.append(" To Encrypt the userId and passwords in the hostsFile, run\r\n");
        buf.append(" hostvalidate.sh /home/renvizo/hostsFile.csv encrypt\r\n");

        System.out.println(buf.toString());
    }

    /**
     * Points to the full help. It is printed before each exit with status 1 caused by bad input.
     */
    public static void printShortUsage() {

        StringBuffer buf = new StringBuffer();

        buf.append("\r\n\r\n");
        buf.append("Use 'hostvalidate.{sh|bat} -help' to get information on usage\r\n");

        System.out.println(buf.toString());
    }

    private static void initLogWriter(String runStarttime) throws Exception {
        // The log name ends with the run start text, the same suffix main passes to getInstance
        // for the reports. The configuration file is read from mbs/conf under the home property.
        LogWriter.init(System.getProperty("RENVIZO_HOME")+File.separator
                +"mbs"+File.separator
                +"conf"+File.separator
                +"metadatalogger.xml", "hostvalidate_"+runStarttime);

        // The level is forced to DEBUG for this tool, whatever the logger configuration sets.
        LogWriter.resetLogLevel("DEBUG");
        // the collector's settings: its advanced parameters (SSH_PORT, PATH_CONTROL_PARAM...) reach the connections
        CollectorConf.loadProperties(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
                + File.separator + "collectorconfig.xml");
    }

    /**
     * Drives the whole run, in this order: logging; argument and hosts file checks, where any
     * failure exits with status 1 before the reports exist; the encrypt-only exit; the probe
     * filter and the singleton that opens the reports; per-host validation; then the report
     * output. A System.exit inside the try skips the finally block, so the write-back and uninit
     * run only when the try completes or throws.
     */
    public static void main(String[] args) {

        System.setProperty("validate", "2");
        System.setProperty("hostvalidate", "1");
        // The same dash substitution as getInstance, so the log and the report files share one
        // suffix.
        String runStarttime = (new Timestamp(System.currentTimeMillis())).toString();
        runStarttime = runStarttime.replaceAll(" ", "-");
        runStarttime = runStarttime.replaceAll(":", "-");
        initLogging(runStarttime);

        boolean isVerbose = false;
        BufferedReader reader = null;
        String hostsFile = null;
        ArrayList lines = new ArrayList();
        boolean isDefaultHostsFile = false;

        int startNum = 0;


        try {

            // With no arguments, the default hosts file is taken relative to the working
            // directory.
            if (args.length < 1) {
                hostsFile = ".."+File.separator+"conf"+File.separator+"hosts.csv";
                isDefaultHostsFile = true;
            } else {

                if ("help".equalsIgnoreCase(args[0]) 
                        || "-help".equalsIgnoreCase(args[0])) {

                    printUsage();
                    System.exit(0);
                }

                // If the first argument is a known flag or key=value option, no hosts file was
                // given. startNum -1 then makes the option loop start at index 0, so that argument
                // is parsed too.
                boolean isValidOption = false;
                if ("enc".equalsIgnoreCase(args[0])
                        || "adv".equalsIgnoreCase(args[0])
                        || "verbose".equalsIgnoreCase(args[0])
                        || "encrypt".equalsIgnoreCase(args[0])
                        || "enforceAccessControl".equalsIgnoreCase(args[0])
                        || args[0].startsWith("wmiserver=")
                        || args[0].startsWith("domain=")
                        || args[0].startsWith("cto=")
                        || args[0].startsWith("sto=")
                        || args[0].startsWith("userId=")
                        || args[0].startsWith("password=")
                        || args[0].startsWith("probeFilter=")
                        || args[0].startsWith("path=")
                        || args[0].startsWith("accessCmd=")) {

                    isValidOption = true;
                }

                if (isValidOption) {
                    hostsFile = ".."+File.separator+"conf"+File.separator+"hosts.csv";
                    isDefaultHostsFile = true;
                    startNum = -1;
                } else {
                    hostsFile = args[0];

                    // A path with spaces arrives split across arguments. From a leading quote,
                    // pieces are joined with single spaces until one ends with a quote, and
                    // startNum records that index. For example, ["\"/data/my", "hosts.csv\"",
                    // "adv"] gives /data/my hosts.csv, and options are read from index 2.
                    if (hostsFile.startsWith("\"")) {
                        hostsFile = hostsFile.substring(1);
                        for (int j=1; j<args.length; j++) {

                            if (args[j].endsWith("\"")) {

                                hostsFile += " " + args[j].substring(0, args[j].length()-1);
                                startNum = j;
                                break;
                            } else {

                                hostsFile += " " + args[j];
                            }
                        }
                    }

                    File hostsFileHandle = new File(hostsFile);
                    // Only an existing regular file is accepted. A misspelled option name in the
                    // first position also ends up here and is reported as an invalid argument or
                    // hosts file.
                    if (!hostsFileHandle.isFile()) {
                        System.out.println("Invalid Argument or HostsFile: "+hostsFile);
                        printShortUsage();
                        System.exit(1);
                    }
                }
            }

            String userId = null;
            String pwd = null;
            String wmiserver = null;
            String domain = null;
            String connectTimeoutStr = null;
            String socketTimeoutStr = null;
            String accessCmd = null;
            String pathStr = null;
            String probeFilterFileName = null;

            boolean isEncodedCreds = false;
            boolean encryptOnly = false;
            boolean runCapacityProbe = false;
            boolean isEnforceSudo = false;

            // Options are read left to right, so a repeated key keeps its last value.
            for (int ii=startNum+1; ii<args.length; ii++) {

                // The first '=' separates key and value, so "password=a=b" keeps "a=b" as its
                // value. Arguments without '=' are checked as flags. Pairs with an unknown key
                // fall through the chain and are ignored.
                String[] paramValue = args[ii].split("=", 2);

                // A token without '=' must be one of the five flags, matched without regard to
                // case. Anything else ends the run with status 1.
                if (paramValue.length != 2) {

                    if ("enc".equalsIgnoreCase(args[ii])) {
                        isEncodedCreds = true;
                    }

                    if ("adv".equalsIgnoreCase(args[ii])) {
                        runCapacityProbe = true;
                        System.setProperty("hostvalidate", "2");
                    }

                    if ("verbose".equalsIgnoreCase(args[ii])) {
                        isVerbose = true;
                    }

                    if ("encrypt".equalsIgnoreCase(args[ii])) {

                        encryptOnly = true;
                    }

                    if ("enforceAccessControl".equalsIgnoreCase(args[ii])) {

                        isEnforceSudo = true;
                    }

                    if (!"enc".equalsIgnoreCase(args[ii])
                            && !"adv".equalsIgnoreCase(args[ii])
                            && !"verbose".equalsIgnoreCase(args[ii])
                            && !"encrypt".equalsIgnoreCase(args[ii])
                            && !"enforceAccessControl".equalsIgnoreCase(args[ii])) {
                        System.out.println("Invalid Argument : "+args[ii]);
                        printShortUsage();
                        System.exit(1);
                    }
                } else {

                    if ("wmiserver".equalsIgnoreCase(paramValue[0])) {

                        wmiserver = paramValue[1];
                    } else if ("domain".equalsIgnoreCase(paramValue[0])) {

                        domain = paramValue[1];
                    } else if ("cto".equalsIgnoreCase(paramValue[0])) {

                        connectTimeoutStr = paramValue[1];
                    } else if ("sto".equalsIgnoreCase(paramValue[0])) {

                        socketTimeoutStr = paramValue[1];
                    } else if ("userId".equalsIgnoreCase(paramValue[0])) {

                        userId = paramValue[1];
                    } else if ("probeFilter".equalsIgnoreCase(paramValue[0])) {

                        // Quoted values for probeFilter, path and accessCmd are joined across
                        // arguments like the hosts file path. ii then jumps to the closing piece,
                        // so the joined pieces are not parsed again as options.
                        if (paramValue[1].startsWith("\"")) {
                            probeFilterFileName = paramValue[1].substring(1);
                            for (int j=ii+1; j<args.length; j++) {

                                if (args[j].endsWith("\"")) {

                                    probeFilterFileName += " " + args[j].substring(0, args[j].length()-1);
                                    ii = j;
                                    break;
                                } else {

                                    probeFilterFileName += " " + args[j];
                                }
                            }
                        } else {
                            probeFilterFileName = paramValue[1];
                        }
                    } else if ("password".equalsIgnoreCase(paramValue[0])) {

                        pwd = paramValue[1];
                    } else if ("path".equalsIgnoreCase(paramValue[0])) {

                        if (paramValue[1].startsWith("\"")) {
                            pathStr = paramValue[1].substring(1);
                            for (int j=ii+1; j<args.length; j++) {

                                if (args[j].endsWith("\"")) {

                                    pathStr += " " + args[j].substring(0, args[j].length()-1);
                                    ii = j;
                                    break;
                                } else {

                                    pathStr += " " + args[j];
                                }
                            }
                        } else {
                            pathStr = paramValue[1];
                        }
                    } else if ("accessCmd".equalsIgnoreCase(paramValue[0])) {

                        if (paramValue[1].startsWith("\"")) {
                            accessCmd = paramValue[1].substring(1);
                            for (int j=ii+1; j<args.length; j++) {

                                if (args[j].endsWith("\"")) {

                                    accessCmd += " " + args[j].substring(0, args[j].length()-1);
                                    ii = j;
                                    break;
                                } else {

                                    accessCmd += " " + args[j];
                                }
                            }
                        } else {
                            accessCmd = paramValue[1];
                        }
                    }
                }
            }

            // Timeouts are in milliseconds. The defaults are 10000 for connect and 180000 for
            // socket. The local values stay -1 when the defaults are used, and that -1 is what the
            // run summary reports. A value that is not an integer ends the run with status 1.
            int connectTimeout = -1;
            if (connectTimeoutStr != null) {
                try {
                    connectTimeout = Integer.parseInt(connectTimeoutStr);
                    OsVersionCollector.getInstance().setConnTimeout(connectTimeout);
                } catch(Exception e) {

                    System.out.println("Connection TimeOut specified is invalid.");
                    printShortUsage();
                    System.exit(1);
                }
            } else {

                OsVersionCollector.getInstance().setConnTimeout(10000);
            }

            int socketTimeout = -1;
            if (socketTimeoutStr != null) {
                try {
                    socketTimeout = Integer.parseInt(socketTimeoutStr);
                    OsVersionCollector.getInstance().setSocketTimeout(socketTimeout);
                } catch(Exception e) {

                    System.out.println("Socket TimeOut specified is invalid.");
                    printShortUsage();
                    System.exit(1);
                }
            } else {

                OsVersionCollector.getInstance().setSocketTimeout(180000);
            }

            // With enc, the command-line credentials are decoded to clear text here. They are
            // encoded again with StringConv when each host's values are assembled.
            if (isEncodedCreds) {

                if (userId != null) {
                    userId = StringConv.clearText(userId);
                }
                if (pwd != null) {
                    pwd = StringConv.clearText(pwd);
                }
            }

            // Without wmiserver, the local machine's host name is used. If that lookup throws, the
            // outer catch reports the run as failed.
            if (wmiserver == null) {
                wmiserver = InetAddress.getLocalHost().getHostName();
            }

            try{

                // The file is opened before any validation, so a missing file ends the run with
                // status 1 and a message that says whether the default or the given file was
                // meant.
                reader = new BufferedReader(new FileReader(hostsFile));
            } catch (Exception e){

                if (isDefaultHostsFile) {
                    System.out.println("Could not find default hosts file hosts.csv under conf directory. Check file path and permissions.");
                } else {

                    System.out.println("Could not find hosts file "+hostsFile+" provided as input. Check file path and permissions.");
                }
                printShortUsage();
                System.exit(1);
            }

            // Maps each unique host to the fields of the line it first appeared on. Insertion
            // order keeps validation in the order of the file.
            Map <String, String[]> serversMap = new LinkedHashMap <String, String[]>();

            try {

                String line = null;
                int lineNum = 0;
                int numCols = 0;

                int duplicateHosts = 0;

                boolean isFileDataInvalid = false;

                System.out.println("Hosts File : "+hostsFile);
                System.out.println("Performing the input parameters validation...");

                while ((line = reader.readLine()) != null){

                    lineNum++;

                    // Lines are trimmed, and the -1 limit keeps trailing empty fields, so "host,,"
                    // has three fields for the column check.
                    line = line.trim();

                    String[] fields = line.split(",", -1);

                    // fieldsTmp gets the encoded form used for writing back, while fields ends up
                    // with clear text for use during this run.
                    String fieldsTmp[] = line.split(",", -1);
                    //encode unencoded credentials
                    if (fields.length > 2 && !line.startsWith("#")) {
                        String user = null;
                        String password = null;

                        if (fields[1] != null && !"".equals(fields[1].trim())) {
                            //check if user is already encoded
                            user = StringConv.clearText(fields[1]);
                            if (user != null) {
                                //value is already encrypted
                                fieldsTmp[1] = fields[1];
                                fields[1]=user;
                            } else {
                                //value needs to be encrypted
                                fieldsTmp[1] = StringConv.processText(fields[1]);
                            }
                        } else {
                            fieldsTmp[1] = "";
                        }
                        if (fields[2] != null && !"".equals(fields[2].trim())) {
                            //check if password is already encoded
                            password = StringConv.clearText(fields[2]);
                            if (password != null) {
                                //value is already encrypted
                                fieldsTmp[2] = fields[2];
                                fields[2] = password;
                            } else {
                                //value needs to be encrypted
                                fieldsTmp[2] = StringConv.processText(fields[2]);
                            }
                        } else {
                            fieldsTmp[2] = "";
                        }
                        // Rejoins with commas and drops the last one, so the line keeps its field
                        // count. A three-field line becomes host,encodedUser,encodedPassword.
                        int size = fieldsTmp.length;
                        StringBuffer lineBuf = new StringBuffer();
                        for (int ij=0; ij<size; ij++) {
                            lineBuf.append(fieldsTmp[ij]).append(",");
                        }
                        lines.add(lineBuf.substring(0,lineBuf.length()-1));
                    } else {
                        lines.add(line);
                    }


                    // Blank and comment lines were already added to lines above, so the write-back
                    // keeps them where they were.
                    if (line.equals("") || line.startsWith("#")) {
                        continue;
                    }

                    // The first data line sets the expected column count. Each later data line
                    // must match it or is reported by its line number.
                    if (numCols == 0) {
                        numCols = fields.length;

                    }

                    if (numCols != fields.length || numCols < 1) {

                        LogWriter.log.info("HOSTVALIDATOR:Invalid line "+lineNum);
                        System.out.println("    Invalid line "+lineNum);
                        isFileDataInvalid = true;
                        continue;
                    }

                    // After the first invalid line no more hosts are added. Reading still
                    // continues, so every invalid line is listed and lines stays complete.
                    if (!isFileDataInvalid) {

                        // The first field is expanded by getServerNames with '|' passed as the
                        // separator. Every name returned shares this line's fields, and a null
                        // result skips the line.
                        List <String> serversList = ServerAddress.getServerNames(fields[0].trim(), '|');

                        if (serversList == null)
                            continue;

                        for (int ii=0; ii< serversList.size(); ii++) {

                            String server = serversList.get(ii).trim();
                            // The first occurrence wins. Later ones are counted and, with verbose,
                            // printed.
                            if (serversMap.containsKey(server)) {
                                LogWriter.log.info("HOSTVALIDATOR:Skipping Duplicate host "+server+" in line "+lineNum);
                                if (isVerbose) {
                                    System.out.println("    Skipping Duplicate host "+server+" in line "+lineNum);
                                }

                                duplicateHosts++;
                            } else {

                                serversMap.put(server, fields);
                            }
                        }
                    }
                }

                // Any invalid line ends the run with status 1, before the reports are opened and
                // before the file is written back.
                if (isFileDataInvalid) {
                    System.out.println();
                    System.out.println("Please correct the invalid lines and rerun the validation tool");
                    closeFile(reader);
                    System.exit(1);
                }

                // Fewer than three columns means the file has no password column, so both
                // credentials must come from the command line.
                if (numCols < 3) {

                    if (userId == null || pwd == null) {
                        System.out.println();
                        System.out.println("userId and password are not present in the hosts file. They must be specified as input parameters");
                        printShortUsage();
                        closeFile(reader);
                        System.exit(1);
                    }
                }

                System.out.println("    Number of Unique Servers in Hosts File: "+serversMap.size());
                if (duplicateHosts > 0) {
                    System.out.println("    Number of Duplicate Server Entries found in Hosts File: "+duplicateHosts);
                }
            } catch (Exception e){

                System.out.println("Hosts file "+hostsFile+" read filed! Please check path and permissions."+e.getMessage());
                printShortUsage();
                closeFile(reader);
                System.exit(1);
            } 

            // Encrypt mode rewrites the hosts file from lines, which now hold encoded credentials,
            // and exits with status 0. No host is validated and no report is opened.
            if (encryptOnly) {

                closeFile(reader);

                try {

                    BufferedWriter writer = new BufferedWriter(new FileWriter(hostsFile));
                    int size = lines.size();
                    for (int ij=0; ij<size; ij++) {
                        writer.write((String) lines.get(ij));
                        writer.newLine();
                        writer.flush();
                    }
                    writer.close();



                    System.out.println("Hosts file "+hostsFile+" encryption successful");
                } catch (Exception e) {
                    System.out.println("Hosts file "+hostsFile+" encryption failed"+e);
                }

                System.exit(0);
            }

            BufferedReader probeReader = null;
            // The probe filter is read only with adv. A missing default file is tolerated and
            // leaves no filter. A missing file named on the command line ends the run with status
            // 1.
            if (runCapacityProbe) {
                boolean isDefaultProbeFilter = false;
                if (probeFilterFileName == null) {
                    probeFilterFileName = ".."+File.separator+"conf"+File.separator+"probefilter.csv";
                    isDefaultProbeFilter = true;
                }
                try{

                    probeReader = new BufferedReader(new FileReader(probeFilterFileName));
                } catch (Exception e){
                    if (!isDefaultProbeFilter) {
                        System.out.println("Could not find probe Filter file "+probeFilterFileName+" provided as input. Check file path and permissions");
                        printShortUsage();
                        closeFile(reader);
                        System.exit(1);
                    }
                }
                if (probeReader != null) {
                    System.out.println("Probe Filter File : "+probeFilterFileName);

                    String line = null;
                    int lineNum = 0;
                    HashMap <String, HashMap <String, String>> probeMap = 
                    null;

                    System.out.println("Performing the probe Filter file validation...");
                    while ((line = probeReader.readLine()) != null){

                        lineNum++;

                        line = line.trim();

                        if (line.startsWith("#")) {
                            continue;
                        }

                        // Each line must be host,categories,value with exactly three fields. Other
                        // lines are reported and skipped. Without a limit, split drops trailing
                        // empty fields, so "*,HBA," counts as two fields and is rejected.
                        String[] fields = line.split(",");

                        if (fields == null || fields.length != 3) {

                            LogWriter.log.info("HOSTVALIDATOR:Invalid probeFilter line "+lineNum);
                            System.out.println("    Invalid probeFilter line "+lineNum);
                            continue;
                        }

                        String server = fields[0].trim();

                        if ("".equals(server)) {
                            continue;
                        }

                        List <String> serversList = null;

                        // "*" is stored as a literal key for the wildcard lookup in getRule. Every
                        // other entry goes through getServerNames, and getRule also looks up AIX,
                        // LINUX, HPUX, SOLARIS and WINDOWS in this same map.
                        if ("*".equals(server)) {
                            serversList = new ArrayList <String>();
                            serversList.add("*");
                        } else {
                            serversList = ServerAddress.getServerNames(server, '|');
                        }

                        if (serversList == null)
                            continue;

                        // Categories split on '|' or whitespace, and empty pieces are skipped
                        // below. For example, "*,HBA|iscsi,skip" maps HBA and ISCSI under key * to
                        // "skip".
                        String[] catArr = fields[1].trim().split("[|\\s]+", -1);

                        if (catArr == null || catArr.length == 0) {
                            continue;
                        }

                        for (int ii=0; ii< serversList.size(); ii++) {

                            server = serversList.get(ii).trim();
                            server = server.toUpperCase();

                            if (probeMap == null) {
                                probeMap = new HashMap <String, HashMap <String, String>>();
                            }
                            // Later lines for the same key merge into its existing map. A repeated
                            // category takes the later value.
                            if (probeMap.containsKey(server)) {

                                HashMap <String, String> catValues = probeMap.get(server);
                                for (int jj=0; jj<catArr.length; jj++) {

                                    if ("".equals(catArr[jj].trim())) {
                                        continue;
                                    }

                                    catValues.put(catArr[jj].trim().toUpperCase(), fields[2].trim());
                                }
                            } else {

                                HashMap <String, String> catValues = new HashMap <String, String>();

                                for (int jj=0; jj<catArr.length; jj++) {
                                    if ("".equals(catArr[jj].trim())) {
                                        continue;
                                    }
                                    catValues.put(catArr[jj].trim().toUpperCase(), fields[2].trim());
                                }

                                probeMap.put(server, catValues);
                            }
                        }
                    }
                    // Creating the singleton here opens the reports with this run's suffix and
                    // marks the run standalone before any host is validated. The filter is
                    // attached before any write method can read it.
                    HostValidator validator = getInstance(runStarttime, true);

                    validator.setProbeFilter(probeMap);
                }
            } else {

                // Without adv, the singleton is still created now, so the handshake report exists
                // before the first host.
                getInstance(runStarttime, true);
            }

            System.out.println("Performing Server validation...");
            Iterator <String> it = serversMap.keySet().iterator();
            while (it.hasNext()) {

                String server = it.next();

                String[] values = serversMap.get(server);

                String serverUserId = null;
                String serverPwd = null;
                String serverSudo = null;
                String serverPath = null;
                String serverDomain = null;

                // Columns 1 to 5 are user, password, access command, path and domain. An empty
                // column falls back to the command-line value. A missing user or password in both
                // places aborts the whole run through the outer catch.
                for (int ii=1; ii<values.length; ii++) {

                    if (values[ii] == null || "".equals(values[ii].trim())) {

                        if (ii == 1) {

                            if (userId == null) {

                                System.out.println("userId is must either in the Hosts File or as input param to the script\r\n");
                                throw new Exception();
                            }
                            // userId is clear text at this point, decoded earlier when enc was
                            // given, so processText encodes it before it is passed to the
                            // collector.
                            serverUserId = StringConv.processText(userId);
                        } else if (ii == 2) {

                            if (pwd == null) {

                                System.out.println("password is must either in the Hosts File or as input param to the script\r\n");
                                throw new Exception();
                            }
                            serverPwd = StringConv.processText(pwd);
                        } else if (ii == 3) {

                            serverSudo = getAbsSudo(accessCmd, isEnforceSudo);
                        } else if (ii == 4) {

                            serverPath = pathStr;
                        } else if (ii == 5) {

                            serverDomain = domain;
                        }
                        continue;
                    }

                    if (ii == 1) {

                        // values hold clear text after loading, so the credentials are encoded
                        // here before they leave main.
                        serverUserId = StringConv.processText(values[1].trim());
                    } else if (ii == 2) {

                        serverPwd = StringConv.processText(values[2].trim());
                    } else if (ii == 3) {

                        serverSudo = getAbsSudo(values[3].trim(), isEnforceSudo);
                    } else if (ii == 4) {

                        serverPath = values[4].trim();
                    } else if (ii == 5) {

                        serverDomain = values[5].trim();
                    }
                }

                // Rows shorter than six columns never reach the missing indexes in the loop above,
                // so the command-line values are filled in here by row length. With enc, the
                // values decoded earlier are encoded again with StringConv. Otherwise they go
                // through Converter.
                if (values.length == 1) {

                    if (isEncodedCreds) {
                        serverUserId = StringConv.processText(userId);
                    } else {
                        serverUserId = new Converter().process(userId);
                    }

                    if (isEncodedCreds) {
                        serverPwd = StringConv.processText(pwd);
                    } else {
                        serverPwd = new Converter().process(pwd);
                    }

                    serverSudo = getAbsSudo(accessCmd, isEnforceSudo);

                    serverPath = pathStr;

                    serverDomain = domain;
                } else if (values.length == 2){

                    if (isEncodedCreds) {
                        serverPwd = StringConv.processText(pwd);
                    } else {
                        serverPwd = new Converter().process(pwd);
                    }

                    serverSudo = getAbsSudo(accessCmd, isEnforceSudo);

                    serverPath = pathStr;

                    serverDomain = domain;
                } else if (values.length == 3){

                    serverSudo = getAbsSudo(accessCmd, isEnforceSudo);

                    serverPath = pathStr;

                    serverDomain = domain;
                } else if (values.length == 4){

                    serverPath = pathStr;

                    serverDomain = domain;
                } else if (values.length == 5){

                    serverDomain = domain;
                } 

                // The log line prints the literal words userId and password in place of the
                // credentials.
                LogWriter.log.info("HOSTVALIDATOR:Validating Host - "+server
                        +",userId,password,"
                        +serverSudo
                        +","
                        +serverPath
                        +","
                        +serverDomain);

                // Reset for each host, so a Windows flag left by the previous host does not hide
                // this host's report rows.
                getInstance().setWindows(false);

                if (isVerbose) {

                    System.out.println("    Validating Server:"+server+" sudo:"+(serverSudo == null ? "" : serverSudo)
                            +" path:"+(serverPath == null ? "" : serverPath)
                            +" domain:"+(serverDomain == null ? "" : serverDomain));
                }

                // A failure for one host is logged and the loop moves on to the next host.
                try {

                    OsVersionStatus osVerStatus = OsVersionCollector.getInstance().getOsVersionInfo(null, null, server, serverUserId, serverPwd, serverDomain, 
                            wmiserver, 1248, null, serverSudo, true, serverPath, null);

                    // The capacity probe runs only with adv and uses the OS details just gathered
                    // for this host.
                    if (runCapacityProbe) {
                        getInstance().doTaskRun(server, serverUserId, serverPwd, serverSudo, serverPath, serverDomain, osVerStatus, wmiserver);
                    }
                } catch (Exception e) {
                    LogWriter.log.info("HOSTVALIDATOR:Validating Host - "+server+"failed.", e);
                }
            }

            // Held rows exist only at level 2 or more. They are written after every host has run,
            // so the probe results merged during the loop appear in them.
            if (serverStatusList != null) {
                getInstance().writeServerStatusList();
            }

            // Three blank lines separate the host rows from the run summary line.
            getInstance().writeRunSummary("");
            getInstance().writeRunSummary("");
            getInstance().writeRunSummary("");
            // Twelve leading commas put the summary in the thirteenth column, Run Summary.
            getInstance().writeRunSummary(",,,,,,,,,,,,Run Summary::Validation Tool:hostValidate.sh/bat::Hosts File:"+hostsFile
                    +"::Credentials Encrypted:"+(isEncodedCreds ? "Yes" : "No") 
                    +"::Run Capacity Probe:"+(runCapacityProbe ? "Yes" : "No") 
                    +"::Sudo Command:"+(accessCmd != null ? accessCmd : "")
                    +"::Path:"+(pathStr != null ? pathStr : "")
                    +"::Domain:"+(domain != null ? domain : "")
                    +"::WMI Proxy Server:"+(wmiserver != null ? wmiserver : "")
                    +"::Connection Timeout(milli secs):"+connectTimeout
                    +"::Socket Timeout(milli secs):"+socketTimeout);

            System.out.println("Done validation.");
        } catch (Exception e) {
            // Also reached when a host has neither a file nor a command-line credential. The
            // finally block still writes the file back and closes the reports.
            System.out.println("Could not run the validation script. Please check the log");
            LogWriter.log.info("Could not run the validation script", e);
        } finally {
            closeFile(reader);

            // Writes the hosts file back from lines with the credentials encoded, so a normal run
            // leaves the file encoded just as encrypt mode does. This block does not run after a
            // System.exit inside the try, so runs that exit early leave the file as it was.
            // Nothing is written when no line was read.
            if (!lines.isEmpty()) {
                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(hostsFile));
                    int size = lines.size();
                    for (int ij=0; ij<size; ij++) {
                        writer.write((String) lines.get(ij));
                        writer.newLine();
                        writer.flush();
                    }
                    writer.close();
                } catch (Exception e) {

                }
            }
            // Runs after the write-back. It creates the singleton, and with it the reports, if
            // none exists yet, and then closes them.
            getInstance().uninit();
        }

        System.exit(0);
    }

    // Appends the enforce flag (Y/N) unless the command already carries one
    private static String getAbsSudo(String accessCmd, boolean isEnforceSudo) {

        // A null access command gives null. A value that already contains '|' passes through, so a
        // hosts file entry such as /usr/bin/sudo|Y keeps its own flag. For example, /usr/bin/sudo
        // without enforceAccessControl gives /usr/bin/sudo|N.
        if (accessCmd == null)
            return null;

        if (accessCmd.indexOf('|') != -1) {
            return accessCmd;
        }
        return isEnforceSudo ? accessCmd+"|Y" : accessCmd+"|N";
    }

    /**
     * Closes quietly, ignoring errors on close. The caller's own variable is not changed.
     */
    private static void closeFile(BufferedReader reader) {
        try {if (reader != null) {reader.close();}} catch(Exception e){} 
        reader = null;
    }

    /**
     * Runs the capacity parse once for each OS record returned for a host. For each record it
     * builds a ServerConfig and a ParserConfig, may attach a raw data writer, and locates command
     * paths when set up to do so. It then parses, stamps the XML with IP and server name, and logs
     * it. The finally block releases each record's resources, even after continue or an exception,
     * and a failed record does not stop the next.
     */
    private void doTaskRun(String server, String serverUserId, String serverPwd, String serverSudo, String serverPath, 
            String serverDomain, OsVersionStatus osVerStatus, String wmiserver) {

        List<OsVersionInfo> hosts = null;

        System.out.println("    Collecting from Server "+server);

        if (osVerStatus != null) {
            hosts = osVerStatus.getOsVersionInfo();
        }

        // With no OS records there is nothing to collect for this host.
        if (hosts == null || hosts.size() == 0) {
            LogWriter.log.info("HOSVALIDATOR:Empty hosts returned from OsVersionCollector for server "+server);
            return;
        }

        Iterator<OsVersionInfo> itr = hosts.iterator();

        while (itr.hasNext()) {
            ConfigurableParser parser = null;
            ParserConfig config = null;
            Document doc = null;
            ServerConfig serverConfig = null;
            String xmlStr = null;
            ThreadSafeRawDataWriter writer = null;

            try {
                OsVersionInfo host = itr.next();

                // Text before the first comma is dropped, so "a,host1" becomes "host1". The record
                // itself is updated, so later readers see the short name.
                String serverName = host.getServerName();
                int index = serverName.indexOf(",");
                if (index != -1) {
                    serverName = serverName.substring(index+1);
                }
                host.setServerName(serverName);

                // Tags this record's log lines with the host name. The tag is removed in finally.
                MDC.put("mdc_hostnamekey",serverName);

                long startTime = System.currentTimeMillis();

                serverConfig = getServerConfig(host, serverUserId, serverPwd, serverSudo, serverPath, serverDomain, wmiserver);

                // At validate level 2 or more, raw command output goes through a per-host writer,
                // which is released in finally.
                if(ValidateUtil.validate >= 2) {
                    writer = new ThreadSafeRawDataWriter();
                    writer.init(serverConfig.getGivenName(), true);
                    serverConfig.setRawDataWriter(writer.getRawDataWriter());
                }

                config = getParserConfig();
                parser = new ConfigurableParser(serverConfig);

                // For hosts whose OS code is not 1 (WINDOWS in getRule) and whose path control
                // setting is "find", command paths are located first. Without a path map the
                // record is skipped with a log line, and continue still runs the finally block.
                if((serverConfig.getOperationSystem() != 1) && 
                        "find".equals(HostParamUtil.getPathControlParam(serverConfig.getGivenName(), serverConfig.getOperationSystem()))) {
                    PathFinder pathfinder = new PathFinder();
                    pathfinder.findPath(serverConfig, "CAPACITY");

                    if (serverConfig.getCmdPathMap() == null) {
                        LogWriter.log.error(new StringBuilder().append("Could not find the command paths. Collection not started for task->").append("Capacity").toString());
                        LogWriter.log.info(new StringBuilder().append("Done collecting data for Capacity Task. Time taken: ").append(System.currentTimeMillis() - startTime).toString());
                        continue;
                    }
                    doc = parser.parse(config);
                } else {
                    doc = parser.parse(config);
                }


                // The root element gets ipAddress and serverName attributes, so the logged XML
                // identifies the host.
                doc.getDocumentElement().setAttribute("ipAddress", serverConfig.getIpAddress());
                doc.getDocumentElement().setAttribute("serverName", serverConfig.getServer());

                xmlStr = XmlUtil.XMLtoString(doc);
                // The XML is logged only at validate level 1 or more.
                if (ValidateUtil.validate >= 1) {
                    LogWriter.log.info(xmlStr);
                }

                LogWriter.log.info(new StringBuilder().append("Done collecting data for Capacity Task. Time taken: ").append(System.currentTimeMillis() - startTime).toString());
            } catch (Exception e) {
                LogWriter.log.error(new StringBuilder().append("Caught Exception in handling ").append("Capacity").append(" task").toString(), e);
            }finally{       

                if(parser != null) {
                    parser.close();
                    parser = null;
                }

                if(writer != null) {
                    writer.uninit();
                    writer = null;
                }

                config = null;
                serverConfig = null;

                MDC.remove("mdc_hostnamekey");
            }
        }
    }

    /**
     * Copies identity, OS type and version, and timeouts from the OS record, and the credentials
     * and options from the host's values. The access command is split at '|'. For example,
     * "/usr/bin/sudo|N" sets the command to /usr/bin/sudo and turns enforcement off, while Y
     * leaves ServerConfig's own setting. Without a '|', the whole string, or null, becomes the
     * command.
     */
    private ServerConfig getServerConfig(OsVersionInfo osVersionInfo, String serverUserId, String serverPwd, String serverSudo, 
            String serverPath, String serverDomain, String wmiServer){
        ServerConfig config = new ServerConfig();

        config.setGivenName(osVersionInfo.getServerName());
        config.setLocalhost(osVersionInfo.isLocalhost());
        config.setServer(osVersionInfo.getHostname());
        config.setIpAddress(osVersionInfo.getIpAddress());
        config.setOperationSystem(osVersionInfo.getOsType());
        config.setOsVersion(osVersionInfo.getOsVersion());
        config.setConnTimeout(osVersionInfo.getConnTimeout());
        config.setSocketTimeout(osVersionInfo.getSocketTimeout());

        config.setDomain(serverDomain);
        config.setUserId(serverUserId);
        config.setPassword(serverPwd);
        config.setProtocol(osVersionInfo.getProtocol());

        int idx = -1;
        if (serverSudo != null) {
            idx = serverSudo.indexOf('|');
        }
        if (idx != -1) {

            config.setAccessControlCommand(serverSudo.substring(0, idx).trim());
            if ("N".equals(serverSudo.substring(idx+1).trim())) {
                config.setEnforceSudo(false);
            }
        } else {
            config.setAccessControlCommand(serverSudo);
        }
        config.setPath(serverPath);

        config.setWmiServer(wmiServer);

        // Enable the capacity sub probes
        config.setSubProbe("Capacity",1,true);
        // Sub probes 1 to 5 switch on the base capacity probe and its HBA, iSCSI, multipathing and
        // volume manager parts.
        config.setSubProbe("Capacity_HBA",2,true);
        config.setSubProbe("Capacity_ISCSI",3,true);
        config.setSubProbe("Capacity_MULTI_PATHING",4,true);
        config.setSubProbe("Capacity_VOLUME_MANAGER",5,true);

        return config;
    }

    /**
     * A single-step Capacity task in summary mode whose only instruction names the same custom
     * parser class as the config.
     */
    private ParserConfig getParserConfig(){

        ParserConfig config = new ParserConfig();
        config.setTask("Capacity");
        config.setClassName("com.renvizo.parser.WWNParser");
        config.setCommandType(ParserConfig.SUMMARY);
        List<Instruction> list = new ArrayList<Instruction>();
        list.add(getInstruction());
        config.setCommandList(list);

        return config;
    }

    private Instruction getInstruction(){
        // Every field except the custom parser and the subtitle flag is left null.
        Instruction inst = new Instruction();
        inst.setCommand(null);
        inst.setCommandHome(null);
        inst.setCommandUserId(null);
        inst.setCommandPassword(null);
        inst.setCustomParser("com.renvizo.parser.WWNParser");
        inst.setHasSubTitle(false);
        inst.setInstanceStr(null);
        inst.setDelimiter(null);
        inst.setTitle(null);
        inst.setRegEx(null);
        inst.setRegExOptions(null);
        inst.setWmiFile(null);

        return inst;
    }

}
