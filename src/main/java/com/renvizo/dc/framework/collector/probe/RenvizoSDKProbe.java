/*
 * Runs a probe's ordered list of connector operations through a Driver, pages each operation's
 * JSON output and uploads each page to a data receiver through DataPackager and DataSender.
 * process fetches the operations and hands each one to performPaginatedOperation, which calls
 * executeOperation repeatedly, strips the more_data_available flag and the reentrant context from
 * every page, and merges either the receiver's returned data or the raw page into accumulating
 * maps. For an operation that has sub-operations, executeSubOperations runs every sub-operation
 * once per object in the parent's single result list. The fields subOpLoop and paginationLoop
 * build the iteration tag passed to the driver, and probeContext lives only for one process call.
 * Connector error JSON is turned into message-log entries by checkForError, and a STOP action
 * aborts the run with RenvizoSDKException.
 */
package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.connector.util.SDKUtility;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.script.json.Operation;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.ConfigUtil;
import com.renvizo.dc.util.JSONUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ReceiverException;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * The raw casts this suppresses bridge the differing generic map types passed between process,
 * performPaginatedOperation, executeSubOperations and the receiver's return data.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class RenvizoSDKProbe extends RunnableJob {

    // Serves the getOperations and execute calls, and supplies the vendor id, connector params and
    // subsystem id from its config.
    private Driver driver;
    // Shared by every send; persistData and retrieveCollectorProbeId each overwrite its data id
    // before sending.
    private MetaData metaData;
    private DataSender dataSender;
    protected ProbeConfig probeConfig;
    // Derived from the connector params; used in log text and as the host name on pushed MsgLog
    // entries.
    private String currentSubsystemAddress;
    private String probeName;
    private String productAcronym;
    // Read from the vendor's "category" property; the value 0 turns on collector probe id
    // retrieval and its inclusion in every upload.
    private int productCategory;

    // Compared case-insensitively with the failureHandle action that checkForError returns; no
    // other action value stops processing.
    private static final String STOP_ACTION = "STOP";
    private static final String CONTINUE_ACTION = "CONTINUE";

    // If RENVIZO_HOME is not set, string concatenation yields a path starting with "null".
    public static final String SWAP_PATH = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator
            + "swap" + File.separator;

    // Created at the start of process, passed to every execute call, and cleared and nulled in its
    // finally block; persistData stores arrayName and arrayId here so later operations in the same
    // run receive them.
    private Map<String, Object> probeContext;

    // Parses each page, converts pages to sdkMapType and reads reentrant contexts; it is static,
    // so all probe instances share it.
    final static ObjectMapper MAPPER = new ObjectMapper();

    /**
     * This declaration is used for mapping JSON data to Map<String, List> type
     */
    private static TypeReference<Map<String, List<? extends Object>>> sdkMapType = new TypeReference<Map<String, List<? extends Object>>>() {
    // This implementation is empty this class is abstract
    };

    /**
     * The maximum number of consecutive pages retrieved for a single operation
     * before aborting pagination to avoid potential infinite loops and excessive memory consumption.
     */
    private static final int MAX_NUMBER_OF_PAGES = 10000;

    /** The key used in the JSON object to indicate if more data is available for pagination. */
    final static String MORE_DATA_AVAILABLE_KEY = "more_data_available";

    /** The key used to store and retrieve the context for pagination across multiple calls. */
    final static String REENTRANT_CONTEXT_KEY = "reentrant_context";

    // Zero-based index of the object currently handled by executeSubOperations; executeOperation
    // treats -1 as no index and leaves it out of the iteration tag.
    private int subOpLoop = -1;
    // Number of pages parsed so far in the current pagination cycle; performPaginatedOperation
    // resets it to 0, so the first page carries no "pg" suffix.
    private int paginationLoop = 0;
    // Set by retrieveCollectorProbeId and sent as COLLECTOR_PROBE_ID by persistData when the
    // category is 0; otherwise it stays 0.
    private int collectorProbeId;
    // Forwarded to the driver's getOperations and execute calls; only a seventh constructor
    // element equal to "N", in any case, turns it off.
    private boolean generateJsonFile = true;

    /**
     * Constructor
     * 
     * @param objects
     */
    public RenvizoSDKProbe(List objects) {

        // With a null list or fewer than five elements, every field keeps its default value;
        // positions 0 to 3 must hold the driver, meta data, sender and config in that order.
        if (objects == null || objects.size() < 5) {
            LogWriter.log.error("RenvizoSDKProbe is not initialized correctly.");
            return;
        }

        driver = (Driver) objects.get(0);
        metaData = (MetaData) objects.get(1);
        dataSender = (DataSender) objects.get(2);
        probeConfig = (ProbeConfig) objects.get(3);
        if(objects.size()>6) {
            // Position 6 is cast to String, and any value other than "N" or "n", including null,
            // keeps JSON file generation on.
            this.generateJsonFile = !"N".equalsIgnoreCase((String)objects.get(6));
        }
        probeName = probeConfig.getParameter("cdrmProbeId");
        // Both values are looked up by the driver's vendor id; the category is unboxed, so the
        // property must be a non-null Integer.
        productAcronym = (String) SDKUtility.getCcptProperty(driver.getConfig().getVendorId(), "acronym");
        productCategory = (Integer) SDKUtility.getCcptProperty(driver.getConfig().getVendorId(), "category");
        
        currentSubsystemAddress = ConfigUtil.getUniqueConnectorParam(driver.getConfig().getConnectorParams());
    }

    public MetaData getMetaData() {
        return metaData;
    }

    @Override
    public void process() throws Exception {

        LogWriter.log.info("Starting to process for probe: {}", probeName);
        // Runs before any operation so that collectorProbeId is already set when persistData
        // builds the first upload; a failure here ends process before any operation runs.
        retrieveCollectorProbeId();
        LogWriter.log.debug("generateJsonFile set to {}", generateJsonFile);
        // Holds receiver-returned data across operations; every later operation receives it,
        // serialized to JSON, as its input.
        Map<String, List<? extends Object>> cachedMapData = new HashMap<String, List<? extends Object>>();
        List<Operation> opList = (List<Operation>) driver.getData("getOperations", new Object[]{probeName,generateJsonFile});
        // Must exist before the first executeOperation and persistData call, since both use it.
        probeContext = new HashMap<String, Object>();
        try {
            LogWriter.log.debug("Running probe: {}, thread: {}, list of operations: {}",
                    new Object[]{probeName, Thread.currentThread().getName(), opList});

            for (Operation operation : opList) {

                String operationName = operation.getOperation();
                LogWriter.log.info("Executing operation: {}", operationName);
                // Without sub-operations, pages go only to the receiver, and putAll replaces any
                // cached list under the same key with the receiver's data.
                if (operation.getSubOperations() == null || operation.getSubOperations().isEmpty()) {
                    Map<String, List<?>> dataFromDataReceiver = performOperationWithDataReceiverStreaming(
                            cachedMapData, operationName);
                    cachedMapData.putAll((Map<String, List<? extends Object>>) (Map) dataFromDataReceiver);
                    LogWriter.log.debug("Updated cache data: {}", cachedMapData);
                } else {

                    LogWriter.log.debug("Number of Sub-operations: {}, available for operation {}, Process: {}", new Object[]{
                            operation.getSubOperations().size(), operationName, operation.getProcess()});

                    // With process "yes", both maps are filled: each page is uploaded and also
                    // kept raw. Sub-operations loop over the receiver's returned data, or over the
                    // raw pages when the receiver returned nothing, and only the receiver's data
                    // enters the cache.
                    if ("yes".equalsIgnoreCase(operation.getProcess())) {

                        Map<String,List<?>> dataFromDataReceiver = new HashMap<String,List<?>>();
                        Map<String,List<?>> dataFromExecuteOperation = new HashMap<String,List<?>>();
                        
                        performPaginatedOperation(cachedMapData, operationName, (Map) dataFromExecuteOperation, (Map) dataFromDataReceiver);

                        // Loop over all items in the returned collection.
                        executeSubOperations(Collections.unmodifiableMap(cachedMapData), operation, Collections
                                .unmodifiableMap(dataFromDataReceiver.isEmpty()?dataFromExecuteOperation:dataFromDataReceiver));
                        // Runs after the sub-operations, so they see the cache as it stood before
                        // this operation's own results were added.
                        cachedMapData.putAll(dataFromDataReceiver);
                        LogWriter.log.debug("Updated cache data: {}", cachedMapData);
                        
                    } else {
                        // The process attribute is not "yes", so the Data Receiver is bypassed.
                        // In this scenario, we use the raw JSON output for each page directly.
                        // The cachedMapData is NOT updated, so each subsequent operation
                        // works from the original state.
                        //
                        Map<String, List<?>> dataFromExecuteOperation = performOperationWithNoDataSentToReceiver(
                                cachedMapData, operationName);
                        LogWriter.log.debug("Getting the returnData to loop on: {}, for operation {}", dataFromExecuteOperation, operationName);
                        // Loop over all items in a complete list of data (whole collection).
                        executeSubOperations(Collections.unmodifiableMap(cachedMapData), operation,
                                Collections.unmodifiableMap(dataFromExecuteOperation));
                    }

                }

            }

        } catch (Exception e) {
            // A RenvizoSDKException is rethrown unchanged; any other exception is wrapped in one
            // that names the probe id and carries the level "ERROR".
            LogWriter.log.error("Caught an exception: " + e);
            if (e instanceof RenvizoSDKException) {
                throw e;
            } else {
                throw new RenvizoSDKException("There was a failure while executing probe " + probeConfig.getProbeId(), e,
                        "ERROR");
            }
        } finally {
            // Runs on success and failure alike, so a later process call always starts from a new
            // context map.
            probeContext.clear();
            probeContext = null;
        }
    }

    //Calls performPaginatedOperation, but returns only what the Data Receiver returned.
    private Map<String, List<?>> performOperationWithDataReceiverStreaming(Map<String, List<?>> cachedDataMap,
            String operationName) throws Exception {

        // Passing null for the raw-page map switches off raw accumulation, so only data the
        // receiver returns is collected.
        Map<String, List<?>> dataFromDataReceiver = new HashMap<String, List<?>>();

        performPaginatedOperation(cachedDataMap, operationName, null, dataFromDataReceiver);

        return dataFromDataReceiver;

    }

    /**
     * Simply does not let Data Receiver do its work. In this scenario, we use
     * the raw JSON output for each page directly.
     * 
     * @param cachedDataMap
     * @param operationName
     * @return
     * @throws Exception
     */
    private Map<String, List<?>> performOperationWithNoDataSentToReceiver(Map<String, List<?>> cachedDataMap,
            String operationName) throws Exception {

        // Passing null for the receiver map means no page is uploaded; pages are only parsed and
        // merged as raw data.
        Map<String, List<?>> dataFromExecuteOperation = new HashMap<String, List<?>>();

        performPaginatedOperation(cachedDataMap, operationName, dataFromExecuteOperation, null);

        return dataFromExecuteOperation;

    }

    // Either output map may be null, which switches off that path; when both are given, each page
    // is uploaded and also kept raw. Pages repeat until a page says no more data, an empty page
    // arrives, parsing fails or the page cap is hit.
    private void performPaginatedOperation(Map<String, List<?>> cachedDataMap, String operationName,
            Map<String, List<?>> dataFromExecuteOperation, Map<String, List<?>> dataFromDataReceiver) throws Exception {

        // Clearing the caller's maps first keeps results from an earlier cycle out of this one.
        if (dataFromDataReceiver != null && !dataFromDataReceiver.isEmpty()) {
            dataFromDataReceiver.clear();
        }
        if (dataFromExecuteOperation != null && !dataFromExecuteOperation.isEmpty()) {
            dataFromExecuteOperation.clear();
        }

        // A private copy takes the reentrant context between pages, so the context never reaches
        // the caller's cache and each cycle starts without one.
        Map<String, List<?>> augmentedCachedDataMap = new HashMap<String, List<?>>();
        augmentedCachedDataMap.putAll(cachedDataMap);

        int pageCounter = 0;
        paginationLoop = 0;
        
        boolean thereIsMoreDataToFetch;
        do {
            pageCounter++;

            // Calling the directive
            String cachedData = augmentedCachedDataMap.isEmpty() ? "" : JSONUtil.convertMapToJson(augmentedCachedDataMap);

            // executeOperation throws RenvizoSDKException on a STOP action; that happens outside
            // the inner try, so it ends the whole cycle.
            String data = executeOperation(operationName, cachedData);
            LogWriter.log.trace("Data received from executeOperation: {}", data);

            // A null or empty result ends the cycle without incrementing paginationLoop.
            if (data == null || data.isEmpty()) {
                // The while loop disposes of the case where an empty JSON is returned in the last page.
                thereIsMoreDataToFetch = false;
            } else {
                try {
                    // The cast requires a top-level JSON object; an array or any other value
                    // throws, is logged below and ends pagination.
                    ObjectNode dataTree = (ObjectNode) MAPPER.readTree(data);
                    
                    
                    // This has to run before processReentrantContext, which needs the flag; both
                    // calls remove their keys from the tree before it is uploaded or converted.
                    thereIsMoreDataToFetch = checkForMoreData(dataTree);
                    
                    processReentrantContext(augmentedCachedDataMap, thereIsMoreDataToFetch, dataTree);
                    
                    if (dataFromDataReceiver != null) {
                        // dataFromDataReceiver is being populated with data returned from the Java
                        // connector and sent to the Data Receiver.
                        // 'more_data_available' has been removed from dataTree before this call,
                        // so that it is not included in the upload to the Data Receiver and accumulated
                        // in dataFromDataReceiver.
                        mergeMaps(dataFromDataReceiver, (Map) sendData(operationName, dataTree));
                    }
                    if (dataFromExecuteOperation != null) {
                        // 'more_data_available' has been removed from dataTree before this call,
                        // so that it is not accumulated in dataFromExecuteOperation.
                        Map<String, List<? extends Object>> returnedPageExecuteOperationData = MAPPER.convertValue(
                                dataTree, sdkMapType);
                        mergeMaps(dataFromExecuteOperation, (Map) returnedPageExecuteOperationData);
                    }
                    
                    // Counts only pages parsed without error, so the next call is tagged with the
                    // number of pages done: the first call has no suffix, the second "pg1", the
                    // third "pg2".
                    paginationLoop++;
                } catch (Exception exception) {
                    // A RenvizoSDKException, such as a FATAL receiver error from persistData,
                    // propagates; any other exception stops paging but keeps the pages merged so
                    // far.
                    if (exception instanceof RenvizoSDKException) {
                        throw exception;
                    }
                    LogWriter.log.error("Exception occurred while parsing the data", exception);
                    thereIsMoreDataToFetch = false;
                }
            }
        } while (thereIsMoreDataToFetch && pageCounter < MAX_NUMBER_OF_PAGES);

        // pageCounter reaches the cap only when the ten-thousandth call was made.
        if (pageCounter >= MAX_NUMBER_OF_PAGES) {
            LogWriter.log.warn("Maximum number of pages reached, potential infinite loop: {}", MAX_NUMBER_OF_PAGES);
        }
        LogWriter.log.debug("Number of pages for operation: {}", pageCounter);
    }

    // Removes the flag and reads it with asBoolean: true for a JSON true, a non-zero number or the
    // text "true"; a missing key yields false.
    static boolean checkForMoreData(ObjectNode dataTree) {
        // By removing the MORE_DATA_AVAILABLE_KEY from the tree,
        // you ensure that this flag does not leak into the data sent to the Data Receiver.
        JsonNode moreDataAvailableNode = dataTree.remove(MORE_DATA_AVAILABLE_KEY);
        if (moreDataAvailableNode != null) {
            return moreDataAvailableNode.asBoolean();
        } else {
            return false;
        }
    }

    /**
     * Removes the reentrant context from dataTree; if there is more data to fetch,
     * stores it in the augmentedCachedDataMap to pass back to the connector
     * on the next call to fetch data.
     *
     * @param augmentedCachedDataMap
     * @param thereIsMoreDataToFetch
     * @param dataTree
     * @throws IOException
     */
    static void processReentrantContext(Map<String, List<?>> augmentedCachedDataMap,
            boolean thereIsMoreDataToFetch, ObjectNode dataTree) throws IOException {
        // The key is removed even on the last page so it never reaches the receiver. A context
        // that is absent or an empty object leaves any earlier context in the map, so the
        // connector receives it again.
        JsonNode reentrantContextNode = dataTree.remove(REENTRANT_CONTEXT_KEY);
        if (thereIsMoreDataToFetch && reentrantContextNode != null) {
            ObjectReader reader = MAPPER.readerFor(Map.class);
            // The context node must be a JSON object to be read as a Map.
            Map reentrantContextMap = reader.readValue(reentrantContextNode);
            if (reentrantContextMap != null && !reentrantContextMap.isEmpty()) {
                List<Map> reentrantContextList = new ArrayList<Map>();
                // Wrapping in a one-element list fits the map-of-lists shape that the next call's
                // JSON serialization expects.
                reentrantContextList.add(reentrantContextMap);
                // Save the reentrant context in the map that will be passed into the next invocation of the connector.
                // The reentrant context will remain there during the complete pagination cycle of an operation,
                // undergoing updates as required.
                augmentedCachedDataMap.put(REENTRANT_CONTEXT_KEY, reentrantContextList);
            }
        }
    }

    // Appends each source list to the destination list under the same key and keeps duplicates; a
    // null source changes nothing. Example: destination {a:[1]} and source {a:[2], b:[3]} give
    // {a:[1,2], b:[3]}.
    static void mergeMaps(Map<String, List<?>> destinationMap, Map<String, List<?>> sourceMap) {
        if (sourceMap == null) {
            return;
        }

        for (String key : sourceMap.keySet()) {
            List sourceList = sourceMap.get(key);

            List destinationList = destinationMap.get(key);

            if (destinationList == null) {
                destinationList = new ArrayList();
                destinationMap.put(key, destinationList);
            }

            destinationList.addAll(sourceList);
        }
    }

    /**
     * Runs the sub-operations of the operation once for each object in the single
     * list held by returnDataMap.
     * 
     * @param cachedMapData
     * @param operation
     * @param returnDataMap
     * @throws Exception
     */
    protected void executeSubOperations(Map<String, List<?>> cachedMapData, Operation operation,
            Map<String, List<?>> returnDataMap) throws Exception {

        // The result may hold at most one key; an empty map means no sub-operation runs at all.
        if (returnDataMap.size() > 1) {
            throw new RenvizoSDKException("Multiple list of objects found to loop on!! Operation "
                    + operation.getOperation());
        }

        Iterator<Map.Entry<String, List<? extends Object>>> iterator = returnDataMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, List<? extends Object>> entry = iterator.next();
            List<? extends Object> objectList = entry.getValue();
            // The index restarts for each parent operation, so tags count objects within this list
            // only.
            subOpLoop = -1;
            for (Object object : objectList) {

                LogWriter.log.debug("Data for sub-operations: key: {}, obj: {} for operation {}", new Object[]{
                        entry.getKey(), object, operation.getOperation()});
                subOpLoop++;
                // A new copy for each object keeps one object's sub-operation results from
                // reaching the next object or the caller's cache.
                Map<String, List<? extends Object>> internalCachedData = new HashMap<String, List<? extends Object>>();
                internalCachedData.putAll((Map<String, List<? extends Object>>) (Map) cachedMapData);

                List<Object> list = new ArrayList<Object>();
                list.add(object);
                // Adding the data field to the sub-operation entity map.
                internalCachedData.put(entry.getKey(), list);

                // Sub-operations run in their configured order; a later one sees data the receiver
                // returned for earlier ones on the same object, and putAll replaces lists under
                // the same keys.
                for (String subOp : operation.getSubOperations()) {

                    Map<String, List<? extends Object>> dataFromDataReceiver = performOperationWithDataReceiverStreaming(
                            (Map<String, List<?>>) (Map) internalCachedData, subOp);
                    if (!dataFromDataReceiver.isEmpty()) {
                        // Adding entities to the internal cache map.
                        internalCachedData.putAll(dataFromDataReceiver);
                        LogWriter.log.debug("Added to internalCachedData. Updated cache data {}", internalCachedData);
                    }
                }
            }
        }
    }    

    /**
     * 
     * @param operation
     * @param dataTree
     * @return Map of returned data; null is returned if there is no returned data
     * @throws Exception
     */
    private Map<String, List<? extends Object>> sendData(String operation, ObjectNode dataTree) throws Exception {

        // Field names are compared case-insensitively, so the vendor's defined out params are kept
        // only when a page field matches them apart from case. Example: page fields "Volumes" and
        // vendor params "volumes" and "hosts" leave only "volumes".
        SortedSet<String> fieldNames = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        Sequences.addAll(fieldNames, dataTree.fieldNames());
        SortedMap<String, List<?>> outParamsMap = new TreeMap<String, List<?>>(fieldNames.comparator());
        outParamsMap.putAll(SDKUtility.getDefinedOutParams(driver.getConfig().getVendorId()));
        outParamsMap.keySet().retainAll(fieldNames);

        // An empty tree produces null data, and persistData then skips the upload and returns
        // null.
        String data = dataTree == null || dataTree.size() == 0 ? null : dataTree.toString();
        String outParams = JSONUtil.convertMapToJson(outParamsMap);

        return persistData(data, operation, outParams);
    }

    protected String executeOperation(String operation, String cachedData) throws Exception {
        try {
            LogWriter.log.debug("Executing operation: {}, data is: {}", operation, cachedData);

            // Builds the iteration tag: subOpLoop -1 with paginationLoop 0 gives "", 2 with 0
            // gives "2", 2 with 3 gives "2_pg3", and -1 with 1 gives "pg1".
            StringBuilder iteration = new StringBuilder();
            if (subOpLoop != -1) {
                iteration.append(subOpLoop);
            }
            if (paginationLoop != 0) {
                if (iteration.length() != 0) {
                    iteration.append("_");
                }
                iteration.append("pg").append(paginationLoop);
            }
            // The driver receives the operation, the cached JSON, the shared context, the
            // iteration tag and the JSON-file flag in this order.
            CommandStatus operationStatus = (CommandStatus) driver.getData("execute", new Object[]{operation,
                    cachedData, probeContext, iteration.toString(), generateJsonFile});

            String data = operationStatus.getStdData();
            String errorDetails = operationStatus.getErrorData();

            LogWriter.log.debug("Completed executing operation: {}, return data is: {}", operation, data);

            // Error data is checked even when output is present; null error data gives a null
            // action, so the output is returned.
            String actionOnFail = checkForError(errorDetails, operation);

            // Only STOP ends processing; any other action, or none, lets the data be returned.
            if (STOP_ACTION.equalsIgnoreCase(actionOnFail)) {
                LogWriter.log.error("Terminating the processing for {} as the action on fail was specified as STOP.",
                        currentSubsystemAddress);
                throw new RenvizoSDKException("Terminating the processing for " + currentSubsystemAddress
                        + "  as the action on fail was specified as STOP for operation : " + operation, "ERROR");
            }
            return data;

        } catch (DriverException e) {
            String errCode = e.getErrCode();
            if (errCode != null && errCode.equalsIgnoreCase("POST_ERROR")) {
                String errorJSON = e.getMessage();
                LogWriter.log.error(
                        "Runtime exception has occurred, and connector (for {}) has posted error message: {}",
                        currentSubsystemAddress, errorJSON);
                checkForError(errorJSON, operation);
            }
            throw e;
        }

    }

    protected Map<String, List<? extends Object>> persistData(String data, String operation, String outParams)
            throws Exception {

        Map<String, List<? extends Object>> cachedMapData = null;

        // A null data value skips the upload, so the method then returns null.
        if (data != null) {
            String entityType = SDKUtility.getDefinedEntityType(driver.getConfig().getVendorId());
            Map<String, Object> dataMap = new HashMap<String, Object>(1);

            // Uses the part of the metadata collector id after "META_"; commons-lang returns an
            // empty string when that prefix is absent.
            String collectorIdentifier = org.apache.commons.lang.StringUtils.substringAfter(probeConfig.getMetadataCollectorId(), "META_");
            String collectorIdFromConf = probeConfig.getParameter("collectorId");
            dataMap.put("COLLECTORIDENTIFIER", collectorIdentifier);
            dataMap.put("PROBENAME", probeName);
            dataMap.put("COLLECTORNAME", collectorIdFromConf);
            dataMap.put("EXECUTE", data);
            dataMap.put("OUT_PARAMS", outParams);
            dataMap.put("ENTITY_TYPE", entityType);
            dataMap.put("PRODUCT_ACRONYM", productAcronym);
            dataMap.put("PRODUCT_CATEGORY", productCategory);
            // Matches retrieveCollectorProbeId, which fetches the id only for category 0.
            if (productCategory == 0) {
                dataMap.put("COLLECTOR_PROBE_ID", collectorProbeId);

            }
			// The shared metaData must carry this data id at send time, since
			// retrieveCollectorProbeId uses the same object with another id.
			metaData.setDataId("saveGenericData");
            LogWriter.log.debug("Invoking call to save data for operation: {} with outparams {}", operation, outParams);
            ResponseMessage msg = new DataPackager().send(dataSender, dataMap, metaData);
            LogWriter.log.debug("Response received is : " + msg);

            // An error response is only logged unless it carries a ReceiverException with level
            // FATAL; in the non-fatal case null is returned, so the page adds nothing.
            if ("ERROR".equalsIgnoreCase(msg.getStatus().toString())) {
                LogWriter.log.error("Received an error response from receiver.", msg.getException());
                if ((Object) msg.getException() instanceof ReceiverException) {
                    ReceiverException receiverException = (ReceiverException) (Object) msg.getException();
                    if ("FATAL".equalsIgnoreCase(receiverException.getLevel())) {
                        LogWriter.log.error("A critical exception occurred while saving data. Stopping further execution of workflow. Exception details: {}", receiverException.getCause());
                        throw new RenvizoSDKException(
                                "A critical exception occurred while saving data. Stopping further execution of workflow. Exception details : "
                                        + receiverException.getCause(), "ERROR");
                    }
                }
            } else {
                // Return data is used only when its string form is non-empty, and it is cast to a
                // map of lists.
                if (msg.getReturnData() != null && !msg.getReturnData().toString().isEmpty()) {
                    // Empty return data is skipped so that an empty string
                    // is not treated as a Map.

                    cachedMapData = (Map<String, List<? extends Object>>) msg.getReturnData();
                }

            }

        }

        // When the receiver returns the storage-array key, the first element's arrayName and id go
        // into probeContext and reach every later execute call in this run; String.valueOf turns a
        // missing id into "null".
        if (cachedMapData != null && cachedMapData.size() > 0
                && cachedMapData.containsKey("com.renvizo.storage.saveStorageArray")) {
            List dataList = cachedMapData.get("com.renvizo.storage.saveStorageArray");
            Map<Object, Object> mapVal = (Map<Object, Object>) dataList.get(0);
            String arrayName = (String) mapVal.get("arrayName");
            String id = String.valueOf(mapVal.get("id"));
            probeContext.put("arrayName", arrayName);
            probeContext.put("arrayId", id);
        }
        return cachedMapData;
    }

    // Returns failureHandle.action, an empty string when action is absent, or null when the input
    // is null or has no failureHandle. Each reportStatusMsgs entry is pushed as a message-log
    // entry.
    protected String checkForError(String jsonData, String operation) {
        if (jsonData == null) {
            return null;
        }
        String actionOnFail = null;
        try {
            LogWriter.log.debug("Got an error response from operation: {}, error details are: {}", operation, jsonData);
            jsonData = jsonData.trim();
            JSONObject errorJson = JSONObject.fromObject(jsonData);

            if (errorJson.containsKey("failureHandle")) {
                JSONObject failureHandleObj = errorJson.getJSONObject("failureHandle");
                actionOnFail = failureHandleObj.optString("action");
                // A missing reportStatusMsgs array throws after the action has been read, so the
                // catch below still returns that action.
                JSONArray reportStatusMsgsObj = failureHandleObj.getJSONArray("reportStatusMsgs");
                Iterator iterator = reportStatusMsgsObj.iterator();

                while (iterator.hasNext()) {
                    JSONObject detail = (JSONObject) iterator.next();
                    String errorLevel = detail.optString("level");
                    String msgSummary = detail.optString("summary");
                    String resolution = detail.optString("resolution");
                    String details = detail.optString("detail");
                    logMessage(errorLevel, msgSummary, details, resolution, operation);
                }
            }
        } catch (Exception e) {
            // Any parse or logging failure is logged, and the action read before the failure, or
            // null, is returned.
            LogWriter.log.error(
                    "An exception occurred while checking for error messages from connector call. The data was: {}\n{}",
                    new Object[]{e, jsonData, e});
        }
        return actionOnFail;
    }

    protected void logMessage(String errorLevel, String msgSummary, String msgDetail, String resolution, String operation) {
        // An empty or null level falls back to ERROR; any other value must match a
        // MsgConstants.Level constant exactly, or valueOf throws.
        if (errorLevel == null || errorLevel.isEmpty()) {
            errorLevel = "ERROR";
        }

        MsgLog msgLog = new MsgLog(MsgConstants.Level.valueOf(errorLevel), "PROBE_FAILURE",
                " There was an error while executing operation : " + operation);

        if (msgSummary != null && !"".equalsIgnoreCase(msgSummary.trim())) {
            msgLog.setSummary(msgSummary);
        }

        if (msgDetail != null && !"".equalsIgnoreCase(msgDetail.trim())) {
            msgLog.setDetail(msgDetail);
        }

        if (resolution != null && !"".equalsIgnoreCase(resolution.trim())) {
            msgLog.setResolution(resolution);
        }

        // A subsystem id of -1 means none, so no host id is set.
        if (driver.getConfig().getSubSystemId() != -1) {
            msgLog.setHostId(driver.getConfig().getSubSystemId());
        }

        if (currentSubsystemAddress != null) {
            msgLog.setHostName(currentSubsystemAddress);
        }

        MsgLogListener.getInstance().pushMsg(msgLog);

    }
	
	 // Runs only for category 0 outside raw-data-only mode; in every other case collectorProbeId
	 // stays 0. It sends the collector identifier and probe name under the data id
	 // retrieveCollectorProbeId.
	 public void retrieveCollectorProbeId() throws RenvizoSDKException {

			if(productCategory != 0) {
				return;
			}
			if(ValidateUtil.rawDataOnlyMode) {
				return;
			}
		 
		 
			int collector_probe_id = 0;
			
			String collectorIdentifier = org.apache.commons.lang.StringUtils.substringAfter(probeConfig.getMetadataCollectorId(), "META_");
			
			Map<String, Object> dataMap = new HashMap<String, Object>();
			
			dataMap.put("COLLECTORIDENTIFIER", collectorIdentifier);
			dataMap.put("PROBENAME", probeName);
			
			metaData.setDataId("retrieveCollectorProbeId");
            LogWriter.log.debug ("Invoking call to retrieve collector_probe_id -> domainId: {}, deviceManagerId: {}, collectorId: {}, probeName: {}",
                    new Object[] {metaData.getDomainId (), metaData.getSubsystemId (), collectorIdentifier, probeName});
			
			ResponseMessage msg = new DataPackager().send(dataSender, dataMap, metaData);
			LogWriter.log.debug ("Response received is : " + msg);
			// Needs a SUCCESS status with non-null return data; otherwise it throws, using the
			// response's exception as the cause when a response exists.
			if (msg != null  && msg.getStatus ().equals (Status.SUCCESS) && msg.getReturnData() != null){
				try {
					// The return data must be an Integer; any other type fails the cast, which is
					// wrapped in a RenvizoSDKException.
					collector_probe_id = (Integer) msg.getReturnData();
					collectorProbeId = collector_probe_id;
					LogWriter.log.debug("CollectorProbeId returned {} ", collector_probe_id);
				} catch (Exception exp) {
                    LogWriter.log.error("Caught an exception while processing return data. Returned data was {} ",
                            msg.getReturnData());
					throw new RenvizoSDKException("Collector_Probe_Id could not be retrieved. Stopping further execution of workflow. Exception details : ", exp,"ERROR");					
				}
				
			} else {
				throw new RenvizoSDKException("Collector_Probe_Id could not be retrieved. Stopping further execution of workflow.", msg != null ? msg.getException() : null,"ERROR");
			}
	
		}
}
