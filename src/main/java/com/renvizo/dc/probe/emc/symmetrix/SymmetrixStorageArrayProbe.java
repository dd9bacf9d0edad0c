/*
 * Collects data from each storage array the metadata driver lists. It drops arrays named in the
 * exclusion field and runs one SymmetrixStorageArrayProcessor per remaining array. Before the
 * array loop a start-transaction marker goes to the data receiver, and after it a finish marker,
 * both with the same metadata and an empty payload map. Each array gets its own driver from the
 * shared DriverManager, filled in by the metadata driver. Its processor runs inline in validation
 * mode, or through the JobDispatcher otherwise. Failures are recorded on probeProcessingStatus,
 * retrieval failures are also pushed as warning messages, and the DriverManager is unloaded when
 * processing ends.
 */
package com.renvizo.dc.probe.emc.symmetrix;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeProcessingStatus;
import com.renvizo.dc.framework.collector.startup.SubSystemProcessingStatus;
import com.renvizo.dc.framework.collector.threadpool.JobDispatcher;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.collector.threadpool.ThreadpoolException;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.framework.subsytem.emc.symmetrix.common.SymmetrixConstants;
import com.renvizo.dc.probe.CustomProbe;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.StorageUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.MDC;

/**
 * excludeArrayList and instanceName are set while process() runs and are read by
 * filterExcludeArrays and by the failure messages built during the same call.
 */
public class SymmetrixStorageArrayProbe extends CustomProbe 
{

	/**
	 * Reassigned from dataRcvrUrl before each send and before each processor is built, so each
	 * processor receives the sender current at its creation.
	 */
	private DataSender dataSender;

	/**
	 * Only the probe id is set here; probeConfig, driverConfigManager and dataRcvrUrl used by
	 * process() are inherited fields.
	 */
	public SymmetrixStorageArrayProbe(String applicationProbeID) 
	{
		this.probeId = applicationProbeID;
	}

	/**
	 * Array names from additional field 7, compared against array names with any parenthesised
	 * suffix removed; while null, nothing is excluded.
	 */
	private ArrayList excludeArrayList = null;
	/**
	 * Value of the SYMAPI_SERVICE_NAMES driver element, used to name the target in status and
	 * failure messages; it is still unset if getDriver throws before it is read.
	 */
	private String instanceName;
	final String PROBE_NAME = "SymmetrixStorageArrayProbe";

	@Override
	public void process() 
	{
		// Start time, used both to name the raw data directory in validation mode and to log the
		// total duration in the finally block.
		long processingTime = System.currentTimeMillis();
		if( ValidateUtil.validationMode )	{
			String[] vendorProd = SubSystemNameResolver.getVendorAndProductFromVendorId( 222 );
			RawDataWriter.init( vendorProd[0] + "/" + vendorProd[1] +"/_" + processingTime );
		}
		
	    LogWriter.log.info("Executing probe.");
	    DriverManager driverManager = null;
		Long subsystemId = null;

		// Replaced on each run, so statuses from an earlier call of process() do not carry over.
		probeProcessingStatus = new ProbeProcessingStatus(); 
		// When field 7 is absent, excludeArrayList is left as it is, so on a first run
		// filterExcludeArrays keeps every array.
		if (probeConfig.getAdditionalFields() != null && probeConfig.getAdditionalFields().getField7() != null) {
			String excludeArrayString = probeConfig.getAdditionalFields().getField7();
			excludeArrayList = StorageUtil.getArrayNameList(excludeArrayString);
			LogWriter.log.debug("Arrays excluded list: {}", excludeArrayList);
		}
		
		Driver driverHandle = null;
		try
		{
			// Validate levels 1 and 2 print progress to the console; the same check gates each
			// console print below.
			if( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 )
			{
				System.out.println();
				System.out.print("\tThis process may take a few minutes...");
				System.out.println();
			}
			
			driverManager = new DriverManager(driverConfigManager);
			List arrayObjects = null;

			// initialize the metadata driver and list all storage arrays
			try {
				driverHandle = driverManager.getDriver(probeConfig.getMetadataCollectorId());
				instanceName = driverHandle.getConfig().getAdditionalElements().get("SYMAPI_SERVICE_NAMES");
				// The result can mix array objects with plain String entries; the loop below
				// treats each String as an array that failed.
				arrayObjects = (List) driverHandle.getData("getAllStorageArrays", new Object[]{-1, null, null, false});
			} catch (DriverException driverE) {
				LogWriter.log.error("Driver Init Failed! Processing for server done : " + probeConfig.getParameter("subSystemId"));
				probeProcessingStatus.setOverallStatus(Status.ERROR, new SubSystemProcessingStatus(instanceName, driverE.getMessage(), Status.ERROR));
				return;
			}

			// An empty list ends the run without changing the overall status; only a warning
			// message is pushed, and the finally block still runs.
			if ( arrayObjects == null || arrayObjects.size() == 0) {
				LogWriter.log.warn("The Data Collector was unable to retrieve data from the Storage Array(s): " + probeConfig.getParameter("subSystemId"));
				// InetAddress.getLocalHost() can throw, which falls to the outer catch and marks
				// the run as ERROR.
				logGenericMessage(new StringBuilder("The Data Collector was unable to retrieve data from the Storage Array(s): ").append(instanceName).toString(), new StringBuilder("Please verify that ").append(instanceName).append(" is the correct IP Address/name:Port Address of the Storage Array. Please verify that the data collector server ").append(InetAddress.getLocalHost().getHostName()).append(" can communicate with ").append(instanceName).toString(),driverHandle.getConfig().getSubSystemId());
				return;
			}

			List<SubSystemConnection> subsystemConnections  = probeConfig.getSubSystemConnectionList();
			// Without configured connections there is no subsystem id for messages, so the run
			// stops before any data is sent.
			if(subsystemConnections == null || subsystemConnections.size() == 0) {
				String message = "The Data Collector did not discover any Symmetrix Arrays to probe for data. Please refer the collectorConfig xml to get the configured server address.";
				MsgLog msg = new MsgLog(MsgConstants.Level.WARN, "EMPTY_SERVERLIST_FAILURE", message);
				msg.setHostName(InetAddress.getLocalHost().getHostName());
				MsgLogListener.getInstance().pushMsg(msg);
				return;
			}
			// Only the first connection's id is used for every array's metadata and messages.
			subsystemId = subsystemConnections.get(0).getSubSystemId();

			JobDispatcher jobDispatcher = JobDispatcher.getInstance();

			List<RunnableJob> jobs = new ArrayList<>(arrayObjects.size());
			
			// A non-numeric subSystemId parameter throws NumberFormatException here, which the
			// outer catch turns into an ERROR status.
			Long subSystemIp = Long.parseLong(probeConfig.getParameter("subSystemId"));
			MetaData metaData = probeConfig.getMetaDataInstance(subSystemIp, null);
			// Marks the start of a transaction at the receiver; the same metaData object is reused
			// with the finish id after the loop, and dataMap stays empty for both sends.
			metaData.setDataId(SymmetrixConstants.START_TRANS_DEV_MGR);
			Map<String, Object> dataMap = new HashMap<String, Object>(1);
			dataSender = getDataSender(dataRcvrUrl);
			ResponseMessage responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
			// The returned status is only logged; a failed start message does not stop collection.
			processResponseMessage(responseMessage);
			
			arrayObjects = filterExcludeArrays(driverHandle, arrayObjects);
			// Reached when every listed array is in the exclusion list.
			if (arrayObjects == null || arrayObjects.size() == 0) {
				LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array(s): " + instanceName);
				logGenericMessage(new StringBuilder("The Data Collector was unable to retrieve data from the Storage Array(s): ").append(instanceName).toString(), new StringBuilder("Please verify that ").append(instanceName).append(" is the correct IP Address/name:Port Address of the Storage Array. Please verify that the data collector server ").append(InetAddress.getLocalHost().getHostName()).append(" can communicate with ").append(instanceName).toString(),subsystemId);
				return;
			}

			for (Object stgArray: arrayObjects) 
			{
				LogWriter.log.info("Array to be processed : " + stgArray);
				// A String entry marks the overall status ERROR, pushes a warning naming that
				// entry, and the loop moves on without touching any driver.
				if(stgArray instanceof String) 
				{
					String problemArray = (String)stgArray;
					probeProcessingStatus.setOverallStatus(Status.ERROR);
					if( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 )
					{
						System.out.println();
						System.out.print("\tProcessing data for "+problemArray+": ");
						System.out.print("FAILED\n");
					}
					LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray);
					logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray, "Please verify that " + problemArray + " is the correct IP Address/name of the Storage Array. Please verify that the data collector server " + InetAddress.getLocalHost().getHostName() + " can communicate with " + problemArray,subsystemId);
					continue;
				}
				// Both names come from the metadata driver; the array name keys the per-array
				// driver, the logging context and the metadata.
				String arrayName = (String) driverHandle.getData("getArrayName", new Object[]{ stgArray });
				String serviceName = (String) driverHandle.getData("getServiceName", new Object[]{ stgArray });
				
				// The try-with-resources scope forces the log subsystem name to this array and
				// closes the context when the iteration ends, including on continue.
				try(LogWriter.Context context = LogWriter.setForcedSubsystemName(arrayName))
				{
					if(arrayName != null)
					{
						MDC.put("mdc_hostnamekey", arrayName); //$NON-NLS-1$
					}
					LogWriter.log.info("Logging initialized per arrayname : " + arrayName);
					if ( ValidateUtil.validate == 2 || ValidateUtil.validate == 1) 
					{
						System.out.println();
						if(serviceName != null && serviceName.trim().length() > 0)
							System.out.print("\tProcessing data for "+serviceName+"("+arrayName+"): ");
						else 
							System.out.print("\tProcessing data for "+arrayName+": ");
					}
					try 
					{
						// The new driver is keyed by array name and the metadata driver's resolved
						// subsystem driver, handed to the metadata driver through
						// populateInstance, then initialised with the metadata driver's config.
						Driver arrayDriver = driverManager.getDriver(arrayName, driverHandle.getConfig().getResolvedSubSystemDriver());
						driverHandle.getData("populateInstance", new Object[]{ arrayDriver });
						arrayDriver.init(driverHandle.getConfig());
					} catch (DriverException driverE) {
						LogWriter.log.error("Driver Init Failed! Processing for server done : " + arrayName);
						// A failed array driver is recorded as its own SubSystemProcessingStatus
						// and skipped, so the remaining arrays still run.
						probeProcessingStatus.setOverallStatus(Status.ERROR, new SubSystemProcessingStatus(arrayName, driverE.getMessage(), Status.ERROR));
						continue;
					}

					/**
					 * Create processor for symmetrix array to collect/process data
					 */
					dataSender = getDataSender(dataRcvrUrl);
					// Each processor gets metadata for this array under the shared subsystem id,
					// plus the metadata driver, probe config and driver manager.
					SymmetrixStorageArrayProcessor symmArrayProcessor = new SymmetrixStorageArrayProcessor.Builder(driverHandle, probeConfig.getMetaDataInstance(subsystemId, arrayName), dataSender)
							.setProbeConfig(probeConfig).setServerAddress(arrayName).setStgArray(stgArray).setDriverManager(driverManager).build();

					// Validation mode runs the processor on this thread and reports its status; a
					// null status counts as neither success nor failure.
					if (ValidateUtil.validationMode)
					{
						symmArrayProcessor.run();
						if(symmArrayProcessor.getSubSystemProcessingStatus().getStatus() != null)
						{
							if(symmArrayProcessor.getSubSystemProcessingStatus().getStatus().equals(Status.SUCCESS)) {
								if( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 )
									System.out.print("SUCCESS\n");
							}
							else 
							{
								probeProcessingStatus.setOverallStatus(Status.ERROR, symmArrayProcessor.getSubSystemProcessingStatus());
								if( ValidateUtil.validate == 2  || ValidateUtil.validate == 1 )
									System.out.print("FAILED\n");
							}
						}
					} else {
						// The earlier arrays are done: only this one is submitted.
						jobs.clear();
						jobs.add(symmArrayProcessor);
					}

					// In validation mode nothing is added to jobs; otherwise this blocks on the
					// single job for this array, with -1 passed as the wait argument.
					try {
						jobDispatcher.submitAndWait(jobs, probeConfig.getApplicationProbeID(), -1L);
					} catch (ThreadpoolException ex) {
						// A timeout is only logged and the loop continues with the next array.
						LogWriter.log.error("The jobs are not complete within the wait time window: " + ex);
					}               
				}
			}
			
			// Sent after the loop has handled every array, reusing the start metadata and the
			// empty map.
			metaData.setDataId(SymmetrixConstants.FINISH_TRANS_DEV_MGR);
			dataSender = getDataSender(dataRcvrUrl);
			responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
			processResponseMessage(responseMessage);
		} catch (Exception ex) 
		{
			// Any exception, such as a driver failure from getArrayName or a host-name lookup,
			// marks the run ERROR and skips the finish marker.
			LogWriter.log.error("Error in Collection for Probe : ", ex);
			probeProcessingStatus.setOverallStatus(Status.ERROR);
            return;
		} finally 
		{
			if( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 )
			{
				System.out.print("\nValidation completed for job --> "+PROBE_NAME);
			}
			// Closes the raw data writer opened at the start in validation mode.
			if( ValidateUtil.validationMode )	RawDataWriter.uninit();

			if(driverManager != null) {
				// Runs on every exit path, including the early returns, for the manager that
				// created the metadata driver and each array driver.
				driverManager.unload();
			}
			LogWriter.log.debug("Time taken to Finish Processing --> " + (System.currentTimeMillis() - processingTime));
		}
	}

	/**
	 * Keeps the arrays whose name, cut at the first '(' and trimmed, is not in excludeArrayList;
	 * for example a name "A1 (x)" is compared as "A1". With no exclusion list the input list is
	 * returned unchanged, otherwise a new list in the original order, and a null name from
	 * getArrayName throws NullPointerException.
	 */
	private List filterExcludeArrays(Driver driverHandle, List arrayObjects) throws DriverException 
	{
		ArrayList filteredArrayList = null;
		if (excludeArrayList != null) 
		{
			filteredArrayList = new ArrayList();
			for (Object stgArray : arrayObjects) 
			{
				String strArrayName = (String) driverHandle.getData("getArrayName", new Object[]{ stgArray });
				if(strArrayName.contains("(")) {
					StringTokenizer objTokens = new StringTokenizer(strArrayName, "(");
					strArrayName =  objTokens.nextToken().trim();
				}
				if (!excludeArrayList.contains(strArrayName)) {
					filteredArrayList.add(stgArray);
				}
			}
			arrayObjects = filteredArrayList;
		}
		return arrayObjects;
	}

	/**
	 * Builds a WARN data-capture-failure message tagged with this collector's id, the given
	 * subsystem id, the class name and the probe name. It prints the message at validate levels 1
	 * and 2 and pushes it to the shared listener. A null message or resolution leaves that field
	 * unset.
	 */
	protected void logGenericMessage(
			String message, 
			String resolution,
			long subsystemId) 
	{
		MsgLog msg = new MsgLog(CollectorConf.props.getID(), subsystemId, this.getClass().getName(), 222);
		msg.setProbeType(PROBE_NAME);
		msg.setLevel(MsgConstants.Level.WARN);
		msg.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		if (message != null) {
			msg.setSummary(message);
		}
		if (resolution != null) {
			msg.setResolution(resolution);
		}
		if( ValidateUtil.validate == 2 || ValidateUtil.validate == 1 )
		{
			msg.printToConsole();
		}
		MsgLogListener.getInstance().pushMsg(msg);
	}

	
	/**
	 * Returns ERROR for a null response, otherwise the receiver's status, logging the exception on
	 * ERROR and always logging the status with any response text; callers in this class ignore the
	 * returned value.
	 */
	private Status processResponseMessage(ResponseMessage responseMessage) {
	
        if (responseMessage == null){
        	 LogWriter.log.error("No response received.");
        	return Status.ERROR;
        }
        else {
            Status responseStatus = responseMessage.getStatus();
            String responseMessageStr = responseMessage.getReturnResponse();

            if (responseStatus.equals(Status.ERROR)) 
                LogWriter.log.error("An error response returned from receiver. Response exception is :" + responseMessage.getException());

            LogWriter.log.info("SymmetrixStorageArrayProbe Status --> " + responseStatus
                    + ((responseMessageStr == null) ? "" : (" , Response msg is : " + responseMessageStr)));
            return responseStatus;
        }   
	
	}
}
