/*
 * Boots a supervisor JVM that starts, tracks and stops the collector processes described by the
 * collector configuration. The static initializer resolves the host name, exiting if that fails,
 * and copies proxy settings from collectorsystem.properties into JVM system properties. main sets
 * appHome and logging, then either downloads a fresh configuration (three arguments) or loads the
 * local file before constructing the watchdog. The constructor waits for the configuration, exits
 * if the watchdog is marked inactive, resolves subsystems, and then starts the child processes.
 * Those processes go into the static jobs table, keyed by process ID, which the stop, status,
 * keep-alive and shutdown-hook paths all read. Commands from the port monitor arrive through
 * update, which stops the collectors and, for a watchdog stop, ends the JVM.
 */
package com.renvizo.dc.watchdog;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.framework.common.AgentVersion;
import com.renvizo.dc.framework.common.PortMonitorThread;
import com.renvizo.dc.util.FrameworkConstraints;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.common.utils.ProcessId;
import com.renvizo.dc.util.common.utils.ProcessIdFinder;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * Observes the port monitor. Most state is static, so the static startJobs, stopJobs and
 * areAllJobsStopped work on the same registry as the instance methods.
 */
public class WatchDog implements Observer {

	/**
	 * Assigned in main from the RENVIZO_HOME system property. The static initializer runs before
	 * main assigns it, which is why that block reads the property directly.
	 */
	private static String appHome = null;
	/**
	 * Resolved once in the static initializer. It is passed to the config monitor and the
	 * keep-alive thread, and it is the first constructor argument of every reflectively built
	 * child task.
	 */
	private static String localhost = null; // hostname
	/**
	 * Maps a process ID to its ProcessMonitorListener. It is created in initializeProcesses, so
	 * stopJobs, areAllJobsStopped and the shutdown hook require that method to have run. Those two
	 * static methods also lock on this table, so their passes do not interleave with each other.
	 */
	public static Hashtable jobs = null;
	
	/**
	 * Sends commands to update once this instance has registered as its observer.
	 */
	public static PortMonitorThread portMonitor = null;

	/**
	 * ID of the main DataCollector process started in startJobs. stopJobs and areAllJobsStopped
	 * handle it before any collector.
	 */
	public static String	newFrameworkProcessID = null;

	static {
		// Without a host name nothing else can run, so the JVM exits with status -1 before proxy
		// setup.
		try {
			localhost = InetAddress.getLocalHost().getHostName();
		}
		catch(Exception e) {
			System.err.println(
				"WatchDog.static init: Unable to obtain the Hostname of the Data Collector server (localhost name).\n"
					+ "Please contact the Server Administrator to ensure that the hostname is setup on this server.");
			System.err.println("WatchDog.static init: Will terminate now!!!");
			System.exit(-1);
		}

		// Read the Proxy information
		Properties sysProps = new Properties();
		// A missing or unreadable file is only reported on standard output, and the JVM keeps
		// whatever proxy properties it was launched with.
		try {
			// Reads RENVIZO_HOME directly, since appHome is only set later in main.
			System.out.println(
				"Crontab. static init. The Backup Conf File --> " + System.getProperty("RENVIZO_HOME") + File.separator
					+ "mbs" + File.separator + "conf" + File.separator + "collectorsystem.properties");
			sysProps.load(new BufferedInputStream(new FileInputStream(
				System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator
					+ "collectorsystem.properties")));

			// Each of the five settings is copied only when it is present, not blank, and not
			// still equal to its own literal $NAME$ token. Otherwise the matching system property
			// is left untouched.
			if(sysProps.getProperty("HTTP_PROXY") != null && sysProps.getProperty("HTTP_PROXY").trim().length() > 0
				&& !sysProps.getProperty("HTTP_PROXY").equals("$HTTP_PROXY$")) {
				System.setProperty("http.proxyHost", sysProps.getProperty("HTTP_PROXY"));
			}

			if(sysProps.getProperty("HTTP_PROXY_PORT") != null
				&& sysProps.getProperty("HTTP_PROXY_PORT").trim().length() > 0
				&& !sysProps.getProperty("HTTP_PROXY_PORT").equals("$HTTP_PROXY_PORT$")) {
				System.setProperty("http.proxyPort", sysProps.getProperty("HTTP_PROXY_PORT"));
			}

			if(sysProps.getProperty("HTTPS_PROXY") != null && sysProps.getProperty("HTTPS_PROXY").trim().length() > 0
				&& !sysProps.getProperty("HTTPS_PROXY").equals("$HTTPS_PROXY$")) {
				System.setProperty("https.proxyHost", sysProps.getProperty("HTTPS_PROXY"));
			}

			if(sysProps.getProperty("HTTPS_PROXY_PORT") != null
				&& sysProps.getProperty("HTTPS_PROXY_PORT").trim().length() > 0
				&& !sysProps.getProperty("HTTPS_PROXY_PORT").equals("$HTTPS_PROXY_PORT$")) {
				System.setProperty("https.proxyPort", sysProps.getProperty("HTTPS_PROXY_PORT"));
			}
			
			if(sysProps.getProperty("PROXY_EXCLUDE_HOSTS") != null
					&& sysProps.getProperty("PROXY_EXCLUDE_HOSTS").trim().length() > 0
					&& !sysProps.getProperty("PROXY_EXCLUDE_HOSTS").equals("$PROXY_EXCLUDE_HOSTS$")) {
					System.setProperty("http.nonProxyHosts", sysProps.getProperty("PROXY_EXCLUDE_HOSTS"));
			}

			// Properties that were never set print as null here.
			System.out.println("WatchDog. static init. HTTP_PROXY --> " + System.getProperty("http.proxyHost"));
			System.out.println("WatchDog. static init. HTTP_PROXY_PORT --> " + System.getProperty("http.proxyPort"));

			System.out.println("WatchDog. static init. HTTPS_PROXY --> " + System.getProperty("https.proxyHost"));
			System.out.println("WatchDog. static init. HTTPS_PROXY_PORT --> " + System.getProperty("https.proxyPort"));
		}
		catch(Exception e) {
			System.out.println(
				"DataPosterPlugin. static init. Failed to open the properties collectorsystem.properties");
		}
	}

	/**
	 * Used when the configuration is already on disk. It takes the ID, passcode and URL from
	 * CollectorConf.props, so initSystemConfig must have loaded them first.
	 */
	public WatchDog() throws Exception {
		this(CollectorConf.props.getID(), CollectorConf.props.getPasscode(), CollectorConf.props.getURL());
	}

	public WatchDog(String id, String password, String url) throws Exception {
		LogWriter.log.info("WatchDog constructor for Collector " + id);

		// Cleared before the monitor starts, so the wait below ends only when loadedFile becomes
		// true again or the monitor reports invalid data.
		CollectorConf.loadedFile = false;

		// Initiate the loading of the collectorconfig.xml from the database

		ConfigFileMonitorThread monitor = new ConfigFileMonitorThread(localhost, appHome);

		Calendar cal = new GregorianCalendar();
		LogWriter.log.info("Get the collectorconfig.xml for " + id);

		// Sends the JVM's default time zone ID along with the credentials and URL.
		monitor.initializeConfigFile(id, password, url, cal.getTimeZone().getID());

		// Polls about every 2 ms. It throws if the monitor flags invalid data, or once 120000 ms
		// (two minutes) pass without a loaded file.
		Stopwatch stopWatch = new Stopwatch();
		while(!monitor.isInvalidData() && !CollectorConf.loadedFile) {
			try {
				Thread.sleep(2);
			}
			catch(Exception e) {
				;
			}

			if(monitor.isInvalidData()) {
				LogWriter.log.error("Unable to load collectorconfig.xml from the database. "
					+ "Please ensure this Collector has been configured in in the Portal. " + monitor.getInvalidDataStr());
				throw new Exception("Unable to load collectorconfig.xml from the database. "
					+ "Please ensure this Collector has been configured in in the Portal." + monitor.getInvalidDataStr());
			}
			else if(stopWatch.hasTimedout(120000)) {
				LogWriter.log.error("Unable to load collectorconfig.xml.");
				throw new Exception("Unable to load collectorconfig.xml.");
			}
		}

		//check whether the watchdog is active
		if(CollectorConf.props.getWatchDog().getActive() == 0) {
			LogWriter.log.error("WatchDog has been asked to stop. Will now proceed to shutdown. "
				+ "Please turn it back on from the Portal Administrative UI.");

			System.out.println(new Date()
				+ " WatchDog has been asked to stop. Will now proceed to shutdown. Please turn it back on from the Portal Administrative UI.");

			System.exit(0);
		}

		monitor = null;

		// Subsystem names are resolved before any process is started.
		initializeGenericSubsystems();
		
		// Initialize the jobs
		initializeProcesses();
	}

	/**
	 * Order matters here. The hook is registered first, then the observer is attached before the
	 * processes start, and the port monitor thread starts last. Because of that, no command
	 * reaches update before jobs is filled.
	 */
	private void initializeProcesses() throws Exception {
		// Add a shutdown hook
		shutdownHook();

		// Assigned after the hook is registered. The hook reads the static field when it runs, so
		// it still sees this table.
		jobs = new Hashtable();

		// Create the PortMonitor and observe the commands it receives
		portMonitor = new PortMonitorThread();
		portMonitor.addObserver(this);

		// Start the processes
		startProcesses();

		// Start the ProcessesKeepAliveThread
		ProcessesKeepAliveThread processKeepAlive =
			new ProcessesKeepAliveThread(null, CollectorConf.props.getID(), localhost, appHome, jobs, ProcessesKeepAliveThread.WATCHDOG);
		// The keep-alive thread gets the same jobs table that the start and stop paths use.
		processKeepAlive.start();

		portMonitor.start();
	}

	/**
	 * Builds the watchdog's own child tasks through initChildProcess, keeping only those whose
	 * active flag is 1. A task that fails to build returns null and is left out. These entries are
	 * only registered in jobs; startProcess is not called on them here. startJobs then launches
	 * the collector JVMs.
	 */
	private void startProcesses() throws Exception {
		ProcessMonitorListener process = null;

		WatchDogType.ChildThreadType watchDogChildThread = null;
		List childEvents = CollectorConf.props.getWatchDog().getChildThread();
		int childSize = childEvents.size();
		LogWriter.log.info("Start the Child Threads of WatchDog");
		for(int i = 0; i < childSize; i++) {
			watchDogChildThread = (WatchDogType.ChildThreadType)childEvents.get(i);

			// Create the Thread Only if it is Active
			if(watchDogChildThread.getActive() == 1) {
				// Initialize the Object of type CollectorProcess
				process = initChildProcess(watchDogChildThread.getTask(), watchDogChildThread);

				// Store this Object for Later Use
				if(process != null)jobs.put(process.getID(), process);
			}
		} // end of for

		startJobs();
	}

	/**
	 * Starts active event collectors first, then the main framework process, then active metadata
	 * collectors, and finally CHECKINSTALL if its marker file exists. Each started process is put
	 * in jobs, so jobs must already exist.
	 */
	public static void startJobs() throws Exception {
		LogWriter.log.info("Starting the JVM's from WatchDog");

		LogWriter.log.info("Process ID of this JVM: " + (new ProcessIdFinder()).getProcessId());

		// Start up this process
		new ProcessId("watchdog", appHome);

		//
		// Deal with the EventDataCollector Objects first
		//
		ProcessMonitorListener process = null;
		EventCollectorsType.EventCollectorType eventCollector = null;

		if(CollectorConf.props.getEventCollectors() != null) {
			LogWriter.log.info("Starting the EventDataCollectors");

			List childEvents = CollectorConf.props.getEventCollectors().getEventCollector();
			int childSize = childEvents.size();
			for(int i = 0; i < childSize; i++) {
				eventCollector = (EventCollectorsType.EventCollectorType)childEvents.get(i);

				// Only if it is Active
				if(eventCollector.getCollectorHeader().getActive() == 1) {
					LogWriter.log.info(
						"Starting the EventDataCollector " + eventCollector.getCollectorHeader().getID());

					// Initialize the Object of type CollectorProcess
					process = new GenericProcess(appHome, eventCollector.getCollectorHeader().getID(),
						eventCollector);

					//Start the Process
					process.startProcess();

					// Store this Object for Later Use
					jobs.put(process.getID(), process);
				}
			} // end of for
		}

		//
		// Initialize and start the new Framework
		//
		LogWriter.log.info("Starting the DataCollector JVM for " + CollectorConf.props.getID());
		// Initialize the Object of type CollectorProcess
		process =
			new GenericProcess(appHome, CollectorConf.props.getID(), CollectorConf.props.getMetaDataCollectors()
				.getMetaDataCollectorsHeader().getAdminPort(), 5);

		//Start the Process
		process.startProcess();

		// Store this Object for Later Use
		jobs.put(process.getID(), process);
		// Saved so that stopJobs and areAllJobsStopped can handle this process ahead of the
		// collectors.
		newFrameworkProcessID = process.getID();

		// Store this Object for Later Use
		jobs.put(newFrameworkProcessID, process);

		//
		// Deal with the MetaDataCollectorSupported Objects at this point
		// Once the new Framework has started..
		//
		MetaDataCollectorsType.MetaDataCollectorType metaDataCollector = null;

		if(CollectorConf.props.getMetaDataCollectors() != null) {
			LogWriter.log.info("Starting the MetaDataCollectors");

			List childEvents = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
			int childSize = childEvents.size();
			for(int i = 0; i < childSize; i++) {
				metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType)childEvents.get(i);

				// Only if it is Active
				// & Skip If it is a Vendor that is supported by SC9
				if((metaDataCollector.getCollectorHeader().getActive() == 1)
					&& !FrameworkConstraints.isSC9SupportedVendor(
						metaDataCollector.getCollectorHeader().getVendorId())) {
					LogWriter.log.info(
						"Starting the MetaDataCollector " + metaDataCollector.getCollectorHeader().getID());

					// Initialize the Object of type CollectorProcess
					process = new GenericProcess(appHome, metaDataCollector.getCollectorHeader().getID(),
						metaDataCollector);

					//Start the Process
					process.startProcess();

					// Store this Object for Later Use
					jobs.put(process.getID(), process);
				}
			} // end of for
		}

		// Start the CHECKINSTALL process only if the CollectMetadataAtStart marker file exists
		final String COLLECT_METADATA_AT_START_FILE_NAME = "CollectMetadataAtStart";
		// Resolves to appHome/mbs/bin/CollectMetadataAtStart, and existence is checked on each
		// call.
		File collectMetadataAtStartFile = new File(appHome + File.separator + "mbs" + File.separator + "bin" + File.separator
				+ COLLECT_METADATA_AT_START_FILE_NAME);
		if(collectMetadataAtStartFile.exists()){
			LogWriter.log.info("Starting the Checkinstall JVM for " + CollectorConf.props.getID());

			// Initialize the Object of type CollectorProcess
			final int checkinstallInactivityTime = 720;
			// Started with an inactivity time of 720 but never put in jobs. As a result, stopJobs,
			// areAllJobsStopped and the shutdown hook do not see it.
			process = new GenericProcess(appHome, "CHECKINSTALL", checkinstallInactivityTime);
			process.startProcess();
		}
		

	}

	/**
	 * Stops the framework first, then event collectors, then metadata collectors. Each entry tried
	 * is removed from jobs in finally, even when stopProcess throws, so one failure does not keep
	 * the rest running. Only active entries in the current config are looked up, and metadata
	 * collectors of an SC9 supported vendor are skipped.
	 */
	public static void stopJobs() {
		List childEvents = CollectorConf.props.getWatchDog().getChildThread();
		int childSize = childEvents.size();
		// Holds the same lock as areAllJobsStopped, so a status check cannot run part-way through
		// this stop pass.
		synchronized(jobs) {
			LogWriter.log.info("Stop the Data Collector JVM from WatchDog");

			//
			// Stop the new Framework if newFrameworkProcessID is present
			//
			if(newFrameworkProcessID != null) {
				try {
					ProcessMonitorListener listener = (ProcessMonitorListener)jobs.get(newFrameworkProcessID);
					if(listener != null) {
						listener.stopProcess();
					} else {
						LogWriter.log.info("Process was already stopped --> " + newFrameworkProcessID);
					}
					} catch(Exception ex) {
						LogWriter.log.error(
								"Caught an Exception while Stopping Process --> "
								+ newFrameworkProcessID, ex);
					} finally {
					jobs.remove(newFrameworkProcessID);
				}
			}
			//
			// Deal with the EventDataCollector Objects
			//
			EventCollectorsType.EventCollectorType eventCollector = null;
			// Only IDs from the current configuration are looked up. Entries that startProcesses
			// registered for watchdog child threads are not touched and stay in jobs.
			if(CollectorConf.props.getEventCollectors() != null) {
				childEvents = CollectorConf.props.getEventCollectors().getEventCollector();
				childSize = childEvents.size();

				for(int i = 0; i < childSize; i++) {
					eventCollector = (EventCollectorsType.EventCollectorType)childEvents.get(i);

					// Only if it is Active
					if(eventCollector.getCollectorHeader().getActive() == 1) {

						try {
							ProcessMonitorListener listener =
								(ProcessMonitorListener)jobs.get(eventCollector.getCollectorHeader().getID());
							if(listener != null) {
								listener.stopProcess();
							} else {
								LogWriter.log.info("Process was already stopped --> "
									+ eventCollector.getCollectorHeader().getID());
							}
						} catch(Exception ex) {
							LogWriter.log.error(
									"Caught an Exception while Stopping Process --> "
									+ eventCollector.getCollectorHeader().getID(), ex);
						} finally {
							jobs.remove(eventCollector.getCollectorHeader().getID());
						}
					}
				} // end of for
			}

			//
			// Now deal with the MetaDataCollector Objects
			//
			MetaDataCollectorsType.MetaDataCollectorType metaDataCollector = null;

			if(CollectorConf.props.getMetaDataCollectors() != null) {
				childEvents = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				childSize = childEvents.size();

				for(int i = 0; i < childSize; i++) {
					metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType)childEvents.get(i);

					// Only if it is Active
					// & Skip if it is a vendor that is supported by SC9 (and hence not initialized above)
					if((metaDataCollector.getCollectorHeader().getActive() == 1)
						&& !FrameworkConstraints.isSC9SupportedVendor(
							metaDataCollector.getCollectorHeader().getVendorId())) {

						try {
							ProcessMonitorListener proc =
								(ProcessMonitorListener)jobs.get(metaDataCollector.getCollectorHeader().getID());
							if(proc != null) {
								proc.stopProcess();
							} else {
								LogWriter.log.info("Process was already stopped --> "
									+ metaDataCollector.getCollectorHeader().getID());
							}
						} catch(Exception ex) {
							LogWriter.log.error(
									"Caught an Exception while Stopping Process --> "
									+ metaDataCollector.getCollectorHeader().getID(), ex);
						} finally {
							jobs.remove(metaDataCollector.getCollectorHeader().getID());
						}
					}
				} // end of for
			}

		} // end of synchronized

	}

	/**
	 * Returns false at the first tracked process whose isProcessAlive is true, checking the
	 * framework first and then event and metadata collectors. An ID absent from jobs counts as
	 * stopped. An exception while checking one entry is logged, and the scan moves on.
	 */
	public static boolean areAllJobsStopped() {
		List childEvents = CollectorConf.props.getWatchDog().getChildThread();
		int childSize = 0;
		synchronized(jobs) {
			//
			// Check the Status of the new Framework if newFrameworkProcessID is present
			//
			if(newFrameworkProcessID != null) {
				try {
					if(jobs.containsKey(newFrameworkProcessID)) {
						if(((ProcessMonitorListener)jobs.get(newFrameworkProcessID)).isProcessAlive()) {
							LogWriter.log.info("Process " + newFrameworkProcessID + " is still Alive.");
							return false;
						}
					}
				} catch(Exception ex) {
					LogWriter.log.error(
							"Caught an Exception while checking Process Status: " + newFrameworkProcessID,
							ex);
				}
			}

			//
			// Deal with the EventDataCollector Objects
			//
			EventCollectorsType.EventCollectorType eventCollector = null;
			if(CollectorConf.props.getEventCollectors() != null) {
				childEvents = CollectorConf.props.getEventCollectors().getEventCollector();
				childSize = childEvents.size();

				for(int i = 0; i < childSize; i++) {
					eventCollector = (EventCollectorsType.EventCollectorType)childEvents.get(i);

					// Only if it is Active
					if(eventCollector.getCollectorHeader().getActive() == 1) {
						try {
							if(jobs.containsKey(eventCollector.getCollectorHeader().getID())) {
								if(((ProcessMonitorListener)jobs.get(eventCollector.getCollectorHeader().getID()))
									.isProcessAlive()) {
									LogWriter.log.info("Process "
										+ eventCollector.getCollectorHeader().getID() + " is still Alive.");
									return false;
								}
							}
						} catch(Exception ex) {
							LogWriter.log.error(
									"Caught an Exception while checking Process Status: "
									+ eventCollector.getCollectorHeader().getID(), ex);
						}
					}
				} // end of for
			}

			//
			// Now deal with the MetaDataCollector Objects
			//
			MetaDataCollectorsType.MetaDataCollectorType metaDataCollector = null;

			if(CollectorConf.props.getMetaDataCollectors() != null) {
				childEvents = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
				childSize = childEvents.size();

				for(int i = 0; i < childSize; i++) {
					metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType)childEvents.get(i);

					// Only if it is Active
					// & Skip if it is a vendor that is supported by SC9 (and hence not initialized above)
					if((metaDataCollector.getCollectorHeader().getActive() == 1)
						&& !FrameworkConstraints.isSC9SupportedVendor(
							metaDataCollector.getCollectorHeader().getVendorId())) {
						try {
							if(jobs.containsKey(metaDataCollector.getCollectorHeader().getID())) {
								if(((ProcessMonitorListener)jobs.get(metaDataCollector.getCollectorHeader().getID()))
									.isProcessAlive()) {
									LogWriter.log.info("Process "
										+ metaDataCollector.getCollectorHeader().getID() + " is still Alive.");
									return false;
								}
							}
						} catch(Exception ex) {
							LogWriter.log.error(
									"Caught an Exception while checking Process status: "
									+ metaDataCollector.getCollectorHeader().getID(), ex);
						}
					}
				} // end of for
			} else {
				return true;
			}

			// No tracked job is alive
			return true;
		} // end of synchronized
	}

	/**
	 * Loads the class named by task and calls its public (String, String, Object) constructor with
	 * localhost, appHome and config. For example, a task naming class p.C yields new
	 * p.C(localhost, appHome, config). The result must implement ProcessMonitorListener. Any
	 * Throwable, such as an unknown class, a missing constructor or a failed cast, is logged and
	 * null is returned.
	 */
	public ProcessMonitorListener initChildProcess(String task, Object config) {
		ProcessMonitorListener instance = null;

		try {
			LogWriter.log.info("Going to Init Task --> " + task);

			Class jobClass = Class.forName(task);

			Class[] argTypes = new Class[3];
			argTypes[0] = Class.forName("java.lang.String");
			argTypes[1] = Class.forName("java.lang.String");
			argTypes[2] = Class.forName("java.lang.Object");

			Constructor constructor = jobClass.getConstructor(argTypes);

			Object[] args = new Object[3];
			args[0] = localhost;
			args[1] = appHome;
			args[2] = config;
			instance = (ProcessMonitorListener)constructor.newInstance(args);
		} catch(Throwable ex) {
			LogWriter.log.error("Caught an Exception while executing task --> " + task);
			LogWriter.log.error("The Exception is --> ", ex);

			LogWriter.log.error("The child agent will be restarted!!! " + task);
		}

		return instance;
	}

	/**
	 * Must run before anything uses LogWriter.log, which is why the static initializer writes to
	 * System.out. It prefers watchdoglogger.xml and falls back to crontablogger.xml, whose
	 * existence is not checked.
	 */
	private static void initLogWriter() throws Exception {
		String logFile =
			appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "watchdoglogger.xml";

		if(new File(logFile).exists()) {
			LogWriter.init(logFile);
		}
		else {
			LogWriter.init(appHome + File.separator + "mbs" + File.separator + "conf" + File.separator
				+ "crontablogger.xml");
		}
	}

	/**
	 * Loads the local collectorconfig.xml into CollectorConf.props, which the no-argument
	 * constructor reads.
	 */
	private static void initSystemConfig() throws Exception {
		CollectorConf.loadProperties(
			appHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml");
	}

	/**
	 * Each call registers another hook. At JVM exit, the hook calls stopProcess on every entry in
	 * jobs. An exception is logged per entry, so the remaining processes are still asked to stop.
	 */
	public void shutdownHook() throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				LogWriter.log.info("Shutting down...");
				ProcessMonitorListener process = null;
				Enumeration keys = null;

				keys = jobs.keys();
				while(keys.hasMoreElements()) {
					process = (ProcessMonitorListener)jobs.get(keys.nextElement());

					try {
						process.stopProcess();
					} catch(Exception ex) {
						LogWriter.log.error(
								"Caught an Exception while Stopping Process --> " + process.getID(), ex);
					}
				}

				LogWriter.log.info("Stopped");
			}
		});
	}

	/**
	 * Any exception from setup or the constructor is printed to standard error, and main then
	 * returns.
	 */
	public static void main(String[] args) {
		try {	
			// If RENVIZO_HOME is unset, appHome is null and every path built from it starts with
			// the text "null".
			appHome = System.getProperty("RENVIZO_HOME");

			initLogWriter();	

			// Mark this JVM as the WatchDog for the Agent Version display
			System.setProperty("AGENTVERSION_WATCHDOG", "Y");
			AgentVersion.displayVersionInfo(true, false, true);

			// For example, arguments 'C1' 'pw' u give ID C1 and password pw. The URL argument is
			// used exactly as passed.
			if(args.length == 3) {
				// a new Conf File needs to be downloaded to the server
				new WatchDog(filterSingleQuotesIfAny(args[0]), filterSingleQuotesIfAny(args[1]), args[2]);
			}
			else {
				// the Conf file is already on server.
				// Lets not redownload this configuration.

				initSystemConfig();

				new WatchDog();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	// Strip the surrounding single quotes from the argument, if any

	private static String filterSingleQuotesIfAny(String value) {
		if(value == null) return null;

		int len = value.length();

		if(len >= 2 && value.charAt(0) == '\'' && value.charAt(len - 1) == '\'') {
			return value.substring(1, len - 1);
		}

		return value;
	}

	/**
	 * Matches by case-insensitive substring, so "STOP COLLECTOR now" is accepted. "stop collector"
	 * is tested first, so text containing both phrases only stops the collectors. Observable
	 * notifies on the caller's thread, so the port monitor blocks until the collectors have
	 * stopped.
	 */
	@Override
	public void update(Observable o, Object arg) {
		String command = nullSafeString(arg);
		LogWriter.log.info(
			"Received update from Observable: " + o.toString() + " with argument: " + command);
		if(command.toLowerCase().contains("stop collector")){
			stopAllCollectors();
		} else if(command.toLowerCase().contains("stop watchdog")){
			stopAllCollectors();

			new Thread(new Terminator()).start();
		} else {
			LogWriter.log.info("Unrecognized command: " + command + ".  Ignoring.");
		}
	}

	/**
	 * Turns a null argument into the empty string, which matches no command and is logged as
	 * unrecognized.
	 */
	private String nullSafeString(Object o){
		if (o == null){
			return "";
		}
		
		return o.toString();
	}
	/**
	 * Blocks the calling thread until areAllJobsStopped returns true.
	 */
	private void stopAllCollectors(){
		LogWriter.log.info("Stopping all collectors");
		stopJobs();
		waitForJobsToStop();
		LogWriter.log.info("All collectors stopped");		
	}
	
	/**
	 * Re-checks every 10 seconds with no upper limit. An interrupt is logged and the loop carries
	 * on.
	 */
	private void waitForJobsToStop(){
		while(!areAllJobsStopped()){
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				LogWriter.log.info("Interrupted: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Calls getSubSystem(vendorId) for each metadata collector, inactive ones included. For an
	 * active collector whose vendor has no subsystem and that has child tasks, it looks at the
	 * first child thread of the first child. The probe ID is the task text after the first '|',
	 * for example "X|42" gives "42", and a task with no '|' is used whole. The two-argument
	 * lookup's return value is discarded.
	 */
	public static void initializeGenericSubsystems(){
		MetaDataCollectorsType.MetaDataCollectorType metaDataCollector = null;
		
		// Now deal with the MetaDataCollector Objects

		if(CollectorConf.props.getMetaDataCollectors() != null) {
			List childEvents = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
			int childSize = childEvents.size();
			
			for(int i = 0; i < childSize; i++) {
				metaDataCollector = (MetaDataCollectorsType.MetaDataCollectorType)childEvents.get(i);
				int vendorId = metaDataCollector.getCollectorHeader().getVendorId();
				String subSystem = SubSystemNameResolver.getSubSystem(vendorId);
				
				if(metaDataCollector.getCollectorHeader().getActive() == 1 
					&& metaDataCollector.getMetaDataCollectorChild() != null
					&& metaDataCollector.getMetaDataCollectorChild().size() > 0 && subSystem == null){
						// Unknown subsystem: resolve it from the probe id of the first child task
						String taskProbeId = null;
						MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType sampleChild = 
							(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)metaDataCollector.getMetaDataCollectorChild().get(0);
						List<MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType> childThreadList = sampleChild.getChildThread();
						if(childThreadList != null && childThreadList.size() > 0){
							MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType child =childThreadList.get(0);
							taskProbeId = child.getTask().substring(child.getTask().indexOf('|')+1);
							SubSystemNameResolver.getSubSystem(vendorId, taskProbeId);
						}
				}
			}
		}
	}
	
	/**
	 * Runs on its own thread so that update returns to the port monitor while the shutdown waits.
	 */
	private static class Terminator implements Runnable {

		/**
		 * Ten seconds pass between the collectors stopping and the stop script running.
		 */
		private final long WAIT_TIME_MILLIS = 10000;
		
		@Override
		public void run() {
			try {
				LogWriter.log.info("Sleeping for " + WAIT_TIME_MILLIS + " milliseconds before shutting down watchdog");
				Thread.sleep(WAIT_TIME_MILLIS);
				LogWriter.log.info("Initiating shutdown of watchdog");
				stopWatchDogProcess();
			} catch (InterruptedException e) {
				LogWriter.log.warn("Interrupted Terminator.run(): " + e.getMessage());
			}
		}
		
		private void stopWatchDogProcess(){
			if(isWindows()){
				stopWatchDogOnWindows();
			} else {
				stopWatchDog();
			}
		}
		
		/**
		 * Matches "Windows" case-sensitively anywhere in os.name, and a null property counts as
		 * not Windows.
		 */
		private boolean isWindows(){
			String os = System.getProperty("os.name");
			if (os != null && os.contains("Windows")){
				return true;
			}
			
			return false;
		}

		/**
		 * Falls back to System.exit(0) if the batch file is missing. The script is launched
		 * without waiting for it, and an IOException is only logged, leaving this JVM running.
		 */
		private void stopWatchDogOnWindows(){
			File commandPath = new File(appHome + File.separator + "mbs" + File.separator + "bin" 
					+ File.separator + "stopservices.bat");
			if (!commandPath.exists()){
				LogWriter.log.error("Could not find script to shut down RENVIZO agent: " + commandPath.getAbsolutePath());
				LogWriter.log.warn("Using System.exit(0) to terminate the JVM");
				System.exit(0);
			}
			
			Runtime runTime = Runtime.getRuntime();
			try {
				runTime.exec(new String[] { commandPath.getAbsolutePath() });
			} catch (IOException e) {
				
				LogWriter.log.error("Exception encountered trying to shut down watchdog on Windows", e);
			}			
		}
		
		/**
		 * Runs the agent script in mbs/bin with the argument stop. It handles a missing script and
		 * launch failures the same way as the Windows branch.
		 */
		private void stopWatchDog(){
			File commandPath = new File(appHome + File.separator + "mbs" + File.separator + "bin" 
							+ File.separator + "renvizo_agent");
			
			if (!commandPath.exists()){
				LogWriter.log.error("Could not find script to shut down RENVIZO agent: " + commandPath.getAbsolutePath());
				LogWriter.log.warn("Using System.exit(0) to terminate the JVM");
				System.exit(0);
			}
			
			Runtime runTime = Runtime.getRuntime();
			try {
				String[] commandLine = { commandPath.getAbsolutePath(), "stop" };
				runTime.exec(commandLine);
			} catch (IOException e) {
				LogWriter.log.error("Exception encountered trying to shut down watchdog", e);
			}
		}
	}
}
