/*
 * Queries WMI for Fibre Channel adapter attributes, port attributes and LUN mappings through
 * ConfigurableParser, and reshapes each returned row into a new HostResourceObject with renamed,
 * unquoted and formatted values. parseHBA runs the three fetches in order (attributes, ports, then
 * LUNs), copies port WWNs onto matching adapters, and returns the lists in a map keyed by record
 * type. All fetches share serverConfig and the parseSuccess flag, which any fetch can clear.
 * getLunMapping switches the shared config to the proxy-method invocation type, and parseHBA calls
 * it last.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parser WMI HBA commands: WMI invocation type.
 *
 */
public class WMIHBAParser {

	/**
	 * Each command constant is paired with the INSTANCE constant below it, and both are set on the
	 * same Instruction.
	 */
	public static final String WMI_HBA_ATTRIBS = "WMI&SELECT * FROM MSFC_FCAdapterHBAAttributes";
	public static final String WMI_HBA_ATTRIBS_INSTANCE = "instance of MSFC_FCAdapterHBAAttributes";
	
	public static final String WMI_HBA_PORTS = "WMI&SELECT * FROM MSFC_FibrePortHBAAttributes";
	public static final String WMI_HBA_PORTS_INSTANCE = "instance of MSFC_FibrePortHBAAttributes";
	
	/**
	 * Unlike the two SELECT queries, LUN mappings are fetched by method name and run with the
	 * WMI_PROXY_METHOD invocation type set in getLunMapping.
	 */
	public static final String WMI_LUN_MAPPING = "getHbaLUNMappings";
	public static final String WMI_LUN_MAPPING_INSTANCE = "instance of HBAFCPScsiEntry";

    ServerConfig serverConfig;
    /**
     * Starts true and is only ever set to false: by a caught parse error, an empty LUN result, or
     * parseHBA storing no LUN mappings.
     */
    boolean parseSuccess = true;
    public boolean getParseSuccess() { return parseSuccess; }
    
	/**
	 * Constructor
	 * 
	 * @param serverConfig ServerConfig
	 */
	public WMIHBAParser(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}
	
	/**
	 * Copies selected adapter fields under new keys and keeps only rows whose nodeWWN is not null;
	 * on an exception the rows gathered so far are returned and parseSuccess becomes false.
	 */
	public List<HostResourceObject> getHbaAttribs()
	{
	    List<HostResourceObject> hbaAttrs = new ArrayList<HostResourceObject>();
	    
		LogWriter.log.info("Fetching Hba Attributes via WMI");

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("HBAAttribute");
		myConfig.setClassName("com.renvizo.hostResource.HBAAttribute");
		
		Instruction instruction = new Instruction();
		instruction.setCommand(WMI_HBA_ATTRIBS);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr(WMI_HBA_ATTRIBS_INSTANCE);
		myConfig.addInstruction(instruction);
		
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List sourceList = parser.parseToMaps(myConfig);
        // An empty or missing result registers the "WMI_HBA_COMMANDS" skip marker on serverConfig,
        // and getHbaPorts sets the same marker.
        if (sourceList == null || sourceList.size() == 0) {
        	LogWriter.log.info("Command SELECT * FROM MSFC_FCAdapterHBAAttributes returns no data. Skip the command for next collection cycle." );
        	serverConfig.addSkipSoftware("WMI_HBA_COMMANDS");
        }
        
        try {
    		for(int i = 0; i < sourceList.size(); i++) {
    			HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
    			HostResourceObject destObj = new HostResourceObject();
    			
    			destObj.setObjectName(sourceObj.getObjectName());
    			destObj.setClassName(sourceObj.getClassName());
    			destObj.setServer(sourceObj.getServer());
    			destObj.put("manufacturer", removeQuotes(sourceObj.get("Manufacturer")));
    			destObj.put("serialNumber", removeQuotes(sourceObj.get("SerialNumber")));
    			destObj.put("model", removeQuotes(sourceObj.get("Model")));
    			destObj.put("modelDesc", removeQuotes(sourceObj.get("ModelDescription")));
    			// NodeWWN arrives as comma-separated decimal bytes, possibly wrapped in quotes or
    			// braces, so it is unwrapped before conversion to colon-separated hex.
    			destObj.put("nodeWWN", WWNToString(removeQuotes(sourceObj.get("NodeWWN"))));
    			destObj.put("fwVersion", removeQuotes(sourceObj.get("FirmwareVersion")));
    			destObj.put("driverName", removeQuotes(sourceObj.get("DriverName")));
    			destObj.put("driverVersion", removeQuotes(sourceObj.get("DriverVersion")));
    			destObj.put("InstanceName", removeQuotes(sourceObj.get("InstanceName")));
    			// deviceName mirrors InstanceName, the key parseHBA uses to match ports with
    			// adapters.
    			destObj.put("deviceName", destObj.get("InstanceName"));

    			// add if valid
    			if (destObj != null && destObj.get("nodeWWN") != null)
                hbaAttrs.add(destObj);
    		}
    		return hbaAttrs;
    	} catch (Exception e) {
    		LogWriter.log.error("Parsing error in finding Hba Attributes via WMI", e);
    		parseSuccess = false;
    	}
    	return hbaAttrs;
	}
	
	/**
	 * Builds one port object per row with node and port WWNs and an active flag; rows are kept
	 * only when nodeWWN is not null, and errors clear parseSuccess.
	 */
	public List<HostResourceObject> getHbaPorts()
	{
	    List<HostResourceObject> hbaPorts = new ArrayList<HostResourceObject>();
	    
		LogWriter.log.info("Fetching Hba Ports via WMI");

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("HBAPort");
		myConfig.setClassName("com.renvizo.hostResource.HBAport");
		
		Instruction instruction = new Instruction();
		instruction.setCommand(WMI_HBA_PORTS);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr(WMI_HBA_PORTS_INSTANCE);
		myConfig.addInstruction(instruction);
		
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List sourceList = parser.parseToMaps(myConfig);
        if (sourceList == null || sourceList.size() == 0) {
        	LogWriter.log.info("Command SELECT * SELECT * FROM MSFC_FibrePortHBAAttributes returns no data. Skip the command for next collection cycle." );
        	serverConfig.addSkipSoftware("WMI_HBA_COMMANDS");
        }
        
        try {
    		for(int i = 0; i < sourceList.size(); i++) {
    			HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
    			HostResourceObject destObj = new HostResourceObject();
    			
    			destObj.setObjectName(sourceObj.getObjectName());
    			destObj.setClassName(sourceObj.getClassName());
    			destObj.setServer(sourceObj.getServer());
    			// The WWNs sit in a nested object under "nested_row", while Active and
    			// InstanceName are read from the outer row.
    			HostResourceObject attribs = (HostResourceObject)sourceObj.get("nested_row"); 
    			destObj.put("nodeWWN", WWNToString(removeQuotes(attribs.get("NodeWWN"))));
    			destObj.put("portWWN", WWNToString(removeQuotes(attribs.get("PortWWN"))));
    			// Active becomes "Y" only when its unquoted value equals TRUE ignoring case; any
    			// other value gives "N".
    			destObj.put("isActive", removeQuotes(sourceObj.get("Active")).equalsIgnoreCase("TRUE")?"Y":"N");	    
    			destObj.put("InstanceName", removeQuotes(sourceObj.get("InstanceName")));
    			destObj.put("deviceName", destObj.get("InstanceName"));

    			// add if valid
				if (destObj != null && destObj.get("nodeWWN") != null)
				hbaPorts.add(destObj);
    		}
    		return hbaPorts;
    	} catch (Exception e) {
    		LogWriter.log.error("Parsing error in Fetching Hba Ports via WMI", e);
    		parseSuccess = false;
    	}
    	return hbaPorts;
	}
	
	/**
	 * Builds one mapping per returned entry with the SCSI address and array WWNs; rows are not
	 * filtered, and an empty result clears parseSuccess instead of adding a skip marker.
	 */
	public List<HostResourceObject> getLunMapping(List<HostResourceObject> hbaPorts)
	{
        List<HostResourceObject> lunMappings = new ArrayList<HostResourceObject>();
	    
		LogWriter.log.info("Fetching LUN Mappings via WMI");

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("LunMapping");
		myConfig.setClassName("com.renvizo.hostResource.LunMapping");
		
		Instruction instruction = new Instruction();
		instruction.setCommand(WMI_LUN_MAPPING);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr(WMI_LUN_MAPPING_INSTANCE);
		myConfig.addInstruction(instruction);
		// The invocation type is changed on the shared serverConfig before the parser is built,
		// and the change stays on that config after this method returns.
		serverConfig.setInvocationType(InvocationType.WMI_PROXY_METHOD);
		
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List sourceList = parser.parseToMaps(myConfig);
        if (sourceList == null || sourceList.size() == 0) {
        	parseSuccess = false;
        	
        }
        
        try {
    		for(int i = 0; i < sourceList.size(); i++) {
    			HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
    			HostResourceObject destObj = new HostResourceObject();
    			
    			destObj.setObjectName(sourceObj.getObjectName());
    			destObj.setClassName(sourceObj.getClassName());
    			destObj.setServer(sourceObj.getServer());
    			// "nested_row" holds the FC identifiers used for the array WWNs, and "nested_row1"
    			// holds the SCSI identifiers and OS device name.
    			HostResourceObject HBAFCPID = (HostResourceObject)sourceObj.get("nested_row"); 
    			HostResourceObject HBAScsiID = (HostResourceObject)sourceObj.get("nested_row1");	
    			
    			String rawDiskPathStr = removeQuotes(HBAScsiID.get("OSDeviceName"));
    			destObj.put("rawDiskPath", rawDiskPathStr);
    			// intString puts numbers in plain decimal form, e.g. "007" becomes "7", and keeps
    			// non-numeric text as it is.
    			destObj.put("scsiBusNumber", intString((String) HBAScsiID.get("ScsiBusNumber")));
    			destObj.put("scsiTargetNumber", intString((String) HBAScsiID.get("ScsiTargetNumber")));
    			destObj.put("scsiOSLun", intString((String) HBAScsiID.get("ScsiOSLun")));
    			destObj.put("arrayNodeWWN", WWNToString(removeQuotes(HBAFCPID.get("NodeWWN"))));
    			destObj.put("arrayPortWWN", WWNToString(removeQuotes(HBAFCPID.get("PortWWN"))));
    			destObj.put("InstanceName", removeQuotes(sourceObj.get("InstanceName")));
    			lunMappings.add(destObj);
    		}
    		return lunMappings;
    	} catch (Exception e) {
    		LogWriter.log.error("Parsing error in Fetching LUN Mappings via WMI", e);
    		parseSuccess = false;
    	}
    	return lunMappings;
	}
	
	/**
	 * Merges port WWNs into the adapter list, then stores ports, LUN mappings and adapters under
	 * "HBAPort", "LunMapping" and "HBAAttribute".
	 */
	public Map<String, List<HostResourceObject>> parseHBA()
	{
		List<HostResourceObject> hbaPorts = null;
		List<HostResourceObject> luns = null;
		List<HostResourceObject> hbaAttrs = null;
		List<HostResourceObject> tempHbaAttrs= new ArrayList<HostResourceObject>();
		
	    // Fetch HBA Attributes
		hbaAttrs = getHbaAttribs();
		
        // Fetch HBA Ports
		// merge attributes
		hbaPorts = getHbaPorts();
		// For each port, an adapter with the same InstanceName (ignoring case) and no portWWN
		// takes the port's WWN, while one that already has a portWWN yields a clone carrying it.
		// For example, adapter A with ports P1 and P2 ends as A(P1) plus a clone A(P2). Clones
		// wait in tempHbaAttrs and are added after the loops, so hbaAttrs is not changed while it
		// is being iterated.
		for (HostResourceObject hbaPort : hbaPorts) {
			String pInst = (String) hbaPort.get("InstanceName");
	    	for (HostResourceObject hbaAttr : hbaAttrs) {
	    		String aInst = (String) hbaAttr.get("InstanceName");
	    		
		    	   // add matching port wwn to the 1st unutilized
	    			if (pInst.equalsIgnoreCase(aInst) && hbaAttr.get("portWWN") == null) {
		    			hbaAttr.put("portWWN", (String)hbaPort.get("portWWN"));
					}
					else if (pInst.equalsIgnoreCase(aInst) && hbaAttr.get("portWWN") != null) {
				     	// clone the hba Attr, and set next available port wwn
						tempHbaAttrs.add(clone(hbaAttr, (String)hbaPort.get("portWWN")));
					}
	    	}
		}
		// add all cloned ones
		hbaAttrs.addAll(tempHbaAttrs);

		// Fetch lun
		luns = getLunMapping(hbaPorts);
		Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
		// Keys are added only when data exists: LunMapping also needs ports and otherwise clears
		// parseSuccess, and HBAAttribute is stored only when ports were found.
		if (hbaPorts != null && hbaPorts.size() > 0) {
			data.put("HBAPort", hbaPorts);
		}
		if (luns != null && luns.size() > 0 && hbaPorts.size() > 0) {
			data.put("LunMapping", luns);
		} else {
			parseSuccess = false;
		}
		if (hbaAttrs != null && hbaPorts.size() > 0) {
			data.put("HBAAttribute", hbaAttrs);
		}
    	
		return data;
	}
	
	private String removeQuotes(Object str)
	{
		return removeQuotes((String) str);
	}
	
	/**
	 * Trims, drops one trailing semicolon, then strips one enclosing pair of double quotes,
	 * escaped quotes or braces and trims again. The semicolon goes first so that "x"; ends in a
	 * quote, and "{16,0,0,0,201,31,132,10}" becomes the bare list.
	 */
	private String removeQuotes(String str)
	{
		if (str == null) return str;
		
		str = str.trim();
		if (str.endsWith(";")) str = str.substring(0, str.length() -1).trim(); 
		if (str.startsWith("\"") && str.endsWith("\"")) {
			return str.substring(1, str.length() - 1).trim();
		} else if (str.startsWith("\\\"") && str.endsWith("\\\"")) {
			return str.substring(2, str.length() - 2).trim();
		} else if (str.startsWith("{") && str.endsWith("}")) {
			return str.substring(1, str.length() - 1).trim();
		} else {
			return str;
		}
	}

	/**
	 * Needs at least eight comma-separated decimal values and uses only the first eight. For
	 * example, "16,0,0,0,201,31,132,10" gives 10:00:00:00:C9:1F:84:0A.
	 */
	private String WWNToString(String strWWN)
	{
		//123,32,0,0,201,31,132,0
		String arrayWWN[] = strWWN.split(",");
		StringBuilder WWNToString = new StringBuilder();
		WWNToString.append(Hex0(arrayWWN[0]));
		for (int i=1; i<=7; i++)
		{
			WWNToString.append(":");
			WWNToString.append(Hex0(arrayWWN[i]));
		}
		return WWNToString.toString().toUpperCase();
	}
	
	/**
	 * Pads single hex digits with a leading zero, so values from 0 to 255 always give two digits,
	 * e.g. 10 becomes "0a" before upper-casing.
	 */
	private String Hex0(String n) {
		String hexStr = Integer.toHexString(Integer.parseInt(n.trim()));
		if (hexStr.length() == 1) hexStr = "0" + hexStr;
		return hexStr;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * both come back unchanged.
	 */
	private String intString(String str) {
		int num = 0;
		try {
			num = Integer.parseInt(str);
		} catch(NumberFormatException e) {
			return str; // return str by default
		}
		return String.valueOf(num);
	}
	
/**
 * Copies every key that getHbaAttribs sets, except that portWWN is replaced with the given value
 * and deviceName is taken from InstanceName.
 */
private HostResourceObject clone(HostResourceObject hbaAttr, String portWWN) {

	HostResourceObject destObj = new HostResourceObject();
	
	destObj.setObjectName(hbaAttr.getObjectName());
	destObj.setClassName(hbaAttr.getClassName());
	destObj.setServer(hbaAttr.getServer());
	destObj.put("manufacturer", hbaAttr.get("manufacturer"));
	destObj.put("serialNumber", hbaAttr.get("serialNumber"));
	destObj.put("model", hbaAttr.get("model"));
	destObj.put("modelDesc", hbaAttr.get("modelDesc"));
	destObj.put("nodeWWN", hbaAttr.get("nodeWWN"));
	destObj.put("fwVersion", hbaAttr.get("fwVersion"));
	destObj.put("driverName", hbaAttr.get("driverName"));
	destObj.put("driverVersion", hbaAttr.get("driverVersion"));
	destObj.put("portWWN", portWWN);
	destObj.put("InstanceName", hbaAttr.get("InstanceName"));
	destObj.put("deviceName", hbaAttr.get("InstanceName"));

	return destObj;
}

}
