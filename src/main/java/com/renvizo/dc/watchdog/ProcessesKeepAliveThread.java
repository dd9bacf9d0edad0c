/*
 * Keeps a table of monitored jobs running from one thread, and updates that table whenever the
 * collector configuration is reloaded. The caller owns the Hashtable passed in. run walks it under
 * the table's lock on each pass, stops any job whose last activity is older than its allowed idle
 * minutes, waits out the restart delay and then puts a freshly built instance back under the job's
 * ID. refresh arrives through the configuration listener that each constructor registers; it
 * compares the current configuration with the table and starts, reconfigures, stops or removes
 * jobs. The collector type code given at construction decides which parts of the configuration
 * refresh acts on and how run rebuilds a job. setStopThread ends the loop and deregisters the
 * listener.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.ConfigFileChangeListener;
import com.renvizo.dc.util.FrameworkConstraints;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ThreadWait;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ProcessesKeepAliveThread extends Thread implements ConfigFileChangeListener {
  private boolean stop = false;
  /**
   * Job table whose values are ProcessMonitorListener instances. Keys are collector IDs, watchdog
   * task class names, or event child subsystem IDs held as Long. This is the caller's table
   * itself, so removeJob and any outside edits change exactly what run checks.
   */
  private Hashtable jobs = null;
  private String appHome = null;
  private String localhost = null;
  /**
   * Holds one of the codes below; refresh and reInitializeProcess branch on it. A code outside 1
   * to 6 leaves the log prefix empty.
   */
  private int collectorType = -1;
  private Object backupSystemHandle = null;
  /**
   * Each code pairs with the *_STR constant of the same name, and setCollectorTypeStr applies that
   * pairing.
   */
  public static final int WATCHDOG = 1;
  public static final int EVENT_COLLECTOR = 2;
  public static final int EVENT_CHILD_COLLECTOR = 3;
  public static final int METADATA_COLLECTOR = 4;
  public static final int METADATA_CHILD_COLLECTOR = 5;
  public static final int METADATA_CHILD_COLLECTOR_THREAD = 6;
  /**
   * In EVENT_CHILD_COLLECTOR mode, refresh compares this with each event collector's header ID to
   * find the children it manages.
   */
  private String callerId = null;
  private String parentOfCallerId = null;
  private String taskId = null;
  private String collectorTypeStr = null;
  public static final String WATCHDOG_STR = "WATCHDOG";
  public static final String EVENT_COLLECTOR_STR = "EVENT_COLLECTOR";
  public static final String EVENT_CHILD_COLLECTOR_STR = "EVENT_CHILD_COLLECTOR";
  public static final String METADATA_COLLECTOR_STR = "METADATA_COLLECTOR";
  public static final String METADATA_CHILD_COLLECTOR_STR = "METADATA_CHILD_COLLECTOR";
  public static final String METADATA_CHILD_COLLECTOR_THREAD_STR = "METADATA_CHILD_COLLECTOR_THREAD";
  /**
   * Restart delay, in minutes, between stopping an idle job and rebuilding it. initParams replaces
   * the initial 1 during construction.
   */
  private long procStartSleepTimeMin = 1;
  /**
   * Serves the sleep between keep-alive passes; setStopThread calls threadDone on it.
   */
  private ThreadWait threadWait = null;

  /**
   * The listener is registered last, so refresh can reach this object before start() begins the
   * loop. refresh reads only fields already set at that point.
   */
  public ProcessesKeepAliveThread(String parentOfCallerId, String callerId, String localhost, String appHome, Hashtable allJobs, int collectorType)
  {
    this.parentOfCallerId = parentOfCallerId;
    this.callerId = callerId;
    this.appHome = appHome;
    this.localhost = localhost;
    this.jobs = allJobs;
    this.collectorType = collectorType;
    this.threadWait = new ThreadWait();

    initParams();
    setCollectorTypeStr(collectorType);
    CollectorConf.addConfigFileChangeListener(this);
  }

  /**
   * Same setup as the other constructor, except that backupSystemHandle is also kept.
   */
  public ProcessesKeepAliveThread(String parentOfCallerId, String callerId, String localhost, String appHome, Hashtable allJobs, int collectorType, Object backupSystemHandle)
  {
    this.parentOfCallerId = parentOfCallerId;
    this.callerId = callerId;
    this.appHome = appHome;
    this.localhost = localhost;
    this.jobs = allJobs;
    this.collectorType = collectorType;
    this.backupSystemHandle = backupSystemHandle;
    this.threadWait = new ThreadWait();

    initParams();
    setCollectorTypeStr(collectorType);
    CollectorConf.addConfigFileChangeListener(this);
  }

  public void removeJob(String id)
  {
    // Hashtable.remove takes the table's own lock, so during a run pass this call blocks until the
    // pass ends or reaches a restart wait. The job is not stopped here.
    this.jobs.remove(id);
  }

  private void setCollectorTypeStr(int collectorType)
  {
    // Example: code 4 gives METADATA_COLLECTOR. Any unknown code gives an empty string, which then
    // prefixes every log line.
    this.collectorTypeStr = ((collectorType == WATCHDOG) ? "WATCHDOG" : collectorType == EVENT_COLLECTOR ? "EVENT_COLLECTOR" : collectorType == EVENT_CHILD_COLLECTOR ? "EVENT_CHILD_COLLECTOR" : collectorType == METADATA_COLLECTOR ? "METADATA_COLLECTOR" : collectorType == METADATA_CHILD_COLLECTOR ? "METADATA_CHILD_COLLECTOR" : collectorType == METADATA_CHILD_COLLECTOR_THREAD ? "METADATA_CHILD_COLLECTOR_THREAD" : "");
  }

  private void initParams() {
    try {
      // parseInt throws NumberFormatException for a missing property (null) or non-numeric text,
      // and either case falls back to 10 minutes. A value of 0 makes run's restart wait last until
      // the table is notified, because Object.wait(0) has no timeout.
      this.procStartSleepTimeMin = Integer.parseInt(System.getProperty("CHILD_THREAD_RESTART_TIME"));
    } catch (Exception e) {
      this.procStartSleepTimeMin = 10L;
    }
  }

  public String getTaskId()
  {
    return this.taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  /**
   * The flag is set before the pass wait and the restart wait on jobs are woken, so the loop sees it
   * as soon as either wait returns. The listener is also deregistered, so no further refresh calls
   * arrive.
   */
  public void setStopThread(boolean abStopThread) {
    this.stop = abStopThread;
    this.threadWait.threadDone();
    CollectorConf.removeListener(this);
    // notifyAll is legal only while holding the table's monitor, hence the block. If run is
    // mid-pass, this call waits until the pass reaches its restart wait or finishes. Passing false
    // still deregisters the listener and wakes both waits.
    synchronized (this.jobs) { this.jobs.notifyAll(); }
  }

  /**
   * Changes happen only for WATCHDOG with refreshEverything true, and for EVENT_CHILD_COLLECTOR;
   * other codes, or WATCHDOG with false, only read and log. No lock is held across the method.
   * Each Hashtable call locks on its own, so these steps interleave with run only while run sleeps
   * or waits to restart a job.
   */
  public void refresh(boolean refreshEverything)
  {
    LogWriter.log.info(this.collectorTypeStr + ". Going to refresh Config!!!");
    List collectors = null;
    int size = 0;
    try {
      if ((CollectorConf.props.getMetaDataCollectors() != null) && (CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null))
      {
        MetaDataCollectorsType.MetaDataCollectorType metaCollector = null;
        collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
        size = collectors.size();

        LogWriter.log.info(this.collectorTypeStr + ". MetaDataCollector Count --> " + size);
        // The list starts with the collector's own ID, so the meta sweep below never removes the
        // single-process job kept under that ID.
        ArrayList metaCollectorIdsList = new ArrayList();
        if (!metaCollectorIdsList.contains(CollectorConf.props.getID())) {
          metaCollectorIdsList.add(CollectorConf.props.getID());
        }
        for (int i = 0; i < size; i++)
        {
          metaCollector = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(i);

          metaCollector.getCollectorHeader().getID();

          if ((this.collectorType == WATCHDOG) && (refreshEverything)) {
            // Subsystems with a supported probe run in a single process keyed by the collector's own ID
            boolean isGenericSubsystem = false;
            // Only the first child entry's thread list is examined. A task's probe ID is the text
            // after its first '|', or the whole task when there is none, since indexOf returns -1.
            // Any exception here, such as a null child list, leaves the collector counted as not
            // generic.
            try {
              List metaDataCollectorChildList = metaCollector.getMetaDataCollectorChild();
              if ((metaDataCollectorChildList.isEmpty() == false) && (metaDataCollectorChildList.size() > 0)) {
                MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)metaDataCollectorChildList.get(0);
                List<MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType> childThreadList = metaDataCollectorChildType.getChildThread();
                for (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread : childThreadList) {
                  String probeId = childThread.getTask().substring(childThread.getTask().indexOf('|') + 1);
                  if (FrameworkConstraints.isSC9SupportedVendor(metaCollector.getCollectorHeader().getVendorId(), probeId)) {
                    isGenericSubsystem = true;
                    break;
                  }
                }
              }
            }
            catch (Exception e) {
              LogWriter.log.error("Exception occurred for {} ", Integer.valueOf(metaCollector.getCollectorHeader().getVendorId()), e);
            }

            LogWriter.log.info("Is Generic Subsystem (Gen4 and above) ? {} : {} ", Integer.valueOf(metaCollector.getCollectorHeader().getVendorId()), Boolean.valueOf(isGenericSubsystem));

            // The first active generic collector creates and starts the job. Later ones find the
            // key already present and change nothing. An inactive generic collector neither stops
            // nor reconfigures that job here.
            if (isGenericSubsystem) {
              if (!metaCollectorIdsList.contains(CollectorConf.props.getID())) {
                metaCollectorIdsList.add(CollectorConf.props.getID());
              }
              if ((!this.jobs.containsKey(CollectorConf.props.getID())) && (metaCollector.getCollectorHeader().getActive() == 1)) {
                LogWriter.log.info(this.collectorTypeStr + ". Going to add Meta Collector Single JVM with Id --> " + CollectorConf.props.getID());

                this.jobs.put(CollectorConf.props.getID(), new GenericProcess(this.appHome, CollectorConf.props.getID(), CollectorConf.props.getMetaDataCollectors().getMetaDataCollectorsHeader().getAdminPort(), 5));

                ((ProcessMonitorListener)this.jobs.get(CollectorConf.props.getID())).startProcess();
              }
            }
            else {
              metaCollectorIdsList.add(metaCollector.getCollectorHeader().getID());

              // Active 0 stops the job, and the finally block removes it even when stopProcess
              // throws. Any other value on an existing job passes the new config through
              // setConfig. A job that is absent is created and started only for active 1, so other
              // values add nothing.
              if (this.jobs.containsKey(metaCollector.getCollectorHeader().getID()))
              {
                if (metaCollector.getCollectorHeader().getActive() == 0) {
                  try {
                    LogWriter.log.info(this.collectorTypeStr + ". Going to stop Meta Collector Process with Id --> " + metaCollector.getCollectorHeader().getID());
                    ((ProcessMonitorListener)this.jobs.get(metaCollector.getCollectorHeader().getID())).stopProcess();
                  } catch (Exception ex) {
                    LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Meta Collector Process --> " + metaCollector.getCollectorHeader().getID(), ex);
                  }
                  finally
                  {
                    this.jobs.remove(metaCollector.getCollectorHeader().getID());
                  }
                }
                else
                {
                  ((ProcessMonitorListener)this.jobs.get(metaCollector.getCollectorHeader().getID())).setConfig(metaCollector);
                }
              }
              else if (metaCollector.getCollectorHeader().getActive() == 1) {
                LogWriter.log.info(this.collectorTypeStr + ". Going to add Meta Collector Process with Id --> " + metaCollector.getCollectorHeader().getID());
                this.jobs.put(metaCollector.getCollectorHeader().getID(), new GenericProcess(this.appHome, metaCollector.getCollectorHeader().getID(), metaCollector));

                ((ProcessMonitorListener)this.jobs.get(metaCollector.getCollectorHeader().getID())).startProcess();
              }

            }

          }

        }

        if ((this.collectorType == WATCHDOG) && (refreshEverything)) {
          // Removing the current key during this keys() walk does not throw, because Hashtable
          // enumerations are not fail-fast.
          Enumeration jobIds = this.jobs.keys();
          while (jobIds.hasMoreElements()) {
            Object jobId = jobIds.nextElement();

            // Since && binds tighter than ||, a key is stopped and removed only when it lacks
            // "com.", is not in metaCollectorIdsList, and contains "META_". The own-ID alternative
            // never applies, because that ID is always in the list. Example: with only META_A
            // configured, META_B is removed, while com.x.Task and 12 are left to the other sweeps.
            if ((((String)jobId).indexOf("com.") != -1) || (metaCollectorIdsList.contains(jobId)) || (((String)jobId).indexOf("META_") <= -1) && (!((String)jobId).equals(CollectorConf.props.getID())))
            {
              continue;
            }

            LogWriter.log.info(this.collectorTypeStr + ". Going to remove Meta Collector Process with Id: " + jobId + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
            try
            {
              LogWriter.log.info(this.collectorTypeStr + ". Going to stop Meta Collector Process with Id --> " + jobId);
              ((ProcessMonitorListener)this.jobs.get(jobId)).stopProcess();
            } catch (Exception ex) {
              LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Meta Collector Process --> " + jobId, ex);
            }
            finally
            {
              this.jobs.remove(jobId);
            }
          }
        }
      }

      // With no event collectors in the configuration, this whole section is skipped, including
      // the event sweep, so stale event jobs stay in the table.
      if ((CollectorConf.props.getEventCollectors() != null) && (CollectorConf.props.getEventCollectors().getEventCollector() != null))
      {
        EventCollectorsType.EventCollectorType eventCollector = null;
        collectors = CollectorConf.props.getEventCollectors().getEventCollector();
        size = collectors.size();
        LogWriter.log.info(this.collectorTypeStr + ". EventCollectorsType.EventCollectorType Child Count --> " + size);
        ArrayList eventCollectorIdsList = new ArrayList();
        for (int i = 0; i < size; i++)
        {
          eventCollector = (EventCollectorsType.EventCollectorType)collectors.get(i);

          if ((this.collectorType == WATCHDOG) && (refreshEverything))
          {
            // Same add, stop, remove and reconfigure rules as for non-generic meta collectors,
            // keyed by header ID and built as GenericProcess with the event collector's config.
            eventCollectorIdsList.add(eventCollector.getCollectorHeader().getID());

            LogWriter.log.info(this.collectorTypeStr + ". Checking EventCollectorsType.EventCollectorType Id: " + eventCollector.getCollectorHeader().getID() + ", jobs contains ID: " + this.jobs.containsKey(eventCollector.getCollectorHeader().getID()) + ", State: " + eventCollector.getCollectorHeader().getActive());

            if (this.jobs.containsKey(eventCollector.getCollectorHeader().getID()))
            {
              if (eventCollector.getCollectorHeader().getActive() == 0) {
                try {
                  LogWriter.log.info(this.collectorTypeStr + ". Going to stop Event Collector Process with Id --> " + eventCollector.getCollectorHeader().getID());
                  ((ProcessMonitorListener)this.jobs.get(eventCollector.getCollectorHeader().getID())).stopProcess();
                } catch (Exception ex) {
                  LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Event Collector Process --> " + eventCollector.getCollectorHeader().getID(), ex);
                }
                finally
                {
                  LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Process with Id --> " + eventCollector.getCollectorHeader().getID());
                  ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(eventCollector.getCollectorHeader().getID());
                }
              }
              else
              {
                ((ProcessMonitorListener)this.jobs.get(eventCollector.getCollectorHeader().getID())).setConfig(eventCollector);
              }
            }
            else if (eventCollector.getCollectorHeader().getActive() == 1) {
              LogWriter.log.info(this.collectorTypeStr + ". Going to add Event Collector Process with Id --> " + eventCollector.getCollectorHeader().getID());
              this.jobs.put(eventCollector.getCollectorHeader().getID(), new GenericProcess(this.appHome, eventCollector.getCollectorHeader().getID(), eventCollector));

              ((ProcessMonitorListener)this.jobs.get(eventCollector.getCollectorHeader().getID())).startProcess();
            }

          }
          else if ((this.collectorType == EVENT_CHILD_COLLECTOR) && (this.callerId.equals(eventCollector.getCollectorHeader().getID())))
          {
            // This branch runs only for the event collector whose ID equals callerId. A null
            // callerId makes equals throw, and the outer catch then ends the refresh.
            EventCollectorsType.EventCollectorType.ChildThreadType childThreadCollector = null;
            if (eventCollector.getChildThread() != null) {
              List childEvents = eventCollector.getChildThread();
              int childSize = childEvents.size();
              ArrayList childThreadCollectorIdsList = new ArrayList();

              for (int j = 0; j < childSize; j++) {
                childThreadCollector = (EventCollectorsType.EventCollectorType.ChildThreadType)childEvents.get(j);
                // Child jobs are keyed by the Long subsystem ID, not a String, and the list and
                // the sweep below compare Longs.
                Long id = childThreadCollector.getSubSystemId();
                childThreadCollectorIdsList.add(id);

                LogWriter.log.info(this.collectorTypeStr + ". Checking EventCollectorsType.EventCollectorType.ChildThreadType: " + id + ", jobs contains ID: " + this.jobs.containsKey(id) + ", state: " + childThreadCollector.getActive());

                if (this.jobs.containsKey(id)) {
                  if (childThreadCollector.getActive() == 0) {
                    try {
                      LogWriter.log.info(this.collectorTypeStr + ". Going to stop Event Collector Child Thread with Id --> " + id);
                      ((ProcessMonitorListener)this.jobs.get(id)).stopProcess();
                    } catch (Exception ex) {
                      LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Event Collector Child Thread --> " + id, ex);
                    }
                    finally
                    {
                      LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Child Thread with Id --> " + id);
                      ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(id);
                    }
                  }
                  else
                  {
                    ((ProcessMonitorListener)this.jobs.get(id)).setConfig(childThreadCollector);
                  }
                }
                else if (childThreadCollector.getActive() == 1) {
                  LogWriter.log.info(this.collectorTypeStr + ". Going to add Event Collector Child Thread with Id --> " + id);
                  // initChildProcess returns null when reflection cannot build the class. The
                  // child is then neither put nor started, and because its key stays absent, the
                  // next refresh tries again.
                  ProcessMonitorListener child = initChildProcess(childThreadCollector.getTask(), String.valueOf(id), childThreadCollector);
                  if (child != null) {
                    this.jobs.put(id, child);
                    ((ProcessMonitorListener)this.jobs.get(id)).startProcess();
                  }
                }

              }

              // Every table key that is not one of this collector's configured child IDs is
              // stopped and removed, whatever its type. The sweep runs once for each event
              // collector matching callerId.
              Enumeration jobIds = this.jobs.keys();
              while (jobIds.hasMoreElements()) {
                Object jobId = jobIds.nextElement();
                if (!childThreadCollectorIdsList.contains(jobId)) {
                  LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Child Thread with Id: " + jobId + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
                  try
                  {
                    LogWriter.log.info(this.collectorTypeStr + ". Going to stop Event Collector Child Thread with Id --> " + jobId);
                    ((ProcessMonitorListener)this.jobs.get(jobId)).stopProcess();
                  }
                  catch (Exception ex) {
                    LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Event Collector Child Thread --> " + jobId, ex);
                  }
                  finally
                  {
                    LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Child Thread with Id --> " + jobId);
                    ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(jobId);
                  }
                }

              }

            }

          }

        }

        if ((this.collectorType == WATCHDOG) && (refreshEverything)) {
          Enumeration jobIds = this.jobs.keys();
          while (jobIds.hasMoreElements()) {
            Object jobId = jobIds.nextElement();

            // Keys containing "com." or "META_", the own ID and configured event IDs are kept, and
            // every other key counts as a stale event job. So a meta job whose ID lacks "META_" is
            // removed here unless it is also an event ID.
            if ((((String)jobId).indexOf("com.") != -1) || (((String)jobId).indexOf("META_") != -1) || (CollectorConf.props.getID().equals(jobId)) || (eventCollectorIdsList.contains(jobId)))
            {
              continue;
            }

            LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Process with Id: " + jobId + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
            try
            {
              LogWriter.log.info(this.collectorTypeStr + ". Going to stop Event Collector Process with Id --> " + jobId);
              ((ProcessMonitorListener)this.jobs.get(jobId)).stopProcess();
            } catch (Exception ex) {
              LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping Event Collector Process --> " + jobId, ex);
            }
            finally
            {
              LogWriter.log.info(this.collectorTypeStr + ". Going to remove Event Collector Process with Id --> " + jobId);
              ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(jobId);
            }
          }
        }
      }

      if ((this.collectorType == WATCHDOG) && (refreshEverything)) {
        WatchDogType.ChildThreadType childThread = null;
        // Watchdog children are keyed by their task class name. A null getWatchDog() throws here,
        // and the outer catch ends the refresh.
        collectors = CollectorConf.props.getWatchDog().getChildThread();
        size = collectors.size();

        LogWriter.log.info(this.collectorTypeStr + ". WatchDog Child Count --> " + size);

        ArrayList childThreadIdsList = new ArrayList();
        for (int j = 0; j < size; j++) {
          childThread = (WatchDogType.ChildThreadType)collectors.get(j);
          childThreadIdsList.add(childThread.getTask());

          LogWriter.log.info(this.collectorTypeStr + ". Checking WatchDog Child Thread Id --> " + childThread.getTask() + ", jobs contains ID: " + this.jobs.containsKey(childThread.getTask()) + ", state: " + childThread.getActive());

          if (this.jobs.containsKey(childThread.getTask()))
          {
            if (childThread.getActive() == 0) {
              try {
                LogWriter.log.info(this.collectorTypeStr + ". Going to stop WatchDog Child Thread with Id --> " + childThread.getTask());
                ((ProcessMonitorListener)this.jobs.get(childThread.getTask())).stopProcess();
              } catch (Exception ex) {
                LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping WatchDog Child Thread with Id --> " + childThread.getTask(), ex);
              }
              finally
              {
                LogWriter.log.info(this.collectorTypeStr + ". Going to remove WatchDog Child Thread with Id --> " + childThread.getTask());
                ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(childThread.getTask());
              }
            }
            else
            {
              ((ProcessMonitorListener)this.jobs.get(childThread.getTask())).setConfig(childThread);
            }
          }
          else if (childThread.getActive() == 1) {
            LogWriter.log.info(this.collectorTypeStr + ". Going to add WatchDog Child Thread with Id --> " + childThread.getTask());
            // startWatchDogProcess returns null on any failure. Nothing is put or started then, so
            // a later refresh retries.
            ProcessMonitorListener watchDogChild = startWatchDogProcess(childThread.getTask(), childThread);
            if (watchDogChild != null) {
              this.jobs.put(childThread.getTask(), watchDogChild);
              ((ProcessMonitorListener)this.jobs.get(childThread.getTask())).startProcess();
            }
          }

        }

        Enumeration jobIds = this.jobs.keys();
        while (jobIds.hasMoreElements()) {
          Object jobId = jobIds.nextElement();
          // Only keys containing "com." count as watchdog children. Among those, any task no
          // longer listed is stopped and removed. Example: with only com.a.X listed, com.b.Y is
          // removed and META_1 stays.
          if ((((String)jobId).indexOf("com.") == -1) || (childThreadIdsList.contains(jobId)))
          {
            continue;
          }

          LogWriter.log.info(this.collectorTypeStr + ". Going to remove WatchDog Child Thread with Id: " + jobId + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
          try
          {
            LogWriter.log.info(this.collectorTypeStr + ". Going to stop WatchDog Child Thread with Id --> " + jobId);
            ((ProcessMonitorListener)this.jobs.get(jobId)).stopProcess();
          } catch (Exception ex) {
            LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while Stopping WatchDog Child Thread with Id --> " + jobId, ex);
          }
          finally
          {
            LogWriter.log.info(this.collectorTypeStr + ". Going to remove WatchDog Child Thread with Id --> " + jobId);
            ProcessMonitorListener listener = (ProcessMonitorListener)this.jobs.remove(jobId);
          }
        }

        // Checked only after every section above has been applied. System.exit(0) ends the JVM and
        // does not return here.
        if (CollectorConf.props.getWatchDog().getActive() == 0) {
          LogWriter.log.error("WatchDog received a stop signal. Will now proceed to shutdown. Please turn it back on from the Portal Administrative UI.");
          System.out.println(new Date() + " WatchDog received a stop signal. Will now proceed to shutdown. Please turn it back on from the Portal Administrative UI.");

          System.exit(0);
        }
      }
    }
    catch (Exception ex) {
      // An Exception stops the refresh at the point it occurred. Table changes already made stay,
      // and the remaining sections wait for the next refresh.
      LogWriter.log.warn("Caught an exception while Refershing status.", ex);
    }
  }

  /**
   * Each pass checks every job under the table lock, restarts those silent for too long, and then
   * sleeps. A restart inside a pass delays the remaining jobs by the restart wait, during which the
   * table is free.
   */
  public void run()
  {
    LogWriter.log.warn("Started. " + getName());

    ProcessMonitorListener process = null;
    LogWriter.log.warn("ProcessesKeepAliveThread run(). " + getName());
    // stop is tested here between passes. Within a pass it is tested only after a restart wait.
    while (!this.stop) {
      try {
        LogWriter.log.info(this.collectorTypeStr + ". Checking to see if all Jobs Alive.");

        // Hashtable methods lock this same monitor, so put, get and remove calls from other
        // threads block until the pass ends or waits to restart a job.
        synchronized (this.jobs) {
          MemUsage.show("ProcessesKeepAliveThread");

          Enumeration jobEnum = this.jobs.keys();

          while (jobEnum.hasMoreElements()) {
            Object obj = jobEnum.nextElement();

            process = (ProcessMonitorListener)this.jobs.get(obj);
            if (process == null) continue;

            LogWriter.log.info(this.collectorTypeStr + ". Checking status of Child Agent --> " + process.getID());

            // An activity time of -1 exempts the job from every check, including the first start.
            if (process.getThreadLastActivityTime() == -1L) continue;
            // A value of 0 marks a job that has never started, so it is started instead of timed.
            // If startProcess throws IllegalThreadStateException, reInitializeProcess builds a new
            // instance, puts it under the job's ID and starts it.
            if (process.getThreadLastActivityTime() == 0L) {
              LogWriter.log.info(this.collectorTypeStr + ". Child Agent starting for the first Time. " + process.getID());
              try
              {
                process.startProcess();
              } catch (IllegalThreadStateException e) {
                process = reInitializeProcess(process);
              }

              continue;
            }

            // Whole minutes since the last activity, truncated by integer division. Example:
            // 125,000 ms gives 125000 / 60 = 2083, then 2083 / 1000 = 2 minutes.
            long currentTimeDiff = (System.currentTimeMillis() - process.getThreadLastActivityTime()) / 60L / 1000L;

            LogWriter.log.info(this.collectorTypeStr + ". " + process.getID() + " The Current time --> " + currentTimeDiff + " MaxTime --> " + process.getInActivityTime());
            // The comparison is strict. With an allowed idle time of 2, a job is restarted only
            // from 3 whole minutes, that is from 180,000 ms of silence.
            if (currentTimeDiff > process.getInActivityTime())
            {
              // The job is stopped before the wait, so it stays down for the whole restart delay.
              // If this call or reInitializeProcess throws, the catch below ends the pass, and
              // later jobs are checked on the next pass.
              process.stopProcess();

              LogWriter.log.info(this.collectorTypeStr + ". Child Agent inactive for too long, will re-start in " + this.procStartSleepTimeMin + " minutes!!! " + process.getID());

              // Waiting on jobs frees the table, so a refresh or a stop may change it meanwhile; a
              // job they removed or replaced, or any job once this thread is stopped, is not
              // restarted, and one the walk still names after its removal is skipped above. With
              // the fallback of 10 minutes the wait is 600,000 ms, and every job later in the
              // enumeration waits with it.
              this.jobs.wait(this.procStartSleepTimeMin * 60L * 1000L);
              if (this.stop || this.jobs.get(obj) != process) continue;

              process = reInitializeProcess(process);
            }
          }
        }

        LogWriter.log.info(this.collectorTypeStr + ". ProcessKeepAliveThread will sleep for: " + CollectorConf.props.getWatchDog().getInActivityTime());
        // The watchdog's idle time in minutes is read from the configuration on every pass, so a
        // value changed by a refresh applies from the next sleep. Example: 5 gives 300,000 ms.
        this.threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
      }
      catch (Throwable ex) {
        // process is not reset between passes. A failure before any job is read in this pass
        // therefore logs the ID of a job from an earlier pass.
        if (process != null) {
          LogWriter.log.error(this.collectorTypeStr + " - " + process.getID() + ". Caught an exception. Will ignore.", ex);
        }
        else {
          LogWriter.log.error(this.collectorTypeStr + ". Caught an exception. Will ignore.", ex);
        }

        LogWriter.log.info(this.collectorTypeStr + ". ProcessKeepAliveThread will sleep for: " + CollectorConf.props.getWatchDog().getInActivityTime());
        // The same full sleep follows a failure, so an error that repeats on every pass is still
        // spaced by one interval.
        this.threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
      }
    }

    LogWriter.log.info(this.collectorTypeStr + ". Thread stopped!!!");
  }

  /**
   * Called only from run while it holds the table lock, so this remove and put never interleave
   * with refresh. The old job is removed first. If no branch matches (EVENT_COLLECTOR,
   * METADATA_CHILD_COLLECTOR_THREAD) or a factory returns null, process.getID() at the put throws
   * NullPointerException, leaving the ID out of the table; that exception reaches run's catch.
   */
  private ProcessMonitorListener reInitializeProcess(ProcessMonitorListener process) throws Throwable
  {
    LogWriter.log.info("ProcessesKeepAliveThread - reInitializeProcess() Started");
    LogWriter.log.info(this.collectorTypeStr + ". Start: " + process.getID());

    this.jobs.remove(process.getID());

    String id = process.getID();
    Object config = process.getConfig();
    Object headerConfig = process.getHeaderConfig();

    Object genericObject = process.getGenericObject();
    String superParentId = process.getSuperParentID();

    process = null;

    if (this.collectorType == WATCHDOG) {
      // An ID containing "com." is a watchdog task class name and is rebuilt by reflection from
      // the ID itself. Any other ID becomes a GenericProcess with the old config.
      if (id.indexOf("com.") != -1)
        process = startWatchDogProcess(id, config);
      else {
        process = new GenericProcess(this.appHome, id, config);
      }
    }
    else if (this.collectorType == METADATA_COLLECTOR) {
      // Every metadata child is rebuilt from one fixed class name, using its ID and old config.
      process = initChildProcess("com.zalneren.mbs.common.MetaDataCollectorChildThread", id, config);
    } else {
      if (this.collectorType == METADATA_CHILD_COLLECTOR)
      {
        // The task is the text after the ID's first '|', and the 6-argument overload then cuts it
        // at its own first '|'. Example: ID 7|pkg.Cls|x gives task pkg.Cls|x and class pkg.Cls.
        process = initChildProcess(id.substring(id.indexOf("|") + 1), id, superParentId, config, headerConfig, genericObject);

      }
      else if (this.collectorType == EVENT_CHILD_COLLECTOR) {
        // The old config must be an event ChildThreadType, or this cast throws ClassCastException.
        process = initChildProcess(((EventCollectorsType.EventCollectorType.ChildThreadType)config).getTask(), id, config);
      }

    }

    // The new job is keyed by the new instance's getID, which may differ from the key the run loop
    // was walking.
    this.jobs.put(process.getID(), process);

    process.startProcess();

    LogWriter.log.info(this.collectorTypeStr + ". Finish.");

    LogWriter.log.info("ProcessesKeepAliveThread - reInitializeProcess() Done");

    return process;
  }

  /**
   * Builds the job but does not start it. getConstructor matches only a public constructor with
   * exactly the types (String, String, Object), which here receives localhost, appHome and config.
   * Any Throwable is logged and null returned, including one from a class that does not implement
   * ProcessMonitorListener.
   */
  public ProcessMonitorListener startWatchDogProcess(String task, Object config)
  {
    ProcessMonitorListener created = null;
    try
    {
      LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + task);

      Class jobClass = Class.forName(task);
      Class[] paramTypes = new Class[3];
      paramTypes[0] = Class.forName("java.lang.String");
      paramTypes[1] = Class.forName("java.lang.String");
      paramTypes[2] = Class.forName("java.lang.Object");
      Constructor constructor = jobClass.getConstructor(paramTypes);
      Object[] args = new Object[3];
      args[0] = this.localhost;
      args[1] = this.appHome;
      args[2] = config;
      created = (ProcessMonitorListener)constructor.newInstance(args);

      LogWriter.log.info(this.collectorTypeStr + ". Going to start Task --> " + task);

    }
    catch (Throwable ex)
    {
      LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
      LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
      LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
    }
    return created;
  }

  /**
   * Same reflective lookup as startWatchDogProcess, but the two strings passed are appHome and id
   * rather than localhost and appHome. One class therefore receives different arguments depending
   * on which factory builds it. Returns null on any failure and does not start the job.
   */
  public ProcessMonitorListener initChildProcess(String task, String id, Object config)
  {
    ProcessMonitorListener created = null;
    try
    {
      LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + task + " for id --> " + id);

      Class jobClass = Class.forName(task);
      Class[] paramTypes = new Class[3];
      paramTypes[0] = Class.forName("java.lang.String");
      paramTypes[1] = Class.forName("java.lang.String");
      paramTypes[2] = Class.forName("java.lang.Object");
      Constructor constructor = jobClass.getConstructor(paramTypes);
      Object[] args = new Object[3];
      args[0] = this.appHome;
      args[1] = id;
      args[2] = config;
      created = (ProcessMonitorListener)constructor.newInstance(args);
    }
    catch (Throwable ex) {
      LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
      LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
      LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
    }

    return created;
  }

  /**
   * The class name is task up to its first '|', or all of task when there is none. It needs a
   * public constructor taking exactly (String, String, String, Object, Object, Object), which
   * receives appHome, id, parentId, config, headerConfig and driver. Returns null on any failure,
   * and the job is not started here.
   */
  public ProcessMonitorListener initChildProcess(String task, String id, String parentId, Object config, Object headerConfig, Object driver)
  {
    ProcessMonitorListener created = null;

    String className = null;
    try
    {
      LogWriter.log.info(this.collectorTypeStr + ". Task --> " + task);
      if (task.indexOf("|") == -1)
        className = task;
      else {
        className = task.substring(0, task.indexOf("|"));
      }
      LogWriter.log.info(this.collectorTypeStr + ". Going to Init Task --> " + className);

      Class jobClass = Class.forName(className);
      Class[] paramTypes = new Class[6];
      paramTypes[0] = Class.forName("java.lang.String");
      paramTypes[1] = Class.forName("java.lang.String");
      paramTypes[2] = Class.forName("java.lang.String");
      paramTypes[3] = Class.forName("java.lang.Object");
      paramTypes[4] = Class.forName("java.lang.Object");
      paramTypes[5] = Class.forName("java.lang.Object");

      Constructor constructor = jobClass.getConstructor(paramTypes);
      Object[] args = new Object[6];
      args[0] = this.appHome;
      args[1] = id;
      args[2] = parentId;
      args[3] = config;
      args[4] = headerConfig;
      args[5] = driver;
      created = (ProcessMonitorListener)constructor.newInstance(args);
    }
    catch (Throwable ex) {
      LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception while executing task --> " + task);
      LogWriter.log.error(this.collectorTypeStr + ". Caught an Exception init task --> " + className);
      LogWriter.log.error(this.collectorTypeStr + ". The Exception is --> ", ex);
      LogWriter.log.error(this.collectorTypeStr + ". The child agent will be restarted!!! " + task);
    }

    return created;
  }
}
