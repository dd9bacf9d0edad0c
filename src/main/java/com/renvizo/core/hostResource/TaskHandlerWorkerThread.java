/*
 * Runs one host-resource probe task against one host and reports the results to the collector
 * servlet. The constructor picks a matching instruction set and builds a ServerConfig from the
 * host's OS info, credentials and sub-probes. execute() then prepares the per-server cache, runs
 * executeTaskAndPostXml and stores the cache back. executeTaskAndPostXml drives executeProbe (path
 * finding, parsing, XML enrichment) and then posts queued messages, the probe XML and the probe
 * status, the last through the retrying postProbe. overallStatus and statusList collect outcomes
 * across these steps for getStatus and getAllStatuses.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.hostResourceConfig.AccessControlsType;
import com.renvizo.dc.confGen.hostResourceConfig.CredentialType;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.confGen.hostResourceConfig.InstructionSet;
import com.renvizo.dc.confGen.hostResourceConfig.InstructionSetType;
import com.renvizo.dc.confGen.hostResourceConfig.InstructionType;
import com.renvizo.dc.confGen.hostResourceConfig.Probe;
import com.renvizo.dc.confGen.hostResourceConfig.SpecificSubProbesToExecuteType;
import com.renvizo.dc.confGen.hostResourceConfig.SubProbeType;
import com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionFindPathsFailureException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionNoPathsFoundException;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProbeStatus;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ThreadPoolRunnable;
import com.renvizo.dc.util.ThreadPoolThreadMonitor;
import com.renvizo.dc.util.ThreadSafeRawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.PathFinder;
import com.renvizo.parser.ServerCache;
import com.renvizo.parser.ServerCacheManager;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.SubProbeStatus;
import com.jcraft.jsch.JSchException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * execute() nulls several fields in its finally block. After one run, taskName, instructionSet,
 * osVersionInfo and payLoadId are gone, and getName reports the first two text parts as 'null'.
 */
public class TaskHandlerWorkerThread extends ThreadPoolRunnable
{
    /**
     * Created in the constructor with the construction time. execute() sets it to null when it
     * finishes, so getMonitor returns null after that.
     */
    private ThreadPoolThreadMonitor threadMonitor=null;
    private boolean stop=false;

    private long domainId;
    private String taskName = null;
    private InstructionSetType instructionSet=null;
    private OsVersionInfo osVersionInfo=null;
    private ServerConfig serverConfig = null;
    /**
     * Starts as the success constant and is only ever replaced by 'Failed', through
     * updateOverallStatus. getStatus maps any value containing 'success' back to this constant.
     */
    private String overallStatus = "SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL";
    private String payLoadId=null;
    private String idStr=null;
    /**
     * Attempt counter for postProbe's retry loop. postProbe sets it back to zero before it returns
     * or rethrows.
     */
    private int errorCnt;
    private ServerCacheManager cacheManager=null;
    private Probe task=null;
    private Host hostConfig =null;
    private int hostStatusId;
    /**
     * Readable per-probe outcome lines, appended by postProbe and executeTaskAndPostXml.
     * getAllStatuses hands out this same list rather than a copy.
     */
    private ArrayList<String> statusList = new ArrayList<String>();
    /**
     * Defaults to this class's name, but the constructor overwrites it with the caller's value.
     * postAllMessages stamps it on every message.
     */
    private String childThreadName = this.getClass().getName();

    /**
     * Field order matters here. osVersionInfo is stored before getServerConfig runs, because that
     * method's sub-probe lookup reads this.osVersionInfo rather than its own parameter.
     * serverConfig comes back null when a sub-probe id cannot be resolved. In that case the
     * payload id is not pushed into it, and executeTaskAndPostXml later returns without
     * collecting.
     */
    public TaskHandlerWorkerThread(long domainId, OsVersionInfo osVersionInfo, Probe task, Host hostConfig, String payLoadId, String path, 
            ServerCacheManager cacheManager, int hostStatusId, String childThreadName)
    {
    	this.domainId = domainId;
        this.osVersionInfo=osVersionInfo;
        this.task=task;
        this.hostConfig = hostConfig;
        taskName = task.getName();
        this.instructionSet=getInstructionSet(osVersionInfo, task);
        this.serverConfig = getServerConfig(osVersionInfo, hostConfig,task,path);
        if(this.serverConfig!=null)
            this.serverConfig.setPayLoadId(payLoadId);
        this.payLoadId=payLoadId;
        this.cacheManager=cacheManager;
        this.threadMonitor=new ThreadPoolThreadMonitor(System.currentTimeMillis());

        // idStr has the form payLoadId|hostname, for example 'p7|web01' for payload 'p7' on host
        // 'web01'. execute() clears it again when it finishes.
        StringBuffer idStrBuf=new StringBuffer();
        idStrBuf.append(payLoadId);
        idStrBuf.append("|");
        idStrBuf.append(osVersionInfo.getHostname());
        idStr=idStrBuf.toString();
        this.hostStatusId = hostStatusId;
        this.childThreadName = childThreadName;
    }

    /**
     * Pairs the status string that executeProbe derives with its output document, so
     * executeTaskAndPostXml can post the document and the status separately. doc is null whenever
     * collection produced nothing.
     */
    private class ProbeOutput // this is used to return two objects together such that all the output objects can be retrieved. 
    {
        private String status=null;
        private Document doc=null;

        ProbeOutput(String status, Document doc)
        {
            this.status=status;
            this.doc=doc;
        }

        String getStatus(){ return status; }
        Document getDoc(){ return doc; }
    }

    /**
     * Entry point of a run, in a fixed order. It optionally raises logging to DEBUG for this host,
     * installs the server cache, collects unless the server is on the timed-out list, then stores
     * the cache. The finally block restores the log level and clears per-run fields even when
     * collection throws.
     */
    public void execute()
    {
        String originalLogLevel = null;
        try {
            // Per-host debug switch. The previous effective level is saved so the finally block
            // can put it back.
            if(HostParamUtil.isHostDebugOn(serverConfig.getGivenName()))
            {
                originalLogLevel = LogWriter.getEffectiveLevel();
                LogWriter.resetLogLevel("DEBUG");
            }

            // Installs the cache on serverConfig before collection starts. The return value says
            // whether caching is ignored for this server, which decides whether the cache is
            // stored afterwards.
            boolean isServerCacheIgnored =  setServerCache();

            // A server put on the timed-out list by an earlier run (see executeProbe) is skipped
            // entirely. No data, messages or probe status are posted for it.
            if(cacheManager.isTimedoutServer(serverConfig.getGivenName())){
                LogWriter.log.error("Earlier collection of Server marked it as timedout server. Skipping the collection. Clear server from the timedout list by setting the -DCMD_TIMEOUT_SET=<server>:<timeoutval>");
            }
            else{
                executeTaskAndPostXml(true);
            }

            // The cache is stamped with the current time and handed to the manager only when one
            // exists and caching was not ignored. An ignored server therefore never has a cache
            // recorded by this run.
            if((serverConfig.getServerCache()!=null)&& !isServerCacheIgnored){
                serverConfig.getServerCache().setLastUpdatedAt(System.currentTimeMillis());
                cacheManager.addCache(serverConfig.getServerCache());
            }

        }finally{

            // This is non-null only when the debug switch raised the level above, so the level is
            // reset only in that case.
            if(originalLogLevel != null)
            {
                LogWriter.resetLogLevel(originalLogLevel);
            }
            idStr=null;
            threadMonitor=null;
            taskName = null;
            instructionSet=null;
            osVersionInfo = null;
            payLoadId=null;
        }

    } //execute()


    /**
     * Runs the probe and posts its results in a fixed order: queued messages, then the XML
     * document, then the probe status with the elapsed time. It returns null when serverConfig or
     * the instruction set is missing, when the set is inactive, or when collection produced
     * nothing. Any Throwable after the early checks is logged and swallowed, so overallStatus and
     * statusList, not an exception, carry the failure. appendRawData is only passed to the raw
     * data writer.
     */
    public Document executeTaskAndPostXml(boolean appendRawData)
    {
        String xmlStr=null;
        Document doc=null;
        Stopwatch timer = new Stopwatch();

        // serverConfig is null only when getServerConfig could not resolve a sub-probe id. That
        // method has already logged the reason.
        if(serverConfig == null)
        {
            return doc; //already msg logged
        }

        // getInstructionSet found no set matching this host's OS type and version.
        if(instructionSet==null)
        {
            LogWriter.log.warn(new StringBuilder("There is no instruction set matching this host-->")
                .append(osVersionInfo.getHostname())
                .append(" (")
                .append(osVersionInfo.getServerName())
                .append("), osType-->")
                .append(osVersionInfo.getOsType())
                .append(", osVersion-->")
                .append(osVersionInfo.getOsVersion()).toString());
            return doc;  
        }

        // getInstructionSet can return an inactive set when its OS type is blank, so the active
        // flag is checked again here.
        if(instructionSet.getActive()==0){
            LogWriter.log.info(new StringBuilder("InstructionSet is inactive.  No data collection will be processed !! -->")
                .append(instructionSet.getId()).toString());
            return doc;
        }

        LogWriter.log.info(new StringBuilder("Start collecting HostResource data --> server: ")
            .append(osVersionInfo.getHostname())
            .append(", task-->")
            .append(taskName).toString());

        LogWriter.log.info(new StringBuilder("Server Operating System Info::")
            .append(osVersionInfo.getOsName())
            .append("::")
            .append(osVersionInfo.getServerName())
            .append("::")
            .append(osVersionInfo.getOsVersion()).toString());

        // This start time feeds the 'Done collecting' log lines inside executeProbe. The Stopwatch
        // above measures the whole run for the posted duration.
        long startTime = System.currentTimeMillis();

        ThreadSafeRawDataWriter writer=null;


        try{

            // The writer is null unless ValidateUtil.validate is at least 2. The finally block
            // uninits it when it is present.
            writer = initRawDataWriter(appendRawData);

            // Run the Parser executor
            ProbeOutput po=executeProbe(startTime);
            String probeStatus = po.getStatus(); 

            LogWriter.log.info(new StringBuilder("Got status from executing probe ")
                .append(taskName)
                .append(" --> ")
                .append(probeStatus).toString());

            // A status such as 'Failure' contains 'fail' and flips overallStatus to 'Failed'.
            // 'Success' leaves it unchanged.
            updateOverallStatus(probeStatus);

            // Post any collected messages
            postAllMessages();

            doc=po.getDoc();  // Get the probe output from the returned object, and put it into the doc object.  

            if(doc!=null){
                // The XML is serialized once and reused both for the optional log, at validate
                // level 1 or more, and for the post.
                xmlStr = XmlUtil.XMLtoString(doc);
                if(ValidateUtil.validate>=1) LogWriter.log.info(xmlStr);
                // The servlet's reply text is kept in statusList and fed to updateOverallStatus. A
                // reply containing 'error', 'exception' or 'fail' therefore marks the run failed.
                String postStatus=HostUtils.postXmlProbeData(this.domainId,CollectorConf.props.getURL(),xmlStr); // doc post
                LogWriter.log.info(new StringBuilder("Got output from Servlet for posting XML object --> ")
                    .append(postStatus).toString());
                statusList.add(new StringBuilder("Result of posting probe output for ").append(taskName).append(" : ")
                    .append(postStatus).toString());
                updateOverallStatus(postStatus);
            }
            else{
                // Without a document nothing is posted here. The probe status below is still
                // posted, and executeProbe reports 'Failure' in that case.
                LogWriter.log.warn("Execution of probe did not return any output. PROBE OUTPUT NOT POSTED.");
            }

            // Post the status of the Probe run with time taken 
            postProbeStatus(probeStatus,timer);

            LogWriter.log.info(new StringBuilder("Overall status for executing probe --> ")
                .append(overallStatus)
                .append(" Total Time taken: ")
                .append(timer.stop()).toString());

        } catch(Throwable e){
            // Catches Throwable, including failures from executeProbe and from postProbeStatus
            // after its retries, so nothing propagates to execute(). doc is still returned if it
            // was already taken from the probe output.
            LogWriter.log.error(new StringBuilder("Caught Exception in processing HostResourceDisk task. The data for host ")
                .append(osVersionInfo.getHostname())
                .append(" may not have been saved in the database!!!").toString(),e);
        }finally{
            // The raw data writer is released here on every path out of the try block.
            if(writer!=null){
                writer.uninit();
                writer=null;
            }
            xmlStr=null;
            timer=null;
        }
        return doc;
    }

    /**
     * Resolves this host's probe id from the task's probe id string. It then posts one status for
     * a normal task, or one per sub-probe for CAPACITY. Any post that still fails after
     * postProbe's retries propagates to the caller.
     */
    private void postProbeStatus(String status, Stopwatch timer) throws Throwable 
    {
        ProbeStatus probeStat = new ProbeStatus();
        probeStat.host_status_id = this.hostStatusId;

        // getting probe_id from the input probe_id string made of "|"-separated "server,probe_id" entries
        String wholeProbeId =  task.getProbeId();
        // The probe id string is a '|'-separated list of 'server,id' pairs, and the first segment
        // that contains the server name, ignoring case, wins. Example: 'web01,1200|db02,1300' with
        // server name 'DB02' matches the second segment and yields '1300'.
        String[] server_probes =  wholeProbeId.split("\\|");
        String probe_id = null;
        try {
            for (String server_probe: server_probes) {
                if(server_probe.toLowerCase().contains(this.osVersionInfo.getServerName().toLowerCase())) {
                    String[] probeId2nd = server_probe.split(",");
                    if (probeId2nd.length>1) {
                        probe_id = probeId2nd[1];
                        break;
                    }
                }
            }
            // If no segment matched, probe_id stays null and Integer.parseInt(null) throws
            // NumberFormatException. That is reported as 'should be a number'. Any other
            // exception, for example from a null server name, becomes 'probe_id is invalid'.
            probeStat.probe_id = Integer.parseInt(probe_id);
        } catch (NumberFormatException e) {
            LogWriter.log.error(" ", e);
            throw new Exception("probe_id should be a number. The probe_id string passed in was "+task.getProbeId());
        } catch (Exception e) {
            LogWriter.log.error(" ", e);
            throw new Exception("probe_id is invalid. The probe_id string passed in was "+task.getProbeId());
        }

        // One ProbeStatus instance is reused across this loop. Status is overwritten on every
        // entry, but probe_id is replaced only for non-Capacity entries, and the run duration is
        // set only on the 'Capacity' entry.
        if(this.taskName.equalsIgnoreCase("CAPACITY" ))

        {    
            // the "Capacity" SubProbeStatus carries -1 as its Subprobe_id (since we do not have one)
            // then post all other probe status

            List<SubProbeStatus> probeStatuses = getSubProbeStatusList();

            for(SubProbeStatus probeStatus: probeStatuses ){      

                // Each sub-probe's own boolean decides 'S' or 'E'. After a failed path search,
                // executeProbe marks every entry in this list false, so all of them post 'E'.
                probeStat.status = probeStatus.isStatus()?"S":"E";                
                if("Capacity".equals(probeStatus.getSubProbe()))
                {
                    // The duration is truncated to whole seconds: 2500 ms gives 2, and anything
                    // under 1000 ms gives 0.
                    probeStat.last_run_duration_secs = (int)(timer.timeInMillis()/1000L);
                    if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug(new StringBuilder("Probe Status:: ")
                        .append(this.taskName)
                        .append(":")
                        .append(probeStatus.getSubProbe())
                        .append(":")
                        .append(probeStat.status)
                        .append(":")
                        .append(probeStat.probe_id)
                        .append(":")
                        .append(probeStat.host_status_id).toString());
                    // The Capacity entry is posted under the task name itself, with the probe id
                    // parsed from the task's probe id string.
                    postProbe(this.taskName,probeStat);          
                }else{
                    probeStat.probe_id = probeStatus.getSubProbeId();
                    // A negative sub-probe id only produces a warning. The status is still posted
                    // with that id.
                    if(probeStat.probe_id <0)
                    {
                        LogWriter.log.warn(new StringBuilder("Invalid subProbe id ")
                            .append(probeStat.probe_id).toString());
                    }
                    if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug(new StringBuilder("Probe Status:: ")
                        .append(this.taskName)
                        .append(":")
                        .append(probeStatus.getSubProbe())
                        .append(":")
                        .append(probeStat.status)
                        .append(":")
                        .append(probeStat.probe_id)
                        .append(":")
                        .append(probeStat.host_status_id).toString());
                    // Other sub-probes are posted under their own trimmed names, and each post
                    // uses its own retry budget in postProbe.
                    postProbe(probeStatus.getSubProbe().trim(), probeStat);          
                }
            }
        }else{   // for all other probes other than Capacity 


            // Non-CAPACITY tasks post a single status. The comparison ignores case, so
            // executeProbe's 'Success' maps to 'S' and its 'Failure' maps to 'E'.
            probeStat.status = "SUCCESS".equalsIgnoreCase(status)?"S":"E";
            probeStat.last_run_duration_secs = (int)(timer.timeInMillis()/1000L);
            if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug(new StringBuilder("Probe Status:: ")
                .append(this.taskName)
                .append(":")
                .append(probeStat.status)
                .append(":")
                .append(probeStat.probe_id)
                .append(":")
                .append(probeStat.host_status_id).toString());
            postProbe(this.taskName,probeStat);
        }
    }

    /**
     * This only ever moves overallStatus to "Failed", on any text containing "error",
     * "exception" or "fail" in any case. Nothing sets it back, and null is ignored.
     */
    private void updateOverallStatus(String status)
    {
        if(status==null) return; 
        status = status.toLowerCase();
        if(status.contains("error") || status.contains("exception") || status.contains("fail"))
            overallStatus = "Failed";
    }

    /**
     * Maps a task name, ignoring case, to a fixed numeric type id through an if-else chain. Any
     * name not listed returns -1.
     */
    public int getProbeTypeId(String taskName)
    {
        if(taskName.equalsIgnoreCase("ORACLE")){
            return 1200;
        }else if(taskName.equalsIgnoreCase("ORACLEASM")){
            return 1300;
        }
        else if(taskName.equalsIgnoreCase("SQLSERVER")){
            return 1600;
        }else if(taskName.equalsIgnoreCase("EXCHANGESERVER")){
            return 900;
        }else if(taskName.equalsIgnoreCase("CAPACITY")){
            return 800;
        }else if(taskName.equalsIgnoreCase("MEMORY")){
            return 1000;
        }else if(taskName.equalsIgnoreCase("NETWORK")){
            return 1100;
        }else if(taskName.equalsIgnoreCase("PERFORMANCE")){
            return 1500;
        }else if(taskName.equalsIgnoreCase("PROCESS")){
            return 1400;
        }
        else if(taskName.equalsIgnoreCase("ADVANCED")){
            return 6;
        }
        else if(taskName.equalsIgnoreCase("SYSTEM")){
            return 1700;
        }
        return -1;

    }


    /**
     * Only when ValidateUtil.validate is 2 or more, opens a writer named after the server's given
     * name plus '_' and the task, for example 'db02_MEMORY'. It hands that writer's inner writer
     * to serverConfig and passes appendRawData through to init.
     */
    private ThreadSafeRawDataWriter initRawDataWriter(boolean appendRawData)
    {
        ThreadSafeRawDataWriter writer=null;
        if(ValidateUtil.validate>=2){
            writer=new ThreadSafeRawDataWriter();
            String fileName=serverConfig.getGivenName();
            if(taskName !=null){
                // String.valueOf turns a null given name into 'null' instead of failing.
                fileName=new StringBuilder(String.valueOf(fileName)).append("_").append(taskName).toString();
            }
            writer.init(fileName,appendRawData);
            serverConfig.setRawDataWriter(writer.getRawDataWriter());
        }
        return writer;
    }

    /**
     * Collects data for the task and returns a ProbeOutput. Tasks other than ORACLE, ORACLEASM and
     * SQLSERVER, on hosts whose OS code is not 1 and whose path control param is 'find', locate
     * command paths first; each failure there becomes a queued message rather than an exception.
     * Every other case parses directly. Afterwards it records a timeout, derives the status and
     * enriches the document, and the finally block always closes the parser.
     */
    private ProbeOutput executeProbe( long startTime)
    {
        ConfigurableParser parser = null;
        ParserConfig config = null;
        Document doc = null;
        // Default status. Only the checks after collection downgrade it to 'Failure'.
        String status = "Success";

        try{
            // The task name goes into serverConfig before the parser is built from it.
            serverConfig.setTaskName(taskName);
            parser=new ConfigurableParser(serverConfig);

            // OS code 1 is the one setServerCache maps to 'windows'. That code and the three
            // database tasks skip path finding.
            if(serverConfig.getOperationSystem()!=1 && !taskName.equalsIgnoreCase("ORACLE") &&
                    !taskName.equalsIgnoreCase("ORACLEASM") && !taskName.equalsIgnoreCase("SQLSERVER"))
            {
                // The path control param is looked up by given name and OS. Any value other than
                // 'find' parses without a path search.
                if("find".equals(HostParamUtil.getPathControlParam(serverConfig.getGivenName(), serverConfig.getOperationSystem())))
                {
                    boolean findSuccessful = false;
                    MsgLog msg = null;
                    PathFinder pathfinder = new PathFinder();

                    try
                    {
                        // If serverConfig's command path map is still null after findPath returns,
                        // that is treated as 'paths not found'. No parse happens then, even though
                        // nothing was thrown.
                        pathfinder.findPath(serverConfig, taskName);
                        
                        if(serverConfig.getCmdPathMap()!=null)
                        {
                            config=getParserConfig(instructionSet);
                            doc=parser.parse(config);
                            // Only this line sets findSuccessful. Every catch below leaves it
                            // false, so the sub-probe failure marking runs.
                            findSuccessful = true;
                            LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                        }
                        else
                        {
                            // Log an error 
                            msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
                                    new StringBuilder("Could not find the command paths for task ").append(taskName).toString());
                            msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                            serverConfig.addMessage(msg);
                            LogWriter.log.error(new StringBuilder("Could not find the command paths. Collection not started for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                            LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                        }
                    }
                    catch(DataCollectionNoPathsFoundException e)
                    {
                        // This handler covers a missing search root. The exception text goes into
                        // the message detail.
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
                                RenvizoMessageResources.get("COMMANDS_NO_PATH_TO_SEARCH_SUMMARY"));
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution(RenvizoMessageResources.get("COMMANDS_NO_PATH_TO_SEARCH_RESOLUTION"));
                        msg.setDetail(e.getMessage());
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Could not find the command paths - path to search is not found. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    }
                    catch (DataCollectionFindPathsFailureException e) 
                    {
                        // This handler covers a find command that ran but did not succeed. Its
                        // detail is the exception text, as in the previous handler.
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                RenvizoMessageResources.get("COMMANDS_PATH_FIND_FAILED_SUMMARY"));
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution(RenvizoMessageResources.get("COMMANDS_PATH_FIND_FAILED_RESOLUTION"));
                        msg.setDetail(e.getMessage());
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Could not find the command paths - find command is not successful. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    }
                    catch (JSchException e) 
                    {
                        // JSch failures are classified by message text. 'Auth Fail' or 'Auth fail'
                        // counts as authentication, text about connect, timeout or no route counts
                        // as connection, and anything else as a general collection failure. Every
                        // case posts host status 'E'.
                        LogWriter.log.warn(new StringBuilder("Failed to run the SSH on server ").append(serverConfig.getServer()).append(" due to ")
                            .append(e).toString()); 
                        if(e.getMessage()!=null && (e.getMessage().contains("Auth Fail") || e.getMessage().contains("Auth fail")) )
                        {
                            // Authentication Failure 
                            msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                    MsgConstants.Level.CRITICAL, MsgConstants.MsgType.AUTHENTICATION_FAILURE,
                                    RenvizoMessageResources.get("HOST_AUTHENTICATION_FAILURE",serverConfig.getServer()));
                            msg.setTrace(StringUtil.getStackTrace(e));
                            msg.setHostName(serverConfig.getServer());
                            msg.setIpAddress(serverConfig.getIpAddress());
                            msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                            msg.setResolution("Check the Authentication Credentials to the Server");
                            serverConfig.addMessage(msg);

                            // post the Host status as E
                            try {
                                // A failure to post the host status is logged and swallowed, so
                                // the rest of the error handling still runs. The authentication
                                // case passes 3 where every connection case passes 2.
                                HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",3,CollectorConf.props.getID());
                            } catch (Throwable hostStatusE) {
                                LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                            }
                            LogWriter.log.error(new StringBuilder("Authentication failure for earlier working server. Verify recent Credential changes. Collection not started for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                            LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                        }
                        else if(e.getMessage() !=null && (e.getMessage().contains("ConnectException")
                                || e.getMessage().contains("timed out") || e.getMessage().contains("timeout")
                                || e.getMessage().contains("No route to host")))
                        {
                            // Connection Timeout or not able to reach
                            msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                    MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE,
                                    RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",serverConfig.getServer()));
                            msg.setTrace(StringUtil.getStackTrace(e));
                            msg.setHostName(serverConfig.getServer());
                            msg.setIpAddress(serverConfig.getIpAddress());
                            msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                            msg.setResolution("Check the connection to the Server");
                            serverConfig.addMessage(msg);
                            LogWriter.log.error(new StringBuilder("Connection failure for earlier working server. Verify the server status. Collection not started for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());

                            // post the Host status as E
                            try {
                                HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",2,CollectorConf.props.getID());
                            } catch (Throwable hostStatusE) {
                                LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                            }
                            LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                        }
                        else
                        {
                            // Any other SSH failure
                            msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                    MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE,
                                    RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",serverConfig.getServer()));
                            msg.setTrace(StringUtil.getStackTrace(e));
                            msg.setHostName(serverConfig.getServer());
                            msg.setIpAddress(serverConfig.getIpAddress());
                            msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                            msg.setResolution("Check the collection of data from the Server");
                            serverConfig.addMessage(msg);
                            LogWriter.log.error(new StringBuilder("Failure in collecting data from the earlier working server. Verify the server status. Collection not started for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());

                            // post the Host status as E
                            try {
                                HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",2,CollectorConf.props.getID());
                            } catch (Throwable hostStatusE) {
                                LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                            }
                            LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                                .append(System.currentTimeMillis() - startTime).toString());
                        }
                    }
                    catch(SocketTimeoutException e)
                    {
                        // Connection Timeout or not able to reach
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE,
                                RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",serverConfig.getServer()));
                        // The SocketTimeoutException, ConnectException and NoRouteToHostException
                        // handlers build the same CRITICAL connection-failure message and post
                        // host status 'E' the same way. They differ only in their log text.
                        msg.setTrace(StringUtil.getStackTrace(e));
                        msg.setHostName(serverConfig.getServer());
                        msg.setIpAddress(serverConfig.getIpAddress());
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution("Check the connection to the Server");
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Connection failure for earlier working server with connection timeout. Verify the server status. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());

                        // post the Host status as E
                        try {
                            HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",2,CollectorConf.props.getID());
                        } catch (Throwable hostStatusE) {
                            LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                        }
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());

                    }
                    catch(ConnectException e)
                    {
                        // Connection Timeout or not able to reach
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE,
                                RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",serverConfig.getServer()));
                        msg.setTrace(StringUtil.getStackTrace(e));
                        msg.setHostName(serverConfig.getServer());
                        msg.setIpAddress(serverConfig.getIpAddress());
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution("Check the connection to the Server");
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Connection failure for earlier working server with connect exception. Verify the server status. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());

                        // post the Host status as E
                        try {
                            HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",2,CollectorConf.props.getID());
                        } catch (Throwable hostStatusE) {
                            LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                        }
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    }
                    catch(NoRouteToHostException e)
                    {
                        // Connection Timeout or not able to reach
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE,
                                RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",serverConfig.getServer()));
                        msg.setTrace(StringUtil.getStackTrace(e));
                        msg.setHostName(serverConfig.getServer());
                        msg.setIpAddress(serverConfig.getIpAddress());
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution("Check the connection to the Server");
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Connection failure for earlier working server with No Connection Route. Verify the server status. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());

                        // post the Host status as E
                        try {
                            HostUtils.postHostStatus(String.valueOf(domainId), payLoadId, "hostresource", serverConfig.getServer(),hostConfig,"E",2,CollectorConf.props.getID());
                        } catch (Throwable hostStatusE) {
                            LogWriter.log.error("Caught Exception while running HostUtils.postHostStatus() ", hostStatusE);
                        }
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    }
                    catch (Exception e) 
                    {
                        // Any other exception, including a parse failure after paths were found,
                        // is reported with the same summary and resolution keys as
                        // DataCollectionNoPathsFoundException. The exception text becomes the
                        // detail.
                        msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
                                RenvizoMessageResources.get("COMMANDS_NO_PATH_TO_SEARCH_SUMMARY"));
                        msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                        msg.setResolution(RenvizoMessageResources.get("COMMANDS_NO_PATH_TO_SEARCH_RESOLUTION"));
                        msg.setDetail(e.getMessage());
                        serverConfig.addMessage(msg);
                        LogWriter.log.error(new StringBuilder("Could not find the command paths. Collection not started for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                        LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName).append(". Time taken: ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    }


                    // Each catch and the null-path-map branch assign msg, so msg is set whenever
                    // this block runs. Its summary, resolution and detail are copied into one new
                    // message per sub-probe, each tagged with that sub-probe's probe type.
                    if(! findSuccessful)
                    {
                        // Mark all the subProbes as failure
                        List<SubProbeStatus> subProbes = serverConfig.getSubProbeList();
                        if(subProbes != null)
                        {
                            for(SubProbeStatus probeStatus : subProbes)
                            {
                                MsgLog msg1 = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                                        msg.getSummary());
                                msg1.setProbeType(MsgConstants.getProbeTypeName(probeStatus.getSubProbe()));
                                msg1.setResolution(msg.getResolution());
                                msg1.setDetail(msg.getDetail());
                                serverConfig.addMessage(msg1);
                                probeStatus.setStatus(false);
                            }
                        }
                    }
                }
                else
                {
                    // Path control is not 'find', so the parse runs straight away with the current
                    // category set to the task.
                    config=getParserConfig(instructionSet);
                    serverConfig.setCurrentCategory(taskName);
                    doc=parser.parse(config);  // Probe Data collection - from Configurable Parser
                    LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName)
                        .append(". Time taken: ")
                        .append(System.currentTimeMillis() - startTime).toString());
                }

            }
            else
            {
                // Hosts with OS code 1 and the three database tasks parse directly, with the task
                // as current category.
                config=getParserConfig(instructionSet);

                serverConfig.setCurrentCategory(taskName);

                doc=parser.parse(config);  // Probe Data collection - from Configurable Parser
                LogWriter.log.info(new StringBuilder("Done collecting data for task: ").append(taskName)
                    .append(". Time taken: ")
                    .append(System.currentTimeMillis() - startTime).toString());
            }

            // Recording the server here makes later execute() calls skip it until it is cleared
            // from the manager's timed-out list.
            if(serverConfig.isServerTimedout())
            {
                LogWriter.log.info(new StringBuilder("Server added to timedout servers list:  ")
                    .append(serverConfig.getGivenName()).toString());
                cacheManager.addTimedoutServer(serverConfig.getGivenName());
            }

            // dump the messages in the probe category
            if(this.taskName.equalsIgnoreCase("Network") || this.taskName.equalsIgnoreCase("Process") ||
               this.taskName.equalsIgnoreCase("Memory") || this.taskName.equalsIgnoreCase("Performance") ||
               this.taskName.equalsIgnoreCase("System"))
            {
                // For these five tasks, serverConfig logs its messages for the task's category
                // before the status is derived.
                serverConfig.logMessages(Arrays.asList(new String[]{taskName}));
            }

            // For CAPACITY, the status follows serverConfig.isProbeSuccess(). For other tasks, a
            // pending message list together with a document downgrades the status to 'Failure'.
            // Without a document, the return below gives 'Failure' anyway.
            if(this.taskName.equalsIgnoreCase("CAPACITY"))
            {
                if(!serverConfig.isProbeSuccess()) 
                    status = "Failure";                    
            }
            else
            {
                if(serverConfig.getMessages() !=null) // there are messages that are not posted yet
                {
                    if(doc!=null) 
                    {
                        status = "Failure"; 
                    }                    
                }
            }

            // With no document, enrichment is skipped and the status is forced to 'Failure'
            // whatever was derived above.
            if(doc==null) 
                return new ProbeOutput("Failure",null);

            // Only these six tasks get host alias and IP elements. Lookup errors are logged at
            // debug level and ignored, so the document is still posted.
            if(this.taskName.equalsIgnoreCase("CAPACITY") || this.taskName.equalsIgnoreCase("Network") ||
               this.taskName.equalsIgnoreCase("Process") || this.taskName.equalsIgnoreCase("Memory") ||
               this.taskName.equalsIgnoreCase("Performance") || this.taskName.equalsIgnoreCase("System"))
            {
                // For capacity, network, process, memory, performance, system tasks only do this
                try
                {
                    // Index 0 and index 1 are each optional. adoptNode moves each node into this
                    // document before it is appended to the root.
                    Element[] hostIpAliasEle=HostNameResolver.getHostAllNames(serverConfig);
                    if(hostIpAliasEle[0]!=null)
                        doc.getDocumentElement().appendChild(doc.adoptNode(hostIpAliasEle[0]));
                    if(hostIpAliasEle[1]!=null)
                        doc.getDocumentElement().appendChild(doc.adoptNode(hostIpAliasEle[1]));

                }catch(Exception e)
                {
                    LogWriter.log.debug("Host Aliases and IP find failed",e);
                    //just continue even if the lookup failed
                }
            }

            // The hostDetail and HostSystemInfo elements are appended before transformXml, so they
            // are already part of the document it receives.
            Element hostEle = getHostElement(doc);
            doc.getDocumentElement().appendChild(hostEle);
            hostEle = null;

            hostEle = getHostInfoElement(doc);
            doc.getDocumentElement().appendChild(hostEle);
            hostEle = null;

            // transformXml returns the document that is posted. The root attributes below are
            // therefore set on its result, not on the parsed one.
            doc=XmlUtil.transformXml(doc,instructionSet);

            doc.getDocumentElement().setAttribute("collectorId", CollectorConf.props.getID());
            doc.getDocumentElement().setAttribute("payLoadId", payLoadId);
            doc.getDocumentElement().setAttribute("ipAddress", osVersionInfo.getIpAddress());
            doc.getDocumentElement().setAttribute("serverName", osVersionInfo.getHostname());
        } finally{
            // The parser is closed on every path, including the early 'Failure' return and any
            // exception.
            if(parser!=null){
                parser.close();
                parser=null;
            }
            config=null;
        }
        return new ProbeOutput(status,doc);
    }

    /**
     * Chooses the ServerCache for this run, puts it on serverConfig, and returns true when caching
     * is ignored. A given name listed in ignoreServerCacheSet wins. Otherwise the OS key is
     * checked: 'aix' for 4, 'linux' for 2, 'hpux' for 5, 'solaris' for 3, 'windows' for 1.
     * Example: with the set {'linux'} and OS 2, the result is true and the cache is null.
     */
    private boolean setServerCache()
    {
        ServerCache tempCache = cacheManager.getCache(serverConfig.getGivenName());
        boolean isServerCacheIgnored = false;

        // For ServerCacheManager.ignoreServerCacheSet
        if(ServerCacheManager.ignoreServerCacheSet!=null){
            if(ServerCacheManager.ignoreServerCacheSet.contains(serverConfig.getGivenName())){
                isServerCacheIgnored = true;
            }else if(serverConfig.getOperationSystem() == 4){
                isServerCacheIgnored = ServerCacheManager.ignoreServerCacheSet.contains("aix");
            }else if(serverConfig.getOperationSystem() == 2){
                isServerCacheIgnored = ServerCacheManager.ignoreServerCacheSet.contains("linux");
            }else if(serverConfig.getOperationSystem() == 5){
                isServerCacheIgnored = ServerCacheManager.ignoreServerCacheSet.contains("hpux");
            }else if(serverConfig.getOperationSystem() == 3){
                isServerCacheIgnored = ServerCacheManager.ignoreServerCacheSet.contains("solaris");
            }else if(serverConfig.getOperationSystem() == 1){
                isServerCacheIgnored = ServerCacheManager.ignoreServerCacheSet.contains("windows");
            }

            if(isServerCacheIgnored){
                LogWriter.log.info("ServerCache is ignored for the Server");
                tempCache = null;
            }
        } //ignoredCacheSet if

        // When caching is not ignored, skip entries come from serverCacheParamMap by given name
        // and fall back to the OS key. An entry for the server name hides the OS entry completely.
        if(!isServerCacheIgnored){
            // For serverCacheParamMap to skip what has to be excluded. 
            List<String> featureList=null;

            if(ServerCacheManager.serverCacheParamMap!=null){
                featureList=ServerCacheManager.serverCacheParamMap.get(serverConfig.getGivenName());
                if(featureList==null){  //if featureList is null then try searching using OS.  
                    if(serverConfig.getOperationSystem()==4)
                    {
                        featureList=ServerCacheManager.serverCacheParamMap.get("aix");       
                    }
                    else if(serverConfig.getOperationSystem()==2)
                    {
                        featureList=ServerCacheManager.serverCacheParamMap.get("linux");       
                    }
                    else if(serverConfig.getOperationSystem()==5)
                    {
                        featureList=ServerCacheManager.serverCacheParamMap.get("hpux");
                    }
                    else if(serverConfig.getOperationSystem()==3)
                    {
                        featureList=ServerCacheManager.serverCacheParamMap.get("solaris");  
                    }
                    else if(serverConfig.getOperationSystem()==1)
                    {
                        featureList=ServerCacheManager.serverCacheParamMap.get("windows");  
                    }
                }
                if(featureList!=null){
                    // A cache is created only when there are skip entries to hold. With no feature
                    // list and no existing cache, serverConfig gets null.
                    if(tempCache==null){  //if featureList is not null and cache for the server is null then create one
                        tempCache = new ServerCache(serverConfig.getGivenName());
                    }
                    for(int i=0; i< featureList.size();i++){
                        tempCache.addSkipSoftware(featureList.get(i));
                    }
                }
            }
        }

        serverConfig.setServerCache(tempCache);
        return isServerCacheIgnored;
    }

    /**
     * Stamps every pending message with collector id, host name, IP, task and child thread name,
     * and clears its payload id. A missing or empty probe type is filled in from the task. The
     * whole list is then posted in one call, and nothing is posted when serverConfig has no
     * message list.
     */
    private void postAllMessages()
    {
        if(serverConfig.getMessages() !=null) //if there are messages that are not posted yet
        {
            for(int i=0;i< serverConfig.getMessages().size();i++)
            {
                MsgLog msg = serverConfig.getMessages().get(i);
                msg.setCollectorId(CollectorConf.props.getID());
                msg.setPayloadId(null);
                msg.setHostName(osVersionInfo.getHostname());
                msg.setIpAddress(osVersionInfo.getIpAddress());
                msg.setTask(taskName);
                if((msg.getProbeType()==null) || ("".equalsIgnoreCase(msg.getProbeType())))
                    msg.setProbeType(MsgConstants.getProbeTypeName(taskName));
                msg.setChildThread(childThreadName);
            }
            
            MsgLogPoster.post(this.domainId, serverConfig.getMessages());
        }
    }


    /**
     * Records the probe's S/E result in statusList, then calls postProbeWithRetry at most twice.
     * Trace: the first attempt throws, errorCnt becomes 1, it warns and sleeps 10 s; the second
     * attempt throws, errorCnt becomes 2 and the loop ends. The last error is then recorded as
     * 'Failure', marks overallStatus failed, and is rethrown. A success on either attempt clears
     * lastError and leaves the loop.
     */
    private String postProbe(String probeName, ProbeStatus probeStat) throws Throwable 
    {
        Throwable lastError=null;
        String status=null;
        statusList.add(new StringBuilder("Result of executing probe ").append(probeName).append(" : ")
            .append(probeStat.status).toString());
        while(errorCnt<2){
            lastError=null;
            try{
                status=postProbeWithRetry(probeStat);
            }catch(Throwable e){
                errorCnt++;
                lastError=e;

                if(errorCnt == 2){
                    break;
                }

                LogWriter.log.warn(new StringBuilder("There was an issue while saving data. Retry# ").append(errorCnt)
                    .append(" of ").append(2)
                    .append(" Will sleep now, and retry in ").append(2)
                    .append(" mins. Error: ").toString(), e);

                //sleep for a little while and try again
                try{
                    // Waits 10000 ms. An interrupt just ends the wait early, and the retry goes
                    // ahead.
                    Thread.sleep(10000L);
                }catch(Exception f){
                    // do nothing
                }
            }

            // Reached after a successful attempt, or after the first failure's sleep. In the
            // second case lastError is set, so the loop runs the second attempt.
            if(lastError==null){
                break;
            }
        }
        // The reset means the next postProbe call, such as the next sub-probe in the CAPACITY
        // loop, again gets two attempts.
        errorCnt=0;
        if(lastError!=null)
        {
            statusList.add(new StringBuilder("Result of posting probe status for probe ").append(probeName)
                .append(" : ").append("Failure").toString());
            updateOverallStatus("Failure");
            throw lastError;
        }
        else
        {
            statusList.add(new StringBuilder("Result of posting probe status for probe ").append(probeName)
                .append(" : ").append("Success").toString());
        }
        return status;
    }

    /**
     * Makes a single post attempt. It opens a DataPosterPlugin to the receiver servlet, writes the
     * ProbeStatus, reads the trimmed reply, and closes the poster in finally. A reply containing
     * 'SQLException' is raised as DbError, so postProbe counts it as a failed attempt.
     */
    private String postProbeWithRetry(ProbeStatus probeStat) throws DbError, Exception
    {
        String status = null;
        DataPosterPlugin post = null;
        try{
            // The target is the collector's configured base URL plus '/servlet/hostreceiver', and
            // the domain id is passed as a string.
            post = new DataPosterPlugin(new StringBuilder(String.valueOf(CollectorConf.props.getURL()))
                .append("/servlet/hostreceiver").toString(), "HostResource", true, "111", true, String.valueOf(domainId), "THISISTHEMAGICNUMBERTODO");
            LogWriter.log.info("Going to POST Probe Status data");
            long startTime = System.currentTimeMillis();
            post.write(probeStat);
            post.flush();
            post.finishWrite();
            LogWriter.log.info(new StringBuilder("Data posted.  Time taken --> ")
                .append(System.currentTimeMillis() - startTime).toString());
            status = post.read();
            if(status != null){
                status = status.trim();
                if(status.indexOf("SQLException")!=-1)
                {
                    throw new DbError(status); 
                }
            }
        } catch(Exception ex){
            // Rethrown unchanged. The finally block still closes the poster first.
            throw ex;
        }finally{
            if(post!=null){
                post.close();
                post=null;
            }
        }
        return status;
    }

    /**
     * Builds a 'hostDetail' element with the host name and, if any IPs are known, the first one as
     * ipAddress. Returns null when osVersionInfo has already been cleared.
     */
    private Element getHostElement(Document doc)
    {
        if(osVersionInfo==null)
        {
            return null;
        }
        Element hostEle = doc.createElement("hostDetail");
        hostEle.setAttribute("name",osVersionInfo.getHostname());

        if(osVersionInfo.getIps()!=null && osVersionInfo.getIps().size()>0)
            hostEle.setAttribute("ipAddress",(String)osVersionInfo.getIps().get(0));

        return hostEle;
    }

    /**
     * Returns the first matching instruction set in list order. A set with a blank OS type matches
     * any host and is returned even if inactive, which is why executeTaskAndPostXml checks the
     * active flag again. A set with a type but a blank version matches on type alone. A set with
     * both matches when the type is equal and the version is equal ignoring case. Inactive type
     * matches are skipped, and the search goes on.
     */
    private InstructionSetType getInstructionSet(OsVersionInfo osVersionInfo, Probe task)
    {
        List instructionSets = task.getInstructionSets().getInstructionSet();
        // The host's OS type is compared as a string. For example, with host type 2 and version
        // '7', a set with type '2' and version '6' is passed over. A following set with type '2'
        // and no version is returned if it is active.
        String hostOsType = String.valueOf(osVersionInfo.getOsType());

        for(int i=0; i<instructionSets.size();i++){
            InstructionSet instSet = (InstructionSet)instructionSets.get(i);
            if(instSet.getOSType()==null || instSet.getOSType().trim().length()==0){
                return (InstructionSetType)instSet;
            }else if((instSet.getOSVersion()==null || instSet.getOSVersion().trim().length()==0)
                    && instSet.getOSType().equals(hostOsType) ){
                LogWriter.log.debug(new StringBuilder("Found matching instruction set for host ")
                    .append(osVersionInfo.getHostname())
                    .append(" (")
                    .append(osVersionInfo.getServerName())
                    .append(")").toString());
                LogWriter.log.debug(new StringBuilder("OS type-->")
                    .append(osVersionInfo.getOsType())
                    .append(", osVersion-->")
                    .append(osVersionInfo.getOsVersion())
                    .append(", instructionSet id-->")
                    .append(instSet.getId()).toString());
                if(instSet.getActive()==0){
                    LogWriter.log.debug("Instruction set is inactive, skip it.");
                }
                else{
                    return (InstructionSetType)instSet;
                }
            }else if(instSet.getOSType().equals(hostOsType) && instSet.getOSVersion().equalsIgnoreCase(osVersionInfo.getOsVersion())){
                LogWriter.log.debug(new StringBuilder("Found matching instruction set for host ")
                    .append(osVersionInfo.getHostname())
                    .append(" (")
                    .append(osVersionInfo.getServerName())
                    .append(")").toString());
                LogWriter.log.debug(new StringBuilder("OS type-->")
                    .append(osVersionInfo.getOsType())
                    .append(", osVersion-->")
                    .append(osVersionInfo.getOsVersion())
                    .append(", instructionSet id-->")
                    .append(instSet.getId()).toString());
                if(instSet.getActive()==0){
                    LogWriter.log.debug("Instruction set is inactive, skip it.");
                }
                else{
                    return (InstructionSetType)instSet;
                }
            }
        }
        return null;
    }

    /**
     * Copies the task, object class and command type from the instruction set. Its instructions
     * are converted with only the active ones kept.
     */
    private ParserConfig getParserConfig(InstructionSetType instructionSet)
    {
        ParserConfig config = new ParserConfig();
        config.setTask(taskName);
        config.setClassName(instructionSet.getObjectClass());
        config.setCommandType(instructionSet.getType());
        config.setCommandList(getInstructionList(instructionSet.getInstruction()));

        return config;
    }

    /**
     * Keeps list order and drops any instruction whose active flag is not exactly 1. An empty
     * input gives an empty list.
     */
    private List getInstructionList(List instrList)
    {
        List<Instruction> list = new ArrayList<Instruction>();
        for(int i=0; i<instrList.size();i++){
            InstructionType instType = (InstructionType)instrList.get(i);
            if(instType.getActive()==1){
                list.add(getInstruction(instType));
            }
        }
        return list;
    }

    /**
     * Field-by-field copy of a configured instruction into the parser's Instruction type.
     */
    private Instruction getInstruction(InstructionType instType)
    {
        Instruction inst = new Instruction();
        inst.setCommand(instType.getCommand());
        inst.setCommandHome(instType.getCommandHome());
        inst.setCommandUserId(instType.getCommandUserId());
        inst.setCommandPassword(instType.getCommandPassword());
        inst.setCustomParser(instType.getCustomParser());
        // Only a value of exactly 1 counts as true; any other value gives false.
        inst.setHasSubTitle(instType.getHasSubTitle()==1?true:false);
        inst.setInstanceStr(instType.getInstanceStr());
        inst.setDelimiter(instType.getDelimiter());
        inst.setTitle(instType.getTitle());
        // Title row, command type and WMI response are set only when configured. Otherwise
        // Instruction keeps its own defaults.
        if(instType.getTitleRow()!=null)
            inst.setTitleRow(instType.getTitleRow());
        if(instType.getCommandType()!=null) {
            // A command type that is not an integer, such as 'x', is ignored, and the Instruction
            // keeps its default type.
            try {
                inst.setType(Integer.parseInt(instType.getCommandType()));    
            } catch (Exception e) {
                // do nothing this is not a good command type      
            }            
        }
        inst.setRegEx(instType.getMatchEx());
        inst.setRegExOptions(instType.getMatchExOptions());
        inst.setWmiFile(instType.getWmiFile());
        if(instType.getIsWMIResponse()!=null) {
            // Exactly '1' means a WMI response. Any other text gives false.
            inst.setWMIResponse(instType.getIsWMIResponse().equals("1"));
        }

        return inst;
    } 

    /**
     * Returns null once execute() has finished.
     */
    public ThreadPoolThreadMonitor getMonitor(){ return threadMonitor; }
    
    public void stop(){
        this.stop=true;
    }

    /**
     * overallStatus starts as the success constant and can only become 'Failed', so this returns
     * either that constant or 'Failed'.
     */
    public String getStatus()
    {
        if((overallStatus!=null) && (overallStatus.toLowerCase().contains("success"))){
            return "SUCCESS_PERSISTING_HOST_RESOURCE_DETAIL";
        }
        return overallStatus;   
    }
    
    /**
     * Returns the live list, so entries added later still show through.
     */
    public ArrayList<String> getAllStatuses(){
        return statusList;
    }

    /**
     * Formats the name as 'task|payload|server|ip'. After execute() clears taskName and payLoadId,
     * those two parts print as 'null'.
     */
    public String getName() {
        StringBuffer name = new StringBuffer();
        name.append(taskName);
        name.append("|");
        name.append(payLoadId);
        name.append("|");
        name.append(serverConfig.getServer());
        name.append("|");
        name.append(serverConfig.getIpAddress());
        
        return name.toString();
    }
    
    /**
     * Builds the ServerConfig from the OS info, the first credential and its first access control
     * entry, the first WMI proxy and the task's sub-probes. It logs and returns null as soon as
     * any sub-probe id cannot be resolved for this server, and the constructor keeps that null.
     */
    private ServerConfig getServerConfig(OsVersionInfo osVersionInfo, Host hostConfig, Probe task, String path)
    {
        ServerConfig config = new ServerConfig();
        config.setGivenName(osVersionInfo.getServerName());
        config.setLocalhost(osVersionInfo.isLocalhost());
        config.setServer(osVersionInfo.getHostname());
        config.setIpAddress(osVersionInfo.getIpAddress());
        config.setOperationSystem(osVersionInfo.getOsType());
        config.setOsVersion(osVersionInfo.getOsVersion());
        config.setConnTimeout(osVersionInfo.getConnTimeout());
        config.setSocketTimeout(osVersionInfo.getSocketTimeout());
        
        // Only the first credential is used. With no credential, sudo enforcement is switched off.
        List<CredentialType> creds =  hostConfig.getCredential();
        if(creds!=null  && creds.size()>0){
            CredentialType credConfig = creds.get(0);
            config.setDomain(credConfig.getDomain());
            config.setUserId(credConfig.getUserId());

            String password = credConfig.getPassword();
            // A non-blank private key file replaces the password with the value that
            // HostUtils.getPrivateKeyPassword derives from the password, the key file and the
            // known hosts file.
            if(credConfig.getPrivateKeyFile() != null && !"".equals(credConfig.getPrivateKeyFile().trim()))
            {
                password = HostUtils.getPrivateKeyPassword(password, credConfig.getPrivateKeyFile(), credConfig.getKnownHostsFile());
            }
            config.setPassword(password);

            List<AccessControlsType> accessControlList = credConfig.getAccessControls();
            if(accessControlList!=null && accessControlList.size()>0){
                AccessControlsType accessControl = accessControlList.get(0);
                // A blank or missing access control command leaves both the command and the sudo
                // flag untouched. A command whose use flag is 0 is still stored, but enforcement
                // is turned off.
                if(accessControl.getAccessControlCommand()!=null &&
                        !"".equals(accessControl.getAccessControlCommand().trim()))
                {
                    config.setAccessControlCommand(accessControl.getAccessControlCommand().trim());
                    if(accessControl.getUseAccessControlCommand()==0)
                    {
                        config.setEnforceSudo(false);
                    }
                }
            }
        }else{ 
            config.setEnforceSudo(false);   
        }
        
        List wmiProxyList = hostConfig.getWMIProxy();  
        WMIProxyType wmiproxy = null;
        // Only the first WMI proxy's address and port are copied.
        if(wmiProxyList!=null && wmiProxyList.size()>0){
            wmiproxy = (WMIProxyType)wmiProxyList.get(0);
            config.setWmiServer(wmiproxy.getServerAddress());
            config.setWmiPort(wmiproxy.getPort());
        }
        config.setProtocol(osVersionInfo.getProtocol());
        
        // CAPACITY adds its own 'Capacity' sub-probe first, with id -1 and switched on.
        // postProbeStatus recognises it by that name.
        if("CAPACITY".equalsIgnoreCase(task.getName()))
        {
           config.setSubProbe("Capacity", -1, true);   // we are using this to define whether Capacity executes 
        }
        
        SpecificSubProbesToExecuteType subProbeType = task.getSpecificSubProbesToExecute();
        List<SubProbeType> subProbeList = null;
         
            if(subProbeType!=null)
            {   
                  subProbeList = subProbeType.getSubProbe();  
                  if((subProbeList!=null)&& (subProbeList.size()>0))
                  { 
                      Iterator<SubProbeType> it = subProbeList.iterator();                     
                        while(it.hasNext()){
                        SubProbeType subP = it.next();
                        try {
                               if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug(new StringBuilder("Host Config XML has SubProbe ")
                                   .append(subP.getSubProbeId())
                                   .append(" is ON.").toString());
                                
                               // Uses the same 'server,id' lookup as postProbeStatus. For example,
                               // 'web01,51|db02,52' on server 'db02' gives 52. With no matching
                               // segment, probe_id stays null, parseInt throws, and the whole
                               // config is abandoned.
                               String wholeProbeId = subP.getSubProbeId();
                		       String[] server_probes =  wholeProbeId.split("\\|");
                		       String probe_id = null;
                		       for (String server_probe: server_probes) {
                		           if(server_probe.toLowerCase().contains(this.osVersionInfo.getServerName().toLowerCase())) {
                		               String[] probeId2nd = server_probe.split(",");
                		               if (probeId2nd.length>1) {
                		                   probe_id = probeId2nd[1];
                		                   break;
                		               }
                		           }
                		       }
                		       config.setSubProbe(subP.getSubProbe(), Integer.parseInt(probe_id), true);
                        } catch (NumberFormatException e) {
                            LogWriter.log.error(" ", e);
                            LogWriter.log.error(new StringBuilder("SubProbeId could not be found for Host ")
                                .append(osVersionInfo.getServerName())
                                .append(", ")
                                .append(subP.getSubProbe())
                                .append(" from HostAddress ")
                                .append(hostConfig.getHostAddress())
                                .append(" within SubProbeId ")
                                .append(subP.getSubProbeId())
                                .append(". Returning null").toString());
                               return null;
                        } catch (Exception e) {
                               LogWriter.log.error(" ", e);
                               LogWriter.log.error(new StringBuilder("SubProbeId could not be found for Host ")
                                   .append(osVersionInfo.getServerName())
                                   .append(", ")
                                   .append(subP.getSubProbe())
                                   .append(" from HostAddress ")
                                   .append(hostConfig.getHostAddress())
                                   .append(" within SubProbeId ")
                                   .append(subP.getSubProbeId())
                                   .append(". Returning null").toString());
                               return null;
                        }


                    }
                    
                  }
            }
      
      
        // The caller's path is stored last, unchanged.
        config.setPath(path);
        return config;
    }
    
    /**
     * Builds HostSystemInfo, then row, then osPlatform and osVersion. For OS type 3 the platform
     * is 'Solaris', and versions '5.10', '5.9' and '5.8' become '10', '9' and '8'. Other versions
     * and other OS types pass the reported name and version through. Returns null when
     * osVersionInfo has already been cleared.
     */
    private Element getHostInfoElement(Document doc)
    {
    	if(osVersionInfo == null)
    	{
    		return null;
    	}
    	
    	Element hostEle = doc.createElement("HostSystemInfo");
        hostEle.setAttribute("objectClass","com.renvizo.hostResource.HostSystemInfo");
        hostEle.setAttribute("serverName", osVersionInfo.getHostname());
        
        // create row element
        Element rowElement = doc.createElement("row");
        hostEle.appendChild(rowElement);
        
        // populate row element
        String osPlatform;
        String osVersion;
        if(osVersionInfo.getOsType() == 3) // Solaris
        {
        	osPlatform = "Solaris";
        	if("5.10".equals(osVersionInfo.getOsVersion())) osVersion = "10";
        	else if("5.9".equals(osVersionInfo.getOsVersion())) osVersion = "9";
        	else if("5.8".equals(osVersionInfo.getOsVersion())) osVersion = "8";
        	else osVersion = osVersionInfo.getOsVersion();
        }
        else
        {
        	osPlatform = osVersionInfo.getOsName();
        	osVersion = osVersionInfo.getOsVersion();
        }
        
        Element attrElement = doc.createElement("osPlatform");
        attrElement.setTextContent(osPlatform);
        rowElement.appendChild(attrElement);
        
        attrElement = doc.createElement("osVersion");
        attrElement.setTextContent(osVersion);
        rowElement.appendChild(attrElement);
        
        return hostEle;
    }

    /**
     * Returns null when getServerConfig failed. Otherwise it returns the sub-probe list that
     * postProbeStatus posts for CAPACITY and that executeProbe marks failed after a failed path
     * search.
     */
    public List<SubProbeStatus> getSubProbeStatusList()
    {
        if(this.serverConfig==null)
            return null;
        return serverConfig.getSubProbeList();
    }
    
}
