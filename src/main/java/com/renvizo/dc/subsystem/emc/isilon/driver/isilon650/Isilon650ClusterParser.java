/*
 * Gathers cluster-level facts for an Isilon cluster: OS type, release and build from `isi version`
 * commands; GUID, name, health and node lists from SNMP; licenses; OneFS capacities; zones; and
 * service states. The instance caches the cluster object, the zone maps and the service map, and
 * builds each lazily on first use. `unload` clears the zone and service maps but leaves both
 * cluster fields in place. `getZones` depends on `parseZones`, and `getServiceStatus` depends on
 * `parseServices`, to fill those caches before reading them. The epoch helpers parse the cluster's
 * configured date before converting, so that a cluster time zone is available.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import static com.renvizo.dc.subsystem.emc.isilon.driver.IsilonSnmpConstants.*;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65Cluster;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65License;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65OneFS;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65Zone;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonCommandExecutor;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonConstants;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonClusterParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonCluster;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonLicense;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonZone;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.CloseableSequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.snmp.SnmpOid;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.snmp.SnmpVarbindsTable;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Isilon650ClusterParser
implements IsilonClusterParser, IsilonConstants {

	/**
	 * Command run by `parseServices` after `StringUtils.messageFormat`; its output lines are
	 * matched against `SERVICES_PATTERN`.
	 */
	private static final String[] ISI_SERVICES = {"sudo", "isi", "services", "-l"};
	/**
	 * Default command for `checkClusterStatus`; its output is parsed as attribute/value data whose
	 * title attribute is "Cluster Name".
	 */
	private static final String[] ISI_STATUS   = {"sudo", "isi", "status", "-q", "-w"};

	/**
	 * Each of these version commands is read only up to its first line by `singleLine`.
	 */
	public static final String[] ISILON_OSTYPE_COMMAND = {"sudo", "isi", "version", "ostype"};
	public static final String[] ISILON_VERSION_COMMAND = {"sudo", "isi", "version", "osrelease"};
	public static final String[] ISILON_BUILD_COMMAND = {"sudo", "isi", "version", "osbuild"};

	@Override
	public void unload() throws DriverException {
		// The maps are set to null, so after unload parseZones and
		// parseServices rebuild them.
		zoneIdToName = null;
		zoneNameToObj = null;
		services = null;
	}

	/**
	 * Holds the most recently built cluster, basic or detailed; `detailedCluster` is set only when
	 * a detailed build was requested. Neither field is reset by `unload`.
	 */
	private IsilonCluster cluster = null;
	private IsilonCluster detailedCluster = null;

	@Override
	public IsilonCluster getCluster() {
		// Prefers the detailed result; null until `getCluster(driver, detailed)` has run.
		return detailedCluster == null ? cluster : detailedCluster;
	}

	private Map<Integer, String> zoneIdToName = null;
	/**
	 * Keys are zone names; each pair holds the zone id first and the parsed row second. Both maps
	 * are always replaced, so a null argument leaves empty but non-null maps, which `parseZones`
	 * then treats as already loaded. The TreeMap makes `getZones` visit zones in name order.
	 */
	public void setZones(Map<String, Pair<Integer, ParseResultObject>> zones) {
		zoneIdToName = new HashMap<Integer, String>();
		zoneNameToObj = new TreeMap<String, ParseResultObject>();
		if (zones == null) return;
		for (Map.Entry<String, Pair<Integer, ParseResultObject>> kv : zones.entrySet()) {
			zoneIdToName.put(kv.getValue().first, kv.getKey());
			zoneNameToObj.put(kv.getKey(), kv.getValue().second);
		}
	}
	@Override
	public Map<Integer, String> getZoneIDsToName() {
		return zoneIdToName;
	}
	/**
	 * Needs `setZones` or `parseZones` to have built the map first; before that, or after
	 * `unload`, the field is null.
	 */
	public String getZoneName(Integer id) {
		return zoneIdToName.get(id);
	}

	private Map<String, ParseResultObject> zoneNameToObj = null;
	@Override
	public Map<String, ParseResultObject> getZonesByName() {
		return zoneNameToObj;
	}

	/*
	 * Services.
	 */

	private Map<String, Boolean> services = null;

	protected Map<String, Boolean> getServices() {
		return services;
	}
	/**
	 * Returns null both when services were never parsed and when the name is not listed, which
	 * lets callers tell "unknown" apart from FALSE.
	 */
	protected Boolean getServiceStatus(String service) {
		Map<String, Boolean> services = getServices();
		return services == null ? null : services.get(service);
	}
	protected void setServiceStatuses(Map<String, Boolean> services) {
		this.services = services;
	}

	/*
	 * Parsing methods.
	 */

	protected void parseVersion(IsilonDriver driver, IsilonCluster cluster) throws Exception{
	    // Each setter receives only the first output line, or null when the command prints
	    // nothing.
	    cluster.setOperatingSystem(singleLine(driver. execute(ISILON_OSTYPE_COMMAND)));
	    cluster.setVersion(singleLine(driver. execute(ISILON_VERSION_COMMAND)));
	    cluster.setBuild(singleLine(driver. execute(ISILON_BUILD_COMMAND)));
	}

	@Override
	public IsilonCluster getCluster(IsilonDriver driver, boolean detailed)
	throws Exception {
		// A non-detailed request reuses `this.cluster` only while no detailed cluster exists. For
		// example, after a detailed call a basic call returns `detailedCluster`; after only basic
		// calls, a detailed call finds `detailedCluster` null and builds a fresh object.
		IsilonCluster cluster = !detailed && detailedCluster == null ? this.cluster : detailedCluster;
		if (cluster != null) return cluster;
		cluster = new Isilon65Cluster();
		if (detailed) {
			detailedCluster = cluster;
		}
		// The new object is cached before any collection. If a later step throws, later calls
		// return this partially filled object instead of collecting again.
		this.cluster = cluster;
		parseVersion(driver, cluster);
		IsilonNode connectedNode = driver.nodeParser().getConnectedNode(driver);
		SnmpVarbinds varbinds = null;
		try {
			varbinds = driver.snmpParser().
					getVarbinds(driver, connectedNode, ISILON_CLUSTER_STATUS);
		} catch (DataCollectionException x) {
			// Failures from SNMP collection are rethrown as a `DriverException` carrying the SNMP
			// failure code.
			throw new DriverException(x, "ISILON_FAILED_SNMP");
		}
		if (varbinds != null) {
			cluster.setClusterGUID(Isilon650SnmpParser.toString(
					varbinds.getScalar(ISILON_CLUSTER_GUID), true));
		}
		// The GUID acts as the success gate: a missing GUID, whether the scalar was absent or no
		// varbinds came back, ends in this exception.
		if (null == cluster.getClusterGUID()) {
			throw new DriverException("Failed to collect cluster details from SNMP", "ISILON_FAILED_SNMP");
		}
		// Only checked when assertions are enabled; otherwise it has no effect.
		assert(null != varbinds);
		cluster.setName(Isilon650SnmpParser.toString(
				varbinds.getScalar(ISILON_CLUSTER_NAME)));
		cluster.setHealth(Isilon650SnmpParser.toInteger(
				varbinds.getScalar(ISILON_CLUSTER_HEALTH)));
		// The configured and online node strings from the same SNMP fetch are handed to the node
		// parser.
		Isilon650NodeParser.parseConfiguredNodes(
				driver,
				Isilon650SnmpParser.toString(varbinds.getScalar(ISILON_CONFIGURED_NODES)),
				Isilon650SnmpParser.toString(varbinds.getScalar(ISILON_ONLINE_NODES))
				);

		// A basic request stops here, so the CPU count is collected only for detailed clusters.
		if (detailed == false) return cluster;

		// Built once, before the try, so that every warning below uses the same text.
		String errorMsg = new StringBuilder("Failed to obtain cpu count for cluster ").
				append(driver.getConfig().getSubSystemAddress()).toString();
		try {
			// Let the statistics parser choose the connected cluster node.
			CloseableSequence<ParseResultObject> cpuCount = driver.statisticsParser().
					getCurrentStatistics(driver, null, "cluster.cpu.count");
			try {
				// Get the info for the cluster row, in case we ask multiple nodes.
				cpuCount = CloseableSequences.filter(
						driver.statisticsParser().selectClusterRow(),
						cpuCount
						);
				// If the filter leaves no cluster row, `next` throws `NoSuchElementException`.
				// That is logged below and the CPU count stays unset, but the cluster is still
				// returned.
				ParseResultObject c = cpuCount.next();
				cluster.setCpuCount(IsilonFieldParser.toInteger("cluster.cpu.count", c));
			} catch (NumberFormatException x) {
				LogWriter.log.warn(errorMsg + ": " + x.getMessage());
			} catch (NoSuchElementException x) {
				LogWriter.log.warn(errorMsg + ": " + x.getClass().getSimpleName());
			} finally {
				// Closed in `finally` so the sequence is released even when `next` or number
				// parsing throws.
				cpuCount.close();
			}
		} catch (DataCollectionException x) {
			// Logs the underlying cause when one exists rather than the wrapper.
			Throwable t = x.getCause() == null ? x : x.getCause();
			LogWriter.log.warn(errorMsg, t);
		}
		return cluster;
	}

	@Override
	public Integer checkClusterId(IsilonDriver driver, String clusterId, String abortMsg) throws Exception {
		// Null, "-1" and the text "null" all mean no id. Raw-data-only mode returns -2; a
		// non-empty `abortMsg` raises an exception; otherwise -1 is returned. Any other string
		// goes to `Integer.valueOf`, so "42" yields 42 and non-numeric text throws
		// `NumberFormatException`.
		if (clusterId == null || clusterId.equals("-1") || clusterId.equals("null")) {
			if (ValidateUtil.rawDataOnlyMode) {
				return -2;
			} else if (abortMsg != null && abortMsg.length() > 0) {
				// The offending id is appended verbatim, e.g. `abortMsg` followed by "null".
				throw new DataCollectionException(
						MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE,
						abortMsg + clusterId);
			} else {
				return -1;
			}
		} else {
			return Integer.valueOf(clusterId);
		}
	}

	@Override
	public void	checkClusterStatus(IsilonDriver driver, IsilonCluster cluster)
	throws Exception {
		checkClusterStatus(driver, cluster, ISI_STATUS);
	}
	/**
	 * This overload lets a subclass supply its own status command while keeping the same failure
	 * handling.
	 */
	protected void checkClusterStatus(IsilonDriver driver, IsilonCluster cluster, String[] statusCmd)
	throws Exception {
		List<String> lines = null;
		BufferedReader bin = null;
		try {
			bin = driver.execute(statusCmd);
			// All lines are buffered so the reader can be closed before parsing and the same lines
			// attached to the failure message.
			lines = Sequences.addAll(new ArrayList<String>(), new LineSequence(bin));
		} catch (DataCollectionException x) {
			// When replaying recorded data, a missing recorded output file anywhere in the cause
			// chain silently skips the status check.
			if (IsilonCommandExecutor.isReplayingRawData()) {
				// ignore FileNotFoundExceptions in replay mode.
				for (Throwable cause = x; cause != null; cause = cause.getCause()) {
					if (cause instanceof FileNotFoundException) return;
				}
			}
			throw x;
		} finally {
			if (bin != null) {
				bin.close();
			}
		}
		ParserContext parserContext = new ParserContext();
		Map<String, String> attributeMap = new HashMap<String, String>();
		parserContext.setParser(new AttributeValueDataParser());
		attributeMap.put("title", "Cluster Name");
		parserContext.setAttributes(attributeMap);
		// Only a null parse result counts as a failure; the parsed contents are not inspected
		// further.
		Iterable<ParseResultObject> parsed = parserContext.parse(lines);
		if (null == parsed) {
			// The host name comes from the cluster name, then the connected node's name, then the
			// connect address.
			String hostName = cluster.getName();
			if ((hostName == null) && (driver.nodeParser().getConnectedNode() != null)) {
				hostName = driver.nodeParser().getConnectedNode().getName();
			}
			if (hostName == null) // fallback
				hostName = driver.getConnectNodeAddress();

			// The fatal message is pushed before throwing so that the raw command output travels
			// with the failure report.
			MsgLog msgLog = new MsgLog(MsgConstants.Level.FATAL, MsgConstants.MsgType.DATA_CAPTURE_FAILURE.name(), null);
			msgLog.setHostName(hostName);
			msgLog.setSummary("Failed to collect cluster status for " + hostName);
			msgLog.setResolution("Verify the cluster status using 'isi status' on the command line");
			msgLog.setCommandOutput(lines);
			MsgLogListener.getInstance().pushMsg(msgLog);
			throw new DriverException("Failed to collect cluster status for " + hostName, "ISILON_FAILED_STATUS");
		}
	}

	@Override
	public List<IsilonLicense> getLicenses(IsilonDriver driver)
			throws Exception {
		List<IsilonLicense> licenses = new ArrayList<IsilonLicense>();
		IsilonNode connectedNode = driver.nodeParser().getConnectedNode(driver);
		SnmpVarbinds varbinds = driver.snmpParser().
				getVarbinds(driver, connectedNode, ISILON_LICENSES_ENTRY);
		SnmpVarbindsTable licensesTable = varbinds.getTable(ISILON_LICENSES_ENTRY);
		SnmpOid licenseModuleName = varbinds.getOid(ISILON_LICENSE_MODULE_NAME);
		SnmpOid licenseStatus = varbinds.getOid(ISILON_LICENSE_STATUS);
		SnmpOid licenseExpiration = varbinds.getOid(ISILON_LICENSE_EXPIRATION);
		SnmpOid licenseExpirationAlternative = varbinds.getOid(ISILON_LICENSE_EXPIRATION_ALTERNATIVE);
		// Each row of the SNMP licenses table becomes one license.
		for (SnmpVarbindsTable.SnmpVarbindsTableRow row : licensesTable) {
			SnmpVarbindsTable.SnmpVarbindsTableCells cells = row.getValue();
			IsilonLicense license = new Isilon65License();
			license.setModuleName(Isilon650SnmpParser.toString(cells.get(licenseModuleName)));
			license.setStatus(Isilon650SnmpParser.toInteger(cells.get(licenseStatus)));
			// Uses the primary expiration column and falls back to the alternative one, then
			// converts seconds to milliseconds; for example 86400 becomes 86400000.
			Long expiration = Isilon650SnmpParser.toLong(cells.get(licenseExpiration), true);
			expiration = expiration != null ? expiration : Isilon650SnmpParser.toLong(cells.get(licenseExpirationAlternative), true);
			expiration = expiration == null ? null : Long.valueOf(TimeUnit.SECONDS.toMillis(expiration));	// to msec
			// Special case for a zero value for expiration date.
			if (expiration != null && expiration == 0) expiration = null;
			license.setExpirationDate(epochToTimestamp(driver, expiration));
			licenses.add(license);
		}
		return licenses;
	}

	/**
	 * Each inner array is one request to `getVarbinds`. The basic set fetches only the disk path
	 * and device columns needed to find the OneFS mount.
	 */
	private static final String[][] ONEFS_VARBINDS = {
		{ UCD_DISK_PATH, UCD_DISK_ENTRY },
		{ UCD_DISK_DEVICE, UCD_DISK_ENTRY },
	};

	/**
	 * The detailed set adds the IFS filesystem scalars and the host resources storage table used
	 * for the block size.
	 */
	private static final String[][] ONEFS_DETAILED_VARBINDS = {
		{ ISILON_IFS_FILESYSTEM },
		{ UCD_DISK_PATH, UCD_DISK_ENTRY },
		{ UCD_DISK_DEVICE, UCD_DISK_ENTRY },
		{ HOST_RESOURCES_STORAGE_ENTRY },
	};

	@Override
	public List<IsilonOneFS> getOneFS(IsilonDriver driver) throws Exception {
		return Collections.singletonList(getOneFS(driver, true));
	}

	@Override
	public IsilonOneFS getOneFS(IsilonDriver driver, boolean detailed) throws Exception {
		Isilon65OneFS fs = new Isilon65OneFS();
		IsilonNode connectedNode = driver.nodeParser().getConnectedNode(driver);
		SnmpVarbinds varbinds =
				driver.snmpParser().getVarbinds(driver, connectedNode, detailed ? ONEFS_DETAILED_VARBINDS : ONEFS_VARBINDS);
		SnmpOid diskPath = varbinds.getOid(UCD_DISK_PATH);
		SnmpOid diskDevice = varbinds.getOid(UCD_DISK_DEVICE);
		// Used when no disk row's device equals "OneFS" (ignoring case); otherwise the first
		// matching row wins.
		String onefsRootPath = "/ifs"; // fallback
		for (SnmpVarbindsTable.SnmpVarbindsTableRow row : varbinds.getTable(UCD_DISK_ENTRY)) {
			SnmpVarbindsTable.SnmpVarbindsTableCells cells = row.getValue();
			if ("OneFS".equalsIgnoreCase(Isilon650SnmpParser.toString(cells.get(diskDevice)))) {
				onefsRootPath = Isilon650SnmpParser.toString(cells.get(diskPath));
				break;
			}
		}
		fs.setOneFsRootPath(onefsRootPath);

		if (!detailed) return fs;

		BigInteger totalBytes = Isilon650SnmpParser.toBigInteger(varbinds.getScalar(ISILON_IFS_TOTAL_BYTES), true, true);
		BigInteger usedBytes = Isilon650SnmpParser.toBigInteger(varbinds.getScalar(ISILON_IFS_USED_BYTES), true, true);
		BigInteger availableBytes = Isilon650SnmpParser.toBigInteger(varbinds.getScalar(ISILON_IFS_AVAILABLE_BYTES), true, true);
		BigInteger freeBytes = Isilon650SnmpParser.toBigInteger(varbinds.getScalar(ISILON_IFS_FREE_BYTES), true, true);
		SnmpOid hrStorageDescr = varbinds.getOid(HOST_RESOURCES_STORAGE_DESCR);
		SnmpOid hfStorageAllocationUnits = varbinds.getOid(HOST_RESOURCES_STORAGE_ALLOCATION_UNITS);
		Integer onefsBlockSizeBytes = null;
		for (SnmpVarbindsTable.SnmpVarbindsTableRow row : varbinds.getTable(HOST_RESOURCES_STORAGE_ENTRY)) {
			SnmpVarbindsTable.SnmpVarbindsTableCells cells = row.getValue();
			// The block size comes from the storage row whose description equals the root path. It
			// stays null if no row matches, and that null is passed on to `bytesToKilobytes`.
			if (onefsRootPath.equals(Isilon650SnmpParser.toString(cells.get(hrStorageDescr)))) {
				onefsBlockSizeBytes = Isilon650SnmpParser.toInteger(cells.get(hfStorageAllocationUnits));
				break;
			}
		}
		String errorMsgTemplate = new StringBuilder("Failed to collect {0} for cluster ").
				append(driver.getConfig().getSubSystemAddress()).toString();
		fs.setOneFsBlockSizeKilobytes(IsilonFieldParser.bytesToKilobytes(onefsBlockSizeBytes));
		// Only the total is checked here; the other capacity values are used as-is in the else
		// branch.
		if (totalBytes == null) {
			// Cluster is broken but not completely dead; only log it.
			LogWriter.log.info(MessageFormat.format(errorMsgTemplate, "OneFS capacities") +  " - cluster appears to be broken");
		} else {
			// Virtual hot spare is free minus available, and usable is total minus hot spare. For
			// example, total 1000, free 400 and available 300 give a hot spare of 100 and a usable
			// capacity of 900.
			BigInteger virtualHotSpareBytes = freeBytes.subtract(availableBytes);
			fs.setOneFsTotalCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(totalBytes));
			fs.setOneFsUsableCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(totalBytes.subtract(virtualHotSpareBytes)));
			fs.setOneFsUsedCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(usedBytes));
			fs.setOneFsAvailableCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(availableBytes));
			fs.setOneFsVirtualHotSpareCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(virtualHotSpareBytes));
			String errorMsg = MessageFormat.format(errorMsgTemplate, "OneFS details");
			try {
				// Let the statistics parser choose the connected cluster node.
				CloseableSequence<ParseResultObject> stats = driver.statisticsParser().
						getCurrentStatistics(driver, null, ONEFS_STATISTICS);
				try {
					// Get the info for the cluster row, in case we ask multiple nodes.
					stats = CloseableSequences.filter(
							driver.statisticsParser().selectClusterRow(),
							stats
							);
					ParseResultObject r = stats.next();
					// `errorMsg` is updated before each field so a parse failure names the field
					// that failed; fields set earlier keep their values.
					errorMsg = MessageFormat.format(errorMsgTemplate, "OneFS reserved bytes per drive");
					fs.setOneFsReservedPerDiskKilobytes(IsilonFieldParser.bytesToKilobytes(IsilonFieldParser.toBigInteger("ifs.bytes.reserved.drive", r)));
					errorMsg = MessageFormat.format(errorMsgTemplate, "OneFS SSD capacity");
					fs.setOneFsSsdTotalCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(IsilonFieldParser.toBigInteger("ifs.ssd.bytes.total", r)));
					errorMsg = MessageFormat.format(errorMsgTemplate, "OneFS used SSD capacity");
					fs.setOneFsSsdUsedCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(IsilonFieldParser.toBigInteger("ifs.ssd.bytes.used", r)));
					errorMsg = MessageFormat.format(errorMsgTemplate, "OneFS free SSD capacity");
					fs.setOneFsSsdFreeCapacityKilobytes(IsilonFieldParser.bytesToKilobytes(IsilonFieldParser.toBigInteger("ifs.ssd.bytes.free", r)));
				} catch (NumberFormatException x) {
					LogWriter.log.warn(errorMsg + ": " + x.getMessage());
				} catch (NoSuchElementException x) {
					LogWriter.log.warn(errorMsg + ": " + x.getClass().getSimpleName());
				} finally {
					stats.close();
				}
			} catch (DataCollectionException x) {
				Throwable t = x.getCause() == null ? x : x.getCause();
				LogWriter.log.warn(errorMsg, t);
			}
		}
		return fs;
	}
	/**
	 * The statistic names requested in one call; each one is read back by name from the single
	 * cluster row.
	 */
	private static final String[] ONEFS_STATISTICS = new String[] {
		"ifs.bytes.reserved.drive",
		"ifs.ssd.bytes.total",
		"ifs.ssd.bytes.used",
		"ifs.ssd.bytes.free",
	};

	/**
	 * Maps a OneFS object to its root path.
	 */
	public static final Functor<IsilonOneFS, String> ONEFS_ROOT_PATHS = new Functor<IsilonOneFS, String>() {
		@Override
		public String apply(IsilonOneFS o) {
			return o.getOneFsRootPath();
		}
	};

	@Override
	public void parseZones(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		// Runs only when no zones are loaded. It installs a single zone stored under the empty
		// name with id 1, null "Zone ID" and "Name" fields, and a path taken from the first OneFS
		// root or "/ifs".
		if (getZonesByName() == null) {
			String onefsPath = null;
			Iterator<IsilonOneFS> iter = onefs.iterator();
			if (iter.hasNext()) {
				onefsPath = iter.next().getOneFsRootPath();
			}

			onefsPath = onefsPath == null ? "/ifs" : onefsPath;
			ParseResultObject parsed = new ParseResultObject();
			parsed.put("Zone ID", null);
			parsed.put("Name", null);
			parsed.put("Path", onefsPath);
			setZones(Collections.singletonMap("", Pair.create(1, parsed)));
		}
	}

	@Override
	public List<IsilonZone> getZones(IsilonDriver driver, Iterable<IsilonOneFS> onefs) throws Exception {
		parseZones(driver, onefs);
		List<IsilonZone> zones = new ArrayList<IsilonZone>();
		for (ParseResultObject r : getZonesByName().values()) {
			Isilon65Zone zone = new Isilon65Zone();
			// Rows whose "Zone ID" parses to null are skipped below and produce no zone.
			Integer zoneID = IsilonFieldParser.toInteger("Zone ID", r);
			String path = IsilonFieldParser.toString("Path", r);

			if (zoneID == null) {
				continue;
			} else if (zoneID == 1) {
				if (path == null || path.isEmpty()) {
					Iterator<IsilonOneFS> iter = onefs.iterator();
					if (iter.hasNext()) {
						path = iter.next().getOneFsRootPath();
					}
					path = path == null ? "/ifs" : path;
				}
			}
			zone.setZoneID(zoneID);
			zone.setName(IsilonFieldParser.toString("Name", r));
			zone.setPath(path);
			zone.setOneFSRootPath(Isilon650FilerParser.getOneFSRootPath(onefs, path));
			zone.setCacheSizeKilobytes(IsilonFieldParser.toKilobytes("Cache Size", r));
			// Usage figures are filled per zone, using the zone path resolved above.
			Isilon650FilerParser.populateUsage(driver, zone, path);
			zones.add(zone);
		}
		return zones;
	}

	@Override
	public Boolean getServiceStatus(IsilonDriver driver, String... service) 
	throws Exception {
		// Tries the cached map first and parses `isi services` only if none of the names is known.
		// After one parse the map is non-null, so unknown names keep returning null without
		// running the command again.
		Boolean status = serviceStatus(driver, service);
		if (status != null) return status;
		parseServices(driver);
		return serviceStatus(driver, service);
	}

	private Boolean serviceStatus(IsilonDriver driver, String... service) {
		Boolean status = null;
		// Names are tried in order and the first known status wins; for example, if only the
		// second name is listed, its status is returned.
		for (String name : service) {
			status = getServiceStatus(name);
			if (status != null) return status;
		}
		return null;
	}

	/**
	 * Matches lines that start with a name made of letters, digits, '-' or '_', followed by
	 * whitespace, and end in "Enabled" or "Disabled" in any case. For example, "nfs   NFS server
	 * Enabled" maps "nfs" to TRUE. Non-matching lines are ignored, and a repeated name keeps its
	 * last value.
	 */
	private static final Pattern SERVICES_PATTERN = 
			Pattern.compile("^([-_a-zA-Z0-9]+)\\s+.*((?:Dis|En)abled)$", Pattern.CASE_INSENSITIVE);
	public void parseServices(IsilonDriver driver) throws Exception {
		if (getServices() != null) return;
		Map<String, Boolean> services = new HashMap<String, Boolean>();
		BufferedReader bin = driver.execute(StringUtils.messageFormat(ISI_SERVICES));
		try {
			for (String line : new LineSequence(bin, true)) {
				Matcher m = SERVICES_PATTERN.matcher(line);
				if (m.find()) {
					if ("enabled".equalsIgnoreCase(m.group(2))) {
						services.put(m.group(1), Boolean.TRUE);
					} else if ("disabled".equalsIgnoreCase(m.group(2))) {
						services.put(m.group(1), Boolean.FALSE);
					}
				}
			}
			// The map is stored only after the whole output has been read, so an exception
			// mid-read leaves services null and the next call parses again.
			setServiceStatuses(services);
		} finally {
			bin.close();
		}
	}

	public static Calendar epochToCalendar(IsilonDriver driver, Number millis) throws Exception {
		// Runs before the null check, so the config date is parsed even when `millis` is null.
		driver.configParser().parseIsiConfigDate(driver);
		if (millis == null) return null;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis.longValue());
		// Changing the time zone keeps the same instant and only changes how calendar fields are
		// read; the Timestamp and Date built from it represent that same instant.
		cal.setTimeZone(driver.configParser().getCurrentTimestampTz().getTimeZone());
		return cal;
	}
	public static Timestamp epochToTimestamp(IsilonDriver driver, Number millis) throws Exception {
		Calendar cal = epochToCalendar(driver, millis);
		if (cal == null) return null;
		return new Timestamp(cal.getTimeInMillis());
	}
	public static Date epochToDate(IsilonDriver driver, Number millis) throws Exception {
		Calendar cal = epochToCalendar(driver, millis);
		if (cal == null) return null;
		return cal.getTime();
	}

	/**
	 * Returns only the first line, or null on empty output, and always closes the reader.
	 */
	private static String singleLine(BufferedReader bin) throws IOException {
		try {
			return bin.readLine();
		} finally {
			bin.close();
		}
	}


}
