/*
 * Sets up a watchdog child thread for updating the bootstrap library. A static initializer picks
 * the host name and reads version strings from a jar manifest. The constructor then fixes the
 * temporary and destination jar paths, the update servlet URL and the OS-specific restart script
 * name. Its run method only writes a debug line, so starting the thread does no update work. The
 * lifecycle methods share the stopThread and processAlive flags: startProcess clears one, sets the
 * other and starts the thread, while stopProcess sets stopThread and tears down any schedule.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class WatchDogSmartUpdaterThread extends ProcessMonitorThread
{

	/**
	 * Reported by isProcessAlive; startProcess sets it to true before the thread starts.
	 */
	private boolean processAlive = false;

	public static final String separator = java.io.File.separator;

	/**
	 * Chosen by setOS: the batch script on Windows, the shell script everywhere else.
	 */
	private static String asRestartFile = null;
	private static String appHome = null;
	private static String bootStrap = "BOOTSTRAP_ADV_REQ";
	public static final String mailSource = "WatchDogSmartUpdater";
	/**
	 * These paths are static, so every construction of this class overwrites them for all
	 * instances; both sit under RENVIZO_HOME/lib.
	 */
	public static String asLocationFile = null;
	public static String asDestFile = null;
	/**
	 * Static and rebuilt by each constructor call from the collector's base URL.
	 */
	private static String URL = null;
	public String returnString = null;
	/**
	 * Set by stopProcess, cleared by startProcess and returned unchanged by isProcessStopped.
	 */
	private boolean stopThread = false;

	/**
	 * Filled once by the static initializer, then replaced by the constructor's localHost
	 * argument.
	 */
	public static String localhost = null;
	public static String minVersion = null;
	public static String currentVersion = null;
	/**
	 * Joined as Specification-Version, a bar, then Implementation-Version; for example 4 and 4.2
	 * give "4|4.2", and a missing attribute appears as the text null.
	 */
	public static String version = null;
	private String ID = null;

	/**
	 * Millisecond timestamps exposed through the activity-time getters and setters below.
	 */
	private long threadLastActivityTime = 0;
	private long processLastActivityTime = 0;

	private WatchDogType.ChildThreadType config = null;

	int dbErrorCnt = 0;

	int errorCnt = 0;
	

	/**
	 * stopProcess stops, clears and nulls this when present, so a second stop skips it.
	 */
	private ScheduleEvaluator schedule = null;

	/**
	 * Runs once when the class loads, before any constructor. Any exception here, such as a
	 * missing properties file or an unresolvable host, is only logged. When that happens
	 * printVersion is not reached and the version fields stay null.
	 */
	static
	{
		try
		{
			Properties aoProp = new Properties();
			BufferedInputStream aoBufferStream = new BufferedInputStream(
					new FileInputStream(System.getProperty("RENVIZO_HOME")
							+ java.io.File.separator + "mbs" + java.io.File.separator + "conf"
							+ java.io.File.separator + "collectorsystem.properties"));
			aoProp.load(aoBufferStream);
			String asServerName = aoProp.getProperty("CLUSTER_NAME");
			// A CLUSTER_NAME that is only spaces counts as absent, so the machine's own host name
			// is used instead.
			if (asServerName != null && asServerName.trim().length() > 0) {
				localhost = asServerName;
			} else {
				localhost = InetAddress.getLocalHost().getHostName();
			}
			printVersion();
		}
		catch (Exception aoExec)
		{
			LogWriter.log.warn("Unable to read Version from aptarebootstrap.jar.", aoExec);
		}
	}

	public String getStatus()
	{
		return null;
	}

	/**
	 * Reads the main manifest attributes of the bootstrap jar into the static version fields. On
	 * any failure, including a jar with no manifest, it logs a warning and leaves the fields
	 * unchanged or partly set.
	 */
	private static void printVersion()
	{
		JarFile jarfile = null;
		try
		{
			jarfile = new JarFile(System.getProperty("RENVIZO_HOME") + separator + "lib" + separator
					+ "aptarebootstrap.jar");

			Manifest manifest = jarfile.getManifest();
			Attributes attrs = manifest.getMainAttributes();
			minVersion = attrs.getValue("Specification-Version");
			LogWriter.log.info("Specification-Version --> " + minVersion);

			currentVersion = attrs.getValue("Implementation-Version");
			LogWriter.log.info("Implementation-Version --> " + currentVersion);

			version = minVersion + "|" + currentVersion;
		}
		catch (Exception aoExec)
		{
			LogWriter.log.warn("Unable to read Version from aptarebootstrap.jar.", aoExec);
		}
		finally
		{
			// Errors while closing are swallowed so that printVersion never throws to its caller.
			try
			{
				if (jarfile != null)
				{
					jarfile.close();
				}
				jarfile = null;
			}
			catch (Exception aoExec1)
			{
			}
		}
	}

	/**
	 * The config argument must be a WatchDogType.ChildThreadType, or the cast throws
	 * ClassCastException. CollectorConf.props must already be loaded because the URL is read from
	 * it.
	 */
	public WatchDogSmartUpdaterThread(String localHost, String appHomePath, Object config)
	{
		LogWriter.setProbeName(WatchDogSmartUpdaterThread.class.getName());
		LogWriter.setForcedVendorName(SubSystemNameResolver
				.getInternalSubSystem(SubSystemNameResolver.PRODUCT_WATCHDOG));

		localhost = localHost;
		appHome = appHomePath;
		this.config = (WatchDogType.ChildThreadType) config;

		String asHomePath = System.getProperty("RENVIZO_HOME");

		asLocationFile = asHomePath + separator + "lib" + separator + "aptarebootstrap.jar.tmp";

		asDestFile = asHomePath + separator + "lib" + separator + "aptarebootstrap.jar";

		// A base URL B becomes B followed by /servlet/smartupdater.
		URL = CollectorConf.props.getURL() + "/servlet/smartupdater";

		setOS();

		LogWriter.log.info(this.config.getTask() + " Thread Initialized "
				+ this.config.getSchedule());
	}

	/**
	 * The check is case-sensitive and looks for Windows anywhere in os.name; Linux, macOS and any
	 * other value get the shell script.
	 */
	private static void setOS()
	{
		String asOS = System.getProperty("os.name");
		if (asOS.indexOf("Windows") != -1)
		{
			asRestartFile = "restartwatchdog.bat";
		}
		else
		{
			asRestartFile = "restartwatchdog.sh";
		}
	}

	/**
	 * Only writes a debug line and returns, so the thread finishes right after it starts.
	 */
	public void run()
	{
		LogWriter.log.debug("Nothing to do...");
	}

	private void legacyRun() {
		LogWriter.log.info(config.getTask() + " Started Task. " + config.getSchedule());
		schedule = new ScheduleEvaluator(config.getSchedule());
		Stopwatch stopWatch = new Stopwatch();
		String domainId = CollectorConf.props.getDomainId().toString();
		
		StringBuffer aoRequest = new StringBuffer();
		aoRequest.append(localhost);
		aoRequest.append("|");
		aoRequest.append(domainId);
		aoRequest.append("|");
		aoRequest.append(CollectorConf.props.getID());
		aoRequest.append("|");
		
		StringBuffer aoAck = new StringBuffer(aoRequest);
		aoAck.append("APTAREBOOTSTRAP_LIB_ACK");
		
		StringBuffer aoGetRequest = new StringBuffer(aoRequest);
		aoGetRequest.append("GET");
		aoGetRequest.append(bootStrap);

		while (!stopThread) {
			processAlive = true;
			threadLastActivityTime = System.currentTimeMillis();
			try {
				LogWriter.log.info("Going to " + bootStrap);
				String asData = (String) URLHandle
						.post(URL, aoRequest.toString() + version + "|" + bootStrap,
								false, false, false);

				LogWriter.log.info("Response for " + bootStrap + " " + asData);

				if ((stopThread || !asData.trim().equals("Illegal Request!!!"))
						&& asData.trim().equalsIgnoreCase("Y")) {

					URLHandle.post(URL, aoGetRequest.toString(), asLocationFile);

					if (stopThread) {
						return;
					}

					long fileLength = (new File(asLocationFile)).length();

					LogWriter.log.info("Got the tmp File --> " + asLocationFile
							+ " length of file --> " + fileLength);
					System.out.println(new Date()
							+ " WatchDogSmartUpdaterThread.run(). Got the File!!! "
							+ (new File(asLocationFile)).length());

					LogWriter.log
							.info("Going to send ACK to datarcvr to save Library Update Properties.");
					asData = (String) URLHandle.post(URL, aoAck.toString(), false,
							false, false);
					LogWriter
							.log
							.info("Done sending ACK to datarcvr to save Library Update Properties. "
									+ asData);

					LogWriter.log
							.info("Going to restart WatchDog and Data Collectors!!!");
					System.out
							.println(new Date()
									+ " WatchDogSmartUpdaterThread.run(). Going to restart WatchDog and Data Collectors!!!");

					try {
						LogWriter.log.info("Stopping Data Collectors!!!");
						System.out
								.println(new Date()
										+ " WatchDogSmartUpdaterThread.run(). Stopping Data Collectors!!!");
						LogWriter.log.info("Version of OLD renvizo.jar:");
						printVersion();
						WatchDog.stopJobs();

						LogWriter.log
								.info("Will now wait till the Data Collectors shutdown!!!");
						while (!WatchDog.areAllJobsStopped()) {
							try {
								Thread.sleep(30000);
							} catch (Exception aoExec) {
							}
						}
						LogWriter.log.info("All the Data Collectors are shutdown!!!");

						Runtime run = Runtime.getRuntime();
						LogWriter.log.info("Restarting WatchDog...");
						System.out
								.println(new Date()
										+ " WatchDogSmartUpdaterThread.run(). Restarting WatchDog...");
						// The script path is built from appHome rather than RENVIZO_HOME. The
						// spawned process is not waited for.
						run.exec(appHome + java.io.File.separator + "mbs"
								+ java.io.File.separator + "bin" + java.io.File.separator
								+ asRestartFile);
					} catch (Exception aoExec) {
						LogWriter
								.log
								.error(
										"Caught an Exception while Restarting WatchDog and Data Collectors!!!",
										aoExec);
						System.out
								.println("Caught an Exception while Restarting WatchDog and Data Collectors!!!");
						aoExec.printStackTrace();
					}
				}
			} catch (IOException aoExec) {
				aoExec.printStackTrace();
			} catch (Exception aoExec) {
				aoExec.printStackTrace();
			}
			stopWatch.reset();
			schedule.waitTillReadyToExecuteTask();
		}
		processAlive = false;
		LogWriter.log.info("Exit.");
	}

	/**
	 * Reports whether a stop was requested, not whether the thread has actually ended.
	 */
	public boolean isProcessStopped()
	{
		return stopThread;
	}

	/**
	 * Both flags are set before start() so that monitors polling isProcessStopped or
	 * isProcessAlive see a running state from the outset.
	 */
	public void startProcess() throws Exception
	{
		LogWriter.log.info(config.getTask() + " Starting Process!!!");
		stopThread = false;
		processAlive = true;
		// start the thread
		this.start();
	}

	/**
	 * Only raises the flag and releases the schedule; it neither interrupts nor joins the thread.
	 */
	public void stopProcess() throws Exception
	{
		LogWriter.log.info(config.getTask() + " Stopping Process!!!");
		stopThread = true;
		if (schedule != null) {
			schedule.stopSchedule();
			schedule.clear();
			schedule = null;
		}
	}

	/**
	 * Intentionally empty; there is nothing to check between runs.
	 */
	public void monitorProcess() throws Exception
	{
	}

	public boolean isProcessAlive()
	{
		return processAlive;
	}

	public long getProcessLastActivityTime()
	{
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime(long alLastActivityTime)
	{
		processLastActivityTime = alLastActivityTime;
	}

	public Object getConfig()
	{
		return config;
	}

	/**
	 * Applies the same cast as the constructor, so any other type throws ClassCastException.
	 */
	public void setConfig(Object config)
	{
		this.config = (WatchDogType.ChildThreadType) config;
	}

	/**
	 * The header config, super-parent ID and generic object are not kept: their getters return
	 * null and their setters ignore the argument.
	 */
	public Object getHeaderConfig()
	{
		return null;
	}

	public void setHeaderConfig(Object config)
	{
	}

	public long getThreadLastActivityTime()
	{
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long alLastActivityTime)
	{
		threadLastActivityTime = alLastActivityTime;
	}

	/**
	 * Adds the schedule's wait interval in minutes to the collector's inactivity threshold; for
	 * example, 15 and 10 give 25.
	 */
	public int getInActivityTime()
	{
		return schedule.getWaitIntervalMins() + CollectorConf.inActivityThreshold;
	}

	public String getSuperParentID()
	{
		return null;
	}

	public void setSuperParentID(String ID)
	{
	}

	/**
	 * The ID is always the configured task name, which is why setID below has no effect.
	 */
	public String getID()
	{
		return config.getTask();
	}

	public void setID(String asID)
	{

	}

	public Object getGenericObject()
	{
		return null;
	}

	public void setGenericObject(Object genericObject)
	{
	}
}
