/*
 * Runs one host-resource collection cycle for a payload. process() brackets the work with a start
 * code "1" and a finish code "2", posted to the receiver servlet with retries. Between them,
 * generateHostResources() loads the payload's Host config and the Probe named by the last "|"
 * token of the task, sizes a thread pool, and dispatches on the probe name. Two branches gather
 * OS-version data through OsVersionCollector and pass the hosts to doTaskRun, which posts per-host
 * status and runs one TaskHandlerWorkerThread per host, either inline or on the pool; a third
 * branch hands off to FileAnalyticsProbe. main sets the static standalone and reinitVariables
 * flags, which decide whether configs are reloaded each cycle and how workers run.
 */
package com.renvizo.core.hostResource;

import com.renvizo.afsProd.collector.FileAnalyticsProbe;
import com.renvizo.afsProd.common.FileAnalytics;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.renvizo.dc.confGen.hostResourceConfig.AccessControlsType;
import com.renvizo.dc.confGen.hostResourceConfig.CredentialType;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.confGen.hostResourceConfig.PathType;
import com.renvizo.dc.confGen.hostResourceConfig.Probe;
import com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ThreadPool;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ServerCacheManager;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.File;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Per-cycle state is kept in hostConfig, taskConfig and cacheManager, plus the inherited config,
 * headerConfig, status, errorCnt and threadPool. All of these are read and written across process,
 * generateHostResources and doTaskRun.
 */
public class HostResourceChildThread extends BaseMetaDataChildThread{

    public static final String mailSource = "HostResource";
    /**
     * Static, so it is shared by every instance. main sets it from the second command-line
     * argument. When it is non-null, generateHostResources overwrites the host address of the
     * loaded Host config at the start of every cycle.
     */
    public static String _hostAddresses         = null;

    /**
     * Filled by initHostConfig. When it is null, generateHostResources reloads it before use.
     */
    private Host    hostConfig  = null;
    /**
     * Cached probe for this payload and task. setConfig sets it back to null so the next cycle
     * looks the probe up again.
     */
    private Probe   taskConfig = null;

    /**
     * Static; main sets it to true unless "parallel" is given. When true, configs are reloaded
     * every cycle, workers run inline on the calling thread, and initThreadPool skips pool
     * creation unless reinitVariables is also set.
     */
    private static boolean standalone = false;
    /**
     * Timestamp text with spaces and colons replaced by hyphens. It is used to key the
     * HostValidator singleton and to name the hostvalidate log.
     */
    private static String runStarttime;
    /**
     * Created lazily by process() or by the cache accessors. The same instance is passed to every
     * TaskHandlerWorkerThread this object builds.
     */
    ServerCacheManager cacheManager = null;

    /**
     * Written back to "hostresource" at the start of each doTaskRun, and passed as the task type
     * to every HostUtils.postHostStatus call.
     */
    private String          taskType = "hostresource";      // used to know what type of tast to do the status check for

    /**
     * Default Constructor
     */
    public HostResourceChildThread ( String asID, String asParentID, Object      aoConfig, Object        aoHeaderConfig, Object        aoBackupSystemHandle ) throws Exception{
        super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }
    /**
     * Alt Constructor
     */
    public HostResourceChildThread( String asAppHome, String asID, String asParentId, boolean ignoreIsActive, String payloadId, String task)
        throws Exception {	    
	    // main uses this variant: payloadId and task pick the policy, and main passes "all" for
	    // both when every policy should run.
	    super(asAppHome, asID, asParentId, ignoreIsActive, HostResourceChildThread.class.getName(),payloadId,task);
    }


  /**
   * Alt Constructor
   */
  public HostResourceChildThread( String asAppHome,
      String  asID,
      String  asParentId,
      boolean ignoreIsActive)
  throws Exception {
    super(asAppHome, asID, asParentId, ignoreIsActive, HostResourceChildThread.class.getName());
  }
    /**
     * Alt Constructor
     */
    public HostResourceChildThread ( String asAppHome, String asID,       String      asParentID, Object      aoConfig, Object        aoHeaderConfig, Object        aoBackupSystemHandle ) throws Exception{
        super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
    }

    /**
     * Return the URL for post content
     */
    protected String  getReceiverURL () throws Exception { return "/servlet/hostreceiver";}
    /*
     * Executes the processing data for each child thread.
     */
    public void    process() throws Exception {

		// The forced subsystem name (the payload id) applies to log lines written inside this
		// block. The context is closed when the block exits, including when it exits by exception.
		try (LogWriter.Context logCtx = LogWriter.setForcedSubsystemName(config.getPayloadId())) {

			MemUsage.show(config.getPayloadId() + " HostResourceChildThread.process() Start");

			LogWriter.log.info(config.getPayloadId() + " Entering.");

			long startTime = System.currentTimeMillis();
	    
		    // The manager is created before collection so that the workers built in doTaskRun get
		    // a non-null cache manager.
		    if(cacheManager==null){
		    	cacheManager = new ServerCacheManager();
		    }
	    
			// The "hostvalidate" system property is set by main. The singleton HostValidator is
			// created here with runStarttime before any collection. A failure is only logged, and
			// collection continues.
			if(System.getProperty("hostvalidate")!=null){
				
				try {
					//this is for initializing the host validator object.
					HostValidator.getInstance(runStarttime);
				} catch(Throwable anyEx) {
					LogWriter.log.error(config.getPayloadId() + " Caught an Exception while trying Validate Host Data!!!", anyEx);
				}
			}

			try {
				// Resets the retry counter that postTx shares across calls, so the start post
				// begins with the full retry budget.
				errorCnt=0;
				// When hostvalidate is 1 (validation-only), neither transaction code is posted. A
				// failed start post is logged, and collection still runs.
				if(ValidateUtil.hostvalidate!=1){
					try {
						postTx("1");
					} catch(Throwable anyEx) {
						LogWriter.log.error(config.getPayloadId() + " Caught an Exception while trying to initiate Start Transaction in the database. Got the following error: " + returnString, anyEx);
					}
				}
				
				generateHostResources();
				
				// Reached only if generateHostResources returned normally. If it threw, the outer
				// catch logs the error and no finish code "2" is sent.
				if(ValidateUtil.hostvalidate!=1){
					try {
						postTx("2");
					} catch(Throwable anyEx) {
						LogWriter.log.error(config.getPayloadId() + " Caught an Exception while trying to initiate Finish Transaction in the database. Got the following error: " + returnString, anyEx);
					}
				}
			} catch(Throwable anyEx) {
				LogWriter.log.error(config.getPayloadId() + " Caught an Exception while trying to collect Host Data!!!", anyEx);
			} finally {
				// Logs the elapsed time in milliseconds for the whole attempt, whether it
				// succeeded or failed.
				LogWriter.log.info(config.getPayloadId() + " Exit." + (System.currentTimeMillis() - startTime));
			}

			MemUsage.show(config.getPayloadId() + " HostResourceChildThread.process() Exit");

		}
	}

	  /**
	   * Posts the transaction code, retrying as configured in the error handling settings.
	   * 
	   * @param aiTxCode
	   * @throws Throwable 
	   */
	  private void postTx(String aiTxCode) throws Throwable {
	      // Retry loop around postTxWithRetry. With getErrorRetry() = 3, failures raise errorCnt
	      // to 1 and then 2, each followed by a sleep; the third failure makes errorCnt 3, the
	      // loop breaks without sleeping, and that last error is rethrown. A success on any
	      // attempt clears aoExec and leaves the loop. If getErrorRetry() is 0 or less, the loop
	      // never runs, nothing is posted and nothing is thrown.
	      Throwable aoExec   = null;
	      LogWriter.log.info("config.getErrorHandling().getErrorRetry(): " + config.getErrorHandling().getErrorRetry());
	      while(errorCnt < config.getErrorHandling().getErrorRetry()) {
	          aoExec = null;
	          try {
	              postTxWithRetry(aiTxCode);
	          } catch(Throwable anyEx) {
	              ++errorCnt;
	              aoExec = anyEx;
	              // The limit is checked before sleeping, so no wait is spent after the final
	              // failed attempt.
	              if(errorCnt == config.getErrorHandling().getErrorRetry()) {
	                  break;
	              }
	              LogWriter.log.warn("There was an issue while saving data. Retry# " + errorCnt + " of " + config.getErrorHandling().getErrorRetry() + " Will sleep now, and retry in " + config.getErrorHandling().getErrorRetryWaitTime() + " mins. Error: ", anyEx);
	              //
	              // go to sleep
	              //
	              try {
	                  // The configured wait is in minutes; for example, 2 becomes 120000 ms. An
	                  // interrupt during the sleep is swallowed, and the next attempt starts at
	                  // once.
	                  Thread.sleep(config.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000L);
	              } catch(Exception errorEx) {
	                // for now, go ahead and eat the exception
	              }
	          }
	          // aoExec is null only when postTxWithRetry returned normally on this pass.
	          if(aoExec == null) {
	              break;
	          }
	      }
	      // Resets the counter after success or after giving up, so the next postTx call (the
	      // finish code after the start code) gets a full budget.
	      errorCnt = 0;
	      
	      // Only the last failure is propagated. process() catches it and logs it together with
	      // returnString.
	      if(aoExec != null) {
			  throw aoExec;
	      }
	  }
	  /**
	   * Sends the transaction code to the portal, and reads the response.
	   * DbError exception thrown if the portal reports an SQL error.
	   * 
	   * @param aiTxCode
	   * @throws DbError 
	   */
	  private void postTxWithRetry(String aiTxCode) throws DbError, Exception {
	      // Each attempt builds and closes its own poster, so a retry starts from a fresh
	      // connection object.
	      long startTime = System.currentTimeMillis();
	      DataPosterPlugin post = null;
	      // The target is the collector URL followed by the same servlet path that getReceiverURL
	      // returns. The header config's domain id goes into the request.
	      post = new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/hostreceiver", "HostResource", true, "108", true, headerConfig.getDomainId().toString(), "THISISTHEMAGICNUMBERTODO"); 
	      
	      try {
	          LogWriter.log.info("Going to set TxCode: " + aiTxCode);
	          // Three values are written in this order: transaction code, payload id, collector
	          // id. finishWrite must come before read, which fetches the response.
	          post.write((Object) aiTxCode);
	     
	          post.write((Object) config.getPayloadId());
	          post.write((Object) CollectorConf.props.getID());
	          post.finishWrite();
	          LogWriter.log.debug("Time taken to post data " + (System.currentTimeMillis() - startTime) + "ms");
	          // The trimmed response is kept in the inherited returnString, which process()
	          // includes in its error logs.
	          returnString = post.read().trim();
	      
	          // Any response containing "SQLException" counts as a failure. status is set to "999"
	          // and DbError is thrown, which postTx counts as one failed attempt.
	          if (returnString.indexOf("SQLException") != -1) {
	              status = "999";
	              throw new DbError(status);
	          }
	      } finally {
	          // The poster is closed on success and on every exception path, including the DbError
	          // above.
	          post.close();
	          post = null;
	      }
	      LogWriter.log.info("Got the data " + returnString);
	}
	
    /*
     * No resources to clean up.
     */
    protected void  cleanup     () {}

	/*
	 * (non-Javadoc)
	 * @see com.zalneren.mbs.common.BaseMetaDataChildThread#setConfig(java.lang.Object)
	 */
	public void setConfig(Object newConfig){
	    // Called when the configuration is refreshed. The base config is replaced first, so that
	    // initHostConfig reads the new payload id.
	    LogWriter.log.info("Setting new config since collectorconfig.xml and hostresourceconf just refreshed.");
	    
		//refresh hostconfig object also..since collectorconfig.xml and hostresourceconf.xml has been refreshed
		super.setConfig(newConfig);
        
        //Reset additionalElements
        if (CollectorConf.props != null) {
        	// The additional elements are copied into UserConfigurableParam. generateHostResources
        	// reads the thread-pool sizes from there on its next run.
        	UserConfigurableParam.getInstance().setAdditionalElements(CollectorConf.props.getAdditionalElements());
        }
		
		//init the config
		initHostConfig();
		
		// Forces generateHostResources to look up the Probe again from the refreshed
		// configuration.
		taskConfig = null;
	}
	
	/**
	 * Loads the host config for the current payload.
	 * @return the host config
	 */
	private Host initHostConfig(){
		String payLoadId = config.getPayloadId();
		LogWriter.log.info("Found payLoad id " + payLoadId);

		// Looks up the Host by payload id. Its result replaces hostConfig even when the lookup
		// returns null.
		hostConfig = HostResourceConf.getHost(payLoadId);
		
		return hostConfig;
	}
	
	/**
	 * Sets up the thread pool and runs the probe configured for this task.
	 * @throws Exception 
	 */
	public void generateHostResources() throws Exception{

		LogWriter.log.debug("Generating Host Resources...");

		// The config is reloaded every cycle when reinitVariables or standalone is set, and
		// otherwise only the first time.
		if(reinitVariables || standalone || hostConfig == null) {
			//init the config
			initHostConfig();
		}

		// This override is applied after the reload, so the command-line hosts win over the
		// configured ones on every cycle.
		if(_hostAddresses!=null){
			//User can specify new hosts in the main method.
			hostConfig.setHostAddress(_hostAddresses);
		}
		
		// Defaults: min 5, max 20, timeout 60*6 = 360. Each value is replaced only when its
		// parameter is present and parses as an int. A parse failure is logged, and the default is
		// kept.
		int minThreads = 5; //default value
		int maxThreads = 20;
		int timeout = 60*6;

		if(UserConfigurableParam.getInstance().getValue("METACOLLECTOR_MIN_THREADS") != null) {
			try {
				minThreads = UserConfigurableParam.getInstance().getIntValue("METACOLLECTOR_MIN_THREADS");
			} catch(Exception e) {
				LogWriter.log.error("Caught exception while parsing threadpool min size value--> METACOLLECTOR_MIN_THREADS", e);
			}
		}
		if(UserConfigurableParam.getInstance().getValue("METACOLLECTOR_MAX_THREADS") != null) {
			try {
				maxThreads = UserConfigurableParam.getInstance().getIntValue("METACOLLECTOR_MAX_THREADS");
			} catch(Exception e) {
				LogWriter.log.error("Caught exception while parsing threadpool max size value--> METACOLLECTOR_MAX_THREADS", e);
			}
		}
		if(UserConfigurableParam.getInstance().getValue("THREAD_IDLE_TIMEOUT") != null) {
			try {
				timeout = UserConfigurableParam.getInstance().getIntValue("THREAD_IDLE_TIMEOUT");
			} catch(Exception e) {
				LogWriter.log.error("Caught exception while parsing threadpool timeout value--> THREAD_IDLE_TIMEOUT", e);
			}
		}

		LogWriter.log.debug("User configured thread pool params: minThreads = " + minThreads + ", maxThreads = " + maxThreads + ", timeout = " + timeout);

		// These setters must run before initThreadPool, which reads the values back through the
		// getters.
		setThreadPoolMin(minThreads);
		setThreadPoolMax(maxThreads);
		setThreadPoolTimeout(timeout);

		initThreadPool();

		// The task string is split on "|" and its last token is taken as the task id. For example,
		// "x|7|MEMORY" gives "MEMORY", and an empty task leaves taskId null.
		if(reinitVariables || standalone || taskConfig == null) {
			String task = config.getTask();

			StringTokenizer st = new StringTokenizer(task,"|");
			String taskId  = null;
			while(st.hasMoreTokens()){
				taskId = st.nextToken();
			}
			LogWriter.log.debug("found taskId " + taskId);
			LogWriter.log.debug("found payLoad id " + config.getPayloadId());
			
		    taskConfig = HostResourceConf.getProbe(config.getPayloadId(), taskId);
		}

	    // Returning here still lets process() post the finish code, because no exception is
	    // raised.
	    if(taskConfig==null){
			LogWriter.log.info("Did not find any Probes.  No data collection will be processed !!!");
			return;
	    }

		// An active value of 0 disables the probe. Any other value lets collection proceed.
		if(taskConfig.getActive()==0){
			LogWriter.log.info("Probe is inactive.  No data collection will be processed !!!  " + taskConfig.getName());
			return;
		}

		// Only the first WMI proxy is used. With none, the collectors get a null address and port
		// -1.
		List wmiProxyList = hostConfig.getWMIProxy();
		WMIProxyType wmiproxy = null;
		
		if(wmiProxyList!=null && wmiProxyList.size() > 0){
			wmiproxy = (WMIProxyType)wmiProxyList.get(0);
		}
		
		String payloadPath = null;
		PathType path = null;
		// Only the first configured path is used. With none, both path and payloadPath stay null.
		List pathList = hostConfig.getPath();
		if(pathList!=null && pathList.size()>0){
			path = (PathType)pathList.get(0);
			payloadPath = path.getPath();
		}
		
		LogWriter.log.info("Got Payload Path (if any): " + payloadPath);
		
		// Names are compared case-insensitively. The first group goes to doOracleProbe, the second
		// group to doCapacityProbe, and file-analytics names to FileAnalyticsProbe. Any other name
		// collects nothing and leaves status unchanged.
		if(taskConfig.getName().equalsIgnoreCase("ORACLE") || taskConfig.getName().equalsIgnoreCase("SQLSERVER") || taskConfig.getName().equalsIgnoreCase("ORACLEASM")){
			doOracleProbe(config.getPayloadId(), taskConfig, path, payloadPath, wmiproxy);
		}else if (taskConfig.getName().equalsIgnoreCase("CAPACITY") 
					|| taskConfig.getName().equalsIgnoreCase("EXCHANGESERVER")
					|| taskConfig.getName().equalsIgnoreCase("MEMORY")
	                || taskConfig.getName().equalsIgnoreCase("NETWORK")
	                || taskConfig.getName().equalsIgnoreCase("PERFORMANCE")
	                || taskConfig.getName().equalsIgnoreCase("PROCESS")
					|| taskConfig.getName().equalsIgnoreCase("ADVANCED")
					|| taskConfig.getName().equalsIgnoreCase("SYSTEM")
				){
			doCapacityProbe(config.getPayloadId(), path, payloadPath, wmiproxy);
		} else if (FileAnalytics.isFileAnalyticsTask(taskConfig.getName())) {
		    // The file-analytics branch does not use the thread pool or doTaskRun. It builds the
		    // probe from the RENVIZO_HOME property, the collector properties and hostConfig, then
		    // copies the probe's status into this thread's status.
		    FileAnalyticsProbe probe = new FileAnalyticsProbe.Builder()
		        .homeDirectory(System.getProperty("RENVIZO_HOME"))
		        .url(CollectorConf.props.getURL())
		        .collectorName(CollectorConf.props.getID())
	            .collectorDomain(CollectorConf.props.getDomainId())
	            .hostConfig(hostConfig)
		        .build();
		    probe.probe();
	        status = probe.getStatus();
		}

	}
	
	/**
	 * The pool is built at most once per instance (only while threadPool is null), and only when
	 * not standalone or when reinitVariables is set. In plain standalone mode it stays null and
	 * doTaskRun runs workers inline.
	 */
	protected void initThreadPool() {
		LogWriter.log.info("initThreadPool() is called in HostResourceChildThread. reinitVariables = " + reinitVariables + ", standalone-->" + standalone + ", threadPool-->" +threadPool);
		
		if((reinitVariables || !standalone) && threadPool == null) {
			LogWriter.log.info("Host Resource Thread Pool is being initialized. MinSize -->" + getThreadPoolMin() + ", MaxSize-->" + getThreadPoolMax() + ", exec timeout-->" + getThreadPoolTimeout());
			// The ThreadPool constructor takes the arguments in the order min, timeout, max, which
			// differs from the order of the setters above.
			threadPool = new ThreadPool (getThreadPoolMin(),getThreadPoolTimeout(),getThreadPoolMax());
		}
	}
	/*-----------------------------------------------------------------------------------------------
	 * ORACLE 
	 *-----------------------------------------------------------------------------------------------*/
	/**
	 * 
	 * @param payLoadId 
	 * @param taskConfig 
	 */
	private void doOracleProbe(String payLoadId, 
							   Probe taskConfig, 
							   PathType path,
							   String payloadPath,
							   WMIProxyType wmiproxy){
		// Only the first credential, and only the first access control of that credential, are
		// used.
		OsVersionStatus osVerStatus = null;
		
		String userId = null;
		String password = null;
		String domain = null;
		String accessControlStr = null;
		CredentialType cred   = null;
		AccessControlsType accessControl = null;
		
		List<CredentialType> creds = hostConfig.getCredential();
		if(creds!=null && creds.size() > 0){
			 cred = creds.get(0);
			 
			 userId = cred.getUserId();
			 password = cred.getPassword();
			 domain = cred.getDomain();

			 List<AccessControlsType> accessControlList = cred.getAccessControls();
			 if(accessControlList!=null && accessControlList.size() > 0){
				 accessControl = accessControlList.get(0);
				 // Builds "command|Y" or "command|N" from the trimmed command and the use flag (0
				 // gives N). For example, " cmd " with flag 1 becomes "cmd|Y". A blank or null
				 // command leaves accessControlStr null.
				 if(accessControl.getAccessControlCommand()!=null && !"".equals(accessControl.getAccessControlCommand().trim())){
					 accessControlStr = accessControl.getAccessControlCommand().trim() + "|" + (accessControl.getUseAccessControlCommand()==0?"N":"Y");
				 }
			 }
		}
		
		// This branch uses verifyNameResolution rather than getOsVersionInfo, and passes no probe
		// name. The proxy address is null and the port is -1 when there is no proxy.
		osVerStatus = OsVersionCollector.getInstance(props).verifyNameResolution(CollectorConf.props.getID(), payLoadId, hostConfig.getHostAddress(), userId, password, domain,
																				 wmiproxy==null?null:wmiproxy.getServerAddress(), 
																			     wmiproxy==null?-1  :wmiproxy.getPort(), 
																			     hostConfig.getExcludeHostAddress(),
																			     accessControlStr,
																			     true,
																			     payloadPath);
		
		// In validation-only mode (1), the branch stops after the check. No messages, host status
		// or workers are produced.
		if(ValidateUtil.hostvalidate == 1){
			//validation option
			return;
		}	

		// The server list is the configured addresses minus the excluded ones. doTaskRun uses it
		// only for its failed-server check, which applies to the second group of probe names, not
		// this one.
		List<String> servers = ServerAddress.getServerNames(hostConfig.getHostAddress(), hostConfig.getExcludeHostAddress());
		
        // The payload path argument is null here, unlike the capacity branch.
        doTaskRun(payLoadId, taskConfig, osVerStatus, path, null, cred, wmiproxy, accessControl, servers);

	}
	
	
	/*-----------------------------------------------------------------------------------------------
	 * CAPACITY 
	 *-----------------------------------------------------------------------------------------------*/
	
	/**
	 * Collects OS version info for capacity-type probes, then runs the task on the hosts.
	 */
	private void doCapacityProbe(String payLoadId, PathType path, String payloadPath, WMIProxyType wmiproxy){
		
		String userId = null;
		String password = null;
		String domain = null;
		String accessControlStr = null;
		CredentialType cred   = null;
		AccessControlsType accessControl = null;
		
		List<CredentialType> creds = hostConfig.getCredential();
		if(creds!=null && creds.size() > 0){
			 cred = creds.get(0);
			 
			 userId = cred.getUserId();
			 password = cred.getPassword();
			 // When a private key file is set, the plain password is replaced by the value
			 // HostUtils derives from the password, the key file and the known-hosts file.
			 if(cred.getPrivateKeyFile()!=null && !"".equals(cred.getPrivateKeyFile().trim())){
				 password = HostUtils.getPrivateKeyPassword(password, cred.getPrivateKeyFile(), cred.getKnownHostsFile());
			 }
			 domain = cred.getDomain();

			 List<AccessControlsType> accessControlList = cred.getAccessControls();
			 if(accessControlList!=null && accessControlList.size() > 0){
				 accessControl = accessControlList.get(0);
				 if(accessControl.getAccessControlCommand()!=null && !"".equals(accessControl.getAccessControlCommand().trim())){
					 accessControlStr = accessControl.getAccessControlCommand().trim() + "|" + (accessControl.getUseAccessControlCommand()==0?"N":"Y");
				 }
			 }
		}
		// Unlike the other branch, this call also passes the probe name to the OS-version
		// collector.
		OsVersionStatus osVerStatus = OsVersionCollector.getInstance(props).getOsVersionInfo(CollectorConf.props.getID(), payLoadId, hostConfig.getHostAddress(), userId, password, domain,
																				 wmiproxy==null?null:wmiproxy.getServerAddress(), 
																			     wmiproxy==null?-1  :wmiproxy.getPort(), 
																			     hostConfig.getExcludeHostAddress(),
																			     accessControlStr,
																			     true,
																			     payloadPath,
																			     taskConfig.getName());
		// In validation-only mode (1), collection ends after OS-version gathering.
		if(ValidateUtil.hostvalidate == 1){
			//validation option
			return;
		}	

		List<String> servers = ServerAddress.getServerNames(hostConfig.getHostAddress(), hostConfig.getExcludeHostAddress());
		
		// This call passes payloadPath on to doTaskRun and the workers.
		doTaskRun(payLoadId, taskConfig, osVerStatus, path, payloadPath, cred, wmiproxy, accessControl, servers);
	}
	
	/**
	 * Returns the servers that have no entry in the collected host list.
	 */
	private List<String> getFailedServers(List<String> servers, List<OsVersionInfo> hosts){
		// A null host list means that every server is reported as failed, and the same list object
		// is returned.
		if(hosts == null)
			return servers;
		
		List<String> successServers = new ArrayList<String>();
		for(OsVersionInfo host : hosts) {
			String serverName = host.getServerName();
			
			//if the host name is "IP,hostname" then split and get the second part
			int idx = serverName.indexOf(',');
			// Keeps the part after the first comma and trims it. For example, "<ip>, web01"
			// becomes "web01".
			if(idx != -1){//e.g. "203.0.113.10,MyServer"
				serverName = serverName.substring(idx+1).trim();
			}
	
			successServers.add(serverName);
		}

		List<String> result = new ArrayList<String>();
		for(String server : servers) {
			// Matching is exact and case-sensitive, through List.contains. If hosts is empty but
			// not null, every server is returned.
			if(!successServers.contains(server)) {
				result.add(server);
			}
		}
		
		return result;
	}
	
	/*-----------------------------------------------------------------------------------------------
	 * TASK RUN 
	 *-----------------------------------------------------------------------------------------------*/
	/**
	 * 
	 * @param payLoadId 
	 * @param taskConfig 
	 * @param osVerStatus 
	 */
	private void doTaskRun(String payLoadId, 
						   Probe taskConfig, 
						   OsVersionStatus osVerStatus, 
						   PathType path, 
						   String payloadPath,
						   CredentialType credential,
						   WMIProxyType wmiproxy,
						   AccessControlsType accessControl,
						   List<String> servers){
			// Reset on each run before any status is posted.
			taskType = "hostresource";

			Stopwatch timer = new Stopwatch();
			List<OsVersionInfo> hosts = null;
			List<MsgLog> messages     = null;
		
			// A null status leaves hosts null. That causes the "Empty hosts" path below, so
			// success is false.
			if(osVerStatus!=null){
				hosts = osVerStatus.getOsVersionInfo();
				messages = osVerStatus.getMessages();
			}
			
			// Each message gets the collector id, the probe type (when a probe is known), a
			// cleared payload id and this class name. The whole batch is then posted under the
			// header's domain id.
			if(messages != null) {
				for(int i=0; i<messages.size(); i++) {
					MsgLog msg = messages.get(i);
					msg.setCollectorId(CollectorConf.props.getID());
					if(taskConfig != null) {
						msg.setProbeType(MsgConstants.getProbeTypeName(taskConfig.getName()));
					}
					msg.setPayloadId(null);
					msg.setChildThread(this.getClass().getName());
				}
	
				MsgLogPoster.post(headerConfig.getDomainId().longValue(), messages);
			}
	
			// An "E" status is posted for each server missing from the collected hosts, but only
			// for the second group of probe names.
			if(servers != null) {
			    // Report an error status for servers whose OS version collection failed
				String name = taskConfig.getName();
				if (name.equalsIgnoreCase("CAPACITY") || name.equalsIgnoreCase("EXCHANGESERVER")
				    || name.equalsIgnoreCase("MEMORY") || name.equalsIgnoreCase("NETWORK")
				    || name.equalsIgnoreCase("PERFORMANCE") || name.equalsIgnoreCase("PROCESS")
				    || name.equalsIgnoreCase("ADVANCED") || name.equalsIgnoreCase("SYSTEM")
				   ) {
					List<String> failedServers = getFailedServers(servers, hosts);
					if(!failedServers.isEmpty())
						LogWriter.log.info("OS Version Collection Failed Servers: " + failedServers);
	
					for(String server : failedServers) {
						// The host name is attached to log lines for the duration of each post. A
						// failed post is logged, and the loop continues with the next server.
						try (LogWriter.Context logCtx = LogWriter.setHostName(server)) {
							try {
								HostUtils.postHostStatus(headerConfig, config, payLoadId, taskType, server, credential, wmiproxy, accessControl, path, "E", null, CollectorConf.props.getID());
							}catch(Throwable ex){
								LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", ex);
							}
						}
					}
				}
			}
	
			boolean success = true;
			// An empty or null host list skips all workers and marks the run unsuccessful.
			if(hosts!=null && hosts.size()!=0){
				for(OsVersionInfo host : hosts){
					String serverName = host.getServerName();
		
					//if the host name is "IP,hostname" then split and get the second part
					int index = serverName.indexOf(",");
					// The part after the first comma is kept. Unlike getFailedServers, it is not
					// trimmed here.
					if(index!=-1){//e.g. "203.0.113.10,MyServer"
						serverName = serverName.substring(index+1);
					}
		
					// The stripped name is written back into the OsVersionInfo, so the status post
					// and the worker both see it.
					host.setServerName(serverName);
	
					try (LogWriter.Context logCtx = LogWriter.setHostName(serverName)) {
						// Console output is printed only when validate is 2, which is main's
						// verbose setting.
						if(ValidateUtil.validate == 2){
							System.out.println();
							System.out.println("      Host: " + serverName);
							System.out.println("        Messages (if any): ");
						}
						
						// If the "S" status post fails, the worker is still created and receives
						// -1 as its host status id.
						int hostStatusID = -1;
						try {
							hostStatusID = HostUtils.postHostStatus(headerConfig, config, payLoadId, taskType, host, credential, wmiproxy, accessControl, path, "S", null, CollectorConf.props.getID());
						}catch(Throwable ex){
							LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", ex);
							this.status = "Caught Exception while running HostUtils.postHostStatus()";
						}
						TaskHandlerWorkerThread worker = new TaskHandlerWorkerThread(headerConfig.getDomainId(), host, taskConfig, hostConfig, payLoadId, payloadPath, cacheManager, hostStatusID, this.getClass().getName());
						// Workers run inline when standalone or when the "checkinstall" property
						// is set. Only inline runs are judged: a status containing the success
						// marker passes, and anything else, including null, sets success to false.
						if(standalone || System.getProperty("checkinstall")!=null){
							worker.run();
		
							// This local name shadows the inherited status field. It holds the
							// worker's result only.
							String status = worker.getStatus();
							if(status!=null && status.indexOf("SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL")!=-1){
								LogWriter.log.info("Host: " + serverName + ": " + status.trim());
								if(ValidateUtil.validate == 2) System.out.println("        Overall Status: " + status.trim());
							}else{
								LogWriter.log.info("Host: " + serverName + ": FAILED - " + status);
								if(ValidateUtil.validate == 2) System.out.println("        Overall Status: FAILED - " + status);
								success = false;
							}
						}else{
							// Pooled workers are not inspected here, so in pooled mode success
							// stays true whenever hosts were returned.
							threadPool.assign(worker);
						} 
		
					}
				}
			}else{
				success = false;
				LogWriter.log.debug("Empty hosts returned.");
			}
	
			// Blocks until every pooled worker finishes. Because of this, process() posts the
			// finish code only after all hosts are done.
			if(!standalone && threadPool!=null) {
				LogWriter.log.info("The threadPool queue has been filled with Hosts. Will now wait for queue to deplete before the next cycle can start.");
				threadPool.waitDone();
				LogWriter.log.info("The threadPool queue has been been depleted. All the hosts have been processed.");
			}
	
			// "1010" is set only when success holds. Otherwise status keeps its earlier value, or
			// the text set when a status post failed.
			if(success){
				this.status = "1010";
			}
			LogWriter.log.info("Done. Total Time taken: " + timer.stop());
			timer = null;
	}

	public   String getStatus()  						    {return status;}
	/**
	 * Always returns -1 and never reads the string.
	 */
	protected long   processReturnString(String sReturnString) throws DbError { return (long) -1; }
	
	//**************
	//   Managing ServerCache functions for hostvalidator module of hostReourceDetail.sh/bat
	//**************
	
	/**
	 * @return the server cache
	 */
	@Override
	public synchronized Object getCache() {
		// Each accessor creates the manager on demand, so it can be called before process() has
		// run.
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCache getCache()");
		if(cacheManager==null){
			cacheManager = new ServerCacheManager();
		}
	    return cacheManager.getCache();
	}
	/**
	 * @param serializedCache the cache to set
	 */
	@Override
	public synchronized void setCache(Object serializedCache) {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCache setCache()");
		if(cacheManager==null){
			cacheManager = new ServerCacheManager();
		}
		// Hands the serialized cache to the manager, creating the manager first if needed.
		cacheManager.setCache(serializedCache);
	}
	/**
	 * @param timeoutInSecs the cache timeout in seconds
	 */
	@Override
	public void setCacheTimeout(long timeoutInSecs) {
		// This accessor is not synchronized, unlike the others that touch cacheManager.
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCache setCacheTimeoout(" + timeoutInSecs);
		if(cacheManager==null){
			cacheManager = new ServerCacheManager();
		}
		cacheManager.setCacheTimeout(timeoutInSecs);
	}
	/**
	 * 
	 * @param serverName
	 */
	@Override
	public synchronized void clearCache(String serverName) {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCache clearCache(" + serverName + ")");
		// Returns without doing anything when no manager exists yet.
		if(cacheManager==null){
			return;
		}
		cacheManager.clearCache(serverName);
	}

	@Override
	public synchronized void clearCache() {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCache setCache()");
		// Same early return as the per-server clearCache when no manager exists.
		if(cacheManager==null){
			return;
		}
		cacheManager.clearCache();
	}
	
    /**
     * Builds the cache file name from the payload id and the task id.
     * @return the cache file name
     */
	protected String getCacheFilename(){
		// Combines the payload id (spaces replaced by underscores) with the last "|" token of the
		// task. For example, payload "My Payload" with task "x|7|MEMORY" gives
		// "My_Payload_MEMORY".
		String payloadId = config.getPayloadId();
		payloadId = payloadId.replace(' ', '_');
		
		String task = config.getTask();

		StringTokenizer st = new StringTokenizer(task,"|");
		String taskId  = null;
		while(st.hasMoreTokens()){
			taskId = st.nextToken();
		}

		return payloadId + "_" + taskId;
	}
	

	//**************
	//   Timedout servers methods
	//**************
	/**
	 * 
	 * @return the timed out servers
	 */
	@Override
	public synchronized Object getTimedoutServers() {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCacheManager getTimedoutServers");
		// Created on demand, as in getCache.
		if(cacheManager==null){
			cacheManager = new ServerCacheManager();
		}
	    return cacheManager.getTimedoutServers();
	}
	/**
	 * 
	 * @param serializedCache
	 */
	@Override
	public synchronized void setTimedoutServers(Object serializedCache) {
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("ServerCacheManager setTimedoutServers");
		if(cacheManager==null){
			cacheManager = new ServerCacheManager();
		}
	    // Passes the serialized timed-out server data to the manager.
	    cacheManager.setTimedoutServers(serializedCache);
	}


	
	/*-----------------------------------------------------------------------------------------------
	 * MAIN ***  (FOR TESTING)
	 *-----------------------------------------------------------------------------------------------*/
	public static void main (String args[]) 	{
		// Command-line driver. The arguments select all policies, one payload id, or a payload id
		// plus host addresses, optionally followed by noverbose, hostvalidate or hostvalidateadv,
		// and by parallel.
		int    aiLen   = args.length;

		// The default is single-threaded: workers run inline and configs reload every cycle
		// because of standalone.
		HostResourceChildThread.standalone = true;
		HostResourceChildThread.reinitVariables = false;
		// The "validate" property is set to "2" unless the last argument is "noverbose".
		if(args.length==0 || (args.length>0 && !args[args.length-1].equalsIgnoreCase("noverbose"))) {
			// We want verbose by default.
			System.setProperty("validate", "2");
		}
		// The exact pair "noverbose parallel" still sets validate to "2" and switches to
		// multi-threaded mode.
		if(args.length==2 && args[0].equalsIgnoreCase("noverbose") && args[1].equalsIgnoreCase("parallel")){
			// Do all the host policies in multi-threaded mode
			System.setProperty("validate", "2");
			HostResourceChildThread.standalone = false;
			HostResourceChildThread.reinitVariables = true;
		}

		// A trailing "hostvalidate" sets the property to "1", and a trailing "hostvalidateadv"
		// sets it to "2".
		if(args.length>0 && args[args.length-1].equalsIgnoreCase("hostvalidate")){
			System.setProperty("hostvalidate", "1");
		} else if(args.length>0 && args[args.length-1].equalsIgnoreCase("hostvalidateadv")){
			System.setProperty("hostvalidate", "2");
		}

		// A trailing "parallel" switches to pooled mode, with reloads driven by reinitVariables.
		if(args.length>0 && args[args.length-1].equalsIgnoreCase("parallel")){
			HostResourceChildThread.standalone = false;
			HostResourceChildThread.reinitVariables = true;
		}
		
		// These pairs cover a validation flag followed by "parallel", which the trailing-argument
		// checks above do not see.
		if(args.length>1 && args[args.length-2].equalsIgnoreCase("hostvalidate") && args[args.length-1].equalsIgnoreCase("parallel")){
			System.setProperty("hostvalidate", "1");
			HostResourceChildThread.standalone = false;
			HostResourceChildThread.reinitVariables = true;
		} else if(args.length>1 && args[args.length-2].equalsIgnoreCase("hostvalidateadv") && args[args.length-1].equalsIgnoreCase("parallel")){
			HostResourceChildThread.standalone = false;
			HostResourceChildThread.reinitVariables = true;
			System.setProperty("hostvalidate", "2");
		}

		try  {
			// A failure to resolve the local host is ignored, and localhost keeps its earlier
			// value.
			try { BaseMetaDataChildThread.localhost = InetAddress.getLocalHost(); } catch(Exception inEx)     {}
			
			//
			// if no policy is passed in, then we want to prompt user for which Payload ID to Execute.
			//
			runStarttime  = new Timestamp(System.currentTimeMillis()).toString();
			// Spaces and colons are replaced so the timestamp can be part of the hostvalidate log
			// name.
			runStarttime = runStarttime.replaceAll(" ", "-");
			runStarttime = runStarttime.replaceAll(":", "-");

			// No policy argument, or only option flags, leads to the interactive menu.
			if( aiLen == 0 || (aiLen == 1 && (args[0].equalsIgnoreCase("hostvalidate") || args[0].equalsIgnoreCase("hostvalidateadv") || args[0].equalsIgnoreCase("parallel") || args[0].equalsIgnoreCase("noverbose") ))
										|| (aiLen == 2 && (args[0].equalsIgnoreCase("hostvalidate") || args[0].equalsIgnoreCase("hostvalidateadv") || args[0].equalsIgnoreCase("noverbose")) && args[1].equalsIgnoreCase("parallel"))){
				// The same subsystem id is used in every branch. The hostvalidate logger is set up
				// only after this init.
				init( "META_hostResource_10" );
			
				
				//only for hostvalidation tool 
				if(System.getProperty("hostvalidate")!=null){
					LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
					LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));
				}
				
				if(!standalone) {
					LogWriter.log.info("Running in Multi-Threaded mode...");
				}
				
				//give user options to select which policy they want to execute
				System.out.println();
				
				int aiNo = 0;
			
				
			// Only the child threads of the first collector child are listed. If there are none,
			// the program exits with code 0.
			if(mainProps.getMetaDataCollectorChild().size() > 0 && ((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getChildThread().size() > 0){
					ChildThreadType childThread = null;
					System.out.println();
					System.out.println();
					System.out.println("Host Resource Policies");
					System.out.println("----------------------");
					System.out.println();
				

					
					//Print the list of policies they can select from
					for(aiNo = 0; aiNo < ((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getChildThread().size(); aiNo++){
						childThread = (ChildThreadType)((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getChildThread().get(aiNo);
						Host hostConfig = HostResourceConf.getHost(childThread.getPayloadId());
						
						// In the task string, the text between the first and last "|" is shown as
						// the id, and the text after the last "|" is shown as the probe.
						System.out.println("  " + (aiNo+1) + ". HostResource Id: " + childThread.getTask().substring((childThread.getTask()).indexOf("|") + 1, (childThread.getTask()).lastIndexOf("|")));
						System.out.println("          Payload Id: " + childThread.getPayloadId());
						System.out.println("          Host Address(es): " + hostConfig.getHostAddress());
						System.out.println("          Probe: " + childThread.getTask().substring((childThread.getTask()).lastIndexOf("|") + 1));
						System.out.println();
					}
				} else {
					System.out.println();
					System.out.println("There are not Host Resource Policies defined for this Data Collector!!!");
					System.out.println();
					System.exit(0);
				}
				
				// The choice is read as an int. 0 runs "all", and n runs child thread n-1. A
				// non-integer or out-of-range choice throws, and the outer catch prints the stack
				// trace.
				Scanner in = new Scanner(System.in);
				System.out.print("  Choose the Host Resource Policy you want to execute [0 for All, 1 - " + aiNo + " for individual policy]: ");
			    int option = in.nextInt();
				System.out.println();

				if(option==0){
					// The instance is built with payload and task "all", and no reference to it is
					// kept.
					new HostResourceChildThread(appHome, 
							   		mainProps.getCollectorHeader().getSubSystemId() + "", 
			   		                mainProps.getCollectorHeader().getID(), 
			   		                false,
			   		                "all",
			   		                "all");
				}else{
				
					new HostResourceChildThread(appHome, 
			   		                mainProps.getCollectorHeader().getSubSystemId() + "", 
			   		                mainProps.getCollectorHeader().getID(), 
			   		                false,
			   		                ((ChildThreadType)((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getChildThread().get(option-1)).getPayloadId(),
			   		                ((ChildThreadType)((MetaDataCollectorChildType)mainProps.getMetaDataCollectorChild().get(0)).getChildThread().get(option-1)).getTask());
				                     
				}
				
				HostResourceChildThread.printFooter();
			}else if((aiLen == 1 && args[0].equalsIgnoreCase("all") ) || 
			         (aiLen == 2 && args[0].equalsIgnoreCase("all") && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose") || args[1].equalsIgnoreCase("parallel"))) ||
			         (aiLen == 3 && args[0].equalsIgnoreCase("all") && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose")) &&  args[2].equalsIgnoreCase("parallel"))){

				// The "all" branch creates one instance per configured metadata collector, each
				// with payload and task "all".
				init( "META_hostResource_10" );
			
				//only for hostvalidation tool 
				if(System.getProperty("hostvalidate")!=null){
					LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
					LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));
				}
				if(!standalone) {
					LogWriter.log.info("Running in Multi-Threaded mode...");
				}
				
				LogWriter.log.info("User selected \"all\" policies.");

				System.out.println();
				
				LogWriter.log.info("The localhost is " + localhost);
				
				// If no metadata collectors are configured, nothing runs and no footer is printed.
				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null &&
				   CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				
					int aiSize = collectors.size();
					LogWriter.log.debug("collectors size " + aiSize);
					
					for(int aiNo = 0; aiNo < aiSize; aiNo++ ) {
						mainProps = (MetaDataCollectorType)collectors.get(aiNo);
						new HostResourceChildThread(appHome, 
								   mainProps.getCollectorHeader().getSubSystemId() + "", 
				                   mainProps.getCollectorHeader().getID(), 
				                   false,
				                   "all",
				                   "all");
					}
					HostResourceChildThread.printFooter();
				}
			}else if(aiLen == 1 || 
			         (aiLen == 2 && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose") || args[1].equalsIgnoreCase("parallel"))) ||
			         (aiLen == 3 && (args[1].equalsIgnoreCase("hostvalidate") || args[1].equalsIgnoreCase("hostvalidateadv") || args[1].equalsIgnoreCase("noverbose")) && args[2].equalsIgnoreCase("parallel"))){
		
			    // The single-policy branch: args[0] is the payload id, and one instance is created
			    // per collector with task "all".
			    init( "META_hostResource_10" );
		
		
				//only for hostvalidation tool 
				if(System.getProperty("hostvalidate") != null){
					LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
					LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));
				}
				if(!standalone) {
					LogWriter.log.info("Running in Multi-Threaded mode...");
				}
		

				// getHost is then called only for its effect as a check, and its result is
				// discarded.
				LogWriter.log.info("User validating policy: " + args[0]);
				
				System.out.println();
		
				//verify that the policy is valid
				HostResourceConf.getHost(args[0]);
				
				LogWriter.log.info("The localhost is " + localhost);
				
				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null &&
				   CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				
					int aiSize = collectors.size();
					LogWriter.log.debug("collectors size " + aiSize);
		
					for(int aiNo = 0; aiNo < aiSize; aiNo++ ) {
						mainProps = (MetaDataCollectorType)collectors.get(aiNo);

						new HostResourceChildThread(appHome, 
								   mainProps.getCollectorHeader().getSubSystemId() + "", 
				                   mainProps.getCollectorHeader().getID(), 
				                   false,
				                   args[0],
				                   "all");
					}
					HostResourceChildThread.printFooter();
				}
			} else if (aiLen == 2 || 
			         (aiLen == 3 && (args[2].equalsIgnoreCase("hostvalidate") || args[2].equalsIgnoreCase("hostvalidateadv") || args[2].equalsIgnoreCase("noverbose") || args[2].equalsIgnoreCase("parallel"))) || 
			    	 (aiLen == 4 && (args[2].equalsIgnoreCase("hostvalidate") || args[2].equalsIgnoreCase("hostvalidateadv") || args[2].equalsIgnoreCase("noverbose") ) && args[3].equalsIgnoreCase("parallel"))) {
				
				// The policy-plus-hosts branch. args[1] goes into _hostAddresses, so each cycle
				// replaces the configured host addresses with it.
				init( "META_hostResource_10" );

				//only for hostvalidation tool 
				if(System.getProperty("hostvalidate") != null){
					LogWriter.init(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", "hostvalidate_" + runStarttime);
					LogWriter.log.info("hostvalidate option is on " + System.getProperty("hostvalidate"));
				}
				if(!standalone) {
					LogWriter.log.info("Running in Multi-Threaded mode...");
				}
		
				// From here on, the loop matches the single-policy branch; only the host override
				// differs.
				LogWriter.log.info("User validating policy: " + args[0] + " and host(s): " + args[1]);
				
				System.out.println();
		
				//verify that the policy is valid
				HostResourceConf.getHost(args[0]);
				
				//override the hostAddresses value
				_hostAddresses = args[1];
				
				LogWriter.log.info("The localhost is " + localhost);
				
				List collectors = null;
				if(CollectorConf.props.getMetaDataCollectors() != null &&
				   CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					collectors           = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				
					int aiSize = collectors.size();
					LogWriter.log.debug("collectors size " + aiSize);

					for(int aiNo = 0; aiNo < aiSize; aiNo++ ) {
						mainProps = (MetaDataCollectorType)collectors.get(aiNo);

						new HostResourceChildThread(appHome, 
								   mainProps.getCollectorHeader().getSubSystemId() + "", 
				                   mainProps.getCollectorHeader().getID(), 
				                   false,
				                   args[0],
				                   "all");
					}
					HostResourceChildThread.printFooter();
				}
			} else if (aiLen < 3) {
				System.out.println("Usage: hostResourceDetail.{sh/bat} [[all | payloadId | [payloadId hostAddresses]] [noverbose|hostvalidate|hostvalidateadv] [parallel]]");
				System.exit(1);
			}
		
			if(System.getProperty("hostvalidate")!=null){
				// Three blank lines are written, then the summary line, to the same HostValidator
				// keyed by runStarttime.
				HostValidator.getInstance(runStarttime).writeRunSummary("");
				HostValidator.getInstance(runStarttime).writeRunSummary("");
				HostValidator.getInstance(runStarttime).writeRunSummary("");
				HostValidator.getInstance(runStarttime).writeRunSummary("Run Summary::Validation Tool:hostReourceDetail.sh/bat::HostsFile:collectorconfig.xml");
			}
			
		} catch (Throwable aoExec) {
			// Any failure in the branches is only printed. Execution continues to the validator
			// cleanup and the exit.
			aoExec.printStackTrace();
		} finally {
			if(System.getProperty("hostvalidate")!=null){
				// The validator is shut down whenever the hostvalidate property is set, even after
				// a failure.
				HostValidator.getInstance(runStarttime).uninit();
			}
		}

		uninit( );
		// The exit code is 0 whether or not a branch failed.
		System.exit(0);
	}
	
	private static void printFooter() {
		System.out.println();
		System.out.println("    The status above only indicates if the data was successfully sent to the ");
		System.out.println("    Portal. Please look in the \"Messages\" section above for any possible ");
		System.out.println("    issues while capturing data from the hosts.");
		// Points the user at the metadata log under appHome's mbs/logs directory.
		System.out.println("    For more details, please look into " + appHome + File.separator + "mbs" + File.separator + "logs" + File.separator + "metadata.log");
		System.out.println();
		System.out.println();
	}
}
