/*
 * Posts one backup event (cast to a SaveSet) to a data-posting service, turns the service's reply
 * text into a status code, and retries on connection or IO errors or failure codes. process()
 * drives the flow: postData fills the event fields and calls postBackupEvent, whose reply is
 * parsed by processReturnString to set serverID, eventID and hasFileLevelDetails.
 * processEventGenerationResult then decides whether to post again. When the reply reports
 * file-level details, processFileDetails streams the event's file list in a second post. An
 * unknown-group reply first triggers generateGroupDetails, which posts all storage units with its
 * own retry loop. These methods share the status, returnString and error-counter fields and the
 * static maps in BackupGenerator.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.Driver;
import com.zalneren.backupProd.nw73.SaveSet;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.FileAttributes;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.FileDetailsStream;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.mbs.common.BackupGenerator;
import com.zalneren.mbs.common.BaseBackupGeneratorChildThread;
import com.zalneren.mbs.common.BaseBackupGeneratorWorkerThread;

import java.io.IOException;
import java.net.ConnectException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BackupGeneratorWorkerThread extends BaseBackupGeneratorWorkerThread
{
	/**
	 * Item being processed, cast from itemToProcess in both constructors; every post in postData
	 * reads it.
	 */
	private BackupEvent backupEvent = null;
	private String groupName = null;
	private String scheduleName = null;
	private String clientName = null;
	private String paramStream = null;
	private String scheduleType = null;
	private String paramStatus = null;

	/**
	 * serverID and eventID come from the event-success reply and form the header line of the
	 * file-details post.
	 */
	private String serverID = null;
	private String eventID = null;
	private boolean hasFileLevelDetails = false;
	private String fileCount = null;
	private String backupEventId = null;
	
	/**
	 * Parsed from the reply's file-count token; only logged afterwards.
	 */
	private long fileCnt = 0;
	/**
	 * The event's own file count, or 0 when the event carries none.
	 */
	long eventFileCnt = 0;
	
	public String jobStatus=null;
	String backupIds=null;
	/**
	 * Receives event ids that ran out of database retries in processEventGenerationResult.
	 */
	private Hashtable ignoreList=new Hashtable();

	// time stamp
	private String savetime = null;

	public BackupGeneratorWorkerThread(String asDomainId, long asMasterServerId, Object aoItemToProcess, Driver aoBackupSystemHandle, boolean lastJobInRunCycle) throws Exception
	{
		super(asDomainId, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle);
		// Throws ClassCastException if the item is not a BackupEvent; the domain id is stamped on
		// the event before anything is posted.
		backupEvent = (BackupEvent) itemToProcess;
		backupEvent.setDomainId(aoBackupSystemHandle.getDomainId());
	}

	public BackupGeneratorWorkerThread(BaseBackupGeneratorChildThread parentThreadBase, long asMasterServerId, Object aoItemToProcess, Driver aoBackupSystemHandle, boolean lastJobInRunCycle) throws Exception
	{
		super(parentThreadBase, asMasterServerId, aoItemToProcess, aoBackupSystemHandle, lastJobInRunCycle);
		backupEvent = (BackupEvent) itemToProcess;
		backupEvent.setDomainId(aoBackupSystemHandle.getDomainId());
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected Object[] getJobStartParams()
	{
		LogWriter.log.debug("Getting Job Start Time...");

		// Returns null when there is no event or start time; otherwise index 0 holds the event
		// start and index 1 the driver's last running job start, left null when the driver has
		// none.
		if (backupEvent != null && backupEvent.getStartTime() != null)
		{
			Calendar[] cals = new Calendar[2];
			Calendar aoCal = Calendar.getInstance();			
			aoCal.setTime(new Date(backupEvent.getStartTime().getTime()));			
			LogWriter.log.debug("last done job start time-->" + aoCal.getTime());
			cals[0] = aoCal;
			if (((BackupDriver) backupSystemHandle).getLastRunningJobStartTime() != null
					&& ((BackupDriver) backupSystemHandle).getLastRunningJobStartTime().getTime() != null)
			{
				Calendar aoCal2 = Calendar.getInstance();
				aoCal2.setTime(((BackupDriver) backupSystemHandle).getLastRunningJobStartTime().getTime());
				LogWriter.log.debug("last running job start time-->" + aoCal2.getTime());
				cals[1] = aoCal2;
			}
			return cals;
		}
		else
		{
			LogWriter.log.debug("Returned null job start time.");
			return null;
		}
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	protected Object initAndGetDetaultJobStartParams(String initParam) {
		// Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
		// IllegalArgumentException on any other text.
		Calendar aoCal = Calendar.getInstance();
		aoCal.setTime(Timestamp.valueOf(initParam));
		return aoCal;
	}

	@Override
	@SuppressWarnings({ "rawtypes" })
	protected void process() throws Exception
	{
		LogWriter.log.info("Entering.");
		long startTime = System.currentTimeMillis();
		boolean caughtException = false;
		// Resets the status and both error counters so values from an earlier run do not count
		// toward this event's retry limits.
		status = "";
		dbErrorCnt = 0;
		errorCnt = 0;
		Exception aoExec = null;
		// Each pass posts the whole event again; only ConnectException and IOException are caught
		// here, and any other exception leaves process() at once.
		do
		{
			caughtException = false;

			try
			{
				threadMonitor.setTimestamp(System.currentTimeMillis());
				backupEventId = postData();

			}
			catch (ConnectException aoConExec)
			{
				LogWriter.log.warn("Caught a ConnectException while generateBackupEvent().");
				caughtException = true;
				aoExec = aoConExec;
			}
			catch (IOException aoIOExec)
			{
				LogWriter.log.warn("Caught a IOException while generateBackupEvent().");
				caughtException = true;
				aoExec = aoIOExec;
			}

		} while (!processEventGenerationResult(caughtException, aoExec));

		// The shared map records events whose file details have been taken, so a second worker for
		// the same eventID skips them.
		if (hasFileLevelDetails && !BackupGenerator.fileDetailsProcessed.containsKey(eventID))
		{
			BackupGenerator.fileDetailsProcessed.put(eventID, "Backup");
			processFileDetails();
		}
		hasFileLevelDetails = false;
		LogWriter.log.warn(backupEventId + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
	}

	@SuppressWarnings("rawtypes")
	private boolean processEventGenerationResult(boolean caughtException, Exception aoExeception) throws Exception
	{
		LogWriter.log.info("Entering. --> " + status);
		// Codes 100 to 103 (or a null status) end the loop; a reply that matches no marker leaves
		// status as the empty string set in process(), so it falls through to the retry path
		// below.
		if (!caughtException && (status == null || status.equals("100") || status.equals("101") || status.equals("103") || status.equals("102")))
		{
			LogWriter.log.info(backupEventId + " Done with generateBackupEvent!!!");
			return true;
		}
		caughtException = false;

		// StatusProcessor can end the loop for a status it handles itself.
		if (StatusProcessor.processStatusAndExit("Backup", returnString, backupEventId, backupEvent, status))
		{
			return true;
		}

		if (status.equals("999"))
		{
			dbErrorCnt++;
		}
		// A "999" reply also increments errorCnt below, so both limits advance together; with
		// dbErrorRetry 3 and errorRetry 2, the third failure of any kind already ends the loop
		// through errorCnt.
		if (dbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry())
		{
			if (backupEventId != null)
			{
				// Removing the id from the shared processed map stops it from being recorded as
				// done; on the database path it also goes into ignoreList.
				BackupGenerator.processed.remove(backupEventId);
				ignoreList.put(backupEventId, "Backup");
			}
			LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!");
			// The backup parameters are appended to returnString so the failure text carries
			// client, group and schedule.
			returnString = returnString + getInitDataString();
			return true;
		}
		else
		{
			errorCnt++;
			if (errorCnt > parentThread.props.getErrorHandling().getErrorRetry())
			{
				if (backupEventId != null)
				{
					BackupGenerator.processed.remove(backupEventId);
				}
				LogWriter.log.warn(backupEventId + " Unable to persist Event data. Will notify Sustainment!!!");
				returnString = returnString + getInitDataString();
				return true;
			}
			else
			{
				// A "104" status is retried at once without sleeping, and errorCnt is decremented
				// so that attempt does not count toward the limit.
				if (!status.equals("104"))
				{
					LogWriter.log.warn(backupEventId + " Some issue with persisting data, will try later. Will Sleep Now!!!. Status --> " + status);
					try
					{
						// The wait time is in minutes: 5 gives 5 * 60 * 1000 = 300000 ms; an
						// interrupt only shortens the wait.
						Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
					}
					catch (Exception se)
					{
					}
				}
				else
				{
					errorCnt--;
				}
			}
		}
		// false makes process() post the event again.
		return false;
	}

	@SuppressWarnings({ "rawtypes" })
	private void processFileDetails() throws Exception
	{
		LogWriter.log.info("Entering.");
		boolean caughtException = false;
		int aiErrorCnt = 0;
		int aiDbErrorCnt = 0;
		long lineCnt = 0;

		// File lines are posted only after the event itself was stored (status "100"), because the
		// header line needs serverID and eventID from that reply.
		if (backupEventId != null && status.equals("100"))
		{
			do
			{
				caughtException = false;

				try
				{
					LogWriter.log.debug(backupEventId + " The number of File lines in this Saved Event " + fileCnt);
					// Every attempt posts all file lines again, since a failed reply means the
					// lines of the earlier attempt were not persisted.
					lineCnt = generateFileDetails(0);
					
					LogWriter.log.debug(backupEventId + " The number of File lines Posted " + lineCnt);
				}
				catch (ConnectException aoConExec)
				{
					LogWriter.log.warn("Caught a ConnectException while generateFileDetails().");
					caughtException = true;
				}
				catch (IOException aoIOExec)
				{
					LogWriter.log.warn("Caught a IOException while generateFileDetails().");
					caughtException = true;
				}

				// Only "107" (SUCCESS_PERSISTING_FILEDETAILS) counts as success; after an IO error
				// the status still reads "100", so it is treated as a failure.
				if (caughtException || (status != null && !status.equals("107")))
				{
					caughtException = false;
					if (status.equals("999"))
					{
						aiDbErrorCnt++;
					}
					// These counters are local to this method, separate from the event-level ones;
					// giving up breaks out without throwing, so process() still returns normally.
					if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry())
					{
						LogWriter.log.warn(backupEventId + " Database issue while persisting data. Will notify Sustainment!!!");
						returnString = returnString + getInitDataString();
						break;
					}
					else
					{
						aiErrorCnt++;
						if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry())
						{
							LogWriter.log.warn(backupEventId + " Unable to persist Event data. Will notify Sustainment!!!");
							returnString = returnString + getInitDataString();
							break;
						}
						else
						{
							LogWriter.log.warn(backupEventId + " Some issue with persisting File data, will try later. Will Sleep Now!!!. ");
							try
							{
								Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
							}
							catch (Exception se)
							{
							}
						}
					}
				}
				else
				{
					LogWriter.log.warn(backupEventId + " Inserted Backup Event and File Details. SUCCESS!!!!");
					LogWriter.log.debug(backupEventId + " Done with generateFileDetails()!!! " + status);
					break;
				}
			} while (true);
		}
		else
		{
			// Reached when the event post failed or finished with a status other than "100".
			if (backupEventId == null)
			{
				LogWriter.log.warn(backupEventId + " Will Not Insert File Details. backupEventId was null.");
			}
			else
			{
				LogWriter.log.warn(backupEventId + " Will Not Insert File Details. Status --> " + status);
			}
		}
	}

	/**
	 * operation 1 is the event post, 4 the group-details post and 5 the file-details post;
	 * returnString always takes the trimmed reply, and a null reply throws NullPointerException at
	 * trim.
	 */
	private void processReturnString(int operation, String asRetStr, String id, Object aoData)
	{
		LogWriter.log.info(id + " Got output from Servlet --> " + asRetStr);
		LogWriter.log.info(id + " Operation --> " + operation);
		asRetStr = asRetStr.trim();
		returnString = asRetStr;

		if (operation == 1)
		{
			long aiFileCnt = aoData != null ? ((Long) aoData).longValue() : 0L;

			// Expected reply: marker|serverID|eventID|fileCount|flag.
			// "SUCCESS_PERSISTING_EVENT|12|345|80|1" gives serverID "12", eventID "345", fileCnt
			// 80 and file details on; a flag of "0" turns them off, and fewer than five tokens
			// throws NoSuchElementException.
			if (asRetStr.indexOf("SUCCESS_PERSISTING_EVENT") != -1)
			{
				StringTokenizer aoStrTok = new StringTokenizer(asRetStr, "|");
				aoStrTok.nextToken();
				serverID = aoStrTok.nextToken();
				eventID = aoStrTok.nextToken();
				fileCount = aoStrTok.nextToken();
				hasFileLevelDetails = !aoStrTok.nextToken().equals("0");

				LogWriter.log.info(id + " Server Id --> " + serverID + " has File Level Details --> " + hasFileLevelDetails);
				LogWriter.log.info(id + " File count --> " + fileCount);
				// Throws NumberFormatException if the count token is not numeric.
				fileCnt = new Long(fileCount.trim()).longValue();
				status = "100";
			}
			else if (asRetStr.indexOf("SUCCESS_PERSISTING_FILE") != -1)
			{
				// status stays unchanged
			}
			else if (asRetStr.indexOf("INVALID_SERVER_GROUP_EXCEPTION") != -1)
			{
				status = "201";
			}
			else if (asRetStr.indexOf("UNKNOWN_LEG_GROUP_EXCEPTION") != -1)
			{
				// Posts the group details at once and takes its result as the status; "303" and
				// "304" are not success codes, so processEventGenerationResult treats this attempt
				// as failed and, unless it gives up, posts the event again.
				status = generateGroupDetails();
			}
			else if (asRetStr.indexOf("SQLException") != -1)
			{
				status = "999";
			}
		}
		else if (operation == 4)
		{
			if (asRetStr.indexOf("SUCCESS_PERSISTING_NWGROUP_DETAILS") != -1)
			{
				status = "303";
			}
			else if (asRetStr.indexOf("SQLException") != -1)
			{
				status = "999";
			}
		}
		else if (operation == 5)
		{
			if (asRetStr.indexOf("SUCCESS_PERSISTING_FILEDETAILS") != -1)
			{
				status = "107";
			}
			else if (asRetStr.indexOf("SQLException") != -1)
			{
				status = "999";
			}
		}

		// The first marker found decides the status; an unmatched reply leaves the earlier status
		// in place.
		LogWriter.log.info(id + " Status is --> " + status);
	}

	@SuppressWarnings({ "rawtypes", "resource" })
	public String generateGroupDetails()
	{
		LogWriter.log.info("Entering.");
		int aiDbErrorCnt = 0;
		int aiErrorCnt = 0;
		boolean caughtException = false;
		Vector vec = null;
		DataPosterPlugin post = null;
		try
		{
			do
			{
				caughtException = false;
				 post = null;
				try
				{
					long startTime = System.currentTimeMillis();
					// The storage-unit list is fetched once and reused on every retry.
					if (vec == null)
					{
						vec = ((BackupDriver) backupSystemHandle).getAllStorageUnits();
					}

					post = getDataPoster("NWGroupDetails", "60");

					LogWriter.log.info("Going to POST NW Group Details.");
					ValidateUtil.printObjectContents(vec);
					// The master server id is written before the vector, and finishWrite must come
					// before read.
					post.write((Object) masterServerId.toString());
					post.write(vec);
					post.finishWrite();
					LogWriter.log.info("Time taken --> " + (System.currentTimeMillis() - startTime));
					processReturnString(4, post.read(), "NWGroupDetails", "");
				}
				catch (ConnectException aoConExec)
				{
					caughtException = true;
				}
				catch (IOException aoIOExec)
				{
					caughtException = true;
				}
				finally
				{

					if (post != null)
					{
						post.close();
						post = null;
					}
				}

				// Success means no IO error and a "303" reply; "999" counts toward both limits, as
				// in processEventGenerationResult.
				if (caughtException || !status.equals("303"))
				{
					caughtException = false;
					if (status.equals("999"))
					{
						aiDbErrorCnt++;
					}
					if (aiDbErrorCnt > parentThread.props.getErrorHandling().getDbErrorRetry())
					{
						LogWriter.log.warn(backupEventId + " Database issue while persisting NWGroup data. Will notify Sustainment!!!");
						LogWriter.log.warn(backupEventId + " Database issue while persisting NWGroup data.");
						status = "304";
						break;
					}
					else
					{
						aiErrorCnt++;
						if (aiErrorCnt > parentThread.props.getErrorHandling().getErrorRetry())
						{
							LogWriter.log.warn(backupEventId + " Unable to persist NWGroup data. Will notify Sustainment!!!");
							LogWriter.log.warn(backupEventId + " Unable to persist NWGroup data.");
							status = "304";
							break;
						}
						else
						{
							// Reached with "303" only when an IO error hit after the status
							// already read 303; that attempt is retried at once and not counted.
							if (!status.equals("303"))
							{
								LogWriter.log.warn(backupEventId + " Some issue while persisting NWGroup data, will try later. Will Sleep Now!!!. Status --> " + status);
								try
								{
									Thread.sleep(parentThread.props.getErrorHandling().getErrorRetryWaitTime() * 60 * 1000);
								}
								catch (Exception se)
								{
								}
							}
							else
							{
								aiErrorCnt--;
							}
						}
					}
				}
				else
				{
					LogWriter.log.info("Done with generateGroupDetails()!!! " + status);
					break;
				}
			} while (true);
		}
		catch (Exception aoExec)
		{
			aoExec.printStackTrace();
		}
		LogWriter.log.debug("Exit.");
		return status;
	}

	@SuppressWarnings("rawtypes")
	protected String postData() throws Exception
	{
		LogWriter.log.debug("Entering.");
		
		// Each attempt copies the group, schedule, client and save time out of the event;
		// getInitDataString and generateFileDetails read them later.
		backupEvent.setServerID(masterServerId);
	
		long startTime = System.currentTimeMillis();
		eventFileCnt = backupEvent.getFileCount() != null ? backupEvent.getFileCount().longValue() : 0L;
		groupName = backupEvent.getPolicyLabel();
		scheduleName = backupEvent.getScheduleLabel();
		clientName = backupEvent.getClientHostName();
		// Throws ClassCastException unless the event is a SaveSet; the save time forms part of the
		// file-details lookup key.
		savetime = ((SaveSet) backupEvent).getNsavetime();
		postBackupEvent(backupEvent);		
		LogWriter.log.debug(backupEvent.getBackupEventId() + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
		// The id is returned whatever the resulting status; the caller judges success from status.
		return backupEvent.getBackupEventId();
	}

	@SuppressWarnings({ "rawtypes" })
	public void postBackupEvent(BackupEvent itemToProcess) throws Exception
	{
		LogWriter.log.debug("Entering.");
		long startTime = System.currentTimeMillis();
		DataPosterPlugin post = null;
		try
		{
			post = getDataPoster(itemToProcess.getBackupEventId() + ".image", "10");
			ValidateUtil.printObjectContents(itemToProcess);
			post.write(itemToProcess);
			post.finishWrite();
			LogWriter.log.debug(itemToProcess.getBackupEventId() + " Time taken to post data --> " + (System.currentTimeMillis() - startTime) + "ms");
			// The reply is parsed only after finishWrite; the event's file count is passed as
			// aoData.
			processReturnString(1, post.read(), itemToProcess.getBackupEventId(), itemToProcess.getFileCount());
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// The poster is closed on success and on failure, and any exception is rethrown to
			// process().
			if (post != null)
			{
				post.close();
				post = null;
			}
		}
		LogWriter.log.debug("Exit.");
	}

	@SuppressWarnings("rawtypes")
	public long generateFileDetails(long alFileCnt) throws Exception
	{
		LogWriter.log.debug("Entering.");
		
		// Lookup key is "backupEventId,savetime,clientName", for example "E1,1700,hostA".
		FileDetails fileDetails = ((BackupDriver) backupSystemHandle).getFileDetails(backupEventId+","+savetime+","+clientName);
		FileAttributes aoFileAttr = null;
		DataPosterPlugin post = null;
		FileDetailsStream stream  = null; 

		try
		{
			stream = fileDetails.getFileDetailsStream();
			post = getDataPoster(backupEventId + ".file", "11", false);
			long startTime = System.currentTimeMillis();
			// Header line serverID|eventID|3 precedes the file lines.
			post.write(serverID + "|" + eventID + "|" + 3 + "\n");
			LogWriter.log.debug(backupEventId + " Start Posting data for " + serverID + "|" + eventID);

			StringBuffer aoStrBuf = null;
			long aiLen = 0;
			long lineCnt = 0;

			LogWriter.log.info(backupEventId + " Number of File lines already  inserted " + alFileCnt);

			while ((aoFileAttr = stream.getNextFile()) != null)
			{
				aoStrBuf = new StringBuffer();
				// location
				aoStrBuf.append(aoFileAttr.getName());
				// file type
				aoStrBuf.append("|");
				aoStrBuf.append(aoFileAttr.getFileType());
				aoStrBuf.append("|");
				aoStrBuf.append(aoFileAttr.getFileOwner());
				aoStrBuf.append("|");
				aoStrBuf.append(aoFileAttr.getByteSize());
				aoStrBuf.append("|");
				aoStrBuf.append(aoFileAttr.getDateLastModified());
				aoStrBuf.append("|");
				aoStrBuf.append(0);
				// aiLen and lineCnt count every line read, including those skipped below.
				aiLen += aoStrBuf.length();
				lineCnt++;
				// only lines beyond those already posted are written
				if (lineCnt > alFileCnt)
				{
					post.write(aoStrBuf.toString());
				}
				aoStrBuf = null;
			}

			post.finishWrite();
			LogWriter.log.debug(backupEventId + " Time taken to post data of length --> " + aiLen + " " + (System.currentTimeMillis() - startTime) + "ms");
			LogWriter.log.debug(backupEventId + " Total number of lines Posted --> " + lineCnt);
			String asReturnStr = post.read();
			LogWriter.log.debug(backupEventId + " Got the following after posting File Details." + "\n" + asReturnStr);

			processReturnString(5, asReturnStr, backupEventId, "");

			LogWriter.log.info(backupEventId + " Time taken to Finish Processing --> " + (System.currentTimeMillis() - startTime) + "ms");
			LogWriter.log.debug("Exit.");
			// Returns the number of lines read from the stream, not the number written; with
			// alFileCnt 3 and 10 files it returns 10 and writes 7.
			return lineCnt;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{

			// The stream is closed before the poster, on success and on failure.
			if (stream != null)
			{
				stream.close();
				stream = null;
			}
			if(post!=null)
			{
				post.close();
				post=null;
			}
		}
	}
	
	public static Tape getTapeAtIndex(Hashtable tapes, int aiIndex)
	{
		// Linear scan over the table's values, returning the first tape whose index matches;
		// Hashtable enumeration order is not defined, so with duplicate indices either tape may be
		// returned. Returns null when none matches or any exception occurs.
		Enumeration aoEnum = tapes.keys();
		Tape aoTape = null;

		try
		{
			while (aoEnum.hasMoreElements())
			{
				aoTape = (Tape) tapes.get(aoEnum.nextElement());
				if (aoTape.getIndex() == aiIndex)
				{
					return aoTape;
				}
			}
		}
		catch (Exception aoExec)
		{
			LogWriter.log.warn("Could not get Tape Index...", aoExec);
		}
		return null;
	}

	@Override
	protected void cleanup()
	{
		// Drops the references and counters held for this event.
		groupName = null;
		scheduleName = null;
		clientName = null;
		paramStream = null;
		scheduleType = null;
		paramStatus = null;
		serverID = null;
		eventID = null;
		fileCount = null;
		backupEventId = null;
		returnString = null;
		fileCnt = 0;
		status = null;
		jobStatus=null;
		backupIds=null;
		ignoreList=null;
		returnString=null;
	}

	private String getInitDataString()
	{
		// Builds "\nBackup Params: " followed by the client, group, schedule, schedule type,
		// status and stream, each separated by a space.
		StringBuffer initData = new StringBuffer();
		initData.append("\nBackup Params: ");
		initData.append(clientName).append(" ");
		initData.append(groupName).append(" ");
		initData.append(scheduleName).append(" ");
		initData.append(scheduleType).append(" ");
		initData.append(paramStatus).append(" ");
		initData.append(paramStream);
		return initData.toString();
	}

}
