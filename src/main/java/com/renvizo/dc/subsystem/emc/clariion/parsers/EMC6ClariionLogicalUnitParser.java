/*
 * Turns naviseccli LUN listings from a Clariion array into ordered EMC6ClariionLogicalUnit
 * objects, then derives capacity and allocation totals from them. parseFormat picks the data
 * source from the FLARE version. At 23 or later, the "getall -lun" output is merged with the
 * "thinlun -list" output; otherwise the older label-driven parse() is used. Either list passes
 * through getFilteredLunList, which normalises the private and meta flags and orders the units as
 * standard, then meta, then private. parseFormat then rewrites names, capacities and device
 * numbers, and fills the counters that the getters expose. The allocated-LUN list and the meta
 * maps must be supplied through the full constructor before parseFormat is called.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionLogicalUnit;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for reading the Logical Unit output
 * for EMC Clariion 6 and generate the list of LUN.
 *
 */

public class EMC6ClariionLogicalUnitParser implements Parsable
{

    private String server               = null;
    private File   file                 = null;
    private String commandHome          = null;
    /**
     * Counts every unit that getFilteredLunList does not class as a private member. It is never
     * reset, so calling parseFormat again adds to it.
     */
    private int    piNoOfLun            = 0;
    /**
     * Holds the LUN numbers seen as allocated. parseFormat looks up an autoboxed int, so entries
     * must be Integer values, and the list must be non-null once a non-private unit is reached.
     */
    private ArrayList listAllocatedLun = null;
    /**
     * Keyed by a private unit's object ID. The value is stored as that unit's parent object ID,
     * and a missing key leaves the parent null.
     */
    private HashMap metaLunToMetaMemberMap = null;
    /**
     * Only its keys are read: an object ID found here marks a non-private unit as meta in the
     * ArrayList variant of getFilteredLunList.
     */
    private HashMap metaLunMap = null;
    /**
     * All three capacity totals are in KB, count only non-private units, and add up across
     * repeated parseFormat calls.
     */
    private long   configuredCapacity = 0;
    private long   allocatedCapacity  = 0;
    private long   freeCapacity = 0;
    private int    noAllocatedLun = 0;
    private int    noUnallocatedLun = 0;
    private String model = null;
	private String userName = null;
	private String password = null;
	/**
	 * Used only in the generated command lines. A ":port" suffix on the server string in the full
	 * constructor overrides it.
	 */
	private int port = 443; // default port.
	private String flareVersion = null;

    /**
     * Constructor
     */
    public EMC6ClariionLogicalUnitParser(String server, String commandHome)
    {
        // This short constructor leaves the credentials, maps and allocated list null, so only
        // parse() and the command getters can run without them.
        this.server = server;
        this.commandHome = commandHome;
    }

    /**
     * Constructor
     * @param commandHome
     * @param server
     */
    public EMC6ClariionLogicalUnitParser(String server, String commandHome, ArrayList listOfAllocatedLun, HashMap metaLunToMetaMemberMap, HashMap metaLunMap, String userName, String password, String flareVersion,String model)
    {
        this.server = server;
        this.commandHome = commandHome;
        this.listAllocatedLun = listOfAllocatedLun;
        this.metaLunToMetaMemberMap = metaLunToMetaMemberMap;
        this.metaLunMap = metaLunMap;
        this.flareVersion = flareVersion;
        this.model = model;
        this.userName = userName;
    	this.password = password;
		
    	// Splits "host:port" into its parts. For example, "array1:6443" gives server "array1" and
    	// port 6443, while "array1:abc" logs a warning and keeps 443.
    	if( server.indexOf(":") != -1 ) {
	  		this.server = server.substring(0, server.indexOf(":"));
	  		try {
	  			this.port = Integer.parseInt(server.substring(server.indexOf(":")+1));
	  		} catch (Exception e){
	  			LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
	  			this.port = 443;
	  		}
    	}
    }

    /**
     * Returns a string array of attributes.
     */
    @Override
    public String[] getAttributes()
    {
        // Lists the output labels in the order parseByAttributeOrder expects. Some labels, such as
        // "Usage", "Read Requests" or "Parity Elements", have no entry in getAttributeMap.
        return new String[]{"LOGICAL UNIT NUMBER", "Name", "UID", "Is Meta LUN", "Is Private", "Usage","Snapshots List","MirrorView Name if any","Dual Simultaneous Access","Prefetch size (blocks)", "Prefetch multiplier", "Segment size (blocks)","Segment multiplier", "Maximum prefetch (blocks)", "Prefetch Disable Size (blocks)", "Prefetch idle count", "Variable length prefetching", "Prefetched data retained","Read cache configured according to", "specified parameters.", "Total Hard Errors", "Total Soft Errors", "RAID-3 Memory Allocation", "Minimum latency reads","Read Requests", "Write Requests", "Blocks read", "Blocks written", "Read cache hits", "Read cache misses", "Prefetched blocks","Unused prefetched blocks", "Write cache hits", "Forced flushes", "Read Hit Ratio", "Write Hit Ratio", "RAID Type", "RAIDGroup ID", "Drive Type", "State",	 "Stripe Crossing", "Element Size", "Parity Elements", "Current owner", "Offset","Auto-trespass", "Auto-assign","Write cache","Read cache", "Idle Threshold", "Idle Delay Time","Write Aside Size","Default Owner", "Rebuild Priority", "Verify Priority","Prct Reads Forced Flushed", "Prct Writes Forced Flushed", "Prct Rebuilt", "Prct Bound", "LUN Capacity(Megabytes)", "LUN Capacity(Blocks)", "Address Offset", "LUN Idle Ticks" };
    }

    /**
     * Returns the class name for the metadata to which
     * the attributes and values are to be mapped.
     */
    @Override
    public String getClassName()
    {
        return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionLogicalUnit";
    }

    /**
     * Returns the server name or instance name.
     */
    @Override
    public String getServer()
    {
        return server;
    }

    /**
     * Returns the command that will be
     * run on the managed resource to reveal
     * the physical components
     */
    @Override
    public String[] getCommand()
    {
        // Builds a single command string with the credentials, port, scope 0, host and "getall
        // -lun". Its output feeds EMC6ClariionParserUtil.getLogicalUnitList in the newer path.
        return new String[]{commandHome + File.separator + "naviseccli " + " -User " + userName +" -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " getall -lun" };
    }

    /**
     * Runs the same naviseccli invocation with "thinlun -list" instead. parseFormat calls it only
     * for CX/VNX models at release 28.5 or later.
     */
    public String[] getCommand2()
    {
    	return new String[]{commandHome + File.separator + "naviseccli "  +" -User " + userName +" -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " thinlun -list" };
    }
    /**
     * Clean up
     */
    @Override
    public void cleanup()
    {
        ParserUtil.deleteFile(file);
    }

    public int getNoOfLun()
    {
        return piNoOfLun;
    }

    public long getConfiguredCapacity() {
        return configuredCapacity;
    }

    public long getAllocatedCapacity() {
        return allocatedCapacity;
    }

    public long getFreeCapacity() {
        return freeCapacity;
    }

    public int getNumberOfAllocatedLun() {
        return noAllocatedLun;
    }

    public int getNumberofUnallocatedLun() {
        return noUnallocatedLun;
    }
    /**
     * Parses the file whose output is being mapped and
     * returns the poperties in an order specified.
     */
    public ArrayList parseFormat() throws Exception
    {
        ArrayList objLogicalUnitList = null;
        // The FLARE string is split into a version and a release. The version picks the parse
        // path, and the release gates the thin LUN query.
        Float flarVer = EMC6ClariionParserUtil.getFlareVersion(flareVersion);
        Float flarRel = EMC6ClariionParserUtil.getFlareRelease(flareVersion);

        // At version 23 or later, the standard and thin LUN lists are fetched separately and
        // merged. Below 23, the generic label parser is used instead.
        if (flarVer >= 23f)
        {
        	String objStandaredLunCommand[] = getCommand();
			String strCommand1 = objStandaredLunCommand[0];
			ArrayList objLunList = EMC6ClariionParserUtil.getLogicalUnitList(strCommand1,this.server);
			ArrayList objThinLunList = new ArrayList();

			// only go for thin lun command for CX/VNX platforms with flare release 28.5 or later
			if (model == null || !(model.contains("cx") || model.contains("CX") | model.contains("vnx") || model.contains("VNX"))||!(flarRel >= 28.5))
				objThinLunList = new ArrayList();
			else
			{
				// Reached only when the model names a CX or VNX platform and the release is at
				// least 28.5. Every other case keeps the empty thin list.
				String objThinLunCommand[] = getCommand2();
	        	String strCommand2 = objThinLunCommand[0];
	        	objThinLunList = EMC6ClariionParserUtil.getThinLogicalUnitList(strCommand2,this.server);
			}
        	ArrayList objTotalLunList = new ArrayList();
        	// Drops standard entries whose object ID is also in the thin list, so appending the
        	// thin list next does not count a LUN twice.
        	ArrayList objRefinedLunList = getRefinedLunList(objLunList,objThinLunList);

        	objTotalLunList.addAll(objRefinedLunList);
        	objTotalLunList.addAll(objThinLunList);
        	objLogicalUnitList = getFilteredLunList(objTotalLunList);
        }
        else
        {
        	// The Vector from parse() goes to the overload that classifies units by the "Is
        	// Private" and "Is Meta LUN" text. The newer path uses the ArrayList overload.
        	Vector vectLUNList = parse();
        	objLogicalUnitList = getFilteredLunList(vectLUNList);
        }
		if (objLogicalUnitList != null)
		{
	        for (int i = 0 ; i < objLogicalUnitList.size(); i++)
	        {
	            EMC6ClariionLogicalUnit objEMC6ClariionLogicalUnit = (EMC6ClariionLogicalUnit)objLogicalUnitList.get(i);

	            long capacityInMB = objEMC6ClariionLogicalUnit.getCapacityInKB(); // returned actual value from clariion command is in MB
	            // For example, 512 MB becomes 524288 KB. The converted value overwrites the field
	            // it was read from, so this loop must run only once per unit.
	            long capacityInKB = 1024 * capacityInMB;
	            objEMC6ClariionLogicalUnit.setCapacityInKB(capacityInKB);

	            // Private members keep device number -1. Every other unit is given its LUN number
	            // a few lines below.
	            objEMC6ClariionLogicalUnit.setDevNum(-1);
	            // append the LUN number to the LUN name
	            String lunName = objEMC6ClariionLogicalUnit.getName();
	            String lunNumber = objEMC6ClariionLogicalUnit.getLogicalUnitNbr().trim();
	            // The trimmed number is appended in brackets. A unit named "DB_LUN" with number "
	            // 5 " becomes "DB_LUN[5]".
	            lunName = lunName + "[" + lunNumber + "]";
	            objEMC6ClariionLogicalUnit.setName(lunName);

	            // Tests the "Y"/"N" flag that getFilteredLunList set, so private members are
	            // excluded from every capacity total and counter.
	            if (!objEMC6ClariionLogicalUnit.isPrivateLun().contains("Y"))
	            {
	                configuredCapacity = configuredCapacity + capacityInKB;
	                String strLunNbr = objEMC6ClariionLogicalUnit.getLogicalUnitNbr();
	                int lunNbr = Integer.parseInt(strLunNbr.trim());
	                // A unit counts as allocated only if its LUN number appears in
	                // listAllocatedLun. Each unit adds its capacity to either the allocated or the
	                // free total, never both, so allocated plus free always equals configured.
	                if (listAllocatedLun.contains(lunNbr))
	                {
	                    allocatedCapacity = allocatedCapacity + capacityInKB;
	                    noAllocatedLun++;
	                }
	                else
	                {
	                    freeCapacity = freeCapacity + capacityInKB;
	                    noUnallocatedLun++;
	                }
	                objEMC6ClariionLogicalUnit.setDevNum(lunNbr);
	            }
	            if(objEMC6ClariionLogicalUnit.isMetaLun().contains("Y"))
	            {
	            	// Meta LUNs get array group -1, which replaces the RAID group value mapped
	            	// from the output.
	            	objEMC6ClariionLogicalUnit.setArrayGroup(-1);
	            }

	            // keep only the first of the "|"-separated minimum latency reads values
	            String minLatencyReads = objEMC6ClariionLogicalUnit.getMinLatencyReads();
	            if ( minLatencyReads != null && minLatencyReads.contains("|"))
	            {
	            	StringTokenizer objTokens = new StringTokenizer(minLatencyReads, "|");
	            	// For example, "1|0" is cut to "1", because StringTokenizer returns the text
	            	// before the first '|'.
	            	objEMC6ClariionLogicalUnit.setMinLatencyReads(objTokens.nextToken());
	            }
	        }

	        return objLogicalUnitList;
		} else {
			return objLogicalUnitList;
		}
    }

    public Vector parse() throws LogException
    {
        // Hands this parser to ParseProcessor. parseFormat casts each element of the returned
        // Vector to EMC6ClariionLogicalUnit.
        return ParseProcessor.parseByAttributeOrder(this, true);
    }

    /**
     * Returns the map that shows the relationship between the label
     * shown in the output and the correponding property name in the
     * metadata.
     */
    @Override
    public Map getAttributeMap()
    {
        Map map = new HashMap();
        // Keys must match the labels in getAttributes exactly. Values are property names on
        // EMC6ClariionLogicalUnit.
        map.put("LOGICAL UNIT NUMBER", "logicalUnitNbr");
        map.put("Name", "name");
        map.put("UID", "objectID");
        map.put("Is Meta LUN", "isMetaLun");
        map.put("Is Private", "isPrivate");
        map.put("Snapshots List", "snapShotList");
        map.put("MirrorView Name if any", "mirrorViewIfAny");
        map.put("Dual Simultaneous Access", "dualSimultaneousAccess");
        map.put("Prefetch size (blocks)", "prefetchSizeInBlocks");
        map.put("Prefetch multiplier", "prefetchMultiplier");
        map.put("Segment size (blocks)", "segmentSizeInBlocks");
        map.put("Segment multiplier", "segmentMultiplier");
        map.put("Maximum prefetch (blocks)", "maxPrefetchInBlocks");
        map.put("Prefetch Disable Size (blocks)", "prefetchDiableSize");
        map.put("Prefetch idle count", "prefetchIdleCount");
        map.put("Variable length prefetching", "variableLengthPrefetching");
        map.put("Prefetched data retained", "prefetchedDataRetained");
        map.put("Total Hard Errors", "totalHardErrors");
        map.put("Total Soft Errors", "totalSoftErrors");
        map.put("RAID-3 Memory Allocation", "raid3MemoryLocation");
        map.put("Minimum latency reads", "minLatencyReads");
        map.put("RAID Type", "raidType");
        map.put("RAIDGroup ID", "arrayGroup");
        map.put("Drive Type", "driveType");
        map.put("State", "state");
        map.put("Stripe Crossing", "stripeCrossing");
        map.put("Element Size", "elementSize");
        map.put("Current owner", "currentOwner");
        map.put("Offset", "offset");
        map.put("Auto-trespass", "autoTrespass");
        map.put("Auto-assign", "autoAssign");
        map.put("Write cache", "writeCache");
        map.put("Read cache", "readCache");
        map.put("Idle Threshold", "idleThreshold");
        map.put("Idle Delay Time", "idleDelayTime");
        map.put("Write Aside Size", "writeAsideSize");
        map.put("Default Owner", "defaultOwner");
        map.put("Rebuild Priority", "rebuildPriority");
        map.put("Verify Priority", "verifyPriority");
        map.put("Prct Reads Forced Flushed", "prctReadsForcedFlushed");
        map.put("Prct Writes Forced Flushed", "prctWritesForcedFlushed");
        map.put("Prct Rebuilt", "prctRebuild");
        map.put("Prct Bound", "prctBound");
        map.put("LUN Capacity(Megabytes)", "capacityInKB"); // value is in megabytes; converted to KB in parseFormat
        map.put("LUN Capacity(Blocks)", "lunCapacityInBlocks");
        map.put("Address Offset", "addressOffset");
        map.put("LUN Idle Ticks", "lunIdleTicks");

        return map;
    }


    /**
     * Sorts units into standard, meta and private buckets from their "YES"/"NO" text. Units with a
     * null flag are logged and dropped. A unit that is both private and meta is treated as meta. A
     * unit with neither flag containing "YES" is standard.
     */
    public ArrayList getFilteredLunList(Vector vectLUNList)
    {
        Iterator objLUNListIter = vectLUNList.iterator();
        ArrayList objStandradLunList = new ArrayList();
        ArrayList objPrivateLunList = new ArrayList();
        ArrayList objMetaLunList = new ArrayList();
        ArrayList objOrderedLunList = new ArrayList();
        while (objLUNListIter.hasNext())
        {
            EMC6ClariionLogicalUnit objEMC6ClariionLogicalUnit = (EMC6ClariionLogicalUnit) objLUNListIter.next();

            String strIsPrivate = objEMC6ClariionLogicalUnit.getIsPrivate();
            String strIsMeta = objEMC6ClariionLogicalUnit.getIsMetaLun();
            if (strIsPrivate == null || strIsMeta == null)
            {
            	LogWriter.log.warn("Skipping and proceeding with next lun as no data found for IsPrivate or isMeta information for LUNNbr : "+objEMC6ClariionLogicalUnit.getLogicalUnitNbr());
            	continue;
            }

            if (strIsPrivate.contains("YES") && strIsMeta.contains("NO"))
            {
                String objectId = objEMC6ClariionLogicalUnit.getObjectID();
                // Private members are linked to their parent through metaLunToMetaMemberMap, which
                // must be non-null once such a unit appears.
                String metaHeadWWN = (String) metaLunToMetaMemberMap.get(objectId);
                objEMC6ClariionLogicalUnit.setPrivateLun("Y");
                objEMC6ClariionLogicalUnit.setMetaLun("N");
                objEMC6ClariionLogicalUnit.setParentObjectID(metaHeadWWN);
                objPrivateLunList.add(objEMC6ClariionLogicalUnit);

            }
            if (strIsMeta.contains("YES") && strIsPrivate.contains("NO"))
            {
                objEMC6ClariionLogicalUnit.setPrivateLun("N");
                objEMC6ClariionLogicalUnit.setMetaLun("Y");
                objMetaLunList.add(objEMC6ClariionLogicalUnit);
                piNoOfLun++;
            }
            if (strIsMeta.contains("YES") && strIsPrivate.contains("YES"))
            {
                objEMC6ClariionLogicalUnit.setPrivateLun("N");
                objEMC6ClariionLogicalUnit.setMetaLun("Y");
                objMetaLunList.add(objEMC6ClariionLogicalUnit);
                piNoOfLun++;
            }
            if (!strIsPrivate.contains("YES") && !strIsMeta.contains("YES"))
            {
                objEMC6ClariionLogicalUnit.setPrivateLun("N");
                objEMC6ClariionLogicalUnit.setMetaLun("N");
                objStandradLunList.add(objEMC6ClariionLogicalUnit);
                piNoOfLun++;
            }
        }
        // The order of these three appends fixes the order of the result: standard, then meta,
        // then private.
        objOrderedLunList.addAll(objStandradLunList);
        objOrderedLunList.addAll(objMetaLunList);
        objOrderedLunList.addAll(objPrivateLunList);
        return objOrderedLunList;
    }

    /**
     * Works like the Vector variant, but meta status comes from metaLunMap rather than the "Is
     * Meta LUN" text. A "YES" private flag always yields a private member. A unit whose private
     * text contains neither "YES" nor "NO" is left out entirely.
     */
    public ArrayList getFilteredLunList(ArrayList lunList)
    {
        ArrayList objStandradLunList = new ArrayList();
        ArrayList objPrivateLunList = new ArrayList();
        ArrayList objMetaLunList = new ArrayList();
        ArrayList objOrderedLunList = new ArrayList();

    	if (lunList != null)
    	{
    		for(int i = 0 ; i < lunList.size(); i++)
        	{
	        	EMC6ClariionLogicalUnit objEMC6ClariionLogicalUnit = (EMC6ClariionLogicalUnit) lunList.get(i);
	        	String strIsPrivate = objEMC6ClariionLogicalUnit.getIsPrivate();

	        	   if (strIsPrivate.contains("YES"))
	               {
	                   String objectId = objEMC6ClariionLogicalUnit.getObjectID();
	                   String metaHeadWWN = (String) metaLunToMetaMemberMap.get(objectId);
	                   objEMC6ClariionLogicalUnit.setPrivateLun("Y");
	                   objEMC6ClariionLogicalUnit.setMetaLun("N");
	                   objEMC6ClariionLogicalUnit.setParentObjectID(metaHeadWWN);
	                   objPrivateLunList.add(objEMC6ClariionLogicalUnit);

	               }
	        	   else if (strIsPrivate.contains("NO"))
	        	   {
	        		    String objectId = objEMC6ClariionLogicalUnit.getObjectID();
	        		    // Requires metaLunMap to be non-null whenever a non-private unit is
	        		    // present.
	        		    if (metaLunMap.containsKey(objectId))
	        		    {
	        		    	objEMC6ClariionLogicalUnit.setMetaLun("Y");
	                		objEMC6ClariionLogicalUnit.setPrivateLun("N");
	                		objMetaLunList.add(objEMC6ClariionLogicalUnit);
	                		piNoOfLun++;
	        		    }
	        		    else
	        		    {
	        		    	objEMC6ClariionLogicalUnit.setPrivateLun("N");
	        		    	objEMC6ClariionLogicalUnit.setMetaLun("N");
	        		    	objStandradLunList.add(objEMC6ClariionLogicalUnit);
                			piNoOfLun++;
	        		    }
	        	   }
        	}
    	}

        objOrderedLunList.addAll(objStandradLunList);
        objOrderedLunList.addAll(objMetaLunList);
        objOrderedLunList.addAll(objPrivateLunList);
        return objOrderedLunList;
    }

    /**
     * Returns the standard list unchanged, as the same object, when there are no thin LUNs.
     * Returns an empty list when the standard list is null. Otherwise it keeps only the units
     * whose object ID is absent from the thin list.
     */
    public ArrayList getRefinedLunList(ArrayList objLunList, ArrayList objThinLunList)
    {
    	ArrayList objRefinedLunList = new ArrayList();
    	if (objThinLunList == null || objThinLunList.size() == 0)
    	{
    		return objLunList;
    	}
    	if (objLunList != null)
    	{
			// Only the keys matter here. The map serves as a set of the thin LUN object IDs, so
			// each membership check is a hash lookup.
			HashMap<String, String> objectIdToObjectIdMap = new HashMap();

			for (int i = 0 ; i < objThinLunList.size(); i++)
			{
				EMC6ClariionLogicalUnit objEMC6ClariionLogicalUnit = (EMC6ClariionLogicalUnit)objThinLunList.get(i);
				String strObjectId = objEMC6ClariionLogicalUnit.getObjectID();
				objectIdToObjectIdMap.put(strObjectId,strObjectId);
			}

			for(int k = 0 ; k < objLunList.size(); k++)
	    	{
	    		EMC6ClariionLogicalUnit objEMC6ClariionLogicalUnit = (EMC6ClariionLogicalUnit)objLunList.get(k);
	    		String strObjectId = objEMC6ClariionLogicalUnit.getObjectID();
	    		if (!objectIdToObjectIdMap.containsKey(strObjectId))
	    		{
	    			objRefinedLunList.add(objEMC6ClariionLogicalUnit);
	    		}
	    	}

			return objRefinedLunList;
    	} else {
    		return objRefinedLunList;
    	}
    }

    /**
     * Runs only the older parse() path through the short constructor and prints the raw Vector.
     * Credentials are null in this setup.
     */
    public static void main(String args[])
    {
        LogWriter.init("C:\\Projects\\systemlogger.xml");
        try
        {

            EMC6ClariionLogicalUnitParser parser = new EMC6ClariionLogicalUnitParser("172.16.1.22", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli");
            Vector list = parser.parse();
            System.out.println("the list is " + list);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
