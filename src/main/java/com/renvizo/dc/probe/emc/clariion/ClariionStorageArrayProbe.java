/*
 * Collects data for every storage array reachable through one metadata driver. It asks that driver
 * for all arrays and sends a start marker to the data receiver. Each array then gets its own
 * driver and a ClariionStorageArrayProcessor job, and a finish marker is sent last. Results are
 * reported through the inherited probeProcessingStatus rather than return values. The order
 * matters: the metadata driver must exist before arrays are listed, and the start marker precedes
 * all per-array data. The DriverManager is unloaded only after every array is done.
 */
package com.renvizo.dc.probe.emc.clariion;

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
import com.renvizo.dc.framework.subsytem.emc.clariion.common.ClariionConstants;
import com.renvizo.dc.probe.CustomProbe;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.MDC;

public class ClariionStorageArrayProbe extends CustomProbe
{
    /**
     * Replaced by a fresh sender from getDataSender(dataRcvrUrl) before each send, so it always
     * holds the most recently obtained sender.
     */
    private DataSender dataSender;

    /**
     * Sets only the inherited probeId; configuration fields such as probeConfig and
     * driverConfigManager are read from the base class during process().
     */
    public ClariionStorageArrayProbe(String probeId)
    {
        this.probeId = probeId;
    }

    private ArrayList excludeArrayList = null;

    /**
     * Runs one collection pass and returns nothing. Failures end in one of three ways: an early
     * return, a per-array ERROR entry, or the outer catch setting ERROR. The finish marker is sent
     * only when the loop completes without an exception escaping it.
     */
    @SuppressWarnings({ "unchecked", "unused" })
    @Override
    public void process()
     {
        long startTime = System.currentTimeMillis();
        LogWriter.log.info("Executing probe.");
        DriverManager driverManager = null;
        Long subsystemId = null;
        // A new status object per run keeps errors from an earlier run out of this run's result.
        probeProcessingStatus = new ProbeProcessingStatus();
		Driver driverHandle = null;
		String serverAddress = null;
        try
        {
			// Force the user to know that we're doing some stuff here
			if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
				System.out.println();
			    System.out.print("\tThis process may take a few minutes...");
				System.out.println();
			}
			
            // Arrays form a Root Source. So they have to be populated at the
            // beginning.
            driverManager = new DriverManager(driverConfigManager);

            List arrayObjects = null;
            try
            {
                // If getDriver itself throws, serverAddress is still null when the catch builds
                // its SubSystemProcessingStatus entry.
                driverHandle = driverManager.getDriver(probeConfig.getMetadataCollectorId());
				serverAddress = driverHandle.getConfig().getServerAddress();
				// The returned list can mix array objects with String entries; the loop below
				// treats a String as an array that could not be retrieved.
				arrayObjects = (List) driverHandle.getData("getAllStorageArrays", new Object[] {-1, null, null, false});
            }
            catch (DriverException driverE)
            {
                LogWriter.log.error("Driver Init Failed! Processing for server done : " + probeConfig.getParameter("subSystemId"));
                probeProcessingStatus.setOverallStatus(Status.ERROR, new SubSystemProcessingStatus(serverAddress, driverE.getMessage(), Status.ERROR));
                return;
            }

            // A null or empty list ends the run with a pushed warning but does not set ERROR on
            // probeProcessingStatus.
            if (arrayObjects == null || arrayObjects.size() == 0)
            {
                LogWriter.log.warn("The Data Collector was unable to retrieve data from the Storage Array(s): " + probeConfig.getParameter("subSystemId"));
                logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array(s): " + serverAddress,
						"Please verify that " + serverAddress + " is the correct IP Address/name:Port Address of the Storage Array. " +
						"Please verify that the data collector server " + InetAddress.getLocalHost().getHostName() + " can communicate with " + serverAddress,
						Long.parseLong(probeConfig.getParameter("subSystemId")));
                return;
            }

            List<SubSystemConnection> subsystemConnections = probeConfig.getSubSystemConnectionList();

            // Without subsystem connections there is no subsystem id for later messages, so the
            // run stops with a WARN message carrying this host's name.
            if (subsystemConnections == null || subsystemConnections.size() == 0)
            {
				String msg = "The Data Collector did not discover any Clariion Arrays to probe for data. " +
                				"Please refer the collectorConfig xml to get the configured server address.";
						MsgLog msgLog = new MsgLog(MsgConstants.Level.WARN, "EMPTY_SERVERLIST_FAILURE", msg);
						msgLog.setHostName(InetAddress.getLocalHost().getHostName());
                MsgLogListener.getInstance().pushMsg(msgLog);
                return;
            }

            // Only the first connection's id is used, for both failure messages and per-array
            // metadata. The start and finish markers use the subSystemId parameter instead.
            subsystemId = subsystemConnections.get(0).getSubSystemId();

            JobDispatcher jobDispatcher = JobDispatcher.getInstance();
            List<RunnableJob> jobs;

            if (arrayObjects != null && arrayObjects.size() != 0)
            {
                // Capacity equals the array count, although at most one processor is held at a
                // time because the list is cleared per array.
                jobs = new ArrayList<RunnableJob>(arrayObjects.size());
            }
            else
            {
				LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array(s): "+ driverHandle.getConfig().getServerAddress());
                logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array(s): " + serverAddress,
						"Please verify that " + serverAddress + " is the correct IP Address/name:Port Address of the Storage Array. " +
						"Please verify that the data collector server " + InetAddress.getLocalHost().getHostName() + " can communicate with " + serverAddress, subsystemId);
                return;
            }

            // data Transfer sections related entities for Dev details of
            // discovered serial numbers
            MetaData metaData = probeConfig.getMetaDataInstance(Long.parseLong(probeConfig.getParameter("subSystemId")), null);
            // The start marker carries an empty dataMap. The status returned by
            // processResponseMessage is discarded, so a failed start marker does not stop the
            // loop.
            metaData.setDataId(ClariionConstants.START_TRANS_DEV_MGR);
            Map<String, Object> dataMap = new HashMap<String, Object>(1);
            dataSender = this.getDataSender(dataRcvrUrl);
            ResponseMessage responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
            processResponseMessage(responseMessage);

            for (Object stgArray : arrayObjects)
            {
                LogWriter.log.info("Array to be processed : " + stgArray);

				// A String entry marks an array that could not be retrieved
				if (stgArray instanceof String) {
					// The array is marked as an overall ERROR without a SubSystemProcessingStatus
					// entry, and a warning naming the entry is pushed.
					String problemArray = (String) stgArray;
					probeProcessingStatus.setOverallStatus(Status.ERROR);
					if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
						System.out.println();
						System.out.print("\tProcessing data for " + problemArray + ": ");
						System.out.print("FAILED\n");
					}
					LogWriter.log.info("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray);
					// Generate Message
					logGenericMessage("The Data Collector was unable to retrieve data from the Storage Array: " + problemArray,
									  "Please verify that " + problemArray + " is the correct IP Address/name of the Storage Array. " +
									  "Please verify that the data collector server " + InetAddress.getLocalHost().getHostName() + " can " +
									  "communicate with " + problemArray, subsystemId);
					continue;
				}
                // Name lookups go through the metadata driver. serverName may be null, which is
                // why MDC is set only for a non-null value and the console line falls back to the
                // array name.
                String arrayName = (String) driverHandle.getData("getArrayName", new Object[] {stgArray});
                String serverName = (String) driverHandle.getData("getServerName", new Object[] {stgArray});
                
                // Create context
                LogWriter.Context ctx = LogWriter.setForcedSubsystemName(serverName);
                try {
	                // Setup logging per server
	                if(serverName!=null)
	                	MDC.put("mdc_hostnamekey", serverName);
	                LogWriter.log.info("Logging initialized per server : " + serverName);
	                if (ValidateUtil.validate == 2  || ValidateUtil.validate == 1) {
						System.out.println();
                                                if (serverName != null && serverName.trim().length() > 0) {
                                                    System.out.print("\tProcessing data for " + serverName + "(" + arrayName + "): ");
                                                } else {
                                                    System.out.print("\tProcessing data for " + arrayName + ": ");
                                                }
					}
	
					try
					{
						// The per-array driver is keyed by array name and the resolved subsystem
						// driver. It is handed to the metadata driver via populateInstance and
						// then initialised with the metadata driver's config. A DriverException
						// records an ERROR entry for this array and moves on to the next one.
						Driver arrayDriver = driverManager.getDriver(arrayName, driverHandle.getConfig().getResolvedSubSystemDriver());
						driverHandle.getData("populateInstance", new Object[]{arrayDriver});
						arrayDriver.init(driverHandle.getConfig());
					}
					catch (DriverException driverE)
					{
						LogWriter.log.error("Driver Init Failed! Processing for server done : " + arrayName);
						probeProcessingStatus.setOverallStatus(Status.ERROR, new SubSystemProcessingStatus(arrayName, driverE.getMessage(), Status.ERROR));
						continue;
					}
					dataSender = this.getDataSender(dataRcvrUrl);
	                // The processor receives the metadata driver, not arrayDriver. Its metadata is
	                // keyed by subsystemId and arrayName, so data is attributed per array.
	                ClariionStorageArrayProcessor claArrayProcessor = new ClariionStorageArrayProcessor.Builder(driverHandle, probeConfig.getMetaDataInstance(subsystemId, arrayName), dataSender)
	                                                                                            												.setProbeConfig(probeConfig)
	                                                                                            												.setServerAddress(arrayName)
	                                                                                            												.setStgArray(stgArray)
	                                                                                            												.setDriverManager(driverManager)
	                                                                                            												.build();
	                // In validation mode the processor runs on this thread and its status is read
	                // directly. A null status counts as neither success nor failure and prints
	                // nothing.
	                if (ValidateUtil.validationMode)
	                {
	                    claArrayProcessor.run();
	
	                    if (claArrayProcessor.getSubSystemProcessingStatus().getStatus() != null)
	                    {
	                        if (claArrayProcessor.getSubSystemProcessingStatus().getStatus().equals(Status.SUCCESS))
	                        {
								if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
									System.out.print("SUCCESS\n");
								}
	                        }
	                        else
	                        {
	                            probeProcessingStatus.setOverallStatus(Status.ERROR, claArrayProcessor.getSubSystemProcessingStatus());
								if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
									System.out.print("FAILED\n");
								}
	                        }
	                    }
	                }
	                else
	                {
	                    // Clearing first means the dispatcher receives only this array's
	                    // processor, so arrays are processed one after another.
	                    jobs.clear();
	                    jobs.add(claArrayProcessor);
	                }
	
	                try
	                {
                    // This call also runs in validation mode, where jobs was never filled and
                    // stays empty. A ThreadpoolException is only logged and does not change
                    // probeProcessingStatus.
                    jobDispatcher.submitAndWait(jobs, probeConfig.getApplicationProbeID(), -1L);
	
	                }
	                catch (ThreadpoolException ex)
	                {
	                    LogWriter.log.error("The jobs are not complete within the wait time window: " + ex);
	                    continue;
	                }
                }
                finally {
                	// Close context
                	if (ctx != null) {
                		ctx.close();
                	}
                }
            }
                // The finish marker reuses the same metaData and empty dataMap as the start
                // marker, changing only the data id.
                metaData.setDataId(ClariionConstants.FINISH_TRANS_DEV_MGR);
                dataSender = this.getDataSender(dataRcvrUrl);
                responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
                processResponseMessage(responseMessage);
              
        }
        catch (Exception ex)
        {
            // This also catches failures such as InetAddress.getLocalHost() or Long.parseLong on
            // the subSystemId parameter. Any of them sets ERROR and skips the finish marker.
            LogWriter.log.error("Error in Collection for Probe : ", ex);
            probeProcessingStatus.setOverallStatus(Status.ERROR);
        }
        finally
        {
			if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
				System.out.print("\nValidation completed for job --> " + this.getClass().getName());
			}
            // Runs on every exit path, including early returns, so drivers obtained from this
            // manager are unloaded once per run.
            if (driverManager != null)
            {
                driverManager.unload();
            }
            LogWriter.log.debug("Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime));
        }
    }
	
    /**
     * Builds a WARN message of type DATA_CAPTURE_FAILURE tied to this collector and subsystemId. A
     * null summary or resolution is simply left unset. The message is printed to the console only
     * when validate is 1 or 2, but it is pushed to the listener in every case.
     */
    protected void logGenericMessage(String summary, String resolution, long subsystemId) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), subsystemId, this.getClass().getName(), 221);
		msgLog.setProbeType("ClariionStorageArrayProbe");
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
			if (summary != null) {
				msgLog.setSummary(summary);
			}
			if (resolution != null) {
				msgLog.setResolution(resolution);
			}
			    if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
				msgLog.printToConsole();
			}
		MsgLogListener.getInstance().pushMsg(msgLog);
    }

    /**
     * Returns ERROR for a missing response and otherwise the receiver's own status, logging the
     * exception when that status is ERROR. The callers here discard the result, so the outcome is
     * visible only in the log.
     */
    private Status processResponseMessage(ResponseMessage responseMessage)
    {
        if (responseMessage == null)
        {
            LogWriter.log.error("No response received.");
            return Status.ERROR;
        }

        Status responseStatus = responseMessage.getStatus();
        String responseMessageStr = responseMessage.getReturnResponse();

        if (responseStatus.equals(Status.ERROR))
        {
            LogWriter.log.error("An error response returned from receiver. Response exception is :" + responseMessage.getException());
        }

        LogWriter.log.info(
                "ClariionStorageArrayProbe Status --> " + responseStatus + (responseMessageStr == null ? "" : " , Response msg is : " + responseMessageStr));

        return responseStatus;
    }
}
