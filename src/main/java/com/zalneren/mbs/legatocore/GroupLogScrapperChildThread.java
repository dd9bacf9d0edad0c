/*
 * Brackets each scrape with a start and a finish poll transaction for the domain and master
 * server, then posts every event the driver returns. process posts the start transaction, runs
 * generateSaveSetDetailsFromFile, and then posts the finish transaction. The driver reads the log
 * under the directory named in the first additional field, with the size cap taken from the
 * second. Each event is posted through its own BackupGeneratorWorkerThread. processResult returns
 * true on every path, so the loop runs once; getStatus reports a fixed code, the server reply is
 * ignored, and the cache methods do nothing.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

/**
 * Reads backup events from renvizo_nwgrp.log and posts each one, bracketed by start and finish poll
 * transactions.
 */
public class GroupLogScrapperChildThread extends BaseMetaDataChildThread {
	
	/**
	 * Transaction types passed to PollLogPoster.postPollTransaction: 317 goes with the "0"
	 * argument before the scrape, and 318 with the "1" argument after it.
	 */
	public static final int LEG_JOBLOG_POLL_TRAN_START = 317;
	public static final int LEG_JOBLOG_POLL_TRAN_FINISH = 318;
	/**
	 * Hides the status field inherited from BaseMetaDataChildThread, so process resets only this
	 * copy; getStatus does not read it.
	 */
	public String status = null;

	public static final String mailSource = "GroupsLogScrapper";
	
	/**
	 * Events returned by the driver for one scrape; each call replaces the vector, and it is not
	 * cleared afterwards.
	 */
	private Vector aoItems = null;
	private boolean runStandAlone = false;
	public static boolean parseAll = false;

	/**
	 * The only constructor here that sets runStandAlone to true; main builds instances through it.
	 */
	public GroupLogScrapperChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception{
		super(asAppHome, asID, asParentId, ignoreIsActive, GroupLogScrapperChildThread.class.getName());
		runStandAlone = true;
	}

	public GroupLogScrapperChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	public GroupLogScrapperChildThread(String asParentID, String asDataCollectorId, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asParentID, asDataCollectorId, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	protected String getReceiverURL() {
		return defaultURL;
	}

	/**
	 * The servlet reply is ignored, and -1 is returned for any input.
	 */
	protected long processReturnString(String sReturnString) {
		return -1;
	}

	protected void process() throws Exception {
        LogWriter.log.info(ID + " Entering.");
        long startTime = System.currentTimeMillis();
        boolean result = false;
        status = "";
        Exception exec = null;
        // If a ConnectException or IOException is caught, the finish transaction is skipped,
        // because control leaves the try before reaching it. Other exceptions leave process
        // entirely, and since processResult always returns true there is one pass.
        while (!stopThread) {
            result = false;
            try {
                PollLogPoster.postPollTransaction(headerConfig.getDomainId(), masterServerId, "0", LEG_JOBLOG_POLL_TRAN_START);
                
                generateSaveSetDetailsFromFile();
                
                PollLogPoster.postPollTransaction(headerConfig.getDomainId(), masterServerId, "1", LEG_JOBLOG_POLL_TRAN_FINISH);
            } catch (ConnectException ce) {
                LogWriter.log.error("Caught a ConnectException while " + "generating GroupLogScrapper Details.", ce);
                result = true;
                exec = ce;
            } catch (IOException ie) {
                LogWriter.log.error("Caught a IOException while " + "generating GroupLogScrapper Details.", ie);
                result = true;
                exec = ie;
            }
            if (processResult(result, exec)) break;
        } // end while

        LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
    }

	protected void cleanup() {
	}

	/**
	 * A pass with no caught exception logs completion. A failed pass returns true as well, the
	 * exception having been logged already in process.
	 */
	private boolean processResult(boolean result, Exception exec) throws Exception
    {
        if (!result) {
            LogWriter.log.info("Done GroupLogScrapper Details Generation! ");
            return true;
        }

        result = false;

        if (result) 
        	LogWriter.log.error("Exceptions if any.", exec);

        result = false;
        return true;
    }    
	
	/**
	 * The second additional field is the size cap in megabytes. "50" gives 50, while a missing or
	 * non-numeric value such as "abc" is caught, logged at debug level and leaves -1, which
	 * getOldBackups receives unchanged.
	 */
	public void generateSaveSetDetailsFromFile() throws Exception {
		int maxSizeMB = -1;  // -1 means infinite
		String maxSizeMBStr = null;
		try{
			maxSizeMBStr = props.getAdditionalFields().getField2();
			maxSizeMB = Integer.parseInt(maxSizeMBStr);
		}catch(Exception e){
		    LogWriter.log.debug("Got Exception while parsing maxSizeMB, log file will not be truncated -->" + maxSizeMBStr );
		}

		// For example, field1 "/opt/nw" gives "/opt/nw/logs/renvizo_nwgrp.log" when the separator
		// is "/".
		aoItems = ((BackupDriver)driverHandle).getOldBackups(props.getAdditionalFields().getField1() + File.separator + "logs" + 
        		File.separator + "renvizo_nwgrp.log", maxSizeMB);

		BackupGeneratorWorkerThread backup = null;
        int size = aoItems.size();
        BackupEvent be = null;
        LogWriter.log.debug("size-->" + size);
        // Each event is stamped with the master server id and posted by a new
        // BackupGeneratorWorkerThread built with the collector's domain id. Here the worker is
        // used only to call postBackupEvent and is never started.
        for (int i = 0; i < size; i++) {
            be = (BackupEvent) aoItems.elementAt(i);
            be.setServerID(masterServerId);
            backup = new BackupGeneratorWorkerThread(props.getMetaDataCollectorHeader().getDomainId()+"", 
            		masterServerId.longValue(), be, driverHandle, false);
            ValidateUtil.printObjectContents(be);
            backup.postBackupEvent(be);
        }
       
    }

	/**
	 * Returns the fixed code "305" whatever happened during the scrape.
	 */
	public String getStatus() {
		return "305";
	}

	public synchronized Object getCache() {
		return null;
	}

	public synchronized void setCache(Object serializedCache) {	}

	public void setCacheTimeout(long timeoutInSecs) {	}

	public synchronized void clearCache(String serverName) {	}

	public synchronized void clearCache() {	}

	protected String getCacheFilename() {
		return null;
	} 
	
	
	// Quick and dirty testing of this module
	public static void main(String[] args) {
		
		// Verbose validation is on unless the last argument is "noverbose". For ["p", "c"],
		// validate becomes "2".
		if(args.length==0 || (args.length>0 && !args[args.length-1].equalsIgnoreCase("noverbose")))
			System.setProperty("validate", "2");

        // main sets parseAll before building any instance; unlike the group details main, it
        // leaves the parse mode untouched.
        parseAll = true;
        try {
            try {
                localhost = InetAddress.getLocalHost();
            } catch (Exception e) {}

            // With two arguments (or three, the last noverbose), args[0] is the parent id and args[1]
            // the id. Otherwise one instance is built per configured collector.
            if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose"))) {
                init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);
                new GroupLogScrapperChildThread(appHome, args[1], args[0], false);
            } else {
                init(null);
                LogWriter.log.info("The localhost is --> " + localhost);
                List c = null;
                if (CollectorConf.props.getMetaDataCollectors() != null
                    && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
                    c = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();

                    int j = c.size();
                    for (int i = 0; i < j; i++) {
                        // Each collector's subsystem id becomes the instance id and its header ID
                        // the parent id; the instances are built and then dropped.
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) c.get(i);
                        new GroupLogScrapperChildThread(appHome, 
                        			mainProps.getCollectorHeader().getSubSystemId()+"", 
                        				mainProps.getCollectorHeader().getID(), false);
                    }
                }
            }
        } catch (Throwable ie) {
            // Any Throwable is printed, uninit still runs, and the exit status is 0 either way.
            ie.printStackTrace();
        } finally {
        	uninit();
        }
        
        System.exit(0);
	}

}
