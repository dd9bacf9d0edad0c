package com.renvizo.parser.hpux;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.Partition;
import com.renvizo.parser.CategoryManager;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerCache;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.ServerParser;
import com.renvizo.parser.WWNParserHelper;
import com.renvizo.parser.common.WWNCommonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A collection of HP-UX specific parsers for storage and server probes.
 */
public class WWNHPUXParser implements CustomParser, ServerParser {

	// Private constants - HBA Host Commands
	private static final String HBA_COMMAND = "ioscan -kfnC fc";     // get HBA device information
	private static final String HBA_PORT_COMMAND = "fcmsutil";       // get HBA port and node information - fcmsutil /dev/fcdXX
	private static final String HBA_ATTRIBUTE_COMMAND = "fcmsutil";  // get HBA Attribute -  fcmsutil /dev/fcdXX vpd
	private static final String HBA_PORT_TASK = "HBAPort";           // XML: HBA port category name
	private static final String HBA_PORT_CLASS_NAME = "com.renvizo.hostResource.HBAport"; // XML: HBA PORT class name

	/**
	 * Compared exactly against the Driverstate value; any other text, including a lower-case
	 * spelling, marks the HBA inactive with "N".
	 */
	private static final String HBA_CONNECTED_STR = "ONLINE";  // status of HBA connection - ONLINE or OFFLINE

	// Private constants - Lun Mapping Commands
	private static final String LUN_PORT_COMMAND = "fcmsutil"; // fcmsutil /dev/fcdXX get remote all
	private static final String LUN_PH_DISK_COMMAND = "ioscan -funC disk"; // get Physical device information

	// Private constants - Disk Size and Status
	private static final String DISK_SIZE_COMMAND = "diskinfo"; // diskinfo /dev/rdsk/c2t5d0 single string value

	// Private constants - FileSystem Commands and XML Categories
	private static final String FILESYSTEM_COMMAND = "df -kP"; // POSIX standard format
	private static final String FILESYSTEM_TASK = "FileSystem"; // XML: file system category name
	private static final String FILESYSTEM_CLASS_NAME = "com.renvizo.hostResource.FileSystem"; // XML: file system class name
	/**
	 * getFileSystemTypeList reads this output by taking each line's first token as the mount point
	 * and its last token as the file system type.
	 */
	private static final String FILESYSTEM1_COMMAND = "df -n"; // 'Type' command output is parsed
	private static final String FILESYSTEM1_TASK = "FileSystem"; // XML: file system category name

	// Private constants - Volume Manager Commands and XML Categories
	private static final String VOLUME_VGDISPLAY_COMMAND = "vgdisplay -v";
	private static final String VOLUME_MEMBER_OK_VAL = "Y"; // XML: volume member status "OK"
	private static final String VOLUME_MEMBER_NOT_OK_VAL = "N"; // XML: volume member status "not OK"

	private static final String FILE_SYSTEM_NAME_ATT = "fileSystem"; // XML: attribute for FileSystem
	private static final String MOUNT_POINT_ATT = "mountPoint"; // XML: attribute for FileSystem mount point

	// Private constants - XML Category Keys
	private static final String HBA_DEVICE_NAME_ATT = "deviceName"; // XML: HBA device name
	private static final String HBA_IS_ACTIVE_ATT = "isActive"; // XML: HBA active flag
	private static final String HBA_NODE_WWN_ATT = "nodeWWN"; // XML: node WW Name
	private static final String HBA_PORT_WWN_ATT = "portWWN"; // XML: port WW Name

	/**
	 * Set by parse before WWNParserHelper runs; the FileSystem, HBA, LUN and Disk collectors and
	 * every failure record read this field rather than the serverConfig argument of
	 * getCategoryData, so those collectors need parse to have run first.
	 */
	private ServerConfig serverConfig = null;
	/**
	 * Disk IDs searched by getFileSystemDiskId for the first one contained in a file system name;
	 * HashSet order decides which one wins when several match.
	 */
	private Set deviceIDSet = new HashSet();
	/**
	 * Partition objects, one per df -kP row, appended by getFileSystem; handed to WWNCommonParser
	 * both when VVM volumes are read and when doCategoryMappings maps Volume partitions to mount
	 * points.
	 */
	private List fileSystemMountPointList = new ArrayList();
	/**
	 * Maps a volume member's disk name (disk ID, plus "s" and the suffix when there is one) to a
	 * two-slot array {capacityKB, "Y" or "N"} built from vgdisplay, so disk parsing can take sizes
	 * from it instead of running diskinfo.
	 */
	private Map deviceSizeStatusSet = new HashMap();
	/**
	 * Maps an HBA hardware path, the third token of its ioscan summary line, to the List of
	 * LunInformation reported by fcmsutil get remote all; filled only for ONLINE HBAs and read by
	 * getLunInfo, parseLunPaths and getHbaDeviceName.
	 */
	private Map hrdMap = new HashMap();
	/**
	 * Raw device paths that carry a numeric partition suffix, such as /dev/rdsk/c2t5d0s2 or
	 * /dev/rdisk/disk2_p1, gathered during LUN parsing and agile mapping; addPhysicalPartitions
	 * turns those not claimed by a volume group into VolumePartition objects.
	 */
	private List physicalPartitionsList = new ArrayList();
	/**
	 * Set to true the first time getLunInfo needs fcdlist, so that command runs at most once per
	 * instance even when it fails or prints nothing.
	 */
	private boolean isFcdlistExecuted = false;
	/**
	 * Maps the text after /dev/rdsk/ on an fcdlist line to the target N_Port id of the preceding
	 * /dev/fcd line; stays null until getLunInfo needs it or when fcdlist gives nothing, and is
	 * emptied at the end of parse.
	 */
	private HashMap<String, String> diskTargetPortMap = null;

	/**
	 * Returns true for these category and task pairs: HBA with LunMapping or PhysicalDisk, LUN
	 * with HBAPort, PhysicalDisk or MultiPathDisk, and Disk with LunMapping or HBAPort; every
	 * other pair, unknown categories included, gives false. cat must be non-null, while task is
	 * only dereferenced for those three categories.
	 */
	@Override
	public boolean skipXMLMappingGeneration(String cat, String task) {
		if (cat.equals("HBA")) {
			if (task.equals("LunMapping") || task.equals("PhysicalDisk")) {
				return true;
			}
		}
		if (cat.equals("LUN")) {
			if (task.equals("HBAPort") || task.equals("PhysicalDisk") || task.equals("MultiPathDisk")) {
				return true;
			}
		}
		if (cat.equals("Disk")) {
			if (task.equals("LunMapping") || task.equals("HBAPort")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nine category names that getCategoryData answers; Arrays.asList gives a fixed-size list, so
	 * callers cannot add or remove entries.
	 */
	@Override
	public List<String> getCategories() {
		return Arrays.asList(new String[] { "HBA", "FileSystem", "LUN", "Disk",
				"Volume", "MultiDisk", "DiskAlias", "MultiPathSoftwareInfo", 
				"VolumeManagerSoftwareInfo" });
	}

	@Override
	public void postCategoryMappings(String category) {
		// no-op
	}

	/**
	 * Only Volume has post-processing: its VolumePartition list is matched against the mount
	 * points gathered by getFileSystem through WWNCommonParser.mapFileSystemPartitions. Any
	 * Exception is logged at debug level and recorded as a Volume parse failure instead of being
	 * thrown, and a null data map returns at once.
	 */
	@Override
	public void doCategoryMappings(WWNParserHelper parserHelper, String cat, Map<String, List<HostResourceObject>> data) {
		if(data == null) return;

		if (cat.equals("Volume")) {
			try {
				new WWNCommonParser(serverConfig).mapFileSystemPartitions(data.get("VolumePartition"), fileSystemMountPointList);
			} catch (Exception e) {
				LogWriter.log.debug("Mapping of partitions to file systems failure: ", e);
				MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
						MsgConstants.MsgType.DATA_PARSING_FAILURE, "Mapping of partitions to file systems failed!");
				msg.setDetail("Verify XML generated for the File Systems and Volume Partitions");
				serverConfig.addParseFailure("Volume", msg);
			}
		}
	}

	/**
	 * Routes one category name to its collector and returns that collector's map of task name to
	 * objects; an unknown name yields null. Volume, MultiDisk, DiskAlias and both software-info
	 * categories use the serverConfig argument, while the FileSystem, HBA, LUN and Disk collectors
	 * read the field set in parse.
	 */
	@Override
	public Map<String, List<HostResourceObject>> getCategoryData(WWNParserHelper parserHelper, ServerConfig serverConfig, String cat,
			Map catDataMap, ServerCache cache, String[] prefCommands, String[][] commands) throws DataCollectionException {
		if (cat.equals("FileSystem")) {
			return getFileSystem();
		}
		else if (cat.equals("Volume")) {
			return getVolumeCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		}
		else if (cat.equals("HBA")) {
			return getHBAList();
		}
		else if (cat.equals("LUN")) {
			return getLUNCategory();
		}
		else if (cat.equals("Disk")) {
			// With Capacity_HBA on, Disk returns the map already stored under "LUN" in catDataMap
			// and records that Disk's status depends on LUN, so it yields null if LUN has not been
			// collected earlier in the run. With it off, the full LUN collection runs again and
			// repeats its shell commands.
			if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA")) {
				// This category is same as LUN. Instead of trying to use the parse or collect commands, just use the LUN data
				serverConfig.addCategoryStatusDependent("Disk", "LUN");
				return (Map<String, List<HostResourceObject>>) catDataMap.get("LUN");
			}
			else {
				return getLUNCategory();
			}
		}
		else if (cat.equals("MultiDisk")) {
			return parserHelper.getMultiDiskCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		}
		else if (cat.equals("DiskAlias")) {
			return parserHelper.getDiskAliasCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		}
		else if (cat.equals("MultiPathSoftwareInfo")) {
			return getMultipathSoftwareInfo(serverConfig);
		}
		else if (cat.equals("VolumeManagerSoftwareInfo")) {
			return getVolumeManagerSoftwareInfo(serverConfig);
		}
		return null;
	}


	// swlist -l product <package>
	private Map<String, List<HostResourceObject>> getMultipathSoftwareInfo(ServerConfig config) { 
		// Runs swlist once for each of three package names and adds one SoftwareInfo object, typed
		// MultiPath, for each package whose output has a line naming it. The returned map always
		// holds the MultiPathSoftwareInfo key, with an empty list when no package is found or
		// swlist fails.
		List<HostResourceObject> hros = new ArrayList<>();
		
		//--Veritas
		List veritasInfo = getSoftwareInfoViaSwlist(config, "VRTSvxvm");
		if (veritasInfo != null && veritasInfo.size() > 0) {			
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "MultiPath", "VRTSvxvm", "Symantec Corporation");
			if (hro != null) hros.add(hro);
		}
		
		//--EMC
		List powerpathInfo = getSoftwareInfoViaSwlist(config, "EMCpower");
		if (powerpathInfo != null && powerpathInfo.size() > 0) {			
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), powerpathInfo, "MultiPath", "EMCpower", "EMC Corporation");
			if (hro != null) hros.add(hro);
		}
		
		//--HDS
		List dlnkmgrInfo = getSoftwareInfoViaSwlist(config, "DLManager");
		if (dlnkmgrInfo != null && dlnkmgrInfo.size() > 0) {			
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), dlnkmgrInfo, "MultiPath", "DLManager", "Hitachi Data Systems");
			if (hro != null) hros.add(hro);
		}
		
		Map<String, List<HostResourceObject>> data = new HashMap<>();
		data.put("MultiPathSoftwareInfo", hros);
		return data;
	}
			
			
	/**
	 * Same query as the multipath one but for a single package and tagged VolumeManager; the
	 * returned map always has the VolumeManagerSoftwareInfo key, even when its list is empty.
	 */
	private Map<String, List<HostResourceObject>> getVolumeManagerSoftwareInfo(ServerConfig config) { 
		List<HostResourceObject> hros = new ArrayList<>();
		
		//--Veritas
		List veritasInfo = getSoftwareInfoViaSwlist(config, "VRTSvxvm");
		if (veritasInfo != null && veritasInfo.size() > 0) {			
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "VolumeManager", "VRTSvxvm", "Symantec Corporation");
			if (hro != null) hros.add(hro);
		}
		Map<String, List<HostResourceObject>> data = new HashMap<>();
		data.put("VolumeManagerSoftwareInfo", hros);
		return data;	
	}



	/**
	 * Builds a SoftwareInfo object from the first output line that mentions packageName, or
	 * returns null when none does. The trimmed line is split on whitespace: token 1 becomes the
	 * version and tokens 2 onward, joined by spaces, the name, while token 0 is not used. For "PKG
	 * 1.2 Disk Path Driver" this gives version "1.2" and name "Disk Path Driver"; a bare "PKG"
	 * line gives "No version provided" and "No name provided". The vendor comes from the argument,
	 * not from the output.
	 */
	@SuppressWarnings("unchecked")
	private HostResourceObject createSoftwareInfoHostResourceObject(String server, List sourceList, String softwareType, String packageName, String vendor) {
		//                                 Name of Package       Description
		// --------------------------------------------------------------------------------------------
		// product:  VRTSvxvm              5.0MP1.1 VERITAS Volume Manager by Symantec
		// product:  EMCpower              4.3.6 EMC Powerpath Driver by EMC

		// the version starts at offset 1.
		String possibleVersionString = findPackageLine(sourceList, packageName);

		if (possibleVersionString == null) return null;

		final String regexWhitespace = "\\s+";  //whitespace
		final String[] parts = possibleVersionString.split(regexWhitespace);
		//parts shouldn't be null or empty.

		final HostResourceObject hro = new HostResourceObject();
		hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
		hro.setServer(server);
		hro.setObjectName("SoftwareInfo");
		hro.put("vendor", vendor);  //hardcoded
		String name = concatenate(2, parts, " ");
		hro.put("name", (name.length() > 0) ? name : "No name provided");
		hro.put("version", (parts.length > 1 && parts[1] != null && parts[1].length() > 0) ? parts[1] : "No version provided");
		hro.put("type", softwareType);
		return hro;
	}
	
	/**
	 * Returns the first element, converted with toString and trimmed, whose text contains
	 * packageName anywhere, so a header or description line that mentions the name also matches.
	 * An empty list gives null.
	 */
	@SuppressWarnings("unchecked")
	private String findPackageLine(List sourceList, String packageName) {
		for (final Iterator iterator = sourceList.iterator(); iterator.hasNext(); ) {
			final Object object = iterator.next();
			final String s = object.toString().trim();
			if (s.indexOf(packageName) > -1) {
				return s;
			}
		}
		return null;
	}
	
	/**
	 * Joins strings from index start onward, each followed by the separator, then trims the
	 * result; a start at or past the array length gives "". With start 2 and {"a","b","c","d"} the
	 * builder holds "c d " and the method returns "c d".
	 */
	private String concatenate(int start, String[] strings, String separator) {
		final StringBuilder sb = new StringBuilder();
		for (int i = start; i < strings.length; i++) {
			sb.append(strings[i]).append(separator);
		}
		return sb.toString().trim();
	}

	
	/**
	 * Returns the raw output lines of swlist for one package. An exception from the command,
	 * including a null result rejected by addAll, is logged at info level and an empty list comes
	 * back, so callers never get null.
	 */
	private List getSoftwareInfoViaSwlist(ServerConfig config, String packageName) {
		List raw = new ArrayList();
		try {
			raw.addAll(HostCollectorUtil.getCommandResult(config, "swlist -l product " + packageName));
		} catch (Exception e) {
			LogWriter.log.info("Unable to execute swlist.  Message returned: " + e.getMessage());
		}
		return raw;
	}
	
	
	////////////////////////////////////////////////////////////////////////
	
	
	@Override
	public String[][] getCommands(String cat) {
		// Command definitions for each category are looked up in CategoryManager rather than built
		// in this class.
		return CategoryManager.getCommands(cat, 5);
	}

	// Volume category parser
	public Map<String, List<HostResourceObject>> getVolumeCategory(ServerConfig serverConfig, String cat, Map catDataMap, ServerCache cache, String[] prefCommands) {
		// Returns null when no preferred commands are given. Otherwise each entry that starts with
		// SW_ and is reported installed selects a source: SW_VVM runs the WWNCommonParser
		// collection when the Capacity_VOLUME_MANAGER sub-probe is on and the software is not
		// skipped, and SW_NATIVE_HP_VOLUME parses vgdisplay -v. Both sources append to the same
		// lists, so their entries can appear side by side.
		if(prefCommands == null || prefCommands.length == 0) {
			return null;
		}
		List oListVolPartition = new ArrayList();
		List oListVolGroup = new ArrayList();
		List oVolumeMemberList = new ArrayList();
		
		final List<HostResourceObject> vvmDiskList = new ArrayList<HostResourceObject>();
		final List<HostResourceObject> vvmVolumeList = new ArrayList<HostResourceObject>();
		final List<HostResourceObject> vvmPlexList = new ArrayList<HostResourceObject>();
		final List<HostResourceObject> vvmSubDiskList = new ArrayList<HostResourceObject>();
		final List<HostResourceObject> multiPathDisks = new ArrayList<HostResourceObject>();
		
		for (int ii = 0; ii < prefCommands.length; ii++) {
			// Entries without the SW_ prefix, or whose software is not installed, are passed over
			// without any log entry.
			if(prefCommands[ii].startsWith("SW_") && serverConfig.isInstalled(prefCommands[ii])) {
				if(prefCommands[ii].equals("SW_VVM") && WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_VOLUME_MANAGER")) {
					//execute first command - To get the Volume Partiton and Volume Group datas.
					if(serverConfig.skipSoftware("SW_VVM")) {
						if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Skipping VVM Software Collection");
					} else {
						try {
							if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Start Executing Volume Partition and volume group of veritas for the server "+serverConfig.getServer()+"..");
							// The partition, group and VVM object lists are all filled by this one
							// call; fileSystemMountPointList holds whatever getFileSystem has
							// gathered so far in this run.
							new WWNCommonParser(serverConfig).getVVMInformation(oListVolPartition, oListVolGroup, vvmDiskList, vvmVolumeList, vvmPlexList, vvmSubDiskList, fileSystemMountPointList, true);
							if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("End Executing Volume Partition and volume group of veritas for the server "+serverConfig.getServer());
						} catch(Exception exp) {
							LogWriter.log.debug("Unable to find the Volume Partition and volume group of veritas for the server : "+serverConfig.getServer()+" Ignore the error if the Veritas Volume Manager is not installed on server", exp);
						}
						//execute command to get Volume Member data.
						try {
							if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Start Executing Volume Member for the server "+serverConfig.getServer()+"..");
							// Runs in its own try block, so members are still collected when the
							// partition step above throws.
							new WWNCommonParser(serverConfig).getVolumeMemberList(oVolumeMemberList, null);
							if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("End Executing Volume Member for the server "+serverConfig.getServer());
						} catch(Exception exp) {
							LogWriter.log.debug("Unable to find the Volume Member of veritas for the server : "+serverConfig.getServer()+" Ignore the error if the Veritas Volume Manager is not installed on server ", exp);
						}
					}
				} else if(prefCommands[ii].equals("SW_NATIVE_HP_VOLUME")) {
					//execute second command - To get the Volume Partiton and Volume Group datas.
					try {
						if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Start executing second command to Volume Partition of veritas for the server "+serverConfig.getServer()+"..");
						// A failure here is logged at error level but leaves whatever VVM data was
						// already gathered in the lists.
						getVolumnHPList(oListVolPartition, oListVolGroup, oVolumeMemberList, multiPathDisks);
						if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("End Executing second command to Volume Partition of veritas for the server "+serverConfig.getServer());
					} catch(Exception exp) {
						LogWriter.log.error("Exception at executing second command to  Volume Partition of veritas for the server : "+serverConfig.getServer(), exp);
					}
				}
			}
		}
		
		// Runs after every source has filled the partition and member lists, because a raw
		// partition is only added when no volume group with a partition lists it as a member. The
		// returned anonymous HashMap always holds all eight keys, including empty lists.
		addPhysicalPartitions(oListVolPartition, oVolumeMemberList);
		return new HashMap<String, List<HostResourceObject>>() {{
			put("VolumePartition", oListVolPartition); // for VVM partition
			put("VolumeMember", oVolumeMemberList); // for VVM used volume member
			put("VolumeGroup", oListVolGroup); // for VVM volumegroup
			put("VVMDisk", vvmDiskList);
			put("VVMSubDisk", vvmSubDiskList);
			put("VVMPlex", vvmPlexList);
			put("VVMVolume", vvmVolumeList);
			put("MultiPathDisk", multiPathDisks);
		}};
	}

	/**
	 * Mainly the parse method to perform the parsing of the file.
	 * 
	 * @returns the dom
	 */
	@Override
	public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
		// Entry point for one server probe. The ServerConfig is stored first because the
		// collectors called back from WWNParserHelper read the field; the helper then drives all
		// categories against dom, is cleared, and the fcdlist target-port cache is emptied before
		// the same dom is returned.
		long startTime = Calendar.getInstance().getTimeInMillis();

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start WWNLinuxParser");
		}

		this.serverConfig = serverConfig;

		// WWN Probe XML processing entry point -
		// helper.parse(serverConfig, dom) will make calls on our CustomParser's methods
		WWNParserHelper phelper = new WWNParserHelper(this);
		phelper.parse(serverConfig, dom);
		phelper.clear();

		// clear the disk to target port data after the probe is finished
		if (diskTargetPortMap != null) diskTargetPortMap.clear();

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Done parsing.  Total time taken -->" + (Calendar.getInstance().getTimeInMillis() - startTime));
		}

		return dom;
	}

	// LUN/Disk information parser
	public Map<String, List<HostResourceObject>> getLUNCategory() {
		// All three lists are filled by one call to getLUNPhysicalDiskList; an exception is logged
		// and whatever was added before it is still returned, so the map always carries the
		// PhysicalDisk, LunMapping and MultiPathDisk keys.
		List<HostResourceObject> oListLunMappingHRO = new ArrayList<HostResourceObject>();
		List<HostResourceObject> oListPhysicalDiskHBO = new ArrayList<HostResourceObject>();
		final List<HostResourceObject> multiPathDisks = new ArrayList<HostResourceObject>();

		try {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Start Executing LunMapping and PhysicalDisk for the server "+serverConfig.getServer()+" ..");
			getLUNPhysicalDiskList(oListLunMappingHRO, oListPhysicalDiskHBO, multiPathDisks);
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("End Executing LunMapping and PhysicalDisk for the server "+serverConfig.getServer());
		} catch(Exception exp) {
			LogWriter.log.error("Exception at executing LunMapping and PhysicalDisk for the server : "+serverConfig.getServer()+" ... here is the exception trace.", exp);
		}
		return new HashMap<String, List<HostResourceObject>>() {{
			put("PhysicalDisk", oListPhysicalDiskHBO); // HBA and LUN
			put("LunMapping", oListLunMappingHRO); // HBA and LUN
			put("MultiPathDisk", multiPathDisks);
		}};
	}

	/**
	 * Adds a VolumePartition for each collected raw partition path whose disk ID and suffix are
	 * not a member of a volume group that owns at least one partition in oListVolPartition.
	 * Members are compared as diskId###suffix, so /dev/rdsk/c2t5d0s2 is compared as c2t5d0###2 and
	 * is still added when only another suffix of c2t5d0 is a member. Nothing happens when
	 * physicalPartitionsList is empty.
	 */
	private void addPhysicalPartitions(List oListVolPartition, List oListVolGroupMember) {
		if(physicalPartitionsList.size() == 0) return;

		// first construct a list of disks used by some volume group
		List usedDiskPartitionsList = new ArrayList();

		// A group is visited once per partition it owns, so its members can be added to the used
		// list several times; duplicates only cost extra comparisons.
		for(int ii=0; ii<oListVolPartition.size(); ii++) {
			String diskName;
			HostResourceObject logicalObject = (HostResourceObject) oListVolPartition.get(ii);
			String volumeGrpName =  (String) logicalObject.get("groupName");
			Iterator volumeMemberIt = oListVolGroupMember.iterator();

			while(volumeMemberIt.hasNext()) {
				HostResourceObject volumeGrpObject = (HostResourceObject) volumeMemberIt.next();
				String volMemberGrpName = (String) volumeGrpObject.get("groupName");
				if(volumeGrpName.equals(volMemberGrpName)) {
					if(volumeGrpObject.get("diskId_suffix") != null)
						diskName = (String)volumeGrpObject.get("diskId") +"###"+ (String)volumeGrpObject.get("diskId_suffix");
					else
						diskName = (String)volumeGrpObject.get("diskId");
					usedDiskPartitionsList.add(diskName);
				}
			}
		}

		// Now, based on physicalPartitionsList and usedDiskPartitionList, only consider disks which have no volume groups
		Iterator diskIt = physicalPartitionsList.iterator();
		while(diskIt.hasNext()) {
			String rawPath = (String) diskIt.next();
			// Only the last path segment is parsed, so /dev/rdisk/disk2_p1 gives disk2_p1, which
			// getDiskIdAndSuffix splits into disk2 and 1, compared as disk2###1.
			int index = rawPath.lastIndexOf("/");
			String diskIdAndSuffix = rawPath.substring(index + 1);
			String[] diskParts = getDiskIdAndSuffix(diskIdAndSuffix);
			if (diskParts.length < 2) continue;
			String diskId = diskParts[0];
			String diskIdHashSuffix = diskParts[0] + "###" + diskParts[1];

			Iterator usedDiskIt = usedDiskPartitionsList.iterator();
			boolean found = false;
			while(usedDiskIt.hasNext()) {
				String usedDiskName = (String) usedDiskIt.next();
				if(usedDiskName.equals(diskIdHashSuffix)) {
					found = true;
					break;
				}
			}

			if(!found) {
				// Not found, so this is a candidate to add
				HostResourceObject diskObject = new HostResourceObject();
				diskObject.setObjectName("VolumePartition");
				diskObject.setClassName("com.renvizo.hostResource.Partition");
				diskObject.setServer(serverConfig.getServer());
				diskObject.put("partitionName", diskIdAndSuffix);
				diskObject.put("diskId", diskId);
				// getDiskSize returns -1 after recording a parse failure; the partition is then
				// added without sizeKB.
				long size = getDiskSize(rawPath);
				if(size != -1) diskObject.put("sizeKB", String.valueOf(size));
				// add it to the physical partitions
				oListVolPartition.add(diskObject);
			}
		}
	}


	/**
	 * Each command gets a fresh ParserConfig, so task, class name and instructions set for one
	 * command never carry over to the next.
	 */
	private ParserConfig getBaseConfig() {
		return new ParserConfig();
	}


	//HBA Device Information
	private Map<String, List<HostResourceObject>> getHBAList() {
		// Lists Fibre Channel HBAs with ioscan, then for each device file asks fcmsutil for port
		// and node WWNs, driver state, driver version and vendor IDs, and fcmsutil vpd for model
		// and firmware. Each device with port data yields an HBAPort and an HBAAttribute object;
		// model, firmware and description fields are only present when the vpd query returned
		// data. Returns null without a failure record when ioscan itself cannot run, otherwise a
		// map with HBAPort and HBAAttribute, marking the category failed when no port was found.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask(HBA_PORT_TASK);
		Instruction instruction = new Instruction();
		instruction.setCommand(HBA_COMMAND);
		oConfig.setClassName(HBA_PORT_CLASS_NAME);
		instruction.setTitle("nil,nil,nil,nil,nil,nil,xx,deviceName");
		instruction.setTitleRow(1);
		oConfig.setInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List<String> oList = null;

		try {
			oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		} catch (Exception e) {
			LogWriter.log.error("Failed in the exection of command - "+ instruction.getCommand());
			return null;
		}

		ArrayList<HostResourceObject> oListHRO = new ArrayList<HostResourceObject>();
		ArrayList<HostResourceObject> oListHROForHBAInfo = new ArrayList<HostResourceObject>();

		try {
			HostResourceObject oHostResourceObject = null, oHostResourceObjectForHBAInfo = null;
			int index = 0;
			String[] saStr = null, saStr3 = null;
			List saStr1 = null;

			String sHrdAddr = null; // Hardware addresses, subfield of 69.6.0
			StringTokenizer st = null;

			boolean separatorSeen = false; // set once the header separator line has been seen

			// ioscan -kfnC fc prints a header, a line of equals signs, then per HBA a summary line
			// followed by its device-file line; index restarts at 0 on the separator. Even lines
			// are summaries whose third token, the hardware path, is kept in sHrdAddr, and odd
			// lines are device files such as /dev/fcd0 that drive the fcmsutil queries.
			for(String str: oList) {
				str = str.trim();
				if(str.contains("===========================")) {
					separatorSeen = true;
					index = 0;
					continue;
				}
				if(separatorSeen && (str != null) && (!str.equals("")) && ((index % 2) == 0)) {
					st = new StringTokenizer(str);
					if(st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens()) st.nextToken();
					if(st.hasMoreTokens())
						sHrdAddr = st.nextToken();
					else
						sHrdAddr = null;
				} else if(separatorSeen && (str != null) && (!str.equals("")) && ((index % 2) == 1)) {
					// interesting lines
					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Call 'ioscan -kfnC fc' to get more info for HBA of the device '"+str+"'");
					// A null result means fcmsutil gave no Driverstate row; no HBAPort is created
					// and the vpd-only HBAAttribute branch below is skipped as well.
					saStr = getHBAPortAndNode(str);

					if(saStr != null) {
						oHostResourceObject = new HostResourceObject();
						oHostResourceObject.setObjectName(HBA_PORT_TASK);
						oHostResourceObject.setClassName(HBA_PORT_CLASS_NAME);
						oHostResourceObject.setServer(parser.getServerConfig().getServer());
						oHostResourceObject.put(HBA_DEVICE_NAME_ATT, str);
						oHostResourceObject.put(HBA_PORT_WWN_ATT, ParserUtil.getColonAddedStr(saStr[1]).toUpperCase()); // N_PortPortWorldWideName
						oHostResourceObject.put(HBA_NODE_WWN_ATT, ParserUtil.getColonAddedStr(saStr[0]).toUpperCase()); // N_PortNodeWorldWideName
						oHostResourceObject.put(HBA_IS_ACTIVE_ATT, saStr[2]); // Driverstate
						oListHRO.add(oHostResourceObject);

						// Only ONLINE HBAs have their remote ports queried; the list is stored
						// under the preceding summary line's hardware path so getLunInfo can match
						// disk hardware paths that start with it. A summary line with fewer than
						// three tokens leaves sHrdAddr null and the store is skipped.
						if("Y".equals(saStr[2])) {
							saStr1 = getLUNPortAndNode(str);
							if(sHrdAddr != null) hrdMap.put(sHrdAddr, saStr1);
						}
					}

					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Call 'fcmsutil' to get more info for HBA Attibutes '"+str+"'");
					saStr3 = getHBAAttributeInfo(str);
					// Slot 3 of the port data is the driver version, and slots 4 and 5 are raw
					// vendor ID strings turned into names through ParserUtil.getVendorString and
					// WWNCommonParser.getVendor.
					if(saStr3 != null && saStr != null) {
						oHostResourceObjectForHBAInfo = new HostResourceObject();
						oHostResourceObjectForHBAInfo.setObjectName("HBAAttribute");
						oHostResourceObjectForHBAInfo.setClassName("com.renvizo.hostResource.HBAAttribute");
						oHostResourceObjectForHBAInfo.setServer(parser.getServerConfig().getServer());
						oHostResourceObjectForHBAInfo.put("modelDesc", saStr3[0]); // Specify the model description
						oHostResourceObjectForHBAInfo.put("portWWN", ParserUtil.getColonAddedStr(saStr[1]).toUpperCase()); 
						oHostResourceObjectForHBAInfo.put("nodeWWN", ParserUtil.getColonAddedStr(saStr[0]).toUpperCase()); 
						oHostResourceObjectForHBAInfo.put("driverVersion", saStr[3]); 
						oHostResourceObjectForHBAInfo.put("fwVersion", saStr3[1]); 
						oHostResourceObjectForHBAInfo.put("model", saStr3[2]);  
						oHostResourceObjectForHBAInfo.put("manufacturer", WWNCommonParser.getVendor(ParserUtil.getVendorString(saStr[4])) ); 
						oHostResourceObjectForHBAInfo.put("vendor", WWNCommonParser.getVendor(ParserUtil.getVendorString(saStr[5])) ); 
						oListHROForHBAInfo.add(oHostResourceObjectForHBAInfo);
					}else if(saStr != null) {
						// HBA Info collection
						oHostResourceObjectForHBAInfo = new HostResourceObject();
						oHostResourceObjectForHBAInfo.setObjectName("HBAAttribute");
						oHostResourceObjectForHBAInfo.setClassName("com.renvizo.hostResource.HBAAttribute");
						oHostResourceObjectForHBAInfo.setServer(parser.getServerConfig().getServer());
						oHostResourceObjectForHBAInfo.put("portWWN", ParserUtil.getColonAddedStr(saStr[1]).toUpperCase()); 
						oHostResourceObjectForHBAInfo.put("nodeWWN", ParserUtil.getColonAddedStr(saStr[0]).toUpperCase()); 
						oHostResourceObjectForHBAInfo.put("manufacturer", WWNCommonParser.getVendor(ParserUtil.getVendorString(saStr[4])) ); 
						oHostResourceObjectForHBAInfo.put("vendor", WWNCommonParser.getVendor(ParserUtil.getVendorString(saStr[5])) ); 
						oHostResourceObjectForHBAInfo.put("driverVersion", saStr[3]); 

						oListHROForHBAInfo.add(oHostResourceObjectForHBAInfo);
					}
				}
				// Incremented for every line after the separator, blank ones included, so a blank
				// line shifts which lines are read as summaries and which as device files.
				index++;
			}
		} catch (Exception e) {
			// Any exception ends the loop; objects built so far are kept, and one HBA parse
			// failure is recorded with the ioscan output and stack trace.
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}

		// Fail the server if no HBAs found
		if(oListHRO.size() == 0) {
			LogWriter.log.warn("There are no HBA adapters found on server "+serverConfig.getServer());
			LogWriter.log.error("There are no HBA adapters found on server "+serverConfig.getServer()+".Ignore this error if the server does not have any HBA Cards.");
			serverConfig.setCurrentCategoryFailure("No HBA Cards Found!");
		}

		return new HashMap<String, List<HostResourceObject>>() {{
			put("HBAPort", oListHRO);
			put("HBAAttribute", oListHROForHBAInfo);
		}};
	}

	/**
	 * Runs fcmsutil on one HBA device file and walks the parsed rows in order, copying node WWN,
	 * port WWN, driver version and the two vendor IDs into a six-slot array. It returns as soon as
	 * a row carries Driverstate, so values in later rows are not read. Returns null when no row
	 * has Driverstate or parsing throws; slots never seen stay null.
	 */
	private String[] getHBAPortAndNode(String sDeviceNameWithAppender) {

		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("HBAPort");
		Instruction instruction = new Instruction();
		instruction.setCommand(HBA_PORT_COMMAND + " " + sDeviceNameWithAppender);
		oConfig.setClassName("com.renvizo.hostResource.HBAport");
		instruction.setType(Instruction.ROW);
		oConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		List oList = parser.parseToMaps(oConfig);

		try {
			Iterator oIte = oList.iterator();
			HostResourceObject oHostResourceObject = null;
			String str = null;
			Object obj = null;
			String[] saStr = new String[6]; //[0] WWNN, [1] WWPN, [2] Connected y or n, [3] Driver-version
			// [4] vendor - Manufacturer, [5] vendor - Description

			while(oIte.hasNext()) {
				oHostResourceObject = (HostResourceObject) oIte.next();

				if((obj = oHostResourceObject.get("N_PortNodeWorldWideName")) != null)
					saStr[0] = (String) obj;

				if((obj = oHostResourceObject.get("N_PortPortWorldWideName")) != null)
					saStr[1] = (String) obj;
				if((obj = oHostResourceObject.get("DriverVersion")) != null)
					saStr[3] = (String) obj;
				if((obj = oHostResourceObject.get("VendorIDis")) != null)
					saStr[4] = (String) obj;
				if((obj = oHostResourceObject.get("PCISub-systemVendorIDis")) != null)
					saStr[5] = (String) obj;

				// Slot 2 becomes "Y" only for the exact text ONLINE, every other state gives "N",
				// and getHBAList queries remote ports only for "Y".
				if((obj = oHostResourceObject.get("Driverstate")) != null) {
					str = (String) obj;
					if(str.equals(HBA_CONNECTED_STR))
						saStr[2] = "Y";
					else
						saStr[2] = "N";
					return saStr;
				}
			}
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("WWN_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}

		return null;
	}

	/**
	 * Reads only the first row parsed from fcmsutil vpd: slot 0 is the product description, 1 the
	 * ROM firmware version and 2 the part number, each null when absent. Returns null when there
	 * are no rows or parsing throws, which makes getHBAList build the reduced HBAAttribute object.
	 */
	private String[] getHBAAttributeInfo(String sDeviceNameWithAppender) {

		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("HBAAttribute");
		Instruction instruction = new Instruction();
		instruction.setCommand(HBA_ATTRIBUTE_COMMAND + " " +sDeviceNameWithAppender +" "+"vpd"); // fcmsutil /dev/fcdXX vpd
		oConfig.setClassName("com.renvizo.hostResource.HBAAttribute");
		instruction.setType(Instruction.ROW);
		oConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		List oList = parser.parseToMaps(oConfig);

		try {
			Iterator oIte = oList.iterator();
			HostResourceObject oHostResourceObject = null;
			Object obj = null;
			String[] saStr = new String[3]; //0 - Model Description, 1 - Firmware Version, 
			// 2 - Manufacturer - Model

			if(oIte.hasNext()) {
				oHostResourceObject = (HostResourceObject) oIte.next();

				if((obj = oHostResourceObject.get("ProductDescription")) != null)
					saStr[0] = (String) obj;

				if((obj = oHostResourceObject.get("ROMFirmwareversion")) != null)
					saStr[1] = (String) obj;
				if((obj = oHostResourceObject.get("Partnumber")) != null)
					saStr[2] = (String) obj;

				return saStr;
			}
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("WWN_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}

		return null;
	}

	/**
	 * One remote port seen by an HBA: the device file it was seen through, the target port and
	 * node WWNs, the raw N_Port id string and its domain and area as decimal strings. Lists of
	 * these are stored per HBA hardware path in hrdMap and matched against disk hardware paths by
	 * getLunInfo.
	 */
	private class LunInformation {
		public String domainId = null;
		public String area = null;
		public String hbaDeviceName = null;
		public String arrayPortWWN = null;
		public String nodePortWWN = null;
		public String portID = null;


	}

	// Lun information for a HBA device
	private List<LunInformation> getLUNPortAndNode(String sDeviceName) {
		// Each row parsed from fcmsutil get remote all becomes one LunInformation. The returned
		// list holds only complete entries and can be empty; its task and class name are
		// placeholders because only the parsed attribute values are used.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("XX");
		Instruction instruction = new Instruction();
		instruction.setCommand(LUN_PORT_COMMAND + " "+ sDeviceName + " get remote all");
		oConfig.setClassName("XX");
		instruction.setType(Instruction.ROW);
		oConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		List<HostResourceObject> oList = parser.parseToMaps(oConfig);

		List deviceLuns = new ArrayList();

		for(HostResourceObject oHostResourceObject: oList) {
			LunInformation lunInfo = new LunInformation();

			lunInfo.hbaDeviceName = sDeviceName;
			lunInfo.arrayPortWWN = (String)oHostResourceObject.get("TargetPortWorldWideName");
			lunInfo.nodePortWWN = (String)oHostResourceObject.get("TargetNodeWorldWideName");

			String port_id = (String)oHostResourceObject.get("TargetN_Port_idis");
			lunInfo.portID = port_id;
			String []port_id_params = getPortIdParams(port_id);

			if (port_id_params != null && port_id_params.length >= 2)
			{
				lunInfo.domainId = port_id_params[0];
				lunInfo.area = port_id_params[1];
			}

			// A row missing either WWN, or whose N_Port id does not yield a domain and area, is
			// recorded as a WWN parse failure and left out, so later matching never sees
			// half-filled entries.
			if (lunInfo.hbaDeviceName == null || lunInfo.arrayPortWWN == null || lunInfo.nodePortWWN == null ||
					lunInfo.domainId == null || lunInfo.area == null)
			{
				MsgLog msg = new MsgLog(serverConfig.getServer(), 
						serverConfig.getIpAddress(), 
						MsgConstants.Level.ERROR, 
						MsgConstants.MsgType.DATA_PARSING_FAILURE, 
						RenvizoMessageResources.get("WWN_PARSE_FAILURE"));
				msg.setCommandOutput(instruction.getCommandOutput());
				msg.setDetail("Command Executed: "+instruction.getCommand());
				serverConfig.addParseFailure(msg);
				lunInfo = null;
			}
			else
				deviceLuns.add(lunInfo);
		}

		return deviceLuns;
	}

	/*
	 * Input:		"0x123400" (8 characters)
	 * Output: 		arr[2] = {0 => domain ID (decimal of hex digits 3-4),
								1 => area (decimal of hex digits 5-6)};
	 */
	private String[] getPortIdParams(String str)
	{
		// After trimming, only an 8-character string starting with lower-case 0x is accepted; any
		// other shape, or non-hex digits, gives null. For 0x0a1b00 the pair 0a becomes "10" and 1b
		// becomes "27", and the last two hex digits are ignored. Decimal strings are returned
		// because getLunInfo compares them with the dot-separated fields of a disk hardware path.
		if (str == null)
			return null;

		str = str.trim();
		if (str.length() != 8)
			return null;

		if (!str.startsWith("0x"))
			return null;

		String ret[] = new String[2];
		try {
			ret[0] = String.valueOf(Integer.parseInt(str.substring(2,4), 16));
			ret[1] = String.valueOf(Integer.parseInt(str.substring(4,6), 16));
			return ret;
		}
		catch(Exception e) {
			LogWriter.log.error("Failure to parse the N_Port_Id "+ str + " to domain and area");
			return null;
		}
	}

	// File system information
	private Map<String, List<HostResourceObject>> getFileSystem() {
		// Runs df -kP, parsed with the six column names in the title, and gives each file system
		// its type from df -n and, when one matches, a disk ID from deviceIDSet. Every row is also
		// recorded as a Partition in fileSystemMountPointList for the later Volume mapping. An
		// empty or missing result is recorded as a capture failure and marks the category failed,
		// but the map is still returned under FileSystem.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask(FILESYSTEM_TASK);
		Instruction instruction = new Instruction();
		instruction.setCommand(FILESYSTEM_COMMAND);
		oConfig.setClassName(FILESYSTEM_CLASS_NAME);
		instruction.setTitle("fileSystem,capacityKB,usedKB,availableKB,capacityPercentage,mountPoint");
		instruction.setTitleRow(1);
		oConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List<HostResourceObject> oListHRO = parser.parseToMaps(oConfig);

		try
		{
			Map fileSystemTypeMap = null;
			// df -n only runs when df -kP produced rows; with no rows the loop below has nothing
			// to look up.
			if (oListHRO != null && oListHRO.size() > 0)
			{
				fileSystemTypeMap = getFileSystemTypeList();
			}
			
			Partition oPartition = null;
			String sFileSystemName = null;
			String sMP = null;
			String sFileSystemType = null;

			for (HostResourceObject oHostResourceObject : oListHRO)
			{
				sFileSystemName = (String) oHostResourceObject.get(FILE_SYSTEM_NAME_ATT);  // fileSystem -> fileSystemName
				sMP = (String) oHostResourceObject.get(MOUNT_POINT_ATT);  // mountPoint
				sFileSystemType = (String) fileSystemTypeMap.get(sMP);

				// A file system whose mount point is missing from the df -n map gets no
				// filesystemType attribute, and the row is still kept.
				if (sMP != null && sFileSystemType != null) {
					oHostResourceObject.put("filesystemType", sFileSystemType);
				}

				String str = null;
				if ((str = getFileSystemDiskId(sFileSystemName)) != null) {
					oHostResourceObject.put("diskId", str);
				}

				oPartition = new Partition();
				oPartition.setFileSystem(sFileSystemName);
				oPartition.setMountPoint((String) oHostResourceObject.get(MOUNT_POINT_ATT));
				// The Partition reads the mount point from the row again, giving the same value as
				// sMP.
				fileSystemMountPointList.add(oPartition);
			}
		}
		catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("FILESYSTEM_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			LogWriter.log.error("Failed to capture file systems for server " + serverConfig.getServer(), e);
		}

		if(oListHRO == null || oListHRO.size() == 0) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
					"There are no file systems/mount points found on server");
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Commands did not find any file Systems. Check that the command "+ 
					FILESYSTEM_COMMAND +
					" has permissions to execute and there are no issues in the command execution");
			serverConfig.addParseFailure(FILESYSTEM_TASK, msg);
			serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
			LogWriter.log.error("There are no file systems/mount points found on server. Check that the command "+FILESYSTEM_COMMAND+ " has permissions to execute and there are no issues in the command execution");
		}

		Map<String, List<HostResourceObject>> hm = new HashMap<String, List<HostResourceObject>>();
		hm.put(FILESYSTEM_TASK, oListHRO);
		return hm;
	}

	// The information returned is Mount point (MP) and Type map
	private Map getFileSystemTypeList() {
		// Runs df -n and maps each line's first token to its last; for a line like "/home
		// (/dev/vg00/lvol5) : vxfs" the key is /home and the value vxfs. If the command throws, a
		// capture failure is recorded, the category is marked failed and an empty map is returned.
		// A parse exception records a failure and returns the entries gathered so far.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask(FILESYSTEM1_TASK);
		Instruction instruction = new Instruction();
		instruction.setCommand(FILESYSTEM1_COMMAND);

		instruction.setType(Instruction.ROW);
		oConfig.addInstruction(instruction);

		new ConfigurableParser(serverConfig);
		List<String> oList = null;

		try {
			oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
					"There are no file systems/mount points found on server");
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Commands did not find any file Systems. Check that the command "+
					FILESYSTEM1_COMMAND+" has permissions to execute and there are no issues in the command execution");
			serverConfig.addParseFailure("FileSystem", msg);
			serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
			LogWriter.log.error("There are no file systems/mount points found on server. Check that the command "+FILESYSTEM1_COMMAND+" has permissions to execute and there are no issues in the command execution");
	        return new HashMap();
		}

		Map fileSystemTypeMap = new HashMap();
		try {
			StringTokenizer st = null;
			String str = null, sMP = null, sType = null;
			int i;

			for (String line: oList)
			{
				str = line;
				st = new StringTokenizer(str.trim());
				i = 0;
				// first token is the mount point, the last one the type
				while (st.hasMoreTokens())
				{
					if (i == 0)
						sMP = st.nextToken();
					else
						sType = st.nextToken();

					i++;
				}

				fileSystemTypeMap.put(sMP, sType);
			}
			return fileSystemTypeMap;
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("FILESYSTEM_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}

		return fileSystemTypeMap;
	}

	/**
	 * Return array of size 2 containing [0] diskID and [1] suffix.
	 * This method is not a general utility that returns a list to handle all 
	 * non-standard disk Ids.
	 */
	public String[] getDiskIdAndSuffix(String str) {
		// Splits a device name into a disk ID and a numeric partition suffix, trying a trailing
		// p-number first and then a trailing s-number. The p form also drops the character just
		// before 'p', so disk2_p1 gives {disk2, 1}; the s form keeps everything before 's', so
		// c2t5d0s2 gives {c2t5d0, 2}. When neither tail is a number, as with disk2 whose tail
		// after 's' is k2, the whole string is the ID and slot 1 is null; null input returns null.
		if (str == null) {
			return null;
		}

		String[] diskIdAndSuffix = new String[2];

		// try finding 'p0', 'p1' suffix
		int idx3 = str.lastIndexOf('p');
		if (idx3 != -1 && (idx3+1) != str.length()) {
			try {
				Integer.parseInt(str.substring(idx3+ 1));
				diskIdAndSuffix[0] = str.substring(0, idx3-1);
				diskIdAndSuffix[1] = str.substring(idx3+1);
				return diskIdAndSuffix;
			}
			catch(Exception e) {
				// Ignore exception
			}
		}

		// try finding 's0', 's1' suffix
		int index = str.lastIndexOf('s');
		if(index != -1 && (index+1) != str.length()) {
			try {
				Integer.parseInt(str.substring(index+1));
				diskIdAndSuffix[0] = str.substring(0, index);
				diskIdAndSuffix[1] = str.substring(index+1);
				return diskIdAndSuffix;
			}
			catch(Exception e) {
				// Ignore exception
			}
		}

		// entire token is the disk ID
		diskIdAndSuffix[0] = str;
		diskIdAndSuffix[1] = null;
		return diskIdAndSuffix;
	}


	// Logical Disk - Volume Group, Volume Partition and Volume Member information
	private void getVolumnHPList(List oListVolPartition, List oListVolGroup, List oVolumnMemberList, final List<HostResourceObject> multiPathDisks) {
		// Walks vgdisplay -v line by line as a small state machine: VG Name opens a group, LV Name
		// then LV Size produce a partition in that group, and PV Name through Free PE produce a
		// volume member. The flags bVolGr, bVolPartition and bVolGrMember choose the block later
		// size and status lines belong to, and oHostResourceObject is the object those lines
		// update until it is added with clone(). If vgdisplay cannot run the method returns
		// silently; a parse exception records one volume failure and keeps what was already added.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("VolumePartition");
		Instruction instruction = new Instruction();
		instruction.setCommand(VOLUME_VGDISPLAY_COMMAND);
		oConfig.setClassName(HBA_PORT_CLASS_NAME);
		oConfig.setInstruction(instruction);

		new ConfigurableParser(serverConfig);
		List<String> oListHRO = null;

		try {
			oListHRO = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		} catch(Exception exp) {
			// volume group information may not be available
			return;
		}

		try {
			HostResourceObject oHostResourceObject = null;
			new WWNCommonParser(serverConfig);
			String sTemp = null, sVolumeGroupName = null;
			long lCapacityKB = 0L;

			boolean bVolGr = false, bVolPartition = false, bVolGrMember = false;

			int i = 0;
			Size oSize = null;
			Size oPESize = null;
			float fSize = 0;
			
			String mPathDisk = null;

			for (String line: oListHRO)
			{
				sTemp = line;

				sTemp = sTemp.trim();

				// Volume Group Name
				if((i = sTemp.indexOf("VG Name")) != -1) {
					bVolGr = true;
					bVolPartition = false;
					bVolGrMember = false;
					// The text after the 7-character "VG Name" label becomes the group name put on
					// every partition and member that follows until the next group.
					sVolumeGroupName = sTemp.substring(i+7).trim();
					oHostResourceObject = new HostResourceObject();
					oHostResourceObject.setObjectName("VolumeGroup");
					oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroup");
					oHostResourceObject.setServer(serverConfig.getServer());
					oHostResourceObject.put("groupName", sVolumeGroupName);
					oListVolGroup.add(oHostResourceObject.clone());
				} else if(bVolGr && (i = sTemp.indexOf("PE Size")) != -1) {
					//  PE means physical Extent.
					sTemp = sTemp.substring(i+7).trim();
					// The extent size is kept in KB for the Total PE and Free PE arithmetic
					// further down.
					oPESize = Size.parseSize(sTemp);
					oPESize.convert("KB");

					// Volume Partition
				} else if((i = sTemp.indexOf("LV Name")) != -1) {
					bVolGr = false;
					bVolPartition = true;
					bVolGrMember = false;
					sTemp = sTemp.substring(i+7).trim();
					oHostResourceObject = new HostResourceObject();
					oHostResourceObject.setObjectName("VolumePartition");
					oHostResourceObject.setClassName("com.renvizo.hostResource.Partition");
					oHostResourceObject.setServer(serverConfig.getServer());
					oHostResourceObject.put("partitionName", sTemp);
				} else if(bVolPartition && (i = sTemp.indexOf("LV Size")) != -1) {
					// sizeKB is set only when Size.parseSize understands the value; the group name
					// is always set and the partition is added either way.
					sTemp = sTemp.substring(i+7).trim();
					oSize = Size.parseSize(sTemp);
					if(oSize != null) {
						oSize = oSize.convert("KB");
						fSize = oSize.getSize();
						oHostResourceObject.put("sizeKB", new Float(fSize).longValue() + "");
					}
					oHostResourceObject.put("groupName", sVolumeGroupName);
					oListVolPartition.add(oHostResourceObject.clone());
					// Physical Volumes
				} else if((i = sTemp.indexOf("PV Name")) != -1) {
					// While mPathDisk is set, each further PV Name line is treated as another path
					// to that disk and becomes a MultiPathDisk child instead of a volume member.
					if (mPathDisk != null) {
						sTemp = sTemp.substring(i+7).trim();
						
						if((i = sTemp.lastIndexOf("/")) != -1) {
							sTemp = sTemp.substring(i+1); // This value must be s,p,c...
						}
						// The 14 characters removed are the length of "Alternate Link", so "c5t0d1
						// Alternate Link" leaves c5t0d1.
						if (sTemp.contains("Alternate Link")) sTemp = sTemp.substring(0, sTemp.length() - 14).trim();
						// I am at the alternate link position.
						
						final HostResourceObject hro = new HostResourceObject();
						hro.put("diskId", mPathDisk);
						hro.put("memberDisk", sTemp);
						hro.setObjectName("MultiPathDisk");
						hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
						hro.setServer(serverConfig.getServer());
						multiPathDisks.add(hro);
					} else {
						bVolGr = false;
						bVolPartition = false;
						bVolGrMember = true;
						sTemp = sTemp.substring(i+7).trim();
						if((i = sTemp.lastIndexOf("/")) != -1) {
							sTemp = sTemp.substring(i+1); // This value must be s,p,c...
						}
						// A PV Name line with the Alternate Link label seen while no multipath
						// disk is open sets mPathDisk, and that disk is still recorded as a volume
						// member below.
						if (sTemp.contains("Alternate Link")) {
							// multi path disk.
							sTemp = sTemp.substring(0, sTemp.length() - 14).trim();
							// I am at the primary path position.
							mPathDisk = sTemp;
						}
						
						oHostResourceObject = new HostResourceObject();
						oHostResourceObject.setObjectName("VolumeMember");
						oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroupMember");
						oHostResourceObject.setServer(serverConfig.getServer());

						// The member keeps the bare disk ID plus diskId_suffix when there is one,
						// the form addPhysicalPartitions joins with ### for its comparison.
						String [] diskIdAndSuffix = getDiskIdAndSuffix(sTemp);

						oHostResourceObject.put("diskId", diskIdAndSuffix[0]);
						if (diskIdAndSuffix[1] != null)
							oHostResourceObject.put("diskId_suffix", diskIdAndSuffix[1]);
						oHostResourceObject.put("groupName", sVolumeGroupName);
					}
					//  Physical Volume Status
				} else if(bVolGrMember && (i=sTemp.indexOf("PV Status"))!= -1) {
					// Any PV Status text containing "available" marks the member enabled; every
					// other text marks it disabled.
					sTemp = sTemp.substring(i+9).trim();
					if(sTemp.contains("available")) {
						oHostResourceObject.put("isEnabled", "Y");
					} else {
						oHostResourceObject.put("isEnabled", "N");
					}
				} else if(bVolGrMember && (i = sTemp.indexOf("Total PE")) != -1) {
					// Total PE ends the run of alternate paths opened at a PV Name line. Capacity
					// is extents times the KB size of one extent, so 1000 extents of 4096 KB give
					// 4096000 KB; a non-numeric count is logged and capacityKB is left unset.
					mPathDisk = null;
					sTemp = sTemp.substring(i+8).trim();
						try {
							lCapacityKB = Long.parseLong(sTemp) * new Float(oPESize.getSize()).longValue();
							oHostResourceObject.put("capacityKB", lCapacityKB + "");
						} catch(NumberFormatException nfe) {
							LogWriter.log.error("Failed to get the capacities for volume member");
						}
				} else if(bVolGrMember && (i = sTemp.indexOf("Free PE")) != -1) {
					//  Free capcity
					sTemp = sTemp.substring(i+7).trim();
					// Used space is capacity minus free extents: with 4096000 KB and 250 free
					// extents of 4096 KB, usedKB is 3072000. The member is added only at this Free
					// PE line.
					try {
						oHostResourceObject.put("usedKB", (lCapacityKB - (Long.parseLong(sTemp) * new Float(oPESize.getSize()).longValue())) + "");
					} catch(NumberFormatException nfe) {
						LogWriter.log.error("Failed to get the used size for volume member");
					}
					// Format of volume member - Volume Member ID, Volumegroup's name, Capacity, UsedCapacity, isEnabled etc.
					oVolumnMemberList.add(oHostResourceObject.clone());

					// Size and status of the member disk
					String[] sastr = new String[2]; // 0 - volume capacity, 1 - status for the volume
					// Capacity and enabled flag are also stored in deviceSizeStatusSet for disk
					// parsing; member c2t5d0 with suffix 2 is stored as c2t5d0s2, while a member
					// without a suffix is stored under its bare ID.
					sastr[0] = (String) oHostResourceObject.get("capacityKB");
					if((((String) oHostResourceObject.get("isEnabled")).equals("Y")))
						sastr[1] = "Y";
					else sastr[1] = "N";

					String diskName = (String)oHostResourceObject.get("diskId");
					if (oHostResourceObject.get("diskId_suffix") != null)
						diskName += ("s" + (String)oHostResourceObject.get("diskId_suffix"));

					deviceSizeStatusSet.put(diskName, sastr);
				}
			}
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("VOLUME_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	}

	/**
	 * Checks if the diskId is present in PhysicalDisk list or not. 
	 */
	private boolean isDiskPresent(String diskId, List<HostResourceObject> oListPhysicalDiskHBO)
	{
		// Linear search for a PhysicalDisk with the same diskId; a null ID or empty list gives
		// false. It keeps each legacy disk to one entry even when ioscan lists several raw paths
		// for it.
		if (oListPhysicalDiskHBO == null || oListPhysicalDiskHBO.size() == 0)
			return false;

		if (diskId == null)
			return false;

		HostResourceObject hro = null;
		String hroDiskId = null;

		for(int i=0; i < oListPhysicalDiskHBO.size(); i++) {
			hro = oListPhysicalDiskHBO.get(i);
			hroDiskId = (String)hro.get("diskId");

			if (diskId.equals(hroDiskId))
				return true;
		}
		return false;
	}

	// LunMapping - Physical disk information
	private void getLUNPhysicalDiskList(List<HostResourceObject> oListLunMappingHRO, List<HostResourceObject> oListPhysicalDiskHBO, List<HostResourceObject> multiPathDisks) {
		// Builds PhysicalDisk and LunMapping objects from ioscan -funC disk, then adds
		// agile-to-legacy MultiPathDisk links from ioscan -m dsf. If ioscan throws or prints
		// nothing, collection switches to handleDSF and returns without the dsf step. Sizes come
		// from deviceSizeStatusSet when vgdisplay already recorded the disk ID, otherwise from
		// diskinfo; LunMapping objects need the Capacity_HBA sub-probe and hrdMap filled by an
		// earlier HBA collection.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask(HBA_PORT_TASK);
		Instruction instruction = new Instruction();
		instruction.setCommand(LUN_PH_DISK_COMMAND);
		oConfig.setClassName(HBA_PORT_CLASS_NAME);
		oConfig.setInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List<String> oList = null;

		//"ioscan -funC disk" is the standard command for the disks, in case if this fails, the agile disk view is used
		try {
			// A failed command leads to the agile-view collection, whose own failure is only
			// logged and leaves the lists as they were.
			oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		} catch(Exception e) {
			try {
				LogWriter.log.info("Start the Agile Disk View related commands");
				this.handleDSF(oListLunMappingHRO, oListPhysicalDiskHBO);
			} catch (Exception exp) {
				LogWriter.log.error("Agile Disk View related commands "+ serverConfig.getServer());
				LogWriter.log.error("Command Executed: " + instruction.getCommand());
				LogWriter.log.error("Failed to collect LUN and Disks for server " + serverConfig.getServer());
			}
			return;
		}

		// use the 'ioscan -funC disk' execution results
		if(oList == null || oList.size() == 0) {
			// Empty output also goes to the agile view, but the error lines below are logged even
			// when that fallback succeeds.
			try {
				LogWriter.log.info("Start the Agile Disk View related commands");
				this.handleDSF(oListLunMappingHRO, oListPhysicalDiskHBO);
			} catch (Exception exp) {
				LogWriter.log.error("Agile Disk View related commands "+ serverConfig.getServer());
			}
			LogWriter.log.error("Command Executed: " + instruction.getCommand());
			LogWriter.log.error("Failed to collect LUN and Disks for server " + serverConfig.getServer());
			return;
		}

		try {
			boolean areNextLinesPath = false;
			String sHrdAddr = null, sRAWPath, sVendorId=null, sProductId=null, diskState = null;
			int i = 0;
			String sDiskID = null, sDiskIDSuffix = null;
			StringTokenizer st = null;
			HostResourceObject oLunMappingHRO = null, oPhysicalDiskHBO = null;
			String[] saSCSINoAndSuffix = null;

			for (Object object : oList)
			{
				String str = (String) object;
				str = str.trim();

				if(str.equals(""))
					continue;

				if(str.startsWith("disk")) {
					areNextLinesPath = true;
					st = new StringTokenizer(str);
					int j = 0;
					while(st.hasMoreTokens()) {
						if(j == 2)
							sHrdAddr = st.nextToken().trim();
						else if(j == 4)
							diskState = st.nextToken().trim();
						else if(j == 6)
							sVendorId = sProductId = st.nextToken().trim();
						else if(j > 6) {
							sProductId += (" " + st.nextToken().trim());
						} else {
							st.nextToken();
						}
						j++;
					}
					continue;
				}

				// Device-file lines are scanned token by token and only /dev/rdsk paths are used;
				// other tokens on the line, such as /dev/dsk paths, are skipped.
				if(areNextLinesPath && (str != null)) {
					st = new StringTokenizer(str);
					while(st.hasMoreTokens()) {
						sRAWPath = st.nextToken();
						if(sRAWPath == null) continue;

						if(sRAWPath.startsWith("/dev/rdsk")) {
							// Disks whose state is NO_HW are skipped before anything else, so
							// their partitions are not remembered either.
							if(diskState != null && "NO_HW".equals(diskState)) {
								if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Disk "+ sRAWPath +" has NO_HW and is no longer accessible");
								continue;
							}

							i = sRAWPath.lastIndexOf("/");
							sDiskIDSuffix = sRAWPath.substring(i + 1);  //This value must be s,p,c...

							// A path with a numeric suffix is remembered for addPhysicalPartitions
							// before the duplicate check, so every partition of a disk is kept
							// although the disk is added only once.
							String [] diskIdAndSuffix = getDiskIdAndSuffix(sDiskIDSuffix);
							sDiskID = diskIdAndSuffix[0];
							// We have the disk id and suffix
							if (diskIdAndSuffix[1] != null)
								physicalPartitionsList.add(sRAWPath);

							if (isDiskPresent(sDiskID, oListPhysicalDiskHBO))
								continue;

							oPhysicalDiskHBO = new HostResourceObject();
							oPhysicalDiskHBO.setObjectName("PhysicalDisk");
							oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
							oPhysicalDiskHBO.setServer(parser.getServerConfig().getServer());

							// The three slots, when non-null, become scsiBusNumber,
							// scsiTargetNumber and scsiOSLun.
							saSCSINoAndSuffix = ParserUtil.getSCSIsNoAndSuffix(sDiskIDSuffix);

							if(saSCSINoAndSuffix[0] != null)
								oPhysicalDiskHBO.put("scsiBusNumber", saSCSINoAndSuffix[0]);

							if(saSCSINoAndSuffix[1] != null)
								oPhysicalDiskHBO.put("scsiTargetNumber", saSCSINoAndSuffix[1]);

							if(saSCSINoAndSuffix[2] != null)
								oPhysicalDiskHBO.put("scsiOSLun", saSCSINoAndSuffix[2]);

							oPhysicalDiskHBO.put("rawDiskPath", "/dev/rdsk/" + sDiskID);
							oPhysicalDiskHBO.put("diskId", sDiskID);
							// A vgdisplay entry for this disk ID supplies size and status without
							// diskinfo, and a null stored capacity still falls back to diskinfo.
							// Without an entry, diskinfo gives the size and status Y is set only
							// when that succeeds.
							String[] saStr = (String[]) deviceSizeStatusSet.get(sDiskID);

							if(saStr != null) {
								oPhysicalDiskHBO.put("sizeKB", getDiskSize(saStr[0], "/dev/rdsk/" + sDiskID));
								oPhysicalDiskHBO.put("status", saStr[1]);
							} else {
								long size = getDiskSize("/dev/rdsk/"+ sDiskID);
								if(size != -1) {
									oPhysicalDiskHBO.put("sizeKB", String.valueOf(size));
									oPhysicalDiskHBO.put("status", "Y");
								}
							}

							String sizeKB = (String)oPhysicalDiskHBO.get("sizeKB");
							// A disk reporting exactly 0 KB is not added, so another raw path with
							// the same disk ID is processed again from the start.
							if (sizeKB != null && sizeKB.equals("0")) {
								if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Disk "+ sRAWPath +" has 0 Size. This is considered bad disk and ignored");
								continue;
							}

							oPhysicalDiskHBO.put("vendor", sVendorId);
							oPhysicalDiskHBO.put("product_id", sProductId);
							oListPhysicalDiskHBO.add(oPhysicalDiskHBO);

							// getLunInfo matches the summary's hardware path against hrdMap; a
							// null result leaves the disk without a LunMapping.
							if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA"))
							{
								LunInformation lunInfo = getLunInfo(sHrdAddr, sDiskID);
								if (lunInfo != null) {
                                    oLunMappingHRO = new HostResourceObject();
                                    oLunMappingHRO.setObjectName("LunMapping");
                                    oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                                    oLunMappingHRO.setServer(parser.getServerConfig().getServer());
                                    oLunMappingHRO.put("HBAdeviceName", lunInfo.hbaDeviceName);
                                    oLunMappingHRO.put("arrayPortWWN", ParserUtil.getColonAddedStr(lunInfo.arrayPortWWN).toUpperCase());
                                    oLunMappingHRO.put("arrayNodeWWN", ParserUtil.getColonAddedStr(lunInfo.nodePortWWN).toUpperCase());
                                    oLunMappingHRO.put("rawDiskPath", "/dev/rdsk/" + sDiskID);

									if(saSCSINoAndSuffix != null) {
										if(saSCSINoAndSuffix[0] != null) {
											oLunMappingHRO.put("scsiBusNumber", saSCSINoAndSuffix[0]);
											oPhysicalDiskHBO.put("scsiBusNumber", saSCSINoAndSuffix[0]);
										}

										if(saSCSINoAndSuffix[1] != null) {
											oLunMappingHRO.put("scsiTargetNumber", saSCSINoAndSuffix[1]);
											oPhysicalDiskHBO.put("scsiTargetNumber", saSCSINoAndSuffix[1]);
										}

										if(saSCSINoAndSuffix[2] != null) {
											oLunMappingHRO.put("scsiOSLun", saSCSINoAndSuffix[2]);
											oPhysicalDiskHBO.put("scsiOSLun", saSCSINoAndSuffix[2]);
										}
									}

									oListLunMappingHRO.add(oLunMappingHRO);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A parse exception keeps the objects built so far, and the dsf mapping below still
			// runs.
			MsgLog msg = new MsgLog(serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, 
					MsgConstants.MsgType.DATA_PARSING_FAILURE, 
					RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: "+instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			LogWriter.log.error("Command Executed: " + instruction.getCommand());
			LogWriter.log.error("Failed to collect LUN and Disks for server " + serverConfig.getServer() + " - output is different from standard", e);
		}

		// Agile Views: ioscan -N
		// Legacy Disk views: ioscan -n
		// 'ioscan -m dsf' gives the mapping information between these both.
		List agileLegacyMapOutput = null;

		// ioscan -m dsf pairs agile device files with their legacy names; a failure here is
		// treated as a host with legacy names only and is not recorded as a failure.
		try {
			agileLegacyMapOutput = HostCollectorUtil.getCommandResult(serverConfig, "ioscan -m dsf");
		} catch (Exception e) {
			// assume that Legacy views are only present.
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Only Legacy disk Views are present.");
		}

		if(agileLegacyMapOutput != null && agileLegacyMapOutput.size() > 0) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Both Legacy and Agile disk Views are present.");
			this.generateAgileMappings(agileLegacyMapOutput, oListPhysicalDiskHBO, multiPathDisks);
		}
	}

	/**
	 * Reads ioscan -m dsf output in which an agile path line may be followed by further legacy
	 * paths. A whole-disk line yields a MultiPathDisk linking, say, disk2 to c0t2d0 and makes
	 * disk2 current for later lines starting /dev/rdsk/c; a line whose first column contains _p,
	 * like /dev/rdisk/disk2_p1, only goes into physicalPartitionsList. Every link is also passed
	 * to addMutlipathDisk so the agile name gets its own PhysicalDisk.
	 */
	private void generateAgileMappings(List agileLegacyMapOutput, List <HostResourceObject>oListPhysicalDiskHBO, List<HostResourceObject> multiPathDisks) {
		//<disk disk agile view pathName>  <disk legacy view pathName>  <server name>
		//Sample output
		//	/dev/rdisk/disk2    /dev/rdsk/c0t2d0     <Server name>
		//	/dev/rdisk/disk3    /dev/rdsk/c1t1d0     <Server name> 
		if(agileLegacyMapOutput == null) return;

		final Iterator it = agileLegacyMapOutput.iterator();
		String currentAgileDisk = null;
		HostResourceObject hro = null;
		while(it.hasNext()) {
			String line = (String)it.next();
			line = line.trim();
			hro = null;

			if (line.startsWith("/dev/rdisk/disk")) {
				final String [] diskMap = line.split("\\s+",-1);

				// Partition lines do not reset currentAgileDisk, so legacy lines after them still
				// link to the last whole disk.
				if (diskMap[0].contains("_p")) {
					physicalPartitionsList.add(diskMap[0]);
				} else {
					currentAgileDisk = diskMap[0];
					hro = createMultipathDisk(diskMap[0], diskMap[1]);
				}
			} else if (currentAgileDisk != null && line.startsWith("/dev/rdsk/c")) {
				// A continuation line is taken whole as the member path; createMultipathDisk keeps
				// only its last segment.
				hro = createMultipathDisk(currentAgileDisk, line);
			}
			if(hro != null) {
				multiPathDisks.add(hro);
				addMutlipathDisk(hro, oListPhysicalDiskHBO);
			}
		}
	}

	/**
	 * True when an object in the list has diskId equal to name; a null name or empty list gives
	 * false.
	 */
	private boolean isInMultiDisk(List<HostResourceObject> list, String name) {
		if(name == null || list == null || list.size() == 0) {
			return false;
		}

		for(int i=0; i < list.size(); i++) {
			HostResourceObject hro = list.get(i);
			final String rawPath = (String)hro.get("diskId");
			if (name.equals(rawPath)) 	return true;
		}
		return false;
	}

	/**
	 * Adds a PhysicalDisk for the agile name unless one exists, copying size and SCSI fields from
	 * the legacy PhysicalDisk whose diskId equals memberDisk. With link disk2 to c0t2d0 and a
	 * c0t2d0 disk present, a disk2 entry with rawDiskPath /dev/rdsk/disk2 and status Y is added;
	 * with no matching legacy disk nothing is added. Once disk2 exists, later links for it are
	 * skipped, so the first matching member's values are the ones copied.
	 */
	private void addMutlipathDisk(HostResourceObject multipathHro, List<HostResourceObject> oListPhysicalDiskHBO) {
		String diskId = (String)multipathHro.get("diskId");
		if (isInMultiDisk(oListPhysicalDiskHBO, diskId)) {
			return;
		}

		HostResourceObject dest = null;
		for(final HostResourceObject hro: oListPhysicalDiskHBO) {
			if (((String)hro.get("diskId")).equals((String)multipathHro.get("memberDisk"))) {
				dest = new HostResourceObject();
				dest.setObjectName("PhysicalDisk");
				dest.setServer(serverConfig.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.HostPhysicalDisk");
				dest.put("diskId", diskId);
				dest.put("rawDiskPath", "/dev/rdsk/" + diskId);
				dest.put("sizeKB", hro.get("sizeKB"));
				dest.put("status", 'Y');
				dest.put("scsiBusNumber", hro.get("scsiBusNumber"));
				dest.put("scsiOSLun", hro.get("scsiOSLun"));
				dest.put("scsiTargetNumber", hro.get("scsiTargetNumber"));
				break;
			}
		}
		if(dest != null) oListPhysicalDiskHBO.add(dest);
	}

	/**
	 * Reduces both paths to their last segment, so /dev/rdisk/disk3 and /dev/rdsk/c1t1d0 become
	 * diskId disk3 and memberDisk c1t1d0; returns null when either is null.
	 */
	private HostResourceObject createMultipathDisk(String multipathDiskId, String diskId /* member disk id */) {
		if (multipathDiskId == null || diskId == null) return null;
		
		if (multipathDiskId.lastIndexOf('/') != -1) multipathDiskId = multipathDiskId.substring(multipathDiskId.lastIndexOf('/') + 1);
		if (diskId.lastIndexOf('/') != -1) diskId = diskId.substring(diskId.lastIndexOf('/') + 1);
		
		final HostResourceObject hro = new HostResourceObject();
		hro.put("diskId", multipathDiskId);
		hro.put("memberDisk", diskId);
		hro.setObjectName("MultiPathDisk");
		hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
		hro.setServer(serverConfig.getServer());
		return hro;
	}

	/**
	 * Uses an already known size string without running a command; a non-numeric string is
	 * recorded as a disk-size parse failure and gives -1 instead of falling back. Only a null
	 * string falls through to diskinfo on the raw path.
	 */
	private long getDiskSize(String sDiskSize, String sRawPath) {
		if(sDiskSize != null) {
			try {
				return Long.parseLong(sDiskSize);
			}
			catch(NumberFormatException exp) {
				if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("NumberFormatException for sDiskSize " + sDiskSize + " : sRawPath : " + sRawPath + exp);
				MsgLog msg = new MsgLog(serverConfig.getServer(), 
						serverConfig.getIpAddress(), 
						MsgConstants.Level.ERROR, 
						MsgConstants.MsgType.DATA_PARSING_FAILURE, 
						RenvizoMessageResources.get("PH_DISK_SIZE_PARSE_FAILURE", sRawPath));
				msg.setTrace(StringUtil.getStackTrace(exp));
				serverConfig.addParseFailure(msg);
				return -1;
			}
		}

		return getDiskSize(sRawPath);
	}

	/**
	 * Runs diskinfo on the raw path and returns the size of the first parsed row whose size
	 * attribute Size.parseSize1 understands, converted to KB and truncated to a long. When no row
	 * qualifies or parsing throws, a disk-size failure with the command output is recorded and -1
	 * is returned, which callers treat as an unknown size.
	 */
	private long getDiskSize(String sRawPath) {
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("XX");

		Instruction instruction = new Instruction();
		// executing the diskinfo command.
		instruction.setCommand(DISK_SIZE_COMMAND + " " + sRawPath);
		oConfig.setClassName("XX");
		instruction.setType(Instruction.ROW);
		oConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		Size oSize = null;
		Throwable exceptionError = null;
		try {
			List<HostResourceObject> oList = parser.parseToMaps(oConfig);
			Object obj = null;
			for (HostResourceObject oHostResourceObject : oList) {
				if ((obj = oHostResourceObject.get("size")) != null) {
					oSize = Size.parseSize1((String)obj);
					if (oSize != null) {
						oSize.convert("KB");
						return new Float(oSize.getSize()).longValue();
					}
				}				
			}
		} catch (Exception e) {
			LogWriter.log.error("Error in finding the size of "+ sRawPath, e);
			exceptionError = e;
		}
		
		MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("PH_DISK_SIZE_PARSE_FAILURE", sRawPath));
		msg.setCommandOutput(instruction.getCommandOutput());
		if (exceptionError != null) msg.setTrace(StringUtil.getStackTrace(exceptionError));
		msg.setDetail("Command Executed: "+instruction.getCommand());
		serverConfig.addParseFailure(msg);
		return -1;
	}

	//Hardware address
	private String []getHrdInfo(String sHrdNameFull) {
		// Returns the hrdMap entry for the first key contained in the given text; with several
		// matching keys the HashMap iteration order decides, and no match gives null.
		Set setMap = hrdMap.keySet();
		String sHrdName = null;

		for (Object object : setMap) {
			sHrdName = (String)object;
			if (sHrdNameFull.contains(sHrdName))
			{
				return (String[]) hrdMap.get(sHrdName);
			}
		}
		return null;
	}
	
	/**
	 * Finds the remote port a legacy disk is reached through. The disk hardware path is split on
	 * dots: the first part keys hrdMap, and parts 1 and 2 must equal a port's decimal domain and
	 * area, so for 0/2/1/0.10.27.0.0.0.1 the HBA is 0/2/1/0 and a port with id 0x0a1b00 matches.
	 * Paths with fewer than three parts, or an HBA with no stored ports, give null.
	 */
	private LunInformation getLunInfo(String hardWarePath, String diskId)
	{
		if (hardWarePath == null)
			return null;

		hardWarePath = hardWarePath.trim();
		String[] hwPathParts = hardWarePath.split("\\.");
		if (hwPathParts == null || hwPathParts.length < 3)
			return null;

		// hrdMap key is the hardware path of the HBA
		String key = hwPathParts[0];
		// The key is the same hardware path getHBAList took from the fc summary line, so disks
		// behind an offline HBA find no entry.
		List hbaLuns = (List) hrdMap.get(key);
		if (hbaLuns == null || hbaLuns.size() == 0)
			return null;

		List<LunInformation> matchedLuns = null;

		for(int i=0; i < hbaLuns.size(); i++)
		{
			LunInformation lunInfo = (LunInformation)hbaLuns.get(i);
			if (hwPathParts[1].equals(lunInfo.domainId) &&
				hwPathParts[2].equals(lunInfo.area))
			{
				if (matchedLuns == null)
					matchedLuns = new ArrayList();

				matchedLuns.add(lunInfo);
			}
		}

		if (matchedLuns == null)
			return null;

		// With several ports sharing domain and area, the fcdlist target-port id for this disk
		// picks one; the first match is returned whenever that lookup cannot decide.
		if (matchedLuns.size() == 1)
			return matchedLuns.get(0);
		else
		{
			/* We have more Lun information, since the disk path from the 'ioscan -funC disk' does not have the target port id,
			 * based on the disk Id lets find the information from other command 
			 */

			if (!isFcdlistExecuted)
			{
				// The flag is set before the call, so a failed or empty fcdlist is not retried for
				// later disks.
				isFcdlistExecuted = true;
				diskTargetPortMap = getDiskTargetPorts();
			}

			if (diskTargetPortMap == null)  // fcdlist is not successful, just return, we get at least one
				return matchedLuns.get(0);
			
			String portId = diskTargetPortMap.get(diskId);
			if(portId == null) {
				if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No target port found for the Disk Id " + diskId);
				return matchedLuns.get(0);  // can not find portID by diskId, just return the 1st one.
			}
			
			LunInformation lunInfo = findLunInformationByPortId(matchedLuns, portId);
			if (lunInfo == null) {
				if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No lun information found for the port ID " + portId);
				return matchedLuns.get(0); // can not find LUN  by port, just return the 1st one.
			} else
				return lunInfo;
		}
	}

	/**
	 * Case-insensitive comparison against each entry's raw N_Port id, so 0x0A1B00 matches
	 * 0x0a1b00; null arguments or no match give null.
	 */
	private LunInformation findLunInformationByPortId(List<LunInformation> matchedLuns, String portId)
	{
		if (matchedLuns == null || portId == null)
			return null;

		Iterator<LunInformation> it = matchedLuns.iterator();
		LunInformation lunInfo;

		while(it.hasNext())
		{
			lunInfo = it.next();
			if (portId.equalsIgnoreCase(lunInfo.portID))
				return lunInfo;
		}

		return null;
	}

	/**
	 * Parses fcdlist output: a line starting /dev/fcd sets the current target port id to its last
	 * space-separated word, and each line from then on containing /dev/rdsk/ maps the text after
	 * that 10-character prefix to the current id. Lines before the first /dev/fcd line are
	 * ignored. Returns null when the command fails, prints nothing or no disk line is found.
	 */
	private HashMap<String, String> getDiskTargetPorts()
	{
		List outputs = null;
		try {
			outputs = HostCollectorUtil.getCommandResult(serverConfig, "fcdlist");
		}
		catch(Exception e) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Exception from the command fcdlist");
			return null;
		}

		if (outputs == null || outputs.size() == 0) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No rawdata from the command fcdlist");
			return null;
		}

		Iterator it = outputs.iterator();
		HashMap<String, String> diskTargetPorts = null;
		String line = null, portId = null;
		int idx;

		while(it.hasNext())
		{
			line = ((String)it.next()).trim();
			// A /dev/fcd line with no space clears the id, so disk lines are skipped until the
			// next /dev/fcd line.
			if (line.startsWith("/dev/fcd"))
			{
				portId = null;
				idx = line.lastIndexOf(' ');
				if (idx != -1)
					portId = line.substring(idx+1);
			}

			if (portId == null)
				continue;

			// The /dev/fcd line itself is checked too, so a disk path printed on it maps to that
			// line's own id.
			idx = line.lastIndexOf("/dev/rdsk/");
			if (idx == -1)
				continue;

			if (diskTargetPorts == null)
				diskTargetPorts = new HashMap<String, String>();

			diskTargetPorts.put(line.substring(idx+10), portId);
		}

		return diskTargetPorts;
	}

	// Convert List to XML Element value for 'Volume Partition' HostResourceObjects
	private Element getVolumePartitionFormat(List oListVolumePartition) {
		// Wraps the list in an XML document under the VolumePartition tag and returns its root
		// element.
		return XmlUtil.HostResourceObjectToXml(oListVolumePartition, "VolumePartition").getDocumentElement();
	}

	// Convert List to XML Element value for 'Volume Group' HostResourceObjects
	private Element getValumeGroupListFormat(List oListValumeGroup) {
		// Same conversion as above, under the VolumeGroup tag.
		return XmlUtil.HostResourceObjectToXml(oListValumeGroup, "VolumeGroup").getDocumentElement();
	}

	// Convert List to XML Element value for 'Volume Member' HostResourceObjects
	private Element getVolumnMemberListFormat(List oListValumeMember) {
		// Same conversion, under the VolumeMember tag.
		return XmlUtil.HostResourceObjectToXml(oListValumeMember, "VolumeMember").getDocumentElement();
	}

	// Convert List to XML Element value for 'Lun Mapping' HostResourceObjects
	private Element getLUNMappingListFormat(List oListLunMappingHRO) {
		// Same conversion, under the LunMapping tag.
		return XmlUtil.HostResourceObjectToXml(oListLunMappingHRO, "LunMapping").getDocumentElement();
	}

	// Convert List to XML Element value for 'Phy Disk' HostResourceObjects
	private Element getPhyDiskListFormat(List oListPhysicalDiskHBO) {
		// Same conversion, under the PhysicalDisk tag.
		return XmlUtil.HostResourceObjectToXml(oListPhysicalDiskHBO, "PhysicalDisk").getDocumentElement();
	}

	// Disk ID for the File System
	private String getFileSystemDiskId(String sFileSystemName) {
		// Returns the first disk ID from deviceIDSet that occurs inside the file system name, so
		// c2t5d0 matches /dev/dsk/c2t5d0; no match gives null.
		Iterator oIte = deviceIDSet.iterator();
		String sDiskId =  null;
		while(oIte.hasNext()) {
			sDiskId = (String) oIte.next();
			if((sFileSystemName.contains(sDiskId))) return sDiskId;
		}
		return null;
	}

	//Host Resource Object
	private HostResourceObject getHostResourceObject(String sDiskId, List oList) {
		// First object in the list whose diskId equals sDiskId, or null; every object in the list
		// must carry a diskId.
		Iterator oIte = oList.iterator();
		HostResourceObject oHostResourceObject = null;
		String str = null;

		while(oIte.hasNext()) {
			oHostResourceObject = (HostResourceObject) oIte.next();
			str = (String) oHostResourceObject.get("diskId");
			if(str.equals(sDiskId)) return oHostResourceObject;
		}
		return null;
	}

	//--------------------------------------------------------------------------------------------
	//-- Second parsing path, used only if the legacy 'ioscan -funC disk' gives no disks
	//--------------------------------------------------------------------------------------------
	private void handleDSF(List <HostResourceObject>oListLunMappingHRO, List <HostResourceObject>oListPhysicalDiskHBO) {
		// Fallback used when legacy ioscan gives no disks. Whether ioscan -m dsf fails, prints
		// nothing or succeeds, collection ends in handleLegacyViewDisabled, reached directly or
		// through handleAgileLegacyViews.
		List output = null;
		try {
			output = HostCollectorUtil.getCommandResult(serverConfig, "ioscan -m dsf");
		} catch (Exception e) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Could not execute the command ioscan -m dsf");
			this.handleLegacyViewDisabled(oListLunMappingHRO, oListPhysicalDiskHBO);
			return;
		}
		// Agile view can have both - Legacy and DSF
		if(output == null || output.size() == 0) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Legacy Views are Disabled.");
			this.handleLegacyViewDisabled(oListLunMappingHRO, oListPhysicalDiskHBO);
			return;
		}
		// Server can have Legacy, Agile both views
		this.handleAgileLegacyViews(output, oListLunMappingHRO, oListPhysicalDiskHBO);		
	}

	/*
	 * This method called when the Legacy Views are disabled.
	 * Disks come from the agile view, hardware paths and Luns from 'ioscan -m hwpath'.
	 */
	private void handleLegacyViewDisabled(List <HostResourceObject>oListLunMappingHRO, List <HostResourceObject>oListPhysicalDiskHBO) {
		// Builds PhysicalDisk objects from the agile listing ioscan -fuNC disk, then reads ioscan
		// -m hwpath to attach LUN numbers and LunMapping objects. Each step stops quietly, with
		// debug logging only, when its command fails or prints nothing, and keeps the disks
		// already added.
		List output = null;
		try {
			output = HostCollectorUtil.getCommandResult(serverConfig, "ioscan -fuNC disk");
		} catch (Exception e) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Could not execute the command ioscan -funNC disk");
			return;
		}
		if(output == null || output.size() == 0) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No disks data available. - ioscan -funNC disk is empty");
			return;
		}

		parseAgileDiskObjects(output, oListPhysicalDiskHBO);

		// get the hardware path of each disk to build the Lun mappings
		output = null;
		try {
			output = HostCollectorUtil.getCommandResult(serverConfig, "ioscan -m hwpath");
		} catch (Exception e) {
			//stop and return
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Could not execute the command ioscan -m hwpath");
			return;
		}

		if(output == null || output.size() == 0) {
			//stop and return
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No disks data available. - ioscan -m hwpath is empty");
			return;
		}

		this.parseLunPaths(output, oListLunMappingHRO, oListPhysicalDiskHBO);
	}

	//Parse Lun Path Data
	private void parseLunPaths(List output, List<HostResourceObject> oListLunMappingHRO, List<HostResourceObject> oListPhysicalDiskHBO) {
		// Skips everything up to the first line starting with ======. After it, a line not
		// starting with a blank is a disk hardware path and selects the PhysicalDisk with that
		// hardwarePath, while each indented line is one lun path of that disk. For a lun path
		// A.B.C with a LUN number from scsimgr, the disk gets scsiOSLun, scsiTargetNumber B and
		// bus 0, and a LunMapping is built with the HBA device name stored under A.
		if(output == null || output.size() == 0) return;

		final Iterator it = output.iterator();
		boolean isEqualsFound = false;
		HostResourceObject diskHro = null;

		while(it.hasNext()) {
			String line = (String)it.next();
			// Only the first separator line is special; later lines of equals signs are read as
			// hardware paths.
			if(!isEqualsFound && line.startsWith("======")) {
				// skip the header lines up to the separator
				isEqualsFound = true;
				continue;
			}
			if(!isEqualsFound) continue;
			
			// lines without leading blank hold the disk hardware path, indented lines its lun paths
			if(!line.startsWith(" ")) {
				line = line.trim();
				if("".equals(line)) continue;
				diskHro = this.findPhysicalDiskFromHwPath(line, oListPhysicalDiskHBO);
			} else {
				if (diskHro == null) {
					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Disk is not found for the path "+ line);
					continue;
				}
				String osLun = null;
				line = line.trim();
				final String [] paths= line.split("\\s+", -1);
				// Lines with more than two whitespace-separated fields are not taken as lun paths;
				// only the first field is used.
				if(paths == null || (paths.length != 1 && paths.length != 2)) continue;

				osLun = this.getLunNumber(paths[0]);
				if(osLun != null) {
					// A lun path with fewer than three dot-separated parts is skipped after
					// scsimgr has already run for it.
					final String [] hwPathParts = paths[0].split("\\.");
					if (hwPathParts == null || hwPathParts.length < 3) {
						if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Incorrect hardware path "+ paths[0]);
						continue;
					}
					final HostResourceObject lunHro = new HostResourceObject();
					lunHro.setObjectName("LunMapping");
					lunHro.setClassName("com.renvizo.hostResource.LunMapping");
					lunHro.setServer(serverConfig.getServer());
                    lunHro.put("HBAdeviceName", this.getHbaDeviceName(hwPathParts[0]));
					lunHro.put("scsiTargetNumber", hwPathParts[1]);
					lunHro.put("scsiBusNumber", 0);
					
					// put it into the physical disk also, this is needed by automap logic
					// to match up lun and disk
					diskHro.put("scsiOSLun", osLun);
					diskHro.put("scsiTargetNumber", hwPathParts[1]);
					diskHro.put("scsiBusNumber", 0);

					// Lun related information from the LUN HBA map - 'arrayPortWWN', 'arrayNodeWWN',
					final List hbaLuns = (List) hrdMap.get(hwPathParts[0]);
					// The LunMapping is added only when hrdMap holds ports for the HBA part; the
					// disk keeps its SCSI fields either way.
					if (hbaLuns == null || hbaLuns.size() == 0)	continue;

					for(int i=0; i < hbaLuns.size(); i++) {
						final LunInformation lunInfo = (LunInformation)hbaLuns.get(i);
						// Array WWNs are filled only when a stored port's WWN text equals the
						// target part of the lun path; otherwise the mapping is added without
						// them.
						if (hwPathParts[1].equals(lunInfo.arrayPortWWN)) {
							lunHro.put("arrayPortWWN", ParserUtil.getColonAddedStr(lunInfo.arrayPortWWN).toUpperCase());
							lunHro.put("arrayNodeWWN", ParserUtil.getColonAddedStr(lunInfo.nodePortWWN).toUpperCase());
							break;
						}
					}

					lunHro.put("rawDiskPath", diskHro.get("rawDiskPath"));
					lunHro.put("scsiOSLun", osLun);
					oListLunMappingHRO.add(lunHro);
				}
			}
		}
	}

	/**
	 * The device file is taken from the first port stored for that hardware path, since
	 * getLUNPortAndNode gives every port of one HBA the same name; null when none are stored.
	 */
	private String getHbaDeviceName(String hbaHwPath) {
        final List hbaLuns = (List) hrdMap.get(hbaHwPath);
        if (hbaLuns == null || hbaLuns.size() == 0) return null;
        final LunInformation lunInfo = (LunInformation)hbaLuns.get(0);
        return lunInfo.hbaDeviceName;
    }

	/**
	 * Exact match on the hardwarePath attribute, which only parseAgileDiskObjects sets, so disks
	 * built from legacy ioscan output never match.
	 */
	private HostResourceObject findPhysicalDiskFromHwPath(String hwPath, List<HostResourceObject> oListPhysicalDiskHBO) {
		if(oListPhysicalDiskHBO == null || oListPhysicalDiskHBO.size() == 0 || hwPath == null) return null;

		final Iterator <HostResourceObject> it = oListPhysicalDiskHBO.iterator();
		while(it.hasNext()) {
			final HostResourceObject hro = it.next();
			if (hwPath.equals((String)hro.get("hardwarePath")))
				return hro;
		}
		return null;
	}

	/**
	 * One scsimgr call per lun path; failure or empty output gives null and parseLunPaths skips
	 * that path.
	 */
	private String getLunNumber(String hwPath) {
		List output = null;
		try {
			output = HostCollectorUtil.getCommandResult(serverConfig, "scsimgr get_attr -a lunid -H "+ hwPath);
		} catch (Exception e) {
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Could not execute the command scsimgr get_attr -a lunid -H ");
			return null;
		}
		if(output == null || output.size() == 0) {
			//stop and return
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("No disks data available. - scsimgr get_attr -a lunid -H is empty");
			return null;
		}
		return this.parseForLunNumber(output);
	}

	// the Lun number is the text between "LUN #" and the next comma
	private String parseForLunNumber(List output) {
		// Takes the text between "LUN #" and the next comma on the first line having both. In
		// "(LUN # 1, ...)" the comma sits 7 characters after L, and substring(idx+5, idx+7).trim()
		// gives "1".
		final Iterator it = output.iterator();
		while(it.hasNext()) {
			final String line = (String)it.next();
			int idx = line.indexOf("LUN #");
			if(idx != -1 ) {
				int idx2 = line.substring(idx).indexOf(',');
				if (idx2 != -1) {
					return line.substring(idx+5, idx + idx2).trim();
				}
			}
		}
		return null;
	}

	/**
	 * Parses the agile disk listing with 2 passed as the summary-line count and eight named
	 * columns, then builds one PhysicalDisk per row: diskIndex 4 gives diskId disk4 and
	 * rawDiskPath /dev/rdisk/disk4, and the row's hardware path is kept for parseLunPaths.
	 */
	private void parseAgileDiskObjects(List output, List<HostResourceObject> oListPhysicalDiskHBO) {
		if(output == null || output.size() == 0) return;

		List<HostResourceObject> parsedDisks = HostCollectorUtil.parseCommandSummaryResult(
				serverConfig, 
				output, 
				2, //summary lines
				"ioscan -funNC disk", //CommandID
				"PhysicalDisk", //CategoryID
				"diskword,diskIndex,hwPath,nil,status,nil,vendor,product");
		
		final Iterator it = parsedDisks.iterator();
		while(it.hasNext()) {
			final HostResourceObject hro = (HostResourceObject)it.next();
			final HostResourceObject dest = new HostResourceObject();
			String diskId = "disk" + hro.get("diskIndex");
			dest.put("diskId", diskId);
			dest.put("rawDiskPath", "/dev/rdisk/disk" + hro.get("diskIndex"));
			dest.put("hardwarePath", hro.get("hwPath"));
			dest.setObjectName("PhysicalDisk");
			dest.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
			dest.setServer(serverConfig.getServer());
			
			// Size comes from deviceSizeStatusSet or diskinfo as in legacy parsing, under the
			// /dev/rdisk path.
			final String [] saStr = (String[]) deviceSizeStatusSet.get(diskId);
			if (saStr != null) {
				dest.put("sizeKB", getDiskSize(saStr[0], "/dev/rdisk/" + diskId));
				dest.put("status", saStr[1]);
			} else {
				long size = getDiskSize("/dev/rdisk/" + diskId);				
				if(size != -1) {
					dest.put("sizeKB", String.valueOf(size));
					dest.put("status", "Y");
				}
			}
			// The status set from size data above is overwritten here: N for an ioscan state of
			// NO_HW and Y for any other state.
			String diskStatus = "Y";
			if("NO_HW".equals(hro.get("status"))) {
				diskStatus = "N";
			}
			dest.put("status", diskStatus);
			dest.put("vendor", hro.get("vendor"));
			dest.put("product_id", hro.get("product"));
			oListPhysicalDiskHBO.add(dest);
		}
		if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Physical Disks => "+ oListPhysicalDiskHBO);
	}

	// both views present: handled like the agile-only case
	private void handleAgileLegacyViews(List output, List<HostResourceObject> oListLunMappingHRO, List<HostResourceObject> oListPhysicalDiskHBO) {
		// handleLegacyViewDisabled runs the agile listing itself, so disks here come from ioscan
		// -fuNC disk as well.
		this.handleLegacyViewDisabled(oListLunMappingHRO, oListPhysicalDiskHBO);
	}

}
