/*
 * Collects volume usage for each TSM client node and posts it, one post per node, each tagged with
 * a code for where that post falls in the pass. process walks every node of every client in a
 * client table fetched once, and processResponseMessage keeps the receiver's reply to each post in
 * lastResponse. When any node of a client gets the reply "212", the tape details child probe runs
 * after that client's nodes, and if it succeeds a second pass is requested. At most two passes
 * run.
 */
package com.renvizo.dc.subsystem.ibm.tsm;

import com.renvizo.dc.framework.collector.probe.GenericChildProbeProcessingHelper;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.probe.ibm.tsm.TSMProcessor;
import com.renvizo.dc.probe.ibm.tsm.VolumeUsageProcessor;
import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5VolumeUsage;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupClassClient;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class TSMVolumeUsageProcessor extends VolumeUsageProcessor {

    /** The receiver's answer to the last post ("212": tape media it does not know yet). */
    private String lastResponse;

    // -----------------------------------
    // Constructor
    // -----------------------------------

    public TSMVolumeUsageProcessor(TSMProcessor.Builder builder) {
        super(builder);
    }

    // -----------------------------------
    // Process
    // -----------------------------------

    @SuppressWarnings("unchecked")
    public void process() throws Exception {
        boolean retry = false;
        Hashtable backupClients = null;
        ArrayList nodes = null;
        BackupClassClient aoClient = null;
        Status status = null;
        int executionCounter = 0;
        LogWriter.log.info("Processing for TSM Instance: " + this.serverAddress);

        // Ends after the first pass unless a child probe succeeded, and always after the second
        // pass.
        while (true) {
            executionCounter += 1;

            // The client table is fetched on the first pass only and reused on the retry.
            if (backupClients == null) {
                backupClients = (Hashtable) tsmDriverHandle.getData("GETCLIENTS");
            }

            int clientsSize = backupClients.size();
            int currentClient = 0;
            for (Enumeration clientsEnum = backupClients.keys(); clientsEnum.hasMoreElements();) {
                currentClient += 1;
                nodes = (ArrayList) backupClients.get((String) clientsEnum.nextElement());

                int nodesSize = nodes.size();
                boolean unknownTapeMedia = false;
                for (int aiNo = 0; aiNo < nodesSize; aiNo++) {
                    aoClient = (BackupClassClient) nodes.get(aiNo);

                    LogWriter.log.debug("Getting Volume Usage Details for client node: " + aoClient.getClientNodeName());

                    ArrayList<TSM5VolumeUsage> volumeUsages = (ArrayList<TSM5VolumeUsage>) tsmDriverHandle.getData("GETVOLUMEUSAGE",
                            aoClient.getClientNodeName());
                    status = postVolumeUsageDetails(volumeUsages, getPosition(clientsSize, currentClient, nodesSize, aiNo));
                    // lastResponse holds the reply to the post just made, so a "212" for any node
                    // marks the whole client.
                    if ("212".equals(lastResponse)) {
                        unknownTapeMedia = true;
                    }
                }
                if (unknownTapeMedia) {
                    // retry keeps the result of the most recent child-probe run in this pass.
                    retry = executeTapeDetailsChildProbe();
                }
            }

            if ((!retry) || (executionCounter >= 2)) {
                break;
            }
        }
    }

    /**
     * clientNumber counts from 1 and clientNodeNumber from 0. It returns 0 for a single node of a
     * single client, 1 for the first node of the first client, 2 for the last node of the last
     * client, and 3 otherwise. Example: two clients with three nodes each give 1,3,3 then 3,3,2.
     */
    static Long getPosition(int totalNumberOfUniqueClients, int clientNumber, int totalNumberOfClientNodes,
            int clientNodeNumber) {
        if ((clientNumber == 1) && (totalNumberOfUniqueClients == 1) && (clientNodeNumber == 0)
                && (totalNumberOfClientNodes == 1))
            return new Long(0L);
        if ((clientNumber == 1) && (clientNodeNumber == 0)) {
            return new Long(1L);
        }

        if ((clientNumber == totalNumberOfUniqueClients) && (clientNodeNumber + 1 == totalNumberOfClientNodes)) {
            return new Long(2L);
        }

        return new Long(3L);
    }

    // -----------------------------------
    // Volume Usage Data Post
    // -----------------------------------

    private Status postVolumeUsageDetails(ArrayList<TSM5VolumeUsage> volumeUsages, long position) {
        ValidateUtil.printObjectContents(volumeUsages);

        LogWriter.log.info("Total number of volumeUsages to be posted: " + volumeUsages.size());

        this.metaData.setDataId("tsmSaveVolumeUsages");
        // The usage list goes under EVENTS_KEY, next to the position code.
        Map<String, Object> dataMap = new HashMap<>(2);
        dataMap.put("EVENTS_KEY", volumeUsages);
        dataMap.put("POSITION_KEY", new Long(position));


        LogWriter.log.debug("Going to POST volumeUsages List.");
        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);

        LogWriter.log.info("Completed posting for volumeUsages list.");
        return processResponseMessage(responseMessage);
    }

    /**
     * Process the response message and return its status.
     * 
     * @param responseMessage
     * @return <code>Status</code> under the response message
     */
    private Status processResponseMessage(ResponseMessage responseMessage) {
        if (responseMessage == null) {
            LogWriter.log.error("No response received.");
            return Status.ERROR;
        }

        Status responseStatus = responseMessage.getStatus();
        String responseMessageStr = responseMessage.getReturnResponse();
        // Set only for a non-null message; a null response leaves the previous reply in place.
        lastResponse = responseMessageStr;

        // A null reply or "215" is logged as completion, and "212" as unknown tape media.
        if ((responseMessageStr == null) || (responseMessageStr.equals("215"))) {
            LogWriter.log.info("Done with VolumeUsage Details!!! " + status);
        } else if (responseMessageStr.equals("212")) {
            LogWriter.log.warn("Caught an UNKNOWN_TAPE_MEDIA_EXCEPTION. Will hold off Volume Usage collection unit Tape Details is collected.");
        }


        if (responseStatus.equals(Status.ERROR)) {
            LogWriter.log.error("An error response returned from receiver. Response exception is :" + responseMessage.getException());
        }

        LogWriter.log.info("VolumeUsageProbe Status --> " + responseStatus
                + (responseMessageStr == null ? "" : (" , Response msg is : " + responseMessageStr)));

        return responseStatus;
    }

    public boolean executeTapeDetailsChildProbe() throws Exception {
        // The helper takes its inputs as one positional list, so the order of the entries must
        // stay the same, ending with the child probe name.
        GenericChildProbeProcessingHelper ch = new GenericChildProbeProcessingHelper(
                Arrays.asList(new Object[]{tsmDriverHandle, metaData, dataSender, probeConfig, serverAddress, null, "TSMTapeDetailsProbe"}));
        String status = ch.processChildProbeExecution();
        // Only a returned string equal to the name SUCCESS counts as success.
        if (Status.SUCCESS.name().equals(status)) {
            return true;
        }
        return false;
    }
}
