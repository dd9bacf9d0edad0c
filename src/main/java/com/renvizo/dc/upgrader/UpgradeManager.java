/*
 * Drives an in-place upgrade or restore of a collector installation from a command-line entry
 * point, keeping all run state in static fields filled by readProgramArguments, which must run
 * before anything else. In upgrade mode it lists the bundle archives, unzips each into staging,
 * runs its Ant control file, reports each step to the agent's smart-updater servlet, and then
 * either deletes the bundle or runs the bundle's rollback target and stops. Afterwards it restarts
 * services, cleans the bundle and staging directories while keeping the snapshot and library.xml,
 * resets POSIX permissions off Windows, and posts the resulting versions. Restore mode instead
 * replays the rollback target using the snapshot and library.xml kept in staging.
 */
package com.renvizo.dc.upgrader;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class UpgradeManager {

	private static String collectorName;
	private static String domainId;
	private static String agentURL;
	private static String proxyUserId;
	private static String proxyPassword;
	private static String collectorVersion;
	private static String renvizo_Home;
	/**
	 * Starts empty so the contains("restore") checks in main and callLibraryTargets are false when
	 * no ninth argument is given; main stores args[8] here, and the same text also carries the
	 * flags read in restore's finally block.
	 */
	private static String performRestore = "";
	private static String monitorPort;
	private String status;
	/**
	 * Holds version and timestamp joined by a bar, e.g. "4.1|1234"; isBundleFailed overwrites it
	 * with each processed bundle's version text, so later Ant runs and requests carry that
	 * bundle's value as the origin.
	 */
	private static String collectorVersionAndTimeStamp;
	private static String collectorPasscode;
	private static String bundleDirPath;
	private static String libraryBuildFilePath;
	private static String stagingDirectory;
	private static String snapshotDirectory;
	/**
	 * Filled by sortUpgradeBundleFiles and drained by getNextBundleFileInfo; it stays null when no
	 * bundle file matches, which getNextBundleFileInfo treats as no more bundles.
	 */
	private static Stack<String> upgradeBundleFiles;
	/**
	 * Compared case-insensitively against file names when sorting, and its length is also the
	 * offset where getNextBundleFileInfo starts cutting the version out of a bundle name.
	 */
	private static String bundleFileNameStartWith = "dc_upgrader.";
	
	private static final String STATUS_SUCCESS="SUCCESS";
	private static final String STATUS_FAILURE="FAILURE";
	private static final String STATUS_NOT_STARTED ="NOT_STARTED";
	private static final String OVERALL_STATUS_FAILURE ="failure";
	private static final String OVERALL_STATUS_SUCCESS ="success";
	private static final String SERVICES_STATUS_STARTED ="started";
	private static final String SERVICES_STATUS_FAILED ="failed_to_start";
	private static final String STATUS_STARTED ="STARTED";
	/**
	 * Cache for findLocalHostName; stays null when the lookup fails, so the lookup is retried on
	 * the next call.
	 */
	private static String hostName;
	private static String SNAPSHOT="snapshot";
	private static String LIBRARY_XML="library.xml";
	private static String VERSION_TXT="version.txt";
	private static String UPGRADE_STATUS_PROPERTIES="upgrade_status.properties";
	private static String DC_UPGRADE_STATUS_PROPERTIES ="collector_upgrade_status.properties";
	private static String MESSAGE_FROM ="Upgrade_Manager";
	private static final String RESTORE_STARTED="Restore of collector started";
	private static final String RESTORE_SUCCESS="Restore of collector was successful";
	private static final String RESTORE_NO_SNAPSHOT="Restore Manager is unable to restore the collector as no snapshot/backup found";
	private static final String RESTORE_FAILED="Restore Manager failed to rollback the collector";
	private static String upgradeDirectory="upgrade";
	private static String UPGRADE_STATUS_PROPERTYFILE="upgrade_status.properties";
	private static String smartUpdaterServlet="/servlet/smartupdater";
	/**
	 * Read and cleared by timeoutEventHappened and cleanUpProcess; null means there is nothing to
	 * stop.
	 */
	Process process = null;
	/**
	 * Counts chmod commands forked by executeCHMOD on this instance; setUnixPermissionUsingCommand
	 * prints it at the end.
	 */
	int counter=0;


	/**
	 * Requires at least eight arguments, in the order read by readProgramArguments; an optional
	 * ninth selects restore mode when it contains "restore" and is passed on to restore unchanged.
	 * Upgrade mode must sort bundles before invokeUpgradeControlFiles pops them, and clears the
	 * previous cycle's staging snapshot first.
	 */
	public static void main(String args[]) {

		if (args.length < 8) {
			printUsage();
			return;
		}
		// The logger is initialised from args[0] before any other call because every later step
		// logs through UpgradeLogger.
		UpgradeLogger.init(args[0] + File.separator + "upgrade" + File.separator + "upgradeManager" + File.separator + "config" + File.separator + "upgradeMgrLogConfig.xml");
		if (args.length ==9){
			performRestore = args[8];
		}
		if (performRestore.contains("restore")){
			UpgradeLogger.log.info("Attempting to restore collector.");
			readProgramArguments(args);
			restore(performRestore);
		} else {
			UpgradeLogger.log.info("!!!Upgrade has started.\n");

			readProgramArguments(args);
			UpgradeLogger.log.debug("Upgrade manager is sorting bundles.");
			sortUpgradeBundleFiles();
			UpgradeLogger.log.info("Upgrade Manager has sorted bundles.");
			UpgradeLogger.log.info("Upgrade Manager is deleting existing snapshot from last upgrade cycle.");
			deleteSnapshotFromLastUpgradeCycle();
			UpgradeLogger.log.info("Upgrade Manager invoking control files in bundles.");
			invokeUpgradeControlFiles();
		}
	}

	/**
	 * Logs and prints the expected argument order when main receives fewer than eight arguments.
	 */
	private static void printUsage() {
		UpgradeLogger
				.log.info("Usage: java com.renvizo.dc.upgrader.UpgradeManager <renvizo_home>:<collector_name> :<domain_id>: <agent_url>: <monitor_port>: <current-collector-version>: <current-collector-version-timestamp>");
		System.out
		.println("Usage: java com.renvizo.dc.upgrader.UpgradeManager <renvizo_home>:<collector_name> :<domain_id>: <agent_url>: <monitor_port>: <current-collector-version>: <current-collector-version-timestamp>");
	}

	/**
	 * Copies the positional arguments into the static fields and derives the bundles, staging and
	 * staging/library.xml paths from args[0]; for example a home of /opt/dc gives
	 * /opt/dc/upgrade/bundles. args[5] and args[6] are also joined as "version|timestamp", so
	 * "4.1" and "1234" become "4.1|1234". Assumes at least eight elements, which main checks.
	 */
	public static void readProgramArguments(String[] args) {
		renvizo_Home = args[0];
		UpgradeLogger.log.info("RENVIZO_HOME: " + renvizo_Home);
		System.out.println("RENVIZO_HOME: " + renvizo_Home);

		
		collectorName = args[1];
		System.out.println("COLLECTOR_NAME: " + collectorName);
		UpgradeLogger.log.info("COLLECTOR_NAME: " + collectorName);
		
		domainId = args[2];
		System.out.println("DOMAIN_ID: " + domainId);
		UpgradeLogger.log.info("DOMAIN_ID: " + domainId);
		
		agentURL = args[3];
		System.out.println("AGENT_URL: " + agentURL);
		UpgradeLogger.log.info("AGENT_URL: " + agentURL);
		
		monitorPort = args[4];
		System.out.println("MONITOR_PORT: " + monitorPort);
		UpgradeLogger.log.info("MONITOR_PORT: " + monitorPort);
		
		collectorVersion = args[5];
		collectorVersionAndTimeStamp=  args[5] +"|"+ args[6];
		System.out.println("Current Collector Version: " + collectorVersion);
		UpgradeLogger.log.info("Current Collector Version: " + collectorVersion);

		// args[7] is kept only in memory and passed to each control file as the passcode property;
		// both outputs print a mask instead of it.
		collectorPasscode=args[7];
		System.out.println("Collector password: " + "******");
		UpgradeLogger.log.info("Collector password: " + "********");
		
		bundleDirPath = renvizo_Home + File.separator + "upgrade"
				+ File.separator + "bundles";
		UpgradeLogger.log.info("bundleDirPath: " + bundleDirPath);
		
		libraryBuildFilePath = renvizo_Home + File.separator
				+ "upgrade" + File.separator + "staging"+ File.separator +"library.xml";
		stagingDirectory = renvizo_Home
				+ File.separator + "upgrade" + File.separator + "staging";

	}

	/**
	 * Records the status locally in upgrade/collector_upgrade_status.properties and then posts a
	 * message to the agent. versionTo must be non-null because the replace below runs before the
	 * try; failures after that point are only logged, so status reporting never stops an upgrade
	 * or restore.
	 */
	public static void setUpgradeStatus(final String status, String versionTo, final String msg, final String severity) {

		UpgradeLogger.log.info("Going to set status of upgrade  : "+status+" "+versionTo+" "+msg+" "+" "+severity);
		// The message carries the version with each bar replaced by "$*", e.g. "4.2|99" becomes
		// "4.2$*99"; the properties file keeps the original form.
		String versionToModified =  versionTo.replace("|", "$*");
		String request = createMessage("DC_UPGRADE_GET_UPGRADEMSG_REQ", versionToModified, status, severity, MESSAGE_FROM, msg);
		try {
			// update the upgrade status
			Properties upgradeStatus = new Properties();
			upgradeStatus.setProperty("version", versionTo);
			upgradeStatus.setProperty("status", status);
			UpgradeManagerUtil.updateProperties(renvizo_Home + File.separator +upgradeDirectory+ File.separator + DC_UPGRADE_STATUS_PROPERTIES, upgradeStatus);

			String smartUpdaterUrl = agentURL + "/servlet/smartupdater";
			UpgradeLogger.log.info("Sending request: " + request);
			// Exposes the home as a system property; setUnixPermission compares paths against this
			// property later in the same run.
			System.setProperty("RENVIZO_HOME", renvizo_Home);
			UpgradeURLHandle.post_withRetry(smartUpdaterUrl, request);
			UpgradeLogger.log.info("Done setting following status of upgrade  : "+status+" "+versionTo+" "+msg+" "+" "+severity);

		} catch (Exception e) {
			UpgradeLogger.log.error("Exception setting following status of upgrade for  : "+status+" "+versionTo+" "+msg+" "+" "+severity,e);
		}
	}

	/**
	 * Builds a pipe-delimited request from the header, the current version-and-timestamp and the
	 * message type, and posts it with retries to agentURL plus the servlet path, returning the
	 * reply as text. For a header "linux|h1|d1|c1|", version "4.1|1234" and type T the request is
	 * "linux|h1|d1|c1|4.1|1234|T".
	 */
	static String sendMessage(final StringBuffer requestHeader, String url, final String log, final String messageType, String versionTo) throws Exception {
		UpgradeLogger.log.debug(log);

		String smartUpdaterUrl = agentURL + "/servlet/smartupdater";

		String request = requestHeader.toString()+collectorVersionAndTimeStamp+"|"+messageType;
		UpgradeLogger.log.info("Message to be sent to the receiver : " + request);
		return (String) UpgradeURLHandle.post_withRetry(smartUpdaterUrl, request);
	}

	/**
	 * Delegates formatting to CollectorUpgradeMessage.Builder, stamping the current time in
	 * milliseconds together with the current host, domain, collector and version-with-timestamp.
	 */
	private static String createMessage(final String messageType, final String targetVersion, final String status, final String severity, final String source, final String messageText) {
		final CollectorUpgradeMessage message = new CollectorUpgradeMessage.Builder(findLocalHostName(), domainId, collectorName, collectorVersionAndTimeStamp, messageType)
		.targetVersion(targetVersion)
		.status(status)
		.severity(severity)
		.source(source)
		.timeOccurred(String.valueOf(System.currentTimeMillis()))
		.messageText(messageText)
		.build();
		return message.toString();
	}
	/**
	 * Returns "os|host|domain|collector|" with a trailing bar so callers append further fields
	 * directly; a failed host lookup appends the text null in the host slot.
	 */
	static StringBuffer createRequestHeader() {
		final StringBuffer requestHeader = new StringBuffer();
		requestHeader.append(determineOperatingSystem());
		requestHeader.append("|");
		requestHeader.append(findLocalHostName());
		requestHeader.append("|");
		requestHeader.append(domainId);
		requestHeader.append("|");
		requestHeader.append(collectorName);
		requestHeader.append("|");
		return requestHeader;
	}

	/**
	 * Maps os.name to one of six tokens by substring tests in a fixed order, checking windows and
	 * linux first. For SunOS the token depends on os.arch being exactly "x86"; any other
	 * architecture gives the SPARC token. An empty or unrecognised name throws
	 * IllegalStateException, which propagates out of invokeUpgradeControlFiles after its finally
	 * block runs.
	 */
	private static String determineOperatingSystem() {
		final String os = System.getProperty("os.name");

		final String OS_WINDOWS = "windows";
		final String OS_LINUX = "linux";
		final String OS_SOLARIS_X86 = "solaris_x86";
		final String OS_SOLARIS_SPARC = "solaris_sparc";
		final String OS_HP = "hp-ux";
		final String OS_AIX = "aix";

		if (os == null || os.trim().isEmpty()) {
			throw new IllegalStateException("Could not determine operating system from os.name.");
		}
		final String s = os.toLowerCase();
		if (s.contains("windows")) {
			return OS_WINDOWS;
		}
		if (s.contains("linux")) {
			return OS_LINUX;
		}
		if (s.contains("sunos")) {
			if ("x86".equals(System.getProperty("os.arch"))) {
				return OS_SOLARIS_X86;
			}
			return OS_SOLARIS_SPARC;
		}
		if (s.contains("hp")) {
			return OS_HP;
		}
		if (s.contains("aix")) {
			return OS_AIX;
		}
		throw new IllegalStateException("Unknown operating system: " + os);
	}

	/**
	 * Returns the cached name when one is set; otherwise resolves the local host and caches it,
	 * returning null on failure without caching.
	 */
	private static String findLocalHostName() {
		if (hostName != null && !hostName.trim().isEmpty()) {
			return hostName;
		}
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			System.out.println("Exception encountered while trying to determine name of local host " + e);
			return null;
		}
		return hostName;
	}




	/**
	 * Processes bundles one at a time until one fails or getNextBundleFileInfo returns null: each
	 * bundle's Ant control file runs in a fresh Project whose properties carry home, port,
	 * versions, agent URL, names and passcode. isBundleFailed then deletes a successful bundle or
	 * rolls back a failed one and stops the loop. After the loop, services are started, bundle and
	 * staging directories cleaned, permissions reset off Windows and the overall status saved; the
	 * finally block always reports versions to the portal, even when a step throws.
	 */
	public static void invokeUpgradeControlFiles() {
		try {
			boolean failed = false;
			String status = null;
			String targetVersion = null;
			String targetVersion_timestamp = null;
			String target_VersionAndtimeStamp=null;
			boolean overAllStatus_success=true;
			// Starts as success and started; any failed bundle overwrites Upgrade_status, and
			// manageService overwrites Services_status before the file is saved.
			Properties upgradeStatusProp=new Properties();
			upgradeStatusProp.setProperty("Upgrade_status", "success");
			upgradeStatusProp.setProperty("Services_status", "started");
			BundleFileInformation bundleInfo;
			while (!failed && (bundleInfo = getNextBundleFileInfo()) != null) {
				try {
					// The bundle's version text has the form "version|timestamp"; for "4.2|99"
					// targetVersion is "4.2" and the timestamp "99". The last values also drive
					// manageService after the loop, and stay null when no bundle is processed.
					target_VersionAndtimeStamp = bundleInfo.getVersionFromVersionTextFile();
					targetVersion=versionTimeStamp(target_VersionAndtimeStamp, "version");
					targetVersion_timestamp =versionTimeStamp(target_VersionAndtimeStamp, "timestamp");

					
					UpgradeLogger.log.info("Going to invoke control file of bundle "+ bundleInfo.getBundleFileName());
					File controlFile = new File(bundleInfo.getAntControlFileAbsolutePath());
					Project p = new Project();

					p.setUserProperty("ant.file", controlFile.getAbsolutePath());

					p.setProperty("renvizo.home", renvizo_Home);
					p.setProperty("port", monitorPort);
					p.setProperty("message", "upgrader|stop watchdog");
					p.setProperty("dc.version", bundleInfo.getFileVersion());
					p.setProperty("origin_dc_version", collectorVersion);
					// origin_dc_version_timestamp receives the joined version-and-timestamp
					// string, while target_dc_version_timestamp receives only the timestamp part.
					p.setProperty("origin_dc_version_timestamp", collectorVersionAndTimeStamp);
					p.setProperty("target_dc_version", targetVersion);
					p.setProperty("target_dc_version_timestamp", targetVersion_timestamp);
					p.setProperty("URL", agentURL);
					p.setProperty("collectorName", collectorName);
					p.setProperty("domainID", domainId);


					p.setProperty("passcode", collectorPasscode);

					DefaultLogger consoleLogger = new DefaultLogger();
					AntLogger fileLogger = new AntLogger();
					consoleLogger.setErrorPrintStream(System.err);
					consoleLogger.setOutputPrintStream(System.out);
					consoleLogger.setMessageOutputLevel(Project.MSG_INFO);

					fileLogger.setErrorPrintStream(System.err);
					fileLogger.setOutputPrintStream(System.out);
					fileLogger.setMessageOutputLevel(Project.MSG_INFO);

					p.addBuildListener(consoleLogger);
					p.fireBuildStarted();
					// The STARTED status is reported before the control file is parsed, so a parse
					// error still follows a STARTED record for the same target version.
					setUpgradeStatus(STATUS_STARTED, target_VersionAndtimeStamp, "UpgradeMgr is going to upgrade from "+collectorVersion+" to "+targetVersion, "INFO");
					p.init();
					ProjectHelper helper = ProjectHelper.getProjectHelper();
					p.addReference("ant.projectHelper", helper);

					UpgradeLogger.log.info("Parsing control file "+ controlFile.getAbsoluteFile());
					p.setProperty("renvizo.home", renvizo_Home);
					helper.parse(p, controlFile);
					p.setProperty("renvizo.home", renvizo_Home);

					UpgradeLogger.log.info("Executing default target of control file "+ controlFile.getAbsoluteFile());

					p.executeTarget(p.getDefaultTarget());

					// The Ant tasks leave a status on bundleInfo; "finish" or "SUCCESS" in any
					// case counts as success, and anything else marks the whole run failed.
					status = bundleInfo.getStatusFromAntTask();
					if (status.equalsIgnoreCase("finish") || status.equalsIgnoreCase(STATUS_SUCCESS))
						{
						status = STATUS_SUCCESS;
						}
					else {
						overAllStatus_success=false;
						status = STATUS_FAILURE;

					}
					UpgradeLogger.log.info("!!!Upgrade is successful going to update apt_system_upgrade table.\n\n");
					setUpgradeStatus(status, target_VersionAndtimeStamp,"upgradeManager has successfully upgraded from "+collectorVersion+" to "+targetVersion,"INFO");
				} catch (BuildException e) {
					UpgradeLogger.log.error("BuildException executing bundle "+ e);
					UpgradeLogger.log.error("!!!Upgrade has failed.\n");
					UpgradeLogger.log.info("Please perform following steps.\n"+ 
							"1)Make sure services are stopped.\n"+ 
							"2)Files in "+ renvizo_Home + " are not opened."+"\n"+
							"3)No java process for collector is running."+ "\n"+
							"4)Run download lib.");

					upgradeStatusProp.setProperty("Upgrade_status", OVERALL_STATUS_FAILURE);
					status=STATUS_FAILURE;
					overAllStatus_success=false;
					
					UpgradeLogger.log.info("Going to update apt_system_upgrade table with upgrade failure status.");
					setUpgradeStatus(status, target_VersionAndtimeStamp, removeControlCharacters( e.getMessage()) ,"INFO");
				}

				// Besides deciding whether to stop, this call moves collectorVersion and
				// collectorVersionAndTimeStamp to this bundle's values, so the next bundle's
				// origin properties name this bundle.
				failed = isBundleFailed(status, bundleInfo);

				if (failed) {
					upgradeStatusProp.setProperty("Upgrade_status", OVERALL_STATUS_FAILURE);
					overAllStatus_success=false;
				}

			}
			if (overAllStatus_success==false)
			{
				upgradeStatusProp.put("Upgrade_status", OVERALL_STATUS_FAILURE);
			}

			// With no bundles processed, targetVersion and its timestamp are null and are passed
			// on as such to the library targets.
			manageService(upgradeStatusProp,targetVersion,targetVersion_timestamp);
			
			LogWriter.log.info("Deleting downloaded bundles");
			deleteAllBundleFiles();

			UpgradeLogger.log.info("!!!Upgrade has completed.Going to check service status.");
			logServicesStatus();

			// An os.name lookup that fails throws here, skipping the permission changes and the
			// status file; only the finally block still runs.
			String osType=determineOperatingSystem();
			if (!osType.equals("windows")){
				LogWriter.log.info("Calling setUnixPermission api");
				setUnixPermissionTo754();
			}

			// write overall upgrade status and services status to the upgrade directory
			UpgradeManagerUtil.saveProperties(renvizo_Home + File.separator +upgradeDirectory+ File.separator + UPGRADE_STATUS_PROPERTIES, upgradeStatusProp);
		} finally {
			UpgradeLogger.log.info("!!!Going to send collector and upgradeManager's version on portal.");
			updateVersionsOnPortal();
		}
	}

	/**
	 * Checks the collector services and starts only those that are down, through targets in
	 * staging/library.xml: on Windows the WMI and agent services separately, elsewhere the agent
	 * via isAgentRunningUnix. upgradeStatusProp may be null, as restore passes; otherwise
	 * Services_status becomes started, or failed_to_start when a target or check throws.
	 */
	private static void manageService(Properties upgradeStatusProp, String targetVersion,String targetVersion_timestamp) {
		try {
			if (System.getProperty("os.name").toLowerCase().contains("windows")) {
				UpgradeLogger.log.info("Going to check if wmi is running.");
				if (!isServiceRunningWindows("APTAREWMIServer")) {
					UpgradeLogger.log.info("WMI NOT running going to start it.");
					callLibraryTargets("start_wmi",targetVersion,targetVersion_timestamp,"");
				} else
					UpgradeLogger.log.info("WMI service is already running.");
				UpgradeLogger.log.info("Going to check if dc services are running.");
				if (!isServiceRunningWindows("aptareagent")){
					UpgradeLogger.log.info("Agent is NOT running going to start it.");
					callLibraryTargets("start_windows_dc",targetVersion,targetVersion_timestamp,"");
				}
				else 
					UpgradeLogger.log.info("Agent service is already running.");
			}
			else {
				UpgradeLogger.log.info("Going to check if dc services are running.");
				if(!isAgentRunningUnix()){
					UpgradeLogger.log.info("Agent on unix is NOT running going to start it.");
					callLibraryTargets("start_unix_services",targetVersion,targetVersion_timestamp,"");
				}else
					UpgradeLogger.log.info("DC services are already running.");
			}

			if (null != upgradeStatusProp)
				upgradeStatusProp.put("Services_status", SERVICES_STATUS_STARTED);
		} 

		catch (BuildException e) {
			UpgradeLogger.log.error("BuildException executing target "+" start_services in library.xml",e);
			if (null != upgradeStatusProp)
				upgradeStatusProp.put("Services_status", SERVICES_STATUS_FAILED);


		}catch (IOException e) {
			UpgradeLogger.log.error("Exception executing target-start_services in library.xml",e);
			if (null != upgradeStatusProp)
				upgradeStatusProp.put("Services_status", SERVICES_STATUS_FAILED);
		}
	}

	/**
	 * Runs stop_services, then on Windows also stop_wmi_service; all exceptions are logged and
	 * swallowed, so callers learn the outcome only by checking services afterwards, as restore
	 * does with checkServicesRunning.
	 */
	private static void stopServices(String targetVersion,String  targetVersion_timestamp) {
		try {
			UpgradeLogger.log.info("Going to stop dc services.");
			callLibraryTargets("stop_services",targetVersion,targetVersion_timestamp,"");
			if (System.getProperty("os.name").toLowerCase().contains("windows")) {
				UpgradeLogger.log.info("Going to stop wmi services.");
				UpgradeLogger.log.info("WMI is running going to stop it.");
				callLibraryTargets("stop_wmi_service",targetVersion,targetVersion_timestamp,"");
			}

		} 
		catch (BuildException e) {
			UpgradeLogger.log.error("BuildException executing target "+" stop_services/stop_wmi_service in library.xml",e ); 

		}catch (Exception e) {
			UpgradeLogger.log.error("Exception executing target-stop_services/stop_wmi_service in library.xml",e);
		}
	}

	/**
	 * Returns an empty string for null or blank input, otherwise drops every character matched by
	 * \p{Cntrl} (ASCII 0 to 31 and 127), e.g. "line1\nline2" becomes "line1line2".
	 */
	private static String removeControlCharacters(String s) {
		if (s == null || s.trim().isEmpty()) {
			return "";
		}
		return s.replaceAll("\\p{Cntrl}", "");
	}

	/**
	 * Runs one named target from an Ant library file: an empty libraryFileLocation selects
	 * staging/library.xml, and any other value is used as a path. A missing file makes the call
	 * return quietly without running anything. Parse and execution errors surface to the caller as
	 * BuildException.
	 */
	public static void callLibraryTargets(String targetName,String dc_version, String dc_version_timestamp,String libraryFileLocation) throws BuildException{
		Project pLib = new Project();
		File buildFileLib=null;

		if (libraryFileLocation.equals(""))
			buildFileLib =new File(libraryBuildFilePath);
		else
			buildFileLib =new File(libraryFileLocation);

			if (!buildFileLib.exists()) return;
			pLib.setUserProperty("ant.file", buildFileLib.getAbsolutePath());
			DefaultLogger consoleLogger = new DefaultLogger();
			consoleLogger.setErrorPrintStream(System.err);
			consoleLogger.setOutputPrintStream(System.out);
			consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
			pLib.addBuildListener(consoleLogger);
			pLib.fireBuildStarted();
			pLib.setProperty("renvizo.home", renvizo_Home);
			pLib.setProperty("origin_dc_version", collectorVersion);
			pLib.setProperty("origin_dc_version_timestamp", collectorVersionAndTimeStamp);
			pLib.setProperty("URL", agentURL);
			pLib.setProperty("collectorName", collectorName);
			pLib.setProperty("domainID", domainId);
			// dc.version and target_dc_version both receive dc_version, while the origin values
			// come from the current static version fields.
			pLib.setProperty("hostname", "localhost");
			pLib.setProperty("port",monitorPort); 
			pLib.setProperty("message","upgrader|stop watchdog" );

			pLib.setProperty("dc.version", dc_version);
			pLib.setProperty("target_dc_version", dc_version);
			pLib.setProperty("target_dc_version_timestamp", dc_version_timestamp);

			// isRestore is defined only in restore mode; in upgrade mode the property is absent
			// rather than false.
			if (performRestore.contains("restore")){
				pLib.setProperty("isRestore", "true");
			}
			
			pLib.init();
			ProjectHelper helper = ProjectHelper.getProjectHelper();
			pLib.addReference("ant.projectHelper", helper);
			helper.parse(pLib, buildFileLib);
			UpgradeLogger.log.info("Going to invoke target " + targetName + " from library");
			pLib.executeTarget(targetName);    	  
			UpgradeLogger.log.info("Done:invoking target " + targetName + " from library");
	}

	/**
	 * Returns false after deleting a successful bundle, or true after trying to roll back a failed
	 * one; a rollback exception is logged and still yields true. The rollback uses the failed
	 * bundle's own library.xml with the version read from upgrade/version.txt, which
	 * deleteBundleFile refreshes after each success, so the target is the last good version. The
	 * static version fields are updated first on every call, whatever the status.
	 */
	public static boolean isBundleFailed(String status, BundleFileInformation bundleInfo) {
		collectorVersion = bundleInfo.getFileVersion();
		collectorVersionAndTimeStamp=bundleInfo.getVersionFromVersionTextFile();
		String current_CollectorVersion=versionTimeStamp(collectorVersionAndTimeStamp, "timestamp");
		// upgrade/version.txt holds "version|timestamp" for the installation before this bundle;
		// it is read even when the bundle succeeded.
		String rollbackToVersion=versionTimeStamp(getRollback_ToVersionInfo(), "version");
		String rollbackToVersionTimestamp=versionTimeStamp(getRollback_ToVersionInfo(), "timestamp");


		if (status.equalsIgnoreCase(STATUS_SUCCESS)){
			deleteBundleFile(bundleInfo);
			return false;
		} else {
			try {
				UpgradeLogger.log.info("Upgrade failed Rolling back to " + collectorVersion);
				String libraryFileLocation=bundleInfo.getUnzippedBundleFileDirectory() + File.separator +"library.xml";
				callLibraryTargets("rollback",rollbackToVersion,rollbackToVersionTimestamp,libraryFileLocation);

				File bundleFileDir = new File(bundleInfo.getUnzippedBundleFileDirectory());
				// The failed bundle's library.xml is copied into staging, so later service starts
				// and a restore use it.
				copyLibraryFiles(bundleFileDir);

			} catch (Exception e) {
				UpgradeLogger.log.error("Rollback failed ::data collector in bad state",e);
			}
			return true;
		}

	}


	/**
	 * Collects names in the bundles directory that start with "dc_upgrader." and end in .jar or
	 * .zip, ignoring case, sorts them with Util.VersionComparableNoDate and pushes them onto a
	 * Stack. Since pop returns the last element added, bundles are handed out in the reverse of
	 * the sorted list order: for a sorted list [a, b, c], c comes first. No match leaves
	 * upgradeBundleFiles untouched.
	 */
	public static void sortUpgradeBundleFiles() {
		File bundleDir = new File(bundleDirPath);
		List<String> bundleFileNames =new ArrayList<String>();
		UpgradeLogger.log.info("Sorting all upgrade bundle files in " + bundleDir.getAbsolutePath());
		if (bundleDir.exists() && bundleDir.isDirectory()) {
			for (File file : bundleDir.listFiles())
				if ((file.getName().toLowerCase().startsWith(bundleFileNameStartWith)) && (file.getName().toLowerCase().endsWith(".jar") || file.getName().toLowerCase().endsWith(".zip")))
					bundleFileNames.add(file.getName());
		}

		if (bundleFileNames != null && bundleFileNames.size() > 0) {
			Collections.sort(bundleFileNames, new Util.VersionComparableNoDate());
			UpgradeLogger.log.info("Bundles sorted -> "+bundleFileNames);
			upgradeBundleFiles = new Stack<String>();
			upgradeBundleFiles.addAll(bundleFileNames);
		}
	}

	// Method should first check if there are bundles. If bundles exist then do stuff
	// else return null
	public static BundleFileInformation getNextBundleFileInfo() {
		// Pops the next bundle name, unzips the archive into staging under the name's version part
		// and returns its name, manifest Implementation-Version and unzip directory. A missing
		// archive or a missing unzip directory returns null, which ends the caller's loop even if
		// names remain on the stack.
		if (upgradeBundleFiles != null && !upgradeBundleFiles.isEmpty()) {
			String bundleFileName = upgradeBundleFiles.pop();
			if (bundleFileName == null || bundleFileName.trim().isEmpty()) {
				UpgradeLogger.log.info("No more upgrade bundle file found.");
				return null;
			}
			File bundleFileJarName = new File(bundleDirPath + File.separator + bundleFileName);
			if (!bundleFileJarName.exists()) {
				UpgradeLogger.log.info("build File:  "+ bundleFileJarName.getAbsolutePath() + " does not exist.");
				return null;
			}
			// Cuts the text between the prefix and the last dot, e.g. "dc_upgrader.4.2.1.jar"
			// gives "4.2.1", which names the staging subdirectory.
			String bundleVersion = bundleFileName.substring(bundleFileNameStartWith.length(), bundleFileName.lastIndexOf("."));
			File unzippedBundleDir = new File(stagingDirectory + File.separator + bundleVersion);
			UpgradeLogger.log.info("Going to unzip " + bundleFileJarName.getAbsolutePath() +" to directory of " + unzippedBundleDir.getAbsolutePath());
			UpgradeManagerUtil.unzipFilesToDirectory(bundleFileJarName.getAbsolutePath(), unzippedBundleDir.getAbsolutePath());
			if (!unzippedBundleDir.exists() || !unzippedBundleDir.isDirectory()) {
				UpgradeLogger.log.info("Unzipped bundle directory " + unzippedBundleDir + " not found.");
				return null;
			}
			String fileVersionFromManifest = UpgradeManagerUtil.getVersionFromManifest(bundleFileJarName.getAbsolutePath(), "Implementation-Version");

			return new BundleFileInformation(bundleFileJarName.getName(), fileVersionFromManifest, unzippedBundleDir.getAbsolutePath());
		} else {
			UpgradeLogger.log.info("No more upgrade bundle found.");
			return null;
		}
	}


	/**
	 * For a successful bundle, keeps what later steps need and discards the rest: library.xml is
	 * copied into staging, its snapshot replaces any snapshot in staging, and its version.txt is
	 * copied into the upgrade directory, where getRollback_ToVersionInfo and
	 * updateVersionsOnPortal read it. The unzip directory is then deleted, and the archive in the
	 * bundles directory is deleted even when a copy or move failed.
	 */
	public static void deleteBundleFile(final BundleFileInformation bundleFileInformation) {
		if (bundleFileInformation != null) {

			File bundleFileDir = new File(bundleFileInformation.getUnzippedBundleFileDirectory());

			if (!bundleFileDir.exists()) {
				UpgradeLogger.log.info("Unable to delete Bundle File "+ bundleFileDir.getAbsolutePath() + "does not exist!");
				return;
			}
			try {

				File bundleDirPathFile = new File(bundleDirPath);
				copyLibraryFiles(bundleFileDir);

				UpgradeLogger.log.info("Moving snapshot from bundle "+bundleFileDir+" to staging.");
				moveDir(bundleFileDir, SNAPSHOT, bundleFileDir.getParentFile());
				UpgradeLogger.log.info("Copying "+FileUtils.getFile(bundleFileDir, VERSION_TXT).getAbsolutePath() +" to directory of " + bundleFileDir.getParentFile());
				// bundleDirPathFile's parent is home/upgrade, so this overwrites
				// upgrade/version.txt, the file later read as the rollback target.
				FileUtils.copyFileToDirectory(FileUtils.getFile(bundleFileDir, VERSION_TXT),bundleDirPathFile.getParentFile());  

				UpgradeLogger.log.info("Deleting bundle "+bundleFileDir.getAbsolutePath());
				FileUtils.deleteDirectory(bundleFileDir);
			} catch (IOException e) {
				UpgradeLogger.log.error(bundleFileDir.getAbsolutePath()+ "--delete directory has failed!"+e);
			}
			File bundleJarFile = new File(bundleDirPath + File.separator +bundleFileInformation.getBundleFileName());
			if (bundleJarFile.exists() && !bundleJarFile.delete())
				UpgradeLogger.log.info(bundleJarFile.getAbsolutePath()+ "--delete file fail!");

		}

	}

	/**
	 * Copies library.xml from a bundle's unzip directory into that directory's parent, staging,
	 * replacing any earlier copy.
	 */
	private static void copyLibraryFiles(File bundleFileDir) throws IOException {
		UpgradeLogger.log.info("Copying "+FileUtils.getFile(bundleFileDir, LIBRARY_XML).getAbsolutePath() +" to directory of " + bundleFileDir.getParentFile());
		FileUtils.copyFileToDirectory(FileUtils.getFile(bundleFileDir, LIBRARY_XML),
				bundleFileDir.getParentFile());
	}

	// Moves subDirectory of sourceDir into destinationDir; if a directory of that name
	// already exists in destinationDir, it is deleted first and then replaced.
	private static void moveDir(File sourceDir, String subDirectory, File destinationDir) throws IOException {
		// The delete comes first because FileUtils.moveDirectoryToDirectory refuses to move onto
		// an existing directory of the same name; the true flag creates destinationDir when it is
		// missing.
		File destinationSubDirectory= new File(destinationDir, subDirectory);
		if (destinationSubDirectory.exists()){
			FileUtils.deleteDirectory(destinationSubDirectory);
		}
		else 
			{
			UpgradeLogger.log.info("No existing snapshot found in staging directory.Snapshot from bundle/upgrade directory will be moved to staging directory.");
			}
		FileUtils.moveDirectoryToDirectory(FileUtils.getFile(sourceDir,subDirectory), destinationDir, true);
		
	}

	/**
	 * Removes staging/snapshot left by the previous cycle; an IOException is logged and the
	 * upgrade goes on.
	 */
	private static void deleteSnapshotFromLastUpgradeCycle() {
		File snapshot = null;
		try {
			snapshot = new File(stagingDirectory + File.separator +"snapshot");
			if (snapshot.exists()) {
				UpgradeLogger.log.info("Deleting snapshot from last upgrade cycle.");
				FileUtils.forceDelete(snapshot);
			} else UpgradeLogger.log.info("No snapshot found.");
		} catch (IOException e) {
			UpgradeLogger.log.error("Exception deleting snapshot from previous upgrade cycle "+e);	
		}
	}

	/**
	 * Empties the bundles directory, then empties staging except for snapshot and library.xml:
	 * those two are moved into the upgrade directory, staging is cleaned, and they are moved back,
	 * since cleanDirectory keeps nothing. If staging has no snapshot the first move throws and the
	 * catch below ends the method with staging left as it was.
	 */
	public static void deleteAllBundleFiles() {
		File bundleDir = new File(bundleDirPath);
		if (bundleDir.exists() && bundleDir.isDirectory()) {
			try {
				FileUtils.cleanDirectory(bundleDir);
			} catch (IOException e) {
				UpgradeLogger.log.error(bundleDirPath+ "--delete all files under this directory fail! "+e);
			}
		}
		
		// clean the staging directory, keeping the snapshot and library.xml for rolling back
		File stagingDir = new File(stagingDirectory);
		File upgradeDir= new File(renvizo_Home+File.separator+ "upgrade");
		if (stagingDir.exists() && stagingDir.isDirectory()) {
			try {
				
				// move snapshot to the upgrade directory temporarily
				UpgradeLogger.log.info("Moving snapshot from staging to upgrade directory temporarily.");
				moveDir(FileUtils.getFile(new String[]{stagingDirectory}), "snapshot", new File(renvizo_Home+ File.separator+upgradeDirectory));
				
				//move library.xml to upgrade directory temporarily
				UpgradeLogger.log.info("Moving library.xml from staging to upgrade directory temporarily.");
				try{
				FileUtils.moveFile(FileUtils.getFile(stagingDir, LIBRARY_XML), FileUtils.getFile(upgradeDir, LIBRARY_XML));
				}catch (Exception e){
					UpgradeLogger.log.error("Exception moving library.xml from staging to upgrade "+e);
				}
			
				UpgradeLogger.log.info("Cleaning staging directory.");
				FileUtils.cleanDirectory(stagingDir);
				
                //move snapshot back to staging directory.
				UpgradeLogger.log.info("Moving snapshot back to staging.");
				moveDir(new File(renvizo_Home+ File.separator+upgradeDirectory), "snapshot", FileUtils.getFile(new String[]{stagingDirectory}));
				
				//move library.xml back to staging directory
				UpgradeLogger.log.info("Moving library.xml back to staging.");
				FileUtils.moveFile(FileUtils.getFile(upgradeDir, LIBRARY_XML), FileUtils.getFile(stagingDir, LIBRARY_XML));
			} catch (IOException e) {
				UpgradeLogger.log.info(stagingDir+ "--delete all files under this directory fail!");
			}
		} 
		else if (!stagingDir.exists()) 
			UpgradeLogger.log.info(stagingDir.getAbsolutePath() + " does not exist");
		else if (!stagingDir.isDirectory()) UpgradeLogger.log.info(stagingDir.getAbsolutePath() + " is not a directory");

	}
	/**
	 * Looks in staging for library.xml and the snapshot, reading the version to restore from
	 * snapshot/upgrade/version.txt, and stops scanning once all three are found. With a snapshot
	 * it reports STARTED and stops services, and only if none are still running does it run the
	 * rollback target, report success, restart services and delete upgrade/restore.txt. Any
	 * failure in that sequence is reported as FAILURE. The finally block re-enables downloads on
	 * the portal for each flag found in isManuFlag.
	 */
	public static void restore(String isManuFlag) {
		UpgradeLogger.log.info("Restore Manager is invoked.");
		String libraryFileLocation=null;
		String versionFile=null;
		String targetVersion=null;
		String targetVersion_timestamp=null;
		String target_VersionAndtimeStamp=null;
		File snapshotDir = null;

		boolean libraryFileFound=false;
		boolean versionFileFound=false;
		boolean snapshotDirFound=false;
		try {
			File stagingDir = new File(stagingDirectory);
			// listFiles returns null when staging is missing or unreadable; the resulting
			// exception lands in the outer catch and the finally block still runs.
			if (stagingDir.listFiles().length > 0 ){
				for (File file: stagingDir.listFiles()) {
					UpgradeLogger.log.info("Restore operation::: Current file/directory in staging is "+file );

						if (file.getName().equals(LIBRARY_XML)){
							libraryFileLocation = file.getAbsolutePath();
							libraryFileFound=true;
							UpgradeLogger.log.info("Restore operation::: Found " + LIBRARY_XML + " at " +file.getAbsolutePath());
						}
						else if (file.getName().equals(SNAPSHOT)){
						snapshotDir=file;
						snapshotDirFound=true;
						UpgradeLogger.log.info("Restore operation::: Found " + "snapshotDir"  + " at " +file.getAbsolutePath());

						for (File snapShotFile: file.listFiles() ){
							if(snapShotFile.getName().equals(upgradeDirectory)){
								UpgradeLogger.log.info("Restore operation::: Traversing through upgrade directory " +snapShotFile.getAbsolutePath());
								for (File upgradeFile: snapShotFile.listFiles() ){
									// Every other file in snapshot/upgrade logs a warning, so
									// warnings can appear even when version.txt is present.
									if (upgradeFile.getName().equals(VERSION_TXT)){
										versionFile = upgradeFile.getAbsolutePath();

										UpgradeLogger.log.info("Restore operation::: Going to current version of collector");

										target_VersionAndtimeStamp= UpgradeManagerUtil.readFirstLineFormTextFile(versionFile);
										targetVersion =versionTimeStamp(target_VersionAndtimeStamp,"version");
										UpgradeLogger.log.info("Restore operation::: Collector will be restored to "+ targetVersion);
										targetVersion_timestamp=versionTimeStamp(target_VersionAndtimeStamp,"timestamp");
										versionFileFound=true;
									}
									else UpgradeLogger.log.warn("Restore operation::: Version file "+VERSION_TXT+" not found in staging/snapshot/upgrade directory.");
								}
							}
						}
						}

					if (libraryFileFound && versionFileFound && snapshotDirFound)
						break;
					}} else UpgradeLogger.log.error("Restore operation::: Staging directory is empty.Restore can not be performed.");
				if (snapshotDir!=null && snapshotDir.exists()){
					try{
					UpgradeLogger.log.info("Restore operation::: Restore Manager is calling rollback target of library.xml in "+  libraryFileLocation);

					//	stop services.
					setUpgradeStatus(STATUS_STARTED, target_VersionAndtimeStamp, RESTORE_STARTED, "INFO");
					stopServices(targetVersion, targetVersion_timestamp);
					logServicesStatus();
					// checkServicesRunning also returns false when its own check throws, so such
					// an error lets the rollback proceed.
					if (!checkServicesRunning()){
						UpgradeLogger.log.info("\n!!! Stopped DC services.Starting Rollback process.\n");
						callLibraryTargets("rollback",targetVersion,targetVersion_timestamp,libraryFileLocation);
						setUpgradeStatus(STATUS_SUCCESS, target_VersionAndtimeStamp, RESTORE_SUCCESS, "INFO");
						UpgradeLogger.log.info("Restore operation::: !!!Restore is success\n");
						UpgradeLogger.log.info("Restore operation::: Going to start services now.");
						// A null property set tells manageService to start services without
						// recording Services_status.
						manageService(null,targetVersion,targetVersion_timestamp);  

						try {
							File restoreFile=new File(renvizo_Home+ File.separator+ "upgrade"+ File.separator+"restore.txt");
							if (restoreFile.exists()){
								UpgradeLogger.log.info("Restore operation::: Deleting restore.txt.");
								restoreFile.delete();
								UpgradeLogger.log.debug("Restore operation::: Deleted restore.txt.");
							}
							else UpgradeLogger.log.info("File: "+renvizo_Home+ File.separator+ "upgrade"+ File.separator+"restore.txt"+" does not exists.");
						}catch (Exception e){
							UpgradeLogger.log.error("Restore operation::: Caught an exception while deleting file : "+ renvizo_Home+ File.separator+ "upgrade"+ File.separator+"restore.txt", e);
						}
					} else UpgradeLogger.log.warn("Restore operation::: !!!!Restore Manager can not start restore process as services are still running.Please make sure, files accessing services are not opened or running as process.");
				}catch (Exception exc){
					UpgradeLogger.log.error("Restore operation::: !!!Restore failed\n");
					UpgradeLogger.log.info("Restore operation::: Please perform following steps.\n"+ 
							"1)Make sure services are stopped.\n"+ 
							"2)Files in "+ renvizo_Home + " are not opened."+"\n"+
							"3)No java process for collector is running."+ "\n"+
							"4)Delete restore.txt at "+ renvizo_Home+ File.separator+ "upgrade"+"\n" +
							"5)Run download lib.");
					setUpgradeStatus(STATUS_FAILURE, target_VersionAndtimeStamp, RESTORE_FAILED+" "+exc.getMessage(), "INFO");
				}
			}
			else {UpgradeLogger.log.warn("Restore operation::: !!!!Restore Manager can NOT start restore process as no snapshot was found, subsequent restore kick off will also not start the process.Please contact support/engineering.");
					// setUpgradeStatus dereferences its version argument before its try block, so
					// the NOT_STARTED report is sent only when a version was read from the
					// snapshot.
					if (!(target_VersionAndtimeStamp==null))
						setUpgradeStatus(STATUS_NOT_STARTED, target_VersionAndtimeStamp, RESTORE_NO_SNAPSHOT, "INFO");
			}
		} catch (Exception e){
			UpgradeLogger.log.error("Restore operation::: Exception in restore "+ e);
		} finally{
			try{
			// Both flags are matched with contains on the raw ninth argument, so either or both
			// can be present; each sends its own enable message, and an exception from the first
			// skips the second.
			if (isManuFlag.contains("IS_DC_MANU_FLAG#Y")){
				UpgradeLogger.log.info("Restore operation::: Going to re-enable upgrade bundle downloads i.e set IS_MANU_UPDATE_RENVIZO_JAR to Y.");
				sendMessage(createRequestHeader(),agentURL,"Enabling upgrade bundle downloads","DC_UPGRADE_ENABLE_AUTOMATIC_UPGRADE",targetVersion);	
				UpgradeLogger.log.info("Restore operation::: Done re-enabling upgrade bundle downloads i.e set IS_MANU_UPDATE_RENVIZO_JAR to Y.\n");
			}

			if (isManuFlag.contains("IS_UMGR_MANU_FLAG#Y")){
				UpgradeLogger.log.info("Restore operation::: Going to re-enable upgrade bundle downloads for  i.e set IS_MANUAL_UPDATE_UGRADEMGR to Y.");
				sendMessage(createRequestHeader(),agentURL,"Enabling upgrade bundle downloads","UPGRADER_UPGRADE_ENABLE_MANU_UPGRADE",targetVersion);	
				UpgradeLogger.log.info("Restore operation::: Done re-enabling upgrade manager downloads i.e set IS_MANUAL_UPDATE_UGRADEMGR to Y.\n");
			}
}catch (Exception exception){
	UpgradeLogger.log.error("Restore operation::: An Exception happened while trying enable bundle download flag in db: ", exception);
}
			UpgradeLogger.log.error("Restore operation::: !!!Restore process is complete.\n");
		}

	}

	/**
	 * Splits "version|timestamp" on the bar: callers pass "version" to get the first part and
	 * "timestamp" for the second, e.g. "4.2|99" gives "4.2" or "99". Input without a bar throws
	 * ArrayIndexOutOfBoundsException when the second part is asked for, and null input throws
	 * NullPointerException.
	 */
	public static String versionTimeStamp(String versionAndTimeStamp, String returnVal) {
		String[] versionAndTimeStamp_Array = versionAndTimeStamp.split("\\|");
		String returnSTr = null;
		if (returnVal == "version")
			returnSTr= versionAndTimeStamp_Array[0];
		else returnSTr=versionAndTimeStamp_Array[1];
		return returnSTr;   
	}


	/**
	 * Reads the first line of home/upgrade/version.txt, which deleteBundleFile overwrites after
	 * each successful bundle, so it names the last installed version.
	 */
	public static String getRollback_ToVersionInfo() {
		String rollbackToversionFile = renvizo_Home+ File.separator  +upgradeDirectory+ File.separator +VERSION_TXT;
		return UpgradeManagerUtil.readFirstLineFormTextFile(rollbackToversionFile);
	}


	/**
	 * Writes only Upgrade_status and Services_status from the map into
	 * upgrade/upgrade_status.properties, replacing the file; a missing key makes setProperty
	 * throw, which is logged like any write error.
	 */
	static void writePropertyToFile(Map<String,String>  propertiesToSave ) {
		File overAllUpgradeStatusFile=null;
		try {
			Properties props = new Properties();
			Set propertiesToSaveSet=propertiesToSave.entrySet();

			props.setProperty("Upgrade_status",propertiesToSave.get("Upgrade_status"));
			props.setProperty("Services_status",propertiesToSave.get("Services_status"));

			overAllUpgradeStatusFile= new File(renvizo_Home+ File.separator +upgradeDirectory+ File.separator+UPGRADE_STATUS_PROPERTYFILE);
			OutputStream out= new FileOutputStream(overAllUpgradeStatusFile);
			props.store(out, "This is an optional header comment string");
		} catch (Exception e) {
			UpgradeLogger.log.error("Exception writting upgrade status to file "+ overAllUpgradeStatusFile.getAbsolutePath(), e);
		}
	}

	/**
	 * Only logs whether each service is up, using the same checks as manageService; every
	 * exception is logged and swallowed.
	 */
	public static void logServicesStatus() { 
		try { 
			if (System.getProperty("os.name").toLowerCase().contains("windows")) {
				UpgradeLogger.log.info("Collector is on windows system");
				if (!isServiceRunningWindows("APTAREWMIServer")) {
					UpgradeLogger.log.info("Service Status:: WMI is down");
				} else UpgradeLogger.log.info("Service Status:: WMI is running");
				
				if (!isServiceRunningWindows("aptareagent")){
					UpgradeLogger.log.info("Service Status:: Agent is down");
				} else UpgradeLogger.log.info("Service Status:: Agent is running");
			} else {
				UpgradeLogger.log.info("Collector is on unix system");
				if(!isAgentRunningUnix()){
					UpgradeLogger.log.info("Service Status:: Agent is down");
				}else UpgradeLogger.log.info("Service Status:: Agent is running");
				}	
			
		} catch (Exception e) {
			UpgradeLogger.log.error("Exception occurred checking service status " +e);

		}
	}

	/**
	 * Runs sc query from the system32 directory under the windir variable and reports true once a
	 * line contains both STATE and RUNNING. Any failure to run or read gives false, the same
	 * answer as for a stopped service.
	 */
	public static boolean isServiceRunningWindows(final String serviceName) throws IOException
	{
		boolean serviceRunning = false;
		try {
			final Process p;
			p = Runtime.getRuntime().exec(System.getenv("windir") +"\\system32\\"+ "sc query " + serviceName);
			final BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				if (line.contains("STATE") && line.contains("RUNNING")) {
					serviceRunning = true;
					break;
				}
			}
		} catch (Exception e) {
			UpgradeLogger.log.error("An exception happened while trying to check service " + serviceName + " is running or not  : {}", e);
		}
		return serviceRunning;

	}
	
	/**
	 * On Windows true when either the WMI or the agent service runs; elsewhere true when the agent
	 * status output shows the watchdog running. Exceptions are logged and yield false.
	 */
	public static boolean checkServicesRunning() {
		boolean serviceRunning = false; 
		try {
			if (System.getProperty("os.name").toLowerCase().contains("windows")) {
				if (isServiceRunningWindows("APTAREWMIServer") || isServiceRunningWindows("aptareagent")) {
					serviceRunning = true;
				}
			} else {
				if(isAgentRunningUnix()){
					serviceRunning = true;
				}
			}
		} catch (IOException e) {
			UpgradeLogger.log.error("IO exception checking if dc services are running."+e);
		} 
		catch (Exception e) {
			UpgradeLogger.log.error("Exception checking if dc services are running."+e);
		}
		return serviceRunning;
	}
	
	/**
	 * Runs the agent status command under home/mbs/bin and reads all its output, returning true
	 * when any line contains the watchdog running phrase. An IOException from starting or reading
	 * the command propagates.
	 */
	public static boolean isAgentRunningUnix() throws IOException{
		 boolean renvizoAgentRunning = false;
		final Process p;
			p = Runtime.getRuntime().exec(renvizo_Home +"/mbs/bin/renvizo_agent status");
			final BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				if (line.contains("RENVIZO WatchDog is running")) {
					renvizoAgentRunning = true;
				}
			}	
		return renvizoAgentRunning;
		}


	/**
	 * Joins options with bars and appends a trailing bar when the result is non-empty, e.g. [a, b]
	 * gives "a|b|" and an empty list gives "".
	 */
	private static String appendOptions(List<String> options) {
		String returnVal= null;
		returnVal= generateStringFromArray(options, "|");
		if (!(returnVal.isEmpty()))
			returnVal=returnVal+"|";
		return returnVal;
	}

	/**
	 * Concatenates header, options and message type without adding separators, so options must
	 * already end with a bar, and posts the result to url plus the servlet path.
	 */
	private static String sendVersions(final StringBuffer requestHeader, String url, final String log, final String messageType, String options) throws Exception {
		UpgradeLogger.log.debug(log);
		String request = requestHeader.toString()+ options+ messageType;
		UpgradeLogger.log.debug("Message sent to receiver : " + request);
		
		return (String) UpgradeURLHandle.post_withRetry(url+smartUpdaterServlet, request);
	}

	/**
	 * Reports the collector and upgrade-manager versions, read from upgrade/version.txt and
	 * upgrade/upgradeManager/version.txt, as an AGENT_VERSION_CHECK_COMPATIBILTY message. Either
	 * file being empty or unreadable ends the call with only a log entry; all exceptions are
	 * swallowed, since this runs from a finally block.
	 */
	public static void updateVersionsOnPortal(){
		try {
			String message;
			String filePath = renvizo_Home + File.separator + upgradeDirectory;
			String currentDCVersion = UpgradeManagerUtil.readFirstLineFormTextFile(filePath + File.separator + VERSION_TXT);
			if (currentDCVersion == null || currentDCVersion.trim().isEmpty()) {
				UpgradeLogger.log.error("Unable to read current version of DC.");
				return;
			}
			UpgradeLogger.log.info("Current version of data collector is : " + currentDCVersion);
			String upgradeManagerVersion = UpgradeManagerUtil.readFirstLineFormTextFile(filePath + File.separator + "upgradeManager"+ File.separator + VERSION_TXT);
			if (upgradeManagerVersion == null || upgradeManagerVersion.trim().isEmpty()) {
				UpgradeLogger.log.error("Unable to read current version of Upgrade Manager from path : " + filePath + File.separator + "upgradeManager"+ File.separator + VERSION_TXT);
				return;
			}
			UpgradeLogger.log.debug("Current version of Upgrade Manager is : " + upgradeManagerVersion);
			StringBuffer requestHeader =createRequestHeader();
			// Bars inside each version become # so each version stays one field in the
			// bar-delimited request, e.g. "4.2|99" becomes "4.2#99", giving options such as
			// "4.2#99|1.3#7|false|c1|".
			currentDCVersion = currentDCVersion.replace("|", "#");
			upgradeManagerVersion = upgradeManagerVersion.replace("|", "#");

			String optionsModified= currentDCVersion+"|"+upgradeManagerVersion+"|"+""+false+"|"+collectorName+"|";
			message = sendVersions(requestHeader, agentURL ,"Sending version of collector and upgradeManager" ,"AGENT_VERSION_CHECK_COMPATIBILTY", optionsModified);
		} catch (Exception e) {
			UpgradeLogger.log.error("Exception happened while sending version of collector and upgradeManager");
		}
	}

	/**
	 * Appends each value followed by delim, then deletes the single character at the last
	 * occurrence of delim, e.g. [a, b] with "|" gives "a|b|" and then "a|b". An empty list gives
	 * "" and a null list gives null.
	 */
	public static String generateStringFromArray(List<String> valueList, String delim) {
		if (valueList == null) return null;
		StringBuilder strReturnVal = new StringBuilder();
		for (String strVal : valueList) {
			strReturnVal.append(strVal);
			strReturnVal.append(delim);
		}
		if (strReturnVal.lastIndexOf(delim) != -1)
			strReturnVal.deleteCharAt(strReturnVal.lastIndexOf(delim));
		return strReturnVal.toString();
	}


	/**
	 * Walks the home tree with directories as a work list: the first call sets permissions on
	 * home's direct children and queues its subdirectories, and each loop pass handles the list
	 * head, which appends that directory's subdirectories and removes the head. Directories ending
	 * in logs or rawdata are dropped without descending, though they already received permissions
	 * when queued. The loop stops when the list empties or after 50001 passes.
	 */
	static void setUnixPermissionTo754(){
		long startTime = System.currentTimeMillis();
		UpgradeLogger.log.info("Changing permission of  collector files and directories to chmod 754");
		File f= new File(renvizo_Home);
		List<File> directories = new ArrayList<File>();
		setUnixPermission(f, directories);
		int permCounter=0;
		while ((directories.size()>0)&& (permCounter<=50000))
		{if (directories.get(0).getAbsolutePath().endsWith("logs") || directories.get(0).getAbsolutePath().endsWith("rawdata")){
			UpgradeLogger.log.info("Ommitting "+directories.get(0).getAbsolutePath()+ " directory.");	
			directories.remove(directories.get(0));
		}
		else 
			setUnixPermission(directories.get(0), directories);
		 permCounter++;
		}
		UpgradeLogger.log.info("Exited while loop for changing file permisison.Worked on "+permCounter+" directories in data collectors.");
		long stopTime = System.currentTimeMillis();
		long elapsedTime = stopTime - startTime;
		// Whole seconds are truncated, and from 60 on the value becomes whole minutes, e.g. 150000
		// ms gives 150 s and is logged as 2 minutes.
		long timeTakenInsec= elapsedTime/1000;
		if (timeTakenInsec >= 60) {
			// convert secs to mins.
			timeTakenInsec=timeTakenInsec/60;
			UpgradeLogger.log.info("It took "+timeTakenInsec+" minutes to change permission of collector to chmod 754(rwxr-xr--).");
		}
		else UpgradeLogger.log.info("It took "+timeTakenInsec+" seconds to change permission of collector to chmod 754(rwxr-xr--).");
	}

	/**
	 * Sets permissions on every direct child of fileOrDirectory, appends child directories to the
	 * end of directories, and if fileOrDirectory itself is listed sets its permission and removes
	 * it; setUnixPermissionTo754 relies on that removal to advance. The loop needs listFiles to
	 * return an array, so fileOrDirectory must be a readable directory.
	 */
	static void setUnixPermission(File fileOrDirectory, List<File> directories ){
		// Matches only the path held in the RENVIZO_HOME system property, set by setUpgradeStatus,
		// and only with a non-empty list; the first call from setUnixPermissionTo754 passes an
		// empty list, so it does not match there.
		if (fileOrDirectory.getAbsolutePath().equals(System.getProperty("RENVIZO_HOME")) && (directories.size()>0)){
			UpgradeLogger.log.debug("Setting permisison ... on " + fileOrDirectory);
			setPermissionOnUnixFile(fileOrDirectory);
		}


		UpgradeLogger.log.info("Setting permission for "+fileOrDirectory.getAbsoluteFile());
		File[] subDirectoriesOfRenvizoHome= fileOrDirectory.listFiles();
		
		for(File memberFileOrDirectory: subDirectoriesOfRenvizoHome){
			if(memberFileOrDirectory.isDirectory()) {
				UpgradeLogger.log.info("setting permission on directory and adding it to list of Directory" + memberFileOrDirectory.getAbsolutePath());
				setPermissionOnUnixFile(memberFileOrDirectory);
				directories.add(memberFileOrDirectory);
			}
			else {
				UpgradeLogger.log.debug(memberFileOrDirectory.getAbsoluteFile() +" is a file, going to call setUnixPermission.");
				setPermissionOnUnixFile(memberFileOrDirectory);
			}
		}
		// When called from the loop, fileOrDirectory is the list head, so this removal is what
		// shrinks the list; for the first home call it is not listed and nothing is removed.
		if (directories.contains(fileOrDirectory)){
			UpgradeLogger.log.debug("Removing directory "+fileOrDirectory.getAbsolutePath()+" from directories as permisison on files in "+fileOrDirectory+" is already set to 754\n and its subdirectories will be processed separately.");
			setPermissionOnUnixFile(fileOrDirectory);
			boolean removed=directories.remove(fileOrDirectory);
			if (!removed)
				UpgradeLogger.log.debug("Unable to remove  directory "+fileOrDirectory.getAbsolutePath());
		}
		if (directories.size()>0)UpgradeLogger.log.info("\n\n Current directory list contains");
		for (File currentDirectory:directories)
			UpgradeLogger.log.info(currentDirectory.getAbsolutePath());
		if (directories.size()>0)
			UpgradeLogger.log.info("\n\n");
	}

	/**
	 * Applies rwxr-xr-- (754) through the NIO POSIX view, skipping any path whose name ends in
	 * log, such as app.log. An IOException is logged and the caller continues with the next entry.
	 */
	static void setPermissionOnUnixFile(File file){
		
		if ((file.getAbsolutePath().endsWith("log"))){
			UpgradeLogger.log.debug("Ommitting setting permission on  file "+  file);
			return;
		}
		LogWriter.log.info("Setting permission on  file " + file);
		Path filePath= Paths.get(file.getAbsolutePath());

		Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
		perms.add(PosixFilePermission.OWNER_READ);
		perms.add(PosixFilePermission.OWNER_WRITE);
		perms.add(PosixFilePermission.OWNER_EXECUTE);

		perms.add(PosixFilePermission.GROUP_EXECUTE);
		perms.add(PosixFilePermission.GROUP_READ);

		perms.add(PosixFilePermission.OTHERS_READ);

		try {
			Files.setPosixFilePermissions(filePath, perms);
		} catch (IOException e) {
			UpgradeLogger.log.error("Exception setting permission on file "+ e +".Moving on");
		}
	}


	/**
	 * Forks a chmod 754 for each top-level entry under the home, except that inside mbs it forks
	 * one per child and skips rawdata and logs. Each fork goes through executeCHMOD, which does
	 * not wait, so the printed counter counts commands started, not finished.
	 */
	void setUnixPermissionUsingCommand(){
		File aptHome = new File (renvizo_Home);
		File[]	files= aptHome.listFiles();
		for (File currentCollectorMember:files){
			if (currentCollectorMember.getName().equals("mbs"))
			{
				System.out.println("Encountered mbs ");
				File[] mbsDirs= currentCollectorMember.listFiles();
				for (File mbsMember: mbsDirs){
					System.out.println("Current mbs directory/file !! " +mbsMember.getName());
					if (mbsMember.getName().equals("rawdata") || mbsMember.getName().equals("logs")) { 
						System.out.println("Ommitting "+ mbsMember.getAbsolutePath() +" from changePermission routine");
					} else if (mbsMember.getName().equals("logs")) {System.out.println("Ommitting "+ mbsMember.getAbsolutePath() +" from changePermission routine");}
					else
					{ System.out.println("Changing perm for  "+ mbsMember.getAbsolutePath() +" from changePermission routine");
						executeCHMOD(mbsMember);
					}
				}
			}
			else{
				System.out.println("@@@@@@@Changing perm for  "+ currentCollectorMember.getAbsolutePath() +" from changePermission routine");
				executeCHMOD(currentCollectorMember);}
		}
		System.out.println("forked chmod " +counter + " times");
	}
	/**
	 * Runs find with -exec chmod 754 over the directory through Runtime.exec, which splits the
	 * command on whitespace without a shell, so the braces and plus reach find literally. Two
	 * reader threads drain standard output and error so the child does not block on full pipe
	 * buffers, and the call returns without waiting.
	 */
	void executeCHMOD(File directory){
		System.out.println("Changing perm for  "+ directory.getAbsolutePath());
		Process process = null;
		String command = "find "+ directory+" -exec chmod 754 {} +" ; 
		try {
			process = Runtime.getRuntime().exec(command);
		} catch (IOException e1) {
			LogWriter.log.error("Exception setting permisison to 754 to "+ directory+" " +e1);
		}
OutputOrErrorReader outputGobbler   = new OutputOrErrorReader(process.getInputStream());
OutputOrErrorReader errorGobbler    = new OutputOrErrorReader(process.getErrorStream());
outputGobbler.start();
errorGobbler.start();
			counter++;
	}
	
	/**
	 * Reads a stream to its end, collecting each line into data, which stays null when nothing was
	 * read; an IOException ends the reading quietly.
	 */
	static class OutputOrErrorReader extends Thread {
		InputStream is = null;
		List<String> data = null;
		OutputOrErrorReader(InputStream is) {
			this.is = is;
		}
		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				System.out.println("3");
				while ((line = br.readLine()) != null) {
					if (data == null) data = new ArrayList<String>();
					data.add(line);
				} 
			} catch (IOException ioe) {
				 
			}
		}
	}
	/**
	 * Inner thread that waits timeout milliseconds and then calls timeoutEventHappened on its
	 * enclosing manager, unless cancel runs first.
	 */
	class TimeoutTimerThread extends Thread {
		private long timeout;
		private volatile boolean stopThread = false;

		public TimeoutTimerThread(long timeout) {
			this.timeout = timeout;
		}
		synchronized public void run() {     
       
        if (stopThread) return;    
        long until = System.currentTimeMillis() + timeout;     
        long now;     
        // The remaining time is recomputed after every wakeup, so spurious or early wakeups wait
        // again for the rest; the interrupt from cancel is caught here and the flag then ends the
        // loop.
        while (!stopThread &&        until > (now = System.currentTimeMillis())) {    
            try {         
                wait(until - now);     
            } catch (InterruptedException ex) {    
            }     
        }     
        if (!stopThread) timeoutEventHappened();
    } // run
/**
 * Sets the flag before interrupting so the woken run loop sees it and skips the timeout event.
 */
public void cancel() {   
        stopThread = true;    
        this.interrupt();   
    }
	}
	/**
	 * exitValue throws IllegalThreadStateException while the process runs, so reaching the catch
	 * means the process is still alive and is torn down; a finished process is left as is.
	 */
	public void timeoutEventHappened() {
        if (process == null) return;
        try {  // if exitValue doesn't throw an exception, then the
               // process is already destroyed so just return and do
               // nothing
            process.exitValue();
        } catch (IllegalThreadStateException e) {  // if get here, the process is still running
            cleanUpProcess();
        }
    } // timeoutEventHappened
    
    /**
     * Closes the three process streams before destroy, ignoring close errors, and clears process
     * so later calls return at once.
     */
    private void cleanUpProcess() {
        if (process == null) return;
        try {
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        } catch (IOException e) {
            // if we get an error here, just ignore it
        }
        process.destroy();
        process = null;
    } // cleanUpProcess
}
