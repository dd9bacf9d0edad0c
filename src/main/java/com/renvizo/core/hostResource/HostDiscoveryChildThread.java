/*
 * Runs host discovery for one host resource policy and reports the outcome to the host receiver
 * servlet. process() first fills payloadPaths from pipe-separated "id=path" pairs in additional
 * field 6. It then calls doHostDiscovery, which loads the Host settings, sizes the worker pool
 * from user parameters and hands off to doOsVersion. doOsVersion expands the policy's host
 * addresses minus the excluded ones and passes one HostDiscoverer per host to doTaskRun, which
 * runs a HostDiscoveryTaskThread inline or queues it on the pool. After discovery returns, process
 * posts transaction code "4" through postTx, which retries failed posts. main is a command-line
 * entry that reads option words, picks policies interactively or from arguments, and creates a
 * HostDiscoveryChildThread for each chosen policy.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.hostResourceConfig.CredentialType;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.confGen.hostResourceConfig.Probe;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ThreadPool;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.parser.ServerCacheManager;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.File;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

import lombok.SneakyThrows;

import org.slf4j.MDC;

/**
 * Child thread that discovers the hosts of a host resource policy and posts the results to the host receiver.
 */
public class HostDiscoveryChildThread extends BaseMetaDataChildThread
{
    /**
     * Static fields that main sets from the command line and from the chosen policy's first
     * credential; being static, they are shared by every instance in the JVM.
     */
    public static String _hostAddresses = null;
    public static String _userId = null;
    public static String _passwd = null;
    public static String _excludeHosts = null;
    public static final String mailSource = "HostDiscovery";
    public static String _domain = null;
    public static String _accessControlCommand = null;

    /**
     * Host settings for the current payload, loaded by initHostConfig; doOsVersion reads
     * addresses, excludes, credentials, WMI proxy and path from it, so it must be loaded before
     * doOsVersion runs.
     */
    protected Host hostConfig = null;

    /**
     * Maps a payload id to its data path; process() adds entries and never removes them, so a key
     * from an earlier run stays until the same key is put again.
     */
    protected Hashtable payloadPaths = null;

    /**
     * setConfig clears this to null; while it is null, postTxWithRetry writes a null task name for
     * code "3".
     */
    protected Probe taskConfig = null;

    /**
     * Default constructor
     * 
     * @param asID
     *            collector ID
     * @param asParentID
     *            parent ID
     * @param aoConfig
     *            collector configuration
     * @param aoHeaderConfig
     *            related header configuration
     * @param aoBackupSystemHandle
     *            backup system reference
     * @throws Exception
     *             exception encountered during intialization
     */

    public HostDiscoveryChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig,
            Object aoBackupSystemHandle) throws Exception
    {
        super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    // Similar to above constructor except this one uses RENVIZO_HOME to call
    // init() and pass in the class name and payloadId.
    public HostDiscoveryChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive,
            String payloadId, String task) throws Exception
    {
        super(asAppHome, asID, asParentId, ignoreIsActive, HostDiscoveryChildThread.class.getName(), payloadId, task);
    }

    /**
     * Same as the previous constructor, except the caller supplies the class name passed to the
     * base class instead of this class's name.
     */
    public HostDiscoveryChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive,
            String className, String payloadId, String task) throws Exception
    {
        super(asAppHome, asID, asParentId, ignoreIsActive, className, payloadId, task);
    }

    // Similar to above constructor expect this one uses RENVIZO_HOME to call
    // init() and pass in the class name.
    public HostDiscoveryChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive)
            throws Exception
    {
        super(asAppHome, asID, asParentId, ignoreIsActive, HostDiscoveryChildThread.class.getName());
    }

    public HostDiscoveryChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,
            Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception
    {
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    /**
     * When true, workers run inline on the calling thread; initThreadPool only builds a pool when
     * reinitVariables is true or this is false, so main's default of true with reinitVariables
     * false means no pool at all.
     */
    protected static boolean standalone = false;

    /**
     * Start time of a main run, with spaces and colons turned into dashes so it can go in a file
     * name; for example "yyyy-mm-dd hh:mm:ss.f" becomes "yyyy-mm-dd-hh-mm-ss.f". It names the
     * hostvalidate log and keys HostValidator.
     */
    private static String runStarttime;

    /**
     * Payload id of the latest process() call.
     */
    private String payloadId = null;

    /**
     * Created lazily by process() and by the get/set/timeout cache methods; the clearCache methods
     * leave it null when it is absent.
     */
    ServerCacheManager cacheManager = null;

    /**
     * Passed to every HostDiscoveryTaskThread that doTaskRun creates.
     */
    protected String taskType = "discovery";

    /**
     * Provide the servlet path
     * 
     * @return servlet path as String
     */

    protected String getReceiverURL() throws Exception
    {

        // return servlet url
        return "/servlet/hostreceiver";
    }

    /**
     * This method is responsible for coordination of host discovery
     * 
     * @throws Exception
     */
    @SneakyThrows
    public void process() throws Exception
    {
        // Reset at the start of every run, so each worker built during this run gets "discovery".
        taskType = "discovery";
        String payloadId = config.getPayloadId();
        // Everything logged inside this block carries the payload id as its subsystem name; the
        // try-with-resources closes the context when the block exits, even on an exception.
        try (LogWriter.Context ctx = LogWriter.setForcedSubsystemName(payloadId))
        {
            this.payloadId = payloadId;
            MemUsage.show("HostDiscoveryChildThread.process() Start");
            LogWriter.log.info("Entering.");
            long startTime = System.currentTimeMillis();

            // We need to use this cache later. Somewhere to keep
            // a list of files collected previously.
            if (cacheManager == null) {
                cacheManager = new ServerCacheManager();
            }

            // Populate the payload paths table with the meta data payload and
            // its matching
            // payload data paths. So, if the meta data payload happens to be one
            // of the
            // following i.e.
            // HOST3344=/srv/nfs/dir1
            // HOST5005=/srv/nfs/dir3
            // Then there would be two entries in the table where HOST3344 is
            // the key
            // and /srv/nfs/dir1 is the value.
            if (payloadPaths == null)
                payloadPaths = new Hashtable();

            // The field is split on '|' and each token is split at its first '='. A token without
            // '=' is skipped, and "A=b=c" maps A to "b=c". A null or blank field leaves the table
            // unchanged.
            if (props.getAdditionalFields() != null && props.getAdditionalFields().getField6() != null
                    && props.getAdditionalFields().getField6().trim().length() > 0) {
                StringTokenizer strTok = new StringTokenizer(props.getAdditionalFields().getField6(), "|");

                String tmpStr = null;
                while (strTok.hasMoreTokens()) {
                    tmpStr = strTok.nextToken();

                    int pos = tmpStr.indexOf("=");
                    if (pos != -1) {
                        payloadPaths.put(tmpStr.substring(0, pos), tmpStr.substring(pos + 1, tmpStr.length()));
                    }
                }
            }

            try {
                // Cleared before discovery so the finish post that follows gets the full retry
                // count from postTx.
                errorCnt = 0;
                doHostDiscovery(payloadId);

                try {
                    // Only reached when doHostDiscovery returns without throwing. A failure here
                    // is logged together with the receiver's last reply held in returnString, and
                    // is not rethrown.
                    postTx("4", payloadId);
                } catch (Throwable e) {
                    LogWriter.log.error(
                            "Caught an Exception while trying to initiate Finish Transaction in the database. Got the following error: "
                                    + returnString, e);
                }
            } catch (Throwable e) {
                // Any Throwable from discovery is logged and swallowed, so process() returns
                // normally and the finish transaction is skipped.
                LogWriter.log.error("Caught an Exception while trying to collect Host Data!!!", e);
            } finally {
                // Logs the elapsed milliseconds since process() began, whether discovery succeeded
                // or not.
                LogWriter.log.info("Exit." + (System.currentTimeMillis() - startTime));
                MDC.get("mdc_hostnamekey");
            }

            MemUsage.show(payloadId + " HostDiscoveryChildThread.process() Exit");
        }
    }

    /**
     * Builds the pool only while threadPool is null, using the min, max and timeout that
     * doHostDiscovery sets just before the call. A pool from an earlier run is kept as it is, so
     * changed sizes have no effect until it is gone.
     */
    protected void initThreadPool()
    {
        LogWriter.log.info("initThreadPool() is called in HostDiscoveryChildThread. reinitVariables = "
                + reinitVariables + ", standalone-->" + standalone + ", threadPool-->" + threadPool);

        if ((reinitVariables || !standalone) && threadPool == null) {
            LogWriter.log.info("Host Resource Thread Pool is being initialized." + " MinSize -->"
                    + getThreadPoolMin() + ", MaxSize-->" + getThreadPoolMax() + ", exec timeout-->"
                    + getThreadPoolTimeout());
            // The constructor takes the values in the order min, timeout, max, not min, max,
            // timeout.
            threadPool = new ThreadPool(getThreadPoolMin(), getThreadPoolTimeout(), getThreadPoolMax());
        }
    }

    /**
     * @param aiTxCode
     *            the txcode for the call, typically begin or end transaction
     * 
     * @throws com.renvizo.dc.util.DbError
     *             encountered while accessing db
     */
    protected void postTx(String aiTxCode, String payloadId) throws Throwable
    {
        // Holds the latest failure; it is set back to null after a successful attempt so the loop
        // stops.
        Throwable aoExec = null;

        LogWriter.log.info("config.getErrorHandling().getErrorRetry(): " + config.getErrorHandling().getErrorRetry());

        // For example, with a retry count of 3 and every attempt failing: fail, sleep, fail,
        // sleep, fail; errorCnt then reaches 3, the loop breaks and the third error is thrown. If
        // errorCnt already equals or exceeds the retry count, no attempt is made and nothing is
        // thrown.
        while (errorCnt < config.getErrorHandling().getErrorRetry()) {
            try {
                postTxWithRetry(aiTxCode, payloadId);
                aoExec = null;
            } catch (Throwable e) {
                errorCnt++;
                aoExec = e;

                // On the last allowed failure the loop leaves at once, without sleeping.
                if (errorCnt == config.getErrorHandling().getErrorRetry()) {
                    break;
                }

                LogWriter.log.warn("There was an issue while saving data. Retry# " + errorCnt + " of "
                        + config.getErrorHandling().getErrorRetry() + " Will sleep now, and retry in "
                        + config.getErrorHandling().getErrorRetryWaitTime() + " mins. Error: ", e);

                try {
                    // The wait time is in minutes and is converted to milliseconds; for example, 2
                    // gives 120000 ms. An interrupt during the sleep is ignored and the next
                    // attempt follows.
                    Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000L);
                } catch (Exception e2) {
                    // Ignore it.
                }
            }

            if (aoExec == null) {
                break;
            }
        }

        // Reset whether the post succeeded or failed, so the next postTx call starts with a full
        // retry count.
        errorCnt = 0;
        if (aoExec != null) {
            throw aoExec;
        }
    }

    /**
     * Posts a transaction code to the host receiver.
     * 
     * @param aiTxCode
     *            the trans type
     * @throws com.renvizo.dc.util.DbError
     *             when the receiver reports a database error
     * @throws Exception
     *             on other errors
     */
    protected void postTxWithRetry(String aiTxCode, String payloadId) throws DbError, Exception
    {
        long startTime = System.currentTimeMillis();
        DataPosterPlugin post = null;
        // The target is the collector URL plus "/servlet/hostreceiver", the same path that
        // getReceiverURL returns; the domain id comes from headerConfig.
        post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/hostreceiver", "HostResource", true, "108",
                true, String.valueOf(headerConfig.getDomainId()), "THISISTHEMAGICNUMBERTODO");

        try {
            LogWriter.log.info("Going to set TxCode: " + aiTxCode);
            // Values go out in a fixed order: tx code, payload id, collector id, then the passcode
            // for codes "3" and "4", then the task name (or null) for code "3" only. Code "4"
            // therefore sends four values and code "3" sends five.
            post.write((Object) aiTxCode);
            post.write((Object) payloadId);
            post.write((Object) CollectorConf.props.getID());

            if (aiTxCode.equalsIgnoreCase("3") || aiTxCode.equalsIgnoreCase("4")) {
                post.write((Object) CollectorConf.props.getPasscode());
            }

            if (aiTxCode.equalsIgnoreCase("3") && taskConfig != null)
                post.write((Object) taskConfig.getName());
            else if (aiTxCode.equalsIgnoreCase("3") && taskConfig == null)
                post.write((Object) null);

            // Writing must be finished before the reply is read below.
            post.finishWrite();

            LogWriter.log.debug("Time taken to post data " + (System.currentTimeMillis() - startTime) + "ms");

            // The trimmed reply is kept in the inherited returnString, which process() logs when
            // the finish post fails.
            returnString = post.read().trim();

            // A reply containing "SQLException" sets status to "999" and throws DbError, which
            // postTx counts as a failed attempt.
            if (returnString.indexOf("SQLException") != -1) {
                status = "999";

                throw new DbError(status);
            }
        } finally {
            // The poster is closed whether the post succeeded or threw.
            post.close();
            post = null;
        }

        LogWriter.log.info("Got the data " + returnString);
    }

    /**
     * Do any child thread specific cleanup
     */
    protected void cleanup()
    {
    }

    /**
     * super.setConfig runs first, so initHostConfig below reads the payload id of the new config.
     * The additional elements are pushed to UserConfigurableParam only when CollectorConf.props is
     * loaded.
     */
    public void setConfig(Object config)
    {
        LogWriter.log.info("Setting new config since collectorconfig.xml and hostresourceconf just refreshed.");

        super.setConfig(config);

        if (CollectorConf.props != null) {
            UserConfigurableParam.getInstance().setAdditionalElements(CollectorConf.props.getAdditionalElements());
        }

        initHostConfig();

        this.taskConfig = null;
    }

    /**
     * Looks up the Host for the config's current payload id and stores it in hostConfig as well as
     * returning it.
     */
    protected Host initHostConfig()
    {
        String payLoadId = config.getPayloadId();
        LogWriter.log.debug("found payLoad id " + payLoadId);
        this.hostConfig = HostResourceConf.getHost(payLoadId);
        return hostConfig;
    }

    /**
     * Reloads host settings when variables are being reinitialised, when in standalone mode, or
     * when none are loaded yet. It then sizes the pool and runs doOsVersion.
     */
    public void doHostDiscovery(String payloadId) throws Exception
    {
        LogWriter.log.debug("Generating Host Resources...");

        if (reinitVariables || standalone || this.hostConfig == null)
            initHostConfig();

        // This section of logic is to override thread pool sizes with custom
        // values
        int minThreads = 5;
        // Defaults used when a parameter is absent: 5 minimum threads, 20 maximum threads, 360
        // idle timeout.
        int maxThreads = 20;
        int timeout = 360;

        // Each override is read only when its parameter exists; a value that fails to parse is
        // logged and the default is kept.
        if (UserConfigurableParam.getInstance().getValue("METACOLLECTOR_MIN_THREADS") != null) {
            try {
                minThreads = UserConfigurableParam.getInstance().getIntValue("METACOLLECTOR_MIN_THREADS");
            } catch (Exception ee) {
                LogWriter.log.error("Caught exception while parsing threadpool min size value--> "
                        + "METACOLLECTOR_MIN_THREADS", ee);
            }
        }

        if (UserConfigurableParam.getInstance().getValue("METACOLLECTOR_MAX_THREADS") != null) {
            try {
                maxThreads = UserConfigurableParam.getInstance().getIntValue("METACOLLECTOR_MAX_THREADS");
            } catch (Exception ee) {
                LogWriter.log.error("Caught exception while parsing threadpool max size value--> "
                        + "METACOLLECTOR_MAX_THREADS", ee);
            }
        }

        if (UserConfigurableParam.getInstance().getValue("THREAD_IDLE_TIMEOUT") != null) {
            try {
                timeout = UserConfigurableParam.getInstance().getIntValue("THREAD_IDLE_TIMEOUT");
            } catch (Exception ee) {
                LogWriter.log.error("Caught exception while parsing threadpool timeout value--> " + "THREAD_IDLE_TIMEOUT",
                        ee);
            }
        }

        // The sizes must be set before initThreadPool reads them; they only take effect when that
        // call builds a new pool.
        setThreadPoolMin(minThreads);
        setThreadPoolMax(maxThreads);
        setThreadPoolTimeout(timeout);

        initThreadPool();

        // Only logs the task id taken from the task string (payloadid|taskId|Probe).
        if (reinitVariables || standalone || this.taskConfig == null) {
            String task = config.getTask();
            StringTokenizer st = new StringTokenizer(task, "|");

            // The last token of the task string is kept.
            String taskId = null;
            // Keeps the last '|' token. For example, "a|b|c" gives "c", and a string without '|'
            // gives the whole string. The value is only logged.
            while (st.hasMoreTokens()) {
                taskId = st.nextToken();
            }

            LogWriter.log.debug("found taskId " + taskId);
            LogWriter.log.debug("found payLoad id " + config.getPayloadId());
        }

        // Discovery itself happens here, after the host settings and pool are ready.
        doOsVersion(payloadId);
    }

    /**
     * Builds the target and exclude lists, creates a HostDiscoverer per host, runs or queues each
     * one, and in pool mode waits for the queue to drain before setting status.
     */
    @SneakyThrows
    protected void doOsVersion(String payLoadId)
    {
        Stopwatch timer = new Stopwatch();
        String payloadPath = null;

        boolean overAllSuccess = true;

        if (payLoadId != null) {
            // Null when the payload id has no entry in payloadPaths; the null is then passed to
            // each discoverer as its path.
            payloadPath = (String) payloadPaths.get(payLoadId);
        }

        String excludes1 = hostConfig.getExcludeHostAddress();
        String excludes2 = hostConfig.getKnownHostAddressToExclude();

        String excludes = null;
        // The two exclude lists are merged. If both are non-empty, "a" and "b" give "a,b". If only
        // the first is non-empty, it is used alone. Otherwise the second is used as it is, even if
        // null or empty.
        if (excludes1 != null && !"".equalsIgnoreCase(excludes1) && excludes2 != null
                && !"".equalsIgnoreCase(excludes2)) {
            excludes = excludes1 + "," + excludes2;
        } else if (excludes1 != null && !"".equalsIgnoreCase(excludes1)) {
            excludes = excludes1;
        } else {
            excludes = excludes2;
        }

        LogWriter.log.info("Hosts to be discovered: " + hostConfig.getHostAddress());
        LogWriter.log.info("Hosts being excluded from discovery: " + excludes);

        // The same exclude string is also parsed on ',' into a set below, and that set is given to
        // every HostDiscoverer.
        List servers = ServerAddress.getServerNames(hostConfig.getHostAddress(), excludes);

        // Hosts that the discoverer must skip.
        Set excludeHosts = ServerAddress.getServerNamesSet(excludes, ',');

        // We look for the server to scan it.
        for (int ii = 0; ii < servers.size(); ii++) {
            String serverName = (String) servers.get(ii);
            // Null entries in the expanded server list are skipped.
            if (serverName == null)
                continue;

            // This sets a Thread Local variable that is added with every log
            // message.
            try (LogWriter.Context ctx = LogWriter.setHostName(serverName)) {

                // Each discoverer gets the current thread id, the collector props, the host name,
                // the policy credentials, the payload path and id, the WMI proxy, the policy path
                // and the exclude set.
                HostDiscoverer hd = new HostDiscoverer(Thread.currentThread().getId(), props, serverName,
                        hostConfig.getCredential(), payloadPath, payLoadId, hostConfig.getWMIProxy(),
                        hostConfig.getPath(), excludeHosts);

                // doTaskRun is called before the && so every host is still handled after a
                // failure, while overAllSuccess stays false once any host fails. In pool mode
                // doTaskRun returns true, so only inline runs can clear the flag.
                overAllSuccess = doTaskRun(hd, payLoadId, taskConfig, payloadPath) && overAllSuccess;
            }
        }

        // Standalone runs already finished each worker inline; without a pool there is nothing to
        // wait for.
        if (standalone || threadPool == null) {
            // Do nothing for now.
        } else {
            LogWriter.log
                    .info("The threadPool queue has been filled with Hosts. Will now wait for queue to deplete before the next cycle can start.");

            // Blocks until every queued worker has been processed, so the next cycle cannot
            // overlap this one.
            threadPool.waitDone();

            LogWriter.log.info("The threadPool queue has been been depleted. All the hosts have been processed.");
        }

        // Status becomes "1010" only when every host succeeded; otherwise it keeps whatever value
        // it had before.
        if (overAllSuccess) // Status is only set when every host succeeded.
            status = "1010";

        LogWriter.log.info("Done. Total Time taken: " + timer.stop());

        timer = null;
    }

    /**
     * Wraps one discoverer in a HostDiscoveryTaskThread. It runs the worker inline and judges the
     * result when standalone or when the checkinstall system property is set; otherwise it queues
     * the worker and reports true.
     */
    protected boolean doTaskRun(HostDiscoverer hd, String payLoadId, Probe taskConfig, String path)
    {
        boolean success = true;
        String serverName = hd.serverName;

        // Console output appears only at validate level 2; the log lines are written at every
        // level.
        if (ValidateUtil.validate == 2)
            System.out.println("      Host: " + serverName);

        // Create the worker that will be added to the thread pool. Pass the
        // server name and transaction id to worker.
        HostDiscoveryTaskThread worker = new HostDiscoveryTaskThread(hd, serverName, headerConfig.getDomainId(),
                CollectorConf.props.getID(), payLoadId, config, headerConfig, taskType, null);

        // Run the worker directly when standalone or for Checkinstall,
        // otherwise assign it to the thread pool.
        if (standalone || System.getProperty("checkinstall") != null)
        {
            worker.run();
            String status = worker.getStatus();
            // Success means the worker's status contains
            // "SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL". A null status counts as a failure and
            // prints as "FAILED - null".
            if (status != null && status.indexOf("SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL") != -1) {
                LogWriter.log.info("Host: " + serverName + ": " + status.trim());
                if (ValidateUtil.validate == 2)
                    System.out.println("        Overall Status: " + status.trim());
            } else {
                LogWriter.log.info("Host: " + serverName + ": FAILED - " + status);
                if (ValidateUtil.validate == 2)
                    System.out.println("        Overall Status: FAILED - " + status);
                success = false;
            }
        } else {
            // Queued workers run later on the pool, so their outcome is not reflected in the
            // returned value.
            threadPool.assign(worker);
        }

        return success;
    }

    /**
     * Returns "1010" after a run in which every host succeeded, "999" after the receiver reported
     * an SQLException, or otherwise the earlier value.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Ignores the reply and always returns -1.
     */
    protected long processReturnString(String sReturnString) throws DbError
    {
        return -1;
    }

    /**
     * This will read and return the serialized object of the cache object...
     */
    public synchronized Object getCache()
    {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("ServerCache getCache()");
        }

        // Created on demand, so the cache can be read before process() has run.
        if (cacheManager == null) {
            cacheManager = new ServerCacheManager();
        }

        return cacheManager.getCache();
    }

    /**
     * This will be called to save data back to the cache...
     */
    public synchronized void setCache(Object serializedCache)
    {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("ServerCache setCache()");
        }

        // Created on demand, so a cache can be stored before the first process() call.
        if (cacheManager == null) {
            cacheManager = new ServerCacheManager();
        }

        cacheManager.setCache(serializedCache);
    }

    /**
     * Sets the cache timeout in seconds.
     */
    public void setCacheTimeout(long timeoutInSecs)
    {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("ServerCache setCacheTimeoout(" + timeoutInSecs);
        }

        // Created on demand, so the timeout can be set before any cache is read or stored.
        if (cacheManager == null) {
            cacheManager = new ServerCacheManager();
        }

        cacheManager.setCacheTimeout(timeoutInSecs);
    }

    /*
     * This is responsible for clearing or removing from the cache the list of files only found belonging to a specific
     * serverName... It looks for the serverName in the cache and removes it along with all the files that can be tied
     * to that serverName.
     */
    public synchronized void clearCache(String serverName)
    {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("ServerCache clearCache(" + serverName + ")");
        }

        // With no manager there is nothing cached for any host; unlike the get and set methods,
        // this one does not create a manager.
        if (cacheManager == null) {
            return;
        }

        cacheManager.clearCache(serverName);
    }

    /*
     * Clears the entire list of cached files grouped by server.
     */
    public synchronized void clearCache()
    {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("ServerCache setCache()");
        }

        // No manager means nothing is cached, so it returns without creating one.
        if (cacheManager == null) {
            return;
        }

        cacheManager.clearCache();
    }

    /*
     * Returns the name of the cache file. At this time the name of the cache file is the name of the payloadId and
     * taskId.
     */
    protected String getCacheFilename()
    {
        // Only spaces in the payload id are replaced. For example, payload "Host Policy" with task
        // "x|y|z" gives "Host_Policy_z".
        String payloadId = config.getPayloadId();
        payloadId = payloadId.replace(' ', '_');
        String task = config.getTask();

        StringTokenizer st = new StringTokenizer(task, "|");

        // The last token of the task string is the task id.
        String taskId = null;
        while (st.hasMoreTokens()) {
            taskId = st.nextToken();
        }

        return payloadId + "_" + taskId;
    }

    /**
     * Reads option words from the end of the argument list, then picks one of four modes:
     * interactive, "all", a single payload id, or a payload id plus a host list. Validation output
     * is closed in the finally block, and the process always exits with code 0.
     */
    public static void main(String args[])
    {
        // The default is single-threaded and inline; a trailing "parallel" switches to pool mode
        // with reinitVariables on.
        standalone = true;
        reinitVariables = false;

        // Verbose (validate=2) unless the last argument is "noverbose"; the exact pair "noverbose
        // parallel" below still sets validate to 2.
        if (args.length == 0 || (args.length > 0 && !args[args.length - 1].equalsIgnoreCase("noverbose"))) {
            System.setProperty("validate", "2");

        }
        if ((args.length == 2) && (args[0].equalsIgnoreCase("noverbose")) && (args[1].equalsIgnoreCase("parallel"))) {
            System.setProperty("validate", "2");
            standalone = false;
            reinitVariables = true;
        }

        // A last argument of "hostvalidate" sets level 1 and "hostvalidateadv" sets level 2; the
        // check further down handles either word followed by "parallel".
        if ((args.length > 0) && (args[args.length - 1].equalsIgnoreCase("hostvalidate")))
            System.setProperty("hostvalidate", "1");
        else if ((args.length > 0) && args[args.length - 1].equalsIgnoreCase("hostvalidateadv"))
            System.setProperty("hostvalidate", "2");

        if ((args.length > 0) && (args[args.length - 1].equalsIgnoreCase("parallel"))) {
            standalone = false;
            reinitVariables = true;
        }

        if ((args.length > 1) && (args[args.length - 2].equalsIgnoreCase("hostvalidate"))
                && (args[args.length - 1].equalsIgnoreCase("parallel"))) {
            System.setProperty("hostvalidate", "1");
            standalone = false;
            reinitVariables = true;
        } else if ((args.length > 1) && (args[args.length - 2].equalsIgnoreCase("hostvalidateadv"))
                && (args[args.length - 1].equalsIgnoreCase("parallel"))) {
            standalone = false;
            reinitVariables = true;
            System.setProperty("hostvalidate", "2");

        }

        try {
            try {
                // If the local host lookup fails, the exception is ignored and localhost keeps its
                // earlier value, which is only logged later.
                localhost = InetAddress.getLocalHost();
            } catch (Exception e) {
            }

            runStarttime = new Timestamp(System.currentTimeMillis()).toString();
            runStarttime = runStarttime.replaceAll(" ", "-");
            runStarttime = runStarttime.replaceAll(":", "-");

            // Interactive mode: ask user...
            if (args.length == 0
                    || (args.length == 1 && (args[0].equalsIgnoreCase("hostvalidate")
                            || args[0].equalsIgnoreCase("hostvalidateadv") || args[0].equalsIgnoreCase("parallel") || args[0]
                                .equalsIgnoreCase("noverbose")))
                    || (args.length == 2 && (args[0].equalsIgnoreCase("hostvalidate")
                            || args[0].equalsIgnoreCase("hostvalidateadv") || args[0].equalsIgnoreCase("noverbose")) && args[1]
                                .equalsIgnoreCase("parallel"))) {
                // Configuration must be loaded here, before mainProps and HostResourceConf are
                // read below.
                init("META_hostResource_10");

                if (System.getProperty("hostvalidate") != null) {
                    // With hostvalidate on, logging is re-initialised into a log named after
                    // runStarttime.
                    LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf"
                            + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
                    LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));

                }

                if (!standalone) {
                    LogWriter.log.info("Running in Multi-Threaded mode...");
                }

                System.out.println();

                // Only the first collector child's thread list is offered; when it is empty, the
                // process exits with code 0.
                if (mainProps.getMetaDataCollectorChild().size() > 0
                        && ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
                                .getMetaDataCollectorChild().get(0)).getChildThread().size() > 0) {
                    System.out.println();
                    System.out.println();
                    System.out.println("Host Resource Policies");
                    System.out.println("----------------------");
                    System.out.println();
                } else {
                    System.out.println();
                    System.out.println("There are not Host Resource Policies defined for this Data Collector!!!");
                    System.out.println();
                    System.exit(0);
                }

                int aiNo = 0;
                MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = null;
                // After the loop, aiNo equals the number of policies and becomes the upper bound
                // shown in the prompt.
                for (aiNo = 0; aiNo < ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
                        .getMetaDataCollectorChild().get(0)).getChildThread().size(); aiNo++) {
                    childThread = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
                            .getMetaDataCollectorChild().get(0)).getChildThread().get(aiNo);

                    Host hostConfig = HostResourceConf.getHost(childThread.getPayloadId());

                    // The id is the text between the first and last '|' of the task, and the probe
                    // is the text after the last '|'. For example, "P|H9|Ping" gives id "H9" and
                    // probe "Ping".
                    System.out.println("  " + (aiNo + 1) + ". HostResource Id: "
                            + childThread.getTask().substring(childThread.getTask().indexOf("|") + 1,
                                    childThread.getTask().lastIndexOf("|")));
                    System.out.println("          Payload Id: " + childThread.getPayloadId());
                    System.out.println("          Host Address(es): " + hostConfig.getHostAddress());
                    System.out.println("          Probe: "
                            + childThread.getTask().substring(childThread.getTask().lastIndexOf("|") + 1));
                    System.out.println();
                }

                Scanner in = new Scanner(System.in);
                System.out.print("  Choose the Host Resource Policy you want to execute [0 for All, 1 - " + aiNo
                        + " for individual policy]: ");
                // An answer that is not a number, or one outside 0..n, throws; the outer catch
                // then prints the stack trace.
                int option = in.nextInt();
                System.out.println();

                if (option == 0) {
                    // "all" as both payload id and task selects every policy of this collector.
                    new HostDiscoveryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                            mainProps.getCollectorHeader().getID(), false, "all", "all");
                } else {
                    MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType chosen = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
                            .getMetaDataCollectorChild().get(0)).getChildThread().get(option - 1);
                    new HostDiscoveryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                            mainProps.getCollectorHeader().getID(), false,
                            chosen.getPayloadId(),
                            chosen.getTask());
                }

                printFooter();
            }

            // User wants to run all policies...
            else if ((args.length == 1 && args[0].equalsIgnoreCase("all"))
                    || (args.length == 2 && args[0].equalsIgnoreCase("all")
                            && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1]
                                    .equalsIgnoreCase("noverbose") || args[1].equalsIgnoreCase("parallel")))
                    || (args.length == 3 && args[0].equalsIgnoreCase("all")
                            && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1]
                                    .equalsIgnoreCase("noverbose")) && args[2].equalsIgnoreCase("parallel"))) {
                init("META_hostResource_10");
                if (System.getProperty("hostvalidate") != null) {
                    LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf"
                            + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
                    LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));

                }

                if (!standalone) {
                    LogWriter.log.info("Running in Multi-Threaded mode...");
                }
                LogWriter.log.info("User selected \"all\" policies.");

                System.out.println();

                LogWriter.log.info("The localhost is " + localhost);

                List collectors = null;
                int aiSize = 0;

                if (CollectorConf.props.getMetaDataCollectors() != null
                        && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
                    collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                    aiSize = collectors.size();
                    LogWriter.log.debug("collectors size " + aiSize);

                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);

                        new HostDiscoveryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                                mainProps.getCollectorHeader().getID(), false, "all", "all");
                    }

                    printFooter();
                }
            }
            // User wants to specify a specific policy by payloadId...
            else if (args.length == 1
                    || (args.length == 2 && (args[1].equalsIgnoreCase("hostvalidate")
                            || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose") || args[1]
                                .equalsIgnoreCase("parallel")))
                    || (args.length == 3 && ((args[1].equalsIgnoreCase("hostvalidate")
                            || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose"))) && (args[2]
                                .equalsIgnoreCase("parallel")))) {
                init("META_hostResource_10");
                if (System.getProperty("hostvalidate") != null) {
                    LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf"
                            + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
                    LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));

                }
                if (!standalone) {
                    LogWriter.log.info("Running in Multi-Threaded mode...");
                }
                LogWriter.log.info("User validating policy: " + args[0]);

                System.out.println();

                // The first credential of the policy fills the static user, password and domain
                // fields; a policy with no credentials throws and ends in the outer catch.
                Host hostConfig = HostResourceConf.getHost(args[0]);

                // Only the policy id is given on the command line, so the
                // hosts come from the policy configuration.
                _hostAddresses = hostConfig.getHostAddress();

                // get out the User, Password and domain name. there is only one
                // set of credential per policy at this time.
                List<CredentialType> creds = hostConfig.getCredential();
                CredentialType cred = creds.get(0);
                // set the global variables
                _userId = cred.getUserId();
                _passwd = cred.getPassword();
                _domain = cred.getDomain();
                _excludeHosts = hostConfig.getExcludeHostAddress();

                LogWriter.log.info("The localhost is " + localhost);

                List collectors = null;
                int aiSize = 0;

                if (CollectorConf.props.getMetaDataCollectors() != null
                        && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
                    collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                    aiSize = collectors.size();
                    LogWriter.log.debug("collectors size " + aiSize);

                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);

                        new HostDiscoveryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                                mainProps.getCollectorHeader().getID(), false, args[0], "all");
                    }

                    printFooter();
                }
            }
            // User wants to specify a specific policy by payloadId and
            // HostAddress(es)...
            else if ((args.length == 2)
                    || (args.length == 3)
                    && ((args[2].equalsIgnoreCase("hostvalidate") || args[2].equalsIgnoreCase("hostvalidateadv") || args[2]
                            .equalsIgnoreCase("noverbose") || args[2].equalsIgnoreCase("parallel")))
                    || (args.length == 4)
                    && (((args[2].equalsIgnoreCase("hostvalidate") || args[2].equalsIgnoreCase("hostvalidateadv") || args[2]
                            .equalsIgnoreCase("noverbose")) && (args[3].equalsIgnoreCase("parallel"))))) {
                init("META_hostResource_10");
                if (System.getProperty("hostvalidate") != null) {
                    LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf"
                            + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
                    LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));

                }

                if (!standalone) {
                    LogWriter.log.info("Running in Multi-Threaded mode...");
                }
                LogWriter.log.info("User validating policy: " + args[0] + " and host(s): " + args[1]);

                System.out.println();

                Host hostConfig = HostResourceConf.getHost(args[0]);

                // we use the hostValidator class to check validation. Since the
                // cmd line has format: hostResourceDetail.sh policyId
                // 10.64.1.2, 10.64.1.3, 10.64.1.9 the second arg contains the
                // hosts that the run is started with.
                _hostAddresses = args[1];

                // get out the User, Password and domain name. there is only one
                // set of credential per policy at this time.
                List<CredentialType> creds = hostConfig.getCredential();
                CredentialType cred = creds.get(0);
                // set the global variables
                _userId = cred.getUserId();
                _passwd = cred.getPassword();
                _domain = cred.getDomain();
                _excludeHosts = hostConfig.getExcludeHostAddress();

                LogWriter.log.info("The localhost is " + localhost);

                List collectors = null;
                int aiSize = 0;

                if (CollectorConf.props.getMetaDataCollectors() != null
                        && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
                    collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                    aiSize = collectors.size();
                    LogWriter.log.debug("collectors size " + aiSize);

                    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                        mainProps = (MetaDataCollectorsType.MetaDataCollectorType) collectors.get(aiNo);

                        new HostDiscoveryChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId() + "",
                                mainProps.getCollectorHeader().getID(), false, args[0], "all");
                    }

                    printFooter();
                }
            } else if (args.length < 3) {
                System.out
                        .println("Usage: hostResourceDetail.{sh/bat} [[all | payloadId | [payloadId hostAddresses]] [noverbose|hostvalidate|hostvalidateadv] [parallel]]");
                System.exit(1);
            }

            // Write the run summary for host validation
            if (System.getProperty("hostvalidate") != null) {
                HostValidator.getInstance(runStarttime).writeRunSummary("");
                HostValidator.getInstance(runStarttime).writeRunSummary("");
                HostValidator.getInstance(runStarttime).writeRunSummary("");
                HostValidator
                        .getInstance(runStarttime)
                        .writeRunSummary(
                                "Run Summary::Validation Tool:hostReourceDetail.sh/bat::HostsFile:collectorconfig.xml");

            }
        } catch (Throwable e) {
            // Any failure is printed and not rethrown, so uninit and exit below still run.
            e.printStackTrace();
        } finally {
            // The validator is released only when validation was enabled, since no instance is
            // requested otherwise.
            if (System.getProperty("hostvalidate") != null) {
                HostValidator.getInstance(runStarttime).uninit();
            }
        }

        uninit();
        // Exits with code 0 even after an error was caught above.
        System.exit(0);
    }

    /**
     * Prints a note that the status only covers delivery of the data, and points to the
     * metadata.log file under appHome.
     */
    private static void printFooter()
    {
        System.out.println();
        System.out.println("    The status above only indicates if the data was successfully sent to the ");
        System.out.println("    Portal. Please look in the \"Messages\" section above for any possible ");
        System.out.println("    issues while capturing data from the hosts.");
        System.out.println("    For more details, please look into " + appHome + File.separator + "mbs" + File.separator
                + "logs" + File.separator + "metadata.log");
        System.out.println();
        System.out.println();
    }
}
