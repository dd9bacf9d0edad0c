package com.renvizo.core.virtualization.vmware;

import com.renvizo.core.aspects.probe.LegacyProbeResourceUtilization;
import com.renvizo.core.hostResource.ServerAddress;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.BackupProdConnectionType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.ThreadPoolType;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.legacy.PostInstallCheckerReports;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.CollectorReport;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.Driver;
import com.renvizo.driver.virtualization.vmware.VMwareDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.MDC;

/**
 * This class is used for VM Server Inventory data collection.
 *
 */
public class VMwareCollectorChildThread extends BaseMetaDataChildThread {

	/** The mail source name of this collector. */
	public final static String mailSource = "VMware";

	/** A flag indicating that this inventory cycle was successful. */
	private boolean success = true;

	/** The child thread id associated with this thread. */
	protected Long childThreadId;

	/** The collector id associated with this thread. */
	protected String collectorId;

	/** The domain id that this thread belongs to. */
	protected Long domainId = null;

	/** The VMware driver used to gather data. */
	private VMwareDriver vmwareDriverHandle = null;

	/** Any messages posted to the PI receiver. */
	protected ArrayList<MsgLog> messages = null;

	/**
	 * Construct an instance of this class.
	 */
	VMwareCollectorChildThread() {
	}

	/**
	 * Construct an instance of this class.
	 *
	 * @param asID The child thread id.
	 * @param asParentID The parent thread id.
	 * @param aoConfig The configuration containing the child thread details.
	 * @param aoHeaderConfig The header configuration containing backup product connection details.
	 * @param aoBackupSystemHandle The handle to the system's driver instance.
	 *
	 * @throws Exception If any initialization errors occur.
	 */
	public VMwareCollectorChildThread(String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * Construct an instance of this class.
	 *
	 * @param asAppHome The path to this application.  This is typically the installation path of this
	 *                  module or a configured value that identifies the home of the module.
	 * @param asID The child thread id.
	 * @param asParentId The parent thread id.
	 * @param ignoreIsActive If true, will not check if the record associated with the child ID is active.
	 *
	 * @throws Exception If any initialization errors occur.
	 */
	public VMwareCollectorChildThread(String asAppHome, String asID,
			String asParentId, boolean ignoreIsActive) throws Exception {
		// Passing this class makes the base record the concrete class name. Subclasses call the
		// protected constructor with their own class instead.
		this(asAppHome, asID, asParentId, ignoreIsActive, VMwareCollectorChildThread.class);
	}

	/**
	 * Construct an instance of this class.
	 *
	 * @param asAppHome The path to this application.  This is typically the installation path of this
	 *                  module or a configured value that identifies the home of the module.
	 * @param asID The child thread id.
	 * @param asParentId The parent thread id.
	 * @param ignoreIsActive If true, will not check if the record associated with the child ID is active.
	 * @param cls The concrete child thread class.
	 *
	 * @throws Exception If any initialization errors occur.
	 */
	protected VMwareCollectorChildThread(String asAppHome, String asID,
			String asParentId, boolean ignoreIsActive, Class<? extends VMwareCollectorChildThread> cls)
			throws Exception {
		super(asAppHome, asID, asParentId, ignoreIsActive, cls.getName());
	}

	public VMwareCollectorChildThread(String asAppHome, String asID,
			String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/** {@inheritDoc} */
	@Override
	protected String getReceiverURL() {
		return "/servlet/vmwarereceiver";
	}

	/** {@inheritDoc} */
	@Override
	@LegacyProbeResourceUtilization
	protected void process() throws Exception {

		try {
			domainId = props.getMetaDataCollectorHeader().getDomainId();
			collectorId = mainProps.getCollectorHeader().getID();

			// Resetting per call keeps a failure from an earlier cycle on this instance from
			// carrying over.
			success = true;

			LogWriter.log.debug(new StringBuilder()
					.append("VMWare ")
					.append("Inventory collection starting for Domain ID: ")
					.append(domainId).append(", Subsystem ID: ")
					.append(masterServerId).toString());

			long startTime = System.currentTimeMillis();

			boolean caughtException = false;
			status = "";

			// A driver that is not a VMwareDriver throws ClassCastException here, which is not
			// caught below and leaves process.
			vmwareDriverHandle = (VMwareDriver) driverHandle;		// cast once shared.

			initThreadPool();

			// Only these three exception types are turned into an error log. Anything else
			// propagates after the finally block runs.
			caughtException = false;
			try {
				generateVMwareDetails();
			} catch (DbError aoDbExec) {
				LogWriter.log.error(
						"Caught a Db Error while saving VMware data.", aoDbExec);
				caughtException = true;
			} catch (ConnectException aoConExec) {
				LogWriter.log
						.error("Caught a ConnectException while saving VMware data.",
								aoConExec);
				caughtException = true;
			} catch (IOException aoIOExec) {
				LogWriter.log
						.error("Caught a IOException while saving VMware data.",
								aoIOExec);
				caughtException = true;
			}

			long elapsed = System.currentTimeMillis() - startTime;
			
			if (!caughtException) {
				LogWriter.log
					.info(new StringBuilder()
							.append("VMware ")
							.append("inventory data collection for Domain ID: ")
							.append(domainId).append(", Subsystem ID: ")
							.append(masterServerId)
							.append(" completed with status: ").append(status)
							.append(" in ").append(elapsed).append("ms")
							.toString());
			} else {
				String msg = new StringBuilder()
									.append("VMware ")
									.append("inventory data collection for Domain ID: ")
									.append(domainId).append(", Subsystem ID: ")
									.append(masterServerId)
									.append(" completed with error status: ").append(status)
									.append(" in ").append(elapsed).append("ms")
									.toString();
				// The return string is appended only when it is non-empty.
				if (returnString != null && !returnString.isEmpty()) {
					msg = msg += " - return string: " + returnString;
				}
				LogWriter.log.error(msg);								
			}
			
			// The validation flag value 2 switches on console progress output.
			if (ValidateUtil.validate == 2) {
				System.out.print("\nValidation completed for job --> " + this.getClass().getName());
			}

		} finally {
			// The key is removed on every exit path, including exceptions, so it does not tag
			// later log lines on this thread.
			MDC.remove("mdc_hostnamekey");
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void cleanup() {
		/* Nothing to do */
	}

	/**
	 * Get the VM Server inventory posting data parameter name.
	 * @return The name representing a VMware child thread of a collector.
	 */
	protected String getThreadVmObject() {
		// Subclasses override this to change the first element of both lists posted in
		// generateVMwareDetails.
		return "MainChildThread";
	}

  // ===========================================================================
  // Host info
  // ===========================================================================

  /**
   * Fetches the host details for a given collector. That is, the host names
   * for the VM Servers.
   *
   * @throws DbError If any DB error occurs.
   */
	public void generateVMwareDetails() throws DbError, Exception {
		// The server address may list several hosts separated by commas. Each distinct name
		// becomes one worker below.
		String ipAddress = props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress();

		Set<String> hostSet = ServerAddress.getServerNamesSet(ipAddress, ',');

		// With no hosts nothing is posted and no worker starts. success stays true but status
		// keeps the empty value set in process, so it never becomes "3000".
		if (hostSet == null || hostSet.size() == 0) {
			LogWriter.log.info(new StringBuilder().append("IpAdress is empty")
					.append(ipAddress).toString());
			return;
		}
        
		if (ValidateUtil.validate == 2) {
			System.out.println();
		}

		List<Object> dataList;

		dataList = new ArrayList<Object>();
		dataList.add(getThreadVmObject());
		dataList.add(collectorId);

		childThreadId = null;
		try {
			// The returned id is handed to every worker created below. On DbError the field
			// stays null and the error is queued in messages instead of being thrown.
			childThreadId = postDataAndGetId(StringUtils.join(", ", hostSet),
												"89", dataList);
		} catch (DbError dbe) {
			logDbError(dbe);
		}

		// Without an id no host is collected and the closing "90" post is skipped. Clearing
		// success keeps status from becoming "3000".
		if (childThreadId == null) {
			LogWriter.log.error(new StringBuilder()
					.append("No childThreadId for the collectorId: ")
					.append(collectorId).toString());

			success = false;
			return;
		}

		LogWriter.log.info(new StringBuilder()
				.append("Got childThreadId ")
				.append(childThreadId).append(" for collectorId ")
				.append(collectorId).toString());

		Iterator<String> itr = hostSet.iterator();
		while (itr.hasNext()) {
			generateHostDetail(itr.next());
		}

		// Only pooled workers are still running here. Waiting makes the closing post go out after
		// every queued host has finished; inline workers already completed in generateHostDetail.
		if (!standalone && threadPool != null) {
			LogWriter.log
					.info("The threadPool queue has been filled with VM Hosts. Will now wait for queue to deplete before the next cycle can start.");
			threadPool.waitDone();
		}

		// The same list is reused for the closing post, with the child thread id in place of the
		// collector id, e.g. ["MainChildThread", 1234] instead of ["MainChildThread",
		// collectorId].
		dataList.clear();
		dataList.add(getThreadVmObject());
		dataList.add(childThreadId);

		try {
			// The returned status is not needed here, because postData already clears success when
			// the reply is not a success.
			postData(StringUtils.join(", ", hostSet), "90", dataList);
		} catch (DbError dbe) {
			logDbError(dbe);
		}

		try {
			// messages only ever holds DbError entries added by logDbError. Clearing it in finally
			// means a failed post does not resend them next cycle.
			if (messages != null && messages.size() > 0) {
				MsgLogPoster.post(headerConfig.getDomainId(), messages);
			}
		} catch (Exception e) {
			LogWriter.log.error("Posting messages to receiver failed", e);
		} finally {
			if (messages != null) {
				messages.clear();
			}
		}

		if (success) {
			status = "3000";
		}
	}

	/**
	 * Update the last activity of the thread to the current time.
	 */
	public synchronized void updateThreadLastActivityTime() {
		setThreadLastActivityTime(System.currentTimeMillis());
	}

	/**
	 * Obtain the thread pool size.
	 *
	 * @return The maximum allowed connections in the thread pool.
	 */
	int getThreadPoolSize() {
		Object config = getConfig();

		// -1 is returned when the config is not a child thread element or has no thread pool
		// element.
		if (config != null
				&& config instanceof MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) {
			MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType c = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) config;
			ThreadPoolType threadPoolType = c.getThreadPool();

			if (threadPoolType != null) {
				return threadPoolType.getMaxConnections();
			}
		}

		return -1;
	}

	/**
	 * Create the Woker thread.
	 *
	 * @param vmwareDriver The driver used by this worker thread.
	 * @param host The host server to obtain data from.
	 * @return The newly created worker thread.
	 */
	protected VMwareCollectorWorkerThread createWorkerThread(VMwareDriver vmwareDriver, String host) {
		// childThreadId must already be set. generateVMwareDetails only reaches worker creation
		// after a non-null id.
		return new VMwareCollectorWorkerThread(this, masterServerId,
				driverHandle.getVendorId(), domainId, childThreadId,
				host, vmwareDriver);
	}

	/**
	 * Generate the host specific details.
	 *
	 * @param host The host server to obtain data from.
	 */
	private void generateHostDetail(String host) {
		try {
			// Each host gets its own driver instance, so concurrent workers never share one.
			// setChildThread receives the concrete runtime class, which may be a subclass.
			VMwareDriver vmwareDriver = vmwareDriverHandle.newInstance();
			vmwareDriver.setChildThread(getClass());

			VMwareCollectorWorkerThread worker = createWorkerThread(vmwareDriver, host);
			// The excluded set is rebuilt from field7 for every host.
			worker.setExcludedHosts(getExcludedHosts());

			// The pool is used only outside standalone mode and when the "checkinstall" system
			// property is unset. Otherwise the worker runs on this thread and its status is
			// checked at once. A null worker status does not clear success.
			if (!standalone && System.getProperty("checkinstall") == null) {
				threadPool.assign(worker);
			} else {
				// run single-threaded
				worker.run();

				String status = worker.getStatus();
				if (status != null && !status.equals("SUCCESS_PERSIST_VMWARE_DATA")) {
					success = false;
				}
			}
		} catch (Exception e) {
			// A failure for one host is contained here so the remaining hosts are still processed.
			// The cycle is marked failed and a MsgLog is queued.
			LogWriter.log.error(new StringBuilder().append("Caught Exception when collecting VM data: ").append(host).toString(), e);
			success = false;
			logError(host, e);
		}
	}

	/**
	 * Logs information based on an exception that occurred through an internal method call.
	 *
	 * @param hostName - the host name/ IP address of the target host being probes
	 * @param aoExec The Exception that occurred while making an API call.
	 */
  private void logError(String hostName, Exception aoExec) {
    MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
        VMwareCollectorChildThread.class.getName(), driverHandle.getVendorId());
    msgLog.setProbeType(MsgConstants.getProbeTypeName(getClass()));
    msgLog.setHostName(hostName);
    msgLog.setLevel(MsgConstants.Level.ERROR);
    msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
    // ConnectException is itself an IOException. Any other exception type gets no summary,
    // resolution or detail, only the wrapped exception.
    if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
      msgLog.setSummary(new StringBuilder().append(
          "Connection error while trying to connect to ").append(hostName)
          .append(" at https://").append(hostName)
          .append("/sdk , or the Portal at ")
          .append(CollectorConf.props.getURL()).append(getReceiverURL())
          .toString());
      msgLog
          .setResolution(new StringBuilder()
              .append("Please ensure that the data collector server ")
              .append(localhost.getHostName())
              .append(" can communicate with ").append(hostName)
              .append(" at https://").append(hostName).append("/sdk . ")
              .append("Please verify if the VM Server Address is correct. If ")
              .append(
                  "problem persists even after verifying network connectivity between ")
              .append("the data collector and NetApp Storage System, ")
              .append(
                  "then verify if the data collector can communicate with the Portal at ")
              .append(CollectorConf.props.getURL()).append(getReceiverURL())
              .toString());
      msgLog
          .setDetail(new StringBuilder()
              .append(
                  "Seems like there is a network issue preventing the data collector server ")
              .append(localhost.getHostName())
              .append(" from communicating with ").append(hostName)
              .append(". Please verify if the ")
              .append("VM Server address is correct. If problem persists even after ")
              .append(
                  "verifying network connectivity between the data collector and ")
              .append(
                  "NetApp Storage System, then verify if the data collector can ")
              .append("communicate with the Portal at ")
              .append(CollectorConf.props.getURL()).append(getReceiverURL())
              .toString());
    }

    // setLogException always receives a LogException, wrapping the original when needed.
    if (aoExec instanceof LogException) {
      msgLog.setLogException((LogException) aoExec);
    } else {
      msgLog.setLogException(new LogException(aoExec));
    }

    LogWriter.log.info("{}", msgLog);
    if (ValidateUtil.validate == 2) {
    	System.out.println("\tFAILED\n");
    	msgLog.printToConsole();
    }
    	
    // This goes to threadMessages, not to the messages list posted at the end of
    // generateVMwareDetails.
    threadMessages.add(msgLog);
  }

	/** {@inheritDoc} */
	@Override
	public String getStatus() {
		return status;
	}

	/** {@inheritDoc} */
	@Override
	protected long processReturnString(String sReturnString) throws DbError {
		return -1;
	}

	/** {@inheritDoc} */
	@Override
	public synchronized Object getCache() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void setCache(Object serializedCache) {
		/* Nothing to do */
	}

	/** {@inheritDoc} */
	@Override
	public void setCacheTimeout(long timeoutInSecs) {
		/*Not utilized in VM processing.*/
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void clearCache(String serverName) {
		/* Nothing to do */
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void clearCache() {
		/* Nothing to do */
	}

	/** {@inheritDoc} */
	@Override
	protected String getCacheFilename() {
		return null;
	}

	private Long postDataAndGetId(Object context, String dataType,
			List<?> dataList) throws DbError,
			RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {

		// The domain id comes from the metadata collector header read in process, whereas postData
		// uses headerConfig.
		return VMwareThreadUtils.postDataAndGetId(context, dataType, domainId, "SUCCESS_PERSISTING_VMWARE", dataList);
	}

	private String postData(Object context, String dataType, List<?> dataList)
			throws DbError, RENVIZODatarcvrConnectionWriteException,
			RENVIZODatarcvrConnectionInitException {
		try {

			String statusStr = VMwareThreadUtils.postData(context, dataType,
															headerConfig.getDomainId(),
															"SUCCESS_PERSISTING_VMWARE",
															dataList);
			// The reply is matched by prefix, so extra text after the success marker still counts
			// as success. A null reply counts as failure.
			if (statusStr == null
					|| !statusStr.startsWith("SUCCESS_PERSISTING_VMWARE")) {
				success = false;
			}

			return statusStr;

		} catch (Throwable x) {
			success = false;
			throw x;
		}
	}

	private void logDbError(DbError dbe) {

		// The list is created lazily on the first DbError, so it stays null in a cycle without
		// one.
		if (messages == null) {
			messages = new ArrayList<MsgLog>();
		}

		VMwareThreadUtils.logDbError(messages, dbe, masterServerId,
										this.getClass(),
										VMwareCollectorWorkerThread.class,
										driverHandle.getVendorId(), null);
	}

	// ===========================================================================
	// Main method
	// ===========================================================================

	/**
	 * Entry point to Metadata Server Inventory data collection. Used for
	 * local-mode testing and operation.
	 *
	 * @param args The command-line arguments. The optional first parameter
	 *             is the collector id.
	 */
	public static void main(String[] args) {
		ValidateUtil.initValidateFlag(args);
		try {
			localhost = StandAloneAppStartUtil.getLocalHost();
			String meta = args.length == 0 ? null: args[0];
			VMwareCollectorChildThread.init(meta);

			LogWriter.log.info(new StringBuilder()
					.append("The localhost is: ").append(localhost).toString());

			List<MetaDataCollectorsType.MetaDataCollectorType> collectors = null;
			int aiNo = 0;
			int aiSize = 0;
	
			if (CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
				collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				aiSize = collectors.size();
		
				for (aiNo = 0; aiNo < aiSize; aiNo++) {
					mainProps = collectors.get(aiNo);
					
					int profileActive = mainProps.getCollectorHeader().getActive();
					// Only the first child entry is read for each collector. An empty child list
					// throws, and the outer catch then ends the loop over all collectors.
					int active = ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0)).getMetaDataCollectorHeader().getActive();
					
					BackupProdConnectionType backupConnection = ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0))
							.getMetaDataCollectorHeader().getBackupProdConnection();
					
					if (backupConnection == null) {
						continue;
					}
	
					// 51 is the VMware vendor id
					if (mainProps.getCollectorHeader().getVendorId() != 51) {
						continue;
					}
					
					if (meta != null) {
						// probing only one instance...
						if (!meta.equals(mainProps.getCollectorHeader().getID())) {
							continue;
						}
					}

					/*
					 * Stand-alone app. So create a driver and launch into execution.
					 */
					Driver driver = new BaseDriver() {
						{
							setDeviceName(((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0))
											.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
						}
	
						public int getVendorId() {
							return mainProps.getCollectorHeader().getVendorId();
						}
					};
					
					// Both the collector header and the first child header must be active (1).
					// Otherwise the profile is only logged.
					if (profileActive == 1 && active == 1) {
				
						// Install check reporting.
						CollectorReport report = PostInstallCheckerReports.installReport(
																new File(appHome + separator + "mbs" + separator + "rawdata")
																, mainProps.getCollectorHeader().getID()
																,mainProps.getCollectorHeader().getVendorId()
																,driver,  VMwareInventoryChildThread.class);
						
						// Do install check here.
						try {
                            LogWriter.log.info("About to execute VMwareInventoryChildThread for {}: {} {}",
                                    driver.getInstanceName(), mainProps
                                    .getCollectorHeader().getID(), mainProps
                                    .getCollectorHeader().getSubSystemId());
							// The inventory thread is built before the datastores thread. Each
							// report is closed in finally even if the constructor throws.
							new VMwareInventoryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "", mainProps.getCollectorHeader().getID(), false);
						} finally {
							if (report != null) {
								// This VM data collection is now complete.
								report.close();
							}
						}
						
						// Install check reporting.
						report = PostInstallCheckerReports.installReport(
								new File(appHome + separator + "mbs" + separator + "rawdata")
								, mainProps.getCollectorHeader().getID()
								,mainProps.getCollectorHeader().getVendorId()
								,driver,  VMwareDatastoresChildThread.class);
						
						// Do install check here.
						try {
                            LogWriter.log.info("About to execute VMwareDatastoresChildThread for {}: {} {}",
                                    driver.getInstanceName(), mainProps
                                    .getCollectorHeader().getID(), mainProps
                                    .getCollectorHeader().getSubSystemId());
							new VMwareDatastoresChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "", mainProps.getCollectorHeader().getID(), false);
						} finally {
							if (report != null) {
								// This VM data collection is now complete.
								report.close();
							}
						}                       
	                        
                      } else {
                          LogWriter.log.info("Inactive profile for {}: {} {}",
                                  driver.getInstanceName(), mainProps
                                  .getCollectorHeader().getID(), mainProps
                                  .getCollectorHeader().getSubSystemId());                  
                      }
				
	                        
	        }
        }
	
      } catch (Throwable aoExec) {
        // Any failure ends the loop over collectors, but uninit still runs and the process exits
        // with status 0.
        aoExec.printStackTrace();
      }
	        
		VMwareCollectorChildThread.uninit();
	    System.exit(0);
	}
	
	/**
	 * Get the hosts to exclude from collection.
	 *
	 * @return The configured excluded hosts, or an empty set.
	 */
	private Set<String> getExcludedHosts() {
		// The result is never null. It is an empty set when field7 is absent or blank.
		Set<String> excluded = null;
		if (props.getAdditionalFields() != null) {
			String commaDelimitedHosts = props.getAdditionalFields().getField7();
			if (commaDelimitedHosts != null && commaDelimitedHosts.trim().length() > 0) {
				excluded = ServerAddress.getServerNamesSet(commaDelimitedHosts, ',');
			}
		}
		if (excluded == null) {
			excluded = new HashSet<>();
		}
		return excluded;
	}
}
