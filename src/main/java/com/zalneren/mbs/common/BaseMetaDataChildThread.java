/*
 * Runs one configured metadata-collection task as a monitored thread. It resolves a child-thread
 * configuration and its header, sets up the backup-product driver and any subsystem drivers, then
 * loops calling the subclass's process() either once or on the configured schedule. Subclasses
 * supply process(), the receiver path and the cache hooks, and send results through postObjects,
 * which streams objects to the data receiver and retries as the error-handling config allows.
 * Exceptions from a pass become message-log entries that postprocess() posts after each pass. The
 * static mainProps and props are shared by every instance, and startProcess/stopProcess restore
 * and save cache state in files under appHome.
 */
package com.zalneren.mbs.common;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.framework.collector.testfw.DCTestUtility;
import com.renvizo.dc.framework.common.AgentVersion;
import com.renvizo.dc.legacy.PostInstallChecker;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ThreadPool;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.ProcessId;
import com.renvizo.dc.util.common.utils.ProcessIdFinder;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;
import com.renvizo.driver.Driver;
import com.zalneren.backupProd.nw.NWDriverFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.slf4j.MDC;

public abstract class BaseMetaDataChildThread 
                   extends ProcessMonitorThread {

    /**
     * Accepts only jar names containing "-legacy-", so the per-pass version log in run() lists
     * just those libraries; for example "dc-legacy-util.jar" passes and "dc-util.jar" does not.
     */
    private static class IncludeJars implements Predicate<String> {

        @Override
        public Boolean apply(String jarName) {
            return jarName.contains("-legacy-");
        }   
    }

    // Static class variables =====================================================================

    public static String appHome = null;
    /**
     * Filled by the constructors from InetAddress.getLocalHost() and logged; being static, each
     * new instance overwrites it.
     */
    public static InetAddress localhost = null;
    /**
     * Collector-level configuration that the standalone constructors search for child collectors.
     * It must be loaded before those constructors run, by init, initPartial or an earlier
     * constructor, because they call it without a null check.
     */
    public static MetaDataCollectorsType.MetaDataCollectorType mainProps = null;
    /**
     * Child collector configuration whose header, backup connection and additional fields drive
     * driver setup, thread-pool sizing and cache directives. Being static, the last assignment
     * from any instance wins; after a search loop it points at the matching child, or at the last
     * one examined when nothing matched.
     */
    public static MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props = null;

    public static final String separator = File.separator;

    // Class variables ============================================================================

    protected static boolean reinitVariables = false;

    // Instance variables =========================================================================

    protected String status = null;
    protected String defaultURL = "/servlet/datareceiver";
    /**
     * When true, run() makes exactly one pass without waiting on the schedule and then sets
     * stopThread; only the no-argument and six-argument constructors leave it false.
     */
    protected boolean runOnce = false;
    /**
     * Child-thread entry in use: schedule, task, validation id, error-handling retry limits and
     * subsystem connections all come from it, and setConfig replaces it on reload.
     */
    protected MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType config = null;
    /**
     * Header of the owning child collector; domain id, subsystem id and vendor id are read from
     * it.
     */
    protected MetaDataCollectorHeaderType headerConfig = null;
    /**
     * Names this thread in log lines. Standalone runs use the subsystem id passed in, the embedded
     * constructor uses the full class name, and run() keeps only the part after the last dot when
     * naming the child in message logs.
     */
    protected String ID = null;
    protected String parentID = null;
    /**
     * Subsystem id from the header; postObjectsWithRetry writes it first in every posted stream
     * and the short getDataPoster puts it in the "domainId|masterServerId" id.
     */
    protected Long masterServerId = null;
    /**
     * Backup-product driver; it stays null when no backup connection is configured, and run() then
     * takes the vendor id from the header instead.
     */
    protected Driver driverHandle = null;
    /**
     * Loop exit flag; stopProcess sets it from outside, and run() sets it itself after a run-once
     * pass.
     */
    protected boolean stopThread = false;
    protected String returnString = null;
    /**
     * Retry counters for postObjects; run() zeroes both before each pass and postObjects zeroes
     * them on exit, so each call gets the full retry budget.
     */
    protected int dbErrorCnt = 0;
    protected int errorCnt = 0;
    /**
     * Exposed to the process monitor through its getter and setter; initAndRun sets it to -1.
     */
    protected long processLastActivityTime;
    /**
     * Stamped with the current time after each step of run(), before and after waits, preprocess,
     * process, postprocess and cleanup, so getThreadLastActivityTime shows how far the loop has
     * progressed.
     */
    protected long threadLastActivityTime;
    /**
     * True for the command-line style constructors; it makes postObjects give up after the first
     * failure and stops initThreadPool from creating a pool unless reinitVariables is set.
     */
    protected boolean standalone = false;
    /**
     * Last CLUSTER_TIMEOUT value applied; setCacheProperties calls setCacheTimeout again only when
     * the configured value differs from it.
     */
    protected String originalTimeoutMins = "";
    /**
     * Used to set the loader runmode
     */
    public int runMode = -1;
    /**
     * Used to set the loader validation level
     */
    public int validationLevel = -1;
    /**
     * One initialized driver per configured subsystem connection, in configuration order;
     * setConfig reconciles this list by position on reload.
     */
    protected ArrayList<Driver> subSystemConnections = new ArrayList<Driver>();
    /**
     * Field9 cache-directive string last recorded; saveCacheSettings persists it and
     * loadCacheSettings restores it across process restarts.
     */
    private String originalCacheSettings = "";
    /**
     * With the key-time field below, records the clear directives already acted on, so a clear
     * runs only when the configured value changes rather than on every reload or restart.
     */
    private String originalClearCacheTime = "";
    private String originalClearCacheKeyTime = "";
    /**
     * Evaluator that paces the scheduled loop; built from the config's schedule string and stopped
     * and nulled by stopProcess.
     */
    private ScheduleEvaluator schedule = null;
    /**
     * Set in run() when the schedule is blank, "0" or "-1"; a scheduled instance then makes one
     * pass, stops itself and asks to be removed.
     */
    private boolean runOnceAndStop = false;
    /**
     * Schedule string last applied; setConfig compares the reloaded schedule with it to decide
     * whether to re-arm.
     */
    private String currentSchedule = null;
    /**
     * Set by setConfig when the schedule string changed; run() re-arms the evaluator with the new
     * schedule and waits again while it remains set.
     */
    private boolean resetSchedule = false;
    /**
     * Message-log entries built from exceptions caught in run(); postprocess posts them when the
     * list is non-empty.
     */
    protected ArrayList threadMessages = new ArrayList();
    /**
     * True from startProcess until run() has finished its loop and cleanup.
     */
    private boolean processAlive = false;
    /**
     * Created lazily by initThreadPool; run() stops it after the loop and reloadCleanup stops it
     * before a reload.
     */
    protected ThreadPool threadPool = null;

    /**
     * Pool defaults used by initThreadPool: five threads minimum and maximum and an execution
     * timeout of 60. The setters below change them, and Field1 and Field2 of the additional fields
     * override the maximum and the timeout.
     */
    private int THREAD_POOL_MIN = 5;
    private int THREAD_POOL_MAX = 5;
    private int THREAD_POOL_TIMEOUT = 60;

    /**
     * Written only by the five-argument standalone constructor from its childType parameter.
     */
    private static String childType = null;

    // Constructors ===============================================================================
    // ====================================================================================================================
    public BaseMetaDataChildThread() {
    }

    /**
     * Turns the data receiver's response text into the number postObjects returns; a DbError
     * thrown here counts against the database retry limit rather than the general one.
     */
    protected abstract long processReturnString(String asReturn) throws DbError, Exception;

    // ====================================================================================================================
    protected abstract void process() throws Exception;

    // ====================================================================================================================
    protected abstract void cleanup();

    // ====================================================================================================================
    protected abstract String getReceiverURL() throws Exception;

    // ====================================================================================================================
    protected abstract Object getCache();

    // ====================================================================================================================
    protected abstract void setCache(Object aoCache);

    /**
     * Receives seconds: setCacheProperties passes CLUSTER_TIMEOUT minutes times 60, so 30 becomes
     * 1800, and passes 172800 (two days) when the directive is missing or not a number.
     */
    protected abstract void setCacheTimeout(long cacheTimeout);

    /**
     * Called with the key text after "=" in a CLEAR_CACHE_BY_KEY directive, when that directive
     * changed since it was last recorded.
     */
    protected abstract void clearCache(String aoCacheKey);

    /**
     * Called when the CLEAR_CACHE_TIME directive differs from the value last recorded.
     */
    protected abstract void clearCache();

    /**
     * Middle part of the serialized file names; collector id "C1" and name "srv" give C1_srv.ser
     * and C1_srv_timedout.ser under mbs/conf.
     */
    protected abstract String getCacheFilename();

    /**
     * Standalone entry that runs every qualifying child thread immediately, one after another,
     * inside this constructor. A thread qualifies when its collector's header subsystem id equals
     * asID and is active, its task contains childType, its own active flag is 1 unless
     * ignoreIsActive, and payloadId and task are each null, "all" in any case, or equal ignoring
     * case to the thread's value. The childType parameter shadows the static field, which this
     * constructor leaves unchanged.
     */
    public BaseMetaDataChildThread(String asAppHome, String asID, String asDataCollectorId,
                                   boolean ignoreIsActive, String childType,
                                   String payloadId, String task) throws Exception {
        System.setProperty("validate", "2");
        standalone = true;
        localhost = InetAddress.getLocalHost();
        LogWriter.log.info("The localhost is --> " + localhost);
        AgentVersion.displayVersionInfoOnce(false==ValidateUtil.rawDataOnlyMode, false, true);
        runOnce = true;

        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;

        // mainProps is read without a check, so init(id) or initPartial(id) must have loaded it
        // first.
        List childCollectors = mainProps.getMetaDataCollectorChild();
        int aiChildSize = childCollectors.size();

        // Find the child thread configurations matching the subsystem id, task and payload
        boolean found = false;
        for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
            metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) childCollectors.get(aiJ);
            // props follows each candidate collector and its additional elements are republished,
            // so user parameters match the collector being tested and the one finally run.
            props = metaDataCollectorType;
            UserConfigurableParam.getInstance().setAdditionalElements(props.getAdditionalElements());
            if ((metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() + "").equals(asID) &&
                metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
                List childEvents = metaDataCollectorType.getChildThread();
                int childSize = childEvents.size();
                for (int aiK = 0; aiK < childSize; aiK++) {
                    // Reset before each candidate because a finished run-once pass leaves
                    // stopThread true; without it the next matching thread's run() would exit
                    // before doing a pass.
                    stopThread = false;
                    metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiK);
                    if (ignoreIsActive) {
                        if (metaDataCollector.getTask().indexOf(childType) != -1) {
                            // For example payloadId "all" with task null runs every thread whose
                            // task contains childType, while payloadId "P1" runs only threads
                            // whose payload is "P1" or unset.
                            if ((payloadId == null || payloadId.equalsIgnoreCase("all") || metaDataCollector.getPayloadId() == null || payloadId.equalsIgnoreCase(metaDataCollector.getPayloadId())) &&
                                (task == null || task.equalsIgnoreCase("all") || metaDataCollector.getTask() == null || task.equalsIgnoreCase(metaDataCollector.getTask()))) {
                                System.out.println("    Meta Collector Id: " + mainProps.getCollectorHeader().getID());
                                System.out.println("    Task Id: " + metaDataCollector.getTask());
                                System.out.println("    Payload Id: " + metaDataCollector.getPayloadId());
                                // Runs the thread synchronously through initAndRun; found becomes
                                // true at the first match and stays true, since initConfigParams
                                // returns true each time.
                                found = initConfigParams(metaDataCollectorType, metaDataCollector, asID);
                                System.out.println();
                            }
                        }
                    } else {
                        if (metaDataCollector.getTask().indexOf(childType) != -1 &&
                            metaDataCollector.getActive() == 1) {
                            if ((payloadId == null || payloadId.equalsIgnoreCase("all") || metaDataCollector.getPayloadId() == null || payloadId.equalsIgnoreCase(metaDataCollector.getPayloadId())) &&
                                (task == null || task.equalsIgnoreCase("all") || metaDataCollector.getTask() == null || task.equalsIgnoreCase(metaDataCollector.getTask()))) {
                                System.out.println("    Meta Collector Id: " + mainProps.getCollectorHeader().getID());
                                System.out.println("    Task Id: " + metaDataCollector.getTask());
                                System.out.println("    Payload Id: " + metaDataCollector.getPayloadId());
                                found = initConfigParams(metaDataCollectorType, metaDataCollector, asID);
                                System.out.println();
                            }
                        }
                    }
                }
                // Stops after the first collector that produced a run, so later collectors with
                // the same subsystem id are not searched.
                if (found) {
                    break;
                }
            }
        }
        // On no match the constructor only logs and returns, leaving the instance without a thread
        // configuration.
        if (!found) {
            if (asID != null && payloadId != null) {
                LogWriter.log.warn("Did not find configuration settings for ID: " + asID + ", PayloadId: " + payloadId + " or the child Agent Active status is 0.\n");
            } else if (asID != null) {
                LogWriter.log.warn("Did not find configuration settings for ID: " + asID + ", or the child Agent Active status is 0.\n");
            }
            return;
        }
    }

    /**
     * Records the matched header and thread as this instance's configuration, takes parentID from
     * the header's subsystem id, runs the thread via initAndRun and then reports success.
     */
    private boolean initConfigParams(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType, MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector, String asID) throws Exception {
        headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
        config = metaDataCollector;
        parentID = metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() + "";
        boolean found = true;
        if (asID != null) {
            LogWriter.log.info("Found configuration settings for ID: " + asID);
        }
        initAndRun(asID);
        return found;
    }

    /**
     * Finishes standalone setup and runs on the calling thread: falls back to RENVIZO_HOME for
     * appHome, sets ID and masterServerId, builds the backup driver via setupDomainIdAndServerId,
     * creates the schedule evaluator and calls run() directly.
     */
    private void initAndRun(String asID) throws Exception {
        if (appHome == null) {
            appHome = System.getProperty("RENVIZO_HOME");
        }
        ID = asID;

        masterServerId = headerConfig.getSubSystemId();
        processLastActivityTime = -1;

        if (setupDomainIdAndServerId()) {
            return;
        }

        // The evaluator is needed before run() because getInActivityTime reads it; with runOnce
        // set here, run() never waits on it.
        schedule = new ScheduleEvaluator(config.getSchedule());
        run();
    }

    /**
     * Applies the Field9 cache directives from the current props. Field9 is split on "|" and each
     * token is matched by the keyword it contains; for example
     * "CLUSTER_TIMEOUT=30|CLEAR_CACHE_TIME=t1" sets an 1800-second timeout and clears the whole
     * cache when the time token differs from the one recorded. Without a non-blank Field9 the
     * two-day default is applied. startProcess calls it after setOriginalSettings, and setConfig
     * calls it on every reload.
     */
    private void setCacheProperties() {
        if (props.getAdditionalFields() != null && props.getAdditionalFields().getField9() != null && props.getAdditionalFields().getField9().trim().length() > 0) {
            // Records the new Field9 string unless a non-blank recorded value already equals it
            // ignoring case; saveCacheSettings writes the recorded value out on stop.
            if ((originalCacheSettings != null && originalCacheSettings.trim().length() > 0 && !props.getAdditionalFields().getField9().equalsIgnoreCase(originalCacheSettings)) || (originalCacheSettings == null || originalCacheSettings.trim().length() == 0)) {
                originalCacheSettings = props.getAdditionalFields().getField9();
            }

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("ServerCache Field9 value: " + props.getAdditionalFields().getField9());
            }

            StringTokenizer strTok = new StringTokenizer(props.getAdditionalFields().getField9(), "|");
            String tmpStr;
            String cacheTimeoutMins;
            String clearCacheTime;
            String clearCacheKey;
            String clearCacheKeyTime;

            while (strTok.hasMoreTokens()) {
                tmpStr = strTok.nextToken();
                if (tmpStr.indexOf("CLUSTER_TIMEOUT") != -1) {
                    try {
                        // Value is the trimmed text after "="; "CLUSTER_TIMEOUT = 45" gives "45"
                        // and a 2700-second timeout, and a non-numeric value makes parseInt throw
                        // into the catch below.
                        cacheTimeoutMins = tmpStr.substring(tmpStr.indexOf("=") + 1).trim();
                        // An unchanged value leaves the subclass timeout alone, so repeated
                        // reloads do not reset it.
                        if (!originalTimeoutMins.equalsIgnoreCase(cacheTimeoutMins)) {
                            originalTimeoutMins = cacheTimeoutMins;
                            setCacheTimeout(Integer.parseInt(cacheTimeoutMins) * 60);
                        }
                    } catch (Exception e) {
                        // if we had an issue getting the cluster_timeout from the config, set it to 2 days.
                        setCacheTimeout(172800);
                    }
                } else if (tmpStr.indexOf("CLEAR_CACHE_TIME") != -1) {
                    clearCacheTime = tmpStr.substring(tmpStr.indexOf("=")).trim();
                    // A whole-cache clear fires only when this directive's text differs from the
                    // recorded one, and the new text is recorded first.
                    if (!clearCacheTime.equalsIgnoreCase(originalClearCacheTime)) {
                        originalClearCacheTime = clearCacheTime;
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Invoking ServerCache clearCache()");
                        }
                        clearCache();
                    }
                } else if (tmpStr.indexOf("CLEAR_CACHE_BY_KEY") != -1) {
                    // The key passed to clearCache is the trimmed text after the first "=" in the
                    // token.
                    clearCacheKey = tmpStr.substring(tmpStr.indexOf("=") + 1).trim();
                    clearCacheKeyTime = tmpStr.substring(tmpStr.indexOf("|") + 1).trim();
                    // As with the whole-cache clear, a keyed clear is issued only once per
                    // distinct directive, and the directive is recorded before clearing.
                    if (!clearCacheKeyTime.equalsIgnoreCase(originalClearCacheKeyTime)) {
                        originalClearCacheKeyTime = clearCacheKeyTime;
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Invoking ServerCache clearCache() with " + clearCacheKey);
                        }
                        clearCache(clearCacheKey);
                    }
                }
            }
        } else {
            // No Field9 directives at all: the two-day default is applied again on every call.
            setCacheTimeout(172800);
        }
    }

    /**
     * Seeds the recorded directive fields from the settings restored by loadCacheSettings, so
     * setCacheProperties can tell whether the configured directives changed since the last process
     * run. It does nothing when no settings were restored, and startProcess calls it after
     * loadCacheSettings and before setCacheProperties.
     */
    private void setOriginalSettings() {
        if (originalCacheSettings == null || originalCacheSettings.trim().length() == 0) {
            return;
        }

        StringTokenizer strTok = new StringTokenizer(originalCacheSettings, "|");
        String tmpStr;

        while (strTok.hasMoreTokens()) {

            tmpStr = strTok.nextToken();

            if (tmpStr.indexOf("CLUSTER_TIMEOUT") != -1) {
                originalTimeoutMins = tmpStr.substring(tmpStr.indexOf("=")).trim();
            } else if (tmpStr.indexOf("CLEAR_CACHE_TIME") != -1) {
                originalClearCacheTime = tmpStr.substring(tmpStr.indexOf("=")).trim();
            } else if (tmpStr.indexOf("CLEAR_CACHE_BY_KEY") != -1) {
                originalClearCacheKeyTime = tmpStr.substring(tmpStr.indexOf("|") + 1).trim();
            }
        }
    }

    /**
     * The main constructor...
     *
     * @param asParentID The Parent ID running the Stats Thread.
     * @param aoConfig   The Stats Thread's Configuration as defined in collectorConfig.xml
     */
    public BaseMetaDataChildThread(String asParentID, String asDataCollectorId,
                                   Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
        if (appHome == null) {
            appHome = System.getProperty("RENVIZO_HOME");
        }
        localhost = InetAddress.getLocalHost();
        LogWriter.log.info("The localhost is --> " + localhost);
        runOnce = true;
        // ID is the subclass's full class name here, which run() shortens after the last dot for
        // message logs.
        ID = getClass().getName();
        parentID = asParentID;
        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(asDataCollectorId);
        props = PostInstallChecker.props;
        UserConfigurableParam.getInstance().setAdditionalElements(props.getAdditionalElements());

        config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) aoConfig;
        headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;

        // SC_DOMAIN_ID is a JVM-wide system property, so each constructor and setConfig overwrite
        // the value set by earlier instances.
        System.setProperty("SC_DOMAIN_ID", headerConfig.getDomainId().toString());

        driverHandle = (Driver) aoBackupSystemHandle;

        masterServerId = headerConfig.getSubSystemId();
        schedule = new ScheduleEvaluator(config.getSchedule());

        // Subsystem drivers and the shared message poster are set up before initTestFramework and
        // before the pass that run() makes.
        initSubSystemConnection();

        initTestFramework();

        this.run();
    }

    /**
     * Standalone constructor that runs only the first qualifying child thread: its collector's
     * header subsystem id equals asID and is active, its task contains childType and, unless
     * ignoreIsActive, the thread itself is active. There is no payload or task filter here.
     * mainProps must already be loaded; with no match it logs a warning and returns without
     * running anything.
     */
    public BaseMetaDataChildThread(String asAppHome, String asID, String asDataCollectorId, boolean ignoreIsActive, String childType) throws Exception {
        LogWriter.log.info("ValidateUtil.validate: " + ValidateUtil.validate);
        standalone = true;
        localhost = InetAddress.getLocalHost();
        LogWriter.log.info("The localhost is --> " + localhost);
        AgentVersion.displayVersionInfoOnce(false==ValidateUtil.rawDataOnlyMode, false, true);

        // Stored in the static field, so the value is shared with every instance.
        BaseMetaDataChildThread.childType = childType;
        runOnce = true;

        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType metaDataCollector = null;
        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorType = null;

        List childCollectors = mainProps.getMetaDataCollectorChild();
        int aiChildSize = childCollectors.size();

        // Find the first child thread configuration matching the subsystem id and task
        boolean found = false;
        for (int aiJ = 0; aiJ < aiChildSize; aiJ++) {
            metaDataCollectorType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) childCollectors.get(aiJ);
            props = metaDataCollectorType;
            UserConfigurableParam.getInstance().setAdditionalElements(props.getAdditionalElements());
            if ((metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() + "").equals(asID) &&
                metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1) {
                List childEvents = metaDataCollectorType.getChildThread();
                int childSize = childEvents.size();
                for (int aiK = 0; aiK < childSize; aiK++) {
                    metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) childEvents.get(aiK);
                    if (ignoreIsActive) {
                        if (metaDataCollector.getTask().indexOf(childType) != -1) {
                            // The match is captured in the instance fields before the breaks, so
                            // initAndRun sees it after both loops exit.
                            headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
                            config = metaDataCollector;
                            parentID = metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() + "";
                            found = true;
                            break;
                        }
                    } else {
                        if (metaDataCollector.getTask().indexOf(childType) != -1 &&
                            metaDataCollector.getActive() == 1) {
                            headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
                            config = metaDataCollector;
                            parentID = metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId() + "";
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        if (!found) {
            if (asID != null) {
                LogWriter.log.warn("Did not find configuration settings for ID: " + asID + ", or the child Agent Active status is 0.\n");
            }
            return;
        } else {
            LogWriter.log.info("Found configuration settings for ID: " + asID);
        }

        initAndRun(asID);
    }

    /**
     * Publishes the header's domain id as SC_DOMAIN_ID, builds and initializes the backup driver
     * through initDriver, and when a driver exists gives it the subsystem id as its instance id
     * and copies that id to masterServerId.
     */
    private boolean setupDomainIdAndServerId() throws Exception {
        LogWriter.log.info("Going to set domain Id: " + headerConfig.getDomainId());
        System.setProperty("SC_DOMAIN_ID", headerConfig.getDomainId().toString());

        // initDriver reads props rather than headerConfig, so both must describe the same child
        // collector; the standalone search loops assign them from the same entry.
        initDriver();

        // The instance id is left unset when there is no driver.
        if (driverHandle == null) {
          return false;
        }
        driverHandle.setInstanceId(headerConfig.getSubSystemId());
        masterServerId = headerConfig.getSubSystemId();
        return false;
    }

    /**
     * The main constructor...
     *
     * @param asAppHome            The App Home.
     * @param asID                 The Child Thread ID of this Thread.
     * @param asParentID           The Parent ID of this Thread.
     * @param aoConfig             The Stats Thread's Configuration as defined in
     *                             collectorConfig.xml
     * @param aoHeaderConfig       The Header configuration of this Stats Thread.
     * @param aoBackupSystemHandle The driver handle for the backup system
     */
    public BaseMetaDataChildThread(String asAppHome, String asID, String asParentID,
                                   Object aoConfig, Object aoHeaderConfig,
                                   Object aoBackupSystemHandle) throws Exception {

        localhost = InetAddress.getLocalHost();
        LogWriter.log.info("The localhost is --> " + localhost);
        AgentVersion.displayVersionInfoOnce(false==ValidateUtil.rawDataOnlyMode, false, true);

        appHome = asAppHome;
        ID = asID;
        parentID = asParentID;
        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(MetaDataCollector.ID);
        config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) aoConfig;
        headerConfig = (MetaDataCollectorHeaderType) aoHeaderConfig;

        System.setProperty("SC_DOMAIN_ID", headerConfig.getDomainId().toString());

        driverHandle = (Driver) aoBackupSystemHandle;
        props = MetaDataCollectorChildThread.props;

        initSubSystemConnection();

        // The driver gets an instance id only when both a driver and a subsystem id exist;
        // otherwise masterServerId keeps its null default.
        if (driverHandle != null && headerConfig.getSubSystemId() != null) {
            driverHandle.setInstanceId(headerConfig.getSubSystemId());
            masterServerId = headerConfig.getSubSystemId();
        }

        UserConfigurableParam.getInstance().setAdditionalElements(props.getAdditionalElements());

        // currentSchedule is set at construction and later updated by setConfig, which compares
        // reloaded schedules against it.
        currentSchedule = config.getSchedule();
        schedule = new ScheduleEvaluator(config.getSchedule());

        // Use the configured datareceiver read timeout unless one is already set.
        String timeout = UserConfigurableParam.getInstance().getValue("DATARCVR_READ_TIMEOUT");
        // READ_TIMEOUT is filled only when absent, so a value given on the command line wins over
        // DATARCVR_READ_TIMEOUT; initReadTimeout in run() can still replace it.
        if (timeout != null && System.getProperty("READ_TIMEOUT") == null) {
            System.setProperty("READ_TIMEOUT", timeout);
        }
        
        initTestFramework();
    }

    /**
     * Thread body. After validation and logging setup it loops: wait for the schedule in scheduled
     * mode, call preprocess and process, turn any exception into a message-log entry, and always
     * call postprocess. A run-once instance stops after one pass; a scheduled instance whose
     * schedule is blank, "0" or "-1" also stops after one pass, then calls stopProcess and asks to
     * be removed. After the loop it calls cleanup, stops any thread pool and clears the schedule.
     */
    public void run() {
        // The probe-name context is closed in the outer finally, so it is released even if
        // something escapes the loop.
        LogWriter.Context logContext = LogWriter.setProbeName(getClass().getName());
        try {
            // Runs first so the driver carries the validation runmode before any pass.
            checkValidationId();

            LogWriter.log.info("Process ID of this JVM is: " + new ProcessIdFinder().getProcessId());
            new ProcessId(MetaDataCollector.ID, appHome);
            LogWriter.log.info(ID + " Entering. " + getName());

            // For example schedule "0", "-1" or an empty string marks the thread as single-pass in
            // scheduled mode.
            if (config.getSchedule() == null || config.getSchedule().trim().length() <= 0 || config.getSchedule().equals("0") || config.getSchedule().equals("-1")) {
                runOnceAndStop = true;
            }

            StringBuffer logMsg = new StringBuffer();
            // The MDC value is "<collector id>:", e.g. "MC1:"; it is set only when the collector
            // id exists and removed once the loop ends.
            if (MetaDataCollector.ID != null) {
                logMsg.append(MetaDataCollector.ID);
                logMsg.append(":");
            }
            if (logMsg.length() > 0) {
                MDC.put("mdc_hostnamekey", logMsg.toString());
            }
            logMsg = null;

            LogWriter.log.info(ID + " Entering.");

            // Settles READ_TIMEOUT before the first pass opens any data-receiver connection.
            initReadTimeout();

            // Called before the loop for its log lines showing schedule interval plus inactivity
            // threshold.
            getInActivityTime();
            Stopwatch stopWatch = new Stopwatch();
            while (true) {
                if (stopThread) {
                    break;
                }

                threadLastActivityTime = System.currentTimeMillis();
                // Only scheduled instances wait; run-once and single-pass instances go straight to
                // the task.
                if (!runOnce && !runOnceAndStop) {
                    stopWatch.reset();
                    // When setConfig flags a schedule change during the wait, the evaluator is
                    // re-armed and the wait restarts with the new schedule instead of proceeding
                    // to a pass.
                    do {
                        if (resetSchedule) {
                            LogWriter.log.info(ID + " resetting schedule " + config.getSchedule());
                            schedule.setSchedule(config.getSchedule());
                            resetSchedule = false;
                        }

                        LogWriter.log.info(ID + " Going to Sleep now!!! " + config.getSchedule());
                        schedule.waitTillReadyToExecuteTask();
                        LogWriter.log.info(ID + " Done sleeping!!! " + config.getSchedule());

                    } while (resetSchedule);

                    LogWriter.log.info(ID + " Going on to the task " + config.getSchedule());
                    threadLastActivityTime = System.currentTimeMillis();
                }

                // stopProcess may have been called during the wait; checking here exits without
                // starting another pass.
                if (stopThread) {
                    break;
                }

                try {

                    // Logs the versions of the "-legacy-" libraries at the start of every pass.
                    AgentVersion.displayOtherLibVersions(false, new IncludeJars());

                    // Both retry budgets start fresh for each pass.
                    dbErrorCnt = 0;
                    errorCnt = 0;
                    preprocess();
                    threadLastActivityTime = System.currentTimeMillis();
                    process();

                    threadLastActivityTime = System.currentTimeMillis();
                    LogWriter.log.info(ID + " Done with process(). stopThread: " + stopThread + " runOnceAndStop: " + runOnceAndStop);

                } catch (Exception aoExec) {

                    LogWriter.log.error("Problem with Child Agent: " + ID, aoExec);

                    LogWriter.log.info("masterServerId-->" + masterServerId);

                    // For example ID "com.x.FooChildThread" becomes "FooChildThread"; an ID
                    // without a dot is used as is.
                    String childThread = ID;
                    if (ID != null && ID.lastIndexOf(".") != -1) {
                        childThread = ID.substring(ID.lastIndexOf(".") + 1);
                    }

                    // The vendor id comes from the driver when one exists and from the header
                    // otherwise; the probe type follows the same choice.
                    MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, childThread, driverHandle != null ? driverHandle.getVendorId() : headerConfig.getVendorId());
                    if (driverHandle != null) {
                        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass(), driverHandle.getVendorId()));
                    } else {
                        msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
                    }
                    // A LogException is recorded as is; any other exception is wrapped in a
                    // LogException.
                    if (aoExec instanceof LogException) {
                        msgLog.setLogException((LogException) aoExec);
                    } else {
                        msgLog.setLogException(new LogException(aoExec));
                    }
                    threadMessages.add(msgLog);
                } finally {
                    try {
                        // Runs after both successful and failed passes so the messages just
                        // recorded are posted; errors here are only logged, so the loop carries
                        // on.
                        postprocess();
                        threadLastActivityTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        LogWriter.log.error("Caught an Exception during postprocess() ", e);
                    }
                }

                returnString = null;

                // A run-once instance sets stopThread here, and the check at the top of the loop
                // then ends it.
                if (runOnce) {
                    stopThread = true;
                }

                // A scheduled single-pass instance leaves the loop directly instead of waiting on
                // a schedule it does not have.
                if (!runOnce && runOnceAndStop) {
                    break;
                }
            }

            cleanup();
            threadLastActivityTime = System.currentTimeMillis();
            
            if (null != threadPool) {
                threadPool.stopThreadPool();
            }              

            // Saves cache state through stopProcess and then asks for removal by ID; exceptions
            // from stopProcess are ignored so the removal request is still made.
            if (!runOnce && runOnceAndStop) {
                LogWriter.log.info(ID + " is a run once thread. Task has completed and will now stop.");
                try {
                    stopProcess();
                } catch (Exception e) {
                }
                MetaDataCollectorChildThread.setIDToRemove(ID);
            }

            if (schedule != null) {
                schedule.clear();
            }

            LogWriter.log.info(ID + " Old Thread Stopped!!!");
            // Marks the process dead only after the loop, cleanup and pool shutdown have finished.
            processAlive = false;
            MDC.remove("mdc_hostnamekey");
        } finally {
            if (logContext != null) logContext.close();
        }
    } // End of run();

    /**
     * When the thread config has a non-blank validation id, switches logging to forced validation
     * mode, copies the configured validation level, sets runMode to 2 and writes it as "runmode"
     * into the driver's Properties. driverHandle must be set whenever a validation id is
     * configured.
     */
    private void checkValidationId() {
        String validationId = config.getValidationId();
        if (validationId != null && validationId.trim().length() > 0) {
            LogWriter.setForcedValidationMode();
            validationLevel = config.getValidationLevel();
            runMode = 2;
            Properties properties = driverHandle.getConfig();
            if (properties == null) {
                LogWriter.log.error("Unable to set properties for validation in the driver");
            } else {
                properties.setProperty("runmode", String.valueOf(runMode));
                driverHandle.setConfig(properties);
            }
        }
    }

    /**
     * The first non-blank vendor-specific read-timeout property, in the fixed order below,
     * replaces READ_TIMEOUT; if none is set, READ_TIMEOUT keeps the value from the constructor or
     * the command line. Any exception is swallowed, so run() continues either way.
     */
    private void initReadTimeout() {
        // Looking to see if the property is being overriden from the command line.
        try {

            if (System.getProperty("EMC_READ_TIMEOUT") != null && System.getProperty("EMC_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("EMC_READ_TIMEOUT"));
            } else if (System.getProperty("HITACHI_READ_TIMEOUT") != null && System.getProperty("HITACHI_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("HITACHI_READ_TIMEOUT"));
            } else if (System.getProperty("IBM_MID_READ_TIMEOUT") != null && System.getProperty("IBM_MID_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("IBM_MID_READ_TIMEOUT"));
            } else if (System.getProperty("IBM_ENT_READ_TIMEOUT") != null && System.getProperty("IBM_ENT_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("IBM_ENT_READ_TIMEOUT"));
            } else if (System.getProperty("VMWARE_READ_TIMEOUT") != null && System.getProperty("VMWARE_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("VMWARE_READ_TIMEOUT"));
            } else if (System.getProperty("NETAPP_READ_TIMEOUT") != null && System.getProperty("NETAPP_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("NETAPP_READ_TIMEOUT"));
            } else if (System.getProperty("HOST_READ_TIMEOUT") != null && System.getProperty("HOST_READ_TIMEOUT").trim().length() > 0) {
                System.setProperty("READ_TIMEOUT", System.getProperty("HOST_READ_TIMEOUT"));
            }

            LogWriter.log.info("Data Collector - Datarcvr read timeout: " + System.getProperty("READ_TIMEOUT"));
        } catch (Exception e) {
        }
    }

    /**
     * Hook called at the start of each pass before process(); an exception here skips process()
     * and is recorded like one from process().
     */
    protected void preprocess() throws Exception {
        return;
    }

    /**
     * Posts the accumulated message-log entries for the header's domain after every pass,
     * including failed ones.
     */
    protected void postprocess() throws Exception {
        if (threadMessages.size() > 0) {
            MsgLogPoster.post(headerConfig.getDomainId(), threadMessages);
        }
    }

    /**
     * Builds the backup driver from the backup connection in props' header: the driver class is
     * loaded by name and created with its no-argument constructor. When no connection is
     * configured it returns at once, leaving driverHandle and the subsystem connections untouched.
     */
    private void initDriver() throws Exception {
        if (props.getMetaDataCollectorHeader().getBackupProdConnection() == null) {
            return;
        }

        driverHandle = (Driver) Class.forName(props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver()).newInstance();

        // A factory instance is replaced by the driver that NWDriverFactory.getDriver returns for
        // the configured server address and backup software home.
        if (driverHandle instanceof NWDriverFactory) {
            driverHandle = NWDriverFactory.getDriver(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress(), props.getMetaDataCollectorHeader().getBackupSoftwareHome());
        }

        // Configuration and domain must be set before init(), which runs with them in place.
        driverHandle.setConfig(initBackupSystemConfig());
        driverHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
        driverHandle.init();

        // Subsystem drivers are created only after the backup driver is initialized; on the
        // standalone path this is the only place they are created.
        initSubSystemConnection();
    }

    /**
     * Installs a MsgLogPoster for this collector, domain and vendor in the static
     * DataPosterPlugin.msgLogPoster, then creates one driver per SubSystemConnection in the
     * config, in order, and appends each to subSystemConnections. A failing class load or init
     * propagates and leaves the drivers created so far in the list.
     */
    private void initSubSystemConnection() throws Exception {
        DataPosterPlugin.msgLogPoster = new MsgLogPoster(CollectorConf.props.getID(),
                headerConfig.getDomainId(), headerConfig.getVendorId());

        Driver subSystemDriverHandle = null;
        SubSystemConnection subSystemConnectionConf = null;

        List subSystemConns = config.getSubSystemConnection();
        Iterator conns = subSystemConns.iterator();
        while (conns.hasNext()) {
            subSystemConnectionConf = (SubSystemConnection) conns.next();

            // The driver class name comes from configuration and is instantiated through its
            // no-argument constructor.
            subSystemDriverHandle = (Driver) Class.forName(subSystemConnectionConf.getSubSystemDriver()).newInstance();
            subSystemDriverHandle.setSubSystemConfig(subSystemConnectionConf);
            subSystemDriverHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
            subSystemDriverHandle.init();

            subSystemConnections.add(subSystemDriverHandle);
        }
    }

    /**
     * Builds the Properties handed to the backup driver from props' header, its backup connection
     * and Field1 to Field10. Optional values (software home, exclude list, user, password, and
     * port when non-zero) are set only when present, while pool sizes, expiration time and retry
     * count are always set as strings. It also fills READ_TIMEOUT from DATARCVR_READ_TIMEOUT when
     * unset, and lets CollectorConfigUtil.initializeRemoteHost add to the same Properties.
     */
    public Properties initBackupSystemConfig() {
        LogWriter.log.info("serverId: " + props.getMetaDataCollectorHeader().getSubSystemId());
        LogWriter.log.info("BackupProdDriver: " + props.getMetaDataCollectorHeader().getBackupProdConnection().getBackupProdDriver());

        // Use the configured datareceiver read timeout unless one is already set.
        String timeout = UserConfigurableParam.getInstance().getValue("DATARCVR_READ_TIMEOUT");
        if (timeout != null && System.getProperty("READ_TIMEOUT") == null) {
            System.setProperty("READ_TIMEOUT", timeout);
        }

        Properties aoProp = new Properties();

        if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
            aoProp.setProperty("BACKUP_SW_HOME", props.getMetaDataCollectorHeader().getBackupSoftwareHome());
        }

        aoProp.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader().getVendorId() + "");

        if (props.getMetaDataCollectorHeader().getExcludeServers() != null) {
            aoProp.setProperty("EXCLUDE_SERVERS", props.getMetaDataCollectorHeader().getExcludeServers());
        }

        aoProp.setProperty("serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

        // Port 0 is treated as not configured, and the serverPort key is then left out.
        if (props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
            aoProp.setProperty("serverPort", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() + "");
        }

        if (props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() != null) {
            aoProp.setProperty("userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
        }

        if (props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword() != null) {
            aoProp.setProperty("password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword());
        }

        aoProp.setProperty("maxConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMaxConnections() + "");
        aoProp.setProperty("minConnections", props.getMetaDataCollectorHeader().getBackupProdConnection().getMinConnections() + "");
        aoProp.setProperty("expirationTime", props.getMetaDataCollectorHeader().getBackupProdConnection().getExpirationTime() + "");
        aoProp.setProperty("connectionRetry", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionRetry() + "");

        // Use a default connection timeout when none is configured.
        if (props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() != null) {
            aoProp.setProperty("connectionTimeout", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout().toString());
        } else {
            aoProp.setProperty("connectionTimeout", "240");
        }

        // MANAGEMENT_SERVER carries the same value as serverAddress.
        aoProp.setProperty("MANAGEMENT_SERVER", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());

        CollectorConfigUtil.initializeRemoteHost(aoProp, props);

        UserConfigurableParam.getInstance().setAdditionalElements(props.getAdditionalElements());

        if (props.getAdditionalFields() != null) {
            if (props.getAdditionalFields().getField1() != null) {
                aoProp.setProperty("field1", props.getAdditionalFields().getField1());
            }
            if (props.getAdditionalFields().getField2() != null) {
                aoProp.setProperty("field2", props.getAdditionalFields().getField2());
            }
            if (props.getAdditionalFields().getField3() != null) {
                aoProp.setProperty("field3", props.getAdditionalFields().getField3());
            }
            if (props.getAdditionalFields().getField4() != null) {
                aoProp.setProperty("field4", props.getAdditionalFields().getField4());
            }
            if (props.getAdditionalFields().getField5() != null) {
                aoProp.setProperty("field5", props.getAdditionalFields().getField5());
            }
            if (props.getAdditionalFields().getField6() != null) {
                aoProp.setProperty("field6", props.getAdditionalFields().getField6());
            }
            if (props.getAdditionalFields().getField7() != null) {
                aoProp.setProperty("field7", props.getAdditionalFields().getField7());
            }
            if (props.getAdditionalFields().getField8() != null) {
                aoProp.setProperty("field8", props.getAdditionalFields().getField8());
            }
            if (props.getAdditionalFields().getField9() != null) {
                aoProp.setProperty("field9", props.getAdditionalFields().getField9());
            }
            if (props.getAdditionalFields().getField10() != null) {
                aoProp.setProperty("field10", props.getAdditionalFields().getField10());
            }

            // Field3 "CLUSTER_NAME=prod" yields CLUSTER_NAME "prod", the text after the first "="
            // in Field3.
            if (props.getAdditionalFields().getField3() != null && props.getAdditionalFields().getField3().indexOf("CLUSTER_NAME=") != -1) {
                aoProp.setProperty("CLUSTER_NAME", props.getAdditionalFields().getField3().substring(props.getAdditionalFields().getField3().indexOf("=") + 1));
            }
        }

        // COLLECTOR_NAME is the collector id from CollectorConf.
        aoProp.setProperty("COLLECTOR_NAME", CollectorConf.props.getID());
        return aoProp;
    }

    // ====================================================================================================================

    protected DataPosterPlugin getDataPoster(String asPostId, String asDataType) throws Exception {
        // Short form with compression and object mode on and id "<domainId>|<masterServerId>";
        // domain 4 and server 17 give "4|17".
        return getDataPoster(asPostId, true, asDataType, true, headerConfig.getDomainId() + "|" + masterServerId);
    }

    // ====================================================================================================================

    protected DataPosterPlugin getDataPoster(String asPostId, boolean asCompressionOn,
                                             String asDataType, boolean isObject, String asId) throws Exception {
        // The target URL is the collector's base URL with the subclass's receiver path appended
        // directly, with no separator added between them.
        DataPosterPlugin post = new DataPosterPlugin(CollectorConf.props.getURL() + getReceiverURL(),
            asPostId, asCompressionOn, asDataType, isObject, asId, "THISISTHEMAGICNUMBERTODO");
        return post;
    }

    // ====================================================================================================================

    private static void initLogWriter() throws Exception {
        // The logging configuration is read from mbs/conf/metadatalogger.xml under RENVIZO_HOME.
        LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf" +
            separator + "metadatalogger.xml");
    }

    /**
     * Loads collectorconfig.xml from appHome, sets mainProps for id, loads the payload
     * configuration files (failure is only logged, so startup continues) and points Mailer at the
     * configured SMTP host.
     */
    private static void initSystemConfig(String id) throws Exception {
        CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" +
            separator + "collectorconfig.xml");

        getMainProps(id);

        try {
            HostResourceConf.loadProperties();
        } catch (Exception aoExec) {
            LogWriter.log.error("Caught an Exception while loading Payload Configuration Files.", aoExec);
        }

        Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
    }

    /**
     * A null id leaves mainProps as it was.
     */
    private static void getMainProps(String id) {
        if (id != null) {
            mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
        }
    }

    /**
     * Process-level setup: logging first so the later steps can log, appHome before
     * initSystemConfig builds paths from it, and the raw-data writer last; uninit releases that
     * writer.
     */
    protected static void init(String id) throws Exception {
        initLogWriter();
        setAppHome();
        initSystemConfig(id);
        RawDataWriter.init();
    }

    protected static void uninit() {
        RawDataWriter.uninit();
    }

    /**
     * Overwrites appHome from the RENVIZO_HOME system property, giving null when it is unset.
     */
    private static void setAppHome() {
        Properties aoProp = null;
        aoProp = System.getProperties();
        appHome = aoProp.getProperty("RENVIZO_HOME");
    }

    /**
     * Lighter setup for callers that need only configuration: sets appHome if unset, loads
     * collectorconfig.xml and mainProps for id, and skips logging and raw-data writer setup.
     */
    public static void initPartial(String id) throws Exception {
        if (appHome == null) {
            setAppHome();
        }
        CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" +
            separator + "collectorconfig.xml");
        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(id);
    }

    // ====================================================================================================================
    protected void setThreadPoolSize(int threadPoolSize) {
        // Sets the pool maximum, the same as setThreadPoolMax; the minimum is unchanged.
        THREAD_POOL_MAX = threadPoolSize;
    }

    protected void setThreadPoolMin(int threadPoolMin) {
        THREAD_POOL_MIN = threadPoolMin;
    }

    protected void setThreadPoolMax(int threadPoolSize) {
        THREAD_POOL_MAX = threadPoolSize;
    }

    // ====================================================================================================================
    protected void setThreadPoolTimeout(int threadPoolTimeout) {
        THREAD_POOL_TIMEOUT = threadPoolTimeout;
    }

    // ====================================================================================================================
    protected int getThreadPoolMin() {
        return THREAD_POOL_MIN;
    }

    // ====================================================================================================================
    protected int getThreadPoolMax() {
        return THREAD_POOL_MAX;
    }

    // ====================================================================================================================
    protected int getThreadPoolTimeout() {
        return THREAD_POOL_TIMEOUT;
    }

    // ====================================================================================================================
    protected void initThreadPool() {

        // Creates the pool at most once per instance; later calls return without change.
        // Standalone instances get no pool unless reinitVariables is set, so code using threadPool
        // must allow for it being null.
        if (!reinitVariables && standalone) {
            return;
        }

        if (threadPool != null) {
            return;
        }

        int maxThreads = THREAD_POOL_MAX;
        int minThreads = THREAD_POOL_MIN;
        int timeout = THREAD_POOL_TIMEOUT;

        // Field1 overrides the maximum, e.g. "10" gives at most 10 threads while the minimum stays
        // 5; an unparsable value is logged and the default kept.
        if (props.getAdditionalFields() != null && props.getAdditionalFields().getField1() != null && !props.getAdditionalFields().getField1().trim().equals("")) {
            try {
                maxThreads = Integer.parseInt(props.getAdditionalFields().getField1().trim());
            } catch (Exception e) {
                LogWriter.log.error("Caught exception while parsing threadpool size value-->" + props.getAdditionalFields().getField1(), e);
            }
        }
        // Field2 overrides the execution timeout in the same way.
        if (props.getAdditionalFields() != null && props.getAdditionalFields().getField2() != null && !props.getAdditionalFields().getField2().trim().equals("")) {
            try {
                timeout = Integer.parseInt(props.getAdditionalFields().getField2().trim());
            } catch (Exception e) {
                LogWriter.log.error("Caught exception while parsing threadpool timeout value-->" + props.getAdditionalFields().getField2(), e);
            }
        }
        LogWriter.log.info("Thread Pool is being initialized. MinSize -->" + minThreads + ", MaxSize-->" + maxThreads + ", exec timeout-->" + timeout);
        // ThreadPool takes minimum, timeout and maximum in that order.
        threadPool = new ThreadPool(minThreads, timeout, maxThreads);
    }

    // ====================================================================================================================
    /**
     * <p/>
     * This method will send the object array to the data receiver.
     *
     * @param objects    The object array to be posted to the datareceiver.
     * @param objectType The object type.
     * @return The value obtained from the datareceiver's response.
     */
    protected long postObjects(Object[] objects, String objectType, String mailSource) throws DbError, Exception {
        // Database errors (DbError) and other exceptions have separate counters and limits from
        // the config; after each failure it sleeps ErrorRetryWaitTime minutes and tries again.
        // With errorRetry 3 and wait 2, two failures are each followed by a 2-minute sleep and the
        // third stops the loop and is rethrown. Standalone instances stop after the first failure,
        // and if either limit is 0 or less no attempt is made and 0 is returned.
        Exception aoExec = null;
        DbError aoDbError = null;
        long number = 0;

        while (errorCnt < config.getErrorHandling().getErrorRetry() &&
            dbErrorCnt < config.getErrorHandling().getDbErrorRetry()) {
            aoExec = null;
            aoDbError = null;

            try {
                number = postObjectsWithRetry(objects, objectType, mailSource);
            } catch (DbError aoErr) {
                dbErrorCnt++;
                aoDbError = aoErr;

                if (dbErrorCnt == config.getErrorHandling().getDbErrorRetry() || standalone) {
                    LogWriter.log.warn("There was a Db issue while saving data.", aoErr);
                    break;
                }

                LogWriter.log.warn("There was Db issue while saving data. Retry# " + dbErrorCnt + " of " +
                    config.getErrorHandling().getDbErrorRetry() + " Will sleep now, and retry in " +
                    config.getErrorHandling().getErrorRetryWaitTime() + " mins. Error: ", aoErr);

                try {
                    // Minutes are converted to milliseconds, e.g. 5 gives 300000; an interrupted
                    // sleep is ignored and the retry goes ahead.
                    Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000L);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                errorCnt++;
                aoExec = e;

                if (errorCnt == config.getErrorHandling().getErrorRetry() || standalone) {
                    LogWriter.log.warn("There was an issue while saving data.", e);
                    break;
                }

                LogWriter.log.warn("There was an issue while saving data. Retry# " + errorCnt + " of " +
                    config.getErrorHandling().getErrorRetry() + " Will sleep now, and retry in " +
                    config.getErrorHandling().getErrorRetryWaitTime() + " mins. Error: ", e);

                try {
                    Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000L);
                } catch (Exception ee) {
                }
            }

            // Ends the loop on success, or after the first failure for standalone instances.
            if (standalone || (aoExec == null && aoDbError == null)) {
                break;
            }
        }

        // Counters are reset so the next call starts with the full retry budget.
        errorCnt = 0;
        dbErrorCnt = 0;

        // Both error slots are cleared at the start of each attempt, so only the last attempt's
        // error is thrown; a DbError is rethrown ahead of a general exception.
        if (aoDbError != null) {
            throw aoDbError;
        } else if (aoExec != null) {
            throw aoExec;
        }

        return number;
    }

    // ==========================================================================================

    private long postObjectsWithRetry(Object[] objects, String objectType, String mailSource) throws DbError, Exception {
        // Single posting attempt: opens a compressed object poster whose id is the domain id,
        // writes masterServerId and then each object in order, finishes the write, reads the
        // response and hands it to processReturnString. The poster is closed whether the attempt
        // succeeds or fails.
        long startTime = System.currentTimeMillis();
        DataPosterPlugin post = null;

        try {
            post = getDataPoster(mailSource, true, objectType, true, "" + headerConfig.getDomainId());
            LogWriter.log.info("Going to POST postObjects. Type: " + objectType);
            post.write(masterServerId);

            // Write the contents of the Object[] into the DataPosterPlugin
            for (int i = 0; i < objects.length; i++) {
                // The validation dump prints the toLoggableObject form, while the original object
                // is what gets written.
                ValidateUtil.printObjectContents(toLoggableObject(objects[i]));
                post.write(objects[i]);
            }

            post.finishWrite();
            LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
            LogWriter.log.info("Exit.");

            return processReturnString(post.read());
        } catch (DbError aoExec) {
            throw aoExec;
        } catch (Exception aoExec) {
            throw aoExec;
        } finally {
            if (post != null) {
                post.close();
                post = null;
            }
        }
    }

    // ==================================================================================================================

    protected Object toLoggableObject(Object object) {
        // Hook returning the form of an object that the validation dump prints; subclasses can
        // override it to change what is printed without changing what is posted.
        return object;
    }

    // ==================================================================================================================
    private void loadCacheSettings() {
        // Restores the recorded Field9 string from the first line of <appHome>/mbs/conf/<collector
        // id>_cachesettings.conf. A missing file or read error gives "", and an empty file gives
        // null, which setOriginalSettings treats like blank.
        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_cachesettings.conf");

        if (!file.exists()) {
            originalCacheSettings = "";
            return;
        }

        try {
            FileReader input = new FileReader(file);
            BufferedReader bufReader = new BufferedReader(input);
            originalCacheSettings = bufReader.readLine();
        } catch (Exception e) {
            originalCacheSettings = "";
            LogWriter.log.warn("Unable to load cache settings file " + file);
        }
    }

    // ==================================================================================================================
    private void loadCache() {
        // Deserializes the cache from <collector id>_<cache file name>.ser and hands it to
        // setCache. With no file the subclass cache is left as it is; any read or class error is
        // only logged.
        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_" + getCacheFilename() + ".ser");

        if (!file.exists()) {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Loading ServerCache - There is no Serialized Cache file");
            }
            return;
        }

        try {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Loading ServerCache from Serialized Cache");
            }

            FileInputStream input = new FileInputStream(file);
            ObjectInputStream objReader = new ObjectInputStream(input);
            setCache(objReader.readObject());
            objReader.close();
        } catch (Exception e) {
            LogWriter.log.warn("Unable to load cache file " + file);
        }
    }

    // ==================================================================================================================
    private void saveCacheSettings() {
        // Writes the recorded Field9 string plus a newline, replacing the file; nothing is written
        // when it is blank, so an earlier file is kept.
        if (originalCacheSettings == null || originalCacheSettings.trim().length() == 0) {
            return;
        }

        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_cachesettings.conf");

        try {
            FileWriter output = new FileWriter(file);
            BufferedWriter bufWriter = new BufferedWriter(output);
            bufWriter.write(originalCacheSettings + "\n");
            bufWriter.flush();
            bufWriter.close();
        } catch (Exception e) {
            LogWriter.log.warn("Unable to save cache settings file " + file);
        }
    }

    // ==================================================================================================================
    private void saveCache() {
        // Serializes getCache() to the .ser file read by loadCache; with no cache nothing is
        // written and any earlier file stays in place.
        if (getCache() == null) {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Saving ServerCache - There is no Cache to Serialize");
            }

            return;
        }

        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_" + getCacheFilename() + ".ser");

        try {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Saving ServerCache - Saving ServerCache to Serialize");
            }

            FileOutputStream output = new FileOutputStream(file);
            ObjectOutputStream objWriter = new ObjectOutputStream(output);
            objWriter.writeObject(getCache());
            objWriter.flush();
            objWriter.close();
        } catch (Exception e) {
            LogWriter.log.warn("Unable to save cache file " + file);
        }
    }

    // ==================================================================================================================
    private void loadTimedoutServers() {
        // Restores the timed-out server data from the _timedout.ser file and passes it to
        // setTimedoutServers; a missing file is skipped and read errors are only logged.
        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_" + getCacheFilename() + "_timedout.ser");

        if (!file.exists()) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Loading timedout servers - There is no timedout servers file");
            }
            return;
        }

        try {
            LogWriter.log.info("Loading timedout server from Serialized timedout server");

            FileInputStream input = new FileInputStream(file);
            ObjectInputStream objReader = new ObjectInputStream(input);
            setTimedoutServers(objReader.readObject());
            objReader.close();
        } catch (Exception e) {
            LogWriter.log.warn("Unable to load timedout servers file " + file);
        }
    }

    /**
     * Default logs and discards the restored data; subclasses that track timed-out servers
     * override this together with getTimedoutServers.
     */
    protected void setTimedoutServers(Object serializedCache) {
        LogWriter.log.info("Setting timedout servers operation not supported for the current thread");
    }

    /**
     * The null default makes saveTimedoutServers write nothing.
     */
    protected Object getTimedoutServers() {
        return null;
    }

    // ==================================================================================================================
    private void saveTimedoutServers() {
        // Serializes getTimedoutServers() to the _timedout.ser file read by loadTimedoutServers;
        // with nothing to save no file is written.
        if (getTimedoutServers() == null) {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Saving timedoutservers - There are no timedout servers to Serialize");
            }

            return;
        }

        File file = new File(appHome + separator + "mbs" + separator + "conf" + separator +
            MetaDataCollector.ID + "_" + getCacheFilename() + "_timedout.ser");

        try {

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Saving Timedout Servers - Saving Timedout Server to Serialize");
            }

            FileOutputStream output = new FileOutputStream(file);
            ObjectOutputStream objWriter = new ObjectOutputStream(output);
            objWriter.writeObject(getTimedoutServers());
            objWriter.flush();
            objWriter.close();
        } catch (Exception e) {
            LogWriter.log.warn("Unable to save TimedoutServer file " + file);
        }
    }

    // =========================================================================================
    // Implementing ProcessMonitor();
    public boolean isProcessStopped() {
        // Reports the loop exit flag, which stopProcess or a finished run-once pass sets.
        return stopThread;
    }

    @Override
    public String getID() {
        return ID;
    }

    public void setID(String asID) {
        ID = asID;
    }

    /**
     * The "super parent" id is the parentID field.
     */
    public String getSuperParentID() {
        return parentID;
    }

    public void setSuperParentID(String ID) {
        parentID = ID;
    }

    /**
     * Restores state before the thread starts, so the first process() sees it: cache settings,
     * cache and timed-out servers, then the recorded directives are seeded and the current Field9
     * applied, so only changed clear directives fire. start() then runs run() on the new thread.
     */
    public void startProcess() throws Exception {
        LogWriter.log.info(ID + " Starting Process!!!");
        processAlive = true;
        loadCacheSettings();
        loadCache();
        loadTimedoutServers();
        setOriginalSettings();
        setCacheProperties();
        start();
    }

    @Override
    public void stopProcess() throws Exception {
        LogWriter.log.info(ID + " Stopping Process!!!");
        saveCacheSettings();
        saveCache();
        saveTimedoutServers();
        stopThread = true;

        if (schedule != null) {
            schedule.stopSchedule();
            schedule.clear();
            schedule = null;
        }
    }

    /*
      * Stops the thread pool and any internal threads ahead of a configuration reload.
      */
    @Override
    public void reloadCleanup() throws Exception {
        // Stops the pool's threads and then calls the stopInternalThreads hook before the
        // configuration is reloaded.
        if (threadPool != null) {
            LogWriter.log.info(ID + " threadPool cleanup started!!!");
            threadPool.stopThreadPool();
        }

        stopInternalThreads();
    }

    /**
     * Stops any internal threads that the child agent started.
     */
    public void stopInternalThreads() {
        // Override this method in the agent.
    }

    /**
     * No monitoring work is done here.
     */
    public void monitorProcess() throws Exception {
    }

    public boolean isProcessAlive() {
        return processAlive;
    }

    public long getProcessLastActivityTime() {
        return processLastActivityTime;
    }

    public void setProcessLastActivityTime(long alLastActivityTime) {
        processLastActivityTime = alLastActivityTime;
    }

    public Object getConfig() {
        return config;
    }

    /**
     * Applies a reloaded child-thread configuration while the thread may be running: refreshes
     * props, headerConfig and mainProps from their shared sources, rebuilds the backup driver's
     * Properties, reconciles subsystem drivers by position, reapplies the Field9 cache directives
     * and, when the schedule string changed, flags resetSchedule and stops the current schedule so
     * run() re-arms with the new one.
     */
    public void setConfig(Object config) {
        LogWriter.log.info("Setting new config since collectorconfig.xml just refreshed.");
        // SC_DOMAIN_ID is set from the header held before the refresh below replaces headerConfig.
        System.setProperty("SC_DOMAIN_ID", headerConfig.getDomainId().toString());

        this.config = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) config;

        if (MetaDataCollectorChildThread.props != null) {
            props = MetaDataCollectorChildThread.props;
            headerConfig = props.getMetaDataCollectorHeader();
        }

        if (MetaDataCollector.ID != null) {
            mainProps = (MetaDataCollectorsType.MetaDataCollectorType) CollectorConf.getConfig(MetaDataCollector.ID);
        }

        // The existing backup driver receives new Properties; it is not recreated.
        if ((driverHandle != null) && (headerConfig.getSubSystemId() != null)) {
            driverHandle.setConfig(initBackupSystemConfig());
        }

        Driver subSystemDriverHandle = null;
        SubSystemConnection subSystemConnectionConf = null;
        int aiSubSystemConnectionConfSize = this.config.getSubSystemConnection().size();
        int aiDriverListSize = subSystemConnections.size();

        List subSystemConns = this.config.getSubSystemConnection();
        int driverId = 0;
        // Existing drivers are reused by position and new entries appended. With 3 drivers and 2
        // entries the first two are reconfigured and the third unloaded; with 2 drivers and 3
        // entries both are reconfigured and a third is created, where a creation failure is only
        // logged.
        for (int aiNo = 0; aiNo < aiSubSystemConnectionConfSize; aiNo++) {
            subSystemConnectionConf = (SubSystemConnection) subSystemConns.get(aiNo);
            if (aiNo >= aiDriverListSize) {
                try {
                    subSystemDriverHandle = (Driver) Class.forName(subSystemConnectionConf.getSubSystemDriver()).newInstance();
                    subSystemDriverHandle.setSubSystemConfig(subSystemConnectionConf);
                    subSystemDriverHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
                    subSystemDriverHandle.init();
                    subSystemConnections.add(subSystemDriverHandle);
                } catch (Exception aoExec) {
                    LogWriter.log.warn("Encountered an issue with init'ing driver.", aoExec);
                }
            } else {
                subSystemConnections.get(driverId).setDomainId(props.getMetaDataCollectorHeader().getDomainId());
                subSystemConnections.get(driverId).setSubSystemConfig(subSystemConnectionConf);
                driverId++;
            }
        }

        // Drivers past the last reconfigured position are unloaded, and each failure is logged
        // without stopping the rest.
        for (int aiNo = driverId; aiNo < aiDriverListSize; aiNo++) {
            try {
                subSystemConnections.get(aiNo).unload();
            } catch (Exception aoExec) {
                LogWriter.log.warn("Encountered an issue with unloading driver.", aoExec);
            }
        }

        setCacheProperties();

        LogWriter.log.info("Current Schedule: " + currentSchedule);
        LogWriter.log.info("New Schedule: " + this.config.getSchedule());
        // Compares with currentSchedule, which the six-argument constructor sets; an unchanged
        // schedule clears resetSchedule.
        if (!currentSchedule.equals(this.config.getSchedule())) {
            currentSchedule = this.config.getSchedule();
            resetSchedule = true;
            if (schedule != null) {
                LogWriter.log.info("Will stop the current scheduler.");
                schedule.stopSchedule();
            }
        } else {
            resetSchedule = false;
        }

        // User parameters are refreshed from the collector-level additional elements.
        if (CollectorConf.props != null) {
            UserConfigurableParam.getInstance().setAdditionalElements(CollectorConf.props.getAdditionalElements());
        }
    }

    public Object getHeaderConfig() {
        return headerConfig;
    }

    public void setHeaderConfig(Object config) {
        headerConfig = (MetaDataCollectorHeaderType) config;
    }

    public long getThreadLastActivityTime() {
        return threadLastActivityTime;
    }

    public void setThreadLastActivityTime(long alLastActivityTime) {
        threadLastActivityTime = alLastActivityTime;
    }

    /**
     * Returns the schedule's wait interval plus CollectorConf.inActivityThreshold; an interval of
     * 60 and a threshold of 30 give 90. Without an active schedule a temporary evaluator is built
     * from the config and stopped and discarded afterwards, so schedule stays null.
     */
    public int getInActivityTime() {
        boolean wasScheduleNull = false;

        /*
        * Without an active schedule, use a temporary one and discard it afterwards.
        */
        if (schedule == null) {
            wasScheduleNull = true;
            schedule = new ScheduleEvaluator(config.getSchedule());
        }

        int time = (schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold);

        LogWriter.log.info("getInActivityTime(). Schedule:" + time + ". " + config.getSchedule());
        LogWriter.log.info("getInActivityTime() = schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold " + time + "=" + schedule.getWaitIntervalMins() + "+" + CollectorConf.inActivityThreshold);

        if (wasScheduleNull) {
            schedule.stopSchedule();
            schedule.clear();
            schedule = null;
        }

        return time;
    }

    public Object getGenericObject() {
        // The generic object exposed to the process framework is the backup driver.
        return driverHandle;
    }

    public void setGenericObject(Object genericObject) {
        driverHandle = (Driver) genericObject;
    }

    /**
     * Used to find the first stack frame that belongs to a class other than this one.
     */
    private static final String CLASS_NAME = BaseMetaDataChildThread.class.getName();

    /**
     * Finds the class that called into the constructor chain and, when TEST_MODE is "true"
     * (trimmed, any case), switches validation to level 3 for certain pairs of caller class name
     * and vendor id whose subsystem DCTestUtility lists as active.
     */
    private void initTestFramework() {

        StringBuilder sb = new StringBuilder();
        boolean started = false;
        boolean trace = LogWriter.log.isTraceEnabled();
        String callingClassName = null;

        // determine which subclass just invoked this method
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            if (started) {
                if (callingClassName == null && !e.getClassName().equals(CLASS_NAME)) {
                    callingClassName = e.getClassName();
                }
            } else if (e.getClassName().equals(CLASS_NAME)) {
                started = true;
            }
            if (started && trace) {
                sb.append(StringUtils.EOL).append('\t').append(e);
            }
        }

        LogWriter.log.info("Name of Class calling this method: {}{}",  callingClassName, sb);

        // In test mode, switch to validation mode and select the recorded raw data
        // according to the calling class and the driver's vendor id.

        LogWriter.log.info("Test parser Products " + System.getProperty("TEST_MODE"));

        if (System.getProperty("TEST_MODE") != null && System.getProperty("TEST_MODE").trim().length() > 0 && System.getProperty("TEST_MODE").trim().equalsIgnoreCase("true")) {
            int vendorIdNum = -1;
            // The vendor id is the driver's VENDOR_ID property set by initBackupSystemConfig;
            // without a driver it is "" and vendorIdNum stays -1.
            String vendorId = (driverHandle != null) ? driverHandle.getConfig().getProperty("VENDOR_ID") : "";
            LogWriter.log.info(" Vendor is " + vendorId);
            if(!vendorId.isEmpty()){
                vendorIdNum = Integer.valueOf(vendorId);
            }
            String subsystem = SubSystemNameResolver.getSubSystem(vendorIdNum);
            Set<String> setOfSubsys = DCTestUtility.getActiveSubsystems();
            LogWriter.log.info("Got vendor Id " + vendorId);
            if (setOfSubsys.contains(subsystem)) {
                // Branches are tried in order and the first match wins. The first three need a
                // particular caller class name with vendor id 222, 221 or 223, and the first two
                // also set RENVIZO-TEST-DATA as "LOCALHOST:<raw data file>".
                if (callingClassName.indexOf("EmcStorageArrayChildThread") != -1 && vendorIdNum == 222) {
                    LogWriter.log.info("Test parser will load EMC Symmetrix rawdata from " + appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator + "sym_rawdata.out.");
                    System.setProperty("RENVIZO-TEST-DATA", "LOCALHOST:sym_rawdata.out");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                    LogWriter.log.info("ValidateSet " + ValidateUtil.validate);
                } else if (callingClassName.indexOf("EmcStorageArrayChildThread") != -1 && vendorIdNum == 221) {
                    LogWriter.log.info("Test parser will load EMC Clariion rawdata." + appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator + "cla_rawdata.out.");
                    System.setProperty("RENVIZO-TEST-DATA", "LOCALHOST:cla_rawdata.out");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                } else if (callingClassName.indexOf("EmcStorageArrayChildThread") != -1 && vendorIdNum == 223) {
                    LogWriter.log.info("Test parser will load EMC Celera rawdata." + appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator + "cel_rawdata.out.");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                } else if (setOfSubsys.contains(subsystem) && callingClassName.indexOf("StorageArrayChildThread") != -1) {
                    LogWriter.log.info("Test parser will load Hitachi Device Manager rawdata.");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                } else if (setOfSubsys.contains(subsystem) && callingClassName.indexOf("StorageArrayHDTChildThread") != -1) {
                    LogWriter.log.info("Test parser will load Hitachi Device Manager HDT rawdata.");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                } else if (setOfSubsys.contains(subsystem) && callingClassName.indexOf("HPEva") != -1) {
                    LogWriter.log.info("Test parser will load HP Eva rawdata.");
                    System.setProperty("validate", "3");
                    ValidateUtil.validate = 3;
                }
            }

        } // End Test Mode
    }

    /**
     * Get the time interval between two runs of the child thread agent. This method is useful
     * when requiring to acquire the expiration time for something like a cache. 
     * 
     * @return int The wait interval in minutes, or -1 when no schedule is defined.
     */
    protected int getWaitIntervalMins() {
        // Returns -1 when no schedule exists, for example after stopProcess has discarded it;
        // callers deriving an expiry from the result must handle that value.
        if (null == schedule) {
            LogWriter.log.error("Trying to obtain the time interval between two runs of the child thread but it doesn't have a schedule defined.");
            return -1;
        }
        
        return schedule.getWaitIntervalMins();
    }
}
