/*
 * Runs a monitored thread that connects to a backup system through a driver, reflectively starts
 * the active child tasks listed in its configuration, hands them to a keep-alive thread, and then
 * idles until told to stop. On its first pass, run() registers a shutdown hook and then calls
 * initializeChildren, which builds the driver through initDriver and initBackupSystemConfig before
 * any child is constructed. The driver handle and the jobs table are shared with the hook thread.
 * stopProcess only sets a flag that the idle loop polls; when the loop sees it, it ends the
 * keep-alive thread and calls the hook's body directly.
 */
package com.zalneren.mbs.tsmcore;

import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.renvizo.dc.framework.collector.startup.ProcessesKeepAliveThread;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;
import com.renvizo.dc.util.ProcessMonitorThread;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.driver.DriverManager;
import com.zalneren.burAdaptor.BackupDriver;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.slf4j.MDC;

public class MetaDataCollectorChildThread extends ProcessMonitorThread {

	/**
	 * Set by initDriver and read by the shutdown hook. run() treats null as "not yet initialized"
	 * and initializes only in that case.
	 */
	private BackupDriver backupSystemHandle = null;

	/**
	 * Header, child list and connection settings all come from here. It is public and setConfig
	 * replaces it, so later reads see the new object.
	 */
	public MetaDataCollectorChildType props = null;

	/**
	 * Stays null until initializeChildren fills it, which is why the hook checks it. The same
	 * table goes to the keep-alive thread and is walked by the hook to stop each child.
	 */
	private Hashtable jobs = null;

	private String ID = null;

	private String appHome = null;

	/**
	 * Set by stopProcess from another thread and polled by both loops in run().
	 */
	private boolean stopThread = false;

	private long processLastActivityTime = 0;

	private long threadLastActivityTime = 0;

	/**
	 * Set true in startProcess before the thread starts. Set false when run() returns, on failed
	 * initialization or after a stop.
	 */
	private boolean processAlive = false;

	private ProcessesKeepAliveThread processKeepAlive = null;

	/**
	 * The thread registered as a JVM shutdown hook. run() also calls its run method in the current
	 * thread when a stop is requested.
	 */
	private Thread hook = null;

	private static String localhost = null;

	static{
		try{
			// Resolved once when the class loads and passed to the keep-alive thread. Any lookup
			// failure is swallowed, leaving it null.
			localhost = InetAddress.getLocalHost().getHostName();
		}catch(Exception e){}
	}

	/**
	 * A null id or "-1" falls back to the subsystem id, so with a null id and subsystem id 42, ID
	 * becomes "42". The cast throws ClassCastException unless config is a
	 * MetaDataCollectorChildType.
	 */
	public MetaDataCollectorChildThread(String appHomePath,String id,Object config)
			throws Exception {
		props = (MetaDataCollectorChildType) config;
		if (id != null && !id.equals("-1")) {
			ID = id;
		} else {
			ID = props.getMetaDataCollectorHeader().getSubSystemId() + "";
		}

		appHome = appHomePath;
	}

	private void initializeChildren() throws Exception {

		LogWriter.log.info("Going to obtain initialize children for Domain Id: "
				+ props.getMetaDataCollectorHeader().getDomainId());

		// The driver must exist before the loop below, because every child constructor receives
		// backupSystemHandle.
		initDriver();
		backupSystemHandle.setInstanceId(props.getMetaDataCollectorHeader()
				.getSubSystemId());

		LogWriter.log.info("props.getMetaDataCollectorHeader().getServerId() --> "
				+ props.getMetaDataCollectorHeader().getSubSystemId());

		ProcessMonitorListener process = null;
		jobs = new Hashtable();
		ChildThreadType metaDataCollector = null;

		if (props.getChildThread() != null) {
			List childEvents = props.getChildThread();
			int childCount = childEvents.size();

			for (int i = 0; i < childCount; i++) {
				metaDataCollector = (ChildThreadType) childEvents.get(i);
				// Only entries whose active flag is exactly 1 are started.
				if (metaDataCollector.getActive() == 1) {
					process = initChildProcess(metaDataCollector.getTask(),
							metaDataCollector, props
									.getMetaDataCollectorHeader(), props
									.getMetaDataCollectorHeader()
									.getSubSystemId(), backupSystemHandle);
					// A child whose construction failed comes back null and is left out. A second
					// child with the same ID replaces the earlier entry.
					if (process != null) {
						jobs.put(process.getID(), process);
					}
				}
			}
		}

		// The collector ID is read from the static MetaDataCollector.props, not from this thread's
		// own configuration.
		processKeepAlive = new ProcessesKeepAliveThread(
				MetaDataCollector.props.getCollectorHeader().getID(), ID,
				MetaDataCollectorChildThread.localhost, appHome, jobs, ProcessesKeepAliveThread.METADATA_CHILD_COLLECTOR,
				backupSystemHandle);
		// Attach the task id to the ProcessesKeepAlive thread.
		processKeepAlive.setTaskId(props.getMetaDataCollectorHeader()
				.getSubSystemId().toString());

		processKeepAlive.start();
	}

	/**
	 * Unloads the driver if present, pausing 500 ms after a successful unload, and then logs the
	 * instance name as a fatal error. An unload failure is logged and the error lines are still
	 * written.
	 */
	private void unloadAndExit(String instanceName) {

		try {
			if (backupSystemHandle != null) {
				backupSystemHandle.unload();
				Thread.sleep(500);
			}
		} catch (Exception e) {
			LogWriter.log
					.info("Caught an Exception while unloading the Backup System Handle!!!");
		}

		LogWriter.log.error("Could not obtain Instance ID for " + instanceName);
		LogWriter.log.error("Fatal Error. Will Terminate!!!");
	}

	/**
	 * The task is a class name that must have a public constructor taking three Strings and three
	 * Objects and must implement ProcessMonitorListener. Any Throwable is logged and null is
	 * returned, whether it comes from a missing class, a missing constructor, a constructor that
	 * throws, or a failed cast.
	 */
	public ProcessMonitorListener initChildProcess(String task, Object config,
			Object headerConfig, long serverId, Object driver) {
		Class JobClass = null;
		Class[] constructorParams = null;
		Object[] constructorObject = null;
		Constructor constructor = null;

		ProcessMonitorListener object = null;

		try {
			LogWriter.log.info("Going to Init Task --> " + task);
			JobClass = Class.forName(task);
			constructorParams = new Class[6];
			constructorParams[0] = Class.forName("java.lang.String");
			constructorParams[1] = Class.forName("java.lang.String");
			constructorParams[2] = Class.forName("java.lang.String");
			constructorParams[3] = Class.forName("java.lang.Object");
			constructorParams[4] = Class.forName("java.lang.Object");
			constructorParams[5] = Class.forName("java.lang.Object");

			constructor = JobClass.getConstructor(constructorParams);

			constructorObject = new Object[6];
			constructorObject[0] = appHome;
			// Combines server id and task, so server id 7 with task "a.B" gives "7|a.B".
			constructorObject[1] = serverId + "|" + task;
			constructorObject[2] = ID;
			constructorObject[3] = config;
			constructorObject[4] = headerConfig;
			constructorObject[5] = driver;

			object = (ProcessMonitorListener) constructor
					.newInstance(constructorObject);
		} catch (Throwable e) {
			LogWriter.log
					.error("Caught an Exception while executing task --> "
							+ task);
			LogWriter.log.error("The Exception is --> ", e);
			LogWriter.log.error("The child agent will be restarted!!! " + task);
		}
		return object;
	}

	public boolean isProcessStopped() {
		return stopThread;
	}

	@Override
	public String getStatus() {
		return null;
	}

	public void run() {

                // Tags this thread's log lines with the collector ID, this ID, and the server
                // address and port. The collector ID is left off when it is null.
                if(MetaDataCollector.ID != null)
                        MDC.put("mdc_hostnamekey",MetaDataCollector.ID+":"+ID+":"+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+":"+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());
                else
                        MDC.put("mdc_hostnamekey",ID+":"+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress()+":"+props.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());


		LogWriter.log.info(ID + " Entering.");

		if (backupSystemHandle == null) {

			try {
				// The hook is registered before children exist, so the hook field is set even if
				// initialization fails partway.
				shutdownHook(ID);
				initializeChildren();
			} catch (Exception e) {
				// On failure the thread marks itself not alive and returns without the stop
				// sequence. A monitor can then start a new thread.
				LogWriter.log
						.error(
								"" + ID + " Unable to initialize "
										+ "MetaDataCollectorChildThread. Will try again later.",e);
				LogWriter.log.error(ID + " Old Thread Stopped!!!");
				processAlive = false;
				return;
			}
		}

		Stopwatch stopWatch = new Stopwatch();

		while (!stopThread) {
			// Refreshed once per idle period, so with an inactivity time of 5 the value is updated
			// about every 300000 ms.
			threadLastActivityTime = System.currentTimeMillis();
			LogWriter.log.info(ID
					+ " Going to Sleep now!!! "
					+ props.getMetaDataCollectorHeader().getInActivityTime());

			stopWatch.reset();
			// The inactivity time is configured in minutes.
			while (!stopWatch.hasTimedout(props.getMetaDataCollectorHeader()
					.getInActivityTime() * 60L * 1000L) && !stopThread) {
				try {
					// The 2 ms sleeps let a stop request end the wait within a few milliseconds
					// instead of after the full period. The configured time is re-read on each
					// check, so a config swapped in through setConfig applies to the current wait.
					Thread.sleep(2);
				} catch (Exception e) {
				}
			}
		}
		// A stop ends the keep-alive thread, then runs the shutdown hook's unload and job stop now
		// instead of at JVM exit.
		processKeepAlive.setStopThread(true);
		hook.run();
		LogWriter.log.error(ID + " Old Thread Stopped!!!");
		// Cleared only after the hook body has unloaded the driver and stopped the children.
		processAlive = false;
		MDC.remove("mdc_hostnamekey");
	}

	private void initDriver() throws Exception {
		Properties prop = initBackupSystemConfig();
		StringBuffer initErrorsWarningMessages = null;
		// The driver is looked up by its factory class name, with a null message buffer. A null
		// handle makes setConfig throw NullPointerException, which run() catches as an
		// initialization failure.
		backupSystemHandle = (BackupDriver) DriverManager.getDriverHandle(
				"com.renvizo.dc.subsystem.ibm.tsm.driver.TSMDriverFactory", prop,
				initErrorsWarningMessages);
		backupSystemHandle.setConfig(prop);
		// The steps run in a fixed order: properties first, then init, then console mode.
		backupSystemHandle.init();
		backupSystemHandle.startConsoleMode();
	}// End of initDriver

	/**
	 * Each call registers another hook thread and overwrites the hook field. The hook body unloads
	 * the driver, then stops every job. A failing stopProcess is logged and the remaining jobs are
	 * still stopped.
	 */
	public void shutdownHook(final String id) throws Exception {
		Runtime.getRuntime().addShutdownHook(hook = new Thread() {

			private boolean threadStopped = false;

			@Override
			public void run() {
				LogWriter.log.info(id + " Shutting down...");
				try {
					if (backupSystemHandle != null) {
						backupSystemHandle.unload();
					}

				} catch (Exception e) {
					LogWriter.log
							.info(id
									+ " Caught an Exception while unloading the Backup System Handle!!!");
				}

				ProcessMonitorListener process = null;
				Enumeration keys = null;
				if (jobs != null) {
					keys = jobs.keys();
					while (keys.hasMoreElements()) {
						process = (ProcessMonitorListener) jobs.get(keys
								.nextElement());
						try {
							process.stopProcess();
						} catch (Exception e) {
							LogWriter.log.error(id
									+ " Caught an Exception while Stopping Process --> "
									+ process.getID(), e);
						}
					}
				}
				threadStopped = true;
				LogWriter.log.info(id + " Stopped");
			}
		});
	}

	/**
	 * Maps header fields to the property keys the driver reads. Keys with a null check are
	 * optional. serverAddress, userId and password are set unconditionally, so a null there makes
	 * Properties throw NullPointerException.
	 */
	public Properties initBackupSystemConfig() throws Exception {

		LogWriter.log.info("The SystemConf--> "
				+ props.getMetaDataCollectorHeader().getSubSystemId());

		LogWriter.log
				.info("The SystemConf--> "
						+ props.getMetaDataCollectorHeader()
								.getBackupProdConnection().getBackupProdDriver());

		Properties prop = new Properties();

		if (props.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
			prop.setProperty("BACKUP_SW_HOME", props
					.getMetaDataCollectorHeader().getBackupSoftwareHome());
		}

		prop.setProperty("VENDOR_ID", props.getMetaDataCollectorHeader()
				.getVendorId()
				+ "");

		if (props.getMetaDataCollectorHeader().getExcludeServers() != null) {
			prop.setProperty("EXCLUDE_SERVERS", props
					.getMetaDataCollectorHeader().getExcludeServers());
		}

		prop.setProperty("serverAddress", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getServerAddress());
		prop.setProperty("serverPort", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getServerPort()
				+ "");
		prop.setProperty("userId", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getUserId());
		prop.setProperty("password", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getPassword());
		prop.setProperty("maxConnections", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getMaxConnections()
				+ "");
		prop.setProperty("minConnections", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getMinConnections()
				+ "");
		prop.setProperty("expirationTime", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getExpirationTime()
				+ "");
		prop.setProperty("connectionRetry", props.getMetaDataCollectorHeader()
				.getBackupProdConnection().getConnectionRetry()
				+ "");

		LogWriter.log
				.info("props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() --> "
						+ props.getMetaDataCollectorHeader()
								.getBackupProdConnection().getConnectionTimeout());
		if (props.getMetaDataCollectorHeader().getBackupProdConnection()
				.getConnectionTimeout() != null) {
			prop.setProperty("connectionTimeout", props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout().toString());
		} else {
			// An unset connection timeout defaults to "240".
			prop.setProperty("connectionTimeout", "240");
		}

		InetAddress address = null;

		// Uses the canonical host name of the server address. If resolution throws, the raw
		// address is stored instead.
		try {
			address = InetAddress.getByName(props.getMetaDataCollectorHeader()
					.getBackupProdConnection().getServerAddress());
			prop.setProperty("MANAGEMENT_SERVER", address.getCanonicalHostName());
		} catch (Exception e) {
			prop.setProperty("MANAGEMENT_SERVER", props
					.getMetaDataCollectorHeader().getBackupProdConnection()
					.getServerAddress());
		}


		if (null != props && null != props.getAdditionalFields()) {
			// The prefix is matched case-insensitively, and the text after the first "=" is set as
			// a JVM-wide system property. For example, "actlog_error_capture_days=14" stores "14".
			if(null != props.getAdditionalFields().getField1()
					&& props.getAdditionalFields().getField1().toUpperCase().startsWith("ACTLOG_ERROR_CAPTURE_DAYS=")) {
				System.setProperty("ACTLOG_ERROR_CAPTURE_DAYS", props.getAdditionalFields().getField1().substring(props.getAdditionalFields().getField1().indexOf("=")+1));
			}
			// Field2 is copied only when it is not blank, and it is stored untrimmed.
			if(null != props.getAdditionalFields().getField2()
					&& props.getAdditionalFields().getField2().trim().length() > 0) {
				System.setProperty("field2", props.getAdditionalFields().getField2());
			}
		}

		return prop;
	}

	@Override
	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getSuperParentID() {
		return null;
	}

	public void setSuperParentID(String ID) {
	}

	/**
	 * The thread is marked alive before start(), so monitors see it alive while initialization
	 * runs. Calling this twice on one instance makes Thread.start throw
	 * IllegalThreadStateException.
	 */
	public void startProcess() throws Exception {
		LogWriter.log.info(ID + " Starting Process!!!");
		processAlive = true;
		start();
	}

	@Override
	public void stopProcess() throws Exception {
		LogWriter.log.info(ID + " Stopping Process!!!");
		stopThread = true;
	}

	public void monitorProcess() throws Exception {
	}

	public boolean isProcessAlive() {
		return processAlive;
	}

	public long getProcessLastActivityTime() {
		return processLastActivityTime;
	}

	public void setProcessLastActivityTime(long lastActivityTime) {
		processLastActivityTime = lastActivityTime;
	}

	public Object getConfig() {
		return props;
	}

	public void setConfig(Object config) {
		props = (MetaDataCollectorChildType) config;
	}

	public Object getHeaderConfig() {
		return null;
	}

	public void setHeaderConfig(Object config) {
	}

	public long getThreadLastActivityTime() {
		return threadLastActivityTime;
	}

	public void setThreadLastActivityTime(long lastActivityTime) {
		threadLastActivityTime = lastActivityTime;
	}

	/**
	 * Returns the header value in minutes, the same unit the idle loop converts to milliseconds.
	 */
	public int getInActivityTime() {
		return props.getMetaDataCollectorHeader().getInActivityTime();
	}

	public Object getGenericObject() {
		return null;
	}

	public void setGenericObject(Object genericObject) {
	}
}
