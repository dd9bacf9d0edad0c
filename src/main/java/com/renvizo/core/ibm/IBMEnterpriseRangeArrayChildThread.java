/*
 * Collects inventory from IBM enterprise storage images through the storage driver handle and
 * posts it, one list at a time, to the storage receiver servlet. process casts the inherited
 * driver handle and calls generateStorageArrayDetails. That method walks each storage image, posts
 * marker and data codes in a fixed order, and derives raw, configured and extent pool capacities
 * with the static summing and setCapacities helpers. processReturnString reads a servlet reply,
 * keeps it in returnString, sets status and yields an array ID. Failures become MsgLog entries in
 * threadMessages, and one failing image does not stop the others.
 */
package com.renvizo.core.ibm;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.spi.util.StatusProcessor;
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
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseArrayHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseArraySiteHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseCKDVolumeHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseDDMFRUHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseExtentPoolHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseFBVolumeHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseHostConnectHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseIOPortHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseStorageDriver;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseStorageFacilityImageHandler;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseVersionHandler_CEC;
import com.renvizo.driver.storageAdaptor.ibm.enterprise.IBMEnterpriseVolumeGroupHandler;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.slf4j.MDC;

/**
 * This class gets IBM storage Details.
 */
public class IBMEnterpriseRangeArrayChildThread extends BaseMetaDataChildThread {

	public static final String mailSource = "IBM";

	private Vector aoItems = null;

	/**
	 * Typed view of the inherited driverHandle, assigned at the start of process;
	 * generateStorageArrayDetails makes every driver call through it, so it must be set before
	 * that method runs.
	 */
	IBMEnterpriseStorageDriver storageDriverHandle = null;

	/**
	 * Default dscli profile name; generateStorageArrayDetails replaces it when additional field 3
	 * carries a PROFILE_NAME= entry.
	 */
	private String cfgProfileFile = "dscli.profile";
	
	public IBMEnterpriseRangeArrayChildThread(String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	public IBMEnterpriseRangeArrayChildThread(String asAppHome, String asID,
			String asParentId, boolean ignoreIsActive) throws Exception {
		super(asAppHome, asID, asParentId, ignoreIsActive, IBMEnterpriseRangeArrayChildThread.class.getName());
	}

	
	public IBMEnterpriseRangeArrayChildThread(String asAppHome, String asID,
			String asParentID, Object aoConfig, Object aoHeaderConfig,
			Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig,
				aoBackupSystemHandle);
	}

	@Override
	protected String getReceiverURL() {
		// The log helpers append this path to the CollectorConf URL when they describe a portal
		// connection error.
		return "/servlet/storagereceiver";
	}

	
	/* ***************************************************************************************************
	 *                                  ABSTRACT METHODS TO BE OVERRIDDEN STARTS
	 * ***************************************************************************************************
	 */

	@Override
	protected void cleanup() {
	}

	/**
	 * Captures the storage array details and records a failure message if
	 * the capture fails.
	 */
	@Override
	protected void process() throws Exception {

		LogWriter.log.debug(ID + " Entering.");
		// driverHandle is inherited untyped; this cast throws ClassCastException unless the base
		// class was given an IBMEnterpriseStorageDriver.
		this.storageDriverHandle = (IBMEnterpriseStorageDriver) driverHandle;
		long startTime = System.currentTimeMillis();

		boolean caughtException = false;
		// Clears the status left by a previous run; processReturnString sets it again with each
		// reply, so the closing log line shows the code of the last reply handled.
		status = "";

		caughtException = false;
		// Only the five exception types caught below are handled; any other exception from
		// generateStorageArrayDetails propagates out of process. Errors inside a storage image's
		// own try block are already handled in the loop, so these come from the calls outside it.
		try {
			generateStorageArrayDetails();
		} catch (DbError aoDbExec) {
			// The DbError is wrapped in a plain Exception, so logDbError always builds a new
			// LogException around it; the message detail quotes returnString, the last reply
			// stored by processReturnString.
			logDbError(new Exception(aoDbExec));
			LogWriter.log.error("Caught a Db Error while saving StorageArray Details.",
					aoDbExec);
			caughtException = true;
		} catch (java.net.ConnectException aoConExec) {
			// ConnectException is a subclass of IOException, so its catch must stay ahead of the
			// IOException one or the compiler rejects it as unreachable.
			logError(aoConExec);
			LogWriter.log.error("Caught a ConnectException while saving StorageArray Details.",
					aoConExec);
			caughtException = true;
		} catch (IOException aoIOExec) {
			logError(aoIOExec);
			LogWriter.log.error("Caught a IOException while saving StorageArray Details.",
					aoIOExec);
			caughtException = true;
		} catch (RENVIZODatarcvrConnectionWriteException aoIOExec) {
			logError(aoIOExec);
			LogWriter.log.error("Caught a RENVIZODatarcvrConnectionWriteException while saving StorageArray Details.",
					aoIOExec);
			caughtException = true;
		} catch (RENVIZODatarcvrConnectionInitException aoIOExec) {
			logError(aoIOExec);
			LogWriter.log.error("Caught a RENVIZODatarcvrConnectionInitException while saving StorageArray Details.",
					aoIOExec);
			caughtException = true;
		} 

		if (!caughtException) {
			LogWriter.log.info("Done StorageArray Details Generation!!! " + status);
		} else {
			LogWriter.log.info("The system encountered an issue while generating StorageArray Details. Will try again later!!! "
					+ status);
			// returnString holds the last servlet reply, which shows what the receiver answered
			// when a post was rejected.
			LogWriter.log.error("Return String if any --> " + returnString);			
		}

		LogWriter.log.debug(ID + " Exit." + (System.currentTimeMillis() - startTime));
	}

	private void logError(Exception aoExec) {
		// Builds an ERROR-level data capture failure message for failures not tied to one array;
		// the host name is this collector's own host.
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.ibm.IBMEnterpriseRangeArrayChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

		// Only connection and I/O failures get summary, resolution and detail text pointing at the
		// portal URL; a ConnectException also passes the IOException test. Other exception types
		// carry just the attached exception.
		if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
			msgLog.setSummary("Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at "
					+ CollectorConf.props.getURL() + getReceiverURL());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName()
					+ " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
		}

		// An exception that is already a LogException is attached as is; anything else is wrapped,
		// so MsgLog always receives a LogException.
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		// Messages accumulate in the inherited threadMessages list; this method neither logs nor
		// prints them.
		threadMessages.add(msgLog);
	}

	private void logDbError(Exception aoExec) {
		// Same envelope as logError, but the text is fixed to a database failure and quotes
		// returnString so the servlet's error reply is visible.
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.ibm.IBMEnterpriseRangeArrayChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

		msgLog.setSummary("Caught a database error while saving data");
		msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
		msgLog.setDetail("The Data Collector encountered the following database error \"" + returnString + "\" while saving data");

		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		threadMessages.add(msgLog);
	}

	/**
	 * Both callers use this when a storage image could not be read at all, so the level is WARN
	 * and no exception is attached. A null summary, resolution or detail leaves that MsgLog field
	 * unset, and the callers pass null for detail. Besides queuing the message, it writes it to
	 * the log and, when the validate flag equals 2, prints it to the console between blank lines.
	 */
	private void logGenericMessage(String summary, String resolution, String detail) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.ibm.IBMEnterpriseRangeArrayChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

		if (summary != null) {
			msgLog.setSummary(summary);
		}
		if (resolution != null) {
			msgLog.setResolution(resolution);
		}
		if (detail != null) {
			msgLog.setDetail(detail);
		}

		LogWriter.log.info("{}",msgLog);

		if(ValidateUtil.validate == 2){
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from IBM Enterprise Array(s)!!!");
			msgLog.printToConsole();
			System.out.println();
		}	
		
		threadMessages.add(msgLog);
	}

	/**
	 * Per-array variant of logError: the message's host name is the device manager name instead of
	 * this host, and the text names storageArrayObjectId when that is not null. A null exception
	 * is tolerated by attaching nothing. Unlike logError, it also writes the message to the log
	 * and, when the validate flag equals 2, to the console.
	 */
	private void logErrorForArray(String deviceManagerName, String storageArrayObjectId, Exception aoExec) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.ibm.IBMEnterpriseRangeArrayChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setHostName(deviceManagerName);
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

		if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
			if (storageArrayObjectId != null) {
				msgLog.setSummary("Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL()
						+ " while trying to save data for Storage Array " + storageArrayObjectId);
			} else {
				msgLog.setSummary("Connection error while trying to connect to the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			}
			msgLog.setResolution("Please verify if the data collector can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			if (storageArrayObjectId != null) {
				msgLog.setDetail("Please verify if the data collector can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL() + ", since the data collector at "
						+ localhost.getHostName() + " failed to connect to the portal while trying to save data for the Storage Array " + storageArrayObjectId);
			} else {
				msgLog.setDetail("Please verify if the data collector can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
			}
		}

		if (aoExec != null) {
			if (aoExec instanceof LogException) {
				msgLog.setLogException((LogException) aoExec);
			} else {
				msgLog.setLogException(new LogException(aoExec));
			}
		}
		
		LogWriter.log.info("{}",msgLog);

		if(ValidateUtil.validate == 2){
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from IBM Enterprise Array(s)!!!");
			msgLog.printToConsole();
			System.out.println();
		}	
		
		threadMessages.add(msgLog);
	}

	/**
	 * Per-array variant of logDbError: the summary and detail name storageArrayObjectId, the
	 * resolution names deviceManagerName, and the detail quotes returnString from the reply that
	 * failed. Like logErrorForArray, it also logs the message and prints it when the validate flag
	 * equals 2.
	 */
	private void logDbErrorForArray(String deviceManagerName, String storageArrayObjectId, Exception aoExec) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.ibm.IBMEnterpriseRangeArrayChildThread", driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setHostName(deviceManagerName);
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

		msgLog.setSummary("Caught a database error while saving data for Storage Array " + storageArrayObjectId);
		msgLog.setResolution("There was a database error while saving data for Storage Array " + deviceManagerName + ". Resolution UNKNOWN");
		msgLog.setDetail("The Data Collector encountered the following database error \"" + returnString + "\" while saving data for Storage Array "
				+ storageArrayObjectId);

		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		
		LogWriter.log.info("{}",msgLog);

		if(ValidateUtil.validate == 2){
			System.out.println();
			System.out.println();
			System.out.println("There was an issue while trying to capture data from IBM Enterprise Array(s)!!!");
			msgLog.printToConsole();
			System.out.println();
		}	
		
		threadMessages.add(msgLog);
	}

	/* ***************************************************************************************************
	 *                                  HELPER METHODS
	 * ***************************************************************************************************
	 */

	/**
	 * Generate storage array details from the storage array and log any
	 * exceptions that might have occurred.
	 * 
	 * @throws DbError
	 */

	public void generateStorageArrayDetails() throws DbError, Exception {

		Stopwatch timer1 = new Stopwatch();
		Stopwatch timerfc = new Stopwatch();
		Stopwatch timer2 = new Stopwatch();
		
		try
		{
		   // A field 3 containing PROFILE_NAME= sets the driver profile to everything after the
		   // first '=' in the field; for PROFILE_NAME=site.profile the driver gets site.profile.
		   // Without the marker, setCfgFile is not called here.
		   if(props.getAdditionalFields().getField3()!=null && props.getAdditionalFields().getField3().indexOf("PROFILE_NAME=") != -1 ){
			   	cfgProfileFile = props.getAdditionalFields().getField3().substring((props.getAdditionalFields().getField3().indexOf("=")+1));
			   	storageDriverHandle.setCfgFile(cfgProfileFile);
			}
		}catch(Exception e)
		{
		    	// Any failure while reading field3, such as missing additional fields, falls back
		    	// to the default dscli.profile, named here: checkinstall runs this from the
		    	// constructor, before the initializer of cfgProfileFile has run.
		    	LogWriter.log.info("Got Exception while getting profile. Defaulting to the dscli.profile");
			storageDriverHandle.setCfgFile("dscli.profile");
		}
		
		// Each entry is either a storage image handler to collect or, for an image that could not
		// be reached, a String naming it; the loop branches on this.
		ArrayList storageImageIds = storageDriverHandle.getStorageImageIDs();
		int aiStgSize = storageImageIds.size();
		// With no entries at all, one warning names the instance and the method returns before the
		// opening 112 and closing 113 posts, so neither is made.
		if (aiStgSize == 0) {
			LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array(s): "
					+ storageDriverHandle.getInstanceName());
			logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array(s): "
					+ storageDriverHandle.getInstanceName(),
					"Please verify that "
							+ storageDriverHandle.getInstanceName()
							+ " is the correct IP Address/name of the Storage Array. Please verify that the data collector server "
							+ localhost.getHostName() + " can communicate with " + storageDriverHandle.getInstanceName(), null);
			return;
		}

		IBMEnterpriseStorageFacilityImageHandler ibmStorageImage = null;
		// Two reusable argument arrays: oaObj carries a marker code plus one subject (server ID,
		// image or array ID) and a first-time flag, while oaObj1 carries the array ID and one data
		// list. Slot 0 of both stays 25 for every post.
		Object[] oaObj = new Object[4];
		Object[] oaObj1 = new Object[3];
		oaObj[0] = new Integer(25);
		oaObj1[0] = new Integer(25);
		long lStorageArrayID = 0;
		oaObj[1] = masterServerId;
		// The opening post uses the master server ID; the matching 113 post after the loop puts
		// the same value back in slot 1.
		postObjects(oaObj, "112", "IBM");

		for (int aiStgNo = 0; aiStgNo < aiStgSize; aiStgNo++) {
			// Capacity totals and LUN counts are reset for each image, so each image's figures
			// cover only its own disks and volumes.
			long lTotalRawCapacity = 0;
			long lTotalRawAllocated = 0;
			long lTotalRawFree = 0;

			long lConfiguredCapacity = 0;
			long lConfiguredAllocatedCapacity = 0;
			long lConfiguredFreeCapacity = 0;

			int lunCount = 0;
			int allocatedLuns = 0;
			int unallocLuns = 0;
			if (storageImageIds.get(aiStgNo) instanceof IBMEnterpriseStorageFacilityImageHandler) {
				ibmStorageImage = (IBMEnterpriseStorageFacilityImageHandler) storageImageIds
						.get(aiStgNo);
					try {
						// Tags this thread's SLF4J diagnostic context with the image's object ID,
						// so log lines written while collecting it carry that host key.
						MDC.put("mdc_hostnamekey", ibmStorageImage.getObjectID());	
						boolean firstTime = true;
						IBMEnterpriseVersionHandler_CEC objVersion = null;
						// Only the first version entry is used, for every image; an empty version
						// list throws here and the image is abandoned through the catch at the end
						// of the loop body.
						ArrayList version = storageDriverHandle.getVersion();
						objVersion = (IBMEnterpriseVersionHandler_CEC) version
								.get(0);

						// The first 401 post sends the image with firstTime true, before any
						// capacities are computed. Its return value becomes the storage array ID
						// used by every later post for this image.
						oaObj[1] = ibmStorageImage;
						oaObj[2] = objVersion;
						oaObj[3] = firstTime;
						lStorageArrayID = postObjects(oaObj, "401", "IBM");

						// Both 0 and -1 mean no usable ID, for instance when processReturnString
						// cannot parse a number after '|'. The image is then skipped without a
						// failure message.
						if (lStorageArrayID == -1 || lStorageArrayID == 0) {
							LogWriter.log.warn("StorageArrayID is " + lStorageArrayID);
							continue;
						}

						// Slot 2 is cleared so the version object is not carried into the marker
						// posts; slot 1 now holds the array ID instead of the image, while slot 3
						// still holds true.
						oaObj[1] = null;
						oaObj[2] = null;
						oaObj[1] = lStorageArrayID;
						postObjects(oaObj, "114", "IBM");

						// oaObj1[1] keeps this image's array ID for all data posts until the next
						// image replaces it.
						oaObj1[1] = new Long(lStorageArrayID);
						
						String storageImageId  = ibmStorageImage.getEssId();
						try {
							
							// Device adaptor pairs are optional: a failure here is only logged,
							// and collection continues with the I/O ports.
							ArrayList daPairList = storageDriverHandle.getDeviceAdaptorsList(storageImageId);
							
							oaObj1[2] = daPairList;
							postObjects(oaObj1, "419", "IBM");
							// Nulling the data slot after every post keeps a list from lingering
							// into the next post made with oaObj1.
							oaObj1[2] = null;
						} catch (Exception e) {
							LogWriter.log.warn("Not able to get daPairList for : "
									+ lStorageArrayID + " storageImageId: " + storageImageId);
						}

						ArrayList ibmIOPortList;
						// Unlike device adaptors, an I/O port failure is not caught locally. Like
						// the disk, array, rank, volume group and address group fetches, it
						// abandons the rest of this image through the catch at the end of the loop
						// body.
						ArrayList ioPortList = storageDriverHandle.getIOPortList(storageImageId);
						oaObj1[2] = ioPortList;
						postObjects(oaObj1, "406", "IBM");
						oaObj1[2] = null;
						
						// Port IDs gathered here become the port list of any host connect whose
						// ioport field contains all.
						ibmIOPortList = new ArrayList();
						if (ioPortList != null) {
							IBMEnterpriseIOPortHandler ibmIOPort = null;
							String portId = null;
							for (int j = 0; j < ioPortList.size(); j++) {

								ibmIOPort = (IBMEnterpriseIOPortHandler) ioPortList.get(j);
								
								portId = ibmIOPort.getPortId();
								ibmIOPortList.add(portId);
							}
						}					
						
						IBMEnterpriseDDMFRUHandler ibmDisk = null;

						ArrayList physicalDiskList = storageDriverHandle.getDiskDriveModulesList(storageImageId);						
						ArrayList arrayList = storageDriverHandle.getArraysList(storageImageId);						
						ArrayList arraySiteList = storageDriverHandle.getArraySiteList(storageImageId);						
						
						// Capacities roll up in an order that matters. Disk capacities are summed
						// per array site, those totals are set on the sites, and only then are
						// site totals summed per array, because getArrayCapacityMap reads the
						// totals that setCapacities just wrote.
						HashMap objArraysiteToCapacityMap = IBMEnterpriseRangeArrayChildThread.getArraySiteCapacityMap(physicalDiskList);
						// setCapacities throws NullPointerException for an array site with no
						// entry in the map, such as a site with no matching disk, and that
						// abandons the image.
						ArrayList refinedIBMArraySiteList = IBMEnterpriseRangeArrayChildThread.setCapacities(arraySiteList, objArraysiteToCapacityMap);	
						HashMap objArrayToCapacityMap = IBMEnterpriseRangeArrayChildThread.getArrayCapacityMap(refinedIBMArraySiteList);
						ArrayList refinedIBMArrayList = IBMEnterpriseRangeArrayChildThread.setCapacities(arrayList, objArrayToCapacityMap);						
						
						// Each data post is bracketed by a pair of marker posts made with oaObj,
						// here 420 before the arrays and 421 after; the same pattern repeats for
						// the other lists.
						postObjects(oaObj, "420", "IBM");
						oaObj1[2] = refinedIBMArrayList;
						postObjects(oaObj1, "403", "IBM");
						oaObj1[2] = null;
						postObjects(oaObj, "421", "IBM");
						
						postObjects(oaObj, "428", "IBM");
						oaObj1[2] = refinedIBMArraySiteList;
						postObjects(oaObj1, "402", "IBM");
						oaObj1[2] = null;
						
						postObjects(oaObj, "429", "IBM");
						
						postObjects(oaObj, "422", "IBM");
						oaObj1[2] = physicalDiskList;
						postObjects(oaObj1, "415", "IBM");
						oaObj1[2] = null;

						postObjects(oaObj, "423", "IBM");

						// Raw totals come from every disk. A 1.0 GB disk adds 976562 KB. It counts
						// as free only when its usage is unassigned or unconfigured and its array
						// site is null or contains '-'; otherwise it counts as allocated.
						if (physicalDiskList != null) {
							for (int k = 0; k < physicalDiskList.size(); k++) {
								ibmDisk = (IBMEnterpriseDDMFRUHandler) physicalDiskList.get(k);
								lTotalRawCapacity += IBMEnterpriseRangeArrayChildThread.getCapacityInKB(ibmDisk.getDiskCap());
								
								String dkUsage = ibmDisk.getDiskUsage();
								if ((dkUsage.equals("unassigned") || dkUsage.equals("unconfigured")) && (ibmDisk.getArraysiteId() == null || ibmDisk.getArraysiteId().contains("-"))) {
									lTotalRawFree += IBMEnterpriseRangeArrayChildThread.getCapacityInKB(ibmDisk.getDiskCap());
								} else {
									lTotalRawAllocated += IBMEnterpriseRangeArrayChildThread.getCapacityInKB(ibmDisk.getDiskCap());
								}
							}
						}
						
						IBMEnterpriseVolumeGroupHandler ibmVolGrp;
						

						IBMEnterpriseFBVolumeHandler ibmFBVolume = null;
						ArrayList fbBlockList = null;
						// FB and CKD volume lists are optional: a fetch failure leaves the list
						// null, which skips its capacity map, its posts and its counts below.
						try {
							fbBlockList = storageDriverHandle.getFBlockList(storageImageId);
						} catch (Exception e) {
							LogWriter.log.error("Caught an exception while fetching the FBBlock list for " + storageImageId);
						}
						
						ArrayList ckdBlockList = null;
						try {
							ckdBlockList = storageDriverHandle.getCKDBlockList(storageImageId);
						} catch (Exception e) {
							LogWriter.log.error("Caught an exception while fetching the CKDBlock list for " + storageImageId);
						}
						
						ArrayList extpoolList;

						try {
							extpoolList = storageDriverHandle.getExtpoolList(storageImageId);	
							ArrayList refinedExtPoolList = extpoolList;
							HashMap extpoolCapacityMap  = null;
							// FB volume totals are applied first, then the combined FB and CKD
							// volume totals. Each setCapacities pass builds a new list from the
							// previous result.
							if(fbBlockList !=null)
							{	
								extpoolCapacityMap  = getExtPoolCapacityFBMap(fbBlockList);
							}
							// If both volume lists are null, no map exists, and the pool list is
							// posted as fetched, without setUsedCap being called.
							if(extpoolCapacityMap !=null)
							{	
								refinedExtPoolList = setCapacities(refinedExtPoolList, extpoolCapacityMap);
							}
							if(ckdBlockList !=null)
							{
								// Worked case: pool P0 has 100 KB of FB and 50 KB of CKD volumes
								// and P1 has only 20 KB of FB, so the merged map holds P0=150 and
								// P1=20. A pool found only among CKD volumes keeps its CKD total.
								HashMap fbCapacityMap = extpoolCapacityMap;
								extpoolCapacityMap  = getExtPoolCapacityCKDMap(ckdBlockList);
								if(fbCapacityMap != null)
								{
									for(Object key : fbCapacityMap.keySet())
									{
										long cap = (Long) fbCapacityMap.get(key);
										if(extpoolCapacityMap.containsKey(key))
										{
											cap += (Long) extpoolCapacityMap.get(key);
										}
										extpoolCapacityMap.put(key, new Long(cap));
									}
								}
							}
							if(extpoolCapacityMap !=null)
							{
								refinedExtPoolList = setCapacities(refinedExtPoolList, extpoolCapacityMap);
							}
							
							postObjects(oaObj, "432", "IBM");
							oaObj1[2] = refinedExtPoolList;
							postObjects(oaObj1, "404", "IBM");
							oaObj1[2] = null;
							postObjects(oaObj, "433", "IBM");
						} catch (Exception e) {
							// Any exception from the extent pool fetch, the capacity maps or their
							// posts is only logged, and the image continues with ranks.
							LogWriter.log.error("Caught exception while getting extent pool." + storageImageId);
						}

						postObjects(oaObj, "430", "IBM");
						ArrayList rankList = storageDriverHandle.getRankList(storageImageId);
						oaObj1[2] = rankList;
						postObjects(oaObj1, "405", "IBM");
						oaObj1[2] = null;
						postObjects(oaObj, "431", "IBM");

						if (fbBlockList != null) {
							postObjects(oaObj, "424", "IBM");
							oaObj1[2] = fbBlockList;
							postObjects(oaObj1, "408", "IBM");
							oaObj1[2] = null;
							postObjects(oaObj, "425", "IBM");
						}
						if (ckdBlockList != null) {
							postObjects(oaObj, "426", "IBM");
							oaObj1[2] = ckdBlockList;
							postObjects(oaObj1, "409", "IBM");
							oaObj1[2] = null;
							postObjects(oaObj, "427", "IBM");
						}

						// Configured capacity counts FB volumes only; CKD volumes feed extent pool
						// usage but not these totals. A volume is free and unallocated when its
						// volume group field is null or exactly '-'. For example, 2097152 blocks
						// add 1048576 KB.
						if (fbBlockList != null) {
							for (int k = 0; k < fbBlockList.size(); k++) {
								ibmFBVolume = (IBMEnterpriseFBVolumeHandler) fbBlockList.get(k);
								lConfiguredCapacity += IBMEnterpriseRangeArrayChildThread.convertBlocksToKB(ibmFBVolume.getCapBlocks());
								String volgrpId =ibmFBVolume.getVolgrpIds();
								if (volgrpId == null || (volgrpId.length() == 1 && volgrpId.contains("-"))) {
									lConfiguredFreeCapacity += IBMEnterpriseRangeArrayChildThread.convertBlocksToKB(ibmFBVolume.getCapBlocks());
									unallocLuns = unallocLuns + 1;
								} else {
									lConfiguredAllocatedCapacity += IBMEnterpriseRangeArrayChildThread.convertBlocksToKB(ibmFBVolume.getCapBlocks());
									allocatedLuns = allocatedLuns + 1;
								}
							}
						}

						postObjects(oaObj, "434", "IBM");
						ArrayList volGrpList = storageDriverHandle.getVolumeGrpList(storageImageId);
						ArrayList ibmVolGrpList = new ArrayList();
						if (volGrpList != null) {
							
							for (int j = 0; j < volGrpList.size(); j++) {											
								ibmVolGrp = (IBMEnterpriseVolumeGroupHandler) volGrpList.get(j);

								try
								{
									// A lun map failure only leaves that group without a lun map;
									// the group is still added and posted.
									ArrayList lunMapList = storageDriverHandle.getLunMapList(storageImageId, ibmVolGrp.getVolgrpId());
									ibmVolGrp.setLunMapList(lunMapList);
								}catch(Exception e)
								{
									LogWriter.log.warn("Not able to get the lunmap for : " + ibmVolGrp.getVolgrpId());
								}
								ibmVolGrpList.add(ibmVolGrp);
							}
						}
								
						oaObj1[2] = ibmVolGrpList;
						postObjects(oaObj1, "407", "IBM");
						oaObj1[2] = null;
										
						postObjects(oaObj, "435", "IBM");

						ArrayList addrGrpList = storageDriverHandle.getAddrGrpList(storageImageId);
						
						oaObj1[2] = addrGrpList;
						postObjects(oaObj1, "410", "IBM");
						oaObj1[2] = null;

						try {
							// Logical subsystem and host connect failures are logged as warnings
							// and skip only their own post.
							ArrayList lssList = storageDriverHandle.getLogicalSubsytemList(storageImageId);

							oaObj1[2] = lssList;
							postObjects(oaObj1, "411", "IBM");
							oaObj1[2] = null;

						} catch (Exception e) {
							LogWriter.log.warn("Unable to collect data for LogicalSubsytemList for storage array Id: "
									+ storageImageId + ", error is : " + e);
						}
						
						try {
							ArrayList hostConnectList = storageDriverHandle.getHostConnectList(storageImageId);
							
							List<IBMEnterpriseHostConnectHandler> ibmHostConnectList;
							IBMEnterpriseHostConnectHandler ibmHostConnect = null;
							
							String ioPort;
							ibmHostConnectList = new ArrayList<IBMEnterpriseHostConnectHandler>();
							ArrayList ioportList;	
							
							if(hostConnectList!=null)
							{	
								for (int j = 0; j < hostConnectList.size(); j++) {
									
									ibmHostConnect = (IBMEnterpriseHostConnectHandler) hostConnectList.get(j);														
									
									// A null ioport throws NullPointerException, which the
									// surrounding catch turns into a warning, and the host connect
									// post for this image is skipped.
									ioPort = ibmHostConnect.getIoport();
									// The order of checks matters. A value containing all gets
									// this image's full port ID list even if it also has commas.
									// Otherwise a comma list is split by getList, and anything
									// else, including a dash range, becomes a one-element list.
									if(ioPort.contains("all")){
										//Here we put ioportList of this array
										ibmHostConnect.setIoportList(ibmIOPortList);
										ibmHostConnectList.add(ibmHostConnect);
										continue;
									}
									else if(ioPort.contains(",")) {
										
										ioportList = getList(ioPort);
										//Here we put ioportList with Iport Id
										ibmHostConnect.setIoportList(ioportList);
										ibmHostConnectList.add(ibmHostConnect);
										continue;
									}
									else{
										//Here we put ioportList with Iport Id again
										ioportList = new ArrayList();
										ioportList.add(ioPort);
										ibmHostConnect.setIoportList(ioportList);
										ibmHostConnectList.add(ibmHostConnect);
									}																								
								}
							}
							oaObj1[2] = ibmHostConnectList;
							postObjects(oaObj1, "412", "IBM");
							oaObj1[2] = null;							
						} catch (Exception e) {
							LogWriter.log.warn("Unable to collect data for host info for storage array Id: "
									+ storageImageId + ", error is : " + e);
						}
						// The totals are set on the image only now, after every list has been
						// posted, so the second 401 post carries them; the first post went out
						// before they were computed.
						ibmStorageImage.setTotalCapacityInKB(lTotalRawCapacity);
						ibmStorageImage.setTotalAllocatedCapacityInKB(lTotalRawAllocated);
						ibmStorageImage.setTotalFreeSpaceInKB(lTotalRawFree);

						ibmStorageImage.setCapacityInKB(lConfiguredCapacity);
						ibmStorageImage.setAllocatedCapacityInKB(lConfiguredAllocatedCapacity);
						ibmStorageImage.setFreeCapacityInKB(lConfiguredFreeCapacity);

						// The LUN count equals the FB volume count and is set only when that list
						// was fetched. The allocated and unallocated counts are set either way and
						// stay 0 without FB volumes.
						if(fbBlockList!= null){	
							lunCount = fbBlockList.size();
							ibmStorageImage.setNumberOfLUs(lunCount);
						}

						ibmStorageImage.setNumberOfAllocatedLUs(allocatedLuns);
						ibmStorageImage.setNumberOfUnallocatedLUs(unallocLuns);
						ibmStorageImage.setProductName("IBM");

						// firstTime is false for this second 401 post; its returned ID replaces
						// lStorageArrayID for the closing 115 post.
						firstTime = false;
						
						oaObj[1] = ibmStorageImage;
						oaObj[2] = objVersion;
						oaObj[3] = firstTime;
						lStorageArrayID = postObjects(oaObj, "401", "IBM");

						oaObj[1] = null;
						oaObj[2] = null;
						oaObj[1] = lStorageArrayID;

						postObjects(oaObj, "115", "IBM");
					} catch (DbError dbError) {
						// A database error anywhere in this image's block logs a per-array message
						// and moves to the next image, so this image's closing 115 post is not
						// made.
						logDbErrorForArray(storageDriverHandle.getInstanceName(), ibmStorageImage.getObjectID(), new Exception(dbError));
						LogWriter.log.error("There was a Db Error while capturing data for array: " + ibmStorageImage.getObjectID()
								+ ". Data collection will move on the capture data for other arrays (if any).");
						continue;
					} catch (Exception aoExec) {
						// Any other exception takes the same route: a per-array message is logged
						// and the loop moves on to the next image.
						logErrorForArray(storageDriverHandle.getInstanceName(), ibmStorageImage.getObjectID(), aoExec);
						LogWriter.log.error("There was an issue while capturing data for array: " + ibmStorageImage.getObjectID()
								+ ". Data collection will move on the capture data for other arrays (if any).");
						continue;
					} finally{
						String mdcHostname = MDC.get("mdc_hostnamekey");
					}

			} else {
					// Entries that are not handlers are cast to String. An entry of any other type
					// throws ClassCastException here, outside the per-image try, and ends the
					// whole run in process.
					String problemArray = (String) storageImageIds.get(aiStgNo);
					LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray);
					logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray, "Please verify that " + problemArray
							+ " is the correct IP Address/name of the Storage Array. Please verify that the data collector server " + localhost.getHostName()
							+ " can communicate with " + problemArray, null);
			}		
		}				
						
		// The closing post runs even when every image was skipped or failed.
		oaObj[1] = masterServerId;
		postObjects(oaObj, "113", "IBM");
		LogWriter.log.debug("Time Taken to capture all Data: " + timer2.stop());
	}

	/**
	 * Converts a raw capacity given in GB to KB.
	 */
	
	public static long getCapacityInKB(float capacity) {
		long capacityInKb = 0;
		// Treats capacity as decimal gigabytes (10^9 bytes) and returns kibibytes, truncated. For
		// example, 1.0 gives 1.0E9 / 1024 = 976562.5, returned as 976562. The arithmetic is done
		// in float, so large values are rounded before the cast.
		capacityInKb = (long) ((capacity * 1.0E9F)/1024);  
		
		return capacityInKb;
	}
	
	/**
	 * Converts a number of 512-byte blocks to KB.
	 */
	public static long convertBlocksToKB(float blocks) {
		long capacityInKb = 0;
		// For example, 2097152 blocks give 2097152 * 512 / 1024 = 1048576 KB; odd block counts
		// lose the half kilobyte to truncation, so 3 blocks give 1.
		capacityInKb = (long) (blocks*512/1024); 
		
		return capacityInKb;
	}
	
	/**
	 * Converts a number of cylinders to KB: multiplies by 1024 and 1024
	 * and divides by 1263.28.
	 */
	public static long convertCylinderToKB(float cyl) {
		long capacityInKb = 0;
		// The float product is promoted to double by the division. For example, 1000 cylinders
		// give 1048576000 / 1263.28 ≈ 830042.4, returned as 830042.
		capacityInKb = (long) ((cyl* 1024 * 1024 /1263.28 )); 
		
		return capacityInKb;
	}
	
	
	/**
	 * Makes a list from a comma separated string; used for the io port
	 * lists of host connects.
	 */
	
	public static ArrayList getList(String strList)
	{
		// For example, "I0001,I0002" gives [I0001, I0002], and empty pieces such as the middle of
		// "a,,b" are skipped by StringTokenizer. A null string, or one with a '-' but no comma,
		// gives an empty list, and any other string becomes a one-element list.
		ArrayList grpList = new ArrayList();
		if(strList != null){			
			strList.trim();
			StringTokenizer objTokens;
			String strToken;
			if(strList.contains(",")){
				objTokens = new StringTokenizer(strList, ",");
				
				while (objTokens.hasMoreTokens()) {
					strToken = objTokens.nextToken();
					grpList.add(strToken);
				}
				
				return grpList;
			} else if (strList.contains("-")){
				
			} else {
				grpList.add(strList);
			}
		}
		
		return grpList;
	}
	
	/**
	 * Sums the disk capacities per array site.
	 */
	
	public static HashMap getArraySiteCapacityMap(ArrayList physcialDiskList) {

		IBMEnterpriseDDMFRUHandler objIBMPhysicalDisk;
		HashMap objArraySiteCapacityMap;

		objArraySiteCapacityMap = new HashMap();
		// A null list yields an empty map rather than null, so the result can go straight to
		// setCapacities; the array and extent pool maps handle null the same way.
		if (physcialDiskList != null) {
			for (int i = 0; i < physcialDiskList.size(); i++) {
				objIBMPhysicalDisk = (IBMEnterpriseDDMFRUHandler) physcialDiskList
						.get(i);
				String arraySite = objIBMPhysicalDisk.getArraysiteId();
				// Disks whose array site ID is null or exactly '-' are left out, while an ID that
				// merely contains '-' among other characters is still summed. For example, two 1.0
				// GB disks on one site give 1953124 KB, since each is converted to 976562 before
				// summing.
				if ((arraySite == null) || (arraySite.length() == 1 && arraySite.contains("-"))) {
					continue;
				}
				long Capacity = getCapacityInKB(objIBMPhysicalDisk.getDiskCap());
				if (objArraySiteCapacityMap.containsKey(arraySite)) {
					long capacityArraySite = (Long) objArraySiteCapacityMap
							.get(arraySite);
					long totalCap = capacityArraySite + Capacity;

					objArraySiteCapacityMap.put(arraySite, new Long(totalCap));
				} else {
					objArraySiteCapacityMap.put(arraySite, new Long(Capacity));
				}
			}
			return objArraySiteCapacityMap;
		} else {
			return objArraySiteCapacityMap;
		}

	}

	/**
	 * Sums the array site capacities per array.
	 */
	
	public static HashMap getArrayCapacityMap(ArrayList arraySiteList) {

		IBMEnterpriseArraySiteHandler objIBMArraySite;
		HashMap objArrayCapacityMap;	
		
		objArrayCapacityMap = new HashMap();
		if (arraySiteList != null) {
			for (int i = 0; i < arraySiteList.size(); i++) {
				objIBMArraySite = (IBMEnterpriseArraySiteHandler) arraySiteList.get(i);
				// Reads getTotalCap, so it sees per-site totals only after setCapacities has
				// stored them on the sites; sites whose array ID is null or exactly '-' are
				// skipped.
				String arrayID = objIBMArraySite.getArrayId();
				if ((arrayID == null) || (arrayID.length() == 1 && arrayID.contains("-"))) {
					continue;
				}
				long Capacity = objIBMArraySite.getTotalCap();
				if (objArrayCapacityMap.containsKey(arrayID)) {
					long capacityArray = (Long) objArrayCapacityMap
							.get(arrayID);
					long totalCap = capacityArray + Capacity;

					objArrayCapacityMap.put(arrayID, new Long(totalCap));
				} else {
					objArrayCapacityMap.put(arrayID, new Long(Capacity));
				}
			}
			return objArrayCapacityMap;
		} else {
			return objArrayCapacityMap;
		}
	}
	
	/**
	 * Sums the CKD volume capacities per extent pool.
	 */

	public static HashMap getExtPoolCapacityCKDMap(ArrayList ckdVolList) {

		IBMEnterpriseCKDVolumeHandler objCKDVol;
		HashMap objExtPoolCapacityCKDMap;

		objExtPoolCapacityCKDMap = new HashMap();
		if (ckdVolList != null) {
			for (int i = 0; i < ckdVolList.size(); i++) {
				objCKDVol = (IBMEnterpriseCKDVolumeHandler) ckdVolList.get(i);
				String extPoolID = objCKDVol.getExtpoolId();				
				// Unlike the array site and array maps, this skips any ID containing '-' anywhere,
				// not only a lone '-'.
				if ((extPoolID == null) || extPoolID.contains("-")) {
					continue;
				}
				long Capacity = IBMEnterpriseRangeArrayChildThread.convertCylinderToKB(objCKDVol.getCap());
				if (objExtPoolCapacityCKDMap.containsKey(extPoolID)) {
					long capacityFb = (Long) objExtPoolCapacityCKDMap.get(extPoolID);
					long totalCap = capacityFb + Capacity;
					objExtPoolCapacityCKDMap.put(extPoolID, new Long(totalCap));
				} else {
					objExtPoolCapacityCKDMap.put(extPoolID, new Long(Capacity));
				}
			}
			return objExtPoolCapacityCKDMap;
		} else {
			return objExtPoolCapacityCKDMap;
		}
	}
	
	/**
	 * Sums the FB volume capacities per extent pool.
	 */
	public static HashMap getExtPoolCapacityFBMap(ArrayList fbVolList) {

		IBMEnterpriseFBVolumeHandler objFbVol;
		HashMap objExtPoolCapacityFBMap;

		objExtPoolCapacityFBMap = new HashMap();
		if (fbVolList != null) {
			
			for (int i = 0; i < fbVolList.size(); i++) {

				objFbVol = (IBMEnterpriseFBVolumeHandler) fbVolList.get(i);
				String extPoolID = objFbVol.getExtpoolId();
				String strVolumeId = objFbVol.getVolumeId();
				if ((extPoolID == null) || extPoolID.contains("-")) {
					continue;
				}
				// FB capacity is counted in 512-byte blocks, so it goes through convertBlocksToKB
				// rather than the cylinder conversion used for CKD volumes.
				long Capacity = IBMEnterpriseRangeArrayChildThread.convertBlocksToKB(objFbVol.getCapBlocks());
				if (objExtPoolCapacityFBMap.containsKey(extPoolID)) {
					long capacityFb = (Long) objExtPoolCapacityFBMap.get(extPoolID);
					long totalCap = capacityFb + Capacity;
					objExtPoolCapacityFBMap.put(extPoolID, new Long(totalCap));
				} else {
					objExtPoolCapacityFBMap.put(extPoolID, new Long(Capacity));
				}
			}
			return objExtPoolCapacityFBMap;
		} else {
			return objExtPoolCapacityFBMap;
		}
	}

	/**
	 * Sets the capacities from the map on array sites, arrays and
	 * extent pools.
	 */
	public static ArrayList setCapacities(ArrayList objList,
			HashMap objHashMap) {

		Object object;
		IBMEnterpriseArraySiteHandler objIBMArraySite;
		IBMEnterpriseArrayHandler objIBMArray;
		String arraysiteId;
		IBMEnterpriseExtentPoolHandler objIBMExtPool;
		long arraySiteCap;
		long arrayCap;
		ArrayList objRefinedList;

		// Builds a new list holding the same handler objects, each updated in place. Nulls and
		// objects of other types are dropped, and a null list or map gives an empty list.
		objRefinedList = new ArrayList();
		if ((objList != null) && (objHashMap != null)) {
			for (int i = 0; i < objList.size(); i++) {
				object = objList.get(i);
				if (object != null
						&& object instanceof IBMEnterpriseArraySiteHandler) {
					objIBMArraySite = (IBMEnterpriseArraySiteHandler) object;
					arraysiteId = objIBMArraySite.getArraySiteId();
					// Array sites and arrays need an entry in the map: for a missing ID, get
					// returns null and unboxing it to long throws NullPointerException.
					arraySiteCap = (Long) objHashMap.get(arraysiteId);
					objIBMArraySite.setTotalCap(arraySiteCap);
					objRefinedList.add(objIBMArraySite);
				}

				if (object != null
						&& object instanceof IBMEnterpriseArrayHandler) {
					objIBMArray = (IBMEnterpriseArrayHandler) object;
					String arrayId = objIBMArray.getArrayId();
					arrayCap = (Long) objHashMap.get(arrayId);
					objIBMArray.setTotalCap(arrayCap);
					objRefinedList.add(objIBMArray);
				}

				if (object != null
						&& object instanceof IBMEnterpriseExtentPoolHandler) {
					objIBMExtPool = (IBMEnterpriseExtentPoolHandler) object;
					String extPoolId = objIBMExtPool.getExtpoolId();
					long extPoolUsedCap = 0;
					// Extent pools missing from the map get a used capacity of 0 instead, so a
					// pool with no counted volumes reads as empty.
					if (objHashMap.containsKey(extPoolId)) {
						extPoolUsedCap = (Long) objHashMap.get(extPoolId);
						objIBMExtPool.setUsedCap(extPoolUsedCap);
					} else {
						objIBMExtPool.setUsedCap(0L);
					}
					objRefinedList.add(objIBMExtPool);
				}
			}
			return objRefinedList;
		} else {
			return objRefinedList;
		}
	}

	@Override
	protected long processReturnString(String sReturnString) throws DbError {
		LogWriter.log.info("Got output from Servlet --> " + sReturnString);
		// sReturnString must be non-null. It is trimmed and kept in returnString, which the
		// database error messages quote.
		sReturnString = sReturnString.trim();
		returnString = sReturnString; // Set this string to be logged later.

		// For example, "SUCCESS_PERSISTING_STORAGEARRAY|1234" yields 1234. Without a '|', indexOf
		// returns -1, substring(0) keeps the whole text, parsing fails and -1 is returned.
		if (sReturnString.indexOf("SUCCESS_PERSISTING_STORAGEARRAY") != -1) {
			status = "4000";
			int index = sReturnString.indexOf("|");
			long lStorageArrayID = -1;
			try {
				lStorageArrayID = Long.parseLong(sReturnString.substring(
						index + 1).trim());
			} catch (NumberFormatException e) {
				lStorageArrayID = -1;
			}
			return lStorageArrayID;
		}

		// The checks run in this order and the first constant found in the reply decides the
		// status, so a reply containing two constants gets the earlier one's code.
		if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_ARRAY_SITE) != -1) {
			status = "4001";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_ARRAY) != -1) {
			status = "4002";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_RANK) != -1) {
			status = "4003";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_EXTPOOL) != -1) {
			status = "4004";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FB_VOLUME) != -1) {
			status = "4005";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_CKD_VOLUME) != -1) {
			status = "4006";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_VOLUME_GRP) != -1) {
			status = "4007";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_LSS) != -1) {
			status = "4008";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_ADDR_GRP) != -1) {
			status = "4009";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_PHYSICAL_DISK) != -1) {
			status = "4010";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_HOST_INFO) != -1) {
			status = "4011";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_DA_PAIRS) != -1) {
			status = "4012";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_IO_PORT) != -1) {
			status = "4013";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FRAME_ENCLOSURES) != -1) {
			status = "4014";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_STORAGE_ENCLOSURES) != -1) {
			status = "4015";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY) != -1) {
			status = "4016";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY) != -1) {
			status = "4017";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_PHYSICAL_DISK) != -1) {
			status = "4018";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_PHYSICAL_DISK) != -1) {
			status = "4019";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_FB_VOLUME) != -1) {
			status = "4020";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_FB_VOLUME) != -1) {
			status = "4021";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_CKD_VOLUME) != -1) {
			status = "4022";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_CKD_VOLUME) != -1) {
			status = "4023";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_ARRAY_SITE) != -1) {
			status = "4024";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_ARRAY_SITE) != -1) {
			status = "4025";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_RANK) != -1) {
			status = "4026";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_RANK) != -1) {
			status = "4027";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_EXTPOOL) != -1) {
			status = "4028";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_EXTPOOL) != -1) {
			status = "4029";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_START_TRANS_VOLUMEGRP) != -1) {
			status = "4030";
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_IBM_ENT_FINSIH_TRANS_VOLUMEGRP) != -1) {
			status = "4031";
		} else if (sReturnString.indexOf("SQLException") != -1) {
			status = "999";
			throw new DbError(status);
		}

		return -1;
	}
	

	@Override
	public String getStatus()
	{
		return status;
	}
	
	@Override
	public synchronized Object getCache() {
		// No cache is kept: getCache returns null, and the cache setters and clear methods do
		// nothing.
		return null;
	}

	@Override
	public synchronized void setCache(Object serializedCache) {

	}

	@Override
	public void setCacheTimeout(long timeoutInSecs) {

	}

	@Override
	public synchronized void clearCache(String serverName) {

	}
	
	@Override
	public synchronized void clearCache() {
	}
	
	@Override
    protected String getCacheFilename(){return null;}	

	public static void main(String[] args) {
		// Reads the validate flag from the arguments first; the per-array and generic log helpers
		// check it to decide whether to print to the console.
		ValidateUtil.initValidateFlag(args);
		
		try {
			localhost = StandAloneAppStartUtil.getLocalHost();


			// In individual mode, args[0] goes to init and serves as the parent ID, and args[1] is
			// the collector ID. Otherwise one instance is built per configured metadata collector,
			// using its subsystem ID as ID and its header ID as parent.
			boolean isIndividualCollector = StandAloneAppStartUtil.processIndividualChildCollector(args);
			if (isIndividualCollector) {
				IBMEnterpriseRangeArrayChildThread.init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new IBMEnterpriseRangeArrayChildThread(appHome, args[1],args[0], false);
			} else {
				IBMEnterpriseRangeArrayChildThread.init(null);
				LogWriter.log.info("The localhost is --> " + localhost);						
				List collectors = null;

				if (CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = collectors.size();
					for (int aiNo = 0; aiNo < aiSize; aiNo++) {
						// mainProps is an inherited static field, overwritten before each
						// construction, so it holds the collector that is currently being built.
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);
						new IBMEnterpriseRangeArrayChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "", mainProps.getCollectorHeader().getID(), false);
					}					
				}
			}			
		} catch (Throwable aoExec) {
			aoExec.printStackTrace();
		}
		// Reached after success or after any caught Throwable, so the process uninitialises and
		// exits with status 0 either way.
		IBMEnterpriseRangeArrayChildThread.uninit();
		System.exit(0);
	}
	
}
