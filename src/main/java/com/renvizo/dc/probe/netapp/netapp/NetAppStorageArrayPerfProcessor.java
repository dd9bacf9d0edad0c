/*
 * Collects NetApp array performance data through a driver and sends it to a receiver as packaged
 * messages. process sets a logging context and calls processArrayPerformance. That method resolves
 * the array's database ID with an ID request, then posts LUN and port performance, each as a
 * start, save and finish message trio. It next lists the array's vfilers and, for each one, opens
 * a driver by tunneling through the array's address or by connecting to the vfiler's own IP. It
 * posts that vfiler's LUN performance under a vfiler-specific ID and then unloads the driver.
 * Every message reuses one shared MetaData whose data ID is reset before each send, so sends must
 * run one after another.
 */
package com.renvizo.dc.probe.netapp.netapp;

import com.renvizo.dc.framework.collector.driver.DriverManager;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.MDC;

public class NetAppStorageArrayPerfProcessor extends RunnableJob {

    /**
     * Holds the status of the most recent receiver response and is overwritten by every
     * processResponseMessage call; a missing response sets it to ERROR.
     */
    public Status status = null;
    protected String returnString = null;
    Driver netAppDriverHandle;
    MetaData metaData;
    DataSender dataSender;
    ProbeConfig probeConfig;

    private boolean stop = false;

    private String arrayName = null;
    private ArrayList threadMessages = null;

    private InetAddress localhost = null;
    /**
     * Operations whose return data processReturnData coerces to a long, turning a null or non-Long
     * value into -1.
     */
    private String[] operationLongData = { "NAP_SAVENETAPPSTORAGEARRAY", "NAP_SAVEAGGREGATE", "NAP_SAVENETAPPVOLUME",
            "NAP_SAVEVIRTUALFILER" };
    private DriverManager driverManager;
    
    //initially tunneling is enable for all the vfiler by default.
    private boolean tunneling =true;

    /**
     * Copies the builder's values; serverAddress goes to a field not declared in this class, so it
     * comes from RunnableJob.
     */
    public NetAppStorageArrayPerfProcessor(Builder builder) {
        this.netAppDriverHandle = builder.driverHandle;
        this.metaData = builder.metaData;
        this.dataSender = builder.dataSender;
        this.serverAddress = builder.serverAddress;
        this.probeConfig = builder.probeConfig;
        this.driverManager = builder.driverManager;
    }

    @Override
    public void process() throws Exception {
        // With no driver there is nothing to query, so the run only logs an error and returns
        // normally instead of throwing.
        if (netAppDriverHandle != null) {
            // arrayName stays null when the driver has no config or address, and that null is then
            // used as the logging key and in messages.
            if (netAppDriverHandle.getConfig() != null && netAppDriverHandle.getConfig().getServerAddress() != null) {
                this.arrayName = netAppDriverHandle.getConfig().getServerAddress();
            }
            // The array address is put in the logging context so every log line of this run
            // carries it; the finally block removes it even if processing throws, so the key does
            // not outlive this run on the thread.
            MDC.put("mdc_hostnamekey", arrayName);
            MemUsage.show("Starting to capture data for Array Performance: " + arrayName);
            try {
                // Validate modes 1 and 2 echo progress to the console, and the matching SUCCESS or
                // FAILED is printed later on the same line.
                if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                    System.out.println();
                    System.out.print("\tProcessing data for " + arrayName + " ");
                }
                processArrayPerformance();
            } finally {
                MemUsage.show("Done capturing data for Array: " + arrayName);
                MDC.remove("mdc_hostnamekey");
            }
        } else {
            LogWriter.log.error("Unable to proceed ahead, driver handle is null.");
        }
    }

    @Override
    public void stop() {
        this.stop = true;
    }

    private void processArrayPerformance() throws Exception {
        Stopwatch timer2 = new Stopwatch();
        long lStorageArrayID = 0;

        LogWriter.log.info("Array IP Address: " + netAppDriverHandle.getConfig().getServerAddress());

        // The map is keyed by serial number with the system ID as value. The loop keeps the pair
        // from the last entry, so with several entries only one is used, and with an empty map
        // both variables keep their initial values.
        Map<String, String> systemNameSysIdMap = (Map<String, String>) netAppDriverHandle.getData("getSystemSerialNumberIDMap",
                new Object[] { -1 });

        String strSerialNumber = "";
        String strSystemID = "";
        if (!systemNameSysIdMap.isEmpty()) {
            for (Entry<String, String> e : systemNameSysIdMap.entrySet()) {
                strSerialNumber = e.getKey();
                strSystemID = e.getValue();
            }
        }
        // For the array itself the object ID is the bare system ID; vfilers append their UUID to
        // it.
        String arrayObjectID = strSystemID;
        lStorageArrayID = retrieveScdbStorageArrayId(arrayObjectID, strSerialNumber);

        // Both 0 and -1 count as not found. Outside raw-data-only mode this throws and ends the
        // run. In raw-data-only mode execution continues, skips the array's own performance
        // posting below, and still processes the vfilers.
        if (lStorageArrayID == -1 || lStorageArrayID == 0) {
            LogWriter.log.error("Got an invalid StorageArrayID : " + lStorageArrayID);
            if (!ValidateUtil.rawDataOnlyMode) {
                String moreDetails = "device manager id = " + metaData.getSubsystemId() + " | object id = " + arrayObjectID
                        + " | serial number = " + strSerialNumber;
                throw new Exception("Invalid storage array ID returned for  :"
                        + moreDetails
                        + ". The array data probably does not exists in DB. Please check DC and database logs for further details");
            }
        }

        boolean success = true;

        if (lStorageArrayID == -1 || lStorageArrayID == 0) {
            LogWriter.log.error("Could not find array in the database, performance data for this array will not be saved.");
        } else {

            // LUN and port posting are caught separately, so a failure in one still lets the other
            // run; either failure only clears success, which suppresses the SUCCESS echo.
            try {

                List netAppLunPerfInfoList = (List) netAppDriverHandle.getData("getLunPerfInfoList", new Object[] { 1,
                        arrayObjectID });
                postLunPerformance(lStorageArrayID, netAppLunPerfInfoList);
            } catch (Exception aoExec) {
                success = false;
                LogWriter.log.warn("Caught an exception while getting netAppLunPerfInstanceList. Please check luns are assigned to the filer. "
                        + aoExec.getMessage());
            }

            try {

                List netAppPortPerfInfoList = (List) netAppDriverHandle.getData("getPortPerfInfoList", new Object[] { 1,
                        arrayObjectID });
                postPortPerformance(lStorageArrayID, netAppPortPerfInfoList);
            } catch (Exception aoExec) {
                success = false;
                LogWriter.log.error("Caught an Exception while getting netAppPortPerfInstanceList ", aoExec);
            }

        }

        LogWriter.log.debug("Time taken to process performance data for array " + arrayName + " : " + timer2.stop());

        if (success && (ValidateUtil.validate == 2 || ValidateUtil.validate == 1)) {
            System.out.println("SUCCESS");
        }

        // get VFilers based on given serveraddress

        try {
            // Any exception from listing or filtering vfilers lands in the outer catch and is
            // logged at info level as an array without vfilers.
            List vfilerObjs = (ArrayList) netAppDriverHandle.getData("getVFilerListInfo", new Object[] { /* Nothing */
            });

            Map<String, String> vfUidIPMap = (Map<String, String>) netAppDriverHandle.getData("getFilteredVFilerUuidIpMap",
                    new Object[] { vfilerObjs });

            Map<String, String> vfUidNameMap = (Map<String, String>) netAppDriverHandle.getData("getFilteredVFilerUuidNameMap",
                    new Object[] { vfilerObjs });

            // tunneling is reset to true on each run here and cleared by the first vfiler whose
            // tunneled connection fails; every later vfiler in the same loop then connects
            // directly to its IP without trying the tunnel again.
            if (vfUidIPMap != null && !vfUidIPMap.isEmpty()) {
                tunneling=true;
                for (Entry<String, String> vfUidIPEntry : vfUidIPMap.entrySet()) {
                    LogWriter.log.info("Processing data for VFiler: " + vfUidIPEntry.getValue());

                    String ipAddress = vfUidIPEntry.getValue();
                    String vfUid = vfUidIPEntry.getKey();

                    String vFilerName = null;
                    // A UUID missing from the name map leaves vFilerName null, and that null is
                    // then passed to the tunnel setup and the driver queries.
                    if (vfUidNameMap.containsKey(vfUid)) {
                        vFilerName = vfUidNameMap.get(vfUid);
                    }

                    Driver vFilerDriver = null;
                    try {
                        if(tunneling) {
                            try {
                                // The tunneled driver points at the array's own address.
                                // getSystemInfoBundle acts as a probe, so a failure here is what
                                // switches this and later vfilers to a direct connection.
                                vFilerDriver = reinitDriverHandleTunneling(vFilerName);
                                vFilerDriver.getData("getSystemInfoBundle", new Object[] { -1, netAppDriverHandle.getConfig().getServerAddress(),vfUid,true,vFilerName });
                                LogWriter.log.info("Successfully connected to : "+vFilerName+" via tunneling.");
                              
                            }
                            catch (Exception e) {
                                LogWriter.log.info("Tunnelling is not enable, proceeding with normal connection for vfiler : "+e);
                                tunneling = false;
                                // The variable is nulled before unload so that, if unload throws,
                                // the finally block does not unload the same driver a second time.
                                if (vFilerDriver != null) {
                                    Driver tunnelDriver = vFilerDriver;
                                    vFilerDriver = null;
                                    tunnelDriver.unload();
                                }
                                vFilerDriver = initVFilerDriverHandle(ipAddress);
                            }
                        }
                        else {
                                tunneling = false;
                                vFilerDriver = initVFilerDriverHandle(ipAddress);
                        }
                        
                        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                            System.out.print("\n\t\tProcessing performance data for VFiler " + ipAddress + ": ");
                        }

                        MemUsage.show("Starting to performance capture data for Vfiler: " + ipAddress);
                        // The parent array ID is passed along, but the vfiler resolves and posts
                        // under its own ID.
                        processVFilerArrayPerformance(vFilerDriver, lStorageArrayID, vfUid, vFilerName);
                        MemUsage.show("Done capturing performance data for Vfiler: " + ipAddress);
                        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                            System.out.println("SUCCESS");
                        }
                    } catch (DbError dbError) {
                        LogWriter.log.error("Caught a database error ( " + dbError.getMessage()
                                + ") while persisting performance data for VFiler " + ipAddress
                                + ". Will move on to capture data for the next array.", dbError);
                        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                            System.out.println("FAILED");
                        }
                    } catch (Exception aoE) {
                        LogWriter.log.error("Encountered an error ( " + aoE.getMessage()
                                + ") while trying to save performance data for VFiler " + ipAddress
                                + ". Will move on to capture data for the next array.", aoE);
                        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                            System.out.println("FAILED");
                        }
                    } finally {
                        if (vFilerDriver != null) {
                            vFilerDriver.unload();
                        }
                    }
                }// closing for (Entry<String, String> vfUidIPEntry : vfUidIPMap.entrySet())
            }
        } catch (Exception e) {
            LogWriter.log.info("Not a Vfiler or MultiStore License Not Enabled" + e);
        }
        LogWriter.log.info("Time Taken to capture data for: " + netAppDriverHandle.getConfig().getServerAddress() + " is "
                + timer2.stop());

    }

    /**
     * Gets a driver from the manager, keyed by the target address and the array driver's class. It
     * initializes that driver with a clone of the array driver's config in which only the server
     * address is changed, so the vfiler driver starts from the array's settings.
     */
    private Driver initVFilerDriverHandle(String serverAddress) throws DriverException {
        LogWriter.log.info("Initializing the driver object" + netAppDriverHandle + " for server address :  " + serverAddress);

        Driver vFilerDriverHandle = driverManager.getDriver(serverAddress, netAppDriverHandle.getClass().getName());

        DriverConfig newConfig = netAppDriverHandle.getConfig().clone();
        newConfig.setServerAddress(serverAddress);

        vFilerDriverHandle.init(newConfig);

        return vFilerDriverHandle;
    }

    /**
     * Builds a driver on the array's own address and then asks it to tunnel to the named vfiler;
     * the caller must unload it, including when the later probe fails.
     */
    private Driver reinitDriverHandleTunneling(String vfilerName) throws DriverException {

        Driver vFilerDriverWithTunneling = initVFilerDriverHandle(netAppDriverHandle.getConfig().getServerAddress());
        vFilerDriverWithTunneling.getData("INITIALIZATUNNELING", new Object[] { vfilerName });
        return vFilerDriverWithTunneling;
    }
    
    private void processVFilerArrayPerformance(Driver vFilerDriver, long parentStorageArrayID, String vfilerUid,
            String vFilerName) throws Exception, DbError {

        // A driver without a config is skipped silently, so nothing is posted for that vfiler and
        // the caller still prints SUCCESS.
        if (vFilerDriver.getConfig() == null)
            return;

        long lStorageArrayID = 0;

        LogWriter.log.info("VFiler IP Address: " + vFilerDriver.getConfig().getServerAddress());
        LogWriter.log.info("parentStorageArrayID: " + parentStorageArrayID);
        LogWriter.log.info("vfilerUid: " + vfilerUid + ", vFilerName " + vFilerName);

        // Uses the same last-entry-wins extraction as for the array, but the query is scoped by
        // the vfiler name.
        Map<String, String> serialNumberSysIdMap = (Map<String, String>) vFilerDriver.getData("getSystemSerialNumberIDMap",
                new Object[] { -1, vFilerName });

        String strSerialNumber = "";
        String strSystemID = "";
        if (!serialNumberSysIdMap.isEmpty()) {
            for (Entry<String, String> e : serialNumberSysIdMap.entrySet()) {
                strSerialNumber = e.getKey();
                strSystemID = e.getValue();
            }
        }
        // Example: system ID SYS1 and UUID abc give the object ID SYS1|abc, which is the key the
        // ID lookup must match.
        String arrayObjectID = strSystemID + "|" + vfilerUid;

        lStorageArrayID = retrieveScdbStorageArrayId(arrayObjectID, strSerialNumber);
        // Invalid IDs are handled the same way as for the array, and a thrown exception propagates
        // to the caller's per-vfiler catch.
        if (lStorageArrayID == -1 || lStorageArrayID == 0) {
            LogWriter.log.error("Got an invalid StorageArrayID : " + lStorageArrayID);
            if (!ValidateUtil.rawDataOnlyMode) {
                String moreDetails = "device manager id = " + metaData.getSubsystemId() + " | object id = " + arrayObjectID
                        + " | serial number = " + strSerialNumber;
                throw new Exception("Invalid storage array ID returned while for  :"
                        + moreDetails
                        + ". The array data probably does not exists in DB. Please check DC and database logs for further details");
            }
        }
        if (lStorageArrayID == -1 || lStorageArrayID == 0) {
            LogWriter.log.error("Could not find array in the database, performance data for this array will not be saved.");
        } else {
            
            // Only LUN performance is posted for a vfiler; port performance is collected for the
            // array alone.
            List netAppLunPerfInfoList = (List) vFilerDriver.getData("getLunPerfInfoList", new Object[] { 1, arrayObjectID,
                    vFilerName });
            postLunPerformance(lStorageArrayID, netAppLunPerfInfoList);
        }

    }

    /**
     * Sends the object ID and serial number as a NAP_GETSTORAGEARRAYID request and returns the ID
     * from a SUCCESS response, or -1 when the response is missing or unsuccessful.
     * STORAGE_ID_REQUEST is not in operationLongData, so the data passes through unchanged and is
     * cast to Long here; a non-Long value throws ClassCastException to the caller.
     */
    long retrieveScdbStorageArrayId(String arrayObjectId, String arraySerialNumber) throws Exception {

        String moreDetails = "device manager id = " + metaData.getSubsystemId() + " | object id = " + arrayObjectId
                + " | serial number = " + arraySerialNumber;
        LogWriter.log.debug("Looking scdb array id for : " + moreDetails);

        long storageArrayId = -1;
        ResponseMessage responseMessage;

        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.clear();

        // metaData is shared with every other send, so the data ID must be set immediately before
        // each request.
        metaData.setDataId("NAP_GETSTORAGEARRAYID");
        dataMap.put("ARRAY_OBJECT_ID", arrayObjectId);
        dataMap.put("ARRAY_SERIAL_NUMBER", arraySerialNumber);

        responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
        Object returnedId = processResponseMessage(responseMessage, "STORAGE_ID_REQUEST");
        // no id comes back on an error response; keep -1 then
        if (returnedId != null) {
            storageArrayId = (Long) returnedId;
        }

        if (storageArrayId != -1) {
            LogWriter.log.debug("Found array ID in the database : " + storageArrayId);
        } else {
            LogWriter.log.error("Could not find array ID in the database :" + moreDetails);
        }

        return storageArrayId;
    }

    /**
     * Posts the list as a start, save and finish sequence, with each message carrying the array
     * ID. Non-success responses are only logged and recorded in status, so a failed save is still
     * followed by the finish message; only an exception from send stops the sequence.
     */
    void postLunPerformance(long storageArrayId, List lunPerfDataList) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>(1);

        metaData.setDataId("NAP_STARTTRANSARRAYPERFLUN");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),
                "NAP_STARTTRANSARRAYPERFLUN");
        dataMap.clear();

        metaData.setDataId("NAP_SAVENETAPPLUNPERF");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        dataMap.put("NETAPPLUNPERF_KEY", lunPerfDataList);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVENETAPPLUNPERF");
        dataMap.clear();

        metaData.setDataId("NAP_FINISHTRANSARRAYPERFLUN");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),
                "NAP_FINISHTRANSARRAYPERFLUN");

    }

    /**
     * Records the response status in the status field and returns the response data only on
     * SUCCESS. A missing response, ERROR, WARNING or any other status returns
     * processReturnData(null, operation), which gives -1 for operations in operationLongData and
     * null for all others.
     */
    private Object processResponseMessage(ResponseMessage responseMessage, String operation) {
        Object returnData = null;

        if (responseMessage == null) {
            LogWriter.log.error("No response received.");
            status = Status.ERROR;
            return processReturnData(null, operation);
        }

        Status responseStatus = responseMessage.getStatus();
        status = responseMessage.getStatus();

        if (responseStatus.equals(Status.SUCCESS)) {
            returnData = processReturnData(responseMessage.getReturnData(), operation);
            LogWriter.log.info("NetAppStorageArrayProcessor Status --> " + status + " for operation : " + operation);

            return returnData;
        }

        if (responseStatus.equals(Status.ERROR)) {
            SQLException sqlException = null;
            if (responseMessage.getException() instanceof SQLException) {
                sqlException = (SQLException) responseMessage.getException();
                sqlException.getErrorCode();
            }
            LogWriter.log.error("An error response returned from receiver for operation " + operation
                    + ". Response exception is :" + responseMessage.getException());
        } else if (responseStatus.equals(Status.WARNING)) {
            LogWriter.log.error("A warning response returned from receiver for operation. " + operation
                    + ". Response message is :" + responseMessage.getReturnResponse());
        }

        LogWriter.log.info("NetAppStorageArrayProcessor Status --> " + status + " for operation : " + operation);

        return processReturnData(null, operation);

    }

    /**
     * Example: for NAP_SAVEAGGREGATE a Long 42 returns 42, while null fails on unboxing and a
     * String fails the cast, and both of those return -1 with a warning; operations outside the
     * list get returnData unchanged.
     */
    private Object processReturnData(Object returnData, String operation) {
        List<String> opList = Arrays.asList(operationLongData);
        if (opList.contains(operation)) {
            long lReturnData = -1;
            try {
                lReturnData = (Long) returnData;
            } catch (Exception e) {
                LogWriter.log.warn("Caught an exception while processing return data. Returning back -1 for operation : "
                        + operation + ". Returned data was " + returnData);
                lReturnData = -1;
            }
            return lReturnData;
        }

        return returnData;
    }

    /**
     * Mirrors postLunPerformance with the port message trio and the port data key, so the same
     * ordering and error handling apply.
     */
    void postPortPerformance(long storageArrayId, List portPerfDataList) throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>(1);

        metaData.setDataId("NAP_STARTTRANSARRAYPERFPORT");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),
                "NAP_STARTTRANSARRAYPERFPORT");
        dataMap.clear();

        metaData.setDataId("NAP_SAVENETAPPPORTPERF");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        dataMap.put("NETAPPPORTPERF_KEY", portPerfDataList);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData), "NAP_SAVENETAPPPORTPERF");
        dataMap.clear();

        metaData.setDataId("NAP_FINISHTRANSARRAYPERFPORT");
        dataMap.put("STORAGEARRAYID_KEY", storageArrayId);
        processResponseMessage(new DataPackager().send(dataSender, dataMap, metaData),
                "NAP_FINISHTRANSARRAYPERFPORT");

    }

    /**
     * Path of the receiver servlet for array performance data.
     */
    protected String getReceiverURL() {
        return "/servlet/ArrayPerfReceiver";
    }

    /**
     * Takes the three required collaborators in its constructor and the optional ones through
     * chainable setters. driverManager must be set whenever vfilers exist, because every vfiler
     * driver is obtained from it; without it each vfiler fails and is logged.
     */
    public static class Builder {

        private Driver driverHandle;
        private MetaData metaData;
        private DataSender dataSender;
        private ProbeConfig probeConfig;
        private String serverAddress;
        private DriverManager driverManager;

        public Builder(Driver driverHandle, MetaData metaData, DataSender dataSender) {
            this.driverHandle = driverHandle;
            this.metaData = metaData;
            this.dataSender = dataSender;
        }

        public NetAppStorageArrayPerfProcessor build() {
            return new NetAppStorageArrayPerfProcessor(this);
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
    }
}
