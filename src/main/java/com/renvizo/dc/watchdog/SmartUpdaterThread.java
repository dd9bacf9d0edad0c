/*
 * Keeps the collector and its upgrade manager up to date by posting pipe-delimited messages to a
 * receiver servlet and acting on the replies. At startup, run asks the servlet whether an earlier
 * upgrade-manager or collector upgrade was interrupted. If the local status properties file does
 * not record SUCCESS, it either restores the upgrade manager from its backup directory or hands a
 * restore to UpgradeManagerInvoker, guarded by a restore.txt marker file. It then loops on a
 * ScheduleEvaluator, first upgrading the upgrade manager and then downloading, MD5-checking and
 * installing any due collector bundles. Progress goes to status properties files through
 * UpgradeMgrUpgrader, and stopThread, set by stopProcess, is polled between steps so the loop can
 * end early.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.ErrorHandlingType;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.framework.common.AgentVersion;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MD5Checksum;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.Util;
import com.renvizo.dc.util.ZipFile;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class SmartUpdaterThread extends ProcessMonitorThread
{
	/**
	 * Cast from the Object handed to the constructors or setConfig; its task name and schedule
	 * string feed the logging, the ScheduleEvaluator and getID.
	 */
	private WatchDogType.ChildThreadType 	config = null;
	/**
	 * Appended to the collector's base URL in run and to the receiver URL in
	 * executeUpgraderUpgrade, so every request in this class goes to this one servlet path.
	 */
	private static String SERVLET_END_POINT = "/servlet/smartupdater";
    private final String localhost;
    private final String appHome;
    /**
     * Relative to appHome. Downloaded bundles are stored here, and run invokes the upgrade
     * whenever this directory holds any file at all.
     */
    private final static String BUNDLES_LOCATION = "upgrade" + File.separator + "bundles";
    private final static String UPGRADEMGR_LOCATION = "upgrade";
    /**
     * Joined to appHome/upgrade at the start of run to build dcUpgradeStatusFile, which
     * isUpgradeStatusSuccess reads and UpgradeMgrUpgrader.setUpgradeStatus writes.
     */
    private static String         DC_UPGRADE_STATUS_PROPERTIES      = "collector_upgrade_status.properties";
    /**
     * Joined to appHome/upgrade at the start of run to build upgradeMgrStatusFile, the target of
     * every setSuperUpgradeStatus call.
     */
    private static String         UPGRADEMGR_STATUS_PROPERTIES      = "upgradeManager_status.properties";
	/**
	 * Written by updateDCUpgradeStatusFile with the single key Upgrade_status whenever a loop pass
	 * or a restore wait fails.
	 */
	private static String UPGRADE_STATUS_PROPERTIES 	= "upgrade_status.properties";

    private static final String DOWNLOAD_STATUS_CORRUPTED 	= "DOWNLOAD_CORRUPTED";

    /**
     * Volatile because stopProcess writes it from another thread while run and
     * executeUpgraderUpgrade poll it between network steps.
     */
    private volatile boolean stopThread 				= false;
    /**
     * Refreshed at the start of each loop pass and exposed through getThreadLastActivityTime, so a
     * monitor can tell whether the loop is still cycling.
     */
    private long 				threadLastActivityTime 	= 0;
    /**
     * Built in run rather than in the constructor, and nulled by stopProcess. getInActivityTime
     * therefore depends on run having started and on stopProcess not having run yet.
     */
    private ScheduleEvaluator 	schedule 				= null;
    /**
     * Set to true by startProcess and at each loop pass, and set to false only when the run loop
     * exits normally.
     */
    private boolean 			processAlive 			= false;
    private long 				processLastActivityTime = 0;
    /**
     * Shared by the invoker and the upgrader, so both read the same collector configuration.
     */
    private final CollectorConfigWrapper wrapper;
    /**
     * Only used here to supply the current collector version that sendMessage puts into each
     * request.
     */
    final private CollectorUpgrader upgrader;
    final private UpgradeManagerInvoker invoker;
    private static final String STATUS_SUCCESS = "SUCCESS";
    private static final String STATUS_FAILURE = "FAILURE";
    private static final String STATUS_STARTED = "STARTED";
    private static final String STATUS_IN_PROGRESS 	= "IN_PROGRESS";
    private static final String MSG_DOWNLOAD_STARTED 	= "Upgrade Manager bundle download started";
    private static final String MSG_DOWNLOAD_SUCCESS 	= "Upgrade Manager bundle downloaded successfully";
    private static final String MSG_DOWNLOAD_FAILURE 	= "Upgrade Manager bundle download failed";
    private static final String MSG_UPGRADE_STARTED 	= "Upgrade Manager upgrade started";
    private static final String MSG_UPGRADE_SUCCESS 	= "Upgrade Manager upgrade complete.";
    private static final String MSG_UPGRADE_FAILURE 	= "Upgrade Manager upgrade failed";
    private static final String MSG_DOWNLOAD_CORRUPT 	= "Upgrade Manager bundle downloaded is corrupt";
    private static final String MSG_EXTRACT_STARTED 	= "Upgrade Manager bundle extract started";
    private static final String MSG_EXTRACT_SUCCESS 	= "Upgrade Manager bundle extracted successfully";
    private static final String MSG_EXTRACT_CORRUPT 	= "Upgrade Manager bundle is corrupt";
    private static final String MSG_EXTRACT_FAILURE 	= "Upgrade Manager bundle extract failed";
    private static final String ROLLBACK_STARTED 		= "Upgrade Manager rollback started.";
    private static final String ROLLBACK_SUCCESS 		= "Upgrade Manager rollback success.";
    private static final String RESTORE_STARTED 		= "Upgrade Manager restore started.";
    private static final String RESTORE_SUCCESS 		= "Upgrade Manager restore success.";
    private static final String ROLLBACK_FAILED 		= "Unable to roll back from upgradeManager_bkup to upgradeManager";
    private static final String RESTORE_NOTDONE 		= "No backup/snapshot exists for upgradeManager, nothing to restore.";
    private static final String CLEANUP_SNAPSHOT_STARTED = "Upgrade Manager snapshot and bundle cleanup started.";
    private static final String CLEANUP_SNAPSHOT_SUCCESS = "Upgrade Manager snapshot and bundle cleanup completed.";
    private static final String CLEANUP_SNAPSHOT_ERROR 	= "Upgrade Manager snapshot and bundle cleanup failed.";
    private static final String MSG_NOUPGRADE_REQUIRED 	= "Upgrade Manager is latest, not proceeded with upgrade.";
    private static final String MSG_NOUPGRADE_DONE 		= "Unable to create a snapshot of the upgradeManager. Not proceeding with the upgrade.";
    /**
     * Set only by the four-argument constructor. When true, run makes a single pass, skips the
     * server's due-checks, prints progress to the console and waits for a running restore to
     * finish.
     */
    private boolean standAlone 							= false;

    private static String upgradeDirectory = "upgrade";
    private static String UPGRADEMGR_DIRECTORY = "upgradeManager";
    /**
     * Empty until run fills it in; waitForRestore only prints it on timeout, so it is meaningful
     * only after run has begun.
     */
    private static String UPGRADEMGR_LOGS_DIRECTORY = "";
    private static String VERSION_TXT = "version.txt";
    private static final String Upgrade_Manager = "Upgrade_Manager";

    private static final String DOWNLOAD_STATUS_SUCCESS = "DOWNLOAD_COMPLETED";
    private static final String DOWNLOAD_STATUS_FAILURE = "DOWNLOAD_FAILURE";
    private static final String DOWNLOAD_STATUS_STARTED = "DOWNLOAD_STARTED";

    private static final String MSG_COLLECTOR_DOWNLOAD_STARTED = "Collector bundle download started";
    private static final String MSG_COLLECTOR_DOWNLOAD_SUCCESS = "Collector bundle downloaded successfully";
    private static final String MSG_COLLECTOR_DOWNLOAD_FAILURE = "Collector bundle download failed";
    private static final String MSG_COLLECTOR_DOWNLOAD_CORRUPT = "Collector bundle download corrupt";
    /**
     * Static paths assigned at the start of run. executeUpgraderUpgrade, restoreUpgradeMgr and the
     * status updates read them, so those methods must run after run sets them.
     */
    private static String dcUpgradeStatusFile;
    private static String upgradeMgrStatusFile;
    /**
     * Measured in whole minutes by waitForRestore.
     */
    private static final long RESTORE_TIMEOUT = 10;
    /**
     * Seconds to wait before each re-download in the checksum retry loops.
     */
    private static final int RETRY_DELAY = 30;
    /**
     * Seconds slept before every checksum calculation and before the health-check extraction;
     * waitForRestore also uses it as its polling interval.
     */
    private static final int CHECKSUM_DELAY = 10;
    /**
     * Number of re-downloads allowed after a failed checksum; with the first check this gives up
     * to four checks per bundle.
     */
    private static final int RETRY_CNT = 3;

	/**
	 * Sets up logging and builds the invoker and the upgrader around one shared
	 * CollectorConfigWrapper. config must be a WatchDogType.ChildThreadType, or the cast throws
	 * ClassCastException; standAlone stays false here.
	 */
	public SmartUpdaterThread(String localhost, String appHome, Object config)
	{
		LogWriter.setProbeName(SmartUpdaterThread.class.getName());
		LogWriter.setForcedVendorName(SubSystemNameResolver.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));
        
	    LogWriter.log.info("Sleeping for 10 seconds to allow debugger to connect");
	    
		this.localhost = localhost;
		this.appHome = appHome;
		this.config = (WatchDogType.ChildThreadType)config;
		this.wrapper = new CollectorConfigWrapper();
		this.invoker = new UpgradeManagerInvoker(wrapper);
		this.upgrader = new CollectorUpgrader(wrapper);
		LogWriter.log.info(this.config.getTask() + " Thread Initialized " + this.config.getSchedule());
	}

	/**
	 * Same setup as the three-argument constructor, but it also records standAlone, which switches
	 * run into single-pass mode for manual upgrades.
	 */
	public SmartUpdaterThread(String localhost, String appHome, Object config, boolean standAlone) {
		LogWriter.setProbeName(SmartUpdaterThread.class.getName());
		LogWriter.setForcedVendorName(SubSystemNameResolver.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));
		LogWriter.log.info("Sleeping for 10 seconds to allow debugger to connect");
		this.localhost = localhost;
		this.appHome = appHome;
		this.config = (WatchDogType.ChildThreadType)config;
		this.wrapper = new CollectorConfigWrapper();
		this.invoker = new UpgradeManagerInvoker(wrapper);
		this.upgrader = new CollectorUpgrader(wrapper);
		this.standAlone = standAlone;
		LogWriter.log.info(this.config.getTask() + " Thread Initialized " + this.config.getSchedule());
	}

	/**
	 * Runs one recovery phase for interrupted upgrades and then the scheduled upgrade loop. Every
	 * step checks stopThread, so a stop request ends the thread at the next step instead of
	 * partway through a download.
	 */
	public void run()
	{
		String response = null;

        if (!this.standAlone)
            LogWriter.log.info(config.getTask() + "Started Task : " + config.getSchedule());
        else
            LogWriter.log.info("Manual upgrade started.");

		schedule = new ScheduleEvaluator(config.getSchedule());

		// Servlet address for every message in this run. agentURL keeps the bare base URL, which
		// is passed into the status records.
		String url = CollectorConf.props.getURL() + SERVLET_END_POINT;
		String domainId = CollectorConf.props.getDomainId().toString();
		String collectorName = CollectorConf.props.getID();
		String agentURL = CollectorConf.props.getURL();
		// The header ends in a pipe, so sendMessage and sendUpdMgrMessage can append their fields
		// directly.
		StringBuffer requestHeader = createRequestHeader();
		boolean isDCUpgrdInterrupted = false;
		if(stopThread)
			return;
		// These static paths must be set before any status check or restore below, because those
		// methods read them.
		dcUpgradeStatusFile = appHome + File.separator + upgradeDirectory + File.separator + DC_UPGRADE_STATUS_PROPERTIES;
		upgradeMgrStatusFile = appHome + File.separator + upgradeDirectory + File.separator + UPGRADEMGR_STATUS_PROPERTIES;
    	UPGRADEMGR_LOGS_DIRECTORY = appHome + File.separator + upgradeDirectory + File.separator + UPGRADEMGR_DIRECTORY + File.separator + "logs";
		try {
			// Check if UpgradeManager was interrupted and if we need to make sure it's cleaned up
			// while the collector is still running. Super Upgrade mechanism
			response = sendUpdMgrMessage(requestHeader, url, "Going to check whether the upgrade manager was interrupted", //$NON-NLS-1$
					"UPGRADER_UPGRADE_CHECK_INTERRUPTED_UPGRADE");

			response = response.trim();

			if (response.equalsIgnoreCase("Y")) {
				LogWriter.log.info("Received Yes flag from database to indicate previous upgrade of upgrade manager was interrupted. Going ahead to check the upgradeManager_status property file under " + appHome + "/upgrade.");
				// isUpgradeStatusSuccess returns true for a missing file. The else branch
				// therefore checks for the file again to tell "no file" apart from a recorded
				// SUCCESS.
				if (!isUpgradeStatusSuccess(upgradeMgrStatusFile)) {
					LogWriter.log.info("Will kick off the Restore Manager for Super Upgrader...");
					restoreUpgradeMgr(collectorName, domainId, agentURL);
				} else {
					try {
						File fObj = new File(upgradeMgrStatusFile);
						// With no status file there is nothing to restore, so in service mode the
						// server's manual-upgrade flag for the upgrade manager is turned back on.
						if (!fObj.exists()) {
							LogWriter.log.info( upgradeMgrStatusFile + " file is not present. Super Upgrade restore is not kicked off.");
							if (!this.standAlone) {
								LogWriter.log.info("Going to enable the automatic update of Upgrade Manager i.e set IS_MANU_UPDATE_UPGRADEMGR to Y.");
								response = sendMessage(requestHeader, url, "Enabling upgrade bundle downloads",
										"UPGRADER_UPGRADE_ENABLE_MANU_UPGRADE");
							}
						} else
						{
							LogWriter.log.info("File " + upgradeMgrStatusFile +" indicates previous upgrade was SUCCESS. Proceeding with normal upgrade.");
						}
					} catch (Exception e) {
						LogWriter.log.error("Unable to enable the update of Upgrade Manager due to exception ", e);
					}

				}
			}
			if(stopThread)
				return;

			response = sendMessage(requestHeader, url, "Going to check whether an upgrade got interrupted ungracefully...", //$NON-NLS-1$
					"DC_UPGRADE_CHECK_INTERRUPTED_UPGRADE");
			response = response.trim();
			// These defaults only matter together with isDCUpgrdInterrupted, which waitForRestore
			// checks first; when no interruption is reported the wait returns at once.
			boolean bDCRestoreFileCreated = true;
			boolean bDCRestoreFileAlreadyExists = false;
			if(response.equalsIgnoreCase("Y")) //$NON-NLS-1$
			{
				LogWriter.log.info("Received Yes flag from database to indicate previous upgrade was interrupted. Going ahead to check the collector_upgrade_status property file under " + appHome + "/upgrade.");
				if (!isUpgradeStatusSuccess(dcUpgradeStatusFile)) {
					// restore.txt is a marker file for a running restore. waitForRestore treats
					// its disappearance as the restore having finished.
					String restoreFile = appHome + File.separator + upgradeDirectory + File.separator + "restore.txt";
				    try {
				    		File file = new File(restoreFile);
				    		// A marker that already exists means an earlier restore is still
				    		// running or stalled, and in standalone mode that stops a second
				    		// restore from starting.
				    		bDCRestoreFileAlreadyExists = file.exists();
				    		if (!bDCRestoreFileAlreadyExists) {
					    	   LogWriter.log.info("Creating file : " + restoreFile);
					    	   file.createNewFile();
				    		}
				    	    bDCRestoreFileCreated = file.exists();
				    	    if (bDCRestoreFileCreated) {
						    	// Overwrites the marker with the current time, so the file shows
						    	// when this restore attempt began.
						    	FileOutputStream out = new FileOutputStream(file);
						        PrintStream printer = new PrintStream(out);
						        try {
						        	String s=new Date().toString();
						            printer.println(s);
						            printer.flush();
						        }catch(Exception e) {
						        	LogWriter.log.warn("Error while writing timestamp to file.",e);
						        }finally {
						        	if (printer != null)
						        		printer.close();
						        	if (out != null)
						        		out.close();
						        }
				    	    }

				    } catch (Exception e) {
				       LogWriter.log.error("Exception while creating restore file. ",e);
				       bDCRestoreFileCreated = false;
				    }

				    // In standalone mode, a marker that could not be created stops the restore and
				    // is reported on the console as well as in the log.
				    if (standAlone && !bDCRestoreFileCreated) {
				    		LogWriter.log.error("Updater was not able to create the restore.txt under " + restoreFile + ". Hence did not proceed with the restore and further upgrade.");
				    		System.out.println("There was a problem in starting the restore process. Please check the watchdog.log for details.");

				    }
					// Service mode always goes on. Standalone mode goes on only if this attempt
					// created the marker itself and the marker did not exist before.
					if (!standAlone || (!bDCRestoreFileAlreadyExists &&  bDCRestoreFileCreated ) ) {
						String additionalParams = null;
						String dcAutomaticUpgradeFlag = null;
						String upMgrAutomaticUpgradeFlag = null;
						// The due flags are read before they are disabled, so additionalParams
						// records the server's earlier settings, for example
						// "IS_DC_MANU_FLAG#Y_IS_UMGR_MANU_FLAG#N". The restore can use them to put
						// the flags back.
						if (!standAlone) {
							dcAutomaticUpgradeFlag = sendMessage(requestHeader, url, "Going to check whether the collector needs to be upgraded",
									"DC_UPGRADE_CHECK_UPGRADE_DUE");

							upMgrAutomaticUpgradeFlag = sendUpdMgrMessage(requestHeader, url, "Going to check whether the upgrade manager needs to be upgraded",
									"UPGRADER_UPGRADE_CHECK_UPGRADE_DUE");
							if (dcAutomaticUpgradeFlag != null)
								additionalParams = "IS_DC_MANU_FLAG#" + dcAutomaticUpgradeFlag.trim();

							if (upMgrAutomaticUpgradeFlag != null)
								additionalParams = additionalParams + "_IS_UMGR_MANU_FLAG#" + upMgrAutomaticUpgradeFlag.trim();

							// Both automatic upgrades are switched off before the restore, so the
							// scheduled loop cannot start a new download while the restore runs.
							LogWriter.log.info("Disabling the automatic upgrade for DC before starting the restore.");
							response = sendMessage(requestHeader, url, "Disabling upgrade bundle downloads",
									"DC_UPGRADE_DISABLE_AUTOMATIC_UPGRADE");

							LogWriter.log.info("Disabling the automatic upgrade for upgrade manager before starting the restore.");
							response = sendMessage(requestHeader, url, "Disabling upgrade bundle downloads",
									"UPGRADER_UPGRADE_DISABLE_MANU_UPGRADE");
						}

						LogWriter.log.info("Additional params for restore : " + additionalParams);
						// The flags are read again after disabling. The restore starts only when
						// both now report N. Standalone mode skips the server and forces N for
						// both.
						if (!standAlone) {
							dcAutomaticUpgradeFlag = sendMessage(requestHeader, url, "Going to check whether the collector needs to be upgraded",
									"DC_UPGRADE_CHECK_UPGRADE_DUE");

							upMgrAutomaticUpgradeFlag = sendUpdMgrMessage(requestHeader, url, "Going to check whether the upgrade manager needs to be upgraded",
									"UPGRADER_UPGRADE_CHECK_UPGRADE_DUE");

						} else {
							dcAutomaticUpgradeFlag = "N";
							upMgrAutomaticUpgradeFlag = "N";
						}
						if ((dcAutomaticUpgradeFlag != null && upMgrAutomaticUpgradeFlag != null && ("N".equalsIgnoreCase(dcAutomaticUpgradeFlag.trim()) ) && ("N".equalsIgnoreCase(upMgrAutomaticUpgradeFlag.trim()) )) ) {
							LogWriter.log.info("The status for previous upgrade is not success. Will kick off the Restore Manager. ");
							// Passes true together with the saved flag string to the invoker, the
							// restore path of UpgradeManagerInvoker.
							invoker.invoke(true, additionalParams);
						} else {
							LogWriter.log.warn("Restore is not kicked off as :DC AutomaticUpgradeFlag: " + dcAutomaticUpgradeFlag + ", upMgrAutomaticUpgradeFlag " + upMgrAutomaticUpgradeFlag);
							// When no restore starts, the marker is deleted so that neither
							// waitForRestore nor the next attempt mistakes it for a running
							// restore.
							try {
								File restoreFileObj = new File(appHome + File.separator + upgradeDirectory + File.separator + "restore.txt");
								if (restoreFileObj.exists()) {
									LogWriter.log.info("Deleting restore.txt since restore was not kicked off.");
									restoreFileObj.delete();
								}
							} catch (Exception e) {
								LogWriter.log.error("Exception while deleting restore.txt", e);
							}
						}
					} else {
						LogWriter.log.warn("File " + restoreFile + " already existed, probably previous restore attempt is hanged/failed. No restore will be kicked off in this attempt.");
					}
					// Set even when the restore was skipped; waitForRestore then decides from the
					// marker flags whether there is anything to wait for.
					isDCUpgrdInterrupted = true;

				} else
				{
					try {
						File fObj = new File(dcUpgradeStatusFile);
						if (!fObj.exists()) {
							LogWriter.log.info( dcUpgradeStatusFile + " file is not present. Data Collector restore is not kicked off.");
							if (!this.standAlone) {
								LogWriter.log.info("Going to enable the automatic update of Upgrade Manager i.e set IS_MANUAL_UPDATE_RENVIZO_JAR to Y.");
								response = sendMessage(requestHeader, url, "Enabling upgrade bundle downloads",
										"DC_UPGRADE_ENABLE_AUTOMATIC_UPGRADE");
							}
						} else
						{
							LogWriter.log.info("File " + dcUpgradeStatusFile +" indicates previous upgrade was SUCCESS. Proceeding with normal upgrade.");
						}
					} catch (Exception e) {
						LogWriter.log.error("Unable to enable the upgrade of Data Collector due to exception ", e);
					}
				}
			}
			// Only standalone mode blocks here; -1 means the restore timed out, and the collector
			// upgrade is abandoned.
			if (standAlone) {
				int returnVal = waitForRestore( isDCUpgrdInterrupted, bDCRestoreFileCreated, bDCRestoreFileAlreadyExists);
				if (returnVal == -1) return;
			}
		}
		catch(Exception e)
		{
			LogWriter.log.error("An Exception happened when checking whether an upgrade got interrupted : ",e);
			response = "ERROR"; //$NON-NLS-1$
		}

		if(stopThread)
			return;

		LogWriter.log.debug("Started processing for SmartUpdater.");

		// Each pass upgrades the upgrade manager first, then the collector, then sleeps until the
		// schedule's next slot.
		while (!stopThread)
		{
			String versionOfcollectorBundle = null;
			String currentCollectorVersion = "";
			Stopwatch stopWatch = new Stopwatch();
			try
			{
				processAlive = true;

				// Read from upgrade/version.txt on every pass, so the status records show the
				// version actually installed at that moment.
				currentCollectorVersion = getCurrentCollectorVersion();

				threadLastActivityTime = System.currentTimeMillis();

				executeUpgraderUpgrade(requestHeader, url, collectorName, domainId, agentURL);

				LogWriter.log.info("Going to check whether the collector needs to be upgraded");

				response = sendMessage(requestHeader, url, "Going to check whether the collector needs to be upgraded",
						"DC_UPGRADE_CHECK_UPGRADE_DUE");

				if(stopThread)
					break;

				LogWriter.log.info("Response for check whether the collector needs to be upgraded is " + response); //$NON-NLS-1$
				// Standalone mode ignores the server's due flag and always looks for bundles.
				if(response.trim().equalsIgnoreCase("Y") || standAlone) //$NON-NLS-1$ //$NON-NLS-2$
				{
					LogWriter.log.debug("The Data Collector is due for an upgrade..."); //$NON-NLS-1$
					response = sendMessage(requestHeader, url, "Going to retrieve the available upgrade versions...", //$NON-NLS-1$
							"DC_UPGRADE_GET_UPGRADE_BUNDLE_VERSIONS");

					// Both replies are pipe-separated, and each checksum entry is
					// "version_checksum". For example, versions "7.1|7.2" and checksums
					// "7.1_ab..|7.2_cd.." pair up by index.
					String[] versions = response.trim().split("\\|"); //$NON-NLS-1$

					response = sendMessage(requestHeader, url, "Going to retrieve the available upgrade version's checksums...", //$NON-NLS-1$
							"DC_UPGRADE_GET_UPGRADE_BUNDLE_CHECKSUMS");
					LogWriter.log.info("The Checksums for  is due for an upgrade...");
					String[] checkSums = response.trim().split("\\|"); //$NON-NLS-1$

					int numberOfVersionsAvailable = versions.length;

					if(stopThread)
						break;

					boolean wasLastFileCorrupt = false;
					String bundleLocation =  appHome + File.separator + BUNDLES_LOCATION;
					for (int i = 0; i < numberOfVersionsAvailable; i++)
					{
						String checksum = "UNKNOWN";
						// When the entry at the same index names another version, the checksum
						// stays UNKNOWN. That never equals a computed MD5 hex string, so such a
						// bundle always ends up treated as corrupt after its retries.
						if (checkSums[i].split("_")[0].equals(versions[i]))
						{
							checksum = checkSums[i].split("_")[1];
						}
						
						// If the last file was corrupt don't try download any more versions
						if(wasLastFileCorrupt)
							break;
						versionOfcollectorBundle = versions[i];

						String bundleFileToDownload = "dc_upgrader." + versions[i] + ".zip";
						String bundleFileLocation = appHome + File.separator + BUNDLES_LOCATION + File.separator + bundleFileToDownload;

						boolean isJarCorrupt = false;

						File f = new File(bundleFileLocation);
						// Compares canonical paths, so a version string holding ".." or a
						// separator cannot make the bundle be written outside the bundles
						// directory.
						if (!isInsideFolder(new File(bundleLocation), f))
						{
							LogWriter.log.error("Skipping upgrade bundle " + bundleFileToDownload
									+ " because its location is outside of " + bundleLocation);
							continue;
						}
						// A bundle already on disk is not downloaded again up front; it is only
						// checksum-verified, and it is re-downloaded only if that check fails.
						if (!f.exists())
						{
							LogWriter.log.info("Going to download File : " + bundleFileToDownload); //$NON-NLS-1$
                            UpgradeMgrUpgrader.setUpgradeStatus(DOWNLOAD_STATUS_STARTED, 
                                    MSG_COLLECTOR_DOWNLOAD_STARTED + " version:" + versionOfcollectorBundle, 
                                    "INFO", collectorName, domainId, agentURL, 
                                    currentCollectorVersion, versions[i], Upgrade_Manager, dcUpgradeStatusFile, true);
							// With two options, sendMessage writes the servlet's reply into
							// bundleFileLocation and returns null. The file length logged next is
							// how the download size shows up.
							sendMessage(requestHeader, url,
									"Going to download upgrade bundle : " + bundleFileToDownload, //$NON-NLS-1$
									"DC_UPGRADE_DOWNLOAD_BUNDLE", versions[i], bundleFileLocation);

							long fileLength = new File(bundleFileLocation).length();
							LogWriter.log.info("Downloaded File : " + bundleFileToDownload); //$NON-NLS-1$
							LogWriter.log.info("File length : " + fileLength); //$NON-NLS-1$
							
							// Verifies the new file and re-downloads it up to RETRY_CNT times; a
							// true result means it still fails the checksum.
							isJarCorrupt = checkAndDownloadJarFile(requestHeader, versions[i], url,
									bundleFileToDownload,  bundleFileLocation, checksum);
							
							if (!isJarCorrupt) {
	                            UpgradeMgrUpgrader.setUpgradeStatus(DOWNLOAD_STATUS_SUCCESS, 
	                                    MSG_COLLECTOR_DOWNLOAD_SUCCESS + " version:" + versionOfcollectorBundle, 
	                                    "INFO", collectorName, domainId, agentURL, 
	                                    currentCollectorVersion, versions[i], Upgrade_Manager, dcUpgradeStatusFile, true);
	                        } else {
	                            UpgradeMgrUpgrader.setUpgradeStatus(DOWNLOAD_STATUS_CORRUPTED, 
	                                    MSG_COLLECTOR_DOWNLOAD_CORRUPT + " version:" + versionOfcollectorBundle, 
	                                    "INFO", collectorName, domainId, agentURL, 
	                                    currentCollectorVersion, versions[i], Upgrade_Manager, dcUpgradeStatusFile, true);
	                        }
							if(stopThread)
								break;
						}
						else
						{
							isJarCorrupt = checkAndDownloadJarFile(requestHeader, versions[i], url,
									bundleFileToDownload,  bundleFileLocation, checksum);
						}
						

						if(isJarCorrupt)
						{
							LogWriter.log.error("Deleting downloaded jar file " + bundleFileToDownload
									+ " which is corrupt and SmartUpdaterThread have already tried downloading "
									+ RETRY_CNT
									+ " times. ");
							// Deletes the still-corrupt bundle so it is neither installed nor
							// taken as already downloaded on the next pass.
							f.delete();
							wasLastFileCorrupt = true;
						}


						
					}
					// Any file left in the bundles directory, including bundles from earlier
					// passes, leads to an invoke, not only the files downloaded in this pass.
					File bundleFiles = new File(bundleLocation);
					File[] fileList = bundleFiles.listFiles();


					if (fileList.length > 0)
					{

						// Automatic downloads are disabled before the invoker starts, so the next
						// scheduled pass does not fetch bundles during the upgrade.
						response = sendMessage(requestHeader, url, "Disabling upgrade bundle downloads",
								"DC_UPGRADE_DISABLE_AUTOMATIC_UPGRADE");
						invoker.invoke();
					}

					// Standalone mode returns after one collector attempt and never reaches the
					// schedule wait.
					if(stopThread || standAlone)
						return;
				}
			}
			catch(IOException ioException)
			{
				try {
				LogWriter.log.error("An IO Exception happened in the SmartUpdaterThread : ",ioException);
                UpgradeMgrUpgrader.setUpgradeStatus(DOWNLOAD_STATUS_FAILURE, 
                        MSG_COLLECTOR_DOWNLOAD_FAILURE + " version:" + versionOfcollectorBundle +
                        " " + ioException.getCause(),
                        "INFO", collectorName, domainId, agentURL, 
                        currentCollectorVersion, versionOfcollectorBundle, Upgrade_Manager, dcUpgradeStatusFile, true);
				ioException.printStackTrace();
				updateDCUpgradeStatusFile("failure");
				} catch (Exception e) {
					LogWriter.log.error("An IO Exception happened in the SmartUpdaterThread catch block: ",ioException);
				}
			}
			catch(Exception e)
			{
				try {
					LogWriter.log.error("An Exception happened in the SmartUpdaterThread : ",e);
					UpgradeMgrUpgrader.setUpgradeStatus(STATUS_FAILURE, MSG_COLLECTOR_DOWNLOAD_FAILURE +
							" for " + versionOfcollectorBundle + " " + e.getMessage(), 
							"INFO", collectorName, domainId, agentURL, 
							currentCollectorVersion, versionOfcollectorBundle, Upgrade_Manager, dcUpgradeStatusFile, true);
					e.printStackTrace();
                    updateDCUpgradeStatusFile("failure");
				} catch (Exception ex) {
					LogWriter.log.error("An Exception happened in the SmartUpdaterThread catch block: ",e);
				}
			}

			stopWatch.reset();
			// Blocks until the schedule's next slot; stopProcess also stops the schedule, which is
			// how a waiting thread is released.
			schedule.waitTillReadyToExecuteTask();			
		}

		// Reached only when stopThread ends the loop; the early returns above leave processAlive
		// unchanged.
		processAlive = false;
		LogWriter.log.info("Exiting...");
	}

    /**
     * Returns -1 when a restore has run too long, otherwise 0. It waits only if an interruption
     * was reported and a marker exists, polling every CHECKSUM_DELAY seconds until restore.txt
     * disappears. Example: the marker is still present at 10 minutes, so the collector is marked
     * failed and -1 is returned.
     */
    private int waitForRestore(boolean isInterrupted, boolean bDCRestoreFileCreated, boolean bDCRestoreFileAlreadyExists) {
        if (isInterrupted &&
                (bDCRestoreFileCreated || bDCRestoreFileAlreadyExists)) {
            LogWriter.log.info(
                    "Restore has been started or previous restore is in progress. Waiting to proceed till restore completes.");
            File file = new File(appHome + File.separator + upgradeDirectory + File.separator + "restore.txt");
            long startTime = System.currentTimeMillis();
            long progressTime = System.currentTimeMillis();
            while (true) {
                if (file.exists()) {
                    // Integer division rounds down to whole minutes, so 9 minutes 59 seconds
                    // counts as 9 and is still below RESTORE_TIMEOUT.
                    long timeSpent = (((System.currentTimeMillis() - startTime) / (1000 * 60)));
                    if (timeSpent >= RESTORE_TIMEOUT) {
                        LogWriter.log.error(
                                "Restore has been running for more than 10 mins, unable to proceed ahead with collector upgrade.");
                        System.out.println("\nRestore has been running for more than 10 mins" +
                                " or a failure was detected for restore. \nCheck the upgrade logs for details. The location for upgrade logs is : " +
                                UPGRADEMGR_LOGS_DIRECTORY + "\n");
                        updateDCUpgradeStatusFile("failure");
                        return -1;
                    } else if (((System.currentTimeMillis() - progressTime) / (1000 * 60)) >= 2) {
                        LogWriter.log.info(
                                "Restore is in progress, waiting to proceed till restore completes.");
                        System.out.println(
                                "\nRestore process is in progress, waiting to proceed till it completes.");
                        progressTime = System.currentTimeMillis();
                    }
                } else {
                    LogWriter.log.info(
                            "Restore process has been completed, file restore.txt does not exists.");
                    return 0;
                }
                try {
                    // An interrupt during the sleep is ignored and polling goes on, so only the
                    // timeout or the marker's removal ends this wait.
                    Thread.currentThread().sleep(CHECKSUM_DELAY * 1000);
                } catch (InterruptedException ie) {
                }
            }
        }
        return 0;
    }
	/**
	 * Builds "os|host|domainId|collectorId|", for example "Linux|host1|5|c1|". The trailing pipe
	 * lets the message senders append fields without adding their own separator.
	 */
	StringBuffer createRequestHeader()
	{
		String domainId = CollectorConf.props.getDomainId().toString();
		StringBuffer requestHeader = new StringBuffer();
		requestHeader.append(Util.getHostOperatingSystem());
		requestHeader.append("|");
		requestHeader.append(localhost); //$NON-NLS-1$
		requestHeader.append("|");
		requestHeader.append(domainId); //$NON-NLS-1$
		requestHeader.append("|");
		requestHeader.append(CollectorConf.props.getID()); //$NON-NLS-1$
		requestHeader.append("|");
		return requestHeader;
	}

	/**
	 * Upgrades the upgrade manager from a per-OS tar.gz bundle. It reuses a bundle already on disk
	 * or downloads one when the server reports a newer version, then extracts it over
	 * upgrade/upgradeManager. A corrupt archive triggers checksum-guarded re-downloads, and any
	 * other failure restores upgradeManager_bkup. Each stage is recorded in upgradeMgrStatusFile,
	 * and the finally blocks always report versions to the portal.
	 */
	private void executeUpgraderUpgrade(StringBuffer requestHeader, String url, String collectorName,
			String domainId, String agentURL) throws Exception
	{
		String currentVersion = "";
		String newVersion = "";
		try {
			LogWriter.log.debug("Entering.");
			String response = sendUpdMgrMessage(requestHeader, url, "Going to check whether the upgrade manager needs to be upgraded", //$NON-NLS-1$
					"UPGRADER_UPGRADE_CHECK_UPGRADE_DUE");

			if (stopThread)
				return;

			// In service mode the method does nothing unless the server replies Y; standalone mode
			// always goes on.
			if (!response.trim().equalsIgnoreCase("Y") && !standAlone)
				return; //$NON-NLS-1$

			boolean isTarCorrupt = false;
			try {
				boolean upgradeRollbackSuccess = false;
				LogWriter.log.info("The Upgrade Manager is due for an upgrade..."); //$NON-NLS-1$

				String os = Util.getHostOperatingSystem();
				String bundleFileToDownload = "renvizo_dc_upgrader-" + os + ".tar.gz";
				String bundleFileLocation = appHome + File.separator + BUNDLES_LOCATION + File.separator + bundleFileToDownload;
				String upgraderLoc = appHome + File.separator + "upgrade";
				String upgrMgrLoc = upgraderLoc + File.separator + UPGRADEMGR_DIRECTORY;
				File f = new File(bundleFileLocation);
				try {
						// Reads the version from upgradeManager/version.txt and falls back to the
						// saved copy version_upgMgr.txt. When the primary file is readable it is
						// copied to that fallback, so the version stays known if upgradeManager is
						// later deleted.
						currentVersion = UpgradeMgrUpgrader.readCurrVersion(upgrMgrLoc + File.separator + "version.txt");
						if (currentVersion == null || currentVersion.isEmpty()) {
							currentVersion = UpgradeMgrUpgrader.readCurrVersion(upgraderLoc + File.separator + "version_upgMgr.txt");
						} else {
							File versionFile = new File(upgrMgrLoc + File.separator + "version.txt");
							try (FileOutputStream versionCopy = new FileOutputStream( new File( upgraderLoc + File.separator + "version_upgMgr.txt" ))) {
								Files.copy(versionFile.toPath(), versionCopy);
							}
						}
				} catch (Exception e) {
					LogWriter.log.error("Caught an exception while readin version " , e);
				}

				LogWriter.log.debug("Current version of Upgrade Manager is  : " + currentVersion);

				// With no bundle on disk, the target version comes from the server and the bundle
				// is downloaded. Otherwise the version is read from version.txt inside the
				// existing archive.
				if (!f.exists()) {
					newVersion = sendUpdMgrMessage(requestHeader, url, "Going to get upgrade manager version." + bundleFileToDownload, //$NON-NLS-1$
							"UPGRADER_UPGRADE_GET_UPGRADE_BUNDLE_VERSIONS");
					if (newVersion != null)
						newVersion = newVersion.trim();
					
					boolean compareVersion = UpgradeMgrUpgrader.compareVersion(currentVersion, newVersion);
					// When compareVersion returns false, nothing is downloaded. A null server
					// version is logged separately from an up-to-date one.
					if (!compareVersion) {
						if (newVersion != null) {
							LogWriter.log.info(
									"Current version is latest, no bundle downloaded. Current version : " + currentVersion
											+ " , new version " + newVersion);

							return;
						} else {
							LogWriter.log.warn(
									"Unable to get the new version of UpgradeManager from portal. The current version of UpgradeManager will remain as : "
											+ currentVersion);
							LogWriter.log.warn(
									"Please make sure that the correct bundle for upgrade manager is available under /opt/renvizo/updates.");
							return;
						}
					}

					LogWriter.log.info("Current version : " + currentVersion + " is older than new version " + newVersion
							+ " for upgrade manager. Going ahead with downloading new version. ");
					LogWriter.log.debug("Downloading to loc " + bundleFileLocation);

					UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, MSG_DOWNLOAD_STARTED, "INFO", collectorName, domainId,
							agentURL, currentVersion, newVersion, upgradeMgrStatusFile);

					// With two options, the reply is written to bundleFileLocation. The options,
					// including that local path, are also joined into the request string.
					sendUpdMgrMessage(requestHeader, url,
							"Going to download upgrade bundle : " + bundleFileToDownload, //$NON-NLS-1$
							"UPGRADER_UPGRADE_DOWNLOAD_BUNDLE", currentVersion, bundleFileLocation);

					long fileLength = new File(bundleFileLocation).length();
					LogWriter.log.info("Downloaded File : " + bundleFileToDownload); //$NON-NLS-1$
					LogWriter.log.info("File length : " + fileLength); //$NON-NLS-1$

					UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, MSG_DOWNLOAD_SUCCESS, "INFO", collectorName, domainId,
							agentURL, currentVersion, newVersion, upgradeMgrStatusFile);

					if (stopThread)
						return;

				} else
				{
					LogWriter.log.info(" Bundle already exists, hence using the already existing bundle. " + f);
					newVersion = ZipFile.readManifestPropFromGZ(bundleFileLocation, "upgradeManager/version.txt");
					boolean compareVersion = UpgradeMgrUpgrader.compareVersion(currentVersion, newVersion);
					if (!compareVersion) {
						LogWriter.log.info(
								"Current version is latest, no bundle downloaded. Current version : " + currentVersion
										+ " , new version " + newVersion);
						LogWriter.log.info("Not proceeding with the upgrade for upgrade manager");
						// An existing bundle that is not newer is discarded, and the
						// manual-upgrade flag is turned off so the same bundle is not processed
						// again.
						response = sendMessage(requestHeader, url, "Disabling upgrade bundle downloads",
								"UPGRADER_UPGRADE_DISABLE_MANU_UPGRADE");
						File upgrade_bundle = new File(bundleFileLocation);
						if (upgrade_bundle.exists()) {
							boolean status = upgrade_bundle.delete();
							LogWriter.log.debug("Deleted bundle : " + status);
						}
						return;
					}

				}

				if (f.exists())
				{
					try {
						// When isUpgrMgrAvailable returns false, nothing is extracted. The else
						// branch only records that the upgrade was not done.
						boolean isAvailable = UpgradeMgrUpgrader.isUpgrMgrAvailable(upgrMgrLoc);
						if (isAvailable) {
							LogWriter.log.info(
									"Going to upgrade the upgradeManager from the bundle : " + bundleFileLocation);
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, MSG_EXTRACT_STARTED, "INFO",
									collectorName, domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
							try
							{
								// Checking the health of the downloaded tar file by extracting it
								Thread.currentThread().sleep(CHECKSUM_DELAY * 1000);
								ZipFile.extractGzTarFile(bundleFileLocation,
										upgraderLoc);
								upgradeRollbackSuccess = true;
								UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS,
										MSG_EXTRACT_SUCCESS, "INFO", collectorName, domainId, agentURL,
										currentVersion, newVersion, upgradeMgrStatusFile);
								LogWriter.log.info(
										"Successfully upgraded the upgradeManager : " + bundleFileLocation);

							} catch (Exception e)
							{

								LogWriter.log.error("Exception caught while extracting file " + bundleFileLocation
										+ " is :" + e);
								String checksum = null;
								String checksumFileToDownload = "renvizo_dc_upgrader-"
										+ os + ".checksum";

								// The checksum reply has CR and LF removed, because
								// isTarOrJarFileCorrupt compares it to the computed hex with an
								// exact equals.
								checksum = sendUpdMgrMessage(requestHeader, url, "Going to get upgrade manager checksum."
										+ checksumFileToDownload, //$NON-NLS-1$
										"UPGRADER_UPGRADE_GET_UPGRADE_BUNDLE_CHECKSUM");
								checksum = checksum.replace("\n","").replace("\r","");

								System.out.println("UpgradeManager tar file " + bundleFileToDownload
										+ " is corrupt.Agent will try to download again and can take upto one and half minute.");
								LogWriter.log.error("UpgradeManager tar file " + bundleFileToDownload
										+ "is corrupt.Agent will try to download again and can take upto one and half minute.");

									// Re-downloads and re-verifies up to RETRY_CNT times and
									// extracts only a copy that passes; a true result means every
									// attempt failed.
									isTarCorrupt = checkDownloadAndUnTarFile(requestHeader, currentVersion, url,
											bundleFileToDownload, bundleFileLocation, upgraderLoc,
											checksum);

								if (isTarCorrupt) {
									LogWriter.log.error("UpgradeManager tar file " + bundleFileToDownload
											+ " is corrupt even after multiple retries and hence unarchiving failed.");
									System.out.println("UpgradeManager tar file " + bundleFileToDownload
											+ " is corrupt even after multiple retries. Can not proceed with upgrade.");
									UpgradeMgrUpgrader.setSuperUpgradeStatus(DOWNLOAD_STATUS_CORRUPTED, MSG_EXTRACT_FAILURE
											+ " because of exception " + e, "INFO", collectorName, domainId,
											agentURL, currentVersion, newVersion,
											upgradeMgrStatusFile);
								} else {
									LogWriter.log.info("Downloaded File : " + bundleFileToDownload
											+ " is NOT corrupt and has been successfully un-archived.");
									UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS,
											MSG_EXTRACT_SUCCESS, "INFO", collectorName, domainId,
											agentURL, currentVersion, newVersion,
											upgradeMgrStatusFile);
									LogWriter.log.info(
											"Successfully upgraded the upgradeManager from the bundle after the initial download was found to be corrupt: "
													+ bundleFileLocation); //$NON-NLS-1$
									upgradeRollbackSuccess = true;
								}
							}

						} else {

							// Swaps the versions so the status record shows the version still
							// installed as current and the bundle's version as the one not
							// applied.
							String tmp = currentVersion;
							currentVersion = newVersion;
							newVersion = tmp;

							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, MSG_NOUPGRADE_DONE, "INFO", collectorName,
									domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
							LogWriter.log
									.warn("Unable to update upgrade manager.Please make sure that files are not open from "
											+ upgrMgrLoc + " and logs are not being updated under " + upgrMgrLoc
											+ "/logs.");
							if (standAlone)
								System.out.println("\n\nThe Upgrade Manager was not updated. \nMake sure that files are not open in  "
										+ upgrMgrLoc + " and logs are not being updated in  " + upgrMgrLoc
										+ "/logs.");
						}
					} catch (Throwable e) {

						LogWriter.log.error("Caught an exception while extracting the upgradeManager bundle. ", e);
						if (standAlone)
							System.out.println("\nThere was an error while updating the Upgrade Manager. Please check the watchdog.log for details.");
						UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_FAILURE, MSG_EXTRACT_FAILURE + " . Exception is : " +e.getMessage(), "ERROR", collectorName,
								domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
						LogWriter.log.error("Proceeding with rollback. ");
						UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, ROLLBACK_STARTED, "INFO", collectorName, domainId, agentURL,
								currentVersion, newVersion, upgradeMgrStatusFile);

						FileUtils.deleteDir(upgrMgrLoc);

						File fMgr = new File(upgrMgrLoc + "_bkup");
						// renameTo returns false when the backup is missing or its files are
						// locked; in that case FAILURE is recorded and upgradeManager may be left
						// deleted.
						boolean renamed = fMgr.renameTo(new File(upgrMgrLoc));
						if (!renamed)
						{
							LogWriter.log.error(
									"Unable to rollback. Probable reasons for failure : 1. The upgradeManager_bkup directory does not exists under "
											+ upgraderLoc
											+ ", 2. Files are open within the upgradeManager_bkup directory.");
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_FAILURE, ROLLBACK_FAILED, "ERROR",
									collectorName, domainId, agentURL, currentVersion, newVersion,
									upgradeMgrStatusFile);
						} else
						{
							upgradeRollbackSuccess = true;
							// After a successful rollback the older version is installed again, so
							// the two versions are swapped before the status is recorded.
							String tmp = currentVersion;
							currentVersion = newVersion;
							newVersion = tmp;
							LogWriter.log.info(" Rollback success.");
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, ROLLBACK_SUCCESS, "INFO", collectorName,
									domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
						}
						LogWriter.log.error("Failed to extract bundle. ", e);

					} finally {

						f = null;
						// Whatever the outcome, the bundle is deleted in the finally block, so the
						// next pass starts from a fresh download.
						if (!isTarCorrupt) {
							LogWriter.log.info("Completed upgrading upgrade manager, deleting bundle "
									+ bundleFileLocation);
						} else {
							LogWriter.log.info(
									"upgrade manager upgrade could not be done because downloaded bundle is corrupt, deleting bundle "
											+ bundleFileLocation);
						}

						try {
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, CLEANUP_SNAPSHOT_STARTED, "INFO", collectorName, domainId, agentURL,
									currentVersion, newVersion, upgradeMgrStatusFile);
							boolean status;
							File upgrade_bundle = new File(bundleFileLocation);
							if (upgrade_bundle.exists()) {
								status = upgrade_bundle.delete();

								// Also deletes the intermediate tar left by extraction. For
								// example, "x.tar.gz" gives "x.tar".
								if ( bundleFileLocation.indexOf(".gz") != -1) {
									String tarLoc = bundleFileLocation.substring(0, bundleFileLocation.indexOf(".gz"));
									File fTar = new File(tarLoc);
									if (fTar.exists()) {
										status = fTar.delete();
									}
								}
								LogWriter.log.debug("Deleted bundle : " + status);
							}
							// The backup is removed only after a successful extraction or
							// rollback; otherwise it is kept so restoreUpgradeMgr can use it
							// later.
							if (upgradeRollbackSuccess)
								FileUtils.deleteDir(upgrMgrLoc + "_bkup");
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_IN_PROGRESS, CLEANUP_SNAPSHOT_SUCCESS, "INFO", collectorName, domainId,
									agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
						} catch (Exception e) {
							UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_FAILURE, CLEANUP_SNAPSHOT_ERROR + " . Exception is : " +e.getMessage(),
									"ERROR", collectorName, domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
						}

					}
				}
				// SUCCESS is recorded for every path that does not end in a corrupt archive,
				// including the rollback and not-available paths.
				if (!isTarCorrupt)
					UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_SUCCESS, MSG_UPGRADE_SUCCESS, "INFO", collectorName, domainId,
							agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
			}
			finally {
				// Turning off the manual-upgrade flag is skipped for a corrupt archive, so the
				// server can offer the bundle again on a later pass.
				if (!isTarCorrupt)
					sendMessage(requestHeader, url, "Disabling upgrade bundle downloads",
							"UPGRADER_UPGRADE_DISABLE_MANU_UPGRADE");
				try {
					LogWriter.log.info("!!! Sending data collector and UpgradeManager's version to portal.");
			        // Version reporting uses the RENVIZO_HOME system property and the receiver URL
			        // from AgentVersion, not appHome or the url parameter, so it depends on that
			        // property being set.
			        String filePath = System.getProperty("RENVIZO_HOME") + File.separator + "upgrade";
			        String localhost = AgentVersion.getLocalhost();
			        String collectorVersion = AgentVersion.getCurrentDCVersion(filePath);
			        String upgradeManagerVersion = AgentVersion.getUpgradeManagerVersion(filePath);
			        String baseURL = AgentVersion.getUtilURL();
			        if (baseURL != null) {
				        String smartUpdaterServletURL = baseURL + SERVLET_END_POINT;
				        AgentVersion.checkCollectorReceiverCompatibility(localhost, collectorVersion, upgradeManagerVersion, smartUpdaterServletURL);
				        LogWriter.log.info("!!! Data collector and UpgradeManager's version is updated on portal.");
			        } else {
			        	LogWriter.log.error("Could not get the base URL for the Data Receiver. Version numbers" +
			        	"could not be persisted to the database.");
			        }
				} catch(Exception e2){
					LogWriter.log.error("An Exception happened in the SmartUpdaterThread while sending collector and upgradeManager's version to portal: ",e2);
				}
			}

		} catch (Exception e) {
			LogWriter.log.error("Exception while trying to upgrade upgrader. ", e);
			try {
				if (currentVersion == null || newVersion == null)
					return;
				UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_FAILURE, MSG_UPGRADE_FAILURE +". Exception is : " +e.getMessage(), "ERROR",
						collectorName, domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
			} catch(Exception ex){
				LogWriter.log.error("Exception while updating status. ", ex);
			}
		}

	}


    /**
     * Restores the upgrade manager from its backup directory, if one exists.
     */
    private void restoreUpgradeMgr(String collectorName, String domainId,
            String agentURL) {
        // Runs when the server reports an interrupted upgrade-manager upgrade and the status file
        // does not show SUCCESS. It never downloads anything; it only swaps directories and
        // records the result.
        LogWriter.log.info("Restore upgradeMgr for : " + collectorName);
        String currentVersion = null;
        String newVersion = null;
        String rollbackMsg = RESTORE_STARTED;
        try {
            String upgraderLoc = appHome + File.separator + "upgrade";
            String upgrMgrLoc = upgraderLoc + File.separator + UPGRADEMGR_DIRECTORY;
            File upgMgrBckup = new File(upgrMgrLoc + "_bkup");
            // The current version comes from the live directory, falling back to the saved copy.
            // The backup's own version.txt gives the restored version, and when it is missing the
            // current version is used for both.
            currentVersion = UpgradeMgrUpgrader.readCurrVersion(upgrMgrLoc + File.separator + "version.txt");
            if (currentVersion == null || currentVersion.isEmpty()	)
            	currentVersion = UpgradeMgrUpgrader.readCurrVersion(upgraderLoc + File.separator + "version_upgMgr.txt");

            newVersion = UpgradeMgrUpgrader.readCurrVersion(upgMgrBckup + File.separator + "version.txt");
            if (newVersion == null)
                newVersion = currentVersion;

            LogWriter.log.info("Current version of upgrade Manager is : "
                    + currentVersion  + ", backup version is : " + newVersion);
            // The success message is chosen before the directory work, so an exception after this
            // point is still recorded under it. Only failures in reading the versions leave
            // RESTORE_STARTED.
            rollbackMsg = RESTORE_SUCCESS;
            if (upgMgrBckup.exists() && upgMgrBckup.isDirectory()) {
                LogWriter.log.info("A backup exists for upgrade manager. " + upgMgrBckup + ". Removing the current upgradeManager and reverting back to backup.");
                File upgMgrCurr = new File(upgrMgrLoc );
                if (upgMgrCurr.exists() && upgMgrCurr.isDirectory()) {
                    // When the live directory cannot be deleted, the method returns without
                    // writing a status, leaving both directories as they were.
                    boolean status = FileUtils.deleteDir(upgrMgrLoc);
                    if( !status) {
                        LogWriter.log.warn(
                                "Unable to delete the current upgradeManager, not going ahead with rollback.");
                        return;
                    } else {
                        LogWriter.log.info("Successfully deleted the current upgradeManager");
                    }
                }

                if (!upgMgrCurr.exists()) {
                    boolean renamed = upgMgrBckup.renameTo(upgMgrCurr);
                    // A failed rename is only logged; SUCCESS is still written below, and the
                    // directories may need fixing by hand.
                    if (!renamed) {
                        LogWriter.log.error(
                                "Unable to restore from + " + upgMgrBckup + " to " + upgMgrCurr + " , might have to rollback manually !!!!!");
                    }
                }
            } else {
                rollbackMsg = RESTORE_NOTDONE;
                LogWriter.log.info("No backup/snapshot exists for upgrade manager, no restore done.");
            }
            // The status file is written only when both versions are known, which the fallback
            // above ensures unless both reads returned null.
            if (newVersion != null && currentVersion != null) {
                UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_SUCCESS, rollbackMsg, "INFO", collectorName,
                        domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
            }
        }
        catch (Exception e) {
            LogWriter.log.error("Exception occurred while restoring UpgradeManager. ",e);
            if (newVersion != null && currentVersion != null) {
                UpgradeMgrUpgrader.setSuperUpgradeStatus(STATUS_FAILURE, rollbackMsg, "INFO", collectorName,
                        domainId, agentURL, currentVersion, newVersion, upgradeMgrStatusFile);
            }
        }

    }


    /**
     * This method checks whether the upgradeManager_status/collector_upgrade_status
     * file was present and if it was present was the last status SUCCESS.
     * A missing file is treated as success.
     * @param upgradeStatusFile
     */
    private boolean isUpgradeStatusSuccess(String upgradeStatusFile) {
        // Returns true only when the file's status property equals SUCCESS, ignoring case, or when
        // the file is missing. A read error gives false, which makes callers start a restore.
        FileInputStream fis = null;
        try {
        	 File fObj = new File(upgradeStatusFile);
             if (fObj == null) {
            	 LogWriter.log.warn("Unable to find the file " + upgradeStatusFile);
            	 return false;
             }
             if (!fObj.exists()) {
            	 LogWriter.log.warn("File does not exists. " + upgradeStatusFile);
            	 return  true;
             }
             Properties prop = new Properties();
             // The stream is kept in fis so the finally block can close it even if load throws.
             prop.load(fis = new FileInputStream(fObj));
             String upgradeStatus = prop.getProperty("status");
             String version = prop.getProperty("version");

             LogWriter.log.info("The " + upgradeStatusFile + " file has status as " + upgradeStatus + " for version " + version);
             return "SUCCESS".equalsIgnoreCase(upgradeStatus);
        } catch (Exception ex) {
           LogWriter.log.error("Exception while checking if interrupted and kicking off restore mode",ex);
        } finally {
        	if (fis != null) {
        		 try {
        			 fis.close();
        		 } catch (IOException ie) {
        			 LogWriter.log.error("Exception", ie);
        		 }
        	}
        }

        return false;

    }


	/**
	 * Overwrites upgrade/upgrade_status.properties with a single Upgrade_status entry. Errors are
	 * logged and never reach the caller, so failure handling in run is not interrupted.
	 */
	private void updateDCUpgradeStatusFile(String status) {
		LogWriter.log.debug("Updating the file :  " + appHome + File.separator + upgradeDirectory + File.separator + UPGRADE_STATUS_PROPERTIES +  " with status : "  + status);
		try {
			Properties upgradeStatusProp = new Properties();
			upgradeStatusProp.put("Upgrade_status", status);
			UpgradeMgrUpgrader.saveProperties(appHome + File.separator + upgradeDirectory + File.separator + UPGRADE_STATUS_PROPERTIES,
					upgradeStatusProp);
		} catch (Exception e) {
			LogWriter.log.error("Exception while upgrading the " + UPGRADE_STATUS_PROPERTIES + " file.", e);
		}
	}

	public boolean isProcessStopped() {
		return stopThread;
	}

	/**
	 * Resets the flags before start(), so a thread restarted after stopProcess enters its loop
	 * instead of returning at the first stopThread check.
	 */
	@Override
	public void startProcess() throws Exception
	{
		LogWriter.log.info(config.getTask() + " Starting Process!!!");
		processAlive = true;
		stopThread = false;
		start();
	}

	/**
	 * Sets stopThread and stops the schedule, releasing a thread blocked in
	 * waitTillReadyToExecuteTask. The schedule is then dropped, so getInActivityTime cannot be
	 * used afterwards.
	 */
	@Override
	public void stopProcess() throws Exception
	{
		LogWriter.log.info(config.getTask() + " Stopping Process!!!");
		stopThread = true;
		if(schedule != null)
		{
			schedule.stopSchedule();
			schedule.clear();
			schedule = null;
		}
	}

	public void monitorProcess() throws Exception
	{
	}

	@Override
	public boolean isProcessAlive()
	{
		return processAlive;
	}

	public long getProcessLastActivityTime()
	{
		return processLastActivityTime ;
	}

	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime ;

	}

	@Override
	public Object getConfig()
	{
		return config ;
	}

	@Override
	public void setConfig(Object config)
	{
		this.config = (WatchDogType.ChildThreadType)config;
	}

	@Override
	public Object getHeaderConfig()
	{
		return null ;
	}

	public void setHeaderConfig(Object config)
	{

	}

	@Override
	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime ;
	}

	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime ;
	}

	/**
	 * Sum of the schedule's wait interval and the configured threshold; for example 60 + 15 gives
	 * 75 minutes.
	 */
	@Override
	public int getInActivityTime()
	{
		return schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold;
	}

	@Override
	public String getSuperParentID()
	{
		return null;
	}

	public void setSuperParentID(String ID)
	{

	}

	@Override
	public String getID()
	{
		return config.getTask();
	}

	public void setID(String asID)
	{

	}

	@Override
	public Object getGenericObject()
	{
		return null;
	}

	public void setGenericObject(Object genericObject)
	{
	}

	public String getStatus()
	{
		return null;
	}

	/**
	 * Request is header + collector version + "|target" + "|" + type, for example
	 * "Linux|h|5|c1|7.1|7.2|DC_UPGRADE_DOWNLOAD_BUNDLE". With no options the text reply is
	 * returned. With options, options[1] is the file the reply is written to and null is returned;
	 * exactly one option makes getBundleFileLocation throw.
	 */
	String sendMessage(StringBuffer requestHeader, String url, String log,
			String messageType, String...options ) throws Exception {
		LogWriter.log.debug(log);
		String request = requestHeader.toString() + upgrader.getCollectorVersion() + getTargetVersion(options) +  "|" + messageType;
		LogWriter.log.debug("Message sent to receiver : " + request);

		if (options.length == 0) {
			String response = (String) URLHandle.post(url, request, false, false, false);
			LogWriter.log.info("Response for " + messageType + " : " + response);
			return response;
		}

		URLHandle.post(url, request, getBundleFileLocation(options));
		return null;
	}

	/**
	 * Request is header + every option joined by pipes + type, with no collector version. For
	 * example, options "3.0" and "/b.tar.gz" give
	 * "hdr|3.0|/b.tar.gz|UPGRADER_UPGRADE_DOWNLOAD_BUNDLE". Replies are handled the same way as in
	 * sendMessage.
	 */
	String sendUpdMgrMessage(StringBuffer requestHeader, String url, String log, String messageType, String...options ) throws Exception {
		LogWriter.log.debug(log);
		String request = requestHeader.toString() + appendOptions(Arrays.asList(options) ) + messageType;
		LogWriter.log.debug("Message sent to receiver : " + request);

		if (options.length == 0) {
			String response = (String) URLHandle.post(url, request, false, false, false);
			LogWriter.log.info("Response for " + messageType + " : " + response);
			return response;
		}

		URLHandle.post(url, request, getBundleFileLocation(options));
		return null;
	}

    private String appendOptions(List<String> options) {
        String returnVal = StringUtil.generateStringFromArray(options, "|");
        // The trailing pipe is added only when there are options, so the message type still
        // follows the header's own final pipe directly.
        if (!returnVal.isEmpty()) {
              returnVal += "|";
        }
        return returnVal;

    }

	/**
	 * Canonical paths resolve ".." and symbolic links first. Adding a separator to the base stops
	 * a sibling such as "bundles2" from matching the base "bundles".
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * The first option, if present, becomes the target-version field; without options nothing is
	 * added.
	 */
	private String getTargetVersion(String[] options) {
		return options.length > 0 ? "|" + options[0] : "";
	}

	private String getBundleFileLocation(String [] options) {
		if (options.length < 2) {
			throw new IllegalArgumentException("options array has less than 2 elements");
		}
		return options[1];
	}

	/**
	 * Manual entry point. It loads logging and collector configuration from RENVIZO_HOME, builds a
	 * fixed in-line config with schedule "1", and calls run directly on the current thread. It
	 * uses the three-argument constructor, so standAlone stays false.
	 */
	public static void main(String [] args) throws Exception {
		String appHome = System.getProperty("RENVIZO_HOME");
		String logFile = appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";
		LogWriter.init(logFile);

		CollectorConf.loadProperties(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml");
		String localHost = InetAddress.getLocalHost().getHostName();

		WatchDogType.ChildThreadType config = new WatchDogType.ChildThreadType() {
			@Override
			public int getActive()
			{
				return 1;
			}

			public void setActive(int value)
			{

			}

			@Override
			public String getSchedule()
			{
				return "1";
			}

			public void setSchedule(String value) {

			}

			public AdditionalElementsType getAdditionalElements() {

				return null;
			}

			public void setAdditionalElements(AdditionalElementsType value) {

			}

			@Override
			public String getTask() {
				return "com.renvizo.dc.watchdog.SmartUpdaterThread";
			}

			public void setTask(String value) {

			}

			public ErrorHandlingType getErrorHandling() {

				return null;
			}

			public void setErrorHandling(ErrorHandlingType value) {

			}
		};

		SmartUpdaterThread upgraderThread = new SmartUpdaterThread(localHost, appHome, config);
		upgraderThread.run();
	}

	/**
	 * Returns the trimmed first line of upgrade/version.txt, or "" when the file is missing, empty
	 * or unreadable. The value is used only as a label in status records.
	 */
	public String getCurrentCollectorVersion() {
		String contents = "";
		String versionFile = appHome + File.separator + upgradeDirectory + File.separator + VERSION_TXT;
		try (BufferedReader reader = new BufferedReader(new FileReader(versionFile))) {

			String line = reader.readLine();
			if (line == null)
				return contents;
			contents = line.trim();
			LogWriter.log.debug("The first line of the file is : " + contents);

		} catch (Exception e) {
			LogWriter.log.error(
					"An exception happened while trying to reading " + versionFile);
		}
		return contents;
	}


	/**
	 * The loop condition stores each checksum result before testing the retry budget. A bundle
	 * that keeps failing gets four checks and three re-downloads, about 3×30 + 4×10 = 130 seconds
	 * of sleeps. Extraction happens only when the last check passes, and false then means success.
	 */
	public boolean checkDownloadAndUnTarFile(StringBuffer requestHeader, String version, String url, 
			String bundleFileToDownload,  String bundleFileLocation, String upgraderLoc,
											 String checksum) throws Exception {
		boolean isFileCorrupt = false;
		int retry_count = RETRY_CNT;

		while( (isFileCorrupt = isTarOrJarFileCorrupt(bundleFileLocation, checksum) ) && (retry_count > 0)) {
			if (retry_count == RETRY_CNT) {
				LogWriter.log.error("Downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
			}
			else {
				LogWriter.log.error("Re-downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
			}
			try {
				Thread.currentThread().sleep(RETRY_DELAY * 1000);
			} catch (InterruptedException ie) {
				LogWriter.log.error("InterruptedException while waiting before retrying to post msg " + ie.getMessage());
			}
			sendUpdMgrMessage(requestHeader, url, "Going to download upgrade bundle : " + bundleFileToDownload, //$NON-NLS-1$
					"UPGRADER_UPGRADE_DOWNLOAD_BUNDLE", version, bundleFileLocation);

			long fileLength = new File(bundleFileLocation).length();
			LogWriter.log.info("Re-Downloaded File : " + bundleFileToDownload); //$NON-NLS-1$
			LogWriter.log.info("File length : " + fileLength); //$NON-NLS-1$
			retry_count--;

		}
		
		if (!isFileCorrupt) {
			ZipFile.extractGzTarFile(bundleFileLocation, upgraderLoc);
			return false;
		} else {
			return true;
		}
		
	}
	
	/**
	 * Same retry loop as checkDownloadAndUnTarFile, using sendMessage and without extracting; it
	 * returns the result of the last checksum check.
	 */
	public boolean checkAndDownloadJarFile(StringBuffer requestHeader, String version, String url, 
			String bundleFileToDownload,  String bundleFileLocation, String checksum) throws Exception {
		boolean isFileCorrupt = false;
		int retry_count = RETRY_CNT;

		while( (isFileCorrupt = isTarOrJarFileCorrupt(bundleFileLocation, checksum) ) && (retry_count > 0)) {
			if (retry_count == RETRY_CNT) {
				LogWriter.log.error("Downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
				System.out.println("Downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
			}
			else {
				LogWriter.log.error("Re-downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
				System.out.println("Re-downloaded tar file " + bundleFileToDownload
						+ " is corrupt, going to download again after  " + RETRY_DELAY + " seconds");
			}
			try {
				Thread.currentThread().sleep(RETRY_DELAY * 1000);
			} catch (InterruptedException ie) {
				LogWriter.log.error("InterruptedException while waiting before retrying to download file  " + bundleFileLocation  +  " " + ie.getMessage());
			}
			sendMessage(requestHeader, url, "Going to download upgrade bundle : " + bundleFileToDownload, //$NON-NLS-1$
					"DC_UPGRADE_DOWNLOAD_BUNDLE", version, bundleFileLocation);

			long fileLength = new File(bundleFileLocation).length();
			LogWriter.log.info("Re-downloaded File : " + bundleFileToDownload + " " + RETRY_CNT + "st/nd/rd time "); //$NON-NLS-1$
			LogWriter.log.info("File length : " + fileLength); //$NON-NLS-1$
			retry_count--;
		}
		return isFileCorrupt;
	}


	public static boolean isTarOrJarFileCorrupt(String bundleFileLocation, String checksum) {

        LogWriter.log.info("Going to compare checksum for file " + bundleFileLocation);
        LogWriter.log.info("Waiting for " + CHECKSUM_DELAY + " seconds before calculating checksum of downloaded file " + bundleFileLocation);
        try {
			// Waits before hashing; an interrupt is only logged and the check goes ahead.
			Thread.currentThread().sleep(CHECKSUM_DELAY * 1000);
		} catch (InterruptedException ie) {
			LogWriter.log.error("InterruptedException while waiting before comparing checksum for file  " + bundleFileLocation  +  " " + ie.getMessage());
		}
        boolean isJAROrTarFileCorrupt = false;
        try {
            MD5Checksum md5 = new MD5Checksum();
            byte[] mdbytes = md5.createChecksum(bundleFileLocation);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mdbytes.length; i++) {
                // Adding 0x100 and dropping the first character pads each byte to two lowercase
                // hex digits. For example, 0x0a becomes "10a" and then "0a", so the digest is
                // always 32 characters.
                sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            String jarCheckSum = sb.toString();
            LogWriter.log.info("Calculated checksum for file " + bundleFileLocation  + " is "  + jarCheckSum);
            LogWriter.log.info("Checksum available on portal for file " + bundleFileLocation  + " is "  + checksum);
            // The comparison is exact and case-sensitive. A missing file or a hashing error counts
            // as corrupt, as does any mismatch.
            if (checksum.equals(jarCheckSum)){
                isJAROrTarFileCorrupt = false;
            } else {
            	isJAROrTarFileCorrupt = true;
            }
        } catch(Exception e) {
            LogWriter.log.error("Exception calculating checksum " + e);
            isJAROrTarFileCorrupt = true;
        }
        
        return isJAROrTarFileCorrupt;
	}

}
