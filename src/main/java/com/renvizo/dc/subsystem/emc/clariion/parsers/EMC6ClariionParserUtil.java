/*
 * Runs storage-array CLI commands through CommandExec and turns their text output into LUN
 * inventory, meta-LUN membership, disk-to-pool maps and LUN performance records. Every
 * command-driven method follows the same path: get a reader for the command output, pass it
 * through writeResponseToFile (which may copy it to raw-data files and hand back a fresh reader),
 * then scan line by line, matching trimmed lines by label prefix. Field values collect in local
 * variables until a marker line closes a record. For performance data, getLunPerformanceList
 * builds a map keyed by LUN number, and fillInReadAndWriteIosTimeConters and populateThinLunData
 * then update entries in that same map with data from two further commands.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.connector.ConnectorRawDataUtil;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionLogicalUnit;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionStoragePool;
import com.renvizo.dc.subsystem.emc.clariion.domain.base.BaseLunPerformanceData;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This Class has utility methods to parse the output of various naviseccli commands.
 *
 */
public class EMC6ClariionParserUtil
{
	/**
	 * Label prefixes matched with startsWith against trimmed output lines, so each must equal the
	 * start of the line exactly, including the trailing colon where there is one.
	 */
	public static final String	LOGICAL_UNIT_NUMBER									= "LOGICAL UNIT NUMBER";
	public static final String	READ_REQUESTS										= "Read Requests:";
	public static final String	WRITE_REQUESTS										= "Write Requests:";
	public static final String	BLOCKS_READ											= "Blocks read:";
	public static final String	BLOCKS_WRITTEN										= "Blocks written:";
	public static final String	READ_CACHE_HITS										= "Read cache hits:";
	public static final String	WRITE_CACHE_HITS									= "Write cache hits:";
	public static final String	CUMULATIVE_READ_TIME_MICRO_SEC						= "Cumulative Read Time (microseconds)";			// getlun -readtime
	public static final String	CUMULATIVE_WRITE_TIME_MICRO_SEC						= "Cumulative Write Time (microseconds)";			// getlun -writetime
	public static final String	AVERAGE_READ_TIME_MICRO_SEC							= "Average Read Time:";
	public static final String	AVERAGE_WRITE_TIME_MICRO_SEC						= "Average Write Time:";
	
	/**
	 * Shared by the inventory parsers and the getlun performance parser; the text after this
	 * label, trimmed, becomes the object or LUN id.
	 */
	public final static String	UID													= "UID:";

	/**
	 * @param cmd
	 * @param metaLunMap
	 * @param hostip
	 * @return
	 * @throws Exception
	 */
	public static HashMap getMetaMemberToMetaLunMap(String cmd, HashMap metaLunMap, String hostip)throws Exception
	{
		// Builds a map from each member LUN WWN to the MetaLUN WWN that most recently came before
		// it in the output. It also adds each meta LUN to the caller's metaLunMap, keyed and
		// valued by its own WWN.
		HashMap metaMemberToMetaLunMap = new HashMap();
		CommandExec aoExec = new CommandExec();
		try
		{
			// The vendor id 221 is passed the same way to every CommandExec and
			// SubSystemNameResolver call in this class.
			BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, hostip, 221);
			String asLine = null;
			// The reader must be replaced here, because when raw data is captured the original
			// stream is read to the end and a new reader over the saved copy is returned.
			catalogFileIn = writeResponseToFile(cmd, catalogFileIn, hostip);
			String metaLunWWN = null;
			String lunWWN = null;
			while ((asLine = catalogFileIn.readLine()) != null)
			{
				String strLine = asLine.trim();
				if(asLine.length() == 0) continue;

				//MetaLUN WWN:            60:06:01:60:04:A0:1C:00:A4:6B:94:2F:F9:4A:E2:11
				if (strLine.startsWith("MetaLUN WWN"))
				{
					// Splitting "MetaLUN WWN:   60:06:..." on spaces gives "MetaLUN", "WWN:" and
					// then the WWN. Colons inside the WWN are kept because only spaces act as
					// separators.
					StringTokenizer objTokens = new StringTokenizer(strLine, " ");
					objTokens.nextToken();
					objTokens.nextToken();
					metaLunWWN = (objTokens.nextToken()).trim();
				}
				//LUN WWN:                60:06:01:60:E0:9E:2F:00:1A:70:9D:38:10:A3:E3:11
				if (strLine.startsWith("LUN WWN"))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, " ");
					objTokens.nextToken();
					objTokens.nextToken();
					lunWWN = (objTokens.nextToken()).trim();
					// A "LUN WWN" line that comes before any "MetaLUN WWN" line maps to null. A
					// member WWN seen twice keeps only its latest meta LUN.
					metaMemberToMetaLunMap.put(lunWWN, metaLunWWN);
					// The key and the value are the same string, so the map works as a set of
					// meta-LUN WWNs that the caller supplies and keeps.
					metaLunMap.put(metaLunWWN, metaLunWWN);
				}
			}
			if(catalogFileIn != null)
				catalogFileIn.close();

			return metaMemberToMetaLunMap;
		} catch (Exception e) {
			throw e;
		} finally {
			// CommandExec is closed on every exit path, including when a parse exception is
			// rethrown.
			if (aoExec != null) {
				aoExec.close();
			}
		}
	}

	/**
	 * This method will parse the output of the naviseccli -h <arrayName> getlun command and populates all
	 * the details of this command for the array in an EMC6ClariionLogicalUnit object. It returns a list of
	 * EMC6ClariionLogicalUnit objects.
	 *
	 * Use this method to parse logical units (non-thin LUNs) only.
	 *
	 * @param cmd the naviseccli -h <arrayName> getlun command
	 * @param hostip
	 * @return an array list of EMC6ClariionLogicalUnit objects for the command getlun
	 * @throws Exception
	 */
	public static ArrayList getLogicalUnitList(String cmd, String hostip) throws Exception
	{
		// The method parses getlun output into one logical-unit object per LUN. A record is
		// emitted when its "Is Private" line is read. Field variables are not cleared between
		// records, so a LUN missing a field inherits the value from the LUN before it.
		CommandExec aoExec = new CommandExec();
		ArrayList logicalUnitList = new ArrayList();
		try
		{
			BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, hostip, 221);
			String asLine = null;
			catalogFileIn = writeResponseToFile(cmd, catalogFileIn, hostip);
			boolean isnewObject = false;
			String logicalUnitnbr = null;
			String name = null;
			String raidType = null;
			String raidGrpID = null;
			long capacityInMB = 0L;
			String uid = null;
			String isPrivate = null;

			while ((asLine = catalogFileIn.readLine()) != null)
			{
				String strLine = asLine.trim();
				if (asLine.length() == 0)
					continue;

				// A new "LOGICAL UNIT NUMBER" header cancels any pending emit, so a record is only
				// built from lines read after its own header.
				if (strLine.startsWith(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER))
				{
					String[] str = strLine.split(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER);
					if (str[1] != null)
					{
						logicalUnitnbr = str[1].trim();
					}
					isnewObject = false;
				}
				if (strLine.startsWith("Name"))
				{
					// Splitting "Name   LUN 12" on "Name" gives ["", "   LUN 12"], and the trimmed
					// second element, "LUN 12", becomes the name.
					String[] str = strLine.split("Name");
					if (str[1] != null)
					{
						name = str[1].trim();
					}
				}
				if (strLine.startsWith("RAID Type"))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					raidType = objTokens.nextToken().trim();
				}
				if (strLine.startsWith("RAIDGroup ID"))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					raidGrpID = objTokens.nextToken().trim();
				}
				if (strLine.startsWith("LUN Capacity(Megabytes)"))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String capacity = objTokens.nextToken().trim();
					// A capacity that is not an integer throws NumberFormatException. That aborts
					// the whole parse and is rethrown to the caller.
					capacityInMB = Integer.parseInt(capacity);
				}

				if (strLine.startsWith(EMC6ClariionParserUtil.UID))
				{
					String[] str = strLine.split(EMC6ClariionParserUtil.UID);
					if (str[1] != null)
					{
						uid = str[1].trim();
					}
				}
				if (strLine.startsWith("Is Private"))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					isPrivate = objTokens.nextToken().trim();
					// "Is Private" is taken as the last field of a LUN block, so reading it
					// triggers construction of the object in the same loop pass.
					isnewObject = true;
				}

				if (isnewObject) {
					EMC6ClariionLogicalUnit clariionLogicalUnit = new EMC6ClariionLogicalUnit();
					clariionLogicalUnit.setObjectID(uid);
					clariionLogicalUnit.setName(name);
					clariionLogicalUnit.setLogicalUnitNbr(logicalUnitnbr);
					clariionLogicalUnit.setRaidType(raidType);
					try {
						// A RAID group value that is not numeric, or is absent (null), is stored
						// as -1 instead of failing the parse.
						clariionLogicalUnit.setArrayGroup(Integer.parseInt(raidGrpID));
					} catch (Exception e) {
						clariionLogicalUnit.setArrayGroup(-1);
					}
					clariionLogicalUnit.setIsPrivate(isPrivate);
					// The parsed capacity value is passed on unchanged, with no unit conversion.
					clariionLogicalUnit.setCapacityInKB(capacityInMB);

					logicalUnitList.add(clariionLogicalUnit);
					isnewObject = false;
				}
			}
			if (catalogFileIn != null) {
				catalogFileIn.close();
			}

			return logicalUnitList;
		} catch (Exception e) {
			throw e;
		} finally {
			if (aoExec != null) {
				aoExec.close();
			}
		}
	}

	/**
	 * This method will parse the output of the naviseccli -h <arrayName> lun -list -uid -consumed -userCap -category user
	 *
	 * EMC created thin LUNs. Note that consumed and total user capacity is added otherwise all else is the same.
	 *
	 * @param cmd the naviseccli -h <arrayName> lun -list -uid -consumed -userCap -category user command
	 * @param hostip
	 * @return an array list of EMC6ClariionLogicalUnit objects for the command
	 * @throws Exception
	 */
	public static ArrayList getThinLogicalUnitList(String cmd, String hostip) throws Exception{
        // Parses lun -list output into logical-unit objects flagged as thin. Each record is closed
        // by the "Snapshot LUNs (if any)" line. As in getLogicalUnitList, values carry over from
        // the previous LUN when a field is missing.
        CommandExec aoExec = new CommandExec();
		ArrayList logicalUnitList = new ArrayList();
		try
        {
        	BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, hostip, 221);
            String asLine = null;
            catalogFileIn = writeResponseToFile(cmd, catalogFileIn, hostip);
            boolean isnewObject = false;
            String logicalUnitnbr = null;
            String name = null;
            String raidType = null;
            String strThinPoolName = null;
            float capacityInGb = 0f;
            float consumedCapacityInGb = 0f;
            String uid = null;

            while ((asLine = catalogFileIn.readLine()) != null)
            {
                String strLine = asLine.trim();
                if(asLine.length() == 0) continue;

                //LOGICAL UNIT NUMBER      22658
                if( strLine.startsWith( LOGICAL_UNIT_NUMBER ) )
                {
                    String[] str = strLine.split( LOGICAL_UNIT_NUMBER );
                    if(str[1] != null)
                    {
                        logicalUnitnbr = str[1].trim();
                    }
                    isnewObject = false;
                }

                //Name                    LUN 55046
                if( strLine.startsWith( "Name" ) )
                {
                    // Unlike getLogicalUnitList, this split uses "Name:" with a colon, so it
                    // expects the "Name: value" form.
                    String[] str = strLine.split( "Name:" );
                    if(str[1] != null)
                    {
                        name = str[1].trim();
                    }
                }

                //Raid Type:            r_5
                if (strLine.startsWith("Raid Type"))
                {
                    StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					raidType = objTokens.nextToken().trim();
                }

                //Pool Name
                if (strLine.startsWith("Thin Pool Name") || strLine.startsWith("Pool Name"))
                {
                    // Both "Thin Pool Name" and "Pool Name" labels feed the same pool-name field,
                    // and the value after the first colon is taken.
                    StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					strThinPoolName = objTokens.nextToken().trim();
                }

                //User Capacity (GBs):  25
                if (strLine.startsWith("User Capacity (GBs)"))
                {
                    StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String capacity = objTokens.nextToken().trim();
					// A fractional value such as "16.000" parses as 16.0. A value that is not
					// numeric here throws and aborts the parse, unlike consumed capacity below.
					capacityInGb = Float.parseFloat(capacity);
                }

                //Consumed Capacity (GBs):        2.000
                if (strLine.startsWith("Consumed Capacity (GBs)"))
                {
                    StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String capacity = objTokens.nextToken().trim();
					// A consumed capacity that cannot be parsed is only logged at debug level, and
					// the previous value (0 or the last LUN's value) is kept.
					try
					{
						consumedCapacityInGb = Float.parseFloat(capacity);
					}
					catch (Exception e) {
						LogWriter.log.debug("Caught an exception while parsing Consumed Capacity (GBs), ignoring exception and proceeding ahead. " + e.getMessage());
					}
                }

                //UID:                    60:06:01:60:E1:CF:38:00:82:2D:D7:1A:2D:96:EF:11
                if( strLine.startsWith( UID ) )
                {
                    String[] str = strLine.split( UID );
                    if(str[1] != null)
                    {
                        uid = str[1].trim();
                    }
                }

                //Snapshot LUNs (if any)
                if( strLine.startsWith( "Snapshot LUNs (if any)" ) )
                {
                    // This line is taken as the end of a thin-LUN block, and it triggers emission
                    // of the collected fields.
                    isnewObject = true;
                }

                if(isnewObject){

                		EMC6ClariionLogicalUnit clariionLogicalUnit = new EMC6ClariionLogicalUnit();
                        clariionLogicalUnit.setObjectID(uid);
                        clariionLogicalUnit.setName(name);
                        clariionLogicalUnit.setLogicalUnitNbr(logicalUnitnbr);
                        clariionLogicalUnit.setRaidType(raidType);
                        // These LUNs get no RAID group (-1), are always marked thin, and are
                        // always marked not private with "NO".
                        clariionLogicalUnit.setArrayGroup(-1);
                        // For a user capacity of 25 GB the stored value is (long)(25 * 1024) =
                        // 25600. For 16.5 GB it is 16896.
                        clariionLogicalUnit.setCapacityInKB((long)(capacityInGb*1024));
                        // For a consumed capacity of 2.000 GB the stored value is (long)(2.0 *
                        // 1024 * 1024) = 2097152. The cast truncates any fraction.
                        clariionLogicalUnit.setConsumedCapacityInKb((long)(consumedCapacityInGb*1024.0*1024));
                        clariionLogicalUnit.setThin(true);
                        clariionLogicalUnit.setThinPoolName(strThinPoolName);
                        clariionLogicalUnit.setIsPrivate("NO");
                        logicalUnitList.add(clariionLogicalUnit);
                        isnewObject = false;
                }


            }
			if(catalogFileIn != null)
				catalogFileIn.close();

			return logicalUnitList;
        }
        catch(Exception e){
        	throw e;
        }
        finally
        {
			if(aoExec != null)
				aoExec.close();
        }
      }

	/**
	 * @param objStoragePoolList
	 * @return
	 */
	public static HashMap getPhysicalDiskToThinPoolMap(ArrayList objStoragePoolList){
		// Maps each disk named in a pool's "|"-separated disk string to that pool's thin-pool
		// name. A null or empty list gives an empty map.
		HashMap objPhysicalDiskToThinPoolMap = new HashMap();
		if(objStoragePoolList != null && objStoragePoolList.size()>0){
			for(int i=0; i<objStoragePoolList.size();i++){
				EMC6ClariionStoragePool objEMC6ClariionStoragePool = (EMC6ClariionStoragePool)objStoragePoolList.get(i);
				String strPdevs = objEMC6ClariionStoragePool.getDisks();
				String strthinPoolName =  objEMC6ClariionStoragePool.getThinPoolName();

				if(strPdevs != null)
				{
					// Entries are split on "|"; entries that are empty after trimming are skipped,
					// and pools with a null disk string add nothing.
					StringTokenizer objTokens = new StringTokenizer(strPdevs, "|");
					while(objTokens.hasMoreTokens())
					{
						String strPdev = objTokens.nextToken().trim();
						if(strPdev != null && strPdev.length()>0)
						{
							// All spaces are removed and the text is uppercased, so "Bus 0
							// Enclosure 1 Disk 5" becomes the key "BUS0ENCLOSURE1DISK5". Callers
							// must normalise their lookup keys the same way.
							strPdev = strPdev.replaceAll(" ", "").toUpperCase();
							// A disk listed in more than one pool keeps the pool that comes later
							// in the list.
							objPhysicalDiskToThinPoolMap.put(strPdev,strthinPoolName);
						}
					}
				}
			}
		}
		else{
			return objPhysicalDiskToThinPoolMap;
		}
		return objPhysicalDiskToThinPoolMap;
	}

	/**
	 * @param cmd
	 * @param catalogFileIn
	 * @param hostip
	 * @return
	 */
	private static BufferedReader writeResponseToFile(String cmd, BufferedReader catalogFileIn, String hostip)
	{
		// When raw-data capture is on, this consumes the entire input reader and returns a new one
		// over a saved copy. Otherwise it returns the reader untouched. Either way the caller must
		// use the returned reader, not the one it passed in.
		FileWriter rdWriter = null;
		// Capture happens only when ValidateUtil.validate equals 2. For any other value the method
		// does nothing.
		if( ValidateUtil.validate == 2)
		{
			String filePath = null;
	        String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(221);
	        filePath = ConnectorRawDataUtil.getRawDataFileName("output", vendorAndProduct[0], vendorAndProduct[1], hostip);
	        // The swap path is the same for every call, so each call overwrites the copy left by
	        // the one before it.
	        String swpFilePath = System.getProperty("RENVIZO_HOME")+"/mbs/logs/"+"output"+".swp";

	        // The old swap file is deleted first so the new FileWriter starts from an empty file.
	        new File(swpFilePath).delete();
	        PrintWriter swpRawDataWriter = null;
			PrintWriter rawDataWriter = null;
			String command = null;
			String commandLocation = null;
			try
			{
				FileWriter writer = new FileWriter(swpFilePath);
				swpRawDataWriter = new PrintWriter(writer);
				// The raw-data file is opened in append mode, so each command's output is added
				// between its own start and end banners.
				rdWriter = new FileWriter(filePath,true);
				rawDataWriter = new PrintWriter(rdWriter);
				rawDataWriter.println("======start of "+ CommandExec.filterPrintString(cmd) +" ===========");
				rawDataWriter.println("");
				if(cmd!= null)
				{
					// The command is split at the last backslash, or else the last slash. For
					// "/opt/cli/tool -h x getlun" this gives location "/opt/cli/" and command
					// "tool -h x getlun". With no slash at all the index is -1, so the location is
					// empty and the command is the full text.
					if(cmd.contains("\\"))
					{
						int index = cmd.lastIndexOf("\\");
						commandLocation = cmd.substring(0, index+1);
						command = cmd.substring(index+1,cmd.length());
					}
					else
					{
						int index = cmd.lastIndexOf("/");
						commandLocation = cmd.substring(0, index+1);
						command = cmd.substring(index+1,cmd.length());
					}
				}

				rawDataWriter.println("Command:"+CommandExec.filterPrintString(command));
				rawDataWriter.println("Command Location:"+commandLocation);
				rawDataWriter.println("");

				String asLine = null;
				// Every line goes to both files, and each write is flushed. The raw-data file
				// keeps a log and the swap file becomes the source for the parser.
				while( ( asLine = catalogFileIn.readLine() ) != null )
				{
					rawDataWriter.println(asLine);
					rawDataWriter.flush();
					swpRawDataWriter.println(asLine);
					swpRawDataWriter.flush();
				}
				rawDataWriter.println("");
				rawDataWriter.println("======end of "+ CommandExec.filterPrintString(cmd) +" =============");
				rawDataWriter.println("");
				rawDataWriter.println("");
				rawDataWriter.flush();
				catalogFileIn.close();
				swpRawDataWriter.close();

				// The swap file is closed just before this, so the new reader sees all copied
				// lines.
				BufferedReader newSwpReader = new BufferedReader(new FileReader(swpFilePath));
				catalogFileIn = new BufferedReader(newSwpReader);
			}
			catch(Exception aoE)
			{
				// On failure only a log entry is written. The reader passed in is returned, and it
				// may already be partly or fully consumed by the copy loop.
				LogWriter.log.error("There is an issue writing to the rawdata!!!",aoE);
			}
			finally
			{
				if(rawDataWriter!=null)
				{
					rawDataWriter.close();
				}
				if(rdWriter!=null)
				{
					try
					{
						rdWriter.close();
					}
					catch(IOException e)
					{
						LogWriter.log.debug("There is an issue closing rawdata file!!!",e);
					}
				}
			}

		}
		// When capture is off this is the same reader object that was passed in.
		return catalogFileIn;
	}

	/**
	 * Returns the second dot-separated field of the flare version.
	 * @param flareVersion
	 * @return
	 */
	public static float getFlareVersion(String flareVersion) {
        Float flarVer = null;
        if(flareVersion!= null){
        	StringTokenizer objTokens = new StringTokenizer(flareVersion, ".");
			objTokens.nextToken();
			String strFlarVer = objTokens.nextToken();
        	flarVer = new Float(strFlarVer);
        }
        return flarVer;
    }


	/**
	 * Returns the second and fourth dot-separated fields of the flare version joined as "second.fourth".
	 * @param flareVersion
	 * @return
	 */
	public static float getFlareRelease(String flareVersion) {
		Float flarRel = null;
        if(flareVersion!= null){
        	StringTokenizer objTokens = new StringTokenizer(flareVersion, ".");
			objTokens.nextToken();
			String strFirstToken = objTokens.nextToken();
			objTokens.nextToken();
			String strSecondToken = objTokens.nextToken();
			String strFlarVer = strFirstToken+"."+strSecondToken;
			flarRel = new Float(strFlarVer);
        }
        return flarRel;
    }

	/**
	 * This method implements the parsing of the naviseccli -h <arrayName>
	 * getlun command. Creates and returns an ArrayList of BaseLunPerformanceData
	 * objects corresponding to the naviseccli -h <arrayName> getlun command for
	 * the array name in parameter. Returns null if the host or credentials are missing.
	 *
	 * @param server
	 * @param commandHome
	 * @param userName
	 * @param password
	 * @param port
	 * @param arrayObjectId
	 * @return null or a list of BaseLunPerformanceData objects
	 */
	public static ArrayList getLunPerformanceList(String server, String commandHome, String userName, String password, int port, String arrayObjectId)
	{
		// This guard is the only path that returns null. Every other path returns a list, possibly
		// empty, even after a parse exception.
		if (server == null || commandHome == null || userName == null || password == null)
		{
			LogWriter.log.error(String.format("Unable to execute Naviseccli getlun command, check if host and credentials"));
			return null;
		}

		// A port of -1 means none was given, and 443 is used instead.
		if( port == -1)
			port = 443;

		// The same option layout (user, password, port, scope 0, host) is rebuilt by the two
		// helper commands this method calls afterwards.
		String cmd = commandHome + File.separator + "naviseccli " + " -User " + userName + " -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " getlun";
		CommandExec aoExec = new CommandExec();
		// Records are keyed by LUN number, so a LUN number repeated in the output keeps only its
		// last block. The helper methods look entries up by the same key.
		Map<Integer, BaseLunPerformanceData> lunPerDataMap = new HashMap<Integer, BaseLunPerformanceData>();
		
		// Set as soon as any LUN block yields a read or write time counter. It decides whether the
		// extra getlun -readtime -writetime command is run.
		boolean hasCumulativeReadWriteTime = false;
		try
		{
			BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, server, 221);
			String asLine = null;
			// closeLastBlock adds a trailing header line after the output, so the final LUN block
			// is flushed by the same code that flushes every other block.
			catalogFileIn = closeLastBlock(writeResponseToFile(cmd, catalogFileIn, server));
			String lunObjectId = null;
			int lunNumber = 0;
			int intervalInSec = 0;
			// Each counter uses -1 to mean "not seen in this block". This value is stored as-is in
			// the record when a line is absent.
			long kBytesRead = -1;
			long kBytesWritten = -1;
			long readIOs = -1;
			long writeIOs = -1;
			long totalIOs = -1;
			long readHitIOs = -1;
			long writeHitIOs = -1;
			long readIoResponseTime = -1;
			long writeIoResponseTime = -1;
			long totalIoResponseTime = -1;
			long totalIOsTimeCounter = -1;
			long readIOsTimeCounter = -1;
			long writeIOsTimeCounter = -1;
			long cumulativeReadTimeInMicroSec = -1;
			long cumulativeWriteTimeInMicroSec = -1;
			long averageReadTime = -1;
			long averageWriteTime = -1;
			String lastBlockStartLine = null;

			LogWriter.log.debug("Start parsing output data from: " + CommandExec.filterPrintString(cmd));
			while ((asLine = catalogFileIn.readLine()) != null)
			{
				String strLine = asLine.trim();
				LogWriter.log.trace(strLine);

				if (asLine.length() == 0)
				{
					continue;
				}

				// One timestamp per line read; the value current at flush time is used for both
				// date arguments of the record.
				Date date = new Date(System.currentTimeMillis());
				
				// Flush happens on the next header line, before that header is parsed, so the
				// values and lunNumber still belong to the previous block. A header identical to
				// the last one seen does not trigger a flush.
				if(lastBlockStartLine != null && !strLine.equals(lastBlockStartLine) && strLine.indexOf(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER) != -1)
				{
					
					//when there is a new block starting, add the previously collected LUN data to the list
					readIOsTimeCounter = getIOsTimeCounter(cumulativeReadTimeInMicroSec, averageReadTime);					
					writeIOsTimeCounter = getIOsTimeCounter(cumulativeWriteTimeInMicroSec, averageWriteTime);					
					
					// When both counts are -1 the total stays -1. When only one is present it is
					// used alone, so for reads 100 and writes -1 the total is 100. For 100 and 50
					// it is 150.
					if (readIOs == -1 && writeIOs == -1)
					{
						totalIOs = -1;
					}
					else if (readIOs == -1)
					{
						totalIOs = writeIOs;
					}
					else if (writeIOs == -1)
					{
						totalIOs = readIOs;
					}
					else
					{
						totalIOs = readIOs + writeIOs;
					}
					
					// sum the read/write IOs timecounter, if non-negative values present
					if((readIOsTimeCounter!=-1) || (writeIOsTimeCounter!=-1))
					{
						// Summed when at least one side came from a cumulative or average time.
						// Finding any such value in any block turns off the fallback command.
						totalIOsTimeCounter = readIOsTimeCounter+writeIOsTimeCounter;
						if(!hasCumulativeReadWriteTime)
							hasCumulativeReadWriteTime = true;
					}

					// The same date goes in both timestamp positions, and the interval is always 0
					// because nothing in this parse sets it.
					BaseLunPerformanceData lunPerfData = new BaseLunPerformanceData(arrayObjectId, lunObjectId, lunNumber, date, readIOs, writeIOs, totalIOs, kBytesRead, kBytesWritten, readHitIOs, writeHitIOs, totalIoResponseTime, readIoResponseTime, writeIoResponseTime, totalIOsTimeCounter, readIOsTimeCounter, writeIOsTimeCounter, date, intervalInSec);
					// A later block with the same LUN number replaces this entry.
					lunPerDataMap.put(new Integer(lunNumber), lunPerfData);

					//reset all the numeric variables
					kBytesRead = -1;
					kBytesWritten = -1;
					readIOs = -1;
					writeIOs = -1;
					totalIOs = -1;
					readHitIOs = -1;
					writeHitIOs = -1;
					readIoResponseTime = -1;
					writeIoResponseTime = -1;
					totalIoResponseTime = -1;
					totalIOsTimeCounter = -1;
					readIOsTimeCounter = -1;
					writeIOsTimeCounter = -1;
					cumulativeReadTimeInMicroSec = -1;
					cumulativeWriteTimeInMicroSec = -1;
					averageReadTime = -1;
					averageWriteTime = -1;
				}

				// LOGICAL UNIT NUMBER            0
				if(strLine.startsWith(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER))
				{
					// Recorded so that only a different header line closes this block. The parsed
					// number becomes the key for the record built at the next flush.
					lastBlockStartLine = strLine;
					String[] str = strLine.split(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER);
					if (str[1] != null)
					{
						lunNumber = Integer.parseInt(str[1].trim());
					}
					continue;
				}

				// Read Requests:       17409293
				if (strLine.startsWith(EMC6ClariionParserUtil.READ_REQUESTS))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						readIOs = Long.parseLong(value.trim());
					}
					continue;
				}

				//Write Requests:     51724800
				if (strLine.startsWith(EMC6ClariionParserUtil.WRITE_REQUESTS))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						writeIOs = Long.parseLong(value.trim());
					}
					continue;
				}

				//Blocks read:           2300645240
				if (strLine.startsWith(EMC6ClariionParserUtil.BLOCKS_READ))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						// Blocks are 512 bytes, so 2300645240 blocks × 512 / 1024 = 1150322620 KB.
						// Multiplying before dividing keeps whole-block precision, and odd block
						// counts round down.
						kBytesRead = (Long.parseLong(value.trim()) * 512) / 1024; // convert block to KB
					}
					continue;
				}

				//Blocks written:        9025292012
				if (strLine.startsWith(EMC6ClariionParserUtil.BLOCKS_WRITTEN))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						kBytesWritten = (Long.parseLong(value.trim()) * 512) / 1024; // convert blocks to KB
					}
					continue;
				}

				//Read cache hits:   0
				if (strLine.startsWith(EMC6ClariionParserUtil.READ_CACHE_HITS))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						readHitIOs = Long.parseLong(value.trim());
					}
					continue;
				}

				//Write cache hits:  0
				if (strLine.startsWith(EMC6ClariionParserUtil.WRITE_CACHE_HITS))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						writeHitIOs = Long.parseLong(value.trim());
					}
					continue;
				}

				// CUMULATIVE_READ_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.CUMULATIVE_READ_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						cumulativeReadTimeInMicroSec = Long.parseLong(value.trim());
					}
					continue;
				}

				// CUMULATIVE_WRITE_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.CUMULATIVE_WRITE_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						cumulativeWriteTimeInMicroSec = Long.parseLong(value.trim());
					}
					continue;
				}

				// AVERAGE_READ_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.AVERAGE_READ_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						averageReadTime = Long.parseLong(value.trim());
					}
					continue;
				}

				// AVERAGE_WRITE_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.AVERAGE_WRITE_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						averageWriteTime = Long.parseLong(value.trim());
					}
					continue;
				}
				
				//UID:                   60:06:01:60:98:B0:27:00:FA:61:0A:E0:B3:47:E8:11
				if( strLine.startsWith( EMC6ClariionParserUtil.UID ) )
				{
					String[] str = strLine.split( EMC6ClariionParserUtil.UID );
					if(str[1] != null)
					{
						lunObjectId = str[1].trim();
					}
				}
			}
			if(catalogFileIn != null)
				catalogFileIn.close();
		}
		catch (Exception e)
		{
			// A parse or command failure is only logged. Records flushed before the failure stay
			// in the map, and the fallback and thin-LUN steps below still run.
			LogWriter.log.error(String.format("Caught exception while parsing %s, %s", CommandExec.filterPrintString(cmd), e.getLocalizedMessage()));
		}
		finally
		{
			if(aoExec != null)
			{
				try
				{
					aoExec.close();
				}
				catch (Exception e)
				{
					LogWriter.log.error(String.format("Caught exception while CommandExec.close() %s, %s", CommandExec.filterPrintString(cmd), e.getLocalizedMessage()));
				}
			}
		}
		
		// fall back to getlun -readtime -writetime when no cumulative read/write values were found
		if(!hasCumulativeReadWriteTime)
		{
			LogWriter.log.warn(String.format("No %s and %s from command getlun", CUMULATIVE_READ_TIME_MICRO_SEC, CUMULATIVE_WRITE_TIME_MICRO_SEC));
			// Runs only when no block produced a read or write time counter. It updates existing
			// map entries in place and adds none.
			fillInReadAndWriteIosTimeConters(lunPerDataMap, server, commandHome, userName, password, port);
		}
		
		// populate thin lun performance data from command output of lun -list -perfData
		populateThinLunData(lunPerDataMap, server, commandHome, userName, password, port);
		
		// The map values are copied into a new list, in no guaranteed order.
		ArrayList result = new ArrayList();
		result.addAll(lunPerDataMap.values());
		LogWriter.log.info("Total of BaseLunPerformanceData object to return: " + result.size());
		return result;
	}

	private static long getIOsTimeCounter(long cumulativeTimeInMicroSec, long averageTime)
	{
		// Prefers the cumulative time, converted from microseconds by integer division: 5000000
		// gives 5000. When that is -1 the average time is returned unchanged, for example 7. When
		// both are -1 the result is -1.
		long iOsTimeCounter = -1;
		if(cumulativeTimeInMicroSec != -1)
			iOsTimeCounter = cumulativeTimeInMicroSec/1000;
		
		// Reached only when no cumulative value was given, because a non-negative cumulative value
		// never divides down to -1.
		if(iOsTimeCounter == -1)
		{
			if(averageTime!=-1)
				iOsTimeCounter = averageTime;
		}
		return iOsTimeCounter;
	}

	/**
	 * getlun may not contain the cumulative read/write time.
	 * Run an additional getlun -readtime -writetime to get the data (average read/write time)
	 * as a replacement.
	 * 
	 * @param lunPerDataMap
	 * @param server
	 * @param commandHome
	 * @param userName
	 * @param password
	 * @param port
	 */
	static void fillInReadAndWriteIosTimeConters(Map<Integer, BaseLunPerformanceData> lunPerDataMap, String server, String commandHome, String userName, String password, int port)
	{
		// Parses the extra command's per-LUN blocks with the same header-flush scheme as
		// getLunPerformanceList. It only overwrites the three time counters on records that map
		// already holds.
		String cmd = commandHome + File.separator + "naviseccli " + " -User " + userName + " -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " getlun -readtime -writetime";
		LogWriter.log.info("Trying command getlung -readtime -writetime for average read/write time now...");
		CommandExec aoExec = new CommandExec();
		try
		{
			BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, server, 221);
			String asLine = null;
			catalogFileIn = closeLastBlock(writeResponseToFile(cmd, catalogFileIn, server));
			LogWriter.log.debug("Start parsing output data from: " + CommandExec.filterPrintString(cmd));
			String lastBlockStartLine = null;
			Integer lunNumber = -1;
			long averageReadTime = -1;
			long averageWriteTime = -1;
			long cumulativeReadTimeInMicroSec = -1;
			long cumulativeWriteTimeInMicroSec = -1;
			long totalIOsTimeCounter = -1;
			long readIOsTimeCounter = -1;
			long writeIOsTimeCounter = -1;
			while ((asLine = catalogFileIn.readLine()) != null)
			{
				String strLine = asLine.trim();
				LogWriter.log.trace(strLine);
				if (asLine.length() == 0)
				{
					continue;
				}
				if(lastBlockStartLine != null && !strLine.equals(lastBlockStartLine) && strLine.indexOf(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER) != -1)
				{
					// An update happens only when the block had a LUN number and both average
					// times. A block missing either average is skipped with an error log and its
					// values are kept. Cumulative values still take priority through
					// getIOsTimeCounter.
					if (lunNumber != -1 && averageReadTime != -1 && averageWriteTime!=-1)
					{
						LogWriter.log.debug("Got values in Average Read Time and Average Write Time");
						// Looks up the record by the previous block's LUN number, which is still
						// in lunNumber because the new header has not been parsed yet.
						BaseLunPerformanceData theData = lunPerDataMap.get(lunNumber); 
						
						readIOsTimeCounter = getIOsTimeCounter(cumulativeReadTimeInMicroSec, averageReadTime);					
						writeIOsTimeCounter = getIOsTimeCounter(cumulativeWriteTimeInMicroSec, averageWriteTime);					
						
						// sum the read/write IOs timecounter, if non-negative values present
						if((readIOsTimeCounter!=-1) || (writeIOsTimeCounter!=-1))
						{
							totalIOsTimeCounter = readIOsTimeCounter+writeIOsTimeCounter;
						}
						
						// All three counters on the existing record are replaced. The total is
						// left at its last value when both sides are -1.
						theData.setReadIOsTimeCounter(readIOsTimeCounter);
						theData.setWriteIOsTimeCounter(writeIOsTimeCounter);
						theData.setTotalIOsTimeCounter(totalIOsTimeCounter);
						
						//reset values for next block
						readIOsTimeCounter = -1;
						writeIOsTimeCounter = -1;
						cumulativeReadTimeInMicroSec = -1;
						averageReadTime = -1;
						cumulativeWriteTimeInMicroSec = -1;
						averageWriteTime = -1;
					}
					else
					{
						// The averages are not reset on this path, so a later block can still
						// flush using values left over from an earlier block.
						LogWriter.log.error(String.format("No %s and %s from command %s", EMC6ClariionParserUtil.AVERAGE_READ_TIME_MICRO_SEC,EMC6ClariionParserUtil.AVERAGE_WRITE_TIME_MICRO_SEC, CommandExec.filterPrintString(cmd)));
					}
				}
				// LOGICAL UNIT NUMBER    0
				if(strLine.startsWith(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER))
				{
					lastBlockStartLine = strLine;
					String[] str = strLine.split(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER);
					if (str[1] != null)
					{
						lunNumber = Integer.parseInt(str[1].trim());
					}
					continue;
				}
				// CUMULATIVE_READ_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.CUMULATIVE_READ_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						cumulativeReadTimeInMicroSec = Long.parseLong(value.trim());
					}
					continue;
				}

				// CUMULATIVE_WRITE_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.CUMULATIVE_WRITE_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						cumulativeWriteTimeInMicroSec = Long.parseLong(value.trim());
					}
					continue;
				}
				// AVERAGE_READ_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.AVERAGE_READ_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						averageReadTime = Long.parseLong(value.trim());
					}
					continue;
				}
				// AVERAGE_WRITE_TIME_MICRO_SEC
				if (strLine.startsWith(EMC6ClariionParserUtil.AVERAGE_WRITE_TIME_MICRO_SEC))
				{
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					String value = objTokens.nextToken();
					if (value != null)
					{
						averageWriteTime = Long.parseLong(value.trim());
					}
					continue;
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.log.error(String.format("Caught exception while parsing %s, %s", CommandExec.filterPrintString(cmd), e.getLocalizedMessage()));
		}
		finally
		{
			if(aoExec != null)
			{
				try
				{
					aoExec.close();
				}
				catch (Exception e)
				{
					LogWriter.log.error(String.format("Caught exception while CommandExec.close() %s, %s", CommandExec.filterPrintString(cmd), e.getLocalizedMessage()));
				}
			}
		} 
	}

	/**
	 * Runs lun -list -uid -perfData -showOnly Thin and populates the thin lun
	 * performance data (read/write IOs and KB read/written) into the map.
	 * 
	 * @param lunPerDataMap
	 * @param server
	 * @param commandHome
	 * @param userName
	 * @param password
	 * @param port
	 */
	static void populateThinLunData(Map<Integer, BaseLunPerformanceData> lunPerDataMap, String server, String commandHome, String userName, String password, int port)
	{
		// Runs the thin-LUN performance listing and passes the prepared reader to
		// populateThinLunDataFromReader. Any failure is logged and leaves the map as it was at
		// that point.
		String command = "lun -list -uid -perfData -showOnly Thin";
		String cmd = commandHome + File.separator + "naviseccli " + " -User " + userName + " -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " " + command;
		LogWriter.log.info("Getting thin lun performance data with: " + command);
		CommandExec aoExec = new CommandExec();
		try
		{
			LogWriter.log.debug("Start parsing output data from: " + command);
			BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, server, 221);
			catalogFileIn = closeLastBlock(writeResponseToFile(cmd, catalogFileIn, server));
			// The reader already ends with the trailing header that closeLastBlock adds, which the
			// parser below needs to flush the last thin LUN.
			populateThinLunDataFromReader(lunPerDataMap, catalogFileIn);
		}
		catch (Exception e)
		{
			LogWriter.log.error(String.format("Caught exception while parsing %s, %s", command, e.getLocalizedMessage()));
		}
		finally
		{
			if(aoExec != null)
			{
				try
				{
					aoExec.close();
				}
				catch (Exception e)
				{
					LogWriter.log.error(String.format("Caught exception while CommandExec.close() %s, %s", CommandExec.filterPrintString(cmd), e.getLocalizedMessage()));
				}
			}
		}
	}

	/**
	 * The LUN blocks of getlun and lun -list are taken in when the next block starts; one more
	 * block start after the output takes in the last block too.
	 */
	private static BufferedReader closeLastBlock(BufferedReader catalogFileIn) throws IOException
	{
		// Reads the whole input into memory and closes it, then returns a reader over that text
		// followed by "LOGICAL UNIT NUMBER -1". The extra header differs from any real block
		// header, so it closes the last real block.
		StringBuilder output = new StringBuilder();
		String asLine;
		while ((asLine = catalogFileIn.readLine()) != null)
		{
			output.append(asLine).append('\n');
		}
		catalogFileIn.close();
		// The -1 in the added header parses as LUN number -1. Nothing follows it, so that
		// pseudo-block is never flushed.
		return new BufferedReader(new StringReader(output.append(LOGICAL_UNIT_NUMBER).append(" -1\n").toString()));
	}

	/**
	 * Parses the results from a command line like;
	 * 
	 * <pre>
	 * LUN UID: 60:06:01:60:98:30:2D:00:67:36:5C:6C:A4:ED:E4:11
	 * Name: thinLunforhostNFS2_target
	 * User Capacity (GBs): 16.000
	 * Consumed Capacity (GBs): 0.080
	 * Pool Name: thinPool1
	 * Current Owner: SP B
	 * 
	 * Read Requests: 174
	 * Write Requests: 1
	 * Read Hits: 0
	 * Write Hits: 0
	 * Blocks Read: 2264
	 * Blocks Written: 22
	 * Busy Ticks: 0
	 * Idle Ticks: 430335
	 * Locally controlled Trespasses: 0
	 * Externally controlled Trespasses: 0
	 * Queue Full/Busy: 0
	 * Max Queued: 0
	 * Contacting Primary: 88
	 * Contacting Secondary: 0
	 * </pre>
	 * 
	 * with the following fields set:
	 * 
	 * <ul>
	 * <li>readIOs</li>
	 * <li>writeIOs</li>
	 * <li>kBytesRead</li>
	 * <li>kBytesWritten</li>
	 * </ul>
	 * 
	 * @param lunPerDataMap
	 * @param catalogFileIn
	 * @throws IOException
	 */
	static void populateThinLunDataFromReader(Map<Integer, BaseLunPerformanceData> lunPerDataMap, BufferedReader catalogFileIn) throws IOException
	{
		// Kept separate from populateThinLunData so it can read from any reader. It only updates
		// entries already in the map, and logs thin LUNs the map does not have.
		String asLine = null;
		String lastBlockStartLine = null;
		Integer lunNumber = -1;
		long kBytesRead = -1;
		long kBytesWritten = -1;
		long readIOs = -1;
		long writeIOs = -1;
		while ((asLine = catalogFileIn.readLine()) != null)
		{
			String strLine = asLine.trim();
			if (asLine.length() == 0)
			{
				continue;
			}

			// This uses contains, so any line holding the header label closes the previous block,
			// provided it differs from the last header. With lunNumber still -1 nothing is written
			// and an error is logged.
			if(lastBlockStartLine != null && !strLine.equals(lastBlockStartLine) && strLine.contains(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER))
			{
				if(lunNumber != -1)
				{
					//when there is a new block starting, add the previously collected LUN data to the list
					LogWriter.log.debug("Populating thin lun performance data...");

					// Thin-LUN numbers must match the keys built from getlun. Unmatched numbers
					// are logged and dropped.
					BaseLunPerformanceData theData = lunPerDataMap.get(lunNumber);
					if (theData != null)
					{
						theData.setReadIOs(readIOs);
						theData.setWriteIOs(writeIOs);
						// The total is the plain sum. If only one count was seen in the block, the
						// other's -1 is included, so 174 reads with no write line gives 173.
						theData.setTotalIOs(readIOs + writeIOs);
						theData.setkBytesRead(kBytesRead);
						theData.setkBytesWritten(kBytesWritten);
					}
					else
					{
						LogWriter.log.error("The map didn't contain lun : " + lunNumber);
					}
				}
				else 
				{
					LogWriter.log.error("Not able to properly parse the LUN number : " + lunNumber);
				}
			}

			//LOGICAL UNIT NUMBER: 1
			if (strLine.startsWith(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER))
			{
				lastBlockStartLine = strLine;
				String[] str = strLine.split(EMC6ClariionParserUtil.LOGICAL_UNIT_NUMBER);
				if (str[1] != null)
				{
					// Values are not reset after a flush, so a thin LUN missing a line reuses the
					// previous thin LUN's value.
					lunNumber = Integer.parseInt(str[1].trim());
				}
				continue;
			}
			//Read Requests: 174
			if (strLine.startsWith(EMC6ClariionParserUtil.READ_REQUESTS))
			{
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				String value = objTokens.nextToken();
				if (value != null)
				{
					readIOs = Long.parseLong(value.trim());
				}
				continue;
			}
			//Write Requests: 1
			if (strLine.startsWith(EMC6ClariionParserUtil.WRITE_REQUESTS))
			{
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				String value = objTokens.nextToken();
				if (value != null)
				{
					writeIOs = Long.parseLong(value.trim());
				}
				continue;
			}
			//Blocks Read: 2264
			if (strLine.startsWith("Blocks Read:"))
			{
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				String value = objTokens.nextToken();
				if (value != null)
				{
					// Same 512-byte block conversion as in getlun: 2264 blocks × 512 / 1024 = 1132
					// KB.
					kBytesRead = (Long.parseLong(value.trim()) * 512) / 1024; // convert block to KB
				}
				continue;
			}
			//Blocks Written: 22
			if (strLine.startsWith("Blocks Written:"))
			{
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				String value = objTokens.nextToken();
				if (value != null)
				{
					kBytesWritten = (Long.parseLong(value.trim() ) * 512) / 1024; // convert blocks to KB
				}
				continue;
			}
		}
	}
}
