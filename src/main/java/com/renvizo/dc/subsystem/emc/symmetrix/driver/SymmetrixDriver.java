/*
 * Finds storage arrays and collects their inventory, capacity and performance data by running
 * array command-line queries through parser classes. getAllStorageArrays has to run first because
 * it fills arrayObjectIdAndAddressesMap and objSymIdToMicroCodeVersion, and every per-array method
 * reads them to get the remote-service environment and the microcode version. getAllPDEVs fills
 * hotSpareMap, getAllPaths fills objAllocatedLunMap and hostInfoList, and getAllLogicalUnits keeps
 * objLogicalUnits. revalidateArray then combines that state into array capacity and LUN counts.
 * Raw command text passes through getCommandOutput or getDataFromSymApi, which can replay it from
 * raw data files or save it to them.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.driver;

import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymHostInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymLogicalUnit;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymPDEV;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymStorageArray;
import com.renvizo.dc.subsystem.emc.symmetrix.driver.symm6.Symmetrix6Driver;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.Port;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.base.StorageArray;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.AllDataParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymArrayGroupParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymDirectorPortArrayportParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymEFPortsParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymLogicalUnitParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymLunToDeviceParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymPDEVParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymPathParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymPortParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymRAPortsParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymStorageArrayParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymStorageGroupParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymTotalAndFreeRawCapacityParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymWorldWideNameParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC71SymSavePoolParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC73SymFASTParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symstatParser.EMC6SymstatXmlParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symstatParser.ObjectType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public abstract class SymmetrixDriver implements Driver {

    /**
     * Set by init and dereferenced by every parser call for the software home, so init must run
     * before any collection method.
     */
    protected DriverConfig driverConfig;

    /**
     * Passed to ValidateUtil.rawdataLoadingEnabled and to CommandExec to identify this driver's
     * vendor.
     */
    public static final int VENDOR_ID = 222;

    public Properties props = null;


    /**
     * Set only by main from a system property and used there to locate the logger configuration.
     */
    private static String appHome = null;
    public final String separator = File.separator;
    /**
     * Replaced by getAllLogicalUnits and read by revalidateArray; it starts empty, so
     * revalidateArray before any unit query counts no units and reports zero configured capacity.
     */
    private ArrayList objLogicalUnits = new ArrayList();
    private long instanceId;
    
    
    private Hashtable childThreadWatchList = null;
    
        
    /**
     * Joined into raw data file names and into log lines; nothing shown here assigns it after
     * construction.
     */
    private String dataId = "";               
    
    /**
     * Unit names that have host paths, keyed by name. getAllPaths replaces it with the path
     * parser's map, it is handed to the logical unit parser, and revalidateArray checks FBA unit
     * names against its keys.
     */
    protected HashMap objAllocatedLunMap = new HashMap();
    
    /**
     * Array object ID to microcode version string. getAllStorageArrays fills it, and the path,
     * logical unit, WWN and save pool parsers read it per array.
     */
    protected HashMap objSymIdToMicroCodeVersion = new HashMap();   
    
    /**
     * Cleared and refilled by each getAllPaths call, so it holds only the hosts of the last array
     * queried; getAllHostInfos(String) hands out this same list object.
     */
    protected ArrayList hostInfoList = new ArrayList();
    
    /**
     * Array object ID to the summed capacity in KB of its spare disks, written by getAllPDEVs and
     * subtracted from the actual capacity in revalidateArray.
     */
    protected HashMap<String, Long> hotSpareMap = new HashMap<String, Long>();
    
    
    
    /**
     * Agent version of the last array listed by getAllStorageArrays; copied to clones by
     * populateInstance.
     */
    String symCliVersion = null;
    
    
    /**
     * Array object ID to the service name it was listed through, or null when it was listed
     * locally; every per-array query passes the value to getAddEnvironmentVars so it reaches the
     * same server.
     */
    protected HashMap<String, String> arrayObjectIdAndAddressesMap = new HashMap<String, String>();
    
    /**
     * Trimmed entries of the comma-separated service name setting, split during
     * getAllStorageArrays; only assigned when that setting is non-empty.
     */
    private String[] arrays = null;




    /**
     * Only stores the configuration; nothing is checked or connected here.
     */
    @Override
    public void init(DriverConfig objDriverConfig) throws DriverException {

        LogWriter.log.info("Init Driver");
        this.driverConfig = objDriverConfig; 

    }

    @Override
    public void unload() throws DriverException {
        // do nothing for now.
    }

    @Override
    public ValidationStatus validateConnection(DriverConfig objDriverConfig) throws DriverException {
        return null;
    }

    
    @Override
    public abstract Object getData(String moduleId, Object... objs) throws DriverException;
    

    public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
        return null;
    }
    public DriverConfig getConfig(){
    	return driverConfig;
    }
    
   

    /**
     * A null or empty server name returns null, so commands run without extra environment and use
     * the local connection. Otherwise two variables ask the command-line tools to connect
     * remotely, e.g. "svcA" gives SYMCLI_CONNECT_TYPE=REMOTE and SYMCLI_CONNECT=svcA.
     */
    protected HashMap<String, String> getAddEnvironmentVars(String serverName){
    	
    	if( serverName == null || serverName.length() == 0)
    		return null;
    	
    	HashMap addEnvVars = new HashMap();
    	
    	addEnvVars.put("SYMCLI_CONNECT_TYPE", "REMOTE");
    	addEnvVars.put("SYMCLI_CONNECT", serverName);
    	
    	return addEnvVars;
    }
    
    /**
     * With service names configured, each one gets its own parser, and the arrays and microcode
     * maps from all services are merged. Without them, a single local parser's list and map
     * replace the fields. An exception is logged and not rethrown, so the caller gets whatever
     * arrays were added before the failing service.
     */
    public ArrayList getAllStorageArrays() {
    	
    	String serviceName = driverConfig.getAdditionalElements().get("SYMAPI_SERVICE_NAMES");
    	
        ArrayList StorageArrayList = new ArrayList();
        ArrayList tmpStorageArrayList = null;

        EMC6SymStorageArrayParser objEMC6SymStorageArrayParser;
        try {
        	
        	String serverName = null;

    		if( serviceName != null && serviceName.length() != 0)
    			arrays = serviceName.split(",");
    		
    		if( arrays != null && arrays.length > 0){
    			
    			// For a setting " svcA, svcB" this runs twice, with "svcA" and then "svcB" as the
    			// server name.
    			for (int aiNo = 0; aiNo < arrays.length; aiNo++) {
    				
    				serverName = arrays[aiNo].trim();   // Should Trim here.
    				
               		objEMC6SymStorageArrayParser = new EMC6SymStorageArrayParser(serverName, driverConfig.getSubsystemSoftwareHome(), getAddEnvironmentVars(serverName));
				
               		tmpStorageArrayList = objEMC6SymStorageArrayParser.parseFormat();
               		
               		for (Iterator iterator = tmpStorageArrayList.iterator(); iterator.hasNext();) {
						EMC6SymStorageArray emcArray = (EMC6SymStorageArray) iterator.next();
						// If two services list the same object ID, the later service wins and
						// later queries for that array go to it.
						arrayObjectIdAndAddressesMap.put(emcArray.getObjectID(), serverName);
						
						// Overwritten for every array, so only the last array's agent version
						// remains.
						symCliVersion = emcArray.getAgentVersion();
					}
					
               		StorageArrayList.addAll(tmpStorageArrayList);
               		
               		HashMap tmpObjSymIdToMicroCodeVersion = objEMC6SymStorageArrayParser.getObjSymIdToMicroCodeMap();                    
                    objSymIdToMicroCodeVersion.putAll(tmpObjSymIdToMicroCodeVersion);
                    
				}
    		} else {
    			
    			// The null server name goes into the address map, so later per-array lookups get
    			// no environment variables and run locally.
    			serverName = null;
    			objEMC6SymStorageArrayParser = new EMC6SymStorageArrayParser(serverName, driverConfig.getSubsystemSoftwareHome(), null);
           		StorageArrayList = objEMC6SymStorageArrayParser.parseFormat();
                
           		for (Iterator iterator = StorageArrayList.iterator(); iterator.hasNext();) {
					
           			EMC6SymStorageArray emcArray = (EMC6SymStorageArray) iterator.next();
					arrayObjectIdAndAddressesMap.put(emcArray.getObjectID(), serverName);
					
					symCliVersion = emcArray.getAgentVersion();

				}
           		
                // The local case replaces the map with the parser's map instead of merging into it
                // as the multi-service branch does.
                objSymIdToMicroCodeVersion = objEMC6SymStorageArrayParser.getObjSymIdToMicroCodeMap();
    		}

        }
        catch (Exception aoExec) {
            LogWriter.log.error("Caught a error in  getAllStorageArrays()", aoExec);
        }
        return StorageArrayList;
    }
    

    // Shares the array lookups collected by this driver with a copied driver instance.
    public void populateInstance(Object driverCopyObj) {
        // The copy gets references to the same map and array objects, so later changes through
        // either driver are seen by both. hotSpareMap, objAllocatedLunMap, hostInfoList and
        // driverConfig are not shared, so the copy must gather those itself.
        SymmetrixDriver driverCopy = (SymmetrixDriver) driverCopyObj;
        LogWriter.log.info("Created instance for driver " + driverCopy);
        driverCopy.objSymIdToMicroCodeVersion = objSymIdToMicroCodeVersion;
        driverCopy.arrayObjectIdAndAddressesMap = arrayObjectIdAndAddressesMap;
        driverCopy.arrays = arrays;
        driverCopy.symCliVersion = symCliVersion;
    }

	/**
	 * Get embedded controller ports
	 * @param strSymId symmetrix id
	 * @return the ports of the array
	 */
	public ArrayList getAllPorts(String strSymId) throws Exception {
		ArrayList PortList = new ArrayList();
		try {
			// The same per-array pattern recurs below: the array's service name is looked up and
			// turned into environment variables, the parser runs the query, and failures are
			// logged and rethrown to the caller.
			EMC6SymPortParser objEMC6SymPortParser  = new EMC6SymPortParser(
					driverConfig.getSubsystemSoftwareHome(), strSymId,getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			PortList = objEMC6SymPortParser.getSymmetrixPortsList();
		
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllPorts()",aoExec);
			throw aoExec;
		}
		return PortList;
	}
	
	/**
	 * Returns all the array groups
	 * @param strSymId symmetrix id
	 * @return the array groups of the array
	 */
	public ArrayList getAllArrayGroups(String strSymId) throws Exception {
		ArrayList objArrayGroupList = new ArrayList();
		try {
			EMC6SymArrayGroupParser objEMC6ArrayGroupParser  = new EMC6SymArrayGroupParser(
					driverConfig.getSubsystemSoftwareHome(), strSymId,getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			objArrayGroupList = objEMC6ArrayGroupParser.getArrayGroupList();
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllArrayGroups()",aoExec);
			throw aoExec;
		}
		return objArrayGroupList;
	}
	
	/**
	 * Logical units call; not supported here, always returns null.
	 * @param storageArrayId
	 * @param startElementNum
	 * @param numOfElements
	 * @return null
	 * @throws Exception
	 */
	public ArrayList getLogicalUnits(String storageArrayId, int startElementNum,int numOfElements) throws Exception 
	{
		return null;
	}

    /** 
	 * Gets the output from the symcli. 
	 * If the rawdata loading is enabled, gets the output from the raw data file
	 * @param command symcli command
	 * @param strSymID symmetrix id
	 * @return the response, or null if none could be obtained
	 * @throws Exception 
	 */
	String getCommandOutput(String command, String strSymID) throws Exception  
	{
		String response= null;

		// Started before the branch, so the logged time covers either the file read or the live
		// command.
		Stopwatch responseRetrievalTimer = new Stopwatch();
		LogWriter.log.info("ValidateUtil.validate: "  + ValidateUtil.validate);
		if(ValidateUtil.rawdataLoadingEnabled(VENDOR_ID)){
			// raw data loading: read the response from the raw data file
			response = readResponseFromFile(command);
		}
		else{
			// The array ID picks the service the array was listed through, so the command reaches
			// the same server.
			response = getResponse(command, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymID)));
		}

		LogWriter.log.info("Time taken to get the response: " + responseRetrievalTimer.stop());

		if (response != null) {
			// The response is saved under the command string as its file key, which is the same
			// key readResponseFromFile uses, so a later run with raw loading enabled replays this
			// exact text.
			if(ValidateUtil.validate==2){
				LogWriter.log.debug("Writing the response in a raw data file...");
				writeResponseToFile(response, command);
			}
			LogWriter.log.info("Response length : "+response.length());
            LogWriter.log.debug(response);
		} else {
			
			LogWriter.log.error("Could not obtain a response to command : " + command);
		}

		return response;
	}
	/**
	 * LUN performance.
	 *
	 * @param objectID the object ID
	 * @param samplingInterval
	 * @return the LUN performance data
	 */
	public  List getAllLUNPerformanceData(String storageArrayId,String objectID, int samplingInterval) throws Exception {
		LogWriter.log.info("Getting all LUN performance data : " + dataId);
		List lunPerfDataList = new ArrayList();
		try {
			// ObjectType.LUN builds the statistics command from the array ID and sampling
			// interval; objectID is used both for the command and for the service lookup in
			// getCommandOutput.
			String lunPerfSymstatCommand = ObjectType.LUN.getSymstatCommandString(objectID, samplingInterval);
			String response = getCommandOutput(lunPerfSymstatCommand, objectID);
			// A null or empty response gives an empty list instead of an exception; parse or
			// command failures are logged with the array ID and rethrown.
			if (response != null && !response.isEmpty()){
				Stopwatch responseParsingTimer = new Stopwatch();
				EMC6SymstatXmlParser lunPerfParser = new EMC6SymstatXmlParser( ObjectType.LUN,  objectID,response, EMC6SymstatXmlParser.getDefaultDateFormatPattern());
				lunPerfDataList = lunPerfParser.getAllPerfDataList();
				LogWriter.log.info("Time taken to parse the response: " + responseParsingTimer.stop());
			}
			else{
				LogWriter.log.error("No raw data to parse as the response was null or empty...");
				lunPerfDataList = new ArrayList();
			}
		} catch (Exception e) {
			LogWriter.log
					.error("Got an error while retrieving LUN performance data for Symmetrix Array " + objectID);
			LogWriter.log.error(" ", e);
			throw e;
		}
		return lunPerfDataList;
	}

	/**
	 * Port performance.
	 *
	 * @param objectID the object ID
	 * @param samplingInterval
	 * @return the port performance data
	 */
	public List getAllPortPerformanceData(String storageArrayId,String objectID, int samplingInterval) throws Exception {
		LogWriter.log.info("Getting all Port performance data : " + dataId);
		List portPerfDataList = new ArrayList();
		try {
			// Same flow as the LUN data, with ObjectType.PORT choosing the command and the kind of
			// records the parser builds.
			String portPerfSymstatCommand = ObjectType.PORT.getSymstatCommandString(objectID, samplingInterval);
			String response = getCommandOutput(portPerfSymstatCommand, objectID);
			if (response != null && !response.isEmpty()){
				Stopwatch responseParsingTimer = new Stopwatch();
				EMC6SymstatXmlParser portPerfParser = new EMC6SymstatXmlParser(ObjectType.PORT, objectID, response, EMC6SymstatXmlParser.getDefaultDateFormatPattern());
				portPerfDataList = portPerfParser.getAllPerfDataList();
				LogWriter.log.info("Time taken to parse the response: " + responseParsingTimer.stop());
			}
			else{
				LogWriter.log.error("No raw data to parse as the response was null or empty...");
				portPerfDataList = new ArrayList();
			}
			
		} catch (Exception e) {
			LogWriter.log.error("Got an error while retrieving port performance data for Symmetrix Array " + objectID);
			LogWriter.log.error(" ", e);
			throw e;
		}
		return portPerfDataList;
	}

	public ArrayList getAllPDEVs(String strSymId) throws Exception {
		ArrayList objPdevList = new ArrayList();
		try {
			// The second constructor argument is passed as null here.
			EMC6SymPDEVParser objEMC6SymPDEVParser = new EMC6SymPDEVParser(
					strSymId, null,
					this.driverConfig.getSubsystemSoftwareHome(), getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			objPdevList = objEMC6SymPDEVParser.parseFormat();
			// Sum the capacity of all spare disks for this array.
			long hotSpares = 0;
			if(objPdevList!=null) {
				for (Iterator pdevIterator = objPdevList.iterator(); pdevIterator.hasNext();) {
					EMC6SymPDEV pdev = (EMC6SymPDEV)pdevIterator.next();
					if("True".equalsIgnoreCase(pdev.getStrSpareDisk())) {
						hotSpares += pdev.getCapacityInKB();
					}
				}
			}
			hotSpareMap.put(strSymId, hotSpares);
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllPDEVs()", aoExec);
			throw aoExec;
		}

		return objPdevList;
	}

	public ArrayList getAllPaths(String strSymId) throws Exception {
		ArrayList objPathList = new ArrayList();
		Map hostInfoMap = new HashMap();
		// Cleared before the queries, so if any parser fails the list stays empty rather than
		// holding another array's hosts.
		hostInfoList.clear();
		try {
			/* Create Parsers to extract upstream information */
			EMC6SymDirectorPortArrayportParser objEMC6SymDirectorPortArrayportParser = new EMC6SymDirectorPortArrayportParser(

					this.driverConfig.getSubsystemSoftwareHome(), strSymId, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));

			HashMap objSymDirectorPortArrayportMap = objEMC6SymDirectorPortArrayportParser
					.getDirectorPortArrayportMap();

			EMC6SymLunToDeviceParser objEMC6SymLunToDeviceParser = new EMC6SymLunToDeviceParser(
					this.driverConfig.getSubsystemSoftwareHome(), strSymId, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));

			HashMap objLunToDeviceMap = objEMC6SymLunToDeviceParser
					.getLunToDeviceMap();

			HashMap objPortToVCMMap = objEMC6SymLunToDeviceParser
					.getPortToVCMMap();

			// Read from the map filled by getAllStorageArrays; it is null for an array that call
			// did not list.
			String strMicroCodeVersion = (String) this.objSymIdToMicroCodeVersion
					.get(strSymId);

			EMC6SymPathParser objEMC6SymPathParser = new EMC6SymPathParser(
					this.driverConfig.getSubsystemSoftwareHome(), strSymId,
					objSymDirectorPortArrayportMap, objLunToDeviceMap,
					objPortToVCMMap, strMicroCodeVersion, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));

			// The parser fills hostInfoMap as a side effect while building the path list.
			objPathList = objEMC6SymPathParser
					.getSymmetrixPathList(hostInfoMap);
			 // Replacing this map changes which FBA units revalidateArray and the next
			 // getAllLogicalUnits treat as allocated.
			 objAllocatedLunMap = objEMC6SymPathParser.getObjAllocatedLunMap();

		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllPaths()", aoExec);
			throw aoExec;
		}

		// Build the host information.
		for (String hostName : (Set<String>) hostInfoMap.keySet()) {
			EMC6SymHostInfo hostInfo = (EMC6SymHostInfo) hostInfoMap
					.get(hostName);
			hostInfoList.add(hostInfo);
		}

		return objPathList;
	}

	public ArrayList getAllStorageGroups(String strSymId) throws Exception {
		ArrayList objStorageGroupList = new ArrayList();

		try {
			EMC6SymStorageGroupParser objEMC6SymStorageGroupParser = new EMC6SymStorageGroupParser(
					this.driverConfig.getSubsystemSoftwareHome(), strSymId, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			objStorageGroupList = objEMC6SymStorageGroupParser
					.getSymmetrixStorageGroupList();

		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllStorageGroups()",
					aoExec);
			throw aoExec;
		}
		return objStorageGroupList;
	}

	public ArrayList getAllSymRAPorts(String strSymId) throws Exception {
		ArrayList objSymRAPortList = new ArrayList();

		try {

			EMC6SymRAPortsParser objEMC6SymRAPortsParser = new EMC6SymRAPortsParser(
					strSymId, this.driverConfig.getSubsystemSoftwareHome(), getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			objSymRAPortList = objEMC6SymRAPortsParser.parseFormat();

		} catch (Exception aoExec) {
			// This query logs its failure at warn level rather than error, but still rethrows it
			// like the others.
			LogWriter.log.warn("Caught a error in  getAllSymRAPorts()", aoExec);
			throw aoExec;
		}

		return objSymRAPortList;
	}

	public ArrayList getAllSymEFPorts(String strSymId) throws Exception {
		ArrayList objEMC6SymEFPortsList = new ArrayList();

		try {
			EMC6SymEFPortsParser objEMC6SymEFPortsParser = new EMC6SymEFPortsParser(
					strSymId, this.driverConfig.getSubsystemSoftwareHome(), getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			objEMC6SymEFPortsList = objEMC6SymEFPortsParser.parseFormat();

		} catch (Exception aoExec) {
			LogWriter
					.log.error("Caught a error in  getAllSymEFPorts()", aoExec);
			throw aoExec;
		}

		return objEMC6SymEFPortsList;
	}

	/**
	 * Method to get all the existing WWNs discovered so far
	 * @return always null
	 */
	public ArrayList getAllWWNs()
	{
		return null;
	}
	/**
	 * Method to get all the existing StorageGroups discovered so far
	 * @return always null
	 */
	public ArrayList getAllStorageGroups()
	{
		
		return null;
	}

	/**
	 * Method to get all the existing Host information discovered so far
	 * @return always null
	 */
	public ArrayList getAllHostInfos()
	{
		 return null;
	}
	/**
	 * Totals the kept logical units and sets capacity and LUN counts on the given array. Every
	 * counted unit adds to configured capacity, but only CELERRA_FBA and plain FBA units are
	 * counted as LUNs. For example, an FBA unit of 100 KB found in the allocated map, an FBA unit
	 * of 50 KB not in it, and a mapped CKD unit of 200 KB give configured 350, allocated 300, free
	 * 50, two LUNs, one allocated and one unallocated.
	 */
	public void revalidateArray(StorageArray oStorageArray)
	{
		try
		{
			//Storage array properties
			//Local variables
			String strSymId =  oStorageArray.getObjectID();
			long plTotalCapacityInKB = 0;

			long plTotalFreeCapacityInKB = 0;
			
			long plTotalAllocatedCapacityInKB = 0;
			long pConfigureCapacity = 0;
			long plAllocatedCapacity = 0;
			int plNumOfLUNs = 0;
			int plNumOfAllocatedLUNs = 0;
			int plNumOfUnAllocatedLUNs = 0;
			EMC6SymLogicalUnit objEMC6SymLogicalUnit = null;
			for (int i = 0; i < objLogicalUnits.size(); i++)
			{
				objEMC6SymLogicalUnit = (EMC6SymLogicalUnit) objLogicalUnits.get(i);
				String raidType = objEMC6SymLogicalUnit.getRaidType();
				String splitStatus = objEMC6SymLogicalUnit.getStateOfPair();
				String emulationType = objEMC6SymLogicalUnit.getEmulationType();
				boolean isMapped = objEMC6SymLogicalUnit.isMapped();

				// Units whose private flag is exactly "Y", and units that isMappableToHost
				// rejects, add nothing to any total or count.
				if (!objEMC6SymLogicalUnit.isPrivateLun().equals("Y") && isMappableToHost(raidType, splitStatus))
				{
				    // exclude private luns

					String strSymName = objEMC6SymLogicalUnit.getName();
					long lCapacity = objEMC6SymLogicalUnit.getCapacityInKB();
					pConfigureCapacity += lCapacity;

					// Mapped CKD units add to allocated capacity but are never counted as LUNs.
					if (emulationType.contains("CKD") && isMapped)
					{

						plAllocatedCapacity += lCapacity;
					}
					if (emulationType.contains("CELERRA_FBA"))
					{
						plNumOfLUNs++;
						if (isMapped)
						{
							plNumOfAllocatedLUNs++;
							plAllocatedCapacity += lCapacity;
						}
						else
						{
							plNumOfUnAllocatedLUNs++;
						}
					}
					// Plain FBA units are judged allocated by name lookup in the map from
					// getAllPaths, not by their own mapped flag.
					if (emulationType.equals("FBA"))
					{
						plNumOfLUNs++;
						boolean isInAllocatedLunMap = objAllocatedLunMap.containsKey(strSymName);
						if (isInAllocatedLunMap)
						{
							plAllocatedCapacity += lCapacity;
							plNumOfAllocatedLUNs++;
						}
						else
						{
							plNumOfUnAllocatedLUNs++;
						}

					}
					

				}
			}
			EMC6SymTotalAndFreeRawCapacityParser objEMC6SymTotalAndFreeRawCapacityParser = new EMC6SymTotalAndFreeRawCapacityParser( driverConfig.getSubsystemSoftwareHome(), strSymId , getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)) );
			HashMap objTotalAndFreeRawCapacity = objEMC6SymTotalAndFreeRawCapacityParser.getTotalAndFreeRawCapacity();
			// The parser returns a "|"-separated string per array; the first token is the actual
			// raw capacity and the next is used when that gives no positive total.
			String strTotalAndFreeRawCapacity = (String) objTotalAndFreeRawCapacity.get(strSymId);
			StringTokenizer objCapacityTokens = new StringTokenizer(strTotalAndFreeRawCapacity, "|");
			// Support for Hot Spare Adjustment
			String actualCap = objCapacityTokens.nextToken();
			
			// total capacity is the actual capacity less hot spares, when an actual capacity is reported
			if (actualCap != null && !actualCap.isEmpty()) {
				Long plActualCapacityInKB = Long.parseLong(actualCap.trim());
				// For example, "1000000|900000" with 100000 KB of hot spares gives 900000, while
				// "0|900000" skips the subtraction and the fallback token gives 900000.
				if( plActualCapacityInKB > 0 ) {
					Long hotSpares = hotSpareMap.get( strSymId );
					plTotalCapacityInKB = plActualCapacityInKB - hotSpares;				
					LogWriter.log.info( "Calculating Total from Actual "+plActualCapacityInKB + " - "+ hotSpares + " = "+plTotalCapacityInKB );
				}
			}
					
			// This also covers an actual capacity that is no larger than the hot spare total,
			// because the subtraction then leaves zero or less.
			if( plTotalCapacityInKB <= 0 ) {
				plTotalCapacityInKB = Long.parseLong(objCapacityTokens.nextToken().trim());
			}

			oStorageArray.setSerialNumber(strSymId);
			oStorageArray.setCapacityInKB(pConfigureCapacity);//Capacity of the Array
			oStorageArray.setAllocatedCapacityInKB(plAllocatedCapacity);
			LogWriter.log.info( "allocatedCapacityInKB: " + plAllocatedCapacity);
			oStorageArray.setFreeCapacityInKB(pConfigureCapacity-plAllocatedCapacity);
			LogWriter.log.info( "FreeCapacity: "+ (pConfigureCapacity-plAllocatedCapacity) );
			oStorageArray.setNumberOfLUs(plNumOfLUNs);
			LogWriter.log.info( "NoOfLUNs: "+ (plNumOfLUNs) );
			oStorageArray.setNumberOfAllocatedLUs(plNumOfAllocatedLUNs);
			LogWriter.log.info( "NumberOfAllocatedLUs: "+ (plNumOfAllocatedLUNs) );
			oStorageArray.setNumberOfUnallocatedLUs(plNumOfUnAllocatedLUNs);
			LogWriter.log.info( "iUnAllocatedLuns: "+ (plNumOfUnAllocatedLUNs) );
			
			
			
			oStorageArray.setTotalCapacityInKB(plTotalCapacityInKB);
			LogWriter.log.info( "plTotalCapacityInKB: " + plTotalCapacityInKB);  
			// Total allocated is reported as equal to the total capacity, so the total free space
			// computed below is always zero.
			plTotalAllocatedCapacityInKB = plTotalCapacityInKB;
			LogWriter.log.info( "lTotalAllocatedCapacityInKB: " + plTotalAllocatedCapacityInKB );
			oStorageArray.setTotalAllocatedCapacityInKB(plTotalAllocatedCapacityInKB); //Array Allocated Capacity
			
			plTotalFreeCapacityInKB = (plTotalCapacityInKB - plTotalAllocatedCapacityInKB);			
			oStorageArray.setTotalFreeSpaceInKB(plTotalFreeCapacityInKB);
			LogWriter.log.info( "plTotalFreeCapacityInKB: " + plTotalFreeCapacityInKB );
		}
		catch (Exception aoExec)
		{
			// The capacity query and parsing run before any setter, so a failure there is only
			// logged and leaves the array unchanged.
			LogWriter.log.error("Caught a error in  revalidateArray()", aoExec );
		}

	}



	/**
	 * Returns false for a null RAID type. A type containing "BCV" with a known split state is
	 * mappable only in one of the four split states, e.g. "Synchronized" gives false. Otherwise
	 * DRV, UNPROTECTED or any type containing RDF2 give false and everything else gives true. A
	 * BCV type with a null split state skips the first branch and is judged by the later checks,
	 * so it is usually true.
	 */
	private boolean isMappableToHost(String raidType, String splitStatus)
	{
		boolean isMappableToHost = false;
		if (raidType != null)
		{
			if ((raidType.contains("BCV") || raidType.contains("BCV+R-5")
					|| raidType.contains("BCV-R-5")) && (splitStatus !=null))
			{
				if (splitStatus.equalsIgnoreCase("split")
						|| splitStatus.equalsIgnoreCase("splitNoInc")
						|| splitStatus.equalsIgnoreCase("splitBfrSync")
						|| splitStatus.equalsIgnoreCase("splitBfrRest"))
				{
					isMappableToHost = true;
				}
				else
				{
					isMappableToHost = false;
				}
			}
			else if (raidType.equalsIgnoreCase("DRV")
					|| raidType.equalsIgnoreCase("UNPROTECTED")
					|| raidType.contains("RDF2")){
				isMappableToHost = false;
			}
			else
			{
				isMappableToHost = true;
			}
		}
		return isMappableToHost;
	}

	public Port getPort(String storageArrayId, String portId)
	{
		return null;
	}

    public Hashtable getChildThreadWatchList() {
        return this.childThreadWatchList;
    }

    public void setChildThreadWatchList(Hashtable alChildThreadWatchList) {
        this.childThreadWatchList = alChildThreadWatchList;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long alInstanceId) {
        this.instanceId = alInstanceId;
    }

    public Object refreshDeviceManagerDbForArray(Object alArrayID) {
        return null;
    }

    public Object getRefreshDeviceManagerStatusForArray(Object alArrayID,
            Object alMessageID) {
        return null;
    }

    public ArrayList getAllJournalPools(String storageArrayId)
            throws Exception {
        ArrayList objDevicePoolList = new ArrayList();
        try {
            // Lists thin pools with detail in megabytes as XML, and getDataFromSymApi collects the
            // "DevicePool" elements.
            String strCmd = "symcfg -sid " + storageArrayId + " list -pool -thin -detail -all -mb -output xml_element";
            objDevicePoolList = getDataFromSymApi(strCmd, "DevicePool",
                    getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(storageArrayId)));
        } catch (Exception aoExec) {
            LogWriter.log.error("Caught a error in  getAllJournalPools()", aoExec);
        }
        return objDevicePoolList;
    }

    public String getVendorVersion() {
        return null;
    }

    /**
     * Gets the command text either from a raw data file or by running the command live, can save
     * it back, and parses it with AllDataParser for the given element type. A response of length 0
     * or 1 gives an empty list, and the finally block keeps a non-null result on every path that
     * returns. Parse and command exceptions still reach the caller.
     */
    private ArrayList getDataFromSymApi(String cmd, String dataType, HashMap<String, String> addEnvVars)
            throws Exception {
        LogWriter.log.info(dataType + " Getting: " + dataId);
        ArrayList data = null;
        try {
            final Stopwatch timer1 = new Stopwatch();
            Stopwatch timer2 = new Stopwatch();
            String response = null;
            LogWriter.log.info(dataType + ".ValidateUtil.validate: " + ValidateUtil.validate);
            if (ValidateUtil.rawdataLoadingEnabled(VENDOR_ID)) {
                response = readResponseFromFile(cmd);
            } else {
                response = getResponse(cmd, addEnvVars);
            }
            LogWriter.log.info(dataType + ". Time taken for response: " + timer1.stop());

            if (ValidateUtil.validate == 2) {
                writeResponseToFile(response, cmd);
            }
            LogWriter.log.info("response.length()--> " + (response != null ? response.length() : 0));
            if (response != null && response.length() > 1) {
                DefaultHandler poXMLDocHandler = null;
                // Creating a new parser object for this data type
                poXMLDocHandler = new AllDataParser(dataType);

                SAXParserFactory factory = SAXParserFactory.newInstance();
                // External entities are not resolved while parsing the command output
                try {
                    // External entity resolution is turned off for the command output; a factory
                    // that rejects these features is ignored, and parsing continues with its
                    // defaults.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (Exception e) {
                    // the parser implementation does not support these features
                }
                SAXParser xmlParser = null;
                xmlParser = factory.newSAXParser();
                // The text is encoded as UTF-8 bytes so the parser reads it as a stream.
                xmlParser.parse(new ByteArrayInputStream(response.getBytes("UTF8")), poXMLDocHandler);

                // Getting the parsed objects
                data = ((AllDataParser) poXMLDocHandler).getData();
            } else {
                data = new ArrayList(0);
            }
        } catch (Exception aoExec) {
            throw aoExec;
        } finally {
            if (data == null) {
                data = new ArrayList(0);
            }
        }
        return data;
    }

    private String readResponseFromFile(String dataType) {
        // The file path is the home directory system property, then a fixed raw data folder, then
        // the key, "_", dataId and ".out"; callers pass the command string as the key.
        String filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/emc/symmetrix/" + dataType + "_" + dataId
                + ".out";
        BufferedReader bReader = null;
        try {
            FileReader reader = new FileReader(filePath);
            bReader = new BufferedReader(reader);
            String asLine = "";
            StringBuffer asStr = new StringBuffer();
            while ((asLine = bReader.readLine()) != null) {
                // Lines are trimmed and joined without separators, just as getResponse builds live
                // output, so replayed and live text match.
                asStr.append(asLine.trim());
            }
            return asStr.toString();

        } catch (Exception e) {
            // Any read failure, including a missing file, is logged and null is returned, which
            // callers treat as no response.
            LogWriter.log.error("Unable to read response file." + filePath);
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private void writeResponseToFile(String response, String dataType) {
        String filePath = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/emc/symmetrix/" + dataType + "_" + dataId
                + ".out";
        PrintWriter pWriter = null;
        try {
            // FileWriter replaces any existing file for the same key, so only the latest response
            // per command is kept.
            FileWriter writer = new FileWriter(filePath);
            pWriter = new PrintWriter(writer);
            pWriter.print(response);
            pWriter.flush();
            if (ValidateUtil.validate == 2) {
                LogWriter.log.info("RAWFILE: " + filePath);
            }
        } catch (Exception e) {
            LogWriter.log.error("Unable to save response to file." + filePath);
        } finally {
            if (pWriter != null) {
                pWriter.close();
            }
        }
    }

    /**
     * Runs the command from the subsystem software home and returns its trimmed output lines joined together,
     * or null if the command fails.
     */
    private String getResponse(String cmd, HashMap<String, String> addEnvVars) throws Exception {
        String strResult = null;
        try {
            // The command is prefixed with the subsystem software home so the tool is run from
            // that directory.
            cmd = driverConfig.getSubsystemSoftwareHome() + File.separator + cmd;
            CommandExec aoExec = new CommandExec(addEnvVars);
            BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, VENDOR_ID);
            String asLine = "";
            StringBuffer asStr = new StringBuffer();
            while ((asLine = catalogFileIn.readLine()) != null) {
                // Leading and trailing spaces on each line are dropped and line breaks are lost,
                // e.g. "<a>" and "  <b/>" become "<a><b/>"; this is harmless for XML but merges
                // the lines of plain text output.
                asStr.append(asLine.trim());
            }
            strResult = asStr.toString();
            return strResult;
        } catch (Exception aoExec) {
            // The error is logged with the full command, and null is returned instead of
            // rethrowing.
            LogWriter.log.error("The cmd: " + cmd, aoExec);
        }
        return strResult;
    }

	/**
	 * Command-line entry point: collects raw data for every Symmetrix array found.
	 */
	public static void main(String strArgs[]) {
		appHome = System.getProperty("RENVIZO_HOME");

		// Accepts one or two arguments; any other count prints usage and exits.
		if ((strArgs.length != 1) && (strArgs.length !=2)) {
			System.out.println("Usage: renvizo.[bat|sh] SYM_CLI_Location [optional server Names]");
			System.out.println("Ex: renvizo.[bat|sh] \"C:\\Program Files\\EMC\\SYMCLI\\bin\"  [server1,server2]");
			System.exit(0);
		}
		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may take 5 to 10 minutes.");
		System.out.println();
		System.out.println();
		EMC6SymStorageArray objSymmetrix = null;

		SymmetrixDriver objEMC6SymDriver = null;
		// The concrete driver is created directly, and every collection call below goes through
		// it.
		objEMC6SymDriver = new Symmetrix6Driver();

		// Logging must be initialised before the first log call below; if RENVIZO_HOME is unset,
		// the path starts with "null".
		LogWriter.init(appHome+"/mbs/conf/systemlogger.xml");

		String strSymmetrixId = "";

		if(strArgs.length == 1)
			LogWriter.log.info("Input Params: " + strArgs[0]);
		if (strArgs.length >=2)
			LogWriter.log.info("Input Params: " + strArgs[0]+" "+strArgs[1]);
		try {
			// Raw data writing is started before any query and stopped in the finally block, even
			// when listing fails.
			RawDataWriter.init("sym_rawdata");

			ArrayList objSymmetrixList = objEMC6SymDriver.getAllStorageArrays();
			
			// Each category has its own try block, so one failed query is logged and the rest
			// still run for that array and for later arrays.
			for (int i = 0; i < objSymmetrixList.size(); i++) {

				objSymmetrix = (EMC6SymStorageArray) objSymmetrixList.get(i);
				strSymmetrixId = objSymmetrix.getObjectID();
				
				try {
					objEMC6SymDriver.getAllPorts(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objPortList");
				}
				
				try {
					objEMC6SymDriver.getAllArrayGroups(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objArrayGroupList");
				}

				try {
					objEMC6SymDriver.getAllLogicalUnits(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objLogicalUnitList");
				}
				
				try {
					objEMC6SymDriver.getAllPDEVs(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objPDEVList");
				}
				
				try {
					objEMC6SymDriver.getAllPaths(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objPathList");
				}
				
				try {
					objEMC6SymDriver.getAllStorageGroups(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objStorageGroupList");
				}
				
				try {
					objEMC6SymDriver.getAllWWNs(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objWWNList");
				}
				
				try {
					objEMC6SymDriver.getAllSymEFPorts(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objEFportList");
				}
				
				try {
					objEMC6SymDriver.getAllSymRAPorts(strSymmetrixId);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get data for objRAportList");
				}					

				try {
					// The array ID goes in as objectID, which drives both the command and the
					// service lookup; 10 is the sampling interval.
					objEMC6SymDriver.getAllLUNPerformanceData("100000", strSymmetrixId,10);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get the LUN performance data");
				}

				try {
					objEMC6SymDriver.getAllPortPerformanceData("100000", strSymmetrixId,10);
				} catch (Exception symException) {
					LogWriter.log.error("Not able to get the Port performance data");
				}
				
				LogWriter.log.info("Completed capturing raw data for: " + strSymmetrixId);
				System.out.println("\tCompleted capturing raw data for: " + strSymmetrixId);
			}
			LogWriter.log.info("Completed capturing EMC Symmetrix raw data.");
			System.out.println("Completed capturing EMC Symmetrix raw data.");

		} catch (Exception symException) {
			LogWriter.log.error("Caught an Exception while capturing rawdata.", symException);
			symException.printStackTrace();
		} finally {
			RawDataWriter.uninit();
		}
	}

	//
	// Array identity, as the probes and processors read it
	//
	public Object getObjectId(Object stgArray) {
		// These accessors cast to the array domain type, so any other object raises
		// ClassCastException.
		EMC6SymStorageArray array = (EMC6SymStorageArray) stgArray;
		return array.getObjectID();
	}

	public Object getArrayName(Object stgArray) {
		EMC6SymStorageArray array = (EMC6SymStorageArray) stgArray;
		return array.getName();
	}

	/**
	 * The SYMAPI service the array was listed through, null for the local SYMCLI.
	 */
	public Object getServiceName(Object stgArray) {
		EMC6SymStorageArray array = (EMC6SymStorageArray) stgArray;
		// Returns the value recorded by getAllStorageArrays, or null for an unknown ID.
		return arrayObjectIdAndAddressesMap.get(array.getObjectID());
	}

	public String getSerialNumber(Object stgArray) {
		EMC6SymStorageArray array = (EMC6SymStorageArray) stgArray;
		// The object ID doubles as the serial number, matching what revalidateArray sets on the
		// array.
		return array.getObjectID();
	}

	/**
	 * The microcode family number (e.g. "5876") recorded for the array by getAllStorageArrays.
	 */
	public Object getMicroCodeVersion(String symmId) {
		return objSymIdToMicroCodeVersion.get(symmId);
	}

	//
	// Array contents
	//
	/**
	 * Also keeps the units for revalidateArray. getAllPaths must run first: it finds the units
	 * that are masked to hosts.
	 */
	public ArrayList getAllLogicalUnits(String strSymId) throws Exception {
		try {
			EMC6SymLogicalUnitParser objEMC6SymLogicalUnitParser = new EMC6SymLogicalUnitParser(
					driverConfig.getSubsystemSoftwareHome(), strSymId, (String) objSymIdToMicroCodeVersion.get(strSymId),
					getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			// The map comes from the most recent getAllPaths, so units are marked against that
			// array's paths.
			objEMC6SymLogicalUnitParser.setObjAllocatedLunMap(objAllocatedLunMap);
			// The kept list is replaced only on success; after a failure revalidateArray still
			// sees the previous units.
			objLogicalUnits = objEMC6SymLogicalUnitParser.getSymLogicalUnitList();
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllLogicalUnits()", aoExec);
			throw aoExec;
		}
		return objLogicalUnits;
	}

	public ArrayList getAllWWNs(String strSymId) throws Exception {
		try {
			EMC6SymWorldWideNameParser objEMC6SymWorldWideNameParser = new EMC6SymWorldWideNameParser(
					driverConfig.getSubsystemSoftwareHome(), strSymId, (String) objSymIdToMicroCodeVersion.get(strSymId),
					getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
			// The microcode version passed above is null for an array that getAllStorageArrays did
			// not list.
			return objEMC6SymWorldWideNameParser.getHBAPortWWNList();
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllWWNs()", aoExec);
			throw aoExec;
		}
	}

	/**
	 * The hosts found by getAllPaths.
	 */
	public ArrayList getAllHostInfos(String strSymId) {
		return hostInfoList;
	}

	public ArrayList getSavePool(String strSymId) throws Exception {
		// Unlike the other queries, failures here propagate without being logged.
		EMC71SymSavePoolParser objSymSavePool = new EMC71SymSavePoolParser(driverConfig.getSubsystemSoftwareHome(), strSymId,
				(String) objSymIdToMicroCodeVersion.get(strSymId), getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
		return objSymSavePool.getSavePoolList();
	}

	public ArrayList getFastPolicies(String strSymId) throws Exception {
		// Each call builds a fresh FAST parser, so policies, tiers and storage groups each run
		// their own query.
		return getFASTParser(strSymId).getSymFASTPolicies(strSymId);
	}

	public ArrayList getTier(String strSymId) throws Exception {
		return getFASTParser(strSymId).getSymTiers(strSymId);
	}

	public ArrayList getStorageGroup(String strSymId) throws Exception {
		return getFASTParser(strSymId).getSymSG(strSymId);
	}

	private EMC73SymFASTParser getFASTParser(String strSymId) {
		// Only the service environment is bound at construction; the array ID is passed to each
		// query method instead.
		return new EMC73SymFASTParser(driverConfig.getSubsystemSoftwareHome(),
				getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
	}
}
