/*
 * Collects metadata from each 3PAR device address the driver reports by building one worker per
 * address. In standalone or install-check mode it runs each worker inline; otherwise it hands the
 * worker to a thread pool and then waits for the pool. process() casts the inherited driver
 * handle, resets the status, builds the pool and calls collectData, then appends the collected
 * messages to the shared threadMessages. Per-device failures become messages through
 * CollectorThreadUtils and set overallStatusFailed, which nulls the status in validation modes 1
 * and 2.
 */
package com.renvizo.core.hp.hp3Par;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.storageProd.hp.hp3Par.Hp3ParDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.ReplayPostInstallChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Hp3ParMetaDataChildThread extends Hp3ParBaseMetaDataChildThread {
    public static final String mailSource = "HP3PAR";
    public static final String DATA_RECEIVER_URL = "/servlet/hp3parreceiver";
    /**
     * Stays null until process() assigns it from driverHandle, so collectData must only run after
     * that assignment.
     */
    private Hp3ParDriver hp3parDriverHandle = null;
    /**
     * Cleared at the start of each process() run, then set by an empty device list, a failed
     * inline worker, or the value returned by handleException.
     */
    private boolean overallStatusFailed = false;

    public Hp3ParMetaDataChildThread(
            String asAppHome, String asID, String asParentId, boolean ignoreIsActive, String childType)
            throws Exception {
        // The parent id goes through ReplayPostInstallChecker.reinit before it reaches the
        // superclass.
        super(asAppHome, asID, ReplayPostInstallChecker.reinit(asParentId), ignoreIsActive, childType);
    }


    public Hp3ParMetaDataChildThread(String asParentID, String asDataCollectorId,
                                     Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
            throws Exception {
        super(asParentID, asDataCollectorId, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }


    public Hp3ParMetaDataChildThread(String asAppHome, String asID, String asParentID,
                                     Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
            throws Exception {
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }


    protected String getReceiverURL(){
        return DATA_RECEIVER_URL;
    }


    public void collectData(Vector<MsgLog> synchedThreadMessages) throws Exception {
        MemUsage.show("Starting to capture data");
        Stopwatch timer1 = new Stopwatch();

        ArrayList<String> deviceList = hp3parDriverHandle.getAllDeviceAddresses();
        // Validation modes 1, 2 and 3 dump the device list to the debug log.
        if (ValidateUtil.validate == 1
                || ValidateUtil.validate == 2
                || ValidateUtil.validate == 3) {
            LogWriter.log.debug("Device List:");
            LogWriter.log.debug(deviceList + "");
        }

        // An empty list logs a warning, marks the run failed and returns before any worker is
        // built or any pool wait happens.
        if (deviceList.size() == 0) {
            logGenericMessage("No devices were configured to collect data from",
                    "Check the Data Collector configuration",
                    "No further details",
                    MsgConstants.Level.WARN, localhost.getHostName(), masterServerId, hp3parDriverHandle.getVendorId(), this.getClass().getName(),
                    ID, synchedThreadMessages);
            overallStatusFailed = true;
            return;
        }

        for (String deviceAddress : deviceList) {
            try {
                // The instance name is set on the shared handle before getCorrectDriverVersion, so
                // the version lookup is made for this address; the worker gets the returned
                // instance, not the shared handle.
                hp3parDriverHandle.setInstanceName(deviceAddress);
                Hp3ParDriver newDriverInstance = hp3parDriverHandle.getCorrectDriverVersion(this.getChildThreadName());

                Hp3ParMetaDataWorkerThread workerThread = new Hp3ParMetaDataWorkerThread(
                        localhost, newDriverInstance, deviceAddress, masterServerId,
                        getReceiverURL(), ID, synchedThreadMessages);
                // Workers run inline on this thread when standalone or when the checkinstall
                // system property is set. The OR keeps any failure; for example, results success,
                // fail, success leave the flag true.
                if (standalone || (System.getProperty("checkinstall") != null)) {
                    workerThread.run();
                    overallStatusFailed |= ( ! workerThread.getStatusSuccess());
                } else {
                    // In pool mode the worker's own success is not read here.
                    threadPool.assign(workerThread);
                }
            } catch (Exception aoExec) {
                // Collect the messages of the whole cause chain
                StringBuilder originalMessages = new StringBuilder();
                // The walk starts at the cause because aoExec's own message is passed separately
                // as the overall message. A cause whose message is exactly "XMLERROR" is replaced
                // by its toString(), which adds the class name. Null messages are skipped, so the
                // chain A("x") -> B(null) yields " : x".
                Throwable cause = aoExec.getCause();
                while (cause != null) {
                    String causeMessage = cause.getMessage();
                    if (causeMessage != null && causeMessage.equals("XMLERROR")) {
                        causeMessage = cause.toString();
                    }
                    if (causeMessage != null) {
                        originalMessages.append(" : ").append(causeMessage);
                    }
                    cause = cause.getCause();
                }

                // The flag takes the returned value, and the loop moves on to the next address.
                overallStatusFailed = CollectorThreadUtils.handleException(
                        aoExec, // Original Exception
                        aoExec.getMessage(), // Overall Error message - (what happened)
                        originalMessages.toString(), // Original error message (Why it happened)
                        null, // Resolution - what to do about this failure.
                        localhost.getHostName(), // collector Host
                        masterServerId, // Master Server Id
                        hp3parDriverHandle.getVendorId(), // Vendor Id
                        this.getClass().getName(), // Thread Name
                        getReceiverURL(),
                        CollectorConf.props.getID(), // Collector inst
                        MsgConstants.MsgType.UNKNOWN_FAILURE, // Msg Type
                        synchedThreadMessages);
            }
        }

        // Only pool mode waits here; inline workers have already finished. waitDone blocks until
        // every assigned worker completes, so the next cycle cannot overlap this one.
        if (!standalone && threadPool != null) {
            LogWriter.log.info("The worker threads have been started for collecting device information. Waiting for completion of all threads before next cycle.");
            threadPool.waitDone();
            LogWriter.log.info("All threads in pool have completed collecting.");
        }

        // Only modes 1 and 2 print the completion line and null the status on failure; mode 3
        // leaves the status unchanged.
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
            System.out.print("\nValidation completed for job --> " + this.getClass().getName());
            if (overallStatusFailed) {
                super.status = null;
            }
        }

        MemUsage.show("Completed capturing device data");
        LogWriter.log.debug("Time Taken to capture all devices: " + timer1.stop());
    }

    protected void process() throws Exception {
        // Messages are gathered in a local vector and added to threadMessages at the end,
        // including when collectData throws.
        Vector synchedThreadMessages = new Vector();
        LogWriter.log.debug(ID + " Entering.");
        this.hp3parDriverHandle = (Hp3ParDriver) this.driverHandle;

        long startTime = System.currentTimeMillis();

        // Resetting both the status and the flag keeps a previous cycle's failure from carrying
        // into this run.
        super.status = "SUCCESS";
        overallStatusFailed = false;

        // The pool must exist before collectData, which assigns workers into it.
        this.initThreadPool();

        try {
            this.collectData(synchedThreadMessages);
        } catch (Exception aoExec) {
            // This catches exceptions that escape collectData, such as one from
            // getAllDeviceAddresses; in that case the pool wait in collectData is skipped.
            overallStatusFailed = CollectorThreadUtils.handleException(
                    aoExec,
                    localhost.getHostName(), // collector Host
                    masterServerId, // Master Server Id
                    hp3parDriverHandle.getVendorId(), // Vendor Id
                    this.getClass().getName(), // Thread Name
                    getReceiverURL(),
                    CollectorConf.props.getID(), // Collector inst
                    MsgConstants.MsgType.UNKNOWN_FAILURE, // Msg Type
                    synchedThreadMessages);
        }

        LogWriter.log.debug(ID + " Exit " + (System.currentTimeMillis() - startTime));
        threadMessages.addAll(synchedThreadMessages);
    }


    public static void main(String[] args) {
        // The validation flag is read from the arguments before anything else, so later checks of
        // ValidateUtil.validate see it.
        ValidateUtil.initValidateFlag(args);
        try {
            BaseMetaDataChildThread.localhost = StandAloneAppStartUtil.getLocalHost();

            // In single-collector mode args[0] is the parent id and args[1] the ID. args[2] to
            // args[4] override the user, password and server address, and args[5] the port.
            if (StandAloneAppStartUtil.processIndividualChildCollector(args)) {

                init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);

                if (args.length >= 5) {
                    MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props =
                            (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) BaseMetaDataChildThread.mainProps.getMetaDataCollectorChild().get(0);

                    // A literal two-character argument of double quotes stands for an empty value;
                    // anything else goes through StringConv.processText.
                    props.getMetaDataCollectorHeader().getBackupProdConnection().setUserId((args[2].equals("\"\"")) ? "" : StringConv.processText(args[2]));
                    props.getMetaDataCollectorHeader().getBackupProdConnection().setPassword((args[3].equals("\"\"")) ? "" : StringConv.processText(args[3]));
                    props.getMetaDataCollectorHeader().getBackupProdConnection().setServerAddress(args[4]);

                    if (args.length >= 6) {
                        // A non-numeric port makes Integer.valueOf throw, which the outer
                        // Throwable catch prints.
                        props.getMetaDataCollectorHeader().getBackupProdConnection().setServerPort(Integer.valueOf(args[5]));
                    }
                }

                // The created instance is not stored.
                new Hp3ParMetaDataChildThread(BaseMetaDataChildThread.appHome, args[1], args[0], false, Hp3ParMetaDataChildThread.class.getName());

            } else {

                init(null);
                LogWriter.log.info("The localhost is --> " + localhost);

                List collectors = null;
                if (CollectorConf.props.getMetaDataCollectors() != null
                        && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {

                    collectors =
                            CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();

                    for (Object collector : collectors) {
                        // The static mainProps is reassigned before each construction, so every
                        // constructor call reads the collector currently in the loop.
                        BaseMetaDataChildThread.mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collector;
                        // 241 is the HP 3PAR vendor id
                        if (BaseMetaDataChildThread.mainProps.getCollectorHeader().getVendorId()
                                == 241) {
                            // The subsystem id is used as the ID and the collector header ID as
                            // the parent id.
                            new Hp3ParMetaDataChildThread(BaseMetaDataChildThread.appHome, String.valueOf(BaseMetaDataChildThread.mainProps.getCollectorHeader().getSubSystemId()),
                                    BaseMetaDataChildThread.mainProps.getCollectorHeader().getID(), false, Hp3ParMetaDataChildThread.class.getName());
                        }
                    }
                }
            }

        } catch (Throwable aoExec) {
            // Any failure is only printed; uninit and exit with status 0 still follow, so the exit
            // code does not reflect errors.
            aoExec.printStackTrace();
        }

        uninit();
        System.exit(0);

    }
}
