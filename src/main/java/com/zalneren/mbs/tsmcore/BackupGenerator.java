package com.zalneren.mbs.tsmcore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.framework.collector.AdminThread;
import com.renvizo.dc.framework.collector.startup.ProcessesKeepAliveThread;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ProcessMonitorListener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.slf4j.MDC;

/**
 * Entry point of one collector process. It loads the configuration for the ID given on the command
 * line, starts the admin and keep-alive threads, then posts stay-alive datagrams to the monitor
 * until the process is killed.
 */
public class BackupGenerator {

	/**
	 * The Application HOME Directory
	 */
	public static String appHome = null;

	/**
	 * Application Name
	 */
	private static final String mailSource = "BackupGenerator";
	/**
	 * OS File Path Separator
	 */
	public final static String separator = File.separator;

	/**
	 * Framework Properties
	 */
	public static Properties backupSystemProps = null;

	/**
	 * Collector Thread Terminated On behalf of Error
	 */
	private static boolean terminatedWithError = false;

	/**
	 * Local Machine
	 */
	private static InetAddress localhost = null;

	/**
	 * Monitor Port
	 */
	private int monitorPort = 0;

	/**
	 * Any File Details Processed
	 */
	public static Hashtable fileDetailsProcessed = new Hashtable();

	/**
	 * The ID of the Collector, passed on the command line
	 */
	public static String ID = null;

	/**
	 * Collector Configuration Properties
	 */
	public static EventCollectorsType.EventCollectorType props = null;

	/**
	 * Collector Jobs Running
	 */
	public static Hashtable jobs = null;

	/**
	 * Collector Admin Thread
	 */
	private static AdminThread admin = null;

	/**
	 * Collector Host i.e RENVIZO Server
	 */
	private static InetAddress collectorHost = null;

	/**
	 * Monitor socket timeout in minutes
	 */
	private static int monitorSocketTimeout = 2;

	
	/**
	 * Number of child processes above which starts are delayed
	 */
	private int numberOfProcs = 7;
	
	/**
	 * Sleep time in seconds before each child process start
	 */
	private long procStartSleepTimeSec = 1;
	
	
	/**
	 * Default Application Constructor
	 *
	 * @throws Exception When problem occurs during Object Signon
	 */
	public BackupGenerator() throws Exception {

		//Set the Monitor Port
		this.monitorPort = CollectorConf.props.getWatchDog().getMonitorPort();
		// A non-blank MONITOR_PORT system property overrides the watchdog port from the
		// configuration. A non-numeric value throws out of the constructor, and main then exits.
		if (System.getProperty("MONITOR_PORT") != null
						&& System.getProperty("MONITOR_PORT").trim().length() > 0
						) {

			this.monitorPort = Integer.parseInt(System.getProperty("MONITOR_PORT"));
			LogWriter.log.info("Re-setting monitor port to --> " + this.monitorPort);
		}

		//Reset the Monitor Socket Timeout
		if (System.getProperty("MONITOR_SOCKET_TIMEOUT") != null
						&& System.getProperty("MONITOR_SOCKET_TIMEOUT").trim().length() > 0
						) {

			// The value is in minutes and applies to every postStayAlive call. The field is
			// static, so it is shared by all instances.
			this.monitorSocketTimeout = Integer.parseInt(System.getProperty("MONITOR_SOCKET_TIMEOUT"));
			LogWriter.log.info("Re-setting monitor socket timeout to --> " + monitorSocketTimeout);
		}

		
		//Init params
		initParams();
		
		//Start Collector Processes
		initializeChildren();

		LogWriter.log.debug("STOP Command --> " + CollectorConf.props.getID() + "|" + this.ID + "|" + "STOP" + " " + props.getCollectorHeader().getInActivityTime());

		//Post stay alive
		while (true) {

			postStayAlive();
			try {
				// Posts at half the configured inactivity time. For example, an inactivity time of
				// 10 sleeps 5 * 60 * 1000 = 300000 ms between posts.
				Thread.sleep((long) ((props.getCollectorHeader().getInActivityTime() / 2)) * 60 * 1000);
			}
			catch (Exception ignored) {
			}
		}
	}

	
	/**
	 * A missing or non-numeric property falls back to its default. Note that the sleep time falls
	 * back to 0, not the field's initial 1, so starts are not delayed unless PROC_START_SLEEP_TIME
	 * is set.
	 */
	private void initParams() {
		
		
		try {
			
			this.numberOfProcs = Integer.parseInt(System.getProperty("NUM_OF_PROCS"));
		}
		catch(Exception ignored) {
			
			//Will use default states
			this.numberOfProcs = 7;
		}
	
		try {
			
			this.procStartSleepTimeSec = Integer.parseInt(System.getProperty("PROC_START_SLEEP_TIME"));
		}
		catch(Exception ignored) {
			
			//Will use default states
			this.procStartSleepTimeSec = 0; //0 sec.
		}	

	}
	
	/**
	 * Initiate the Child Process Threads
	 *
	 * @throws Exception When problem Occurs during creatio of Thread Objects
	 */
	private void initializeChildren() throws Exception {

		ProcessMonitorListener process = null;
		// Replaced on every call. The keep-alive thread below receives this same table.
		this.jobs = new Hashtable();

		if (props.getChildThread() != null) {

			List childEvents = props.getChildThread();

			EventCollectorsType.EventCollectorType.ChildThreadType eventCollector = null;

			int childSize = childEvents.size();
			for (int i = 0; i < childSize; i++) {

				eventCollector = (EventCollectorsType.EventCollectorType.ChildThreadType) childEvents.get(i);

				if (eventCollector.getActive() == 1) {

					// The test uses the total configured child count, inactive ones included. For
					// example, 10 children with a limit of 7 and a sleep of 2 delay each active
					// start by 2 s.
					if (childSize > this.numberOfProcs) {
					
						LogWriter.log.info("Will sleep for " + this.procStartSleepTimeSec 
										+ " seconds before starting BackupGeneratorChildThread with Id: "
										+ eventCollector.getSubSystemId()						
										);
					
						try { Thread.sleep(this.procStartSleepTimeSec * 1000); }
						catch(Exception ignored) {}
					}

					process = initChildProcess(eventCollector.getTask(), eventCollector.getSubSystemId() + "", eventCollector);

					//Add job to process
					if (process != null) {
						this.jobs.put(process.getID(), process);
					}

				}
			}
		}

		// Needs localhost, which main sets before construction. Started only after the loop has
		// filled jobs.
		ProcessesKeepAliveThread processKeepAlive = new
						ProcessesKeepAliveThread(CollectorConf.props.getID(), this.ID, localhost.getHostName(), appHome, this.jobs, 3);

		processKeepAlive.start();
	}

	

	/**
	 * Builds the child of a task: a ProcessMonitorListener with a public (String appHome, String id,
	 * Object config) constructor. A task that cannot be built is logged and gives null.
	 */
	public ProcessMonitorListener initChildProcess(String task, String asID, Object config) {
		LogWriter.Context logContext = new LogWriter.Context();
		try {
			LogWriter.log.info("Going to Init Task --> " + task);
			Class job = Class.forName(task);
			Constructor constructor = job.getConstructor(String.class, String.class, Object.class);
			LogWriter.setLoggingId(ID, job.getName());
			return (ProcessMonitorListener) constructor.newInstance(appHome, asID, config);
		}
		catch (Throwable t) {
			LogWriter.log.error("Caught an Exception while executing task --> " + task);
			LogWriter.log.error("The Exception is --> ", t);
			LogWriter.log.error("The child agent will be restarted!!! " + task);
			return null;
		}
		finally {
			logContext.close();
		}
	}

	/**
	 * Get a DataPoster Based on the Parameters
	 *
	 * @param postId   The Id of the Posting
	 * @param ZIP      Whether compression is on
	 * @param dataType The type of the posted data
	 * @param isObject Whether the posted data is an object
	 * @param collectorId The Id of the collector
	 * @return DataPoster
	 * @throws Exception When problem occurs during Object creation
	 */
	public static DataPosterPlugin getDataPoster(String postId, boolean ZIP, String dataType, boolean isObject, String collectorId) throws Exception {

		LogWriter.log.debug("The URL --> " + CollectorConf.props.getURL());

		//Get the  dataPoster Based on Properties
		return new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver", postId, ZIP, dataType, isObject, collectorId, "THISISTHEMAGICNUMBERTODO");
	}

	/**
	 * @throws Exception When Log Writer Initiation Fails
	 */
	private static void initLogWriter() throws Exception {

		// Built from appHome. If RENVIZO_HOME is unset, the path begins with the text "null".
		LogWriter.init(appHome + separator + "mbs" + separator + "conf" + separator + "metadatalogger.xml", ID);
	}

	/**
	 * @throws Exception When Config Initiation Fails
	 */
	private static void initSystemConfig() throws Exception {

		//Load the Properties
		CollectorConf.loadProperties(appHome + separator + "mbs" + separator + "conf" + separator + "collectorconfig.xml");

		//Collector Config
		props = (EventCollectorsType.EventCollectorType) CollectorConf.getConfig(ID);
		// the child threads read it from the common BackupGenerator
		com.zalneren.mbs.common.BackupGenerator.props = props;

		// The admin thread starts here, before init has set up the LogWriter.
		admin = new AdminThread(props.getCollectorHeader().getAdminPort(), ID);
		admin.start();

		//SMTP Host
		Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
	}

	

	/**
	 * Initialize the System
	 *
	 * @throws Exception When problem occurs during Object Initiation
	 */
	public static void init() throws Exception {

		//Set the APPHOME
		setAppHome();

		// Init the System Config
		initSystemConfig();

		// Init the Log Writer
		initLogWriter();
	}

	/**
	 * Set the Application Home From the Property
	 */
	private static void setAppHome() {

		//Properties
		Properties systemProps = null;

		systemProps = System.getProperties();
		// Read from a JVM system property, not from the environment. It is null when the property
		// is not set.
		appHome = systemProps.getProperty("RENVIZO_HOME");
	}

	/**
	 * Start the Application
	 *
	 * @param args The Parameters To pass in
	 */
	public static void main(String args[]) {

		// Without a collector ID, prints usage and exits with status 0. Extra arguments are
		// ignored.
		if (args.length < 1) {

			System.out.println("Usage: ");
			System.out.println("aptareevent.{sh/bat} {EventCollectorID}");
			System.exit(0);
		}
		try {

			// Must be set before init, because config lookup and log setup both key on ID.
			ID = args[0];

			//Initi the system
			init();

			//Set the Identifier in the Context
			MDC.put("mdc_hostnamekey", ID);

			try {

				// Resolution failures are swallowed. collectorHost then stays null and
				// postStayAlive falls back to the local host.
				localhost = InetAddress.getLocalHost();

				if (System.getProperty("RENVIZO_SERVER") != null && System.getProperty("RENVIZO_SERVER").length() > 0) {

					collectorHost = InetAddress.getByName(System.getProperty("RENVIZO_SERVER"));
				}
				else {
					collectorHost = InetAddress.getByName("localhost");
				}
			}
			catch (Exception ex) {
			}
			LogWriter.log.info("The localhost is --> " + localhost);

			//Start Collector
			new BackupGenerator();

		}
		catch (Throwable t) {

			t.printStackTrace();
			BackupGenerator.terminatedWithError = true;
			LogWriter.log.info("terminatedWithError --> " + BackupGenerator.terminatedWithError);
			t.printStackTrace();
		}

		// The constructor loops forever, so this line is reached only after a failure. The exit
		// status is 0 either way.
		System.exit(0);
	}

	/**
	 * Shutdown hook
	 */
	public class ShutDownProc extends Thread {

		/**
		 * Shut down process
		 */
		public void run() {

			try {

				// Only logs the file path; nothing is written here.
				LogWriter.log.info("Generating Last Backup File. " + appHome + separator + "mbs" + separator + "logs" + separator + "lastbackup.lst");

			}
			catch (Exception ignore) {
			}

			// Set only by main's catch block.
			if (terminatedWithError) {
				LogWriter.log.error("TERMINATED!!!");
			}
		}
	}

	

	/**
	 * Post a stay-alive datagram to the monitor and log its response
	 */
	public void postStayAlive() {

		LogWriter.log.info("Going to post StayAlive the RENVIZO DataCollector Server: " + collectorHost + " on Port: " + monitorPort);

		DatagramSocket socket = null;
		DatagramPacket packet = null;
		String received = null;
		byte data[] = null;

		try {

			socket = new DatagramSocket();

			//Set the Timeout
			socket.setSoTimeout(monitorSocketTimeout * 60 * 1000);

			// Covers the case where resolving the server in main failed.
			if (collectorHost == null) {
				collectorHost = InetAddress.getLocalHost();
			}

			data = new byte[ID.length()];

			// Uses the platform default charset. This replaces the array above, whose size came
			// from the char count rather than the byte count.
			data = ID.getBytes();

			packet = new DatagramPacket(data, data.length, collectorHost, monitorPort);
			socket.send(packet);

			//Receive Data from Packet
			packet = new DatagramPacket(data, data.length);

			// Blocks for at most monitorSocketTimeout minutes. On timeout the exception is logged
			// below and the caller's loop continues.
			socket.receive(packet);

			// The reply reuses the send buffer. A longer reply is truncated to the ID's byte
			// length, and a shorter one leaves trailing ID bytes in the string.
			received = new String(packet.getData());

			LogWriter.log.info("Got response from Monitor: " + received);
			socket.close();
		}
		catch (Exception e) {
			LogWriter.log.warn("Unable to Post Stay Alive!!!", e);

		}
		finally {
			if (socket != null) {
				// Also covers the exception path; closing an already closed DatagramSocket has no
				// effect.
				socket.close();
			}
			received = null;
			packet = null;
			socket = null;
			data = null;
		}
	}
}
