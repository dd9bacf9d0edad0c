package com.renvizo.core.hp.hp3Par;

import com.renvizo.core.hp.hp3Par.dataProtocol.LunStatsTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.PortStatsTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.StorageIdRequestTransferObject;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.VersionedDriver;
import com.renvizo.storageProd.hp.hp3Par.Hp3ParDriver;
import com.zalneren.mbs.common.CollectorThreadUtils;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 *       Hp3ParArrayPerfWorkerThread collects port and LUN performance data
 *       from the HP3PAR array and sends it in chunks to the data receiver.<p>
 *       
 */
public class Hp3ParArrayPerfWorkerThread extends Hp3ParBaseMetaDataWorkerThread {
    /**
     * Loaded by reflection only when the NO_RECEIVER system property is "yes".
     */
    private static final String COMMAND_PROCESSOR_CLASSNAME = "com.renvizo.dataLoad.receiver.storage.hp.hp3Par.Hp3ParArrayPerfCommandProcessor";

    /**
     * Creates a CollectorThread object. 
     * Assigns member data that are passed in as params.
     * 
     * @param localhost - other UnitsThread objects needs this object
     * @param driverHandle - holds the HP 3PAR config object
     * @param deviceAddress - holds deviceAddress to send message to receiver if needed
     * @param masterServerId - also needs this to send message
     * @param receiverURL - used to send data to Receiver
     * @param ID - this is passed-in from CollectorTask
     * @param threadMessages - collects messages raised by this thread
     */
    public Hp3ParArrayPerfWorkerThread(InetAddress localhost, BaseDriver driverHandle, String deviceAddress,
            long masterServerId, String receiverURL, String ID, Vector<MsgLog> threadMessages) {
        super(localhost, driverHandle, deviceAddress, masterServerId, receiverURL, ID, threadMessages);
    }

    /**
     * The cast assumes driverHandle is an Hp3ParDriver. Any other BaseDriver fails with
     * ClassCastException on first use.
     */
    private Hp3ParDriver getDriver() {
        return (Hp3ParDriver) driverHandle;
    }

    @Override
    protected String getCommandProcessorClassname() {
        return COMMAND_PROCESSOR_CLASSNAME;
    }

    /**
     * Looks up the receiver's storage system id for the first system the driver reports, then
     * sends port stats and LUN stats, each in its own start/end transaction pair. Caught failures
     * are counted and only turn success to false at the end; they are not rethrown.
     */
    protected void collectDeviceData() throws Exception {

        int anyExceptions = 0;

        Long storageSystemID = null;

        List<DriverTransferObject> storageSystems= getDriver().getSystems();

        LogWriter.log.debug("Retrieved storageSystems=" + storageSystems.size());

        /* assumes that the first Storage System is the right one */
        if (storageSystems.size() > 0) {
            StorageIdRequestTransferObject storageIdRequest = new StorageIdRequestTransferObject(collectorServerId,
                    domainId);
            storageIdRequest.copyFromDriver(storageSystems.get(0));

            try {
                // Goes through sendRows, so when NO_RECEIVER is "yes" it is answered by the
                // in-process command processor.
                ReceiverCollectorObject storageSystemIDReturn = sendRows(storageIdRequest);
                List<Map<String, Object>> outputs = storageSystemIDReturn.getOutputs();
                if (outputs != null && outputs.size() > 0) {
                    Object o = outputs.get(0).get("storageSystemID");
                    String so = (String) o;
                    if (so == null || so.isEmpty()) {
                        LogWriter.log.warn("storageSystemID request returned a NULL storageSystemId");
                        storageSystemID = null;
                    } else {
                        // A non-numeric value throws NumberFormatException here, which the catch
                        // below counts as a failure.
                        storageSystemID = new Long(so);
                    }
                }
            } catch (Exception inner) {
                anyExceptions++;
                CollectorThreadUtils.handleException(inner, localhost.getHostName(), collectorServerId,
                        driverHandle.getVendorId(), getClass().getName(), receiverURL, ID,
                        MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
            }

            // With no id (empty outputs, a null or empty value, or a failed request) nothing is
            // sent and no transaction is started.
            if (storageSystemID != null) {

                startTransaction("134", collectorServerId, domainId, collectorServerId, storageSystemID);
                PortStatsTransferObject portStatsTransfer = new PortStatsTransferObject(collectorServerId, domainId,
                        storageSystemID, this.getDriver().getCollectorPortStatsType());

                try {
                    sendChunked(portStatsTransfer, this.getDriver().getPortStats(), "Port Stats");
                } catch (Exception inner) {
                    anyExceptions++;
                    CollectorThreadUtils.handleException(inner, localhost.getHostName(), collectorServerId,
                            driverHandle.getVendorId(), getClass().getName(), receiverURL, ID,
                            MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
                }

                // The counter is shared by both sections, so any earlier failure skips this end
                // call and leaves the transaction open.
                if (anyExceptions == 0) {
                    endTransaction("135", collectorServerId, domainId, collectorServerId, storageSystemID);
                }

                LogWriter.log.info("Completed sending Port Stats list");
                portStatsTransfer = null;

                // LUN stats are still attempted after a port stats failure. Only the end call
                // depends on LUN stats failures, so it is not skipped if port stats failed.
                startTransaction("132", collectorServerId, domainId, collectorServerId, storageSystemID);
                int exceptionsBeforeLun = anyExceptions;

                LunStatsTransferObject lunStatsTransfer = new LunStatsTransferObject(
                		collectorServerId, domainId, storageSystemID,
                        this.getDriver().getCollectorLUNStatsType());

                try {
                    sendChunked(lunStatsTransfer, getDriver().getLUNStats(), "LUN Stats");
                } catch (Exception inner) {
                    anyExceptions++;
                    CollectorThreadUtils.handleException(inner, localhost.getHostName(), collectorServerId,
                            driverHandle.getVendorId(), getClass().getName(), receiverURL, ID,
                            MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
                }

                if (anyExceptions == exceptionsBeforeLun) {
                    endTransaction("133", collectorServerId, domainId, collectorServerId, storageSystemID);
                }

                LogWriter.log.info("Completed sending LUN Stats list");
                lunStatsTransfer = null;
            }
        }
        if (anyExceptions > 0) {
            success = false;
        }

    } /* collectDeviceData() */
    
    /**
     * method used for testing only
     * directions:
     * - 3 parameters are arguments passed into App: userid, password and hostname
     * - the RENVIZO_HOME directory is read from the RENVIZO_HOME system property
     * 
     * @param args
     */
    public static void main(String[] args) {

        // Needs the RENVIZO_HOME property and at least three arguments. The logger and collector
        // config paths are built from this value.
        String appHome = System.getProperty("RENVIZO_HOME");
        LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
        LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
                + File.separator + "metadatalogger.xml");
        Properties props = new Properties();
        // User id and password go through StringConv.processText before entering the config. The
        // server address is used as given.
        props.put("userId", StringConv.processText(args[0]));
        props.put("password", StringConv.processText(args[1]));
        props.put("serverAddress", args[2]);
        props.put("RENVIZO_HOME", appHome);

        try {
            @SuppressWarnings("unchecked")	VersionedDriver<Hp3ParDriver> driverHandle =
            	(VersionedDriver<Hp3ParDriver>)new Hp3ParDriver();
            
            driverHandle.setConfig(props);
            driverHandle.setInstanceName(args[2]);
            
            // Get the correct driver version
        	Hp3ParDriver hp = driverHandle.getCorrectDriverVersion(null);

            Vector<MsgLog> threadMessages = new Vector<MsgLog>();
            CollectorConf.loadProperties(appHome + "/mbs/conf/collectorconfig.xml");
            hp.setInstanceName(props.getProperty("serverAddress"));
            Hp3ParArrayPerfWorkerThread th = new Hp3ParArrayPerfWorkerThread(
                    InetAddress.getByName("localhost"), hp, props.getProperty("serverAddress"), 100003L,
                    "/servlet/hp3pararrayperfreceiver", "ID", threadMessages);
            // Called directly rather than through execute, so the per-thread transfer state reset
            // in execute does not happen on this path.
            th.collectDeviceData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
