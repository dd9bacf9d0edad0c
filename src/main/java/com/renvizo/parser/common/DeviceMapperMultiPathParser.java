/*
 * Discovers Linux device-mapper multipath disks by running two commands and joining their output.
 * "dmsetup ls" fills dmMap with device names mapped to "dm-N" names. "multipath -l" is then walked
 * line by line: each start line names a device, and each path line under it becomes one
 * MultiPathDisk row keyed by the resolved dm name. Partitions found for each device are passed to
 * addVirtualPartition, which reads partitionMap, so partitionMap must be set before
 * getMultiPathDisks runs.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class DeviceMapperMultiPathParser extends MultiPathParser {
	/**
	 * Holds device names mapped to "dm-N" names, plus any alias found in brackets on a "multipath
	 * -l" start line mapped to its mpath name; rebuilt on each full run.
	 */
	private HashMap dmMap = null;
	/**
	 * Only key presence is checked, in addVirtualPartition, which does nothing while this is null.
	 */
	private HashMap partitionMap = null;
	/**
	 * Built lazily by addVirtualPartition and left null when no partition was collected.
	 */
	private List<HostResourceObject> virtualVolumePartition = null;

	public HashMap getDmMap() {
		return dmMap;
	}
	public void setDmMap(HashMap dmMap) {
		this.dmMap = dmMap;
	}

	public HashMap getPartitionMap() {
		return partitionMap;
	}
	public void setPartitionMap(HashMap partitionMap) {
		this.partitionMap = partitionMap;
	}

	public DeviceMapperMultiPathParser(ServerConfig serverConfig) {
		super(serverConfig);
	}

	/**
	 * Runs at most once per instance: the flag is set before any command runs, so even a failed
	 * run makes later calls return the inherited data field. Returns null when either command
	 * gives nothing, when an exception escapes the parsing loop, or when no path line was found.
	 */
	public List<HostResourceObject> getMultiPathDisks() {
		if (isCommandExecFinished) return data;
		isCommandExecFinished = true;
		int idx;

		ParserConfig config = new ParserConfig();
		config.setTask("MultiPathDisk");

		instruction = new Instruction();
		instruction.setCommand("dmsetup ls");
		instruction.setTitle("path,minorStr");
		instruction.setType(Instruction.SUMMARY);
		config.addInstruction(instruction);

		parser = new ConfigurableParser(serverConfig);
		List dmlist = parser.parseToMaps(config);
		if ((dmlist == null) || (dmlist.size() == 0)) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("There are no multipaths found on server " + serverConfig.getServer());
			return null;
		}
		dmMap = new HashMap();
		HostResourceObject dmrow = null;
		for (int i=0;i<dmlist.size();i++)
		{
			dmrow = (HostResourceObject)dmlist.get(i);
			try
			{
				String minorStr = (String)dmrow.get("minorStr");
				// The minor number follows a comma or a colon, and the last character is dropped:
				// "(253, 3)" and "(253:3)" both give "3", so the row maps to "dm-3". With neither
				// separator idx stays -1 and the row is skipped.
				idx = minorStr.indexOf(',');
				if (idx != -1)
					minorStr = minorStr.substring(idx+1,minorStr.length()-1).trim();
				else
				{
					idx = minorStr.indexOf(':');
					if (idx != -1)
						minorStr = minorStr.substring(idx+1,minorStr.length()-1).trim();
				}
				if (idx != -1)
					dmMap.put(dmrow.get("path"),"dm-"+minorStr);
			}
			catch(Exception e)
			{
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Parsing problem with dmsetup ls output for row " + dmrow.get("path"));
			}
		}

		config = new ParserConfig();
		config.setTask("MultiPathDisk");
		config.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");

		instruction = new Instruction();
		instruction.setCommand("multipath -l");

		config.addInstruction(instruction);

		new ConfigurableParser(serverConfig);

		List outputs = null;
		try
		{
			CommandExecutor executor = new CommandExecutor(serverConfig);
			outputs = executor.getCommandOutput(instruction);
		} catch (Exception e) {
				if (LogWriter.log.isDebugEnabled())
						LogWriter.log.debug("Failed to get the results from multipath with the command "+instruction.getCommand());
				return null;
		}
		if ((outputs == null) || (outputs.size() == 0))
		{
			if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("There are no multipaths found from multipath on server " + serverConfig.getServer());
			return null;
		}
		HostResourceObject hro = null;
		List<HostResourceObject> memberDiskList = new ArrayList<HostResourceObject>();
		String line;
		String mpath;
		boolean isInMultipathStartLineFormat = false;
		try
		{
			for(int i=0;i<outputs.size();i++)
			{
				line = (String)outputs.get(i);
				// Tested before trimming, because the start-line check needs the first character
				// not to be a space; indented path lines keep their leading space here.
				isInMultipathStartLineFormat = isInMultipathStartLineFormat(line);
				if (line.startsWith("mpath") || line.contains("dm-") || isInMultipathStartLineFormat)
				{
					line = line.trim();
					idx = line.indexOf(' ');
					List<String> partitions = new ArrayList<String>();
					if (line.startsWith("mpath") || isInMultipathStartLineFormat)
					{
						// The device name is the text before the first space; a start line with no
						// space makes substring throw, and the outer catch then returns null for
						// the whole run.
						mpath = line.substring(0,idx).trim();
						// to remove weird chars appearing in front of mpath...
						int filterIdx = mpath.indexOf("mpath");
						if(filterIdx > 0){
							mpath = mpath.substring(filterIdx);
						}
						int idx1 = line.indexOf('(');
						int idx2 = line.indexOf(')');
						if (idx1 != -1 && idx2 != -1 && idx2 > idx1 + 1)
						{
							String aliasName = line.substring(idx1 + 1, idx2).trim();
							if (!"".equals(aliasName))
								dmMap.put(aliasName, mpath);
						}
						// Collects the dm names of this device's partitions: keys that are the
						// device name followed by "-part", "part", or "p" plus digits. With device
						// "mpatha", both "mpatha-part1" and "mpathap2" match. For "mpathab" the
						// text after the last "p" is not a number, so it is skipped.
						Set<String>dmSet = dmMap.keySet();
						if(dmSet != null){
							Iterator<String>dmKeys = dmSet.iterator();
							while(dmKeys.hasNext()){
								String dmKey = dmKeys.next();
								if(dmKey.startsWith(mpath)){  //could be a partition
									int idx4 = dmKey.indexOf("-part");
									if (idx4 != -1)
									{
										if (mpath.equals(dmKey.substring(0, idx4)))
											partitions.add((String)dmMap.get(dmKey));

									} else if (dmKey.contains("part")) {
										int idx5 = dmKey.indexOf("part");
										if (idx5 != -1)
										{
											if (mpath.equals(dmKey.substring(0, idx5)))
												partitions.add((String)dmMap.get(dmKey));
										}
									} else {
										int idx6 = dmKey.lastIndexOf('p');
										if (idx6 != -1) {
											try {
												Integer.parseInt(dmKey.substring(idx6+1));  //check if characters after last 'p' can be parsed to integer (partition id)
												if (mpath.equals(dmKey.substring(0, idx6)))
													partitions.add((String)dmMap.get(dmKey));
											} catch(Exception ex){
												//mpath of some disk can end with character(s) after last p - so making mpath stripper more restrictive
											}
										}
									}
								}
							}
						}
					}
					else if (line.contains("dm-"))
					{
						// Start lines without an mpath name use the "dm-N" token itself as the
						// device id. The token is cut at the line's first space when that space
						// comes after it; otherwise it is cut at the first space after "dm-", and
						// a line with no such space is skipped.
						int idx1 = line.indexOf("dm-");
						if ((idx1 != -1) && (idx > idx1))
							mpath = line.substring(idx1,idx).trim();
						else if (idx1 == -1)
						{
							if (LogWriter.log.isDebugEnabled())
								LogWriter.log.debug("Invalid line for multipath command: " + line);
							continue;
						}
						else
						{
							idx = line.substring(idx1).indexOf(' ');
							if (idx == -1)
							{
								if (LogWriter.log.isDebugEnabled())
									LogWriter.log.debug("Invalid line for multipath command: " + line);
								continue;
							}
							mpath = line.substring(idx1,idx1+idx).trim();
						}
					}
					else
						continue;
					// Shares the index with the outer loop. Path lines are consumed here. On the
					// next start line the index is stepped back and the loop left, so the outer
					// loop's increment lands on that line again. Lines of neither kind are passed
					// over.
					for (i++;i<outputs.size();i++)
					{
						line = (String)outputs.get(i);
						isInMultipathStartLineFormat = isInMultipathStartLineFormat(line);
						line = line.trim();
						if (isDiskMatchingLine(line))
						{
							new StringTokenizer(line);
							// "\_ 2:0:0:1 sdb 8:16 [active]" splits so that the second token is
							// host:bus:target:lun and the third is the member disk, giving bus 0,
							// target 0, LUN 1 and member "sdb".
							String tokens [] = line.split("\\s+");
							if ((tokens == null) || (tokens.length < 3))
							{
								if (LogWriter.log.isDebugEnabled())
									LogWriter.log.debug("Invalid line for multipath command: " + line);
								continue;
							}
							String canonicalNums[] = tokens[1].split(":");
							if ((canonicalNums == null) || (canonicalNums.length != 4))
							{
								if (LogWriter.log.isDebugEnabled())
									LogWriter.log.debug("Invalid line for multipath command: " + line);
								continue;
							}
							hro = new HostResourceObject();
							// An mpath name is resolved through dmMap, which gives null when
							// dmsetup listed no such name.
							if (mpath.startsWith("dm-"))
								hro.put("diskId",mpath);
							else
								hro.put("diskId",dmMap.get(mpath));
							hro.put("memberDisk",tokens[2]);
							hro.put("scsiBusNumber",canonicalNums[1]);
							hro.put("scsiTargetNumber",canonicalNums[2]);
							hro.put("scsiOSLun",canonicalNums[3]);
							hro.setObjectName("MultiPathDisk");
							hro.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
							hro.setServer(serverConfig.getServer());
							memberDiskList.add(hro);
							addVirtualPartition(tokens[2], partitions);
						}
						else if (line.startsWith("mpath") || line.contains("dm-") || isInMultipathStartLineFormat)
						{
							i--;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Failed to parse the results from multipath with the command "+instruction.getCommand());
			return null;
		}
		if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug(ObjectUtil.toDataString(memberDiskList));

		if (memberDiskList.size() == 0)
				return null;
		return memberDiskList;
	}

	/**
	 * A path line starts with "\_", or contains " sd" together with a digit:digit:digit:digit run
	 * such as "2:0:0:1".
	 */
	private boolean isDiskMatchingLine(String line)
	{
		if (line == null)
			return false;
		if (line.startsWith("\\_"))
			return true;
		else if ((line.contains(" sd")) && line.matches(".*?\\d:\\d:\\d:\\d.*?"))
			return true;
		return false;
	}

	private boolean isInMultipathStartLineFormat(String line)
	{
		if (line == null)
			return false;
		if ((line.length() > 0) && (line.charAt(0) != ' ') && (line.indexOf('(') != -1) && (line.indexOf(')') != -1))
			return true;
		return false;
	}

	/**
	 * Only os value 2 is handled. One row is made per distinct diskId in data, and the first
	 * member row of each id supplies the SCSI numbers and the size lookup.
	 */
	public List getPhyDiskMultiPath(List diskObjects, int os)
	{
		if (os != 2)
			return null;

		if (diskObjects == null) return null;
		if ((data == null) || (data.size() == 0)) return null;

		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Adding Multi Disks to Physical Disk Information");

		HostResourceObject hro;
		HostResourceObject dest;
		List list = new ArrayList();
		String diskId;
		String size;
		for (int i=0;i<data.size();i++)
		{
			hro =(HostResourceObject)data.get(i);
			diskId = (String) hro.get("diskId");
			if(!isInMultiDisk(list, diskId))
			{
				dest = new HostResourceObject();
				dest.setObjectName("PhysicalDisk");
				dest.setServer(serverConfig.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.HostPhysicalDisk");
				dest.put("diskId",diskId);
				dest.put("rawDiskPath","/dev/"+diskId);
				// The size comes from the diskObjects entry whose diskId equals this row's member
				// disk, such as "sdb"; when none matches, sizeKB stays unset.
				size = getSizeInMultiDisk(diskObjects,(String)hro.get("memberDisk"));
				if (size != null)
					dest.put("sizeKB", size);
				else
					if (LogWriter.log.isDebugEnabled())
							LogWriter.log.debug("Size of multi pathed disk could not be determined!");
				dest.put("status",'Y');
				dest.put("scsiBusNumber",hro.get("scsiBusNumber"));
				dest.put("scsiOSLun",hro.get("scsiOSLun"));
				dest.put("scsiTargetNumber",hro.get("scsiTargetNumber"));
				list.add(dest);
			}
		}
		return list;
	}
	/**
	 * A null name is never found, so each row with a null diskId adds its own entry.
	 */
	private boolean isInMultiDisk(List<HostResourceObject> list, String name)
	{
		HostResourceObject hro = null;
		if ((name == null) || (list == null) || (list.size() == 0))
			return false;
		for (int i=0;i<list.size();i++)
		{
			hro = list.get(i);
			if (name.equals(hro.get("diskId")))
				return true;
		}
		return false;
	}
	private String getSizeInMultiDisk(List diskObjects, String name)
	{
		HostResourceObject hro = null;
		if ((name == null) || (diskObjects == null) || (diskObjects.size() == 0))
			return null;
		for (int i=0;i<diskObjects.size();i++)
		{
			hro = (HostResourceObject) diskObjects.get(i);
			if (name.equals((String) hro.get("diskId")))
				return (String)hro.get("sizeKB");
		}
		return null;
	}
	
	/**
	 * Stores the map but does not rebuild the list. The result is what addVirtualPartition built
	 * from partitionMap when getMultiPathDisks ran, and it may be null.
	 */
	public List<HostResourceObject> getVirtualPartition(HashMap partitionMap) {
		this.partitionMap = partitionMap;
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Virtual Volume Partition => " + virtualVolumePartition);
		}
		return this.virtualVolumePartition;
	}
	
	/**
	 * Pairs the jth collected dm partition with memberDisk plus j+1, so "sdb" and the first
	 * partition give "sdb1", following the list's order. When partitionMap has that name, a row is
	 * always added, so each member path adds its own. Otherwise a row is added only if no row yet
	 * has that dm partition name.
	 */
	public void addVirtualPartition(String memberDisk, List<String> partitions) {

		if ((partitions == null) || (partitions.size() == 0) || (partitionMap == null))
			return;
		Set partitionKeys = partitionMap.keySet();
		for(int j=0;j<partitions.size();j++){

			//Build the mapping for the partition table
			String memberPartitionName = memberDisk + (j+1);
			if(partitionKeys.contains(memberPartitionName)){
				HostResourceObject hro = new HostResourceObject();
				hro.put("partitionName", partitions.get(j));
				hro.put("memberPartitionName", memberDisk + (j+1));
				hro.setObjectName("VirtualVolumePartition");
				hro.setClassName("com.renvizo.hostResource.VirtualVolumePartition");
				hro.setServer(serverConfig.getServer());
				if(virtualVolumePartition == null)
					virtualVolumePartition = new ArrayList<HostResourceObject>();
				virtualVolumePartition.add(hro);
			}else{
				boolean found = false;
				if(virtualVolumePartition != null){
					Iterator<HostResourceObject> partitionsItr =  virtualVolumePartition.iterator();
					while(partitionsItr.hasNext()){
						HostResourceObject hroObject = partitionsItr.next();
						if(partitions.get(j).equals((String)hroObject.get("partitionName"))){
							found = true;
							break;
						}
					}
				}

				if(!found){
					HostResourceObject hro = new HostResourceObject();
					hro.put("partitionName", partitions.get(j));
					hro.put("memberPartitionName", memberPartitionName);
					hro.setObjectName("VirtualVolumePartition");
					hro.setClassName("com.renvizo.hostResource.VirtualVolumePartition");
					hro.setServer(serverConfig.getServer());
					if(virtualVolumePartition == null)
						virtualVolumePartition = new ArrayList<HostResourceObject>();
					virtualVolumePartition.add(hro);
				}
			}
		}

	}
}
