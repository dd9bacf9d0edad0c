/*
 * Fetches group details and posts them, together with the master server id, through a data poster.
 * The details come from the backup driver, or from a persisted object file when the
 * FROM_OBJECT_FILE property is "true". process calls generateGroupDetails, which loads aoItems
 * only while it is null and hands them to postGroupDetails. postGroupDetails posts them, parses
 * the servlet reply into returnString and status through processReturnString, then clears aoItems.
 * processResult judges the pass from status and returns true on every path, so the loop makes one
 * pass. The cache methods do nothing, and main builds instances from command-line ids or from each
 * configured collector.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.zalneren.backupProd.nw73.NWParseProcessor;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.util.PersistObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

public class GroupDetailsChildThread extends BaseMetaDataChildThread {
	
	/**
	 * Passed as the first argument to getDataPoster when the details are posted.
	 */
	public static final String mailSource = "NSR_GroupDetails";
	
	/**
	 * Items waiting to be posted; generateGroupDetails loads them only while this is null, and a
	 * successful postGroupDetails empties and nulls it.
	 */
	private Vector aoItems = null;

	public GroupDetailsChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig,
			Object aoBackupSystemHandle) throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * Unlike the other two constructors, this one hands the class's own name to the base class;
	 * main builds instances through it.
	 */
	public GroupDetailsChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception{
		super(asAppHome, asID, asParentId, ignoreIsActive, GroupDetailsChildThread.class.getName());
	}

	public GroupDetailsChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	protected String getReceiverURL() {
		return defaultURL;
	}

	protected void process() throws Exception {
        LogWriter.log.info(ID + " Entering.");
        long startTime = System.currentTimeMillis();
        boolean result = false;
        status = "";
        Exception exec = null;
        // Only ConnectException and IOException are caught and passed to processResult; any other
        // exception leaves process at once. Because processResult returns true on every path, the
        // loop ends after one pass even when stopThread stays false.
        while (!stopThread) {
            result = false;
            try {
                generateGroupDetails();
            } catch (ConnectException ce) {
                LogWriter.log.error("Caught a ConnectException while " + "generating Group Details.", ce);
                result = true;
                exec = ce;
            } catch (IOException ie) {
                LogWriter.log.error("Caught a IOException while " + "generating Group Details.", ie);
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
	 * A pass counts as done only when no exception was caught and status is null, empty or "303",
	 * the value processReturnString sets on the success marker. For example, a reply containing
	 * only "SQLException" sets status "999", so this takes the error branch and logs the stored
	 * returnString. Both branches return true.
	 */
	private boolean processResult(boolean result, Exception exec) throws Exception
    {
        if (!result && 
        		(status == null || status.length() == 0 || status.equals("303"))) {
            LogWriter.log.info("Done Group Details Generation! " +status);
            return true;
        }

        result = false;
        LogWriter.log.error("Unable to persist Db Data!!!");
        LogWriter.log.error("Return String if any --> " + returnString);

        if (result) 
        	LogWriter.log.error("Exceptions if any.", exec);

        result = false;
        return true;
    }    
	
	/**
	 * The items are read by PersistObject under the name "NSRGroup" with the RENVIZO_HOME property
	 * when FROM_OBJECT_FILE is exactly "true". Otherwise they are the driver's storage units, and
	 * the cast throws ClassCastException if driverHandle is not a BackupDriver.
	 */
	public void generateGroupDetails() throws Exception {
        if (aoItems == null) {
            if (System.getProperty("FROM_OBJECT_FILE") != null && 
            		System.getProperty("FROM_OBJECT_FILE").equals("true")) {
                aoItems = (Vector) PersistObject.read("NSRGroup", System.getProperty("RENVIZO_HOME"));
            } else
            	aoItems = ((BackupDriver)driverHandle).getAllStorageUnits();
        }
       postGroupDetails();
    }

	private void postGroupDetails() throws Exception {
		long startTime = System.currentTimeMillis();
        DataPosterPlugin oPlugin = null;
        ValidateUtil.printObjectContents(aoItems);
        try {
            oPlugin = getDataPoster(mailSource, true, "60", true, headerConfig.getDomainId()+"");
            LogWriter.log.info("Going to POST Group Details.");
            // The master server id string is written before the item vector, and finishWrite
            // follows both writes and comes before read, whose reply goes to processReturnString.
            oPlugin.write((Object) masterServerId.toString());
            oPlugin.write(aoItems);

            oPlugin.finishWrite();
            LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
            processReturnString(oPlugin.read());
        } catch (Exception e) {
            throw e;
        } finally {
            if (oPlugin != null) {
                oPlugin.close();
                oPlugin = null;
            }
        }

        // This cleanup runs only after a successful post. After an exception the items stay
        // loaded, and a later generateGroupDetails call posts the same items again without
        // fetching.
        if (aoItems != null) {
            aoItems.removeAllElements();
        }

        aoItems = null;
        LogWriter.log.info("Exit.");
    }

	/**
	 * Stores the trimmed reply in returnString for error logging and sets status by substring
	 * search. A reply containing SUCCESS_PERSISTING_NWGROUP_DETAILS gives "303" even if it also
	 * mentions SQLException, one containing only SQLException gives "999", and any other reply
	 * leaves status unchanged. A null reply throws NullPointerException at the trim.
	 */
	protected long processReturnString(String sOutput) {
		LogWriter.log.info("Got output from Servlet --> " + sOutput);
        sOutput = sOutput.trim();
        returnString = sOutput;

        if (sOutput.indexOf("SUCCESS_PERSISTING_NWGROUP_DETAILS") != -1) {
            status = "303";	
        } else if (sOutput.indexOf("SQLException") != -1) {
            status = "999";
        }
        return -1;
    }

	public String getStatus() {
		return status;
	}

	/**
	 * No caching is done here: the getters return null and the setters and clears have empty
	 * bodies.
	 */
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
		// validate becomes "2"; for ["p", "c", "noverbose"], it is left unset.
		if(args.length==0 || (args.length>0 && !args[args.length-1].equalsIgnoreCase("noverbose")))
			System.setProperty("validate", "2");

        setParsingMode();
        try {
            try {
                // A failed local host lookup is ignored, and localhost keeps whatever value it
                // already had.
                localhost = InetAddress.getLocalHost();
            } catch (Exception e) {}

            // With two arguments (or three, the last noverbose), args[0] is the parent id and args[1]
            // the id. Otherwise one instance is built per configured collector.
            if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose"))) {
                // init gets the parent id in this branch and null in the per-collector branch.
                init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);
                new GroupDetailsChildThread(appHome, args[1], args[0], false);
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
                        // the parent id; main calls no method on the instances it builds.
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) c.get(i);
                        new GroupDetailsChildThread(appHome, 
                        			mainProps.getCollectorHeader().getSubSystemId()+"", 
                        				mainProps.getCollectorHeader().getID(), false);
                    }
                }
            }
        } catch (Throwable ie) {
            // Any Throwable is printed, uninit still runs, and the process exits with status 0
            // either way.
            ie.printStackTrace();
        } finally {
        	uninit();
        }
        
        System.exit(0);
	}

	private static void setParsingMode() {
		// parseFromFile becomes true whenever the parseFromFile property is set, whatever its
		// value, even "false".
		NWParseProcessor.parseFromFile = System.getProperty("parseFromFile")!=null;
	}

}
