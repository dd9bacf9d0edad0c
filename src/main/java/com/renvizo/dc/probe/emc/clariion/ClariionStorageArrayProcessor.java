/*
 * Gathers one storage array's inventory through a driver and sends it to a receiver as a chain of
 * messages keyed by the ID the receiver returns for the array. The Builder collects the
 * collaborators and the array object. process() wraps processArray() with timing, memory logging
 * and error-status handling. processArray() first saves the array to get its ID, then sends ports,
 * array groups, journal pools, LUNs, PDEVs, WWNs, storage groups, paths and host info, most of
 * them between start and finish messages. It ends by revalidating and resaving the array before
 * closing the array bracket. One shared MetaData has its data id reset before every send, and each
 * response overwrites the status field.
 */
package com.renvizo.dc.probe.emc.clariion;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.framework.subsytem.emc.clariion.common.ClariionConstants;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.MDC;

/**
 * This class is responsible for processing and saving data from a specific
 * clariion storage array. See processArray(...) for details on what portions
 * of the array get save and how.
 */
public class ClariionStorageArrayProcessor extends RunnableJob {
	/**
	 * The driver-side array object; it is sent whole in the two STORAGE_ARRAY saves and passed to
	 * the driver for the ID, server-name and revalidate calls.
	 */
	private final Object  stgArray;
	Driver claDriverHandle;
	/**
	 * Shared by every send in this processor; each step sets its data id just before sending, so a
	 * send depends on the setDataId call right above it.
	 */
	MetaData metaData;
	DataSender dataSender;
	ProbeConfig probeConfig;
	/**
	 * Holds the status of the latest response handled by processResponseMessage, or ERROR when no
	 * response arrived; it is not reset between steps.
	 */
	public Status status = null ;
	private DriverManager driverManager ;
	private static int chunkSize = 20000 ;
	/**
	 * Resolved once in the constructor and used as the host name on warning messages; it stays
	 * unset if the lookup throws.
	 */
	protected InetAddress localhost;
	/**
	 * Builder for the processor.
	 */
	public static class Builder {
		private Driver driverHandle ;
		private MetaData metaData ;
		private DataSender dataSender ;
		private ProbeConfig probeConfig ;
		private String serverAddress ;
		private  DriverManager driverManager ;
		public Object stgArray ;

		public Builder (Driver driverHandle, MetaData metaData, DataSender dataSender ) {
			this.driverHandle = driverHandle ;
			this.metaData = metaData ;
			this.dataSender = dataSender ;

		}
		public ClariionStorageArrayProcessor build () {
			return new ClariionStorageArrayProcessor(this);
		}
		public Builder setProbeConfig ( ProbeConfig config) {
			this.probeConfig = config ;
			return this ;
		}
		public Builder setServerAddress ( String serverAddress) {
			this.serverAddress = serverAddress ;
			return this ;
		}
		public Builder setDriverManager ( DriverManager driverManager ) {
			this.driverManager = driverManager ;
			return this ;
		}
		public Builder setStgArray ( Object stgArray) {
			this.stgArray = stgArray ;
			return this;
		}
	}
	/**
	 * Copies each builder field as it stands, so changes made to the builder after construction do
	 * not reach this processor.
	 */
	public ClariionStorageArrayProcessor (Builder builder) {
		this.claDriverHandle = builder.driverHandle ;
		this.metaData = builder.metaData ;
		this.dataSender = builder.dataSender ;
		this.serverAddress =  builder.serverAddress ;
		this.probeConfig = builder.probeConfig ;
		this.driverManager = builder.driverManager ;
		this.stgArray = builder.stgArray ;
		try {
			localhost = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			LogWriter.log.warn("Exception while getting Inetaddress");
		}

	}
	/**
	 * Process an array. Any fatal error returned by the receiver is kept track of and stored in the array status.
	 */
	public void process() throws Exception {
		// Created before the capture so that the time logged in the finally block covers failed
		// runs as well as successful ones.
		Stopwatch timer = new Stopwatch();

		MemUsage.show("Starting to capture data for array " + this.serverAddress);
		try {
			processArray();
		} catch (Exception ex) {
			// Any exception from processArray stops here, so process() returns normally and the
			// caller can go on to other arrays; only the ERROR status records the failure.
			LogWriter.log.error("Encountered an error ( " + ex.getMessage() + ") while trying to save data for " + this.serverAddress +  ". Will move on to capture data for the next array.");
			subSystemProcessingStatus.setStatus (Status.ERROR) ;
		} finally {
			MemUsage.show("Done capturing data for Array: " + this.serverAddress);
			MDC.get("mdc_hostnamekey");
			LogWriter.log.info("Time Taken to capture data for: " + this.serverAddress + " is " + timer.stop());
		}
	}
	/**
	 * All the operations related to saving the array data are performed in this process.
	 */
	protected void processArray() throws Exception {

		LogWriter.log.debug("Saving array : {}", stgArray) ;
		// The string ID from the driver is the key for every later driver query, while the
		// receiver-assigned lStorageArrayID keys every later message.
		String arrayId = (String) this.claDriverHandle.getData("getObjectId", new Object[]{stgArray});

		MemUsage.show("Starting to capture data for array " + arrayId);

		Map<String, Object> dataMap = new HashMap<String, Object>(2);
		metaData.setDataId("CLA_SAVECLAINFO");

		dataMap.put("STORAGE_ARRAY_KEY", stgArray);
		// Every category save uses the same CLA_SAVECLAINFO data id; the CLA_TRANS_TYPE value and
		// the payload key tell the categories apart.
		dataMap.put("CLA_TRANS_TYPE", "STORAGE_ARRAY");
		ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, metaData);

		// processResponseMessage returns -1 for a STORAGE_ARRAY operation whose response was not
		// SUCCESS or whose data cannot be read as a long. If no response arrives it returns null,
		// and unboxing null here throws, so process() records ERROR.
		long lStorageArrayID = (Long) processResponseMessage(responseMessage, "STORAGE_ARRAY");
		LogWriter.log.info( "Saved clariion storage array, storageArrayID : {}", lStorageArrayID) ;
		// An invalid ID is logged; unless only raw data is captured, the array is skipped.
		if (lStorageArrayID == -1 || lStorageArrayID == 0) {

			String serverName = (String) claDriverHandle.getData("getServerName", new Object[]{stgArray});
			LogWriter.log.error("Got an invalid StorageArrayID : " + lStorageArrayID);

			// In raw-data-only mode the invalid ID is only logged, and every later message is
			// still sent keyed by -1 or 0.
			if (!ValidateUtil.rawDataOnlyMode) {
				if (serverName != null && serverName.trim().length() > 0) {
					LogWriter.log.warn("The database returned a -1 StorageArrayID for Storage Array " + serverName + ". Will move on to capture data for the next array.");
					// The summary names the array by its server name when one is set; the
					// resolution text always uses the driver's array ID.
					logGenericMessage(
							"The database returned a -1 StorageArrayID for Storage Array " + serverName,
							"The database returned a -1 StorageArrayID for Storage Array " + arrayId,
							null);
				} else {
					LogWriter.log.warn("The database returned a -1 StorageArrayID for Storage Array " + arrayId + ". Will move on to capture data for the next array.");
					logGenericMessage(
							"The database returned a -1 StorageArrayID for Storage Array " + arrayId,
							"The database returned a -1 StorageArrayID for Storage Array " + arrayId,
							null);
				}

				subSystemProcessingStatus.setStatus (Status.ERROR) ;
				return;
			}
		}
		// Inside this block an ERROR response from the receiver does not throw; it sets the ERROR
		// status and the steps continue. A driver or packaging exception jumps to the catch below
		// and skips every later step, including the final array message.
		try {
			dataMap = new HashMap<String, Object>(1);
			// Opens the array bracket; FINISH_TRANS_ARRAY is only sent in the second try block
			// after the revalidated resave.
			metaData.setDataId(ClariionConstants.START_TRANS_ARRAY);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(
					new DataPackager().send(this.dataSender, dataMap, metaData),
					ClariionConstants.START_TRANS_ARRAY);
			dataMap.clear();

			//*****getting and saving all ports information*************************************

			dataMap = new HashMap<String, Object>(3);
			// Ports are sent as one list with no start or finish message of their own.
			ArrayList allPorts = (ArrayList)this.claDriverHandle.getData("getAllPorts", new Object[]{arrayId});
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "PORTS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("CLA_PORTS_KEY", allPorts);
			processResponseMessage( new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();

			//*****getting and saving all array groups information*************************************

			ArrayList arrayGroups = (ArrayList)this.claDriverHandle.getData("getAllArrayGroups", new Object[]{arrayId});

			dataMap = new HashMap<String, Object>(1);
			// The group bracket is opened before the null check, so an array with no groups still
			// sends a start and a finish with nothing in between.
			metaData.setDataId(ClariionConstants.START_TRANS_ARRAY_GROUP);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_TRANS_ARRAY_GROUP);
			dataMap.clear();

			// It might happen that the storage array has no groups. For this
			// not going to invoke the probe calls just to waste time.
			if (arrayGroups != null) {

				Iterator<Object> arrayGroupIter = arrayGroups.iterator();

				// Groups are sent one message per group, unlike the other categories, which each
				// go as a single list; three groups give three CLA_SAVECLAINFO sends inside the
				// bracket.
				while( arrayGroupIter.hasNext() ) {

					dataMap = new HashMap<String, Object>(3);

					metaData.setDataId("CLA_SAVECLAINFO");
					dataMap.put("CLA_TRANS_TYPE", "ARRAY_GROUP");
					dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
					dataMap.put("ARRAY_GROUP_KEY", arrayGroupIter.next());
					processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
					dataMap.clear();
				}
			}
			//END *****getting and saving all array groups information*************************************
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_ARRAY_GROUP);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_ARRAY_GROUP);
			dataMap.clear();
			// ******getting and saving all paths, logical units and journal pools informtion*************

			ArrayList oPathList = (ArrayList) claDriverHandle.getData("getAllPaths", new Object[]{arrayId});

			ArrayList oLogicalUnitsList = (ArrayList) claDriverHandle.getData("getAllLogicalUnits", new Object[]{arrayId});

			ArrayList oStoragePoolList = (ArrayList) claDriverHandle.getData("getAllJournalPools", new Object[]{arrayId});

			// start trans_jpool
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.START_TRANS_JOURNAL_POOLS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_TRANS_JOURNAL_POOLS);
			dataMap.clear();
			// end start trans_jpool
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "JOURNAL_POOLS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			// The list is sent as fetched, and a null list is sent as null.
			dataMap.put("JOURNAL_POOLS_KEY", oStoragePoolList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();
			// finish tans_jpool
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_JOURNAL_POOLS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_JOURNAL_POOLS);
			dataMap.clear();
			//end finish trans_jpool

			// ********* starting LUN information ****************

			// Start trans_lun
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.START_TRANS_LUN);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_TRANS_LUN);
			dataMap.clear();
			//end start trans_lun

			if (oLogicalUnitsList != null)
				LogWriter.log.debug("Number of luns :" + oLogicalUnitsList.size());
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "LOGICAL_UNITS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("LOGICAL_UNITS_KEY", oLogicalUnitsList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();
			// LUN finish
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_LUN);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_LUN);
			dataMap.clear();
			// end LUN finish

			// ********* starting PDEV/HDD information ****************

			ArrayList oPDEVList = (ArrayList) claDriverHandle.getData("getAllPDEVs", new Object[]{arrayId});
			// PDEV start
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.START_TRANS_PDEV);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_TRANS_PDEV);
			dataMap.clear();
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "PDEVS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("PDEVS_KEY", oPDEVList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();
			// pdev finish
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_PDEV);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_PDEV);
			dataMap.clear();

			// ********* Finished PDEV/HDD information ****************
			//***** getting and saving all WWNs information for ports*****************************
			ArrayList oWWNList = (ArrayList) claDriverHandle.getData("getAllWWNs", new Object[]{arrayId});
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "WWNS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("WWNS_KEY", oWWNList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();

			// Release Resource
			if (oWWNList != null) oWWNList.clear();

			//*****getting and saving all WWNs isnformation finished**************************************************
			// ********* getting and saving all StorageGroups (domains) information****************************************
			ArrayList oHostInfoList = (ArrayList )this.claDriverHandle.getData("getAllHostInfos", new Object[]{arrayId});

			ArrayList oStorageGrList = (ArrayList )claDriverHandle.getData("getAllStorageGroups", new Object[]{arrayId});

			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "STORAGE_DOMAINS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("STORAGE_DOMAINS_KEY", oStorageGrList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();

			// Release resources
			if (oStorageGrList != null) oStorageGrList.clear();
			// end release resources

			//********* getting and saving all StorageGroups (domains)  information finished *********************************

			// ********* starting Path information ****************
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.START_TRANS_PATH);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_TRANS_PATH);
			dataMap.clear();
			// Counts a null path list as zero so the log line works in either case.
			int numberOfPaths = 0 ;
			if ( oPathList != null )
				numberOfPaths = oPathList.size() ;
			LogWriter.log.info("Number of paths "+ numberOfPaths) ;
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "PATHS");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("CLA_PATHS_KEY", oPathList);
			// The operation name passed here is only used in log lines, and the returned value is
			// not used.
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "PATHS");

			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_PATH);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_PATH);
			dataMap.clear();

			//******some release information*******************************
			if (oPathList != null)
				oPathList.clear();
			// Setting the local to null after clearing means later code in this method cannot
			// reach the path list.
			oPathList = null;
			//******end some release information*******************************

			// 			Start HostInfo.
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.START_ZONE_HOST_TRANS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.START_ZONE_HOST_TRANS);
			dataMap.clear();
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("CLA_TRANS_TYPE", "HOSTINFO");
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			dataMap.put("HOSTINFO_KEY", oHostInfoList);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), "CLA_SAVECLAINFO");
			dataMap.clear();

			// finish HostInfo
			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_ZONE_HOST_TRANS);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_ZONE_HOST_TRANS);
			dataMap.clear();

			//end 	Host Info
		} catch( Exception aoExec )
		{
			// Returning here skips the revalidation and the FINISH_TRANS_ARRAY message, so the
			// array bracket opened above is not closed.
			LogWriter.log.error("Not able to get the information for array " + this.serverAddress + aoExec);
			subSystemProcessingStatus.setStatus (Status.ERROR) ;
			return ;
		}

		// revalidate the array and save its latest info
		try {

			// The driver call is made on the array object itself and its return value is ignored;
			// the object is then saved again as a second STORAGE_ARRAY transaction.
			claDriverHandle.getData("revalidateArray", new Object[]{stgArray});
			dataMap = new HashMap<String, Object>(3);
			metaData.setDataId("CLA_SAVECLAINFO");
			dataMap.put("STORAGE_ARRAY_KEY", stgArray);
			dataMap.put("CLA_TRANS_TYPE", "STORAGE_ARRAY");
			responseMessage = new DataPackager().send(this.dataSender, dataMap, metaData);

			// The return data is converted as for the first save. A valid new ID is the one used
			// to close the array bracket; otherwise the earlier ID closes it.
			Object revalidatedId = processResponseMessage(responseMessage, "STORAGE_ARRAY");
			// The resave result goes through the same STORAGE_ARRAY conversion as the first save.
			// If it yields 57 the array bracket closes under 57; if it yields -1 or 0, or the
			// response is null, the earlier ID is kept.
			if (revalidatedId instanceof Long && (Long) revalidatedId != -1 && (Long) revalidatedId != 0)
				lStorageArrayID = (Long) revalidatedId;

			dataMap = new HashMap<String, Object>(1);
			metaData.setDataId(ClariionConstants.FINISH_TRANS_ARRAY);
			dataMap.put("STORAGEARRAYID_KEY", lStorageArrayID);
			processResponseMessage(new DataPackager().send(this.dataSender, dataMap, metaData), ClariionConstants.FINISH_TRANS_ARRAY);
			dataMap.clear();
		} catch (Exception e) {
			// A failure here marks ERROR after all category data has already been sent, and the
			// array bracket stays open.
			LogWriter.log.error("There was an issue while capturing data for array: " + this.serverAddress + ". Data collection will move on the capture data for other arrays (if any).");
			subSystemProcessingStatus.setStatus (Status.ERROR) ;
		}
	}

	/**
	 * Turns a receiver response into a return value and records its status. SUCCESS returns the
	 * converted return data. ERROR sets the subsystem status to ERROR and WARNING only logs; both
	 * then fall through and return the conversion of null, which is -1 for STORAGE_ARRAY and null
	 * for any other operation. A null response returns null without any conversion.
	 */
	private Object processResponseMessage(ResponseMessage responseMessage, String operation) {

		Object returnData = null;

		if (responseMessage == null) {
			LogWriter.log.error("No response received.");
			this.status = Status.ERROR;
			return null;
		} else {
			Status responseStatus = responseMessage.getStatus();
			this.status = responseMessage.getStatus();
			if (responseStatus.equals(Status.SUCCESS)) {
				returnData = responseMessage.getReturnData();
				returnData = processReturnData(returnData, operation);
				LogWriter.log.info( this.getClass().getName() + 
						" Status --> " + this.status +
						" for operation : " + operation);
				return returnData;
			} else if (responseStatus.equals(Status.ERROR)) {
				SQLException sqlException = null;
				if (responseMessage.getException() instanceof SQLException) {
					sqlException = (SQLException) responseMessage.getException();
					sqlException.getErrorCode();
				}
				// The ERROR status is recorded but nothing is thrown, so the calling step goes on
				// to its next send.
				subSystemProcessingStatus.setStatus (Status.ERROR) ;
				LogWriter.log.error("An error response returned from receiver for operation " + operation + ". Response exception is :" + responseMessage.getException());
			} else if (responseStatus.equals(Status.WARNING)) {
				LogWriter.log.error("A warning response returned from receiver for operation. " + operation + ". Response message is :" + responseMessage.getReturnResponse());
			}
		}
		LogWriter.log.info("ClariionStorageArrayProcessor Status --> " + this.status + " for operation : " + operation);

		returnData = processReturnData(null, operation);
		return returnData;
	}

	/**
	 * Only the STORAGE_ARRAY operation is converted, to a long ID. A Long 42 gives 42. A String
	 * "42" fails the Long cast and parses to 42. A null or an Integer 42 fails both the cast and
	 * the String parse and gives -1. Data for any other operation is returned unchanged.
	 */
	private Object processReturnData ( Object returnData, String operation) {
		if ( "STORAGE_ARRAY".equals ( operation)) {
			long lReturnData = -1;
			try {
				lReturnData = (Long)returnData;
			}catch (Exception e) {
				// the return value may also arrive as a string
				LogWriter.log.debug("Caught an exception while processing return data. Returning back -1 for operation : " + operation+". Returned data was " + returnData);
				try{
					lReturnData = Long.parseLong((String)returnData);
				}catch (Exception ex) {
					LogWriter.log.debug("Caught an exception while processing return data."+ex+" Returning back -1 for operation : " + operation+". Returned data was " + returnData);
					lReturnData = -1;
				}
			}
			return lReturnData;
		}
		return returnData;
	}
	protected void logGenericMessage (
			String summary,
			String resolution,
			String detail
	) {
		// Fills in the message with the collector ID, and the subsystem and vendor IDs from the
		// driver's config; that config is read twice, once for each ID.
		MsgLog msgLog = new MsgLog(
				CollectorConf.props.getID(),
				claDriverHandle.getConfig().getSubSystemId(),
				this.getClass().getName(),
				claDriverHandle.getConfig().getVendorId()
		);

		msgLog.setProbeType ("ClariionStorageArrayProbe") ;
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName( localhost.getHostName());
		// Null arguments are skipped, so callers pass null for any field they leave out, as the
		// detail is in every call above.
		if ( summary != null)
			msgLog.setSummary(summary);
		if ( resolution != null )
			msgLog.setResolution(resolution);
		if ( detail != null )
			msgLog.setDetail(detail);

		// Console printing happens only when ValidateUtil.validate is 1 or 2; the message is
		// pushed to the listener in every case.
		if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1)
			msgLog.printToConsole();
		MsgLogListener.getInstance().pushMsg(msgLog);
	}
}
