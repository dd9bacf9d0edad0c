/*
 * Runs the dlnkmgr view -lu command to build multipath disk records, and derives physical disk
 * records by joining the inherited data list with a caller's disk list. Both methods return null
 * when their input or command output is missing.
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
import java.util.List;

public class HDLMParser extends MultiPathParser {
	public HDLMParser(ServerConfig serverConfig) {
		super(serverConfig);
	}
	
	@Override
	public List<HostResourceObject> getMultiPathDisks() {
		List newDiskList = new ArrayList();

		ParserConfig config = new ParserConfig();
		config.setTask("MultiPathDisk");
		instruction = new Instruction();
		instruction.setCommand("dlnkmgr view -lu");
		config.setClassName("com.renvizo.hostResource.MultiPathDiskParentChild");
		config.addInstruction(instruction);
		parser = new ConfigurableParser(serverConfig);

		// A failure to run the command, or output of four lines or fewer, yields null; longer
		// output goes to HDLMParserHelper with the host's OS code and server name.
		List oList = null;
		try {
			oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		} catch (Exception e1) {
			// no data.
			return null;
		}

		if (oList != null && oList.size() > 4) {
			newDiskList = HDLMParserHelper.getInstance().createHostResourceObjects(oList,
					parser.getServerConfig().getOperationSystem(),
					parser.getServerConfig().getServer());
			
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug(ObjectUtil.toDataString(newDiskList));
		} else {
			return null;
		}
		return newDiskList;
	}

	@Override
	public List getPhyDiskMultiPath(List diskObjects, int os) {
		if(diskObjects == null || diskObjects.size() == 0)
			return null;
		// add Multi Disks to Physical Disk Information
		if(data == null || data.size() == 0)
			return null;
			
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Adding Multi Disks to Physical Disk Information");

		// One PhysicalDisk is built per distinct diskId in data, with rawDiskPath chosen by os (4
		// bare, 2 /dev/, 3 /dev/rdsk/, 5 /dev/dsk/, any other code none). It is kept only if its
		// memberDisk matches a diskId in diskObjects, whose size and SCSI fields it copies.
		// Duplicates are checked against the result list, so entries (d1, m1) and (d1, m2) with
		// only m2 known still give one d1 built from m2.
		List list = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			HostResourceObject hro = (HostResourceObject) data.get(i);
			String diskId = (String) hro.get("diskId");
			if (isInMultiDisk(list, diskId)) {
				// associated physical disk information is already there
				// don't add
			}
			else {
				// this is a new disk
				HostResourceObject dest = new HostResourceObject();
				dest.setObjectName("PhysicalDisk");
				dest.setServer(serverConfig.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.HostPhysicalDisk");
				dest.put("diskId", diskId);
				
				if(os == 4)
					dest.put("rawDiskPath", diskId);
				else if(os == 2)
					dest.put("rawDiskPath", "/dev/" + diskId);
				else if(os == 3)
					dest.put("rawDiskPath", "/dev/rdsk/" + diskId);
				else if(os == 5) 
					dest.put("rawDiskPath", "/dev/dsk/" + diskId);
				
				//OS agnostic
				HostResourceObject memberHro = getDiskMatchingMemberDisk(diskObjects,(String) hro.get("memberDisk"));
				if(memberHro != null){
					dest.put("sizeKB", memberHro.get("sizeKB"));
					// status is stored as the char 'Y', boxed as a Character rather than the
					// String "Y".
					dest.put("status", 'Y');
					//SCSI BUS number
					dest.put("scsiBusNumber", memberHro.get("scsiBusNumber"));
					//SCSI OS Lun  
					dest.put("scsiOSLun", memberHro.get("scsiOSLun"));
					//SCSI Target  
					dest.put("scsiTargetNumber", memberHro.get("scsiTargetNumber"));
					list.add(dest);
					}
					// associatedPhysicalVolumes field for physical disk is not set
				}
			}
		return list;
	}
	
	private boolean isInMultiDisk(List<HostResourceObject> list, String name) {		
		if(name == null || list == null || list.size() == 0)
			return false;
		
		for(int i = 0; i < list.size(); i++) {
			HostResourceObject hro = list.get(i);
			if(name.equals(hro.get("diskId")))	
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first disk whose diskId equals name, or null for a null name, a null or empty
	 * list, or no match.
	 */
	private HostResourceObject getDiskMatchingMemberDisk(List diskObjects, String name) {		
		if(name == null || diskObjects == null || diskObjects.size() == 0)
			return null;
		
		for(int i = 0; i < diskObjects.size(); i++) {
			HostResourceObject hro = (HostResourceObject) diskObjects.get(i);
			if(name.equals( (String) hro.get("diskId")))	
				return hro;
		}
		return null;
	}	
}
