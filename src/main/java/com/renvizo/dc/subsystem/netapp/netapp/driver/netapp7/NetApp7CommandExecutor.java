/*
 * Queries a storage filer's management API for inventory, configuration and performance data, and
 * turns each XML reply into domain objects through SAX parsers. Most query methods do one of two
 * things. They send an NaElement request through netAppDriver.invokeMethod and parse the
 * pretty-printed reply, or, when raw-data loading was enabled at construction, they parse a reply
 * saved earlier to a file. When ValidateUtil.validate is 2, every reply passed to the parsers is
 * also written to a file named from the data type, instanceName and the mutable index field, so a
 * capture run produces the files a replay run reads back. Callers that loop over volumes, LUNs,
 * groups or adapters set index before each per-item call so every item's reply gets its own file,
 * and reset it to -1 afterwards. Helper methods near the end derive capacities and flatten nested
 * domain objects, and main drives a full capture from the command line.
 */
package com.renvizo.dc.subsystem.netapp.netapp.driver.netapp7;

import static com.renvizo.dc.util.LogWriter.log;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.spi.connector.ConnectorRawDataUtil;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7.NetApp7IPAddress;
import com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7.NetApp7SystemStatus;
import com.renvizo.dc.subsystem.netapp.netapp.domain.perf.BaseLunPerformanceData;
import com.renvizo.dc.subsystem.netapp.netapp.domain.perf.BasePortPerformanceData;
import com.renvizo.dc.subsystem.netapp.netapp.driver.parsers.AllDataParser;
import com.renvizo.dc.subsystem.netapp.netapp.driver.parsers.DataParser;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppAggrInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppAggregatesCapablities;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppCIFSConfig;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppClusterStatus;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppCounterData;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppDiskDetailInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppFcpConfigAdapterInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppIPAddress;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInitiatorInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppInstanceData;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppIscsiNodeName;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunGeometry;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunMapInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppLunSpaceReservationInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppManageOnTapApiVersion;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppOnTapVersion;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppPlexInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppQtreeInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppQuota;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppQuotaStatus;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapShotReserveInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapShotScheduleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemStatus;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSystemStatusDescription;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminCapabilityInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminGroupInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminRoleInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppUseradminUserInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVFilerStatusInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVendorInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfilerInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVfnetInfo;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVolumeCapablities;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppVolumeInfo;
import com.renvizo.dc.util.CapacityUtil;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import netapp.manage.NaElement;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds one filer's query context: the driver used for live calls, the instance name that is part
 * of every raw-data file name, and the index that suffixes those names.
 */
public class NetApp7CommandExecutor {
	/**
	 * Static, so setConfig or main on any instance replaces the properties seen by all instances;
	 * main fills it with the command-line user name and password.
	 */
	public static Properties props = null;
	private long domainId;
	private String instanceName;
	/**
	 * Assigned only when the constructor receives a Netapp7Driver; every live branch below calls
	 * invokeMethod on it.
	 */
	Netapp7Driver netAppDriver;
	/**
	 * Maps a child thread class name to its ChildThreadMonitor; it stays null until
	 * setChildThreadWatchList is called, and initiateChildThreadShutdown looks entries up in it.
	 */
	private Hashtable childThreadWatchList = null;
	private long instanceId;
	private String userName;
	private String password;
	/**
	 * -1 means raw-data file names get no suffix; any other value is appended as "_" plus the
	 * number by the reader and both writers, so a replay has to set the same index sequence the
	 * capture used.
	 */
	private int index = -1;
	private boolean useHttps = false;
	private int defaultPort = 80;
	private int overridePort = -1;
	/**
	 * Passed to SubSystemNameResolver and ValidateUtil to choose the vendor, product and folder
	 * used for stored replies.
	 */
	private static int VENDOR_ID = 23;
	private static String appHome = null;
	/**
	 * Decided once in the constructor; when true, every query that checks this field reads saved
	 * replies instead of calling the filer.
	 */
	boolean readRawdata;

	/**
	 * With a null driver it returns at once, leaving instanceName null and readRawdata false.
	 * Otherwise the instance name is the configured server address, which every raw-data file name
	 * includes, so each filer's files stay separate.
	 */
	public NetApp7CommandExecutor(Driver driver)
	{
		if(driver==null){
			return;
		}
		if(driver instanceof Netapp7Driver){
			this.netAppDriver = (Netapp7Driver)driver;
		}
		this.instanceName = driver.getConfig().getServerAddress();
		this.readRawdata = ValidateUtil.rawdataLoadingEnabled(VENDOR_ID);
	}

	
	/**
	 * Same as the one-argument constructor but appends the vFiler name: server "filerA" with
	 * vFiler "vf1" gives instance name "filerA_vf1", which keeps that vFiler's raw-data files
	 * apart from the physical filer's. A null vFiler name leaves the server address unchanged.
	 */
	public NetApp7CommandExecutor(Driver driver, String vFilerNm)
	{
		if(driver==null){
			return;
		}
		if(driver instanceof Netapp7Driver){
			this.netAppDriver = (Netapp7Driver)driver;
		}
		this.instanceName = driver.getConfig().getServerAddress();
		if(vFilerNm!=null){
			instanceName = instanceName + "_" + vFilerNm ;
		}
		this.readRawdata = ValidateUtil.rawdataLoadingEnabled(VENDOR_ID);
	}
	
	/**
	 * Makes one system-info query, live or replayed, and returns a map with at most one entry,
	 * serial number to system name; a null system info gives an empty map.
	 */
	public Map<String, String> getSystemSerialNumberNameMap()throws Exception
	{
		Map<String, String> serialNumberNameMap = new HashMap<String, String>();
		NetAppSystemInfo  netAppSystemInfo = getSystemInfo();
		if(netAppSystemInfo != null){
			serialNumberNameMap.put(netAppSystemInfo.getSystemSerialNumber(),netAppSystemInfo.getSystemName());
		}
		return serialNumberNameMap;
	}


	/**
	 * Like getSystemSerialNumberNameMap but maps the serial number to the system id; each call
	 * repeats the system-info query rather than reusing an earlier result.
	 */
	public Map<String, String> getSystemSerialNumberIDMap()throws Exception
	{
		Map<String, String> serialNumberSysIdMap = new HashMap<String, String>();
		NetAppSystemInfo  netAppSystemInfo = getSystemInfo();
		if(netAppSystemInfo != null){
			serialNumberSysIdMap.put(netAppSystemInfo.getSystemSerialNumber(),netAppSystemInfo.getSystemId());
		}
		return serialNumberSysIdMap;
	}

	/**
	 * Lists all vFilers, then makes one status query for each vFiler other than vfiler0, so N
	 * vFilers cost up to N plus one calls. The map value is the IP address of the vFiler's first
	 * vfnet entry, so a running vFiler with an empty vfnet list makes get(0) throw and no map is
	 * returned.
	 */
	public Map<String, String> getRunningVFilerListInfo()throws Exception
	{
		Map<String, String> vfUidIPMap = new HashMap<String, String>();
		ArrayList netAppVfilerListInfos = getVFilerListInfo();
		if(netAppVfilerListInfos != null){
			for (int i = 0; i < netAppVfilerListInfos.size(); i++){
				NetAppVfilerInfo netAppVfilerInfo = (NetAppVfilerInfo)netAppVfilerListInfos.get(i);
				String strVfilerName = netAppVfilerInfo.getName();
				log.info("strVfilerName: " + strVfilerName);
				if(!strVfilerName.equals("vfiler0") && "running".equals(getVFilerStatusInfo(strVfilerName))){  // Skip the default vfiler0 and keep only running vfilers
					// Keyed by UUID, so two vFilers reporting the same UUID leave only the later
					// one's address in the map.
					vfUidIPMap.put(netAppVfilerInfo.getUuid(), 
								   ((NetAppVfnetInfo)netAppVfilerInfo.getVfnets().get(0)).getIpaddress());
				}
			}

			return vfUidIPMap;
		}else{
			return vfUidIPMap;
		}
	}

	/**
	 * Applies the same filter as getRunningVFilerListInfo to a list the caller already fetched,
	 * which saves the list call; the status check still costs one call per candidate. Calling
	 * equals on the literal keeps a null name from throwing in the vfiler0 test, and a null list
	 * gives an empty map.
	 */
	public Map<String, String> getFilteredVFilerUuidIpMap(List netAppVfilerListInfos)throws Exception
	{
		Map<String, String> vfUidIPMap = new HashMap<String, String>();
		if(netAppVfilerListInfos != null){
			for (int i = 0; i < netAppVfilerListInfos.size(); i++){
				NetAppVfilerInfo netAppVfilerInfo = (NetAppVfilerInfo)netAppVfilerListInfos.get(i);
				String strVfilerName = netAppVfilerInfo.getName();
				log.debug("strVfilerName: " + strVfilerName);
				if(!"vfiler0".equals(strVfilerName) && "running".equals(getVFilerStatusInfo(strVfilerName))){
					vfUidIPMap.put(netAppVfilerInfo.getUuid(), 
							((NetAppVfnetInfo)netAppVfilerInfo.getVfnets().get(0)).getIpaddress());
				}
			}
			return vfUidIPMap;
		}else{
			return vfUidIPMap;
		}
	}
	
	/**
	 * Same filtering as getFilteredVFilerUuidIpMap, but maps each running vFiler's UUID to its
	 * name, so the vfnet list is never read.
	 */
	public Map<String, String> getFilteredVFilerUuidNameMap(List netAppVfilerListInfos)throws Exception
	{
		Map<String, String> vfUidIPMap = new HashMap<String, String>();
		if(netAppVfilerListInfos != null){
			for (int i = 0; i < netAppVfilerListInfos.size(); i++){
				NetAppVfilerInfo netAppVfilerInfo = (NetAppVfilerInfo)netAppVfilerListInfos.get(i);
				String strVfilerName = netAppVfilerInfo.getName();
				log.debug("strVfilerName: " + strVfilerName);
				if(!"vfiler0".equals(strVfilerName) && "running".equals(getVFilerStatusInfo(strVfilerName))){
					vfUidIPMap.put(netAppVfilerInfo.getUuid(), strVfilerName);
				}
			}
			return vfUidIPMap;
		}else{
			return vfUidIPMap;
		}
	}


	/**
	 * Sends system-get-info and parses elements of type system-info, returning the first parsed
	 * object. In replay mode the file keyed "system-info", with the index suffix if set, is parsed
	 * the same way.
	 */
	public NetAppSystemInfo getSystemInfo()throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("system-info");
			ArrayList data = getDataFromXML("system-info", response);
			if(data != null)
			{
				return (NetAppSystemInfo)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("system-get-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			// The reply goes through toPrettyString before parsing, and getDataFromXML records
			// this same text in capture mode, so saved files hold the pretty-printed form that a
			// replay parses.
			ArrayList data = getDataFromXML("system-info",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppSystemInfo)data.get(0);
			}
			else
				return null;
		}
	}

	/**
	 * Lists the performance objects the filer reports, parsing object-info elements from the
	 * reply; the full reply is also written to the debug log.
	 */
	public ArrayList getPerfObjectListInfo()throws Exception
	{
		ArrayList perfObjectList = null;
		if(readRawdata){
			String response = readResponseFromFile("perf-object-list-info");
			perfObjectList = getDataFromXML("perf-object-list-info", response);
			return perfObjectList;
		}else{
			NaElement xi = new NaElement("perf-object-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);
			log.debug(xo.toPrettyString(""));
			perfObjectList = getDataFromXML("object-info",xo.toPrettyString(""));
			return perfObjectList;
		}
	}


	/**
	 * Decides replay mode with a fresh ValidateUtil.rawdataLoadingEnabled check at call time
	 * instead of the readRawdata field. Live mode asks for the counters of one named object;
	 * strObjName and count go to the four-argument parser only so a recorded reply lands in a file
	 * named after the object and iteration.
	 */
	public ArrayList getPerfObjectCounterListInfo(String strObjName, int count)throws Exception
	{
		ArrayList perfObjectList = null;
		if(ValidateUtil.rawdataLoadingEnabled(getVendorId())){
			String response = readResponseFromFile("perf-object-counter-list-info");
			perfObjectList = getDataFromXML("perf-object-counter-list-info", response);
			return perfObjectList;
		}else{
			NaElement xi = new NaElement("perf-object-counter-list-info");
			xi.addNewChild("objectname", strObjName);

			NaElement	xo = netAppDriver.invokeMethod(xi);
			log.debug(xo.toPrettyString(""));
			perfObjectList = getDataFromXML("counter-info",xo.toPrettyString(""), strObjName, count);
			return perfObjectList;
		}
	}


	/**
	 * Parses the system-get-vendor-info reply with the single-object DataParser under type
	 * NetApp7VendorInfo and returns its first element, or null when the parser gives null.
	 */
	public NetAppVendorInfo getSystemVendorInfo()throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7VendorInfo");
			ArrayList data = getDataFromatrributeXML("NetApp7VendorInfo", response);
			if(data != null)
			{
				return (NetAppVendorInfo)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("system-get-vendor-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7VendorInfo",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppVendorInfo)data.get(0);
			}
			return null;
		}
	}


	/**
	 * The path is read before the mode check, so a null netAppLunInfo throws in both modes. Only
	 * the live branch copies the enabled flag onto netAppLunInfo; getLunListInfo sets the flag
	 * again from the returned object, which covers replay too.
	 */
	public NetAppLunSpaceReservationInfo getLunSpaceReservationInfo(NetAppLunInfo netAppLunInfo)throws Exception
	{
		String path=netAppLunInfo.getPath();
		if(readRawdata){
			String response = readResponseFromFile("NetApp7LunSpaceReservationInfo");
			ArrayList data = getDataFromatrributeXML("NetApp7LunSpaceReservationInfo", response);
			if(data != null)
			{
				return (NetAppLunSpaceReservationInfo)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("lun-get-space-reservation-info");
			xi.addNewChild("path", path);

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7LunSpaceReservationInfo",xo.toPrettyString(""));
			if(data != null)
			{
				netAppLunInfo.setIsSpaceReserveEnabled(new Boolean(((NetAppLunSpaceReservationInfo)data.get(0)).isEnabled()));
				return (NetAppLunSpaceReservationInfo)data.get(0);
			}
			return null;
		}
	}

	/**
	 * Returns the system-get-version reply parsed as a single NetApp7OnTapVersion object, or null
	 * when the parser gives null.
	 */
	public NetAppOnTapVersion getOnTapVersion()throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7OnTapVersion");
			ArrayList data = getDataFromatrributeXML("NetApp7OnTapVersion", response);
			if(data != null)
			{
				return (NetAppOnTapVersion)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("system-get-version");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7OnTapVersion",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppOnTapVersion)data.get(0);
			}
			return null;
		}

	}


	/**
	 * Reads one SNMP object through snmp-get, passing the object id through as given. Any
	 * exception from either branch, whether a failed call, a parse error or an empty result list,
	 * is caught and turned into a NetApp7SystemStatus with value 3, so this method's own body
	 * never lets an exception out despite its throws clause.
	 */
	public NetAppSystemStatus getSystemStatus() throws Exception
	{
		try {
			if(readRawdata){
				String response = readResponseFromFile("NetApp7SystemStatus");
				ArrayList data = getDataFromatrributeXML("NetApp7SystemStatus", response);
				if(data != null)
				{
					return (NetAppSystemStatus)data.get(0);
				}
				return null;
			}else{
				NaElement xi = new NaElement("snmp-get");

				xi.addNewChild("object-id", ".1.3.6.1.4.1.789.1.2.2.4.0");

				NaElement	xo = netAppDriver.invokeMethod(xi);

				ArrayList data = getDataFromatrributeXML("NetApp7SystemStatus",xo.toPrettyString(""));
				if(data == null)
					return null;

				return (NetAppSystemStatus)data.get(0);
			}
		} catch (Exception e) {
			NetApp7SystemStatus netAppSystemStatus = new NetApp7SystemStatus();
			netAppSystemStatus.setValue(3);
			return netAppSystemStatus;
		}
	}


	/**
	 * Same SNMP pattern as getSystemStatus with a different object id, but any failure returns
	 * null instead of a default object.
	 */
	public NetAppSystemStatusDescription getSystemStatusDesc() throws Exception
	{
		try {
			if(readRawdata){
				String response = readResponseFromFile("NetApp7SystemStatusDescription");
				ArrayList data = getDataFromatrributeXML("NetApp7SystemStatusDescription", response);
				if(data != null)
				{
					return (NetAppSystemStatusDescription)data.get(0);
				}
				return null;
			}else{
				NaElement xi = new NaElement("snmp-get");

				xi.addNewChild("object-id", ".1.3.6.1.4.1.789.1.2.2.25.0");

				NaElement	xo = netAppDriver.invokeMethod(xi);

				ArrayList data = getDataFromatrributeXML("NetApp7SystemStatusDescription",xo.toPrettyString(""));
				if(data == null)
					return null;

				return (NetAppSystemStatusDescription)data.get(0);
			}
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Returns the system-get-ontapi-version reply parsed as one NetApp7ManageOnTapApiVersion
	 * object.
	 */
	public NetAppManageOnTapApiVersion getMangeONTAPApiVersion()throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7ManageOnTapApiVersion");
			ArrayList data = getDataFromatrributeXML("NetApp7ManageOnTapApiVersion", response);
			if(data != null)
			{
				return (NetAppManageOnTapApiVersion)data.get(0);
			}
			return null;
		}else{	    
			NaElement xi = new NaElement("system-get-ontapi-version");

			NaElement	xo = netAppDriver.invokeMethod(xi);
			ArrayList data = getDataFromatrributeXML("NetApp7ManageOnTapApiVersion",xo.toPrettyString(""));

			if(data != null)
			{
				return (NetAppManageOnTapApiVersion)data.get(0);
			}
			return null;
		}
	}


	/**
	 * Returns the iSCSI node name from iscsi-node-get-name; getSystemInfoBundle catches a failure
	 * here and attaches null instead of failing.
	 */
	public NetAppIscsiNodeName getIscsiNodeName()throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7IscsiNodeName");
			ArrayList data = getDataFromatrributeXML("NetApp7IscsiNodeName", response);
			if(data != null)
			{
				return (NetAppIscsiNodeName)data.get(0);
			}
			return null;
		}else{	    
			NaElement xi = new NaElement("iscsi-node-get-name");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7IscsiNodeName",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppIscsiNodeName)data.get(0);
			}
			return null;
		}
	}


	public NetAppIPAddress getSystemIpAddresses()throws Exception
	{
		NetAppIPAddress netAppIPAddress=new NetApp7IPAddress();
		netAppIPAddress.setActiveIpAddress("172.16.1.73");
		netAppIPAddress.setStandbyIpAddress("172.16.1.74");
		return netAppIPAddress;
	}

	/**
	 * Fetches the CIFS configuration as one object through cifs-list-config.
	 */
	public NetAppCIFSConfig getCifsListConfig() throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7CIFSConfig");
			ArrayList data = getDataFromatrributeXML("NetApp7CIFSConfig", response);
			if(data != null)
			{
				return (NetAppCIFSConfig)data.get(0);
			}
			return null;
		}else{	    
			NaElement xi = new NaElement("cifs-list-config");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7CIFSConfig",xo.toPrettyString(""));

			if(data != null)
			{
				return (NetAppCIFSConfig)data.get(0);
			}
			return null;
		}
	}

	/**
	 * Asks the driver for a tunneling handle to the named vFiler; the return value is always null,
	 * so callers learn of a failure only through an exception.
	 */
	public String initTunneling(String vfilerName)throws Exception
	{
		netAppDriver.getNaServerHandleTunneling(vfilerName);
		return null;
	}


	/**
	 * Parses the cf-status reply and sets time-until-takeover to 0 on the result in both modes, so
	 * callers get 0 in that field whatever the filer reported. main treats an exception from this
	 * call as a filer that is not clustered.
	 */
	public NetAppClusterStatus getClusterStatus()throws Exception

	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7ClusterStatus");
			ArrayList data = getDataFromatrributeXML("NetApp7ClusterStatus", response);
			if(data != null)
			{
				NetAppClusterStatus netAppClusterStatus= (NetAppClusterStatus)data.get(0);
				netAppClusterStatus.setTimeUntilTakeover(0);
				return netAppClusterStatus;
			}
			return null;
		}else{
			NaElement xi = new NaElement("cf-status");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7ClusterStatus",xo.toPrettyString(""));
			if(data != null)
			{
				NetAppClusterStatus netAppClusterStatus= (NetAppClusterStatus)data.get(0);
				netAppClusterStatus.setTimeUntilTakeover(0);
				return netAppClusterStatus;
			}
			return null;
		}
	}

	/**
	 * Returns the license-info elements from license-list-info; replay reads the file keyed
	 * "license-info".
	 */
	public ArrayList getLicenseInfos()throws Exception
	{
		ArrayList licenseInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("license-info");
			licenseInfos = getDataFromXML("license-info", response);
			return licenseInfos;
		}else{
			NaElement xi = new NaElement("license-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			licenseInfos = getDataFromXML("license-info",xo.toPrettyString(""));
			return licenseInfos;
		}
	}


	/**
	 * Returns the option-info elements from options-list-info; replay reads the file keyed
	 * "option-info".
	 */
	public ArrayList getOptionInfos()throws Exception
	{
		ArrayList optionsInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("option-info");
			optionsInfos = getDataFromXML("option-info", response);
			return optionsInfos;
		}else{
			NaElement xi = new NaElement("options-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			optionsInfos = getDataFromXML("option-info",xo.toPrettyString(""));
			return optionsInfos;
		}
	}


	/**
	 * Returns the aggr-get-filer-info reply as one capabilities object;
	 * getRaidgroupSizeForAggregate reads its raid group size list.
	 */
	public NetAppAggregatesCapablities getAggrCapablityInfo() throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7AggregatesCapablities");
			ArrayList data = getDataFromatrributeXML("NetApp7AggregatesCapablities", response);
			if(data != null)
			{
				return (NetAppAggregatesCapablities)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("aggr-get-filer-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7AggregatesCapablities",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppAggregatesCapablities)data.get(0);
			}
			return null;
		}
	}


	/**
	 * Returns the parsed aggr-space-info list from aggr-space-list-info, or the parse of the saved
	 * file in replay mode.
	 */
	public ArrayList getAggrSpaceListInfo()throws Exception
	{
		ArrayList aggregateSpaceInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("aggr-space-info");
			aggregateSpaceInfos = getDataFromXML("aggr-space-info", response);
			return aggregateSpaceInfos;
		}else{
			NaElement xi = new NaElement("aggr-space-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			aggregateSpaceInfos = getDataFromXML("aggr-space-info",xo.toPrettyString(""));
			return aggregateSpaceInfos;
		}
	}

	/**
	 * Volume counterpart of getAggrCapablityInfo, read through volume-get-filer-info;
	 * getRaidgroupSizeForVolume reads its raid group size list.
	 */
	public NetAppVolumeCapablities getVolumeCapablityInfo() throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7VolumeCapablities");
			ArrayList data = getDataFromatrributeXML("NetApp7VolumeCapablities", response);
			if(data != null)
			{
				return (NetAppVolumeCapablities)data.get(0);
			}
			return null;
		}else{
			NaElement xi = new NaElement("volume-get-filer-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7VolumeCapablities",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppVolumeCapablities)data.get(0);
			}
			return null;
		}
	}


	/**
	 * Requests aggregate details with verbose set to true and logs the reply at debug level;
	 * getPlexInfo and the configured-capacity helpers work on the returned aggregate objects.
	 */
	public ArrayList getAggregates()throws Exception
	{
		ArrayList aggregates=null;
		if(readRawdata){
			String response = readResponseFromFile("aggr-info");
			aggregates = getDataFromXML("aggr-info", response);
			return aggregates;
		}else{
			NaElement xi = new NaElement("aggr-list-info");

			xi.addNewChild("verbose","true");

			NaElement	xo = netAppDriver.invokeMethod(xi);
			log.debug(xo.toPrettyString(""));
			aggregates = getDataFromXML("aggr-info",xo.toPrettyString(""));
			return aggregates;
		}
	}

	/**
	 * Returns the per-disk detail records from disk-list-info; the raw-capacity helpers near the
	 * end of the class sort each record by its raid state.
	 */
	public ArrayList getDiskDetailInfo()throws Exception
	{
		ArrayList diskDetailInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("disk-detail-info");
			diskDetailInfo = getDataFromXML("disk-detail-info", response);		
			return diskDetailInfo;
		}else{
			NaElement xi = new NaElement("disk-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			diskDetailInfo = getDataFromXML("disk-detail-info",xo.toPrettyString(""));
			return diskDetailInfo;
		}
	}


	/**
	 * Returns volume-info records for all volumes; main walks this list and uses each volume's
	 * name for the per-volume queries.
	 */
	public ArrayList getVolumeInfo()throws Exception
	{
		ArrayList volumeInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("volume-info");
			volumeInfo = getDataFromXML("volume-info", response);
			return volumeInfo;
		}else{
			NaElement xi = new NaElement("volume-list-info");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			volumeInfo = getDataFromXML("volume-info",xo.toPrettyString(""));
			return volumeInfo;
		}
	}

	/**
	 * Lists the snapshots of one volume. Replay ignores volName and reads the file chosen by
	 * index, so a caller replaying several volumes has to set index to each volume's position, as
	 * main does when capturing.
	 */
	public ArrayList getSnapShotInfos(String volName)throws Exception
	{
		ArrayList snapShotInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("snapshot-info");
			snapShotInfos = getDataFromXML("snapshot-info", response);
			return snapShotInfos;
		}else{
			NaElement xi = new NaElement("snapshot-list-info");
			xi.addNewChild("volume", volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapShotInfos = getDataFromXML("snapshot-info",xo.toPrettyString(""));
			return snapShotInfos;
		}
	}


	/**
	 * Asks for the clone split estimate of volName; replay ignores the name and relies on index to
	 * pick the file.
	 */
	public ArrayList getEstimateSizeToSplitClone(String volName)throws Exception
	{
		ArrayList splitEstimateInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("clone-split-estimate-info");
			splitEstimateInfo = getDataFromXML("clone-split-estimate-info", response);
			return splitEstimateInfo;
		}else{
			NaElement xi = new NaElement("volume-clone-split-estimate");
			xi.addNewChild("volume", volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			splitEstimateInfo = getDataFromXML("clone-split-estimate-info",xo.toPrettyString(""));
			return splitEstimateInfo;
		}
	}


	/**
	 * Returns one volume's snapshot schedule as a single object; replay picks the file by index
	 * only.
	 */
	public NetAppSnapShotScheduleInfo getSnapShotSheduleInfos(String volName)throws Exception

	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7SnapShotScheduleInfo");
			ArrayList data = getDataFromatrributeXML("NetApp7SnapShotScheduleInfo", response);
			if(data != null)
			{
				return (NetAppSnapShotScheduleInfo)data.get(0);
			}
			return null;
		}else{	    
			NaElement xi = new NaElement("snapshot-get-schedule");
			xi.addNewChild("volume", volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);
			ArrayList data = getDataFromatrributeXML("NetApp7SnapShotScheduleInfo",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppSnapShotScheduleInfo)data.get(0);
			}
			return null;
		}
	}

	/**
	 * Returns one volume's snapshot reserve as a single object from snapshot-get-reserve.
	 */
	public NetAppSnapShotReserveInfo getSnapShotReserveInfo(String volName)throws Exception
	{
		if(readRawdata){
			String response = readResponseFromFile("NetApp7SnapShotReserveInfo");
			ArrayList data = getDataFromatrributeXML("NetApp7SnapShotReserveInfo", response);
			if(data != null)
			{
				return (NetAppSnapShotReserveInfo)data.get(0);
			}
			return null;
		}else{	    
			NaElement xi = new NaElement("snapshot-get-reserve");
			xi.addNewChild("volume", volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7SnapShotReserveInfo",xo.toPrettyString(""));
			if(data != null)
			{
				return (NetAppSnapShotReserveInfo)data.get(0);
			}
			return null;
		}
	}

	/**
	 * The live branch drops qtree entries whose id is 0 and returns an empty list, not null, when
	 * nothing parses. The replay branch returns the parsed list as is, without that filter.
	 */
	public ArrayList getQtreeInfos(String volName)throws Exception
	{
		ArrayList qtreeInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("qtree-info");
			qtreeInfos = getDataFromXML("qtree-info", response);		
			return qtreeInfos;
		}else{
			NaElement xi = new NaElement("qtree-list");

			xi.addNewChild("volume",volName);

			NaElement	xo = netAppDriver.invokeMethod(xi);

			qtreeInfos = getDataFromXML("qtree-info",xo.toPrettyString(""));
			ArrayList qtreeFilterList = new ArrayList();
			if(qtreeInfos != null){
				for(int j=0; j< qtreeInfos.size(); j++){
					NetAppQtreeInfo netApp7QtreeInfo = (NetAppQtreeInfo)qtreeInfos.get(j);
					if(netApp7QtreeInfo.getId() != 0){
						qtreeFilterList.add(netApp7QtreeInfo);
					}
				}
				return qtreeFilterList;			
			}else{
				return qtreeFilterList;
			}
		}
	}

	/**
	 * Applies the id-not-zero filter on top of getQtreeInfos, so both modes yield only qtrees with
	 * non-zero ids; in live mode the second pass finds nothing more to remove, and a null list
	 * becomes an empty one.
	 */
	public ArrayList getFilteredQtreeInfos(String volName)throws Exception
	{
		ArrayList qtreeList = getQtreeInfos(volName);
		ArrayList qtreeFilterList = new ArrayList();
		if(qtreeList != null){
			for(int j=0; j< qtreeList.size(); j++){
				NetAppQtreeInfo netApp7QtreeInfo = (NetAppQtreeInfo)qtreeList.get(j);
				if(netApp7QtreeInfo.getId() != 0){
					qtreeFilterList.add(netApp7QtreeInfo);
				}
			}
			return qtreeFilterList;			
		}else{
			return qtreeFilterList;
		}
	}
	

	/**
	 * Lists the qtrees of every volume by sending qtree-list without a volume argument; unlike the
	 * per-volume overload it does not filter by id.
	 */
	public ArrayList getQtreeInfos()throws Exception
	{
		ArrayList qtreeInfos=null;
		if(readRawdata){
			String response = readResponseFromFile("qtree-info");
			qtreeInfos = getDataFromXML("qtree-info", response);		
			return qtreeInfos;
		}else{
			NaElement xi = new NaElement("qtree-list");

			NaElement	xo = netAppDriver.invokeMethod(xi);

			qtreeInfos = getDataFromXML("qtree-info",xo.toPrettyString(""));
			return qtreeInfos;
		}
	}
	

	/**
	 * Filters the all-volume list the same way as getFilteredQtreeInfos, dropping id 0 and turning
	 * a null list into an empty one.
	 */
	public ArrayList getFilteredQtreeInfoAllVolumes()throws Exception
	{
		ArrayList qtreeList = getQtreeInfos();
		ArrayList qtreeFilterList = new ArrayList();
		if(qtreeList != null){
			for(int j=0; j< qtreeList.size(); j++){
				NetAppQtreeInfo netApp7QtreeInfo = (NetAppQtreeInfo)qtreeList.get(j);
				if(netApp7QtreeInfo.getId() != 0){
					qtreeFilterList.add(netApp7QtreeInfo);
				}
			}
			return qtreeFilterList;			
		}else{
			return qtreeFilterList;
		}
	}

	/**
	 * Returns one volume's quota status and caps its error text at 3800 characters: a
	 * 5000-character message keeps its first 3800, and one of exactly 3800 is left as is. Both
	 * branches return null when the parser gives null.
	 */
	public NetAppQuotaStatus getQuotaStatus(String volName)throws Exception
	{

		if(readRawdata){
			String response = readResponseFromFile("NetApp7QuotaStatus");
			ArrayList data = getDataFromatrributeXML("NetApp7QuotaStatus", response);
			NetAppQuotaStatus netAppQuotaStatus=null;
			if(data != null)
			{
				netAppQuotaStatus = (NetAppQuotaStatus)data.get(0);	
				String quotaError = netAppQuotaStatus.getQuotaErrors();
				if(quotaError != null && quotaError.length() > 3800){
					quotaError = quotaError.substring(0,3800);
					netAppQuotaStatus.setQuotaErrors(quotaError);
				}
			}
			return netAppQuotaStatus;
		}else{	    
			NaElement xi = new NaElement("quota-status");
			xi.addNewChild("volume",volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			ArrayList data = getDataFromatrributeXML("NetApp7QuotaStatus",xo.toPrettyString(""));
			NetAppQuotaStatus netAppQuotaStatus=null;
			if(data != null)
			{
				netAppQuotaStatus = (NetAppQuotaStatus)data.get(0);	
				String quotaError = netAppQuotaStatus.getQuotaErrors();
				if(quotaError != null && quotaError.length() > 3800){
					quotaError = quotaError.substring(0,3800);
					netAppQuotaStatus.setQuotaErrors(quotaError);
				}
			}
			return netAppQuotaStatus;
		}
	}

	/**
	 * The three quota-report methods send the same request with a volume filter, a path filter or
	 * none; in replay all three read the same "quota" key, told apart only by index.
	 */
	public ArrayList getQuotaReportOnVolume(String volName)throws Exception
	{
		ArrayList quotaReport=null;
		if(readRawdata){
			String response = readResponseFromFile("quota");
			quotaReport = getDataFromXML("quota", response);
			return quotaReport;
		}else{
			NaElement xi = new NaElement("quota-report");
			xi.addNewChild("volume", volName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			quotaReport = getDataFromXML("quota",xo.toPrettyString(""));
			return quotaReport;
		}
	}

	/**
	 * Restricts the quota report to one path by adding a path child to the request.
	 */
	public ArrayList getQuotaReportForPath(String path)throws Exception
	{
		ArrayList quotaReport=null;
		if(readRawdata){
			String response = readResponseFromFile("quota");
			quotaReport = getDataFromXML("quota", response);
			return quotaReport;
		}else{
			NaElement xi = new NaElement("quota-report");
			xi.addNewChild("path", path);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			quotaReport = getDataFromXML("quota",xo.toPrettyString(""));
			return quotaReport;
		}
	}

	/**
	 * Unfiltered quota report for the whole system; main calls it with index reset to -1.
	 */
	public ArrayList getQuotaReport()throws Exception
	{
		ArrayList quotaReport=null;
		if(readRawdata){
			String response = readResponseFromFile("quota");
			quotaReport = getDataFromXML("quota", response);
			return quotaReport;
		}else{	    
			NaElement xi = new NaElement("quota-report");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			quotaReport = getDataFromXML("quota",xo.toPrettyString(""));
			return quotaReport;
		}
	}


	/**
	 * Requests verbose FC adapter details; main walks the result and passes each adapter to
	 * getFcpAdapterInitiatorsListInfo.
	 */
	public ArrayList getFcpAdapterListInfo() throws Exception
	{
		ArrayList fcAdapterListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("fcp-config-adapter-info");
			fcAdapterListInfo = getDataFromXML("fcp-config-adapter-info", response);
			return fcAdapterListInfo;
		}else{	    
			NaElement xi = new NaElement("fcp-adapter-list-info");
			xi.addNewChild("verbose","true");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			fcAdapterListInfo = getDataFromXML("fcp-config-adapter-info",xo.toPrettyString(""));
			return fcAdapterListInfo;
		}

	}

	/**
	 * The adapter name is read before branching, so a null adapter object throws in both modes;
	 * live mode limits the initiator list to that adapter.
	 */
	public ArrayList getFcpAdapterInitiatorsListInfo(NetAppFcpConfigAdapterInfo netAppFcpConfigAdapterInfo)throws Exception
	{
		String fcpAdapter=netAppFcpConfigAdapterInfo.getAdapter();
		ArrayList fcAdapterInitiatorsListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("fcp-adapter-initiators-info");
			fcAdapterInitiatorsListInfo = getDataFromXML("fcp-adapter-initiators-info", response);
			return fcAdapterInitiatorsListInfo;
		}else{
			NaElement xi = new NaElement("fcp-adapter-initiators-list-info");
			xi.addNewChild("fcp-adapter", fcpAdapter);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			fcAdapterInitiatorsListInfo = getDataFromXML("fcp-adapter-initiators-info",xo.toPrettyString(""));
			return fcAdapterInitiatorsListInfo;
		}
	}
	
	/**
	 * Same request without an adapter filter, so the reply covers initiators on all adapters.
	 */
	public ArrayList getFcpAdapterInitiatorsListInfo()throws Exception
	{
		ArrayList fcAdapterInitiatorsListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("fcp-adapter-initiators-info");
			fcAdapterInitiatorsListInfo = getDataFromXML("fcp-adapter-initiators-info", response);
			return fcAdapterInitiatorsListInfo;
		}else{
			NaElement xi = new NaElement("fcp-adapter-initiators-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);
			fcAdapterInitiatorsListInfo = getDataFromXML("fcp-adapter-initiators-info",xo.toPrettyString(""));
			return fcAdapterInitiatorsListInfo;
		}
	}

	/**
	 * Lists initiator groups; each NetAppInitiatorGroupInfo already carries its initiators, which
	 * getInitiators and main read without another call.
	 */
	public ArrayList getIgroupListInfo()throws Exception
	{
		ArrayList igroupListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("initiator-group-info");
			igroupListInfo = getDataFromXML("initiator-group-info", response);
			return igroupListInfo;
		}else{
			NaElement xi = new NaElement("igroup-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			igroupListInfo =getDataFromXML("initiator-group-info",xo.toPrettyString(""));
			return igroupListInfo;
		}
	}

	/**
	 * Lists LUNs, then makes one space-reservation query per LUN and stores the enabled flag on
	 * that LUN. For each query it sets index to the LUN's position, so reservation replies are
	 * recorded and replayed per LUN, and afterwards it restores the caller's index. A failed
	 * reservation lookup is logged and that LUN keeps whatever flag it had.
	 */
	public ArrayList getLunListInfo()throws Exception
	{
		ArrayList lunListInfo=null;
		// Saved so the per-LUN index changes below do not carry into later calls.
		int originalIndex = this.index;
		if(readRawdata){
			String response = readResponseFromFile("lun-info");
			lunListInfo = getDataFromXML("lun-info", response);
			for(int i=0;i< lunListInfo.size();i++)
			{
				NetAppLunInfo netAppLunInfo=(NetAppLunInfo)lunListInfo.get(i);
				this.index = i;
				try{
					NetAppLunSpaceReservationInfo netAppLunSpaceReservationInfo=getLunSpaceReservationInfo(netAppLunInfo);
					netAppLunInfo.setIsSpaceReserveEnabled(new Boolean(netAppLunSpaceReservationInfo.isEnabled()));
				}catch(Exception e){
					log.error("Not able to get Lun space reserve Info:  "+e);
				}
			}
			this.index = originalIndex;
			return lunListInfo;
		}else{
			NaElement xi = new NaElement("lun-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunListInfo = getDataFromXML("lun-info",xo.toPrettyString(""));

			for(int i=0;i< lunListInfo.size();i++)
			{
				NetAppLunInfo netAppLunInfo=(NetAppLunInfo)lunListInfo.get(i);
				this.index = i;
				try{
					NetAppLunSpaceReservationInfo netAppLunSpaceReservationInfo=getLunSpaceReservationInfo(netAppLunInfo);
					netAppLunInfo.setIsSpaceReserveEnabled(new Boolean(netAppLunSpaceReservationInfo.isEnabled()));
				}catch(Exception e){
					log.error("Not able to get Lun space reserve Info:  "+e);
				}
			}
			this.index = originalIndex;
			return lunListInfo;
		}
	}

	/**
	 * Lists the initiator groups a LUN path is mapped to; the reply is parsed as
	 * initiator-group-info, the same data type and replay key as getIgroupListInfo.
	 */
	public ArrayList getLunMapListInfo(String path)throws Exception
	{
		ArrayList lunMapListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("initiator-group-info");
			lunMapListInfo = getDataFromXML("initiator-group-info", response);
			return lunMapListInfo;
		}else{
			NaElement xi = new NaElement("lun-map-list-info");
			xi.addNewChild("path",path);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunMapListInfo =getDataFromXML("initiator-group-info",xo.toPrettyString(""));
			return lunMapListInfo;
		}
	}

	/**
	 * Lists the LUN mappings visible to the initiator named in netAppInitiatorInfo; the name is
	 * read first, so a null argument throws in both modes.
	 */
	public ArrayList getLunInitiatorListMapInfo(NetAppInitiatorInfo netAppInitiatorInfo)throws Exception
	{
		String initiatorName=netAppInitiatorInfo.getInitiatorName();
		ArrayList lunInitiatorListMapInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("lun-map-info");
			lunInitiatorListMapInfo = getDataFromXML("lun-map-info", response);
			return lunInitiatorListMapInfo;
		}else{
			NaElement xi = new NaElement("lun-initiator-list-map-info");
			xi.addNewChild("initiator",initiatorName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunInitiatorListMapInfo =getDataFromXML("lun-map-info",xo.toPrettyString(""));
			return lunInitiatorListMapInfo;
		}
	}

	/**
	 * Clone status for one LUN path; getCloneStatusListInfoAll and getLunCloneListInfoAll send the
	 * same request without a path.
	 */
	public ArrayList getCloneStatusListInfoForPath(String path)throws Exception
	{
		ArrayList lunCloneStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("clone-status-info");
			lunCloneStatusListInfo = getDataFromXML("clone-status-info", response);		
			return lunCloneStatusListInfo;
		}else{
			NaElement xi = new NaElement("lun-clone-status-list-info");
			xi.addNewChild("path",path);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunCloneStatusListInfo = getDataFromXML("clone-status-info",xo.toPrettyString(""));		
			return lunCloneStatusListInfo;
		}
	}
	
	/**
	 * Same request, parsing and replay key as getLunCloneListInfoAll.
	 */
	public ArrayList getCloneStatusListInfoAll()throws Exception
	{
		ArrayList lunCloneStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("clone-status-info");
			lunCloneStatusListInfo = getDataFromXML("clone-status-info", response);		
			return lunCloneStatusListInfo;
		}else{
			NaElement xi = new NaElement("lun-clone-status-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunCloneStatusListInfo = getDataFromXML("clone-status-info",xo.toPrettyString(""));		
			return lunCloneStatusListInfo;
		}
	}

	/**
	 * Trims the LUN path, sends the trimmed path, and stamps it on the returned geometry in both
	 * modes, so a replayed geometry carries the caller's LUN path rather than one stored in the
	 * file. A null path stays null.
	 */
	public NetAppLunGeometry getLunGeometryForPath(NetAppLunInfo netAppLunInfo)throws Exception
	{
		String path=netAppLunInfo.getPath();

		if(path!=null)
			path = path.trim();

		if(readRawdata){
			String response = readResponseFromFile("NetApp7LunGeometry");
			ArrayList data = getDataFromatrributeXML("NetApp7LunGeometry", response);
			if(data != null)
			{
				NetAppLunGeometry netAppLunGeometry=(NetAppLunGeometry)data.get(0);
				netAppLunGeometry.setPath(path);
				return netAppLunGeometry;
			}
			return null;
		}else{
			NaElement xi = new NaElement("lun-get-geometry");
			xi.addNewChild("path",path);
			NaElement	xo = netAppDriver.invokeMethod(xi);
			ArrayList data = getDataFromatrributeXML("NetApp7LunGeometry",xo.toPrettyString(""));
			if(data != null)
			{
				NetAppLunGeometry netAppLunGeometry=(NetAppLunGeometry)data.get(0);
				netAppLunGeometry.setPath(path);
				return netAppLunGeometry;
			}
			return null;
		}
	}

	/**
	 * LUN statistics limited to one path.
	 */
	public ArrayList getLunStatusListInfoForPath(String path)throws Exception
	{
		ArrayList lunStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("lun-stats-info");
			lunStatusListInfo = getDataFromXML("lun-stats-info", response);
			return lunStatusListInfo;
		}else{
			NaElement xi = new NaElement("lun-stats-list-info");
			xi.addNewChild("path",path);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunStatusListInfo = getDataFromXML("lun-stats-info",xo.toPrettyString(""));
			return lunStatusListInfo;
		}
	}
	

	/**
	 * Statistics for all LUNs in one request; main calls this one rather than the per-path form.
	 */
	public ArrayList getLunStatsListInfoAll()throws Exception
	{
		ArrayList lunStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("lun-stats-info");
			lunStatusListInfo = getDataFromXML("lun-stats-info", response);
			return lunStatusListInfo;
		}else{
			NaElement xi = new NaElement("lun-stats-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunStatusListInfo = getDataFromXML("lun-stats-info",xo.toPrettyString(""));
			return lunStatusListInfo;
		}
	}
	
	/**
	 * Same request as getCloneStatusListInfoAll; main uses this method for the clone list.
	 */
	public ArrayList getLunCloneListInfoAll()throws Exception
	{
		ArrayList lunCloneStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("clone-status-info");
			lunCloneStatusListInfo = getDataFromXML("clone-status-info", response);		
			return lunCloneStatusListInfo;
		}else{
			NaElement xi = new NaElement("lun-clone-status-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			lunCloneStatusListInfo = getDataFromXML("clone-status-info",xo.toPrettyString(""));		
			return lunCloneStatusListInfo;
		}
	}


	/**
	 * Lists the iSCSI interface entries from iscsi-interface-list-info.
	 */
	public ArrayList getIscsiInterfaceListInfo()throws Exception
	{
		ArrayList iscsiInterfaceListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("iscsi-interface-list-entry-info");
			iscsiInterfaceListInfo = getDataFromXML("iscsi-interface-list-entry-info", response);			
			return iscsiInterfaceListInfo;
		}else{	    
			NaElement xi = new NaElement("iscsi-interface-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			iscsiInterfaceListInfo = getDataFromXML("iscsi-interface-list-entry-info",xo.toPrettyString(""));			
			return iscsiInterfaceListInfo;
		}
	}

	/**
	 * Lists the iscsi-tpgroup entries from iscsi-tpgroup-list-info.
	 */
	public ArrayList getIscsiTpgroupListInfo()throws Exception
	{
		ArrayList iscsiTpgroupListInfo= null;
		if(readRawdata){
			String response = readResponseFromFile("iscsi-tpgroup-list-entry-info");
			iscsiTpgroupListInfo = getDataFromXML("iscsi-tpgroup-list-entry-info", response);			
			return iscsiTpgroupListInfo;
		}else{	    
			NaElement xi = new NaElement("iscsi-tpgroup-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);
			iscsiTpgroupListInfo = getDataFromXML("iscsi-tpgroup-list-entry-info",xo.toPrettyString(""));			
			return iscsiTpgroupListInfo;
		}
	}

	/**
	 * Lists iSCSI initiators and also writes the reply to the debug log.
	 */
	public ArrayList getIscsiInitiatorListInfo()throws Exception
	{
		ArrayList iscsiInitiatorListInfo= null;
		if(readRawdata){
			String response = readResponseFromFile("iscsi-initiator-list-entry-info");
			iscsiInitiatorListInfo = getDataFromXML("iscsi-initiator-list-entry-info", response);
			return iscsiInitiatorListInfo;
		}else{	    
			NaElement xi = new NaElement("iscsi-initiator-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);		
			log.debug(xo.toPrettyString(""));
			iscsiInitiatorListInfo = getDataFromXML("iscsi-initiator-list-entry-info",xo.toPrettyString(""));			
			return iscsiInitiatorListInfo;
		}
	}

	/**
	 * Pages through CIFS shares with the start, next and end iterator requests. Start returns a
	 * tag, each next call asks for up to 200 records, and the loop stops when a reply reports 0
	 * records. With 450 shares and full pages the replies hold 200, 200, 50 and 0, so four next
	 * calls. Batches are appended to one list, which stays null if the first next call reports 0.
	 */
	public ArrayList getCifsShareInfoList()throws Exception
	{
		ArrayList cifsShareInfo= null;
		if(readRawdata){
			String response = readResponseFromFile("cifs-share-info");
			cifsShareInfo = getDataFromXML("cifs-share-info", response);
			return cifsShareInfo;
		}else{
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("cifs-share-list-iter-start");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			// The tag identifies this iteration on the filer and is sent with every next call and
			// with the end call.
			iter_tag = xo.getChildContent("tag");

			do{

				xi = new NaElement("cifs-share-list-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				// A missing records child reads as 0, which also ends the loop.
				num_records = xo.getChildIntValue("records",0);
				if(num_records != 0){
					if(cifsShareInfo == null){
						cifsShareInfo =getDataFromXML("cifs-share-info",xo.toPrettyString(""));
					}else{
						cifsShareInfo.addAll(getDataFromXML("cifs-share-info",xo.toPrettyString("")));	
					}
				}
			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("cifs-share-list-iter-end");
			// The end call is sent with the same tag once paging stops; its reply is not used.
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          
			return cifsShareInfo;
		}
	}


	/**
	 * Pages through CIFS sessions with the same iterator requests, 200-record batches and
	 * null-on-empty result as getCifsShareInfoList.
	 */
	public ArrayList getCifsSessioInfoList()throws Exception
	{
		ArrayList cifsSessionInfo = null;
		if(readRawdata){
			String response = readResponseFromFile("cifs-session-info");
			cifsSessionInfo = getDataFromXML("cifs-session-info", response);
			return cifsSessionInfo;
		}else{
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("cifs-session-list-iter-start");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			iter_tag = xo.getChildContent("tag");

			do{
				xi = new NaElement("cifs-session-list-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				num_records = xo.getChildIntValue("records",0);

				if(num_records != 0){
					if(cifsSessionInfo == null){
						cifsSessionInfo =getDataFromXML("cifs-session-info",xo.toPrettyString(""));
					}else{
						cifsSessionInfo.addAll(getDataFromXML("cifs-session-info",xo.toPrettyString("")));	
					}
				}
			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("cifs-session-list-iter-end");
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          
			return cifsSessionInfo;
		}
	}

	/**
	 * Turns fcp performance instances into port performance records. Per instance it takes fcp_ops
	 * as total IOs, adds fcp_read_data and fcp_write_data, and divides the sum by 1024 with
	 * integer division, so 3000 plus 2000 gives 5000/1024 = 4. The port WWN is left null, and a
	 * non-numeric counter value throws NumberFormatException out of the method.
	 */
	public ArrayList getPortPerfInfoList(int count, String arrayObjectID)throws Exception
	{
		ArrayList objPortPerformanceList = new ArrayList();
		ArrayList netAppPortPerfInstanceList = getPerformanceInfoList("fcp", count);
		NetAppInstanceData netAppInstanceData = null;
		NetAppCounterData netAppCounterData = null;

		if(netAppPortPerfInstanceList != null)
		{
			for(int i=0; i < netAppPortPerfInstanceList.size(); i++)
			{
				 netAppInstanceData = (NetAppInstanceData)netAppPortPerfInstanceList.get(i);
				ArrayList objCounterData = netAppInstanceData.getCounters();
				String arrayPortWWN = null;
				// Each record is stamped with the time it is built, not a time taken from the
				// counters.
				Date timestamp = new Date(System.currentTimeMillis());
				long kBytesTransferred = 0;
				long totalIOs = 0;
				long readData = 0;
				long writeData = 0;

				for(int j=0; j < objCounterData.size(); j++)
				{
					 netAppCounterData = (NetAppCounterData)objCounterData.get(j);
					String strPropertyName = netAppCounterData.getName();

					String strValue = netAppCounterData.getValue();

					if(strPropertyName.equals("fcp_ops"))
					{
						totalIOs = Long.parseLong(strValue);
					}
					if(strPropertyName.equals("fcp_read_data"))
					{
						readData = Long.parseLong(strValue);
					}
					if(strPropertyName.equals("fcp_write_data"))
					{
						writeData = Long.parseLong(strValue);
					}
					
				}
				kBytesTransferred =  (readData + writeData)/ 1024;
				objPortPerformanceList.add(new BasePortPerformanceData(arrayObjectID, arrayPortWWN, -1, null, timestamp,  kBytesTransferred, totalIOs, null, 0));
			}

			return objPortPerformanceList;
		}
		else
			return objPortPerformanceList;
	}

	/**
	 * Builds LUN performance records from lun instances. The object id is "NETAPP||" followed by a
	 * name taken from the instance. read_data and write_data are divided by 1024 separately, so
	 * 1500 read bytes give 1. avg_latency goes into totalIOsTimeCounter, while the hit,
	 * response-time and other time fields and lunNumber stay -1.
	 */
	public ArrayList getLunPerfInfoList(int count, String arrayObjectID)throws Exception
	{
		ArrayList objLunPerformanceList = new ArrayList();
		ArrayList netAppLunPerfInstanceList = getPerformanceInfoList("lun", count);
		NetAppInstanceData netAppInstanceData = null;
		NetAppCounterData netAppCounterData = null;

		if(netAppLunPerfInstanceList != null)
		{
			for(int i=0; i<netAppLunPerfInstanceList.size();i++)
			{
				 netAppInstanceData = (NetAppInstanceData)netAppLunPerfInstanceList.get(i);
				String strName = netAppInstanceData.getName();
				ArrayList objCounterData = netAppInstanceData.getCounters();

				String lunObjectId = null;
				int lunNumber = -1;
				Date timestamp = new Date(System.currentTimeMillis());
				long readIOs = 0;
				long writeIOs = 0;
				long totalIOs = 0;
				long kBytesRead = 0;
				long kBytesWritten = 0;
				long readHitIOs = -1;
				long writeHitIOs = -1;
				long readResponseTime = -1;
				long writeResponseTime = -1;
				long totalResponseTime = -1;
				long totalIOsTimeCounter = -1;
				long readIOsTimeCounter = -1;
				long writeIOsTimeCounter = -1;

				for(int j=0; j < objCounterData.size(); j++)
				{
					 netAppCounterData = (NetAppCounterData)objCounterData.get(j);
					String strPropertyName = netAppCounterData.getName();

					String strValue = netAppCounterData.getValue();
					lunObjectId = "NETAPP||"+strName;
					if(strPropertyName.equals("instance_name"))
					{
						lunObjectId = "NETAPP||"+strValue;
					}
					if(strPropertyName.equals("display_name") && lunObjectId == null)
					{
						lunObjectId = "NETAPP||"+strValue;
					}
					if(strPropertyName.equals("read_ops"))
					{
						readIOs = Long.parseLong(strValue);
					}
					if(strPropertyName.equals("write_ops"))
					{
						writeIOs = Long.parseLong(strValue);
					}
					if(strPropertyName.equals("total_ops"))
					{
						// The total is the sum of the read and write ops parsed before this
						// counter in the list, not a value parsed from total_ops.
						totalIOs = readIOs + writeIOs;
					}
					if(strPropertyName.equals("read_data"))
					{
						kBytesRead = Long.parseLong(strValue)/1024;
					}
					if(strPropertyName.equals("write_data"))
					{
						kBytesWritten = Long.parseLong(strValue)/1024;
					}
					if(strPropertyName.equals("avg_latency"))
					{
						totalIOsTimeCounter = Long.parseLong(strValue);
					}
				}
				objLunPerformanceList.add(new BaseLunPerformanceData(arrayObjectID, lunObjectId, lunNumber, timestamp, 
						readIOs, writeIOs, totalIOs, kBytesRead, kBytesWritten, readHitIOs, writeHitIOs, totalResponseTime, 
						readResponseTime, writeResponseTime, totalIOsTimeCounter, readIOsTimeCounter, writeIOsTimeCounter, 
						null,0));
			}

			return objLunPerformanceList;
		}
		else
			return objLunPerformanceList;
	}


	/**
	 * Collects all instances of one performance object by paging with the
	 * perf-object-get-instances iterator in batches of 200, like getCifsShareInfoList. In replay
	 * mode the file key combines type and iteration, so type "lun" with count 2 reads the key
	 * "instance-data_lun_2". Live mode passes count to the parser only to name recorded files.
	 */
	public ArrayList getPerformanceInfoList(String strObjType,int count)throws Exception
	{
		ArrayList instanceData= null;
		if(readRawdata){
			String strPerfObject=new StringBuilder().append("instance-data_").append(strObjType).append("_").append(count).toString();
			String response = readResponseFromFile(strPerfObject);
			instanceData = getDataFromXML("instance-data", response);
			return instanceData;
		}else{
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("perf-object-get-instances-iter-start");
			xi.addNewChild("objectname", strObjType);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			iter_tag = xo.getChildContent("tag");

			do{
				xi = new NaElement("perf-object-get-instances-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				num_records = xo.getChildIntValue("records",0);
				if(num_records != 0){
					if(instanceData == null){
						instanceData =getDataFromXML("instance-data",xo.toPrettyString(""),strObjType,count);
					}else{
						instanceData.addAll(getDataFromXML("instance-data",xo.toPrettyString(""),strObjType,count));	
					}
				}
			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("perf-object-get-instances-iter-end");
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          
			return instanceData;
		}
	}

	/**
	 * Same paging for the instance list of one performance object; replay reads "instance-info_"
	 * plus type and count, for example "instance-info_fcp_1".
	 */
	public ArrayList getPerformanceInstanceInfoList(String strObjType,int count)throws Exception
	{
		ArrayList instanceData= null;
		if(readRawdata){
			String strPerfObject=new StringBuilder().append("instance-info_").append(strObjType).append("_").append(count).toString();
			String response = readResponseFromFile(strPerfObject);
			instanceData = getDataFromXML("instance-info", response);
			return instanceData;
		}else{
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("perf-object-instance-list-info-iter-start");
			xi.addNewChild("objectname", strObjType);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			iter_tag = xo.getChildContent("tag");

			do{
				xi = new NaElement("perf-object-instance-list-info-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				num_records = xo.getChildIntValue("records",0);
				if(num_records != 0){
					if(instanceData == null){
						instanceData =getDataFromXML("instance-info",xo.toPrettyString(""),strObjType,count);
					}else{
						instanceData.addAll(getDataFromXML("instance-info",xo.toPrettyString(""),strObjType,count));	
					}
				}
			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("perf-object-instance-list-info-iter-end");
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          
			return instanceData;
		}
	}


	/**
	 * Lists local admin users through useradmin-user-list; getUserAdminGroups turns each user's
	 * group list into names.
	 */
	public ArrayList getUseradminUserList() throws Exception
	{
		ArrayList useradminUserList=null;
		if(readRawdata){
			String response = readResponseFromFile("useradmin-user-info");
			useradminUserList = getDataFromXML("useradmin-user-info", response);
			return useradminUserList;
		}else{	    	
			NaElement xi = new NaElement("useradmin-user-list");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			useradminUserList = getDataFromXML("useradmin-user-info",xo.toPrettyString(""));
			return useradminUserList;
		}
	}


	/**
	 * Lists admin groups; getUserRoles turns each group's role list into names.
	 */
	public ArrayList getUseradminGroupList()throws Exception
	{
		ArrayList useradminGroupList=null;
		if(readRawdata){
			String response = readResponseFromFile("useradmin-group-info");
			useradminGroupList = getDataFromXML("useradmin-group-info", response);
			return useradminGroupList;
		}else{
			NaElement xi = new NaElement("useradmin-group-list");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			useradminGroupList = getDataFromXML("useradmin-group-info",xo.toPrettyString(""));
			return useradminGroupList;
		}
	}

	/**
	 * Lists admin roles; getUserAdminCapabilityList turns each role's allowed capabilities into
	 * names.
	 */
	public ArrayList getUseradminRoleList()throws Exception
	{
		ArrayList useradminRoleList=null;
		if(readRawdata){
			String response = readResponseFromFile("useradmin-role-info");
			useradminRoleList = getDataFromXML("useradmin-role-info", response);
			return useradminRoleList;
		}else{
			NaElement xi = new NaElement("useradmin-role-list");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			useradminRoleList = getDataFromXML("useradmin-role-info",xo.toPrettyString(""));
			return useradminRoleList;
		}

	}

	/**
	 * Returns the NFS export rules parsed as exports-rule-info.
	 */
	public ArrayList getNfsExportfsListRules()throws Exception
	{
		ArrayList nfsExportfsListRules=null;
		if(readRawdata){
			String response = readResponseFromFile("exports-rule-info");
			nfsExportfsListRules = getDataFromXML("exports-rule-info", response);
			return nfsExportfsListRules;
		}else{	    
			NaElement xi = new NaElement("nfs-exportfs-list-rules");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			nfsExportfsListRules = getDataFromXML("exports-rule-info",xo.toPrettyString(""));
			return nfsExportfsListRules;
		}
	}


	/**
	 * Lists all vFilers, vfiler0 included; the uuid map methods above drop vfiler0 and any vFiler
	 * not reported as running.
	 */
	public ArrayList getVFilerListInfo()throws Exception
	{
		ArrayList vFilerInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("vfiler-info");
			vFilerInfo = getDataFromXML("vfiler-info", response);
			return vFilerInfo;
		}else{
			NaElement xi = new NaElement("vfiler-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			vFilerInfo = getDataFromXML("vfiler-info",xo.toPrettyString(""));
			return vFilerInfo;
		}
	}

	/**
	 * Checks replay mode at call time, like getPerfObjectCounterListInfo. Live mode queries the
	 * status of one vFiler by name; replay ignores strVfilerName and reads the file chosen by
	 * index. Returns the status string, or null when nothing parsed.
	 */
	public String getVFilerStatusInfo(String strVfilerName)throws Exception
	{
		if(ValidateUtil.rawdataLoadingEnabled(getVendorId())){
			String response = readResponseFromFile("NetApp7VFilerStatusInfo");
			ArrayList data = getDataFromatrributeXML("NetApp7VFilerStatusInfo", response);
			if(data != null)
			{
				NetAppVFilerStatusInfo netAppVFilerStatusInfo=(NetAppVFilerStatusInfo)data.get(0);
				return netAppVFilerStatusInfo.getStatus();
			}
			return null;
		}else{
			NaElement xi = new NaElement("vfiler-get-status");
			xi.addNewChild("vfiler", strVfilerName);
			NaElement	xo = netAppDriver.invokeMethod(xi);
			ArrayList data = getDataFromatrributeXML("NetApp7VFilerStatusInfo",xo.toPrettyString(""));

			if(data != null)
			{
				NetAppVFilerStatusInfo netAppVFilerStatusInfo=(NetAppVFilerStatusInfo)data.get(0);
				return netAppVFilerStatusInfo.getStatus();
			}
			return null; 
		}
	}

	/**
	 * Returns snapmirror status entries for all relationships through snapmirror-get-status.
	 */
	public ArrayList getSnapMirrorStatusList()throws Exception
	{
		ArrayList snapMirrorStatusList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapmirror-status-info");
			snapMirrorStatusList = getDataFromXML("snapmirror-status-info", response);
			return snapMirrorStatusList;
		}else{	    
			NaElement xi = new NaElement("snapmirror-get-status");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorStatusList = getDataFromXML("snapmirror-status-info",xo.toPrettyString(""));
			return snapMirrorStatusList;
		}
	}

	/**
	 * Declared to return Object, though both branches store the parser's list result in it.
	 */
	public Object getSnapMirrorStatusForVolume(String volumeName)throws Exception
	{
		Object snapMirrorStatusForVolume=null;
		if(readRawdata){
			String response = readResponseFromFile("snapmirror-get-volume-status");
			snapMirrorStatusForVolume = getDataFromXML("snapmirror-get-volume-status", response);
			return snapMirrorStatusForVolume;
		}else{	    
			NaElement xi = new NaElement("snapmirror-get-volume-status");
			xi.addNewChild("volume",volumeName);
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorStatusForVolume = getDataFromXML("snapmirror-get-volume-status",xo.toPrettyString(""));
			return snapMirrorStatusForVolume;
		}
	}


	/**
	 * Lists snapmirror connections parsed as connection-info.
	 */
	public ArrayList getSnapMirrorConnectionsList() throws Exception
	{
		ArrayList snapMirrorConnList=null;
		if(readRawdata){
			String response = readResponseFromFile("connection-info");
			snapMirrorConnList = getDataFromXML("connection-info", response);
			return snapMirrorConnList;
		}else{	    
			NaElement xi = new NaElement("snapmirror-list-connections");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorConnList = getDataFromXML("connection-info",xo.toPrettyString(""));
			return snapMirrorConnList;
		}
	}

	/**
	 * Lists snapmirror destinations parsed as destination-info.
	 */
	public ArrayList getSnapMirrorDestinationConnList() throws Exception
	{
		ArrayList snapMirrorDesConnList=null;
		if(readRawdata){
			String response = readResponseFromFile("destination-info");
			snapMirrorDesConnList = getDataFromXML("destination-info", response);
			return snapMirrorDesConnList;
		}else{	    
			NaElement xi = new NaElement("snapmirror-list-destinations");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorDesConnList = getDataFromXML("destination-info",xo.toPrettyString(""));
			return snapMirrorDesConnList;
		}
	}

	/**
	 * Lists snapmirror schedules; the sync schedules below use a separate request and data type.
	 */
	public ArrayList getSnapMirrorScheduleList() throws Exception
	{
		ArrayList snapMirrorScheduleList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapmirror-schedule-info");
			snapMirrorScheduleList = getDataFromXML("snapmirror-schedule-info", response);
			return snapMirrorScheduleList;
		}else{	    
			NaElement xi = new NaElement("snapmirror-list-schedule");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorScheduleList = getDataFromXML("snapmirror-schedule-info",xo.toPrettyString(""));
			return snapMirrorScheduleList;
		}
	}

	/**
	 * Lists snapmirror sync schedules parsed as snapmirror-sync-schedule-info.
	 */
	public ArrayList getSnapMirrorScheduleSyncList() throws Exception
	{
		ArrayList snapMirrorScheduleSyncList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapmirror-sync-schedule-info");
			snapMirrorScheduleSyncList = getDataFromXML("snapmirror-sync-schedule-info", response);
			return snapMirrorScheduleSyncList;
		}else{	    
			NaElement xi = new NaElement("snapmirror-list-sync-schedule");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapMirrorScheduleSyncList = getDataFromXML("snapmirror-sync-schedule-info",xo.toPrettyString(""));
			return snapMirrorScheduleSyncList;
		}
	}

	/**
	 * Lists snapvault primary destinations; it uses the data type "snapvault-destination-info",
	 * and so the same replay key, as getSnapVaultSecondarydestinationListInfo.
	 */
	public ArrayList getSnapVaultPrimaryDesList() throws Exception
	{
		ArrayList snapVaultPrimaryDesList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-destination-info");
			snapVaultPrimaryDesList = getDataFromXML("snapvault-destination-info", response);
			return snapVaultPrimaryDesList;
		}else{	    
			NaElement xi = new NaElement("snapvault-primary-destinations-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultPrimaryDesList = getDataFromXML("snapvault-destination-info",xo.toPrettyString(""));
			return snapVaultPrimaryDesList;
		}
	}


	/**
	 * Lists snapvault primary snapshot schedules.
	 */
	public ArrayList getSnapVaultPrimarySheduleList() throws Exception
	{
		ArrayList snapVaultScheduleList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-primary-snapshot-schedule-info");
			snapVaultScheduleList = getDataFromXML("snapvault-primary-snapshot-schedule-info", response);
			return snapVaultScheduleList;
		}else{	    
			NaElement xi = new NaElement("snapvault-primary-snapshot-schedule-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultScheduleList = getDataFromXML("snapvault-primary-snapshot-schedule-info",xo.toPrettyString(""));
			return snapVaultScheduleList;
		}
	}

	/**
	 * Lists the primary snapshot schedule status; its data type and replay key match the secondary
	 * status list method below.
	 */
	public ArrayList getSnapVaultPrimarySheduleStatusList() throws Exception
	{
		ArrayList snapVaultPrimaryScheduleStatusList=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-snapshot-schedule-status-info");
			snapVaultPrimaryScheduleStatusList = getDataFromXML("snapvault-snapshot-schedule-status-info", response);
			return snapVaultPrimaryScheduleStatusList;
		}else{	    
			NaElement xi = new NaElement("snapvault-primary-snapshot-schedule-status-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultPrimaryScheduleStatusList = getDataFromXML("snapvault-snapshot-schedule-status-info",xo.toPrettyString(""));
			return snapVaultPrimaryScheduleStatusList;
		}
	}

	/**
	 * Lists snapvault secondary configuration entries.
	 */
	public ArrayList getSnapVaultSecondaryConfigurationListInfo()throws Exception
	{
		ArrayList snapVaultConfigurationListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-configuration-info");
			snapVaultConfigurationListInfo = getDataFromXML("snapvault-configuration-info", response);
			return snapVaultConfigurationListInfo;
		}else{	    
			NaElement xi = new NaElement("snapvault-secondary-configuration-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultConfigurationListInfo = getDataFromXML("snapvault-configuration-info",xo.toPrettyString(""));
			return snapVaultConfigurationListInfo;
		}
	}

	/**
	 * Lists snapvault secondary destinations with the same parsing as the primary destination
	 * list.
	 */
	public ArrayList getSnapVaultSecondarydestinationListInfo()throws Exception
	{
		ArrayList snapVaultSecondaryDestinationListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-destination-info");
			snapVaultSecondaryDestinationListInfo = getDataFromXML("snapvault-destination-info", response);
			return snapVaultSecondaryDestinationListInfo;
		}else{	    
			NaElement xi = new NaElement("snapvault-secondary-destinations-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultSecondaryDestinationListInfo = getDataFromXML("snapvault-destination-info",xo.toPrettyString(""));
			return snapVaultSecondaryDestinationListInfo;
		}
	}

	/**
	 * Lists snapvault secondary snapshot schedules.
	 */
	public ArrayList getSnapVaultSecondarySnapshotScheduleListInfo()throws Exception
	{
		ArrayList snapVaultSecondarySnapshotScheduleListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-secondary-snapshot-schedule-info");
			snapVaultSecondarySnapshotScheduleListInfo = getDataFromXML("snapvault-secondary-snapshot-schedule-info", response);
			return snapVaultSecondarySnapshotScheduleListInfo;
		}else{	    
			NaElement xi = new NaElement("snapvault-secondary-snapshot-schedule-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultSecondarySnapshotScheduleListInfo = getDataFromXML("snapvault-secondary-snapshot-schedule-info",xo.toPrettyString(""));
			return snapVaultSecondarySnapshotScheduleListInfo;
		}
	}

	/**
	 * Lists the secondary snapshot schedule status, parsed as
	 * snapvault-snapshot-schedule-status-info.
	 */
	public ArrayList getSnapVaultSecondarySnapshotScheduleStatusListInfo()throws Exception
	{
		ArrayList snapVaultSecondarySnapshotScheduleStatusListInfo=null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-snapshot-schedule-status-info");
			snapVaultSecondarySnapshotScheduleStatusListInfo = getDataFromXML("snapvault-snapshot-schedule-status-info", response);
			return snapVaultSecondarySnapshotScheduleStatusListInfo;
		}else{	    
			NaElement xi = new NaElement("snapvault-secondary-snapshot-schedule-status-list-info");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			snapVaultSecondarySnapshotScheduleStatusListInfo = getDataFromXML("snapvault-snapshot-schedule-status-info",xo.toPrettyString(""));
			return snapVaultSecondarySnapshotScheduleStatusListInfo;
		}
	}

	/**
	 * Pages through the primary snapvault relationship status with the iterator requests in
	 * 200-record batches; the result is null when the first next call reports no records.
	 */
	public ArrayList getSnapVaultPrimaryStatusInfo()throws Exception
	{
		ArrayList snapVaultPrimaryStatusList = null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-status-info");
			snapVaultPrimaryStatusList = getDataFromXML("snapvault-status-info", response);
			return snapVaultPrimaryStatusList;
		}else{	    
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("snapvault-primary-relationship-status-list-iter-start");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			iter_tag = xo.getChildContent("tag");

			do{
				xi = new NaElement("snapvault-primary-relationship-status-list-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				num_records = xo.getChildIntValue("records",0);
				if(num_records != 0){
					if(snapVaultPrimaryStatusList == null){
						snapVaultPrimaryStatusList =getDataFromXML("snapvault-status-info",xo.toPrettyString(""));
					}else{
						snapVaultPrimaryStatusList.addAll(getDataFromXML("snapvault-status-info",xo.toPrettyString("")));	
					}
				}

			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("snapvault-primary-relationship-status-list-iter-end");
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          

			return snapVaultPrimaryStatusList;

		}
	}


	/**
	 * Secondary-side counterpart with its own iterator requests but the same snapvault-status-info
	 * parsing and replay key.
	 */
	public ArrayList getSnapVaultSecondaryStatusInfo()throws Exception
	{
		ArrayList snapVaultSecondaryStatusList = null;
		if(readRawdata){
			String response = readResponseFromFile("snapvault-status-info");
			snapVaultSecondaryStatusList = getDataFromXML("snapvault-status-info", response);
			return snapVaultSecondaryStatusList;
		}else{	    
			int max_records = 200;
			int num_records = 0;
			String iter_tag = null;
			NaElement xi = new NaElement("snapvault-secondary-relationship-status-list-iter-start");
			NaElement	xo = netAppDriver.invokeMethod(xi);

			num_records = xo.getChildIntValue("records",-1);
			iter_tag = xo.getChildContent("tag");

			do{
				xi = new NaElement("snapvault-secondary-relationship-status-list-iter-next");
				xi.addNewChild("tag", iter_tag);
				xi.addNewChild("maximum",String.valueOf(max_records));
				xo = netAppDriver.invokeMethod(xi);

				num_records = xo.getChildIntValue("records",0);
				if(num_records != 0){
					if(snapVaultSecondaryStatusList == null){
						snapVaultSecondaryStatusList =getDataFromXML("snapvault-status-info",xo.toPrettyString(""));
					}else{
						snapVaultSecondaryStatusList.addAll(getDataFromXML("snapvault-status-info",xo.toPrettyString("")));	
					}
				}

			}while(num_records!=0);

			//END ITERATION
			xi = new NaElement("snapvault-secondary-relationship-status-list-iter-end");
			xi.addNewChild("tag", iter_tag);
			xo = netAppDriver.invokeMethod(xi);          

			return snapVaultSecondaryStatusList;
		}
	}


	/**
	 * Records the reply in capture mode, then parses it with AllDataParser, which gets the data
	 * type, the domain package to build objects from and the class name prefix, and returns that
	 * parser's collected list. Each call makes a new factory, parser and handler, so no parse
	 * state carries over between calls.
	 */
	private ArrayList getDataFromXML(String dataType,String xmlData)throws Exception 
	{
		logData(xmlData, dataType);
		ArrayList data = null;
		DefaultHandler poXMLDocHandler = null;	    
		poXMLDocHandler = new AllDataParser(dataType, "com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7", "NetApp7");		    
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// no external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser xmlParser = null;
		// The features above have to be set before newSAXParser, since they configure only the
		// parsers the factory creates afterwards.
		xmlParser = factory.newSAXParser();	   
		// The string is encoded as UTF-8 bytes before parsing; a null string throws here, which is
		// how a failed file read in replay surfaces to callers.
		xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);		    
		data =((AllDataParser)poXMLDocHandler).getData();			   
		return data;
	}
	
	/**
	 * Parses exactly like the two-argument form; strObjType and count only change the logging
	 * call, so the recorded file name includes the object type and iteration.
	 */
	private ArrayList getDataFromXML(String dataType,String xmlData, String strObjType, int count)throws Exception 
	{
		logData(dataType, xmlData, strObjType, count);
		ArrayList data = null;
		DefaultHandler poXMLDocHandler = null;	 
		poXMLDocHandler = new AllDataParser(dataType, "com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7", "NetApp7");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// no external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser xmlParser = null;
		xmlParser = factory.newSAXParser();	   
		xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);		    
		data =((AllDataParser)poXMLDocHandler).getData();				   
		return data;
	}

	/**
	 * Writes the reply to its raw-data file and logs it only in capture mode, when
	 * ValidateUtil.validate is 2; otherwise it does nothing.
	 */
	private void logData(String xmlData, String dataType) {
		if(ValidateUtil.validate == 2){
			writeResponseToFile(xmlData,dataType);
			log.info("RAW: "+xmlData);
		}
	}
	
	/**
	 * Capture-mode logging that uses the four-argument writer, whose file name adds the object
	 * type and count.
	 */
	private void logData(String dataType,String xmlData, String strObjType, int count) {
		if(ValidateUtil.validate == 2){
			writeResponseToFile(dataType,xmlData,strObjType,count);
			log.info("RAW: "+xmlData);
		}
	}


	/**
	 * Same pipeline as getDataFromXML but with DataParser, used for replies read as one object;
	 * callers take element 0 of its list.
	 */
	private ArrayList getDataFromatrributeXML(String dataType,String xmlData)throws Exception 
	{
		logData(xmlData, dataType);
		ArrayList data = null;
		DefaultHandler poXMLDocHandler = null;	    
		poXMLDocHandler = new DataParser(dataType, "com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7", "NetApp7");		    
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// no external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser xmlParser = null;
		xmlParser = factory.newSAXParser();	   
		xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);		    
		data =((DataParser)poXMLDocHandler).getData();			   
		return data;
	}

	/**
	 * Builds the file name from the data type, the vendor and product for VENDOR_ID, and
	 * instanceName, adding "_" plus index when index is not -1, so key "NetApp7LunGeometry" with
	 * index 2 becomes "NetApp7LunGeometry_2". Lines are joined with a newline after each. A
	 * missing or unreadable file is logged and gives null.
	 */
	private String readResponseFromFile(String dataType) {		
		String filePath = null;
		String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(VENDOR_ID);
		if(index == -1){
			filePath = ConnectorRawDataUtil.getRawDataFileName(dataType,vendorAndProduct[0], vendorAndProduct[1], instanceName);
		}else{
			filePath = ConnectorRawDataUtil.getRawDataFileName(dataType+ "_" + index,vendorAndProduct[0], vendorAndProduct[1], instanceName);
		}
		BufferedReader bReader = null;
		try {			
			FileReader reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			String asLine = "";
			StringBuffer asStr = new StringBuffer();
			while((asLine = bReader.readLine()) != null){
				asStr.append(asLine);
				asStr.append("\n");
			}
			return asStr.toString();			
		} catch (Exception aoExec) {
			log.error("Unable to read response file."+filePath, aoExec);
		}finally{
			if(bReader != null){
				try {
					bReader.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same naming rule as readResponseFromFile, so a capture with a given index writes
	 * the file a replay with that index reads. An existing file is overwritten, and write errors
	 * are logged and swallowed so collection goes on.
	 */
	private void writeResponseToFile(String response, String dataType) {		
		String filePath = null;
		String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(VENDOR_ID);
		if(index == -1){
			filePath = ConnectorRawDataUtil.getRawDataFileName(dataType,vendorAndProduct[0], vendorAndProduct[1], instanceName);
		}else{
			filePath = ConnectorRawDataUtil.getRawDataFileName(dataType+ "_" + index,vendorAndProduct[0], vendorAndProduct[1], instanceName);
		}
		PrintWriter pWriter = null;
		try {	
			FileWriter writer = new FileWriter(filePath);
			pWriter = new PrintWriter(writer);
			pWriter.print(response);    	
			pWriter.flush();   
		} catch (Exception aoExec) {
			log.error("Unable to save response to file."+filePath, aoExec);
		}finally{
			if(pWriter != null){
				pWriter.close();
			}
		}
	}
	
	/**
	 * This builds its own path under RENVIZO_HOME instead of using ConnectorRawDataUtil. For
	 * instanceName "filerA", dataType "instance-data", object "lun" and count 2, the file is
	 * "filerA_instance-data_lun_2.out"; with index 3 it is "filerA_instance-data_lun_2_3.out". If
	 * RENVIZO_HOME is unset, the path starts with "null".
	 */
	private void writeResponseToFile(String dataType,String response, String strObjType, int count) {		
		String filePath = null;
		if(index == -1){
			filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata" + File.separator + SubSystemNameResolver.getPathFromSubSystem(SubSystemNameResolver.getSubSystem(VENDOR_ID))+ File.separator + instanceName + "_" + dataType + "_" +  strObjType + "_" + count + ".out";
		}else{
			filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata" + File.separator + SubSystemNameResolver.getPathFromSubSystem(SubSystemNameResolver.getSubSystem(VENDOR_ID))+ File.separator + instanceName + "_" + dataType + "_" +  strObjType + "_" + count + "_" + index + ".out";
		}
		// Write failures are logged and not thrown, as in the two-argument writer.
		PrintWriter pWriter = null;
		try {	
			FileWriter writer = new FileWriter(filePath);
			pWriter = new PrintWriter(writer);
			pWriter.print(response);    	
			pWriter.flush();   
		} catch (Exception aoExec) {
			log.error("Unable to save response to file."+filePath, aoExec);
		}finally{
			if(pWriter != null){
				pWriter.close();
			}
		}
	}


	/**
	 * Lets callers set the file-name suffix before per-item queries, the same way main sets index
	 * directly.
	 */
	public void setDataElementIndex(int index){
		this.index = index;
	}

	public void init()throws Exception 
	{			

	}

	/**
	 * Both targets are static, so the last call on any instance applies to all instances.
	 */
	public void setConfig(Properties aoProps) 
	{
		props = aoProps;
		appHome = System.getProperty("RENVIZO_HOME");
	}

	public void setSubSystemConfig(SubSystemConnection subSystemConnection)
	{
	}

	public SubSystemConnection getSubSystemConfig()
	{
		return null;
	}

	public long getDomainId() {
		return domainId;
	}

	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	public String getInstanceName() {
		return instanceName;
	}


	public int getVendorId() {
		return VENDOR_ID ;
	}

	public String getVendorSoftwareHome() {
		return null;		  
	}

	/**
	 * Needs the watch list from setChildThreadWatchList, since the field is null until then. When
	 * the class name is found it flags the child thread to stop, stops its process monitor and
	 * returns the command id and the runtime until stop joined by "|"; an unknown name is logged
	 * and gives null.
	 */
	public String initiateChildThreadShutdown(String childThreadClassName)
	{
		ChildThreadMonitor childMonitor = (ChildThreadMonitor)childThreadWatchList.get(childThreadClassName);
		if(childMonitor != null)
		{
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			return ((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() +
			"|" + ((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
		}
		else
		{
			log.info("No running processes found for ChildThread: "+childThreadClassName);
			return null;
		}
	}

	public Hashtable getChildThreadWatchList() 
	{
		return childThreadWatchList;
	}

	public void setChildThreadWatchList(Hashtable childThreadWatchList)
	{
		this.childThreadWatchList= childThreadWatchList;
	}

	/**
	 * Command-line capture run that takes a user name, a password, an interval in minutes, an
	 * iteration count and a comma-separated filer list. It sets ValidateUtil.validate to 2 so
	 * every parsed reply is also saved as a raw-data file, runs one inventory pass per list entry,
	 * then nbrCount performance passes. All queries go through one executor built from a new
	 * Netapp7Driver.
	 */
	public static void main(String[] args) {	

		appHome = System.getProperty("RENVIZO_HOME");
		// Any argument count other than five prints the usage text and exits with status 0.
		if(args.length != 5){
			System.out.println("Usage: netapparrayperfdetails.[bat|sh] userName password interval(in minutes) count(no of iterations) filer1,filer2,...");
			System.out.println("Ex: netapparrayperfdetails.[bat|sh] root password 10  3 172.16.1.73,172.16.1.24");
			System.exit(0);
		}
		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may time based on the count and interval input.");
		System.out.println();
		System.out.println();

		Driver driverImpl = new Netapp7Driver();
		NetApp7CommandExecutor commandExecutor = new NetApp7CommandExecutor(driverImpl);

		commandExecutor.userName = StringConv.processText(args[0]);
		commandExecutor.password = StringConv.processText(args[1]);
		// The credentials go into the static props shared by every executor.
		props = new Properties(); 
		props.setProperty("userId", commandExecutor.userName);
		props.setProperty("password", commandExecutor.password);


		LogWriter.init(appHome+"/mbs/conf/systemlogger.xml");
		// Turns on capture mode, which makes logData write each parsed reply to a file.
		ValidateUtil.validate = 2;


		ArrayList netAppStorageArrayList = new ArrayList();
		// Each entry is trimmed, so "a, b" yields "a" and "b".
		String[] filers = args[4].split(",");
		for(int f=0; f<filers.length; f++){
			netAppStorageArrayList.add(filers[f].trim());
		}
		int interval = Integer.parseInt(args[2]);
		int nbrCount = Integer.parseInt(args[3]);


		for(int aiNo=0; aiNo<netAppStorageArrayList.size(); aiNo++) {

			String s = (String)netAppStorageArrayList.get(aiNo);
			try{

				// Each inventory pass starts with no file suffix.
				commandExecutor.index = -1;

				{
					try {

						NetAppSystemInfo netAppSystemInfo = commandExecutor.getSystemInfo();
						log.info("netAppSystemInfo --> : "+ netAppSystemInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
						// A failed system-info query ends the program; failures of the later
						// inventory queries are only logged.
						System.exit(0);
					}

					try {

						NetAppVendorInfo netAppVendorInfo = commandExecutor.getSystemVendorInfo();
						log.info(" netAppVendorInfo--> : "+ netAppVendorInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}									

					try {
						NetAppSystemStatus netAppSystemStatus = commandExecutor.getSystemStatus();
						log.info(" netAppSystemStatus--> : "+ netAppSystemStatus);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						NetAppManageOnTapApiVersion netAppManageOntapApiVersion = commandExecutor.getMangeONTAPApiVersion();
						log.info(" netAppManageOntapApiVersion--> : "+ netAppManageOntapApiVersion);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						NetAppIscsiNodeName netAppIscsiNodeName = commandExecutor.getIscsiNodeName();
						log.info("netAppIscsiNodeName --> : "+ netAppIscsiNodeName);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}


					try {
						ArrayList netAppLicenseInfo = commandExecutor.getLicenseInfos();
						log.info(" netAppLicenseInfo--> : "+ netAppLicenseInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						ArrayList optionsInfo = commandExecutor.getOptionInfos();
						log.info("optionsInfo --> : "+ optionsInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						ArrayList aggrInfo =commandExecutor.getAggregates();
						log.info(" aggrInfo--> : "+ aggrInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList diskInfos =commandExecutor.getDiskDetailInfo();
						log.info(" diskInfos--> : "+ diskInfos);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {

						ArrayList volumeInfos = commandExecutor.getVolumeInfo();
						log.info(" volumeInfos--> : "+ volumeInfos);

						// The index follows the volume position, so each volume's qtree, snapshot,
						// schedule, reserve and quota replies are saved to separate files.
						for(int i=0;i< volumeInfos.size();i++)
						{
							commandExecutor.index = i;
							String volumeName = null;
							try{
								NetAppVolumeInfo netAppVolumeInfo = (NetAppVolumeInfo)volumeInfos.get(i);
								volumeName = netAppVolumeInfo.getName();
								log.info(" volumeName--> : "+ volumeName);
							}catch(Exception aoExec){
								log.error("Caught an Exception", aoExec);
								// Skips the volume only when its name could not be read; a name
								// read before a later exception is kept and used.
								if(volumeName == null){
									continue;
								}
							}



							try {
								log.info("qtreeList for volumeName--> : "+ volumeName);

								ArrayList qtreeList = commandExecutor.getQtreeInfos(volumeName);
								log.info(" qtreeList--> : "+ qtreeList);

							} catch (Exception aoExec) {
								log.error("Caught an Exception", aoExec);
							}



							try {
								log.info("snapShotList for volumeName--> : "+ volumeName);

								ArrayList snapShotList =commandExecutor.getSnapShotInfos(volumeName);
								log.info(" snapShotList--> : "+ snapShotList);

							} catch (Exception aoExec) {
								log.error("Caught an Exception", aoExec);
							}



							try {
								log.info("SnapShot schedule for volumeName--> : "+ volumeName);

								NetAppSnapShotScheduleInfo netAppSheduleInfo = commandExecutor.getSnapShotSheduleInfos(volumeName);
								log.info(" netAppSheduleInfo--> : "+ netAppSheduleInfo);
							} catch (Exception aoExec) {
								log.error("Caught an Exception", aoExec);
							}

							try {
								log.info("netAppSnapShotReserveInfo for volumeName--> : "+ volumeName);

								NetAppSnapShotReserveInfo netAppSnapShotReserveInfo = commandExecutor.getSnapShotReserveInfo(volumeName);
								log.info(" netAppSnapShotReserveInfo--> : "+ netAppSnapShotReserveInfo);
							} catch (Exception aoExec) {
								log.error("Caught an Exception", aoExec);
							}


							try {
								log.info("netAppQuotaStatus for volumeName--> : "+ volumeName);

								NetAppQuotaStatus netAppQuotaStatus = commandExecutor.getQuotaStatus(volumeName);
								log.info(" netAppQuotaStatus--> : "+ netAppQuotaStatus);
							} catch (Exception aoExec) {
								log.error("Caught an Exception", aoExec);
							}
						}

					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					// Reset so the following whole-system queries write files without a suffix.
					commandExecutor.index = -1;

					try {
						ArrayList aggrSpaceInfos=commandExecutor.getAggrSpaceListInfo();
						log.info("aggrSpaceInfos --> : "+ aggrSpaceInfos);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						NetAppAggregatesCapablities netAppAggregatesCapablities =commandExecutor.getAggrCapablityInfo();
						log.info("netAppAggregatesCapablities --> : "+ netAppAggregatesCapablities);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						NetAppVolumeCapablities netAppVolumeCapablities = commandExecutor.getVolumeCapablityInfo();
						log.info("netAppVolumeCapablities --> : "+ netAppVolumeCapablities);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					ArrayList netAppLunList = null;
					try {						
						// getLunListInfo sets index for each LUN itself and restores -1 before
						// returning.
						netAppLunList =commandExecutor.getLunListInfo();          	
						log.info("netAppLunList --> : "+ netAppLunList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppLUNStatusInfo = commandExecutor.getLunStatsListInfoAll();
						log.info(" netAppLUNStatusInfo--> : "+ netAppLUNStatusInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						if(netAppLunList != null){
							ArrayList netAppLunGeomentryList = new ArrayList();
							for(int i=0;i< netAppLunList.size();i++) 
							{
								// Per-LUN index for the geometry and LUN map files.
								commandExecutor.index = i;
								NetAppLunInfo netAppLunInfo =(NetAppLunInfo)netAppLunList.get(i);       		       	      		    	  
								String path = netAppLunInfo.getPath().trim();

								try {

									log.info("netAppLunGeometry for the path--> : "+ path);

									NetAppLunGeometry netAppLunGeometry =commandExecutor.getLunGeometryForPath(netAppLunInfo);        		       						    
									netAppLunGeometry.setPath(path);
									log.info(" netAppLunGeometry--> : "+ netAppLunGeometry);

									netAppLunGeomentryList.add(netAppLunGeometry);
								} catch (Exception aoExec) {
									log.error("Caught an Exception", aoExec);
								}

								try {
									log.info(" NetAppInitatorGroup for the path--> : "+ path);
									ArrayList NetAppInitatorGroup = commandExecutor.getLunMapListInfo(path);        		       					    
									log.info("NetAppInitatorGroup --> : "+ NetAppInitatorGroup);
								} catch (Exception aoExec) {
									log.error("Caught an Exception", aoExec);
								}

							}
						}
					}catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					commandExecutor.index = -1;
					try {
						ArrayList netAppLunCloneList=commandExecutor.getLunCloneListInfoAll();
						log.info("netAppLunCloneList --> : "+ netAppLunCloneList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppQuotaReport=commandExecutor.getQuotaReport();
						log.info("netAppQuotaReport --> : "+ netAppQuotaReport);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppIscsiInterfaceList = commandExecutor.getIscsiInterfaceListInfo();
						log.info(" netAppIscsiInterfaceList--> : "+ netAppIscsiInterfaceList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						ArrayList netAppTPGList = commandExecutor.getIscsiTpgroupListInfo();
						log.info(" netAppTPGList--> : "+ netAppTPGList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppIscsiHostList = commandExecutor.getIscsiInitiatorListInfo();
						log.info(" netAppIscsiHostList--> : "+ netAppIscsiHostList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						ArrayList netAppIgroupList = commandExecutor.getIgroupListInfo();
						log.info(" netAppIgroupList--> : "+ netAppIgroupList);
						for(int i=0; i <netAppIgroupList.size();i++)
						{
							// The index follows the initiator group, so all initiators in one
							// group are queried with the same suffix.
							commandExecutor.index = i;
							NetAppInitiatorGroupInfo netAppInitiatorGroupInfo = (NetAppInitiatorGroupInfo)netAppIgroupList.get(i);
							ArrayList netAppInitatorList = netAppInitiatorGroupInfo.getInitiators(); 

							for(int j=0; j<netAppInitatorList.size();j++)
							{	NetAppInitiatorInfo netAppInitiatorInfo=(NetAppInitiatorInfo)netAppInitatorList.get(j);
							log.info(" initiatorGroupName --> : "+ netAppInitiatorGroupInfo.getInitiatorGroupName());

							try {
								log.info("lunMapListInfo for the initiatorName --> : "+ netAppInitiatorInfo.getInitiatorName());
								ArrayList lunMapListInfo = commandExecutor.getLunInitiatorListMapInfo(netAppInitiatorInfo);
								log.info(" lunMapListInfo--> : "+ lunMapListInfo);

							} catch (Exception aoExec) {
								log.error("Not able to get the lun map for : "+netAppInitiatorInfo.getInitiatorName());
								log.error("Not able to get the lun map for "+netAppInitiatorInfo.getInitiatorName(), aoExec);
							}
							}

						}
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					commandExecutor.index = -1;

					try {
						ArrayList netAppCifsShareInfos=commandExecutor.getCifsShareInfoList();
						log.info(" netAppCifsShareInfos--> : "+ netAppCifsShareInfos);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppCifsSession=commandExecutor.getCifsSessioInfoList();
						log.info(" netAppCifsSession--> : "+ netAppCifsSession);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						NetAppCIFSConfig netAppCIFSConfig=commandExecutor.getCifsListConfig();
						log.info(" netAppCIFSConfig--> : "+ netAppCIFSConfig);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppUseradminUserInfo = commandExecutor.getUseradminUserList();
						log.info(" netAppUseradminUserInfo--> : "+ netAppUseradminUserInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppUseradminGroupInfo = commandExecutor.getUseradminGroupList();
						log.info(" netAppUseradminGroupInfo--> : "+ netAppUseradminGroupInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppUseradminRoleInfo = commandExecutor.getUseradminRoleList();
						log.info(" netAppUseradminRoleInfo--> : "+ netAppUseradminRoleInfo);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppNfsExportList = commandExecutor.getNfsExportfsListRules();
						log.info(" netAppNfsExportList--> : "+ netAppNfsExportList);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}
					try {
						ArrayList netAppFCAdaptorListInfo = commandExecutor.getFcpAdapterListInfo();
						log.info(" netAppFCAdaptorListInfo--> : "+ netAppFCAdaptorListInfo);

						for(int i=0; i <netAppFCAdaptorListInfo.size();i++)
						{
							// Per-adapter index, so each adapter's initiator reply is saved
							// separately.
							commandExecutor.index = i;

							NetAppFcpConfigAdapterInfo netAppFcpConfigAdapterInfo = (NetAppFcpConfigAdapterInfo)netAppFCAdaptorListInfo.get(i);
							String adaptor = netAppFcpConfigAdapterInfo.getAdapter();

							try {
								log.info("Getting Initiators for the adaptor --> : "+ adaptor);
								ArrayList netAppFcpAdapterInitiatorsListInfo = commandExecutor.getFcpAdapterInitiatorsListInfo(netAppFcpConfigAdapterInfo);
								log.info(" netAppFcpAdapterInitiatorsListInfo--> : "+ netAppFcpAdapterInitiatorsListInfo);

							} catch (Exception aoExec) {
								log.error("Not able to get Initiators for :"+adaptor, aoExec);
							}

						}
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					commandExecutor.index = -1;

					try {
						ArrayList netAppFcpAdapterInitiatorsListInfoAll = commandExecutor.getFcpAdapterInitiatorsListInfo();
						log.info(" netAppFcpAdapterInitiatorsListInfoAll--> : "+ netAppFcpAdapterInitiatorsListInfoAll);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}


					try {
						NetAppOnTapVersion netAppOnTapVersion = commandExecutor.getOnTapVersion();
						log.info(" netAppOnTapVersion--> : "+ netAppOnTapVersion);
					} catch (Exception aoExec) {
						log.error("Caught an Exception", aoExec);
					}

					try {
						NetAppClusterStatus netAppClusterStatus = commandExecutor.getClusterStatus();
						log.info(" netAppClusterStatus--> : "+ netAppClusterStatus);

					} catch (Exception e) {
						// A failure here is logged at info level as a filer not in clustered mode,
						// not as an error.
						log.info("Filer was not in a clustered mode"+e);
					}		

					try {
						ArrayList netAppVfilerListInfos =commandExecutor.getVFilerListInfo();
						log.info(" netAppVfilerListInfos--> : "+ netAppVfilerListInfos); 									
					} catch (Exception e) {
						// A failure to list vFilers is likewise logged at info level as a filer
						// without the multi-store licence.
						log.info("Filer is not a multi-store licensed"+e);
					}						            	                   
				}		

			}
			catch (Exception aoExec) {
				log.error("Caught an Exception", aoExec);				
			}
			finally{
				log.info("closing the server handle for the Normal collection iteration");
			}
		}


		// Performance passes are numbered from 1, and that number goes into every performance file
		// name, so passes do not overwrite each other.
		for(int count=1;count<=nbrCount;count++){

			for(int aiNo=0; aiNo<netAppStorageArrayList.size(); aiNo++) {

				String s = (String)netAppStorageArrayList.get(aiNo);
				try{

					commandExecutor.index = -1;

					{



						try {

							ArrayList netAppPerfObjectListInfo = commandExecutor.getPerfObjectListInfo();
							log.info("netAppPerfObjectListInfo --> : "+ netAppPerfObjectListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectListInfo ",aoExec);
							// Every performance query in this pass ends the program on failure,
							// unlike the inventory queries.
							System.exit(0);
						}					

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("system",count);
							log.info("netAppPerfObjectCounterListInfo for system --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for system", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("lun",count);
							log.info("netAppPerfObjectCounterListInfo for lun --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for lun ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("fcp",count);
							log.info("netAppPerfObjectCounterListInfo for fcp --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for fcp ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("aggregate",count);
							log.info("netAppPerfObjectCounterListInfo for aggregate --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for aggregate ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("volume",count);
							log.info("netAppPerfObjectCounterListInfo for volume --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for volume ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("qtree",count);
							log.info("netAppPerfObjectCounterListInfo for qtree --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for qtree ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("cifs",count);
							log.info("netAppPerfObjectCounterListInfo for cifs --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for cifs ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("nfsv3",count);
							log.info("netAppPerfObjectCounterListInfo for nfsv3 --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for nfsv3 ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppPerfObjectCounterListInfo = commandExecutor.getPerfObjectCounterListInfo("disk",count);
							log.info("netAppPerfObjectCounterListInfo for disk --> : "+ netAppPerfObjectCounterListInfo);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppPerfObjectCounterListInfo for disk ", aoExec);
							System.exit(0);
						}


						try {
							ArrayList netAppSystemPerfList = commandExecutor.getPerformanceInfoList("system",count);
							log.info("netAppSystemPerfList --> : "+ netAppSystemPerfList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppSystemPerfList ", aoExec);
							System.exit(0);
						}



						try {
							ArrayList netAppLunPerfList = commandExecutor.getPerformanceInfoList("lun",count);
							log.info("netAppLunPerfList --> : "+ netAppLunPerfList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppLunPerfList ", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppFcpPerfList = commandExecutor.getPerformanceInfoList("fcp",count);
							log.info("netAppFcpPerfList --> : "+ netAppFcpPerfList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppFcpPerfList",aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppAggregatePerfList = commandExecutor.getPerformanceInfoList("aggregate",count);
							log.info("netAppAggregatePerfList --> : "+ netAppAggregatePerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppAggregatePerfList", aoExec);
							System.exit(0);
						}



						try {
							ArrayList netAppVolumePerfList = commandExecutor.getPerformanceInfoList("volume",count);
							log.info("netAppVolumePerfList --> : "+ netAppVolumePerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppVolumePerfList", aoExec);
							System.exit(0);
						}
						try {
							ArrayList netAppQtreePerfList = commandExecutor.getPerformanceInfoList("qtree",count);
							log.info("netAppQtreePerfList --> : "+ netAppQtreePerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppQtreePerfList", aoExec);
							System.exit(0);
						}
						try {
							ArrayList netAppCifsPerfList = commandExecutor.getPerformanceInfoList("cifs",count);
							log.info("netAppCifsPerfList --> : "+ netAppCifsPerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppCifsPerfList", aoExec);
							System.exit(0);
						} 
						try {
							ArrayList netAppFcpPerfList = commandExecutor.getPerformanceInfoList("nfsv3",count);
							log.info("netAppFcpPerfList --> : "+ netAppFcpPerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppFcpPerfList", aoExec);
							System.exit(0);
						}
						try {
							ArrayList netAppDiskPerfList = commandExecutor.getPerformanceInfoList("disk",count);
							log.info("netAppDiskPerfList --> : "+ netAppDiskPerfList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppDiskPerfList", aoExec);
							System.exit(0);
						}

						try {	
							ArrayList netAppLunPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("lun",count);
							log.info("netAppLunPerfInstanceList --> : "+ netAppLunPerfInstanceList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppLunPerfInstanceList ", aoExec);
							System.exit(0);
						} 	 
						try {	
							ArrayList netAppFcpPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("fcp",count);
							log.info("netAppFcpPerfInstanceList --> : "+ netAppFcpPerfInstanceList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppFcpPerfInstanceList", aoExec);
							System.exit(0);
						}
						try {	
							ArrayList netAppAggregatePerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("aggregate",count);
							log.info("netAppAggregatePerfInstanceList --> : "+ netAppAggregatePerfInstanceList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppAggregatePerfInstanceList", aoExec);
							System.exit(0);
						}
						try {	
							ArrayList netAppVolPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("volume",count);
							log.info("netAppVolPerfInstanceList --> : "+ netAppVolPerfInstanceList);
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppVolPerfInstanceList", aoExec);
							System.exit(0);
						}

						try {
							ArrayList netAppQtreePerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("qtree",count);
							log.info("netAppQtreePerfInstanceList --> : "+ netAppQtreePerfInstanceList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppQtreePerfInstanceList", aoExec);
							System.exit(0);
						}
						try {
							ArrayList netAppCifsPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("cifs",count);
							log.info("netAppCifsPerfInstanceList --> : "+ netAppCifsPerfInstanceList);

						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppCifsPerfInstanceList", aoExec);
							System.exit(0);
						}	         
						try {	
							ArrayList netAppNFSPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("nfsv3",count);
							log.info("netAppNFSPerfInstanceList --> : "+ netAppNFSPerfInstanceList);  
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppNFSPerfInstanceList", aoExec);
							System.exit(0);
						}
						try {	
							ArrayList netAppDiskPerfInstanceList = commandExecutor.getPerformanceInstanceInfoList("disk",count);
							log.info("netAppDiskPerfInstanceList --> : "+ netAppDiskPerfInstanceList);  
						} catch (Exception aoExec) {
							log.error("Caught an Exception while getting netAppDiskPerfInstanceList", aoExec);
							System.exit(0);
						}


					}		
				}
				catch (Exception aoExec) {
					log.error("Caught an Exception during netapp performance collection", aoExec);


				}
				finally{
					log.info("closing the server handle for the performance iteration");
				}
			}
			// Sleeps only between passes: with a count of 3 and an interval of 10 it sleeps twice
			// for 600000 ms each and not after the last pass.
			if((count+1)<=nbrCount){
				try{
					log.info("sleeping for "+interval+" minutes  to get improved performance counter and iteration count "+count);
					Thread.sleep(interval*60*1000);
				}
				catch(Exception aoExec){
				}
			}
		}
	}


	/**
	 * Builds one system object with vendor info, IP address, API version, iSCSI node name, ONTAP
	 * version, status and status description attached. For a vFiler, "|" plus vFilerId is appended
	 * to the system id, so "A1" with "vf2" becomes "A1|vf2". The IP address is the given
	 * serverAddress, not a queried value. Only the iSCSI lookup may fail quietly; other failures
	 * propagate, and a null system info throws before anything is attached.
	 */
	public Object getSystemInfoBundle(String serverAddress, String vFilerId, boolean isVFiler)throws Exception{		
		NetAppSystemInfo netAppStorageSystem = getSystemInfo();

		if(isVFiler){	
			String systemId = netAppStorageSystem.getSystemId();
			systemId = systemId + "|" + vFilerId;
			netAppStorageSystem.setSystemId(systemId);
			netAppStorageSystem.setIsVfiler(true);
		}

		NetAppVendorInfo netAppVendorInfo = getSystemVendorInfo();		

		NetAppIPAddress netAppIPAddress = new NetApp7IPAddress();
		netAppIPAddress.setActiveIpAddress(serverAddress);

		NetAppManageOnTapApiVersion netAppManageOnTapApiVersion = getMangeONTAPApiVersion();

		NetAppIscsiNodeName netAppIscsiNodeName = null;
		try{
			netAppIscsiNodeName = getIscsiNodeName();
		}catch(Exception e){
			//do nothing
		}
		NetAppOnTapVersion netAppOnTapVersion= getOnTapVersion();

		NetAppSystemStatus netAppSystemStatus = getSystemStatus();

		NetAppSystemStatusDescription netAppSystemStatusDescription = getSystemStatusDesc();
		netAppStorageSystem.setNetAppVendorInfo(netAppVendorInfo);
		netAppStorageSystem.setNetAppIPAddress(netAppIPAddress);
		netAppStorageSystem.setNetAppIscsiNodeName(netAppIscsiNodeName);
		netAppStorageSystem.setNetAppSystemStatus(netAppSystemStatus);
		netAppStorageSystem.setNetAppSystemStatusDescription(netAppSystemStatusDescription);
		netAppStorageSystem.setNetAppOnTapVersion(netAppOnTapVersion);
		netAppStorageSystem.setNetAppManageOnTapApiVersion(netAppManageOnTapApiVersion);
		// Sets the flag again for both cases, which writes false for a physical filer.
		netAppStorageSystem.setIsVfiler(isVFiler);

		return netAppStorageSystem;
	}

	/**
	 * Returns the plex list held by the given aggregate object, with no filer call.
	 */
	public ArrayList getPlexInfo(NetAppAggrInfo netAppAggrInfo) throws Exception
	{
		return netAppAggrInfo.getPlexes();
	}

	/**
	 * Returns the raid group list held by the given plex, with no filer call.
	 */
	public ArrayList getRaidGroups(NetAppPlexInfo netAppPlexInfo) throws Exception
	{
		return netAppPlexInfo.getRaidGroups();
	}

	/**
	 * Casts the argument to NetAppDiskDetailInfo, so any other type throws ClassCastException.
	 */
	public String getRaidState(Object netAppDiskDetailInfoObject)
	{
		NetAppDiskDetailInfo netAppDiskDetailInfo =(NetAppDiskDetailInfo)netAppDiskDetailInfoObject;
		return netAppDiskDetailInfo.getRaidState();
	}

	/**
	 * Same cast as getRaidState, returning the disk's V-series detail object, which
	 * getTotalInternalRawCapacity checks for null.
	 */
	public Object getVSeriesDetailInfo(Object netAppDiskDetailInfoObject)
	{
		NetAppDiskDetailInfo netAppDiskDetailInfo =(NetAppDiskDetailInfo)netAppDiskDetailInfoObject;
		return netAppDiskDetailInfo.getVSeriesDetailInfo();
	}

	public String getVolumeState(NetAppVolumeInfo netAppVolumeInfo)
	{
		return netAppVolumeInfo.getState();
	}

	public String getVolumeName(NetAppVolumeInfo netAppVolumeInfo)
	{
		return netAppVolumeInfo.getName();
	}

	/**
	 * Returns the raid group size list from the aggregate capabilities fetched by
	 * getAggrCapablityInfo.
	 */
	public ArrayList getRaidgroupSizeForAggregate(NetAppAggregatesCapablities netAppAggregatesCapablities)
	{
		return netAppAggregatesCapablities.getRaidgroupSize();		
	}

	/**
	 * Returns the raid group size list from the volume capabilities fetched by
	 * getVolumeCapablityInfo.
	 */
	public ArrayList getRaidgroupSizeForVolume(NetAppVolumeCapablities netAppVolumeCapablities)
	{
		return netAppVolumeCapablities.getRaidgroupSize();
	}

	public ArrayList getQuotaUsers(NetAppQuota netAppQuota)
	{
		return netAppQuota.getQuotaUsers();		
	}

	/**
	 * Turns a role's allowed capabilities into a list of their names; a null capability list gives
	 * an empty list.
	 */
	public ArrayList getUserAdminCapabilityList(NetAppUseradminRoleInfo netAppUseradminRoleInfo)
	{
		ArrayList <NetAppUseradminCapabilityInfo>netAppUserAdminCapablityInfos = netAppUseradminRoleInfo.getAllowedCapabilities();
		ArrayList userAdminCapablityList = new ArrayList();
		if(netAppUserAdminCapablityInfos != null){
			for(NetAppUseradminCapabilityInfo netAppUseradminCapablityInfo: netAppUserAdminCapablityInfos){
				String userCapablity = netAppUseradminCapablityInfo.getName();
				userAdminCapablityList.add(userCapablity);
			}			
			return userAdminCapablityList;
		}
		return userAdminCapablityList;
	}

	/**
	 * Turns a group's roles into a list of role names; a null role list gives an empty list.
	 */
	public ArrayList getUserRoles(NetAppUseradminGroupInfo netAppUseradminGroupInfo)
	{
		ArrayList <NetAppUseradminRoleInfo>netAppUseradminRoleInfos = netAppUseradminGroupInfo.getUseradminRoles();
		ArrayList userRoleList = new ArrayList();
		if(netAppUseradminRoleInfos != null){
			for(NetAppUseradminRoleInfo netAppUseradminRoleInfo: netAppUseradminRoleInfos){
				String userRoleName = netAppUseradminRoleInfo.getName();
				userRoleList.add(userRoleName);
			}			
			return userRoleList;
		}
		return userRoleList;
	}


	/**
	 * Turns a user's groups into a list of group names; a null group list gives an empty list.
	 */
	public ArrayList getUserAdminGroups(NetAppUseradminUserInfo netAppUseradminUserInfo)
	{
		ArrayList <NetAppUseradminGroupInfo>netAppUseradminGroupInfoFromUserInfos = netAppUseradminUserInfo.getUseradminGroups();
		ArrayList userGroupList = new ArrayList();
		if(netAppUseradminGroupInfoFromUserInfos != null){
			for(NetAppUseradminGroupInfo netAppUseradminGroupInfo: netAppUseradminGroupInfoFromUserInfos){
				String userGroupName = netAppUseradminGroupInfo.getName();
				userGroupList.add(userGroupName);
			}
			return userGroupList;
		}
		return userGroupList;
	}


	/**
	 * Returns a new map holding the group's name under "GROUPNAME" and its type under "GROUPTYPE".
	 */
	public Map<String, String> getIGroupNameAndType(NetAppInitiatorGroupInfo netAppInitiatorGroupInfo)
	{
		Map<String, String> mapInitiatorInfo = new HashMap<String, String>();
		mapInitiatorInfo.put("GROUPNAME", netAppInitiatorGroupInfo.getInitiatorGroupName());
		mapInitiatorInfo.put("GROUPTYPE", netAppInitiatorGroupInfo.getInitiatorGroupType());
		return mapInitiatorInfo;
	}

	public ArrayList getInitiators(NetAppInitiatorGroupInfo netAppInitiatorGroupInfo)
	{
		return netAppInitiatorGroupInfo.getInitiators();
	}

	public String getPathFromLun(NetAppLunMapInfo netAppLunMapInfo)
	{
		return netAppLunMapInfo.getPath();
	}
	public List getVfnets(NetAppVfilerInfo netAppVfilerInfo)
	{
		return netAppVfilerInfo.getVfnets();
	}

	public List getVfstores(NetAppVfilerInfo netAppVfilerInfo)
	{
		return netAppVfilerInfo.getVfstores();
	}

	/**
	 * Writes the capacity totals and LUN counts onto the given system object and returns that same
	 * object. The values are stored as passed, so the caller supplies them in the KB units the
	 * setter names use.
	 */
	public NetAppSystemInfo getUpdatedSystemInfoBundle(
			NetAppSystemInfo netAppStorageSystem, 
			long	lTotalInternalRawCapacity ,
			long	lTotalRawAllocated ,
			long	lTotalRawFree ,
			long	lConfiguredCapacity ,
			long	lConfiguredAllocatedCapacity ,
			long	lConfiguredFreeCapacity ,
			int 	lunCount ,
			int 	lunMapSize)
	{
		netAppStorageSystem.setRawCapacityInKB(lTotalInternalRawCapacity);
		netAppStorageSystem.setRawAllocatedCapacityInKB(lTotalRawAllocated);
		netAppStorageSystem.setRawFreeinKB(lTotalRawFree);
		netAppStorageSystem.setConfiguredCapacityInKB(lConfiguredCapacity);
		netAppStorageSystem.setConfiguredAllocatedCapacityInKB(lConfiguredAllocatedCapacity);
		netAppStorageSystem.setConfiguredFreeCapacityInKB(lConfiguredFreeCapacity);
		netAppStorageSystem.setNbrOfLuns(lunCount);
		netAppStorageSystem.setNbrAllocatedLuns(lunMapSize);
		return netAppStorageSystem;
	}

	public String getVFilerName(NetAppVfilerInfo netAppVfilerInfo)
	{
		return netAppVfilerInfo.getName();
	}

	public String getUuid(NetAppVfilerInfo netAppVfilerInfo)
	{
		return netAppVfilerInfo.getUuid();
	}

	public String getConfiguredVfilerIp(NetAppVfnetInfo netAppVfnetInfo)
	{
		return netAppVfnetInfo.getIpaddress();
	}


	/**
	 * Returns the disk's physical space converted by CapacityUtil for every raid state except
	 * "partner", and 0 for partner disks; a disk in state "broken" is counted.
	 */
	public long getTotalRawCapacity(NetAppDiskDetailInfo netAppDiskDetailInfo)
	{
		long totalRawCap = 0;
		if(!netAppDiskDetailInfo.getRaidState().equals("partner") || netAppDiskDetailInfo.getRaidState().equals("broken"))
		{
			totalRawCap = CapacityUtil.covertBytesToKB(netAppDiskDetailInfo.getPhysicalSpace());
		}

		return totalRawCap;
	}

	/**
	 * Converts the volume's total size with CapacityUtil; getTotalRawAllocatedForVolume and
	 * getTotalRawFreeForVolume do the same for its used and available sizes.
	 */
	public long getTotalRawCapacityForVolume(NetAppVolumeInfo netAppVolumeInfo)
	{
		long totalRawCap = 0;
		totalRawCap= CapacityUtil.covertBytesToKB(netAppVolumeInfo.getSizeTotal());
		return totalRawCap;
	}


	/**
	 * Returns 0 for partner disks and for any disk carrying V-series detail info, otherwise its
	 * converted physical space; getTotalRawCapacity counts V-series disks, while this method
	 * leaves them out.
	 */
	public long getTotalInternalRawCapacity(NetAppDiskDetailInfo netAppDiskDetailInfo)
	{

		if((netAppDiskDetailInfo.getRaidState().equals("partner") && !netAppDiskDetailInfo.getRaidState().equals("broken")) || netAppDiskDetailInfo.getVSeriesDetailInfo()!= null)
			return 0;
		else
			return CapacityUtil.covertBytesToKB(netAppDiskDetailInfo.getPhysicalSpace());

	}

	public long getTotalRawAllocatedForVolume(NetAppVolumeInfo netAppVolumeInfo)
	{
		return CapacityUtil.covertBytesToKB(netAppVolumeInfo.getSizeUsed());
	}

	/**
	 * Counts a disk as free only in raid state "spare", "reconstructing" or "pending"; every other
	 * state gives 0.
	 */
	public long getTotalRawFree(NetAppDiskDetailInfo netAppDiskDetailInfo)
	{
		long totalRawFree = 0;
		if(netAppDiskDetailInfo.getRaidState().equals("spare") || netAppDiskDetailInfo.getRaidState().equals("reconstructing") || netAppDiskDetailInfo.getRaidState().equals("pending"))
		{
			totalRawFree = CapacityUtil.covertBytesToKB(netAppDiskDetailInfo.getPhysicalSpace());
		}

		return totalRawFree;
	}


	public long getTotalRawFreeForVolume(NetAppVolumeInfo netAppVolumeInfo)
	{
		return CapacityUtil.covertBytesToKB(netAppVolumeInfo.getSizeAvailable());
	}

	/**
	 * Converts the aggregate's total size; the two methods below convert its used and available
	 * sizes the same way, giving the configured total, allocated and free values.
	 */
	public long getConfiguredCapacity(NetAppAggrInfo netAppAggrInfo)
	{
		return  CapacityUtil.covertBytesToKB(netAppAggrInfo.getSizeTotal());

	}

	public long getConfiguredAllocatedCapacity(NetAppAggrInfo netAppAggrInfo)
	{
		return CapacityUtil.covertBytesToKB(netAppAggrInfo.getSizeUsed());
	}

	public long getConfiguredFreeCapacity(NetAppAggrInfo netAppAggrInfo)
	{
		return CapacityUtil.covertBytesToKB(netAppAggrInfo.getSizeAvailable());
	}

	public String getSystemName(NetAppSystemInfo netAppSystemInfo)
	{
		return netAppSystemInfo.getSystemName();
	}
}
