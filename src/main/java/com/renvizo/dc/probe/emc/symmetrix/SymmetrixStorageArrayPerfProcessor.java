/*
 * Collects EMC Symmetrix performance data for one storage array and posts it to a receiver.
 * process() wraps processArray. processArray reads the array's serial number through the driver
 * handle and asks the receiver for the matching storage array id. It then runs a LUN task and a
 * port task on two separate threads, each with a driver obtained from the DriverManager. Once each
 * thread is joined, its non-empty result list is sent as a three-message start/data/finish
 * transaction under data id SYMM_SAVESYMMPERF, port results first and then LUN results. Every
 * response goes through processResponseMessage, which records the latest status and turns id
 * replies into a long.
 */
package com.renvizo.dc.probe.emc.symmetrix;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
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
import java.util.List;
import java.util.Map;

import org.slf4j.MDC;

/**
 * Runs as a RunnableJob whose entry point is process(); per-array work is in processArray, and
 * exceptions from it are logged rather than propagated.
 */
public class SymmetrixStorageArrayPerfProcessor extends RunnableJob {

    /**
     * Opaque array handle passed unchanged to the driver's getSerialNumber and getServiceName
     * calls; this class never inspects its type.
     */
    private final Object stgArray;
    /**
     * Passed to each EmcSymmetrixArrayPerfTask; it stays 0 if the builder's setter is never
     * called.
     */
    private final int samplingInterval;

    /**
     * Subsystem driver used to read array attributes and whose config resolves, populates and
     * initialises the per-task drivers.
     */
    Driver symmDriverHandle;
    /**
     * A single MetaData instance is reused for every message, so each send in this class sets its
     * data id first.
     */
    MetaData metaData;
    DataSender dataSender;
    ProbeConfig probeConfig;
    /**
     * Holds the status of the most recent response and is overwritten on each
     * processResponseMessage call; it is set to ERROR when no response arrives.
     */
    public Status status = null;
    private DriverManager driverManager;

    private static int chunkSize = 20000;

    /**
     * The three required collaborators come through the constructor and the rest through chained
     * setters; any setter not called leaves its field null or 0.
     */
    public static class Builder {
        private Driver driverHandle;
        private MetaData metaData;
        private DataSender dataSender;
        private ProbeConfig probeConfig;
        private String serverAddress;
        private DriverManager driverManager;
        public Object stgArray;
        private int samplingInterval;

        /**
         * Stores the driver handle, metadata and sender that every later send and driver lookup
         * depends on.
         */
        public Builder(Driver driverHandle, MetaData metaData, DataSender dataSender) {
            this.driverHandle = driverHandle;
            this.metaData = metaData;
            this.dataSender = dataSender;
        }

        /**
         * Hands the builder itself to the constructor, which copies each field out of it.
         */
        public SymmetrixStorageArrayPerfProcessor build() {
            return new SymmetrixStorageArrayPerfProcessor(this);
        }

        public Builder setProbeConfig(ProbeConfig probeConfig) {
            this.probeConfig = probeConfig;
            return this;
        }

        public Builder setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
            return this;
        }

        public Builder setDriverManager(DriverManager driverManager) {
            this.driverManager = driverManager;
            return this;
        }

        public Builder setStgArray(Object stgArray) {
            this.stgArray = stgArray;
            return this;
        }

        public Builder setSamplingInterval(int samplingInterval) {
            this.samplingInterval = samplingInterval;
            return this;
        }
    }

    /**
     * Copies the builder's values into this job, so setters called on the builder afterwards do
     * not affect this instance.
     */
    public SymmetrixStorageArrayPerfProcessor(Builder builder) {
        this.symmDriverHandle = builder.driverHandle;
        this.metaData = builder.metaData;
        this.dataSender = builder.dataSender;
        this.serverAddress = builder.serverAddress;
        this.probeConfig = builder.probeConfig;
        this.driverManager = builder.driverManager;
        this.stgArray = builder.stgArray;
        this.samplingInterval = builder.samplingInterval;
    }

    @Override
    public void process() throws Exception {
        // The timer starts here and is read in the finally block, so elapsed time is logged
        // whether processArray finishes or throws.
        Stopwatch timer = new Stopwatch();
        String arrayName = serverAddress;

        MemUsage.show("Starting to capture data for array " + arrayName);

        try {
            // Exceptions rethrown from the task threads in processArray end up here and are only
            // logged, so process() returns normally.
            processArray();
        } catch (Exception e) {
            LogWriter.log.error("Encountered an error ( " + e.getMessage() + ") while trying to save data for "
                        + arrayName + ". Will move on to capture data for the next array.", e);
        } finally {
            // Runs on both success and failure, pairing with the memory snapshot taken before
            // processing.
            MemUsage.show("Done capturing data for Array: " + arrayName);
            MDC.get("mdc_hostnamekey");
            LogWriter.log.info("Time Taken to capture data for: " + arrayName + " is " + timer.stop());
        }
    }

    /**
     * Sends a STORAGE_ID_REQUEST carrying the array name and serial number. Every return path of
     * processResponseMessage goes through processReturnData, which yields a Long for this
     * operation, so the cast below does not fail. A reply of "42" becomes 42, while a missing or
     * unparsable reply becomes -1.
     */
    @SuppressWarnings("unchecked")
    long getStorageArrayID(String arrayObjectId, String arraySerialNumber) throws Exception {

        String moreDetails = "device manager id = " + metaData.getSubsystemId() + " | array name = "
                    + arrayObjectId + " | serial number = " + arraySerialNumber;

        LogWriter.log.debug("Looking scdb array id for : " + moreDetails);

        // -1 is the not-found marker that processArray checks for, alongside 0.
        long storageArrayId = -1;

        Map dataMap = new HashMap();
        // The shared metadata must carry this data id before the id request is sent.
        metaData.setDataId("SYMM_SAVESYMMPERF");
        dataMap.put("SYMM_TRANS_TYPE", "STORAGE_ID_REQUEST");
        dataMap.put("ARRAYNAME_KEY", arrayObjectId);
        dataMap.put("SERIAL_NUM_KEY", arraySerialNumber);
        ResponseMessage responseMessage = (new DataPackager()).send(dataSender, dataMap, metaData);

        storageArrayId = (Long) processResponseMessage(responseMessage, "STORAGE_ID_REQUEST");

        if (storageArrayId != -1) {

            LogWriter.log.debug("Found array ID in the database : " + storageArrayId);
        } else {
            LogWriter.log.error("Could not find array ID in the database :" + moreDetails);
        }
        return storageArrayId;
    }

    /**
     * Looks up a driver by the config's resolved subsystem driver name. It lets the main handle
     * fill it through the "populateInstance" call, then initialises it with the same config before
     * wrapping it in a task. The id is passed to the task as a decimal string.
     */
    private EmcSymmetrixArrayPerfTask createPerformanceDataCollectionThread(long storageArrayId,
                PerformanceObjectType type) throws Exception {
        // Passing null as the first argument relies on DriverManager resolving the driver from the
        // name alone.
        Driver driver = driverManager.getDriver(null, symmDriverHandle.getConfig().getResolvedSubSystemDriver());
        // Must run before init so the new driver is populated from the main handle when it is
        // initialised.
        symmDriverHandle.getData("populateInstance", new Object[] { driver });
        driver.init(symmDriverHandle.getConfig());

        EmcSymmetrixArrayPerfTask perfTask = new EmcSymmetrixArrayPerfTask(driver, type, String.valueOf(storageArrayId),
                    serverAddress, samplingInterval);

        return perfTask;
    }

    @SuppressWarnings("unchecked")
    protected void processArray() throws Exception {
        /**
         * First read the serial number and service name of the array.
         */
        String serialNumber = (String) symmDriverHandle.getData("getSerialNumber", new Object[] { stgArray });
        // The service name is only used in the error log when the array is not found.
        String serviceName = (String) symmDriverHandle.getData("getServiceName", new Object[] { stgArray });

        /**
         * Get the storageArrayId from the portal database. This is required for saving the information we collect.
         */
        LogWriter.log.debug("Retrieving StorageId for array : {}", serverAddress);
        // The array is identified to the receiver by serverAddress together with the serial number
        // read above.
        long storageArrayId = getStorageArrayID(serverAddress, serialNumber);
        LogWriter.log.debug("Got storage array Id: {}", storageArrayId);

        // Both -1 (lookup failed or unparsable reply) and 0 count as invalid. Outside
        // raw-data-only mode the method marks an error, pushes a warning and returns. In
        // raw-data-only mode it falls through, and the check below then skips collection.
        if ((storageArrayId == -1) || (storageArrayId == 0)) {
            LogWriter.log.error("Got an invalid StorageArrayID : " + storageArrayId);
            if (!ValidateUtil.rawDataOnlyMode) {
                LogWriter.log.error("Unable to find the Storage Array " + serviceName + " in the portal database.");
                (getSubSystemProcessingStatus()).setStatus(Status.ERROR);
                // Warning MsgLog telling the user to check the array address and connectivity;
                // getLocalHost can throw UnknownHostException, which leaves processArray.
                logGenericMessage("The Data Collector was unable to find the Storage Array " + serverAddress
                            + " in the portal database.", "Please verify that " + serverAddress
                            + " is the correct IP Address/name:Port Address of the Storage Array. "
                            + "Please verify that the data collector server "
                            + InetAddress.getLocalHost().getHostName() + " can communicate with " + serverAddress, null);
                return;
            }
        }

        boolean success = true;

        /*******************************************************************************************************
         * This section collects performance data for volumes residing on the storage array.
         ******************************************************************************************************/

        LogWriter.log.info("Starting collection of LUN performance data for array : " + serverAddress);

        // Repeated validity check needed because raw-data-only mode reaches here even with an
        // invalid id; that case ends in the else branch's error log.
        if ((storageArrayId != -1) && (storageArrayId != 0)) {

            EmcSymmetrixArrayPerfTask lunPerfTask = createPerformanceDataCollectionThread(storageArrayId,
                        PerformanceObjectType.LUN);
            // The LUN thread starts first and keeps running while the port task is started, joined
            // and its data posted, so the two collections overlap.
            Thread lunPerfThread = new Thread(lunPerfTask);
            lunPerfThread.start();

            /*******************************************************************************************************
             * This section collects performance data for ports residing on the storage array.
             ******************************************************************************************************/

            LogWriter.log.info("Starting collection of port performance data for array : " + serverAddress);
            EmcSymmetrixArrayPerfTask portPerfTask = createPerformanceDataCollectionThread(storageArrayId,
                        PerformanceObjectType.PORT);
            Thread portPerfThread = new Thread(portPerfTask);
            portPerfThread.start();

            // Only the port thread is awaited here; the LUN thread is joined later, after the port
            // data has been sent.
            portPerfThread.join();

            // A task records its failure rather than throwing it across the thread boundary, so it
            // is read back here after the join.
            Exception portPerfException = portPerfTask.getException();
            if (portPerfException != null) {
                LogWriter.log.error("An error happened while capturing EMC Symmetrix port performance data...",
                            portPerfException);
                // Rethrowing ends processArray before any port data is sent or LUN results are
                // examined; process() then logs it.
                throw portPerfException;
            } else {

                // The list is sent to the receiver as returned by the task, with no conversion
                // here.
                List portPerfDataList = portPerfTask.getPerformanceDataList();

                LogWriter.log.debug("Finished collecting port performance data. Retrieved " + (portPerfDataList == null ? 0 : portPerfDataList.size())
                            + " objects.");

                // A null list and an empty list are treated alike: nothing is sent and a warning
                // MsgLog is pushed instead.
                if ((portPerfDataList == null) || portPerfDataList.isEmpty()) {
                    LogWriter.log
                                .info("The Data Collector was unable to retrieve port performance data from the Storage Array: "
                                            + serverAddress);
                    logGenericMessage(
                                "The Data Collector was unable to retrieve port performance data from the Storage Array "
                                            + serverAddress, "Please verify that " + serverAddress
                                            + " is the correct IP Address/name:Port Address of the Storage Array. "
                                            + "Please verify that the data collector server "
                                            + InetAddress.getLocalHost().getHostName()
                                            + " can communicate with " + serverAddress, null);
                } else {

                    LogWriter.log.debug("Sending port performance data to the portal.");

                    /**
                     * 1. Start port perf transaction
                     */
                    HashMap dataMap = new HashMap(2);
                    // The start, data and finish messages all carry this data id and
                    // storageArrayId. processResponseMessage only logs non-success replies, so a
                    // failed START is still followed by the data and FINISH sends.
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "START_TRANS_ARRAY_PERF_PORT");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    ResponseMessage rm = (new DataPackager()).send(dataSender, dataMap, metaData);
                    processResponseMessage(rm, "START_TRANS_ARRAY_PERF_PORT");
                    // Clearing the map is followed by building a fresh map for the next message.
                    dataMap.clear();

                    /**
                     * 2. Post port perf data
                     */
                    dataMap = new HashMap(3);
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "ARRAY_PERF_PORT");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    // The whole port list goes in one message, without splitting.
                    dataMap.put("ARRAY_PERF_PORT_KEY", portPerfDataList);
                    rm = (new DataPackager()).send(dataSender, dataMap, metaData);

                    processResponseMessage(rm, "ARRAY_PERF_PORT");
                    dataMap.clear();

                    /**
                     * 3. Finish port perf transaction
                     */
                    dataMap = new HashMap(2);
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "FINISH_TRANS_ARRAY_PERF_PORT");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    rm = (new DataPackager()).send(dataSender, dataMap, metaData);

                    // The returned value is ignored; only the logging and the status field reflect
                    // the result.
                    processResponseMessage(rm, "FINISH_TRANS_ARRAY_PERF_PORT");
                    dataMap.clear();

                    LogWriter.log.debug("Finished sending port performance data to the portal.");
                }
            }

            // Waits for the LUN collection, which may already have finished while port data was
            // being posted.
            lunPerfThread.join();

            Exception lunPerfException = lunPerfTask.getException();
            if (lunPerfException != null) {
                LogWriter.log.error("An error happened while capturing EMC Symmetrix LUN performance data...",
                            lunPerfException);
                // Port data has already been sent by this point, so a LUN failure does not undo
                // it.
                throw lunPerfException;
            } else {
                List lunPerfDataList = lunPerfTask.getPerformanceDataList();
                LogWriter.log.debug("Finished collecting LUN performance data. Retrieved " + (lunPerfDataList == null ? 0 : lunPerfDataList.size()) + " objects.");

                // Same null-or-empty rule as for ports: a warning instead of a transaction.
                if ((lunPerfDataList == null) || lunPerfDataList.isEmpty()) {
                    LogWriter.log
                                .info("The Data Collector was unable to retrieve LUN performance data from the Storage Array: "
                                            + serverAddress);
                    logGenericMessage(
                                "The Data Collector was unable to retrieve LUN performance data from the Storage Array "
                                            + serverAddress, "Please verify that " + serverAddress
                                            + " is the correct IP Address/name:Port Address of the Storage Array. "
                                            + "Please verify that the data collector server "
                                            + InetAddress.getLocalHost().getHostName()
                                            + " can communicate with " + serverAddress, null);
                } else {
                    LogWriter.log.debug("Sending LUN performance data to the portal.");

                    /*
                     * 1. Start LUN perf transaction
                     */
                    HashMap dataMap = new HashMap(2);
                    // Same start/data/finish sequence as for ports, using the LUN transaction
                    // types.
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "START_TRANS_ARRAY_PERF_LUN");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    ResponseMessage rm = (new DataPackager()).send(dataSender, dataMap, metaData);
                    processResponseMessage(rm, "START_TRANS_ARRAY_PERF_LUN");
                    dataMap.clear();

                    /*
                     * 2. Post LUN perfdata
                     */
                    dataMap = new HashMap(3);
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "ARRAY_PERF_LUN");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    // The entire LUN list is posted in this single message.
                    dataMap.put("ARRAY_PERF_LUN_KEY", lunPerfDataList);
                    rm = (new DataPackager()).send(dataSender, dataMap, metaData);
                    processResponseMessage(rm, "ARRAY_PERF_LUN");
                    dataMap.clear();

                    /*
                     * FINISH LUN perf transaction
                     */
                    dataMap = new HashMap(2);
                    metaData.setDataId("SYMM_SAVESYMMPERF");
                    dataMap.put("SYMM_TRANS_TYPE", "FINISH_TRANS_ARRAY_PERF_LUN");
                    dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
                    rm = (new DataPackager()).send(dataSender, dataMap, metaData);

                    // As with ports, a non-success FINISH reply is logged but not thrown.
                    processResponseMessage(rm, "FINISH_TRANS_ARRAY_PERF_LUN");
                    dataMap.clear();

                    LogWriter.log.debug("Finished sending LUN performance data to the portal.");
                }
            }
        } else {
            LogWriter.log.error("Could not find array in the database, performance data for this array will not be saved.");
        }

        /***************************************************************************************************
         * END performance data collection
         **************************************************************************************************/

        /*
         * Processing Done - Print Success Message
         */

        if (success && ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1))) {
            // Printed only when ValidateUtil.validate is 1 or 2.
            System.out.println("SUCCESS");
        }
    }

    @SuppressWarnings("unchecked")
    private void postPaths(int microCodeVersion, long storageArrayId, ArrayList paths) {
        HashMap dataMap = new HashMap(1);
        metaData.setDataId("SYMM_SAVESYMMINFO");

        if (microCodeVersion < 5874) {
            dataMap.put("SYMM_TRANS_TYPE", "PATHS");
        } else {
            dataMap.put("SYMM_TRANS_TYPE", "SYM_VMAX_PATH");
        }
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        dataMap.put("SYM_PATHS_KEY", paths);

        (new DataPackager()).send(dataSender, dataMap, metaData);
    }

    /**
     * Interprets a receiver reply. Each path stores a status and ends in processReturnData. Actual
     * return data is kept only on SUCCESS; on ERROR, WARNING, any other status or no reply, null
     * is passed instead. For id operations that null becomes -1, and for other operations null is
     * returned.
     */
    private Object processResponseMessage(ResponseMessage responseMessage, String operation) {
        Object returnData = null;

        // No reply counts as ERROR, and passing null through processReturnData makes id requests
        // yield -1.
        if (responseMessage == null) {
            LogWriter.log.error("No response received.");
            status = Status.ERROR;
            return processReturnData(null, operation);
        }

        Status responseStatus = responseMessage.getStatus();
        status = responseMessage.getStatus();

        // Only this branch passes the receiver's data on.
        if (responseStatus.equals(Status.SUCCESS)) {
            returnData = processReturnData(responseMessage.getReturnData(), operation);
            LogWriter.log.info(this.getClass().getName() + " Status --> " + status + " for operation : " + operation);
            return returnData;
        }

        else if (responseStatus.equals(Status.ERROR)) {
            SQLException sqlException = null;

            // An SQLException in the reply is singled out; every error reply is then logged with
            // its exception.
            if (responseMessage.getException() instanceof SQLException) {
                sqlException = (SQLException) responseMessage.getException();
                sqlException.getErrorCode();
            }
            LogWriter.log.error("An error response returned from receiver for operation " + operation
                        + ". Response exception is :" + responseMessage.getException());
        } else if (responseStatus.equals(Status.WARNING)) {
            // A warning reply is logged at error level with the receiver's response text.
            LogWriter.log
                        .error("A warning response returned from receiver for operation. " + operation
                                    + ". Response message is :" + responseMessage.getReturnResponse());
        }

        LogWriter.log.info("SymmetrixStorageArrayPerfProcessor Status --> " + status + " for operation : " + operation);
        // Non-success replies fall through to here and lose their return data.
        return processReturnData(null, operation);
    }

    /**
     * @param returnData
     *            , operation This method is to process the return Data from the receiver.
     */
    private Object processReturnData(Object returnData, String operation) {

        // Coerces id replies to a long. A Long 17 is returned as 17. A String "17" fails the cast
        // and is parsed to 17. A null reply fails unboxing and then fails parsing, giving -1, as
        // does a value such as "abc".
        if ("STORAGE_ARRAY".equals(operation) || "STORAGE_ID_REQUEST".equals(operation)) {
            long returnValue = -1;
            try {
                returnValue = (Long) returnData;
            } catch (Exception e) {
                LogWriter.log
                            .debug("Caught an exception while processing return data. Returning back -1 for operation : "
                                        + operation + ". Returned data was " + returnData);
                try {
                    returnValue = Long.parseLong((String) returnData);
                } catch (Exception ex) {
                    LogWriter.log
                                .debug("Caught an exception while processing return data."
                                            + ex
                                            + " Returning back -1 for operation : "
                                            + operation
                                            + ". Returned data was " + returnData);
                    returnValue = -1;
                }
            }
            return returnValue;
        }
        // Other operations get the data back unchanged, which may be null.
        return returnData;
    }

    /**
     * Builds a WARN-level DATA_CAPTURE_FAILURE MsgLog tagged with the collector id, subsystem id,
     * class name and vendor id, then pushes it to the MsgLogListener singleton. Null summary,
     * resolution or detail are not set.
     */
    protected void logGenericMessage(String summary, String resolution, String detail) {

        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), symmDriverHandle.getConfig().getSubSystemId(),
                    this.getClass().getName(), (symmDriverHandle.getConfig()).getVendorId());
        msgLog.setProbeType("SymmetrixStorageArrayPerfProbe");
        msgLog.setLevel(MsgConstants.Level.WARN);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

        try {
            // A hostname lookup failure is only logged; the message is still pushed without a
            // hostname.
            msgLog.setHostName(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException e1) {
            LogWriter.log.warn("Problem occurred while getting the hostname for MsgLog.");
        }
        if (summary != null)
            msgLog.setSummary(summary);
        if (resolution != null)
            msgLog.setResolution(resolution);
        if (detail != null)
            msgLog.setDetail(detail);

        // Console printing happens only when ValidateUtil.validate is 1 or 2; the push below
        // happens regardless.
        if ((ValidateUtil.validate == 2) || (ValidateUtil.validate == 1)) {
            msgLog.printToConsole();
        }
        MsgLogListener.getInstance().pushMsg(msgLog);
    }

}
