/*
 * Collects inventory items from the backup driver and POSTs them, with the master server id,
 * through a data poster, then reads the servlet reply to set status. process() calls
 * generateInventoryDetails(), which stores the items in pObj for postInventoryDetails() to send.
 * processReturnString() maps the reply to a status code, and processResult() reads it to log
 * success or failure. Connection and I/O failures are caught in process(), and a LogException
 * becomes a MsgLog in threadMessages. main() runs the collection standalone for one collector or
 * for all configured ones.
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

/**
 * This class is responsible for generating the Inventory for HP Data Protector.
 * The inventory items are obtained from the backup driver, from where the
 * data is POSTed to the Data Collector.
 */
public class HPDPInventoryChildThread extends BaseMetaDataChildThread {
	/**
	 * Passed to getDataPoster as the first argument of the POST made by postInventoryDetails().
	 */
	public static final String mailSource = "HPDP_INVENTORY_DETAILS";	
	/**
	 * Carries the driver's inventory items from generateInventoryDetails() to
	 * postInventoryDetails(). It is cleared only after a POST completes without throwing.
	 */
	private Object pObj = null;
	   	
	public HPDPInventoryChildThread(String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
		
	public HPDPInventoryChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception 
	{
        super(asAppHome, asID, asParentId, ignoreIsActive, HPDPInventoryChildThread.class.getName());
    }
	
	public HPDPInventoryChildThread(String asAppHome, String asID, String asParentID, 
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
	
	
	protected String getReceiverURL()
	{
		return defaultURL;
	}
	
	protected void process() throws Exception 
	{
		// Set only by the ConnectException and IOException handlers. A LogException leaves this
		// false, so processResult decides by status alone.
		boolean lbCaughtExec = false; 
		Exception loExec = null; 
		
		LogWriter.log.info(new StringBuilder(String.valueOf(ID)).append(" Entering.").toString());
		long liStart = System.currentTimeMillis();
		// Reset so processResult sees only this run's result. Unlike the success test for drive
		// status, an empty value counts as failure here: "" after a null inventory, or after an
		// unmatched reply, logs an error.
		status = "";
		
		// processResult returns true on both branches, so the loop body runs at most once per
		// call, or not at all if stopThread is already set.
		while (!stopThread) {
			lbCaughtExec = false;
			try {
				generateInventoryDetails();
			} catch (ConnectException loConExec) {
				LogWriter.log.error("Caught a Connect Exception while generating inventory Details.", loConExec);
				lbCaughtExec = true;
				loExec = loConExec;
			} catch (IOException loIOExec) {
				LogWriter.log.error("Caught a IOException while generating inventory Details.", loIOExec);
				lbCaughtExec = true;
				loExec = loIOExec;
			} catch (LogException moLogException) {
				MsgLog moMsgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, 
						"com.zalneren.mbs.hpdpcore.HPDPInventoryChildThread", driverHandle.getVendorId());
				moMsgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
				moMsgLog.setLevel(MsgConstants.Level.ERROR);
				moMsgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
				moMsgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
				moMsgLog.setLogException(moLogException);
				LogWriter.log.info("{}", moMsgLog);
				// The console report is printed only when ValidateUtil.validate equals 2; the
				// MsgLog is logged and queued regardless.
				if (ValidateUtil.validate == 2) {
					System.out.println();
					System.out.println();
					System.out.println
					(
						"There was an issue while trying to capture Inventory from HP DataProtector !!!"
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
		// The failure branch is taken when an exception was caught, or when status is non-null and
		// not "361". Example: "999" or "" both log errors, and only "361" logs success.
		if (abCaughtExec || 
				status!=null&&!status.equals("361")) { 
			abCaughtExec = false;
			LogWriter.log.error("Unable to persist Inventory Details Data!!!");
			LogWriter.log.error(new StringBuilder("Return String if any --> ").append(returnString).toString());
			if(abCaughtExec) {
				LogWriter.log.error("Exceptions if any.", apoExec);
			}
			abCaughtExec = false;
			return true;
		}
		else {
			LogWriter.log.info(new StringBuilder("Done Inventory Details Generation! ").append(status).toString());
			return true;
		}
	}
	
	/**
	 * Obtains the inventory items from the backup driver and POSTs them,
	 * if there are any.
	 */
	
	
	public void generateInventoryDetails() throws Exception
	{	

		// Only a null result skips the POST; an empty collection is still posted.
		pObj = ((BackupDriver)this.driverHandle).getInventoryItems();
		if(pObj == null) {
			LogWriter.log.warn("There is no data to generate.");
			return;
		}
		postInventoryDetails();	
	}

	
	/**
	 * POST the inventory data collected from the HPDP devices to the standard Data Collector URL.
	 */
	 	
	private void postInventoryDetails() throws Exception 
	{
		long liStart = System.currentTimeMillis();
		DataPosterPlugin lPost = null; 
		// Contents are printed before the poster is opened, so they appear even if getDataPoster
		// fails.
		ValidateUtil.printObjectContents(pObj);
		try {			
			lPost = getDataPoster(mailSource, true, "65", true, new StringBuilder().append(headerConfig.getDomainId()).toString());
			LogWriter.log.info("Going to POST Inventory Details.");
			
			// The master server id string is written before the inventory object. finishWrite()
			// must precede read(), whose reply goes to processReturnString().
			lPost.write((Object)masterServerId.toString());
			lPost.write(pObj);
			
			lPost.finishWrite();
			LogWriter.log.info(new StringBuilder("Time taken --> ").append(System.currentTimeMillis() - liStart).toString());	
			processReturnString(lPost.read());
		}
		catch (Exception loExec) {
			throw loExec;
		}
		finally {
			// Closes the poster whether the POST succeeded or threw; a thrown exception still
			// reaches process().
			if (lPost != null) {
				lPost.close();
				lPost = null;
			}
		}
		pObj = null;
		LogWriter.log.info("Exit.");
	}
	
	protected long processReturnString(String returnStr)
	{
		LogWriter.log.info(new StringBuilder("Got output from Servlet --> ").append(returnStr).toString());
		// returnStr must be non-null because trim() is called on it. The trimmed reply is stored
		// in returnString for processResult's error log.
		returnStr = returnStr.trim();
		returnString = returnStr;
		// Substring match checked in order: "SUCCESS_PERSISTING_INVENTORY" sets "361", otherwise
		// "SQLException" sets "999". A reply containing neither leaves status as it was.
		if ( returnStr.indexOf("SUCCESS_PERSISTING_INVENTORY") != -1) {
			status = "361";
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
		// Verbose unless the last argument is "noverbose", ignoring case. Otherwise the system
		// property validate is set to "2".
		if((params.length == 0) || (params.length > 0 && !params[params.length-1].equalsIgnoreCase("noverbose"))) {
			System.setProperty("validate", "2");
		}
		try {
			try {
				// Failure to resolve the local host is ignored; localhost is only used in a log
				// line.
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception loExec) {
			}
			// Exactly two arguments, or three ending in "noverbose", run one collector: params[0]
			// is passed to init() and used as the parent id, and params[1] is used as the id. All
			// other counts scan every configured collector.
			if((params.length==2) || (params.length==3 && params[2].equalsIgnoreCase("noverbose"))) {
				init(params[0]);
				LogWriter.log.info(new StringBuilder("The localhost is --> ").append(localhost).toString());
				new HPDPInventoryChildThread(appHome, params[1], params[0], false);
			}
			else {
				init(null);
				LogWriter.log.info(new StringBuilder("The localhost is --> ").append(localhost).toString());
				List loParentTypeList = null;
				// If no collectors are configured, the loop is skipped and the program ends
				// without constructing a thread.
				if(CollectorConf.props.getMetaDataCollectors()==null||CollectorConf.props.getMetaDataCollectors().getMetaDataCollector()==null);
				else {
					loParentTypeList = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int liComponentsSize = loParentTypeList.size();
					for(int liNo=0; liNo<liComponentsSize; liNo++) {
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType)loParentTypeList.get(liNo);
						// Each collector's subsystem id becomes the ID, and its header ID the
						// parent id.
						new HPDPInventoryChildThread(appHome, String.valueOf(mainProps.getCollectorHeader().getSubSystemId()), mainProps.getCollectorHeader().getID(), 
									false);
					}
				}
			}
		}
		catch (Throwable loExec) {
			loExec.printStackTrace();
		}
		// Runs whether construction succeeded or threw, and the exit code is always 0.
		uninit();
		System.exit(0);
	}
	

}
