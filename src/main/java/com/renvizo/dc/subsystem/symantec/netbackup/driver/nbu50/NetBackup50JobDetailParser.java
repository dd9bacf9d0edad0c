/*
 * Parses the comma-separated output of NetBackup's bpdbjobs command into JobDetail objects and
 * feeds them to a BlockingQueue for a consumer. processJobs chooses between two scans: one reads
 * only jobs newer than the last stored id, the other also revisits jobs still open. Both scans get
 * the output through executeBpdbjobs, which runs the command directly or through a per-server
 * script into a swap file. Each scan joins wrapped lines into one record and hands it to
 * processJobLine, which first sweeps the whole record for dedup and synthetic-writer statistics,
 * then reads fields by position and passes the try section to NetBackup50TryJobDetailParser.
 * Completed backup jobs may get a backup event, and finished regular backups can be appended to
 * backups.lst through a static writer and formatter that processJobs sets up first. Each scan ends
 * by queuing a string Datum and then an empty Datum.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.spi.protocolHandler.FileUtil;
import com.renvizo.dc.spi.util.Datum;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50JobDetail;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50TryJobDetail;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupEvent;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.JobDetail;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TryJobDetail;
import com.renvizo.dc.util.CustomStringTokenizer;
import com.renvizo.dc.util.LargeBufferedReader;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;

/**
 * All members are static, so poWriter, dateFormatter and writeToBackupsLst are shared by every
 * caller in the JVM, and scans running at the same time would use the same writer.
 */
public class NetBackup50JobDetailParser {

	/**
	 * Opened by processJobs in append mode with auto-flush when WRITE_BACKUPS_LST is Y, and closed
	 * when that call finishes; writeJobToBackupsLst writes nothing while it is null.
	 */
	private static  PrintWriter poWriter = null;
	/**
	 * Set only by processJobs; getJobDateStr clones it before use, so it must be set before any
	 * backups.lst line is written.
	 */
	private static  SimpleDateFormat dateFormatter = null;
	/**
	 * Gates writes to backups.lst; processJobs only ever sets it to true, so it stays true for
	 * later calls in the same JVM.
	 */
	private static boolean writeToBackupsLst = false;
	/**
	 * Longer file list paths are cut to this many characters, the last three of them being "...".
	 */
	private static final int MAX_FILE_PATH_LENGTH = 1024;
	/**
	 * Markers searched for with contains in every comma-separated token of a job line by
	 * parseForDeDupAndSyntheticProperties; a marker may sit anywhere inside a token.
	 */
	private static final String dedupToken = "dedup:";
	private static final String crSentToken = "CR sent:";
	private static final String scannedToken = "scanned:";
	private static final String streamRateToken = "stream rate:";
	private static final String cacheHitsToken = "cache hits:";
	/**
	 * Text after this marker in a token is taken as the backup id written by the synthetic writer,
	 * and it overrides the id in trailing field 18.
	 */
	private static final String syntheticWriter = "begin synthetic writer to";
	
	//NetBackup replication duplication job
	private static final int REPLICATION_DUPLICATION_JOB = 20;
	
	//NetBackup replication import job
	private static final int REPLICATION_IMPORT_JOB = 21; 
	
	

	/**
	 * Runs bpdbjobs on the master server and returns the parsed detail of the first line whose
	 * leading number equals jobId, or null if no line matches or an exception occurs. Lines are
	 * taken one at a time, without the continuation-line joining used by the scans.
	 */
	public static JobDetail getJob( NetBackup50Driver driver, long jobId ) {
		JobDetail jobDetail = null;
		BufferedReader aoReader = null;
		CommandExec aoExec = null;
		try {
			aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
			aoReader = aoExec.getBufferedReader( driver.BPDBJOBS );
			String asLine = null;
			while ( ( asLine = aoReader.readLine() ) != null ) {
				if ( ValidateUtil.validate >= 2 ) {
					LogWriter.log.info( "RAW: " + asLine );
				}

				long lineJobId;
				try {
					// indexOf returns -1 when there is no comma, so substring throws and the line
					// is skipped like any line whose leading text is not a number.
					lineJobId = Long.parseLong( asLine.substring( 0, asLine.indexOf(",") ) );
				} catch ( Exception e ) {
					continue;
				}
				if ( jobId == lineJobId ) {
					LogWriter.log.debug( asLine );
					if ( asLine.indexOf( "," ) != -1 ) {
						jobDetail = processJobLine( asLine, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone() );
					}
					// Stops at the first match, so later lines with the same id are never read.
					break;
				}
			}
		} catch ( Exception aoExc ) {
			LogWriter.log.error( "Caught an Exception while processing Job Line.", aoExc );
		} finally {
			//////// CLOSE RESOURCES ///////
			// closing the command execs

			try {
				if ( aoReader != null ){
					aoReader.close();
				}
				if ( aoExec != null ){
					aoExec.close();
				}
			} catch ( Exception aoEx ) {
				LogWriter.log.error( "Caught an exception while closing BufferedReader or CommandExec.", aoEx );
			}
			////////////// DONE ////////////////
		}
		LogWriter.log.info( "Exit." );
		return jobDetail;
	}

	/**
	 * Entry point for a collection pass. lastJobProcessed is unboxed to long, so it must not be
	 * null, and listOfOpenJobs must hold Long values. Returns the same queue it was given, after
	 * the chosen scan has filled it and added its end markers.
	 */
	public static BlockingQueue processJobs(NetBackup50Driver driver, Long lastJobProcessed, ArrayList listOfOpenJobs, 
			BlockingQueue queue) throws Exception{
		LogWriter.log.info("Parser to get jobs from bpdbjobs...");
		// Any case of Y enables the backups.lst log; a missing or different value leaves the flag
		// as an earlier call left it.
		if ( driver.getDriverConfig().getUserConfigurableParam().getValue( "WRITE_BACKUPS_LST" ) != null &&
				driver.getDriverConfig().getUserConfigurableParam().getValue( "WRITE_BACKUPS_LST" ).equalsIgnoreCase( "Y" ) ) {
			writeToBackupsLst = true;
			// Windows uses weekday, MM/dd/yyyy and a 12-hour time with AM/PM. Other systems use the
			// form noted below.
			if ( OperatingSystem.OS == OperatingSystem.WINDOWS ) {	
				dateFormatter = new SimpleDateFormat("EEE MM/dd/yyyy hh:mma");
			} else {
				dateFormatter = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
				//Tue Apr 28 11:44:04 EDT 2009
			}

			// The file is RENVIZO_HOME/mbs/logs/backups.lst, opened for append; if opening fails
			// the error is logged, poWriter is not reassigned and the scan goes on.
			try {
				FileWriter fWriter = new FileWriter( new File( System.getProperty( "RENVIZO_HOME" ) + File.separator + 
						"mbs" + File.separator + "logs" + File.separator + "backups.lst" ), true );
				poWriter = new PrintWriter( fWriter, true );
			} catch ( Exception aoExec ) {
				LogWriter.log.error( "Unable to open file: " + System.getProperty( "RENVIZO_HOME" ) + File.separator + 
						"mbs" + File.separator + "logs" + File.separator + "backups.lst", aoExec );
			}
		}

		// A non-empty open-job list needs the scan that also revisits those jobs; otherwise only
		// jobs newer than lastJobProcessed are read.
		if ( listOfOpenJobs != null && listOfOpenJobs.size() > 0 ) {		
			processOldNewJobs( driver, lastJobProcessed, listOfOpenJobs, queue );
		} else {
			processNewJobs( driver, lastJobProcessed, queue );
		}

		// The writer is closed once per call, so a new one is opened on each call that enables the
		// log.
		if ( poWriter != null ){
			poWriter.close();
		}
		return queue;

	}

	/**
	 * Queues every job whose id is greater than lastJobId and stops at the first record whose id
	 * is not, so it relies on bpdbjobs listing the newest jobs first. Each accepted record is
	 * parsed, optionally logged to backups.lst, queued and, if it is a completed backup, given a
	 * backup event. Any failure other than a DriverException is rethrown as COMMAND_EXEC_FAILURE.
	 */
	private static void processNewJobs( NetBackup50Driver driver, long lastJobId, BlockingQueue queue ) throws Exception {
		LogWriter.log.info("Enter.");
		LargeBufferedReader loDinRdr = null;
		CommandExec loExec = null;
		boolean useJobFileSet = false;
		try {
			loExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
			// Within this method useJobFileSet only adds a 1 ms pause per record; executeBpdbjobs
			// reads USE_JOB_FILE from the configuration on its own.
			if ( driver.USE_JOB_FILE.equalsIgnoreCase( "Y" ) ) {
				useJobFileSet = true;
			}

			//executing the bpdbjobs command
			loDinRdr = executeBpdbjobs( driver, loExec );
			// A null reader means there is no output to scan; an empty Datum is queued before
			// returning, and the finally block still adds its own markers after it.
			if ( loDinRdr == null ) {
				queue.add( new Datum() );
				return;
			}

			String asLine = null;
			JobDetail jobDetail = null;
			StringBuffer aoLineBuf = new StringBuffer();
			String asTmpLine = null;
			boolean gotLine = false, firstLine = true;
			long currentJobId;
			int len;

			// gotLine is true when the previous pass already read the first line of the next
			// record and copied it into asLine, so no new line is read for it.
			while ( gotLine || (( asLine = loDinRdr.readLine() ) != null) ) {

				if ( useJobFileSet ) {
					try {
						Thread.sleep( 1 );
					} catch ( Exception ex ) {
						//Bypass... just need a few miliseconds of sleep time
					}
				}
				asLine = asLine.trim();
				len = asLine.length();
				// A record starts on a line whose first character is a digit (lines of zero or one
				// character also pass); other lines reaching here are dropped.
				if (len > 1 && !Character.isDigit(asLine.charAt(0))){
					continue;
				}else
					aoLineBuf.append(asLine);
				// Continuation lines, those not starting with a digit, are appended trimmed and
				// with no separator, and blank lines are skipped. The first digit-led line ends
				// the record and stays in asTmpLine for the next pass. For example, the lines
				// "1234,0,1,pol" and "icy,x" join into "1234,0,1,policy,x".
				while ( ( asTmpLine = loDinRdr.readLine() ) != null ) {
					asTmpLine = asTmpLine.trim();
					len = asTmpLine.length();
					if ((asTmpLine != null) && (len == 0)) {
						continue;
					}
					if (len > 1 && !Character.isDigit(asTmpLine.charAt(0))){
						aoLineBuf.append( asTmpLine );
					}
					else
						break;
				}
				asLine = aoLineBuf.toString();
				// A record with no comma holds no job and is not parsed.
				if ( ( asLine.indexOf( "," ) ) == -1 ) {
					gotLine = false;
					continue;
				} else {
					LogWriter.log.debug( asLine );
				}

				try{
					currentJobId = Long.parseLong(asLine.substring(0, asLine.indexOf(",")));
				} catch (Exception e) {
					LogWriter.log.warn("Got an Invalid line. Skipping: "+asLine);
					continue;
				}

				//on the first line, a last processed job id greater than the current one means the job ids have rolled over
				if ( firstLine && lastJobId > currentJobId ) {
					// With lastJobId 500 and a first record for job 120 this throws
					// NBU_JOBID_ROLLOVER, and no job from this scan is queued; firstLine stays
					// true only until a job has been accepted.
					throw new DriverException("The last NBU Job ID stored in DB ("+lastJobId+
							") is greater than that found in bpdbjobs output ("+currentJobId+"), not continuing with collection." +
							StringUtils.EOL + "The NetBackup Master Server ("+driver.getMasterServer()+") has probably been reinstalled or the NetBackup Job Id has rolled over.", "NBU_JOBID_ROLLOVER");
				}

				// here we must check if the lastJobId read is >= than current from file. if this is true, then we are done.
				if ( lastJobId < currentJobId ) {

					firstLine = false;

					// The buffer is reset only after a record is accepted, so the next record
					// starts from an empty buffer.
					aoLineBuf = new StringBuffer();
					jobDetail = processJobLine( asLine, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone() );
					if ( jobDetail != null ){
						if ( writeToBackupsLst ) {
							writeJobToBackupsLst( jobDetail, driver.getNetbackupServerTimezone() );
						}
						queue.add( new Datum( jobDetail ) );

						// Backup events are looked up only for regular or catalog backups in state
						// 3.
						if(isBackupJob(jobDetail) && isCompletedJob(jobDetail)){
							addBackupEventToJob(driver,jobDetail);
						}
					}
				}else{
					// A record whose id equals or is below lastJobId ends the scan: with lastJobId
					// 100 and records 103, 102, 101, 100, jobs 103 to 101 are queued and the
					// record for 100 stops the loop.
					break;
				}

				gotLine = false;
				// A null asTmpLine means the inner read reached the end of the output, so no
				// record is left.
				if (asTmpLine == null)
					break;
				asLine = asTmpLine;
				gotLine = true;
			}

		} catch ( Exception aoExc ) {
			// DriverExceptions such as the rollover error keep their own code; any other failure
			// becomes COMMAND_EXEC_FAILURE with the original message.
			if ( aoExc instanceof DriverException ){
				throw aoExc;
			}else{
				throw new DriverException(aoExc.getMessage(), "COMMAND_EXEC_FAILURE");
			}
		} finally {
			//////// CLOSE RESOURCES ///////
			// closing the command execs

			try {
				// The reader and CommandExec are closed, then RENVIZO_HOME/mbs/logs/bpdbjobs.swp
				// is deleted; an exception in these steps is logged and does not stop the markers
				// below.
				if ( loDinRdr != null ){
					loDinRdr.close();
				}
				if ( loExec != null ){
					loExec.close();
				}
				( new File( System.getProperty( "RENVIZO_HOME" ) + File.separator + 
						"mbs" + File.separator + "logs" + File.separator + "bpdbjobs.swp" ) ).delete();
			} catch ( Exception aoEx ) {
				LogWriter.log.error( "Caught an exception while closing BufferedReader or CommandExec.", aoEx );
			}
			////////////// DONE ////////////////

			queue.add( new Datum( "" ) );
			// The empty-string Datum above fills the slot where processOldNewJobs queues its list
			// of open jobs not found, and the empty Datum added next closes the queue.
			LogWriter.log.info("Closing Job Queue.");
			queue.add( new Datum() );
		}
		LogWriter.log.info("Exit.");
	}

	/**
	 * Appends one line per finished regular backup (job type 0, state 3) while poWriter is open.
	 * The line holds the end date, " - ", then client, policy, schedule, schedule type code,
	 * status and stream separated by spaces. Other jobs are only logged as skipped, and a null end
	 * time makes getJobDateStr throw, which is logged so nothing is written for that job.
	 */
	private static void writeJobToBackupsLst( JobDetail aoJobDetail, String serverTimezone ) {
		if ( ( aoJobDetail.getJobType() == 0 ) && 
				( aoJobDetail.getState() == 3 ) && ( poWriter != null ) ) {
			try {
				StringBuffer asLine = new StringBuffer();
				asLine.append( getJobDateStr( aoJobDetail.getEnded(), serverTimezone ) ); asLine.append( " - " );
				asLine.append( aoJobDetail.getClient() );					asLine.append( " " );
				asLine.append( aoJobDetail.getPolicyName() );				asLine.append( " " );
				asLine.append( aoJobDetail.getScheduleName() );				asLine.append( " " );
				asLine.append( getScheduleTypeStr( aoJobDetail.getScheduleType() ) );	asLine.append( " " );
				asLine.append( aoJobDetail.getStatus() );					asLine.append( " " );
				asLine.append( aoJobDetail.getStream() );
				poWriter.println( asLine );
			} catch ( Exception aoExec ) {
				LogWriter.log.error( "Unable to write to backups.lst", aoExec );
			}
		} else {
			LogWriter.log.info( "Skipping job: " + aoJobDetail.getJobId() );
		}
	}

	/**
	 * Formats a millisecond time in the server's time zone; timeInMillis must not be null. The
	 * shared formatter is cloned so that setting the zone here does not change dateFormatter for
	 * other callers.
	 */
	private static String getJobDateStr( Long timeInMillis, String serverTimezone ) {
		SimpleDateFormat formatter = (SimpleDateFormat) dateFormatter.clone();
		// An unrecognised zone ID makes TimeZone fall back to GMT.
		formatter.setTimeZone( TimeZone.getTimeZone(serverTimezone) );	
		Date date = new Date( timeInMillis.longValue() );
		return formatter.format( date );
	}

	/**
	 * Maps the numeric schedule type to the code written in backups.lst: 0 FULL, 1 INCR, 2 CBAK, 3
	 * UBAK, 4 UARC; any other value, such as 5 or -1, also gives FULL.
	 */
	private static String getScheduleTypeStr( int aiScheduleType ) {
		if ( aiScheduleType == 0 ) {
			return "FULL";
		} else if ( aiScheduleType == 1 ) {
			return "INCR";
		} else if ( aiScheduleType == 3 ) {
			return "UBAK";
		} else if ( aiScheduleType == 2 ) {
			return "CBAK";
		} else if ( aiScheduleType == 4 ) {
			return "UARC";
		} else {
			return "FULL";
		}
	}

	/**
	 * Returns a reader over bpdbjobs output. MAX_JOB_SIZE, when it parses as an int, replaces the
	 * 5000000 default and is passed to each LargeBufferedReader created here. The script path
	 * reads its output from a swap file under NetBackup50Driver.SWAP_DIR.
	 */
	private static LargeBufferedReader executeBpdbjobs( NetBackup50Driver driver, CommandExec aoExec ) throws Exception {
		LargeBufferedReader loDinRdr = null;
		String commandFileName = null;
		int maxJobSize = 5000000;
		try {
			maxJobSize = Integer.parseInt(driver.getDriverConfig().getUserConfigurableParam().getValue( "MAX_JOB_SIZE" ));
		} catch (Exception e) {
			LogWriter.log.info("Will default to maxJobSize=5000000");
		}

		// In effect, a USE_JOB_FILE value that is present and either blank or anything but Y (any
		// case) selects the direct command, so "N" or "" runs bpdbjobs directly, while an unset
		// value or "y" takes the script path.
		if ( (driver.getDriverConfig().getUserConfigurableParam().getValue( "USE_JOB_FILE" ) != null) 
				&& ((driver.getDriverConfig().getUserConfigurableParam().getValue( "USE_JOB_FILE" ) == null) || driver.getDriverConfig().getUserConfigurableParam().getValue( "USE_JOB_FILE" ).trim().length() <= 0 
						|| !(driver.getDriverConfig().getUserConfigurableParam().getValue( "USE_JOB_FILE" )).equalsIgnoreCase( "Y" )) ) {

			loDinRdr = aoExec.getLargeBufferedReader( driver.BPDBJOBS, maxJobSize );
		} else {
			commandFileName = getCommandFileName(driver);
			try {

				Stopwatch watch = new Stopwatch();
				// The swap file name is built from the master server name, as
				// SWAP_DIR/<server>_bpdbjobs.swp.
				String jobSwapFile = NetBackup50Driver.SWAP_DIR + File.separator + driver.getMasterServer() + "_bpdbjobs.swp";

				// With raw data loading on, the stored raw output for this script is copied into
				// the swap file and no command runs.
				if(ValidateUtil.rawdataLoadingEnabled(driver.getVendorId())){
					String rawDataFileAbsolutePath = getRawDataFileAbsolutePath(commandFileName, driver.getMasterServer());
					FileUtil.copyFile(rawDataFileAbsolutePath, jobSwapFile);
					LogWriter.log.info("RAWFILE: " + rawDataFileAbsolutePath);
				} else {
					LogWriter.log.debug("Going to execute external bpdbjobs!!!");
					// The script's exit status is checked below, and the swap file is read
					// afterwards.
					aoExec.getResult( commandFileName );
					LogWriter.log.debug("Finished executing external bpdbjobs.Time taken: " + watch.stop());
				}

				// A non-zero exit status ends this path with COMMAND_EXEC_FAILURE; the check is
				// skipped when the data came from a raw file.
				if ( !(ValidateUtil.rawdataLoadingEnabled(driver.getVendorId())) && aoExec.getM_exitStat()!=0 ){
					LogWriter.log.error("Unable to execute external bpdbjobs script: " + commandFileName);
					LogWriter.log.error("Will try traditional approach.");

					loDinRdr = aoExec.getLargeBufferedReader( driver.BPDBJOBS, maxJobSize );
					throw new DriverException("Unable to execute external bpdbjobs script: " + commandFileName, "COMMAND_EXEC_FAILURE");
				}

				// The swap file is read the same way whether a script or a raw data copy filled
				// it.
				loDinRdr = new LargeBufferedReader( new InputStreamReader( new FileInputStream(jobSwapFile) ), maxJobSize );

				// At validation level exactly 2 the swap file is saved under the raw data path,
				// the same path the raw data loading branch above copies from, so a later run can
				// replay it.
				if ( ValidateUtil.validate == 2 && (new File(jobSwapFile)).exists() ){
					String rawDataFileAbsolutePath = getRawDataFileAbsolutePath(commandFileName, driver.getMasterServer());
					FileUtil.copyFile(jobSwapFile, rawDataFileAbsolutePath);
				}

				watch = null;
			} catch ( Exception aoE ) {
				// Any failure in this block, including the exit-status exception thrown above, is
				// logged and rethrown as COMMAND_EXEC_FAILURE with the original message.
				LogWriter.log.error("Unable to execute external bpdbjobs script: " + commandFileName, aoE);
				LogWriter.log.error("Will try traditional approach.");

				loDinRdr = aoExec.getLargeBufferedReader( driver.BPDBJOBS, maxJobSize );
				throw new DriverException( aoE.getMessage(), "COMMAND_EXEC_FAILURE");
			}
		}
		return loDinRdr;
	}


	/**
	 * Uses the same raw-data parameters as the CommandExec built for this master server, so saving
	 * and replaying resolve to one path.
	 */
	private static String getRawDataFileAbsolutePath(String command, String masterServerName) {
		return CommandExecParameterHelper.getRawDataFileAbsolutePath(command, CommandExecParameterHelper.createRawDataParameters(masterServerName));
	}

	/**
	 * Script path is RENVIZO_HOME/mbs/bin/<master server>_runbpdbjobs plus the OS extension, for
	 * example <server>_runbpdbjobs.sh on a non-Windows host.
	 */
	private static String getCommandFileName(NetBackup50Driver driver) {
		String path = System.getProperty( "RENVIZO_HOME" ) + File.separator + "mbs" + File.separator + "bin" + File.separator+driver.getMasterServer();
		// The script name depends on the OS: ".cmd" on Windows, ".sh" otherwise.
		return path + "_runbpdbjobs." + ((OperatingSystem.OS == OperatingSystem.WINDOWS) ? "cmd" : "sh");
	}


	/**
	 * Like processNewJobs, but a record is queued when its id is above lastJobId or appears in
	 * listOfOpenJobs, and the scan stops right after the record whose id equals the last element
	 * of listOfOpenJobs. Open jobs never met are reported as one string Datum of ids, each
	 * followed by "|", such as "812|815|", or as an empty string when all were found. There is no
	 * rollover check, and any exception, DriverException included, queues an empty string and is
	 * rethrown as COMMAND_EXEC_FAILURE.
	 */
	private static void processOldNewJobs( NetBackup50Driver driver, long lastJobId, List listOfOpenJobs, 
			BlockingQueue queue ) throws Exception {
		LogWriter.log.info("Enter.");
		// Holds the ids of open jobs met in the output, filled from index 0, with aiCnt counting
		// them.
		long[] jobsFound = new long[listOfOpenJobs.size()];
		LargeBufferedReader loDinRdr = null;
		CommandExec loExec = null;
		boolean useJobFileSet = false;
		try {
			loExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
			if ( driver.USE_JOB_FILE.equalsIgnoreCase( "Y" ) ) {
				useJobFileSet = true;
			}

			//executing the bpdbjobs command
			loDinRdr = executeBpdbjobs( driver, loExec );

			String asLine = null;
			JobDetail jobDetail = null;
			int aiCnt = 0;
			long currentJobId = 0;
			StringBuffer aoLineBuf = new StringBuffer();
			String asTmpLine = null;
			boolean gotLine = false;
			int len;

			while ( gotLine || (( asLine = loDinRdr.readLine() ) != null) ) {
				if ( ValidateUtil.validate >= 2 ) {
					LogWriter.log.info( "RAW: " + asLine );
				}
				if ( useJobFileSet ) {
					try {
						Thread.sleep( 1 );
					} catch ( Exception ex ) {
						// by pass...only need a few miliseconds of sleep time
					}
				}
				asLine = asLine.trim();
				len = asLine.length();
				if (len > 1 && !Character.isDigit(asLine.charAt(0))){
					continue;
				}else
					aoLineBuf.append(asLine);
				while ( ( asTmpLine = loDinRdr.readLine() ) != null ) {
					asTmpLine = asTmpLine.trim();
					len = asTmpLine.length();
					if ((asTmpLine != null) && (len == 0)) {
						continue;
					}
					if (len > 1 && !Character.isDigit(asTmpLine.charAt(0))){
						aoLineBuf.append( asTmpLine );
					}
					else
						break;
				}
				asLine = aoLineBuf.toString();
				if ( ( asLine.indexOf( "," ) ) == -1 ) {
					gotLine = false;
					continue;
				} else {
					LogWriter.log.debug( asLine );
				}
				try{
					currentJobId = Long.parseLong( asLine.substring( 0, asLine.indexOf(",") ) );
				}catch(Exception e) {
					LogWriter.log.warn("Got an Invalid line. Skipping!!!");
					continue;
				} 

				// The buffer is cleared for every record with a job id, whether or not it is
				// queued.
				aoLineBuf = new StringBuffer();
				boolean jobExists = checkJobExists( listOfOpenJobs, currentJobId );

				// here we must check if the lastJobId read is < than current from file OR the current job is in the listOfJobs. if this is true, then we process the job.
				if ( lastJobId < currentJobId || jobExists ) {
					// Only open jobs are recorded here, so a new job above lastJobId does not
					// count toward aiCnt.
					if ( jobExists ) {
						jobsFound[aiCnt++] = currentJobId;
					}
					jobDetail = processJobLine( asLine, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone() );
					if ( jobDetail != null ){
						if ( writeToBackupsLst ) {
							writeJobToBackupsLst( jobDetail, driver.getNetbackupServerTimezone() );
						}
						queue.add( new Datum( jobDetail ) );

						if(isBackupJob(jobDetail) && isCompletedJob(jobDetail)){
							addBackupEventToJob(driver,jobDetail);
						}
					}

				}

				// With lastJobId 511, open jobs [510, 505] and output listing 513 down to 505,
				// jobs 513, 512, 510 and 505 are queued and the scan stops after 505; jobs 506 to
				// 509 are neither new nor open, so they are skipped.
				if ( ((Long)listOfOpenJobs.get( listOfOpenJobs.size()-1 )).longValue() == currentJobId ) {
					break;
				}

				gotLine = false;
				if (asTmpLine == null)
					break;
				asLine = asTmpLine;
				gotLine = true;

			}



			// When any open job was not met, aiCnt is below the list size, and each list entry is
			// then checked against jobsFound to build the bypass string.
			if ( aiCnt != listOfOpenJobs.size() ) {
				StringBuffer aoJobsNotFound = new StringBuffer();
				int aiOpenSize = listOfOpenJobs.size();
				boolean found = false;
				for ( int aiJo=0;aiJo<aiOpenSize;aiJo++ ) {
					found = false;
					for( int aiNo=0;aiNo<aiCnt;aiNo++ ) {
						if (((Long)listOfOpenJobs.get( aiJo )).longValue() == jobsFound[aiNo]){
							found = true;
						}
					}
					if ( !found ) {
						aoJobsNotFound.append( (Long)listOfOpenJobs.get( aiJo ) ); aoJobsNotFound.append( "|" );
					}
				}
				LogWriter.log.info( "Going to by-pass Jobs --> " + aoJobsNotFound );
				queue.add( new Datum( aoJobsNotFound.toString() ) );
			} else {
				queue.add( new Datum( "" ) );
			}
		} catch ( Exception aoExc ) {
			queue.add( new Datum( "" ) );
			LogWriter.log.error( "Caught an Exception while processing Job Line.", aoExc );
			throw new DriverException(aoExc.getMessage(), "COMMAND_EXEC_FAILURE");
		} finally {
			//////// CLOSE RESOURCES ///////
			// closing the command execs

			try {
				if ( loDinRdr != null ){
					loDinRdr.close();
				}
				if ( loExec != null ){
					loExec.close();
				}
				( new File( System.getProperty( "RENVIZO_HOME" ) + File.separator + 
						"mbs" + File.separator + "logs" + File.separator + "bpdbjobs.swp" ) ).delete();
			} catch ( Exception aoEx ) {
				LogWriter.log.error( "Caught an exception while closing BufferedReader or CommandExec.", aoEx );
			}
			////////////// DONE ////////////////
			queue.add( new Datum() );
			LogWriter.log.info("Closing Job Queue.");
		}
		LogWriter.log.info("Exit.");
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//               Main Method To Parse bpdbjobs
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * This method parses each line of bpdbjobs and generated a Job Detail object with the job details. 
	 * @param asLine
	 * @return
	 */
	public static JobDetail processJobLine(String asLine, String defaultDateFormat, String serverTimezone) {
		// tokenCnt is the 1-based field position, and it is stepped back when a token is folded
		// into an earlier field so later fields keep their positions. decFileCnt counts null file
		// list entries, and lastPathLocation is the last filled path slot, which gets any stray
		// token that follows the file list.
		int tokenCnt = 0;
		int decFileCnt = 0;
		int lastPathLocation = 0;
		String syntheticBackupId = null;

		NetBackup50JobDetail jobDetail = new NetBackup50JobDetail();

		// The statistics pass walks the whole line before positional parsing starts, so the
		// synthetic backup id it returns is ready for trailing field 18; a null line skips this
		// pass.
		if(asLine != null) syntheticBackupId = parseForDeDupAndSyntheticProperties(asLine, jobDetail);

		CustomStringTokenizer aoStrTok = null;
		try {
			// Poll time is the local time of parsing, not a value from the line.
			jobDetail.setPollTime( Calendar.getInstance() );
			aoStrTok = new CustomStringTokenizer(asLine, ",");
			String token = null;
			boolean doneCollectingStUnits = false;
			while( aoStrTok.hasMoreElements() ) {
				token = aoStrTok.nextToken();
				tokenCnt++;
				// A null token still counts as a field position, so later positions stay aligned.
				if ( token == null ){
					continue;
				}

				/////// MANAGING STUNIT: BEGIN ///////
				if( (tokenCnt > 12) && (jobDetail.getStunit() != null) && !doneCollectingStUnits ){
					try {
						new Integer(token);
						doneCollectingStUnits = true;
					} catch (Exception e) {
						tokenCnt--;
						if ( ( token != null ) && ( token.indexOf( "\\" ) != -1 ) ) {
							token = token.trim();
							token = token.substring( 0, token.indexOf( "\\" ) );
						}
						jobDetail.setStunit( jobDetail.getStunit() + "," + token.trim() );
						continue;
					}
				}
				///////// MANAGING STUNIT: END ///////
				if( tokenCnt > 32 ){
					if( tokenCnt == (jobDetail.getFilelistcount() + decFileCnt + 33) ) {
						try {
							jobDetail.setTryCnt( Integer.parseInt(token) );
							break;
						} catch (NumberFormatException e) {
							String[] paths = jobDetail.getPaths();
							String s = paths[lastPathLocation];
							paths[lastPathLocation] = s + "," + token;
							tokenCnt--;
							continue;
						}
					}else
						continue;
				}
				// Positions not listed, such as 10 and 14 to 17, are read and ignored.
				switch (tokenCnt) {
				case 1:		//Job. Id.
					jobDetail.setJobId( Long.parseLong( token ) );
					break;
				case 2:		//Job. Type
					jobDetail.setJobType( Integer.parseInt( token ) );		
					break;
				case 3:		//State
					jobDetail.setState( Integer.parseInt( token ) );				
					break;
				case 4:		//Status
					jobDetail.setStatus( Integer.parseInt( token ) );		
					break;
				case 5:		//Policy
					jobDetail.setPolicyName( token );	
					break;
				case 6:		//Schedule Name
					jobDetail.setScheduleName( token);
					break;
				case 7:		//Client Name
					jobDetail.setClient( token );
					break;
				case 8:		//Server Name
					jobDetail.setServer( token );
					//For replication jobs(duplication, replication) the base job server details needs to be set as jobs client name
					//NBU replication duplication job type : 20
					//NBU replication import job type : 21
					if(REPLICATION_DUPLICATION_JOB == jobDetail.getJobType() && jobDetail.getClient() != null && !jobDetail.getClient().trim().equals("")){
						LogWriter.log.info("The NetBackup replication duplication job already has a client id associated with it in bpdbjobs output : " + 
								jobDetail.getClient() + ". Therefore not assigning serverID to clientID.");
					} else if(REPLICATION_DUPLICATION_JOB == jobDetail.getJobType()) {
						// Job type is already known here because field 2 comes before field 8, so
						// a duplication job with an empty client gets the server name as its
						// client.
						jobDetail.setClient( token );
					}
					break;
				case 9:		//Job Started
					// Times are epoch seconds turned into milliseconds, so 1700000000 becomes
					// 1700000000000; the all-zero value leaves the time null.
					if ( !token.equals("0000000000") ) {
						jobDetail.setStarted( Long.parseLong( token )*1000l );
					}		
					break;
				case 11:	//Job Ended
					if ( !token.equals("0000000000") ) {
						jobDetail.setEnded( Long.parseLong( token )*1000l );
					}
					break;
				case 12:	//STUNIT - Storage Unit if not on multiple lines
					// Only the part before the first backslash is kept, so "stu1\host" becomes
					// "stu1".
					if( (token != null) && (token.indexOf("\\") != -1) ) {
						token = token.trim();
						token = token.substring( 0, token.indexOf("\\") );
					}
					jobDetail.setStunit(token);
					break;
				case 13:	//No. of TRY ENTRIES
					jobDetail.setTryCnt( Integer.parseInt( token ) );
					break;
				case 18:	//a non-numeric token here shifts the following fields
					try{
						Integer.parseInt(token);
					} catch (NumberFormatException e) {
						// Stepping tokenCnt back makes the next token take position 18 again, so
						// one extra text field here does not shift Subtype and the fields after
						// it.
						tokenCnt--;
					}
					break;
				case 21:	//Subtype
					try{
						jobDetail.setSubtype(Integer.parseInt(token));
					} catch (NumberFormatException e) {
						// A non-numeric subtype is handled the same way: the next token is tried
						// as Subtype.
						tokenCnt--;
					}
					break;
				case 22:	//Policy Type
					jobDetail.setPolicyType( Integer.parseInt(token) );
					break;
				case 23:	//Schedule Type 
					jobDetail.setScheduleType( Integer.parseInt(token) );
					break;
				case 26:	//Master Server
					jobDetail.setMasterServer( token );
					break;
				case 32:	//File List Count
					// The next filelistcount tokens are the file paths; they are read here
					// directly, and each still advances tokenCnt once.
					jobDetail.setFilelistcount ( Integer.parseInt(token) );
					String[] asTmpArray = new String[(int)jobDetail.getFilelistcount()];
					for(int aiNo=0;aiNo<jobDetail.getFilelistcount();aiNo++){
						tokenCnt++;
						asTmpArray[aiNo] = aoStrTok.nextToken();
						if(asTmpArray[aiNo] == null){
							decFileCnt++;
							continue;
						}
						// A path ending in exactly one backslash, or in three, had a comma escaped
						// by that backslash: the backslash is dropped and the next token is joined
						// on with a comma, repeating while the result still ends that way. For
						// example, "/data/x\" then "y" become "/data/x,y", while "/data/x\\" stays
						// as it is. Tokens joined this way do not advance tokenCnt.
						if(((asTmpArray[aiNo].length() > 1) && asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-1,asTmpArray[aiNo].length()).equals("\\") && (asTmpArray[aiNo].length() > 2) && !asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-2,asTmpArray[aiNo].length()).equals("\\\\")) || ((asTmpArray[aiNo].length() > 3) && asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-3,asTmpArray[aiNo].length()).equals("\\\\\\"))){
							while(((asTmpArray[aiNo].length() > 1) && asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-1,asTmpArray[aiNo].length()).equals("\\") && (asTmpArray[aiNo].length() > 2) && !asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-2,asTmpArray[aiNo].length()).equals("\\\\")) || ((asTmpArray[aiNo].length() > 3) && asTmpArray[aiNo].substring(asTmpArray[aiNo].length()-3,asTmpArray[aiNo].length()).equals("\\\\\\"))  ){
								asTmpArray[aiNo] = asTmpArray[aiNo].substring(0,asTmpArray[aiNo].length()-1);
								asTmpArray[aiNo] = asTmpArray[aiNo] + "," + aoStrTok.nextToken();
							}
						}
					}	
					// Null entries are dropped from the count, so a count of 3 with one null token
					// leaves filelistcount at 2.
					jobDetail.setFilelistcount(jobDetail.getFilelistcount() - decFileCnt);
					jobDetail.setPaths ( new String[(int)jobDetail.getFilelistcount()] );
					for(int aiNo=0;aiNo<jobDetail.getFilelistcount();aiNo++){
						// Paths longer than 1024 characters keep their first 1021 followed by
						// "...", 1024 in all.
						if(asTmpArray[aiNo] != null && asTmpArray[aiNo].length() > MAX_FILE_PATH_LENGTH){
							asTmpArray[aiNo]=asTmpArray[aiNo].substring(0, MAX_FILE_PATH_LENGTH-3) + "...";
						}
						jobDetail.getPaths()[aiNo] = asTmpArray[aiNo]; 
						asTmpArray[aiNo] = null;
						lastPathLocation=aiNo;
					}
					asTmpArray = null;
					break;
				default:
					break;
				}
			}

			//NBU replication import job type : 21
			boolean checkForOriginMasterServerId = true;
			if( REPLICATION_IMPORT_JOB == jobDetail.getJobType() && jobDetail.getClient() != null && !jobDetail.getClient().trim().equals("")){
				LogWriter.log.info("The NetBackup replication import job already has a client id associated with it in bpdbjobs output : " + 
						jobDetail.getClient() + ". Therefore not looking for origin master server id.");
				// With a client already present, the try loop below leaves it alone; otherwise
				// each try overwrites the client with its origin master server, so the last try's
				// value is kept.
				checkForOriginMasterServerId = false;
			}


			//TRY JOB DETAIL OBJECT
			jobDetail.setTryJobDetails( NetBackup50TryJobDetailParser.getTryJobDetails( jobDetail.getTryCnt(), aoStrTok, defaultDateFormat, serverTimezone ) );
			// getTryJobDetails above consumed the try section from aoStrTok, so the trailing reads
			// below continue after it.
			NetBackup50TryJobDetail aoTry = null;


			// Try corrections run only when the job has a start time. The loop also takes sent
			// bytes and optimization percentage from each non-null try in turn, so the last one
			// wins.
			if ( jobDetail.getTryJobDetails() != null && jobDetail.getStarted() != null ) {
				int aiSize = jobDetail.getTryJobDetails().length;
				for ( int aiNo=0; aiNo < aiSize; aiNo++ ) {
					aoTry = (NetBackup50TryJobDetail) jobDetail.getTryJobDetails()[aiNo];
	
					//Setting Job Start Time to Try Start Time, if Job Start Time after Try Start Time
					if ( aoTry != null && aoTry.getTryStartTime() != null && jobDetail.getStarted() != null && aoTry.getTryStartTime().longValue() < jobDetail.getStarted().longValue() ) {
						// The job start moves back to the earliest try start, so a job start of
						// 10:05 with a try start of 10:02 becomes 10:02; later tries compare
						// against the updated value.
						jobDetail.setStarted( aoTry.getTryStartTime() );
						LogWriter.log.warn( "WARN: Try Job Start Time BEFORE Job Start Time. Setting Job Start Time to Try Start Time" );
					}
	
					//Setting Try Job Finish Writing Time to null, if Try Job Finish Writing Time before Try Job Start Writing Time
					if ( aoTry != null && aoTry.getTryFinishWritingTime() != null && aoTry.getTryStartWritingTime() != null && aoTry.getTryFinishWritingTime().longValue() < aoTry.getTryStartWritingTime().longValue() ) {
						LogWriter.log.debug( "WARN: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!" );
						aoTry.setTryFinishWritingTime(null);
					}

					// Set Try Start Time to Job Start Time
					if ( aoTry != null && aoTry != null && aoTry.getTryStartTime() == null ) {
						// This runs after the start-time correction, so a try with no start takes
						// the possibly earlier job start.
						aoTry.setTryStartTime( jobDetail.getStarted() );
						LogWriter.log.warn( "WARN: Try Job Start Time NULL. Setting to Job Start Time" );
					}
	
					//Taking the sent bytes and optimization percentage of the try for the job
					if(aoTry != null) {
						jobDetail.setTotalSentBytes(aoTry.getSentKilobytes());
						jobDetail.setOptimizationPercentage(aoTry.getOptimizationPercentage());
						//NBU replication import job type : 21
						if( REPLICATION_IMPORT_JOB == jobDetail.getJobType() && checkForOriginMasterServerId ){
							jobDetail.setClient(aoTry.getOriginMasterServer());
						} 
					}
				}

				LogWriter.log.debug("The total bytes sent for the job is : " + jobDetail.getTotalSentBytes() +
						" and the optimization percentage is : " + jobDetail.getOptimizationPercentage());

			}


			//////////// READ REMAINING DATA FROM LINE: START ////////////
			// Read Parent Job ID
			String parentJobId = null;
			try {
				// The first token after the try section is the parent job id; a blank or absent
				// value leaves it unset, and a parse failure is ignored.
				parentJobId = aoStrTok.nextToken();
				if ( parentJobId != null && parentJobId.trim().length() > 0) {
					jobDetail.setParentJobId(Long.parseLong(parentJobId));
				}
			} catch (Exception e) {
				// No More Elements
			}
			parentJobId = null;

			// Read STREAM and BACKUPID
			int numcnt = 0;
			String asStream = null;
			try {
				// numcnt counts tokens after the parent job id: 12 is the stream number (kept only
				// if it is an integer), 18 the backup id, 20 to 22 the controlling host, off-host
				// type and fiber transport usage, and 23 the queued reason, after which reading
				// stops.
				while ( aoStrTok.hasMoreElements() ) {
					token = aoStrTok.nextToken();
					if ( (++numcnt) == 12 ) {
						asStream = token;
						try {
							Integer.parseInt( asStream );
						} catch (Exception e) {
							asStream = null;
						}
					}

					if ( numcnt == 18 ) {
						// The id written by the synthetic writer takes the place of the one in
						// this field.
						if(syntheticBackupId != null) {
							LogWriter.log.info("Backup Image Id as reported by bpdbjobs: " + token + " as actually written by the Synthetic Writer: " + syntheticBackupId);
							jobDetail.setBackupId(syntheticBackupId);
						} else {
							LogWriter.log.info("Backup Image Id: " + token);
							jobDetail.setBackupId(token);
						}
					}

					if (numcnt == 20) {
						jobDetail.setControllingHost(token);
					} else if (numcnt == 21) {
						jobDetail.setOffHostType(token);
					} else if (numcnt == 22) {
						jobDetail.setFiberTransportUsage(token);
					}

					if ( numcnt == 23 ) {
						// A blank queued reason is stored as null.
						String queueReasonString = ((token != null) && !(token.trim().equals(""))) ? token : null;
						LogWriter.log.info("Job queued reason: "+ queueReasonString);
						jobDetail.setJobQueuedReason(queueReasonString);
						break;
					}
				}
			} catch ( Exception e ) {
				// A tokenizer failure at any point drops the stream number but keeps fields
				// already set.
				asStream = null;
			}
			jobDetail.setStream( asStream );
			try {
				Integer.parseInt( asStream );
			} catch (Exception e) {
				asStream = null;
			}

			//////////// READ REMAINING DATA FROM LINE: END /////////////

		} catch (Exception aoExe) {
			// Any parsing failure, such as a non-numeric token where a number is required, drops
			// the whole job: null is returned, and the scans skip it.
			LogWriter.log.error("Error Processing line --> "+asLine);
			LogWriter.log.error("Caught an Exception while processing Job Line.", aoExe);
			return null;
		}
		aoStrTok = null;
		return jobDetail;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//               End Main Method To Parse bpdbjobs
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean checkJobExists( List listOfOpenJobs, long jobId ) {
		// Linear search of listOfOpenJobs; entries must be Long or the cast throws.
		for ( int aiNo=0; aiNo < listOfOpenJobs.size(); aiNo++ ) {
			if ( ((Long) listOfOpenJobs.get(aiNo)).longValue() == jobId )
				return true;
		}
		return false;
	}


	/**
	 * Offline check of a saved bpdbjobs dump: args[0] is the OperatingSystem code, args[1] the
	 * dump file and args[2] the size passed to LargeBufferedReader. Records are joined as in the
	 * scans and parsed with processJobLine. For state-3 jobs, inconsistent times and counts are
	 * each logged at debug level.
	 */
	public static void main(String args[]){

		try
		{			
			NetBackup50Driver driver = new NetBackup50Driver();
			DriverConfig driverConfig = new DriverConfig();
			
			driverConfig.setUserConfigurableParam( UserConfigurableParam.getInstance() ); 
			driverConfig.setServerTimezone("US/Pacific");
			driver.init(driverConfig);
			OperatingSystem.OS = Integer.parseInt(args[0]);
			LogWriter.init( System.getProperty("RENVIZO_HOME")+"/mbs/conf/systemlogger.xml" );
			long startTime = System.currentTimeMillis();
			LargeBufferedReader origin = null;
			File f=new File(args[1]);

			origin = new LargeBufferedReader( new FileReader( f ), Integer.parseInt(args[2]) );
			String asLine = null;
			NetBackup50JobDetail job = null;
			TryJobDetail tryjob = null;
			int aiSize = 0;
			String asTmpLine = null;
			boolean gotLine = false;
			StringBuffer aoLineBuf = new StringBuffer();
			int len;

			while ( ( gotLine == true ) || ( ( asLine = origin.readLine() ) != null ) ) {
				asLine = asLine.trim();
				len = asLine.length();
				if (len > 1 && !Character.isDigit(asLine.charAt(0))){
					continue;
				}else
					aoLineBuf.append(asLine);
				while ( ( asTmpLine = origin.readLine() ) != null ) {
					asTmpLine = asTmpLine.trim();
					len = asTmpLine.length();
					if ((asTmpLine != null) && (len == 0))
						continue;
					if (len > 1 && !Character.isDigit(asTmpLine.charAt(0)))
						aoLineBuf.append( asTmpLine );
					else
						break;
				}
				asLine = aoLineBuf.toString();
				// The buffer is cleared for every record here, including records skipped below for
				// having no comma.
				aoLineBuf = new StringBuffer();
				LogWriter.log.debug( asLine );

				if ( ( asLine.indexOf( "," ) ) == -1 ) {
					gotLine = false;
					continue;
				}

				job = (NetBackup50JobDetail) processJobLine( asLine, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone() );
				LogWriter.log.debug( job + "" );

				// perform checks here
				if ( job == null ) {
					LogWriter.log.debug( "INFO: Job is NULL!!!" );
				}

				if ( (job != null) && job.getState() == 3){
					if(job.getTryCnt() > 20)
						LogWriter.log.debug("INFO: The Stream count is > 20!!!");
					if(job.getEnded() != null && job.getStarted() != null && (job.getEnded().longValue() < job.getStarted().longValue()))
						LogWriter.log.debug("INFO: The Job End Time is Before Job Start Time!!!");
					if(job.getEnded() != null && job.getStarted() == null)
						LogWriter.log.debug("INFO: Try Job End Time is NOT NULL but Try Job Start Time NULL!!!");
					if(job.getFilelistcount() != job.getPaths().length)
						LogWriter.log.debug("INFO: File List Count NOT SAME AS File Array Length!!!");
					aiSize = job.getTryJobDetails().length;
					for ( int aiNo=0; aiNo < aiSize; aiNo++ ) {
						tryjob = job.getTryJobDetails()[aiNo];
						if(tryjob == null){
							LogWriter.log.debug("INFO: Job Try is NULL!!!");
							continue;
						}
						if(tryjob.getTryStartTime() != null && job.getStarted() != null && (tryjob.getTryStartTime().longValue() < job.getStarted().longValue()))
							LogWriter.log.debug("INFO: Try Job Start Time BEFORE Job Start Time!!!");
						if(tryjob.getTryStartWritingTime() != null && job.getStarted() != null && (tryjob.getTryStartWritingTime().longValue() < job.getStarted().longValue()))
							LogWriter.log.debug("INFO: Try Job Start Writing Time BEFORE Job Start Time!!!");
						if(tryjob.getTryFinishWritingTime() != null && job.getStarted() != null && (tryjob.getTryFinishWritingTime().longValue() < job.getStarted().longValue()))
							LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Job Start Time!!!");
						if(tryjob.getTryFinishWritingTime() != null && tryjob.getTryStartWritingTime() != null && (tryjob.getTryFinishWritingTime().longValue() < tryjob.getTryStartWritingTime().longValue()))
							LogWriter.log.debug("INFO: Try Job Finish Writing Time BEFORE Try Job Start Writing Time!!!");
						if(tryjob.getTryFinishWritingTime() != null && tryjob.getTryStartWritingTime() == null)
							LogWriter.log.debug("INFO: Try Job Finish Writing Time is NOT NULL but Try Job Start Writing Time NULL!!!");
					}

				}


				gotLine = false;
				if (asTmpLine == null)
					break;
				asLine = asTmpLine;
				gotLine = true;

			}
			origin.close();
			LogWriter.log.debug("Time taken to Finish Processing --> "+(System.currentTimeMillis()-startTime)+"ms");
		}
		catch(Exception aoExec){
			aoExec.printStackTrace();
		}
	}

	/**
	 * Parses the input string for de-dup ratios (TIR) and related statistics, and returns the backup id 
	 * written by the synthetic writer, if any
	 * @param asLine
	 * @param jobDetail
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static String parseForDeDupAndSyntheticProperties(String asLine, NetBackup50JobDetail jobDetail) {
		String token;
		String syntheticBackupId = null;
		try {
			// Each statistic may appear more than once in a line. The first value goes into the
			// main field; a later one moves the current value into the matching HdrTir field and
			// takes its place. For example, "dedup: 80.5%" then "dedup: 92%" leave
			// hdrTirDedupRatio 80.5, dedupRatio 92.0 and isServerDedup false, while a single dedup
			// token leaves isServerDedup true.
			CustomStringTokenizer aoStrTok = new CustomStringTokenizer(asLine, ",");
			while( aoStrTok.hasMoreElements() ) {
				token = aoStrTok.nextToken();
				if(token != null){
					if( token.contains(dedupToken)) {
						if(jobDetail.getDedupRatio() == null) {
							jobDetail.setIsServerDedup(true);
							jobDetail.setDedupRatio(getDouble(token));
						} else {
							jobDetail.setIsServerDedup(false);
							jobDetail.setHdrTirDedupRatio(jobDetail.getDedupRatio());
							jobDetail.setDedupRatio(getDouble(token));
						}
					} else if(token.contains(crSentToken)) {
						if(jobDetail.getCrSent() == null) {
							jobDetail.setCrSent(getInteger(token));
						} else {
							jobDetail.setHdrTirCrSentKb(jobDetail.getCrSent());
							jobDetail.setCrSent(getInteger(token));
						}
					} else if(token.contains(scannedToken)) {
						// Cutting the token at the marker keeps any digits before it away from
						// getInteger, which returns the first integer it finds.
						token = token.substring(token.indexOf(scannedToken), token.length());
						if(jobDetail.getScannedKb() == null) {
							jobDetail.setScannedKb(getInteger(token));
						} else {
							jobDetail.setHdrTirScannedKb(jobDetail.getScannedKb());
							jobDetail.setScannedKb(getInteger(token));
						}
					} else if(token.contains(streamRateToken)) {
						if(jobDetail.getStreamRateMbSec() == null) {
							jobDetail.setStreamRateMbSec(getDouble(token));
						} else {
							jobDetail.setHdrTirStreamRateMbSec(jobDetail.getStreamRateMbSec());
							jobDetail.setStreamRateMbSec(getDouble(token));
						}
					} else if(token.contains(cacheHitsToken)) {
						// For a token like "cache hits: 120 (35%)", the count is the text between
						// the first colon and the opening parenthesis and the percentage is the
						// text inside the parentheses, giving 120 and 35.0.
						String cacheHits = token.substring(token.indexOf(":") + 1, token.indexOf("("));
						String cacheHitsPct = token.substring(token.indexOf("(") + 1, token.indexOf(")"));
						if(jobDetail.getCacheHits() == null) {
							jobDetail.setCacheHits(getInteger(cacheHits));
							jobDetail.setCacheHitsPct(getDouble(cacheHitsPct));
						} else {
							jobDetail.setHdrTirCacheHits(jobDetail.getCacheHits());
							jobDetail.setHdrTirCacheHitsPct(jobDetail.getCacheHitsPct());
							jobDetail.setCacheHits(getInteger(cacheHits));
							jobDetail.setCacheHitsPct(getDouble(cacheHitsPct));
						}
					} else if(token.contains(syntheticWriter)) {
						// The text after the marker, trimmed, is the synthetic backup id; a later
						// token with the marker replaces it.
						syntheticBackupId = token.substring(token.indexOf(syntheticWriter) + syntheticWriter.length()).trim();
					}
				}
			}

		} catch(NullPointerException npex) {
			npex.printStackTrace();
		}

		return syntheticBackupId;
	}

	/**
	 * Returns the integer representation of the first integer found in the input string
	 * @param strData
	 * @return
	 */
	@SuppressWarnings("unused")
	private static Integer getInteger(String strData) {
		// Every character other than letters, digits, comma, dot and hyphen is a delimiter, so "CR
		// sent: 2048 KB" yields the tokens CR, sent, 2048 and KB and returns 2048. A number glued
		// to letters, such as 2048KB, is one token and is passed over, and null is returned when
		// no int is found.
		Scanner scanner = new Scanner(strData);
		scanner.useDelimiter("[^\\p{Alnum},\\.-]");
		Integer intVal = null;
		while(scanner.hasNext()) {
			try {
				intVal = new Integer(scanner.nextInt());
				return intVal;
			} catch(InputMismatchException e) {
				//do nothing and continue scanning
			}
			// nextInt does not consume a mismatched token, so next() skips it; without this the
			// loop would retry the same token forever.
			scanner.next();
		}

		return null;
	}

	/**
	 * Returns the double representation of the first double value found in the input string
	 * @param strData
	 * @return
	 */
	@SuppressWarnings("unused")
	private static Double getDouble(String strData) {
		// Same scan as getInteger but for a double: "stream rate: 45.6 MB/sec" returns 45.6, and
		// in "35%" the percent sign is a delimiter, so 35.0 is returned.
		Scanner scanner = new Scanner(strData);	
		scanner.useDelimiter("[^\\p{Alnum},\\.-]");
		Double doubleVal = null;
		while(scanner.hasNext()) {
			try {
				doubleVal = new Double(scanner.nextDouble());
				return doubleVal;
			} catch(InputMismatchException e) {
				//do nothing and continue scanning
			}
			scanner.next();
		}

		return null;
	}

	/**
	 * Identifies if the supplied job is a genuine backup job
	 * @param jobDetail
	 * @return
	 */
	private static boolean isSuccessfulBackupJob(JobDetail jobDetail) {		
		// True for a non-null regular (type 0) or catalog (type 6) job with status 0; the state is
		// not checked.
		if(jobDetail != null)
		{
			if(isBackupJob(jobDetail) && isSuccessfulJob(jobDetail)){
				return true;
			}
		}

		return false;
	}

	/**
	 * Job type 0 or 6; the scans pair it with isCompletedJob before creating backup events.
	 */
	private static boolean isBackupJob(JobDetail jobDetail) {		
		if(isRegularBackupJob(jobDetail) || isCatalogBackupJob(jobDetail))
		{
			return true;
		}

		return false;
	}

	/**
	 * Determines if the job has reached the done state
	 * @param jobDetail
	 * @return
	 */
	@SuppressWarnings("unused")
	private static boolean isCompletedJob(JobDetail jobDetail) {
		// State 3 is the done state, and writeJobToBackupsLst and main test the same value
		// directly.
		if(jobDetail.getState() == 3) {
			return true;
		}

		return false;
	}

	/**
	 * Determines if the job detail represents a regular backup job
	 * @param jobDetail
	 * @return
	 */
	private static boolean isRegularBackupJob(JobDetail jobDetail) {
		if(jobDetail.getJobType() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Identifies if the given job has been a success or not
	 * @param jobDetail
	 * @return
	 */
	private static boolean isSuccessfulJob(JobDetail jobDetail) {
		if(jobDetail.getStatus() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Determines if the job detail represents a catalog job
	 * @param jobDetail
	 * @return
	 */
	private static boolean isCatalogBackupJob(JobDetail jobDetail) {
		if(jobDetail.getJobType() == 6) {
			return true;
		}

		return false;
	}

	/**
	 * Attaches a backup event to the job when the job has a backup id
	 * @param jobDetail
	 */
	private static void addBackupEventToJob(NetBackup50Driver driver, JobDetail jobDetail) {
		// Needs a non-blank backup id, which processJobLine takes from trailing field 18 or from
		// the synthetic writer. The event is attached only when it carries a job id, and any
		// exception from NetBackup50BackupEventParser is logged so the scan continues with the
		// next job.
		String backupId = jobDetail.getBackupId();
		if(backupId != null && !backupId.trim().isEmpty()) {
			LogWriter.log.info("Generating backup event for backup id: "+ backupId);
			LogWriter.log.info("Going to capture Backup Event for Job Id: "+jobDetail.getJobId()+" Status: "+jobDetail.getStatus()+" Backup Id: "+jobDetail.getBackupId());
			try {
				BackupEvent backupEvent = NetBackup50BackupEventParser.createBackupEvent(driver,jobDetail);
				//In case of failures there is a chance of not getting static information in the backup event
				if(backupEvent.getJobId() != null) {
					jobDetail.setBackupEvent(backupEvent);
				} else {
					LogWriter.log.warn("The backup event doesn't exist for the backupId : "+ backupId);
				}
			} catch(Exception e) {
				LogWriter.log.error("Caught an exception ", e);
			}
		} else {
			LogWriter.log.info("No backup id for job detail: "+ jobDetail);
		}

	}

	/**
	 * @param dummyBPDBJOBS the dummyBPDBJOBS to set
	 */
	static void setDummyBPDBJOBS(InputStreamReader dummyBPDBJOBS) {
		// Stores the reader in the static field below; it is package-private, so only code in this
		// package can set it.
		NetBackup50JobDetailParser.dummyBPDBJOBS = dummyBPDBJOBS;
	}


	private static InputStreamReader dummyBPDBJOBS = null;

}
