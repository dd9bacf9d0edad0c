/*
 * Lists SCSI controllers with a WMI query for Win32_SCSIController run through ConfigurableParser.
 * It keeps only controllers whose driver is EmcpBase, mpio or sddbus or whose manufacturer is
 * QLogic or Emulex. Each kept one becomes a HostResourceObject with DeviceID, DriverName and
 * Manufacturer, and failures are logged and recorded on the ServerConfig.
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

public class ScsiControllerCommand {
	ServerConfig serverConfig = null;

	public ScsiControllerCommand(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}

	public List<HostResourceObject> getScsiControllerMap() {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Start getting scsi controller mapping information");
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("PhysicalDisk");		//provide this, just reuse the physicalDisk
		myConfig.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
		Instruction instruction = new Instruction();
		instruction.setCommand("select * from Win32_SCSIController");
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_SCSIController");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List sourceList = parser.parseToMaps(myConfig);
		List<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		try {
			for (int i=0; i<sourceList.size(); i++) {
				HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
				String driverName = HostWindowsUtil.removeQuotes((String)sourceObj.get("DriverName"));
				String mfg = HostWindowsUtil.removeQuotes((String)sourceObj.get("Manufacturer"));
				// Missing values become empty strings so the tests here and in RawDiskPathMapper
				// never see null; such a controller matches nothing and is dropped.
				mfg = (mfg==null?"":mfg);
				driverName = (driverName==null?"":driverName);
				// Matching is exact and case-sensitive after quote removal. Driver mpio is kept
				// whatever the manufacturer, while manufacturer qlogic would not match.
				if (driverName.equals("EmcpBase")
						|| driverName.equals("mpio")
						|| driverName.equals("sddbus")
						|| mfg.equals("QLogic") || mfg.equals("Emulex")
						) {
					HostResourceObject destObj = new HostResourceObject();
					String deviceID = HostWindowsUtil.removeQuotes((String)sourceObj.get("DeviceID"));
					// DeviceID is only unquoted; RawDiskPathMapper looks for it as a substring of
					// each association row's Antecedent.
					destObj.put("DeviceID", deviceID);
					destObj.put("DriverName", driverName);
					destObj.put("Manufacturer", mfg);
					destList.add(destObj);
				}

			}
			return destList;
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Controller information", e);
			
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);
		}
		// Reached only after an exception, and returns the controllers kept before the failing
		// row.
		return destList;
	}
	
	

}
