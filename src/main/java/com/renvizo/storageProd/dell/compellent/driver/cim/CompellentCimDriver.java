/*
 * Collects storage inventory and performance data from a Compellent Storage Center through the
 * Enterprise Manager SMI-S (CIM) provider. isSuitable opens and tests the CIM connection. Each
 * populate method then fills a transfer list for one kind of object: arrays, controllers, disk
 * folders, disks, volumes, ports, servers, paths, replications or statistics. The cache methods
 * enumerate CIM classes or associations into named filestores of cimInstanceCache, keyed by IDs
 * derived from CIM properties. The populate methods read those filestores back and map each
 * instance to a DriverTransferObject. The three mapping caches hold derived relations: volume to
 * SCSI controllers, volume to replications, and array to statistics keys.
 */
package com.renvizo.storageProd.dell.compellent.driver.cim;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.common.driver.CimDriverUtils;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.cim.ArrayPerfUtils;
import com.renvizo.dc.util.common.driver.cim.CIMTransferObject;
import com.renvizo.dc.util.common.driver.cim.CIMTransferObjectFactory;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.EmptySequence;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.CloseableSequences;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.VersionedDriver;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriver;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriverTransferList;
import com.renvizo.storageProd.dell.compellent.driver.CompellentLiveDriver;
import com.renvizo.storageProd.dell.compellent.driver.cim.CIMInstanceCache.CimToCacheKeygen;
import com.renvizo.storageProd.dell.compellent.driver.cim.CIMInstanceCache.CimToCacheSequence;
import com.renvizo.storageProd.dell.compellent.driver.cim.CIMInstanceCache.CimToCacheSequenceByKeygen;
import com.renvizo.storageProd.dell.compellent.driver.cim.CIMInstanceCache.CimToCacheSequenceByProperty;
import com.renvizo.storageProd.dell.compellent.driver.cim.CIMInstanceCache.PropertyKeygen;
import com.renvizo.storageProd.dell.compellent.driver.replay.DataCache;
import com.renvizo.storageProd.dell.compellent.driver.replay.DataCache.CacheObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMSecurityException;

/**
 * Live CIM driver for Compellent arrays. Cached data is shared between calls through the instance
 * caches, so most populate methods depend on earlier ones. Per-array lookups use the
 * "storage_array" filestore, and populateArrayVersion fills the "controllers" filestore that the
 * port methods later read.
 */
public class CompellentCimDriver extends CompellentLiveDriver {
	private static final long serialVersionUID = 1L;

	/**
	 * Formats the tick interval in seconds with up to six fraction digits and a literal s suffix,
	 * so 0.01 prints as "0.01s". It is used only in a debug message.
	 */
	private static final DecimalFormat TICK_INTERVAL_FORMAT = new DecimalFormat("#.######s");

	/**
	 * Assigned by isSuitable and closed by unload. It stays null until a connection attempt has
	 * been made.
	 */
	CIMWrappedClient cimClient = null;

	/**
	 * Main store of CIM instances. Each filestore is named by a string such as "volumes", and can
	 * be split further by parameters such as an array serial or a device ID.
	 */
	private final CIMInstanceCache cimInstanceCache = new CIMInstanceCache(this);

	/**
	 * Maps a volume DeviceID to the set of SCSI protocol controller keys that expose it.
	 * cacheScsiControllers fills it and populateStoragePaths reads it.
	 */
	private final CIMInstanceCache.MultiKeyMappingCache volumesToScsiControllersCache = new CIMInstanceCache.MultiKeyMappingCache(
			this,
			"volumes -> scsi controllers");
	/**
	 * Maps a volume key to the replication keys it takes part in. It holds one filestore for
	 * sources and one for destinations, both written by cacheReplications.
	 */
	private final CIMInstanceCache.MultiKeyMappingCache volumesToReplicationsCache = new CIMInstanceCache.MultiKeyMappingCache(
			this,
			"volumes -> replications");

	/**
	 * Maps an array serial to its statistics instance keys. It is split into port, volume and disk
	 * filestores by cacheStatisticsBySystemSN.
	 */
	private final CIMInstanceCache.KeyMappingCache arrayToStatisticsCache = new CIMInstanceCache.KeyMappingCache(
			this,
			"arrays -> statistics");

	public CompellentCimDriver() {
		super();
	}

	public CompellentCimDriver(CompellentDriver baseDriver) {
		super(baseDriver);
	}

	/**
	 * Narrows the return type by casting the superclass result. It assumes the superclass returns
	 * a CompellentCimDriver here.
	 */
	@Override
	public CompellentCimDriver getCorrectDriverVersion(String childThread) throws DriverException {
		return (CompellentCimDriver) super.getCorrectDriverVersion(childThread);
	}

	@Override
	protected CompellentCimDriverResources createResources() {
		return new CompellentCimDriverResources();
	}

	/**
	 * Resolves the port and HTTPS flag. Each one takes the user property when it is non-blank and
	 * otherwise falls back to the defaults file. For example, serverPort "  " trims to length 0,
	 * becomes null and is replaced by compellent.cim.port. parseInt throws NumberFormatException
	 * if neither value is decimal. parseBoolean yields false for anything other than "true" in any
	 * case.
	 */
	@Override
	protected void configureCompellentProps() throws Exception {
		String portStr = props.getProperty("serverPort");
		// Treats a whitespace-only property the same as a missing one, so that the default is
		// used.
		portStr = (portStr == null || portStr.trim().length() == 0) ? null : portStr;
		portStr = portStr == null ? defaultsProps.getProperty("compellent.cim.port") : portStr;

		int port = Integer.parseInt(portStr, 10);

		String httpsStr = props.getProperty("useHttps");
		httpsStr = (httpsStr == null || httpsStr.trim().length() == 0) ? null : httpsStr;
		httpsStr = httpsStr == null ? defaultsProps.getProperty("compellent.cim.https") : httpsStr;

		boolean https = Boolean.parseBoolean(httpsStr);

		// Hands the resolved host, port and HTTPS flag to the overload, together with the
		// Enterprise Manager hostname.
		configureCompellentProps(getEnterpriseManagerHostname(), port, https);
	}

	/**
	 * Single-entry list of driver classes that this variant offers, returned by getDriverClasses.
	 */
	private static final List<Class<? extends CompellentDriver>> COMPELLENT_CIM_DRIVERS =
			new ArrayList<Class<? extends CompellentDriver>>();
	static {
		COMPELLENT_CIM_DRIVERS.add(CompellentCimDriver.class);
	}

	@Override
	protected List<Class<? extends CompellentDriver>> getDriverClasses() {
		return COMPELLENT_CIM_DRIVERS;
	}

	private static final Pattern CIM_CONNECTION_AUTH_FAIL_PATTERN;
	static {
		// Builds a case-insensitive alternation with one parenthesised group per credential error
		// code. The codes are joined by ")|(" and wrapped in an outer pair of parentheses.
		// isSuitable uses find(), so a code anywhere in the exception message counts.
		StringBuilder re = new StringBuilder();
		re.append("(");
		re.append(StringUtils.join(")|(", new String[] { "NO_SUCH_PRINCIPAL", "INVALID_CREDENTIAL" }));
		re.append(")");

		CIM_CONNECTION_AUTH_FAIL_PATTERN = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
	}

	@Override
	protected boolean isSuitable() throws Exception {
		String hostname = getEnterpriseManagerHostname();
		int port = Integer.parseInt(compellentProps.getProperty("server.port"), 10);

		String username = StringConv.clearText(props.getProperty("userId"));
		String password = StringConv.clearText(props.getProperty("password"));
		boolean https = Boolean.parseBoolean(compellentProps.getProperty("server.https"));

		// The port is concatenated with "" so that the logger receives it as a string argument.
		LogWriter.log.debug("Attempting to establish SMI-S connection to: {}:{}", hostname, port + "");

		try {
			// Connects to the "/root/compellent" namespace. The new client replaces whatever
			// cimClient held before.
			cimClient = new CIMWrappedClient(hostname, port, https, username, password, "/root/compellent");

			// Test the connection
			cimClient.getClassNames();
			// If we made it here, then we are good

			LogWriter.log.debug("Established connection to Enterprise Manager SMI-S provider: {}:{}", hostname, port
					+ "");

			return true;
		} catch (CIMWrappedException x) {
			String msg = "Failed to establish connection to Enterprise Manager SMI-S provider: {0}:{1}";

			// Picks the message by cause. A CIMSecurityException whose message contains
			// NO_SUCH_PRINCIPAL or INVALID_CREDENTIAL is reported as authentication. Any other
			// security cause, including one with a null message, is reported as authorization. A
			// non-security cause keeps the generic text.
			if (x.getCause() instanceof CIMSecurityException) {
				if (x.getCause().getMessage() != null
						&& CIM_CONNECTION_AUTH_FAIL_PATTERN.matcher(x.getCause().getMessage()).find()) {
					msg = "Authentication failure establishing connection to Enterprise Manager SMI-S provider: {0}:{1}";
				} else {
					msg = "Authorization failure establishing connection to Enterprise Manager SMI-S provider: {0}:{1}";
				}
			}

			// The port is passed as a string because MessageFormat renders a numeric argument with
			// grouping, so 5989 would print as "5,989".
			msg = MessageFormat.format(msg, hostname, port + "");

			LogWriter.log.warn("{}", msg);

			// Keeps the original CIM exception as the cause, so the underlying error stays
			// available to whoever catches this.
			throw new NoConnectionToEnterpriseManagerException(msg, x);
		}
	}

	/**
	 * Reports a failed SMI-S connection through the VersionedDriver.UnsupportedVersionException
	 * type, with the CIM failure as its cause. The middle superclass argument is null.
	 */
	static class NoConnectionToEnterpriseManagerException extends VersionedDriver.UnsupportedVersionException {
		private static final long serialVersionUID = 1L;

		NoConnectionToEnterpriseManagerException(String msg, Throwable cause) {
			super(msg, null, cause);
		}
	}

	@Override
	protected void finalize() throws Exception {
		// nop
	}

	/**
	 * Closes the CIM client before delegating to the superclass. The null check covers a driver
	 * whose isSuitable never ran.
	 */
	@Override
	public void unload(boolean clearWorkspace) throws Exception {
		if (cimClient != null) {
			cimClient.close();
		}

		super.unload(clearWorkspace);
	}

	/**
	 * Converts an enum property constant to its CimProperties name, then to the key under which
	 * fromCIM stores that property in a DriverTransferObject.
	 */
	public static String cimField(final Enum<?> field) {
		return CimProperties.cimField(CimProperties.toString(field));
	}

	/**
	 * Builds a fresh DriverTransferObject for each call, filled with the instance's CIM
	 * properties. Callers can add fields to the result without touching the cached instance's
	 * properties.
	 */
	protected static DriverTransferObject fromCIM(CIMWrappedInstance inst) {
		CIMTransferObject cim = CIMTransferObjectFactory.getTransferObject(inst);
		return CimProperties.fromCIM(cim, new DriverTransferObject());
	}

	/**
	 * Keys software identities by InstanceID with every ":CMPL_SI" removed, so an ID of the form
	 * X:CMPL_SI becomes X. populateArrayVersion, populateControllers and populateDisks look
	 * entries up by array serial, by "serial:controller" ID and by disk DeviceID.
	 */
	protected static final CimToCacheKeygen SOFTWARE_IDENTIY_KEYGEN = new PropertyKeygen(
			CimProperties.SoftwareIdentity.INSTANCE_ID) {
		@Override
		public String generateKey(CIMWrappedInstance inst) throws Exception {
			return super.generateKey(inst).replace(":CMPL_SI", "");
		}
	};

	/**
	 * Keys physical packages by Tag with ":CMPL_PP" removed. populateStorageArrays looks them up
	 * by array serial and populateDisks by disk DeviceID.
	 */
	protected static final CimToCacheKeygen PHYSICAL_PACKAGE_KEYGEN = new PropertyKeygen(
			CimProperties.PhysicalPackage.TAG) {
		@Override
		public String generateKey(CIMWrappedInstance inst) throws Exception {
			return super.generateKey(inst).replace(":CMPL_PP", "");
		}
	};

	@Override
	public void populateEnterpriseManagerVersionInfo(CompellentDriverTransferList data) throws Exception {
		// intentionally empty
	}

	/**
	 * Enumerates CMPL_SoftwareIdentity into "software_identities". Several populate methods call
	 * this first, so that their version lookups find data.
	 */
	protected void cacheSoftwareIdenties() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_SoftwareIdentity", SOFTWARE_IDENTIY_KEYGEN,
				CimProperties.SoftwareIdentity.class, "software_identities");
	}

	protected void cachePhysicalPackages() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_PhysicalPackage", PHYSICAL_PACKAGE_KEYGEN,
				CimProperties.PhysicalPackage.class,
				"physical_packages");
	}

	/**
	 * Caches every CMPL_ComputerSystem under the key "ElementName/Name". This is the same form
	 * that cacheControllers builds when it swaps an associated controller for its cached copy. The
	 * existence check limits this to one enumeration per cache.
	 */
	protected void cacheComputerSystems() throws Exception {
		if (cimInstanceCache.cacheExists("computer_systems")) {
			return;
		}

		Iterable<CIMWrappedInstance> instances =
				cimInstanceCache.iterateInstances("CMPL_ComputerSystem", CimProperties.ComputerSystem.class);

		cimInstanceCache.cacheObjects(
				new CimToCacheSequenceByKeygen(
						new PropertyKeygen("/", CimProperties.ComputerSystem.ELEMENT_NAME,
								CimProperties.ComputerSystem.NAME),
						instances),
				"computer_systems");
	}

	/**
	 * Finds version and manufacturer for an array. It tries the array's own software identity
	 * first, then each controller's identity under the "serial:controller" key, and stops once
	 * both values are found. Blank strings count as missing through nullIfEmpty. A value that is
	 * still missing is stored as null. The controllers are cached for the array whether or not the
	 * fallback is needed.
	 */
	protected void populateArrayVersion(CIMWrappedInstance inst, DriverTransferObject array, String systemSN)
			throws Exception {
		CIMWrappedInstance versionInfo = cimInstanceCache.loadCachedObject(systemSN, "software_identities");

		String version = null, manufacturer = null;
		if (versionInfo != null) {
			version = nullIfEmpty(CIMUtils.getString(versionInfo, CimProperties.SoftwareIdentity.VERSION_STRING));
			manufacturer = nullIfEmpty(CIMUtils.getString(versionInfo, CimProperties.SoftwareIdentity.MANUFACTURER));
		}

		if (version == null) {
			LogWriter.log
					.debug("Version string for storage array " + systemSN +
							" is missing - will be set from the controllers");
		}

		if (manufacturer == null) {
			LogWriter.log
					.debug("Manufacturer for storage array " + systemSN +
							" is missing - will be set from the controllers");
		}

		// Must run before the controller loop below, because that loop reads the "controllers"
		// filestore for this serial.
		cacheControllers(inst, systemSN);

		if (version == null || manufacturer == null) {
			CloseableSequence<CacheObject<CIMWrappedInstance>> cachedInstances =
					cimInstanceCache.iterateCachedObjects("controllers", systemSN);

			try {
				for (CacheObject<CIMWrappedInstance> cached : cachedInstances) {
					CIMWrappedInstance controller = cached.getValue();
					// getControllerId parses the controller ElementName as a decimal long. A
					// non-numeric name therefore raises NumberFormatException out of this method.
					String controllerId = getControllerId(controller, systemSN);

					versionInfo = cimInstanceCache.loadCachedObject(controllerId, "software_identities");

					if (versionInfo != null) {
						if (version == null) {
							version = nullIfEmpty(CIMUtils
									.getString(versionInfo, CimProperties.SoftwareIdentity.VERSION_STRING));
						}

						if (manufacturer == null) {
							manufacturer = nullIfEmpty(CIMUtils
									.getString(versionInfo, CimProperties.SoftwareIdentity.MANUFACTURER));
						}

						if (version != null && manufacturer != null) {
							break;
						}
					}
				}
			} finally {
				// Closing in finally releases the cached sequence even when the loop breaks early
				// or a lookup throws.
				cachedInstances.close();
			}
		}

		// arrayFamily set here can be replaced in populateStorageArrays when a physical package
		// record exists for the array.
		array.put("agentVersion", version);
		array.put("arrayFamily", manufacturer);
	}

	/**
	 * Shared empty values stand in for a null description or a null property list, so the split
	 * and iteration code needs no separate null branch.
	 */
	private static final String[] EMPTY_STRING_ARR = new String[0];
	private static final EmptySequence<String> EMPTY_STRING_SEQUENCE = new EmptySequence<String>();

	@Override
	public void populateStorageArrays(final CompellentDriverTransferList data) throws Exception {
		cachePhysicalPackages();
		cacheSoftwareIdenties();
		cacheComputerSystems();

		// The predicate also passes data along: apply stores the serial parsed from the
		// Description, and nextKey reads it from lastSystemSN. This pairing holds only while the
		// filtered sequence calls apply on each element just before yielding it. lastSystemSN is
		// reset at the start of every call, so a rejected element leaves it null.
		class FilterArrays implements Predicate<CIMWrappedInstance> {
			String lastSystemSN = null;

			@Override
			public Boolean apply(CIMWrappedInstance obj) {
				lastSystemSN = null;

				String desc = CIMUtils.getString(obj, CimProperties.ComputerSystem.DESCRIPTION);

				// Splitting with limit 2 keeps any further colons in the serial. For example,
				// "Storage Center:12:34" gives the serial "12:34", while "Storage Center" alone
				// gives one part and is rejected.
				String[] info = desc == null ? EMPTY_STRING_ARR : desc.split(":", 2);

				if (info.length >= 2 && "Storage Center".equals(info[0])) {
					lastSystemSN = info[1];
				}

				if (lastSystemSN != null) {
					return true;
				}

				return false;
			}
		}

		final FilterArrays filterArrays = new FilterArrays();

		final CloseableSequence<CacheObject<CIMWrappedInstance>> cachedInstances =
				cimInstanceCache.iterateCachedObjects("computer_systems");

		try {
			// Unwraps each cached entry to its CIM instance. It reads lazily from cachedInstances,
			// which stays open until the finally block below.
			ImmutableIterator<CIMWrappedInstance> instances = new ImmutableIterator<CIMWrappedInstance>() {
				@Override
				public boolean hasNext() {
					return cachedInstances.hasNext();
				}

				@Override
				public CIMWrappedInstance next() {
					return cachedInstances.next().getValue();
				}
			};

			CimToCacheSequence arraysIter = new CimToCacheSequence(Sequences.filter(filterArrays, instances)) {
				@Override
				public String nextKey(CIMWrappedInstance inst) throws Exception {
					// The serial captured by the filter for this same instance is used as the
					// cache key and as systemSN.
					String systemSN = filterArrays.lastSystemSN;

					DriverTransferObject dto = fromCIM(inst);

					DriverTransferObject array = dto;

					dto.put("systemSN", systemSN);

					array.put("operationalStatus", CimDriverUtils.getOperationalStatusString(dto
							.getIntVector(cimField(CimProperties.ComputerSystem.OPERATIONAL_STATUS))));
					array.put("healthState",
							dto.getInteger(cimField(CimProperties.ComputerSystem.HEALTH_STATE)));
					data.add(array);

					// IdentifyingDescriptions and OtherIdentifyingInfo are read as parallel lists
					// and walked in step, stopping at the shorter one. The value paired with the
					// first "Fully Qualified Domain Name" label becomes hostName.
					@SuppressWarnings("unchecked")
					Iterable<String> identifying =
							(Iterable<String>) dto.get(
									cimField(CimProperties.ComputerSystem.IDENTIFYING_DESCRIPTIONS));
					@SuppressWarnings("unchecked")
					Iterable<String> names =
							(Iterable<String>) dto.get(cimField(CimProperties.ComputerSystem.OTHER_IDENTIFYING_INFO));

					Iterator<String> identifyingIter =
							identifying == null ? EMPTY_STRING_SEQUENCE : identifying.iterator();
					Iterator<String> namesIter = names == null ? EMPTY_STRING_SEQUENCE : names.iterator();

					while (identifyingIter.hasNext() && namesIter.hasNext()) {
						String k = identifyingIter.next();
						String v = namesIter.next();

						if ("Fully Qualified Domain Name".equals(k)) {
							array.put("hostName", v);
							break;
						}
					}

					String name = dto.getString(cimField(CimProperties.ComputerSystem.NAME));
					array.put("arrayName", name);

					String nameFormat = dto.getString(cimField(CimProperties.ComputerSystem.NAME_FORMAT));

					// For NameFormat "IP" the Name is resolved with InetAddress.getByName. A
					// literal address needs no lookup, while a host name triggers DNS. A failed
					// resolution just leaves ipAddress unset. putIfNull keeps an FQDN that was
					// already found.
					if ("IP".equals(nameFormat)) {
						try {
							InetAddress addr = InetAddress.getByName(name);
							array.put("ipAddress", addr.getHostAddress());
						} catch (UnknownHostException x) {
							// omit
						}

						array.putIfNull("hostName", name);
					}

					String elementName = dto.getString(cimField(CimProperties.ComputerSystem.ELEMENT_NAME));

					if (elementName != null && !elementName.equals(name)
							&& !elementName.equals(systemSN)) {
						array.put("arrayName", elementName);
					}

					// Also caches this array's controllers, because populateArrayVersion calls
					// cacheControllers.
					populateArrayVersion(inst, array, systemSN);

					CIMWrappedInstance physicalPackage =
							cimInstanceCache.loadCachedObject(systemSN, "physical_packages");

					// When a package record exists, its Manufacturer overwrites the arrayFamily
					// set by populateArrayVersion, and its Model becomes arrayType.
					if (physicalPackage != null) {
						array.put("arrayFamily",
								CIMUtils.getString(physicalPackage,
										CimProperties.PhysicalPackage.MANUFACTURER));
						array.put("arrayType", CIMUtils.getString(physicalPackage,
								CimProperties.PhysicalPackage.MODEL));
					}

					// Stores the final names on the instance itself, so they are saved with it
					// when cacheObjects writes the array instance.
					inst.setExtraProperty("arrayName", array.getString("arrayName"));
					inst.setExtraProperty("hostName", array.getString("hostName"));

					return systemSN;
				}
			};

			// Iterating the sequence here is what runs nextKey, so data is filled as a side effect
			// of this call.
			cimInstanceCache.cacheObjects(arraysIter, data);
		} finally {
			cachedInstances.close();
		}
	}

	/**
	 * Returns "serial:controller", with the controller part parsed from ElementName and printed
	 * back as a long. That normalises leading zeros, so ElementName "07" on serial 1234 gives
	 * "1234:7". A null instance yields null.
	 */
	protected String getControllerId(CIMWrappedInstance inst, String systemSN) throws Exception {
		if (inst == null) {
			return null;
		}

		String controllerIdStr = CIMUtils.getString(inst, CimProperties.ComputerSystem.ELEMENT_NAME);
		long controllerId = Long.parseLong(controllerIdStr, 10);
		return systemSN + ":" + controllerId;
	}

	/**
	 * Long-serial overload that converts the serial to its decimal string form.
	 */
	protected void cacheControllers(CIMWrappedInstance array, long systemSN) throws Exception {
		cacheControllers(array, systemSN + "");
	}

	/**
	 * Caches an array's controllers once per serial. It follows CMPL_ComponentCS from the array to
	 * each CMPL_ComputerSystem part. next swaps each associated instance for the copy held in
	 * "computer_systems", keyed "ElementName/Name", and nextKey keys it by controller ID.
	 */
	protected void cacheControllers(final CIMWrappedInstance array, final String systemSN)
			throws Exception {
		if (cimInstanceCache.cacheExists("controllers", systemSN)) {
			// controllers already cached for this array
			return;
		}

		// next reads "computer_systems", so that filestore must be filled before the association
		// is walked.
		cacheSoftwareIdenties();
		cacheComputerSystems();

		Iterable<CIMWrappedInstance> controllers =
				cimInstanceCache.iterateAssociatedInstances("CMPL_ComponentCS",
						"CMPL_ComputerSystem", "GroupComponent", "PartComponent",
						array, CimProperties.Controller.class);

		CimToCacheSequence controllersIter = new CimToCacheSequence(controllers) {
			@Override
			public CIMWrappedInstance next(CIMWrappedInstance inst) throws Exception {
				String elementName = CIMUtils.getString(inst, CimProperties.Controller.ELEMENT_NAME);
				String name = CIMUtils.getString(inst, CimProperties.Controller.NAME);

				return cimInstanceCache.loadCachedObject(elementName + "/" + name, "computer_systems");
			}

			@Override
			public String nextKey(CIMWrappedInstance inst) throws Exception {
				return getControllerId(inst, systemSN);
			}
		};

		cimInstanceCache.cacheObjects(controllersIter, "controllers", systemSN);
	}

	@Override
	public void populateControllers(CompellentDriverTransferList data, long systemSN)
			throws Exception {
		cacheSoftwareIdenties();
		cacheComputerSystems();

		CIMWrappedInstance array = cimInstanceCache.loadCachedObject(systemSN + "", "storage_array");

		if (array == null) {
			LogWriter.log.warn("Expected storage array " + systemSN + " but was missing");
		} else {
			cacheControllers(array, systemSN);

			CloseableSequence<CacheObject<CIMWrappedInstance>> cachedInstances =
					cimInstanceCache.iterateCachedObjects(data);

			try {
				for (CacheObject<CIMWrappedInstance> cached : cachedInstances) {
					CIMWrappedInstance inst = cached.getValue();
					String controllerIdStr =
							CIMUtils.getString(inst, CimProperties.ComputerSystem.ELEMENT_NAME);
					long controllerId = Long.parseLong(controllerIdStr, 10);
					// Rebuilds the same "serial:controller" key that getControllerId produces, so
					// that the software identity lookup matches.
					String objectId = systemSN + ":" + controllerId;

					DriverTransferObject dto = fromCIM(inst);
					DriverTransferObject controller = dto;

					controller.put("systemSN", systemSN);
					controller.put("controllerIndex", controllerId);
					controller.put("controllerName",
							dto.getString(cimField(CimProperties.ComputerSystem.NAME)));
					controller
							.put("operationalStatus", CimDriverUtils.getOperationalStatusString(dto
									.getIntVector(cimField(CimProperties.ComputerSystem.OPERATIONAL_STATUS)))
									);
					controller.put("healthState",
							dto.getInteger(cimField(CimProperties.ComputerSystem.HEALTH_STATE)));

					data.add(controller);

					// Looked up per controller. A missing record leaves agentVersion and
					// manufacturer unset for that controller.
					CIMWrappedInstance versionInfo =
							cimInstanceCache.loadCachedObject(objectId, "software_identities");

					if (versionInfo != null) {
						controller.put("agentVersion", CIMUtils.getString(versionInfo,
								CimProperties.SoftwareIdentity.VERSION_STRING));
						controller.put("manufacturer",
								CIMUtils.getString(versionInfo, CimProperties.SoftwareIdentity.MANUFACTURER));
					}
				}
			} finally {
				cachedInstances.close();
			}

		}
	}

	@Override
	public void populateDiskFolders(CompellentDriverTransferList data, long systemSN) throws Exception {
		CIMWrappedInstance array = cimInstanceCache.loadCachedObject(systemSN + "", "storage_array");

		if (array == null) {
			LogWriter.log.warn("Expected storage array " + systemSN + " but was missing");
		} else {

			Iterable<CIMWrappedInstance> diskfolders =
					cimInstanceCache.iterateAssociatedInstances(
							"CMPL_HostedStoragePool", "CMPL_StoragePool",
							"GroupComponent", "PartComponent",
							array, CimProperties.DiskFolder.class);

			CimToCacheSequence diskfoldersIter =
					new CimToCacheSequence(diskfolders) {
						@Override
						public String nextKey(CIMWrappedInstance inst) throws Exception {
							final String instanceId =
									CIMUtils.getString(inst, CimProperties.DiskFolder.INSTANCE_ID);
							// InstanceID must contain a colon, and the text after the first colon
							// must be a decimal long. For example, "1234:5" gives folder index 5.
							final String[] splitInstanceId = instanceId.split(":", 2);
							String diskfolderIdStr = splitInstanceId[1];
							Long diskfolderId = Long.valueOf(diskfolderIdStr, 10);
							String diskfolderName =
									CIMUtils.getString(inst, CimProperties.DiskFolder.ELEMENT_NAME);

							// Saved on the instance so that the extent pass can read the folder
							// index and name back from the cached copy.
							inst.setExtraProperty("diskfolderIndex", diskfolderId);
							inst.setExtraProperty("diskfolderName", diskfolderName);

							DriverTransferObject dto = fromCIM(inst);
							DriverTransferObject diskfolder = dto;

							diskfolder.put("systemSN", systemSN);
							// The transfer object receives the index as the original string, while
							// the instance's extra property holds the parsed Long.
							diskfolder.put("diskfolderIndex", diskfolderIdStr);
							diskfolder.put("diskfolderName", diskfolderName);

							Number totalSpace =
									(Number) CIMUtils.getObject(inst,
											CimProperties.DiskFolder.TOTAL_MANAGED_SPACE);

							// bytesToKb converts the pool's managed byte counts to kilobytes for
							// the total and free-space fields.
							diskfolder.put("totalManagedDiskKb", CimDriverUtils.bytesToKb(totalSpace));

							Number remainingSpace =
									(Number) CIMUtils.getObject(inst,
											CimProperties.DiskFolder.REMAINING_MANAGED_SPACE);

							diskfolder.put("totalDiskFreeSpaceKb", CimDriverUtils.bytesToKb(remainingSpace));

							// CIM primordial means NOT in use
							// GUI isAssigned means in use
							diskfolder.put("isAssigned",
									Boolean.FALSE.equals(CIMUtils.getObject(inst, CimProperties.DiskFolder.PRIMORDIAL)));

							data.add(diskfolder);

							// The full InstanceID becomes the cache key for this folder.
							return instanceId;
						}
					};

			// The folders must be cached before the extent pass, because that pass iterates the
			// cached copies that carry the extra properties.
			cimInstanceCache.cacheObjects(diskfoldersIter, data);

			final CloseableSequence<CacheObject<CIMWrappedInstance>> cachedDiskFolders =
					cimInstanceCache.iterateCachedObjects(data);

			// Each call to nextIterator scans forward to the next folder with a non-zero space
			// limit and returns an iterator over that folder's extents. It returns null once no
			// such folder remains. Folders without a limit contribute no extents.
			Iterable<CacheObject<CIMWrappedInstance>> extentsIter = new ChainedSequence<CacheObject<CIMWrappedInstance>>() {
				@Override
				protected Iterator<CacheObject<CIMWrappedInstance>> nextIterator() {
					while (cachedDiskFolders.hasNext()) {
						CacheObject<CIMWrappedInstance> next = cachedDiskFolders.next();

						// next.second is the cached instance, carrying the diskfolderIndex and
						// diskfolderName extra properties set in the first pass.
						final CIMWrappedInstance curDiskFolder = next.second;
						final Long diskFolderId =
								(Long) curDiskFolder.getExtraProperty("diskfolderIndex");
						final String diskFolderName =
								(String) curDiskFolder.getExtraProperty("diskfolderName");

						// A missing or non-numeric SpaceLimit counts as 0, so that folder is
						// skipped.
						long spaceLimit = 0;

						try {
							String spaceLimitStr =
									CIMUtils.getString(curDiskFolder, CimProperties.DiskFolder.SPACE_LIMIT);

							spaceLimit = spaceLimitStr == null ? 0 : Long.parseLong(spaceLimitStr, 10);
						} catch (NumberFormatException x) {
							// ignore
						}

						if (spaceLimit != 0) {
							// curDiskFolder is the next disk folder with a space limit
							// get disk folder extents
							CimToCacheSequence seq =
									new CimToCacheSequence(cimInstanceCache.iterateAssociatedInstances(
											"CMPL_ConcreteComponent",
											"CMPL_StorageExtent", "GroupComponent", "PartComponent",
											curDiskFolder, CimProperties.StorageExtent.class)) {
										@Override
										public String nextKey(CIMWrappedInstance extent) throws Exception {
											// The key uses this array's serial plus the middle
											// DeviceID part, ignoring the first part. An extent
											// counts as concrete only when Primordial is exactly
											// FALSE, so a missing value files it as primordial.
											// For example, DeviceID "A:B:C" gives
											// "concrete/1234:B" for serial 1234.
											String[] deviceId =
													CIMUtils.getString(extent, CimProperties.StorageExtent.DEVICE_ID)
															.split(":", 3);
											String objectId = systemSN + ":" + deviceId[1];
											boolean concrete =
													Boolean.FALSE.equals(CIMUtils.getObject(extent,
															CimProperties.StorageExtent.PRIMORDIAL));
											String extentType = concrete ? "concrete" : "primordial";

											// These extra properties are read back by
											// populateDisks to set a disk's folder index and name.
											extent.setExtraProperty("diskfolderIndex", diskFolderId);
											extent.setExtraProperty("diskfolderName", diskFolderName);

											return extentType + '/' + objectId;
										}
									};

							return seq.iterator();
						}
					}

					return null;
				}
			};

			// cachedDiskFolders is consumed lazily by the chain during this call, so it can only
			// be closed after caching finishes.
			try {
				cimInstanceCache
						.cacheObjects(extentsIter, "diskfolders/storage_extents", systemSN);
			} finally {
				cachedDiskFolders.close();
			}

			if (data.isEmpty()) {
				LogWriter.log.warn("No disk folders returned from SMI-S for storage array " + systemSN);
			}
		}
	}

	/**
	 * ElementType values of statistics instances. The keygen below uses them to sort keys into the
	 * port, volume and disk sets.
	 */
	private static final int PORT_STATISTICS_TYPE = 6;
	private static final int VOLUME_STATISTICS_TYPE = 8;
	private static final int DISK_STATISTICS_TYPE = 10;

	/**
	 * Caches all CMPL_BlockStorageStatisticalData once. While enumerating, the keygen also records
	 * each key in a per-serial set according to its ElementType. Afterwards the sets are saved
	 * under "statistics/ports", "statistics/volumes" and "statistics/disks". The sets are built
	 * only during this enumeration, so the per-serial filestores are written only on the first,
	 * uncached call.
	 */
	private void cacheBlockStorageStatistics() throws Exception {
		if (cimInstanceCache.cacheExists("statistics")) {
			return; // already cached
		}

		final Map<String, Set<String>> arrayToPortStats = new HashMap<String, Set<String>>();
		final Map<String, Set<String>> arrayToVolumeStats = new HashMap<String, Set<String>>();
		final Map<String, Set<String>> arrayToDiskStats = new HashMap<String, Set<String>>();

		PropertyKeygen keygen = new PropertyKeygen(CimProperties.Statistics.INSTANCE_ID) {
			@Override
			public String generateKey(CIMWrappedInstance inst) throws Exception {
				// The key is the first two colon-separated parts of the InstanceID, and the serial
				// is its first part. For example, "1234:17:x" gives key "1234:17" under serial
				// "1234". An InstanceID with only two parts keeps just the first one.
				String[] info = super.generateKey(inst).split(":", 3);
				String key = info[0] + ":" + info[1];

				if (info.length < 3) {
					key = info[0];
				}

				String systemSN = key.split(":", 2)[0];

				// Instances whose ElementType matches none of the three codes are still cached
				// under "statistics", but no per-serial set lists them.
				int elementType = ((Number) CIMUtils.getObject(inst, CimProperties.Statistics.ELEMENT_TYPE)).intValue();

				Map<String, Set<String>> mapping = null;

				switch (elementType) {
				case PORT_STATISTICS_TYPE:
					mapping = arrayToPortStats;
					break;
				case VOLUME_STATISTICS_TYPE:
					mapping = arrayToVolumeStats;
					break;
				case DISK_STATISTICS_TYPE:
					mapping = arrayToDiskStats;
					break;
				default:
					break;
				}

				if (mapping != null) {
					addToMap(mapping, systemSN, key);
				}

				return key;
			}
		};

		cimInstanceCache.cacheInstances("CMPL_BlockStorageStatisticalData", keygen, CimProperties.Statistics.class,
				"statistics");

		cacheStatisticsBySystemSN(arrayToPortStats, "statistics/ports");
		cacheStatisticsBySystemSN(arrayToVolumeStats, "statistics/volumes");
		cacheStatisticsBySystemSN(arrayToDiskStats, "statistics/disks");
	}

	/**
	 * Writes each serial's key set into the filestore, split by serial. Every entry uses the key
	 * string as both its key and its value. Order within a serial follows HashSet iteration.
	 */
	private void cacheStatisticsBySystemSN(
			Map<String, Set<String>> mapping, String filestoreId)
			throws Exception {
		for (Map.Entry<String, Set<String>> s : mapping.entrySet()) {
			String key = s.getKey();
			final Set<String> values = s.getValue();

			Iterable<CacheObject<String>> iter =
					new ImmutableIterator<DataCache.CacheObject<String>>() {
						private final Iterator<String> iter = values.iterator();

						@Override
						public boolean hasNext() {
							return iter.hasNext();
						}

						@Override
						public CacheObject<String> next() {
							String v = iter.next();
							return new CacheObject<String>(v, v);
						}
					};
			arrayToStatisticsCache.cacheObjects(iter, filestoreId, key);
		}
	}

	/**
	 * Keys statistics capabilities by ElementName. populateVolumeStatistics looks this filestore
	 * up by the array serial.
	 */
	protected void cacheBlockStatisticCapabilities() throws Exception {
		PropertyKeygen keygen =
				new PropertyKeygen(CimProperties.StatisticsCapabilities.ELEMENT_NAME);
		cimInstanceCache.cacheInstances("CMPL_BlockStatisticsCapabilities", keygen,
				CimProperties.StatisticsCapabilities.class,
				"statistics/capabilities");
	}

	/**
	 * Caches every CMPL_StorageExtent without splitting by array. The key is "concrete" or
	 * "primordial", then "/", then the first two DeviceID parts, so "A:B:C" gives "concrete/A:B".
	 * The folder pass puts the array serial in place of the first part.
	 */
	private void cacheDiskExtents() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_StorageExtent", new CimToCacheKeygen() {
			@Override
			public String generateKey(CIMWrappedInstance extent) throws Exception {
				String[] deviceId =
						CIMUtils.getString(extent, CimProperties.StorageExtent.DEVICE_ID).split(":",
								3);
				String objectId = deviceId[0] + ":" + deviceId[1];
				boolean concrete =
						Boolean.FALSE.equals(CIMUtils.getObject(extent,
								CimProperties.StorageExtent.PRIMORDIAL));
				String extentType = concrete ? "concrete" : "primordial";

				return extentType + '/' + objectId;
			}
		}, CimProperties.StorageExtent.class, "disks/storage_extents");
	}

	/**
	 * Tries the concrete key first, then the primordial key, in the given filestore. params
	 * selects the split, such as the serial, or none.
	 */
	private static CIMWrappedInstance loadDiskExtent(
			CIMInstanceCache cache, String filestore,
			String deviceId, Object... params) throws Exception {
		CIMWrappedInstance extent =
				cache.loadCachedObject("concrete/" + deviceId, filestore, params);
		if (extent == null) {
			extent = cache.loadCachedObject("primordial/" + deviceId, filestore, params);
		}

		return extent;
	}

	/**
	 * Looks for the extent among this array's folder extents first, then in the unsplit
	 * "disks/storage_extents" filestore. Unlike the private overload, it never triggers
	 * cacheDiskExtents.
	 */
	public static CIMWrappedInstance loadDiskExtent(
			CIMInstanceCache cache,
			String deviceId, long systemSN) throws Exception {
		CIMWrappedInstance extent =
				loadDiskExtent(cache, "diskfolders/storage_extents", deviceId, systemSN);
		if (extent == null) {
			extent = loadDiskExtent(cache, "disks/storage_extents", deviceId, new Object[0]);
		}
		return extent;
	}

	/**
	 * Falls back to enumerating all storage extents only for disks that were already in the
	 * transfer list. A newly added disk gets only a folder extent, which spares the full
	 * enumeration.
	 */
	private CIMWrappedInstance loadDiskExtent(String deviceId, long systemSN, boolean newDisk)
			throws Exception {
		CIMWrappedInstance extent =
				loadDiskExtent(cimInstanceCache, "diskfolders/storage_extents", deviceId,
						systemSN);
		if (extent == null && !newDisk) {
			cacheDiskExtents();
			extent = loadDiskExtent(cimInstanceCache, "disks/storage_extents", deviceId, new Object[0]);
		}
		return extent;
	}

	/**
	 * Indexes entries already in data by serial number and by "enclosureIndex:enclosurePosition".
	 * Entries lacking a field are left out of that index. When two entries share a key, the later
	 * one wins.
	 */
	private void mapExistingDisks(
			CompellentDriverTransferList data,
			Map<String, DriverTransferObject> serialNumberToDisk,
			Map<String, DriverTransferObject> positionToDisk) {
		for (DriverTransferObject disk : data) {
			String serialNumber = disk.getString("serialNbr");
			Long enclosureIndex = disk.getLong("enclosureIndex");
			Long enclosurePosition = disk.getLong("enclosurePosition");

			if (serialNumber != null) {
				serialNumberToDisk.put(serialNumber, disk);
			}

			if (enclosureIndex != null && enclosurePosition != null) {
				positionToDisk.put(enclosureIndex + ":" + enclosurePosition, disk);
			}
		}
	}

	@Override
	public void populateDisks(CompellentDriverTransferList data, long systemSN) throws Exception {
		cachePhysicalPackages();
		cacheSoftwareIdenties();
		cacheBlockStorageStatistics();

		CIMWrappedInstance array = cimInstanceCache.loadCachedObject(systemSN + "", "storage_array");

		if (array == null) {
			LogWriter.log.warn("Expected storage array " + systemSN + " but was missing");
		} else {
			final Map<String, DriverTransferObject> serialNumberToDisk = new HashMap<>();
			final Map<String, DriverTransferObject> positionToDisk = new HashMap<>();

			mapExistingDisks(data, serialNumberToDisk, positionToDisk);

			Iterable<CIMWrappedInstance> disks =
					cimInstanceCache.iterateAssociatedInstances("CMPL_SystemDevice",
							"CMPL_DiskDrive", "GroupComponent", "PartComponent",
							array, CimProperties.DiskDrive.class);

			CimToCacheSequence disksIter = new CimToCacheSequence(disks) {
				@Override
				public String nextKey(CIMWrappedInstance inst) throws Exception {
					String deviceId = CIMUtils.getString(inst, CimProperties.DiskDrive.DEVICE_ID);
					// Takes diskId from after the first DeviceID colon. ElementName is cut to the
					// part after its last colon, then split at the first "-". For example,
					// "x:01-05" gives enclosure 1 and position 5. A name without a parsable pair
					// leaves both unset.
					String[] splitDeviceId = deviceId.split(":", 2);
					String elementName = CIMUtils.getString(inst, CimProperties.DiskDrive.ELEMENT_NAME);
					int i = elementName.lastIndexOf(":");

					if (i != -1) {
						elementName = elementName.substring(i + 1);
					}

					String[] diskInfo = elementName.split("-", 2);
					String diskId = splitDeviceId[1];

					DriverTransferObject dto = fromCIM(inst);

					try {
						Long enclosureIndex = Long.valueOf(diskInfo[0], 10);
						Long enclosurePosition = Long.valueOf(diskInfo[1], 10);

						dto.put("enclosureIndex", enclosureIndex);
						dto.put("enclosurePosition", enclosurePosition);
					} catch (IndexOutOfBoundsException | NumberFormatException x) {
						// omit
					}

					CIMWrappedInstance physicalPackage =
							cimInstanceCache.loadCachedObject(deviceId, "physical_packages");

					if (physicalPackage != null) {
						dto.put("model", CIMUtils.getString(physicalPackage,
								CimProperties.PhysicalPackage.MODEL));
						dto.put("serialNbr", CIMUtils.getString(physicalPackage,
								CimProperties.PhysicalPackage.SERIAL_NUMBER));
					}

					// When the enclosure fields are unset, the position key reads "null:null". The
					// index never holds that key, because mapExistingDisks requires both fields.
					DriverTransferObject disk =
							serialNumberToDisk.get(dto.getString("serialNbr"));

					if (disk == null) {
						disk =
								positionToDisk.get(dto.getString("enclosureIndex") + ":"
										+ dto.getString("enclosurePosition"));
					}

					// A matched entry takes every CIM field through putAll, overwriting same-named
					// values. An unmatched disk is appended as a new entry.
					if (disk == null) {
						disk = dto;
						data.add(disk);
					} else {
						disk.putAll(dto);
					}

					// Identity comparison: true only when no existing entry was found and dto
					// itself was appended.
					boolean newDisk = disk == dto;

					disk.put("systemSN", systemSN);
					disk.put("deviceId", diskId);
					disk.put("pdevName", elementName);
					disk.putIfNull("vendorDiskType", "Unknown");

					disk.put("operationalStatus", CimDriverUtils.getOperationalStatusString(dto
							.getIntVector(cimField(CimProperties.DiskDrive.OPERATIONAL_STATUS))));
					disk.put("healthState",
							dto.getInteger(cimField(CimProperties.DiskDrive.HEALTH_STATE)));

					Long claimedCapacityObj =
							dto.getLong(cimField(CimProperties.DiskDrive.MAX_MEDIA_SIZE));

					// A missing MaxMediaSize becomes -1, so ManufacturerCapacityKb is not set from
					// it.
					long claimedCapacity = claimedCapacityObj == null ? -1 : claimedCapacityObj;
					Long claimedCapacityKB = null;

					// dell uses base 10 for claimed capacity
					if (claimedCapacity > -1) {
						// Treats the value as decimal kilobytes and converts to binary ones. For
						// example, 1,000,000 becomes 1,000,000,000 / 1024, which truncates to
						// 976,562.
						claimedCapacityKB = (claimedCapacity * 1000) / 1024;
						disk.put("ManufacturerCapacityKb", claimedCapacityKB);
					}

					CIMWrappedInstance versionInfo =
							cimInstanceCache.loadCachedObject(deviceId, "software_identities");

					if (versionInfo != null) {
						disk.put("firmwareVersion", CIMUtils.getString(versionInfo,
								CimProperties.SoftwareIdentity.VERSION_STRING));
						disk.put("vendor", CIMUtils.getString(versionInfo,
								CimProperties.SoftwareIdentity.MANUFACTURER));
					}

					// newDisk selects whether the fallback to the full extent enumeration is
					// allowed.
					CIMWrappedInstance extent =
							loadDiskExtent(deviceId, systemSN, newDisk);

					if (extent != null) {
						CIMTransferObject cto = CIMTransferObjectFactory.getTransferObject(extent);

						// Only extents cached in the folder pass carry a folder index, so a disk
						// found in the unsplit filestore gets no folder fields.
						Long dfi = (Long) extent.getExtraProperty("diskfolderIndex");
						if (dfi != null) {
							disk.put("diskfolderIndex", dfi);
							disk.put("diskfolderName", extent.getExtraProperty("diskfolderName"));
						}

						Long cimNumBlocks =
								cto.getLong(CimProperties.toString(CimProperties.StorageExtent.NUMBER_OF_BLOCKS));
						Long cimBlockSizeBytes =
								cto.getLong(CimProperties.toString(CimProperties.StorageExtent.BLOCK_SIZE));

						// actualCapacityKb is computed from the block count and block size. It is
						// null-tolerant only as far as blocksToKB is.
						Long actualCapacityKB = CimDriverUtils.blocksToKB(cimNumBlocks, cimBlockSizeBytes);

						disk.put(cimField(CimProperties.StorageExtent.NUMBER_OF_BLOCKS), cimNumBlocks);
						disk.put(cimField(CimProperties.StorageExtent.BLOCK_SIZE), cimBlockSizeBytes);

						disk.put("actualCapacityKb", actualCapacityKB);
						disk.put("capacityKb", actualCapacityKB);

						if (actualCapacityKB != null && claimedCapacityKB != null
								&& actualCapacityKB > claimedCapacityKB) {
							// use binary interpretation ( based on 1024)
							disk.put("ManufacturerCapacityKb", actualCapacityKB);
						}
					}

					// Statistics are looked up by the disk's full DeviceID. The read and write
					// kilobyte counters are copied only when a record is found.
					CIMWrappedInstance statistics =
							cimInstanceCache.loadCachedObject(deviceId, "statistics");

					if (statistics != null) {
						CIMTransferObject cto = CIMTransferObjectFactory.getTransferObject(statistics);
						disk.put("ReadRequestKb", cto
								.getLong(CimProperties.toString(CimProperties.Statistics.KBYTES_READ)));
						disk.put("WriteRequestKb", cto
								.getLong(CimProperties.toString(CimProperties.Statistics.KBYTES_WRITTEN)));
					}

					return deviceId;
				}
			};

			// Iterating here runs nextKey for each drive, so the merging into data happens during
			// this call.
			cimInstanceCache.cacheObjects(disksIter, data);
		}
	}

	/**
	 * Adds nothing to data; it only calls verifyCallStack.
	 */
	@Override
	public void populateVolumeFolders(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		verifyCallStack();
	}

	/**
	 * Caches volume storage settings whose Description equals the volume-settings text, keyed
	 * "serial:volume" from the InstanceID. The RAID levels are collected from ElementName and
	 * ordered highest first. For example, "RAID 10 RAID 5" splits on "RAID" into "10" and "5",
	 * sorts to [5, 10], reverses, and yields "RAID-10, RAID-5".
	 */
	private void cacheVolumeStorageSettings() throws Exception {
		PropertyKeygen keygen = new PropertyKeygen(CimProperties.StorageSetting.INSTANCE_ID) {
			@Override
			public String generateKey(CIMWrappedInstance inst) throws Exception {
				String instanceId = super.generateKey(inst);

				String[] info = instanceId == null ? EMPTY_STRING_ARR : instanceId.split(":", 3);
				Long systemSN = null;
				Long volumeId = null;

				try {
					// A missing or non-numeric part becomes null, and the key then contains "null"
					// in its place.
					systemSN = info.length < 1 ? null : Long.valueOf(info[0], 10);
				} catch (NumberFormatException x) {
					// omit
				}

				try {
					volumeId = info.length < 2 ? null : Long.valueOf(info[1], 10);
				} catch (NumberFormatException x) {
					// omit
				}

				String elementName =
						CIMUtils.getString(inst, CimProperties.StorageSetting.ELEMENT_NAME);

				info = elementName == null ? EMPTY_STRING_ARR : elementName.split("RAID");

				List<Pair<Integer, String>> raidTypes = new ArrayList<Pair<Integer, String>>();

				for (String s : info) {
					s = s.trim();
					if (s.length() == 0) {
						continue;
					}

					// Only fragments that begin with digits after trimming are kept. The number
					// orders them, and the fragment text breaks ties.
					Matcher m = DIGITS_RE.matcher(s);

					if (m.find()) {
						try {
							Integer type = Integer.valueOf(m.group(0), 10);
							raidTypes.add(new Pair<Integer, String>(type, s));
						} catch (NumberFormatException x) {
							continue;
						}
					}
				}

				Collections.sort(raidTypes, new Comparator<Pair<Integer, String>>() {

					@Override
					public int compare(Pair<Integer, String> o1, Pair<Integer, String> o2) {
						int result = o1.first.compareTo(o2.first);

						if (result == 0) {
							return o1.second.compareTo(o2.second);
						}

						return result;
					}
				});

				Collections.reverse(raidTypes);

				StringBuilder sb = new StringBuilder();
				for (Pair<Integer, String> is : raidTypes) {
					String s = is.second;

					if (sb.length() > 0) {
						sb.append(", ");
					}

					sb.append("RAID-").append(s);
				}

				inst.setExtraProperty("systemSN", systemSN);
				inst.setExtraProperty("volumeIndex", volumeId);

				inst.setExtraProperty("raidTypes", sb.toString());

				// Matches the "serial:volume" key that populateVolumes uses to look up settings.
				return systemSN + ":" + volumeId;
			}
		};

		cimInstanceCache.cacheInstances("CMPL_StorageSetting",
				new CimProperties.PropertyEquals("Description",
						"Compellent Storage Center Volume Settings"), keygen, CimProperties.StorageSetting.class,
				"volumes/storagesettings");
		// also contains RAID data
	}

	/**
	 * Caches every CMPL_StorageVolume keyed by DeviceID, which has the "serial:volume" form the
	 * lookups rely on.
	 */
	private void cacheVolumes() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_StorageVolume", CimProperties.Volume.DEVICE_ID,
				CimProperties.Volume.class, "volumes");
	}

	/**
	 * Chooses between two modes. If data is empty, it returns a lazy sequence of the volumes
	 * allocated from the given disk folder, each carrying volumeIndex. Otherwise it returns data
	 * itself, and the caller tells the modes apart by identity.
	 */
	private Iterable<DriverTransferObject> prepareVolumes(CompellentDriverTransferList data,
			final long systemSN, final long diskfolderId)
			throws Exception {
		final boolean populating = data.isEmpty();

		if (populating) {
			// only populate data if the data transfer list is empty
			CIMWrappedInstance diskFolder =
					cimInstanceCache.loadCachedObject(systemSN + ":" + diskfolderId, "diskfolders", systemSN);

			if (diskFolder == null) {
				LogWriter.log.warn("Expected disk folder " + diskfolderId + " in storage array " + systemSN +
						" but was missing");

				// A missing folder yields an empty list, so populateVolumes treats the call as
				// populating and adds nothing.
				return Collections.emptyList();
			}

			Iterable<CIMWrappedInstance> diskfolderAssociatedVolumes =
					cimInstanceCache.iterateAssociatedInstances("CMPL_AllocatedFromStoragePool",
							"CMPL_StorageVolume", "Antecedent", "Dependent",
							diskFolder, CimProperties.Volume.DEVICE_ID);

			// The iterator is created once, so the returned sequence can be walked only a single
			// time.
			final Iterator<CIMWrappedInstance> iter = diskfolderAssociatedVolumes.iterator();

			return new ImmutableIterator<DriverTransferObject>() {
				@Override
				public boolean hasNext() {
					return iter.hasNext();
				}

				@Override
				public DriverTransferObject next() {
					DriverTransferObject dto = fromCIM(iter.next());

					String deviceId = dto.getString(cimField(CimProperties.Volume.DEVICE_ID));
					// volumeIndex is the decimal number after the first colon of the volume's
					// DeviceID.
					String[] splitDeviceId = deviceId.split(":", 2);
					String volumeIdStr = splitDeviceId[1];
					Long volumeId = Long.valueOf(volumeIdStr, 10);

					dto.put("volumeIndex", volumeId);

					return dto;
				}
			};
		}

		// if the data transfer list is not empty then assume pre-populated data
		return data;
	}

	@Override
	public void populateVolumes(CompellentDriverTransferList data, long systemSN,
			long diskfolderId) throws Exception {
		cacheVolumeStorageSettings();
		cacheReplications();
		cacheVolumes();

		Iterable<DriverTransferObject> diskfolderVolumes = prepareVolumes(data, systemSN, diskfolderId);

		Set<Long> inRecycleBin = new HashSet<Long>();
		// Identity test: prepareVolumes returns data itself only when it held entries already.
		boolean populating = diskfolderVolumes != data;

		for (DriverTransferObject volume : diskfolderVolumes) {
			Long volumeId = volume.getLong("volumeIndex");
			String deviceId = systemSN + ":" + volumeId;

			CIMWrappedInstance inst = cimInstanceCache.loadCachedObject(deviceId, "volumes");

			// A missing volume is logged as a warning when populating. For pre-populated entries
			// it is logged at debug level, on the assumption that the volume is in the recycle
			// bin.
			if (inst == null) {
				inRecycleBin.add(volumeId);

				if (populating) {
					LogWriter.log.warn("Expected volume " + deviceId + " in storage array " + systemSN +
							" but was missing");
				} else {
					LogWriter.log.debug("Expected volume " + deviceId + " in storage array " + systemSN +
							" but was missing - assuming in recycle bin");
				}

				continue;
			}

			String elementName =
					CIMUtils.getString(inst, CimProperties.Volume.ELEMENT_NAME);

			DriverTransferObject dto = fromCIM(inst);

			// Populating mode appends the fresh object, while pre-populated mode copies the CIM
			// fields into the entry already in data.
			if (populating) {
				volume = dto;
				data.add(volume);
			} else {
				volume.putAll(dto);
			}

			volume.put("systemSN", systemSN);
			volume.put("volumeIndex", volumeId);
			volume.put("diskfolderIndex", diskfolderId);
			volume.put("volumeName", elementName);
			volume.put("lunType", "Standard");

			volume.put("operationalStatus",
					CimDriverUtils.getOperationalStatusString(dto.getIntVector(cimField(CimProperties.Volume.OPERATIONAL_STATUS))));
			volume.put("healthState", dto.getInteger(cimField(CimProperties.Volume.HEALTH_STATE)));

			volume.put("logicalSizeKb",
					CimDriverUtils.blocksToKB(dto.getLong(cimField(CimProperties.Volume.NUMBER_OF_BLOCKS)),
							dto.getLong(cimField(CimProperties.Volume.BLOCK_SIZE))));
			volume.put("usedSizeKb",
					CimDriverUtils.blocksToKB(dto.getLong(cimField(CimProperties.Volume.CONSUMABLE_BLOCKS)),
							dto.getLong(cimField(CimProperties.Volume.BLOCK_SIZE))));

			volume.put("deviceId", dto.getString(cimField(CimProperties.Volume.NAME)));

			CIMWrappedInstance settings = null;

			// Checked exceptions from the cache lookup are rethrown unchecked: IOException as
			// RuntimeIOException, anything else as RuntimeException.
			try {
				settings = cimInstanceCache.loadCachedObject(systemSN + ":" + volumeId, "volumes/storagesettings");
			} catch (IOException x) {
				throw new RuntimeIOException(x);
			} catch (Exception x) {
				throw new RuntimeException(x);
			}

			if (settings != null) {
				volume.put("raidTypes", settings.getExtraProperty("raidTypes"));
			}
		}

		// Removal waits until after the loop, because in pre-populated mode the loop above
		// iterates data itself. Every entry whose volumeIndex was recorded as missing is dropped.
		for (Iterator<DriverTransferObject> iter = data.iterator(); iter.hasNext();) {
			DriverTransferObject dto = iter.next();
			Long volumeId = dto.getLong("volumeIndex");
			if (inRecycleBin.contains(volumeId)) {
				iter.remove();
			}
		}
	}

	/**
	 * Returns the text after the first colon, cut at the first comma, in upper case. For example,
	 * "x:50ab,t" gives "50AB". A name without a colon is returned whole in upper case, and null
	 * gives null.
	 */
	private String extractWWN(final String name) {
		String[] info = name == null ? EMPTY_STRING_ARR : name.split(":", 2);
		info = info.length < 2 ? info : info[1].split(",", 2);
		return info.length < 1 ? null : info[0].toUpperCase();
	}

	/**
	 * Caches all CMPL_FCPort instances once, keyed by upper-cased DeviceID. Each instance also
	 * records the serial parsed from its first DeviceID part and a WWN extracted from Name.
	 */
	private void cacheFcPorts() throws Exception {
		if (cimInstanceCache.cacheExists("fc_ports")) {
			// already cached
			return;
		}

		PropertyKeygen keygen = new PropertyKeygen(CimProperties.FcPort.DEVICE_ID) {
			@Override
			public String generateKey(CIMWrappedInstance inst) throws Exception {
				String key = super.generateKey(inst);

				// An instance without DeviceID keeps a null key and gets no extra properties.
				if (key == null) {
					return key;
				}

				String[] info = key.split(":", 2);

				Long systemSN = null;
				if (info.length > 0) {
					try {
						systemSN = Long.valueOf(info[0], 10);
					} catch (NumberFormatException x) {
						// omit
					}
				}

				inst.setExtraProperty("systemSN", systemSN);
				inst.setExtraProperty("wwn", extractWWN(CIMUtils.getString(inst, CimProperties.FcPort.NAME)));
				return key.toUpperCase();
			}
		};

		cimInstanceCache.cacheInstances("CMPL_FCPort", keygen, CimProperties.FcPort.class,
				"fc_ports");
	}

	/**
	 * Caches, once per serial, this array's SCSI protocol endpoints whose ElementName is also a
	 * key in "fc_ports". They are stored by ElementName. A missing array caches an empty sequence
	 * instead.
	 */
	private void cacheFcPorts(long systemSN) throws Exception {
		cacheFcPorts();

		if (cimInstanceCache.cacheExists("fc_ports/scsi", systemSN)) {
			// already cache for this array
			return;
		}

		CIMWrappedInstance array =
				cimInstanceCache.loadCachedObject(systemSN + "", "storage_array");

		Iterable<CacheObject<CIMWrappedInstance>> iter = null;

		if (array == null) {
			LogWriter.log.warn("Expected storage array " + systemSN + " but was missing");
			iter = Collections.emptyList();
		} else {
			Iterable<CIMWrappedInstance> scsiProtocolEndpoints =
					cimInstanceCache.iterateAssociatedInstances(
							"CMPL_HostedAccessPoint",
							"CMPL_SCSIProtocolEndpoint", "Antecedent", "Dependent", array,
							CimProperties.ScsiEndpoint.ELEMENT_NAME);

			// Predicate.apply cannot throw checked exceptions, so lookup failures are wrapped in
			// unchecked ones. The match is exact, and "fc_ports" keys are upper-cased DeviceIDs.
			class FilterFcPorts implements Predicate<CIMWrappedInstance> {
				@Override
				public Boolean apply(CIMWrappedInstance obj) {
					try {
						String elementName =
								CIMUtils.getString(obj, CimProperties.ScsiEndpoint.ELEMENT_NAME);

						CIMWrappedInstance fc =
								cimInstanceCache.loadCachedObject(elementName, "fc_ports");

						if (fc != null) {
							return true;
						}

						return false;
					} catch (IOException x) {
						throw new RuntimeIOException(x);
					} catch (Exception x) {
						throw new RuntimeException(x);
					}
				}
			}

			iter = new CimToCacheSequenceByProperty(CimProperties.ScsiEndpoint.ELEMENT_NAME, Sequences.filter(
					new FilterFcPorts(), scsiProtocolEndpoints));
		}

		cimInstanceCache.cacheObjects(iter, "fc_ports/scsi", systemSN);
	}

	@Override
	public void populateFibreChannelPorts(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		cacheFcPorts(systemSN);

		Map<String, DriverTransferObject> fcPorts = new LinkedHashMap<String, DriverTransferObject>();

		CloseableSequence<CacheObject<CIMWrappedInstance>> cachedFcPorts =
				cimInstanceCache.iterateCachedObjects("fc_ports/scsi", systemSN);

		try {
			for (CacheObject<CIMWrappedInstance> p : cachedFcPorts) {
				String elementName = p.first;

				CIMWrappedInstance inst = cimInstanceCache.loadCachedObject(elementName, "fc_ports");

				if (inst == null) {
					LogWriter.log.warn("Expected FC port " + elementName + " in storage array " + systemSN +
							" but was missing");

					continue;
				}

				DriverTransferObject dto = fromCIM(inst);

				DriverTransferObject port = dto;

				port.put("wwn", CIMUtils.getString(inst, CimProperties.FcPort.NAME));
				port.put("Name", CIMUtils.getString(inst, CimProperties.FcPort.NAME));
				port.put("systemSN", systemSN);

				port.put("operationalStatus", CimDriverUtils.getOperationalStatusString(dto
						.getIntVector(cimField(CimProperties.FcPort.OPERATIONAL_STATUS))));
				port.put("healthState", dto.getInteger(cimField(CimProperties.FcPort.HEALTH_STATE)));

				Long portNbr = dto.getLong(cimField(CimProperties.FcPort.PORT_NUMBER));
				// A missing PortNumber is reported as 0.
				portNbr = portNbr == null ? 0 : portNbr;
				port.put("portNbr", portNbr);

				fcPorts.put(elementName, port);
			}
		} finally {
			cachedFcPorts.close();
		}

		// Reads the controllers cached for this serial. If none were cached, the ports keep no
		// controllerIndex.
		CloseableSequence<CacheObject<CIMWrappedInstance>> controllers =
				cimInstanceCache.iterateCachedObjects("controllers", systemSN);

		try {
			for (CacheObject<CIMWrappedInstance> p : controllers) {
				CIMWrappedInstance controller = p.second;
				String controllerIndex =
						CIMUtils.getString(controller, CimProperties.Controller.ELEMENT_NAME);

				Iterable<CIMWrappedInstance> controllerFcPorts =
						cimInstanceCache.iterateAssociatedInstances(
								"CMPL_SystemDevice",
								"CMPL_FCPort", "GroupComponent", "PartComponent", controller,
								CimProperties.FcPort.DEVICE_ID);

				for (CIMWrappedInstance cPort : controllerFcPorts) {
					String deviceId = CIMUtils.getString(cPort, CimProperties.FcPort.DEVICE_ID);
					DriverTransferObject dto = fcPorts.get(deviceId);

					if (dto != null) {
						dto.put("controllerIndex", controllerIndex);
					}
				}
			}
		} finally {
			controllers.close();
		}

		data.addAll(fcPorts.values());
	}

	/**
	 * Keyed by ElementName. populateiScsiEndpoints looks these entries up by iSCSI WWN.
	 */
	private void cacheIpEndpoints() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_IPProtocolEndpoint",
				CimProperties.IpEndpoint.ELEMENT_NAME, CimProperties.IpEndpoint.class,
				"iscsi_endpoints/ip");
	}

	private void cacheTcpEndpoints() throws Exception {
		cimInstanceCache.cacheInstances("CMPL_TCPProtocolEndpoint",
				CimProperties.TcpEndpoint.ELEMENT_NAME, CimProperties.TcpEndpoint.class, "iscsi_endpoints/tcp");
	}

	/**
	 * Caches, once per serial, this array's iSCSI protocol endpoints keyed by the WWN extracted
	 * from Name. The WWN is also stored as an extra property. The IP and TCP endpoint filestores
	 * are filled first, for later lookup by that WWN.
	 */
	private void cacheiSCSIEndpoints(long systemSN) throws Exception {
		cacheIpEndpoints();
		cacheTcpEndpoints();

		if (cimInstanceCache.cacheExists("iscsi_endpoints", systemSN)) {
			// already cache for this array
			return;
		}

		CIMWrappedInstance array =
				cimInstanceCache.loadCachedObject(systemSN + "", "storage_array");

		Iterable<CacheObject<CIMWrappedInstance>> iter = null;

		if (array == null) {
			LogWriter.log.warn("Expected storage array " + systemSN + " but was missing");
			iter = Collections.emptyList();
		} else {
			Iterable<CIMWrappedInstance> instances =
					cimInstanceCache.iterateAssociatedInstances(
							"CMPL_HostedAccessPoint",
							"CMPL_iSCSIProtocolEndpoint", "Antecedent", "Dependent", array,
							CimProperties.ScsiEndpoint.class);

			iter = new CimToCacheSequence(instances) {
				@Override
				public String nextKey(CIMWrappedInstance inst) throws Exception {
					String wwn = extractWWN(CIMUtils.getString(inst, CimProperties.ScsiEndpoint.NAME));
					inst.setExtraProperty("wwn", wwn);
					return wwn;
				}
			};
		}

		cimInstanceCache.cacheObjects(iter, "iscsi_endpoints", systemSN);
	}

	@Override
	public void populateiScsiEndpoints(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		cacheiSCSIEndpoints(systemSN);

		Map<String, DriverTransferObject> iscsiEndpoints = new LinkedHashMap<String, DriverTransferObject>();

		CloseableSequence<CacheObject<CIMWrappedInstance>> iscsiProtocolEndpoints =
				cimInstanceCache.iterateCachedObjects("iscsi_endpoints", systemSN);

		try {
			for (CacheObject<CIMWrappedInstance> p : iscsiProtocolEndpoints) {
				String wwn = p.first;
				CIMWrappedInstance inst = p.second;
				DriverTransferObject dto = fromCIM(inst);

				DriverTransferObject port = dto;
				CIMWrappedInstance ip = cimInstanceCache.loadCachedObject(wwn, "iscsi_endpoints/ip");
				CIMWrappedInstance tcp = cimInstanceCache.loadCachedObject(wwn, "iscsi_endpoints/tcp");

				String name = dto.getString(cimField(CimProperties.ScsiEndpoint.NAME));
				// Name is cut at its first comma. For example, "iqn.a,t,1" gives "iqn.a".
				String[] info = name.split(",", 2);

				if (info.length > 1) {
					name = info[0];
				}

				port.put("systemSN", systemSN);
				port.put("wwn", inst.getExtraProperty("wwn"));
				port.put("Name", name);

				if (ip != null) {
					port.put("ipv4Address", CIMUtils.getString(ip, CimProperties.IpEndpoint.IPV4_ADDRESS));
					port.put("ipv6Address", CIMUtils.getString(ip, CimProperties.IpEndpoint.IPV6_ADDRESS));
				}

				if (tcp != null) {
					Number tcpPort = (Number) CIMUtils.getObject(tcp, CimProperties.TcpEndpoint.PORT_NUMBER);
					// A missing TCP PortNumber is reported as 0.
					tcpPort = tcpPort == null ? 0L : tcpPort.longValue();
					port.put("portNbr", tcpPort);

					DriverTransferObject cto = fromCIM(tcp);

					port.put("operationalStatus", CimDriverUtils.getOperationalStatusString(cto
							.getIntVector(cimField(CimProperties.TcpEndpoint.OPERATIONAL_STATUS))));
				}

				iscsiEndpoints.put(wwn, port);
			}
		} finally {
			iscsiProtocolEndpoints.close();
		}

		CloseableSequence<CacheObject<CIMWrappedInstance>> controllers =
				cimInstanceCache.iterateCachedObjects("controllers", systemSN);

		try {
			for (CacheObject<CIMWrappedInstance> p : controllers) {
				CIMWrappedInstance controller = p.second;
				String controllerIndex =
						CIMUtils.getString(controller, CimProperties.ComputerSystem.ELEMENT_NAME);

				Iterable<CIMWrappedInstance> controllerEthernetPorts =
						cimInstanceCache.iterateAssociatedInstances(
								"CMPL_SystemDevice",
								"CMPL_EthernetPort", "GroupComponent", "PartComponent", controller,
								CimProperties.EthernetPort.class);

				for (CIMWrappedInstance cPort : controllerEthernetPorts) {
					String wwn =
							CIMUtils.getString(cPort, CimProperties.EthernetPort.ELEMENT_NAME);
					DriverTransferObject dto = iscsiEndpoints.get(wwn);

					if (dto != null) {
						dto.put("controllerIndex", controllerIndex);
					}
				}
			}
		} finally {
			controllers.close();
		}

		data.addAll(iscsiEndpoints.values());
	}

	/**
	 * Adds nothing to data; it only calls verifyCallStack.
	 */
	@Override
	public void populateServerFolders(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		verifyCallStack();
	}

	/**
	 * Caches CMPL_StorageHardwareID instances keyed "serial:STORAGEID", with the StorageID
	 * upper-cased. Serial and server index come from the first two InstanceID parts. serverId
	 * keeps the StorageID in its original case, and Name is the ElementName before its first
	 * colon.
	 */
	private void cacheServers() throws Exception {
		PropertyKeygen keygen = new PropertyKeygen(CimProperties.Server.STORAGE_ID) {
			@Override
			public String generateKey(CIMWrappedInstance inst) throws Exception {
				String key = super.generateKey(inst);
				String instanceId = CIMUtils.getString(inst, CimProperties.Server.INSTANCE_ID);

				String[] info = instanceId == null ? EMPTY_STRING_ARR : instanceId.split(":", 3);
				Long systemSN = null;
				Long serverIndex = null;

				try {
					systemSN = info.length < 1 ? null : Long.valueOf(info[0], 10);
				} catch (NumberFormatException x) {
					// omit
				}

				try {
					serverIndex = info.length < 2 ? null : Long.valueOf(info[1], 10);
				} catch (NumberFormatException x) {
					// omit
				}

				inst.setExtraProperty("systemSN", systemSN);
				inst.setExtraProperty("serverId", key);
				inst.setExtraProperty("serverIndex", serverIndex);

				String elementName = CIMUtils.getString(inst, CimProperties.Server.ELEMENT_NAME);

				info = elementName == null ? EMPTY_STRING_ARR : elementName.split(":", 2);

				inst.setExtraProperty("Name", info.length < 1 ? null : info[0]);

				// The upper-casing matches populateStoragePaths, which upper-cases the server part
				// of the controller key before its lookup.
				return systemSN + ":" + key.toUpperCase();
			}
		};

		cimInstanceCache.cacheInstances("CMPL_StorageHardwareID", keygen, CimProperties.Server.class,
				"servers");
	}

	@Override
	public void populateServers(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {

		cacheServers();

		CloseableSequence<CacheObject<CIMWrappedInstance>> servers =
				CloseableSequences.filter(new CimProperties.ExtraPropertyEquals("systemSN",
						systemSN), cimInstanceCache.iterateCachedObjects(data.getId()));

		try {
			for (CacheObject<CIMWrappedInstance> cached : servers) {
				CIMWrappedInstance inst = cached.getValue();

				Long serverIndex = (Long) inst.getExtraProperty("serverIndex");
				String serverName = (String) inst.getExtraProperty("Name");

				// A name that merely repeats the index is dropped. For example, index 7 with Name
				// "7" gives a null serverName.
				if (serverName == null || serverIndex.toString().equals(serverName)) {
					serverName = null;
				}

				Long serverSystemSN = (Long) inst.getExtraProperty("systemSN");

				DriverTransferObject dto = fromCIM(inst);
				DriverTransferObject server = dto;

				server.put("systemSN", serverSystemSN);
				server.put("serverIndex", serverIndex);
				server.put("serverId", inst.getExtraProperty("serverId"));
				server.put("serverName", serverName);

				server.put("hostPortWWN", inst.getExtraProperty("serverId"));

				data.add(server);
			}
		} finally {
			servers.close();
		}
	}

	/**
	 * Caches SCSI protocol controllers keyed by upper-cased DeviceID, recording each one's serial.
	 * The volume-to-controller map is built only when cacheInstances returns true. It follows
	 * CMPL_ProtocolControllerForUnit from each controller to its volumes.
	 */
	private void cacheScsiControllers() throws Exception {
		cacheVolumes();
		PropertyKeygen keygen = new PropertyKeygen(CimProperties.ScsiController.DEVICE_ID) {
			@Override
			public String generateKey(CIMWrappedInstance scsiController) throws Exception {
				String scsiControllerKey = super.generateKey(scsiController);

				if (scsiControllerKey == null) {
					return scsiControllerKey;
				}

				// upper case the _entire_ device id to match correct case.
				scsiControllerKey = scsiControllerKey.toUpperCase();

				String[] info = scsiControllerKey.split(":", 2);

				Long systemSN = null;
				if (info.length > 0) {
					try {
						systemSN = Long.valueOf(info[0], 10);
					} catch (NumberFormatException x) {
						// omit
					}
				}

				scsiController.setExtraProperty("systemSN", systemSN);

				return scsiControllerKey;
			}
		};

		if (cimInstanceCache.cacheInstances("CMPL_SCSIProtocolController", keygen,
				CimProperties.ScsiController.class,
				"scsi_protocol_controllers")) {

			// cache SCSI controllers to volumes mapping
			final Map<String, Set<String>> volumesToControllers = new HashMap<String, Set<String>>();

			CloseableSequence<CacheObject<CIMWrappedInstance>> scsiControllers =
					cimInstanceCache.iterateCachedObjects("scsi_protocol_controllers");

			try {
				for (CacheObject<CIMWrappedInstance> cachedScsiController : scsiControllers) {
					final String scsiControllerKey = cachedScsiController.getKey();
					final CIMWrappedInstance scsiController = cachedScsiController.getValue();

					Iterable<CIMWrappedInstance> scsiControllerVolumes =
							cimInstanceCache.iterateAssociatedInstances("CMPL_ProtocolControllerForUnit",
									"CMPL_StorageVolume", "Antecedent", "Dependent",
									scsiController, CimProperties.Volume.DEVICE_ID);
					for (CIMWrappedInstance volume : scsiControllerVolumes) {
						String volumeId = CIMUtils.getString(volume, CimProperties.Volume.DEVICE_ID);
						addToMap(volumesToControllers, volumeId, scsiControllerKey);
					}
				}
			} finally {
				scsiControllers.close();
			}

			this.volumesToScsiControllersCache.cacheObjects(volumesToControllers.entrySet(),
					"scsi_protocol_controllers");
		}
	}

	/**
	 * Rejects instances whose class name ends in _iSCSIProtocolEndpoint. The SCSI endpoint query
	 * below then adds only endpoints that the iSCSI query before it did not already return.
	 */
	private static final Predicate<CIMWrappedInstance> NOT_ISCSI_ENDPOINT =
			new Predicate<CIMWrappedInstance>() {

				@Override
				public Boolean apply(CIMWrappedInstance obj) {
					return !obj.getClassName().endsWith("_iSCSIProtocolEndpoint");
				}
			};

	/**
	 * Caches, once per serial and upper-cased controller DeviceID, the endpoints made available to
	 * a SCSI controller through CMPL_SAPAvailableForElement. Entries are keyed by the WWN
	 * extracted from each endpoint's Name. populateStoragePaths reads this filestore when a
	 * controller's key names no cached port.
	 */
	private void cacheScsiControllerMtpPorts(CIMWrappedInstance scsiController) throws Exception {
		Long systemSN = (Long) scsiController.getExtraProperty("systemSN");
		String deviceId = CIMUtils.getString(scsiController, CimProperties.ScsiController.DEVICE_ID).toUpperCase();

		// The DeviceID is upper-cased so that it matches the cache key read in
		// populateStoragePaths. Both must be the same string for the check to skip work.
		if (cimInstanceCache.cacheExists("scsi_protocol_controllers/mtp_ports", systemSN, deviceId)) {
			// only cache this data once
			return;
		}

		// Chains the iSCSI endpoints first, then the other SCSI endpoints, into one sequence for
		// caching.
		ChainedSequence<CIMWrappedInstance> volumes = new ChainedSequence<CIMWrappedInstance>();

		volumes.chain(cimInstanceCache.iterateAssociatedInstances(
				"CMPL_SAPAvailableForElement",
				"CMPL_iSCSIProtocolEndpoint", "ManagedElement", "AvailableSAP",
				scsiController, CimProperties.ScsiEndpoint.NAME));

		volumes.chain(Sequences.filter(NOT_ISCSI_ENDPOINT, cimInstanceCache.iterateAssociatedInstances(
				"CMPL_SAPAvailableForElement",
				"CMPL_SCSIProtocolEndpoint", "ManagedElement", "AvailableSAP",
				scsiController, CimProperties.ScsiEndpoint.NAME)));

		CimToCacheSequence iter = new CimToCacheSequence(volumes) {
			@Override
			public String nextKey(CIMWrappedInstance inst) throws Exception {
				String wwn =
						extractWWN(CIMUtils.getString(inst, CimProperties.ScsiEndpoint.NAME));
				inst.setExtraProperty("wwn", wwn);
				return wwn;
			}
		};

		cimInstanceCache.cacheObjects(iter, "scsi_protocol_controllers/mtp_ports", systemSN, deviceId);
	}

	@Override
	public void populateStoragePaths(final CompellentDriverTransferList data, final long systemSN,
			final long volumeIndex) throws Exception {
		cacheScsiControllers();
		cacheServers();
		cacheFcPorts();
		cacheiSCSIEndpoints(systemSN);

		@SuppressWarnings("unchecked")
		Set<String> volumesToControllers = volumesToScsiControllersCache.loadCachedObject(
				systemSN + ":" + volumeIndex,
				"scsi_protocol_controllers");
		// A volume with no recorded controllers yields no paths.
		if (volumesToControllers == null) {
			return;
		}

		CIMWrappedInstance volume = cimInstanceCache.loadCachedObject(systemSN + ":" + volumeIndex, "volumes");

		if (volume != null) {
			for (String scsiControllerDeviceId : volumesToControllers) {
				CIMWrappedInstance scsiController =
						cimInstanceCache.loadCachedObject(scsiControllerDeviceId,
								"scsi_protocol_controllers");
				if (scsiController == null) {
					continue;
				}

				// Keys with fewer than three colon-separated parts cannot name both a port and a
				// server, so they are skipped.
				String[] info = scsiControllerDeviceId.split(":", 3);
				if (info.length < 3) {
					continue;
				}

				String serverId = info[2].toUpperCase();

				CIMWrappedInstance server = cimInstanceCache.loadCachedObject(
						systemSN + ":" + serverId,
						"servers");

				if (server == null) {
					continue;
				}

				Long serverIndex = (Long) server.getExtraProperty("serverIndex");
				String serverName = (String) server.getExtraProperty("Name");
				String serverWwn = CIMUtils.getString(server, CimProperties.Server.STORAGE_ID);

				List<CIMWrappedInstance> ports = new ArrayList<CIMWrappedInstance>();

				String portId = info[1];

				// FC ports are keyed by upper-cased DeviceID, and the controller key was
				// upper-cased when cached, so the "serial:port" lookup compares like with like.
				CIMWrappedInstance port = cimInstanceCache.loadCachedObject(systemSN + ":" + portId, "fc_ports");

				if (port == null) {
					port = cimInstanceCache.loadCachedObject(portId, "iscsi_endpoints", systemSN);
				}

				if (port != null) {
					ports.add(port);
				} else {
					cacheScsiControllerMtpPorts(scsiController);
					CloseableSequence<CacheObject<CIMWrappedInstance>> mtpPorts =
							cimInstanceCache.iterateCachedObjects("scsi_protocol_controllers/mtp_ports", systemSN,
									scsiControllerDeviceId);
					try {
						for (CacheObject<CIMWrappedInstance> p : mtpPorts) {
							ports.add(p.getValue());
						}
					} finally {
						mtpPorts.close();
					}
				}

				// volumeIndex is parsed from the text after the first colon of the volume
				// DeviceID.
				String volumeDeviceId = CIMUtils.getString(volume, CimProperties.Volume.DEVICE_ID);
				String[] splitDeviceId = volumeDeviceId.split(":", 2);
				String volumeIdStr = splitDeviceId[1];
				Long volumeId = Long.valueOf(volumeIdStr, 10);
				String volumeName = CIMUtils.getString(volume, CimProperties.Volume.ELEMENT_NAME);

				for (CIMWrappedInstance p : ports) {
					DriverTransferObject dto = new DriverTransferObject();

					dto.put("systemSN", systemSN);
					dto.put("volumeIndex", volumeId);
					dto.put("volumeName", volumeName);
					dto.put("deviceId", CIMUtils.getString(volume, CimProperties.Volume.NAME));
					dto.put("serverIndex", serverIndex);
					dto.put("serverName", serverName);
					dto.put("arrayPortWWN", p.getExtraProperty("wwn"));
					dto.put("hostPortWWN", serverWwn);

					data.add(dto);
				}
			}
		}
	}

	/**
	 * Reads the DeviceID key from a replication's source or destination object path. That DeviceID
	 * serves as the volume key.
	 */
	private static String replicationKey(CIMObjectPath path) {
		// either src or dst volume objects
		return (String) CIMUtils.getObject(path.getKey(CimProperties.toString(CimProperties.Replication.DEVICE_ID)));
	}

	/**
	 * Keys a replication as "sourceDeviceID/targetDeviceID" and stores each side on the instance
	 * as srcVolumeIndex and dstVolumeIndex.
	 */
	private static final class ReplicationKeygen implements CimToCacheKeygen {
		@Override
		public String generateKey(final CIMWrappedInstance obj) throws Exception {
			CIMObjectPath system =
					(CIMObjectPath) CIMUtils.getObject(obj, CimProperties.Replication.SYSTEM_ELEMENT);
			String systemKey = replicationKey(system);

			CIMObjectPath synced =
					(CIMObjectPath) CIMUtils.getObject(obj, CimProperties.Replication.SYNCED_ELEMENT);
			String syncedKey = replicationKey(synced);

			obj.setExtraProperty("srcVolumeIndex", systemKey);
			obj.setExtraProperty("dstVolumeIndex", syncedKey);

			return systemKey + '/' + syncedKey;
		}
	}

	private static final CimToCacheKeygen REPLICATION_KEYGEN = new ReplicationKeygen();

	/**
	 * Caches CMPL_StorageSynchronized instances whose system element is a storage volume, once.
	 * While keying them, it also builds source-to-replications and destination-to-replications
	 * sets, and saves both in volumesToReplicationsCache. The volumes are cached first so that
	 * populateReplications can resolve both ends.
	 */
	private void cacheReplications() throws Exception {
		cacheVolumes();

		if (cimInstanceCache.cacheExists("replications")) {
			// already cached
			return;
		}

		final Map<String, Set<String>> sourceVolumesToReplications =
				new HashMap<String, Set<String>>();

		final Map<String, Set<String>> destVolumesToReplications =
				new HashMap<String, Set<String>>();

		final Iterable<CacheObject<CIMWrappedInstance>> replications =
				new CimToCacheSequenceByKeygen(REPLICATION_KEYGEN,
						Sequences.filter(IS_STORAGE_VOLUME_REPLICATION,
								cimInstanceCache.iterateInstances("CMPL_StorageSynchronized",
										CimProperties.Replication.class))) {
					@Override
					public String nextKey(CIMWrappedInstance obj) throws Exception {
						// super.nextKey runs the replication keygen, which also sets the src and
						// dst extra properties used later.
						String key = super.nextKey(obj);

						CIMObjectPath system =
								(CIMObjectPath) CIMUtils.getObject(obj, CimProperties.Replication.SYSTEM_ELEMENT);
						String systemKey = replicationKey(system);

						addToMap(sourceVolumesToReplications, systemKey, key);

						CIMObjectPath synced =
								(CIMObjectPath) CIMUtils.getObject(obj, CimProperties.Replication.SYNCED_ELEMENT);
						String syncedKey = replicationKey(synced);

						addToMap(destVolumesToReplications, syncedKey, key);
						return key;
					}
				};

		cimInstanceCache.cacheObjects(replications, "replications");

		this.volumesToReplicationsCache.cacheObjects(
				sourceVolumesToReplications.entrySet(), "replications/sources");

		this.volumesToReplicationsCache.cacheObjects(destVolumesToReplications
				.entrySet(), "replications/destinations");
	}

	@Override
	public void populateReplications(final CompellentDriverTransferList data, final long systemSN,
			final long volumeIndex) throws Exception {
		cacheReplications();

		String sourceVolumeKey = systemSN + ":" + volumeIndex;

		@SuppressWarnings("unchecked")
		Set<String> replications = volumesToReplicationsCache
				.loadCachedObject(sourceVolumeKey, "replications/sources");
		if (replications != null) {
			for (String r : replications) {
				CIMWrappedInstance replication = cimInstanceCache.loadCachedObject(r, "replications");

				if (replication == null) {
					LogWriter.log.warn("Expected replication " + r + " in storage array " + systemSN +
							" but was missing");
					continue;
				}

				String destVolumeKey = (String) replication.getExtraProperty("dstVolumeIndex");
				DriverTransferObject dto = fromCIM(replication);
				DriverTransferObject repl = dto;

				repl.put("replicationIndex", 0L);
				repl.put("srcArraySystemNbr", systemSN);
				repl.put("srcVolumeIndex", volumeIndex);
				repl.put("syncTypeValue", dto.getInteger(cimField(CimProperties.Replication.SYNC_TYPE)));
				repl.put("syncType",
						CimDriverUtils
						.getSyncTypeString(dto.getInteger(
								cimField(CimProperties.Replication.SYNC_TYPE))));
				repl.put("copyType",
						dto.getInteger(cimField(CimProperties.Replication.COPY_TYPE)));
				repl.put("replicaType",
						dto.getInteger(cimField(CimProperties.Replication.REPLICA_TYPE)));
				repl.put("copyMethodology",
						dto.getInteger(cimField(CimProperties.Replication.COPY_METHODOLOGY)));
				repl.put("copyState",
						dto.getInteger(cimField(CimProperties.Replication.COPY_STATE)));
				repl.put("progressStatus",
						dto.getInteger(cimField(CimProperties.Replication.PROGRESS_STATUS)));
				repl.put("percentComplete",
						dto.getInteger(cimField(CimProperties.Replication.PERCENT_SYNCED)));
				repl.put("whenSynced",
						dto.getCalendar(cimField(CimProperties.Replication.WHEN_SYNCED)));

				CIMWrappedInstance srcVolume =
						cimInstanceCache.loadCachedObject(sourceVolumeKey, "volumes");

				if (srcVolume != null) {
					repl.put("srcVolumeName",
							CIMUtils.getString(srcVolume, "ElementName"));
				}

				CIMWrappedInstance destVolume =
						cimInstanceCache.loadCachedObject(destVolumeKey, "volumes");

				if (destVolume == null) {
					repl.put("dstArraySystemNbr", 0L);
					repl.put("dstVolumeIndex", 0L);
				} else {
					// The destination key has the form "serial:volume". For example, "1234:9"
					// gives array 1234 and volume 9.
					String[] info = destVolumeKey.split(":", 2);
					repl.put("dstArraySystemNbr", Long.valueOf(info[0]));
					repl.put("dstVolumeIndex", Long.valueOf(info[1]));
					repl.put("dstVolumeName", CIMUtils.getString(destVolume, "ElementName"));
				}

				// The source array is looked up by the requested serial, read back from the entry
				// as a string.
				CIMWrappedInstance srcArray =
						cimInstanceCache.loadCachedObject(repl.getString("srcArraySystemNbr"),
								"storage_array");

				if (srcArray != null) {
					repl.put("srcArraySystemName", CIMUtils.getString(srcArray, "arrayName"));
				}

				CIMWrappedInstance destArray =
						cimInstanceCache.loadCachedObject(repl.getString("dstArraySystemNbr"),
								"storage_array");

				if (destArray != null) {
					repl.put("dstArraySystemName", CIMUtils.getString(destArray, "arrayName"));
				}

				data.add(repl);
			}
		}
	}

	@Override
	public void populateTierTypes(CompellentDriverTransferList data, long systemSN)
			throws Exception {
		verifyCallStack();
	}

	@Override
	public void populateTierClasses(CompellentDriverTransferList data, long systemSN)
			throws Exception {
		verifyCallStack();
	}

	/**
	 * Matches the leading run of digits in a RAID fragment, as used by cacheVolumeStorageSettings.
	 */
	private static final Pattern DIGITS_RE = Pattern.compile("^([0-9]+)");
	/**
	 * Keeps only synchronizations whose SystemElement path names a class ending in _StorageVolume.
	 */
	private static final Predicate<CIMWrappedInstance> IS_STORAGE_VOLUME_REPLICATION =
			new Predicate<CIMWrappedInstance>() {
				@Override
				public Boolean apply(CIMWrappedInstance obj) {
					CIMObjectPath system =
							(CIMObjectPath) CIMUtils.getObject(obj, CimProperties.Replication.SYSTEM_ELEMENT);

					return system.getObjectName().endsWith("_StorageVolume");
				};
			};

	@Override
	public void populateVolumeStatistics(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		cacheVolumes();
		cacheBlockStatisticCapabilities();
		cacheBlockStorageStatistics();

		// Capabilities are looked up by the plain serial. Without them no row is emitted, because
		// every response time needs the tick interval.
		CIMWrappedInstance statsCapabilities =
				cimInstanceCache.loadCachedObject(systemSN + "", "statistics/capabilities");

		if (statsCapabilities == null) {
			LogWriter.log.warn("Expected statistics capabilities for storage array " + systemSN
					+ " but was missing");
		} else {
			Double tickIntervalInSeconds =
					ArrayPerfUtils.getTickInterval(Collections.singletonList(CIMTransferObjectFactory
							.getTransferObject(statsCapabilities)));

			LogWriter.log.debug("Tick interval for array " + systemSN + " is "
					+ TICK_INTERVAL_FORMAT.format(tickIntervalInSeconds));

			CloseableSequence<CacheObject<String>> volumes =
					arrayToStatisticsCache.iterateCachedObjects("statistics/volumes", systemSN);

			try {
				for (CacheObject<String> volume : volumes) {
					CIMWrappedInstance inst = cimInstanceCache.loadCachedObject(volume.getValue(), "statistics");

					if (inst == null) {
						LogWriter.log.warn("Expected statistics for volume " + volume.getValue()
								+ " in storage array " + systemSN + " but was missing");

						continue;
					}

					CIMWrappedInstance volumeInst = cimInstanceCache.loadCachedObject(volume.getValue(), "volumes");

					DriverTransferObject statisticalDatum = fromCIM(inst);
					// The statistics key doubles as the volume key. A missing volume leaves
					// volumeName and lun_object_id null instead of skipping the row.
					DriverTransferObject volumeInfo = volumeInst == null ? null : fromCIM(volumeInst);

					String volumeDeviceId =
							volumeInfo == null ? null : volumeInfo.getString(cimField(CimProperties.Volume.NAME));
					String volumeName =
							volumeInfo == null ? null : volumeInfo.getString(cimField(CimProperties.Volume.ELEMENT_NAME));

					// The name under which lun_number is read is the part after the first colon of
					// the mapped ElementName field key.
					String elementName = cimField(CimProperties.Statistics.ELEMENT_NAME);
					String[] splitElementName = elementName.split(":");

					if (splitElementName.length > 0) {
						elementName = splitElementName[1];
					}

					Long luNumber = statisticalDatum.getLong(elementName);

					DriverTransferObject dto = new DriverTransferObject();

					dto.put("systemSN", systemSN);
					dto.put("volumeName", volumeName);
					dto.put("lun_number", luNumber);
					dto.put("lun_object_id", volumeDeviceId);
					dto.put("logical_unit_id", null);
					dto.put("kbytes_read", ArrayPerfUtils
							.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.KBYTES_READ))));
					dto
							.put("kbytes_written",
									ArrayPerfUtils
									.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.KBYTES_WRITTEN))));
					dto
							.put("read_hit_io", ArrayPerfUtils
									.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.READ_HIT_IOS))));
					dto
							.put("read_io", ArrayPerfUtils
									.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.READ_IOS))));
					dto.put("write_hit_io", ArrayPerfUtils
							.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.WRITE_HIT_IOS))));
					dto.put("write_io", ArrayPerfUtils
							.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.WRITE_IOS))));
					dto
							.put("total_io", ArrayPerfUtils
									.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.TOTAL_IOS))));
					dto
							.put("read_io_response_time",
									ArrayPerfUtils.getResponseTime(statisticalDatum,
											cimField(CimProperties.Statistics.READ_IOS),
											cimField(CimProperties.Statistics.READ_IO_TIME_COUNTER),
											tickIntervalInSeconds));
					dto
							.put("write_io_response_time",
									ArrayPerfUtils.getResponseTime(statisticalDatum,
											cimField(CimProperties.Statistics.WRITE_IOS),
											cimField(CimProperties.Statistics.WRITE_IO_TIME_COUNTER),
											tickIntervalInSeconds));
					dto
							.put("total_io_response_time",
									ArrayPerfUtils.getResponseTime(statisticalDatum,
											cimField(CimProperties.Statistics.TOTAL_IOS),
											cimField(CimProperties.Statistics.IO_TIME_COUNTER),
											tickIntervalInSeconds));
					dto
							.put("total_io_time_counter",
									ArrayPerfUtils.getTimeCounterAdjustedForTickInterval(
											statisticalDatum
											.getLong(cimField(CimProperties.Statistics.IO_TIME_COUNTER)),
											tickIntervalInSeconds));
					dto
							.put("read_io_time_counter",
									ArrayPerfUtils
									.getTimeCounterAdjustedForTickInterval(
											statisticalDatum
											.getLong(cimField(CimProperties.Statistics.READ_IO_TIME_COUNTER)),
											tickIntervalInSeconds));
					dto
							.put("write_io_time_counter",
									ArrayPerfUtils
									.getTimeCounterAdjustedForTickInterval(
											statisticalDatum
											.getLong(cimField(CimProperties.Statistics.WRITE_IO_TIME_COUNTER)),
											tickIntervalInSeconds));

					// No interval or start date is known at this point, so both are left null.
					dto.put("interval_sec", null);
					dto.put("start_date", null);

					Calendar statDate =
							statisticalDatum.getCalendar(cimField(CimProperties.Statistics.STATISTIC_TIME));

					dto.put("statistic_date", statDate);

					// previous-sample values are left at defaults
					dto.put("prev_log_date", null);
					dto.put("prev_kbytes_read", 0L);
					dto.put("prev_kbytes_written", 0L);
					dto.put("prev_read_hit_io", 0L);
					dto.put("prev_read_io", 0L);
					dto.put("prev_write_hit_io", 0L);
					dto.put("prev_write_io", 0L);
					dto.put("prev_total_io", 0L);
					dto.put("prev_read_io_response_time", 0L);
					dto.put("prev_write_io_response_time", 0L);
					dto.put("prev_total_io_response_time", 0L);
					dto.put("prev_total_io_time_counter", 0L);
					dto.put("prev_read_io_time_counter", 0L);
					dto.put("prev_write_io_time_counter", 0L);
					dto.put("gap_flag", new Boolean(false));

					data.add(dto);
				}
			} finally {
				volumes.close();
			}
		}
	}

	@Override
	public void populatePortStatistics(final CompellentDriverTransferList data, final long systemSN)
			throws Exception {
		cacheFcPorts();
		cacheTcpEndpoints();
		cacheBlockStorageStatistics();

		CloseableSequence<CacheObject<String>> ports =
				arrayToStatisticsCache.iterateCachedObjects("statistics/ports", systemSN);

		try {

			for (CacheObject<String> port : ports) {
				CIMWrappedInstance inst = cimInstanceCache.loadCachedObject(port.getValue(), "statistics");

				if (inst == null) {
					LogWriter.log.warn("Expected statistics for port " + port.getValue()
							+ " in storage array " + systemSN + " but was missing");
					continue;
				}

				DriverTransferObject statisticalDatum = fromCIM(inst);
				DriverTransferObject dto = new DriverTransferObject();
				dto.put("systemSN", systemSN);

				String elementName =
						statisticalDatum
						.getString(cimField(CimProperties.Statistics.ELEMENT_NAME));
				String portWWN = extractWWN(elementName);

				// extractWWN returns null only for a null ElementName, so rows without one are
				// skipped.
				if (portWWN == null) {
					continue;
				}

				CIMWrappedInstance portInst =
						cimInstanceCache.loadCachedObject(port.getValue(), "fc_ports");

				if (portInst == null) {
					portInst = cimInstanceCache.loadCachedObject(portWWN, "iscsi_endpoints/tcp");
				}

				DriverTransferObject cto = portInst == null ? null : fromCIM(portInst);

				Long portNbr =
						cto == null ? null : cto.getLong(cimField(CimProperties.FcPort.PORT_NUMBER));

				dto.put("array_port_wwn", portWWN);
				dto.put("port_nbr", portNbr);
				dto.put("port_id", null);
				dto.put("display_name", portWWN);

				dto.put("kbytes_transferred", ArrayPerfUtils
						.longOrDefault(statisticalDatum
								.getLong(cimField(CimProperties.Statistics.KBYTES_TRANSFERRED))));
				dto
						.put("total_io", ArrayPerfUtils
								.longOrDefault(statisticalDatum.getLong(cimField(CimProperties.Statistics.TOTAL_IOS))));

				dto.put("interval_sec", null);
				dto.put("start_date", null);

				Calendar statDate =
						statisticalDatum.getCalendar(cimField(CimProperties.Statistics.STATISTIC_TIME));

				dto.put("statistic_date", statDate);

				dto.put("prev_log_date", null);

				dto.put("prev_kbytes_transferred", -1L);
				dto.put("prev_total_io", -1L);
				dto.put("gap_flag", new Boolean(false));

				data.add(dto);
			}
		} finally {
			ports.close();
		}

	}

	/**
	 * Adds toKey to the set stored under fromKey, creating the set on first use. Repeated pairs
	 * collapse into one entry.
	 */
	private void addToMap(
			Map<String, Set<String>> mapping,
			String fromKey, String toKey) {
		Set<String> set = mapping.get(fromKey);

		if (set == null) {
			set = new HashSet<String>();
			mapping.put(fromKey, set);
		}

		set.add(toKey);
	}

	/**
	 * Maps a whitespace-only string to null. Any other string, including null, is returned
	 * untrimmed.
	 */
	private String nullIfEmpty(String s) {
		if (s != null && s.trim().isEmpty()) {
			return null;
		}

		return s;
	}
}
