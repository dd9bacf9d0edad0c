/*
 * Collects inventory for one VNX storage array through a driver handle and posts it to a receiver
 * servlet in a fixed sequence of batches, turning failures into message logs for the caller.
 * execute sets the logging context, initializes the driver, runs processArray, and unloads the
 * driver on every exit. processArray first posts the system record and takes the storage array ID
 * from the servlet reply, and every later batch carries that ID, with most also carrying lists
 * keyed by class name. postObjects opens one poster per batch, and processReturnString parses each
 * reply into status and returnString, raising DbError on SQL error replies. One map,
 * objVNXObjects, is reused for all batches and cleared after each post.
 */
package com.renvizo.core.emcStorage.vnx;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCelerraSystem;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCheckpoint;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCifsConfig;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCifsServer;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCifsShare;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXControlStation;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXDriver;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXFcDescriptor;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXFileSystem;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXFileSystemCapacityInfo;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXFileSystemCheckpointInfo;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXLogicalNetworkDevice;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMount;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMover;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverDnsDomain;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverHost;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverInterface;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverNisDomain;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverResourceUsage;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXMoverRoute;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXNfsExport;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXPhysicalDevice;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXStoragePool;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXSystemStoragePoolData;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXTreeSettings;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXUserQuota;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXVdm;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXVolume;
import com.renvizo.storageProd.emc.vnx.EMC6VNXAuthenticationException;
import com.renvizo.storageProd.emc.vnx.EMC6VNXCelerraSystem;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.MDC;

/**
 * This Thread is assigned the job of capturing the data for each individual array.
 */
public class EmcVnxStorageArrayWorkerThread extends ThreadPoolRunnable {
	/**
	 * Passed as the post ID to getDataPoster on every post.
	 */
	public static final String mailSource = "EMCVNX";
	private ThreadPoolThreadMonitor threadMonitor = null;
	private boolean stop = false;
	/**
	 * Used as the MDC value, as the driver's instance name and as the host in error messages.
	 */
	private String arrayName = null;
	/**
	 * Written as the first value of every post body and stored in every MsgLog built here.
	 */
	private long masterServerId;
	/**
	 * Initialized in execute, unloaded in its finally block, and queried by processArray for every
	 * data category.
	 */
	private EMCVNXDriver emcVnxDriverHandle = null;
	/**
	 * Caller-supplied list that receives one MsgLog per failure caught in execute; the caller
	 * reads it after the thread runs.
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList threadMessages = null;
	/**
	 * Used only for its host name in the connection-error text.
	 */
	private InetAddress localhost = null;
	/**
	 * Last trimmed servlet reply, stored before any parsing so logDbErrorForArray can quote the
	 * reply that raised the DbError.
	 */
	protected String returnString = null;
	/**
	 * Set from successful replies, and set to "999" just before a DbError is thrown.
	 */
	private String status = null;
	/**
	 * Converted to a string and passed as the ID argument of every data poster.
	 */
	private long domainId;
	/**
	 * Set only in execute's catch blocks; early returns in processArray leave it false.
	 */
	private boolean overallStatusFailed = false;

	/**
	 * Called by Main Thread. Expected to set up the instance variables of the thread.
	 */
	@SuppressWarnings("rawtypes")
	public EmcVnxStorageArrayWorkerThread(String arrayName, long masterServerId, EMCVNXDriver emcVnxDriverHandle,
			ArrayList threadMessages, InetAddress localhost, long aDomainId) {
		// References are stored as given; no driver call or connection happens until execute.
		this.arrayName = arrayName;
		this.masterServerId = masterServerId;
		this.emcVnxDriverHandle = emcVnxDriverHandle;
		this.threadMessages = threadMessages;
		this.localhost = localhost;
		this.domainId = aDomainId;
	}

	/**
	 * Called by the thread pool manager once the thread pool has decided it is time for this thread to run.
	 */
	@Override
	public void execute() {
		// MDC values are per thread, so the key tags every log line for this array and is removed
		// in finally so a pooled thread does not carry it into its next task.
		MDC.put("mdc_hostnamekey", arrayName);
		MemUsage.show("Starting to capture data for Array: " + arrayName);
		try {
			// Set before init so getName and processArray read the array name back from the
			// driver.
			emcVnxDriverHandle.setInstanceName(arrayName);
			// When ValidateUtil.validate is 1 or 2, progress also goes to the console;
			// logGenericError ends the line with FAILED on error.
			if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
				System.out.println();
				System.out.print("\tProcessing data for " + arrayName + ": ");
			}
			emcVnxDriverHandle.init();
			processArray();
		} catch (DbError dbError) {
			overallStatusFailed = true;
			LogWriter.log.error("Caught a database error ( " + dbError.getMessage() + ") while persisting for "
					+ arrayName + ". Will move on to capture data for the next array.", dbError);
			logDbErrorForArray(arrayName, new Exception(dbError));
			// Returning here still runs the finally block, so the driver is unloaded on failure
			// too.
			return;
		} catch (Exception aoE) {
			overallStatusFailed = true;
			LogWriter.log.error("Encountered an error ( " + aoE.getMessage() + ") while trying to save data for "
					+ arrayName + ". Will move on to capture data for the next array.", aoE);
			logErrorForArray(arrayName, aoE);
			return;
		} finally {
			MemUsage.show("Done capturing data for Array: " + arrayName);
			// An unload failure is logged, not thrown, so it cannot replace the outcome already
			// reached in try or catch.
			try {
				emcVnxDriverHandle.unload();
			} catch (Exception e) {
				LogWriter.log.error("Exception while closing connection to socket" + e.toString());
			}
			MDC.remove("mdc_hostnamekey");
		}
	}

	/**
	 * Log an error message for the given host and add it to the thread messages.
	 */
	@SuppressWarnings({ "unchecked", "static-access" })
	private void logGenericError(String summary, String resolution, String detail, String hostName, Exception aoExec) {
		// Each message carries the collector ID, the master server ID, this package name and the
		// driver's vendor ID.
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, "com.renvizo.core.emcStorage.vnx",
				emcVnxDriverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName("EMC VNX Array Child Thread"));
		msgLog.setHostName(hostName);
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setSummary(summary);
		msgLog.setResolution(resolution);
		msgLog.setDetail(detail);
		// An existing LogException is kept as is so its details are not wrapped a second time.
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		LogWriter.log.info("{}", msgLog);
		if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
			System.out.print("FAILED\n");
			msgLog.printToConsole();
		}
		// Appending to the caller's list is how failures reach the caller; this method does not
		// throw.
		threadMessages.add(msgLog);
	}

	/**
	 * Build up the error.
	 */
	private void logErrorForArray(String hostName, Exception aoExec) {
		// These defaults stay in place when the exception matches neither case below.
		String summary = "Unknown Error";
		String resolution = "Please contact support.";
		String detail = "The data collector encountered an unknow error while capturing data for " + hostName
				+ " please contact support for resolution.";
		// ConnectException is a subclass of IOException, so any IOException takes this branch; the
		// text names the Portal too because a failed post to the receiver can also raise
		// IOException.
		if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
			summary = "Connection error while trying to connect to " + hostName + ", or the Portal at "
					+ CollectorConf.props.getURL() + "/servlet/vnxreceiver";
			resolution = "Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with "
					+ hostName
					+ ". Please verify if the EMC VNX Storage System's address is correct. If problem persists even after verifying network connectivity between the data collector and EMC VNX Storage System, then verify if the data collector can communicate with the Portal at "
					+ CollectorConf.props.getURL() + "/servlet/vnxreceiver";
			detail = "Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with "
					+ hostName
					+ ". Please verify if the EMC VNX Storage System's address is correct. If problem persists even after verifying network connectivity between the data collector and EMC VNX Storage System, then verify if the data collector can communicate with the Portal at "
					+ CollectorConf.props.getURL() + "/servlet/vnxreceiver";
		} else if ((Object) aoExec instanceof EMC6VNXAuthenticationException) {
			summary = "Issue while login into " + hostName + " with username "
					+ ((EMC6VNXAuthenticationException) (Object) aoExec).getLoginDetails();
			resolution = "Please verify the userId/password that was configured for "
					+ hostName
					+ ". Please ensure the correct userId/password has been configured in the Collector Policy for "
					+ hostName;
			detail = "The Data Collector was unable authenticate itself with "
					+ hostName
					+ " due to incorrect userId/password. Please verify the userId/password and if required update the Collector Policy for "
					+ hostName;
		}
		logGenericError(summary, resolution, detail, hostName, aoExec);
	}

	/**
	 * Log a DB Error for a particular array.
	 * 
	 */
	private void logDbErrorForArray(String hostName, Exception aoExec) {
		// processReturnString stores the reply in returnString before throwing DbError, so the
		// detail quotes the reply that failed.
		String summary = "Caught a database error while saving data for " + hostName;
		String resolution = "There was a database error while saving data for " + hostName + " Resolution UNKNOWN";
		String detail = "The Data Collector encountered the following database error \"" + this.returnString
				+ "\" while saving data for " + hostName;
		logGenericError(summary, resolution, detail, hostName, aoExec);
	}

	/**
	 * Called by the thread pool manager to get the handle to the monitor for this thread.
	 */
	@Override
	public ThreadPoolThreadMonitor getMonitor() {
		return threadMonitor;
	}

	/**
	 * Called by the thread pool manager to stop this thread.
	 */
	public void stop() {
		stop = true;
	}

	/**
	 * Called by thread pool to log the data.
	 */
	@Override
	public String getName() {
		// Returns the instance name execute set, or null when there is no driver or its getter
		// throws.
		if (emcVnxDriverHandle != null) {
			try {
				return emcVnxDriverHandle.getInstanceName();
			} catch (Exception ao) {
				LogWriter.log.error("Driver InstanceName is invalid!", ao);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns status of the thread.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * True only after execute caught an exception; a null system or an invalid array ID leaves it
	 * false.
	 */
	public boolean isOverallStatusFailed() {
		return overallStatusFailed;
	}

	/**
	 * Main method.
	 */
	@SuppressWarnings("unchecked")
	private void processArray() throws Exception, DbError {
		// Elapsed time is logged only on the path where a valid array ID came back.
		Stopwatch timer2 = new Stopwatch();
		// One map reused for every batch; each post is followed by clear() so keys from one batch
		// do not reach the next.
		HashMap objVNXObjects = new HashMap();
		ArrayList<EMCVNXControlStation> objControlStationList;
		ArrayList<EMCVNXMoverHost> objMoverHostList;
		ArrayList<EMCVNXMoverHost> objVdmList;
		ArrayList<EMCVNXSystemStoragePoolData> objStoragePoolList;
		ArrayList<EMCVNXVolume> objVolumeList;
		ArrayList<EMCVNXFileSystem> objFileSystemList;
		ArrayList<EMCVNXMover> objMoverParamsList;
		ArrayList<EMCVNXMoverRoute> objMoverRouteList;
		ArrayList<EMCVNXMoverDnsDomain> objMoverDnsDomainList;
		ArrayList<EMCVNXMoverNisDomain> objMoverNisDomainList;
		ArrayList<EMCVNXCifsConfig> objCifsConfigList;
		ArrayList<EMCVNXCifsServer> objCifsServerList;
		ArrayList<EMCVNXFileSystemCheckpointInfo> objFileSystemCheckPointList;
		ArrayList<EMCVNXMoverInterface> objMoverInterfaceList;
		ArrayList<EMCVNXLogicalNetworkDevice> objLogicalNetworkDeviceList;
		// Filled from every mover host and posted together in a single later batch.
		List objPhysicalDeviceList = new ArrayList();
		List objFcDescriptorList = new ArrayList();
		emcVnxDriverHandle.setDataElementIndex(-1);
		String strVnxIpAddress = emcVnxDriverHandle.getInstanceName();
		LogWriter.log.info("Array IP Address: " + emcVnxDriverHandle.getInstanceName());
		if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
			System.out.println();
			System.out.print("\tProcessing data for " + arrayName + ": ");
		}
		// A null system ends the run without any post and without marking failure.
		EMC6VNXCelerraSystem emcvnxSystem = emcVnxDriverHandle.getEMCVNXSystem();
		LogWriter.log.debug("emcVnxSystem: " + emcvnxSystem);
		if (emcvnxSystem == null) {
			LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array: "
					+ emcVnxDriverHandle.getInstanceName());
			return;
		}
		// The first post sends the master server ID and the system object; its reply is the only
		// one whose return value is used, e.g. "SUCCESS_PERSISTING_EMC_VNX_CELERRA_SYSTEM|42"
		// yields 42.
		objVNXObjects.put("EMC_VNX_DEV_MGR_ID", masterServerId);
		objVNXObjects.put(EMCVNXCelerraSystem.class.getName(), emcvnxSystem);
		long lVNXStorageArrayID = postObjects(objVNXObjects, "502");
		objVNXObjects.clear();
		// processReturnString gives -1 when the reply lacks the system marker or the text after
		// the bar is not a number, and 0 is treated the same: nothing else is posted and the
		// method returns normally.
		if ((lVNXStorageArrayID == -1L) || (lVNXStorageArrayID == 0L)) {
			LogWriter.log
					.warn("The database returned a -1 StorageArrayID for Storage Array " + ((EMCVNXCelerraSystem) emcvnxSystem).getWwCid() + "|"
							+ ((EMCVNXCelerraSystem) emcvnxSystem).getProductName()
							+ ". Will move on to capture data for the next array.");
			LogWriter.log.info("Time taken to capture data for " + ((EMCVNXCelerraSystem) emcvnxSystem).getWwCid() + "|"
					+ ((EMCVNXCelerraSystem) emcvnxSystem).getProductName());
			if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
				System.out.print("FAILED\n");
			}
			MDC.get("mdc_hostnamekey");
		} else {
			if (emcvnxSystem != null) {
				// This batch carries only the array ID, with no data list.
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				postObjects(objVNXObjects, "522");
				objVNXObjects.clear();
				// Each list is set to null after its post so it can be garbage collected while the
				// remaining categories are fetched.
				objControlStationList = emcVnxDriverHandle.getEMCVNXControlStation();
				LogWriter.log.debug("objControlStationList: " + objControlStationList);
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXControlStation.class.getName(), objControlStationList);
				postObjects(objVNXObjects, "503");
				objVNXObjects.clear();
				objControlStationList = null;

				// These lists are fetched together because the CIFS lists are sent twice, in the
				// mover batch and the VDM batch, and the VDM list is held until its batch.
				objMoverHostList = emcVnxDriverHandle.getEMCVNXMoverHost();

				LogWriter.log.debug("objMoverHostList: " + objMoverHostList);
				objVdmList = emcVnxDriverHandle.getEMCVNXVdm();
				LogWriter.log.debug("objVdmList: " + objVdmList);

				objMoverParamsList = emcVnxDriverHandle.getEMCVNXMoverParams();
				LogWriter.log.debug("objMoverParamsList: " + objMoverParamsList);
				objCifsConfigList = emcVnxDriverHandle.getEMCVNXCIFSConfigParams();
				LogWriter.log.debug("objCifsConfigList: " + objCifsConfigList);
				objCifsServerList = emcVnxDriverHandle.getEMCVNXCIFSServers();

				LogWriter.log.debug("objCifsServerList: " + objCifsServerList);
				objPhysicalDeviceList = new ArrayList();
				objFcDescriptorList = new ArrayList();
				// Resource usage is fetched in its own try for each mover, so a failure on one
				// mover is logged and skips only that mover's usage. The posts below still go out.
				try {
					// Physical devices and FC descriptors from all movers are flattened into two
					// lists; a null list on a mover is skipped.
					if (objMoverHostList != null) {
						for (int j = 0; j < objMoverHostList.size(); j++) {
							EMCVNXMoverHost objMoverHost = objMoverHostList.get(j);
							if (objMoverHost.getPhysicalDeviceList() != null) {
								objPhysicalDeviceList.addAll(objMoverHost.getPhysicalDeviceList());
							}
							if (objMoverHost.getFcDescriptorList() != null) {
								objFcDescriptorList.addAll(objMoverHost.getFcDescriptorList());
							}
							try {
								String strMoverID = objMoverHost.getMoverHost();
								// Only the first entry of the returned usage list is attached to
								// the mover, e.g. a list of three entries sets only entry 0.
								ArrayList<EMCVNXMoverResourceUsage> objMoverResourceUsageList = emcVnxDriverHandle.getEMCVNXDateMoverMemUsage(strMoverID);
								if (objMoverResourceUsageList != null && objMoverResourceUsageList.size() > 0) {
									EMCVNXMoverResourceUsage objMoverResourceUsage = objMoverResourceUsageList.get(0);
									objMoverHost.setMoverResourceUsage(objMoverResourceUsage);
								}
							} catch (Exception e) {
								LogWriter.log.warn( //$NON-NLS-1$
										"Not able to get Mover Resource usage" + emcVnxDriverHandle.getInstanceName()); //$NON-NLS-1$
								LogWriter.log.error(" ", e);
							}
						}
					}
				} catch (Exception e) {
					LogWriter.log.warn( //$NON-NLS-1$
							"Not able to get Mover Resource usage" + emcVnxDriverHandle.getInstanceName()); //$NON-NLS-1$
					LogWriter.log.error(" ", e);
				}
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// Posted after usage is attached, so the mover hosts in this batch carry it.
				objVNXObjects.put(EMCVNXMoverHost.class.getName(), objMoverHostList);
				objVNXObjects.put(EMCVNXMover.class.getName(), objMoverParamsList);
				objVNXObjects.put(EMCVNXCifsConfig.class.getName(), objCifsConfigList);
				objVNXObjects.put(EMCVNXCifsServer.class.getName(), objCifsServerList);

				postObjects(objVNXObjects, "539");
				objVNXObjects.clear();
				objMoverHostList = null;
				objMoverParamsList = null;

				// None of the network categories below has its own try; a failure in any of them
				// ends processArray and is reported by execute.
				objLogicalNetworkDeviceList = emcVnxDriverHandle.getEMCVNXLogicalNetworkDevices();
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXLogicalNetworkDevice.class.getName(), objLogicalNetworkDeviceList);
				postObjects(objVNXObjects, "548");

				objVNXObjects.clear();
				objLogicalNetworkDeviceList = null;

				objMoverInterfaceList = emcVnxDriverHandle.getEMCVNXMoverInterfaces();
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXMoverInterface.class.getName(), objMoverInterfaceList);
				postObjects(objVNXObjects, "549");

				objVNXObjects.clear();
				objMoverInterfaceList = null;

				objMoverRouteList = emcVnxDriverHandle.getEMCVNXMoverRoutes();
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXMoverRoute.class.getName(), objMoverRouteList);
				postObjects(objVNXObjects, "550");

				objVNXObjects.clear();
				objMoverRouteList = null;

				objMoverDnsDomainList = emcVnxDriverHandle.getEMCVNXMoverDnsDomain();
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXMoverDnsDomain.class.getName(), objMoverDnsDomainList);
				postObjects(objVNXObjects, "551");

				objVNXObjects.clear();
				objMoverDnsDomainList = null;

				objMoverNisDomainList = emcVnxDriverHandle.getEMCVNXMoverNisDomain();
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXMoverNisDomain.class.getName(), objMoverNisDomainList);
				postObjects(objVNXObjects, "552");

				objVNXObjects.clear();
				objMoverNisDomainList = null;

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// The CIFS config and server lists are sent again, this time alongside the VDM
				// list.
				objVNXObjects.put(EMCVNXVdm.class.getName(), objVdmList);
				objVNXObjects.put(EMCVNXCifsConfig.class.getName(), objCifsConfigList);
				objVNXObjects.put(EMCVNXCifsServer.class.getName(), objCifsServerList);

				postObjects(objVNXObjects, "538");
				objVNXObjects.clear();
				objVdmList = null;
				objCifsConfigList = null;
				objCifsServerList = null;

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// Sends the devices and descriptors gathered in the mover loop.
				objVNXObjects.put(EMCVNXPhysicalDevice.class.getName(), objPhysicalDeviceList);
				objVNXObjects.put(EMCVNXFcDescriptor.class.getName(), objFcDescriptorList);
				postObjects(objVNXObjects, "517");
				objVNXObjects.clear();
				objFcDescriptorList = null;
				objPhysicalDeviceList = null;

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// Another batch carrying only the array ID, as are those posted before file
				// systems, before volumes, before capacity info and at the end.
				postObjects(objVNXObjects, "534");
				objVNXObjects.clear();

				objStoragePoolList = emcVnxDriverHandle.getEMCVNXStoragePools();
				LogWriter.log.debug("objStoragePoolList: " + objStoragePoolList);
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// The key is EMCVNXStoragePool's class name, although the list elements are
				// EMCVNXSystemStoragePoolData.
				objVNXObjects.put(EMCVNXStoragePool.class.getName(), objStoragePoolList);
				postObjects(objVNXObjects, "508");
				objVNXObjects.clear();
				objStoragePoolList = null;

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				postObjects(objVNXObjects, "535");
				objVNXObjects.clear();
				objFileSystemList = emcVnxDriverHandle.getEMCVNXFileSystemsAndCapabilities();
				LogWriter.log.debug("objFileSystemList: " + objFileSystemList);
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXFileSystem.class.getName(), objFileSystemList);
				postObjects(objVNXObjects, "512");
				objVNXObjects.clear();
				objFileSystemList = null;

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				postObjects(objVNXObjects, "536");
				objVNXObjects.clear();
				objVolumeList = emcVnxDriverHandle.getEMCVNXVolume();
				LogWriter.log.debug("objVolumeList: " + objVolumeList);
				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				objVNXObjects.put(EMCVNXVolume.class.getName(), objVolumeList);
				postObjects(objVNXObjects, "506");
				objVNXObjects.clear();
				objVolumeList = null;

				try {
					// Unallocated volumes use the same key and type code as the allocated ones and
					// go in a second post; a failure here is logged and the rest continues.
					objVolumeList = emcVnxDriverHandle.getEMCVNXUnAllocatedVolume();
					LogWriter.log.debug("objFreeVolumeList: " + objVolumeList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXVolume.class.getName(), objVolumeList);
					postObjects(objVNXObjects, "506");
					objVNXObjects.clear();
					objVolumeList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get Free Volume List" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				postObjects(objVNXObjects, "537");
				objVNXObjects.clear();
				try {
					// From here each category has its own try, so an exception in one is logged
					// and the next category is still fetched and posted.
					ArrayList<EMCVNXFileSystemCapacityInfo> objFileSystemCapacityList = emcVnxDriverHandle.getEMCVNXFileSystemCapacityInfo();
					LogWriter.log.info("objFileSystemCapacityList: " + objFileSystemCapacityList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXFileSystemCapacityInfo.class.getName(), objFileSystemCapacityList);
					postObjects(objVNXObjects, "546");
					objVNXObjects.clear();
					objFileSystemCapacityList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get FileSystem Capacity Info" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				try {
					objFileSystemCheckPointList = emcVnxDriverHandle.getEMCVNXFileSystemCheckPointInfo();
					LogWriter.log.info("objFileSystemCheckPointList: " + objFileSystemCheckPointList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXFileSystemCheckpointInfo.class.getName(), objFileSystemCheckPointList);
					postObjects(objVNXObjects, "544");
					objVNXObjects.clear();
					objFileSystemCheckPointList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get FileSystem Check point Info" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				try {
					// Checkpoints are posted under their own type code, separate from the file
					// system checkpoint info above.
					ArrayList<EMCVNXCheckpoint> objCheckPointList = emcVnxDriverHandle.getEMCVNXCheckPoints();
					LogWriter.log.info("objCheckPointList: " + objCheckPointList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXCheckpoint.class.getName(), objCheckPointList);
					postObjects(objVNXObjects, "513");
					objVNXObjects.clear();
					objCheckPointList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get Check point Info" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				try {
					ArrayList<EMCVNXNfsExport> objNFSExportList = emcVnxDriverHandle.getEMCVNXNFSExport();
					LogWriter.log.info("objNFSExportList: " + objNFSExportList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXNfsExport.class.getName(), objNFSExportList);
					postObjects(objVNXObjects, "547");
					objVNXObjects.clear();
					objNFSExportList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get NFS Export List" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				try {
					ArrayList<EMCVNXCifsShare> objCifShareList = emcVnxDriverHandle.getEMCVNXCIFSShare();
					LogWriter.log.info("objCifShareList: " + objCifShareList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXCifsShare.class.getName(), objCifShareList);
					postObjects(objVNXObjects, "510");
					objVNXObjects.clear();
					objCifShareList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get CIFS Share List" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				try {
					// Mounts, tree quotas and user quotas each follow the same fetch, log, post,
					// clear pattern.
					ArrayList<EMCVNXMount> objMountList = emcVnxDriverHandle.getEMCVNXMounts();
					LogWriter.log.info("objMountList: " + objMountList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXMount.class.getName(), objMountList);
					postObjects(objVNXObjects, "511");
					objVNXObjects.clear();
					objMountList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get Mount List" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}
				try {
					ArrayList<EMCVNXTreeSettings> objTreeSettingsList = emcVnxDriverHandle.getEMCVNXTreeQuotas();
					LogWriter.log.info("objTreeSettingsList: " + objTreeSettingsList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXTreeSettings.class.getName(), objTreeSettingsList);
					postObjects(objVNXObjects, "514");
					objVNXObjects.clear();
					objTreeSettingsList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get Tree Settings List" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}
				try {
					ArrayList<EMCVNXUserQuota> objUserQuotaList = emcVnxDriverHandle.getEMCVNXUserQuotas();
					LogWriter.log.info("objUserQuotaList: " + objUserQuotaList);
					objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
					objVNXObjects.put(EMCVNXUserQuota.class.getName(), objUserQuotaList);
					postObjects(objVNXObjects, "515");
					objVNXObjects.clear();
					objUserQuotaList = null;
				} catch (Exception ao) {
					LogWriter.log.warn("Not able to get User Quota list" + emcVnxDriverHandle.getInstanceName());
					LogWriter.log.error(" ", ao);
				}

				objVNXObjects.put("EMC_VNX_STORAGE_ARRAY_ID", lVNXStorageArrayID);
				// Last post of the run, carrying only the array ID.
				postObjects(objVNXObjects, "523");
				objVNXObjects.clear();
			}
			// Logged only when a valid array ID came back, after all categories have been tried.
			LogWriter.log.info("Time Taken to capture data for: " + strVnxIpAddress + " is " + timer2.stop());
		}
	}

	/**
	 * Saves an object to database.
	 * 
	 */
	private long postObjects(Object oaData, String objectType) throws DbError, Exception {
		// Each call opens its own poster, writes the master server ID as a Long and then the data,
		// finishes the write, reads the reply and closes the poster in finally.
		long startTime;
		startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		try {
			// We gzip all data posts.
			post = getDataPoster(mailSource, true, objectType, true, domainId + "");
			LogWriter.log.info("Going to POST postObjects. Type: " + objectType);
			post.write(Long.valueOf(masterServerId));
			ValidateUtil.printObjectContents(oaData);
			post.write(oaData);
			post.finishWrite();
			LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
			LogWriter.log.info("Exit.");
			// The reply is read only after finishWrite; callers use the returned ID only for the
			// first post, since other successful replies return -1.
			return processReturnString(post.read());
		} catch (Exception aoExec) {
			throw aoExec;
		} finally {
			if (post != null) {
				post.close();
				post = null;
			}
		}
	}

	/**
	 * Creates a new poster on each call, aimed at the receiver servlet under the configured portal
	 * URL.
	 */
	protected DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn, String asDataType,
			boolean isObject, String asId) throws Exception {
		DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/vnxreceiver", asPostId,
				asCompressionOn, asDataType, isObject, asId, "THISISTHEMAGICNUMBERTODO");
		return (post);
	}

	/**
	 * Parses the data returned by EMC VNX Receiver.
	 * 
	 * This is the result of the storageArrayID being returned by the persist<array> method in the servlet.
	 * 
	 */
	private long processReturnString(String sReturnString) throws DbError {
		// The reply is trimmed and stored in returnString before any branch, so it is available
		// even when DbError is thrown.
		LogWriter.log.info("Got output from Servlet --> " + sReturnString);
		sReturnString = sReturnString.trim();
		returnString = sReturnString;
		// The system marker is checked first because it also contains the generic
		// SUCCESS_PERSISTING text; the ID is the text after the first bar, and without a bar
		// indexOf gives -1, substring(0) is the whole reply, parsing fails and -1 is returned.
		if (sReturnString.contains("SUCCESS_PERSISTING_EMC_VNX_CELERRA_SYSTEM")) {
			status = sReturnString;
			int index = sReturnString.indexOf("|");
			long lStorrageArrayID = -1;
			try {
				lStorrageArrayID = Long.parseLong(sReturnString.substring(index + 1).trim());
			} catch (NumberFormatException aoEx) {
				lStorrageArrayID = -1;
			}
			return lStorrageArrayID;
		} else {
			// Other successful posts only update status and fall through to return -1.
			if (sReturnString.contains("SUCCESS_PERSISTING")) {
				status = sReturnString;
			} else if (sReturnString.indexOf("SQLException") != -1) {
				status = sReturnString;
				String errorCode = null, message = sReturnString, sqlState = null;
				int idx = status.indexOf("SQLException ErrorCode"), idx1 = status.indexOf("SQLException Message"), idx2 = status
						.indexOf("SQLException SQL State");
				// A field whose labels are missing stays null, except message, which defaults to
				// the whole reply.
				if (idx != -1 && idx1 != -1) {
					errorCode = (status.substring(idx + 23, idx1 - 1));
				}
				if (idx1 != -1 && idx2 != -1) {
					message = (status.substring(idx1 + 21, idx2 - 1));
				}
				if (idx2 != -1) {
					sqlState = (status.substring(idx2 + 23));
				}
				status = "999";
				throw new DbError(message, errorCode, sqlState);
			}
		}
		// A reply matching none of the cases returns -1 and leaves status as it was.
		return -1;
	}
}
