/*
 * Collects EMC PowerPath multipath disks from one "powermt display dev=all" output, parsed twice.
 * The first parse gives one header row per device keyed by pseudo name. The second gives member
 * path rows split into sets at each pseudo name line, and the nth set is paired with the nth
 * header row to set each member's diskId. When the OS value is 5 and no header row has a pseudo
 * name, both parses are repeated with the title taken from the first output line.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EMCPowerPathParser extends MultiPathParser {

	public EMCPowerPathParser(ServerConfig serverConfig) {
		super(serverConfig);
	}

	/**
	 * Reruns the command on every call and returns null when it gives no output.
	 */
	public List<HostResourceObject> getMultiPathDisks() {
		List parentDisks = null;

		ParserConfig config = new ParserConfig();
		config.setTask("MultiPathDisk");


		instruction = new Instruction();
		instruction.setCommand("powermt display dev=all");
		instruction.setTitle("Pseudo name");
		instruction.setType(Instruction.ROW);
		instruction.setDelimiter("=");
		config.addInstruction(instruction);


		parser = new ConfigurableParser(serverConfig);
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("config: "+config);

		if (config == null) return null;
		parentDisks = parser.parseToMaps(config);
		// If there are no multi paths, do not proceed.
		if (instruction.getCommandOutput() == null || instruction.getCommandOutput().size() == 0) return null;

		// The raw lines kept from this run are fed to the later parses.
		List output = instruction.getCommandOutput();

		config = new ParserConfig();
		config.setTask("MultiPathDisk");
		config.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");

		instruction = new Instruction();
		instruction.setCommandOutput(output);
		// Column titles are read from row 7 when the OS value is 2 or 4, and from row 8 otherwise.
		// Only the third column is kept, as memberDisk.
		if((serverConfig.getOperationSystem() == 2) || (serverConfig.getOperationSystem() == 4)) 
			instruction.setTitleRow(7);
		else
			instruction.setTitleRow(8);
		instruction.setTitle("nil,nil,memberDisk,nil");
		instruction.setType(Instruction.SUMMARY);
		instruction.setInstanceStr("Pseudo name=");
		config.addInstruction(instruction);

		parser = new ConfigurableParser(serverConfig);

		List memberDisks = parser.parseToMaps(config);

		// Pseudo device name not found: take the title from the output and parse again.
		if(serverConfig.getOperationSystem() == 5 && (!isPseudoDeviceNameFound(parentDisks))){
					instruction = new Instruction();
					instruction.setCommand("powermt display dev=all");
					//get the name from the first line instead of the template
					String row = (String)output.get(0);
					// The title is the text before the first "=", so "Pseudo name=emcpower0a"
					// gives "Pseudo name". The same title also splits the repeated member parse
					// into sets. With no "=" the default title is kept.
					int idx = row.indexOf("=");
					String title = "Pseudo name";
					if(idx != -1){
						title = row.substring(0, idx);
					}
					instruction.setTitle(title);
					instruction.setCommandOutput(output);
					instruction.setType(Instruction.ROW);
					instruction.setDelimiter("=");
					config = new ParserConfig();
					config.setTask("MultiPathDisk");
					config.addInstruction(instruction);

					parser = new ConfigurableParser(serverConfig);
					parentDisks = parser.parseToMaps(config);

						config = new ParserConfig();
						config.setTask("MultiPathDisk");
						config.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");

						instruction = new Instruction();
						instruction.setCommandOutput(output);
						instruction.setTitleRow(7);
						instruction.setTitle("nil,nil,memberDisk,nil");
						instruction.setType(Instruction.SUMMARY);
						instruction.setInstanceStr(title+"=");
						config.addInstruction(instruction);

						parser = new ConfigurableParser(serverConfig);
						memberDisks = parser.parseToMaps(config);
				}

		// Member disk names ending with slice number s0 or s2 have it removed.
		HostResourceObject memberDisk = null;
		int parentIndex=0;
		List newDiskList = new ArrayList();
		String memberDiskName = null;
		boolean isNewSet = true;
		String firstMemberDisk = null;
		// Each instance break moves to the next header row, so the header rows and member sets
		// must match in count and order. Break rows are not returned.
		for (int i=0;i<memberDisks.size();i++)
		{
			memberDisk = (HostResourceObject)memberDisks.get(i);
			if (memberDisk.isInstanceBreak())
			{
				parentIndex++;
				isNewSet = true;
				continue;
			}
			String pseudoDisk = (String) ((HostResourceObject)parentDisks.get(parentIndex)).get("Pseudoname");
			// Remove the trailing a from emcpower pseudo names (e.g. emcpower0a), except on OS 2 and 4
			if ((serverConfig.getOperationSystem() != 2) && (serverConfig.getOperationSystem() != 4) && (pseudoDisk != null) && (pseudoDisk.startsWith("emcpower")) && (pseudoDisk.endsWith("a")))
				pseudoDisk = pseudoDisk.substring(0,pseudoDisk.length()-1);

			LogWriter.log.debug("Processing pseudo disk "+pseudoDisk+" from output of emcpowerpath");
			memberDisk.put("diskId",pseudoDisk);

			// No pseudo name: use the first member disk of the set as the disk id.
			if (pseudoDisk == null)
			{
				if (isNewSet)
					firstMemberDisk = (String)memberDisk.get("memberDisk");
				memberDisk.put("diskId",firstMemberDisk);
				isNewSet = false;
			}
			memberDiskName = (String)memberDisk.get("memberDisk");
			// "c1t0d0s2" becomes "c1t0d0"; other endings are kept as they are.
			if ((memberDiskName != null) && (memberDiskName.endsWith("s0") || memberDiskName.endsWith("s2")))
			{
				memberDiskName = memberDiskName.substring(0,memberDiskName.length()-2);
				memberDisk.put("memberDisk",memberDiskName);
			}

			memberDisk.remove("id");

			newDiskList.add(memberDisk);
		}

		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug(ObjectUtil.toDataString(newDiskList));
		return newDiskList;
	}

	/**
	 * A null list counts as not found.
	 */
	private boolean isPseudoDeviceNameFound(List parentDisks){
		if(parentDisks == null)
			return false;
		Iterator<HostResourceObject> parentDisksItr = parentDisks.iterator();
		while(parentDisksItr.hasNext()){
			HostResourceObject disk = parentDisksItr.next();
			if(disk.get("Pseudoname") != null)
				return true;
		}
		return false;
	}

	/**
	 * Returns null for a null or empty diskObjects or data list. For each distinct diskId in data,
	 * an entry in diskObjects with that id is reused; otherwise a new PhysicalDisk row is made,
	 * with a raw path chosen by os.
	 */
	public List getPhyDiskMultiPath(List diskObjects, int os)
	{
		if ((diskObjects == null) || (diskObjects.size() == 0))
			return null;
		if ((data == null) || (data.size() == 0))
			return null;
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Adding Multi Disks to Physical Disk Information");
		List list = new ArrayList();
		String diskId;
		HostResourceObject dest;
		HostResourceObject hro;
		HostResourceObject memberHro = null;
		for (int i=0;i<data.size();i++)
		{
			hro =(HostResourceObject)data.get(i);
			diskId = (String) hro.get("diskId");
			if(!isInMultiDisk(list, diskId))
			{	
				dest = getDiskMatchingMemberDisk(diskObjects, diskId);
				if (dest == null)
				{
					dest = new HostResourceObject();
					dest.setObjectName("PhysicalDisk");
					dest.setServer(serverConfig.getServer());
					dest.put("objectClass", "com.renvizo.hostResource.HostPhysicalDisk");
					dest.put("diskId",diskId);
					//TODO - need to validate this
					if (os == 4)
						dest.put("rawDiskPath",diskId);
					else if (os == 2)
						dest.put("rawDiskPath","/dev/"+diskId);
					else if (os == 3)
						dest.put("rawDiskPath","/dev/rdsk/"+diskId);
					else if (os == 5)
						dest.put("rawDiskPath","/dev/dsk/"+diskId);
				}
				// If the member disk is not in diskObjects, nothing is added. A later row with the
				// same diskId gets another try, since isInMultiDisk only sees rows already added.
				memberHro = getDiskMatchingMemberDisk(diskObjects, (String)hro.get("memberDisk"));
				if (memberHro != null)
				{
					if (dest.get("sizeKB") == null)
					{
						String diskSize= (String) memberHro.get("sizeKB");
						// A member size of "0" skips this row without adding the disk, so a later
						// row with the same diskId may still add it.
						if(("0").equals(diskSize)){
							continue;
						}
						dest.put("sizeKB", memberHro.get("sizeKB"));
					}
					// SCSI numbers are copied only when the member has them, so values already on
					// a reused disk are kept otherwise.
					dest.put("status",'Y');
					if (memberHro.get("scsiBusNumber") != null)
						dest.put("scsiBusNumber", memberHro.get("scsiBusNumber"));
					if (memberHro.get("scsiOSLun") != null)
						dest.put("scsiOSLun", memberHro.get("scsiOSLun"));
					if (memberHro.get("scsiTargetNumber") != null)
						dest.put("scsiTargetNumber", memberHro.get("scsiTargetNumber"));
					list.add(dest);
				}
			}
		}
		return list;
	}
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
	/**
	 * Returns the first disk whose diskId equals name, or null.
	 */
	private HostResourceObject getDiskMatchingMemberDisk(List diskObjects, String name)
	{
		HostResourceObject hro = null;
		if ((name == null) || (diskObjects == null) || (diskObjects.size() == 0))
			return null;
		for (int i=0;i<diskObjects.size();i++)
		{
			hro = (HostResourceObject) diskObjects.get(i);
			if (name.equals((String) hro.get("diskId")))
				return hro;
		}
		return null;
	}
}
