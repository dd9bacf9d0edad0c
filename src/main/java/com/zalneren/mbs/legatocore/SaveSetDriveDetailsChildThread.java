/*
 * Collects save set drive records from a backup driver and posts each one to a receiving servlet
 * through a DataPosterPlugin. process wraps each run of generateSaveSetDriveDetails between start
 * and finish poll transactions, then lets processResult decide whether to leave the loop.
 * generateSaveSetDriveDetails reads a cutoff time from a properties file, fetches records changed
 * since then, posts them, and writes the run's start time back only if every post succeeded.
 * processReturnString turns each servlet reply into a code in the shared status field. For unknown
 * job, drive or media replies it posts the missing data and re-posts the record, bounded per
 * record by piRetryCount and piMaxRetry.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.zalneren.backupProd.nw.AbstractNetWorkerDriver;
import com.zalneren.backupProd.nw72.NW72Driver;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.SaveSetDriveInfoInf;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 ************************************************************************+
 * Child thread for posting save set drive details.
 * 
 **/
public class SaveSetDriveDetailsChildThread extends BaseMetaDataChildThread
{

	/**
	 * Source name used when posting save set drive details
	 */
	public static final String mailSource = "SaveSetDriveInfoDetails";

	/**
	 * Poll transaction codes: the start code is posted with "0" before a run and the finish code
	 * with "1" after it.
	 */
	public final static int LEG_DRVLOG_POLL_TRAN_START = 311;
	public final static int LEG_DRVLOG_POLL_TRAN_FINISH = 312;

	/**
	 * Retries already made for the record being posted; generateSaveSetDriveDetails resets it to 0
	 * before each record.
	 */
	private int piRetryCount = 0;
	/**
	 * Retry limit, read from configuration on the first retry of a record; it falls back to 3 when
	 * that lookup throws.
	 */
	private int piMaxRetry = 0;

	/**
	 * Set by main so that getLastModifiedTime skips the file and looks back 120 days.
	 */
	public static boolean parseAll = false;

	/**
	 * constructor
	 * 
	 * @param asID
	 * @param asParentID
	 * @param aoConfig
	 * @param aoHeaderConfig
	 * @param aoBackupSystemHandle
	 * @throws Exception
	 */
	public SaveSetDriveDetailsChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig,
			Object aoBackupSystemHandle) throws Exception
	{
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * constructor
	 * 
	 * @param asAppHome
	 * @param asID
	 * @param asParentId
	 * @param ignoreIsActive
	 * @throws Exception
	 */
	public SaveSetDriveDetailsChildThread(String asAppHome, String asID, String asParentId, boolean ignoreIsActive)
			throws Exception
	{
		// The class name is passed to the base constructor along with the IDs.
		super(asAppHome, asID, asParentId, ignoreIsActive, SaveSetDriveDetailsChildThread.class.getName());
	}

	/**
	 * constructor
	 * 
	 * @param asAppHome
	 * @param asID
	 * @param asParentID
	 * @param aoConfig
	 * @param aoHeaderConfig
	 * @param aoBackupSystemHandle
	 * @throws Exception
	 */
	public SaveSetDriveDetailsChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,
			Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception
	{
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	/**
	 * URL of the receiving servlet
	 * 
	 * @return the default URL
	 */
	protected String getReceiverURL()
	{

		// defaultURL comes from the base class; this thread adds no URL of its own.
		return defaultURL;
	}

	/**
	 * Method describing the business logic.
	 * 
	 * @exception java.lang.Exception
	 */
	public void process() throws Exception
	{
		LogWriter.log.info(ID + " Entering.");

		// An NW72Driver handle does no work at all, so no poll transactions are posted for it.
		if (!(driverHandle instanceof NW72Driver)) {

			long startTime = System.currentTimeMillis();
			boolean caughtException = false;

			// Cleared so that only a reply from this run can set "351". If nothing is posted,
			// status stays "" and processResult takes its error branch.
			status = "";
			Exception aoExec = null;

			// processResult returns true on both of its paths, so each call makes one pass unless
			// stopThread is already set.
			while (!stopThread) {

				caughtException = false;
				try {

					// The finish transaction is posted only when generation returns normally; a
					// caught exception skips it.
					PollLogPoster.postPollTransaction(headerConfig.getDomainId(), masterServerId, "0", LEG_DRVLOG_POLL_TRAN_START);

					generateSaveSetDriveDetails();
					PollLogPoster.postPollTransaction(headerConfig.getDomainId(), masterServerId, "1", LEG_DRVLOG_POLL_TRAN_FINISH);

				}
				catch (ConnectException aoConExec) {

					// This catch comes before the IOException catch because ConnectException is a
					// subclass of it. Any other exception leaves process uncaught.
					LogWriter.log.error("Caught a ConnectException during SaveSetDriveDetails Generation.", aoConExec);
					caughtException = true;
					aoExec = aoConExec;
				}
				catch (IOException aoIOExec) {

					LogWriter.log.error("Caught a IOException during SaveSetDriveDetails Generation.", aoIOExec);
					caughtException = true;
					aoExec = aoIOExec;
				}

				// Both flags are passed on so that processResult can choose between its success
				// and error logging.
				if (processResult(caughtException, aoExec)) {

					break;
				}
			}
			LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - startTime));
		} else {

            LogWriter.log.debug("Job log child thread is not supported for NW72.  Do nothing.");
        }
	}

	/**
	 * Nothing to clean up for this thread.
	 */
	protected void cleanup()
	{

	}

	/**
	 * Not used by this thread.
	 * 
	 * @param asReturnString
	 *            contains the status-code value from webservice
	 * @return always -1
	 */
	protected long processReturnString(String asReturnString)
	{

		// This overload is part of the base contract; replies are handled by the two-argument
		// overload below.
		return -1l;
	}

	/**
	 * Logs the outcome of a generation run; always ends the polling loop.
	 * 
	 * @param abCaughtException
	 * @param aoCaughtExec
	 * @return always true
	 * @throws Exception
	 */
	private boolean processResult(boolean abCaughtException, Exception aoCaughtExec) throws Exception
	{

		// Success means no caught exception and a status of null or "351". Status holds only the
		// last record's reply. For example, if the last reply contains
		// SUCCESS_SAVESET_DRIVE_INFO_DETAILS, status is "351" and this branch runs.
		if (!abCaughtException && (status == null || status.equals("351"))) {

            LogWriter.log.info("Done SaveSetDriveDetails Generation! " + status);

			return true;
		} else {

			abCaughtException = false;
			LogWriter.log.error("Unable to persist Db Data!!!");
            // returnString holds the trimmed reply that processReturnString saw last.
            LogWriter.log.error("Return String if any --> " + returnString);

			if (abCaughtException) {

				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			}
			abCaughtException = false;

			return true;
		}
	}

	/**
	 * Loads the SaveSetDriveDetails from the system.
	 * 
	 * @exception Exception
	 */
	public void generateSaveSetDriveDetails() throws Exception
	{

		// The cutoff file is appHome/mbs/logs/NWDriveInfo.lst, built with the platform separator.
		String asFileName = appHome + separator + "mbs" + separator + "logs" + separator + "NWDriveInfo.lst";
		// Taken before the fetch so that records changed during this run fall after the stored
		// cutoff and are fetched next time.
		long lRunStartTime = System.currentTimeMillis();
		Date oLastModifiedDate = getLastModifiedTime(asFileName);
        LogWriter.log.debug("last modified time-->" + oLastModifiedDate);

		// The cast assumes a NetWorker driver; a ClassCastException would leave process uncaught.
		List oSaveSetDriveInfoInfs = ((AbstractNetWorkerDriver) driverHandle).getSaveSetDriveInfoInf(oLastModifiedDate);

		boolean bAllPosted = true;
		if (oSaveSetDriveInfoInfs != null && !oSaveSetDriveInfoInfs.isEmpty()) {

			for (Iterator oIter = oSaveSetDriveInfoInfs.iterator(); oIter.hasNext();) {

				SaveSetDriveInfoInf oSaveSetDriveInfoInf = (SaveSetDriveInfoInf) oIter.next();

				// Resetting per record gives each record its own retry budget in
				// processReturnString.
				piRetryCount = 0;
				try {

					postSaveSetDriveInfoDetails(oSaveSetDriveInfoInf);
				} catch (Exception e) {

					// One failed record keeps the old cutoff, so the next run fetches from the
					// same time again and re-posts records that already succeeded.
					bAllPosted = false;
					LogWriter.log.error("There was a problem persisting the SavSetDriveDetail object...");
					LogWriter.log.error(" ", oSaveSetDriveInfoInf);
					LogWriter.log.error(" ", e);
				}
			}

		} else {

            // An empty or null result still leaves bAllPosted true, so the cutoff moves forward.
            LogWriter.log.warn("There is no SaveSet Drive Details data to generate.");
        }

		// The run start time is stored only after the fetch succeeded and every item was posted.
		if (bAllPosted) {

			storeLastModifiedTime(asFileName, lRunStartTime);
		}
	}

	/**
	 * Gets LastModifiedTime for last Drive syn with server.
	 * 
	 * @return Date object
	 */
	private Date getLastModifiedTime(String sFileName)
	{
		Properties oProp = new Properties();
		Date oDate = null;

		if (parseAll) {
			// 120 days is 120*24*60*60*1000 = 10,368,000,000 ms. The leading 120L keeps the
			// product in long, because it exceeds the int range.
			oDate = new Date(System.currentTimeMillis() - 120L * 24 * 60 * 60 * 1000);
		} else {

			try {
				// A missing file throws FileNotFoundException, an IOException, so the catch below
				// uses the 120-day window.
				oProp.load(new FileInputStream(sFileName));
				String sLastModifiledTime = oProp.getProperty("LAST_MODIFIED_TIME_FOR_DRIVE_INFO");
				if (sLastModifiledTime == null || sLastModifiledTime.trim().equals("")) {
					// A blank or absent property gives a one-day window: 24*60*60*1000 =
					// 86,400,000 ms, which fits in int.
					long lLastModifiedTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
					oDate = new Date(lLastModifiedTime);
                    LogWriter.log.warn("Not able to get last modified time from the file " + sFileName + ".");
				} else {
					// The value is epoch milliseconds as written by storeLastModifiedTime. A
					// NumberFormatException is not caught here and propagates out of process.
					oDate = new Date(Long.parseLong(sLastModifiledTime.trim()));
				}

			} catch (IOException e) {
				long lCurrentTime = System.currentTimeMillis();
				long lLastModifiedTime = System.currentTimeMillis() - 120L * 24 * 60 * 60 * 1000;
				oDate = new Date(lLastModifiedTime);
                LogWriter.log.warn("Not able to get last modified time from the file " + sFileName + ".");
			}
		}
		return oDate;
	}

	/**
	 * Stores the given time in the file for the next run.
	 */
	private void storeLastModifiedTime(String sFileName, long lTime)
	{
		Properties oProp = new Properties();
		try {
			// Stored as decimal milliseconds. The file is rewritten with this one property, so
			// anything else in it is replaced.
			oProp.setProperty("LAST_MODIFIED_TIME_FOR_DRIVE_INFO", lTime + "");
			oProp.store(new FileOutputStream(sFileName), null);
		} catch (IOException e) {
            LogWriter.log.error("Not able to write last modified time " + '"' + new Date(lTime).toString() + '"' + "in the file " + sFileName
					+ ".", e);
        }
	}

	/**
	 * Use the DataPoster plugin to post the SaveSetDriveDetails to the server.
	 * 
	 * @param oSaveSetDriveInfoInf
	 * @throws Exception
	 */
	private void postSaveSetDriveInfoDetails(SaveSetDriveInfoInf oSaveSetDriveInfoInf) throws Exception
	{

		DataPosterPlugin poster = null;
		ValidateUtil.printObjectContents(oSaveSetDriveInfoInf);

		try {

			// The poster is opened under mailSource with the domain ID as a string. A nested
			// re-post opens its own poster while this one stays open until finally.
			poster = getDataPoster(mailSource
								, true
								, "59"
								, true
								, headerConfig.getDomainId() + ""
								);
			LogWriter.log.debug("Going to POST NSRSaveSetDriveInfoDetails.");
			// The master server ID is written before the record itself, and finishWrite ends the
			// request before the reply is read.
			poster.write((Object) masterServerId.toString());
			poster.write(oSaveSetDriveInfoInf);
			poster.finishWrite();
			// The reply may trigger a retry that calls this method again, so the recursion depth
			// is bounded by piMaxRetry.
			processReturnString(poster.read(), oSaveSetDriveInfoInf);

		}
		catch (Exception aoEx) {

			// Rethrown so that generateSaveSetDriveDetails marks the run incomplete; finally still
			// closes the poster.
			throw aoEx;
		}
		finally {

			if (poster != null) {

				poster.close();
				poster = null;
			}
		}

		LogWriter.log.info("Exit.");
	}

	/**
	 * Sets the status from the servlet response and, for unknown job, drive or
	 * media errors, posts the missing data and retries the post.
	 * 
	 * @param asReturnString
	 * @param oSaveSetDriveInfoInf
	 */
	private void processReturnString(String asReturnString, SaveSetDriveInfoInf oSaveSetDriveInfoInf)
	{

        LogWriter.log.debug("Got output from Servlet --> " + asReturnString);

		asReturnString = asReturnString.trim();
		returnString = asReturnString;

		// Replies are matched by substring in this order, and the first match sets the code.
		if (asReturnString.indexOf("SUCCESS_SAVESET_DRIVE_INFO_DETAILS") != -1) {
			status = "351";
		} else if (asReturnString.indexOf("UNKNOWN_LEG_JOB_EXCEPTION") != -1) {
			status = "352";
			// piRetryCount is reset before each save set is posted, so piMaxRetry caps the
			// retries per item.
			if (piRetryCount == 0) {
				try {
					// The limit is read from the first child thread of the first configured child.
					// Any exception on this path, such as an empty list, gives 3.
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType child = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
							.getMetaDataCollectorChild().get(0);
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) child
							.getChildThread().get(0);
					piMaxRetry = childThread.getErrorHandling().getErrorRetry();
				} catch (Exception exp) {
					piMaxRetry = 3;
				}
			}

			// Trace with a limit of 3: counts 0→1, 1→2 and 2→3 each re-post. At 3 only the warning
			// is logged. The counter is shared by the job, drive and media branches for the same
			// record.
			if (piRetryCount < piMaxRetry) {
				piRetryCount++;
                LogWriter.log.info("Retry " + piRetryCount + " time for status code" + status);
				try {
					// The backup event for this record's save set ID is posted first so that the
					// servlet knows the job. Failures here are only logged, so the record still
					// counts as posted.
					BackupEvent item = ((BackupDriver) driverHandle).getBackupEvent(oSaveSetDriveInfoInf.getSaveSetID());
					postBackupEvent(item);
					postSaveSetDriveInfoDetails(oSaveSetDriveInfoInf);
				} catch (Exception exp) {
                    LogWriter.log.warn("Retry failed for status " + status, exp);
                }
			} else {
                LogWriter.log.warn("Retry failed " + piMaxRetry + " times");
            }
		} else if (asReturnString.indexOf("UNKNOWN_LEG_DRIVE_EXCEPTION") != -1) {
			status = "353";
			if (piRetryCount == 0) {
				try {
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType child = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
							.getMetaDataCollectorChild().get(0);
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) child
							.getChildThread().get(0);
					piMaxRetry = childThread.getErrorHandling().getErrorRetry();
				} catch (Exception exp) {
					piMaxRetry = 3;
				}
			}

			if (piRetryCount < piMaxRetry) {
				piRetryCount++;
                LogWriter.log.info("Retry " + piRetryCount + " time for status code" + status);
				try {
					// The inventory child thread is built with ignoreIsActive true before the
					// re-post.
					new InventoryDetailsChildThread(appHome,
													mainProps.getCollectorHeader().getSubSystemId() + "",
													mainProps.getCollectorHeader().getID(), true);

					postSaveSetDriveInfoDetails(oSaveSetDriveInfoInf);
				} catch (Exception exp) {
                    LogWriter.log.warn("Retry failed for status " + status, exp);
                }
			} else {
                LogWriter.log.warn("Retry failed " + piMaxRetry + " times");
            }
		} else if (asReturnString.indexOf("UNKNOWN_LEG_MEDIA_EXCEPTION") != -1) {
			status = "354";
			if (piRetryCount == 0) {
				try {
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType child = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType) mainProps
							.getMetaDataCollectorChild().get(0);
					MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThread = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) child
							.getChildThread().get(0);
					piMaxRetry = childThread.getErrorHandling().getErrorRetry();
				} catch (Exception exp) {
					piMaxRetry = 3;
				}
			}

			if (piRetryCount < piMaxRetry) {
				piRetryCount++;
                LogWriter.log.info("Retry " + piRetryCount + " time for status code" + status);
				try {
					// Same pattern as the drive branch, but with VolumeDetailsChildThread for an
					// unknown media reply.
					new VolumeDetailsChildThread(appHome,
													mainProps.getCollectorHeader().getSubSystemId() + "",
													mainProps.getCollectorHeader().getID(), true);

					postSaveSetDriveInfoDetails(oSaveSetDriveInfoInf);
				} catch (Exception exp) {
                    LogWriter.log.warn("Retry failed for status " + status, exp);
                }
			} else {
                LogWriter.log.warn("Retry failed " + piMaxRetry + " times");
            }
		} else if (asReturnString.indexOf("SQLException") != -1) {
			// SQL errors get 999 and any other reply gets 355; neither is retried.
			status = "999";
		} else {
			status = "355";
		}
	}

	/**
	 * Posts a single backup event to the server.
	 * 
	 * @param itemToProcess
	 * @throws Exception
	 */
	private void postBackupEvent(BackupEvent itemToProcess) throws Exception
	{

        LogWriter.log.debug("Entering.");

		long startTime = System.currentTimeMillis();

		DataPosterPlugin poster = null;

			// The event is posted under its ID plus ".image" with type "10".
			poster = getDataPoster(itemToProcess.getBackupEventId() + ".image", "10");
			poster.write(itemToProcess);
			poster.finishWrite();

        LogWriter.log.debug(itemToProcess.getBackupEventId() + " Time taken to post data --> " + (System.currentTimeMillis() - startTime)
					+ "ms");
        // The reply is only logged here; it does not change status.
        LogWriter.log.debug("Status -->" + poster.read());
		poster.close();
		poster = null;

        LogWriter.log.debug("Exit.");
	}

	/**
	 * Returns the code from the last reply handled, or "" before any reply in this run.
	 */
	public String getStatus()
	{

		return status;
	}

	/**
	 * This thread keeps no cache: getCache returns null and the setters and clear methods below do
	 * nothing.
	 */
	public synchronized Object getCache()
	{

		return null;
	}

	public synchronized void setCache(Object cache)
	{

	}

	public void setCacheTimeout(long timeoutInSecs)
	{

	}

	public synchronized void clearCache(String sParentServerName)
	{

	}

	public synchronized void clearCache()
	{

	}

	/**
	 * No cache file is used, so the name is null.
	 */
	protected String getCacheFilename()
	{

		return null;
	}

	public static void main(String[] args)
	{

		// Verbose validation ("validate"=2) is on unless the last argument is "noverbose"; with no
		// arguments at all it is on as well.
		if (args.length == 0 || (args.length > 0 && !args[args.length - 1].equalsIgnoreCase("noverbose"))) {

			System.setProperty("validate", "2");
		}

		// Set before any instance is built, so the lookback is 120 days whatever the cutoff file
		// says.
		parseAll = true;
		try {

			// With two arguments (or three, the last noverbose), args[0] is the parent ID and is passed
			// to init, and args[1] is the thread ID. Any other count creates one instance per configured
			// collector.
			if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose"))) {

				init(args[0]);
                LogWriter.log.info("The localhost is --> " + localhost);
				// The instance is built with ignoreIsActive false, using the app home from init.
				SaveSetDriveDetailsChildThread aoJLCT = new SaveSetDriveDetailsChildThread(appHome, args[1], args[0], false);
			} else {
				init(null);
                LogWriter.log.info("The localhost is --> " + localhost);
				List loadrsc = null;
				if (CollectorConf.props.getMetaDataCollectors() != null
						&& CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {
					loadrsc = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int aiSize = loadrsc.size();
					for (int aiNo = 0; aiNo < aiSize; aiNo++) {
						// mainProps is static, so it is set to each collector before the matching
						// instance is built.
						mainProps = (MetaDataCollectorsType.MetaDataCollectorType) loadrsc.get(aiNo);
						SaveSetDriveDetailsChildThread aoJLCT = new SaveSetDriveDetailsChildThread(appHome, mainProps
								.getCollectorHeader().getSubSystemId()
								+ "", mainProps.getCollectorHeader().getID(), false);
					}

				}
			}
		}
		catch (Throwable aoExec) {

			// Any Throwable is printed, then uninit runs and the JVM exits with status 0.
			aoExec.printStackTrace();
		}

		uninit();
		System.exit(0);
	}
}
