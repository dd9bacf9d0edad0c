/*
 * Keeps a local collector configuration in step with a server. Each pass posts a pipe-separated
 * request (host, credentials, last change stamp, time zone, force flag) to the config servlet. It
 * writes the CollectorConfig XML to collectorconfig.xml and each HostResource block to its own
 * file under hostresourceconf. As a monitored thread, run repeats initializeConfigFile and waits
 * on a ScheduleEvaluator between passes until stopProcess sets the stop flag; the static
 * changedTime carries the server's stamp into the next request. action and main do one download
 * from command-line arguments and report the result on stdout and stderr.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ConfigFileMonitorThread extends ProcessMonitorThread {
    
    /**
     * Values of the last request field; forcibleGetTrue is sent only when problem is set, that is
     * after a pass in run that threw.
     */
    private static final String forcibleGetTrue = "1";
    private static final String forcibleGetFalse = "0";
    
    /**
     * processLastActivityTime changes only through its setter, while threadLastActivityTime is
     * stamped at the start of every loop pass in run.
     */
    private long processLastActivityTime = 0;
    private long threadLastActivityTime = 0;
    
    private String appHome = null;

    /**
     * Set by run when a pass throws, so the next request carries forcibleGetTrue; cleared at the
     * end of each initializeConfigFile call that returns normally.
     */
    private boolean problem = false;
    
    /**
     * Static, so shared by every instance; stays "-1" until a reply containing CollectorConfig
     * replaces it with the text before that reply's first '|'.
     */
    public static String changedTime = "-1";
    
    private String xml = null;
    
    private String localhost = null;

    /**
     * Stays null with the two-argument constructor; run, getID, startProcess and stopProcess all
     * read it, so threaded use needs the three-argument form.
     */
    private WatchDogType.ChildThreadType config = null;
    
    private String outputLocation = null;

    /**
     * Hold the latest error reply; this class sets them on error replies and otherwise changes
     * them only through their setters.
     */
    private String invalidDataStr = null;
    private boolean stopThread = false;
    private boolean invalidData = false;
    /**
     * Makes CollectorConf.loadProperties run only after this instance's first successful download.
     */
    private boolean firstCycle = true;
    /**
     * Error replies since the last reply containing CollectorConfig, which resets it to 0;
     * reaching 4 can end the JVM.
     */
    private int problemCnt = 0;
    /**
     * True only for the two-argument constructor; on an Exception reply, falling back on an
     * existing local file needs it false.
     */
    private boolean firstRun = false;
    private ScheduleEvaluator schedule = null;
    /**
     * Static; keeps the latest error reply whenever a retry is allowed, and action reads it to
     * choose its report.
     */
    private static String resultStr = null;
    private boolean processAlive = false;
    
    /**
     * Constructor for a one-off download, used by action; with appHome /opt/dc the output path on
     * Unix is /opt/dc/mbs/conf/collectorconfig.xml.
     */
    public ConfigFileMonitorThread(String hostname, String appHomeLocation) {
        LogWriter.setProbeName(ConfigFileMonitorThread.class.getName());
        LogWriter.setForcedVendorName(SubSystemNameResolver.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));
        firstRun = true;
        localhost = hostname;
        appHome = appHomeLocation;
        outputLocation = appHome + java.io.File.separator + "mbs" + java.io.File.separator + "conf" + java.io.File.separator + "collectorconfig.xml";
        LogWriter.log.info("Thread Initialized.");                 
    }
    
    /**
     * Constructor for scheduled use; childConfiguration must be a WatchDogType.ChildThreadType or
     * the cast throws ClassCastException.
     */
    public ConfigFileMonitorThread(String hostname, String appHomeLocation, Object childConfiguration) {
        LogWriter.setProbeName(ConfigFileMonitorThread.class.getName());
        LogWriter.setForcedVendorName(SubSystemNameResolver.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));
        firstRun = false;
        localhost = hostname;
        appHome = appHomeLocation;
        config = (WatchDogType.ChildThreadType)childConfiguration;
        outputLocation = appHome + java.io.File.separator + "mbs" + java.io.File.separator + "conf" + java.io.File.separator + "collectorconfig.xml";
        LogWriter.log.info(config.getTask() + " Thread Initialized " + config.getSchedule());                 
    }

    /**
     * Each pass downloads once and then blocks until the schedule allows the next; an exception
     * only flags problem, so one failed download does not end the loop.
     */
    public void run() {
        LogWriter.log.info(config.getTask() + " Started Task. " + config.getSchedule());    
        schedule = new ScheduleEvaluator(config.getSchedule());      
        Stopwatch stopWatch = new Stopwatch();
        // Used only to supply the default time zone ID for each request.
        Calendar cal = new GregorianCalendar();
        while(!stopThread) {
            processAlive = true;
            threadLastActivityTime = System.currentTimeMillis();
            // download the latest config file
            try {
                // Credentials and URL are read from CollectorConf.props again on every pass rather
                // than kept in this object.
                initializeConfigFile(CollectorConf.props.getID(), CollectorConf.props.getPasscode(), CollectorConf.props.getURL(),cal.getTimeZone().getID());
            }catch(Exception e) {
                problem = true;
                LogWriter.log.error(config.getTask() + " Caught an Exception !!!",e);
            }
            // reset the stop watch
            stopWatch.reset();                         
            // wait to execute task
            ScheduleEvaluator currentSchedule = schedule;
            // stopProcess can set schedule to null at any time; the local copy keeps the null
            // check and the wait on the same object.
            if(!stopThread && currentSchedule != null)
                currentSchedule.waitTillReadyToExecuteTask();            
        }
        LogWriter.log.info(config.getTask() + " Stopped Task. " + config.getSchedule());  
        // Cleared only after the loop exits, so isProcessAlive stays true for the whole time run
        // is active.
        processAlive = false;   
    }
    /**
     * Sends host, user, password, changedTime, time zone and force flag joined by '|', e.g.
     * "web01|ops|pw|-1|UTC|0" on a first pass; the reply is then sorted by substring matches.
     */
    public void initializeConfigFile(String webusername, String webpassword, String URL,String TimeZone) throws Exception {
    	
    	// In raw-data-only mode no request is made; the existing local file is just reloaded.
    	if(ValidateUtil.rawDataOnlyMode){
    		CollectorConf.loadProperties(outputLocation); 
    		return;
    	}
    	
        LogWriter.log.debug("Going to get config file.");
        // '|' separates the request fields, so a literal '|' in the credentials is sent as the
        // character reference "&#124;" instead. Left as is, it would shift every later field.
        webusername = webusername.replace("|", "&#124;");
        webpassword = webpassword.replace("|", "&#124;");
        StringBuffer requestBuffer = new StringBuffer();
        requestBuffer.append(localhost);
        requestBuffer.append("|");
        requestBuffer.append(webusername);
        requestBuffer.append("|");
        requestBuffer.append(webpassword);
        requestBuffer.append("|");
        requestBuffer.append(ConfigFileMonitorThread.changedTime);
        requestBuffer.append("|");
        requestBuffer.append(TimeZone);
        requestBuffer.append("|");
        if(problem)
            requestBuffer.append(forcibleGetTrue);
        else
            requestBuffer.append(forcibleGetFalse);
        // Every later branch tests this reply by substring, so it decides retry, exit, or
        // rewriting the files.
        String data = (String)URLHandle.post(URL + "/servlet/config", requestBuffer.toString(), false, false, false);
        if (config != null) {
            LogWriter.log.info(config.getTask() + " Got the data --> " + data);    
        } else {
            LogWriter.log.info("Got the data --> " + data);
        }
        File outputFile = new File(outputLocation);
        // Tested before "Exception", so a reply containing both strings takes this branch.
        if(data.indexOf("Illegal Request")!= -1){
            problemCnt++;
            invalidData = true;
            invalidDataStr = data;
            LogWriter.log.error("This Server has not been configured to run the Collector.");
            // Counts 1, 2 and 3 only log and keep the reply in resultStr; the fourth consecutive
            // error reply calls System.exit(0).
            if(problemCnt<4){              
                    LogWriter.log.error("Will try again.");
                    resultStr = data;
            }
            else {
                LogWriter.log.error("Please contact the Administrator.");
                LogWriter.log.error("Will terminate application NOW!!!.");
                System.exit(0);
            }
        }else if(data.indexOf("Exception")!=-1){
            problemCnt++;
            invalidData = true;
            invalidDataStr = data;
            LogWriter.log.error("There is an issue downloading the latest collectorconfig.xml.");   
            // A threaded instance with an existing local file keeps running on it; problemCnt
            // still rises, but this path never reaches the exit.
            if(!firstRun && outputLocation != null && outputFile.exists()) {
              LogWriter.log.error("Will use local collectorconfig.xml until up-to-date collectorconfig.xml is downloaded. Will try again, to download latest.");                
            }                
            else
            if(problemCnt<4)
            {                
                    LogWriter.log.error("Will try again.");
                    resultStr = data;
                
            }else{ 
                LogWriter.log.error("Please contact the Administrator.");
                LogWriter.log.error("Will terminate application NOW!!!.");
                System.exit(0);
            }
        }

        
        // Checked separately from the error branches above, so any reply containing
        // CollectorConfig is saved, whether or not it also matched one of them.
        if(data.indexOf("CollectorConfig") != -1) {
        	problemCnt = 0;
            // response is "<changedTime>|<CollectorConfig xml><HostResource xml>..."; 18 is the length of "</CollectorConfig>"
            changedTime = data.substring(0, data.indexOf("|"));
            // The end index lands just past the closing tag; if "</CollectorConfig>" starts at
            // index 50, the XML ends before index 68.
            xml = data.substring(data.indexOf("|") + 1, data.indexOf("</CollectorConfig>") + 18);
            data = data.substring(data.indexOf("</CollectorConfig>") + 18);
            // Opened with append false, so the previous collectorconfig.xml is replaced, not
            // extended.
            BufferedWriter streamWriter = new BufferedWriter(new FileWriter(outputLocation, false));
            streamWriter.write(xml);
            streamWriter.flush();
            streamWriter.close();
            
            //do Host Resource Conf file also.
            String hrcLocation = appHome + java.io.File.separator + "mbs" + java.io.File.separator + "conf" + java.io.File.separator + "hostresourceconf"+ java.io.File.separator;
            // Clearing first means a HostResource file that the new reply no longer contains does
            // not remain.
            deleteDirectoryContents(new File(hrcLocation));
            // Canonical base with a trailing separator, used to check that each target file stays
            // inside this directory.
            String hrcBasePath = new File(hrcLocation).getCanonicalPath() + java.io.File.separator;
            String hrData = null;
            String tempID = null;
            // 15 is the length of "</HostResource>"
            while(data.indexOf("</HostResource>") != -1) {
                // Each iteration cuts one complete block, closing tag included, off the front of
                // the remaining data.
                hrData = data.substring(0,data.indexOf("</HostResource>") + 15);
                data = data.substring(data.indexOf("</HostResource>") + 15);
                // Each block needs both <ID> and </ID>; otherwise substring throws and the
                // exception leaves the method, skipping later blocks and loadProperties.
                tempID = hrData.substring(hrData.indexOf("<ID>"), hrData.indexOf("</ID>"));
                // Drops the four-character "<ID>" tag, so "<ID>77</ID>" gives "77" and the file
                // 77.xml.
                tempID = tempID.substring(4);
                File hrcFile = new File(hrcLocation + tempID + ".xml");
                // An ID such as "../x" resolves outside hostresourceconf and is skipped; later
                // blocks are still processed.
                if(!hrcFile.getCanonicalPath().startsWith(hrcBasePath)) {
                    LogWriter.log.error("Skipping Host Resource Conf with invalid ID: " + tempID);
                    continue;
                }
                LogWriter.log.info("Saving Host Resource Conf: " + tempID);
                streamWriter = new BufferedWriter(new FileWriter(hrcFile, false));
                // trim removes whitespace left between blocks in the reply.
                streamWriter.write(hrData.trim());
                streamWriter.flush();
                streamWriter.close();
            }
            // Later downloads by this instance rewrite the file but do not reload it here.
            if(firstCycle) {
                firstCycle = false;
                CollectorConf.loadProperties(outputLocation);
                }
            hrData = null;
        }
        outputFile = null;
        requestBuffer = null;
        // Reached after any reply that did not exit, including error replies, so the force flag is
        // sent for one request only.
        problem = false;
        data = null;
        xml = null;
        TimeZone = null;
    }
     
    
    /**
     * Removes only plain files in the directory itself; subdirectories are kept and failed
     * deletions are ignored.
     */
    private void deleteDirectoryContents(File dirToDelete) {
        if(dirToDelete.exists()) {
            File[] files = dirToDelete.listFiles();
            for(int i = 0; i < files.length;i++) {
                if(!files[i].isDirectory()) {
                    files[i].delete();
                }
            }
        } else {
            return;
        }
    }

    public boolean isProcessStopped() {
        return stopThread;
    }

    @Override
    public String getID() {
        // The task name from the child configuration serves as the ID; setID ignores its argument.
        return config.getTask();
    }

    public void setID(String newID) {
    }

    @Override
    public String getSuperParentID() {
        return null;
    }

    public void setSuperParentID(String newParentID) {
    }

    @Override
    public void startProcess() throws Exception {
        // Clears the stop flag and marks the process alive before start, so both are set before
        // run begins.
        LogWriter.log.info(config.getTask() + " Starting Process!!!");
        processAlive = true;
        stopThread = false;
        start();
    }

    @Override
    public void stopProcess() throws Exception {
        // The flag is set before the schedule is stopped and cleared, so run leaves its loop once
        // its current wait returns.
        LogWriter.log.info(config.getTask() + " Stopping Process!!!");
        stopThread = true;
        if(schedule != null) {
            schedule.stopSchedule();
            schedule.clear();
            schedule = null;
        }
    }

    public void monitorProcess() throws Exception {

    }

    @Override
    public boolean isProcessAlive() {
        return processAlive;
    }

    public long getProcessLastActivityTime() {
        return processLastActivityTime;
    }

    public void setProcessLastActivityTime(long newProcessLastActivityTime) {
        processLastActivityTime = newProcessLastActivityTime;
    }

    @Override
    public Object getConfig() {
        return config;
    }

    @Override
    public void setConfig(Object newConfig) {
        config = (WatchDogType.ChildThreadType)newConfig;
    }

    @Override
    public Object getHeaderConfig() {
        return null;
    }

    public void setHeaderConfig(Object newHeaderConfig) {
    }

    @Override
    public long getThreadLastActivityTime() {
        return threadLastActivityTime;
    }

    public void setThreadLastActivityTime(long newThreadLastActivityTime) {
        threadLastActivityTime = newThreadLastActivityTime;
    }

    @Override
    public int getInActivityTime() {
        // Wait interval of the schedule plus CollectorConf.inActivityThreshold, e.g. 15 and 10
        // give 25; schedule is set only once run has begun and is nulled by stopProcess.
        return schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold;
    }

    public boolean isInvalidData() {
        return invalidData;
    }


    public void setInvalidData(boolean invalidData) {
        this.invalidData = invalidData;
    }


    public String getInvalidDataStr() {
        return invalidDataStr;
    }


    public void setInvalidDataStr(String invalidDataStr) {
        this.invalidDataStr = invalidDataStr;
    }

    @Override
    public Object getGenericObject() {
        return null;
    }

    public void setGenericObject(Object newGenericObject) {
    }

    public String getStatus() {
        return null;
    }


    /**
     * Prefers watchdoglogger.xml under the home directory's mbs/conf, falls back to
     * crontablogger.xml, then forces the DEBUG level.
     */
    private static void initLogWriter() throws Exception {
        String loggerFile = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";
        if(new File(loggerFile).exists()) {
            LogWriter.init(loggerFile);
        }else {
            LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "crontablogger.xml");
        }
        LogWriter.resetLogLevel("DEBUG");        
    }
    
    public static void main(String[] args) {
        // The exit status is 0 whatever the outcome; failure is signalled by text on stderr
        // instead.
        action(args);
        System.exit(0);
    }
    
    /**
     * args[0] is the user ID, args[1] the password and args[2] the base server URL.
     */
    public static void action(String[] args) {
        try {
                System.setProperty("validate", "2");
                initLogWriter();
                // Obtain the hostname of this server
                String localhost = null;
                try {
                    // If the host name cannot be found, "Exception" is printed to stderr and the
                    // JVM exits, since the request needs the host name.
                    localhost = InetAddress.getLocalHost().getHostName();
                }catch(Exception e) {
                    LogWriter.log.error("Unable to determine localhost name of this server!!!");
                    LogWriter.log.error("Please contact the system administrator of this server to ensure \nthat the hostname has been configured correctly.");
                    System.out.println("Unable to determine localhost name of this server!!!");
                    System.out.println("Please contact the system administrator of this server to ensure \nthat the hostname has been configured correctly.");
                    resultStr = "Exception"; 
                    System.err.println(resultStr);
                    System.exit(0);
                                        
                }
                // file configurator
                ConfigFileMonitorThread monitor = new ConfigFileMonitorThread(localhost, System.getProperty("RENVIZO_HOME"));
                LogWriter.log.info("Going to download the latest collectorconfig.xml.");
                Calendar cal = new GregorianCalendar();
                // Uses the two-argument constructor, so firstRun is true and an Exception reply
                // cannot fall back on a local file; problemCnt goes from 0 to 1, so this single
                // call never exits and an error reply is left in resultStr.
                monitor.initializeConfigFile(args[0], args[1], args[2],cal.getTimeZone().getID());
                // resultStr is static and starts null, so only an error reply from the call above
                // leads into these branches.
                if(resultStr != null && resultStr.indexOf("Illegal Request") != -1) {
                    System.err.println(resultStr);
                    // The password is always shown as asterisks; only the user ID and URL appear
                    // in the messages.
                    LogWriter.log.error("Unable to download the collectorconfig.xml from " + args[2] + " using the userId: " + args[0] + " and password: " + "********" + " and save \nit to " + System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator); 
                    LogWriter.log.error("Got the following error: " + resultStr);
                    LogWriter.log.error("Please ensure that the Data Collector is setup in the Portal using the \nCollector Wizard and the userId and password specified in the Collector \nWizard in the portal mataches that specified during the install \nof the Data Collector.");
                    LogWriter.log.error("\nTo change the userId and password on the Data Collector, \nchange the following files:");
                    LogWriter.log.error("Windows:");
                    LogWriter.log.error("\t" + System.getProperty("RENVIZO_HOME") + "\\mbs\\bin\\updateconfig.bat");
                    LogWriter.log.error("\t" + System.getProperty("RENVIZO_HOME") + "\\mbs\\conf\\wrapper.conf");                    
                    LogWriter.log.error("Unix:"); 
                    LogWriter.log.error("\t" + System.getProperty("RENVIZO_HOME") + "/mbs/bin/updateconfig.sh");
                    LogWriter.log.error("\t" + System.getProperty("RENVIZO_HOME") + "/mbs/bin/startup.sh");
                    System.out.println();
                    System.out.println("Unable to download the collectorconfig.xml from " + args[2] + " \nusing the userId: " + args[0] + " and password: " + "********" + " and save \nit to " + System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator); 
                    System.out.println("Got the following error: " + resultStr);
                    System.out.println("Please ensure that the Data Collector is setup in the Portal using the \nCollector Wizard and the userId and password specified in the Collector \nWizard in the portal mataches that specified during the install \nof the Data Collector.");
                    System.out.println("\nTo change the userId and password on the Data Collector, \nchange the following files:");
                    System.out.println("Windows:");
                    System.out.println("\t" + System.getProperty("RENVIZO_HOME") + "\\mbs\\bin\\updateconfig.bat");
                    System.out.println("\t" + System.getProperty("RENVIZO_HOME") + "\\mbs\\conf\\wrapper.conf");
                    System.out.println("Unix:");
                    System.out.println("\t" + System.getProperty("RENVIZO_HOME") + "/mbs/bin/updateconfig.sh");
                    System.out.println("\t" + System.getProperty("RENVIZO_HOME") + "/mbs/bin/startup.sh");
                    System.out.println();
                } else if(resultStr != null && resultStr.indexOf("Exception") != -1) {
                    System.out.println();
                    LogWriter.log.error("Unable to download the collectorconfig.xml from " + args[2] + " using \nthe userId: " + args[0] + " and password: " + "********" + " and save \nit to " + System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator); 
                    LogWriter.log.error("Got the following error: \n" + resultStr);
                    System.out.println("Unable to download the collectorconfig.xml from " + args[2] + " using \nthe userId: " + args[0] + " and password: " + "********" + " and save \nit to " + System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator); 
                    System.out.println("Got the following error: \n" + resultStr);
                    // Replaced before printing, so stderr carries only the "Exception" marker; the
                    // Illegal Request branch prints the full reply to stderr instead.
                    resultStr = "Exception";
                    System.err.println(resultStr);
                    LogWriter.log.error("\nThe Data Collector encountered an error while downloading the collectorconfig.xml. \nPlease ensure that the Portal is up and functional.");
                    LogWriter.log.error("\nYou may also check the /opt/tomcat/logs/datarcvr.log on the Portal server for more \ninformation for the root cause of this issue.");
                    System.out.println("\nThe Data Collector encountered an error while downloading the collectorconfig.xml. \nPlease ensure that the Portal is up and functional.");
                    System.out.println("\nYou may also check the /opt/tomcat/logs/datarcvr.log on the Portal server for more \ninformation for the root cause of this issue.");
                    System.out.println();
                } else 
                    LogWriter.log.info("Downloaded the latest collectorconfig.xml.");
            } catch(Exception e) {
                System.out.println();
                LogWriter.log.error("Encountered an error while downloading the latest collectorconfig.xml \nfrom " + args[2] + " using the userId: " + args[0] + " and password: " + "********" + "\n\n", e);
                System.out.println("Encountered an error while downloading the latest collectorconfig.xml \nfrom " + args[2] + " using the userId: " + args[0] + " and password: " + "********" + "\n\n");
                e.printStackTrace(System.out);
                LogWriter.log.error("\nPlease ensure that there is network connectivity between the Data Collector and the datarcvr (Portal Server)");
                System.out.println("\nPlease ensure that there is network connectivity between the Data Collector and the datarcvr (Portal Server)");
                LogWriter.log.error("The URL that the data collector is trying to contact is: " + args[2]);
                System.out.println("The URL that the data collector is trying to contact is: " + args[2]);
                // Any exception thrown during the download, such as a network or file write
                // failure, also ends with the "Exception" marker on stderr.
                resultStr = "Exception";
                System.err.println(resultStr);
                System.out.println();
            }

    }
}
