/*
 * Asks a server endpoint which directory under the application home to upload, zips that directory
 * into a temp folder, uploads the archive, and repeats on a configured schedule. Instances are
 * built from the static mainProps configuration (standalone main), from explicit config objects,
 * or from a host name and config, and only the first form starts its own thread. The host name,
 * appHome, URL, dirPath and mainProps are static and shared by all instances, so init must run
 * before the first constructor, and the last constructor to run sets those values for every
 * instance. run loops until stopProcess sets the stop flag, waiting on the ScheduleEvaluator
 * between passes.
 */
package com.zalneren.mbs.tsmcore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.renvizo.dc.framework.common.AgentVersion;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.ZipFile;
import com.zalneren.burAdaptor.BackupDriver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Implements the ProcessMonitorThread callbacks; several of them do nothing or return null, and
 * getID reports the task name rather than the ID field.
 */
public class SupportThread extends ProcessMonitorThread {
public static final String separator = File.separator;
private static String  asRestartFile = null;
private static String  appHome = null;
private static String  timestamp = null;
public static final String mailSource = "SupportThread";

public static String asLocationFile = null;
public static String asDestFile = null;

/**
 * Static even though constructors assign it through this, so all instances share the last value:
 * the configured server URL plus /servlet/support.
 */
private static String URL = null;
public String returnString = null;
/**
 * Loop condition for run; set by stopProcess and cleared by startProcess.
 */
private boolean stopThread = false;
public static String localhost = null;
public static String minVersion = null;
public static String currentVersion = null;
public static String version = null;
private String ID = null;
/**
 * Refreshed at the top of every loop pass, so it shows when the last upload attempt began.
 */
private long threadLastActivityTime = 0;
private long processLastActivityTime = 0;
private String parentID = null;
private ChildThreadType config = null;
public static MetaDataCollectorChildType props = null;
private Long masterServerId = null;
private MetaDataCollectorHeaderType headerConfig = null;
private BackupDriver backupSystemHandle = null;
public static MetaDataCollectorType mainProps = null;
/**
 * Temp directory under appHome where logs.zip is written; static, so shared by all instances.
 */
private static String dirPath = null;
private ScheduleEvaluator schedule = null;
private boolean processAlive = false;
int dbErrorCnt = 0;
int errorCnt = 0;

// Resolve the host name reported to the server: the cluster name if configured, otherwise the local host name.
static{
  try{
    Properties aoProp = null;
    String asFileName = "";
    aoProp = new Properties();
    asFileName = System.getProperty("RENVIZO_HOME");
    asFileName += File.separator + "mbs" + File.separator + "conf" +  File.separator + "collectorsystem.properties";
    // If RENVIZO_HOME or the file is missing, the load throws and the exception is swallowed. The
    // host-name fallback is then never reached, so localhost stays null.
    aoProp.load(new BufferedInputStream(new FileInputStream(asFileName)));
    String asServerName = aoProp.getProperty("CLUSTER_NAME");
    if(asServerName != null && asServerName.trim().length() > 0){
      localhost = asServerName;
    }else{
      localhost = InetAddress.getLocalHost().getHostName();
    }
  }catch(Exception aoExec){
  }
}

public boolean isProcessStopped(){
  return stopThread;
}

public String getStatus(){
  return null;
}

/**
 * Scans the children of mainProps for one whose header subsystem ID, as a string, equals asID and
 * whose header is active, then takes that child's first active thread whose task name contains
 * SupportThread. For example, asID "7" matches a header with subsystem ID 7. If nothing matches,
 * it logs and returns without starting, leaving the fields null.
 */
public SupportThread(String asID, String asParentId) throws Exception{
  boolean found = false;
  ChildThreadType metaDataCollector = null;
  MetaDataCollectorChildType metaDataCollectorType = null;
  List childCollectors = mainProps.getMetaDataCollectorChild();
  int aiChildSize = childCollectors.size();
  outerloop:
  for(int aiJ = 0; aiJ < aiChildSize;aiJ++){
    metaDataCollectorType = (MetaDataCollectorChildType)childCollectors.get(aiJ);
    // Set for every child visited, so after the loop it holds the matching child, or the last one
    // scanned if none matched.
    props = metaDataCollectorType;
    if((metaDataCollectorType.getMetaDataCollectorHeader().getSubSystemId()+"").equals(asID) && metaDataCollectorType.getMetaDataCollectorHeader().getActive() == 1){
      List childEvents = metaDataCollectorType.getChildThread();
      int childSize = childEvents.size();
      for (int aiK = 0; aiK < childSize; aiK++) {
        metaDataCollector = (ChildThreadType)childEvents.get(aiK);
        if(metaDataCollector.getTask().indexOf("SupportThread") != -1 && metaDataCollector.getActive() == 1){
          headerConfig = metaDataCollectorType.getMetaDataCollectorHeader();
          config = metaDataCollector;
          found = true;
          // The labelled break leaves both loops at the first match, so any later matching entry
          // is ignored.
          break outerloop;
        }
      }
    }
  }
  if(!found){
    LogWriter.log.warn("Did not find configuration settings for ID: " + asID + ", or the child Agent Active status is 0.");
    LogWriter.log.warn("Will Exit!!!");
    return;
  }
  LogWriter.log.warn("Found configuration settings for ID: " + asID);
  if(appHome == null){
    appHome = System.getProperty("RENVIZO_HOME");
  }
  dirPath = appHome + File.separator + "mbs" + File.separator + "temp";
  ID = asID;
  parentID = asParentId;
  this.masterServerId = headerConfig.getSubSystemId();
  // A negative value sets instances built here apart from the default 0 left by the other
  // constructors.
  processLastActivityTime = -1;
  this.URL = CollectorConf.props.getURL() + "/servlet/support";
  this.schedule = new ScheduleEvaluator(this.config.getSchedule());
  // Starts the upload loop on its own thread, so this constructor returns at once.
  start();
}

/**
 * Takes config objects that are already resolved and casts them; it does not start the thread, so
 * the caller must call startProcess. It overwrites the static appHome. headerConfig may be null,
 * in which case masterServerId stays null, but config may not be, because its schedule is read.
 */
public SupportThread(String asAppHome, String asID, String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception{
  appHome = asAppHome;
  ID = asID;
  parentID = asParentID;
  config = (ChildThreadType)aoConfig;
  headerConfig = (MetaDataCollectorHeaderType)aoHeaderConfig;
  backupSystemHandle = (BackupDriver)aoBackupSystemHandle;
  if(headerConfig != null){
      this.masterServerId = headerConfig.getSubSystemId();
  }
  this.URL = CollectorConf.props.getURL() + "/servlet/support";
  dirPath = appHome + File.separator + "mbs" + File.separator + "temp";
  schedule = new ScheduleEvaluator(config.getSchedule());
}

/**
 * Assigns the static localhost and appHome through this, which changes them for every instance,
 * and falls back to RENVIZO_HOME. It leaves dirPath as another constructor last set it and does
 * not start the thread.
 */
public SupportThread(String localhost, String appHome, Object config){
  this.localhost = localhost;
  this.appHome = appHome;
  if(this.appHome == null){
    this.appHome = System.getProperty("RENVIZO_HOME");
  }  
  this.config = (ChildThreadType)config;
  this.URL = CollectorConf.props.getURL() + "/servlet/support";
  schedule = new ScheduleEvaluator(this.config.getSchedule());
  LogWriter.log.info(this.config.getTask()+" Thread Initialized "+this.config.getSchedule());
}

public void run(){
    LogWriter.log.info(config.getTask()+" Started Task. "+config.getSchedule());
    Stopwatch stopWatch = new Stopwatch();
    while(stopThread == false){
      processAlive = true;
      this.threadLastActivityTime = System.currentTimeMillis();
      try{
        String returnString = null;
        String uploadFile = null;
        String filePath = null;
        LogWriter.log.info("Going to request permission to upload files.");
        // The reply names a directory relative to appHome. A null reply makes trim throw, and the
        // catch below turns that into a logged error for this pass.
        returnString = (String)URLHandle.post(this.URL, this.localhost);
        returnString = returnString.trim();
        LogWriter.log.info("Got data --> " + returnString);
        // This reply ends run entirely, so the Exit log is never written, whereas other failures
        // only skip ahead to the next scheduled pass.
        if(returnString.equals("Illegal Request!!!")){
          LogWriter.log.info("Will not upload any files at this time.");
          return;
        }
        // Example: appHome "/opt/app" and reply "logs" give "/opt/app/logs", which becomes
        // "/opt/app/logs/" below. An empty reply gives appHome plus a separator, which already
        // ends in one.
        filePath = appHome + File.separator + returnString;
        LogWriter.log.info("Will upload files in directory: " + filePath);
        // Both separator characters are checked because the reply may use either style.
        if(filePath.charAt((filePath.length() - 1)) != '/' && filePath.charAt((filePath.length() - 1)) != '\\'){
          filePath += File.separator;
        }
        // Rejects replies such as "../etc" that resolve outside appHome. The IOException is caught
        // below, so the pass only logs it.
        if(!isInsideAppHome(filePath)){
          throw new IOException("Requested directory is outside of the application home: " + returnString);
        }
        // The archive is written into dirPath and read back from there as logs.zip.
        ZipFile.compressDirectory(this.dirPath, filePath);
        uploadFile = this.dirPath + File.separator + "logs.zip";
        returnString = URLHandle.upload(this.URL, uploadFile);
        returnString = returnString.trim();
        LogWriter.log.info("Upload Status: " + returnString);
        // Only this exact reply counts as success. Any other reply is logged and nothing is
        // retried until the next scheduled pass.
        if(returnString.equals("SUCCESS_RETRIEVING_FILE")){
          LogWriter.log.info("Uploaded the file: " + uploadFile);
        }else
          LogWriter.log.info("Could not upload file: " + uploadFile);
      }catch(IOException aoExec){
        LogWriter.log.error("Caught an Exception while uploading files.", aoExec);
      }catch(Exception aoExec){
        LogWriter.log.error("Caught an Exception while uploading files.", aoExec);
      }
      stopWatch.reset();
      // Blocks until the schedule says the task is due again. The stop flag is rechecked only
      // after this returns.
      schedule.waitTillReadyToExecuteTask();

    }
    processAlive = false;
    LogWriter.log.info("Exit.");
}

/**
 * Canonicalizes both paths, which resolves ".." and symbolic links, and treats an exact match as
 * inside.
 */
private static boolean isInsideAppHome(String path) throws IOException{
  String basePath = new File(appHome + File.separator).getCanonicalPath();
  String targetPath = new File(path).getCanonicalPath();
  if(targetPath.equals(basePath)){
    return true;
  }
  // The trailing separator stops "/opt/app2" from counting as inside "/opt/app". A root path such
  // as "/" already ends in one.
  String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
  return targetPath.startsWith(prefix);
}

/**
 * Clears the stop flag and starts the thread. Thread.start throws IllegalThreadStateException on a
 * thread that has already been started, such as an instance built by the first constructor.
 */
public void startProcess() throws Exception{
    LogWriter.log.info(config.getTask()+" Starting Process!!!");    
    this.stopThread = false;
    processAlive = true;
    this.start();
}

/**
 * The loop sees the flag only after its current pass and wait. The schedule is stopped, cleared
 * and dropped, and getInActivityTime builds a temporary one when it finds it null.
 */
public void stopProcess() throws Exception{
    LogWriter.log.info(config.getTask()+" Stopping Process!!!");
    this.stopThread = true;
    if(schedule != null){
      schedule.stopSchedule();
      schedule.clear();
      schedule = null;
    }
}

/**
 * Only logs and does not restart anything.
 */
public void restartProcess() throws Exception{
    LogWriter.log.info(config.getTask()+" Re-Starting Process!!!");
}

public void monitorProcess() throws Exception{
}

public boolean isProcessAlive(){
  return processAlive;
}

public long getProcessLastActivityTime(){
  return processLastActivityTime;  
}

public void setProcessLastActivityTime(long alLastActivityTime){
  processLastActivityTime = alLastActivityTime;
}

public Object getConfig(){
  return config;
}

public void setConfig(Object config){
  this.config = (ChildThreadType)config;
} 

public Object getHeaderConfig(){
  return null;
}

public void setHeaderConfig(Object config){
}

public long getThreadLastActivityTime(){
    return threadLastActivityTime;
}

public void setThreadLastActivityTime(long alLastActivityTime){
    this.threadLastActivityTime = alLastActivityTime;
}

/**
 * Returns the schedule's wait interval plus the shared inactivity threshold; for example, an
 * interval of 60 and a threshold of 10 give 70. If stopProcess has dropped the schedule, a
 * temporary evaluator is built and discarded again, so the instance's state is unchanged.
 */
public int getInActivityTime(){
    boolean wasScheduleNull = false;
    if(schedule == null){
      wasScheduleNull = true;
      schedule = new ScheduleEvaluator(config.getSchedule());
    }
    int time = (schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold);
    LogWriter.log.info("getInActivityTime(). Schedule:" + time + ". " + config.getSchedule());
    LogWriter.log.info("getInActivityTime() = schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold " + time + "=" + schedule.getWaitIntervalMins() + "+" + CollectorConf.inActivityThreshold);
    if(wasScheduleNull){
      schedule.stopSchedule();
      schedule.clear();
      schedule = null;
    }
    return time;
}

public String getSuperParentID(){
    return null;
}

public void setSuperParentID(String ID){
}

/**
 * Returns the configured task name, not the ID field.
 */
public String getID(){
  return config.getTask();
}

public void setID(String asID){
}

public Object getGenericObject(){
    return null;
}

public void setGenericObject(Object genericObject){
}

/**
 * Needs appHome to be set first. It loads collectorconfig.xml, selects mainProps, and sets the
 * mail SMTP host from the loaded configuration.
 */
private static void initSystemConfig(String id) throws Exception{
    CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");
    getMainProps(id);
    Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
}

/**
 * A null id leaves mainProps unchanged, and main's multi-collector branch then sets it for each
 * collector.
 */
private static void getMainProps(String id){
  if(id != null)    
    mainProps = (MetaDataCollectorType)CollectorConf.getConfig(id);
}

/**
 * Any nonzero validation flag forces the DEBUG log level.
 */
private static void initLogWriter() throws Exception{
    LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml");
    if(ValidateUtil.validate != 0)
      LogWriter.resetLogLevel("DEBUG");
}

private static void setAppHome(){
  Properties aoProp = null;
  aoProp = System.getProperties();
  appHome = aoProp.getProperty("RENVIZO_HOME");
}

/**
 * Order matters: appHome is used by both later steps, and the logger is ready before the
 * configuration loads.
 */
public static void init(String id) throws Exception{
    setAppHome();
    initLogWriter();
    initSystemConfig(id);
}

/**
 * In single-collector mode args[0] is the configuration id and parent ID and args[1] the subsystem
 * ID. Otherwise one thread is built for each configured collector, using the header's subsystem ID
 * as ID and its ID as parent.
 */
public static void main(String args[]){
  try{
    ValidateUtil.initValidateFlag(args);
    if(StandAloneAppStartUtil.processIndividualChildCollector(args)){
        init(args[0]);
        AgentVersion.displayVersionInfo(true, false, true);
        LogWriter.log.info("The localhost is --> " + localhost);
        // join waits for run to end. If the constructor found no settings, the thread was never
        // started and join returns at once.
        new SupportThread(args[1], args[0]).join();
    }else{
        init(null);
        AgentVersion.displayVersionInfo(true, false, true);
        LogWriter.log.info("The localhost is --> " + localhost);
        List collectors = null;
        if(CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null){
          collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
          int aiSize = collectors.size();
          List threads = new ArrayList();
          for(int aiNo = 0; aiNo < aiSize; aiNo++){
            // The constructor reads the static mainProps, so it is set before each instance is
            // built. Each constructor starts its own thread, and main waits for all of them
            // before exiting.
            mainProps = (MetaDataCollectorType)collectors.get(aiNo);
            threads.add(new SupportThread(mainProps.getCollectorHeader().getSubSystemId()+"", mainProps.getCollectorHeader().getID()));
          }
          for(int aiNo = 0; aiNo < threads.size(); aiNo++){
            ((SupportThread)threads.get(aiNo)).join();
          }
        }   
    }
  }catch(Throwable aoExec){
    // Any Throwable is printed and the process still exits below with status 0.
    aoExec.printStackTrace();
  }
  System.exit(0);
}

}
