/*
 * Collects storage array inventory from a device manager through a driver handle and posts it to a
 * receiver servlet. process() runs generateStorageArrayHDTDetails() inside a forced logging
 * subsystem context and turns several exception types into message records. The generator fetches
 * every array, drops names listed in an exclusion field, and for each array of display type "VSP"
 * posts a request whose returned value is used as the array's database id, then posts journal
 * pools and LDEV pages. Per-array failures are logged and the loop moves on. processReturnString
 * parses servlet replies into an id or a DbError and records the status and reply in fields the
 * error loggers read. main runs collection standalone, building one instance per configured
 * collector.
 */
package com.renvizo.core.hitachiStorage;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionReadException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.HitachiDeviceManagerAuthenticationException;
import com.renvizo.dc.util.HitachiDeviceManagerConnectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.StorageUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.storageAdaptor.StorageDriver;
import com.renvizo.driver.storageAdaptor.hds.HDSStorageArray;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.slf4j.MDC;

/**
 * Fields such as driverHandle, props, masterServerId, localhost, threadMessages, status and
 * returnString are not declared here and come from the base class; every logger below appends its
 * record to threadMessages.
 */
public class StorageArrayHDTChildThread extends BaseMetaDataChildThread  {

	/**
	 * Passed as the last argument of every postObjects call in this class.
	 */
	public static final String mailSource = "Hitachi";
	
	private Vector aoItems = null;
	/**
	 * Assigned only in process() by casting driverHandle, so generateStorageArrayHDTDetails must
	 * run after process() has set it, or every driver call fails on null.
	 */
	private StorageDriver storageDriverHandle = null;
	private DbError dbError = null;	
	private Exception genericException = null;
	private String domainPrefix = null;
	/**
	 * Filled from additional field 7 and never reset to null, so once set on an instance it stays
	 * in effect for later runs even if the field is later absent.
	 */
	private ArrayList excludeArrayList = null;

	private static int REFRESH_SLEEP_TIME = 1;
	
	/**
	 * Set by main when any argument equals "list", ignoring case.
	 */
	private static boolean listArrays = false;
	/**
	 * Set by main to the argument just before "loadrawdata".
	 */
	private static String arraysToProcess = null;
	
	public StorageArrayHDTChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * Used by main with ignoreIsActive false; the class name is passed to the base constructor.
	 */
	public  StorageArrayHDTChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive) throws Exception{
		super(asAppHome, asID, asParentId, ignoreIsActive, StorageArrayHDTChildThread.class.getName());
	}	

	public StorageArrayHDTChildThread(String asAppHome, String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception{
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	
	/**
	 * Also appended to the configured portal URL to build the address shown in portal connection
	 * error messages.
	 */
	@Override
	protected String getReceiverURL() {
		return "/servlet/storagereceiver";
	}

	@Override
	protected void process() throws Exception {
		// The driver instance name is forced as the logging subsystem for everything inside the
		// try-with-resources block, and the context is closed when the block exits, even on an
		// exception.
		String subSystemName = driverHandle.getInstanceName();
		try ( LogWriter.Context c = LogWriter.setForcedSubsystemName(subSystemName) ){
		LogWriter.log.debug(new StringBuilder(String.valueOf(ID)).append(" Entering.").toString());
		storageDriverHandle = (StorageDriver)driverHandle;
		// Sets the JVM-wide http.agent property, which HttpURLConnection uses as its User-Agent
		// header, so every HTTP client in the process is affected, not just this collector.
		System.setProperty("http.agent", new StringBuilder("RENVIZO:HitachiDataCollector:")
				.append(System.currentTimeMillis()).toString());
		long startTime = System.currentTimeMillis();		
		boolean caughtException = false;
		// Cleared so a code left by an earlier run does not show up in this run's closing log
		// line; processReturnString sets it to "1011" or "999".
		status = "";

		caughtException = false;
		// The generator catches exceptions per array itself, so the exceptions caught here mostly
		// come from fetching the array list before the loop. ConnectException must be caught
		// before IOException because it is a subclass; exception types not listed here propagate
		// out of process().
		try {
			generateStorageArrayHDTDetails();
		} catch (DbError aoDbExec)	{
			// The DbError is wrapped in a plain Exception, so logDbError wraps it once more in a
			// LogException; the message detail comes from returnString, not from the exception.
			logDbError(new Exception(aoDbExec));
			LogWriter.log.error("Caught a Db Error while saving StorageArray Details.", aoDbExec);
			caughtException = true;
		} catch(ConnectException aoConExec) {
			logError(aoConExec);
			LogWriter.log.error("Caught a ConnectException while saving StorageArray Details.", aoConExec);
			caughtException = true;
		} catch(IOException aoIOExec){
			logError(aoIOExec);
			LogWriter.log.error("Caught a IOException while saving StorageArray Details.", aoIOExec);
			caughtException = true;
		} catch(HitachiDeviceManagerConnectionException aoIOExec){
			logError(aoIOExec);
			LogWriter.log.error("Caught a HitachiDeviceManagerConnectionException while saving StorageArray Details.", aoIOExec);
			caughtException = true;
		} catch(HitachiDeviceManagerAuthenticationException aoIOExec) {
			logError(aoIOExec);
			LogWriter.log.error("Caught a HitachiDeviceManagerAuthenticationException while saving StorageArray Details.", aoIOExec);
			caughtException = true;
		} catch(RENVIZODatarcvrConnectionWriteException aoIOExec){
			logError(aoIOExec);
			LogWriter.log.error("Caught a RENVIZODatarcvrConnectionWriteException while saving StorageArray Details.", aoIOExec);
			caughtException = true;
		} catch(RENVIZODatarcvrConnectionInitException aoIOExec){
			logError(aoIOExec);
			LogWriter.log.error("Caught a RENVIZODatarcvrConnectionInitException while saving StorageArray Details.", aoIOExec);
			caughtException = true;
		}
		// On success the status is logged; on failure the last servlet reply is also logged at
		// error level so the failed exchange can be seen.
		if (!caughtException) {		
			LogWriter.log.info( new StringBuilder("Done StorageArray Details Generation!!! ").append(status).toString());
		} else {
			LogWriter.log.info( new StringBuilder("The system encountered an issue while generating StorageArray HDT Details. Will try again later!!! ").append(status).toString());
			LogWriter.log.error(new StringBuilder("Return String if any --> ").append(returnString).toString());
		}

		// Elapsed milliseconds are appended right after "Exit." with no separator, e.g. ID 7 after
		// 1530 ms logs "7 Exit.1530".
		LogWriter.log.debug(new StringBuilder(String.valueOf(ID)).append(" Exit.").append(System.currentTimeMillis() - startTime).toString());
	}
	}
	
	@Override
	protected void cleanup() {
	}
	
	/**
	 * Builds an ERROR record of type DATA_CAPTURE_FAILURE. Only connection, authentication and
	 * portal init/write failures get a summary, resolution and detail; ConnectException and
	 * IOException arrive here with only the exception attached.
	 */
	private void logError(Exception aoExec) {
		MsgLog msgLog = null;

		msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(), StorageArrayHDTChildThread.class.getName(), driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

		if (aoExec instanceof HitachiDeviceManagerConnectionException) {
			msgLog.setSummary("Connection error while trying to connect to Hitachi Device Manager " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
		} else if (aoExec instanceof HitachiDeviceManagerAuthenticationException) {
			msgLog.setSummary("Authentication error while trying to connect to Hitachi Device Manager " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
			msgLog.setResolution("Please ensure that the credentials configured to communicate with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " is valid.");
			msgLog.setDetail("The data collector server " + localhost.getHostName() + " received an authentication error while communicating with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + ". Please make sure the userId/password that was configured in the Hitachi Array Collector Policy is valid.");
		} else if ((aoExec instanceof RENVIZODatarcvrConnectionWriteException) || (aoExec instanceof RENVIZODatarcvrConnectionInitException)) {
			msgLog.setSummary("Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
		}

		// A LogException is attached as is; any other exception is wrapped so the record always
		// carries one.
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException)aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		
		LogWriter.log.info("{}", msgLog);
		// ValidateUtil.validate is set from the command line in main; at value 2 the record is
		// also printed to the console. The per-array loggers print for value 1 as well.
		if (ValidateUtil.validate == 2) {
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from Hitachi Device Manager!!!");
			msgLog.printToConsole();
			System.out.println();
		}
		threadMessages.add(msgLog);
    }
    
	/**
	 * Used for DbError from process(); the detail quotes returnString, which holds the trimmed
	 * servlet reply that caused the error, such as one containing "SQLException".
	 */
	private void logDbError(Exception aoExec) {
    	MsgLog msgLog = null; 

		msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(), StorageArrayHDTChildThread.class.getName(), driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		msgLog.setSummary("Caught a database error while saving data");
		msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
		msgLog.setDetail("The Data Collector encountered the following database error \"" +  returnString + "\" while saving data");
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException)aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		
		LogWriter.log.info("{}", msgLog);
		if (ValidateUtil.validate == 2) {
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from Hitachi Device Manager!!!");
			msgLog.printToConsole();
			System.out.println();
		}
		threadMessages.add(msgLog);
    }
	
    /**
     * Builds a WARN record with no exception attached; a null argument leaves that field unset, as
     * the empty-inventory checks do with detail.
     */
    private void logGenericMessage(String summary, String resolution, String detail) {
    	MsgLog msgLog = null; 

		msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(), StorageArrayHDTChildThread.class.getName(), driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		if (summary != null) {
			msgLog.setSummary(summary);
		}
		if (resolution != null) {
			msgLog.setResolution(resolution);
		}
		if (detail != null) {
			msgLog.setDetail(detail);
		}		
		LogWriter.log.info("{}", msgLog);
		if (ValidateUtil.validate == 2) {
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from Hitachi Device Manager!!!");
			msgLog.printToConsole();
			System.out.println();
		}
		threadMessages.add(msgLog);
    }
    
	/**
	 * Same as logError but each text names the array and its object id, and portal read failures
	 * get their own messages. Exceptions of any other type, such as a NullPointerException, get no
	 * summary, only the attached exception.
	 */
	private void logErrorForArray(String storageArrayName, String storageArrayObjectId, Exception aoExec) {
		MsgLog msgLog = null;

		msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(), StorageArrayHDTChildThread.class.getName(), driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

		if (aoExec instanceof HitachiDeviceManagerConnectionException) {
			msgLog.setSummary("Connection error while trying to connect to the Hitachi Device Manager " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " while trying to capture information for Storage Array " +  storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " while trying to capture information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
		} else if (aoExec instanceof HitachiDeviceManagerAuthenticationException) {
			msgLog.setSummary("Authentication error while trying to connect to the Hitachi Device Manager " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " while trying to capture information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
			msgLog.setResolution("Please ensure that the credentials configured to communicate with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " is valid.");
			msgLog.setDetail("The data collector server " + localhost.getHostName() + " received an authentication error while communicating with Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() + " while trying to capture and save information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" + ". Please make sure the userId/password that was configured in the Hitachi Array Collector Policy is valid.");
		} else if ((aoExec instanceof RENVIZODatarcvrConnectionWriteException) || (aoExec instanceof RENVIZODatarcvrConnectionInitException)) {
			msgLog.setSummary("Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL()  + " while trying to capture information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL()  + " while trying to capture information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
		} else if ((Object) aoExec instanceof RENVIZODatarcvrConnectionReadException) {
			msgLog.setSummary("Encountered Connection or Application error while trying to connect and save data to the Portal at " + CollectorConf.props.getURL() + getReceiverURL()  + " for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL()  + " . Also verify if there are any stack trace messages in the /opt/tomcat/logs/datarcvr.log file on the Portal Server. If you find a stack trace, you may require the assistance of Support to resolve this issue.");
			msgLog.setDetail("Seems like there is a network or an application issue that is preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL()  + " while trying to save information for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
		}
		
		// Unlike the other loggers, this one tolerates a null exception and then attaches none.
		if (aoExec != null) {
			if (aoExec instanceof LogException) {
				msgLog.setLogException((LogException)aoExec);
			} else {
				msgLog.setLogException(new LogException(aoExec));
			}
		}
		
		LogWriter.log.info("{}", msgLog);
		// At validate level 1 or 2 it prints "FAILED" and then the record to the console.
		if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		threadMessages.add(msgLog);
	}

	/**
	 * Database error record for one array; like logDbError it quotes returnString in the detail
	 * and always attaches an exception.
	 */
	private void logDbErrorForArray(String storageArrayName, String storageArrayObjectId, Exception aoExec) {
    	MsgLog msgLog = null; 

		msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(), StorageArrayHDTChildThread.class.getName(), driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setSummary("Caught a database error while saving data for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
		msgLog.setResolution("There was a database error while saving data for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + "). Resolution UNKNOWN");
		msgLog.setDetail("The Data Collector encountered the following database error \"" +  returnString + "\" while saving data for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId + ")");
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException)aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		
		LogWriter.log.info("{}", msgLog);
		if ((ValidateUtil.validate == 2)  || (ValidateUtil.validate == 1)) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		threadMessages.add(msgLog);
    }
	
	 
	
	/**
	 * This method calls all the required methods to generate the complete inventory of HDT
	 *
	 */
	public void generateStorageArrayHDTDetails() throws DbError, Exception {
		// LDEV page size. The HDVM_MAX_ELEMENTS system property overrides it; a value that fails
		// to parse is ignored by the catch below, so 2048 stays.
		int HDVM_MAX_ELEMENTS = 2048;
		try {
		if (System.getProperty("HDVM_MAX_ELEMENTS") != null) {
			HDVM_MAX_ELEMENTS = Integer.parseInt(System.getProperty("HDVM_MAX_ELEMENTS"));
		}
		} catch (Exception aoExec) {
			// Set to default.
		}
		
		// An exception thrown here leaves the loop's per-array handling and reaches process(). An
		// empty result logs a WARN record pointing at the device manager address and ends the run.
		ArrayList storageArrayList = storageDriverHandle.getAllStorageArrays();
		int aiStgSize = storageArrayList.size();

		// Initially check if storage details are available.
		if (aiStgSize == 0) {
			LogWriter.log.info(new StringBuilder("The Data Collector was unable to retrieve data from Hitachi Device Manager: ").append(props.getMetaDataCollectorHeader().getBackupSoftwareHome()).toString());
			logGenericMessage("The Data Collector was unable to retrieve data from Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome(), 
								"Please verify that " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " is the correct IP Address/name of Hitachi Device Manager. Please verify that the data collector server " + localhost.getHostName() + " can communicate with " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(),
								null);
			return; // No need to continue processing.
        }
		
      	ArrayList filteredArrayList = null;
		// Field 7 holds the names to exclude, parsed by StorageUtil.getArrayNameList; matching is
		// by contains() against getName(), so it is exact and case-sensitive.
		if (props.getAdditionalFields() != null && props.getAdditionalFields().getField7() != null) {
			String excludeArrayString = props.getAdditionalFields().getField7();
			excludeArrayList = StorageUtil.getArrayNameList(excludeArrayString);
		}
		// Example: arrays A, B and C with an exclusion list [B] leave A and C; with no exclusion
		// list the original list is used unchanged.
		if (excludeArrayList != null) {
			filteredArrayList = new ArrayList();
			for (int aiNo = 0; aiNo < aiStgSize; aiNo++){
				HDSStorageArray stgArray = (HDSStorageArray)storageArrayList.get(aiNo);
				String strArrayName = stgArray.getName();
				if (!excludeArrayList.contains(strArrayName)) {
					filteredArrayList.add(stgArray);
				}
			}
			storageArrayList = filteredArrayList;
		}
		// The size is recomputed because filtering may shorten the list; if every array was
		// excluded, the same "unable to retrieve data" warning is logged and the run ends.
		aiStgSize = storageArrayList.size();
		// Second check if non excluded details are available.
		if (aiStgSize == 0) {
			LogWriter.log.info(new StringBuilder("The Data Collector was unable to retrieve data from Hitachi Device Manager: ").append(props.getMetaDataCollectorHeader().getBackupSoftwareHome()).toString());
			logGenericMessage("The Data Collector was unable to retrieve data from Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome(), 
								"Please verify that " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + " is the correct IP Address/name of Hitachi Device Manager. Please verify that the data collector server " + localhost.getHostName() + " can communicate with " + props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(),
								null);
			return; // No need to continue processing.
        }		
  
		// Each array has its own try block, so a failure on one array is logged and the loop
		// continues with the next.
		for (int i=0; i<aiStgSize; i++){
			HDSStorageArray stgArray = (HDSStorageArray)storageArrayList.get(i);
			String strArrayType = stgArray.getDisplayArrayType();
			try {
				// Only arrays whose display type is exactly "VSP" are collected; others are
				// skipped without a message. A null type throws here and is reported through
				// logErrorForArray.
				if ( strArrayType.equals("VSP") ) {
					long lStorageArrayID = 0;
					String storageArrayObjectId = null;
					// Both payloads use slot 0 = 21. oaObj2 carries the array object id in slot 1
					// when posted, and its slot 2 stays null. oaObj3 carries the database id, the
					// item list and the thread flag.
					Object oaObj2[] = new Object[3];
					Object oaObj3[] = new Object[4];
					oaObj2[0] = new Integer(21);
					oaObj3[0] = new Integer(21);
					boolean isHDTThread = true;
					oaObj2[1] = masterServerId;
					storageArrayObjectId = stgArray.getObjectID();
					oaObj2[1] = storageArrayObjectId;
					// The long returned for request "131" is taken as the array's database id, and
					// every later post for this array depends on it.
					lStorageArrayID = postObjects(oaObj2, "131", mailSource);	

					// A result of -1 or 0 is treated as no id, e.g. a reply without the success
					// marker. The array gets a WARN record, and its journal pools and LDEVs are
					// not fetched.
					if ( (lStorageArrayID == -1) || (lStorageArrayID == 0)) {
						LogWriter.log.warn(new StringBuilder("The database returned a -1 StorageArrayID for Storage Array ").append(stgArray.getObjectID()).append("|").append(stgArray.getName()).append(". Will move on to capture data for the next array.").toString());
						logGenericMessage("The database returned a -1 StorageArrayID for Storage Array " + stgArray.getObjectID() + "|" + stgArray.getName(), 
										"The database returned a -1 StorageArrayID for Storage Array " + stgArray.getObjectID() + "|" + stgArray.getName(),
										null);
						if ( (ValidateUtil.validate == 2) || (ValidateUtil.validate == 1) ) {
							System.out.print("FAILED\n");
						}
						MDC.get("mdc_hostnamekey");
					} else {
						oaObj2[1] = lStorageArrayID;
						oaObj3[1] = new Long(lStorageArrayID);		
						// Journal pools are posted once per array with request "125" before any
						// LDEV page, with slot 3 set to true.
						ArrayList objJournalPoolList = storageDriverHandle.getAllJournalPools(storageArrayObjectId);
						oaObj3[2] = objJournalPoolList;
						oaObj3[3] = isHDTThread;
						postObjects(oaObj3, "125", mailSource);	

						int aiJo = 0;
			
						// Fetch and post the LDEVs page by page until a short page is returned.
						while(true) {
							ArrayList LDEVList = storageDriverHandle.getAllLDEVs(storageArrayObjectId, aiJo, HDVM_MAX_ELEMENTS);
							oaObj3[2] = LDEVList;
							oaObj3[3] = isHDTThread;
							postObjects(oaObj3, "108", mailSource);	

							// A short page ends the loop. Example with 2048 per page and 5000
							// LDEVs: offsets 0 and 2048 return full pages and offset 4096 returns
							// 904, so it stops. With exactly 4096 LDEVs a third call at offset
							// 4096 posts an empty list before stopping.
							if (LDEVList.size() < HDVM_MAX_ELEMENTS) {
								break;
							}
							aiJo = aiJo + HDVM_MAX_ELEMENTS;
						}
					}
				}
			} catch (DbError aoExec) {
				LogWriter.log.error(new StringBuilder("Caught a Db Error while saving StorageArray Details for ").append(stgArray.getObjectID()).append("|").append(stgArray.getName()).toString(), aoExec);
				logDbErrorForArray(stgArray.getName(), stgArray.getObjectID(), new Exception(aoExec));
			} catch (Exception aoExec) {
				LogWriter.log.error(new StringBuilder("Caught an Exception while saving StorageArray Details for ").append(stgArray.getObjectID()).append("|").append(stgArray.getName()).toString(), aoExec);
				logErrorForArray(stgArray.getName(), stgArray.getObjectID(), aoExec);
			}
		}
	}	

	// This Method is implemented for communicating the return string received from Servlet while exchanging the Objects.
	protected long processReturnString(String sReturnString)throws DbError {
		LogWriter.log.info( new StringBuilder("Got output from Servlet --> ").append(sReturnString).toString() );
		// The trimmed reply is stored in returnString, which the db error loggers and process()
		// quote in their messages.
		sReturnString = sReturnString.trim();
		
		returnString = sReturnString;
				
		// Example: "SUCCESS_GETTING_STORAGEARRAY_ID|42" sets status "1011" and returns 42. Without
		// a "|" the index is -1, so the whole reply is parsed and fails, returning -1, as does any
		// non-numeric text after the bar.
		if (sReturnString.indexOf("SUCCESS_GETTING_STORAGEARRAY_ID") != -1) {
			// Populate status string
			status = "1011";
			int index = sReturnString.indexOf("|");
			long lStorrageArrayID = -1;
			
			try {
				lStorrageArrayID = Long.parseLong((sReturnString.substring(index+1)).trim());
			}catch (NumberFormatException ex) {
				lStorrageArrayID = -1;
			}	
			return lStorrageArrayID;
			
		} else if (sReturnString.indexOf("SQLException") != -1 ) {
			// Populate status string
			status = "999";
			throw new DbError(status);
		}
		
		// Any other reply returns -1 and leaves status unchanged.
		return -1;
	}

	/**
	 * Returns the code from the last processed reply, or empty after process() resets it.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * The cache methods here do nothing: getCache and getCacheFilename return null and the setters
	 * and clear methods are empty, so this collector keeps no cache.
	 */
	public synchronized Object getCache() {
		return null;
	}

	public synchronized void setCache(Object serializedCache) {
	}

	public void setCacheTimeout(long timeoutInSecs) {
	}

	public synchronized void clearCache(String serverName) {	
	}

	public synchronized void clearCache() {
	}

	protected String getCacheFilename() {
		return null;
	}

	
	/**
	 * main method invocation 
	 */
	public static void main(String args[]) {
		// Sets ValidateUtil.validate from the arguments, which decides what the loggers above
		// print to the console.
		ValidateUtil.initValidateFlag(args);
		// REFRESH_HDVM=N is recognized, ignoring case, only as the last argument, or as the second
		// to last when the last one is "noverbose".
		if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("noverbose")) {
			if (args.length > 1 && args[args.length - 2].equalsIgnoreCase("REFRESH_HDVM=N")) {
				System.setProperty("REFRESH_HDVM", "N");
			}
		} else if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("REFRESH_HDVM=N")) {
			System.setProperty("REFRESH_HDVM", "N");	
		}
		// Scans all arguments for "list" and for "loadrawdata", which takes the argument just
		// before it as the array selection.
		for (int aiNo=0; aiNo<args.length; aiNo++) {
			if (args[aiNo].equalsIgnoreCase("list")) {
				listArrays = true;
			} else if (args[aiNo].equalsIgnoreCase("loadrawdata") && args.length > 1) {
				arraysToProcess = args[aiNo-1];	
			}
		}
		try {
			// The local host is resolved before init so the error messages built later can include
			// its host name.
			localhost = StandAloneAppStartUtil.getLocalHost();
			init(null);
			LogWriter.log.info( new StringBuilder("The localhost is --> ").append(localhost).toString() );
			
			List collectors = null;
			// With no collector configuration nothing is constructed, and the program still runs
			// uninit and exits.
			if (CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
				collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				for (int aiNo = 0, aiSize = collectors.size(); aiNo < aiSize;  aiNo++ ) {
					mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);
					// mainProps is assigned before each construction; the subsystem id is turned
					// into its decimal string form, and the reference to the new instance is not
					// kept.
					new StorageArrayHDTChildThread(appHome, new StringBuilder().append(mainProps.getCollectorHeader().getSubSystemId()).toString(), mainProps.getCollectorHeader().getID(), false);
				}
			}
		} catch (Throwable aoExec)	{
			System.out.println("There was an issue capturing data from Hitachi Device Manager!!!");
			aoExec.printStackTrace();
		}
		uninit();

		System.exit(0);
	}
}
