/*
 * Gives a storage switch management agent a CIM client and answers the collector's inventory
 * questions by walking CIM associations. setInstanceName parses "host[:port]" and tries each
 * candidate namespace, first over HTTP and then over HTTPS, by fetching the CIM_ManagedElement
 * class. It keeps the first client that answers and maps access-denied, timeout and other failures
 * to the agent exceptions; restartConnection later re-opens the client with retries, and raw-data
 * mode (loadFromRawdata) skips all probing. getAgentInfo reads the agent's product version and
 * sets useManualAssociations. Most other methods pass an association class, a result class and
 * sometimes two role names, with one instance or a list, to inherited query helpers, and pick
 * other classes when agentType is CISCO_DCNM_AGENT. Seven methods are wrapped with AspectJ join
 * points so DriverResourceUtilizationAspect runs before and after hooks and keeps a control-flow
 * counter around the query.
 */
package com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch;

import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchBaseDriver;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.CiscoSMIAgentAuthenticationException;
import com.renvizo.dc.util.CiscoSMIAgentConnectionException;
import com.renvizo.dc.util.CiscoSMIAgentTimeoutException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;
import com.renvizo.dc.util.common.driver.cim.CIMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMOMHandle;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The connection fields (objClient, nameSpace, instanceName, the port fields, useHttps, agentType)
 * and the query helpers are inherited from SwitchBaseDriver. This class supplies how to connect
 * and which CIM classes and roles to ask for.
 */
public class CiscoSwitchDriver extends SwitchBaseDriver {
    
    /**
     * Returned by getVendorId; nothing in this class assigns it again.
     */
    private static int VENDOR_ID = 703;
    
    /**
     * Written only by getAgentInfo. It is true when a listed product reports a major version of 7
     * or more (loadAssociationsManually); otherwise forceLoadAssociationsManually decides. It
     * stays false until getAgentInfo has run.
     */
    private boolean useManualAssociations = false;
	
	/**
	 * Top-level driver with agent type CISCO_SWITCH_AGENT and namespace "cimv2". setInstanceName
	 * also tries "root/cimv2" as an alias for that namespace.
	 */
	public CiscoSwitchDriver() {
		super(SwitchConstants.AgentType.CISCO_SWITCH_AGENT, "cimv2");
	}

	/**
	 * Child driver built by newInstance. It hands the base driver, namespace, correlation id and
	 * an existing client handle to the SwitchBaseDriver constructor.
	 */
	protected CiscoSwitchDriver(CiscoSwitchDriver baseDriver, String nameSpace, String childThreadCorrolationId, CIMOMHandle baseCIMClient) {
		super(baseDriver, nameSpace, childThreadCorrolationId, baseCIMClient);
	}
    
    /**
     * Makes a child driver that gets the given client handle. The parameter order here (id, then
     * namespace) differs from the constructor's (namespace, then id) and is swapped in the call.
     */
    public SwitchDriver newInstance(String childThreadCorrolationId, String nameSpace, CIMOMHandle baseCIMClient) {
    	return new CiscoSwitchDriver(this, nameSpace, childThreadCorrolationId, baseCIMClient);
    }
    
    @Override
    public int getVendorId() {
    	return CiscoSwitchDriver.VENDOR_ID;
    }
    
    /**
     * Finds a host, port, namespace and protocol the agent answers on. The first client that
     * answers is stored in objClient, and nameSpace is left at the namespace that worked.
     */
    @Override
    public void setInstanceName(String instanceName) throws Exception {
    	// Connects only once: when a client already exists the call returns without parsing, so a
    	// later call with a different host has no effect.
    	if (this.objClient != null) {
    		return;
    	}
    	
        CIMOMHandle objClient = null;

    	// Ports are reset to 5988 for HTTP and 5989 for HTTPS, with -1 meaning no override. A host
    	// given without a port therefore connects on the defaults.
    	defaultHttpPort = 5988;
    	overrideHttpPort = -1;
        defaultHttpsPort = 5989;
        overrideHttpsPort = -1;
    	// Candidate namespaces in probe order: the configured one first, then its alias with or
    	// without the "root/" prefix. "cimv2" gives ["cimv2", "root/cimv2"], "root/cimv2" gives
    	// ["root/cimv2", "cimv2"], and any other namespace is tried alone.
    	List<String> namespaces = new ArrayList<String>();
    	namespaces.add(this.nameSpace);
    	
    	if (this.nameSpace.equalsIgnoreCase("cimv2") ) {
    		namespaces.add("root/cimv2");
    	} else if (this.nameSpace.equalsIgnoreCase("root/cimv2") ) {
    		namespaces.add("cimv2");
    	}
    	
     	// Splits at the first colon, so "sw1:5990" gives host "sw1" and port 5990. Without a colon
     	// the whole string is the host and both overrides stay -1.
     	if ( instanceName.indexOf(":") != -1 ) {
     		this.instanceName = instanceName.substring(0,instanceName.indexOf(":"));
    		try {
     			// A port that is given applies to both protocols, so the HTTPS attempts below use
     			// the same number as HTTP.
     			overrideHttpPort = Integer.parseInt(instanceName.substring(instanceName.indexOf(":")+1));
     			overrideHttpsPort = overrideHttpPort;
     		} catch (Exception e) {
     			//This could happen for a incorrect user input for port
    			LogWriter.log.warn("Unable to determine communication port for instanceName, will use default ports.");
     			// A non-numeric port such as "sw1:abc" sets the overrides to 5988 and 5989 instead
     			// of leaving -1. Later log lines then take the override branch but show the
     			// default numbers.
     			overrideHttpPort = defaultHttpPort;
     			overrideHttpsPort = defaultHttpsPort;
     		}
     	} else {
    		this.instanceName = instanceName;
     	}

     	// Saved because both probe loops overwrite nameSpace on each try; the finally block puts
     	// it back when no namespace answered.
     	String origNamespace = this.nameSpace;
    	// Holds the first CIMException of a loop only, so the error that gets classified is the
    	// one from the first namespace tried, not the last.
    	CIMException exc = null;
        try {
        	// In raw-data mode nothing is probed and objClient stays null. The finally block then
        	// restores the namespace, stores a null client, and the batch check below is skipped.
        	if (!loadFromRawdata()) {
                for(String ns : namespaces) {
                	// Only CIMException is caught. Any other exception leaves the loop and the
                	// method, and the finally block still stores whatever client exists at that
                	// point.
                	try {
                    	this.nameSpace = ns;
                    	// nameSpace is assigned before getCIMClient is called, so each attempt
                    	// runs with the candidate now being tried. The break keeps the first
                    	// client whose class fetch succeeds.
                    	objClient = getCIMClient();
                        // Fetching one well-known class acts as the connection test; any failure
                        // comes back as a CIMException and moves on to the next namespace.
                        objClient.getClass(new CIMObjectPath("CIM_ManagedElement"), true, true, false, null);
                        break;
                	} catch (CIMException x) {
                		if (exc == null)
                			exc = x;
                		if (overrideHttpPort == -1) 
                			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+defaultHttpPort+" over HTTP and nameSpace: "+ns);
                		else
                			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+overrideHttpPort+" over HTTP and nameSpace: "+ns);
                		// A client that was made but failed the test is closed and set to null.
                		// This leaves no open handle behind, and the null is what the HTTPS
                		// fallback below tests.
                		if (objClient != null) {
                			objClient.close();
                			objClient = null;
                		}
                	}
                }

    			// An access-denied answer over HTTP is thrown at once as an authentication
    			// exception, and no HTTPS attempt is made.
    			if(exc != null) {
    				if (exc.getID().equals("CIM_ERR_ACCESS_DENIED"))
    					throw new CiscoSMIAgentAuthenticationException(exc);
    			}
    			//HTTP failed, fall back to HTTPS protocol
            	if (objClient == null) {
                    // useHttps stays true from here on, even if HTTPS fails as well. exc is
                    // cleared so that only an HTTPS failure decides the exception thrown below.
                    this.useHttps = true;
                    exc = null;
            		if (overrideHttpPort == -1) 
            			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+defaultHttpPort+" over HTTP, will try to use HTTPS.");
            		else
            			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+overrideHttpPort+" over HTTP, will try to use HTTPS.");
                    for(String ns : namespaces) {
                    	try {
                        	this.nameSpace = ns;
                        	objClient = getCIMClient();
                            objClient.getClass(new CIMObjectPath("CIM_ManagedElement"), true, true, false, null);
                            break;
                    	} catch (CIMException x) {
                    		if (exc == null)
                    			exc = x;
                    		if (overrideHttpPort == -1) 
                    			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+defaultHttpsPort+" over HTTPS and nameSpace: "+ns);
                    		else
                    			LogWriter.log.info("Unable to communicate with the Cisco SMI Agent "+this.instanceName+":"+overrideHttpsPort+" over HTTPS and nameSpace: "+ns);
                    		if (objClient != null) {
                    			objClient.close();
                    			objClient = null;
                    		}
                    	}
                    }
            	}

            	// Both protocols failed. Access denied and the "TIMED_OUT" id each get their own
            	// exception type; any other id becomes a connection exception that wraps the first
            	// HTTPS error.
            	if(objClient == null) {
            		if(exc != null) {
            			if (exc.getID().equals("CIM_ERR_ACCESS_DENIED"))
            				throw new CiscoSMIAgentAuthenticationException(exc);
            			else if(exc.getID().equals("TIMED_OUT"))
            				throw new CiscoSMIAgentTimeoutException(exc);
            		}
            		throw new CiscoSMIAgentConnectionException(exc);
            	}
        	}
        } finally {
    		// Runs on success and on every exception. The original namespace comes back only when
    		// there is no client, and the local client, possibly null, is always copied to the
    		// field.
    		if (objClient == null)
    			this.nameSpace = origNamespace;
    		this.objClient = objClient;
        }
                
        // force batch handler to make a decision on support
        if (this.objClient != null) {
        	if (!loadFromRawdata()) {
        		// Called for its effect on AssociatorBatchHandler with the new client; the
        		// returned value is not used here. It is skipped in raw-data mode, where there is
        		// no client.
        		AssociatorBatchHandler.isBatchSupported(objClient);
        	}
        }
    }
    
    /**
     * Makes up to nRetries attempts and sleeps lnTimeout milliseconds before each one, including
     * the first. With nRetries at 0 or below the loop never runs and success is still logged.
     */
    @Override
    public void restartConnection(int nRetries, long lnTimeout) throws Exception {
        for(int nCount = 0; nCount < nRetries; nCount++) { 
            try {
                LogWriter.log.info("Restarting the CIM Connection to SMI Agent");
                // An interrupted sleep is ignored and the attempt goes ahead at once.
                Thread.sleep(lnTimeout);
            } catch (InterruptedException exc) {}
            try {
                // With raw data loaded there is no connection to restore, so the loop ends on its
                // first pass.
                if (loadFromRawdata()) {
                	break;
                }
                // No namespace or protocol probing happens here, unlike setInstanceName. The test
                // call enumerates CISCO_AdminDomain instance names, and success ends the loop.
                objClient = getCIMClient();
                objClient.enumerateInstanceNames(new CIMObjectPath("CISCO_AdminDomain"));
                break;
            } catch (CIMException objCIMExp2) {
                // Only the final attempt logs, always naming the HTTPS port, before the error is
                // classified.
                if(nCount == (nRetries - 1)) {
                    if (overrideHttpPort == -1) 
                        LogWriter.log.info("Unable to communicate with the Cisco Switch "+instanceName+":"+defaultHttpsPort+" over HTTPs, Pls check Cisco SMI Agent is running or not.");
                    else
                        LogWriter.log.info("Unable to communicate with the Cisco Switch "+instanceName+":"+overrideHttpsPort+" over HTTPs, Pls check Cisco SMI Agent is running or not.");
                }
                // Access denied and timeout end the retries on any attempt; other errors retry,
                // and only the last one becomes a connection exception. Example: nRetries 3 with
                // three refused attempts gives two silent retries and then
                // CiscoSMIAgentConnectionException.
                if (objCIMExp2.getID().equals("CIM_ERR_ACCESS_DENIED"))
                    throw new CiscoSMIAgentAuthenticationException(objCIMExp2);
                else if(objCIMExp2.getID().equals("TIMED_OUT"))
                    throw new CiscoSMIAgentTimeoutException(objCIMExp2);
                if(nCount == (nRetries - 1))
                    throw new CiscoSMIAgentConnectionException(objCIMExp2);
            }
        }
        LogWriter.log.info("Restart CIM connection successful");
    }
    
    /**
     * Lists the CISCO_ServerProduct instances for the host. As a side effect it sets
     * useManualAssociations from the first product whose version parses to a major of 7 or more.
     */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getAgentInfo(String instanceName) throws Exception {
        ArrayList objAgentList = null;
        try {
            // The exception message, not its id, is compared. CIM_ERR_INVALID_CLASS or
            // CIM_ERR_NOT_FOUND gives an empty list and leaves useManualAssociations unchanged;
            // any other CIM error is rethrown.
            objAgentList = getCIMInstanceList("CISCO_ServerProduct", 
            		new Object[] { instanceName });
        } catch (CIMException ctse) {
            // check error type with any of the show-stopping errors
            String err = ctse.getMessage();
            if ("CIM_ERR_INVALID_CLASS".equals(err) || "CIM_ERR_NOT_FOUND".equals(err)) {
                // no agent information available
            	return new ArrayList();
            } else {
                throw ctse;
            }
        }
        
        // grab version information
        boolean setManualAssoc = false;
        for (Iterator iter = objAgentList.iterator(); iter.hasNext(); ) {
            CIMInstance ciI = (CIMInstance)iter.next();
            String versionStr = CIMUtils.getObjectString(ciI, "VersionString");
            // VersionString is preferred. Version is read only when VersionString is null or
            // empty, and a product with neither is skipped.
            if (versionStr == null || versionStr.isEmpty()) {
            	versionStr = CIMUtils.getObjectString(ciI, "Version");
            }
            
            // no version reported, so don't attempt to parse
            versionStr = (versionStr != null) ? versionStr : "";
            if (versionStr.isEmpty()) {
            	continue;
            }
            LogWriter.log.info("Found DCNM version: {}", versionStr);
            
            // major version
            int idx = versionStr.indexOf(".");
            // A version with no dot, such as "7", is skipped, since the major part is taken as the
            // text before the first dot.
            if (idx == -1) {
            	continue;
            }
            
            // parse the string version to int
            String majorVersionStr = versionStr.substring(0, idx);
            try {
            	int majorVersion = Integer.parseInt(majorVersionStr, 10);
            	// anything below version 7 will not use manual association loading
            	if (majorVersion < 7) {
            		continue;
            	}
            	
            	// The first product at major 7 or above decides the setting, and the break keeps
            	// later products from changing it.
            	this.useManualAssociations = loadAssociationsManually();
            	setManualAssoc = true;
            	if (this.useManualAssociations) {
	            	LogWriter.log.info("DCNM version {} >= 7.0 - using manual association resolution", versionStr);
            	} else {
	            	LogWriter.log.info("DCNM version {} >= 7.0 - but not using manual association resolution", versionStr);
            	}
            	break;
            } catch (NumberFormatException nfex) {
            	// will not use manual association loading if version string is incorrectly formatted
            }
            
        }	// end for loop for version parse
        
        // Reached when no product qualified: none listed, none versioned, or all below 7.
        // forceLoadAssociationsManually then decides the flag.
        if (!setManualAssoc) {
        	this.useManualAssociations = forceLoadAssociationsManually();
        	if (this.useManualAssociations) {
            	LogWriter.log.info("Force-using manual association resolution");
        	}
        }
        
        return objAgentList;
    }


	@Override
	public ArrayList getAllIpAddress(CIMInstance objSwitchInstance, String index) throws Exception {
		// The switch is in the Antecedent role and its management access points in the Dependent
		// role. The list overload further down passes no role names.
		return getCIMInstanceListAssociator("CISCO_HostedAccessPoint", "CISCO_RemoteServiceAccessPoint", "Antecedent", "Dependent", objSwitchInstance, index);
	}

	/**
	 * Returns null for a list of switches; only the single-instance overload below queries ports.
	 */
	public ArrayList getAllPhysicalPortsUsingSwitch(ArrayList switchList, String index) throws Exception {
		return null;
	}

	@Override
	public ArrayList getAllPhysicalPortsUsingSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
		// Ports that are devices of the switch, with the switch as GroupComponent and the ports as
		// PartComponent.
		ArrayList objPortList = getCIMInstanceListAssociator("CISCO_SystemDevice", "CISCO_FcPort","GroupComponent",
				"PartComponent",objSwitchInstance,index);
		return objPortList;
	}

	@Override
	public ArrayList getAllSANProtocolEndPointsForSwitchFcport(ArrayList switchFcPortList,String index) throws Exception {
		// Protocol endpoints implemented by each given port, with the ports as Antecedent. The
		// list form goes through the batch helper.
		return getCIMInstanceAssociaterListUsingBatchClient("CISCO_DeviceSAPImplementation", "CISCO_ProtocolEndpoint", "Antecedent", "Dependent",switchFcPortList, index);
	}

	@Override
	public ArrayList getAllSANProtocolEndPointsUsingSwitchActiveConnection(ArrayList sanProtocolEndPointList,String index) throws Exception {
		// Follows CISCO_ActiveConnection from endpoints in the Antecedent role to the endpoints in
		// its Dependent role.
		return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ActiveConnection", "CISCO_ProtocolEndpoint", "Antecedent", "Dependent",sanProtocolEndPointList, index);
	}

	@Override
	public ArrayList getAllFcPortUsingSANActiveConn(ArrayList protocolendpointListUsingSanActiveList,String index) throws Exception {
		ArrayList objFcPort=null;
		// Walks from endpoints back to ports (Dependent to Antecedent). The CISCO_DCNM_AGENT type
		// models the port as CISCO_EndPort under CISCO_EndPortSAPImplementation; other agents use
		// CISCO_FcPort under CISCO_DeviceSAPImplementation.
		if(agentType==SwitchConstants.AgentType.CISCO_DCNM_AGENT){
			objFcPort=getCIMInstanceAssociaterListUsingBatchClient("CISCO_EndPortSAPImplementation", "CISCO_EndPort", "Dependent", "Antecedent",protocolendpointListUsingSanActiveList,index);
		} else {
			objFcPort=getCIMInstanceAssociaterListUsingBatchClient("CISCO_DeviceSAPImplementation", "CISCO_FcPort", "Dependent", "Antecedent",protocolendpointListUsingSanActiveList,index);
		}
		return objFcPort;
	}

	@Override
	public ArrayList getAllSwitchFcportUsingSANProtocolEndPoints(ArrayList protocolendpointListUsingSanActiveList,String index) throws Exception {
    	// Same backward walk as above, but it returns logical ports through
    	// CISCO_FCPortSAPImplementation for every agent type.
    	return getCIMInstanceAssociaterListUsingBatchClient("CISCO_FCPortSAPImplementation", "CISCO_LogicalFcPort", "Dependent", "Antecedent",protocolendpointListUsingSanActiveList,index);
	}


	@Override
	public ArrayList getAllZonesInZoneSet(
			ArrayList zoneSetList, String iSystemType)throws Exception {
		// Zones that are members of each given zone set, with the set in the Collection role.
		return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneMemberOfCollection", "CISCO_Zone", "Collection", "Member", zoneSetList, iSystemType);
	}
	
	@Override
	public ArrayList getAllZonesMemberShipSettingData(
			ArrayList zoneList, String iSystemType)
			throws Exception {
		
		// Member setting data is collected through both the alias and the zone setting-data
		// associations and joined into one list. This needs the helper to return a list, not null,
		// for addAll to work.
		ArrayList objZoneMemberShipSettingDataList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneAliasSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneList, iSystemType);
        objZoneMemberShipSettingDataList.addAll(getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneList, iSystemType));
		
		// The generic CISCO_ElementSettingData association replaces the list only when both
		// queries came back empty and raw data is loaded. In every other case the joined list goes
		// to sortCIMInstances, while the fallback result stays unsorted.
		if (objZoneMemberShipSettingDataList.isEmpty() && loadFromRawdata()) { // fall back to the generic setting data association for raw data
            objZoneMemberShipSettingDataList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ElementSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneList, iSystemType);
        }
        else {
            sortCIMInstances(objZoneMemberShipSettingDataList);
        }

		return objZoneMemberShipSettingDataList;
		
	}

	@Override
	public ArrayList getAllZonesAliasUsingZone(
			ArrayList zoneList, String iSystemType)
			throws Exception {
		
		ArrayList objZoneAliasList = null;
		
		// CISCO_DCNM_AGENT links aliases to zones through CISCO_ZoneAliasForZone. Other agents
		// reuse CISCO_ZoneMemberOfCollection, the association used for zones in zone sets.
		if(agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT) {
			objZoneAliasList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneAliasForZone", "CISCO_ZoneAlias", "Collection", "Member", zoneList, iSystemType);
		}else {
			objZoneAliasList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneMemberOfCollection", "CISCO_ZoneAlias", "Collection", "Member", zoneList, iSystemType);
		}
		return objZoneAliasList;
		
	}

	@Override
	public ArrayList getAllZonesMembersUsingZoneAlias(
			ArrayList zoneAliasList, String iSystemType)
			throws Exception {
        // Aliases whose Active property is false are dropped first, so their members are never
        // queried.
        zoneAliasList = filterInactiveZoneAliases(zoneAliasList);

        // Same two-association join, raw-data fallback and sorting as
        // getAllZonesMemberShipSettingData, applied to the filtered aliases.
        ArrayList objZoneAliasList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneAliasSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneAliasList, iSystemType);
        objZoneAliasList.addAll(getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneAliasList, iSystemType));
		
        if (objZoneAliasList.isEmpty() && loadFromRawdata()) {	// fall back to the generic setting data association for raw data
        	objZoneAliasList = getCIMInstanceAssociaterListUsingBatchClient("CISCO_ElementSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneAliasList, iSystemType);
        } else {
            sortCIMInstances(objZoneAliasList);
        }		
		return objZoneAliasList;
		
	}

    /**
     * Like getAllZonesMembersUsingZoneAlias, but it uses only the alias setting-data association,
     * with no zone association, no raw-data fallback and no sorting.
     */
    public ArrayList getAllCiscoZonesMembersUsingZoneAlias(ArrayList zoneAliasList, String iSystemType) throws Exception {
        zoneAliasList = filterInactiveZoneAliases(zoneAliasList);

        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneAliasSettingData", "CISCO_ZoneMemberSettingData", "ManagedElement", "SettingData", zoneAliasList, iSystemType);
    }
    
    /**
     * Filters (i.e. removes) inactive zone aliases from the specified list by looking up the value of the Active property of the CISCO_ZoneAlias instances.
     *
     * @param zoneAliasList cim instances of class CISCO_ZoneAlias
     * @return a new list of the active zone aliases, maybe empty if all zone aliases are inactive; all aliases are kept if the Active property is not implemented; null if the specified list is null
     */
    protected ArrayList<CIMInstance> filterInactiveZoneAliases(List<CIMInstance> zoneAliasList) {

        // A null list gives null, and an empty list gives an empty list.
        if (zoneAliasList == null) {
            return null;
        }

        ArrayList activeZoneAliases = new ArrayList<>();
        for (CIMInstance inst : zoneAliasList) {

            // An alias is dropped only when the value equals Boolean.FALSE; a missing property, a
            // null value or a non-Boolean value all count as active. Active=false drops the alias,
            // Active=true or no Active property keeps it.
            CIMProperty prop = inst.getProperty("Active");
            if (prop != null) {
                CIMValue value = prop.getValue();
                if (value != null) {
                    Object o = value.getValue();
                    if (Boolean.FALSE.equals(o)) {
                        continue;   // inactive ZoneAliases are filtered out
                    }
                }
            }

            // assume active if any condition above is not met
            activeZoneAliases.add(inst);
        }
        return activeZoneAliases;
    }    

	@Override
	public ArrayList getAllZonesAlias(
			ArrayList objZoneMemberShipSettingDataList, String iSystemType)
			throws Exception {
		
		// Reverse of the member walk: from member setting data back to the aliases that own it,
		// SettingData to ManagedElement.
		return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ZoneAliasSettingData", "CISCO_ZoneAlias", "SettingData", "ManagedElement", objZoneMemberShipSettingDataList, iSystemType);
		
	}

  /**
   * Static join point descriptors ajc$tjp_50 to ajc$tjp_56, one for each wrapped method below.
   * They are built once in the static block and passed to Factory.makeJP on each call.
   */
  private static JoinPoint.StaticPart ajc$tjp_50;

  private static JoinPoint.StaticPart ajc$tjp_51;

  private static JoinPoint.StaticPart ajc$tjp_52;

  private static JoinPoint.StaticPart ajc$tjp_53;

  private static JoinPoint.StaticPart ajc$tjp_54;

  private static JoinPoint.StaticPart ajc$tjp_55;

  private static JoinPoint.StaticPart ajc$tjp_56;

  static {
    // Each descriptor records a method-execution join point with the method's name, declaring
    // class, parameter types and names, thrown type and return type. The aspect reads method
    // details from these strings, so they have to match the methods they describe.
    Factory factory = new Factory("CiscoSwitchDriver.java", CiscoSwitchDriver.class);
    ajc$tjp_50 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllLogicalModuleForPhysicalComp", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "javax.wbem.cim.CIMInstance:java.lang.String", "physicalSwitchInst:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_51 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllLogicalModuleInSwitch", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "java.util.ArrayList:java.lang.String", "physicalPkgList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_52 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllCIMLogicalModuleInSwitch", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "java.util.ArrayList:java.lang.String", "physicalPkgList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_53 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllFcportForLogicalModule", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "java.util.ArrayList:java.lang.String", "logicalModuleList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_54 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllSwitchSettings", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "java.util.ArrayList:java.lang.String", "switchList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_55 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllSwitchSettings", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "javax.wbem.cim.CIMInstance:java.lang.String", "physicalSwitchInstance:index", "java.lang.Exception", "java.util.ArrayList"), 0);
    ajc$tjp_56 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getAllSwitchCapabilities", "com.renvizo.dc.subsystem.cisco.ciscoswitch.driver.ciscoswitch.CiscoSwitchDriver", "java.util.ArrayList:java.lang.String", "switchList:index", "java.lang.Exception", "java.util.ArrayList"), 0);
  }

  /**
   * Logical modules of one physical switch. The query is wrapped with the resource-utilization
   * hooks, and the wrapped methods after it follow the same pattern.
   */
  public ArrayList getAllLogicalModuleForPhysicalComp(CIMInstance physicalSwitchInst,
      final String index) throws Exception {
    ArrayList objSoftwareIdentityList;
    JoinPoint _makeJP = null;
    try {
      // The before hook runs only when the aspect is enabled and none of the four control-flow
      // counters is valid.
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        // The join point is built at most once per call and is reused by the after hook in the
        // outer finally block.
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_50, this, this, physicalSwitchInst, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      // Counter 2 is raised for the length of the query. Any wrapped method called from inside it
      // finds the counter valid and skips its own hooks, so only the outermost call is measured.
      // _counted makes sure only a raise is undone.
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // The switch is the GroupComponent and its logical modules are the PartComponents.
        objSoftwareIdentityList = this.getCIMInstanceListAssociator("CISCO_LogicalModulesInPhysicalComputerSystem",
            "CISCO_LogicalModule", "GroupComponent", "PartComponent", physicalSwitchInst, index);
        return objSoftwareIdentityList;
      } finally {
        // The decrement sits in its own finally block, so the counter is restored even when the
        // query throws.
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      // The after hook runs in the outer finally, on return and on exception. It is checked again
      // after the counter is lowered, so for an outermost call it fires under the same test as the
      // before hook.
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_50, this, this, physicalSwitchInst, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  /**
   * Same hook wrapping as above, with descriptor ajc$tjp_51, around a batch query.
   */
  @Override
  public ArrayList getAllLogicalModuleInSwitch(ArrayList physicalPkgList,
      final String index) throws Exception {
    ArrayList objLogicalModuleList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_51, this, this, physicalPkgList, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // Logical modules realized by each physical package, through CISCO_Realizes from
        // Antecedent to Dependent.
        objLogicalModuleList = this.getCIMInstanceAssociaterListUsingBatchClient("CISCO_Realizes",
            "CISCO_LogicalModule", "Antecedent", "Dependent", physicalPkgList, index);
        return objLogicalModuleList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_51, this, this, physicalPkgList, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  /**
   * Returns the CIM_LogicalModule instances realized by the given physical packages.
   *
   * @param physicalPkgList
   * @return list of CIM_LogicalModule instances
   * @throws Exception - Thrown when something goes wrong
   */
  public ArrayList getAllCIMLogicalModuleInSwitch(ArrayList physicalPkgList,
      final String index) throws Exception {
    ArrayList objLogicalModuleList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_52, this, this, physicalPkgList, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // Same walk as getAllLogicalModuleInSwitch, but with the generic CIM_Realizes and
        // CIM_LogicalModule classes, under descriptor ajc$tjp_52.
        objLogicalModuleList = this.getCIMInstanceAssociaterListUsingBatchClient("CIM_Realizes",
            "CIM_LogicalModule", "Antecedent", "Dependent", physicalPkgList, index);
        return objLogicalModuleList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_52, this, this, physicalPkgList, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  /**
   * Wrapped with descriptor ajc$tjp_53.
   */
  @Override
  public ArrayList getAllFcportForLogicalModule(ArrayList logicalModuleList,
      final String index) throws Exception {
    ArrayList objSwitchFcportList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_53, this, this, logicalModuleList, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // FC ports of each logical module through the generic CIM_ModulePort, from GroupComponent
        // to PartComponent.
        objSwitchFcportList = this.getCIMInstanceAssociaterListUsingBatchClient("CIM_ModulePort",
            "CIM_FCPort", "GroupComponent", "PartComponent", logicalModuleList, index);
        return objSwitchFcportList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_53, this, this, logicalModuleList, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  public ArrayList getAllSwitchSettings(ArrayList switchList,
      final String index) throws Exception {
    ArrayList objSwitchSettingsList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_54, this, this, switchList, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // The list form always uses CISCO_ElementSettingDataSys. The single-instance overload
        // below switches association by agent type.
        objSwitchSettingsList = this.getCIMInstanceAssociaterListUsingBatchClient("CISCO_ElementSettingDataSys",
            "CISCO_FCSwitchSettings", "ManagedElement", "SettingData", switchList, index);
        return objSwitchSettingsList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_54, this, this, switchList, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  @Override
  public ArrayList getAllSwitchSettings(CIMInstance physicalSwitchInstance,
      final String index) throws Exception {
    ArrayList objSwitchSettingsList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_55, this, this, physicalSwitchInstance, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        objSwitchSettingsList = null;
        // The CISCO_DCNM_AGENT type reads switch settings through CISCO_SwitchSettingData and
        // other agents through CISCO_ElementSettingDataSys. The explicit "== true" tests the same
        // thing as the plain comparison.
        if (((this.agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT) == true)) {
          objSwitchSettingsList = this.getCIMInstanceListAssociator("CISCO_SwitchSettingData",
              "CISCO_FCSwitchSettings", "ManagedElement", "SettingData", physicalSwitchInstance, index);
        } else {
          objSwitchSettingsList = this.getCIMInstanceListAssociator("CISCO_ElementSettingDataSys",
              "CISCO_FCSwitchSettings", "ManagedElement", "SettingData", physicalSwitchInstance, index);
        }
        return objSwitchSettingsList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_55, this, this, physicalSwitchInstance, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }

  public ArrayList getAllSwitchCapabilities(ArrayList switchList,
      final String index) throws Exception {
    ArrayList objSwitchCapabilitiesList;
    JoinPoint _makeJP = null;
    try {
      boolean _isValid = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid) {
        DriverResourceUtilizationAspect _aspectOf = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_56, this, this, switchList, index);
        }
        _aspectOf.beforeDriverMethodsCalled(_makeJP);
      }
      int _counted = 0;
      if (DriverResourceUtilizationAspect.isEnabled()) {
        _counted = 1;
        DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
      }
      try {
        // The list form uses CISCO_ElementCapabilities for every agent type, while the
        // single-instance overload below switches for CISCO_DCNM_AGENT.
        objSwitchCapabilitiesList = this.getCIMInstanceAssociaterListUsingBatchClient("CISCO_ElementCapabilities",
            "CISCO_FCSwitchCapabilities", "ManagedElement", "Capabilities", switchList, index);
        return objSwitchCapabilitiesList;
      } finally {
        if (_counted != 0) {
          DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
        }
      }
    } finally {
      boolean _isValid_1 = !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled()
          || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
          && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
          && DriverResourceUtilizationAspect.isEnabled();
      if (_isValid_1) {
        DriverResourceUtilizationAspect _aspectOf_2 = DriverResourceUtilizationAspect.aspectOf();
        if (_makeJP == null) {
          _makeJP = Factory.makeJP(ajc$tjp_56, this, this, switchList, index);
        }
        _aspectOf_2.afterDriverMethodsCalled(_makeJP);
      }
    }
  }


    @Override
	public ArrayList<CIMInstance> getAllSwitchCapabilities( final CIMInstance physicalSwitchInstance, final String index ) throws Exception
	{
		ArrayList<CIMInstance> objSwitchCapabilitiesList = null;
		// The CISCO_DCNM_AGENT type links switch capabilities through
		// CISCO_SwitchElementCapabilities; other agents use the generic CISCO_ElementCapabilities.
		if( agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT )
		{
			objSwitchCapabilitiesList = getCIMInstanceListAssociator( "CISCO_SwitchElementCapabilities",
					"CISCO_FCSwitchCapabilities",
					"ManagedElement", "Capabilities", physicalSwitchInstance, index );
		}
		else
		{
			objSwitchCapabilitiesList = getCIMInstanceListAssociator( "CISCO_ElementCapabilities",
					"CISCO_FCSwitchCapabilities",
					"ManagedElement", "Capabilities", physicalSwitchInstance, index);
		}

		return objSwitchCapabilitiesList;
	}

    @Override
	public ArrayList<CIMInstance> getAllLogicalFcPortForPhysicalPort( final ArrayList switchFcPortList, final String index ) throws Exception
	{
		// Logical FC ports derived from each physical port, with the physical port in the
		// Antecedent role.
		ArrayList<CIMInstance> objSwitchFcPortSettingsList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_LogicalFCPortForFCPort",
				"CISCO_LogicalFCPort", "Antecedent", "Dependent", switchFcPortList, index );

		return objSwitchFcPortSettingsList;
	}

    @Override
	public ArrayList<CIMInstance> getAllSwitchFcPortSettings( final ArrayList switchFcPortList, final String index ) throws Exception
	{
		ArrayList<CIMInstance> objSwitchFcPortSettingsList = null;
		// Port settings come through CISCO_FCPortSettingData for CISCO_DCNM_AGENT and through
		// CISCO_ElementSettingDataSys otherwise, from ManagedElement to SettingData.
		if( agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT )
		{
			objSwitchFcPortSettingsList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_FCPortSettingData",
					"CISCO_FCPortSettings", "ManagedElement", "SettingData", switchFcPortList, index );
		}
		else
		{
			objSwitchFcPortSettingsList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_ElementSettingDataSys",
					"CISCO_FCPortSettings", "ManagedElement", "SettingData", switchFcPortList, index );
		}

		return objSwitchFcPortSettingsList;
	}

    @Override
	public ArrayList<CIMInstance> getAllSwitchFcPortCapabilities( final ArrayList switchFcPortList, final String index ) throws Exception
	{
		ArrayList<CIMInstance> objSwitchCapabilitiesList = null;
		// Port capabilities come through CISCO_FCPortElementCapabilities for CISCO_DCNM_AGENT and
		// through CISCO_ElementCapabilities otherwise.
		if( agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT )
		{
			objSwitchCapabilitiesList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_FCPortElementCapabilities",
					"CISCO_FCPortCapabilities", "ManagedElement", "Capabilities", switchFcPortList, index );
		}
		else
		{
			objSwitchCapabilitiesList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_ElementCapabilities",
					"CISCO_FCPortCapabilities", "ManagedElement", "Capabilities", switchFcPortList, index );
		}
		return objSwitchCapabilitiesList;
	}

	public ArrayList<CIMInstance> getAllSwitchFcPortStatistics( final ArrayList switchFcPortList, final String index ) throws Exception
	{
		// Port counters, reached from the port in the ManagedElement role to its Stats instance.
		ArrayList<CIMInstance> objSwitchFcPortStatsList = getCIMInstanceAssociaterListUsingBatchClient( "CISCO_ElementStatisticalData",
				"CISCO_FCPortStatistics", "ManagedElement", "Stats", switchFcPortList, index );

		return objSwitchFcPortStatsList;
	}

	public ArrayList<CIMInstance> getAllSwitchFcPortRateStatistics( final ArrayList switchFcPortList, final String index ) throws Exception
	{
		// Rate statistics are not collected, and callers receive null rather than an empty list.
		return null;
	}


    /*
     * Physical chassis components are not listed; always returns null.
     */
    public ArrayList getAllPhysicalChassisComponentForChassis(
            ArrayList chassisList, String index)
            throws Exception {

        return null;
    };

    /*
     * Power supplies are not listed; always returns null.
     */
    public ArrayList getAllPowerSupplyForPhysicalChassis(
            ArrayList PhysicalchassisList, String index)
            throws Exception {

        return null;
    }

    /*
     * Temperature sensors of the physical chassis are not listed; always returns null.
     */
    public ArrayList getAllTempSensorForPhysicalChassis(
            ArrayList PhysicalchassisList, String index)
            throws Exception {

        return null;
    }

    /*
     * Temperature sensors of fans are not listed; always returns null.
     */
    public ArrayList getAllTempSensorForFan(
            ArrayList fanList, String index)
            throws Exception {

        return null;
    }

    /*
     * Temperature sensors of power supplies are not listed; always returns null.
     */
    public ArrayList getAllTempSensorForPowerSupply(
            ArrayList powerSupplyList, String index)
            throws Exception {

        return null;
    }

    /*
     * Fans are not listed; always returns null.
     */
    public ArrayList getAllFanForPhysicalChassis(
            ArrayList PhysicalchassisList, String index)
            throws Exception {

        return null;

    }

    /*
     * Returns the port channels (trunks) associated with the given switch.
     */
    @Override
    public ArrayList getAllTrunkForSwitch(CIMInstance objSwitchInstance, String index)
            throws Exception {
        // The switch is in the Antecedent role of CISCO_PortChannelsInSwitch, and the port
        // channels are the Dependents.
        final ArrayList objTrunkList = getCIMInstanceListAssociator(
                "CISCO_PortChannelsInSwitch", "CISCO_PortChannel",
                "Antecedent", "Dependent", objSwitchInstance, index);
        return objTrunkList;
    }

    /**
     * DCNM 7 and later resolve associations from the association instances themselves.
     */
    private boolean loadAssociationsManually() {
        // getAgentInfo assigns this value for versions 7 and up. Its result also picks which of
        // the two log lines getAgentInfo writes.
        return true;
    }

    /**
     * Without a DCNM version of 7 or later, associations are asked of the agent.
     */
    private boolean forceLoadAssociationsManually() {
        // getAgentInfo uses this when no product version qualifies. Returning true would turn
        // manual resolution on for agents that list no products as well.
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // The admin domain, VSAN, switch, port, package, product, zoning and statistics
    // associations of the Cisco SMI agent (Fabric and Switch profiles)
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public ArrayList getAllSAN(String instanceName) throws Exception {
        // A direct class enumeration with instanceName as the only argument, unlike the
        // association walks below.
        return getCIMInstanceList("CISCO_AdminDomain", new Object[] { instanceName });
    }

    /**
     * The VSANs of the admin domain.
     */
    @Override
    public ArrayList getAllFabricUsingSanInFabric(CIMInstance objSanInstance, String index) throws Exception {
        // The four-argument helper form passes no role names, unlike the six-argument calls
        // earlier in this class.
        return getCIMInstanceListAssociator("CISCO_ContainedDomain", "CISCO_Vsan", objSanInstance, index);
    }

    @Override
    public ArrayList getAllSwitchUsingFabric(CIMInstance objVsanInstance, String index) throws Exception {
        // Logical switches that belong to one VSAN, through CISCO_VsanComputerSystemComponent.
        return getCIMInstanceListAssociator("CISCO_VsanComputerSystemComponent", "CISCO_LogicalComputerSystem", objVsanInstance, index);
    }

    @Override
    public ArrayList getAllSwitchUsingFabricList(ArrayList vsanList, String index) throws Exception {
        // List form of getAllSwitchUsingFabric through the batch helper.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_VsanComputerSystemComponent", "CISCO_LogicalComputerSystem", vsanList, index);
    }

    @Override
    public ArrayList getAllVsanForLogicalSwitch(CIMInstance logicalSwitchInst, String index) throws Exception {
        // The same association walked the other way: the result class CISCO_Vsan returns the VSANs
        // a logical switch belongs to.
        return getCIMInstanceListAssociator("CISCO_VsanComputerSystemComponent", "CISCO_Vsan", logicalSwitchInst, index);
    }

    @Override
    public ArrayList getAllLogicalPortsUsingSwitch(CIMInstance logicalSwitchInst, String index) throws Exception {
        // FC ports of one logical switch.
        return getCIMInstanceListAssociator("CISCO_FCPortsInLogicalComputerSystem", "CISCO_LogicalFcPort", logicalSwitchInst, index);
    }

    @Override
    public ArrayList getAllLogicalGroupForFCPort(ArrayList fcPortList, String index) throws Exception {
        // Port groups that each given port is a member of.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_FCNodeMemberOfCollection", "CISCO_LogicalPortGroup", fcPortList, index);
    }

    @Override
    public ArrayList getPhysicalSwitchForSwitch(CIMInstance logicalSwitchInst, String index) throws Exception {
        // CISCO_LogicalForPhysicalComputerSystem is walked both ways in this class. Here it goes
        // to the physical system, and in getAllLogicalSwitchForPhysicalSwitch it goes to the
        // logical ones; only the result class sets the direction.
        return getCIMInstanceListAssociator("CISCO_LogicalForPhysicalComputerSystem", "CISCO_PhysicalComputerSystem", logicalSwitchInst, index);
    }

    @Override
    public ArrayList getAllPhysicalSwitchForSwitches(ArrayList logicalSwitchList, String index) throws Exception {
        // List form of getPhysicalSwitchForSwitch.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_LogicalForPhysicalComputerSystem", "CISCO_PhysicalComputerSystem", logicalSwitchList, index);
    }

    @Override
    public ArrayList getAllLogicalSwitchForPhysicalSwitch(CIMInstance physicalSwitchInst, String index) throws Exception {
        // Reverse of getPhysicalSwitchForSwitch, from one physical switch to its logical switches.
        return getCIMInstanceListAssociator("CISCO_LogicalForPhysicalComputerSystem", "CISCO_LogicalComputerSystem", physicalSwitchInst, index);
    }

    @Override
    public ArrayList getPhysicalSwitchForAdminDomain(CIMInstance adminDomainInst, String index) throws Exception {
        // Physical switches that belong to one admin domain.
        return getCIMInstanceListAssociator("CISCO_PhysicalComputerSystemsInAdminDomain", "CISCO_PhysicalComputerSystem", adminDomainInst, index);
    }

    @Override
    public ArrayList getAllPhysicalPackagesForPhysicalComputerSystem(CIMInstance physicalSwitchInst, String index) throws Exception {
        // Physical packages of one physical switch.
        return getCIMInstanceListAssociator("CISCO_ComputerSystemPackage", "CISCO_PhysicalPackage", physicalSwitchInst, index);
    }

    @Override
    public ArrayList getAllProductForSwitchPackages(ArrayList physicalPkgList, String index) throws Exception {
        // CISCO_ProductPhysicalComponent goes from packages to products here, and the reverse way
        // in getAllPhysicalElementForProduct.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ProductPhysicalComponent", "CISCO_Product", physicalPkgList, index);
    }

    @Override
    public ArrayList getAllPhysicalElementForProduct(ArrayList productList, String index) throws Exception {
        // Physical elements that make up each product.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ProductPhysicalComponent", "CISCO_PhysicalElement", productList, index);
    }

    @Override
    public ArrayList getAllCiscoLogicalModules(String instanceName) throws Exception {
        // Lists every logical module of the host directly, without going through a switch.
        return getCIMInstanceList("CISCO_LogicalModule", new Object[] { instanceName });
    }

    @Override
    public ArrayList getAllSoftwareIdentityForSwitch(ArrayList physicalSwitchList, String index) throws Exception {
        // CISCO_DCNM_AGENT reports software through CISCO_SwitchInstalledSoftwareIdentity and
        // CISCO_SwitchSoftwareIdentity; other agents use the generic element and software identity
        // classes.
        if (agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT) {
            return getCIMInstanceAssociaterListUsingBatchClient("CISCO_SwitchInstalledSoftwareIdentity", "CISCO_SwitchSoftwareIdentity", physicalSwitchList, index);
        }
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_ElementSoftwareIdentity", "CISCO_SoftwareIdentity", physicalSwitchList, index);
    }

    @Override
    public ArrayList getAllSoftwareIdentityForSwitch(CIMInstance physicalSwitchInst, String index) throws Exception {
        // Single-instance form with the same agent-type choice as the list overload above.
        if (agentType == SwitchConstants.AgentType.CISCO_DCNM_AGENT) {
            return getCIMInstanceListAssociator("CISCO_SwitchInstalledSoftwareIdentity", "CISCO_SwitchSoftwareIdentity", physicalSwitchInst, index);
        }
        return getCIMInstanceListAssociator("CISCO_ElementSoftwareIdentity", "CISCO_SoftwareIdentity", physicalSwitchInst, index);
    }

    @Override
    public ArrayList getAllIpAddress(ArrayList switchList, String index) throws Exception {
        // List form of getAllIpAddress. It passes no role names, while the single-instance form at
        // the top gives Antecedent and Dependent explicitly.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_HostedAccessPoint", "CISCO_RemoteServiceAccessPoint", switchList, index);
    }

    /**
     * The FC ports of each port channel.
     */
    @Override
    public ArrayList getAllPortsListForTrunk(ArrayList portChannelList, String index) throws Exception {
        // Returns physical CISCO_FCPort members, not logical ports.
        return getCIMInstanceAssociaterListUsingBatchClient("CISCO_FCPortsInPortChannel", "CISCO_FCPort", portChannelList, index);
    }

    @Override
    public ArrayList getAllZoneSetInFabric(CIMInstance objVsanInstance, String index) throws Exception {
        // CISCO_ZoneHostedCollection serves both zone sets and zone aliases of a VSAN; only the
        // result class differs from getAllZoneAliasesInFabric.
        return getCIMInstanceListAssociator("CISCO_ZoneHostedCollection", "CISCO_ZoneSet", objVsanInstance, index);
    }

    @Override
    public ArrayList getAllZoneAliasesInFabric(CIMInstance objVsanInstance, String index) throws Exception {
        // Aliases hosted by the VSAN, including inactive ones; the Active filter is applied only
        // in the member walks above.
        return getCIMInstanceListAssociator("CISCO_ZoneHostedCollection", "CISCO_ZoneAlias", objVsanInstance, index);
    }

    @Override
    public ArrayList getAllZoneCapabilitiesInFabric(CIMInstance objVsanInstance, String index) throws Exception {
        // Zoning capabilities of one VSAN through the generic capabilities association.
        return getCIMInstanceListAssociator("CISCO_ElementCapabilities", "CISCO_ZoneCapabilities", objVsanInstance, index);
    }

    @Override
    public ArrayList getAllPhysicalComputerSystem(String instanceName) throws Exception {
        // Direct enumeration of every physical switch the agent reports.
        return getCIMInstanceList("CISCO_PhysicalComputerSystem", new Object[] { instanceName });
    }

    @Override
    public ArrayList getAllPhysicalSwitchFcPort(String instanceName) throws Exception {
        // Direct enumeration of physical ports for the whole agent, not scoped to one switch.
        return getCIMInstanceList("CISCO_FCPort", new Object[] { instanceName });
    }

    @Override
    public ArrayList getAllSwitchFcPortStats(String instanceName) throws Exception {
        // Port counters for the whole agent, unlike the per-port walk in
        // getAllSwitchFcPortStatistics.
        return getCIMInstanceList("CISCO_FCPortStatistics", new Object[] { instanceName });
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Classes the Cisco SMI agent does not have: these return null
    ////////////////////////////////////////////////////////////////////////////////

    public ArrayList getAllSwitchFcPortRateStats(String instanceName) throws Exception { return null; }
    public ArrayList getAllTopologyView(String instanceName) throws Exception { return null; }
    public ArrayList getAllSwitchInChassis(ArrayList switchList, String index) throws Exception { return null; }
    public ArrayList getAllProductForChassis(ArrayList chassisList, String index) throws Exception { return null; }
    public ArrayList getAllBladeSlotInChassis(ArrayList chassisList, String index) throws Exception { return null; }
    public ArrayList getAllBladesInBladeSlot(ArrayList bladeSlotList, String index) throws Exception { return null; }
    public ArrayList getAllBladesInChassis(ArrayList chassisList, String index) throws Exception { return null; }
    public ArrayList getAllPortModuleForBlade(ArrayList bladeList, String index) throws Exception { return null; }
    public ArrayList getAllSwitchFcportForPortModule(ArrayList portModuleList, String index) throws Exception { return null; }
    public ArrayList getAllIpAddressForCoreSwitch(ArrayList coreSwitchList, String index) throws Exception { return null; }
    /**
     * Host-side ports, connections and nodes are not walked here. The switch-side endpoint and
     * connection walks above cover what this driver collects.
     */
    public ArrayList getAllNodeActiveConnectionUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index) throws Exception { return null; }
    public ArrayList getAllNodeFcPortUsingNodeActiveConnection(ArrayList nodeActiveConnectionList, String index) throws Exception { return null; }
    public ArrayList getAllNodeFcPortUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index) throws Exception { return null; }
    public ArrayList getAllSANProtocolEndPointsUsingSANActiveConnection(ArrayList sanProtocolEndPointList, String index) throws Exception { return null; }
    public ArrayList getAllNodeUsingNodePort(ArrayList nodePortList, String index) throws Exception { return null; }
    public ArrayList getAllNodeFcPortStatistics(ArrayList nodeFcPortList, String index) throws Exception { return null; }
    public ArrayList getAllNodeUsingNodeConcreteIdentity(ArrayList nodeList, String index) throws Exception { return null; }
    public ArrayList getAllSwitchFcportUsingFCPortConcreteIdentity(ArrayList switchFcPortList, String index) throws Exception { return null; }
    public ArrayList getAllUndefinedZoningObject(ArrayList zoneSetList, String index) throws Exception { return null; }
}
