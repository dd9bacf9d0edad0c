/*
 * Runs one collection pass for a single virtualization server on a pool thread. execute loads the
 * inventory through the driver, then posts the virtual center, container tree, hosts, clusters,
 * virtual machines and resources to the data receiver, and finally expires outdated datastore
 * files. Hosts, clusters and VMs are each submitted as executor tasks and awaited in submission
 * order. A fair semaphore limits concurrent driver queries, while the synchronized post methods
 * send one request at a time. Shared maps filled by the host phase feed the cluster and VM phases,
 * so the phases must run in that order.
 */
package com.renvizo.core.virtualization.vmware;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.PropertyUtils;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.ImposterException;
import com.renvizo.dc.util.common.utils.MessageInfo;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.CharSequenceView;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.virtualization.AptVirtualDisk;
import com.renvizo.driver.virtualization.Host;
import com.renvizo.driver.virtualization.Partition;
import com.renvizo.driver.virtualization.ResourceAttributes;
import com.renvizo.driver.virtualization.VirtualAdapter;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.driver.virtualization.vmware.DataStore;
import com.renvizo.driver.virtualization.vmware.DataStoreFile;
import com.renvizo.driver.virtualization.vmware.Extent;
import com.renvizo.driver.virtualization.vmware.VMGuestInfo;
import com.renvizo.driver.virtualization.vmware.VMwareCluster;
import com.renvizo.driver.virtualization.vmware.VMwareDriver;
import com.renvizo.driver.virtualization.vmware.VmwareContainer;
import com.renvizo.driver.virtualization.vmware.VmwareResourceAttributes;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.driver.virtualization.vmware.VmwareVirtualMachine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.slf4j.MDC;

/**
 * A ThreadPoolRunnable whose pool calls execute. One instance serves one server name and one
 * driver, and execute unloads the driver and clears the field at its end, so each pass needs a
 * fresh worker and driver.
 */
public class VMwareCollectorWorkerThread extends ThreadPoolRunnable {
	/**
	 * Used when neither the parent pool size nor the maxConnections setting gives a usable value,
	 * and as the default text of that setting.
	 */
	protected static final int DEFAULT_MAX_CONCURRENT_COLLECTIONS = 1;
	/**
	 * Upper bound on the computed concurrency, whatever the pool size or configuration says.
	 */
	protected static final int MAX_CONCURRENT_COLLECTIONS = 3;

	/**
	 * SUCCESS and FAILED are public so that callers of getStatus can compare against them.
	 * AUTH_FAILURE and DATASTORE_FAILURE mark per-host, cluster or VM outcomes, and can also reach
	 * the overall status through the promotion steps.
	 */
	public static final String SUCCESS = "SUCCESS_PERSIST_VMWARE_DATA";
	public static final String FAILED = "FAILED_PERSIST_VMWARE_DATA";
	protected static final String AUTH_FAILURE = "AUTH_FAILURE";
	protected static final String DATASTORE_FAILURE = "DATASTORE_FAILURE";

	/**
	 * Compared against DbError.getDbErrorCode. On a match, the virtual center or host save is
	 * reported as a licensing failure rather than a plain save failure.
	 */
	public static final String LICENSE_LIMIT_ERROR_CODE = "20854";
	
	/** Maximum number of objects sent in a single datastore or datastore file batch. */
	public static final int MAX_OBJECT_SIZE = 1000;

	/**
	 * Owned by this worker: execute unloads it and sets it to null in its final block.
	 */
	protected VMwareDriver driver = null;
	private boolean isDebugEnabled = true;
	private ThreadPoolThreadMonitor threadMonitor = null;
	private boolean stop = false;

	private Properties props = null;

	/**
	 * Overall outcome of the pass, reset to SUCCESS at the start of execute. Most phases overwrite
	 * it only while it still equals SUCCESS, so the first failure value sticks. postData and the
	 * exception handlers set FAILED directly.
	 */
	private String status = SUCCESS;
	/**
	 * Reset to 0 in execute. When still 0 at the end, a blank console line is printed.
	 */
	private int statusCount = 0;
	private boolean lastStatusFailed = false;
	/**
	 * Domain, child thread and server name go into the header of most posted data lists. The
	 * server name is also the logging MDC value and the context of server-level posts.
	 */
	protected Long domainId = null;
	protected Long childThreadId = null;
	protected String host = null;

	/**
	 * Both are copied into every MsgLog built here.
	 */
	private Long masterServerId = null;
	private int vendorId;
	/**
	 * Synchronized because executor tasks add error records concurrently. postMessages drains it
	 * under its own lock.
	 */
	protected List<MsgLog> messages = Collections
			.synchronizedList(new ArrayList<MsgLog>());
	/**
	 * Names and addresses of hosts to skip. setExcludedHosts adds to it and isFiltered reads it.
	 */
	private Set<String> excludedHosts = new HashSet<String>();

	/**
	 * Receives updateThreadLastActivityTime after most driver calls and posts, and supplies the
	 * thread pool size used to size concurrency.
	 */
	private VMwareCollectorChildThread parent = null;

	/**
	 * Records which Throwable objects were already reported, so the same exception seen by several
	 * handlers yields one message. Weak keys let reported exceptions be collected. The map is
	 * cleared at the start and end of execute.
	 */
	private Map<Throwable, Boolean> loggedExceptions = Collections
			.synchronizedMap(new WeakHashMap<Throwable, Boolean>());
	
	/**
	 * Created in execute only after the inventory is collected. It runs the host, cluster and VM
	 * tasks and is awaited in execute's finally block.
	 */
	private ExecutorService executor = null;
	/**
	 * Fair, with max(1, getMaxConcurrentCollections()) permits. Each driver query made inside a
	 * task holds a permit, so at most that many queries run while other tasks post data.
	 */
	protected Semaphore collectionSemaphore = null;

	/**
	 * Only stores the identifiers and driver; no driver call is made until execute.
	 */
	public VMwareCollectorWorkerThread(VMwareCollectorChildThread parent, Long masterServerId, int vendorId, Long domainId, Long childThreadId, String host,
			VMwareDriver driver) {
		this.parent = parent;

		this.masterServerId = masterServerId;
		this.vendorId = vendorId;
		this.driver = driver;
		this.domainId = domainId;
		this.childThreadId = childThreadId;
		this.host = host;

		status = SUCCESS;
	}

	public void setDebug(boolean isDebugEnabled) {
		this.isDebugEnabled = isDebugEnabled;
	}
	
	/**
	 * Cached result of getMaxConcurrentCollections, where -1 means not yet computed. Once computed
	 * it always lies between 0 and MAX_CONCURRENT_COLLECTIONS.
	 */
	private int maxConcurrentConnections = -1;
	/**
	 * Synchronized because the cache is written on the first call.
	 */
	protected synchronized int getMaxConcurrentCollections() {
		if(maxConcurrentConnections >= 0)
			return maxConcurrentConnections;		
		
		// Based on the overall pool size, use no more collectors than MAX_CONCURRENT_COLLECTIONS
		if(parent != null) {
			// A negative pool size leaves the value at -1, so configuration is consulted instead.
			// Example: pool size 8 gives min(3, 8) = 3, pool size 2 gives 2, and pool size 0 gives
			// 0.
			int threadPoolSize = parent.getThreadPoolSize();
			if(threadPoolSize >= 0)
				maxConcurrentConnections = Math.min(MAX_CONCURRENT_COLLECTIONS, threadPoolSize);
		}				
		
		// If the above didn't happen, check to see if this was set in configuration
		if(maxConcurrentConnections == -1) {
			// An absent maxConnections setting reads as "1". An unparsable value is logged and
			// leaves -1, which the clamp below turns into the default of 1.
			String maxConnections = driver.getConfig().getProperty("maxConnections", String.valueOf(DEFAULT_MAX_CONCURRENT_COLLECTIONS));
			if(maxConnections != null) {
				try {
					maxConcurrentConnections = Integer.parseInt(maxConnections, 10);
				}
				catch(NumberFormatException x) {LogWriter.log.warn(x.toString());}
			}
		}
		
		// Clamp example: a configured 10 becomes 3, and a configured -5 becomes 1.
		if(maxConcurrentConnections >= 0)
			maxConcurrentConnections = Math.min(MAX_CONCURRENT_COLLECTIONS, maxConcurrentConnections);
		else maxConcurrentConnections = DEFAULT_MAX_CONCURRENT_COLLECTIONS;

		// With 0, execute still creates one permit but only one executor thread, so collecting and
		// posting alternate. With 1 it creates one permit and two threads, so one task can post
		// while another queries.
		if(maxConcurrentConnections == 0)
			LogWriter.log.info("Host/VM collection will be run serially with sending data to the receiver");
		else if(maxConcurrentConnections == 1)
			LogWriter.log.info("Host/VM collection will be run concurrently with sending data to the receiver");
		else LogWriter.log.info("Up to " + maxConcurrentConnections + " Host/VM collections will be run concurrently with sending data to the receiver");
		
		return maxConcurrentConnections;
	}

	/**
	 * Lazily read from the minConnections setting; null until first read or set.
	 */
	private Boolean fullDatastoresCollection = null;

	/**
	 * Writes the flag back into the driver configuration as "1" or "0", keeping the configuration
	 * in step with the cached value.
	 */
	protected synchronized void setFullDatastoresCollection(boolean full) {
		driver.getConfig().setProperty("minConnections", full ? "1" : "0");
		fullDatastoresCollection = Boolean.valueOf(full);
	}

	/**
	 * Only a minConnections value of exactly "1" means full; any other value, or none, means not
	 * full. The answer is cached, so configuration changes made other than through the setter are
	 * not seen afterwards.
	 */
	protected synchronized boolean isFullDatastoresCollection() {
		if(fullDatastoresCollection == null)
			fullDatastoresCollection = "1".equals(driver.getConfig().getProperty("minConnections", "0"));
		return fullDatastoresCollection.booleanValue();
	}

	/**
	 * The inventory phase runs inline. If it throws or the driver records errors, the failure is
	 * reported and the method returns before any executor exists. Otherwise the host, cluster, VM,
	 * resource and expiry phases run in that order. The finally block then waits for the executor,
	 * persists remaining driver errors, unloads the driver, prints the overall status, posts
	 * queued messages and clears the reported-exception map.
	 */
	@Override
	public void execute() {
		try {
			// Tags log lines from this thread with the server name. It is removed in the outer
			// finally, so a pooled thread does not carry it into its next job.
			MDC.put("mdc_hostnamekey", this.host);

			// Starts with an empty map, so exceptions remembered from an earlier pass cannot
			// suppress reporting in this one.
			loggedExceptions.clear();
			
			final int maxConcurrentCollections = getMaxConcurrentCollections();
			// Example: a computed concurrency of 3 gives 3 fair permits and 4 executor threads, so
			// one task can post while three hold permits for driver queries.
			this.collectionSemaphore = new Semaphore(Math.max(1, maxConcurrentCollections), true);
			final int collectionThreads = Math.max(1, maxConcurrentCollections + 1);
			
			try{
				Long virtualCenterId = null;
				VmwareContainer rootContainer = null;
				{
					statusCount = 0;
                    
                    lastStatusFailed = false;
                    // ValidateUtil.validate selects console progress output: values 2 or 3 print
                    // the per-server header, and value 1 prints a blank line.
                    if (ValidateUtil.validate == 2 || ValidateUtil.validate == 3) {
                            System.out.println();
                            System.out.print("\tProcessing data for " + this.host + ":");
                    }
    
                    if (ValidateUtil.validate == 1) {
                        System.out.println();
                    }
    
                    status = SUCCESS;
    
	                // exc keeps the exception from the driver calls. The finally block reports it
	                // and, if reporting itself fails, rethrows it in place of the reporting error.
	                Exception exc = null;
	                Collection<VMwareDriver.MsgLog> errors = null;
	                boolean inventoryCollected = false;
	                try {
						try {
	                        // Binds the driver to this server. A failure here skips the inventory
	                        // and is reported in the finally block below.
	                        driver.setInstanceName(this.host);
						}
						catch(Exception e) {
							exc = e;
							throw e;
						}
						errors = driver.getErrors(this.host);
						// The driver records problems instead of throwing, so errors found after
						// setup skip the inventory even though no exception was raised.
						if(errors.isEmpty() && SUCCESS.equals(status)) {
	                        try {
	                        	// The same concurrency limit is handed to the driver's inventory
	                        	// load.
	                        	this.driver.getInventory(maxConcurrentCollections);
								
								parent.updateThreadLastActivityTime();
	
								virtualCenterId = processVirtualCenter();
								
								// A fresh error check follows each step. inventoryCollected
								// becomes true only if every check passed and status stayed
								// SUCCESS.
								errors = driver.getErrors(this.host);
								if(errors.isEmpty() && SUCCESS.equals(status)) {
									rootContainer = processContainers(virtualCenterId);
									errors = driver.getErrors(this.host);
									if(errors.isEmpty() && SUCCESS.equals(status))
										inventoryCollected = true;
								}
								
	                        }
							catch(Exception e) {
								exc = e;
								throw e;
							}
							finally {
	                        	// Runs whether the inventory succeeded or not, so the driver
	                        	// learns container collection ended before the error handling
	                        	// below.
	                        	driver.containerCollectionFinished();
							}
						}
	                }
					finally {
						try {
							// errors is still null when setInstanceName threw, so it is fetched
							// here before deciding.
							if(errors == null)
						        errors = driver.getErrors(this.host);
							// Any exception or recorded driver error marks the pass FAILED, logs a
							// connection error, persists the errors and returns. Returning from
							// this finally discards the exception rethrown above, so a driver
							// exception ends here rather than reaching the outer catch; the outer
							// finally still runs.
							if(exc != null || !errors.isEmpty()) {
								status = FAILED;
	
								logConnectionError(this.domainId, this.host, exc);
								persistRecordedErrors(this.domainId, this.host, "VMWare Server", errors);
				                return;
							}
						}
						catch(Exception x) {
							// If reporting fails with no driver exception pending, the reporting
							// error propagates. Otherwise the reporting error is only logged and
							// the original driver exception is rethrown.
							if(exc == null)
								throw x;
							LogWriter.log.warn(null, x);
							throw exc;
						}
	                }

					// Nothing more can be collected without the inventory
					if(!inventoryCollected)
						return;
				}
				
				// Sized to collectionThreads and shared by the host, cluster and VM phases.
				executor = driver.createExecutor(collectionThreads, true, "inventory");
				
				// Save off the cached host system IDs
				final Map<String, Long> virtualSystemIdMap = Collections.synchronizedMap(new HashMap<String, Long>());
				
				// Save off the cached host system UUID names
				final Map<Long, String> virtualSystemNameMap = Collections.synchronizedMap(new HashMap<Long, String>());
				
				// Save off the saved datastore names by MOR
				final Map<String, String> dataStoreMorMap = Collections.synchronizedMap(new HashMap<String, String>());

				// Keep track of filtered MORs
				final Set<String> excludedMors = Collections.synchronizedSet(new HashSet<String>());

				// Fills virtualSystemIdMap, virtualSystemNameMap, dataStoreMorMap and
				// excludedMors, which the following phases read. Moving those phases before this
				// call would leave the maps empty for clusters and VMs.
				processHosts(virtualCenterId, rootContainer, virtualSystemIdMap,
						virtualSystemNameMap, dataStoreMorMap, excludedMors);
				
				// Uses the host MOR to ID map to translate each cluster's host list.
				processClusters(virtualSystemIdMap);
				
				// Save off VM IDs by name
				final Map<String, Long> vmNameMap = Collections.synchronizedMap(new HashMap<String, Long>());

				// Fills vmNameMap, which processResources reads to look up datacenter IDs by name.
				processVirtualMachines(virtualCenterId, rootContainer,
						virtualSystemIdMap, virtualSystemNameMap, dataStoreMorMap, vmNameMap, excludedMors);
				
				processResources(virtualCenterId, vmNameMap);
				
				// Posts the expiry requests only after every host's datastores and files were
				// posted in the host phase.
				expireDatastoreFiles();
				
				// Empty hook here. An exception from an override is handled like any other phase
				// failure.
				finishedProcessing();
	        } catch (Exception aoExec) {
	            // Exceptions from the phases are reported once and turned into FAILED without
	            // propagating. Other Throwables are reported and rethrown.
	            logUnhandledError(this.domainId, host, "VMWare Server", null, aoExec);
	
	            status = FAILED;
	
	            return;
	        } catch (Throwable t) {
	            logUnhandledError(this.domainId, host, "VMWare Server", null, t);
	
	            throw t;
	        } finally {
				// Waits for outstanding tasks before the driver is unloaded, because those tasks
				// still call it.
				VmwareUtils.awaitTermination(executor, "inventory", this.host);
				
	            if (driver != null) {
					try {
		                // Persists errors the driver recorded against the server itself. The host,
		                // cluster and VM tasks already persisted their own.
		                persistRecordedErrors(this.domainId, this.host, "VMWare Server", driver.getErrors(this.host));
					} catch(Exception x) {
	                	LogWriter.log.warn(null, x);
					}
	
	                try {
	                	driver.unload();
	                } catch(Exception ex) {
	                	LogWriter.log.warn(null, ex);
	                }
	                // Cleared so the unloaded driver is not used again; getName returns null from
	                // here on.
	                driver = null;
	            }
	
	            if (statusCount == 0) {
	                System.out.println();
	            }
	
	            // The comparison is by value; trim only affects the logged text.
	            if (status != null && status.equals(SUCCESS)) {
	            	LogWriter.log.info(
	                    "Collector Config VMware Server " + this.host + ": " + status.trim());
	                if (ValidateUtil.validate == 2 || ValidateUtil.validate == 3) {
	                    System.out.println("\tOverall Status: SUCCESS");
	                }
	            } else {
	            	LogWriter.log.info(
	                    "Collector Config VMware Server " + this.host + ": FAILED - " + status.trim());
	                if (ValidateUtil.validate == 2 || ValidateUtil.validate == 3) {
	                    System.out.println("\tOverall Status: FAILED");
	                }
	            }
	            
	    		try {
	    			// Posts whatever MsgLogs remain queued. A failure is only logged, so the
	    			// remaining cleanup still runs.
	    			postprocess();
	    		} catch (Exception e) {
	    			LogWriter.log.warn(null, e);
	    		}
	    		
	    		parent.updateThreadLastActivityTime();
	    		
	    		// Drops this pass's exceptions from the deduplication map.
	    		loggedExceptions.clear();
			}
		}
		finally {
			MDC.remove("mdc_hostnamekey");
		}

		return;
	}
	
	/**
	 * Called after the last posting phase and before execute's cleanup. A subclass can override
	 * it.
	 */
	protected void finishedProcessing() throws Exception {
		
	}

	/**
	 * Posts the virtual center with the domain and child thread IDs and returns the
	 * receiver-assigned ID. It returns null when there is no virtual center or the save fails. A
	 * license-limit DbError returns null at once with status FAILED. Other DbErrors and connection
	 * errors leave the ID null, and the null check then sets FAILED. With no virtual center, null
	 * is returned and status is left alone.
	 */
	protected Long processVirtualCenter() throws Exception {
		try {
			VirtualizationSystem virtualCenter = driver.getVirtualCenter();
	
			Long virtualCenterId = null;
			if (virtualCenter != null) {
				List<Object> dataList = new ArrayList<Object>();
				dataList.add(virtualCenter);
				dataList.add(this.domainId);
				dataList.add(this.childThreadId);
	
				try {
					virtualCenterId = postDataAndGetId(this.host, "95", dataList);
				} catch (DbError dbe) {
					logDbError(dbe);
					if (LICENSE_LIMIT_ERROR_CODE.equals(dbe.getDbErrorCode())) {
						LogWriter.log.error(
								"Licensing limit for VM hosts exceeded - failed to save Virtual Center " + virtualCenter.getName());
						status = FAILED;
						outputStatus(status, "Virtual Center", virtualCenter.getName(), 
								"Licensing limit for VM servers exceeded",
								"Please check the license limit for the VM Servers");
						return null;
					}
				}
				catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
	    			logPortalConnection(portalException);
				}
	
				if (virtualCenterId == null || virtualCenterId.longValue() == 0) {
					LogWriter.log.error("Failed to save Virtual Center " + virtualCenter.getName());
					status = FAILED;
				}
				else LogWriter.log.info("Saved Virtual Center " + virtualCenter.getName());
				
				// Passes the overall status rather than a status for this step alone.
				outputStatus(status, "Virtual Center", driver.getInstanceName(), 
						"Save to database failed",
						"Please check the logs to determine the specific problem.");
			}

			return virtualCenterId;
		}
		finally {
    		// Runs on every exit path, including exceptions.
    		parent.updateThreadLastActivityTime();
		}
	}

	/**
	 * Posts the whole container tree in one request, with a virtual center ID that may be null. It
	 * returns the root container for later phases even when the post failed. A failed reply,
	 * DbError or connection error marks the overall status FAILED.
	 */
	protected VmwareContainer processContainers(Long virtualCenterId) throws Exception {
		try {
			VmwareContainer rootContainer = (VmwareContainer) driver.getRootContainer();
	
			List<Object> dataList = new ArrayList<Object>();
			dataList.add(rootContainer);
			dataList.add(this.domainId);
			dataList.add(this.childThreadId);
			dataList.add(virtualCenterId);
	
			if (LogWriter.log.isDebugEnabled()) {
	            LogWriter.log.debug(
						"Posting VMware container information");
	        }
	
			String containersStatus = SUCCESS;
			try {
	            // getPostStatus reduces the reply to SUCCESS or FAILED. postData has already set
	            // the overall status to FAILED if the reply lacks the success prefix.
	            containersStatus = getPostStatus(postData(this.host, "78", dataList));
			} catch (DbError dbe) {
				containersStatus = FAILED;
				logDbError(dbe);
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
    			containersStatus = FAILED;
    			logPortalConnection(portalException);
			}
	
			if (SUCCESS.equals(containersStatus))
				LogWriter.log.info("Saved container tree rooted at " + rootContainer.getName());
			else if (rootContainer != null) {
				LogWriter.log.error("Failed to save container tree rooted at " + rootContainer.getName());
				status = FAILED;
			}
			else {
				LogWriter.log.error("Failed to save container tree");
				status = FAILED;
			}
			
			outputStatus(containersStatus, "Inventory for", driver.getInstanceName(), 
					"Save to database failed",
					"Please check the logs to determine the specific problem.");
			
			return rootContainer;
		}
		finally {
    		parent.updateThreadLastActivityTime();
		}
	}
	
	/**
	 * Per-host working data passed from the first host task to the second. The shared maps and the
	 * host's own error list come from processHosts. virtualSystemId, hostStatus and
	 * hostStatusDumped are filled in as the host is saved. virtualSystemId stays null for filtered
	 * or unsaved hosts, and the datastore and closing steps return early on null.
	 */
	protected static class HostCollectionState {
		final VirtualizationSystem hostSystem;
		final Long virtualCenterId;
		final VmwareContainer rootContainer;
		final Map<String, Long> virtualSystemIdMap;
		final Map<Long, String> virtualSystemNameMap;
		final Map<String, String> dataStoreMorMap;
		final Set<String> excludedMors;
		final List<VMwareDriver.MsgLog> errors;
		
		/**
		 * Receiver ID of the host. It is set only after both the host post and its transaction
		 * start succeeded.
		 */
		Long virtualSystemId = null;
		/**
		 * null means filtered; otherwise SUCCESS or one of the failure strings. processHosts
		 * copies the first non-null, non-SUCCESS value into status.
		 */
		String hostStatus = SUCCESS;
		/**
		 * Set when a failure was already reported for this host, so processHost's closing report
		 * is skipped.
		 */
		boolean hostStatusDumped = false;
		
		HostCollectionState(VirtualizationSystem hostSystem, Long virtualCenterId,
				VmwareContainer rootContainer, Map<String, Long> virtualSystemIdMap,
				Map<Long, String> virtualSystemNameMap, Map<String, String> dataStoreMorMap,
				Set<String> excludedMors, List<VMwareDriver.MsgLog> errors) {
			this.hostSystem = hostSystem;
			this.virtualCenterId = virtualCenterId;
			this.rootContainer = rootContainer;
			this.virtualSystemIdMap = virtualSystemIdMap;
			this.virtualSystemNameMap = virtualSystemNameMap;
			this.dataStoreMorMap = dataStoreMorMap;
			this.excludedMors = excludedMors;
			this.errors = errors;
		}
	}

	/**
	 * Runs two rounds of tasks over the host list. The first round saves each host and its detail.
	 * The second round starts only after every first-round task was awaited; it posts each host's
	 * datastores and closes its transactions. Each round waits in submission order, and a
	 * cancelled or failed task is logged while the rest still complete.
	 */
	protected void processHosts(final Long virtualCenterId, final VmwareContainer rootContainer,
			final Map<String, Long> virtualSystemIdMap,
			final Map<Long, String> virtualSystemNameMap,
			final Map<String, String> dataStoreMorMap, final Set<String> excludedMors) throws Exception {
		
		// Keyed by host object, so the second round finds the same state the first round filled
		// in. Insertion order fixes which host status is promoted first.
		final Map<VirtualizationSystem, HostCollectionState> hostStates = new LinkedHashMap<VirtualizationSystem, HostCollectionState>();
		try {
			// Process all host systems
			final List<VirtualizationSystem> hostSystemList = driver.getHosts();
			
			parent.updateThreadLastActivityTime();

			final Map<VirtualizationSystem, Future<Void>> hostFutures = new LinkedHashMap<VirtualizationSystem, Future<Void>>();
			for (final VirtualizationSystem hostSystem : hostSystemList) {
				// Null entries are skipped in both rounds and get no state.
				if (hostSystem == null) {
					continue;
				}
				
				final List<VMwareDriver.MsgLog> errors = new ArrayList<VMwareDriver.MsgLog>();
				final HostCollectionState hostState = new HostCollectionState(hostSystem, virtualCenterId, rootContainer,
						virtualSystemIdMap, virtualSystemNameMap, dataStoreMorMap, excludedMors, errors);
				
				hostStates.put(hostSystem, hostState);

				hostFutures.put(hostSystem, this.executor.submit(new Callable<Void>() {
					public Void call() throws Exception {
						Collection<VMwareDriver.MsgLog> allErrors = null;
						try {
							processHost(hostState);
						}
						finally {
							// Driver errors for this host and those the task gathered are
							// persisted together, even if processHost threw. The task's list is
							// then cleared, so the second round starts with an empty list.
							allErrors = new ArrayList<VMwareDriver.MsgLog>(driver.getErrors(hostSystem));
							allErrors.addAll(hostState.errors);
							hostState.errors.clear();
							persistRecordedErrors(domainId, hostSystem.getName(), "VMWare Server", allErrors);
						}
						return null;
					}
				}));
			}
			
			// Blocks until each first-round task ends. Exceptions are reported per host and do not
			// stop the loop.
			for(Map.Entry<VirtualizationSystem, Future<Void>> kv : hostFutures.entrySet()) {
				final VirtualizationSystem hostSystem = kv.getKey();
				try {
					VmwareUtils.waitFor(kv.getValue());
				}
				catch(CancellationException e) {
					LogWriter.log.debug("Inventory collection cancelled for host " + hostSystem.getName());
				}
				catch(Exception x) {
					logUnhandledError(domainId, hostSystem.getName(), "VMWare Server", null, x);
				}
			}

			// Process the datastores of each host and finish its transaction
			hostFutures.clear();
			for (final VirtualizationSystem hostSystem : hostSystemList) {
				if (hostSystem == null) {
					continue;
				}

				final HostCollectionState hostState = hostStates.get(hostSystem);

				// Second round: finishHostTransaction runs in a finally, so a transaction opened
				// in the first round is closed even when the datastore step throws.
				hostFutures.put(hostSystem, this.executor.submit(new Callable<Void>() {
					public Void call() throws Exception {
						Collection<VMwareDriver.MsgLog> allErrors = null;
						try {
							processHostDatastores(hostState);
						}
						finally {
							try {
								finishHostTransaction(hostState);
							}
							finally {
								allErrors = new ArrayList<VMwareDriver.MsgLog>(driver.getErrors(hostSystem));
								allErrors.addAll(hostState.errors);
								hostState.errors.clear();
								persistRecordedErrors(domainId, hostSystem.getName(), "VMWare Server", allErrors);
							}
						}
						return null;
					}
				}));
			}

			for(Map.Entry<VirtualizationSystem, Future<Void>> kv : hostFutures.entrySet()) {
				final VirtualizationSystem hostSystem = kv.getKey();
				try {
					VmwareUtils.waitFor(kv.getValue());
				}
				catch(CancellationException e) {
					LogWriter.log.debug("Inventory collection cancelled for host " + hostSystem.getName());
				}
				catch(Exception x) {
					logUnhandledError(domainId, hostSystem.getName(), "VMWare Server", null, x);
				}
			}
		}
		finally {
			// Propagate the first non-success host status
			for(HostCollectionState hostState : hostStates.values()) {
				// hostStatus here reflects the transaction start and the datastore round, and
				// changes processHost made to its own copy are not seen.
				if(SUCCESS.equals(status) && hostState.hostStatus != null)
					status = hostState.hostStatus;
			}
			// Tells the driver host collection is over, even when a wait threw.
			driver.hostCollectionFinished();
			
			parent.updateThreadLastActivityTime();
		}
	}
	
	/**
	 * Saves one host unless it is filtered. A filtered host has its MOR added to excludedMors, so
	 * its VMs are skipped later, and its status becomes null, so it counts as neither success nor
	 * failure. Otherwise the host is posted and its transaction started, and on success its
	 * storage and adapters are posted. The finally block may upgrade the status to AUTH_FAILURE,
	 * feeds it into the overall status, logs a connection error for a non-success status, and
	 * prints the host status unless already reported.
	 */
	protected void processHost(HostCollectionState state) throws Exception {
		try {
			// Determine whether to filter this particular host system
			if(isFiltered(state.hostSystem)) {
				String mor = getMor(state.hostSystem);
				// A blank MOR is not recorded, but the host is still skipped.
				if(mor != null && mor.trim().length() > 0) {
					state.excludedMors.add(mor);
				}
				LogWriter.log.debug("Skipping filtered host system " + state.hostSystem.getName());
				state.hostStatus = null;
				state.errors.addAll(driver.getErrors(state.hostSystem));
				return;
			}
			
			// Don't record this for saving later if no data can be posted!
			VirtualizationSystem tmpHostSystem = startHostTransaction(state);
			final Long virtualSystemId = state.virtualSystemId;
			final String hostStatus = state.hostStatus;
			// This rebinds state to a copy holding the host system returned by
			// startHostTransaction, with the same maps, errors list and host status. Later assignments
			// to state in this method touch only the copy. The object held by processHosts keeps
			// the virtualSystemId and hostStatus set during startHostTransaction.
			state = new HostCollectionState(tmpHostSystem, state.virtualCenterId, state.rootContainer,
					state.virtualSystemIdMap, state.virtualSystemNameMap, state.dataStoreMorMap, state.excludedMors, state.errors);
			state.virtualSystemId = virtualSystemId;
			state.hostStatus = hostStatus;

			// Any status other than SUCCESS stops here without mapping the host. On success, only
			// the first Host entry's MOR is mapped to the ID; VMs find their host through this MOR
			// and clusters translate their host lists through it.
			if(!SUCCESS.equals(state.hostStatus)) {
				state.errors.addAll(driver.getErrors(state.hostSystem));
				return;
			}
			
			// Save off host mapping for IDs
			state.virtualSystemIdMap.put(state.hostSystem.getHost().get(0).getMor(), state.virtualSystemId);
			
			// Save off host mapping for names
			state.virtualSystemNameMap.put(state.virtualSystemId, state.hostSystem.getName());
	
			// Process the host's storage and adapters
	        processHostDetail(state);
		}
		finally {
			// Taken before the auth check. An authentication failure first found here therefore
			// changes the status but logs no connection error.
			final boolean nonDatastoreFailure = state.hostStatus != null && !SUCCESS.equals(state.hostStatus);
			if(!FAILED.equals(state.hostStatus)) {
				boolean authFailure = driver.isAuthFailure(state.hostSystem);
				if(authFailure) {
					state.hostStatus = AUTH_FAILURE;
					// An authentication failure fails the whole pass, not just this host.
					status = FAILED;
				}
			}
			if(SUCCESS.equals(status) && state.hostStatus != null)
				status = state.hostStatus;
			if(nonDatastoreFailure) {
				if(AUTH_FAILURE.equals(state.hostStatus)) {
					logConnectionError(this.domainId, state.hostSystem.getName(), "an authentication or authorization error", null);
				}
				else logConnectionError(this.domainId, state.hostSystem.getName());
			}
			// Skipped when startHostTransaction already printed this host's failure.
			if(!state.hostStatusDumped)
				outputStatus(state.hostStatus, "VM Server", state.hostSystem.getName(), 
						"Save to database failed",
						"Please check the logs to determine the specific problem.");
		}
		
		// Reached only on normal completion; the early returns above add the errors themselves.
		state.errors.addAll(driver.getErrors(state.hostSystem));
	}
	
	/**
	 * Posts the host with data type "79". When that yields an ID and full datastore collection is
	 * on, it posts again with "84A" through a temporary state whose resulting status is discarded.
	 * Both posts add errors to the shared list. Returns the host object, which may be a refreshed
	 * one from the driver.
	 */
	protected VirtualizationSystem startHostTransaction(HostCollectionState state) throws Exception {
		VirtualizationSystem hostSystem = startHostTransaction("79", state);
		if(state.virtualSystemId != null) {
			if(isFullDatastoresCollection()) {
				HostCollectionState tmpState = new HostCollectionState(hostSystem, state.virtualCenterId, state.rootContainer,
						state.virtualSystemIdMap, state.virtualSystemNameMap, state.dataStoreMorMap, state.excludedMors, state.errors);
				tmpState.virtualSystemId = state.virtualSystemId;
				startHostTransaction("84A", tmpState);
			}
		}
		return hostSystem;
	}
	
	/**
	 * Fetches host details when either adapter list is missing, then posts the host without its
	 * adapter and storage lists. On a new non-zero ID it starts the host transaction. The
	 * refreshed host is returned even on failure. state.virtualSystemId is set only when the
	 * transaction start succeeded.
	 */
	protected VirtualizationSystem startHostTransaction(String dataType, HostCollectionState state) throws Exception {
		VirtualizationSystem hostSystem = state.hostSystem;
		// When both lists are present, as normally on the "84A" call after a successful first
		// fetch, the driver is not queried again.
		if ((hostSystem.getHostBusAdapter() == null)
				|| (hostSystem.getIscsiBusAdapter() == null)) {
			// The permit covers the three driver queries only, not the post below.
			this.collectionSemaphore.acquire();
			try {
				hostSystem = driver.getHostInformation(hostSystem);
				driver.getHostBusAdapters(hostSystem);
				driver.getIscsiAdapters(hostSystem);
			}
			catch(Exception e) {
				// An auth failure is left for processHost's final block to report. Other failures
				// are reported now and flagged, so they are not reported twice. Either way, the
				// method goes on and posts whatever host data it has.
				if(driver.isAuthFailure(hostSystem))
					state.hostStatus = AUTH_FAILURE;
				else {
					state.hostStatus = FAILED;
					outputStatus(state.hostStatus, "VM Server", hostSystem.getName(), 
							"Error retrieving data for virtual system", 
							"Please check the logs to determine the specific problem.");
					state.hostStatusDumped = true;
				}
				logUnhandledError(this.domainId, hostSystem.getName(), "VMWare Server", null, e);
			}
			finally {
				this.collectionSemaphore.release();
				parent.updateThreadLastActivityTime();
			}
		}
		
		// The two adapter lists enter dataList as separate entries before the host's own
		// references are cleared below. They still travel while the host object is sent without
		// them.
		List<Object> dataList = new ArrayList<Object>();
		assert hostSystem != null;
		dataList.add(state.rootContainer.getName());
		dataList.add(hostSystem);
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(this.host);
		dataList.add(state.virtualCenterId);
		dataList.add(hostSystem.getHostBusAdapter());
		dataList.add(hostSystem.getIscsiBusAdapter());

		Long virtualSystemId = null;
		try {
			@SuppressWarnings("rawtypes")
			List tempHostBusAdapterList = hostSystem.getHostBusAdapter();
            @SuppressWarnings("rawtypes")
			List tempIscsiAdapterList = hostSystem.getIscsiBusAdapter();
            @SuppressWarnings("rawtypes")
			List tempPhysicalAdaptorList = hostSystem.getPhysicalAdapter();
            @SuppressWarnings("rawtypes")
			List tempPhysicalStorageList = hostSystem.getPhysicalStorage();

			// Restored in the finally, so processHostDetail, postHostDetailData and the datastore
			// round still see the lists.
			try {
	            hostSystem.setHostBusAdapter(null);
	            hostSystem.setIscsiBusAdapter(null);
	            hostSystem.setPhysicalAdapter(null);
	            hostSystem.setPhysicalStorage(null);
	
	            virtualSystemId = postDataAndGetId(hostSystem.getName(), dataType, dataList);
			}
			finally {
	            hostSystem.setHostBusAdapter(tempHostBusAdapterList);
	            hostSystem.setIscsiBusAdapter(tempIscsiAdapterList);
	            hostSystem.setPhysicalAdapter(tempPhysicalAdaptorList);
	            hostSystem.setPhysicalStorage(tempPhysicalStorageList);
			}
		} catch (DbError dbe) {
			// A license-limit error ends here with FAILED. Any other DbError leaves the ID null
			// for the check below.
			logDbError(dbe);
			if (LICENSE_LIMIT_ERROR_CODE.equals(dbe.getDbErrorCode())) {
				LogWriter.log.error(
						"Licensing limit for VM hosts exceeded - skipping virtual system " + hostSystem.getName());
				state.hostStatus = FAILED;
				outputStatus(state.hostStatus, "VM Server", hostSystem.getName(),
						"Licensing limit for VM servers exceeded",
						"Please check the license limit for the VM Servers");
				state.hostStatusDumped = true;
				state.errors.addAll(driver.getErrors(hostSystem));
				return hostSystem;
			}
		}
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			logPortalConnection(portalException);
			state.hostStatus = FAILED;
			outputStatus(state.hostStatus, "VM Server", hostSystem.getName(),
					"Connection error while trying to connect to the Portal at "
						+ CollectorConf.props.getURL() + getReceiverURL(),
					"Please ensure that the data collector server can communicate with the Portal at "
						+ CollectorConf.props.getURL() + getReceiverURL());
			state.hostStatusDumped = true;
			state.errors.addAll(driver.getErrors(hostSystem));
			return hostSystem;
		}

		// A missing or zero ID counts as a failed save.
		if (virtualSystemId == null || virtualSystemId.longValue() == 0) {
			state.hostStatus = FAILED;
			state.errors.addAll(driver.getErrors(hostSystem));
			return hostSystem;
		}
		
		// Only the first post for a host starts its transaction. The "84A" call passes a state
		// whose ID is already set, so it only posts.
		if(state.virtualSystemId == null) {
			startHostTransaction(state, virtualSystemId);
			if(SUCCESS.equals(state.hostStatus))
				state.virtualSystemId = virtualSystemId;
		}
		
		return hostSystem;
	}

	/**
	 * Logs the save, then posts the transaction start with data type "80A"; the reply becomes
	 * state.hostStatus.
	 */
	protected void startHostTransaction(HostCollectionState state, Long virtualSystemId) throws Exception {
		if(virtualSystemId != null)
			LogWriter.log.info("Saved virtual system " + state.hostSystem.getName() + " with ID: " + virtualSystemId);
		else if(!state.hostStatusDumped)
			LogWriter.log.error("Failed to save virtual system " + state.hostSystem.getName() + " - will skip saving detail for this host");
		
		startHostTransaction("80A", state, virtualSystemId);

		if(!SUCCESS.equals(state.hostStatus))
			LogWriter.log.error("Failed to start transaction for virtual system " + state.hostSystem.getName() + " - will skip saving detail for this host");
	}
	
	/**
	 * Sends a five-entry header with the given data type: domain, child thread, root container
	 * name, host ID and first Host entry name. state.hostStatus is overwritten with the reply's
	 * status. DbErrors and connection errors become FAILED.
	 */
	protected void startHostTransaction(String dataType, HostCollectionState state, Long virtualSystemId) throws Exception {
		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(state.rootContainer.getName());
		dataList.add(virtualSystemId);
		dataList.add(state.hostSystem.getHost().get(0).getName());

		try { state.hostStatus = getPostStatus(postData(state.hostSystem.getName(), dataType, dataList)); }
		catch (DbError dbe) { state.hostStatus = FAILED; logDbError(dbe); }
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			state.hostStatus = FAILED;
			logPortalConnection(portalException); 
		}
	}
	
	/**
	 * Posts "84B" first when full datastore collection is on, mirroring the extra "84A" post at
	 * start, then posts "80I". Both overwrite hostStatus, so the last reply decides it.
	 */
	protected void finishHostTransaction(HostCollectionState state) throws Exception {
		if(isFullDatastoresCollection())
			finishHostTransaction("84B", state);
		finishHostTransaction("80I", state);
	}

	/**
	 * Skipped for hosts without an ID, so filtered and unsaved hosts get no closing post.
	 */
	protected void finishHostTransaction(String dataType, HostCollectionState state) throws Exception {
		if(state.virtualSystemId == null)
			return;

		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(state.rootContainer.getName());
		dataList.add(state.virtualSystemId);
		dataList.add(state.hostSystem.getHost().get(0).getName());

		try { state.hostStatus = getPostStatus(postData(state.hostSystem.getName(), dataType, dataList)); }
		catch (DbError dbe) { state.hostStatus = FAILED; logDbError(dbe); }
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			state.hostStatus = FAILED;
			logPortalConnection(portalException); 
		}		
	}

    /**
     * Queries storage and physical adapters under a permit, then posts outside it, so other tasks
     * can query while this one sends. A query exception propagates to processHost.
     */
    protected void processHostDetail(HostCollectionState state) throws Exception {
    	this.collectionSemaphore.acquire();
    	try {
           	driver.getStorage(state.hostSystem);
           	driver.getPhysicalAdapters(state.hostSystem);
    	}
    	finally {
    		this.collectionSemaphore.release();
    	}
        
        try { postHostDetailData(state); }
		catch (DbError dbe) { state.hostStatus = FAILED; logDbError(dbe); }
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			state.hostStatus = FAILED;
			logPortalConnection(portalException); 
		}
        
    }

    /**
     * Posts four lists for the host, each behind the same five-entry header, with data types
     * "80B", "80C", "80D" and "80H". Each reply replaces hostStatus only while it is still
     * SUCCESS, so the first failed post decides it.
     */
    protected synchronized void postHostDetailData(HostCollectionState state) throws DbError, RENVIZODatarcvrConnectionWriteException, RENVIZODatarcvrConnectionInitException {
        List<Object> dataList = new ArrayList<Object>();
        dataList.add(this.domainId);
        dataList.add(this.childThreadId);
        dataList.add(state.rootContainer.getName());
        dataList.add(state.virtualSystemId);
        dataList.add(state.hostSystem.getHost().get(0).getName());
        int headersLen = dataList.size();

        // Truncates dataList back to the header, so each post carries exactly one list after it.
        dataList.subList(headersLen, dataList.size()).clear();
        dataList.add(state.hostSystem.getPhysicalStorage());
        String hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80B", dataList));
        
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;

        dataList.subList(headersLen, dataList.size()).clear();
        dataList.add(state.hostSystem.getHostBusAdapter());
        hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80C", dataList));
        
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;

        dataList.subList(headersLen, dataList.size()).clear();
        dataList.add(state.hostSystem.getIscsiBusAdapter());
        hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80D", dataList));
        
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;

        dataList.subList(headersLen, dataList.size()).clear();
        dataList.add(state.hostSystem.getPhysicalAdapter());
        hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80H", dataList));
        
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;

    }
    
    /**
     * Reads the host's datastores under a permit, then posts them and their files. The final block
     * decides the host status: a non-FAILED host becomes AUTH_FAILURE if the host or any datastore
     * reports an auth failure, or DATASTORE_FAILURE if any datastore listing failed. Either
     * outcome fails the whole pass.
     */
    protected void processHostDatastores(HostCollectionState state) throws Exception {
		if (state.virtualSystemId == null) {
			return;
		}
		
		// Local, so a report printed by processHost does not suppress this method's own closing
		// report.
		boolean hostStatusDumped = false;
        List<DataStore> dataStoreList = null;
        try {
        	// MORs of datastores not yet seen for any host
        	Set<String> newDatastoreMors = new LinkedHashSet<String>();
			
        	this.collectionSemaphore.acquire();
        	try {
				// newDatastoreMors receives only MORs not yet seen by any host. Only the first
				// host that lists a shared datastore posts its files.
				dataStoreList = getDataStores(state.virtualSystemId, state.hostSystem, state.dataStoreMorMap, newDatastoreMors);
        	}
        	finally {
        		this.collectionSemaphore.release();
        	}
        	
        	try{ postHostDatastores(state, dataStoreList, newDatastoreMors); }
    		catch (DbError dbe) { state.hostStatus = FAILED; logDbError(dbe); }
    		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
    			state.hostStatus = FAILED;
    			logPortalConnection(portalException); 
    		}	        
		}
		finally {
			// Unlike processHost, an authentication failure of the host found here also triggers
			// the connection error log.
			boolean nonDatastoreFailure = state.hostStatus != null && !SUCCESS.equals(state.hostStatus);
			if(!FAILED.equals(state.hostStatus)) {
				boolean authFailure = driver.isAuthFailure(state.hostSystem);
				nonDatastoreFailure |= authFailure;
				
				boolean dataStoreListingFailure = false;
				// Datastore-level auth failures change the status but do not by themselves log a
				// connection error.
				for(DataStore ds : Sequences.create(dataStoreList, true)) {
					authFailure |= driver.isAuthFailure(ds);
					dataStoreListingFailure |= driver.isDatastoreListingFailure(ds);
				}
				if(authFailure) {
					state.hostStatus = AUTH_FAILURE;
					status = FAILED;
				}
				else if(dataStoreListingFailure) {
	            	state.hostStatus = DATASTORE_FAILURE;
	            	status = FAILED;
					
	            	outputStatus(state.hostStatus, "VM Server", state.hostSystem.getName(), 
	            			"Error retrieving data for virtual system", 
	            			"Please check the logs to determine the specific problem.");
	            	hostStatusDumped = true;
				}
			}
			if(SUCCESS.equals(status) && state.hostStatus != null)
				status = state.hostStatus;
			if(nonDatastoreFailure) {
				if(AUTH_FAILURE.equals(state.hostStatus))
					logConnectionError(this.domainId, state.hostSystem.getName(), "an authentication or authorization error", null);
				else logConnectionError(this.domainId, state.hostSystem.getName());
			}
			if(!hostStatusDumped)
				outputStatus(state.hostStatus, "VM Server", state.hostSystem.getName(), 
						"Save to database failed",
						"Please check the logs to determine the specific problem.");
		}
		
		state.errors.addAll(driver.getErrors(state.hostSystem));
    }

	/**
	 * Returns the driver's datastores for the host, with null turned into an empty list, and
	 * records each MOR's name in the shared map. A put that returns null means the MOR was new, so
	 * it joins newDatastoreMors. The map lock makes the check and insert one step across host
	 * tasks. Example: if hosts A and B both list datastore X, only the task that runs first gets X
	 * in its new set.
	 */
	protected List<DataStore> getDataStores(Long virtualSystemId,
			VirtualizationSystem hostSystem, Map<String, String> dataStoreMorMap,
			Set<String> newDatastoreMors) throws Exception {
		assert newDatastoreMors.isEmpty();
		
		List<DataStore> dataStoreList = driver.getDataStores(hostSystem);
		dataStoreList = (dataStoreList == null)? new ArrayList<DataStore>() : dataStoreList;
		synchronized(dataStoreMorMap) {
			for(DataStore ds : dataStoreList) {
				String mor = ds.getMor();
				if(dataStoreMorMap.put(mor, ds.getName()) == null)
					newDatastoreMors.add(mor);
			}
		}
		return dataStoreList;
	}

	/**
	 * Opens the datastore transaction, posts every datastore without files in batches, posts the
	 * files of each newly seen datastore in batches, and closes the transaction. Both kinds of
	 * batch hold at most MAX_OBJECT_SIZE items.
	 */
	protected synchronized void postHostDatastores(HostCollectionState state,
			List<DataStore> dataStoreList, Set<String> newDatastoreMors) throws DbError,
			RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		// Nothing is posted, not even the transaction start, when no list was obtained.
		if(dataStoreList == null)
			return;
		
		// Start a transaction to save this data
		startHostDatastoresTransaction(state);
		
		// Save the new perhaps partial datastore list
		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(state.rootContainer.getName());
		dataList.add(state.virtualSystemId);
		dataList.add(state.hostSystem.getHost().get(0).getName());
		// Placeholder for the batch; postHostDatastoresList overwrites the last element on each
		// call.
		dataList.add(null);
		LinkedList<DataStore> newDatastores = new LinkedList<DataStore>();
		synchronized(this) {
			// Example: 2,500 datastores post as batches of 1,000, 1,000 and 500. When the count is
			// an exact multiple, the call after the loop gets an empty list and sends nothing.
			List<DataStore> initialPersist = new ArrayList<DataStore>(Math.min(MAX_OBJECT_SIZE, dataStoreList.size()));
			for(DataStore ds : dataStoreList) {
				if(newDatastoreMors.contains(ds.getMor()))
					newDatastores.add(ds);
				// Each posted copy has no files and a non-null extent list. That non-null extent
				// makes postHostDatastoresList prefix its log context with the host name.
				ds = cloneForPost(ds, null, ds.getExtent() == null ? Collections.<Extent>emptyList() : ds.getExtent());
				initialPersist.add(ds);
				if(initialPersist.size() >= MAX_OBJECT_SIZE) {
					postHostDatastoresList(state, dataList, initialPersist);
					initialPersist.clear();
				}
			}
			postHostDatastoresList(state, dataList, initialPersist);
			
			// For GC
			dataStoreList = null;
		}
			
		// Iterate through the new datastores to save their files
		while(!newDatastores.isEmpty()) {
			// The original datastore still carries its files, which the copies above dropped.
			DataStore ds = newDatastores.removeFirst();
			
			// Get a datastore file/folder iterator
			List<DataStoreFile> dsfList = ds.getDataStoreFile();
			dsfList = dsfList == null ? Collections.<DataStoreFile>emptyList() : dsfList;
			
			// Send any datastore files linked to this datastore
			ds = cloneForPost(ds, null, null);
			// The clone made just above has neither files nor extents, so the file batches are
			// logged without the host prefix. That same clone is reused for every batch.
			List<DataStoreFile> curFiles = new ArrayList<DataStoreFile>(MAX_OBJECT_SIZE);
			Iterator<DataStoreFile> iter = dsfList.iterator();
			int i = 0;
			synchronized(this) {
				while(iter.hasNext()) {
					// Fills curFiles with the next slice of the iterator, bounded by
					// MAX_OBJECT_SIZE.
					Sequences.addAll((Collection<DataStoreFile>)curFiles,
							(Sequence<DataStoreFile>)Sequences.slice(iter, -1, MAX_OBJECT_SIZE));
					int count = curFiles.size();
					if(count != 0) {					
						i += count;
	
						// The clone carries only the current batch of files; curFiles is cleared
						// right after the post.
						ds.setDataStoreFile(curFiles);
						
						// Post a single datastore and its related files
						postHostDatastoresList(state, dataList, Collections.singletonList(ds));
						curFiles.clear();
						continue;
					}
					// Reached when hasNext was true but the slice added nothing. If no file was
					// posted for this datastore yet, it is posted once with an empty file list.
					// The loop ends either way.
					if(i == 0) {
						// Post an empty datastore to be sure it exists in the database
						ds.setDataStoreFile(Collections.<DataStoreFile>emptyList());
						
						dataList.set(dataList.size() - 1, Collections.singletonList(ds));

						// This call bypasses postData, so it neither updates hostStatus or the
						// overall status nor refreshes the parent's activity time.
						VMwareThreadUtils.postData(ds.getName(), "80F", dataList, true);
					}
					break;
				}
			}
		}
		
		// Not reached if a post above throws; processHostDatastores then records FAILED for
		// DbErrors and connection errors.
		finishHostDatastoresTransaction(state);
	}

	
	/**
	 * Properties left out of the copy in cloneForPost. The clone's file and extent lists are set
	 * explicitly and its owning system is cleared.
	 */
	private static final Set<String> SKIP_PROPS = new HashSet<String>(Arrays.asList(
			"dataStoreFile", "extent", "virtualizationSystem"));

	private static final boolean ALLOW_OUTPUT_STATUS = false;

	/**
	 * Copies a datastore into a new object of the concrete DataStore class, leaving out its files,
	 * extents and owning system, then sets the given lists. Setting lists on the clone therefore
	 * leaves the original's lists in place.
	 */
	private static DataStore cloneForPost(DataStore orig, List<DataStoreFile> files, List<Extent> extents) {
		DataStore clone = PropertyUtils.copy(orig, new com.renvizo.virtualization.vmware.DataStore(), SKIP_PROPS);
		clone.setVirtualizationSystem(null);
		clone.setDataStoreFile(files);
		clone.setExtent(extents);
		return clone;
	}

	/**
	 * Puts the batch in dataList's last slot and posts it with data type "80F". The log context is
	 * a joined list of datastore names. A file list that is not Serializable is first copied into
	 * an ArrayList. The reply replaces hostStatus only while it is still SUCCESS.
	 */
	protected synchronized void postHostDatastoresList(HostCollectionState state,
			List<Object> dataList, List<DataStore> dsList)
			throws DbError, RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		// Empty batches, such as the remainder after an exact multiple, are skipped without a
		// post.
		if(dsList.isEmpty())
			return;
		
		boolean hostPersist = false;
		for(DataStore ds : Sequences.create(dsList, true)) {
			hostPersist |= ds.getExtent() != null;

			// Always convert to a serializable list
			List<DataStoreFile> dsfList = ds.getDataStoreFile();
			if(dsfList != null && !(dsfList instanceof Serializable)) {
				List<DataStoreFile> temp = new ArrayList<DataStoreFile>(dsfList.size());
				temp.addAll(dsfList);
				ds.setDataStoreFile(temp);
			}
		}
		// Overwrites the placeholder or the previous batch, so dataList must already end with a
		// slot for it.
		dataList.set(dataList.size() - 1, dsList);
		
		StringUtils.ToStringJoiner context = new StringUtils.ToStringJoiner(", ", dsList) {
			@Override
			public CharSequence apply(Object obj) {
				assert obj instanceof DataStore;
				return ((DataStore)obj).getName();
			}
		}; 
		// With the prefix and suffix, the context reads as the host name followed by the bracketed
		// names, such as "hostA: [ds1, ds2]".
		if(hostPersist)
			context = context.prefix(state.hostSystem.getName() + ": [").suffix("]");
		String hostStatus = getPostStatus(postData(context, "80F", dataList));
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;
	}

	/**
	 * Posts "80E" for the host only when full datastore collection is off. When it is on, the
	 * "84A" and "84B" posts made at host start and finish are sent instead.
	 */
	protected synchronized void startHostDatastoresTransaction(HostCollectionState state)
			throws DbError, RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		if(isFullDatastoresCollection())
			return;
		
		// Start the datastores transaction for this host
		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(state.rootContainer.getName());
		dataList.add(state.virtualSystemId);
		dataList.add(state.hostSystem.getHost().get(0).getName());
		String hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80E", dataList));
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;
	}

	/**
	 * Uses the same condition as the start, so an "80G" close is sent exactly when an "80E" open
	 * was.
	 */
	protected synchronized void finishHostDatastoresTransaction(HostCollectionState state)
			throws DbError, RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		if(isFullDatastoresCollection())
			return;
		
		// Finish the datastores transaction for this host
		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(state.rootContainer.getName());
		dataList.add(state.virtualSystemId);
		dataList.add(state.hostSystem.getHost().get(0).getName());
		String hostStatus = getPostStatus(postData(state.hostSystem.getName(), "80G", dataList));
		if(SUCCESS.equals(state.hostStatus))
			state.hostStatus = hostStatus;
	}

	/**
	 * Holds one cluster, the shared host MOR to ID map filled by processHosts, and a task-local
	 * error list.
	 */
	protected static class ClusterCollectionState {
		final VMwareCluster clusterInstance;
		final Map<String, Long> virtualSystemIdMap;
		final Collection<VMwareDriver.MsgLog> errors;

		ClusterCollectionState(VMwareCluster clusterInstance, Map<String, Long> virtualSystemIdMap, Collection<VMwareDriver.MsgLog> errors) {
			this.clusterInstance = clusterInstance;
			this.virtualSystemIdMap = virtualSystemIdMap;
			this.errors = errors;
		}
	}
	
	/**
	 * Submits one task per non-null cluster and waits for them in order. Each task persists the
	 * driver's and its own errors under the server name rather than the cluster name. Unlike the
	 * host phase, a failed task is only logged as a warning, not queued as a data capture message.
	 */
	protected void processClusters(final Map<String, Long> virtualSystemIdMap) throws Exception {
		try {
			// Process all cluster systems
			List<VMwareCluster> clusters = driver.getClusters();
			
			parent.updateThreadLastActivityTime();
			
			final Map<VMwareCluster, Future<Void>> clusterFutures = new LinkedHashMap<VMwareCluster, Future<Void>>();
			for (final VMwareCluster clusterInstance : Sequences.create(clusters, true)) {
				if (clusterInstance == null) {
					continue;
				}
	
				clusterFutures.put(clusterInstance, this.executor.submit(new Callable<Void>() {
					public Void call() throws Exception {
						Collection<VMwareDriver.MsgLog> allErrors = null;
						try {
							Collection<VMwareDriver.MsgLog> errors = new ArrayList<VMwareDriver.MsgLog>();
							processCluster(new ClusterCollectionState(clusterInstance, virtualSystemIdMap, errors));
							allErrors = new ArrayList<VMwareDriver.MsgLog>(driver.getErrors(clusterInstance));
							allErrors.addAll(errors);
						}
						finally {
							persistRecordedErrors(domainId, host, "VMWare Cluster", allErrors);
						}
						return null;
					}
				}));
			}
	
			for(Map.Entry<VMwareCluster, Future<Void>> kv : clusterFutures.entrySet()) {
				final VMwareCluster clusterInstance = kv.getKey();
				try {
					VmwareUtils.waitFor(kv.getValue());
				}
				catch(CancellationException e) {
					LogWriter.log.debug("Inventory collection cancelled for cluster " + clusterInstance.getName());
				}
				catch(Exception x) {
					LogWriter.log.warn("Exception while collecting cluster " + clusterInstance.getName(), x);
				}
			}
		}
		finally {
			driver.clusterCollectionFinished();
			
			parent.updateThreadLastActivityTime();
		}
	}

	/**
	 * Refreshes the cluster from the driver under a permit, replaces its host MOR list with those
	 * hosts' receiver IDs, posts it with "88" and logs the returned ID. A driver failure returns
	 * early: auth failures are left for the final block, and other failures are printed at once.
	 * The final block upgrades a non-FAILED status to AUTH_FAILURE and feeds it into the overall
	 * status.
	 */
	protected void processCluster(ClusterCollectionState state) throws Exception {
		String clusterStatus = VMwareCollectorWorkerThread.SUCCESS;

		// Get important data for each cluster
		boolean clusterStatusDumped = false;
		VMwareCluster clusterInstance = state.clusterInstance;
		try {
            this.collectionSemaphore.acquire();
            try {
            	clusterInstance = driver.getClusterInformation(clusterInstance);
            }
			catch(Exception e) {
				if(driver.isAuthFailure(clusterInstance))
					clusterStatus = VMwareCollectorWorkerThread.AUTH_FAILURE;
				else {
					clusterStatus = VMwareCollectorWorkerThread.FAILED;
					outputStatus(clusterStatus, "Cluster", clusterInstance.getName(), 
							"Error retrieving data for cluster", 
							"Please check the logs to determine the specific problem.");
					clusterStatusDumped = true;
				}
				logUnhandledError(this.domainId, clusterInstance.getName(), "Cluster", null, e);
				state.errors.addAll(driver.getErrors(clusterInstance));
				return;
			}
			finally {
        		this.collectionSemaphore.release();
        		parent.updateThreadLastActivityTime();
			}
            
			List<Object> dataList = new ArrayList<Object>();
	
			List<String> hostMors = clusterInstance.getHosts();
			List<String> hostVirtualSystemIds = getVirtualSystemIds(state.virtualSystemIdMap, hostMors);
			
			// Replaces MORs with ID strings on the cluster object itself. Hosts missing from the
			// map, such as filtered or unsaved ones, drop out of the list.
			clusterInstance.setHosts(hostVirtualSystemIds);
			
			dataList.add(this.domainId);
			dataList.add(this.childThreadId);
			dataList.add(clusterInstance);
			
			Long clusterId = null;
			try {
				clusterId = postDataAndGetId(clusterInstance.getName(), "88", dataList);
			} catch (DbError dbe) {
				logDbError(dbe);
				state.errors.addAll(driver.getErrors(clusterInstance));
				return;
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
				logPortalConnection(portalException); 
				state.errors.addAll(driver.getErrors(clusterInstance));
				return;
			}
	
			if (clusterId == null || clusterId.longValue() == 0) {
				LogWriter.log.error(
						"Failed to save cluster " + clusterInstance.getName());
				clusterStatus = VMwareCollectorWorkerThread.FAILED;
			}
			else LogWriter.log.info("Saved cluster " + clusterInstance.getName() + " with ID: " + clusterId);
		}
		finally {
			if(!FAILED.equals(clusterStatus)) {
				boolean authFailure = driver.isAuthFailure(clusterInstance);
				if(authFailure)
					clusterStatus = AUTH_FAILURE;
			}
	
			if(SUCCESS.equals(status) && clusterStatus != null)
				status = clusterStatus;
			if(!clusterStatusDumped) {
				outputStatus(clusterStatus, "Cluster", clusterInstance.getName(), 
						"Save to database failed", 
						"Please check the logs to determine the specific problem.");
			}
		}
		
		state.errors.addAll(driver.getErrors(clusterInstance));
	}

	/**
	 * Translates MORs to decimal ID strings in order, logging and skipping unknown ones; it
	 * returns null when either argument is null. It locks the synchronized map so the whole lookup
	 * sees one state. Example: MORs [h1, h2] with only h1 mapped to 42 give ["42"].
	 */
	protected List<String> getVirtualSystemIds(Map<String, Long> virtualSystemIdMap,
			List<String> hostMors) {
		if(virtualSystemIdMap == null || hostMors == null)
			return null;
		
		synchronized(virtualSystemIdMap) {
			Iterator<String> it = hostMors.iterator();
			List<String> virtualSystemIds = new ArrayList<String>();
			while(it.hasNext()) {
				String hostMor = it.next();
				Long vmSystemIdObj = virtualSystemIdMap.get(hostMor);
				if(vmSystemIdObj == null) {
					LogWriter.log.warn("No virtual system ID for cluster MOR: " + hostMor);
					continue;
				}
				virtualSystemIds.add(String.valueOf(vmSystemIdObj));
			}
			return virtualSystemIds;
		}
	}
	
	
	/**
	 * Per-VM inputs: the VM, the shared set of host IDs that already got their "85" post, the maps
	 * filled by processHosts, the VM name to ID map this phase fills, and a task-local error list.
	 */
	protected static class VirtualMachineCollectionState {
		final VmwareVirtualMachine vm;
		final Set<Long> vmHostTransactions;
		final Long virtualCenterId;
		final VmwareContainer rootContainer;
		final Map<String, Long> virtualSystemIdMap;
		final Map<Long, String> virtualSystemNameMap;
		final Map<String, String> dataStoreMorMap;
		final Set<String> excludedMors;
		final Map<String, Long> vmNameMap;
		final List<VMwareDriver.MsgLog> errors;
		
		VirtualMachineCollectionState(VmwareVirtualMachine vm,
				Set<Long> vmHostTransactions, Long virtualCenterId,
				VmwareContainer rootContainer, Map<String, Long> virtualSystemIdMap,
				Map<Long, String> virtualSystemNameMap, Map<String, String> dataStoreMorMap,
				Map<String, Long> vmNameMap, Set<String> excludedMors, List<VMwareDriver.MsgLog> errors) {
			this.vm = vm;
			this.vmHostTransactions = vmHostTransactions;
			this.virtualCenterId = virtualCenterId;
			this.rootContainer = rootContainer;
			this.virtualSystemIdMap = virtualSystemIdMap;
			this.virtualSystemNameMap = virtualSystemNameMap;
			this.dataStoreMorMap = dataStoreMorMap;
			this.vmNameMap = vmNameMap;
			this.excludedMors = excludedMors;
			this.errors = errors;
		}
	}

	/**
	 * Submits one task per non-null VM and waits for them in order. Then, for each host ID that
	 * received an "85" post, it posts "87" with that ID in a one-element list. Each VM's errors
	 * are persisted under the guest's host name when the driver knows it, otherwise under the VM
	 * name.
	 */
	protected void processVirtualMachines(final Long virtualCenterId,
			final VmwareContainer rootContainer,
			final Map<String, Long> virtualSystemIdMap,
			final Map<Long, String> virtualSystemNameMap,
			final Map<String, String> dataStoreMorMap,
			final Map<String, Long> vmNameMap, final Set<String> excludedMors) throws Exception {
		try {
			// The set of virtual systems with datastores added in this VM transaction 
			final Set<Long> vmHostTransactions = Collections.synchronizedSet(new LinkedHashSet<Long>());
			
	        // Process all Virtual Machines
	        List<Partition> vmList = driver.getVirtualMachines();
	        
			parent.updateThreadLastActivityTime();
	
			final Map<Partition, Future<Void>> partitionFutures = new LinkedHashMap<Partition, Future<Void>>();
			for (final Partition partition : Sequences.create(vmList, true)) {
				if (partition == null) {
					continue;
				}
	
				partitionFutures.put(partition, this.executor.submit(new Callable<Void>() {
					public Void call() throws Exception {
						Collection<VMwareDriver.MsgLog> allErrors = null;
						try {
							List<VMwareDriver.MsgLog> errors = new ArrayList<VMwareDriver.MsgLog>();
							processVirtualMachine(new VirtualMachineCollectionState((VmwareVirtualMachine)partition,
									vmHostTransactions, virtualCenterId, rootContainer, virtualSystemIdMap, virtualSystemNameMap,
									dataStoreMorMap, vmNameMap, excludedMors, errors));
							allErrors = new ArrayList<VMwareDriver.MsgLog>(driver.getErrors(partition));
							allErrors.addAll(errors);
						}
						finally {
							VmwareVirtualMachine vmwVm = (VmwareVirtualMachine)partition;
							// If possible, put the errors with the host for the VM - it is much easier to find this way
							String hostName = vmwVm.getVMGuestInfo() == null ? null : vmwVm.getVMGuestInfo().getHostName();
							hostName = hostName == null ? partition.getName() : hostName;
							persistRecordedErrors(domainId, hostName, "VMWare VM", allErrors);
						}
						return null;
					}
				}));
			}
	
			for(Map.Entry<Partition, Future<Void>> kv : partitionFutures.entrySet()) {
				final Partition partition = kv.getKey();
				try {
					VmwareUtils.waitFor(kv.getValue());
				}
				catch(CancellationException e) {
					LogWriter.log.debug("Inventory collection cancelled for virtual machine " + partition.getName());
				}
				catch(Exception x) {
					LogWriter.log.warn("Exception while collecting virtual machine " + partition.getName(), x);
				}
			}
	
			// For every VM host affected by a VM, trigger VM-related processing in a single transaction for that host
			List<Object> dataList = new ArrayList<Object>(1);
			
			// The same list objects are reused for every host; only element 0 changes between
			// posts.
			List<Long> vmHostTrans = new ArrayList<Long>(1);
			vmHostTrans.add(null);
			for(Long hostId : vmHostTransactions) {
				dataList.clear();
				vmHostTrans.set(0, hostId);
				dataList.add(vmHostTrans);
				
	            // The name only labels the post, and it is null for an ID missing from the name
	            // map.
	            String vmVirtualSystemName = virtualSystemNameMap.get(hostId);
	            String transStatus = SUCCESS;	            
				try { transStatus = getPostStatus(postData(vmVirtualSystemName, "87", dataList)); }
				catch(DbError dbe) {
					logDbError(dbe);
					status = FAILED;
				}
				catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) { 
					logPortalConnection(portalException);
					status = FAILED;
				}
				finally {
					// transStatus stays SUCCESS after a caught error, but the handler has already
					// set the overall status to FAILED.
					if(SUCCESS.equals(status) && transStatus != null)
						status = transStatus;
				}
			}
		}
		finally {
			driver.virtualMachineCollectionFinished();
			
			parent.updateThreadLastActivityTime();
		}
	}

	/**
	 * Refreshes the VM under a permit and skips it when its host is unknown, filtered or unsaved.
	 * Otherwise it opens the host's VM transaction ("85") once per host and posts the VM itself
	 * ("81") without disk and adapter lists. Then it posts the disks, adapters, guest host name
	 * and template flag ("82"). An unexpected exception becomes FAILED. The final block may
	 * upgrade a non-FAILED status to AUTH_FAILURE and feeds it into the overall status.
	 */
	protected void processVirtualMachine(VirtualMachineCollectionState state) throws Exception {
		String vmStatus = VMwareCollectorWorkerThread.SUCCESS;

		// Get important data for each Virtual Machine
		boolean vmStatusDumped = false;
		Partition partition = state.vm;
		try {
			long vmSystemId = -1;
            this.collectionSemaphore.acquire();
            try {
            	partition = driver.getVirtualMachineInformation(partition);
            }
			catch(Exception e) {
				if(driver.isAuthFailure(partition))
					vmStatus = VMwareCollectorWorkerThread.AUTH_FAILURE;
				else {
					vmStatus = VMwareCollectorWorkerThread.FAILED;
					outputStatus(vmStatus, "VM", partition.getName(), 
							"Error retrieving data for VM", 
							"Please check the logs to determine the specific problem.");
					vmStatusDumped = true;
				}
				logUnhandledError(this.domainId, partition.getName(), "VM", null, e);
				state.errors.addAll(driver.getErrors(partition));
				return;
			}
			finally {
        		this.collectionSemaphore.release();
        		parent.updateThreadLastActivityTime();
			}
			
			VmwareVirtualMachine virtualMachine = getVirtualMachine(partition, state.virtualSystemIdMap, state.excludedMors);
			if (virtualMachine == null) {
				// A null status keeps this VM out of the overall status, unless the driver reports
				// an auth failure for it in the final block.
				vmStatus = null;
				state.errors.addAll(driver.getErrors(partition));
				return;
			}
			
			// getVirtualMachine has checked that the map holds this host MOR, so unboxing to long
			// does not meet a null.
			vmSystemId = state.virtualSystemIdMap.get(virtualMachine.getHostMor());
            String vmSystemName = state.virtualSystemNameMap.get(vmSystemId);
			List<Object> dataList = new ArrayList<Object>();
			try {
				// Locked on the worker, so the check, the "85" post and the add happen as one
				// step, and two VMs on one host open the transaction once. If the post throws, the
				// ID is not added and the next VM on that host tries again.
				synchronized(this) {
					if(!state.vmHostTransactions.contains(vmSystemId)) {
						dataList.add("VirtualMachine");
			            dataList.add(new Long(vmSystemId));
		
			            vmStatus = getPostStatus(postData(vmSystemName, "85", dataList));
			            state.vmHostTransactions.add(vmSystemId);
					}
				}
			} catch (DbError dbe) {
				logDbError(dbe);
				vmStatus = FAILED;
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) { 
				logPortalConnection(portalException);
				vmStatus = FAILED;
			}
		 
			// Builds the list for the "81" post. The null entry is sent as is.
			dataList.clear();
			dataList.add(new Long(vmSystemId));
			dataList.add(partition);
			dataList.add(state.rootContainer.getName());
			dataList.add(null);
			dataList.add(this.domainId);
			dataList.add(this.childThreadId);
			dataList.add(state.virtualCenterId);
			
			Long virtualMachineId = null;
			try {
				@SuppressWarnings("rawtypes")
				List tempDisksList = partition.getAptVirtualDisk();
	            @SuppressWarnings("rawtypes")
				List tempAdapterList = partition.getVirtualAdapter();
		
				// The disk and adapter lists are left out only for this post and restored
				// afterward. The "82" post below sends fresh lists from the driver.
				try {
		            partition.setAptVirtualDisk(null);
		            partition.setVirtualAdapter(null);
					
		            virtualMachineId = postDataAndGetId(partition.getName(), "81", dataList);
				}
				finally {
		            // Restore collections
		            partition.setAptVirtualDisk(tempDisksList);
		            partition.setVirtualAdapter(tempAdapterList);
				}
			} catch (DbError dbe) {
				logDbError(dbe);
				vmStatus = FAILED;
				state.errors.addAll(driver.getErrors(partition));
				return;
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
				logPortalConnection(portalException);
				vmStatus = FAILED;
				state.errors.addAll(driver.getErrors(partition));
				return;
			}
	
			if (virtualMachineId == null || virtualMachineId.longValue() == 0) {
				LogWriter.log.error("Failed to save virtual machine " + partition.getName() + " - will skip saving detail for this VM");
				vmStatus = FAILED;
				state.errors.addAll(driver.getErrors(partition));
				return;
			}
			// After this log the ID is recorded in vmNameMap by VM name, so a later VM with the
			// same name replaces the earlier ID.
			LogWriter.log.info("Saved virtual machine " + partition.getName() + " with ID: " + virtualMachineId +
					" (attached to virtual system with ID: " + vmSystemId + ")");
	
			// Save off VM mapping for IDs
			state.vmNameMap.put(virtualMachine.getName(), virtualMachineId);
	
			// Get fresh VM information and related lists
			List<AptVirtualDisk> disksList = null;
			// These are filled under a permit just below. The guest host name is taken only when
			// the guest info and its name are both non-null.
			List<VirtualAdapter> adapterList = null;
			VMGuestInfo guestInfo = null;
			String hostName = null;

            this.collectionSemaphore.acquire();
            try {
                disksList = driver.getVirtualDisks(partition);
                adapterList = driver.getVirtualAdapters(partition);
                
                guestInfo = ((VmwareVirtualMachine)partition).getVMGuestInfo();
    			if(guestInfo != null && guestInfo.getHostName() != null) {
    				hostName = guestInfo.getHostName();
    			}
            }
			finally {
        		this.collectionSemaphore.release();
			}
			
			// A guest host name of "localhost", or one starting with "localhost." in any case,
			// counts as no name for the logging below. The raw name is still what gets posted.
			String effectiveHostName = hostName;
			if (hostName != null
					&& ("localhost".equals(hostName.toLowerCase()) || hostName.toLowerCase().startsWith("localhost."))) {
				effectiveHostName = null;
			}

			// These checks only choose a debug message. Templates and VMs without networks are
			// still posted, with the template flag.
			if(((VmwareVirtualMachine)partition).isTemplate()) {
				LogWriter.log.debug("Virtual machine is a template - will not persist host: {}", virtualMachine.getName());
			}
			else if(adapterList != null && !adapterList.isEmpty()) {
				// Check whether any adapter is attached to a network
				boolean hasNetwork = false;
				for(VirtualAdapter adapter : adapterList) {
					if(adapter.getNetwork() != null && !adapter.getNetwork().isEmpty()) {
						hasNetwork = true;
						break;
					}
				}
				if(hasNetwork) {
					if(effectiveHostName == null)
						LogWriter.log.debug("No hostname for virtual machine: {}", virtualMachine.getName());
				}
				else if(effectiveHostName == null)
					LogWriter.log.debug("No virtual networks and no hostname for virtual machine: {}", virtualMachine.getName());
				else LogWriter.log.debug("No virtual networks for virtual machine: {}", virtualMachine.getName());
			}
			else if(effectiveHostName == null)
				LogWriter.log.debug("No virtual adapters and no hostname for virtual machine: {}", virtualMachine.getName());
			else LogWriter.log.debug("No virtual adapters for virtual machine: {}", virtualMachine.getName());
				
			dataList.clear();
			dataList.add(this.domainId);
			dataList.add(this.childThreadId);
			dataList.add(new Long(vmSystemId));
			dataList.add(virtualMachineId);
			dataList.add(null);
			dataList.add(virtualMachine.getName());
			dataList.add(hostName);
			dataList.add(((VmwareVirtualMachine)partition).isTemplate());
			dataList.add(disksList);
			dataList.add(adapterList);

			try { vmStatus = getPostStatus(postData(partition.getName(), "82", dataList)); } 
			catch (DbError dbe) {
				logDbError(dbe);
				vmStatus = FAILED;
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
				logPortalConnection(portalException);
				vmStatus = FAILED;
			}
		}
		catch (Exception vmExec) {
			// Covers exceptions such as a failure of the second driver query. They are logged only
			// at debug level and mark the VM FAILED.
			LogWriter.log.debug("Caught Exception when collecting VM data.", vmExec);
			vmStatus = VMwareCollectorWorkerThread.FAILED;
		}
		finally {
			
			if(!FAILED.equals(vmStatus)) {
				boolean authFailure = driver.isAuthFailure(partition);
				if(authFailure)
					vmStatus = AUTH_FAILURE;
			}
	
			if(SUCCESS.equals(status) && vmStatus != null)
				status = vmStatus;
			if(!vmStatusDumped) {
				outputStatus(vmStatus, "VM", partition.getName(), 
						"Save to database failed", 
						"Please check the logs to determine the specific problem.");
			}
    		
    		parent.updateThreadLastActivityTime();
		}
		
		state.errors.addAll(driver.getErrors(partition));
	}

	/**
	 * Returns the partition as a VmwareVirtualMachine only when its host MOR is set, not in
	 * excludedMors and mapped to an ID. Otherwise it returns null with a debug message. A
	 * partition of another type is logged as an error and also yields null.
	 */
	protected VmwareVirtualMachine getVirtualMachine(Partition partition, Map<String, Long> virtualSystemIdMap, Set<String> excludedMors) {
		// Verify the host system was saved before we save the VM
		try {
			VmwareVirtualMachine vm = (VmwareVirtualMachine)partition;
			String hostMor = vm.getHostMor();
			if(hostMor == null) {					
				LogWriter.log.debug("VM " + vm.getName() + " save skipped as attached VM Host save failed");
	            return null;
			}
			else if(excludedMors.contains(hostMor)) {
				LogWriter.log.debug("VM " + vm.getName() + " save skipped because the host to which it is attached was filtered");
	            return null;
			}
				
			// Now verify that it was not a problem finding the ID in our map
			Long vmSystemIdObj = virtualSystemIdMap.get(hostMor);
			if (vmSystemIdObj == null) {
				LogWriter.log.debug("VM " + vm.getName() + " save skipped as attached VM Host save failed");
	            return null;
			}
			return vm;
		}
		catch(ClassCastException x) {
			LogWriter.log.error("Invalid partition type for VM " + partition.getName() + ": " + x.getMessage());
			return null;
		}
	}
	
    /**
     * Posts the driver's resources in batches of MAX_OBJECT_SIZE with data type "83". dataList
     * holds references to the batch list and datacenter map, so clearing and refilling them before
     * each post changes what is sent without rebuilding dataList. Each reply replaces the overall
     * status only while it is still SUCCESS.
     */
    protected void processResources(Long virtualCenterId, Map<String, Long> vmNameMap) throws Exception {
		List<ResourceAttributes> resourcesList = driver.getResources();

		// Get the list of resources, so that we can save them off in batches per Virtual Center
		List<Object> dataList = new ArrayList<Object>();
		Map<String, Long> datacenterMap = new HashMap<String, Long>();
		List<ResourceAttributes> resources = new ArrayList<ResourceAttributes>(MAX_OBJECT_SIZE);
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);
		dataList.add(datacenterMap);
		dataList.add(resources);
		dataList.add(virtualCenterId);

		try {
			Iterator<ResourceAttributes> resourcesIter = resourcesList.iterator();
			while (resourcesIter.hasNext()) {
				resources.clear();
				datacenterMap.clear();
				// Example: 1,500 resources post as batches of 1,000 and then 500.
				Sequences.addAll((Collection<ResourceAttributes>)resources,
						(Sequence<ResourceAttributes>)Sequences.take(resourcesIter, MAX_OBJECT_SIZE));
				
				for(ResourceAttributes r : resources) {
					if(r instanceof VmwareResourceAttributes) {
						String dcName = ((VmwareResourceAttributes)r).getDatacenterName();
						// Each datacenter name in the batch is looked up in vmNameMap, and names
						// with no entry are left out of the map.
						Long dcId = vmNameMap.get(dcName);
						if(dcId != null)
							datacenterMap.put(dcName, dcId);
					}
				}
					
				try {
		            String resourceStatus = getPostStatus(postData(this.host, "83", dataList));
					if(SUCCESS.equals(status) && resourceStatus != null)
						status = resourceStatus;
				} catch (DbError dbe) {
					logDbError(dbe);
					status = FAILED;
				}
				catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) { 
					logPortalConnection(portalException);
					status = FAILED;
				}
			}
		}
		finally {
			driver.resourceCollectionFinished();
			
			parent.updateThreadLastActivityTime();
		}
    }	

	/**
	 * Delegates with thread type 'I', which is sent as the last element of each "84D" post.
	 */
	protected void expireDatastoreFiles() throws Exception {
		expireDatastoreFiles('I');
	}
	
	/**
	 * Posts "84C" with the domain and child thread IDs and reads a list of datastore IDs and names
	 * from the reply. It then posts "84D" once per listed datastore. Each reply's status replaces
	 * the overall status only while it is still SUCCESS.
	 */
	protected void expireDatastoreFiles(char threadType) throws Exception {
		LogWriter.log.info("Expiring outdated datastore files");

		// Expire all datastore files for all vCenter objects collected under this collector
		List<Object> dataList = new ArrayList<Object>();
		dataList.add(this.domainId);
		dataList.add(this.childThreadId);

		Map<Long, String> datastoreIds = new LinkedHashMap<Long, String>();
		try{
			String result = postData(this.host, "84C", dataList);
			String dsStatus = getPostStatus(result);
			if(SUCCESS.equals(status) && dsStatus != null)
				status = dsStatus;
			// The list follows the first '|' in the reply, and without one it is empty. Example:
			// "SUCCESS_PERSISTING_VMWARE|12,dsA;15,dsB" yields 12 mapped to dsA and 15 to dsB.
			int i = result.indexOf("|");
			if(i == -1)
				i = result.length();
			else i++;
			CharSequence ids = new CharSequenceView(result, i, result.length());
			if(ids.length() > 0) {
				for(CharSequence s : StringUtils.splitLazy(ids, ";")) {
					String idName = s.toString().trim();
					// Blank entries are skipped. An entry without a name gets "?", and a
					// non-numeric ID is logged and dropped. A repeated ID keeps its first position
					// but takes the last name.
					if(idName.isEmpty())
						continue;
					String[] idNamePair = idName.split(",");
					String id = idNamePair[0];
					String name = idNamePair.length > 1 ? idNamePair[1] : null;
					name = name == null ? "?" : name;
					try { 
						datastoreIds.put(Long.valueOf(id), name);
					}
					catch(NumberFormatException e) {
						LogWriter.log.warn("Unexpected datastore ID:Name from receiver: {}", s);
					}
				}
			}
		} catch (DbError dbe) {
			logDbError(dbe);
			status = FAILED;
		}
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			logPortalConnection(portalException); 
			status = FAILED;
		}
		
		// Expire the files within possible updated datastores
		int dsIndex = dataList.size();
		dataList.add(null);
		dataList.add(Character.valueOf(threadType));
		
		// Runs even when the "84C" post failed, in which case the map is empty and nothing is
		// posted.
		for(Map.Entry<Long, String> kv : datastoreIds.entrySet()) {
			Long dsId = kv.getKey();
			String dsName = kv.getValue();
		
			// Now post to expire all files for potentially updated datastores
			try{
				dataList.set(dsIndex, dsId);
				String dsStatus = getPostStatus(postData(dsName, "84D", dataList));
				if(SUCCESS.equals(status) && dsStatus != null)
					status = dsStatus;
			} catch (DbError dbe) {
				logDbError(dbe);
				status = FAILED;
			}
			catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
				logPortalConnection(portalException); 
				status = FAILED;
			}
		}
	}

	/**
	 * A host with a blank name is always filtered. Otherwise it is filtered when its name, or any
	 * alias the driver returns for it, is in excludedHosts by exact match; null alias sets are
	 * skipped.
	 */
	private boolean isFiltered(VirtualizationSystem hostSystem) {
		String name = hostSystem.getName();
		if(name == null || name.trim().length() == 0)
			return true;
		if(excludedHosts.contains(name))
			return true;
		
		Set<String>[] aliases = driver.getHostNamesAddresses(name);
		if(aliases == null || aliases.length == 0)
			return false;
		
		for(Set<String> alias : aliases) {
			if(alias == null)
				continue;
			for(String s : alias) {
				if(excludedHosts.contains(s))
					return true;
			}
		}
		return false;
	}

	/**
	 * Scans all Host entries and returns the first non-null MOR, or null. Other methods here read
	 * only the first entry.
	 */
	private String getMor(VirtualizationSystem system) {
		for(Object h : system.getHost()) {
			Host host = (Host)h;
			String mor = host.getMor();
			if(mor != null)
				return mor;
		}
		return null;
	}
	
	/**
	 * Synchronized like postData, so posts from concurrent tasks leave this worker one at a time.
	 * The parent's activity time is refreshed however the call ends.
	 */
	protected synchronized Long postDataAndGetId(Object context, String dataType, 
			List<?> dataList) throws DbError,
			RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		try {
			return VMwareThreadUtils.postDataAndGetId(context, dataType, this.domainId, "SUCCESS_PERSISTING_VMWARE", dataList);
		}
		finally {
			parent.updateThreadLastActivityTime();
		}
	}

	/**
	 * Returns the raw reply. It sets the overall status to FAILED when the reply is null or lacks
	 * the success prefix, and also when the call throws; the Throwable is rethrown. Callers still
	 * derive their own step status through getPostStatus.
	 */
	protected synchronized String postData(Object context, String dataType, 
			List<?> dataList) throws DbError, RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		try {
			try {
				String statusStr = VMwareThreadUtils.postData(context, dataType, this.domainId, "SUCCESS_PERSISTING_VMWARE", dataList);
				if (statusStr == null || !statusStr.startsWith("SUCCESS_PERSISTING_VMWARE")) {
					status = FAILED;
				}
				return statusStr;
			} 
			catch (Throwable x) {
				status = FAILED;
				throw x;
			}
		}
		finally {
			parent.updateThreadLastActivityTime();
		}
	}

	/**
	 * Decides by prefix only, and null is FAILED. Example: "SUCCESS_PERSISTING_VMWARE|..." gives
	 * SUCCESS, and "ERROR" gives FAILED.
	 */
	protected String getPostStatus(String statusStr) {
		return statusStr != null && statusStr.startsWith("SUCCESS_PERSISTING_VMWARE") ? SUCCESS : FAILED;
	}

	
	/**
	 * Empty here, so the status reports made throughout the phases print nothing unless a subclass
	 * overrides it. The status parameter shadows the field.
	 */
	protected synchronized void outputStatus(String status, String title, String name, 
			String summary, String resolution) {
	}

	/**
	 * Reports each DbError object once, through VMwareThreadUtils, into the message list.
	 */
	protected synchronized void logDbError(DbError dbe) {
		if(loggedExceptions.put(dbe, Boolean.TRUE) != null)
			return;

		VMwareThreadUtils.logDbError(this.messages, dbe, masterServerId, VMwareCollectorChildThread.class, this.getClass(), vendorId, host);
	}

	/**
	 * Overload with no exception and no reason.
	 */
	private void logConnectionError(Long domainId, String server) {
		logConnectionError(domainId, server, null);
	}
			
	/**
	 * Overload with no reason.
	 */
	private synchronized void logConnectionError(Long domainId, String server, Throwable t) {
		logConnectionError(domainId, server, null, t);
	}

	/**
	 * Queues one DATA_CAPTURE_FAILURE message per exception object for a failure to reach the
	 * receiver; repeats of the same exception are dropped. The receiver address in the text joins
	 * the configured base URL and getReceiverURL.
	 */
	protected synchronized void logPortalConnection(Throwable t) {
		if(loggedExceptions.put(t, Boolean.TRUE) != null)
			return;

		LogWriter.log.error("Portal connection error", t);

		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.masterServerId,
				"com.renvizo.core.vmware.virtualization.VMwareCollectorWorkerThread", vendorId);
		msgLog.setProbeType(MsgConstants.getProbeTypeName("com.renvizo.core.virtualization.vmware.VMwareCollectorChildThread"));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(host);
		msgLog.setSummary("Connection error while trying to connect to the Portal at "
				+ CollectorConf.props.getURL() + getReceiverURL() + " while trying to capture information for VMware Server " + host);
		msgLog.setResolution("Please ensure that the data collector server can communicate with the Portal at "
				+ CollectorConf.props.getURL() + getReceiverURL());
        msgLog.setDetail("Seems like there is a network issue preventing the data collector server from communicating with the Portal at " 
                + CollectorConf.props.getURL() + getReceiverURL() + " while trying to capture information for VMware Server " + host);
		msgLog.setLogException(t == null ? null : new LogException(ImposterException.getImposter(t)));
		this.messages.add(msgLog);
	}
	
	/**
	 * Path appended to the configured base URL in connection messages; a subclass can override it.
	 */
	protected String getReceiverURL() {
		return "/servlet/vmwarereceiver";
	}

	/**
	 * Logs the failure, posts a "96" record naming the server, and queues a CONNECTION_FAILURE
	 * message whose detail includes the reason when one is given. It does not consult
	 * loggedExceptions, so each call queues a message. A failing "96" post is reported through
	 * logDbError or logPortalConnection.
	 */
	protected synchronized void logConnectionError(Long domainId, String server,
			String reason, Throwable t) {
        if(reason == null)    	
        	LogWriter.log.error("Connection error for " + server, t);
        else LogWriter.log.error("Connection error for " + server + " due to " + reason, t);

        List<Object> dataList = new ArrayList<Object>();
        dataList.add(domainId);
        dataList.add(server);

		try {
			postData(server, "96", dataList);
		} catch (DbError dbe) {
			logDbError(dbe);
		}
		catch(RENVIZODatarcvrConnectionInitException | RENVIZODatarcvrConnectionWriteException portalException) {
			logPortalConnection(portalException);
		}		

        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.masterServerId,
                "com.renvizo.core.virtualization.vmware.VMwareCollectorWorkerThread", vendorId);
        msgLog.setProbeType(MsgConstants.getProbeTypeName("com.renvizo.core.virtualization.vmware.VMwareCollectorChildThread"));
        msgLog.setLevel(MsgConstants.Level.ERROR);
        msgLog.setType(MsgConstants.MsgType.CONNECTION_FAILURE);
        msgLog.setHostName(host);

        msgLog.setSummary("Connection to the VMware server Failed");

        msgLog.setResolution("Check that the VMware server's web service is running, accessible and authorized to the user");

        StringBuffer buf = new StringBuffer();
        if(reason != null)
        	buf.append("Connection to the VMware server Failed due to " + reason);
        else buf.append("Connection to the VMware server Failed");
        buf.append("To verify the connection, connect from a browser to https://<server>/mob and provide the login credentials and see that data page appears. Also verify the permissions for the user.");
        msgLog.setDetail(buf.toString());
        msgLog.setLogException(t == null ? null : new LogException(ImposterException.getImposter(t)));

        // Console output only for validate modes 1 and 2.
        if(ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
        	System.out.println(StringUtils.EOL + "\t\tConnection to VMware Server " + server + " FAILED");
        	System.out.println("\t\tVerify that the VMware server's web service is running, accessible and authorized to the user");
        	System.out.println("\t\tTo verify the connection, connect from a browser to https://<server>/mob and provide the login credentials and see that data page appears");
        	System.out.println("\t\t                          verify the permissions for the user are set for root level Folder in the VMware VI Client");
        }
        messages.add(msgLog);		
	}	

	/**
	 * Turns each driver-recorded error into a queued DATA_CAPTURE_FAILURE message with the error's
	 * level and its exception's summary. It then posts the whole queue, including messages other
	 * reporters queued meanwhile.
	 */
	private synchronized void persistRecordedErrors(Long domainId, String name, String type,
			Iterable<? extends VMwareDriver.MsgLog> errors) throws Exception {
		for(VMwareDriver.MsgLog e : Sequences.create(errors, true)) {
			persistDataCaptureError(e.level, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, domainId, name, type, e.exception.getSummary(), e.exception);
		}
		postMessages();
	}
	
	/**
	 * Queues a message and writes the exception to the log only the first time that exception
	 * object is reported.
	 */
	protected synchronized void logUnhandledError(Long domainId, 
			String name, String type, String reason, Throwable t) {
		if(!persistDataCaptureError(MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, domainId, name, type, reason, t))
			return;
        LogWriter.log.error("Caught Exception when collecting and posting VM data.", t);
	}

	/**
	 * Returns false and adds nothing when t was already reported; a null t is never deduplicated.
	 * A null reason yields a generic summary built from the type and name. If t carries
	 * MessageInfo, that information is copied into the message and its cause is attached instead
	 * of t.
	 */
	protected synchronized boolean persistDataCaptureError(MsgConstants.Level level, MsgConstants.MsgType msgType, 
			Long domainId, String name, String type, String reason, Throwable t) {
		if(t != null && loggedExceptions.put(t, Boolean.TRUE) != null)
			return false;

		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), this.masterServerId,
				"com.renvizo.core.vmware.virtualization.VMwareCollectorWorkerThread", vendorId);
		msgLog.setProbeType(MsgConstants.getProbeTypeName("com.renvizo.core.virtualization.vmware.VMwareCollectorChildThread"));
		msgLog.setLevel(level);
		msgLog.setType(msgType);
		msgLog.setHostName(name);
		
		if(reason == null)
			msgLog.setSummary("Unknown error while trying to capture information for " + type + " " + name);
		else msgLog.setSummary(reason);
		
		if(t instanceof MessageInfo) {
			MessageInfo.CopyMessageInfo.copy(t, msgLog);
			t = t.getCause();
		}
		msgLog.setLogException(t == null ? null : new LogException(ImposterException.getImposter(t)));
		
		messages.add(msgLog);
		return true;
	}

	/**
	 * Called at the end of execute to flush any messages still queued.
	 */
	protected void postprocess() throws Exception {
		postMessages();
	}

	/**
	 * Copies and clears the queue while holding the list's lock, then posts the copy after
	 * releasing that lock. Nothing is posted when the queue is empty.
	 */
	protected synchronized void postMessages() throws Exception {
		List<MsgLog> toPost = null;
		synchronized(messages) {
			if (messages.size() > 0) {
				toPost = new ArrayList<MsgLog>(messages);
				messages.clear();
			}
		}
		
		if(toPost != null)
			MsgLogPoster.post(domainId.longValue(), toPost);
	}

	public ThreadPoolThreadMonitor getMonitor() {
		return threadMonitor;
	}

	public void stop() {
		stop = true;
	}

	/**
	 * Returns null once execute has released the driver, or when the driver cannot give its
	 * instance name.
	 */
	public String getName() {
		if(driver != null) {
			try {
				return driver.getInstanceName();
			}
			catch(Exception e) {
				LogWriter.log.error("Driver instance name is invalid", e);
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the current overall status, which can still change while execute runs.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Adds to the current exclusions rather than replacing them. isFiltered compares names
	 * exactly.
	 */
	public void setExcludedHosts(Set<String> excluded) {
		this.excludedHosts.addAll(excluded);
	}
}
