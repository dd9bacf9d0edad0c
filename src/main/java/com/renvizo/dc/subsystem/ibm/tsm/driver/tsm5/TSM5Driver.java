/*
 * Connects a data collector to a TSM 5 server through the dsmadmc administrative client. init
 * builds a Properties object of credentials from the DriverConfig, opens a TSMPool, and borrows
 * one session to read the date-format flags, the instance time, the instance name, the raw-data
 * directory and the server version before returning it. getData hands named operations to
 * TSM5Operation, which can call back into the static execute helpers; each helper builds a fresh
 * TSMSessionWrapper from props and passes the shared childThreadWatchList, so
 * initiateChildThreadShutdown can stop running child commands. Message processors start lazily and
 * feed BlockedQueues, which closeEventQueues and unload shut down.
 */
package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMDriver;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMDriverFactory;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMAdminConsoleModeHandle;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMBufferedReader;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMFormat;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPool;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPreparedStatement;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSession;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSessionWrapper;
import com.renvizo.dc.util.BackupProdDateUtil;
import com.renvizo.dc.util.BlockedQueue;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class TSM5Driver extends TSMDriver {

	/**
	 * Platform file separator, used to build the dsmadmc path and also stored as the value for
	 * every excluded-server key.
	 */
	public static final String separator = File.separator;  //If Linux "/"  if Windows "\"

	/**
	 * Default home used until init or setConfig replaces it; DSMADMC below is computed from it
	 * once at construction, so every later assignment to BACKUP_SW_HOME is followed by recomputing
	 * DSMADMC.
	 */
	public String BACKUP_SW_HOME = "C:" + separator + "Program Files" + separator + "Tivoli" + separator + "TSM"
			+ separator + "baclient";

	public  String DSMADMC = BACKUP_SW_HOME + separator + "dsmadmc";
	public String rawDataDirectory;
	/**
	 * Holds userId, password, serverAddress and serverPort; every query helper and getInstanceTime
	 * read credentials from here, so init or setConfig must run before any query.
	 */
	public Properties props = null;
	private long domainId;
	/**
	 * Keys are the "|"-separated names from EXCLUDE_SERVERS; built only on the first setConfig
	 * call.
	 */
	public Hashtable excludeServers = null;
	public String USE_TAPE_FILE = null;

	public transient TSMPool sessionPool = null;
	public String mediaLog = null;
	public String volumesLog = null;
	public String libvolumesLog = null;
	
	public transient TSMAdminConsoleModeHandle consoleHandle = null;
	
	/**
	 * Created by whichever of startConsoleMode or getTapeStatusesQueue runs first; both check for
	 * null, so one processor is shared.
	 */
	public transient TSM5DriveStatusMessageProcessor driveStatus = null; //continuous thread interpretting the drive status
	/**
	 * One queue shared by the migration and storage-pool backup processors started in
	 * getStgPoolProcesses.
	 */
	private transient BlockedQueue stgPoolJobs = null; //all migrate and stgpool backup jobs
	private transient TSM5MigrationMessageProcessor messageProcessor = null;
	private transient TSM5StgPoolBackupMessageProcessor stgProc = null;
	private transient BlockedQueue driveStatusQueue = null; //this is a waiting queue
	
	private String instanceName;
	public static int VENDOR_ID = 4;
	
	/**
	 * Maps a child thread class name to its ChildThreadMonitor; passed to every session wrapper
	 * and prepared statement so initiateChildThreadShutdown can find running commands.
	 */
	private Hashtable childThreadWatchList = null;
	private long instanceId;
	
	/**
	 * Kept until init parses the real server version; the four numeric parts stay 0 until then.
	 */
	public String serverVersion = "5.4.0.0";
	public int majorVersion = 0;
	public int minorVersion = 0;
	public int subMinorVersion = 0;
	public int subSubMinorVersion = 0;

	public static final String VERSION_5_2 = "5.2";
	public static final String VERSION_5_3 = "5.3";
	public static final String VERSION_5_4 = "5.4";
	public static final String VERSION_5_5 = "5.5";
	
	private String probeReturnData = null;
	private boolean retry = false;
	
	/**
	 * Insertion-ordered and duplicate-free, so adding the same probe name twice keeps one entry.
	 */
	private final Set<String> lastExecutedChildProbes = new LinkedHashSet<String>();
	/**
	 * Date-parsing flags copied from the session in init, with isFirstTokDd overridable through
	 * FIRST_TOKEN_DAYS; both are passed to every date conversion.
	 */
	private boolean isFirstTokDd = false;
	private boolean wasFormatExternallySet = false;
	
	/**
	 * Cache for getInstanceTime; once set, no further SHOW TIME query is made.
	 */
	private Timestamp currentTSMInstanceTime;
	private boolean volumeUsageQueried = false;

	/**
	 * Static, so one value is shared by all driver instances; setConfig sets it from the
	 * "validate" system property and the execute helpers pass it to each query.
	 */
	public static int validate = 0 ;

	/**
	 * This method initializes driver specific resources like connection objects
	 * by picking up required connection properties from DriverConfig object.
	 * Only properties that are required for your Collector should be used.
	 * Required property names and values can be stored in additionalElements
	 * field in DriverConfig.
	 *
	 * @param driverConfig
	 *            DriverConfig object having all the properties.
	 * @throws DriverException
	 */
	@Override
	public void init(DriverConfig driverConfig) throws DriverException {
		super.init(driverConfig);
		// Tags all logging in init with the server address; the context closes when the block
		// ends.
		try (LogWriter.Context ctx = LogWriter.setHostName(driverConfig.getServerAddress())) {
			BACKUP_SW_HOME = driverConfig.getSubsystemSoftwareHome();
			DSMADMC = BACKUP_SW_HOME + File.separator + "dsmadmc";

			// Properties rejects null values, so a null user, password or address from the config
			// fails here with a NullPointerException, outside the inner catch and before any pool
			// exists.
			props = new Properties();
			props.setProperty("userId", driverConfig.getUserId());
			props.setProperty("password", driverConfig.getPassword());
			props.setProperty("serverAddress", driverConfig
					.getServerAddress());
			props.setProperty("serverPort", String
					.valueOf(driverConfig.getServerPort()));

			try {
				// Created before the pool and before getInstanceTime, which passes this list to
				// its prepared statement.
				childThreadWatchList = new Hashtable();

				sessionPool = new TSMPool();
				sessionPool.initialize(BACKUP_SW_HOME, props
						.getProperty("userId"), props
						.getProperty("password"), props
						.getProperty("serverAddress"), props
						.getProperty("serverPort"), driverConfig
						.getMaxConnections(), driverConfig
						.getMinConnections(), driverConfig.getExpirationTime());
				// gotcha to borrow a session we should return it to the pool
				// right after we used it and not even before another borrow
				TSMSession session = sessionPool
						.borrowConnection();
				try {
					isFirstTokDd = session.isFirstTokDd();
					wasFormatExternallySet = session.wasFormatExternallySet();

					// A case-insensitive "true" or "false" overrides the session's value; any
					// other text or a missing element keeps it, so "TRUE" sets true and "yes"
					// changes nothing.
					String firstTokenDays = driverConfig
							.getAdditionalElements().get("FIRST_TOKEN_DAYS");
					if (firstTokenDays != null
							&& firstTokenDays.toLowerCase().equals("false"))
						isFirstTokDd = false;
					if (firstTokenDays != null
							&& firstTokenDays.toLowerCase().equals("true"))
						isFirstTokDd = true;

					// Must follow the flag assignments and the creation of the watch list, because
					// getInstanceTime reads them; it runs its own SHOW TIME statement instead of
					// the borrowed session.
					currentTSMInstanceTime = getInstanceTime();
					instanceName = session.getTSMServerInstanceName();
					rawDataDirectory = session.getRawDataDirectory();

					try {
						serverVersion = session.getServerVersion();
						String[] verSplit = serverVersion.split("\\.");
						majorVersion = Integer.parseInt(verSplit[0]);
						minorVersion = Integer.parseInt(verSplit[1]);
						subMinorVersion = Integer.parseInt(verSplit[2]);
						subSubMinorVersion = Integer.parseInt(verSplit[3]);
					} catch (Exception e) {
						String message = "The server version: " + serverVersion
								+ " is not in supported format. "
								+ "Therefore default to the latest supported version.";
						LogWriter.log.warn(message);
						TSMDriverFactory.postMessage(driverConfig,
								MsgConstants.Level.WARN,
								MsgConstants.MsgType.DRIVER_INITIALIZATION_FAILURE,
								message,
								"Please contact support in order to get the new version format supported.",
								null);
						// if we do not understand this version, we assume risking that we support latest
						serverVersion = "6.3.3.0";
						majorVersion = 6;
						minorVersion = 3;
						subMinorVersion = 3;
						subSubMinorVersion = 0;
					}
				} finally {
					// Runs even if reading the session fails, so the borrowed session is handed
					// back before init ends.
					sessionPool.returnConnection(session);
					if (session != null) {
						session.close();
					}
				}
			} catch (Exception e) {
				// Any failure in pool setup or session reads is logged with its stack trace and
				// rethrown as a DriverException carrying only the message.
				LogWriter.log.error(
						"Caught an Exception while calling Driver method", e);
				throw new DriverException(e.getMessage());
			}
		}
	}

	@Override
	public void unload() throws DriverException {
		// The pool is closed before console mode is asked to stop, and super.unload runs in the
		// finally even if either step throws.
		try {
			if (sessionPool != null)
				sessionPool.closePool();
			stopConsoleMode();
		} catch (Exception e) {
			LogWriter.log.error(
					"Caught an Exception while calling Driver method", e);
			throw new DriverException(e.getMessage());
		} finally {
			super.unload();
		}
	}

	public ValidationStatus validateConnection(DriverConfig objDriverConfig) throws DriverException {
		return null;
	}

    @Override
	public Object getData(String operationType, Object... args) throws DriverException {
		LogWriter.log.info("Getting Data for: " + operationType);
		try {
			// Unknown operation names return null instead of throwing; exceptions from a supported
			// operation are logged and rethrown as DriverException.
			if (TSM5Operation.isOperationSupported(operationType)) {
				return TSM5Operation.getEnumFromString(operationType).execute(this, args);
			}
			return null;
		} catch (Exception e) {
			LogWriter.log.error(
					"Caught an Exception while calling Driver method", e);
			throw new DriverException(e.getMessage());
		}
	}

	public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
		return TSM5Operation.getSupportedOperations();
	}

	/**
	 * Gets the time at which this instance's event messaging happens. This time
	 * is fetched from the TSM instance.
	 *
	 * @return
	 * @throws Exception
	 */
	public Timestamp getInstanceTime() throws Exception {
		// Returns the cached value once set, so only the first call queries the server.
		if (currentTSMInstanceTime != null) {
			return currentTSMInstanceTime;
		} else {
			// Collector clock used whenever the SHOW TIME output gives no usable timestamp.
			Date instanceTime = new Date(); // defaulting to collector time in case we fail getting TSM instance time
			TSMPreparedStatement showTimePS = null;
			String strCurrentTimestamp = null;
			try {
				showTimePS = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.SHOW_TIME, props.getProperty("userId"),
						props.getProperty("password"), props
								.getProperty("serverAddress"), props
								.getProperty("serverPort"), validate,
							getChildThreadWatchList(), wasFormatExternallySet(), isFirstTokDd());
				ArrayList timeResult = showTimePS.executeImmediate().getResult();
				for (String rec : (ArrayList<String>) timeResult) {
					// Scans each output line for the marker and passes the text after the line's
					// first colon, leading space included, to getNormalDate with the driver's two
					// format flags; only the first matching line is used.
					if (rec.contains("Last Noted Date/Time is:")) {
						strCurrentTimestamp = rec.substring(rec.indexOf(":") + 1);
						instanceTime = BackupProdDateUtil.getNormalDate(strCurrentTimestamp, wasFormatExternallySet(), isFirstTokDd());
						break;
					}
				}
				// A null timestamp string here means no line held the marker, so the collector
				// time stays in place.
				if (strCurrentTimestamp == null) {
					LogWriter.log.warn("No Last Noted Date/Time found in SHOW TIME output, defaulting to current time on data collector (" + TSMFormat.getCommonTimestampFormat(instanceTime.getTime()) + ")");
				}
			} catch (Exception e) {
				// Failures while creating, running or parsing the statement are not rethrown; the
				// collector time set above is used instead.
				LogWriter.log.warn("Time returned from TSM in wrong format (" + strCurrentTimestamp +
					"), defaulting to current time on data collector (" + TSMFormat.getCommonTimestampFormat(instanceTime.getTime()) + ")");
			} finally {
				if (showTimePS != null) {
					showTimePS.close();
				}
			}
			// The result is cached even when it came from the collector clock, so a failed lookup
			// is not retried for this driver.
			currentTSMInstanceTime = new Timestamp(instanceTime.getTime());
			LogWriter.log.info("The current time of the TSM instance " + instanceName + " is " +
					TSMFormat.getCommonTimestampFormat(instanceTime.getTime()));
			return currentTSMInstanceTime;
		}
	}

	public void setVolumeUsageQueried(boolean volumeUsageQueried) {
		this.volumeUsageQueried = volumeUsageQueried;
		LogWriter.log.debug("volumeUsageQueried flag just got set to : " + volumeUsageQueried);
	}

	public boolean isVolumeUsageQueried() {
		LogWriter.log.debug("checking the value of volumeUsageQueried : " + volumeUsageQueried);
		return volumeUsageQueried;
	}

	public void startConsoleMode() throws Exception {
		// Default of 240 is replaced only when props has a non-blank connectionTimeout; init's
		// props never sets that key, so only setConfig can supply it, and non-numeric text throws
		// NumberFormatException.
		int connectionTimeout = 240;
		
		if (props.getProperty("connectionTimeout") != null && props.getProperty("connectionTimeout").trim().length() > 0) {
			connectionTimeout = Integer.parseInt(props.getProperty("connectionTimeout"));
		}
		
		// The handle and the processor are each created once; repeated calls reuse them.
		if (consoleHandle == null)
			consoleHandle = new TSMAdminConsoleModeHandle(DSMADMC, props
					.getProperty("userId"), props.getProperty("password"),
					props.getProperty("serverAddress"), props
							.getProperty("serverPort"), connectionTimeout);
		if (driveStatus == null) //the driver is the one starting the consumer for it's exclusive access to this resource
		{
			driveStatus = new TSM5DriveStatusMessageProcessor(this);
			driveStatus.start();
		}
	}
	
	public void stopConsoleMode() throws Exception {

		try {
			// Only flags the handle's thread to stop; the field is kept, so a later
			// startConsoleMode reuses this same handle.
			if (consoleHandle != null)
				consoleHandle.setStopThread(true);
		} catch (Exception e) {
			throw e;
		}

	}

	public static File executeToOutFileReturnPath(TSMSQLStrings query,
			String outFileFile, TSM5Driver driver) throws Exception {

		// A new wrapper per call, closed here only when the call throws; on success it is left
		// open and the returned File is given back.
		TSMSessionWrapper sessionWrapper = new TSMSessionWrapper();
		try {
			return sessionWrapper
					.executeToOutFileReturnPath(driver.props.getProperty("userId"),
							driver.props.getProperty("password"),
							driver.props.getProperty("serverAddress"),
							driver.props.getProperty("serverPort"),
							query.getSQLString(), outFileFile,
							driver.childThreadWatchList);
		} catch (Exception e) {
			sessionWrapper.close();
			throw e;
		}
	}

	public static TSMBufferedReader executeToOutFileReturnReader(
			TSMSQLStrings query, String outFileFile, TSM5Driver driver)
			throws Exception {

		// Same pattern as executeToOutFileReturnPath, but the wrapper's reader over the output
		// file is returned.
		TSMSessionWrapper sessionWrapper = new TSMSessionWrapper();
		try {
			return sessionWrapper.executeToOutFileReturnReader(driver.props
					.getProperty("userId"), driver.props
					.getProperty("password"), driver.props
					.getProperty("serverAddress"), driver.props
					.getProperty("serverPort"), query.getSQLString(),
					outFileFile, driver.childThreadWatchList);
		} catch (Exception e) {
			sessionWrapper.close();
			throw e;
		}
	}

	public static ArrayList executeImmediate(TSMSQLStrings query,
			TSM5Driver driver) throws Exception {

		TSMSessionWrapper sessionWrapper = new TSMSessionWrapper();
		try {
			// Also passes the query's enum name and the static validate level to the wrapper.
			return sessionWrapper
					.executeImmediate(driver.props.getProperty("userId"),
							driver.props.getProperty("password"),
							driver.props.getProperty("serverAddress"),
							driver.props.getProperty("serverPort"),
							query.getSQLString(), query.getEnumName(),
							validate, driver.childThreadWatchList);
		} catch (Exception e) {
			sessionWrapper.close();
			throw e;
		}
	}

	public void setConfig(Properties aoProps) {
		// Read from the JVM system property on every call; an absent or blank value keeps the
		// previous level, and non-numeric text throws before props is replaced.
		String tsmDataValidation = System.getProperty("validate");
		if (tsmDataValidation != null && tsmDataValidation.trim().length() > 0) {
			validate = Integer.parseInt(tsmDataValidation);
			if (validate > 0) {
				System.out.println("Validation starting...");
			}
		}
		// Replaces the Properties built in init, so the new object must carry the credential keys
		// the helpers read.
		props = aoProps;

		BACKUP_SW_HOME = props.getProperty("BACKUP_SW_HOME");
		// VENDOR_ID is static, so this affects every instance; a missing or non-numeric value
		// throws NumberFormatException.
		VENDOR_ID = new Integer(props.getProperty("VENDOR_ID"))
				.intValue();
		if (excludeServers == null) {
			excludeServers = new Hashtable();
			if (props.getProperty("EXCLUDE_SERVERS") != null
					&& props.getProperty("EXCLUDE_SERVERS").trim().length() > 0) {
				StringTokenizer aoStrTok = new StringTokenizer(props
						.getProperty("EXCLUDE_SERVERS"), "|");
				// "srvA|srvB" yields the keys srvA and srvB; empty tokens are not produced by
				// StringTokenizer.
				while (aoStrTok.hasMoreElements())
					excludeServers.put(aoStrTok.nextToken(), separator);
			}
		}

		DSMADMC = BACKUP_SW_HOME + separator + "dsmadmc";
		// Sets the dsmadmc path statically on TSMSessionWrapper, so it applies to every wrapper.
		TSMSessionWrapper.DSMADMC = DSMADMC;

		// File names are appended with no separator, so rawDataDirectory, which init takes from
		// the session, must already end with one.
		mediaLog = rawDataDirectory + "mediabuffer.out";
		volumesLog = rawDataDirectory + "volumesbuffer.out";
		libvolumesLog = rawDataDirectory + "libvolumesbuffer.out";

	}

	public String getVendorSoftwareHome() {
		return BACKUP_SW_HOME;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public long getDomainId() {
		return domainId;
	}

	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	public BlockedQueue getTapeStatusesQueue() {
		// The queue is created once; an existing processor from startConsoleMode just gets it
		// attached, otherwise a new processor is given the queue before it starts.
		if (driveStatusQueue == null) {
			driveStatusQueue = new BlockedQueue();
			if (driveStatus == null) {
				driveStatus = new TSM5DriveStatusMessageProcessor(this);
				driveStatus.setTapeMountDisMount(driveStatusQueue);
				driveStatus.start();
			} else {
				driveStatus.setTapeMountDisMount(driveStatusQueue);
			}
		}

		return driveStatusQueue;
	}

	public BlockedQueue getStgPoolProcesses() throws Exception {
		// Created once; both processors are attached to the same queue before starting and then
		// run alongside each other.
		if (stgPoolJobs == null) {
			stgPoolJobs = new BlockedQueue();
			messageProcessor = new TSM5MigrationMessageProcessor(this);
				messageProcessor.setMigrationJobs(stgPoolJobs);
				messageProcessor.start();
			stgProc = new TSM5StgPoolBackupMessageProcessor(this);
				stgProc.setStgPoolBackupJobs(stgPoolJobs);
				stgProc.start();
		}

		return stgPoolJobs;
	}

	void closeEventQueues() throws Exception {

			// Fields are not cleared after closing, so later calls to the queue getters return the
			// closed queues rather than new ones.
			if (driveStatusQueue != null) {
				driveStatusQueue.close();
			}
			if (stgPoolJobs != null) {
				stgPoolJobs.close();
			}
			stopConsoleMode();
	}

	public ArrayList getSessions() {
		return TSM5SessionParser.getSessions(this);
	}

	public String initiateChildThreadShutdown(String childThreadClassName) {
		// Sets the stop flag on the monitor for this class name; when it has a process monitor,
		// that process is stopped and "commandId|runtime" is returned, otherwise null.
		ChildThreadMonitor childMonitor = (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);
		if (childMonitor != null) {
			childMonitor.setStopChildThread(true);
			if (childMonitor.getProcessMonitor() != null) {
				childMonitor.getProcessMonitor().stop();
				return childMonitor.getProcessMonitor().getProcess().getCommandId() + "|" +
						childMonitor.getProcessMonitor().getCommandRuntimeTillStop();
			}
		} else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
		}
		return null;
	}

	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}

	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}

	public String getVendorVersion() {
		return serverVersion;
	}

	public boolean isServerVersionGreaterThanEqualTo(int majorVerToComp, int minorVerToComp, int subVerToComp, int subSubVerToComp) {
		if (majorVersion > majorVerToComp) {
			return true;
		} else if (majorVersion < majorVerToComp) {
			return false;
		} else {
			if (minorVersion > minorVerToComp) {
				return true;
			} else if (minorVersion < minorVerToComp) {
				return false;
			} else {
				// Minor version is same
				if (subMinorVersion > subVerToComp) {
					return true;
				} else if (subMinorVersion < subVerToComp) {
					return false;
				} else {
					// Minor and sub-minor are same
					if (subSubMinorVersion > subSubVerToComp) {
						return true;
					} else if (subSubMinorVersion < subSubVerToComp) {
						return false;
					} else {
						// Everything same - so it is greater than or equal to
						return true;
					}
				}
			}
		}
	}

	/*
	 * Helper method that returns the second part of the server name, so that child data
	 * links for that instance will be extracted from a collector configuration that will
	 * have only the instance name information. Like the server name is : Domain/Instance and the
	 * configuration name will be Instance.
	 */
	public static String getConfigInstanceName(String serverNameInstanceName) {
		if (serverNameInstanceName == null) {
			throw new IllegalArgumentException("serverNameInstanceName parameter is null");
		}
		String configInstance = null;
		if (serverNameInstanceName.indexOf("/") != -1) {
			// Cuts at the first slash, so "Domain/Inst" gives "Inst" and "a/b/c" gives "b/c".
			configInstance = serverNameInstanceName.substring(serverNameInstanceName.indexOf("/") + 1);
		} else {// names without a "/" are taken as the instance name itself
			configInstance = serverNameInstanceName;
		}
		return configInstance;
	}

	/**
	 * @return the rawDataDirectory
	 */
	public String getRawDataDirectory() {
		return rawDataDirectory;
	}
	
	/**
	 * @return the probeReturnData
	 */
	public String getProbeReturnData() {
		return probeReturnData;
	}

	/**
	 * @param probeReturnData the probeReturnData to set
	 */
	public void setProbeReturnData(String probeReturnData) {
		this.probeReturnData = probeReturnData;
	}

	/**
	 * @return the lastExecutedChildProbes
	 */
	public Set<String> getLastExecutedChildProbes() {
		return lastExecutedChildProbes;
	}
	
	/**
	 * Removes the given child probe from lastExecutedChildProbes; if it was not there,
	 * the child probe needs to run again.
	 * 
	 * @return true if child probe needs to execute again
	 */
	public boolean isChildProbeExecutionNeeded(String probeName) {
		// Set.remove returns true when the name was present, so a probe added once reports false
		// on the first check and true on every later check.
		return !lastExecutedChildProbes.remove(probeName);
	}

	/**
	 * @param probeName the child probe name
	 */
	public void addLastExecutedChildProbes(String probeName) {
		// Adding a name already in the set has no effect.
		lastExecutedChildProbes.add(probeName);
	}

	/**
	 * @return the retry
	 */
	public boolean isRetry() {
		return retry;
	}

	/**
	 * @param retry the retry to set
	 */
	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public boolean isFirstTokDd() {
		return isFirstTokDd;
	}

	public boolean wasFormatExternallySet() {
		return wasFormatExternallySet;
	}

	/**
	 * Getter for current TSM instance time
	 *
	 * @return Timestamp representing the time in the TSM instance related to the current probe
	 */
	public Timestamp getCurrentTSMInstanceTime() {
		// Unlike getInstanceTime this never queries; it is null until getInstanceTime first runs,
		// which init triggers.
		return currentTSMInstanceTime;
	}
}
