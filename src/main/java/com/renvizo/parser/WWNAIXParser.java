/*
 * Collects storage inventory from an AIX host by running system commands and turning their text
 * output into HostResourceObject lists keyed by task name. getCategoryData sends each category to
 * a collector: one lscfg-based disk, adapter and LUN pass shared by the HBA, LUN and Disk
 * categories; lsvg-based volume groups; mount and df file systems; and lslpp software lookups.
 * parse stores the ServerConfig, hands this object to a WWNParserHelper, and clears the per-run
 * state when the helper returns. Collectors share instance state: getFileSystem fills the mount
 * point list that doCategoryMappings matches Volume partitions against, the volume member
 * collector fills the group member set read when choosing disk ids, and the lscfg pass records
 * virtual controller slots used for VIODisk output. Most failures are caught and recorded as parse
 * failures on the ServerConfig instead of being thrown.
 */
package com.renvizo.parser;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.hostResource.Partition;
import com.renvizo.parser.common.EMCPowerPathParser;
import com.renvizo.parser.common.MultiPathParser;
import com.renvizo.parser.common.WWNCommonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One instance carries state between categories of a single parse run, so the same object must
 * serve every category of that run for the mount point, group member and controller data to line
 * up.
 */
public class WWNAIXParser implements CustomParser, ServerParser 
{		
	/**
	 * Both driver names are searched as plain substrings of each unfiltered lslpp -l line by
	 * createSoftwareInfoHostResourceObjectWithBuiltinDrivers.
	 */
	private static final String IBM_MPIO_RTE_DRIVER = "devices.common.IBM.mpio.rte";
	private static final String HP_MPIO_RTE_DRIVER = "devices.fcp.disk.HP.xparray.mpio.rte";
	/**
	 * Used twice: by getFileSystem for the normal run and by getFileSystemObject for the run with
	 * access control, so both parse the same column layout.
	 */
	private static final String FILESYSTEM_COMMAND = "df -k";

	private String serverName = null;
	Element fileSystemElement = null;
	/**
	 * Assigned by parse before the helper runs; collectors such as getHBADiskLunMapping and
	 * getFileSystem read this field rather than a parameter, so they need parse to have set it.
	 */
	ServerConfig serverConfig = null;
	/**
	 * Filled by getVolumeGroupMember with every disk name lsvg -p lists, and read by
	 * getPhysicalDiskId to prefer the device name that belongs to a volume group.
	 */
	HashSet<String> volumeGroupMembers = null;
			
	/** Used to hold the File System details to find the mount point for a partition */
	private List fileSystemMountPointList = null;
	/**
	 * Guards getVirtualDiskControllers so lspath runs at most once per instance, even when it
	 * returned null the first time.
	 */
	private boolean isLsMapExecuted = false;
	/**
	 * Maps a disk name to the vscsi controller names lspath lists for it; stays null until the
	 * first virtual disk is processed, and also when lspath fails or shows no vscsi paths.
	 */
	private HashMap<String, List> virtualDiskControllers = null;
	/**
	 * Maps a vscsi controller name to the slot text cut from its lscfg location code; created
	 * lazily in getHBADiskLunMapping only when a usable location code is found.
	 */
	private HashMap<String, String> virtualControllerLocations = null;

	/**
	 * Set when any lscfg device name starts with hdiskpower and never reset on this instance, so
	 * it decides whether disk sizes come from the multipath data.
	 */
	boolean isAnyPowerPathDevice = false;

	/**
	 * Only the mount point list and the group member set are created here; the controller maps are
	 * built lazily and the other lists are created per call.
	 */
	public WWNAIXParser() 
	{
		fileSystemMountPointList = new ArrayList();
		volumeGroupMembers = new HashSet();
	}
	
	/**
	 * Returns true for task names the caller should not map under the given category. HBA, LUN and
	 * Disk all receive the same task map built by getHBADiskLunMapping, so each category drops the
	 * tasks owned by the others. Example: cat LUN with task HBAPort gives true, cat HBA with task
	 * HBAPort gives false, and any task of Volume gives false.
	 */
	public boolean skipXMLMappingGeneration(String cat, String task) 
	{
		// tasks of a category that are not mapped to XML for that category
		if (cat.equals("HBA") && (
			task.equals("LunMapping") || 
			task.equals("PhysicalDisk") ||
			task.equals("LPARInfo") ||
			task.equals("VIODisk")
			))
			return true;

		if (cat.equals("LUN") && (
			task.equals("HBAPort") || 
			task.equals("PhysicalDisk") ||
			task.equals("LPARInfo") ||
			task.equals("VIODisk") ||
			task.equals("HBAAttribute")
			))
			return true;

		if (cat.equals("Disk") &&	(
			task.equals("LunMapping") || 
			task.equals("HBAPort") ||
			task.equals("HBAAttribute")
			))
			return true;
		
		// Every category and task pair not listed above is mapped.
		return false;
	}
	
	public void postCategoryMappings(String category) 
	{
	}
	
	/**
	 * Only Volume needs extra mapping. fileSystemMountPointList is filled only by getFileSystem,
	 * so partitions can only be matched to mount points recorded by an earlier FileSystem call on
	 * this same instance.
	 */
	public void doCategoryMappings(WWNParserHelper parserHelper, String cat, Map<String,List<HostResourceObject>> data) 
	{
		// A null category result, which several collectors return when they find nothing, needs no
		// mapping.
		if (data == null)
			return;

		if (cat.equals("Volume"))
		{
			try
			{
				// map the volume partitions to the file system mount points
				new WWNCommonParser(this.serverConfig).mapFileSystemPartitions(data.get("VolumePartition"), this.fileSystemMountPointList);
			} 
			catch(Exception e)
			{
				// The failure is logged and stored as a Volume parse failure instead of being
				// thrown, so the Volume data already collected is still returned to the caller.
				LogWriter.log.debug("Mapping of partitions to file systems failure: ", e);
				MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					"Mapping of partitions to file systems failed!");
				msg.setDetail("Verify XML generated for the File Systems and Volume Partitions");
				serverConfig.addParseFailure("Volume", msg);
			}
		}	
	}
	
	/**
	 * Dispatches on the exact category name and returns null for any name not handled. LUN, and
	 * Disk when the Capacity_HBA sub probe is on, reuse the map already stored for HBA in
	 * catDataMap instead of running lscfg again, and record HBA as the category their status
	 * depends on.
	 */
	public Map<String,List<HostResourceObject>> getCategoryData(WWNParserHelper parserHelper, ServerConfig serverConfig, String cat, Map catDataMap, ServerCache cache, String[] prefCommands,String[][] commands) throws DataCollectionException 
	{
		if(cat.equals("FileSystem"))
		{
			return getFileSystem();
		}
		else if(cat.equals("Volume"))
		{
			return getVolumeCategory(serverConfig, cat, cache, prefCommands);
		} 
		else if(cat.equals("HBA"))
		{
			return getHBACategory(parserHelper, serverConfig, cat, cache, prefCommands);
		} 
		else if(cat.equals("LUN"))
		{
			// LUN data comes from the HBA category
			serverConfig.addCategoryStatusDependent("LUN", "HBA"); 
			// The cast result is null when no HBA entry exists in catDataMap yet, and that null is
			// returned as the LUN data.
			return (Map)catDataMap.get("HBA");
		} 
		else if(cat.equals("Disk"))
		{
			// With the Capacity_HBA sub probe on, Disk shares the HBA map, which already holds the
			// PhysicalDisk task.
			if(WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA"))
			{
				serverConfig.addCategoryStatusDependent("Disk", "HBA"); 
				return (Map)catDataMap.get("HBA");
			} 
			// With the sub probe off, Disk runs the whole lscfg collection itself;
			// getHBADiskLunMapping then builds disks but leaves the HBA port and LUN mapping lists
			// empty.
			return getHBACategory(parserHelper, serverConfig, cat, cache, prefCommands);
		} 
		else if (cat.equals("MultiDisk"))
		{
			return parserHelper.getMultiDiskCategory(serverConfig,cat,catDataMap,cache,prefCommands);
		} 
		else if (cat.equals("DiskAlias"))
		{
			return parserHelper.getDiskAliasCategory(serverConfig,cat,catDataMap,cache,prefCommands);
		}
		else if(cat.equals("MultiPathSoftwareInfo"))
		{
			return getMultipathSoftwareInfo(serverConfig);
		}
		else if (cat.equals("VolumeManagerSoftwareInfo"))
		{
			return getVolumeManagerSoftwareInfo(serverConfig);
		}

		return null;
	}
	
	/**
	 * Runs one lslpp query per package prefix and one unfiltered query, adding one SoftwareInfo
	 * object for each prefix whose output has a line containing the expected product description,
	 * plus one per built-in driver line. The list stored under MultiPathSoftwareInfo may be empty,
	 * but the returned map is never null.
	 */
	private Map<String,List<HostResourceObject>>  getMultipathSoftwareInfo(ServerConfig config)
	{
		List<HostResourceObject> hros = new ArrayList();

		// getSoftwareInfoViaLslpp never returns null, so the null checks here only guard against
		// the empty list case being treated as found.
		List veritasInfo = getSoftwareInfoViaLslpp(config, "VRTS");
		if (veritasInfo != null  && veritasInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "MultiPath", "Veritas Dynamic Multipathing", "Symantec Corporation");
			if (hro != null)
				hros.add(hro);
		}

		List powerpathInfo = getSoftwareInfoViaLslpp(config, "EMCpower");
		if (powerpathInfo != null && powerpathInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), powerpathInfo, "MultiPath", "PowerPath Multi_Pathing", "EMC Corporation");
			if (hro != null)
				hros.add(hro);
		}

		List dlnkmgrInfo = getSoftwareInfoViaLslpp(config, "DLManager");
		if (dlnkmgrInfo != null && dlnkmgrInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), dlnkmgrInfo, "MultiPath", "HiCommand Dynamic Link Manager", "Hitachi Data Systems");
			if (hro != null)
				hros.add(hro);
		}

		// A null package name runs plain lslpp -l, so the built-in driver scan sees every
		// installed fileset line rather than one prefix.
		List mpioDriverInfo = getSoftwareInfoViaLslpp(config, null);
		if (mpioDriverInfo != null && mpioDriverInfo.size() > 0)
		{
			List<HostResourceObject> hroList = createSoftwareInfoHostResourceObjectWithBuiltinDrivers(config.getServer(), mpioDriverInfo);
			if (hroList != null)
				hros.addAll(hroList);
		}
			
		Map<String,List<HostResourceObject>> data = new HashMap();
		data.put("MultiPathSoftwareInfo", hros);
		return data;
	}
		
	/**
	 * Same lookup as getMultipathSoftwareInfo for the VRTS prefix, reported as type VolumeManager
	 * under its own key; the lslpp query runs again rather than being shared between the two
	 * categories.
	 */
	private Map<String,List<HostResourceObject>>  getVolumeManagerSoftwareInfo(ServerConfig config)
	{
		List<HostResourceObject> hros = new ArrayList();

		List veritasInfo = getSoftwareInfoViaLslpp(config, "VRTS");
		if (veritasInfo != null  && veritasInfo.size() > 0)
		{
			HostResourceObject hro = createSoftwareInfoHostResourceObject(config.getServer(), veritasInfo, "VolumeManager", "Veritas Volume Manager", "Symantec Corporation");
			if (hro != null)
				hros.add(hro);
		}
			
		Map<String,List<HostResourceObject>> data = new HashMap();
		data.put("VolumeManagerSoftwareInfo", hros);
		return data;
	}
        
	private HostResourceObject createSoftwareInfoHostResourceObject(String server, List sourceList, String softwareType, String flagString, String vendor)
	{
		String possibleVersionString = findPackageLine(sourceList, flagString);
		if (possibleVersionString == null)
			return null;

		// The line was trimmed by findPackageLine, so the split yields no leading empty word and
		// parts[1] is the second real word.
		String[] parts = possibleVersionString.split("\\s+");
		HostResourceObject hro = new HostResourceObject();
		hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
		hro.setServer(server);
		hro.setObjectName("SoftwareInfo");
		hro.put("vendor",vendor);
		String name = concatenate(3, parts, " ");
		// A line of three words or fewer leaves the tail empty, which is replaced by a placeholder
		// name.
		hro.put("name",(name.length() > 0 ? name : "No name provided"));
		// A one-word line has no second word and gets the placeholder version.
		hro.put("version",(parts.length > 1 && parts[1] != null && parts[1].length() > 0 ? parts[1] : "No version provided"));
		hro.put("type", softwareType);         
		return hro;
	}

	/**
	 * Linear, case-sensitive scan returning the first trimmed line that contains packageName
	 * anywhere, or null when the list is exhausted; an empty list returns null on the first pass.
	 */
	private String findPackageLine(List sourceList, String packageName)
	{
		Iterator iterator = sourceList.iterator();
		do
		{
			if (!iterator.hasNext())
				return null;
			Object object = iterator.next();
			String s = object.toString().trim();
			if (s.indexOf(packageName) > -1)
				return s;
		} while(true);
	} 

	/**
	 * Scans every unfiltered lslpp -l line and adds one object per line naming either driver
	 * constant, so a driver named on several lines yields several objects. The else-if means a
	 * line naming both counts only for the first constant.
	 */
	private List<HostResourceObject> createSoftwareInfoHostResourceObjectWithBuiltinDrivers(String server, List sourceList)
	{
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Output from command: lslpp -l: " + sourceList);

		boolean hasIBMMpioDriver = false;
		boolean hasHPMpioDriver = false;
		List<HostResourceObject> result = new ArrayList();
		Iterator iter = sourceList.iterator();
		while(iter.hasNext())
		{
			String outputLine = (String)iter.next();
			// The flags are kept only to decide the MultiDisk status reset below; the result list
			// does not depend on them.
			if (outputLine.indexOf(IBM_MPIO_RTE_DRIVER) != -1)
			{
				hasIBMMpioDriver = true;
				LogWriter.log.info("Found: " + IBM_MPIO_RTE_DRIVER + " from command [lslpp -l] output");

				HostResourceObject hro = new HostResourceObject();
				hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
				hro.setServer(server);
				hro.setObjectName("SoftwareInfo");
				hro.put("vendor","IBM");
				hro.put("name",IBM_MPIO_RTE_DRIVER);
				hro.put("version","No version provided");
				hro.put("type","MultiPath");
				result.add(hro);
			}
			else if (outputLine.indexOf(HP_MPIO_RTE_DRIVER) != -1)
			{
				hasHPMpioDriver = true;
				HostResourceObject hro = new HostResourceObject();
				hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
				hro.setServer(server);
				hro.setObjectName("SoftwareInfo");
				hro.put("vendor","HP");
				hro.put("name",HP_MPIO_RTE_DRIVER);
				hro.put("version","No version provided");
				hro.put("type","MultiPath");
				result.add(hro);
				LogWriter.log.info("Found: " + HP_MPIO_RTE_DRIVER + " from command [lslpp -l] output");
			}
		}

		// When both drivers are present, a failed MultiDisk status already recorded in
		// serverConfig is reset to success with its summary cleared; a missing status is left
		// alone, so the reset only takes effect if MultiDisk was recorded before this category.
		if (hasIBMMpioDriver && hasHPMpioDriver)
		{
			LogWriter.log.info(String.format("We have MPIO based on HP Disk for server %s", server));
			CategoryStatus cstatus = serverConfig.findCategoryStatus("MultiDisk"); 
			if (cstatus != null && ! cstatus.isSuccess())
			{
				LogWriter.log.info("Remove the false failure in the category status for CAT_MULTI_DISK");
				cstatus.setSuccess(true);
				cstatus.setSummary(null);
			}
		}

		return result;
	}

	/**
	 * Joins strings from index start to the end with separator and trims the trailing separator; a
	 * start at or beyond the array length gives an empty string. Example: start 1 over [a, b, c]
	 * gives 'b c'.
	 */
	private String concatenate(int start,String[] strings,String separator)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=start;i<strings.length;i++)
		{
			sb.append(strings[i]).append(separator);
		}
		return sb.toString().trim();
	}

	/**
	 * Never returns null: a command failure is logged at info and yields an empty list, which
	 * callers treat the same as no package found. A null command result also lands in the catch,
	 * because addAll throws on it.
	 */
	private List getSoftwareInfoViaLslpp(ServerConfig config, String packageName)
	{
		List raw = new ArrayList();          
		try
		{
			if (packageName == null)
				raw.addAll(HostCollectorUtil.getCommandResult(config, "lslpp -l"));
			else
			{
				// A trailing * is appended to the prefix, so 'VRTS' becomes the command 'lslpp -l
				// VRTS*'.
				raw.addAll(HostCollectorUtil.getCommandResult(config, "lslpp -l " + packageName + "*"));
			}
		}
		catch(Exception e)
		{
			String msg = "Unable to execute lslpp.  Message returned: " + e.getMessage();
			LogWriter.log.info(msg);
		}
		return raw;
	}

	/**
	 * Lists the nine category names, each of which has a matching branch in getCategoryData.
	 */
	public List<String> getCategories() 
	{
		return Arrays.asList("HBA","LUN","Disk","FileSystem","Volume","MultiDisk","DiskAlias","MultiPathSoftwareInfo","VolumeManagerSoftwareInfo");
	}
	
	/**
	 * Delegates to CategoryManager with the same selector value that getVolumeCategory passes when
	 * it asks for software commands.
	 */
	public String[][] getCommands(String cat)
	{
		return CategoryManager.getCommands(cat,4);
	}
	
	/**
	 * All arguments except parserHelper are ignored; the lscfg collection reads the instance's
	 * serverConfig set by parse.
	 */
	public Map<String,List<HostResourceObject>> getHBACategory(WWNParserHelper parserHelper, ServerConfig serverConfig, String cat, ServerCache cache, String[] prefCommands)
	{
		return getHBADiskLunMapping(parserHelper);
	}

	/**
	 * Walks the preferred command list and runs a collector only for SW_ entries that serverConfig
	 * reports as installed, and only while the Capacity_VOLUME_MANAGER sub probe is on. The SW_VVM
	 * and SW_NATIVE_AIX_VOLUME branches append into the same seven lists, so when both run their
	 * results are merged under the same keys. Each collector's exception is caught and logged,
	 * leaving the other branch's data intact.
	 */
	public Map<String,List<HostResourceObject>> getVolumeCategory(ServerConfig serverConfig, String cat, ServerCache cache, String[] prefCommands)
	{
		// A null or empty preference list returns null, whereas nothing installed returns a map of
		// seven empty lists.
		if (prefCommands == null || prefCommands.length == 0)
			return null;

		List oListVolPartition = new ArrayList();
		List oListVolGroup = new ArrayList();
		List oVolumeMemberList = new ArrayList();
		List<HostResourceObject> vvmDiskList = new ArrayList();
		List<HostResourceObject> vvmVolumeList = new ArrayList();
		List<HostResourceObject> vvmPlexList = new ArrayList();
		List<HostResourceObject> vvmSubDiskList = new ArrayList();

		// The sub probe check sits inside the loop, so it is repeated for every entry, with the
		// same result each time.
		for (int index = 0; index < prefCommands.length; index++)
		{
			// only installed software, and only when the volume manager sub probe is on
			if (!prefCommands[index].startsWith("SW_") || !serverConfig.isInstalled(prefCommands[index])
				|| !WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_VOLUME_MANAGER"))
				continue;
		
			CategoryManager.getSoftwareCommands(cat,prefCommands[index],4);
			if (prefCommands[index].equals("SW_VVM"))
			{
				try
				{
					if (LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Start Executing Volume Partition and volume group of veritas for the server "+serverConfig.getServer()+"..");

					new WWNCommonParser(serverConfig).getVVMInformation(oListVolPartition, oListVolGroup, vvmDiskList, vvmVolumeList, vvmPlexList, vvmSubDiskList, fileSystemMountPointList, true);

					if (LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("End Executing Volume Partition and volume group of veritas for the server "+ serverConfig.getServer());
				}
				catch(Exception exp)
				{
					LogWriter.log.debug("Unable to find the Volume Partition and volume group of veritas for the server : "+ serverConfig.getServer() + " Ignore the error if the Veritas Volume Manager is not installed on server",exp);
				}

				try
				{
					if(LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Start Executing Volume Member for the server "+serverConfig.getServer()+"..");
				
					new WWNCommonParser(serverConfig).getVolumeMemberList(oVolumeMemberList,null);

					if (LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("End Executing Volume Member for the server "+ serverConfig.getServer());
				}
				catch(Exception exp)
				{
					LogWriter.log.debug("Unable to find the Volume Member of veritas for the server : "+ serverConfig.getServer() + " Ignore the error if the Veritas Volume Manager is not installed on server " ,exp);
				}
			}
			else if(prefCommands[index].equals("SW_NATIVE_AIX_VOLUME"))
			{
				try
				{
					// Besides the three lists, this call fills volumeGroupMembers, which
					// getPhysicalDiskId reads when the HBA data is built later on this instance.
					getVolumeAndPartition(oListVolPartition,oListVolGroup,oVolumeMemberList);
				}
				catch(Exception exp)
				{
					LogWriter.log.error("Unable to find AIX Volume Manager Volumes ",exp);
				}
			}
		}

		// An anonymous HashMap subclass fills itself in an initializer block; the seven lists are
		// effectively final locals, which is what lets the block capture them.
		return new HashMap<String,List<HostResourceObject>>()
		{
			{
				put("VolumePartition",oListVolPartition);
				put("VolumeMember",oVolumeMemberList);
				put("VolumeGroup",oListVolGroup);
				put("VVMDisk",vvmDiskList);
				put("VVMSubDisk",vvmSubDiskList);
				put("VVMPlex",vvmPlexList);
				put("VVMVolume",vvmVolumeList);
			}
		};
	}
	
	/**
	 * Treats the host as a virtual I/O server when ioslevel prints a non-empty first line. Any
	 * exception returns false, including the one raised by get(0) on an empty output list.
	 */
	static boolean isVioServer(ServerConfig serverConfig)
	{
		boolean isVioServer = false;

		try
		{
			Instruction instruction = new Instruction();
			instruction.setCommand("ioslevel");
			CommandExecutor executor = new CommandExecutor(serverConfig);
			List<String> commandOutput = executor.getCommandOutput(instruction);
			// Only the first output line is checked, so any text there, whatever it says, counts
			// as a server level.
			if(commandOutput != null && commandOutput.get(0) != null && ! commandOutput.get(0).isEmpty())
				isVioServer = true;
		}
		catch(Exception e)
		{
			LogWriter.log.debug("Error while calling ioslevel",e);
			isVioServer = false;
		}

		return isVioServer;
	}
	
	/**
	 * Entry point into the parser program
	 */
	public Document parse(Document dom,ServerConfig serverConfig,List statushmap)
	{
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Start WWNAIXParser");
		
		// Must be stored before the helper is created, because the collectors read
		// this.serverConfig rather than the ServerConfig passed to getCategoryData.
		this.serverConfig = serverConfig;

		WWNParserHelper phelper = new WWNParserHelper(this);
		phelper.parse(serverConfig,dom);
		phelper.clear();
		
		// The per-run collections are cleared and left null rather than recreated once the helper
		// returns, so host data is not held by this object after parse.
		this.volumeGroupMembers = null;
		
		if (fileSystemMountPointList != null)
			this.fileSystemMountPointList.clear();
		this.fileSystemMountPointList = null;
		this.fileSystemElement = null;

		if (virtualDiskControllers != null)
			virtualDiskControllers.clear();
			
		virtualDiskControllers = null;

		if (virtualControllerLocations != null)
			virtualControllerLocations.clear();

		virtualControllerLocations = null;

		return dom;
	}
		
	/**
	 * Gets the PPSize for each Volume Group and Puts it in a Map
	 */

	private HashMap getPPSize(List volumeGroupList)
	{
		if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting PPSize");
		
		// Each group name maps to its physical partition size in KB. A failed command, empty
		// output or unmatched pattern stores null under the group; a number that fails to parse
		// also stores null; a unit other than mega stores nothing, so that group is absent from
		// the map and later steps skip it.
		HashMap ppSizeMap = new HashMap();
		
		for(int i = 0; i<volumeGroupList.size(); i++)
		{
			Instruction instruction = new Instruction();
			instruction.setCommand("lsvg -L " + (String) volumeGroupList.get(i));
				
			ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
			List outputs = null;
			try
			{
				outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);	
			}
			catch(Exception e)
			{
				// A command exception stores null without recording a parse failure, unlike the
				// empty output case below, so later steps report it only through the missing size.
				ppSizeMap.put(volumeGroupList.get(i),null);
				continue;
			}

			if(outputs == null || outputs.size() == 0)
			{
				ppSizeMap.put(volumeGroupList.get(i),null);
				MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE",(String)volumeGroupList.get(i)));
				msg.setCommandOutput(outputs);
				msg.setDetail("The output of the command is empty. Command Executed: " + instruction.getCommand());
				this.serverConfig.addParseFailure("Volume", msg);
				continue;
			}

			String outBuf = ParserUtil.getOutputAsString(outputs);
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Output from cmd lsvg -L ==>" +outBuf);

			// Captures the number and the unit prefix after 'PP SIZE:'. Example: 'PP SIZE: 64
			// megabyte(s)' gives group 1 '64' and group 2 'mega', stored as 64 * 1024 = 65536 KB.
			String patternStr = "PP SIZE:\\s+(.*?)\\s(.*?)byte" ;
			java.util.regex.Pattern p = java.util.regex.Pattern.compile(patternStr);
			Matcher m = p.matcher(outBuf);
			boolean result = m.find();
			if(result)
			{
				try
				{
					// Only the exact prefix 'mega' is converted. value*1024 is int arithmetic, so
					// a value above 2097151 wraps around before it is boxed.
					if("mega".equals(m.group(2)))
					{
						int value = Integer.parseInt(m.group(1));
						ppSizeMap.put(volumeGroupList.get(i),new Integer(value*1024));
					}
				}
				catch(Exception e)
				{
					ppSizeMap.put(volumeGroupList.get(i),null);
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE",(String)volumeGroupList.get(i)));
					msg.setCommandOutput(outBuf);
					msg.setDetail("The matched pattern for PPSize " + m.group(1) + "is not a number");
					msg.setTrace(StringUtil.getStackTrace(e));
					serverConfig.addParseFailure("Volume", msg);
				}
			}
			else
			{
				ppSizeMap.put(volumeGroupList.get(i),null);
				MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE",(String)volumeGroupList.get(i)));
				msg.setCommandOutput(outBuf);
				msg.setDetail("The pattern " + patternStr + "is not found in the output to determine PPSize");
				serverConfig.addParseFailure("Volume", msg);
			}

			m = null;
			p = null;
			if (outputs != null)
				outputs.clear();
			outputs = null;
			instruction = null;
        }
		return ppSizeMap;
	}
	/**
	 * Gets the volume group members and puts them into the list
	 */
	private void getVolumeGroupMember(HashMap ppSizeMap, List oVolumeMemberList) throws Exception
	{
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting Volume Group Information");
		
		// One ParserConfig is reused for every group; only its instruction is replaced on each
		// pass.
		ParserConfig config1 = new ParserConfig();
		config1.setTask("VolumeMember");
		
		// Iterates the keys of ppSizeMap, so a group missing from that map gets no members, and
		// HashMap order decides the output order.
		Set keys = ppSizeMap.keySet();
		Iterator it = keys.iterator();
		
		while (it.hasNext())
		{
			Instruction instruction = new Instruction();

			String volumeGroupName = (String) it.next();
			Integer ppSize = (Integer) ppSizeMap.get(volumeGroupName);

			instruction.setCommand("lsvg -p " + volumeGroupName);
			instruction.setTitle("volumeGroupMemberName,state,totalPPS,freePPS,notused");
			instruction.setTitleRow(2);
			
			config1.setInstruction(instruction);
			
			ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
			List objects = parser.parseToMaps(config1);
			if (objects.size() == 0)
				continue;
			
			HostResourceObject dest;
			for (int i = 0; i < objects.size(); i++)
			{
				HostResourceObject source = (HostResourceObject) objects.get(i);
				dest = new HostResourceObject();
				
				dest.setObjectName(source.getObjectName());
				dest.setServer(source.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.VolumeGroupMember");
				dest.put("groupName", volumeGroupName);
				// Only the exact state text 'active' maps to Y; any other state, including null,
				// maps to N.
				dest.put("isEnabled", "active".equals((String)source.get("state")) ? "Y" : "N");
	
				dest.put("diskId", (String) source.get("volumeGroupMemberName"));
				// Recording the disk name here is what lets getPhysicalDiskId later prefer the
				// group member among a disk's device names.
				this.volumeGroupMembers.add((String) source.get("volumeGroupMemberName"));
	
				// Capacity and used space are computed separately, so one bad column still lets
				// the other be stored. Example: ppSize 65536 KB, totalPPS '10' and freePPS '4'
				// give capacityKB '655360' and usedKB '393216'.
				if(ppSize != null)
				{
					try
					{
						String capacityInKbStr = format_capacity((String) source.get("totalPPS"), ppSize);
						if(capacityInKbStr != null)
							dest.put("capacityKB", capacityInKbStr);
					} 
					catch (Exception e)
					{
						MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
							MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
							RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_CAPACITYSIZE_FAILURE",(String) source.get("volumeGroupMemberName")));
						msg.setCommandOutput(instruction.getCommandOutput());
						msg.setTrace(StringUtil.getStackTrace(e));
						serverConfig.addParseFailure("Volume", msg);
					}
					try
					{
						String usedInKbStr = format_used((String) source.get("totalPPS"), (String) source.get("freePPS"),ppSize);
						if ( usedInKbStr != null )
							dest.put("usedKB", usedInKbStr);
					} 
					catch(Exception e)
					{
						MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
							MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
							RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_USEDSIZE_FAILURE",(String) source.get("volumeGroupMemberName")));
						msg.setCommandOutput(instruction.getCommandOutput());
						msg.setTrace(StringUtil.getStackTrace(e));
						serverConfig.addParseFailure("Volume", msg);
					}
				} 
				else
				{
					// A missing PP size records one failure for each member disk of the group, not
					// one for the group.
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_SIZE_FAILURE",volumeGroupName));
					serverConfig.addParseFailure("Volume", msg);
				}

				// The member is added even when its sizes are missing, so every disk that lsvg -p
				// lists appears in the output.
				oVolumeMemberList.add(dest);
			}
		}
	}
			
	/**
	* Formats the capacity column
	* */

	private String format_capacity(String capacityCol, Integer ppSize) throws Exception
	{
		if(ppSize == null)
		return null;

		try
		{
			// The count is parsed as long, so the product is computed in long arithmetic. Example:
			// '10' times 65536 gives '655360'. A non-numeric count is logged and rethrown, and the
			// caller turns it into a parse failure.
			long capacitypps = Long.parseLong(capacityCol);
			long capacity = capacitypps * ppSize.intValue();
			return String.valueOf(capacity);
		} 
		catch(Exception e)
		{
			LogWriter.log.error("Failed to calculate the capacity for volume member" + e);
			throw e;
		}		
	}

	/**
	 * Formats the used column
	 */
	private String format_used(String capacityCol, String freeCol, Integer ppSize) throws Exception
	{
		try
		{
			long capacitypps = Long.parseLong(capacityCol);
			long freepps = Long.parseLong(freeCol);
			// Used space is total minus free partitions times the size; free greater than total
			// produces a negative value, which is returned as is.
			long used = (capacitypps - freepps) * ppSize.intValue();
			return String.valueOf(used);
		}
		catch (Exception e)
		{
			LogWriter.log.error("Failed to calculate the used capacity for volume member" + e);
			throw e;
		}
	}

	/**
	 * Gets the Partition data
	 * form the command
	 */
	private void getVolumePartitions(HashMap ppSizeMap, List oListVolPartition) throws Exception
	{
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting Partition Information");
		
		ParserConfig config1 = new ParserConfig();
		config1.setTask("VolumePartition");
		
		Set keys = ppSizeMap.keySet();
		Iterator it = keys.iterator();
		
		while (it.hasNext())
		{
			Instruction instruction = new Instruction();
			String volumeGroupName = (String) it.next();

			// Of the seven title columns, only partitionName and pps are read; the other five are
			// named nil.
			instruction.setCommand("lsvg -l " + volumeGroupName);
			instruction.setTitle("partitionName,nil,nil,pps,nil,nil,nil");
			instruction.setTitleRow(2);
			config1.setInstruction(instruction);
					
			ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
			List objects = parser.parseToMaps(config1);

			if(objects.size() == 0)
				continue;

			HostResourceObject dest;
			for (int i = 0; i < objects.size(); i++)
			{
				HostResourceObject source = (HostResourceObject) objects.get(i);
				dest = new HostResourceObject();
				
				dest.setObjectName(source.getObjectName());
				dest.setServer(source.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.Partition");
				dest.put("partitionName", (String) source.get("partitionName"));
				dest.put("groupName", volumeGroupName);

				// The size depends only on the group, so every partition of a group shares the
				// same outcome. Example: pps '8' with ppSize 65536 gives sizeKB '524288'.
				Integer ppSize = (Integer) ppSizeMap.get(volumeGroupName);
	
				if(ppSize != null)
				{
					try
					{
						dest.put("sizeKB",String.valueOf(Long.parseLong((String)source.get("pps")) * ppSize.intValue()));
					} 
					catch (Exception e)
					{
						MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
							MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
							RenvizoMessageResources.get("VOLUME_PARTITION_SIZE_FAILURE",(String) source.get("partitionName")));
						msg.setTrace(StringUtil.getStackTrace(e));
						serverConfig.addParseFailure("Volume", msg);
					}
				} 
				else
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("VOLUME_PARTITION_SIZE_FAILURE",(String) source.get("partitionName")));
					serverConfig.addParseFailure("Volume", msg);
				}
				// Partitions whose size could not be computed are still added, carrying name and
				// group only.
				oListVolPartition.add(dest);	
			}
		}
	}

		/**	
	 * Collects the Volume and Partitions
	 * information from the OS
	 */
    private void getVolumeAndPartition(List oListVolPartition,List oListVolGroup,List oVolumeMemberList) throws Exception
    {
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting Volume and Partition Information");
		
		List volumeGroupList = new ArrayList();
		HashMap ppSizeMap = new HashMap();

		ParserConfig config1 = new ParserConfig();
	    config1.setTask("VolumeGroup");
		
		Instruction instruction1 = new Instruction();
		instruction1.setCommand("lsvg");
		instruction1.setTitle("volumeGroupName");
		instruction1.setType(Instruction.SUMMARY);
		instruction1.setTitleRow(0);
		
		config1.setInstruction(instruction1);
		
		ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
		List objects1 = parser.parseToMaps(config1);

		// With no groups, the member and partition lists stay untouched and volumeGroupMembers
		// gains nothing.
		if(objects1 == null || objects1.size() == 0)
		{
			LogWriter.log.info("There are no volume groups defined. Skip finding the volume group members and partitions");
			return;
		}

		HostResourceObject dest;
	
		for(int i = 0; i<objects1.size(); i++)
		{
			HostResourceObject source = (HostResourceObject) objects1.get(i);
			dest = new HostResourceObject();
			
			dest.setObjectName(source.getObjectName());
			dest.setServer(source.getServer());
			dest.put("objectClass", "com.renvizo.hostResource.VolumeGroup");
			dest.put("groupName", (String) source.get("volumeGroupName"));
			
			oListVolGroup.add(dest);
			volumeGroupList.add((String) source.get("volumeGroupName"));
		}
		
		// Members and partitions both scale their partition counts by the same ppSizeMap, so it
		// must be built first; an exception from either later step propagates to
		// getVolumeCategory, where it is logged.
		ppSizeMap = getPPSize(volumeGroupList);
		getVolumeGroupMember(ppSizeMap,oVolumeMemberList);
		getVolumePartitions(ppSizeMap, oListVolPartition); 
	}
	
	/**
	 * Single collector for the HBA, LUN and Disk categories. It runs lscfg once, picks out fc
	 * adapters and their location codes, builds one LscfgAnalyzer per plain hdisk, fills disk
	 * sizes, then turns the analyzers into PhysicalDisk, VIODisk, HBAPort, HBAAttribute,
	 * LunMapping and LPARInfo objects. Returns null when lscfg yields no rows.
	 */
	private Map<String,List<HostResourceObject>>  getHBADiskLunMapping(WWNParserHelper parserHelper)
	{
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting HBA Port Information");
		
		ParserConfig config1 = new ParserConfig();
		config1.setTask("HBAPort");
		
		Instruction instruction1 = new Instruction();
		instruction1.setCommand("lscfg");
		// The fourth column, named notused, holds the rest of the line and is later read for the
		// array description text.
		instruction1.setTitle("fctype,fcname,deviceIdentifier,notused");
		instruction1.setType(Instruction.SUMMARY);
		instruction1.setTitleRow(0);
		
		config1.setInstruction(instruction1);
		
		ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
		List objects1 = parser.parseToMaps(config1);

		if(objects1 == null || objects1.size() == 0)
		{
			LogWriter.log.warn("Command Executed: " + instruction1.getCommand());
			LogWriter.log.warn("There are no HBA, LUN Mappings and Disks found on server " + this.serverConfig.getServer());
			return null;
		}

		// hbaPortList and deviceIdentifierList are appended together, so index i in one belongs to
		// index i in the other; getLunMapping relies on that pairing.
		List hbaPortList= new ArrayList();;
		List wwnList = new ArrayList();
		List deviceIdentifierList = new ArrayList();
		boolean	isNPIVDisksMounted = false;
		
		for(int i = 0; i<objects1.size(); i++)
		{
			HostResourceObject source = (HostResourceObject) objects1.get(i);
			String fctype = (String)source.get("fctype");
			String fcname = (String)source.get("fcname");

			// An adapter is a row whose first column is exactly '+' and whose name starts with fc;
			// its location code becomes a prefix that disk location codes are tested against
			// below.
			if(fctype.equals("+") && fcname.startsWith("fc"))
			{
				hbaPortList.add((String)source.get("fcname"));
				deviceIdentifierList.add((String)source.get("deviceIdentifier"));
			}
		}
		List<LscfgAnalyzer> lscfgAnalyzerList = new ArrayList();
        
		// Second pass over the same rows: it records vscsi controller slots, sets the NPIV and
		// multipath flags, and builds analyzers for plain hdisk rows.
		for(int i=0;i<objects1.size();i++)
		{
	  		HostResourceObject source = (HostResourceObject) objects1.get(i);
	   		String fcname = (String)source.get("fcname");

			/** Record the slot of each virtual SCSI controller */
			if(fcname.startsWith("vscsi"))
			{
				try
				{
	  				String controller = (String)source.get("fcname");
					String deviceIdentifier = (String)source.get("deviceIdentifier");
					if(deviceIdentifier != null)
	  				{
						// The slot is the text between the last -C and the last -T and is kept
						// only when at least one character lies between them. Example: location
						// 'U1.2-V3-C4-T1' gives slot '4'; any exception leaves the controller
						// without a slot.
						int idx1 = deviceIdentifier.lastIndexOf("-C");
						int idx2 = deviceIdentifier.lastIndexOf("-T");
						if((idx1 != -1) && (idx2 != -1) && (idx2 > idx1 + 2))
						{
							if(this.virtualControllerLocations == null)
			   					this.virtualControllerLocations = new HashMap();
							virtualControllerLocations.put(controller, deviceIdentifier.substring(idx1 + 2, idx2));
						}
					}
				}
				catch(Exception e){}
			}

			/** check whether npiv disks are mounted */
			if( ! isNPIVDisksMounted && fcname.startsWith("vfchost"))
				isNPIVDisksMounted = true;

			// An instance field, so once set it stays set and also decides the size path for any
			// later call on this object.
			if( ! isAnyPowerPathDevice && fcname.startsWith("hdiskpower"))
				isAnyPowerPathDevice = true;
	
	   		// Only plain hdisk rows go on; hdiskpower names were counted above but get no analyzer
	   		// of their own.
	   		if( ! fcname.startsWith("hdisk") || fcname.startsWith("hdiskpower"))
            	continue;

	  		LscfgAnalyzer lscfgAnalyzer = new LscfgAnalyzer();
                  
	  		lscfgAnalyzer.physicalDisk = (String)source.get("fcname");

			String deviceIdentifier = (String)source.get("deviceIdentifier");
			lscfgAnalyzer.physicalLocation = deviceIdentifier;
               
			boolean isFcDevice = false;

			// A disk counts as adapter attached when its location code starts with any adapter's
			// location code; the loop does not break, so with several matches the last matching
			// adapter becomes deviceId.
			for(int s=0; s<deviceIdentifierList.size(); s++)
			{
				String devId = (String)deviceIdentifierList.get(s);
				if(deviceIdentifier.startsWith(devId))
				{
					isFcDevice = true;
					lscfgAnalyzer.deviceId = devId;
					lscfgAnalyzer.deviceLunId = deviceIdentifier;

					// Reads bus, target, WWN and LUN from the -C, -T, -W and -L parts of the
					// location code. Example: 'X-C1-T1-W5005-L1000' gives scsiBusNum '1',
					// targetNum '1', wwn '5005' and osLunNum '1000'.
					java.util.regex.Pattern p = java.util.regex.Pattern.compile(".*-C(.*?)-T(.*?)-W(.*?)-L(.*)");
					Matcher m = p.matcher(deviceIdentifier);
					boolean result = m.find();

					if(result)
		            {
						lscfgAnalyzer.scsiBusNum = m.group(1);
						lscfgAnalyzer.targetNum = m.group(2);
						lscfgAnalyzer.wwn = m.group(3);
						lscfgAnalyzer.osLunNum = m.group(4);
						
						String arrayname = (String)source.get("notused");
						if(arrayname != null)
						{
							// The array label comes from a substring check on the description; the
							// first of the two tested labels wins when both appear, and any other
							// text leaves array null, which changes how format_os_lun trims the
							// LUN.
							if(arrayname.contains("IBM"))
				        		lscfgAnalyzer.array = "IBM";
					    	else if(arrayname.contains("Virtual"))
					        	lscfgAnalyzer.array = "Virtual";
						}
					}
		            else
					{
						// Without -C and -T parts, a shorter pattern still takes the WWN and LUN
						// but leaves bus and target null.
						p = java.util.regex.Pattern.compile(".*-W(.*?)-L(.*)");
						m = p.matcher(deviceIdentifier);
						result = m.find();

						if(result)
		                {
						    lscfgAnalyzer.wwn = m.group(1);
						    lscfgAnalyzer.osLunNum = m.group(2);
							String arrayname = (String)source.get("notused");
							if(arrayname != null)
							{
								if(arrayname.contains("IBM"))
									lscfgAnalyzer.array = "IBM";
								else if(arrayname.contains("Virtual"))
									lscfgAnalyzer.array = "Virtual";
							}
						}
					}
					
					// When neither pattern matched, a description containing the tested vendor
					// text makes the code read lun_id and ww_name from lsattr -El for that disk
					// instead.
					if(!result)
					{
						String arrayname = (String)source.get("notused");
						if(arrayname != null)
		                {
						    if( arrayname.contains("Hitachi"))
							{
								try
								{
									// A failed lsattr run is logged at info, leaving wwn and
									// osLunNum null for this disk.
									List raw = HostCollectorUtil.getCommandResult(serverConfig, "lsattr -El " + lscfgAnalyzer.physicalDisk);
									if( (raw != null) & (raw.size() > 0))
									{
						    			Iterator it = raw.iterator();
										boolean isLun = false;
										boolean isWWN = false;
          				            	while(it.hasNext())
              							{
											isLun = false;
											isWWN = false;
											String line = (String) it.next();

											if(line.startsWith("lun_id"))
												isLun = true;
											if(line.startsWith("ww_name"))
												isWWN = true;

											if(!isLun && !isWWN)
												continue;
											// substring(6) and substring(7) drop the names lun_id
											// and ww_name; the value is then cut at the first
											// space and a leading 0x removed. Example: 'lun_id
											// 0x1000000000000 Logical Unit' gives osLunNum
											// '1000000000000'. A value with no space after it is
											// skipped, since the cut only happens when a space is
											// found.
											if(isLun)
												line = line.substring(6).trim();
											else
												line = line.substring(7).trim();

											int idx = line.indexOf(' ');
											if(idx != -1)
											{
												line = line.substring(0, idx);

												if(line.startsWith("0x"))
													line = line.substring(2);

												if(isLun)
													lscfgAnalyzer.osLunNum = line;
												else
												{
													line=line.toUpperCase();
													lscfgAnalyzer.wwn = line;
												}
											}
              							}
          							}
      			    			}
        						catch (Exception e)
								{
									LogWriter.log.info("Could not execute lsattr -El command on disk "+lscfgAnalyzer.physicalDisk);
								}
							}
						}
					}
				}
			}

			// Disks not under any adapter are inspected only for the Virtual label; that pattern
			// has no -W part and reads bus, target and LUN. Example: 'X-C3-T1-L8100000000000000'
			// gives bus '3', target '1' and osLunNum '8100000000000000'.
			if(!isFcDevice)
			{
	  				/* Check array name */
	  				String arrayname = (String)source.get("notused");
	  				if(arrayname != null)
	  				{	 
	    				if( arrayname.contains("Virtual"))
	    				{
	      					lscfgAnalyzer.array = "Virtual";
	      					java.util.regex.Pattern p = java.util.regex.Pattern.compile(".*-C(.*?)-T(.*?)-L(.*)");
	      					Matcher m = p.matcher(deviceIdentifier);
	      					boolean result = m.find();
	      					if(result)
	      					{
		  						lscfgAnalyzer.scsiBusNum = m.group(1);
		  						lscfgAnalyzer.targetNum = m.group(2);
		 		 				lscfgAnalyzer.osLunNum = m.group(3);
	      					}
	    				}
	  				}
	  			}
                // Every plain hdisk row gets an analyzer whether or not any field was parsed, so
                // PhysicalDisk covers all of them.
                lscfgAnalyzerList.add(lscfgAnalyzer);
        }

		// Third pass: for each adapter, a row that is neither hdisk nor fc and whose location code
		// starts with the adapter's is attached, as an extra device name, to the analyzer with
		// exactly the same full location code. Only adapter-attached analyzers have deviceLunId
		// set, so only they can match; getPhysicalDiskId may later report one of these names.
		for(int s=0; s<deviceIdentifierList.size(); s++)
		{
				String devId = (String)deviceIdentifierList.get(s);
				for(int i=0; i<objects1.size(); i++)
				{
					HostResourceObject source = (HostResourceObject) objects1.get(i);
					String fcname = (String)source.get("fcname");
				
					if(fcname.startsWith("hdisk") || fcname.startsWith("fc"))
						continue;

					String deviceIdentifier = (String)source.get("deviceIdentifier");
					if(deviceIdentifier.startsWith(devId))
					{
						LscfgAnalyzer lscfgAnalyzer = null;
						for(int k=0;k<lscfgAnalyzerList.size();k++)
					    {
							lscfgAnalyzer = lscfgAnalyzerList.get(k);
							if(deviceIdentifier.equals(lscfgAnalyzer.deviceLunId))
							{
								lscfgAnalyzer.hdlmDrivers.add(fcname);
									break;
							}
						}
					}
				}
		}

		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("lscfg Analyzer ==>" + lscfgAnalyzerList);

		// With multipath devices present, the multipath parser's disk list is stored on the helper
		// and used so member hdisks take the size of their multipath device.
		if(isAnyPowerPathDevice)
		{
			MultiPathParser multiPathParser = new EMCPowerPathParser(this.serverConfig);
			List data = multiPathParser.fetchMultiPathDisks();
			parserHelper.setEmcPowerPathData(data);	
			getPhysicalDiskSize(lscfgAnalyzerList, data);
		}
		else
			getPhysicalDiskSize(lscfgAnalyzerList);

		List<HostResourceObject> diskHroList = new ArrayList();
		List<HostResourceObject> vioDiskHroList = new ArrayList();
		getPhysicalDisk(lscfgAnalyzerList, diskHroList, vioDiskHroList);
		List<HostResourceObject> hbaHroList = new ArrayList();
		List<HostResourceObject> hbaAttrHroList = new ArrayList();
		List<HostResourceObject> lunHroList = new ArrayList();

		// HBA ports and LUN mappings are built only with the Capacity_HBA sub probe on; otherwise
		// their lists stay empty but are still returned under their keys.
		if(WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA"))
		{
			getHbaInformation(hbaPortList, hbaHroList, hbaAttrHroList);
			getLunMapping(hbaPortList, deviceIdentifierList, lscfgAnalyzerList, lunHroList);
		}
		
		List<HostResourceObject> lparHroList = new ArrayList();
		getLPARInformation(lparHroList);
		
		List<HostResourceObject> messageTaskList = new ArrayList();
		HostResourceObject messageHro = new HostResourceObject();
		// MessageTask carries a single object holding the NPIV flag rather than a resource record,
		// so the caller can read it alongside the other tasks.
		messageHro.put("isNPIVDisksMounted", isNPIVDisksMounted);
		messageTaskList.add(messageHro);

		return new HashMap<String,List<HostResourceObject>>()
		{
			{
				put("HBAPort",hbaHroList);
				put("PhysicalDisk",diskHroList);
				put("LunMapping",lunHroList);
				put("HBAAttribute",hbaAttrHroList);
				put("LPARInfo",lparHroList);
				put("VIODisk",vioDiskHroList);
				put("MessageTask",messageTaskList);
			}
		};
	}
	
	/**
	 * Mutable record of one hdisk's facts gathered from lscfg, lsattr and the size commands; a
	 * field stays null when no source supplied it, and consumers check for null before converting.
	 */
	private class LscfgAnalyzer
	{
		String physicalDisk;
		/**
		 * Other device names sharing this disk's exact location code, added in the third lscfg
		 * pass.
		 */
		List hdlmDrivers = null;
		/**
		 * Full location code, set only for disks under an adapter; the third pass matches extra
		 * device names against it.
		 */
		String deviceLunId = null;
		String scsiBusNum = null;
		String targetNum = null;
		String osLunNum = null;
		String array = null;
		String wwn = null;
		/**
		 * Location code of the matching adapter; getLscfgElements groups disks by it for the LUN
		 * mappings.
		 */
		String deviceId = null;
		String diskSize = null;
		String physicalLocation = null;
        
		public LscfgAnalyzer()
		{
			hdlmDrivers = new ArrayList();
		}
		/**
		 * Used only in the debug log of the analyzer list.
		 */
		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			buf.append("physicalDisk=>").append(physicalDisk).append(",");
			buf.append("HLMDriverName=>").append(hdlmDrivers).append(",");
			buf.append("DeviceLunId=>").append(deviceLunId).append(",");
			buf.append("wwn=>").append(wwn).append(",");
			buf.append("deviceId=>").append(deviceId).append(",");
			buf.append("scsiBusNumber=>").append(scsiBusNum).append(",");
			buf.append("scsiOsLun=>").append(osLunNum).append(",");
			buf.append("scsiTargetNumber=>").append(targetNum).append(",");
			buf.append("diskSize=>").append(diskSize).append(",");
			buf.append("physicalLocation=>").append(physicalLocation).append(",");
			return buf.toString();
		}
	}
	
    /**
     * Tries getconf DISK_SIZE first and falls back to bootinfo -s when it throws, prints nothing
     * or prints exactly 'undefined'. The number is multiplied by 1024 and returned as a string; a
     * non-numeric value records a Disk parse failure and returns null, as does a bootinfo
     * exception. Example: output '70006' gives '71686144'.
     */
    public String getDiskSize(String disk)
    {
        if(LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting Physical Disk Size from Disk "+disk);
		boolean isGetConfSuccess = true;
		Instruction instruction = new Instruction();
		instruction.setCommand("getconf DISK_SIZE /dev/"+disk);
		
		List outputs = null;
		try
		{
			outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		}
		catch(Exception e)
		{
			isGetConfSuccess = false;			
		}

		String outBuf = null;
		if(isGetConfSuccess)
		{
			if(outputs == null || outputs.size() == 0)
				isGetConfSuccess = false;
			else
			{
				outBuf = ParserUtil.getOutputAsString(outputs);
				if("undefined".equals(outBuf))
					isGetConfSuccess = false;
			}
		}

		if(!isGetConfSuccess)
		{
			instruction = new Instruction();
			instruction.setCommand("bootinfo -s "+disk);
		
			try
			{
				outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
			}
			catch(Exception e)
			{
				return null;
			}
		
			// Only the first bootinfo line is used; with no output, outBuf keeps its earlier
			// value, null or the text 'undefined', and the parse below fails into the failure
			// branch.
			if(outputs != null && outputs.size() > 0)
				outBuf = (String)outputs.get(0);
		}
		
        // Long.parseLong of null also throws, so a missing value reaches the same failure branch.
        try
        {
            // convert the reported size to kilobytes
            long disksize = Long.parseLong(outBuf);
            disksize = disksize*1024;
            return String.valueOf(disksize);
        }
        catch(Exception e)
        {
		    LogWriter.log.error("Could not determine the size of hard disk " + disk + " The output of bootinfo -s: " + outBuf);
		    MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
			    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
			    RenvizoMessageResources.get("PH_DISK_SIZE_PARSE_FAILURE", disk));
		    msg.setDetail("The disk size found: " + outBuf + "for command: " + "/usr/sbin/bootinfo -s " +disk);
		    msg.setCommandOutput(outputs);
		    msg.setTrace(StringUtil.getStackTrace(e));
		    serverConfig.addParseFailure("Disk", msg);
		    return null;
        }
    }

	/**
	 * Sizes each multipath device once, then gives each analyzer the size of the multipath device
	 * it belongs to, querying the disk itself only when it has no such device. Example: rows
	 * (hdiskpower0, hdisk2) and (hdiskpower0, hdisk3) run getDiskSize once for hdiskpower0 and
	 * give both hdisks that size.
	 */
	private void getPhysicalDiskSize(List<LscfgAnalyzer> lscfgAnalyzerList, List emcMultiPathData)
	{
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting Physical Disk Size for Multipathed Disks");

		if (lscfgAnalyzerList == null)
			return ;

		Set<String> multipathedDisks = null;
		HashMap<String,String> memberDiskMap = null;
		if(emcMultiPathData != null)
		{
			Iterator multiPathIt = emcMultiPathData.iterator();
			while(multiPathIt.hasNext())
			{
				HostResourceObject hro = (HostResourceObject) multiPathIt.next();
				if(multipathedDisks == null)
					multipathedDisks = new LinkedHashSet();
		
				multipathedDisks.add((String)hro.get("diskId"));
				if(memberDiskMap == null)
					memberDiskMap = new HashMap<String,String>();
				// A member disk listed under two devices keeps the last one seen.
				memberDiskMap.put((String)hro.get("memberDisk"), (String)hro.get("diskId"));
			}
		}
	
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Multipathed Disks ===> "+multipathedDisks);

		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Member Disk Map ===> "+memberDiskMap);

		HashMap<String, String> multipathDiskSizeMap = null;
		if(multipathedDisks != null)
		{
			Iterator multiPathIt = multipathedDisks.iterator();
			while(multiPathIt.hasNext())
			{
				String multipathDisk = (String) multiPathIt.next();
				if(multipathDiskSizeMap == null)
					multipathDiskSizeMap = new HashMap<String,String>();
				multipathDiskSizeMap.put(multipathDisk, getDiskSize(multipathDisk));
			}
		}
	
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Multipathed Disk Size Map ===> "+multipathDiskSizeMap);
	
		Iterator<LscfgAnalyzer> it = lscfgAnalyzerList.iterator();
		while(it.hasNext())
		{
			LscfgAnalyzer lscfg = it.next();

			String multipathdisk = null;
			if(memberDiskMap != null)
				multipathdisk = memberDiskMap.get(lscfg.physicalDisk);

			if(multipathdisk == null)
				lscfg.diskSize = getDiskSize(lscfg.physicalDisk);
			else
			{
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Size of the Disk " +lscfg.physicalDisk + " is found from multipathed Disk " +multipathdisk);

				// A member whose multipath device could not be sized stays null and is logged
				// below; it is not retried through its own name.
				if(multipathDiskSizeMap != null)	
					lscfg.diskSize = multipathDiskSizeMap.get(multipathdisk);
			}
			if(lscfg.diskSize == null)
				LogWriter.log.error("Disk " +lscfg.physicalDisk + " Size could not be found!");
		}
	}	

    /**
     * Queries every analyzer's disk directly; used when no hdiskpower device was seen in lscfg.
     */
    private void getPhysicalDiskSize(List<LscfgAnalyzer> lscfgAnalyzerList)
    {
		if(LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting Physical Disk Size");
		
		if (lscfgAnalyzerList == null)
			return ;
    
        Iterator<LscfgAnalyzer> it = lscfgAnalyzerList.iterator();
        while(it.hasNext())
        {
            LscfgAnalyzer lscfg = it.next();
            lscfg.diskSize=getDiskSize(lscfg.physicalDisk); 
        }
    }

	/**
	 * Returns, in list order, the analyzers whose adapter location equals devId; a null devId
	 * returns null rather than an empty list.
	 */
	private List<LscfgAnalyzer> getLscfgElements(List lscfgAnalyzerList, String devId)
	{
		if(devId == null)
			return null;

		List retList = new ArrayList();
		Iterator it = lscfgAnalyzerList.iterator();
		while(it.hasNext())
		{
			LscfgAnalyzer lscfg = (LscfgAnalyzer) it.next();
			if(devId.equals(lscfg.deviceId))
				retList.add(lscfg);
		} 
		return retList;
	}
	
    /**
     * Picks the id reported for a disk: with no extra device names, the hdisk name; otherwise the
     * first extra name that is a volume group member, then the hdisk if it is a member, then the
     * first extra name starting with dlmfdrv, and finally the hdisk. Example: extras [dlmfdrv1]
     * with neither name in a group gives dlmfdrv1.
     */
    private String getPhysicalDiskId(LscfgAnalyzer lscfgAnalyzer)
    {
        List<String> hdlmDrivers = lscfgAnalyzer.hdlmDrivers; 
        if(hdlmDrivers == null || hdlmDrivers.size() == 0 )
            return lscfgAnalyzer.physicalDisk ;

        for(int i=0; i<hdlmDrivers.size(); i++)
        {
            if( volumeGroupMembers.contains(hdlmDrivers.get(i)))
                return hdlmDrivers.get(i);
        }
            
        if( volumeGroupMembers.contains(lscfgAnalyzer.physicalDisk))
            return lscfgAnalyzer.physicalDisk;
            
        for(int i=0; i<hdlmDrivers.size(); i++)
        {
            String driver = hdlmDrivers.get(i);
            if( driver.startsWith("dlmfdrv"))
                return driver;
        } 
        return lscfgAnalyzer.physicalDisk;
    } 

	/**
	 * Takes the second whitespace token of the first lsattr line and drops its first six
	 * characters; missing output, a command exception, or a token of six characters or fewer gives
	 * null. Example: 'systemid XXXXXX1234567 Hardware ID False' gives '1234567'.
	 */
	public String getSerialNumber()
	{
		List outputs = null;

		try
		{
			outputs = HostCollectorUtil.getCommandResult(serverConfig, "lsattr -El sys0 -a systemid");	
		}
		catch(Exception e)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Exception from the command lsattr -El sys0 -a systemid");
			return null;
		}
		
		if(outputs == null || outputs.size() == 0)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("No rawdata from the command lsattr -El sys0 -a systemid");
			return null;
		}

		String line = (String)outputs.get(0);

		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Serial Number line: "+line);

		StringTokenizer st = new StringTokenizer(line);
		if(st.hasMoreTokens())
			st.nextToken();
		if(st.hasMoreTokens())
		{
		 	String token = st.nextToken();
		 	if(token.length() > 6)
			{
				return token.substring(6);
			}
		}
		return null;
	}
	
    /**
     * Without a serial number no LPARInfo object is produced at all; with one, the object is added
     * even when uname -L fails, carrying the serial number only.
     */
    private void getLPARInformation(List destList)
    {
    	String serialNumber = getSerialNumber();
		if(serialNumber == null)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Serial Number not found!");
			return;
		}

		HostResourceObject destObj = new HostResourceObject();
		destObj.setObjectName("LPARInfo");
		destObj.setClassName("com.renvizo.hostResource.LPARInfo");
		destObj.setServer(serverConfig.getServer());
       	destObj.put("serialNumber", serialNumber);
		
		List output = null;
		try
		{
			output = HostCollectorUtil.getCommandResult(serverConfig, "uname -L");	
        }
		catch(Exception e)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Could not get the LPAR information");
			
		}
		
		if(output != null && output.size() > 0)
		{
			 String line = (String)output.get(0);
             line = line.trim();
             // The output must split into exactly two words, the first not being '-1', for lparId
             // and lparName to be set; a name of NULL is replaced by the server name. Example: '3
             // prodlpar' gives lparId '3' and lparName 'prodlpar'.
             String lparArr[] = line.split("\\s+", -1);  //get the lparId and the lparname
             if(lparArr != null && lparArr.length == 2 && !"-1".equals(lparArr[0]))
			 {
            	destObj.put("lparId",lparArr[0]);
                if("NULL".equals(lparArr[1]))
                   destObj.put("lparName", serverConfig.getServer());
                else
                   destObj.put("lparName", lparArr[1]);
                }
		}
		destList.add(destObj);
	}

    /**
     * Turns each analyzer into a PhysicalDisk object, and those with the Virtual label also into
     * one or more VIODisk objects. Bus and target numbers are normalised through Integer.valueOf,
     * so '01' becomes '1'; a value that fails to parse records a Disk parse failure and is left
     * out of the object.
     */
    private void getPhysicalDisk(List<LscfgAnalyzer> lscfgAnalyzerList, List destList, List vioDiskList)
	{
        for(int i=0; i<lscfgAnalyzerList.size(); i++)
		{
			LscfgAnalyzer lscfgAnalyzer = lscfgAnalyzerList.get(i);
			
            HostResourceObject destObj = new HostResourceObject();
            destObj.setObjectName("PhysicalDisk");
            destObj.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
            destObj.setServer(serverConfig.getServer()); 

            destObj.put("diskId",getPhysicalDiskId(lscfgAnalyzer));
			destObj.put("rawDiskPath",lscfgAnalyzer.physicalDisk);

			destObj.put("status", "Y");
			
            // diskId may be a device name other than the hdisk, while rawDiskPath always keeps the
            // hdisk name from lscfg.
            if(lscfgAnalyzer.scsiBusNum != null)
            {
				try
				{
                	destObj.put("scsiBusNumber", Integer.valueOf(lscfgAnalyzer.scsiBusNum).toString());
				}
				catch(Exception e)
			    {
			        MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
			            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
			            RenvizoMessageResources.get("SCSI_BUSNUM_PH_DISK_PARSE_FAILURE", lscfgAnalyzer.physicalDisk));
			        msg.setDetail("SCSI Bus number found: " + lscfgAnalyzer.scsiBusNum);
			        serverConfig.addParseFailure("Disk", msg);
				}
            }
            if(lscfgAnalyzer.osLunNum != null)
            {
                try
                {
                    String osLun = format_os_lun(lscfgAnalyzer.osLunNum,lscfgAnalyzer.array);
                    if(osLun != null)
                        destObj.put("scsiOSLun", osLun);
                }
                catch(Exception e)
                {
                     MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
                         MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                         RenvizoMessageResources.get("OS_LUN_PH_DISK_PARSE_FAILURE", lscfgAnalyzer.physicalDisk));
                    msg.setDetail("The osLun number found: " + lscfgAnalyzer.osLunNum);
 					serverConfig.addParseFailure("Disk", msg);
                }
            }
            if(lscfgAnalyzer.targetNum != null)
            {
				try
			 	{
                	destObj.put("scsiTargetNumber", Integer.valueOf(lscfgAnalyzer.targetNum).toString());
				}
                catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("TARGET_NUM_PH_DISK_PARSE_FAILURE", lscfgAnalyzer.physicalDisk));
					msg.setDetail("The Targer number found: " + lscfgAnalyzer.targetNum);
 					serverConfig.addParseFailure("Disk", msg);
				}
            }

			if(lscfgAnalyzer.diskSize != null)
				destObj.put("sizeKB", lscfgAnalyzer.diskSize);

			// A virtual disk yields one VIODisk for its own slot plus a clone for each other vscsi
			// controller whose slot differs. Example: own slot '3', with controllers vscsi0 at
			// slot '3' and vscsi1 at slot '4', gives two objects, with slots '3' and '4'.
			if(lscfgAnalyzer.array != null && "Virtual".equalsIgnoreCase(lscfgAnalyzer.array))
			{
				HostResourceObject vioDiskObj = new HostResourceObject();
				vioDiskObj.setObjectName("VIODisk");
				vioDiskObj.setClassName("com.renvizo.hostResource.VIODisk");
				vioDiskObj.setServer(serverConfig.getServer());
				vioDiskObj.put("diskId", destObj.get("diskId"));
				vioDiskObj.put("physicalLocation", lscfgAnalyzer.physicalLocation);
				vioDiskObj.put("type", "Virtual");
				
				String slotNumber = null;
				if(lscfgAnalyzer.scsiBusNum != null)
				{
					try
					{
						// slotNumber stays null when the bus number does not parse, and then no
						// clones are made below.
						slotNumber = Integer.valueOf(lscfgAnalyzer.scsiBusNum).toString();
						vioDiskObj.put("slotNumber", slotNumber);
					}
					catch(Exception e){}
				}
				
				if(lscfgAnalyzer.osLunNum != null)
				{
					try
					{
						String osLun = format_os_lun(lscfgAnalyzer.osLunNum,lscfgAnalyzer.array);
						if(osLun != null)
							vioDiskObj.put("lunNumber", osLun);
					}
					catch(Exception e){}
				}
		
				if(lscfgAnalyzer.targetNum != null)
				{
					try
					{
						vioDiskObj.put("targetNumber", Integer.valueOf(lscfgAnalyzer.targetNum).toString());
					}
					catch(Exception e){}	
				}

				try
				{
					// lspath runs on the first virtual disk only, and its result, null or not, is
					// reused for the remaining disks.
					if(!this.isLsMapExecuted)
					{
						this.isLsMapExecuted = true;
						this.virtualDiskControllers = getVirtualDiskControllers();
					}
					if(this.virtualDiskControllers != null && this.virtualControllerLocations != null)
					{
						// The lookup key is the diskId chosen by getPhysicalDiskId; no controller
						// list for that key means only the original VIODisk is added.
						List<String> virtualControllers = this.virtualDiskControllers.get(destObj.get("diskId"));
						if(virtualControllers != null)
						{
							Iterator<String> it = virtualControllers.iterator();
							while(it.hasNext())
							{
								String controller = it.next();
								String controllerSlot = this.virtualControllerLocations.get(controller);
								if( controllerSlot != null && slotNumber != null && ! controllerSlot.equals(slotNumber))
								{
									// Each clone gets the controller's slot written over
									// slotNumber, and the original object is added after the loop.
									HostResourceObject vioDiskObjClone = (HostResourceObject) vioDiskObj.clone();
									vioDiskObjClone.put("slotNumber", controllerSlot);
									vioDiskList.add(vioDiskObjClone);
								}
							}
						}
					}
				}
				catch(Exception e){}

				vioDiskList.add(vioDiskObj);
			}

            destList.add(destObj);
		}
	}

	/**
	 * Builds a map from disk name to controller names using lspath lines whose third word starts
	 * with vscsi, taking the second word as the disk. Example: 'Enabled hdisk0 vscsi0' and
	 * 'Enabled hdisk0 vscsi1' give hdisk0 mapped to [vscsi0, vscsi1]. Returns null on failure,
	 * empty output, or when no vscsi path appears.
	 */
	private HashMap<String, List> getVirtualDiskControllers()
	{
		List outputs = null;

		try
		{
			outputs = HostCollectorUtil.getCommandResult(serverConfig, "lspath");	
		}
		catch(Exception e)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Exception from the command lspath");
			return null;
		}
		
		if(outputs == null || outputs.size() == 0)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("No rawdata from the command lspath");
			return null;
		}

		Iterator it = outputs.iterator();
		HashMap<String, List> diskControllers = null;
		while(it.hasNext())
		{
			String line = ((String) it.next()).trim();
			String words[] = line.split("\\s+", -1);
			// Lines with fewer than three words are skipped.
			if(words != null && words.length > 2 && words[2] != null && words[2].startsWith("vscsi"))
			{
				List controllerList = null;
				if(diskControllers != null && diskControllers.containsKey(words[1]))
					controllerList = diskControllers.get(words[1]);
				else
				{
					if( diskControllers == null )
						diskControllers = new HashMap();
					controllerList = new ArrayList();
				}

				controllerList.add(words[2]);
				diskControllers.put(words[1],controllerList);
			}
		}
		return diskControllers;
	}

	/**
	 * Emits one LunMapping for each disk under each adapter, pairing hbaPortList[i] with
	 * deviceIdentifierList[i]. Each field is converted in its own try, so a bad value records a
	 * LUN parse failure and the mapping is still added without that field. Node and port WWN both
	 * come from the disk's single wwn value.
	 */
	private void getLunMapping(List hbaPortList, List deviceIdentifierList, List<LscfgAnalyzer> lscfgAnalyzerList, List destList)
	{
		if(lscfgAnalyzerList == null || hbaPortList == null)
			return;

		for(int i=0; i<hbaPortList.size(); i++)
		{
			String hbaName = (String)hbaPortList.get(i);
			List<LscfgAnalyzer> lscfgAnalyzers =  getLscfgElements(lscfgAnalyzerList,(String)deviceIdentifierList.get(i)); 
			for(int j=0;j<lscfgAnalyzers.size();j++)
			{
				LscfgAnalyzer lscfgAnalyzer = lscfgAnalyzers.get(j);

				HostResourceObject destObj = new HostResourceObject();

				destObj.put("HBAdeviceName",hbaName);
				destObj.setObjectName("LunMapping");
				destObj.setClassName("com.renvizo.hostResource.LunMapping");
				destObj.setServer(serverConfig.getServer()); 

				destObj.put("rawDiskPath",lscfgAnalyzer.physicalDisk);

				try
				{
				   // A wwn shorter than 16 characters throws from format_wwn; a null wwn is stored
				   // as null without a failure.
				   destObj.put("arrayNodeWWN",format_wwn(lscfgAnalyzer.wwn));
					 destObj.put("arrayPortWWN",format_wwn(lscfgAnalyzer.wwn));
				}
				catch(Exception e)
				{
				    MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
				        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
				        RenvizoMessageResources.get("LUN_WWN_DEVICE_PARSE_FAILURE", hbaName));
				    msg.setDetail("Node wwn and Port wwn found: " + lscfgAnalyzer.wwn);
 					serverConfig.addParseFailure("LUN", msg);
				}

				try
				{
                	if(lscfgAnalyzer.scsiBusNum != null)
                    	destObj.put("scsiBusNumber", Integer.valueOf(lscfgAnalyzer.scsiBusNum).toString());
				}
				catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("SCSI_BUSNUM_PH_DISK_PARSE_FAILURE", hbaName));
					 msg.setDetail("The scsi bus number found: " + lscfgAnalyzer.scsiBusNum);
 					serverConfig.addParseFailure("LUN", msg);
				}

				try
				{
					String osLun = format_os_lun(lscfgAnalyzer.osLunNum,lscfgAnalyzer.array);
					if(osLun!= null)
						destObj.put("scsiOSLun",osLun);
				}
				catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("OS_LUN_PH_DISK_PARSE_FAILURE", hbaName));
					msg.setDetail("The osLun number found: " + lscfgAnalyzer.osLunNum);
 					serverConfig.addParseFailure("LUN", msg);
				}

				try
				{
					if(lscfgAnalyzer.targetNum != null)
                    	destObj.put("scsiTargetNumber", Integer.valueOf(lscfgAnalyzer.targetNum).toString());
				}
				catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("TARGET_NUM_PH_DISK_PARSE_FAILURE", hbaName));
					msg.setDetail("The scsi target number found: " + lscfgAnalyzer.targetNum);
 					serverConfig.addParseFailure("LUN", msg);
				}
             	destList.add(destObj);
          	}
       	}
	}

	/**
	 * Turns the hex LUN text into a decimal string by dropping a fixed number of trailing
	 * characters, chosen by the array label, and parsing the rest as hex; '0' is returned
	 * unchanged. Examples: no label, '1000000000000' keeps '1' giving '1'; Virtual with 16
	 * characters, '8100000000000000' keeps '81' giving '129'. Text too short for its cut throws,
	 * is logged and rethrown.
	 */
	private String format_os_lun(String lunText,String array) throws Exception
	{
		if(lunText == null)
			return null;

		try
		{
			lunText = lunText.trim();
			if(lunText.equals("0"))
				return lunText;

			if(array == null)
				return String.valueOf(Integer.parseInt(lunText.substring(0,lunText.length()-12),16));

			if(array.equals("Virtual"))
			{
				if(lunText.length() == 16)
					return String.valueOf(Integer.parseInt(lunText.substring(0,lunText.length()-14),16));
				return String.valueOf(Integer.parseInt(lunText.substring(0,lunText.length()-10),16));
			}

		 	return String.valueOf(Integer.parseInt(lunText.substring(0,lunText.length()-8),16));
		}
		catch (Exception exp)
		{
		 	LogWriter.log.error("Error in parsing the OSLun to int" + lunText + StringUtil.getStackTrace(exp));
		 	throw exp;
		}
	}
	
	/**
	 * For each adapter, runs lscfg -vpl and emits an HBAPort when both WWNs are found. An
	 * HBAAttribute is emitted for every adapter whose command ran, even when the pattern fails,
	 * and then carries null WWNs; a command exception skips the adapter entirely.
	 */
	private void getHbaInformation(List hbaPortList, List list, List hbaAttributeList)
	{
		String firmwareVer;
		String model;
		String mft;
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting HBA Information");

		for (int i = 0; i < hbaPortList.size(); i++)
		{
			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Getting info for each port");
			
			Instruction instruction = new Instruction();
			instruction.setCommand("lscfg -vpl " + (String) hbaPortList.get(i));
			
			ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
			String portwwn = null;
			String nodewwn = null;
			List outputs = null;
			try
			{
				outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);		
			}
			catch(Exception e)
			{
				continue;
			}
			
			String outBuf = ParserUtil.getOutputAsString(outputs);
	
			// Group 1 is 16 letters or digits right after the dots following 'Network Address',
			// e.g. 'Network Address.............0123456789ABCDEF' gives '0123456789ABCDEF'. The
			// greedy .* with DOTALL moves group 2 to the last 'Device Specific.' from which a
			// 16-character run can still be reached, possibly on a later line.
			String patternStr = "Network Address\\.*?([A-Za-z0-9]{16}).*Device Specific\\..*?\\.*?([A-Za-z0-9]{16})";
			
			java.util.regex.Pattern p = java.util.regex.Pattern.compile(patternStr, java.util.regex.Pattern.DOTALL);
			Matcher m = p.matcher(outBuf);
			boolean result = m.find();
			if(result)
			{
				String portWWN = m.group(1);
				String nodeWWN = m.group(2);
	
				HostResourceObject dest = new HostResourceObject();
				dest.setObjectName("HBAPort");
				dest.setServer(parser.getServerConfig().getServer());
				dest.put("objectClass", "com.renvizo.hostResource.HBAport");
				dest.put("deviceName", (String) hbaPortList.get(i));
				dest.put("isActive", "Y");
				try
				{
					nodewwn=format_wwn(nodeWWN);
					dest.put("nodeWWN",format_wwn(nodeWWN));
				}
				catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("NODE_WWN_DEVICE_PARSE_FAILURE", (String) hbaPortList.get(i)));
					msg.setCommandOutput(outBuf);
					msg.setDetail("Node wwn found: " + nodeWWN + ".The pattern " + patternStr + "found in the output of " +  "the command: " + "/usr/sbin/lscfg -vp1 " + (String) hbaPortList.get(i) +" is invalid.");
					this.serverConfig.addMessage(msg);
				}
				try
				{
					portwwn=format_wwn(portWWN);
					dest.put("portWWN",format_wwn(portWWN));
				}
				catch(Exception e)
				{
					MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
						MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
						RenvizoMessageResources.get("PORT_WWN_DEVICE_PARSE_FAILURE", (String) hbaPortList.get(i)));
					msg.setCommandOutput(outBuf);
					msg.setDetail("Port wwn found: " + portWWN + ".The pattern " + patternStr + "found in the output of " +  "the command: " + "/usr/sbin/lscfg -vp1 " + (String) hbaPortList.get(i) +" is invalid.");
					this.serverConfig.addMessage(msg);
				}
				list.add(dest);
			}
			else
			{	
				MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("HBA_DEVICE_PARSE_FAILURE", (String) hbaPortList.get(i)));
				msg.setCommandOutput(outBuf);
				msg.setDetail("The pattern " + patternStr +" is not found in the output of " +  "the command: " + "/usr/sbin/lscfg -vp1 " + (String) hbaPortList.get(i));
				this.serverConfig.addMessage(msg);
			}

			// Firmware is the text from four characters past the last '..' of a Device Specific
			// (Z9) line, manufacturer the text right after the last '..' of a Manufacturer line,
			// and model the second colon field of a Model line. Example: 'Device
			// Specific.(Z9)........AB1234' gives firmware '1234'. A later matching line overwrites
			// an earlier one.
			Iterator hbaAttriIter = outputs.iterator();
			firmwareVer = null;
			model="";
			mft="";
			while (hbaAttriIter.hasNext())
			{
				String line = (String) hbaAttriIter.next(); 
				if (line != null)
				{	
					if(line.contains("Device Specific") == true && line.contains("(Z9)") == true)
					{
						try
						{
							int bindex = line.lastIndexOf("..");
							firmwareVer = line.substring((bindex+4),line.length());
						}
						catch(Exception e)
						{
							LogWriter.log.warn("Unable to capture firmware version.");
						}
					}
					if (line.startsWith("Manufacturer"))
					{
						try
						{
							int bindex = line.lastIndexOf("..");
							mft = line.substring((bindex+2),line.length());
						} catch(Exception e)
						{
							LogWriter.log.warn("Unable to capture manufacturer.");
						}
					}
					if (line.startsWith("Model"))
					{
						try
						{
							StringTokenizer strToken = new StringTokenizer(line, ":");
							strToken.nextToken();
							model = strToken.nextToken().trim();
						}
						catch(Exception e)
						{
							LogWriter.log.warn("Unable to capture model.");
						}
					}
				}
			}	

			HostResourceObject hbaAttribute = new HostResourceObject(); 

			hbaAttribute.setObjectName("HBAAttribute");
			hbaAttribute.setServer(parser.getServerConfig().getServer());
			hbaAttribute.put("objectClass", "com.renvizo.hostResource.HBAAttribute");
			hbaAttribute.put("model", model);
			hbaAttribute.put("nodeWWN", nodewwn);
			hbaAttribute.put("portWWN", portwwn);
			hbaAttribute.put("fwVersion", firmwareVer);
			hbaAttribute.put("manufacturer", mft);

			hbaAttributeList.add(hbaAttribute);
		}
	}
		
	/**
	 * Formats the first 16 characters of a WWN with a colon between each pair.
	 * @param wwn - expected value is a string with no colons.
	 * @throws Exception if the WWN is shorter than 16 characters
	 */
	private String format_wwn(String wwn) throws Exception 
	{
		if (wwn != null && wwn.length() > 0) 
		{
			if (wwn.length() < 16) 
			{
				throw new Exception("WWN Must be valid and of length 16");
			}
			StringBuffer buf = new StringBuffer();
			// Example: '0123456789ABCDEF01' becomes '01:23:45:67:89:AB:CD:EF', dropping characters
			// past the sixteenth; null or empty input is returned unchanged.
			for (int i = 0; i < 16; i++)
            {
				if (i != 0 && i % 2 == 0)
                {
					buf.append(':');
				}
				buf.append(wwn.charAt(i));
			}
			return buf.toString();
		}
		return wwn;
	}

	/**
	 * Grabs FileSystem data
	 */
	private Map<String,List<HostResourceObject>>  getFileSystem()
    {
	    if (LogWriter.log.isDebugEnabled())
	        LogWriter.log.debug("Getting File System Information");

	    // fileTypeMap gives df rows a type: a mount row whose mountOver starts with / maps its
	    // fileSystem column to filetype, and any other row maps its node column to mountOver.
	    // Example: 'nfshost /export /mnt nfs' maps '/export' to 'nfs', while '/dev/hd4 / jfs2'
	    // maps '/dev/hd4' to 'jfs2'.
	    HashMap fileTypeMap = new HashMap();
	    ParserConfig config1 = new ParserConfig();
	    config1.setTask("mount");

	    Instruction instruction1 = new Instruction();
	    instruction1.setCommand("mount");
	    instruction1.setTitle("node,fileSystem,mountOver,filetype,date,nil");
	    instruction1.setType(Instruction.SUMMARY);
	    instruction1.setTitleRow(2);

	    config1.setInstruction(instruction1);
	    ConfigurableParser parser = new ConfigurableParser(this.serverConfig);
	    List objects1 = parser.parseToMaps(config1);

	    // An empty mount result fails the whole category and returns null before df runs.
	    if(objects1 == null || objects1.size() == 0)
	    {
			MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
				MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
				"There are no file systems/mount points found on server");
			msg.setCommandOutput(instruction1.getCommandOutput());
			msg.setDetail("Commands did not find any file Systems. Check that the command mount has permissions to execute and there are no issues in the command execution");
			this.serverConfig.addParseFailure("FileSystem", msg);
			this.serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");

			LogWriter.log.error("There are no file systems/mount points found on server. Check that the command mount has permissions to execute and there are no issues in the command execution");
			return null;
	    }

	    for(int i = 0; i<objects1.size(); i++)
	    {
		HostResourceObject source = (HostResourceObject) objects1.get(i);
		if( ((String)source.get("mountOver")).startsWith("/"))
		    fileTypeMap.put((String)source.get("fileSystem"),(String)source.get("filetype"));
		else
		    fileTypeMap.put((String)source.get("node"),(String)source.get("mountOver"));
	    }
		
	    ParserConfig config = new ParserConfig();
	    config.setTask("FileSystem");

	    Instruction instruction = new Instruction();
	    instruction.setCommand(FILESYSTEM_COMMAND);
	    instruction.setTitle("fileSystem,capacity,free,notused1,notused2,percent,mountedOn");
	    instruction.setType(Instruction.SUMMARY);
	    // Example: capacity '2097152' and free '1048576' give usedKB '1048576'.
	    instruction.setTitleRow(1);

	    config.setInstruction(instruction);
	    ConfigurableParser parser1 = new ConfigurableParser(this.serverConfig);
	    List objects = parser1.parseToMaps(config);

	    if (objects.size() == 0)
	    {
		MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
			MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
			"There are no file systems/mount points found on server");
		msg.setCommandOutput(instruction.getCommandOutput());
		msg.setDetail("Commands did not find any file Systems. Check that the command df -k has permissions to execute and there are no issues in the command execution");
		this.serverConfig.addParseFailure("FileSystem", msg);
		this.serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");

		LogWriter.log.error("There are no file systems/mount points found on server. Check that the command df -k has permissions to execute and there are no issues in the command execution");
		return null;
	    }

	    List list = new ArrayList();
	    Partition oPartition = null;

	    HostResourceObject dest;
	    for (int i = 0; i < objects.size(); i++)
	    {
		HostResourceObject source = (HostResourceObject) objects.get(i);

		dest = new HostResourceObject();
		dest.setObjectName(source.getObjectName());
		dest.setServer(source.getServer());
		dest.put("objectClass", "com.renvizo.hostResource.FileSystem");
		dest.put("fileSystem", (String) source.get("fileSystem"));
		dest.put("filesystemType", (String) fileTypeMap.get(source.get("fileSystem")));

		/* explicit handling of -'s in capacity column */
		if(((String)source.get("capacity")).startsWith("-"))
		{
		    // A size starting with '-' is not parsed; zeros are stored, and capacityHasHyphen
		    // marks the row for the retry with access control below.
		    dest.put("usedKB", "0");
		    dest.put("capacityKB", "0");
		    dest.put("capacityHasHyphen", "-");
		}
		else
		{
		    try
		    {
			dest.put("usedKB", getUsedSize((String) source.get("capacity"), (String) source.get("free")));
		    } 
		    catch (Exception e)
		    {
			MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
				MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
				RenvizoMessageResources.get("FILESYSTEM_SIZE_FAILURE", (String) source.get("fileSystem")));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure("FileSystem", msg);
		    }
		    // capacityKB is stored even when the used size failed, so such a row has capacity
		    // without usedKB.
		    dest.put("capacityKB", (String) source.get("capacity"));
		}
		dest.put("mountPoint", (String) source.get("mountedOn"));
		list.add(dest);

		/* 
		 * Capture the File System and Mount Point mapping for the partitions
		 * **/
		oPartition = new Partition();
		// Every df row is added as a file system and mount point pair for doCategoryMappings; the
		// list is not cleared between calls on the same instance.
		oPartition.setFileSystem((String) source.get("fileSystem"));
		oPartition.setMountPoint((String) source.get("mountedOn"));
		this.fileSystemMountPointList.add(oPartition);
	    }

	    	/* File systems with '-' in the capacity column are queried again
	    	 * with the access control command, if one is configured and
	    	 * sudo is not enforced
	    	 * */
		
	    if(list != null && this.serverConfig.getAccessControlCommand() != null && serverConfig.isEnforceSudo() == false)
	    {
	    	// list is never null at this point, so the retry depends only on an access control
	    	// command being configured and sudo not being enforced. The second df runs at most
	    	// once, on the first hyphen row not ignored; if it returns null, every remaining
	    	// hyphen row goes into a single failure message.
	    	boolean isFetched = false;
	    	List sudoFileSystemList = null;
	    	List<String> ignoreFileSystems = HostParamUtil.getValueAsList("IGNORE_FILE_SYSTEMS");
			StringBuffer failedFileSystems = null;

			Iterator it = list.iterator();
			while(it.hasNext())
			{
				HostResourceObject hro = (HostResourceObject) it.next();
				String fsName = (String) hro.get("fileSystem");

				// Names in IGNORE_FILE_SYSTEMS are skipped by exact match, so they keep zero sizes
				// and never trigger the retry.
				if( isWithinEquals(ignoreFileSystems,fsName))
					continue;

				if (hro.get("capacityHasHyphen") != null)
				{
					if(isFetched == false)
					{
						isFetched = true;
						LogWriter.log.info("FileSystems have '-' in the Capacity/Used Columns. Executing the command with access control");
						sudoFileSystemList = getFileSystemObject(true);
					}

					if(sudoFileSystemList != null)
					{
						// Populate new Size Information to Original List
						hro.put("capacityKB",getParam(sudoFileSystemList,fsName,"capacityKB"));
						// Values are copied by file system name; a name missing from the retry
						// sets null, and one still hyphenated there sets '0'.
						hro.put("usedKB",getParam(sudoFileSystemList,fsName,"usedKB"));
					}
					else
					{
						if(failedFileSystems == null)
							failedFileSystems = new StringBuffer();
						failedFileSystems.append(fsName).append(", ");
					}
				}
			}
	
			if (failedFileSystems != null)
			{
				LogWriter.log.error("Size could not be found for file systems " + failedFileSystems);
				MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("FILESYSTEM_SIZE_FAILURE", failedFileSystems.toString()));
				msg.setCommandOutput(instruction.getCommandOutput());
				msg.setResolution("Use Advanced Parameter IGNORE_FILE_SYSTEMS to ignore the file systems that usually does not have any size. If there are still file systems make sure that command df is executable with access control privileges");
				this.serverConfig.addParseFailure("FileSystem",msg);
				this.serverConfig.setCurrentCategoryFailure("Size could not be found for all file systems");
			} 
		}
		
	    return new HashMap<String,List<HostResourceObject>>()
	    {
		{
			put("FileSystem",list);
		}
	    };
    }	

    /**
     * Linear search returning the param value of the first row whose fileSystem equals fsName; a
     * null list or no match gives null.
     */
    private String getParam(List fileSystemList,String fsName,String param)
    {
    	if(fileSystemList==null)
    		return null;
    
	    Iterator it = fileSystemList.iterator();
	    while(it.hasNext())
	    {
	    	HostResourceObject hro = (HostResourceObject) it.next();
	    	if(fsName.equals((String)hro.get("fileSystem")))
	    		return (String)hro.get(param);
	    }
    	return null;
    }

    /**
     * Used by getFileSystem to run df -k again, with access control if requested
     */
    private List getFileSystemObject(boolean isWithSudo)
    {
	    // Repeats the df parse, with access control when isWithSudo is true; rows carry only
	    // fileSystem, sizes and mountPoint, and a still hyphenated size is marked under
	    // capacityIncorrectReason instead. Returns null when no rows are parsed.
	    ParserConfig config = new ParserConfig();
	    config.setTask("FileSystem");

	    Instruction instruction = new Instruction();
	    instruction.setCommand(FILESYSTEM_COMMAND);
	    instruction.setTitle("fileSystem,capacity,free,notused1,notused2,percent,mountedOn");
		if(isWithSudo)
			instruction.setWithAccessControl(true);
	    instruction.setType(Instruction.SUMMARY);
	    instruction.setTitleRow(1);

	    config.setInstruction(instruction);
	    ConfigurableParser parser1 = new ConfigurableParser(this.serverConfig);
	    List objects = parser1.parseToMaps(config);

	    if(objects.size() == 0)
	    {
			LogWriter.log.error("Some of the filesystems found contain no capacity information running as normal command. There are no file systems/mount points found on server using Access Control Command");
			return null;
		}

			List list = new ArrayList();
			for(int i = 0; i<objects.size(); i++)
			{
				HostResourceObject source = (HostResourceObject) objects.get(i);

				HostResourceObject dest = new HostResourceObject();
				dest.put("fileSystem", (String) source.get("fileSystem"));
				
				/* explicit handling of -'s in capacity column */
				if(((String)source.get("capacity")).startsWith("-"))
				{
					dest.put("usedKB", "0");
					dest.put("capacityKB", "0");
					dest.put("capacityIncorrectReason", "-");
				}
				else
				{	
					try
					{
						dest.put("usedKB", getUsedSize((String) source.get("capacity"), (String) source.get("free")));
					} 
					catch (Exception e)
					{
						MsgLog msg = new MsgLog(this.serverConfig.getServer(), this.serverConfig.getIpAddress(),
							MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
							RenvizoMessageResources.get("FILESYSTEM_SIZE_FAILURE", (String) source.get("fileSystem")));
						msg.setCommandOutput(instruction.getCommandOutput());
						msg.setTrace(StringUtil.getStackTrace(e));
						serverConfig.addParseFailure("FileSystem", msg);
					}
					dest.put("capacityKB", (String) source.get("capacity"));
				}
				dest.put("mountPoint", (String) source.get("mountedOn"));
				list.add(dest);
			}
			return list;
    }	

	/**
	 * True only when fileSystemName exactly equals an entry; a null or blank name and a null list
	 * both give false.
	 */
	private boolean isWithinEquals(List<String> ignoreFileSystems, String fileSystemName)
	{
		if( fileSystemName == null || "".equals(fileSystemName.trim()))
			return false;
			
		if( ignoreFileSystems == null)
			return false;

		Iterator<String> it = ignoreFileSystems.iterator();
		while(it.hasNext())
		{
			String filter = it.next();
			if(filter.equals(fileSystemName))
				return true;
		}
		return false;
	}

	/**
	 * Used space is size minus free after trimming both. Example: ' 2097152' and '1048576 ' give
	 * '1048576'. Both null gives null; non-numeric text is logged and rethrown so the caller
	 * records a FileSystem parse failure.
	 */
	private String getUsedSize(String capacity,String free) throws Exception
    {
		if ((capacity == null) && (free == null))
			return null;
		
		String trimCapacity = capacity.trim();
		String trimAvailable = free.trim();
		try
		{
			long usedInKB = Long.parseLong(trimCapacity) - Long.parseLong(trimAvailable);
			return String.valueOf(usedInKB);
		}
		catch(Exception e)
		{
			LogWriter.log.error("Got Exception when parsing long value: "+ trimCapacity + "available"+trimAvailable, e);
			throw e;
		}
    }	    
}
