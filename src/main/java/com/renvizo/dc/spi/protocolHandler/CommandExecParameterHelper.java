package com.renvizo.dc.spi.protocolHandler;

import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and reads the vendor, product and target map that decides where raw data output files go
 * under RENVIZO_HOME/mbs/rawdata.
 */
public class CommandExecParameterHelper {
	
	public static final String VENDOR_NAME = "vendorName";
	public static final String PRODUCT_NAME = "productName";
	public static final String TARGET_NAME = "targetName";
	
	/**
	 * Creates a new Map of the raw data parameters with default values for the vendor
	 * and product.
	 */
	public static HashMap<String, String> createRawDataParameters(String targetName) {
		return createRawDataParameters("symantec", "netbackup", targetName);
	}
	
	/**
	 * Creates a new Map of the raw data parameters.
	 */
	public static HashMap<String, String> createRawDataParameters(String vendor, String product, String targetName) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(VENDOR_NAME, vendor);
		parameters.put(PRODUCT_NAME, product);
		parameters.put(TARGET_NAME, targetName);
		
		return parameters;
	}
	
	/**
	 * Whether this list of raw data parameters is a valid parameter list we know how
	 * to interpret. 
	 */
	public static boolean isRawDataParametersAvailable(Map<String, String> params) {
		// A null or empty map is never available, and all three keys must be present; vendor and
		// product values must be non-null, while the target value may still be null.
		if (params != null && !params.isEmpty()) {
			if (params.get(VENDOR_NAME) != null &&
			    params.get(PRODUCT_NAME) != null &&
			    params.containsKey(TARGET_NAME)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Converts the raw data parameter list into an absolute path to the directory
	 * to contain output files.
	 *  
	 * Assumes the parameter list is a valid raw data parameter list.
	 */
	public static String getRawDataDirectoryAbsolutePath(String renvizoHome, Map<String, String> params) {
		// Example: renvizoHome "/opt/a", vendor "symantec", product "netbackup" gives
		// "/opt/a/mbs/rawdata/symantec/netbackup" where the separator is '/'.
		String baseDirectory = renvizoHome +  File.separator + "mbs" + File.separator + "rawdata";
		String directory = baseDirectory 
				         + File.separator + params.get(VENDOR_NAME) + File.separator + params.get(PRODUCT_NAME);
		// A vendor or product value such as ".." that resolves outside mbs/rawdata throws
		// IllegalArgumentException instead of returning a path.
		checkWithinDirectory(baseDirectory, directory);
		return directory;
	}

	private static void checkWithinDirectory(String baseDirectory, String path) {
		// Both paths are made absolute and normalized before comparing. Path.startsWith compares
		// whole name elements, so "rawdata2" does not count as inside "rawdata".
		Path base = Paths.get(baseDirectory).toAbsolutePath().normalize();
		if (!Paths.get(path).toAbsolutePath().normalize().startsWith(base)) {
			throw new IllegalArgumentException("Path " + path + " is outside of " + baseDirectory);
		}
	}
	
	/**
	 * Converts the raw data parameter list into an absolute path to the directory
	 * to contain output files.
	 * 
	 * If it is found that this method does not have a valid param list it uses
	 * a default location.
	 */
	public static String getRawDataDirectory(Map<String, String> rawDataParams) {
		String renvizoHome = System.getProperty("RENVIZO_HOME");
		
		if (isRawDataParametersAvailable(rawDataParams)) {
			 return getRawDataDirectoryAbsolutePath(renvizoHome, rawDataParams);
		}
		/*
		 * If the client has not supplied values for the vendor name and product name
		 * or has not supplied any of the parameters generate
		 * a directory with a default location.
		 */
		return renvizoHome + File.separator + "mbs" + File.separator + "rawdata";
	}
	
	/**
	 * The three keys are removed from the caller's env map. Each key is always put in the result,
	 * with a null value when env lacked it, so isRawDataParametersAvailable is true only when env
	 * supplied the vendor and product values.
	 */
	public static HashMap<String, String> extractRawDataParameters(HashMap<String, String> env) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put(VENDOR_NAME, env.remove(VENDOR_NAME));
		params.put(PRODUCT_NAME, env.remove(PRODUCT_NAME));
		params.put(TARGET_NAME, env.remove(TARGET_NAME));
		
		return params;
	}
	
	/**
	 * Converts the command string into an absolute path to the raw data output
	 * file.  The file name is based on the last path element of the command.
	 * 
	 * If the <code>rawDataParams</code> parameter points to a valid
	 * list of parameters to create a sub directory it will be used.  Otherwise
	 * the default raw data directory is used.
	 */
	public static String getRawDataFileAbsolutePath(String cmdStr, Map<String, String> rawDataParams) {
		String rawDataFileName = null;
		
		// rawdata file is based on the command (raw data command)
		rawDataFileName = cmdStr.substring(cmdStr.lastIndexOf(File.separator) + 1);

		// construct the path to raw data file
		rawDataFileName = buildFileAbsolutePath(rawDataFileName, rawDataParams);
		
		return rawDataFileName;
	}
	
	
	public static String buildFileAbsolutePath(String rawDataFileName, Map<String, String> rawDataParams) {
		// Drops separators, colons, quotes, wildcards, angle brackets, pipes and all whitespace,
		// so "bpdbjobs -report -M srv1" becomes "bpdbjobs-report-Msrv1". This must run before
		// removeMasterServerParameter, which looks for an option and server name with nothing
		// between them.
		rawDataFileName = rawDataFileName.replaceAll("[\\\\/:\"*?<>|\\s]+", "");

		String rawDataDirectory = getRawDataDirectory(rawDataParams);
		ensureDirectoryExists(rawDataDirectory);
		
		// Target and sequence are added before the master server option is cut, so remove() sees
		// names that start with the target, such as "srv1_...".
		rawDataFileName = getRawDataFileName(rawDataFileName, rawDataParams) + ".out";
		
		LogWriter.log.debug("Raw data file name before removing master server parameter is "+rawDataFileName);
		// A null rawDataParams gives no master server name, as getRawDataDirectory also accepts null.
		rawDataFileName = removeMasterServerParameter(rawDataFileName, rawDataParams == null ? null : rawDataParams.get(CommandExecParameterHelper.TARGET_NAME));
		LogWriter.log.debug("Raw data file name after removing master server parameter is "+rawDataFileName);
		
		// 251 characters plus ".out" is exactly 255. The crop may cut off the earlier ".out"
		// before appending it again.
		if(rawDataFileName.length() > 255) { // make sure this conforms to file name conventions for host FS
			LogWriter.log.warn("Raw data file name " + rawDataFileName +
					" exceeds 255 chars in length, cropping to that length");
			rawDataFileName = rawDataFileName.substring(0, 251) + ".out";
		}
		rawDataFileName = rawDataDirectory + File.separator + rawDataFileName;
		checkWithinDirectory(rawDataDirectory, rawDataFileName);
		LogWriter.log.info("Full path to raw data file is " + rawDataFileName);
		return rawDataFileName;
	}

	private static String getRawDataFileName(String fileName, Map<String, String> params) {
		String target = params == null ? null : params.get(TARGET_NAME);
		if(target == null || target.trim().isEmpty()) {
			return fileName;
		}
		else {
			// Example: target "srv1", file "bpdbjobs-report", sequence 7 gives
			// "srv1_bpdbjobs-report_7". With no sequence it gives "srv1_bpdbjobs-report".
			return target + "_" + fileName + getCurrentSequenceNumber();
		}
	}

	private static void ensureDirectoryExists(String directory) {
		File dir = new File(directory);
		if(dir.exists()) {
			return;
		}
		
		LogWriter.log.info("Directory " 
				       + directory
				       + " does not exist.  Creating...");
		// Failure is only logged, and the caller still gets a path inside this directory.
		if(!dir.mkdirs()) {
			LogWriter.log.info("Could not create directory "
					+ dir.getAbsolutePath());
		}
	}


	private static String getCurrentSequenceNumber() {
		// The sequence number is per thread. A thread that never set one gets names without a
		// numeric suffix.
		SequenceNumber seq = SequenceNumber.threadSequenceNumber.get();
		if(seq == null) {
			LogWriter.log.info("No current sequence number defined");
			return "";
		}
		else {
			return "_" + seq.get();
		}
	}

	/**
	 * Removes the master server command line parameter from the file name.
	 * Returns the file name unchanged when it or the master server name is empty.
	 */
	
	static String removeMasterServerParameter(String fileName, String masterServerName) {
		
		if(fileName != null && !fileName.trim().isEmpty())
		{
			if(masterServerName == null || masterServerName.trim().isEmpty())
			{
				LogWriter.log.info("Returning file name " + fileName + " unchanged because no master server name was supplied");
				return fileName;
			}
			LogWriter.log.info("Removing master server parameter " + masterServerName + "from file name: " + fileName);
			return remove(fileName, masterServerName);
		}
		else
			return fileName;
	}
	
	
	/**
	 * Cuts the first "&lt;option&gt;&lt;masterServerName&gt;" parameter out of the file name.
	 * If no such parameter is found and the file name already starts with the
	 * master server name, repeated leading occurrences of it are collapsed instead.
	 * File names of exempted commands are returned unchanged.
	 * 
	 * @param fileName
	 * @param masterServerName
	 * @return the resulting file name
	 */
	private static String remove(String fileName, String masterServerName) {
		
		String userMgmtFileNamePrefix = null, userMgmtFileNameSuffix = null, userMgmtFileName = null;
		
		if(isFileNameFromExemptedCommand(fileName))
			return fileName;
		
		
		boolean masterServernameExistsAtPrefix = isMasterServerNameAlreadyPrefixed(fileName,masterServerName);
		
		// findPrefixEnd and findSuffixStart try the same options in the same order, so both point
		// at the same occurrence, or both return -1.
		int prefixEnd = findPrefixEnd(fileName,masterServerName);
		if(prefixEnd == -1 && masterServernameExistsAtPrefix) {
			return removeDuplicateOccurrencesOfMasterServerInPrefix(fileName,masterServerName);
		
		} else { 
			
			int suffixStart = findSuffixStart(fileName,masterServerName);
			if(suffixStart == -1 && masterServernameExistsAtPrefix) {	
				return removeDuplicateOccurrencesOfMasterServerInPrefix(fileName,masterServerName);
			} else {
				// Example: "srv1_bpdbjobs-report-Msrv1_7" with server "srv1" gives
				// "srv1_bpdbjobs-report" + "_7".
				userMgmtFileNamePrefix = fileName.substring(0, prefixEnd);
				userMgmtFileNameSuffix = fileName.substring(suffixStart);
				userMgmtFileName = userMgmtFileNamePrefix + userMgmtFileNameSuffix;   
				return userMgmtFileName;
				
			}
		}
	}
	
	private static boolean isMasterServerNameAlreadyPrefixed(String fileName, String masterServerName) {
		if (      fileName != null && !fileName.trim().isEmpty()  
			   && masterServerName != null && !masterServerName.trim().isEmpty()) {
			if (fileName.trim().toLowerCase().startsWith(masterServerName.trim().toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	private static int findPrefixEnd(String fileName, String masterServerName) {
		// The first option that matches wins, and only its first occurrence is cut. Matching is
		// case-sensitive.
		String[] prefixes = {"-s", "-S", "-h", "-H","-M","-m","-EMM","-rh"};
		for(String prefix : prefixes) {
			if(fileName.contains(prefix + masterServerName))
				return fileName.indexOf(prefix + masterServerName);
		}
		return -1;
	}
	
	private static int findSuffixStart(String fileName, String masterServerName) {
		String[] prefixes = {"-s", "-S", "-h", "-H","-M","-m","-EMM","-rh"};
		for(String prefix : prefixes) {
			String stringToRemove = prefix + masterServerName;
			if(fileName.contains(stringToRemove))
				return fileName.indexOf(stringToRemove) + stringToRemove.length();
		}
		return -1;
	}
	
	/**
	 * Collapses repeated leading occurrences of the master server name
	 * into a single "&lt;masterServerName&gt;_" prefix.
	 * 
	 * @param fileName
	 * @param masterServerName
	 * @return userMgmtFileName
	 */
	private static String removeDuplicateOccurrencesOfMasterServerInPrefix(String fileName, String masterServerName) {
		String userMgmtFileName = fileName;
		// Example: "srv1_srv1_bpdbjobs" strips "srv1_" twice and returns "srv1_bpdbjobs". This
		// startsWith is case-sensitive, unlike isMasterServerNameAlreadyPrefixed, which trims and
		// ignores case.
		while(!userMgmtFileName.isEmpty() && userMgmtFileName.startsWith(masterServerName) ) {
			int start = userMgmtFileName.indexOf(masterServerName)+masterServerName.length();
			// Keeps a name equal to the server name from becoming empty, so "srv1" returns
			// "srv1_srv1".
			if(start > userMgmtFileName.length() - 1)
				break;
			userMgmtFileName = userMgmtFileName.substring(start);			
			if(userMgmtFileName.startsWith("_"))				
				userMgmtFileName = userMgmtFileName.substring(1);
		}
		return (masterServerName + "_"+ userMgmtFileName);
	}
	
	/**
	 * Whether the file name comes from a command whose file name is kept as is:
	 * bpgetconfig, or vmoprcmd together with devconfig.
	 */
	private static boolean isFileNameFromExemptedCommand(String fileName) {
		// Matching is anywhere in the name, so any name containing "bpgetconfig" keeps its master
		// server option.
		if (fileName != null && !fileName.isEmpty()
				&& (fileName.contains("bpgetconfig") 
						|| (fileName.contains("vmoprcmd") && fileName.contains("devconfig"))) )
			return true;
		else
			return false;
	}

}
