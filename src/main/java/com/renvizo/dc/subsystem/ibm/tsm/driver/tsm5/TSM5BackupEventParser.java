package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5BackupEvent;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPreparedStatement;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMResultSet;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSQLException;
import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupEvent;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds backup events from a TSM5 server. Scheduled events come from the event query and are
 * marked stream "Y". Unscheduled sessions come from the event summary and are marked "N". Both are
 * enriched with transfer stats and error lines from the activity log. The class holds no state
 * besides its constant tables.
 */
public class TSM5BackupEventParser {

	private static final SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	/**
	 * Message codes matched anywhere in an error line by isMsgOfTypeSkippedFile. The file name is
	 * then taken from the quoted part of the line.
	 */
	private static final String[] TSMSkippedFileErrorCodes = { 
			"ANE4005E", "ANE4987E", "ANE4037E", "ANE4007E", "ANE4042E", 
			"ANE4018E", "ANE4973E", "ANE4008E", "ANE4046E", "ANE4023E", 
			"ANE4004E", "ANE4006E", "ANE4016E", "ANE4017E", "ANE4024E", 
			"ANE4025E", "ANE4031E", "ANE4038E", "ANE4039E", "ANE4045E", 
			"ANE4051E", "ANE4054E", "ANE4077E", "ANE4081E", "ANE4084E", 
			"ANE4974E", "ANE4989E"
	};

	/**
	 * @param startDate
	 * @param endDate
	 * @param driver
	 * @return
	 */
	public static ArrayList getBackupEvents(Timestamp startDate, Timestamp endDate, TSM5Driver driver){

		// Pull Information from TSM
		return assembleData(startDate, endDate, driver);
	}

	/**
	 * @param startDate
	 * @param driver
	 * @return
	 */
	public static ArrayList getBackupEvents(Timestamp startDate, TSM5Driver driver){
		
		return assembleData(startDate, driver);
	}

	/**
	 * 
	 * @param startDate date representation of start
	 * @return ArrayList of EventData Objects
	 */
	private static ArrayList<Object> assembleData(Timestamp startDate, TSM5Driver driver){
		// A null end date selects the today query. The window then ends at the TSM server's
		// current time, not the local clock.
		return assembleData(startDate, null, driver);
	}

	/**
	 * 
	 * @param startDate date representation of start
	 * @param endDate date representation of end
	 * @return ArrayList of EventData Objects
	 */
	private static ArrayList<Object> assembleData(Timestamp startDate, Timestamp endDate, TSM5Driver driver) {
		// Session ids already claimed by scheduled events.
		ArrayList<String> jobIds = new ArrayList<String>();
		ArrayList<Object> allEvents = new ArrayList<Object>();
		ArrayList<Object> summaryEvents = new ArrayList<Object>();

		TSMPreparedStatement statementEvent = null;
		TSMResultSet resultSetEvent = null;
		TSMPreparedStatement statementSummary = null;
		TSMResultSet resultSetSummary = null;
		TSMPreparedStatement statementActLog = null;
		TSMResultSet resultActLog  = null;
		TSMPreparedStatement statementErrorsMsgs  = null;
		TSMResultSet resultSetErrorsMsgs = null;
		TSMPreparedStatement statementEventSummary  = null;
		TSMResultSet resultSetEventSummary = null;

		try {

			if (endDate == null) {
				statementEvent = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.Q_EVENT_END_DATE_TODAY, 
						driver.props.getProperty("userId"), 
						driver.props.getProperty("password"), 
						driver.props.getProperty("serverAddress"), 
						driver.props.getProperty("serverPort"), 
						TSM5Driver.validate, 
						driver.getChildThreadWatchList(), 
						driver.wasFormatExternallySet(),
						driver.isFirstTokDd()); 
			}
			else {
				statementEvent = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.Q_EVENT, 
						driver.props.getProperty("userId"), 
						driver.props.getProperty("password"), 
						driver.props.getProperty("serverAddress"), 
						driver.props.getProperty("serverPort"), 
						TSM5Driver.validate, 
						driver.getChildThreadWatchList(),
						driver.wasFormatExternallySet(),
						driver.isFirstTokDd()); 
			}
			
			statementSummary = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.MESSAGE_SESSION_ID, 
					driver.props.getProperty("userId"), 
					driver.props.getProperty("password"), 
					driver.props.getProperty("serverAddress"), 
					driver.props.getProperty("serverPort"), 
					TSM5Driver.validate, 
					driver.getChildThreadWatchList(), 
					driver.wasFormatExternallySet(),
					driver.isFirstTokDd()); 
			statementActLog = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.MESSAGE_BACKUP_STATS, 
					driver.props.getProperty("userId"), 
					driver.props.getProperty("password"), 
					driver.props.getProperty("serverAddress"), 
					driver.props.getProperty("serverPort"), 
					TSM5Driver.validate, 
					driver.getChildThreadWatchList(), 
					driver.wasFormatExternallySet(),
					driver.isFirstTokDd()); 
			statementErrorsMsgs = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.MESSAGE_BACKUP_ERRORS_WARNINGS,
					driver.props.getProperty("userId"), 
					driver.props.getProperty("password"), 
					driver.props.getProperty("serverAddress"), 
					driver.props.getProperty("serverPort"), 
					TSM5Driver.validate, 
					driver.getChildThreadWatchList(),
					driver.wasFormatExternallySet(),
					driver.isFirstTokDd()); 
			statementEventSummary = new TSMPreparedStatement("TSM5BackupEvent", TSMSQLStrings.EVENT_SUMMARY,
					driver.props.getProperty("userId"), 
					driver.props.getProperty("password"), 
					driver.props.getProperty("serverAddress"), 
					driver.props.getProperty("serverPort"), 
					TSM5Driver.validate, 
					driver.getChildThreadWatchList(), 
					driver.wasFormatExternallySet(),
					driver.isFirstTokDd()); 
			GregorianCalendar aoCal = null;
			GregorianCalendar aoEndDateCal = new GregorianCalendar();
			if(endDate != null){
				aoEndDateCal.setTime(endDate);
			}else{
				aoEndDateCal.setTime(driver.getCurrentTSMInstanceTime());
			}
			
			// Whole hours between start and end, truncated by integer division. A 90-minute window
			// gives 1 and a 30-hour window gives 30.
			long numberOfHoursPast = (aoEndDateCal.getTime().getTime()-startDate.getTime())/1000/60/60;
			long actlogErrorsCaptureHours = 24;
			try {
				// The limit is overridden by the ACTLOG_ERROR_CAPTURE_HOURS element. If the
				// element is missing or not a whole number, the parse throws, the exception is
				// swallowed, and 24 stays in force.
				actlogErrorsCaptureHours = Long.parseLong(driver.getConfig().getAdditionalElements().get("ACTLOG_ERROR_CAPTURE_HOURS"));
			}catch(Exception aoEx){}
			aoCal = new GregorianCalendar();
			aoCal.setTime(startDate);

			// Every start-date parameter must be bound here, before the else branch below reuses
			// aoCal for the error window. Moving these lines after it would shift all the other
			// queries to the error window's start.
			statementEvent.setDate(1, aoCal);

			statementEvent.setTime(2, aoCal);
			statementSummary.setTimestamp(1, aoCal);
			statementActLog.setTimestamp(1, aoCal);
			statementEventSummary.setTimestamp(1, aoCal);
			if(numberOfHoursPast <= actlogErrorsCaptureHours){
				statementErrorsMsgs.setTimestamp(1, aoCal);
			}else{
				// When the window is longer than the capture limit, errors are read only from the
				// last 14400000 ms before the end (14400000 / 1000 / 60 / 60 = 4 hours). With the
				// default limit of 24, a 25-hour window gets only its last 4 hours of error
				// messages.
				Timestamp time = new Timestamp(aoEndDateCal.getTime().getTime()-14400000);
				// aoCal no longer holds the start date after this point.
				aoCal = new GregorianCalendar();
				aoCal.setTime(time);
				statementErrorsMsgs.setTimestamp(1, aoCal);
			}
			if(endDate != null){

				// Parameters 3 and 4 exist only in the bounded query. The today query takes only
				// the two start parameters.
				statementEvent.setDate(3, aoEndDateCal);

				statementEvent.setTime(4, aoEndDateCal);
			}

			resultSetEvent = statementEvent.executeImmediate();
			
			statementSummary.setTimestamp(2, aoEndDateCal);
			statementActLog.setTimestamp(2, aoEndDateCal);
			statementErrorsMsgs.setTimestamp(2, aoEndDateCal);
			statementEventSummary.setTimestamp(2, aoEndDateCal);

			resultSetEventSummary = statementEventSummary.executeImmediate();

			resultSetSummary = statementSummary.executeImmediate();
			
			LogWriter.log.info("Record Length --> " + resultSetSummary.getRecordLength());

			resultSetErrorsMsgs = statementErrorsMsgs.executeImmediate();

			HashMap<String, StringBuffer>[] successActiLog = (HashMap<String, StringBuffer>[]) null;

			// If this query fails, successActiLog stays null. Every later setEventValues call then
			// throws on data[0], and its caller catches the exception, so no event gets transfer
			// stats, labels or errors.
			try{
				resultActLog = statementActLog.executeImmediate();
				int keyTypes[] = new int[1];
				int keyCols[] = {1};
				int valueTypes[] = new int[3];
				int valueCols[] = {3, 5, 6};
				int filterCol = 4;

				@SuppressWarnings("unchecked")
				Set<String>[] filter = new HashSet[1];
				filter[0] = new HashSet<String>();
				filter[0].add("4954");
				filter[0].add("4961");
				filter[0].add("4963");
				filter[0].add("4991");

				// Keyed by column 1. Only rows whose column 4 is in the filter set are kept.
				// setEventValues splits each value on "|" and then on "~", and reads message,
				// schedule and domain in that order, so the three value columns and their order
				// must match.
				successActiLog = resultActLog.getResultSetAsHashMap(keyTypes, keyCols, valueTypes, valueCols, filterCol, filter);

				filter[0].clear();
				filter[0] = null;
				filter = (Set<String>[]) null;
			}catch(TSMSQLException aoInnerExec){
				LogWriter.log.error("Caught an exception while forming successActiLog hashtable.", aoInnerExec);
			}

			Stopwatch watch = new Stopwatch();

			TSM5BackupEvent aoEvent = null;
			int aiSize = 0;

			String tmpStr = null;
			while (resultSetEvent.next()){

				aoEvent = new TSM5BackupEvent();

				aoEvent.setPolicyLabel(resultSetEvent.getString(1));
				aoEvent.setScheduleLabel( resultSetEvent.getString(2));

				aoEvent.setClientHostName(resultSetEvent.getString(3));
				
				// The host name is cut at its first space, or failing that at its first "(".
				// "node1 (x)" and "node1(x)" both become "node1".
				if(aoEvent.getClientHostName() != null && aoEvent.getClientHostName().indexOf(" ") != -1){
					aoEvent.setClientHostName(
							aoEvent.getClientHostName().substring(0, aoEvent.getClientHostName().indexOf(" ")));
				} else if(aoEvent.getClientHostName() != null && aoEvent.getClientHostName().indexOf("(") != -1){
					aoEvent.setClientHostName(
							aoEvent.getClientHostName().substring(0, aoEvent.getClientHostName().indexOf("(")));
				}
				
				aoEvent.setScheduledStartTime(resultSetEvent.getDate(4));
				
				aoEvent.setStartTime(resultSetEvent.getDate(5));
				aoEvent.setFinishTime(resultSetEvent.getDate(6));

				// Set the statusCode
				// If the Status code is defined
				tmpStr = resultSetEvent.getString(7);
				// Blank status text gives -1. Unrecognised text also gives -1, through
				// getStatusCode.
				if( tmpStr != null && tmpStr.trim().length() > 0){
					aoEvent.setStatus(new Long(getStatusCode(tmpStr)));
				}else{
					aoEvent.setStatus( new Long(-1L) );
				}

				/**
				 * Determining the Success of the Backup
				 */
				// Determine result code
				tmpStr = resultSetEvent.getString(8);
				if( tmpStr != null && tmpStr.trim().length() > 0){
					// A result code with separators is joined before parsing: "1,234" or "1 234"
					// becomes 1234. If the joined text still fails to parse, the result code is
					// -1.
					if(tmpStr.indexOf(",") != -1){
						try{
							String asNewStr = "";
							StringTokenizer aoNumStr = new StringTokenizer(tmpStr, ",");
							while (aoNumStr.hasMoreTokens()){
								asNewStr += aoNumStr.nextToken();
							}
							aoEvent.setResultCode( new Long(asNewStr) );
							aoNumStr = null;
						}catch(Exception aoEx){
							LogWriter.log.warn("Issue with parsing resultCode: " + tmpStr);
							aoEvent.setResultCode( new Long(-1L) );
						}
					}else if(tmpStr.indexOf(" ") != -1){
						try{
							String asNewStr = "";
							StringTokenizer aoNumStr = new StringTokenizer(tmpStr);
							while (aoNumStr.hasMoreTokens()){
								asNewStr += aoNumStr.nextToken();
							}
							aoEvent.setResultCode( new Long(asNewStr) );
							aoNumStr = null;
						}catch(Exception aoEx){
							LogWriter.log.warn("Issue with parsing resultCode with space: " + tmpStr);
							aoEvent.setResultCode( new Long(-1L) );
						}
					}else{
						// Unlike the two branches above, a non-numeric value here is not caught
						// locally. It goes to the outer catch, which ends collection for all
						// remaining events.
						aoEvent.setResultCode( new Long(tmpStr));
					}
				}else{
					aoEvent.setResultCode( new Long(-1L) );
				}

				// Only a result code of exactly 0 counts as success. A missing code (-1) counts as
				// a failure.
				if ( aoEvent.getResultCode().longValue() !=  0L) {
					aoEvent.setBackupSuccess(false);
				} else {
					aoEvent.setBackupSuccess(true);
				}
				aoEvent.setStream("Y");
				allEvents.add(aoEvent);
			}
			tmpStr = null;

			LogWriter.log.info("Total Scheduled Events --> " + allEvents.size());

			java.sql.Timestamp actLogTime = null;

			aiSize = allEvents.size();
			int lineCnt = 0;
			String asTmpStr = null;

			StringBuffer sessionBuf = new StringBuffer();
			String asClientNameWithSpaces = null;
			String asClientNameWithDot = null;
			
			for (int aiNo = 0; aiNo < aiSize; aiNo++){

				aoEvent = (TSM5BackupEvent) allEvents.get(aiNo);
				asClientNameWithSpaces = " " + aoEvent.getClientHostName() + " ";
				asClientNameWithDot = " " + aoEvent.getClientHostName() + ".";
				
				if (((aoEvent.getScheduledStartTime() != null)) && (aoEvent.getStartTime() != null) && (aoEvent.getFinishTime() != null) &&
						(aoEvent.getClientHostName() != null) && (! aoEvent.getClientHostName().isEmpty()) ){
					watch.start();

					LogWriter.log.debug("Start  --> " + aoEvent.getStartTime());
					// This scans the summary rows from the current cursor position and breaks at
					// the first row past the event's finish time. That break is correct only if
					// the rows arrive in time order. The reset(0) after the loop rewinds the
					// cursor, so each event rescans from the first row.
					while (resultSetSummary.next()){

						actLogTime = resultSetSummary.getDate(1);

						//Added to reduce CPU Consumption
						if( ++lineCnt > 1000 ){
							try{
								Thread.sleep(50);
							}catch(Exception aoEx){}
							lineCnt = 0;
						}

						// Timestamp values are Year, Month, Date so capture all the datapoints that are within
						// the given time frame. This will be used later to capture byte transfer etc.
						if(actLogTime == null){
							continue;	
						}

						aoEvent.getTimeZone().setTime(actLogTime);

						// Capture Backup Stats
						// The client name could be joined with other text fields, therefore the following conditions.
						if ((aoEvent.getScheduledStartTime().equals(actLogTime) || actLogTime.after(aoEvent.getScheduledStartTime())) 
								&& (aoEvent.getFinishTime().equals(actLogTime) || actLogTime.before(aoEvent.getFinishTime()))
								&& (resultSetSummary.getString(2).indexOf(asClientNameWithSpaces) != -1 
									|| resultSetSummary.getString(2).indexOf(asClientNameWithDot) != -1) ){

							int index = resultSetSummary.getString(2).indexOf("proxied");
							if(index != -1){
								// The session id is the text between "Session " and the space
								// before "proxied" or "started". "Session" is 7 characters, so +8
								// also skips the following space. For "Session 123 started", this
								// gives "123".
								asTmpStr = resultSetSummary.getString(2).substring(resultSetSummary.getString(2).indexOf("Session") + 8, index-1);
							}else{
								asTmpStr = resultSetSummary.getString(2).substring(resultSetSummary.getString(2).indexOf("Session") + 8, 
										resultSetSummary.getString(2).indexOf("started") - 1);
							}
							
							// Only non-blank session ids are recorded. The unscheduled pass later
							// skips summary rows whose job id is in this list, so the same session
							// is not reported twice.
							if(asTmpStr != null && asTmpStr.trim().length() > 0){
								jobIds.add(asTmpStr);
							}
							// Session ids are always appended, even blank ones, and joined with
							// "|". At 410 the trailing bar is dropped, so ids 12 and 15 become the
							// job id "12|15".
							sessionBuf.append(asTmpStr);
							sessionBuf.append("|");

							try{
								setEventValues(successActiLog, aoEvent, asTmpStr, resultSetErrorsMsgs, true);	
							}catch(Exception aoInnerExec){
								LogWriter.log.debug("Caught an exception while setEventValues!!!");
							}
						}

						// Stop once past the finish time of the event
						if( actLogTime.after(aoEvent.getFinishTime()))
							break;

					}//while

					asTmpStr = null;
					// Rewinds so the next event scans the summary rows from the start.
					resultSetSummary.reset(0);
					LogWriter.log.debug("End Loop. " + watch.stop());

					if(sessionBuf.length() > 0){
						aoEvent.setJobId(sessionBuf.substring(0, sessionBuf.length()-1).toString());
					}
					sessionBuf = null;
					sessionBuf = new StringBuffer();
					asClientNameWithSpaces = null;
					asClientNameWithDot = null;
				}
			}

			int aiCnt = 0;
			while (resultSetEventSummary.next()){

				aiCnt++;
				aoEvent = new TSM5BackupEvent();
				aoEvent.setStartTime(resultSetEventSummary.getDate(1));
				aoEvent.setScheduledStartTime(resultSetEventSummary.getDate(1));
				aoEvent.setFinishTime(resultSetEventSummary.getDate(2));
				aoEvent.setJobId(resultSetEventSummary.getString(3));
				aoEvent.setClientHostName(resultSetEventSummary.getString(4));
				
				if(aoEvent.getClientHostName() != null && aoEvent.getClientHostName().indexOf(" ") != -1){
					aoEvent.setClientHostName(
							aoEvent.getClientHostName().substring(0, aoEvent.getClientHostName().indexOf(" ")));
				} else if(aoEvent.getClientHostName() != null && aoEvent.getClientHostName().indexOf("(") != -1){
					aoEvent.setClientHostName(
							aoEvent.getClientHostName().substring(0, aoEvent.getClientHostName().indexOf("(")));
				}
				
				aoEvent.setScheduleLabel(resultSetEventSummary.getString(5));

				aoEvent.setNbrExaminedObjects(resultSetEventSummary.getLong(6));
				aoEvent.setFileCount(new Long(resultSetEventSummary.getLong(7)));
				// Column 9 is divided by 1024 using integer division, so 5000 becomes 4 and
				// anything under 1024 becomes 0.
				aoEvent.setKiloBytes(new Long(resultSetEventSummary.getLong(9)/1024L));

				long nbrFailedObjects = resultSetEventSummary.getLong(8);
				aoEvent.setNbrFailedObjects(nbrFailedObjects);

				// Predefine the result code
				if (nbrFailedObjects > 0)  {
					aoEvent.setResultCode( new Long(4L) );  // general warning code
				}else{
					aoEvent.setResultCode( new Long(0L) );
				}

				if ( resultSetEventSummary.getString(10).equalsIgnoreCase("YES") )  {
					aoEvent.setStatus( new Long(0L) );
				}else{
					if (nbrFailedObjects == 0)	{
						aoEvent.setStatus( new Long(0L) );
					}else{
						aoEvent.setStatus( new Long(2L) );
					}
				}

				if ( aoEvent.getResultCode().longValue() !=  0L) {
					aoEvent.setBackupSuccess(false);
				}else{
					aoEvent.setBackupSuccess(true);
				}
				aoEvent.setStream("N");

				summaryEvents.add(aoEvent);
			}
			tmpStr = null;

			LogWriter.log.info("Total UnScheduled Events --> " + aiCnt);

			actLogTime = null;

			aiSize = summaryEvents.size();

			lineCnt = 0;
			asTmpStr = null;
			sessionBuf = new StringBuffer();
			for (int aiNo = 0; aiNo < aiSize; aiNo++){

				aoEvent = (TSM5BackupEvent) summaryEvents.get(aiNo);

				if( ! jobIds.contains(aoEvent.getJobId()) 
						&& (aoEvent.getStartTime() != null) 
						&& (aoEvent.getFinishTime() != null)
						&& (aoEvent.getClientHostName() != null) 
						&& (! aoEvent.getClientHostName().isEmpty())
						){

					if(aoEvent.getJobId() != null && aoEvent.getJobId().trim().length() > 0){
						try{
							// With captureBackupStats false, only the policy label is filled from
							// the activity log; bytes and file counts are left as set from the
							// summary row.
							setEventValues(successActiLog, aoEvent, aoEvent.getJobId(), resultSetErrorsMsgs, false);	
						}catch(Exception aoInnerExec){
							LogWriter.log.debug("Caught an exception while setEventValues!!!");
						}
					}

					// An unscheduled event whose domain was never found also loses its schedule
					// label.
					if(aoEvent.getPolicyLabel() == null){
						aoEvent.setScheduleLabel(null);
					}
					allEvents.add(aoEvent);
				}
			}
			
			LogWriter.log.info("Total Events --> " + allEvents.size());

		} catch (Throwable aoExec) {
			LogWriter.log.error("Caught an Exception while capturing Backup Events.", aoExec);
			if(aoExec instanceof TSMInvalidSQLIndexException){
			}
		} finally {
			if (statementEvent != null){	
				statementEvent.close();
			}
			if (statementSummary != null){	
				statementSummary.close();
			}
			if (statementActLog  != null){	
				statementActLog.close();
			}
			if (statementErrorsMsgs  != null){	
				statementErrorsMsgs.close();
			}
			if (statementEventSummary != null){	
				statementEventSummary.close();
			}
			statementEvent = null;
			resultSetEvent = null;
			resultSetEventSummary = null;
			statementSummary = null;
			resultSetSummary = null;
			statementActLog = null;
			resultActLog = null;
			statementErrorsMsgs = null;
			resultSetErrorsMsgs = null;
			
			if( summaryEvents != null){
				summaryEvents.clear();
			}
			summaryEvents = null;
			
			jobIds.clear();
			jobIds = null;
		}
		return allEvents;
	}


	/**
	 * 
	 * @param data
	 * @param aoEvent
	 * @param sessionId
	 * @param resultSetErrorsMsgs
	 * @param captureBackupStats
	 * @throws Exception
	 */
	private static void setEventValues(HashMap<?, ?>[] data, BackupEvent aoEvent, String sessionId, 
			TSMResultSet resultSetErrorsMsgs, boolean captureBackupStats) throws Exception {
		LogWriter.log.debug("SessionID -------> " + sessionId + " " + aoEvent.getResultCode() );

		String asValue = null;

		String message = null;
		String scheduleName = null;
		String domainName = null;

		/**
		 * Capturing Backup Transfer Stats based on the sessionId
		 */
		if(data[0].get(sessionId) != null){
			asValue = ((StringBuffer) data[0].get(sessionId)).toString();
			DecimalFormatSymbols form = new DecimalFormatSymbols();
			form.setDecimalSeparator(',');
			String asTmpStr = null;
			StringTokenizer aoStrTok = null;

			StringTokenizer aoActStrTok = new StringTokenizer(asValue, "|");
			StringTokenizer aoStrValues = null;
			String units = null;
			float size = 0;
			while(aoActStrTok.hasMoreElements()){

				asTmpStr = aoActStrTok.nextToken();
				aoStrValues = new StringTokenizer(asTmpStr, "~");
				LogWriter.log.debug("value -------> " + asTmpStr);
				message = aoStrValues.nextToken();
				LogWriter.log.debug("message -------> " + message);
				scheduleName = aoStrValues.nextToken();
				LogWriter.log.debug("scheduleName -------> " + scheduleName);
				domainName = aoStrValues.nextToken();
				LogWriter.log.debug("domainName -------> " + domainName);

				if(aoEvent.getPolicyLabel() == null && domainName.trim().length() > 0){
					aoEvent.setPolicyLabel(domainName);
				}
				// When not capturing stats, entries are read only until a policy label is known.
				// Entries without a domain are skipped until one has it.
				if(! captureBackupStats && aoEvent.getPolicyLabel() != null){
					break;
				}else{
					if(!captureBackupStats){
						continue;
					}
				}

				// A blank message sets the file count to 0, replacing any total already summed for
				// this event.
				if(message.trim().length() <=0){
					aoEvent.setFileCount(new Long(0L));
					continue;
				}

				if(message.indexOf("Total number of bytes transferred:") != -1){
					aoStrTok = getTokensFromMessage(message,"Total number of bytes transferred:");
					asTmpStr = aoStrTok.nextToken();

					// Check whether the split is needed for byte transfer
					if(asTmpStr.length() >= 3){
						try{
							if(asTmpStr.charAt(asTmpStr.length()-3) == ','){
								DecimalFormat decimalFormat = new DecimalFormat("############,##");
								decimalFormat.setDecimalFormatSymbols(form);
								size = decimalFormat.parse(asTmpStr).floatValue();

								decimalFormat = null;
							}else if(asTmpStr.length() >= 4 && asTmpStr.charAt(asTmpStr.length()-4) == ','){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								size = Float.parseFloat(asNewStr);
								asNewStr = null;
								aoNumStr = null;
							}else{
								size = Float.parseFloat(StringUtil.getCleanString(asTmpStr,","));
							}

							units = aoStrTok.nextToken();

							// convert the units to KB's
							size = getSize(units, size);

							// getSize returns kilobytes as a float, and the cast truncates it. 512
							// B gives 0.5 KB, which adds 0.
							aoEvent.setKiloBytes(new Long(aoEvent.getKiloBytes().longValue() + (long) size));
							units = null;
						}catch(Exception aoExec){
							LogWriter.log.warn("Caught an Exception while capturing Bytes Trx: " + message);
						}
					}else{

						size = Float.parseFloat(StringUtil.getCleanString(asTmpStr,","));
						try{
							units = aoStrTok.nextToken();
						}catch(Exception aoExec){
							// A count with no unit after it is taken as bytes.
							units="B";
						}

						// Skip the unit conversion for a size of '0'
						if(size != 0){
							size = getSize(units, size);
						}

						aoEvent.setKiloBytes(new Long(aoEvent.getKiloBytes().longValue() + (long) size));
						units = null;
					}

				}else if(message.indexOf("Total number of objects backed up:") != -1){
					asTmpStr = parseMessageStr(message, "Total number of objects backed up:");

					// Any "(...)" suffix is dropped. A '.', ',' or space fourth from the end is
					// taken as a thousands separator, so "1.234" and "1,234" both add 1234 to the
					// file count.
					if(asTmpStr.indexOf("(") != -1){
						asTmpStr = asTmpStr.substring(0, asTmpStr.indexOf("("));
					}

					if(asTmpStr.length() >= 4){
						try{
							if(asTmpStr.charAt(asTmpStr.length()-4) == '.'){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ".");
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
								asNewStr = null;
								aoNumStr = null;
								continue;
							}else if(asTmpStr.charAt(asTmpStr.length()-4) == ','){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
								asNewStr = null;
								aoNumStr = null;
								continue;
							}else if(asTmpStr.charAt(asTmpStr.length()-4) == ' '){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr);
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
								asNewStr = null;
								aoNumStr = null;
								continue;
							}
							aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));	
						}catch(Exception aoExec){
							LogWriter.log.warn("Error parsing lines for Files Backed up: " + message);
						}
					}else{

						aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
					}


				}else if (message.indexOf("Data transfer time:") != -1){
					asTmpStr = parseMessageStr(message, "Data transfer time:");

					// Check whether the split is needed for byte transfer
					if(asTmpStr.length() >= 3){
						try{
							if(asTmpStr.charAt(asTmpStr.length()-3) == ','){
								DecimalFormat decimalFormat = new DecimalFormat("############,##");
								decimalFormat.setDecimalFormatSymbols(form);
								aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + decimalFormat.parse(asTmpStr).floatValue());
								decimalFormat = null;	
							}else{
								aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + Float.parseFloat(StringUtil.getCleanString(asTmpStr,",")));	
							}

						}catch(Exception aoExec){
							LogWriter.log.warn("Error parsing line for Data transfer time: " + message);	
						}
					}else{
						aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + Float.parseFloat(StringUtil.getCleanString(asTmpStr,",")));
					}
				}

				else if (message.indexOf("Total bytes transferred:") != -1) {
					try{
						if(message.indexOf("backups completed:") != -1){
							// Each offset equals the length of its label: "backups completed:" is
							// 18 characters, "backed up:" is 10, "log files archived:" is 19 and
							// "Total bytes transferred:" is 24. The number runs up to the next
							// label in the same message.
							asTmpStr = message.substring(message.indexOf("backups completed:")+18, message.indexOf("Total SQL backups excluded:")).trim();
							if(asTmpStr.length() >= 4){
								if(asTmpStr.charAt(asTmpStr.length()-4) == '.'){

									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ".");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ','){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ' ' ){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr);
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else{
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
								}
							}else{
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
							}
						}
						else if(message.indexOf("backed up:") != -1){
							asTmpStr = message.substring(message.indexOf("backed up:")+10, message.indexOf("Total bytes")).trim();
							if(asTmpStr.length() >= 4){
								if(asTmpStr.charAt(asTmpStr.length()-4) == '.'){

									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ".");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ','){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ' ' ){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr);
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else{
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
								}
							}else{
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
							}
						}
						else if(message.indexOf("log files archived:") != -1){
							asTmpStr = message.substring(message.indexOf("log files archived:")+19, message.indexOf("Total bytes")).trim();
							if(asTmpStr.length() >= 4){
								if(asTmpStr.charAt(asTmpStr.length()-4) == '.'){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ".");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ','){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else if(asTmpStr.charAt(asTmpStr.length()-4) == ' ' ){
									String asNewStr = "";
									StringTokenizer aoNumStr = new StringTokenizer(asTmpStr);
									while (aoNumStr.hasMoreTokens()){
										asNewStr += aoNumStr.nextToken();
									}
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(asNewStr)));
									asNewStr = null;
									aoNumStr = null;
								}
								else{
									aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
								}
							}else{
								aoEvent.setFileCount( new Long(aoEvent.getFileCount().longValue() + Long.parseLong(StringUtil.getCleanString(asTmpStr,","))));
							}
						}
					}catch(Exception e){ 
						LogWriter.log.warn("Error parsing line for Files Backed up." + message);
					}

					try{
						// Unlike the per-line byte message, this value is raw bytes with no unit.
						// It is divided by 1024 using integer division, so "2,048" adds 2 KB.
						asTmpStr = message.substring(message.indexOf("Total bytes transferred:")+24, message.indexOf("Elapsed processing")).trim();
						if(asTmpStr.length() >= 4){
							if(asTmpStr.charAt(asTmpStr.length()-4) == ','){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ",");
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setKiloBytes( new Long(aoEvent.getKiloBytes().longValue() + ((Long.parseLong(asNewStr))/1024L) ));
								asNewStr = null;
								aoNumStr = null;
							}else if(asTmpStr.charAt(asTmpStr.length()-4) == '.'){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr, ".");
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setKiloBytes( new Long(aoEvent.getKiloBytes().longValue() + ((Long.parseLong(asNewStr))/1024L) ));
								asNewStr = null;
								aoNumStr = null;
							}
							else if(asTmpStr.charAt(asTmpStr.length()-4) == ' ' ){
								String asNewStr = "";
								StringTokenizer aoNumStr = new StringTokenizer(asTmpStr);
								while (aoNumStr.hasMoreTokens()){
									asNewStr += aoNumStr.nextToken();
								}
								aoEvent.setKiloBytes( new Long(aoEvent.getKiloBytes().longValue() + ((Long.parseLong(asNewStr))/1024L) ));
								asNewStr = null;
								aoNumStr = null;
							}
							else{
								aoEvent.setKiloBytes( new Long(aoEvent.getKiloBytes().longValue() + ((Long.parseLong(asTmpStr))/1024L) ));
							}
						}else{
							aoEvent.setKiloBytes( new Long(aoEvent.getKiloBytes().longValue() + ((Long.parseLong(asTmpStr))/1024L) ));
						}
					}catch(Exception aoExec){
						LogWriter.log.warn("Error parsing line for Bytes Transferred: " + message);
					}

					try{
						if(message.indexOf("Throughput rate:") != -1){
							if(message.indexOf("KB/sec") != -1){
								// "Throughput rate:" is 16 characters. The value ends at whichever
								// of "KB/sec" or "Kb/Sec" is found.
								asTmpStr = message.substring(message.indexOf("Throughput rate:") + 16, message.indexOf("KB/sec")).trim();
							}else if(message.indexOf("Kb/Sec") != -1){
								asTmpStr = message.substring(message.indexOf("Throughput rate:") + 16, message.indexOf("Kb/Sec")).trim();
							}

							if(asTmpStr.length() >= 3){
								if(asTmpStr.charAt(asTmpStr.length()-3) == ','){
									DecimalFormat decimalFormat = new DecimalFormat("############,##");
									decimalFormat.setDecimalFormatSymbols(form);
									aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + decimalFormat.parse(asTmpStr).floatValue());
									decimalFormat = null;
								}else{
									aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + Float.parseFloat(StringUtil.getCleanString(asTmpStr,",")));
								}

							}
							else{
								aoEvent.setDataTransferTimeInSecs(aoEvent.getDataTransferTimeInSecs() + Float.parseFloat(StringUtil.getCleanString(asTmpStr,",")));
							}
						}
					}catch(Exception aoExec){
						LogWriter.log.warn("Error parsing line for Throughput rate:" + message);
					}
				}

			}//while
			aoActStrTok = null;		
			form = null;
		}

		String tmpStr = null;

		/**
		 * Capture the ErrorsAndWarning based on the SessionId and the next session id
		 */
		if( resultSetErrorsMsgs != null && aoEvent.getResultCode() != null && aoEvent.getResultCode().longValue() != 0L){

			// sessionId must be a plain integer. A joined id such as "12|15" throws here, and the
			// caller's catch skips error capture for that event.
			int nextSessionId = Integer.parseInt(sessionId) + 1;
			// The closing parenthesis is part of the match, so id 123 matches " 123)" but not "
			// 1123)". Messages for the next session id count only when their schedule (column 3)
			// and domain (column 4) equal the event's labels.
			String sessionToCompare = " " + sessionId + ")";
			String nextSessionIdStr = "" + nextSessionId;
			String nextSessionIdStrToCompare = " " + nextSessionIdStr + ")";

			while (resultSetErrorsMsgs.next()){

				tmpStr = resultSetErrorsMsgs.getString(2);

				if( 
						( tmpStr.indexOf(sessionToCompare) != -1 || resultSetErrorsMsgs.getString(5).equals(sessionId) ) || 

								( 
										(  tmpStr.indexOf(nextSessionIdStrToCompare) != -1 || resultSetErrorsMsgs.getString(5).equals(nextSessionIdStr)) && 
										resultSetErrorsMsgs.getString(3).equals(aoEvent.getScheduleLabel()) && 
										resultSetErrorsMsgs.getString(4).equals(aoEvent.getPolicyLabel()) 
								) 
						){
					
					if(aoEvent.getPolicyLabel() == null && resultSetErrorsMsgs.getString(4).trim().length() > 0){
						aoEvent.setPolicyLabel(resultSetErrorsMsgs.getString(4));
					}

					// look for skipped/busy files and populate the backupSkippedFiles
					if(isMsgOfTypeSkippedFile(tmpStr)) {
						if (aoEvent.getBackupSkippedFiles() == null) {
							aoEvent.setBackupSkippedFiles(new Vector<Object>());
						}
						aoEvent.getBackupSkippedFiles().addElement(parseTSMFilename(tmpStr));
					}

					if (aoEvent.getBackupErrors() == null) {
						aoEvent.setBackupErrors(new Vector<Object>());
					}
					// Each error is prefixed with its date, and an identical dated line is stored
					// only once.
					tmpStr = resultSetErrorsMsgs.getDate(1) + " - " + tmpStr;
					if( ! aoEvent.getBackupErrors().contains(tmpStr) ){
						aoEvent.getBackupErrors().addElement(tmpStr);
					}

				}

				// Stops at the first message after the event's finish time, which assumes the rows
				// are in time order. The reset below rewinds the cursor for the next event.
				if(resultSetErrorsMsgs.getDate(1).after(aoEvent.getFinishTime())){
					break;
				}

			}
			tmpStr = null;
			resultSetErrorsMsgs.reset();
		}
	}

	/**
	 * Returns true if the passed message line indicated a skipped file error.
	 *
	 * @param theMsgLine the error message from the activity  log for the backup instance.
	 * @return true if the message line contained a skipped file error code.
	 * @see #TSMSkippedFileErrorCodes
	 */
	static boolean isMsgOfTypeSkippedFile(String theMsgLine) {
		boolean theIsType = false;
		for (String theErrorCode : TSMSkippedFileErrorCodes) {
			if (theMsgLine.contains(theErrorCode)) {
				theIsType = true;
				break;
			}
		}
		return theIsType;
	}

	/**
	 * Parse out the fileName for the backup skipped error message.
	 *
	 * @param theMsgLine the error message from the activity log for the backup instance.
	 * @return the file name that was skipped.
	 */
	static String parseTSMFilename(String theMsgLine) {
		//   if there is a quoted filename, use it, otherwise return the text after a single quote, or an empty string.
		String theFName = "";

		// With two or more quotes, the text between the first and last quote is returned, so "x 'a
		// b' y" gives "a b". With one quote, everything after it is returned. With none, the
		// result is "".
		int theFirstQuote = theMsgLine.indexOf('\'');
		int theLastQuote = theMsgLine.lastIndexOf('\'');
		if (theLastQuote > theFirstQuote) {
			//   just get the file name substring
			theFName = theMsgLine.substring(theFirstQuote+1, theLastQuote);
		} else {
			theFName = (theFirstQuote > -1) ? theMsgLine.substring(theFirstQuote + 1) : "";
		}

		return theFName;
	}
	
	/**
	 * Gets size in KB
	 * 
	 * @param units
	 * @param size
	 * @return
	 */
	private static float getSize(String units, float size) {

		// clean up the sub-string in case of (xxx)
		if(units.indexOf("(") != -1){
			units = units.substring(0, units.indexOf("("));
		}
		
		// Converts to kilobytes. B is divided by 1024, while KB and any other unit pass through
		// unchanged. 2 GB gives 2 × 1024 × 1024 = 2097152.
		if(units.equalsIgnoreCase("B")){
			size = size/1024;
		}else if(units.equalsIgnoreCase("MB")){
			size = size*1024;
		}else if(units.equalsIgnoreCase("GB")){
			size = size*1024*1024;
		}else if(units.equalsIgnoreCase("TB")){
			size = size*1024*1024*1024;
		}
		
		return size;
	}

	/**
	 * 
	 * @param asCode
	 * @return
	 */
	public static long getStatusCode(String asCode){
		// Matching ignores case. Unknown text returns -1. A null argument throws.
		if( asCode.equalsIgnoreCase("Completed") ){
			return 0;
		}
		else if( asCode.equalsIgnoreCase("Missed") ){
			return 1;
		}
		else if( asCode.equalsIgnoreCase("Failed") ){
			return 2;
		}
		else if( asCode.equalsIgnoreCase("Started") ){
			return 3;
		}
		else if( asCode.equalsIgnoreCase("Restarted") ){
			return 4;
		}
		else if( asCode.equalsIgnoreCase("Severed") ){
			return 5;
		}
		else if( asCode.equalsIgnoreCase("Future") ){
			return 6;
		}
		else if( asCode.equalsIgnoreCase("Pending") ){
			return 7;
		}
		else if( asCode.equalsIgnoreCase("Uncertain") ){
			return 8;
		}
		else if( asCode.equalsIgnoreCase("In Progress") ){
			return 9;
		}
		return -1;
	}

	/**
	 * 
	 * @param asClientHostName
	 * @param asClassLabelName
	 * @param asScheduleName
	 * @param asScheduleType
	 * @param asStatus
	 * @param asStream
	 * @return
	 * @throws Exception
	 */
	public static Object getBackupJob(String asClientHostName, String asClassLabelName, String asScheduleName, 
			String asScheduleType, String asStatus, String asStream) throws Exception  {
		LogWriter.log.debug("Status --> " + asStatus);
		return getBackupJob(asClientHostName, asClassLabelName, asScheduleName, 
				asScheduleType, asStatus, asStream, -1);
	}

	/**
	 * 
	 * @param asClientHostName
	 * @param asClassLabelName
	 * @param asScheduleName
	 * @param asScheduleType
	 * @param asStatus
	 * @param asStream
	 * @param alJobTime
	 * @return
	 * @throws Exception
	 */
	public static Object getBackupJob(String asClientHostName, String asClassLabelName, String asScheduleName, 
			String asScheduleType, String asStatus, String asStream, long alJobTime) throws Exception  {
		return null;
	}


	/**
	 * 
	 * @param asStatus
	 * @param aiClassType
	 * @return
	 */
	public static boolean isBackupSuccessfull(String asStatus, int aiClassType)	{
		return true;
	}


	/**
	 * Return the boolean value representing the success or failure
	 * of the backup.
	 * @param asStatus
	 * @param asClassLabelName
	 * @return
	 * @throws Exception
	 */
	public static boolean isBackupSuccessfull(String asStatus, String asClassLabelName) throws Exception  {
		return true;
	}

	/**
	 * 
	 * @param asClientHostName
	 * @param asStatus
	 * @return
	 * @throws Exception
	 */
	// Not implemented
	public static Hashtable getBackupIds(String asClientHostName, String asStatus) throws Exception {
		return null;
	}
	// Not implemented, returns an empty table
	public static Hashtable getBackupIds(int hoursAgo, String asClientHostName, String asStatus) throws Exception {
		return new Hashtable<Object, Object>();

	}
	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public static Properties initBackupSystemConfig() throws Exception{
		Properties aoProp = new Properties();
		try {
			//load a properties file
			aoProp.load(new BufferedInputStream
					(new FileInputStream
							("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
		}catch (IOException e){
			System.out.println("Failed to open the properties backupsystem.properties");
			throw e;
		}
		return aoProp;
	}

	/**
	 * 
	 * @param msg
	 * @param str
	 * @return
	 */
	private static StringTokenizer getTokensFromMessage(String msg, String str){

		int indx = msg.indexOf(str);

		// Returns null when the label is absent. Otherwise it returns the text after the label,
		// split on whitespace.
		if(indx == -1){
			return null;
		}

		// Tokenize the part of the message after the given substring
		return new StringTokenizer(msg.substring(indx + str.length()));
	}


	/**
	 * 
	 * @param msg
	 * @param str
	 * @return
	 */
	private static String parseMessageStr(String msg, String str){
		StringTokenizer st = getTokensFromMessage(msg, str);
		//if the return indeed is null
		if(st == null){
			return "";
		}
		// Only the first token after the label is returned, so "Data transfer time: 1.23 sec"
		// gives "1.23". A label with nothing after it throws here.
		return st.nextToken();
	}

	public static void main(String[] args) {
	}


}
