/*
 * Collects storage performance data by running command-line tools under a configured software
 * home: it lists agent service ids, fills report definition XML templates, runs the report command
 * for each service id and report type, and parses the resulting CSV files into per-port and
 * per-LDEV performance records. A second path posts XML requests over HTTP to a management server
 * and parses the storage array list with DataParser. The static ValidateUtil.validate switch
 * steers every command step: 3 replays saved outputs from the rawdata directory, and 2 runs the
 * commands and also saves their output there. Generated files live in the swap directory under
 * appHome and are deleted once read. A typical cycle, as main runs it, is executeJPCRDEFCreate,
 * then getAllServiceIds, then executePerformanceCommands for each id, with the Record Time of the
 * array detail report supplying the end time for the history reports.
 */
package com.renvizo.storageProd.hitachi.htnm70;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.spi.msgLogTrace.CommandResult;
import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.HitachiDeviceManagerAuthenticationException;
import com.renvizo.dc.util.HitachiDeviceManagerConnectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.URLHandle2;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.driver.storageAdaptor.LunPerformanceData;
import com.renvizo.driver.storageAdaptor.PortPerformanceData;
import com.renvizo.driver.storageAdaptor.hds.HDSServerInfo;
import com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver;
import com.renvizo.storageProd.BaseLunPerformanceData;
import com.renvizo.storageProd.BasePortPerformanceData;
import com.renvizo.storageProd.hds.DataParser;
import com.renvizo.storageProd.hds.RequestCreator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.MDC;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Instances keep per-connection settings, but pCLIHome, pInstanceName and appHome are static.
 * Setting them through any instance or through main therefore changes them for every driver in the
 * JVM, and command building, file naming and path resolution all read them.
 */
public class HDS76PerfDriver implements HDSPerfDriver {

	/**
	 * The vendor Id.
	 */
	public static final int VENDOR_ID = 21;

	/**
	 * The properties.
	 */
	public Properties props = null;

	/**
	 * The Domain Id.
	 */
	private long domainId;

	/**
	 * The CLI home path.
	 */
	private static String pCLIHome = null;
	/**
	 * The instance name.
	 */
	public static String pInstanceName = null;
	/**
	 * The Separator for the OS.
	 */
	public final String separator = File.separator;

	/**
	 * Maps a child thread class name to its ChildThreadMonitor and is supplied by the caller
	 * through setChildThreadWatchList. initiateChildThreadShutdown only looks entries up here and
	 * never creates the table, so it must be set before that call.
	 */
	private Hashtable childThreadWatchList = null;

	private String[] arrays = null;

	/**
	 * The Instance Id.
	 */
	private long instanceId;

	/**
	 * Read from a system property in setSubSystemConfig and in main. Every swap, rawdata and conf
	 * path is built as appHome/mbs/<dir>/<name>, so it must be set before any report, parse or
	 * replay method runs.
	 */
	public static String appHome = null;

	/**
	 * Zero-based cycle number that main sets for each repeat. When non-zero it is added in three
	 * places: to output CSV names as _ci_<n>, to replay and capture file names as a trailing
	 * parameter, and to rawdata copies as _<n>. This keeps files from different cycles from
	 * overwriting each other.
	 */
	private int collectionCountIndex = 0;

	/**
	 * Seconds per report row, passed to the report command after -ri and substituted for
	 * REPORT_INTERVAL in templates. main replaces it with its second argument. A null value drops
	 * both the -rc/-ri options and the _ri_ suffix from the output name.
	 */
	private String reportingIntervalInSecs = "300";
	/**
	 * Minutes subtracted from the end time to get START_TIME when no explicit start record time is
	 * given. For example, an end time of 10:30 with the default 15 gives a start of 10:15.
	 */
	private int collectionCycleIntervalInMinutes = 15;

	/**
	 * Formats END_TIME and START_TIME in templates by default, in the same month-first order as
	 * the pattern-MMddyyyy option passed to the commands; getDateAsString also uses it.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM dd yyyy HH:mm");

	/**
	 * Year-first layout used only on the retry that follows a date-format error message from the
	 * report command.
	 */
	private SimpleDateFormat dateFormatV2 = new SimpleDateFormat("yyyy MM dd HH:mm");

	/**
	 * Text substituted for the MAX_RECORDS placeholder in each report template.
	 */
	private String MAX_RECORDS = "50000";
	private SubSystemConnection subSystemConnection = null;

	/**
	 * Copied from the connection in setSubSystemConfig and used only by getResponse for the HTTP
	 * request; the credentials pass through StringConv.clearText before use.
	 */
	private String userName;
	private String password;
	private String serverAddress;

	/**
	 * Set from the runmode property in setConfig. A value of 2 makes getDataFromDeviceManager save
	 * each raw response to a rawdata file even when validate is not 2.
	 */
	private int runMode;

	/**
	 * empty Constructor
	 */
	public HDS76PerfDriver() {
		super();
	}

	/**
	 * The method as specified by the {code @apache.Driver} interface.
	 * 
	 * @param properties
	 *            The properties passed from the Driver Manager.
	 */
	@Override
	public void setConfig(Properties properties) {
		// A missing runmode property leaves runMode at its default of 0, while a non-numeric value
		// makes parseInt throw NumberFormatException out of setConfig.
		String strRunMode = properties.getProperty("runmode");
		if (strRunMode != null) {
			runMode = Integer.parseInt(strRunMode);
		}
	}

	/**
	 * Returns the properties of the captured device.
	 * 
	 * @return Properties, the properties of the array captured through this driver.
	 */
	@Override
	public Properties getConfig() {
		return props;
	}

	/**
	 * Sets the subsystem Connection. This is the key driver.
	 * 
	 * @param connection
	 *            the connection to capture this storage device.
	 */
	@Override
	public void setSubSystemConfig(SubSystemConnection connection) {

		// appHome and pCLIHome are static, so this call also redirects every other instance.
		// pInstanceName only gets a default when no name has been set yet, so an earlier
		// setInstanceName value is kept.
		appHome = System.getProperty("RENVIZO_HOME");
		subSystemConnection = connection;
		pCLIHome = connection.getSubsystemSoftwareHome();
		if (pInstanceName == null) {
			pInstanceName = "localhost";
		}
		userName = connection.getUserId();
		password = connection.getPassword();
		serverAddress = connection.getServerAddress();

	}

	@Override
	public SubSystemConnection getSubSystemConfig() {
		return subSystemConnection;
	}

	/**
	 * Validates the configuration.
	 * 
	 * @return always true.
	 */
	@Override
	public boolean validate(StringBuffer messages) throws Exception {
		// By default the driver does not want validation on configuration.
		return true;

	}

	/**
	 * Initialize the driver.
	 */
	@Override
	public void init() {
		// do nothing at this time
	}

	/**
	 * Unload the driver.
	 */
	@Override
	public void unload() {
		// do nothing at this time
	}

	/**
	 * Return the Domain id of this array.
	 * 
	 * @return long, The Domain Id for this array.
	 */
	public long getDomainId() {
		return domainId;
	}

	/**
	 * The Domain Id for this array.
	 * 
	 * @param domainId
	 *            Set the Domain Id for this array.
	 */
	public void setDomainId(long domainId) {
		this.domainId = domainId;

	}

	/**
	 * Return the instance name for this array.
	 * 
	 * @return String, The instance name.
	 */
	public String getInstanceName() {
		return pInstanceName;
	}

	/**
	 * Set the instance name for this subsystem.
	 * 
	 * @param instanceName
	 *            The instance Name given to this instance.
	 */
	public void setInstanceName(String instanceName) {
		pInstanceName = instanceName;
	}

	/**
	 * Return the Vendor Id.
	 * 
	 * @return int, The Vendor Id.
	 */
	public int getVendorId() {

		return VENDOR_ID;
	}

	/**
	 * Returns the Vendor Software Home.
	 * 
	 */
	public String getVendorSoftwareHome() {
		return pCLIHome;
	}

	/**
	 * Returns the list of all the service ids.<br>
	 * For HDS the executed command is "jpcctrl list *" (with host=* when REMOTE_RAID_AGENT is set)<br>
	 * 
	 * @param skippedServiceIds
	 *            collects the service ids that are not active
	 * @return ArrayList<String>
	 */
	@Override
	public ArrayList getAllServiceIds(Set<String> skippedServiceIds) {
		ArrayList response = null;
		ArrayList data = null;
		String dataObjectName = "JPCCTRL";
		// The connection home is kept here, or the current static pCLIHome when no connection was
		// set, so that it can be restored after the override below. It is restored at the end even
		// when the command fails, because createCommand and the report commands read pCLIHome.
		String defaultHome = subSystemConnection != null ? subSystemConnection.getSubsystemSoftwareHome() : pCLIHome;
		try {
			// Validate mode 3 replays the saved JPCCTRL output from rawdata instead of running the
			// command; the same parsing then runs on it.
			if (ValidateUtil.validate == 3) {
				response = readResponseListFromFile(dataObjectName);
			} else {
				/*
				 * Use the advanced parameter for the jpcctrl command path when it is set
				 */
				pCLIHome = UserConfigurableParam.getInstance().getValue("HDS_HTM_JPCCTRL_PATH");

				// An unset or blank override, or the literal text null, falls back to the
				// connection home. Any other value becomes the command home for this listing only.
				if (pCLIHome == null || "null".equalsIgnoreCase(pCLIHome.trim()) || "".equals(pCLIHome.trim())) {
					pCLIHome = defaultHome;
				} else {
					LogWriter.log.info("Using advance parameter for HDS_HTM_JPCCTRL_PATH and value " + pCLIHome);
				}
				String cmd = createCommand(dataObjectName, null);
				CommandStatus result = getDataListFromDevice(cmd);
				LogWriter.log.debug("Got the Command Result");
				// The command's standard output lines are what gets parsed. In mode 2, logDataList
				// also saves them to a rawdata file that a later mode-3 run can replay.
				response = (ArrayList) result.getStdout();
				logDataList(response, dataObjectName);

			}
			// Any exception, including a failing command, is logged and leaves data null, so the
			// caller gets null both for a failed listing and for no service ids.
			data = getAllServiceIds(dataObjectName, response, skippedServiceIds);
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getting serviceIDS for the Raid Agent()", aoExec);
		}
		pCLIHome = defaultHome;
		return data;
	}

	/**
	 * Parses the jpcctrl list output and returns the service ids of the active Agent Collectors whose Agent Store is
	 * active as well. The other DA1 service ids are added to skippedServiceIds.
	 */
	public ArrayList getAllServiceIds(String dataObjectName, ArrayList response, Set<String> skippedServiceIds) {
		// Returns null when response is null or when no active DA1 collector line is found.
		// skippedServiceIds must be a non-null set, because inactive ids are added to it.
		ArrayList data = null;
		if (response != null) {
			Iterator it = response.iterator();
			Map mStoreAgentStatus = new HashMap();
			while (it.hasNext()) {
				String line = (String) it.next();
				// Splits on runs of whitespace and keeps trailing empty tokens. A line that begins
				// with whitespace produces an empty tokens[0], so tokens[1] is then the first
				// word.
				String[] tokens = line.split("\\s+", -1);
				// A line containing Agent Store and ending with Active or Active* records
				// tokens[1] as an active store, which the filtering pass below consults.
				if (line.contains("Agent Store")
						&& (StringUtils.endsWith(line, "Active") || StringUtils.endsWith(line, "Active*"))) {
					if (tokens != null && tokens.length > 1) {
						mStoreAgentStatus.put(tokens[1], "Active");
					}
				}
				// Only lines that split into exactly seven tokens, with Agent and Collector as the
				// third and fourth, count as collector rows. The seventh token decides whether the
				// row is active (prefix Active) or skipped, and in either case only ids starting
				// with DA1 are kept.
				if (tokens != null && tokens.length == 7 && "Agent".equals(tokens[2]) && "Collector".equals(tokens[3])) {
					if (tokens[6] != null && tokens[6].startsWith("Active")) {
						if (tokens[1].startsWith("DA1")) {
							if (data == null) {
								data = new ArrayList();
							}
							data.add(tokens[1]);
						}
					} else {
						if (tokens[1].startsWith("DA1")) {
							skippedServiceIds.add(tokens[1]);
						}
					}
				}

			}

			// In this second pass a collector survives only if its paired store was seen active
			// anywhere in the output, so store lines may appear before or after their collector.
			if (data != null) {
				Iterator itr = data.iterator();
				String serviceId = null;
				String agentStore = null;
				String agentNm = null;
				while (itr.hasNext()) {
					serviceId = (String) itr.next();

					// Infer the Agent Store name by replacing DA1 with DS1.
					agentNm = serviceId.substring(serviceId.indexOf("DA1") + 3);
					agentStore = "DS1" + agentNm;
					LogWriter.log.debug("Looking for AgentStore : " + agentStore);
					if (mStoreAgentStatus.get(agentStore) == null
							|| !"Active".equalsIgnoreCase((String) mStoreAgentStatus.get(agentStore))) {
						skippedServiceIds.add(serviceId);
						LogWriter.log.warn("Filtered the service id " + serviceId + " as the status for "
								+ "its Agent Store is not active. Agent Store is : " + agentStore);
						itr.remove();
					}

				}
			}
			// data can be an empty, non-null list here when every collector was filtered out by
			// the store check.
			LogWriter.log.info("Service IDs: " + data);
			return data;

		} else {
			return null;
		}
	}

	/**
	 * Returns the ArrayList containing the generated report file names. The first one is for ArrayDetailReport, the
	 * others are for the history reports.
	 * 
	 * For HDS the executed command is "jpcrpt"
	 * 
	 * @param serviceId
	 *            the DA service id
	 */
	public ArrayList executePerformanceCommands(String serviceId) throws Exception {
		ArrayList dataFiles = null;
		// The array detail report runs first because its Record Time row supplies the end time for
		// every history report. If it fails, nothing else runs and null is returned.
		String oFileName = executePerformanceCommands(serviceId, REPORT_TYPE.ARRAY_DETAIL);
		if (oFileName != null) {
			if (dataFiles == null) {
				dataFiles = new ArrayList();
			}
			dataFiles.add(oFileName);
			// getRecordTime parses the array detail CSV and, unless validate is 3, deletes it from
			// swap afterwards. A mode-2 run has already copied it to rawdata before this point.
			String currentTime = getRecordTime(oFileName);
			LogWriter.log.info("ArrayDetail Record time: " + currentTime);
			REPORT_TYPE[] vals = REPORT_TYPE.values();
			// Index 1 onward skips ARRAY_DETAIL, which relies on it being the first enum constant.
			// With an interval set, each HISTORY type is generated with the array detail record
			// time as its end and -1 as its start, so START_TIME becomes end minus
			// collectionCycleIntervalInMinutes.
			for (int ii = 1; ii < vals.length; ++ii) {
				if (reportingIntervalInSecs != null && vals[ii].toString().contains("HISTORY")
						|| reportingIntervalInSecs == null && !vals[ii].toString().contains("HISTORY")) {
					oFileName = executePerformanceCommands(serviceId, vals[ii], currentTime, -1L);
					if (oFileName != null) {
						if (dataFiles == null) {
							dataFiles = new ArrayList();
						}
						dataFiles.add(oFileName);
					}
				}
			}
		} else
			LogWriter.log.error("Could not generate the Array Detail Report " + oFileName);
		return dataFiles;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getArrayDetailFileName(java.lang.String)
	 */
	public String getArrayDetailFileName(String serviceId) throws Exception {
		// Runs only the array detail report. The returned name is relative to swap, which is the
		// form getArrayDetailDataMap and getRecordTime expect.
		String oArrayDetailFileName = executePerformanceCommands(serviceId, REPORT_TYPE.ARRAY_DETAIL);
		String fileName = null;
		if (oArrayDetailFileName != null) {
			fileName = oArrayDetailFileName;
		} else
			LogWriter.log.error("Could not generate the Array Detail Report for the service ID " + serviceId);
		return fileName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getPortPerfFileName(java.lang.String,
	 * java.lang.String, java.lang.Long)
	 */
	public String getPortPerfFileName(String serviceId, String currentTime, Long startRecordTime) throws Exception {

		// A startRecordTime in epoch milliseconds is formatted into START_TIME. A value of -1
		// instead makes START_TIME the end time minus collectionCycleIntervalInMinutes.
		String oPortPerfFileName = executePerformanceCommands(serviceId, REPORT_TYPE.PORT_PERFORMANCE_HISTORY,
				currentTime, startRecordTime);
		String fileName = null;
		if (oPortPerfFileName != null) {
			fileName = oPortPerfFileName;
		}
		else {
			LogWriter.log.error("Could not generate the Port performance Detail Report for the service ID " + serviceId);
		}
		return fileName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getLunPerfFileNameList(java.lang.String,
	 * java.lang.String, java.lang.Long)
	 */
	public ArrayList getLunPerfFileNameList(String serviceId, String currentTime, Long startRecordTime)
			throws Exception {

		ArrayList dataFiles = null;
		REPORT_TYPE[] vals = REPORT_TYPE.values();
		// Runs the four LDEV history reports A to D in enum order. A report that fails is left
		// out, so the list may hold fewer than four names, or be null when all of them fail.
		for (int ii = 1; ii < vals.length; ++ii) {
			if (vals[ii].toString().contains("LDEV_PERFORMANCE")) {
				String oFileName = executePerformanceCommands(serviceId, vals[ii], currentTime, startRecordTime);
				if (oFileName != null) {
					if (dataFiles == null) {
						dataFiles = new ArrayList();
					}
					dataFiles.add(oFileName);
				}

			}
		}

		return dataFiles;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getArrayDetailDataMap(java.lang.String)
	 */
	public Map<String, String> getArrayDetailDataMap(String oFileName) throws Exception {
		List dataListMap = null;
		// In mode 3 the name is resolved under rawdata, where saved copies are replayed; otherwise
		// it is resolved under swap, where the report command wrote it.
		if (ValidateUtil.validate == 3) {

			oFileName = this.appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator
					+ oFileName;

		} else {
			oFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator + oFileName;

		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(oFileName));
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			throw e;
		}
		try {
			if (reader != null) {
				boolean first = false;
				boolean isHeaderLine = false;
				String line = null;
				String[] headers = null;
				// Lines before the first line starting with Command: are ignored. The next
				// non-blank line is the header, and each later line with the same number of
				// comma-separated fields becomes a map from header to value.
				while ((line = reader.readLine()) != null) {
					if ("".equalsIgnoreCase(line.trim()))
						continue;
					if (line.startsWith("Command:")) {
						first = true;
						isHeaderLine = true;
						continue;
					}

					if (!first)
						continue;
					if (isHeaderLine) {
						headers = line.split(",", -1);
						isHeaderLine = false;
						continue;
					}
					if (headers == null || headers.length == 0) {
						LogWriter.log.error("No data found in the report file " + oFileName);
						break;
					}

					String[] data = line.split(",", -1);
					// split with -1 keeps trailing empty fields, so a row ending in a comma still
					// counts its empty last column. Rows with a different field count are logged
					// and skipped.
					if (data == null || data.length != headers.length) {
						LogWriter.log.warn("Invalid line " + line + " in the file " + oFileName);
						continue;
					}
					Map dataMap = new HashMap();
					for (int ii = 0; ii < headers.length; ++ii) {
						dataMap.put(headers[ii], data[ii]);
					}
					if (dataListMap == null)
						dataListMap = new ArrayList();
					dataListMap.add(dataMap);

				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			throw e;

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// do nothing.
				}
			}
			// The CSV is removed in every mode except 3, whose file sits in rawdata and must stay
			// for later replays. A failed deletion is only logged.
			if (ValidateUtil.validate != 3) {

				boolean isFileDeleted = deleteFileFromSwap(oFileName);
				if (isFileDeleted) {
					LogWriter.log.info("File got deleted from the swap directory: " + oFileName);
				} else
					LogWriter.log.warn("Not able to delete the file from the swap directory: " + oFileName);
			}
		}
		// Only the first data row is returned. With no data rows the result is null, which
		// getRecordTime passes on as a null end time.
		if (dataListMap != null && dataListMap.size() > 0)
			return (Map) dataListMap.get(0);
		else
			return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getPortPerformanceList(java.lang.String)
	 */
	public ArrayList<PortPerformanceData> getPortPerformanceList(String oFileName) throws Exception {
		// Keyed by Integer port number. Rows for the same port are merged, so the result holds one
		// summed record per port.
		Map portPerformanceDataHashMap = new HashMap();
		Date objStartRecordTime = null;
		Date objEndRecordTime = null;
		int iTotalRecords = 0;
		if (ValidateUtil.validate == 3) {

			oFileName = this.appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator
					+ oFileName;

		} else {
			oFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator + oFileName;

		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(oFileName));
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			throw e;
		}
		try {
			if (reader != null) {
				boolean first = false;
				boolean isHeaderLine = false;
				String line = null;
				String[] headers = null;
				while ((line = reader.readLine()) != null) {
					if ("".equalsIgnoreCase(line.trim()))
						continue;
					if (line.startsWith("Command:")) {
						first = true;
						isHeaderLine = true;
						continue;
					}

					if (!first)
						continue;
					if (isHeaderLine) {
						headers = line.split(",", -1);
						// A header line whose first cell is blank is skipped and the following
						// line is tried as the header instead. getArrayDetailDataMap does not do
						// this; it takes the first line after Command: as the header as is.
						if (headers.length > 0 && "".equals(headers[0].trim())) {
							continue;
						}
						isHeaderLine = false;
						continue;
					}
					if (headers == null || headers.length == 0) {
						LogWriter.log.error("No data found in the report file " + oFileName);
						break;
					}

					String[] data = line.split(",", -1);
					if (data == null || data.length != headers.length) {
						LogWriter.log.warn("Invalid line " + line + " in the file " + oFileName);
						continue;
					}
					int iPortNumber = -1;
					String strPortName = null;
					String strAgentHost = null;
					long lTotalIOs = 0;
					long lTotalKBytes = 0;
					Date objRecordTime = null;
					int interval = 0;

					// Columns are read left to right, and the record is built when the Write Xfer
					// /sec column is reached, so only columns to its left feed the record. A
					// header that puts Port Number or Record Time after that column leaves those
					// values at -1 or null.
					for (int ii = 0; ii < headers.length; ++ii) {
						if (headers[ii].equals("Port Number")) {
							iPortNumber = Integer.parseInt(data[ii]);
							++iTotalRecords;
						}
						if (headers[ii].equals("Port Name")) {
							strPortName = data[ii];
						}
						if (headers[ii].equals("Agent Host")) {
							strAgentHost = data[ii];
						}

						if (headers[ii].equals("Total I/O Count")) {
							lTotalIOs = Long.parseLong(data[ii]);
						}

						// Megabytes are stored as kilobytes by multiplying by 1024, so for example
						// 3 becomes 3072.
						if (headers[ii].equals("Total Mbytes")) {
							lTotalKBytes = Long.parseLong(data[ii]);
							lTotalKBytes = lTotalKBytes * 1024;
						}

						// The first parsed row's time becomes the overall start and the latest
						// row's time the overall end. Those two values, not each port's own times,
						// are set on every port record at the end.
						if (headers[ii].equals("Record Time")) {
							String strRecordTime = data[ii];
							objRecordTime = getRecordTimeStamp(strRecordTime);
							if (objStartRecordTime == null) {
								objStartRecordTime = objRecordTime;
							}
							objEndRecordTime = objRecordTime;

						}

						if (headers[ii].equals("Interval")) {
							interval = Integer.parseInt(data[ii]);
						}

						if (headers[ii].equals("Write Xfer /sec")) {

							PortPerformanceData portPerfData = new BasePortPerformanceData(strAgentHost, null,
									iPortNumber, strPortName, objRecordTime, lTotalKBytes, lTotalIOs, null, interval);

							// A repeated port adds its I/O count, kilobytes and interval to the
							// earlier record. For example, rows of 100 and 50 I/Os with 300-second
							// intervals give 150 I/Os over 600 seconds. The new object takes the
							// current row's host, name and time.
							if (portPerformanceDataHashMap != null
									&& portPerformanceDataHashMap.containsKey(iPortNumber)) {
								PortPerformanceData oldPerfData = (PortPerformanceData) portPerformanceDataHashMap
										.get(iPortNumber);
								long lTempTotalIOs = oldPerfData.getTotalIOs() + lTotalIOs;
								long lKBytesTransferred = oldPerfData.getKBytesTransferred() + lTotalKBytes;
								int iIntervalInSec = oldPerfData.getIntervalInSec() + interval;
								oldPerfData = new BasePortPerformanceData(strAgentHost, null, iPortNumber,
										strPortName, objRecordTime, lKBytesTransferred, lTempTotalIOs, objRecordTime,
										iIntervalInSec);
								portPerformanceDataHashMap.put(iPortNumber, oldPerfData);
							} else {
								// first time add the record to the hash map
								portPerformanceDataHashMap.put(iPortNumber, portPerfData);
							}

						}
					}
					
					
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			throw e;

		} finally {
			if (reader != null) {
				try {
					LogWriter.log.debug("Number of ports record Fetched " + iTotalRecords);
					iTotalRecords = 0;
					reader.close();
				} catch (Exception e) {
					LogWriter.log.error("Unable to close the file." + oFileName);
					throw e;
				}
			}
			if (ValidateUtil.validate != 3) {

				boolean isPortFileDeleted = deleteFileFromSwap(oFileName);
				if (isPortFileDeleted) {
					LogWriter.log.info("File got deleted from the swap directory: " + oFileName);
				} else
					LogWriter.log.warn("Not able to delete the file from the swap directory: " + oFileName);
			}
		}
		// Each merged record gets the file-wide end time as its timestamp and the file-wide start
		// time as its start record time, overwriting the per-row values.
		ArrayList objPortPerformanceList = new ArrayList();
		Iterator it = portPerformanceDataHashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			BasePortPerformanceData objBasePortPerformanceData = (BasePortPerformanceData) pairs.getValue();
			LogWriter.log.debug("objBasePortPerformanceData for port "
					+ objBasePortPerformanceData.getPortNbr());
			LogWriter.log.debug("objStartRecordTime for port "
					+ new java.util.Date(objStartRecordTime.getTime()).toString());
			LogWriter.log.debug("objEndRecordTime for port "
					+ new java.util.Date(objEndRecordTime.getTime()).toString());
			objBasePortPerformanceData.setTimestamp(objEndRecordTime);
			objBasePortPerformanceData.setStartRecordTime(objStartRecordTime);
			objPortPerformanceList.add(objBasePortPerformanceData);
		}

		return objPortPerformanceList;
	}

    @Override
    public List<LunPerformanceData> getLunPerformanceList(String serialNum, java.util.Date startTime,
            java.util.Date endTime, long interval) throws Exception {
        return null;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver#getLunPerformanceList(java.lang.String)
	 */
	public ArrayList getLunPerformanceList(String oFileName) throws Exception {
		// Keyed by Integer LDEV number. Repeated rows for one LDEV are summed as in
		// getPortPerformanceList, and the same rule applies that only columns left of Write Xfer
		// /sec feed a record.
		Map LunPerformanceDataHashMap = new HashMap();
		Date objStartRecordTime = null;
		Date objEndRecordTime = null;
		int iTotalRecords = 0;

		if (ValidateUtil.validate == 3) {

			oFileName = this.appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator
					+ oFileName;

		} else {
			oFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator + oFileName;

		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(oFileName));
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			throw e;
		}
		try {
			if (reader != null) {
				boolean first = false;
				boolean isHeaderLine = false;
				String line = null;
				String[] headers = null;
				while ((line = reader.readLine()) != null) {
					if ("".equalsIgnoreCase(line.trim()))
						continue;
					if (line.startsWith("Command:")) {
						first = true;
						isHeaderLine = true;
						continue;
					}

					if (!first)
						continue;
					if (isHeaderLine) {
						headers = line.split(",", -1);
						if (headers.length > 0 && "".equals(headers[0].trim())) {
							continue;
						}
						isHeaderLine = false;
						continue;
					}
					if (headers == null || headers.length == 0) {
						LogWriter.log.error("No data found in the report file " + oFileName);
						break;
					}

					String[] data = line.split(",", -1);
					if (data == null || data.length != headers.length) {
						LogWriter.log.warn("Invalid line " + line + " in the file " + oFileName);
						continue;
					}
					String strLDEVNbr = null;
					String strAgentHost = null;
					long lKBytesRead = 0;
					long lKBytesWritten = 0;

					long lReadIOs = 0;
					long lWriteIOs = 0;
					long lTotalIOs = 0;
					long lReadHitIOs = 0;
					long lWriteHItIOs = 0;
					long lReadIoResponseTime = 0;
					long lWriteIoResponseTime = 0;
					long lTotalIoResponseTime = 0;
					int iLDEVNbr = -1;
					Date objRecordTime = null;
					int interval = 0;

					for (int ii = 0; ii < headers.length; ++ii) {
						if (headers[ii].equals("LDEV Number")) {
							strLDEVNbr = data[ii];
							LogWriter.log.debug("strLDEVNbr start :" + strLDEVNbr);
							++iTotalRecords;
						}
						if (headers[ii].equals("Agent Host")) {
							strAgentHost = data[ii];
						}
						// Read and write megabytes become kilobytes by multiplying by 1024.
						if (headers[ii].equals("Read Mbytes")) {
							lKBytesRead = Long.parseLong(data[ii]);
							lKBytesRead = lKBytesRead * 1024;
						}
						if (headers[ii].equals("Write Mbytes")) {
							lKBytesWritten = Long.parseLong(data[ii]);
							lKBytesWritten = lKBytesWritten * 1024;
						}
						if (headers[ii].equals("Read I/O Count")) {
							lReadIOs = Long.parseLong(data[ii]);
						}
						if (headers[ii].equals("Write I/O Count")) {
							lWriteIOs = Long.parseLong(data[ii]);
						}
						if (headers[ii].equals("Read Hit I/O Count")) {
							lReadHitIOs = Long.parseLong(data[ii]);
						}
						if (headers[ii].equals("Write Hit I/O Count")) {
							lWriteHItIOs = Long.parseLong(data[ii]);
						}
						// Each response rate is divided by 1000 as a float and rounded to the
						// nearest whole number. For example, 2499.0 gives 2 and 2500.0 gives 3.
						if (headers[ii].equals("Read Response Rate")) {
							Float f1=(Float.parseFloat(data[ii])/1000);
							lReadIoResponseTime = Math.round(f1);
						}
						if (headers[ii].equals("Write Response Rate")) {
							Float f1=(Float.parseFloat(data[ii])/1000);
							lWriteIoResponseTime = Math.round(f1);
						}
						if (headers[ii].equals("Total Response Rate")) {
							Float floatVal = (Float.parseFloat(data[ii])/1000);
							lTotalIoResponseTime = Math.round(floatVal);
						}

						if (headers[ii].equals("Record Time")) {
							String strRecordTime = data[ii];
							objRecordTime = getRecordTimeStamp(strRecordTime);
							if (objStartRecordTime == null) {
								objStartRecordTime = objRecordTime;
							}
							objEndRecordTime = objRecordTime;

						}

						if (headers[ii].equals("Interval")) {
							interval = Integer.parseInt(data[ii]);
						}
						// The LDEV number is converted only when Write Xfer /sec is reached. A
						// value with colons has them removed and is read as hexadecimal, so 00:1A
						// becomes 001A and then 26. A value without colons is read as decimal, and
						// a missing number stays -1.
						if (headers[ii].equals("Write Xfer /sec")) {
							if (strLDEVNbr != null && strLDEVNbr.contains(":")) {
								LogWriter.log.debug("strLDEVNbr :" + strLDEVNbr);

								strLDEVNbr = strLDEVNbr.replaceAll(":", "");
								LogWriter.log.debug("strLDEVNbr after replacing:" + strLDEVNbr);

								iLDEVNbr = Integer.parseInt(strLDEVNbr, 16);
								LogWriter.log.debug("iLDEVNbr :" + iLDEVNbr);
							} else if (strLDEVNbr != null) {
								iLDEVNbr = Integer.parseInt(strLDEVNbr);
							}
							// Total I/Os is computed as read plus write; no total count column is
							// read for LDEVs.
							lTotalIOs = lReadIOs + lWriteIOs;

							LunPerformanceData objLunPerfData = new BaseLunPerformanceData(strAgentHost, null, iLDEVNbr,
									null, lReadIOs, lWriteIOs, lTotalIOs, lKBytesRead, lKBytesWritten, lReadHitIOs,
									lWriteHItIOs, lTotalIoResponseTime, lReadIoResponseTime, lWriteIoResponseTime, -1L,
									-1L, -1L, null, interval);

							// Merging sums every counter, the three rounded response times and the
							// intervals into a new object stored under the same LDEV number.
							if (LunPerformanceDataHashMap != null && LunPerformanceDataHashMap.containsKey(iLDEVNbr)) {
								LunPerformanceData oldLunPerfData = (LunPerformanceData) LunPerformanceDataHashMap
										.get(iLDEVNbr);
								long lTempKBytesRead = oldLunPerfData.getKBytesRead() + lKBytesRead;
								long lTempKBytesWritten = oldLunPerfData.getKBytesWritten() + lKBytesWritten;
								long lTempReadIOs = oldLunPerfData.getReadIOs() + lReadIOs;
								long lTempWriteIOs = oldLunPerfData.getWriteIOs() + lWriteIOs;
								long lTempTotalIOs = oldLunPerfData.getTotalIOs() + lTotalIOs;
								long lTempReadHitIOs = oldLunPerfData.getReadHitIOs() + lReadHitIOs;
								long lTempWriteHItIOs = oldLunPerfData.getWriteHitIOs() + lWriteHItIOs;
								long lTempReadIoResponseTime = oldLunPerfData.getReadIoResponseTime()
										+ lReadIoResponseTime;
								long lTempWriteIoResponseTime = oldLunPerfData.getWriteIoResponseTime()
										+ lWriteIoResponseTime;
								long lTempTotalIoResponseTime = oldLunPerfData.getTotalIoResponseTime()
										+ lTotalIoResponseTime;

								int iTempInterval = oldLunPerfData.getIntervalInSec() + interval;

								oldLunPerfData = new BaseLunPerformanceData(null, null, iLDEVNbr, null, lTempReadIOs,
										lTempWriteIOs, lTempTotalIOs, lTempKBytesRead, lTempKBytesWritten,
										lTempReadHitIOs, lTempWriteHItIOs, lTempTotalIoResponseTime,
										lTempReadIoResponseTime, lTempWriteIoResponseTime, -1L, -1L, -1L, null,
										iTempInterval);

								LunPerformanceDataHashMap.put(iLDEVNbr, oldLunPerfData);
							} else {
								// first time add the record to the hash map
								LunPerformanceDataHashMap.put(iLDEVNbr, objLunPerfData);
							}
						}

					}
					
					
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + oFileName);
			e.printStackTrace();
			throw e;

		} finally {
			if (reader != null) {
				try {
					LogWriter.log.debug("Total number of Lun Records Fetched " + iTotalRecords);
					iTotalRecords = 0;
					reader.close();
				} catch (Exception e) {
					// do nothing.
				}
			}
			if (ValidateUtil.validate != 3) {

				boolean isDeleted = deleteFileFromSwap(oFileName);
				if (isDeleted) {
					LogWriter.log.info("File got deleted from the swap directory: " + oFileName);
				} else
					LogWriter.log.warn("Not able to delete the file from the swap directory: " + oFileName);
			}
		}
		ArrayList objLunPerformanceList = new ArrayList();
		Iterator it = LunPerformanceDataHashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			BaseLunPerformanceData objBaseLunPerformanceData = (BaseLunPerformanceData) pairs.getValue();
			// When every row carried the same record time, the start is moved back by one interval
			// of the first record visited; for example, 300 seconds moves it 300000 ms earlier.
			// After that, start differs from end, so later records are not shifted again and all
			// share the adjusted start.
			if (objStartRecordTime.equals(objEndRecordTime)) {
				Long lStartRecordTime = objStartRecordTime.getTime();
				lStartRecordTime = lStartRecordTime
						- (objBaseLunPerformanceData.getIntervalInSec() * 1000);
				objStartRecordTime = new Date(lStartRecordTime);

			}

			LogWriter.log.debug("objStartRecordTime for Lun "
					+ objBaseLunPerformanceData.getLunNumber());
			LogWriter.log.debug("objStartRecordTime for Lun "
					+ new java.util.Date(objStartRecordTime.getTime()).toString());
			LogWriter.log.debug("objEndRecordTime for Lun "
					+ new java.util.Date(objEndRecordTime.getTime()).toString());

			objBaseLunPerformanceData.setTimestamp(objEndRecordTime);
			objBaseLunPerformanceData.setStartRecordTime(objStartRecordTime);
			objLunPerformanceList.add(objBaseLunPerformanceData);
		}

		return objLunPerformanceList;
	}

	/**
	 * Returns the Record Time from the array detail report file.
	 */
	public String getRecordTime(String oFileName) throws Exception {
		// Reading the detail report also deletes its swap file outside mode 3, so a second call
		// for the same name fails to open it.
		Map dataMap = getArrayDetailDataMap(oFileName);
		if (dataMap != null) {
			return (String) dataMap.get("Record Time");
		} else {
			return null;
		}

	}

	/**
	 * Method to delete a file from swap directory.
	 * 
	 * @param strFileName
	 *            full path to file
	 * @return the status of file delete.
	 */
	public boolean deleteFileFromSwap(String strFileName) {
		// Returns false without throwing when the file is missing or not writable. A failed
		// File.delete also yields false.
		boolean isPortFileDeleted = false;

		try {
			File objPortFile = new File(strFileName);
			if (objPortFile != null && objPortFile.exists() && objPortFile.canWrite())
				isPortFileDeleted = objPortFile.delete();
		} catch (Exception E) {
			LogWriter.log.error("Not able to delete the file " + strFileName, E);
		}

		return isPortFileDeleted;
	}

	/**
	 * Method to copy the contents of a file
	 * 
	 * @param srFile
	 *            full path to source file
	 * @param dtFile
	 *            full path to destination file
	 */
	public static void copyFile(String srFile, String dtFile) {
		InputStream in = null;
		OutputStream out = null;

		try {

			File f1 = new File(srFile);
			File f2 = new File(dtFile);
			in = new FileInputStream(f1);

			// For Overwrite the file.
			out = new FileOutputStream(f2);

			// Copies in 1024-byte chunks and creates or overwrites the destination. Errors are
			// logged at debug level and not rethrown, so the method always returns normally.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			LogWriter.log.debug("File copied.");
		} catch (FileNotFoundException ex) {
			LogWriter.log.debug(ex.getMessage() + " in the specified directory.");
		} catch (IOException e) {
			LogWriter.log.debug(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// do nothing.
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// do nothing.
				}
			}
		}
	}

	/**
	 * Retrieves the Array serial number from the given data map.
	 * 
	 * @param dataMap
	 * @return
	 * @throws Exception
	 */
	public String getArraySerialNumber(Map dataMap) throws Exception {
		if (dataMap != null) {
			return (String) dataMap.get("Record Time");
		} else {
			return null;
		}
	}

	/**
	 * Retrieves the Array type from the given data map.
	 * 
	 * @param dataMap
	 * @return
	 * @throws Exception
	 */
	public String getArrayType(Map dataMap) throws Exception {
		if (dataMap != null) {
			return (String) dataMap.get("Record Time");
		} else {
			return null;
		}
	}

	/**
	 * The procedure for executing the <br>
	 * 1. Generate the report definition xml <br>
	 * 2. Execute the command JPCRPT to capture the performance data. <br>
	 * 
	 * @param serviceId
	 *            The A service id for which the performance data files to be generated.
	 * @param type
	 *            The type of report
	 * @return The name of the output performance data file (without the path). This file resides in the swap directory
	 *         of this Driver
	 */
	public String executePerformanceCommands(String serviceId, REPORT_TYPE type) {
		return executePerformanceCommands(serviceId, type, null, -1L);
	}

	/**
	 * Creates the report definition xml and runs jpcrpt with it.
	 * 
	 * @return a list of the standard output, the standard error, the report definition file and the output file name,
	 *         or null when the report definition could not be created.
	 */
	private List generateResponse(String serviceId, REPORT_TYPE type, String currentTime, Long startRecordTime,
			boolean dateFormatV2Enable) throws Exception {

		ArrayList response = null;
		ArrayList errResponse = null;
		String iFileName = null;
		String oFileName = null;
		String dataObjectName = "JPCRPT";
		String returnCode = "1";
		String reportingInterval = reportingIntervalInSecs;

		try {
			// A null name means the template could not be copied into swap, and the method then
			// returns null instead of a four-entry list.
			iFileName = generateFile(serviceId, type, currentTime, startRecordTime, dateFormatV2Enable);
			if (iFileName == null) {
				LogWriter.log.error("Could not create the report definition xml for " + serviceId);
				return null;
			}
			// The output CSV name is the definition name with .xml replaced by optional suffixes.
			// For example, localhost_S_ARRAY_DETAIL.xml with cycle index 2 and interval 300
			// becomes localhost_S_ARRAY_DETAIL_ci_2_ri_300.csv.
			int idx = iFileName.lastIndexOf(".xml");
			if (idx == -1) {
				LogWriter.log.error("Generated Report definition file name " + iFileName + "format is incorrect for "
						+ serviceId);
				return null;
			}
			String fileExtension = "";
			if (collectionCountIndex != 0) {
				fileExtension = new StringBuilder().append("_ci_").append(collectionCountIndex).toString();
			}
			if (reportingIntervalInSecs != null) {
				fileExtension = new StringBuilder().append(fileExtension).append("_ri_")
						.append(reportingIntervalInSecs).toString();
			}
			oFileName = new StringBuilder().append(iFileName.substring(0, idx)).append(fileExtension).append(".csv")
					.toString();

			// createCommand depends on this order: output path, the value after -rc, the value
			// after -ri, then the definition path. Both paths are relative to appHome/mbs.
			String params[] = new String[] { "swap" + File.separator + oFileName, returnCode, reportingInterval,
					"swap" + File.separator + iFileName };

			// In mode 3 no command runs. The saved output is looked up by a file name built from
			// these same params, so changing their order or content breaks replay of earlier
			// captures.
			if (ValidateUtil.validate == 3) {
				response = readResponseListFromFile(dataObjectName, params);
			} else {
				String cmd = createCommand(dataObjectName, params);
				CommandStatus cstatus = getDataListFromDevice(cmd);
				response = (ArrayList) cstatus.getStdout();
				errResponse = (ArrayList) cstatus.getStderr();
				LogWriter.log.debug("errResponse is : " + errResponse);
				// logDataList runs after createCommand because getFileName rewrites separators,
				// colons, spaces, asterisks and equals signs inside the params array in place.
				logDataList(response, dataObjectName, params);
			}

		} catch (LogException aoExec) {
			throw aoExec;
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error while executing JPCRPT command", aoExec);
		} finally {
			// The definition xml is deleted from swap whatever happened. From here on iFileName
			// holds the full path, which is what the returned list carries.
			if (iFileName != null) {
				iFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator
						+ iFileName;
				boolean isDeleted = deleteFileFromSwap(iFileName);
				if (isDeleted) {
					LogWriter.log.info("File got deleted from the swap directory: " + iFileName);
				} else
					LogWriter.log.warn("Not able to delete the file from the swap directory: " + iFileName);
			}
		}

		// The list always has four entries in fixed positions: stdout, stderr, the full definition
		// path, and the output CSV name relative to swap. executePerformanceCommands reads them by
		// index.
		List retList = new ArrayList();
		retList.add(response);
		retList.add(errResponse);
		retList.add(iFileName);
		retList.add(oFileName);

		return retList;
	}

	/**
	 * The procedure for executing the <br>
	 * 1. Generate the report definition xml <br>
	 * 2. Execute the command JPCRPT to capture the performance data. <br>
	 * 
	 * @param serviceId
	 *            The A service id for which the performance data files to be generated.
	 * @param type
	 *            The type of report
	 * @return The name of the output performance data file (without the path). This file resides in the swap directory
	 *         of this Driver
	 */
	public String executePerformanceCommands(String serviceId, REPORT_TYPE type, String currentTime, Long startRecordTime) {
		ArrayList response = null;
		ArrayList eResponse = null;
		String iFileName = null;
		String oFileName = null;
		LogWriter.log.debug("serviceId " + serviceId);
		LogWriter.log.debug("REPORT_TYPE " + type);
		LogWriter.log.debug("currentTime " + currentTime);
		// startRecordTime is unboxed here; -1 means no explicit start was given.
		if (startRecordTime != -1) {
			LogWriter.log.debug("startRecordTime " + new java.util.Date(startRecordTime).toString());
		}

		try {

			List retList = generateResponse(serviceId, type, currentTime, startRecordTime, false);
			response = (ArrayList) retList.get(0);
			eResponse = (ArrayList) retList.get(1);
			iFileName = (String) retList.get(2);
			oFileName = (String) retList.get(3);
			LogWriter.log.debug("response is : " + response);
			// A run counts as successful only when a stdout line starts with the marker checked by
			// isResponseOk. On success, mode 2 copies the CSV from swap to rawdata before the name
			// is returned.
			if (isResponseOk(response)) {
				if (ValidateUtil.validate == 2) {
					writeSwapFileToRawDataFile(oFileName);
				}

				LogWriter.log.info("Response is Ok for the " + oFileName);
				return oFileName;
			} else {
				LogWriter.log.debug("eResponse is : " + eResponse);
				// If either stream mentions an invalid date format, the definition is regenerated
				// with the year-first dateFormatV2 and the command runs once more. No further
				// retry follows.
				if (!(response == null && eResponse == null)
						&& (isDateFormatIncorrect(response) || isDateFormatIncorrect(eResponse))) {
					LogWriter.log.info("DateFormat is different. Trying other date format... ");
					retList = generateResponse(serviceId, type, currentTime, startRecordTime, true);
					response = (ArrayList) retList.get(0);
					eResponse = (ArrayList) retList.get(1);
					iFileName = (String) retList.get(2);
					oFileName = (String) retList.get(3);
					if (isResponseOk(response)) {
						if (ValidateUtil.validate == 2) {
							writeSwapFileToRawDataFile(oFileName);
						}

						LogWriter.log.info("Response is Ok for the " + oFileName);
						return oFileName;
					}
				}
			}
		} catch (LogException aoExec) {
			// When the command threw, its captured output is checked for the same date-format
			// message. The V2 retry is made only if a stdout list had already been read earlier in
			// this call.
			String errResponse = aoExec.getCommandOutput();
			LogWriter.log.debug("errResponse in catch Block : " + errResponse);
			if (response != null) {
				LogWriter.log.info("Response received in the standard error: " + errResponse);
				if (isDateFormatIncorrect(errResponse)) {
					LogWriter.log.info("DateFormat is different. Trying other date format... ");
					List retList = null;
					try {
						retList = generateResponse(serviceId, type, currentTime, startRecordTime, true);
					} catch (Exception e) {
						LogWriter.log.error("Exception in getting data ", e);
					}
					response = (ArrayList) retList.get(0);
					eResponse = (ArrayList) retList.get(1);
					iFileName = (String) retList.get(2);
					oFileName = (String) retList.get(3);
					if (isResponseOk(response)) {
						if (ValidateUtil.validate == 2) {
							writeSwapFileToRawDataFile(oFileName);
						}

						LogWriter.log.info("Response is Ok for the " + oFileName);
						return oFileName;
					}

				}
			}
			LogWriter.log.error("Caught a error  while getting the performance data ", aoExec);
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error  while getting the performance data", aoExec);
		} finally {
			if (iFileName != null) {
				iFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator
						+ iFileName;
				boolean isDeleted = deleteFileFromSwap(iFileName);
				if (isDeleted) {
					LogWriter.log.info("File got deleted from the swap directory: " + iFileName);
				} else
					LogWriter.log.warn("Not able to delete the file from the swap directory: " + iFileName);
			}
		}
		// Every path that does not return a file name ends here with null, and callers treat null
		// as a failed report.
		LogWriter.log.error("Report generation failed  for " + serviceId + " report type " + type.toString());
		return null;
	}

	/**
	 * Method to create the report defination xml
	 * 
	 * @param serviceId
	 *            The Service Id
	 * @param type
	 *            The type of the report
	 * @return The name of the report defination xml (without the path).This file resides in the swap directory of this
	 *         Driver.
	 */
	public String generateFile(String serviceId, REPORT_TYPE type, String currentTime, Long startRecordTime,
			boolean dateFormatv2Enable) {
		// The definition name is <instance>_<serviceId>_<type>.xml, for example
		// localhost_S_PORT_PERFORMANCE_HISTORY.xml. It is written under swap and returned without
		// the path, or null is returned if the template copy threw.
		StringBuffer fileName = new StringBuffer();
		fileName.append(pInstanceName);
		fileName.append("_").append(serviceId).append("_");
		fileName.append(type.toString()).append(".xml");
		try {
			copyFileContents(getFileToRead(type), fileName.toString(), serviceId, currentTime, startRecordTime,
					dateFormatv2Enable);
		} catch (Exception e) {
			LogWriter.log.error("Creation of swap File " + fileName.toString() + " Failed!!!", e);
			return null;
		}
		return fileName.toString();
	}

	/**
	 * Converts MM dd yyyy HH:mm Format to a Calendar instance.
	 * 
	 * @param str
	 *            The date string in MM dd yyyy HH:mm format
	 * @return a calendar instance for the date/time specified in the string.
	 */
	public Calendar getDateFromString(String str) {
		// The string must be at least 16 characters long, the length of MM dd yyyy HH:mm, and must
		// split into exactly four whitespace-separated fields; otherwise null is returned.
		if (str == null || str.trim().length() < 16)
			return null;
		// MM dd yyyy HH:mm
		String dates[] = str.split("\\s", -1);
		if (dates == null || dates.length != 4)
			return null;
		Calendar cal = new GregorianCalendar();
		// The month is reduced by one because Calendar months count from zero, so a month field of
		// 03 sets index 2.
		cal.set(Calendar.YEAR, Integer.parseInt(dates[2]));
		cal.set(Calendar.MONTH, Integer.parseInt(dates[0]) - 1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[1]));
		// Only hour and minute are read from the time field, so a Record Time with seconds such as
		// 10:30:45 gives 10:30. Seconds and milliseconds keep the values of the moment the
		// calendar was created.
		StringTokenizer aoStrTok = new StringTokenizer(dates[3], ":");
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aoStrTok.nextToken()));
		cal.set(Calendar.MINUTE, Integer.parseInt(aoStrTok.nextToken()));
		return cal;
	}

	/**
	 * The date in MM dd yyyy HH:mm format
	 * 
	 * @param date
	 *            the java.util.Date instance
	 * @return the string in MM dd yyyy HH:mm format
	 */
	public String getDateAsString(java.util.Date date) {
		return dateFormat.format(date);
	}

	/**
	 * Method to copy the contents of the template to the report defination xml
	 * 
	 * @param standardFileName
	 *            The template file to be read from conf\hitachi directory
	 * @param swapFileName
	 *            The report definition xml name to be written to swap directory
	 * @param serviceId
	 *            The service id that is over ridden in the template.
	 * @param currentTime
	 *            The current time for the preformance data capture.
	 * @throws Exception
	 */
	private void copyFileContents(String standardFileName, String swapFileName, String serviceId, String currentTime,
			Long startRecordTime, boolean dateFormatv2Enable) throws Exception {
		BufferedReader reader = null;
		PrintWriter writer = null;
		String fName = null;
		String oFileName = null;
		String line = null;
		try {
			// The template is read from a fixed directory under appHome/mbs/conf, and the filled
			// copy goes to swap under the name generateFile chose. Failing to open either file is
			// logged and rethrown, which makes generateFile return null.
			fName = appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "hitachi"
					+ File.separator + standardFileName;
			reader = new BufferedReader(new FileReader(fName));
		} catch (Exception e) {
			LogWriter.log.error("Unable to read the file." + fName);
			throw e;
		}
		try {
			oFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator
					+ swapFileName;

			writer = new PrintWriter(new FileWriter(oFileName));
		} catch (Exception e) {
			LogWriter.log.error("Unable to create the file." + oFileName);
			throw e;
		}
		try {
			if (reader != null && writer != null) {
				while ((line = reader.readLine()) != null) {
					// Each placeholder is replaced only at its first occurrence on a line, because
					// indexOf is taken once. RAID_AGENT becomes the service id.
					int idx = line.indexOf("RAID_AGENT");
					if (idx != -1)
						line = line.substring(0, idx) + serviceId + line.substring(idx + "RAID_AGENT".length());
					idx = line.indexOf("END_TIME");
					if (idx != -1) {
						// END_TIME is currentTime parsed and reformatted in the chosen layout. If
						// currentTime cannot be parsed, writing stops at this line and the finally
						// block closes both files.
						Calendar cal = getDateFromString(currentTime);
						if (cal == null) {
							LogWriter.log.error("END_TIME Calculation Failed for " + currentTime);
							return;
						}
						String endTime;
						if (!dateFormatv2Enable) {
							endTime = dateFormat.format(cal.getTime());
						} else {
							endTime = dateFormatV2.format(cal.getTime());
						}
						LogWriter.log.debug("passing the current time ----> :" + currentTime);
						LogWriter.log.debug("End Time is ----> :" + endTime);
						line = line.substring(0, idx) + endTime + line.substring(idx + "END_TIME".length());
					}
					// With -1, START_TIME is the end time minus collectionCycleIntervalInMinutes;
					// for example, 10:30 and 15 give 10:15. Otherwise it is the given epoch
					// milliseconds formatted in the same layout.
					if (startRecordTime == -1) {

						idx = line.indexOf("START_TIME");
						if (idx != -1) {
							Calendar cal = getDateFromString(currentTime);
							if (cal == null) {
								LogWriter.log.error("START_TIME Calculation Failed for " + currentTime);
								return;
							}
							cal.add(Calendar.MINUTE, -1 * collectionCycleIntervalInMinutes);
							String startTime;
							if (!dateFormatv2Enable) {
								startTime = dateFormat.format(cal.getTime());
							} else {
								startTime = dateFormatV2.format(cal.getTime());
							}
							LogWriter.log.info("EndTime: " + currentTime + " Start Time: " + startTime);
							line = line.substring(0, idx) + startTime
									+ line.substring(idx + "START_TIME".length());
						}
					} else {
						idx = line.indexOf("START_TIME");
						if (idx != -1) {
							String startTime;
							if (!dateFormatv2Enable) {
								startTime = dateFormat.format(new java.util.Date(startRecordTime));
							} else {
								startTime = dateFormatV2.format(new java.util.Date(startRecordTime));
							}
							LogWriter.log.info("EndTime: " + currentTime + " Start Time: " + startTime);
							line = line.substring(0, idx) + startTime
									+ line.substring(idx + "START_TIME".length());
						}

					}
					// REPORT_INTERVAL and MAX_RECORDS are filled from fields and do not depend on
					// the date layout chosen.
					idx = line.indexOf("REPORT_INTERVAL");
					if (idx != -1)
						line = line.substring(0, idx) + reportingIntervalInSecs
								+ line.substring(idx + "REPORT_INTERVAL".length());
					idx = line.indexOf("MAX_RECORDS");
					if (idx != -1) {
						line = line.substring(0, idx) + MAX_RECORDS
								+ line.substring(idx + "MAX_RECORDS".length());
					}
					LogWriter.log.debug("writing the line to the fileline: " + line);
					writer.println(line);
				}
			}
		} finally {
			if (writer != null) {
				writer.close();
			}
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * ARRAY_DETAIL, PORT and LDEV A to C each map to their own template.
	 * LDEV_PERFORMANCE_D_HISTORY, and any constant added later, falls through to the fourth LDEV
	 * template.
	 */
	private String getFileToRead(REPORT_TYPE type) {
		if (type == REPORT_TYPE.ARRAY_DETAIL)
			return "Array_Detail_Report.xml";
		if (type == REPORT_TYPE.PORT_PERFORMANCE_HISTORY)
			return "Port_Performance_History_Report.xml";
		if (type == REPORT_TYPE.LDEV_PERFORMANCE_A_HISTORY)
			return "LDEV_Performance_History_Report_1.xml";
		if (type == REPORT_TYPE.LDEV_PERFORMANCE_B_HISTORY)
			return "LDEV_Performance_History_Report_2.xml";
		if (type == REPORT_TYPE.LDEV_PERFORMANCE_C_HISTORY)
			return "LDEV_Performance_History_Report_3.xml";

		return "LDEV_Performance_History_Report_4.xml";
	}

	/**
	 * Checks for the string represented by response parameter.
	 * 
	 * @param response
	 * @return true if found other wise false;
	 */
	public boolean isResponseOk(ArrayList response) {
		// Lines are trimmed before the check, so leading spaces do not matter, but the marker must
		// match exactly, including its double space. A null response counts as a failure.
		if (response != null) {
			Iterator it = response.iterator();
			while (it.hasNext()) {
				String line = ((String) it.next()).trim();
				if (line.startsWith("result  OK :")) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * Report creation functionality
	 */
	/**
	 * Creates the report defination xml to Hitachi PerformanceReporter.<br>
	 * For HDS the executed command is "jpcrdef create ...."<br>
	 * 
	 * @throws LogException
	 *             when the command fails
	 */
	public void executeJPCRDEFCreate() throws LogException {
		ArrayList response = null;
		String dataObjectName = "JPCRDEF_CREATE";
		// Mode 3 only reads the saved output and never throws. Otherwise the report definitions
		// are registered from a fixed XML file under conf.
		if (ValidateUtil.validate == 3) {
			response = readResponseListFromFile(dataObjectName);
		} else {
			String params[] = { "conf" + File.separator + "hitachi" + File.separator
					+ "Renvizo_Report_Definition.xml" };
			String cmd = createCommand(dataObjectName, params);
			CommandResult result = null;
			try {
				result = CommandUtil.getResult(cmd, true);
			} catch (Exception exp) {
				// Failures are normalized into a LogException, with task, type and level defaulted
				// to data capture failure and error when unset, then rethrown. main skips the
				// first cycle when this throws.
				LogException logException = null;
				LogWriter.log.error("Exception :  ", exp);
				if (exp instanceof LogException)
					logException = (LogException) exp;
				else
					logException = CommandUtil.getLogException(MsgConstants.MsgType.DATA_PARSING_FAILURE,
							MsgConstants.Level.ERROR, new String[] { cmd }, null, result, 0, "", exp);
				if (logException.getTask() == null) {
					logException.setTask("DATA_CAPTURE_FAILURE");
				}
				if (logException.getType() == null) {
					logException.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
				}
				if (logException.getLevel() == null) {
					logException.setLevel(MsgConstants.Level.ERROR);
				}
				LogWriter.log.error("Command Output: " + logException.getCommandOutput());
				LogWriter.log.error("Exception :  ", logException);
				throw logException;
			}

			LogException logException = result.getWarningLogExcaption();
			// A warning from the command fails the call unless some output line says the
			// definition already exists, so rerunning against a server that already holds the
			// definitions is accepted.
			if ((result != null) && (logException != null) && !isAlreadyExists(result)) {
				throw logException;
			} else {

				logDataList(response, dataObjectName);
			}
		}
	}

	/**
	 * Scans every output line of the result for the text already exists; a null result counts as
	 * not found.
	 */
	private boolean isAlreadyExists(CommandResult result) {
		if (result == null)
			return false;
		Iterator it = result.iterator();
		while (it.hasNext()) {
			if (((String) it.next()).contains("already exists")) {
				LogWriter.log.info("Report already exists");
				return true;
			}

		}
		return false;
	}

	/**
	 * Checks whether the result reports an invalid date format.
	 * 
	 * @param result
	 * @return true if found otherwise false;
	 */
	private boolean isDateFormatIncorrect(List result) {
		// Both overloads look for the same message text. The list form scans stdout or stderr
		// lines, and the String form checks the captured output of a LogException.
		if (result == null)
			return false;
		Iterator it = result.iterator();
		while (it.hasNext()) {
			if (((String) it.next()).contains("format of the date is invalid")) {
				LogWriter.log.info("The format of the date is invalid");
				return true;
			}

		}
		return false;
	}

	/**
	 * Checks whether the result reports an invalid date format.
	 * 
	 * @param result
	 * @return true if found otherwise false;
	 */
	private boolean isDateFormatIncorrect(String result) {
		if (result == null)
			return false;

		if (result.contains("format of the date is invalid")) {
			LogWriter.log.info("The format of the date is invalid");
			return true;
		} else
			return false;
	}

	private String createCommand(String dataObjName, String params[]) {
		if (dataObjName == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		// The command starts with the trimmed static pCLIHome and a separator, so the temporary
		// swap of pCLIHome in getAllServiceIds changes where the listing tool is looked up.
		if (pCLIHome != null) {
			pCLIHome = pCLIHome.trim();

			buf.append(pCLIHome);
			buf.append(separator);
		}
		if (dataObjName.equals("JPCCTRL")) {
			buf.append("jp1pc");
			buf.append(separator);
			buf.append("tools");
			buf.append(separator);

			// REMOTE_RAID_AGENT set to Y, ignoring case and surrounding spaces, adds a host
			// wildcard to the listing. On Windows the asterisks are quoted; elsewhere they are
			// passed bare.
			String yesNo = UserConfigurableParam.getInstance().getValue("REMOTE_RAID_AGENT");
			LogWriter.log.debug("yesNo :  "+yesNo);
			if (System.getProperty("os.name").toLowerCase().matches("win.*")) {

				if (yesNo != null && !yesNo.trim().isEmpty() && yesNo.trim().equalsIgnoreCase("Y"))
					buf.append("jpcctrl list \"*\" host=\"*\"");
				else
					buf.append("jpcctrl list \"*\"");
			} else {
				if (yesNo != null && !yesNo.trim().isEmpty() && yesNo.trim().equalsIgnoreCase("Y"))
					buf.append("jpcctrl list * host=*");
				else
					buf.append("jpcctrl list *");
			}
		} else if (dataObjName.equals("JPCRDEF_CREATE")) {
			buf.append("PerformanceReporter");
			buf.append(separator);
			buf.append("tools");
			buf.append(separator);
			buf.append("jpcrdef create ");
			if (System.getProperty("os.name").toLowerCase().matches("win.*")) {
				buf.append("-dateformat \"pattern-MMddyyyy\" ");
			} else {
				buf.append("-dateformat pattern-MMddyyyy ");
			}
			// Only params[0] is used here: the definition path relative to appHome/mbs.
			buf.append(modifiedFileName(params[0]));

		} else if (dataObjName.equals("JPCRPT")) {
			buf.append("PerformanceReporter");
			buf.append(separator);
			buf.append("tools");
			buf.append(separator);
			buf.append("jpcrpt ");
			buf.append("-y ");
			if (System.getProperty("os.name").toLowerCase().matches("win.*")) {
				buf.append("-dateformat \"pattern-MMddyyyy\" ");
			} else {
				buf.append("-dateformat pattern-MMddyyyy ");
			}
			buf.append("-o ");

			buf.append(modifiedFileName(params[0]));

			// -rc and -ri are added only when the interval in params[2] is non-null. The output
			// path follows -o, and the definition path comes last.
			if (params[2] != null) {
				buf.append(" -rc ");
				buf.append(params[1]);
				buf.append(" -ri ");
				buf.append(params[2]);
			}
			buf.append(" ");
			buf.append(modifiedFileName(params[3]));

		}
		return buf.toString();
	}

	private String modifiedFileName(String str) {
		// On Windows every path is quoted. Elsewhere a path is quoted only when it contains a
		// space, so a home of /opt/app gives /opt/app/mbs/swap/x.csv unquoted.
		String modifiedFileNm = "\"" + (appHome + File.separator + "mbs" + File.separator + str).trim() + "\"";
		if (!System.getProperty("os.name").toLowerCase().matches("win.*")) {
			modifiedFileNm = appHome + File.separator + "mbs" + File.separator + str;
			/* quote the path if it contains a space */
			if (modifiedFileNm.contains(" ")) {
				return "\"" + modifiedFileNm + "\"";
			}
		}
		LogWriter.log.debug("Modified file name:" + modifiedFileNm);
		return modifiedFileNm;
	}

	private CommandStatus getDataListFromDevice(String cmd) throws Exception {
		CommandStatus result = null;
		try {
			// If the first run yields no stdout, the command runs once more with the two Windows
			// Program Files folder names swapped. A command containing neither folder name simply
			// runs again unchanged.
			result = CommandUtil.executeCommand(cmd, true);
			if (result == null || result.getStdout() == null || result.getStdout().isEmpty()) {
				if (cmd.contains("\\Program Files (x86)\\")) {
					cmd = cmd.replace("\\Program Files (x86)\\", "\\Program Files\\");
				} else {
					cmd = cmd.replace("\\Program Files\\", "\\Program Files (x86)\\");
				}
				result = CommandUtil.executeCommand(cmd, true);
			}
		} catch (Exception exp) {
			// As in executeJPCRDEFCreate, any failure becomes a LogException with defaults filled
			// in and is rethrown, so callers only ever see LogException from here.
			LogException logException = null;
			LogWriter.log.error("Exception :  ", exp);
			if (exp instanceof LogException)
				logException = (LogException) exp;
			else
				logException = CommandUtil.getLogException(MsgConstants.MsgType.DATA_PARSING_FAILURE,
						MsgConstants.Level.ERROR, new String[] { cmd }, null, ListToVector(result.getStdout()), 0, "",
						exp);
			if (logException.getTask() == null) {
				logException.setTask("DATA_CAPTURE_FAILURE");
			}
			if (logException.getType() == null) {
				logException.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
			}
			if (logException.getLevel() == null) {
				logException.setLevel(MsgConstants.Level.ERROR);
			}
			LogWriter.log.error("Command Output: " + logException.getCommandOutput());
			LogWriter.log.error("Exception :  ", logException);
			throw logException;
		}
		if (result == null) {
			LogWriter.log.info("No data is returned.");
			return null;
		}

		return result;
	}

	/**
	 * Wraps a list in a new Vector for the exception factory; a null list stays null.
	 */
	public Vector ListToVector(List result) {
		if (result == null)
			return null;
		return new Vector(result);
	}

	/**
	 * Joins all trimmed, non-blank output lines with no separator between them. Returns null when
	 * the reader is null or no line has content.
	 */
	private String getDataFromDevice(String cmd) throws Exception {

		BufferedReader reader = null;
		String cmds[] = new String[1];
		cmds[0] = cmd;

		reader = CommandUtil.getBufferedreader(cmds);

		if (reader == null) {
			LogWriter.log.debug("No data is returned.");
			return null;
		}

		String line = null;
		StringBuffer buffer = null;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0)
				continue;
			if (buffer == null)
				buffer = new StringBuffer();
			buffer.append(line);
		}
		if (buffer != null)
			return buffer.toString();
		else
			return null;
	}

	/**
	 * Used to track the running child implementation thread against its PID handle belonging to the driver.
	 * 
	 * When the data collection command is stopped at the driver level, child threads must be closed down also.
	 * 
	 * @param childThreadClassName
	 */
	@Override
	public String initiateChildThreadShutdown(String childThreadClassName) {

		// Looks up the monitor by thread class name. On a hit it sets the stop flag, stops the
		// process monitor and returns the command id and the runtime until stop, joined by a pipe;
		// otherwise it returns null.
		ChildThreadMonitor childMonitor = (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);

		if (childMonitor != null) {
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			return ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor()
					.getProcess().getCommandId()
					+ "|"
					+ ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor()
							.getCommandRuntimeTillStop();
		} else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
			return null;
		}

	}

	@Override
	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;

	}

	@Override
	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;

	}

	/**
	 * Retrieves the Instance ID of this Array driver.
	 * 
	 * @return long, the instanceId.
	 */
	@Override
	public long getInstanceId() {
		return instanceId;
	}

	/**
	 * Sets the Instance ID of this Array driver.
	 * 
	 * @param instanceId
	 *            for this Array
	 */
	@Override
	public void setInstanceId(long instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * The vendor software version.
	 * 
	 * @return String, always null.
	 */

	@Override
	public String getVendorVersion() {
		return null;
	}

	public String[] getArrays() {
		return arrays;
	}

	public void setArrays(String[] arrays) {
		this.arrays = arrays;
	}

	public int getCollectionCountIndex() {
		return collectionCountIndex;
	}

	public void setCollectionCountIndex(int collectionCountIndex) {
		this.collectionCountIndex = collectionCountIndex;
	}

	String readResponseFromFile(String dataType) {
		return readResponseFromFile(dataType, null);
	}

	ArrayList readResponseListFromFile(String dataType) {
		return readResponseListFromFile(dataType, null);
	}

	/**
	 * Replay reader for mode 3. When the cycle index is non-zero, it is appended as a last
	 * parameter on a copy of params, then the file named by getFileName is read line by line. An
	 * empty file gives null, and so does a missing one, whose error is only logged.
	 */
	ArrayList readResponseListFromFile(String dataType, String params[]) {
		if (collectionCountIndex != 0) {
			if (params != null) {
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[] { String.valueOf(collectionCountIndex) };

			}
		}
		String filePath = getFileName(dataType, params);
		BufferedReader bReader = null;
		try {
			FileReader reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			String asLine = "";
			ArrayList response = null;

			while ((asLine = bReader.readLine()) != null) {
				if (response == null) {
					response = new ArrayList();
				}
				response.add(asLine);

			}
			return response;
		} catch (Exception e) {
			LogWriter.log.error("Unable to read response file." + filePath);
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (Exception e) {
					// do nothing.
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unused")
	private String readResponseFromFile(String dataType, String params[]) {
		if (collectionCountIndex != 0) {
			if (params != null) {
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[] { String.valueOf(collectionCountIndex) };

			}
		}
		String filePath = getFileName(dataType, params);
		BufferedReader bReader = null;
		try {
			FileReader reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			String asLine = "";
			StringBuffer asStr = new StringBuffer();

			while ((asLine = bReader.readLine()) != null) {
				asStr.append(asLine);
				asStr.append("\n");
			}

			return asStr.toString();
		} catch (Exception e) {
			LogWriter.log.error("Unable to read response file." + filePath);
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (Exception e) {
					// do nothing.
				}
			}
		}
		return null;
	}

	@SuppressWarnings("$rtResource")
	private void writeResponseListToFile(ArrayList response, String dataType) {
		writeResponseListToFile(response, dataType, null);
	}

	@SuppressWarnings("$rtResource")
	private void writeResponseListToFile(ArrayList response, String dataType, String params[]) {
		if (collectionCountIndex != 0) {
			if (params != null) {
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[] { String.valueOf(collectionCountIndex) };

			}
		}
		String filePath = getFileName(dataType, params);
		PrintWriter pWriter = null;
		try {
			FileWriter writer = new FileWriter(filePath);
			pWriter = new PrintWriter(writer);

			if (response != null) {
				Iterator it = response.iterator();
				while (it.hasNext()) {
					pWriter.println(it.next());
				}
			}
			pWriter.flush();
		} catch (Exception e) {
			LogWriter.log.error("Unable to save response to file." + filePath);
		} finally {
			if (pWriter != null) {
				pWriter.close();
			}
		}
	}

	@SuppressWarnings("$rtResource")
	private void writeSwapFileToRawDataFile(String fileName) {

		String rawFileName = appHome + File.separator + "mbs" + File.separator + "rawdata" + File.separator
				+ fileName;

		String inputFileName = appHome + File.separator + "mbs" + File.separator + "swap" + File.separator + fileName;

		// A non-zero cycle index is appended after the .csv extension, so name.csv with index 2
		// becomes name.csv_2.
		if (collectionCountIndex != 0) {
			rawFileName = rawFileName + "_" + String.valueOf(collectionCountIndex);
		}
		copyFile(inputFileName, rawFileName);

	}

	@SuppressWarnings("$rtResource")
	private void writeResponseToFile(String response, String dataType) {
		writeResponseToFile(response, dataType, null);
	}

	@SuppressWarnings("$rtResource")
	private void writeResponseToFile(String response, String dataType, String params[]) {

		if (collectionCountIndex != 0) {
			if (params != null) {
				String[] newParams = new String[params.length + 1];
				System.arraycopy(params, 0, newParams, 0, params.length);
				newParams[params.length] = String.valueOf(collectionCountIndex);
				params = newParams;
			} else {
				params = new String[] { String.valueOf(collectionCountIndex) };

			}
		}
		String filePath = getFileName(dataType, params);
		PrintWriter pWriter = null;
		try {
			FileWriter writer = new FileWriter(filePath);
			pWriter = new PrintWriter(writer);

			pWriter.print(response);
			pWriter.flush();
		} catch (Exception e) {
			LogWriter.log.error("Unable to save response to file." + filePath);
		} finally {
			if (pWriter != null) {
				pWriter.close();
			}
		}
	}

	/**
	 * Builds appHome/mbs/rawdata/<instance>_<dataType>[_p1_p2...].out; for example, dataType
	 * JPCCTRL with cycle index 1 gives localhost_JPCCTRL_1.out. Path separators, colons, spaces,
	 * asterisks and equals signs in params become underscores and are written back into the
	 * caller's array.
	 */
	private String getFileName(String dataType, String params[]) {
		StringBuffer fileName = new StringBuffer();
		fileName.append(appHome);

		fileName.append(File.separator + "mbs" + File.separator + "rawdata" + File.separator);
		fileName.append(pInstanceName + "_" + dataType);
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				if (i == 0) {
					fileName.append("_");
				}
				if (params[i] != null) {
					params[i] = params[i].replace("\\", "_");
					params[i] = params[i].replace("/", "_");
					params[i] = params[i].replace(':', '_');
					params[i] = params[i].replace(' ', '_');
					params[i] = params[i].replace("\\*", "_");
					params[i] = params[i].replace('*', '_');
					params[i] = params[i].replace('=', '_');
				}
				if (i != (params.length - 1)) {
					fileName.append(params[i]).append("_");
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

	private void logData(String xmlData, String dataType, String params[]) {
		// Raw string capture happens only in mode 2, where the text is both saved to its rawdata
		// file and echoed to the log with a RAW: prefix.
		if (ValidateUtil.validate == 2) {
			writeResponseToFile(xmlData, dataType, params);
			LogWriter.log.info("RAW: " + xmlData);

		}
	}

	private void logDataList(ArrayList response, String dataType) {
		logDataList(response, dataType, null);
	}

	private void logDataList(ArrayList response, String dataType, String params[]) {
		// Only in mode 2 is the list saved to its rawdata file and each line echoed to the log
		// with a RAW: prefix; a null list is noted in the log instead.
		if (ValidateUtil.validate == 2) {
			writeResponseListToFile(response, dataType, params);
			if (response != null) {
				Iterator it = response.iterator();
				while (it.hasNext()) {
					LogWriter.log.info("RAW: " + it.next());
				}
			} else {
				LogWriter.log.info("No RAW data from the command type " + dataType);
			}
		}

	}

	/**
	 * 
	 * Returns the timestamp of the stats being captured.
	 */
	public Date getRecordTimeStamp(String strRecordTime) throws Exception {
		Date objRecordTimeStamp = null;
		if (strRecordTime != null) {
			LogWriter.log.debug("strRecordTime: " + strRecordTime);
			// A new formatter is built on each call. The string must match MM dd yyyy HH:mm:ss or
			// a ParseException propagates, and the result is a java.sql.Date carrying the same
			// epoch milliseconds.
			DateFormat recordTimeFormatter = new SimpleDateFormat("MM dd yyyy HH:mm:ss");
			java.util.Date objRecordTimeStampUtil = recordTimeFormatter.parse(strRecordTime);
			LogWriter.log.debug("objRecordTimeStampUtil: " + objRecordTimeStampUtil.toString());
			objRecordTimeStamp = new Date(objRecordTimeStampUtil.getTime());
		}

		return objRecordTimeStamp;

	}

	/**
	 * @return the reportingIntervalInSecs
	 */
	@Override
	public String getReportingIntervalInSecs() {
		return reportingIntervalInSecs;
	}

	/**
	 * @param reportingIntervalInSecs
	 *            the reportingIntervalInSecs to set
	 */
	@Override
	public void setReportingIntervalInSecs(String reportingIntervalInSecs) {
		this.reportingIntervalInSecs = reportingIntervalInSecs;
	}

	/**
	 * @return the collectionCycleIntervalInMinutes
	 */
	@Override
	public int getCollectionCycleIntervalInMinutes() {
		return collectionCycleIntervalInMinutes;
	}

	/**
	 * @param collectionCycleIntervalInMinutes
	 *            the collectionCycleIntervalInMinutes to set
	 */
	@Override
	public void setCollectionCycleIntervalInMinutes(int collectionCycleIntervalInMinutes) {
		this.collectionCycleIntervalInMinutes = collectionCycleIntervalInMinutes;
	}

	/**
	 * Command line entry point for collecting Hitachi performance data.<br>
	 * Arguments: <HITACHI_TUNING_MANAGER> [<REPORTING_INTERVAL_SECS> <COLLECTION_CYCLE_INTERVAL>
	 * <COLLECTION_CYCLE_COUNT>]
	 */
	public static void main(String args[]) {
		// main sets the static fields directly instead of going through setSubSystemConfig. No
		// connection exists, so getAllServiceIds falls back to the first argument as its default
		// home.
		appHome = System.getProperty("RENVIZO_HOME");
		if (args.length < 1) {
			System.out.println(
					"Usage: hitachPerfCollect.[bat|sh] HitachiTuningManager_Location [<reportingIntervalInSecs> <collectionCycleInterval> <collectionCycleCount>]");
			System.out.println("HitachiTuningManager_Location -- Location of Hitachi Tuning Manager");
			System.out.println("reportingIntervalInSecs -- Performance Collection Parameter equivalent to ri param in jpcrpt");
			System.out.println("collectionCycleCount -- Performance Collection Parameter to collect data multiple times");
			System.out.println("collectionCycleInterval -- Performance Collection Parameter data interval");
			System.out.println("Ex: hitachPerfCollect.[bat|sh] <Tuning-Manager-server-installation-folder>");
			System.out.println("Ex: hitachPerfCollect.[bat|sh] /opt/HiCommand/TuningManager");
			System.out.println("Ex: To Collect the performance data for 5 collection cycles for an interval of 15 minutes");
			System.out.println("    hitachPerfCollect.[bat|sh] /opt/HiCommand/TuningManager");
			System.out.println("    hitachPerfCollect.[bat|sh] /opt/HiCommand/TuningManager 60 15 5");
			System.exit(0);
		}
		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may take 5 to 30 minutes.");
		System.out.println();
		System.out.println();

		HDS76PerfDriver driver = new HDS76PerfDriver();
		// The Name of the instance
		pInstanceName = "localhost";
		pCLIHome = args[0];
		String reportingInterval = null;
		LogWriter.init(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml");
		int repeatCount = 1;
		int collectionCycleInterval = 15;
		if (args.length > 1) {
			reportingInterval = args[1];
		}
		if (args.length > 2) {
			collectionCycleInterval = Integer.parseInt(args[2]);
		}
		if (args.length > 3) {
			repeatCount = Integer.parseInt(args[3]);
		}

		// Without a validate system property the run is forced into mode 2, which runs the real
		// commands and saves their output under rawdata. Otherwise ValidateUtil.validate keeps
		// whatever value it already has.
		if (System.getProperty("validate") == null) {
			ValidateUtil.validate = 2;// actual call to array
		}
		LogWriter.log.info("Hitachi Tuning Manager Location: " + pCLIHome);
		LogWriter.log.info("Reporting Interval: " + reportingInterval);
		LogWriter.log.info("Collection Cycle Count: " + repeatCount);
		LogWriter.log.info("Collection Interval: " + collectionCycleInterval);
		driver.setCollectionCycleIntervalInMinutes(collectionCycleInterval);

		// Each cycle sets its index before any command runs, so output and capture file names
		// carry the cycle suffixes from the second cycle on.
		for (int ii = 0; ii < repeatCount; ++ii) {
			try {
				System.out.println();
				System.out.print("\tProcessing Performance Collection for Hitachi Arrays: ");
				MDC.put("mdc_hostnamekey", pInstanceName);
				driver.setCollectionCountIndex(ii);
				driver.setInstanceName(pInstanceName);
				ArrayList serviceIds = null;
				try {
					// A failed definition create skips only the first cycle, through continue,
					// which also skips that cycle's wait. Later cycles still go on to list and
					// report when create fails.
					driver.executeJPCRDEFCreate();
				} catch (Exception e) {
					LogWriter.log.error("jpcrdef create command failed!!! ");
					if (ii == 0)
						continue;
				}
				Set<String> skippedServideIds = new HashSet<String>();
				serviceIds = driver.getAllServiceIds(skippedServideIds);
				if (serviceIds != null) {
					LogWriter.log.info("Service ID's found and start reporting commands");

					// The command-line interval, which may be null, replaces the default before
					// any report runs for these ids.
					driver.setReportingIntervalInSecs(reportingInterval);
					Iterator<String> it = serviceIds.iterator();
					while (it.hasNext()) {
						String sid = it.next();
						LogWriter.log.info("Start reporting for the Service ID " + sid);
						try {
							// A report failure for one id is logged, and the loop moves on to the
							// next id.
							driver.executePerformanceCommands(sid);
						} catch (Exception e) {
							LogWriter.log.error("Collection issue with no ri for ServiceID " + sid +e.getMessage());
						}
					}
				} else {
					LogWriter.log.info("No Service ID's found!");
				}
			} catch (Exception aoExec) {

				LogWriter.log.error("There was an issue while capturing performance data.", aoExec);
			} finally {
				MDC.get("mdc_hostnamekey");
			}
			try {
				if (ii != (repeatCount - 1)) {
					System.out.println("Collect the next performance interval data after "
							+ collectionCycleInterval + " minutes");
					// Waits collectionCycleInterval minutes between cycles but not after the last
					// one; for example, 15 gives 900000 ms.
					Thread.sleep(collectionCycleInterval * 60 * 1000);
				}
			} catch (InterruptedException e) {
				// do nothing.
			}
		}

	}

	/**
	 * The constant order matters: loops over values() start at index 1 to skip ARRAY_DETAIL, and
	 * the LDEV loop matches LDEV_PERFORMANCE in the names. toString also becomes part of
	 * definition and output file names.
	 */
	public enum REPORT_TYPE {
		ARRAY_DETAIL, PORT_PERFORMANCE_HISTORY, LDEV_PERFORMANCE_A_HISTORY, LDEV_PERFORMANCE_B_HISTORY,
		LDEV_PERFORMANCE_C_HISTORY, LDEV_PERFORMANCE_D_HISTORY;
	}

	/**
	 * Retrieves the array details associated with the given Array subsystem instance.
	 * 
	 * @return ArrayList containing list of arrays orbjects associated with the Array subsystem.
	 */
	@Override
	public ArrayList getAllStorageArrays() throws Exception {
		ArrayList objStorageArrayList = null;

		try {
			// The server version lookup is best effort. A failure is only warned about, and the
			// storage array request is sent anyway.
			String serverAdminReq = RequestCreator.getServerAdminRequest(null);
			ArrayList objServerInfoList = getDataFromDeviceManager(serverAdminReq, "ServerInfo");
			if (objServerInfoList != null && objServerInfoList.size() > 0) {
				HDSServerInfo objServerInfo = (HDSServerInfo) objServerInfoList.get(0);
				String strCurrentApiVersion = objServerInfo.getCurrentApiVersion();
				RequestCreator.initializeHiCmdDevMgrVersion(strCurrentApiVersion);
			}
		} catch (Exception e) {
			LogWriter.log.warn(
					" Not able to fetch Device Manager Version from the Device Manger" + e);
		}
		try {
			// Errors from the storage array request are rethrown to the caller, unlike the version
			// lookup above.
			String storageArrRequest = RequestCreator.getStorageArrayRequest("<StorageArray></StorageArray>");
			objStorageArrayList = getDataFromDeviceManager(storageArrRequest, "StorageArray");
		} catch (Exception e) {

			throw e;
		}

		return objStorageArrayList;

	}

	/**
	 * Not implemented for this driver.
	 * 
	 * @return null
	 */
	@Override
	public List<PortPerformanceData> getPortPerformanceList(String serialNum, java.util.Date startTime,
			java.util.Date endTime, long interval) {

		return null;
	}

	private ArrayList getDataFromDeviceManager(String request, String dataType) throws Exception {

		LogWriter.log.info(dataType);
		ArrayList data = null;

		try {
			Stopwatch timer1 = new Stopwatch();
			Stopwatch timer2 = new Stopwatch();

			String response = null;

			LogWriter.log.info("" + dataType + ".ValidateUtil.validate: " + ValidateUtil.validate);
			// Mode 3 replays a saved response named after dataType; in every other mode the
			// response is fetched over HTTP by getResponse.
			if (ValidateUtil.validate == 3) {
				response = readResponseFromFile(dataType);
			} else {
				response = getResponse(request);
			}
			LogWriter.log.info("" + dataType + ". Time taken for response: " + timer1.stop());

			// The raw XML is saved when validate is 2 or runMode is 2, named by dataType only, so
			// a later mode-3 run can read it back.
			if (ValidateUtil.validate == 2 || runMode == 2) {
				// When validate is 2 store raw data in file for debugging
				writeResponseToFile(response, dataType);
			}

			DefaultHandler poXMLDocHandler = null;

			poXMLDocHandler = new DataParser(dataType);

			// External general and parameter entities and external DTD loading are switched off on
			// the factory. The response is then parsed as UTF-8 into DataParser, whose getData
			// list is returned.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser xmlParser = null;
			xmlParser = factory.newSAXParser();

			xmlParser.parse(new ByteArrayInputStream(response.getBytes("UTF8")), poXMLDocHandler);

			data = ((DataParser) poXMLDocHandler).getData();

		} catch (Exception aoExec) {
			throw aoExec;

		} finally {
			// A parse that produced no data returns an empty list rather than null. Exceptions
			// still propagate, because this finally block does not swallow them.
			if (data == null) {
				data = new ArrayList(0);
			}
		}

		return data;
	}

	private String getResponse(String request) throws Exception {

		// The request is posted to the ServerAdmin service path on serverAddress, using the
		// credentials stored from the connection.
		String serviceURL = "http://" + serverAddress + ":2001/service/ServerAdmin";
		String contentType = "text/xml";

		try {
			return (String) URLHandle2.postWithAuth(serviceURL, request, StringConv.clearText(userName),
					StringConv.clearText(password), contentType);
		} catch (Exception aoExec) {
			// An error message containing response code: 401 becomes an authentication exception,
			// and every other failure becomes a connection exception. This lets callers tell
			// rejected credentials from an unreachable server.
			if (aoExec.getMessage().indexOf("response code: 401") != -1) {
				throw new HitachiDeviceManagerAuthenticationException(aoExec);
			} else {
				throw new HitachiDeviceManagerConnectionException(aoExec);
			}
		}
	}

}
