/*
 * Turns the text output of the driver's BPIMAGELIST, BPERROR and BPDBJOBS commands, run through
 * CommandExec against the master server, into NetBackup50BackupEvent objects. The
 * createBackupEvent overloads choose between two paths: the image path (setupMainBackupDetails,
 * getBpImageListOutput, parseImageListDetails, then setupBackupErrors when the status is non-zero)
 * and the failure path (generateBackupEventFailure, which searches error output in a window around
 * the job's times). The two getEvents methods gather many events for one client, either by
 * splitting one image listing into per-image blocks or by merging image IDs with finished jobs
 * read from BPDBJOBS. All methods are static, and the only shared mutable state is dummyPath,
 * which lets getEvents read a file instead of running a command. Skipped files are pulled out of
 * error lines by matching a fixed list of message fragments.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50BackupEvent;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50Tape;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.StringTokensUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupEvent;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.JobDetail;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.Tape;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TryJobDetail;
import com.renvizo.dc.util.CustomStringTokenizer;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.TestLoaderUtil;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no instance state; every member is static, and dummyPath is the only field that changes,
 * so it is shared by every caller in the process.
 */
public class NetBackup50BackupEventParser {

    /**
     * The only unit getFinishTime accepts; any other unit falls back to errorElapsedSecondsValue.
     * parseImageListDetails also uses it to build the "0 second(s)" string for restore images.
     */
    private static final String elapsedSecondsString = "second(s)";
    /**
     * Fallback elapsed time in seconds when the elapsed string cannot be parsed, which puts the
     * finish time one second before the start; for example, a start of 1,000,000 ms gives a finish
     * of 999,000 ms.
     */
    private static final int errorElapsedSecondsValue = -1;

    /**
     * Package-private hook: once set, the time-range getEvents loads its lines from this file and
     * treats the exit status as 0 instead of running the listing command.
     */
    static void setDummyPath(String adummyPath) {
        dummyPath = adummyPath;
    }

    /**
     * Null means the time-range getEvents runs the real listing command.
     */
    private static String dummyPath = null;

    /**
     * Chooses the path by isBackupSuccessfull: status 0, or status 1 with one of the listed policy
     * types, goes down the image path. Any other status goes down the failure path, which uses the
     * job's own client, policy, schedule, stream and start/end times.
     */
    public static BackupEvent createBackupEvent(NetBackup50Driver aoDriver, JobDetail aoJobDetail) throws Exception {

        LogWriter.log.info("Going to capture Backup Event for Job Id: " + aoJobDetail.getJobId() + " Status: "
                + aoJobDetail.getStatus() + " Backup Id: " + aoJobDetail.getBackupId());

        NetBackup50BackupEvent aoBackupEvent = null;

        boolean aoBackupFailed = !isBackupSuccessfull(aoJobDetail.getStatus(), aoJobDetail.getPolicyType());

        if (aoBackupFailed) {
            // The cast holds because the failure overload always builds a NetBackup50BackupEvent.
            aoBackupEvent = (NetBackup50BackupEvent) createBackupEvent(aoDriver, aoJobDetail.getClient(), aoJobDetail.getPolicyName(),
                    aoJobDetail.getScheduleName(), aoJobDetail.getScheduleType(), aoJobDetail.getStatus(), aoJobDetail.getStream(),
                    aoJobDetail.getStarted(), aoJobDetail.getEnded());

        } else {
            // The status is copied from the job rather than forced to 0. A status-1 partial
            // success therefore reaches setupBackupErrors inside setupMainBackupDetails, because
            // that method only skips error collection for a null or 0 status.
            aoBackupEvent = new NetBackup50BackupEvent();
            aoBackupEvent.setBackupSuccess(true);
            aoBackupEvent.setOldBackup(false);
            // Stamps the event with a calendar in the collector's default time zone, captured when
            // the event is created.
            aoBackupEvent.setTimeZone(Calendar.getInstance());
            LogWriter.log.debug("The TimeZone --> " + aoBackupEvent.getTimeZone().getTimeZone().getID());
            aoBackupEvent.setDomainId(aoDriver.domainId);
            aoBackupEvent.setStatus(new Long(aoJobDetail.getStatus()));

            // Fills client, times, tapes and any embedded errors from the image listing for this
            // backup ID. When that fails, the event keeps only the fields set above.
            setupMainBackupDetails(aoDriver, aoBackupEvent, aoJobDetail.getBackupId());

            // Both collections are null-checked because checkForSkippedFiles returns null when it
            // finds no skipped files and the error list may never have been set.
            LogWriter.log.debug("After collection of setupMainBackupDetails we have "
                    + (aoBackupEvent.getBackupErrors() == null ? "0" : aoBackupEvent.getBackupErrors().size()) + " errors and "
                    + (aoBackupEvent.getBackupSkippedFiles() == null ? "0" : aoBackupEvent.getBackupSkippedFiles().size())
                    + " skipped files");
        }

        return aoBackupEvent;
    }

    /**
     * Builds an event from a backup ID alone. The status is fixed at 0 and parseImageListDetails
     * does not set a status, so setupMainBackupDetails does not query error details here; only
     * errors embedded in the image listing are kept.
     */
    public static BackupEvent createBackupEvent(NetBackup50Driver aoDriver, String asEventId) throws Exception {

        NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent();

        aoBackupEvent.setBackupSuccess(true);
        aoBackupEvent.setOldBackup(false);
        aoBackupEvent.setTimeZone(Calendar.getInstance());
        LogWriter.log.debug("The TimeZone --> " + aoBackupEvent.getTimeZone().getTimeZone().getID());
        aoBackupEvent.setDomainId(aoDriver.domainId);
        aoBackupEvent.setStatus(new Long(0));

        setupMainBackupDetails(aoDriver, aoBackupEvent, asEventId);

        return aoBackupEvent;
    }

    /**
     * Builds the event for a duplicated image. The original job status sets the event status, and
     * the duplication status can override it.
     */
    public static BackupEvent createBackupEvent(NetBackup50Driver aoDriver, String asEventId, String asDupStatus, String asOrigStatus,
            String asJobId) throws Exception {

        NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent();

        aoBackupEvent.setBackupSuccess(true);
        aoBackupEvent.setOldBackup(false);
        aoBackupEvent.setJobId(asJobId);
        aoBackupEvent.setTimeZone(Calendar.getInstance());
        LogWriter.log.debug("The TimeZone --> " + aoBackupEvent.getTimeZone().getTimeZone().getID());
        aoBackupEvent.setDomainId(aoDriver.domainId);

        // The text "null" is treated like a missing value, which leaves the status null so
        // setupMainBackupDetails skips the error query.
        if (asOrigStatus != null && !asOrigStatus.equals("null")) {
            try {
                aoBackupEvent.setStatus(Long.parseLong(asOrigStatus));
            } catch (Exception e) {
                // A non-numeric original status is recorded as 1, so the event is later treated as
                // non-zero and its errors are collected.
                LogWriter.log.error("Original job status is invalid (" + asOrigStatus + ") for " + asEventId + ". Setting status to 1");
                aoBackupEvent.setStatus(new Long(1));
            }
        } else {
            aoBackupEvent.setStatus(null);
        }
        
        // Override applies only when the user parameter is present and true, the original status
        // is exactly "0" and the duplication status is exactly "1"; for example, original "0" with
        // duplication "1" ends with status 1, while original "0" with duplication "2" keeps 0.
        if (aoDriver.getConfig().getUserConfigurableParam() != null && aoDriver.getConfig().getUserConfigurableParam().getBooleanValue("NBU_DUP_JOB_PARTIAL_STATUS_OVERRIDE") &&
        		    "0".equals(asOrigStatus) &&
        		    "1".equals(asDupStatus) ) {
        	LogWriter.log.info("Setting status for " + asEventId + " to the duplication vendor status (" + asDupStatus + ") returned from Data Receiver" );
        	aoBackupEvent.setStatus(new Long(1));
        }
        
        // A non-zero status set above makes this call also gather error details.
        setupMainBackupDetails(aoDriver, aoBackupEvent, asEventId);

        return aoBackupEvent;
    }

    /**
     * Failure-path event. startTime and finishTime are epoch milliseconds and must be non-null,
     * because generateBackupEventFailure unboxes them to build its search window.
     */
    public static BackupEvent createBackupEvent(NetBackup50Driver aoDriver, String asClientHostName, String asClassLabelName,
            String asScheduleName, final int aiScheduleType, final int aiStatus, final String asStream, Long startTime,
            Long finishTime) throws Exception {

        NetBackup50BackupEvent aoBackupEvent = new NetBackup50BackupEvent();

        aoBackupEvent.setTimeZone(Calendar.getInstance());
        LogWriter.log.debug("The TimeZone --> " + aoBackupEvent.getTimeZone().getTimeZone().getID());
        aoBackupEvent.setDomainId(aoDriver.domainId);
        aoBackupEvent.setStatus(new Long(aiStatus));
        aoBackupEvent.setBackupSuccess(false);

        generateBackupEventFailure(aoDriver, aoBackupEvent, asClientHostName, asClassLabelName, asScheduleName, aiScheduleType, aiStatus,
                asStream, startTime, finishTime);

        return aoBackupEvent;
    }

    /**
     * Fetches the image listing for one backup ID, retrying while the output is empty. On success
     * it parses the listing, resolves the client IP and, for a non-zero status, collects error
     * details. Without a listing the event keeps only what the caller set plus the management
     * server.
     */
    private static void setupMainBackupDetails(NetBackup50Driver aoDriver, NetBackup50BackupEvent aoBackupEvent, String backupID) throws Exception {

        // Try several times to get job details. Some job details are available by the time the job is done, others are not
        // written out directly and it can take up to a minute or so to get all the info on the job
        int maxCycleCnt = 10; // simulating a retry option for a pull, should never really be used with push;
        LogWriter.log.debug("Getting details for  --> " + backupID);
        // An empty or blank master server name falls back to the local host name; the same rule is
        // repeated in getEvents and generateBackupEventFailure.
        String serverName = aoDriver.getMasterServer();
        String asBMServer = null;
        if (serverName != null && serverName.trim().length() > 0) {
            asBMServer = serverName;
        } else {
            asBMServer = InetAddress.getLocalHost().getHostName();
        }

        aoBackupEvent.setManagementServer(asBMServer);
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
        Vector aoBackupEventDetails = null;
        int aiExitStatus = -1;
        int cycleCnt = 0;
        int aiSize = -1;
        
        // When policy, schedule, start and finish are all unset, only one attempt is made, and the
        // break below leaves the loop without sleeping. The retry budget of 10 cycles with
        // 60-second waits (about ten minutes) is used only when one of these is already filled.
        if (aoBackupEvent.getPolicyLabel() == null && aoBackupEvent.getScheduleLabel() == null && aoBackupEvent.getStartTime() == null && aoBackupEvent.getFinishTime() == null) {
        	maxCycleCnt = 1;
        }

        // The loop ends as soon as the exit status is 0 or the output is non-empty, or once the
        // cycle budget is spent. Success below needs both conditions, so a zero exit with empty
        // output is still treated as a failure.
        while (aiExitStatus != 0 && (cycleCnt < maxCycleCnt) && aiSize <= 0) {
            aoBackupEventDetails = getBpImageListOutput(aoExec, aoDriver, backupID);

            // getProcessStatus reports 0 for any non-empty output, so a non-empty listing counts
            // as success even when the command's own exit code was non-zero.
            aiExitStatus = getProcessStatus(aoExec, aoBackupEventDetails);
            aiSize = aoBackupEventDetails.size();
            
            if (maxCycleCnt == 1) {
            	break;
            }

            if (aiExitStatus == 0 && aiSize > 0) {
				// The continue re-tests the loop condition, which is now false, so it works as a
				// break that skips the sleep.
				continue;
			}

            LogWriter.log.debug("Did not get Backup job. Going to sleep. Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus
                    + " Result Set Size --> " + aiSize);
            cycleCnt++;
            try {
                // Waits a full minute before the next attempt; an interruption is swallowed and
                // the loop simply goes on.
                Thread.sleep(60000);
            } catch (Exception aoExc) {
            }
        }

        if (aiExitStatus == 0 && aiSize > 0) {

            LogWriter.log.debug("The Event command result set size --> " + aoBackupEventDetails.size());
            parseImageListDetails(aoDriver, aoBackupEvent, aoBackupEventDetails);
            aoBackupEvent.setServerIPAddr(getServerIPAddress(aoBackupEvent.getClientHostName()));
            LogWriter.log.debug("The event status --> " + aoBackupEvent.getStatus());

            // Zero or unknown status means no error query; any other status triggers the job-based
            // or date-based error search.
            if (aoBackupEvent.getStatus() == null || aoBackupEvent.getStatus().longValue() == 0) {
                // do not need to collect errors in an error free loaded backup
            } else {
                LogWriter.log.info("Backup event status for " + backupID + " is non zero (" + aoBackupEvent.getStatus() + "), getting error details");
                setupBackupErrors(aoDriver, aoBackupEvent, backupID);
            }

        } else {
            LogWriter.log.debug("Unsuccessful in getting Backup job!!! Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus
                    + " Result Set Size --> " + aiSize);
        }
    }

    private static Vector getBpImageListOutput(CommandExec aoExec, NetBackup50Driver aoDriver, String backupID) {
        // A file <RENVIZO_HOME>/mbs/rawdata/<backupId>_bpimagelist.txt, when it loads, takes the
        // place of running bpimagelist.
        Vector bpGetBpImageListOutput = TestLoaderUtil.loadOutputFromFile(getRawDataDirectory() + File.separator + backupID + "_bpimagelist.txt");
        // A null result means no test file was loaded, so the real command is run with -L (long
        // listing) for this backup ID.
        if (bpGetBpImageListOutput != null) {
            return bpGetBpImageListOutput;
        } else {
            return aoExec.getResult(aoDriver.BPIMAGELIST + " -L -backupid " + backupID);
        }
    }

    /**
     * Returns 0 for non-empty output, which also covers output loaded from a test file where no
     * process ran; otherwise it returns the exit code of the last command CommandExec ran.
     */
    private static int getProcessStatus(CommandExec aoExec, Vector bpGetBpImageListOutput) {
        if (bpGetBpImageListOutput != null && !bpGetBpImageListOutput.isEmpty()) {
            return 0;
        } else {
            return aoExec.getProcessStatus();
        }
    }

    private static String getRawDataDirectory() {
        // If RENVIZO_HOME is not set, getProperty returns null and the path starts with "null".
        return System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata";
    }

    /**
     * Lists every image of one client between two timestamps and returns one event per image, in
     * the order the images appear. The MAX_RETRY system property sets the attempt budget, with
     * 60-second waits between attempts.
     */
    public static Vector getEvents(NetBackup50Driver aoDriver, String asClient, Timestamp startTime, Timestamp endTime) throws Exception {

        Vector allEvents = new Vector();
        NetBackup50BackupEvent aoBackupEvent = null;
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));

        Vector aoBackupEventDetails = null;
        int aiExitStatus = -1;
        int cycleCnt = 0;
        int aiSize = -1;
        int maxCycleCnt = 1;
        try {
            // A missing property makes Integer.parseInt(null) throw NumberFormatException, so the
            // default of one attempt is used; a non-numeric value behaves the same way.
            maxCycleCnt = Integer.parseInt(System.getProperty("MAX_RETRY"));
        } catch (Exception aiExc) {
            maxCycleCnt = 1;
        }

        while (aiExitStatus != 0 && (cycleCnt < maxCycleCnt) && aiSize <= 0) {
            // Test hook: file output is accepted with exit status 0, so the loop ends after the
            // first read.
            if (dummyPath != null) {
                aoBackupEventDetails = TestLoaderUtil.loadOutputFromFile(dummyPath);
                aiExitStatus = 0;
            } else {
                // Both bounds are formatted with the driver's date-time pattern.
                aoBackupEventDetails = aoExec.getResult(aoDriver.BPIMAGELIST + " -L " + " -client " + asClient + " -d "
                        + aoDriver.DATE_TIME_FOMRAT_STR.format(startTime) + " -e " + aoDriver.DATE_TIME_FOMRAT_STR.format(endTime));
                aiExitStatus = aoExec.getProcessStatus();
            }
            aiSize = aoBackupEventDetails.size();

            if (aiExitStatus == 0 && aiSize > 0) {
				continue;
			}

            LogWriter.log.debug("Did not get Backup job. Going to sleep. Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus
                    + " Result Set Size --> " + aiSize);
            cycleCnt++;
            try {
                Thread.sleep(60000);
            } catch (Exception aoExc) {
            }
        }

        if (aiExitStatus == 0 && aiSize > 0) {

        } else {
            LogWriter.log.debug("Unsuccessful in getting Backup job!!! Cycle Cnt : " + cycleCnt + " Exit Status --> " + aiExitStatus
                    + " Result Set Size --> " + aiSize);
        }

        LogWriter.log.debug("The Event command result set size --> " + aoBackupEventDetails.size());

        aiSize = aoBackupEventDetails.size();

        int pos = 0;
        String line = null;
        String label = null;
        Vector backupLines = null;

        boolean gotLines = false;

        String serverName = aoDriver.getMasterServer();
        String asBMServer = null;
        if (serverName != null && serverName.trim().length() > 0) {
            asBMServer = serverName;
        } else {
            asBMServer = InetAddress.getLocalHost().getHostName();
        }

        // Splits the listing into per-image blocks that each begin at a "Client:" line. For
        // example, the lines "Client: a", "Backup ID: a_1", "Client: b", "Backup ID: b_2" yield
        // two events, the first parsed when "Client: b" is reached and the second after the loop.
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            line = (String) aoBackupEventDetails.get(aiNo);

            if (line.trim().length() > 0) {
                LogWriter.log.debug("Line --> " + line);
                pos = line.indexOf(':');
                // The label is the text before the first colon, trimmed, so "Client: a" gives
                // "Client".
                label = line.substring(0, pos).trim();
                LogWriter.log.debug("Compare --> " + (label.compareTo("Client") == 0));
                if (label.compareTo("Client") == 0) {
                    // The previous block is parsed only when it had at least one line after its
                    // Client line. Each event gets status 0 and success true regardless of the
                    // listing.
                    if (gotLines) {
                        parseImageListDetails(aoDriver, aoBackupEvent, backupLines);
                        aoBackupEvent.setManagementServer(asBMServer);
                        aoBackupEvent.setServerIPAddr(getServerIPAddress(aoBackupEvent.getClientHostName()));
                        aoBackupEvent.setBackupSuccess(true);
                        aoBackupEvent.setOldBackup(false);
                        aoBackupEvent.setDomainId(aoDriver.getDriverConfig().getDomainId());
                        aoBackupEvent.setStatus(new Long(0));

                    }

                    // The new event is added to the result straight away and filled in when its
                    // block closes, so the list keeps the order of the listing.
                    aoBackupEvent = new NetBackup50BackupEvent();
                    backupLines = new Vector();
                    backupLines.addElement(line);
                    gotLines = false;
                    aoBackupEvent.setTimeZone(Calendar.getInstance());
                    allEvents.add(aoBackupEvent);

                } else {
                    // Any non-Client line belongs to the current block and marks it as having
                    // content to parse.
                    gotLines = true;
                    backupLines.addElement(line);
                }
            }
        }

        // Closes the last block, which no following Client line would otherwise trigger.
        if (gotLines) {
            parseImageListDetails(aoDriver, aoBackupEvent, backupLines);
            aoBackupEvent.setManagementServer(asBMServer);
            aoBackupEvent.setServerIPAddr(getServerIPAddress(aoBackupEvent.getClientHostName()));
            aoBackupEvent.setBackupSuccess(true);
            aoBackupEvent.setOldBackup(false);
            aoBackupEvent.setDomainId(aoDriver.getDriverConfig().getDomainId());
            aoBackupEvent.setStatus(new Long(0));
            aoBackupEvent.setTimeZone(Calendar.getInstance());
        }

        return allEvents;
    }

    /**
     * Merges two sources for one client over the last aiNumberOfHours. Image IDs from the -idonly
     * listing become full events through createBackupEvent, and finished jobs from BPDBJOBS are
     * matched to them by key. Job statuses overwrite image statuses, and unmatched jobs are added
     * as events of their own.
     */
    public static Vector getEvents(NetBackup50Driver aoDriver, String asClient, int aiNumberOfHours) throws Exception {

        Vector allEvents = new Vector();
        // The "0" values are placeholders; the loop below replaces each with its built event.
        Hashtable hstbEvents = getBackupIds(aoDriver, aiNumberOfHours, asClient, "0");
        Enumeration aoEnum = hstbEvents.keys();
        String backupId = null;
        NetBackup50BackupEvent aoBackupEvent = null;

        while (aoEnum.hasMoreElements()) {
            backupId = (String) aoEnum.nextElement();
            aoBackupEvent = (NetBackup50BackupEvent) createBackupEvent(aoDriver, backupId);
            // Only the value of a key already present is replaced, so the set of keys being
            // enumerated does not change.
            hstbEvents.put(backupId, aoBackupEvent);
        }

        // Job events are keyed by client plus "_" plus start time in seconds, the same form as
        // image backup IDs, which is what lets the two maps match.
        Hashtable hstbJobEvents = getJobEvents(aoDriver, aiNumberOfHours, asClient);
        aoEnum = hstbJobEvents.keys();

        BackupEvent aoEvent = null;
        BackupEvent aoJobDetail = null;

        while (aoEnum.hasMoreElements()) {
            backupId = (String) aoEnum.nextElement();
            aoJobDetail = (BackupEvent) hstbJobEvents.get(backupId);
            if (hstbEvents.containsKey(backupId)) {
                aoEvent = (BackupEvent) hstbEvents.get(backupId);
                LogWriter.log.debug("Got Backup Event -- > " + aoEvent);
                // For an image that also has a finished job, the job's status overrides the
                // image-path status of 0.
                aoEvent.setStatus(aoJobDetail.getStatus());
            } else {
                LogWriter.log.debug("Did not Got Backup Event -- > " + aoJobDetail);
                // A job without a matching image is kept as its own event, keyed by its own event
                // ID.
                hstbEvents.put(aoJobDetail.getBackupEventId(), aoJobDetail);
            }
        }
        // The result follows Hashtable enumeration order, not time order.
        aoEnum = hstbEvents.keys();

        while (aoEnum.hasMoreElements()) {
            backupId = (String) aoEnum.nextElement();
            allEvents.addElement(hstbEvents.get(backupId));
        }

        return allEvents;
    }

    /**
     * Reads the job list line by line and turns each finished job (state 3) into one event per
     * try, keyed by event ID. An aiNumberOfHours of -1 disables the time filter, and a null
     * asClient accepts every client.
     */
    private static Hashtable getJobEvents(NetBackup50Driver aoDriver, int aiNumberOfHours, String asClient) {

        Hashtable allEvents = new Hashtable();
        // The cutoff is now minus the window; for example, with now at 100,000,000 ms and 1 hour,
        // the cutoff is 96,400,000 ms.
        Timestamp tmpTime = new Timestamp(System.currentTimeMillis());
        // Convert to ms for calculations
        long hoursAgoInMs = aiNumberOfHours * 60L * 60L * 1000L;
        hoursAgoInMs = tmpTime.getTime() - hoursAgoInMs;

        BufferedReader aoReader = null;
        CommandExec aoExec = null;
        String asLine = null;
        JobDetail jobDetail = null;

        try {
            aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
            aoReader = aoExec.getBufferedReader(aoDriver.BPDBJOBS);
            while ((asLine = aoReader.readLine()) != null) {
                // At validate level 2 or higher, every raw line is also logged at info level.
                if (ValidateUtil.validate >= 2) {
					LogWriter.log.info("RAW: " + asLine);
				}
                jobDetail = null;
                LogWriter.log.debug(asLine);

                // Lines with no comma are not job records and are skipped.
                if (asLine.indexOf(",") == -1) {
					continue;
				}

                if (aiNumberOfHours == -1) {
                    if (asClient == null) {
                        jobDetail = NetBackup50JobDetailParser.processJobLine(asLine, aoDriver.DATE_FOMRAT_STR, aoDriver.getNetbackupServerTimezone());
                    } else {
                        // Column 7 of the comma-separated record is compared to the client name
                        // exactly, including case.
                        if (getCustomStringAtCol(asLine, 7).equals(asClient)) {
                            jobDetail = NetBackup50JobDetailParser.processJobLine(asLine, aoDriver.DATE_FOMRAT_STR, aoDriver.getNetbackupServerTimezone());
                        }
                    }
                } else {
                    // Column 9 is read as epoch seconds and scaled to ms before the comparison;
                    // with the cutoff above, a value of 97000 gives 97,000,000 ms and the line is
                    // kept.
                    if (Long.parseLong(getCustomStringAtCol(asLine, 9)) * 1000 >= hoursAgoInMs) {
                        if (asClient == null) {
                            jobDetail = NetBackup50JobDetailParser.processJobLine(asLine, aoDriver.DATE_FOMRAT_STR, aoDriver.getNetbackupServerTimezone());
                        } else {
                            if (getCustomStringAtCol(asLine, 7).equals(asClient)) {
                                jobDetail = NetBackup50JobDetailParser.processJobLine(asLine, aoDriver.DATE_FOMRAT_STR, aoDriver.getNetbackupServerTimezone());
                            }
                        }
                    }
                }

                // only finished jobs (state 3) are turned into events
                if (jobDetail == null || jobDetail.getState() != 3) {
					continue;
				}

                // Each try of the job becomes a separate event in allEvents.
                copyJobDetailToEventDetail(aoDriver, jobDetail, allEvents, aiNumberOfHours);

            }

        } catch (Exception aoExc) {
            // Any exception, including a parse failure on one line, ends the read; the events
            // gathered so far are still returned.
            LogWriter.log.error("Caught an Exception while processing Job Line.", aoExc);
        } finally {
            // The reader is closed before the CommandExec; if the reader close throws, the exec
            // close is skipped and the error is logged.
            try {
                if (aoReader != null) {
                    aoReader.close();
                }
                if (aoExec != null) {
                    aoExec.close();
                }
            } catch (Exception aoEx) {
                LogWriter.log.error("Caught an exception while closing BufferedReader or CommandExec.", aoEx);
            }
        }
        LogWriter.log.info("Exit.");
        return allEvents;
    }

    /**
     * Creates one event per try of a finished job. Each event carries the job's client, policy,
     * schedule, stream and status, plus the try's own times, kilobytes and file count, and its
     * error list from setupBackupErrors.
     */
    private static void copyJobDetailToEventDetail(NetBackup50Driver aoDriver, JobDetail jobDetail, Hashtable allEvents, int aiNumberOfHours)
            throws Exception {

        NetBackup50BackupEvent aoBackupEvent = null;

        TryJobDetail[] aoTry = jobDetail.getTryJobDetails();
        for (int aiNo = 0; aiNo < aoTry.length; aiNo++) {
            aoBackupEvent = new NetBackup50BackupEvent();

            aoBackupEvent.setManagementServer(jobDetail.getMasterServer());
            aoBackupEvent.setClientHostName(jobDetail.getClient());
            try {
                aoBackupEvent.setServerIPAddr(getServerIPAddress(jobDetail.getClient()));
            } catch (Exception aoExc) {
            }
            Long time = aoTry[aiNo].getTryStartTime();
            // The event ID is client + "_" + try start in seconds; for example, client "c1" with a
            // try start of 1,500,999 ms gives "c1_1500". Two tries starting in the same second
            // share a key, and the later one replaces the earlier in allEvents.
            aoBackupEvent.setBackupEventId(jobDetail.getClient() + "_" + (time / 1000));

            aoBackupEvent.setJobId(jobDetail.getJobId() + "");
            // Every try is given the job's overall status, not a per-try status.
            aoBackupEvent.setStatus(new Long(jobDetail.getStatus()));

            aoBackupEvent.setPolicyLabel(jobDetail.getPolicyName());
            aoBackupEvent.setScheduleLabel(jobDetail.getScheduleName());
            aoBackupEvent.setStream(jobDetail.getStream());
            // Schedule type is mapped by getEventType, for example 1 to 3 and 4 to 6.
            aoBackupEvent.setEventType(new Integer(getEventType(jobDetail.getScheduleType())));

            aoBackupEvent.setStartTime(aoTry[aiNo].getTryStartTime());
            aoBackupEvent.setFinishTime(aoTry[aiNo].getTryFinishTime());
            aoBackupEvent.setKiloBytes(new Long(aoTry[aiNo].getKilobytes()));
            aoBackupEvent.setFileCount(new Long(aoTry[aiNo].getNumberOfFiles()));

            // this is important to show the user the errors in an NBU backup
            setupBackupErrors(aoDriver, aoBackupEvent, aiNumberOfHours, isBackupSuccessfull(jobDetail.getStatus(), jobDetail.getPolicyType()));

            // Debug trace of the key, status and try time just stored.
            LogWriter.log.debug("The Job Id --> " + jobDetail.getJobId());
            LogWriter.log.debug("The Job BackupId --> " + aoBackupEvent.getBackupEventId());
            LogWriter.log.debug("The Job Status --> " + jobDetail.getStatus());
            LogWriter.log.debug("The Job Time --> " + aoTry[aiNo].getTryStartTime());

            // add event
            allEvents.put(aoBackupEvent.getBackupEventId(), aoBackupEvent);
        }
    }

    /**
     * Turns the numeric schedule type into a code: 0 FULL, 1 INCR, 2 CINC, 3 UBAK, 4 UARC,
     * anything else FULL. Combined with the checks in generateBackupEventFailure, this gives the
     * same numbers as getEventType.
     */
    private static String getScheduleTypeStr(int aiScheduleType) {
        if (aiScheduleType == 0) {
			return "FULL";
		} else if (aiScheduleType == 1) {
			return "INCR";
		} else if (aiScheduleType == 3) {
			return "UBAK";
		} else if (aiScheduleType == 2) {
			return "CINC";
		} else if (aiScheduleType == 4) {
			return "UARC";
		} else {
			return "FULL";
		}
    }

    /**
     * Fills a failed event from error output. It searches from 3 minutes before start to 1 minute
     * after finish for a line that identifies the job, takes the job ID from it, and then loads
     * that job's full error list and skipped files. At the end the event's start and finish are
     * always set to the values passed in, whatever the error scan found.
     */
    private static void generateBackupEventFailure(NetBackup50Driver aoDriver, NetBackup50BackupEvent aoBackupEvent, String asClientHostName,
            String asClassLabelName, String asScheduleName, final int aiScheduleType, final int aiStatus, final String asStream, Long startTime,
            Long finishTime) throws Exception {

        String serverName = aoDriver.getMasterServer();
        String netbackupTimezone = aoDriver.getNetbackupServerTimezone();

        String asBMServer = null;
        if (serverName != null && serverName.trim().length() > 0) {
            asBMServer = serverName;
        } else {
            asBMServer = InetAddress.getLocalHost().getHostName();
        }

        aoBackupEvent.setManagementServer(asBMServer);
        aoBackupEvent.setClientHostName(asClientHostName);
        aoBackupEvent.setPolicyLabel(asClassLabelName);
        aoBackupEvent.setScheduleLabel(asScheduleName);
        aoBackupEvent.setStream(asStream);

        String asScheduleType = getScheduleTypeStr(aiScheduleType);

        // Resulting numbers: FULL 1, INCR 3, UBAK 4, CINC 2, UARC 6, with schedule type and event
        // type always equal.
        if (asScheduleType.indexOf("FULL") != -1) {
            aoBackupEvent.setScheduleType(1);
            aoBackupEvent.setEventType(1);
        } else if (asScheduleType.indexOf("INCR") != -1) {
            aoBackupEvent.setScheduleType(3);
            aoBackupEvent.setEventType(3);
        } else if (asScheduleType.indexOf("UBAK") != -1) {
            aoBackupEvent.setScheduleType(4);
            aoBackupEvent.setEventType(4);
        } else if (asScheduleType.indexOf("CINC") != -1) {
            aoBackupEvent.setScheduleType(2);
            aoBackupEvent.setEventType(2);
        } else if (asScheduleType.indexOf("UARC") != -1) {
            aoBackupEvent.setScheduleType(6);
            aoBackupEvent.setEventType(6);
        }

        // Formats times in the master server's time zone, so the window matches the server's own
        // error timestamps.
        NetBackupDateUtil dateUtility = new NetBackupDateUtil(aoDriver.DATE_FOMRAT_STR, netbackupTimezone);

        // Search from searchBufferMs before startTime to endBufferMs after finishTime
        // for errors.
        long searchBufferMs = 3L * 60L * 1000L; // 3 minutes
        long endBufferMs = 1L * 60L * 1000L; // 1 minute

        // For example, a finish of 10,000,000 ms gives an end of 10,060,000 ms, and a start of
        // 9,000,000 ms below gives a begin of 8,820,000 ms.
        long endTimeMs = finishTime + endBufferMs;
        String endTime = dateUtility.getDateStringInServerTimezone(aoDriver.DATE_TIME_FOMRAT_STR, endTimeMs);

        long startTimeMs = startTime - searchBufferMs;
        String beginTime = dateUtility.getDateStringInServerTimezone(aoDriver.DATE_TIME_FOMRAT_STR, startTimeMs);

        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
        // Both dates are wrapped in quotes so a formatted date-time with spaces stays one
        // argument.
        Vector bpError = aoExec.getResult(
                aoDriver.BPERROR + " -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -d " + "\"" + beginTime + "\"" + " -e "
                        + "\"" + endTime + "\"");

        int aiSize = bpError.size();
        if (aiSize > 0) {

            // Get Job ID based on event description.

            String asLine = null;

            boolean gotStarted = false;

            // Cleared first so that, when no line matches, the job ID stays null and the job-based
            // queries below are skipped.
            aoBackupEvent.setJobId(null);

            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                asLine = (String) bpError.elementAt(aiNo);

                // Because && binds tighter than ||, a line matches in any of three ways: client,
                // policy, schedule and "part <stream>" all present; or "EXIT STATUS <status>"
                // alone with no client check; or client plus "status <status>". The first matching
                // line in output order wins.
                if (((asLine).indexOf(aoBackupEvent.getClientHostName()) != -1)
                        && ((asLine).indexOf(aoBackupEvent.getPolicyLabel()) != -1)
                        && ((asLine).indexOf(aoBackupEvent.getScheduleLabel()) != -1)
                        && ((asLine).indexOf("part " + aoBackupEvent.getStream()) != -1)
                        || (asLine).indexOf(
                                "EXIT STATUS " + aoBackupEvent.getStatus()) != -1
                        || ((asLine).indexOf(aoBackupEvent.getClientHostName()) != -1)
                        && ((asLine).indexOf("status " + aoBackupEvent.getStatus()) != -1)) {
                    // The job ID is read as the sixth whitespace-separated token of the matched
                    // line.
                    aoBackupEvent.setJobId(getStringAtCol(asLine, 6));
                    LogWriter.log.debug("Got the Stream line --> " + asLine);
                    asLine = null;
                    break;
                }
                asLine = null;
            }

            Long tmpStartTime = null;
            boolean gotStartTime = false;
            boolean gotStatus = false;
            String dateString = null;
            String finishDateString = null;

            String asTmpStr = null;
            // Without a job ID, only the window search ran; the event keeps no error list or
            // skipped files from it.
            if (aoBackupEvent.getJobId() != null) {
                Vector errors = aoExec.getResult(
                        aoDriver.BPERROR + " -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -jobid " + aoBackupEvent.getJobId());

                aoBackupEvent.setBackupErrors(errors);
                aiSize = aoBackupEvent.getBackupErrors().size();

                for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                    asLine = (String) aoBackupEvent.getBackupErrors().elementAt(aiNo);

                    // The scan stops at the first "bpsched started" line; if there is none, the
                    // query is repeated below with an explicit -hoursago window.
                    if (asLine.indexOf("bpsched started") != -1) {
                        gotStarted = true;
                        break;
                    }
                }

                if (!gotStarted) {
                    int numberOfHours = 120;

                    try {
                        // A missing parameter, null value or non-numeric text all end in the
                        // catch, which leaves the 120-hour default.
                        numberOfHours = (new Integer(aoDriver.getDriverConfig().getUserConfigurableParam().getValue("ERROR_BACKUP_HOURS").trim()))
                                .intValue();
                    } catch (Exception aoExc) {
                        LogWriter.log.info("Could not get ERROR_BACKUP_HOURS from property file!!!. Defaulting to 120 hours.");
                        numberOfHours = 120;
                    }

                    errors = aoExec.getResult(aoDriver.BPERROR + " -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -jobid "
                            + aoBackupEvent.getJobId() + " -hoursago " + numberOfHours);
                    aoBackupEvent.setBackupErrors(errors);
                    aiSize = errors.size();
                }

                // Uses whichever error list was stored last, so the skipped files match the errors
                // saved on the event.
                aoBackupEvent.setBackupSkippedFiles(checkForSkippedFiles(errors));

                boolean firstStarttime = true;
                // The client name followed by "_" marks where the backup ID starts inside a "bptm
                // begin writing backup id" line.
                String asClientWithDelim = aoBackupEvent.getClientHostName() + "_";
                for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                    asLine = (String) aoBackupEvent.getBackupErrors().elementAt(aiNo);

                    if (aiNo == 0) {
                        dateString = getStringAtCol(asLine, 1);
                        Timestamp aoTime = new Timestamp(Long.parseLong(dateString) * 1000);
                    }

                    // Only the first "bpsched started" after each completed start/finish pair sets
                    // the start time.
                    if (firstStarttime && asLine.indexOf("bpsched started") != -1) {
                        dateString = getStringAtCol(asLine, 1);
                        tmpStartTime = Long.parseLong(dateString) * 1000;
                        gotStartTime = true;
                        firstStarttime = false;
                    }

                    // For example, "... bptm begin writing backup id c1_1500, copy 1" is cut to
                    // "c1_1500", then to "1500" after the last underscore, giving 1,500,000 ms. A
                    // non-numeric tail leaves the earlier start value.
                    if ((asLine).indexOf("bptm begin writing backup id") != -1) {
                        // the backup id has the form <client>_<start time in seconds>
                        asTmpStr = asLine;
                        asTmpStr = asTmpStr.substring(asTmpStr.indexOf(asClientWithDelim));
                        asTmpStr = asTmpStr.substring(0, asTmpStr.indexOf(","));
                        asTmpStr = asTmpStr.substring(asTmpStr.lastIndexOf("_") + 1);
                        try {
                            tmpStartTime = Long.parseLong(asTmpStr) * 1000;
                        } catch (Exception aoExc) {
                        }
                        gotStartTime = true;
                        asTmpStr = null;
                    }

                    // A status line must name the client, policy, schedule and "EXIT STATUS
                    // <status>"; its first column is kept as the finish time in seconds.
                    if (((asLine).indexOf(aoBackupEvent.getClientHostName()) != -1)
                            && ((asLine).indexOf(aoBackupEvent.getPolicyLabel()) != -1)
                            && ((asLine).indexOf(aoBackupEvent.getScheduleLabel()) != -1)
                            && ((asLine).indexOf("EXIT STATUS " + aoBackupEvent.getStatus()) != -1)) {
                        gotStatus = true;
                        finishDateString = getStringAtCol(asLine, 1);
                    }

                    // Once a start and a status have both been seen, the pair is stored and the
                    // flags reset to look for another pair, so the last complete pair in the list
                    // wins.
                    if (gotStartTime && gotStatus) {
                        aoBackupEvent.setStartTime(tmpStartTime);
                        aoBackupEvent.setFinishTime(Long.parseLong(finishDateString) * 1000);
                        tmpStartTime = null;
                        gotStartTime = false;
                        gotStatus = false;
                        firstStarttime = true;
                    }

                    // A status line seen without a start still sets the finish time when none is
                    // set yet.
                    if (aoBackupEvent.getFinishTime() == null) {
                        if (gotStatus) {
                            aoBackupEvent.setFinishTime(Long.parseLong(finishDateString) * 1000);
                        }
                    }

                    asLine = null;
                }

                asClientWithDelim = null;
            }
        }

        // These two lines replace any times found in the error scan with the times passed in by
        // the caller.
        aoBackupEvent.setStartTime(startTime);
        aoBackupEvent.setFinishTime(finishTime);
        aoBackupEvent.setServerIPAddr(getServerIPAddress(aoBackupEvent.getClientHostName()));

        // Only the window query's result is cleared; the job's error list stored on the event is
        // kept.
        bpError.removeAllElements();
        bpError = null;
    }

    /**
     * Returns the 1-based column of a comma-separated line, or null when the line has fewer
     * columns; for example, "a,b,c" at column 2 gives "b", and at column 5 gives null.
     */
    private static String getCustomStringAtCol(String asLine, int aiColNo) {

        int aiTokCnt = 0;
        String asTmpStr = null;

        CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine, ",");

        while (aoStrTok.hasMoreElements()) {
            asTmpStr = aoStrTok.nextToken();
            if (++aiTokCnt == aiColNo) {
				break;
			}
        }

        aoStrTok = null;
        // fewer columns than requested
        return aiTokCnt == aiColNo ? asTmpStr : null;
    }

    /**
     * Maps a numeric schedule type to an event type: 0 to 1, 1 to 3, 2 to 2, 3 to 4, 4 to 6,
     * anything else to 1.
     */
    private static int getEventType(int aiScheduleType) {
        if (aiScheduleType == 0) {
			return 1;
		} else if (aiScheduleType == 1) {
			return 3;
		} else if (aiScheduleType == 3) {
			return 4;
		} else if (aiScheduleType == 2) {
			return 2;
		} else if (aiScheduleType == 4) {
			return 6;
		} else {
			return 1;
		}
    }

    private static String getServerIPAddress(String asHost) throws Exception {

        LogWriter.log.debug("OS --> " + OperatingSystem.OS);
        LogWriter.log.debug("serverName --> " + asHost);

        String serverIP = null;

        try {
            serverIP = (InetAddress.getByName(asHost)).getHostAddress();
        } catch (Exception aoExc) {
            serverIP = "127.0.0.1";
            LogWriter.log.error("Could not obtain the IP address for Server " + asHost + "  . Defaulting to 127.0.0.1");
        }
        LogWriter.log.debug("serverIPAddr --> " + serverIP);
        return serverIP;

    }

    /**
     * Walks an image listing of "Label: value" lines and copies values onto the event. For several
     * fields the first or the extreme value is kept, while counts and kilobytes are summed. Tape
     * entries are built from a run of lines from Density to Dev Written On. Once an error-section
     * header is seen, every later line is stored as an error and checked for skipped files.
     */
    private static void parseImageListDetails(NetBackup50Driver aoDriver, NetBackup50BackupEvent aoBackupEvent, Vector aoImageList) throws Exception {
        try {

            Long newStartTime = null, restoreTime = null;
            String sClassType = null, sScheduleType = null;
            int aiSize = aoImageList.size();
            Long theKilobytes = new Long(-1);
            Long kilobytesStored = new Long(0);
            String elapsedTimeStringValue = null;
            Long newFinishTime = null;
            Long newStartTimeLocal = null;
            Long newRestoreTimeLocal = null;
            Long newRestoreTime = null;

            Long newExpirationTime = null;
            Long mediaDate = null;

            boolean isBPErrorLine = false;

            NetBackup50Tape aoTape = null;
            String libraryCtlServer = null;
            String lastTapeId = null;
            int aiTapeIndex = 0;

            Hashtable tapes = null;
            Vector errors = null;

            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                String line = (String) aoImageList.elementAt(aiNo);

                // Until the error header appears, each line replaces the event's error list with a
                // new empty Vector, so errors set before this parse do not survive it.
                if (!isBPErrorLine) {
                    isBPErrorLine = StringTokensUtil.isBPErrorHeader(line);
                    errors = new Vector();
                    aoBackupEvent.setBackupErrors(errors);
                    if (isBPErrorLine) {
						continue;
					}
                }

                if (isBPErrorLine) {
                    aoBackupEvent.getBackupErrors().addElement(line);

                    String errorMsg = findSkippedFileMessage(line);

                    if (errorMsg != null) {
                        // The file name is cut out of the error line using the matched fragment as
                        // its left boundary.
                        aoBackupEvent.getBackupSkippedFiles().addElement(extractSkippedFileName(line, errorMsg));
                    }

                } else {

                    // Lines without a colon are ignored. The value is everything after the first
                    // colon, so any later colons stay in the value.
                    int pos = line.indexOf(':');
                    if (pos > -1) {

                        String label = line.substring(0, pos).trim();
                        String value = line.substring(pos + 1).trim();

                        if (label.compareTo("Backup ID") == 0) {
                            // The first Backup ID in the listing wins; later blocks for the same
                            // image do not replace it.
                            if (aoBackupEvent.getBackupEventId() == null) {
                                aoBackupEvent.setBackupEventId(value);
                                aoBackupEvent.setBackupSuccess(true);
                            }

                        } else if (label.compareTo("Client") == 0) {
                            aoBackupEvent.setClientHostName(value);

                        } else if (label.compareTo("Files File Name") == 0) {
                            aoBackupEvent.setFilesFileName(value);

                        } else if (label.compareTo("Policy Type") == 0) {
                            // Only the first Policy Type is kept; it is converted at the end of
                            // the method.
                            if (sClassType == null) {
                                sClassType = value;
                            }

                        } else if (label.compareTo("Schedule Type") == 0) {
                            if (sScheduleType == null) {
                                sScheduleType = value;
                                // Only the first word of the schedule type is checked, with FULL
                                // 1, INCR 3, UBAK 4, CINC 2 and UARC 6. A word matching none of
                                // these leaves the event type unchanged.
                                StringTokenizer st4 = new StringTokenizer(value.trim(), " ");
                                String tmp = st4.nextToken().trim();
                                if (tmp.indexOf("FULL") != -1) {
                                    aoBackupEvent.setEventType(new Integer(1));
                                } else if (tmp.indexOf("INCR") != -1) {
                                    aoBackupEvent.setEventType(new Integer(3));
                                } else if (tmp.indexOf("UBAK") != -1) {
                                    aoBackupEvent.setEventType(new Integer(4));
                                } else if (tmp.indexOf("CINC") != -1) {
                                    aoBackupEvent.setEventType(new Integer(2));
                                } else if (tmp.indexOf("UARC") != -1) {
                                    aoBackupEvent.setEventType(new Integer(6));
                                }
                                aoBackupEvent.setScheduleType(aoBackupEvent.getEventType());
                            }

                        } else if (label.compareTo("Backup Time") == 0) {

                            // The number inside the parentheses is epoch seconds; for example,
                            // "(1500)" gives 1,500,000 ms.
                            Long backupTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            newStartTime = backupTimeLongVal;
                            // We should only set start time for the backup event when
                            // - there is no current stored start time value for the event
                            // - a started backup event will have an earlier start time compared to a completed backup
                            //   segment, so we store the earliest value for the event
                            if (aoBackupEvent.getStartTime() == null || newStartTime < aoBackupEvent.getStartTime()) {
                                aoBackupEvent.setStartTime(newStartTime);
                                aoBackupEvent.setStartTimeLocal(newStartTimeLocal);
                            }

                        } else if (label.compareTo("Restore Time") == 0) {

                            // Among several restore times, the earliest is kept, and it later
                            // replaces the start time.
                            Long restoreTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            newRestoreTime = restoreTimeLongVal;
                            newRestoreTimeLocal = restoreTimeLongVal;
                            if (restoreTime == null || newRestoreTime < restoreTime) {
                                restoreTime = newRestoreTime;
                            }

                        } else if (label.compareTo("Job ID") == 0) {
                            aoBackupEvent.setJobId(value);

                        } else if (elapsedTimeStringValue == null && label.compareTo("Elapsed Time") == 0) {
                            // some platforms return multiple lines with "Elapsed Time" descriptions, only get one value
                            elapsedTimeStringValue = value;
                        }

                        else if (label.compareTo("Expiration Time") == 0 && newExpirationTime == null) {

                            // The first Expiration Time belongs to the image itself; later ones go
                            // to the branch below and apply to the current tape.
                            Long expirationTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            newExpirationTime = expirationTimeLongVal;
                            // keep the latest expiration time for the event
                            if (aoBackupEvent.getExpTime() == null || newExpirationTime > aoBackupEvent.getExpTime()) {
                                aoBackupEvent.setExpTime(newExpirationTime);
                            }

                        } else if (label.compareTo("Expiration Time") == 0 && newExpirationTime != null) {
                            // Later expiration lines set the expiration of the tape most recently
                            // started by a Density line.
                            Long expirationTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            newExpirationTime = expirationTimeLongVal;
                            if (aoTape != null) {
                                aoTape.setExpirationDate(newExpirationTime);
                            }

                        } else if (label.compareTo("Media Date") == 0) {

                            // Media Date is stored as the current tape's last-written time.
                            Long mediaDateTimeLongVal = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            mediaDate = mediaDateTimeLongVal;
                            if (aoTape != null) {
                                aoTape.setLastWritten(mediaDate);
                            }
                        } else if (label.compareTo("Compressed") == 0) {
                            aoBackupEvent.setCompressed(StringTokensUtil.getBoolean(value));

                        } else if (label.compareTo("Encrypted") == 0 || label.compareTo("Client Encrypted") == 0) {
                            aoBackupEvent.setEncrypted(StringTokensUtil.getBoolean(value));

                        } else if (label.compareTo("Policy") == 0) {
                            aoBackupEvent.setPolicyLabel(value);

                        } else if (label.compareTo("Sched Label") == 0) {
                            aoBackupEvent.setScheduleLabel(value);

                        } else if (label.compareTo("Kilobytes") == 0) {
                            // The file catalog info will contain the kilobytes first
                            if (theKilobytes.longValue() == -1) {
                                theKilobytes = Long.parseLong(value);
                                theKilobytes = new Long(theKilobytes.longValue() + aoBackupEvent.getKiloBytes().longValue());
                                aoBackupEvent.setKiloBytes(theKilobytes);
                            }

                            // The individual tape info should have the second kilobytes info.
                            if (theKilobytes != -1) {
                                // The first Kilobytes line is added to the event total, and every
                                // Kilobytes line is kept here for the next tape. For example, with
                                // a starting total of 0, lines of 500 and then 200 give an event
                                // total of 500 and store 200 for the tape.
                                kilobytesStored = Long.parseLong(value); // Tape specific kilobyte info. Set when creating tape.
                            }

                        } else if (label.compareTo("Number of Files") == 0) {

                            // File counts from every block are summed into the event.
                            aoBackupEvent.setFileCount(new Long(aoBackupEvent.getFileCount().longValue() + Long.parseLong(value)));

                        } else if (label.compareTo("Number of Copies") == 0) {
                            aoBackupEvent.setNumCopies(Integer.parseInt(value));

                        } else if (label.compareTo("Number of Frags") == 0 || label.compareTo("Number of Fragments") == 0) {
                            // Both label spellings add to the same fragment total.
                            aoBackupEvent.setNumFrags(aoBackupEvent.getNumFrags() + Integer.parseInt(value));

                        } else if (label.compareTo("DB Compressed") == 0) {
                            aoBackupEvent.setDBCompressed(StringTokensUtil.getBoolean(value));

                        } else if (label.compareTo("Stream Number") == 0) {
                            aoBackupEvent.setStream(value);

                        } else if (label.compareTo("Copy number") == 0) {
                            // Each new copy number gets its own tape map under the event's tapes,
                            // keyed by that number, and later tape lines fill the map created most
                            // recently.
                            if (!aoBackupEvent.getTapes().containsKey(value)) {
                                tapes = new Hashtable();
                                aoBackupEvent.getTapes().put(value, tapes);
                            }

                        } else if (label.compareTo("Density") == 0) {

                            // A Density line starts a new tape; its media type is the number
                            // inside the parentheses.
                            aoTape = new NetBackup50Tape();
                            aoTape.setMediaType(new Integer(value.substring(value.indexOf('(') + 1, value.indexOf(')'))));

                        } else if (label.compareTo("ID") == 0) {

                            // The tape takes the event's expiration and start time as defaults,
                            // which the later Expiration Time and Media Date lines can override.
                            // lastTapeId records which tape is marked at the end of the walk.
                            lastTapeId = value;
                            aoTape.setId(value);
                            aoTape.setVendorId(NetBackup50Driver.VENDOR_ID);
                            // no tape data yet, default from the event
                            aoTape.setExpirationDate(aoBackupEvent.getExpTime());
                            aoTape.setLastWritten(aoBackupEvent.getStartTime());

                        } else if (label.compareTo("Host") == 0) {
                            // The host is held until the next Dev Written On line, which attaches
                            // it to that tape.
                            libraryCtlServer = value;

                        } else if (label.compareTo("Dev Written On") == 0) {

                            // Dev Written On closes a tape entry. A new ID with no "/", "\" or "@"
                            // gets tape data from NetBackup50TapeParser, while an ID with any of
                            // those is treated as disk storage. An ID already in the map has its
                            // kilobytes added; for example, entries of 200 and 300 give 500.
                            aoTape.setDevWrittenOn(new Integer(value));

                            if (!tapes.containsKey(aoTape.getId())) {
                                // See if we can find out if this is a tape or disk storage unit
                                if (aoTape.getId().indexOf("/") == -1 && aoTape.getId().indexOf("\\") == -1 && aoTape.getId().indexOf("@") == -1) {
                                    // Didn't find file seperator characters in tape id so probably tape.
                                    // Go get tape data
                                    NetBackup50TapeParser.acquireTapeData(aoDriver, aoTape, aoTape.getId(), aoBackupEvent.getEventType(), false);
                                } else {
                                    LogWriter.log.debug("Skipping Tape Detail collection since Disk Storage used!!!");
                                }
                                aoTape.setKilobytesStored(kilobytesStored.longValue());
                                //dummy call to show data capture from image list text (rather than bptm log)
                                aoTape.setWrittenKilobytes(kilobytesStored.longValue());

                                aoTape.setLibraryCntlServer(libraryCtlServer);
                                // Indexes follow the order in which new tapes are first seen,
                                // across all copies, starting at 0.
                                aoTape.setIndex(aiTapeIndex++);
                                tapes.put(aoTape.getId(), aoTape);

                            } else {
                                aoTape = (NetBackup50Tape) tapes.get(aoTape.getId());
                                //dummy call to show data capture from image list text (rather than bptm log)

                                aoTape.setKilobytesStored(aoTape.getKilobytesStored() + kilobytesStored.longValue());

                                aoTape.setWrittenKilobytes(aoTape.getWrittenKilobytes() + kilobytesStored.longValue());

                                aoTape.setLibraryCntlServer(libraryCtlServer);
                                tapes.put(aoTape.getId(), aoTape);
                            }

                            // Cleared so one tape's host does not carry over to the next tape.
                            libraryCtlServer = null;

                        } else if (label.compareTo("Proxy Client") == 0) {
                            aoBackupEvent.setProxyClient(value);

                        } else if (label.compareTo("Creator") == 0) {
                            aoBackupEvent.setCreator(value);

                        } else if (label.compareTo("Client Encrypted") == 0) {
                            boolean clientEncrypted = (value != null && value.equalsIgnoreCase("yes"));
                            aoBackupEvent.setClientEncrypted(clientEncrypted);

                        } else if (label.compareTo("Parent Backup Image File Name") == 0) {
                            aoBackupEvent.setParentBackupImageFileName(value);

                        } else if (label.compareTo("SW Version") == 0) {
                            aoBackupEvent.setSwVersion(value);

                        } else if (label.compareTo("Options") == 0) {
                            aoBackupEvent.setOptions(value);

                        } else if (label.compareTo("TIR Expiration") == 0) {
                            // A TIR expiration of zero or less is ignored; the Previous BI Time
                            // and BI Full Time branches below follow the same rule.
                            long time = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            if (time > 0) {
								aoBackupEvent.setTIRExpiration(time);
							}

                        } else if (label.compareTo("Image Dump Level") == 0) {
                            aoBackupEvent.setImageDumpLevel(Integer.parseInt(value));

                        } else if (label.compareTo("Object Descriptor") == 0) {
                            aoBackupEvent.setObjectDescriptor(value);

                        } else if (label.compareTo("Previous BI Time") == 0) {
                            long time = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            if (time > 0) {
								aoBackupEvent.setPreviousBITime(time);
							}

                        } else if (label.compareTo("BI Full Time") == 0) {
                            long time = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            if (time > 0) {
								aoBackupEvent.setBIFullTime(time);
							}

                        } else if (label.compareTo("Request PID") == 0) {
                            aoBackupEvent.setRequestPID(Integer.parseInt(value));

                        } else if (label.compareTo("Backup Copy") == 0) {
                            aoBackupEvent.setBackupCopy(value);

                        } else if (label.compareTo("PFI type") == 0) {
                            aoBackupEvent.setPFIType(Integer.parseInt(value));

                        } else if (label.compareTo("Primary Copy") == 0) {
                            aoBackupEvent.setPrimaryCopy(Integer.parseInt(value));

                        } else if (label.compareTo("Keyword") == 0) {
                            aoBackupEvent.setKeyword(value);

                        } else if (label.compareTo("Image Type") == 0) {
                            // Drops a trailing parenthetical: "abc (1)" becomes "abc". Text that
                            // starts with "(" is kept whole, because the check needs a position
                            // above 0.
                            if (value.indexOf("(") > 0) {
								aoBackupEvent.setImageType(value.substring(0, value.indexOf("(")).trim());
							} else {
								aoBackupEvent.setImageType(value.trim());
                            }
                        } // storage lifecycle policy related info
                        else if (label.compareTo("Num Resumes") == 0) {
                            aoBackupEvent.setNumResumes(Integer.parseInt(value));

                        } else if (label.compareTo("Data Classification") == 0) {
                            // "*NULL*" and "(none specified)", compared without regard to case,
                            // both mean no value; this branch and the two below store null for
                            // them.
                            String dataClassification = !value.equalsIgnoreCase("*NULL*") && !value.equalsIgnoreCase("(none specified)") ? value
                                    : null;
                            aoBackupEvent.setDataClassification(dataClassification);

                        } else if (label.compareTo("Data_Classification_ID") == 0) {
                            String dataClassificationID = !value.equalsIgnoreCase("*NULL*") && !value.equalsIgnoreCase("(none specified)") ? value
                                    : null;
                            aoBackupEvent.setDataClassificationID(dataClassificationID);

                        } else if (label.compareTo("Storage Lifecycle Policy") == 0) {
                            String storageLifecyclePolicy = !value.equalsIgnoreCase("*NULL*") && !value.equalsIgnoreCase("(none specified)") ? value
                                    : null;
                            aoBackupEvent.setStorageLifecyclePolicy(storageLifecyclePolicy);

                        } else if (label.compareTo("STL_Completed") == 0) {
                            aoBackupEvent.setSTLCompleted(Integer.parseInt(value));

                        } else if (label.compareTo("Num Resumes") == 0) {
                            long time = Long.parseLong(value.substring(value.indexOf('(') + 1, value.indexOf(')'))) * 1000;
                            if (time > 0) {
								aoBackupEvent.setSnapTime(time);
							}
                        }

                        else if(label.compareTo("Storage Lifecycle Policy Version")==0){
                            // A non-numeric version leaves the version unset.
                            try{
                              aoBackupEvent.setStorageLifecyclePolicyVersion(Integer.parseInt(value));
                            }catch (NumberFormatException e){
                           //do nothing, no version set
                            }
                        }
                    }
                }
            }

            // The last tape whose ID was seen in the listing gets full set to 0.
            if (lastTapeId != null) {
                ((Tape) tapes.get(lastTapeId)).setFull(0);
            }
            lastTapeId = null;

            // A restore image uses its restore time as the start, and its elapsed time is forced
            // to "0 second(s)", so the finish equals the start; for example, a restore at
            // 2,000,000 ms finishes at 2,000,000 ms.
            if (restoreTime != null) {
                aoBackupEvent.setStartTime(restoreTime);
                // use these start time parameters for the end time calculation
                newStartTime = restoreTime;
                newStartTimeLocal = newRestoreTimeLocal;
                elapsedTimeStringValue = "0 " + elapsedSecondsString;
            }

            // Finish is the start plus the elapsed seconds; across repeated parses the latest
            // finish is kept.
            newFinishTime = getFinishTime(newStartTime, elapsedTimeStringValue);
            // Keep the backup segment with the latest finish time as
            // the 'official' finish time for the event.
            if ( aoBackupEvent.getFinishTime() == null || (newFinishTime != null &&
                    newFinishTime > aoBackupEvent.getFinishTime())) {
                aoBackupEvent.setFinishTime(newFinishTime);
            }

            // Converts the first Policy Type text to the numeric policy type that
            // isBackupSuccessfull checks.
            aoBackupEvent.setPolicyType(StringTokensUtil.getClassType(sClassType));
        } catch (Exception aoExc) {
            throw aoExc;
        }
    }

    /**
     * Adds an elapsed string of the form "<n> second(s)" to a start time in ms. It returns null
     * when either input is null; for example, a start of 1,000,000 with "125 second(s)" gives
     * 1,125,000.
     */
    private static Long getFinishTime(Long theStartTime, String elapsedTime) {

        Long theNumericValue = 0L;

        if (theStartTime != null && elapsedTime != null) {

            StringTokenizer elapsedTimeTokenizer = new StringTokenizer(elapsedTime, " ");

            // Any token count other than two, for example "2 min 5 s", gives the -1 second
            // fallback: 1,000,000 becomes 999,000.
            if (elapsedTimeTokenizer.countTokens() != 2) {
                LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
                theNumericValue = ((long) errorElapsedSecondsValue) * 1000L;
                return theStartTime.longValue() + theNumericValue;
            }
            int i = 1;
            while (elapsedTimeTokenizer.hasMoreTokens()) {
                String theToken = elapsedTimeTokenizer.nextToken();
                if (i == 1) {
                    // this is the numeric value
                    try {
                        // A non-numeric first token also uses the -1 second fallback.
                        theNumericValue = Long.parseLong(theToken);
                        // convert to ms
                        theNumericValue = 1000L * theNumericValue;
                    } catch (NumberFormatException e) {
                        LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
                        theNumericValue = ((long) errorElapsedSecondsValue) * 1000L;
                    }

                } else {
                    // this is the units value
                    if (!theToken.equals(elapsedSecondsString)) {
                        LogWriter.log.debug("Can not parse elapsed time string: " + elapsedTime);
                        theNumericValue = ((long) errorElapsedSecondsValue) * 1000L;
                    }
                }
                i++;
            }

            return theStartTime.longValue() + theNumericValue;

        } else {
            return null;
        }
    }

    /**
     * Lists the client's image IDs from the last hoursAgo hours with -idonly and maps each ID to
     * asStatus. Duplicate IDs collapse into one key.
     */
    private static Hashtable getBackupIds(NetBackup50Driver aoDriver, int hoursAgo, String asClientHostName, String asStatus) throws Exception {

        Hashtable hstbBackupIds = new Hashtable();
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
        Vector aoVect = aoExec
                .getResult(aoDriver.BPIMAGELIST + " -idonly -hoursago " + hoursAgo + " -client " + asClientHostName);

        String asLine = "";
        int aiSize = 0;
        aiSize = aoVect.size();
        String backupId = null;

        LogWriter.log.debug("The Backup count is --> " + aiSize);

        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            asLine = (String) aoVect.elementAt(aiNo);
            // asLine example: Client: client1 Policy: policy1 Sched: Differential Type: Differential Retention Level: 2 Compress: N ID: client1_1161371014
            LogWriter.log.debug("bpimagelist output --> " + asLine);
            // The offset of 4 skips " ID:", and the trim drops the space that follows, leaving the
            // ID at the front.
            asLine = asLine.substring(asLine.indexOf(" ID: ") + 4).trim();

            // The ID runs up to the next space or to the end of the line.
            backupId = asLine.indexOf(" ") == -1 ? asLine : asLine.substring(0, asLine.indexOf(" "));

            LogWriter.log.debug("backupId --> " + backupId);
            if (backupId != null) {
                hstbBackupIds.put(backupId, asStatus);
            }
        }

        return hstbBackupIds;
    }

    /**
     * Status 0 counts as success. Status 1 counts as success only for policy types 0, 8, 9, 10, 13
     * and 16, and any other status is a failure; for example, status 1 with type 4 is false.
     */
    private static boolean isBackupSuccessfull(int aiStatus, int aiClassType) {
        String asType = null;
        if (aiStatus == 0) {
			return true;
		} else if (aiStatus == 1) {
            asType = aiClassType + "";
            LogWriter.log.debug("Type --> " + asType);
            if (asType.equals("0") || asType.equals("8") || asType.equals("9") || asType.equals("10") || asType.equals("16")
                    || asType.equals("13")) {
				return true;
			} else {
				return false;
			}
        } else {
            return false;
        }

    }

    /**
     * Returns the 1-based whitespace-separated token, or null when the line is shorter; for
     * example, "a b c" at column 2 gives "b".
     */
    private static String getStringAtCol(String asLine, int aiColNo) {

        int aiTokCnt = 0;
        String asTmpStr = null;

        StringTokenizer aoStrTok = new StringTokenizer(asLine);

        while (aoStrTok.hasMoreElements()) {
            asTmpStr = aoStrTok.nextToken();
            if (++aiTokCnt == aiColNo) {
				break;
			}
        }

        aoStrTok = null;
        // fewer columns than requested
        return aiTokCnt == aiColNo ? asTmpStr : null;

    }

    /**
     * Loads a job's errors for a try event. A successful job asks only for problem entries with
     * -problems -U, while a failed job asks for the full listing. Skipped files are taken from
     * whichever list was loaded.
     */
    private static void setupBackupErrors(NetBackup50Driver aoDriver, NetBackup50BackupEvent aoBackupEvent, int aiHoursAgo,
            boolean isSuccessBackup) {
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
        Vector errors;
        if (isSuccessBackup ==  true)
        {
	        errors = aoExec.getResult(aoDriver.BPERROR + " -problems -U -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -jobid "
	                + aoBackupEvent.getJobId() + " -hoursago " + aiHoursAgo);
	        aoBackupEvent.setBackupErrors(errors);
        }
        else
        {
	        errors = aoExec.getResult(aoDriver.BPERROR + " -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -jobid "
	                + aoBackupEvent.getJobId() + " -hoursago " + aiHoursAgo);	        
	        
	        aoBackupEvent.setBackupErrors(errors);
        } 
        aoBackupEvent.setBackupSkippedFiles(checkForSkippedFiles(errors));
    }

    /**
     * Loads the error list for an image whose status is non-zero. When the job ID is unknown, it
     * first looks for it in the client's errors since the start time, matching any line that
     * contains the backup ID. It then queries by job ID over BACKUP_HOURS (default 96), or by date
     * range up to now when no job ID was found.
     */
    private static void setupBackupErrors(NetBackup50Driver aoDriver, NetBackup50BackupEvent aoBackupEvent, String backupId) {
        int numberOfHours = 96;
        try {
            // A missing parameter, null value or non-numeric text all lead to the 96-hour default.
            numberOfHours = (new Integer(aoDriver.getDriverConfig().getUserConfigurableParam().getValue("BACKUP_HOURS").trim())).intValue();
        } catch (Exception aoExc) {
            LogWriter.log.warn("Could not get BACKUP_HOURS from property file!!!. Defaulting to 96hours.");
            numberOfHours = 96;
        }

        String asLine = null;
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
        String aoStartDate = null;
        NetBackupDateUtil dateUtility = new NetBackupDateUtil(aoDriver.DATE_FOMRAT_STR, aoDriver.getNetbackupServerTimezone());
        // The start time comes from the parsed image listing and is formatted in the server's time
        // zone for the -d argument.
        aoStartDate = dateUtility.getDateStringInServerTimezone(aoDriver.DATE_TIME_FOMRAT_STR, aoBackupEvent.getStartTime());
        // without a job id, search the client's errors since the start time for the backup id to find it
        if (aoBackupEvent.getJobId() == null) {
            aoBackupEvent.setBackupErrors(
                    aoExec.getResult(aoDriver.BPERROR + " -client " + aoBackupEvent.getClientHostName() + " -d \"" + aoStartDate + "\""));
            int aiSize = aoBackupEvent.getBackupErrors().size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                asLine = (String) aoBackupEvent.getBackupErrors().elementAt(aiNo);
                if (asLine.indexOf(backupId) != -1) {
                    // The job ID is the sixth whitespace-separated token of the first line
                    // mentioning the backup ID.
                    aoBackupEvent.setJobId(getStringAtCol(asLine, 6));
                    break;
                }
                asLine = null;
            }
            // The lookup output is discarded so only the final query below ends up on the event.
            aoBackupEvent.getBackupErrors().removeAllElements();
            aoBackupEvent.setBackupErrors(null);
            try {
                // Pauses five seconds before the next query; an interruption is ignored.
                Thread.sleep(5000);
            } catch (Exception aoExce) {
            }
        }

        Vector errors = null;

        if (aoBackupEvent.getJobId() == null) {
            // Without a job ID, errors are taken from the start time up to now, which may include
            // other jobs of the same client.
            String aoEndDate = dateUtility
                    .getDateStringInServerTimezone(aoDriver.DATE_TIME_FOMRAT_STR, (new GregorianCalendar()).getTimeInMillis());

            errors = aoExec.getResult(aoDriver.BPERROR + " -problems -U -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -d " + "\""
                    + aoStartDate + "\"" + " -e " + "\"" + aoEndDate + "\"");
            aoBackupEvent.setBackupErrors(errors);
        } else {
            errors = aoExec.getResult(aoDriver.BPERROR + " -problems -U -columns 1024 -client " + aoBackupEvent.getClientHostName() + " -jobid "
                    + aoBackupEvent.getJobId() + " -hoursago " + numberOfHours);

            aoBackupEvent.setBackupErrors(errors);
        }
        // Skipped files are null when no error line matches a known fragment.
        aoBackupEvent.setBackupSkippedFiles(checkForSkippedFiles(errors));
    }

    //-----------------------------------------------------------------------
    // Skipped-file error strings that will indicate a skipped file (the file
    // name will be extracted).
    public static final String NBUSkippedFileErrorStrings[] = { "Cannot process sparse file", "Cannot lstat", "can't open file", "Cannot open file",
            "failure reading file", "can't open object", "Cannot opendir", "can't open directory", "Skipping too long path name",
            "Skipping long dir path", "Unexpected EOF", "skipping file", "Skipping long file path", "ERR - File", "NDMP backup failed, path =",
            "ERR - Cannot cd to", "ERR - Read error at byte", "ERR - Error encountered while attempting to get additional files for",
            "ERR - fatal error during enumeration after:", "ERR - Modification time has changed while backing up", "WRN - Could not reset access time of",
            "WRN - VX_GETEXT failed on" };

    //-----------------------------------------------------------------------

    /**
     *  Given an error message from the NBU backup Error list, and a list of messages
     *  that indicate the message contains a skipped-file message. If a message is
     *  found, it is returned.
     *
     * @param errorMessage        single error message needing to be checked for a
     *      possible skipped-file message
     * @return the first found error message pattern that matches the errorMessage.
     */
    private static String findSkippedFileMessage(String errorMessage) {

        // Null, empty or blank messages never match.
        if (errorMessage == null || errorMessage.trim().length() <= 0) {
            return null;
        }

        // Matching is case-sensitive and follows array order, so when a line contains several
        // fragments the earliest array entry wins; for example, a line with both "Unexpected EOF"
        // and "skipping file" returns "Unexpected EOF".
        for (String NBUSkippedFileErrorString : NBUSkippedFileErrorStrings) {
            if (errorMessage.contains(NBUSkippedFileErrorString)) {
                return NBUSkippedFileErrorString;
            }
        }

        return null;
    }

    //-----------------------------------------------------------------------

    /**
     *  Given an error message from the NBU backup Error list, and an error code within the message,
     *  this method attempts to extract the skipped file name from the message.
     *
     * @param  errorMessage     original error message presumed to have a skipped file name in it
     * @param  foundErrorCode   the error code/string found in the errorMessage
     * @return                  the skipped file name found within the errorMessage
     */
    private static String extractSkippedFileName(String errorMessage, String foundErrorCode) {

        // start at end of error-message string
        int endOfErrorCode = errorMessage.indexOf(foundErrorCode) + foundErrorCode.length() + 1;

        // try to work out where the filename ends
        int endOfFileName = errorMessage.indexOf("(WIN32");
        // The name ends at the first marker found, tried in this order: "(WIN32", "(BEDS", ". ",
        // "shrunk by", and otherwise the end of the message. For example, "x Cannot lstat /a/b. y"
        // starts at 15, just past the fragment and one space, ends at 19, and gives "/a/b".
        if (endOfFileName < 0) {
            endOfFileName = errorMessage.indexOf("(BEDS");
            if (endOfFileName < 0) {
                endOfFileName = errorMessage.indexOf(". ");
                if (endOfFileName < 0) {
                    endOfFileName = errorMessage.indexOf("shrunk by");
                    if (endOfFileName < 0) {
                        endOfFileName = errorMessage.length();
                    }
                }
            }
        }

        // For these two fragments the text right after the match is a byte offset, so the name
        // starts after "bytes in file" instead.
        if (foundErrorCode.equals("Unexpected EOF") || foundErrorCode.equals("ERR - Read error at byte")) {
            // the error string contains a byte offset rather than
            // a filename. We will advance the start of the
            // filename until after the error-offset
            endOfErrorCode = errorMessage.indexOf("bytes in file") + "bytes in file".length();
        }

        // Keeps the start from passing the end; the start is pulled back to one character before
        // the end.
        if (endOfErrorCode > endOfFileName) {
            endOfErrorCode = endOfFileName - 1;
        }

        // strip surrounding "[" and "]" characters from the file name
        if (errorMessage.substring(endOfErrorCode, endOfErrorCode + 1).equals("[")) {
            endOfErrorCode += 1;
        }

        // For example, "[/a/b]" has its closing bracket excluded here after the opening one was
        // skipped above, leaving "/a/b".
        if (errorMessage.substring(endOfFileName - 1, endOfFileName).equals("]")) {
            endOfFileName -= 1;
        }

        LogWriter.log.debug("Found NBU skipped file in: " + errorMessage + " filename is: " + errorMessage.substring(endOfErrorCode, endOfFileName).trim());
        return errorMessage.substring(endOfErrorCode, endOfFileName).trim();
    }

    //-----------------------------------------------------------------------

    /**
     *  Given a list of error messages from the NBU backup Error list, this method attempts
     *  to find any skipped files within the error message text.
     *
     * @param errorList   list of error messages
     * @return a list of files skipped during the backup, returns null if no skipped files found
     */
    static Vector checkForSkippedFiles(Vector<String> errorList) {
        // Every error line is checked, and each line with a known fragment adds one extracted
        // name, so the same file can appear twice.
        Vector<String> skippedFiles = new Vector<String>();

        if (errorList != null && errorList.size() > 0) {
            for (String line : errorList) {
                String errorMsg = findSkippedFileMessage(line);

                if (errorMsg != null) {
                    skippedFiles.add(extractSkippedFileName(line, errorMsg));
                }
            }
        }

        // Null rather than an empty Vector when nothing was found, which is why callers null-check
        // the skipped-file list.
        return (skippedFiles.size() == 0 ? null : skippedFiles);
    }
}
