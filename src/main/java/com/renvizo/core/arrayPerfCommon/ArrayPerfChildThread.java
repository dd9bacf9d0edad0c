/*
 * Collects block-storage performance statistics from one or more CIM agents and posts them to the
 * portal as LUN and port performance records. process picks the vendor's CIMInstanceArrayDriver
 * and reads the agent address list; then the no-argument generateArrayPerfDetails walks each
 * agent, finds the storage systems it reports and fetches their statistical instances through the
 * ArrayPerfDriver connection. It hands each array's instances to the per-array overload, which
 * resolves the array's database ID, splits the instances into LUN and port records and posts each
 * set as a start, data, finish sequence through postObjects, while processReturnString records
 * each portal reply in the shared status field. Failures become MsgLog entries queued on
 * threadMessages. The fields cimArrayDriver, arrayPerfDriverHandle and instanceNames are set only
 * in process, so the collection and logging methods depend on process having run first.
 */
package com.renvizo.core.arrayPerfCommon;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.cim.CIMUtil;
import com.renvizo.driver.storageAdaptor.LunPerformanceData;
import com.renvizo.driver.storageAdaptor.PortPerformanceData;
import com.renvizo.driver.storageAdaptor.perfCommon.ArrayPerfDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.CIMInstanceArrayDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceClariionDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceHitachiDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceHp3ParDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceHpEvaDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceIbmSvcDriver;
import com.renvizo.driver.storageAdaptor.perfCommon.cimDrivers.CIMInstanceSymmetrixDriver;
import com.renvizo.storageProd.BaseLunPerformanceData;
import com.renvizo.storageProd.BasePortPerformanceData;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.wbem.cim.CIMDateTime;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;

import org.slf4j.MDC;

/**
 * Child collector thread that keeps no cache: every cache hook returns null or does nothing, and
 * the receiver servlet path is fixed.
 */
public class ArrayPerfChildThread extends BaseMetaDataChildThread {
    /**
     * Passed as the request source on every postObjects call, for the array ID lookup as well as
     * the data posts.
     */
    public static final String MESSAGE_SOURCE = "ArrayPerf";
    /**
     * First subsystem connection, cast in process; it supplies the agent address list and runs all
     * CIM queries for the current run.
     */
    ArrayPerfDriver arrayPerfDriverHandle = null;
    /**
     * Vendor-specific driver chosen in process from the collector header's vendor ID; it decides
     * how array, LUN and port names are read and which counters exist, and it supplies the probe
     * type for every MsgLog.
     */
    private CIMInstanceArrayDriver cimArrayDriver;
    /**
     * Raw server address string from the subsystem config, treated as a comma separated list of
     * CIM agent addresses; logCIMError also uses it as the MsgLog host name.
     */
    private String instanceNames = null;
    /**
     * When true, postObjects prints payloads to standard output and returns 1234 instead of
     * posting them.
     */
    private boolean testMode = false;

    private ArrayPerfChildThread() {
    }

    /**
     * Constructor to create a child thread for running the Meta data collector
     *
     * @param asID
     * @param asParentID
     * @param aoConfig
     * @param aoHeaderConfig
     * @param aoBackupSystemHandle
     * @throws Exception
     */
    public ArrayPerfChildThread(String asID, String asParentID,
            Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
        super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    /**
     * Constructor to create a child thread for running the Meta data collector
     *
     * @param asID
     * @param asParentId
     * @param ignoreIsActive
     * @throws Exception
     */
    public ArrayPerfChildThread(String asAppHome, String asID, String asParentId,
            boolean ignoreIsActive) throws Exception {
        super(asAppHome, asID, asParentId, ignoreIsActive,
                ArrayPerfChildThread.class.getName());
    }

    /**
     * Constructor to create a child thread for running the performance data collector
     *
     * @param aoConfig
     * @param aoHeaderConfig
     * @param aoBackupSystemHandle
     * @throws Exception
     */
    public ArrayPerfChildThread(String asAppHome, String asID, String asParentID,
            Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    /**
     * Returns the CIMInstance driver for the given array type.
     *
     * @param vendorId
     * @return
     */
    static CIMInstanceArrayDriver getCimArrayDriver(int vendorId) {
        // Each supported vendor ID returns a shared singleton driver; vendor ID 222, for example,
        // yields CIMInstanceSymmetrixDriver.INSTANCE.
        CIMInstanceArrayDriver cimArrayDriver = null;
        switch (vendorId) {
        case 27:
            cimArrayDriver = CIMInstanceIbmSvcDriver.INSTANCE;
            break;
        case 21:
            cimArrayDriver = CIMInstanceHitachiDriver.INSTANCE;
            break;
        case 28:
            cimArrayDriver = CIMInstanceHpEvaDriver.INSTANCE;
            break;
        case 221:
            cimArrayDriver = CIMInstanceClariionDriver.INSTANCE;
            break;
        case 222:
            cimArrayDriver = CIMInstanceSymmetrixDriver.INSTANCE;
            break;
        case 241:
            cimArrayDriver = CIMInstanceHp3ParDriver.INSTANCE;
            break;
        // Any other vendor ID is logged and rejected; process calls this before its try block, so
        // the IllegalArgumentException leaves process without a MsgLog being queued.
        default:
            LogWriter.log.error("Array type not supported : " + vendorId);
            throw new IllegalArgumentException("Unsupported array type : " + vendorId);
        }
        return cimArrayDriver;
    }

    @Override
    protected String getReceiverURL() {
        // logError appends this path to the portal URL when it describes a failure to reach the
        // receiver.
        return "/servlet/ArrayPerfReceiver";
    }

    @Override
    protected void process() throws Exception {
        LogWriter.log.debug(ID + " Entering.");
        // Only the first subsystem connection is used, and the cast fails with ClassCastException
        // if that connection is not an ArrayPerfDriver.
        arrayPerfDriverHandle = (ArrayPerfDriver)subSystemConnections.get(0);

        // This address field holds the comma separated agent list that generateArrayPerfDetails
        // splits; a value such as "hostA,hostB" yields two agents.
        instanceNames = arrayPerfDriverHandle.getSubSystemConfig().getServerAddress();

        arrayPerfDriverHandle.getSubSystemConfig().setSubsystemSoftwareHome(
                props.getMetaDataCollectorHeader().getBackupSoftwareHome());

        // This must run before generateArrayPerfDetails and before any log method, because all of
        // them dereference cimArrayDriver.
        int arrayType = mainProps.getCollectorHeader().getVendorId();
        cimArrayDriver = getCimArrayDriver(arrayType);

        assert arrayPerfDriverHandle != null;

        long startTime = System.currentTimeMillis();
        boolean caughtException = false;

        /* error status is "" (blank) -- "processed successfully" */

        caughtException = false;
        // The reset makes the final status reflect only replies received in this run;
        // processReturnString overwrites it on each portal reply, and the summary log below prints
        // it.
        status = ""; // -- default value

        // Only the exception types caught below become MsgLog entries; any other exception thrown
        // during collection propagates out of process.
        try {
            generateArrayPerfDetails();

        } catch (DbError aoDbExec) {
            caughtException = true;
            // The DbError is wrapped in a plain Exception, so logDbError always builds a new
            // LogException around it.
            logDbError(new Exception(aoDbExec));

            LogWriter.log
                    .error( "Caught a Db Error while saving Array Perf Details.",
                            aoDbExec );
        } catch (javax.wbem.cim.CIMException e) {
            caughtException = true;
            // logCIMError picks its summary and resolution text from the CIM error ID and
            // parameters.
            logCIMError(e);
            LogWriter.log.error( "Caught a CIMException while saving Array Perf Details.", e );
        } catch (ConnectException aoConExec) {
            caughtException = true;
            // A ConnectException gets the network-failure texts in logError because it is also an
            // IOException.
            logError(aoConExec);
            LogWriter.log
                    .error( "Caught a ConnectException while saving Array Perf Details.", aoConExec );
        } catch (IOException aoIOExec) {
            caughtException = true;
            logError(aoIOExec);
            LogWriter.log.error( "Caught a IOException while saving Array Perf Details.", aoIOExec );
        } catch (RENVIZODatarcvrConnectionWriteException aoIOExec) {
            caughtException = true;
            // This catch follows the IOException one, so the compiler ensures this type is not an
            // IOException; logError therefore queues it with no summary, resolution or detail.
            logError(aoIOExec);
            LogWriter.log
                    .error(
                            "Caught a RENVIZODatarcvrConnectionWriteException while saving Array Perf Details.",
                            aoIOExec );
        } catch (RENVIZODatarcvrConnectionInitException aoIOExec) {
            caughtException = true;
            logError(aoIOExec);
            LogWriter.log
                    .error(
                            "Caught a RENVIZODatarcvrConnectionInitException while saving Array Perf Details.",
                            aoIOExec );
        }

        // Success here means only that no caught exception occurred; status still holds the code
        // set by the last portal reply.
        if (!caughtException) {
            LogWriter.log
                    .info( "Done Array Perf Details Generation!!! "
                            + status );
        } else {
            LogWriter.log
                    .info( "The system encountered an issue while generating Array Perf Details. Will try again later!!! "
                            + status );
            // returnString is the base-class field that logDbError also embeds in its detail text.
            LogWriter.log.error( "Return String if any --> " + returnString );
        }

        // Elapsed milliseconds are appended directly after "Exit." with no separator.
        LogWriter.log.debug(ID + " Exit."
                + (System.currentTimeMillis() - startTime) );
    }

    @Override
    protected void cleanup() {
    }

    /**
     * Builds an ERROR-level DATA_CAPTURE_FAILURE message tagged with the local host name and the
     * driver's probe type, then logs it and queues it on threadMessages.
     */
    private void logError(Exception aoExec) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                masterServerId, "com.renvizo.core.arrayPerfCommon.ArrayPerfChildThread",
                driverHandle.getVendorId());

        msgLog.setProbeType(cimArrayDriver.getProbeType());
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(localhost.getHostName());

        // Because a ConnectException is also an IOException, this branch covers both cases and
        // describes a failure to reach the portal receiver URL; other exceptions leave summary,
        // resolution and detail unset.
        if ((aoExec instanceof ConnectException) || (aoExec instanceof IOException)) {
            msgLog.setSummary("Connection error while trying to connect to the Portal at "+ CollectorConf.props.getURL() + getReceiverURL());
            msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
                    + " can communicate with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
            msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + CollectorConf.props.getURL() + getReceiverURL());
        }

        // A LogException is attached as is; anything else is wrapped, so the MsgLog always carries
        // a LogException.
        if (aoExec instanceof LogException) {
            msgLog.setLogException((LogException)aoExec);
        } else {
            msgLog.setLogException(new LogException(aoExec));
        }

        LogWriter.log.info("{}", msgLog);

        // The console echo happens only when ValidateUtil.validate equals 2, and the MsgLog is
        // queued either way.
        if (com.renvizo.dc.util.ValidateUtil.validate == 2) {
            System.out.println();
            System.out.println();
            System.out.println("There was an issue while trying to capture data from Array(s)!!!");
            msgLog.printToConsole();

            System.out.println();
        }

        // Queued messages accumulate on the thread for every failure reported during the run.
        threadMessages.add(msgLog);
    }

    /**
     * Builds the same ERROR-level message as logError but with fixed database-error texts; its
     * detail quotes the current returnString field.
     */
    private void logDbError(Exception aoExec) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                masterServerId, "com.renvizo.core.arrayPerfCommon.ArrayPerfChildThread",
                driverHandle.getVendorId());

        msgLog.setProbeType(cimArrayDriver.getProbeType());
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(localhost.getHostName());

        msgLog.setSummary("Caught a database error while saving data");
        msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
        msgLog.setDetail("The Data Collector encountered the following database error \"" + returnString + "\" while saving data");

        if (aoExec instanceof LogException) {
            msgLog.setLogException((LogException)aoExec);
        } else {
            msgLog.setLogException(new LogException(aoExec));
        }

        LogWriter.log.info("{}", msgLog);

        if (com.renvizo.dc.util.ValidateUtil.validate == 2) {
            System.out.println();
            System.out.println();
            System.out.println("There was an issue while trying to capture data from from Array(s)!!!!");
            msgLog.printToConsole();

            System.out.println();
        }

        threadMessages.add(msgLog);
    }

    /**
     * WARN-level variant used when no CIM agent is configured; each null argument leaves the
     * matching MsgLog field unset, and no exception is attached.
     */
    private void logGenericMessage(String summary, String resolution, String detail) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                masterServerId, "com.renvizo.core.arrayPerfCommon.ArrayPerfChildThread",
                driverHandle.getVendorId());

        msgLog.setProbeType(cimArrayDriver.getProbeType());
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

        LogWriter.log.info("{}", msgLog);

        if (com.renvizo.dc.util.ValidateUtil.validate == 2) {
            System.out.println();
            System.out.println();
            System.out.println("There was an issue while trying to capture data from from Array(s)!!!");
            msgLog.printToConsole();

            System.out.println();
        }

        threadMessages.add(msgLog);
    }

    /**
     * Unlike the other log methods, this one tolerates a null CollectorConf.props by using an
     * empty collector ID, and it sets the host name to the agent address list rather than the
     * local host.
     */
    private void logCIMError(javax.wbem.cim.CIMException e) {
        String collectorId = CollectorConf.props != null ? CollectorConf.props.getID() : "";

        MsgLog msgLog = new MsgLog(collectorId,
                masterServerId, "com.renvizo.core.arrayPerfCommon.ArrayPerfChildThread",
                driverHandle.getVendorId());
        msgLog.setProbeType(cimArrayDriver.getProbeType());

        msgLog.setHostName(instanceNames);
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

        // For an XMLERROR the underlying cause is read from the second parameter; if there are
        // fewer than two parameters, or the second is not an Exception, no summary, detail or
        // resolution is set.
        if ((e.getID() != null) && (e.getID().equalsIgnoreCase("XMLERROR"))) {
            Object[] params = e.getParams();
            if ((params != null) && (params.length > 1)) {
                if (params[1] instanceof ConnectException) {
                    ConnectException connectException = (ConnectException)params[1];
                    msgLog.setSummary("Could not connect to the CIM agent.");
                    msgLog.setDetail(connectException.getMessage());
                    msgLog.setTrace(connectException.toString());

                    String message = connectException.getMessage();
                    // The resolution depends on the connect message: "Connection timed out" points
                    // at the address, "Connection refused" points at the port or a stopped agent,
                    // and any other message, including null, gets a general check.
                    if ((message != null) && (message.indexOf("Connection timed out") != -1)) {
                        msgLog.setResolution("Verify that the server address is valid and that the server is reachable.");
                    } else if ((message != null) && (message.indexOf("Connection refused") != -1)) {
                        msgLog.setResolution("Verify that the TCP port specified is valid and that the CIM agent is running.");
                    } else {
                        msgLog.setResolution("Verify that server address and TCP ports are valid");
                    }

                } else if (params[1] instanceof Exception) {
                    Exception exception = (Exception)params[1];
                    msgLog.setSummary(exception.getMessage());
                    msgLog.setDetail(e.getDescription());
                    msgLog.setTrace(exception.toString());
                    msgLog.setResolution("Contact your Customer Care Center.");
                }
            }
        } else if ((e.getID() != null) && (e.getID().equalsIgnoreCase("CIM_ERR_ACCESS_DENIED"))) {
            msgLog.setSummary("Could not access the CIM agent with the given credentials.");
            msgLog.setDetail("User is not authorized to access the CIM agent or could not authenticate.");
            msgLog.setTrace(e.toString());
            msgLog.setResolution("Verify that the the user name provided is allowed to connect to the CIM agent and that the password is valid.");
        } else if (e.getID() != null) {
            msgLog.setSummary("CIM Error : " + e.getID());
            msgLog.setDetail(e.getMessage());
            msgLog.setTrace(e.toString());

            msgLog.setResolution("Contact your Customer Care Center.");
        }

        // The original CIMException is always attached, wrapped in a new LogException.
        msgLog.setLogException(new LogException(e));

        LogWriter.log.info("{}", msgLog);

        if (com.renvizo.dc.util.ValidateUtil.validate == 2) {
            System.out.println();
            System.out.println();
            System.out.println("There was an issue while trying to capture data from Array(s)!!!");
            msgLog.printToConsole();

            System.out.println();
        }

        threadMessages.add(msgLog);
    }

    /**
     * @param statisticalDataCimInstance
     * @return
     */
    Date extractStatisticTimeAsDate(CIMInstance statisticalDataCimInstance) {
        // Returns null if the StatisticTime value is missing, is not a CIMDateTime or cannot be
        // converted; callers pass that null on as the record timestamp.
        Date timestamp = null;

        CIMProperty prop = statisticalDataCimInstance.getProperty("StatisticTime");
        try {
            // Any failure in this chain, including a null property or value, is caught below and
            // logged together with the whole instance.
            CIMDateTime date = (CIMDateTime)prop.getValue().getValue();
            Calendar calendar = date.getCalendar();
            // The java.sql.Date keeps the calendar's full millisecond value, including the time of
            // day.
            timestamp = new Date(calendar.getTimeInMillis());
        } catch (Exception e) {
            LogWriter.log.error("Could not convert the StatisticalTime into a java timestamp : " + prop);
            LogWriter.log.error("The CIMInstance was : " + statisticalDataCimInstance);
        }

        return timestamp;
    }

    /**
     * @param array
     * @param statisticalDataCimInstance
     * @return
     */
    LunPerformanceData createLunPerformanceData(String array, CIMInstance statisticalDataCimInstance) {
        // The driver decides whether this name is an object ID or a numeric LUN number.
        String lunName = cimArrayDriver.getLunName(statisticalDataCimInstance);

        LogWriter.log.debug("Processing LUN : " + lunName);

        // With object IDs, lunNumber stays -1; otherwise the name must parse as an int, so "0012"
        // gives 12, while a name like "LUN12" makes the method return null and the caller skips
        // the instance.
        String lunObjectId = cimArrayDriver.usesObjectIdForLunName() ? lunName : null;
        int lunNumber = -1;
        if (lunObjectId == null) {
            try {
                lunNumber = Integer.parseInt(lunName);
            } catch (Exception e) {
                LogWriter.log.error("Could not parse into a LUN number : " + lunName);
                return null;
            }
        }

        // if lun object id is null, then we need to see if it is IBM
        // if it is IBM, then assign lun name to lun object
        if (lunObjectId == null) {
            // For vendor ID 27, the value that getCimArrayDriver maps to CIMInstanceIbmSvcDriver,
            // the name is also kept as the object ID, so both the parsed number and the name are
            // sent.
            int arrayType = mainProps.getCollectorHeader().getVendorId();

            if (arrayType == 27) {
                lunObjectId = lunName;
            }
        }

        long totalIOs = CIMUtil.extractLong(statisticalDataCimInstance, "TotalIOs");
        long readIOs = CIMUtil.extractLong(statisticalDataCimInstance, "ReadIOs");
        long writeIOs = CIMUtil.extractLong(statisticalDataCimInstance, "WriteIOs");
        long readHitIOs = CIMUtil.extractLong(statisticalDataCimInstance, "ReadHitIOs");
        long writeHitIOs = CIMUtil.extractLong(statisticalDataCimInstance, "WriteHitIOs");
        // Counters that the driver reports as unsupported are sent as -1 instead of being read
        // from the instance.
        long kBytesRead = cimArrayDriver.isLunKbytesReadSupported() ? CIMUtil.extractLong(
                statisticalDataCimInstance, "KBytesRead") : -1;
        long kBytesWritten = cimArrayDriver.isLunKbytesWrittenSupported() ? CIMUtil
                .extractLong(statisticalDataCimInstance, "KBytesWritten") : -1;

        long totalIOTimeCounter = cimArrayDriver.isLunIOTimeCounterSupported() ? CIMUtil
                .extractLong(statisticalDataCimInstance, "IOTimeCounter") : -1;
        long readIOTimeCounter = cimArrayDriver.isLunReadIOTimeCounterSupported() ? CIMUtil
                .extractLong(statisticalDataCimInstance, "ReadIOTimeCounter") : -1;
        long writeIOTimeCounter = cimArrayDriver.isLunWriteIOTimeCounterSupported() ? CIMUtil
                .extractLong(statisticalDataCimInstance, "WriteIOTimeCounter") : -1;

        // The timestamp may be null if StatisticTime cannot be converted; the record is still
        // built and sent.
        Date timestamp = extractStatisticTimeAsDate(statisticalDataCimInstance);

        // This is a positional constructor; the -1L constants and the trailing null and 0 fill
        // slots that this collector does not read from CIM.
        LunPerformanceData lunPerfData = new BaseLunPerformanceData(array, lunObjectId, lunNumber, timestamp, readIOs,
                writeIOs, totalIOs, kBytesRead, kBytesWritten, readHitIOs, writeHitIOs, -1L, -1L, -1L, totalIOTimeCounter,
                readIOTimeCounter, writeIOTimeCounter, null, 0);

        LogWriter.log.debug("LunPerformanceData object created : " + lunPerfData);
        return lunPerfData;
    }

    /**
     * @param array
     * @param statisticalDataCimInstance
     * @return
     */
    PortPerformanceData createPortPerformanceData(String array, CIMInstance statisticalDataCimInstance) {
        // Port records are keyed by the driver's port name alone; the port number argument is
        // fixed at -1, and only transferred kilobytes and total IOs are read.
        String portName = cimArrayDriver.getPortName(statisticalDataCimInstance);

        LogWriter.log.debug("Processing Port WWN = " + portName);

        long kBytesTransferred = CIMUtil.extractLong(statisticalDataCimInstance, "KBytesTransferred");
        long totalIOs = CIMUtil.extractLong(statisticalDataCimInstance, "TotalIOs");
        Date timestamp = extractStatisticTimeAsDate(statisticalDataCimInstance);

        PortPerformanceData portPerfData = new BasePortPerformanceData(array, portName, -1, null, timestamp,
                kBytesTransferred, totalIOs, null, 0);

        LogWriter.log.debug("PortPerformanceData object created : " + portPerfData);
        return portPerfData;
    }

    /**
     * @param storageArrayId
     * @param lunPerfDataList
     * @throws DbError
     * @throws Exception
     */
    void postLunPerformance(long storageArrayId, List<LunPerformanceData> lunPerfDataList) throws DbError, Exception {
        // One two-slot payload is reused for all three posts: slot 0 carries the storage array ID,
        // and slot 1 is null for the start and finish requests and holds the LUN list for the data
        // request.
        Object[] objectsPayload = new Object[2];

        // start db transaction
        objectsPayload[0] = new Long(storageArrayId);
        objectsPayload[1] = null;
        // Request types 132, 136 and 133 are sent in this order; an exception from any post skips
        // the requests after it.
        postObjects(objectsPayload, "132", MESSAGE_SOURCE);

        // performance data
        objectsPayload[1] = lunPerfDataList;
        // The list is posted even when it is empty, so every array that has a database ID gets a
        // start, data and finish request.
        postObjects(objectsPayload, "136", MESSAGE_SOURCE);

        // finish db transaction
        objectsPayload[1] = null;
        postObjects(objectsPayload, "133", MESSAGE_SOURCE);
    }

    /**
     * @param storageArrayId
     * @param portPerfDataList
     * @throws DbError
     * @throws Exception
     */
    void postPortPerformance(long storageArrayId, List<PortPerformanceData> portPerfDataList) throws DbError,
            Exception {
        // Uses the same start, data, finish sequence as postLunPerformance, with request types
        // 134, 137 and 135 and the port list.
        Object[] objectsPayload = new Object[2];

        // start db transaction
        objectsPayload[0] = new Long(storageArrayId);
        objectsPayload[1] = null;
        postObjects(objectsPayload, "134", MESSAGE_SOURCE);

        // performance data
        objectsPayload[1] = portPerfDataList;
        postObjects(objectsPayload, "137", MESSAGE_SOURCE);

        // finish db transaction
        objectsPayload[1] = null;
        postObjects(objectsPayload, "135", MESSAGE_SOURCE);
    }

    /**
     * @param deviceManagerId
     * @param arrayObjectId
     * @param arraySerialNumber
     * @return
     * @throws DbError
     * @throws Exception
     */
    long retrieveScdbStorageArrayId(Long deviceManagerId, String arrayObjectId, String arraySerialNumber)
            throws DbError, Exception {
        // Exactly one of the object ID and serial number is non-null, as chosen by the per-array
        // generateArrayPerfDetails; deviceManagerId appears only in the log text.
        Object[] objectsPayload = new Object[2];
        objectsPayload[0] = arrayObjectId;
        objectsPayload[1] = arraySerialNumber;

        String moreDetails = "device manager id = " + deviceManagerId + " | object id = " + arrayObjectId
                + " | serial number = " + arraySerialNumber;
        LogWriter.log.debug("Looking scdb array id for : " + moreDetails);

        // The result is whatever postObjects returns for request type 131, and -1 means the array
        // is unknown; in test mode postObjects returns 1234, so the lookup always appears to
        // succeed.
        long storageArrayId = postObjects(objectsPayload, "131",
                MESSAGE_SOURCE);

        if (storageArrayId != -1) {
            LogWriter.log.debug("Found array ID in the database : " + storageArrayId);
        } else {
            LogWriter.log.error("Could not find array ID in the database :" + moreDetails);
        }
        return storageArrayId;
    }

    /**
     * @param arrayName
     * @param statisticalDataCimInstances
     * @throws DbError
     * @throws Exception
     */
    void generateArrayPerfDetails(String arrayName, List<CIMInstance> statisticalDataCimInstances)
            throws DbError, Exception {
        Stopwatch timer = new Stopwatch();

        LogWriter.log.debug("Processing performance data for array : " + arrayName);
        // The driver chooses the key: with serial numbers the name is sent as the serial and the
        // object ID is null; otherwise the name is sent as the object ID and the serial is null.
        String arraySerialNumber = cimArrayDriver.usesSerialNumberForArrayName() ? arrayName : null;
        String arrayObjectId = arraySerialNumber == null ? arrayName : null;

        long storageArrayId = retrieveScdbStorageArrayId(masterServerId, arrayObjectId, arraySerialNumber);

        // Without a database ID nothing is posted for this array and only an error is logged; the
        // method still returns normally, so the caller moves on to the next array.
        if (storageArrayId != -1) {
            try {
                // Log lines carry the array ID under mdc_hostnamekey, replacing the agent address
                // that the caller put under the same key.
                MDC.put("mdc_hostnamekey", "array ID=" + storageArrayId);

                List<LunPerformanceData> lunPerformanceDataList = new ArrayList<LunPerformanceData>();
                List<PortPerformanceData> portPerformanceDataList = new ArrayList<PortPerformanceData>();

                for (CIMInstance statisticalDataCimInstance : statisticalDataCimInstances) {

                    // ElementType together with the CIM class name decides whether an instance
                    // holds LUN or port data; instances that match neither are dropped without a
                    // log line.
                    int elementType = CIMUtil.extractInt(statisticalDataCimInstance, "ElementType");

                    // check to see if this is LUN stats or FC port stats
                    if (cimArrayDriver.isLunElementType(elementType, statisticalDataCimInstance.getClassName())) {
                        LunPerformanceData lunPerfData = createLunPerformanceData(arrayName, statisticalDataCimInstance);
                        // A null means the LUN name could not be parsed as a number; that instance
                        // is skipped, and the rest of the array is still posted.
                        if (lunPerfData != null) {
                            lunPerformanceDataList.add(lunPerfData);
                        } else {
                            LogWriter.log
                                    .error("Could not extract LUN Performance Data. Skipping to next CIM instance");
                            continue;
                        }
                    } else if (cimArrayDriver.isPortElementType(elementType, statisticalDataCimInstance.getClassName())) {
                        PortPerformanceData portPerfData = createPortPerformanceData(arrayName,
                                statisticalDataCimInstance);
                        if (portPerfData != null) {
                            portPerformanceDataList.add(portPerfData);
                        } else {
                            LogWriter.log
                                    .error("Could not extract Port Performance Data. Skipping to next CIM instance");
                            continue;
                        }
                    }

                }

                // finally, post everything to the portal
                LogWriter.log.debug("Posting LUN performance information to the portal for storageArrayId : "
                        + storageArrayId);
                // LUN data is posted before port data, so an exception in the LUN sequence means
                // no port data is posted for this array.
                postLunPerformance(storageArrayId, lunPerformanceDataList);

                LogWriter.log.debug("Posting FC port performance information to the portal for storageArrayId : "
                        + storageArrayId);
                postPortPerformance(storageArrayId, portPerformanceDataList);

            } finally {
                MDC.get("mdc_hostnamekey");
            }

            LogWriter.log.debug("Successfully saved performance data for array : " + arrayName);
        } else {
            LogWriter.log
                    .error("Could not find array in the database, performance data for this array will not be saved.");
        }

        LogWriter.log.debug("Time taken to process peformance data for array " + arrayName + " : " + timer.stop());
    }

    /**
     * @param allStatisticalCimInstances
     * @param arrayData
     */
    void segregateStatisticalCimInstancesPerArray(List<CIMInstance> allStatisticalCimInstances,
            Map<String, List<CIMInstance>> arrayData) {
        // Appends each LUN or port statistical instance to the list of the array it belongs to;
        // instances with no array name, or whose array has no key in arrayData, are dropped, so
        // the keys must first come from createArrayMap.
        for (CIMInstance statisticalDataCimInstance : allStatisticalCimInstances) {
            int elementType = CIMUtil.extractInt(statisticalDataCimInstance, "ElementType");

            if (cimArrayDriver.isLunElementType(elementType, statisticalDataCimInstance.getClassName())
                    || cimArrayDriver.isPortElementType(elementType, statisticalDataCimInstance.getClassName())) {
                // check to which array this instance belongs
                String arrayName = cimArrayDriver.getArrayName(statisticalDataCimInstance);

                if (arrayName != null) {
                    List<CIMInstance> cimInstanceList = arrayData.get(arrayName);
                    if (cimInstanceList != null) {
                        cimInstanceList.add(statisticalDataCimInstance);
                    }
                }
            }
        }
    }

    /**
     * Creates a map where the key is the array name and the value is a list where we're going to put all the CIM
     * Instances that contain performance data for that array
     *
     * @param allComputerSystemCimInstances
     * @return
     */
    Map<String, List<CIMInstance>> createArrayMap(List<CIMInstance> allComputerSystemCimInstances) {
        // Builds one empty list per storage system whose CreationClassName matches the driver's
        // array class name, ignoring case; a duplicate array name replaces the earlier entry with
        // a new empty list.
        Map<String, List<CIMInstance>> arrayData = new HashMap<String, List<CIMInstance>>();

        for (CIMInstance computerSystemCimInstance : allComputerSystemCimInstances) {
            String strCreationClassName = CIMUtil.extractString(computerSystemCimInstance, "CreationClassName");

            if (strCreationClassName.equalsIgnoreCase(cimArrayDriver.getArrayCIMPropertyName())) {
                String arrayName = cimArrayDriver.getArrayName(computerSystemCimInstance);

                if (arrayName == null) {
                    LogWriter.log.warn("Could not find array name from CIMInstance object : "
                            + computerSystemCimInstance);
                } else {
                    LogWriter.log.debug("Found array '" + arrayName + "' in CIM agent.");
                    arrayData.put(arrayName, new ArrayList<CIMInstance>());
                }
            }
        }

        return arrayData;
    }

    /**
     * Splits a comma separated string into a list of Strings. The individual fields are not trimmed.
     *
     * @param commaSeparatedStrings
     *            a list of strings separated by commas
     * @return a list with one entry per field; empty if the input is null or empty
     */
    static List<String> extractCommaSeparatedFields(String commaSeparatedStrings) {
        List<String> fields = new ArrayList<String>();

        String[] tokens = null;
        // Null and empty input give an empty list; String.split drops trailing empty fields, so
        // "a,b," yields ["a","b"], while "a,,b" yields ["a","","b"] and " a" keeps its leading
        // space.
        if (commaSeparatedStrings != null && !commaSeparatedStrings.isEmpty()) {
            tokens = commaSeparatedStrings.split(",");
            if (tokens != null) {
                for (String address : tokens) {
                    fields.add(address);
                }
            }
        }

        return fields;
    }

    public void generateArrayPerfDetails() throws DbError, Exception {
        Stopwatch timer = new Stopwatch();

        // instanceNames must already be set by process, and each field is used as an agent address
        // without trimming.
        List<String> cimAgentAddressList = extractCommaSeparatedFields(instanceNames);

        if (cimAgentAddressList.size() != 0) {
            for (String instanceName : cimAgentAddressList) {
                Stopwatch cimAgentTimer = new Stopwatch();

                LogWriter.log.debug("Processing data from CIM agent : " + instanceName);

                try {
                    // The run number is fixed at 1 for every agent and only becomes part of the
                    // tags passed to the driver queries.
                    int runNumber = 1;
                    // Log lines for this agent carry its address under mdc_hostnamekey until the
                    // per-array method puts the array ID under the same key.
                    MDC.put("mdc_hostnamekey", instanceName);

                    // The handle is pointed at this agent before the computer systems are
                    // requested from it.
                    arrayPerfDriverHandle.setInstanceName(instanceName);

                    List<CIMInstance> allComputerSystemCimInstances = arrayPerfDriverHandle.getCIMComputerSystem(
                            instanceName, runNumber);

                    // An indexed loop is used because i goes into the query tag; a class name C at
                    // index 3 gives the tag "C_3_1".
                    for (int i = 0; i < allComputerSystemCimInstances.size(); i++) {
                        CIMInstance computerSystem = allComputerSystemCimInstances.get(i);

                        // CIM_ComputerSystem is used to represent a variety of objects, we're only interested in
                        // those whose CreationClassName matches the driver's array class name
                        String strCreationClassName = CIMUtil.extractString(computerSystem, "CreationClassName");

                        if (strCreationClassName.equalsIgnoreCase(cimArrayDriver.getArrayCIMPropertyName())) {
                            String arrayName = cimArrayDriver.getArrayName(computerSystem);

                            if (arrayName == null) {
                                LogWriter.log.warn("Could not find array name from CIMInstance object : "
                                        + computerSystem);
                            } else {
                                LogWriter.log.debug("Found array '" + arrayName + "' in CIM agent.");

                                // Statistics are fetched in two steps under the same tag: first
                                // the array's statistical collections, then the block-storage
                                // statistical data reached from those collections.
                                List<CIMInstance> collections = arrayPerfDriverHandle.getAllCIMStatisticalCollectionData(
                                        computerSystem, instanceName, strCreationClassName + "_" + i + "_" + runNumber);

                                List<CIMInstance> allStatisticalCimInstances = arrayPerfDriverHandle
                                        .getAllCIMBlockStorageStatisticalDataUsingStatisticalData(collections,
                                                instanceName, strCreationClassName + "_" + i + "_" + runNumber);
                                // Each array is posted separately, so an earlier array's data has
                                // already been sent when a later array fails.
                                generateArrayPerfDetails(arrayName, allStatisticalCimInstances);
                            }
                        }
                    }
                } finally {
                    // The agent connection is closed even when collection throws; the exception
                    // then leaves this method, so agents later in the list are not processed in
                    // this run.
                    arrayPerfDriverHandle.closeConnectionToCimAgent();
                    MDC.get("mdc_hostnamekey");
                }

                LogWriter.log.debug("Finished processing data from CIM agent : " + instanceName);
                LogWriter.log.debug("Time taken to process CIM agent data : " + cimAgentTimer.stop());
            }
        } else {
            // Reached when instanceNames is null or empty, or holds only commas such as ",", which
            // split reduces to no fields; a WARN message is queued instead of an error.
            logGenericMessage("No CIM agent configured...",
                    "Make sure that an SMIS agent address was configured in the portal UI",
                    "List of CIM agents to connect to : " + instanceNames);
        }

        LogWriter.log.debug("Time Taken to capture the array performance data : " + timer.stop());
    }

    @Override
    protected long processReturnString(String sReturnString) throws DbError {
        // Returns a storage array ID only for the ID lookup reply and -1 for every other reply;
        // the status code records which reply arrived.
        long result = -1;

        if (sReturnString.indexOf("SUCCESS_RETRIEVING_STORAGE_ARRAY_ID") != -1) {
            status = "7001";

            // For "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID|42\n" the split gives the prefix and
            // "42\n", trimming leaves "42", and the result is 42; a missing or non-numeric second
            // field leaves -1.
            String[] tokens = sReturnString.split("\\|");

            // expected response is "SUCCESS_RETRIEVING_STORAGE_ARRAY_ID|(storageArrayId)"
            boolean validTokens = (tokens != null) & (tokens.length > 1);
            if (validTokens) {
                String strStorageId = tokens[1];
                strStorageId = strStorageId.trim();

                if (strStorageId.length() > 0 && strStorageId.charAt(strStorageId.length() - 1) == '\n') {
                    strStorageId = strStorageId.substring(0, strStorageId.length() - 1);
                }

                try {
                    result = Long.parseLong(strStorageId);
                } catch (Exception e) {
                    LogWriter.log.error("could not parse string value into a long : " + strStorageId);
                    result = -1;
                }
            }
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_LUN") != -1) {
            status = "7002";
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_LUN") != -1) {
            status = "7003";
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_START_TRANS_ARRAY_PERF_PORT") != -1) {
            status = "7004";
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_FINISH_TRANS_ARRAY_PERF_PORT") != -1) {
            status = "7005";
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_PERF_LUN") != -1) {
            status = "7006";
        } else if (sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_PERF_PORT") != -1) {
            status = "7007";
        } else if (sReturnString.indexOf("SQLException") != -1) {
            status = "999";

            throw new DbError(status);
        } else {
            // Unrecognised replies do not throw; they only set this status and return -1, which
            // makes an ID lookup treat the array as unknown.
            status = "ARRAY_PERF_UNKNOWN_RESPONSE";
        }

        return result;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    protected long postObjects(Object[] objectsPayload, String requestType, String sourceOfRequest)
            throws DbError, Exception {
        // In test mode the payload is printed, each list element on its own line, and the fixed
        // value 1234 is returned.
        if (!testMode) {
            return super.postObjects(objectsPayload, requestType, sourceOfRequest);
        } else {
            System.out.println("postObjects:");
            System.out.println("  request type : " + requestType);
            System.out.println("  request source : " + sourceOfRequest);

            System.out.println("  objects payload :");
            for (Object o : objectsPayload) {
                if (o instanceof List) {
                    List<?> list = (List<?>)o;
                    for (Object object : list) {
                        // A null element prints "null" followed by an extra blank line.
                        System.out.println("         : " + (object != null ? object.toString() : "null\n"));
                    }
                } else {
                    System.out.println("     : " + (o != null ? o.toString() : "null\n"));
                }
            }

            return 1234;
        }
    }

    @Override
    public synchronized Object getCache() {
        // No cache is kept, so there is never serialized state to return, and setCache discards
        // whatever it is given.
        return null;
    }

    @Override
    public synchronized void setCache(Object serializedCache) {
    }

    @Override
    public void setCacheTimeout(long timeoutInSecs) {
        // No cache for array perf, therefore no timeout to set
    }

    @Override
    public synchronized void clearCache(String serverName) {
        // No cache for array perf, therefore nothing to clear
    }

    @Override
    public synchronized void clearCache() {
        // No cache for array perf, therefore nothing to clear
    }

    @Override
    protected String getCacheFilename() {
        // No cache for array perf, therefore no cache filename
        return null;
    }

    /**
     * To test the child thread
     */
    public static void main(String[] args) {
        try {
            // localhost is a static field, set first so the log lines below and the host names in
            // logError's messages can use it.
            localhost = StandAloneAppStartUtil.getLocalHost();

            int vendorId = -1;
            // An absent or unparsable VendorId system property leaves -1, which matches every
            // configured collector in the loop below.
            String asVendorId = java.lang.System.getProperty("VendorId");
            if (asVendorId != null) {
                try {
                    vendorId = Integer.parseInt(asVendorId);
                } catch (Exception e) {
                    vendorId = -1;
                }
            }

            // In single-collector mode, args[0] is used as the parent ID and args[1] as the ID of
            // the one thread built.
            if (StandAloneAppStartUtil.processIndividualChildCollector(args)) {
                init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);

                new ArrayPerfChildThread(appHome, args[1], args[0], false);
            } else {
                init(null);
                LogWriter.log.info("The localhost is --> " + localhost);

                List collectors = null;

                if ((CollectorConf.props.getMetaDataCollectors() != null) && (CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)) {

                    collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();

                    int aiSize = collectors.size();

                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);

                        // Otherwise one thread is built for each configured metadata collector
                        // whose vendor ID passes the filter, with the header's subsystem ID as the
                        // thread ID and the header ID as the parent ID; the static mainProps is
                        // reassigned on each pass.
                        if ((vendorId == mainProps.getCollectorHeader().getVendorId()) || (vendorId == -1)) {
                            new ArrayPerfChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                                    mainProps.getCollectorHeader().getID(), false);
                        }
                    }
                }
            }
        } catch (Throwable aoExec) {
            // Any Throwable is only printed; uninit and exit still run, and the process exits with
            // status 0 in every case.
            aoExec.printStackTrace();
        }

        uninit();

        java.lang.System.exit(0);
    }
}
