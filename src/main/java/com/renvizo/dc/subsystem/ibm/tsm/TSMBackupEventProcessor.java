/*
 * Collects TSM backup events and session snapshots through the driver handle and posts them to a
 * receiver with DataPackager. Each post is tagged by setting a data id on the shared metaData just
 * before sending. process takes one session snapshot, fetches the events for a time range, takes a
 * second snapshot, then posts the merged sessions and after them the events. When the receiver
 * rejects an event for an unknown policy or client node, the missing item is fetched and posted,
 * and the rest of the events are sent again. The TSM instance's current time is stored as the next
 * run's start only once the event list is posted with no error response.
 */
package com.renvizo.dc.subsystem.ibm.tsm;

import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.probe.ibm.tsm.BackupEventProcessor;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupClassClient;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupEvent;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupPolicy;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.Session;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.Tape;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class TSMBackupEventProcessor extends BackupEventProcessor {

    /**
     * Used to step back 24 hours from the TSM instance clock when the receiver has no previous
     * processed date on record.
     */
    protected static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    // -----------------------------------
    // Constructor
    // -----------------------------------

    public TSMBackupEventProcessor(BackupEventProcessor.Builder builder) {
        super(builder);
    }

    // -----------------------------------
    // Process
    // -----------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public void process() throws Exception {
        Stopwatch stopwatch = new Stopwatch();
        LogWriter.log.info("Processing for TSM Instance: " + this.serverAddress);

        // Collection for current SESSIONS BE for the PROCESS
        ArrayList<Session> sessionsBeforeEventCollection = (ArrayList<Session>) tsmDriverHandle.getData("GETSESSIONS");
        ArrayList<BackupEvent> backupEvents;
        // Three ways of choosing the range: from the last processed date when no dates were given,
        // the given startDate and endDate, or the rangeStartTime and rangeEndTime system
        // properties when raw data loading is enabled for the vendor.
        if (!ValidateUtil.rawdataLoadingEnabled(tsmDriverHandle.getConfig().getVendorId())) {
            if (startDate == null && endDate == null) {
                Timestamp startTime = getStartTransactionTime();
                LogWriter.log.info("Last TSM processed date is: " + startTime);

                if (startTime == null) {
                    // No backup events are pending; do nothing for now
                    backupEvents = new ArrayList<>();
                } else {
                    LogWriter.log.debug(" Going to capture TSM Backup Events between --> " + startDate + " and now");
                    // The end argument is null here, so only the last processed date bounds this
                    // request.
                    backupEvents = (ArrayList<BackupEvent>) tsmDriverHandle.getData("GETBACKUPEVENTS", startTime, null);
                }
            } else {
                LogWriter.log.debug(" Going to capture TSM Backup Events between --> " + startDate + " " + endDate);
                // startDate and endDate are parsed with Timestamp.valueOf, so they must be in
                // yyyy-[m]m-[d]d hh:mm:ss[.f...] form, or an IllegalArgumentException ends
                // process.
                backupEvents = (ArrayList<BackupEvent>) tsmDriverHandle.getData("GETBACKUPEVENTS",
                        Timestamp.valueOf(startDate), Timestamp.valueOf(endDate));
            }
        } else {
            // Raw data import: the time range comes from system properties
            Timestamp asRangeStartTime = null;
            Timestamp asRangeEndTime = null;
            // A missing property makes Timestamp.valueOf(null) throw, and that is caught below the
            // same way as a badly formatted value.
            try {
                asRangeStartTime = Timestamp.valueOf(System.getProperty("rangeStartTime"));
                asRangeEndTime = Timestamp.valueOf(System.getProperty("rangeEndTime"));
            } catch (Exception e) {
                LogWriter.log.error("rangeStartTime and/or rangeEndTime could not be read. This will cause the raw data importer to fail to find the raw data file.");
                // Both ends fall back to one millisecond past the epoch, so the fetch still runs
                // with a range it can accept.
                asRangeStartTime = new Timestamp(1);
                asRangeEndTime = new Timestamp(1);
            }
            backupEvents = (ArrayList<BackupEvent>) tsmDriverHandle.getData("GETBACKUPEVENTS", asRangeStartTime, asRangeEndTime);
        }
        ArrayList<Session> sessionsAfterEventCollection = (ArrayList<Session>) tsmDriverHandle.getData("GETSESSIONS");

        // Posting SESSION ELEMENT
        consolidateAndPostSessions(sessionsBeforeEventCollection, sessionsAfterEventCollection);

        // Posting EVENT ELEMENT
        if (!backupEvents.isEmpty()) {
            int idxBackupEvent = postBackupEvents(backupEvents);
            // postBackupEvents returns -1 when an error response was left unresolved; the finish
            // time is then not stored, so the next run starts again from the same processed date.
            if (idxBackupEvent > -1) {
                setFinishTransactionTime();
            }
        } else {
            LogWriter.log.info("No TSM backup events to post");
        }

    }

    // -----------------------------------
    // Transaction methods
    // -----------------------------------

    /**
     * Returns the last successful backup process date, or the current TSM time minus one day if none was found
     * 
     * @return last processed date, or current TSM time minus one day if none is found
     */
    private Timestamp getStartTransactionTime() throws Exception {
        Timestamp startProcessingTime = null;

        // Request start time
        this.metaData.setDataId("tsmStartBackupPollTransaction");
        Map<String, Object> dataMap = new HashMap<>(1);
        LogWriter.log.debug("Request last TSM processed date");
        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);
        Status status = processResponseMessage(responseMessage);

        // Falls back when the request failed, returned nothing, or returned the literal string
        // "null". Example: an instance time of 10:00 gives a start of 10:00 on the previous day.
        if (status == Status.ERROR || responseMessage.getReturnData() == null
                || responseMessage.getReturnData().equals("null")) {
            // Since we don't have the start time, use current time minus a threshold to parse through the backup data.
            LogWriter.log.info("No last TSM processed date, defaulting to current TSM time - 24 hours");
            Timestamp currentInstanceTime = (Timestamp) tsmDriverHandle.getData("GETINSTANCETIME");
            startProcessingTime = new Timestamp(currentInstanceTime.getTime() - ONE_DAY_IN_MILLIS);
        } else {
            // The receiver returns the date as a string in Timestamp.valueOf form; any other form
            // throws IllegalArgumentException out of process.
            startProcessingTime = Timestamp.valueOf((String) responseMessage.getReturnData());
        }
        LogWriter.log.info("Last TSM processed date is " + startProcessingTime);

        return startProcessingTime;
    }

    /**
     * Set the successful backup transaction time to indicate a successful processing
     */
    private void setFinishTransactionTime() throws Exception {
        // The time is read from the TSM instance rather than the local clock, so the next run's
        // range start is on the server's clock.
        Timestamp csurrentInstanceTime = (Timestamp) tsmDriverHandle.getData("GETINSTANCETIME");

        this.metaData.setDataId("tsmFinishBackupPollTransaction");
        Map<String, Object> dataMap = new HashMap<>(1);
        // Stored as Timestamp.toString() text, which is the form getStartTransactionTime later
        // parses with Timestamp.valueOf.
        dataMap.put("LAST_BACKUP_TIME_KEY", csurrentInstanceTime.toString());
        LogWriter.log.info("Set last TSM processed date to: " + csurrentInstanceTime);
        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);
        processResponseMessage(responseMessage);
    }

    // -----------------------------------
    // SESSIONS Data Post
    // -----------------------------------

    private void consolidateAndPostSessions(ArrayList<Session> sessionsBeforeEventCollection,
            ArrayList<Session> sessionsAfterEventCollection) throws Exception {

        long startTime = System.currentTimeMillis();

        ArrayList sessions = new ArrayList();
        int aiSize = sessionsBeforeEventCollection.size();
        int aiAfterSize = sessionsAfterEventCollection.size();

        Session sessionBefore = null;
        Session sessionAfter = null;
        boolean found = false;

        // Each session from the second snapshot is looked up in the first snapshot by session id,
        // giving nested scans of size after × before.
        sessions.addAll(sessionsBeforeEventCollection);
        // Merges the two snapshots by session id: every earlier session is kept, and a later one
        // is added only when its id is absent. Example: ids {1,2} before and {2,3} after give
        // {1,2,3}, with the earlier object used for id 2.
        for (int aiNo = 0; aiNo < aiAfterSize; aiNo++) {
            found = false;
            sessionAfter = sessionsAfterEventCollection.get(aiNo);

            for (int aiJo = 0; aiJo < aiSize; aiJo++) {
                sessionBefore = sessionsBeforeEventCollection.get(aiJo);

                // The inner scan stops at the first match; when nothing matches, found stays false
                // and the later session is added.
                if (sessionBefore.getSessionId() == sessionAfter.getSessionId()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                sessions.add(sessionAfter);
            }
        }

        LogWriter.log.debug("Going to post TSM Session Data.");
        ValidateUtil.printObjectContents(sessions);

        this.metaData.setDataId("tsmSaveSessions");
        Map<String, Object> dataMap = new HashMap<>(1);
        dataMap.put("SESSIONS_KEY", sessions);

        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);
        processResponseMessage(responseMessage);
    }

    // -----------------------------------
    // Events Data Post
    // -----------------------------------

    /**
     * Post the list of events.
     * 
     * @param backupEvents
     *            List of events to post
     */
    private int postBackupEvents(ArrayList<BackupEvent> backupEvents) throws Exception {
        int listIdx;
        int chunkIdx;
        boolean continuePostingEvents;
        ResponseMessage responseMessage;

        ValidateUtil.printObjectContents(backupEvents);

        // Each pass sends whatever is left of the list. The loop repeats only when the receiver
        // named a missing policy or client node and posting that item returned SUCCESS.
        do {
            continuePostingEvents = false;

            LogWriter.log.info("Total number of TSM events to be posted: " + backupEvents.size());

            this.metaData.setDataId("tsmSaveBackupEvents");
            Map<String, Object> dataMap = new HashMap<>(1);
            dataMap.put("EVENTS_KEY", backupEvents);


            LogWriter.log.debug("Going to POST TSM backup event List.");
            responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);

            chunkIdx = responseMessage.getChunkIdx();
            // A non-empty return response means the receiver stopped at a failed event, located by
            // chunk number, chunk size and the index within that chunk.
            if ((responseMessage.getReturnResponse() != null) && !responseMessage.getReturnResponse().equals("")) {

                // Example: chunk 3 of size 100 with chunk index 5 gives list index (3-1)*100+5 =
                // 205.
                BackupEvent failedBackupEvent = backupEvents.get(
                        (responseMessage.getChunkNumber() - 1) * responseMessage.getChunkSize() + chunkIdx);

                if (responseMessage.getReturnResponse().equals("INVALID_POLICY_NAME_EXCEPTION")
                        || responseMessage.getReturnResponse().equals("INVALID_SCHED_NAME_EXCEPTION")) {
                    LogWriter.log.info("Policy not found for this TSM event " + failedBackupEvent.getBackupEventId() + " policy label: "
                            + failedBackupEvent.getPolicyLabel());

                    // The retry goes ahead only if the missing policy was posted successfully;
                    // otherwise the loop ends with the error response still set.
                    if (generatePolicyDetails(failedBackupEvent.getPolicyLabel()) == Status.SUCCESS) {
                        continuePostingEvents = true;
                    }
                    
                }
                else if (responseMessage.getReturnResponse()
                        .equals("UNKNOWN_CLIENT_NODE_EXCEPTION")) {
                    LogWriter.log.info("Client Node not found for this TSM event " + failedBackupEvent.getBackupEventId() + " client: "
                            + failedBackupEvent.getClientHostName());
                    // Same rule for a missing client node, looked up by the event's client host
                    // name.
                    if (generateClientNode(failedBackupEvent.getClientHostName()) == Status.SUCCESS) {
                        continuePostingEvents = true;
                    }
                }

                listIdx = (responseMessage.getChunkNumber() - 1) * responseMessage.getChunkSize() + chunkIdx;
                if (listIdx < 0) {
                    LogWriter.log.warn("List Index for backup events is negative. Check logs for errors");
                } else {
                    // Drops every event before the failed one, so the next send starts at the
                    // failed event. Example: an index of 205 clears entries 0 to 204. A negative
                    // index leaves the list whole.
                    backupEvents.subList(0, listIdx).clear();
                }
            }
        } while (continuePostingEvents);

        // An error response that is still set after the loop means the last failure was not
        // resolved.
        if ((responseMessage.getReturnResponse() != null) && !responseMessage.getReturnResponse().equals("")) {
            LogWriter.log.warn("TSM backup event list was not fully posted: " + responseMessage.getReturnResponse());
            return -1;
        }

        // With no error, this index points at the last event posted, so the count in the log is
        // one more. Example: chunk 2 of size 100 with chunk index 49 gives 149, logged as 150
        // events.
        listIdx = (responseMessage.getChunkNumber() - 1) * responseMessage.getChunkSize() + chunkIdx;
        LogWriter.log.info("Completed posting for TSM backup event list, " + (listIdx + 1) + " events posted.");
        return listIdx;
    }

    /**
     * Process the response message and return its status.
     * 
     * @param responseMessage
     * @return <code>Status</code> under the response message
     */
    private Status processResponseMessage(ResponseMessage responseMessage) {
        // A null response counts as ERROR for callers such as getStartTransactionTime.
        if (responseMessage == null) {
            LogWriter.log.error("No response received from last Post.");
            return Status.ERROR;
        }

        Status responseStatus = responseMessage.getStatus();
        String responseReturnMessage = responseMessage.getReturnResponse();

        // An error status is only logged here; each caller decides what it means for its own flow.
        if (responseStatus.equals(Status.ERROR)) {
            LogWriter.log.error("An error response returned from receiver. Response exception is :" + responseMessage.getException());
        }

        LogWriter.log.info("BackupEventProbe Status --> " + responseStatus
                + (responseReturnMessage == null ? "" : (" , Response msg is : " + responseReturnMessage)));

        return responseStatus;
    }

    /**
     * Generate and post a specific class details
     */
    public Status generatePolicyDetails(String asClassLabelName) throws Exception {
        long lStartTime = System.currentTimeMillis();

        LogWriter.log.info("Get policy for class name: " + asClassLabelName);
        // The policy is fetched from TSM by label and given the configured domain id before it is
        // posted.
        BackupPolicy aoPolicy = (BackupPolicy) tsmDriverHandle.getData("GETBACKUPPOLICY", asClassLabelName);

        aoPolicy.setDomainId(tsmDriverHandle.getConfig().getDomainId());

        this.metaData.setDataId("tsmSaveBackupPolicy");
        Map<String, Object> dataMap = new HashMap<>(1);
        dataMap.put("POLICY_KEY", aoPolicy);

        LogWriter.log.debug("Going to POST backup policy");
        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);
        // The receiver's status is returned as is, and postBackupEvents retries only on SUCCESS.
        return responseMessage.getStatus();
    }

    /**
     * Generate and post client node configuration
     */
    public Status generateClientNode(String asClientNodeName) throws Exception {
        final long lStartTime = System.currentTimeMillis();

        // Get client node
        LogWriter.log.info("get client node for node name --> " + asClientNodeName);

        // The client node is fetched from TSM by the host name taken from the failed event.
        BackupClassClient aoClient = (BackupClassClient) tsmDriverHandle.getData("GETCLIENTNODE", asClientNodeName);

        // tsmSaveClientNode
        this.metaData.setDataId("tsmSaveClientNode");
        Map<String, Object> dataMap = new HashMap<>(1);
        dataMap.put("CLIENT_NODE_KEY", aoClient);

        LogWriter.log.debug("Going to POST client node");
        ResponseMessage responseMessage = new DataPackager().send(this.dataSender, dataMap, this.metaData);
        return responseMessage.getStatus();
    }

    /**
     * Returns the tape in the table whose index equals the given index, or <code>null</code> if there is none.
     *
     * @param atableTapes
     * @param aiIndex
     * @return matching tape or <code>null</code>
     */
    public static Tape getTapeAtIndex(Hashtable atableTapes, int aiIndex) {
        // Scans every entry in the table and returns the first tape whose index matches. The order
        // is the table's enumeration order, so duplicate indexes have no set winner. Any exception
        // during the scan is logged and gives null.
        Enumeration aoEnum = atableTapes.keys();
        Tape aoTape = null;

        try {
            Object aoObj = null;

            while (aoEnum.hasMoreElements()) {
                aoObj = aoEnum.nextElement();
                aoTape = (Tape) atableTapes.get(aoObj);

                if (aoTape.getIndex() == aiIndex) {
                    return aoTape;
                }
            }
        } catch (Exception aoExec) {
            LogWriter.log.warn("Could not get Tape Index...", aoExec);
        }
        return null;
    }
}
