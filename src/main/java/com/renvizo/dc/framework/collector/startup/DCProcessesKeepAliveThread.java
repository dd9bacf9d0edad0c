/*
 * Supervises a set of child jobs, each a ProcessMonitorListener, for one of three collector roles:
 * data collector, metadata collector or metadata collector child. The run loop wakes on a watchdog
 * interval and reads each job's last activity time. It skips jobs still initialising, starts jobs
 * that have never run, and stops and rebuilds jobs idle longer than their own limit. refresh is
 * called as a CollectorConf change listener and brings the jobs map in line with the
 * configuration: it starts new active entries, stops disabled ones, reconfigures the rest and
 * drops ids that are no longer listed. Every start and stop first passes an AspectJ join point to
 * ProbeKeepAliveAspect, and setManagedChildCollectors must supply the shared jobs map before run,
 * refresh or removeJob use it.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.framework.collector.aspects.ProbeKeepAliveAspect;
import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.threadpool.JobExecutor;
import com.renvizo.dc.spi.ipf.InstructionContainerManager;
import com.renvizo.dc.util.ConfigFileChangeListener;
import com.renvizo.dc.util.FrameworkConstraints;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ThreadWait;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Data Collector processes Alive Thread in charge of checking a list of predefined- processes status and alive.
 * 
 */
public class DCProcessesKeepAliveThread extends Thread implements ConfigFileChangeListener
{

    /**
     * Loop condition for run. It is changed only through setStopThread, and run checks it once per
     * pass, after the wait at the end of that pass returns.
     */
    private boolean stop = false;
    // Jobs
    private ConcurrentHashMap jobs = null;
    // CollectorType
    private int collectorType = -1;
    /**
     * Role codes for collectorType. They decide which branch refresh takes and how
     * reInitializeProcess rebuilds a job. Any other value gets an empty label and matches none of
     * those branches.
     */
    public static final int DATA_COLLECTOR = 1;
    public static final int METADATA_COLLECTOR = 2;
    public static final int METADATA_COLLECTOR_CHILD = 3;
    // Caller Id and its parent Id
    private String callerId = null;
    /**
     * In the METADATA_COLLECTOR role, callerId is compared with a collector header ID. In the
     * METADATA_COLLECTOR_CHILD role, parentOfCallerId must equal the header ID and callerId must
     * equal a child's subsystem id before any job is touched.
     */
    private String parentOfCallerId = null;
    /**
     * Only stored and returned by its accessors; no logic here reads it.
     */
    private String taskId = null;
    /**
     * Log label derived from collectorType by setCollectorTypeStr.
     */
    private String collectorTypeStr = null;
    /**
     * Text forms of the role codes, used only in log messages and toString.
     */
    public static final String METADATA_COLLECTOR_STR = "METADATA_COLLECTOR";
    public static final String DATA_COLLECTOR_STR = "DATA_COLLECTOR";
    public static final String METADATA_COLLECTOR_CHILD_STR = "METADATA_COLLECTOR_CHILD";

    /**
     * Minutes to wait between stopping an idle job and rebuilding it. The constructor always
     * replaces this starting value through initParams, so it ends up as the property value or 10.
     */
    private long procStartSleepTimeMin = 1;
    /**
     * Sleep between watchdog passes. setStopThread releases it so that run can end without waiting
     * out the whole interval.
     */
    private ThreadWait threadWait = null;
    /**
     * A separate waiter for the delay before a restart, so that a stop request can also cut that
     * delay short.
     */
    private ThreadWait processRestartThreadWait = null;

    /**
     * The two waiters are created first and initParams runs before the listener registration. From
     * the moment it is registered, CollectorConf can call refresh. jobs stays null until
     * setManagedChildCollectors is called.
     */
    public DCProcessesKeepAliveThread(String asParentOfCallerId, String asCallerId, int aiCollectorType)
    {
        parentOfCallerId = asParentOfCallerId;
        callerId = asCallerId;
        collectorType = aiCollectorType;
        threadWait = new ThreadWait();
        processRestartThreadWait = new ThreadWait();
        initParams();
        setCollectorTypeStr(collectorType);
        LogWriter.log.info("DCProcessesKeepAliveThread: Created Thread " + this.getName() + " CollectorType=> "
                + collectorTypeStr + " ID=> " + callerId + " Parent=> " + parentOfCallerId);
        // Registers this object so that configuration reloads call refresh. setStopThread undoes
        // this registration.
        CollectorConf.addConfigFileChangeListener(this);
    }

    /**
     * Keeps a reference to the caller's map and does not copy it. Jobs added or removed here are
     * visible to the caller, and the caller's changes are visible here.
     */
    public void setManagedChildCollectors(ConcurrentHashMap aoChildJobs)
    {
        jobs = aoChildJobs;
        LogWriter.log.info(this.getName() + " DCProcessesKeepAliveThread: Managed Children for the Thread "
                + this.getName() + " CollectorType=> " + collectorTypeStr + " ID=> " + callerId + " Parent=> "
                + parentOfCallerId + " Jobs=> " + jobs);
    }

    public void removeJob(String asJobId)
    {
        // Removing an id that is absent changes nothing. A null id makes ConcurrentHashMap throw
        // NullPointerException.
        jobs.remove(asJobId);
    }

    private void setCollectorTypeStr(int aiCollectorType)
    {
        // Nested ternary, for example 1 gives "DATA_COLLECTOR", 3 gives "METADATA_COLLECTOR_CHILD"
        // and 7 gives the empty string.
        collectorTypeStr = (aiCollectorType == DATA_COLLECTOR ? DATA_COLLECTOR_STR
                : (aiCollectorType == METADATA_COLLECTOR ? METADATA_COLLECTOR_STR
                        : aiCollectorType == METADATA_COLLECTOR_CHILD ? METADATA_COLLECTOR_CHILD_STR : ""));
    }

    /**
     * Reads the child restart delay (minutes) from the system properties, 10 if not set.
     */
    private void initParams()
    {
        try
        {
            // An unset property passes null to parseInt, which throws NumberFormatException. A
            // non-numeric value throws the same way. Any integer text, including zero or a
            // negative number, is kept as is.
            procStartSleepTimeMin = Integer.parseInt(System.getProperty("CHILD_THREAD_RESTART_TIME"));
        }
        catch (Exception aoExec)
        {
            // The fallback used for every parse failure, so an unset or malformed property means a
            // 10 minute restart delay.
            procStartSleepTimeMin = 10;
        }

    }

    /**
     * Returns whatever setTaskId last stored, or null if it was never called.
     */
    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    /**
     * Stop the thread running.
     * 
     * @param abStopThread
     */
    public void setStopThread(boolean abStopThread)
    {
        LogWriter.log.info("DCProcessesKeepAliveThread: Start stopThread " + this.getName() + " CollectorType=> "
                + collectorTypeStr + " ID=> " + callerId + " Parent=> " + parentOfCallerId + " Jobs=> " + jobs);
        // Any value passed is stored. The calls below run the same way for true and false, so even
        // a false argument releases both waits and unregisters the listener.
        this.stop = abStopThread;
        // Releases the wait between watchdog passes, so run re-checks the stop flag without
        // sleeping the full interval.
        threadWait.threadDone();
        // After this call, configuration reloads no longer reach refresh.
        CollectorConf.removeListener(this);
        // Releases a pending restart delay in run. Without it, a stop issued during that delay
        // would wait up to procStartSleepTimeMin minutes.
        processRestartThreadWait.threadDone();
    }

    /**
     * Called when rereading the config file.
     */
    public void refresh(boolean reloadSystemProperties)
    {
        // Reconciles jobs with CollectorConf in one pass over the configured metadata collectors.
        // Which part runs depends on the role. DATA_COLLECTOR, when reloadSystemProperties is
        // true, manages one job per collector ID. METADATA_COLLECTOR, also only on reload, manages
        // one job per subsystem id of its own collector. METADATA_COLLECTOR_CHILD manages one job
        // per task of its own subsystem and ignores the flag. Any exception ends the pass at the
        // outer catch, and entries after the failure wait for the next refresh.
        List aoCol = null;
        int aiSize = 0;
        LogWriter.log.info(this.getName() + " refresh() Start. CollectorType=> " + collectorTypeStr + " ID=> "
                + callerId + " Parent=> " + parentOfCallerId + " Jobs=> " + jobs);
        try
        {
            // With no collector list configured, nothing in the map is started, stopped or removed
            // during this pass.
            if ((CollectorConf.props.getMetaDataCollectors() != null)
                    && (CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null))
            {
                aoCol = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                aiSize = aoCol.size();

                MetaDataCollectorsType.MetaDataCollectorType aoMetaSysIds = null;
                MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType aoMetaDataCollectorChild = null;
                List aoList = null;
                String lsMetaSysId = null;
                // Collects every collector ID seen in this pass. The sweep after the loop stops
                // any DATA_COLLECTOR job whose id is not in this list. Only supported vendors are
                // added, so a job for an unsupported vendor is also swept away.
                List metaCollectorIdsList = new ArrayList();
                // Additional elements and subsystem contexts are refreshed once, before any job is
                // created or reconfigured, so new jobs see the updated values.
                if (collectorType == DATA_COLLECTOR && reloadSystemProperties)
                {
                    UserConfigurableParam mgr = UserConfigurableParam.getInstance();
                    mgr.setAdditionalElements(CollectorConf.props.getAdditionalElements());
                    SubSystemClient.getInstance().updateContexts();
                }

                for (int aiNo = 0; aiNo < aiSize; aiNo++)
                {
                    aoMetaSysIds = (MetaDataCollectorsType.MetaDataCollectorType) aoCol.get(aiNo);
                    lsMetaSysId = aoMetaSysIds.getCollectorHeader().getID();

                    // Entries whose vendor fails this check are skipped by every role.
                    if (FrameworkConstraints.isSC9SupportedVendor(aoMetaSysIds.getCollectorHeader().getVendorId()))
                    {
                        if (collectorType == DATA_COLLECTOR && reloadSystemProperties)
                        {
                        	// This runs once for each supported collector entry, not once per
                        	// refresh. Three supported collectors mean three refreshConfig calls.
                        	if (JobExecutor.monitorThread != null)
                    		{
                    			JobExecutor.monitorThread.refreshConfig();
                    		}
                            // The ID is recorded whether the collector is active or not. A
                            // disabled one is handled by the stop below, not by the final sweep.
                            metaCollectorIdsList.add(aoMetaSysIds.getCollectorHeader().getID());
                            // The map is keyed by the collector header ID. That matches the getID
                            // key used when the job is put below, provided the thread reports the
                            // ID it was built with.
                            if (jobs.containsKey(aoMetaSysIds.getCollectorHeader().getID()))// Already running
                            {
                                LogWriter.log.info(this.getName() + " refresh():  Existing MetaDataCollectorThread => "
                                        + aoMetaSysIds.getCollectorHeader().getID());
                                // Only an active value of exactly 0 stops the job. Any other
                                // value, such as 1 or 2, falls into the setConfig branch.
                                if (aoMetaSysIds.getCollectorHeader().getActive() == 0)// Disabled, stop MetaProcess
                                {
                                    try
                                    {
                                        LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                                + ". Going to stop Meta Collector Process with ID --> "
                                                + aoMetaSysIds.getCollectorHeader().getID());
                                        ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.get(aoMetaSysIds.getCollectorHeader().getID());
                                        // The join point pairs the static call description with
                                        // this object and the target job, and the aspect receives
                                        // it before stopProcess runs.
                                        JoinPoint tjp = Factory.makeJP(stopMetaCollectorJoinPoint, this, aoThread);
                                        ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                        aoThread.stopProcess();
                                    }
                                    catch (Exception aoExec)
                                    {
                                        LogWriter.log
                                                .error(
                                                        this.getName() + " refresh(): Collector " + collectorTypeStr
                                                                + ". Caught an Exception while Stopping"
                                                                + " Meta Collector Process --> "
                                                                + aoMetaSysIds.getCollectorHeader().getID(), aoExec);
                                    }
                                    finally
                                    {
                                        // Removal runs in finally, so the entry leaves the map
                                        // even when stopProcess or the aspect throws.
                                        jobs.remove(aoMetaSysIds.getCollectorHeader().getID());
                                    }
                                }
                                else
                                // Enabled, reset MetaProcess
                                {
                                    // The running job gets the new collector configuration object
                                    // in place and is not restarted.
                                    LogWriter
                                            .log
                                            .info(this.getName()
                                                    + " refresh():  Active and Setting the Config for MetaDataCollectorThread => "
                                                    + aoMetaSysIds.getCollectorHeader().getID());
                                    ((ProcessMonitorListener) jobs.get(aoMetaSysIds.getCollectorHeader().getID())).setConfig(aoMetaSysIds);
                                }
                            }
                            else // New MetaProcess
                            {
                                LogWriter.log.info(this.getName() + " refresh():  New MetaDataCollectorThread => "
                                        + aoMetaSysIds.getCollectorHeader().getID());
                                // Only an active value of exactly 1 starts a new job. A new entry
                                // with 0 or any other value is ignored and stays out of the map.
                                if (aoMetaSysIds.getCollectorHeader().getActive() == 1)// Enabled, start
                                                                                       // MetaProcess
                                {
                                    LogWriter.log
                                            .info(this.getName() + " refresh():  Active MetaDataCollectorThread => "
                                                    + aoMetaSysIds.getCollectorHeader().getID());
                                    LogWriter
                                            .log
                                            .info(this.getName()
                                                    + " refresh(): Collector "
                                                    + collectorTypeStr
                                                    + ". Going to add MetaDataCollectorThread with ID --> "
                                                    + aoMetaSysIds.getCollectorHeader().getID());
                                    // The thread is built directly here. reInitializeProcess
                                    // builds the same class reflectively.
                                    MetaDataCollectorThread aoMetaThread = new MetaDataCollectorThread(
                                            aoMetaSysIds.getCollectorHeader().getID(), aoMetaSysIds);
                                    // init runs before the thread is put in the map or registered,
                                    // which is the same order reInitializeProcess uses.
                                    aoMetaThread.init();
                                    // The key comes from the thread's own getID, so later lookups
                                    // by header ID depend on getID returning the ID passed in.
                                    jobs.put(aoMetaThread.getID(), aoMetaThread);

                                    // Both callback registrations happen after the put, so any
                                    // callback that arrives finds the thread already in jobs.
                                    SubSystemClient.getInstance()
                                                   .registerSubSystemChangeCallbackHandler(aoMetaThread, aoMetaSysIds);
                                    
                                    SubSystemClient.getInstance()
                                                   .registerCollectorConfigChangeCallbackHandler(aoMetaThread, aoMetaSysIds);
                                    
                                    // Updates the instruction container for the subsystem that
                                    // belongs to this vendor, before the thread starts.
                                    InstructionContainerManager.getInstance().update(SubSystemNameResolver.getSubSystem(aoMetaSysIds.getCollectorHeader().getVendorId()), false);

                                    // Reads the job back from the map by header ID, so a getID
                                    // different from the header ID would leave this lookup null.
                                    ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.get(aoMetaSysIds.getCollectorHeader().getID());
                                    JoinPoint tjp = Factory.makeJP(startMetaCollectorJoinPoint, this, aoThread);
                                    ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStartMethodsCalled(tjp);
                                    // The start happens last, after init, registration and the
                                    // instruction update.
                                    aoThread.startProcess();
                                }
                            }
                        }
                        // The METADATA_COLLECTOR role acts only on its own entry, found by
                        // comparing callerId with the header ID, and only on a reload. The else-if
                        // for the child role belongs to this condition, so it runs without the
                        // reload flag.
                        if (collectorType == METADATA_COLLECTOR && callerId.equals(lsMetaSysId)
                                && reloadSystemProperties)
                        {
                            LogWriter.log
                                    .info(this.getName() + " refresh():  Existing METADATA_COLLECTOR => " + callerId);
                            String lsSubSystemId = null;
                            // Collects the subsystem ids configured for this collector. The sweep
                            // below stops every job whose key is not in this list.
                            List metaCollectorIdsChildList = new ArrayList();
                            if (aoMetaSysIds.getCollectorHeader().getActive() == 1)
                            {
                                // Children are read only while the collector is active. Otherwise
                                // the list stays empty and the sweep stops everything.
                                aoList = aoMetaSysIds.getMetaDataCollectorChild();
                                int aiListSize = aoList.size();
                                for (int aiJo = 0; aiJo < aiListSize; aiJo++)
                                {
                                    aoMetaDataCollectorChild = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) aoList.get(aiJo);
                                    // The subsystem id is turned into a String because jobs keys
                                    // are compared as strings. For example, a numeric id 42
                                    // becomes the key "42".
                                    lsSubSystemId = aoMetaDataCollectorChild.getMetaDataCollectorHeader()
                                                                            .getSubSystemId().toString();
                                    // The id is listed even when the child is disabled. Its job is
                                    // then stopped by the explicit branch below and not again by
                                    // the sweep.
                                    metaCollectorIdsChildList.add(lsSubSystemId);
                                    LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                            + ". METADATA_COLLECTOR SubSystemId --> " + lsSubSystemId + " "
                                            + jobs.containsKey(lsSubSystemId));
                                    // An existing job is stopped if its child header says 0 and
                                    // reconfigured for any other value.
                                    if (jobs.containsKey(lsSubSystemId))// Already running
                                    {
                                        LogWriter.log
                                                .info(this.getName()
                                                        + " refresh():  Existing METADATA_COLLECTOR subSystemId => "
                                                        + lsSubSystemId);
                                        // A disabled child is stopped and removed. The finally
                                        // removes it even if the stop or the aspect call throws.
                                        if (aoMetaDataCollectorChild.getMetaDataCollectorHeader().getActive() == 0)// Disabled
                                                                                                                   // subSystemId,
                                                                                                                   // no
                                                                                                                   // more
                                                                                                                   // execution
                                        {
                                            LogWriter
                                                    .log
                                                    .info(this.getName()
                                                            + " refresh():  Existing METADATA_COLLECTOR SubSystemId  inActive. Start Stopping Thread => "
                                                            + lsSubSystemId);
                                            try
                                            {
                                                LogWriter
                                                        .log
                                                        .info(this.getName()
                                                                + " refresh(): Collector "
                                                                + collectorTypeStr
                                                                + ". Going to stop METADATA_COLLECTOR SubSystemId  --> "
                                                                + lsSubSystemId);
                                                // Looks up the job by the string subsystem id, the
                                                // same key it was put under.
                                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.get(lsSubSystemId));
                                                JoinPoint tjp = Factory.makeJP(stopMetaCollectorChildJoinPoint, this, aoThread);
                                                ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                                aoThread.stopProcess();
                                            }
                                            catch (Exception aoExec)
                                            {
                                                LogWriter
                                                        .log
                                                        .error(
                                                                this.getName()
                                                                        + " refresh(): Collector "
                                                                        + collectorTypeStr
                                                                        + ". Caught an Exception while"
                                                                        + " Stopping METADATA_COLLECTOR SubSystemId  --> "
                                                                        + lsSubSystemId, aoExec);
                                            }
                                            finally
                                            {
                                                LogWriter
                                                        .log
                                                        .info(this.getName()
                                                                + " refresh(): Collector "
                                                                + collectorTypeStr
                                                                + ". Going to remove METADATA_COLLECTOR SubSystemId --> "
                                                                + lsSubSystemId);
                                                // The removed value is not used further. This only
                                                // drops the entry from jobs.
                                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.remove(lsSubSystemId));
                                            }
                                        }
                                        else
                                        // Active subSystemId, reconfig the process
                                        {
                                            // The child configuration object is passed to the
                                            // running job in place, without a restart.
                                            LogWriter
                                                    .log
                                                    .info(this.getName()
                                                            + " refresh():  Existing METADATA_COLLECTOR SubSystemId Active. Update the Config => "
                                                            + lsSubSystemId);
                                            ((ProcessMonitorListener) jobs.get(lsSubSystemId)).setConfig(aoMetaDataCollectorChild);
                                        }
                                    }
                                    else
                                    // New subSystemId, start
                                    {
                                        // A new subsystem starts only when its child header active
                                        // value is exactly 1.
                                        if (aoMetaDataCollectorChild.getMetaDataCollectorHeader().getActive() == 1)// active
                                                                                                                   // subSystemId
                                        {
                                            LogWriter
                                                    .log
                                                    .info(this.getName()
                                                            + " refresh():  New Active METADATA_COLLECTOR SubSystemId => "
                                                            + lsSubSystemId);
                                            LogWriter
                                                    .log
                                                    .info(this.getName()
                                                            + " refresh(): Collector "
                                                            + collectorTypeStr
                                                            + ". Going to start METADATA_COLLECTOR SubSystemId --> "
                                                            + lsSubSystemId);

                                            // The job is built by reflection. If construction
                                            // fails, initMetaDataCollectorChildThread returns
                                            // null, put throws NullPointerException, and the outer
                                            // catch ends the pass.
                                            jobs.put(lsSubSystemId, initMetaDataCollectorChildThread(
                                                    "com.renvizo.dc.framework.collector.startup.MetaDataCollectorChildThread", lsMetaSysId,
                                                    lsSubSystemId, aoMetaDataCollectorChild));

                                            LogWriter.log.info(this.getName()
                                                    + " refresh():  Starting the job => " + jobs.get(lsSubSystemId));

                                            // Reads the job back from the map and starts it after
                                            // the aspect call.
                                            ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.get(lsSubSystemId);
                                            JoinPoint tjp = Factory.makeJP(startMetaCollectorChildJoinPoint, this, aoThread);
                                            ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStartMethodsCalled(tjp);
                                            aoThread.startProcess();
                                        }
                                    }
                                }
                            }
                            else
                            // Running, stop all jobs
                            {
                                // The collector is disabled, so metaCollectorIdsChildList is empty
                                // and the sweep below stops and removes every job in the map.
                                LogWriter
                                        .log
                                        .info(this.getName()
                                                + " refresh():  Disabled METADATA_COLLECTOR Stop all Jobs => "
                                                + callerId);
                            }

                            // ConcurrentHashMap enumerations are weakly consistent, so removing
                            // entries while iterating does not throw
                            // ConcurrentModificationException.
                            Enumeration keys = jobs.keys();
                            while (keys.hasMoreElements())
                            {
                                Object key = keys.nextElement();
                                // Keys not in the configured list are stopped. For example, jobs
                                // {"1","2"} with configured ["1"] stops and removes "2".
                                if(!metaCollectorIdsChildList.contains(key))
                                {
                                    LogWriter.log
                                            .info(this.getName()
                                                    + " refresh():  Removed METADATA_COLLECTOR subSystemId => "
                                                    + key);
                                    try
                                    {
                                        LogWriter
                                                .log
                                                .info(this.getName()
                                                        + " refresh(): Collector "
                                                        + collectorTypeStr
                                                        + ". Going to stop Meta Collector with ID --> "
                                                        + key);
                                        // Stops the job after the aspect call, using its own join
                                        // point.
                                        ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.get(key));
                                        JoinPoint tjp = Factory.makeJP(stopRemovedMetaCollectorChildJoinPoint, this, aoThread);
                                        ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                        aoThread.stopProcess();
                                    }
                                    catch (Exception aoExec)
                                    {
                                        LogWriter.log
                                                .error(this.getName() + " refresh(): Collector " + collectorTypeStr
                                                        + ". Caught an Exception while"
                                                        + " Stopping Meta Collector with ID --> " + key, aoExec);
                                    }
                                    finally
                                    {
                                        LogWriter
                                                .log
                                                .info(this.getName()
                                                        + " refresh(): Collector "
                                                        + collectorTypeStr
                                                        + ". Going to remove Meta Collector with ID --> "
                                                        + key);
                                        // Removal runs in finally, so a job whose stop failed
                                        // still leaves the map.
                                        ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.remove(key));
                                    }
                                
                                    LogWriter
                                            .log
                                            .info(this.getName()
                                                    + " refresh(): Collector "
                                                    + collectorTypeStr
                                                    + ". Going to remove Meta Collector with ID: "
                                                    + key
                                                    + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
                                }
                                
                            }

                        }
                        else if (collectorType == METADATA_COLLECTOR_CHILD)
                        {
                            // For the child role, every child of every supported collector is
                            // scanned, but only the one matching both parentOfCallerId and
                            // callerId changes any job.
                            aoList = aoMetaSysIds.getMetaDataCollectorChild();
                            MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType aoChildThreads = null;
                            String lsSubSystemId = null;
                            int aiListSize = aoList.size();
                            List lsTasks = null;
                            int aiSizeChild = 0;
                            for (int aiJo = 0; aiJo < aiListSize; aiJo++)
                            {
                                aoMetaDataCollectorChild = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) aoList.get(aiJo);
                                lsTasks = aoMetaDataCollectorChild.getChildThread();
                                aiSizeChild = lsTasks.size();
                                lsSubSystemId = aoMetaDataCollectorChild.getMetaDataCollectorHeader().getSubSystemId()
                                                                        .toString();
                                // Both the parent collector ID and the subsystem id must match.
                                // That means one keep-alive thread of this role serves exactly one
                                // subsystem of one collector.
                                if (parentOfCallerId.equals(lsMetaSysId) && callerId.equals(lsSubSystemId))
                                {
                                    LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                            + ". Found matching MetaCollectorId " + lsMetaSysId + " SubSystemId "
                                            + lsSubSystemId);
                                    // Holds the task ids configured for this subsystem, used for
                                    // the sweep below. It stays empty when the subsystem is
                                    // disabled, so that sweep stops every job.
                                    List probeIdList = new ArrayList();
                                    
                                    if (aoMetaDataCollectorChild.getMetaDataCollectorHeader().getActive() == 1)
                                    {
                                        for (int aiKo = 0; aiKo < aiSizeChild; aiKo++)
                                        {
                                            aoChildThreads = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) lsTasks.get(aiKo);
                                            String lsTaskId = aoChildThreads.getTask();
                                            // Keeps the text after the first '|'. For example,
                                            // "abc|xyz" gives "xyz". Without a '|', indexOf
                                            // returns -1 and substring(0) keeps the whole string.
                                            lsTaskId = lsTaskId.substring(lsTaskId.indexOf('|') + 1);
                                            probeIdList.add(lsTaskId);
                                            LogWriter.log.info(this.getName() + " refresh(): Collector "
                                                    + collectorTypeStr
                                                    + ". Checking MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType Id: " + lsTaskId + ", jobs contains ID: " + jobs.containsKey(lsTaskId));
                                            // Jobs are keyed by the stripped task id.
                                            // initCollectionThread below still receives the full
                                            // task string.
                                            if (jobs.containsKey(lsTaskId))
                                            {
                                                // An existing task is stopped and removed when its
                                                // own active value is 0. Otherwise it gets the new
                                                // child thread configuration through setConfig,
                                                // without a restart.
                                                if (aoChildThreads.getActive() == 0                                                                                       
                                                    || aoMetaDataCollectorChild.getMetaDataCollectorHeader()
                                                                               .getActive() == 0)
                                                {
                                                    try
                                                    {
                                                        LogWriter
                                                                .log
                                                                .info(this.getName()
                                                                        + " refresh(): Collector "
                                                                        + collectorTypeStr
                                                                        + ". Going to stop Meta Collector Child Thread with ID --> "
                                                                        + lsTaskId);
                                                        // Stops the task job after the aspect call. Removal
                                                        // follows in finally, so a failed stop still clears
                                                        // the entry.
                                                        ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.get(lsTaskId);
                                                        JoinPoint tjp = Factory.makeJP(stopChildThreadJoinPoint, this, aoThread);
                                                        ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                                        aoThread.stopProcess();
                                                    }
                                                    catch (Exception aoExec)
                                                    {
                                                        LogWriter
                                                                .log
                                                                .error(
                                                                        this.getName()
                                                                                + " refresh(): Collector "
                                                                                + collectorTypeStr
                                                                                + ". Caught an Exception while"
                                                                                + " Stopping Meta Collector Child Thread with Id--> "
                                                                                + lsTaskId, aoExec);
                                                    }
                                                    finally
                                                    {
                                                        LogWriter
                                                                .log
                                                                .info(this.getName()
                                                                        + " refresh(): Collector "
                                                                        + collectorTypeStr
                                                                        + ". Going to remove Meta Collector Child Thread with ID --> "
                                                                        + lsTaskId);
                                                        ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.remove(lsTaskId);
                                                    }
                                                }
                                                else
                                                {
                                                    (((ProcessMonitorListener) jobs.get(lsTaskId))).setConfig(aoChildThreads);
                                                }
                                            }
                                            else if (aoChildThreads.getActive() == 1
                                                    && aoMetaDataCollectorChild.getMetaDataCollectorHeader()
                                                                               .getActive() == 1)
                                            {
                                                // A task not yet in the map starts only when both
                                                // the task and its subsystem are active with value
                                                // exactly 1.
                                                LogWriter
                                                        .log
                                                        .info(this.getName()
                                                                + " refresh(): Collector "
                                                                + collectorTypeStr
                                                                + ". Going to add Meta Collector Child Thread with ID --> "
                                                                + lsTaskId);
                                                // initCollectionThread constructs the job directly
                                                // and always returns an object, so this put does not
                                                // receive null.
                                                jobs.put(
                                                        lsTaskId,
                                                        initCollectionThread(lsMetaSysId, callerId,
                                                                aoChildThreads.getTask()));
                                                
                                                // Reads the job back by the stripped task id and
                                                // starts it after the aspect call.
                                                ProcessMonitorListener aoThread = (ProcessMonitorListener) jobs.get(lsTaskId);
                                                JoinPoint tjp = Factory.makeJP(startChildThreadJoinPoint, this, aoThread);
                                                ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStartMethodsCalled(tjp);
                                                aoThread.startProcess();                                          
                                            }

                                        }
                                    }
                                    else
                                    {
                                        LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                                + ". Found Disabled MetaCollectorId " + lsMetaSysId + " SubSystemId "
                                                + lsSubSystemId);
                                    }
                                    
                                    // Stops and removes every job whose key is not a configured
                                    // task id. This includes every job when the subsystem is
                                    // disabled and probeIdList is empty.
                                    Enumeration keys = jobs.keys();
                                    while (keys.hasMoreElements())
                                    {
                                        Object key = keys.nextElement();
                                        if(!probeIdList.contains(key))
                                        {
                                            LogWriter.log
                                            .info(this.getName() + " refresh(): Collector "
                                                    + collectorTypeStr
                                                    + ". Going to remove Meta Collector Child Thread with ID: "
                                                    + key + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");
                                            try
                                            {
                                                LogWriter
                                                        .log
                                                        .info(this.getName()
                                                                + " refresh(): Collector "
                                                                + collectorTypeStr
                                                                + ". Going to stop Meta Collector Child Thread with ID --> "
                                                                + key);
                                                // Each removed job gets its own stop join point
                                                // before stopProcess. Removal follows in finally.
                                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.get(key));
                                                JoinPoint tjp = Factory.makeJP(stopRemovedChildThreadJoinPoint, this, aoThread);
                                                ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                                aoThread.stopProcess();
                                            }
                                            catch (Exception aoExec)
                                            {
                                                LogWriter.log
                                                        .error(this.getName() + " refresh(): Collector " + collectorTypeStr
                                                                + ". Caught an Exception while"
                                                                + " Stopping Meta Collector Child Thread with ID--> " + key, aoExec);
                                            }
                                            finally
                                            {
                                                LogWriter
                                                        .log
                                                        .info(this.getName()
                                                                + " refresh(): Collector "
                                                                + collectorTypeStr
                                                                + ". Going to remove Meta Collector Child Thread with ID --> "
                                                                + key);
                                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.remove(key));
                                            }
                                        }
                                        
                                    }
                                
                                }
                            }
                        }
                    }
                }
                // This final sweep applies to the DATA_COLLECTOR role on a reload and uses the IDs
                // gathered in the loop above.
                if (collectorType == DATA_COLLECTOR && reloadSystemProperties)
                {
                    // Removed metaDataCollectorIds
                    Enumeration keys = jobs.keys();
                    while (keys.hasMoreElements())
                    {
                        Object key = keys.nextElement();
                        // A job whose id was not seen among supported, configured collectors is
                        // stopped and removed. For example, jobs {"A","B"} with list ["A"] removes
                        // "B".
                        if(!metaCollectorIdsList.contains(key))
                        {
                            LogWriter.log
                                    .info(this.getName()
                                            + " Refresh of ProcessKeepAliveThread:  Removed metaDataCollectorId  => "
                                            + key);

                            try
                            {
                                LogWriter
                                        .log
                                        .info(this.getName()
                                                + " refresh(): Collector "
                                                + collectorTypeStr
                                                + ". Going to stop Removed metaDataCollectorId  --> "
                                                + key);
                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.get(key));
                                JoinPoint tjp = Factory.makeJP(stopRemovedMetaDataCollectorJoinPoint, this, aoThread);
                                ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                                aoThread.stopProcess();
                            }
                            catch (Exception aoExec)
                            {
                                LogWriter.log.error(this.getName() + " refresh(): Collector " + collectorTypeStr
                                        + ". Caught an Exception while"
                                        + " Stopping Removed metaDataCollectorId  --> " + key, aoExec);
                            }
                            finally
                            {
                                LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                        + ". Going to remove MRemoved metaDataCollectorId  --> " + key);
                                // Reads the job again inside finally so that the subsystem
                                // callback is unregistered even if the stop threw.
                                ProcessMonitorListener aoThread = ((ProcessMonitorListener) jobs.get(key));
                                //before removing MetaDataCollectorThread deregister itself from list of subSystemListener
                                if(aoThread != null && aoThread instanceof MetaDataCollectorThread)
                                {
                                    MetaDataCollectorThread aoTempThread = (MetaDataCollectorThread) aoThread;
                                    SubSystemClient.getInstance()
                                                   .deRegisterSubSystemChangeCallbackHandler(aoTempThread, aoTempThread.props);
                                }
                                // Only the subsystem callback is unregistered before removal. The
                                // map entry is then dropped.
                                aoThread = ((ProcessMonitorListener) jobs.remove(key));
                            }
                            
                            LogWriter.log.info(this.getName() + " refresh(): Collector " + collectorTypeStr
                                    + ". Going to remove Removed metaDataCollectorId : " + key + " from Process Keep Alive Jobs list because the XML configuration has been removed from the collectorconfig.xml.");                            
                        }
                    }
                }

            } // if
        }
        catch (Exception aoExec)
        {
            // Any failure in the pass lands here and is logged as a warning. Entries not yet
            // processed wait for the next refresh.
            LogWriter.log.warn(this.getName() + " Caught an exception while Refershing status.", aoExec);
        }
        LogWriter.log.info(this.getName() + " refresh(): Finish  CollectorType=> " + collectorTypeStr + " ID=> "
                + callerId + " Parent=> " + parentOfCallerId + " Jobs=> " + jobs);
    }

    /**
     * Main loop which checks the processes status.
     */
    @Override
    public void run()
    {
        // The watchdog loop. It scans jobs while holding the map's monitor, then waits watchDog
        // inActivityTime minutes. Errors are logged and followed by the same wait, so a repeated
        // failure does not loop without pause.
        LogWriter.log.info("run() Start.  Collector: " + collectorTypeStr + " Thread Name: " + this.getName());
        ProcessMonitorListener process = null;
        while (stop == false)
        {
            try
            {
                LogWriter.log.info("run() Start. Checking to see if all Jobs Alive. Collector: " + collectorTypeStr
                        + " ID=> " + callerId + " Parent=> " + parentOfCallerId + " Jobs=> " + jobs);
                // The monitor is held for the whole scan, including any restart delay below. Other
                // code that synchronizes on this map waits until the scan ends.
                synchronized (jobs)
                {
                    MemUsage.show("DCProcessesKeepAliveThread");
                    Enumeration aoEnum = jobs.keys();

                    while (aoEnum.hasMoreElements())
                    {
                        Object aoId = aoEnum.nextElement();
                        process = (ProcessMonitorListener) jobs.get(aoId);
                        LogWriter.log.info(collectorTypeStr + ". Checking status of Child Agent --> " + process.getID());
                        // A last activity time of -1 means the job is still initialising and is
                        // left alone in this pass.
                        if (process.getThreadLastActivityTime() == -1)
                        {
                            // Init in progress
                            continue;
                        }
                        else if (process.getThreadLastActivityTime() == 0)
                        {
                            // A time of 0 means the job has never started, so it is started here
                            // and then skipped for the idle check in this pass.
                            LogWriter.log.info(collectorTypeStr + ". Child Agent starting for the first Time. "
                                    + process.getID());
                            try
                            {
                                ProcessMonitorListener aoThread = process;
                                JoinPoint tjp = Factory.makeJP(startFirstTimeJoinPoint, this, aoThread);
                                ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStartMethodsCalled(tjp);
                                aoThread.startProcess();
                            }
                            catch (IllegalThreadStateException aoIllegal)
                            {
                                // If starting reports IllegalThreadStateException, the job is
                                // rebuilt from its saved parameters instead, and the replacement
                                // is started there.
                                process = reInitializeProcess(process);
                            }
                            continue;
                        }
                        // Idle time in whole minutes, truncated. For example, 179,999 ms divided
                        // by 60 gives 2,999, and divided by 1000 gives 2.
                        long aiCurrent = (System.currentTimeMillis() - process.getThreadLastActivityTime()) / 60 / 1000;

                        LogWriter.log.info(collectorTypeStr + ". " + process.getID()
                                + " The Current time --> " + aiCurrent + " MaxTime --> " + process.getInActivityTime());

                        // The comparison is strict. With a limit of 5, a job is restarted once it
                        // has been idle for 6 whole minutes, which is 360,000 ms or more.
                        if (aiCurrent > process.getInActivityTime())
                        {
                            ProcessMonitorListener aoThread = process;
                            JoinPoint tjp = Factory.makeJP(stopInactiveChildJoinPoint, this, aoThread);
                            ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStopMethodsCalled(tjp);
                            // The job is stopped before the delay, so it stays down for the whole
                            // wait.
                            aoThread.stopProcess();
                           
                            LogWriter.log.info(collectorTypeStr
                                    + ". Child Agent inactive for too long, will re-start in " + procStartSleepTimeMin
                                    + " minutes!!! " + process.getID());                           
                            // Waits the restart delay in milliseconds. With the default of 10 this
                            // is 600,000 ms. Because procStartSleepTimeMin is a long, the product
                            // does not overflow. setStopThread can end the wait early.
                            processRestartThreadWait.threadWait(procStartSleepTimeMin * 60 * 1000);
                            // The rebuilt job replaces the old one in the map. It is null if it
                            // could not be built.
                            process = reInitializeProcess(process);
                        }
                    }
                }

                // let it sleep
                LogWriter.log.info(collectorTypeStr + ". ProcessKeepAliveThread will sleep for: "
                        + CollectorConf.props.getWatchDog().getInActivityTime());
                // Converts watchdog minutes to milliseconds with long arithmetic. For example, 5
                // becomes 300,000 ms.
                threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
            }
            catch (Throwable aoExec)
            {
                // process is never reset between passes, so it may name the last job examined in
                // an earlier pass.
                if (process != null)
                {
                    LogWriter.log.error(collectorTypeStr + " - " + process.getID()
                            + ". Caught an exception. Will ignore.", aoExec);
                }
                else
                {
                    LogWriter.log.error(collectorTypeStr + ". Caught an exception. Will ignore.", aoExec);
                }
                LogWriter.log.info(collectorTypeStr + ". ProcessKeepAliveThread will sleep for: "
                        + CollectorConf.props.getWatchDog().getInActivityTime());
                // Waits the same watchdog interval after a failure before the stop flag is checked
                // again.
                threadWait.threadWait(CollectorConf.props.getWatchDog().getInActivityTime() * 60L * 1000L);
            }
        }
        LogWriter.log.info(collectorTypeStr + ". Thread stopped!!! " + this.getName());
    }

    /**
     * Re-initialize the process by using its parameters
     * 
     * @param process -
     *            the old process
     * @return ProcessMonitorListener - the new process.
     * @throws Throwable
     */
    private ProcessMonitorListener reInitializeProcess(ProcessMonitorListener process) throws Throwable
    {
        // Rebuilds a job from its saved id, super parent id and configuration, using the
        // constructor that fits the role. The new job is put in the map and started. If no job
        // could be built, the old entry stays removed and null is returned, so the job is
        // unsupervised unless a later refresh adds it back.
        LogWriter.log.info(this.getName() + " reInitializeProcess() Start.  Collector: " + collectorTypeStr
                + " ThreadID: " + process.getID());
        // The old entry is removed before anything else, so a failed rebuild never leaves a
        // stopped job in the map.
        jobs.remove(process.getID()); // Ensure no other entries.
        // A MetaDataCollectorThread is unregistered from subsystem callbacks before it is
        // discarded, so the old instance no longer receives them.
        if (process instanceof MetaDataCollectorThread)
        {
            MetaDataCollectorThread aoOldThread = (MetaDataCollectorThread) process;
            SubSystemClient.getInstance()
                           .deRegisterSubSystemChangeCallbackHandler(aoOldThread, aoOldThread.props);
        }

        // The id, super parent id and configuration are read before process is cleared, because
        // the rebuild needs all three.
        String lsId = process.getID();
        String lsSuperParentId = process.getSuperParentID();
        Object aoConfig = process.getConfig();
        process = null;
        if (collectorType == DATA_COLLECTOR)
        {
            // The class is loaded by name and needs a public (String, Object) constructor whose
            // instance is a ProcessMonitorListener. init() builds its children, as refresh() does.
            process = initMetaDataCollectorThread("com.renvizo.dc.framework.collector.startup.MetaDataCollectorThread", lsId, aoConfig);
            if (process != null)
            {
                // The cast holds only because initMetaDataCollectorThread was asked for the
                // MetaDataCollectorThread class.
                MetaDataCollectorThread aoMetaThread = (MetaDataCollectorThread) process;
                aoMetaThread.init();
                SubSystemClient.getInstance()
                               .registerSubSystemChangeCallbackHandler(aoMetaThread, (MetaDataCollectorsType.MetaDataCollectorType) aoConfig);
                SubSystemClient.getInstance()
                               .registerCollectorConfigChangeCallbackHandler(aoMetaThread, (MetaDataCollectorsType.MetaDataCollectorType) aoConfig);
            }
        }
        else if (collectorType == METADATA_COLLECTOR)
        {
            // For this role the super parent id is passed as the metadata collector id and the
            // job's own id as the subsystem id.
            process = initMetaDataCollectorChildThread("com.renvizo.dc.framework.collector.startup.MetaDataCollectorChildThread",
                    lsSuperParentId, lsId, aoConfig);
        }
        else if (collectorType == METADATA_COLLECTOR_CHILD && lsSuperParentId != null)
        {
            // A limit of -1 keeps trailing empty fields. "a:b:c" gives three parts and a job is
            // built. "a:b:" also gives three parts, the last one empty. "a:b:c:d" gives four parts
            // and nothing is started.
            String[] aoIds = lsSuperParentId.split(":", -1);
            if (aoIds != null && aoIds.length == 3)
            {
                process = initCollectionThread(aoIds[0], aoIds[1], aoIds[2]);
            }
            else
            {
                LogWriter.log.info(this.getName() + " reInitializeProcess() Could not start the Process.  Collector: "
                        + collectorTypeStr + " ThreadID: " + lsId + " ParentID: " + lsSuperParentId);
            }

        }
        if (process != null)
        {
            // The new job is keyed by its own getID, which is normally the same id as the job it
            // replaces.
            jobs.put(process.getID(), process);
            ProcessMonitorListener aoThread = process;
            JoinPoint tjp = Factory.makeJP(startReInitializedJoinPoint, this, aoThread);
            ProbeKeepAliveAspect.aspectOf().beforeBaseMetaStartMethodsCalled(tjp);
            // The start is preceded by the re-initialisation join point, so the aspect sees
            // restarts separately from first starts.
            aoThread.startProcess();
        }
        LogWriter.log.info(this.getName() + " reInitializeProcess() Finish.  Collector: " + collectorTypeStr);
        return process;
    }

    /**
     * Initialize MetaDataCollectorThread.
     * 
     * @param className -
     *            the className
     * @param lsCollectorId -
     *            the metaCollectorId
     * @param aoMetaSysIds -
     *            the the SC9 xml configuration obj
     * @return ProcessMonitorListener - The new process.
     */
    public ProcessMonitorListener initMetaDataCollectorThread(String className, String lsCollectorId, Object aoMetaSysIds)
    {
        // Loads the class by name and calls its public constructor that takes exactly (String,
        // Object). Any Throwable, such as a missing class, a missing constructor, a constructor
        // failure or a failed cast, is logged, and null is returned. This method itself never
        // restarts anything.
        ProcessMonitorListener aoObject = null;
        try
        {
            LogWriter.log.info(this.getName() + " initChildProcess() Start.  Collector: " + collectorTypeStr
                    + ". Going to Init Task --> " + className + " for id --> " + lsCollectorId);
            Class<?> job = Class.forName(className);
            Constructor aoCons = null;
            Class[] aoClassArr =
                    { Class.forName("java.lang.String"), Class.forName("java.lang.Object") };
            // getConstructor finds only public constructors whose declared parameter types match
            // exactly. A (String, MetaDataCollectorType) constructor would not be found.
            aoCons = job.getConstructor(aoClassArr);
            Object[] aoObjArr =
                    { lsCollectorId, aoMetaSysIds };
            aoObject = (ProcessMonitorListener) aoCons.newInstance(aoObjArr);
        }
        catch (Throwable aoExec)
        {
            LogWriter.log.error(this.getName() + " " + collectorTypeStr
                    + ". Caught an Exception while initMetaDataCollectorThread --> " + className + " ID: "
                    + lsCollectorId);
            LogWriter.log.error(this.getName() + " " + collectorTypeStr + ". The Exception is --> ", aoExec);
            LogWriter.log.error(this.getName() + " " + collectorTypeStr
                    + ". The child agent will be restarted!!! " + className + " ID: " + lsCollectorId);

        }
        return aoObject;
    }

    /**
     * Initialize MetaDataCollectorChildThread.
     * 
     * @param className -
     *            the className
     * @param lsMetaCollectorId -
     *            the metaCollectorId
     * @param lsSubSystemId -
     *            the subSystemId
     * @param aoMetaSysIds -
     *            the the SC9 xml configuration obj
     * @return ProcessMonitorListener - The new process.
     */
    public ProcessMonitorListener initMetaDataCollectorChildThread(String className, String lsMetaCollectorId,                                                                   
                                                                   String lsSubSystemId,
                                                                   Object aoMetaSysIds)
    {
        // Same reflective pattern as initMetaDataCollectorThread, but it requires a public
        // (String, String, Object) constructor. The arguments are the collector id, the subsystem
        // id and the configuration. It returns null after logging on any failure.
        ProcessMonitorListener aoObject = null;
        try
        {
            LogWriter.log.info(this.getName() + " initChildProcess() Start.  Collector: " + collectorTypeStr
                    + ". Going to Init Task --> " + className + " for id --> " + lsMetaCollectorId + ":"
                    + lsSubSystemId);
            Class<?> job = Class.forName(className);
            Constructor aoCons = null;
            Class[] aoClassArr =
                    { Class.forName("java.lang.String"), Class.forName("java.lang.String"),
                            Class.forName("java.lang.Object") };
            aoCons = job.getConstructor(aoClassArr);
            Object[] aoObjArr =
                    { lsMetaCollectorId, lsSubSystemId, aoMetaSysIds };
            aoObject = (ProcessMonitorListener) aoCons.newInstance(aoObjArr);
        }
        catch (Throwable aoExec)
        {
            LogWriter.log.error(this.getName() + " " + collectorTypeStr
                    + ". Caught an Exception while executing task --> " + className + " ID: " + lsMetaCollectorId + ":"
                    + lsSubSystemId);
            LogWriter.log.error(this.getName() + " " + collectorTypeStr + ". The Exception is --> ", aoExec);
            LogWriter.log.error(this.getName() + " " + collectorTypeStr
                    + ". The child agent will be restarted!!! " + className + " ID: " + lsMetaCollectorId);

        }
        return aoObject;
    }

    /**
     * Initialize Thread Collection Process.
     * 
     * @param lsMetaSysId -
     *            The metaCollectorId
     * @param lsSubSystemId -
     *            the subSystemId.
     * @param lsTaskId -
     *            the task process.
     * @return ProcessMonitorListener - The new process.
     */
    public ProcessMonitorListener initCollectionThread(String lsMetaSysId, String lsSubSystemId, String lsTaskId)
    {
        // Builds the task job directly, with no reflection, so it always returns a new object. The
        // full task string, including any text before '|', is passed through unchanged.
        LogWriter.log.info(this.getName() + " initCollectionThread() Start. metaDataCollectorId --> " + lsMetaSysId
                + " SubSystemId --> " + lsSubSystemId + " Task --> " + lsTaskId);

        BaseMetaDataChildThread aoMetaChild = null;
        // Keep the thread behavior specific for each connector.
        aoMetaChild = new BaseMetaDataChildThread(lsMetaSysId, lsSubSystemId, lsTaskId);

        return aoMetaChild;
    }

    /**
     * Overriden toString.
     */
    public String toString()
    {
        // Produces the same identity fields the log lines use. The jobs map is not included.
        StringBuffer aoBuf = new StringBuffer();

        aoBuf.append("DCProcessesKeepAliveThread-");
        aoBuf.append(this.getName()).append(" CollectorType=> ").append(collectorTypeStr).append(" ID=> ").append(
                callerId);
        aoBuf.append(" Parent=> ").append(parentOfCallerId);
        return aoBuf.toString();
    }

	/**
	 * Static parts of the join points passed to ProbeKeepAliveAspect. Each one names the call site
	 * kind and the stopProcess or startProcess signature. Factory.makeJP combines it with this
	 * object and the target job at each call.
	 */
	private static JoinPoint.StaticPart stopMetaCollectorJoinPoint;
	private static JoinPoint.StaticPart startMetaCollectorJoinPoint;
	private static JoinPoint.StaticPart stopMetaCollectorChildJoinPoint;
	private static JoinPoint.StaticPart startMetaCollectorChildJoinPoint;
	private static JoinPoint.StaticPart stopRemovedMetaCollectorChildJoinPoint;
	private static JoinPoint.StaticPart stopChildThreadJoinPoint;
	private static JoinPoint.StaticPart startChildThreadJoinPoint;
	private static JoinPoint.StaticPart stopRemovedChildThreadJoinPoint;
	private static JoinPoint.StaticPart stopRemovedMetaDataCollectorJoinPoint;
	private static JoinPoint.StaticPart startFirstTimeJoinPoint;
	private static JoinPoint.StaticPart stopInactiveChildJoinPoint;
	private static JoinPoint.StaticPart startReInitializedJoinPoint;
    
	static {
		   // Runs once when the class loads, so every static part exists before any instance can
		   // start or stop a job.
		   InitJoinPoints();
	}
	/**
	 * Builds every static part from one Factory tied to this class. Stop parts and start parts
	 * share a signature and differ only in their last argument. The aspect can tell them apart by
	 * which field was passed to makeJP.
	 */
	private static void InitJoinPoints() {
	    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DCProcessesKeepAliveThread.java", DCProcessesKeepAliveThread.class);
		stopMetaCollectorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 158);
		startMetaCollectorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "startProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 188);
		stopInactiveChildJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 455);
		startReInitializedJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "startProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 505);
		stopMetaCollectorChildJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 216);
		startMetaCollectorChildJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "startProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 243);
		stopRemovedMetaCollectorChildJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 263);
		stopChildThreadJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 311);
		startChildThreadJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "startProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 333);
		stopRemovedChildThreadJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 353);
		stopRemovedMetaDataCollectorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "stopProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 382);
		startFirstTimeJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("601", "startProcess", "com.renvizo.dc.util.ProcessMonitorListener", "", "", "java.lang.Exception", "void"), 439);
	}

}
