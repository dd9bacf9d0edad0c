/*
 * Collects a Brocade SAN inventory through a SwitchDriver and posts it, one object group at a
 * time, via postObjects. process wraps generateSwitchDetails with MDC log tagging and error
 * reporting, and its finally block unloads the driver. generateSwitchDetails walks SANs, then
 * fabrics, then switches, opening a start transaction at each level and closing it with a matching
 * finish post. Two reused argument arrays, oaObj2 and oaObj3, carry the parent IDs and payload for
 * every post, so the order in which their slots are rewritten matters. processReturnString turns
 * response text into a status code in dbStatus and, for SAN, fabric and switch, into an ID.
 */
package com.renvizo.dc.subsystem.brocade.brocadeswitch;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.subsystem.cim.switches.CIMUtils;
import com.renvizo.dc.subsystem.cim.switches.SwitchBaseProcessor;
import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.RENVIZODatarcvrConnectionReadException;
import com.renvizo.dc.util.BrocadeSMIAgentAuthenticationException;
import com.renvizo.dc.util.BrocadeSMIAgentConnectionException;
import com.renvizo.dc.util.BrocadeSMIAgentTimeoutException;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;

import org.slf4j.MDC;

/**
 *	DataCapture - Subsystem Specific Class
 *
 */
public class BrocadeSwitchProbe extends SwitchBaseProcessor
{
	/**
	 * Holds the last trimmed response given to processReturnString; logDbError passes it along so
	 * a database failure report carries the text that caused it.
	 */
	private String returnString = "";	// Recent return from servlet - might be useful for errors
	/**
	 * Status code set by processReturnString for the latest recognised response; process clears it
	 * before each run and logs it once generateSwitchDetails returns normally.
	 */
	private String dbStatus = "";
	/**
	 * Passed as the last argument of every postObjects call in this class.
	 */
	public static final String mailSource = "BROCADE";
	/**
	 * Typed view of the inherited driver handle, assigned in process by casting
	 * super.driverHandle; the logging methods and generateSwitchDetails read it, so they depend on
	 * process having set it first.
	 */
	SwitchDriver driverHandle = null;
    /**
     * Set to true by generateSwitchDetails once the exclusion list is read and before any agent
     * query; the finally block in process dumps CIM objects only when it is true, so an exception
     * before that point skips the dump.
     */
    boolean connected = false;
    
    /**
     * Switch WWN exclusion map built from additional field 7 by CIMUtils.getSwitchWWNList; when
     * that field is absent it is left unchanged, null on a fresh instance, and is still passed to
     * CIMUtils.getFilterdSwitchList for every fabric.
     */
    private HashMap excludeSwitchWWNListMap = null;
    public static HashMap <String, Runnable> indicationServerMap = null;

    /**
     *	Constructor
     *
     */
	public BrocadeSwitchProbe(SwitchProcessor.Builder builder)
    {
		super(builder);
    }

	/**
	 *	The data collection process begins here
	 */
	public void process() throws Exception
	{
		// Runs one collection pass: generateSwitchDetails does the work, and whether it succeeds
		// or fails the pass ends with driverHandle.unload and removal of the MDC key.
		LogWriter.log.debug(probeId + " Entering.");
		
		// Reset on every run so a true value left by an earlier run cannot trigger a dump when
		// this run fails before reaching the agent.
		connected = false;

		// The cast happens before the try block, so a handle that is not a SwitchDriver throws
		// ClassCastException here and no unload runs for it.
		driverHandle = (SwitchDriver)super.driverHandle;
		driverHandle.setChildThread(this.getClass().getSimpleName());
		
		long lStart = System.currentTimeMillis();
		dbStatus = "";
		// Tags log lines from this thread with the agent instance name; generateSwitchDetails
		// later overwrites it per SAN with instance:SANName, and the finally block removes it.
		MDC.put("mdc_hostnamekey",driverHandle.getInstanceName());
		try
		{
                generateSwitchDetails();

			LogWriter.log.info("Done Switch Details Generation!!! " + dbStatus);
		}
		catch (DbError aoDbExec)
		{
			// A DbError is reported through logDbError, which carries the last response text,
			// rather than through logError, and is then rethrown unchanged.
			logDbError(aoDbExec);
			throw aoDbExec;
		}
		catch (CIMException x)
		{
			// CIM failures are logged as they are, then rethrown as a new CIMException whose
			// message gains an SMI server prefix while the description and params are copied from
			// the original.
			logError(x);
			CIMException exc = new CIMException("Error communicating with the SMI server: " + x.getMessage());
			exc.setDescription(x.getDescription());
			exc.setParams(x.getParams());
			throw exc;
		}
		catch (Exception x)
		{
			// Any other exception, including the one rethrown after a per-SAN failure in
			// generateSwitchDetails, gets a general MsgLog and is rethrown.
			logError(x);
			throw x;
		}
		finally
		{
			// Close brocade smi connection and dump the objects if needed.
			try
			{
				// unload runs first and the dump after it; the nested try makes sure the MDC key
				// is removed even if unload or the dump throws.
				driverHandle.unload();
				if (connected)
					dumpCIMObjects(driverHandle);
			}
			finally
			{
				MDC.remove("mdc_hostnamekey");
			}
		}
		// Elapsed milliseconds for the whole pass; this line is reached only when no exception
		// escaped the try block.
		LogWriter.log.debug(probeId + " Exit." + (System.currentTimeMillis() - lStart));
	}

	/**
	 *	Anything that has to be done that does not belong elsewhere should be done here
	 */
	protected void cleanup()
	{
	}

	/**
	 * Logs a LogException for all non-dberror failure cases.
	 * 
	 * @param aoExec
	 */
	private void logError(Exception aoExec)
	{
        // Builds one ERROR level data capture failure MsgLog for the local collector host and
        // queues it on threadMessages; the summary, resolution and detail depend on the exception
        // type.
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());

			// Add summary/descriptions/trace/cause/solution
			if(aoExec instanceof ConnectException || aoExec instanceof IOException)
			{
				// ConnectException is itself an IOException, so this branch covers every I/O
				// failure and points at the Portal link given by dataSender.getDestination().
				msgLog.setSummary("Connection error while trying to connect to the Portal at " + dataSender.getDestination());
				msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with the Portal at " + dataSender.getDestination());
				msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with the Portal at " + dataSender.getDestination());
			}
			else if(aoExec instanceof BrocadeSMIAgentConnectionException)
			{
				// The three Brocade SMI Agent branches name the agent by the configured subsystem
				// software home; an exception matching none of the four checks gets no summary,
				// resolution or detail, only the attached exception.
				msgLog.setSummary("Connection error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			}
			else if(aoExec instanceof BrocadeSMIAgentAuthenticationException)
			{
				msgLog.setSummary("Authentication error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the credentials configured to communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + " is valid.");
				msgLog.setDetail("The data collector server " + localhost.getHostName() + " received an authentication error while communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + ". " +
					"Please make sure the userId/password that was configured in the Brocade Switch Collector Policy is valid.");
			}
			else if(aoExec instanceof BrocadeSMIAgentTimeoutException)
			{
				msgLog.setSummary("Time out error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			}
		
		// An exception that already is a LogException is attached as it is; anything else is
		// wrapped, so the MsgLog always holds a LogException.
		if(aoExec instanceof LogException)
			msgLog.setLogException((LogException)aoExec);
		else
			msgLog.setLogException(new LogException(aoExec));
		
		LogWriter.log.info("{}",msgLog);
		// threadMessages collects this thread's messages; logErrorForSwitch adds to the same list.
		this.threadMessages.add(msgLog);
	}
	
	/**
	 * Delegates to the inherited two-argument logDbError with the last response text stored by
	 * processReturnString.
	 */
	private void logDbError(Exception aoExec)
	{
		logDbError(aoExec,returnString);
	}
	
	/**
	 * Variant of logError for a failure inside one SAN: the host name is the given
	 * deviceManagerName instead of the local host, and the Portal messages name switchObjectId
	 * when it is not null; generateSwitchDetails passes the SAN object ID there.
	 */
	private void logErrorForSwitch(String deviceManagerName, String switchObjectId,Exception aoExec)
	{
		// Construct a new MsgLog
        MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId, this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setHostName(deviceManagerName);
		
		// Add level and type (context)
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		
		// Add summary/descriptions/trace/cause/solution
	
			if(aoExec instanceof ConnectException || aoExec instanceof IOException)
			{
				// Example: with switchObjectId "X" the summary ends with "while trying to save
				// data for Brocade Switch X"; with null it stops after the Portal destination.
				msgLog.setSummary( (switchObjectId != null) ? "Connection error while trying to connect to the Portal at " + dataSender.getDestination() + " while trying to save data for Brocade Switch " + switchObjectId : "Connection error while trying to connect to the Portal at " + dataSender.getDestination());
				msgLog.setResolution("Please verify if the data collector can communicate with the Portal at " + dataSender.getDestination());
				msgLog.setDetail( (switchObjectId != null) ? "Please verify if the data collector can communicate with the Portal at " + dataSender.getDestination() + ", since the data collector at " + localhost.getHostName() + " failed to connect to the portal while trying to save data for the Brocade Switch " + switchObjectId : "Please verify if the data collector can communicate with the Portal at " + dataSender.getDestination());
			}
			else if(aoExec instanceof BrocadeSMIAgentConnectionException)
			{
				msgLog.setSummary("Connection error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			}
			else if(aoExec instanceof BrocadeSMIAgentAuthenticationException)
			{
				msgLog.setSummary("Authentication error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the credentials configured to communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + " is valid.");
				msgLog.setDetail("The data collector server " + localhost.getHostName() + " received an authentication error while communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + ". " +
					"Please make sure the userId/password that was configured in the Brocade Switch Collector Policy is valid.");
			}
			else if(aoExec instanceof BrocadeSMIAgentTimeoutException)
			{
				msgLog.setSummary("Time out error while trying to connect to Brocade SMI Agent " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName() + " can communicate with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
				msgLog.setDetail("Seems like there is a network issue preventing the data collector server " + localhost.getHostName() + " from communicating with Brocade SMI Agent at " + probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			}
		// instanceof is false for null, so the branches above already skip a null exception; this
		// check keeps it from being wrapped, leaving the MsgLog without a LogException.
		if(aoExec != null)
		{
			if(aoExec instanceof LogException)
				msgLog.setLogException((LogException)aoExec);
			else
				msgLog.setLogException(new LogException(aoExec));
		}
		LogWriter.log.info("{}",msgLog);
		this.threadMessages.add(msgLog);
	}	
	
    /**
     * Walks the agent's CIM model from the top down and posts each level: SANs, their fabrics,
     * each fabric's switches with their ports, connections and nodes, then fabric-wide zoning,
     * physical switches, chassis hardware and software data. It returns early, with no transaction
     * opened, when the agent list or the SAN list is empty. A failure while fetching or posting
     * one object group is logged and that group is skipped; an exception from any other step
     * inside a SAN is reported for that SAN and rethrown, ending the walk.
     */
    public void generateSwitchDetails() throws DbError,
            Exception
    {        
        new Stopwatch();
        // timer and processTimer both start here and are stopped only by the debug lines at the
        // end, so on a normal run both report the same span.
        Stopwatch timer = new Stopwatch();
        Stopwatch processTimer = new Stopwatch();

        String strInstanceName = driverHandle.getInstanceName();
        CIMInstance objSanInfo = null;
        String strSanObjectId = null;
        // oaObj2 carries a code and one ID or object for transaction and SAN posts; oaObj3 carries
        // a code plus up to four values for fabric-scoped posts. Both arrays are reused by every
        // post, so a slot keeps its last value until it is overwritten; slot 0 holds the fixed
        // value 701 in each.
        Object[] oaObj2 = new Object[2];
        Object[] oaObj3 = new Object[5];
        oaObj2[0] = new Integer(701);
        oaObj3[0] = new Integer(701);
        // The exclusion list is parsed again on every run when field 7 is present; when it is
        // absent, the map from an earlier run, if any, is kept.
        if (probeConfig.getAdditionalFields() != null && probeConfig.getAdditionalFields().getField7() != null)
        {
            String excludeSwitchString = probeConfig.getAdditionalFields().getField7();
            if (excludeSwitchWWNListMap == null)
            {
                excludeSwitchWWNListMap = new HashMap();
                excludeSwitchWWNListMap = CIMUtils.getSwitchWWNList(excludeSwitchString);
            }
            else
            {
                excludeSwitchWWNListMap = CIMUtils.getSwitchWWNList(excludeSwitchString);              
            }
        }
        driverHandle.setInstanceName(strInstanceName);
        // Marked connected before the first agent query, so even the early returns below lead
        // process to dump CIM objects.
        connected = true;
        SwitchConstants.AgentType agentType = SwitchConstants.AgentType.BRCD_SMI_AGENT;
        // An empty agent list is handled like an unreachable agent: a generic message is logged
        // and the method returns before any transaction starts, and process then ends without an
        // exception.
        ArrayList objAgentList = driverHandle.getAgentInfo(strInstanceName);
        int agentInstancesCount = objAgentList.size();
        if(agentInstancesCount == 0){
        	LogWriter.log.info("The Data Collector was unable to retrieve data from the Brocade SMI Agent: "
    				+ driverHandle.getInstanceName());
        	/*The Data Collector was unable to retrieve data from the Brocade SMI Agent: <agent> 
        	Please verify that <agent> is the correct IP Address/name of the Brocade SMI Agent. 
        	Please verify that the data collector server <dctxml server> can communicate with <agent>.*/
        	logGenericMessage("The Data Collector was unable to retrieve data from the Brocade SMI Agent: "
    				+ driverHandle.getInstanceName(),
        			"Please verify that " + driverHandle.getInstanceName() + " is the correct IP Address/name "
        					+ "of the Brocade SMI Agent. Please verify that the data collector server "
        					+ localhost.getHostName() + " can communicate with " + driverHandle.getInstanceName(), null);
        	return;
        }else{
        	// Only the first agent entry is inspected, and only if it is a CIMInstance; in every
        	// other case the agent type stays BRCD_SMI_AGENT.
        	if(objAgentList.get(0) instanceof CIMInstance){
        		CIMInstance objAgentInfo = (CIMInstance) objAgentList.get(0);
        		String version = CIMUtils.extractString(objAgentInfo, "Version");
        		LogWriter.log.info("Brocade SMI Agent Version : " + version);
        		String mgmtServerVersion = CIMUtils.extractString(objAgentInfo, "ManagementServerVersion");
        		LogWriter.log.info("Brocade SMI Agent ManagementServerVersion : " + mgmtServerVersion);
        		// DCFM is chosen when ManagementServerVersion is non-empty and Version starts with
        		// neither "120" nor "110". Example: ManagementServerVersion "x" with Version
        		// "120.1" keeps BRCD_SMI_AGENT, while the same ManagementServerVersion with
        		// Version "130.1" gives BRCD_DCFM_AGENT. The type later selects the blade path and
        		// the switch list used for software identity.
        		if(((mgmtServerVersion != null && !"".equals(mgmtServerVersion)) && !version.startsWith("120") && !version.startsWith("110"))){
        			agentType = SwitchConstants.AgentType.BRCD_DCFM_AGENT;
            		LogWriter.log.info("Brocade SMI Agent is DCFM Integrated SMI Agent");
        		}            		
        	}
        }
        
        // Stored on the driver before any SAN, fabric or switch query is made.
        driverHandle.setAgentType(agentType);
        
        ArrayList objSanList = driverHandle.getAllSAN(strInstanceName);
        LogWriter.log.info("Number Of SAN Instances : " + objSanList.size());
        
        int aiStgSize = objSanList.size();
        // With no SANs the same generic message is logged and the method returns;
        // START_TRANS_SAN_DEV_MGR has not been posted yet, so no finish post is owed.
        if (aiStgSize == 0)
        {
        	LogWriter.log.info("The Data Collector was unable to retrieve data from the Brocade SMI Agent: "
    				+ driverHandle.getInstanceName());
        	/*The Data Collector was unable to retrieve data from the Brocade SMI Agent: <agent> 
        	Please verify that <agent> is the correct IP Address/name of the Brocade SMI Agent. 
        	Please verify that the data collector server <dctxml server> can communicate with <agent>.*/
        	logGenericMessage("The Data Collector was unable to retrieve data from the Brocade SMI Agent: "
    				+ driverHandle.getInstanceName(),
        			"Please verify that " + driverHandle.getInstanceName() + " is the correct IP Address/name "
        					+ "of the Brocade SMI Agent. Please verify that the data collector server "
        					+ localhost.getHostName() + " can communicate with " + driverHandle.getInstanceName(), null);
            return;
        }
        // Declared outside the loops so the SAN and fabric IDs stay visible to the nested levels
        // and to the finish posts.
        long lSanID = 0, lFabricID = 0, lSwitchID = 0;
        //postObjects has additional param for subsystem type
       
        
        oaObj2[1] = masterServerId;
        // Opens the outermost transaction, keyed by masterServerId; its finish post follows the
        // SAN loop.
        postObjects(oaObj2, SwitchConstants.START_TRANS_SAN_DEV_MGR,mailSource);
    	for (int aiStgNo = 0; aiStgNo < aiStgSize; aiStgNo++)
        {
    		 // Only CIMInstance entries are processed here; every other entry goes to the else
    		 // branch at the end of the loop.
    		 if(objSanList.get(aiStgNo) instanceof CIMInstance){
    			 objSanInfo = (CIMInstance) objSanList.get(aiStgNo);
        		 // strSanObjectId is set before the try block so the per-SAN error report can name
        		 // the SAN that failed.
        		 strSanObjectId = CIMUtils.getObjectPath(objSanInfo.getObjectPath().toString());
            try
            {
                
                String sanIndexString = Integer.toString(aiStgNo);
                CIMInstance objSanInstance = (CIMInstance) objSanList.get(aiStgNo);
                String strSANName = CIMUtils.extractString(objSanInstance, "Name");
                // Narrows the MDC tag to instance:SANName for this SAN's log lines; the next SAN
                // overwrites it and process removes it.
                MDC.put("mdc_hostnamekey", strInstanceName + ":" + strSANName);
                
                // Persist SAN
                oaObj2[1] = objSanInstance;
                // The SAN object is posted first to obtain its ID; -1 and 0 both mean no usable
                // ID, and the SAN is then skipped entirely, including its start and finish
                // transaction posts.
                lSanID = postObjects(oaObj2, SwitchConstants.SAN,mailSource);                
                if (lSanID == -1 || lSanID == 0)
                {
                    LogWriter.log.warn("SAN ID is " + lSanID);
                    continue;
                }
                // Start SAN transaction (use this ID in all SAN related
                // postObjects)
                oaObj2[1] = new Long(lSanID);
                // Opens the SAN transaction with the new ID; the matching FINISH_TRANS_SAN post
                // comes after the fabric loop.
                postObjects(oaObj2, SwitchConstants.START_TRANS_SAN,mailSource);
                oaObj3[1] = new Long(lSanID);
                
                LogWriter.log.info("objSanInstance --> : " + asObjectPathString(objSanInstance));
                ArrayList objFabricList = new ArrayList();

                try
                {
                    // A failed fabric query is logged and leaves the list empty, so the SAN still
                    // gets its start and finish posts with no fabrics between them.
                    objFabricList = driverHandle.getAllFabricUsingSanInFabric(
                            objSanInstance, sanIndexString);
                }
                catch (Exception aoExec)
                {
                    LogWriter.log.error("Not able to get the Fabric Instance List for SAN : " + objSanInstance.getObjectPath(), aoExec);
                }
                
                LogWriter.log.info("Number Of Fabric  Instances : " + objFabricList.size());
                for (int ifab = 0; ifab < objFabricList.size(); ifab++)
                {
                    
                    // Index strings record the position in each loop and are handed to every
                    // driver call at that level; for SAN 0, fabric 1 and switch 2 they read "0",
                    // "0_1" and "0_1_2".
                    String fabIndexString = Integer.toString(ifab);
                    CIMInstance objFabricInstance = (CIMInstance) objFabricList.get(ifab);
                    
                    // Persist Fabric
                    oaObj3[1] = new Long(lSanID);
                    oaObj3[2] = objFabricInstance;
                    // Fabric posts carry the SAN ID in slot 1 and the fabric instance in slot 2; a
                    // fabric ID of -1 or 0 skips the whole fabric, its switches and its
                    // fabric-wide data.
                    lFabricID = postObjects(oaObj3, SwitchConstants.FABRIC,mailSource);
                    
                    if (lFabricID == -1 || lFabricID == 0)
                    {
                        LogWriter.log.warn("Fabric ID is " + lFabricID);
                        continue;
                    }
                    // Start Fabric transaction (use this ID in all SAN related
                    // postObjects)
                    oaObj2[1] = lFabricID;
                    // Opens the fabric transaction; FINISH_TRANS_FABRIC at the end of this
                    // iteration closes it.
                    postObjects(oaObj2, SwitchConstants.START_TRANS_FABRIC,mailSource);
                    oaObj3[2] = new Long(lFabricID);
                    LogWriter.log.info("objFabricInstance --> : " + asObjectPathString(objFabricInstance));
                    String sanFabString = sanIndexString + "_" + fabIndexString;
                    ArrayList objSwitchList = new ArrayList();
                    try
                    {
                        // A failed switch query leaves the list empty; the fabric-wide steps below
                        // then run with no switches.
                        objSwitchList = driverHandle.getAllSwitchUsingFabric(
                                objFabricInstance, sanFabString);                        
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Switch Instance List for Fabric : " + objFabricInstance.getObjectPath(), aoExec);
                    }
                                        
                    LogWriter.log.info("Number Of Switch  Instances : " + objSwitchList.size());
                    LogWriter.log.info("Switch  Instances : " + objSwitchList);
                    
                    // Drops switches whose WWN is in the exclusion map; a null result keeps the
                    // unfiltered list. The resulting list also feeds the fabric-wide physical
                    // switch, IP address, chassis, switch settings, switch capabilities and, for
                    // DCFM agents, software identity steps.
                    ArrayList objRefinedSwitchInstanceList = CIMUtils.getFilterdSwitchList(excludeSwitchWWNListMap, objSwitchList);
                    if (objRefinedSwitchInstanceList != null)
                    	objSwitchList = objRefinedSwitchInstanceList;
                    for (int iswitch = 0; iswitch < objSwitchList.size(); iswitch++)
                    {
                        
                        String switchIndexString = Integer.toString(iswitch);
                        CIMInstance objSwitchInstance = (CIMInstance) objSwitchList.get(iswitch);
                        
                        // Persist Switch
                        oaObj3[1] = new Long(lSanID);
                        oaObj3[2] = new Long(lFabricID);
                        oaObj3[3] = objSwitchInstance;
                        // Switch posts carry the SAN ID, the fabric ID and the switch instance in
                        // slots 1 to 3; an ID of -1 or 0 skips this switch with no start or finish
                        // post.
                        lSwitchID = postObjects(oaObj3, SwitchConstants.SWITCH,mailSource);                        
                        if (lSwitchID == -1 || lSwitchID == 0)
                        {
                            LogWriter.log.warn("SwitchID ID is " + lSwitchID);
                            continue;
                        }
                        // Start Switch transaction (use this ID in all SAN related
                        // postObjects)
                        
                        oaObj2[1] = lFabricID;
                        // The switch transaction is keyed by the fabric ID held in oaObj2[1];
                        // FINISH_TRANS_SWITCH at the end of this iteration uses the same value.
                        postObjects(oaObj2, SwitchConstants.START_TRANS_SWITCH,mailSource);
                        // From here on, slot 1 of oaObj3 holds the fabric ID instead of the SAN ID
                        // for all switch-level posts.
                        oaObj3[1] = new Long(lFabricID);
                        LogWriter.log.info("objSwitchInstance --> : " + asObjectPathString(objSwitchInstance));
                        ArrayList objSwitchFcPortList = new ArrayList();
                        ArrayList objRefinedSwitchPortList = new ArrayList();
                        ArrayList objSanProtocolEndPointList = new ArrayList();
                        ArrayList objSanProtocolEndPointUsingSanActiveConnList = new ArrayList();
                        ArrayList objTrunkList = new ArrayList();
                        String sanFabSwitchString = sanFabString + "_" + switchIndexString;
                        
                        try
                        {
                            // All logical ports are posted unfiltered; only the refined copy built
                            // below leaves ports out.
                            objSwitchFcPortList = driverHandle
                                    .getAllLogicalPortsUsingSwitch(objSwitchInstance, sanFabSwitchString);
                            oaObj3[2] = objSwitchFcPortList;
                            postObjects(oaObj3, SwitchConstants.LOGICAL_SWITCH_FCPORT_LIST,mailSource);
                            LogWriter.log.info("objSwitchFcPortList --> : " + asObjectPathString(objSwitchFcPortList));
                            if (objSwitchFcPortList != null && objSwitchFcPortList.size() > 0)
                            {
                                for (int k = 0; k < objSwitchFcPortList.size(); k++)
                                {
                                	CIMInstance objSwitchFcPortInfo = (CIMInstance) objSwitchFcPortList.get(k);                                	
                                	String strPortDiscriminator = CIMUtils.extractString(objSwitchFcPortInfo, "PortDiscriminator");
                                	// Ports whose PortDiscriminator contains the ID "9", as judged
                                	// by CIMUtils.isContainsId, are left out of the refined list,
                                	// which drives the protocol end point, port settings and port
                                	// capabilities steps.
                                	if(!(CIMUtils.isContainsId(strPortDiscriminator, "9"))){
                                		objRefinedSwitchPortList.add(objSwitchFcPortInfo);
                                	}
                                }
                            }
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Port Instance List for Switch : " + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        
                        LogWriter.log.info("Number Of Switch Fc port Instances : " + objSwitchFcPortList.size());
                        LogWriter.log.info("Number Of Refined Switch Fc port Instances : " + objRefinedSwitchPortList.size());
                        // The full port list is not used again in this iteration, so the reference
                        // is dropped once its count is logged.
                        objSwitchFcPortList=null; 
                        // Trunk list 
                        try
                        {
                        	objTrunkList = driverHandle
                                    .getAllTrunkForSwitch(objSwitchInstance, sanFabSwitchString);
                            // The trunk post puts the switch ID in slot 2, the trunk list in slot
                            // 3 and an empty string in slot 4; slots 3 and 4 keep these values
                            // through the later switch-level posts, which rewrite only slot 2 and
                            // sometimes slot 1.
                            oaObj3[2] = lSwitchID;
                            oaObj3[3] = objTrunkList; 
                            oaObj3[4] = "";
                            postObjects(oaObj3, SwitchConstants.SWITCH_TRUNK,mailSource);
                            LogWriter.log.info("objTrunkList --> : " + asObjectPathString(objTrunkList));
                        }
                        catch (Exception aoExec)
                        {
                        	LogWriter.log.error("Not able to get the Trunk Instance List for Switch : " + objSwitchInstance.getObjectPath(), aoExec);
                        }                        
                        LogWriter.log.info("Number Of Trunk Instances : " + objTrunkList.size());
                        
                        // Ports List for Trunk
                        try
                        {
                        	// Uses whatever trunk list the step above left, which is empty if that
                        	// step failed, so a trunk failure yields no trunk ports.
                        	ArrayList objPortListForTrunkList = driverHandle
                                    .getAllPortsListForTrunk(objTrunkList, sanFabSwitchString);
                            oaObj3[2] = objPortListForTrunkList;
                            postObjects(oaObj3, SwitchConstants.SWITCH_FC_PORT_TRUNK,mailSource);
                            LogWriter.log.info("Number Of ports for the Trunk Instances : " + objPortListForTrunkList.size());
                            LogWriter.log.info("objPortListForTrunkList --> : " + asObjectPathString(objPortListForTrunkList));
                        }
                        catch (Exception aoExec)
                        {
                        	LogWriter.log.error("Not able to get the Port Instance List for Trunk : " + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        
                        // Now get the SanProtoEndPoint for each Port
                        try
                        {
                            // End points come from the refined port list, so ports excluded by the
                            // discriminator check have none; each later connection step builds on
                            // this result.
                            objSanProtocolEndPointList = driverHandle
                                    .getAllSANProtocolEndPointsForSwitchFcport(objRefinedSwitchPortList, sanFabSwitchString);
                            oaObj3[1] = new Long(lFabricID);
                            oaObj3[2] = objSanProtocolEndPointList;
                            postObjects(oaObj3, SwitchConstants.SAN_PROTOCOL_END_POINT_SWITCH_FC_PORT,mailSource);
                            LogWriter.log.info("objSanProtocolEndPointList --> : " + asObjectPathString(objSanProtocolEndPointList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get SanProtocolEndPoint List for the Switch" + objSwitchInstance.getObjectPath(), aoExec);
                        }                        
                        LogWriter.log.info("Number Of SanProtocolEndPoints for Port Instances : " + objSanProtocolEndPointList.size());
                        
                        // Now get the SanProtoEndPoint Connection using SanProtoEndPoint

                        try
                        {                             
                        	// Active connections are looked up from the end points found above; if
                        	// either step failed, this step and the node port and switch port
                        	// lookups that use its result all get an empty list.
                        	objSanProtocolEndPointUsingSanActiveConnList = driverHandle.getAllSANProtocolEndPointsUsingSANActiveConnection(objSanProtocolEndPointList, sanFabSwitchString);
                            oaObj3[2] = objSanProtocolEndPointUsingSanActiveConnList;
                            postObjects(oaObj3, SwitchConstants.SAN_ACTIVE_CONNECTION,mailSource);
                            LogWriter.log.info("objSanProtocolEndPointUsingSanActiveConnList --> : " + asObjectPathString(objSanProtocolEndPointUsingSanActiveConnList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get SanProtocolEndPoint Using SanActiveConnList List for the Switch " + objSwitchInstance.getObjectPath(), aoExec);
                        }                        
                        LogWriter.log.info("Number Of SanProtocolEndPoints using active connections Instances : "
                                        + objSanProtocolEndPointUsingSanActiveConnList.size());
                        
                        // Now get the Node FCport on other end of a SanProtoEndPoint Connection
                        ArrayList objNodeFcPortList = new ArrayList();
                        try
                        {
                        	objNodeFcPortList = driverHandle
                                    .getAllNodeFcPortUsingSANProtocolEndPoints(objSanProtocolEndPointUsingSanActiveConnList, sanFabSwitchString);
							ArrayList objNodePhysFCPortList = new ArrayList();
							ArrayList objNodeVirtFCPortList = new ArrayList();
							// Node ports are split by the "-PhysicalPortObjectPath" property: a
							// port without it goes to the physical list, a port with it to the
							// virtual list. Each non-empty list is posted separately as
							// NODE_FC_PORT, the physical batch first.
							for(Object o : objNodeFcPortList){
								CIMInstance inst = (CIMInstance) o;
								if(inst.getProperty("-PhysicalPortObjectPath") == null){									
									objNodePhysFCPortList.add(inst);
								} else {
									objNodeVirtFCPortList.add(inst);
								}
							}
							if (!(objNodePhysFCPortList.isEmpty())) {
								oaObj3[2] = objNodePhysFCPortList;
								postObjects(oaObj3, SwitchConstants.NODE_FC_PORT,mailSource);
							}
							LogWriter.log.info("objNodePhysFCPortList --> : "
									+ asObjectPathString(objNodePhysFCPortList));
							if (!(objNodeVirtFCPortList.isEmpty())) {
								oaObj3[2] = objNodeVirtFCPortList;
								postObjects(oaObj3, SwitchConstants.NODE_FC_PORT,mailSource);
							}
							LogWriter.log.info("objNodeVirtFCPortList --> : "
									+ asObjectPathString(objNodeVirtFCPortList));

                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get NodeFcPort List Using SanProtocolEndpoint List for the switch"
                                            + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        
                        LogWriter.log.info("Number Of Node Fcport using active connections Instances : " + objNodeFcPortList.size());
                        
                        // Now get the Nodes owning the node FC ports
                        ArrayList objNodeList;                        
                        try
                        {
                        	// Nodes are looked up from the combined node port list, physical and
                        	// virtual ports alike.
                        	objNodeList = driverHandle
                                    .getAllNodeUsingNodePort(objNodeFcPortList, sanFabSwitchString);
                            oaObj3[2] = objNodeList;
                            postObjects(oaObj3, SwitchConstants.NODE,mailSource);
                            LogWriter.log.info("Number Of Node using Node Fc port : " + objNodeList.size());
                            LogWriter.log.info("objNodeList --> : " + asObjectPathString(objNodeList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get NodeFcPort List Using SanProtocolEndpoint List for the switch"
                                            + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        
                      	// Now get the switch fcport instance using ansProto-end-point connections
                        try
                        {
                        	// Switch-side ports of the active connections are posted under their
                        	// own code, separate from the logical port list posted earlier.
                        	ArrayList objSwitchFcSanProtoPortList = driverHandle
                                    .getAllSwitchFcportUsingSANProtocolEndPoints(objSanProtocolEndPointUsingSanActiveConnList, sanFabSwitchString);
                            oaObj3[2] = objSwitchFcSanProtoPortList;
                            postObjects(oaObj3, SwitchConstants.SWITCH_FC_PORT_FOR_CONN,mailSource);
                            LogWriter.log.info("Number Of switch fc port using active connections  : " + objSwitchFcSanProtoPortList.size());
                            LogWriter.log.info("objSwitchFcSanProtoPortList --> : " + asObjectPathString(objSwitchFcSanProtoPortList));                           
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get NodeFcPort List Using SanProtocolEndpoint List for the switch"
                                            + objSwitchInstance.getObjectPath(), aoExec);
                        }                       

                        // Persist switch port settings
                        try
                        {
                        	// Port settings and, next, port capabilities are both read for the
                        	// refined port list and posted with the fabric ID written again into
                        	// slot 1.
                        	ArrayList objSwitchFcPortSettingsList = driverHandle
                                    .getAllSwitchFcPortSettings(objRefinedSwitchPortList, sanFabSwitchString);
                            oaObj3[1] = new Long(lFabricID);
                            oaObj3[2] = objSwitchFcPortSettingsList;
                            postObjects(oaObj3, SwitchConstants.PORT_SETTINGS,mailSource);
                            LogWriter.log.info("Number Of switch fc port settings  : " + objSwitchFcPortSettingsList.size());
                            LogWriter.log.info("objSwitchFcPortSettingsList --> : " + asObjectPathString(objSwitchFcPortSettingsList));                           
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Port Settings List for Switch : " + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        
                        // Persist switch port capabilities
                        try
                        {
                        	ArrayList objSwitchFcPortCapabilitiesList = driverHandle
                                    .getAllSwitchFcPortCapabilities(objRefinedSwitchPortList, sanFabSwitchString);
                            oaObj3[1] = new Long(lFabricID);
                            oaObj3[2] = objSwitchFcPortCapabilitiesList;
                            postObjects(oaObj3, SwitchConstants.PORT_CAPABILITIES,mailSource);
                            LogWriter.log.info("Number Of switch fc port Capabilities  : " + objSwitchFcPortCapabilitiesList.size());
                            LogWriter.log.info("objSwitchFcPortCapabilitiesList --> : " + asObjectPathString(objSwitchFcPortCapabilitiesList));                           
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Port capabilities List for Switch : " + objSwitchInstance.getObjectPath(), aoExec);
                        }
                        // Closes the switch transaction with the fabric ID, matching
                        // START_TRANS_SWITCH; an exception outside the inner try blocks skips this
                        // post and goes straight to the per-SAN handler.
                        oaObj2[1] = lFabricID;

                        postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SWITCH,mailSource);
                    }
                    
                    // Fabric-wide zoning starts here, after every switch of the fabric has been
                    // handled.
                    ArrayList zoneSetList = new ArrayList();
                    ArrayList objZoneList = new ArrayList(); 
                    ArrayList objZoneMemberShipList = new ArrayList();                                     
                    
                    // Slot 1 is set to the fabric ID and slots 2 and 3 are cleared so fabric-wide
                    // posts do not carry the last switch's values. Slot 4 is not cleared and may
                    // still hold the empty string from the trunk step.
                    oaObj3[1] = new Long(lFabricID);
                    oaObj3[2] = null;
                    oaObj3[3] = null;
                    
                    // Now get the zone set instance
                    try
                    {
                        // Zone sets are the root of the zoning chain: zones come from them, and
                        // memberships and zone-level aliases come from the zones, so a failure
                        // here leaves those steps with empty input.
                        zoneSetList = driverHandle.getAllZoneSetInFabric(objFabricInstance,
                                sanFabString);
                        // Slot 1 already holds the fabric ID, so later fabric-wide posts in this
                        // iteration carry it even if this fetch throws.
                        oaObj3[1] = new Long(lFabricID);
                        oaObj3[2] = zoneSetList;
                        LogWriter.log.info("Number Of Zone Sets  : " + zoneSetList.size());
                        LogWriter.log.info("objZoneSetList --> : " + asObjectPathString(zoneSetList));
                        postObjects(oaObj3, SwitchConstants.ZONE_SET,mailSource);
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneSet List from the fabric" + objFabricInstance.getObjectPath(), aoExec);
                    }                                 

                    // Persist ZoneCapability Instance List
                    try
                    {
                    	// Zone capabilities depend only on the fabric instance and do not use the
                    	// zone set result.
                    	ArrayList objZoneCapabilitiesList = driverHandle
                                    .getAllZoneCapabilitiesInFabric(objFabricInstance, sanFabString);
                            oaObj3[2] = objZoneCapabilitiesList;
                            postObjects(oaObj3, SwitchConstants.ZONE_CAPABILITIES,mailSource);
                        LogWriter.log.info("Number Of Zone Capabilities List  : " + objZoneCapabilitiesList.size());
                        LogWriter.log.info("objZoneCapabilitiesList --> : " + asObjectPathString(objZoneCapabilitiesList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneCapabilities from the Fabric " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    // Now get the zone instance using zoneset instance
                    try
                    {
                    	objZoneList = driverHandle.getAllZonesInZoneSet(zoneSetList, sanFabString);
                            oaObj3[2] = objZoneList;
                            postObjects(oaObj3, SwitchConstants.ZONE,mailSource);
                        LogWriter.log.info("Number Of Zone  List  : " + objZoneList.size());
                        LogWriter.log.info("objZoneList --> : " + asObjectPathString(objZoneList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get zoneList List uisng zoneSet from the fabric" + objFabricInstance.getObjectPath(), aoExec);
                    }
                    

                    // Now get the zone Membership settings instance using zone instance
                    try
                    {
                    	// This raw membership list is posted as ZONE_MEMBERSHIP_SETTING_DATA; the
                    	// refined zone-to-member list built below is posted under the same code a
                    	// second time.
                    	objZoneMemberShipList = driverHandle
									.getAllZonesMemberShipSettingData(objZoneList, sanFabString);                        
                        oaObj3[2] = objZoneMemberShipList;
                        postObjects(oaObj3, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA,mailSource);
                        LogWriter.log.info("Number Of Zone Member List  : " + objZoneMemberShipList.size());
                        LogWriter.log.info("objZoneMemberShipList --> : " + asObjectPathString(objZoneMemberShipList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneMemberShip using zone List from the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    }                                                   
                   
                    // Get the zone aliases of the fabric; persisted later in refined format
                    ArrayList objZoneAliasUsingFabricList = new ArrayList();
                    try
                    {
                    	// Fabric-level aliases are not posted directly; they feed the member
                    	// lookup and the alias instance map used for the refined records.
                    	objZoneAliasUsingFabricList = driverHandle
                                    .getAllZoneAliasesInFabric(objFabricInstance, sanFabString);
                        LogWriter.log.info("Number Of Zone Alias using fabric instance List  : " + objZoneAliasUsingFabricList.size());
                        LogWriter.log.info("objZoneAliasList --> : " + asObjectPathString(objZoneAliasUsingFabricList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneAlias using fabric List from the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    // Now get the zone alias instance using zone instance list
                    ArrayList objZoneAliasUsingZoneList = new ArrayList();
                    try
                    {
                    	// Aliases reached through zones supply the alias-to-zone links; the alias
                    	// field of each one is read below as the owning zone's object ID.
                    	objZoneAliasUsingZoneList = driverHandle
                                    .getAllZonesAliasUsingZone(objZoneList, sanFabString);                        
                        LogWriter.log.info("Number Of Zone Alias using zone List  : " + objZoneAliasUsingZoneList.size());  
                        LogWriter.log.info("objZoneAliasList --> : " + asObjectPathString(objZoneAliasUsingZoneList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneAlias using zone list from the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    }

                    // Now get the zone member instance using zone alias instance list
                    ArrayList objZoneMemberUsingZoneAliasList = new ArrayList();
                    try
                    {
                    	// Members are looked up from the fabric-level aliases, not the zone-level
                    	// ones; the alias field of each member is read below as its alias object
                    	// ID.
                    	objZoneMemberUsingZoneAliasList = driverHandle
                                    .getAllZonesMembersUsingZoneAlias(objZoneAliasUsingFabricList, sanFabString);                        
                        LogWriter.log.info("Number Of Zone member using zone Alias List  : " + objZoneMemberUsingZoneAliasList.size());  
                        LogWriter.log.info("objZoneMemberUsingZoneAliasList --> : " + asObjectPathString(objZoneMemberUsingZoneAliasList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get ZoneMember using zone Alias from the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    // For loading refined zone alias for the fabric
					HashMap ZoneAliasInstanceIdToZoneInstanceIdToListMap = new HashMap();
					// Both maps are keyed by alias object path: the first lists the zone IDs each
					// alias belongs to, the second keeps one alias instance per key to clone from.
					HashMap ZoneAliasInstanceIdToZoneAliasInstanceMap = new HashMap();
					// An alias returned under several zones gets each zone appended. Example:
					// alias A seen under zones Z1 and Z2 maps A to [Z1, Z2]; a repeated A under Z1
					// appends Z1 a second time.
					for (int k = 0; k < objZoneAliasUsingZoneList.size(); k++) {
						CIMInstance objZoneAlias = (CIMInstance) objZoneAliasUsingZoneList.get(k);
						String zoneAliasObjectId = CIMUtils.getObjectPath(objZoneAlias.getObjectPath().toString());
						String zoneObjectId = objZoneAlias.getAlias();

						ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);

						if (ZoneAliasInstanceIdToZoneInstanceIdToListMap != null
								&& !ZoneAliasInstanceIdToZoneInstanceIdToListMap.containsKey(zoneAliasObjectId)) {
							ArrayList ZoneList = new ArrayList();
							ZoneList.add(zoneObjectId);
							ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId, ZoneList);
						} else {
							ArrayList ZoneListMap = (ArrayList) ZoneAliasInstanceIdToZoneInstanceIdToListMap
									.get(zoneAliasObjectId);
							ZoneListMap.add(zoneObjectId);
							ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId, ZoneListMap);
						}
					}

					// Fabric-level aliases are stored last, so for a shared key the fabric
					// instance replaces the one taken from the zone list.
					for (int k = 0; k < objZoneAliasUsingFabricList.size(); k++) {
						CIMInstance objZoneAlias = (CIMInstance) objZoneAliasUsingFabricList.get(k);
						String zoneAliasObjectId = CIMUtils.getObjectPath(objZoneAlias.getObjectPath().toString());
						ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);
						
						if (ZoneAliasInstanceIdToZoneAliasInstanceMap != null && !ZoneAliasInstanceIdToZoneAliasInstanceMap.containsKey(zoneAliasObjectId)){
							ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);
						}
					}
					
					// Loading Refined Zone To Zone Member List
					ArrayList refinedZoneToZoneMemberList = new ArrayList();
					// Loading ZoneMemberToZone Alias List
					ArrayList zoneMemberToZoneAliasList = new ArrayList();
					
					HashMap refinedZoneToZoneMemberMap = new HashMap();
					// For each member, one clone per zone of its alias goes into the refined list,
					// with the clone's alias set to the zone ID. Example: member M under alias A
					// mapped to [Z1, Z2, Z1] yields clones M→Z1 and M→Z2; the "M|Z1" key blocks
					// the repeat. Cloning lets the same member carry a different alias in each
					// record.
					for (int m = 0; m < objZoneMemberUsingZoneAliasList.size(); m++) {
						CIMInstance objZoneMember = (CIMInstance) objZoneMemberUsingZoneAliasList.get(m);
						String zoneMemberObjectId = CIMUtils.getObjectPath(objZoneMember.getObjectPath().toString());
						String zoneAliasId = objZoneMember.getAlias();
						
						ArrayList zoneObjectIdList = (ArrayList) ZoneAliasInstanceIdToZoneInstanceIdToListMap
								.get(zoneAliasId);					
						// An alias with no zone-list entry contributes no refined membership, but
						// its member still gets the alias record below.
						if (zoneObjectIdList != null) {							
							for (int j = 0; j < zoneObjectIdList.size(); j++) {								
								String zoneObjectId = (String) zoneObjectIdList.get(j);								
								String key = zoneMemberObjectId + "|" + zoneObjectId;
								if (!(refinedZoneToZoneMemberMap.containsKey(key))) {
									refinedZoneToZoneMemberMap.put(key, key);
									CIMInstance objRefinedZoneMemInst = (CIMInstance) objZoneMember.clone();
									objRefinedZoneMemInst.setAlias(zoneObjectId);
									refinedZoneToZoneMemberList.add(objRefinedZoneMemInst);
								}								
							}
						}
						
						// The alias record is a clone of the alias instance with its alias field
						// set to the member ID, one per member entry and not deduplicated; it
						// requires the instance map to hold an entry for the member's alias.
						CIMInstance objZoneAlias = (CIMInstance) ZoneAliasInstanceIdToZoneAliasInstanceMap
								.get(zoneAliasId);					
						CIMInstance objRefinedZoneAlias = (CIMInstance) objZoneAlias.clone();
						objRefinedZoneAlias.setAlias(zoneMemberObjectId);
						zoneMemberToZoneAliasList.add(objRefinedZoneAlias);						
					}
					
					LogWriter.log.info("Number Of refinedZoneToZoneMemberList  : " + refinedZoneToZoneMemberList.size());
					LogWriter.log.info("Number Of ZoneAliasList  : " + zoneMemberToZoneAliasList.size());                 

					try {
						// Both refined lists are posted with the fabric ID in slot 1, each in its
						// own try block so one failure does not stop the other.
						oaObj3[2] = refinedZoneToZoneMemberList;
						postObjects(oaObj3, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA,mailSource);                        
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to Load ZoneMemberShip using zone List from the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    } 
                                      
					try {
						oaObj3[2] = zoneMemberToZoneAliasList;
						postObjects(oaObj3, SwitchConstants.ZONE_ALIAS,mailSource);
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to Load Refined Zone Aliases in the fabric: " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    ArrayList objPhysicalSwitchList = new ArrayList();
                    try
                    {
                        // Physical switches are looked up for the filtered switch list; the result
                        // also feeds the IP address mapping, the physical ports and, for non-DCFM
                        // agents, software identity.
                        objPhysicalSwitchList = driverHandle.getAllPhysicalSwitchForSwitches(objSwitchList,
                                sanFabString);
                        oaObj3[2] = objPhysicalSwitchList;
                        postObjects(oaObj3, SwitchConstants.PHYSICAL_SWITCH,mailSource);
                        LogWriter.log.info("objPhysicalSwitch --> : " + asObjectPathString(objPhysicalSwitchList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Physical Switch Instance List for Switches : ", aoExec);
                    }   
                    
                    try
                    {
                        ArrayList objIpAddressList = driverHandle.getAllIpAddress(objSwitchList,                               sanFabString);
                       
                        ArrayList objRefinedIpAddressList = new ArrayList();
                        HashMap objLogicalToPhysicalSwitchMap = CIMUtils.getGrandParentMap(objPhysicalSwitchList);
                        for (int ipaddress = 0; ipaddress < objIpAddressList.size(); ipaddress++)
                        {
                        	CIMInstance objIpAddressInstance = (CIMInstance) objIpAddressList.get(ipaddress);
                        	String strAddress = CIMUtils.extractString(objIpAddressInstance, "Address");
                        	
                        	if(strAddress != null && !strAddress.startsWith("0.0")){
                        		String strPhySwitchObjPath = (String)objLogicalToPhysicalSwitchMap.get(objIpAddressInstance.getAlias());
                        		objIpAddressInstance.setAlias(strPhySwitchObjPath);                        		
                        		objRefinedIpAddressList.add(objIpAddressInstance);
                        		
                        	}	                            	                           
                        }
                        oaObj3[2] = objRefinedIpAddressList;
                        postObjects(oaObj3, SwitchConstants.IP_ADDRESS_LIST,mailSource);  
                        // The log shows the unfiltered address list and its size, not the refined
                        // list that was posted.
                        LogWriter.log.info("objIpAddressList --> : " + asObjectPathString(objIpAddressList));
                        LogWriter.log.info("objIpAddressList size --> : " + objIpAddressList.size());
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the IP Address List for Switches : ", aoExec);
                    }
                    
                    LogWriter.log.info("Number Of physical Switch  : " + objPhysicalSwitchList.size());
                    


                    // For loading physical switch fc port instances
                    try
                    {
                    	// Physical ports come from the physical switch list, which is empty if the
                    	// physical switch lookup failed.
                    	ArrayList objPhysicalSwitchFcPort = 
                    		driverHandle.getAllPhysicalPortsUsingSwitch(objPhysicalSwitchList,
                                sanFabString);
                        oaObj3[2] = objPhysicalSwitchFcPort;
                        postObjects(oaObj3, SwitchConstants.PHYSICAL_SWITCH_FCPORT_LIST,mailSource);
                        LogWriter.log.info("Number Of physical Switch FC Port  : " + objPhysicalSwitchFcPort.size());
                        LogWriter.log.info("objPhysicalSwitch --> : " + asObjectPathString(objPhysicalSwitchList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Physical Switch Instance List for Switches : ", aoExec);
                    }         
                    
                    
                    // For loading chassis instances
                    ArrayList objChassisList = new ArrayList();
                    try
                    {
                        // Chassis are found through the filtered switch list; products, blades or
                        // blade slots, and physical chassis components all build on this result.
                        objChassisList = driverHandle.getAllSwitchInChassis(objSwitchList,
                                sanFabString);
                        oaObj3[2] = objChassisList;
                        postObjects(oaObj3, SwitchConstants.CHASSIS,mailSource);
                        LogWriter.log.info("Number Of Switch in chassis  : " + objChassisList.size());
                        LogWriter.log.info("objChassisList --> : " + asObjectPathString(objChassisList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Chassis List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    // For loading product instances
                    try
                    {
                    	ArrayList objProductList = driverHandle
                                    .getAllProductForChassis(objChassisList, sanFabString);
                            oaObj3[2] = objProductList;
                            postObjects(oaObj3, SwitchConstants.PRODUCT,mailSource);
                        LogWriter.log.info("Number Of products  : " + objProductList.size());
                        LogWriter.log.info("objChassisList --> : " + asObjectPathString(objProductList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Chassis List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }      
                    
                    // For loading blade instances
                    ArrayList objBladeList = new ArrayList();
                    // DCFM agents list blades directly under each chassis; other agents go through
                    // blade slots, posted as BLADE_SLOT, and then the blades in those slots.
                    // Either way objBladeList feeds the port module step.
                    if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT)
                	{
                        try
                        {
                        	objBladeList = driverHandle
                                    .getAllBladesInChassis(objChassisList, sanFabString);
                            oaObj3[2] = objBladeList;
                            postObjects(oaObj3, SwitchConstants.BLADE,mailSource);
                            LogWriter.log.info("Number Of blades  : " + objBladeList.size());
                            LogWriter.log.info("objBladeList --> : " + asObjectPathString(objBladeList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Blade List for Switches : " + objFabricInstance.getObjectPath(),
                                            aoExec);
                        }
                	}
                	else 
                	{                		                		
                		ArrayList objBladeSlotList = new ArrayList();
                		try
                        {
                        	objBladeSlotList = driverHandle
                                    .getAllBladeSlotInChassis(objChassisList, sanFabString);
                            oaObj3[2] = objBladeSlotList;
                            postObjects(oaObj3, SwitchConstants.BLADE_SLOT,mailSource);
                            LogWriter.log.info("Number Of blade slots  : " + objBladeSlotList.size());
                            LogWriter.log.info("objBladeSlotList --> : " + asObjectPathString(objBladeSlotList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Blade slot List for Switches : " + objFabricInstance.getObjectPath(),
                                            aoExec);
                        }
                		
                        try
                        {
                        	objBladeList = driverHandle
                                    .getAllBladesInBladeSlot(objBladeSlotList, sanFabString);
                            oaObj3[2] = objBladeList;
                            postObjects(oaObj3, SwitchConstants.BLADE,mailSource);
                            LogWriter.log.info("Number Of blades  : " + objBladeList.size());
                            LogWriter.log.info("objBladeList --> : " + asObjectPathString(objBladeList));
                        }
                        catch (Exception aoExec)
                        {
                            LogWriter.log.error("Not able to get the Blade List for Switches : " + objFabricInstance.getObjectPath(),
                                            aoExec);
                        }
                	}
                       
                    // For loading port module instances
                    ArrayList objPortModuleList = new ArrayList();
                    try
                    {
                    	// Port modules, and then their FC ports, follow from whichever blade list
                    	// was built above.
                    	objPortModuleList = driverHandle
                                    .getAllPortModuleForBlade(objBladeList, sanFabString);
                        LogWriter.log.info("Number Of port modules  : " + objPortModuleList.size());
                        oaObj3[2] = objPortModuleList;
                        postObjects(oaObj3, SwitchConstants.PORT_MODULE,mailSource);
                        LogWriter.log.info("objPortModuleList --> : " + asObjectPathString(objPortModuleList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Blade List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }
                                                                                                                                       
                    // For loading fc port for port modules
                    
                    try
                    {
                    	ArrayList objSwitchFcportForPortModuleList = driverHandle.getAllSwitchFcportForPortModule(objPortModuleList, sanFabString);
                        oaObj3[2] = objSwitchFcportForPortModuleList;
                        postObjects(oaObj3, SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE,mailSource);
                        LogWriter.log.info("Number Of Fc port for port modules  : " + objSwitchFcportForPortModuleList.size());
                        LogWriter.log.info("objSwitchFcportForPortModuleList --> : " + asObjectPathString(objSwitchFcportForPortModuleList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Blade List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }                         
                    
                    // For loading physical chassis instances
                    ArrayList objPhysicalChassisCompList = new ArrayList();
                    try
                    {
                        // Physical chassis components are the parent for the fan and power supply
                        // lookups, which in turn feed the two temperature sensor lookups.
                        objPhysicalChassisCompList = driverHandle
                                    .getAllPhysicalChassisComponentForChassis(objChassisList, sanFabString);
                        oaObj3[2] = objPhysicalChassisCompList;
                        postObjects(oaObj3, SwitchConstants.PHYSICAL_CHASSIS_COMPONENT,mailSource);
                        LogWriter.log.info("Number Of physcial Chassis component  : " + objPhysicalChassisCompList.size());
                        LogWriter.log.info("objPhysicalChassisComp --> : " + asObjectPathString(objPhysicalChassisCompList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the PhysicalChassis List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }
                    
                    // For loading fan component instances
                    ArrayList objFanCompList = new ArrayList();
                    try
                    {
                    	objFanCompList = driverHandle
                                    .getAllFanForPhysicalChassis(objPhysicalChassisCompList, sanFabString);
                            oaObj3[2] = objFanCompList;
                            postObjects(oaObj3, SwitchConstants.FAN,mailSource);
                          LogWriter.log.info("Number Of Fan Component list  : " + objFanCompList.size());
                          LogWriter.log.info("objFanCompList --> : " + asObjectPathString(objFanCompList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Fan List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }                                        

                    // For loading power supply component instances
                    ArrayList objPowerSupplyCompList = new ArrayList();
                    try
                    {
                    	objPowerSupplyCompList = driverHandle
                                    .getAllPowerSupplyForPhysicalChassis(objPhysicalChassisCompList, sanFabString);
                            oaObj3[2] = objPowerSupplyCompList;
                            postObjects(oaObj3, SwitchConstants.POWER_SUPPLY,mailSource);
                          LogWriter.log.info("Number Of power supply component list  : " + objPowerSupplyCompList.size());
                          LogWriter.log.info("objPowerSupplyCompList --> : " + asObjectPathString(objPowerSupplyCompList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the PowerSupply List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }          
                    
                    // For loading temp sensor for fan component instances
                    try
                    {
                    	ArrayList objTempSensorforFanList = driverHandle
                                    .getAllTempSensorForFan(objFanCompList, sanFabString);
                            oaObj3[2] = objTempSensorforFanList;
                            postObjects(oaObj3, SwitchConstants.TEMP_SENSOR_FAN,mailSource);
                          LogWriter.log.info("Number Of temp sensor for fan  : " + objTempSensorforFanList.size());
                          LogWriter.log.info("objTempSensorforFanList --> : " + asObjectPathString(objTempSensorforFanList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Temp Sensor List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }                                        
                    
                    // For loading temp sensor for power supply component instances
                    try
                    {
                    	ArrayList objTempSensorforPowerSupplyList = driverHandle
                                    .getAllTempSensorForPowerSupply(objPowerSupplyCompList, sanFabString);
                            oaObj3[2] = objTempSensorforPowerSupplyList;
                            postObjects(oaObj3, SwitchConstants.TEMP_SENSOR_POWER_SUPPLY,mailSource);
                          LogWriter.log.info("Number Of temp sensor for power supply  : " + objTempSensorforPowerSupplyList.size());
                          LogWriter.log.info("objTempSensorforFanList --> : " + asObjectPathString(objTempSensorforPowerSupplyList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the Temp Sensor List for Switches : " + objFabricInstance.getObjectPath(), aoExec);
                    }                                           
                    
                    // For loading software setting for a switch.
                    try
                    { 
                    	// Switch settings and, next, switch capabilities are read for each logical
                    	// switch in the filtered list.
                    	ArrayList objSwitchSettingsList = driverHandle
                                    .getAllSwitchSettings(objSwitchList, sanFabString);
                            oaObj3[2] = objSwitchSettingsList;
                            postObjects(oaObj3, SwitchConstants.SWITCH_SETTINGS,mailSource);
                        LogWriter.log.info("Number Of switch settings  : " + objSwitchSettingsList.size());
                        LogWriter.log.info("objSwitchSettingsList --> : " + asObjectPathString(objSwitchSettingsList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the software settings List for Switches : " + objFabricInstance.getObjectPath(),aoExec);
                    }       

                    // For loading software capabilities for a switch.
                    try
                    {
                    	ArrayList objSwitchCapabilitiesList = driverHandle
                                    .getAllSwitchCapabilities(objSwitchList, sanFabString);
                            oaObj3[2] = objSwitchCapabilitiesList;
                            postObjects(oaObj3, SwitchConstants.SWITCH_CAPABILITIES,mailSource);
                        LogWriter.log.info("Number Of switch capabilties  : " + objSwitchCapabilitiesList.size());
                        LogWriter.log.info("objSwitchCapabilitiesList --> : " + asObjectPathString(objSwitchCapabilitiesList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the software capabilities List for Switches : " + objFabricInstance.getObjectPath(),aoExec);
                    }         
                    
                    // For loading software Identity for the switches
                    try
                    {
                    	ArrayList objSoftwareSwitchList = new ArrayList();
                    	
                    	// DCFM agents report software identity against the logical switches; other
                    	// agents against the physical switches found earlier.
                    	if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT)
                    	{
                    		objSoftwareSwitchList = objSwitchList;
                    	} 
                    	else 
                    	{
                    		objSoftwareSwitchList = objPhysicalSwitchList;
                    	}						

						ArrayList objSoftwareIdentityList = driverHandle
								.getAllSoftwareIdentityForSwitch(objSoftwareSwitchList, sanFabString);
						oaObj3[2] = objSoftwareIdentityList;
						postObjects(oaObj3, SwitchConstants.SOFTWARE_IDENTITY,mailSource);
						LogWriter.log.info("Number Of software identity  : " + objSoftwareIdentityList.size());
						LogWriter.log.info("objSoftwareIdentityList --> : " + asObjectPathString(objSoftwareIdentityList));
                    }
                    catch (Exception aoExec)
                    {
                        LogWriter.log.error("Not able to get the software Identity List for Switches : " + objFabricInstance.getObjectPath(),aoExec);
                    }        
                    
                    // Finish fabric transaction
                    try
                    {
                        // Closes the fabric transaction. Only
                        // RENVIZODatarcvrConnectionReadException is tolerated here; any other
                        // exception reaches the per-SAN handler.
                        oaObj2[1] = lFabricID;
                        LogWriter.log.info("Calling finish fabric transaction: " + lFabricID);
                        postObjects(oaObj2, SwitchConstants.FINISH_TRANS_FABRIC,mailSource);
                    }
                    catch (RENVIZODatarcvrConnectionReadException e) { LogWriter.log.warn("RENVIZODatarcvrConnectionReadException thrown while storing finish transaction for fabric " + e); }
                }
                // Finish SAN transaction
                try {
                	// Same for the SAN transaction: a connection read failure is logged as a
                	// warning and the next SAN still runs.
                	oaObj2[1] = lSanID;
                	LogWriter.log.info("Calling finish SAN transaction: " + lSanID);
                	postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SAN,mailSource);
				} catch (RENVIZODatarcvrConnectionReadException e) { LogWriter.log.warn("RENVIZODatarcvrConnectionReadException thrown while storing finish transaction for SAN " + e); }
            }
            catch (Exception aoExec)
            {
            	// The failing SAN is reported through logErrorForSwitch with the agent instance
            	// name and SAN object ID, then the exception is rethrown: the remaining SANs and
            	// the FINISH_TRANS_SAN_DEV_MGR post are skipped, and process handles it again.
            	logErrorForSwitch(driverHandle.getInstanceName(),strSanObjectId,aoExec);
            	LogWriter.log.error("There was an issue while capturing data for SAN from Brocade SMI Agent: " + strSanObjectId + ". Data collection will move on the capture data for the next SAN from Brocade SMI Agent(if any).");
                throw aoExec;
            }
    		 }else{
    			 try {
					// Reached for entries that are not CIMInstance. A null entry casts without
					// error and the generic message shows "null"; any other type makes this cast
					// throw ClassCastException, so only the info line in the catch is logged.
					objSanInfo = (CIMInstance) objSanList.get(aiStgNo);
					LogWriter.log
							.info("The Data Collector was unable to retrieve data for SAN from the Brocade SMI Agent: "
									+ objSanInfo);
					logGenericMessage("The Data Collector was unable to retrieve data for SAN from the Brocade SMI Agent: "
									+ objSanInfo,
							"Please verify that "
									+ objSanInfo
									+ " is the correct IP Address/name of the Brocade SMI Agent. Please verify that the data collector server "
									+ localhost.getHostName()
									+ " can communicate with "
									+ objSanInfo, null);
				} catch (Exception e) {
					LogWriter.log.info("please verfiy the Brocade SMI Agent ipaddress: " + driverHandle.getInstanceName());
				}
    		 }
            
        }

        // Closes the outer transaction opened by START_TRANS_SAN_DEV_MGR; reached once every SAN
        // has been processed, skipped for a bad ID, or reported as a non-CIMInstance entry.
        oaObj2[1] = masterServerId;        
        postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SAN_DEV_MGR,mailSource);

        LogWriter.log.debug("Time Taken to capture all ArrayGroups: " + timer.stop());
        LogWriter.log.debug("Time Taken to capture all Data: " + processTimer.stop());

    }    

    /**
     * Classifies one response text by checking, in order, whether it contains each StatusProcessor
     * success string; the first match sets dbStatus. SAN, switch and fabric matches also return
     * the number after the first "|", or -1 when it does not parse; every other outcome returns
     * -1.
     */
    protected long processReturnString(String sReturnString) throws DbError
    {
        LogWriter.log.info("Got output from Servlet --> " + sReturnString);
        // The trimmed text is stored in returnString for logDbError before any check runs.
        sReturnString = sReturnString.trim();
        returnString = sReturnString;
        if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN;
            // Example: a SAN success text ending in "|42" gives the substring "42", parsed to 42.
            // Without a "|", indexOf returns -1, substring(0) is the whole text, parsing fails and
            // -1 is returned, and generateSwitchDetails skips an object whose post yields -1.
            int i = sReturnString.indexOf("|");
            long lSanID = -1;

            try
            {
                lSanID = Long.parseLong(sReturnString.substring(i + 1).trim());
            }
            catch (NumberFormatException e)
            {
                lSanID = -1;
            }

            return lSanID;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH;
            // Same parsing as the SAN case: the ID is whatever follows the first "|".
            int i = sReturnString.indexOf("|");
            long lSwitchID = -1;

            try
            {
                lSwitchID = Long.parseLong(sReturnString.substring(i + 1).trim());
            }
            catch (NumberFormatException e)
            {
                lSwitchID = -1;
            }

            return lSwitchID;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FABRIC) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FABRIC;
            int i = sReturnString.indexOf("|");
            long lFabricID = -1;

            try
            {
                lFabricID = Long.parseLong(sReturnString.substring(i + 1).trim());
            }
            catch (NumberFormatException e)
            {
                lFabricID = -1;
            }

            return lFabricID;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST) != -1)
        {
            // From here on, a match only sets dbStatus and falls through to return -1.
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST;
        }
        else if (sReturnString
                .indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
        }
        else if (sReturnString
                .indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
        }
        else if (sReturnString
                .indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_FC_PORT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_NODE_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PRODUCT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PRODUCT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_CHASSIS_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_CHASSIS_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_SLOT_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PORT_MODULE_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PORT_MODULE_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_SETTING_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FAN_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FAN_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_POWER_SUPPLY_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_SET_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_SET_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_CAP_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_CAP_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_MEMBER_LIST;
        }
        else if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST) != -1)
        {
            dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_ALIAS_LIST;
        }
        else if (sReturnString.indexOf("SQLException") != -1)
        {
            // SQLException is checked only after every success string, so a text containing a
            // success string is never treated as an error; "999" becomes both dbStatus and the
            // DbError message.
            dbStatus = "999";
            throw new DbError(dbStatus);
        }
        // Also reached for unrecognised text, in which case dbStatus keeps its previous value.
        return -1;
    }
}
