/*
 * Describes how to collect and read the SMcli storage subsystem summary for one array, and later
 * finishes the resulting object with capacity figures. The constructor fixes the host, tool
 * directory and environment map. parse adds the device, vendor and product to that map and hands
 * this object to ParseProcessor.parseByAttributeOrder, which calls back getCommand, getAttributes,
 * getAttributeMap, getClassName, getServer and cleanup. parseFinalFormat is a separate static step
 * that writes totals and name fixes onto an already-parsed array.
 */
package com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1010;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeStorageSubSystem;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.StorageArray;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/***
 * 
 * @see com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeStorageSubSystem;
 *
 */
@SuppressWarnings("all")
public class IBM7MidRangeStorageSubSystemParser implements Parsable {
	
	private String server = null;
	private String arrayName = null;
	private File file = null;
	private String commandHome = null;
	/**
	 * Environment for the command run. The constructor replaces this default with the caller's
	 * map, and parse writes rd_serverAddress, rd_vendor and rd_product into it, which
	 * ParseProcessor reads back when it records raw output.
	 */
	HashMap<String,String> addEvnVar = new HashMap<String,String>();
	
	/**
	 * The map is kept by reference, so the puts made later in parse also land in the caller's map.
	 */
	public IBM7MidRangeStorageSubSystemParser(String server, String commandHome, HashMap<String,String> addEvnVar) {
		this.server = server;
		this.commandHome = commandHome;
		this.addEvnVar = addEvnVar;
		IBM7MidRangeParserUtil.setVendrPrdDetails(addEvnVar);
	}

	/**
	 * Labels in the order they appear in the output. Matching is exact and forward-only, so a line
	 * can only match a label later than the last one matched. The first entry starts a new
	 * subsystem object, so reordering entries changes which lines are recognised.
	 */
	public String[] getAttributes() {
		return new String[] {
				"PROFILE FOR STORAGE SUBSYSTEM", 
				"SUMMARY", 
				"Number of controllers", 
				"High performance tier controllers",
				"Number of logical drive groups",
				"RAID 6",
				"Total number of logical drives used",
				"Number of standard logical drives",
				"Number of access logical drives",
				"Total number of logical drives allowed",
				"FlashCopy Logical Drives",
				"Number of flashcopies used",
				"Number of flashcopies allowed",
				"Number of flashcopies allowed per base logical drive",
				"Remote Mirroring",
				"Number of mirrors used",
				"Number of mirrors allowed",
				"VolumeCopy",
				"Number of copies used",
				"Number of copies allowed",
				"Number of drives",
				"Mixed drive types",
				"Current drive type(s)",
				"Total hot spare drives",
				"Standby",
				"In use",
				"Number of drive enclosures",
				"Number of drive enclosures allowed",
				"Storage Partitioning",
				"Number of partitions used",
				"Number of partitions allowed",
				"Number of logical drives allowed per partition",
				"Access logical drive",
				"Default host OS",
				"Current configuration",
				"Firmware version:",
				"NVSRAM version:",
				"EMW version",
				"AMW version",
				"Pending configuration",
				"Staged firmware download supported",
				"Firmware version",
				"NVSRAM version",
				"Transferred on",
				"Controller enclosure audible alarm",
				"NVSRAM configured for batteries",
				"Start cache flushing at (in percentage)",
				"Stop cache flushing at (in percentage)",
				"Cache block size (in KB)",
				"Media scan frequency (in days)",
				"Failover alert delay (in minutes)",
				"Feature enable identifier",
				"Feature pack",
				"Feature pack submodel ID",
				"Storage Subsystem world-wide identifier (ID)",
				"Storage Subsystem worldwide name (ID)",
				"Management software version"
		};
	}

	public String getClassName() {
		return "com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeStorageSubSystem";
	}

	public String getServer() {
		return server;
	}

	/**
	 * Returns a single element. ParseProcessor uses element 0 to replay test data and to key the
	 * recorded raw output.
	 */
	public String[] getCommand() {	
		
		return new String[] {commandHome +File.separator + "SMcli " + "-S " + server + " -c "+"\"show storagesubsystem summary;\""};
	}

	public void cleanup() {
		ParserUtil.deleteFile(file);
	}

	public ArrayList parseFormat(String deviceID, String vendor, String product) throws LogException {
		Vector resultSet = parse(deviceID, vendor, product);
		return new ArrayList(resultSet);
	}

	/**
	 * The map from the constructor must be non-null. The rd_ keys are overwritten on each call,
	 * and the Vector holds one object per profile header found.
	 */
	public Vector parse(String deviceID, String vendor, String product) throws LogException {
		
		addEvnVar.put("rd_serverAddress",deviceID);
		addEvnVar.put("rd_vendor",vendor);
		addEvnVar.put("rd_product",product);
		return ParseProcessor.parseByAttributeOrder(this,true,addEvnVar);
	}

	public Vector parse() throws LogException {
		return null;
	}
	
	/**
	 * Maps output labels to the bean property names used to pick setters. Both spellings of the
	 * world-wide identifier feed objectID, so whichever label appears fills it. Labels missing
	 * here still end the previous value during parsing.
	 */
	public Map getAttributeMap() {
		Map map = new HashMap();
		map.put("Firmware version:", "controllerVersion");
		map.put("Number of controllers","noOfContollers");
		map.put("Number of logical drive groups","noOfLogicalDriveGroups");
		map.put("NVSRAM version:","nvsramVersion");
		map.put("Storage Subsystem world-wide identifier (ID)","objectID");
		map.put("Storage Subsystem worldwide name (ID)", "objectID");
		map.put("Feature pack", "productName");
		map.put("Number of drives", "noOfDrives");
		map.put("Number of standard logical drives", "numberOfLUs");
		map.put("PROFILE FOR STORAGE SUBSYSTEM", "name");
		map.put("Feature enable identifier", "serialNumber");
		
		return (map);

	}
	
	/**
	 * All capacities are in KB. The argument must be an IBM7MidRangeStorageSubSystem, or the cast
	 * throws ClassCastException.
	 */
	public static StorageArray parseFinalFormat(StorageArray oStorageArray,long lTotalRawCapacityInKBFromDisk,
			long lTotalRawFreeCapacityFromDiskInKB,long plTotalConfiguredTotalCapacityInKB,
			long plTotalConfiguredAllocCapacityInKB,
			long plTotalConfiguredFreeCapacityInKB, int nbrLuns, int nbrallocLuns, int nbrunallocLuns)
	
	{
		
		IBM7MidRangeStorageSubSystem objIBMStorageSubSystem = (IBM7MidRangeStorageSubSystem) oStorageArray;
		// Raw allocated is derived, not passed in: 1000 KB raw with 300 KB free gives 700 KB.
		long lTotalRawAllocatedCapacityInKBFromDisk = lTotalRawCapacityInKBFromDisk - lTotalRawFreeCapacityFromDiskInKB;
		objIBMStorageSubSystem.setTotalCapacityInKB(lTotalRawCapacityInKBFromDisk);
		objIBMStorageSubSystem.setTotalAllocatedCapacityInKB(lTotalRawAllocatedCapacityInKBFromDisk);
		objIBMStorageSubSystem.setTotalFreeSpaceInKB(lTotalRawFreeCapacityFromDiskInKB);
		objIBMStorageSubSystem.setCapacityInKB(plTotalConfiguredTotalCapacityInKB);
		objIBMStorageSubSystem.setAllocatedCapacityInKB(plTotalConfiguredAllocCapacityInKB);
		objIBMStorageSubSystem.setFreeCapacityInKB(plTotalConfiguredFreeCapacityInKB);
		objIBMStorageSubSystem.setNumberOfLUs(nbrLuns);
		objIBMStorageSubSystem.setNumberOfAllocatedLUs(nbrallocLuns);
		objIBMStorageSubSystem.setNumberOfUnallocatedLUs(nbrunallocLuns);
		
		// Fallback used when no Feature pack value was set during parsing.
		if(objIBMStorageSubSystem.getProductName() == null){
			objIBMStorageSubSystem.setProductName("IBM");
		}
		
		// A null name is written back as null. Any other name is trimmed first.
		String arrayName = objIBMStorageSubSystem.getName();
		if (arrayName != null) {
			arrayName = arrayName.trim();
		}
		//Drop anything from the first "(" onward, e.g. a "(ATTO 5.1)" suffix.
		if(arrayName != null && arrayName.contains("("))
		{
			// indexOf finds the first "(", so "Lab A (x) (y)" becomes "Lab A" after the second
			// trim.
			int index = arrayName.indexOf("(");
			objIBMStorageSubSystem.setName(arrayName.substring(0,index).trim());
		}
		else
			objIBMStorageSubSystem.setName(arrayName);
		
		return objIBMStorageSubSystem;
	}
	
	/**
	 * Manual run against a fixed host and install path with a null environment map. It prints only
	 * a completion message and discards the result.
	 */
	public static void main(String args[])
	{
		LogWriter.init("C:\\Projects\\systemlogger.xml");
		
		IBM7MidRangeStorageSubSystemParser obj = null;
		try
		{
			obj = new IBM7MidRangeStorageSubSystemParser("172.16.1.79","C:\\IBM\\SMdemo_v10'10_DS4000",null);
			obj.parseFormat("172.16.1.79","netapp","eseries");
			
			System.out.println("parsed the data");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
