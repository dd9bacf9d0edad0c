/*
 * Collects a Solaris server's storage inventory (HBA ports, LUN mappings, physical disks, iSCSI,
 * file systems, volumes, storage software and zones) by running shell commands and turning their
 * output into HostResourceObject lists keyed by task. parse lets WWNParserHelper drive the
 * CustomParser callbacks, then cleanup drops the per-run state. For HBA data, fcinfo is tried on
 * release 5.10; when that fails, luxadm, hbacmd and scli follow. All of them append to shared
 * lists that getHBACategory de-duplicates. Several lookups are built once behind boolean flags.
 * LUN, and Disk under Capacity_HBA, reuse the HBA map, and Volume reads the Disk map and
 * FileSystem's mount points.
 */
package com.renvizo.parser.solaris;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.CategoryManager;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.w3c.dom.Document;
import com.renvizo.parser.common.EmulexHbaCardParser;
import java.util.Iterator;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.CommandExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.renvizo.parser.common.QLogicHbaCardParser;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.parser.ParseException;
import com.renvizo.dc.framework.common.util.XmlUtil;
import org.w3c.dom.Element;
import com.renvizo.dc.util.Size;
import com.renvizo.hostResource.Partition;
import java.util.Locale;
import org.apache.commons.lang.StringUtils;
import com.renvizo.core.hostResource.OsVersionCollector;

/**
 * Serves two roles: parse is the ServerParser entry point, and the CustomParser callbacks are how
 * WWNParserHelper asks for each category's data. Results live in instance fields between
 * callbacks. Most private helpers read the serverConfig field that parse stores, not the
 * ServerConfig passed to getCategoryData, so one instance handles one parse at a time.
 */
public class WWNSolarisParser implements CustomParser, ServerParser {

	/**
	 * Command, task and attribute names. Most methods below spell the same strings as inline
	 * literals, so editing a constant here does not by itself change which command a method runs
	 * or which key it writes.
	 */
	private static final String HBA_COMMAND = "luxadm -e port";
	private static final String HBA_CONNECTED_STR = "CONNECTED";
	private static final String HBA_NOT_CONNECTED_STR = "NOT CONNECTED";
	private static final String HBA_PORT_COMMAND = "luxadm -e dump_map";
	private static final String NODE_WWN_COMMAND = "luxadm probe";
	private static final String NODE_WWN_TASK = "WWN";
	private static final String PH_DISK_COMMAND = "luxadm display";
	private static final String PH_DISK_TASK = "PhysicalDisk";
	private static final String PH_DISK_PATHS = "Paths";
	private static final String PH_DISK_DISK_ID = "diskId";
	private static final String PH_DISK_DISK_ID_SUFFIX = "diskId_suffix";
	private static final String PH_DISK_PRODUCT_ID = "product_id";
	private static final String PH_DISK_RAW_DISK_PATH = "rawDiskPath";
	private static final String PH_DISK_SIZE = "sizeKB";
	private static final String PH_DISK_STATUS = "status";
	private static final String PH_DISK_VENDOR = "vendor";
	private static final String PH_DISK_STATUS_OK_STR = "O.K.";
	private static final String PH_DISK_STATUS_OK_VAL = "Y";
	private static final String PH_DISK_STATUS_NOT_OK_VAL = "N";
	private static final String IOSTAT_COMMAND = "iostat -En";
	private static final String IOSTAT_TASK = "VolumeMember";
	private static final String FILESYSTEM_COMMAND = "df -k";
	private static final String FILESYSTEM_TASK = "FileSystem";
	private static final String FILESYSTEM1_COMMAND = "mount -p";
	private static final String VOLUME_PARTITION_TASK = "VolumePartition";
	private static final String VOLUME_GROUP_TASK = "VolumeGroup";
	private static final String VOLUME_PARTITION_CLASS_NAME = "com.renvizo.hostResource.Partition";
	private static final String VOLUME_GROUP_CLASS_NAME = "com.renvizo.hostResource.VolumeGroup";
	private static final String VOLUME_PARTITION_DISK_COMMAND = "prtvtoc";
	private static final String VOLUME_PARTITION_DISK_TASK = "VolumePartition";
	private static final String VOLUME_PARTITION_DISK_FLAGS_STR = "Flags";
	private static final String VOLUME_PARTITION_DISK_FLAGS_VAL_NOT_ALLOWED = "01";
	private static final String VOLUME_MEMBER_VERITAS_OK_VAL = "Y";
	private static final String VOLUME_MEMBER_VERITAS_NOT_OK_VAL = "N";
	private static final String VOLUME_MANAGER_SOLARIS_COMMAND = "metastat";
	private static final String VOLUME_MANAGER_SOLARIS_TASK = "VolumePartition";
	private static final String VOLUME_MANAGER_SOLARIS_SUB_MIRROR_STR = "Submirror of";
	private static final String VOLUME_MANAGER_SOLARIS_SIZE_STR = "Size:";
	private static final String VOLUME_MANAGER_SOLARIS_STATE_STR = "State:";
	private static final String VOLUME_MANAGER_SOLARIS_STATE_VAL = "Okay";
	private static final String VOLUME_MANAGER_SOLARIS_OK_VAL = "Y";
	private static final String VOLUME_MANAGER_SOLARIS_NOT_OK_VAL = "N";
	private static final String VOLUME_MANAGER_SOLARIS_CONACT_STRIPE_STR = "Concat/Stripe";
	private static final String VOLUME_MANAGER_SOLARIS_STRIPE_STR = "Stripe";
	private static final String DISK_ID_ATT = "diskId";
	private static final String DISK_ID_SUFFIX_ATT = "diskId_suffix";
	private static final String FILE_SYSTEM_NAME_ATT = "fileSystem";
	private static final String MOUNT_POINT_ATT = "mountPoint";
	private static final String HBA_DEVICE_NAME_ATT = "deviceName";
	private static final String HBA_IS_ACTIVE_ATT = "isActive";
	private static final String HBA_NODE_WWN_ATT = "nodeWWN";
	private static final String HBA_PORT_WWN_ATT = "portWWN";
	private static final String VOLUME_GROUP_NAME_ATT = "groupName";
	private static final String VOLUME_PARTITION_NAME_ATT = "partitionName";
	private static final String VOLUME_SIZE_KB_ATT = "sizeKB";
	private static final String VOLUME_CAPACITY_KB_ATT = "capacityKB";
	private static final String VOLUME_STATE_ATT = "isEnabled";
	private static final String ISCSI_COMMAND = "iscsiadm";
	private static final String ZONEADM_COMMAND = "zoneadm list -vi";
	private static final String ZLOGIN_COMMAND = "zlogin ";
	private static final String ZONECFG_COMMAND = "zonecfg -z";
	private static final String SOL_ZONE_TASK = "SolarisZone";
	private static final String SOL_ZONEFS_TASK = "SolarisZoneFileSystem";
	/**
	 * Port paths, cut at their first colon, of the luxadm ports that dump_map identified as HBAs.
	 * isBelongToLunMapping keeps a luxadm display LUN mapping only when its HBA device is in this
	 * set, and getHbaDeviceName confirms device names against it.
	 */
	private Set deviceNameSet = new HashSet<>();
	/**
	 * Disk ids (raw disk names without the slice suffix) recorded by luxadm display and iostat.
	 * getFileSystemDiskId matches file system device names against them, so a file system gets a
	 * diskId only for disks recorded before it is read.
	 */
	private Set deviceIDSet = new HashSet<>();
	/**
	 * Partition beans pairing each file system with its mount point, built by
	 * getFileSystemListTemp. They are read when mapping volume partitions to file systems and are
	 * passed to the VVM parser.
	 */
	private List fileSystemMountPointList = new ArrayList<>();
	/**
	 * Set by parse. The helpers below read this field rather than a ServerConfig parameter.
	 */
	private ServerConfig serverConfig = null;
	/**
	 * LUN mappings from every HBA source (fcinfo, luxadm, hbacmd, scli, prtpicl) in arrival order.
	 * Duplicates are removed only when getHBACategory builds its result.
	 */
	private List lunMappingList = new ArrayList<>();
	/**
	 * Physical disks from the HBA sources and iostat. getUniqPhysicalDisk removes duplicates by
	 * raw disk path.
	 */
	private List physicalDiskList = new ArrayList<>();
	/**
	 * One HbaInfo per port from each source, so the same port may appear once per source until
	 * getUniqHba filters the list.
	 */
	private List<HbaInfo> hbaPortList = new ArrayList<>();
	private List<HbaInfo> iscsiList = new ArrayList<>();
	/**
	 * HBAAttribute objects from fcinfo (id fcinfo), prtpicl (id prtpicl) and the card parsers.
	 * getUniqHbaAttributeList merges them per port WWN.
	 */
	private List hbaAttributeList = new ArrayList<>();
	/**
	 * Host name resolved lazily for matching cldevice output, then reused for the rest of the run.
	 */
	private String hostNameOfServer = null;
	/**
	 * iSCSI LUN mappings from the last getISCSILUNMappingData call. getUniqPhysicalDisk copies
	 * their LUN numbers onto disks with the same raw path.
	 */
	private List iscsiLUNMappings = null;
	/**
	 * Node name of the last initiator read by getISCSIPortData. It is copied onto every iSCSI LUN
	 * mapping and is null if that method has not run.
	 */
	private String initiatorName = null;
	/**
	 * Array node WWN mapped to a HashSet of its port WWNs, both upper case, filled from dump_map
	 * disk and array rows. getPhysicalDiskList accepts a disk whose target is one of these ports
	 * instead of the node WWN itself.
	 */
	private HashMap arrayNodePortWwns = new HashMap<>();
	/**
	 * Node WWN in upper case mapped to the logical paths luxadm probe listed under it. This is the
	 * last fallback for matching a disk's target to a node.
	 */
	private HashMap nodeWwnDiskList = new HashMap<>();
	/**
	 * Run-once guards. Each flag is set the first time its lookup is attempted, whether or not it
	 * succeeds, and the cached result, possibly null or empty, is reused for the rest of the run.
	 */
	private boolean isCfgAdmCmdExecuted = false;
	private boolean isControllerMapCmdExecuted = false;
	private boolean isPrtConfCmdExecuted = false;
	private boolean isVxadmCmdExecuted = false;
	/**
	 * HBA physical path (or vxdmpadm controller path) mapped to the controller number without its
	 * leading c. getDiskMapping builds it on first use.
	 */
	HashMap<String, String> controllerHbaMap = null;
	/**
	 * cfgadm disk rows as {controller, formatted array port WWN, LUN text, controller physid
	 * prefix}, built once by getDiskMapping.
	 */
	private List<String[]> diskControllerList = null;
	private boolean isPrtPiclCmdExecuted = false;
	/**
	 * HBA port WWN, colon-separated and upper case, mapped to its devfs path from prtpicl. It is
	 * filled on the first findRawDiskPath call.
	 */
	private HashMap<String, String> portWWNMapper = null;
	/**
	 * Physical device path mapped to its logical cXtYdZ name, parsed from 'ls -l /dev/dsk' by
	 * findRawDiskPath.
	 */
	private HashMap<String, String> logicalPhysicalMap = null;
	/**
	 * iostat disk names that start with ssd. updateLunMappingsWithPhysicalPath keeps such names as
	 * the device name instead of the logical cXtYdZ form.
	 */
	private Set<String> ssdFormatDisks = null;
	private boolean isPhysicalLogicalFormatCmdsExecuted = false;
	/**
	 * One entry per ssd line of /etc/path_to_inst with physicalPath, ssd name, hbaPath, target and
	 * LUN. When the controller is known, the entry also has the bus number and the logical cXtYdZ
	 * name.
	 */
	private List<HostResourceObject> physcialLogicalSsdList = null;

	/**
	 * Tells the helper which task lists not to turn into XML for a category. HBA, LUN and Disk can
	 * carry the same four-key map, so each emits only its own part. HBA keeps HBAPort and
	 * HBAAttribute, LUN keeps LunMapping, and Disk keeps PhysicalDisk. Any other category and task
	 * pair returns false.
	 */
	@Override
	public boolean skipXMLMappingGeneration(String cat, String task) {
		if (cat.equals("HBA")
		    && (task.equals("LunMapping") || task.equals(PH_DISK_TASK))) {
			return true;
		} else if (cat.equals("LUN")
		           && (task.equals("HBAPort") || task.equals(PH_DISK_TASK) || task.equals("HBAAttribute"))) {
			return true;
		} else if (cat.equals("Disk")
		           && (task.equals("LunMapping")
		               || task.equals("HBAPort") || task.equals("HBAAttribute"))) {
			return true;
		}
		return false;
	}

	/**
	 * Lists every category getCategoryData handles. IScsiLUN mappings take initiatorName from the
	 * value getISCSIPortData last stored, and getUniqPhysicalDisk reads the iSCSI mappings. The
	 * order in which these categories are collected therefore affects those fields.
	 */
	@Override
	public List<String> getCategories() {
		return Arrays.asList("HBA", "LUN",
		    "Disk", "IScsiPort",
		    "IScsiLUN", "FileSystem",
		    "Volume", "MultiDisk",
		    "DiskAlias", "MultiPathSoftwareInfo",
		    "VolumeManagerSoftwareInfo", "SolarisZone");
	}

	/**
	 * No category needs work after its mappings.
	 */
	@Override
	public void postCategoryMappings(String category) {
	}

	/**
	 * Only Volume needs post-processing. Each VolumePartition is linked to a file system through
	 * fileSystemMountPointList, which getFileSystemListTemp filled while the FileSystem category
	 * was collected. A null data map, or any other category, returns without work.
	 */
	@Override
	public void doCategoryMappings(WWNParserHelper parserHelper,String cat, Map<String,List<HostResourceObject>> data) {
		if (data == null) {
			//No mappings needed if no data
			return;
		}

		if (cat.equals("Volume")) {
			// In Solaris, VolumePartition has FileSystem reference. So do the mapping
			try {
				WWNCommonParser parser = new WWNCommonParser(serverConfig);
				parser.mapFileSystemPartitions(data.get(VOLUME_PARTITION_TASK), fileSystemMountPointList);
			}
			catch(Exception e) {
				// We need to log this problem, but not terminate the probe for if we can't map
				// the file systems into volume partitions, lets populate all other information
				LogWriter.log.debug("Mapping of partitions to file systems failure: ", e);
				MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
				    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
				    "Mapping of partitions to file systems failed!");
				msg.setDetail("Verify XML generated for the File Systems and Volume Partitions");
				serverConfig.addParseFailure("Volume", msg);
			}
			
		}
	}

	/**
	 * Dispatches on the category name. Most branches run commands now. LUN, and Disk when the
	 * Capacity_HBA sub-probe is on, instead return the HBA category's map from catDataMap and
	 * record that their status depends on HBA.
	 */
	@Override
	public Map<String, List<HostResourceObject>> getCategoryData(WWNParserHelper parserHelper,ServerConfig serverConfig, String cat,
	                                           Map catDataMap, ServerCache cache,
	                                           String[] prefCommands, String[][] commands) throws DataCollectionException {
		if (cat.equals("FileSystem")) {
			return getFileSystem();
		} else if (cat.equals("Volume")) {
			return getVolumeCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		} else if (cat.equals("HBA")) {
			return getHBACategory(parserHelper, serverConfig, cat, cache, prefCommands);
		} else if (cat.equals("LUN")) {
			// LUN runs no commands of its own. It returns the very map HBA produced, so its result
			// is null when HBA produced nothing, and skipXMLMappingGeneration limits it to
			// LunMapping.
			serverConfig.addCategoryStatusDependent("LUN",
			    "HBA");
			return (Map) catDataMap.get("HBA");
		} else if (cat.equals("IScsiPort")) {
			return getISCSIPortData();
		} else if (cat.equals("IScsiLUN")) {
			return getISCSILUNMappingData();
		} else if (cat.equals("Disk")) {
			
			// With the sub-probe on, HBA already gathered the disks, so its map is shared. With it
			// off, getHBACategory skips every HBA source and collects only iostat disks. The map
			// then has PhysicalDisk filled and null HBAPort, LunMapping and HBAAttribute entries.
			if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA")) {
				serverConfig.addCategoryStatusDependent("Disk",
				    "HBA");
				
				return (Map) catDataMap.get("HBA");
			} else {
				return getHBACategory(parserHelper,serverConfig, cat, cache, prefCommands);
			}		
		}
		else if (cat.equals("MultiDisk")) {
			// MultiDisk and DiskAlias are built by the helper itself from catDataMap and the
			// cache.
			return parserHelper.getMultiDiskCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		}
		else if (cat.equals("DiskAlias")) {
			return parserHelper.getDiskAliasCategory(serverConfig, cat, catDataMap, cache, prefCommands);
		}
		else if (cat.equals("MultiPathSoftwareInfo")) {
			return getMultipathSoftwareInfo(serverConfig);
		}
		else if (cat.equals("VolumeManagerSoftwareInfo"))	 {
			return getVolumeManagerSoftwareInfo(serverConfig);
		}
		else if ( cat.equals("SolarisZone") ){
			return getSolarisZone();
		}
		
		// Unknown category names fall through to null.
		return null;
	}
	

	/**
	 * Builds the MultiPathSoftwareInfo list from three pkginfo lookups. Each package that yields
	 * at least one parsed row adds one SoftwareInfo object typed MultiPath, and absent packages
	 * add nothing.
	 */
	private Map<String,List<HostResourceObject>> getMultipathSoftwareInfo(ServerConfig config) {
		List<HostResourceObject> hros = new ArrayList<HostResourceObject>();
		
		// Look for the presence of veritas. If found, add it to list
		List veritasInfo = getSoftwareInfoViaPkginfo("VRTSvxvm");
		if ( veritasInfo != null && veritasInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "MultiPath" );
			
			if ( hro != null ) {
				hros.add(hro);
			}
		}

		List powerpathInfo = getSoftwareInfoViaPkginfo("EMCpower");
		if ( powerpathInfo != null && powerpathInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), powerpathInfo, "MultiPath" );

			if ( hro != null ) {
				hros.add(hro);
			}

		}

		List dlnkmgrInfo = getSoftwareInfoViaPkginfo("DLManager");
		if ( dlnkmgrInfo != null && dlnkmgrInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), dlnkmgrInfo, "MultiPath" );

			if ( hro != null ) {
				hros.add(hro);
			}

		}
		// The key is present even when the list is empty.
		Map<String,List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
		data.put("MultiPathSoftwareInfo",hros);
		return data;
	}



	/**
	 * Same check as the multipath category, but for the volume manager package only. Nothing is
	 * cached, so when both categories run, pkginfo for that package runs twice.
	 */
	private Map<String,List<HostResourceObject>> getVolumeManagerSoftwareInfo(ServerConfig config) {
		List<HostResourceObject> hros = new ArrayList<HostResourceObject>();

		// Look for the presence of veritas. If found, add it to list
		List veritasInfo = getSoftwareInfoViaPkginfo("VRTSvxvm");
		if ( veritasInfo != null && veritasInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "VolumeManager" );

			if ( hro != null ) {
				hros.add(hro);
			}
		}

		Map<String,List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
		data.put("VolumeManagerSoftwareInfo",hros);
		return data;
	}

	/**
	 * Create a software info HRO from one of the sources provided.
	 * @param server
	 * @param sourceList The source of information.
	 * @param softwareType Indicate whether this is to be added to MultiPath or VolumeManager Software Info
	 * 
	 * @return A new Software Info object from the source provided.
	 */
	private HostResourceObject createSoftwareInfoHostResourceObject(String server, List sourceList, String softwareType)
	{
		// Reads only the first parsed row, so callers must pass a non-empty list, which both
		// check. Keys are the pkginfo field names given as titles in getSoftwareInfoViaPkginfo. A
		// missing field gets a fixed placeholder text instead of null, so the object always
		// carries vendor, name, version and type.
		HostResourceObject src = (HostResourceObject)sourceList.get(0);
		
		HostResourceObject hro = new HostResourceObject();
		hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
		hro.setServer(server);
		hro.setObjectName("SoftwareInfo");

		hro.put("vendor", (src.containsKey("VENDOR")?src.get("VENDOR"):"No vendor provided"));
		hro.put("name", (src.containsKey("NAME")?src.get("NAME"):"No name provided"));
		hro.put("version", (src.containsKey("VERSION")?src.get("VERSION"):"No version provided"));
		hro.put("type", softwareType);
		
		return hro;
	}


	/**
	 * Use pkginfo capability to lookup specific packages (e.g. VRT).
	 */
	private List getSoftwareInfoViaPkginfo(String packageName)
	{
		// pkginfo -l prints one 'FIELD: value' pair per line. The ROW instruction splits on ':'
		// and keeps NAME, VERSION and VENDOR. The task is labelled MultiPathSoftwareInfo even when
		// the volume manager category calls this. Callers treat a null or empty list as the
		// package not being present.
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("MultiPathSoftwareInfo");
		myConfig.setClassName("com.renvizo.hostResource.SoftwareInfo");
		Instruction instruction = new Instruction();
		instruction.setCommand("pkginfo -l " + packageName);
		instruction.setType(Instruction.ROW);
		instruction.setDelimiter(":");
		instruction.setTitle("NAME,VERSION,VENDOR");
		myConfig.addInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		// Now run the command and get the objects.
		return parser.parseToMaps(myConfig, "row");
	}


	@Override
	public String[][] getCommands(String cat) {
		return CategoryManager.getCommands(cat, 3);
	}

	/**
	 * Collects the volume data for each installed volume software in the preferred commands.
	 * 
	 * @return the volume data by task, or null if there are no preferred commands
	 */
	public Map<String,List<HostResourceObject>> getVolumeCategory(ServerConfig serverConfig, String cat, Map catDataMap,
	                                                    ServerCache cache, String[] prefCommands) {
		// With no preferred commands the caller gets null instead of the seven-key map built
		// below.
		if (prefCommands == null || prefCommands.length == 0) {
			return null;
		}
		
		// Each supported software type uses a different parsing method.
		// The results of its commands are added to the different Task's lists.
		
		List oListVolPartition = new ArrayList();
		// Every source appends to these same lists, so one Volume result can mix rows from several
		// volume managers and from prtvtoc.
		List oListVolGroup = new ArrayList();
		List oVolumeMemberList = new ArrayList();
		List<HostResourceObject> vvmDiskList = new ArrayList<HostResourceObject>();
		List<HostResourceObject> vvmVolumeList = new ArrayList<HostResourceObject>();
		List<HostResourceObject> vvmPlexList = new ArrayList<HostResourceObject>();
		List<HostResourceObject> vvmSubDiskList = new ArrayList<HostResourceObject>();

		
		// Only entries starting with SW_ that serverConfig reports as installed are tried, in the
		// order of prefCommands. Later sources append after earlier ones.
		for (int ii = 0; ii < prefCommands.length; ii++) {

			if ( !prefCommands[ii].startsWith("SW_") ||
					!serverConfig.isInstalled(prefCommands[ii]) ) {
				continue;
			}
			
			// If VVM is to be collected
			if(prefCommands[ii].equals("SW_VVM") && WWNParserHelper.isSubProbeOn(serverConfig,"Capacity_VOLUME_MANAGER"))
			{
				
				// skipSoftware lets the server configuration switch off one software source
				// without removing it from prefCommands.
				if(serverConfig.skipSoftware("SW_VVM"))
				{					
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Skipping VVM Software Collection");
					}	
				}
				else
				{
					
					// Task:1 Volume Partition and Volume Group
					try
					{				
								
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("Start Executing Volume Partition and volume group of veritas for the server " + serverConfig.getServer() + "..");
						}	
						WWNCommonParser parser = new WWNCommonParser(serverConfig);
						// The VVM parser fills the partition and group lists plus the four
						// VVM-specific lists, and also receives fileSystemMountPointList. A
						// failure is logged only at debug level, so a missing volume manager stays
						// quiet.
						parser.getVVMInformation(oListVolPartition,oListVolGroup,vvmDiskList,vvmVolumeList,vvmPlexList,vvmSubDiskList,this.fileSystemMountPointList,true);
	
						
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("End Executing Volume Partition and volume group of veritas for the server " + serverConfig.getServer());
						}	
					}
					catch(Exception exp)
					{
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("Unable to find the Volume Partition and volume group of veritas for the server : " + serverConfig.getServer() + " Ignore the error if the Veritas Volume Manager is not installed on server" , exp);
						}				
					}
					
					// Task 2:Volume Member
					try
					{				
						
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("Start Executing Volume Member for the server " + serverConfig.getServer() + "..");
						}
						
						WWNCommonParser parser = new WWNCommonParser(serverConfig);
						// Volume members go into the shared member list; the second argument is
						// passed as null.
						parser.getVolumeMemberList(oVolumeMemberList,null);
						
						
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("End Executing Volume Member for the server " + serverConfig.getServer());
						}	
					}
					catch(Exception exp)
					{
						if (LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("Unable to find the Volume Member of veritas for the server : " + serverConfig.getServer() + " Ignore the error if the Veritas Volume Manager is not installed on server " , exp);
						}		
					}
				
				}
			}
			// If SVM needs to be collected 

			else if(prefCommands[ii].equals("SW_SVM") && WWNParserHelper.isSubProbeOn(serverConfig,"Capacity_VOLUME_MANAGER"))
			{

				if(serverConfig.skipSoftware("SW_SVM"))
				{					
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Skipping Sun Volume Manager Software Collection");
					}								
				}
				else
				{
					try 
					{
						
						// Reads the local metastat data and each online disk set's data into the
						// three shared lists. Any exception is logged at error level and the other
						// sources still run.
						getTempVolumnManagerSolarisList(oListVolPartition,oListVolGroup,oVolumeMemberList);

					}
					catch (Exception exp) 
					{
						LogWriter.log.error("Unable to find Solaris Volume Manager Volumes " , exp);
					}
				}
			}

			// Finally, use Native Solaris capabilities to find Volumes
			else if(prefCommands[ii].equals("SW_NATIVE_SOL_VOLUME"))
			{
				// Volume Partition from the physical disks
				try
				{				
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Start executing second command to Volume Partition of veritas for the server " + serverConfig.getServer() + "..");
					}		
					// Native partitions come from prtvtoc over the disks found by the Disk
					// category, so the Disk map must already be in catDataMap. If it is missing,
					// the resulting exception is caught and logged below and no native partitions
					// are added.
					Map diskMap = (Map)catDataMap.get("Disk");
					List<HostResourceObject> phyDiskList = (List) diskMap.get(PH_DISK_TASK);
					getVolumePartitionList(oListVolPartition,phyDiskList);
					
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("End Executing second command to Volume Partition of veritas for the server " + serverConfig.getServer() );
					}
	
				}
				catch(Exception exp)
				{
					LogWriter.log.error("Exception at executing second command to  Volume Partition of veritas for the server : " + serverConfig.getServer() , exp);
				}

			}
			
		}
		// The double-brace initialiser creates an anonymous HashMap subclass. All seven task keys
		// are always present, with empty lists for sources that did not run.
		return new HashMap<String, List<HostResourceObject>>() {{
			put(VOLUME_PARTITION_TASK, oListVolPartition);
			put("VolumeMember", oVolumeMemberList);
			put(VOLUME_GROUP_TASK, oListVolGroup);
			put("VVMDisk", vvmDiskList);
			put("VVMSubDisk", vvmSubDiskList);
			put("VVMPlex", vvmPlexList);
			put("VVMVolume", vvmVolumeList);
		}};
		
	}

	/**
	 * Entry point for one server. It stores serverConfig for all helpers, lets WWNParserHelper
	 * request and map every category through the callbacks above, then clears the helper and this
	 * parser's per-run collections. The document passed in is the one returned.
	 */
	@Override
	public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
		long startTime = Calendar.getInstance().getTimeInMillis();
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start WWNSolarisParser");
		}
		
		this.serverConfig = serverConfig;
		WWNParserHelper phelper = new WWNParserHelper(this);
		phelper.parse(serverConfig,dom);
		
		
		phelper.clear();
		// cleanup must come after the helper has finished, because the categories read their data
		// from these fields while the helper runs.
		cleanup();
		
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Done parsing.  Total time taken -->"
			                    + (Calendar.getInstance().getTimeInMillis() - startTime));
		}

		return dom;
	}

	/**
	 * Mutable record of one HBA port. Each source fills what it can and leaves the rest null.
	 * status is Y or N. deviceName is a device path or, for scli, '<OS instance>-<model>'.
	 * instanceNum holds the prtpicl instance number or, for scli, the raw port name.
	 */
	private class HbaInfo {
		public String deviceName; 
		public String portwwn; 
		public String nodewwn; 
		public String status;
		public String instanceNum;
		/**
		 * Overloads equals for HbaInfo arguments. Two records count as the same port when their
		 * device names match or their port WWNs match, ignoring case, so they differ only when
		 * both differ. This object's deviceName and portwwn must be non-null, which containsHba
		 * checks before calling.
		 */
		public boolean equals(HbaInfo info) {
			if (info == null)
				return false;
			if (!deviceName.equalsIgnoreCase(info.deviceName) && !portwwn.equalsIgnoreCase(info.portwwn))
				return false;
			return true;
		}
		/**
		 * Used in debug logs as deviceName::portwwn::nodewwn::status::instanceNum, with null
		 * printed for missing fields.
		 */
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append(deviceName).append("::");
			buf.append(portwwn).append("::");
			buf.append(nodewwn).append("::");
			buf.append(status).append("::");
			buf.append(instanceNum);
			return buf.toString();
		}
	}

	/**
	 * Fills the shared HBA, LUN, disk and attribute lists. On release 5.10, fcinfo is tried first
	 * unless G_FCINFO is in the skip list. Only when fcinfo is not tried, returns false or throws
	 * do the luxadm, hbacmd and scli sources run, each unless its own skip key is set.
	 */
	private void getHBALunInformation(ServerConfig serverConfig, String cat, ServerCache cache, String[] prefCommands) {
		boolean fcinfoStatus = false;
		if(serverConfig.getOsVersion() != null) {
			if(LogWriter.log.isDebugEnabled()){
				LogWriter.log.debug(new StringBuilder("Solaris OS Version: ").append(serverConfig.getOsVersion()).toString());
			}
		    // Only the exact version string 5.10 triggers fcinfo. Other versions and a null
		    // version go straight to luxadm.
		    if("5.10".equals(serverConfig.getOsVersion())
       		   && !serverConfig.skipSoftware("G_FCINFO")
          	) {
		        try {
		    		if(LogWriter.log.isDebugEnabled()){
		    			LogWriter.log.debug("Solaris 10 Operating system. Start executing fcinfo command");
		    		}		
		        	fcinfoStatus = getInfoFromFcInfo();
		        } catch(Exception e) {
		    		if(LogWriter.log.isDebugEnabled()){
		    			LogWriter.log.debug("Errors from fcinfo command, going to luxadm command parsing...");
		    		}		        	
		        }				
		    }
		}

		// Ports that fcinfo found before failing stay in hbaPortList, so the fallbacks below may
		// add the same ports again; getUniqHba removes those later.
		if(!fcinfoStatus) {
			if(LogWriter.log.isDebugEnabled()){
				LogWriter.log.debug("Start executing luxadm commands");
			}
			if (!serverConfig.skipSoftware("G_LUXADM")){
        		getFromLuxAdmCommands();
        	}else{
        		if(LogWriter.log.isDebugEnabled())
        			LogWriter.log.debug("Server Cache Not Available list has G_LUXADM- Skipping luxadm Commands");
        	}
			// When both card CLIs are in the skip list neither runs; otherwise each is checked on
			// its own below.
			if (serverConfig.skipSoftware("G_EMULEX_CLI")  && serverConfig.skipSoftware("G_QLOGIC_CLI")){
        		if(LogWriter.log.isDebugEnabled())
        			LogWriter.log.debug("Server Cache Not Available list has G_EMULEX_CLI and G_QLOGIC_CLI- Skipping hbacmd,scli Commands");
        	}
			else{
				if (!serverConfig.skipSoftware("G_EMULEX_CLI")){
	        		getInfoFromEmulex();
	        	}else{
	        		if(LogWriter.log.isDebugEnabled())
	        			LogWriter.log.debug("Server Cache Not Available list has G_EMULEX_CLI - Skipping hbacmd Commands");
	        	}
				if (!serverConfig.skipSoftware("G_QLOGIC_CLI")){
					getInfoFromQlogic();
				}else{
	        		if(LogWriter.log.isDebugEnabled())
	        			LogWriter.log.debug("Server Cache Not Available list has G_QLOGIC_CLI - Skipping scli Commands");
	        	}
			}
		}
	}

	/**
	 * Builds the HBA category map with keys HBAPort, LunMapping, PhysicalDisk and HBAAttribute.
	 * The HBA-side lists are collected and de-duplicated only under the Capacity_HBA sub-probe and
	 * are null otherwise, while physical disks are always gathered. Finding no ports or no disks
	 * marks the category failed, but the map is still returned.
	 */
	public Map<String, List<HostResourceObject>> getHBACategory(WWNParserHelper parserHelper, ServerConfig serverConfig, String cat, ServerCache cache, String[] prefCommands) {
		List<HostResourceObject> hbaHroList=null;
		List lunMappingUniqList = null;
		List hbaAttributeUniqList=null;
		if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA")){
			getHBALunInformation(serverConfig, cat, cache, prefCommands);
			// De-duplication runs in this order: ports, then attributes merged by port WWN, then
			// the HBAPort objects, then LUN mappings, whose /devices paths are rewritten during
			// de-duplication.
			List<HbaInfo> hbaPortUniqList = getUniqHba(hbaPortList);
			hbaAttributeUniqList = getUniqHbaAttributeList(hbaAttributeList);
			hbaHroList = getHbaHostResourceObjectList(hbaPortUniqList);
			lunMappingUniqList = getUniqLunMapping(lunMappingList);
					
			// No ports is logged as an error and marks the category failed. No LUN mappings is
			// only logged as a warning.
			if(hbaPortUniqList == null
			|| hbaPortUniqList.size() == 0){
				LogWriter.log.error("No HBA Cards Found using fcinfo or luxadm or qlogic sansurfer cli or emulex hbanyware cli! Ignore this error if the server does not have any HBA Cards.");
				serverConfig.setCurrentCategoryFailure("No HBA Cards Found!");						
			}
			if(lunMappingUniqList == null
			|| lunMappingUniqList.size() == 0){
				LogWriter.log.warn(new StringBuilder("There are no FC LUN Mappings found on server ").append(serverConfig.getServer()).toString());
			}
		} //endif Capacity_HBA
		// iostat runs after the HBA sources so that disks they already added are recognised by
		// diskId. Such disks only receive a missing size instead of being added twice.
		getPhysicalDiskAllList( parserHelper,physicalDiskList);
        List physicalDiskUniqList = getUniqPhysicalDisk(physicalDiskList);
			
		if (physicalDiskUniqList == null || physicalDiskUniqList.size() == 0) {
			LogWriter.log.error(new StringBuilder("There are no disks found on server ").append(serverConfig.getServer()).toString());
			serverConfig.setCurrentCategoryFailure("No Physical Disks Found!");
		}
		
		Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
		data.put("HBAPort", hbaHroList);
		data.put("LunMapping", lunMappingUniqList);
		data.put("PhysicalDisk", physicalDiskUniqList);
		data.put("HBAAttribute", hbaAttributeUniqList);
		
		return data;
	}
	
	/**
	 * Merges attribute objects per port WWN. The first object for a WWN is stored, and each later
	 * one replaces it with the result of sumUpHBAAttribute on the two. Output order follows
	 * HashMap iteration, not input order. A null or empty list is returned as is.
	 */
	private List getUniqHbaAttributeList(List hbaAttributeList) {
		if(hbaAttributeList == null
			|| hbaAttributeList.size() == 0){
				return hbaAttributeList;
		}
		
		HashMap refinedHbaAttribMap= new HashMap();
		ArrayList  refinedHbaAttribList= new ArrayList();
		for(int i=0;i < hbaAttributeList.size();i++){
			HostResourceObject hbaAttribute =(HostResourceObject) hbaAttributeList.get(i);
			String portWWN=(String) hbaAttribute.get("portWWN");
			// A WWN seen for the first time is stored unchanged; a repeated WWN goes through the
			// merge in the else branch.
			if(portWWN != null && !refinedHbaAttribMap.containsKey(portWWN))
					refinedHbaAttribMap.put(portWWN,hbaAttribute);
				else{
					HostResourceObject hbaAttributeInMap=(HostResourceObject) refinedHbaAttribMap.get(portWWN);
					refinedHbaAttribMap.remove(portWWN);
					HostResourceObject refinedHbaAttri=sumUpHBAAttribute(hbaAttributeInMap,hbaAttribute);
					refinedHbaAttribMap.put(portWWN,refinedHbaAttri);
				}
		}	
		Iterator hbaIter=refinedHbaAttribMap.keySet().iterator();
		while(hbaIter.hasNext()){
            String portwwn=(String)hbaIter.next();
            HostResourceObject hbaAttribute=(HostResourceObject)refinedHbaAttribMap.get(portwwn);
            refinedHbaAttribList.add(hbaAttribute); 					
        }		
		return refinedHbaAttribList;
	}

	/**
	 * Combines two attribute objects for one port. Whichever has id fcinfo is the donor: its
	 * model, fwVersion, manufacturer, driverName and driverVersion fill the other's null or empty
	 * fields, and the other object, changed in place, is returned. Example: stored fcinfo {model:
	 * M} and new {model: ''} give the new object with model M. Both objects need an id. When
	 * neither id is fcinfo, the fresh empty object is returned.
	 */
	private HostResourceObject sumUpHBAAttribute( HostResourceObject hbaAttributeInMap, HostResourceObject hbaAttribute) {
		HostResourceObject populatedHBAAttrib=new HostResourceObject();
			String id1=(String)hbaAttributeInMap.get("id");
			String id2=(String)hbaAttribute.get("id");
			
			// Checked first, so when both ids are fcinfo, the later object is returned, filled
			// from the earlier one.
			if(id1.equals("fcinfo")){
				/* fill missing model, firmware version and manufacturer from fcinfo */
				String modelfromScli=(String)hbaAttribute.get("model");
				
				if((modelfromScli== null || modelfromScli.length() == 0)){
					String modelFromFcinfo=(String)hbaAttributeInMap.get("model");
						hbaAttribute.put("model",modelFromFcinfo);
				}
				
				String fwVersionfromScli= (String)hbaAttribute.get("fwVersion");
			
				if((fwVersionfromScli== null || fwVersionfromScli.length() == 0)){
					String fwVersionFromFcinfo=(String)hbaAttributeInMap.get("fwVersion");
					hbaAttribute.put("fwVersion",fwVersionFromFcinfo);
				}

				String mftfromScli= (String)hbaAttribute.get("manufacturer");

				if((mftfromScli== null || mftfromScli.length() == 0)){
					String mftFromFcinfo=(String)hbaAttributeInMap.get("manufacturer");
					hbaAttribute.put("manufacturer",mftFromFcinfo);
				}
				
				/* driverName,driverVersion from driver cmd*/
					
				String driverNamefromCardCmd= (String)hbaAttribute.get("driverName");

				if((driverNamefromCardCmd== null || driverNamefromCardCmd.length() == 0)){
					hbaAttribute.put("driverName",(String)hbaAttributeInMap.get("driverName"));
				}

				String driverVersionfromCardCmd= (String)hbaAttribute.get("driverVersion");

				if((driverVersionfromCardCmd== null || driverVersionfromCardCmd.length() == 0)){
					hbaAttribute.put("driverVersion",(String)hbaAttributeInMap.get("driverVersion"));
				}
				return hbaAttribute;
			}else if(id2.equals("fcinfo")){
				/* fill missing model, firmware version and manufacturer from fcinfo */
				String modelfromScli=(String)hbaAttributeInMap.get("model");
				
				// Mirror of the branch above: the stored object is kept and filled from the new
				// fcinfo object.
				if((modelfromScli== null || modelfromScli.length() == 0)){
					String modelFromFcinfo=(String)hbaAttribute.get("model");
						hbaAttributeInMap.put("model",modelFromFcinfo);
				}
				
				String fwVersionfromScli= (String)hbaAttributeInMap.get("fwVersion");
			
				if((fwVersionfromScli== null || fwVersionfromScli.length() == 0)){
					String fwVersionFromFcinfo=(String)hbaAttribute.get("fwVersion");
					hbaAttributeInMap.put("fwVersion",fwVersionFromFcinfo);
				}

				String mftfromScli= (String)hbaAttributeInMap.get("manufacturer");

				if((mftfromScli== null || mftfromScli.length() == 0)){
					String mftFromFcinfo=(String)hbaAttribute.get("manufacturer");
					hbaAttributeInMap.put("manufacturer",mftFromFcinfo);
				}
				
				/* driverName,driverVersion from driver cmd*/
					
				String driverNamefromCardCmd= (String)hbaAttributeInMap.get("driverName");

				if((driverNamefromCardCmd== null || driverNamefromCardCmd.length() == 0)){
					hbaAttributeInMap.put("driverName",(String)hbaAttribute.get("driverName"));
				}

				String driverVersionfromCardCmd= (String)hbaAttributeInMap.get("driverVersion");

				if((driverVersionfromCardCmd== null || driverVersionfromCardCmd.length() == 0)){
					hbaAttributeInMap.put("driverVersion",(String)hbaAttribute.get("driverVersion"));
				}
				return  hbaAttributeInMap;
			}
			
		return populatedHBAAttrib;
	}

	/**
	 * Keeps the first record of each port in input order, comparing against records already kept
	 * through containsHba. Later duplicates are dropped even if they have more fields filled. Null
	 * or empty input is returned unchanged.
	 */
	private List<HbaInfo> getUniqHba(List<HbaInfo> hbaList) {
		if(hbaList == null
			|| hbaList.size() == 0){
			return hbaList;
		}
		List<HbaInfo> resList = new ArrayList<HbaInfo>();
		for(int i = 0; i < hbaList.size(); i++){
			HbaInfo hbaInfo = hbaList.get(i);
			if(!containsHba(resList, hbaInfo)){
				resList.add(hbaInfo);
			}
		}
		return resList;
	}

	/**
	 * Records with a null device name or port WWN are compared with List.contains. All others go
	 * through HbaInfo.equals, which matches on either the device name or the port WWN.
	 */
	private boolean containsHba(List<HbaInfo> list, HbaInfo hbaInfo) {
		if (hbaInfo.deviceName == null || hbaInfo.portwwn == null) {
			return list.contains(hbaInfo);
		}
		for (HbaInfo info : list) {
			if (hbaInfo.equals(info)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rewrites the /devices raw paths of every mapping in place, then keeps the first mapping for
	 * each combination of rawDiskPath, arrayPortWWN and HBAdeviceName. Null or empty input is
	 * returned unchanged and is not rewritten.
	 */
	private List getUniqLunMapping(List lunMapList) {
		if(lunMapList == null
		|| lunMapList.size() == 0){
			return lunMapList;
		}
		List resList = new ArrayList();
		for(int i = 0; i < lunMapList.size(); i++){
			HostResourceObject hro = (HostResourceObject) lunMapList.get(i);
			// The rewrite happens before the duplicate test, so a mapping first listed under its
			// physical path and another listed under the logical /dev/rdsk name collapse into one
			// once both carry the same name.
			updateLunMappingsWithPhysicalPath(hro);
			if(!isWithinLunMapping(hro, resList)){
				resList.add(hro);
			}
		}
		return resList;
	}

	/**
	 * Turns a raw path under /devices into a /dev/rdsk name with slice s2 and copies bus, target
	 * and LUN numbers from the path_to_inst mapping. Paths already under /dev, null objects,
	 * missing paths and physical paths absent from the mapping are left unchanged.
	 */
	private void updateLunMappingsWithPhysicalPath(HostResourceObject hro) {
		if (hro == null) {
			return;
		}

		String rawDiskPath = (String) hro.get("rawDiskPath");
		if (rawDiskPath == null) {
			return;
		}

		// When the disk path is given under /devices instead of /dev,
		// look up the physical disk path in the physcialLogicalSsdList.
		if (rawDiskPath.startsWith("/devices")) {
			// example:
			// devices/pci@100/pci@0,2/pci8086,5@0/pci1000,72@14/sd@3,0:c,raw
			// we are interested in /pci@100/pci@0,2/pci8086,5@0/pci1000,72@14/sd@3,0
			// so strip /devices and the info after the last colon (:)
			int idx = rawDiskPath.lastIndexOf(':');
			// A path without a colon is left as it is.
			if (idx != -1) {
				rawDiskPath = rawDiskPath.substring("/devices".length(), idx);
				// The path_to_inst mapping is built at most once per run; getPhysicalDiskAllList
				// shares this flag.
				if (isPhysicalLogicalFormatCmdsExecuted == false) {
					isPhysicalLogicalFormatCmdsExecuted = true;
					getPhysicalLogicalSsdMapping();
				}
				HostResourceObject physicalLogicalSsd = getPhyscialLogicalSsdFromPhyPath(rawDiskPath);
				if (physicalLogicalSsd != null) {
					String ssdName = (String) physicalLogicalSsd.get("ssd");
					// An ssd-style disk name that iostat reported is kept as the device name;
					// otherwise the cXtYdZ name built from the controller map is used. Example:
					// ssd12 in ssdFormatDisks gives /dev/rdsk/ssd12s2.
					if (ssdFormatDisks != null && ssdFormatDisks.contains(ssdName)) {
						hro.put("rawDiskPath", "/dev/rdsk/" + ssdName + "s2");
					}else{
						hro.put("rawDiskPath", "/dev/rdsk/" + physicalLogicalSsd.get("logicalDiskPath") + "s2");
					}
					hro.put("scsiBusNumber", physicalLogicalSsd.get("scsiBusNumber"));
					hro.put("scsiTargetNumber", physicalLogicalSsd.get("scsiTargetNumber"));
					hro.put("scsiOSLun", physicalLogicalSsd.get("scsiOSLun"));
				}
			}
		}
	}

	/**
	 * Linear search of the path_to_inst entries for an exact physicalPath match. Returns null when
	 * the mapping was never built or the path is absent.
	 */
	private HostResourceObject getPhyscialLogicalSsdFromPhyPath(String str) {
		if (physcialLogicalSsdList == null || str == null) {
			return null;
		}
		for (Iterator it = physcialLogicalSsdList.iterator(); it.hasNext();) {
			HostResourceObject hro = (HostResourceObject) it.next();
			if (str.equals((String) hro.get("physicalPath"))) {
				return hro;
			}
		}
		return null;
	}

	/**
	 * Duplicate test for LUN mappings: true when an earlier kept mapping has the same rawDiskPath,
	 * arrayPortWWN and HBAdeviceName. A mapping whose array port WWN or HBA device name is null
	 * never counts as a duplicate, so every such mapping is kept. rawDiskPath must be non-null.
	 */
	private boolean isWithinLunMapping(HostResourceObject hro, List list){
		if(list == null
	    || list.size() == 0){
			return false;
		}
		String rawDiskPath = (String) hro.get("rawDiskPath");
		String arrayPortWWN = (String) hro.get("arrayPortWWN");
		String hbaDeviceName = (String) hro.get("HBAdeviceName");
		for(int i = 0; i < list.size(); i++){
			HostResourceObject obj = (HostResourceObject)list.get(i);
			if(rawDiskPath.equals((String) obj.get("rawDiskPath"))
			&& arrayPortWWN != null
			&& arrayPortWWN.equals((String) obj.get("arrayPortWWN"))
			&& hbaDeviceName != null
			&& hbaDeviceName.equals((String) obj.get("HBAdeviceName"))){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Duplicate test for disks by rawDiskPath alone; the candidate's path must be non-null.
	 */
	private boolean isWithinPhysicalDisk(HostResourceObject hro, List list){
		if(list == null
	    || list.size() == 0){
			return false;
		}
		String rawDiskPath = (String) hro.get("rawDiskPath");
		for(int i = 0; i < list.size(); i++){
			HostResourceObject obj = (HostResourceObject)list.get(i);
			if(rawDiskPath.equals((String) obj.get("rawDiskPath"))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps the first disk for each rawDiskPath, preserving input order. Each kept disk gets
	 * scsiOSLun from any iSCSI LUN mapping with the same path, compared ignoring case; if several
	 * match, the last wins. iscsiLUNMappings exists only after the IScsiLUN category ran; before
	 * that it is null and nothing is copied.
	 */
	private List  getUniqPhysicalDisk(List physicalDisklist){
		if(physicalDisklist == null
		|| physicalDisklist.size() == 0){
			return physicalDisklist;
		}
		
		List resList = new ArrayList();
		for(int i = 0; i < physicalDisklist.size(); i++){
			HostResourceObject hro = (HostResourceObject) physicalDisklist.get(i);
			if(!isWithinPhysicalDisk(hro, resList)){
				 
				 String rawDikPath=(String) hro.get("rawDiskPath");
				 if(iscsiLUNMappings!=null){
					for(int aiNo=0;aiNo<iscsiLUNMappings.size();aiNo++){
						// iSCSI mappings store the LUN under scsiOSLUN, while the disk key is
						// scsiOSLun.
						if ( ((String)((HostResourceObject)iscsiLUNMappings.get(aiNo)).get("rawDiskPath")).equalsIgnoreCase(rawDikPath)){						
							hro.put("scsiOSLun",((HostResourceObject)iscsiLUNMappings.get(aiNo)).get("scsiOSLUN"));
						}
					}
				 }
                resList.add(hro);	    
			}
		}
		return resList;
		
	}
	
	/**
	 * Runs the luxadm path in three steps whose order matters. luxadm -e port records the HBA
	 * ports, deviceNameSet and, through dump_map, the array node-to-port WWN sets. luxadm probe
	 * records node WWNs and their logical paths. luxadm display for each node WWN then uses all of
	 * these to match disks and LUN mappings. A failing step is logged and the next step still
	 * runs.
	 */
	public void getFromLuxAdmCommands(){
    	try{
    		if(LogWriter.log.isDebugEnabled())
    			LogWriter.log.debug(new StringBuilder("Start Executing HBAPort for the server ").append(serverConfig.getServer()).append("..").toString());
			getHBAListFromLuxadm();
     		if(LogWriter.log.isDebugEnabled())
			    	LogWriter.log.debug(new StringBuilder("End Executing HBAPort for the server ").append(serverConfig.getServer()).toString());
    	}
    	catch (Exception exp)    	{
    	 	  	if(LogWriter.log.isDebugEnabled())
    	  		LogWriter.log.error(new StringBuilder("Exception at executing HBAPort for the server : ").append(serverConfig.getServer()).toString(), exp);
    	}
    	
		Set oNodeWWNList = null;
  	  	try {
  	  		if(LogWriter.log.isDebugEnabled())
  	  			LogWriter.log.debug(new StringBuilder("Start Executing to find all NodeWWN under the server ").append(serverConfig.getServer()).append("..").toString());
  	  		oNodeWWNList = getNodeWWNList();
  	  		if(LogWriter.log.isDebugEnabled())
			    	LogWriter.log.debug(new StringBuilder("End Executing to find all NodeWWN under the server ").append(serverConfig.getServer()).toString());
  	   	} catch (Exception exp) {
   	  		LogWriter.log.error(new StringBuilder("Exception at executing to find all NodeWWN under the server : ").append(serverConfig.getServer()).toString(), exp);
   	  	}
   	  		
   	  	// A null set means luxadm probe could not run, so no disks are read from luxadm display.
   	  	if (oNodeWWNList != null) {
			Iterator oIte = oNodeWWNList.iterator();
			String sNodeWWN = null;
			while (oIte.hasNext()) {
				sNodeWWN = (String) oIte.next();
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug(new StringBuilder("Node WWN : ").append(sNodeWWN).toString());
				try {
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug(new StringBuilder("Start Executing LunMapping and PhysicalDisk for the server ").append(serverConfig.getServer()).append(" and NodeWWN is ").append(sNodeWWN).append(" ..").toString());
					// Each node WWN's disks and mappings are appended to the shared lists; a
					// failure for one node does not stop the others.
					getPhysicalDiskList(sNodeWWN, lunMappingList, physicalDiskList);
					if(LogWriter.log.isDebugEnabled())
	   	  			LogWriter.log.debug(new StringBuilder("End Executing LunMapping and PhysicalDisk for the server ").append(serverConfig.getServer()).append(" and NodeWWN is ").append(sNodeWWN).toString());
				} catch (Exception exp) {
					LogWriter.log.error(new StringBuilder("Exception at executing LunMapping and PhysicalDisk for the server : ").append(serverConfig.getServer()).append(" and NodeWWN is ").append(sNodeWWN).toString(), exp);
				}
				sNodeWWN = null;
			}
			oNodeWWNList.clear();
			oNodeWWNList = null;
		}
    } 	
   
    /**
     * Lists cards with hbacmd listhbas and keeps only those the card parser accepts for this
     * server. Each port's state and OS device name are then read with hbacmd portattrib. A port
     * whose portattrib output has no rows keeps a null status and deviceName. The existing config
     * is reused for the second command by swapping its instruction.
     */
    private List<HbaInfo> getHBAListFromEmulex(EmulexHbaCardParser emulexParser) {
    	ParserConfig config = new ParserConfig();
    	config.setTask("LunMapping");
    	Instruction instruction = new Instruction();
    	// parse the command
    	instruction.setCommand("hbacmd listhbas");
    	// The parser stores each titled value under the title with its spaces removed, so 'Port
    	// WWN' is read below as PortWWN.
    	instruction.setTitle("Port WWN,Node WWN,Host Name");
    	instruction.setType(Instruction.ROW);
    	config.setInstruction(instruction);
    	ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List objects = parser.parseToMaps(config);
    	Iterator oIte = objects.iterator();

    	HostResourceObject oHostResourceObject = null;
    	List<HbaInfo> hbaList = new ArrayList<HbaInfo>();
    	while (oIte.hasNext()) {
    		
    		oHostResourceObject = (HostResourceObject)oIte.next();

    		if(emulexParser.isCollectionServerCard(oHostResourceObject)){
    			HbaInfo hba = new HbaInfo();
    			hba.portwwn = (String) oHostResourceObject.get("PortWWN");
    			hba.nodewwn = (String) oHostResourceObject.get("NodeWWN");

    			// Parse hbacmd portattrib portwwn and find
    			// portstate
    			new ParserConfig();
    			config.setTask("LunMapping");
    			Instruction instruction1 = new Instruction();
    			// parse the command
    			instruction1.setCommand("hbacmd portattrib " + 
    									hba.portwwn);
    			instruction1.setTitle("Port State,OS Device Name");
    			instruction1.setType(Instruction.ROW);
    			config.setInstruction(instruction1);
    			ConfigurableParser parser1 = new ConfigurableParser(serverConfig);
				List objects1 = parser1.parseToMaps(config);
    			Iterator it = objects1.iterator();
    			if(it.hasNext()){
    				HostResourceObject hro = (HostResourceObject)it.next();
    				String status = (String)hro.get("PortState");
    				// Only the exact state text Operational marks the port active; any other
    				// state, including a missing one, gives N.
    				if("Operational".equals(status)){
    					hba.status="Y";
    				}
    				else{
    					hba.status="N";
    				}
    				
    				hba.deviceName = (String)hro.get("OSDeviceName");
    			}
    			hbaList.add(hba);
    		}
		}
    	return hbaList;
    }
    /**
     * Static helper that runs command and parses its output into one map per row with the
     * comma-separated titles, using startRow as the title row. The callers pass 0 for output
     * printed without headings and 1 for output with a header line.
     */
    public static List getColumnValues(ServerConfig serverConfig, String command, String title, int startRow)throws Exception
    {
    	    ParserConfig config = new ParserConfig();	   
    	    Instruction instruction = new Instruction();
    	    // parse the command
    	    instruction.setCommand(command);
    	    instruction.setTitle(title);
    	    instruction.setTitleRow(startRow);
    	    config.setInstruction(instruction);
    	    
    	    ConfigurableParser parser = new ConfigurableParser(serverConfig);
    	    return parser.parseToMaps(config);
    }
	
       /*
        * Code below builds the Raw Disk name from
        * cfgadm output, falling back to the controller maps.
        */
public String getDiskMapping(String osDeviceName, String targetNum, String lunNum, String arrayPort) {
    // Builds /dev/rdsk/c<controller>t<target>d<lun>s2 for a LUN whose device name the card CLI did
    // not print. The target is targetNum, or arrayPort without colons. The first source is the
    // cfgadm listing, read once: the row whose controller physid starts with osDeviceName and
    // whose array port and LUN equal arrayPort and lunNum. The second is the /dev/cfg controller
    // map merged with vxdmpadm. Example: row {c5, wwn, 10} with targetNum 3 gives
    // /dev/rdsk/c5t3d10s2. Returns null when neither source matches.
    String diskTarget = null;
    if (targetNum != null) {
        diskTarget = targetNum;
    } else {
        // arrayPort must be non-null whenever targetNum is null.
        diskTarget = (arrayPort.replaceAll(":", ""));
    }
    try {
        if (!isCfgAdmCmdExecuted) {
                String command;
            diskControllerList = new ArrayList<String[]>();
            try {
                String cmdOption = "show_FCP_dev";
                // Release 5.9 needs the show_SCSI_LUN option; every other release uses
                // show_FCP_dev.
                if ("5.9".equals(serverConfig.getOsVersion())) {
                    cmdOption = "show_SCSI_LUN";
                }
                // The first listing maps each controller ap_id to its physid. The second lists
                // every attachment point with its type, and only rows of type disk are used.
                command = "cfgadm -l -o " + cmdOption + " -s \"noheadings,cols=ap_id:physid\"";
                List ctList = getColumnValues(serverConfig, command, "ap_id,physid", 0);
                command = "cfgadm -al -o " + cmdOption;
                List output = getColumnValues(serverConfig, command, "ap_id,type,nil,occupant,cond", 1);

                // Both listings must have rows; otherwise diskControllerList stays empty and only
                // the controller map can help.
                if (ctList != null && output != null && ctList.size() > 0 && output.size() > 0) {
                    HashMap<String, String> hm = new HashMap<String, String>();
                    Iterator it = ctList.iterator();
                    while (it.hasNext()) {
                        HostResourceObject hro = (HostResourceObject) it.next();
                        String physid = (String) hro.get("physid");
                        int idx = physid.indexOf(':');
                        // login.BASE.2:c5::21000024ff3ed238 => login.BASE.2:c5
                        if (idx != -1) {
                            hm.put((String) hro.get("ap_id"), physid.substring(0, idx));
                        } else {
                            hm.put((String) hro.get("ap_id"), physid);
                        }
                    }
                    it = output.iterator();
                    while (it.hasNext()) {//c5::500000e01214c612,10
                        HostResourceObject hro = (HostResourceObject) it.next();
                        String type = (String) hro.get("type");
                        if (type != null && "disk".equals(type)) {
                            String ap_id = (String) hro.get("ap_id");
                            int idx = ap_id.indexOf("::");
                            int idx1 = ap_id.indexOf(",");
                            // A row needs both '::' and ','. For c5::500000e01214c612,10 the entry
                            // is {c5, the formatted upper-case WWN, '10', the physid prefix
                            // recorded for c5}.
                            if (idx != -1 && idx1 != -1) {
                                String[] desiredVals = new String[4];
                                desiredVals[0] = ap_id.substring(0, idx); // c5
                                // The array port is stored through ParserUtil.format_wwn, so the
                                // comparison below matches only when arrayPort is given in that
                                // same form.
                                desiredVals[1] = ParserUtil.format_wwn(ap_id.substring(idx + 2, idx1).toUpperCase());
                                // The LUN stays as the text after the comma and is compared as
                                // text against lunNum.
                                desiredVals[2] = ap_id.substring(idx1 + 1);
                                desiredVals[3] = hm.get(desiredVals[0]);
                                diskControllerList.add(desiredVals);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogWriter.log.info("cfgadm commands failed to get the raw disk mappings", e);
                // A failure here returns null at once, so the controller-map fallback is not tried
                // for this call. The finally block still marks cfgadm as done, so later calls go
                // straight to the cached, possibly empty, list.
                return null;
            } finally {
                isCfgAdmCmdExecuted = true;
            }
        }

        if (diskControllerList != null && diskControllerList.size() > 0) {
            for (int i = 0; i < diskControllerList.size(); i++) {
                String[] vals = diskControllerList.get(i);
                // A controller row matches when its physid starts with osDeviceName; the array
                // port and LUN must then match exactly.
                if ( vals[3].startsWith(osDeviceName)) {
                    if ( (vals[1].equals(arrayPort)) ) {
                        if ( vals[2].equals(lunNum) ) {
                            if ( LogWriter.log.isDebugEnabled()) 
                            {                                   
                                LogWriter.log.debug("Found in the cfgadm output for: "+osDeviceName+" "+arrayPort+" "+lunNum);
                            }
                            
                            // The controller part is copied from the ap_id, so it already carries
                            // its leading c.
                            StringBuffer buf = new StringBuffer();
                            buf.append("/dev/rdsk/").append(vals[0]).append('t').append(diskTarget).append('d').append(lunNum).append("s2");
                            if ( LogWriter.log.isDebugEnabled()) {                                   
                                LogWriter.log.debug("Disk Name Generated: " + buf.toString() );
                            }
                            return buf.toString();
                        }
                    }
                }
            }
        }
    } catch (Exception e) {
        if ( LogWriter.log.isDebugEnabled()) 
        {                                   
            LogWriter.log.debug("Disk Name Generation parsing failed with error", e);
        }
    }
    
    // The /dev/cfg controller map is read once, and a null result is cached too.
    if (!isControllerMapCmdExecuted) {
        controllerHbaMap = getControllerMap();
        isControllerMapCmdExecuted = true;
    }
    
    // If the vxadm command has not been executed yet, execute it.
    if ( (!isVxadmCmdExecuted) ) {
        HashMap<String, String> vxadmHbaMap = getVxadmControllerMap();
        if( vxadmHbaMap != null) {
            if( controllerHbaMap != null) {//there are HBAs not controlled by vxadmin
                controllerHbaMap.putAll(vxadmHbaMap); //put vxadm ones in the map
            } else {//every HBA controlled by vxadmin
                controllerHbaMap = vxadmHbaMap;
            }
        }
        isVxadmCmdExecuted = true;
    }//End of vxadmin
    
    // Keys are HBA physical paths and values are controller numbers without the leading c, so 'c'
    // is added when the name is built.
    if(controllerHbaMap != null && controllerHbaMap.size() > 0) {
        Set<String> hbaDeviceNames = controllerHbaMap.keySet();
        Iterator<String> it = hbaDeviceNames.iterator();
        String hbaControllerName =null;
        // Names of ten or more characters are cut to their tail from index 9, and that tail is
        // searched for in each HBA path; shorter names never match here.
        if(osDeviceName.length() > 9) {//physical HBA name is represented in "Emulex HBA Instance 0 to OS Device Name cXX => c76"
            hbaControllerName = osDeviceName.substring(9);
        } 
        
        while(it.hasNext()) {
            String hbaName = it.next();
            // "Emulex HBA Instance 0 to OS Device Name cXX". From existing search logic extract controller id cXX (where 'XX' is an integer) and do the search.
            // This is okay to use contains (which technically could produce false matches); but it is the existing logic
            if(hbaControllerName != null && hbaName.contains(hbaControllerName)) {
                if( controllerHbaMap.get(hbaName) != null) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("/dev/rdsk/c").append(controllerHbaMap.get(hbaName)).append('t').append(diskTarget).append('d').append(lunNum).append("s2");
                    if ( LogWriter.log.isDebugEnabled()) {                                   
                        LogWriter.log.debug("Disk Name Generated from controller: " + buf.toString() );
                    }
                    return buf.toString();
                }
            }
        }
    } 

    
    LogWriter.log.info("Could not find the disk Name for the "+osDeviceName+" "+arrayPort+" "+lunNum);
    return null;
}  


       /*
        * Check whether the output format is OS-Device Name
        * or Emulex Instance Number to OS-Device Name Format.
        */
	private boolean isOsDeviceNameFormat(List output) {
		// Finds the first non-blank line after the 'Target Mapping' header and reports whether it
		// starts with 'OS Device Name'. Output without that header, or with nothing after it, is
		// treated as the other format.
		Iterator outputIt = output.iterator();
		boolean start = false;
		while( outputIt.hasNext()) {
			String line = (String)outputIt.next();
			line = line.trim();
			if(line.startsWith("Target Mapping")) {
				start=true;
				continue;
			}
			if(start && !("".equals(line))) {
				if(line.startsWith("OS Device Name")) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	

	
	/*
	 * Parses hbacmd TargetMapping output in the "OS Device Name" format.
	 */
	private void getLunPhysicalDiskFromEmulexOsDeviceFormat(List output, String portwwn, HbaInfo hba, List oListLunMappingHRO, List oListPhysicalDiskHBO) throws Exception {
		
		// Handles TargetMapping output grouped under 'OS Device Name' lines. Each such line starts
		// a section, and lines before the first one are dropped. Each section is parsed once for
		// its target attributes, then its 'LUN <hex> ...' lines are read directly. The raw path
		// always comes from getDiskMapping, and tape paths are skipped. A section whose first row
		// has no Node WWN ends the whole method, so later sections are not read.
		Iterator outputIt = output.iterator();
		List<List<String>> sectionList = new ArrayList<List<String>>();  
		List<String> section = null;
		while( outputIt.hasNext()) {
			String line = (String)outputIt.next();
		    if(line.startsWith("OS Device Name")) { 
		    	if(section != null) {
		    		sectionList.add(section);
		    	}
		    	section = new ArrayList<String>();
		     }
		     if(section != null) {
		    	 section.add(line);
		     }
			
		}
		if(section != null) {
			sectionList.add(section);
		}
				
				
		Iterator<List<String>> sectionListIt = sectionList.iterator();
		while(sectionListIt.hasNext()) {
			List<String> targetSection = sectionListIt.next();  // This section contains Target details
			ParserConfig config = new ParserConfig();
			config.setTask("LunMapping");
			Instruction instruction = new Instruction();
			instruction.setCommand("hbacmd TargetMapping " + portwwn);
			// The section's lines are supplied as the command output to parse, so the command text
			// here serves as a label.
			instruction.setCommandOutput(targetSection);
			instruction.setTitle("SCSI Bus Number,SCSI Target Num,Node WWN,Port WWN,Vendor ID,Product ID,Product Version,SCSI Capacity");
			instruction.setType(Instruction.ROW);
			config.setInstruction(instruction);
			// Then get the General or Target Attributes.
			ConfigurableParser parser = new ConfigurableParser(serverConfig);
			List generalAttrObjects = parser.parseToMaps(config);
			Iterator generalAttrIt = generalAttrObjects.iterator();
			HostResourceObject hro = null;
			String arrayNodeWWN = null;
			String portNodeWWN = null;
			String scsiBusNum = null;
			String scsitargetNum = null;
			String scsiCapacity = null;
			// Only the first parsed row supplies the section's target values.
			if( generalAttrIt.hasNext()) {
				hro = (HostResourceObject)generalAttrIt.next();
				arrayNodeWWN = (String)hro.get("NodeWWN");
				if(arrayNodeWWN == null) {
					return;
				}
				portNodeWWN = (String)hro.get("PortWWN");
				scsiBusNum = (String)hro.get("SCSIBusNumber");
				scsitargetNum = (String)hro.get("SCSITargetNum");
				scsiCapacity = (String)hro.get("SCSICapacity");
			}
			// Now the Section details for FCP Lun mapping.
			Iterator<String> it = targetSection.iterator();
		
			while( it.hasNext()) {
				String line = it.next();
				if( line.startsWith("LUN ") && line.length() > 4) {
					// The hex LUN runs from index 4 to the next space. Example: 'LUN 1a (Disk)'
					// gives '1a', stored as decimal '26'. A token that is not hex throws and ends
					// the method.
					int idx = line.substring(4).indexOf(' ');
					//LUN 3 (Disk) - [ssd104t2d0 or /dev/rdsk/cXtYd0 or c19t0d1 ]
					if(idx != -1) {
						String lunHexNumber = line.substring(4, (idx+4));
						String lunNumber = String.valueOf(Integer.parseInt(lunHexNumber, 16));

						HostResourceObject oLunMappingHRO = null;
						HostResourceObject oPhysicalDiskHBO = null;
				
				
						// The raw disk path is determined from cfgadm or the controller map.
						// Tape devices are not added to the LunMapping.
						String rawDiskPath = getDiskMapping(hba.deviceName, scsitargetNum, lunNumber, portNodeWWN);
						if(rawDiskPath == null) {
							LogWriter.log.error("Lun Device Name is missing in the output and determining from cfgadm also failed");
							continue;
						} else if(rawDiskPath.startsWith("/dev/rmt")) {
							LogWriter.log.info("Tape Device " + rawDiskPath + " found in the LUN Mapping");
							continue;
						}
				
						oLunMappingHRO = new HostResourceObject();
						oLunMappingHRO.setObjectName("LunMapping");
						oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
						oLunMappingHRO.setServer(parser.getServerConfig().getServer());
				
						oPhysicalDiskHBO = new HostResourceObject();
						oPhysicalDiskHBO.setObjectName("PhysicalDisk");
						oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
						oPhysicalDiskHBO.setServer(parser.getServerConfig().getServer());
				
				
						// Populate LunMappingHRO
						oLunMappingHRO.put("rawDiskPath", rawDiskPath);
						oLunMappingHRO.put("HBAdeviceName", hba.deviceName);
						oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
						oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
						oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
						oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
						oLunMappingHRO.put("scsiOSLun", lunNumber);
				
						// Populate PhysicalDiskHBO
						String[] saTemp = rawDiskPath.split("/");
						// The last path element minus its final two characters is the disk id, and
						// those two characters are the suffix: /dev/rdsk/c5t3d26s2 gives c5t3d26
						// and s2.
						String deviceCtrl = saTemp[saTemp.length-1];
						oPhysicalDiskHBO.put("diskId", deviceCtrl.substring(0, deviceCtrl.length()-2));
						oPhysicalDiskHBO.put("diskId_suffix", deviceCtrl.substring(deviceCtrl.length()-2));
						oPhysicalDiskHBO.put("rawDiskPath", rawDiskPath);
						oPhysicalDiskHBO.put("scsiBusNumber", scsiBusNum);
						oPhysicalDiskHBO.put("scsiOSLun", lunNumber);
						oPhysicalDiskHBO.put("scsiTargetNumber", scsitargetNum);
						oPhysicalDiskHBO.put("product_id", (String)hro.get("ProductID"));
						oPhysicalDiskHBO.put("vendor", (String)hro.get("VendorID"));//vendor
						oPhysicalDiskHBO.put("status", "Y");
						String sTemp = (String)hro.get("SCSICapacity");
						if( sTemp != null) {
							// Capacity is used only when given in MB: the number before 'MB' times
							// 1024, truncated, is the size in KB, so '2048.5 MB' gives 2097664.
							// Other units leave sizeKB unset.
							int index = sTemp.indexOf("MB");
							if( index != -1) {
								sTemp = sTemp.substring(0, index).trim();
								sTemp = String.valueOf( ( new Double( Double.parseDouble(sTemp) * 1024).longValue() ) );
								oPhysicalDiskHBO.put("sizeKB", sTemp);
							}
						}
				
				
				
				
						// Add LunMappingHRO to List
						oListLunMappingHRO.add(oLunMappingHRO);
						// Add PhysicalDiskHBO to List
						oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
					}
				}
			}
		
		}
		
	}
	
	/*
	 * Collects the Lun mappings and physical disks of a port from hbacmd TargetMapping output.
	 */
	
	private void getLunPhysicalDiskFromEmulex(String portwwn, HbaInfo hba, List oListLunMappingHRO, List oListPhysicalDiskHBO) throws Exception {

		// Handles the default TargetMapping format. Sections start at 'FCP ID' lines, and each is
		// parsed twice with the same instruction: first for target attributes, then, with new
		// titles, for one row per LUN. The raw path is the printed Lun Device Name, or
		// getDiskMapping when none is printed. 'Not Available' entries and tape paths are skipped.
		List output = HostCollectorUtil.getCommandResult(serverConfig, "hbacmd TargetMapping " + portwwn);
		if( output != null && output.size() != 0) {
			//
			// NOTE: the output comes in one of two formats.
		
			//       Instance Number (Emulex) to OS-Device Name
			//            Emulex HBA Instance 0 to OS Device Name c1
		
			//       OS-Device Name
			//             OS-Device Name: c2 
			//
			if( isOsDeviceNameFormat(output)) {
				// The other format is handled entirely by its own method.
				getLunPhysicalDiskFromEmulexOsDeviceFormat(output, portwwn, hba, oListLunMappingHRO, oListPhysicalDiskHBO);
				return;
			}
			
			
			
		
			Iterator outputIt = output.iterator();
			List<List<String>> sectionList = new ArrayList<List<String>>(); // This contain list of list( Target and its lun maps) 
			List<String> section = null;
			while( outputIt.hasNext()) {
				String line = (String)outputIt.next();
				if(line.startsWith("FCP ID")) {
					if(section != null) {
						sectionList.add(section);
					}
					section = new ArrayList<String>();
				}
				if(section != null) {
					section.add(line);
				}
			
			}
			if(section != null) {
				sectionList.add(section);
			}
			
			
			Iterator<List<String>> sectionListIt = sectionList.iterator();
			while(sectionListIt.hasNext()) {
				List<String> targetSection = sectionListIt.next();  // This section contains Target details
				ParserConfig config = new ParserConfig();
				config.setTask("LunMapping");
				Instruction instruction = new Instruction();
				instruction.setCommand("hbacmd TargetMapping " + portwwn);
				instruction.setCommandOutput(targetSection);
				instruction.setTitle("SCSI Bus Number,SCSI Target Num,Node WWN,Port WWN");
				instruction.setType(Instruction.ROW);
				config.setInstruction(instruction);
				// Then get the General or Target Attributes.
				ConfigurableParser parser = new ConfigurableParser(serverConfig);
				List generalAttrObjects = parser.parseToMaps(config);
				Iterator generalAttrIt = generalAttrObjects.iterator();
				HostResourceObject hro = null;
				String arrayNodeWWN = null;
				String portNodeWWN = null;
				String scsiBusNum = null;
				String scsitargetNum = null;
				if( generalAttrIt.hasNext()) {
					hro = (HostResourceObject)generalAttrIt.next();
					arrayNodeWWN = (String)hro.get("NodeWWN");
					// A section without a node WWN ends the method, so any later sections are
					// skipped.
					if(arrayNodeWWN == null) {
						return;
					}
					portNodeWWN = (String)hro.get("PortWWN");
					scsiBusNum = (String)hro.get("SCSIBusNumber");
					scsitargetNum = (String)hro.get("SCSITargetNum");
				}
			
			
				// Lun Mapping for this configuration.
				instruction.setTitle("SCSI OS Lun,Lun Device Name,Vendor ID,Product ID,Product Version,SCSI Capacity,Block Size");
				// The same parser and instruction are reused with the per-LUN titles and 'SCSI OS
				// Lun' as the instance string, giving the LUN rows of this section.
				instruction.setType(Instruction.ROW);
				instruction.setInstanceStr("SCSI OS Lun");
				List varObjects = parser.parseToMaps(config);
				Iterator oIte = varObjects.iterator();
				HostResourceObject oHostResourceObject = null;
				HostResourceObject oLunMappingHRO = null;
				HostResourceObject oPhysicalDiskHBO = null;
				String[] saTemp = null;
			
				while(oIte.hasNext()) {
					oHostResourceObject = (HostResourceObject)oIte.next();
					String rawDiskPath = (String)oHostResourceObject.get("LunDeviceName");
					//If unit is not available skip this unit
					if("Not Available".equals(rawDiskPath)) {
						LogWriter.log.warn("Lun might have been reprovisioned. Lun Device Name is Not Available for the lun "+(String)oHostResourceObject.get("SCSIOSLun"));
						continue;
					}
					//If there is no device name then do the cfgadm command
					if( rawDiskPath == null) {
						rawDiskPath = getDiskMapping(hba.deviceName, scsitargetNum, (String)oHostResourceObject.get("SCSIOSLun"), portNodeWWN);
						if(rawDiskPath == null) {
							LogWriter.log.error("Lun Device Name is missing in the output and determining from cfgadm also failed");
							continue;
						}
					}
					if(rawDiskPath.startsWith("/dev/rmt")) {//Skip tape devices. Raw disk Path is Tape Device
						LogWriter.log.info("Tape Device "+ rawDiskPath+" found in the LUN Mapping");
						continue;
					}
				
				
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(parser.getServerConfig().getServer());
				
					oPhysicalDiskHBO = new HostResourceObject();
					oPhysicalDiskHBO.setObjectName("PhysicalDisk");
					oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
					oPhysicalDiskHBO.setServer(parser.getServerConfig().getServer());
				
				
					// Populate LunMappingHRO
					oLunMappingHRO.put("rawDiskPath", rawDiskPath);
					oLunMappingHRO.put("HBAdeviceName", hba.deviceName);
					oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
					oLunMappingHRO.put("scsiOSLun", (String)oHostResourceObject.get("SCSIOSLun"));
				
					// Populate PhysicalDiskHBO
					saTemp = rawDiskPath.split("/");
					String deviceCtrl = saTemp[saTemp.length-1];
					oPhysicalDiskHBO.put("diskId", deviceCtrl.substring(0, deviceCtrl.length()-2));
					oPhysicalDiskHBO.put("diskId_suffix", deviceCtrl.substring(deviceCtrl.length()-2));
					oPhysicalDiskHBO.put("rawDiskPath", rawDiskPath);
					oPhysicalDiskHBO.put("scsiBusNumber", scsiBusNum);
					oPhysicalDiskHBO.put("scsiOSLun", (String)oHostResourceObject.get("SCSIOSLun"));
					oPhysicalDiskHBO.put("scsiTargetNumber", scsitargetNum);
					oPhysicalDiskHBO.put("product_id", (String)oHostResourceObject.get("ProductID"));
					oPhysicalDiskHBO.put("vendor", (String)oHostResourceObject.get("VendorID"));//vendor
					oPhysicalDiskHBO.put("status", "Y");
					// Same MB-to-KB rule as in the other format.
					String sTemp = (String)oHostResourceObject.get("SCSICapacity");
					if( sTemp != null) {
						int index = sTemp.indexOf("MB");
						if( index != -1) {
							sTemp = sTemp.substring(0, index).trim();
							sTemp = String.valueOf( ( new Double( Double.parseDouble(sTemp) * 1024).longValue() ) );
							oPhysicalDiskHBO.put("sizeKB", sTemp);
						}
					}
				
				
				
				
					// Add LunMappingHRO to List
					oListLunMappingHRO.add(oLunMappingHRO);
					// Add PhysicalDiskHBO to List
					oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
				}
			}
		} else {
			if( LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("There are no luns defined on the port "+portwwn);
			}
		}
		
	}
         

    // Builds HBAPort host resource objects from the HBA info list
        public List<HostResourceObject> getHbaHostResourceObjectList(List<HbaInfo> hbaInfoList) {

            // Converts HbaInfo records into HBAPort objects carrying nodeWWN, portWWN, deviceName
            // and isActive. It returns null rather than an empty list when there are no records,
            // so the HBAPort entry of the category map is then null.
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("HBA Port Information" + hbaInfoList);
            }

            if (hbaInfoList == null || hbaInfoList.size() == 0) {
                return null;
            }

            List destList = new ArrayList();
            for (int i = 0; i < hbaInfoList.size(); ++i) {
                // create destination HBAPort object
                HbaInfo hbaInfo = hbaInfoList.get(i);
                HostResourceObject destObj = new HostResourceObject();
                destObj.setObjectName("HBAPort");
                destObj.setClassName("com.renvizo.hostResource.HBAport");
                destObj.setServer(serverConfig.getServer());
                destObj.put("nodeWWN", hbaInfo.nodewwn);
                destObj.put("portWWN", hbaInfo.portwwn);
                destObj.put("deviceName", hbaInfo.deviceName);
                destObj.put("isActive", hbaInfo.status);
                destList.add(destObj);
            }
            return destList;
        }    

	
    /**
     * Lists iSCSI targets, then reads 'iscsiadm list target -S' for each one. Target, Alias and
     * ISID lines update the current values. Each 'LUN:' line starts a new mapping from them, and
     * the following 'OS Device Name:' line completes it. The iscsiLUNMappings field is replaced on
     * every call. A target whose listing fails is skipped.
     */
    private Map<String, List<HostResourceObject>> getISCSILUNMappingData() {

        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("ISCSILUNMapping");
        Instruction instruction = new Instruction();
        instruction.setCommand("iscsiadm list target");
        instruction.setType(Instruction.ROW);
        instruction.setDelimiter(":");
        instruction.setTitle("Target");
        oConfig.setClassName("com.renvizo.hostResource.ISCSILUNMapping");
        oConfig.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List oList = parser.parseToMaps(oConfig);

        if ((oList != null) && (oList.size() <=0) ) {
            LogWriter.log.info("There were no iSCSI Targets found on server " + serverConfig.getServer());
        }

        // Keep track of the ISCSI LUN mappings created
        iscsiLUNMappings = new ArrayList();

        if ((oList != null) && (oList.size() > 0)) {

            HostResourceObject oHostResourceObject = null;
            String target=null,alias=null,isid=null;

            // for each target entry,we need database of device names
            List lunMappingList = null;
            Instruction instruction2 = null;
            for (int i = 0; i < oList.size(); i++) {
                HostResourceObject hro = (HostResourceObject) oList.get(i);
                target = (String) hro.get("Target");

                instruction2 = new Instruction();
                instruction2.setCommand("iscsiadm list target -S "+target);
                parser = new ConfigurableParser(serverConfig);

                try {
                    // Fills the local lunMappingList declared above, which holds this target's raw
                    // output lines and hides the field of the same name.
                    lunMappingList = new CommandExecutor(serverConfig).getCommandOutput(instruction2);
                }
                catch(Exception e) {
                    // skip targets whose details cannot be listed
                    continue;
                }

                String tmpStr = null;
                // Alias and ISID are reset for each target so values do not carry over from the
                // previous target.
                alias = null;
                isid = null;
                oHostResourceObject = null;
                for (int j = 0; j < lunMappingList.size(); j++) {
                    tmpStr = (String)lunMappingList.get(j);
                    if (tmpStr.indexOf("Target:") != -1) {
                        target = tmpStr.substring(tmpStr.indexOf(":")+1).trim();
                    }
                    else if (tmpStr.indexOf("Alias:") != -1) {
                        alias = tmpStr.substring(tmpStr.indexOf(":")+1).trim();
                    }
                    else if (tmpStr.indexOf("ISID:") != -1) {
                        isid = tmpStr.substring(tmpStr.indexOf(":")+1).trim();
                    }
                    else if (tmpStr.indexOf("LUN:") != -1) { // need a new one here
                        oHostResourceObject = new HostResourceObject();
                        oHostResourceObject.setObjectName("ISCSILUNMapping");
                        oHostResourceObject.setClassName("com.renvizo.hostResource.ISCSILUNMapping");
                        oHostResourceObject.setServer(parser.getServerConfig().getServer());
                        oHostResourceObject.put("target",target);
                        // An alias of '-' means none is set, and no targetAlias is stored.
                        if (!alias.equals("-")) { // if alias is defined
                            oHostResourceObject.put("targetAlias",alias);
                        }
                        oHostResourceObject.put("ISID",isid);
                        // initiatorName is whatever getISCSIPortData stored last, or null if it
                        // has not run.
                        oHostResourceObject.put("initiatorName",initiatorName);                            
                        oHostResourceObject.put("scsiOSLUN",tmpStr.substring(tmpStr.indexOf(":")+1).trim());

                        iscsiLUNMappings.add(oHostResourceObject);
                    }
                    else if (tmpStr.indexOf("OS Device Name:") != -1) {
                        // The device path gives bus and target. For /dev/rdsk/c3t1d0s2 the tail
                        // c3t1d0s2 yields bus '3' (after c up to the first t) and target '1' (up
                        // to the first d). The path line fills the mapping the preceding LUN line
                        // created, so it must follow one.
                        tmpStr = tmpStr.substring(tmpStr.indexOf(":")+1).trim();
                        oHostResourceObject.put("rawDiskPath",tmpStr);
                        tmpStr = tmpStr.substring(tmpStr.lastIndexOf("/")+1);
                        oHostResourceObject.put("scsiBusNumber",tmpStr.substring(1,tmpStr.indexOf("t")));
                        oHostResourceObject.put("scsiTargetNumber",tmpStr.substring(tmpStr.indexOf("t")+1,tmpStr.indexOf("d")));
                    }
                }
            }
        }

        return new HashMap<String, List<HostResourceObject>>(){{put("ISCSILUNMapping", iscsiLUNMappings);}};

    }

    /**
     * Reads the initiator node name and alias with iscsiadm, returning null when G_ISCSI is in the
     * skip list. Each row becomes one ISCSIPort object. The last row's node name is kept in
     * initiatorName for the LUN mappings.
     */
    private Map<String, List<HostResourceObject>> getISCSIPortData() {

        if (serverConfig.skipSoftware("G_ISCSI")){
            if(LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Server Cache Not Available list has ISCSI- Skipping ISCSI Commands");
            return null;
        }

        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("ISCSIPort");
        Instruction instruction = new Instruction();
        instruction.setCommand("iscsiadm list initiator-node");
        instruction.setType(Instruction.ROW);
        instruction.setDelimiter(":");
        instruction.setTitle("Initiator node name,Initiator node alias");
        oConfig.setClassName("com.renvizo.hostResource.ISCSIPort");
        oConfig.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List oList = parser.parseToMaps(oConfig);

        if ((oList != null) && (oList.size() <=0) ) {
            LogWriter.log.info("There were no iSCSI Initiators found on server " + serverConfig.getServer());
            // Finding no initiators adds G_ISCSI to the skip list, so later calls of this method
            // return null at once.
            serverConfig.addSkipSoftware("G_ISCSI");
        }

        // Keep track of the ISCSI Initiator Ports created
        List newList = new ArrayList();

        if (oList != null) {

            HostResourceObject oHostResourceObject = null;
            for (int i = 0; i < oList.size(); i++) {

                oHostResourceObject = new HostResourceObject();
                oHostResourceObject.setObjectName("ISCSIPort");
                oHostResourceObject.setClassName("com.renvizo.hostResource.ISCSIPort");
                oHostResourceObject.setServer(parser.getServerConfig().getServer());

                HostResourceObject hro = (HostResourceObject) oList.get(i);
                oHostResourceObject.put("initiatorName", hro.get("Initiatornodename"));
                oHostResourceObject.put("initiatorNameAlias", hro.get("Initiatornodealias"));
                initiatorName = (String)hro.get("Initiatornodename");

                newList.add(oHostResourceObject);
            }
        }

        return new HashMap<String, List<HostResourceObject>>(){{put("ISCSIPort", newList);}};

    }
 
    /**
     * Collects hbacmd data in order: ports, then card attributes into hbaAttributeList, then LUN
     * mappings and disks per port into the shared lists. Ports are added to hbaPortList last. An
     * attribute or per-port failure is logged and the rest continues.
     */
    private void getInfoFromEmulex() {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Start executing emulex specific commands");

        EmulexHbaCardParser parser = new EmulexHbaCardParser(serverConfig, 3);
        List<HbaInfo> hbaInfoList = getHBAListFromEmulex(parser);        
        
        // hba card attributes
        try {
            List emulexAttrList = parser.getHbaAttributeInformation();
            if (emulexAttrList != null) {
                this.hbaAttributeList.addAll(emulexAttrList);
            }
        }catch (Exception e) {
            LogWriter.log.error("Exception in getting  hba attribute info from hbacmd for Emulex : " + serverConfig.getServer() + e );
        }
        
        if (hbaInfoList != null) {
            String portwwn = null;
            for (int ii = 0; ii < hbaInfoList.size(); ii++) {
                HbaInfo hba = hbaInfoList.get(ii);
                portwwn = hba.portwwn;
                try {
                    getLunPhysicalDiskFromEmulex(portwwn, hba, this.lunMappingList, this.physicalDiskList);
                }
                catch (Exception exp) {
                    LogWriter.log.error("Exception at executing LunMapping and PhysicalDisk for the server : " + serverConfig.getServer() + " and NodeWWN is " + portwwn, exp);
                }
            }
            this.hbaPortList.addAll(hbaInfoList);
        }
    }

    // Maps physical device paths to logical disk names (cXtYdZ) from a /dev/dsk listing
    private HashMap<String, String> getLogicalPhysicalMap(List dskList) {
        // Parses 'ls -l /dev/dsk' lines into physical path mapped to logical disk name. The first
        // pattern takes cNtNdN names, the second names with a 16-character target. The key is the
        // text after 'devices' up to the next colon, so all slices of a disk share one key and the
        // first listed wins. Example: 'c1t0d0s0 -> ../../devices/pci@0/sd@0,0:a' gives
        // '/pci@0/sd@0,0' mapped to 'c1t0d0'. Empty input returns null.
        if (dskList == null || dskList.size() == 0)
            return null;
        
        Iterator it = dskList.iterator();
        String line;
        HashMap<String, String> logicalMap = new HashMap<String, String>();
        Pattern pctdline = Pattern.compile(".*?(c\\d+t\\d+d\\d+).*?devices(.*?):.*");
        Pattern pctwdline = Pattern.compile(".*?(c\\d+t[A-Za-z0-9]{16}d\\d+).*?devices(.*?):.*");
        Matcher m;
        String phyName;
        while (it.hasNext()) {
            line = ((String)it.next()).trim();
            if ("".equals(line))
                continue;
            m = pctdline.matcher(line);
            if (m.find()) {
                phyName = m.group(2);
                if (!logicalMap.containsKey(phyName))
                    logicalMap.put(phyName, m.group(1));
            } else {
                m = pctwdline.matcher(line);
                if (m.find()) {
                    phyName = m.group(2);
                    if (!logicalMap.containsKey(phyName))
                        logicalMap.put(phyName, m.group(1));
                }
            }
        }
        return logicalMap;
    }
    
    /**
     * Reads HBA and LUN data from prtpicl -v and resolves disk physical paths to logical names
     * through an 'ls -l /dev/dsk' map. If either command returns nothing, the method ends quietly.
     */
    private void getInfoFromPci() throws Exception {

        List output = HostCollectorUtil.getCommandResult(serverConfig, "prtpicl -v");
        
        if (output == null || output.size() == 0) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("PCI Command is not successful");
            return;
        }

        List dskList = HostCollectorUtil.getCommandResult(serverConfig, "ls -l /dev/dsk");
        
        if (dskList == null || dskList.size() == 0) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Disk Listing is not successful");
            return;
        }
        
        HashMap<String, String> logicalPhysicalMap = getLogicalPhysicalMap(dskList);
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("PhysicalToLogicalDiskMap => " + logicalPhysicalMap);

        getHBALunsFromPci(output, logicalPhysicalMap, this.lunMappingList, this.physicalDiskList);
    }
	
	// Parses the "prtpicl" output: first the QLogic HBA cards and their attributes, then the sd units,
	// whose physical paths are resolved to logical disk names through logicalPhysicalMap.
	private void getHBALunsFromPci(List output, HashMap<String, String> logicalPhysicalMap, List oListLunMappingHRO, List oListPhysicalDiskHBO) throws Exception {
		// The first pass is a small state machine. A 'QLGC,qla' line opens a card and flushes the
		// previous card's HbaInfo and attribute object, properties are read only while a card is
		// open, and ':instance' closes it. Adapter WWNs come from ':scsi-qla<N>-adapter-port' and
		// '-adapter-node' lines keyed by instance N. They are looked up when ':instance' is read,
		// so they must appear earlier in the card.
		Iterator it = output.iterator(); 

		boolean 			 isWithinCard 						 = false;
		List<HbaInfo> hbaList 								 = new ArrayList<HbaInfo>();

		// maps used as a temporary repository of key value pairs.
		HashMap<String,String> portWWNMap 					 = new HashMap<String,String>();		
		HashMap<String,String> nodeWWNMap 					 = new HashMap<String,String>();
		List<HostResourceObject> arrayNodeWWNList = null;
		List<HostResourceObject> arrayPortWWNList = null;
		HbaInfo hba = null;
		HostResourceObject hbaAttribute = null;
		while (it.hasNext()) {
			String line = ((String)it.next()).trim();
			
			if ("".equals(line)) {
				continue;
			}
			
			// Logged only; the line still goes through the checks below.
			if ( line.startsWith(":PICLVersion")){
				LogWriter.log.debug("PICL Version: " + line );
			}
					
			// detected the beginning of a QLogic card frame
			if ( line.startsWith("QLGC,qla")) {
				isWithinCard = true;
				if (hba != null) {
					hbaList.add(hba);
				}
				if ( hbaAttribute != null) {
					hbaAttribute.setObjectName("HBAAttribute");
					hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
					hbaAttribute.setServer(serverConfig.getServer());
					hbaAttributeList.add(hbaAttribute);
				}
				hbaAttribute = null;
				hba = null;
			}
			
			if (!isWithinCard) {
				continue;
			}
			
			if (line.startsWith(":version")){
				if ( hba == null){
					hba = new HbaInfo();
				}
				
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String version = getValue(line);
				if (version != null) {
					hbaAttribute.put("fwVersion", version);
				}
				// Marks the object's source as prtpicl for the attribute merge in
				// sumUpHBAAttribute.
				hbaAttribute.put("id","prtpicl");
				continue;
			}
			
			if (line.startsWith(":short-version")){
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String version = getValue(line);
				if (version != null) {
					hbaAttribute.put("fwVersion", version);
				}
				continue;
			}
			if (line.startsWith(":model")){
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String model = getValue(line);
				if (model != null) {
					hbaAttribute.put("model", model);
				}
				continue;
			}
			if (line.startsWith(":manufacturer")){
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String prop = getValue(line);
				if (prop != null) {
					hbaAttribute.put("manufacturer",prop);
				}
				continue;
			}
			if (line.startsWith(":driver-name")){
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String prop = getValue(line);
				if (prop != null) {
					hbaAttribute.put("driverName",prop);
				}
				continue;
			}
			if (line.startsWith(":devfs-path")){
				if ( hba == null) {
					hba = new HbaInfo();
				}
				String prop = getValue(line);
				if (prop != null){
					hba.deviceName = prop;
				}
				continue;
			}
			if (line.startsWith(":status")){
				if ( hba == null) {
					hba = new HbaInfo();
				}
				String prop = getValue(line);
				if ( (prop != null) && ( prop.equalsIgnoreCase("okay"))){
					hba.status = "Y";
				}
 				else {
					hba.status = "N";
				}
				continue;
			}
			
			if (line.startsWith(":instance")){
				if ( hba == null) {
					hba = new HbaInfo();
				}
				if ( hbaAttribute == null) {
					hbaAttribute = new HostResourceObject();
				}
				String prop = getValue(line);
				if ((prop != null)) {
					hba.instanceNum = prop;
				}
				String portWWN = portWWNMap.get(prop);
				if ( portWWN != null) {
					hbaAttribute.put("portWWN",ParserUtil.getColonAddedStr(portWWN.toUpperCase()));
					hba.portwwn = ParserUtil.getColonAddedStr(portWWN.toUpperCase());
				}
				String nodeWWN = nodeWWNMap.get(prop);
				if ( nodeWWN != null) {
					hba.nodewwn = ParserUtil.getColonAddedStr(nodeWWN.toUpperCase());
					hbaAttribute.put("nodeWWN",ParserUtil.getColonAddedStr(nodeWWN.toUpperCase()));
				}
				// ':instance' ends the card, so later property lines are ignored until the next
				// card header.
				isWithinCard = false;
				continue;
			}
			if ( line.startsWith(":scsi-qla")){
				int idx = line.indexOf("-adapter-");
				if (idx != -1) {
					// ':scsi-qla' is nine characters, so the instance number sits between it and
					// '-adapter-'; ':scsi-qla0-adapter-port ...' gives instance '0'.
					String insNum = line.substring(9, idx);
					if (line.contains("-adapter-port")){
						String prop = getValue(line);
						if (prop != null) {
							portWWNMap.put(insNum,prop);
						}
					}
					else if (line.contains("-adapter-node")) {
						String prop = getValue(line);
						if (prop != null) {
							nodeWWNMap.put(insNum,prop);
						}
					}
				}
				
				try {
					// Find the array port wwn and array node wwn
					int tidx = line.indexOf("-target-");
					// Target lines read ':scsi-qla<N>-target-<T>-node' or '-port'. For
					// ':scsi-qla1-target-3-node <wwn>' the instance is '1' and the target '3'.
					// Each becomes an entry in the array node or port list that getArrayWwns
					// searches.
					if (tidx != -1) {
						String insNum = line.substring(9, tidx);
						int tidx1 = line.substring(tidx+8).indexOf('-');
						if (tidx1 != -1) {
							String target = line.substring(tidx + 8, tidx+8+tidx1);
							// The suffix must be followed by whitespace, which tells '-node' and
							// '-port' apart from longer property names.
							if (line.matches(".*-node\\s.*")) {					
								String prop = getValue(line);
								if (prop != null){
									HostResourceObject hro = new HostResourceObject();
									hro.put("instanceNum", insNum);
									hro.put("arrayNodeWWN", ParserUtil.format_wwn(prop));
									hro.put("target", target);
									if (arrayNodeWWNList == null) {
										arrayNodeWWNList = new ArrayList<HostResourceObject>();	
									}
									arrayNodeWWNList.add(hro);
								}
							}
							else if (line.matches(".*-port\\s.*")) {					
								String prop = getValue(line);
								if (prop != null){
									HostResourceObject hro = new HostResourceObject();
									hro.put("instanceNum", insNum);
									hro.put("arrayPortWWN", ParserUtil.format_wwn(prop));
									hro.put("target", target);
									if (arrayPortWWNList == null) {
										arrayPortWWNList = new ArrayList<HostResourceObject>();	
									}
									arrayPortWWNList.add(hro);
								}
							}
						}
					}
				}
				catch (Exception e){
					LogWriter.log.info("Find the array port/node wwns from prtpicl is not success");
				}
			}
		}

		// The last card has no following header, so it is flushed here.
		if (hba != null){
			hbaList.add(hba);
		}
		if ( hbaAttribute != null) {
			hbaAttribute.setObjectName("HBAAttribute");
			hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
			hbaAttribute.setServer(serverConfig.getServer());
			hbaAttributeList.add(hbaAttribute);
		}
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Hba List from pci" +hbaList);
		}
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Hba attribute List from pci" +hbaAttributeList);
		}
		// Cards from prtpicl are appended to the shared port list before the disks are read.
		hbaPortList.addAll(hbaList);
		
		//Parse for sd units, these correspond to LUNS on the SAN/disks connected to the host.
		it = output.iterator();

		String 		   		line 				 			= "";
		boolean 			 isWithinScsi        			= false;
		HostResourceObject oLunMappingHRO       			= null;
		HostResourceObject oPhysicalDiskHBO 				= null;
		while (it.hasNext()) {
			line = ((String)it.next()).trim();
			
			if ("".equals(line)) {
				continue;
			}

			// Second pass. Each 'sd (block' line opens a unit and flushes the previous unit's
			// objects. Only the unit's first ':devfs-path' is used, because isWithinScsi is
			// cleared after it.
			if ( line.startsWith("sd (block")) {
				isWithinScsi = true;
				
				if ( oLunMappingHRO != null) {
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(serverConfig.getServer());
					oListLunMappingHRO.add(oLunMappingHRO);
				}
				if ( oPhysicalDiskHBO != null) {
					// A disk already in the list with the same LUN and path is not added again;
					// the LUN mapping is added regardless.
					if (!isDiskAlreadyPresent(oListPhysicalDiskHBO, (String)oPhysicalDiskHBO.get("scsiOSLun"), (String)oPhysicalDiskHBO.get("rawDiskPath"))){
						oPhysicalDiskHBO.setObjectName("PhysicalDisk");
						oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
						oPhysicalDiskHBO.setServer(serverConfig.getServer());
						oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
					}
				}
				oLunMappingHRO = null;
				oPhysicalDiskHBO = null;
			}
			
			if (!isWithinScsi || !line.startsWith(":devfs-path")) {
				continue;
			}
			
			isWithinScsi = false;
			
			String diskPhysicalPath = getValue(line);
			if (diskPhysicalPath != null) {
				// look up the logical disk name for the physical path
				String diskLogicalPath = logicalPhysicalMap.get(diskPhysicalPath);
				// Units whose physical path is not in the /dev/dsk map are skipped.
				if ( diskLogicalPath == null) {
					LogWriter.log.info("Disk Logical Path not found for: " + diskPhysicalPath);
					continue;
				}

				String scsiBusNum = null;
				String scsitargetNum = null;
				String lunNum = null;
				String deviceName = null;
				// The HBA device is the physical path without its last element; getArrayWwns
				// matches it against each card's devfs-path.
				int idx = diskPhysicalPath.lastIndexOf('/');
				if (idx != -1 ) {
					deviceName = diskPhysicalPath.substring(0,idx);
				}
				// Find the t ( target number and d (lun number)
				int tidx = diskLogicalPath.indexOf("t");
				int didx = diskLogicalPath.indexOf("d");
				// Bus, target and LUN come from the logical name: c2t5d3 gives bus '2', target '5'
				// and LUN '3'. A name without a 't' before a 'd' is skipped.
				if ((tidx != -1) && (didx != -1) && (didx > tidx)){
					scsiBusNum = diskLogicalPath.substring(1, tidx);
					scsitargetNum = diskLogicalPath.substring(tidx + 1, didx);
					lunNum = diskLogicalPath.substring(didx + 1);
				}
				else {
					continue;
				}

				// Find Array port and nodewwns 
				String arraywwns[] = getArrayWwns(arrayNodeWWNList, arrayPortWWNList, hbaList, deviceName, scsitargetNum, lunNum);
				// Units on cards whose instance is unknown, or whose array WWNs cannot be looked
				// up, are skipped.
				if ( arraywwns == null) {
					continue;
				}
				
				if (oLunMappingHRO == null){
					oLunMappingHRO = new HostResourceObject();
				}

				if (oPhysicalDiskHBO == null){
					oPhysicalDiskHBO = new HostResourceObject();
				}
				
				oLunMappingHRO.put("arrayNodeWWN", arraywwns[0]);
				oLunMappingHRO.put("arrayPortWWN", arraywwns[1]);
				oLunMappingHRO.put("rawDiskPath", "/dev/rdsk/"+ diskLogicalPath + "s2");
				oLunMappingHRO.put("HBAdeviceName", deviceName);
				oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
				oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
				oLunMappingHRO.put("scsiOSLun", lunNum);
				
				oPhysicalDiskHBO.put("diskId", diskLogicalPath);
				oPhysicalDiskHBO.put("diskId_suffix","s2");
				oPhysicalDiskHBO.put("rawDiskPath", "/dev/rdsk/"+ diskLogicalPath +"s2");
				oPhysicalDiskHBO.put("scsiBusNumber", scsiBusNum);
				oPhysicalDiskHBO.put("scsiOSLun", lunNum);
				oPhysicalDiskHBO.put("scsiTargetNumber",scsitargetNum);
				oPhysicalDiskHBO.put("status", "Y");
			}
		}

		// The last unit is flushed after the loop under the same duplicate rule.
		if ( oLunMappingHRO != null) {
			oLunMappingHRO.setObjectName("LunMapping");
			oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
			oLunMappingHRO.setServer(serverConfig.getServer());
			oListLunMappingHRO.add(oLunMappingHRO);
		}
		if ( oPhysicalDiskHBO != null) {
			if (!isDiskAlreadyPresent(oListPhysicalDiskHBO, (String)oPhysicalDiskHBO.get("scsiOSLun"), (String)oPhysicalDiskHBO.get("rawDiskPath"))){
				oPhysicalDiskHBO.setObjectName("PhysicalDisk");
				oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
				oPhysicalDiskHBO.setServer(serverConfig.getServer());
				oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
			}
		}

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("LunMapping from pci" +oListLunMappingHRO);
		}
	}
	
	/**
	 * Finds the array node and port WWNs for one LUN. The HBA whose deviceName equals the unit's
	 * device path gives the instance number, and the first node and port entries with that
	 * instance and target give the WWNs. Either WWN may be null in the result. Returns null when
	 * both lists are null, the instance is unknown, or a lookup throws.
	 */
	private String[] getArrayWwns(List<HostResourceObject> nodeList, List<HostResourceObject> portList, List<HbaInfo> hbaList, String deviceName, String target, String lun) 
	{
		if ( ( nodeList == null) && ( portList == null)) {
			return null;
		}
		
		String nodewwn = null;
		String portwwn = null;
		try {
			String instanceNum = null;
			//Find the instance number from the hba list for the device name
			for( Iterator<HbaInfo> it = hbaList.iterator(); it.hasNext(); ) {
				HbaInfo hba = it.next();
				if ( deviceName.equals(hba.deviceName)) {
					instanceNum = hba.instanceNum;
					break ;
				}
			}
			if ( instanceNum == null) {
				LogWriter.log.warn("Instance Number not found for the device Name: "+deviceName);
				return null;
			}
			
			for ( int i = 0; i < nodeList.size(); i++)
			{
				HostResourceObject hro = nodeList.get(i);
				if ((target.equals((String)hro.get("target")))            &&
					(instanceNum.equals((String)hro.get("instanceNum")))) {
					nodewwn = (String)hro.get("arrayNodeWWN");
					break;
				}
			}
			for ( int i = 0; i < portList.size(); i++)
			{
				HostResourceObject hro = portList.get(i);
				if ((target.equals((String)hro.get("target")))            &&
					(instanceNum.equals((String)hro.get("instanceNum")))) {
					portwwn = (String)hro.get("arrayPortWWN");
					break;
				}
			}
		} catch ( Exception e)
		{
			LogWriter.log.info("Finding the arrayport/nodewwn fail for prtpicl for " + deviceName +"::"+target);
			return null;
		}
		return new String[] {nodewwn, portwwn};
	}

	
	/**
	 * Returns the value after the first space, or failing that the first tab, trimmed:
	 * ':devfs-path  /pci@0/fp@0,0' gives '/pci@0/fp@0,0'. Returns null for null input or a line
	 * with neither separator.
	 */
	private String getValue(String str) {
		if ( str == null) {
			return null;
		}
		
		int idx = str.indexOf(' ');
		if ( idx  != -1) {
			return str.substring(idx).trim();
		}
		idx = str.indexOf('\t');
		if ( idx != -1) {
			return str.substring(idx).trim();
		}
		return null;
	
	}

	/**
	 * Reads HBA ports with fcinfo hba-port, then each port's LUNs with fcinfo remote-port. Ports
	 * are added to hbaPortList even when a LUN lookup fails. Returns true only when ports were
	 * found and every port's LUN listing parsed; false makes getHBALunInformation try luxadm and
	 * the card CLIs.
	 */
	private boolean getInfoFromFcInfo() throws Exception {
		List<HbaInfo> hbaInfoList = getHBAListFromFcInfo();
		boolean fetchLunSuccess = true;
		if (hbaInfoList != null){
			String portwwn = null;
			for (int ii=0; ii< hbaInfoList.size(); ii++){
				HbaInfo hba = hbaInfoList.get(ii);
				// fcinfo takes the port WWN without colons, so 21:00:00:E0 is passed as 210000E0.
				portwwn = reformat_wwn_fcinfo(hba.portwwn);
				try {
					getLunPhysicalDiskFromFcInfo(portwwn, hba, lunMappingList, physicalDiskList);
				} catch (DataCollectionException e) {
					LogWriter.log.info("LunMapping and PhysicalDisk for the server : "+
							serverConfig.getServer() + " and NodeWWN is " + portwwn);
					fetchLunSuccess = false;
				}catch (Exception exp) {
					LogWriter.log.info("Could not get data from fcinfo for LunMapping and PhysicalDisk " +
							"for the server : "+serverConfig.getServer()+ " and NodeWWN is " + portwwn , exp);
					fetchLunSuccess = false;
				}
			}
			hbaPortList.addAll(hbaInfoList);
			if (hbaInfoList.size() == 0){
				return false;
			}
			return fetchLunSuccess;
		}
		return false;
	}
	
	/**
	 * Parses each fcinfo hba-port block into an HbaInfo, whose status is Y only for State
	 * 'online', and an HBAAttribute object with id fcinfo that goes straight into
	 * hbaAttributeList. Attribute WWNs are colon-separated and upper case; HbaInfo WWNs go through
	 * ParserUtil.format_wwn.
	 */
	private List<HbaInfo> getHBAListFromFcInfo() throws Exception{
		ParserConfig config = new ParserConfig();
		config.setTask("LunMapping");
		Instruction instruction = new Instruction();
		instruction.setCommand("fcinfo hba-port");
		instruction.setTitle("HBA Port WWN,OS Device Name,Manufacturer,Model,Firmware Version,FCode/BIOS Version,Driver Name,Driver Version,Type,State,Supported Speeds,Current Speed,Node WWN");
		instruction.setType(Instruction.ROW);
		config.setInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List objects = parser.parseToMaps(config);
		Iterator oIte = objects.iterator();
		HostResourceObject oHostResourceObject = null;
		List<HbaInfo> hbaList = new ArrayList<HbaInfo>();
		
		while(oIte.hasNext()){
			oHostResourceObject = (HostResourceObject) oIte.next();
			HbaInfo hba = new HbaInfo();
			hba.portwwn = ParserUtil.format_wwn((String) oHostResourceObject.get("HBAPortWWN"));
			hba.nodewwn = ParserUtil.format_wwn((String) oHostResourceObject.get("NodeWWN"));
			String status = (String) oHostResourceObject.get("State");
			if ("online".equals(status)){
				hba.status = "Y";
			}
			else {
				hba.status = "N";
			}
			hba.deviceName = (String) oHostResourceObject.get("OSDeviceName");
			HostResourceObject hbaAttribute = new HostResourceObject();
			hbaAttribute.put("manufacturer",oHostResourceObject.get("Manufacturer"));
			hbaAttribute.put("model", oHostResourceObject.get("Model"));
			hbaAttribute.put("nodeWWN", ParserUtil.getColonAddedStr((String)oHostResourceObject.get("NodeWWN")).toUpperCase());
			hbaAttribute.put("fwVersion", oHostResourceObject.get("FirmwareVersion"));
			hbaAttribute.put("bootBIOS", oHostResourceObject.get("FCode/BIOSVersion"));
			hbaAttribute.put("driverName", oHostResourceObject.get("DriverName"));
			hbaAttribute.put("driverVersion", oHostResourceObject.get("DriverVersion"));
			hbaAttribute.put("portWWN", ParserUtil.getColonAddedStr((String) oHostResourceObject.get("HBAPortWWN")).toUpperCase());
			hbaAttribute.put("id", "fcinfo");
			hbaAttribute.setObjectName("HBAAttribute");
			hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
			hbaAttribute.setServer(serverConfig.getServer());
			hbaAttributeList.add(hbaAttribute);
			hbaList.add(hba);
		}
		
		return hbaList;
	}

	/**
	 * Walks 'fcinfo remote-port -s -p <port>' output. Empty output throws, and any parse exception
	 * is logged and rethrown, so the caller counts the port as failed. A 'LUN:' line starts a LUN
	 * only after both the remote port WWN and the node WWN were seen. The lines after it, up to
	 * the next 'LUN:' or 'Remote Port WWN:', give vendor, product and device name.
	 */
	private boolean getLunPhysicalDiskFromFcInfo(String portwwn, HbaInfo hba, List oListLunMappingHRO,
			List oListPhysicalDiskHBO) throws Exception
	{

		ParserConfig config = new ParserConfig();
		config.setTask("LunMapping");
		Instruction instruction = new Instruction();
		instruction.setCommand(new StringBuilder("fcinfo remote-port -s -p ").append(portwwn).toString());
		config.setInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		List outputs = null;
		try
		{
			outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		}
		catch (Exception e)
		{
			LogWriter.log.info(new StringBuilder("Could not get the data from the command ").append(
					instruction.getCommand()).toString());
			throw e;
		}

		if (outputs == null || outputs.size() == 0)
		{

			LogWriter.log.info(new StringBuilder("Data Collection output is empty with the command ").append(
					instruction.getCommand()).toString());
			throw new Exception(new StringBuilder("No output for portwwn ").append(portwwn).toString());
		}

		try
		{
			String arrayPortWWN = null;
			String arrayNodeWWN = null;

			for (int jj = 0; jj < outputs.size(); jj++)
			{
				String line = (String) outputs.get(jj);
				line = line.trim();

				if ("".equals(line))
					continue;

				if ("Error: ".equals(line))
				{
					LogWriter.log.info(new StringBuilder("Failed to run ").append(instruction.getCommand()).append(
							"with ").append(line).toString());
					throw new Exception(new StringBuilder("Failed to run ").append(instruction.getCommand()).append(
							"with ").append(line).toString());
				}
				if (line.startsWith("Remote Port WWN:"))
					arrayPortWWN = getValueFromPair(line);
				if (line.startsWith("Node WWN:"))
					arrayNodeWWN = getValueFromPair(line);

				if (line.startsWith("LUN:") && arrayPortWWN != null && arrayNodeWWN != null)
				{
					String lunNum = getValueFromPair(line);
					String scsiBusNum = null;
					String scsitargetNum = null;
					String vendor = null;
					String product = null;
					String rawDiskPath = null;
					String phyDiskId = null;
					String phyDiskIdSuffix = null;
					boolean lunInPhysicalMapFormat = false;
					// On reaching the next LUN or port header, the inner loop steps jj back once
					// so the outer loop reads that header itself.
					while (true)
					{
						jj++;
						if (jj >= outputs.size())
							break;

						line = (String) outputs.get(jj);
						line = line.trim();

						if (line.startsWith("Vendor:"))
							vendor = getValueFromPair(line);
						if (line.startsWith("Product:"))
							product = getValueFromPair(line);
						if (line.startsWith("OS Device Name:"))
							rawDiskPath = getValueFromPair(line);
						if (line.startsWith("LUN:") || line.startsWith("Remote Port WWN:"))
						{
							jj--;
							break;
						}
					}

					// Empty, Not Available and Unknown device names and tape devices under
					// /dev/rmt produce nothing for this LUN.
					if (rawDiskPath == null || "".equals(rawDiskPath))
					{
						LogWriter.log.error(new StringBuilder("OS Device Name is empty for the output with lun ")
								.append(lunNum).toString());
						continue;
					}
					if ("Not Available".equals(rawDiskPath))
					{
						LogWriter.log
								.warn(new StringBuilder("OS Device Name is Not Available for the output with lun ")
										.append(lunNum).toString());
						continue;
					}
					if ("Unknown".equals(rawDiskPath))
					{
						LogWriter.log.warn(new StringBuilder("OS Device Name is Unknown for the output with lun ")
								.append(lunNum).toString());
						continue;
					}
					if (rawDiskPath.startsWith("/dev/rmt"))
					{
						LogWriter.log.warn(new StringBuilder("OS Device Name  ").append(rawDiskPath).append(
								" is a tape device for lun ").append(lunNum).toString());
						continue;
					}

					// A /devices path gets a LUN mapping with null bus and target numbers but no
					// physical disk. getUniqLunMapping later rewrites such paths when path_to_inst
					// knows them.
					if (rawDiskPath.startsWith("/devices/"))
					{
						lunInPhysicalMapFormat = true;
						LogWriter.log.warn(new StringBuilder("OS Device Name  ").append(rawDiskPath).append(
								" is in physical disk name map format for lun ").append(lunNum).toString());
					}
					else
					{
						// device name has the form c<bus>t<target>d<lun>s<slice>
						String[] saTemp = rawDiskPath.split("/");
						String deviceCtrl = saTemp[saTemp.length - 1];
						// The search for 't' starts at index 2, past the c and first digit, and
						// 'd' is searched backwards from before the slice, so the target between
						// them stays whole. c4t5d2s2 gives bus '4', target '5', disk id c4t5d2 and
						// suffix s2. The LUN number comes from the LUN: line, not from the path.
						int index = deviceCtrl.indexOf("t", 2);
						scsiBusNum = deviceCtrl.substring(1, index);

						int index2 = deviceCtrl.lastIndexOf("d", deviceCtrl.length() - 2);
						scsitargetNum = deviceCtrl.substring(index + 1, index2);

						phyDiskId = deviceCtrl.substring(0, deviceCtrl.length() - 2);
						phyDiskIdSuffix = deviceCtrl.substring(deviceCtrl.length() - 2);

					}

					HostResourceObject oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(parser.getServerConfig().getServer());

					oLunMappingHRO.put("rawDiskPath", rawDiskPath);
					oLunMappingHRO.put("HBAdeviceName", hba.deviceName);
					oLunMappingHRO.put("arrayNodeWWN", ParserUtil.format_wwn(arrayNodeWWN));
					oLunMappingHRO.put("arrayPortWWN", ParserUtil.format_wwn(arrayPortWWN));
					oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
					oLunMappingHRO.put("scsiOSLun", lunNum);

					// The mapping is added for every valid LUN, but the disk only when no disk
					// with the same LUN and path exists yet, so a LUN seen through several ports
					// gives several mappings and one disk.
					oListLunMappingHRO.add(oLunMappingHRO);

					if (isDiskAlreadyPresent(oListPhysicalDiskHBO, lunNum, rawDiskPath))
					{
						continue;
					}

					if (lunInPhysicalMapFormat)
						continue;

					HostResourceObject oPhysicalDiskHBO = new HostResourceObject();
					oPhysicalDiskHBO.setObjectName("PhysicalDisk");
					oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
					oPhysicalDiskHBO.setServer(parser.getServerConfig().getServer());
					oPhysicalDiskHBO.put("diskId", phyDiskId);
					oPhysicalDiskHBO.put("diskId_suffix", phyDiskIdSuffix);
					oPhysicalDiskHBO.put("rawDiskPath", rawDiskPath);
					oPhysicalDiskHBO.put("scsiBusNumber", scsiBusNum);
					oPhysicalDiskHBO.put("scsiOSLun", lunNum);
					oPhysicalDiskHBO.put("scsiTargetNumber", scsitargetNum);
					oPhysicalDiskHBO.put("product_id", product);
					oPhysicalDiskHBO.put("vendor", vendor);
					oPhysicalDiskHBO.put("status", "Y");

					oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.log.error("Error to parse the command output of fcinfo -s");
			throw e;
		}

		return true;

	}

	/**
	 * Package-private duplicate test for disks: true when an entry has both the same rawDiskPath
	 * and the same scsiOSLun text. Callers pass non-null values.
	 */
	boolean isDiskAlreadyPresent(List list, String lunNum, String rawDiskPath)
	{
		if ((list == null) || (list.size() == 0))
		{
			return false;
		}

		for (int i = 0; i < list.size(); i++)
		{
			HostResourceObject obj = (HostResourceObject) list.get(i);
			if (rawDiskPath.equals((String) obj.get("rawDiskPath"))
					&& (lunNum.equals((String) obj.get("scsiOSLun"))))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the text after the first colon, trimmed, keeping any later colons: 'Node WWN:
	 * 20:00:00:01' gives '20:00:00:01'. Null when the line has no colon.
	 */
	private String getValueFromPair(String line)
	{
		int idx = line.indexOf(":");
		if (idx != -1)
		{
			return line.substring(idx + 1, line.length()).trim();
		}
		return null;
	}

	/**
	 * Strips every colon, so '21:00:00:E0' becomes '210000E0'; null stays null.
	 */
	public String reformat_wwn_fcinfo(String str)
	{
		if (str == null)
		{
			return null;
		}
		str = str.replace(":", "");
		return str;
	}

	/**
	 * Collects scli data in order. The port list comes first, and a failure there ends the method.
	 * Card attributes come next, and a failure there is only logged. Then LUN sizes and names per
	 * port go into lunInfo through 'scli -l', and targets from 'scli -t all' are matched against
	 * lunInfo to build mappings and disks. Ports are added to hbaPortList last.
	 */
	private void getInfoFromQlogic()
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Start executing qlogic specific commands");
		}
		QLogicHbaCardParser parser = new QLogicHbaCardParser(serverConfig, 3);

		List<HbaInfo> hbaInfoList = null;
		try
		{
			hbaInfoList = getHBAListFromQlogic(parser);
		}
		catch (Exception e)
		{
			LogWriter.log.info(new StringBuilder("Failed to get hba port information  from scli : ").append(
					serverConfig.getServer()).toString());
			return;
		}

		try
		{
			List qlogicAttrList = parser.getHbaAttributeInformation();
			if (qlogicAttrList != null)
			{
				hbaAttributeList.addAll(qlogicAttrList);
			}
		}
		catch (Exception e)
		{
			LogWriter.log.error(new StringBuilder("Exception in getting  hba attribute info  from scli : ").append(
					serverConfig.getServer()).append(e).toString());
		}

		if (hbaInfoList == null)
		{
			return;
		}

		List<HostResourceObject> lunInfo = new ArrayList<HostResourceObject>();

		for (int ii = 0; ii < hbaInfoList.size(); ii++)
		{
			HbaInfo hba = hbaInfoList.get(ii);
			try
			{
				getLunSizeFromQlogic(hba, lunInfo);
			}
			catch (Exception exp)
			{
				LogWriter.log.error(new StringBuilder("Exception in getting the size for hba for the server : ")
						.append(serverConfig.getServer()).append(" and portwwn is ").append(hba.portwwn).toString(),
						exp);
			}
		}

		try
		{
			getLunPhysicalDiskFromQlogic(hbaInfoList, lunInfo, lunMappingList, physicalDiskList);
		}
		catch (Exception exp)
		{
			LogWriter.log.error(new StringBuilder(
					"Exception at executing LunMapping and PhysicalDisk Qlogic card for the server : ").append(
					serverConfig.getServer()).toString(), exp);
		}

		hbaPortList.addAll(hbaInfoList);

	}

	/**
	 * Splits 'scli -l <port>' output into sections starting at 'Device Port Name' or 'Target WWPN'
	 * lines, keyed by the array port WWN on that line; a later section with the same WWN replaces
	 * the earlier one. Each section is parsed into LUN rows. Each row becomes a lunInfo entry with
	 * HBA port, device name, array port, LUN, OS LUN name as rawDiskPath and size in KB.
	 */
	private void getLunSizeFromQlogic(HbaInfo hba, List<HostResourceObject> lunInfo)
	{
		// scli takes the port WWN with dashes, so colons become dashes.
		String cmd = new StringBuilder("scli -l ").append(reformat_wwn_qlogic(hba.portwwn)).toString();
		List output = null;
		try
		{
			output = HostCollectorUtil.getCommandResult(serverConfig, cmd);
		}
		catch (Exception e)
		{
			if (LogWriter.log.isDebugEnabled())
			{
				LogWriter.log.debug("scli -l Command is not successful");
			}
			return;
		}
		if ((output == null) || (output.size() == 0))
		{
			if (LogWriter.log.isDebugEnabled())
			{
				LogWriter.log.debug("scli -l Command is not successful");
			}
			return;
		}

		Iterator outputIt = output.iterator();
		HashMap<String, List<String>> sectionMap = new HashMap<String, List<String>>();
		List<String> section = null;
		String line;
		String arrayPortWWN = null;
		while (outputIt.hasNext())
		{
			line = (String) outputIt.next();

			if (line.startsWith("Device Port Name") || line.startsWith("Target WWPN"))
			{
				// A section is stored only when its header yielded a WWN, and lines before the
				// first header are dropped.
				if ((section != null) && (arrayPortWWN != null))
				{

					sectionMap.put(arrayPortWWN, section);
					section = null;
					arrayPortWWN = null;
				}

				int idx = line.indexOf("Device Port Name:");
				// The WWN sits in fixed columns: characters 18 to 41 on 'Device Port Name:' lines
				// longer than 41, and characters 12 to 35 on 'Target WWPN' lines longer than 35,
				// trimmed. A shorter header line gives no WWN, and its section is dropped.
				if ((idx != -1) && (line.length() > 41))
				{
					arrayPortWWN = line.substring(18, 42).trim();
				}
				else if (((idx = line.indexOf("Target WWPN")) != -1) && (line.length() > 35))
				{
					arrayPortWWN = line.substring(12, 36).trim();
				}
				section = new ArrayList<String>();

			}
			else if (section != null)
			{

				section.add(line);
			}
		}

		if ((section != null) && (arrayPortWWN != null))
		{
			sectionMap.put(arrayPortWWN, section);
		}

		Set<String> keys = sectionMap.keySet();
		Iterator<String> sectionListIt = keys.iterator();
		while (sectionListIt.hasNext())
		{
			String portWWN = sectionListIt.next();
			List<String> targetSection = sectionMap.get(portWWN);
			ParserConfig config = new ParserConfig();
			config.setTask("LunMapping");
			Instruction instruction = new Instruction();
			instruction.setCommand(cmd);
			instruction.setCommandOutput(targetSection);
			instruction.setTitle("LUN,Size,OS LUN Name,LUN OS Name");
			instruction.setInstanceStr("Product Vendor");
			instruction.setType(Instruction.ROW);
			config.setInstruction(instruction);
			ConfigurableParser parser = new ConfigurableParser(serverConfig);
			List generalAttrObjects = parser.parseToMaps(config);
			Iterator generalAttrIt = generalAttrObjects.iterator();
			while (generalAttrIt.hasNext())
			{
				HostResourceObject hro = (HostResourceObject) generalAttrIt.next();
				// Either title may carry the OS device name; 'OS LUN Name' is tried first.
				String osLunName = (String) hro.get("OSLUNName");
				if (osLunName == null)
				{
					osLunName = (String) hro.get("LUNOSName");
				}
				String size = null;
				try
				{
					// A size that cannot be converted leaves sizeKB null, but the LUN is still
					// recorded.
					size = ParserUtil.getStringInKb((String) hro.get("Size"));
				}
				catch (Exception e)
				{
					LogWriter.log.error(new StringBuilder(
							"Fail to convert the size to Kb from qlogic for hba ").append(hba.portwwn).toString(), e);
				}

				HostResourceObject lunHro = new HostResourceObject();

				lunHro.put("portWWN", hba.portwwn);
				lunHro.put("HBAdeviceName", hba.deviceName);
				lunHro.put("arrayPortWWN", portWWN);
				lunHro.put("scsiOSLun", (String) hro.get("LUN"));
				lunHro.put("rawDiskPath", osLunName);
				lunHro.put("sizeKB", size);

				lunInfo.add(lunHro);
			}
		}
	}

	/**
	 * Parses 'scli -i all' into one object per card, each starting at its 'Host Name' line, and
	 * keeps the cards the card parser accepts. Port and node names each have two possible titles.
	 * WWNs become colon-separated upper case. deviceName is '<OS Instance>-<HBA Model>', so
	 * instance 0 and model M give '0-M'. instanceNum keeps the raw port name.
	 */
	private List<HbaInfo> getHBAListFromQlogic(QLogicHbaCardParser qlogicParser)
	{
		ParserConfig config = new ParserConfig();
		config.setTask("LunMapping");
		Instruction instruction = new Instruction();
		instruction.setCommand("scli -i all");
		instruction
				.setTitle("Host Name,HBA Model,Node Name,Port Name,OS Instance,HBA ID,HBA Status,HBA Node Name,HBA Port Name,HBA Number,HBA Port ID");
		instruction.setInstanceStr("Host Name");
		instruction.setType(Instruction.ROW);
		config.setInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List objects = parser.parseToMaps(config);
		Iterator oIte = objects.iterator();
		HostResourceObject oHostResourceObject = null;
		List<HbaInfo> hbaList = new ArrayList<HbaInfo>();
		while (oIte.hasNext())
		{
			oHostResourceObject = (HostResourceObject) oIte.next();
			if (qlogicParser.isCollectionServerCard(oHostResourceObject))
			{
				HbaInfo hba = new HbaInfo();
				String portName = (String) oHostResourceObject.get("PortName");
				if (portName == null)
				{
					portName = (String) oHostResourceObject.get("HBAPortName");
				}
				hba.portwwn = format_wwn_qlogic(portName);

				String nodeName = (String) oHostResourceObject.get("NodeName");
				if (nodeName == null)
				{
					nodeName = (String) oHostResourceObject.get("HBANodeName");
				}
				hba.nodewwn = format_wwn_qlogic(nodeName);

				String status = (String) oHostResourceObject.get("HBAStatus");
				// Only the exact status Online counts as active.
				if ("Online".equals(status))
				{
					hba.status = "Y";
				}
				else
				{
					hba.status = "N";
				}
				hba.deviceName = new StringBuilder().append((String) oHostResourceObject.get("OSInstance")).append("-")
						.append((String) oHostResourceObject.get("HBAModel")).toString();

				hba.instanceNum = portName;

				hbaList.add(hba);
			}
		}
		return hbaList;
	}

	/**
	 * Turns dashes into colons and upper-cases: '21-00-00-e0' gives '21:00:00:E0'. Null stays
	 * null.
	 */
	private String format_wwn_qlogic(String str)
	{
		if (str == null)
		{
			return null;
		}
		str = str.replace("-", ":");
		return str.toUpperCase();
	}

	/**
	 * Inverse form for scli arguments: '21:00:00:e0' gives '21-00-00-E0'.
	 */
	public String reformat_wwn_qlogic(String str)
	{
		if (str == null)
		{
			return null;
		}
		str = str.replace(":", "-");
		return str.toUpperCase();
	}

	/**
	 * Returns the first lunInfo entry whose rawDiskPath equals the given path exactly, or null.
	 */
	public HostResourceObject findLun(List<HostResourceObject> lunInfo, String rawDiskPath)
	{
		if ((lunInfo == null) || (rawDiskPath == null))
			return null;
		if (lunInfo.size() == 0)
			return null;
		Iterator<HostResourceObject> it = lunInfo.iterator();
		while (it.hasNext())
		{
			HostResourceObject hro = it.next();
			if (rawDiskPath.equals((String) hro.get("rawDiskPath")))
			{
				return hro;
			}
		}
		return null;
	}

	/**
	 * Returns the lunInfo entries for one HBA port and one array port, or null (never an empty
	 * list) when none match. The HBA port is normalised with format_wwn_qlogic to the colon form
	 * getLunSizeFromQlogic stored; the array port is compared exactly as given.
	 */
	public List<HostResourceObject> findLuns(List<HostResourceObject> lunInfo, String portWWN, String arrayPortWWN)
	{
		if ((lunInfo == null) || (portWWN == null) || (arrayPortWWN == null))
			return null;

		if (lunInfo.size() == 0)
			return null;
		Iterator<HostResourceObject> it = lunInfo.iterator();
		List<HostResourceObject> filterList = null;
		portWWN = format_wwn_qlogic(portWWN);
		while (it.hasNext())
		{
			HostResourceObject hro = it.next();

			if (arrayPortWWN.equals((String) hro.get("arrayPortWWN")))
			{

				if (portWWN.equals((String) hro.get("portWWN")))
				{

					if (filterList == null)
					{
						filterList = new ArrayList<HostResourceObject>();
					}

					filterList.add(hro);
				}
			}
		}

		return filterList;

	}

	/**
	 * Last fallback for a LUN's raw path. On the first call only, it reads prtpicl -v and 'ls -l
	 * /dev/dsk', builds logicalPhysicalMap and portWWNMapper, and keeps them for later calls. It
	 * then finds the HBA path for the LUN's port and asks getRawDiskPath for the logical name,
	 * returning /dev/rdsk/<name>s2 or null. If the first call fails, the flag is already set and
	 * every later call returns null.
	 */
	public String findRawDiskPath(HostResourceObject hroLunInfo, String targetNum, String arrayPortWWN)
	{
		if (!isPrtPiclCmdExecuted)
		{
			isPrtPiclCmdExecuted = true;

			List output = null;
			try
			{
				output = HostCollectorUtil.getCommandResult(serverConfig, "prtpicl -v");
			}
			catch (Exception e)
			{
				return null;
			}
			if ((output == null) || (output.size() == 0))
			{
				if (LogWriter.log.isDebugEnabled())
				{
					LogWriter.log.debug("PCI Command is not successful");
				}
				return null;
			}

			List dskList = null;
			try
			{
				dskList = HostCollectorUtil.getCommandResult(serverConfig, "ls -l /dev/dsk");
			}
			catch (Exception e)
			{
				return null;
			}
			if ((dskList == null) || (dskList.size() == 0))
			{
				if (LogWriter.log.isDebugEnabled())
				{
					LogWriter.log.debug("PCI Command is not successful");
				}
				return null;
			}

			logicalPhysicalMap = getLogicalPhysicalMap(dskList);
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug(new StringBuilder("PhysicalToLogicalDiskMap => ").append(logicalPhysicalMap)
						.toString());

			String line;
			Iterator it = output.iterator();
			String prop;
			String hbaportwwn = null;
			List list = new ArrayList();
			while (it.hasNext())
			{
				line = (String) it.next();
				line = line.trim();
				if ("".equals(line))
					continue;

				if (line.startsWith(":PICLVersion"))
				{

					LogWriter.log.debug(new StringBuilder("PICL Version: ").append(line).toString());
					continue;
				}

				if (line.startsWith(":adapter-wwn") || line.startsWith(":initiator-port"))
				{

					prop = getValue(line);
					if (prop != null)
					{

						// Bytes printed with spaces become colon-separated upper case: '21 00 00
						// e0' gives '21:00:00:E0', the form format_wwn_qlogic gives scli port
						// WWNs.
						prop = prop.replaceAll("\\s+", ":");
						prop = prop.toUpperCase();
						hbaportwwn = prop;

					}
					continue;
				}

				if ((line.startsWith(":devfs-path")))
				{
					prop = getValue(line);
					// Each port WWN is paired with the next devfs-path line after it; a devfs-path
					// with no pending WWN is ignored.
					if ((prop != null) && (hbaportwwn != null))
					{

						if (portWWNMapper == null)
							portWWNMapper = new HashMap<String, String>();
						portWWNMapper.put(hbaportwwn, prop);
						hbaportwwn = null;
					}
					continue;
				}
			}

		}

		if ((portWWNMapper == null) || (logicalPhysicalMap == null) || (logicalPhysicalMap.size() == 0)
				|| (portWWNMapper.size() == 0))
			return null;

		String hbaPath = getHbaPhysicalPath((String) hroLunInfo.get("portWWN"), portWWNMapper);
		if (hbaPath == null)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("HBA physical location not found");
			return null;
		}

		String rawdiskPath = getRawDiskPath(hbaPath, (String) hroLunInfo.get("scsiOSLun"), targetNum, arrayPortWWN,
				logicalPhysicalMap);
		if (rawdiskPath == null)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Raw Disk not found");
			return null;
		}

		return new StringBuilder("/dev/rdsk/").append(rawdiskPath).append("s2").toString();
	}

	/**
	 * @param hbaPath
	 *            : the hba deviceName or the disk name
	 * @return the rawDiskPath
	 */
	private String getRawDiskPath(String hbaPath, String osLun,
			String targetNum, String arrayPortWWN,
			HashMap<String, String> logicalMapper) {
		// Searches the physical-to-logical map for the disk on hbaPath with LUN osLun and the
		// target (or the array port WWN without colons). For '/pci@0/fp@0,0/ssd@w500a,1a', LUN
		// '1a' becomes '26', the target is '500a' after dropping the 'w', and the device path
		// '/pci@0/fp@0,0' must equal or contain hbaPath. Comparisons ignore case. Keys are visited
		// in HashMap order, and the first match wins.
		if ((hbaPath == null) || (osLun == null))
			return null;

		if (logicalMapper.size() == 0) {
			return null;
		}

		String diskTarget = null;
		if (targetNum != null) {
			diskTarget = targetNum;
		} else {
			diskTarget = arrayPortWWN.replaceAll(":", ""); // extract
															// arrayport-wwn and
															// treat it as
															// scsi-target
		}
		Iterator<String> it = logicalMapper.keySet().iterator();
		while (it.hasNext()) {
			String phyPath = it.next();
			int idx = phyPath.lastIndexOf('/');
			int idx2 = phyPath.lastIndexOf(',');
			int idx3 = phyPath.lastIndexOf('@');
			if ((idx2 == -1) || (idx == -1) || (idx3 == -1)) {
				continue;
			}

			String lun = phyPath.substring(idx2 + 1);
			try {
				lun = String.valueOf(Integer.parseInt(lun, 16));
			} catch (Exception e) {
				// log it
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log
							.debug("Failed to convert the hex lun to decimal "
									+ lun);
				}
				// hopefully we can try other choices
				continue;
			}
			String tnum;
			// The unit address must have its '@' before the last comma; otherwise the path is
			// skipped.
			if (idx3 > idx2) {
				continue;
			}

			// could have a 'w' prefix
			tnum = phyPath.substring(idx3 + 1, idx2);
			if (tnum.startsWith("w"))
				tnum = tnum.substring(1);

			String devPath = phyPath.substring(0, idx);

			if (!(hbaPath.equalsIgnoreCase(devPath) || devPath
					.contains(hbaPath))) {
				continue;
			}

			if (!(osLun.equalsIgnoreCase(lun) && diskTarget
					.equalsIgnoreCase(tnum))) {
				continue;
			}

			return logicalMapper.get(phyPath);
		}

		return null;
	}

	/**
	 * Case-insensitive lookup of a port WWN among the map's keys by linear scan; returns null when
	 * absent.
	 */
	private String getHbaPhysicalPath(String portwwn,
			HashMap<String, String> portMapper) {
		if (portwwn == null || portMapper == null) {
			return null;
		}

		if (portMapper.size() == 0) {
			return null;
		}

		Iterator<String> it = portMapper.keySet().iterator();
		while (it.hasNext()) {
			String path = it.next();
			if (portwwn.equalsIgnoreCase(path)) {
				return portMapper.get(path);
			}
		}
		return null;
	}

	
	/**
	 * Splits 'scli -t all' output into sections per HBA port. For every target row it finds the
	 * matching lunInfo entries and builds a LUN mapping and a disk for each. The raw path comes
	 * from the size listing with s2 appended, then getDiskMapping, then findRawDiskPath, and a LUN
	 * with none is logged and skipped. Bus and LUN are read from the path; the target is the
	 * Target column or the array port WWN without colons.
	 */
	private void getLunPhysicalDiskFromQlogic(List<HbaInfo> hbaInfoList, List<HostResourceObject> lunInfo, List oListLunMappingHRO, List oListPhysicalDiskHBO ) {

		
		String[] saTemp  = null;
		int index  = 0;
		String cmd = "scli -t all";
		List output = null;
		try {
			output = HostCollectorUtil.getCommandResult(
					serverConfig, cmd);
		} catch (Exception e) {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug(cmd
						+ " Command is not successful");
			}
			return;
		}

		
		if (!(output == null || (output.size() == 0))) {
			Iterator outputIt = output.iterator();
			HashMap<String, List<String>> sectionMap = new HashMap<String, List<String>>();

			List<String> section = null;
			String hbaPortWWN = null;

			while (outputIt.hasNext()) {

				String line = (String) outputIt.next();
				if (line.contains("WWPN: ") || line.contains("WWPN ")
						|| line.contains("Port Name: ")) {
					if (section != null && hbaPortWWN != null) {
						sectionMap.put(hbaPortWWN, section);
						section = null;
						hbaPortWWN = null;
					}

					// the port WWN (16 hex digits and 7 dashes) follows
					// "WWPN:", "Port Name:" or "WWPN", depending on the scli output format
					int idx = line.indexOf("WWPN:");
					if (idx != -1 && line.length() >= (idx + 6 + 16 + 7)) {
						hbaPortWWN = line.substring(idx + 6, idx + 6 + 16 + 7).trim();
					} else {
						idx = line.indexOf("Port Name:");
						if (idx != -1 && line.length() >= (idx + 11 + 16 + 7)) {
							hbaPortWWN = line.substring(idx + 11, idx + 11 + 16 + 7).trim();
						} else {
							idx = line.indexOf("WWPN");
							if (idx != -1 && line.length() >= (idx + 5 + 16 + 7)) {
								hbaPortWWN = line.substring(idx + 5, idx + 5 + 16 + 7).trim();
							}
						}
					}

					section = new ArrayList<String>();
				} else {

					if (section != null) {
						section.add(line);
					}
				}

			}

			if (section != null && hbaPortWWN != null) {
				sectionMap.put(hbaPortWWN, section);
			}

			/*
				Parse the output to fill in the 
				List oListPhysicalDiskHBO, 
				List oListLunMappingHRO
			 */


			
				Set<String> keys = sectionMap.keySet();
				Iterator<String> sectionListIt = keys.iterator();

				while (sectionListIt.hasNext()) {

					String portWWN = sectionListIt.next();
					List<String> targetSection = sectionMap.get(portWWN);
					ParserConfig config = new ParserConfig();
					config.setTask("LunMapping");

					Instruction instruction = new Instruction();
					instruction.setCommand(cmd);
					instruction.setCommandOutput(targetSection);
					instruction.setTitle("Path,Target,Product Vendor,Product ID,Node Name,Port Name,OS Target Name,Status");

					instruction.setType(Instruction.ROW);
					instruction.setInstanceStr("Path");

					config.setInstruction(instruction);

					ConfigurableParser parser = new ConfigurableParser(serverConfig);
					List varObjects = parser.parseToMaps(config);

					Iterator oIte = varObjects.iterator();

					HostResourceObject oHostResourceObject = null;
					HostResourceObject oLunMappingHRO = null;
					HostResourceObject oPhysicalDiskHBO = null;

					String sTemp = null;

					String scsiBusNum = null;
					String scsitargetNum = null;

					while (oIte.hasNext()) {

						oHostResourceObject = (HostResourceObject) oIte.next();

						String rawDiskPath = null;

						String arrayPortWWNkey = (String) oHostResourceObject
								.get("PortName");
						List<HostResourceObject> hroLunInfoList = findLuns(
								lunInfo, portWWN, arrayPortWWNkey);

						// Targets with no LUN data from scli -l are logged and skipped.
						if (hroLunInfoList == null) {
							LogWriter.log
									.error("Could not find the LUN Size for hba "
											+ portWWN
											+ " array port "
											+ arrayPortWWNkey);
							continue;
						}

						scsitargetNum = (String) oHostResourceObject
								.get("Target");

						String arrayPortName = format_wwn_qlogic((String) oHostResourceObject
								.get("PortName"));
						String diskTarget = null;
						if (scsitargetNum != null) {
							diskTarget = scsitargetNum;
						} else {
							// extract arrayport-wwn and treat it as scsi-target
							diskTarget = arrayPortName.replaceAll(":", "");
						}

						Iterator<HostResourceObject> lunsIt = hroLunInfoList.iterator();
						while (lunsIt.hasNext()) {
							HostResourceObject hroLunInfo = lunsIt.next();
							try {
								rawDiskPath = (String) hroLunInfo
										.get("rawDiskPath");
								// A name from the size listing gets the s2 slice appended unless
								// it already ends with it.
								if (rawDiskPath != null
										&& !"".equals(rawDiskPath)
										&& !rawDiskPath.endsWith("s2"))
									rawDiskPath += "s2";

								// prefer the disk mapping over parsing the path

								if (rawDiskPath == null
										|| "".equals(rawDiskPath)) {
									// find it in the other map.
									String hbaDeviceName = getHbaDeviceName((String) hroLunInfo
											.get("portWWN"));
									// getDiskMapping receives the port's luxadm device name when
									// one is known, or otherwise the port WWN itself.
									rawDiskPath = getDiskMapping(
											hbaDeviceName,
											scsitargetNum,
											(String) hroLunInfo
													.get("scsiOSLun"),
											arrayPortName);
								}

								if (rawDiskPath == null
										|| "".equals(rawDiskPath)) {
									// extract the rawPhysicalDisk path
									rawDiskPath = findRawDiskPath(hroLunInfo,
											scsitargetNum, arrayPortName);
								}

								if (rawDiskPath == null) {
									LogWriter.log
											.error("Could not find the rawDiskPath for "
													+ hroLunInfo);
									continue;
								}

								oLunMappingHRO = new HostResourceObject();
								oLunMappingHRO
										.put("rawDiskPath", rawDiskPath);
								oLunMappingHRO.setObjectName("LunMapping");
								oLunMappingHRO
										.setClassName("com.renvizo.hostResource.LunMapping");
								oLunMappingHRO.setServer(parser
										.getServerConfig().getServer());

								oPhysicalDiskHBO = new HostResourceObject();
								oPhysicalDiskHBO
										.setObjectName("PhysicalDisk");
								oPhysicalDiskHBO
										.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
								oPhysicalDiskHBO.setServer(parser
										.getServerConfig().getServer());

								oLunMappingHRO
										.put("HBAdeviceName",
												(String) hroLunInfo
														.get("HBAdeviceName"));

								oLunMappingHRO
										.put("arrayNodeWWN",
												format_wwn_qlogic((String) oHostResourceObject
														.get("NodeName")));
								oLunMappingHRO.put("arrayPortWWN",
										arrayPortName);

								saTemp = rawDiskPath.split("/");

								String deviceCtrl = saTemp[saTemp.length - 1];

								// search for the target marker after the controller prefix
								index = deviceCtrl.indexOf("t", 2);

								// For c3t2d5s2 the bus is '3' (between c and the t found from
								// index 2) and the LUN is '5' (between the last d and s2). Without
								// s2 after the last d, the LUN runs to the end of the name.
								scsiBusNum = deviceCtrl.substring(1, index);
								int index2 = deviceCtrl.lastIndexOf("d");
								int index3 = deviceCtrl.lastIndexOf("s2");

								String osLun;
								if (index3 == -1 || index3 <= index2) {
									osLun = deviceCtrl.substring(index2 + 1);
								} else {
									osLun = deviceCtrl.substring(index2 + 1, index3);
								}

								oLunMappingHRO.put("scsiBusNumber",
										scsiBusNum);

								oLunMappingHRO.put("scsiTargetNumber",
										diskTarget);

								oLunMappingHRO.put("scsiOSLun", osLun);

								String[] diskIdAndSuffix = ParserUtil
										.getDiskIdAndSuffix(deviceCtrl);
								oPhysicalDiskHBO.put("diskId",
										diskIdAndSuffix[0]);

								if (diskIdAndSuffix[1] != null)
									oPhysicalDiskHBO.put("diskId_suffix",
											diskIdAndSuffix[1]);
								oPhysicalDiskHBO.put("rawDiskPath",
										rawDiskPath);

								oPhysicalDiskHBO.put("scsiBusNumber",
										scsiBusNum);
								oPhysicalDiskHBO.put("scsiOSLun", osLun);

								oPhysicalDiskHBO.put("scsiTargetNumber",
										diskTarget);
								oPhysicalDiskHBO.put("product_id",
										(String) oHostResourceObject
												.get("ProductID"));
								oPhysicalDiskHBO.put("vendor",
										(String) oHostResourceObject
												.get("ProductVendor"));

								// Disk status follows the target row's Status column; only Online
								// gives Y.
								if ("Online".equals(((String) oHostResourceObject
										.get("Status")))) {
									oPhysicalDiskHBO.put("status", "Y");
								} else {
									oPhysicalDiskHBO.put("status", "N");
								}

								if (rawDiskPath != null && hroLunInfo != null) {
									sTemp = (String) hroLunInfo.get("sizeKB");
									if (sTemp != null) {
										oPhysicalDiskHBO.put("sizeKB", sTemp);
									}
								}

								oListLunMappingHRO.add(oLunMappingHRO);
								oListPhysicalDiskHBO.add(oPhysicalDiskHBO);

							} catch (Exception e) {
								
								// A failure for one LUN is logged and the remaining LUNs still
								// run.
								LogWriter.log
										.info("Raw Disk Path Mapping failed for Disk :"
												+ hroLunInfo);
								
							}
						}

					}
				}
			
		} else {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log
						.debug(cmd
								+ " Command is not successful");
			}
		}

	}
	
	
	

	/**
	 * Returns the luxadm device name of the port with this WWN when that name is also in
	 * deviceNameSet, comparing both ignoring case. Otherwise it returns the WWN itself, which
	 * getDiskMapping then uses as the device name.
	 */
	private String getHbaDeviceName(String portwwn) {
		if (hbaPortList == null || deviceNameSet == null) {
			return portwwn;
		}

		Iterator<HbaInfo> it = hbaPortList.iterator();
		while (it.hasNext()) {
			HbaInfo hbaInfo = it.next();
			if (portwwn.equalsIgnoreCase(hbaInfo.portwwn)) {
				// verify with the device name as well...
				String deviceName = hbaInfo.deviceName;
				Iterator nameIt = deviceNameSet.iterator();
				while (nameIt.hasNext()) {
					String name = (String) nameIt.next();
					if (deviceName.equalsIgnoreCase(name)) {
						return deviceName;
					}
				}
			}
		}

		return portwwn;
	}

	/**
	 * Returns a fresh, empty ParserConfig on each call.
	 */
	private ParserConfig getBaseConfig() {
		return new ParserConfig();
	}

	/**
	 * Reads 'luxadm -e port' lines of the form '<path>:<suffix>  CONNECTED'. Rows in any other
	 * state are dropped, the state becomes Y or N, and the device name is cut at the first colon.
	 * dump_map on the full port path gives the HBA port and node WWNs. Such ports go into
	 * hbaPortList and deviceNameSet, and ports without an HBA row are dropped as local. Any
	 * exception records a parse failure with the command output.
	 */
	private void getHBAListFromLuxadm() {

		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("HBAPort");
		Instruction instruction = new Instruction();
		instruction.setCommand("luxadm -e port");
		oConfig.setClassName("com.renvizo.hostResource.HBAport");
		instruction
				.setTitle("deviceName, isActive");
		oConfig.setInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = parser.parseToMaps(oConfig);

		try {
			Iterator oIte = oList.iterator();

			HostResourceObject oHostResourceObject = null;

			String str = null;
			int index = 0;
			String[] saStr = null;

			while (oIte.hasNext()) {

				oHostResourceObject = (HostResourceObject) oIte.next();

				str = (String) oHostResourceObject.get("isActive");
				if (!(str.equalsIgnoreCase("CONNECTED") || str
						.equalsIgnoreCase("NOT CONNECTED"))) {
					oIte.remove();
					continue;
				}

				if (str.equalsIgnoreCase("CONNECTED"))
					oHostResourceObject.put("isActive", "Y");
				else
					oHostResourceObject.put("isActive", "N");

				// The stored name keeps only the path before the first colon:
				// '/devices/pci@0/fp@0,0:devctl' gives '/devices/pci@0/fp@0,0'. dump_map below
				// still receives the full text.
				str = (String) oHostResourceObject.get("deviceName");
				index = str.indexOf(":");
				if (index != -1) {
					oHostResourceObject.put("deviceName", str.substring(0,
							index));

				}

				// get the HBA port and node WWNs now..
				saStr = getHBAPortAndNode(str);
				if (saStr != null) {
					oHostResourceObject.put("portWWN",
							ParserUtil.getColonAddedStr(saStr[0])
							.toUpperCase());
					oHostResourceObject.put("nodeWWN",
							ParserUtil.getColonAddedStr(saStr[1])
							.toUpperCase());
					// deviceNameSet gets the same colon-free path stored as deviceName, which
					// isBelongToLunMapping later compares exactly.
					deviceNameSet.add(str.substring(0, index));
					HbaInfo hbaInfo = new HbaInfo();
					hbaInfo.deviceName = (String) oHostResourceObject
							.get("deviceName");
					hbaInfo.nodewwn = (String) oHostResourceObject
							.get("nodeWWN");
					hbaInfo.portwwn = (String) oHostResourceObject.get("portWWN");
					hbaInfo.status = (String) oHostResourceObject
							.get("isActive");
					hbaPortList.add(hbaInfo);
				}

				else
				{
					// not a san port
					LogWriter.log.info("Removing local physical device " + str);
					oIte.remove();
				}

			}

		}

		catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
			// append a little log trace
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: " + instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));

			serverConfig.addParseFailure(msg);
		}
	}

	/**
	 * Runs 'luxadm -e dump_map <port>' and parses it from title row 1 with one of two column
	 * layouts, chosen by whether the first line mentions AL_PA. Disk and array rows add their port
	 * WWN to arrayNodePortWwns under their node WWN, both upper case. Returns the HBA row's port
	 * and node WWN, or null when the command fails, prints nothing or parsing throws. A
	 * ParseException records a failure at its own level.
	 */
	private String[] getHBAPortAndNode(String sDeviceNameWithAppender) {
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("HBAPort");

		Instruction instruction = new Instruction();
		instruction.setCommand("luxadm -e dump_map "
				+ sDeviceNameWithAppender);
		oConfig.setClassName("com.renvizo.hostResource.HBAport");
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = null;
		try {
			oList = new CommandExecutor(serverConfig)
			.getCommandOutput(instruction);
		} catch (ParseException e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), e.getLevel(),
					MsgConstants.MsgType.DATA_PARSING_FAILURE, e.getMessage());
			// append a little log trace
			if (msg.getDetail() != null) {
				msg
				.setDetail(msg.getDetail() + "\r\nCommand Executed: "
						+ instruction.getCommand());
			} else {
				msg.setDetail("Command Executed: " + instruction.getCommand());
			}

			serverConfig.addParseFailure(msg);
			return null;
		} catch (Exception e) {
			return null;
		}

		if (oList == null || oList.size() == 0)
			return null;
		String firstLine = (String) oList.get(0);

		if (firstLine == null)
			return null;

		if (firstLine.contains("AL_PA"))
			// the header has an AL_PA column
			instruction
			.setTitle("nil, nil, nil, nil, PortWWN, NodeWWN, Type");
		else
			instruction.setTitle("nil, nil, nil, PortWWN, NodeWWN, Type");

		instruction.setTitleRow(1);
		oConfig.addInstruction(instruction);

		oList = parser.parseToMaps(oConfig);

		try {
			Iterator oIte = oList.iterator();

			HostResourceObject oHostResourceObject = null;

			String str = null;
			int index = 0;
			String[] saStr = null;

			while (oIte.hasNext()) {
				oHostResourceObject = (HostResourceObject) oIte.next();

				str = (String) oHostResourceObject.get("Type");
				index = str.indexOf("Host Bus Adapter");
				if (index != -1) {
					saStr = str.split(" ");
					// A Host Bus Adapter row counts only when the second word of its Type text
					// starts with '('; its PortWWN and NodeWWN become the result.
					if (saStr[1].startsWith("("))
					{
						saStr = new String[2];
						saStr[0] = (String) oHostResourceObject
								.get("PortWWN");
						saStr[1] = (String) oHostResourceObject
								.get("NodeWWN");
					}
				}

				else if ((str.indexOf("Disk device") != -1)
						|| (str.indexOf("Array controller device") != -1)) {
					String[] saStr1 = null;
					saStr1 = new String[2];
					saStr1[0] = (String) oHostResourceObject
							.get("PortWWN");
					saStr1[1] = (String) oHostResourceObject
							.get("NodeWWN");
					// track the port wwns of each array node for multipath
					if (arrayNodePortWwns.containsKey(saStr1[1].toUpperCase())) {
						((HashSet) arrayNodePortWwns.get(saStr1[1]
						                                        .toUpperCase())).add(saStr1[0].toUpperCase());
					} else {
						// A node seen for the first time gets a new set, and repeated rows add
						// more of its ports, which getPhysicalDiskList later accepts as disk
						// targets.
						HashSet newHashSet = new HashSet(2);
						newHashSet.add(saStr1[0].toUpperCase());
						arrayNodePortWwns.put(saStr1[1].toUpperCase(), newHashSet);
					}
				}
			}
			return saStr;
		}

		catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
			// append a little log trace
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: " + instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			return null;
		}
	}
	
	/**
	 * Collects the node WWNs by executing the luxadm probe command and records
	 * the logical paths of each node WWN.
	 */
	private Set getNodeWWNList() {
		
		
		
		// Reads 'luxadm probe'. Each 'Node WWN:' line whose Device Type is absent or 'Disk device'
		// adds its WWN to the returned set. The 'Logical Path' lines that follow are stored in
		// nodeWwnDiskList under the upper-case WWN. Returns null when the command fails; a parse
		// exception records a failure, and the WWNs found so far are still returned.
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("WWN");

		Instruction instruction = new Instruction();
		instruction.setCommand("luxadm probe");
		oConfig.addInstruction(instruction);
		new ConfigurableParser(serverConfig);

		List<String> oList = null; 

		try {
			oList = new CommandExecutor(serverConfig).getCommandOutput( instruction );
		} catch (Exception e) {
			return null;
		}
		String str = null;
		int j = 0;
		Set oHashSet = new HashSet();
		String nodeWwn = null;
		
		/*Node WWN:XXXXXXXXXXXX<space...>
		  Node WWN:XXXXXXXXXXXX<space(Device Type output start)...>*/
		

		try {
			for(int i=0 ; i < oList.size() ; i++) {
				str = oList.get(i);
				str = str.trim();
				
				if (str.startsWith("Node WWN:")) {
					
					/*
					 * Node WWN:20000025B5CC0001  Device Type:Disk device
					 * Logical Path:/dev/rdsk/c12t20000025B5CC0001d0s2
					 */
					int devTypeIndex = str.indexOf("Device Type:");

					if (devTypeIndex != -1) {
						//Device type is found check for disk device 
						String devType = str.substring(devTypeIndex+("Device Type:").length()).trim();
						if(!"Disk device".equals(devType)) {
							LogWriter.log.debug(new StringBuilder("Device Type is not disk device ")
							.append(devType).append("for NodeWWN. Ignored from output").toString());
							continue;
						}
					}
					
					// 'Node WWN:' is nine characters, and the WWN ends at the first space, so the
					// line needs a space after the value.
					str = str.substring(9);
					j = str.indexOf(" ");
					nodeWwn = str.substring(0,j);
					oHashSet.add(nodeWwn);

				} else if (nodeWwn != null && str.indexOf("Logical Path") != -1) {
					if( !nodeWwnDiskList.containsKey(nodeWwn.toUpperCase()) ) {
						nodeWwnDiskList.put(nodeWwn.toUpperCase(), new ArrayList<String>());
					}
					
					
					((ArrayList<String>) nodeWwnDiskList.get(nodeWwn.toUpperCase())).add(str.substring(str.indexOf(":") + 1));
				}
			}
		} catch (Exception e) {						
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("NODE_WWN_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: " + instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	
		if(oList != null)
			oList.clear();
		
		oList = null;
		
		return oHashSet;
		
	}

	

	/**
	 * Serialises the disk objects to XML under the element name PhysicalDisk and returns the
	 * document's root element.
	 */
	private Element getPhysicalDiskList(List oListPhysicalDiskHBO) {
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("PhysicalDisk");
		oConfig.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
		return XmlUtil.HostResourceObjectToXml(oListPhysicalDiskHBO,"PhysicalDisk").getDocumentElement();
		 
	}
	
	/**
	 * Serialises the mappings to XML under the element name LunMapping and returns the root
	 * element.
	 */
	private Element getLunMappingList(List oListLunMappingHRO) {
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("LunMapping");
		oConfig.setClassName("com.renvizo.hostResource.LunMapping");
		return XmlUtil.HostResourceObjectToXml(oListLunMappingHRO,"LunMapping").getDocumentElement();
	}
	
	/**
	 * Adds the pysical disk list by executing luxadm display command 
	 * And using ConfigurableParser to parse the output to map.
	 * @param sNodeWWN
	 * @param oListLunMappingHRO 
	 * @param oListPhysicalDiskHBO 
	 */
	private void getPhysicalDiskList(String sNodeWWN, List oListLunMappingHRO, List oListPhysicalDiskHBO) {
		// sample command details
		// luxadm display 2225001B328B4BDC		
		
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("PhysicalDisk");
		Instruction instruction = new Instruction();
		instruction.setCommand("luxadm display " + sNodeWWN);
		instruction.setType(Instruction.ROW);
		Map map = new HashMap();
		map.put("Path(s)","");
		instruction.setAttributeMap(map);
		
		oConfig.addInstruction(instruction);
		
		/* Path(s):
  Controller               /devices/pci@1e,600000/SUNW,qlc@3,1/fp@0,0
  Device Address              22250002c61e7fff,b
  Class                          primary
    State                        ONLINE

  Controller               /devices/pci@1e,600000/SUNW,qlc@3/fp@0,0
  Device Address              2224001b328b4bdc,21
  Class                          primary
    State                        ONLINE
                
                /devices/pci@1e,600000/SUNW,qlc@3,1/fp@0,0/ssd@w22250002c61e7fff,b:c,raw
  Controller               /devices/pci@1e,600000/SUNW,qlc@3,1/fp@0,0
  Device Address              22250002c61e7fff,b
  Class                          primary
    State                        ONLINE

/dev/rdsk/c6t2225001B328B4BDCd21s2
/devices/pci@1e,600000/SUNW,qlc@3/fp@0,0/ssd@w2224001b328b4bdc,15:c,raw
  Controller               /devices/pci@1e,600000/SUNW,qlc@3/fp@0,0
  Device Address              2224001b328b4bdc,15
  Class                          primary
    State                        ONLINE
		 */
		
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		
		List oList = parser.parseToMaps(oConfig);
		Iterator oIte = oList.iterator();
		HostResourceObject oHostResourceObject = null;
		int index = 0;
		String sDeviceName = null;
		String[] saStr = null;
		HostResourceObject oLunMappingHRO = null;
		HostResourceObject oPhysicalDiskHBO = null;
		String hbaDeviceLine = null;
		String str = null;
		String sTemp = null;
		String[] saTemp = null;
		try	{
			while (oIte.hasNext()) {
				oHostResourceObject = (HostResourceObject)oIte.next();
				
				String deviceType = (String)oHostResourceObject.get("DeviceType");
				if(deviceType==null) {
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Device Type in the output is not present. This device output is ignored.");	
					continue;
				}
				
				if(!deviceType.equalsIgnoreCase("Disk device")) {
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Device Type in the output is not disk device- " + deviceType + ". This device is ignored.");
					continue;
				}
				
				str = (String)oHostResourceObject.get("Paths");
							
				if (str == null || "".equals(str.trim())) {
					LogWriter.log.info("Path(s) in the output is empty for " + sNodeWWN);
					continue;
				}
				// process each line - device path
				
				saStr = str.split("\n");
				for (int i=0;i<saStr.length;i=i+2) {
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(parser.getServerConfig().getServer());
					
					oPhysicalDiskHBO = new HostResourceObject();
					oPhysicalDiskHBO.setObjectName("PhysicalDisk");
					oPhysicalDiskHBO.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
					oPhysicalDiskHBO.setServer(parser.getServerConfig().getServer());
					
					boolean isTargetMatch = false;
					
					
					// first line - raw disk path
					// /dev/rdsk/c6t2225001B328B4BDCd21s2
					
					sDeviceName = saStr[i].trim();
					oLunMappingHRO.put("rawDiskPath", sDeviceName);
					
					// second line - device path; the HBA device is the part before the last '/'
					hbaDeviceLine = saStr[i+1].trim();
					index = hbaDeviceLine.lastIndexOf("/");
					sDeviceName = hbaDeviceLine.substring(0, index);
					oLunMappingHRO.put("HBAdeviceName", sDeviceName);
					
					if(oHostResourceObject.get("WWNNode")!=null){
						oLunMappingHRO.put("arrayNodeWWN", ParserUtil.getColonAddedStr((String)oHostResourceObject.get("WWNNode")).toUpperCase());
					}
					
					if(oHostResourceObject.get("WWNPortA")!=null){
						oLunMappingHRO.put("arrayPortWWN", ParserUtil.getColonAddedStr((String)oHostResourceObject.get("WWNPortA")).toUpperCase());
					}
					
					// /dev/rdsk/c6t2225001B328B4BDCd21s2
					oPhysicalDiskHBO.put("rawDiskPath", saStr[i].trim());
					
					
					saTemp = saStr[i].trim().split("/");
					sTemp = saTemp[saTemp.length-1]; // c6t2225001B328B4BDCd21s2
					oPhysicalDiskHBO.put("diskId", sTemp.substring(0, sTemp.length()-2)); // c6t2225001B328B4BDCd21
					deviceIDSet.add(sTemp.substring(0, sTemp.length()-2));//for adding device id
					oPhysicalDiskHBO.put("diskId_suffix", sTemp.substring(sTemp.length()-2));//for adding suffix id
					
					// scsiBusNumber - c5
					index = sTemp.indexOf("t",2);
					oPhysicalDiskHBO.put("scsiBusNumber", sTemp.substring(1, index));
					oLunMappingHRO.put("scsiBusNumber", sTemp.substring(1, index));
					
					//get the d. sTemp - knows the t and s index
					// scsiTargetNumber - 2225001B328B4BDC, sNodeWWN
					int index2 = sTemp.lastIndexOf("d", sTemp.length()-2);// s will be after d; hence specify to check from the last but one char
					String scsiTargetNum = sTemp.substring(index+1, index2);
					oPhysicalDiskHBO.put("scsiTargetNumber", scsiTargetNum);
					oLunMappingHRO.put("scsiTargetNumber", scsiTargetNum);
					
					// scsiOSLun - 91 from sTemp;
					if(sNodeWWN.equalsIgnoreCase(scsiTargetNum) || oHostResourceObject.get("WWNNode")!=null) {
						if(LogWriter.log.isDebugEnabled())
							LogWriter.log.debug("Node WWN Matches the Target of the Device or NodeWWN is not null");
						isTargetMatch = true;	
						oPhysicalDiskHBO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
						oLunMappingHRO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
						oPhysicalDiskHBO.put("product_id", (String)oHostResourceObject.get("ProductID"));
						oPhysicalDiskHBO.put("vendor", (String)oHostResourceObject.get("Vendor"));
						if(oHostResourceObject.get("StatusPortA")!=null) {
							if(((String)oHostResourceObject.get("StatusPortA")).trim().equalsIgnoreCase("O.K."))
								oPhysicalDiskHBO.put("status","Y");
							else
								oPhysicalDiskHBO.put("status","N");
						}
						sTemp = (String)oHostResourceObject.get("Unformattedcapacity");
						if(sTemp==null) {
							if(LogWriter.log.isDebugEnabled())
								LogWriter.log.debug("Unformmatted Capacity is not present in the output. Disk Size Cannot be determined.");
							}
							else {						
						// Unformattedcapacity 3.508 MBytes
						// computing the size in KB	
						index = sTemp.indexOf("MBytes");
						sTemp = new Double(Double.parseDouble(sTemp.substring(0, index).trim())*1024).longValue()+"";
						oPhysicalDiskHBO.put("sizeKB",sTemp);
						}
					}
					else if(arrayNodePortWwns.containsKey(sNodeWWN.toUpperCase())) {
						if(LogWriter.log.isDebugEnabled())
							LogWriter.log.debug("arrayNodePortWwns.containsKey(sNodeWWN.toUpperCase())");
						
						//The target does not match the node WWN; try the port WWNs of the node, then its logical paths.
						
						boolean foundData = false;
						HashSet<String> portWwns = (HashSet<String>) arrayNodePortWwns.get(sNodeWWN.toUpperCase());
						String portWwn = null;
						//Check if the target matches any of the portWwns
						//If yes then set the required data such as product_id and vendor info for the device
						for (Iterator<String> wwnIterator = portWwns.iterator(); wwnIterator.hasNext();) {							
							
							portWwn = wwnIterator.next();							
							if(portWwn.equalsIgnoreCase(scsiTargetNum)) {
								foundData = true;
								
								if(LogWriter.log.isDebugEnabled())
									LogWriter.log.debug("Port WWN Matches the Target of the Device");
								
								isTargetMatch = true;	
								oPhysicalDiskHBO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
								oLunMappingHRO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
								oPhysicalDiskHBO.put("product_id", (String)oHostResourceObject.get("ProductID"));
								oPhysicalDiskHBO.put("vendor", (String)oHostResourceObject.get("Vendor"));
								if(oHostResourceObject.get("StatusPortA")!=null) {
									if(((String)oHostResourceObject.get("StatusPortA")).trim().equalsIgnoreCase("O.K."))
										oPhysicalDiskHBO.put("status","Y");
									else
										oPhysicalDiskHBO.put("status","N");
								}

								sTemp = (String)oHostResourceObject.get("Unformattedcapacity");
								if(sTemp==null) {
									if(LogWriter.log.isDebugEnabled())
										LogWriter.log.debug("Unformmatted Capacity is not present in the output. Disk Size Cannot be determined.");
									continue;
								}
								else {						
								// Unformattedcapacity 3.508 MBytes
								// computing the size in KB	
								index = sTemp.indexOf("MBytes");
								sTemp = new Double(Double.parseDouble(sTemp.substring(0, index).trim())*1024).longValue()+"";
								oPhysicalDiskHBO.put("sizeKB",sTemp);
								}
							}
						}
						
						if(!foundData && nodeWwnDiskList.containsKey(sNodeWWN.toUpperCase())) {
							ArrayList disks = (ArrayList) nodeWwnDiskList.get(sNodeWWN.toUpperCase());
							for (int aiNo = 0; aiNo < disks.size() && !isTargetMatch; aiNo++) {
								if(((String) disks.get(aiNo)).indexOf(scsiTargetNum) != -1 ) {
									if(LogWriter.log.isDebugEnabled())
										LogWriter.log.debug("scsiTargetNum is not a WWN");
									isTargetMatch = true;	
									oPhysicalDiskHBO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
									oLunMappingHRO.put("scsiOSLun", sTemp.substring(index2+1,sTemp.length()-2));
									oPhysicalDiskHBO.put("product_id", (String)oHostResourceObject.get("ProductID"));
									oPhysicalDiskHBO.put("vendor", (String)oHostResourceObject.get("Vendor"));
									if(oHostResourceObject.get("StatusPortA")!=null) {
										if(((String)oHostResourceObject.get("StatusPortA")).trim().equalsIgnoreCase("O.K."))
											oPhysicalDiskHBO.put("status","Y");
										else
											oPhysicalDiskHBO.put("status","N");
									}
									sTemp = (String)oHostResourceObject.get("Unformattedcapacity");
									if(sTemp==null) {
										if(LogWriter.log.isDebugEnabled())
											LogWriter.log.debug("Unformmatted Capacity is not present in the output. Disk Size Cannot be determined.");
										continue;
									}
									else {						
									index = sTemp.indexOf("MBytes");
									sTemp = new Double(Double.parseDouble(sTemp.substring(0, index).trim())*1024).longValue()+"";
									oPhysicalDiskHBO.put("sizeKB",sTemp);
									}
								}
							}
						}
					}
					else {
						if(LogWriter.log.isDebugEnabled())
							LogWriter.log.debug("Node WWN does not match the Target of the Device.Skipping the device.");
					}
					
					// index 'i' contains the path - sDeviceName
					// index 'i+2' - after that check for hexadecimal number to determine parsing
					// Host controller port WWN - hexadecimal number : 2225001B338B4BDC
					//we are parsing below output after i+2 index
					
					/*  /dev/rdsk/c7t50060E80120C7135d1s2
  /devices/pci@2,4000/pci1000,3060@2/sd@5,1:c,raw
  LUN path port WWN           50060e8008425b18
  Host controller port WWN    21000024ff2f2972
  Path status: ONLINE
Or
  Controller                  /devices/pci@0,2/QLGC,qlc@3,1/fp@0,0
  Device Address              50060e8008425b18,1b
  Class                       primary  <--scan for controller...search string=controller
  State                       O.K.     <--non mpio style... jump 2 lines to capture WWNPortA/Status
*/
					while((i+2) < saStr.length) {
						String nextLine = saStr[i+2].trim();
						boolean isMatchAny = false;

						if(nextLine.contains("LUN path port WWN")){
							hbaDeviceLine = saStr[i+1].trim();

							if(hbaDeviceLine != null) {
								int idx = hbaDeviceLine.lastIndexOf("/");
								oLunMappingHRO.put("HBAdeviceName", hbaDeviceLine.substring(0, idx));
							}
							i++;
							isMatchAny = true;
							if(isTargetMatch && oHostResourceObject.get("WWNNode")==null) {
								int idx = nextLine.indexOf(":");
								if(idx != -1 ) {
									nextLine = nextLine.substring(idx+1).trim();
									oLunMappingHRO.put("arrayNodeWWN", ParserUtil.getColonAddedStr(sNodeWWN).toUpperCase());
									oLunMappingHRO.put("arrayPortWWN", ParserUtil.getColonAddedStr(nextLine).toUpperCase());
								}
							}
						} else if(nextLine.contains("Controller")) {//for mpio
							int idx = -1;
							if(nextLine.startsWith("Controller")){
								idx = nextLine.indexOf("Controller")+"Controller".length();
							}
							else {
								idx = nextLine.indexOf("\t")+1;
							}							
							
							hbaDeviceLine = nextLine.substring(idx).trim();
							i++;
							if(isTargetMatch && oHostResourceObject.get("WWNNode")==null) {  // adding port and node wwns now  
								nextLine = saStr[i+2];
								
								idx = nextLine.indexOf("\t");
								nextLine = nextLine.trim();
								if(nextLine.startsWith("Device Address")){
									idx = nextLine.indexOf("Device Address")+"Device Address".length();
								}
								
								if(idx != -1 ) {
									nextLine = nextLine.substring(idx).trim();
									idx = nextLine.indexOf(",");
									String lunHexVal = null;
									if(idx != -1){
										lunHexVal = nextLine.substring(idx+1).trim();
										nextLine = nextLine.substring(0,idx).trim();
									}
									if(sNodeWWN.toUpperCase().equals(nextLine.toUpperCase())) {
										populateLunMappingNodes(oLunMappingHRO, oPhysicalDiskHBO, sNodeWWN,  hbaDeviceLine, lunHexVal, nextLine);//add the lun number value and node information
									}
									else if(arrayNodePortWwns.containsKey(sNodeWWN.toUpperCase())) {
										// check for the port wwns of the array
										HashSet<String> portWwns = (HashSet<String>) arrayNodePortWwns.get(sNodeWWN.toUpperCase());
										if(portWwns.contains(nextLine.trim().toUpperCase())) {
											if(LogWriter.log.isDebugEnabled())
												LogWriter.log.trace("portWwns contains the Controller : " + nextLine);
											populateLunMappingNodes(oLunMappingHRO, oPhysicalDiskHBO, sNodeWWN,  hbaDeviceLine, lunHexVal, nextLine);
										}
									}
								}
							}
							i++;
							isMatchAny = true;
						
						}else if(nextLine.contains("Host controller port WWN") || nextLine.contains("Class")) {
							i++;
							isMatchAny = true;
						}else if(nextLine.contains("Path status") || nextLine.contains("State")){
							i++;
							
							if(isTargetMatch && oHostResourceObject.get("StatusPortA")==null) {
								int idx = nextLine.indexOf(":");
										if(idx == -1)
											idx = nextLine.indexOf("\t");
																	
										if(idx != -1 ) {
											nextLine = nextLine.substring(idx+1);	
											if(nextLine.trim().equalsIgnoreCase("O.K.") || nextLine.trim().equalsIgnoreCase("ONLINE"))
												oPhysicalDiskHBO.put("status","Y");
											else
												oPhysicalDiskHBO.put("status","N");
										}
							}
							isMatchAny = true;
						}
												
						if(!isMatchAny){
							break;
						}
					}
					
					if(isTargetMatch) {
						if(isBelongToLunMapping((String)oLunMappingHRO.get("HBAdeviceName")))	
							oListLunMappingHRO.add(oLunMappingHRO);
												
						oListPhysicalDiskHBO.add(oPhysicalDiskHBO);
					}
				}
			}
			
			
		} catch (Exception e) {
			LogWriter.log.info("Caught an exception!!!", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: " + instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	}
	
	void populateLunMappingNodes(HostResourceObject oLunMappingHRO,
			HostResourceObject oPhysicalDiskHBO, String sNodeWWN,
			String hbaDeviceLine, String lunHexVal, String nextLine) {
		
		if(hbaDeviceLine != null) {
			oLunMappingHRO.put("HBAdeviceName",hbaDeviceLine);
		}
		
		if(lunHexVal != null) {
			try {
				int lunVal = Integer.valueOf(lunHexVal, 16);
				oLunMappingHRO.put("scsiOSLun", lunVal);
				oPhysicalDiskHBO.put("scsiOSLun", lunVal);
			} catch (NumberFormatException nfe) {
				LogWriter.log.error("Lun determine for MPIO format output failed!!!", nfe);
			}
		}		
		oLunMappingHRO.put("arrayNodeWWN", ParserUtil.getColonAddedStr(sNodeWWN).toUpperCase()); 
		oLunMappingHRO.put("arrayPortWWN", ParserUtil.getColonAddedStr(nextLine).toUpperCase());
	}
	
	
	//added as part of Lun mapping
	private boolean isBelongToLunMapping(String sHBADeviceName) {
		Iterator oIte = deviceNameSet.iterator();
		String sDeviceName = null;
		
		while(oIte.hasNext()) {
			sDeviceName = (String)oIte.next();
			if(sDeviceName.equals(sHBADeviceName))
				return true; 
		}
		return false;
	}

    private void getPhysicalDiskAllList(WWNParserHelper parserHelper, List oListPhysicalDiskHBO) {
        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("VolumeMember");
        Instruction instruction = new Instruction();
        instruction.setCommand("iostat -En");
        instruction.setTitleRow(1);
        oConfig.addInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List<String> oList = null;
        try {
            CommandExecutor executor = new CommandExecutor(serverConfig);
            oList = executor.getCommandOutput(instruction);
        } catch (Exception e) {
            return;
        }
        List<HostResourceObject> devOutput = parserHelper.getMajorMinorDisksRecursively(serverConfig);
        String str = null;
        String sTemp = null;
        int index = 0, index1 = 0;
        HostResourceObject oHostResourceObject = null;
        boolean diskKnown = false;
        boolean endBlockFlag = false;
        try {
            LogWriter.log.info("ARRAY Size: " + oList.size());
            for (int i = 0; i < oList.size(); i++) {
                str = oList.get(i).trim();
                index = str.indexOf("Soft Errors:");
                if (index != -1) {
                    str = str.substring(0, index).trim();
                    if (str.startsWith("rmt")) {
                        LogWriter.log.info("Tape Device " + str + " is ignored.");
                        oHostResourceObject = null;
                        continue;
                    }
                    oHostResourceObject = getHostResourceObject(str, oListPhysicalDiskHBO);
                    if (oHostResourceObject != null) {
                        // The disk is already in the list. diskKnown stops vendor, status and
                        // re-adding for this block; only a missing size is filled in.
                        diskKnown = true;
                    } else {
                        diskKnown = false;
                        oHostResourceObject = null;
                        if (!isRdiskPresent(str, devOutput)) {
                            LogWriter.log.info("Disk " + str + " does not have rdsk. This disk is considered outdated disk and ignored.");
                            continue;
                        }
                        oHostResourceObject = new HostResourceObject();
                        oHostResourceObject.setObjectName("PhysicalDisk");
                        oHostResourceObject.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
                        oHostResourceObject.setServer(parser.getServerConfig().getServer());
                        oHostResourceObject.put("diskId", str);
                        deviceIDSet.add(str);
                        if (str.startsWith("ssd")) {
                            if (ssdFormatDisks == null) {
                                ssdFormatDisks = new HashSet<String>();
                            }
                            ssdFormatDisks.add(str);
                            if (!isPhysicalLogicalFormatCmdsExecuted) {
                                isPhysicalLogicalFormatCmdsExecuted = true;
                                getPhysicalLogicalSsdMapping();
                            }
                            HostResourceObject physcialLogicalSsd = getPhyscialLogicalSsd(str);
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("physcialLogicalSsd found for " + str + " ===> " + physcialLogicalSsd);
                            }
                            if (physcialLogicalSsd != null) {
                                oHostResourceObject.put("scsiBusNumber",physcialLogicalSsd.get("scsiBusNumber"));
                                oHostResourceObject.put("scsiTargetNumber",physcialLogicalSsd.get("scsiTargetNumber"));
                                oHostResourceObject.put("scsiOSLun",physcialLogicalSsd.get("scsiOSLun"));
                            }
                        } else {
                            index = str.indexOf("t", 2);
                            if (index == -1) {
                                continue;
                            }
                            oHostResourceObject.put("scsiBusNumber", str.substring(1, index));
                            index = str.lastIndexOf("d", str.length());
                            oHostResourceObject.put("scsiOSLun", str.substring(index + 1));
                        }
                    }
                }
                index = str.indexOf("Vendor:");
                index1 = str.indexOf("Product:");
                if (index != -1 && oHostResourceObject != null && !diskKnown) {
                    oHostResourceObject.put("vendor", str.substring(7, index1).trim());
                    str = str.substring(index1).trim();
                    index = str.indexOf("Revision:");
                    if (index == -1) {
                        index = str.indexOf("Size:");
                        if (index != -1) {
                            oHostResourceObject.put("product_id", str.substring(9, index).trim());
                            endBlockFlag = true;
                        }
                    } else {
                        oHostResourceObject.put("product_id", str.substring(9, index).trim());
                    }
                }
                index = str.indexOf("Size:");
                if (index != -1 && oHostResourceObject != null && (oHostResourceObject.get("sizeKB") == null || !diskKnown)) {
                    sTemp = str.substring(5).trim();
                    int j = sTemp.indexOf("<");
                    sTemp = sTemp.substring(j + 1);
                    j = sTemp.indexOf("bytes>");
                    sTemp = "" + ((Long.parseLong(sTemp.substring(0, j).trim())) / 1024);
                    oHostResourceObject.put("sizeKB", sTemp);
                }
                index = str.indexOf("Device Not Ready:");
                if (index != -1 && oHostResourceObject != null && !diskKnown) {
                    str = str.substring(index).trim();
                    index1 = str.indexOf("No Device");
                    oHostResourceObject.put("status", str.substring(17, index1).trim());
                    endBlockFlag = true;
                }
                if (endBlockFlag) {
                    if (oHostResourceObject.get("rawDiskPath") == null) {
                        oHostResourceObject.put("rawDiskPath", "/dev/rdsk/" + oHostResourceObject.get("diskId") + "s2");
                        oHostResourceObject.put("diskId_suffix", "s2");
                    }
                    oListPhysicalDiskHBO.add(oHostResourceObject);
                    endBlockFlag = false;
                }
            }
            return;
        } catch (Exception e) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Command Executed: " + instruction.getCommand());
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addParseFailure(msg);
        }
    }

    private HostResourceObject getPhyscialLogicalSsd(String str) {
        if (physcialLogicalSsdList == null || str == null) {
            return null;
        }
        for (HostResourceObject hro : physcialLogicalSsdList) {
            if (str.equals((String) hro.get("ssd"))) {
                return hro;
            }
        }
        return null;
    }

    private HashMap<String, String> getControllerMap() {
        HashMap<String, String> controllerMap = null;
        try {
            List outputs = HostCollectorUtil.getCommandResult(serverConfig, "ls -l /dev/cfg/c*");//$NON-NLS-1$
            if (outputs != null && outputs.size() != 0) {
                controllerMap = new HashMap<String, String>();
                for (int i = 0; i < outputs.size(); i++) {
                    String str = (String) outputs.get(i);
                    int idx1 = str.indexOf("/dev/cfg/c");
                    if (idx1 != -1) {
                        str = str.substring(idx1 + 10);
                        int idx2 = str.indexOf("->");
                        int idx3 = str.indexOf("/devices");
                        if (idx2 != -1 && idx3 != -1 && idx3 > idx2) {
                            String scsiBusNumber = str.substring(0, idx2).trim();
                            String devicePart = str.substring(idx3 + 8);
                            int idx4 = devicePart.lastIndexOf(':');
                            if(idx4 != -1){
                                String hbaPath = devicePart.substring(0, idx4);
                                controllerMap.put(hbaPath, scsiBusNumber);
                            }
                        }
                    }
                }
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("No output is available or command args is null");
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return controllerMap;
    }

    private HashMap<String, String> getVxadmControllerMap() {
        HashMap<String, String> controllerMap = null;
        try {
            List outputs = HostCollectorUtil.getCommandResult(serverConfig, "vxdmpadm getctlr all");//$NON-NLS-1$
            if (outputs != null && outputs.size() != 0) {
                controllerMap = new HashMap<String, String>();
                for (int i = 0; i < outputs.size(); i++) {
                    String str = ((String) outputs.get(i)).trim();
                    if (!"".equals(str.trim()) && str.startsWith("c")) {
                        int idx = str.indexOf(' ');
                        if (idx != -1) {
                            String hbaPath = str.substring(idx).trim();
                            String scsiBusNumber = str.substring(1, idx).trim();
                            controllerMap.put(hbaPath, scsiBusNumber);
                        }
                    }
                }
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("No output is available or command args is null");
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return controllerMap;
    }

    private void getPhysicalLogicalSsdMapping() {
        try {
            List outputs = HostCollectorUtil.getCommandResult(serverConfig, "cat /etc/path_to_inst");//$NON-NLS-1$
            if (outputs == null || outputs.size() == 0 ) {
                LogWriter.log.error("Failed to get the output of the command cat /etc/path_to_inst");
                return ;
            }

            HashMap<String, String> controllerMap = getControllerMap();

            if (physcialLogicalSsdList == null) {
                physcialLogicalSsdList = new ArrayList<HostResourceObject>();
            }
            HostResourceObject hro = null;
            for (Iterator it = outputs.iterator(); it.hasNext();) {
                String line = (String) it.next();
                if (line.endsWith("\"ssd\"")) {
                    String[] linecmds = line.split("\\s+", -1);
                    if (linecmds != null && linecmds.length == 3) {
                        hro = new HostResourceObject();
                        String phyPath = ParserUtil.removeFirstLastQuotes(linecmds[0], true);
                        hro.put("physicalPath", phyPath);
                        hro.put("ssd", ParserUtil.removeFirstLastQuotes(linecmds[2], true) + linecmds[1]);
                        // Determine the HBA Path, controller and device path
                        int idx = phyPath.indexOf("/ssd");
                        if (idx != -1) {
                            hro.put("hbaPath", phyPath.substring(0,idx));
                            String lastPart = phyPath.substring(idx+1);
                            int idx1 = lastPart.lastIndexOf(',');
                            int idx2 = lastPart.indexOf("@w");
                            if(idx2!=-1 && idx1!=-1 && idx1>idx2){
                                hro.put("scsiTargetNumber", lastPart.substring(idx2+2, idx1));
                                hro.put("scsiOSLun", String.valueOf(Integer.parseInt(lastPart.substring(idx1+1), 16)));
                                if(controllerMap != null){
                                    String scsiBusNumber = controllerMap.get(hro.get("hbaPath"));
                                    if(scsiBusNumber != null){
                                        hro.put("logicalDiskPath", "c" + scsiBusNumber + "t" + hro.get("scsiTargetNumber") + "d" + hro.get("scsiOSLun"));
                                        hro.put("scsiBusNumber", scsiBusNumber);
                                    }
                                }
                            }
                        }
                        physcialLogicalSsdList.add(hro);
                    } else {
                        LogWriter.log.warn("Invalid ssd line: " + line);
                    }
                }
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Physical Logical Disk Map ===> " + physcialLogicalSsdList);
            }
        } catch (Exception e) {
            LogWriter.log.error("Error in parsing the output of the command cat /etc/path_to_inst", e);
        }
    }

    private Map<String, List<HostResourceObject>> getFileSystem() {
        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("FileSystem");
        Instruction instruction = new Instruction();
        instruction.setCommand("df -k");
        oConfig.setClassName("com.renvizo.hostResource.FileSystem");
        instruction.setTitle("fileSystem,capacityKB,usedKB,availableKB,capacityPercentage,mountPoint");
        instruction.setTitleRow(1);
        oConfig.addInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List oList = parser.parseToMaps(oConfig);
        getFileSystemListTemp(oList);

        List storagePoolObjectList = new ArrayList();

        if (oList == null || oList.size() == 0) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "There are no file systems/mount points found on server");
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Commands did not find any file Systems. Check that the command df -k has permissions to execute and there are no issues in the command execution");
            serverConfig.addParseFailure("FileSystem", msg);
            serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
            LogWriter.log.error("There are no file systems/mount points found on server. Check that the command df -k has permissions to execute and there are no issues in the command execution");
        } else {
            try {
                ZFSParser zfsParser = new ZFSParser(serverConfig);
                zfsParser.setFileSystemList(oList);
                zfsParser.getZFSInformation(storagePoolObjectList);
            }catch (Exception e) {
                LogWriter.log.error("ZFS Support failed!", e);
            }
        }

        return new HashMap<String, List<HostResourceObject>>() {{
            put("FileSystem", oList);
            put("StoragePool", storagePoolObjectList);
        }};
    }

    private Map<String, List<HostResourceObject>> getSolarisZone() {
        List<HostResourceObject> zoneObjectList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> zoneFileSystemObjectList = new ArrayList<HostResourceObject>();
        try {
            zoneObjectList = getZoneInformation();
            zoneFileSystemObjectList = getZoneFileSystemInformation(zoneObjectList);
        } catch (Exception e) {
            LogWriter.log.error("There was an exception while processing zone information !", e);
        }

        Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
        data.put("SolarisZone", zoneObjectList);
        data.put("SolarisZoneFileSystem", zoneFileSystemObjectList);
        return data;
    }

    private List<HostResourceObject> getZoneFileSystemInformation(List<HostResourceObject> zoneObjectList) {
        List zoneFileSystemObjectList = new ArrayList();
        if (zoneObjectList != null) {
            for (HostResourceObject hroZone : zoneObjectList) {
                String zoneName = (String) hroZone.get("zoneName");
                if (zoneName == null) {
                    continue;
                }
                ParserConfig oConfig = getBaseConfig();
                oConfig.setTask("SolarisZoneFileSystem");
                Instruction instruction = new Instruction();
                instruction.setCommand("zlogin " + zoneName + " " + "df -k");
                oConfig.setClassName("com.renvizo.hostResource.ZoneFileSystem");
                instruction.setTitle("filesystem,capacityKB,usedKB,availableKB,capacityPercentage,mountPoint");
                instruction.setTitleRow(1);
                oConfig.addInstruction(instruction);
                ConfigurableParser parser = new ConfigurableParser(serverConfig);
                List partitionList = parser.parseToMaps(oConfig);
                HostResourceObject hro = null;
                for (Iterator oIte = partitionList.iterator(); oIte.hasNext();) {
                    hro = (HostResourceObject) oIte.next();
                    hro.setClassName("com.renvizo.hostResource.solaris.SolarisZoneFileSystem");
                    hro.setObjectName("SolarisZoneFileSystem");
                    hro.setServer(hroZone.getServer());
                    hro.put("zoneName", zoneName);
                    zoneFileSystemObjectList.add(hro);
                }
                getZoneFileSystemMountInfo(zoneFileSystemObjectList, zoneName);
            }
            return zoneFileSystemObjectList;
        }
        return zoneFileSystemObjectList;
    }

    private void getZoneFileSystemMountInfo(List oList, String zoneName) {
        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("SolarisZoneFileSystem");
        Instruction instruction = new Instruction();
        String command = "zlogin " + zoneName + " " + "mount -p";
        instruction.setCommand(command);
        oConfig.addInstruction(instruction);
        List oListTemp = null;
        try {
            CommandExecutor executor = new CommandExecutor(serverConfig);
            oListTemp = executor.getCommandOutput(instruction);
        } catch (Exception e) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "There are no file systems/mount points found on server for solaris zone " + zoneName);
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Commands did not find any file Systems. Check that the command " + command + " has permissions to execute and there are no issues in the command execution");
            serverConfig.addParseFailure("SolarisZone", msg);
            serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server for zone " + zoneName);
            LogWriter.log.error("There are no file systems/mount points found on server. Check that the command " + command + " has permissions to execute and there are no issues in the command execution");
            return;
        }
        String str = null;
        String[] saStr = null;
        try {
            for (int i = 0; i < oListTemp.size(); i++) {
                str = (String) oListTemp.get(i);
                str = str.trim();
                saStr = str.split(" ");
                HostResourceObject oHostResourceObject = null;
                for (Iterator oIte = oList.iterator(); oIte.hasNext();) {
                    oHostResourceObject = (HostResourceObject) oIte.next();
                    str = (String) oHostResourceObject.get("mountPoint");
                    if (str != null && !str.startsWith("/")) {
                        LogWriter.log.warn("Removing the invalid FileSystem Object for zone: " + oHostResourceObject);
                        oIte.remove();
                    } else {
                        if (saStr.length > 3 && saStr[2].equals(str)) {
                            oHostResourceObject.put("filesystemType", saStr[3]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("FILESYSTEM_PARSE_FAILURE"));
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Command Executed: " + instruction.getCommand());
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addParseFailure("SolarisZone", msg);
            LogWriter.log.error("Command Executed: " + instruction.getCommand());
        }
    }

    private List<HostResourceObject> getZoneInformation() {
        List zoneObjectList = new ArrayList();
        ParserConfig oConfig = getBaseConfig();
        oConfig.setTask("SolarisZone");
        Instruction instruction = new Instruction();
        instruction.setCommand("zoneadm list -vi");
        instruction.setTitle("ID,NAME,STATUS,PATH,BRAND,IP");
        instruction.setTitleRow(1);
        oConfig.addInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List partitionList = parser.parseToMaps(oConfig);
        for (Iterator oIte = partitionList.iterator(); oIte.hasNext();) {
            HostResourceObject hro = (HostResourceObject) oIte.next();
            String name = (String) hro.get("NAME");
            String status = (String) hro.get("STATUS");
            String id = (String) hro.get("ID");
            if (!"global".equalsIgnoreCase(name) && !"-".equalsIgnoreCase(id)) {
                LogWriter.log.info("Getting zone config information for  " + name);
                HostResourceObject hroZone = getZoneConfig(name, status);
                if (hroZone != null) {
                    zoneObjectList.add(hroZone);
                }
            }
        }
        return zoneObjectList;
    }

	private HostResourceObject getZoneConfig(String zoneName, String status) {
		if (zoneName == null) {
			LogWriter.log.warn("There is no zoneName, unable to get the zone details.");
			return null;
		}
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("SolarisZone");
		Instruction instruction = new Instruction();
		// Command to read the zones configuration details
		String zoneCfgCommand = new StringBuilder("zonecfg -z ").append(zoneName).append(" info").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		instruction.setCommand(zoneCfgCommand);
		oConfig.addInstruction(instruction);
		List<String> oListTemp = null;
		try {
			oListTemp = new CommandExecutor(serverConfig).getCommandOutput(instruction);
			if (oListTemp == null) {
				LogWriter.log.error("The output from command " + zoneCfgCommand + " is null.");
				return null;
			}
			HostResourceObject hro = new HostResourceObject();
			hro.setServer(serverConfig.getServer());
			hro.setObjectName("SolarisZone");
			hro.setClassName("com.renvizo.hostResource.solaris.SolarisZone");
			return parseZoneConfig(hro, oListTemp, status, zoneName);
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
					"Failed to execute the " + zoneCfgCommand + " command."); //$NON-NLS-1$ //$NON-NLS-2$
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Unable to execute the command " + zoneCfgCommand);
			serverConfig.addParseFailure("SolarisZone", msg);
			LogWriter.log.error("The zoneCfg command was not run :  " //$NON-NLS-1$
					+ zoneCfgCommand + " . Probe will not be able to collect the detailed zone information."); //$NON-NLS-1$
			return null;
		}
	}

	HostResourceObject parseZoneConfig(HostResourceObject hro, List<String> oListTemp, String status, String zoneName) {
		if (oListTemp != null) {
			for (int i = 0; i < oListTemp.size(); i++) {
				String output = oListTemp.get(i);
				if (output != null && output.startsWith("zonepath")) {
					String value = getValueFromPair(output);
					hro.put("zonepath", value);
				} else if (output != null && output.startsWith("autoboot")) {
					String value = getValueFromPair(output);
					hro.put("autoboot", value);
				} else if (output != null && output.startsWith("bootargs")) {
					String value = getValueFromPair(output);
					hro.put("bootargs", value);
				} else if (output != null && output.startsWith("brand")) {
					String value = getValueFromPair(output);
					hro.put("brand", value);
				} else if (output != null && output.startsWith("ip-type")) {
					String value = getValueFromPair(output);
					hro.put("ipType", value);
				} else if (output != null && output.startsWith("limitpriv")) {
					String value = getValueFromPair(output);
					hro.put("limitpriv", value);
				} else if (output != null && output.startsWith("pool")) {
					String value = getValueFromPair(output);
					hro.put("pool", value);
				} else if (output != null && output.startsWith("scheduling-class")) {
					String value = getValueFromPair(output);
					hro.put("schedulingClass", value);
				} else if (output != null && output.startsWith("dataset")) {
					StringBuilder dataSets = new StringBuilder();
					String existingDataSet = (String) hro.get("dataset");
					if (existingDataSet != null) {
						dataSets.append(existingDataSet);
						dataSets.append("#");
					}
					for (; i < oListTemp.size() - 1; i++) {
						String nextLine = oListTemp.get(i + 1);
						if (nextLine == null || !nextLine.trim().startsWith("name")) {
							break;
						}
						String dataSetNm = nextLine.substring(nextLine.indexOf(":") + 1).trim();
						dataSets.append(dataSetNm);
						dataSets.append("#");
					}
					String dataSet = dataSets.toString();
					if (dataSet.endsWith("#")) {
						dataSet = dataSet.substring(0, dataSets.lastIndexOf("#"));
					}
					if (dataSet != null && !dataSet.isEmpty()) {
						hro.put("dataset", dataSet);
					}
				} else if (output != null && output.startsWith("capped-memory")) {
					String nextLine;
					while (i < oListTemp.size() - 1) {
						nextLine = oListTemp.get(i + 1);
						// strip the [ and ] around the values
						if (nextLine != null) {
							nextLine = nextLine.trim().replaceAll("\\[|\\]", "");
						}
						if (nextLine == null || !(nextLine.startsWith("physical") || nextLine.startsWith("swap") || nextLine.startsWith("locked")))
							break;
						String key = StringUtils.substringBefore(nextLine, ":");
						String value = StringUtils.substringAfter(nextLine, ":");
						i++;
						try {
							value = value.toUpperCase(Locale.ENGLISH);
							value = Size.getSizeInKb(Size.parseSize4(value));
							hro.put(key + "CappedMemory", value);
						} catch (Exception e) {
						}
					}
				} else if (output != null && output.startsWith("capped-cpu")) {
					String nextLine;
					while (i < oListTemp.size() - 1) {
						nextLine = oListTemp.get(i + 1);
						if (nextLine != null) {
							nextLine = nextLine.trim().replaceAll("\\[|\\]", "");
						}
						if (nextLine == null || !nextLine.startsWith("ncpus")) {
							break;
						}
						String value = getValueFromPair(nextLine);
						i++;
						hro.put("cappedCPU", value);
					}
				} else if (output != null && output.startsWith("net")) {
					StringBuilder ipAddresses = new StringBuilder();
					if (hro.containsKey("zoneIP")) {
						ipAddresses.append(hro.get("zoneIP"));
						ipAddresses.append("#");
					}
					while (i < oListTemp.size() - 1) {
						String nextLine;
						nextLine = oListTemp.get(i + 1);
						if (nextLine == null || !nextLine.trim().startsWith("address")) {
							break;
						}
						String ipAddress = getValueFromPair(nextLine);
						ipAddress = StringUtils.substringBefore(ipAddress, "/");
						ipAddresses.append(ipAddress);
						i++;
						// Check for physical interface, it is optional so there is no point in failing in case It is absent
						if (i < oListTemp.size() - 1) {
							nextLine = oListTemp.get(i + 1);
							if (nextLine != null && nextLine.trim().startsWith("physical:")) {
								String physical = getValueFromPair(nextLine);
								ipAddresses.append("|");
								ipAddresses.append(physical);
								ipAddresses.append("#");
								i++;
							} else {
								ipAddresses.append("#");
							}
						}
					}
					String ipAddress = ipAddresses.toString();
					if (ipAddress.endsWith("#")) {
						ipAddress = ipAddress.substring(0, ipAddress.lastIndexOf("#"));
					}
					hro.put("zoneIP", ipAddress);
				} else if (output != null && output.startsWith("rctl:")) {
					String nextLine;
					StringBuilder values = new StringBuilder();
					String existingRctl = (String) hro.get("rctl");
					if (existingRctl != null) {
						values.append(existingRctl);
						values.append("#");
					}
					while (i < oListTemp.size() - 1) {
						nextLine = oListTemp.get(i + 1);
						if (nextLine == null || !nextLine.trim().startsWith("name:")) {
							break;
						}
						String name = getValueFromPair(nextLine);
						values.append(name);
						i++;
						nextLine = oListTemp.get(i + 1);
						if (nextLine != null && nextLine.trim().startsWith("value:")) {
							String value = getValueFromPair(nextLine);
							values.append("|");
							values.append(value);
							values.append("#");
							i++;
						}
						String rctlVal = values.toString();
						if (rctlVal.endsWith("#"))
							rctlVal = rctlVal.substring(0, rctlVal.lastIndexOf("#"));
						hro.put("rctl", rctlVal);
					}
				}
			}
			hro.put("zoneStatus", status);
			hro.put("zoneName", zoneName);
			return hro;
		}
		return null;
	}

	/**
	 * Reads the file system types from "mount -p", sets them and the disk ids on the given
	 * file system objects and records the file system / mount point pairs.
	 * 
	 * @param oList
	 */
	private void getFileSystemListTemp(List oList) {
		ParserConfig oConfig = getBaseConfig();
		oConfig.setTask("FileSystem");
		Instruction instruction = new Instruction();
		instruction.setCommand("mount -p");
		oConfig.addInstruction(instruction);
		new ConfigurableParser(serverConfig);
		List oListTemp = null;
		try{
			oListTemp = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		}catch(Exception e){
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
					"There are no file systems/mount points found on server");
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Commands did not find any file Systems. Check that the command mount -p has permissions to execute and there are no issues in the command execution");
			serverConfig.addParseFailure("FileSystem", msg);
			serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
			LogWriter.log.error("There are no file systems/mount points found on server. Check that the command mount -p has permissions to execute and there are no issues in the command execution");
			return;
		}
		
		String str = null;
		String[] saStr = null;
		Partition oPartition = null;
		int j = 0;
		try {
			for (int i = 0; i < oListTemp.size(); i++) {
				str = ((String) oListTemp.get(i)).trim();
				saStr = str.split(" ");
				Iterator oIte = oList.iterator();
				HostResourceObject oHostResourceObject = null;
				int index = 0;
				while (oIte.hasNext()) {
					oHostResourceObject = (HostResourceObject) oIte.next();
					str = (String) oHostResourceObject.get("mountPoint");
					if (str != null && !str.startsWith("/")) {
						LogWriter.log.warn("Removing the invalid FileSystem Object: " + oHostResourceObject);
						oIte.remove();
					} else {
						if (saStr.length > 3 && str.equals(saStr[2]))
							oHostResourceObject.put("filesystemType", saStr[3]);
						
						str = (String) oHostResourceObject.get("fileSystem");
						if ((str = getFileSystemDiskId(str)) != null) {
							oHostResourceObject.put("diskId", str);
						}

						if (index == j)
						{
	                        // create new Partition bean
	                        oPartition = new Partition();
	                        oPartition.setFileSystem((String) oHostResourceObject.get("fileSystem"));
	                        oPartition.setMountPoint((String) oHostResourceObject.get("mountPoint"));
	                        fileSystemMountPointList.add(oPartition);
	                        j++;
						}
						index++;
					}
				}
			}
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("FILESYSTEM_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setDetail("Command Executed: " + instruction.getCommand());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			LogWriter.log.error("Command Executed: " + instruction.getCommand());
		}
	}

	private void getVolumePartitionList(List oListVolumePartition, List phyDiskList) {
		if (phyDiskList == null || phyDiskList.size() == 0) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("There are no disks to calculate the volume partitions");
			return;
		}
		String command = null;
		List output = null;
		try {
			command = "prtvtoc /dev/rdsk/c*t*d*s2"; //$NON-NLS-1$
			output = HostCollectorUtil.getCommandResult(serverConfig, command);
		} catch (Exception e) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Error in executing the command: " + command, e); //$NON-NLS-1$
			return;
		}
		if (output == null) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("There are no parttions defined for the command: " + command); //$NON-NLS-1$
			return;
		} else if (output.size() == 0) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("There are no parttions defined for the command: " + command); //$NON-NLS-1$
			return;
		}
		// 1. break up each section of output to a separate list
		Iterator outputIt = output.iterator();
		List<List<String>> sectionList = new ArrayList<List<String>>();
		List<String> section = null;
		while (outputIt.hasNext()) {
			String line = (String) outputIt.next();
			if (line.contains("/dev/rdsk/")) {
				if (section != null)
					sectionList.add(section);
				section = new ArrayList<String>();
			}
			if (section != null)
				section.add(line);
		}
		if (section != null)
			sectionList.add(section);

		// 2. process each section
		Iterator<List<String>> sectionListIt = sectionList.iterator();
		while (sectionListIt.hasNext()) {
			List<String> targetSection = sectionListIt.next();
			String firstLine = targetSection.get(0);
			if (firstLine.contains("partition map")) {
				int idx = firstLine.indexOf("partition map");
				int idx1 = firstLine.lastIndexOf("/");
				if ((idx1 != -1) && (idx1 < idx)) {
					String rawDiskPath = firstLine.substring(idx1 + 1, idx).trim();
					if (rawDiskPath != null) {
						rawDiskPath = rawDiskPath.trim();
						// keep only the first word
						int spaceMark = rawDiskPath.indexOf(' ');
						if (spaceMark != -1) {
							rawDiskPath = rawDiskPath.substring(0, spaceMark);
						}
					}
					findPartitionsInDisk(targetSection, command, rawDiskPath, oListVolumePartition);
				} else {
					if (LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Get disk partitions failed Invalid line for disk - " //$NON-NLS-1$
								+ firstLine);
				}
			} else if (firstLine.contains("Device busy")) {
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Get disk partitions failed for disk - " //$NON-NLS-1$
							+ firstLine);
			} else if (!firstLine.contains("No such file or directory")) { //$NON-NLS-1$
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Get disk partitions failed for disk - " //$NON-NLS-1$
							+ firstLine);
			}
		}
	}

	public void findPartitionsInDisk(List<String> oList, String command, String sRawDiskPath, List oListVolumePartition) {
		String str = null;
		boolean headerSeen = false;
		HostResourceObject oHostResourceObject = null;
		String sPartitionName = null;

		List oListTemp = new ArrayList();
		try {
			for (int i = 0; i < oList.size(); i++) {
				str = oList.get(i).trim();
				if (str.startsWith("* Partition")) {
					oListTemp.add(str.substring(1).trim());
					headerSeen = true;
				} else if (headerSeen) {
					if (!str.equals("")) { //$NON-NLS-1$
						oListTemp.add(str);
					}
				}
			}
			if (oListTemp.size() > 1) {
				ParserConfig oConfig = getBaseConfig();
				oConfig.setTask("VolumePartition");
				Instruction instruction = new Instruction();
				instruction.setCommand(command);
				instruction.setTitle("partitionName,nil,Flags,nil,sizeKB,nil");
				instruction.setTitleRow(1);
				instruction.setCommandOutput(oListTemp);
				oConfig.addInstruction(instruction);

				ConfigurableParser parser = new ConfigurableParser(serverConfig);
				List partitionList = parser.parseToMaps(oConfig);

				Iterator oIte = partitionList.iterator();
				while (oIte.hasNext()) {
					oHostResourceObject = (HostResourceObject) oIte.next();
					str = (String) oHostResourceObject.get("Flags");
					if (!str.equals("01")) {
						oHostResourceObject.put("diskId", sRawDiskPath
								.substring(0, sRawDiskPath.length() - 2));
						sPartitionName = sRawDiskPath.substring(0, sRawDiskPath
								.length() - 1)
								+ (String) oHostResourceObject.get("partitionName");
						oHostResourceObject.put("partitionName", sPartitionName);

						oHostResourceObject.remove("Flags");

						// sectors of 512 bytes to KB
						str = (String) oHostResourceObject.get("sizeKB");
						if (str != null && !str.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
							oHostResourceObject.put("sizeKB", Long
									.parseLong(str.trim())
									* 512L / 1024L + "");
						}
						oHostResourceObject.setObjectName("VolumePartition");
						oHostResourceObject.setClassName("com.renvizo.hostResource.Partition");
						oHostResourceObject.setServer(parser.getServerConfig()
								.getServer());
						oListVolumePartition.add(oHostResourceObject);
					}
				}
			}
		} catch (Exception e) {
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_PARTITION_PARSE_FAILURE"));
			msg.setCommandOutput(oListTemp);
			msg.setDetail("Command Executed: " + command);
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	}

    private void getTempVolumnManagerSolarisList(List oListVolPartition, List oListVolGroup, List oVolumnMemberList) {
    if (oListVolPartition == null) {
        oListVolPartition = new ArrayList();
    }
    if (oListVolGroup == null) {
        oListVolGroup = new ArrayList();
    }
    if (oVolumnMemberList == null) {
        oVolumnMemberList = new ArrayList();
    }
    
    List<String> diskSets = null;
    boolean foundFormat = false;
    try {
        // First find the disk sets 
        List output = HostCollectorUtil.getCommandResult(serverConfig, "metaset");

        if (output != null && output.size() != 0) {
            for (Iterator it = output.iterator(); it.hasNext();) {
                String line = (String) it.next();
                line = line.trim();
                if (line.startsWith("Device group status:")) { //$NON-NLS-1$
                    foundFormat = true;
                    if (LogWriter.log.isDebugEnabled())
                        LogWriter.log.debug("Found " + "Device group status" + " format in the output of " + "metaset");
                    
                    line = line.substring(20).trim();
                    String[] parts = line.split("\\s+", -1);
                    if (parts != null && parts.length == 2
                            && "Online".equalsIgnoreCase(parts[1])
                            && !parts[0].startsWith("rmt/")) {

                        if (diskSets == null)
                            diskSets = new ArrayList<String>();
                        diskSets.add(parts[0]);
                    }
                }
            }
        
            if (foundFormat == false) {
                // Fall back to the "Set name = ..." format
                for (Iterator it = output.iterator(); it.hasNext();) {
                    String line = (String) it.next();
                    line = line.trim();
                    if (line.startsWith("Set name")) { //$NON-NLS-1$
                        String diskGroupName = null;
                        int  idx1 = line.indexOf('=');
                        int  idx2 = line.indexOf(',');
                        if (idx1 != -1) {
                            if (idx2 != -1 && idx2 > idx1) {
                                diskGroupName = line.substring(idx1+1, idx2).trim();
                            }
                            else {
                                diskGroupName = line.substring(idx1+1);
                            }
                        }
                        
                        if (diskGroupName != null) {
                            if (diskSets == null)
                                diskSets = new ArrayList<String>();
                            diskSets.add(diskGroupName);
                        }
                    }
                }
            }
        } else {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("There are no disk sets defined for the server");
        }
        
    } catch (Exception e) {
        LogWriter.log.warn("Failure to find the disk sets for the server");
    }
    
    getMetaStatVolumes("metastat", null, oListVolPartition, oListVolGroup, oVolumnMemberList, null);
    
    if (diskSets != null && diskSets.size() > 0) {
        
        Map<String, String> didMap =  null;
        
        try {
        // Attempt to get the DID only if we have any disk sets.
            List output = HostCollectorUtil.getCommandResult(serverConfig, "cldevice list -v");
            
            if (output != null && output.size() != 0) {
                
                if (hostNameOfServer == null) {
                    
                    if (OsVersionCollector.isValidIPAddress(serverConfig.getServer())) {
                        Instruction instruction = new Instruction();
                        instruction.setCommand("hostname");
                        new ConfigurableParser(serverConfig);
                        List outputs = null;
                        try {
                            CommandExecutor parser = new CommandExecutor(serverConfig);
                            outputs = parser.getCommandOutput(instruction);
                        } catch (Exception e) {
                            LogWriter.log.error("Could not determine the hostname of server. HBA Cards query from cards may fail", e);
                            hostNameOfServer = serverConfig.getServer();
                        }
                        
                        if (outputs != null && outputs.size() > 0) {
                            hostNameOfServer = (String)outputs.get(0);
                        }
                    }
                    else {
                        hostNameOfServer = serverConfig.getServer();
                    }
                }
                    
                String shortName = null;
                if (hostNameOfServer != null) {
                    int index = hostNameOfServer.indexOf(".");
                    if (index != -1) {
                        shortName = hostNameOfServer.substring(0, index);
                    }
                }
                
                for (Iterator it = output.iterator(); it.hasNext();) {
                    String line = (String) it.next();
                    line = line.trim();
                    if ((shortName != null && line.contains(shortName)) ||
                           (hostNameOfServer != null && line.contains(hostNameOfServer))) { 
                        String[] parts = line.split("\\s+", -1);
                        if (parts != null && parts.length == 2) {
                            int idx = parts[1].lastIndexOf('/');
                            if (idx != -1) {
                                if (didMap == null)
                                    didMap = new HashMap<String, String>();
                                didMap.put(parts[0], parts[1].substring(idx+1));
                            }
                        }
                    }
                }
            }
            else {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("There are no DID Mappings for the server");                    
            }
        }
        catch (Exception e) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Server does not have did mappings for disks.");                
        }
        
        for (Iterator<String> it = diskSets.iterator(); it.hasNext(); ) {
            String diskSet = it.next();
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Fetching the data for the disk set " + diskSet);
            
            getMetaStatVolumes("metastat", diskSet, oListVolPartition, oListVolGroup, oVolumnMemberList, didMap);
        }
    }
    
    if(LogWriter.log.isDebugEnabled()) 
        LogWriter.log.debug("VolumePartition " + oListVolPartition);
    if(LogWriter.log.isDebugEnabled())
        LogWriter.log.debug("oVolumnMemberList " + oVolumnMemberList);
    if(LogWriter.log.isDebugEnabled())
        LogWriter.log.debug("oListVolGroup " + oListVolGroup);
    }


private void getMetaStatVolumes(String command, String diskSetName,
        List oListVolPartition, List oListVolGroup,
        List oVolumnMemberList, Map<String,String> didMap) {
    if (oListVolPartition == null) {
        oListVolPartition = new ArrayList();
    }
    if (oListVolGroup == null) {
        oListVolGroup = new ArrayList();
    }
    if (oVolumnMemberList == null) {
        oVolumnMemberList = new ArrayList();
    }
    ParserConfig oConfig = getBaseConfig();
    final Instruction instruction = new Instruction();
    oConfig.setTask("VolumePartition");
    if (diskSetName != null) {
        instruction.setCommand(command + " -s " + diskSetName);
    } else {
        instruction.setCommand(command);
    }
    oConfig.addInstruction(instruction);

    ConfigurableParser parser = new ConfigurableParser(serverConfig);

    List oList = null;
    try {
        CommandExecutor oParser = new CommandExecutor(serverConfig);
        oList = oParser.getCommandOutput(instruction);
    } catch (Exception e) {
        return;
    }
    String text = null;
    boolean submirror = false;
    boolean concat = false;
    String sGroupName = null;
    float fSize = 0;
    String sState = null;
    int index = 0;
    String[] saSize = null;
    String sDiskId = null;
    String sDiskSuffix = null;
    HostResourceObject oHostResourceObject = null;
    String sRaidType = null;
    HashMap partitionMap = new HashMap();
    try {
        for (int i = 0; i < oList.size(); i++) {
            text = ((String) oList.get(i)).trim();
            if ((index = text.indexOf("Submirror of")) != -1) {
                submirror = true;
                concat = false;
                text = text.substring(index + 12).trim();
                oHostResourceObject = new HostResourceObject();
                if (text != null && sGroupName != null
                        && text.equals(sGroupName)) {
                    oHostResourceObject.put("groupName",
                            sGroupName);
                    oHostResourceObject.remove("raidType");
                } else {
                    sGroupName = text;
                    oHostResourceObject.put("groupName",
                            sGroupName);
                    oHostResourceObject.put("raidType","1");
                    oHostResourceObject.setObjectName("VolumeGroup");
                    oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroup");
                    oHostResourceObject.setServer(parser.getServerConfig().getServer());
                    oListVolGroup.add(oHostResourceObject.clone());
                }
            } else if (((submirror) && (text.startsWith("State:")))) {
                sState = text.substring(6).trim();
                if ((sState.equalsIgnoreCase("Okay")))
                    sState = "Y";
                else {
                    sState = "N";
                }
            } else if (((submirror) || (concat))
                    && (text.startsWith("Size:"))) {
                text = text.substring(5).trim();
                index = text.indexOf("blocks");
                text = text.substring(0, index).trim();
                long partitionSize = 0;
                if (text != null) {
                    partitionSize = Long.parseLong(text) * 512;
                    fSize = partitionSize / 1024f;
                    oHostResourceObject.put("sizeKB",
                            (new Float(fSize)).longValue() + "");
                }
                oHostResourceObject
                        .remove("raidType");
                if (!partitionMap.containsKey(sGroupName)) {
                    oHostResourceObject.put("partitionName",
                            sGroupName);
                    oHostResourceObject.setObjectName("VolumePartition");
                    oHostResourceObject.setClassName("com.renvizo.hostResource.Partition");
                    oHostResourceObject.setServer(parser.getServerConfig().getServer());
                    partitionMap.put(sGroupName, null);
                    oListVolPartition.add(oHostResourceObject.clone());
                }
            } else if (((submirror) || (concat))
                    && (text.startsWith("Stripe"))) {
                // The device line follows two lines after the stripe header
                i++;
                i++;
                text = ((String) oList.get(i)).trim();
                saSize = text.split(" ");
                text = saSize[0].trim();
                index = text.lastIndexOf("/");
                text = text.substring(index + 1);
                sDiskSuffix = null;
                if (text.startsWith("d") && didMap != null) {
                    if (isSliceOfDisk(text)) {
                        sDiskSuffix = text.substring(text.length() - 2);
                        text = text.substring(0, text.length() - 2);
                        oHostResourceObject.put("diskId_suffix", sDiskSuffix);
                    }
                    else if (isEmulexSliceOfDisk(text)) {
                        sDiskSuffix = text.substring(text.length() - 1);
                        text = text.substring(0, text.length() - 1);
                        oHostResourceObject.put("diskId_suffix", sDiskSuffix);
                    }
                    
                    sDiskId = didMap.get(text);
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("DID Mapped Disk: " + text + " DiskId: " + sDiskId);
                    }
                    oHostResourceObject.put("diskId", sDiskId);
                }
                else {
                    // Parse split disk names
                    if(isSliceOfDisk(text)) {
                        sDiskId = text.substring(0, text.length() - 2);
                        sDiskSuffix = text.substring(text.length() - 2);
                        oHostResourceObject.put("diskId", sDiskId);
                        oHostResourceObject.put("diskId_suffix", sDiskSuffix);
                    }    
                    else if(isEmulexSliceOfDisk(text)) {
                        sDiskId = text.substring(0, text.length() - 1);
                        sDiskSuffix = text.substring(text.length() - 1);
                        oHostResourceObject.put("diskId", sDiskId);
                        oHostResourceObject.put("diskId_suffix", sDiskSuffix);
                    }
                    else {
                        sDiskId = text;
                        oHostResourceObject.put("diskId", sDiskId);
                    }   
                }

                if (submirror) {
                    oHostResourceObject.put("isEnabled", sState);
                } else if (concat) {
                    oHostResourceObject.put("isEnabled", "Y");
                }
                oHostResourceObject.remove("partitionName");
                oHostResourceObject.remove("sizeKB");
                oHostResourceObject.remove("fileSystem");
                oHostResourceObject.remove("mountPoint");
                sRaidType = (String) oHostResourceObject.get("raidType");
                if (sRaidType == null || sRaidType.trim().equals("")) {
                    oHostResourceObject.remove("raidType");
                }
                oHostResourceObject.setObjectName("VolumeMember");
                oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                oHostResourceObject.setServer(parser.getServerConfig().getServer());
                oVolumnMemberList.add(oHostResourceObject.clone());
            } else if ((index = text.indexOf("Concat/Stripe")) != -1) {
                submirror = false;
                concat = true;
                sGroupName = text.substring(0, index).replaceAll(":", "").trim();
                oHostResourceObject = new HostResourceObject();
                oHostResourceObject.put("groupName", sGroupName);
                oHostResourceObject.put("raidType","0");
                oHostResourceObject.setObjectName("VolumeGroup");
                oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroup");
                oHostResourceObject.setServer(parser.getServerConfig().getServer());
                oListVolGroup.add(oHostResourceObject.clone());
            }
        }

    } catch (Exception e) {
        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),MsgConstants.Level.ERROR,
                MsgConstants.MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("VOLUME_PARSE_FAILURE"));
        msg.setCommandOutput(instruction.getCommandOutput());
        msg.setDetail("Command Executed: " + instruction.getCommand());
        msg.setTrace(StringUtil.getStackTrace(e));
        serverConfig.addParseFailure(msg);
    }
}

private boolean isSliceOfDisk(String name) {
    if (name == null)
        return false;
    int idx = name.lastIndexOf('s');
    if (idx != -1) {
        try {
            Integer.parseInt(name.substring(idx+1)); // just try parsing and see if it throws exception. 
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    return false;
}

private boolean isEmulexSliceOfDisk(String name) {
    if (name == null)
        return false;
    
    if (!name.startsWith("emcpower"))
        return false;
    
    final char charAtEnd = name.charAt(name.length()-1);
    if (('a' == charAtEnd) || ('b' == charAtEnd) || ('c' == charAtEnd) || ('d' == charAtEnd) ||
        ('e' == charAtEnd) || ('f' == charAtEnd) || ('g' == charAtEnd) || ('h' == charAtEnd)) {
        return true;
    }
    return false;
}

private Element getVolumePartitionFormat(List oListVolumePartition) {
    return XmlUtil.HostResourceObjectToXml(oListVolumePartition,
            "VolumePartition").getDocumentElement();
}

private Element getValumeGroupListFormat(List oListValumeGroup) {
    return XmlUtil.HostResourceObjectToXml(oListValumeGroup,
            "VolumeGroup").getDocumentElement();
}

private Element getVolumnMemberListFormat(List oListValumeMember) {
    return XmlUtil.HostResourceObjectToXml(oListValumeMember,
            "VolumeMember").getDocumentElement();
}

private String getFileSystemDiskId(String sFileSystemName) {
    Iterator oIte = deviceIDSet.iterator();
    String sDiskId = null;
    while (oIte.hasNext()) {
        sDiskId = (String) oIte.next();
        if (sFileSystemName.contains(sDiskId)) {
            return sDiskId;
        }
    }
    return null;
}

// Find the disk object with the given disk id
private HostResourceObject getHostResourceObject(String sDiskId, List oList) {
    Iterator oIte = oList.iterator();
    HostResourceObject oHostResourceObject = null;
    while (oIte.hasNext()) {
        oHostResourceObject = (HostResourceObject) oIte.next();
        String str = (String) oHostResourceObject.get("diskId");
        if (str.equals(sDiskId)) {
            return oHostResourceObject;
        }
    }
    return null;
}

private List<String> getHbaDriversInfo() {
    Instruction instruction = new Instruction();
    String cmd = "cat /etc/hba.conf";
    instruction.setCommand(cmd);
    new ConfigurableParser(serverConfig);
    List<String> outputs = null;
    try {
        CommandExecutor parser = new CommandExecutor(serverConfig);
        outputs = parser.getCommandOutput(instruction);
    } catch (Exception e) {
        LogWriter.log.error("hba.conf parse error", e);
        return null;
    }
    return outputs;
}

private boolean isRdiskPresent(String diskId, List<HostResourceObject> outputs) {
    if (outputs == null)
        return true;
 
    
    List<String[]> majorMinorList = null;
    for (Iterator<HostResourceObject> it = outputs.iterator(); it.hasNext();) {
        HostResourceObject hro = it.next(); 
        String rawPath = (String)hro.get("rawPath");
        if (rawPath != null && rawPath.startsWith("/dev/dsk")) {
            String devDisk = (String)hro.get("disk");
            if(diskId.equals(devDisk) || 
                    (devDisk.endsWith("s0") && devDisk.equals(diskId+"s0")) || 
                    (devDisk.endsWith("s1") && devDisk.equals(diskId+"s1")) ||
                    (devDisk.endsWith("s2") && devDisk.equals(diskId+"s2")) ||
                    (devDisk.endsWith("s3") && devDisk.equals(diskId+"s3")) ||
                    (devDisk.endsWith("s4") && devDisk.equals(diskId+"s4")) ||
                    (devDisk.endsWith("s5") && devDisk.equals(diskId+"s5")) ||
                    (devDisk.endsWith("s6") && devDisk.equals(diskId+"s6")) ||
                    (devDisk.endsWith("s7") && devDisk.equals(diskId+"s7"))) {
                String major = (String)hro.get("major");
                String minor = (String)hro.get("minor");
                if (majorMinorList == null)
                    majorMinorList = new ArrayList<String[]>();
                majorMinorList.add(new String[] {major, minor});
            }
        }          
    }
    
    if (majorMinorList == null) {
        if (LogWriter.log.isDebugEnabled())
          LogWriter.log.debug("major, minor numbers not found for disk " + diskId);
      return false;
    }
    
    for (Iterator<HostResourceObject> it = outputs.iterator(); it.hasNext();) {
        HostResourceObject hro = it.next(); 
        String rawPath = (String)hro.get("rawPath");
        if (rawPath != null && rawPath.startsWith("/dev/rdsk")) {
            String major = (String)hro.get("major");
            String minor = (String)hro.get("minor");
            if (isWithinRdisk(majorMinorList, major, minor)) {
                return true;
            }
        }        
    }
    return false;
}

private boolean isWithinRdisk(List<String[]> majorMinorList, String major, String minor) {
    if (majorMinorList == null || major == null || minor == null)
        return false;
    for (Iterator<String[]> it = majorMinorList.iterator(); it.hasNext();) {
        String[] majorMinor = it.next();
        if (majorMinor != null) {
            if ((major.equals(majorMinor[0])) && (minor.equals(majorMinor[1]))) {
                return true;
            }
        }
    }
    return false;
}

    private void cleanup() {
        if (deviceNameSet != null)
            deviceNameSet.clear();
        deviceNameSet = null;

        if (deviceIDSet != null)
            deviceIDSet.clear();
        deviceIDSet = null;

        if (fileSystemMountPointList != null)
            fileSystemMountPointList.clear();
        fileSystemMountPointList = null;

        if (lunMappingList != null)
            lunMappingList.clear();
        lunMappingList = null;

        if (physicalDiskList != null)
            physicalDiskList.clear();
        physicalDiskList = null;

        if (hbaPortList != null)
            hbaPortList.clear();
        hbaPortList = null;

        if (iscsiList != null)
            iscsiList.clear();
        iscsiList = null;

        hostNameOfServer = null;
        initiatorName = null;

        if (iscsiLUNMappings != null)
            iscsiLUNMappings.clear();
        iscsiLUNMappings = null;

        if (arrayNodePortWwns != null)
            arrayNodePortWwns.clear();

        arrayNodePortWwns = null;

        if (nodeWwnDiskList != null)
            nodeWwnDiskList.clear();

        nodeWwnDiskList = null;

        if (diskControllerList != null)
            diskControllerList.clear();

        diskControllerList = null;

    }
}
