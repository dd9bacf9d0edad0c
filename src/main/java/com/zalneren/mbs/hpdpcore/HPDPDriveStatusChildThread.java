/*
 * Collects tape and drive statuses from the backup driver and POSTs them, with the master server
 * id, through a data poster, then reads the servlet reply to set status. process() calls
 * generateDriveStatusDetails(), which fetches the Vector and passes it to
 * postDriveStatusDetails(). processReturnString() maps the reply to a status code, and
 * processResult() reads that status to log success or failure. Connection and I/O failures are
 * caught in process(), and a LogException is turned into a MsgLog added to threadMessages. main()
 * runs the collection without a parent process, either for one collector or for every configured
 * one.
 */
package com.zalneren.mbs.hpdpcore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for generating the tape and drive status for 
 * HP Data Protector. The statuses are obtained from the backup driver
 * as a Vector, from where the data is POSTed to the Data Collector.
 */
public class HPDPDriveStatusChildThread extends BaseMetaDataChildThread {
	/**
	 * Passed to getDataPoster as the first argument of the POST made by postDriveStatusDetails().
	 */
	public static final String mailSource = "HPDP_DRIVE_STATUS";  
	private Object pObj = null;
	   	
	public HPDPDriveStatusChildThread(String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
	
	public HPDPDriveStatusChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception 
	{
        super(asAppHome, asID, asParentId, ignoreIsActive, HPDPDriveStatusChildThread.class.getName());
    }
	
	public HPDPDriveStatusChildThread(String asAppHome, String asID, String asParentID, 
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
	
	
	/**
	 * get servlet to which the data to be posted
	 */
	protected String getReceiverURL()
	{
		return defaultURL;
	}
	
	/**
	 * Base method to be implemented by all the child threads.
	 */
	protected void process() throws Exception 
	{
		// Set only by the ConnectException and IOException handlers. A LogException is recorded in
		// threadMessages instead and leaves this false, so processResult judges that run by status
		// alone.
		boolean lbCaughtExec = false; 
		Exception loExec = null; 
		
		LogWriter.log.info(new StringBuilder(String.valueOf(ID)).append(" Entering.").toString());
		long liStart = System.currentTimeMillis();
		// Cleared before the loop so processResult sees only a value set during this run. If the
		// reply contains neither known marker, status stays empty and processResult takes the
		// success branch.
		status = "";
		
		// processResult returns true on both of its branches, so the body runs at most once per
		// call. If stopThread is already set, nothing is collected.
		while (!stopThread) {
			lbCaughtExec = false;
			try {
				generateDriveStatusDetails();
			} catch (ConnectException loConExec) {
				LogWriter.log.error("Caught a ConnectException while generating DriveStatus.", loConExec);
				lbCaughtExec = true;
				loExec = loConExec;
			} catch (IOException loIOExec) {
				LogWriter.log.error("Caught a IOException while generating DriveStatus.", loIOExec);
				lbCaughtExec = true;
				loExec = loIOExec;
			} catch (LogException moLogException) {
				MsgLog moMsgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, 
						"com.zalneren.mbs.hpdpcore.HPDPDriveStatusChildThread", driverHandle.getVendorId());
				moMsgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
				moMsgLog.setLevel(MsgConstants.Level.ERROR);
				moMsgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
				moMsgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
				moMsgLog.setLogException(moLogException);
				LogWriter.log.info("{}", moMsgLog);
				// The extra console report is printed only when ValidateUtil.validate equals 2;
				// the MsgLog is logged and queued either way.
				if (ValidateUtil.validate == 2) {
					System.out.println();
					System.out.println();
					System.out.println
					(
						"There was an issue while trying to capture Drive Statuses from HP DataProtector !!!"
					);
					moMsgLog.printToConsole();
					System.out.println();
				}
				threadMessages.add(moMsgLog);
			}
			if (processResult(lbCaughtExec, loExec)) {
				break;
			}
		}
		LogWriter.log.info(new StringBuilder(String.valueOf(ID)).append(" Exit.").append(System.currentTimeMillis() - liStart).toString());
	}
	
	protected void cleanup()
	{
	}

	private boolean processResult(boolean abCaughtExec, Exception apoExec) throws Exception 
	{
		// The failure branch is taken when an exception was caught, or when status is non-empty
		// and not "364". Example: "999" after an SQLException reply, or "No tape drive data
		// collected." after an empty Vector, both log errors. An empty status or "364" logs
		// success.
		if (abCaughtExec || 
				status!=null&&status.trim().length()!=0&&!status.equals("364")) { 
			abCaughtExec = false;
			LogWriter.log.error("Unable to persist DriveStatus Data!!!");
			LogWriter.log.error(new StringBuilder("Return String if any --> ").append(returnString).toString());
			if(abCaughtExec) {
				LogWriter.log.error("Exceptions if any.", apoExec);
			}
			abCaughtExec = false;
			return true;
		}
		else {
			LogWriter.log.info(new StringBuilder("Done Drive Status Generation! ").append(status).toString());
			return true;
		}
	}
	
	/**
	 * Obtains the tape and drive statuses from the backup driver and POSTs
	 * them, if there are any.
	 */
	
	public void generateDriveStatusDetails() throws Exception 
	{
		// A null or empty Vector is not posted. Status then becomes a non-empty message, which
		// processResult treats as a failure.
		Vector lVectMediaPool = ((BackupDriver)this.driverHandle).getTapeStatuses();
		if(lVectMediaPool==null||lVectMediaPool.size()==0) {
			LogWriter.log.warn("There is no data to generate.");
			status = "No tape drive data collected.";
		}
		else {
			postDriveStatusDetails(lVectMediaPool);
			LogWriter.log.debug("After postDriveStatusDetails for the Drive Status  ");
		}
	}
	
	
	/**
	 * POST the DriveStatus data collected from the HPDP devices to the standard Data Collector URL.
	 * @param vect DriveStatus data to be posted
	 */
	
	private void postDriveStatusDetails(Vector vect) throws Exception	
	{
		long liStart = System.currentTimeMillis();
		DataPosterPlugin lPost = null; 
		try {			
			lPost = getDataPoster(mailSource, true, "70", true, new StringBuilder().append(headerConfig.getDomainId()).toString());
			LogWriter.log.info("Going to POST DriveStatus Details.");
			
			// The master server id string is written before the Vector. finishWrite() must come
			// before read(), which returns the servlet reply handed to processReturnString().
			lPost.write((Object)masterServerId.toString());
			ValidateUtil.printObjectContents(vect);
			lPost.write(vect);
			
			lPost.finishWrite();
			LogWriter.log.info(new StringBuilder("Time taken --> ").append(System.currentTimeMillis() - liStart).toString());	
			processReturnString(lPost.read());
		}
		catch (Exception loExec) {
			throw loExec;
		}
		finally {
			// Runs on success and on failure, so the poster is closed even when write or read
			// throws; the exception still propagates to process().
			if (lPost != null) {
				lPost.close();
				lPost = null;
			}
		}
		pObj = null;
		LogWriter.log.info("Exit.");
	}
	
	/**
	 * Stores the servlet response and sets the status from it. Always returns -1.
	 */
	protected long processReturnString(String returnStr)
	{
		LogWriter.log.info(new StringBuilder("Got output from Servlet --> ").append(returnStr).toString());
		// returnStr must be non-null, since trim() is called on it. The trimmed text is kept in
		// returnString for processResult's error log.
		returnStr = returnStr.trim();
		returnString = returnStr;
		// This is a substring match: "SUCCESS_PERSISTING_DRIVE_STATUS" anywhere in the reply sets
		// "364", the only value processResult treats as success. "SQLException" anywhere sets
		// "999". The success check runs first, so a reply containing both gets "364". Any other
		// reply leaves status unchanged.
		if ( returnStr.indexOf("SUCCESS_PERSISTING_DRIVE_STATUS") != -1) {
			status = "364";	
		}
		else if ( returnStr.indexOf("SQLException") != -1 ){
			status = "999";
		}
		return -1l;
	}
	
	public String getStatus() {
		return status;
	}

	/* ************* CACHE related methods: this thread keeps no cache ************* */
	protected String getCacheFilename() {
		return null;
	}

	public synchronized Object getCache() {
		return null;
	}

	public synchronized void setCache(Object cache) {
	}

	public void setCacheTimeout(long cachetimeout) {
	}

	public synchronized void clearCache(String key) {
	}

	public synchronized void clearCache() {
	}
	
	/**
	 * Runs the collection standalone. With two arguments, the first is passed to
	 * init() and used as the parent id, the second as the id; otherwise every
	 * configured collector is run. A last argument of "noverbose" turns off the
	 * console output.
	 */
	public static void main(String params[]) {
		// Verbose unless the last argument is "noverbose" in any case. With no arguments or any
		// other last argument, the system property validate is set to "2".
		if((params.length == 0) || (params.length > 0 && !params[params.length-1].equalsIgnoreCase("noverbose"))) {
			System.setProperty("validate", "2");
		}
		try {
			try {
				// A lookup failure is ignored and leaves localhost as it was; the value is only
				// logged.
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception loExec) {
			}
			// Single-collector mode needs exactly two arguments, or three with "noverbose" last.
			// Any other count, including a lone argument, falls through to the loop over every
			// configured collector.
			if((params.length==2) || (params.length==3 && params[2].equalsIgnoreCase("noverbose"))) {
				init(params[0]);
				LogWriter.log.info(new StringBuilder("The localhost is --> ").append(localhost).toString());
				new HPDPDriveStatusChildThread(appHome, params[1], params[0], false);
			}
			else {
				init(null);
				LogWriter.log.info(new StringBuilder("The localhost is --> ").append(localhost).toString());
				List loParentTypeList = null;
				// If no collectors are configured, nothing is constructed and execution goes
				// straight to uninit().
				if(CollectorConf.props.getMetaDataCollectors()==null||CollectorConf.props.getMetaDataCollectors().getMetaDataCollector()==null);
				else {
					loParentTypeList = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int liComponentsSize = loParentTypeList.size();
					for(int liNo=0; liNo<liComponentsSize; liNo++) {
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType)loParentTypeList.get(liNo);
						// Each collector's subsystem id becomes the ID, and its header ID the
						// parent id.
						new HPDPDriveStatusChildThread(appHome, String.valueOf(mainProps.getCollectorHeader().getSubSystemId()), mainProps.getCollectorHeader().getID(), 
									false);
					}
				}
			}
		}
		catch (Throwable loExec) {
			loExec.printStackTrace();
		}
		// Reached after success or after any Throwable, so the process exits with 0 either way.
		uninit();
		System.exit(0);
	}
	

}
