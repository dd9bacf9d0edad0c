/*
 * Collects storage array inventory through a StorageDriver and posts it in typed batches to the
 * receiver servlet. process runs one pass of generateStorageArrayDetails. That method filters the
 * arrays and can wait for a per-array device manager refresh. It then posts each array's own data
 * from the main thread and hands ports and array groups to PortProcessor and PostProcessor tasks
 * on a ThreadPool. The tasks share outer fields: dbError and genericException report a failure so
 * the array is dropped, while domainPrefix and the capacity totals feed later steps.
 */
package com.renvizo.core.hitachiStorage;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionReadException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.HitachiDeviceManagerAuthenticationException;
import com.renvizo.dc.util.HitachiDeviceManagerConnectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StorageUtil;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ThreadPool;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.storageAdaptor.HostInfo;
import com.renvizo.driver.storageAdaptor.HostStorageDomain;
import com.renvizo.driver.storageAdaptor.PDEV;
import com.renvizo.driver.storageAdaptor.Port;
import com.renvizo.driver.storageAdaptor.StorageDriver;
import com.renvizo.driver.storageAdaptor.WorldWideName;
import com.renvizo.driver.storageAdaptor.hds.HDSArrayGroup;
import com.renvizo.driver.storageAdaptor.hds.HDSLDEV;
import com.renvizo.driver.storageAdaptor.hds.HDSLogicalUnit;
import com.renvizo.driver.storageAdaptor.hds.HDSPDEV;
import com.renvizo.driver.storageAdaptor.hds.HDSPath;
import com.renvizo.driver.storageAdaptor.hds.HDSStorageArray;
import com.renvizo.driver.storageAdaptor.hds.HDSWorldWideName;
import com.renvizo.storageProd.hds.HDS5Path;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.MDC;

/**
 * This class contains logic to fetch StorageArray data from Hitachi Device
 * Manager and persist it through the Portal.
 * Ports and ArrayGroups of a StorageArray are posted from a thread pool.
 * N.B: ArrayGroup is a collection of PDEVs.
 * A Logical Unit is made up of one or more LDEVS GLOSSARY
 * ======== LDEV = Logical Device LUN = Logical Unit LU = Logical Unit
 * PDEV = Physical Device EXT_LUN = External Logical Unit
 */
public class StorageArrayChildThread extends BaseMetaDataChildThread
{

    /**
     * Used as the post ID in every postObjects call and in every DataPosterPlugin that the pool
     * tasks build, so all posts of this collector carry the same source value.
     */
    public static final String mailSource= "Hitachi";

    private Vector aoItems=null;

    /**
     * Set from driverHandle at the start of process. Every driver call in
     * generateStorageArrayDetails and processHostInfo goes through this typed reference rather
     * than driverHandle.
     */
    private StorageDriver storageDriverHandle=null;

    /**
     * Set by a pool task or by processHostInfo when a post fails with DbError. The main loop reads
     * it after threadPool.waitDone to drop the current array, and each task returns early while it
     * or genericException is non-null. Reset to null at the start of every array, so a failure
     * only affects the array where it happened.
     */
    private DbError dbError=null;

    /**
     * Same contract as dbError, but for any other exception thrown while posting a port, an array
     * group or host info. Tasks store it, and the main loop tests both fields together after each
     * waitDone.
     */
    private Exception genericException=null;

    /**
     * Sum of getTotalFreeSpace over array groups that have a PDEV list. PostProcessor adds to it
     * under a lock on the outer instance. It is zeroed at the start of the run and again before
     * each array's group phase.
     */
    private long lFreeRawCapacitryOfInternalArrayGroup = 0l;

    /**
     * External totals are summed by PostProcessor over array groups that have no PDEV list and
     * whose getType is 1, under the outer instance's lock. They are copied onto the array with
     * setExternalCapacityKB, setExternalFreeKB and setExternalAllocatedKB before the second array
     * post.
     */
    private long totalcapacityofExternalArrayGroup = 0l;

    /**
     * Free part of the external total, copied to the array with setExternalFreeKB.
     */
    private long freeCapacityOfExternalArrayGroup  = 0l;

    /**
     * Allocated part of the external total, copied to the array with setExternalAllocatedKB.
     */
    private long allocatedcapacityofExternalArrayGroup = 0l;

    /**
     * Sum of capacities of logical units treated as internal. PostProcessor adds units of groups
     * that have PDEVs, and the arrayFamily-specific logical unit pass adds units whose
     * getArrayGroup is -1.
     */
    private long localCapacity = 0l;

    /**
     * Sum of capacities of logical units that belong to array groups without a PDEV list, added by
     * PostProcessor under the outer instance's lock.
     */
    private long externalCapacity = 0l;

    /**
     * Raw totals in KB are built from the PDEV list of the current array. Total is every PDEV's
     * capacity and available is the capacity of PDEVs whose getArrayGroup is -1. The allocated
     * figure set on the array is derived as total minus available.
     */
    private long lTotalRawCapacity = 0l;

    private long lTotalRawAllocCapacity = 0l;

    private long lTotalRawAvailableCapacity = 0l;

    /**
     * Dotted prefix shared by the host storage domain object IDs of the current array. The first
     * PortProcessor that finds a domain cuts it from that domain's ID. Logical unit paths then use
     * it to build their domain object IDs. It is cleared before each array's port phase so a
     * prefix never carries over between arrays.
     */
    private String domainPrefix = null;

    /**
     * Array names parsed from additional field 7. Arrays whose getName is in this list are dropped
     * before any post is made. It stays null when the field has never been set, and then no
     * filtering happens.
     */
    private ArrayList excludeArrayList = null;

    //Minutes to wait between HDvM refresh checks, read from the REFRESH_SLEEP_TIME System Property
    private static int REFRESH_SLEEP_TIME = 1;

    /**
     * Passes this class's name to the base constructor together with the home directory, the two
     * IDs and the ignoreIsActive flag. main uses this form, once per configured collector.
     */
    public StorageArrayChildThread(String asAppHome, String asID,
                                   String asParentID, boolean ignoreIsActive)
            throws Exception
    {
        super(asAppHome, asID, asParentID, ignoreIsActive, StorageArrayChildThread.class.getName());
    }

    /**
     * Creates the collector thread with an explicit configuration,
     * header configuration and backup system handle.
     */
    public StorageArrayChildThread(String asAppHome, String asID,
                                   String asParentID, Object aoConfig,
                                   Object aoHeaderConfig, Object aoBackupSystemHandle)
            throws Exception
    {
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    /**
     * Variant without an application home. All arguments go straight to the base class unchanged.
     */
    public StorageArrayChildThread(String asID, String asParentID,
                                   Object aoConfig, Object aoHeaderConfig,
                                   Object aoBackupSystemHandle) throws Exception
    {
        super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }
    /**
     * Servlet path appended to CollectorConf.props.getURL() for every poster built by the pool
     * tasks, and quoted in the receiver connection error messages.
     */
    protected String getReceiverURL()
    {
        return "/servlet/storagereceiver";
    }
    /**
     * Runs one collection pass inside a LogWriter context named after the driver instance, which
     * try-with-resources closes on every exit. Known connection, authentication, receiver and
     * database failures become MsgLog entries and are logged, so they do not leave this method.
     * Any other exception type propagates to the caller.
     */
    protected void process() throws Exception {
        try (final LogWriter.Context logCtx = LogWriter.setForcedSubsystemName(driverHandle.getInstanceName());) {
            LogWriter.log.debug(ID + " Entering.");
            // The driver is used as a StorageDriver from here on. The cast throws
            // ClassCastException if the base class supplied some other driver type.
            storageDriverHandle = (StorageDriver) driverHandle;
            // Sets the JVM-wide http.agent property, which the JDK's HttpURLConnection uses for
            // its User-Agent header. The timestamp makes the value differ on each pass, and it
            // affects every thread in the process.
            System.setProperty("http.agent",
                    "RENVIZO:HitachiDataCollector:"+System.currentTimeMillis());

            try{
                // A missing property makes Integer.parseInt(null) throw NumberFormatException, so
                // the catch falls back to 1 minute. The field is static, so the value applies to
                // every instance in the JVM.
                REFRESH_SLEEP_TIME =Integer.parseInt(System.getProperty("REFRESH_SLEEP_TIME"));

            }catch(Exception err){
                //There is an issue reading REFRESH_SLEEP_TIME From System Properties. Will default to 1 minute
                REFRESH_SLEEP_TIME = 1;
            }
            long startTime = System.currentTimeMillis();

            boolean caughtException = false;
            // Cleared here and then overwritten by each servlet reply that processReturnString or
            // a task's parser recognises. The final log line therefore shows the code of the last
            // recognised reply.
            status="";

            caughtException = false;
            try
            {
                    generateStorageArrayDetails();
            }
            catch(DbError aoDbExec)
            {
                // The DbError is wrapped in a plain Exception, so logDbError attaches it through a
                // new LogException. Its detail quotes returnString, the last trimmed reply from
                // the receiver.
                logDbError(new Exception(aoDbExec));
                LogWriter.log.error("Caught a Db Error while saving StorageArray Details.", aoDbExec);
                caughtException = true;      //Important assignment
            }
            catch(ConnectException aoConExec)
            {
                // ConnectException must be caught before IOException because it is a subclass. In
                // the other order this clause would be unreachable and the class would not
                // compile.
                logError(aoConExec);
                LogWriter.log.error("Caught a ConnectException while saving StorageArray Details.", aoConExec);
                caughtException = true;
            }
            catch(IOException aoIOExec)
            {
                logError(aoIOExec);
                LogWriter.log.error("Caught a IOException while saving StorageArray Details.", aoIOExec);
                caughtException = true;
            }
            catch (HitachiDeviceManagerConnectionException aoIOExec)
            {
                logError(aoIOExec);
                LogWriter.log.error("Caught a HitachiDeviceManagerConnectionException while saving StorageArray Details.", aoIOExec);
                caughtException = true;
            }
            catch (HitachiDeviceManagerAuthenticationException aoIOExec)
            {
                logError(aoIOExec);
                LogWriter.log.error("Caught a HitachiDeviceManagerAuthenticationException while saving StorageArray Details.", aoIOExec);
                caughtException = true;
            }
            catch (RENVIZODatarcvrConnectionWriteException aoIOExec)
            {
                logError(aoIOExec);
                LogWriter.log.error("Caught a RENVIZODatarcvrConnectionWriteException while saving StorageArray Details.", aoIOExec);
                caughtException = true;
            }
            catch (RENVIZODatarcvrConnectionInitException aoIOExec)
            {
                logError(aoIOExec);
                LogWriter.log.error("Caught a RENVIZODatarcvrConnectionInitException while saving StorageArray Details.", aoIOExec);
                caughtException = true;
            }
            // Only the exceptions caught above mark the pass as failed. Per-array errors are
            // caught inside generateStorageArrayDetails, so a pass where every array failed can
            // still end with the success message.
            if(!caughtException)
            {
                LogWriter.log.info("Done StorageArray Details Generation!!! " + status);
            }
            else
            {
                LogWriter.log.info("The system encountered an issue while generating StorageArray Details. Will try again later!!! " + status);
                LogWriter.log.error("Return String if any --> " + returnString);
            }
            LogWriter.log.debug(ID + " Exit." + (System.currentTimeMillis() - startTime));

        } //** Finished Logging for this Child Thread **//
    }


    protected void cleanup() {
    }

    /**
     * Builds an ERROR, DATA_CAPTURE_FAILURE message for a whole-run failure. Summary, resolution
     * and detail are chosen by exception type: device manager connection, device manager
     * authentication, or receiver write or init. Any other type keeps only the header fields and
     * the attached exception. The message is logged, printed to the console only when
     * ValidateUtil.validate is 2, and queued in threadMessages.
     */
    private void logError(Exception aoExec) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                        masterServerId,
                        StorageArrayChildThread.class.getName(),
                        driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(props.getMetaDataCollectorHeader()
                                .getBackupProdConnection().getServerAddress());

        if(aoExec instanceof HitachiDeviceManagerConnectionException){
            msgLog.setSummary("Connection error while trying to connect to Hitachi Device Manager " +
                                            props.getMetaDataCollectorHeader().getBackupSoftwareHome());

            msgLog.setResolution("Please ensure that the data collector server "+
                localhost.getHostName() + " can communicate with Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome());

            msgLog.setDetail("Seems like there is a network issue preventing the data collector server "+
                localhost.getHostName() + " from communicating with Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome());
        }else
        if(aoExec instanceof HitachiDeviceManagerAuthenticationException){
            msgLog.setSummary("Authentication error while trying to connect to Hitachi Device Manager " +
                                            props.getMetaDataCollectorHeader().getBackupSoftwareHome());

            msgLog.setResolution("Please ensure that the credentials configured to communicate with "+
                "Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                " is valid.");

            msgLog.setDetail("The data collector server "+
                localhost.getHostName() + " received an authentication error while communicating with " +
                "Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                ". Please make sure the userId/password that was configured in the "+
                "Hitachi Array Collector Policy is valid.");
        }else
        if(aoExec instanceof RENVIZODatarcvrConnectionWriteException ||
                aoExec instanceof RENVIZODatarcvrConnectionInitException ){
            msgLog.setSummary("Connection error while trying to connect to the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL());

            msgLog.setResolution("Please ensure that the data collector server "+
                localhost.getHostName() + " can communicate with the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL());

            msgLog.setDetail("Seems like there is a network issue preventing the data collector server "+
                localhost.getHostName() + " from communicating with the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL());
        }

        // An exception that is already a LogException is attached as is. Any other exception is
        // wrapped in a new LogException, so the message always carries one.
        if(aoExec instanceof LogException){
            msgLog.setLogException((LogException) aoExec);
        }else{
            msgLog.setLogException( new LogException(aoExec) );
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
     * Database variant of logError with fixed text. The detail quotes returnString, which holds
     * the last trimmed servlet reply, including the reply whose SQLException made the parser
     * throw.
     */
    private void logDbError(Exception aoExec) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                        masterServerId,
                        StorageArrayChildThread.class.getName(),
                        driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(props.getMetaDataCollectorHeader()
                                .getBackupProdConnection().getServerAddress());

        msgLog.setSummary("Caught a database error while saving data");
        msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
        msgLog.setDetail("The Data Collector encountered the following database error \"" +
                            returnString +
                            "\" while saving data");

        if(aoExec instanceof LogException){
            msgLog.setLogException((LogException) aoExec);
        }else{
            msgLog.setLogException( new LogException(aoExec) );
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
     * Builds a WARN message from caller text. A null argument leaves that field unset, and no
     * exception is attached. The run uses it for an empty array list and for a rejected array ID.
     */
    private void logGenericMessage(String summary,String resolution , String detail) {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                        masterServerId,
                        StorageArrayChildThread.class.getName(),
                        driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
        msgLog.setLevel(MsgConstants.Level.WARN);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
        msgLog.setHostName(props.getMetaDataCollectorHeader()
                                .getBackupProdConnection().getServerAddress());

        if(summary != null)
            msgLog.setSummary(summary);
        if(resolution != null)
            msgLog.setResolution(resolution);
        if(detail != null)
            msgLog.setDetail(detail);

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
     * Per-array version of logError. It adds the array name and object ID to the text and also
     * handles RENVIZODatarcvrConnectionReadException. A null exception leaves the message without a
     * LogException.
     */
    private void logErrorForArray(String storageArrayObjectId,
                    String storageArrayName, Exception aoExec)
    {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                        masterServerId,
                        StorageArrayChildThread.class.getName(),
                        driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
        msgLog.setHostName(props.getMetaDataCollectorHeader()
                                .getBackupProdConnection().getServerAddress());
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

        if(aoExec instanceof HitachiDeviceManagerConnectionException){
            msgLog.setSummary("Connection error while trying to connect to the Hitachi Device Manager " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                    " while trying to capture information for Storage Array " +
                    storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" );

            msgLog.setResolution("Please ensure that the data collector server "+
                localhost.getHostName() + " can communicate with Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome());

            msgLog.setDetail("Seems like there is a network issue preventing the data collector server "+
                localhost.getHostName() + " from communicating with Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                    " while trying to capture information for Storage Array " +
                    storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" );
        }else
        if(aoExec instanceof HitachiDeviceManagerAuthenticationException){
            msgLog.setSummary("Authentication error while trying to connect to the Hitachi Device Manager " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                    " while trying to capture information for Storage Array " +
                    storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" );

            msgLog.setResolution("Please ensure that the credentials configured to communicate with "+
                "Hitachi Device Manager at " + props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                " is valid.");

            msgLog.setDetail("The data collector server "+
                localhost.getHostName() + " received an authentication error while communicating with " +
                "Hitachi Device Manager at " +
                props.getMetaDataCollectorHeader().getBackupSoftwareHome() +
                    " while trying to capture and save information for Storage Array " +
                    storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" +
                ". Please make sure the userId/password that was configured in the "+
                "Hitachi Array Collector Policy is valid.");
        }else
        if(aoExec instanceof RENVIZODatarcvrConnectionWriteException ||
                aoExec instanceof RENVIZODatarcvrConnectionInitException ){
            msgLog.setSummary("Connection error while trying to connect to the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL() +
                " while trying to capture information for Storage Array " +
                storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" );

            msgLog.setResolution("Please ensure that the data collector server "+
                localhost.getHostName() + " can communicate with the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL() );

            msgLog.setDetail("Seems like there is a network issue preventing the data collector server "+
                localhost.getHostName() + " from communicating with the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL() +
                " while trying to capture information for Storage Array " +
                storageArrayName + " (ObjectId: " + storageArrayObjectId +
                ")" );
        }else
        if(aoExec instanceof RENVIZODatarcvrConnectionReadException){
            msgLog.setSummary("Encountered Connection or Application error while trying to connect and save data " +
                "to the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL() +
                " for Storage Array " + storageArrayName + " (ObjectId: " + storageArrayObjectId +
                ")" );

            msgLog.setResolution("Please ensure that the data collector server "+
                localhost.getHostName() + " can communicate with the Portal at " +
                CollectorConf.props.getURL() + getReceiverURL() +
                " . Also verify if there are any stack trace messages in the "+
                "/opt/tomcat/logs/datarcvr.log file "+
                "on the Portal Server. If you find a stack trace, you may require the assistance of "+
                "Support to resolve this issue."
                );

            msgLog.setDetail("Seems like there is a network or an application issue that is preventing the data collector server "+
                    localhost.getHostName() + " from communicating with the Portal at " +
                    CollectorConf.props.getURL() + getReceiverURL()+
                    " while trying to save information for Storage Array " +
                    storageArrayName + " (ObjectId: " + storageArrayObjectId + ")" );

        }

        if(aoExec!=null){
            if(aoExec instanceof LogException){
                msgLog.setLogException((LogException) aoExec);
            }else{
                msgLog.setLogException( new LogException(aoExec) );
            }
        }
        LogWriter.log.info("{}", msgLog);
        // In validate mode 1 or 2 this finishes the console line opened by the "Processing data
        // for" print, so FAILED appears right after the array name. logError prints only in mode
        // 2.
        if (ValidateUtil.validate == 2
                || ValidateUtil.validate == 1) {
            System.out.print("FAILED\n");
            msgLog.printToConsole();
        }
        threadMessages.add(msgLog);
    }
     /**
      * Per-array version of logDbError, with the array name and object ID added to all three
      * texts. It always attaches aoExec, wrapping it when it is not a LogException, and prints
      * FAILED in validate mode 1 or 2.
      */
     private void logDbErrorForArray(String storageArrayObjectId,
                    String storageArrayName, Exception aoExec)
    {
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(),
                        masterServerId,
                        StorageArrayChildThread.class.getName(),
                        driverHandle.getVendorId());
        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
        msgLog.setHostName(props.getMetaDataCollectorHeader()
                                .getBackupProdConnection().getServerAddress());
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

        msgLog.setSummary("Caught a database error while saving data for Storage Array " +
                storageArrayName +
                " (ObjectId: " +
                storageArrayObjectId +
                ")" );
        msgLog.setResolution("There was a database error while saving data for Storage Array " +
                storageArrayName +
                " (ObjectId: " +
                storageArrayObjectId +
                "). Resolution UNKNOWN");
        msgLog.setDetail("The Data Collector encountered the following database error \"" +
                            returnString +
                            "\" while saving data for Storage Array " +
                        storageArrayName +
                        " (ObjectId: " +
                        storageArrayObjectId +
                        ")" );

        if(aoExec instanceof LogException){
            msgLog.setLogException((LogException) aoExec);
        }else{
            msgLog.setLogException( new LogException(aoExec) );
        }

        LogWriter.log.info("{}", msgLog);
        if (ValidateUtil.validate == 2
                    || ValidateUtil.validate == 1) {
            System.out.print("FAILED\n");
            msgLog.printToConsole();
        }
        threadMessages.add(msgLog);
    }
    /**
     * This method contains the logic to generate StorageArray Details.
     */
    public void generateStorageArrayDetails() throws DbError,
            Exception
    {
        // These accumulators are instance fields shared with the pool tasks, so each run starts
        // them from zero. domainPrefix is cleared for the same reason.
        lFreeRawCapacitryOfInternalArrayGroup = 0l;
        totalcapacityofExternalArrayGroup = 0l;
        freeCapacityOfExternalArrayGroup  = 0l;
        allocatedcapacityofExternalArrayGroup = 0l;
        localCapacity = 0l;
        externalCapacity = 0l;
        lTotalRawCapacity = 0l;
        lTotalRawAllocCapacity = 0l;
        lTotalRawAvailableCapacity = 0l;
        domainPrefix = null;
        // Page size for getArrayGroups and getLogicalUnits. A missing or non-numeric
        // HDVM_MAX_ELEMENTS property keeps 2048. The paging loops stop on a page shorter than this
        // value, so it must be positive.
        int HDVM_MAX_ELEMENTS = 2048;
        try{
            HDVM_MAX_ELEMENTS = Integer.parseInt(System.getProperty("HDVM_MAX_ELEMENTS"));
        }catch(Exception e){
            //keep the default value
        }
        Stopwatch timer2 = new Stopwatch();
        // An empty list from the driver is reported as an unreachable device manager. The run then
        // ends before the start post 112 is sent and before any thread pool is created.
        ArrayList storageArrayList  = storageDriverHandle.getAllStorageArrays();
        int aiStgSize = storageArrayList.size();
        if(aiStgSize == 0){
            LogWriter.log.info("The Data Collector was unable to retrieve data from Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
            logGenericMessage("The Data Collector was unable to retrieve data from "+
                "Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome(),
                "Please verify that " + props.getMetaDataCollectorHeader()
                    .getBackupProdConnection().getServerAddress() +
                    " is the correct IP Address/name of Hitachi Device Manager. "+
                    "Please verify that the data collector server " +
                localhost.getHostName() + " can communicate with " +
        props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(),
        null);
            return;
        }

     //Start filter processing for arrays ...
        ArrayList filteredArrayList = null;
            // Exclusion comes from additional field 7, parsed by StorageUtil.getArrayNameList.
            // excludeArrayList is not reset at the start of a run, so a list parsed in an earlier
            // run of this instance stays in effect when the field is absent.
            if(props.getAdditionalFields()!= null && props.getAdditionalFields().getField7() != null){
                String excludeArrayString = props.getAdditionalFields().getField7();
                excludeArrayList = StorageUtil.getArrayNameList(excludeArrayString);

            }

            // Keeps the arrays whose getName is not in the list, tested with ArrayList.contains,
            // which relies on equals. With String entries the match is exact and case-sensitive:
            // excluding "A1" still keeps "a1" and "A10".
            if(excludeArrayList != null){
                filteredArrayList   = new ArrayList();
                for(int aiNo=0; aiNo < aiStgSize; aiNo++){
                    HDSStorageArray stgArray   =   (HDSStorageArray)
                                                    storageArrayList.get(aiNo);
                    String strArrayName  = stgArray.getName();
                    if(!excludeArrayList.contains(strArrayName)){
                        filteredArrayList.add(stgArray);
                    }
                }
                storageArrayList = filteredArrayList;
            }

         //Finished filter processing for arrays
            aiStgSize = storageArrayList.size();

        boolean refreshHDvM = false;
        Hashtable stgArrayHash    =   null;
        // stgArrayHash maps each array to the refresh message ID from the device manager, or to an
        // empty string when refresh is off. The loop below removes entries as arrays finish, so
        // its size is the work still left.
        stgArrayHash = new Hashtable( storageArrayList.size());
        int aiSize          =   storageArrayList.size();
        HDSStorageArray stgArray = null;
        if(arraysToProcess == null && (ValidateUtil.validate == 2 ||
                    ValidateUtil.validate == 1)) {
            System.out.println();
            System.out.println("\tThe Device Manager manages "+ aiSize +" storage arrays.");
            System.out.println();
        }

        // Refresh stays off when the REFRESH_HDVM property is N, or when additional field 1 is
        // missing or is not REFRESH_HDVM=Y in any letter case. For example, field 1 set to
        // "refresh_hdvm=y" with no property turns refresh on, but the same field with the property
        // set to N turns it off.
        if((System.getProperty("REFRESH_HDVM") != null && System.getProperty("REFRESH_HDVM").equals("N"))
        || props.getAdditionalFields() == null || props.getAdditionalFields().getField1() == null
        || !props.getAdditionalFields().getField1().equalsIgnoreCase("REFRESH_HDVM=Y")){
            refreshHDvM = false;
            for(int aiNo=0; aiNo < aiSize; aiNo++){
                // Each array is fetched again by object ID through getStorageArray. The object
                // hashed and processed is the one that call returns, not the entry from the list.
                stgArray   =   (HDSStorageArray) storageDriverHandle.getStorageArray(((HDSStorageArray)
                                                     storageArrayList.get(aiNo)).getObjectID());
                stgArrayHash.put(stgArray, "");
                // In list mode the names are printed only in this branch. Listing with refresh on
                // prints no names but still starts a refresh for every array.
                if(listArrays)
                    System.out.println("\t"+(aiNo+1)+". "+stgArray.getName());
            } //end for

        }else{
            refreshHDvM = true;
            for(int aiNo=0; aiNo < aiSize; aiNo++){
                stgArray   =   (HDSStorageArray) storageDriverHandle.getStorageArray(((HDSStorageArray)
                                                     storageArrayList.get(aiNo)).getObjectID());
                // Starting a refresh returns a reply that is cast to String and stored as the
                // array's message ID. Its status is polled later with that ID.
                stgArrayHash.put(stgArray, (String)
                storageDriverHandle.refreshDeviceManagerDbForArray(stgArray));
            } //end for

        }
        // List mode ends here, before the start post 112 and before the thread pool exists.
        if(listArrays){
            System.out.println();
            System.out.println();
            return;
        }
        // Checked again after filtering. If every array was excluded, a warning is queued and
        // nothing is posted.
        aiStgSize = storageArrayList.size();
        if(aiStgSize == 0){
            LogWriter.log.info("The Data Collector was unable to retrieve data from Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome());
            logGenericMessage("The Data Collector was unable to retrieve data from "+
                "Hitachi Device Manager: " + props.getMetaDataCollectorHeader().getBackupSoftwareHome(),
                "Please verify that " + props.getMetaDataCollectorHeader()
                    .getBackupProdConnection().getServerAddress() +
                    " is the correct IP Address/name of Hitachi Device Manager. "+
                    "Please verify that the data collector server " +
                localhost.getHostName() + " can communicate with " +
            props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(),
            null);
            return;
        }
        String storageArrayObjectId  =   null;
        String displayArrayFamily     =   null;
        String arrayFamily        =   null;
        // Two argument arrays are reused for every post in the run. oaObj2 is [21, target, extra]
        // and oaObj3 is [21, storage array ID, list, flag]. Slots are overwritten in place and
        // never cleared, so each post sends whatever its other slots last held. Keep this in mind
        // when reordering posts.
        Object[] oaObj2             =   new Object[3];
        Object[] oaObj3             =   new Object[4];
        oaObj2[0]               =   new Integer(21);
        oaObj3[0]               =   new Integer(21);
        long lStorageArrayID = 0;
        // The start post 112 carries the master server ID. The closing post 113 after the loop
        // carries it again, and every per-array post falls between the two.
        oaObj2[1] = masterServerId;

        //Start of the transaction
        postObjects(oaObj2, "112", mailSource);

        /*
         * Instantiate few of the pool thread related classes...
         */
        ThreadPool threadPool = null;
        // Pool size comes from the TPOOL_SIZE property and defaults to 2 when it is missing or not
        // a number. One pool serves every array in the run and is stopped at the end of the
        // method.
        int threadPoolSize = 2;
        StorageArrayChildThread.PostProcessor postProcessor = null;
        StorageArrayChildThread.PortProcessor portProcessor = null;
        try{
            threadPoolSize = Integer.parseInt(System.getProperty("TPOOL_SIZE"));
            LogWriter.log.info("Setting the thread pool size: "+ threadPoolSize);
        }catch(Exception e){}
        threadPool = new ThreadPool(threadPoolSize, 30);

        // Sent as the flag in slot 3 of the journal pool post. Nothing in this method changes it.
        boolean isHDTThread                                        = false;
        int processingCnt = 0;
        int cnt = 0;
        // The outer loop makes passes over the arrays still in stgArrayHash until the hash is
        // empty or stopThread is set. Without refresh each array is removed on its first visit, so
        // one pass is enough. With refresh, arrays whose refresh is still running stay in the hash
        // for later passes.
        do{
            processingCnt = 0;
            if(stgArrayHash.size() == 0 || stopThread)
                break;


            LogWriter.log.info("Will loop till done capturing data for all Storage Arrays.");
            // Hashtable's keys() Enumeration is not fail-fast. Removing the current key inside the
            // loop, as the finally block and the skip paths do, does not throw
            // ConcurrentModificationException.
            for( Enumeration aoEnum = stgArrayHash.keys();
                        aoEnum.hasMoreElements() && !stopThread ; ) {
                Stopwatch timerSingleArray = new Stopwatch();
                String refreshStatus = null;
                boolean refreshPending = false;
                stgArray   =   (HDSStorageArray) aoEnum.nextElement();
                // arraysToProcess is matched with String.indexOf, which is a substring test. With
                // arraysToProcess "ARR10", an array named "ARR1" is processed too. Arrays that do
                // not match are removed from the hash and never posted.
                if(arraysToProcess != null){
                    if(arraysToProcess.indexOf(stgArray.getName()) == -1){
                        stgArrayHash.remove(stgArray);
                        continue;
                    }
                }
                // Tags the slf4j MDC with objectID|name, so every log line written for this array
                // carries it.
                MDC.put("mdc_hostnamekey", stgArray.getObjectID() + "|"+ stgArray.getName());
                LogWriter.log.info("Starting to capture details for array: "+ stgArray.getObjectID()+
                        "|"+ stgArray.getName());
                if (ValidateUtil.validate == 2
                            || ValidateUtil.validate == 1) {
                    System.out.println();
                    // cnt numbers the console lines across all passes. It counts arrays reached,
                    // including ones later found still refreshing, not arrays finished.
                    System.out.print("\t"+(cnt++ + 1) +
                                      ". Processing data for "+ stgArray.getName() + ": ");
                }
                try{
                try{
                    // The error flags are reset before each array, so a failure recorded by the
                    // previous array's tasks does not make this array's tasks skip their posts.
                    dbError = null;
                    genericException = null;
                    // Refresh status is polled only when refresh is on and this array has a
                    // non-empty message ID. With refresh off, the stored value is an empty string
                    // and the polling below is skipped.
                    String messageId = (String) stgArrayHash.get(stgArray);
                    //Check the HDvM refresh status before capturing the array
                    if(refreshHDvM && messageId.length() > 0){
                        LogWriter.log.info("Will try to get the refresh status for Array: "+
                        stgArray.getName() + " MessageId: " + messageId);
                        refreshStatus = (String) storageDriverHandle.
                        getRefreshDeviceManagerStatusForArray(stgArray.getObjectID(), messageId);
                    }

                    // A status other than COMPLETED or FAILED, case ignored and including null,
                    // means the refresh is still running. The array is counted in processingCnt
                    // and flagged pending so the finally keeps it in the hash, then left for the
                    // next pass.
                    if(refreshHDvM && messageId.length() > 0 &&
                        (!"COMPLETED".equalsIgnoreCase(refreshStatus) &&
                        !"FAILED".equalsIgnoreCase(refreshStatus))){
                        processingCnt++;
                        refreshPending = true;
                        continue;
                    }else if(refreshHDvM && messageId.length() > 0 &&
                            "FAILED".equalsIgnoreCase(refreshStatus)){
                        // A FAILED status is polled up to two more times, each after sleeping
                        // REFRESH_SLEEP_TIME minutes. With the default of 1 minute and FAILED both
                        // times, the array waits about 2 minutes and is then processed anyway. A
                        // change to a running status makes the array pending instead.
                        int retryCnt = 0;
                        while("FAILED".equalsIgnoreCase(refreshStatus) && retryCnt < 2){
                            LogWriter.log.info("Got a FAILED status while refreshing HDvM. Will sleep for "+
                                                REFRESH_SLEEP_TIME + " minute(s) before trying to get status again.");
                            try{
                                // REFRESH_SLEEP_TIME*60*1000 is computed in int, so the setting
                                // must stay at or below 35791 minutes for the product to fit.
                                Thread.sleep(REFRESH_SLEEP_TIME*60*1000);
                            }catch(Exception e){}
                            refreshStatus = (String) storageDriverHandle.
                            getRefreshDeviceManagerStatusForArray(stgArray.getObjectID(), messageId);
                            retryCnt++;
                        }
                        if("COMPLETED".equalsIgnoreCase(refreshStatus) ||
                            "FAILED".equalsIgnoreCase(refreshStatus)){
                        //We have to start processing the array
                        }else{
                            processingCnt++;
                            refreshPending = true;
                            continue;
                        }
                    }
                    // Cache is read in MB and stored on the array in KB before it is posted. For
                    // example, 32768 MB becomes 33554432 KB.
                    long lCacheInMB            =   stgArray.getCacheInMB();
                    stgArray.setCacheInKB(lCacheInMB * 1024);

                    //Save the Array in the DB
                    boolean  firstTime         =   true;
                    // Normally used for cross checking whether the model no. is
                    // of AMS family
                    arrayFamily       =   stgArray.getArrayFamily();
                    /***
                     * Normally used in cases where we need to differentiate
                     * between a USP and a USP-V when there is no way of
                     * identifying between the two.
                     */
                    displayArrayFamily =   stgArray.getDisplayArrayFamily();
                    oaObj2[1]               =   stgArray;
                    oaObj2[2]               =   firstTime;

                    // The first post 100 sends the array with firstTime true. processReturnString
                    // turns the reply into the database ID, so the reply
                    // SUCCESS_PERSISTING_STORAGEARRAY|1872 gives 1872.
                    lStorageArrayID = postObjects(oaObj2,
                        "100", mailSource);
                    //Clear the three variables
                    lTotalRawCapacity             =   0;
                    lTotalRawAllocCapacity        =   0;
                    lTotalRawAvailableCapacity    =   0;
                    // An ID of -1 means the reply was not a stored-array reply or its ID did not
                    // parse, and 0 is treated the same way. The array is dropped, reported with a
                    // WARN message and FAILED on the console, and the loop moves to the next
                    // array.
                    if(lStorageArrayID ==-1  || lStorageArrayID ==0){
                        LogWriter.log.warn("The database returned a -1 StorageArrayID for Storage Array "+
                            stgArray.getObjectID() +"|"+ stgArray.getName() +
                            ". Will move on to capture data for the next array.");
                        logGenericMessage("The database returned a -1 StorageArrayID for Storage Array "+
                                                    stgArray.getObjectID() +"|"+ stgArray.getName(),
                                                    "The database returned a -1 StorageArrayID for Storage Array "+
                            stgArray.getObjectID() +"|"+ stgArray.getName(), null);
                        stgArrayHash.remove(stgArray);
                        LogWriter.log.info("Time taken to capture data for "+ stgArray.getObjectID()+
                                        "|"+ stgArray.getName() +" "+timerSingleArray.stop());
                        if (ValidateUtil.validate == 2
                                    || ValidateUtil.validate == 1) {
                            System.out.print("FAILED\n");
                        }
                        MDC.get("mdc_hostnamekey");
                        if(stopThread)
                            break;
                        continue;
                    }
                    // domainPrefix must be null before this array's port tasks start. Then the
                    // first task that sees a domain sets it from this array's domains instead of
                    // keeping the previous array's prefix.
                    domainPrefix = null;
                    // From here on, slot 1 of oaObj2 holds the database ID instead of the array
                    // object. Slot 2 still holds the firstTime flag.
                    oaObj2[1] = lStorageArrayID;
                    postObjects(oaObj2, "114", mailSource);

                    // oaObj3 carries the database ID in slot 1 for the component, journal pool,
                    // port and replication posts. Slot 2 is replaced by each list in turn.
                    oaObj3[1] = new Long(lStorageArrayID);
                    storageArrayObjectId          =   stgArray.getObjectID();
                    ArrayList objComponent = stgArray.getComponents();
                    oaObj3[2] = objComponent;
                    postObjects(oaObj3, "101", mailSource);

                    // Journal pools are posted as type 125 with isHDTThread in slot 3. Every later
                    // oaObj3 post sends that flag too.
                    ArrayList objJournalPoolList = storageDriverHandle.getAllJournalPools(
                                                        storageArrayObjectId);

                    oaObj3[2]       =   objJournalPoolList;
                    oaObj3[3]       =   isHDTThread;
                    postObjects(oaObj3, "125", mailSource);
                    // The port list is posted whole as type 102 first. Each port is then fetched
                    // in detail, and its host storage domains are posted by its own PortProcessor.
                    ArrayList ports  = storageDriverHandle.getAllPorts(storageArrayObjectId);

                    oaObj3[2]       =   ports;
                    postObjects(oaObj3, "102", mailSource);

                    Stopwatch timer = new Stopwatch();
                    // Keeping track of the port WWN per port ID and of the port per port object ID
                    int aiJo = 0;
                        // arrayPorts maps port ID to world wide port name and fills each path's
                        // array port WWN. objectIdPortMap maps the listed port's object ID to its
                        // detailed Port for processHostInfo. Ports that getPort returns as null
                        // are left out of both maps.
                        HashMap arrayPorts = new HashMap();
                         Map<String, Port> objectIdPortMap = new HashMap<String, Port>();
                        for(int aiNo=0; aiNo < ports.size(); aiNo++){
                            Port tmpPort   =   (Port)
                                                ports.get(aiNo);
                            Port objPort = storageDriverHandle.getPort(
                                                        storageArrayObjectId,tmpPort.getObjectID());
                            if(objPort != null){
                                objectIdPortMap.put(tmpPort.getObjectID(), objPort);
                                arrayPorts.put(objPort.getPortID(),objPort.getWorldWidePortName());
                                portProcessor = new StorageArrayChildThread.PortProcessor(storageArrayObjectId, stgArray.getName(),objPort,lStorageArrayID,arrayPorts);
                                threadPool.assign(portProcessor);
                            }
                        }//end inner for loop
                       LogWriter.log.info("Waiting for Port threads to complete... for" + stgArray.getObjectID()+
                                        "|"+ stgArray.getName());
                        // waitDone blocks until every queued port task has run. Only after that
                        // are domainPrefix and the error flags read, first in the check below and
                        // later by the array group tasks.
                        threadPool.waitDone();
                        LogWriter.log.info("Port Threads completed for" + stgArray.getObjectID()+
                                        "|"+ stgArray.getName());

                        // A failure in any port task drops the whole array. Its remaining data is
                        // not posted, and the finally block removes it from the hash.
                        if(dbError != null || genericException != null){
                            //will skip the array
                            LogWriter.log.error("Caught an error while saving StorageArray Details for "+
                            stgArray.getObjectID() + "|"+ stgArray.getName() +
                            " Will move on to capture data for the next array");
                            stgArrayHash.remove(stgArray);
                            LogWriter.log.info("Time taken to capture data for "+ stgArray.getObjectID()+
                                    "|"+ stgArray.getName() +" "+timerSingleArray.stop());
                            MDC.get("mdc_hostnamekey");
                            if(stopThread)
                                break;
                            continue;
                        }
                            LogWriter.log.info("Time taken to capture all ports for "+ stgArray.getObjectID()+
                                        "|"+ stgArray.getName() +" "+timer.stop());
                            Stopwatch timer1 = new Stopwatch();
                            // The internal and external accumulators are zeroed again for this
                            // array before the array group tasks add to them.
                            lFreeRawCapacitryOfInternalArrayGroup = 0l;
                            totalcapacityofExternalArrayGroup = 0l;
                            freeCapacityOfExternalArrayGroup  = 0l;
                            allocatedcapacityofExternalArrayGroup = 0l;
                            localCapacity = 0l;
                            externalCapacity = 0l;
                            // Posts 116, 120, 118 and 122 go before the array group posts, and
                            // 123, 119, 121 and 117 go after them, in that order. Each sends the
                            // database ID in slot 1 and whatever slot 2 holds at that moment.
                            postObjects(oaObj2, "116", mailSource);
                            postObjects(oaObj2, "120", mailSource);
                            postObjects(oaObj2, "118", mailSource);
                            postObjects(oaObj2, "122", mailSource);
                            // uniqPdevList is shared by every PostProcessor of this array. It
                            // records each PDEV object ID once, as both key and value.
                            HashMap uniqPdevList = new HashMap();
                            aiJo = 0;
                            // Pages through the array groups. Each call asks for up to
                            // HDVM_MAX_ELEMENTS entries starting at aiJo, and a short page ends
                            // the loop. With page size 2048, 5000 groups are fetched at 0, 2048
                            // and 4096, and the last page holds 904. Exactly 4096 groups need a
                            // third call that returns an empty page.
                            do{
                                ArrayList arrayGroups = storageDriverHandle.getArrayGroups(storageArrayObjectId,
                                                                            aiJo, HDVM_MAX_ELEMENTS);
                                for(int aiNo1 = 0; aiNo1 < arrayGroups.size(); aiNo1++){
                                    HDSArrayGroup objArrayGroup = (HDSArrayGroup) arrayGroups.get(aiNo1);
                                    // Null entries are skipped. Each remaining group is posted by
                                    // its own task.
                                    if(objArrayGroup != null){
                                        postProcessor = new StorageArrayChildThread.PostProcessor(stgArray.getObjectID(), stgArray.getName(), objArrayGroup, uniqPdevList,
                                                            arrayFamily, displayArrayFamily, arrayPorts, lStorageArrayID);
                                        threadPool.assign(postProcessor);
                                    }
                                }

                                if(arrayGroups.size() < HDVM_MAX_ELEMENTS){
                                    break;
                                }else{
                                    aiJo += HDVM_MAX_ELEMENTS;
                                }
                            }while(true);
                            LogWriter.log.info("Waiting for ArrayGroup threads to complete... for "+ stgArray.getObjectID() +
                                                        "|"+ stgArray.getName());
                            // Waits for every array group task, so the shared capacity totals and
                            // the error flags are complete before they are read.
                            threadPool.waitDone();
                            LogWriter.log.info("ArrayGroup threads completed for "+ stgArray.getObjectID() +
                                                        "|"+ stgArray.getName());
                            uniqPdevList.clear();
                            uniqPdevList = null;
                            // A failure in any array group task drops the array the same way a
                            // port failure does.
                            if(dbError != null || genericException != null){
                                //will skip the array
                                LogWriter.log.error("Caught an error while saving StorageArray Details for "+
                                stgArray.getObjectID() + "|"+ stgArray.getName() +
                                " Will move on to capture data for the next array");
                                stgArrayHash.remove(stgArray);
                                LogWriter.log.info("Time taken to capture data for "+ stgArray.getObjectID()+
                                        "|"+ stgArray.getName() +" "+timerSingleArray.stop());
                                MDC.get("mdc_hostnamekey");
                                if(stopThread)
                                    break;
                                continue;
                            }
                                LogWriter.log.debug("objectIdPortMap " + objectIdPortMap );
                                // Host info is posted after ports and array groups, using the
                                // detailed ports collected above. Its errors are logged and stored
                                // in the flags, but the rest of this array is still processed.
                                processHostInfo(lStorageArrayID,storageArrayObjectId,stgArray.getName(),arrayPorts,objectIdPortMap);
                                oaObj2[1] = lStorageArrayID;
                                objectIdPortMap.clear();
                                objectIdPortMap = null;
                                // Only the two arrayFamily values tested here get a separate
                                // logical unit pass. That pass keeps only units whose
                                // getArrayGroup is -1 and posts them together in one batch as type
                                // 107.
                                if(arrayFamily  !=  null
                                    && (arrayFamily.equalsIgnoreCase("D800") ||
                                        arrayFamily.equalsIgnoreCase("D850"))) { // Gather all the LogicalUnits for AMS family
                                        aiJo = 0;
                                        ArrayList logicalUnits = null;
                                        ArrayList allLogicalUnits = new ArrayList();
                                        do {
                                            // A failing page ends the paging with a warning. Units
                                            // gathered from earlier pages are still posted.
                                            try{
                                                logicalUnits = storageDriverHandle.getLogicalUnits(
                                                                            storageArrayObjectId,
                                                                            aiJo,
                                                                            HDVM_MAX_ELEMENTS);
                                            }catch(Exception e){
                                                LogWriter.log.warn("Unable to capture all Logical Units from " +
                                                    "AMS arrays. Please verify version of HDvM " +
                                                    "or correct rawdata to be used.!!!");
                                                break;
                                            }
                                            if(logicalUnits != null){
                                                LogWriter.log.debug("logicalUnits.size(): " + logicalUnits.size());
                                                for(int aiNo2 = 0; aiNo2 < logicalUnits.size(); aiNo2++){
                                                    HDSLogicalUnit objLogicalUnit = (HDSLogicalUnit) logicalUnits.get(aiNo2);
                                                    if(objLogicalUnit != null){
                                                        // These units add to localCapacity directly, because
                                                        // the pass runs in the main thread after every pool
                                                        // task has finished.
                                                        if(objLogicalUnit.getArrayGroup() == -1){
                                                            localCapacity += objLogicalUnit.getCapacityInKB();
                                                                // Naming follows the same order as in PostProcessor.
                                                                // checkIfUSPVSP wins first, then isCheckModel's
                                                                // four-digit hex pair form. Otherwise the decimal
                                                                // device number is used, but only when the unit has
                                                                // no name.
                                                                if(checkIfUSPVSP(arrayFamily,displayArrayFamily)){
                                                                objLogicalUnit.setName(getLunNameForUSPVSP(objLogicalUnit.getDevNum()));
                                                            }else if(isCheckModel(arrayFamily,displayArrayFamily)){
                                                                int deviceNbr = objLogicalUnit.getDevNum();
                                                                String lunName = convertToHexa(deviceNbr);
                                                                objLogicalUnit.setName(lunName);
                                                            }else if(objLogicalUnit.getName() == null || objLogicalUnit.getName().length() == 0){
                                                                int deviceNbr = objLogicalUnit.getDevNum();
                                                                objLogicalUnit.setName(String.valueOf(deviceNbr));
                                                            }
                                                            ArrayList lDevPathList = objLogicalUnit.getPaths();
                                                            //HDS4 - processing ldevs and it mapping to logicalunit
                                                            ArrayList objLdevList = objLogicalUnit.getLDEVs();
                                                            if(objLdevList != null){
                                                                for(int ldev = 0; ldev < objLdevList.size(); ldev++){
                                                                    HDSLDEV objLdev = (HDSLDEV)objLdevList.get(ldev);
                                                                    objLdev.setLogicalUnitObjectID(objLogicalUnit.getObjectID());
                                                                }
                                                            }
                                                            if(lDevPathList != null){
                                                                for(int ldevPath = 0; ldevPath < lDevPathList.size(); ldevPath++){
                                                                    HDSPath objLDEVPath = (HDSPath) lDevPathList.get(ldevPath);
                                                                    if(objLDEVPath != null){
                                                                        objLogicalUnit.setPath(1);
                                                                        // The path's domain object ID is rebuilt as
                                                                        // domainPrefix.portID.domainID, so prefix "X.Y",
                                                                        // port 12 and domain 3 give "X.Y.12.3". If no port
                                                                        // task set domainPrefix, the string begins with
                                                                        // "null".
                                                                        objLDEVPath.setDomainObjectID(domainPrefix+"."+
                                                                                                    objLDEVPath.getPortID() +
                                                                                                    "."+
                                                                                                    objLDEVPath.getDomainID());
                                                                        // The array port WWN is filled only when the path's
                                                                        // port ID was among the detailed ports collected in
                                                                        // arrayPorts.
                                                                        if(arrayPorts.containsKey(((HDS5Path)objLDEVPath).getPortID())){
                                                                            objLDEVPath.setArrayPortwwn((String)arrayPorts.get(((HDS5Path)objLDEVPath).getPortID()));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                             allLogicalUnits.add(objLogicalUnit);

                                                        }
                                                    }

                                                }
                                                // Same paging stop rule as for array groups. A page
                                                // shorter than HDVM_MAX_ELEMENTS is the last one.
                                                if(logicalUnits.size() < HDVM_MAX_ELEMENTS){
                                                    break;
                                                }else{
                                                    aiJo += HDVM_MAX_ELEMENTS;
                                                }
                                            }else{
                                                break;
                                            }
                                        }while(true);
                                        if(allLogicalUnits.size() > 0){
                                                    oaObj2[2] = allLogicalUnits;
                                                    postObjects(oaObj2, "107", mailSource);
                                        }

                                    }
                                try{
                                    // Raw capacity comes from the full PDEV list. Every PDEV adds
                                    // to the total, and those whose getArrayGroup is -1 also count
                                    // as available. PDEVs of 100, 200 and 300 KB with only the 300
                                    // KB one ungrouped give total 600, available 300 and allocated
                                    // 300.
                                    ArrayList pdevs  = storageDriverHandle.getAllPDEVs(storageArrayObjectId);
                                    if(pdevs != null) {
                                        int pdevSize = pdevs.size();
                                        LogWriter.log.debug("pdevSize: " + pdevSize);
                                        for( int aiNo2=0; aiNo2 < pdevSize; aiNo2++) {
                                            PDEV pdev     =   null;
                                            pdev    =    (PDEV) pdevs.get(aiNo2);
                                            lTotalRawCapacity += pdev.getCapacityInKB();
                                            if(pdev.getArrayGroup() == -1)
                                                lTotalRawAvailableCapacity += pdev.getCapacityInKB();
                                        }

                                        LogWriter.log.debug("lTotalRawCapacity: " + lTotalRawCapacity);
                                        LogWriter.log.debug("lTotalRawAllocatedCapacity: " + (lTotalRawCapacity - lTotalRawAvailableCapacity));
                                        LogWriter.log.debug("lTotalRawAvailableCapacity: " + lTotalRawAvailableCapacity);
                                        LogWriter.log.info("Going to post PDEVs . Size: " + pdevSize);
                                        oaObj2[2] = pdevs;
                                        postObjects(oaObj2, "109", mailSource);
                                    }
                                }catch(Exception e){
                                    // A PDEV failure is only a warning. The totals keep what they
                                    // had reached, which is zero if the call itself failed, and
                                    // the array is still reposted with them.
                                    LogWriter.log.warn("Unable to capture PDEVs. Please verify version of HDvM or correct rawdata to be used.!!!", e);
                                }

                                    // Closing posts for the array group phase, in the order 123,
                                    // 119, 121, 117. They mirror the order of the four posts made
                                    // before the groups.
                                    postObjects(oaObj2, "123", mailSource);
                                    postObjects(oaObj2, "119", mailSource);
                                    postObjects(oaObj2, "121", mailSource);
                                    postObjects(oaObj2, "117", mailSource);
                                    LogWriter.log.info("Time taken to capture all ArrayGroups for "+ stgArray.getObjectID() +
                                                        "|"+ stgArray.getName() +" "+timer1.stop());

                                    // Get Replication set pairs- relationship between volumes across the array

                                    List replicationInfoList = storageDriverHandle.getReplicationInfo(storageArrayObjectId);
                                    // Replication pairs go out as type 138 in slot 2 of oaObj3.
                                    // Slot 1 still holds the database ID.
                                    oaObj3[2] = replicationInfoList;
                                    postObjects(oaObj3, "138",
                                                                                                mailSource);
                                // Capacities are set on the array object before the second 100
                                // post. Allocated is computed as total minus available, and total
                                // free space is always set to 0.
                                stgArray.setTotalCapacityInKB(lTotalRawCapacity);
                                stgArray.setTotalAllocatedCapacityInKB(lTotalRawCapacity - lTotalRawAvailableCapacity);
                                stgArray.setFreeCapacityInKB(lTotalRawAvailableCapacity);
                                stgArray.setExternalAllocatedKB(allocatedcapacityofExternalArrayGroup);
                                stgArray.setExternalCapacityKB(totalcapacityofExternalArrayGroup);
                                stgArray.setExternalFreeKB(freeCapacityOfExternalArrayGroup);
                                stgArray.setTotalFreeSpaceInKB(0);
                               //Repost the StorageArray with the computed capacities
                                firstTime         =   false;
                                oaObj2[1] = stgArray;
                                oaObj2[2] = firstTime;
                                // The second post 100, with firstTime false, sends the array with
                                // its capacities. Its returned ID replaces lStorageArrayID, and
                                // 115 is then the last post made for the array.
                                lStorageArrayID = postObjects(oaObj2, "100", mailSource);
                                oaObj2[1] = lStorageArrayID;
                                postObjects(oaObj2, "115", mailSource);
                            if (ValidateUtil.validate == 2
                                        || ValidateUtil.validate == 1) {
                                System.out.println("SUCCESS");
                            }
                    }
                    catch(DbError error)
                    {
                        // Exceptions thrown in the main thread for this array are logged per
                        // array, and the loop moves on. Only stopThread or an empty hash ends the
                        // run.
                        LogWriter.log.error("Caught a Db Error while saving StorageArray Details for "+
                                stgArray.getObjectID() + "|"+ stgArray.getName(), error);
                        logDbErrorForArray(stgArray.getObjectID(), stgArray.getName(), new Exception(error));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Caught an Exception while saving StorageArray Details for "+
                        stgArray.getObjectID() + "|"+ stgArray.getName(), aoExec);
                        logErrorForArray(stgArray.getObjectID(), stgArray.getName(), aoExec);
                    }
                }finally{
                    // The finally runs on every exit from the body above, including each continue
                    // and break. So an array is removed from stgArrayHash after it is visited on
                    // this pass, unless its refresh is still pending.
                    if(!refreshPending)
                        stgArrayHash.remove(stgArray);
                    LogWriter.log.info("Time taken to capture data for "+ stgArray.getObjectID()+
                            "|"+ stgArray.getName() +" "+timerSingleArray.stop());
                    MDC.get("mdc_hostnamekey");
                }
            }

            if(stopThread)
                break;

            // If every array left in the hash was found still refreshing on this pass, the loop
            // sleeps REFRESH_SLEEP_TIME minutes before polling again. If any array was processed,
            // the next pass starts at once.
            if(processingCnt == stgArrayHash.size()){
                try{
                    Thread.sleep(REFRESH_SLEEP_TIME*60*1000);
                }catch(Exception e){
                }
            }

        }while(true);
        // The closing post 113 carries the master server ID again. It also runs after a stopThread
        // exit, but not when an exception leaves the method.
        oaObj2[1] = masterServerId;
        postObjects(oaObj2, "113", mailSource);
        LogWriter.log.info("Time taken to capture all data: "+ timer2.stop());
        // The pool is stopped only on this normal exit path.
        threadPool.stopThreadPool();
    }// end method generateStorageArrayDetails


    /*
     * Posts the host information found on the host storage domains of the
     * ports, then the additional host information built from the WWN nicknames
     */
    private void   processHostInfo(long lStorageArrayID, String storageArrayObjectId, String storageArrayName,
                        HashMap arrayPorts, Map<String, Port> objectIdPortMap ) throws DbError, Exception {
            //capturing hostStorageDomain and hostInfo for HDS4.0
            Iterator<Port> portObjItr = objectIdPortMap.values().iterator();
            // Walks the detailed ports. Host infos found on paths are tagged with their path
            // object ID and posted per port as 124, and paths without host infos add WWN nicknames
            // to hbaPortWWNHostAliasMap. That map then drives getAllHostInfos, whose results are
            // posted as 124 between a 136 and a 137 post.
            Map<String, String> hbaPortWWNHostAliasMap = new HashMap<String, String>();
            ArrayList objHostinfoList = null;
            List objAdditionalHostinfoList = null;
            Object[] oaObj3             =   new Object[3];
            while(portObjItr.hasNext()){
                Port objPort = portObjItr.next();
                if(objPort == null){
                    continue;
                }
                try{
                    oaObj3[0]               =   new Integer(21);
                    oaObj3[1]               =   new Long(lStorageArrayID);
                    // Once an earlier port in this loop has recorded an error, the method returns
                    // at once. The additional host info step below is skipped as well.
                    if(dbError != null || genericException != null){
                        //will skip the array
                        return;
                    }else{
                        ArrayList hostStorageDomainList = objPort.getHostStorageDomains();
                            // A fresh list for each port, so each 124 post carries only that
                            // port's host infos.
                            objHostinfoList = new ArrayList();
                        if(hostStorageDomainList != null){
                            for(int hoststoragedomain=0;hoststoragedomain<hostStorageDomainList.size();hoststoragedomain++)
                            {
                                HostStorageDomain objHostStorageDomain = (HostStorageDomain) hostStorageDomainList.get(hoststoragedomain);
                                if(objHostStorageDomain != null){
                                    //logic for pathObjectId adding in case of array - USPV
                                    ArrayList ldevPathList = objHostStorageDomain.getPaths();
                                    if(ldevPathList != null){
                                        HDSPath objLDEVPath = null;
                                        for(int ldev = 0; ldev < ldevPathList.size(); ldev++){
                                            objLDEVPath = (HDSPath)ldevPathList.get(ldev);
                                            if(objLDEVPath != null){
                                                ArrayList objHostInfos = objLDEVPath.getHostInfos();
                                                if(objHostInfos != null){
                                                    for(int hostinfo=0;hostinfo<objHostInfos.size();hostinfo++)
                                                    {
                                                         HostInfo objHostInfo=(HostInfo) objHostInfos.get(hostinfo);
                                                        objHostInfo.setPathObjectId(objLDEVPath.getObjectID());
                                                        objHostinfoList.add(objHostInfo);
                                                    }
                                                }else{
                                                //populating the map of WWN and host alias from the WWN nicknames
                                                    ArrayList<HDSWorldWideName> worldWideNames = objLDEVPath.getWorldWideNames();
                                                    if(worldWideNames != null){
                                                        for(WorldWideName wwn :worldWideNames){
                                                            // Only WWNs with a non-blank nickname are kept. A
                                                            // WWN seen on several paths keeps the last nickname
                                                            // put in the map.
                                                            if(wwn != null && wwn.getNickname() != null && (wwn.getNickname().trim().length()) > 0){
                                                                hbaPortWWNHostAliasMap.put(wwn.getWwn(),wwn.getNickname());
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // A port with no host infos produces no post.
                        if(hostStorageDomainList != null && objHostinfoList.size() > 0 )
                        {
                            oaObj3[2]               =   objHostinfoList;
                            postObjects(oaObj3, "124", mailSource);
                        }
                    }
                }catch(DbError error){
                    LogWriter.log.error("Caught a Db Error while saving hostinfo Details for "+storageArrayObjectId + "|"+ storageArrayName, error);
                    logDbErrorForArray(storageArrayObjectId, storageArrayName, new Exception(error));
                    // Recording the error makes the check above stop the loop on the next port.
                    // The caller continues with the array either way.
                    dbError = error;
                }catch (Exception aoExec){
                    LogWriter.log.error("Caught an Exception while saving hostinfo Details for "+storageArrayObjectId + "|"+ storageArrayName, aoExec);
                    logErrorForArray(storageArrayObjectId, storageArrayName, aoExec);
                    genericException = aoExec;
                }
            }/// while portObjItr loop
    LogWriter.log.debug("Number of hbaPortWWNHost : "+ hbaPortWWNHostAliasMap.size() +" ,"+ " map of hbaPortWWN and HostAlias :  "+ hbaPortWWNHostAliasMap);
    objAdditionalHostinfoList = new ArrayList();
            try{
                // The map built from all ports is passed to getAllHostInfos even when it is empty.
                // A null or empty result posts nothing.
                oaObj3[0]               =   new Integer(21);
                oaObj3[1]               =   new Long(lStorageArrayID);
            //Method to create host objects using wwns having nickname
                    objAdditionalHostinfoList = storageDriverHandle.getAllHostInfos(storageArrayObjectId, hbaPortWWNHostAliasMap);
                    LogWriter.log.debug("Additional hostinfo object list :  "+ objAdditionalHostinfoList);
                    if(objAdditionalHostinfoList != null && !objAdditionalHostinfoList.isEmpty())
                    {
                        // The additional host infos go out as 124 between a 136 and a 137 post.
                        // Those two posts use their own array holding only 21 and the database ID.
                        Object[] oaObj2             =   new Object[3];
                        oaObj2[0]               =   new Integer(21);
                        oaObj2[1]               =   new Long(lStorageArrayID);
                    //INIT HOST INFOS for post
                        postObjects(oaObj2, "136", mailSource);
                        oaObj3[2]               =   objAdditionalHostinfoList;
                        postObjects(oaObj3, "124", mailSource);

                    //FINISH HOST INFOS for post
                        postObjects(oaObj2, "137", mailSource);
                    }
            }catch(DbError error){
                LogWriter.log.error("Caught a Db Error while saving additional hostinfo Details for "+storageArrayObjectId + "|"+ storageArrayName, error);
                logDbErrorForArray(storageArrayObjectId, storageArrayName, new Exception(error));
                dbError = error;
            }catch (Exception aoExec){
                LogWriter.log.error("Caught an Exception while saving additional hostinfo Details for " + storageArrayObjectId + "|"+ storageArrayName, aoExec);
                logErrorForArray(storageArrayObjectId, storageArrayName, aoExec);
                genericException = aoExec;
            }
    }
    /**
     * Formats a device number as three colon-separated hex groups. The upper-case hex is passed
     * through StringUtil.prefix with "60" and split after two and after four characters, so a
     * prefixed value of 001A2B becomes 00:1A:2B. The prefixed string needs at least four
     * characters, or substring throws StringIndexOutOfBoundsException.
     */
    private String getLunNameForUSPVSP(int deviceNbr) {
        String lunName = null;
        String hexValue = StringUtil.prefix(Integer.toHexString(deviceNbr).toUpperCase(), "60");
        lunName = hexValue.substring(0,2)+":"+hexValue.substring(2,4)+":"+hexValue.substring(4);
        return lunName;
    }

    /**
     * True when arrayFamily or displayArrayFamily equals one of the listed values, case ignored.
     * The literals call equalsIgnoreCase, so null arguments cannot throw, and both being null
     * returns false early. Some values are tested against only one of the two fields.
     */
    private boolean checkIfUSPVSP (String arrayFamily, String displayArrayFamily){
        if(displayArrayFamily == null && arrayFamily == null)
            return false;
        LogWriter.log.debug("ArrayFamily is "+arrayFamily);
        LogWriter.log.debug("displayArrayFamily is "+displayArrayFamily);
        if( //USPV
                    "USP_V".equalsIgnoreCase(arrayFamily) ||
                    "USP_V".equalsIgnoreCase(displayArrayFamily) ||
                    "VSP".equalsIgnoreCase(displayArrayFamily) ||
                    "VSP G1000".equalsIgnoreCase(displayArrayFamily) ||
                //R800 is also USPV
                    "R800".equalsIgnoreCase(arrayFamily) ||
                    //HM700 is also USPV
                    "HM700".equalsIgnoreCase(arrayFamily)  ||
                    "HM700".equalsIgnoreCase(displayArrayFamily)) {
                return true;
            }
            return false;

    }

    /**
     * True when arrayFamily is one of its listed values, or displayArrayFamily is one of its
     * longer list, case ignored. arrayFamily is dereferenced first, so it must not be null here,
     * while displayArrayFamily may be null. Callers test checkIfUSPVSP first, so values it accepts
     * never reach this method.
     */
    private boolean isCheckModel(String arrayFamily,String displayArrayFamily){
                return
                                //USP
                                arrayFamily.equalsIgnoreCase("USP") ||
                                //USP
                                arrayFamily.equalsIgnoreCase("HDS9900V") ||
                                //USP
                                arrayFamily.equalsIgnoreCase("HDS9900") ||
                                //USPV
                                arrayFamily.equalsIgnoreCase("USP_V") ||
                                arrayFamily.equalsIgnoreCase("R600") ||
                                arrayFamily.equalsIgnoreCase("R700") ||
                                 arrayFamily.equalsIgnoreCase("R800") ||
                                //If we can't identify the array using the array family,
                                //we will have to resort to using the display array family
                                (displayArrayFamily != null &&
                                    (
                                        (displayArrayFamily.equalsIgnoreCase("USP")  ||
                                        displayArrayFamily.equalsIgnoreCase("HDS9900V") ||
                                        displayArrayFamily.equalsIgnoreCase("HDS9900") ||
                                        displayArrayFamily.equalsIgnoreCase("USP_V") ||
                                        displayArrayFamily.equalsIgnoreCase("VSP G1000") ||
                                        displayArrayFamily.equalsIgnoreCase("VSP") ||
                                        displayArrayFamily.equalsIgnoreCase("XP1024/128") ||
                                        displayArrayFamily.equalsIgnoreCase("XP12K/10K/SVS200") ||
                                        displayArrayFamily.equalsIgnoreCase("XP24K/20K")
                                    )));

    }

    /**
     * Pads the upper-case hex to four digits and splits it into two pairs. 26 gives 1A, then 001A,
     * then 00:1A, and 4660 gives 12:34. Longer hex keeps only its first four digits, so 65536, hex
     * 10000, gives 10:00, and -1, hex FFFFFFFF, gives FF:FF.
     */
    private String convertToHexa(int deviceNbr) {
        String hexValue = Integer.toHexString(deviceNbr).toUpperCase();
        if (hexValue.length() == 1 ) {
            hexValue = "000"+hexValue;
        }
        if (hexValue.length() == 2 ) {
            hexValue = "00"+hexValue;
        }
        if (hexValue.length() == 3 ) {
            hexValue = "0"+hexValue;
        }

        String firstPair = hexValue.substring(0,2);
        String secondPair = hexValue.substring(2,4);
        return firstPair+":"+secondPair;
    }


    /**
     * Parses a servlet reply for the main-thread posts. A stored-array reply returns the ID after
     * the bar, each recognised reply sets status to its code, and a reply containing SQLException
     * throws DbError. Every other reply returns -1. The tests are substring tests taken in order,
     * so the first match wins, and the trimmed reply is kept in returnString for error messages.
     */
    protected long processReturnString(String sReturnString)
    throws DbError
    {
        LogWriter.log.info("Got output from Servlet --> " +sReturnString);
        sReturnString = sReturnString.trim();
        returnString = sReturnString;
        if(sReturnString.indexOf("SUCCESS_PERSISTING_STORAGEARRAY")!=-1 )
        {
            /*
             * The string returned should be something like
             * SUCCESS_PERSISTING_STORAGEARRAY|1872
             */
            status="1000";
            // "SUCCESS_PERSISTING_STORAGEARRAY|1872" gives 1872. Without a bar, indexOf returns -1
            // and substring(0) is the whole reply, which fails to parse, so the method returns -1.
            int index = sReturnString.indexOf("|");
            long lStorrageArrayID = -1;
            try
            {
                lStorrageArrayID = Long.parseLong(sReturnString.substring(index+1).trim());
            }
            catch(NumberFormatException aoNFExec)
            {
                lStorrageArrayID = -1;
            }
            return lStorrageArrayID;
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_COMPONENT_LIST")!=-1 )
        {
            status="1001";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_PORT_LIST")!=-1 )
        {
            status="1002";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_STORAGE_DOMAIN_LIST")!=-1 )
        {
            status="1003";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_PATH_LIST")!=-1 )
        {
            status="1004";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_WWN_LIST")!=-1 )
        {
            status="1005";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_GROUP")!=-1 )
        {
            status="1006";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_LOGICAL_UNIT_LIST")!=-1 )
        {
            status="1007";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_LDEV_LIST")!=-1 )
        {
            status="1008";
        }
        else if(sReturnString.indexOf("SUCCESS_PERSISTING_PDEV_LIST")!=-1 )
        {
            status="1009";
        }
        else if(sReturnString.indexOf("SQLException")!=-1 )
        {
            // Status 999 is set before DbError is thrown. The catch blocks then report the reply
            // held in returnString as a database error.
            status="999";
            throw new DbError(status);
        }

        // Recognised list replies also return -1. Only the status code tells them apart from
        // unrecognised replies.
        return -1;
    }


    /**
     * Code of the last servlet reply recognised by any of the parsers, or an empty string when
     * none has been recognised since process began.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * No cache is kept here. getCache and getCacheFilename return null, and the set, timeout and
     * clear methods do nothing.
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
     * Set from the command line by main. In list mode the run prints array names and returns
     * before posting anything.
     */
    private static boolean listArrays   =false;
    /**
     * Command-line filter. Only arrays whose names occur in this string, as a substring, are
     * processed.
     */
    private static String arraysToProcess   =null;
    /**
     * Standalone entry point. It reads the switches, then creates one collector instance for each
     * configured metadata collector.
     */
    public static void main(String[] args){

            // ValidateUtil.validate, read throughout for console output modes 1 and 2, is set from
            // the arguments here.
            ValidateUtil.initValidateFlag(args);
     //Force HDvM refresh to be turned off
        if(args.length > 0 && args[args.length-1].equalsIgnoreCase("noverbose")) {
                    // When the last argument is noverbose, the refresh switch is looked for just
                    // before it. Otherwise only the last argument is checked. Both "x
                    // REFRESH_HDVM=N noverbose" and "x REFRESH_HDVM=N" turn refresh off, but the
                    // switch in any other position is ignored.
                    if(args.length > 1 && args[args.length-2].equalsIgnoreCase("REFRESH_HDVM=N")) {
                    System.setProperty("REFRESH_HDVM", "N");
                }
            }else{
            if(args.length > 0 && args[args.length-1].equalsIgnoreCase("REFRESH_HDVM=N")) {
                System.setProperty("REFRESH_HDVM", "N");

            }
        }
      // loadrawdata takes the argument just before it as arraysToProcess, so it must not come
      // first. At index 0 with more arguments, args[aiNo-1] throws ArrayIndexOutOfBoundsException
      // before the try is entered.
      for(int aiNo = 0; aiNo < args.length; aiNo++){
        if(args[aiNo].equalsIgnoreCase("list")){
            listArrays = true;
        }else if(args[aiNo].equalsIgnoreCase("loadrawdata")){
            if(args.length > 1)
                arraysToProcess = args[aiNo-1];
        }
      }
        try {
          // Any Throwable during start-up or collection is printed. uninit and System.exit(0) then
          // run, so the exit code is 0 even after a failure.
          localhost = StandAloneAppStartUtil.getLocalHost();
            init(null);
            LogWriter.log.info("The localhost is --> " + localhost);
            List collectors = null;
            if(CollectorConf.props.getMetaDataCollectors() != null
                    && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null){
                collectors = CollectorConf.props.getMetaDataCollectors()
                                .getMetaDataCollector();
                int aiSize = collectors.size();
                for(int aiNo=0; aiNo < aiSize; aiNo++){
                  mainProps = (MetaDataCollectorsType.MetaDataCollectorType)
                                    collectors.get(aiNo);
                    // Each configured collector gets one instance. Its subsystem ID becomes the
                    // ID, its header ID becomes the parent ID, and ignoreIsActive is false.
                    new StorageArrayChildThread(appHome,
                        mainProps.getCollectorHeader().getSubSystemId() +"",
                        mainProps.getCollectorHeader().getID(),
                        false);
                  } //end for
                }
          } catch (java.lang.Throwable aoExec) {
            System.out.println("There was an issue capturing data from Hitachi Device Manager!!!");
            aoExec.printStackTrace();
          }
          uninit();
          System.exit(0);
      }//end main


             /**
              * Pool task for one detailed port. It stamps every path on the port's host storage
              * domains with that domain's object ID and, when known, the array port WWN, then
              * posts the domain list as type 103. It reads and writes the outer instance's
              * domainPrefix, error flags, status and returnString.
              */
             private class PortProcessor extends ThreadPoolRunnable{
              private Port objPort = null;
              private HashMap arrayPorts = null;
              private long lStorageArrayID;
              private ThreadPoolThreadMonitor threadMonitor = null;
                 private String storageArrayObjectId = null;
                private String storageArrayName = null;
                /**
                 * Failure count for this task's posts, compared with getErrorRetry and reset to 0
                 * after each post call.
                 */
                private int errorCntPortProcessor = 0;

                public PortProcessor(String storageArrayObjectId, String  storageArrayName, Port objPort, long lStorageArrayID, HashMap arrayPorts){
                    this.storageArrayObjectId = storageArrayObjectId;
                    this.storageArrayName = storageArrayName;
                    this.objPort = objPort;
                    this.arrayPorts = arrayPorts;
                    this.lStorageArrayID  = lStorageArrayID;
                    threadMonitor = new ThreadPoolThreadMonitor(System.currentTimeMillis());
                    errorCntPortProcessor = 0;
                }

                public ThreadPoolThreadMonitor getMonitor(){
                    return threadMonitor;
                }
                public void stop() {
                }

                public String getName() {
                    return null;
                }

                public void execute(){
                    try{
                        Object[] oaObj3             =   new Object[3];
                        oaObj3[0]               =   new Integer(21);
                        oaObj3[1]               =   new Long(lStorageArrayID);
                        // A failure already recorded by another task for this array makes this
                        // task skip its post.
                        if(dbError != null || genericException != null){
                            //will skip the array
                            return;
                        }else{
                            ArrayList hostStorageDomainList = objPort.getHostStorageDomains();
                            if(hostStorageDomainList != null)
                            {
                                for(int hoststoragedomain=0;hoststoragedomain<hostStorageDomainList.size();hoststoragedomain++)
                                {
                                    HostStorageDomain objHostStorageDomain = (HostStorageDomain) hostStorageDomainList.get(hoststoragedomain);
                                    if(objHostStorageDomain != null){
                                        // The first task to see a domain sets domainPrefix by
                                        // cutting the last two dot-separated parts off its object
                                        // ID, so "X.Y.12.3" gives "X.Y". The ID must contain at
                                        // least two dots, or substring throws. Later domains leave
                                        // the prefix unchanged.
                                        if(domainPrefix == null){
                                            domainPrefix = objHostStorageDomain.getObjectID().substring(0, objHostStorageDomain.getObjectID().lastIndexOf("."));
                                            domainPrefix = domainPrefix.substring(0, domainPrefix.lastIndexOf("."));
                                        }
                                        //logic for pathObjectId adding in case of array - USPV
                                        ArrayList ldevPathList = objHostStorageDomain.getPaths();
                                        if(ldevPathList != null){
                                            HDSPath objLDEVPath = null;
                                            for(int ldev = 0; ldev < ldevPathList.size(); ldev++){
                                                objLDEVPath = (HDSPath)ldevPathList.get(ldev);
                                                if(objLDEVPath != null){
                                                    // Here the path gets the domain's own object ID.
                                                    // Logical unit paths instead get one rebuilt from
                                                    // domainPrefix, the port ID and the domain ID.
                                                    objLDEVPath.setDomainObjectID(objHostStorageDomain.getObjectID());
                                                    if(arrayPorts.containsKey(((HDS5Path)objLDEVPath).getPortID())){
                                                        objLDEVPath.setArrayPortwwn((String)arrayPorts.get(((HDS5Path)objLDEVPath).getPortID()));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }//end of for
                            }//end of hostStorageDomainList!=null
                            // The list is posted even when it is null, and then slot 2 carries
                            // null.
                            oaObj3[2] = hostStorageDomainList;
                            postPortObjectsInner(oaObj3, "103");
                        }
                    }catch(DbError error){
                        /*
                         * Please note that 'dbError' is a global class variable
                         * This is because we check for a null value for dbError
                         * in the outer loop
                         */

                        LogWriter.log.error("Caught a Db Error while saving StorageArray Details for "+
                                storageArrayObjectId + "|"+ storageArrayName, error);
                        logDbErrorForArray(storageArrayObjectId, storageArrayName, new Exception(error));
                        dbError = error;
                    }
                    catch (Exception aoExec){
                        LogWriter.log.error("Caught an Exception while saving StorageArray Details for "+
                        storageArrayObjectId + "|"+ storageArrayName, aoExec);
                        logErrorForArray(storageArrayObjectId, storageArrayName, aoExec);
                        genericException = aoExec;
                    }
                }

                /**
                 * Retry wrapper around one post. Each failure raises errorCntPortProcessor, then
                 * logs and sleeps getErrorRetryWaitTime minutes, unless standalone is set or the
                 * inherited errorCnt equals the limit. The loop ends on success, in standalone
                 * mode, or at the limit, and rethrows the last failure. With a limit of 3 and
                 * every attempt failing, there are three posts, each followed by a sleep.
                 */
                private long postPortObjectsInner (Object[] oaData, String objectType)
                throws DbError,
                            Exception {
                    Exception aoExec = null;
                    DbError aoDbError = null;
                    long number      =   0;
                    while(errorCntPortProcessor < config.getErrorHandling().getErrorRetry()) {
                        aoExec = null;
                        aoDbError = null;
                        try {
                            number = postPortObjectsInnerWithRetry(oaData, objectType);
                        }
                        catch(DbError e) {
                            errorCntPortProcessor ++;
                            aoDbError = e;
                            if (errorCnt == config.getErrorHandling().getErrorRetry() || standalone) {
                                LogWriter.log.warn("There was an issue while saving data.", e);
                                break;
                            }
                            LogWriter.log.warn("There was an issue while saving data. Retry# "+errorCntPortProcessor+" of "
                                    + config.getErrorHandling().getErrorRetry()
                                    + " Will sleep now, and retry in "
                                    + config.getErrorHandling().getErrorRetryWaitTime()
                                    + " mins. Error: ", e);
                            try {
                                Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000L);
                            }
                            catch(Exception ex) {}
                        }
                        catch(Exception e) {
                            errorCntPortProcessor ++;
                            aoExec = e;
                            if (errorCnt == config.getErrorHandling().getErrorRetry() || standalone) {
                                LogWriter.log.warn("There was an issue while saving data.", e);
                                break;
                            }
                            LogWriter.log.warn("There was an issue while saving data. Retry# "+errorCntPortProcessor+" of "
                                    + config.getErrorHandling().getErrorRetry()
                                    + " Will sleep now, and retry in "
                                    + config.getErrorHandling().getErrorRetryWaitTime()
                                    + " mins. Error: ", e);
                            try {
                                Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000L);
                            }
                            catch(Exception ex) {}
                        }
                        if (standalone || (aoExec==null&&aoDbError==null))
                            break;

                    }
                    // Reset so the next call on this task starts with a fresh count. A limit of 0
                    // skips the loop, so no post is made and 0 is returned.
                    errorCntPortProcessor   =   0;
                    if(aoDbError!=null)
                        throw aoDbError;
                    if(aoExec!=null)
                        throw aoExec;
                    return number;
                }
                /**
                 * Makes a single attempt: retries happen in the caller. It opens a
                 * DataPosterPlugin, writes masterServerId and then every slot of oaData in order,
                 * finishes the write, and reads and parses the reply. The finally block closes the
                 * poster on both success and failure.
                 */
                private long postPortObjectsInnerWithRetry (Object[] oaData, String objectType)
                                throws DbError, Exception {
                    long startTime   =   System.currentTimeMillis();
                    DataPosterPlugin post = null;
                    try {
                        post = getDataPosterInner(mailSource,
                                                true,
                                                objectType,
                                                true,
                                                headerConfig.getDomainId() +"");
                        LogWriter.log.debug("Going to POST postObjects. Type: "+objectType);


                        post.write(masterServerId);

                        for(int i=0;i<oaData.length;i++)
                        {
                            post.write(oaData[i]);
                        }
                        post.finishWrite();
                        LogWriter.log.info("Time taken --> "+
                                            (System.currentTimeMillis() - startTime));
                        LogWriter.log.debug("Exit.");
                        return processReturnStringInner(post.read());
                    }
                     catch(DbError aoExec)
                    {
                        throw aoExec;
                    }
                    catch(Exception aoExec)
                    {
                      throw aoExec;
                    }
                    finally {
                        if (post != null) {
                            post.close();
                            post = null;
                        }
                    }
                }
                /**
                 * Same parsing as processReturnString. It writes the outer instance's status and
                 * returnString, which the main thread and the other tasks also write.
                 */
                private long processReturnStringInner(String sReturnString)
                throws DbError
                {
                    LogWriter.log.info("Got output from Servlet --> " + sReturnString);
                    sReturnString = sReturnString.trim();
                    returnString = sReturnString;
                    if (sReturnString.indexOf("SUCCESS_PERSISTING_STORAGEARRAY") != -1) {
                        /*
                         * The string returned should be something like
                         * SUCCESS_PERSISTING_STORAGEARRAY|1872
                         */
                        status = "1000";
                        int index = sReturnString.indexOf("|");
                        long lStorrageArrayID = -1;
                        try {
                            lStorrageArrayID = Long.parseLong(sReturnString.substring(index + 1).trim());
                        } catch (NumberFormatException aoNFExec) {
                            lStorrageArrayID = -1;
                        }
                        return lStorrageArrayID;
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_COMPONENT_LIST") != -1) {
                        status = "1001";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PORT_LIST") != -1) {
                        status = "1002";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_STORAGE_DOMAIN_LIST") != -1) {
                        status = "1003";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PATH_LIST") != -1) {
                        status = "1004";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_WWN_LIST") != -1) {
                        status = "1005";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_GROUP") != -1) {
                        status = "1006";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_LOGICAL_UNIT_LIST") != -1) {
                        status = "1007";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_LDEV_LIST") != -1) {
                        status = "1008";
                    } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PDEV_LIST") != -1) {
                        status = "1009";
                    } else if (sReturnString.indexOf("SQLException") != -1) {
                        status = "999";
                        throw new DbError(status);
                    }
                    return -1;
                }
                /**
                 * Builds a poster to the receiver servlet, forwarding the post ID, compression
                 * flag, data type, object flag and ID unchanged.
                 */
                private DataPosterPlugin getDataPosterInner
                (
                        String asPostId,
                        boolean asCompressionOn,
                        String asDataType,
                        boolean isObject,
                        String asId
                    ) throws Exception
                    {
                        DataPosterPlugin post = null;
                        post = new DataPosterPlugin(CollectorConf.props.getURL()+
                                                      getReceiverURL(),
                                                      asPostId,
                                                      asCompressionOn,
                                                      asDataType, isObject,
                                                      asId,
                                                      "THISISTHEMAGICNUMBERTODO");
                        return post;
                    }
            }

  /**
   * Pool task for one array group. It fills in group and logical unit details, adds the group's
   * capacities to the outer totals under the outer instance's lock, and posts the group as type
   * 106. A group with a PDEV list is handled as internal, and a group without one as external.
   */
  private class PostProcessor extends ThreadPoolRunnable {
            private HDSArrayGroup objArrayGroup = null;
            private String strArrayGrpObjectId;
            private HashMap uniqPdevList;
            private String arrayFamily;
            private String displayArrayFamily;
            private HashMap arrayPorts;
            private long lStorageArrayID;
            private ThreadPoolThreadMonitor threadMonitor = null;
            private String storageArrayObjectId = null;
            private String storageArrayName = null;
            /**
             * Failure count for this task's posts, compared with getErrorRetry and reset after
             * each post call.
             */
            private int errorCntPostProcessor = 0;

            public PostProcessor(String storageArrayObjectId, String  storageArrayName, HDSArrayGroup objArrayGroup, HashMap uniqPdevList,
                                    String arrayFamily, String displayArrayFamily, HashMap arrayPorts, long lStorageArrayID){
                this.storageArrayObjectId = storageArrayObjectId;
                this.storageArrayName = storageArrayName;
                this.objArrayGroup = objArrayGroup;
                // The group's object ID is read in the constructor, so a PostProcessor needs a
                // non-null group even though postArrayGroups checks for null again.
                this.strArrayGrpObjectId = objArrayGroup.getObjectID();
                this.uniqPdevList = uniqPdevList;
                this.arrayFamily = arrayFamily;
                this.displayArrayFamily = displayArrayFamily;
                this.arrayPorts = arrayPorts;
                this.lStorageArrayID  = lStorageArrayID;
                threadMonitor = new ThreadPoolThreadMonitor(System.currentTimeMillis());
                errorCntPostProcessor = 0;

            }

            public ThreadPoolThreadMonitor getMonitor(){
                return threadMonitor;
            }
            public void stop() {
            }

            public String getName() {
                return null;
            }

            public void execute(){
                try{
                    // A failure already recorded by another task for this array makes this task
                    // skip its work and its post.
                    if(dbError != null || genericException != null){
                        //will skip the array
                        return;
                    }else{
                        postArrayGroups();
                    }
                }catch(DbError error){
                    /*
                     * Please note that 'dbError' is a global class variable
                     * This is because we check for a null value for dbError
                     * in the outer loop
                     */

                    LogWriter.log.error("Caught a Db Error while saving StorageArray Details for "+
                            storageArrayObjectId + "|"+ storageArrayName, error);
                    logDbErrorForArray(storageArrayObjectId, storageArrayName, new Exception(error));
                    dbError = error;
                }
                catch (Exception aoExec){
                    LogWriter.log.error("Caught an Exception while saving StorageArray Details for "+
                    storageArrayObjectId + "|"+ storageArrayName, aoExec);
                    logErrorForArray(storageArrayObjectId, storageArrayName, aoExec);
                    genericException = aoExec;
                }
            }
            private void postArrayGroups() throws DbError, Exception {
                Object[] oaObj3             =   new Object[3];
                oaObj3[0]               =   new Integer(21);
                oaObj3[1]               =   new Long(lStorageArrayID);
                ArrayList objInternalLogicalUnitList = null;
                ArrayList objExternalLogicalUnitList = null;



                long lArrayGroupCapacityInKB = 0;
                ArrayList pdevList = null;
                HDSPDEV objPDEV = null;

                if(objArrayGroup != null) {
                    // The group's reported totals are saved as the logical figures before
                    // setTotalCapacity replaces the total with the PDEV sum. This order must be
                    // kept, or the logical total would be lost.
                    objArrayGroup.setLArrayGroupLogicalTotalCapacityInKB(objArrayGroup.getTotalCapacity());
                    objArrayGroup.setLArrayGroupLogicalAllocCapacityInKB(objArrayGroup.getAllocatedCapacity());
                    objArrayGroup.setLArrayGroupLogicalFreeCapacityInKB(objArrayGroup.getFreeCapacity());

                    pdevList = objArrayGroup.getPDEVs();
                    if(pdevList != null){
                        // Accumulators shared with other tasks are updated under a lock on the
                        // outer instance. The per-group sum lArrayGroupCapacityInKB stays local to
                        // this task.
                        synchronized(StorageArrayChildThread.this){ lFreeRawCapacitryOfInternalArrayGroup += objArrayGroup.getTotalFreeSpace(); }
                        for(int pdev=0; pdev < pdevList.size(); pdev++){
                            objPDEV = (HDSPDEV) pdevList.get(pdev);
                            long lPDEVCapacity  = objPDEV.getCapacityInKB();
                            objPDEV.setArrayGroupObjectID(strArrayGrpObjectId);
                            // Three PDEVs of 1000 KB give a group total of 3000 KB, which is set
                            // on the group after the loop.
                            lArrayGroupCapacityInKB += lPDEVCapacity;
                            //Keeping track of the individual PDevs
                            if(!uniqPdevList.containsKey(objPDEV.getObjectID()))
                                uniqPdevList.put(objPDEV.getObjectID(), objPDEV.getObjectID());
                        }
                        objInternalLogicalUnitList = objArrayGroup.getLogicalUnits();
                        if(objInternalLogicalUnitList != null){
                            for(int lun = 0; lun < objInternalLogicalUnitList.size(); lun++){
                                HDSLogicalUnit objLogicalUnit = (HDSLogicalUnit) objInternalLogicalUnitList.get(lun);
                                synchronized(StorageArrayChildThread.this){ localCapacity += objLogicalUnit.getCapacityInKB(); }
                                // Units under a group with PDEVs are marked internal and tied to
                                // the group's object ID. Their LDEVs get both the group ID and the
                                // unit ID.
                                objLogicalUnit.setInternal(true);
                                if(checkIfUSPVSP(arrayFamily,displayArrayFamily)){
                                    objLogicalUnit.setName(getLunNameForUSPVSP(objLogicalUnit.getDevNum()));
                                }else if(isCheckModel(arrayFamily,displayArrayFamily)){
                                    int deviceNbr = objLogicalUnit.getDevNum();
                                    String lunName = convertToHexa(deviceNbr);
                                    objLogicalUnit.setName(lunName);
                                }else if(objLogicalUnit.getName() == null || objLogicalUnit.getName().length() == 0){
                                    int deviceNbr = objLogicalUnit.getDevNum();
                                    objLogicalUnit.setName(String.valueOf(deviceNbr));
                                }
                                objLogicalUnit.setArrayGroupObjectID(strArrayGrpObjectId);
                                ArrayList lDevPathList = objLogicalUnit.getPaths();
                                //HDS4 - processing ldevs and it mapping to logicalunit
                                ArrayList objLdevList = objLogicalUnit.getLDEVs();
                                if(objLdevList != null){
                                    for(int ldev = 0; ldev < objLdevList.size(); ldev++){
                                        HDSLDEV objLdev = (HDSLDEV)objLdevList.get(ldev);
                                        objLdev.setArrayGroupObjectID(strArrayGrpObjectId);
                                        objLdev.setLogicalUnitObjectID(objLogicalUnit.getObjectID());
                                    }
                                }
                                if(lDevPathList != null){
                                    for(int ldevPath = 0; ldevPath < lDevPathList.size(); ldevPath++){
                                        HDSPath objLDEVPath = (HDSPath) lDevPathList.get(ldevPath);
                                        if(objLDEVPath != null){
                                            objLogicalUnit.setPath(1);
                                            // Same domainPrefix.portID.domainID form as in the
                                            // logical unit pass. domainPrefix was set during the
                                            // port phase, which finished before any group task was
                                            // queued.
                                            objLDEVPath.setDomainObjectID(domainPrefix+"."+
                                                                        objLDEVPath.getPortID() +
                                                                        "."+
                                                                        objLDEVPath.getDomainID());
                                            if(arrayPorts.containsKey(((HDS5Path)objLDEVPath).getPortID())){
                                                objLDEVPath.setArrayPortwwn((String)arrayPorts.get(((HDS5Path)objLDEVPath).getPortID()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        objArrayGroup.setTotalCapacity(lArrayGroupCapacityInKB);
                    } //end - if(pdevList != null)

                    if(pdevList == null){
                        // Only external groups whose getType is 1 add to the external totals.
                        // Their units are still named, tied to the group and posted.
                        if(objArrayGroup.getType() == 1){
                            synchronized(StorageArrayChildThread.this){
                                totalcapacityofExternalArrayGroup += objArrayGroup.getTotalCapacity();
                                freeCapacityOfExternalArrayGroup  += objArrayGroup.getFreeCapacity();
                                allocatedcapacityofExternalArrayGroup += objArrayGroup.getAllocatedCapacity();
                            }
                        }
                        objExternalLogicalUnitList = objArrayGroup.getLogicalUnits();
                        if(objExternalLogicalUnitList != null){
                            for(int lun = 0; lun < objExternalLogicalUnitList.size(); lun++){
                                HDSLogicalUnit objLogicalUnit = (HDSLogicalUnit)
                                                                objExternalLogicalUnitList.get(lun);
                                synchronized(StorageArrayChildThread.this){ externalCapacity += objLogicalUnit.getCapacityInKB(); }
                                // External units are marked not internal. Naming and LDEV linking
                                // follow the same rules as for internal units.
                                objLogicalUnit.setInternal(false);
                                if(checkIfUSPVSP(arrayFamily,displayArrayFamily)){
                                    objLogicalUnit.setName(getLunNameForUSPVSP(objLogicalUnit.getDevNum()));
                                }else if(isCheckModel(arrayFamily,displayArrayFamily)){
                                    int deviceNbr = objLogicalUnit.getDevNum();
                                    String lunName = convertToHexa(deviceNbr);
                                    objLogicalUnit.setName(lunName);
                                }else if(objLogicalUnit.getName() == null || objLogicalUnit.getName().length() == 0){
                                    int deviceNbr = objLogicalUnit.getDevNum();
                                    objLogicalUnit.setName(String.valueOf(deviceNbr));
                                }
                                objLogicalUnit.setArrayGroupObjectID(strArrayGrpObjectId);
                                ArrayList lDevPathList = objLogicalUnit.getPaths();
                                //HDS4 - processing ldevs and it mapping to logicalunit
                                ArrayList objLdevList = objLogicalUnit.getLDEVs();
                                if(objLdevList != null){
                                    for(int ldev = 0; ldev < objLdevList.size(); ldev++){
                                        HDSLDEV objLdev = (HDSLDEV) objLdevList.get(ldev);
                                        objLdev.setArrayGroupObjectID(strArrayGrpObjectId);
                                        objLdev.setLogicalUnitObjectID(objLogicalUnit.getObjectID());
                                    }
                                }
                                if(lDevPathList != null){
                                    for(int ldevPath = 0; ldevPath < lDevPathList.size(); ldevPath++){
                                        HDSPath objLDEVPath = (HDSPath)lDevPathList.get(ldevPath);
                                        if(objLDEVPath != null){
                                            objLogicalUnit.setPath(1);
                                            objLDEVPath.setDomainObjectID(domainPrefix+"."+
                                                                        objLDEVPath.getPortID() +
                                                                        "."+
                                                                        objLDEVPath.getDomainID());
                                            if(arrayPorts.containsKey(((HDS5Path)objLDEVPath).getPortID())){
                                                objLDEVPath.setArrayPortwwn((String)arrayPorts.get(((HDS5Path)objLDEVPath).getPortID()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The group is posted even when objArrayGroup is null, and then slot 2 carries
                // null.
                oaObj3[2] = objArrayGroup;
                postProcessorObjectsInner(oaObj3, "106");
            }
            /**
             * Same retry loop as PortProcessor.postPortObjectsInner, counting in
             * errorCntPostProcessor and rethrowing the last failure once the loop ends.
             */
            private long postProcessorObjectsInner (Object[] oaData, String objectType)
            throws DbError,
                        Exception {
                Exception aoExec = null;
                DbError aoDbError = null;
                long number      =   0;
                while(errorCntPostProcessor < config.getErrorHandling().getErrorRetry()) {
                    aoExec = null;
                    aoDbError = null;
                    try {

                        number = postProcessorObjectsInnerWithRetry(oaData, objectType);
                    }
                    catch(DbError e) {
                        errorCntPostProcessor ++;
                        aoDbError = e;
                        if (errorCnt == config.getErrorHandling().getErrorRetry() || standalone) {
                            LogWriter.log.warn("There was an issue while saving data.", e);
                            break;
                        }
                        LogWriter.log.warn("There was an issue while saving data. Retry# "+errorCntPostProcessor+" of "
                                + config.getErrorHandling().getErrorRetry()
                                + " Will sleep now, and retry in "
                                + config.getErrorHandling().getErrorRetryWaitTime()
                                + " mins. Error: ", e);
                        try {
                            Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000L);
                        }
                        catch(Exception ex) {}
                    }
                    catch(Exception e) {
                        errorCntPostProcessor ++;
                        aoExec = e;
                        if (errorCnt == config.getErrorHandling().getErrorRetry() || standalone) {
                            LogWriter.log.warn("There was an issue while saving data.", e);
                            break;
                        }
                        LogWriter.log.warn("There was an issue while saving data. Retry# "+errorCntPostProcessor+" of "
                                + config.getErrorHandling().getErrorRetry()
                                + " Will sleep now, and retry in "
                                + config.getErrorHandling().getErrorRetryWaitTime()
                                + " mins. Error: ", e);
                        try {
                            Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime()*60*1000L);
                        }
                        catch(Exception ex) {}
                    }
                    if (standalone || (aoExec==null&&aoDbError==null))
                        break;

                }
                errorCntPostProcessor   =   0;
                if(aoDbError!=null)
                    throw aoDbError;
                if(aoExec!=null)
                    throw aoExec;
                return number;
            }
            /**
             * Makes a single attempt. It writes masterServerId and each oaData slot, reads and
             * parses the reply, and always closes the poster.
             */
            private long postProcessorObjectsInnerWithRetry (Object[] oaData, String objectType)
                            throws DbError, Exception {
                long startTime   =   System.currentTimeMillis();
                DataPosterPlugin post = null;
                try {
                    post = getPostProcessorDataPoster(mailSource,
                                            true,
                                            objectType,
                                            true,
                                            headerConfig.getDomainId() +"");
                    LogWriter.log.debug("Going to POST postObjects. Type: "+objectType);

                    post.write(masterServerId);

                    for(int i=0;i<oaData.length;i++)
                    {
                        post.write(oaData[i]);
                    }
                    post.finishWrite();
                    LogWriter.log.info("Time taken --> "+
                                        (System.currentTimeMillis() - startTime));
                    LogWriter.log.debug("Exit.");
                    return processPostProcessorReturnStringInner(post.read());
                }
                 catch(DbError aoExec)
                {
                    throw aoExec;
                }
                catch(Exception aoExec)
                {
                  throw aoExec;
                }
                finally {
                    if (post != null) {
                        post.close();
                        post = null;
                    }
                }
            }
            /**
             * Same reply parsing as processReturnString. Its status and returnString writes go to
             * the outer instance.
             */
            private long processPostProcessorReturnStringInner(String sReturnString)
            throws DbError
            {
                LogWriter.log.info("Got output from Servlet --> " + sReturnString);
                sReturnString = sReturnString.trim();
                returnString = sReturnString;
                if (sReturnString.indexOf("SUCCESS_PERSISTING_STORAGEARRAY") != -1) {
                    /*
                     * The string returned should be something like
                     * SUCCESS_PERSISTING_STORAGEARRAY|1872
                     */
                    status = "1000";
                    int index = sReturnString.indexOf("|");
                    long lStorrageArrayID = -1;
                    try {
                        lStorrageArrayID = Long.parseLong(sReturnString.substring(index + 1).trim());
                    } catch (NumberFormatException aoNFExec) {
                        lStorrageArrayID = -1;
                    }
                    return lStorrageArrayID;
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_COMPONENT_LIST") != -1) {
                    status = "1001";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PORT_LIST") != -1) {
                    status = "1002";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_STORAGE_DOMAIN_LIST") != -1) {
                    status = "1003";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PATH_LIST") != -1) {
                    status = "1004";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_WWN_LIST") != -1) {
                    status = "1005";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_ARRAY_GROUP") != -1) {
                    status = "1006";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_LOGICAL_UNIT_LIST") != -1) {
                    status = "1007";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_LDEV_LIST") != -1) {
                    status = "1008";
                } else if (sReturnString.indexOf("SUCCESS_PERSISTING_PDEV_LIST") != -1) {
                    status = "1009";
                } else if (sReturnString.indexOf("SQLException") != -1) {
                    status = "999";
                    throw new DbError(status);
                }
                return -1;
            }
            /**
             * Builds a poster to the receiver servlet from the forwarded settings, as
             * getDataPosterInner does for ports.
             */
            private DataPosterPlugin getPostProcessorDataPoster
            (
                    String asPostId,
                    boolean asCompressionOn,
                    String asDataType,
                    boolean isObject,
                    String asId
                ) throws Exception
            {
                DataPosterPlugin post = null;
                    post = new DataPosterPlugin(CollectorConf.props.getURL()+
                                                  getReceiverURL(),
                                                  asPostId,
                                                  asCompressionOn,
                                                  asDataType, isObject,
                                                  asId,
                                                  "THISISTHEMAGICNUMBERTODO");
                    return post;
             }

        }// end of PostProcessor class

}//end class StorageArrayChildThread
