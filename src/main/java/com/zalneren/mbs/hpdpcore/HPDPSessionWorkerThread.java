package com.zalneren.mbs.hpdpcore;

import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.Driver;
import com.zalneren.backupProd.hpdp6.HPDPSessionVO;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.mbs.common.BackupGenerator;
import com.zalneren.mbs.common.BaseBackupGeneratorChildThread;
import com.zalneren.mbs.common.BaseBackupGeneratorWorkerThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <B>What does this class do ?</B>
 * <blockquote>
 * <ul>
 * <li> The class is the main Thread that posts the Backup Sessions from
 * HP Data Protector.
 * </ul>
 * </blockquote>
 */
public class HPDPSessionWorkerThread extends BaseBackupGeneratorWorkerThread {

    /** Holds the Backup Event Data. */
    private HPDPSessionVO backupEvent = null;

    /** The Backup Group under which this event happened. */
    private String groupName = null;

    /** The Backup Spec under which this event happened. */
    private String scheduleName = null;

    /** The Client Name under which this event happened. */
    private String clientName = null;

    /** The parameter stream. */
    private String paramStream = null;

    /** The Schedule Type. */
    private String scheduleType = null;

    /** The parameter status. */
    private String paramStatus = null;

    /** The Server ID. */
    private String serverID = null;

    /** The Event ID. */
    private String eventID = null;

    /** The flag for specifying if file level details are present. */
    private boolean hasFileLevelDetails = false;

    /** The number of files that were backed up. */
    private String fileCount = null;

    /** The Backup Event ID. */
    private String backupEventId = null;

    /** The number of files that were backed up. */
    private long fileCnt = 0;

    /** The number of files that were backed up for the current media server. */
    long eventFileCnt = 0;

    /**  The Job Status. */
    public String jobStatus = null;

      /** The list of backupids. */
    String backupIds = null;

    /** Hash table to store ignored backups. */
    private Hashtable ignoreList = new Hashtable();

    /** The save time. */
    private String savetime = null;

    private String lastSessionId = null;

    /**
     * Constructor.
     *
     * @param asGroupId A unique ID. This is usually the Collector ID.
     * @param asMasterServerId Master Server ID.
     * @param aoItemToProcess - Item to generate a Backup
     * @param aoBackupSystemHandle - Handle to the Backup Systems.
     * @param lastJobInRunCycle - If no more data is present, but there is a request to
     *                         generate backup event, then set this flag.
     * @throws Exception
     */
    public HPDPSessionWorkerThread(String asGroupId, long asMasterServerId,
                                Object aoItemToProcess, Driver aoBackupSystemHandle, 
                                boolean lastJobInRunCycle) throws Exception {
        super(asGroupId, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle);

        // A null item is allowed and leaves lastSessionId null, so getJobStartParams then returns
        // null.
        backupEvent = (HPDPSessionVO) itemToProcess;
        if (backupEvent != null) {
           // The session is tagged with the master server ID before it is ever posted.
           backupEvent.setMasterBackupGroupId(masterServerId);
           lastSessionId = backupEvent.getLastSessionID();
        }
    }

    /**
     * Constructor.
     *
     * @param aoParent - The Parent BaseBackupGeneratorChildThread.
     * @param asMasterServerId Master Server ID.
     * @param aoItemToProcess - Item to generate a Backup
     * @param aoBackupSystemHandle - Handle to the Backup Systems.
     * @param lastJobInRunCycle - If no more data is present, but there is a request to
     *                         generate backup event, then set this flag.
     * @throws Exception
     */
    public HPDPSessionWorkerThread(BaseBackupGeneratorChildThread aoParent, long asMasterServerId,
                                Object aoItemToProcess, Driver aoBackupSystemHandle,
                                boolean lastJobInRunCycle) throws Exception {
        super(aoParent, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle);

        backupEvent = (HPDPSessionVO) itemToProcess;
        if (backupEvent != null) {
           backupEvent.setMasterBackupGroupId(masterServerId);
           lastSessionId = backupEvent.getLastSessionID();
        }
    }

    /**
     *  Returns the last session ID as the job start parameter, or null if there is none.
     *
     * @return - The job start parameters.
     */
    @Override
    protected Object[] getJobStartParams() {

        LogWriter.log.info("Sending last session ID : " + lastSessionId);
        if (lastSessionId == null) {
           return null;
        }
        // A one-element array, the shape the child thread's getItemsToProcess(String[]) reads at
        // index 0.
        String[] saStr = new String[1];
        saStr[0] = lastSessionId;
        return saStr;
    }

    /**
     * Will be called to process the data.
     *
     */
    @Override
    protected void process() throws Exception {

        LogWriter.log.info("Entering.");
        long lStartTime = System.currentTimeMillis();

        boolean lbCaughtException = false;
        // The counters start fresh for each process() run. Status starts as "", so a reply
        // matching no known text falls into the error path instead of counting as done.
        status = "";
        dbErrorCnt = 0;
        errorCnt = 0;
        Exception aoExec = null;

        // Repeats until processEventGenerationResult returns true. ConnectException is caught
        // before its superclass IOException. Other exceptions leave process() at once.
        while (true) {
           lbCaughtException = false;
           status = "";

           try {
               // The monitor timestamp is refreshed before every attempt, retries included.
               threadMonitor.setTimestamp(System.currentTimeMillis());
               backupEventId = postData();
           } catch (ConnectException aoConExec) {
               LogWriter.log.warn("Caught a ConnectException while generateBackupEvent().");
               lbCaughtException = true;
               aoExec = aoConExec;
           } catch (IOException aoIOExec) {
               LogWriter.log.warn("Caught a IOException while generateBackupEvent().");
               lbCaughtException = true;
               aoExec = aoIOExec;
           }

           if (processEventGenerationResult(lbCaughtException, aoExec)) {
               break;
           }
        }
        LogWriter.log.info(backupEventId + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - lStartTime) + "ms");
    }

    /**
     * Will process the Event Generation result and return true/false so the current thread can end execution.
     *
     * @param abCaughtException Whether an exception happened or not.
     * @param aoExeception Has the exception object. This is null if an exception did not happen.
     * @return true/false.
     */
    private boolean processEventGenerationResult(boolean abCaughtException, Exception aoExeception) throws Exception {

        LogWriter.log.debug("Entering. --> " + status);

        // Null, "357" (session persisted) and UNKNOWN_POLICY_SET_EXCEPTION end the thread without
        // counting an error.
        if (!abCaughtException && ((status == null) ||
                                   status.equals("357") ||
                                   status.equals("UNKNOWN_POLICY_SET_EXCEPTION"))) {
           LogWriter.log.info(backupEventId + " Done with generateBackupEvent!!!");
           return true;
        } else if (!abCaughtException && status.equals("SUCCESS_PERSISTING_BACKUP_SPEC")) {
           return false;
        } else if (!abCaughtException && status.equals("115")) {
           // "115" comes only from generateBackupSpecDetails. The spec is cleared and the session
           // reposted without it.
           backupEvent.setBackupSpecification(null);
           return false;
        } else {
           abCaughtException = false;
        }

        // StatusProcessor gets the first say on every remaining outcome. True ends the thread.
        if (StatusProcessor.processStatusAndExit("Backup", returnString, backupEventId, backupEvent, status)) {
           return true;
        }

        // "999" marks a reply containing SQLException. It counts toward both dbErrorCnt and
        // errorCnt.
        if (status.equals("999")) {
           dbErrorCnt++;
        }

        // Once database retries are exhausted, the event leaves BackupGenerator.processed and is
        // recorded in ignoreList.
        if (dbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
            if (backupEventId != null) {
                BackupGenerator.processed.remove(backupEventId);
                ignoreList.put(backupEventId, "Backup");
            }
            LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!");
            returnString += getInitDataString();
            return true;
        }

        // Every other failed attempt, with or without an exception, counts here. No pause is taken
        // before the next attempt.
        errorCnt++;
        if (errorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
            // Unlike the database path, this path does not add the event to ignoreList.
            if (backupEventId != null) {
                BackupGenerator.processed.remove(backupEventId);
            }
            LogWriter.log.warn(backupEventId + " Unable to persist Event data. Will notify Sustainment!!!");
            returnString += getInitDataString();
            return true;
        }
        return false;
    }

    /**
     * This function will process the Return String from the server and set
     * the status code.
     *
     * @param aiOperation - 1 = Persisting Data.
     * @param asRetStr - The return string from the servlet.
     * @param asId - The ID used in the log messages.
     */
    private void processReturnString(int aiOperation, String asRetStr, String asId) {

        LogWriter.log.info(asId + " Got output from Servlet --> " + asRetStr);
        LogWriter.log.info(asId + " Operation --> " + aiOperation);

        // A null reply throws NullPointerException at trim.
        asRetStr = asRetStr.trim();
        returnString = asRetStr;

        // Only operation 1 sets status. The first match in this order wins. A reply with none of
        // these texts leaves status as it was.
        if (aiOperation == 1) {
           if (asRetStr.indexOf("SUCCESS_PERSISTING_SESSION") != -1) {
              status = "357";
           } else if (asRetStr.indexOf("UNKNOWN_POLICY_SET_EXCEPTION") != -1) {
              // The server does not know the session's backup spec: it gets the spec's details,
              // then the session is posted again (or without its spec, "115").
              status = generateBackupSpecDetails();
           } else if (asRetStr.indexOf("SUCCESS_PERSISTING_BACKUP_SPEC") != -1) {
              status = "SUCCESS_PERSISTING_BACKUP_SPEC";
           } else if (asRetStr.indexOf("SQLException") != -1) {
              status = "999";
           }
        }
        LogWriter.log.info(asId + " Status is --> " + status);
    }

    /**
     * Gets the includes of the session's Backup Spec and posts them to the server,
     * retrying on errors.
     *
     * @return - The resulting status.
     */
    public String generateBackupSpecDetails() {

       LogWriter.log.info("Entering.");
       // These are local counters, separate from the dbErrorCnt and errorCnt fields used by
       // process().
       int aiDbErrorCnt = 0;
       int aiErrorCnt = 0;
       boolean lbCaughtException = false;

       Vector vec = null;
       
       try {
          // lbCaughtException true means there is an exception in the process.
          while (true) {

             lbCaughtException = false;
             status = "";
             DataPosterPlugin post = null;
             try {
                 long startTime = System.currentTimeMillis();

                 // The includes are fetched once and reused on every retry. Only the post is
                 // repeated.
                 if (vec == null) {
                    vec = ((BackupDriver) backupSystemHandle).getBackupIncludes(backupEvent.getBackupSpecification());
                    // A null includes list sets "115" and stops without posting. An empty vector
                    // is still posted.
                    if (vec == null) {
                       status = "115";
                       break;
                    }
                 }
                 // A new poster is opened for each attempt and always closed in the finally block.
                 post = getDataPoster("HPDP_BACKUP_SPEC_DETAILS", "68");

                 ValidateUtil.printObjectContents(vec);

                 LogWriter.log.info("Going to POST HPDP single backup spec Details.");
                 // The server ID is written before the includes vector.
                 post.write((Object) masterServerId.toString());
                 post.write(vec);
                 post.finishWrite();
                 LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
                 processReturnString(1, post.read(), "HPDP_BACKUP_SPEC_DETAILS");
             } catch (ConnectException aoConExec) {
                 // Connect and IO failures are retried. Any other exception reaches the outer
                 // catch, ends the loop and returns status as it stands.
                 lbCaughtException = true;
             } catch (IOException aoIOExec) {
                 lbCaughtException = true;
             } finally {
                 if (post != null) {
                     post.close();
                     post = null;
                 }
             }

             if (!lbCaughtException && status.equals("SUCCESS_PERSISTING_BACKUP_SPEC")) {
                 LogWriter.log.info("Done with generateBackupSpecDetails()!!! " + status);
                 break;
              } else {
                 lbCaughtException = false;
              }

              if (status.equals("999")) {
                 aiDbErrorCnt++;
              }

              // Once database retries are exhausted, "115" is returned, which makes
              // processEventGenerationResult drop the backup spec and repost.
              if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry()) {
                 LogWriter.log.warn(backupEventId + " Database issue while persisting HPDP session [backup spec] data. Will notify Sustainment!!!");
                 LogWriter.log.warn(backupEventId + " Database issue while persisting NWGroup data.");
                 status = "115";
                 break;
              } else {

                 aiErrorCnt++;
                 if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry()) {
                    LogWriter.log.warn(backupEventId + " Unable to persist HPDP session [backup spec] data. Will notify Sustainment!!!");
                    LogWriter.log.warn(backupEventId + " Unable to persist HPDP session [backup spec] data.");
                    status = "115";
                    break;

                 } else if (!status.equals("SUCCESS_PERSISTING_BACKUP_SPEC")) {

                       LogWriter.log.warn(backupEventId + " Some issue while persisting HPDP data, will try later. Will Sleep Now!!!. Status --> " + status);
                       try {
                           // The wait time is configured in minutes. For example, 5 gives 5 * 60 *
                           // 1000 = 300,000 ms.
                           Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
                       } catch (Exception aoExec1) {
                       }

                 } else {
                    aiErrorCnt--;
                }
            }
          }
       } catch (Exception aoExec) {
          aoExec.printStackTrace();
       }

       LogWriter.log.debug("Exit.");
       // Ends as SUCCESS_PERSISTING_BACKUP_SPEC on success and "115" on giving up. Otherwise it is
       // whatever status held when an unexpected exception stopped the loop.
       return status;
    }

    /**
     * Posts the backup event and returns its session ID.
     * The resulting status is set from the server's reply.
     */
    protected String postData() throws Exception {

        LogWriter.log.debug("Entering.");
        // Status is set as a side effect of the post. The returned session ID serves as
        // backupEventId in process().
        postBackupEvent(backupEvent);
        return backupEvent.getSessionID();
    }

    /**
     * Posts the given session to the server and sets the status
     * from the server's reply.
     *
     * @param aoHPDPWSVO - The event that will be sent to the server.
     */
    public void postBackupEvent(HPDPSessionVO aoHPDPWSVO) throws Exception {

        LogWriter.log.info("Entering.");
        long startTime = System.currentTimeMillis();

        DataPosterPlugin post = null;
        try {
           // The post name is the session ID followed by ".image".
           post = getDataPoster(aoHPDPWSVO.getSessionID() + ".image", "69");

           ValidateUtil.printObjectContents(aoHPDPWSVO);
           post.write(aoHPDPWSVO);
           post.finishWrite();
           LogWriter.log.info(aoHPDPWSVO.getSessionID() + " Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");
           processReturnString(1, post.read(), aoHPDPWSVO.getSessionID());

        } catch (Exception aoExec) {
            // Rethrown unchanged, so ConnectException and IOException reach the retry logic in
            // process().
            throw aoExec;
        } finally {
            if (post != null) {
                post.close();
                post = null;
            }
        }
        LogWriter.log.info("Exit.");
    }

    /**
     * Will return the Tape object stored at the specified Index in the
     * Hash Table.
     *
     * @param tapes - The table of tapes.
     * @param aiIndex - The index whose tape information is to be returned.
     * @return - The Tape Object that was requested.
     */
    public static Tape getTapeAtIndex(Hashtable tapes, int aiIndex) {
        // Linear scan that returns the first tape whose getIndex matches, or null if none does.
        // Hashtable order is unspecified, so with duplicate indexes any match may be returned.
        Enumeration aoEnum = tapes.keys();
        Tape aoTape = null;

        try {
           while (aoEnum.hasMoreElements()) {
               aoTape = (Tape) tapes.get(aoEnum.nextElement());
               if (aoTape.getIndex() == aiIndex) {
                  return aoTape;
               }
           }

        } catch (Exception aoExec) {
            // A non-Tape value throws ClassCastException, which is logged here and turned into a
            // null result.
            LogWriter.log.warn("Could not get Tape Index...", aoExec);
        }
        return null;
    }

    /**
     * Not used here; always returns null.
     *
     * @param asInitParam - The initialization parameter.
     */
    @Override
    public Object initAndGetDetaultJobStartParams(String asInitParam) {
        return null;
    }

    /**
     * Will cleanup the variables and set it to default values.
     */
    @Override
    protected void cleanup() {

        groupName = null;
        scheduleName = null;
        clientName = null;
        paramStream = null;
        scheduleType = null;
        paramStatus = null;
        serverID = null;
        eventID = null;
        fileCount = null;
        returnString = null;
        fileCnt = 0;
        // Null status is the value processEventGenerationResult treats as done.
        status = null;
        jobStatus = null;
        backupEvent = null;
        backupIds = null;
        ignoreList = null;
        returnString = null; 
   }

    /**
     * This function will return the params to be displayed in the error log
     * when there is a issue with a particular instance of this thread.
     *
     * @return String - The parameters to be displayed in the log.
     */
    private String getInitDataString() {
        // Unset fields are appended as the text "null".
        StringBuffer initData = new StringBuffer();
        initData.append("\nBackup Params: ");
        initData.append(clientName);
        initData.append(" ");
        initData.append(groupName);
        initData.append(" ");
        initData.append(scheduleName);
        initData.append(" ");
        initData.append(scheduleType);
        initData.append(" ");
        initData.append(paramStatus);
        initData.append(" ");
        initData.append(paramStream);
        return initData.toString();
    }
}
