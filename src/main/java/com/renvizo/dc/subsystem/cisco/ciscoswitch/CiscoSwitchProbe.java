/*
 * Collects SAN, VSAN fabric, switch, port, zoning and chassis data from a Cisco SMI agent over CIM
 * and posts each batch through postObjects, between START and FINISH transaction posts. process
 * wraps generateSwitchDetails with error reporting and driver cleanup. generateSwitchDetails picks
 * the agent type and namespace, then hands off to processCiscoDCNMAgent or
 * processCiscoEmbeddedAgent. Each of these walks SAN, fabric, logical switch and physical switch
 * levels in nested loops, and the SAN, fabric and switch IDs returned by posts decide whether
 * deeper levels run. processReturnString reads a status reply, extracts SAN, switch or fabric IDs,
 * and records the status and raw text in fields that process and logDbError read.
 */
package com.renvizo.dc.subsystem.cisco.ciscoswitch;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.subsystem.cim.switches.CIMUtils;
import com.renvizo.dc.subsystem.cim.switches.SwitchBaseProcessor;
import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.CiscoSMIAgentAuthenticationException;
import com.renvizo.dc.util.CiscoSMIAgentConnectionException;
import com.renvizo.dc.util.CiscoSMIAgentTimeoutException;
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
import java.util.HashSet;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;

import org.slf4j.MDC;

/**
 * Class for capturing Cisco Switch Details
 */

public class CiscoSwitchProbe extends SwitchBaseProcessor
{
	
    /**
     * Last reply text given to processReturnString, stored after trimming. logDbError passes it
     * on, so a database error report includes the reply that caused it. Before any reply it keeps
     * its initial value.
     */
    private String returnString =  "";
    /**
     * Status code of the last reply that processReturnString recognised, or "999" after a reply
     * containing SQLException. process clears it at the start of a run and logs it once details
     * are generated. A reply that matches no known status leaves the previous code in place.
     */
    private String dbStatus = "";
    
    /**
     * Public constant holding the source name. The posts in this class pass the literal "CISCO"
     * instead of reading this field.
     */
    public static final String mailSource = "CISCO";
    /**
     * Hides the base class field of the same name. process copies super.driverHandle into it as a
     * SwitchDriver so the driver-specific calls below compile. Every method here except the
     * constructor relies on process having done that first.
     */
    SwitchDriver driverHandle = null;
    /**
     * Set true only when generateSwitchDetails found exactly one configured address and queried it
     * for agent info. process then dumps the CIM objects after unloading the driver. With several
     * addresses it stays false and no dump happens.
     */
    boolean connected = false;
    
    /**
     * Static, so one flag is shared by every instance of this probe in the JVM. Once a zone alias
     * fetch on the embedded agent hits a connection error, the flag becomes true and later fabrics
     * and later runs skip getZoneAliases. Nothing in this class sets it back to false.
     */
    private static boolean isZoneAliasDataSkip = false;
	
    /**
     * Passes the builder straight to SwitchBaseProcessor. No state of this class is set here, so
     * driverHandle stays null until process runs.
     */
    public CiscoSwitchProbe(SwitchProcessor.Builder builder)
	{
		super(builder);	
	}
	
    /**
     * Runs one collection. It resets connected and dbStatus, casts the base driver to
     * SwitchDriver, tags log lines with the instance name through the MDC, and calls
     * generateSwitchDetails. Any failure is reported once and rethrown. The finally block always
     * unloads the driver, dumps CIM objects only if connected, and removes the MDC key even when
     * the unload throws. The exit line with elapsed milliseconds is written only on success,
     * because the exception path leaves before it.
     */
    public void process() throws Exception
	{
		LogWriter.log.debug(probeId + " Entering.");
		// Reset on each run so the dump in the finally block happens only if this run reached an
		// agent.
		connected = false;
		// The base field has a more general type. This cast throws ClassCastException if the
		// configured driver is not a SwitchDriver.
		driverHandle = (SwitchDriver) super.driverHandle;
		// Names the driver's child thread after the runtime class's simple name, so a subclass
		// would pass its own name.
		driverHandle.setChildThread(this.getClass().getSimpleName());
		long startTime = System.currentTimeMillis();
		// Initial MDC host tag. generateSwitchDetails and the agent loops overwrite it with the
		// address, and then with address:SAN name, as they go deeper.
		MDC.put("mdc_hostnamekey", driverHandle.getInstanceName() );
		try 
		{
			dbStatus = "";
			try
			{
				generateSwitchDetails();
			}
			catch (DbError aoDbExec) 
			{
				// DbError is caught first so database failures get the report built from
				// returnString rather than the generic capture-failure message.
				logDbError(aoDbExec);
				throw aoDbExec;
			}
			catch ( javax.wbem.cim.CIMException x )
			{
				logError( x );
				// Wraps the SMI failure in a new CIMException whose message gains a prefix naming
				// the SMI server. The description and params are taken from the original, so
				// callers that read them see the same values. The original exception is not
				// attached as the cause; it is only reported through logError above.
				CIMException exc = new CIMException("Error communicating with the SMI server: " + x.getMessage());
				exc.setDescription( x.getDescription() );
				exc.setParams( x.getParams() );
				throw exc;
			}
			catch (Exception x) 
			{
				// Any other failure is reported through logError, with text chosen by exception
				// type, and rethrown unchanged.
				logError(x);
				throw x;
			}
			// At this point dbStatus holds the code of the last reply that was recognised.
			LogWriter.log.info("Done Switch Details Generation!!! "+ dbStatus );
		
		} 
		finally
		{
			try
			{
				// The unload runs before the dump, and the dump receives the same handle
				// afterwards.
				driverHandle.unload();
				if(connected)
					dumpCIMObjects( driverHandle );
			} 
			finally
			{
				// This inner finally clears the MDC key even if the unload or the dump throws, so
				// the host tag does not leak into later log lines on this thread.
				MDC.remove("mdc_hostnamekey");
			}
		}
		LogWriter.log.debug(probeId +" Exit."+ (System.currentTimeMillis() - startTime) );	
	
	}

	
	/**
	 * Builds one ERROR message of type DATA_CAPTURE_FAILURE for a whole-run failure, keyed by
	 * collector ID, master server and the driver's vendor ID, with this host as host name.
	 * Summary, resolution and detail are chosen by exception type. A type that matches none of the
	 * branches gets no summary text, only the attached exception. The message is logged and
	 * appended to threadMessages, so each call queues one more message.
	 */
	protected void logError(Exception aoExec)
	{
		// The vendor id comes from the driver, so driverHandle must already be set, as process
		// does before anything can fail.
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
						this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType( MsgConstants.getProbeTypeName(getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);

		msgLog.setHostName(localhost.getHostName());
		// java.net.ConnectException is itself an IOException, so this branch covers every
		// IOException. These failures are reported as the collector failing to reach the Portal at
		// dataSender's destination, not the agent.
		if ((aoExec instanceof ConnectException) || (aoExec instanceof IOException))
		{
			msgLog.setSummary("Connection error while trying to connect to the Portal at "
							+ dataSender.getDestination());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
							+ " can communicate with the Portal at " + dataSender.getDestination());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
							+ localhost.getHostName() + " from communicating with the Portal at "
							+ dataSender.getDestination());
		} else if(aoExec instanceof CiscoSMIAgentConnectionException)
		{
			// Agent-side failures name the SMI agent by the connection's subsystem software home
			// instead of the Portal destination.
			msgLog.setSummary("Connection error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
							+ " can communicate with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector "
							+ "server " + localhost.getHostName() + " from communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
		}else if(aoExec instanceof CiscoSMIAgentAuthenticationException)
		{
			// For authentication failures, the resolution and detail point the user at the
			// credentials in the collector policy rather than at the network.
			msgLog.setSummary("Authentication error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the credentials configured to communicate "
							+ "with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() +" is valid.");
			msgLog.setDetail("The data collector server " + localhost.getHostName() + " "
							+ "received an authentication error while communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + "."
							+ " Please make sure the userId/password that was configured in the Cisco Switch Collector Policy is valid.");
		}else if(aoExec instanceof CiscoSMIAgentTimeoutException)
		{
			// Timeouts reuse the network wording of the connection case, and only the summary
			// differs.
			msgLog.setSummary("Time out error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
							+ " can communicate with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector "
							+ "server " + localhost.getHostName() + " from communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
		}
		
		
		
		// A LogException is attached as it is. Anything else is wrapped, so the message always
		// carries a LogException. Unlike logErrorForSwitch, there is no null test before wrapping.
		if (aoExec instanceof LogException)
			msgLog.setLogException((LogException) aoExec);
		else
			msgLog.setLogException(new LogException(aoExec));
		LogWriter.log.info("{}", msgLog);
		threadMessages.add(msgLog);
	}

	/**
	 * Forwards to the base class overload with the last reply text recorded by
	 * processReturnString.
	 */
	protected void logDbError(Exception aoExec)
	{
		logDbError(aoExec, returnString);
	}
	
	/**
	 * Per-agent variant of logError, used by the catches in the two agent walks. The message's
	 * host name is deviceManagerName, the agent instance, instead of this host. Portal errors
	 * mention switchObjectId when it is non-null. A null aoExec is accepted and leaves the message
	 * without an exception. Both walks pass strSanObjectId, which holds null there, so they get
	 * the texts without a switch id.
	 */
	private void logErrorForSwitch(String deviceManagerName, String switchObjectId, Exception aoExec)
	{
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
						this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType( MsgConstants.getProbeTypeName(getClass()));
		msgLog.setHostName(deviceManagerName);
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		// Same type order as logError: Portal connection errors first, then agent connection,
		// authentication and timeout. Any other type gets no summary.
		if ((aoExec instanceof ConnectException) || (aoExec instanceof IOException))
		{
			// With an id, for example "sw1", the summary ends with " while trying to save data for
			// Cisco Switch sw1", and the detail names that switch as well.
			if (switchObjectId != null)
			{
				msgLog.setSummary("Connection error while trying to connect to the Portal at "
								+ dataSender.getDestination() 
								+ " while trying to save data for Cisco Switch " + switchObjectId);
			} else
			{
				msgLog.setSummary("Connection error while trying to connect to the Portal at "
								+ dataSender.getDestination());
			}
			msgLog.setResolution("Please verify if the data collector can communicate with the"
							+ " Portal at " + dataSender.getDestination());
			if (switchObjectId != null)
			{
				msgLog.setDetail("Please verify if the data collector can communicate with the"
								+ " Portal at " + dataSender.getDestination()
								+ ", since the data collector at " + localhost.getHostName()
								+ " failed to connect to the portal while trying to save data for the "
								+ "Cisco Switch " + switchObjectId);
			} else
			{
				msgLog.setDetail("Please verify if the data collector can communicate with the"
								+ " Portal at " + dataSender.getDestination());
			}
		} else if(aoExec instanceof CiscoSMIAgentConnectionException)
		{
			msgLog.setSummary("Connection error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
							+ " can communicate with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector "
							+ "server " + localhost.getHostName() + " from communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
		}else if(aoExec instanceof CiscoSMIAgentAuthenticationException)
		{
			msgLog.setSummary("Authentication error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the credentials configured to communicate "
							+ "with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() +" is valid.");
			msgLog.setDetail("The data collector server " + localhost.getHostName() + " "
							+ "received an authentication error while communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome() + "."
							+ " Please make sure the userId/password that was configured in the Cisco Switch Collector Policy is valid.");
		}else if(aoExec instanceof CiscoSMIAgentTimeoutException)
		{
			msgLog.setSummary("Time out error while trying to connect to Cisco SMI Agent "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setResolution("Please ensure that the data collector server " + localhost.getHostName()
							+ " can communicate with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
			msgLog.setDetail("Seems like there is a network issue preventing the data collector "
							+ "server " + localhost.getHostName() + " from communicating with Cisco SMI Agent at "
							+ this.probeConfig.getSubSystemConnection().getSubsystemSoftwareHome());
		}
		
		// The null test lets callers report without an exception. The message is still logged and
		// queued.
		if (aoExec != null)
		{
			if (aoExec instanceof LogException)
				msgLog.setLogException((LogException) aoExec);
			else
				msgLog.setLogException(new LogException(aoExec));
		}
		LogWriter.log.info("{}", msgLog);
		threadMessages.add(msgLog);
	}
	
	/**
	 * Generate Switch Details 
	 * @throws Exception 
	 * @throws DbError 
	 */
	   
	public void generateSwitchDetails() throws DbError, Exception
	{
		
		// agentType defaults to the embedded agent. Only the single-address branch below can
		// switch it to DCNM, so a list of several addresses is always walked as embedded agents.
		SwitchConstants.AgentType agentType = SwitchConstants.AgentType.CISCO_SWITCH_AGENT;	
		String ipAddress = probeConfig.getSubSystemConnection().getServerAddress();
		// CIMUtils.getIPAddresses turns the configured server address into the list of instance
		// names. The loops below cast each entry to String.
		ArrayList  objCiscoIPAddressList = CIMUtils.getIPAddresses(ipAddress);

		// An empty list is reported through logGenericMessage and ends the run without posting
		// anything, not even the START transaction.
		if ( objCiscoIPAddressList.size() == 0 )
		{
			logGenericMessage( "The configured Cisco switch  list is empty: " + ipAddress, null, null );
			return;
		}
		
		// The agent type is probed only when exactly one address is configured. The driver is
		// pointed at that address, connected is set so process dumps CIM objects later, and
		// getAgentInfo decides the type.
		if ((objCiscoIPAddressList.size() == 1))
		{
			String strInstanceName =  (String)objCiscoIPAddressList.get(0);
			MDC.put("mdc_hostnamekey", strInstanceName );
			driverHandle.setInstanceName(strInstanceName);
			connected = true; 
			ArrayList objAgentList = driverHandle.getAgentInfo(strInstanceName);
			int agentInstancesCount = objAgentList.size();
			// An empty agent info list means the embedded agent, and a non-empty list whose first
			// element is a CIMInstance means DCNM. A non-empty list whose first element is
			// anything else keeps the default embedded type.
			if(agentInstancesCount == 0)
			{
				agentType = SwitchConstants.AgentType.CISCO_SWITCH_AGENT;
				LogWriter.log.info("Cisco SMI Agent is Embedded SMI Agent");
			}
			else 
			{
				if(objAgentList.get(0) instanceof CIMInstance)
				{
					agentType = SwitchConstants.AgentType.CISCO_DCNM_AGENT;
					LogWriter.log.info("Cisco SMI Agent is DCNM SMI Agent");
				}
			}	
			// setAgentType is called only in this single-address branch. With several addresses
			// the driver keeps whatever type it had before.
			driverHandle.setAgentType(agentType);
		}
		
		// The namespace follows the type: root/cimv2 for embedded and cimv2 for DCNM. Each agent
		// walk sets the same namespace again before every instance.
		if(agentType == SwitchConstants.AgentType.CISCO_SWITCH_AGENT)
		{
			driverHandle.setNameSpace("root/cimv2");
		}
		else if(agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT)
		{
			driverHandle.setNameSpace("cimv2");
		}
		
		if(agentType == SwitchConstants.AgentType.CISCO_SWITCH_AGENT)
		{
			// Dispatches to one of the two walkers. Both follow the SAN, fabric, switch and zone
			// order, but they reach physical switches differently: per SAN for DCNM, per logical
			// switch for embedded.
			processCiscoEmbeddedAgent(objCiscoIPAddressList, agentType);
		}
		else if(agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT)
		{
			processCiscoDCNMAgent(objCiscoIPAddressList, agentType);
		}
		
	}
	
	
	/**
	 * Process Cisco Data from a DCNM SMI Agent
	 * @throws Exception 
	 * @throws DbError 
	 */
	public void processCiscoDCNMAgent(ArrayList  objCiscoIPAddressList, SwitchConstants.AgentType agentType) throws DbError, Exception
	{
		// Walks a DCNM agent top down. For each address and each SAN it handles every VSAN fabric
		// with its logical switches, ports and zones, then every physical switch of the SAN's
		// admin domain with its ports, chassis and modules. The SAN, fabric and switch IDs
		// returned by posts gate the deeper posts. Per-item fetch or post failures are logged and
		// skipped. A failure fetching the SAN list, or any exception escaping elsewhere, is
		// reported and rethrown, and the walk ends without its FINISH posts.
		Stopwatch timer1 = new Stopwatch();
		Stopwatch timer2 = new Stopwatch();
		String strSanObjectId = null;
		
		long lSanID = 0; 
		long lFabricID = 0;
		long lSwitchID = 0;
				
		// baData carries a leading code and one payload, and baDetailData carries the code plus up
		// to four values. Both arrays are reused for every post, so each post sees whatever the
		// slots hold at that moment, including values left by earlier steps. The order of slot
		// assignments before each postObjects call therefore matters.
		Object baData[] = null;
		Object baDetailData[] = null;
		baData = new Object[2];
		baDetailData = new Object[5];
		
		// Slot 0 holds the same code in both arrays for the whole DCNM walk. The embedded walk
		// uses 70300 instead.
		baData[0] = new Integer(70301);
		baDetailData[0] = new Integer(70301);
		
		// The opening START_TRANS_SAN_DEV_MGR post carries the master server id and is sent even
		// when the address list is null. The closing FINISH_TRANS_SAN_DEV_MGR post carries the
		// same id.
		baData[1]= masterServerId;
		postObjects( baData, SwitchConstants.START_TRANS_SAN_DEV_MGR, "CISCO");
		try
		{	
			//Let's process each configured agent instance
			if(objCiscoIPAddressList != null)
			{
				// Keyed by VSAN name and shared across every address and SAN in this run. A VSAN
				// seen a second time, for example through a second address, is still posted as a
				// fabric, but its switches and zones are skipped.
				HashMap vSanWWNToVSanWWNMap = new HashMap();
				
				// One timestamp for the whole run. It goes out with every START_TRANS_SAN_CISCO
				// post, so all SANs of this run share it.
				long startSanTransTime = System.currentTimeMillis();
				// Collects each valid SAN ID that was posted. The set goes out in
				// FINISH_POLICY_TRANS_CISCO after all addresses are done, and a SAN ID returned
				// twice is sent once.
				HashSet dbSanId = new HashSet();
				LogWriter.log.info("startSanTransTime : "+startSanTransTime);
				
				for(int i=0; i< objCiscoIPAddressList.size(); i++)
				{
					String strInstanceName =  (String)objCiscoIPAddressList.get(i);					
					MDC.put("mdc_hostnamekey", strInstanceName );
										
					try
					{
						// Namespace and instance are reset for every address because the driver
						// holds one current instance at a time.
						driverHandle.setNameSpace("cimv2");
						driverHandle.setInstanceName(strInstanceName);
										
						// Let's get all SAN information belongs to Fabric
						try
						{
							ArrayList objSanList = driverHandle.getAllSAN(strInstanceName);
							
							for(int isan=0; isan< objSanList.size() ; isan++)
							{
								// Retrieving SAN Properties
								CIMInstance objSanInstance = (CIMInstance)objSanList.get(isan);		
								String strSANName = CIMUtils.extractString(objSanInstance, "Name");
								LogWriter.log.info("strName of strSANName --> : " + strSANName );
								MDC.put("mdc_hostnamekey", strInstanceName +":"+strSANName );
								
								String sanIndexString = strSANName;
								// Backslashes in the SAN name become underscores before the name
								// is used as the prefix of the index strings passed to the driver.
								// For example, a\b becomes a_b.
								sanIndexString= sanIndexString.replace("\\","_");

								LogWriter.log.info("objSanInstance --> : "+asObjectPathString(objSanInstance));
								
								// baData[1] now holds the SAN instance, replacing the master
								// server id used by the START post.
								baData[1]=objSanInstance;

								// A SAN ID of -1 or 0 counts as not persisted. The SAN then gets
								// no START_TRANS_SAN_CISCO, no fabrics and no physical switches,
								// only a warning. processReturnString returns -1 when it cannot
								// read an ID.
								lSanID = postObjects( baData, SwitchConstants.SAN, "CISCO");
								
								if ( ( lSanID != -1 ) && ( lSanID != 0 ) )
								{
									dbSanId.add(new Long(lSanID));
									baDetailData[1] = new Long(lSanID);
									// Slot 2 holds the run timestamp here, autoboxed to Long. The
									// fabric post below overwrites it.
									baDetailData[2] = startSanTransTime;
									postObjects( baDetailData, SwitchConstants.START_TRANS_SAN_CISCO, "CISCO");
								}
								
								if( ( lSanID != -1 ) && ( lSanID != 0 ) )
								{
									//Let's get the vsan information details
									ArrayList objFabricList = new ArrayList();
									ArrayList objSwitchList = new ArrayList(); 
									
									try
									{
										// A failure here is logged and leaves the fabric list
										// empty, so the SAN goes straight to its physical
										// switches.
										objFabricList = driverHandle.getAllFabricUsingSanInFabric(objSanInstance,sanIndexString);
										LogWriter.log.info("objFabricList.size : " + objFabricList.size());
									}
									catch(Exception aoExec)
									{
										LogWriter.log.error("Not able to get the VSAN Instance List for SAN : "+objSanInstance.getObjectPath(), aoExec);
									}
			
									for(int ifab=0; ifab< objFabricList.size() ; ifab++)
									{
										boolean isVsanPresent = false;
										// Retrieving Fabric Properties
										CIMInstance objFabricInstance = (CIMInstance)objFabricList.get(ifab);	
										// The status decides later whether ports and zones are
										// fetched. "down" in any letter case skips them, and any
										// other value lets them run.
										String strVsanStatus = CIMUtils.extractString(objFabricInstance, "Status");
										LogWriter.log.info("strVsanStatus of VSAN --> : " + strVsanStatus);

										String strVsanID = CIMUtils.extractString(objFabricInstance, "VSANId");
										LogWriter.log.info("iVsan of VSAN --> : " + strVsanID);
										// When the VSANId property is absent, CIMUtils.getVsanID
										// derives the id from the instance. On this path the id is
										// used only in the log line for an already-seen VSAN.
										if(strVsanID == null)
											strVsanID = CIMUtils.getVsanID(objFabricInstance);
										
										String strVSANName = CIMUtils.extractString(objFabricInstance, "Name");
										LogWriter.log.info("strName of VSAN --> : " + strVSANName );
										
										String fabIndexString = strVSANName;
										// Backslashes become underscores, as with the SAN name.
										// sanFabString joins the two names: SAN a_b and VSAN v1
										// give a_b_v1, which every fabric-level driver call
										// receives.
										fabIndexString= fabIndexString.replace("\\","_");

										String strElementName = CIMUtils.extractString(objFabricInstance, "ElementName");
										LogWriter.log.info("strElementName of VSAN --> : " + strElementName );

										LogWriter.log.info("objFabricInstance --> : "+asObjectPathString(objFabricInstance));									
										String sanFabString = sanIndexString+"_"+fabIndexString;
										
										// Filter the VSAN that need to be collected
										if((strVSANName != null) && !(vSanWWNToVSanWWNMap.containsKey(strVSANName)))
										{
											vSanWWNToVSanWWNMap.put(strVSANName, strVSANName);
										}
										else
										{
											LogWriter.log.info("VSAN is ID is already present. No need to collect Logical data Data and Zone Data --> : " + strVsanID + " " + strVSANName + " " + strElementName );
											isVsanPresent=true;
										}
										
										// The fabric post reads the SAN ID from slot 1 and the
										// fabric instance from slot 2. Once the fabric ID is
										// known, slot 2 is reused for it.
										baDetailData[1] = new Long(lSanID);
										baDetailData[2] = objFabricInstance;
										// As with SAN IDs, a fabric ID of -1 or 0 stops all switch
										// and zone work for this VSAN and is only logged.
										lFabricID = postObjects( baDetailData, SwitchConstants.FABRIC, "CISCO");
																																					
										if( ( lFabricID != -1 ) && ( lFabricID != 0 ) )
										{
											// baData[1] switches from the SAN instance to the
											// fabric ID for the fabric START post.
											baData[1]=lFabricID;
											postObjects( baData, SwitchConstants.START_TRANS_FABRIC, "CISCO");

											baDetailData[2] = new Long(lFabricID);

											// get the Logical Device information details
											
											try
											{
												// Switches are listed even for an already-present
												// VSAN, but the loop below posts nothing for them in
												// that case.
												objSwitchList = driverHandle.getAllSwitchUsingFabric(objFabricInstance,sanFabString);
												LogWriter.log.info("objSwitchList.size : " + objSwitchList.size());
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the Switch Instance List for Fabric : "+objFabricInstance.getObjectPath(), aoExec);
											}
											
											for (int iswitch=0; iswitch< objSwitchList.size() ; iswitch++)
											{																							
												// Retrieving Switch Properties
												CIMInstance objSwitchInstance = (CIMInstance)objSwitchList.get(iswitch);	
												String strLogicalSwitchName = CIMUtils.extractString(objSwitchInstance, "Name");
												LogWriter.log.info("strLogicalSwitchName --> : " + strLogicalSwitchName );
												LogWriter.log.info("objSwitchInstance --> : "+asObjectPathString(objSwitchInstance));
												
												// Backslashes in the switch name become underscores
												// and the suffix _LOGICAL is added. For example,
												// switch s1 in a_b_v1 gives a_b_v1_s1_LOGICAL.
												strLogicalSwitchName= strLogicalSwitchName.replace("\\","_");
												String switchIndexString =  strLogicalSwitchName + "_" +"LOGICAL";
												String sanFabSwitchString = sanFabString + "_" +switchIndexString;
												
												//Only process data if vsan should be collected
												if (!isVsanPresent)
												{
													// The switch post reads SAN ID, fabric ID and switch
													// instance from slots 1 to 3. Slot 3 keeps the
													// switch instance until a later trunk or
													// physical-switch post overwrites it.
													baDetailData[1] = new Long(lSanID);
													baDetailData[2] = new Long(lFabricID);
													baDetailData[3] = objSwitchInstance;
													lSwitchID = postObjects( baDetailData, SwitchConstants.SWITCH, "CISCO");
																	
													// A valid switch ID opens a switch transaction keyed
													// by the fabric ID. Slot 1 then moves to the fabric
													// ID, which the port posts below rely on.
													if( ( lSwitchID != -1 ) && ( lSwitchID != 0 ) )
													{
														baData[1] = lFabricID;
														postObjects( baData, SwitchConstants.START_TRANS_SWITCH, "CISCO");
																		
														baDetailData[1] = new Long(lFabricID);
													
														//Let's get information if only Vsan is up.
														if(!strVsanStatus.equalsIgnoreCase("down"))
														{
														
															// Each list starts empty, so when a fetch fails the
															// next step works on an empty list instead of data
															// left from the previous switch. The chain runs from
															// the ports to their protocol endpoints, then to the
															// endpoints in active connections, then to the FC
															// ports on both sides of those connections.
															ArrayList objSwitchFcPortList = new ArrayList();
															ArrayList objSanProtocolEndPointList = new ArrayList(); 
															ArrayList objSanProtocolEndPointUsingSwitchActiveConnList = new ArrayList();
															ArrayList objFcportFromEndPointActiveConnList = new ArrayList();
															ArrayList objFCPortSAPImplementationFromActiveConnList = new ArrayList();
															
															// get the port information details
															try
															{
																// If the post fails after the fetch succeeded, the
																// list still holds the fetched ports and the
																// endpoint lookup below runs on them.
																objSwitchFcPortList = driverHandle.getAllLogicalPortsUsingSwitch(objSwitchInstance,sanFabSwitchString);
																
																baDetailData[2] = objSwitchFcPortList;
																postObjects( baDetailData, SwitchConstants.LOGICAL_SWITCH_FCPORT_LIST, "CISCO");
																LogWriter.log.info("objLogicalSwitchFcPortList.size: " + objSwitchFcPortList.size());
																LogWriter.log.info("objLogicalSwitchFcPortList --> : "+asObjectPathString(objSwitchFcPortList));
										
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Instance List for Switch : "+objSwitchInstance.getObjectPath(), aoExec);
															}		
															
											
															// Get the All SanProtocolEndPoint for LogicalFcPort
															
															try
															{
																objSanProtocolEndPointList = driverHandle.getAllSANProtocolEndPointsForSwitchFcport(objSwitchFcPortList, sanFabSwitchString );
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSanProtocolEndPointList;
																postObjects( baDetailData, SwitchConstants.SAN_PROTOCOL_END_POINT_SWITCH_FC_PORT, "CISCO");
																LogWriter.log.info("objSanProtocolEndPointList.size : " + objSanProtocolEndPointList.size());
																LogWriter.log.info("objSanProtocolEndPointList --> : "+asObjectPathString(objSanProtocolEndPointList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get SanProtocolEndPoint List for the Switch"+objSwitchInstance.getObjectPath(), aoExec);
															}		
			
															//Get SanProtocolEndPoint which is in ACTIVE Connection obtained via sanProtocolEndPoint.
															
															try
															{
																// Only endpoints from the previous step are passed
																// in, so an empty endpoint list yields no active
																// connections.
																objSanProtocolEndPointUsingSwitchActiveConnList = driverHandle.getAllSANProtocolEndPointsUsingSwitchActiveConnection(objSanProtocolEndPointList, sanFabSwitchString );
																baDetailData[2] = objSanProtocolEndPointUsingSwitchActiveConnList;
																postObjects( baDetailData, SwitchConstants.SAN_ACTIVE_CONNECTION, "CISCO");
																LogWriter.log.info("objSanProtocolEndPointUsingSwitchActiveConnList.size: " + objSanProtocolEndPointUsingSwitchActiveConnList.size());
																LogWriter.log.info("objSanProtocolEndPointUsingSwitchActiveConnList --> : "+asObjectPathString(objSanProtocolEndPointUsingSwitchActiveConnList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get SanProtocolEndPoint Using SwitchActiveConnList List for the Switch "+objSwitchInstance.getObjectPath(), aoExec);
															}		
																		
															// Let's the Actual Fc port using the sanProtocolEndPoint which is in active connection
															
															try
															{
																// These FC ports, found through the active
																// connections, are posted as NODE_FC_PORT further
																// down. The next lookup uses the same endpoints to
																// find the switch-side ports.
																objFcportFromEndPointActiveConnList = driverHandle.getAllFcPortUsingSANActiveConn(objSanProtocolEndPointUsingSwitchActiveConnList,sanFabSwitchString);
																LogWriter.log.info("objFcportFromEndPointActiveConnList.size: " + objFcportFromEndPointActiveConnList.size());
																LogWriter.log.info("objFcportFromEndPointActiveConnList --> : "+asObjectPathString(objFcportFromEndPointActiveConnList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get FcPort Using SanProtocolEndpoint got from SanActive Conn List for the Switch "+objSwitchInstance.getObjectPath(), aoExec);
															}	
		
															// Let's get the switch Fc port using the sanProtocolEndPoint which is in active connection
															
															try
															{
																objFCPortSAPImplementationFromActiveConnList = driverHandle.getAllSwitchFcportUsingSANProtocolEndPoints(objSanProtocolEndPointUsingSwitchActiveConnList,sanFabSwitchString);
																LogWriter.log.info("objFCPortSAPImplementationFromActiveConnList.size: " + objFCPortSAPImplementationFromActiveConnList.size());
																LogWriter.log.info("objFCPortSAPImplementationFromActiveConnList --> : "+asObjectPathString(objFCPortSAPImplementationFromActiveConnList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get FcPort Using SanProtocolEndpoint got from SanActive Conn List for the Switch "+objSwitchInstance.getObjectPath(), aoExec);
															}		
															
															// The switch-side and node-side port posts sit
															// outside any try block. A post failure here passes
															// through the catches around the SAN loop and ends
															// the walk.
															LogWriter.log.info("objFCPortSAPImplementationFromActiveConnList.size: " + objFCPortSAPImplementationFromActiveConnList.size());	
															baDetailData[2] = objFCPortSAPImplementationFromActiveConnList;
															postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_FOR_CONN, "CISCO");
															
															
															// Let's get the node fc Port which is in active connection
															LogWriter.log.info("objFcportFromEndPointActiveConnList.size: " + objFcportFromEndPointActiveConnList.size());														
															baDetailData[2] = objFcportFromEndPointActiveConnList;
															postObjects( baDetailData, SwitchConstants.NODE_FC_PORT, "CISCO");
														}	
													}
													else
													{
														// A switch ID of -1 or 0 skips only that switch's
														// port chain; the next switch is still tried.
														LogWriter.log.warn("SwitchID ID is " + lSwitchID);
													}
												}	
												
											}
											
											//Let's create fabric configuration information for collected switches only vsan is up
											if((!strVsanStatus.equalsIgnoreCase("down")) && (!isVsanPresent))
											{	
											
												// ManagedElement -> ZoneSetSettingData=>ZoneCapabilities -> Zone -> ZoneMembershipSettingData
												// -> ZoneAlias
																		
												// Create Fabric Configuration info 
												baData[1] = lFabricID;
												// Zone data is collected once per fabric, after its
												// switches, and only for a VSAN that is not down and
												// was seen first. The chain runs zone sets, zone
												// capabilities, zones, membership setting data and
												// aliases. Each step has its own try, so one failure
												// leaves the later lists empty or partial but does
												// not stop the fabric.
												postObjects( baData, SwitchConstants.START_TRANS_ZONE_SET, "CISCO");
																								
												ArrayList zoneSetList = new ArrayList();
												ArrayList objZoneList = new ArrayList();
												ArrayList	objZoneMemberShipList = new ArrayList();
											
												try
												{
													//Let's get ZoneSet List from the fabric
													zoneSetList = driverHandle.getAllZoneSetInFabric(objFabricInstance, sanFabString );
													// Slot 1 is set back to the fabric ID because the
													// switch loop last wrote the SAN or fabric ID there.
													// Slot 2 then carries each zone list in turn.
													baDetailData[1] = new Long(lFabricID);
													baDetailData[2] = zoneSetList;
													postObjects( baDetailData, SwitchConstants.ZONE_SET, "CISCO");
													LogWriter.log.info("zoneSetList.size : " + zoneSetList.size());
													LogWriter.log.info("objZoneSetList --> : "+asObjectPathString(zoneSetList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneSet List from the fabric"+objFabricInstance.getObjectPath(), aoExec);
												}		
												
												try
												{
													//Let's get the zone capabilities from the fabric
													ArrayList objZoneCapabilitiesList = driverHandle.getAllZoneCapabilitiesInFabric(objFabricInstance, sanFabString);
													baDetailData[2] = objZoneCapabilitiesList;
													postObjects( baDetailData, SwitchConstants.ZONE_CAPABILITIES, "CISCO");
													LogWriter.log.info("objZoneCapabilitiesList.size : " + objZoneCapabilitiesList.size());
													LogWriter.log.info("objZoneCapabilitiesList --> : "+asObjectPathString(objZoneCapabilitiesList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneCapabilities from the Fabric "+objFabricInstance.getObjectPath(), aoExec);
												}	
												
												try
												{
													//Let's get the zoneList from the fabric using zoneSetList
													objZoneList = driverHandle.getAllZonesInZoneSet(zoneSetList, sanFabString);
													// Zones come from the zone sets fetched above. If
													// that fetch failed, zoneSetList is empty and so is
													// this list.
													baDetailData[2] = objZoneList;
													postObjects( baDetailData, SwitchConstants.ZONE, "CISCO");
													LogWriter.log.info("objZoneList.size : " + objZoneList.size());
													LogWriter.log.info("objZoneList --> : "+asObjectPathString(objZoneList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get zoneList List uisng zoneSet from the Fabric"+objFabricInstance.getObjectPath(), aoExec);
												}		
			
												try
												{
													//Let's get the ZoneMemberShip using the zone List for fabric
													objZoneMemberShipList = driverHandle.getAllZonesMemberShipSettingData(objZoneList, sanFabString);
													baDetailData[2] = objZoneMemberShipList;
													postObjects( baDetailData, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "CISCO");
													LogWriter.log.info("objZoneMemberShipList.size : " + objZoneMemberShipList.size());
													LogWriter.log.info("objZoneMemberShipList --> : "+asObjectPathString(objZoneMemberShipList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneMemberShip using zone List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}		
												
												try
												{
													// Let's get the ZoneAlias using the zoneMemberShip List
													
													ArrayList objZoneAliasList = driverHandle.getAllZonesAlias(objZoneMemberShipList, sanFabString);
													baDetailData[2] = objZoneAliasList;
													postObjects( baDetailData, SwitchConstants.ZONE_ALIAS, "CISCO");
													LogWriter.log.info("objZoneAliasList.size : " + objZoneAliasList.size());
													LogWriter.log.info("objZoneAliasList --> : "+asObjectPathString(objZoneAliasList));
												}
												catch(Exception aoExec)
												{	
													LogWriter.log.error("Not able to get ZoneAlias using zoneMemberShip List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}				
												
												// Let's get the ZoneAlias using the zone List
												ArrayList objZoneAliasUsingZoneList = new ArrayList();
												try
												{
													// This list is fetched per zone, and each instance's
													// alias field holds the owning zone's id, which the
													// loops below read back with getAlias. It is not
													// posted directly.
													objZoneAliasUsingZoneList = driverHandle.getAllZonesAliasUsingZone(objZoneList, sanFabString);
													LogWriter.log.info("objZoneAliasUsingZoneList.size : " + objZoneAliasUsingZoneList.size());
													LogWriter.log.info("objZoneAliasUsingZoneList --> : "+asObjectPathString(objZoneAliasUsingZoneList));
												}
												catch(Exception aoExec)
												{	
													LogWriter.log.error("Not able to get ZoneAlias using zoneMemberShip List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}
												
												// Let's get the ZoneMembers using the zone alias List
												ArrayList objZoneMemberUsingZoneAliasList = new ArrayList();
												try
												{
													// Members are looked up from the zone-based aliases,
													// so each member's alias field names the alias it
													// belongs to.
													objZoneMemberUsingZoneAliasList = driverHandle.getAllZonesMembersUsingZoneAlias(objZoneAliasUsingZoneList, sanFabString);
													LogWriter.log.info("objZoneMemberUsingZoneAliasList.size : " + objZoneMemberUsingZoneAliasList.size());
													LogWriter.log.info("objZoneMemberUsingZoneAliasList --> : "+asObjectPathString(objZoneMemberUsingZoneAliasList));
												}
												catch(Exception aoExec)
												{	
													LogWriter.log.error("Not able to get ZoneMember using zone Alias from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}
												
												// Two indexes are built from the zone-based aliases:
												// alias object path to the list of zone ids it
												// appears in, and alias object path to the alias
												// instance. A later instance with the same path
												// overwrites an earlier one.
												HashMap ZoneAliasInstanceIdToZoneInstanceIdToListMap = new HashMap();
												HashMap ZoneAliasInstanceIdToZoneAliasInstanceMap = new HashMap();
												
												for(int k=0; k< objZoneAliasUsingZoneList.size(); k++)
												{
													CIMInstance objZoneAlias = (CIMInstance)objZoneAliasUsingZoneList.get(k);
													String zoneAliasObjectId = CIMUtils.getObjectPath( objZoneAlias.getObjectPath().toString());
													String zoneObjectId = objZoneAlias.getAlias();
													ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);

													// The first sight of an alias path creates a
													// one-entry list, and later sights append to it. For
													// example, alias A listed under zone Z1 and then Z2
													// ends as A -> [Z1, Z2].
													if((ZoneAliasInstanceIdToZoneInstanceIdToListMap != null) && (!ZoneAliasInstanceIdToZoneInstanceIdToListMap.containsKey(zoneAliasObjectId)))
													{
														ArrayList ZoneList = new ArrayList();
														ZoneList.add(zoneObjectId);
														ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId, ZoneList);
													}
													else
													{
														ArrayList ZoneListMap = (ArrayList)ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasObjectId);
														ZoneListMap.add(zoneObjectId);
														ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId,ZoneListMap);
													}
												}
												
												// Each member is fanned out into one entry per zone
												// its alias belongs to, and also yields one entry
												// for its alias pointing back to it.
												// refinedZoneToZoneMemberMap keys member|zone
												// strings so each pair is added only once.
												ArrayList refinedZoneToZoneMemberList = new ArrayList();
												ArrayList zoneMemberToZoneAliasList = new ArrayList();
												HashMap  refinedZoneToZoneMemberMap = new HashMap();
												
												for(int m=0; m< objZoneMemberUsingZoneAliasList.size(); m++)
												{
													CIMInstance objZoneMember = (CIMInstance)objZoneMemberUsingZoneAliasList.get(m);
													String zoneMemberObjectId = CIMUtils.getObjectPath( objZoneMember.getObjectPath().toString());
													String zoneAliasId = objZoneMember.getAlias();
													
													// The member's alias field is the key into the
													// alias-to-zones index, and the zone ids found there
													// drive the fan-out.
													ArrayList zoneObjectIdList  = (ArrayList)ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasId);
													for(int j=0; j< zoneObjectIdList.size(); j++)
													{	
														String zoneObjectId = (String)zoneObjectIdList.get(j);
														// Example: member M under alias A with zones [Z1,
														// Z2] gives keys M|Z1 and M|Z2, and two clones of M
														// whose alias fields are Z1 and Z2. A repeated pass
														// over M adds nothing.
														String key = zoneMemberObjectId+"|"+zoneObjectId;
														
														if(!refinedZoneToZoneMemberMap.containsKey(key))
														{	
															refinedZoneToZoneMemberMap.put(key, key );
															CIMInstance objRefinedZoneMemInst = (CIMInstance)objZoneMember.clone();
															objRefinedZoneMemInst.setAlias(zoneObjectId);
															refinedZoneToZoneMemberList.add(objRefinedZoneMemInst);
														}
													}
													
													CIMInstance objZoneAlias = (CIMInstance)ZoneAliasInstanceIdToZoneAliasInstanceMap.get(zoneAliasId);
													// Each member adds one alias row: a clone of its
													// alias instance with the alias field set to the
													// member's path. This row is added even when every
													// member/zone pair was already seen.
													CIMInstance objRefinedZoneAlias = (CIMInstance)objZoneAlias.clone();
													objRefinedZoneAlias.setAlias(zoneMemberObjectId);
													zoneMemberToZoneAliasList.add(objRefinedZoneAlias);
												}
												
												LogWriter.log.info("Number Of refinedZoneToZoneMemberList  : " + refinedZoneToZoneMemberList.size());
												LogWriter.log.info("Number Of zoneMemberToZoneAliasList  : " + zoneMemberToZoneAliasList.size());
												
												try
												{
													// The refined lists are posted under the same
													// ZONE_MEMBERSHIP_SETTING_DATA and ZONE_ALIAS types
													// as the lists posted earlier. They are in separate
													// try blocks so a failure in one still lets the
													// other go out.
													baDetailData[2] = refinedZoneToZoneMemberList;
													postObjects( baDetailData, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "CISCO");
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to Load ZoneMemberShip using zone List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}
												
												try
												{
													baDetailData[2] = zoneMemberToZoneAliasList;
													postObjects( baDetailData, SwitchConstants.ZONE_ALIAS, "CISCO");
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to Load ZoneAlias using zoneMember List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}

											}
										}
										else
										{	
											// A fabric ID of -1 or 0 skips switches and zones for
											// this VSAN. The SAN's physical switches still follow.
											LogWriter.log.warn("Fabric ID is " + lFabricID);
										}
									}
									
									// Let's get all physical details information belongs to Switches	
									ArrayList objPhysicalSwitch = new ArrayList(); 
									
									try
									{
										// Physical switches are fetched once per SAN through its
										// admin domain, after all fabrics. They are therefore
										// posted even when every VSAN in the SAN was already
										// present.
										objPhysicalSwitch = driverHandle.getPhysicalSwitchForAdminDomain(objSanInstance,sanIndexString);
										LogWriter.log.info("objPhysicalSwitch.size: " + objPhysicalSwitch.size());									
										LogWriter.log.info("objPhysicalSwitch --> : "+asObjectPathString(objPhysicalSwitch));
									}
									catch(Exception aoExec)
									{
										LogWriter.log.error("Not able to get the Physical Switch Instance List for Switches : ", aoExec);
									}
									
									//Let's process each physical switches and post Individual records
									
									for(int k=0; k< objPhysicalSwitch.size(); k++)
									{
										// Retrieving PhysicalComponent Properties
										CIMInstance objPhysicalcompInstance = (CIMInstance)objPhysicalSwitch.get(k);
										LogWriter.log.info("objPhysicalcompInstance objectpath --> : " + objPhysicalcompInstance.getObjectPath());

										String strPrimarySwitchName = CIMUtils.extractString(objPhysicalcompInstance, "Name");
										// Physical index strings hang off the SAN prefix only, not
										// a fabric: switch P in SAN a_b gives a_b_P_PHYSICAL.
										// Unlike the logical switch name, this name keeps any
										// backslashes.
										String phySwitchIndexString =  strPrimarySwitchName + "_" + "PHYSICAL";
										String sanFabPhySwitchString = sanIndexString + "_" + phySwitchIndexString;
																		
										//Let's get all information belongs to logical device which belong to this particular physical switch
										ArrayList objLogicalSwitchList = new ArrayList();
										try
										{
											objLogicalSwitchList = driverHandle.getAllLogicalSwitchForPhysicalSwitch(objPhysicalcompInstance,sanFabPhySwitchString );
											LogWriter.log.info("objLogicalSwitchList.size: " + objLogicalSwitchList.size());
											LogWriter.log.info("objLogicalSwitchList --> : "+asObjectPathString(objLogicalSwitchList));
											
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Logical Switch for the physical switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
										}
																		
										//Post Physical switch List 		
										ArrayList objLocalPhysicalSwitch = new ArrayList();
										// The physical switch is wrapped in a one-element list for
										// slot 2 of CISCO_PHYSICAL_SWITCH, with its logical
										// switches in slot 3. A failed logical switch fetch posts
										// an empty list there.
										objLocalPhysicalSwitch.add(objPhysicalcompInstance);
										
										//Post All Logical Switch for a physical switch
										baDetailData[1] = new Long(lSanID);
										baDetailData[2] = objLocalPhysicalSwitch;
										baDetailData[3] = objLogicalSwitchList;
										// This post is outside any inner try, so a failure here
										// ends the walk.
										postObjects( baDetailData, SwitchConstants.CISCO_PHYSICAL_SWITCH, "CISCO");
										
										// Let's get the Port list
										ArrayList objPhyscialSwitchFcPortList = new ArrayList(); 
										try
										{
											// The physical ports drive the next three fetches:
											// logical ports mapped to them, port settings and port
											// capabilities. A failed fetch leaves the list empty,
											// and those lookups then get nothing.
											objPhyscialSwitchFcPortList = driverHandle.getAllPhysicalPortsUsingSwitch(objPhysicalcompInstance, sanFabPhySwitchString);
											baDetailData[1] = new Long(lSanID);
											baDetailData[2] = objPhyscialSwitchFcPortList;
											postObjects( baDetailData, SwitchConstants.CISCO_PHY_PORT_LIST, "CISCO");
											LogWriter.log.info("objPhyscialSwitchFcPortList.size: " + objPhyscialSwitchFcPortList.size());
											LogWriter.log.info("objPhysicalSwitchFcPortList --> : "+asObjectPathString(objPhyscialSwitchFcPortList));
				
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Port Instance List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
										}

										//Let's get logical fc port that belongs to physical port
										try
										{
											ArrayList objLogicalFcPortList = driverHandle.getAllLogicalFcPortForPhysicalPort(objPhyscialSwitchFcPortList,sanFabPhySwitchString);
											baDetailData[1] = new Long(lSanID);
											baDetailData[2] = objLogicalFcPortList;
											postObjects( baDetailData, SwitchConstants.LOGICAL_SWITCH_FCPORT_FOR_PHY_LIST, "CISCO");
											LogWriter.log.info("objLogicalFcPortList.size: " + objLogicalFcPortList.size());
											LogWriter.log.info("objLogicalFcPortList --> : "+asObjectPathString(objLogicalFcPortList));
				
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Port Settings List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
										}			
								
										try
										{
											ArrayList objSwitchFcPortSettingsList = driverHandle.getAllSwitchFcPortSettings(objPhyscialSwitchFcPortList,sanFabPhySwitchString);
											// Settings and capabilities are posted with lFabricID
											// in slot 1, the value from the last fabric posted in
											// this or an earlier SAN, or 0 if none was posted yet.
											// The port lists before them use the SAN ID.
											baDetailData[1] = new Long(lFabricID);
											baDetailData[2] = objSwitchFcPortSettingsList;
											postObjects( baDetailData, SwitchConstants.PORT_SETTINGS, "CISCO");
											LogWriter.log.info("objSwitchFcPortSettingsList.size: " + objSwitchFcPortSettingsList.size());
											LogWriter.log.info("objSwitchFcPortSettingsList --> : "+asObjectPathString(objSwitchFcPortSettingsList));
					
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Port Settings List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
										}		
			
										try
										{
											ArrayList objSwitchFcPortCapabilitiesList = driverHandle.getAllSwitchFcPortCapabilities(objPhyscialSwitchFcPortList, sanFabPhySwitchString);
											baDetailData[1] = new Long(lFabricID);
											baDetailData[2] = objSwitchFcPortCapabilitiesList;
											postObjects( baDetailData, SwitchConstants.PORT_CAPABILITIES, "CISCO");
											LogWriter.log.info("objSwitchFcPortCapabilitiesList.size: " + objSwitchFcPortCapabilitiesList.size());
											LogWriter.log.info("objSwitchFcPortCapabilitiesList --> : "+asObjectPathString(objSwitchFcPortCapabilitiesList));
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Port capabilities List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
										}								
										
										//This can hold list of physical pkg
									
										ArrayList objPhyscialPkgList = new ArrayList();
										ArrayList objportChannelList = new ArrayList();
										
										try
										{
											// Packages gate the rest. A switch with no physical
											// package, or whose package fetch failed, gets none of
											// the chassis, address, trunk, settings, capability,
											// software, product or module posts.
											objPhyscialPkgList = driverHandle.getAllPhysicalPackagesForPhysicalComputerSystem(objPhysicalcompInstance, sanFabPhySwitchString);
											LogWriter.log.info("objPhyscialPkgList: " + objPhyscialPkgList.size());
											LogWriter.log.info("objPhyscialPkgList --> : "+asObjectPathString(objPhyscialPkgList));
																				
										}
										catch(Exception aoExec)
										{
											LogWriter.log.error("Not able to get the Physical package for the physical switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
										}

										if((objPhyscialPkgList != null) && (objPhyscialPkgList.size() >0))
										{
											// Slot 1 is not set here, so it holds whatever the
											// port steps above last wrote.
											baDetailData[2] = objPhyscialPkgList;
											postObjects( baDetailData, SwitchConstants.CHASSIS, "CISCO");	
											
											try
											{
												ArrayList objIpAddressList = driverHandle.getAllIpAddress(objPhysicalcompInstance, sanFabPhySwitchString);
												baDetailData[2] = objIpAddressList;
												postObjects( baDetailData, SwitchConstants.IP_ADDRESS_LIST, "CISCO");	
												LogWriter.log.info(" objIpAddressList size  --> : "+objIpAddressList.size());
												LogWriter.log.info("objIpAddressList --> : "+asObjectPathString(objIpAddressList));
												
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the Ip Address for the physical switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
											}
											
											try
											{
												// The trunk post uses slots 2 to 4: a zero switch
												// id, the port-channel list and the physical
												// switch's normalised object path. Slot 3 loses the
												// logical switch list from the CISCO_PHYSICAL_SWITCH
												// post, and slots 3 and 4 keep these values for
												// later posts.
												objportChannelList = driverHandle.getAllTrunkForSwitch(objPhysicalcompInstance,sanFabPhySwitchString);
												String phySwitchObjectId = CIMUtils.getObjectPath( objPhysicalcompInstance.getObjectPath().toString());
												long lswitchId = 0;
												baDetailData[2] = lswitchId;
												baDetailData[3] = objportChannelList;
												baDetailData[4] = phySwitchObjectId;
												postObjects( baDetailData, SwitchConstants.SWITCH_TRUNK, "CISCO");
												LogWriter.log.info("objportChannelList.size: " + objportChannelList.size());
												LogWriter.log.info("objportChannelList --> : "+asObjectPathString(objportChannelList));
											}
											
											catch(Exception aoExec)
											{
												// This catch logs only the exception text, without
												// the stack trace. objportChannelList keeps whatever
												// it held, and the trunk-port lookup below still
												// runs.
												LogWriter.log.error("Not able to get port Channel for the Switch: "+ aoExec);
											}
											
											try
											{
												ArrayList objSwitchSettingsList = driverHandle.getAllSwitchSettings(objPhysicalcompInstance, sanFabPhySwitchString);
												baDetailData[2] = objSwitchSettingsList;
												postObjects( baDetailData, SwitchConstants.SWITCH_SETTINGS, "CISCO");
												LogWriter.log.info("objSwitchSettingsList.size: " + objSwitchSettingsList.size());
												LogWriter.log.info("objSwitchSettingsList --> : "+asObjectPathString(objSwitchSettingsList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the software settings List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
											}
											
											try
											{
												ArrayList objSwitchCapabilitiesList = driverHandle.getAllSwitchCapabilities(objPhysicalcompInstance, sanFabPhySwitchString);
												baDetailData[2] = objSwitchCapabilitiesList;
												postObjects( baDetailData, SwitchConstants.SWITCH_CAPABILITIES, "CISCO");
												LogWriter.log.info("objSwitchCapabilitiesList.size: " + objSwitchCapabilitiesList.size());
												LogWriter.log.info("objSwitchCapabilitiesList --> : "+asObjectPathString(objSwitchCapabilitiesList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the software capabilities List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
											}
										
										
											try
											{
												ArrayList objSoftwareIdentityList = driverHandle.getAllSoftwareIdentityForSwitch(objPhysicalcompInstance, sanFabPhySwitchString);
												baDetailData[2] = objSoftwareIdentityList;
												postObjects( baDetailData, SwitchConstants.SOFTWARE_IDENTITY, "CISCO");
												LogWriter.log.info("objSoftwareIdentityList.size: " + objSoftwareIdentityList.size());
												LogWriter.log.info("objSoftwareIdentityList --> : "+asObjectPathString(objSoftwareIdentityList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the software Identity List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
											}
										
											try
											{
												// Trunk ports are found from the port channels
												// fetched above, so a failed trunk fetch gives an
												// empty result here.
												ArrayList objPortListForTrunkList = driverHandle.getAllPortsListForTrunk(objportChannelList,sanFabPhySwitchString);
												baDetailData[1] = new Long(lSanID);
												baDetailData[2] = objPortListForTrunkList;
												postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_TRUNK, "CISCO");

												LogWriter.log.info("objPortListForTrunkList.size: " + objPortListForTrunkList.size());
												LogWriter.log.info("objPortListForTrunkList --> : "+asObjectPathString(objPortListForTrunkList));
											}
											
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get ports for port Channel : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
											}
											
											ArrayList objProductList = new ArrayList(); 
											try
											{
												// Products are found from the physical packages.
												// Slot 1 is set to the fabric ID here and stays
												// there for the module posts below if this step ran.
												objProductList = driverHandle.getAllProductForSwitchPackages(objPhyscialPkgList,sanFabPhySwitchString);
												baDetailData[1] = new Long(lFabricID);
												baDetailData[2] = objProductList;
												postObjects( baDetailData, SwitchConstants.PRODUCT, "CISCO");
												LogWriter.log.info("objProductList.size: " + objProductList.size());
												LogWriter.log.info("objProductList --> : "+asObjectPathString(objProductList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the product for the physical package : ", aoExec);
											}
											
											ArrayList logicalModuleList = new ArrayList();
											try
											{	
												// The module list is posted twice, as BLADE and as
												// PORT_MODULE, and then used to find module FC
												// ports. A failed fetch leaves it empty for that
												// lookup.
												logicalModuleList = driverHandle.getAllLogicalModuleInSwitch(objPhyscialPkgList,sanFabPhySwitchString);
												baDetailData[2] = logicalModuleList;
												postObjects( baDetailData, SwitchConstants.BLADE, "CISCO");
												postObjects( baDetailData, SwitchConstants.PORT_MODULE, "CISCO");
												
												LogWriter.log.info("logicalModuleList.size: " + logicalModuleList.size());
												LogWriter.log.info("logicalModuleList --> : "+asObjectPathString(logicalModuleList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the Logical Module for Physical package : ", aoExec);
											}
								
											try
											{
												ArrayList fcPortForLogicalModuleList = driverHandle.getAllFcportForLogicalModule(logicalModuleList,sanFabPhySwitchString);
												ArrayList refinedPortList = new ArrayList();
					
												baDetailData[1] = new Long(lSanID);
												baDetailData[2] = fcPortForLogicalModuleList;
												postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE, "CISCO");
																			
												LogWriter.log.info("fcPortForLogicalModuleList.size: " + fcPortForLogicalModuleList.size());
												LogWriter.log.info("fcPortForLogicalModuleList --> : "+asObjectPathString(fcPortForLogicalModuleList));
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the Fc Ports for Logical Module : ", aoExec);
											}
										}
									}	
					
									
								}
								else
								{	
									// For a SAN ID of -1 or 0, the SAN is skipped entirely,
									// including its physical switches.
									LogWriter.log.warn("SAN ID is " + lSanID);
								}
								
							}
							
						}
						catch(Exception aoExec)
						{
							
							// A failure fetching the SAN list, or anything escaping the loops
							// above, is logged and rethrown. The outer catches then report it
							// through logErrorForSwitch and stop the whole run.
							LogWriter.log.error("Not able to get the San List" , aoExec);							
							throw aoExec;
						}
						
						// Reached only when the SAN walk finished. The timestamp goes to standard
						// output, not to the log.
						long end = System.currentTimeMillis();
						System.out.println("end: "+ end);
						
					}
					catch (Exception aoExec)
					{
						// Because the exception is rethrown after reporting, a failing address
						// ends the walk and later addresses are not visited.
						logErrorForSwitch(driverHandle.getInstanceName(), strSanObjectId, aoExec);
						LogWriter.log.error("There was an issue while capturing data for SAN from Cisco Fabric manager SMI Agent: "
								+ strSanObjectId + ". Data collection will move on the capture data for the next SAN from Cisco Fabric manager SMI Agent(if any).");
						throw aoExec;
					}
					
				}
				
				// Sent only after every address finished. The set holds every valid SAN ID from
				// this run.
				baData[1] = dbSanId;
				postObjects( baData, SwitchConstants.FINISH_POLICY_TRANS_CISCO, "CISCO");
				
			}
		}
		catch (Exception aoExec)
		{
			// Outermost catch of the walk. It reports and rethrows, so FINISH_TRANS_SAN_DEV_MGR
			// below is sent only on success.
			logErrorForSwitch(driverHandle.getInstanceName(), strSanObjectId, aoExec);
			LogWriter.log.error("There was an issue while capturing data for SAN from Cisco Fabric manager SMI Agent: "
					+ strSanObjectId + ". Data collection will move on the capture data for the next SAN from Cisco Fabric manager SMI Agent(if any).");
			throw aoExec;
		}

		// baData[1] is set back to the master server id so the closing post matches the opening
		// one.
		baData[1] = masterServerId;
		postObjects( baData, SwitchConstants.FINISH_TRANS_SAN_DEV_MGR, "CISCO");
		LogWriter.log.debug("Time Taken to capture all SAN: "+timer1.stop());
		LogWriter.log.debug("Time Taken to capture all Data: "+timer2.stop());	

	}
	
	/**
	 * Process Cisco Data from an Embedded SMI Agent
	 * @throws Exception 
	 * @throws DbError 
	 */
	public void processCiscoEmbeddedAgent(ArrayList objCiscoIPAddressList, SwitchConstants.AgentType agentType) throws DbError, Exception
	{
		// Walks an embedded agent. For each address, each SAN and each VSAN fabric, it posts the
		// fabric both as a SAN and as a fabric, then handles each logical switch's ports and
		// connections, the physical switches behind that switch, and the fabric's zones. Because
		// physical switches are reached per logical switch rather than per SAN, a name map keeps
		// the full set of physical details from being posted more than once per SAN. Error
		// handling, transactions and the reused arrays work as in processCiscoDCNMAgent.
		Stopwatch timer1 = new Stopwatch();
		Stopwatch timer2 = new Stopwatch();
		
		Object baData[] = null;
		Object baDetailData[] = null;
		baData = new Object[2];
		baDetailData = new Object[5];
		
		// Slot 0 code for the embedded walk; the DCNM walk uses 70301.
		baData[0] = new Integer(70300);
		baDetailData[0] = new Integer(70300);
		
		long lSanID = 0; 
		long lFabricID = 0;
		long lSwitchID = 0;
		
		String strSanObjectId = null;	
					
		baData[1]= masterServerId;
		postObjects( baData, SwitchConstants.START_TRANS_SAN_DEV_MGR, "CISCO");
	
		try 
		{
	
			//Let's process each configured agent instance
			
			if(objCiscoIPAddressList != null)
			{
				// The same VSAN-name filter as in the DCNM walk, shared by every address and SAN
				// in this run.
				HashMap vSanWWNToVSanWWNMap = new HashMap();
				
				long startSanTransTime = System.currentTimeMillis();
				// Gains one entry per distinct SAN ID returned, which on this path comes from one
				// SAN post per fabric.
				HashSet dbSanId = new HashSet();
				LogWriter.log.info("startSanTransTime : "+startSanTransTime);
				
				for(int i=0; i< objCiscoIPAddressList.size(); i++)
				{
					
					String strInstanceName =  (String)objCiscoIPAddressList.get(i);
					MDC.put("mdc_hostnamekey", strInstanceName );
										
					try
					{
						// root/cimv2 is the embedded agent namespace, set again for each address.
						driverHandle.setNameSpace("root/cimv2");
						driverHandle.setInstanceName(strInstanceName);
										
						// Let's get all SAN information belongs to Fabric
						try
						{
							ArrayList objSanList = driverHandle.getAllSAN(strInstanceName);
							
							for(int isan=0; isan< objSanList.size() ; isan++)
							{
								// Retrieving SAN Properties
								CIMInstance objSanInstance = (CIMInstance)objSanList.get(isan);		
								String strSANName = CIMUtils.extractString(objSanInstance, "Name");
								LogWriter.log.info("strName of strSANName --> : " + strSANName );
								MDC.put("mdc_hostnamekey", strInstanceName +":"+strSANName );

								// Unlike the DCNM walk, SAN and VSAN names are used as they are,
								// backslashes included, in the index strings.
								String sanIndexString = strSANName;
								
								LogWriter.log.info("objSanInstance --> : "+asObjectPathString(objSanInstance));
								
								//Let's get the vsan information details
								ArrayList objFabricList = new ArrayList();
								ArrayList objSwitchList = new ArrayList(); 
								
								try
								{
									// A failed VSAN fetch leaves the SAN with nothing to do,
									// because on this path physical switches are reached only
									// through fabrics.
									objFabricList = driverHandle.getAllFabricUsingSanInFabric(objSanInstance,sanIndexString);
									LogWriter.log.info("objFabricList.size : " + objFabricList.size());
								}
								catch(Exception aoExec)
								{
									LogWriter.log.error("Not able to get the VSAN Instance List for SAN : "+objSanInstance.getObjectPath(), aoExec);
								}
								
								// Physical switches already posted for this SAN, keyed by name
								HashMap objPhysicalSwitchWWNMap = new HashMap();
								// logicalModuleList lives at SAN level, so a physical switch seen
								// again in this SAN reuses the modules fetched for the most recent
								// first-seen physical switch. Until one has been seen, it is
								// empty.
								ArrayList logicalModuleList = new ArrayList();

								for(int ifab=0; ifab< objFabricList.size() ; ifab++)
								{
									boolean isVsanPresent = false;
									// Retrieving Fabric Properties
									CIMInstance objFabricInstance = (CIMInstance)objFabricList.get(ifab);	
									// Status and VSAN id are read as in the DCNM walk. Here the id
									// also feeds the VSAN port filter further down.
									String strVsanStatus = CIMUtils.extractString(objFabricInstance, "Status");
									LogWriter.log.info("strVsanStatus of VSAN --> : " + strVsanStatus);

									String strVsanID = CIMUtils.extractString(objFabricInstance, "VSANId");
									LogWriter.log.info("iVsan of VSAN --> : " + strVsanID);
									if(strVsanID == null)
										strVsanID = CIMUtils.getVsanID(objFabricInstance);
									
									String strVSANName = CIMUtils.extractString(objFabricInstance, "Name");
									LogWriter.log.info("strName of VSAN --> : " + strVSANName );									
									String fabIndexString = strVSANName;
									
									String strElementName = CIMUtils.extractString(objFabricInstance, "ElementName");
									LogWriter.log.info("strElementName of VSAN --> : " + strElementName );
									LogWriter.log.info("objFabricInstance --> : "+asObjectPathString(objFabricInstance));
									String sanFabString = sanIndexString+"_"+fabIndexString;
									
									// Filter the VSAN that need to be collected
									if((strVSANName != null) && !(vSanWWNToVSanWWNMap.containsKey(strVSANName)))
									{
										// The first occurrence of a VSAN name claims it across the
										// whole run. Repeats and null names mark the VSAN as
										// present.
										vSanWWNToVSanWWNMap.put(strVSANName, strVSANName);
									}
									else
									{
										LogWriter.log.info("VSAN is ID is already present. No need to collect Logical data Data and Zone Data --> : " + strVsanID + " " + strVSANName + " " + strElementName );
										isVsanPresent=true;
									}

									// Each fabric is posted as a SAN, with the fabric instance in
									// baData[1]. The SAN ID returned then keys the SAN transaction
									// and the fabric post.
									baData[1] = objFabricInstance;
									lSanID = postObjects( baData, SwitchConstants.SAN, "CISCO");
									if( ( lSanID != -1 ) && ( lSanID != 0 ) )
									{
										dbSanId.add(new Long(lSanID));
										baDetailData[1] = new Long(lSanID);
										baDetailData[2] = startSanTransTime;
										postObjects( baDetailData, SwitchConstants.START_TRANS_SAN_CISCO, "CISCO");
										// Slot 1 gets the raw long, autoboxed, where the DCNM walk
										// boxes it explicitly. Slot 2 then switches from the
										// timestamp to the fabric instance.
										baDetailData[1] = lSanID;
										baDetailData[2] = objFabricInstance;
										lFabricID = postObjects( baDetailData, SwitchConstants.FABRIC, "CISCO");
										// For a fabric ID of -1 or 0, switches and zones are
										// skipped for this VSAN.
										if( ( lFabricID != -1 ) && ( lFabricID != 0 ) )
										{
											baData[1] = lFabricID;
											postObjects( baData, SwitchConstants.START_TRANS_FABRIC, "CISCO");
											baDetailData[2] = new Long(lFabricID);
											// get the Logical Device information details
											
											try
											{
												objSwitchList = driverHandle.getAllSwitchUsingFabric(objFabricInstance, sanFabString);
												LogWriter.log.info("objSwitchList.size : " + objSwitchList.size());
											}
											catch(Exception aoExec)
											{
												LogWriter.log.error("Not able to get the Switch Instance List for Fabric : "+objFabricInstance.getObjectPath(), aoExec);
											}												
											for (int iswitch=0; iswitch< objSwitchList.size() ; iswitch++)
											{		
												// Retrieving Switch Properties
												CIMInstance objSwitchInstance = (CIMInstance)objSwitchList.get(iswitch);	
												String strLogicalSwitchName = CIMUtils.extractString(objSwitchInstance, "Name");
												LogWriter.log.info("strLogicalSwitchName --> : " + strLogicalSwitchName );
												LogWriter.log.info("objSwitchInstance --> : "+asObjectPathString(objSwitchInstance));
												
												// Logical index strings: SAN s, VSAN v and switch w
												// give s_v_w_LOGICAL.
												String switchIndexString =  strLogicalSwitchName + "_" +"LOGICAL";
												String sanFabSwitchString = sanFabString + "_" +switchIndexString;
												
												// For an already-present VSAN the switch is not
												// posted, but the code falls through to its physical
												// switches below.
												if (!isVsanPresent)
												{
													baDetailData[1] = new Long(lSanID);
													baDetailData[2] = new Long(lFabricID);
													baDetailData[3] = objSwitchInstance;
													lSwitchID = postObjects( baDetailData, SwitchConstants.SWITCH, "CISCO");
																
													if( ( lSwitchID != -1 ) && ( lSwitchID != 0 ) )
													{
														baData[1] = lFabricID;
														postObjects( baData, SwitchConstants.START_TRANS_SWITCH, "CISCO");
																		
														// Slot 1 moves to the fabric ID for the port posts
														// that follow.
														baDetailData[1] = new Long(lFabricID);

														//Let's get information if only Vsan is up.
														if(!strVsanStatus.equalsIgnoreCase("down"))
														{
														
															// The same port-to-connection chain as the DCNM
															// walk, without the separate switch-side lookup. The
															// connected ports are instead split below by logical
															// group.
															ArrayList objSwitchFcPortList = new ArrayList();
															ArrayList objSanProtocolEndPointList = new ArrayList(); 
															ArrayList objSanProtocolEndPointUsingSwitchActiveConnList = new ArrayList();
															ArrayList objFcportFromEndPointActiveConnList = new ArrayList();
															
															// get the port information details
															try
															{
																objSwitchFcPortList = driverHandle.getAllLogicalPortsUsingSwitch(objSwitchInstance, sanFabSwitchString);
																baDetailData[2] = objSwitchFcPortList;
																postObjects( baDetailData, SwitchConstants.LOGICAL_SWITCH_FCPORT_LIST, "CISCO");
																LogWriter.log.info("objLogicalSwitchFcPortList.size: " + objSwitchFcPortList.size());
																LogWriter.log.info("objLogicalSwitchFcPortList --> : "+asObjectPathString(objSwitchFcPortList));
										
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Instance List for Switch : "+objSwitchInstance.getObjectPath(), aoExec);
															}		
															
											
															// Get the All SanProtocolEndPoint for LogicalFcPort
															
															try
															{
																objSanProtocolEndPointList = driverHandle.getAllSANProtocolEndPointsForSwitchFcport(objSwitchFcPortList, sanFabSwitchString );
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSanProtocolEndPointList;
																postObjects( baDetailData, SwitchConstants.SAN_PROTOCOL_END_POINT_SWITCH_FC_PORT, "CISCO");
																LogWriter.log.info("objSanProtocolEndPointList.size : " + objSanProtocolEndPointList.size());
																LogWriter.log.info("objSanProtocolEndPointList --> : "+asObjectPathString(objSanProtocolEndPointList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get SanProtocolEndPoint List for the Switch"+objSwitchInstance.getObjectPath(), aoExec);
															}		
			
															//Get SanProtocolEndPoint which is in ACTIVE Connection obtained via sanProtocolEndPoint.
															
															try
															{
																objSanProtocolEndPointUsingSwitchActiveConnList = driverHandle.getAllSANProtocolEndPointsUsingSwitchActiveConnection(objSanProtocolEndPointList,sanFabSwitchString );
																baDetailData[2] = objSanProtocolEndPointUsingSwitchActiveConnList;
																postObjects( baDetailData, SwitchConstants.SAN_ACTIVE_CONNECTION, "CISCO");
																LogWriter.log.info("objSanProtocolEndPointUsingSwitchActiveConnList.size: " + objSanProtocolEndPointUsingSwitchActiveConnList.size());
																LogWriter.log.info("objSanProtocolEndPointUsingSwitchActiveConnList --> : "+asObjectPathString(objSanProtocolEndPointUsingSwitchActiveConnList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get SanProtocolEndPoint Using SwitchActiveConnList List for the Switch "+objSwitchInstance.getObjectPath(), aoExec);
															}		
																		
															// Let's the actual Fc port using the sanProtocolEndPoint which is in active connection
															
															try
															{
																objFcportFromEndPointActiveConnList = driverHandle.getAllFcPortUsingSANActiveConn(objSanProtocolEndPointUsingSwitchActiveConnList,sanFabSwitchString);
																LogWriter.log.info("objFcportFromEndPointActiveConnList.size: " + objFcportFromEndPointActiveConnList.size());
																LogWriter.log.info("objFcportFromEndPointActiveConnList --> : "+asObjectPathString(objFcportFromEndPointActiveConnList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get FcPort Using SanProtocolEndpoint got from SanActive Conn List for the Switch "+objSwitchInstance.getObjectPath(), aoExec);

															}	
															// Logical groups are fetched for the connected FC
															// ports. Each group's alias field holds an endpoint
															// path, and these paths are collected into
															// objectPathMap to split the ports.
															ArrayList  objLogicalGroupList = new ArrayList();
														
															//Let's get logical Group information
															
															try
															{
																objLogicalGroupList = driverHandle.getAllLogicalGroupForFCPort(objFcportFromEndPointActiveConnList,sanFabSwitchString);
																LogWriter.log.info("objLogicalGroupList.size: " + objLogicalGroupList.size());
																LogWriter.log.info("objLogicalGroupList --> : "+asObjectPathString(objLogicalGroupList));
										
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get logical group for FC Port "+objSwitchInstance.getObjectPath(), aoExec);
															}				
															
															HashMap objectPathMap = new HashMap();
															ArrayList objSwitchFcportFromEndPointActiveConnList = new ArrayList();
															ArrayList objNodeFcportFromEndPointActiveConnList = new ArrayList();
															
															for(int k=0; k< objLogicalGroupList.size(); k++)
															{
																CIMInstance objLogicalPortGrpInstance = (CIMInstance)objLogicalGroupList.get(k);
																String objProtocolEndpointPath = objLogicalPortGrpInstance.getAlias();
																objectPathMap.put(objProtocolEndpointPath, objProtocolEndpointPath);
															}	
													
															// Let's split the fcport in two categroy , one that is part logical group and the other for node
															
															for(int j=0; j< objFcportFromEndPointActiveConnList.size(); j++)
															{
																// A port whose object path, normalised by
																// CIMUtils.getObjectPath, matches a logical group
																// alias goes to the node list; every other port goes
																// to the switch list. For example, ports P1 and P2
																// with only P1 named by a group give node [P1] and
																// switch [P2].
																CIMInstance objProtocolEndPointInstance = (CIMInstance)objFcportFromEndPointActiveConnList.get(j);
																String objProtocolEndpointPath = CIMUtils.getObjectPath( objProtocolEndPointInstance.getObjectPath().toString());
																if(objectPathMap.containsKey(objProtocolEndpointPath)) 
																{
																	objNodeFcportFromEndPointActiveConnList.add(objProtocolEndPointInstance);
																}
																else
																{
																	objSwitchFcportFromEndPointActiveConnList.add(objProtocolEndPointInstance);
																}
															}
														
															LogWriter.log.info("objSwitchFcportFromEndPointActiveConnList.size: " + objSwitchFcportFromEndPointActiveConnList.size());														
															baDetailData[2] = objSwitchFcportFromEndPointActiveConnList;
															// Both posts run even when the lists are empty and
															// sit outside any try, so a post failure here ends
															// the walk.
															postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_FOR_CONN, "CISCO");
	
															LogWriter.log.info("objNodeFcportFromEndPointActiveConnList.size: " + objNodeFcportFromEndPointActiveConnList.size());														
															baDetailData[2] = objNodeFcportFromEndPointActiveConnList;
															postObjects( baDetailData, SwitchConstants.NODE_FC_PORT, "CISCO");

														}	
													}
													else
													{
														LogWriter.log.warn("SwitchID ID is " + lSwitchID);
														// continue skips the physical switches of a logical
														// switch whose post returned -1 or 0.
														continue;
													}
												}
												
												//Let's get all the physical switches which belongs to a logical device
												ArrayList objPhysicalSwitch = new ArrayList(); 
												try
												{
													// Physical switches behind this logical switch. A
													// failed fetch leaves the list empty.
													objPhysicalSwitch = driverHandle.getPhysicalSwitchForSwitch(objSwitchInstance, sanFabSwitchString);
													LogWriter.log.info("objPhysicalSwitch.size: " + objPhysicalSwitch.size());									
													LogWriter.log.info("objPhysicalSwitch --> : "+asObjectPathString(objPhysicalSwitch));					
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get the Physical Switch Instance List for Switches : ", aoExec);
												}
												
												//Let's process each physical switches and post Individual records
												ArrayList objPhysicalSwitchToProcess = new ArrayList(objPhysicalSwitch);
												for(int k=0; k< objPhysicalSwitchToProcess.size(); k++)
												{
													// Retrieving PhysicalComponent Properties
													CIMInstance objPhysicalcompInstance = (CIMInstance)objPhysicalSwitchToProcess.get(k);
													LogWriter.log.info("objPhysicalcompInstance objectpath --> : "+objPhysicalcompInstance.getObjectPath());
												
													String strPrimarySwitchName = CIMUtils.extractString(objPhysicalcompInstance, "Name");
													String phySwitchIndexString =  strPrimarySwitchName + "_" + "PHYSICAL";
													// Physical index strings extend the logical one:
													// s_v_w_LOGICAL with physical switch p gives
													// s_v_w_LOGICAL_p_PHYSICAL.
													String sanFabPhySwitchString = sanFabSwitchString + "_" + phySwitchIndexString;
													
													//This can hold list of physical pkg
												
													ArrayList objPhyscialPkgList = new ArrayList();
													ArrayList objportChannelList = new ArrayList();
													ArrayList objPhyscialSwitchFcPortList = new ArrayList();
													
													try
													{
														objPhyscialPkgList = driverHandle.getAllPhysicalPackagesForPhysicalComputerSystem(objPhysicalcompInstance, sanFabPhySwitchString);
														LogWriter.log.info("objPhyscialPkgList: " + objPhyscialPkgList.size());
														LogWriter.log.info("objPhyscialPkgList --> : "+asObjectPathString(objPhyscialPkgList));
																						
													}
													catch(Exception aoExec)
													{
														LogWriter.log.error("Not able to get the Physical package for the physical switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
													}
				
													// A physical switch with no package, or with a
													// failed package fetch, is skipped entirely. The
													// non-empty list also guarantees that the get(0) in
													// the module step finds a package.
													if((objPhyscialPkgList != null) && (objPhyscialPkgList.size() >0))
													{
														// A physical switch already posted earlier in this
														// SAN gets only its switch and chassis records, its
														// VSAN-filtered ports with their settings and
														// capabilities, and the module ports for this VSAN.
														// IP addresses, trunks, switch settings, software,
														// products, physical elements and modules are not
														// fetched again.
														if(objPhysicalSwitchWWNMap.containsKey(strPrimarySwitchName))
														{
															LogWriter.log.info("strPrimarySwitchName contained in objPhysicalSwitchWWNMap --> : "+strPrimarySwitchName);
															LogWriter.log.info("objPhysicalSwitchWWNMap --> : "+objPhysicalSwitchWWNMap);
															
															objPhysicalSwitch.clear();
															objPhysicalSwitch.add(objPhysicalcompInstance);
															
															// Slot 1 is set to the fabric ID once, and both the
															// PHYSICAL_SWITCH and CHASSIS posts read it. Slot 2
															// carries the one-element switch list, then the
															// packages.
															baDetailData[1] = new Long(lFabricID);
															baDetailData[2] = objPhysicalSwitch;
															postObjects( baDetailData, SwitchConstants.PHYSICAL_SWITCH, "CISCO");
															baDetailData[2] = objPhyscialPkgList;
															postObjects( baDetailData, SwitchConstants.CHASSIS, "CISCO");
															
															
															//Let's filter the port that should only that should only show part of VSAN in processings
															
															ArrayList refinedPortList = new ArrayList();
															try
															{
																objPhyscialSwitchFcPortList = driverHandle.getAllPhysicalPortsUsingSwitch(objPhysicalcompInstance, sanFabPhySwitchString);
																// getRefinedPortList is given the VSAN id and name,
																// so each VSAN posts only the ports the filter keeps
																// for it. Settings and capabilities below are
																// fetched for the refined list, not for all ports.
																refinedPortList = CIMUtils.getRefinedPortList(objPhyscialSwitchFcPortList,strVsanID, strVSANName);
			
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = refinedPortList;
																postObjects( baDetailData, SwitchConstants.PHYSICAL_SWITCH_FCPORT_LIST, "CISCO");
																
																LogWriter.log.info("objPhyscialSwitchFcPortList.size: " + objPhyscialSwitchFcPortList.size());
																LogWriter.log.info("objPhysicalSwitchFcPortList --> : "+asObjectPathString(objPhyscialSwitchFcPortList));
					
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Instance List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
															
															//Let's the post type of port list
															
															try
															{
																ArrayList objSwitchFcPortSettingsList = driverHandle.getAllSwitchFcPortSettings(refinedPortList,sanFabPhySwitchString);
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSwitchFcPortSettingsList;
																postObjects( baDetailData, SwitchConstants.PORT_SETTINGS, "CISCO");
																LogWriter.log.info("objSwitchFcPortSettingsList: " + objSwitchFcPortSettingsList.size());
																LogWriter.log.info("objSwitchFcPortSettingsList --> : "+asObjectPathString(objSwitchFcPortSettingsList));
														
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Settings List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}												
															
															
															try
															{
																ArrayList objSwitchFcPortCapabilitiesList = driverHandle.getAllSwitchFcPortCapabilities(refinedPortList, sanFabPhySwitchString);
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSwitchFcPortCapabilitiesList;
																postObjects( baDetailData, SwitchConstants.PORT_CAPABILITIES, "CISCO");
																LogWriter.log.info(" objSwitchFcPortCapabilitiesList: " +objSwitchFcPortCapabilitiesList.size());
																LogWriter.log.info("objSwitchFcPortCapabilitiesList --> : "+asObjectPathString(objSwitchFcPortCapabilitiesList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port capabilities List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
														
															try
															{
																// Module ports come from the SAN-level
																// logicalModuleList fetched for an earlier switch,
																// refined to this VSAN in the same way.
																ArrayList fcPortForLogicalModuleList = driverHandle.getAllFcportForLogicalModule(logicalModuleList,sanFabPhySwitchString);
																
																ArrayList refinedLogicalModulePortList = new ArrayList();
																refinedLogicalModulePortList = CIMUtils.getRefinedPortList(fcPortForLogicalModuleList,strVsanID, strVSANName);
																		
																baDetailData[2] = refinedLogicalModulePortList;
																postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE, "CISCO");
																LogWriter.log.info("fcPortForLogicalModuleList.size: " + fcPortForLogicalModuleList.size());
																LogWriter.log.info("fcPortForLogicalModuleList --> : "+asObjectPathString(fcPortForLogicalModuleList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Fc Ports for Logical Module : ", aoExec);
															}

														}
														else
														{
															// First sight of this physical switch name in the
															// SAN: the name is recorded, and then the full set
															// of physical details is posted.
															LogWriter.log.info("strPrimarySwitchName not contained in objPhysicalSwitchWWNMap --> : "+strPrimarySwitchName);
															objPhysicalSwitchWWNMap.put(strPrimarySwitchName, strPrimarySwitchName);
															LogWriter.log.info("objPhysicalSwitchWWNMap --> : "+objPhysicalSwitchWWNMap);
															
															objPhysicalSwitch.clear();
															objPhysicalSwitch.add(objPhysicalcompInstance);
															
															baDetailData[1] = new Long(lFabricID);
															baDetailData[2] = objPhysicalSwitch;
															postObjects( baDetailData, SwitchConstants.PHYSICAL_SWITCH, "CISCO");
															baDetailData[2] = objPhyscialPkgList;
															postObjects( baDetailData, SwitchConstants.CHASSIS, "CISCO");
															
															
															//Let's filter the port that should only that should only show part of VSAN in processings
															
															ArrayList refinedPortList = new ArrayList();
															try
															{
																objPhyscialSwitchFcPortList = driverHandle.getAllPhysicalPortsUsingSwitch(objPhysicalcompInstance, sanFabPhySwitchString);
																refinedPortList = CIMUtils.getRefinedPortList(objPhyscialSwitchFcPortList,strVsanID, strVSANName);
			
																// Slot 1 was set to the fabric ID just above, so
																// unlike the other branch it is not set again here.
																baDetailData[2] = refinedPortList;
																postObjects( baDetailData, SwitchConstants.PHYSICAL_SWITCH_FCPORT_LIST, "CISCO");
																
																LogWriter.log.info("objPhyscialSwitchFcPortList.size: " + objPhyscialSwitchFcPortList.size());
																LogWriter.log.info("objPhysicalSwitchFcPortList --> : "+asObjectPathString(objPhyscialSwitchFcPortList));
					
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Instance List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
															
															//Let's the post type of port list
															
															try
															{
																ArrayList objSwitchFcPortSettingsList = driverHandle.getAllSwitchFcPortSettings(refinedPortList,sanFabPhySwitchString);
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSwitchFcPortSettingsList;
																postObjects( baDetailData, SwitchConstants.PORT_SETTINGS, "CISCO");
																LogWriter.log.info("objSwitchFcPortSettingsList.size: " + objSwitchFcPortSettingsList.size());
																LogWriter.log.info("objSwitchFcPortSettingsList --> : "+asObjectPathString(objSwitchFcPortSettingsList));
														
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port Settings List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}												
															

															try
															{
																ArrayList objSwitchFcPortCapabilitiesList = driverHandle.getAllSwitchFcPortCapabilities(refinedPortList, sanFabPhySwitchString);
																baDetailData[1] = new Long(lFabricID);
																baDetailData[2] = objSwitchFcPortCapabilitiesList;
																postObjects( baDetailData, SwitchConstants.PORT_CAPABILITIES, "CISCO");
																LogWriter.log.info("objSwitchFcPortCapabilitiesList.size: " + objSwitchFcPortCapabilitiesList.size());
																LogWriter.log.info("objSwitchFcPortCapabilitiesList --> : "+asObjectPathString(objSwitchFcPortCapabilitiesList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Port capabilities List for Switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
																				
					
														
															try
															{
																// IP addresses, trunks, switch settings,
																// capabilities, software identities, products,
																// physical elements and modules are fetched only on
																// the first sight of a physical switch in this SAN.
																ArrayList objIpAddressList = driverHandle.getAllIpAddress(objPhysicalcompInstance, sanFabPhySwitchString);
																baDetailData[2] = objIpAddressList;
																postObjects( baDetailData, SwitchConstants.IP_ADDRESS_LIST, "CISCO");	
																LogWriter.log.info(" objIpAddressList size  --> : "+objIpAddressList.size());
																LogWriter.log.info("objIpAddressList --> : "+asObjectPathString(objIpAddressList));					
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Ip Address for the physical switch : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
															}
															
															try
															{
																objportChannelList = driverHandle.getAllTrunkForSwitch(objPhysicalcompInstance,sanFabPhySwitchString);
																String phySwitchObjectId = CIMUtils.getObjectPath( objPhysicalcompInstance.getObjectPath().toString());
																// The trunk post gets a zero switch id in slot 2,
																// the port channels in slot 3 and the switch's
																// normalised object path in slot 4. Slots 3 and 4
																// keep these values afterwards.
																long lswitchId = 0;
																baDetailData[2] = lswitchId;
																baDetailData[3] = objportChannelList;
																baDetailData[4] = phySwitchObjectId;
																postObjects( baDetailData, SwitchConstants.SWITCH_TRUNK, "CISCO");
																LogWriter.log.info("objportChannelList.size: " + objportChannelList.size());
																LogWriter.log.info("objportChannelList --> : "+asObjectPathString(objportChannelList));
															}
															
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get port Channel for the Switch: "+ aoExec);
															}
															
															try
															{
																ArrayList objSwitchSettingsList = driverHandle.getAllSwitchSettings(objPhysicalcompInstance, sanFabPhySwitchString);
																baDetailData[2] = objSwitchSettingsList;
																postObjects( baDetailData, SwitchConstants.SWITCH_SETTINGS, "CISCO");
																LogWriter.log.info("objSwitchSettingsList.size: " + objSwitchSettingsList.size());
																LogWriter.log.info("objSwitchSettingsList --> : "+asObjectPathString(objSwitchSettingsList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the software settings List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
															
					
															try
															{
																ArrayList objSwitchCapabilitiesList = driverHandle.getAllSwitchCapabilities(objPhysicalcompInstance, sanFabPhySwitchString);
																baDetailData[2] = objSwitchCapabilitiesList;
																postObjects( baDetailData, SwitchConstants.SWITCH_CAPABILITIES, "CISCO");
																LogWriter.log.info("objSwitchCapabilitiesList.size: " + objSwitchCapabilitiesList.size());
																LogWriter.log.info("objSwitchCapabilitiesList --> : "+asObjectPathString(objSwitchCapabilitiesList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the software capabilities List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
														
														
															try
															{
																// Software identities are only logged, not posted
																ArrayList objSoftwareIdentityList = driverHandle.getAllSoftwareIdentityForSwitch(objPhysicalcompInstance, sanFabPhySwitchString);															
																LogWriter.log.info("objSoftwareIdentityList --> : "+asObjectPathString(objSoftwareIdentityList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the software Identity List for Switches : "+objPhysicalcompInstance.getObjectPath(), aoExec);
															}
														
															try
															{
																// Trunk ports are posted with slot 1 still holding
																// the fabric ID and slot 2 replaced, while slots 3
																// and 4 keep the trunk values.
																ArrayList objPortListForTrunkList = driverHandle.getAllPortsListForTrunk(objportChannelList,sanFabPhySwitchString);
																baDetailData[2] = objPortListForTrunkList;
																postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_TRUNK, "CISCO");
																LogWriter.log.info("objPortListForTrunkList.size: " + objPortListForTrunkList.size());
																LogWriter.log.info("objPortListForTrunkList --> : "+asObjectPathString(objPortListForTrunkList));
															}
															
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get ports for port Channel : "+objPhysicalcompInstance.getObjectPath(), aoExec);	
															}
															
															ArrayList objProductList = new ArrayList(); 
															try
															{
																objProductList = driverHandle.getAllProductForSwitchPackages(objPhyscialPkgList,sanFabPhySwitchString);
																baDetailData[2] = objProductList;
																postObjects( baDetailData, SwitchConstants.PRODUCT, "CISCO");
																LogWriter.log.info("objProductList.size: " + objProductList.size());
																LogWriter.log.info("objProductList --> : "+asObjectPathString(objProductList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the product for the physical pacakge : ", aoExec);
															}
															
															// getParentMap builds a lookup from the product
															// list. Below, each physical element's alias field
															// is looked up in it and replaced by the result, so
															// an element whose alias is not a key ends with a
															// null alias.
															HashMap objProductToPhysicalPkgMap = CIMUtils.getParentMap(objProductList);
															ArrayList  objRefinedPhysicalElementList = new ArrayList();
												
															try
															{
																// Physical elements are found from the products. If
																// the product fetch failed, the list is empty and so
																// is this post.
																ArrayList objPhysicalElementList = driverHandle.getAllPhysicalElementForProduct(objProductList, sanFabPhySwitchString);
																for(int physcialEle=0; physcialEle<objPhysicalElementList.size(); physcialEle++)
																{
																	CIMInstance objPhyEleInstance = (CIMInstance) objPhysicalElementList.get(physcialEle);
																	String strPhySwitchObjPath = (String)objProductToPhysicalPkgMap.get(objPhyEleInstance.getAlias());
																	objPhyEleInstance.setAlias(strPhySwitchObjPath);
																	objRefinedPhysicalElementList.add(objPhyEleInstance);
																}
																baDetailData[2] = objRefinedPhysicalElementList;
																postObjects( baDetailData, SwitchConstants.PHYSICAL_CHASSIS_COMPONENT, "CISCO");
																LogWriter.log.info("objPhysicalElementList.size: " + objPhysicalElementList.size());
																LogWriter.log.info("objPhysicalElementList --> : "+asObjectPathString(objPhysicalElementList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the physical Element for physical Package : ", aoExec);
															}
																										
															//Let's get only logical modules for embedded smi agent.
															
															try
															{
																// getAllCiscoLogicalModules receives only the index
																// string, not the package list the DCNM walk passes.
																// Each module is then tagged with the object path of
																// the first physical package, so all modules point
																// at that one package. The result stays in the
																// SAN-level list for physical switches seen again
																// later.
																logicalModuleList = driverHandle.getAllCiscoLogicalModules(sanFabPhySwitchString);
																
																ArrayList refinedLogicalModuleList = new ArrayList();
																// A null module list leaves refinedLogicalModuleList
																// empty, so the BLADE and PORT_MODULE posts both
																// receive an empty list.
																if	(logicalModuleList != null)
																{
																	CIMInstance objPhysicalPkg  = (CIMInstance)objPhyscialPkgList.get(0);
																	String phyPkgObjectId = CIMUtils.getObjectPath( objPhysicalPkg.getObjectPath().toString());
		
																	for ( int logicalModule=0; logicalModule < logicalModuleList.size(); logicalModule++ )
																	{
																		CIMInstance objLogicalModuleInstance = (CIMInstance) logicalModuleList.get(logicalModule);
																		objLogicalModuleInstance.setAlias(phyPkgObjectId);
																		refinedLogicalModuleList.add(objLogicalModuleInstance);
																	}
																}
																
																baDetailData[2] = refinedLogicalModuleList;
																postObjects( baDetailData, SwitchConstants.BLADE, "CISCO");
																postObjects( baDetailData, SwitchConstants.PORT_MODULE, "CISCO");
																LogWriter.log.info("logicalModuleList.size: " + logicalModuleList.size());
																LogWriter.log.info("logicalModuleList --> : "+asObjectPathString(logicalModuleList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Logical Module for Physical package : ", aoExec);
															}
														
															try
															{
																ArrayList fcPortForLogicalModuleList = driverHandle.getAllFcportForLogicalModule(logicalModuleList,sanFabPhySwitchString);
																
																ArrayList refinedLogicalModulePortList = new ArrayList();
																// The same VSAN filter as for the physical ports,
																// applied to the module ports.
																refinedLogicalModulePortList = CIMUtils.getRefinedPortList(fcPortForLogicalModuleList,strVsanID, strVSANName);
																		
																baDetailData[2] = refinedLogicalModulePortList;
																postObjects( baDetailData, SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE, "CISCO");
																LogWriter.log.info("fcPortForLogicalModuleList.size: " + fcPortForLogicalModuleList.size());
																LogWriter.log.info("fcPortForLogicalModuleList --> : "+asObjectPathString(fcPortForLogicalModuleList));
															}
															catch(Exception aoExec)
															{
																LogWriter.log.error("Not able to get the Fc Ports for Logical Module : ", aoExec);
															}

														}
													}
												}
											}
											
											//Let's create fabric configuration information for collected switches only vsan is up
											if((!strVsanStatus.equalsIgnoreCase("down")) && (!isVsanPresent))
											{	
												// ManagedElement -> ZoneSetSettingData=>ZoneCapabilities -> Zone -> ZoneMembershipSettingData
												// -> ZoneAlias
																		
												// Create Fabric Configuration info 
												baData[1] = lFabricID;
												// The zone section mirrors the DCNM walk up to the
												// membership data. The alias part goes through
												// getZoneAliases unless an earlier connection error
												// has set isZoneAliasDataSkip.
												postObjects( baData, SwitchConstants.START_TRANS_ZONE_SET, "CISCO");
																								
												ArrayList zoneSetList = new ArrayList();
												ArrayList objZoneList = new ArrayList();
												ArrayList	objZoneMemberShipList = new ArrayList();
											
												try
												{
													//Let's get ZoneSet List from the fabric
													zoneSetList = driverHandle.getAllZoneSetInFabric(objFabricInstance, sanFabString );
													baDetailData[1] = new Long(lFabricID);
													baDetailData[2] = zoneSetList;
													postObjects( baDetailData, SwitchConstants.ZONE_SET, "CISCO");
													LogWriter.log.info("zoneSetList.size : " + zoneSetList.size());
													LogWriter.log.info("objZoneSetList --> : "+asObjectPathString(zoneSetList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneSet List from the fabric"+objFabricInstance.getObjectPath(), aoExec);
												}		
												
												try
												{
													//Let's get the zone capabilities from the fabric
													ArrayList objZoneCapabilitiesList = driverHandle.getAllZoneCapabilitiesInFabric(objFabricInstance, sanFabString);
													baDetailData[2] = objZoneCapabilitiesList;
													postObjects( baDetailData, SwitchConstants.ZONE_CAPABILITIES, "CISCO");
													LogWriter.log.info("objZoneCapabilitiesList.size : " + objZoneCapabilitiesList.size());
													LogWriter.log.info("objZoneCapabilitiesList --> : "+asObjectPathString(objZoneCapabilitiesList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneCapabilities from the Fabric "+objFabricInstance.getObjectPath(), aoExec);
												}	
												
												try
												{
													//Let's get the zoneList from the fabric using zoneSetList
													objZoneList = driverHandle.getAllZonesInZoneSet(zoneSetList, sanFabString);
													baDetailData[2] = objZoneList;
													postObjects( baDetailData, SwitchConstants.ZONE, "CISCO");
													LogWriter.log.info("objZoneList.size : " + objZoneList.size());
													LogWriter.log.info("objZoneList --> : "+asObjectPathString(objZoneList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get zoneList List uisng zoneSet from the Fabric"+objFabricInstance.getObjectPath(), aoExec);
												}		
			
												try
												{
													//Let's get the ZoneMemberShip using the zone List for fabric
													objZoneMemberShipList = driverHandle.getAllZonesMemberShipSettingData(objZoneList, sanFabString);
													baDetailData[2] = objZoneMemberShipList;
													postObjects( baDetailData, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "CISCO");
													LogWriter.log.info("objZoneMemberShipList.size : " + objZoneMemberShipList.size());
													LogWriter.log.info("objZoneMemberShipList --> : "+asObjectPathString(objZoneMemberShipList));
												}
												catch(Exception aoExec)
												{
													LogWriter.log.error("Not able to get ZoneMemberShip using zone List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
												}		
												
												if(!isZoneAliasDataSkip)
												{
													try
													{
														// getZoneAliases posts through slot 2 of this same
														// detail array and relies on slot 1 still holding
														// the fabric ID set for the zone set post.
														getZoneAliases(baDetailData,objFabricInstance,objZoneList,sanFabString);
													}
													catch(CiscoSMIAgentConnectionException aoExec)
													{
														// Skip zone alias collection from now on and reconnect to the agent
														isZoneAliasDataSkip=true;
														// A connection error sets the static skip flag for
														// every later fabric and run. The driver is then
														// asked to restart its connection with the arguments
														// 3 and 120000L so the remaining collection can go
														// on. The error itself is not logged here.
														driverHandle.restartConnection(3,120000L); 
													}
													catch(Exception aoExec)
													{
														// Other failures are logged and leave the flag
														// false, so the next fabric tries again.
														LogWriter.log.error("Not able to get ZoneAlias data: ", aoExec);
													}
												}
												else
												{
													LogWriter.log.info("Earlier collection cycle has set the zoneAlias data collection to skip. ");
												}
											}
											
										}
										
										else
										{	
											// For a fabric ID of -1 or 0, the logical switches,
											// physical switches and zones of this VSAN are all
											// skipped.
											LogWriter.log.warn("Fabric ID is " + lFabricID);
										}
										
									}
									else
									{	
										// When this fabric's SAN post returns -1 or 0, its fabric,
										// switches and zones are skipped and the next fabric is
										// tried.
										LogWriter.log.warn("SAN ID is " + lSanID);
									}
								}
							}
							
						}
						catch(Exception aoExec)
						{
							
							LogWriter.log.error("Not able to get the San List" , aoExec);							
							throw aoExec;
						}
						
						long end = System.currentTimeMillis();
						System.out.println("end: "+ end);
					
					}
					catch (Exception aoExec)
					{
						// As in the DCNM walk, a failing address ends the walk and the FINISH
						// posts are not sent.
						logErrorForSwitch(driverHandle.getInstanceName(), strSanObjectId, aoExec);
						LogWriter.log.error("There was an issue while capturing data for SAN from Cisco SMI Agent: "
								+ strSanObjectId + ". Data collection will move on the capture data for the next SAN from Cisco SMI Agent(if any).");
						throw aoExec;
					}
				}
				
				// The set holds one entry per distinct SAN ID returned by the per-fabric SAN
				// posts.
				baData[1] = dbSanId;
				postObjects( baData, SwitchConstants.FINISH_POLICY_TRANS_CISCO, "CISCO");
				
			}
		}
		catch (Exception aoExec)
		{
			logErrorForSwitch(driverHandle.getInstanceName(), strSanObjectId, aoExec);
			LogWriter.log.error("There was an issue while capturing data for SAN from Cisco SMI Agent: "
					+ strSanObjectId + ". Data collection will move on the capture data for the next SAN from Cisco SMI Agent(if any).");
			throw aoExec;
		}
		
		// Closing post with the master server id, sent only after every address succeeded.
		baData[1] = masterServerId;
		postObjects( baData, SwitchConstants.FINISH_TRANS_SAN_DEV_MGR, "CISCO");
		LogWriter.log.debug("Time Taken to capture all SAN: "+ timer1.stop());
		LogWriter.log.debug("Time Taken to capture all Data: "+ timer2.stop());
	
	}
		
	// This is for only Cisco Embedded Agent, Retrieve ZoneAliases 
	
	public void getZoneAliases(Object baDetailData[], CIMInstance objFabricInstance, ArrayList objZoneList, String sanFabString ) throws DbError, Exception
	{
	
		// get all the zone alias using fabric and the zone which belong to aliases.
		ArrayList objZoneAliasUsingFabricList = new ArrayList();
		// Fetches zone aliases for a fabric in two ways, by fabric and by zone, plus the members
		// of the fabric-level aliases. It then posts the members fanned out per zone and one alias
		// row per member, as the DCNM walk does inline. A CiscoSMIAgentConnectionException from
		// any of the three fetches is logged and rethrown so the caller can set
		// isZoneAliasDataSkip. Other fetch failures leave that list empty. baDetailData is the
		// caller's array, and slot 1 must already hold the fabric ID.
		try
		{
			objZoneAliasUsingFabricList = driverHandle.getAllZoneAliasesInFabric(objFabricInstance,sanFabString);
			LogWriter.log.info("Number Of Zone Alias using fabric instance List  : " + objZoneAliasUsingFabricList.size());
			LogWriter.log.info("objZoneAliasList --> : "+asObjectPathString(objZoneAliasUsingFabricList));
			
		}
		catch(CiscoSMIAgentConnectionException aoExec)
		{
			LogWriter.log.info("getAllZoneAliasesInFabric - Setting Skipping of getting ZoneAliases ");
			throw aoExec;
		}
		catch(Exception aoExec)
		{
			LogWriter.log.error("Not able to get ZoneAlias using fabric List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
		}
		
		ArrayList objZoneAliasUsingZoneList = new ArrayList();
		try
		{
			objZoneAliasUsingZoneList = driverHandle.getAllZonesAliasUsingZone(objZoneList,sanFabString);
			LogWriter.log.info("objZoneAliasUsingZoneList.size : " + objZoneAliasUsingZoneList.size());
			LogWriter.log.info("objZoneAliasUsingZoneList --> : "+asObjectPathString(objZoneAliasUsingZoneList));
		}
		catch(CiscoSMIAgentConnectionException aoExec)
		{
			LogWriter.log.info("getAllZonesAliasUsingZone - Setting Skipping of getting ZoneAliases ");
			throw aoExec;
		}
		catch(Exception aoExec)
		{	
			LogWriter.log.error("Not able to get ZoneAlias using zoneMemberShip List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
		}
		
		ArrayList objZoneMemberUsingZoneAliasList = new ArrayList();
		try
		{
			// Members come from the fabric-level aliases, while zone ids come from the zone-based
			// aliases. A member whose alias was not listed under any zone therefore gets no
			// membership rows but still gets an alias row.
			objZoneMemberUsingZoneAliasList = driverHandle.getAllZonesMembersUsingZoneAlias(objZoneAliasUsingFabricList,sanFabString);
			LogWriter.log.info("objZoneMemberUsingZoneAliasList.size : " + objZoneMemberUsingZoneAliasList.size());
			LogWriter.log.info("objZoneMemberUsingZoneAliasList --> : "+asObjectPathString(objZoneMemberUsingZoneAliasList));
		}
		catch(CiscoSMIAgentConnectionException aoExec)
		{
			LogWriter.log.info("getAllZonesMembersUsingZoneAlias - Setting Skipping of getting ZoneAliases ");
			throw aoExec;
		}
		catch(Exception aoExec)
		{	
			LogWriter.log.error("Not able to get ZoneMember using zone Alias from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
		}

		// The same alias-to-zones and alias-to-instance indexes as in the DCNM walk. For example,
		// alias A seen under Z1 and Z2 maps to [Z1, Z2].
		HashMap ZoneAliasInstanceIdToZoneInstanceIdToListMap = new HashMap();
		HashMap ZoneAliasInstanceIdToZoneAliasInstanceMap = new HashMap();
		
		
		for(int k=0; k< objZoneAliasUsingZoneList.size(); k++)
		{
			CIMInstance objZoneAlias = (CIMInstance)objZoneAliasUsingZoneList.get(k);					
			String zoneAliasObjectId = CIMUtils.getObjectPath( objZoneAlias.getObjectPath().toString());
			String zoneObjectId = objZoneAlias.getAlias();
			ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);

			if((ZoneAliasInstanceIdToZoneInstanceIdToListMap != null) && (!ZoneAliasInstanceIdToZoneInstanceIdToListMap.containsKey(zoneAliasObjectId)))
			{
				ArrayList ZoneList = new ArrayList();
				ZoneList.add(zoneObjectId);
				ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId, ZoneList);
			}
			else
			{
				ArrayList ZoneListMap = (ArrayList)ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasObjectId);
				ZoneListMap.add(zoneObjectId);
				ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId,ZoneListMap);
			}
		}

		// Fabric-level aliases are put into the instance index, replacing any zone-based entry
		// with the same path, so that aliases belonging to no zone can still be found by their
		// members.
		for(int k=0; k< objZoneAliasUsingFabricList.size(); k++)
		{
			CIMInstance objZoneAlias = (CIMInstance)objZoneAliasUsingFabricList.get(k);					
			String zoneAliasObjectId = CIMUtils.getObjectPath( objZoneAlias.getObjectPath().toString());
			ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);

			if((ZoneAliasInstanceIdToZoneAliasInstanceMap != null) && (!ZoneAliasInstanceIdToZoneAliasInstanceMap.containsKey(zoneAliasObjectId)))
			{
				ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);
			}
		}


		ArrayList refinedZoneToZoneMemberList = new ArrayList();
		ArrayList zoneMemberToZoneAliasList = new ArrayList();
		HashMap  refinedZoneToZoneMemberMap = new HashMap();
		
		for(int m=0; m< objZoneMemberUsingZoneAliasList.size(); m++)
		{
			CIMInstance objZoneMember = (CIMInstance)objZoneMemberUsingZoneAliasList.get(m);					
			String zoneMemberObjectId = CIMUtils.getObjectPath( objZoneMember.getObjectPath().toString());
			String zoneAliasId = objZoneMember.getAlias();
			
			ArrayList zoneObjectIdList  = (ArrayList)ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasId);
			// The null test lets members of zone-less aliases through with no membership rows.
			if(zoneObjectIdList != null)
			{
				for(int j=0; j< zoneObjectIdList.size(); j++)
				{	
					String zoneObjectId = (String)zoneObjectIdList.get(j);
					String key = zoneMemberObjectId+"|"+zoneObjectId;
					
					if(!refinedZoneToZoneMemberMap.containsKey(key))
					{	
						refinedZoneToZoneMemberMap.put(key, key );
						CIMInstance objRefinedZoneMemInst = (CIMInstance)objZoneMember.clone();
						objRefinedZoneMemInst.setAlias(zoneObjectId);
						refinedZoneToZoneMemberList.add(objRefinedZoneMemInst);
					}
				}
			}
				
			// Each member adds one alias row: a clone of its alias instance with the alias field
			// set to the member's path.
			CIMInstance objZoneAlias = (CIMInstance)ZoneAliasInstanceIdToZoneAliasInstanceMap.get(zoneAliasId);
			CIMInstance objRefinedZoneAlias = (CIMInstance)objZoneAlias.clone();
			objRefinedZoneAlias.setAlias(zoneMemberObjectId);
			zoneMemberToZoneAliasList.add(objRefinedZoneAlias);
			
		}
		
		LogWriter.log.info("Number Of refinedZoneToZoneMemberList  : " + refinedZoneToZoneMemberList.size());
		LogWriter.log.info("Number Of ZoneAliasList   : " + zoneMemberToZoneAliasList.size());
		
		// Insert this info into the database.
		try
		{
			// Posted with the fabric ID the caller left in slot 1. Each post has its own try, so a
			// failure in one does not block the other.
			baDetailData[2] = refinedZoneToZoneMemberList;
			postObjects( baDetailData, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "CISCO");
		}
		catch(Exception aoExec)
		{
			LogWriter.log.error("Not able to Load ZoneMemberShip using zone List from the fabric: "+objFabricInstance.getObjectPath(), aoExec);
		}
		
		try
		{
			baDetailData[2] = zoneMemberToZoneAliasList;
			postObjects( baDetailData, SwitchConstants.ZONE_ALIAS, "CISCO");
		}
		catch(Exception aoExec)
		{
			LogWriter.log.error("Not able to Load Refined Zone Aliases in the fabric: "+objFabricInstance.getObjectPath(), aoExec);
		}
	
	}
	
	/**
	 * Trims the reply and stores it in returnString, then tests it against known success markers
	 * in a fixed order; the first marker the reply contains sets dbStatus. Only SAN, switch and
	 * fabric replies carry an ID, read from the text after the first |. Every other reply returns
	 * -1. A reply containing SQLException and no earlier marker sets dbStatus to "999" and throws
	 * DbError. An unmatched reply leaves dbStatus unchanged.
	 */
	protected long processReturnString(String sReturnString) throws DbError
	{		
		LogWriter.log.info("Got output from Servlet --> " + sReturnString );
		
		// Trimming first keeps trailing spaces or newlines out of the ID parse, and the stored
		// returnString is the trimmed text.
		sReturnString = sReturnString.trim();
		returnString = sReturnString;
		// SAN is tested before switch and fabric, so a reply containing several of these markers
		// is read as the first one in this order.
		if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SAN ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN;
			// Example: a reply ending in |42 gives 42. With no |, indexOf gives -1, substring(0)
			// is the whole reply, the parse fails and the result is -1. A non-numeric tail also
			// yields -1, which the callers treat as not persisted.
			int index = sReturnString.indexOf("|");
			long lSanID = -1;
			try
			{
				lSanID = Long.parseLong( sReturnString.substring( index + 1 ).trim() );
			}
			catch( NumberFormatException e )
			{
				lSanID = -1;
			}
			return lSanID;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH;
			// Same parse as the SAN case: the text after the first |, or -1 when it is missing or
			// not a number.
			int index = sReturnString.indexOf("|");
			long lSwitchID = -1;
			try
			{
				lSwitchID = Long.parseLong( sReturnString.substring( index + 1 ).trim() );
			}
			catch( NumberFormatException e )
			{
				lSwitchID = -1;
			}
			return lSwitchID;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_FABRIC ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FABRIC;
			// Same parse again; the walks use the fabric ID as the key for switch, port and zone
			// posts.
			int index = sReturnString.indexOf("|");
			long lFabricID = -1;
			try
			{
				lFabricID = Long.parseLong( sReturnString.substring( index + 1 ).trim() );
			}
			catch( NumberFormatException e )
			{
				lFabricID = -1;
			}
			return lFabricID;
		}
		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST ) != -1 )
		{
			// List replies only record their status and fall through to return -1; no ID is read
			// from them.
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST;
		}
		else if ( sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
		}		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_FC_PORT_LIST;
		}		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_NODE_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_LIST;
		}		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST;
		}
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST;
		}	
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_PRODUCT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PRODUCT_LIST;
		}		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_CHASSIS_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_CHASSIS_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_SLOT_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_PORT_MODULE_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PORT_MODULE_LIST;
		}					
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST;
		}						
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_SETTING_LIST;
		}						
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_FAN_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FAN_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_POWER_SUPPLY_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST;
		}				
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST;
		}		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST;
		}			
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST;
		}					
		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_SET_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_SET_LIST;
		}
		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_LIST;
		}
		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_CAP_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_CAP_LIST;
		}		
		
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_MEMBER_LIST;
		}		
	
		else if ( sReturnString.indexOf( StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST ) != -1 )
		{
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_ALIAS_LIST;
		}	
		else if ( sReturnString.indexOf("SQLException") != -1 ) 
		{	
			// Tested last, so a reply that also contains any success marker above is treated as
			// that success rather than as an error. The thrown DbError carries "999", and process
			// reports it through logDbError with the reply kept in returnString.
			dbStatus = "999";
			throw new DbError( dbStatus );
		}
		
		// Returned for list statuses and for replies that match nothing.
		return -1;
		
	}
	
}
