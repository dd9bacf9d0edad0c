/*
 * Turns Symmetrix masking output into EMC6SymPath objects, each linking a host HBA port WWN, an
 * array port WWN, a device number and a LUN. getSymmetrixPathList chooses the source by microcode
 * number. Below 5874 it runs symmaskdb, reads an offset map, and parses each pipe-joined path
 * record with the String overload of getEMC6SymPath. From 5874 it parses symaccess view output
 * with one of the two list overloads. The constructor supplies lookup maps keyed by pipe-joined
 * Sym id, director and port text. The parser fills objAllocatedLunMap, objOffSetMap and
 * hostInfoList as it works, and can read or write a host alias to IP address file under
 * RENVIZO_HOME.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.parsers;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymHostInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymPath;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymViewInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.HostInfo;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Instances keep per-array state, so use one per Sym id and call getSymmetrixPathList before
 * reading getHostInfoList or getObjAllocatedLunMap.
 */
public class EMC6SymPathParser {
	private String commandHome = null;
	private String strSymId = null;
	private String strMicroCodeVersion = null;
	/**
	 * Keyed by "symId|director|port" and holding the array port WWN; the empty initial map is
	 * replaced by the constructor argument.
	 */
	HashMap objDirectorPortToArrayPortWWNMap = new HashMap();
	/**
	 * Values are hex strings; the older branch looks them up by "symId|director|port|lunId", the
	 * view branches by "symId|port|device".
	 */
	HashMap objLunToDeviceMap = new HashMap();
	HashMap objPortToVCMMap = new HashMap();
	/**
	 * Passed to the symmaskdb parser in the older branch; the view branches put "symId|device"
	 * into it as both key and value, so it works as a set.
	 */
	HashMap objAllocatedLunMap = new HashMap();
	/**
	 * Filled by getOffsetMap in the older branch only; its Integer values are subtracted from
	 * mapped LUN numbers.
	 */
	HashMap objOffSetMap = new HashMap();
	/**
	 * Receives only hosts first seen by the String overload of getEMC6SymPath, so it stays empty
	 * on the symaccess branch.
	 */
	ArrayList hostInfoList = new ArrayList();
	private HashMap<String,String> addEnvVars = null;
	
	/**
	 * Stores references to the caller's maps rather than copies, so later changes on either side
	 * are shared; strMicroCodeVersion must be a decimal integer string because
	 * getSymmetrixPathList parses it.
	 */
	public EMC6SymPathParser(String commandHome, String strSymid,
			HashMap objDirectorPortToArrayPortWWN, HashMap objLunToDeviceMap,
			HashMap objPortToVCMMap,String strMicroCodeVersion, final HashMap<String,String> addEnvVars) 
	{
		this.commandHome = commandHome;
		strSymId = strSymid;
		objDirectorPortToArrayPortWWNMap = objDirectorPortToArrayPortWWN;
		this.objLunToDeviceMap = objLunToDeviceMap;
		this.objPortToVCMMap = objPortToVCMMap;
		this.strMicroCodeVersion = strMicroCodeVersion;
		this.addEnvVars = addEnvVars;
	}

	/**
	 * Builds the symmaskdb command that lists the masking database.
	 * 
	 * @return String[] containing the command
	 */
	public String[] getCommand() {
		
		// The whole command line is a single string in a one-element array; with commandHome
		// "/opt/bin" and Sym id "1234" on a Unix host it is "/opt/bin/symmaskdb -sid 1234 list
		// database".
		return new String[] { commandHome + File.separator + "symmaskdb" + " -sid " + strSymId + " list database" };
	}
	
	/**
	 * Builds the symmaskdb command that lists the masking database verbosely,
	 * used to read the LUN offsets.
	 * 
	 * @return String
	 */
	public String getOffsetCommand() {
		// Same executable and Sym id as getCommand, but with the verbose database listing that
		// getLunOffset parses for offsets.
		return new String(commandHome + File.separator + "symmaskdb" + " -sid " + strSymId
				+ " database list -v");
	}
	
	/**
	 * Builds the symaccess command that lists the masking views in detail.
	 * 
	 * @return String
	 */
	public String getSymAccessCommand() {
		// Its output is parsed into EMC71SymViewInfo objects, one per masking view, by
		// EMC6SymParserUtil.getEMCSymAccessPath.
		return new String(commandHome + File.separator + "symaccess" + " -sid " + strSymId
				+ " list view -v -detail");
	}
	

	/**
	 * Runs the path commands and returns the list of paths found.
	 * @param hostInfoMap
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getSymmetrixPathList(Map<String,HostInfo> hostInfoMap) throws Exception {
		
		ArrayList objSymmetrixPathList = new ArrayList();
		// Microcode 5874 and later are read with symaccess
		int iMicroCodeNumber = Integer
				.parseInt(strMicroCodeVersion);
		// A non-numeric version makes Integer.parseInt throw NumberFormatException out of this
		// method; "5773" takes this branch, "5876" the symaccess one.
		if (iMicroCodeNumber < 5874) {
			
			String[] objCommand = getCommand();
			String strCommand = objCommand[0];
			// Receives each accepted device number as both key and value from getEMC6SymPath.
			HashMap objHashMap = new HashMap();
			// Only the keys of the returned map are used below; each key is a pipe-joined path
			// record.
			HashMap objPathMap = EMC6SymParserUtil.getPath(strCommand, objPortToVCMMap,
					objAllocatedLunMap, addEnvVars,4);
			// Must be loaded before the loop, because getEMC6SymPath reads objOffSetMap to adjust
			// each LUN.
			objOffSetMap = getOffsetMap();
			EMC6SymPath objEMC6SymPath = null;

			Iterator objPathMapIter = objPathMap.keySet().iterator();
			
			Map<String,String> hostAliasToIpAddress = new HashMap<String,String>();
			boolean doDNSLookup = true;
			// When rawdata loading is on, DNS is skipped and aliases come from the file that
			// writeHostIpAddressToFile produces, so a missing file leaves every new host without
			// an IP address.
			if (ValidateUtil.rawdataLoadingEnabled(222)) {
				doDNSLookup = false;
				readHostIpAddressFromFile(hostAliasToIpAddress, strSymId);
			}
			
			while (objPathMapIter.hasNext()) {
				String strPath = (String) objPathMapIter.next();
				String s = (String) objPathMap.get(strPath);
				
				objEMC6SymPath = getEMC6SymPath(strPath, objHashMap, hostInfoMap,
						hostAliasToIpAddress, doDNSLookup);
				// Null means the record had no array port WWN or no mapped LUN, and it is dropped.
				if (objEMC6SymPath != null) {
					objSymmetrixPathList.add(objEMC6SymPath);
				}
			}
			
			// Saves the aliases resolved in this run so a later rawdata load can use them without
			// DNS.
			if (ValidateUtil.validate == 2) {
				writeHostIpAddressToFile(strSymId, hostAliasToIpAddress);
			}

			return objSymmetrixPathList;

		} else {
			String strCommand = getSymAccessCommand();
			// Only the exact value "Y" selects the merging branch; null or any other value takes
			// the default one.
			String vmax_include_all_maskingviews = UserConfigurableParam.getInstance().getValue("EMC_VMAX_INCLUDE_ALL_MASKINGVIEWS");
			LogWriter.log.debug("Value of advanced parameter:EMC_VMAX_INCLUDE_ALL_MASKINGVIEWS is "+vmax_include_all_maskingviews);
			ArrayList objEMC6SymPathList;
			if(!"Y".equals(vmax_include_all_maskingviews)) {	
					LogWriter.log.debug("Advanced Parameter to include all the instances of masking view from the o/p of command symaccess list view detail is NOT set.");
					ArrayList objPathMapList = EMC6SymParserUtil.getEMCSymAccessPath(strCommand, addEnvVars,hostInfoMap, strSymId,1); 
					objEMC6SymPathList = getEMC6SymPath(objPathMapList);
			}
			else
			{
					LogWriter.log
					.debug("Advanced Parameter to include all the instances of masking view from the o/p of command symaccess list view detail is set.");
					Map<String,List> viewNameToDevicesMapping = new HashMap<String,List>();
					// This overload also fills viewNameToDevicesMapping, which the two-argument
					// getEMC6SymPath uses to add extra devices to each view.
					ArrayList objPathMapList = EMC6SymParserUtil.getEMCSymAccessPath(strCommand, addEnvVars,viewNameToDevicesMapping,hostInfoMap, strSymId,1); 
					objEMC6SymPathList = getEMC6SymPath(objPathMapList,viewNameToDevicesMapping);
			}
			
			objSymmetrixPathList.addAll(objEMC6SymPathList);
			return objSymmetrixPathList;
		}
	}

	/**
	 * Runs the offset command and returns the LUN offset map.
	 * 
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap getOffsetMap() throws Exception {
		String strCommand = getOffsetCommand();
		return EMC6SymParserUtil.getLunOffset(strCommand, addEnvVars,4);
	}

	/**
	 * will return the EMC6Sym Path which would be eventually used to add the
	 * path
	 * 
	 * @param String
	 *            strPath
	 * @param HashMap
	 *            objHashMap
	 * @return EMC6SymPath
	 */
	public EMC6SymPath getEMC6SymPath(String strPath, HashMap objHashMap, Map<String,HostInfo> hostInfoMap, 
	                                  Map<String,String> hostAliasToIpAddress, boolean doDNSLookup) {
		LogWriter.log.debug("strPath" + strPath);
		EMC6SymPath objEMC6SymPath = null;

		// The record must hold at least seven pipe-separated tokens: Sym id, director, port, LUN
		// id, HBA WWN, node name and one more; fewer make nextToken throw NoSuchElementException.
		StringTokenizer objTokens = new StringTokenizer(strPath, "|");

		// This local shadows the strSymId field, so every key below uses the Sym id from the
		// record.
		String strSymId = objTokens.nextToken();
		String strPortName = objTokens.nextToken();
		String portId = objTokens.nextToken();
		String strLunId = objTokens.nextToken();
		String strHbaPortWWN = objTokens.nextToken();
		String strNodeName = objTokens.nextToken();
		
		// The seventh token is read only to require it and is otherwise ignored.
		objTokens.nextToken();

		String strUniquePortKey = strSymId+"|"+strPortName+"|"+portId;
		// Unlike the other keys this one has no Sym id and puts the HBA WWN before the LUN id,
		// matching the keys of objOffSetMap.
		String stroffsetKey = strPortName + "|" + portId + "|" + strHbaPortWWN + "|" + strLunId;
		String strArrayPortWWN = (String) objDirectorPortToArrayPortWWNMap
				.get(strUniquePortKey);

		String strUniqueLunKey = strSymId+"|"+strPortName+"|"+portId +"|"+ strLunId;

		LogWriter.log.debug("strUniqueLunKey " + strUniqueLunKey + ", "+ objLunToDeviceMap);
		String lunNbr = (String) objLunToDeviceMap.get(strUniqueLunKey);

		// Both lookups must succeed; otherwise the record is logged and null is returned.
		if (lunNbr != null && strArrayPortWWN != null) {
			// The mapped value is hex, and its offset is subtracted: "1A" is 26, and an offset of
			// 16 gives LUN 10.
			int iLunNbr = Integer.parseInt(lunNbr, 16);
			if (objOffSetMap.containsKey(stroffsetKey)) {
				int offsetValue = ((Integer) objOffSetMap.get(stroffsetKey))
						.intValue();
				iLunNbr = iLunNbr - offsetValue;
			}

			// The record's LUN id token is parsed as hex and becomes the device number, so "00F0"
			// gives 240.
			int iDeviceNbr = Integer.parseInt(strLunId, 16);

			objHashMap.put(Integer.valueOf(iDeviceNbr), Integer.valueOf(iDeviceNbr));

			String StorageGroupName = strSymId + "_" + strPortName + "_"	+ portId+"_StorageGroup";
			String StorageGroupID = strSymId + "|" + strPortName + "|"+ portId;
			// With Sym id 1234, director 7A and port 0 this is
			// "1234_7A_0_StorageGroup|hbaWWN|arrayWWN|240".
			String strObjectId = StorageGroupName + "|" + strHbaPortWWN + "|" + strArrayPortWWN + "|"+ iDeviceNbr;

			objEMC6SymPath = new EMC6SymPath();

			objEMC6SymPath.setArrayPortwwn(strArrayPortWWN);
			objEMC6SymPath.setHBAPortWWN(strHbaPortWWN);
			objEMC6SymPath.setDevNum(iDeviceNbr);
			objEMC6SymPath.setLun(iLunNbr);
			objEMC6SymPath.setObjectID(strObjectId);
			objEMC6SymPath.setStrStorageGroupID(StorageGroupID);
			
			// Hosts are keyed by node name plus "_" plus HBA WWN, so each pair is created and
			// added to hostInfoList only once, and not at all if the caller's map already holds
			// it.
			if (!hostInfoMap.containsKey(strNodeName+"_"+strHbaPortWWN))
			{
				EMC6SymHostInfo hostInfo = new EMC6SymHostInfo();
				hostInfo.setName(strNodeName);
				hostInfo.setPortWWN(strHbaPortWWN);
				// dnsLookup skips aliases already in the map, so each node name is resolved at
				// most once per run.
				if (doDNSLookup)
					dnsLookup(hostAliasToIpAddress, strNodeName);
				// A failed lookup stores nothing, so the host keeps no IP address.
				if (hostAliasToIpAddress.size() > 0)
				{
					if (hostAliasToIpAddress.containsKey(strNodeName))
						hostInfo.setIpAddress(hostAliasToIpAddress.get(strNodeName));
				}
				((Map) hostInfoMap).put(strNodeName+"_"+strHbaPortWWN, hostInfo);
				this.hostInfoList.add(hostInfo); 
			}
		} else {
			// Logged at info level, so skipped records stay visible without debug logging.
			LogWriter.log.info("Path got not added ----> " + strPath);
		}
		return objEMC6SymPath;
	}
	
	/**
	 * will return the ArrayList containing EMC6Sym Path which would be eventually used to add the
	 * path
	 * 
	 * @param ArrayList
	 *            objPathMapList
	 * @return EMC6SymPath ArrayList
	 */
	public ArrayList getEMC6SymPath(ArrayList objPathMapList) {
		
		// Builds one path for every port, initiator and device combination in a view where the
		// device's port matches the view port; null or empty input yields an empty list.
		ArrayList objEMC6PathList = new ArrayList();
		if(objPathMapList!=null && objPathMapList.size()>0)
		{
			for(int i =0;i<objPathMapList.size();i++)
			{
				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo)objPathMapList.get(i);
				ArrayList objInitators = objEMC71SymViewInfo.getInitiators();
				ArrayList objPortInfo = objEMC71SymViewInfo.getPortInfo();
				ArrayList objDeviceInfo = objEMC71SymViewInfo.getDevice();
				if(objPortInfo!=null && objPortInfo.size()>0)
				{
					for(int j=0;j<objPortInfo.size();j++)
					{
						String objport = (String)objPortInfo.get(j);
						// Turns "director:port" into "director|port" so it matches the keys of
						// objDirectorPortToArrayPortWWNMap.
						objport = objport.replaceAll(":", "|");
						String strUniquePortKey = strSymId+"|"+objport;
						String strArrayPortWWN = (String) objDirectorPortToArrayPortWWNMap
						.get(strUniquePortKey);
						
						if(objInitators!=null && objInitators.size()>0)
						{
							for(int k=0; k<objInitators.size();k++)
							{
								String strHbaPortWWN = (String)objInitators.get(k);
								if(objDeviceInfo!=null && objDeviceInfo.size()>0)
								{
									for(int m=0; m<objDeviceInfo.size(); m++)
									{
										String objDevice = (String)objDeviceInfo.get(m);
										// Each device string holds at least three pipe-separated
										// fields, device name, hex LUN and port name; fewer make
										// nextToken throw.
										StringTokenizer objInnerTokens = new StringTokenizer(objDevice, "|");
										String objDeviceName = objInnerTokens.nextToken().trim();
										
										// The device is recorded as allocated even when no path is
										// built for it below.
										objAllocatedLunMap.put(strSymId+"|" + objDeviceName, strSymId+"|"+objDeviceName);
										String strLunNbr = objInnerTokens.nextToken().trim();
										
										// Look up the internal device LUN number for this port and device
										String deviceLunKey = strSymId+"|"+objport+"|"+objDeviceName;
										// The lookup may return null, which the try block further
										// down tolerates.
										String internalLunNbr = (String) objLunToDeviceMap.get(deviceLunKey);
										LogWriter.log.trace("Searching for internal device LUN number for key : "+deviceLunKey);
										
										LogWriter.log.trace("Found internal LUN number : "+strLunNbr);
										
										String portName = objInnerTokens.nextToken().trim();
										
										// Up to two leading zeros are stripped, so "07E:0" becomes
										// "7E:0" and then "7E|0", which matches a view port such
										// as "FA-7E|0".
										if(portName.startsWith("0"))
										{
											portName=portName.substring(1);
										}
										
										if(portName.startsWith("0"))
										{
											portName=portName.substring(1);
										}
										portName = portName.replace(":", "|");
										// Only devices on this view port produce a path; the dash
										// stops "7E|0" from matching inside another port name.
										if(objport.endsWith("-"+portName))
										{
											// Pipes in the port become underscores, so "FA-7E|0"
											// gives the group name "1234_FA-7E_0_StorageGroup".
											String strUniquePort = objport.replace("|", "_");
											
											String StorageGroupName = strSymId + "_" + strUniquePort	+ "_StorageGroup";
											String StorageGroupID = strSymId + "|" + objport;
											String strViewName=objEMC71SymViewInfo.getViewName();
											// Unlike the older branch, the object ID carries the
											// raw hex LUN and the view name, so the same port and
											// device in two views give two distinct IDs.
											String strObjectId = StorageGroupName + "|" + strHbaPortWWN + "|" + strArrayPortWWN + "|"+ strLunNbr + "|" + strViewName;
											// A non-hex LUN or device name throws
											// NumberFormatException out of this method, ending the
											// whole list.
											int iLunNbr = Integer.parseInt(strLunNbr, 16);
											int iDeviceNbr = Integer.parseInt(objDeviceName, 16);
											EMC6SymPath objEMC6SymPath = new EMC6SymPath();
											objEMC6SymPath.setArrayPortwwn(strArrayPortWWN);
											objEMC6SymPath.setHBAPortWWN(strHbaPortWWN);
											objEMC6SymPath.setDevNum(iDeviceNbr);
											objEMC6SymPath.setLun(iLunNbr);
											objEMC6SymPath.setObjectID(strObjectId);
											objEMC6SymPath.setStrStorageGroupID(StorageGroupID);
											objEMC6SymPath.setStrInitGrpName(objEMC71SymViewInfo.getInitGrpname());
											objEMC6SymPath.setStrPortGrpName(objEMC71SymViewInfo.getPortGrpname());
											objEMC6SymPath.setStrViewName(strViewName);
											objEMC6SymPath.setStrStorageGroupName(objEMC71SymViewInfo.getStorGrpname());
											
											// The internal LUN number is optional; a missing or bad value is only traced
											try
											{
												objEMC6SymPath.setInternalLunNumber(Integer.parseInt(internalLunNbr,16));
											}
											catch(Exception e) 
											{
												LogWriter.log.trace("Unable to set the internalLunNbr, data is: "+internalLunNbr+" for deviceLunKey : "+deviceLunKey);
											}											
											
											objEMC6PathList.add(objEMC6SymPath);
										}
									}
								}
							}
						}
					}
				}
			}
			// Both branches return the same list, which is empty when no view has ports,
			// initiators and matching devices.
			return objEMC6PathList;
		}
		else
		{
			return objEMC6PathList;
		}
	}

	/**
	 * Returns the live map, so a caller's changes are seen by later parsing.
	 */
	public HashMap getObjAllocatedLunMap() {
		return objAllocatedLunMap;
	}

	/**
	 * Later parsing writes into the map given here instead of the earlier one.
	 */
	public void setObjAllocatedLunMap(HashMap objAllocatedLunMap) {
		this.objAllocatedLunMap = objAllocatedLunMap;
	}

	/**
	 * Returns the hosts collected while building the paths.
	 * @return ArrayList
	 */
	public ArrayList getHostInfoList()
	{
		// Returns the live list; it holds entries only after the older-microcode branch has run.
		return hostInfoList;
	}
	
	/**
	 * Will return the IP Address of the corresponding host name Extracted from path
	 * @param nodeName
	 * @return String
	 */
	public String getIPAddressForHostname(String nodeName)
	{
		String ipaddress = null;
		try
		{
			// Returns null when the name cannot be resolved, after logging the exception at info
			// level.
			ipaddress = InetAddress.getByName(nodeName).getHostAddress();
		}
		catch(Exception e)
		{
			LogWriter.log.info("Not able to get the hostname"+e);
		}
		return  ipaddress;
	}
	
	
	/**
	 * will return the ArrayList containing EMC6Sym Path which would be eventually used to add the
	 * path, adding the devices listed for each view in viewNameToDevicesMapping
	 * 
	 * @param ArrayList
	 *            objPathMapList
	 * @param viewNameToDevicesMapping
	 * @return EMC6SymPath ArrayList
	 */
	public ArrayList getEMC6SymPath(ArrayList objPathMapList,Map<String,List> viewNameToDevicesMapping) {
		
		// Works like the single-argument overload, but first merges extra devices for each view
		// from viewNameToDevicesMapping.
		ArrayList objEMC6PathList = new ArrayList();
		if(objPathMapList!=null && objPathMapList.size()>0)
		{
			for(int i =0;i<objPathMapList.size();i++)
			{
				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo)objPathMapList.get(i);
				// Always created, so the null check below is always true and only the size test
				// matters.
				ArrayList objDeviceInfoMissing = new ArrayList();
				Set<String> keys = viewNameToDevicesMapping.keySet();
				// Only the first key, in HashMap order, that starts with the view name and the
				// "_AZBYCXDWEV" marker is used. When several keys match, which one is used is not fixed.
				for( String key : keys ) {
				  // Keys are expected to be the view name, the "_AZBYCXDWEV" marker and a suffix;
				  // a view whose name begins another view's name can also match that view's key.
				  if( key.startsWith( objEMC71SymViewInfo.getViewName() + "_AZBYCXDWEV" ) ) {
					 List listOfDevices = viewNameToDevicesMapping.get( key );
					 Iterator deviceIter = listOfDevices.iterator();
					 while(deviceIter.hasNext())
					 {
					   objDeviceInfoMissing.add(deviceIter.next());
					 }
					 break;
				  }		
				}
				ArrayList objInitators = objEMC71SymViewInfo.getInitiators();
				ArrayList objPortInfo = objEMC71SymViewInfo.getPortInfo();
				ArrayList objDeviceInfo = objEMC71SymViewInfo.getDevice();
				
				if( objDeviceInfoMissing!=null && objDeviceInfoMissing.size()>0 ) {
					LogWriter.log.debug("Bug 21199  objDeviceInfoMissing is created "+objDeviceInfoMissing.size());
					for(int m=0; m<objDeviceInfoMissing.size(); m++) {
						// Only devices not already listed are appended, and they go straight into
						// the list that getDevice returned.
						if(!objDeviceInfo.contains(objDeviceInfoMissing.get(m))) {
							objDeviceInfo.add(objDeviceInfoMissing.get(m));
						}
					}
				}
				// From here the steps match the single-argument overload, now over the merged
				// device list.
				if(objPortInfo!=null && objPortInfo.size()>0)
				{
					for(int j=0;j<objPortInfo.size();j++)
					{
						String objport = (String)objPortInfo.get(j);
						objport = objport.replaceAll(":", "|");
						String strUniquePortKey = strSymId+"|"+objport;
						String strArrayPortWWN = (String) objDirectorPortToArrayPortWWNMap
						.get(strUniquePortKey);
						
						if(objInitators!=null && objInitators.size()>0)
						{
							for(int k=0; k<objInitators.size();k++)
							{
								String strHbaPortWWN = (String)objInitators.get(k);
								if(objDeviceInfo!=null && objDeviceInfo.size()>0)
								{
									for(int m=0; m<objDeviceInfo.size(); m++)
									{
										String objDevice = (String)objDeviceInfo.get(m);
										StringTokenizer objInnerTokens = new StringTokenizer(objDevice, "|");
										String objDeviceName = objInnerTokens.nextToken().trim();
										
										// Extra devices merged from the mapping are also recorded
										// as allocated.
										objAllocatedLunMap.put(strSymId+"|" + objDeviceName, strSymId+"|"+objDeviceName);
										String strLunNbr = objInnerTokens.nextToken().trim();
										
										// Look up the internal device LUN number for this port and device
										String deviceLunKey = strSymId+"|"+objport+"|"+objDeviceName;
										String internalLunNbr = (String) objLunToDeviceMap.get(deviceLunKey);
										LogWriter.log.trace("Searching for internal device LUN number for key : "+deviceLunKey);
										
										LogWriter.log.trace("Found internal LUN number : "+strLunNbr);
										
										String portName = objInnerTokens.nextToken().trim();
										
										if(portName.startsWith("0"))
										{
											portName=portName.substring(1);
										}
										
										if(portName.startsWith("0"))
										{
											portName=portName.substring(1);
										}
										portName = portName.replace(":", "|");
										// Merged devices still produce paths only on the view
										// ports they name.
										if(objport.endsWith("-"+portName))
										{
											String strUniquePort = objport.replace("|", "_");
											
											String StorageGroupName = strSymId + "_" + strUniquePort	+ "_StorageGroup";
											String StorageGroupID = strSymId + "|" + objport;
											String strViewName=objEMC71SymViewInfo.getViewName();
											String strObjectId = StorageGroupName + "|" + strHbaPortWWN + "|" + strArrayPortWWN + "|"+ strLunNbr + "|" + strViewName;
											// A non-hex LUN or device name in a merged device
											// throws here too, ending the whole list.
											int iLunNbr = Integer.parseInt(strLunNbr, 16);
											int iDeviceNbr = Integer.parseInt(objDeviceName, 16);
											EMC6SymPath objEMC6SymPath = new EMC6SymPath();
											objEMC6SymPath.setArrayPortwwn(strArrayPortWWN);
											objEMC6SymPath.setHBAPortWWN(strHbaPortWWN);
											objEMC6SymPath.setDevNum(iDeviceNbr);
											objEMC6SymPath.setLun(iLunNbr);
											objEMC6SymPath.setObjectID(strObjectId);
											objEMC6SymPath.setStrStorageGroupID(StorageGroupID);
											objEMC6SymPath.setStrInitGrpName(objEMC71SymViewInfo.getInitGrpname());
											objEMC6SymPath.setStrPortGrpName(objEMC71SymViewInfo.getPortGrpname());
											objEMC6SymPath.setStrViewName(strViewName);
											objEMC6SymPath.setStrStorageGroupName(objEMC71SymViewInfo.getStorGrpname());
											
											// The internal LUN number is optional; a missing or bad value is only traced
											try
											{
												objEMC6SymPath.setInternalLunNumber(Integer.parseInt(internalLunNbr,16));
											}
											catch(Exception e) 
											{
												LogWriter.log.trace("Unable to set the internalLunNbr, data is: "+internalLunNbr+" for deviceLunKey : "+deviceLunKey);
											}											
											
											objEMC6PathList.add(objEMC6SymPath);
										}
									}
								}
							}
						}
					}
				}
			}
			return objEMC6PathList;
		}
		else
		{
			return objEMC6PathList;
		}
	}
	
	/**
	 * Reads the host alias to IP address pairs from the rawdata file of the array.
	 * @param hostAliasToIpAddress
	 * @param strSymId
	 */
	public static void readHostIpAddressFromFile(Map<String,String> hostAliasToIpAddress, String strSymId) {
	    // This is the same path that writeHostIpAddressToFile uses, built from the RENVIZO_HOME
	    // system property and the Sym id.
	    String filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/emc/symmetrix/" +
	                      "EMC_HostIPAddress_" + strSymId + ".out";
	    BufferedReader hostIpReader = null;
	    String hostInfoLine = null;
	    File f = new File(filePath);
	    // A missing file leaves the map unchanged and is logged at info level, not as an error.
	    if (!f.exists()) {
	        LogWriter.log.info("Rawdata file " + filePath + " does not exist");
	        return;
	    }
	    try {
			hostIpReader = new BufferedReader(new FileReader(filePath));
			while ((hostInfoLine = hostIpReader.readLine()) != null) {
				String strLine = hostInfoLine.trim();
				// Blank lines are skipped so they do not unbalance the token pairs.
				if (strLine.length() == 0)
					continue;
				StringTokenizer objTokens = new StringTokenizer(strLine,":::");
				while (objTokens.hasMoreTokens()) {
					// An odd token count makes the second nextToken throw; the catch below logs
					// it, stops reading and keeps the pairs already stored.
					hostAliasToIpAddress.put(objTokens.nextToken(), objTokens.nextToken());
				}
			}
       
        } catch (Exception e) {
           LogWriter.log.error("Exception reading rawdata file " + filePath + " " + e);
        } finally {
            // Runs after success and failure alike, so the reader is closed once opened.
            if (hostIpReader != null) {
                try {
                    hostIpReader.close();
                } catch (IOException e) {
                    LogWriter.log.error("IOException while closing writer for file " + filePath);
                }
            }
        }
	}

	/**
	 * Resolves the host alias and stores its IP address, if not already known.
	 * @param hostNametoIpAddrMap
	 * @param hostAlias
	 */
	public static void dnsLookup(Map<String,String> hostNametoIpAddrMap, String hostAlias) {
	    // Known aliases, including ones read from the rawdata file, are never looked up again.
	    if (!hostNametoIpAddrMap.containsKey(hostAlias)) {
		    try {
			    InetAddress address = InetAddress.getByName(hostAlias);
			    String ipAddr = address.getHostAddress();
			    // A null address is stored as an empty string, which still counts as known and
			    // prevents a retry.
			    if (ipAddr != null) {
			        hostNametoIpAddrMap.put(hostAlias,ipAddr);
			    } else {
			         hostNametoIpAddrMap.put(hostAlias,"");
			    }
		    } catch (Exception e) {
		        // On failure nothing is stored, so a later call for the same alias tries DNS
		        // again.
		        LogWriter.log.info("Unable to get ip address for host " +hostAlias + " " + e);
		        return;
		    }
	    }
	}
	
	/**
	 * Writes the host alias to IP address pairs to the rawdata file of the array.
	 * @param strSymId
	 * @param hostAliasToIpAddress
	 * @throws IOException
	 */
	public static void writeHostIpAddressToFile(String strSymId, Map<String,String> hostAliasToIpAddress) throws IOException {
	    Writer writer = null;
	    // Must stay the same path that readHostIpAddressFromFile builds, or saved addresses will
	    // not be found.
	    String filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/emc/symmetrix/" +
	                      "EMC_HostIPAddress_" + strSymId + ".out";
	    try {
            // FileOutputStream truncates an existing file; if it cannot be opened the error is
            // logged, writer stays null and nothing is written, with no exception.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
        } catch (Exception e) {
            LogWriter.log.error("Exception while creating writer object to write ipaddress of emc hosts " + e);
        }
        try {
            // With an empty map the file is still created or truncated, but left empty.
            if (writer != null && hostAliasToIpAddress.size() > 0) {
                for (String hostName : hostAliasToIpAddress.keySet()) {
                    // Writes one "alias:::address" line per entry, the format
                    // readHostIpAddressFromFile reads back.
                    writer.write(hostName + ":::" + hostAliasToIpAddress.get(hostName) + "\n");
                }
            }
        } catch (IOException e) {
            LogWriter.log.error("IOException writing hostName and ipaddresses to file " + e);
            // The finally block still closes the writer after this return.
            return;
        } finally {
	        if (writer != null) {
	              // An IOException from close is not caught here and reaches the caller, as the
	              // throws clause declares.
	              writer.close();
	        }  
        }
	}
}
