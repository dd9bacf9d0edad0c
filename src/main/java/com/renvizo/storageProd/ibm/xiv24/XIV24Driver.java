/*
 * Collects configuration, capacity, mapping, usage and performance data from one or more storage
 * arrays through the array's command-line tool, and turns each response into lists of data
 * objects. For every data object, the public getters take one path: createCommand builds the
 * command line, getDataFromDevice runs it and joins the output, logData may save the raw text, and
 * getDataFromXML parses it with AllDataParser. When ValidateUtil.validate is 3,
 * readResponseFromFile takes the place of the device. It replays responses that were saved under
 * RENVIZO_HOME/mbs/rawdata, or sections of a combined SCRIPT_OUTPUT file. The statistics methods
 * add up per-sample counters into one record per volume or FC port. main runs the whole sequence
 * for each comma-separated array address, once per collection cycle.
 */
package com.renvizo.storageProd.ibm.xiv24;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.util.AsciiUtil;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVCluster;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVDriver;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVFcPort;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVHost;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVMapping;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVPool;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVStorageArray;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVSystemCapacity;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVTime;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVUsageHistory;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVVolume;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.MDC;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance serves one array at a time. instanceName picks the array named in every command and
 * in every saved file name, so a caller that loops over several arrays must call setInstanceName
 * before each pass, as main does. setConfig (or direct field assignment, as in main) must come
 * before any getter, because createCommand reads the CLI home, user and password fields.
 */
public class XIV24Driver implements XIVDriver 
{

	/**
	 * getVendorId returns this value.
	 */
	public static final int VENDOR_ID = 254;

	public Properties props = null;
	private long domainId;
	/**
	 * Location of the CLI, taken from the BACKUP_SW_HOME property or from main's fourth argument.
	 * getxcliCommand accepts either a directory or a full path ending in ".exe".
	 */
	private String pCLIHome = null;
	/**
	 * Holds the result of getxcliCommand from the first createCommand call onward. After that,
	 * later changes to pCLIHome no longer affect the commands.
	 */
	private String xcliCommand = null;

	/**
	 * The raw serverAddress value, which may list several arrays separated by commas. It is split
	 * into arrays, and setConfig also copies it into instanceName.
	 */
	private String pInstanceName = null;
	/**
	 * Maps a child thread name to its ChildThreadMonitor. It stays null until
	 * setChildThreadWatchList is called, and initiateChildThreadShutdown needs it to be set.
	 */
	private Hashtable childThreadWatchList = null;
	private long instanceId;

	public final String separator = File.separator;

	
	/**
	 * Both values are put on every command line that createCommand builds. load_ondemand and
	 * readFromScriptOutput strip them out again with a regular expression before matching or
	 * logging the command.
	 */
	private String userName = null;
	private String password = null;
	
	/**
	 * The individual array addresses from pInstanceName, not yet trimmed. getAllStorageArrays
	 * trims each entry.
	 */
	private String[] arrays = null;
	
	/**
	 * The array address passed after -m in every command and used as the file name prefix in
	 * getFileName.
	 */
	private String instanceName;

	/**
	 * The current collection cycle. When it is nonzero, readResponseFromFile and
	 * writeResponseToFile append it as an extra file name parameter, so each repeat cycle in main
	 * gets its own saved files. Cycle 0 keeps the plain names.
	 */
	private int collectionCountIndex = 0;
	
	/**
	 * Every list getter follows the same flow. In replay mode the saved response is read;
	 * otherwise the command runs and its raw output goes through logData. The text is then parsed,
	 * and a missing response yields null rather than an empty list.
	 */
	public ArrayList getClusters() throws Exception
	{
		String response = null;
		String dataObjectName = "cluster";
		ArrayList data = null;
		// Mode 3 means replay: no command is sent to the array.
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {
            String cmd = createCommand ( dataObjectName );
            response = getDataFromDevice ( cmd );
            logData(response, dataObjectName);
		}
		// getDataFromXML returns null at once when response is null, for example when the device
		// returned only blank lines or the saved file was missing.
		data = getDataFromXML(dataObjectName, response);
		return data;
	}

	
	/**
	 * Same flow as getClusters, issuing component_list.
	 */
	public ArrayList getComponents() throws Exception
	{
		String response = null;
		String dataObjectName = "component";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}

	/**
	 * Same flow as getClusters, issuing disk_list.
	 */
	public ArrayList getDisks() throws Exception
	{
		String response = null;
		String dataObjectName = "disk";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	
	
	/**
	 * Same flow as getClusters, issuing fc_port_list. main uses these ports to build the component
	 * id to WWPN map for port statistics.
	 */
	public ArrayList getFcPorts() throws Exception
	{
		String response = null;
		String dataObjectName = "fc_port";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}


	
	/**
	 * Same flow as getClusters, issuing host_connectivity_list.
	 */
	public ArrayList getHostConnectivityList() throws Exception
	{
		String response = null;
		String dataObjectName = "host_connectivity";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}


	
	/**
	 * Same flow as getClusters, issuing host_list. main takes each host's name from this list to
	 * query its volume mappings.
	 */
	public ArrayList getHosts() throws Exception
	{
		String response = null;
		String dataObjectName = "host";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}


	
	/**
	 * Same flow as getClusters, issuing ipinterface_list.
	 */
	public ArrayList getIpInterfaces() throws Exception
	{
		String response = null;
		String dataObjectName = "ipinterface";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}


	
	/**
	 * Same flow as getClusters, issuing mirror_list.
	 */
	public ArrayList getMirrors() throws Exception
	{
		String response = null;
		String dataObjectName = "mirror";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}



	
	/**
	 * Same flow as getClusters, issuing pool_list. main queries usage history for each pool name
	 * in this list.
	 */
	public ArrayList getPools() throws Exception
	{
		String response = null;
		String dataObjectName = "pool";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}


	/**
	 * Fills one array object from three responses in order: config_get entries through matching
	 * setters, then version_get, then time_list. The object is created lazily, so null is returned
	 * only when all three responses are missing.
	 */
	public XIVStorageArray getStorageArray() throws Exception
	{
		XIVStorageArray array = null;
		List data = getXIVConfig();
		if (data != null) {
			if (array == null) {
				array = new XIV24StorageArray();
			}
			Class c = array.getClass();
			// Setters are found by reflection on the concrete class. Any public method whose name
			// contains "set" is kept, keyed by name alone, so only one of several overloads with
			// the same name ends up in the map.
			Method[] aoMethods = c.getMethods();
			HashMap aoSetMethods = new HashMap();
			for (int aiNo=0;aiNo<aoMethods.length;aiNo++) {
				if (aoMethods[aiNo].getName().indexOf("set") != -1) {
					aoSetMethods.put(aoMethods[aiNo].getName(), aoMethods[aiNo]);
				}
 			}
			Iterator it = data.iterator();
			while(it.hasNext()) {
				XIV24Config config = (XIV24Config)it.next();
				Method m = null;
				try {
					// A config name such as "system_name" becomes "SystemName", so the lookup
					// below asks for setSystemName. Any exception from the name conversion is
					// swallowed, and that entry is skipped.
					String modName = getModifiedName(config.getName());
					m = (Method)aoSetMethods.get("set" + modName);
				} catch (Exception eo) {
					//ignore the error and go on to the next entry
				}
				// Config names with no matching setter are skipped silently, so new keys in the
				// array's output do not break the collection.
				if (m != null) {
					Class[] mParams = m.getParameterTypes();
					// The string value is converted to the setter's first parameter type.
					// getValueBasedOnParamType only knows a few types, and a malformed number
					// throws out of this method.
					m.invoke(
							array, 
							new Object[] {getValueBasedOnParamType(mParams[0], config.getValue())}
							);
				}
			}
		}
		// The version and the time are applied after the config entries, so they overwrite any
		// config value that reached the same setters.
		String version = getXIVVersion();
		if (version != null) {
			if (array == null) {
				array = new XIV24StorageArray();
			}
			array.setSystemVersion(version);
		}
		XIV24Time time = getXIVTime();
		if (time != null) {
			if (array == null) {
				array = new XIV24StorageArray();
			}
			array.setSystemDate(time.getDate());
			array.setSystemTime(time.getTime());
			array.setSystemTimeZone(time.getTimezone());
		}
		return array;
	}
	/**
	 * Converts an underscore separated config name into the camel case
	 * suffix of the matching setter.
	 * @param name
	 * @return String
	 */
	private String getModifiedName(String name) {
		// Builds the setter suffix by capitalising each underscore-separated segment. Subtracting
		// 32 turns an ASCII lowercase letter into its uppercase form. Trace: "pool_size" splits
		// into "pool" and "size", giving "PoolSize". A name with an empty segment, such as a
		// doubled underscore, makes charAt throw, and getStorageArray catches that and skips the
		// entry.
		if (name.indexOf('_') != -1) {
			String tmpStr = "";
			String[] toks = name.split("_");
			for (int aiNo=0;aiNo<toks.length;aiNo++) {
				if (AsciiUtil.isUpper(toks[aiNo].charAt(0))) {
					tmpStr += toks[aiNo];
				} else {
					tmpStr += (char)(toks[aiNo].charAt(0) - 32) + toks[aiNo].substring(1);
				}
			}
			name = tmpStr;
		} else {
			// A name without underscores only has its first character capitalised, for example
			// "name" becomes "Name".
			if (!AsciiUtil.isUpper(name.charAt(0))) {
				name = (char)(name.charAt(0) - 32) + name.substring(1);
			}
		}
		return name;
	}
	
	/**
	 * Returns the config_get entries. getStorageArray casts each one to XIV24Config and reads its
	 * name and value.
	 */
	private List getXIVConfig() throws Exception {
		String response = null;
		String dataObjectName = "config";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    		
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	
	/**
	 * Only the first parsed element is used; its system version string becomes the array's
	 * version.
	 */
	private String getXIVVersion() throws Exception {
		String response = null;
		String dataObjectName = "version";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    		
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			return ((XIV24Version)data.get(0)).getSystemVersion();
		}
		return null;
	}
	
	/**
	 * Returns the first parsed time record, or null without a response. main joins its date and
	 * time with a dot to form the end time for the statistics calls.
	 */
	public XIV24Time getXIVTime() throws Exception {
        String response = null;
        String dataObjectName = "time";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    		
	        String cmd = createCommand ( dataObjectName );
	        response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
        data = getDataFromXML(dataObjectName, response);
        if (data != null) {
        	return (XIV24Time)data.get(0) ;
        }
        return null;
    }
    
    /**
     * Chooses the conversion by comparing the parameter type's name. For example, "1024" with a
     * long parameter becomes a Long, and "yes" with boolean becomes false, because parseBoolean
     * accepts only "true", ignoring case. Any other type yields null.
     */
    public static Object getValueBasedOnParamType(Class paramType, String value) {
    	if (paramType.getName().equals("long")) {
    		return Long.parseLong(value);
    	} else if (paramType.getName().equals("int")) {
    		return Integer.parseInt(value);	
    	} else if (paramType.getName().equals("java.lang.Long")) {
    		return new Long(value);
    	} else if (paramType.getName().equals("java.lang.Integer")) {
    		return new Integer(value);	
    	} else if (paramType.getName().equals("java.lang.String")) {
    		return value;	
    	} else if (paramType.getName().equals("boolean")) {
    		return Boolean.parseBoolean(value);
    	}
    	return null;
    }
    
    
    
    /**
     * Same data path as the list getters, but the replay branch parses and returns early. Only the
     * first capacity record is returned.
     */
    public XIVSystemCapacity getSystemCapacity() throws Exception {
        String response = null;
        String dataObjectName = "system_capacity";
        if (ValidateUtil.validate == 3) {
            response = readResponseFromFile(dataObjectName);
            ArrayList data = getDataFromXML(dataObjectName, response);
            if (data != null) {
                return (XIVSystemCapacity)data.get(0) ;
            }
            return null;
        }
        String cmd = createCommand ( dataObjectName );
        response = getDataFromDevice ( cmd );
        logData(response, dataObjectName);
        ArrayList data = getDataFromXML(dataObjectName, response);
        if (data != null) {
            return (XIVSystemCapacity)data.get(0) ;
        }
        return null;
    }
	
	
	/**
	 * Only for data objects that take no parameters. The mapping, vol_mapping, usage_history and
	 * stats branches index into params and need the two-argument form.
	 */
	private String createCommand ( String dataObjName ) {
		return createCommand(dataObjName, null);
	}

	/**
	 * Trace: with no CLI home it returns "xcli", which leaves the search to the system path. A
	 * home ending in ".exe" is used as is. A directory "/opt/cli/" gives "/opt/cli/xcli", and
	 * "/opt/cli" gives the same result because the missing separator is added.
	 */
	private String getxcliCommand ()
	{
		// The cached value wins, so the home is resolved only once for the life of the instance.
		if (xcliCommand != null) {
			return xcliCommand;
		}
		if ( pCLIHome == null ) {
			return "xcli";
		} else {
			pCLIHome = pCLIHome.trim();
			if (pCLIHome.endsWith(".exe")) {
				return pCLIHome;
			}
			if ( pCLIHome.endsWith ( separator ) ) {
				return pCLIHome + "xcli";
			} else {
				return pCLIHome + separator + "xcli";
			}
		}
	}
	
	
	/**
	 * Every command starts with "<cli> -m <instanceName> -x -u <user> -p <password> " and then
	 * appends the array command for the data object name. For example, "volume" ends in
	 * "vol_list". An unknown name, such as one that is not listed here, leaves only the prefix
	 * with no array command.
	 */
	private String createCommand ( String dataObjName, String[] params ) {
		if ( dataObjName == null )
			return null;
		StringBuffer buf = new StringBuffer ();
		xcliCommand = getxcliCommand();
		buf.append (xcliCommand);
		// instanceName must already name a single array. A comma-separated list here would be
		// passed to -m as one value.
		buf.append (" -m " + instanceName + " -x -u " + userName + " -p " + password + " ");

		if (dataObjName.equals("system_capacity")) {
			buf.append ("system_capacity_list");
		} else if (dataObjName.equals("version")) {
			buf.append ("version_get");
		} else if (dataObjName.equals("config")) {
	          buf.append ("config_get");	
		} else if (dataObjName.equals("cluster")) {
			buf.append ("cluster_list");
		} else if (dataObjName.equals("pool")) {
			buf.append ("pool_list");
		} else if (dataObjName.equals("time")) {
			buf.append ("time_list");
		} else if (dataObjName.equals("mirror")) {
			buf.append ("mirror_list");
		} else if (dataObjName.equals("ipinterface")) {
			buf.append ("ipinterface_list");
		} else if (dataObjName.equals("host")) {
			buf.append ("host_list");
		} else if (dataObjName.equals("host_connectivity")) {
			buf.append ("host_connectivity_list");
		} else if ( dataObjName.equals("fc_port") ) {
			buf.append ("fc_port_list");
		} else if ( dataObjName.equals("disk") ) {
			buf.append ("disk_list");
		} else if (dataObjName.equals("target")) {
			buf.append ("target_list");
		} else if (dataObjName.equals("target_connectivity")) {
			buf.append ("target_connectivity_list");
		} else if ( dataObjName.equals("component") ) {
			buf.append ("component_list");
		} else if ( dataObjName.equals("volume") ) {
			buf.append ("vol_list");
		} else if ( dataObjName.equals("cg") ) {
			buf.append ("cg_list");
		} else if ( dataObjName.equals("mapping") ) {
			buf.append ("mapping_list");
			// params[0] chooses the filter: "host" gives host=, and anything else gives cluster=.
			// Example: {"host","db host"} appends mapping_list host="db host".
			if ("host".equals(params[0])) {
				buf.append(" host=");
			} else {
				buf.append(" cluster=");
			}
			// Names containing a space are wrapped in double quotes so that the command line keeps
			// them as one argument. Only the space character is checked.
			if (containsSpace(params[1])) {
				buf.append('"');
				buf.append(params[1]);
				buf.append('"');
			} else {
				buf.append(params[1]);
			}
		} else if ( dataObjName.equals("vol_mapping") ) {
			// params[0] is the volume name. Example: {"vol 1"} gives vol_mapping_list vol="vol 1".
			buf.append("vol_mapping_list vol=");
			if (containsSpace(params[0])) {
				buf.append('"');	
				buf.append(params[0]);
				buf.append('"');
			} else {
				buf.append(params[0]);	
			}
		} else if ( dataObjName.equals("usage_history") ) {
			buf.append ("usage_get");
			// params[0] equal to "pool" queries a pool; any other value queries a volume by
			// params[1].
			if ("pool".equals(params[0])) {
				buf.append(" pool=");
			} else {
				buf.append(" vol=");
			}
			if (containsSpace(params[1])) {
				buf.append('"');
				buf.append(params[1]);
				buf.append('"');
			} else {
				buf.append(params[1]);
			}
		} else if ( dataObjName.equals("stats") ) {
			/**
			 * Stats Params
			 * 0 - either "volume" or "fcPort"
			 * 1 - volume name or local FC port
			 * 2 - resolution interval
			 * 3 - endTime
			 * 4 - count 
			 */
			buf.append("statistics_get count=");	
			// With params {"volume","vol1","1","<end>","60"} this builds "statistics_get count=60
			// interval=1 resolution_unit=minute end=<end> vol=vol1". The resolution is always
			// given in minutes.
			buf.append(params[4]);
			buf.append(" interval=");
			buf.append(params[2]);
			buf.append(" resolution_unit=minute end=");
			buf.append(params[3]);
			// "volume" selects vol=; any other first parameter, such as "fcPort", selects
			// local_fc_port= with the port component id.
			if ("volume".equals(params[0])) {
				buf.append(" vol=");
			} else {
				buf.append(" local_fc_port=");
			}
			if (containsSpace(params[1])) {
				buf.append('"');
				buf.append(params[1]);
				buf.append('"');
			} else {
				buf.append(params[1]);
			}
		}
        return buf.toString ();
	}

	/**
	 * Returns false for null, so a null name is appended unquoted as the text "null".
	 */
	private boolean containsSpace(String str) {
		if (str == null) {
			return false;
		}
		if (str.indexOf(' ') != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Runs the command and joins the output. Each line is trimmed, blank lines are dropped, and
	 * the rest are concatenated with no separator, so the XML parser receives one line. Null is
	 * returned when no reader is obtained or when every line is blank, and callers treat that as
	 * no data.
	 */
	private String getDataFromDevice(String cmd) throws Exception {
		BufferedReader reader = null;
		String[] cmds = { cmd };
	    reader = CommandUtil.getBufferedreader(cmds);
	    if (reader == null) {
	        LogWriter.log.debug("No data is returned.");
	        return null;
	    }
	    String line = null;
	    StringBuffer buffer = null;
	    while ((line=reader.readLine()) != null) {
	        line = line.trim();       
	        if (line.length() == 0 ) { 
	        	continue;
	        }
	        if (buffer == null) {
	        	buffer = new StringBuffer();	
	        }
	        buffer.append(line);
	    }
	    if (buffer != null) {
	    	return buffer.toString();
	    } else {
	    	return null;
	    }
	}

	/**
	 * Same flow as getClusters, issuing target_connectivity_list.
	 */
	public ArrayList getTargetConnectivity() throws Exception
	{
		String response = null;
		String dataObjectName = "target_connectivity";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    		
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	
	
	/**
	 * Same flow as getClusters, issuing target_list.
	 */
	public ArrayList getTargets() throws Exception
	{
		String response = null;
		String dataObjectName = "target";
		ArrayList data = null;
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName);
		} else {		    		
			String cmd = createCommand ( dataObjectName );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	/**
	 * Queries mappings for each host or cluster name in turn and merges the results. It returns
	 * null for a null list, and also when no name returned data.
	 */
	public ArrayList getVolumeMapping(List hosts, String hostType) throws Exception {
		ArrayList totalData = null;
		if (hosts != null) {
			ArrayList data = null;
			Iterator it = hosts.iterator();
			while (it.hasNext()) {
				data = getVolumeMapping((String)it.next(), hostType);
				if (data != null) {
					if (totalData == null ) {					
						totalData = new ArrayList();
					}
					totalData.addAll(data);
				}
			}
			return totalData;
		}
		return null;
	}
	
	
	/**
	 * The parsed rows are stamped with the queried name and type: 1 when hostType is "host" and 2
	 * otherwise. This keeps rows from host and cluster queries distinguishable once main merges
	 * them.
	 */
	public ArrayList getVolumeMapping(String host, String hostType) throws Exception
	{
		String response = null;
		String dataObjectName = "mapping";
		ArrayList data = null;
		
		// The order matches createCommand's mapping branch: filter type first, then the name.
		String[] params = {hostType, host};
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName, params);
		} else {		    
			String cmd = createCommand ( dataObjectName, params );
			response = getDataFromDevice ( cmd );
			logData(response, dataObjectName, params);
		}
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			XIVMapping mapping = null;
			Iterator it = data.iterator();
			while (it.hasNext()) {
				mapping = (XIVMapping)it.next();
				mapping.setHostName(host);
				mapping.setHostType(("host".equals(hostType))?
						1 : 2 
						);
			}
		}
		return data;
	}
	
	
	public ArrayList getVolumes() throws Exception
	{
		String response = null;
		String dataObjectName = "volume";
		ArrayList data = null;
		
		if(ValidateUtil.validate == 3) {
			response = readResponseFromFile(dataObjectName);
		} else{
			String cmd = createCommand(dataObjectName);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	
	public ArrayList getConsistencyGroups() throws Exception
	{
		String response = null;
		String dataObjectName = "cg";
		ArrayList data = null;
		
		if(ValidateUtil.validate == 3) {
			response = readResponseFromFile(dataObjectName);
		} else{
			String cmd = createCommand(dataObjectName);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName);
		}
		data = getDataFromXML(dataObjectName, response);
		return data;
	}
	
	
	/**
	 * Every usage record returned for this pool gets the pool's name, so the combined list built
	 * by main stays attributable.
	 */
	public ArrayList getPoolUsageHistory(String pool) throws Exception {
		String response = null;
		String dataObjectName = "usage_history";
		ArrayList data = null;
		
		String[] params = {"pool", pool};
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName, params);
		} else {		    
			String cmd = createCommand(dataObjectName, params);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName, params);
		}
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			XIVUsageHistory usageHistory = null;
			Iterator it = data.iterator();
			while (it.hasNext()) {
				usageHistory = (XIVUsageHistory)it.next();
				usageHistory.setName(pool);
			}
		}
		return data;
	}
	
	/**
	 * Same as getPoolUsageHistory, but it passes "volume" so that createCommand filters by vol=
	 * and stamps records with the volume name.
	 */
	public ArrayList getVolumeUsageHistory(String volume) throws Exception {
		String response = null;
		String dataObjectName = "usage_history";
		ArrayList data = null;
		
		String[] params = {"volume", volume};
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName, params);
		} else {		    
			String cmd = createCommand(dataObjectName, params);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName, params);
		}
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			XIVUsageHistory usageHistory = null;
			Iterator it = data.iterator();
			while (it.hasNext()) {
				usageHistory = (XIVUsageHistory)it.next();
				usageHistory.setName(volume);
			}
		}
		return data;
	}
	
	/**
	 * Collects one summary record per volume over an explicit start and end window. The map goes
	 * from volume name to LUN. Each LUN is passed through String.valueOf and later parsed as an
	 * int, so a missing or non-numeric LUN throws and ends the whole loop.
	 */
	public ArrayList getStatisticsVolumes(HashMap volumeLuns,
			String perfInterval, String resolutionInterval, String endTimeStr,
			Calendar startCalendar, Calendar endCalendar) throws Exception {
		ArrayList totalData = null;
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Getting Statistics for Volumes " + volumeLuns);	
		}
		if (volumeLuns != null) {
			ArrayList data = null;
			Set volumes = volumeLuns.keySet();
			Iterator it = volumes.iterator();
			while (it.hasNext()) {
 				String key = (String)it.next();
 				data = getStatisticsVolumes(key, 
 						String.valueOf(volumeLuns.get(key)), 
 						perfInterval, resolutionInterval, 
 						endTimeStr, startCalendar, endCalendar);
				if (data != null) {
					if (totalData == null ) {					
						totalData = new ArrayList();
					}
					totalData.addAll(data);
				}
			}
		}
		return totalData;
	}
	
	public ArrayList getStatisticsVolumes(
			String volume,
			String lunId,
			String perfInterval, String resolutionInterval, 
			String endTime, Calendar startCalendar, Calendar endCalendar) throws Exception
	{
		String dataObjectName = "stats";
		ArrayList data = null;
		
		ArrayList volumePerfDataList = null;
		
		int totalCount = 1;
		try {
			// The sample count comes from the performance interval divided by the resolution, both
			// in minutes. For example, "60" and "1" request 60 samples. A non-numeric value or a
			// zero resolution lands in the catch, and this variant then returns null.
			totalCount = (int)Math.ceil(Long.valueOf(perfInterval) / Long.valueOf(resolutionInterval));
		} catch (Exception e) {
			LogWriter.log.error("Invalid Performance Interval " + perfInterval + 
					" or resolutionInterval " + resolutionInterval);
			return null;
		}
		
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Performance Data is collected for volume " + volume + " count " + totalCount 
				+ " endTime=" + endTime);
		}
        
        String response = null;
        // The order matches createCommand's stats branch: type, name, resolution, end time, count.
        String[] params = {"volume", volume, resolutionInterval, endTime, String.valueOf(totalCount)};
        if (ValidateUtil.validate == 3) {
            // When replaying from per-command files, the parameters shrink to type and name. The
            // file name, such as <array>_stats_volume_vol1.out, then does not depend on the end
            // time or the count. With SCRIPT_OUTPUT set, the full parameters are kept because the
            // rebuilt command text must match the recorded one.
            if (System.getProperty("SCRIPT_OUTPUT") == null) {
                params = new String[] {"volume", volume};
            }
            response = readResponseFromFile(dataObjectName, params);
        } else {            
            String cmd = createCommand(dataObjectName, params);
            response = getDataFromDevice(cmd);
            logData(response, dataObjectName, params);
        }
        // Every sample returned for the window is added into this one record, so the caller
        // receives totals rather than a time series.
        XIV24LunPerformanceData volumeData = new XIV24LunPerformanceData();
        volumeData.setLunObjectId(volume);
        volumeData.setLunNumber(Integer.parseInt(lunId));
        // The record's timestamp is the end of the window and its start record time is the start
        // calendar, both as java.sql.Date values.
        volumeData.setTimestamp(new java.sql.Date(endCalendar.getTime().getTime()));
        volumeData.setStartRecordTime(new java.sql.Date(startCalendar.getTime().getTime()));
        long readIOs = 0, readHitIOs = 0, 
        writeIOs = 0, writeHitIOs = 0, totalIOs = 0, 
        totalIoResponseTime = 0, readIoResponseTime = 0,
        writeIoResponseTime = 0, kBytesRead = 0, kBytesWritten = 0;
        data = getDataFromXML(dataObjectName, response);
        if (data != null) {
            Iterator it = data.iterator();
            XIV24Stats stats = null;
            while (it.hasNext()) {                
                stats = (XIV24Stats)it.next();
                readIOs += stats.getReadIOs();
                readHitIOs += stats.getReadHitIOs();
                writeHitIOs += stats.getWriteHitIOs();
                writeIOs += stats.getWriteIOs();
                totalIOs += stats.getTotalIOs();
                
                totalIoResponseTime += stats.getTotalIoResponseTime();
                writeIoResponseTime += stats.getWriteIoResponseTime();
                readIoResponseTime += stats.getReadIoResponseTime();
                kBytesRead += stats.getKBytesRead();
                kBytesWritten += stats.getKBytesWritten();
            }
        }
        volumeData.setReadIOs(readIOs);
        volumeData.setReadHitIOs(readHitIOs);
        volumeData.setWriteHitIOs(writeHitIOs);
        volumeData.setWriteIOs(writeIOs);
        volumeData.setTotalIOs(totalIOs);
        
        volumeData.setTotalIoResponseTime(totalIoResponseTime);
        volumeData.setReadIoResponseTime(readIoResponseTime);
        volumeData.setWriteIoResponseTime(writeIoResponseTime);
        volumeData.setKBytesRead(kBytesRead);
        volumeData.setKBytesWritten(kBytesWritten);
        if (volumePerfDataList == null) {
            volumePerfDataList = new ArrayList();
        }
        volumePerfDataList.add(volumeData);
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Volume Perf Data List ---" + volumePerfDataList);		
		}
		return volumePerfDataList;
	}

	/**
	 * Map from FC port component id to the array port WWN. The value is cast to String, so the map
	 * must hold strings there. Results for all ports are merged into one list.
	 */
	public ArrayList getStatisticsFcPorts(HashMap fcPortWWNs,
			String perfInterval, String resolutionInterval, String endTimeStr,
			Calendar startCalendar, Calendar endCalendar) throws Exception {
		ArrayList totalData = null;
		if (fcPortWWNs != null) {
			ArrayList data = null;
			Set fcPorts = fcPortWWNs.keySet();
			Iterator it = fcPorts.iterator();
			while (it.hasNext()) {
 				String key = (String)it.next();
 				data = getStatisticsFcPorts(key, 
 						(String)fcPortWWNs.get(key), 
 						perfInterval, resolutionInterval, 
 						endTimeStr, startCalendar, endCalendar);
				if (data != null) {
					if (totalData == null ) {					
						totalData = new ArrayList();
					}
					totalData.addAll(data);
				}
			}
		}
		return totalData;
	}
	
	/**
	 * Unlike the batched variant further down, this one sends a single command asking for the full
	 * count. It also returns null when the interval values cannot be divided.
	 */
	public ArrayList getStatisticsFcPorts(
			String fcPort,
			String arrayPortWWN,
			String perfInterval, String resolutionInterval, 
			String endTime, Calendar startCalendar, Calendar endCalendar) throws Exception
	{
		String dataObjectName = "stats";
		ArrayList data = null;
		
		ArrayList perfDataList = null;
		
		int totalCount = 1;
		try {
			totalCount = (int)Math.ceil(Long.valueOf(perfInterval) / Long.valueOf(resolutionInterval));
		} catch (Exception e) {
			LogWriter.log.error("Invalid Performance Interval " + perfInterval + " or resolutionInterval " + resolutionInterval);
			return null;
		}
		
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Performance Data for FCPort " + fcPort 
					+ " is required to be gathered for counts of " + totalCount);
		}
		// One record per port, holding the port WWN and the window bounds. Only transferred
		// kilobytes and total I/Os are summed.
		XIV24PortPerformanceData perfData = new XIV24PortPerformanceData();
		perfData.setArrayPortWWN(arrayPortWWN);
		perfData.setTimestamp(new java.sql.Date(endCalendar.getTime().getTime()));
		perfData.setStartRecordTime(new java.sql.Date(startCalendar.getTime().getTime()));
		long kBytesTransferred = 0, totalIOs = 0;
        String response = null;
        if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Performance Data for FCPort " + fcPort 
					+ " is collected for count " + totalCount + " endTime=" + endTime);
        }
        // The same parameter layout as for volumes, with "fcPort" so that createCommand appends
        // local_fc_port=.
        String[] params = {"fcPort", fcPort, resolutionInterval, endTime, String.valueOf(totalCount)};
	    if (ValidateUtil.validate == 3) {
            if (System.getProperty("SCRIPT_OUTPUT") == null) {
                params = new String[] {"fcPort", fcPort};
            }
            response = readResponseFromFile(dataObjectName, params);
	    } else {			    
			String cmd = createCommand(dataObjectName, params);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName, params);
	    }
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			Iterator it = data.iterator();
			XIV24Stats stats = null;
			while (it.hasNext()) {
				stats = (XIV24Stats)it.next();
				kBytesTransferred += stats.getKBytesTransferred();
				totalIOs += stats.getTotalIOs();
			}
		}
        perfData.setKBytesTransferred(kBytesTransferred);
        perfData.setTotalIOs(totalIOs);
        if (perfDataList == null) {
            perfDataList = new ArrayList();
        }
        perfDataList.add(perfData);
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("FcPort Perf Data List ---" + perfDataList);	
		}
		return perfDataList;
	}

	/**
	 * This variant derives its end time: the given "date.time" string is moved back one minute and
	 * reformatted. For example, a time part of 10:00:00 becomes 09:59:00. That calendar then
	 * becomes each record's timestamp. An unparsable end time logs an error and returns null
	 * before any command is sent.
	 */
	public ArrayList getStatisticsVolumes(HashMap volumeLuns, String perfInterval,
			String resolutionInterval, String endTimeStr) throws Exception {
		ArrayList totalData = null;
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Getting Statistics for Volumes " + volumeLuns);	
		}
		if (volumeLuns != null) {
			Calendar cal = getDateFromString(endTimeStr);
			if (cal != null) {
				cal.add(Calendar.MINUTE, -1);
				endTimeStr = endDateFormat.format(cal.getTime());
			} else {
				LogWriter.log.error("IBM XIV System EndTime Calculation Failed for " + 
						endTimeStr);
				return null;
			}
			ArrayList data = null;
			Set volumes = volumeLuns.keySet();
			Iterator it = volumes.iterator();
			while (it.hasNext()) {
 				String key = (String)it.next();
 				data = getStatisticsVolumes(key, 
 						String.valueOf(volumeLuns.get(key)), 
 						perfInterval, resolutionInterval, 
 						endTimeStr, cal);
				if (data != null) {
					if (totalData == null ) {					
						totalData = new ArrayList();
					}
					totalData.addAll(data);
				}
			}
		}
		return totalData;
	}
	
	/**
	 * Requests totalCount samples in batches of at most MAX_ALLOWABLE_COUNT, adding every batch
	 * into one record. If the interval values cannot be parsed, totalCount stays 1 and collection
	 * goes on with a single sample instead of returning null.
	 */
	public ArrayList getStatisticsVolumes(
			String volume,
			String lunId, 
			String perfInterval, String resolutionInterval, String endTime,
			Calendar endCalendar) throws Exception
	{
		String dataObjectName = "stats";
		ArrayList data = null;
		
		ArrayList volumePerfDataList = null;
		
		int totalCount = 1;
		try {
			totalCount = (int)Math.ceil(Long.valueOf(perfInterval) / Long.valueOf(resolutionInterval));
		} catch (Exception e) {
			LogWriter.log.error("Invalid Performance Interval " + perfInterval + 
					" or resolutionInterval " + resolutionInterval);
		}
		
		LogWriter.log.debug("Performance Data is required for volume " + volume
				+ " to be gathered for counts of " + totalCount);
		
		XIV24LunPerformanceData volumeData = new XIV24LunPerformanceData();
		volumeData.setLunObjectId(volume);
		volumeData.setLunNumber(Integer.parseInt(lunId));
		volumeData.setTimestamp(new java.sql.Date(endCalendar.getTime().getTime()));
        long readIOs = 0, readHitIOs = 0, 
        writeIOs = 0, writeHitIOs = 0, totalIOs = 0, 
        totalIoResponseTime = 0, readIoResponseTime = 0, 
        writeIoResponseTime = 0, kBytesRead = 0, kBytesWritten = 0;
        
		// The per-command sample limit used for batching. Example: perfInterval 3000 with
		// resolution 1 gives 3000 samples, sent as 1440, 1440 and 120.
		int MAX_ALLOWABLE_COUNT = 1440;
		int count = totalCount;
		// Collect in batches of at most MAX_ALLOWABLE_COUNT samples, moving the end time back after each batch
		while (count > 0) {
			int commandCount;
			if (count > MAX_ALLOWABLE_COUNT) {
				commandCount = MAX_ALLOWABLE_COUNT;
			} else {
				commandCount = count;
			}
            LogWriter.log.debug("Performance Data is collected for volume " + volume + " count " + commandCount
                    + " endTime=" + endTime);
            String response = null;
            String[] params = {"volume", volume, resolutionInterval, endTime, String.valueOf(commandCount)};
            if (ValidateUtil.validate == 3){
                response = readResponseFromFile(dataObjectName, params);
            } else {			    
				String cmd = createCommand(dataObjectName, params);
				response = getDataFromDevice(cmd);
				logData(response, dataObjectName, params);
            }
            data = getDataFromXML(dataObjectName, response);
            if (data != null) {
                Iterator it = data.iterator();
                XIV24Stats stats = null;
                while (it.hasNext()) {                
                    stats = (XIV24Stats)it.next();
                    readIOs += stats.getReadIOs();
                    readHitIOs += stats.getReadHitIOs();
                    writeHitIOs += stats.getWriteHitIOs();
                    writeIOs += stats.getWriteIOs();
                    totalIOs += stats.getTotalIOs();
                    
                    totalIoResponseTime += stats.getTotalIoResponseTime();
                    writeIoResponseTime += stats.getWriteIoResponseTime();
                    readIoResponseTime += stats.getReadIoResponseTime();
                    kBytesRead += stats.getKBytesRead();
                    kBytesWritten += stats.getKBytesWritten();
                }
            }
			// The shift below runs only while samples remain, so a request that fits in one batch
			// never parses the end time.
			count -= commandCount;
			if (count > 0) {
				// If the end time cannot be parsed, the loop goes on with the same end time for
				// the remaining count.
				Calendar cal = getDateFromString(endTime);
				if (cal == null) {
					LogWriter.log.error("IBM XIV System EndTime Calculation Failed for " + 
							endTime + " for count=" + count);
					continue;		
				} 
				// Moves the end back by the span just collected. For example, 1440 samples at a
				// resolution of 1 minute move it back 1440 minutes, so the next batch covers the
				// preceding period.
				cal.add(Calendar.MINUTE, -(commandCount * Integer.valueOf(resolutionInterval).intValue()));
				endTime = endDateFormat.format(cal.getTime());
			}
		}
        volumeData.setReadIOs(readIOs);
        volumeData.setReadHitIOs(readHitIOs);
        volumeData.setWriteHitIOs(writeHitIOs);
        volumeData.setWriteIOs(writeIOs);
        volumeData.setTotalIOs(totalIOs);
        
        volumeData.setTotalIoResponseTime(totalIoResponseTime);
        volumeData.setReadIoResponseTime(readIoResponseTime);
        volumeData.setWriteIoResponseTime(writeIoResponseTime);
        volumeData.setKBytesRead(kBytesRead);
        volumeData.setKBytesWritten(kBytesWritten);
        if (volumePerfDataList == null) {
            volumePerfDataList = new ArrayList();
        }
        volumePerfDataList.add(volumeData);
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Volume Perf Data List ---" + volumePerfDataList);	
		}
		return volumePerfDataList;
	}

	/**
	 * Converts the str into Calendar
	 * @param dateStr in 2011-03-21.00:00:00 format. if this date format is not matching,
	 * this method will return null
	 * @return Calendar
	 */
	private Calendar getDateFromString(String dateStr) {
		// Parses "yyyy-MM-dd.HH:mm:ss", the layout that endDateFormat produces. The input must be
		// at least 19 characters after trimming and contain exactly one dot. Fields that are not
		// set, such as milliseconds, keep the values of the current moment from new
		// GregorianCalendar(). Non-numeric parts throw NumberFormatException to the caller.
		if (dateStr == null || dateStr.trim().length() < 19) {
			return null;
		} else {
			String[] dates = dateStr.split("\\.", -1);
			if (dates != null && dates.length == 2) {
				Calendar cal = new GregorianCalendar();
				StringTokenizer aoStrTok = new StringTokenizer(dates[0], "-");
				cal.set(Calendar.YEAR, Integer.parseInt(aoStrTok.nextToken()));
				// Calendar months count from zero, so "03" is stored as 2.
				cal.set(Calendar.MONTH, Integer.parseInt(aoStrTok.nextToken())-1);
				cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aoStrTok.nextToken()));
				aoStrTok = new StringTokenizer(dates[1], ":");
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aoStrTok.nextToken()));
				cal.set(Calendar.MINUTE, Integer.parseInt(aoStrTok.nextToken()));
				cal.set(Calendar.SECOND, Integer.parseInt(aoStrTok.nextToken()));
				return cal;
			} else {
				return null;
			}
		}
	}

	/**
	 * The FC port counterpart of the four-argument volume method. It returns null for a null map,
	 * and applies the same one-minute shift of the end time before querying each port with the
	 * shared calendar.
	 */
	public ArrayList getStatisticsFcPorts(HashMap fcPortWWNs,
			String perfInterval, String resolutionInterval, String endTimeStr) throws Exception {
		ArrayList totalData = null;
		if (fcPortWWNs == null) {
			return null;
		}
		Calendar cal = getDateFromString(endTimeStr);
		if (cal != null) {
			cal.add(Calendar.MINUTE, -1);
			endTimeStr = endDateFormat.format(cal.getTime());
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("IBM XIV Performance Data is Collected from endTime= " + endTimeStr);
			}
		} else {
			LogWriter.log.error("IBM XIV System EndTime Calculation Failed for " + 
					endTimeStr);
			return null;
		}
		ArrayList data = null;
		Set fcPorts = fcPortWWNs.keySet();
		Iterator it = fcPorts.iterator();
		while (it.hasNext()) {
				String key = (String)it.next();
				data = getStatisticsFcPorts(key, 
						(String)fcPortWWNs.get(key), 
						perfInterval, resolutionInterval, 
						endTimeStr, cal);
			if (data != null) {
				if (totalData == null ) {					
					totalData = new ArrayList();
				}
				totalData.addAll(data);
			}
		}
		return totalData;
	}
	
	/**
	 * Batched FC port collection, following the same scheme as the batched volume method. There is
	 * no start time here, so the record carries only the end timestamp.
	 */
	public ArrayList getStatisticsFcPorts(
			String fcPort,
			String arrayPortWWN,
			String perfInterval, String resolutionInterval, 
			String endTime, Calendar endCalendar) throws Exception
	{
		String dataObjectName = "stats";
		ArrayList data = null;
		
		ArrayList perfDataList = null;
		
		int totalCount = 1;
		try {
			totalCount = (int)Math.ceil(Long.valueOf(perfInterval) / Long.valueOf(resolutionInterval));
		} catch (Exception e) {
			LogWriter.log.error("Invalid Performance Interval " + perfInterval + 
					" or resolutionInterval " + resolutionInterval);
		}
		
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Performance Data for FCPort " + fcPort 
					+ " is required to be gathered for counts of " + totalCount);
		}
		XIV24PortPerformanceData perfData = new XIV24PortPerformanceData();
		perfData.setArrayPortWWN(arrayPortWWN);
		perfData.setTimestamp(new java.sql.Date(endCalendar.getTime().getTime()));
		long kBytesTransferred = 0, totalIOs = 0;
		int MAX_ALLOWABLE_COUNT = 1440;
		int count = totalCount;
		// Collect in batches of at most MAX_ALLOWABLE_COUNT samples, moving the end time back after each batch
		while (count > 0) {
			int commandCount;
			if (count > MAX_ALLOWABLE_COUNT) {
				commandCount = MAX_ALLOWABLE_COUNT;
			} else {
				commandCount = count;
			}
            String response = null;
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Performance Data for FCPort " + fcPort + " is collected for count "
                        + commandCount + " endTime=" + endTime);
            }
            String[] params = {"fcPort", fcPort, resolutionInterval, endTime, String.valueOf(commandCount)};
    	    if (ValidateUtil.validate == 3){
                response = readResponseFromFile(dataObjectName, params);
    	    } else {	    
				String cmd = createCommand(dataObjectName, params);
				response = getDataFromDevice(cmd);
				logData(response, dataObjectName, params);
    	    }
			data = getDataFromXML(dataObjectName, response);
			if (data != null) {
				Iterator it = data.iterator();
				XIV24Stats stats = null;
				while (it.hasNext()) {
					stats = (XIV24Stats)it.next();
					kBytesTransferred += stats.getKBytesTransferred();
					totalIOs += stats.getTotalIOs();
				}
			}
			count -= commandCount;
			if (count > 0) {
				Calendar cal = getDateFromString(endTime);
				if (cal == null) {
					LogWriter.log.error("IBM XIV System EndTime Calculation Failed for " + 
							endTime + " for count=" + count);
					continue;		
				} 
				cal.add(Calendar.MINUTE, -(commandCount * Integer.valueOf(resolutionInterval).intValue()));
				endTime = endDateFormat.format(cal.getTime());
			}
		}
        perfData.setKBytesTransferred(kBytesTransferred);
        perfData.setTotalIOs(totalIOs);
        if (perfDataList == null) {
            perfDataList = new ArrayList();
        }
        perfDataList.add(perfData);
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("FcPort Perf Data List ---" + perfDataList);	
		}
		return perfDataList;
	}

	/**
	 * Runs vol_mapping_list for each volume's name and merges the rows. The list must hold
	 * XIVVolume objects, and a null list returns null.
	 */
	public ArrayList getVolumeLunMapping(List volumes) throws Exception {
			ArrayList totalData = null;
		if (volumes != null) {
			ArrayList data = null;
			Iterator it = volumes.iterator();
			while (it.hasNext()) {
				XIVVolume volume = (XIVVolume)it.next();
				data = getVolumeLunMapping(volume.getName());
				if (data != null) {
					if (totalData == null ) {					
						totalData = new ArrayList();
					}
					totalData.addAll(data);
				}
			}
			return totalData;
		}
		return null;
	}
	/**
	 * Each parsed row is stamped with the queried volume name before it is returned.
	 */
	public ArrayList getVolumeLunMapping(String volume) throws Exception
	{
		String response = null;
		String dataObjectName = "vol_mapping";
		ArrayList data = null;
		
		String[] params = {volume};
		if (ValidateUtil.validate == 3) {
		    response = readResponseFromFile(dataObjectName, params);
		} else {		    
			String cmd = createCommand(dataObjectName, params);
			response = getDataFromDevice(cmd);
			logData(response, dataObjectName, params);
		}
		data = getDataFromXML(dataObjectName, response);
		if (data != null) {
			XIV24VolMapping mapping = null;
			Iterator it = data.iterator();
			while (it.hasNext()) {
				mapping = (XIV24VolMapping)it.next();
				mapping.setVolume(volume);
			}
		}
		return data;
	}
	public String getVendorVersion() {
		return null;
	}

	public void init() throws Exception
	{
		return;
	}

	/**
	 * Reads the BACKUP_SW_HOME, userId, password and serverAddress properties. serverAddress must
	 * be present, because it is split at once. instanceName starts as the whole address list, so a
	 * caller with several arrays must set one address before running commands.
	 */
	public void setConfig ( Properties aoProps )
	{
		props = aoProps;
		pCLIHome = props.getProperty ( "BACKUP_SW_HOME" );
		// Decrypt the stored credentials
		userName = StringConv.clearText ( props.getProperty("userId") ) ;
		password = StringConv.clearText ( props.getProperty("password") );
		pInstanceName = props.getProperty( "serverAddress" );
		// Entries keep their surrounding spaces here. getAllStorageArrays trims them.
		arrays = pInstanceName.split(",");
		instanceName = pInstanceName;
	}

	public Properties getConfig ()
	{
		return props;
	}

	public void setSubSystemConfig ( SubSystemConnection aoConnection )
	{
		return;
	}

	public SubSystemConnection getSubSystemConfig ()
	{
		return null;
	}

	public String getInstanceName () throws Exception
	{
		return instanceName;
	}

	public void setInstanceName (String instanceName) throws Exception
	{
		this.instanceName = instanceName;
	}

	public int getVendorId ()
	{
		return VENDOR_ID;
	}

	public String getVendorSoftwareHome ()
	{
		return pCLIHome;
	}

	public void setDomainId ( long alId )
	{
		domainId = alId;
	}

	public long getDomainId ()
	{
		return domainId;
	}

	public void unload() throws Exception
	{
		return;
	}

	/**
	 * Looks up the monitor by thread name, sets its stop flag and stops its process monitor. It
	 * then returns "<commandId>|<runtime until stop>". When no monitor is registered it logs and
	 * returns null. A watch list that was never set makes the lookup throw.
	 */
	public String initiateChildThreadShutdown ( String alsChildThreadName )
	{
		ChildThreadMonitor childMonitor = (ChildThreadMonitor)childThreadWatchList.get ( alsChildThreadName );
		if ( childMonitor != null ) {
			( (ChildThreadMonitor)childThreadWatchList.get ( alsChildThreadName ) ).setStopChildThread ( true );
			( (ChildThreadMonitor)childThreadWatchList.get ( alsChildThreadName ) ).getProcessMonitor().stop ();
			return ( (ChildThreadMonitor)childThreadWatchList.get ( alsChildThreadName ) ).getProcessMonitor().getProcess() .getCommandId() + "|" +
			( (ChildThreadMonitor)childThreadWatchList.get ( alsChildThreadName ) ).getProcessMonitor() .getCommandRuntimeTillStop();
		} else
			LogWriter.log.info ( "No running processes found for ChildThread: " + alsChildThreadName );

		return null;
	}

	public Hashtable getChildThreadWatchList ()
	{
		return childThreadWatchList;
	}

	public void setChildThreadWatchList ( Hashtable awtWatchList )
	{
		childThreadWatchList = awtWatchList;
	}

	public long getInstanceId ()
	{
		return instanceId;
	}

	public void setInstanceId ( long alInstanceId )
	{
		instanceId = alInstanceId;
	}

	/**
	 * Always reports success and leaves aoMessages untouched.
	 */
	public boolean validate ( StringBuffer aoMessages ) throws Exception
	{
		return true;
	}

	/**
	 * Replay without extra parameters. The cycle index may still be appended inside the
	 * two-argument form.
	 */
	String readResponseFromFile(String dataType){
		return readResponseFromFile(dataType, null);
	}

	/**
	 * Rebuilds the exact command that a live run would send, so that its text can be found in the
	 * SCRIPT_OUTPUT file. The section found is then also saved as a per-command file, which a
	 * later replay without SCRIPT_OUTPUT can read.
	 */
	private String readFromScriptOutput(String dataType, String[] params) {
		String cmd = createCommand ( dataType, params );
		// credentials are stripped before the command is logged
		LogWriter.log.info("Reading Data for Command: " + cmd.replaceAll("-u\\s.*?\\s-p\\s.*?\\s", ""));
		String output = load_ondemand(System.getProperty("SCRIPT_OUTPUT"), cmd);
		LogWriter.log.info("RAW: " + output);
		writeResponseToFile(output, dataType, params);
		return output;
	}
	
	/**
	 * The file holds sections, each starting with a "Command: " line and running to a "===== END:"
	 * line; lines starting with "#" are ignored. The first section whose command line contains the
	 * cleaned command text is returned, with each line followed by a newline. Null is returned
	 * when nothing matches or on any read error. The method is synchronized, so calls on one
	 * instance read the file one at a time.
	 */
	public synchronized String load_ondemand(String fname, String cmd) {
		FileReader fis = null;
		BufferedReader br = null;
		StringBuffer asStr = null;
		// Removes the credentials and the CLI path, leaving text such as "xcli -m <array> -x
		// vol_list". A recording made with another install path or other credentials still
		// matches.
		cmd = cmd.replaceAll("-u\\s.*?\\s-p\\s.*?\\s", "");
		cmd = cmd.replaceAll(".*?xcli", "xcli");
		try {
			// The given name is resolved under RENVIZO_HOME/mbs/rawdata, the same folder used for
			// per-command files.
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			fis = new FileReader(fname);
			br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			boolean isWithin = false;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("Command: ")) {
					// Reaching the next command header after a match means the matched section is
					// complete.
					if (asStr != null && cmdName != null) {
						// got the data for the command.
						return asStr.toString();
					}
					cmdName = line.trim();
					if (cmdName.contains(cmd.trim())) {
						asStr = new StringBuffer();
						isWithin = true;
					}
				} else if (line.contains("===== END:")) {
					isWithin = false;
					continue;
				} else {
					if (isWithin) {
						if (asStr != null && cmdName != null) {
							if (isWithin) {
								asStr.append(line);
								asStr.append("\n");
							}
						}
					}
				}
			}
			// got the data for the command.
			if (asStr != null && cmdName != null) {
				return asStr.toString();
			}
			return null;
		} catch (Exception e) {
			LogWriter.log.error("Error in loading the cmd output data--", e);
			return null;
		} finally {
			try {
				if (br != null)
					br.close();
				br = null;
				if (fis != null)
					fis.close();
				fis = null;
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Reads a previously saved response. When SCRIPT_OUTPUT is set, it uses the combined file
	 * instead. A missing or unreadable file is logged and gives null, which the getters pass on as
	 * no data.
	 */
	private String readResponseFromFile(String dataType, String[] params){
		if (collectionCountIndex != 0) {
			if (params != null) {
				// Adds the cycle index as the last parameter. Cycle 2 of a vol_list replay reads
				// <array>_volume_2.out.
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[]{String.valueOf(collectionCountIndex)};
			}
		}
		if (System.getProperty("SCRIPT_OUTPUT") != null) {
			return readFromScriptOutput(dataType, params);
		}
		
		String filePath = getFileName(dataType, params);
		FileReader reader = null;
		BufferedReader bReader = null;
		try {
			reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			String asLine = "";
			StringBuffer asStr = new StringBuffer();
			while((asLine = bReader.readLine())!=null){
				asStr.append(asLine);
				asStr.append("\n");
			}
			return asStr.toString();
		} catch (Exception e) {
			LogWriter.log.error("Unable to read response file." + filePath);
			return null;
		} finally {
			if(bReader != null){
				try {bReader.close();} catch (Exception e) {}
			}
		}
	}
	
	private void writeResponseToFile(String response, String dataType){
		writeResponseToFile(response, dataType, null);
	}
	/**
	 * Saves the response under the same name that readResponseFromFile would look for, so a live
	 * run in mode 2 leaves files that a mode-3 run can replay. An existing file is overwritten,
	 * and write errors are only logged.
	 */
	private void writeResponseToFile(String response, String dataType, String[] params){
		if (collectionCountIndex != 0) {
			if (params != null) {
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[]{String.valueOf(collectionCountIndex)};
			}
		}
		String filePath = getFileName(dataType, params);
		FileWriter writer = null;
		PrintWriter pWriter = null;
		try {
			writer = new FileWriter(filePath);
			pWriter = new PrintWriter(writer);
			pWriter.print(response);
			pWriter.flush();
		} catch (Exception e) {
			LogWriter.log.error("Unable to save response to file." + filePath);
		} finally {
			if(pWriter != null){
				pWriter.close();
			}
			
		}
	}
	
	private String getFileName(String dataType, String[] params){
		StringBuffer fileName = new StringBuffer();
		fileName.append(System.getProperty("RENVIZO_HOME"));
		fileName.append(File.separator + "mbs" + File.separator + "rawdata" + File.separator);
		fileName.append(instanceName + "_" + dataType);
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				if (i == 0) {
					fileName.append("_");
				}
				// Backslash, slash, colon and space become underscores, so that paths and
				// colon-separated WWNs form valid file names. The elements of the passed array are
				// replaced in place.
				params[i] = params[i].replace("\\", "_");
				params[i] = params[i].replace("/", "_");
				params[i] = params[i].replace(':', '_');
				params[i] = params[i].replace(' ', '_');
				if (i != params.length - 1) {
					fileName.append(params[i] + "_");
				} else {
					fileName.append(params[i]);
				}
			}
		}
		fileName.append(".out");
		return fileName.toString();
	}
	
	private void logData(String xmlData, String dataType) {
		logData(xmlData, dataType, null);
	}
	/**
	 * Only mode 2 records anything; it saves the raw response per command and logs it. Other live
	 * modes discard the raw text.
	 */
	private void logData(String xmlData, String dataType, String[] params) {
		if (ValidateUtil.validate == 2) {
			writeResponseToFile(xmlData, dataType, params);
			LogWriter.log.info("RAW: " + xmlData);
		}
	}
	
	/**
	 * AllDataParser, built for the data type, collects the result list during the SAX pass.
	 * External general and parameter entities are turned off before parsing. The text is decoded
	 * as UTF-8, and malformed XML throws to the caller.
	 */
	private ArrayList getDataFromXML(String dataType, String xmlData) throws Exception
	{
		if (xmlData == null) {
			return null;
		}
		ArrayList data = null;
		DefaultHandler poXMLDocHandler = null;
		
		poXMLDocHandler = new AllDataParser(dataType);	

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser xmlParser = null;

		xmlParser = factory.newSAXParser();

		xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")),
				poXMLDocHandler);
		data = ((AllDataParser)poXMLDocHandler).getData();
		return data;
	}
	
    /**
     * Runs a single command string through CommandExec and returns its reader, which may be null.
     * It only logs when a non-zero exit status comes with no output. getDataFromDevice goes
     * through CommandUtil instead.
     */
    public static BufferedReader getBufferedreader(String cmd) throws LogException {
        BufferedReader bufReader = null;
        int exitValue = -1;
        CommandExec commandExec = new CommandExec();
        bufReader = commandExec.getBufferedReader(cmd);
        exitValue = commandExec.getProcessStatus();
        if (exitValue != 0 && bufReader == null)
            LogWriter.log.debug("Got no result with a non-zero exit status. ");
        return bufReader;
    }

    /**
     * Returns the trimmed addresses in their original order. If arrays is null, the error is
     * logged and the empty list created before the loop is returned.
     */
    public ArrayList getAllStorageArrays(){
    	ArrayList storageArrays = null;
		try {
			storageArrays = new ArrayList();
			for (int aiNo=0;aiNo<arrays.length;aiNo++) {
				storageArrays.add(arrays[aiNo].trim());
			}
		} catch (Exception aoExec) {
			LogWriter.log.error ( "Caught a error in getAllStorageArrays()", aoExec );
		}
		return storageArrays;
	}



	public String[] getArrays() {
		return arrays;
	}



	public void setArrays(String[] arrays) {
		this.arrays = arrays;
	}



	/**
	 * The cycle index that readResponseFromFile and writeResponseToFile append to file names.
	 */
	public int getCollectionCountIndex() {
		return collectionCountIndex;
	}



	/**
	 * main sets this to the loop counter before each array is processed, so every cycle's raw
	 * files stay separate.
	 */
	public void setCollectionCountIndex(int collectionCountIndex) {
		this.collectionCountIndex = collectionCountIndex;
	}


	// Date format of the end time passed to statistics_get
	
	private static SimpleDateFormat endDateFormat = new SimpleDateFormat ("yyyy-MM-dd.HH:mm:ss");
	
	/**
	 * Command-line collector. Arguments are user, password, comma-separated array addresses, CLI
	 * location and optionally the performance interval, the resolution (both in minutes) and the
	 * repeat count. The defaults are 60, 1 and 1. Each cycle walks every array and gathers
	 * inventory, mappings, usage history and then performance data.
	 */
	public static void main ( String [] optionsc )
	{
		if (optionsc.length < 4) {
			System.out.println("Usage: renvizo.[bat|sh] userName password XIV_IP_Addresses XCLI_Location [PerfIntervalInMinutes] [resolutionIntervalInMinutes] [repeatCount]");
			System.out.println("repeatCount -- Performance Collection Parameter to collect data multiple times");
			System.out.println("Ex: renvizo.[bat|sh] admin pass 172.16.1.22,172.16.1.23 \"C:\\Program Files\\XIV\\XIV CLI\"");
			System.out.println("Ex: renvizo.[bat|sh] admin pass 172.16.1.22,172.16.1.23 \"C:\\Program Files\\XIV\\XIV CLI\" 60 1");
			System.out.println("Ex: To Collect the performance data for 5 collection cycles for an interval of 15 minutes with one minute resoltuion, ");
			System.out.println("    renvizo.[bat|sh] admin pass 172.16.1.22,172.16.1.23 \"C:\\Program Files\\XIV\\XIV CLI\" 15 1 5");
			System.exit(0);
		}
		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may take 5 to 30 minutes.");
		System.out.println();
		System.out.println();
		XIV24Driver driver = new XIV24Driver();
		// The fields are set directly, so the credentials are used as typed and setConfig's
		// conversion is skipped.
		driver.userName = optionsc[0];
		driver.password = optionsc[1];
		driver.pInstanceName = optionsc[2];
		driver.pCLIHome = optionsc[3];
		String perfInterval = "60";
		String resolutionUnit = "1";
		int repeatCount = 1;
		if (optionsc.length > 4) {
			perfInterval = optionsc[4];
		}
		if (optionsc.length > 5) {
			resolutionUnit = optionsc[5];
		}
		if (optionsc.length > 6) {
			repeatCount = Integer.parseInt(optionsc[6]);
		}
		// Without a validate system property, mode 2 is used: live commands whose raw responses
		// are saved for later replay.
		if (System.getProperty("validate") == null) {
			ValidateUtil.validate = 2;
		}
		LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml");
		driver.setArrays(driver.pInstanceName.split(","));
		ArrayList xivStorageArrayList = driver.getAllStorageArrays();
		String arrayName = null;
		for (int ii=0;ii<repeatCount;ii++) {
			for (int aiNo=0;aiNo<xivStorageArrayList.size(); aiNo++) {
				arrayName = (String)xivStorageArrayList.get(aiNo);
				try {
					System.out.println();
					System.out.print("	Processing data for " + arrayName + ": ");
				    // Tags log lines with the array being processed.
				    MDC.put("mdc_hostnamekey", arrayName);
				    driver.setCollectionCountIndex(ii);
					driver.setInstanceName(arrayName);
					// The order matters for the later steps. Hosts, clusters, ports, pools,
					// volumes and the array time are all needed to build the mapping, usage and
					// statistics requests further down.
					driver.getStorageArray();
					driver.getSystemCapacity();
					List volumes = driver.getVolumes();
					ArrayList clusters = driver.getClusters();
					ArrayList hosts = driver.getHosts();
					ArrayList hostMappings = null;
					if (hosts != null) {
						List hostNames = new ArrayList();
						Iterator it = hosts.iterator();
						while (it.hasNext()) {
							XIVHost host = (XIVHost)it.next();
							hostNames.add(host.getName());
						}
						// Host mappings, and the cluster mappings below, supply the volume to LUN
						// pairs that later drive volume statistics.
						hostMappings = driver.getVolumeMapping(hostNames, "host");
					}
					ArrayList clusterMappings = null;
					if (clusters != null) {
						List clusterNames = new ArrayList();
						Iterator it = clusters.iterator();
						while (it.hasNext()) {
							XIVCluster cluster = (XIVCluster)it.next();
							clusterNames.add(cluster.getName());
						}
						clusterMappings = driver.getVolumeMapping(clusterNames, "cluster");
					}
					driver.getComponents();
					driver.getIpInterfaces();
					driver.getDisks();
					List fcPorts = driver.getFcPorts();
					List xivPool = driver.getPools();
					List poolUsageHistory = null;
					if (xivPool != null) {
						Iterator<XIVPool> it = xivPool.iterator();
						while (it.hasNext()) {
							XIVPool pool = it.next();
							List poolUh = driver.getPoolUsageHistory(pool.getName());
							if (poolUh !=null) {
								if (poolUsageHistory == null){
									poolUsageHistory = new ArrayList();
								}
								poolUsageHistory.addAll(poolUh);
							}
						}
					}
					driver.getConsistencyGroups();
					List volUsageHistory = null;
					if (volumes != null) {
						Iterator<XIVVolume> it = volumes.iterator();
						while (it.hasNext()) {
							XIVVolume volume = it.next();
							List volUh = driver.getVolumeUsageHistory(volume.getName());
							if (volUh != null) {
								if (volUsageHistory == null){
									volUsageHistory = new ArrayList();
								}
								volUsageHistory.addAll(volUh);
							}
						}
					}
					driver.getHostConnectivityList();
					driver.getTargets();
					driver.getTargetConnectivity();
					driver.getMirrors();
					
					// Statistics need the array's own clock as the end of the window. Without it,
					// this array's performance step is skipped and the loop moves to the next
					// array.
					XIVTime time = driver.getXIVTime();
					if (time == null) {
						LogWriter.log.error("IBM XIV System Time cannot be found. " +
								"No XIV Performance Data obtained");
						continue;
					}
					// Builds "date.time", the layout getDateFromString expects. For example, a
					// date part and a time part 10:00:00 are joined with a dot.
					StringBuffer endTime = new StringBuffer();
					endTime.append(time.getDate());
					endTime.append('.');
					endTime.append(time.getTime());
					String endTimeStr = endTime.toString();
					
					HashMap fcPortWWNs = null;
					if (fcPorts != null) {
						Iterator<XIVFcPort> it = fcPorts.iterator();
						while (it.hasNext()) {
							XIVFcPort fcPort = it.next();
							if (fcPortWWNs == null) {
								fcPortWWNs = new HashMap();
							}
							// Keyed by port component id, which becomes local_fc_port=, and valued
							// with the colon-form WWPN stored in each port record.
							fcPortWWNs.put(fcPort.getComponentId(), fcPort.getWwpnAsColon());
						}
					}
					LogWriter.log.info("Getting XIV FC Performance Data");
					driver.getStatisticsFcPorts(fcPortWWNs, perfInterval, resolutionUnit, endTimeStr);
					
					HashMap volumeLuns = null;
					if (hostMappings != null) {
						Iterator it = hostMappings.iterator();
						XIVMapping mapping = null;
						while(it.hasNext()) {
							mapping = (XIVMapping)it.next();
							if (volumeLuns == null) {
								volumeLuns = new HashMap();
							}
							// Keyed by volume name, so a volume mapped to several hosts or
							// clusters keeps the LUN that was put last.
							volumeLuns.put(mapping.getVolume(), mapping.getLun());
						}
					}
					if (clusterMappings != null) {
						Iterator it = clusterMappings.iterator();
						XIVMapping mapping = null;
						while(it.hasNext()) {
							mapping = (XIVMapping)it.next();
							if (volumeLuns == null) {
								volumeLuns = new HashMap();
							}
							volumeLuns.put(mapping.getVolume(), mapping.getLun());
						}
					}
					LogWriter.log.info("Getting XIV Volume Performance Data");
					// Volume statistics are requested only when at least one mapping was found.
					// Unmapped volumes get no performance record.
					if (volumeLuns != null) {
						driver.getStatisticsVolumes(volumeLuns, perfInterval, resolutionUnit, endTimeStr);
					}
					
				} catch (Exception aoExec) {
					LogWriter.log.error("There was an issue while capturing data for array: " +
							arrayName + ". Data collection will move on the capture data for " +
							"other arrays (if any).", aoExec);
				} finally {
					MDC.get("mdc_hostnamekey");
				}

			}
			try {
				// Waits one performance interval between cycles, but not after the last one. For
				// example, 15 minutes sleeps 15 × 60 × 1000 = 900000 ms. An interrupt only cuts
				// the wait short.
				if (ii != repeatCount - 1) {
					System.out.println("Collect the next performance interval data after " + perfInterval + " minutes");
					Thread.sleep(Integer.parseInt(perfInterval)* 60 * 1000);
				}
			} catch (InterruptedException e) {
			}
		}
	}


	
}
