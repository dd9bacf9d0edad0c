/*
 * Runs one collection pass for an IBM SVC storage system and posts the results to the portal
 * receiver servlet. process() casts the inherited driver handle and calls generateSVCDetails().
 * Unless validation mode is 3, that method first has the driver dump everything from the SVC into
 * local object files named after the master console host. It then reads those files back and feeds
 * them through SVCDriverHelper with an SVCServletWriter, which posts each object through
 * postObjects. Failures become MsgLog entries on threadMessages and mark overallStatusFailed, and
 * processReturnString turns each servlet reply into status.
 */
package com.renvizo.core.ibm;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.storageProd.ibm.svc43.IBMSVC43Driver;
import com.renvizo.storageProd.ibm.svc43.ICIMReader;
import com.renvizo.storageProd.ibm.svc43.ICIMWriter;
import com.renvizo.storageProd.ibm.svc43.ObjectFileReader;
import com.renvizo.storageProd.ibm.svc43.ObjectFileWriter;
import com.renvizo.storageProd.ibm.svc43.ObjectLogWriter;
import com.renvizo.storageProd.ibm.svc43.SVCDriverHelper;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

public class IBMSVCChildThread extends BaseMetaDataChildThread
{
	/**
	 * Path relative to the configured portal URL; logError appends it to CollectorConf's URL when
	 * describing connection failures.
	 */
	final String			receiverURL			= "/servlet/SVCReceiver";
	private IBMSVC43Driver 	storageDriverHandle	= null;
	/**
	 * Set to true by logError and logGenericMessage; read only in validation modes 1 and 2 when
	 * deciding whether to report SUCCESS.
	 */
	private boolean			overallStatusFailed	= false;

	/**
	 * Passed to SVCServletWriter as the data source for every post it makes.
	 */
	public static final String mailSource = "IBM";

	@Override
	protected String getReceiverURL() 
	{
	    return receiverURL;
	}

	public IBMSVCChildThread(String masterId, String id, Object confFile, Object defaultConfFile, Object backupSystemHandle) throws Exception
	{
		super(masterId, id, confFile, defaultConfFile, backupSystemHandle);
	}

	/**
	 * Passes this class's name to the base constructor; main builds its threads through this form,
	 * always with ignoreIsActive false.
	 */
	public IBMSVCChildThread(String aoBackupSystemHandle, String arrayName, String masterID, boolean ignoreIsActive) throws Exception
	{
		super(aoBackupSystemHandle, arrayName, masterID, ignoreIsActive, IBMSVCChildThread.class.getName());
	}

	public IBMSVCChildThread(String masterId, String id, String idx, Object confFile, Object defaultConfFile, Object backupSystemHandle)
			throws Exception
	{
		super(masterId, id, idx, confFile, defaultConfFile, backupSystemHandle);
	}


	@Override
	protected void process() throws Exception {
		LogWriter.log.debug(ID + " Entering.");
        // The inherited driverHandle must be an IBMSVC43Driver, or this cast throws
        // ClassCastException before any capture starts; generateSVCDetails and the error loggers
        // use this field.
        storageDriverHandle = (IBMSVC43Driver)driverHandle;
        long startTime = System.currentTimeMillis();

        boolean caughtException = false;
        // Cleared so a status left by an earlier pass does not carry over; processReturnString
        // sets it again from the servlet replies.
        status = "";

        caughtException = false;
        try {
            Stopwatch timer2 = new Stopwatch();
            generateSVCDetails();
            LogWriter.log.debug("Time Taken to capture all Data: " + timer2.stop());
        } catch (DbError aoDbExec) {
            logError(aoDbExec);
            LogWriter.log.error("Caught a Db Error while saving StorageArray Details.", aoDbExec);
            caughtException = true;
        } catch (ConnectException aoConExec) {
            logError(aoConExec);
            LogWriter.log.error("Caught a ConnectException while saving StorageArray Details.", aoConExec);
            caughtException = true;
        } catch (IOException aoIOExec) {
            logError(aoIOExec);
            LogWriter.log.error("Caught a IOException while saving StorageArray Details.", aoIOExec);
            caughtException = true;
        } catch (RENVIZODatarcvrConnectionWriteException aoIOExec) {
            logError(aoIOExec);
            LogWriter.log.error("Caught a RENVIZODatarcvrConnectionWriteException while saving StorageArray Details.", aoIOExec);
            caughtException = true;
        } catch (RENVIZODatarcvrConnectionInitException aoIOExec) {
            logError(aoIOExec);
            LogWriter.log.error("Caught a RENVIZODatarcvrConnectionInitException while saving StorageArray Details.", aoIOExec);
            caughtException = true;
        } catch (Exception ex) {
            logError(ex);
            logGenericMessage("Caught Exception when fetching data for SVC ",
                    "Check the exception thrown by IBMSVC43Driver ",ex.getMessage());
            caughtException = true;
        }
        if (!caughtException) {
            LogWriter.log.info("Done IBM-SVC Details Generation!!! " + status);
        } else {
            LogWriter.log.info("The system encountered an issue while generating StorageArray Details. Will try again later!!! "
                    + status);
            // returnString holds the last trimmed servlet reply stored by processReturnString.
            LogWriter.log.error("Return String if any --> " + returnString);
        }
        if ((ValidateUtil.validate == 2)
                || (ValidateUtil.validate == 1)) {
            System.out.print("\nValidation completed for job --> " + this.getClass().getName());
            if (!overallStatusFailed && (status == null)) {
                status = "SUCCESS";
            }
        }
        LogWriter.log.debug(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}

	 /**
	  * Captures first, then posts. The file reader uses the same SVC_ prefix plus master console
	  * host as the capture writers, so it reads what the capture just wrote, and in validation
	  * mode 3 it reads files left by an earlier run. The finally block closes the driver even when
	  * the capture branch already closed it, so close() runs twice on a normal run.
	  */
	 public void generateSVCDetails() throws DbError, Exception {
	        try {
	            ICIMReader reader = null;
	            ICIMWriter wr = null;
	            ICIMWriter wrSec = null;

	            // outside replay mode, capture fresh data from the SVC into local object files first
	            if (ValidateUtil.validate != 3) {
	                storageDriverHandle.initReader();
	                wr = new ObjectFileWriter("SVC_" + storageDriverHandle.getMasterConsoleHost());
                    storageDriverHandle.setWriter(wr);

	                // The secondary writer gets the same name as the file writer; the driver must
	                // hold both writers before getAllFromSVC runs.
	                wrSec = new ObjectLogWriter("SVC_" + storageDriverHandle.getMasterConsoleHost());
                    storageDriverHandle.setSecWriter(wrSec);

                    storageDriverHandle.getAllFromSVC();
                    storageDriverHandle.close();
	            }									

	            reader = new ObjectFileReader("SVC_" + storageDriverHandle.getMasterConsoleHost());	
                storageDriverHandle.setReader(reader);

                // write all SVC objects to the server
                wr = new SVCServletWriter(this, mailSource, masterServerId);
                storageDriverHandle.setWriter(wr);

	            // The last constructor argument is null; writes the helper makes through wr reach
	            // this thread's postObjects via SVCServletWriter.
	            SVCDriverHelper dHelper = new SVCDriverHelper(storageDriverHandle.getNamespace(), masterServerId, reader, wr, null); 
	            dHelper.processClusters();

	        } finally {
	            storageDriverHandle.close();
	        }
	    }
	    
		/**
		 * Public and delegating unchanged; SVCServletWriter calls it for each instance,
		 * association value and transaction it posts.
		 */
		@Override
		public long postObjects(Object[] oaData, String objectType, String dataSource) throws DbError, Exception {
			return super.postObjects(oaData, objectType, dataSource);
		}	    


	/**
	 * Builds an ERROR-level DATA_CAPTURE_FAILURE message and queues it on threadMessages.
	 * IOException and its subclasses, including ConnectException, get network wording that points
	 * at the portal URL plus receiver path. DbError gets database wording that quotes the last
	 * servlet reply. Other types leave summary, resolution and detail unset.
	 */
	protected void logError(Throwable aoExec) {
		this.overallStatusFailed = true;
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.masterServerId.longValue(),
				"com.renvizo.core.ibm.IBMSVCChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());
		if ((aoExec instanceof ConnectException || aoExec instanceof IOException)) {
			msgLog.setSummary(
					"Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
		}
		if (aoExec instanceof DbError) {
			msgLog.setSummary("Caught a database error while saving data");
			msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
			msgLog.setDetail("The Data Collector encountered the following database error \"" + this.returnString + "\" while saving data");
			// Wrapping the DbError in a plain Exception lets the cast to Exception below apply to
			// it before it is wrapped again in a LogException.
			aoExec = new Exception(aoExec);
		}
		if ((aoExec instanceof LogException)) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException((Exception) aoExec));
		}
		// In validation modes 1 and 2 the failure is also printed to the console.
		if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		threadMessages.add(msgLog);
	}	
	
	/**
	 * WARN-level counterpart of logError with caller-supplied text; a null argument leaves that
	 * field unset on the message but still shows up as the word null in the log line.
	 */
	private void logGenericMessage(String summary, String resolution, String details) {
        LogWriter.log.info(String.valueOf(summary) + " " + resolution + " " + details);
        this.overallStatusFailed = true;
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.masterServerId.longValue(), "com.renvizo.core.ibm.IBMSVCChildThread",  driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
        msgLog.setLevel(MsgConstants.Level.WARN);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(localhost.getHostName());
        if (summary != null) {
            msgLog.setSummary(summary);
        }
        if (resolution != null) {
            msgLog.setResolution(resolution);
        }
        if (details != null) {
            msgLog.setDetail(details);
        }
        if ((ValidateUtil.validate == 2)
                || (ValidateUtil.validate == 1)) {
            msgLog.printToConsole();
        }
        threadMessages.add(msgLog);
    }	
	
	/**
	 * Parses one servlet reply. A reply containing SUCCESS yields the number after the first '|',
	 * e.g. "SUCCESS| 42" gives substring " 42", trimmed to 42; with no '|' the index is -1, so the
	 * whole string is parsed, fails, and -1 is returned. A reply with SQLException but not SUCCESS
	 * sets status to 999 and throws DbError, and any other reply returns -1 and leaves status
	 * unchanged.
	 */
	@Override
	protected long processReturnString(String aoReturnString) throws DbError {
		LogWriter.log.info("Got output from Servlet --> " + aoReturnString);
		aoReturnString = aoReturnString.trim();

		// Stored before any checks so logError's DbError detail can quote it.
		returnString = aoReturnString;

		long lID = -1L;
		if (aoReturnString.indexOf("SUCCESS") != -1) {
			status = "SUCCESS";
			int index = aoReturnString.indexOf("|");
			lID = -1L;
			try { 
				lID = Long.parseLong(aoReturnString.substring(index + 1).trim()); 
			}
			catch (NumberFormatException aoNFExec) { 
				lID = -1L; 
			}
			return lID;
		}
		if (aoReturnString.indexOf("SQLException") != -1) {
			status = "999";
			throw new DbError(status);
		}
		return lID;
	}

	/**
	 * Nothing to release here; generateSVCDetails closes the driver itself.
	 */
	@Override
	protected void cleanup() {
	}

	@Override
	  public String getStatus()
	  {
	    return status;
	  }

	/**
	 * This collector keeps no cache: the cache overrides below store nothing, and both getters
	 * return null.
	 */
	@Override
	protected void setCache(Object cache) {
	}

	@Override
	protected Object getCache() {
		return null;
	}

	@Override
	protected void setCacheTimeout(long timeout) {
	}

	@Override
	protected String getCacheFilename() {
		return null;
	}

	@Override
	protected void clearCache(String obj) {
	}

	@Override
	protected void clearCache() {
	}

	/**
	 * Standalone entry point. When processIndividualChildCollector accepts the arguments, args[0]
	 * is used both for init and as the master ID, and args[1] as the array name. Otherwise one
	 * thread is constructed per configured metadata collector, with its subsystem ID as the array
	 * name and its header ID as the master ID. The constructed threads are neither stored nor
	 * started here.
	 */
	public static void main(String[] args) {
		ValidateUtil.initValidateFlag(args);
		try {
			localhost = StandAloneAppStartUtil.getLocalHost();
			if (StandAloneAppStartUtil.processIndividualChildCollector(args)) {
				init(args[0]);

				LogWriter.log.info("The localhost is --> " + localhost);
				IBMSVCChildThread childThread = new IBMSVCChildThread(appHome, args[1],
						args[0], false);
			} else {
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);
				List collectors = null;
				if ((CollectorConf.props.getMetaDataCollectors() != null)
						&& (CollectorConf.props.getMetaDataCollectors()
								.getMetaDataCollector() != null)) {
					collectors = CollectorConf.props.getMetaDataCollectors()
							.getMetaDataCollector();
					int aiSize = collectors.size();

					for (int aiNo = 0; aiNo < aiSize; aiNo++) {
						// mainProps is an inherited field, overwritten on each iteration before
						// the matching thread is built.
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors
								.get(aiNo);
						IBMSVCChildThread childThread = new IBMSVCChildThread(
								appHome,
								mainProps
										.getCollectorHeader()
										.getSubSystemId()
										+ "",
								mainProps.getCollectorHeader().getID(), false);
					}
				}
			}
		} catch (Throwable aoExec) {
			// Any failure, including errors, is only printed; uninit and exit with status 0 still
			// run afterwards.
			aoExec.printStackTrace();
		}
		uninit();
		System.exit(0);
	}	

}
