package com.renvizo.core.hp.hp3Par;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.storageProd.hp.hp3Par.Hp3ParDriver;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.ReplayPostInstallChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Collects HP 3PAR array performance data. Each configured device is handed to a worker thread, which runs either in
 * the thread pool or directly when running standalone.
 */
public class Hp3ParArrayPerfChildThread extends Hp3ParBaseMetaDataChildThread {
	public static final String mailSource = "HP3PAR";

	/**
	 * The servlet that receives the collected data.
	 */
	public static final String DATA_RECEIVER_URL = "/servlet/hp3pararrayperfreceiver";

	/**
	 * This is the handle to the driver API that will perform all communication with the external managing device.
	 */
	private Hp3ParDriver hp3parDriverHandle = null;

	/**
	 * This stores the overall status of this thread.
	 */
	private boolean overallStatusFailed = false;

	public Hp3ParArrayPerfChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive,
			String childType) throws Exception {
		super(asAppHome, asID, ReplayPostInstallChecker.reinit(asParentId), ignoreIsActive, childType);
	}

	public Hp3ParArrayPerfChildThread(String asParentID, String asDataCollectorId, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asParentID, asDataCollectorId, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * This constructor is needed to call the equivalent constructor of the parent class.
	 */
	public Hp3ParArrayPerfChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * Returns the name of the servlet (receiver name) that will be receiving the data collection results.
	 */
	@Override
	protected String getReceiverURL() {
		return DATA_RECEIVER_URL;
	}

	/**
	 * Starts one worker per configured device address, then waits for pooled workers before
	 * reporting.
	 */
	public void collectData(Vector<MsgLog> synchedThreadMessages) throws Exception {

		MemUsage.show("Starting to capture data");
		Stopwatch timer1 = new Stopwatch();

		ArrayList<String> deviceAddresses = hp3parDriverHandle.getAllDeviceAddresses();

		// Validation levels 1 to 3 dump the device list.
		if ((ValidateUtil.validate == 1) || 
				(ValidateUtil.validate == 2) || 
				(ValidateUtil.validate == 3)) {
			LogWriter.log.debug("Device List:");
			LogWriter.log.debug(deviceAddresses + "");
		}

		// With no devices, nothing is assigned to the pool, so returning before waitDone skips no
		// work.
		if (deviceAddresses.size() == 0) {
			logGenericMessage("No devices were configured to collect data from",
					"Check the Data Collector configuration", "No further details", MsgConstants.Level.WARN,
					localhost.getHostName(), masterServerId, hp3parDriverHandle.getVendorId(),
					this.getClass().getName(), ID, synchedThreadMessages);
			overallStatusFailed = true;
			return;
		}
		// Now call worker threads.
		for (String arrayInstanceName : deviceAddresses) {
			Hp3ParArrayPerfWorkerThread workerThread = null;
			try {
				// The shared handle is pointed at each device in turn. getCorrectDriverVersion is
				// called only after that, with this device's instance name set.
				hp3parDriverHandle.setInstanceName(arrayInstanceName);

				Hp3ParDriver driverObject = hp3parDriverHandle;
				Hp3ParDriver temp = driverObject.getCorrectDriverVersion(getChildThreadName());

				workerThread = new Hp3ParArrayPerfWorkerThread(localhost, temp, arrayInstanceName, masterServerId,
						getReceiverURL(), ID, synchedThreadMessages);

				// Running inline (standalone, or when the checkinstall property is set) lets the
				// worker's status be read at once. Pooled workers' status is not read here.
				if (standalone || System.getProperty("checkinstall") != null) {
					workerThread.run();
					// OR-ing keeps one failed device from being cleared by a later success.
					overallStatusFailed |= !workerThread.getStatusSuccess();
				} else {
					threadPool.assign(workerThread);
				}

			} catch (Exception aoExec) {
				// Within this section we'll construct a full error message that
				// includes all
				// the chained exception messages and pass it to the exception handler.
				String lsMessage1 = aoExec.getMessage();
				// Collects only the cause chain's messages, because the top message is passed
				// separately. Causes "a" and "b" give " : a : b".
				StringBuilder aoSB = new StringBuilder();
				Throwable aoExecPrime = aoExec.getCause();

				while (aoExecPrime != null) {
					lsMessage1 = aoExecPrime.getMessage();

					// For XML errors use the full exception text.
					if (lsMessage1 != null && lsMessage1.equals("XMLERROR"))
						lsMessage1 = aoExecPrime.toString();

					if (lsMessage1 != null) {
						aoSB.append(" : ");
						aoSB.append(lsMessage1);
					}

					aoExecPrime = aoExecPrime.getCause();
				}

				// Post the message back to the user
				overallStatusFailed = CollectorThreadUtils.handleException(aoExec, aoExec.getMessage(), aoSB.toString(), null,
						localhost.getHostName(), masterServerId.longValue(), hp3parDriverHandle.getVendorId(),
						this.getClass().getName(), getReceiverURL(), CollectorConf.props.getID(),
						com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType.UNKNOWN_FAILURE, synchedThreadMessages);
			}
		}

		if (standalone == false && threadPool != null) {

			LogWriter.log
					.info("The worker threads have been started for collecting device information. Waiting for completion of all threads before next cycle.");
			// Blocks until every assigned worker finishes, so the timing below includes pooled
			// work.
			threadPool.waitDone();
			LogWriter.log.info("All threads in pool have completed collecting.");
		}

		if ((ValidateUtil.validate == 2 || ValidateUtil.validate == 1)) {
			System.out.print("\nValidation completed for job --> " + this.getClass().getName());
			// Only in validation modes 1 and 2 does a failure clear status to null.
			if (overallStatusFailed)
				status = null;
		}

		MemUsage.show("Completed capturing device data");
		LogWriter.log.debug("Time Taken to capture all devices: " + timer1.stop());
	}

	/**
	 * Called by the base class to perform the thread specific processing of this metadata ChildThread.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void process() throws Exception {

		// Vector is synchronized, and workers are given this list, so they may add to it
		// concurrently. It is copied into threadMessages only at the end.
		Vector<MsgLog> synchedThreadMessages = new Vector<MsgLog>();
		LogWriter.log.debug(ID + " Entering.");

		// Get a handle to the base driver to communicate with the targets.
		hp3parDriverHandle = (Hp3ParDriver) driverHandle;

		long llStartTime = System.currentTimeMillis();
		// Reset on every call so a previous run's failure does not carry over.
		status = "SUCCESS";
		// initialize to false
		overallStatusFailed = false;

		// Must come before collectData, which assigns workers to threadPool.
		initThreadPool();
		try {
			collectData(synchedThreadMessages);
		} catch (Exception e) {
			overallStatusFailed = CollectorThreadUtils.handleException(e, localhost.getHostName(), masterServerId.longValue(),
					hp3parDriverHandle.getVendorId(), this.getClass().getName(), getReceiverURL(),
					CollectorConf.props.getID(), com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType.UNKNOWN_FAILURE,
					synchedThreadMessages);
		}

		LogWriter.log.debug(ID + " Exit " + (System.currentTimeMillis() - llStartTime));

		threadMessages.addAll(synchedThreadMessages);

	}

	/**
	 * Arguments: parent id, id, user, password, server address, and an optional port. An argument
	 * of two quote characters means an empty user or password.
	 */
	public static void main(String args[]) {

		ValidateUtil.initValidateFlag(args);

		try {
			localhost = StandAloneAppStartUtil.getLocalHost();

			if (StandAloneAppStartUtil.processIndividualChildCollector(args)) {
				init(args[0]); // Set up the basic props
				LogWriter.log.info("The localhost is --> " + localhost);

				// Here we expect that parameters have been passed in to setup props for user, password etc.
				if (args.length >= 5) {
					// The connection settings go to the first child entry only.
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType aoProps = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
							.getMetaDataCollectorChild().get(0);
					aoProps.getMetaDataCollectorHeader().getBackupProdConnection().setUserId(
							(args[2].equals("\"\"") ? "" : StringConv.processText(args[2])));
					aoProps.getMetaDataCollectorHeader().getBackupProdConnection().setPassword(
							(args[3].equals("\"\"") ? "" : StringConv.processText(args[3])));
					aoProps.getMetaDataCollectorHeader().getBackupProdConnection().setServerAddress(args[4]);

					if (args.length >= 6) {
						aoProps.getMetaDataCollectorHeader().getBackupProdConnection().setServerPort(
								Integer.valueOf(args[5]));
					}
				}
				new Hp3ParArrayPerfChildThread(appHome, args[1], args[0], false, Hp3ParArrayPerfChildThread.class.getName());
			} else {
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);

				if (CollectorConf.props.getMetaDataCollectors() != null) {
					final List<?> vectMainProps = CollectorConf.props.getMetaDataCollectors()
							.getMetaDataCollector();

					if (vectMainProps != null) {
						for (Object aoMetaDataCollectorType : vectMainProps) {
							mainProps = (MetaDataCollectorsType.MetaDataCollectorType) aoMetaDataCollectorType;

							// Only create instances for collectors with this vendor id.
							if (mainProps.getCollectorHeader().getVendorId() == 241) {
								new Hp3ParArrayPerfChildThread(appHome, String.valueOf(mainProps.getCollectorHeader()
										.getSubSystemId()), mainProps.getCollectorHeader().getID(), false,
										Hp3ParArrayPerfChildThread.class.getName());
							}
						}
					}
				}
			}
		} catch (Throwable aoExec) {
			aoExec.printStackTrace();	// Catch any startup errors here.
		}

		// Startup errors are printed, and the process still exits with 0.
		uninit();
		System.exit(0);
	}
}
