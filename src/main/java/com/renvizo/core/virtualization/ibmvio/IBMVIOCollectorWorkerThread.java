/*
 * Collects IBM VIO data for one management host through the driver and posts it to the portal's
 * IBMVIO receiver, then reports an overall status. execute() connects, checks that the host
 * manages frames, and collects each frame in turn. For each frame it saves the virtual system
 * first to get its id. Then, between a start and a finish transaction post, it saves every
 * partition, and for each VIO server its SCSI adapters and their target devices, each keyed by ids
 * returned from the earlier saves. Every post goes through postData; problems are gathered as
 * MsgLog entries in messages and sent once in postprocess() at the end of execute().
 */
package com.renvizo.core.virtualization.ibmvio;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionFindPathsFailureException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionNoPathsFoundException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionInitException;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionWriteException;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.virtualization.Partition;
import com.renvizo.driver.virtualization.PartitionProfile;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.driver.virtualization.ibmvio.IBMVIODriver;
import com.renvizo.driver.virtualization.ibmvio.VIOPartitionProfile;
import com.renvizo.driver.virtualization.ibmvio.VIOServer;
import com.renvizo.driver.virtualization.ibmvio.VIOVirtualizationSystem;
import com.renvizo.driver.virtualization.ibmvio.VirtualScsiAdapter;
import com.renvizo.driver.virtualization.ibmvio.VirtualTargetDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.MDC;

/**
 * This thread is invoked to post the discovered data to the portal.
 */
public class IBMVIOCollectorWorkerThread extends ThreadPoolRunnable {

  /**
   * Values held in status: SUCCESS until any step fails, then FAILED, which nothing after the
   * reset at the start of execute() turns back to SUCCESS.
   */
  public static final String SUCCESS = "SUCCESS_PERSIST_IBMVIO_DATA";
  public static final String FAILED = "FAILED_PERSIST_IBMVIO_DATA";

  /**
   * Compared with DbError.getDbErrorCode() to tell a license-limit rejection from other database
   * errors, both in execute() and in logDbError.
   */
  public static final String LICENSE_LIMIT_ERROR_CODE = "20854";

  /**
   * Used by execute() and getName(); execute() unloads it and sets it to null in its finally
   * block, so the instance is single-use.
   */
  private IBMVIODriver driver = null;
  private boolean isDebugEnabled = true;
  private ThreadPoolThreadMonitor threadMonitor = null;
  private boolean stop = false;
  private Properties props = null;
  /**
   * Read through getStatus() and written by execute() and postData(); postDataAndGetId has a local
   * of the same name that shadows it.
   */
  private String status = IBMVIOCollectorWorkerThread.SUCCESS;
  private Long domainId = null;
  private Long childThreadId = null;
  private String host = null;
  private Long masterServerId = null;
  private int vendorId;
  private Host hostConfig = null;

  /**
   * MsgLog entries added by the log helpers during a run; postprocess() posts them all to the
   * domain once execute() finishes.
   */
  protected ArrayList messages = new ArrayList();

  /**
   * Only stores the arguments; no connection is made until execute() calls driver.initConnections
   * with hostConfig.
   */
  public IBMVIOCollectorWorkerThread (Long masterServerId, int vendorId, Long domainId,
                                      Long childThreadId, String host, Host hostConfig,
                                      IBMVIODriver driver) {
    this.masterServerId = masterServerId;
    this.vendorId = vendorId;
    this.driver = driver;
    this.domainId = domainId;
    this.childThreadId = childThreadId;
    this.host = host;
    this.status = IBMVIOCollectorWorkerThread.SUCCESS;
    this.hostConfig = hostConfig;
  }

  /**
   * Sets the debug flag.
   */
  public void setDebug(boolean isDebugEnabled) {
    this.isDebugEnabled = isDebugEnabled;
  }

  /**
   * The execute method implements the IBM VIO specific capture of information and post to the
   * Portal.
   */
  public void execute() {

    // Tags all log lines written on this thread with the host until the finally block removes the
    // key again.
    try {
      MDC.put("mdc_hostnamekey", host);
    } catch (Exception e) {
      LogWriter.log.error("Driver host specified in collector config is invalid!", e);
    }
    // ValidateUtil.validate selects console output: 1 and 2 both print the diagnostic hints, and
    // only 2 also prints this per-host header and the overall status line at the end.
    if (ValidateUtil.validate == 2) {
      System.out.println();
      System.out.print("\tProcessing data for " + host + ": ");
    }
    if (ValidateUtil.validate == 1) {
      System.out.println();
    }

    // Reset on each call so a run reports only its own failures.
    this.status = IBMVIOCollectorWorkerThread.SUCCESS;

    boolean isManaged = false;
    // Reused for every frame; it is cleared before each virtual-system post rather than
    // reallocated.
    List dataList = new ArrayList();
    try {
      // set IBMVIO driver variables.
      // Initialize connections to IBMVIO server
      try {
        // The instance name must be set before initConnections; getName() later reads it back from
        // the driver.
        this.driver.setInstanceName(host);
        this.driver.initConnections(hostConfig);
      } catch(Exception e) {
        // Posts data type 101 for the host and queues a connection-failure message, then marks the
        // child thread's transaction as failed. The rethrow lands in the outer catch, which sets
        // FAILED, and the finally block still unloads the driver and posts the messages.
        logConnectionError(domainId, host);
        IBMVIOCollectorChildThread.transactionSuccess = false;
        throw e;
      }
      try {
        // Both path exceptions and a false result end the run with FAILED; the early returns still
        // pass through the finally block.
        isManaged = driver.findVIOManagedFrames();
      } catch (DataCollectionNoPathsFoundException e) {
        logPathsNotFound();
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
          System.out.println();
          System.out.println(
              "Management Server Address " + host + " provided is not an HMC or " +
                  "IVM. It should LPAR Management Server");
          System.out.println(
              "If the Server Address is correct, make sure that Agent connection to it is working.");
          System.out.println(
              "If it is HMC, run 'ssh <user>@<serverAddress> lshmc -V' and see that its working ok.");
          System.out.println("If it is IVM, run 'ssh <user>@<serverAddress> lsdev -virtual' and" +
              " see that IVM is Available.");
        }
        this.status = IBMVIOCollectorWorkerThread.FAILED;
        return;
      } catch (DataCollectionFindPathsFailureException e) {
        logPathsNotFound();
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
          System.out.println();
          System.out.println(
              "Management Server Address " + host + " provided is not an HMC or " +
                  "IVM. It should LPAR Management Server");
          System.out.println(
              "If the Server Address is correct, make sure that Agent connection to it is working.");
          System.out.println(
              "If it is HMC, run 'ssh <user>@<serverAddress> lshmc -V' and see that its working ok.");
          System.out.println("If it is IVM, run 'ssh <user>@<serverAddress> lsdev -virtual' and" +
              " see that IVM is Available.");
        }
        this.status = IBMVIOCollectorWorkerThread.FAILED;
        return;
      }
      // A reachable host that is not an HMC or IVM gives false here, which is handled like the
      // missing-path cases above.
      if (isManaged == false) {
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
          System.out.println();
          System.out.println(
              "Management Server Address " + host + " provided is not an HMC or " +
                  "IVM. It should LPAR Management Server");
          System.out.println(
              "If the Server Address is correct, make sure that Agent connection to it is working.");
          System.out.println(
              "If it is HMC, run 'ssh <user>@<serverAddress> lshmc -V' and see that its working ok.");
          System.out.println("If it is IVM, run 'ssh <user>@<serverAddress> lsdev -virtual' and" +
              " see that IVM is Available.");
        }
        this.status = IBMVIOCollectorWorkerThread.FAILED;
        return;
      }
      List<Map<String, String>> vioManagedFrameList = this.driver.getVioManagedFrameList();
      // A null or empty frame list also counts as failure, because nothing would be posted.
      if (vioManagedFrameList == null || vioManagedFrameList.size() == 0) {
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
          System.out.println();
          System.out.println(
              "There are no Managed Frames available on the LPAR Management Server " + host);
          System.out.println(
              "If the Server Address is correct, make sure that Agent connection to it is working.");
          System.out
              .println("Run 'ssh <user>@<serverAddress> lssyscfg -r sys' and see that its working"
                  + " ok.");
        }
        LogWriter.log.error("There are no Managed Frames available on the LPAR Management Server");
        this.status = IBMVIOCollectorWorkerThread.FAILED;
        return;
      }
      // for all managed frames get collect the data
      Iterator<Map<String, String>> vioManagedFrameIt = vioManagedFrameList.iterator();
      // Frames are processed one after another through the same driver, so
      // getVirtualizationSystem() below returns the data of the frame just collected.
      while (vioManagedFrameIt.hasNext()) {
        Map<String, String> frameInfo = vioManagedFrameIt.next();
        try {
          // A failing frame is skipped with continue and the remaining frames are still collected,
          // but the overall status stays FAILED.
          this.driver.processCollection(frameInfo.get("name"), frameInfo.get("serial_num"));
        } catch (Exception e) {
          LogWriter.log.error(
              "Could not collect data from the frame " + frameInfo.get("name"));
          this.status = IBMVIOCollectorWorkerThread.FAILED;
          continue;
        }
        VirtualizationSystem virtualSystem = this.driver.getVirtualizationSystem();
        // if the virtual system is not null
        if (virtualSystem != null) {
          Long virtualSystemId = null;
          // Written in list order (domain id, child thread id, system), so the order of these add
          // calls sets the order on the wire.
          dataList.clear();
          dataList.add(domainId);
          dataList.add(childThreadId);
          dataList.add(virtualSystem);
          if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Posting VIO VirtualSystem Information");
          }
          try {
            // Data type 112 saves the frame's virtual system. The returned id becomes the parent
            // key for every post below. It stays null if this post fails or the reply carries no
            // number, and the steps below then run with that null.
            virtualSystemId = postDataAndGetId("112", dataList);
            LogWriter
                .log.info("Virtual System " + virtualSystem.getName() + " save success - " +
                virtualSystemId);
          } catch (DbError dbe) {
            logDbError(dbe);
            // A license-limit rejection marks only this run FAILED. Any other database error also
            // clears the child thread's transactionSuccess flag.
            if (LICENSE_LIMIT_ERROR_CODE.equals(dbe.getDbErrorCode())) {
              if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                System.out.println();
                System.out.println("\t\tVM Server " + virtualSystem.getName() + ": FAILED");
                System.out.println("\t\tSummary: Licensing Limit for IBM Frame Exceeded");
                System.out.println(
                    "\t\tResolution: Please check the license limit for the IBM Frame");
              }
              LogWriter.log.error(
                  "Licensing Limit for VM Hosts Exceeded! VM Host " + virtualSystem.getName() +
                      " save skipped");
              this.status = IBMVIOCollectorWorkerThread.FAILED;
            } else {
              if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
                System.out.println();
                System.out.println("\t\tVM Server " + virtualSystem.getName() + ": FAILED");
                System.out.println("\t\tSummary: Save to database failed");
                System.out.println(
                    "\t\tResolution: Please check the logs to determine the specific problem.");
              }
              LogWriter.log.error(
                  "We cannot obtain the VM Host id.  Skip saving detail for this host -->" +
                      virtualSystem.getName());
              this.status = IBMVIOCollectorWorkerThread.FAILED;
              IBMVIOCollectorChildThread.transactionSuccess = false;
            }
          } catch (RENVIZODatarcvrConnectionWriteException e) {
            logPortalConnection();
            if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
              System.out.println();
              System.out.println("\t\tVM Server " + virtualSystem.getName() + ": FAILED");
              System.out.println(
                  "\t\tSummary: Connection error while trying to connect to the Portal at " +
                      CollectorConf.props.getURL() + getReceiverURL());
              System.out.println(
                  "\t\tResolution: Please ensure that the data collector server can communicate with the Portal at " +
                      CollectorConf.props.getURL() + getReceiverURL());
            }
            // Portal connection errors record a queued message and a FAILED status, but unlike
            // database errors they leave transactionSuccess unchanged.
            this.status = IBMVIOCollectorWorkerThread.FAILED;
          } catch (RENVIZODatarcvrConnectionInitException e) {
            logPortalConnection();
            if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
              System.out.println();
              System.out.println("\t\tVM Server " + virtualSystem.getName() + ": FAILED");
              System.out.println(
                  "\t\tSummary: Connection error while trying to connect to the Portal at " +
                      CollectorConf.props.getURL() + getReceiverURL());
              System.out.println(
                  "\t\tResolution: Please ensure that the data collector server can communicate with the Portal at " +
                      CollectorConf.props.getURL() + getReceiverURL());
            }
            this.status = IBMVIOCollectorWorkerThread.FAILED;
          }

          // post (virtual) host related data
          if (virtualSystem instanceof VIOVirtualizationSystem) {
            VIOVirtualizationSystem vioSystem =
                (VIOVirtualizationSystem)virtualSystem;
            // Type 105 opens and type 106 closes a transaction for this system id. Every
            // partition, adapter and device post for the frame happens between the two calls.
            startVirtualSystemTransaction(virtualSystemId);
            List<Partition> partitions = vioSystem.getLpars();
            // if there are partitions
            if (partitions != null) {
              // Maps a VIO server's profile name to the id returned when its partition was saved.
              // The second loop needs this because adapters and devices are posted with their
              // partition's id.
              HashMap<String, Long> partitionIdMap = new HashMap<String, Long>();
              for (int i = 0; i < partitions.size(); i++) {

                Partition partition = partitions.get(i);
                Long vioPartitionId = null;

                // Every partition is saved, VIO server or not; a failed save returns null, which
                // is then stored in the map for a VIO server.
                vioPartitionId =
                    saveVIOPartition(domainId, childThreadId, virtualSystemId, partition);
                // if the partition is an VIOServer
                if (partition instanceof VIOServer) {
                  PartitionProfile profile = partition.getPartitionProfile();
                  if (profile instanceof VIOPartitionProfile) {
                    VIOPartitionProfile vioProfile = (VIOPartitionProfile)profile;
                    if (partitionIdMap == null) {
                      partitionIdMap = new HashMap<String, Long>();
                    }
                    // A repeated profile name replaces the earlier entry, so the last partition
                    // with that name supplies the id.
                    partitionIdMap.put(vioProfile.getName(), vioPartitionId);
                  }
                }

              }

              // Runs only after all partitions are saved, so every VIO server's partition id is
              // already in partitionIdMap.
              for (int i = 0; i < partitions.size(); i++) {

                Partition partition = partitions.get(i);

                // if the partition is an VIOServer
                if (partition instanceof VIOServer) {
                  String lparName = null;
                  PartitionProfile profile = partition.getPartitionProfile();
                  if (profile instanceof VIOPartitionProfile) {
                    VIOPartitionProfile vioProfile = (VIOPartitionProfile)profile;
                    // lparName stays null when the profile is not a VIOPartitionProfile. The map
                    // lookup then yields null, since entries are only added for such profiles.
                    lparName = vioProfile.getName();
                  }
                  VIOServer vioserver = (VIOServer)partition;
                  List<VirtualScsiAdapter> virtualAdapters =
                      vioserver.getVirtualScsiAdapters();
                  if (virtualAdapters != null) {
                    for (int jj = 0; jj < virtualAdapters.size(); jj++) {
                      VirtualScsiAdapter vscsiAdapter = virtualAdapters.get(jj);
                      Long vscsiAdapterId = null;
                      // Data type 103 saves one SCSI adapter under its system and partition ids
                      // and returns the adapter's new id.
                      vscsiAdapterId =
                          saveVscsiAdapter(domainId, childThreadId, virtualSystemId,
                              partitionIdMap.get(lparName), vscsiAdapter);
                      // Target devices are posted only when their adapter got an id, because each
                      // device row needs that id as its parent.
                      if (vscsiAdapterId != null) {
                        List<VirtualTargetDevice> virtualTargetDeviceList =
                            vscsiAdapter.getTargets();
                        if (virtualTargetDeviceList != null) {
                          for (int kk = 0; kk < virtualTargetDeviceList.size(); kk++) {
                            VirtualTargetDevice virtualTargetDevice =
                                virtualTargetDeviceList.get(kk);
                            // Data type 104 saves one target device with the full chain of parent
                            // ids: system, partition and adapter.
                            saveVirtualTargetDevice(domainId, childThreadId, virtualSystemId,
                                partitionIdMap.get(lparName), vscsiAdapterId, virtualTargetDevice);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // Reached even when some child posts failed, because the save helpers log their errors
            // and return null instead of throwing.
            finishVirtualSystemTransaction(virtualSystemId);
          }
        }
      }
    } catch (Exception aoExec) {
      // Catches the rethrown connection failure and anything else the driver throws; the failure
      // shows only as FAILED status and a debug log line.
      LogWriter.log.debug("Caught Exception when collecting and posting IBM VIO data.", aoExec);
      this.status = IBMVIOCollectorWorkerThread.FAILED;
    } finally {
      // unload driver
      if (driver != null) {
        try {
          // Unload errors are ignored so that status logging and the message post below still run.
          driver.unload();
        } catch (Exception e) {
        }
        // After this, getName() returns null for this instance.
        driver = null;
      }
      // The final status decides both the log line and, when validate is 2, the console summary.
      if (status != null && status.equals(IBMVIOCollectorWorkerThread.SUCCESS)) {
        LogWriter.log
            .info("Collector Config IBM VIO Server: " + host + ": " + status.trim());
        if (ValidateUtil.validate == 2) {
          System.out.println("\tOverall Status: SUCCESS");
        }
      } else {
        LogWriter.log
            .info(
                "Collector Config IBM VIO Server: " + host + ": FAILED - " + status.trim());
        if (ValidateUtil.validate == 2) {
          System.out.println("\tOverall Status: FAILED");
        }
      }
      try {
        // Runs on every exit path, including early returns, so each queued MsgLog is posted
        // exactly once per run.
        postprocess();
      } catch (Exception e) {
        LogWriter.log.error("Caught an Exception during postprocess() within " +
            "IBMVIOCollectorWorkerThread", e);
      }
      MDC.remove("mdc_hostnamekey");
    }
  }

  /**
   * Posts type 105 with the system id alone. Errors are only logged and queued as messages, so a
   * failed start never stops the partition posts that follow.
   */
  public void startVirtualSystemTransaction(Long virtualSystemId) {
    List dataList = new ArrayList();
    dataList.add(virtualSystemId);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM Virtual System Start Transaction information ");
    }
    try {
      postData("105", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
  }

  /**
   * Posts type 106 to close the transaction opened by startVirtualSystemTransaction, handling
   * errors the same way.
   */
  public void finishVirtualSystemTransaction(Long virtualSystemId) {
    List dataList = new ArrayList();
    dataList.add(virtualSystemId);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM Virtual System Finish Transaction information ");
    }
    try {
      postData("106", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
  }

  /**
   * Posts type 102 with domain, child thread and system ids followed by the partition. It returns
   * the new id, or null on any database or connection error, each of which is logged and queued as
   * a message.
   */
  public Long saveVIOPartition(Long domainId, Long childThreadId, Long virtualSystemId,
                               Partition partition) {
    List dataList = new ArrayList();
    dataList.add(domainId);
    dataList.add(childThreadId);
    dataList.add(virtualSystemId);
    dataList.add(partition);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM VIO LPAR information ");
    }
    Long vioPartitionId = null;
    try {
      vioPartitionId = postDataAndGetId("102", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
    return vioPartitionId;
  }

  /**
   * Like saveVIOPartition, but type 103, with the partition id placed before the adapter object.
   */
  public Long saveVscsiAdapter(Long domainId, Long childThreadId, Long virtualSystemId,
                               Long partitionId, VirtualScsiAdapter vscsiAdapter) {
    List dataList = new ArrayList();
    dataList.add(domainId);
    dataList.add(childThreadId);
    dataList.add(virtualSystemId);
    dataList.add(partitionId);
    dataList.add(vscsiAdapter);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM VIO LPAR VSCSI information ");
    }
    Long vscsiAdapterId = null;
    try {
      vscsiAdapterId = postDataAndGetId("103", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
    return vscsiAdapterId;
  }

  /**
   * Like saveVscsiAdapter, but type 104, adding the adapter id and the target device. The id it
   * returns is not used by execute().
   */
  public Long saveVirtualTargetDevice(Long domainId, Long childThreadId, Long virtualSystemId,
                                      Long partitionId, Long vscsiAdapterId, VirtualTargetDevice vtd) {
    List dataList = new ArrayList();
    dataList.add(domainId);
    dataList.add(childThreadId);
    dataList.add(virtualSystemId);
    dataList.add(partitionId);
    dataList.add(vscsiAdapterId);
    dataList.add(vtd);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM VIO LPAR VTD information ");
    }
    Long vtdId = null;
    try {
      vtdId = postDataAndGetId("104", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
    return vtdId;
  }

  /**
   * Derives the new record id from the receiver reply by taking the text after the first "|".
   * Example: a reply of "SUCCESS_PERSISTING_IBMVIO| 42" gives 42. A null reply, a reply with no
   * "|", or text that is not a number gives null.
   */
  private Long postDataAndGetId(String dataType, List dataList)
      throws DbError, RENVIZODatarcvrConnectionWriteException,
             RENVIZODatarcvrConnectionInitException {
    // The exceptions thrown by postData pass straight through to the save helpers, which handle
    // them.
    String status = postData(dataType, dataList);
    LogWriter.log.debug("Returned by datareceiver when saving IBMVIO data-->" + status);
    if (status == null) {
      return null;
    }
    int index = status.indexOf("|");
    if (index == -1) {
      return null;
    }
    Long id = null;
    try {
      // Everything after the first "|" is parsed, so any further "|" fields would make
      // Long.valueOf fail, and the method returns null.
      String idStr = status.substring(index + 1).trim();
      LogWriter.log.debug("idStr-->" + idStr);
      id = Long.valueOf(idStr);
    } catch (Exception e) {
      //ignore
      return null;
    }
    return id;
  }

  /**
   * Sends each element of dataList, in order, as one request of the given data type to the IBMVIO
   * receiver and returns the raw reply. The reply is returned even when it does not report success
   * but holds no SQLException text. Other unexpected exceptions are logged, set FAILED and give
   * null; connection errors are rethrown after setting FAILED.
   */
  private String postData(String dataType, List dataList)
      throws DbError, RENVIZODatarcvrConnectionWriteException,
             RENVIZODatarcvrConnectionInitException {
    LogWriter.log.debug("About to post IBMVIO data: dataType-->" + dataType +
        "; data size-->" + (dataList == null ? "null" : dataList.size()));
    // An empty or null list is never sent and yields null, which postDataAndGetId turns into a
    // null id.
    if (dataList == null || dataList.size() == 0) {
      return null;
    }
    DataPosterPlugin post = null;
    try {
      // A new poster is created per call and closed in the finally block, so no connection is
      // shared between posts.
      post = new DataPosterPlugin(
          CollectorConf.props.getURL() + "/servlet/ibmvioreceiver", "IBMVIO", true, dataType, true,
          String.valueOf(domainId), "THISISTHEMAGICNUMBERTODO");
      long startTime = System.currentTimeMillis();
      // flush and finishWrite must follow all writes, before read(), so that the reply covers the
      // complete request.
      for (int i = 0; i < dataList.size(); i++) {
        post.write(dataList.get(i));
      }
      post.flush();
      post.finishWrite();
      LogWriter.log.info(
          "IBMVIO Data posted.  Time taken --> " + (System.currentTimeMillis() - startTime));
      String mystatus = post.read();
      LogWriter.log.info("Got output from IBMVIO Servlet --> " + mystatus);

      // Any reply not starting with the success prefix sets the field status to FAILED, even when
      // no DbError is thrown.
      if (mystatus == null ||
          !mystatus.startsWith("SUCCESS_PERSISTING_IBMVIO")) {

        LogWriter.log
            .error("Got error status from VMWare data receiver -->" + mystatus +
                "for dataType -->" + dataType);
        status = IBMVIOCollectorWorkerThread.FAILED;

        // extract the SQL error details reported by the receiver
        if (mystatus != null && mystatus.indexOf("SQLException") != -1) {
          String errorCode = null;
          String message = null;
          String sqlState = null;

          // Each offset skips a label and the one separator after it: "SQLException ErrorCode" and
          // "SQLException SQL State" are 22 characters (+23), and "SQLException Message" is 20
          // (+21).
          int idx = mystatus.indexOf("SQLException ErrorCode");
          int idx1 = mystatus.indexOf("SQLException Message");
          int idx2 = mystatus.indexOf("SQLException SQL State");

          if (idx != -1 && idx1 != -1) {
            // Example: for "SQLException ErrorCode=20854 SQLException Message=x SQLException SQL
            // State=S1" this gives "20854". The end index idx1 - 1 drops the space before the next
            // label.
            errorCode = mystatus.substring(idx + 23, idx1 - 1);
          }
          if (idx1 != -1 && idx2 != -1) {
            // Taken only when both the Message and SQL State labels exist; otherwise message stays
            // null in the DbError.
            message = mystatus.substring(idx1 + 21, idx2 - 1);
          }
          if (idx2 != -1) {
            // The SQL state runs to the end of the reply, so anything after it is included.
            sqlState = mystatus.substring(idx2 + 23);
          }

          // Thrown inside the try, this is caught by the DbError clause below and rethrown
          // unchanged, and the finally block still closes the poster.
          throw new DbError(message, errorCode, sqlState);

        }
      }
      // Reached on success, and also on a failed reply without SQLException text; callers then
      // parse that text as if it were a success.
      return mystatus;
    } catch (RENVIZODatarcvrConnectionWriteException aoExec) {
      LogWriter
          .log.error("Got exception from IBMVIO data receiver for dataType -->" + dataType);
      LogWriter.log.error("Caught exception posting IBMVIO data.", aoExec);
      // Sets the run's status field before rethrowing, so the caller's own handling does not need
      // to set it for the run to report FAILED.
      this.status = IBMVIOCollectorWorkerThread.FAILED;
      throw aoExec;
    } catch (RENVIZODatarcvrConnectionInitException aoExec) {
      LogWriter
          .log.error("Got exception from IBMVIO data receiver for dataType -->" + dataType);
      LogWriter.log.error("Caught exception posting IBMVIO data.", aoExec);
      this.status = IBMVIOCollectorWorkerThread.FAILED;
      throw aoExec;
    } catch (DbError dbe) {
      // Rethrown without logging here; the calling method logs it through logDbError.
      throw dbe;
    } catch (Exception aoExec) {
      LogWriter
          .log.error("Got exception from IBMVIO data receiver for dataType -->" + dataType);
      LogWriter.log.error("Caught exception posting IBMVIO data.", aoExec);
      // Other exceptions are not rethrown; control falls through to return null after the finally
      // block.
      this.status = IBMVIOCollectorWorkerThread.FAILED;
    } finally {
      if (post != null) {
        post.close();
        post = null;
      }
    }
    return null;
  }

  /**
   * Builds an ERROR data-capture-failure message for the host; the error code, SQL state and
   * message from the receiver go into its detail, and the message is queued for postprocess().
   */
  private void logDbError(DbError dbe) {
    MsgLog msgLog =
        new MsgLog(CollectorConf.props.getID(), masterServerId,
            IBMVIOCollectorWorkerThread.class.getName(), vendorId);
    msgLog.setProbeType(
        MsgConstants.getProbeTypeName(IBMVIOCollectorChildThread.class.getName()));
    msgLog.setLevel(MsgConstants.Level.ERROR);
    msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
    msgLog.setHostName(host);

    // Only the summary changes for the license-limit code; the resolution text is the same for
    // every database error.
    if (LICENSE_LIMIT_ERROR_CODE.equals(dbe.getDbErrorCode())) {
      msgLog.setSummary("Licensing Limit for IBM VIO Hosts Exceeded");
    } else {
      msgLog.setSummary("Caught a database error while saving data");
    }

    msgLog.setResolution(
        "There was a database error while saving data. Resolution UNKNOWN");
    msgLog.setDetail(
        "The Data Collector encountered the following database error code: " +
            dbe.getDbErrorCode() + " SQL State: " + dbe.getDbSQLState() + "\"" +
            dbe.getMessage() + "\" while saving data");

    LogWriter.log.info("{}", msgLog);
    messages.add(msgLog);
  }

  /**
   * Delegates with a null reason, which selects the shorter detail text.
   */
  private void logConnectionError(Long domainId, String server) {
    logConnectionError(domainId, server, null);
  }

  /**
   * Queues a data-capture-failure message whose text names the portal URL built from CollectorConf
   * and getReceiverURL().
   */
  private void logPortalConnection() {
    MsgLog msgLog =
        new MsgLog(CollectorConf.props.getID(), masterServerId,
            IBMVIOCollectorWorkerThread.class.getName(), vendorId);
    msgLog.setProbeType(
        MsgConstants.getProbeTypeName(IBMVIOCollectorChildThread.class.getName()));
    msgLog.setLevel(MsgConstants.Level.ERROR);
    msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
    msgLog.setHostName(host);
    msgLog.setSummary("Connection error while trying to connect to the Portal at " +
        CollectorConf.props.getURL() + getReceiverURL() +
        " while trying to capture information for VMware Server " + host);
    msgLog.setResolution(
        "Please ensure that the data collector server can communicate with the Portal at " +
            CollectorConf.props.getURL() + getReceiverURL());
    msgLog.setDetail(
        "Seems like there is a network issue preventing the data collector server " +
            "from communicating with the Portal at " +
            CollectorConf.props.getURL() + getReceiverURL() +
            " while trying to capture information for VMware Server " + host);
    LogWriter.log.info("{}", msgLog);
    messages.add(msgLog);
  }

  /**
   * Protected, so a subclass can change the receiver path used in connection-error messages;
   * postData builds its own URL and does not call this.
   */
  protected String getReceiverURL() {
    return "/servlet/vmwarereceiver";
  }

  /**
   * Posts data type 101 with the domain id and server name, handling post errors through the usual
   * log helpers, then builds a CONNECTION_FAILURE message. That message is logged, optionally
   * printed, and queued for postprocess().
   */
  private void logConnectionError(Long domainId, String server, String reason) {
    List dataList = new ArrayList();
    dataList.add(domainId);
    dataList.add(server);
    if (LogWriter.log.isDebugEnabled()) {
      LogWriter.log.debug("Posting IBM VIO information");
    }
    try {
      // Any message queued here by the catch clauses comes before the connection-failure message
      // in the messages list.
      postData("101", dataList);
    } catch (DbError dbe) {
      logDbError(dbe);
    } catch (RENVIZODatarcvrConnectionWriteException e) {
      logPortalConnection();
    } catch (RENVIZODatarcvrConnectionInitException e) {
      logPortalConnection();
    }
    MsgLog msgLog =
        new MsgLog(CollectorConf.props.getID(), masterServerId,
            IBMVIOCollectorWorkerThread.class.getName(), vendorId);
    msgLog.setProbeType(
        MsgConstants.getProbeTypeName(IBMVIOCollectorChildThread.class.getName()));
    msgLog.setLevel(MsgConstants.Level.ERROR);
    msgLog.setType(MsgConstants.MsgType.CONNECTION_FAILURE);
    msgLog.setHostName(host);

    msgLog.setSummary("Connection to the IBM VIO server Failed");

    msgLog.setResolution(
        "Check that the IBM VIO Server connection is working with the SSH.");
    StringBuffer buf = new StringBuffer();
    // A reason, when given, is appended to the first sentence of the detail text.
    if (reason != null) {
      buf.append("Connection to the IBM VIO server Failed due to ").append(reason);
    } else {
      buf.append("Connection to the IBM VIO server Failed");
    }
    buf.append(
        "To verify the connection, perform non interactive command execution against the " +
            "IBM VIO Server");
    msgLog.setDetail(buf.toString());

    LogWriter.log.info("{}", msgLog);
    // The console hints print for validate 1 or 2; this method is reached only through execute()'s
    // connection-failure path.
    if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
      System.out.println("\t\tConnection IBM VIO Server " + server + "FAILED");
      System.out.println("\t\tCheck that the IBM VIO Server connection is working");
      System.out.println(
          "\t\tTo verify the connection, perform non interactive command execution " +
              "against the IBM VIO Server");
    }
    // Queued whether or not the 101 post above succeeded.
    messages.add(msgLog);
  }

  /**
   * Used for both DataCollectionNoPathsFoundException and DataCollectionFindPathsFailureException,
   * so both cases produce the same message.
   */
  private void logPathsNotFound() {
    MsgLog msgLog =
        new MsgLog(CollectorConf.props.getID(), masterServerId,
            IBMVIOCollectorWorkerThread.class.getName(), vendorId);
    msgLog.setProbeType(
        MsgConstants.getProbeTypeName(IBMVIOCollectorChildThread.class.getName()));
    msgLog.setLevel(MsgConstants.Level.ERROR);
    msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
    msgLog.setHostName(host);
    msgLog.setSummary("Paths are not found for the IBM VIO Server " + host);
    msgLog.setResolution(
        "Path to the commands have not been configured correctly. Please verify that the " +
            "correct Paths have been specified in IBM VIO Collector Configuration " + host);
    msgLog.setDetail("Paths are not found for the IBM VIO Server " + host);
    LogWriter.log.info("{}", msgLog);
    messages.add(msgLog);
  }

  /**
   * Skips the post when no message was queued. Exceptions propagate to execute(), which logs them.
   */
  protected void postprocess() throws Exception {
    if (messages.size() > 0) {
      MsgLogPoster.post(domainId, messages);
    }
  }

  /**
   * A instance of the ThreadPoolThreadMonitor monitors this thread. This method returns the stored
   * ThreadPoolThreadMonitor.
   *
   * @return the ThreadPoolThreadMonitor that is monitoring this object.
   */
  public ThreadPoolThreadMonitor getMonitor() {
    // Returns the field as stored; this class never assigns it.
    return threadMonitor;
  }

  public void stop() {
    stop = true;
  }

  /**
   * Returns null once execute() has finished, because the finally block clears driver; an
   * exception from the driver is logged and also yields null.
   */
  public String getName() {
    if (driver != null) {
      try {
        return driver.getInstanceName();
      } catch (Exception e) {
        LogWriter.log.error("Driver InstanceName is invalid!", e);
      }
    }
    return null;
  }

  /**
   * Returns SUCCESS or FAILED, or the value left by a run that is still in progress.
   */
  public String getStatus() {
    return status;
  }

}
