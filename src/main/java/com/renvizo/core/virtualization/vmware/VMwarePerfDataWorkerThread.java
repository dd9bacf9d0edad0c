/*
 * Collects VMware performance data for one host through a VMwareDriver and posts it to the data
 * receiver in three phases. startTransaction loads the inventory and posts the host and VM names
 * as "92A"/"92B" requests; the reply yields a last-collected timestamp and "partition,name" ids.
 * execute turns these into a time window and submits batches of entities to an executor, and each
 * batch posts its data as "91" chunks of at most MAX_OBJECT_SIZE points. It then closes the VM
 * ("93B") and host ("93A") transactions with the new timestamp. The status field, the messages
 * queue and the error-dedup sets are shared by the worker tasks, and postData and the posting loop
 * lock the same monitor.
 */
package com.renvizo.core.virtualization.vmware;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DateUtils;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.common.utils.MessageInfo;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.virtualization.Partition;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.driver.virtualization.vmware.VMwareDriver;
import com.renvizo.driver.virtualization.vmware.VmwareContainer;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.driver.virtualization.vmware.VmwareVirtualMachine;
import com.renvizo.virtualization.vmware.VMwarePerfBase;
import com.renvizo.virtualization.vmware.VMwarePerfData;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.slf4j.MDC;

/**
 * Worker thread that collects and posts VMware performance data.
 */
public class VMwarePerfDataWorkerThread extends ThreadPoolRunnable {
	private static final int DEFAULT_MAX_CONCURRENT_COLLECTIONS = 1;
	
	/**
	 * The maximum number of performance collection threads to run concurrently
	 * with transmission of data to Data Receiver.
	 */
	protected static final int MAX_CONCURRENT_COLLECTIONS = 1;

	/**
	 * Values of status; SUCCESS is restored at the start of each execute, and postData sets FAILED
	 * when a reply is not a success or a post throws.
	 */
	public static final String SUCCESS = "SUCCESS_PERSIST_VMWARE_PERFORMANCE_DATA";
	public static final String FAILED = "FAILED_PERSIST_VMWARE_PERFORMANCE_DATA";

	public static final String LICENSE_LIMIT_ERROR_CODE = "20854";

	/**
	 * Unloaded and set to null in execute's finally block, so getName returns null after a run.
	 */
	protected VMwareDriver driver = null;

	private boolean isDebugEnabled = true;
	private ThreadPoolThreadMonitor threadMonitor = null;
	private boolean stop = false;
	/**
	 * Written by worker tasks through postData as well as by execute, and read by getStatus and
	 * the final status log.
	 */
	private String status = SUCCESS;
	
	/**
	 * Used only for its thread pool size when the number of concurrent collections is worked out.
	 */
	private final VMwarePerfDataChildThread parent;

	/**
	 * Sent as the first element of every posted data list; postMessages unboxes it, so it must be
	 * non-null whenever messages are queued.
	 */
	private Long domainId = null;
	private String host = null;
	private Long masterServerId = null;
	private int vendorId;
	/**
	 * Filled by persistDataCaptureError and VMwareThreadUtils.logDbError, and drained by
	 * postMessages.
	 */
	protected List<MsgLog> messages = new ArrayList<MsgLog>();
	
	/**
	 * When both startTime and endTime are set they replace the computed window for every worker,
	 * and execute copies them into new Calendar objects before use.
	 */
	public static Calendar startTime = null;
	public static Calendar endTime = null;

	/**
	 * Upper bound on CPU plus memory plus disk data points in a single "91" post.
	 */
	public static final int MAX_OBJECT_SIZE = 1000;
	/**
	 * Upper bound on entity names or ids in a single start or end transaction post.
	 */
	public static final int MAX_TRANS_SIZE = 100;

	/**
	 * DbErrors already passed to logDbError; Set.add returning false skips a repeat, and the set
	 * is cleared at the start and end of execute.
	 */
	private Set<Throwable> loggedErrors = new HashSet<Throwable>();
	
	/**
	 * Created only when there are ids to collect; execute's finally block always waits on it, even
	 * when it is still null.
	 */
	private ExecutorService executor = null;
	
	/**
	 * To keep track of errors that have already been logged for the currently
	 * running thread.
	 */
	private Map<Throwable, Boolean> loggedExceptions =
		Collections.synchronizedMap(new WeakHashMap<Throwable, Boolean>());
	
	/**
	 * Cache of number of concurrent connections from user specified property.
	 * If negative, value is to be taken from pool size or driver
	 * configuration.
	 */
	private int maxConcurrentConnections = -1;
	
	/**
	 * Semaphore used to control how many performance collections can run
	 * concurrently. Other threads have to wait until a thread has finished
	 * collecting performance data.
	 */
	protected Semaphore collectionSemaphore = null;
	
	/**
	 * Stays null unless the SERVER_FILTER system property is non-blank; when set, startTransaction
	 * keeps only the servers it names and does not enumerate VMs at all.
	 */
	public static Set<String> SERVER_FILTER_LIST = null;

	static {
		try {
			if (System.getProperty("SERVER_FILTER") != null && System.getProperty("SERVER_FILTER").trim().length() > 0) {
				String filter = System.getProperty("SERVER_FILTER").trim();
				// The limit of -1 keeps trailing empty fields, and each value is trimmed, so "
				// esx1 | esx2 " gives "esx1" and "esx2", while "esx1|" also adds an empty name.
				String[] values = filter.split("\\|", -1);
				if (values != null) {
					SERVER_FILTER_LIST = new LinkedHashSet<String>();
					for (int ii = 0; ii < values.length; ii++) {
						SERVER_FILTER_LIST.add(values[ii].trim()); 
					}
				}	
			}
		} catch (Exception ignore) { ; }	
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param masterServerId
	 * @param vendorId
	 * @param domainId
	 * @param host
	 * @param driver VM Ware driver instance passed by the caller
	 */
	public VMwarePerfDataWorkerThread(VMwarePerfDataChildThread parent, 
			Long masterServerId, int vendorId, Long domainId, 
			String host, VMwareDriver driver) {
		this.parent = parent;
		this.masterServerId = masterServerId;
		this.vendorId = vendorId;
		this.driver = driver;
		this.domainId = domainId;
		this.host = host;
		status = SUCCESS;
	}

	/**
	 * Sets the debug flag.
	 * @param isDebugEnabled
	 */
	public void setDebug(boolean isDebugEnabled) {
		this.isDebugEnabled = isDebugEnabled;
	}
	
	/**
	 * Get the maximum number of concurrent performance collections to run.
	 * Other threads have to wait until a previous collection has terminated.
	 * 
	 * @return the maximum number of concurrent performance collections
	 */
	protected int getMaxConcurrentCollections() {
		// The value is cached after the first call, so later calls skip the parent and driver
		// lookups.
		if (maxConcurrentConnections >= 0) {
			return maxConcurrentConnections;
		}
		
		if (parent != null) {
			// A pool size of 8 gives min(1, 8) = 1, and a pool size of 0 gives 0, which leads to
			// the serial message below.
			int threadPoolSize = parent.getThreadPoolSize();
			if (threadPoolSize >= 0) {
				maxConcurrentConnections = Math.min(
						MAX_CONCURRENT_COLLECTIONS, threadPoolSize);
			}
		} 
		
		if (maxConcurrentConnections == -1) {
			// Reached only when there is no parent or its pool size is negative; a missing
			// property reads as "1".
			String maxConnections = 
				driver.getConfig().getProperty("maxConnections", "1");
			
			if (maxConnections != null) {
				try {
					maxConcurrentConnections = 
						Integer.parseInt(maxConnections, 10);
				} catch (NumberFormatException x) {
					// An unparsable value leaves the cache at -1, and the step below then falls
					// back to MAX_CONCURRENT_COLLECTIONS.
					LogWriter.log.warn(x.toString());
				}
			}
		}
		
		// Clamps to MAX_CONCURRENT_COLLECTIONS; with that constant at 1 the cached result is 0 or
		// 1.
		if (maxConcurrentConnections >= 0) {
			maxConcurrentConnections = Math.min(
					MAX_CONCURRENT_COLLECTIONS, maxConcurrentConnections);
		} else {
			maxConcurrentConnections = MAX_CONCURRENT_COLLECTIONS;
		}
		
		if (maxConcurrentConnections == 0) {
			LogWriter.log.info(
			"Performance collection will be run serially with sending data to " +
			"the receiver");
		} else if (maxConcurrentConnections == 1) {
			LogWriter.log.info(
			"Performance collection will be run concurrently with sending " +
			"data to the receiver");
		} else {
			LogWriter.log.info("Up to " + maxConcurrentConnections + " " +
				"performance collections will be run concurrently with " +
				"sending data to the receiver");
		}
		
		return maxConcurrentConnections;
	}

    /**
     * Runs one full collection for host: start transactions, collect and post each batch, end
     * transactions, then unload the driver, log the overall status and post queued messages,
     * whatever the outcome.
     */
    public void execute()
    {
        try {
            // Tags every log line written by this thread with the host name; the outer finally
            // removes the key again.
            MDC.put("mdc_hostnamekey", host);
		
		loggedErrors.clear();
		try {
			if(ValidateUtil.validate == 2){
				System.out.println();
				System.out.print("\tProcessing data for " + host + ": ");
			}
			
			if(ValidateUtil.validate == 2){
				System.out.println();
			}
			
			// Reset for this run; worker tasks may set FAILED later through postData.
			status = SUCCESS;
			
			final int maxConcurrentCollections =
				Math.min(MAX_CONCURRENT_COLLECTIONS, getMaxConcurrentCollections());
			// The fair semaphore gets max(1, m) permits, which is 1 for both possible m, so only
			// one driver.getPerformanceData call runs at a time across all batches.
			collectionSemaphore = new Semaphore(Math.max(MAX_CONCURRENT_COLLECTIONS, maxConcurrentCollections), true);
			
			// With m = 1 the pool has 2 threads, so one batch can collect while another posts;
			// with m = 0 it has 1 thread, and collecting and posting take turns.
			final int collectionThreads = 
				Math.max(MAX_CONCURRENT_COLLECTIONS, maxConcurrentCollections + 1);
			
			try {
				try {
					// A failure here is logged and rethrown to the outer catch, which records it
					// and marks the run FAILED.
					driver.setInstanceName(host);
				} catch (Exception e) {
					LogWriter.log.error("Server connection to " + host + " failed", e);
					throw e;
				}
				
					// A null result means a DbError ended the start posts; the return still runs
					// the finally block, so the driver is unloaded and messages are posted.
					Pair<StartTransactionResult, SortedMap<String, SortedMap<String, String>>> startTransInfo =
						startTransaction(maxConcurrentCollections);
					if (startTransInfo == null) {
						status = FAILED;
						return;
					}
					
					// Taken from getInventory and used below as the number of entities per
					// collection batch.
					final int maxBatchSize = startTransInfo.first.maxBatchSize;
					String transStatus = startTransInfo.first.status;
					Long lastTimestamp = startTransInfo.first.timestamp;
					Collection<String> ids = startTransInfo.first.ids;
					
					SortedMap<String, SortedMap<String, String>> serverNameToVmName = startTransInfo.second;
					startTransInfo = null;
					
					// Collection and end transactions happen only when the merged start reply
					// carries the success prefix; otherwise the run ends with whatever status
					// postData left.
					if (transStatus != null && 
							transStatus.startsWith("SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_START_TRANSACTION")) {
						long lastTime = -1;
						// No timestamp from the receiver becomes "", which leaves lastTime at -1.
						String timestamp = lastTimestamp == null ? "" : lastTimestamp.toString();
						
						// In validate mode 3 the timestamp is read back with readResponseFromFile
						// under "lastcollectedtime"; otherwise the received value is handed to
						// serializeData under that key.
						if(ValidateUtil.validate == 3){
							timestamp = (String) driver.getVmwareCollector().readResponseFromFile("lastcollectedtime", null);
						}else{
							driver.getVmwareCollector().serializeData(timestamp, "lastcollectedtime", null, null);
						}
						if (timestamp != null && timestamp.trim().length() > 0) {
							// A value read back that is not numeric throws here and is handled by
							// the outer catch as a failed run.
							lastTime = Long.parseLong(timestamp);
							if (lastTime != -1) {
								LogWriter.log.debug("Got last timestamp: " + 
										new Timestamp(lastTime) + " (" + lastTime + ")");
							
							}
						}
						
						// With no ids from the receiver, nothing is collected and no end
						// transactions are sent.
						if (ids != null && !ids.isEmpty()) {
							Calendar startT = null, endT = null;
							
							// Mode 3 reads the saved window and skips both the start-before-end
							// check and the saving below.
							if(ValidateUtil.validate == 3){
								startT = (Calendar) driver.getVmwareCollector().readResponseFromFile("startT", null);
								endT = (Calendar) driver.getVmwareCollector().readResponseFromFile("endT", null);
							}else{
								if (startTime != null && endTime != null) {
									startT = Calendar.getInstance();
									startT.setTime(startTime.getTime());
									endT = Calendar.getInstance();
									endT.setTime(endTime.getTime());
								} else {
									// The window ends now and starts at the last collected time,
									// or one hour back when there is none: with the clock at 10:00
									// and no timestamp it is 09:00 to 10:00, and with a last time
									// of 09:45 it is 09:45 to 10:00.
									startT = Calendar.getInstance();
									endT = Calendar.getInstance();
									endT.setTimeInMillis(startT.getTimeInMillis());
									
									if (lastTime == -1) {
										startT.add(Calendar.HOUR, -1);
									} else {
										startT.setTimeInMillis(lastTime);
									}
								}
							
								// An empty or reversed window returns with status still SUCCESS
								// and sends no end transactions, so the stored timestamp does not
								// move.
								if (!startT.before(endT)) {
								LogWriter.log.warn("Start time (" + DateUtils.toCalendarString(startT) + ")" +
										" is not before end time (" + DateUtils.toCalendarString(endT) + ")" + 
										" - no performance data will be collected.");
								return;
	
							}
							// Saves the window under the same keys that mode 3 reads back.
							driver.getVmwareCollector().serializeData(startT, "startT", null, null);
							driver.getVmwareCollector().serializeData(endT, "endT", null, null);
							}
							
							LogWriter.log.info("Number of entities: " + ids.size()
									+ ", start time: " + DateUtils.toCalendarString(startT)
									+ ", end time: " + DateUtils.toCalendarString(endT));

							// Entity name to partition id, with servers ahead of VMs, keeping only
							// names the receiver returned ids for.
							final Map<String, Long> idOrder = parseEntityOrder(serverNameToVmName, ids);
							// The host itself is always treated as a server, and the null key,
							// which is the bucket of VMs with no known host, is dropped.
							Set<String> serverNames = new LinkedHashSet<String>(
									serverNameToVmName.keySet());
							final Set<String> serverIds = new HashSet<String>();
							serverNames.add(host);
							serverNames.remove(null);

							// Build the "id,name" entries of the servers
							for (Map.Entry<String, Long> id : idOrder.entrySet()) {
								if (serverNames.contains(id.getKey())) {
									serverIds.add(id.getValue() + "," + id.getKey());
								}
							}

							// Maps a VM name to its guest host name, so that errors for the VM are
							// persisted under that host name; VMs with no guest name are left out.
							final Map<String, String> vmNameToHostName = new LinkedHashMap<String, String>();
							for (SortedMap<String, String> vms : serverNameToVmName.values()) {
								for(Map.Entry<String, String> vm : vms.entrySet()) {
									if (vm.getValue() != null) {
										vmNameToHostName.put(vm.getKey(), vm.getValue());
									}
								}
							}

							serverNameToVmName = null;

							// Read only by this thread in the loop below, and each batch drains
							// the next entries from it.
							final Iterator<Map.Entry<String, Long>> iter = idOrder.entrySet().iterator();
							
							// Set when any awaited batch reports an error, fails or is cancelled;
							// it keeps lastTime from moving forward.
							final boolean[] isAnyError = new boolean[] { false };
							
							// Keyed by each batch's entity names in submission order, so results
							// are awaited in the order batches were created.
							Map<Set<String>, Future<Boolean>> perfFutures = new LinkedHashMap<Set<String>, Future<Boolean>>();
							// Final copies that the anonymous task can capture; inside the task
							// they hide the static fields of the same names.
							final Calendar startTime = startT, endTime = endT;
							executor = driver.createExecutor(collectionThreads, true, "performance");
							
							while (iter.hasNext()) {
								final Map<String, Long> batch = new LinkedHashMap<String, Long>();
								// Takes up to maxBatchSize entries; with a batch size of 50 and
								// 120 entities the batches hold 50, 50 and 20.
								for (Map.Entry<String, Long> ep : Sequences.take(iter, maxBatchSize)) {
									batch.put(ep.getKey(), ep.getValue());
								}
								
								perfFutures.put(batch.keySet(), executor.submit(new Callable<Boolean>() {
									@Override
									public Boolean call() throws Exception {
										try {
											Map<String, VMwarePerfData> perfData = null;
											
											// Only the driver call holds the permit; posting
											// happens after release, so another batch can collect
											// while this one posts.
											collectionSemaphore.acquire();
											try {
												perfData = driver.getPerformanceData(batch, startTime, endTime);
											} finally {
												collectionSemaphore.release();
											}
											
											for (Map.Entry<String, VMwarePerfData> kv : perfData.entrySet()) {
												String entityName = kv.getKey();
												VMwarePerfData vMwarePerfData = kv.getValue();
												if (vMwarePerfData == null) {
													continue;
												}
												VMwarePerfData collatedPerfData = null;
				
												// post the data in chunks of at most MAX_OBJECT_SIZE data points
												synchronized (VMwarePerfDataWorkerThread.this) {
													// The list is [domainId, chunk]; slot 1 is replaced
													// for each chunk.
													List<Object> dataList = new ArrayList<Object>();
														dataList.add(domainId);
														dataList.add(null);
												
													// collateData moves up to MAX_OBJECT_SIZE points out
													// of vMwarePerfData into a fresh object on each
													// pass, so 2500 points are posted as 1000, 1000 and
													// 500.
													while (size(vMwarePerfData) > 0) {
													    collatedPerfData = collateData(collatedPerfData, vMwarePerfData, MAX_OBJECT_SIZE);
													    
													    int collatedSize = size(collatedPerfData);
													    if (collatedSize == 0) {
													    	continue;
													    }
		
													    dataList.set(1, collatedPerfData);
													    collatedPerfData = null;
													
													    try {
													    	String status = postData(entityName, "91", dataList);
													    	// True marks the batch as failed and skips the rest
													    	// of its chunks and entities.
													    	if (status == null || status.equals(FAILED)) {
													    		return true;
													    	}
													    } catch (DbError dbe) {
															logDbError(dbe);
															return true;
													    }
													}
												}
											}
											
											// False means every entity of the batch was posted
											// without error.
											return false;
										} finally {
											// Persist the errors recorded for the host and the entities of this batch
											for(String entityName : Sequences.chain(Collections.singleton(host), batch.keySet())) {
												// Names in serverNames are labelled servers and all
												// others VMs, and a VM's errors go under its guest
												// host name when one is known.
												String type = serverNames.contains(entityName) ? "VMWare Server" : "VMWare VM";
												String hostName = vmNameToHostName.get(entityName);
												hostName = hostName == null ? entityName : hostName;
												persistRecordedErrors(domainId, hostName, type, driver.getErrors(entityName));
											}
										}
									}				
								}));
							}
							
							for (Map.Entry<Set<String>, Future<Boolean>> kv : perfFutures.entrySet()) {
								Set<String> entityNames = kv.getKey();
								Future<Boolean> f = kv.getValue();
								
								Boolean hadError = null;
								while (true) {
									try {
										// An interrupt while waiting just retries the get for the
										// same batch.
										hadError = f.get();
									} catch (CancellationException e) {
										// A cancelled batch leaves hadError null, which is treated
										// as an error below.
										LogWriter.log.debug(
												"Performance data collection cancelled for: " +
												StringUtils.join(", ", entityNames));
									} catch (ExecutionException x) {
										LogWriter.log.warn(
												"Exception while collecting performance data for: " +
												StringUtils.join(", ", entityNames));
										// The task's own exception is rethrown to the outer catch,
										// which logs it and marks the run FAILED.
										ExceptionUtils.rethrowThrowable(x.getCause());
									} catch (InterruptedException e) {
										continue;
									}
									break;
								}
								
								// Waiting stops at the first failed batch; the remaining tasks are
								// left to the awaitTermination call in the finally block.
								if (hadError == null || hadError) {
									isAnyError[0] = true;
									break;
								}
							}
				
							// if no errors, record the timestamp in this transaction
							if (!isAnyError[0]) {
								// Only a run in which every awaited batch succeeded moves the
								// timestamp to the window end; otherwise the previous value, or
								// -1, is sent.
								lastTime = endT.getTimeInMillis();
							}
							
							// end VM perf and then host perf transactions
							   Set<String> hosts = new LinkedHashSet<String>();
							   Set<String> vms = new LinkedHashSet<String>();
							   
							   // Ids matching a rebuilt server entry are host ids, and all others
							   // are ended as VM ids.
							   for(String id : ids) {
								   if (serverIds.contains(id)) {
									   hosts.add(id);
								   } else {
									   vms.add(id);
								   }
							   }
							   
							   // VM transactions ("93B") are ended before host transactions
							   // ("93A").
							   List<Pair<String, Set<String>>> entityInfo =
								   Arrays.asList(Pair.create("93B", vms), Pair.create("93A", hosts));
							   for (Pair<String, Set<String>> kv : entityInfo) {
								   String dataType = kv.first;
								   Set<String> entities = kv.second;
								   // Ends in groups of MAX_TRANS_SIZE, so 250 VM ids are sent as
								   // 100, 100 and 50.
								   for (Iterator<String> sequence =
										   Sequences.create(entities); sequence.hasNext();
										   ) {
									   endTransaction(dataType, lastTime,
											   Sequences.asList(Sequences.take(sequence, MAX_TRANS_SIZE)));
								   }
							   } 
				
						   // Called only after the end transactions were sent; it does nothing
						   // here.
						   finishedProcessing();
						}
					}
			} catch (Exception e1) {	
				// Persisted once per throwable through persistDataCaptureError; the run is then
				// FAILED.
				logUnhandledError(domainId, host, "VMWare Server", null, e1);
				status = FAILED;
			} finally {
				// Waits for the submitted tasks before the driver they use is unloaded.
				VmwareUtils.awaitTermination(executor, "performance", host);
				if (driver != null) {
					try {
						driver.unload();
					} catch (Exception ex) {
						LogWriter.log.warn(null, ex);
					}
					driver = null;
				}
		
				// A null or FAILED status is logged as FAILED; only an exact SUCCESS counts as
				// success.
				if (status != null && status.equals(SUCCESS)) {
					LogWriter.log.info("Collector Config VMware Server: " + host + ": " + status.trim());
					if(ValidateUtil.validate == 2){
						System.out.println("\tOverall Status: SUCCESS");
					}
				} else {
					LogWriter.log.info("Collector Config VMware Server: " + host + ": FAILED - " + status.trim());
					if(ValidateUtil.validate == 2){
						System.out.println("\tOverall Status: FAILED");
					}
				}
				try {
					// Errors from posting the queued messages are logged so they cannot hide the
					// run's own result.
					postprocess();
				} catch (Exception e) {
					LogWriter.log.warn(null, e);
				}
				loggedErrors.clear();
			}
		} catch (Throwable t) {
			// Log any unhandled exceptions
			logUnhandledError(domainId, host, "VMWare Server", null, t);
			// Rethrown after logging; a repeat of the same throwable is not persisted twice.
			throw t;
		}
        } finally {
            MDC.remove("mdc_hostnamekey");
        }
    }
	
	/**
	 * Hook that runs after the end transactions of a successful collection; it has no body here.
	 */
	protected void finishedProcessing() throws Exception {
		
	}
	
	/**
	 * Returns entity name to partition id for every id the receiver sent, with servers first and
	 * VMs after, each group shuffled or sorted case-insensitively. For ids "7,vmB" and "3,esx1"
	 * the result is esx1=3, then vmB=7.
	 */
	private Map<String, Long> parseEntityOrder(
			SortedMap<String, SortedMap<String, String>> serverNameToVmName,
			Collection<String> ids) {
		
		Map<String, Long> idMap = new LinkedHashMap<String, Long>();
		Map<String, Long> idOrder = new LinkedHashMap<String, Long>();
		
		boolean shuffle = shuffleHostsVms();
		
		for (String id : ids) {
			idMap.putAll(parseEntityPartition(id));
		}
		
		ChainedSequence<String> entities = new ChainedSequence<String>();
		
		List<String> vmNames = new ArrayList<String>();
		List<String> serverNames = new ArrayList<String>(serverNameToVmName.keySet());
		if (shuffle) {
			Collections.shuffle(serverNames);
		} else {
			Collections.sort(serverNames, StringUtils.CASE_INSENSITIVE_COMPARATOR);
		}
		
		entities.chain(serverNames);
		
		for (SortedMap<String, String> s : serverNameToVmName.values()) {
			vmNames.addAll(s.keySet());
		}
		
		if (shuffle) {
			Collections.shuffle(vmNames);
		} else {
			Collections.sort(vmNames, StringUtils.CASE_INSENSITIVE_COMPARATOR);
		}
		entities.chain(vmNames);
		
		// Names that have no parsed id are skipped, so only entities the receiver knows about are
		// collected.
		for (String entityName : entities) {
			Long partition = idMap.get(entityName);
			if (partition == null) {
				continue;
			}
			idOrder.put(entityName, partition);
		}
		
		return idOrder;
	}
	
	/**
	 * Shuffling is on unless the vmware.shuffle property is "n" or "no" in any case; in validate
	 * mode 3 it defaults to off, so the order is the sorted one.
	 */
	protected boolean shuffleHostsVms() {
		String shuffle = System.getProperty("vmware.shuffle");
		if (shuffle == null) {
			if (ValidateUtil.validate == 3){
				shuffle = "n";
			}
			else{
				shuffle = "y";
			}
		}
		
		return !("n".equalsIgnoreCase(shuffle)) && !("no".equalsIgnoreCase(shuffle));
	}
	
	/**
	 * Parses "partition,name", e.g. "42,vm-web" into {vm-web=42}; a blank entry, an entry with no
	 * comma or one ending in a comma gives null.
	 */
	private Map<String, Long> parseEntityPartition(String entityPartition) {			
		if (entityPartition.trim().isEmpty()) {
			return null;
		}
		
		int index = entityPartition.indexOf(",");
		if (index == -1 || entityPartition.trim().endsWith(",")) {
			return null;
		}
		
		try {
			// The partition id is the text before the first comma, so a name may itself contain
			// commas.
			Long id = Long.parseLong(entityPartition.substring(0, index));
			String name = entityPartition.substring(index + 1);
			
			return Collections.singletonMap(name, id);
		} catch (Exception e) {
			// A non-numeric partition gives an empty map, so the entry adds nothing to the result.
			return Collections.emptyMap();
		}
    }
	
    /**
     * Size of VMWarePerfData: count of data points in the CPU, memory and file system contained
     * @param data
     * @return
     */
    private int size(VMwarePerfData data) {
    	// Counts list entries, so a VMwarePerfData with 700 CPU, 500 memory and 200 disk points
    	// has size 1400.
    	return data.getCpuData().size() + data.getMemData().size() + data.getDiskData().size();
    }
    
    /**
     * Collate data keeping the total number of points under a certain limit.  The remaining,
     * unprocessed points are in the newData.
     * @param collatedData the result, reused from successive calls. If this is the first invocation use new VMWarePerfData()
     * @param newData the original data which is input. This will have the remaining data after the return as processed points are removed.
     * @param maxSize the limit of total points (across cpu, mem, disk) in the result.
     * @return
     */
    private VMwarePerfData collateData(VMwarePerfData collatedData, VMwarePerfData newData, int maxSize) {
    	// A null collatedData starts a new, empty result.
    	if (collatedData == null) {
    		collatedData = new VMwarePerfData();
    	}
    	
    	// Each list gets the capacity still free after the previous one was filled. With a limit
    	// of 1000 and 700, 500 and 200 points, CPU moves all 700, memory moves 300 and keeps 200,
    	// and disk gets capacity 0; the next pass moves the remaining 400.
    	newData.setCpuData(collateData(collatedData.getCpuData(), newData.getCpuData(), maxSize - size(collatedData)));
	    newData.setMemData(collateData(collatedData.getMemData(), newData.getMemData(), maxSize - size(collatedData)));
		newData.setDiskData(collateData(collatedData.getDiskData(), newData.getDiskData(), maxSize - size(collatedData)));
		
		return collatedData;
    }
    
    /**
     * Moves up to maxElements items from newData onto collatedData and returns what is left of
     * newData.
     */
    private <T extends VMwarePerfBase> List<T> collateData(List<T> collatedData, List<T> newData, int maxElements) {
	    // Without capacity nothing moves and the input list comes back as it is.
	    if (maxElements <= 0) {
	    	return newData;
	    }
	    
	    int startSize = collatedData.size();
	    
	    Sequences.addAll(collatedData, Sequences.take(newData, maxElements));
	    // The number of items moved is how much collatedData grew; for 500 items and a limit of
	    // 300 the result is newData.subList(300, 500).
	    newData = newData.subList(collatedData.size() - startSize, newData.size());
	    
	    return newData;
    }
	
	/**
	 * Parsed reply of a start transaction; ids are never null, since null becomes an empty list.
	 */
	protected static class StartTransactionResult {
		final int maxBatchSize;
		final String status;
		final Long timestamp;
		final Collection<String> ids;
		
		/**
		 * A single reply gets a batch size of 1; startTransaction swaps in the inventory batch
		 * size when it merges the replies.
		 */
		StartTransactionResult(String result, Long timestamp, String[] ids) {
			this(1, result, timestamp, ids == null ? null : Arrays.asList(ids));
		}
		
		StartTransactionResult(int maxBatchSize, String result, Long timestamp, Collection<String> ids) {
			this.maxBatchSize = maxBatchSize;
			this.status = result;
			this.timestamp = timestamp;
			this.ids = ids == null ? Collections.<String>emptyList() : ids;
		}
		
		public String toString() {
			return Arrays.asList(status, timestamp, ids).toString();
		}
	}
	
	/**
	 * Expects "<status>|<timestamp>|<id;id;...>", where the timestamp and ids are read only when
	 * the status carries the start-transaction success prefix.
	 * "SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_START_TRANSACTION|1000|5,esx1;9,vm1" gives
	 * timestamp 1000 and ids "5,esx1" and "9,vm1".
	 */
	private StartTransactionResult parseStartTransactionResult(String result) {
		String ids[] = null;
		Long lastTime = null;
		
		if (result == null) {
			return new StartTransactionResult(null, lastTime, ids);
		}
		// Only one trailing newline is removed.
		if (result.endsWith("\n")) {
			result = result.substring(0, result.length() - 1);
		}
		
		int index = result.indexOf("|");
		int index2 = result.lastIndexOf("|");
		if (result.startsWith("SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_START_TRANSACTION") && index != -1 && index2 != -1) {
			String timestamp = result.substring(index + 1, index2);
			
			if (timestamp != null && timestamp.trim().length() > 0) {
				lastTime = Long.parseLong(timestamp);
				// -1 from the receiver means no timestamp and becomes null.
				if (lastTime == -1) {
					lastTime = null;
				}
			}
			
			// A reply ending in "|" carries no ids.
			if (!result.trim().endsWith("|")) {
				String idStr = result.substring(index2 + 1);
				ids = idStr.split(";");
			}
			
			// The status kept is the text before the first "|".
			return new StartTransactionResult(result.substring(0, index), lastTime, ids);
		}
		
		// Any other reply keeps its whole text as status and has no timestamp or ids.
		return new StartTransactionResult(result, lastTime, ids);
	}
	
	/**
	 * Returns the merged start reply and a case-insensitive map of server name to its VMs' guest
	 * host names, or null after a DbError.
	 */
	protected Pair<StartTransactionResult, SortedMap<String, SortedMap<String, String>>> startTransaction(
			int maxConcurrentConnections) throws Exception {
		
		int maxBatchSize = getInventory(maxConcurrentConnections);
		
		SortedMap<String, SortedMap<String, String>> serverNameToVmName =
			new TreeMap<String, SortedMap<String, String>>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
		
		String root = ((VmwareContainer) driver.getRootContainer()).getName();
		
		Set<String> hosts = null;
		Set<String> vms = null;
		
		vms = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
		
		Map<String, SortedMap<String, String>> hostToEntity =
			new LinkedHashMap<String, SortedMap<String, String>>();
		
		Map<String, String> hostToMor =
			new TreeMap<String, String>();
		
		// Each kept server is keyed by the MOR of its first host, so that VMs can be grouped by
		// the host MOR they report.
		for (VirtualizationSystem server : getHosts()) {
			if (SERVER_FILTER_LIST != null && !SERVER_FILTER_LIST.contains(server.getName())) {
				continue;
			}
				
			String mor = server.getHost().get(0).getMor();
			hostToMor.put(server.getName(), mor);
			hostToEntity.put(mor,
					new TreeMap<String, String>(StringUtils.CASE_INSENSITIVE_COMPARATOR));
		}
		// The "" bucket collects VMs whose host MOR matches no kept server; it ends up under the
		// null key.
		hostToEntity.put("",
				new TreeMap<String, String>(StringUtils.CASE_INSENSITIVE_COMPARATOR));
		
		// With a server filter no VMs are listed, so only host transactions are started.
		if (SERVER_FILTER_LIST == null) {
			for (Partition vm : getVirtualMachines()) {
				vms.add(vm.getName());
				
				VmwareVirtualMachine vmwVm = (VmwareVirtualMachine) vm;
				String hostMor = vmwVm.getHostMor();
				SortedMap<String, String> entityInfo = hostToEntity.get(hostMor);
				if (entityInfo == null) {
					entityInfo = hostToEntity.get("");
				}
				entityInfo.put(vm.getName(),
						vmwVm.getVMGuestInfo() == null ? null : vmwVm.getVMGuestInfo().getHostName());
			}
		}
		
		for (Map.Entry<String, String> kv : hostToMor.entrySet()) {
			String entityName = kv.getKey();
			String mor = kv.getValue();
			serverNameToVmName.put(entityName, hostToEntity.get(mor));
		}
		serverNameToVmName.put(null, hostToEntity.get(""));

		// Host names in the TreeMap's natural, case-sensitive order.
		hosts = hostToMor.keySet();
		
		// The list is [domainId, root, batch]; the last slot is replaced for each batch of names.
		List<Object> dataList = new Vector<Object>();
			dataList.add(domainId);
			dataList.add(root);
			dataList.add(null);
		
		List<Pair<String, Set<String>>> entityInfo =
			Arrays.asList(Pair.create("92A", hosts), Pair.create("92B", vms));
		
		List<StartTransactionResult> results = new ArrayList<StartTransactionResult>();
		for (Pair<String, Set<String>> kv : entityInfo) {
			String dataType = kv.first;
			Collection<String> entities = kv.second;
			
			// When both sets are empty no post is made and the merged status is null, so execute
			// collects nothing.
			if (entities == null || entities.isEmpty()) {
				continue;
			}
			for (Iterator<String> entityIter = entities.iterator(); entityIter.hasNext();) {
				List<String> batch = Sequences.asList(Sequences.take(entityIter, MAX_TRANS_SIZE));
				dataList.set(dataList.size() - 1, batch);
				try {
					results.add(parseStartTransactionResult(postData(host, dataType, dataList)));
				} catch (DbError dbe) {
					logDbError(dbe);
					// Null tells execute to mark the run FAILED; the remaining batches are not
					// started.
					return null;
				}
			}
		}
		
		String status = null;
		Long timestamp = null;
		Set<String> ids = new LinkedHashSet<String>();
		// The merged status is the first non-success status that appears, or the last status when
		// all are successes; the timestamp is the earliest non-null one, and ids are unioned in
		// reply order.
		for (StartTransactionResult r : results) {
			if (status == null || status.startsWith("SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA_START_TRANSACTION")) {
				status = r.status;
			}
			
			if (timestamp == null) {
				timestamp = r.timestamp;
			} else if (r.timestamp != null && r.timestamp < timestamp) {
				timestamp = r.timestamp;
			}
			
			ids.addAll(r.ids);
		}
		
		return Pair.create(new StartTransactionResult(maxBatchSize, status, timestamp, ids), serverNameToVmName);
	}
	
	/**
	 * Delegates to the driver; startTransaction uses the result as the number of entities per
	 * collection batch.
	 */
	protected int getInventory(int maxConcurrentConnections) throws Exception {
		return driver.getInventoryForPerformance(maxConcurrentConnections, true);
	}
	
	protected Iterable<VirtualizationSystem> getHosts() {
		return driver.getHosts();
	}
	
	protected Iterable<Partition> getVirtualMachines() {
		return driver.getVirtualMachines();
	}
	
	/**
	 * Ends the performance transaction of the given data type.
	 * @param dataType
	 * @param lastTime
	 * @param ids can be object IDs or partition IDs
	 * @throws Exception
	 */
	protected void endTransaction(String dataType,
			long lastTime, 
			List<String> ids) throws Exception {
		
		// Sends [domainId, root, lastTime, "id;id;..."]; a DbError is only logged, so the next
		// groups are still ended, while other exceptions reach execute's catch.
		String root = ((VmwareContainer) driver.getRootContainer()).getName();

		List<Object> dataList = new Vector<Object>();
			dataList.add(domainId);
			dataList.add(root);
			dataList.add(new Long(lastTime));
			dataList.add(StringUtils.join(";", ids));
		try {
			postData(host, dataType, dataList);
		} catch (DbError dbe) {
			logDbError(dbe);
		} catch (Exception x) {
			throw x;
		}
	}
	
	/**
	 * Synchronized on the worker, so posts from the main thread and the batch tasks never overlap.
	 */
	private synchronized String postData(Object context, 
			String dataType,
			List<Object> dataList)
	throws DbError, RENVIZODatarcvrConnectionWriteException, RENVIZODatarcvrConnectionInitException {
		try {
 		String statusStr =
			VMwareThreadUtils.postData(context, dataType, domainId, "SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA", dataList);

		// A missing or non-success reply makes the method return FAILED instead of the reply text,
		// and callers test for that constant.
		if (statusStr == null || !statusStr.startsWith("SUCCESS_PERSISTING_VMWARE_PERFORMANCE_DATA")) {
			status = FAILED;
			return status;
		}
		
		return statusStr;
		} catch (Throwable x) {
			// Any thrown error also marks the run FAILED before it propagates.
			status = FAILED;
			throw x;
		}
	}
	
	/**
	 * Each DbError is handed to VMwareThreadUtils.logDbError at most once per run.
	 */
	protected void logDbError(DbError dbe) {
		if (!loggedErrors.add(dbe)) {
			return;
		}
		
		VMwareThreadUtils.logDbError(messages, dbe, masterServerId, 
				VMwarePerfDataChildThread.class, getClass(), vendorId, host);
	}
	
	protected void postprocess() throws Exception {
		postMessages();
	}
	
	protected synchronized void postMessages() throws Exception {
		List<MsgLog> toPost = null;
		
		// The queue is copied and cleared under its own lock, and the copy is posted after the
		// lock is released.
		synchronized (messages) {			
			if (messages.size() > 0) {
				toPost = new ArrayList<MsgLog>(messages);
				messages.clear();
			}
		}
		
		if (toPost != null) {
			MsgLogPoster.post(domainId.longValue(), toPost);
		}
	}
	
	public ThreadPoolThreadMonitor getMonitor() {
		return threadMonitor;
	}

	public void stop() {
		this.stop = true;
	}

	/**
	 * Returns null once execute has unloaded the driver, or when the driver cannot report a name.
	 */
	public String getName() {
			if(driver != null)
			{
				try {
					return driver.getInstanceName();
				} catch (Exception e) {
					LogWriter.log.error("Driver instance name is invalid",e);
				}
			}
		return null;
	}
	
	public String getStatus()
	{
		return status;
	}
	
    /**
     * Each recorded driver error becomes a message with its own level and summary, and the queue
     * is posted right away instead of waiting for the end of the run.
     */
    private synchronized void persistRecordedErrors(Long domainId, String name, String type, Iterable<? extends VMwareDriver.MsgLog> errors) throws Exception {
    	for (VMwareDriver.MsgLog e : Sequences.create(errors, true)) {
    		persistDataCaptureError(e.level, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
        		domainId, name, type, e.exception.getSummary(), e.exception);
    	}
    	
    	postMessages();
    }
	
	/**
	 * Writes to the log only when persistDataCaptureError accepts the throwable, so a throwable
	 * seen before is neither queued nor logged again.
	 */
	protected synchronized void logUnhandledError(final Long domainId, final String name, final String type, 
			final String reason, final Throwable t) {
		
		if (!persistDataCaptureError(MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
				domainId, name, type, reason, t)) {
			return;
		}
		
    	LogWriter.log.error("Caught Exception when collecting and posting " +
    		"VM data." , t);
	}
	
	protected synchronized boolean persistDataCaptureError(
			final MsgConstants.Level level, final MsgConstants.MsgType msgType, final Long domainId,
			final String name, final String type, final String reason, Throwable t) {
		
		// Map.put returns the previous value, so a throwable already in the weak map returns false
		// and queues nothing.
		if (t != null && loggedExceptions.put(t, Boolean.TRUE) != null) {
    		// Already logged
    		return false;
    	}
    	
    	MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId.longValue(),
    		"com.renvizo.core.vmware.virtualization.VMwareCollectorWorkerThread",
    		vendorId);
    	
    	msgLog.setProbeType(MsgConstants.getProbeTypeName("com.renvizo.core.virtualization.vmware.VMwareCollectorChildThread"));
    	msgLog.setLevel(level);
    	msgLog.setType(msgType);
    	
    	msgLog.setHostName(name);
    	
    	// Without a reason the summary names the entity type and name.
    	if (reason == null) {
    		msgLog.setSummary("Unknown error while trying to capture information for " + type + " " + name);
    	} else {
    		msgLog.setSummary(reason);
    	}
    	
    	// Message details of a MessageInfo are copied into the log entry, and its cause is what
    	// gets recorded as the exception.
    	if (t instanceof MessageInfo) {
    		MessageInfo.CopyMessageInfo.copy(t, msgLog);
    		t = t.getCause();
    	}
		
		msgLog.setLogException(t == null ? null : new LogException(ImposterException.getImposter(t)));
    	messages.add(msgLog);
		return true;
	}

}
