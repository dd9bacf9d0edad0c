/*
 * Discovers the Emulex Fibre Channel HBA ports of a host, their adapter attributes and the LUNs
 * seen through them, and turns raw command output into HostResourceObject records. Each method
 * gets text output (stored Windows remote output looked up by a command key, or an hbacmd run when
 * os is not 1), hands it to ConfigurableParser with a comma-separated title list, and reads back
 * rows keyed by those titles with their spaces removed. getLunInformation reads the portWWN and
 * deviceName keys that getHbaInformation puts on each port record. All three methods clear the
 * shared parseSuccess flag when they skip a port, target or LUN, and nothing here sets it back to
 * true.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.windows.PhysicalDiskCommand;
import com.renvizo.parser.windows.ScsiControllerCommand;
import com.renvizo.parser.windows.ScsiControllerDeviceCommand;
import com.renvizo.parser.windows.WWNwinParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uses serverConfig, os, isCollectionServerCard, getRawDiskPathMapper and the device-id matching
 * helpers from HbaCardParser.
 */
public class EmulexHbaCardParser extends HbaCardParser{
	/**
	 * Starts true and is only ever cleared, so after the methods below have run, getParseSuccess
	 * tells whether any of them skipped something.
	 */
	boolean parseSuccess=true;
	/**
	 * Optional; when set, getLunInformation asks it for a raw disk path from EMC paths before it
	 * falls back to the SCSI controller and disk maps, and when null that step is skipped.
	 */
	WWNwinParser winParser =null;
	
	/**
	 * os chooses the collection path in getHbaAttributeInformation: 1 uses stored Windows remote
	 * output, and any other value runs hbacmd.
	 */
	public EmulexHbaCardParser(ServerConfig serverConfig,int os){
		this.serverConfig=serverConfig;
		this.os=os;

	}
	
	public WWNwinParser getWinParser() {
		return winParser;
	}

	public void setWinParser(WWNwinParser winParser) {
		this.winParser = winParser;
	}
/* Lists the Emulex HBA ports that belong to the collection server,
 * together with their port state and OS device name.*/		
	@Override
	public List<HostResourceObject> getHbaInformation() throws Exception {
		
		// This one ParserConfig is reused for each per-port parse below, and only its instruction
		// is swapped each time.
		ParserConfig config = new ParserConfig();
		config.setTask("LunMapping");
		Instruction instruction = new Instruction();
		// Lists every Emulex port; a missing or empty result fails the whole call with null rather
		// than an empty list, so callers must handle null.
		List<String> outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"EMULEX_I_ALL");
		if(outputs == null || outputs.size() == 0) {
			parseSuccess = false;
			return null;
		}
		instruction.setCommandOutput(outputs);
		instruction.setTitle("Port WWN,Node WWN,Host Name");
		instruction.setType(Instruction.ROW);
		config.setInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		// Each row comes back as a map keyed by the title words with spaces removed, so Port WWN
		// is read as PortWWN and Node WWN as NodeWWN.
		List objects = parser.parseToMaps(config);
		Iterator oIte = objects.iterator();
		HostResourceObject oHostResourceObject = null;
		List<HostResourceObject> hbaList = new ArrayList<HostResourceObject>();
		while (oIte.hasNext()) {
			oHostResourceObject = (HostResourceObject) oIte.next();
			// Ports that are not cards of the collection server are left out of the result.
			if(isCollectionServerCard(oHostResourceObject)){
				HostResourceObject hba = new HostResourceObject();
				hba.put("portWWN", (String)oHostResourceObject.get("PortWWN"));
				hba.put("nodeWWN", (String)oHostResourceObject.get("NodeWWN"));
				
				new ParserConfig();
				config.setTask("LunMapping");
				Instruction instruction1 = new Instruction();
				try{
				// Per-port output is looked up by the EMULEX_P_ key plus the port's WWN; a missing
				// output or a lookup exception skips only this port, and the loop goes on.
				List<String> outputs2 = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"EMULEX_P_",(String)hba.get("portWWN"));
				if((outputs2==null)||(outputs2.size()==0)){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Output of the command is not available. Skipping HBA Card information");}
					this.parseSuccess=false;
					continue;
				}
				instruction1.setCommandOutput(outputs2);
				}
				catch(Exception e){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Output of the command is not available. Skipping HBA Card information");}
					this.parseSuccess=false;
					continue;
				}
				instruction1.setTitle("Port State,OS Device Name");
				instruction1.setType(Instruction.ROW);
				config.setInstruction(instruction1);
				ConfigurableParser parser1 = new ConfigurableParser(serverConfig);
				List objects1 = parser1.parseToMaps(config);
				Iterator it = objects1.iterator();
					// Only the first parsed row is used; if there is none, the port is still added
					// but has no isActive or deviceName.
					if(it.hasNext()){
						HostResourceObject hro = (HostResourceObject) it.next();
						String status = (String)hro.get("PortState");
						// Any state other than the exact string Operational, including a missing
						// one, marks the port inactive with N.
						if("Operational".equals(status)){
								hba.put("isActive","Y");
						}else{
								hba.put("isActive","N");
						}
						hba.put("deviceName",(String)hro.get("OSDeviceName"));
					}
					// Every kept port gets the same object and class names and the server from
					// this parser's config.
					hba.setObjectName("HBAPort");
					hba.setClassName("com.renvizo.hostResource.HBAport");
					hba.setServer(this.serverConfig.getServer());
					hbaList.add(hba);
				}//End for collectionserver card.
			}
		// May be empty when no card belongs to the collection server or every port was skipped;
		// only a missing port listing gives null.
		return hbaList;
	}
	/*
	 * Collects the HBA attributes of each collection server Emulex port.  */
	@Override
	public List<HostResourceObject> getHbaAttributeInformation()throws Exception{
		 
		ParserConfig config = new ParserConfig();
		config.setTask("LunMapping");
		Instruction instruction = new Instruction();
		// With os 1 the stored Windows listing is parsed; otherwise the instruction carries only
		// the hbacmd listHBAs command text and no output.
		if(this.os==1){
			instruction.setCommand("EMULEX_I_ALL");
			List<String> outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"EMULEX_I_ALL");
			if(outputs == null || outputs.size() == 0) {
				parseSuccess = false;
				return null;
			}
			instruction.setCommandOutput(outputs);
			instruction.setTitle("Port WWN,Node WWN,Host Name");
		}else{
			instruction.setCommand("hbacmd listHBAs");
			instruction.setTitle("Port WWN,Node WWN,Host Name");
		}
		instruction.setType(Instruction.ROW);
		config.setInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List objects = parser.parseToMaps(config);
		// Unlike getHbaInformation, an empty parse result here also returns null.
		if((objects==null)||(objects.size()==0)){
			parseSuccess = false;
			return null;
		}
		// check if emulex card is a part of this command. 
		Iterator oIte = objects.iterator();
		HostResourceObject oHostResourceObject = null;
		List<HostResourceObject> hbaAttributeList = new ArrayList<HostResourceObject> ();
		HostResourceObject hbaAttr = null;
		while (oIte.hasNext()) {
			oHostResourceObject = (HostResourceObject) oIte.next();
			if(isCollectionServerCard(oHostResourceObject)){	
				HostResourceObject hba = new HostResourceObject();
				hba.put("portWWN", (String)oHostResourceObject.get("PortWWN"));
				hba.put("nodeWWN", (String)oHostResourceObject.get("NodeWWN"));
				
				new ParserConfig();
				config.setTask("LunMapping");
				Instruction instruction1 = new Instruction();
				try{
					if(this.os==1){
						// Windows path: the stored output for the EMULEX_HBAATTR_ key plus the
						// port WWN.
						List<String> outputs2 = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"EMULEX_HBAATTR_",(String)hba.get("portWWN"));
						if((outputs2==null)||(outputs2.size()==0)){
							if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Output of the command is not available. Skipping HBA Card information");}
							this.parseSuccess=false;
							continue;
						}
						instruction1.setCommandOutput(outputs2);	
					}else{
						Instruction instruction2 = new Instruction();
						// Other systems: the command is hbacmd HBAAttrib followed by the WWN
						// string taken from the port listing.
						instruction2.setCommand("hbacmd HBAAttrib "+hba.get("portWWN"));
						new ConfigurableParser(serverConfig);
						List outputs2=null;
						try{
							outputs2 = new CommandExecutor(serverConfig).getCommandOutput(instruction2);								
						}
						catch(Exception e){
							// A failed run is logged and leaves outputs2 null, so the check below
							// skips this port instead of ending the loop.
							this.parseSuccess=false;
							LogWriter.log.error("Not able to get HBA attibute info for the port:"+hba.get("portWWN")+e );
							}
						
						if (outputs2 == null || outputs2.size() == 0)  {
							if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Not able to get HBA attibute info for the port:"+hba.get("portWWN"));}
							this.parseSuccess=false;
							continue;
						}
						instruction1.setCommandOutput(outputs2);
					}	
				}
				catch(Exception e){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Output of the command is not available. Skipping HBA Card information");}
					this.parseSuccess=false;
					continue;
				}
				// Only some of these parsed fields are copied into the result; the hardware, ROM
				// and firmware detail fields, vendor id, port count and device id are parsed but
				// not kept.
				instruction1.setTitle("Host Name,Manufacturer,Serial Number,Model,Model Desc,Node WWN,Node Symname,HW Version,Opt ROM Version,FW Version,Vender Spec ID,Number of Ports,Driver Name,Device ID,HBA Type,Operational FW,Boot BIOS,Driver Version");
				instruction1.setType(Instruction.ROW);
				config.setInstruction(instruction1);
				ConfigurableParser parser1 = new ConfigurableParser(serverConfig);
				List hbaAttributeObjList = parser1.parseToMaps(config);
				// One attribute record is made per parsed row, so a port whose output yields no
				// rows adds nothing.
				for(int jj=0;jj<hbaAttributeObjList.size();jj++){
					HostResourceObject hro = (HostResourceObject)hbaAttributeObjList.get(jj);
					hbaAttr = new HostResourceObject();
					hbaAttr.put("hostName",hro.get("HostName"));
					hbaAttr.put("manufacturer",hro.get("Manufacturer"));
					hbaAttr.put("serialNumber",hro.get("SerialNumber"));
					hbaAttr.put("model",hro.get("Model"));
					hbaAttr.put("modelDesc",hro.get("ModelDesc"));
					// Node and port WWN come from the port listing, not from the attribute output,
					// and are upper-cased.
					hbaAttr.put("nodeWWN",((String)hba.get("nodeWWN")).toUpperCase());
					hbaAttr.put("nodeSymname",hro.get("NodeSymname"));
					hbaAttr.put("fwVersion",hro.get("FWVersion"));
					hbaAttr.put("driverName",hro.get("DriverName"));
					hbaAttr.put("hbaType",hro.get("HBAType"));
					hbaAttr.put("bootBIOS",hro.get("BootBIOS"));
					hbaAttr.put("driverVersion",hro.get("DriverVersion"));
					hbaAttr.put("portWWN",((String)hba.get("portWWN")).toUpperCase());
					// Every record is tagged hbacmd, whichever os path produced it.
					hbaAttr.put("id","hbacmd");
					
					hbaAttr.setObjectName("HBAAttribute");
					hbaAttr.setClassName("com.renvizo.hostResource.HBAAttribute");
					hbaAttr.setServer(this.serverConfig.getServer());
					hbaAttributeList.add(hbaAttr);
				}
			}
		}
		return  hbaAttributeList;		
	}
	
	/*
	 * Maps the LUNs seen through each HBA port to physical disks: first by the
	 * LUN device name in the Emulex output, then through the EMC paths, then through
	 * the SCSI controller and physical disk maps.
	 */
	@Override
	public List<HostResourceObject> getLunInformation(List<HostResourceObject> hbaInfoList) throws Exception {
		 
		// A null port list yields null, and an empty one yields an empty list.
		if(hbaInfoList==null){
			return null;
		}
		// Kept outside the try so that the catch can name the port that failed.
		String portwwn=null;
		List<HostResourceObject> lunList = new ArrayList<HostResourceObject>();		
		// The three maps are declared outside the port loop and reassigned at the map step for
		// each LUN that reaches it.
		List<HostResourceObject> scsiMap = null;
		List<HostResourceObject> diskMap = null;
		List<HostResourceObject> scsiDeviceMap = null;
		List<String> rawMultiPathPnpIds=null;
		List<String> rawMultiPathMpaths=null;
		
		for(int ii=0;ii<hbaInfoList.size();ii++){
			HostResourceObject hba = hbaInfoList.get(ii);
			 portwwn = (String)hba.get("portWWN");
			try{
				ParserConfig config = new ParserConfig();
				config.setTask("LunMapping");
				Instruction instruction = new Instruction();
				// Target listing for this port; missing output skips the port and clears
				// parseSuccess.
				List<String> outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"EMULEX_T_",(String)hba.get("portWWN"));
				if((outputs==null)||(outputs.size()==0)){
					this.parseSuccess=false;
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Output of the command is not available. Skipping Lun information");}
					continue;
				}
				Iterator outputIt = outputs.iterator();
				List<List<String>> sectionList = new ArrayList<List<String>>();
				// split the output into one section per FCP target and remember
				// the physical drives already listed as LUN devices
				List<String> displayedLunDevices = null;
				List<String> section = null;
				
				while(outputIt.hasNext()){
					String line = (String) outputIt.next();
					// Each FCP ID line closes the previous section and opens a new one, and is
					// itself the first line of it; lines before the first FCP ID belong to no
					// section and are dropped.
					if (line.startsWith("FCP ID")){						
						if (section != null){
							sectionList.add(section);							
						}
						section = new ArrayList<String>();
					}else {
						if(line.startsWith("Lun Device Name")){
							// Only lines that split on colons into exactly two parts are used; any
							// other line starting with Lun Device Name is skipped entirely and so
							// is also left out of its section.
							String keyval[] = line.split(":");
							if (keyval == null || keyval.length != 2){
								continue;
							}
							// For a value such as \\.\PhysicalDrive3, the text from PhysicalDrive
							// on is kept and upper-cased to PHYSICALDRIVE3, the form the strict
							// check later compares against.
							String rawDiskPath = keyval[1].trim();
							if (rawDiskPath.startsWith("\\")){
								int index = rawDiskPath.indexOf("PhysicalDrive");
								if (index != -1){
									rawDiskPath = rawDiskPath.substring(index);
									if (rawDiskPath != null){
										// Created only when needed, so it stays null when the
										// output lists no such device and strict filtering is then
										// skipped.
										if (displayedLunDevices == null)
											displayedLunDevices = new ArrayList<String>();
										displayedLunDevices.add(rawDiskPath.toUpperCase());
									}
								}
							}
						}
					}
					if (section != null)
						section.add(line);
				}				
				// Adds the last section, which has no later FCP ID line to close it.
				if (section != null)
					sectionList.add(section);	
				Iterator<List<String>> sectionListIt = sectionList.iterator();
				while (sectionListIt.hasNext()){
					List<String> targetSection = sectionListIt.next();
					
				// The same instruction, config and parser serve both parses of a section: first
				// the target header, then the LUN rows.
				instruction.setCommandOutput(targetSection);
				instruction.setTitle("SCSI Bus Number,SCSI Target Num,Node WWN,Port WWN,OS Device Name");
				instruction.setInstanceStr("SCSI Bus Number");
				instruction.setType(Instruction.ROW);
				config.setInstruction(instruction);
				ConfigurableParser parser = new ConfigurableParser(serverConfig);
				List generalAttrObjects = parser.parseToMaps(config);
				String arrayNodeWWN = null;
				String portNodeWWN = null;
				String scsiBusNum=null;
				String scsitargetNum = null;
				String osDeviceName = null;
				Iterator generalAttrIt=generalAttrObjects.iterator();				
				// Only the first header row is used; a header without a Node WWN skips the whole
				// section and clears parseSuccess.
				if(generalAttrIt.hasNext()) {
					HostResourceObject hro = (HostResourceObject) generalAttrIt.next();
					arrayNodeWWN = (String) hro.get("NodeWWN");
					if(arrayNodeWWN==null){
						this.parseSuccess=false;
						continue;
					}
					portNodeWWN	 = (String) hro.get("PortWWN");
					scsiBusNum = (String)hro.get("SCSIBusNumber");
					scsitargetNum = (String)hro.get("SCSITargetNum");
					osDeviceName = (String)hro.get("OSDeviceName");
				}
				
			
				// Points the same config at the per-LUN rows of this section for the second parse.
				instruction.setTitle("SCSI OS Lun,Lun Device Name,Vendor ID,Product ID,Product Version,SCSI Capacity,Block Size");
				instruction.setType(Instruction.ROW);
				instruction.setInstanceStr("SCSI OS Lun");
				
				List varObjects = parser.parseToMaps(config);
				Iterator oIte = varObjects.iterator();
				HostResourceObject oHostResourceObject = null;
				HostResourceObject oLunMappingHRO = null;		
				String scsiPort = null;
				// scsiPort is the text between Scsi and the first colon, so Scsi3: gives 3; it
				// stays null when either marker is missing, and null later means the bus number is
				// not compared.
				if (osDeviceName != null) {
					int idx = osDeviceName.indexOf("Scsi");
					if (idx != -1) {
						int idx1 = osDeviceName.indexOf(':');
						if (idx1 != -1) {
							scsiPort = osDeviceName.substring(idx + 4,idx1);
						}
					}
				}
				// Each LUN row goes through a series of lookups, and the first one that finds a
				// path adds a single mapping and moves on to the next row.
				while (oIte.hasNext()) {
					oHostResourceObject = (HostResourceObject) oIte.next();
					String rawDiskPath = (String)oHostResourceObject.get("LunDeviceName");
					
					if (rawDiskPath != null){
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Found: "+ rawDiskPath);}
						// Step 1: a device name that starts with a backslash and contains
						// PhysicalDrive maps directly; any other non-null name, and a missing one,
						// go on to the later steps.
						if (rawDiskPath.startsWith("\\")){
							int index = rawDiskPath.indexOf("PhysicalDrive");
							if (index != -1){
								rawDiskPath = rawDiskPath.substring(index);
								if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk: "+rawDiskPath);}
								oLunMappingHRO = new HostResourceObject();
								oLunMappingHRO.setObjectName("LunMapping");
								oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
								oLunMappingHRO.setServer(this.serverConfig.getServer());
								oLunMappingHRO.put("rawDiskPath",rawDiskPath.toUpperCase());
								
								oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));
								oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
								oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
								oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
								oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
								oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
								lunList.add(oLunMappingHRO);
								if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
								continue;
							}
						
						} else {
							if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Lun Device Name in the Emulex output is empty. " +
								"Proceed to run additional commands to find the mapping of the LUN to Physical Disk. " + oHostResourceObject);
							}
						}
					
					}				
				
				// Step 2 runs only when a WWNwinParser is set and the target's OS device name
				// contains Scsi; a path found here is tagged with id emulex, which the other
				// mappings don't carry.
				if (winParser !=null &&	osDeviceName != null && osDeviceName.contains("Scsi")) {
					rawDiskPath = winParser.findRawPathFromEmcPaths(osDeviceName,(String) oHostResourceObject.get("SCSIOSLun"));
					if (rawDiskPath != null){
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Found from EMC Paths Disk: "+rawDiskPath);}
						oLunMappingHRO = new HostResourceObject();
						oLunMappingHRO.setObjectName("LunMapping");
						oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
						oLunMappingHRO.setServer(this.serverConfig.getServer());
						oLunMappingHRO.put("rawDiskPath",rawDiskPath.toUpperCase());
						oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));
						oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
						oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
						oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
						oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
						oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
						oLunMappingHRO.put("id", "emulex");
						lunList.add(oLunMappingHRO);
						if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
						continue;
					}
				}								

				

            	// Step 3: the first LUN that gets this far runs the three commands and stores
            	// their maps on the mapper; once it is marked fetched, later LUNs read the stored
            	// maps instead.
            	if(!getRawDiskPathMapper().isFetched()){
                    // fetch the SCSI controller and physical disk maps once and cache them
    				scsiMap=(new ScsiControllerCommand(serverConfig)).getScsiControllerMap();				
    				diskMap=(new PhysicalDiskCommand(serverConfig)).getPhysicalDiskMap();
    				scsiDeviceMap = (new ScsiControllerDeviceCommand(serverConfig)).getScsiControllerDeviceMap();
    				
            		getRawDiskPathMapper().setFetched(true);
            		getRawDiskPathMapper().setScsiMap(scsiMap);
            		getRawDiskPathMapper().setDiskMap(diskMap);
            		getRawDiskPathMapper().setScsiDeviceMap(scsiDeviceMap);
				} else {
				    if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Scsi Device Maps are already fetched");}
					scsiMap  = getRawDiskPathMapper().getScsiMap();
					diskMap = getRawDiskPathMapper().getDiskMap();
					scsiDeviceMap = getRawDiskPathMapper().getScsiDeviceMap();
				}

			// Both candidate lists come from the same maps and the target's OS device name; the
			// pnpDeviceId list is tried first, and the multipath list is the fallback.
			rawMultiPathPnpIds = findDiskFromDeviceIdExactMatch(scsiMap, diskMap, scsiDeviceMap, osDeviceName, "Emulex");				
			if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Found rawDiskPaths matching pnpDeviceIds: "+ rawMultiPathPnpIds);}
					
			rawMultiPathMpaths = findDiskFromDeviceIdMultipathMatch(scsiMap, diskMap, scsiDeviceMap, osDeviceName, "Emulex");				
			if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Found rawDiskPaths matching multipath: "+ rawMultiPathMpaths);}
			
			// the pnpDeviceId matches are tried first
			List<String> rawMultiPaths = null;		
			rawMultiPaths=rawMultiPathPnpIds;
			// A pnpDeviceId candidate is accepted only if a diskMap entry agrees on LUN, target
			// number and, when known, bus; without such an entry the row falls through to the
			// multipath list.
			if( rawMultiPaths!=null && rawMultiPaths.size() > 0) {				
				Iterator<HostResourceObject> it = diskMap.iterator();
				String lunStr = (String) oHostResourceObject.get("SCSIOSLun");
				String matchedPath = null;				
				while(it.hasNext()){
					HostResourceObject hro = it.next();					
					// scsiPort, taken from the OS device name, is compared with the disk's
					// scsiBusNumber, and a null scsiPort lets any bus match.
					if (lunStr.equals((String)hro.get("scsiOSLun")) && scsitargetNum.equals((String)hro.get("scsiTargetNumber")) &&
						 (scsiPort == null || (scsiPort != null && scsiPort.equals((String)hro.get("scsiBusNumber")))) &&
						 rawMultiPaths.contains((String)hro.get("diskId"))){
						matchedPath = (String)hro.get("diskId");	
						break;
					} 						
				}	
				if (matchedPath != null){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk from pnpDeviceId: "+matchedPath);}
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(this.serverConfig.getServer());
					// Unlike steps 1 and 2, diskId values are stored as found, without
					// upper-casing.
					oLunMappingHRO.put("rawDiskPath",matchedPath);
					oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
					oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
					oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
					
					lunList.add(oLunMappingHRO);
					if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
					continue;	
				}
			}
									
			// If no multipath candidates are found, this LUN is skipped and parseSuccess is
			// cleared.
			if (rawMultiPathMpaths == null || rawMultiPathMpaths.size() == 0)  {
				LogWriter.log.error("Error to determine raw disk path from PnpDeviceId mapping");							
				this.parseSuccess=false;
				continue;	
			}	

			// in strict mode, drop the disks already listed as LUN devices in the Emulex output
			rawMultiPaths = (ArrayList<String>)((ArrayList<String>)rawMultiPathMpaths).clone();
			
			// Strict checking is a per-host setting looked up by given name and operating system;
			// removal uses exact string equality with the upper-cased PhysicalDrive names gathered
			// earlier.
			if (HostParamUtil.isEmulexMappingStrictChecking(serverConfig.getGivenName(), serverConfig.getOperationSystem())
					&& displayedLunDevices != null) {
				Iterator<String> it = rawMultiPaths.iterator();
				while (it.hasNext()){
					String rawPath = it.next();
					if (displayedLunDevices.contains(rawPath))
						it.remove();
				}
			}								
			// If strict filtering removes every candidate, the row is skipped without clearing
			// parseSuccess.
			if (rawMultiPaths.size() == 0)
				continue;
			
			// With several candidates, four passes over diskMap, each looser than the one before,
			// pick the first disk whose diskId is a candidate and whose scsiOSLun equals the row's
			// LUN; pass 1 also needs target number and bus, pass 2 only the target number, pass 3
			// only the bus, and pass 4 nothing more.
			if (rawMultiPaths.size() > 1){
				
				Iterator<HostResourceObject> it = diskMap.iterator();
				String lunStr = (String) oHostResourceObject.get("SCSIOSLun");
				String matchedPath = null;				
				while(it.hasNext()){
					HostResourceObject hro = it.next();					
					if (lunStr.equals((String)hro.get("scsiOSLun")) && scsitargetNum.equals((String)hro.get("scsiTargetNumber")) &&
						 (scsiPort == null || (scsiPort != null && scsiPort.equals((String)hro.get("scsiBusNumber")))) &&
						 rawMultiPaths.contains((String)hro.get("diskId"))){
						matchedPath = (String)hro.get("diskId");
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Matched for : "+scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+(String)hro.get("diskId"));}
						break;
					} 						
				}	
				if (matchedPath != null){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);}
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(this.serverConfig.getServer());
					oLunMappingHRO.put("rawDiskPath",matchedPath);
					oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
					oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
					oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
					if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
					lunList.add(oLunMappingHRO);
					continue;
				} 											
				// Pass 2 drops the bus check but keeps the target number.
				it = diskMap.iterator();				
				while(it.hasNext()){
					
					HostResourceObject hro = it.next();					
					if (lunStr.equals((String)hro.get("scsiOSLun")) && scsitargetNum.equals((String)hro.get("scsiTargetNumber")) &&
						 rawMultiPaths.contains((String)hro.get("diskId")))
						{
						matchedPath = (String)hro.get("diskId");
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Matched for Scsi LUN Paramaters: "+scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+(String)hro.get("diskId"));}
						break;
					} 						
				}	
				if (matchedPath != null){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);}
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(this.serverConfig.getServer());
					oLunMappingHRO.put("rawDiskPath",matchedPath);
					oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
					oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
					oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
					if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
					lunList.add(oLunMappingHRO);				
					continue;
				} 
				// Pass 3 keeps the bus check but drops the target number.
				it = diskMap.iterator();
				while(it.hasNext()){
					
					HostResourceObject hro = it.next();					
					if (lunStr.equals((String)hro.get("scsiOSLun")) && 
						 (scsiPort == null || (scsiPort != null && scsiPort.equals((String)hro.get("scsiBusNumber")))) &&
						 rawMultiPaths.contains((String)hro.get("diskId"))){
						matchedPath = (String)hro.get("diskId");
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Matched for : "+scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+(String)hro.get("diskId"));}
						break;
					} 						
				}	
				if (matchedPath != null){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);}
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(this.serverConfig.getServer());
					oLunMappingHRO.put("rawDiskPath",matchedPath);
					oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
					oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
					oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
					if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
					lunList.add(oLunMappingHRO);
					continue;
				}
				// Pass 4 needs only the LUN number and membership in the candidate list.
				it = diskMap.iterator();
				while(it.hasNext()){				
					HostResourceObject hro = it.next();					
					if (lunStr.equals((String)hro.get("scsiOSLun")) && 
						 rawMultiPaths.contains((String)hro.get("diskId"))){
						matchedPath = (String)hro.get("diskId");
						if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Matched for : "+scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+(String)hro.get("diskId"));}
						break;
					} 						
				}	
				if (matchedPath != null){
					if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);}
					oLunMappingHRO = new HostResourceObject();
					oLunMappingHRO.setObjectName("LunMapping");
					oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
					oLunMappingHRO.setServer(this.serverConfig.getServer());
					oLunMappingHRO.put("rawDiskPath",matchedPath);
					oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
					oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
					oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
					oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
					oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
					oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
					if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
					lunList.add(oLunMappingHRO);
					continue;
				}	
				if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("None matched from rawDiskPaths found for multipath");
				
				if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("Not matched for : "+scsiPort+":"+scsitargetNum+":"+lunStr+" to the diskMap");}
				// No pass matched, so the row yields no mapping and the run is marked
				// unsuccessful.
				this.parseSuccess=false;
				continue;
			} else {
				// Exactly one candidate is left, and it is used as it is, with no diskMap check of
				// LUN, target or bus.
				if(LogWriter.log.isDebugEnabled()){LogWriter.log.debug("rawDiskPath uniq Matched Disk from multipath:"+rawMultiPaths.get(0));}					
				oLunMappingHRO = new HostResourceObject();
				oLunMappingHRO.setObjectName("LunMapping");
				oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
				oLunMappingHRO.setServer(this.serverConfig.getServer());
				oLunMappingHRO.put("rawDiskPath",rawMultiPaths.get(0));
				oLunMappingHRO.put("HBAdeviceName",hba.get("deviceName"));									
				oLunMappingHRO.put("arrayNodeWWN",arrayNodeWWN);
				oLunMappingHRO.put("arrayPortWWN",portNodeWWN);
				oLunMappingHRO.put("scsiBusNumber",scsiBusNum);
				oLunMappingHRO.put("scsiTargetNumber",scsitargetNum);
				oLunMappingHRO.put("scsiOSLun",(String) oHostResourceObject.get("SCSIOSLun"));
				if (LogWriter.log.isDebugEnabled()) LogWriter.log.debug("{}", oLunMappingHRO);
				lunList.add(oLunMappingHRO);					
			}
		 }//for each of the varObject from parser
	
				}//foreach target output.
			}catch(Exception exp){
				// Any exception abandons the rest of this port's targets and LUNs, but mappings
				// already added stay in lunList and the loop goes on with the next port.
				LogWriter.log.error("Exception at executing LunMapping for the server : "+this.serverConfig.getServer()+" and NodeWWN is "+portwwn,exp);
				this.parseSuccess=false;
			}
			
		}//for each of the hbaobject
		
		// Each mapping carries the port's deviceName as HBAdeviceName plus its target's array
		// WWNs, bus and target numbers, so all LUNs on one target share those values.
		return lunList;
	}

	/**
	 * Reflects every failure recorded by any of the three methods since this parser was
	 * constructed.
	 */
	public boolean getParseSuccess(){
		return this.parseSuccess;
	}
	
}
