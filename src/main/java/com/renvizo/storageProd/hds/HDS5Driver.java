/*
 * Each public fetch sets dataId, builds a request string and hands it to getDataFromDeviceManager
 * or getMoreDataFromDeviceManager, which both call getResponse and then a SAX parse. setConfig
 * must run before any fetch, since it fills the credentials, service URL and appHome that the
 * requests and raw data files use. ValidateUtil.validate decides whether getResponse posts, posts
 * and records, or replays from a file named by serverAddress and dataId. Calls on one instance
 * must not overlap, because dataId is a field that each fetch sets just before its request and
 * that getResponse then reads.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.HitachiDeviceManagerAuthenticationException;
import com.renvizo.dc.util.HitachiDeviceManagerConnectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.URLHandle2;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.storageAdaptor.ArrayGroup;
import com.renvizo.driver.storageAdaptor.LunPerformanceData;
import com.renvizo.driver.storageAdaptor.Port;
import com.renvizo.driver.storageAdaptor.PortPerformanceData;
import com.renvizo.driver.storageAdaptor.StorageArray;
import com.renvizo.driver.storageAdaptor.StorageDriver;
import com.renvizo.driver.storageAdaptor.hds.HDSEchoCommand;
import com.renvizo.driver.storageAdaptor.hds.HDSServerInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Driver for the HiCommand Device Manager XML API (/service/ServerAdmin): every call posts a
 * HiCommandServerMessage built by RequestCreator with the Device Manager's user and password (HTTP
 * basic authentication) and maps the answer's elements onto the HDS5 classes of this package, a flat
 * list through DataParser or the object tree under one root element through AllDataParser. The
 * subclasses HDS60Driver ... HDS70Driver set the API version the requests carry; getAllStorageArrays
 * asks the server for its own version first.
 */
public class HDS5Driver implements StorageDriver {

	private static final int VENDOR_ID = 21;

	/** RENVIZO_HOME, for the raw data files of validation and replay. */
	public static String appHome = null;

	/** The API version the requests carry; each subclass sets its own when it loads. */
	public static String hiCommandDeviceManagerVersion = "5.0";

	/**
	 * Kept by reference: newInstance hands this same object to the new driver, and
	 * getVendorSoftwareHome reads it again on each call.
	 */
	public Properties props = null;

	/** The Device Manager's user and password, as StringConv text. */
	protected String userName;
	/**
	 * Both pass through StringConv.clearText only at the moment of each post; between calls they
	 * stay in the form setConfig received.
	 */
	protected String password;

	/** http://host:port/service/ServerAdmin of the Device Manager. */
	protected String serviceURL;

	/** Names the raw data file of the next request (validate 2 writes it, validate 3 reads it). */
	protected String dataId;

	/**
	 * Taken from the serverAddress property and used both as the default host of the service URL
	 * and as the prefix of raw data file names. setInstanceName changes only the prefix and
	 * getInstanceName, not a service URL already built.
	 */
	private String serverAddress;
	private long domainId;
	private long instanceId;
	/**
	 * Maps a child thread class name to its ChildThreadMonitor. It is null until
	 * setChildThreadWatchList runs, which initiateChildThreadShutdown tolerates.
	 */
	private Hashtable childThreadWatchList = null;
	private SubSystemConnection subSystemConnection = null;

	public HDS5Driver() {
	}

	////////////////////////////////////////////
	// Driver interface methods
	////////////////////////////////////////////

	public void init() throws Exception {
	}

	public boolean validate(StringBuffer messages) throws Exception {
		return true;
	}

	public void unload() throws Exception {
	}

	/**
	 * The Device Manager is the backup software home (its URL, e.g. http://hdvm:2001), else port 2001
	 * of the server address.
	 */
	public void setConfig(Properties aoProps) {
		props = aoProps;
		// appHome is static, so each setConfig call resets the home for every driver instance.
		appHome = System.getProperty("RENVIZO_HOME");
		serverAddress = props.getProperty("serverAddress");
		userName = props.getProperty("userId");
		password = props.getProperty("password");
		String deviceManager = props.getProperty("BACKUP_SW_HOME");
		if (deviceManager == null || deviceManager.trim().length() == 0) {
			deviceManager = "http://" + serverAddress + ":2001";
		}
		serviceURL = deviceManager.trim() + "/service/ServerAdmin";
	}

	public Properties getConfig() {
		return props;
	}

	public void setSubSystemConfig(SubSystemConnection aoSubSystemConfig) {
		subSystemConnection = aoSubSystemConfig;
	}

	public SubSystemConnection getSubSystemConfig() {
		return subSystemConnection;
	}

	public long getDomainId() {
		return domainId;
	}

	public void setDomainId(long alDomainId) {
		domainId = alDomainId;
	}

	public String getInstanceName() {
		return serverAddress;
	}

	public void setInstanceName(String asInstanceName) {
		serverAddress = asInstanceName;
	}

	public int getVendorId() {
		return VENDOR_ID;
	}

	public String getVendorSoftwareHome() {
		// Returns the raw property, not the trimmed or defaulted value that serviceURL was built
		// from, so it is null when the default port 2001 URL is in use.
		return props == null ? null : props.getProperty("BACKUP_SW_HOME");
	}

	public String initiateChildThreadShutdown(String childThreadClassName) {
		// A missing watch list and a missing monitor for the class name both lead to the log line
		// and a null result.
		ChildThreadMonitor childMonitor = childThreadWatchList == null ? null : (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);
		if (childMonitor != null) {
			// Sets the stop flag first, then stops the process monitor, and reports the monitor's
			// command id and runtime joined as commandId|runtime.
			childMonitor.setStopChildThread(true);
			childMonitor.getProcessMonitor().stop();
			return childMonitor.getProcessMonitor().getProcess().getCommandId() + "|" + childMonitor.getProcessMonitor().getCommandRuntimeTillStop();
		}
		LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
		return null;
	}

	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}

	public void setChildThreadWatchList(Hashtable aoWatchList) {
		childThreadWatchList = aoWatchList;
	}

	public long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(long alInstanceId) {
		instanceId = alInstanceId;
	}

	public String getVendorVersion() {
		return null;
	}

	////////////////////////////////////////////
	// StorageDriver methods the Device Manager answers
	////////////////////////////////////////////

	/** Another driver of the same version on the same Device Manager. */
	public StorageDriver newInstance() {
		try {
			// Instantiates the runtime class, so a subclass such as HDS62Driver yields another
			// HDS62Driver; this needs an accessible no-argument constructor.
			HDS5Driver driver = getClass().newInstance();
			// Only props and domainId carry over. instanceId, the watch list and the subsystem
			// connection start empty, and serverAddress is read again from props, dropping any
			// setInstanceName value.
			driver.setConfig(props);
			driver.setDomainId(domainId);
			return driver;
		} catch (Exception e) {
			// Any failure here, including a null props making setConfig throw, is logged and turns
			// into a null result.
			LogWriter.log.error("Unable to create a driver instance", e);
			return null;
		}
	}

	/**
	 * The arrays the Device Manager manages (their own attributes only). The API version of later
	 * requests is the one the server reports as current.
	 */
	public ArrayList getAllStorageArrays() throws Exception {
		try {
			// The version lookup gets its own dataId, so in replay mode it reads a separate
			// ServerInfo file.
			dataId = "ServerInfo";
			ArrayList serverInfos = getDataFromDeviceManager(RequestCreator.getServerAdminRequest(null), "ServerInfo");
			// If the answer has no ServerInfo element, RequestCreator.initializeHiCmdDevMgrVersion
			// is not called and later requests keep whatever version was set before.
			if (serverInfos.size() > 0) {
				String currentApiVersion = ((HDSServerInfo) serverInfos.get(0)).getCurrentApiVersion();
				LogWriter.log.info("Device Manager " + serviceURL + " API version: " + currentApiVersion);
				RequestCreator.initializeHiCmdDevMgrVersion(currentApiVersion);
			}
		} catch (HitachiDeviceManagerAuthenticationException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.warn("Not able to fetch the Device Manager version from the Device Manager " + e);
		}
		// Set only after the version step, so the array list is recorded or replayed under
		// StorageArrays and not under ServerInfo.
		dataId = "StorageArrays";
		return getDataFromDeviceManager(RequestCreator.getStorageArrayRequest("<StorageArray></StorageArray>"), "StorageArray");
	}

	/** One array with its components. */
	public StorageArray getStorageArray(String objectID) throws Exception {
		dataId = objectID + "_StorageArray";
		// Asking for Component children makes AllDataParser attach them to the returned array; if
		// the answer has no StorageArray, the cast yields null.
		return (StorageArray) getMoreDataFromDeviceManager("<StorageArray objectID=\"" + objectID + "\">" + "<Component/>" + "</StorageArray>", "StorageArray");
	}

	/** The array's pools with their tiers. */
	public ArrayList getAllJournalPools(String arrayId) throws Exception {
		dataId = arrayId + "_JournalPools";
		StorageArray storageArray = (StorageArray) getMoreDataFromDeviceManager("<StorageArray objectID=\"" + arrayId + "\">" + "<JournalPool>" + "<JournalPoolTier/>" + "</JournalPool>"
				+ "</StorageArray>", "StorageArray");
		// listOf turns a missing array or a missing pool list into an empty list, so callers never
		// get null from this method.
		return listOf(storageArray == null ? null : storageArray.getJournalPools());
	}

	/** The array's ports (their own attributes only). */
	public ArrayList getAllPorts(String arrayId) throws Exception {
		dataId = arrayId + "_Ports";
		// Unlike getPort, this uses the flat parser, so each Port comes back without its host
		// storage domains.
		return getDataFromDeviceManager(RequestCreator.getStorageArrayRequest("<StorageArray objectID=\"" + arrayId + "\">" + "<Port/>" + "</StorageArray>"), "Port");
	}

	/** One port with its host storage domains, their free LUNs and paths, and the paths' WWNs and host infos. */
	public Port getPort(String arrayId, String objectId) throws Exception {
		dataId = arrayId + "_Port_" + objectId;
		StorageArray storageArray = (StorageArray) getMoreDataFromDeviceManager("<StorageArray objectID=\"" + arrayId + "\">" + "<Port objectID=\"" + objectId + "\">" + "<HostStorageDomain>"
				+ "<Path>" + "<WorldWideName/>" + "<HostInfo/>" + "</Path>" + "<FreeLUN/>" + "</HostStorageDomain>" + "</Port>" + "</StorageArray>", "StorageArray");
		// The request names one port, so only the first port of the answer is taken; an absent or
		// empty answer gives null.
		if (storageArray != null && storageArray.getPorts() != null && storageArray.getPorts().size() > 0) {
			return (Port) storageArray.getPorts().get(0);
		}
		return null;
	}

	/**
	 * One page of the array's array groups, each with its logical units (their paths and LDEVs), free
	 * spaces, PDEVs and external paths.
	 */
	public ArrayList getArrayGroups(String arrayId, int startNumber, int numOfElements) throws Exception {
		// Start and count are part of dataId, so each page records and replays its own file. For
		// example, getArrayGroups("A1", 0, 50) uses A1_ArrayGroups_0_50.
		dataId = arrayId + "_ArrayGroups_" + startNumber + "_" + numOfElements;
		StorageArray storageArray = (StorageArray) getMoreDataFromDeviceManager("<StorageArray objectID=\"" + arrayId + "\">" + "<ArrayGroup>" + "<LogicalUnit>" + "<Path>"
				+ "<WorldWideName/>" + "<HostInfo/>" + "</Path>" + "<LDEV>" + "<MFVolumeInfo/>" + "<VolumeConnection/>" + "</LDEV>" + "</LogicalUnit>" + "<FreeSpace/>" + "<PDEV/>"
				+ "<ExternalPathInfo/>" + "<Filter>" + "<Condition startElementNum=\"" + startNumber + "\" numOfElements=\"" + numOfElements + "\"/>" + "</Filter>" + "</ArrayGroup>"
				+ "</StorageArray>", "StorageArray");
		// An absent array or a page with no array groups gives an empty list, not null.
		return listOf(storageArray == null ? null : storageArray.getArrayGroups());
	}

	/**
	 * The array's logical units with their paths and LDEVs, all at once: paging logical units needs
	 * the 6.2 API (HDS62Driver).
	 */
	public ArrayList getLogicalUnits(String arrayId, int startLunNbr, int endLunNbr) throws Exception {
		dataId = arrayId + "_LogicalUnits";
		StorageArray storageArray = (StorageArray) getMoreDataFromDeviceManager("<StorageArray objectID=\"" + arrayId + "\">" + "<LogicalUnit>" + "<Path>" + "<WorldWideName/>" + "<HostInfo/>"
				+ "</Path>" + "<LDEV>" + "<MFVolumeInfo/>" + "<VolumeConnection/>" + "</LDEV>" + "</LogicalUnit>" + "</StorageArray>", "StorageArray");
		// Unlike the array group and pool methods, an empty or absent result comes back as null,
		// so callers must check for it.
		if (storageArray != null && storageArray.getLogicalUnits() != null && storageArray.getLogicalUnits().size() > 0) {
			return storageArray.getLogicalUnits();
		}
		return null;
	}

	/** One page of the array's LDEVs (their own attributes only). */
	public ArrayList getAllLDEVs(String arrayId, int startDevNum, int numOfElements) throws Exception {
		// The Filter Condition pages by element number, as in getArrayGroups. For example,
		// startDevNum 100 with numOfElements 200 names the file <array>_LDEVs_100_200.
		dataId = arrayId + "_LDEVs_" + startDevNum + "_" + numOfElements;
		return getDataFromDeviceManager(RequestCreator.getStorageArrayRequest("<StorageArray objectID=\"" + arrayId + "\">" + "<LDEV>" + "<Filter>" + "<Condition startElementNum=\""
				+ startDevNum + "\" numOfElements=\"" + numOfElements + "\"/>" + "</Filter>" + "</LDEV>" + "</StorageArray>"), "LDEV");
	}

	/** All disk drives of the array. */
	public ArrayList getAllPDEVs(String arrayId) throws Exception {
		dataId = arrayId + "_PDEVs";
		return getDataFromDeviceManager(RequestCreator.getStorageArrayRequest("<StorageArray objectID=\"" + arrayId + "\">" + "<PDEV/>" + "</StorageArray>"), "PDEV");
	}

	/** The array's replication pairs. */
	public List getReplicationInfo(String arrayId) throws Exception {
		dataId = arrayId + "_ReplicationInfos";
		return getDataFromDeviceManager(RequestCreator.getStorageArrayRequest("<StorageArray objectID=\"" + arrayId + "\">" + "<ReplicationInfo/>" + "</StorageArray>"), "ReplicationInfo");
	}

	/**
	 * A host for each host bus adapter WWN that a path names with a nickname (the host's alias), for
	 * the hosts the array has no host info of.
	 */
	public List getAllHostInfos(String arrayId, Map<String, String> methodOptions) throws Exception {
		ArrayList hostInfos = new ArrayList();
		// No request is sent; the hosts come only from methodOptions. A null map gives an empty
		// list. Otherwise each entry, with the WWN as key and the alias as value, becomes one
		// HDS5HostInfo, in the map's iteration order.
		if (methodOptions != null) {
			for (Map.Entry<String, String> wwnAlias : methodOptions.entrySet()) {
				HDS5HostInfo hostInfo = new HDS5HostInfo();
				hostInfo.setPortWWN(wwnAlias.getKey());
				hostInfo.setName(wwnAlias.getValue());
				hostInfos.add(hostInfo);
			}
		}
		return hostInfos;
	}

	/**
	 * Asks the Device Manager to refresh what it holds about the array; returns the message id of
	 * the request, by which getRefreshDeviceManagerStatusForArray follows it.
	 */
	public Object refreshDeviceManagerDbForArray(Object arrayId) throws Exception {
		// A StorageArray argument is reduced to its objectID; anything else is turned into text
		// with String.valueOf, so a plain String id passes through unchanged.
		String objectID = arrayId instanceof StorageArray ? ((StorageArray) arrayId).getObjectID() : String.valueOf(arrayId);
		dataId = objectID + "_Refresh";
		ArrayList echo = getDataFromDeviceManager(RequestCreator.getStorageArrayAddRequest("<StorageArray objectID=\"" + objectID + "\"/>"), "EchoCommand");
		// An answer with no echo yields an empty message id rather than null.
		return echo.size() > 0 ? ((HDSEchoCommand) echo.get(0)).getMessageID() : "";
	}

	/** PROCESSING, COMPLETED or FAILED: the status of a refresh request. */
	public Object getRefreshDeviceManagerStatusForArray(Object arrayId, Object transactionId) throws Exception {
		// arrayId only names the raw data file; the request itself carries just the message id.
		dataId = arrayId + "_RefreshStatus";
		ArrayList echo = getDataFromDeviceManager(RequestCreator.getSessionManagerRequest("<RequestStatus messageID=\"" + transactionId + "\"/>"), "EchoCommand");
		// An answer with no echo is reported as STATUS_FAILED, the constant this class gets from
		// StorageDriver.
		return echo.size() > 0 ? ((HDSEchoCommand) echo.get(0)).getStatus() : STATUS_FAILED;
	}

	////////////////////////////////////////////
	// StorageDriver methods the collectors of this driver do not call: the Device Manager is asked
	// per array, and it has no Symmetrix objects nor performance data
	////////////////////////////////////////////

	public void revalidateArray(StorageArray storageArray) throws Exception {
	}

	/**
	 * All of these return null rather than an empty list, so any caller must check for null before
	 * iterating.
	 */
	public ArrayList getAllPorts() throws Exception {
		return null;
	}

	public ArrayList getAllArrayGroups() throws Exception {
		return null;
	}

	public ArrayList getAllArrayGroups(String arrayId) throws Exception {
		return null;
	}

	public ArrayGroup getArrayGroup(String arrayId, String objectId) throws Exception {
		return null;
	}

	public ArrayList getAllLogicalUnits() throws Exception {
		return null;
	}

	public ArrayList getAllLogicalUnits(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllPDEVs() throws Exception {
		return null;
	}

	public ArrayList getAllWWNs() throws Exception {
		return null;
	}

	public ArrayList getAllWWNs(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllStorageGroups() throws Exception {
		return null;
	}

	public ArrayList getAllStorageGroups(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getStorageGroup(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllPaths() throws Exception {
		return null;
	}

	public ArrayList getAllPaths(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllHostInfos() throws Exception {
		return null;
	}

	public ArrayList getAllHostInfos(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllSymRAPorts(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getAllSymEFPorts(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getFastPolicies(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getSavePool(String arrayId) throws Exception {
		return null;
	}

	public ArrayList getTier(String arrayId) throws Exception {
		return null;
	}

	public List<LunPerformanceData> getAllLUNPerformanceData(String arrayId, String lunId, int interval) throws Exception {
		return null;
	}

	public List<PortPerformanceData> getAllPortPerformanceData(String arrayId, String portId, int interval) throws Exception {
		return null;
	}

	public List getAllSRPs(String arrayId) throws Exception {
		return null;
	}

	////////////////////////////////////////////
	// Device Manager requests
	////////////////////////////////////////////

	/**
	 * Posts a StorageManager Get of the request fragment and returns the object tree of the answer's
	 * rootElement (null when the answer holds none).
	 */
	protected Object getMoreDataFromDeviceManager(String request, String rootElement) throws Exception {
		// Takes a bare fragment and wraps it in a storage array request itself, whereas
		// getDataFromDeviceManager expects a request that is already complete.
		String response = getResponse(RequestCreator.getStorageArrayRequest(request));
		AllDataParser handler = new AllDataParser(rootElement);
		parse(response, handler);
		return handler.getRootInstance();
	}

	/** Posts a request and returns one object per element named dataType in the answer. */
	protected ArrayList getDataFromDeviceManager(String request, String dataType) throws Exception {
		String response = getResponse(request);
		DataParser handler = new DataParser(dataType);
		parse(response, handler);
		return handler.getData();
	}

	private static void parse(String response, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// External general and parameter entities are switched off and external DTDs are not
		// loaded, so a DOCTYPE in the answer causes no extra file or network reads.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser xmlParser = factory.newSAXParser();
		xmlParser.parse(new ByteArrayInputStream(response.getBytes("UTF8")), handler);
	}

	/**
	 * The Device Manager's answer to the request; validate 3 reads it from the raw data file of dataId
	 * instead, validate 2 also writes it there. A refused login (HTTP 401) is an authentication error,
	 * any other failure a connection error.
	 */
	private String getResponse(String request) throws Exception {
		// The path is built even when no file is used. For example, serverAddress hdvm with dataId
		// A1_Ports gives <RENVIZO_HOME>/mbs/rawdata/hdvm_A1_Ports.out.
		File rawData = new File(appHome + File.separator + "mbs" + File.separator + "rawdata", serverAddress + "_" + dataId + ".out");
		// Replay mode returns before any network call, so neither the credentials nor the service
		// URL are used. A missing file fails with the I/O exception from Files.readAllBytes.
		if (ValidateUtil.validate == 3) {
			return new String(Files.readAllBytes(rawData.toPath()), StandardCharsets.UTF_8);
		}
		String response;
		try {
			response = (String) URLHandle2.postWithAuth(serviceURL, request, StringConv.clearText(userName), StringConv.clearText(password), "text/xml");
		} catch (Exception aoExec) {
			// Only a message containing response code: 401 counts as a refused login; a null
			// message or any other text becomes a connection error.
			if (aoExec.getMessage() != null && aoExec.getMessage().indexOf("response code: 401") != -1) {
				throw new HitachiDeviceManagerAuthenticationException(aoExec);
			}
			throw new HitachiDeviceManagerConnectionException(aoExec);
		}
		// Recording happens only after a successful post. It creates the rawdata directory if
		// needed and overwrites any earlier file of the same name.
		if (ValidateUtil.validate == 2) {
			rawData.getParentFile().mkdirs();
			Files.write(rawData.toPath(), response.getBytes(StandardCharsets.UTF_8));
			LogWriter.log.info("RAW: " + response);
		}
		return response;
	}

	/**
	 * Maps null to a new empty list and passes any other list through as the same object.
	 */
	private static ArrayList listOf(ArrayList list) {
		return list == null ? new ArrayList() : list;
	}
}
