package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Drive;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5StgPoolProcesses;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMMessage;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMMessageNotifier;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.StgPoolProcesses;
import com.renvizo.dc.util.BackupProdDateUtil;
import com.renvizo.dc.util.BlockedQueue;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.MDC;

/**
 * One thread per storage pool backup process. Each push into stgPoolBackupJobs inserts this same
 * StgPoolProcesses object again (STARTED, INPROCESS, COMPLETED), so a consumer that reads an entry
 * late sees whatever fields were set after it was queued.
 */
public class TSM5StgPoolBackupMessageHandler extends Thread {

    //The QUEUE which receives the captured Jobs
    private BlockedQueue stgPoolBackupJobs = null;

    //Store the StgPoolProcess Info to send to the caller!!!
    private StgPoolProcesses stgPoolProcesses = null;

    private BlockedQueue messageQueue = null;

    private transient TSM5Driver driver = null;

    //The most recently opened output volume
    private String currentTape = null;

    //Flag to stop processing the Message Queue and return out of run()
    private boolean stopThread = false;

    private MonitorThread monitor = null;
    
    private boolean firstTape = true;
    
    //MDC stuff
    private Map<String, String> mdc = MDC.getCopyOfContextMap();

    /**
     * Subscriptions start at construction, before any process id is known. Pooled idle handlers
     * therefore already collect these messages, which is why run() filters again by process id.
     */
    public TSM5StgPoolBackupMessageHandler() {
        messageQueue = new BlockedQueue();
        TSMMessageNotifier.getInstance().subscribe(messageQueue, "ANR1210I");
        TSMMessageNotifier.getInstance().subscribe(messageQueue, "ANR0985I");
        TSMMessageNotifier.getInstance().subscribe(messageQueue, "terminated", "Session");
    }

    //This method is used by the External Callers to process the 
    //Initial Message and to get the Handler to start processing Messages
    //in it's own Thread!!!
    //
    //ANR0984I Process 357 for BACKUP STORAGE POOL started in the FOREGROUND at 01:40:40.
    public void processInitialMessage(TSMMessage message, BlockedQueue stgPoolBackupJobs, TSM5Driver driver) {

        // A null message returns before stgPoolProcesses is set. The handler is left without a
        // process id.
        if (message == null) {
            LogWriter.log.info("messageQueue.close().");
            return;
        }

        LogWriter.log.info("Will Process --> " + message.getMessage());

        // Fields are read by fixed token position. For "ANR0984I Process 357 for BACKUP STORAGE
        // POOL started in the FOREGROUND at 01:40:40." the id is token 3, the run mode is token 11
        // and the time starts at token 13. An extra word shifts every field. A short message
        // throws NoSuchElementException before the try below.
        StringTokenizer strTok = new StringTokenizer(message.getMessage());

        //Skip Message Id
        strTok.nextToken();

        //Skip Process word
        strTok.nextToken();

        //Capture Process Id
        this.stgPoolProcesses = new TSM5StgPoolProcesses();

        this.stgPoolProcesses.setProcessId(strTok.nextToken());
        
        //Set the Timezone information!!!
        this.stgPoolProcesses.setTimezone(Calendar.getInstance());

        //Subscribe to messages that mention this Process Id, in either case
        TSMMessageNotifier.getInstance().subscribe(messageQueue, new StringBuilder("process ").append(this.stgPoolProcesses.getProcessId()).toString());
        // Both capitalizations are subscribed because ANR1210I writes "process 357" and ANR0984I
        // writes "Process 357".
        TSMMessageNotifier.getInstance().subscribe(messageQueue, new StringBuilder("Process ").append(this.stgPoolProcesses.getProcessId()).toString());

        this.driver = driver;
        this.stgPoolBackupJobs = stgPoolBackupJobs;

        //Skip for BACKUP STORAGE POOL started in the
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();

        //Store "STARTED" in Status Field
        this.stgPoolProcesses.setStatus("STARTED");

        //Store the run mode as State
        this.stgPoolProcesses.setState(strTok.nextToken());

        //SubProcessType
        this.stgPoolProcesses.setSubProcessType(this.stgPoolProcesses.getState());

        //Store "S" as the processType
        this.stgPoolProcesses.setProcessType("S");

        //Skip at
        strTok.nextToken();

        //Capture Start Time; fall back to the current time on the TSM instance
        try {
            // With " AM." or " PM." in the text, the time spans two tokens, as in "01:40:40 PM.".
            // Otherwise it is one token. The trailing period stays on the token passed to
            // getTimeAsNumber.
            if (message.getMessage().indexOf(" AM.") == -1 && message.getMessage().indexOf(" PM.") == -1) {
                this.stgPoolProcesses.setStartTimeNum(BackupProdDateUtil.getTimeAsNumber(strTok.nextToken()));
            } else {
                this.stgPoolProcesses.setStartTimeNum(BackupProdDateUtil.getTimeAsNumber(new StringBuilder(strTok.nextToken()).append(" ").append(strTok.nextToken()).toString()));
            }
        } catch (Exception e) {
            // Keeps the text between the first space and the first period, so "<date> 01:40:40.0"
            // gives "01:40:40". If either character is missing, substring throws, and nothing
            // catches it here.
            String startTimeAsString = driver.getCurrentTSMInstanceTime().toString();
            startTimeAsString = startTimeAsString.substring(startTimeAsString.indexOf(" ")+1, startTimeAsString.indexOf("."));
            this.stgPoolProcesses.setStartTimeNum(BackupProdDateUtil.getTimeAsNumber(startTimeAsString));
        }
    }

    @Override
    public void run() {

        //Setup the MDC for Logging!!!
        try (LogWriter.Context mdcContext = LogWriter.setMdcValues(this, this.mdc)) {

            //Tag the log context with the Process Id
            MDC.put("mdc_hostnamekey", new StringBuilder(String.valueOf(MDC.get("mdc_hostnamekey"))).append(":ProcessID:").append(this.stgPoolProcesses.getProcessId()).toString());
        
            String messageStr = null;

            try {
                while (!this.stopThread) {
                    TSMMessage message = (TSMMessage) this.messageQueue.remove();

                    // remove() returns null once the queue is closed. That is one of the three
                    // ways out of this loop, along with ANR0986I and ANR0985I.
                    if (message == null) {
                        LogWriter.log.info("messageQueue.close().");
                        break;
                    }
                    messageStr = message.getMessage();

                    LogWriter.log.info("Will Process --> " + message.getMessage());

                    // ANR1000I lines are logged only when they mention this process id. Nothing
                    // else happens to them here.
                    if (message.getMessage().indexOf("ANR1000I") != -1) {
                        if (message.getMessage().indexOf(this.stgPoolProcesses.getProcessId()) != -1) {
                            LogWriter.log.debug("Got Event --> " + message.getMessage());
                        }
                    } else {
                        LogWriter.log.debug("Got Event --> " + message.getMessage());
                    }

                    // Now we have to figure out the Source and Dest Storage Pool!!!
                    //ANR1210I Backup of primary storage pool XIV_TAPEESV_SPOOL_POOL to copy storage pool XIV_TAPE_SPOOL_POOL started as process 357 (backup of online database and recovery log disabled).
                    if (this.stgPoolProcesses.getSourceStoragePool() == null
                            && message.getMessage().indexOf("ANR1210I") != -1
                            && (message.getMessage().indexOf(new StringBuilder("process ").append(this.stgPoolProcesses.getProcessId()).append(".").toString()) != -1
                                || message.getMessage().indexOf(new StringBuilder("process ").append(this.stgPoolProcesses.getProcessId()).append(" ").toString()) != -1)) {
                        // The outer test matched the id anywhere and required "process <id>" followed
                        // by a period or a space, so 357 does not match 3570. This test keeps only messages
                        // that begin with the message id.
                        if (!message.getMessage().startsWith("ANR1210I")) {
                            continue;
                        }

                        StringTokenizer strTok = new StringTokenizer(message.getMessage());

                        // "ANR1210I Backup of primary storage pool SRC to copy storage pool DST
                        // started as process 357." is exactly 16 tokens. SRC is token 7 and DST is
                        // token 12, so shorter messages are skipped.
                        if (!(strTok.countTokens() >= 16)) {
                            continue;
                        }

                        //Skip Message Id
                        strTok.nextToken();

                        //Skip Backup Word
                        strTok.nextToken();

                        //Skip of Word
                        strTok.nextToken();

                        //Skip primary Word
                        strTok.nextToken();

                        //Skip storage Word
                        strTok.nextToken();

                        //Skip pool Word
                        strTok.nextToken();

                        this.stgPoolProcesses.setSourceStoragePool(strTok.nextToken());

                        // skip this word to
                        strTok.nextToken();

                        // skip this word copy
                        strTok.nextToken();

                        // skip this word storage
                        strTok.nextToken();

                        // skip this word pool
                        strTok.nextToken();

                        this.stgPoolProcesses.setDestStoragePool(strTok.nextToken());

                        //Only push the Job once a tape has been recorded
                        if (this.stgPoolProcesses.getDrives() != null && this.stgPoolProcesses.getDrives().size() > 0) {
                            // Pushes only if an ANR0513I arrived before this ANR1210I. Otherwise
                            // the first ANR0513I pushes the STARTED job.
                            LogWriter.log.info("Pushing STARTED Job");
                            this.stgPoolBackupJobs.insert(this.stgPoolProcesses);
                        }

                        //Start the Monitor Thread!!!
                        if (this.monitor == null) {
                            // The monitor is started once, by whichever of ANR1210I or ANR0513I
                            // arrives first.
                            this.monitor = new MonitorThread();
                            this.monitor.start();
                        }
                    } else {
                        //ANR0513I Process 10407 opened output volume 09082L5.
                        if (message.getMessage().indexOf("ANR0513I") != -1) {
                            //If the reserved Message ID wasn't there, then Skip Message!!!
                            if (!message.getMessage().startsWith("ANR0513I")) {
                                continue;
                            }

                            StringTokenizer strTok = new StringTokenizer(message.getMessage());

                            //Skip Message ID
                            strTok.nextToken();

                            //Skip Process
                            strTok.nextToken();

                            //Skip messages for another Process Id
                            if (!strTok.nextToken().equals(this.stgPoolProcesses.getProcessId())) {
                                continue;
                            }

                            //Skip Opened Output Volume Words
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();

                            this.currentTape = strTok.nextToken();

                            // Removes only the last character, so "09082L5." becomes "09082L5".
                            if (this.currentTape.indexOf(".") != -1) {
                                this.currentTape = this.currentTape.substring(0, this.currentTape.length() - 1);
                            }

                            TSM5Drive drive = null;

                            // Mounted tapes are cached by volume name. The parser is asked only on
                            // a cache miss.
                            drive = (TSM5Drive) this.driver.driveStatus.getMountedTapes().get(this.currentTape);

                            if (drive == null) {
                                drive = TSM5DriveParser.getDrive(this.currentTape, this.driver);
                            } else {
                                LogWriter.log.info("Got Drive info from cache.");
                            }

                            if (stgPoolProcesses.getDrives() == null) {
                                stgPoolProcesses.setDrives(new ArrayList<>());
                            }

                            // Every opened volume is appended, with no check for a volume already
                            // in the list.
                            stgPoolProcesses.getDrives().add(drive);

                            //The first tape pushes the Job as STARTED, every further tape as INPROCESS
                            if(this.firstTape) {
                                // The first opened volume marks the job STARTED. Each later volume
                                // re-pushes it as INPROCESS.
                                LogWriter.log.info("Pushing STARTED Job");
                                this.stgPoolProcesses.setStatus("STARTED");
                                this.firstTape = false;
                            } else {
                                LogWriter.log.info("Pushing INPROCESS Job");
                                this.stgPoolProcesses.setStatus("INPROCESS");
                            }

                            this.stgPoolBackupJobs.insert(this.stgPoolProcesses);

                            if (this.monitor == null) {
                                this.monitor = new MonitorThread();
                                this.monitor.start();
                            }
                        } else if (message.getMessage().indexOf("ANR0986I") != -1) {

                            //If the reserved Message ID wasn't there, then Skip Message!!!
                            if (!message.getMessage().startsWith("ANR0986I")) {
                                continue;
                            }

                            // Files are token 13, bytes token 19, state token 26 and the time
                            // starts at token 28. Commas are stripped before parsing, so "1,234"
                            // becomes 1234. A non-numeric token throws, which ends the thread
                            // through the outer catch without any COMPLETED push.
                            StringTokenizer strTok = new StringTokenizer(message.getMessage());

                            //Skip word ANR0986I
                            strTok.nextToken();

                            //Skip word Process
                            strTok.nextToken();

                            //Skip messages for another Process Num
                            if (!strTok.nextToken().equals(this.stgPoolProcesses.getProcessId())) {
                                continue;
                            }

                            //Skip Words
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();

                            //Capture Number of Files
                            this.stgPoolProcesses.setNumberOfFiles(Long.parseLong(StringUtil.getCleanString(strTok.nextToken(), ",")));

                            //Skip Words
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();

                            //capture bytes
                            this.stgPoolProcesses.setBytes(Long.parseLong(StringUtil.getCleanString(strTok.nextToken(), ",")));

                            //Skip Words
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();

                            //capture status token
                            this.stgPoolProcesses.setStatus(strTok.nextToken());

                            //skip words
                            strTok.nextToken();
                            strTok.nextToken();

                            //Capture State
                            this.stgPoolProcesses.setState(strTok.nextToken());

                            //skip words at
                            strTok.nextToken();

                            //Capture FinishTimeNum
                            try {
                                if (message.getMessage().indexOf(" AM.") == -1 && message.getMessage().indexOf(" PM.") == -1) {
                                    this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(strTok.nextToken()));
                                } else {
                                    this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(new StringBuilder(strTok.nextToken()).append(" ").append(strTok.nextToken()).toString()));
                                }
                            } catch (Exception e) {
                                String finishTimeAsString = driver.getCurrentTSMInstanceTime().toString();
                                finishTimeAsString = finishTimeAsString.substring(finishTimeAsString.indexOf(" ")+1, finishTimeAsString.indexOf("."));
                                this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(finishTimeAsString));
                            }

                            //Store "COMPLETED" in Status Field
                            //And Push the Object to the stgPoolBackupJobs Queue
                            this.stgPoolProcesses.setStatus("COMPLETED");

                            LogWriter.log.info("Pushing COMPLETED Job");
                            // Setting stopThread ends the loop at its next check. The status is
                            // then "COMPLETED", so no forced push follows.
                            this.stgPoolBackupJobs.insert(this.stgPoolProcesses);

                            //Stop processing
                            this.stopThread = true;
                        } else if (message.getMessage().indexOf("ANR0985I") != -1 && message.getMessage().indexOf(new StringBuilder("Process ").append(this.stgPoolProcesses.getProcessId()).append(" ").toString()) != -1) {

                            //If the reserved Message ID wasn't there, then Skip Message!!!
                            if (!message.getMessage().startsWith("ANR0985I")) {
                                continue;
                            }

                            // The completion state is token 16 and the time starts at token 18.
                            // "FAILURE" only changes the log line: status is always set to
                            // "COMPLETED", and the state token carries the outcome.
                            StringTokenizer strTok = new StringTokenizer(message.getMessage());

                            //Skip Message Id
                            strTok.nextToken();

                            //Skip Process Word
                            strTok.nextToken();

                            //Skip Process Num
                            strTok.nextToken();

                            //Skip Words up to the completion state
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();
                            strTok.nextToken();

                            //Capture completion state
                            this.stgPoolProcesses.setState(strTok.nextToken());

                            //Skip Word at
                            strTok.nextToken();

                            //Capture FinishTimeNum
                            try {
                                if (message.getMessage().indexOf(" AM.") == -1 && message.getMessage().indexOf(" PM.") == -1) {
                                    this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(strTok.nextToken()));
                                } else {
                                    this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(new StringBuilder(strTok.nextToken()).append(" ").append(strTok.nextToken()).toString()));
                                }
                            } catch (Exception e) {
                                String finishTimeAsString = driver.getCurrentTSMInstanceTime().toString();
                                finishTimeAsString = finishTimeAsString.substring(finishTimeAsString.indexOf(" ")+1, finishTimeAsString.indexOf("."));
                                this.stgPoolProcesses.setFinishTimeNum(BackupProdDateUtil.getTimeAsNumber(finishTimeAsString));
                            }

                            //Store "COMPLETED" in Status Field
                            //And Push the Object to the stgPoolBackupJobs Queue
                            if (message.getMessage().indexOf("FAILURE") != -1) {

                                LogWriter.log.info("Pushing COMPLETED FAILURE Job");
                            } else {
                                LogWriter.log.info("Pushing COMPLETED Job");
                            }
                            this.stgPoolProcesses.setStatus("COMPLETED");
                            this.stgPoolBackupJobs.insert(this.stgPoolProcesses);

                            //Stop processing
                            this.stopThread = true;

                            //break out of the Thread!!!
                            break;
                        } else if ((message.getMessage().indexOf(new StringBuilder("process ").append(this.stgPoolProcesses.getProcessId()).toString()) != -1
                                || message.getMessage().indexOf(new StringBuilder("Process ").append(this.stgPoolProcesses.getProcessId()).toString()) != -1)
                                && message.getMessage().indexOf(" - ") != -1) {

                            // Other messages about this process that contain " - " are kept. An
                            // exact duplicate text is stored once.
                            if (this.stgPoolProcesses.getMessages() == null) {
                                this.stgPoolProcesses.setMessages(new ArrayList<String>());
                            }

                            //Make sure that the message is not added twice to the List
                            if (!this.stgPoolProcesses.getMessages().contains(message.getMessage())) {
                                this.stgPoolProcesses.getMessages().add(message.getMessage());
                            }
                        } else {
                            // Any other message is ignored.
                            continue;
                        }
                    }
                }

                //If the Message Queue died without a completion Message,
                //the Job would have STARTED, but never COMPLETED. So,
                //We will force the Job to COMPLETED here!!!
                if (this.stgPoolProcesses.getStatus().equals("STARTED") || this.stgPoolProcesses.getStatus().equals("INPROCESS")) {
                    // The loop ended with no completion message, either because the monitor closed
                    // the queue or because the queue was closed elsewhere. A job still at
                    // "STARTED" or "INPROCESS" is pushed here. The
                    // finish time is set to the start time, so the recorded duration is zero.
                    LogWriter.log.warn("Forced reset of Job Status to COMPLETED since StgPool Backup Job is no longer active in the TSM Server. "
                            + "ProcessId --> " + this.stgPoolProcesses.getProcessId());
                    this.stgPoolProcesses.setStatus("COMPLETED");
                    LogWriter.log.info("Pushing COMPLETED Job");
                    //Reset the FinishTime
                    this.stgPoolProcesses.setFinishTimeNum(this.stgPoolProcesses.getStartTimeNum());
                    this.stgPoolBackupJobs.insert(this.stgPoolProcesses);
                }

                LogWriter.log.info("Done capturing StgPool Backup Job Details for Process --> " + this.stgPoolProcesses.getProcessId());
            } catch (Exception e) {
                // On an exception there is no forced COMPLETED push. The finally block still
                // unsubscribes and stops the monitor at its next wake.
                LogWriter.log.error("Caught an Exception while processing: " + messageStr);
                LogWriter.log.error("Caught an Exception while Capturing StgPool Backup Details!!!", e);
            } finally {
                //Unsubscribe from the Relevant Messages!!!
                TSMMessageNotifier.getInstance().unsubscribe(this.messageQueue, "ANR1210I");
                // Runs on every exit. Setting stopThread below also ends the monitor loop.
                TSMMessageNotifier.getInstance().unsubscribe(this.messageQueue, new StringBuilder("process ").append(this.stgPoolProcesses.getProcessId()).toString());
                TSMMessageNotifier.getInstance().unsubscribe(this.messageQueue, new StringBuilder("Process ").append(this.stgPoolProcesses.getProcessId()).toString());
                TSMMessageNotifier.getInstance().unsubscribe(this.messageQueue, "terminated");
                TSMMessageNotifier.getInstance().unsubscribe(this.messageQueue, "ANR0985I");

                //Set the Flag
                this.stopThread = true;
            }
        }
    }

    /**
     * @return the stgPoolProcesses
     */
    public StgPoolProcesses getStgPoolProcesses() {
        return stgPoolProcesses;
    }

    /**
     * @param stgPoolProcesses the stgPoolProcesses to set
     */
    public void setStgPoolProcesses(StgPoolProcesses stgPoolProcesses) {
        this.stgPoolProcesses = stgPoolProcesses;
    }

    /**
     * Wakes once an hour. When the process is gone from the TSM process table, it stops the
     * handler and closes its queue. It checks stopThread only after waking, so it can outlive the
     * handler by up to an hour.
     */
    class MonitorThread extends Thread {

        @Override
        public void run() {
            while (!stopThread) {
                try {
                    // 3,600,000 ms is one hour. An interrupt is ignored and the check runs early.
                    Thread.sleep(3600000);
                } catch (Exception e) {
                }

                LogWriter.log.info("Checking for StgPool Activity!!! ProcessId --> " + stgPoolProcesses.getProcessId());

                TSM5Process process = TSM5Process.getProcess(stgPoolProcesses.getProcessId(), driver);

                if (process == null || process.getProcessId() == null) {
                    stopThread = true;
                    LogWriter.log.warn("Will Stop processing Job since there is no activity in the Process Table for ProcessId --> " + stgPoolProcesses.getProcessId());
                    // Closing the queue makes the blocked remove() in run() return null. That
                    // breaks the loop and reaches the forced completion.
                    messageQueue.close();
                }
            }
        }
    }
}
