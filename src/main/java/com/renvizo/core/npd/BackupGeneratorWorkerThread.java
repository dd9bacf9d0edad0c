package com.renvizo.core.npd;

import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.Driver;
import com.zalneren.mbs.common.BaseBackupGeneratorChildThread;
import com.zalneren.mbs.common.BaseBackupGeneratorWorkerThread;

import java.io.IOException;
import java.net.ConnectException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class is responsible for sending data from Backup Events Job type to
 * a back-end servlet data receiver that in turn persist the information to the Server.
 */
public class BackupGeneratorWorkerThread extends BaseBackupGeneratorWorkerThread {
    
    /**
     * @param  asGroupId  Client Server-Group ID
     * @param  asMasterServerId  Client Master Server ID
     * @param  aoItemToProcess   Representative Item Object for which data has to be captured. In this case it is the object of the <code>BackupEvent</code> class. 
     * @param  aoBackupSystemHandle  BackupDriver object                
     * @throws  Exception  Gracefully wrap up in case of any Exception occurs
     */
    public BackupGeneratorWorkerThread(String asGroupId, long asMasterServerId, Object aoItemToProcess, Driver aoBackupSystemHandle, boolean lastJobInRunCycle) throws Exception {
        super( asGroupId, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle);
    }        

    /**
     * @param  aoParentThreadBase  The parent BaseBackupGeneratorChildThread instance that started this thread
     * @param  asMasterServerId  Client Master Server ID
     * @param  aoItemToProcess   Representative Item Object for which data has to be captured. In this case it is the object of the <code>BackupEvent</code> class. 
     * @param  aoBackupSystemHandle  BackupDriver object                
     * @throws  Exception  Gracefully wrap up in case of any Exception occurs
     */
    public BackupGeneratorWorkerThread(BaseBackupGeneratorChildThread aoParentThreadBase, long asMasterServerId, Object aoItemToProcess, Driver aoBackupSystemHandle, boolean lastJobInRunCycle) throws Exception {
        super( aoParentThreadBase, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle );
    }

    /**
     * <b>Description: </b><br>
     * Returns the start parameters to be used for this thread run.
     * 
     * @return The start parameters
     */
    protected Object [] getJobStartParams() {        
        return null;
    }

    /**
     * <b>Description: </b><br>
     * Initializes the start params used for this thread run.
     * 
     * @param startTime String representation of the start time
     * @return the initialized start time
     */
    protected Object initAndGetDetaultJobStartParams(String startTime) {
        Calendar aoCal = Calendar.getInstance();
        // startTime must be in Timestamp.valueOf format, or IllegalArgumentException is thrown.
        aoCal.setTime(Timestamp.valueOf(startTime));
        return aoCal;
    }
    
    /**
     * End-2-End guts of this particular Job. This method calls <code>postData</code> which passes the
     * current Backup Event object to the servlet, and retries according to the servlet's response.
     * <br>
     * For the following response strings this method will wrap up the total processing:<br>
     * 100, 103 : Job is complete<br>
     * 999 : Database error has occured while saving data at Server end<br>
     * 
     * @throws Exception Gracefully wrap up in case of any Exception occurs during the individual flow of the same.
     */
    protected void process() throws Exception {
        LogWriter.log.info("Entering.");
        long aSTime = System.currentTimeMillis();
        boolean bException = false;
        // Status and both counters are reset once per process() call, so the retry limits apply to
        // each event separately and not across events.
        status = "";
        dbErrorCnt = 0;
        errorCnt = 0;
        Exception aoExec = null;
        // Post the event to the servlet and retry if the servlet has issues with the post
        do {
            // Cleared on every attempt, so only the latest post decides whether the result counts
            // as a failure.
            bException = false;
            try {
                // Refreshed before each attempt, including attempts made after a retry sleep.
                threadMonitor.setTimestamp(System.currentTimeMillis());
                postData();
            } catch ( ConnectException aoConExec ) {
                LogWriter.log.warn( "Caught a ConnectException while generateBackupEvent()." );
                bException = true;
                aoExec = aoConExec;
            } catch ( IOException aoIOExec ) {
                LogWriter.log.warn( "Caught a IOException while generateBackupEvent()." );
                bException = true;
                aoExec = aoIOExec;
            }
        } while ( !processEventGenerationResult(bException, aoExec) );

        LogWriter.log.warn("Time taken to Finish Processing --> " + (System.currentTimeMillis() - aSTime) + "ms" );            
    }
    
    /**
     * <b>Description: </b><br>
     * This method handles the response from the servlet that was returned after posting the data. 
     * Information regarding the status code of the response is populated in <code>returnString</code>
     * and <code>status</code> variables for further processing. dbErrorCnt and errorCnt determines the
     * number of retrys it will make in case of errors at the servlet.
     * <br>
     * For the following response strings this method will wrap up the total processing:<br>
     * 100, 103 : Job is complete<br>
     * 999 : Database error has occured while saving data at Server end<br>
     * 
     * @param abException flag indicating whether an Exception occured while posting the data
     * @param aoExeception <code>Exception</code> object that occured while posting the data, if any
     * @return <code>true</code> if the processing is complete and <code>false</code> in all other cases
     * @throws Exception Gracefully wrap up in case of any Exception occurs during the individual flow of the same.
     */
    private boolean processEventGenerationResult(boolean abException, Exception aoExeception) throws Exception {
        LogWriter.log.info("Entering. --> " + status);
        // Success means no exception and a status of null (left by cleanup) or 100/103. Status
        // starts as "" in process(), so an unrecognised reply goes down the retry path.
        if ( !abException && ( status == null || (status != null && (status.equals("100") || status.equals("103")) ) ) ) {
            LogWriter.log.info("Done with generateBackupEvent!!!");            
            return true;
        }
        
        abException = false;

        // If the status processor reports the status as final, processing ends without counting a
        // retry.
        if ( StatusProcessor.processStatusAndExit( "Backup", returnString, "NPDjob", itemToProcess, status ) )
            return true;
        
        // A database error at the servlet counts against the database retry limit
        if ( status.equals("999") ) {
            dbErrorCnt++;
        }

        // Uses >, so with a retry limit of 3 the fourth 999 ends processing.
        if ( dbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry() ){
            LogWriter.log.warn("Database issue while persisting data. Will notify Sustainment!!!");
            // getInitDataString always returns "", so nothing is appended here.
            returnString += getInitDataString();
            return true;
        }
        
        errorCnt++;
        // With a limit of 3, the fourth failure stops processing: four posts in all and three
        // sleeps between them.
        if ( errorCnt > parentThread.props.getErrorHandling().getErrorRetry() ) {
            LogWriter.log.warn("Unable to persist Event data. Will notify Sustainment!!!");
            returnString += getInitDataString();
            return true;
        }
        
        LogWriter.log.warn("Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
        
        try {
            // The wait time is in minutes; for example, 5 gives 300,000 ms. An interrupt cuts the
            // sleep short, clears the interrupt flag and goes straight to the next attempt.
            Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime()*60*1000);
        } catch ( Exception aoExec2 ){
            // No need to handle
        }
                
        return false;
    }
    
    /**
     * <b>Description: </b><br>
     * Process and put corresponding codes that indicate the response that is obtained from the servlet data receiver.
     * <br>The following codes are supported:<br>
     * 100 : Success<br>
     * 201 : Invalid Server Group Exception at the servlet<br>
     * 999 : SQL error has occured while saving data at Server end<br>
     * 
     * @param  asRetStr  String returned from the servlet after posting the data to the servlet
     */
    private void processReturnString(String asRetStr) {
        LogWriter.log.info("Got output from Servlet --> " + asRetStr);
        // A null reply throws NullPointerException. returnString holds the trimmed text.
        asRetStr = asRetStr.trim();
        returnString = asRetStr;
        // The first match wins, so a reply holding both the success token and SQLException becomes
        // 100. A reply with no match leaves status unchanged, keeping any code from an earlier
        // attempt.
        if ( asRetStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1 ) {
            status = "100";
        } else if ( asRetStr.indexOf("INVALID_SERVER_GROUP_EXCEPTION") != -1 ) {
            status = "201";
        } else if ( asRetStr.indexOf("SQLException") != -1 ) {
            status = "999";
        }
        LogWriter.log.info("Status is --> " + status);
    }

    /**
     * <b>Description: </b><br>.
     * Here is the actual code to post the <code>BackupEvent</code> object to the servlet.
     * 
     * @throws Exception Gracefully wrap up in case of any Exception occurs during the individual flow of the same.
     */
    protected void postData() throws Exception {
        LogWriter.log.debug("Entering.");
        long aSTime = System.currentTimeMillis();
        DataPosterPlugin aPost = null;
        try {
            // Send the request to the servlet
            // We need to first instantiate the object of DataPoster and then write it to the servlet using the data poster          
            aPost = getDataPoster( "NPD.jobs", "76" );
            ValidateUtil.printObjectContents(itemToProcess);                
            // This is used by the servlet to parse out the segments of the incoming data stream
            aPost.write( Long.valueOf( backupSystemHandle.getInstanceId() ) );

            // Post the event object
            aPost.write(itemToProcess);
            // The reply is read only after the write side is finished.
            aPost.finishWrite();
            // Get the return value from the servlet
            LogWriter.log.debug("Time taken to post data --> " + (System.currentTimeMillis() - aSTime) + "ms" );                        
            processReturnString(aPost.read());            
        } catch (Exception exec ) {
            // The exception is rethrown unchanged, so process() can tell ConnectException and
            // IOException apart.
            throw exec;
        } finally {
            // The poster is closed on both the success and the failure path.
            if ( aPost != null ) {
                aPost.close();
                aPost = null;
            }
        }
        // Reached only when the post and the read both succeed.
        LogWriter.log.debug("Time taken to Finish Processing --> " + (System.currentTimeMillis() - aSTime) + "ms" );
    }

    /**
     * Resets the variables used for the job run processing
     */
    protected void cleanup() {
        returnString = null;
        // A null status counts as completion in processEventGenerationResult when no exception
        // occurred.
        status = null;                      
    }
    
    /**
     * @return String representation of the NPD init data
     */
    private String getInitDataString() {
        // Always empty.
        return "";
    }
}
