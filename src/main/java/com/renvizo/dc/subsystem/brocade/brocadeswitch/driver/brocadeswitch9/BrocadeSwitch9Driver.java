/*
 * Reads SAN inventory from a Brocade SMI agent over CIM, supplying the class and association names
 * this agent uses to the query helpers of SwitchBaseDriver. setInstanceName parses the host and
 * optional port, probes the agent over HTTP and then HTTPS, and stores the client in objClient;
 * the query methods then go through getCIMInstanceList, getCIMInstanceListAssociator and
 * getCIMInstanceAssociaterListUsingBatchClient. Some methods add properties whose names start with
 * '-' to returned instances, and other methods read them back.
 * getAllSANProtocolEndPointsForSwitchFcport sets -NPIVEnabled,
 * getAllSANProtocolEndPointsUsingSANActiveConnection uses it to split endpoints and adds
 * -PhysicalPort tags, and getAllNodeFcPortUsingSANProtocolEndPoints copies those tags onto node
 * ports. Six methods run inside before and after hooks of DriverResourceUtilizationAspect, and
 * many others return null.
 */
package com.renvizo.dc.subsystem.brocade.brocadeswitch.driver.brocadeswitch9;

import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchBaseDriver;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.BrocadeSMIAgentAuthenticationException;
import com.renvizo.dc.util.BrocadeSMIAgentConnectionException;
import com.renvizo.dc.util.BrocadeSMIAgentTimeoutException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;

import java.util.ArrayList;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMOMHandle;
import com.renvizo.dc.util.common.driver.cim.CIMUtils;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.dc.util.iterators.Sequences;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.wbem.cim.CIMDataType;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import org.aspectj.lang.JoinPoint;

/**
 * Holds no connection state of its own beyond what SwitchBaseDriver keeps: objClient,
 * instanceName, the port fields, useHttps and agentType are all inherited and read or written
 * here.
 */
public class BrocadeSwitch9Driver extends SwitchBaseDriver {

	/**
	 * PortDiscriminator value that isNodeFCPortNPIV looks for, in a scalar or a list value; it is
	 * used by the endpoint expansion and by the node filter in getAllNodeUsingNodePort.
	 */
	private static final int NODE_FCPORT_PORTDISCIMINATOR_NPIV = 7;

	/**
	 * Default vendor id.
	 */
	private static int VENDOR_ID = 701;

	
	
	/* Default constructor. */
	public BrocadeSwitch9Driver() {
		
		// Every driver built with this constructor starts as an SMI agent driver on namespace
		// root/brocade1; agentType is later compared with BRCD_DCFM_AGENT to choose between
		// association names.
		super(SwitchConstants.AgentType.BRCD_SMI_AGENT, "root/brocade1");
		
	}
	
	/**
	 * Creates a driver instance for a child thread.
	 * @param baseDriver
	 * @param mynameSpace
	 * @param childThread
	 * @param cimClient
	 */
	protected BrocadeSwitch9Driver(BrocadeSwitch9Driver baseDriver,
			String mynameSpace, String childThread, CIMOMHandle cimClient) {
		// Hands the parent driver, namespace, child thread name and client to the SwitchBaseDriver
		// constructor, so a child can run queries on its own CIMOMHandle.
		super(baseDriver, mynameSpace, childThread, cimClient);
	
	}



	/**
	 * Builds a child driver through the protected constructor, passing this driver as the base
	 * together with the caller's namespace and client.
	 */
	public SwitchDriver newInstance(String childThread, String nameSpace, CIMOMHandle cimClient) {
		return new BrocadeSwitch9Driver(this, nameSpace, childThread, cimClient);
	}

	/** Returns vendor id
	 */
	@Override
	public int getVendorId() {
		// VENDOR_ID is static and not final, so every instance returns the same value, 701 unless
		// something reassigns it.
		return VENDOR_ID;
	}
	
	/**
	 * Set instance name
	 */
	@Override
	public void setInstanceName( String instanceName ) throws Exception {
		
		// Once a client is stored, later calls return at once, even with a different name, so host
		// and ports can't be changed on a connected driver.
		if (objClient != null) return;
		
		// This local shadows the objClient field, which is written only in the finally block
		// below, so the field is set only after both connection attempts have been tried.
		CIMOMHandle objClient = null;

		// The ports are reset on each call that gets past the early return; -1 in an override
		// field means no port was given and the default applies.
		defaultHttpPort = 5988;
		overrideHttpPort = -1;
		defaultHttpsPort = 5989;
		overrideHttpsPort = -1;
		// Splits at the first colon. For "san1:15988" the host becomes "san1", and both override
		// ports become 15988, since a single given port is used for HTTP and for HTTPS.
		if (instanceName.indexOf(":") != -1) {
			this.instanceName = instanceName.substring(0,instanceName.indexOf(":"));
			try {
				// For "san1:abc" parseInt throws, so the catch sets the overrides to the defaults,
				// 5988 and 5989, and the override values printed in the log messages below equal
				// those defaults.
				overrideHttpPort = Integer.parseInt(instanceName.substring(instanceName.indexOf(":")+1));
				overrideHttpsPort = overrideHttpPort;
			}catch(Exception e){
				LogWriter.log.warn("Unable to determine communication port for instanceName, will use default ports.");
				overrideHttpPort = defaultHttpPort;
				overrideHttpsPort = defaultHttpsPort;
			}
		} else {
			// Without a colon the whole string is the host, and both overrides stay -1.
			this.instanceName = instanceName;
		}
		try {
			//try http first with the overide/default port
			if(loadFromRawdata() == false) {
				objClient = getCIMClient();
				// Fetching the CIM_ManagedElement class is only a reachability probe; any
				// CIMException from it, or from getCIMClient, moves on to the HTTPS attempt.
				objClient.getClass(new CIMObjectPath("CIM_ManagedElement"),
						true, true, false, null);
			}

		}catch (CIMException objCIMExp1) {
			// With no port given, the default HTTP port is the one named in the log message.
			if (overrideHttpPort == -1) {
				LogWriter.log
						.info("Unable to communicate with the Brocade SMI Agent "
								+ this.instanceName
								+ ":"
								+ defaultHttpPort
								+ " over HTTP, will try to use HTTPS.");
			} else {
				LogWriter.log
						.info("Unable to communicate with the Brocade SMI Agent "
								+ this.instanceName
								+ ":"
								+ overrideHttpPort
								+ " over HTTP, will try to use HTTPS.");
			}
			// Denied access stops here with an authentication exception and HTTPS is not tried,
			// since other credentials would be needed either way.
			if (objCIMExp1.getID().equals("CIM_ERR_ACCESS_DENIED")){
				throw new BrocadeSMIAgentAuthenticationException(objCIMExp1);
			}

			try {
				// useHttps is set before the retry and nothing here sets it back, so it stays true
				// whether or not HTTPS succeeds.
				useHttps = true;
				//Now let's try https
				if(useHttps && loadFromRawdata() == false) {
					objClient = getCIMClient();
					objClient.getClass(new CIMObjectPath("CIM_ManagedElement"),
							true, true, false, null);
				}
			} catch (CIMException objCIMExp2) {
				// overrideHttpPort is tested here, but both override fields are always assigned
				// together above, so the test also decides which HTTPS port gets logged.
				if (overrideHttpPort == -1) {
					LogWriter.log
							.info("Unable to communicate with the Brocade SMI Agent "
									+ this.instanceName
									+ ":"
									+ defaultHttpsPort
									+ " over HTTPs, Pls check Brocade SMI Agent is running or not.");
				} else {
					LogWriter.log
							.info("Unable to communicate with the Brocade SMI Agent "
									+ this.instanceName
									+ ":"
									+ overrideHttpsPort
									+ " over HTTPs, Pls check Brocade SMI Agent is running or not.");
				}
				// Failures are mapped in order: access denied becomes an authentication exception,
				// the TIMED_OUT id becomes a timeout exception, and any other id falls through to
				// a connection exception.
				if (objCIMExp2.getID().equals("CIM_ERR_ACCESS_DENIED")){
					throw new BrocadeSMIAgentAuthenticationException(objCIMExp2);
				}
				if (objCIMExp2.getID().equals("TIMED_OUT")){
					throw new BrocadeSMIAgentTimeoutException(objCIMExp2);
				}

				// Connection error in all cases
				throw new BrocadeSMIAgentConnectionException(objCIMExp2);
			}

		} finally {
			// Runs even while one of the exceptions above propagates, storing whatever client the
			// local last held; any non-null value here makes later calls return at the top without
			// probing again.
			this.objClient = objClient;			
		}
		
		// The batching check needs a live client, so it is skipped for raw data and when no client
		// was obtained.
		if(objClient != null && loadFromRawdata() == false) {
			//check if we support batching
			AssociatorBatchHandler.isBatchSupported(objClient);
		}
	}
	
	
	
	/**
	 * Get Brocade Agent info
	 *
	 * @param instanceName IP Address of Brocade Agent
	 * @return ArrayList brocadeAgent ArrayList of CIMInstances.
	 */
	@Override
	public ArrayList  getAgentInfo( String instanceName )throws Exception {
			
	  // Enumerates Brocade_Agent through the base helper, with the instance name as its only
	  // argument.
	  return getCIMInstanceList("Brocade_Agent", new Object[] {instanceName } );	      				
	}
	
	@Override
	public ArrayList getAllSAN(String instanceName) throws Exception {
		// Enumerates Brocade_San in the same way as getAgentInfo, with the instance name as the
		// only argument.
		return getCIMInstanceList("Brocade_San", new Object[] {instanceName } );	      				
	}

	public ArrayList getAllTopologyView(String instanceName) throws Exception {
		// Not marked as an override; it enumerates Brocade_TopologyView with the instance name as
		// the only argument.
		return getCIMInstanceList("Brocade_TopologyView", new Object[] {instanceName } );	      				
	}


	@Override
	public ArrayList getAllSwitchUsingFabricList(ArrayList fabricList, String index) throws Exception {
		// Queries switches for the whole fabric list in one batched call, then adds each switch's
		// chassis location before returning the same list.
		ArrayList objSwitchList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchInFabric", "Brocade_Switch", fabricList, index);
		return populateSwitchLocation(objSwitchList, index);
	}

	@Override
	public ArrayList getAllSwitchUsingFabric(CIMInstance objFabricInstance, String index) throws Exception {
		// Single-fabric form of the method above; its result also goes through
		// populateSwitchLocation.
		ArrayList objFabricUsingSanInFabric = getCIMInstanceListAssociator("Brocade_SwitchInFabric", "Brocade_Switch", objFabricInstance, index);
		return populateSwitchLocation(objFabricUsingSanInFabric, index);
	}

	/**
	 * Edits the given switch instances in place and returns the same list object; it makes one
	 * associator call per switch and one per chassis, so with 10 switches of 2 chassis each it
	 * makes 30 remote lookups.
	 */
	protected ArrayList<CIMInstance> populateSwitchLocation(ArrayList<CIMInstance> switchList, String index) throws Exception {
		/*
		 * Copies the physical position and contact of each switch's chassis locations
		 * onto the switch as SystemLocation and -SystemContact properties.
		 */
		for (EnumerateSequence.Indexed ix : Sequences.enumerate(switchList)) {
			CIMInstance swtch = (CIMInstance) ix.value();
			// Gives each lookup its own index. With index "3", the switch at position 0 uses
			// "3_0"; a null or empty index is passed on unchanged.
			String indexI = (index == null || index.isEmpty()) ? index : index + "_" + ix.index();

			ArrayList chassisList = getCIMInstanceListAssociator("Brocade_SwitchInChassis", "Brocade_Chassis", swtch, indexI);
			for (Iterator iterator = Sequences.enumerate(chassisList).iterator(); iterator.hasNext();) {
				EnumerateSequence.Indexed ij = (EnumerateSequence.Indexed) iterator.next();
				CIMInstance chassis = (CIMInstance) ij.value();
				// Extends the switch index with the chassis position, so chassis 1 of switch "3_0"
				// uses "3_0_1". With an empty index this becomes "_1".
				String indexJ = indexI + "_" + ij.index();

				ArrayList locationList = getCIMInstanceListAssociator("Brocade_ChassisLocation", "Brocade_Location", chassis, indexJ);
				for (CIMInstance location : (ArrayList<CIMInstance>) locationList) {
					CIMValue loc = CIMUtils.getValue(location, "PhysicalPosition");
					CIMValue contact = CIMUtils.getValue(location, "Contact");
					// The property vector is edited and then written back with setProperties, so
					// every location seen for the switch updates the same instance.
					Vector props = swtch.getProperties();
					boolean propsChanged = false;
					if (loc != null && loc.getValue() != null) {
						// Removes only the first property named SystemLocation, ignoring case,
						// before adding the new one; with several locations, the last one with a
						// non-null PhysicalPosition wins.
						for (Iterator iter = props.iterator(); iter.hasNext();) {
							CIMProperty prop = (CIMProperty) iter.next();
							if ("SystemLocation".equalsIgnoreCase(prop.getName())) {
								iter.remove();
								break;
							}
						}
						props.add(new CIMProperty("SystemLocation", loc));
						propsChanged = true;
					}
					if (contact != null && contact.getValue() != null) {
						// Unlike SystemLocation, no existing -SystemContact is removed first, so
						// each location with a contact adds another property.
						props.add(new CIMProperty("-SystemContact", contact));
						propsChanged = true;
					}
					if (propsChanged) {
						// Sorts the properties by name after a change, keeping property order by
						// name on the modified switch.
						Collections.sort(props, CIMUtils.PROPERTY_BY_NAME_COMPARATOR);
						swtch.setProperties(props);
					}

				}
			}

		}

		return switchList;
	}

	public ArrayList getAllLogicalPortsUsingSwitch(ArrayList switchList, String index) throws Exception {
		ArrayList objSwitchList = null;
		// Batched form: one call for the whole switch list rather than one per switch, as in the
		// single-instance overload below.
		objSwitchList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortInSwitch", "Brocade_SwitchFcPort", switchList, index);
		return objSwitchList;
	}


	@Override
	public ArrayList getAllLogicalPortsUsingSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
		// Queries ports for one switch through the same association and result classes as the
		// batched overload.
		return getCIMInstanceListAssociator("Brocade_PortInSwitch", "Brocade_SwitchFcPort", objSwitchInstance, index);
	}
	
	@Override
	public ArrayList getAllIpAddress(ArrayList switchList, String index) throws Exception {
		ArrayList objIpAddressList = null;
		// Queries management access points for the whole switch list in one batched call.
		objIpAddressList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchHostedMgmtAccessPoint", "Brocade_MgmtAccessPoint", switchList, index);
		return objIpAddressList;
	}

	public ArrayList getAllIpAddressForCoreSwitch(ArrayList switchList, String index) throws Exception {
		// Returns null instead of an empty list, so callers must check for null before iterating.
		return null;
	}


	//Brocade_SwitchFCPortCapabilitiesForFCPort
	public java.util.ArrayList getAllPortCapabilitiesUsingSwitchFcPort(final java.util.ArrayList objPortList,
	        final java.lang.String index) throws Exception
	{
		java.util.ArrayList objPortCapabilitiesList = null;

		// Queries port capabilities for the given port list in one batched call;
		// getAllSwitchFcPortCapabilities goes through this method.
		objPortCapabilitiesList = this.getCIMInstanceAssociaterListUsingBatchClient(
		        "Brocade_SwitchFCPortCapabilitiesForFCPort", "Brocade_SwitchFCPortCapabilities", objPortList, index);

		return objPortCapabilitiesList;
	}

	//Brocade_PortInSwitch
	public java.util.ArrayList getAllPortUsingSwitch(final java.util.ArrayList switchList,
	        final java.lang.String index) throws Exception
	{
		java.util.ArrayList objPortList = null;
		// Passes the same association and result classes as the batched
		// getAllLogicalPortsUsingSwitch, so both give the same kind of list.
		objPortList = this.getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortInSwitch",
		        "Brocade_SwitchFcPort", switchList, index);
		return objPortList;
	}

	//Brocade_SwitchFCPortSANProtocolEndPoint
	@Override
	public java.util.ArrayList getAllSANProtocolEndPointsForSwitchFcport(final java.util.ArrayList switchFcPortList,
	        final java.lang.String index) throws Exception
	{
		java.util.ArrayList objSANProtocolEndPointsForSwitchFcport = null;
		// DCFM agents are queried through the switch-specific association, and any other agent
		// type through the generic FC port association.
		if(agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT) {
			objSANProtocolEndPointsForSwitchFcport = this.getCIMInstanceAssociaterListUsingBatchClient(
			        "Brocade_SwitchFCPortSANProtocolEndPoint", "Brocade_SANProtocolEndPoint", switchFcPortList, index);
		} else {
			objSANProtocolEndPointsForSwitchFcport = this.getCIMInstanceAssociaterListUsingBatchClient(
			        "Brocade_FCPortSANProtocolEndPoint", "Brocade_SANProtocolEndPoint", switchFcPortList, index);
		}
		
		
		/*
		 * For NPIV enabled FC ports, we add an NPIV flag to the Brocade_SANProtocolEndPoint instance.
		 */
		
		// create a map of DeviceID to its NPIV enabled state
		Map<String,Boolean> npivEnabledMap = new HashMap<String, Boolean>();
		// Builds DeviceID to NPIVEnabled from the input ports. A port without the property stores
		// null, and a repeated DeviceID keeps the value of the later port.
		for (Object obj : switchFcPortList) {
			CIMInstance cimInstance = (CIMInstance)obj;
			String deviceId = CIMUtils.getObjectString(cimInstance, "DeviceID");// keyed by the device id, matched against the endpoint Name
			// The cast assumes NPIVEnabled is a boolean property; a value of any other type would
			// throw ClassCastException here.
			Boolean isNPIVEnabled = (Boolean)CIMUtils.getObject(cimInstance, "NPIVEnabled");
			npivEnabledMap.put(deviceId, isNPIVEnabled);
		}
		// add flag to CIMInstance of Brocade_SANProtocolEndPoint objects regarding whether NPIV enabled or not based on the FC port state.
		for (CIMInstance cimInstance : (ArrayList<CIMInstance>) objSANProtocolEndPointsForSwitchFcport) {
			// An endpoint's Name is matched against the port DeviceIDs collected above.
			String name = CIMUtils.getObjectString(cimInstance, "Name");
			Boolean isNPIVEnabled = npivEnabledMap.get(name);
			// A missing or null entry adds nothing, and a FALSE entry adds the property with value
			// false; getAllSANProtocolEndPointsUsingSANActiveConnection treats both as non-NPIV.
			if (isNPIVEnabled != null) {
				Vector<CIMProperty> properties = cimInstance.getProperties();
				// Adds the flag as a typed boolean CIM value; the sort that follows keeps
				// properties ordered by name.
				properties.add(new CIMProperty("-NPIVEnabled", new CIMValue(isNPIVEnabled, CIMDataType.getPredefinedType(CIMDataType.BOOLEAN))));
				Collections.sort(properties, CIMUtils.PROPERTY_BY_NAME_COMPARATOR);
				cimInstance.setProperties(properties);
			}
		}
		return objSANProtocolEndPointsForSwitchFcport;
	}

	/*
	 * Brocade_SANActiveConnection
	 * Non NPIV endpoints are associated directly. For NPIV endpoints the node FC ports are looked up,
	 * and the endpoints of their dependent NPIV node ports are added, tagged with the physical port.
	 */
	@Override
	public java.util.ArrayList getAllSANProtocolEndPointsUsingSANActiveConnection(java.util.ArrayList sanProtocolEndPointList, java.lang.String index) throws Exception
	{
		// The NPIV result list starts empty, so the expansion loop below does nothing when no
		// endpoint is flagged.
		ArrayList npivSANProtocolEndPointsForSANActiveConn = new ArrayList();
		ArrayList objSANProtocolEndPointsForSANActiveConn = new ArrayList();
		ArrayList nonNpivSANProtocolEndPoints = new ArrayList();
		ArrayList npivSANProtocolEndPoints = new ArrayList();
		
		// separate out npiv from regular SANPEPs
		for (Object obj : sanProtocolEndPointList) {
			CIMInstance cimInstance = (CIMInstance)obj;
			Boolean isNPIVEnabled = (Boolean)CIMUtils.getObject(cimInstance, "-NPIVEnabled");// note that the '-' prefix marks extra info we added in 'getAllSANProtocolEndPointsForSwitchFcport'. i.e. Not a regular SMIS property
			// Boolean.TRUE.equals is false for null and for FALSE, so an endpoint without the
			// flag, or with it set false, goes to the non-NPIV list.
			if (Boolean.TRUE.equals(isNPIVEnabled)) {
				npivSANProtocolEndPoints.add(cimInstance);
			} else {
				nonNpivSANProtocolEndPoints.add(cimInstance);
			}
		}

		//for the non npiv PResource collect SANActiveConnection
		if (nonNpivSANProtocolEndPoints.isEmpty()) {
			// An empty list skips the remote call entirely.
			objSANProtocolEndPointsForSANActiveConn = new ArrayList();
		} else { 
			// Non-NPIV results are taken as returned and are not deduplicated; they come first in
			// the returned list.
			objSANProtocolEndPointsForSANActiveConn = this.getCIMInstanceAssociaterListUsingBatchClient("Brocade_SANActiveConnection", "Brocade_SANProtocolEndPoint", nonNpivSANProtocolEndPoints, index);
		}

		if (!npivSANProtocolEndPoints.isEmpty()) {
			// NPIV endpoints are queried in a separate batch so that each result can be expanded
			// below.
			npivSANProtocolEndPointsForSANActiveConn = this.getCIMInstanceAssociaterListUsingBatchClient("Brocade_SANActiveConnection", "Brocade_SANProtocolEndPoint", npivSANProtocolEndPoints, index);			
		}
		
		Map<String, Object> uniqueSanProtocolEndPointNames = new LinkedHashMap<String, Object>();// linked hash map to retain order
		// Holds the names of endpoints already expanded or rejected, so a connected endpoint that
		// appears again in the results is not processed a second time.
		Set<String> npivSANProtocolEndPointNames = new HashSet<String>();
		
		//for the npiv PResource collect the npiv SAProtocolEndPoints.
		for (CIMInstance npivSanProtocolEndPoint : (List<CIMInstance>)npivSANProtocolEndPointsForSANActiveConn) {
			// Entries are skipped by Name. The Name is also the map key and the value later copied
			// into -PhysicalPortWWN.
			String npivSANProtocolEndPointName = CIMUtils.getObjectString(npivSanProtocolEndPoint, "Name");
			if (npivSANProtocolEndPointNames.contains(npivSANProtocolEndPointName)) {
				continue;
			}
			// Looks up node ports one endpoint at a time, each in its own remote call, wrapping
			// the endpoint in a one-element list as the batch helper expects.
			final java.util.ArrayList objNodeFCPortsForSANProtocolEndPoints = this.getAllNodeFcPortUsingSANProtocolEndPoints(new ArrayList<CIMInstance>(Collections.singletonList(npivSanProtocolEndPoint)), index);
			
			// With no node port, the endpoint is kept as it is, keyed by its name.
			if (objNodeFCPortsForSANProtocolEndPoints.isEmpty()) {
				//no node fc port, add the npiv SAProtocolEndPoint
				uniqueSanProtocolEndPointNames.put(npivSANProtocolEndPointName, npivSanProtocolEndPoint);

			} else {
				// If the SANProtocolEndPoint is for a Node port that's part of a NPIV enabled fc port, 
				// the fc port needs to be replaced with its npiv enabled fc endpoints.
				// As a rule we do not collect the endPoint of a node port of a npiv enable fc port.
				
				for (CIMInstance objNodeFCPortForSANProtocolEndPoints : (ArrayList<CIMInstance>)objNodeFCPortsForSANProtocolEndPoints) {
					// Stops at the first NPIV node port and records the name. The endpoint is then
					// dropped unless an earlier non-NPIV node port in this list already put it in
					// the map.
					if (this.isNodeFCPortNPIV(objNodeFCPortForSANProtocolEndPoints)) {
						
						npivSANProtocolEndPointNames.add(npivSANProtocolEndPointName);
						break;
					}
					// For a physical node port, the endpoint itself is kept, and its virtual ports
					// are looked up next.
					uniqueSanProtocolEndPointNames.put(npivSANProtocolEndPointName, npivSanProtocolEndPoint);

					// Returns object paths, not instances, of the ports that depend on this node
					// port; the index argument is not used by that lookup.
					ArrayList npivNodePortListUsingNodePort = this.getDependentNodeFcPortNamesUsingNodeFcPorts(objNodeFCPortForSANProtocolEndPoints, index);
					CIMObjectPath nodeFCPortObjPath = objNodeFCPortForSANProtocolEndPoints.getObjectPath();
					
					// A physical port with no dependents adds nothing beyond the endpoint already
					// put in the map.
					if (npivNodePortListUsingNodePort.isEmpty()) {
						continue;
					}
					//obj path for node ports that are part of NPIV enable fc ports
					ArrayList<CIMInstance> npivSanProtocolEndPoints = getAllSANProtocolEndPointUsingNodeFcPorts(npivNodePortListUsingNodePort, index);
					
					// The WWN tag holds the physical endpoint's Name. The two property objects
					// built here are shared by every virtual endpoint tagged in the loop below.
					CIMProperty physicalPortWWNProperty = new CIMProperty("-PhysicalPortWWN", new CIMValue(npivSANProtocolEndPointName, CIMDataType.getPredefinedType(CIMDataType.STRING)));
					// Stores the physical node port's object path as a typed reference, so a later
					// step can find the physical port without another query.
					CIMProperty physicalPortObjectPathProp = new CIMProperty("-PhysicalPortObjectPath", new CIMValue(nodeFCPortObjPath, new CIMDataType(nodeFCPortObjPath.getObjectName())));
					// Link the physical port's target with the NPIV Endpoints
					for (CIMInstance npivEndPoint : npivSanProtocolEndPoints) {
						// Each virtual endpoint gets both tags, then its properties are sorted by
						// name and written back.
						Vector<CIMProperty> properties = npivEndPoint.getProperties();
						properties.add(physicalPortWWNProperty);
						properties.add(physicalPortObjectPathProp);
						Collections.sort(properties, CIMUtils.PROPERTY_BY_NAME_COMPARATOR);
						npivEndPoint.setProperties(properties);
						
						String endPointName = CIMUtils.getObjectString(npivEndPoint, "Name");
						uniqueSanProtocolEndPointNames.put(endPointName, npivEndPoint);// may replace an earlier entry of the same name
						// Recording the virtual endpoint's name makes the outer loop skip it if
						// the batch above also returned it.
						npivSANProtocolEndPointNames.add(endPointName);
					}
				}
			}
		}
		

		// Result order: the non-NPIV results first, then the map values in insertion order.
		objSANProtocolEndPointsForSANActiveConn.addAll(uniqueSanProtocolEndPointNames.values());
		
		return objSANProtocolEndPointsForSANActiveConn;
	}


	@Override
	public ArrayList<CIMInstance> getAllNodeFcPortUsingSANProtocolEndPoints(
			ArrayList sanProtocolEndPointList, String index) throws Exception {
		ArrayList<CIMInstance> objNodeFcPort = null;

		// The agent type chooses the association, in the same way as in
		// getAllSANProtocolEndPointsForSwitchFcport.
		if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT) {
			objNodeFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_NodeFCPortSANProtocolEndPoint",
					"Brocade_NodeFCPort", sanProtocolEndPointList, index);
		}
		else {
			objNodeFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_FCPortSANProtocolEndPoint",
					"Brocade_NodeFCPort", sanProtocolEndPointList, index);
		}

		// Maps an endpoint Name to the pair of -PhysicalPort properties added by
		// getAllSANProtocolEndPointsUsingSANActiveConnection; endpoints without the tags are left
		// out.
		Map<String,Pair<CIMProperty,CIMProperty>> physicalPortDetails = new HashMap<>();

		for(Object o : sanProtocolEndPointList) {
			CIMInstance inst = (CIMInstance) o;
			String name = CIMUtils.getObjectString(inst,"Name");
			CIMProperty wwnProp = inst.getProperty("-PhysicalPortWWN");
			CIMProperty objPathProp = inst.getProperty("-PhysicalPortObjectPath");
			// Only the WWN tag is tested. The assert on the path tag runs only when assertions are
			// enabled, since both tags are always added together.
			if(wwnProp!=null){
				assert(objPathProp!=null);
				physicalPortDetails.put(name, Pair.create(wwnProp, objPathProp));
			}
		}

		for(CIMInstance inst : objNodeFcPort) {
			// A node port gets the tags when its DeviceID equals the Name of a tagged endpoint;
			// the same property objects are added, not copies made here.
			Pair<CIMProperty,CIMProperty> physicalPort = physicalPortDetails.get(CIMUtils.getObjectString(inst,"DeviceID"));
			if(physicalPort!=null){
				Vector props = inst.getProperties();
				props.add(physicalPort.first);
				props.add(physicalPort.second);
				// Sorted by name after adding, as with the other added properties.
				Collections.sort(props, CIMUtils.PROPERTY_BY_NAME_COMPARATOR);
				inst.setProperties(props);
			}
		}

		return objNodeFcPort;
	}

	public ArrayList<CIMInstance> getAllSANProtocolEndPointUsingNodeFcPorts(
			ArrayList<?> nodePortList, String index) throws Exception {
		ArrayList<CIMInstance> objNodeFcPort = null;

		// The agent type chooses the association, as in getAllNodeFcPortUsingSANProtocolEndPoints,
		// but here endpoints are the result class.
		if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT) {
			objNodeFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_NodeFCPortSANProtocolEndPoint",
					"Brocade_SANProtocolEndPoint", nodePortList, index);
		}
		else {
			objNodeFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_FCPortSANProtocolEndPoint",
					"Brocade_SANProtocolEndPoint", nodePortList, index);
		}

		return objNodeFcPort;
	}

	public ArrayList<CIMObjectPath> getDependentNodeFcPortNamesUsingNodeFcPorts(
			CIMInstance nodePort, String index) throws Exception {
		// Follows the dependency association from Antecedent to Dependent, starting from the given
		// port's object path; index is ignored.
		return getAssociaterNamesListManually("Brocade_NodeFCPortDependency",
				"Brocade_NodeFCPort", "Antecedent", "Dependent",nodePort.getObjectPath());
	}

	@Override
	public ArrayList getAllSwitchFcportUsingSANProtocolEndPoints(
			ArrayList sanProtocolEndPointList, String index) throws Exception {
		ArrayList objSwitchFcPort = null;
		// The agent type chooses between the switch-specific association and the generic FC port
		// association.
		if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT) {
			objSwitchFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchFCPortSANProtocolEndPoint",
					"Brocade_SwitchFcPort", sanProtocolEndPointList, index);
		}
		else {
			objSwitchFcPort = getCIMInstanceAssociaterListUsingBatchClient("Brocade_FCPortSANProtocolEndPoint",
					"Brocade_SwitchFcPort", sanProtocolEndPointList, index);
		}
		return objSwitchFcPort;
	}

	@Override
	public ArrayList getAllNodeUsingNodePort(ArrayList nodePortList, String index)
			throws Exception {
		// Only non-NPIV node ports are passed on, so virtual ports never produce node results
		// here.
		ArrayList nodePhysFCPortList = new ArrayList();
		//filter NPIV ports
		for(Object o : nodePortList) {
			CIMInstance inst = (CIMInstance) o;
			if(!isNodeFCPortNPIV(inst)){
				nodePhysFCPortList.add(inst);
			}
		}

		// When every port is NPIV, the batch helper gets an empty list.
		ArrayList objSwitchList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortInNode",
				"Brocade_Node", nodePhysFCPortList,index);
		return objSwitchList;
	}

	private boolean isNodeFCPortNPIV(CIMInstance port){
		// Examples: a value of [2, 7] gives true, [2] gives false, and a missing or null value
		// gives false.
		CIMProperty prop = port.getProperty("PortDiscriminator");
		Object o = CIMUtils.getObject(prop);
		if(o==null){
			return false;
		}
		// A scalar value is wrapped in a one-element list so that both shapes share the loop
		// below.
		if(!(o instanceof List)){
			o=Collections.singletonList(o);
		}
		List values = (List) o;
		// a PortDiscriminator value of 7 marks the port as NPIV
		for(Object e : values){
			// Elements that are not numbers are skipped rather than failing the check.
			if(!(e instanceof Number)){
				continue;
			}
			Number n = (Number) e;
			if(n.intValue()==NODE_FCPORT_PORTDISCIMINATOR_NPIV){
				return true;
			}
		}
		return false;
	}


    /**
     * Static join point descriptions, one for each of the six hooked methods below, built once in
     * the static block and used to create each call's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_52;

    private static JoinPoint.StaticPart ajc$tjp_53;

    private static JoinPoint.StaticPart ajc$tjp_54;

    private static JoinPoint.StaticPart ajc$tjp_55;

    private static JoinPoint.StaticPart ajc$tjp_56;

    private static JoinPoint.StaticPart ajc$tjp_57;

    static {
        // Describes each hooked method by name, declaring type, parameter types and names,
        // exception type and return type, in the form the AspectJ runtime Factory expects.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BrocadeSwitch9Driver.java", BrocadeSwitch9Driver.class);
        String declaringType = "com.renvizo.dc.subsystem.brocade.brocadeswitch.driver.brocadeswitch9.BrocadeSwitch9Driver";
        ajc$tjp_52 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllTempSensorForFan", declaringType, "java.util.ArrayList:java.lang.String", "fanList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
        ajc$tjp_53 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllTempSensorForPowerSupply", declaringType, "java.util.ArrayList:java.lang.String", "powerSupplyList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
        ajc$tjp_54 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllFanForPhysicalChassis", declaringType, "java.util.ArrayList:java.lang.String", "PhysicalchassisList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
        ajc$tjp_55 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllSoftwareIdentityForSwitch", declaringType, "java.util.ArrayList:java.lang.String", "switchList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
        ajc$tjp_56 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllTrunkForSwitch", declaringType, "javax.wbem.cim.CIMInstance:java.lang.String", "objSwitchInstance:index", "java.lang.Exception", "java.util.ArrayList"), 0);
        ajc$tjp_57 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllPortsListForTrunk", declaringType, "java.util.ArrayList:java.lang.String", "trunkList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    }

    @Override
    public ArrayList getAllTempSensorForFan(ArrayList fanList, String index) throws Exception {
        // The JoinPoint is built lazily and at most once per call; the after hook reuses the one
        // built for the before hook.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            // Resource-utilization hook, run only outside any tracked control flow
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                // The before hook runs only when the aspect is enabled and none of its four
                // control-flow counters is active, that is, when this call is not nested inside
                // another tracked call.
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_52, this, this, fanList, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            // Counter 2 is raised while the query runs, so any hooked driver method called from
            // inside sees an active counter and skips its own hooks.
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // Uses the same association and result classes as
                // getAllTempSensorForPhysicalChassis, with the fan list as the source instances.
                return getCIMInstanceAssociaterListUsingBatchClient("Brocade_TemperatureSensorPhysicalChassisComponent", "Brocade_TemperatureSensor", fanList, index);
            } finally {
                // Lowers the counter only if this call raised it, so the counter returns to its
                // earlier value even when the query throws.
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            // The after hook is in a finally block, so it runs after an exception too; since the
            // counter has already been lowered, this check gives the same result as the one before
            // the call.
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_52, this, this, fanList, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }

    }

    @Override
    public ArrayList getAllTempSensorForPowerSupply(ArrayList powerSupplyList, String index) throws Exception {
        // Same hook pattern as getAllTempSensorForFan, using join point 53 and the power supply
        // list.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_53, this, this, powerSupplyList, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // Queries temperature sensors through the same association as the fan and physical
                // chassis forms, with power supplies as the source instances.
                return getCIMInstanceAssociaterListUsingBatchClient("Brocade_TemperatureSensorPhysicalChassisComponent", "Brocade_TemperatureSensor", powerSupplyList, index);
            } finally {
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_53, this, this, powerSupplyList, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }
    }

    /**
     * This function retrieves all the fans associated with all the possible
     * chassis of the passed switch.
     */
    @Override
    public ArrayList getAllFanForPhysicalChassis(ArrayList PhysicalchassisList, String index) throws Exception {
        // Same hook pattern as the temperature sensor methods, using join point 54.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_54, this, this, PhysicalchassisList, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // Queries fans for the whole chassis list in one batched call.
                return getCIMInstanceAssociaterListUsingBatchClient("Brocade_FanPhysicalChassisComponent", "Brocade_Fan", PhysicalchassisList, index);
            } finally {
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_54, this, this, PhysicalchassisList, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }
    }

    @Override
    public ArrayList getAllSoftwareIdentityForSwitch(ArrayList switchList, String index) throws Exception {
        // Same hook pattern, using join point 55 and the switch list.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_55, this, this, switchList, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                ArrayList objSoftwareIdentityList = null;
                // DCFM agents use the switch-specific installed software association, and any
                // other agent type uses the system-level one.
                if (agentType == SwitchConstants.AgentType.BRCD_DCFM_AGENT) {
                    objSoftwareIdentityList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_InstalledSoftwareOnSwitch", "Brocade_SoftwareIdentity", switchList, index);
                } else {
                    objSoftwareIdentityList = getCIMInstanceAssociaterListUsingBatchClient("Brocade_InstalledSoftwareOnSystem", "Brocade_SoftwareIdentity", switchList, index);
                }
                return objSoftwareIdentityList;
            } finally {
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_55, this, this, switchList, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }

    }

    @Override
    public ArrayList getAllTrunkForSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
        // Same hook pattern, using join point 56. It is the only hooked method here that takes a
        // single switch instance.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_56, this, this, objSwitchInstance, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // Not batched: one associator query for the single switch.
                return getCIMInstanceListAssociator("Brocade_TrunkInSwitch", "Brocade_Trunk", objSwitchInstance, index);
            } finally {
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_56, this, this, objSwitchInstance, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }
    }

    /**
     * This function retrieves all the Switch FC Ports associated with a
     * SM_TrunkList
     */
    @Override
    public ArrayList getAllPortsListForTrunk(ArrayList trunkList, String index) throws Exception {
        // Same hook pattern, using join point 57 and the trunk list.
        org.aspectj.lang.JoinPoint jp = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_57, this, this, trunkList, index);
                }
                aspect.beforeDriverMethodsCalled(jp);
            }
            int counterIncremented = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                counterIncremented = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // Queries the switch ports of all given trunks in one batched call.
                return getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchFCPortInTrunk", "Brocade_SwitchFcport", trunkList, index);
            } finally {
                if (counterIncremented != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (jp == null) {
                    jp = org.aspectj.runtime.reflect.Factory.makeJP(BrocadeSwitch9Driver.ajc$tjp_57, this, this, trunkList, index);
                }
                aspect.afterDriverMethodsCalled(jp);
            }
        }
    }


    public ArrayList getAllSoftwareIdentityForSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
        // Only the batched overload of this method queries the agent; this single-instance form
        // always returns null.
        return null;
    }

    public ArrayList getAllSwitchCapabilities(CIMInstance objSwitchInstance, String index) throws Exception {
        // Returns null; capabilities come only from the batched overload that takes a switch list.
        return null;
    }

    public ArrayList getAllLogicalFcPortForPhysicalPort(ArrayList switchFcPortList, String index) throws Exception {
        // Returns null, so callers must check for null before iterating.
        return null;
    }

    public ArrayList getAllSANProtocolEndPointsUsingSwitchActiveConnection(ArrayList sanProtocolEndPointList, String index) throws Exception {
        // Returns null; active connections are read through
        // getAllSANProtocolEndPointsUsingSANActiveConnection.
        return null;
    }

    public ArrayList getAllNodeActiveConnectionUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index) throws Exception {
        // Returns null; node ports are reached through getAllNodeFcPortUsingSANProtocolEndPoints.
        return null;
    }

    public ArrayList getAllFcPortUsingSANActiveConn(ArrayList sanProtocolEndPointList, String index) throws Exception {
        // Returns null instead of an empty list.
        return null;
    }

    public ArrayList getAllNodeFcPortUsingNodeActiveConnection(ArrayList nodeActiveConnectionList, String index) throws Exception {
        // Returns null instead of an empty list.
        return null;
    }

	////////////////////////////////////////////////////////////////////////////////
	// The SAN, fabric, chassis, zoning and statistics associations of the Brocade
	// SMI agent (Fabric and Switch profiles)
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public ArrayList getAllFabricUsingSanInFabric(CIMInstance objSanInstance, String index) throws Exception {
		// Single-instance query: the fabrics of one SAN, one associator call.
		return getCIMInstanceListAssociator("Brocade_FabricInSan", "Brocade_Fabric", objSanInstance, index);
	}

	@Override
	public ArrayList getAllPhysicalSwitchForSwitches(ArrayList switchList, String index) throws Exception {
		// Batched: physical computer systems for the whole switch list.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchInPCS", "Brocade_PhysicalComputerSystem", switchList, index);
	}

	@Override
	public ArrayList getAllPhysicalPortsUsingSwitch(ArrayList physicalSwitchList, String index) throws Exception {
		// Batched form of the physical port query; the overload below does the same for one
		// physical switch.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortInPCS", "Brocade_PCSNetworkPort", physicalSwitchList, index);
	}

	@Override
	public ArrayList getAllPhysicalPortsUsingSwitch(CIMInstance objPhysicalSwitchInstance, String index) throws Exception {
		// Single-instance form of the physical port query above.
		return getCIMInstanceListAssociator("Brocade_PortInPCS", "Brocade_PCSNetworkPort", objPhysicalSwitchInstance, index);
	}

	@Override
	public ArrayList getAllIpAddress(CIMInstance objSwitchInstance, String index) throws Exception {
		// Single-instance form of getAllIpAddress, using the same association and result classes
		// as the batched one.
		return getCIMInstanceListAssociator("Brocade_SwitchHostedMgmtAccessPoint", "Brocade_MgmtAccessPoint", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllSwitchInChassis(ArrayList switchList, String index) throws Exception {
		// Batched: chassis for the whole switch list.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchInChassis", "Brocade_Chassis", switchList, index);
	}

	@Override
	public ArrayList getAllProductForChassis(ArrayList chassisList, String index) throws Exception {
		// Batched: products for every chassis in the list.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ChassisProduct", "Brocade_Product", chassisList, index);
	}

	@Override
	public ArrayList getAllBladesInChassis(ArrayList chassisList, String index) throws Exception {
		// Queries blades directly from chassis; getAllBladesInBladeSlot reaches blades through
		// their slots.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_BladeInChassis", "Brocade_Blade", chassisList, index);
	}

	@Override
	public ArrayList getAllBladeSlotInChassis(ArrayList chassisList, String index) throws Exception {
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_BladeSlotInChassis", "Brocade_BladeSlot", chassisList, index);
	}

	@Override
	public ArrayList getAllBladesInBladeSlot(ArrayList bladeSlotList, String index) throws Exception {
		// Queries blades from slots, the second route to blades besides getAllBladesInChassis.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_BladeInSlot", "Brocade_Blade", bladeSlotList, index);
	}

	@Override
	public ArrayList getAllPortModuleForBlade(ArrayList bladeList, String index) throws Exception {
		// Batched: port modules realized by the listed blades.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortModuleRealizes", "Brocade_PortModule", bladeList, index);
	}

	@Override
	public ArrayList getAllSwitchFcportForPortModule(ArrayList portModuleList, String index) throws Exception {
		// Batched: switch ports of the listed port modules.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ModulePort", "Brocade_SwitchFcPort", portModuleList, index);
	}

	@Override
	public ArrayList getAllPhysicalChassisComponentForChassis(ArrayList chassisList, String index) throws Exception {
		// Batched: physical chassis components of the chassis list, the source objects for the
		// power supply, fan and sensor queries.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PhysicalChassisComponentInChassis", "Brocade_PhysicalChassisComponent", chassisList, index);
	}

	@Override
	public ArrayList getAllPowerSupplyForPhysicalChassis(ArrayList physicalChassisList, String index) throws Exception {
		// Batched: power supplies of the listed physical chassis components.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PowerSupplyPhysicalChassisComponent", "Brocade_PowerSupply", physicalChassisList, index);
	}

	@Override
	public ArrayList getAllTempSensorForPhysicalChassis(ArrayList physicalChassisList, String index) throws Exception {
		// Uses the same association and result classes as the hooked fan and power supply sensor
		// methods, but without the hooks.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_TemperatureSensorPhysicalChassisComponent", "Brocade_TemperatureSensor", physicalChassisList, index);
	}

	@Override
	public ArrayList getAllSwitchSettings(ArrayList switchList, String index) throws Exception {
		// Batched form of the switch settings query; the overload below queries one switch.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_FCSwitchSettingsForSwitch", "Brocade_FCSwitchSettings", switchList, index);
	}

	@Override
	public ArrayList getAllSwitchSettings(CIMInstance objSwitchInstance, String index) throws Exception {
		// Single-instance form of the switch settings query.
		return getCIMInstanceListAssociator("Brocade_FCSwitchSettingsForSwitch", "Brocade_FCSwitchSettings", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllSwitchCapabilities(ArrayList switchList, String index) throws Exception {
		// Batched: service capabilities for the whole switch list.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchCapabilities", "Brocade_SwitchServiceCapabilities", switchList, index);
	}

	@Override
	public ArrayList getAllSwitchFcPortSettings(ArrayList switchFcPortList, String index) throws Exception {
		// Batched: settings for the listed switch ports.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_SwitchFCPortSettingsForFCPort", "Brocade_SwitchFCPortSettings", switchFcPortList, index);
	}

	@Override
	public ArrayList getAllSwitchFcPortCapabilities(ArrayList switchFcPortList, String index) throws Exception {
		// Passes straight through to getAllPortCapabilitiesUsingSwitchFcPort.
		return getAllPortCapabilitiesUsingSwitchFcPort(switchFcPortList, index);
	}

	@Override
	public ArrayList getAllSwitchFcPortStatistics(ArrayList switchFcPortList, String index) throws Exception {
		// Batched: statistics for the listed switch ports.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortStatsForSwitchFcport", "Brocade_SwitchFCPortStats", switchFcPortList, index);
	}

	@Override
	public ArrayList getAllSwitchFcPortRateStatistics(ArrayList switchFcPortList, String index) throws Exception {
		// Rate statistics come through their own association, separate from the counters queried
		// above.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortRateStatsForSwitchFcPort", "Brocade_SwitchFcPortRateStats", switchFcPortList, index);
	}

	@Override
	public ArrayList getAllNodeFcPortStatistics(ArrayList nodeFcPortList, String index) throws Exception {
		// Batched: statistics for the listed node ports.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_PortStatsForNodeFCPort", "Brocade_NodeFCPortStats", nodeFcPortList, index);
	}

	/**
	 * The statistics of every switch FC port of the agent; the InstanceID of each starts with the
	 * WWN of its switch.
	 */
	@Override
	public ArrayList getAllSwitchFcPortStats(String instanceName) throws Exception {
		// Enumerates every port statistics instance of the agent at once, not per port, with the
		// instance name as the only argument.
		return getCIMInstanceList("Brocade_SwitchFCPortStats", new Object[] {instanceName });
	}

	@Override
	public ArrayList getAllSwitchFcPortRateStats(String instanceName) throws Exception {
		// Enumerates every rate statistics instance in one call, in the same way as
		// getAllSwitchFcPortStats.
		return getCIMInstanceList("Brocade_SwitchFcPortRateStats", new Object[] {instanceName });
	}

	@Override
	public ArrayList getAllZoneSetInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		// Single-instance: zone sets of one fabric.
		return getCIMInstanceListAssociator("Brocade_ZoneSetInFabric", "Brocade_ZoneSet", objFabricInstance, index);
	}

	@Override
	public ArrayList getAllZoneCapabilitiesInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		// Single-instance: zone capabilities of one fabric.
		return getCIMInstanceListAssociator("Brocade_ZoneCapabilitiesInFabric", "Brocade_ZoneCapabilities", objFabricInstance, index);
	}

	@Override
	public ArrayList getAllZoneAliasesInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		// Single-instance: zone aliases defined in one fabric; getAllZonesAliasUsingZone reaches
		// aliases through zones.
		return getCIMInstanceListAssociator("Brocade_ZoneAliasInFabric", "Brocade_ZoneAlias", objFabricInstance, index);
	}

	@Override
	public ArrayList getAllZonesInZoneSet(ArrayList zoneSetList, String index) throws Exception {
		// Batched: zones of the listed zone sets.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ZoneInZoneSet", "Brocade_Zone", zoneSetList, index);
	}

	@Override
	public ArrayList getAllUndefinedZoningObject(ArrayList zoneSetList, String index) throws Exception {
		// Batched: undefined zoning objects of the listed zone sets.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_UndefinedZoningObjectInZoneSet", "Brocade_UndefinedZoningObject", zoneSetList, index);
	}

	@Override
	public ArrayList getAllZonesMemberShipSettingData(ArrayList zoneList, String index) throws Exception {
		// Batched: membership setting data of the listed zones; getAllZonesMembersUsingZoneAlias
		// gives the members of aliases.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ZoneMembershipSettingDataInZone", "Brocade_ZoneMembershipSettingData", zoneList, index);
	}

	@Override
	public ArrayList getAllZonesAliasUsingZone(ArrayList zoneList, String index) throws Exception {
		// Batched: aliases used by the listed zones.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ZoneAliasInZone", "Brocade_ZoneAlias", zoneList, index);
	}

	@Override
	public ArrayList getAllZonesMembersUsingZoneAlias(ArrayList zoneAliasList, String index) throws Exception {
		// Batched: members of the listed aliases, through the alias-specific association.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_ZoneMembershipSettingDataInZoneAlias", "Brocade_ZoneMembershipSettingData", zoneAliasList, index);
	}

	@Override
	public ArrayList getAllNodeUsingNodeConcreteIdentity(ArrayList nodeList, String index) throws Exception {
		// Batched: nodes related to the listed nodes through the concrete identity association.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_NodeConcreteIdentity", "Brocade_Node", nodeList, index);
	}

	@Override
	public ArrayList getAllSwitchFcportUsingFCPortConcreteIdentity(ArrayList switchFcPortList, String index) throws Exception {
		// Batched: FC ports related to the listed switch ports through the concrete identity
		// association.
		return getCIMInstanceAssociaterListUsingBatchClient("Brocade_FCPortConcreteIdentity", "Brocade_FCPort", switchFcPortList, index);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Classes the Brocade SMI agent does not have: these return null
	////////////////////////////////////////////////////////////////////////////////

	public ArrayList getAllCiscoLogicalModules(String instanceName) throws Exception { return null; }
	/**
	 * These and the methods that follow always return null, so callers must treat null as no
	 * result.
	 */
	public ArrayList getAllLogicalModuleInSwitch(ArrayList physicalPkgList, String index) throws Exception { return null; }
	public ArrayList getAllFcportForLogicalModule(ArrayList logicalModuleList, String index) throws Exception { return null; }
	public ArrayList getAllLogicalGroupForFCPort(ArrayList fcPortList, String index) throws Exception { return null; }
	public ArrayList getAllLogicalSwitchForPhysicalSwitch(CIMInstance physicalSwitchInstance, String index) throws Exception { return null; }
	public ArrayList getAllVsanForLogicalSwitch(CIMInstance logicalSwitchInstance, String index) throws Exception { return null; }
	public ArrayList getAllPhysicalComputerSystem(String instanceName) throws Exception { return null; }
	public ArrayList getAllPhysicalSwitchFcPort(String instanceName) throws Exception { return null; }
	public ArrayList getAllPhysicalPackagesForPhysicalComputerSystem(CIMInstance physicalSwitchInstance, String index) throws Exception { return null; }
	public ArrayList getAllProductForSwitchPackages(ArrayList physicalPkgList, String index) throws Exception { return null; }
	public ArrayList getAllPhysicalElementForProduct(ArrayList productList, String index) throws Exception { return null; }
	public ArrayList getAllZonesAlias(ArrayList zoneMemberShipList, String index) throws Exception { return null; }
	public ArrayList getPhysicalSwitchForSwitch(CIMInstance objSwitchInstance, String index) throws Exception { return null; }
	/**
	 * Returns null, as the methods above it do.
	 */
	public ArrayList getPhysicalSwitchForAdminDomain(CIMInstance adminDomainInstance, String index) throws Exception { return null; }
}
