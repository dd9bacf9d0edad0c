/*
 * Resolves message keys to user-facing texts and fills "%s" placeholders in them with caller
 * parameters. Each static lookup goes through getInstance, so the first lookup anywhere creates
 * the single instance and loads message.properties once. get checks a built-in table first and
 * then the loaded file. Whether an unknown key gives null or "" depends on whether the file
 * loaded, and the parameter forms and getWithDefault build on that. Keys in the file that end in
 * "_ERR" are collected at load time. getCustomResolution matches their values against error detail
 * text to pick the matching "_RESOLUTION" entry.
 */
package com.renvizo.dc.util;

import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;

/**
 * Holds user-facing error texts: built-in strings from getNewString plus any further keys from
 * message.properties under RENVIZO_HOME. For a key present in both, the built-in string wins.
 */
public class RenvizoMessageResources {
	/**
	 * Created lazily by getInstance and not replaced afterwards. Only props lives on this object;
	 * the lookup methods are all static.
	 */
	private static RenvizoMessageResources instance = null;	
	/**
	 * Stays null until load assigns it. get and getWithDefault use null here to tell "file not
	 * loaded" apart from "key not in file". If reading fails after the new Properties is assigned,
	 * it keeps whatever entries were read before the failure.
	 */
	private Properties props = null;
	/**
	 * Static and shared. getErrKeys fills it with file keys ending in "_ERR" and
	 * getCustomResolution reads it. It stays empty when the file never loaded, so
	 * getCustomResolution then matches nothing.
	 */
	private static List<String> errKeysList = new ArrayList<String>();	
	
	/**
	 * Both this and load are synchronized on the class, so the nested call from load back into
	 * getInstance re-enters the same lock instead of blocking.
	 */
	public static synchronized RenvizoMessageResources getInstance() {
        if (instance == null) {
            // The instance must be assigned before load runs, because load calls getInstance
            // itself; with instance still null that call would create another instance and start
            // load again without end.
            instance = new RenvizoMessageResources();
            // A failed load is logged inside load and is not retried here, since instance is
            // already non-null on every later call.
            load();
        }
        return instance;
    }    
    
	/**
	 * Public, so it can be called again to reread the file. Each successful run replaces props and
	 * appends the "_ERR" keys once more to the same list. Called directly before getInstance has
	 * ever run, its first getInstance call creates the instance and runs a nested load, and then
	 * this call reads the file a second time.
	 */
	public static synchronized void load(){
		BufferedInputStream bis = null;
		FileInputStream fileInput = null;
		File file = null;
		
		try {
			// If the RENVIZO_HOME system property is unset, the concatenation yields the path
			// "null/mbs/conf/message.properties". That normally fails to open and takes the
			// logged-error path.
			file = new File(System.getProperty("RENVIZO_HOME")+"/mbs/conf/message.properties");
			// A missing file throws FileNotFoundException, which is an IOException, before props
			// is touched, so props keeps its previous value (null on the first load).
			fileInput = new FileInputStream(file);
			bis = new BufferedInputStream(fileInput);			
			// getInstance here returns the existing instance, because getInstance assigned it
			// before calling load.
			getInstance().props = new Properties();
			// Properties.load reads key=value lines from the byte stream in ISO 8859-1.
			getInstance().props.load(bis);
			// Closing the buffered stream also closes the FileInputStream beneath it, so the
			// second close finds an already closed stream and does nothing.
			bis.close();			
			fileInput.close();
			bis = null;			
			fileInput = null;
			// Runs only after a complete read. getErrKeys reads props, so it must come after
			// props.load.
			errKeysList = getErrKeys();
			
		} catch (IOException ioe) {
			// The exception is logged and swallowed, so callers see no failure and lookups fall
			// back to the built-in strings alone.
			LogWriter.log.error(ioe.getMessage(), ioe);
		}
	}
    
	/**
	 * Returns defaultValue when the key is neither built in nor in message.properties, also when the
	 * file failed to load and get() gives "" for it.
	 */
	public static String getWithDefault(String key, String defaultValue){
		// get goes through getInstance, so the file is loaded here on first use.
		String value = get(key);
		// Traced cases: a loaded file without the key gives null, so defaultValue is returned. No
		// file and no built-in gives "", so defaultValue is returned. A loaded file whose value
		// for the key is empty returns "", since props is non-null.
		if(value!=null && !(value.isEmpty() && getInstance().props == null)){
			return value;
		}
		else{
			return defaultValue;
		}
	}

	/**
	 * This method returns the value in the message.properties file for the
	 * provided key.
	 * 
	 * @param key
	 *            - Value in the message.properties file that needs to be
	 *            retrieved
	 * @return - value from message.properties file for a key
	 */
	public static String get(String key) {

		// key.equals is called on key inside getNewString, so a null key throws
		// NullPointerException here before any lookup.
		String valueFromSource = getNewString(key);

		// Without the file, an unknown key gives "" rather than null. getWithDefault relies on
		// this together with the props == null test.
		if (getInstance().props == null) {
			if (valueFromSource != null) {
				return valueFromSource;
			}
			// Returning "" rather than null keeps messages built from unknown keys printable when
			// no file is loaded.
			return "";
		}

		// Only reached when the file loaded. A key absent from both sources then returns null from
		// the else branch, not "".
		String value = getInstance().props.getProperty(key);
		
		//The valueFromSource END LEVEL ERROR strings are prioritized over defaults from message.properties.
		if(value!=null && valueFromSource==null){
			// A file value is used only for keys the built-in table lacks.
			return value;
		} else {
			// Null when the file has no value and no built-in matches. Otherwise this is the
			// built-in text, even when the file also has the key. For example, "LOGIN_INCORRECT"
			// returns "Incorrect User ID or Password" whatever the file holds.
			return valueFromSource;
		}

	}

	public static String get(String key, String param1) {
		
		// May be null (file loaded, unknown key), which skips substitution and returns null. It
		// may also be "" (no file, unknown key), where replaceFirst finds nothing and "" comes
		// back.
		String value = get(key);
		// A "%s" in a file-provided value is filled the same way as in a built-in one.
		if(value!=null){
			try {
				// replaceFirst treats "%s" as a regular expression that matches the literal text.
				// param1 is inserted literally, so "$" and "\" in it are kept as written.
				// Example: "Failed to authenticate to server %s" with "h1" gives "Failed to
				// authenticate to server h1". A template without "%s" drops param1.
				value = value.replaceFirst("%s", Matcher.quoteReplacement(param1));
			} catch (Exception e) {
				// A null param1 lands here. It is appended instead, e.g. "Failed to authenticate
				// to server %s Params: null".
				value = value + " Params: " + param1;
			}
		}
		// Only the first "%s" is filled, so a template with two placeholders keeps the second one
		// as a literal "%s".
		return value;
	}

	public static String get(String key, String param1, String param2) {

		// Unlike the one-parameter form, this has no fallback. Parameters are inserted literally,
		// so "$" and "\" in them are kept as written.
		String value = get(key);
		// A null template skips both steps and is returned as null. A null param1 or param2 throws
		// NullPointerException from Matcher.quoteReplacement out to the caller.
		if(value!=null){
			// Each replaceFirst scans from the start of the current text, so placeholders fill
			// left to right. A "%s" inside param1 itself would be taken by param2. Example:
			// SMB_CONNECTION_FAILURE with "a.txt" and "h1" gives "Connection or Authentication
			// failure to get the file a.txt from Host Server h1 using SMB".
			value = value.replaceFirst("%s", Matcher.quoteReplacement(param1));
			// With a one-placeholder template this finds nothing left, and param2 is dropped.
			value = value.replaceFirst("%s", Matcher.quoteReplacement(param2));
		}
		return value;
	}

	public static String get(String key, String param1, String param2, String param3) {

		// Same rules as the two-parameter form: a null template is returned as null, and a null
		// parameter throws.
		String value = get(key);
		if(value!=null){
			value = value.replaceFirst("%s", Matcher.quoteReplacement(param1));
			value = value.replaceFirst("%s", Matcher.quoteReplacement(param2));
			// Example: COMMANDS_WINDOWS_WRITE_FAILURE_RESOLUTION with "cmd.exe", "disks" and
			// "C:\bin" gives "Unable to write the commands cmd.exe required to capture data for
			// disks using the provided path C:\bin. ...". The backslash survives because of
			// quoteReplacement.
			value = value.replaceFirst("%s", Matcher.quoteReplacement(param3));
		}
		return value;
	}

	/**
	 * Compares the key by exact, case-sensitive equality against one entry after another. The
	 * first equal entry returns its text, and an unmatched key falls through to null. Texts
	 * containing "%s" are templates that the parameter forms of get fill in order.
	 */
	private static String getNewString(String key) {
		// "CONNECTION_FAILURE" matches its own entry, but "connection_failure" matches nothing and
		// yields null or "" from get.
		if (key.equals("NAME_RESOLUTION_FAILURE")) {
			return "Could not resolve the host name or IP address. Check that they exist in your environment.";
		}
		if (key.equals("CONNECTION_FAILURE")) {
			return "Could not connect to the host. Verify that the host is available.";
		}
		if (key.equals("AUTHENTICATION_FAILURE")) {
			return "Could not authenticate with the server with provided credentials.";
		}
		if (key.equals("DATA_CAPTURE_FAILURE")) {
			return "Failed to collect the data";
		}
		if (key.equals("DATA_PARSING_FAILURE")) {
			return "Unable to determine the required fields from the collected data";
		}
		if (key.equals("DATA_PERSISTENT_FAILURE")) {
			return "Failed to store the data in the database";
		}
		if (key.equals("UNKNOWN_FAILURE")) {
			return "Unknown error occurred while collecting the information";
		}
		if (key.equals("DATA_CAPTURE_FAILURE_REASON")) {
			// One placeholder, meant for get(key, param1). For example, "timeout" gives "Failed
			// data capture due to timeout".
			return "Failed data capture due to %s";
		}
		if (key.equals("NAME_RESOLUTION_FAILURE_RESOLUTION")) {
			return "Use DNS or another name resolution to check that HostAddress resolves to the host name or IP address";
		}

		if (key.equals("CONNECTION_FAILURE_RESOLUTION")) {
			return "Verify that the server is reachable through ping, ssh or plink, or telnet.";
		}
		if (key.equals("AUTHENTICATION_FAILURE_RESOLUTION")) {
			// The first literal ends with a space, so the two joined sentences stay separated.
			return "Check if the provided server credentials are correct. " +
					"Verify the credentials configured in the Portal: Admin > Data Collector Configuration > Host Inventory > Manage Credentials";
		}
		
		if (key.equals("DATA_CAPTURE_FAILURE_RESOLUTION")) {
			// The "\r\n" in the literal puts a CR LF line break inside the message.
			return "Check whether the command " +
					" is executable in your environment.\r\n" +
					"Add the command location to the PATH logged in user environment";
		}
		if (key.equals("DATA_PARSING_FAILURE_RESOLUTION")) {
			return "The command result differs from the standard format.";
		}
		if (key.equals("DATA_PERSISTENT_FAILURE_SUMMARY")) {
			return "Received an error response while persisting data.";
		}

		if (key.equals("DATA_PERSISTENT_FAILURE_RESOLUTION")) {
			return "Please contact Customer Support with the exception messages.";
		}

		if (key.equals("UNKNOWN_FAILURE_RESOLUTION")) {
			return "Unknown failure. Verify the Host Inventory settings configured in the Portal.";
		}

		if (key.equals("HOST_CONNECTION_FAILURE")) {
			return "Failed to connect to server %s using SSH, Telnet and WMI.";
		}

		if (key.equals("HOST_AUTHENTICATION_FAILURE")) {
			return "Failed to authenticate to server %s";
		}

		if (key.equals("HOST_OS_CAPTURE_FAILURE")) {
			return "Failed to capture Operating System and Version from server %s";
		}

		if (key.equals("HOST_OS_COMMANDS_FAILURE")) {
			return "Unable to run os version commands on destination host";
		}

		if (key.equals("HOST_OSVERSION_OUTPUT_INVALID")) {
			// The brackets are literal text around the placeholder, so "x y" gives "OS Version
			// Command Output [x y] does not match expected format".
			return "OS Version Command Output [%s] does not match expected format";
		}

		if (key.equals("HOST_OS_COMMANDS_WIN_FAILURE")) {
			return "Result of select * from Win32_OperatingSystem is empty";
		}

		if (key.equals("HOST_NAME_RESOLUTION_FAILURE")) {
			return "Could not determine the hostname or ip address";
		}
		if (key.equals("WMIPROXY_CONNECT_FAILURE")) {
			// One placeholder, filled with the proxy server.
			return "Connection to RENVIZO WMI Proxy Server %s failed";
		}
		if (key.equals("SMB_CONNECTION_FAILURE")) {
			// Two placeholders, file first and host second, so this needs get(key, param1,
			// param2). The one-parameter form would leave the second "%s" in the text.
			return "Connection or Authentication failure to get the file %s from Host Server %s using SMB";
		}
		if (key.equals("TELNET_LOGIN_SEQ_AUTH_FAILURE")) {
			return "Login process sequence interrrupted";
		}
		if (key.equals("LOGIN_INCORRECT")) {
			return "Incorrect User ID or Password";
		}

		if (key.equals("TELNET_LOGIN_INTERRUPT_AUTH_FAILURE")) {
			return "Telnet socket closed, login failure - Connection or Authentication problem";
		}
		if (key.equals("TELNET_LOGIN_SOCK_TIMEOUT_AUTH_FAILURE")) {
			return "Login failure due to no response within socket timeout from server";
		}

		if (key.equals("TELNET_LOGIN_PROMPTS_AUTH_FAILURE")) {
			return "Setting of prompts failed in the login process";
		}
		if (key.equals("WMISERVER_AUTH_FAILURE")) {
			// In the Java literal "\\" is a single backslash. With parameters "p", "a", "b" the
			// message reads "Authentication from RENVIZO WMI Proxy Server p to Host Server a\b
			// failed".
			return "Authentication from RENVIZO WMI Proxy Server %s to Host Server %s\\%s failed";
		}
		if (key.equals("WMI_REMOTE_SCRIPT_PATH_NOT_FOUND")) {
			return "%s executable not found on the host server";
		}
		if (key.equals("HBA_LUNMAP_CAPTURE_FAILURE")) {
			return "Failed to find the HBA Port and LUN Mapping information";
		}
		if (key.equals("VOLUME_PARSE_FAILURE")) {
			return "Could not get the Volume Information";
		}
		if (key.equals("VOLUME_SIZE_PARSE_FAILURE")) {
			return "Could not get the Size of the Volume %s";
		}
		if (key.equals("VOLUME_PARTITION_PARSE_FAILURE")) {
			return "Could not get the Volume Partition Information";
		}
		if (key.equals("FILESYSTEM_PARSE_FAILURE")) {
			return "Could not get correct File System Information";
		}
		if (key.equals("PH_DISK_PARSE_FAILURE")) {
			return "Problem in finding some fields of Physical Disk Information";
		}
		if (key.equals("PH_DISK_SIZE_PARSE_FAILURE")) {
			return "Problem in finding the disk size of Physical Disk %s";
		}
		if (key.equals("NODE_WWN_PARSE_FAILURE")) {
			return "Could not collect the node wwn";
		}
		if (key.equals("WWN_PARSE_FAILURE")) {
			return "Could not collect the node or port wwn";
		}
		if (key.equals("HBA_PARSE_FAILURE")) {
			return "Could not get the HBA Information";
		}
		if (key.equals("HBA_DEVICE_PARSE_FAILURE")) {
			return "Could not get the fields of the HBA for device %s";
		}
		if (key.equals("WWN_DEVICE_PARSE_FAILURE")) {
			return "Could not get the wwns of the HBA for device %s";
		}
		if (key.equals("NODE_WWN_DEVICE_PARSE_FAILURE")) {
			return "Could not get node wwn of the HBA for device %s";
		}
		if (key.equals("PORT_WWN_DEVICE_PARSE_FAILURE")) {
			return "Could not get port wwn of the HBA for device %s";
		}
		if (key.equals("LUN_MAPPING_PARSE_FAILURE")) {
			return "Could not get the Lun Mapping Information";
		}
		if (key.equals("LUN_WWN_DEVICE_PARSE_FAILURE")) {
			return "Could not get the array node and port wwns of the HBA for device %s";
		}
		if (key.equals("TITLES_PARSE_FAILURE")) {
			return "No titles are found in the output";
		}

		if (key.equals("VOLUME_GROUP_MEMBER_CAPACITYSIZE_FAILURE")) {
			return "Failed to find the capacity size in KB of volume group member %s";
		}
		if (key.equals("VOLUME_GROUP_MEMBER_USEDSIZE_FAILURE")) {
			return "Failed to find the capacity size in KB of volume group member %s";
		}
		if (key.equals("VOLUME_GROUP_MEMBER_SIZE_FAILURE")) {
			return "Failed to find the total and used capacity in KB for volume group %s due to Physical Partition size calculation failure";
		}
		if (key.equals("VOLUME_PARTITION_SIZE_FAILURE")) {
			return "Failed to find the size in KB for volume partition %s";
		}
		if (key.equals("FILESYSTEM_SIZE_FAILURE")) {
			return "Could not get the file system size for file system %s";
		}
		if (key.equals("OS_LUN_PH_DISK_PARSE_FAILURE")) {
			return "Could not get the OS LUN Number for physical disk %s";
		}
		if (key.equals("SCSI_BUSNUM_PH_DISK_PARSE_FAILURE")) {
			return "Could not get the SCSI Bus Number for physical disk %s";
		}
		if (key.equals("TARGET_NUM_PH_DISK_PARSE_FAILURE")) {
			return "Could not get Target Number for physical disk %s";
		}
		if (key.equals("VOLUME_PARTITION_VVM_PARSE_FAILURE")) {
			return "Failed to find Volume Partitions for Veritas Volume Manager";
		}

		if (key.equals("VOLUME_MEMBER_VVM_PARSE_FAILURE")) {
			return "Failed to find Volume Members for Veritas Volume Manager";
		}

		if (key.equals("NBU_JOBID_ROLLOVER_SUMMARY")) {
			return "The latest NetBackup job id in the bpdbjobs output is less than the job id that has already been collected.";
		}
		if (key.equals("NBU_JOBID_ROLLOVER_RESOLUTION")) {
			// The lines are joined with StringUtils.EOL. "<MASTER_SERVER_ID>" is not a "%s"
			// placeholder, so no get overload replaces it and it reaches the user as written.
			return
					"To resolve this, run the following DB SQL command for this NetBackup Master Server:" + StringUtils.EOL +
					"    UPDATE ptl_agent_status set get_all_nbu_jobs = 'Y' where management_server_id=<MASTER_SERVER_ID>;" + StringUtils.EOL +
					"    COMMIT;"
					;
		}
		if (key.equals("WWN_LUNMAP_PARSE_FAILURE")) {
			return "Failed to find the node wwn, port wwn, lun information for %s";
		}
		if (key.equals("FC_ATTRIBUTE_FAILURE")) {
			// Two placeholders, the attribute first and the device second.
			return "Failed to find the attribute %s for FC Device %s";
		}
		if (key.equals("JDBC_DRIVER_LOAD_FAILURE")) {
			return "Failed to load the JDBC Driver for Oracle Probe";
		}
		if (key.equals("JDBC_CONNECTION_FAILURE")) {
			return "JDBC Connection failure during Oracle probe";
		}
		if (key.equals("JDBC_SQLSERVER_DRIVER_LOAD_FAILURE")) {
			return "Failed to load the JDBC Driver for the SqlServer probe";
		}
		if (key.equals("JDBC_SQLSERVER_CONNECTION_FAILURE")) {
			return "JDBC Connection failure during SqlServer probe";
		}
		if (key.equals("ORA_TBL_CAPTURE_FAILURE")) {
			return "Failed to get Table Spaces and Data Files during Oracle probe";
		}
		
		if (key.equals("EXCHANGE_USED_SIZE_FAILURE")) {
			return "Failed to find the total used size from the MS Exchange server";
		}
		if (key.equals("EXCHANGE_FILE_SIZE_CAPTURE_FAILURE")) {
			return "Failed to find the size of filename %s";
		}
		if (key.equals("EXCHANGE_TRANSACTIONLOGS_SIZE_FAILURE")) {
			return "Failed to find the size of the transaction logs for storage group %s";
		}		
		if (key.equals("EXCHANGE_DISK_MAP_FAILURE")) {
			return "Failed to find the mapped disk names for some of the MS Exchange data files. This may show invalid LUN mappings to Exchange data files.";
		}
		if (key.equals("EXCHANGE_CONFIG_FAILURE")) {
			return "Data capture failure due to invalid config from the MS Exchange server";
		}
		if (key.equals("EXCHANGE_AD_BIND_FAILURE")) {
			return "Data capture failure due to AD bind failed to the MS Exchange server";
		}
		if (key.equals("EXCHANGE_SERVER_INFO_FAILURE")) {
			return "Failed to get the Exchange server organization name and MS Exchange server version";
		}
		if (key.equals("EXCHANGE_STORAGE_GROUPS_FAILURE")) {
			return "Data capture failed to find the storage groups from the MS Exchange server";
		}
		if (key.equals("EXCHANGE_STORES_FAILURE")) {
			return "Data capture failed to find the stores from the MS Exchange server";
		}		
		if (key.equals("EXCHANGE_STORE_DETAILS_FAILURE")) {
			return "Data capture failure to find the mailboxes and public folders from the MS Exchange server";
		}		
		
		if (key.equals("COMMANDS_REQUIRED_NOTFOUND_SUMMARY")) {
			return "The required commands were not found on the host.";
		}
		if (key.equals("COMMANDS_REQUIRED_NOTFOUND_RESOLUTION")) {
			// Three placeholders in order (the commands, what is captured, the path), so this is a
			// case for get(key, param1, param2, param3).
			return "Unable to locate the commands %s required to capture data for %s using the provided path %s . " +
					"Either the Path to the commands has not been configured correctly OR the commands do not exist on the server. " +
					"Verify that the correct Paths have been specified in the Portal: Admin > Data Collector Configuration > " +
					"Host Inventory > Manage Paths. " +
					"Also verify that the commands are installed and exist on the host.";
		}
		if (key.equals("COMMANDS_NODATA_SUMMARY")) {
			return "The commands returned no data";
		}
		if (key.equals("COMMANDS_NODATA_RESOLUTION")) {
			return "The commands %s , did not return any data. Verify that the commands have been configured correctly on the host.";
		}
		if (key.equals("COMMANDS_NO_PERMISSION_SUMMARY")) {
			return "Required commands were found but do not have permission to execute.";
		}
		if (key.equals("COMMANDS_NO_PERMISSION_RESOLUTION")) {
			return "The commands %s , do not have the required permissions. Verify that the commands on the host have permissions to execute.";
		}
		if (key.equals("SUBPROBE_NOT_EXISTS_SUMMARY")) {
			return "The underlying sub-system %s does not exist.";
		}
		if (key.equals("SUBPROBE_NOT_EXISTS_RESOLUTION")) {
			// Two placeholders, the configuration first and the commands second.
			return "Verify that the host has %s configuration, as the commands %s needed to retrieve data about the sub-system are not installed on the host. " +
					"Also, verify that the correct Paths to the commands have been specified in the Portal: Admin > Data Collector Configuration > Host Inventory > Manage Paths.";
		}
		if (key.equals("COMMANDS_TIMEDOUT_SUMMARY")) {
			return "Required commands found but are taking a long time to execute.";
		}
		if (key.equals("COMMANDS_TIMEDOUT_RESOLUTION")) {
			return "Commands %s are taking longer time to execute. Set the -DCMD_TIMEOUT_SET parameter to increase the timeout";
		}
		if (key.equals("ACCESS_CONTROL_SETUP_INCORRECT_SUMMARY")) {
			return "Access Control Command Configuration Files setup is incorrect";
		}
		if (key.equals("ACCESS_CONTROL_SETUP_INCORRECT_RESOLUTION")) {
			return "In the Portal, provide the correct sudo configuration for the commands %s . Admin > Data Collector Configuration > Host Inventory > Manage Access Control";
		}
		if (key.equals("ACCESS_CONTROL_TTY_REQD_SUMMARY")) {
			return "Access Control Command Configuration TTY is required";
		} 
		if (key.equals("COMMANDS_NO_PATH_TO_SEARCH_SUMMARY")) {
			return "No paths to search for commands are found for the host.";
		}
		if (key.equals("COMMANDS_NO_PATH_TO_SEARCH_RESOLUTION")) {
			return "Paths to the commands have not been configured correctly. " +
					"Verify that the correct Paths have been specified in Admin > Data Collector Configuration > Host Inventory > Manage Paths.";
		}
		if (key.equals("COMMANDS_ACCESS_CONTROL_INCORRECT_SUMMARY")) {
			return "Access Control Command %s provided is incorrect.";
		}
		if (key.equals("COMMANDS_ACCESS_CONTROL_INCORRECT_RESOLUTION")) {
			// Two placeholders, the failed commands and then the access control command.
			return "The commands %s failed due to invalid access control command %s. " +
					"Provide correct access control command." ;
		}
		if (key.equals("COMMANDS_PATH_FIND_FAILED_SUMMARY")) {
			return "Finding paths for the commands from the Find command failed";
		}
		if (key.equals("COMMANDS_PATH_FIND_FAILED_RESOLUTION")) {
			return "Make sure that the Find command is successful. " +
					"This could be due to the Find command not having the correct permissions to execute or the Path to the commands has not been configured correctly. " +
					"Verify that the correct Paths have been specified in the Portal: Admin > Data Collector Configuration > Host Inventory > Manage Paths..";
		}
		if (key.equals("COMMANDS_WINDOWS_WRITE_FAILURE_SUMMARY")) {
			return "Failed to to write commands output or copy the command";
		}
		if (key.equals("COMMANDS_WINDOWS_WRITE_FAILURE_RESOLUTION")) {
			return "Unable to write the commands %s required to capture data for %s using the provided path %s. " +
					"Check the permissions to access the file.";
		}
		if (key.equals("WMI_RPC_SERVER_UNAVAILABLE_SUMMARY")) {
			return "The RPC server is unavailable";
		}
		if (key.equals("WMI_RPC_SERVER_UNAVAILABLE_RESOLUTION")) {
			// Here "\n" separates the numbered causes and solutions, and each escaped "\"" appears
			// in the message as a plain quote.
			return "1. The remote computer is blocked by the firewall.\n" +
					"Solution: Open the Group Policy Object Editor snap-in (gpedit.msc) to edit the Group Policy Object (GPO) that is used to manage Windows Firewall settings in your organization. Open Computer Configuration >Administrative Templates > Network > Network Connections >Windows Firewall and then open either Domain Profile or Standard Profile, " +
					"depending on which profile you want to configure. Enable the following exceptions: \"Allow Remote Administration Exception\" and \"Allow File and Printer Sharing Exception\".\n" +
					"2. Host name or IP address is incorrect or the remote computer is down.\n" +
					"Solution: Verify the host name or IP address.\n" +
					"3. The \"TCP/IP NetBIOS Helper\" service isn't running.\n" +
					"Solution: Verify that \"TCP/IP NetBIOS Helper\" is running and set to auto-start after restart.\n" +
					"4. The \"Remote Procedure Call (RPC)\" service is not running on the remote computer.\n" +
					"Solution: Verify that \"Remote Procedure Call (RPC)\" is running and set to auto-start after restart.\n" +
					"5. The \"Windows Management Instrumentation\" service is not running on the remote computer.\n" +
					"Solution: Verify that \"Windows Management Instrumentation\" is running and set to auto-start after restart.";		
		}
		if (key.equals("WMI_INCORRECT_PARAMS_SUMMARY")) {
			return "Incorrect number of parameters passed to method";
		}
		if (key.equals("WMI_INCORRECT_PARAMS_RESOLUTION")) {
			return "Either the RENVIZO WMI Proxy or the Data Collector is outdated. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_NO_RESULT_WMI_SUMMARY")) {
			return "No result found for WMI call";
		}
		if (key.equals("WMI_NO_RESULT_WMI_RESOLUTION")) {
			return "Execution of WMI query or command did not return a result, but a result was expected. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_INVALID_PARAMS_SUMMARY")) {
			return "Invalid parameters passed to method";
		}
		if (key.equals("WMI_INVALID_PARAMS_RESOLUTION")) {
			return "Either the RENVIZO WMI Proxy or the Data Collector is outdated. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_NO_RESULT_COMMAND_SUMMARY")) {
			return "No result found after executing command";
		}
		if (key.equals("WMI_NO_RESULT_COMMAND_RESOLUTION")) {
			return "Execution of a WMI query or command did not return any result, but a result was expected. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_FILE_NOT_EXIST_SUMMARY")) {
			return "File does not exist";
		}
		if (key.equals("WMI_FILE_NOT_EXIST_RESOLUTION")) {
			return "Check if the file name exists on the specified server.";
		}
		if (key.equals("WMI_ERROR_FILE_READ_SUMMARY")) {
			return "Error occurred while reading file";
		}
		if (key.equals("WMI_ERROR_FILE_READ_RESOLUTION")) {
			return "Check if the file name is correct, has the proper permissions, and the contents are readable.";
		}
		if (key.equals("WMI_ERROR_FILE_CREATE_SUMMARY")) {
			return "Error occurred while creating file";
		}
		if (key.equals("WMI_ERROR_FILE_CREATE_RESOLUTION")) {
			return "Check if the folder name is correct, has the proper permissions, and the user has write privileges.";
		}
		if (key.equals("WMI_ERROR_FILE_DELETE_SUMMARY")) {
			return "Error occurred while deleting file";
		}
		if (key.equals("WMI_ERROR_FILE_DELETE_RESOLUTION")) {
			return "Check if the file name is correct, has the proper permissions, and the user has write privileges.";
		}
		if (key.equals("WMI_NO_COMMAND_SUMMARY")) {
			return "Did not receive Command";
		}
		if (key.equals("WMI_NO_COMMAND_RESOLUTION")) {
			return "RENVIZO WMI Proxy server received a request without any data. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_UNKNOWN_REQUEST_SUMMARY")) {
			return "Unknown request";
		}
		if (key.equals("WMI_UNKNOWN_REQUEST_RESOLUTION")) {
			return "RENVIZO WMI Proxy server received a request without enough data or the command number sent is invalid. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_WRONG_PASSWORD_SUMMARY")) {
			return "Wrong password";
		}
		if (key.equals("WMI_WRONG_PASSWORD_RESOLUTION")) {
			// Each "\\" in the literal yields a single backslash, so the path in the message shows
			// single backslash separators.
			return "RENVIZO WMI Proxy server received a request with an incorrect password. " +
					"Every request should match the default password or the one set in APTAREWMIServer\\conf\\aptarewmiserver.properties.";
		}
		if (key.equals("WMI_UNKNOWN_COMMAND_SUMMARY")) {
			return "Unknown Command";
		}
		if (key.equals("WMI_UNKNOWN_COMMAND_RESOLUTION")) {
			return "RENVIZO WMI Proxy server received a request with an invalid command number. " +
					"Verify that you have the latest Data Collector renvizo.jar file and an up-to-date version of the " +
					"RENVIZO WMI Proxy (right-click the proxy executable to view the properties). " +
					"The Data Collector and WMI Proxy versions should be compatible; " +
					"for example, both 8.x.";
		}
		if (key.equals("WMI_NOT_PROCESS_SUMMARY")) {
			return "Could not process";
		}
		if (key.equals("WMI_NOT_PROCESS_EXECUTE_RESOLUTION")) {
			return "RENVIZO WMI Proxy server encountered an error while processing a valid request. " +
					"For more information, check the WMI Proxy logs on the Data Collector server in the WMIProxyServer\\logs directory.";
		}
		if (key.equals("WMI_NOT_EXECUTE_SUMMARY")) {
			return "Could not execute";
		}
		if (key.equals("WMI_CALL_CANCELED_SUMMARY")) {
			return "Call was canceled by the message filter";
		}
		if (key.equals("WMI_CALL_CANCELED_RESOLUTION")) {
			return "The remote computer is blocked by a third-party firewall, (e.g., a VPN client) or there are issues with network connectivity.";
		}
		if (key.equals("WMI_ACCESS_DENIED_SUMMARY")) {
			return "Access is denied";
		}
		if (key.equals("WMI_ACCESS_DENIED_RESOLUTION")) {
			return "Cannot access the remote host with the credentials provided. " +
					"Verify that the credentials are correct and that they have Administrator privileges.";
		}
		if (key.equals("WMI_DUPLICATE_NAME_SUMMARY")) {
			return "You were not connected because a duplicate name exists on the network";
		}
		if (key.equals("WMI_DUPLICATE_NAME_RESOLUTION")) {
			return "There are many causes for this problem. " +
					"If two computers on the network have the same name, then one must be changed. " +
					"The RENVIZO WMI Proxy server may also be referring to the target computer by its alias instead " +
					"of its real name. In that case, the hosts file on the RENVIZO WMI Proxy server may need to " +
					"be updated to refer to the correct target computer name.";
		}
		if (key.equals("WMI_BAD_CREDENTIALS_SUMMARY")) {
			return "unknown user name or bad password";
		}
		if (key.equals("WMI_BAD_CREDENTIALS_RESOLUTION")) {
			return "Check the user ID and password credentials configured in the Portal to connect to the target server. " +
					"Admin > Data Collector Configuration > Host Inventory > Manage Credentials";
		}
		if (key.equals("WMI_INVALID_CLASS_SUMMARY")) {
			return "Invalid class";
		}
		if (key.equals("WMI_INVALID_CLASS_RESOLUTION")) {
			return "The WMI feature or product is not available. Ensure that the product is installed/available before you run probes to collect data.";
		}
		if (key.equals("NULL_WMI_PROXY_LIST_SUMMARY")) {
			return "WMIProxy list is null or has 0 length.";
		}
		if (key.equals("NULL_WMI_PROXY_LIST_RESOLUTION")) {
			return "Make sure that at least one WMIProxy is selected in the UI for Windows collection.";
		}
		if (key.equals("NULL_WMI_SERVER_VERSION")) {
			return "WMI Server version is NULL.";
		}
		if (key.equals("DRIVER_INIT_FAILURE_SUMMARY")) {
			return "Unable to initialize the driver correctly.";
		}
		if (key.equals("DRIVER_INIT_FAILURE_RESOLUTION")) {
			return "Driver is not initialized correctly. Please check the logs.";
		}
		if (key.equals("DRIVER_LOAD_FAILURE_SUMMARY")) {
			return "Agent was unable to detect version of driver. Driver is not initialized correctly.";
		}
		if (key.equals("DRIVER_LOAD_FAILURE_RESOLUTION")) {
			return "Please make sure that driver version returned from subsystem is correct or set the the Driver manually in collectorConfig.xml";
		}
		if (key.equals("THREADPOOL_FAILURE_SUMMARY")) {
			return "Caught an exception while waiting for submitted jobs.";
		}
		if (key.equals("THREADPOOL_FAILURE_RESOLUTION")) {
			return "Please contact Customer Support with the logs generated for data collection.";
		}
		if (key.equals("THREADPOOL_INIT_SUMMARY")) {
			return "System warning while initializing ThreadPool for datacollector.";
		}
		if (key.equals("THREADPOOL_INIT_RESOLUTION")) {
			return "Please check the logs for memory usage. System probably low on available memory.";
		}
		if (key.equals("DRIVER_CONFIG_FAILURE_SUMMARY")) {
			return "There was an issue while getting the driver configurations. Please check details for more information.";
		}
		if (key.equals("DRIVER_CONFIG_FAILURE_RESOLUTION")) {
			return "Please contact the customer Support with the logs generated for data collection. ";
		}

		if (key.equals("PROBE_FAILURE_SUMMARY")) {
			return "There was an issue while running the probe. Please check details for more information.";
		}
		if (key.equals("PROBE_FAILURE_RESOLUTION")) {
			return "Please contact the customer Support with the logs generated for data collection. ";
		}
		if (key.equals("DRIVER_CALL_FAILURE_SUMMARY")) {
			return "An exception occurred while executing a command to collect data.";
		}
		if (key.equals("DRIVER_CALL_FAILURE_RESOLUTION")) {
			return "Refer to the details message to identify the root cause of the exception. " +
					"If the details indicate a failed command, check if the command is executable in your environment. ";
		}	

		// Unknown keys reach this point. get then uses the file value or, with no file, "".
		return null;
	}

	/**
	 * Looks for the first custom error key (ending in "_ERR") whose message is
	 * contained in the given error detail and returns the message stored under
	 * that key with the "_RESOLUTION" suffix.
	 * 
	 * @param errorMsgDetail
	 * 				error detail text to match against the custom error messages
	 * 
	 * @return 
	 * 				resolution for the matched custom error key, or null if none matched
	 * 
	 */
	public static String getCustomResolution(String errorMsgDetail){
		// A null detail returns null without scanning.
		if(errorMsgDetail!=null){			
			// The order follows Properties.propertyNames, which is hash-table order and not the
			// order of lines in the file. When two keys match, the file layout does not decide
			// which one wins.
			for(String errKey:errKeysList){
				// get(errKey) returns the file value here, because no built-in key ends in "_ERR".
				// An empty value is contained in every string, so such a key matches any detail.
				// Example: with DISK_FULL_ERR=No space left and DISK_FULL_ERR_RESOLUTION=Free some
				// space, the detail "write failed: No space left on device" returns "Free some
				// space".
				if(errorMsgDetail.contains(get(errKey))){
					LogWriter.log.debug("Fetching the resolution for custom error key : "+errKey+"_RESOLUTION");
					// If the file has no matching "_RESOLUTION" key, get returns null. The search
					// then ends here with null rather than trying later keys.
					return get(errKey+"_RESOLUTION");
				}
			}
		}
		return null;
	}
	
	/**
	 * Requires props to be non-null. load calls it only after props.load has returned.
	 */
	private static List<String> getErrKeys(){
		// propertyNames returns Enumeration<?>, hence the unchecked cast. It would also list keys
		// from a defaults table, but load creates the Properties without one.
		Enumeration<String> keys = (Enumeration<String>) getInstance().props.propertyNames();
		while (keys.hasMoreElements()) {
		    String key = keys.nextElement();
		    // The suffix test is case-sensitive, so a key ending in "_err" is not collected.
		    if(key.endsWith("_ERR")){
		    	// Appends to the existing static list rather than a fresh one, so load's
		    	// assignment of the returned list leaves the same object in place.
		    	errKeysList.add(key);
		    }		    		
		}
		// Logs every collected key, including any appended by an earlier load.
		LogWriter.log.info("Custom error keys :"+errKeysList);
		// Returns the same list object that errKeysList already holds.
		return errKeysList;		
	}
}
