/*
 * Collects the host's physical disks with a WMI query for Win32_DiskDrive. The query is a
 * ParserConfig holding one row-type Instruction, and ConfigurableParser, built on the
 * ServerConfig, returns one HostResourceObject per instance. Each row is reshaped under the keys
 * RawDiskPathMapper reads. Conversion errors are logged and recorded as a message on the same
 * ServerConfig instead of being thrown.
 */
package com.renvizo.parser.windows;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class PhysicalDiskCommand {
	ServerConfig serverConfig = null;

	public PhysicalDiskCommand(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}

	/**
	 * Returns one entry per disk row, in parser order, with values as unquoted strings. DeviceID
	 * is also cleaned, and that diskId is what RawDiskPathMapper later hands back as the raw path.
	 */
	public List<HostResourceObject> getPhysicalDiskMap() {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Start getting physical disk mapping information");
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("PhysicalDisk");		
		myConfig.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
		Instruction instruction = new Instruction();
		instruction.setCommand("select * from win32_diskdrive");
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_DiskDrive");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		// The parse call sits outside the try, so only the conversion loop below is covered by the
		// error handling.
		List sourceList = parser.parseToMaps(myConfig);
		List<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		try {
			for (int i=0; i<sourceList.size(); i++) {
				HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
				HostResourceObject destObj = new HostResourceObject();
				
				// "diskId"
				String deviceID = HostWindowsUtil.cleanWinDeviceIDString((String)sourceObj.get("DeviceID"));
				destObj.put("diskId", deviceID);
				
				// "PNPDeviceID"
				String PNPDeviceID = HostWindowsUtil.removeQuotes((String)sourceObj.get("PNPDeviceID"));
				destObj.put("PNPDeviceID", PNPDeviceID);
				
				//fill SCSILogicalUnit as scsiOSLun 
				String lun = HostWindowsUtil.removeQuotes((String)sourceObj.get("SCSILogicalUnit"));
				destObj.put("scsiOSLun", lun); 
				
				// SCSIPort is stored as scsiBusNumber and SCSITargetId as scsiTargetNumber.
				// RawDiskPathMapper compares them with String.equals, so callers must pass the
				// same unquoted text.
				destObj.put("scsiBusNumber", HostWindowsUtil.removeQuotes((String)sourceObj.get("SCSIPort"))); 
				
				destObj.put("scsiTargetNumber", HostWindowsUtil.removeQuotes((String)sourceObj.get("SCSITargetId"))); 
				
				destList.add(destObj);
				
			}
			return destList;
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Physical Disk information", e);
			
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);
		}
		// Reached only after an exception, and returns the disks converted before the failing row,
		// so callers get a partial list.
		return destList;
	}
	
	

}
