/*
 * Turns the text and XML output of array query commands into maps, lists and domain objects that
 * describe a Symmetrix array: ports and storage groups, LUN-to-device maps, host and array WWNs,
 * masking views, LUN offsets, disk group capacities, logical units and clones. Most public methods
 * follow one path: build a CommandExec with the extra environment variables, get a reader for the
 * command, pass it through writeToRawDataFile, scan it line by line while tracking context lines,
 * then close the reader and the exec. Map keys join fields with "|", usually starting with the
 * Symmetrix ID, so maps from different methods can be joined on the same key. The current
 * Symmetrix ID comes from getSymmetrixId and applies to every following line until the next
 * "Symmetrix ID" line. XML results go through getDataFromSymApi, which reads the response from the
 * command or from a saved raw-data file and parses it with AllDataParser.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.parsers;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymBCVPairInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymHostInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymLogicalUnit;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymStorageArray;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymClone;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymCloneInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymDevice;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymSession;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymSource;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymTarget;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC71SymViewInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.EMCSymBCVPairInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.EMCSymViewInfo;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Util class which contains some useful functions
 *
 */
public class EMC6SymParserUtil {
	// -------- Class Variables --------
	private static final String SPACE = " ";

	/**
	 * A Function to get the storage group information for a specific port.
	 * Specific to EMC Symmetrix Family
	 */
	public static HashMap getHostStorageDomain(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		// The reader is fetched here, possibly swapped for the raw-data copy, and then parsed by
		// the reader overload. The finally block closes both the reader and the exec, even when
		// parsing throws.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		// From here on, the caller must use the reader that writeToRawDataFile returns. When
		// mirroring is active, the original reader has already been read to its end and closed.
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		try {
			return getHostStorageDomain(catalogFileIn);	
		} finally {
			if (catalogFileIn != null) catalogFileIn.close();
			if (aoExec != null) aoExec.close();
		}
	}
	
	/**
	 * Maps "symId|director|port" to the group name "symId_director_port_StorageGroup", one entry
	 * per accepted FA row. Rows are recognised by the FA prefix and by token count. Which counts
	 * apply depends on whether a header containing "Symbolic" has appeared, because that header
	 * adds a column between director and port. Example: after the Symbolic header, the row "FA-7E
	 * x 0 ..." with 9 tokens, under Symmetrix ID 000123, gives key "000123|FA-7E|0" and value
	 * "000123_FA-7E_0_StorageGroup".
	 */
	public static HashMap getHostStorageDomain(BufferedReader catalogFileIn ) throws Exception{
		String asLine = null;
		HashMap objPortToStorageGroupMap = new HashMap();
		ArrayList objHBAPortWWNList = new ArrayList();
		String strPortName = null;
		String StrPortnum = null;
		String strGroupName = null;
		String strSymmetrixId = null;
		boolean bHeaderContainsSymbolic = false;
		while ((asLine = catalogFileIn.readLine()) != null)
		{
			String strLine = asLine.trim();
			// The blank check uses the untrimmed line, so a line of only spaces gets through. It
			// then has zero tokens and matches no branch below.
			if (asLine.length() == 0)
			{
				continue;
			}			
			// Rows that appear before any "Symmetrix ID" line get keys that begin with "null",
			// because string concatenation turns the unset ID into that text.
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);						
			}	
			StringTokenizer objTokens = new StringTokenizer(strLine, SPACE);	
			
			// Once set, the flag stays on for the rest of this call. Every later FA row is read
			// with the extra column, and the header line itself is skipped.
			if(strLine.contains("Symbolic")){
				bHeaderContainsSymbolic = true;
				continue;
			}
					
			// In the Symbolic layout the first token is the director, the second is skipped, and
			// the third is the port number. Rows of 9 or 10 tokens are accepted.
			if(bHeaderContainsSymbolic){
			if ( (objTokens.countTokens() == 9 || objTokens.countTokens() == 10) && strLine.startsWith("FA")
					&& objTokens.hasMoreTokens())
			{
				strPortName = objTokens.nextToken().trim();
				objTokens.nextToken();
				StrPortnum = objTokens.nextToken().trim();
				strGroupName = strSymmetrixId + "_" + strPortName + "_" + StrPortnum + "_" + "StorageGroup";
				String strUniquePortName = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
				// The same port may appear on several rows. Each one writes the same key with the
				// same value, so repeats leave one entry.
				objPortToStorageGroupMap.put(strUniquePortName, strGroupName);
			}
		}
			else{
				// Without the Symbolic column, the director and port are the first two tokens.
				// Rows of 8 or 9 tokens are accepted.
				if ( (objTokens.countTokens() == 8 || objTokens.countTokens() == 9) && strLine.startsWith("FA")
						&& objTokens.hasMoreTokens())
				{
					strPortName = objTokens.nextToken().trim();
					StrPortnum = objTokens.nextToken().trim();
					strGroupName = strSymmetrixId + "_" + strPortName + "_" + StrPortnum + "_" + "StorageGroup";
					String strUniquePortName = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
					objPortToStorageGroupMap.put(strUniquePortName, strGroupName);
				}
			}
		}
	return objPortToStorageGroupMap;
	}

	/**
	 * Acts only when ValidateUtil.validate equals 2 and RawDataWriter.rawDataWriter is set;
	 * otherwise the reader is returned untouched. When active, it copies every line into the
	 * shared raw-data log between start and end banners, and also into a swap file under
	 * RENVIZO_HOME/mbs/logs. It then returns a new reader on the swap file, so the caller still
	 * reads the complete output even though the original stream has been read to its end.
	 */
	private static BufferedReader writeToRawDataFile(String cmd, BufferedReader catalogFileIn) throws IOException {
		if ((ValidateUtil.validate == 2) && RawDataWriter.rawDataWriter != null) {
			String swpFilePath = System.getProperty("RENVIZO_HOME") + "/mbs/logs/" + "output" + ".swp"; 
			// Every call uses this same swap path. Each call deletes the file and FileWriter
			// creates it again, so the copy holds only this command's output.
			new File(swpFilePath).delete();
			PrintWriter swpRawDataWriter = null;
			String command = null;
            String commandLocation = null;
            try {
            	FileWriter writer = new FileWriter(swpFilePath);
                swpRawDataWriter = new PrintWriter(writer);               
                RawDataWriter.rawDataWriter.println("======start of "+cmd+" ===========");
                RawDataWriter.rawDataWriter.println("");
                if(cmd != null){
	                // The banner splits cmd at its last backslash, or else at its last slash, into
	                // a location and a command. Example: "/opt/bin/symcfg list" gives location
	                // "/opt/bin/" and command "symcfg list". With no separator, lastIndexOf
	                // returns -1, so the location is empty and the command is the whole string.
	                if ( cmd.contains("\\")) {           
	                      int index = cmd.lastIndexOf("\\");
	                      commandLocation = cmd.substring(0, index+1);
	                      command =  cmd.substring(index+1, cmd.length());
	                }
	                else{
	                      int index = cmd.lastIndexOf("/");
	                      commandLocation = cmd.substring(0, index+1);
	                      command =  cmd.substring(index+1, cmd.length());
	                }
                }
                RawDataWriter.rawDataWriter.println("Command:"+command);
                RawDataWriter.rawDataWriter.println("Command Location:"+commandLocation);
                RawDataWriter.rawDataWriter.println("");
                String asLine;
            	// Both writers are flushed after each line. The raw-data log therefore keeps every
            	// line read so far, even if a later step fails.
            	while ( (asLine=catalogFileIn.readLine())!=null) {
            		RawDataWriter.rawDataWriter.println(asLine);
            		RawDataWriter.rawDataWriter.flush();
            		swpRawDataWriter.println(asLine);
            		swpRawDataWriter.flush();
            	}
            	RawDataWriter.rawDataWriter.println("");
            	RawDataWriter.rawDataWriter.println("======end of "+cmd+" =============");
            	RawDataWriter.rawDataWriter.println("");  
            	RawDataWriter.rawDataWriter.println(""); 
            	RawDataWriter.rawDataWriter.flush();
            	// The source reader and the swap writer are closed before the swap file is
            	// reopened. This puts every copied line on disk before it is read back.
            	catalogFileIn.close();
            	swpRawDataWriter.close();
            	BufferedReader newSwpReader = new BufferedReader(new FileReader(swpFilePath));
            	// The returned reader wraps the swap-file reader. Closing it, as callers do, also
            	// closes the swap file.
            	catalogFileIn = new BufferedReader(newSwpReader);
			}catch (Exception aoE) {
				LogWriter.log.error("There is an issue writing to the rawdata!!!", aoE);
			}
		}
		return catalogFileIn;
	}
	
	
	/**
	 * A Function to get the lun to device map. Specific to EMC Symmetrix
	 * Family
	 * With the optional parameter 'Director Port' column header is -> Ident Port
	 */

	public static HashMap getLunToDeviceMap(String cmd, HashMap objPortToVCMMap,HashMap<String, String> addEnvVars)
			throws Exception {
		// Maps "symId|director|port|lun" to the device number, and also fills the caller's
		// objPortToVCMMap with "symId|director|port" to lun for rows whose VCM column reads "VCM".
		// The token count picks the layout. Rows of 8, 9 or 10 tokens carry the director and port
		// and set them for later rows. Rows of 5, 6 or 7 tokens carry only the LUN and device, and
		// reuse the director and port of the last full row.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strPortName = null;
		String strLunNbr = null;
		String strDeviceNbr = null;
		String StrPortnum = null;
		String strUniqueLunNbr = null;
		String strSymmetrixId = null;

		catalogFileIn = writeToRawDataFile(cmd,catalogFileIn);

		HashMap objLunToDeviceMap = new HashMap();
	
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);						
			}
			StringTokenizer objTokens = new StringTokenizer(strLine, SPACE);
			
			// 10-token FA rows: director, one skipped, port, lun, two skipped, the VCM flag as the
			// 7th token, two skipped, device as the 10th. Example: "FA-7E x 0 001 a b VCM c d
			// 00A1" gives "id|FA-7E|0|001" mapped to "00A1", and port "id|FA-7E|0" mapped to
			// "001".
			if (objTokens.countTokens() == 10 && strLine.startsWith("FA")) {
				// Each branch body reads exactly the number of tokens it tested for, so its while
				// loop runs once per row.
				while (objTokens.hasMoreTokens()) {
					strPortName = objTokens.nextToken().trim();
					objTokens.nextToken();
					StrPortnum = objTokens.nextToken().trim();
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					objTokens.nextToken();
					String strVCM = objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();
					strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
					//Get VCM Ids within Lun to Device Map Method
					if(strVCM.equals("VCM"))
					{
						String UniquePortname = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
						objPortToVCMMap.put(UniquePortname, strLunNbr);
					}
					
				}

			} else if (objTokens.countTokens() == 8 && strLine.startsWith("FA")) {
				while (objTokens.hasMoreTokens()) {
					strPortName = objTokens.nextToken().trim();
					objTokens.nextToken();
					StrPortnum = objTokens.nextToken().trim();
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();
					strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
				}

			} else if (objTokens.countTokens() == 9) {
				while (objTokens.hasMoreTokens()) {
					strPortName = objTokens.nextToken().trim();
					objTokens.nextToken();
					StrPortnum = objTokens.nextToken().trim();
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					String strVCM = objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();	
					strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);					
					//Get VCM Ids within Lun to Device Map Method
					if(strVCM.equals("VCM"))
					{
						String UniquePortname = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
						objPortToVCMMap.put(UniquePortname, strLunNbr);
					}	
			
				}

			} else if (objTokens.countTokens() == 7) {
				while (objTokens.hasMoreTokens()) {
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					objTokens.nextToken();
					objTokens.nextToken();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();
					strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
				}

			} else if (objTokens.countTokens() == 5) {
				while (objTokens.hasMoreTokens()) {
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();
					strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
				}

			} else if (objTokens.countTokens() == 6) {
				while (objTokens.hasMoreTokens()) {
					strLunNbr = objTokens.nextToken().trim();
					objTokens.nextToken();
					objTokens.nextToken();
					objTokens.nextToken().trim();
					objTokens.nextToken().trim();
					strDeviceNbr = objTokens.nextToken().trim();
					strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
					objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
				}
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objLunToDeviceMap;
	}
	
	/**
	 * Runs the command the same way as the other wrappers, parses with parseLunToDeviceMap and
	 * closes in finally. The caller's symDevSizeMap receives the token width recorded for the last
	 * Symmetrix ID in the output.
	 */
	public static HashMap populateLunToDeviceMap(String cmd, HashMap objPortToVCMMap,
			HashMap<String, String> addEnvVars,  Map<String, Integer> symDevSizeMap) throws Exception
	{
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		// Parsing must read the reader returned here, not the one fetched on the line above.
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);

	
		HashMap objLunToDeviceMap = new HashMap();
	
		try {
		objLunToDeviceMap = parseLunToDeviceMap(catalogFileIn, 
				objPortToVCMMap, symDevSizeMap);
		} finally {
			if (catalogFileIn != null) catalogFileIn.close();
			aoExec.close();
			
		}
		return objLunToDeviceMap;
	}
		
/**
 * Same mapping as getLunToDeviceMap, but the column layout also depends on a "Symbolic" header.
 * Context lines ("Symmetrix ID", the Symbolic header, dashes, "Director", "Ident") are consumed
 * before tokenising, so they never count as data rows. Besides the LUN map and VCM ports, it
 * returns through symDevSizeMap the length of the LUN token in wide FA rows.
 */
static HashMap parseLunToDeviceMap(BufferedReader catalogFileIn, HashMap objPortToVCMMap,
			 Map<String, Integer> symDevSizeMap) throws IOException    {             
	
	
	String asLine = null;
	String strSymmetrixId = null;
	HashMap objLunToDeviceMap = new HashMap();
	boolean fSymBolicColumnInHeader = false;
	String strPortName = null;
	String strLunNbr = null;
	String strDeviceNbr = null;
	String StrPortnum = null;
	String strUniqueLunNbr = null;
	// The default of 5 remains when no wide FA row is seen.
	int symDeviceIdLength = 5;	
	
	while ((asLine = catalogFileIn.readLine()) != null) {
		String strLine = asLine.trim();
		if (asLine.length() == 0) {
			continue;
		}
		if (strLine.startsWith("Symmetrix ID")){
			strSymmetrixId = getSymmetrixId(strLine);		
			continue;
		}
		// Any line containing "Symbolic" switches on the extra-column layout for the rest of the
		// input. The flag is never cleared within this call.
		if (strLine.contains("Symbolic")) {
			fSymBolicColumnInHeader = true;
			continue;
		}
		
		// Header and divider lines are dropped here, so they cannot match the 5, 6 or 7 token
		// continuation branches below.
		if (strLine.startsWith("---") || strLine.startsWith("Director") || strLine.startsWith("Ident"))
			continue;
		

		StringTokenizer objTokens = new StringTokenizer(strLine, SPACE);
		
		// Wide FA rows have 9 tokens without the Symbolic column or 10 with it. The conditional
		// skip drops that column, so both then read port, lun, two skipped, VCM flag, two skipped,
		// device. Example without Symbolic: "FA-7E 0 0001A a b VCM c d 0001A" gives key
		// "id|FA-7E|0|0001A" and sets the recorded width to 5.
		if ( ((objTokens.countTokens() == 9 && fSymBolicColumnInHeader==false) || 
				(objTokens.countTokens() == 10 && fSymBolicColumnInHeader==true))
				&& strLine.startsWith("FA")) {
			while (objTokens.hasMoreTokens()) {
				strPortName = objTokens.nextToken().trim();
				if (fSymBolicColumnInHeader)
					objTokens.nextToken();
				StrPortnum = objTokens.nextToken().trim();
				strLunNbr = objTokens.nextToken().trim();
				// Only this branch updates the width, so the last wide FA row in the output
				// decides the value stored at the end.
				symDeviceIdLength = strLunNbr.length();
				objTokens.nextToken();
				objTokens.nextToken();
				String strVCM = objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
				//Get VCM Ids within Lun to Device Map Method
				if(strVCM.equals("VCM"))
				{
					String UniquePortname = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
					objPortToVCMMap.put(UniquePortname, strLunNbr);
				}
				
			}

		} else if (objTokens.countTokens() == 8 && fSymBolicColumnInHeader==false && strLine.startsWith("FA")) {
			while (objTokens.hasMoreTokens()) {
				strPortName = objTokens.nextToken().trim();
				StrPortnum = objTokens.nextToken().trim();
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				objTokens.nextToken();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
			}

		} else if ((objTokens.countTokens() == 7 && fSymBolicColumnInHeader==false
				|| objTokens.countTokens() == 8 && fSymBolicColumnInHeader==true)
				&& strLine.startsWith("FA")) {
			while (objTokens.hasMoreTokens()) {
				strPortName = objTokens.nextToken().trim();
				if (fSymBolicColumnInHeader)
					objTokens.nextToken();
				StrPortnum = objTokens.nextToken().trim();
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
			}

		} else if (objTokens.countTokens() == 9) {
			while (objTokens.hasMoreTokens()) {
				strPortName = objTokens.nextToken().trim();
				objTokens.nextToken();
				StrPortnum = objTokens.nextToken().trim();
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				String strVCM = objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();	
				strUniqueLunNbr = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);					
				//Get VCM Ids within Lun to Device Map Method
				if(strVCM.equals("VCM"))
				{
					String UniquePortname = strSymmetrixId + "|" + strPortName+ "|" + StrPortnum;
					objPortToVCMMap.put(UniquePortname, strLunNbr);
				}	
		
			}

		} else if (objTokens.countTokens() == 7) {
			while (objTokens.hasMoreTokens()) {
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				objTokens.nextToken();
				objTokens.nextToken();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
			}

		} else if (objTokens.countTokens() == 5) {
			while (objTokens.hasMoreTokens()) {
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
			}

		} else if (objTokens.countTokens() == 6) {
			while (objTokens.hasMoreTokens()) {
				strLunNbr = objTokens.nextToken().trim();
				objTokens.nextToken();
				objTokens.nextToken();
				objTokens.nextToken().trim();
				objTokens.nextToken().trim();
				strDeviceNbr = objTokens.nextToken().trim();
				strUniqueLunNbr =  strSymmetrixId + "|" + strPortName+ "|" + StrPortnum + "|" + strLunNbr;
				objLunToDeviceMap.put(strUniqueLunNbr, strDeviceNbr);
			}
		}
	}
	
	// The width is stored once after the loop, under the last Symmetrix ID read. With several IDs
	// in one output, only the last one gets an entry.
	symDevSizeMap.put(strSymmetrixId, symDeviceIdLength);
	
	return objLunToDeviceMap;
}

	
	/**
	 * A Function to count the unallocated addresses (lines marked with *).
	 * Specific to EMC Symmetrix Family
	 */

	public static int getNextAddressAvailable(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		// Counts non-blank lines that contain "*" anywhere, so every such line counts, not only
		// address rows. Lines holding only spaces pass the length check but contain no asterisk,
		// so they add nothing.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		int iUnallocatedLuns = 0;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);

		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			} else {
				// contains checks the trimmed line, so an asterisk in any column counts.
				if (strLine.contains("*")) {
					iUnallocatedLuns++;
				}
			}

		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return iUnallocatedLuns;

	}

	/**
	 * A Function to map HBA port WWN and device to the array director port
	 */

	public HashMap getHBAPortWWNDeviceToArrayPortMap(String cmd, HashMap<String, String> addEnvVars) throws Exception {

		// Maps "hbaWWN|device" to "symId|director|port". "Director Identification" and "Director
		// Port" lines set the current array port. An "Identifier" header starts reading data rows,
		// and they are read until the next director line. A 5-token row holds the HBA WWN as its
		// 4th token and a device as its 5th. A 1-token row is one more device for the last WWN.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strDirectorIdentficationPort = null;
		int iPortNumber = 0;
		String strHbaPortWWN = null;
		String strUniqueArrayPortkey = null;
		String strSymmetrixId = null;
		boolean newObject = false;
		

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);		
		
		HashMap objHBAPortWWNToArrayPortMap = new HashMap();
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);				
			}	
			
			if (strLine.startsWith("Director Identification")) {
				// The text after the colon becomes the current director. newObject is cleared so
				// that rows of the previous director stop being read.
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					strDirectorIdentficationPort = objTokens.nextToken()
							.trim();
					newObject = false;
				}
			}
			if (strLine.startsWith("Director Port")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strPort = objTokens.nextToken().trim();
					// The port value must be an integer, or NumberFormatException leaves this
					// method.
					iPortNumber = Integer.parseInt(objTokens.nextToken()
							.trim());
				}
			}
			
			if (strLine.startsWith("Identifier")) {
				// The line right after the "Identifier" header is thrown away, and the one after
				// it becomes the current line, so the first data row is parsed in this same pass.
				// If the output ends there, readLine returns null and trim throws.
				asLine=catalogFileIn.readLine();
				strLine=catalogFileIn.readLine();
				strLine = strLine.trim();
				newObject = true;
			} 
			if (newObject) {

				StringTokenizer objInnerTokens = new StringTokenizer(strLine,
						SPACE);

				// The first three tokens are skipped. The WWN is the 4th token and the device the
				// 5th.
				if (objInnerTokens.countTokens() == 5) {

					objInnerTokens.nextToken();
					objInnerTokens.nextToken();
					objInnerTokens.nextToken();
					strHbaPortWWN = objInnerTokens.nextToken().trim();
					String symDevice = objInnerTokens.nextToken().trim();
					LogWriter.log.debug("strHbaPortWWN" + strHbaPortWWN);
					LogWriter.log.debug("symDevice" + symDevice);
					strUniqueArrayPortkey = strSymmetrixId + "|" + strDirectorIdentficationPort + "|" + iPortNumber;
					String strUniqueHbaPortww = strHbaPortWWN + "|" + symDevice;
					
					// The same WWN and device seen on another port writes the same key again, so
					// the last port read wins.
					objHBAPortWWNToArrayPortMap.put(strUniqueHbaPortww,
							strUniqueArrayPortkey);
				}
				
				
				// Once five tokens have been read, countTokens returns 0, so a row is never
				// handled by both branches. A 1-token row pairs its device with the WWN of the
				// last 5-token row.
				if (objInnerTokens.countTokens() == 1) {

					String symDevice = objInnerTokens.nextToken();
					strUniqueArrayPortkey = strSymmetrixId + "|" + strDirectorIdentficationPort + "|" + iPortNumber;
					String strUniqueHbaPortww = strHbaPortWWN + "|" + symDevice;
					LogWriter.log.debug("symDevice" + symDevice);
					objHBAPortWWNToArrayPortMap.put(strUniqueHbaPortww,
							strUniqueArrayPortkey);
				}				
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objHBAPortWWNToArrayPortMap;

	}
	/**
	 * Scans the same layout as getHBAPortWWNDeviceToArrayPortMap but reverses the map:
	 * "symId|director|port" to "hbaWWN|device". A port lists many rows, and each one overwrites
	 * its key, so only the last row read for each port remains.
	 */
	public HashMap getArrayPortWWNtoHBAPortWWNMap(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strDirectorIdentficationPort = null;
		int iPortNumber = 0;
		String strHbaPortWWN = null;
		String strUniqueArrayPortkey = null;
		String strSymmetrixId = null;
		boolean newObject = false;
		HashMap objArrayPortWWNtoHBAPortWWNMap = new HashMap();
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}			
			
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);
			}	
			
			if (strLine.startsWith("Director Identification")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					strDirectorIdentficationPort = objTokens.nextToken()
							.trim();
					newObject = false;
				}
			}
			if (strLine.startsWith("Director Port")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					objTokens.nextToken().trim();
					iPortNumber = Integer.parseInt(objTokens.nextToken()
							.trim());
				}
			}
			
			if (strLine.startsWith("Identifier")) {
				strLine=catalogFileIn.readLine();
				strLine=catalogFileIn.readLine();
				strLine = strLine.trim();
				newObject = true;
			} 
			if (newObject) {

				StringTokenizer objInnerTokens = new StringTokenizer(strLine,
						SPACE);

				if (objInnerTokens.countTokens() == 5) {

					objInnerTokens.nextToken();
					objInnerTokens.nextToken();
					objInnerTokens.nextToken();
					strHbaPortWWN = objInnerTokens.nextToken().trim();
					String symDevice = objInnerTokens.nextToken().trim();
					LogWriter.log.debug("HbaPortWWN : " + strHbaPortWWN);
					LogWriter.log.debug("symDevice : " + symDevice);
					strUniqueArrayPortkey = strSymmetrixId + "|" + strDirectorIdentficationPort + "|" + iPortNumber;
					String strUniqueHbaPortWWN = strHbaPortWWN + "|" + symDevice;
					LogWriter.log.debug("strUniqueHbaPortWWN : " + symDevice);
					// Because the key is only the array port, every later row of the same director
					// and port replaces this value.
					objArrayPortWWNtoHBAPortWWNMap.put(strUniqueArrayPortkey,strUniqueHbaPortWWN);
				}
				if (objInnerTokens.countTokens() == 1) {

					String symDevice = objInnerTokens.nextToken();
					strUniqueArrayPortkey = strSymmetrixId + "|" + strDirectorIdentficationPort + "|" + iPortNumber;
					String strUniqueHbaPortWWN = strHbaPortWWN + "|" + symDevice;
					LogWriter.log.debug("strUniqueHbaPortWWN : " + symDevice);
					objArrayPortWWNtoHBAPortWWNMap.put(strUniqueArrayPortkey,strUniqueHbaPortWWN);
				}				
			}
		}
		
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objArrayPortWWNtoHBAPortWWNMap;

	}

	/**
	 * A Function to map HBA port WWN and node name to the Symmetrix ID
	 */

	public static HashMap getHBAPortWWNToStorageArraytMap(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		// Takes any non-blank line with exactly 5 space-separated tokens as a host row. The first
		// token is the HBA WWN and the third the node name, and "wwn|node" is mapped to the
		// current Symmetrix ID. No header is checked, so any other 5-token line is read the same
		// way.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strHbaPortWWN = null;
		String strSymmetrixId = null;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
	
	

		HashMap objHBAPortWWNToStorageArrayMap = new HashMap();
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);				
			}
			StringTokenizer objInnerTokens = new StringTokenizer(strLine, SPACE);
			// Counting happens on the trimmed line, so leading indentation does not change the
			// count.
			if (objInnerTokens.countTokens() == 5) {
				strHbaPortWWN = objInnerTokens.nextToken().trim();
				objInnerTokens.nextToken();
				String strNodename = objInnerTokens.nextToken().trim();
				LogWriter.log.debug("strHbaPortWWN" + strHbaPortWWN);
				String UniqueHostHBAPortWWNKey = strHbaPortWWN + "|" + strNodename;
				
				objHBAPortWWNToStorageArrayMap.put(UniqueHostHBAPortWWNKey,strSymmetrixId);

			}

		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objHBAPortWWNToStorageArrayMap;

	}

	/**
	 * Uses the same director, port and Identifier scan as the WWN maps, but here a 5-token row
	 * reads WWN, one skipped, node name, port name and device. The device field may be a hex range
	 * "base:end". getSymDevicesList expands it and also marks each device in objAllocatedLunMap.
	 * One entry is written per expanded device, with key
	 * symId|director|port|device|wwn|node|portName and the WWN as value. Example: "070:072" with
	 * symDevLength 4 gives three keys for 0070, 0071 and 0072.
	 */
	public static HashMap getPath(String cmd, HashMap objPortToVCMMap, HashMap objAllocatedLunMap,
			HashMap<String, String> addEnvVars, int symDevLength) throws Exception {
		
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strDirectorIdentficationPort = null;
		int iPortNumber = 0;
		String strHbaPortWWN = null;
		String strNodeName = null;
		String strPortName = null;
		String strUniquearrayportHBAportkey = null;
		boolean newObject = false;
		String strSymmetrixId = null;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);		
		
		HashMap objArrayPortDeviceToHBAPortWWNMap = new HashMap();
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}	
			
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);			
			}
			
			if (strLine.startsWith("Director Identification")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					strDirectorIdentficationPort = objTokens.nextToken()
							.trim();
					newObject = false;
				}
			}
			if (strLine.startsWith("Director Port")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					objTokens.nextToken().trim();
					iPortNumber = Integer.parseInt(objTokens.nextToken()
							.trim());
				}
			}
			
			if (strLine.startsWith("Identifier")) {
				strLine=catalogFileIn.readLine();
				strLine=catalogFileIn.readLine();
				strLine = strLine.trim();
				newObject = true;
			} 
			if (newObject) {

				StringTokenizer objInnerTokens = new StringTokenizer(strLine,
						SPACE);

				// These tokens are read in a different order from the other Identifier parsers:
				// the WWN is first here, not fourth.
				if (objInnerTokens.countTokens() == 5) {

					strHbaPortWWN = objInnerTokens.nextToken().trim();
					objInnerTokens.nextToken();
					strNodeName = objInnerTokens.nextToken().trim();
					strPortName = objInnerTokens.nextToken().trim();
					String symDevice = objInnerTokens.nextToken().trim();
					LogWriter.log.debug("strHbaPortWWN" + strHbaPortWWN);
					LogWriter.log.debug("symDevice" + symDevice);
					if(symDevice !=null){
						// symDevLength decides whether four-digit IDs are padded to five digits
						// before keys are built. It must match the width used in the other maps
						// for the keys to join.
						ArrayList objSymDevList=getSymDevicesList(strSymmetrixId, symDevice,objAllocatedLunMap, symDevLength);
						for(int i=0;i<objSymDevList.size();i++){
							String strSymDev=((String) objSymDevList.get(i)).trim();
							strUniquearrayportHBAportkey = strSymmetrixId + "|"+strDirectorIdentficationPort + "|" + iPortNumber + "|" +strSymDev+"|" +strHbaPortWWN + "|" + strNodeName +"|" +strPortName;
							String strUniqueHbaPortww = strHbaPortWWN;
							objArrayPortDeviceToHBAPortWWNMap.put(strUniquearrayportHBAportkey,
									strUniqueHbaPortww);
						}
					}
				}
				
				
				// A 1-token continuation row reuses the WWN, node name and port name from the most
				// recent 5-token row.
				if (objInnerTokens.countTokens() == 1) {

					String symDevice = objInnerTokens.nextToken();
					if(symDevice !=null){
						ArrayList objSymDevList=getSymDevicesList(strSymmetrixId, symDevice,objAllocatedLunMap, symDevLength);
						for(int i=0;i<objSymDevList.size();i++){
							String strSymDev=((String) objSymDevList.get(i)).trim();
							strUniquearrayportHBAportkey = strSymmetrixId + "|"+strDirectorIdentficationPort + "|" + iPortNumber + "|" +strSymDev+"|" +strHbaPortWWN + "|" + strNodeName +"|" +strPortName;
							String strUniqueHbaPortww = strHbaPortWWN ;
							objArrayPortDeviceToHBAPortWWNMap.put(strUniquearrayportHBAportkey,
									strUniqueHbaPortww);
						}
					}
				}				
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objArrayPortDeviceToHBAPortWWNMap;

	}
	/**
	 * A Function to get the host HBA port information
	 */

	public static ArrayList getHostInfo(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		// Builds one EMC6SymHostInfo per host row after an "Identifier" header, holding the WWN
		// (1st token), node name (3rd) and port name (4th).
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strHbaPortWWN = null;
		String strNodeName = null;
		String strSymmetrixId = null;
		String strPortName = null;
		boolean newObject = false;


		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);		
		

		ArrayList hostInfoList= new ArrayList();
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);				
			}		
			
			
			if (strLine.startsWith("Identifier")) {
				strLine=catalogFileIn.readLine();
				strLine=catalogFileIn.readLine();
				strLine = strLine.trim();
				newObject = true;
			} 
			if (newObject) {

				StringTokenizer objInnerTokens = new StringTokenizer(strLine,SPACE);

				if (objInnerTokens.countTokens() == 5) {

					EMC6SymHostInfo hostInfo=new EMC6SymHostInfo();
					strHbaPortWWN = objInnerTokens.nextToken().trim();
					objInnerTokens.nextToken();
					strNodeName = objInnerTokens.nextToken();
					strPortName = objInnerTokens.nextToken();
					hostInfo.setPortWWN(strHbaPortWWN);
					hostInfo.setName(strNodeName);
					hostInfo.setPortName(strPortName);
					hostInfoList.add(hostInfo);
					// Clearing the flag after one host means only the first 5-token row after each
					// "Identifier" header is read. Rows before it with other token counts are
					// skipped while the flag stays on.
					newObject=false;

				}
				
				
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return hostInfoList;

	}

	/**
	 * Expands one device field into device IDs and records each as allocated under "symId|dev". A
	 * field "base:end" is read as an inclusive hex range. Each value is upper-cased and
	 * zero-padded to four digits, and to five when symDevLength is 5. Example: "070:072" with
	 * length 5 gives 00070, 00071, 00072. A single device is padded only when symDevLength is 5
	 * and it has 3 or 4 characters, and "None" gives an empty list.
	 */
	public static ArrayList getSymDevicesList(String strSymmetrixId,String strSymDevice,HashMap objAllocatedLunMap,int symDevLength){

		ArrayList objSymdevList=new ArrayList();		
		if(strSymDevice.contains(":")){		
			//Get the base and Device Value
			//Check for Base hex and END Value
			StringTokenizer objInnerTokens = new StringTokenizer(strSymDevice,":");			
			String strBaseToken= objInnerTokens.nextToken().trim();	 // 070	
			String strEndToken= objInnerTokens.nextToken().trim();	 // 07F	
			int iBaseToken=Integer.parseInt(strBaseToken ,16);
			int iEndToken=Integer.parseInt(strEndToken ,16);
			// The bounds are inclusive. If the end is below the base, nothing is added. Parts that
			// are not hex throw NumberFormatException.
			for(int i = iBaseToken;i<=iEndToken;i++){
				int iSymDev=i;
				String strHex = Integer.toHexString(iSymDev).toUpperCase();
				if(strHex.length()==1)
					strHex = "000" + strHex;
				if(strHex.length()==2)
					strHex = "00" + strHex;
				if(strHex.length()==3)
					strHex = "0" + strHex;
				// The padding checks run one after another. A 1-digit value becomes 4 digits at
				// the first check, so the next two checks no longer match. Only this last check
				// adds the fifth digit.
				if(symDevLength == 5 && strHex.length()==4)
					strHex = "0" + strHex;

				objSymdevList.add(strHex);
				String UniqueKey = strSymmetrixId + "|" + strHex;
				objAllocatedLunMap.put(UniqueKey, UniqueKey);
			}	
		}

		// A single device is used as written apart from the 5-digit padding. With symDevLength 4,
		// "0A0" stays "0A0" and is not widened to four digits.
		if(!strSymDevice.contains(":") && !strSymDevice.equals("None")){
			if(symDevLength == 5 && strSymDevice.length() == 4) {
				strSymDevice = "0" + strSymDevice;
			} else if(symDevLength == 5 && strSymDevice.length() == 3) {
				strSymDevice = "00" + strSymDevice;	
			}
			objSymdevList.add(strSymDevice);
			String UniqueKey = strSymmetrixId + "|" + strSymDevice;
			objAllocatedLunMap.put(UniqueKey, UniqueKey);
		}

		return objSymdevList;

	}


	/**
	 * Same expansion and padding as the overload above, without recording anything into an
	 * allocated-device map. getDeviceList uses it.
	 */
	public static ArrayList getSymDevicesList(String strSymDevice, int symDevLength){

		ArrayList objSymdevList=new ArrayList();		
		if(strSymDevice.contains(":")){		
			//Get the base and Device Value
			//Check for Base hex and END Value
			StringTokenizer objInnerTokens = new StringTokenizer(strSymDevice,":");			
			String strBaseToken= objInnerTokens.nextToken().trim();	 // 070	
			String strEndToken= objInnerTokens.nextToken().trim();	 // 07F	
			int iBaseToken=Integer.parseInt(strBaseToken ,16);
			int iEndToken=Integer.parseInt(strEndToken ,16);
			for(int i = iBaseToken;i<=iEndToken;i++){
				int iSymDev=i;
				String strHex = Integer.toHexString(iSymDev).toUpperCase();
				if(strHex.length()==1)
					strHex = "000" + strHex;
				if(strHex.length()==2)
					strHex = "00" + strHex;
				if(strHex.length()==3)
					strHex = "0" + strHex;
				if(symDevLength == 5 && strHex.length()==4)
					strHex = "0" + strHex;

				objSymdevList.add(strHex);
			}	
		}

		if(!strSymDevice.contains(":") && !strSymDevice.equals("None")){
			if(symDevLength == 5 && strSymDevice.length() == 4) {
				strSymDevice = "0" + strSymDevice;
			} else if(symDevLength == 5 && strSymDevice.length() == 3) {
				strSymDevice = "00" + strSymDevice;	
			}
			objSymdevList.add(strSymDevice);
		}

		return objSymdevList;
	}

	/**
	 * Builds a map of director|port|initiator WWN|symdev to LUN offset, only for records whose Lun
	 * Offset is yes. A record's device list is complete only when the next Originator Port wwn
	 * line arrives, so the record is written out at that line, and the last record after the
	 * input ends. Its entries are keyed by the WWN, director and port kept from that record, and
	 * they use offset values the new record has not yet overwritten.
	 */
	public static HashMap getLunOffset(String cmd, HashMap<String, String> addEnvVars, int symDevLength) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strDirectorIdentficationPort = null;
		String strOldOriginatorPortwwnPort = null;
		String strRecordDirector = null;
		String strOldRecordDirector = null;
		int iRecordPort = 0;
		int iOldRecordPort = 0;
		int iPortNumber = 0;
		String strLunOffset = null;
		String strOffsetValue = null;
		String strBaseValue = null;
		String strDevices = null;
		boolean isDevice = false;
		String strOriginatorPortwwnPort = null;
		boolean newObject = false;
		HashMap objDirectorPortAndHBAPortToOffsetDeviceMap = new HashMap();

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		

		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			// Director and port lines set the context only and use continue, so they never reach
			// the record handling below. The label must match exactly before the value is taken.
			if (strLine.startsWith("Director Identification")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Director Identification"))
						strDirectorIdentficationPort = objTokens.nextToken()
								.trim();
				}
				continue;
			} else if (strLine.startsWith("Director Port")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strPort = objTokens.nextToken().trim();
					if (strPort.equals("Director Port"))
						iPortNumber = Integer.parseInt(objTokens.nextToken()
								.trim());
				}
				continue;
			} else if (strLine.startsWith("Originator Port wwn")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strportWWN = objTokens.nextToken().trim();
					if (strportWWN.equals("Originator Port wwn")){
						// The record's director and port come from whichever context lines were
						// read before its own Originator line.
						strOldOriginatorPortwwnPort=strOriginatorPortwwnPort;
						strOldRecordDirector = strRecordDirector;
						iOldRecordPort = iRecordPort;
						strRecordDirector = strDirectorIdentficationPort;
						iRecordPort = iPortNumber;
						strOriginatorPortwwnPort = objTokens.nextToken().trim();
						newObject = false;
					}
				}
			} else if (strLine.startsWith("Lun Offset")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Lun Offset"))
						strLunOffset = objTokens.nextToken().trim();
				}
				continue;
			} else if (strLine.startsWith("Offset Value")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Offset Value"))
						strOffsetValue = objTokens.nextToken().trim();
				}
				continue;
			} else if (strLine.startsWith("Base Value")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Base Value"))
						strBaseValue = objTokens.nextToken().trim();
				}
				continue;
			} else if (strLine.startsWith("Devices") && !strLine.contains("None") ) {
				isDevice = true;
				int index = strLine.indexOf(":");
				strDevices = strLine.substring(index+1, strLine.length());
				continue;
				} else if ( isDevice && !strLine.startsWith("Originator Port wwn")) {
					strDevices = strDevices + " "+ strLine;
				}
			// An Originator line while collecting closes the previous record. newObject then tells
			// the block below to write it out in the same pass.
			if ( isDevice && strLine.startsWith("Originator Port wwn")) {
				isDevice = false;
				newObject = true;
			}
			
			// Devices are expanded with getDeviceList. Each one gets the offset value minus the
			// base value, both read as hex. Example: base "4" and offset "14" give 0x14 - 0x4 = 20
			// - 4 = 16.
			if (newObject && strLunOffset != null && strLunOffset.equalsIgnoreCase("yes")) {
				ArrayList objSymdeviceList = getDeviceList(strDevices, symDevLength);
				if(objSymdeviceList != null) {
					for(int i=0;i<objSymdeviceList.size();i++) {
						String strSymdevice = (String) objSymdeviceList.get(i);
						// The offset and base values must be hex text. A missing value or non-hex
						// text throws here and ends the method.
						int iBaseOffset = Integer.parseInt(strBaseValue, 16);
						int iOffsetValue = Integer.parseInt(strOffsetValue, 16);
						int iRealOffset = iOffsetValue - iBaseOffset;

						String strUniquedirportHBAportkey = strBaseValue + "|" + strOffsetValue;
						strUniquedirportHBAportkey =  strOldRecordDirector + "|" + iOldRecordPort + "|" + strOldOriginatorPortwwnPort + "|" + strSymdevice;
						objDirectorPortAndHBAPortToOffsetDeviceMap.put(strUniquedirportHBAportkey,iRealOffset);
					}
				}
				newObject=false;
				
			} else if (strLunOffset != null && strLunOffset.equalsIgnoreCase("no")) {
				newObject=false;
			}
		}
		// The last record has no following Originator line, so it is written out here.
		if (isDevice && strLunOffset != null && strLunOffset.equalsIgnoreCase("yes")) {
			// No later Originator line has shifted the values at this point, so the current
			// director, port and WWN are used instead of the Old ones.
			ArrayList objSymdeviceList = getDeviceList(strDevices, symDevLength);
			for (int i = 0; i < objSymdeviceList.size(); i++) {
				String strSymdevice = (String) objSymdeviceList.get(i);
				int iRealOffset = Integer.parseInt(strOffsetValue, 16) - Integer.parseInt(strBaseValue, 16);
				objDirectorPortAndHBAPortToOffsetDeviceMap.put(strRecordDirector + "|" + iRecordPort + "|" + strOriginatorPortwwnPort + "|" + strSymdevice, iRealOffset);
			}
		}
		return objDirectorPortAndHBAPortToOffsetDeviceMap;
	}

	/**
	 * Splits a space-separated device string and expands each token with getSymDevicesList,
	 * joining the results in order. Example: "070:071 0A0" with symDevLength 4 gives 0070, 0071,
	 * 0A0. A null string gives an empty list.
	 */
	public static ArrayList getDeviceList(String strDevices, int symDevLength) {
		ArrayList objTotalSymDevList=new ArrayList();		
		if (strDevices != null) {
			StringTokenizer objTokens = new StringTokenizer(strDevices, SPACE);
			while (objTokens.hasMoreTokens()) {
				ArrayList objSymdevlist = getSymDevicesList(objTokens.nextToken(), symDevLength);
				objTotalSymDevList.addAll(objSymdevlist);
			}
			return objTotalSymDevList;
		} else {
		return objTotalSymDevList;
		}
	}

	/**
	 * A Function to get a map of director port to array port wwn
	 */
public static HashMap getDirectorPortToArrayPortWWN(String cmd, HashMap<String, String> addEnvVars) throws Exception {
	
		// Maps "symId|director|port" to the array port WWN. Director and port lines set the
		// context, and each "WWN Port Name" line writes the value after its colon under the
		// current key. "WWN Node Name" values are read and discarded.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strDirectorIdentficationPort = null;
		int iPortNumber = 0;
		String strArrayPortWWN=null;
		String strSymmetrixId=null;
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);	
		
		HashMap objDirectorPortToArrayPortWWNMap = new HashMap();
		
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			
			if (strLine.startsWith("Symmetrix ID")){		
				strSymmetrixId = getSymmetrixId(strLine);				
			}
			
			if (strLine.startsWith("Director Identification")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Director Identification"))
						strDirectorIdentficationPort = objTokens.nextToken().trim();

				}
			}
			if (strLine.startsWith("Director Port")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strPort = objTokens.nextToken().trim();
					if (strPort.equals("Director Port"))
						iPortNumber = Integer.parseInt(objTokens.nextToken().trim());

				}
			}
			// The node name token is consumed only so the loop moves past it; it is not kept.
			if (strLine.startsWith("WWN Node Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strWWNNodeName = objTokens.nextToken().trim();
					if (strWWNNodeName.equals("WWN Node Name"))
						 objTokens.nextToken().trim();
				}
			}
			// The label must match exactly. Another WWN Port Name line for the same director and
			// port overwrites the earlier value.
			if (strLine.startsWith("WWN Port Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strPortWWN = objTokens.nextToken().trim();
					if (strPortWWN.equals("WWN Port Name")){
						strArrayPortWWN = objTokens.nextToken().trim();
						String strUniqueDirectorPortKey = strSymmetrixId + "|"+ strDirectorIdentficationPort + "|" + iPortNumber;
						objDirectorPortToArrayPortWWNMap.put(strUniqueDirectorPortKey, strArrayPortWWN);
					}

				}
			}

		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objDirectorPortToArrayPortWWNMap;

	}

/**
 * Runs the tabular variant of the port WWN query, parses it with
 * parseDirectorPortToArrayPortWWNFromTabular, and closes both resources in finally.
 */
public static HashMap getDirectorPortToArrayPortWWNFromTabular(String cmd, HashMap<String, String> addEnvVars) throws Exception {
	
	CommandExec aoExec = new CommandExec(addEnvVars);
	BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
	catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);	
	
	HashMap objDirectorPortToArrayPortWWNMap = new HashMap();
	try {
	  objDirectorPortToArrayPortWWNMap = parseDirectorPortToArrayPortWWNFromTabular(catalogFileIn);
	} finally {
		if (catalogFileIn != null) catalogFileIn.close();	
		aoExec.close();
	}
	return objDirectorPortToArrayPortWWNMap;
	
}

/**
 * Reads the table form of the port listing. After the "Symmetrix ID", dash and "Ident" header
 * lines are dropped, each row with exactly six whitespace-separated fields maps
 * "symId|director|port" to its third field. Rows with any other field count are ignored.
 */
static HashMap parseDirectorPortToArrayPortWWNFromTabular(BufferedReader catalogFileIn) 
		throws IOException {
	String asLine = null;
	String strDirectorIdentficationPort = null;
	int iPortNumber = 0;
	String strArrayPortWWN=null;
	String strSymmetrixId=null;		
	HashMap objDirectorPortToArrayPortWWNMap = new HashMap();
	
	while ((asLine = catalogFileIn.readLine()) != null) {
		asLine = asLine.trim();
		if (asLine.length() == 0) {
			continue;
		}
		
		if (asLine.startsWith("Symmetrix ID")){		
			strSymmetrixId = getSymmetrixId(asLine);				
			continue;
		} 
		// Header and divider lines are dropped first, so they cannot be mistaken for 6-field rows.
		if (asLine.startsWith("---") || asLine.startsWith("Ident")) {
			continue;
		}
		
		String tokens[] = asLine.split("\\s+"); 
		//Ident Port        wwn     AVOptSt ACCESS Status  ACXRate  
		if (tokens != null && tokens.length==6) 	{
			strDirectorIdentficationPort = tokens[0];
			// The port goes through Integer.parseInt, so "000" and "0" give the same key
			// "symId|FA-7E|0". A port that is not numeric throws NumberFormatException.
			iPortNumber = Integer.parseInt(tokens[1].trim());
			strArrayPortWWN = tokens[2];
			String strUniqueDirectorPortKey = strSymmetrixId + "|"+ strDirectorIdentficationPort + "|" + iPortNumber;
			objDirectorPortToArrayPortWWNMap.put(strUniqueDirectorPortKey, strArrayPortWWN);
		}
	}
	return objDirectorPortToArrayPortWWNMap;
}

	/**
	 * Parses masking views with getMaskingViews and then keeps one entry per view name. A first
	 * pass takes views that list initiator groups and merges the WWNs of each listed group with
	 * the view's own initiators. A second pass adds views without groups only when their name is
	 * still unused. So when a name appears both with and without groups, the version with groups
	 * is kept whatever the input order.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getEMCSymAccessPath(String cmd,HashMap<String, String> addEnvVars,Map hostInfoMap, String strSymId, int portLen)throws Exception {

		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222); 
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		HashMap objInitiatorGrpNameToWWNListMap = new HashMap();

		List<EMCSymViewInfo> objSymAccessViewList = getMaskingViews(catalogFileIn, objInitiatorGrpNameToWWNListMap, hostInfoMap, strSymId, portLen);

		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		
		ArrayList objRefinedSymAccessViewList = new ArrayList();

		if (objSymAccessViewList != null) {


			// This map records names already placed in the result and enforces one view per name
			// across both passes.
			HashMap objViewNameMap = new HashMap();

			// List with all view name and ig
			for (int i = 0; i < objSymAccessViewList.size(); i++) {
				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo) objSymAccessViewList
						.get(i);
				String strViewName = objEMC71SymViewInfo.getViewName();
				ArrayList objIGrpList = objEMC71SymViewInfo.getiGroupList();

				//traverse through all the view having igs
				if (objIGrpList != null && objIGrpList.size() > 0) {

					if (!objViewNameMap.containsKey(strViewName)) {
						LogWriter.log.debug("The view name from IG not null"
										+ strViewName);

						ArrayList objWWNSumListFromIG = new ArrayList();
						// Inside this loop, the view's own initiators are appended once per listed
						// group. A view listing two groups therefore has its own WWNs in the
						// merged list twice.
						for (int j = 0; j < objIGrpList.size(); j++) {

							String strIGrpName = (String) objIGrpList.get(j);
							// getMaskingViews stores WWN lists under the full initiator group
							// name, and only when that name contains "*". A match here needs the
							// stored name to equal the listed group name followed by a space and
							// "*".
							ArrayList objWWNListFromIG = (ArrayList) objInitiatorGrpNameToWWNListMap.get(strIGrpName + " *");
							if (objWWNListFromIG != null)
								objWWNSumListFromIG.addAll(objWWNListFromIG);
							ArrayList objWWNListFromObj = objEMC71SymViewInfo.getInitiators();
							objWWNSumListFromIG.addAll(objWWNListFromObj);
						}
						objEMC71SymViewInfo.setInitiators(objWWNSumListFromIG);
						objRefinedSymAccessViewList.add(objEMC71SymViewInfo);
						objViewNameMap.put(strViewName, strViewName);
					} else {
						LogWriter.log.info("The view name already present in the objViewNameMap" + strViewName);
					}
			}
		}

			// The second pass adds views with no initiator groups whose name was not taken in the
			// first pass.
			for (int i = 0; i < objSymAccessViewList.size(); i++) {
				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo) objSymAccessViewList.get(i);
				String strViewName = objEMC71SymViewInfo.getViewName();
				
				ArrayList objIGrpList = objEMC71SymViewInfo.getiGroupList();
				//traverse through all the view with out igs
				if (objIGrpList == null || objIGrpList.size()<=0) {
					LogWriter.log.debug("The view name from IG is null " + strViewName);
					if (!objViewNameMap.containsKey(strViewName)) {
						// No IG	
						objRefinedSymAccessViewList.add(objEMC71SymViewInfo);
						objViewNameMap.put(strViewName, strViewName);
					}


				}
			}

			return objRefinedSymAccessViewList;
		}

		return objRefinedSymAccessViewList;
	}


	/**
	 * A line-driven state machine that builds one EMC71SymViewInfo per masking view. It collects,
	 * in turn, the view name, the initiator group name, the host initiator WWNs with any aliases
	 * and IG names, the port group, the director port rows, the storage group and the device rows.
	 * A "Total Capacity" line closes the view. For each host alias it puts an EMC6SymHostInfo into
	 * hostInfoMap under "alias_wwn", with an IP address from DNS or from a saved file. Cascaded
	 * initiator group WWN lists go into the caller's map.
	 */
	public static List<EMCSymViewInfo> getMaskingViews(BufferedReader reader,
			HashMap objInitiatorGrpNameToWWNListMap, Map hostInfoMap, String strSymId, int portLen) throws IOException {
		String asLine = null;
		String strInitiatorGroupName = null;
		boolean isNewObject = false;
		boolean isHostInit = false;
		boolean isSymDev = false;
		boolean isDirectorIdent=false;
		boolean isDirectorIdentWithHeader = false;
		ArrayList objWWNList=null;
		ArrayList objIGList=null;
		ArrayList objArrayWWNList=null;
		List<String> objSymdevList=null;
		String strPortGrpname=null;
		String strStrGrpname = null;
		String strMaskingViewName =null;
		List<EMCSymViewInfo> objSymAccessViewList = new ArrayList<EMCSymViewInfo>();
		String currentSymDev = null;
		Map<String, String> hostAliasToIpAddress = new HashMap<String, String>();
		// DNS lookups are made by default. They are turned off below only when raw-data loading is
		// enabled.
		boolean doDNSLookup = true;
		
		// When raw-data loading is on, addresses come from the file saved by
		// writeHostIpAddressToFile in an earlier run instead of from DNS.
		if (ValidateUtil.rawdataLoadingEnabled(222)) {
			doDNSLookup = false;
			readHostIpAddressFromFile(hostAliasToIpAddress, strSymId);
		}
		
		// Holds the last plain WWN, so that an alias printed on its own following line can be
		// attached to it.
		String strWWN_HostInfo = null;
		while ((asLine = reader.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			// To Get the Masking view Name
			if (strLine.startsWith("Masking View Name")) {
				// Each of these header branches matches its label exactly and then uses continue,
				// so header lines never reach the device row parsing below.
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Masking View Name"))
						strMaskingViewName = objTokens.nextToken().trim();
				}
				continue;
			// To Get the Initiator Group Name
			} else if (strLine.startsWith("Initiator Group Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strDirector = objTokens.nextToken().trim();
					if (strDirector.equals("Initiator Group Name"))
						strInitiatorGroupName = objTokens.nextToken()
								.trim();
				}
				continue;
				// To Get the WWNs list of Host initiators
			} else if (strLine.startsWith("Host Initiators")) {
				isHostInit = true;
				objWWNList= new ArrayList();
				objIGList=new ArrayList();
				continue;

			} else if (strLine.startsWith("WWN  :") && isHostInit) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				while (objTokens.hasMoreTokens()) {
					String strWWN = objTokens.nextToken().trim();
					if (strWWN.equals("WWN")) {
						String strInitWWN = objTokens.nextToken().trim();
						// the WWN may carry an alias: <wwn> [alias: <host>/...]
						if (strInitWWN.contains("alias") || strInitWWN.contains("Alias")) {
							// Splitting the whole line on ":" leaves the alias text in the next
							// token. Example: "WWN  : WWN1 [alias: hostA/port1]" splits into
							// "WWN", "WWN1 [alias" and "hostA/port1]". The WWN is "WWN1" and the
							// host alias is "hostA".
							StringTokenizer objWWNTokens = new StringTokenizer(strInitWWN, "[");
							String strHbaPortWWN = objWWNTokens.nextToken().trim();
							objWWNList.add(strHbaPortWWN);
							
							String strAliasFull = objTokens.nextToken().trim();
							StringTokenizer objTokensForAlias = new StringTokenizer(strAliasFull, "/");
							String hostAlias = objTokensForAlias.nextToken().trim();
							EMC6SymHostInfo hostInfo = new EMC6SymHostInfo();
							hostInfo.setName(hostAlias);
							hostInfo.setPortWWN(strHbaPortWWN);
							if (doDNSLookup) {
								dnsLookup(hostAliasToIpAddress, hostAlias);
							}
							if (hostAliasToIpAddress.size() > 0 && 
									hostAliasToIpAddress.containsKey(hostAlias)) {
								hostInfo.setIpAddress(hostAliasToIpAddress.get(hostAlias));
							}
							hostInfoMap.put(hostAlias + "_" + strHbaPortWWN, hostInfo);
						} else {
							// A WWN without an inline alias is also remembered, so a separate
							// "[alias:" line can attach to it.
							strWWN_HostInfo = strInitWWN;
							objWWNList.add(strInitWWN);
						}
					}
				}
				continue;
			} else if (strLine.startsWith("[alias:") && isHostInit) {
				strLine = strLine.replace("[alias:", "");
				StringTokenizer objTokensForAlias = new StringTokenizer(strLine, "/");
				String hostAlias = objTokensForAlias.nextToken().trim();
				EMC6SymHostInfo hostInfo = new EMC6SymHostInfo();
				hostInfo.setName(hostAlias);
				hostInfo.setPortWWN(strWWN_HostInfo);
				if (doDNSLookup) {
					dnsLookup(hostAliasToIpAddress, hostAlias);
				}
				if (hostAliasToIpAddress.size() > 0 && 
						hostAliasToIpAddress.containsKey(hostAlias)) {
					hostInfo.setIpAddress(hostAliasToIpAddress.get(hostAlias));
				}
				hostInfoMap.put(hostAlias + "_" + strWWN_HostInfo, hostInfo);
			} else if (strLine.startsWith("IG   :") && isHostInit) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");

				while (objTokens.hasMoreTokens()) {

					String strIG= objTokens.nextToken().trim();
					if (strIG.equals("IG")){
						String strIGName = objTokens.nextToken().trim();
						objIGList.add(strIGName);
					} 

				}
				continue;
				//building port group name
			} else if (strLine.startsWith("Port Group Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");

				while (objTokens.hasMoreTokens()) {

					String strPortWWN = objTokens.nextToken().trim();
					if (strPortWWN.equals("Port Group Name")){
						isHostInit=false;
						// if only the init group is met with *
						if(strInitiatorGroupName != null && strInitiatorGroupName.contains("*")){
							// The list object itself is stored, so the view built later shares
							// this same list as its initiators.
							objInitiatorGrpNameToWWNListMap.put(strInitiatorGroupName,objWWNList);
						}
						strPortGrpname = objTokens.nextToken().trim();
					} 

				}
				continue;

			}
			 else if (strLine.startsWith("Director Identification")) {
				isDirectorIdent=true;
				objArrayWWNList= new ArrayList();
				
			} else if(strLine.startsWith("Ident  Port") && isDirectorIdent) {
				isDirectorIdentWithHeader = true;
			}
			 else if (strLine.startsWith("FA") && isDirectorIdent && !isDirectorIdentWithHeader) {
				objArrayWWNList.add(strLine.trim());
				continue;

			} 
			else if (strLine.startsWith("FA") && isDirectorIdent && isDirectorIdentWithHeader) {
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");
				if(objTokens.countTokens() >= 2) {
					String strDirIdent = objTokens.nextToken().trim();
					String strPort = objTokens.nextToken().trim();
					strPort = StringUtils.right(strPort, portLen);
					objArrayWWNList.add(strDirIdent + ":" + strPort);
				}
				continue;
			}
			else if (strLine.startsWith("Storage Group Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");

				while (objTokens.hasMoreTokens()) {

					String strStorageGroupName = objTokens.nextToken().trim();
					if (strStorageGroupName.equals("Storage Group Name")){
						isDirectorIdent=false;
						isDirectorIdentWithHeader = false;
						strStrGrpname = objTokens.nextToken().trim();
					} 

				}
				continue;
			}
			//Initialize
			else if (strLine.startsWith("Sym Dev")){
				isSymDev = true;
				currentSymDev = null;
				objSymdevList=new ArrayList();
				strLine=reader.readLine();
				strLine=reader.readLine();
				strLine=reader.readLine();

			}
			// The "Dev" header form skips two lines instead of three. Otherwise it works the same
			// way, starting a fresh device list.
			if (strLine.startsWith("Dev")){
				isSymDev = true;
				currentSymDev = null;
				objSymdevList=new ArrayList();
				strLine=reader.readLine();
				strLine=reader.readLine();
			} if (isSymDev && !strLine.startsWith("-") && !strLine.startsWith("Total Capacity")) {

				// Device rows are read until a "Total Capacity" line, skipping divider lines that
				// begin with "-".
				String port = null;				
				
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");

				//the 1st token is the port, or the symdev when the row starts a new device
				String firstToken = objTokens.nextToken().trim();
				// A first token containing ":" is a port on a continuation row, which reuses
				// currentSymDev. Otherwise the row starts a new device and the port is the next
				// token.
				if(firstToken.contains(":")) 
					port = firstToken;
				else {
					// set the symdev field and extract the port for the subsequent rows
					currentSymDev = firstToken;
					port = objTokens.nextToken().trim();
				}
				port = trimPort(port, portLen);
				// When the token after the port is "Not", that token and the one after it are both
				// skipped before the LUN is read.
				String strNotToken = objTokens.nextToken();
				if(strNotToken.equals("Not"))
					objTokens.nextToken();
				String strLunNbr=objTokens.nextToken().trim();
				// Entries have the form "symdev|lun|port". Example: rows "0ABC 7E:0 001" and then
				// "7F:0 002" give "0ABC|001|7E:0" and "0ABC|002|7F:0".
				String symdevLunPortString = currentSymDev+"|"+strLunNbr+"|"+port;
				objSymdevList.add(symdevLunPortString);

			}

			// "Total Capacity" closes the device table and has the view built in this same pass.
			if (strLine.startsWith("Total Capacity")){
				isSymDev=false;
				isNewObject=true;
			}

			// Every field is copied into a new view object. The state is then reset, so a later
			// view that lacks a section gets null for it instead of the previous view's value.
			if (isNewObject) {
				
				EMC71SymViewInfo objEMC71SymViewInfo = new EMC71SymViewInfo();

				objEMC71SymViewInfo.setInitGrpname(strInitiatorGroupName);
				objEMC71SymViewInfo.setPortGrpname(strPortGrpname);
				objEMC71SymViewInfo.setStorGrpname(strStrGrpname);
				objEMC71SymViewInfo.setViewName(strMaskingViewName);
				objEMC71SymViewInfo.setiGroupList(objIGList);
				objEMC71SymViewInfo.setInitiators(objWWNList);
				objEMC71SymViewInfo.setPortInfo(objArrayWWNList);
				objEMC71SymViewInfo.setDevice((ArrayList)objSymdevList);
				((List) objSymAccessViewList).add(objEMC71SymViewInfo);

				// isDirectorIdentWithHeader is not cleared here; it is reset when the next
				// "Storage Group Name" line is read.
				strInitiatorGroupName=null;
				isNewObject=false;
				isHostInit=false;
				isSymDev=false;
				isDirectorIdent=false;
				objWWNList=null;
				objIGList=null;
				objArrayWWNList=null;
				objSymdevList=null;
				strPortGrpname=null;
				strStrGrpname = null;
				strMaskingViewName =null;

			}
		}
		// Saving the alias-to-address map lets a later run with raw-data loading set addresses
		// without DNS.
		if (ValidateUtil.validate == 2) {
			writeHostIpAddressToFile(strSymId, hostAliasToIpAddress);
		}
		return objSymAccessViewList;
	}

	/**
	 * Shortens the part after ":" to portLen characters when it is longer and portLen is positive.
	 * It keeps the prefix before the colon and takes the last portLen characters of the whole
	 * string. Example: "7E:000" with portLen 1 gives "7E:0". "7E:0" with portLen 2 is returned
	 * unchanged. A port without ":" has an empty part after the colon, so it is returned
	 * unchanged.
	 */
	static String trimPort(String port, int portLen) {
		String lhs = StringUtils.substringAfter(port, ":");
		int currPortLen = lhs.length();
		if(portLen != currPortLen) {
			if(portLen > currPortLen)
				return port;
			else
			if(portLen > 0)
				port = StringUtils.substringBefore(port, ":") +  ":" + StringUtils.right(port, portLen);
		}
		return port;
	}

	/**
	 * Returns the value after the "Symmetrix ID" label, minus any "(...)" suffix. Example:
	 * "Symmetrix ID : 000123 (Local)" gives "000123". Returns null when the label does not match
	 * exactly.
	 */
	public static String getSymmetrixId(String strLine) {

		String strSymmetrixId=null;
		StringTokenizer objTokens = new StringTokenizer(strLine, ":");
		while (objTokens.hasMoreTokens()) {
			String strSymID = objTokens.nextToken().trim();
			if (strSymID.equals("Symmetrix ID")){
				String strSymId= objTokens.nextToken().trim();
				// e.g. <symid>(Local)
				StringTokenizer objInnerTokens = new StringTokenizer(strSymId, "(");
				// With no "(" there is one token, and the whole trimmed value is used.
				if(objInnerTokens.countTokens() == 1){
					strSymmetrixId = strSymId;
				} else {					
					strSymmetrixId = objInnerTokens.nextToken().trim();
				}
			}	
		}
		return strSymmetrixId;
	}

	/**
	 * After the first line starting with "SymmID", every row with exactly 7 space-separated tokens
	 * whose second token is "Local" (in any letter case) adds its first token to the list. Rows
	 * with other locations are skipped.
	 */
	public static ArrayList getAllSymIDs(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		boolean newObject = false;
		String strSymmetrixId = null;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);

		ArrayList objStorageArraySymIDList = new ArrayList();
		
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			// The header line only turns on row parsing. Any later line with 7 tokens can qualify.
			if (strLine.startsWith("SymmID")) {
				strLine = strLine.trim();
				newObject=true;
			}
			 else if (strLine!=null && newObject) {

				StringTokenizer objInnerTokens = new StringTokenizer(strLine, " ");
					// The location test ignores case, so "local" and "LOCAL" both qualify.
					if (objInnerTokens.countTokens() == 7) {
						strSymmetrixId = objInnerTokens.nextToken().trim();
						String strLocation = objInnerTokens.nextToken().trim();
						if(strLocation.equalsIgnoreCase("Local"))
						objStorageArraySymIDList.add(strSymmetrixId);
					}
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objStorageArraySymIDList;
	}

	/**
	 * Fills one EMC6SymStorageArray from labelled lines and stops at the first complete record.
	 * The object is filled while handling the "Number of Configured (Sym) Devices" line itself,
	 * and the loop then breaks. Product model, cache size, microcode version and CLI version lines
	 * must therefore come before that line to be captured.
	 */
	public static EMC6SymStorageArray getSymStorageArray(String cmd, HashMap<String, String> addEnvVars) throws Exception {

		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		boolean newObject = false;
		String strSymmetrixId = null;
		String strProductModel = null;
		String strCacheSize = null;
		int iNbrOfDev = 0;
		String strMicroCodeVersion = null;
		String strSymCliVersion = null;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);

		
		EMC6SymStorageArray objEMC6SymStorageArray = new EMC6SymStorageArray();
		
		while ((asLine = catalogFileIn.readLine()) != null) {
			
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}		
			if (strLine.startsWith("Symmetrix ID")) {
				strSymmetrixId = getSymmetrixId(strLine);
				continue;
			}
			// contains is used instead of startsWith, so a label anywhere on the line matches. The
			// value is the text between the first and second colon.
			if (strLine.contains("Product Model")){
				strProductModel = getTokenValue(strLine);
				LogWriter.log.debug("strProductModel: "+strProductModel);
				continue;
			}
			if (strLine.contains("Cache Size")){
				strCacheSize = getTokenValue(strLine);
				LogWriter.log.debug("strCacheSize: "+strCacheSize);
				continue;
			}
			// A count that cannot be parsed is logged and left at 0. The record is still
			// completed.
			if (strLine.contains("Number of Configured (Sym) Devices")){
				String strNbrOfDev = getTokenValue(strLine);
				try {
					iNbrOfDev = Integer.parseInt(strNbrOfDev);
				} catch (Exception e) {
					LogWriter.log.warn("Not able to parse the Number of Configured (Sym) Devices " + strNbrOfDev);
				}
				// This line has no continue, so the microcode and CLI checks below also test it,
				// and the newObject block then runs in the same pass.
				newObject =true;
				LogWriter.log.debug("iNbrOfDev: "+iNbrOfDev);
			}
			if (strLine.contains("Microcode Version (Number)")){
				strMicroCodeVersion = getTokenValue(strLine);
				LogWriter.log.debug("strMicroCodeVersion: "+strMicroCodeVersion);
			}
			if (strLine.contains("Symmetrix CLI (SYMCLI) Version")){
				strSymCliVersion = getTokenValue(strLine);
				LogWriter.log.debug("strSymCliVersion: "+strSymCliVersion);
				continue;
			}
			if (newObject) {

				objEMC6SymStorageArray.setObjectID(strSymmetrixId);
				objEMC6SymStorageArray.setAgentVersion(strSymCliVersion);
				objEMC6SymStorageArray.setControllerVersion(strMicroCodeVersion);
				objEMC6SymStorageArray.setStrSymCache(strCacheSize);
				objEMC6SymStorageArray.setArrayType(strProductModel);
				objEMC6SymStorageArray.setArrayFamily(strProductModel );
				objEMC6SymStorageArray.setNumberOfLUs(iNbrOfDev);
				objEMC6SymStorageArray.setName(strSymmetrixId);
				
				if (strCacheSize!=null) {
					StringTokenizer objTokens = new StringTokenizer(strCacheSize, " ");
					// Cache in KB is the first word of the cache size times 1024, so 8192 gives
					// 8388608.
					int iSymCache=Integer.parseInt(objTokens.nextToken());
					// The 1024L literal makes the product a long, so large cache sizes do not
					// overflow int. The first word of the cache size must be an integer, or
					// NumberFormatException is thrown.
					long iCacheInKB=iSymCache*1024L;
					objEMC6SymStorageArray.setCacheInKB(iCacheInKB);
				}
				objEMC6SymStorageArray.setProductName(strProductModel);
				//DMX or VMAX
				if (strProductModel.contains("VMAX") || strProductModel.contains("vmax")) {
					// The family chosen here replaces the product model that setArrayFamily was
					// given above. Any model text containing "VMAX" or "vmax" is classed as VMAX,
					// and all other text as DMX.
					objEMC6SymStorageArray.setArrayFamily("Symmetrix VMAX");						
				} else {
					objEMC6SymStorageArray.setArrayFamily("Symmetrix DMX");
				}
				strSymmetrixId = null;
				strProductModel = null;
				strCacheSize = null;
				iNbrOfDev = 0;
				strMicroCodeVersion = null;
				strSymCliVersion = null;
				break;
				
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objEMC6SymStorageArray;
	}

	/**
	 * Returns the trimmed text between the first and second colon. Example: "Cache Size : 8192
	 * (MB)" gives "8192 (MB)". A line without a colon throws NoSuchElementException.
	 */
	public static String getTokenValue(String strLine) {
		StringTokenizer objTokens = new StringTokenizer(strLine, ":");
		objTokens.nextToken();
		return objTokens.nextToken().trim();
	}

	//Get Disk Groups To Capcities Map
	public static HashMap getArrayGroupsToCapacityMap(String cmd,HashMap<String, String> addEnvVars) throws Exception {
		// Adds up the capacity columns of disk rows for each disk group and maps "symId|group" to
		// "total|free|actual". A group's totals are written when the next "Disk Group" header is
		// read, and the last group's totals after the input ends. At the start of each line
		// strPreviousGroupName takes the current group name, so on a new header it still names the
		// group being closed.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strArrayGroupName = null;
		String strPreviousGroupName = null;

		boolean newObject = false;

		long lTotalCapacity = 0;
		long lFreeCapacity = 0;
		long lActualCapacity = 0;
		String strSymmetrixId = null;

		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);	
		
		HashMap objArrayGroupsToCapacityMap = new HashMap();
		boolean next = false;
		
		while ((asLine = catalogFileIn.readLine()) != null) {

			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);				
			}	

			// This copy happens before the header check on the same line. That order is what lets
			// the write below use the closing group's name.
			if(newObject)
				strPreviousGroupName = strArrayGroupName;
			
			if (strLine.startsWith("Disk Group")) {

				String line = strLine.trim();
				StringTokenizer objTokens = new StringTokenizer(line, ":");
				// A header such as "Disk Group : 1" splits into two colon tokens and gives the
				// name "Disk Group 1".
				if (objTokens.countTokens() == 2) {

					String tok1 = objTokens.nextToken().trim(); //DISK GROUP NAME
					String tok2 = objTokens.nextToken().trim(); // DISK GROUP NUMBER
					if (tok1.equals("Disk Group")) {
						strArrayGroupName=tok1 + " " + tok2;
						if (newObject) {
							next = true;
						}
						
						newObject = true;
					}
				} 
				// some arrays cannot have disk group name
				if (objTokens.countTokens() == 1) {
					// Reading two tokens above leaves countTokens at 0. This branch is therefore
					// reached only when the header had no colon at all, and the whole line then
					// becomes the name.
					strArrayGroupName = objTokens.nextToken().trim(); //DISK GROUP NUMBER
					if (newObject) {
						next = true;
					}
					
					newObject = true;
				}

			}

			// The finished group's totals are written under the previous name, and the sums are
			// reset to 0 for the new group.
			if(next) {
				String strUniqueArrayGroupName = strSymmetrixId + "|" + strPreviousGroupName;
				String strCapacities = lTotalCapacity + "|" + lFreeCapacity + "|" + lActualCapacity;
				objArrayGroupsToCapacityMap.put(strUniqueArrayGroupName,strCapacities);
				lTotalCapacity = 0;
				lFreeCapacity = 0;
				lActualCapacity = 0;	
				newObject = true;
				next = false;
			}
			

			StringTokenizer objTokens = new StringTokenizer(strLine, " ");

			// Disk rows start with "D" and have 9 or 10 space tokens. Seven tokens are skipped,
			// the 8th is capacity, the 9th free space and an optional 10th actual capacity.
			// Example: a row ending in 1000 200 800 adds 1000, 200 and 800 to the three sums.
			if (strLine.startsWith("D") && (objTokens.countTokens() == 10 || objTokens.countTokens() == 9)) {
				objTokens.nextToken();//Name
				objTokens.nextToken();//sym
				objTokens.nextToken();//Member
				objTokens.nextToken();//Cap
				objTokens.nextToken();//(k)
				objTokens.nextToken();//(k)
				objTokens.nextToken();//(k)

				// Each value goes through Integer.parseInt before widening to long, so one value
				// must fit in an int even though the sums are long.
				long lCapacityOfDisk = Integer.parseInt(objTokens.nextToken().trim());
				long lFreeCapacityOfDisk = Integer.parseInt(objTokens.nextToken().trim());
				long lActualCapacityOfDisk = 0;
				// a tenth column holds the actual capacity
				if (objTokens.countTokens() == 1)
					lActualCapacityOfDisk = Integer.parseInt(objTokens.nextToken().trim());

				// A row without the 10th column adds 0 to the actual sum.
				lTotalCapacity = lTotalCapacity + lCapacityOfDisk;
				lFreeCapacity = lFreeCapacity + lFreeCapacityOfDisk;
				lActualCapacity = lActualCapacity + lActualCapacityOfDisk;
			}
		}

		// The last group has no following header, so its totals are written here.
		if(newObject){
		String strUniqueArrayGroupName = strSymmetrixId + "|" + strPreviousGroupName;
		String strCapacities = lTotalCapacity + "|" + lFreeCapacity + "|" + lActualCapacity;
		objArrayGroupsToCapacityMap.put(strUniqueArrayGroupName,strCapacities);
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objArrayGroupsToCapacityMap;
	}
	
	/**
	 * Uses the same disk row rule as getArrayGroupsToCapacityMap but sums across the whole output.
	 * One entry is stored under the last Symmetrix ID read.
	 */
	public static HashMap getTotalAndFreeRawCapaciy(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;

		long lTotalCapacity = 0;
		long lFreeCapacity = 0;
		long lOpenTotalCapacity=0;
		String strSymmetrixId = null;
		HashMap objStoargeToRawCapacityMap=new HashMap();
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {

			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			if (strLine.startsWith("Symmetrix ID")){
				strSymmetrixId = getSymmetrixId(strLine);				
			}	

			StringTokenizer objTokens = new StringTokenizer(strLine, " ");

			// Rows start with "D" and have 9 or 10 tokens. The 8th is capacity, the 9th free space
			// and an optional 10th actual capacity.
			if (strLine.startsWith("D") && (objTokens.countTokens() == 10 || objTokens.countTokens() == 9)) {
				objTokens.nextToken();//Name
				objTokens.nextToken();//sym
				objTokens.nextToken();//Member
				objTokens.nextToken();//Cap
				objTokens.nextToken();//(k)
				objTokens.nextToken();//(k)
				objTokens.nextToken();//(k)

				long iTotalCapacity = Integer.parseInt(objTokens.nextToken().trim());
				long iFreeCapacity = Integer.parseInt(objTokens.nextToken().trim());
				long iActualCapacity = 0;
				if (objTokens.countTokens() == 1)
					iActualCapacity = Integer.parseInt(objTokens.nextToken().trim());

				lTotalCapacity += iTotalCapacity;
				lFreeCapacity += iFreeCapacity;
				lOpenTotalCapacity += iActualCapacity;
			}
		}

		// The order is actual, total, free, each multiplied by 1024. Example: sums of 1000 total,
		// 200 free and 800 actual give "819200|1024000|204800".
		String strUniqueCapacityKey = (lOpenTotalCapacity * 1024) +"|"+(lTotalCapacity*1024)+"|"+(lFreeCapacity*1024);
		objStoargeToRawCapacityMap.put(strSymmetrixId, strUniqueCapacityKey);

		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objStoargeToRawCapacityMap;
	}

	//----------- EMC Lun Capacity - Over provison -----
	public static long getAllocatedCapacityInKB(String cmd,HashMap<String, String> addEnvVars ) throws Exception {
		// For each line containing "totals", skips two tokens, adds the next three numbers, and
		// converts the sum from GB to KB by multiplying by 1024 twice. Each line's KB value is cut
		// to a long before it is added. Example: 1.5 + 0.5 + 0 = 2 GB gives 2097152 KB.
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		long iAllocatedCapacityInKB = 0;
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {

			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			// Any line with "totals" anywhere is read this way. It must hold at least five tokens,
			// the last three numeric, or the parse throws.
			if (strLine.contains("totals")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");
				objTokens.nextToken();//device
				objTokens.nextToken();//group
				float fMappedStd=Float.parseFloat(objTokens.nextToken().trim());
				float fMappedBCV=Float.parseFloat(objTokens.nextToken().trim());
				float fPairedBCV=Float.parseFloat(objTokens.nextToken().trim());
				float fTotalInGB=fMappedStd+fMappedBCV+fPairedBCV;
				// The arithmetic is done in float, so very large sums lose precision before
				// conversion.
				float fTotalInKB=fTotalInGB *1024*1024;
				Float objTotalKB=new Float(fTotalInKB);
				iAllocatedCapacityInKB=iAllocatedCapacityInKB+objTotalKB.longValue();
			}

		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return iAllocatedCapacityInKB;
	}

	/**
	 * Fetches "Device" records through getDataFromSymApi and keys each one by device name. A later
	 * record with the same name replaces an earlier one. A failed fetch is logged and gives an
	 * empty map.
	 */
	public static HashMap getAllDevices(String strCmd, HashMap<String, String> addEnvVars) throws Exception
	{
		ArrayList objDeviceList = new ArrayList();
		HashMap objDeviceToDeviceInfoMap = new HashMap();
		try{
			objDeviceList = getDataFromSymApi(strCmd, "Device", addEnvVars);
		}catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllDevices()", aoExec);
		}
		if (objDeviceList != null) {
				for (int i = 0; i < objDeviceList.size(); i++) {
				EMC71SymDevice objSymDevice = (EMC71SymDevice) objDeviceList
						.get(i);
				String strDevName = objSymDevice.getDevName();
				// Each element is cast to EMC71SymDevice, so the parser must return objects of
				// that type for the "Device" data type.
				objDeviceToDeviceInfoMap.put(strDevName, objSymDevice);
			}
			return objDeviceToDeviceInfoMap;
		}
		return objDeviceToDeviceInfoMap;
	}

	/**
	 * Fetches "Masking_View" records. Like the other list getters below, it logs any exception and
	 * returns an empty list instead of throwing.
	 */
	public static ArrayList getAllSymViews(String strCmd, HashMap<String, String> addEnvVars) {
		ArrayList SymViewList = new ArrayList();
		try
		{
		SymViewList = getDataFromSymApi(strCmd, "Masking_View", addEnvVars);
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllStorageArrays()", aoExec);
		}
		return SymViewList;
	}

	public static ArrayList getAllSaveDevicePools(String strCmd, HashMap<String, String> addEnvVars) {
		ArrayList SymDevPoolList = new ArrayList();
		try
		{
			// Passes a class prefix and package, so AllDataParser receives "package.prefix" as its
			// class name, and results are read with getData(prefix) instead of getData().
			SymDevPoolList = getDataFromSymApi(strCmd, "DevicePool", addEnvVars, "EMC8Sym", "com.renvizo.dc.subsystem.emc.symmetrix.domain.symm8");
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllSaveDevPools()", aoExec);
		}
		return SymDevPoolList;
	}
		
	/**
	 * Fetches "SaveDevPool" records with the default parser; errors are logged and give an empty
	 * list.
	 */
	public static ArrayList getAllSaveDevPools(String strCmd, HashMap<String, String> addEnvVars) {
		ArrayList SymDevPoolList = new ArrayList();
		try
		{
			SymDevPoolList = getDataFromSymApi(strCmd, "SaveDevPool", addEnvVars);
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllSaveDevPools()", aoExec);
		}
		return SymDevPoolList;
	}
		
	/**
	 * Fetches "Fast_Policy" records; errors are logged and give an empty list.
	 */
	public static ArrayList getAllFASTPolicies(String strCmd, HashMap<String, String> addEnvVars) {
		ArrayList SymViewList = new ArrayList();
		try
		{
		SymViewList = getDataFromSymApi(strCmd, "Fast_Policy", addEnvVars);
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllFASTPolicies()", aoExec);
		}
		return SymViewList;
	}

	/**
	 * Fetches "Storage_Tier" records; errors are logged and give an empty list.
	 */
	public static ArrayList getSymTiers(String strCmd, HashMap<String, String> addEnvVars) {
					
		ArrayList SymViewList = new ArrayList();
		try
		{
			SymViewList = getDataFromSymApi(strCmd,"Storage_Tier", addEnvVars);
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getSymTiers()", aoExec);
		}
		return SymViewList;
	}

	/**
	 * Fetches "SG" records; errors are logged and give an empty list.
	 */
	public static ArrayList getSymStorageGroups(String strCmd, HashMap<String, String> addEnvVars) {
		ArrayList SymViewList = new ArrayList();
		try
		{
			SymViewList = getDataFromSymApi(strCmd,"SG", addEnvVars);
		}
		catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getSymStorageGroups()", aoExec);
		}
		return SymViewList;
	}

	
	/**
	 * Uses the default parser setup by passing null for both class prefix and package.
	 */
	public static ArrayList getDataFromSymApi(String cmd, String dataType, HashMap<String, String> addEnvVars) throws Exception {
		return getDataFromSymApi(cmd, dataType, addEnvVars, null, null);
	}
	
	/**
	 * Gets an XML response and parses it into a list with AllDataParser. When raw-data loading is
	 * on, the response comes from a saved file named after the last path segment of cmd. Otherwise
	 * getResponse obtains it from the command. When ValidateUtil.validate equals 2 the response is
	 * saved to that file. A null response, or one of one character or less, gives an empty list.
	 * Exceptions are rethrown, and a normal return never yields null.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getDataFromSymApi(String cmd, String dataType, HashMap<String, String> addEnvVars,
			String classNmPrefix, String classPackage) throws Exception {
		LogWriter.log.info(dataType + " Getting: " +  cmd);
		ArrayList data  = null;
		try {
			Stopwatch timer1= new Stopwatch();
			Stopwatch timer = new Stopwatch();
			String response = null;
			LogWriter.log.info(dataType +".ValidateUtil.validate: " +  ValidateUtil.validate );
			// Get the command string parts to retrieve the data file or store it for server mode
			String[] strCommand = getCmdParts(cmd);
			// get the response from disk ( file) or subsystem
			if (ValidateUtil.rawdataLoadingEnabled(222)){
				// Only index 1 of getCmdParts is used. Example: "/opt/bin/symdev list" gives
				// "symdev list", read from "symdev list.out".
				response = readResponseFromFile(strCommand[1]);
			} else {
				response = getResponse(cmd, addEnvVars);
				
			}
			LogWriter.log.info(dataType + ". Time taken for response: " +timer1.stop());
			
			// The response is saved only when ValidateUtil.validate equals 2. A later run with
			// raw-data loading enabled then reads the same file.
			if (ValidateUtil.validate == 2) {
				writeResponseToFile(response, strCommand[1]);
			}			
			
			if(response!=null){
				LogWriter.log.info("response.length()--> "+response.length());
			}
			// parse the response
			if (response != null && response.length() > 1) {
				// A class name is built only when both prefix and package are given. Otherwise the
				// parser works with the data type alone.
				DefaultHandler poXMLDocHandler = null;
				if(classPackage != null && classNmPrefix != null){
					String className = classPackage + "." + classNmPrefix;
					poXMLDocHandler = new AllDataParser(dataType, className);
				} else {
					poXMLDocHandler = new AllDataParser(dataType);	
				}
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// do not resolve external entities from the response
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser xmlParser = null;
				xmlParser = factory.newSAXParser();
				// The response is encoded as UTF-8 before parsing, so the result does not depend
				// on the platform's default charset.
				xmlParser.parse(new ByteArrayInputStream(response.getBytes("UTF8")), poXMLDocHandler);
				if(classNmPrefix != null)
					data = ((AllDataParser)poXMLDocHandler).getData(classNmPrefix);
				else
					data = ((AllDataParser)poXMLDocHandler).getData();
				
			} else {
				data = new ArrayList(0);
			}
			
		} catch (Exception aoExec) {
			throw aoExec;
		} finally {
			// A non-null list is guaranteed whenever the method returns normally.
			if(data == null){
				data = new ArrayList( 0 );
			}
		}
		return data;
	}
	
	
	/**
	 * Reads a saved response for strCmd from the Symmetrix raw-data folder. Lines are trimmed and
	 * joined without separators, the same way getResponse builds its text. A missing or unreadable
	 * file is logged and gives null, which the caller turns into an empty list.
	 */
	public static String readResponseFromFile(String strCmd) {
		String filePath = System.getProperty("RENVIZO_HOME")+ "/mbs/rawdata/emc/symmetrix/" + strCmd + ".out" ;
		BufferedReader bReader = null;
			try {
				FileReader reader = new FileReader(filePath);
				bReader = new BufferedReader(reader);
				String asLine = "";
				StringBuffer asStr = new StringBuffer();
				while ((asLine=bReader.readLine())!=null) {
					// Trimming every line removes the indentation between XML tags, leaving the
					// document on one line.
					asStr.append(asLine.trim());
				}
		
				return asStr.toString();
			} catch (Exception e) {
				LogWriter.log.error("Unable to read response file." + filePath);
				return null;
			} finally {
				if (bReader!=null) {
					try {
						bReader.close();
					} catch (Exception aoE){}
				}
			}
		}

	/**
	 * Returns a two-element array whose index 1 holds the text after whichever of "\" and "/"
	 * appears last; index 0 stays null. Example: "C:\\tools\\symcfg list" gives "symcfg list". A
	 * string without a separator is returned whole, and null input gives null.
	 */
	public static String[] getCmdParts(String cmdLine) {
		if(cmdLine == null)
			return null;
		// Both indexes are -1 when the separator is absent. The branches compare them so that the
		// later separator wins when both are present.
		int idx = cmdLine.lastIndexOf("\\");
		int idx1 = cmdLine.lastIndexOf("/");
		if(idx != -1 && idx1 != -1 && idx > idx1) 
			{String[] ss = new String[2]; ss[1] = cmdLine.substring(idx+1); return ss;}
		else 
			if(idx != -1 && idx1 != -1 && idx1 >= idx)  {String[] ss = new String[2]; ss[1] = cmdLine.substring(idx1+1); return ss;}
		else 
			 if(idx != -1) {String[] ss = new String[2]; ss[1] = cmdLine.substring(idx+1); return ss;}
		else 
			 if(idx1 != -1) {String[] ss = new String[2]; ss[1] = cmdLine.substring(idx1+1); return ss;}
		else {String[] ss = new String[2]; ss[1] = cmdLine; return ss;}
	}
	
	/**
	 * Writes the response to the raw-data file for strCmd, replacing any earlier content. Failures
	 * are logged and not rethrown.
	 */
	public static void writeResponseToFile(String response, String strCmd) {
		String filePath = System.getProperty("RENVIZO_HOME")+ "/mbs/rawdata/emc/symmetrix/" + strCmd + ".out" ;
		PrintWriter pWriter = null;
    	try {
    		 FileWriter writer = new FileWriter(filePath);
    		 pWriter = new PrintWriter(writer);
    		 pWriter.print(response);
    		 pWriter.flush();
    		 if( ValidateUtil.validate == 2) {
 				LogWriter.log.info("RAWFILE: " + filePath);
 			}
     	} catch (Exception aoE) {
			LogWriter.log.error("Unable to save response to file." + filePath);
		} finally {
			if (pWriter!=null) { 
				pWriter.close();
    		}
    	}
	}
	
	
	/**
	 * Runs the command and joins its trimmed lines into one string. Any exception is swallowed,
	 * and null is returned if reading did not finish.
	 */
	public static String getResponse(String cmd,HashMap<String, String> addEnvVars) throws Exception {
		String strResult=null;		
		try {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = "";
		StringBuffer asStr = new StringBuffer();
		while ((asLine=catalogFileIn.readLine())!=null) {
			asStr.append(asLine.trim());
		}

		strResult = asStr.toString();		
		}
		catch(Exception e){
		}
		return strResult;

	
	}
	/**
	 * Maps "symId|device" to the disk group number for each device block. A device line is one
	 * containing "(m)", "(M)", or "Device :" followed by the current device name. The device is
	 * the text after its first colon up to "(". The group number is the 8th token of the sixth
	 * line after it. The meta head and capacity values gathered along the way do not appear in the
	 * returned map.
	 */
	public static HashMap getSymdevicetoArrayGroupMap(String cmd, String strSymId, HashMap<String, String> addEnvVars) throws Exception {
		
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		String asLine = null;
		String strSymdeviceName = null;
		String strMetaMember=null;
		long lConfiguredCapacityInKB = 0;
		long lCapacityOfSymDev = 0;
		long lTotalCapacityOfSymDev = 0;
		String strRaidConfiguration = null;
		boolean isMetaHead = false;
		boolean isMetaMemberStarts = false;
		ArrayList objMetaHeadToMemberList=new ArrayList();
		HashMap objSymdevicetoArrayGroupMap = new HashMap();
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {

			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			// The name keeps the text after the colon untrimmed, and later device-line matching
			// uses it as it is.
			if (strLine.contains("Device Symmetrix Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strSymdeviceName = objTokens.nextToken();
				LogWriter.log.debug("strSymdeviceName: "+strSymdeviceName);

			}
			if (strLine.contains("KiloBytes")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				lTotalCapacityOfSymDev = Long.parseLong(objTokens.nextToken().trim());
				LogWriter.log.debug("iTotalCapacityOfSymDev: "+lTotalCapacityOfSymDev);
				lConfiguredCapacityInKB = lConfiguredCapacityInKB+lTotalCapacityOfSymDev;
				LogWriter.log.debug("iConfiguredCapacityInKB: "+lConfiguredCapacityInKB);
			}
			if (strLine.contains("Device Configuration")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
			
				strRaidConfiguration = objTokens.nextToken();
				if(strRaidConfiguration.contains("Meta Head"))
					isMetaHead = true;
				
			}
			// On the "-->" line after a "Meta Head" configuration, the third token is a member
			// capacity. The running total replaces this device's KiloBytes value with that number
			// times 1024. After that, member rows are collected.
			if (strLine.contains("-->") && isMetaHead){
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");
				objTokens.nextToken();
				objTokens.nextToken();
				lCapacityOfSymDev = Long.parseLong(objTokens.nextToken().trim());
				LogWriter.log.debug("Meta Head strSymdeviceName: -->  "+strSymdeviceName);
				LogWriter.log.debug("iCapacityOfSymDev: "+lCapacityOfSymDev);
				lConfiguredCapacityInKB = (lConfiguredCapacityInKB -lTotalCapacityOfSymDev+(lCapacityOfSymDev*1024));
				isMetaHead =false;
				isMetaMemberStarts = true;
			}
			StringTokenizer objTokens = new StringTokenizer(strLine, " ");
			//Get the Meta Head And Corrposoning Meta members and totl capacity of each member and store the information in the HashMap
			if ( isMetaMemberStarts && objTokens.countTokens() > 5) {
				// While in the member section, each line with more than 5 tokens adds
				// "head|member|capacity". A row starting with "-->" stands for the head itself.
				// The first shorter line ends the section.
				StringTokenizer objMetaMemberTokens = new StringTokenizer(strLine, " ");
				strMetaMember = objMetaMemberTokens.nextToken();
				if(strMetaMember.contains("-->"))
				{
					strMetaMember = strSymdeviceName;
				}
				String strUniqueKey = strSymdeviceName+"|"+strMetaMember+"|"+lCapacityOfSymDev;
				objMetaHeadToMemberList.add(strUniqueKey);

			}
			else
			{
				isMetaMemberStarts = false;
			}

			String strDeviceName = "Device :"+strSymdeviceName;
			// After the device name is taken, six lines are read. The sixth becomes the group row,
			// and its first seven tokens are skipped.
			if (strLine.contains("(m)") || strLine.contains("(M)") || strLine.contains(strDeviceName)) {
				
				StringTokenizer objDeviceTokens = new StringTokenizer(strLine, ":");
				objDeviceTokens.nextToken();
				String strSymdev= objDeviceTokens.nextToken();
				StringTokenizer objSymTokens = new StringTokenizer(strSymdev, "(");
				strSymdev= objSymTokens.nextToken().trim();
				strLine = catalogFileIn.readLine();
				strLine = catalogFileIn.readLine();
				strLine = catalogFileIn.readLine();
				strLine = catalogFileIn.readLine();
				strLine = catalogFileIn.readLine();
				strLine = catalogFileIn.readLine();
				//Disk Group Information
				StringTokenizer objGroupTokens = new StringTokenizer(strLine, " ");
				objGroupTokens.nextToken();//Disk Group Name
				objGroupTokens.nextToken();//Num
				objGroupTokens.nextToken();//SYM
				objGroupTokens.nextToken();//Member
				objGroupTokens.nextToken();//Cap
				objGroupTokens.nextToken();//(k)
				objGroupTokens.nextToken();// Unprot
				// Example: a group row whose 8th token is "3", for device 0ABC, gives "symId|0ABC"
				// mapped to 3. A non-numeric token throws NumberFormatException.
				int iGroupNumber = Integer.parseInt(objGroupTokens.nextToken());
				LogWriter.log.debug("The Symdev and correspongding group Number"+strSymdev+":"+iGroupNumber);
				String UniqueKey = strSymId+"|"+strSymdev;
				objSymdevicetoArrayGroupMap.put(UniqueKey, iGroupNumber);
			}
		}
		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();
		return objSymdevicetoArrayGroupMap;
	}

	/**
	 * Runs the device query, parses it with the reader overload, and closes the reader and exec in
	 * finally.
	 */
	public static ArrayList getLogicalUnitList(String cmd, String strSymId, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);	
		ArrayList logicalUnitList = new ArrayList(); 
		try {
		logicalUnitList = getLogicalUnitList(catalogFileIn, strSymId);
		} finally {
			if (catalogFileIn != null) {
				catalogFileIn.close();
			}
			if (aoExec != null) aoExec.close();
		}
		return logicalUnitList;		
	}
	
	/**
	 * Parses verbose per-device output into EMC6SymLogicalUnit objects. A device's state is reset
	 * on its "Device Symmetrix Name" line, or on the first "Device Physical Name" line. The device
	 * is written out when the next "Device Physical Name" line arrives or the input ends. Units
	 * are sorted into meta head, standard and private lists and returned in that order. Private
	 * members whose meta head appeared later get their parent filled in at the end.
	 */
	public static ArrayList getLogicalUnitList(BufferedReader catalogFileIn, String strSymId) throws Exception {
	
		String asLine = null;
		String strSymdeviceName = null;
		String strDeviceWWN = null;
		int iGroupNumber = -1;		
		long lTotalCapacityOfSymDev = 0;
		String strRaidConfiguration = null;
		boolean isPrivateLun = false;
		boolean isMetaLun = false;
		boolean isObjectCreated = false;
		String ParentObjectID=null;
		boolean isNewObject=false;
		boolean isCapacity=false;
		boolean isNewBCVDevice=false;
		String strDeviceEmulType=null;
		String strDeviceGrp=null;
		HashMap objSymdevNoParentListMap=new HashMap();
		boolean isBCVDevice=false;
		boolean isFoundBCV=false;
		String rdfmode=null;
		String rdfPairState=null;
		String deviceRdfState=null;
		String strStrdDeviceName=null;
		String strStrdGrpName=null;
		String strStrdCGGrpname=null;
		String strBCVDeviceName=null;
		String strBCVGrpName=null;
		String strBCVCGGrpName=null;
		String strBCVDeviceStatus=null;
		String strStateOfPair=null;
		String strTimeofLastBCVAction=null;
		String strPercentSplit=null;
		String stateOfBCVMirror=null;
		String strThinPoolName=null;
		String strSavePoolName=null;
		boolean isRDFDevice=false;
		String strRemoteSymId=null;
		String strRmtDeviceRdfState=null;
		String strStrdRmtDeviceName=null;
		String strStrRdfGrpNbr=null;
		String strStrRdfType=null;
		String strStrdDeviceSymName=null;
		String strDeviceRdfStatus=null;
		String strSymmetrixId=null;
		ArrayList objBCVPairList=null;
		boolean isLastObject=false;
		int count=0;
		
		boolean bDeviceContainGrpNum = false;
		HashMap metaMemberToMetaHeadMap = new HashMap();
		ArrayList metaLunList = new ArrayList();
		ArrayList privateLunList = new ArrayList();
		ArrayList standardLunList = new ArrayList();
		ArrayList objLogicalUnitList = new ArrayList();
		HashMap objectIdMap = new HashMap();
	
		// The loop ends only through the break in the isLastObject block. On end of input, that
		// block writes out the last device before breaking.
		while (true){
			
			// A null line marks the end. The block below is skipped, but emission and the final
			// assembly still run in this pass.
			if ((asLine = catalogFileIn.readLine()) == null) {
				isLastObject=true;
			}

			if(!isLastObject){
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			 // count holds the number of "Device Physical Name" lines. The first one sets up the
			 // state, and every later one writes out the device before it.
			 if (strLine.startsWith("Device Physical Name")){
				count++;
			}
			 
			//Initialize the Values to Zero
			if (strLine.startsWith("Device Physical Name") && count==1){
				// These resets are for the very first device. Later devices are reset on their
				// "Device Symmetrix Name" line.
				strDeviceWWN = null;
				iGroupNumber = -1;
				lTotalCapacityOfSymDev = 0;
				strRaidConfiguration = null;
				ParentObjectID=null;
				isPrivateLun = false;
				isMetaLun = false;
				isObjectCreated = false;
				isNewObject=true;
				isCapacity=false;
				bDeviceContainGrpNum = false;
				objBCVPairList=new ArrayList();
				
			}
			//Added for Some EMC Systems Without Dev Name
			//create a new Object
			if (strLine.startsWith("Device Physical Name") && count>1) {
				// The new device's physical name line writes out the previous device, whose fields
				// have not yet been replaced.
				isObjectCreated=true;
			}
						
			// Outside an RDF section this line starts a new device. Inside one, the same label
			// belongs to RDF data and is handled by the RDF branch further down.
			if (strLine.startsWith("Device Symmetrix Name") && count>1 && !isRDFDevice){
				strDeviceWWN = null;
				iGroupNumber = -1;
				lTotalCapacityOfSymDev = 0;
				strRaidConfiguration = null;
				ParentObjectID=null;
				isPrivateLun = false;
				isMetaLun = false;
				isObjectCreated = false;
				isNewObject=true;
				isCapacity=false;
				bDeviceContainGrpNum = false;
				objBCVPairList=new ArrayList();
				
			} 

			if (strLine.startsWith("Device Symmetrix Name") && !isRDFDevice){
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strSymdeviceName = objTokens.nextToken();
				strSymdeviceName=strSymdeviceName.trim();
				// Only the first word of the value is kept, so a suffix such as "(local)" after
				// the name is dropped.
				StringTokenizer objSymTokens = new StringTokenizer(strSymdeviceName, " ");
				strSymdeviceName= objSymTokens.nextToken().trim();
				LogWriter.log.debug("strSymdeviceName: "+strSymdeviceName);
				continue;
			}
			
			if (strLine.contains("Device WWN")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				// The WWN is taken only when the line splits into exactly two colon tokens. Either
				// way, the device is registered as "symId|device", which lets meta members find
				// their meta head by device name.
				if(objTokens.countTokens() == 2) {
					objTokens.nextToken();
					strDeviceWWN = objTokens.nextToken().trim();
				}
				// lets meta members find their meta head
				metaMemberToMetaHeadMap.put(strSymdeviceName,strSymId+"|"+strSymdeviceName);
				continue;

			}
			
			// The flag makes only the first KiloBytes line after a "Device Capacity" line count as
			// the device size.
			if (strLine.contains("Device Capacity")) {
				isCapacity=true;
			}
			
			if (strLine.contains("KiloBytes") && isCapacity) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				lTotalCapacityOfSymDev = Long.parseLong(objTokens.nextToken().trim());
				LogWriter.log.debug("iTotalCapacityOfSymDev: "+lTotalCapacityOfSymDev);
				isCapacity=false;
				continue;
			}
			
			if (strLine.contains("Device Emulation Type")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strDeviceEmulType=objTokens.nextToken().trim();
				LogWriter.log.debug("strDeviceEmulType: "+strDeviceEmulType);
				continue;
			}
			
			// Unlike getSymmetrixId, this keeps the raw value without removing a "(...)" suffix.
			// It is used only for RDF units.
			if (strLine.startsWith("Symmetrix ID")){
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strSymmetrixId=objTokens.nextToken().trim();
				LogWriter.log.debug("strSymmetrixId: "+strSymmetrixId);
				continue;
			}

			if (strLine.contains("Device Group Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				String deviceGrpName=objTokens.nextToken().trim();
				if(deviceGrpName.equals("Device Group Name")){
					strDeviceGrp=objTokens.nextToken().trim();
					LogWriter.log.debug("strDeviceGrp: "+strDeviceGrp);
					continue;
				}
			}
			
			// TP and Snap
			if (strLine.contains("Save Pool Name") && ( strRaidConfiguration.contains("Save") || strRaidConfiguration.contains("VDEV") )) {
				// This is taken only when the configuration mentions Save or VDEV. The "Device
				// Configuration" line must therefore come before this line.
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strSavePoolName=objTokens.nextToken().trim();
				LogWriter.log.debug("strSavePoolName: "+strSavePoolName);
				continue;
			}
			
			// Either label fills the same thin pool field.
			if (strLine.contains("Thin Pool Name") || strLine.contains("Bound Pool Name")) {
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				strThinPoolName=objTokens.nextToken().trim();
				LogWriter.log.debug("strThinPoolName: "+strThinPoolName);
				continue;
			}
			//Getting type of Raid
			if (strLine.contains("Device Configuration")) {
				// The configuration text decides whether the device is private, meta head or
				// standard.
				StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				objTokens.nextToken();
				//strRaidConfiguration stores the way a device is configured
				strRaidConfiguration = objTokens.nextToken().trim();

				// for SAVE devices, they display Save Pool Name in next line
				String strNextLine = catalogFileIn.readLine().trim();
				// One extra line is always read here. If it is not a Save Pool line, it is
				// appended to the configuration as a wrapped continuation, for example "RAID-5"
				// and "(3+1)" give "RAID-5(3+1)". Either way, that line is not checked against the
				// other rules.
				if(strNextLine != null && !strNextLine.contains("Save Pool Name"))
					strRaidConfiguration = strRaidConfiguration + strNextLine.trim();
					
					// A pool name containing "Snap" is cut at "(", so only the pool name itself is
					// kept.
					if(strNextLine != null && strNextLine.contains("Save Pool Name") ) {
						StringTokenizer objTokens1 = new StringTokenizer(strNextLine, ":");
						objTokens1.nextToken();
						strSavePoolName=objTokens1.nextToken().trim();
						if (strSavePoolName != null && strSavePoolName.contains("Snap")) {
							StringTokenizer objTokens2 = new StringTokenizer(strSavePoolName, "(");
							strSavePoolName = objTokens2.nextToken().trim();
						}
						LogWriter.log.debug("strSavePoolName: "+strSavePoolName);
					}
				//Determine the Lun types
				if (strRaidConfiguration.contains("Meta Member") || 
						strRaidConfiguration.contains("Save") ||
						strRaidConfiguration.contains("Data") ||
						strRaidConfiguration.contains("VAULT")) {
					//it is private lun
					isPrivateLun = true;
					// "Meta Member", "Save", "Data" and "VAULT" are tested before "Meta Head". A
					// configuration that mentions both a member keyword and Meta Head is therefore
					// classed as private.
					isMetaLun = false;
					continue;
				} else if (strRaidConfiguration.contains("Meta Head")) {
					//it is meta lun
					isPrivateLun = false;
					isMetaLun = true;
					continue;
				} else if(!strRaidConfiguration.contains("Meta Head") && 
							!strRaidConfiguration.contains("Meta Member")) {
					//neither meta head nor meta member
					isPrivateLun = false;
					isMetaLun = false;
				}
			}
			
			
			// BCV fields are collected until a "Number of Inv. Tracks for BCV Device" line, which
			// builds one EMC6SymBCVPairInfo. isFoundBCV stays on until the device is written out,
			// even when isBCVDevice goes off between pairs.
			if (strLine.contains("BCV Pair Information")) {
				 isBCVDevice=true;
				isFoundBCV=true;
			}
			
			// Each BCV field is taken from the text after its label's colon. The line then ends
			// with continue so no later rule sees it.
			if (isBCVDevice && strLine.startsWith("Standard (STD) Device Symmetrix Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStrdDeviceName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrdDeviceName : "+strStrdDeviceName);
				 continue;
			
			}
				if (isBCVDevice && strLine.startsWith("Standard (STD) Device Group Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStrdGrpName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrdGrpName : "+strStrdGrpName);
				 continue;
			
			}
			
			if (isBCVDevice && strLine.startsWith("Standard (STD) Composite Group Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStrdCGGrpname=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrdCGGrpname : "+strStrdCGGrpname);
				 continue;

				
			}
			
				if (isBCVDevice && strLine.startsWith("BCV Device Symmetrix Name ")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strBCVDeviceName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strBCVDeviceName : "+strBCVDeviceName);
				 continue;

			
			}
			
				if (isBCVDevice && strLine.startsWith("BCV Device Associated Group Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strBCVGrpName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strBCVGrpName : "+strBCVGrpName);
				 continue;

			
			}
			
			if (isBCVDevice && strLine.startsWith("BCV Device Associated CG Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strBCVCGGrpName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strBCVCGGrpName : "+strBCVCGGrpName);
				 continue;

				
			}
			
			if (isBCVDevice && strLine.startsWith("BCV Device Status")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strBCVDeviceStatus=objTokens.nextToken().trim();
				 LogWriter.log.debug("strBCVDeviceStatus : "+strBCVDeviceStatus);
				 continue;

				
			}
			
			// Only these three spellings of the pair-state label are recognised. In Java source
			// "\\" is a single backslash.
			if (isBCVDevice && (strLine.startsWith("State of Pair ( STD <=\\=> BCV )") ||
					strLine.startsWith("State of Pair ( STD < \\ > BCV )") ||
					strLine.startsWith("State of Pair ( STD ====> BCV )") )) {
				LogWriter.log.debug("strLine State of Pair-->: "+strLine);
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStateOfPair=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStateOfPair : "+strStateOfPair);
				 continue;		
				}
			
				// The value is everything after the first colon, so the colons inside a time stay
				// in the text.
				if (isBCVDevice && strLine.startsWith("Time of Last BCV Action") && strLine !=null) {
					int startIndex = strLine.indexOf(":");
					strTimeofLastBCVAction=strLine.substring(startIndex+1, strLine.length()).trim();
				 LogWriter.log.debug("strTimeofLastBCVAction : "+strTimeofLastBCVAction);
				 continue;
	
			}
			
			if (isBCVDevice && strLine.startsWith("State of BCV Mirrors")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 stateOfBCVMirror=objTokens.nextToken().trim();
				 LogWriter.log.debug("stateOfBCVMirror: "+stateOfBCVMirror);
				 continue;
				
			}
			
			if (isBCVDevice && strLine.startsWith("Percent Split")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strPercentSplit=objTokens.nextToken().trim();
				 LogWriter.log.debug("strPercentSplit: "+strPercentSplit);
				 continue;
				
			}
			
			// This line closes the current pair. The block below builds it in the same pass, and
			// any further pairs for the same device follow.
			if (isBCVDevice && strLine.contains("Number of Inv. Tracks for BCV Device")) {
				isNewBCVDevice=true;
				isBCVDevice=false;
			}
			
			// Device names are prefixed with symId, and every collected field is cleared after
			// use, so the next pair starts empty.
			if(isNewBCVDevice){
				EMC6SymBCVPairInfo objEMC6SymBCVPairInfo=new EMC6SymBCVPairInfo();	
				objEMC6SymBCVPairInfo.setStateOfBCVMirror(stateOfBCVMirror);
				objEMC6SymBCVPairInfo.setStrBCVCGGrpName(strBCVCGGrpName);
				objEMC6SymBCVPairInfo.setStrBCVDeviceName(strSymId+"|"+strBCVDeviceName);
				objEMC6SymBCVPairInfo.setStrBCVDeviceStatus(strBCVDeviceStatus);
				objEMC6SymBCVPairInfo.setStrBCVGrpName(strBCVGrpName);
				objEMC6SymBCVPairInfo.setStrPercentSplit(strPercentSplit);
				objEMC6SymBCVPairInfo.setStrStateOfPair(strStateOfPair);
				objEMC6SymBCVPairInfo.setStrStrdGrpName(strStrdGrpName);
				objEMC6SymBCVPairInfo.setStrStrdCGGrpname(strStrdCGGrpname);
				objEMC6SymBCVPairInfo.setStrStrdDeviceName(strSymId+"|"+strStrdDeviceName);
				objEMC6SymBCVPairInfo.setStrTimeofLastBCVAction(strTimeofLastBCVAction); 
				strStrdDeviceName=null;
				strStrdGrpName=null;
				strStrdCGGrpname=null;
				strBCVDeviceName=null;
				strBCVGrpName=null;
				strBCVCGGrpName=null;
				strBCVDeviceStatus=null;
				strStateOfPair=null;
				strTimeofLastBCVAction=null;
				strPercentSplit=null;
				stateOfBCVMirror=null;
				isNewBCVDevice=false;
				objBCVPairList.add(objEMC6SymBCVPairInfo);
			}
			
			// RDF fields are collected until the device is written out, which also clears
			// isRDFDevice.
			if (strLine.contains("RDF Information")) {
				isRDFDevice=true;
			}
			if (isRDFDevice && strLine.startsWith("Device Symmetrix Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStrdDeviceSymName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrdDeviceSymName : "+strStrdDeviceSymName);
				 continue;
				
			}
			
			if (isRDFDevice && strLine.startsWith("RDF Type")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strStrRdfType=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrRdfType : "+strStrRdfType);
				 continue;
				
			}
			
			if (isRDFDevice && strLine.startsWith("RDF (RA) Group Number")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 String strRdfGrpNbr=objTokens.nextToken().trim();
				 StringTokenizer objTokens1 = new StringTokenizer(strRdfGrpNbr, " ");
				 // Only the first word is kept. Example: "3 (02)" gives "3", which becomes the RDF
				 // group number when the device is written out.
				 strStrRdfGrpNbr=objTokens1.nextToken().trim();
				 LogWriter.log.debug("strStrRdfGrpNbr : "+strStrRdfGrpNbr);
				 continue;
				 
				
			}
			
			if (isRDFDevice && strLine.startsWith("Remote Device Symmetrix Name")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken(); 
				 strStrdRmtDeviceName=objTokens.nextToken().trim();
				 LogWriter.log.debug("strStrdRmtDeviceName : "+strStrdRmtDeviceName);
				 continue;
				
			}
			
			// The value is taken only when a colon is followed by text. Otherwise the line falls
			// through to the checks below.
			if (isRDFDevice && strLine.startsWith("Remote Symmetrix ID")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 if(objTokens != null && objTokens.countTokens() >= 2) {
					 objTokens.nextToken();
					 strRemoteSymId=objTokens.nextToken().trim();
					 LogWriter.log.debug("strRemoteSymId : "+strRemoteSymId);
					 continue;
				 }
				
			}
			
			if (isRDFDevice && strLine.startsWith("RDF Mode")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 rdfmode=objTokens.nextToken().trim();
				 LogWriter.log.debug("rdfmode : "+rdfmode);
				 continue;
				 
				
			}
			
			
			if (isRDFDevice && strLine.startsWith("Device RDF Status")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strDeviceRdfStatus=objTokens.nextToken().trim();
				 LogWriter.log.debug("strDeviceRdfStatus : "+strDeviceRdfStatus);
				 continue;
				
			}
			
			if (isRDFDevice && strLine.startsWith("Device RDF State")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 deviceRdfState=objTokens.nextToken().trim();
				 LogWriter.log.debug("deviceRdfState : "+deviceRdfState);
				 continue;
				
			}
			
			if (isRDFDevice && strLine.startsWith("Remote Device RDF State")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 strRmtDeviceRdfState=objTokens.nextToken().trim();
				 LogWriter.log.debug("strRmtDeviceRdfState : "+strRmtDeviceRdfState);
				 continue;
				
			}
			
			// The first label spelling is accepted only inside an RDF section. The second is
			// accepted whatever isRDFDevice is.
			if ((isRDFDevice && strLine.startsWith("RDF Pair State ( R1 <-  -> R2 )")) ||
					strLine.startsWith("RDF Pair State ( R1 =====> R2 )")) {
				 StringTokenizer objTokens = new StringTokenizer(strLine, ":");
				 objTokens.nextToken();
				 rdfPairState=objTokens.nextToken().trim();
				 LogWriter.log.debug("rdfPairState : "+rdfPairState);
				 continue;			
				
			}
		
			// Disk group and meta parent lookups apply only after a device's state has been set
			// up.
			if (isNewObject) {
				//Getting Disk Group Number
				if (strLine.contains("Disk Group Number")) {
					// The value after the colon must be an integer, or NumberFormatException ends
					// the method.
					StringTokenizer objTokens = new StringTokenizer(strLine, ":");
					objTokens.nextToken();
					iGroupNumber = Integer.parseInt(objTokens.nextToken().trim());
				}

				//Get the corresponding Meta Header of Meta Member
				if (isPrivateLun && strLine.contains("Meta Device Members (")) {
					// For private devices, the members table header is followed by seven lines
					// that are skipped. The eighth line's first token is taken as the meta head
					// device.
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					strLine = catalogFileIn.readLine();
					StringTokenizer objDeviceTokens = new StringTokenizer(strLine, " ");
					String strMetaSymdev= objDeviceTokens.nextToken().trim();
					// The head is found by device name in metaMemberToMetaHeadMap. That map holds
					// only devices whose WWN line has already been read.
					ParentObjectID = (String) metaMemberToMetaHeadMap.get(strMetaSymdev);
					
					// If the head has not been read yet, the member is remembered so the link can
					// be completed after the whole input is read.
					if(ParentObjectID == null){
						objSymdevNoParentListMap.put(strSymId+"|"+strSymdeviceName, strMetaSymdev);
					}
				}
				
				// The device row of the disk group table is the one containing "Device : "
				// followed by the current device name.
				String strDeviceName = "Device : " + strSymdeviceName;

					if (strLine.contains(strDeviceName)) {
						StringTokenizer objDeviceTokens = new StringTokenizer(strLine, ":");
						objDeviceTokens.nextToken();
						String strSymdev = objDeviceTokens.nextToken();
						StringTokenizer objSymTokens = new StringTokenizer(strSymdev, "(");
						strSymdev = objSymTokens.nextToken().trim();
						strLine = catalogFileIn.readLine();
						strLine = catalogFileIn.readLine();
						strLine = catalogFileIn.readLine();
						strLine = catalogFileIn.readLine();
						
						// Four lines after the device row, a "Grp#" header shows the two-line
						// header layout, and the group row comes two lines later.
						if (strLine.contains("Grp#") ) {
							bDeviceContainGrpNum = true;
						}
						//for VMAX disk group header spans for 2 lines
						if (bDeviceContainGrpNum) {
							strLine = catalogFileIn.readLine();
							strLine = catalogFileIn.readLine();
							//Disk Group Information
							StringTokenizer objGroupTokens = new StringTokenizer(strLine, " ");
							// A 9-token row gives the group number as the 8th token. An 8-token
							// row, checked next, gives it as the 7th.
							if (objGroupTokens.countTokens() == 9) {
								objGroupTokens.nextToken();//Disk Group Name
								objGroupTokens.nextToken();//Num
								objGroupTokens.nextToken();//SYM
								objGroupTokens.nextToken();//Member
								objGroupTokens.nextToken();//Cap
								objGroupTokens.nextToken();//(k)
								objGroupTokens.nextToken();// Unprot
								iGroupNumber = Integer.parseInt(objGroupTokens.nextToken());
								LogWriter.log.debug("The Symdev and correspongding group Number"+strSymdev+":"+iGroupNumber);
							}
							// After the 9-token branch reads its tokens, countTokens drops to 1,
							// so the two branches never both apply to one row.
							if (objGroupTokens.countTokens() == 8) {
								objGroupTokens.nextToken();//Disk Group Name
								objGroupTokens.nextToken();//SYM
								objGroupTokens.nextToken();//Member
								objGroupTokens.nextToken();//Ceap
								objGroupTokens.nextToken();//(k)
								objGroupTokens.nextToken();//Unprot
								iGroupNumber = Integer.parseInt(objGroupTokens.nextToken());
								LogWriter.log.debug("The Symdev and correspongding group Number"+strSymdev+":"+iGroupNumber);
							}
						}						
					 }
				}
		}
			if(isObjectCreated || isLastObject){
				EMC6SymLogicalUnit objEMC6SymLogicalUnit=new EMC6SymLogicalUnit();
				//strUniqueDeviceName = The combination of Storage_Name and strSymdeviceName
				String strUniqueDeviceName = strSymId + "|" + strSymdeviceName;
				// The name and object ID are both "symId|device", the same form the map keys in
				// this file use.
				objEMC6SymLogicalUnit.setName(strUniqueDeviceName.trim());
				objEMC6SymLogicalUnit.setCapacityInKB(lTotalCapacityOfSymDev);
				objEMC6SymLogicalUnit.setObjectID(strUniqueDeviceName);
				objEMC6SymLogicalUnit.setRaidType(strRaidConfiguration);
				objEMC6SymLogicalUnit.setArrayGroup(iGroupNumber);
				objEMC6SymLogicalUnit.setStrSavePoolName(strSavePoolName);
				objEMC6SymLogicalUnit.setStrThinPoolName(strThinPoolName);
				objEMC6SymLogicalUnit.setEmulationType(strDeviceEmulType);
				objEMC6SymLogicalUnit.setDeviceGroup(strDeviceGrp);
				objEMC6SymLogicalUnit.setWWN(strDeviceWWN);
				// The state of mirror and state of pair come from the first BCV pair only.
				if(isFoundBCV){
					objEMC6SymLogicalUnit.setObjBCVPairInfoList(objBCVPairList);
					if(objBCVPairList != null && objBCVPairList.size() > 0) {
						EMCSymBCVPairInfo emcSymBCVPairInfo = (EMCSymBCVPairInfo) objBCVPairList.get(0);
						objEMC6SymLogicalUnit.setStateofMirror(emcSymBCVPairInfo.getStateOfBCVMirror());
						objEMC6SymLogicalUnit.setStateOfPair(emcSymBCVPairInfo.getStrStateOfPair());
					}
				}
				// The remote device name is stored as "remoteSymId|name". A group number that does
				// not parse becomes -1.
				if(isRDFDevice)
				{
					objEMC6SymLogicalUnit.setRdfMode(rdfmode);
					objEMC6SymLogicalUnit.setRdfPairState(rdfPairState);
					objEMC6SymLogicalUnit.setDeviceRdfState(deviceRdfState);
					objEMC6SymLogicalUnit.setStrDeviceName(strSymId+"|"+strStrdDeviceSymName);
					objEMC6SymLogicalUnit.setStrDeviceRdfStatus(strDeviceRdfStatus);
					objEMC6SymLogicalUnit.setStrRdfType(strStrRdfType);
					objEMC6SymLogicalUnit.setStrRmtDeviceName(strRemoteSymId+"|"+strStrdRmtDeviceName);
					objEMC6SymLogicalUnit.setStrRmtDeviceRdfState(strRmtDeviceRdfState);
					objEMC6SymLogicalUnit.setStrRmtSymId(strRemoteSymId);
					objEMC6SymLogicalUnit.setStrSymmetrixId(strSymmetrixId);
					// Rdf Group Number
					try {
						objEMC6SymLogicalUnit.setRdfGrpNbr(Integer.parseInt(strStrRdfGrpNbr));
					} catch (Exception e) {
						objEMC6SymLogicalUnit.setRdfGrpNbr(-1);
					}
				}

				// The device name is read as hex. Example: "0ABC" gives 2748. A name that is not
				// hex throws NumberFormatException and ends the method.
				int devnbr=Integer.parseInt(strSymdeviceName, 16);
				objEMC6SymLogicalUnit.setDevNum(devnbr);

				// Meta heads have their array group set to -1.
				if (!isPrivateLun && isMetaLun) {
					objEMC6SymLogicalUnit.setMetaLun("Y");
					objEMC6SymLogicalUnit.setPrivateLun("N");
					objEMC6SymLogicalUnit.setArrayGroup(-1);
					metaLunList.add(objEMC6SymLogicalUnit);
				}	
				// Private devices have their device number set to -1 and carry the parent ID found
				// above, which may be null until the final pass.
				if (isPrivateLun && !isMetaLun) { 
					objEMC6SymLogicalUnit.setMetaLun("N");
					objEMC6SymLogicalUnit.setPrivateLun("Y");
					objEMC6SymLogicalUnit.setDevNum(-1);
					objEMC6SymLogicalUnit.setParentObjectID(ParentObjectID);
					privateLunList.add(objEMC6SymLogicalUnit);
				}
				// Standard devices are checked against objectIdMap only for logging. They are
				// added even when their ID repeats.
				if (!isPrivateLun && !isMetaLun) {
					objEMC6SymLogicalUnit.setMetaLun("N");
					objEMC6SymLogicalUnit.setPrivateLun("N");
					LogWriter.log.debug("objEMC6SymLogicalUnit"+objEMC6SymLogicalUnit);
					String objectid=objEMC6SymLogicalUnit.getObjectID();
					// objectIdMap records the IDs of standard units seen so far; a repeated ID is
					// only logged.
					if(!objectIdMap.containsKey(objectid)){
						objectIdMap.put(objectid, objectid);
					}
					else{
						LogWriter.log.debug("already there ---> "+objEMC6SymLogicalUnit);
						LogWriter.log.debug("already there");
					}
					LogWriter.log.debug("objectIdMap.size"+objectIdMap.size());
					standardLunList.add(objEMC6SymLogicalUnit);
				}
				
				// strDeviceEmulType and strSymmetrixId are not cleared here, so a device without
				// those lines keeps the previous device's values. The WWN, capacity, group and
				// configuration are reset on the next "Device Symmetrix Name" line instead.
				isObjectCreated=false;
				isNewObject=false;
				isPrivateLun = false;
				isMetaLun = false;
				stateOfBCVMirror=null;
				rdfmode=null;
				rdfPairState=null;
				deviceRdfState=null;
				isRDFDevice=false;
				isBCVDevice=false;
				isFoundBCV=false;
				bDeviceContainGrpNum = false;
				strRemoteSymId=null;
				strDeviceGrp =null;
				strStrdRmtDeviceName=null;
				strStrRdfGrpNbr=null;
				strStrRdfType=null;
				strStrdDeviceSymName=null;
				strDeviceRdfStatus=null;
				strRmtDeviceRdfState=null;
				objBCVPairList=null;
				strSymdeviceName=null;
				strThinPoolName=null;
				strSavePoolName=null;
				
			}
			// Private units without a parent are resolved through member name, then remembered
			// head device, then metaMemberToMetaHeadMap. The result lists meta heads, then
			// standard units, then private units.
			if (isLastObject) {
				ArrayList objRefinedPrivateLunList = new ArrayList();
				if(objSymdevNoParentListMap != null && objSymdevNoParentListMap.size() > 0) {
					for(int i=0;i<privateLunList.size();i++) {
						EMC6SymLogicalUnit objEMC6RefSymLogicalUnit = (EMC6SymLogicalUnit) privateLunList.get(i);
						String strParentObjectID = objEMC6RefSymLogicalUnit.getParentObjectID();
						if (strParentObjectID == null){
							String strDeviceName = objEMC6RefSymLogicalUnit.getName();
							// The key is the unit's "symId|device" name, the same form used when
							// the member was remembered.
							String strMetaDevice = (String) objSymdevNoParentListMap.get(strDeviceName);
							String strMetaDeviceWWN = (String) metaMemberToMetaHeadMap.get(strMetaDevice);
							objEMC6RefSymLogicalUnit.setParentObjectID(strMetaDeviceWWN);
							objRefinedPrivateLunList.add(objEMC6RefSymLogicalUnit);
						}
						else {
							objRefinedPrivateLunList.add(objEMC6RefSymLogicalUnit);
						}
					}
				}
				else {
					objRefinedPrivateLunList.addAll(privateLunList);
				}
				
				objLogicalUnitList.addAll(metaLunList);
				objLogicalUnitList.addAll(standardLunList);
				objLogicalUnitList.addAll(objRefinedPrivateLunList);
				break;
			}
		}
		
		return objLogicalUnitList;
	}

	/**
	 * True only when the RAID type starts with "BCV" or "RDF"; the match is case-sensitive.
	 */
	public static boolean isBcvorRdf(String raidtype) {
		boolean isBcvorRdf = false;
		if(raidtype.startsWith("BCV") ||
				raidtype.startsWith("RDF"))
			isBcvorRdf=true;
		return isBcvorRdf;
	}

	/**
	 * startsWith already covers exact "TDEV". The equalsIgnoreCase test adds lower-case or
	 * mixed-case "tdev".
	 */
	public static boolean isTdev(String raidtype) {		
		boolean isTdev = false;
		if (raidtype.equalsIgnoreCase("TDEV")||
				raidtype.startsWith("TDEV"))
			isTdev = true;
		return isTdev;
	}

	/**
	 * Groups "head|member|capacity" entries into a map from head to a list of "member|capacity",
	 * keeping input order. Example: "0100|0101|2048" gives "0100" mapped to ["0101|2048"]. The
	 * capacity must parse as a long.
	 */
	public static HashMap getMetaHeadToMetaMemberMap(ArrayList objMetaHeadToMemberList) {
		

		HashMap objMetaHeadToMetaMemberMap = new HashMap();
		for(int i=0;i<objMetaHeadToMemberList.size();i++){

			String strSymdevfromlist= (String) objMetaHeadToMemberList.get(i);
			StringTokenizer objDeviceTokens = new StringTokenizer(strSymdevfromlist, "|");
			String strMetaHead= objDeviceTokens.nextToken().trim();
			String strMetaMember= objDeviceTokens.nextToken().trim();
			long lCapacityOfMember= Long.parseLong(objDeviceTokens.nextToken().trim());
			String strMetaMemberwithCapacity=strMetaMember+"|"+lCapacityOfMember;
			if(objMetaHeadToMetaMemberMap.containsKey(strMetaHead)){
				ArrayList MetaMemberList=(ArrayList)objMetaHeadToMetaMemberMap.get(strMetaHead);
				MetaMemberList.add(strMetaMemberwithCapacity);
				objMetaHeadToMetaMemberMap.put(strMetaHead, MetaMemberList);
			}
			else
			{
				ArrayList MetaMemberList=new ArrayList();
				MetaMemberList.add(strMetaMemberwithCapacity);
				objMetaHeadToMetaMemberMap.put(strMetaHead, MetaMemberList);
			}
		}
		return objMetaHeadToMetaMemberMap;
	}

	/**
	 * After the first line containing "Sym  Physical" (two spaces), every line with more than 7
	 * tokens adds its first token as both key and value.
	 */
	public static HashMap getNotMappedFBASymDevice(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		HashMap objMappedFBASymDevice = new HashMap();
		String asLine = null;
		boolean parse = false;
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			// The header line turns parsing on for the rest of the input and is not itself parsed.
			if (strLine.contains("Sym  Physical")) {
				parse = true;
				continue;
			}
			if (parse) {
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");
				if ( objTokens.countTokens()>7) {
					String strSymDevice = objTokens.nextToken().trim();
					objMappedFBASymDevice.put(strSymDevice, strSymDevice);
				}
			
			}
		}
		return objMappedFBASymDevice;
	}

	/**
	 * Uses the same rule as getNotMappedFBASymDevice, on the output of the command it is given.
	 */
	public static HashMap getNotMappedCKDSymDevice(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		HashMap objMappedCKDSymDevice = new HashMap();
		String asLine = null;
		boolean parse = false;
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}

			if (strLine.contains("Sym  Physical")) {
				parse = true;
				continue;
			}
			if (parse) {
				StringTokenizer objTokens = new StringTokenizer(strLine, " ");
				if ( objTokens.countTokens()>7) {
					String strSymDevice = objTokens.nextToken().trim();
					objMappedCKDSymDevice.put(strSymDevice, strSymDevice);
				}
			
			}
		}
		return objMappedCKDSymDevice;
	}

	/**
	 * Takes every non-blank line that holds a single token as a device, padded with zeros to four
	 * characters. Example: "A1" gives "00A1". Any one-word line qualifies, with no header check.
	 */
	public static HashMap getMappedButNotMaskedSymDevice(String cmd, HashMap<String, String> addEnvVars) throws Exception {
		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222);
		HashMap objMappedButNotMaskedSymDevice = new HashMap();
		String asLine = null;
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		while ((asLine = catalogFileIn.readLine()) != null) {
			String strLine = asLine.trim();
			if (asLine.length() == 0) {
				continue;
			}
			StringTokenizer objTokens = new StringTokenizer(strLine, " ");
			// The three padding checks run in order. A shorter value reaches 4 characters at the
			// first check that matches, and the later ones no longer apply.
			if (objTokens.countTokens() == 1) {
				String strSymDevice = objTokens.nextToken().trim();
				if (strSymDevice.length()==1)
					strSymDevice = "000"+strSymDevice;
				
				if (strSymDevice.length()==2)
					strSymDevice = "00"+strSymDevice;
				
				if (strSymDevice.length()==3)
					strSymDevice = "0"+strSymDevice;
				
				objMappedButNotMaskedSymDevice.put(strSymDevice, strSymDevice);
			}
		}
		return objMappedButNotMaskedSymDevice;
	}

	/**
	 * After the first line containing "Device Name", maps the first field of each row to its
	 * fourth. Only rows with exactly four whitespace-separated fields are kept. Exceptions are
	 * logged, and the entries gathered so far are returned.
	 */
	public static Map getLogicalUnitDeviceName(String cmd, HashMap<String, String> addEnvVars) {
		Map<String, String> mLogicalUnitDevName = new HashMap<String, String>();
		try {
			CommandExec aoExec = new CommandExec(addEnvVars);
			BufferedReader catalogFileIn = aoExec
					.getBufferedReaderFromLocal(cmd, null, 222);
			String asLine = null;
			catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
			boolean parse = false;
			while ((asLine = catalogFileIn.readLine()) != null) {
				String strLine = asLine.trim();
				
				if (strLine.length() == 0)
					continue;
				
				// The header line turns on row parsing and is itself skipped.
				if (strLine.contains("Device Name")) {
					parse = true;
					continue;
				}
				
				//Device Name Directors          Device                              
				//------------ ---------- ------------------------------------------
				//051           01D:D4    EMC Bus 0 Tar 0 Lun 24                   
				if (parse) {
					// The line is trimmed before splitting, so there is no empty leading field.
					String [] tokens = strLine.split("\\s+");
					if (tokens != null && tokens.length==4) {
						mLogicalUnitDevName.put(tokens[0], tokens[3]);
					}
				}
			}
			
			return mLogicalUnitDevName;
		} catch (Exception ex) {
			LogWriter.log.error("Caught an exception during execution of getLogicalUnitDeviceName ", ex);
	
		}
		return mLogicalUnitDevName;
	}

	/**
	 * Runs getLunOffset against a fixed command with null environment variables and symDevLength
	 * 4, then prints the map. The static method is called through an instance.
	 */
	public static void main(String aa[]) throws Exception{
		EMC6SymParserUtil oemcSymParserUtil = new EMC6SymParserUtil();

		// Passing 4 means single device IDs keep their given width and hex ranges expand to four
		// digits.
		HashMap unallocatedLun = oemcSymParserUtil.getLunOffset( "C:\\Progra~1\\EMC\\SYMCLI\\bin\\symmaskdb -sid 00123456 database list -v", null, 4);
		System.out.println("the storage group map" + unallocatedLun );

	}

	/**
	 * Same steps as the other getEMCSymAccessPath. In addition, when a view without initiator
	 * groups repeats a name already in the result, its device list goes into
	 * viewNameToDevicesMapping. The key is the view name plus a fixed suffix and the list index,
	 * and the index keeps keys distinct when a name repeats more than once.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getEMCSymAccessPath(String cmd,HashMap<String, String> addEnvVars, Map<String, List> viewNameToDevicesMapping,Map hostInfoMap, String strSymId, int portLen) throws Exception {

		CommandExec aoExec = new CommandExec(addEnvVars);
		BufferedReader	catalogFileIn = aoExec.getBufferedReaderFromLocal(cmd, null, 222); 
		catalogFileIn = writeToRawDataFile(cmd, catalogFileIn);
		HashMap objInitiatorGrpNameToWWNListMap = new HashMap();

		List<EMCSymViewInfo> objSymAccessViewList = getMaskingViews(catalogFileIn, objInitiatorGrpNameToWWNListMap, hostInfoMap, strSymId, portLen);

		if (catalogFileIn != null) catalogFileIn.close();
		aoExec.close();


		ArrayList objRefinedSymAccessViewList = new ArrayList();

		if (objSymAccessViewList != null) {


			HashMap objViewNameMap = new HashMap();

			// List with all view name and ig
			for (int i = 0; i < objSymAccessViewList.size(); i++) {
				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo) objSymAccessViewList
						.get(i);
				String strViewName = objEMC71SymViewInfo.getViewName();
				ArrayList objIGrpList = objEMC71SymViewInfo.getiGroupList();

				//traverse through all the view having igs
				if (objIGrpList != null && objIGrpList.size() > 0) {

					if (!objViewNameMap.containsKey(strViewName)) {
						LogWriter.log.debug("The view name from IG not null"
								+ strViewName);

						ArrayList objWWNSumListFromIG = new ArrayList();
						for (int j = 0; j < objIGrpList.size(); j++) {

							String strIGrpName = (String) objIGrpList.get(j);
							ArrayList objWWNListFromIG = (ArrayList) objInitiatorGrpNameToWWNListMap.get(strIGrpName + " *");
							if (objWWNListFromIG != null)
								objWWNSumListFromIG.addAll(objWWNListFromIG);
							ArrayList objWWNListFromObj = objEMC71SymViewInfo.getInitiators();
							objWWNSumListFromIG.addAll(objWWNListFromObj);
						}
						objEMC71SymViewInfo.setInitiators(objWWNSumListFromIG);
						objRefinedSymAccessViewList.add(objEMC71SymViewInfo);
						objViewNameMap.put(strViewName, strViewName);
					} else {
						LogWriter.log.debug("The view name already present in the objViewNameMap" + strViewName);
					}
				}
			}

			for (int i = 0; i < objSymAccessViewList.size(); i++) {

				EMC71SymViewInfo objEMC71SymViewInfo = (EMC71SymViewInfo) objSymAccessViewList
						.get(i);
				String strViewName = objEMC71SymViewInfo.getViewName();
				ArrayList objIGrpList = objEMC71SymViewInfo.getiGroupList();
				//traverse through all the view with out igs
				if (objIGrpList == null || objIGrpList.size()<=0) {
					LogWriter.log.debug("The view name from IG is null " + strViewName);
					// A view name already taken means a view of the same name, with or without
					// groups, is already in the result. The devices of this copy are then kept
					// only in the caller's map.
					if (!objViewNameMap.containsKey(strViewName)){
						// No IG
						
						objRefinedSymAccessViewList.add(objEMC71SymViewInfo);
						objViewNameMap.put(strViewName, strViewName);
						
					}
					else {
						//repeated view with an IG and one with out IG
						//need to add Devices to the other view to get the Mapping
						//viewNameToDevicesMapping - Map containing view Name Or View 
						//and Corresponding Device List
						viewNameToDevicesMapping.put(objEMC71SymViewInfo.getViewName()+"_AZBYCXDWEV"+i, objEMC71SymViewInfo.getDevice());
					}

				}
			}

			return objRefinedSymAccessViewList;
		}

		return objRefinedSymAccessViewList;
	}

	/**
	 * Loads alias-to-address pairs for strSymId from its saved file, one "host:::ip" pair per
	 * line. A null ID or a missing file makes no change. Read errors are logged, and the pairs
	 * read so far are kept.
	 */
	public static void readHostIpAddressFromFile(Map<String, String> hostAliasToIpAddress, String strSymId) {
		if (strSymId == null)
			return;
		
		// The file name includes the Symmetrix ID, so each array keeps its own address file.
		String filePath = System.getProperty("RENVIZO_HOME")+ "/mbs/rawdata/emc/symmetrix/" + "EMC_HostIPAddress_" + strSymId + ".out";
		BufferedReader hostIpReader = null;
		String hostInfoLine = null;
		File f = new File(filePath);
		if (!f.exists()) {
			LogWriter.log.info("Rawdata file " + filePath + " does not exist");
			return;
		}

		try {
			hostIpReader = new BufferedReader(new FileReader(filePath));
			while ( (hostInfoLine = hostIpReader.readLine()) != null) {
				String strLine = hostInfoLine.trim();
				if (strLine.length() == 0) 
					continue;

				StringTokenizer objTokens = new StringTokenizer(strLine, ":::");
				while (objTokens.hasMoreTokens()) {
					hostAliasToIpAddress.put(objTokens.nextToken(), objTokens.nextToken());
				}		
			}			
		} catch (Exception e) {
			LogWriter.log.error("Exception reading rawdata file " + filePath + " " + e);
		} finally {
			if (hostIpReader != null) {
				try {
					hostIpReader.close();
				} catch (IOException e) {
					LogWriter.log.error("IOException while closing writer for file " + filePath);
				}
			}
		}
	}
	
	/**
	 * Resolves an alias only when the map has no entry for it, so each alias is looked up once per
	 * map. A failed lookup is logged and adds nothing, so the same alias is tried again the next
	 * time it appears.
	 */
	public static void dnsLookup(Map<String, String> hostAliasToIpAddress, String hostAlias) {
		if (!hostAliasToIpAddress.containsKey(hostAlias)) {
			try {
				// InetAddress.getByName resolves the host name through the platform's name
				// service.
				InetAddress address = InetAddress.getByName(hostAlias);
				String ipAddr = address.getHostAddress();
				if (ipAddr != null) {
					hostAliasToIpAddress.put(hostAlias, ipAddr);
				} else {
					hostAliasToIpAddress.put(hostAlias, "");
				}
			} catch (Exception e) {
				LogWriter.log.info("Unable to get ip address for host " + hostAlias + " " + e);
			}
		}		
	}
	
	/**
	 * Writes every entry as a "host:::ip" line, replacing the file's earlier content. If the
	 * writer cannot be created, the error is logged and nothing is written. An empty map still
	 * creates an empty file.
	 */
	public static void writeHostIpAddressToFile(String strSymId, Map<String, String> hostAliasToIpAddress) throws IOException {
		Writer writer = null;
		String filePath = System.getProperty("RENVIZO_HOME")+ "/mbs/rawdata/emc/symmetrix/" + "EMC_HostIPAddress_" + strSymId + ".out";
		
		try {			
			// The FileOutputStream creates or truncates the file before any line is written.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
		} catch (Exception e) {
			LogWriter.log.error("Exception while creating writer object to write ipaddress of emc hosts " + e );
		}
			
		try {
			if (writer != null && hostAliasToIpAddress.size() > 0) {
				// One line is written per map entry, in the key set's iteration order.
				for (String hostName : hostAliasToIpAddress.keySet()) {
					writer.write(hostName + ":::" + hostAliasToIpAddress.get(hostName) + "\n");
				}
			} 
		} catch (IOException e){
			LogWriter.log.error("IOException writing hostName and ipaddresses to file " + e);
		} finally {
			if (writer != null)
				writer.close();	
		}
	}
	
	/**
	 * Fetches "Clone" records and turns each session into an EMC71SymCloneInfo holding symId,
	 * source device name, target device name and session state. The returned list has one entry
	 * per session. A failed fetch is logged and gives an empty list.
	 */
	public static ArrayList getAllClones(String strSymId, String strCmd, HashMap<String, String> addEnvVars) throws Exception{
		ArrayList objDeviceCloneList = new ArrayList();
		ArrayList objDeviceCloneInfoList = new ArrayList();
		HashMap objDeviceToCloneInfoMap = new HashMap();
		try{
			objDeviceCloneList = getDataFromSymApi(strCmd, "Clone", addEnvVars);
		}catch(Exception aoExec){
			LogWriter.log.error("Caught a error in  getAllClones()", aoExec);
		}
		
		//Iterate through each clone and setup the CloneInfo
		for(Object cloneObj: objDeviceCloneList){
			// Each element must be an EMC71SymClone, which the parser is expected to produce for
			// the "Clone" data type.
			EMC71SymClone cloneObject = (EMC71SymClone) cloneObj;
			List<EMC71SymSession> sessionList = cloneObject.getSession();
			//iterate through each sesssion
			for(EMC71SymSession sessionObj: sessionList){
				EMC71SymSource sourceObj = sessionObj.getSource();
				EMC71SymTarget targetObj = sessionObj.getTarget();
				// A source device used by several sessions gives one list entry per session.
				EMC71SymCloneInfo cloneInfo = new EMC71SymCloneInfo(strSymId, sourceObj.getDevName(), targetObj.getDevName(), sessionObj.getState() );
				objDeviceToCloneInfoMap.put(strSymId+"|"+sourceObj.getDevName(), cloneInfo);
				objDeviceCloneInfoList.add(cloneInfo);
			}
		}
		return objDeviceCloneInfoList;
	}
	
}
