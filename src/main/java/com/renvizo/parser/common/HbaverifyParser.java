/*
 * Runs the hbaverify command on a Windows host through HostCollectorUtil and turns its text report
 * into HBA attribute, HBA port and LUN mapping HostResourceObjects. executeCommand must run first,
 * because it stores the raw output lines in the shared instruction field that parse and
 * parseToGetDiskArrayMapping read back. Both readers cut the output into sections at fixed header
 * lines and hand each finished slice to a helper. parse also gathers the results into a map keyed
 * HBAPort, LunMapping and HBAAttribute. Most failures are recorded on the ServerConfig as MsgLog
 * entries and clear the parseSuccess flag, while LUN rows also fill a map from cleaned physical
 * drive paths to array node WWNs.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.WWNParser;
import com.renvizo.parser.windows.RawDiskPathMapper;
import com.renvizo.parser.windows.WWNwinParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class HbaverifyParser {
	/**
	 * Supplies the server name and address used in every failure message, and collects skipped
	 * commands and parse failures.
	 */
	ServerConfig serverConfig;
    /**
     * Starts true and is set to false by many steps but never set back to true, so one failed step
     * anywhere leaves it false for the life of this object.
     */
    boolean parseSuccess = true;
    /**
     * Shared across calls: executeCommand stores the command output here, and parse and
     * parseToGetDiskArrayMapping read it back. getHBAPort builds its own local Instruction
     * instead.
     */
    Instruction instruction = new Instruction();
    private String command = null;
      
    /**
     * Used only for LUN rows whose device name contains SCSI, to look up the matching physical
     * drive path.
     */
    private WWNwinParser winParser=null;
    /**
     * Set only through setRawDiskPathMapper, not by the constructor. getLunMapping calls it for
     * LUN rows that have no device name, so without it such rows throw inside that method's try
     * block, the remaining rows are abandoned and a LUN mapping failure is recorded.
     */
    private RawDiskPathMapper rawDiskPathMapper = null;
    
    /**
     * Returns null until at least one LUN row with a physical drive path has been read by
     * getLunMapping or getDiskDriveToArrayMapping.
     */
    public Map<String, String> getDiskArrayNodeWWNMap() {
		return diskArrayNodeWWNMap;
	}

	/**
	 * Keys are cleaned drive paths such as PHYSICALDRIVE3 and values are colon-formatted array
	 * node WWNs. The map is created lazily, and a later row for the same drive replaces the
	 * earlier value.
	 */
	private Map<String, String> diskArrayNodeWWNMap = null;

	private static String WMI_FILE = "diags.out";
    
    
    public HbaverifyParser(WWNwinParser winParser, ServerConfig serverConfig,String command) {

		this.winParser = winParser;

		this.serverConfig = serverConfig;
		this.command=command;
    }
    
    public RawDiskPathMapper getRawDiskPathMapper() {
		return rawDiskPathMapper;
	}

	public void setRawDiskPathMapper(RawDiskPathMapper rawDiskPathMapper) {
		this.rawDiskPathMapper = rawDiskPathMapper;
	}

	
	
    /**
     * Runs the command once and caches its output lines in instruction, returning true on success.
     * On any exception it marks the command as skipped, records a failure that names the script,
     * clears parseSuccess and returns false, leaving whatever output instruction already held.
     */
    public boolean executeCommand() {

    	boolean isProcessingOptionFailure = false; // used to determine if error encountered
    	
        instruction.setWMIResponse(false);
        
        if (serverConfig.isLocalhost())
            instruction.setWmiFile("diags.out"); // command is run on windows
        else
            instruction.setWmiFile(WMI_FILE); // wmi request on windows

        instruction.setCommand(command);
        
        if(LogWriter.log.isDebugEnabled())
        	LogWriter.log.debug("Start parsing for HBA port and Lun Mapping");
        
        // Run the command and parse the info for the result
        try {
        	// The output list stored here is what every later parse step slices with subList, so
        	// it must not be changed after this point.
        	List outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, command,"");
            instruction.setCommandOutput(outputs);
        } catch(Exception e1) {
    		
    		// capture the WMI exception
            String messsage = HostCollectorUtil.getScript(command,"") + " failed and unable to retrieve HBA and LUN information";
            
            if(LogWriter.log.isDebugEnabled())
            	LogWriter.log.debug(messsage);
            
            MsgLog msg = new MsgLog();
            msg.setSummary(RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
            msg.setCommandOutput(messsage + ". Command Output: " + instruction.getCommandOutput());
            msg.setTrace(StringUtil.getStackTrace(e1)); // WMI exception
            msg.setResolution("Check that hbaverify is available and has access permissions to run from the wmi proxy server");
               
            /* mark this command as skipped */
            serverConfig.addSkipSoftware(command);

            /* log a message with the failure reason */
            serverConfig.addParseFailure(msg);
            
            isProcessingOptionFailure = true;
            parseSuccess = false;
        }
        
        if(isProcessingOptionFailure)
        	LogWriter.log.debug("init() failed");
        else
        	LogWriter.log.debug("init() succeeded");
        
		return !isProcessingOptionFailure;
    }

	public Map<String, List<HostResourceObject>> parse() throws Exception {


		// Returns null rather than an empty map when no output was stored, so callers must check
		// for null before reading keys.
		List<String> outputs = instruction.getCommandOutput();
		if (outputs == null) {
			parseSuccess = false;
			return null;
		}

        boolean isProcessingOptionFailure = false; // used to determine if error encountered
		// Cleared when any raw line reports that no HBA API adapters were found. It is checked
		// only after the scan, so the whole command is then marked as skipped and parse throws.
		boolean isHbaverifySupportHba = true;
        
        List<String>    hbaPortOutputs = new ArrayList(); 
		// Port slices collect here until the next LUN section closes. Then all of them are parsed
		// against the attribute lines current at that point and the list is cleared.
		List<List<String>> hbaPortOutputsList = new ArrayList(); 
        List<String>    lunMappingOutputs = new ArrayList();
		List<List<String>> lunMappingOutputsList = new ArrayList();
		
		List<String> hbaAttributeOutputs = new ArrayList();
		List<List<String>> hbaAttributeOutputsList = new ArrayList();

		// Holds the lines of the latest Array section, which the two-argument getHBAAttribute
		// scans for the array's NodeWWN.
		List<String>    hbaAttributeOutputs_ArrayNodeWWn = new ArrayList();

        List<HostResourceObject> hbaPorts   = null;
        List<HostResourceObject> luns 		= null;
        List<HostResourceObject> hbaAttrs 	= null;
        
        try {
       
            String      line = "";
            
            String sectionType="";
            String newSectionType="";
            int startPos=0;
            int endPos=0;
            // Marks where the latest attribute section began. The attribute slice runs from here
            // to the start of the following Array section, so it also takes in the port lines
            // between them.
            int hbaAttributeStartPos=0;
            //we are using this boolean variable to indentify appropriate start & end position of different section
            boolean sectionBreak=false; 
            
            // Each header line closes the section opened by the previous header, covering lines
            // startPos to i minus one, and opens a new one. For example, with headers at 0
            // (adapter), 10 (port), 20 (discovered port), 30 (target mapping) and 50
            // (FreeLibrary), the port slice is 10 to 19, the attribute slice 0 to 19, the array
            // slice 20 to 29 and the LUN slice 30 to 49. A section with no later header is never
            // processed.
            for (int i=0; i < outputs.size(); i++) {
                line = outputs.get(i);
                
                // Tested on the untrimmed line and anywhere within it, unlike the header tests
                // below, which need the trimmed line to start with the marker.
                if (line.contains("Unable to detect any HBA API enabled adapters")) {
                	isHbaverifySupportHba = false;
                }
                
                // get ride of leading whitespace (if any)
                line = line.trim();
               
                if(line.startsWith("Adapter ") && line.contains(" is named ")){
                	sectionBreak=true;
                	newSectionType="HBAAttributes";
                 }
                if(line.startsWith("HBA_GetAdapterPortAttributes")){
                	sectionBreak=true;
                	newSectionType="HBAPorts";
                 }
                if(line.startsWith("HBA_GetDiscoveredPortAttributes")){
                	sectionBreak=true;
                	newSectionType="Array";
                 }
                if(line.startsWith("Test HBA_GetFcpTargetMapping")){
                	sectionBreak=true;
                	newSectionType="LUNMapping";
                }
                if(line.startsWith("PASS: HBA_FreeLibrary()")){
                	sectionBreak=true;
                	newSectionType="END";
                }
                
                if(sectionBreak){
                	sectionBreak=false;
                	endPos=i;
                	
                	// Only records where the attribute lines began; the slice itself is cut out
                	// later, when the Array section closes.
                	if(sectionType.equalsIgnoreCase("HBAAttributes")){
                		hbaAttributeStartPos=startPos;
                	}
                	
                	if(sectionType.equalsIgnoreCase("Array")){
                		//if end of the section, because of array information starts
                		hbaAttributeOutputs=outputs.subList(hbaAttributeStartPos, startPos);
                		hbaAttributeOutputsList.add(hbaAttributeOutputs);
                		
                		//Array nodewwn
                		hbaAttributeOutputs_ArrayNodeWWn=outputs.subList(startPos, endPos);
                		
                	}
                 	
                	if(sectionType.equalsIgnoreCase("HBAPorts")){
                		hbaPortOutputs = outputs.subList(startPos,endPos);
                		hbaPortOutputsList.add(hbaPortOutputs);
                	}
                	
                	// Results are built only when a LUN section closes. The attributes, every
                	// pending port slice and the LUN rows are all parsed against the current
                	// attribute lines, so an adapter's attribute and port sections must come
                	// before its LUN section.
                	if(sectionType.equalsIgnoreCase("LUNMapping")){
                		lunMappingOutputs = outputs.subList(startPos,endPos);
                		lunMappingOutputsList.add(lunMappingOutputs);

						// For later adapters the new results are appended to the list created by
						// the first call, so all adapters end up in one list per kind.
						if (hbaAttrs == null)
							hbaAttrs = getHBAAttribute(hbaAttributeOutputs,hbaAttributeOutputs_ArrayNodeWWn);
	            	    else
	            	    	hbaAttrs.addAll(getHBAAttribute(hbaAttributeOutputs,hbaAttributeOutputs_ArrayNodeWWn));
                		    
                		for(List<String> p:hbaPortOutputsList){

		                	if (hbaPorts == null) {
		                		//found the port information
		                		hbaPorts = getHBAPort(p,hbaAttributeOutputs);
		            		} else {
		            			hbaPorts.addAll(getHBAPort(p,hbaAttributeOutputs));
		            		}
                		}
                		
                		// Cleared so that the next adapter's LUN section does not parse these port
                		// slices a second time.
                		hbaPortOutputsList.clear();
            			//found the Lun mapping information

	            		if (luns == null) {
		                	luns = getLunMapping(lunMappingOutputs,hbaAttributeOutputs);
		            	} else {
		            		 luns.addAll(getLunMapping(lunMappingOutputs,hbaAttributeOutputs));
		            	}
                	}
                	
                	// The header line itself becomes the first line of the new section.
                	startPos=i;
                	sectionType=newSectionType;
                }
                
                
            }
        }
        catch(Exception e) { 
    		// Any exception stops the scan. Whatever was gathered so far is then dropped, because
    		// the failure flag makes parse throw below.
    		LogWriter.log.warn("Parsing error to find the Hba Port and Lun Map information", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
    	            RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
    	    msg.setCommandOutput(outputs);
    	    msg.setTrace(StringUtil.getStackTrace(e));
    	    serverConfig.addParseFailure(msg);
    	    isProcessingOptionFailure = true; // used to determine if error encountered
        }

        // check that HBA library is supported for this version of hbaverify
        if (!isHbaverifySupportHba) {
        	// HBA Library errors found for hbaverify.
            serverConfig.addSkipSoftware(command);
            isProcessingOptionFailure = true;
        }
        

        
		if (isProcessingOptionFailure) {
			parseSuccess = false;

			if(LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Error in finding the information from hbaverify");
			// Thrown with no message, because the reasons have already been recorded on
			// serverConfig or in the log.
			throw (new Exception());			
		}

		Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();

        // A key is added only with a non-empty list. LunMapping and HBAAttribute also need at
        // least one port, and missing LUNs clear parseSuccess even though the map is still
        // returned.
        if (hbaPorts != null && hbaPorts.size()>0)
            data.put("HBAPort", hbaPorts);

        if (luns != null && luns.size()>0 && hbaPorts != null && hbaPorts.size()>0)
            data.put("LunMapping", luns);
        else
        	parseSuccess = false;
        	
        
        if (hbaAttrs != null && hbaPorts != null && hbaPorts.size()>0)
            data.put("HBAAttribute", hbaAttrs);
        

        return data;
    }   
    
    
    //hbaPortOutputs,
    private List<HostResourceObject> getHBAAttribute(List<String> outputs) {    	

    	if(LogWriter.log.isDebugEnabled())
    		LogWriter.log.debug("Getting HBA Attribute");
    	
        // Reads key: value lines one port at a time. Each field keeps its last value across ports,
        // so a port whose block leaves out a key reuses the previous port's value.
        String      line = "";
        boolean     isnewObject = false;
        String 		adapterName=null;
        String 		nodeWWN=null;
        String 		portWWN=null;
        String manafacturer =""; 
        String model ="";
        String description=null;
        String driverVersion=null;
        String serialNumber=null;
        String fwVer=null;
        String drvName=null;
        
        List<HostResourceObject> objects = new ArrayList<HostResourceObject>();
        HostResourceObject object = null;
                     
        // used to determine if object creation error encountered in HBA attribute parsing
        boolean parseError = false;
        String parseErrorMsg = ""; 
        
        try {
            for (int i=0; i < outputs.size(); i++) {
                line = outputs.get(i);
                
                
                
				if (line != null) {
					// get ride of leading whitespace (if any)
					line = line.trim();

					if (line.length() == 0)
						continue; // go to next if blank line

					if (line.startsWith("Adapter")){
						// extract the deviceName from: Adapter 0 is named "\\.\QLogic HBA Adapter 0"
						adapterName=line.substring(line.indexOf("is named") + 7 + 2 , line.length()).trim();
						isnewObject=false;
										
                     }else if(line.startsWith("NodeWWN")){
                    	
                    	 // The value starts two characters after the first colon, skipping the
                    	 // colon and one space. formatWWN then turns 2000001B32A1B2C3 into
                    	 // 20:00:00:1B:32:A1:B2:C3.
                    	 nodeWWN=formatWWN(line.substring(line.indexOf(':') + 2 , line.length()).trim()); 
                    	
                     }else if(line.startsWith("PortWWN")){
                    	 portWWN=formatWWN(line.substring(line.indexOf(':') + 2 , line.length()).trim());	 
                    	 
                     }else if(line.startsWith("Manufacturer")){
                    	 manafacturer=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("sernum")){
                    	 serialNumber=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("Description")){
                    	 description=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("DriverVersion")){
	                    driverVersion=line.substring(line.indexOf(':') + 2 , line.length()).trim();
	                    
                     }else if(line.startsWith("FirmwareVersion")){
                    	 fwVer=line.substring(line.indexOf(':') + 2 , line.length()).trim();
	                    
                     }else if(line.startsWith("DriverName")){
                    	 drvName=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    }

                    // A PortMaxFrameSize line is taken as the end of one port's block, so the
                    // object for that port is built as soon as this line is seen.
                    if(line.startsWith("PortMaxFrameSize")){
                    	
                    	isnewObject=true;
                    }
                    if(isnewObject){
                    	isnewObject=false;
                    	  // validate nodeWWN
                    	   if (nodeWWN == null || nodeWWN.length() < 16) {
                    		   parseError = true;
                    		   parseErrorMsg += "Invalid nodeWWN. ";
                           }else
                           // validate portWWN
                          if (portWWN == null || portWWN.length() < 16) {
                    		   parseError = true;
                    		   parseErrorMsg += "Invalid portWWN. ";
                           } else {

                        	   // the model is the first two words of the description
                        	   int pos = description.indexOf(' ');
                        	   if (pos >= 0)
                        		   pos = description.indexOf(' ', pos + 1);
                        	   if (pos >= 0)
                        		   model = description.substring(0, pos);
                        	   
                    		   object = getHBAAttributeHostResourceObject();
                    		   object.put("manufacturer", manafacturer); 
                    		   object.put("serialNumber", serialNumber);
                    		   object.put("model", model); 
                    		   object.put("modelDesc", description);
                    		   object.put("nodeWWN", nodeWWN.toUpperCase()); 
                    		   object.put("fwVersion", fwVer);
                    		   object.put("driverName", drvName);
                    		   object.put("driverVersion", driverVersion);
                    		   object.put("portWWN", portWWN.toUpperCase());
                    		   object.put("HBAdeviceName", adapterName);
                    		   	                    		   
                    		   if (object != null && object.get("portWWN") != null)
                    		   		objects.add(object);
                           }
                    }
				}

                
            }
           
            // create and record the message log and trace info 
            if (parseError) {
            	LogWriter.log.warn("Parsing error while getting HBA attributes " + parseErrorMsg);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
        	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
        	            RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
        	    msg.setCommandOutput(outputs);
        	    msg.setTrace(parseErrorMsg);
        	    serverConfig.addParseFailure(msg);
        	    
        	    parseSuccess = false;
            }
            
        }
        catch(Exception e) {
    		LogWriter.log.warn("Parsing error while getting HBA attributes ", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
    	            RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
    	    msg.setCommandOutput(outputs);
    	    msg.setTrace(StringUtil.getStackTrace(e));
    	    serverConfig.addParseFailure(msg);
    	    
    	    parseSuccess = false;
        }
        
        // An empty result clears parseSuccess even when no error message was recorded.
        if (objects.size() == 0){
        	parseSuccess = false;
        }
        return objects;
    }
    
    
    /**
     * Turns one port section into HBAport objects. The section is read by ConfigurableParser as
     * key/value rows, and a row is kept only if both its NodeWWN and PortWWN are at least 16
     * characters. Every kept row is tagged with the device name from the first Adapter line of
     * hbas.
     */
    private List<HostResourceObject> getHBAPort(List<String> outputs, List<String> hbas) {

  	
		if(LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting HBA port");
	
		ParserConfig config = new ParserConfig();
        config.setTask("HBAPort");
            
        // This local Instruction hides the field of the same name, so the failure messages below
        // carry only this port slice, not the whole command output.
        Instruction instruction = new Instruction();
        instruction.setCommandOutput(outputs);
        instruction.setType(Instruction.ROW); //Key Value Pair parser;
            
        
        config.addInstruction(instruction);
	    
	    // Run the parser to get the HBAport info
	    ConfigurableParser parser = new ConfigurableParser(serverConfig);
	    // The rows are cast to HostResourceObject and read by the keys NodeWWN and PortWWN below.
	    List objects = parser.parseToMaps(config);


		List<HostResourceObject> list = new ArrayList<HostResourceObject>();

	        HostResourceObject source;

	        HostResourceObject dest;

	        String deviceName = "",temp;

	        // used to determine if object creation error encountered in Host HBA parsing
	        boolean      parseError = false; 
	        String       parseErrorMsg = ""; 
        
	        
	        try {
	            // find the deviceName for this adapter
	            
                for (int k=0; k<hbas.size(); k++) {
                    String line = hbas.get(k).trim();
                    if (line.length() == 0)
                        continue;
                    
					// extract the deviceName from: Adapter 0 is named
					// "\\.\QLogic HBA Adapter 0"
                    if(line.startsWith("Adapter")){	
                		// Only the first Adapter line counts, because the loop breaks as soon as
                		// it finds one.
                		deviceName=line.substring(line.indexOf("is named") + 7 + 2 , line.length()).trim();
                 		break;
                	}
                }
	            // Without an Adapter line no ports are produced at all, and a single invalid
	            // device name reason is recorded.
	            if (deviceName == null || deviceName.length() < 1) {
	            	parseError = true;
	            	parseErrorMsg += "Invalid deviceName. ";
	            } else {	            
	            
	            for (int i=0; i<objects.size(); i++) {
	                source = (HostResourceObject)objects.get(i);
	
	                dest = new HostResourceObject();
	                dest.setObjectName(source.getObjectName());
	                dest.setServer(source.getServer());
	                dest.put("objectClass", "com.renvizo.hostResource.HBAport");
	                dest.put("deviceName", deviceName);

	                // validate nodeWWN
	                temp = (String)source.get("NodeWWN");
	                // Unlike the attribute parsers, this checks the raw value before formatWWN
	                // adds colons, so 16 here means 16 characters of the unformatted WWN.
	                if (temp == null || temp.length() < 16) {
	                	parseError = true;
	                	parseErrorMsg += "Invalid nodeWWN. ";
	                }else{
				// A row with a valid NodeWWN but a bad PortWWN is still dropped, since only the
				// inner else adds dest to the list.
				dest.put("nodeWWN", formatWWN(temp));
				// validate portWWN
	                temp = (String)source.get("PortWWN");
	                if (temp == null || temp.length() < 16) {
	                	parseError = true;
	                	parseErrorMsg += "Invalid portWWN. ";
	                } else {	                
	                	dest.put("portWWN", formatWWN(temp));
	                	dest.put("isActive", "Y");
	                    list.add(dest);
	                }
	              }
	            }
	            }

	            // create and record the message log and trace info 
	            if (parseError) {
	            	LogWriter.log.warn("Parsing error to find the Hba Port information " + parseErrorMsg );
	                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
	        	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
	        	            RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
	        	    msg.setCommandOutput(instruction.getCommandOutput());
	        	    msg.setTrace(parseErrorMsg);
	        	    serverConfig.addParseFailure(msg);
	        	    
	        	    parseSuccess = false;
	            }
	        }
        catch(Exception e) {
    		LogWriter.log.warn("Parsing error to find the Hba Port information", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
    	            RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
    	    msg.setCommandOutput(instruction.getCommandOutput());
    	    msg.setTrace(StringUtil.getStackTrace(e));
    	    serverConfig.addParseFailure(msg);
    	    
    	    parseSuccess = false;
        }
        
        if (list.size() == 0 ){
        	parseSuccess = false;
        }
                
        return list;       
    }
    
        
    /**
     * Builds LunMapping objects from one target-mapping section in up to two passes. The first
     * pass takes rows that carry a device name. The second pass runs only when some rows lack one,
     * and asks rawDiskPathMapper to infer the drive from the drives already seen on the same array
     * port. Each object also gets the adapter name and a LUNDISKFOUND flag.
     */
    private List<HostResourceObject> getLunMapping(List<String> outputs,List<String> hbas) {


    	if(LogWriter.log.isDebugEnabled())
    		LogWriter.log.debug("Getting Lun Mapping");
    	   
        // Initialize objects.
        String      line = "";
        String      deviceName = null;
                
        List<HostResourceObject> objects = new ArrayList<HostResourceObject>();
        HostResourceObject object = null;
                
        boolean isLunDeviceMissing = false;
        
        // Messages from the second pass are held here and are recorded only if the method ends
        // with no LUNs at all.
        List<MsgLog> msgLogList = new ArrayList<MsgLog>();
      
		try {
			/* Key: Port WWN, Value: list of device names associated to the LUNs for that
			 * array port id (the LUN info may not have a device name displayed in the hbaverify response data
			 */
			Map<String,List<String>> lunDisplayedDeviceNames = null;    
	        
			// lunDisplayedDeviceNames is keyed by the raw port WWN token, before formatWWN, which
			// matches the lookup made in the second pass.
			for (int i = 0; i < outputs.size(); i++) {
		
				line = outputs.get(i).trim();
				if (line.length() == 0)
					continue;
		
				if (line.startsWith("Device Name")) {
					
					// Every line after the header that holds "Lun number" is treated as a table
					// row, up to the end of the slice; other lines, such as blank ones, are skipped.
					while (i < outputs.size() - 1 ) {
						i++;
						if (outputs.get(i).indexOf("Lun number") < 0)
							continue;
						
						line = outputs.get(i);
						// Only the text before Lun number is split on spaces. A row with a device
						// name gives seven tokens: path, bus, target, OS LUN, SCSI port, array
						// node WWN and array port WWN. A row without one gives the last six.
						String newLine = line.substring(0, line.indexOf("Lun number"));
		
						StringTokenizer st = new StringTokenizer(newLine, " ");
		
						// A row with any other token count is reported at once and skipped, so the
						// second pass ignores it too.
						if (st.countTokens() != 6 && st.countTokens() != 7) {
							LogWriter.log.warn("output format for LunMapping is not correct -->" + line);
	
							// create and record the message log and trace info
			                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
			        	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
			        	            RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
			        	    msg.setCommandOutput(outputs);
		            	    msg.setDetail("\nThe hbaverify output line missing partial data is:\n " + line);
			        	    serverConfig.addParseFailure(msg);
		
			        	    parseSuccess = false;
		                        	    
							continue;
							
						} else if (st.countTokens() == 7) {
							String rawDiskPathStr = st.nextToken().trim();
							
						// winParser maps SCSI-style names to a physical drive path. If it returns
						// null, the row falls through to the invalid mapping branch below.
						if(rawDiskPathStr.toUpperCase().contains("SCSI")){
							if(LogWriter.log.isDebugEnabled())
								LogWriter.log.debug("Finding the rawDiskPath from EMC Paths " + rawDiskPathStr);

							// in this scenario find the scsi address and match PhysicalDrive entry from scsi diags.out entry
							rawDiskPathStr = winParser.findRawPathFromEmcPaths(rawDiskPathStr);
							
							if(LogWriter.log.isDebugEnabled())
								LogWriter.log.debug("rawDiskPath found from EMC Paths " + rawDiskPathStr);
						}
						
						if (rawDiskPathStr != null && rawDiskPathStr.toUpperCase().contains("PHYSICALDRIVE")) {
							
							object = getLunMappingHostResourceObject();
							
						//clean the path
						rawDiskPathStr = cleanWinDeviceIDString(rawDiskPathStr);
						// cleanWinDeviceIDString turns \\.\PhysicalDrive3 into PHYSICALDRIVE3, the
						// same form that getDiskDriveToArrayMapping stores as a map key.
						object.put("rawDiskPath", rawDiskPathStr);							
					
						// intString rewrites numeric tokens in plain decimal, so 07 becomes 7;
						// tokens that are not numbers are kept as they are.
						object.put("scsiBusNumber", intString(st.nextToken().trim()));
						object.put("scsiTargetNumber", intString(st.nextToken().trim()));
						object.put("scsiOSLun", intString(st.nextToken().trim()));
						st.nextToken().trim(); // don't take ScsiPort
						String nodeWWN = st.nextToken().trim();
						String portWWN = st.nextToken().trim();

						
						object.put("arrayNodeWWN", formatWWN(nodeWWN));
						object.put("arrayPortWWN", formatWWN(portWWN));
						
						String formmatedArrayNodeWWN = formatWWN(nodeWWN);
						// This writes the same path to node WWN pairs that
						// parseToGetDiskArrayMapping writes, into the same shared map.
						if (diskArrayNodeWWNMap == null)
							diskArrayNodeWWNMap = new HashMap<String, String>();

						// Map the disk path to the array node WWN and store in a map for later use
						if (rawDiskPathStr != null && formmatedArrayNodeWWN != null)
							diskArrayNodeWWNMap.put(rawDiskPathStr, formmatedArrayNodeWWN);
						
						/*
						 * Save the device names displayed for the LUNs to determine which disk devices are
						 * NOT displayed in the hbaverify response data
						 */
						
						// list of LUN device names associated with the portWWN
						List<String> portWWNLuns = null;
						
						// On the first device row the map is created and the lookup is skipped, so
						// that row always starts a new list.
						if (lunDisplayedDeviceNames == null) {
							lunDisplayedDeviceNames = new HashMap<String,List<String>>();
							
						} else {
							portWWNLuns = lunDisplayedDeviceNames.get(portWWN);
						}
						
						if (portWWNLuns == null) {
							portWWNLuns = new ArrayList<String>();
						}
						
						portWWNLuns.add(rawDiskPathStr);
						// The put is needed because portWWNLuns may be a list created just above
						// and not yet in the map.
						lunDisplayedDeviceNames.put(portWWN, portWWNLuns);
						
						// find the deviceName for this adapter
			            for (int k=0; k<hbas.size(); k++) {
			                String lineH = hbas.get(k).trim();
			                if (lineH.length() == 0)
			                	continue;
			                
							// extract the deviceName from: Adapter 0 is named "\\.\QLogic HBA Adapter 0"
			                if(lineH.startsWith("Adapter")){	
		                		deviceName=lineH.substring(lineH.indexOf("is named") + 7 + 2 , lineH.length()).trim();
		                 		break;
		                	}
			            }
						
						object.put("HBAdeviceName", deviceName);
						// true marks a LUN whose drive path was read from the output; the second
						// pass sets false for paths it inferred.
						object.put(WWNParser.LUNDISKFOUND, "true");

						objects.add(object);
						
					} else {
						// invalid LUN mapping
						LogWriter.log.info("Invalid LUN mapping :" + rawDiskPathStr);
						parseSuccess = false;
					}	
					
						} else {
							// Six-token rows are only flagged here and handled after the first
							// pass, once every displayed drive has been listed by port.
							isLunDeviceMissing = true;
						}						
					}
		
				}			
			}

			if (isLunDeviceMissing) {
				
		    	/*
		    	 * Some LUNs are listed without a device name.
		    	 * Determine their raw disk path from the LUNs listed for the same array port.
		    	 */
		    	
		        String       manufacturer = null;
		        // Defaults to Emulex. Only a first Manufacturer line whose value starts with
		        // QLOGIC, in any letter case, switches to QLogic, and a missing Manufacturer line
		        // keeps Emulex.
		        boolean      isEmulex = true;
		        for (int k=0; k<hbas.size(); k++) {
		            String lineH = hbas.get(k).trim();
		            if (lineH.length() == 0)
		            	continue;
		        	if(lineH.startsWith("Manufacturer")){	
	            		manufacturer=lineH.substring(lineH.indexOf(':') + 2 , lineH.length()).trim();
	            		if (manufacturer.toUpperCase().startsWith("QLOGIC"))
	            				isEmulex = false;
	            		break;
	            	}
		        }

				// Rescans the same rows from the start, now with lunDisplayedDeviceNames complete
				// for the whole section.
				for (int i = 0; i < outputs.size(); i++) {
					
					line = outputs.get(i).trim();
					
					// don't do anything if the line is empty
					if (line.length() == 0)
						continue;
			
					// LUN table header line -> the following lines are the LUN entries
					if (line.startsWith("Device Name")) {
						
						// add the data from this data nodes info
						while (i < outputs.size() - 1 ) {
							i++;
							if (outputs.get(i).indexOf("Lun number") < 0)
								continue;
							
							line = outputs.get(i);
							String newLine = line.substring(0, line.indexOf("Lun number"));
			
							StringTokenizer st = new StringTokenizer(newLine, " ");

							// only the entries without a device name
							if (st.countTokens() != 6)
								continue;
					
							// output has missing column entry for:
							// rawDiskPathStr or scsiBusNumber or scsiTargetNumber or scsiLun
							// - partial info for this array object
							LogWriter.log.info("LUN Device Name Missing line: " + line);
							
							String scsiBusNumber = intString(st.nextToken().trim());
							String scsiTargetNumber = intString(st.nextToken().trim());
							String scsiLun = intString(st.nextToken().trim());
							st.nextToken().trim(); // don't take ScsiPort
							String nodeWWN = st.nextToken().trim();
							String portWWN = st.nextToken().trim();
							
							// get the deviceNames associated with this array
							// portWWN
							List<String> portWWNList = null;
							// portWWNList holds the drives already read for this array port, or
							// null if none were. The mapper receives the vendor, then target, bus
							// and LUN in that order.
							if (lunDisplayedDeviceNames != null)
								portWWNList = lunDisplayedDeviceNames.get(portWWN);
							     
							// let RawDiskPathMapper find the LUN device name
							String rawDiskPathStr = rawDiskPathMapper.findRawPath(null, portWWNList, isEmulex ? "Emulex" : "QLogic", 
													scsiTargetNumber,scsiBusNumber,scsiLun);
							LogWriter.log.info("LUN Device Name determined : " + rawDiskPathStr );
							
							if (rawDiskPathStr != null) {

								// create a new disk device for this LUN and save the relevent info
								object = getLunMappingHostResourceObject();
            	    			object.put("rawDiskPath", rawDiskPathStr);            	    			
            	    			object.put("scsiBusNumber", scsiBusNumber);
	            	    		object.put("scsiTargetNumber", scsiTargetNumber);
	            	    		object.put("scsiOSLun", scsiLun);
	        	    			object.put("arrayNodeWWN", formatWWN(nodeWWN));
	        	    			object.put("arrayPortWWN", formatWWN(portWWN));            	    			
	            	    		
            	            	// find the HBA deviceName for this adapter
            		            for (int k=0; k<hbas.size(); k++) {
            		                String lineH = hbas.get(k).trim();
            		                if (lineH.length() == 0)
            		                	continue;
            		                
            						// extract the deviceName from: Adapter 0 is named "\\.\QLogic HBA Adapter 0"
            		                if(lineH.startsWith("Adapter")){	
     	                		      deviceName=lineH.substring(lineH.indexOf("is named") + 7 + 2 , lineH.length()).trim();
              	                 		break;
               	                	}
            		            }
            		            object.put("HBAdeviceName", deviceName);
            		            // false marks a drive path inferred by the mapper rather than read
            		            // from the output.
            		            object.put(WWNParser.LUNDISKFOUND, "false");
            		            objects.add(object);
							} else {
								// create and record the message log and trace info
       		                	LogWriter.log.warn("LUN Device Name Determination: output format for LunMapping is not correct -->" + line);

	        	                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
	        		             MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
	        					 RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
	        	                msg.setCommandOutput(outputs);
                	    		msg.setDetail("\nThe hbaverify output line missing partial data is:\n " + line);
	        	                // Added to msgLogList rather than to serverConfig, so it is
	        	                // reported only if the method ends with no LUNs.
	        	                msgLogList.add(msg);

	        	                parseSuccess = false;
							}
	        	    		
						}
					 
					} 
				}
				
			}
		}
        catch(Exception e) {
    		// Objects built before the exception are still returned along with the recorded
    		// failure.
    		LogWriter.log.warn("Parsing error to find the Lun Mapping information", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
    	            RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
    	    msg.setCommandOutput(outputs);
    	    msg.setTrace(StringUtil.getStackTrace(e));
    	    serverConfig.addParseFailure(msg);
    	    
    	    parseSuccess = false;
        }

		// When at least one LUN was found, the second pass's held messages are dropped, although
		// parseSuccess has already been cleared for them.
		if (objects.size() == 0) {
			// record any disk devices that could not be associated with a Lun
			LogWriter.log.warn("No LUNs found for this card");
				
        	for (MsgLog  msg : msgLogList) {
	            serverConfig.addParseFailure(msg);
	        }
		}
        return objects;
    }

 
    /**
     * Each call returns a new object already named LunMapping and bound to this server and class;
     * callers fill in the keys.
     */
    private HostResourceObject getLunMappingHostResourceObject() {
        HostResourceObject object = new HostResourceObject();
        object.setObjectName("LunMapping");
        object.setServer(serverConfig.getServer());
        object.setClassName("com.renvizo.hostResource.LunMapping");
        return object;
    }
    
    private HostResourceObject getHBAAttributeHostResourceObject() {
        HostResourceObject object = new HostResourceObject();
        object.setObjectName("HBAAttribute");
        object.setServer(serverConfig.getServer());
        object.setClassName("com.renvizo.hostResource.HBAAttribute");
        return object;
    }
        
	/**
	 * Splits the string into two-character pairs joined by colons and uppercases it, so
	 * 2100001b32a1b2c3 becomes 21:00:00:1B:32:A1:B2:C3. With an odd length the last substring runs
	 * past the end and throws StringIndexOutOfBoundsException, which the callers' catch blocks
	 * record as a parse failure.
	 */
	private String formatWWN(String str) {
	    if (str == null) {
	        return str;
	    }
	    
	    StringBuilder newStr = new StringBuilder(30);
	    
	    int i = 0;
	    while (i < str.length()) {
	        newStr.append(str.substring(i, i + 2));
	        i += 2;
	        if (i < str.length()) {
	            newStr.append(":");
	        }
	    }
	    
	    newStr.trimToSize();
	    
	    return newStr.toString().toUpperCase();
	}
	
    /**
     * Removes quotes and every dot and backslash, then uppercases, so "\\.\PhysicalDrive1";
     * becomes PHYSICALDRIVE1.
     */
    private String cleanWinDeviceIDString(String str) {
    	if (str == null)
    		return str;
    	
    	str = removeQuotes(str.trim());
    	
    	StringBuffer sb = new StringBuffer();
    	
    	char[] chars = str.toCharArray();
    	for (int i=0; i<chars.length; i++) {
    		if (chars[i] != '.' && chars[i] != '\\')
    			sb.append(chars[i]);
    	}
    	return sb.toString().toUpperCase();
    }
    
    /**
     * Strips one trailing semicolon, then one pair of plain quotes or one pair of
     * backslash-escaped quotes. A string with unmatched quotes comes back trimmed but otherwise
     * unchanged.
     */
    private String removeQuotes(String str) {
        if (str == null) {
           return str;
        }
        str = str.trim();
        
        if (str.endsWith(";")) {
            str = str.substring(0, str.length() - 1).trim();
        }
        
        if (str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1).trim();
        } else if (str.startsWith("\\\"") && str.endsWith("\\\"")) {
            return str.substring(2, str.length() - 2).trim();
        } else { 
            return str;
        }
    }   
    
    /**
     * Round-trips through Integer.parseInt so that 007 and +7 both become 7. Any value that does
     * not parse, including one too large for an int, is returned unchanged.
     */
    private String intString(String str) {
    	int num = 0;
    	
    	try {
    		num = Integer.parseInt(str);
    	} catch (NumberFormatException e) {
    		return str;
    	}
    	return String.valueOf(num);
    }   

    /**
     * Reports the flag accumulated over every call made so far on this object, not only the most
     * recent one.
     */
    public boolean getParseSuccess() {
    	LogWriter.log.debug("Returning getParseSuccess: " + parseSuccess);
		return parseSuccess;
	}
    
    // get the hbaattribute info with the array node wwn mapping
    private List<HostResourceObject> getHBAAttribute(List<String> outputs,List<String> outputsArrayNodeWWN) {    	

    	if(LogWriter.log.isDebugEnabled())
    		LogWriter.log.debug("Getting HBA Attribute");
    	
        // Reads ports the same way as the one-argument version, but every object also carries the
        // array node WWN found in the Array section slice.
        String      line = "";
        boolean     isnewObject = false;
        String 		adapterName=null;
        String 		nodeWWN=null;
        String 		portWWN=null;
        String manafacturer =""; 
        String model ="";
        String description=null;
        String driverVersion=null;
        String serialNumber=null;
        String fwVer=null;
        String drvName=null;
        
        List<HostResourceObject> objects = new ArrayList<HostResourceObject>();
        HostResourceObject object = null;
                     
        // used to determine if object creation error encountered in HBA attribute parsing
        boolean parseError = false;
        String parseErrorMsg = ""; 
        String arrayNodeWWN=null;
        
        try {
        	// The last NodeWWN line in the Array slice wins, so with several discovered ports
        	// every HBA in this call gets that one value. With none, the value stays null.
        	if(outputsArrayNodeWWN!=null){
        		for (int i=0; i < outputsArrayNodeWWN.size(); i++) {
        			line = outputsArrayNodeWWN.get(i);

        			if (line != null) {
                
        				line = line.trim(); // get ride of leading whitespace (if any)

        				if (line.length() == 0)
        					continue; // go to next if blank line
        				
        				if(line.startsWith("NodeWWN")){
                      	 	arrayNodeWWN=formatWWN(line.substring(line.indexOf(':') + 2 , line.length()).trim()); 
        				}
        			}
        		}
        		
        	}
        	
            for (int i=0; i < outputs.size(); i++) {
                line = outputs.get(i);
                
                
                
				if (line != null) {
					// get ride of leading whitespace (if any)
					line = line.trim();

					if (line.length() == 0)
						continue; // go to next if blank line

					if (line.startsWith("Adapter")){
						// extract the deviceName from: Adapter 0 is named "\\.\QLogic HBA Adapter 0"
						adapterName=line.substring(line.indexOf("is named") + 7 + 2 , line.length()).trim();
						isnewObject=false;
										
                     }else if(line.startsWith("NodeWWN")){
                    	 nodeWWN=formatWWN(line.substring(line.indexOf(':') + 2 , line.length()).trim()); 
                     }else if(line.startsWith("PortWWN")){
                    	 portWWN=formatWWN(line.substring(line.indexOf(':') + 2 , line.length()).trim());	 
                    	 
                     }else if(line.startsWith("Manufacturer")){
                    	 manafacturer=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("sernum")){
                    	 serialNumber=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("Description")){
                    	 description=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    	 
                     }else if(line.startsWith("DriverVersion")){
	                    driverVersion=line.substring(line.indexOf(':') + 2 , line.length()).trim();
	                    
                     }else if(line.startsWith("FirmwareVersion")){
                    	 fwVer=line.substring(line.indexOf(':') + 2 , line.length()).trim();
	                    
                     }else if(line.startsWith("DriverName")){
                    	 drvName=line.substring(line.indexOf(':') + 2 , line.length()).trim();
                    }

                    if(line.startsWith("PortMaxFrameSize")){
                    	isnewObject=true;
                    }
                    if(isnewObject){
                    	isnewObject=false;
                    	  // validate nodeWWN
                    	   if (nodeWWN == null || nodeWWN.length() < 16) {
                    		   parseError = true;
                    		   parseErrorMsg += "Invalid nodeWWN. ";
                           }else
                           // validate portWWN
                          if (portWWN == null || portWWN.length() < 16) {
                    		   parseError = true;
                    		   parseErrorMsg += "Invalid portWWN. ";
                           } else {

                        	   // the model is the first two words of the description
                        	   int pos = description.indexOf(' ');
                        	   if (pos >= 0)
                        		   pos = description.indexOf(' ', pos + 1);
                        	   if (pos >= 0)
                        		   model = description.substring(0, pos);
                        	   
                    		   object = getHBAAttributeHostResourceObject();
                    		   object.put("manufacturer", manafacturer); 
                    		   object.put("serialNumber", serialNumber);
                    		   object.put("model", model); 
                    		   object.put("modelDesc", description);
                    		   object.put("nodeWWN", nodeWWN.toUpperCase()); 
                    		   object.put("fwVersion", fwVer);
                    		   object.put("driverName", drvName);
                    		   object.put("driverVersion", driverVersion);
                    		   object.put("portWWN", portWWN.toUpperCase());
                    		   object.put("HBAdeviceName", adapterName);
                    		   object.put(WWNParser.HBA_ARRAY_NODEWWN,arrayNodeWWN);
                    		   
                    		   if (object != null && object.get("portWWN") != null)
                    		   		objects.add(object);
                           }
                    }
				}

                
            }
           
            // create and record the message log and trace info 
            if (parseError) {
            	LogWriter.log.warn("Parsing error while getting HBA attributes " + parseErrorMsg);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
        	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
        	            RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
        	    msg.setCommandOutput(outputs);
        	    msg.setTrace(parseErrorMsg);
        	    serverConfig.addParseFailure(msg);
        	    
        	    parseSuccess = false;
            }
            
        }
        catch(Exception e) {
    		LogWriter.log.warn("Parsing error while getting HBA attributes ", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
    	            RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
    	    msg.setCommandOutput(outputs);
    	    msg.setTrace(StringUtil.getStackTrace(e));
    	    serverConfig.addParseFailure(msg);
    	    
    	    parseSuccess = false;
        }
        
        if (objects.size() == 0){
        	parseSuccess = false;
        }
        return objects;
    }
        
    // This parses for the diskArrayNode WWN.

	public void parseToGetDiskArrayMapping() throws Exception {
      
        // Fills diskArrayNodeWWNMap without building any objects. It uses the same header-based
        // sectioning as parse but hands only LUN sections to getDiskDriveToArrayMapping. If
        // executeCommand stored no output, the resulting exception is only logged: nothing is
        // recorded and nothing is thrown.
        List<String> outputs = instruction.getCommandOutput();
        
        List<String>    lunMappingOutputs = new ArrayList();

        
        try {
       
            String      line = "";
            
            String sectionType="";
            String newSectionType="";
            int startPos=0;
            int endPos=0;
            
            //we are using this boolean variable to indentify appropriate start & end position of different section
            boolean sectionBreak=false; 
            
            for (int i=0; i < outputs.size(); i++) {
                line = outputs.get(i);

                line = line.trim(); // get ride of leading whitespace (if any)
                if(line.startsWith("Adapter ") && line.contains(" is named ")){
                	sectionBreak=true;
                	newSectionType="HBAAttributes";
                 }
                if(line.startsWith("HBA_GetAdapterPortAttributes")){
                	sectionBreak=true;
                	newSectionType="HBAPorts";
                 }
                if(line.startsWith("HBA_GetDiscoveredPortAttributes")){
                	sectionBreak=true;
                	newSectionType="Array";
                 }
                if(line.startsWith("Test HBA_GetFcpTargetMapping")){
                	sectionBreak=true;
                	newSectionType="LUNMapping";
                }
                if(line.startsWith("PASS: HBA_FreeLibrary()")){
                	sectionBreak=true;
                	newSectionType="END";
                }
                
                if(sectionBreak){
                	sectionBreak=false;
                	endPos=i;
                	
                	// As in parse, a LUN section is processed only when the next header line
                	// arrives, so the last one needs the FreeLibrary line after it.
                	if(sectionType.equalsIgnoreCase("LUNMapping")){
		                	lunMappingOutputs = outputs.subList(startPos,endPos);
                		
		                	getDiskDriveToArrayMapping(lunMappingOutputs);
                	}
                	
                	
                	startPos=i;
                	sectionType=newSectionType;
                }

            }
        }
        catch(Exception e) {
            // Exceptions stop the scan but are only logged, and parseSuccess is left as it was.
            // Entries already added to the map stay.
            LogWriter.log.warn("Parsing error to find Physical Drive to Array Node WWN mapping", e);
        }

    }
      
    
    /**
     * Walks the rows the same way as the first pass of getLunMapping, but only records path to
     * array node WWN pairs from seven-token rows. Six-token rows, which have no device name, are
     * passed over.
     */
    private void getDiskDriveToArrayMapping(List<String> outputs) {

    	String rawDiskPathStr;
		try {
	        for (int i=0; i<outputs.size(); i++) {
	
		        String line = outputs.get(i).trim();
	
		      //    don't do anything if the line is empty
                if (line.length() == 0)
                    continue;
	
	            if (line.startsWith("Device Name")) {
	                while (i < outputs.size()-1 ) {
	                	i++;
	                	if (outputs.get(i).indexOf("Lun number") < 0)
	                		continue;
	                	
	                    line = outputs.get(i);
	                    String newLine = line.substring(0, line.indexOf("Lun number"));
								    
						StringTokenizer st = new StringTokenizer(newLine, " ");

	                    if (st.countTokens() == 6 || st.countTokens() == 7) {
				            if (st.countTokens() == 7) {
				            	
                            	rawDiskPathStr = st.nextToken().trim();
        
							if(rawDiskPathStr.toUpperCase().contains("SCSI")){
				
								// in this scenario find the scsi address and match PhysicalDrive entry from scsi diags.out entry
								rawDiskPathStr = winParser.findRawPathFromEmcPaths(rawDiskPathStr);
							}
				
							if (rawDiskPathStr != null && rawDiskPathStr.toUpperCase().contains("PHYSICALDRIVE")) {
            				
            				//clean the path
            				rawDiskPathStr = cleanWinDeviceIDString(rawDiskPathStr);
            				
							// The tokens before the array node WWN are read only to advance past
							// them, in the same column order as getLunMapping uses.
							st.nextToken().trim(); // scsiBusNumber
							st.nextToken().trim(); // scsiTargetNumber
							st.nextToken().trim(); // scsiLun
							st.nextToken().trim(); // scsiPort
                            String nodeWWN = st.nextToken().trim();
                            st.nextToken().trim(); // don't take port WWN
				
	                		// The key is the cleaned path, so it matches the keys getLunMapping
	                		// writes for the same drive.
	                		String formmatedArrayNodeWWN = formatWWN(nodeWWN);
            		
	                		if (diskArrayNodeWWNMap == null)
	                			diskArrayNodeWWNMap = new HashMap<String, String>();

	                		// Map the disk path to the array node WWN and store in a map for later use
	                		diskArrayNodeWWNMap.put(rawDiskPathStr, formmatedArrayNodeWWN);
	      					}
	      				}
            		}
	            }
			}	
			}
		}
	        catch(Exception e) {
	    		LogWriter.log.warn("Parsing error to find the Lun Mapping information", e);
	            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
	    	            MsgConstants.Level.WARN, MsgConstants.MsgType.DATA_PARSING_FAILURE,
	    	            RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
	    	    msg.setCommandOutput(outputs);
	    	    msg.setTrace(StringUtil.getStackTrace(e));
	    	    serverConfig.addParseFailure(msg);
	    	    
	    	    // A failure here clears the same parseSuccess flag that parse reports, even when
	    	    // this runs only for the map.
	    	    parseSuccess = false;
	        }
	    }
}
