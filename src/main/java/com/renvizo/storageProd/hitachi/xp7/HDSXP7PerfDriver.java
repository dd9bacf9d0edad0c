/*
 * Collects LUN and port performance samples for one storage subsystem by running its command-line
 * utilities and parsing their text output into performance records. For LUNs, the lund utility is
 * run first to list LDEV ids, then the ldev utility is run once per id for the time range, and the
 * CSV output of each run is parsed. For ports, a single port run covers all ports, and its
 * whitespace-aligned table is parsed. Both lists come back sorted by timestamp. Each run first
 * stores its rawdata file name in the shared field rawdataFileNm, which the command runner then
 * reads, so calls on one instance must not overlap.
 */
package com.renvizo.storageProd.hitachi.xp7;

import com.renvizo.dc.spi.connector.ConnectorRawDataUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.DateUtil;
import com.renvizo.dc.util.FileAndListEmittingConsumer;
import com.renvizo.dc.util.LocalProcessExecutor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.driver.storageAdaptor.LunPerformanceData;
import com.renvizo.driver.storageAdaptor.PortPerformanceData;
import com.renvizo.driver.storageAdaptor.hdsTuningManager.HDSPerfDriver;
import com.renvizo.storageProd.BaseLunPerformanceData;
import com.renvizo.storageProd.BasePortPerformanceData;
import com.renvizo.storageProd.hitachi.htnm70.HDS76PerfDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is to get the performance data of LUNs and Ports on the subsystems.
 * The data is collected for a time range by running the subsystem's
 * command line utilities and parsing their output.
 */
public class HDSXP7PerfDriver extends HDS76PerfDriver {
	/**
	 * Supplies the subsystem config: the utilities' home directory plus the stored user id and
	 * password substituted into commands.
	 */
	HDSPerfDriver hdsPerfDriver;
	/**
	 * Set by each public method before every executeCommand call and read by executeCommandLocally
	 * for its output consumers, so it always names the command currently running.
	 */
	String 		rawdataFileNm = null; //Rawdata file name
	
	public HDSXP7PerfDriver(HDSPerfDriver hdsPerfDriver) {
		this.hdsPerfDriver = hdsPerfDriver;
	}

	/*
	 * This command is:
	 * 		port -st <start time>, -et <end time>
	 */
	static String PORT_COMMAND = "port%ext -dkc %2 -auth %3:%4 -port all -hr -st %st -et %et";
	
	/*
	 * This command is:
	 * 		ldev -ldev <ldev id>, -st <start time>, -et <end time>
	 */
	static String LDEV_COMMAND = "ldev%ext -dkc %2 -ldev %ldev -L -st %st -et %et -dver 010600";

	/**
	 * Lists the subsystem's LUNs; %ext becomes the script extension, %2 the serial number and
	 * %3:%4 the credentials inside executeCommand.
	 */
	static String LUND_COMMAND = "lund%ext -dkc %2 -auth %3:%4 -L";
	
	@Override
	public List<LunPerformanceData> getLunPerformanceList(
			String serialNum, Date startTime, Date endTime,
			long interval) throws Exception {
		// The interval argument is not used here; the time range alone selects the samples.
		LogWriter.log.info("Getting lun performance for {} and clui path {}",
				serialNum, hdsPerfDriver.getSubSystemConfig().getSubsystemSoftwareHome());
		
		// Get the time range to be passed to the ldev command
		String startTimeVal = DateUtil.formatDate(startTime, "MM.dd.yyyy HH:mm:ss");
		String endTimeVal = DateUtil.formatDate(endTime, "MM.dd.yyyy HH:mm:ss");
		LogWriter.log.debug("Getting lun performance for time interval {} and {} ", startTimeVal, endTimeVal);
		
		//First Collect all the lun names
		String command = LUND_COMMAND;	
		
		// Generate the rawdata File name to be used for dumping the output from the executable
		// given the command string and the serial number
		rawdataFileNm = getRawdataFName(command, serialNum);
		// The name is built from the template before any substitution, so every LUND run for a
		// serial writes to the same file, e.g. "lund_dkc_12345_L.out" for serial 12345.
		LogWriter.log.debug("Derived Rawdata Filename for LUND {}",rawdataFileNm);
	
		CommandStatus cmdStatus = executeCommand(command, serialNum, rawdataFileNm);
		List<LunPerformanceData> lunPerformanceDataList = new ArrayList<LunPerformanceData>();
		// A failed or empty LUND run is fatal for the whole LUN collection, unlike a failed ldev
		// run below, which only skips that LDEV.
		if(cmdStatus != null && cmdStatus.getExitStatus() == 0 && cmdStatus.getStdout() != null){
			Set<String> lunNames = getLunNames(cmdStatus.getStdout());
			// And then pass the lun ids one by one - in the "ldev command"
			for(String lunNm : lunNames) {
				// Starts again from the template on each pass because command was overwritten with
				// the previous LDEV's text.
				command = LDEV_COMMAND;
				
				// Prepare the command including the input params
				command = command.replaceAll("%ldev", lunNm);
				
				// Generate the rawdata File name to be used for dumping the output from the executable
				// given the command string and the serial number
				rawdataFileNm = getRawdataFName(command, serialNum);
				// The file name is derived after %ldev is filled but before the times are, so it
				// differs per LDEV and not per time range, e.g.
				// "ldev_dkc_12345_ldev_00010A_L_st_et_dver_010600.out" for LDEV 00:01:0A.
				LogWriter.log.debug("Derived Rawdata Filename for LDEV_COMMAND {}",rawdataFileNm);

				command = command.replace("%st", startTimeVal);
				command = command.replace("%et", endTimeVal);
		
				cmdStatus = executeCommand(command, serialNum, rawdataFileNm);
				// executeCommand never returns null here, since both of its paths build a
				// CommandStatus, so only the output and the exit code need checking.
				if (cmdStatus.getStdout() != null && cmdStatus.getExitStatus() == 0) {
					lunPerformanceDataList.addAll(parseLUNData(cmdStatus));
					LogWriter.log.debug("Got Lun performance for lun {} as {}",lunNm,lunPerformanceDataList);	
				} else {
					LogWriter.log.warn("ldev Command did not return Lun Performance information for ldev Id " + lunNm);
				}
			}
		} else {
			LogWriter.log.warn("LUND Command did not return Lun information. Stopping with error.");
			throw new Exception("LUND Command did not return any output.");
		}
		// LDEV ids come from a HashSet in no fixed order, so the merged list is put in ascending
		// timestamp order here.
		Collections.sort(lunPerformanceDataList, LUN_PERF_INTERVAL_COMPARATOR);
		return lunPerformanceDataList;
	}

	private Set<String> getLunNames(List<String> lundOutputs) {
		//collect all the lun names in this
		Set<String> lunSet = new HashSet<String>();
		
		for(int i=1;i<lundOutputs.size();i++) {
			String luns = lundOutputs.get(i);
			String[] lunArr = luns.split(",");
			if(lunArr != null && lunArr.length >= 5){
				String ldevID = lunArr[4];
				if (ldevID != null && ldevID.contains(":")){
					lunSet.add(ldevID);
				}else {
					LogWriter.log.error("Filtered out record : " + luns);
				}
			}
		}
		LogWriter.log.debug("List of ldevs : " + lunSet);		
		
		return lunSet;
	}

	/**
	 * This command collects Port performance data from all the ports of the array
	 */
	@Override
	public List<PortPerformanceData> getPortPerformanceList(String serialNum, Date startTime, Date endTime,
			long interval) {
		// Unlike the LUN path, a failed port run yields an empty list rather than an exception.
		LogWriter.log.info("Executing port performance command for :{} from startTime{} to endTime {} ",serialNum,startTime,endTime);
		
		String command = PORT_COMMAND;
		
		// Generate the rawdata File name to be used for dumping the output from the executable
		// given the command string and the serial number
		rawdataFileNm = getRawdataFName(command, serialNum);
		
		// Get the time range to be passed to port command
		String startTimeVal = DateUtil.formatDate(startTime, "MM.dd.yyyy HH:mm:ss");
		String endTimeVal = DateUtil.formatDate(endTime, "MM.dd.yyyy HH:mm:ss");
		
		LogWriter.log.debug("Getting port performance for time interval {} and {} ", startTimeVal, endTimeVal);
		
		// Prepare the command including the input params
		command = command.replace("%st", startTimeVal);
		command = command.replace("%et", endTimeVal);
		
		// The name ignores the times, giving e.g. "port_dkc_12345_port_all_hr_st_et_.out" for
		// serial 12345.
		LogWriter.log.debug("Derived Rawdata Filename for PORT_COMMAND {}",rawdataFileNm);
		
		CommandStatus cmdStatus = executeCommand(command, serialNum, rawdataFileNm);
		
		List<PortPerformanceData> portPerformanceDataArrayList = new ArrayList<PortPerformanceData>();
		
		if(cmdStatus.getStdout() != null && cmdStatus.getExitStatus() == 0){
			portPerformanceDataArrayList = parsePortData(cmdStatus);
			Collections.sort(portPerformanceDataArrayList, PORT_PERF_INTERVAL_COMPARATOR);
		}
		
		return portPerformanceDataArrayList;
	}

	/**
	 * Skips lines until the first one starting with "Time", reads column positions from it, and
	 * then treats every later line as a data row. Because the inner loop shares i with the outer
	 * one, parsing ends after that first table. A row that fails to parse is logged and skipped
	 * without stopping the rest.
	 */
	private List<PortPerformanceData> parsePortData(CommandStatus commandStatus) {

		List<String> data = commandStatus.getStdout();
		
		List<PortPerformanceData> portPerformanceDataArrayList = new ArrayList<>(data.size());
		java.sql.Date startDtTime = null;
		for (int i = 0; i < data.size(); i++) {
			String row = data.get(i);
			if(row == null || row.trim().isEmpty()){
				continue;
			} else if (row.startsWith("Time")){
				Map<String, Integer> headerPosition = readHeaders(row);
				// Counts parsed rows only so the first row's time can be captured as startDtTime,
				// which every record then carries.
				int count = 0;
				for (i = i + 1; i < data.size(); i++) {
					row = data.get(i);
					String[] values = row.split("\\s+");
					// Blank lines and the trailing "records displayed" summary are not data rows.
					if (!row.trim().isEmpty() && !row.contains("records displayed")) {
						try {
							String time = values[headerPosition.get("time")];
							String date = values[headerPosition.get("date")];
							Calendar cal = Calendar.getInstance();
							// The date and time tokens are joined and reformatted through
							// DateUtil, and the resulting text is parsed by the Date(String)
							// constructor.
							cal.setTime(new Date(DateUtil.formatDate(date + " " + time, 
									"MMddyyyy HHmmss", "MM/dd/yyyy HH:mm:ss")));
							java.sql.Date statsTime = new java.sql.Date(cal.getTimeInMillis());
							if(count == 0){
								startDtTime = 	statsTime;
							}
							count++;

							String portNm = values[headerPosition.get("port name")];
							StringBuilder portNmBuilder = new StringBuilder(portNm);
							// Inserts a dash before the last character of the port name, e.g.
							// "CL1A" becomes "CL1-A".
							portNmBuilder.insert(portNm.length()-1,"-");
							portNm = portNmBuilder.toString();
							// Long.parseLong rejects a decimal value such as "12.5"; that row is
							// then caught below and skipped.
							long IOs = Long.parseLong(values[headerPosition.get("avgio/s")]);
							long mbsTransferred = Long.parseLong(values[headerPosition.get("avg mb/s")]);
							// Average MB/s is multiplied by 1024 before being stored, e.g. 3
							// becomes 3072.
							BasePortPerformanceData portPerfData = new BasePortPerformanceData(null, null, -1, portNm, 
									statsTime, mbsTransferred*1024, IOs, startDtTime, 300);
							portPerformanceDataArrayList.add(portPerfData);
							
						} catch (Exception e) {
							LogWriter.log.error("Unable to find data for row " + row + " with headers " + headerPosition, e);
						} 
					}
				}
			} 
		}

		return portPerformanceDataArrayList;
	}

	/**
	 * Maps each known port-table header to its column index in the whitespace-split data rows.
	 * Multi-word headers are split into several tokens, so tokens are joined until the text
	 * matches an entry of HEADR. For "Time Date Max IO/s", time maps to 0, date to 1, and "max"
	 * alone fails but "max io/s" matches and maps to 2. After an unmatched token, later tokens
	 * keep joining it, so a header missing from HEADR stops indexing for the rest of the row. Keys
	 * are stored in lower case.
	 */
	private  Map<String, Integer> readHeaders(String row) {
		List<String> headerNames = new ArrayList<String>();
		
		String[] headers = row.split("\\s+");
		
		Map<String, Integer> headerPosition = new HashMap<String, Integer>(headers.length);
		
		// Store the header columns positions for each column header
		boolean matchFound = true;
		String currHeader = null;
		// Starts at -1 because it is advanced at the start of each new header, so the first header
		// gets 0.
		int i = -1;
		for (String header : headers) {
			if (!matchFound) {
				currHeader += " " + header;
			}else {
				currHeader = header;
				i++;
			}
			
			if (HEADR.contains(currHeader.trim().toLowerCase())) {
				matchFound = true;
				headerNames.add(currHeader.trim());
				headerPosition.put(currHeader.trim().toLowerCase(), i);
			}else {
				matchFound = false;
			}
		}
		
		return headerPosition;
	}

	/**
	 * Parses ldev CSV output. The line after "Start Time" holds the range, which is only logged;
	 * the "Time," line maps each exact header name to its index. Every later line with the same
	 * field count becomes one record. A missing header makes the map lookup return null, so
	 * unboxing throws and the row is logged and skipped.
	 */
	private ArrayList<LunPerformanceData> parseLUNData(CommandStatus commandStatus) {
		ArrayList<LunPerformanceData> lunPerformanceDataList = new ArrayList<LunPerformanceData>();
		
		if(commandStatus == null){
			return lunPerformanceDataList;
		}
		
		List<String> data = commandStatus.getStdout();
		
		String startTime = null;
		String endTime = null;
		for (int i = 0; i < data.size(); i++) {
			String row = data.get(i);
			if (row.startsWith("Start Time")) {
				String[] startTimeEndTime = data.get(i + 1).split(",");
				startTime = startTimeEndTime[0];
				endTime = startTimeEndTime[1];
				LogWriter.log.debug("Start Time: {} and End Time:  {}", startTime, endTime);
				// Skips the range line just consumed so it is not examined again as a header.
				i = i + 1;
			} else if (row.startsWith("Time,")) {
				String[] headers = row.split(",");
				Map<String, Integer> headerPosition = new HashMap<String, Integer>(headers.length);
				for (int j = 0; j < headers.length; j++) {
					headerPosition.put(headers[j], j);
				}
				//Now start reading data
				for (i = i + 1; i < data.size(); i++) {
					row = data.get(i);
					String[] values = row.split(",");
					if (values.length == headers.length) {
						try {
							String strLDEVNbr  = values[headerPosition.get("Ldev ID")];
	
							String time = values[headerPosition.get("Time")];
	
							String date = values[headerPosition.get("Date")];
	
							Calendar cal = Calendar.getInstance();
							cal.setTime(new Date(DateUtil.formatDate(date + " " + time, 
												"MMddyyyy HHmmss", "MM/dd/yyyy HH:mm:ss")));
							java.sql.Date statsTime = new java.sql.Date(cal.getTimeInMillis());
							double randomReads = Double.parseDouble(values[headerPosition.get("Random Reads")]);
							double randomWrites = Double.parseDouble(values[headerPosition.get("Random Writes")]);
							double sequentialWrites = Double.parseDouble(values[headerPosition.get("Sequential Writes")]);
							double sequentialReads = Double.parseDouble(values[headerPosition.get("Sequential Reads")]);
							double sequentialReadHits = Double.parseDouble(values[headerPosition.get("Sequential Read Hits")]);
							double sequentialWriteHits = Double.parseDouble(values[headerPosition.get("Sequential Write Hits")]);
							double randomWriteHits = Double.parseDouble(values[headerPosition.get("Random Write Hits")]);
							double randomReadHits = Double.parseDouble(values[headerPosition.get("Random Read Hits")]);
							long totalIO = Double.valueOf(values[headerPosition.get("Total IO")]).longValue();
							double randomMBWrites = Double.parseDouble(values[headerPosition.get("Random MB/s Writes")]);
							double randomMBReads = Double.parseDouble(values[headerPosition.get("Random MB/s Reads")]);
							double sequentialMBReads = Double.parseDouble(values[headerPosition.get("Sequential MB/s Reads")]);
							double sequentialMBWrites = Double.parseDouble(values[headerPosition.get("Sequential MB/s Writes")]);
							// Sums are truncated toward zero, e.g. 10.7 random reads plus 5.6
							// sequential reads give 16 read IOs.
							long readIOs = Double.valueOf(randomReads + sequentialReads).longValue();
							long writeIOs = Double.valueOf(randomWrites + sequentialWrites).longValue();
							// MB/s figures become KB by multiplying by 1024, e.g. 1.5 + 0.5 MB/s
							// gives 2048.
							long kBytesRead = Double.valueOf((randomMBReads * 1024) + (sequentialMBReads * 1024)).longValue();
							long kBytesWritten = Double.valueOf((randomMBWrites * 1024) + (sequentialMBWrites * 1024)).longValue();
							long readHitIOs = Double.valueOf(randomReadHits + sequentialReadHits).longValue();
							long writeHitIOs = Double.valueOf(randomWriteHits + sequentialWriteHits).longValue();
	
							int iLDEVNbr = 0;
							// An id without colons is parsed as decimal ("42" gives 42). A null id
							// keeps 0.
							if (strLDEVNbr == null || !strLDEVNbr.contains(":")) {
								if (strLDEVNbr != null) {
									iLDEVNbr = Integer.parseInt(strLDEVNbr);
								}
							}else {
								LogWriter.log.trace("strLDEVNbr :" + strLDEVNbr);
								strLDEVNbr = strLDEVNbr.replaceAll(":", "");
								LogWriter.log.trace("strLDEVNbr after replacing: {}", strLDEVNbr);
								// A colon-separated id is read as hexadecimal once the colons are
								// removed, e.g. "00:01:0A" becomes "00010A", which is 266.
								iLDEVNbr = Integer.parseInt(strLDEVNbr, 16);
								LogWriter.log.trace("iLDEVNbr : {}", iLDEVNbr);
							}
							
							LunPerformanceData lunPerformanceData = new BaseLunPerformanceData(
									null, "HDS||", iLDEVNbr, statsTime, 
									readIOs, writeIOs, totalIO,
									kBytesRead, kBytesWritten,
									readHitIOs, writeHitIOs,
									0L, 0L, 0L,
									-1L, -1L, -1L,
									null, 300);
							lunPerformanceDataList.add(lunPerformanceData);
						} catch (Exception e) {
							LogWriter.log.error("Unable to find data for row {} with headers {}", row, headerPosition, e);
						}
					}else {
						LogWriter.log.error("Mismatch in data and headers, skipping record  :" + row);
					}
				}
			}
		}
		
		return lunPerformanceDataList;
	}

	/**
	 * Substitutes serial number, extension and credentials into the command template and runs it,
	 * unless rawdata validation mode is set. In that mode the status comes from
	 * ConnectorRawDataUtil with the rawdata file path, and the placeholders are left as they are.
	 */
	CommandStatus executeCommand(String command, String serialNum, String rawdataFileNm) {
		String cluiPath = hdsPerfDriver.getSubSystemConfig().getSubsystemSoftwareHome();
		String userIdEncrypted = hdsPerfDriver.getSubSystemConfig().getUserId();
		String passwordEncrypted = hdsPerfDriver.getSubSystemConfig().getPassword();
		LogWriter.log.debug("Executing command {} for serial number {}",command, serialNum);
		CommandStatus cmdStatus = null;

		
		// Craft The rawdata file name to be used
		String oFileName = appHome + File.separator + "mbs" + File.separator + "rawdata" + 
				File.separator + rawdataFileNm;

		try {
			if (ValidateUtil.validate == 3) {
				// Read the command output from the rawdata
				cmdStatus = ConnectorRawDataUtil.getRawDataCommandStatus(command, oFileName);
				// A missing rawdata result becomes a status with exit code -1, so callers see an
				// ordinary failure instead of null.
				if (cmdStatus == null) {
					cmdStatus = new CommandStatus(command);
					cmdStatus.setExitStatus(-1);
				}
			} else {

				//Craft the command to be executed
				command = command.replaceAll("%2", serialNum);	
				command = command.replace("%ext", getExecutableFileExtension());
				// This is logged before %3 and %4 are replaced, so the logged text never contains
				// the credentials.
				LogWriter.log.debug("Final command without credentials {} ",command);
				command = command.replace("%3", StringConv.clearText(userIdEncrypted));
				command = command.replace("%4", StringConv.clearText(passwordEncrypted));
				// Credentials are now part of the command, so it is not logged any more
				LogWriter.log.debug("Final command with credentials prepared");
				cmdStatus = executeCommandLocally(cluiPath, command);
			}
		} catch (Exception e) {
			LogWriter.log.error("Caught an exception while executing performance command : {}", command);
			throw e;
		}
		
		return cmdStatus;
	}

	/**
	 * Splits the command on whitespace into program and arguments, runs it and collects stdout and
	 * stderr as line lists. The formatted times contain a space, so each one reaches the utility
	 * as two arguments. Any failure is turned into exit status -1 with a DataCollectionException,
	 * not thrown.
	 */
	private CommandStatus executeCommandLocally(String path, String command){
		CommandStatus commandStatus = new CommandStatus(command);

		//Ensure that the parameters are into the proper array elements
		List<String> commands = Arrays.asList(command.split("\\s+"));
			
		try {
			LocalProcessExecutor executor = new LocalProcessExecutor();
			if(path != null && !path.isEmpty()) {
				executor.setWorkingDirectory(new File(path));
				String cmd = commands.get(0);
				// The directory is prefixed without adding a separator, so the configured path
				// must end with one for the program path to be valid.
				cmd = path + cmd ;
				commands.set(0, cmd);
			}
			executor.setCommand(commands);
				
			// Both consumers are given the same rawdataFileNm field value that the caller set for
			// this command.
			FileAndListEmittingConsumer stdout = new FileAndListEmittingConsumer(rawdataFileNm);
			FileAndListEmittingConsumer stderr = new FileAndListEmittingConsumer(rawdataFileNm);
			executor.setInputStreamConsumer(stdout);
			executor.setErrorStreamConsumer(stderr);
				
			long start = System.currentTimeMillis();
			commandStatus.setExitStatus(executor.execute());
			commandStatus.setStdout(stdout.getData());
			commandStatus.setStderr(stderr.getData());

			long end = System.currentTimeMillis();
			// Integer division reports whole seconds, so a run of 1999 ms logs 1.
			LogWriter.log.info("Completed executeCommandLocally in " + ((end - start)/1000)+" seconds");
		} catch (Exception ex) {
			LogWriter.log.error("Caught an exception", ex);
			commandStatus.setExitStatus(-1);
			commandStatus.setException(new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, ex));
		}
		
		return commandStatus;
	}

	/**
	 * Orders LUN samples by ascending timestamp; a record with a null timestamp throws when it is
	 * compared.
	 */
	private static final Comparator<LunPerformanceData> LUN_PERF_INTERVAL_COMPARATOR = new Comparator<LunPerformanceData>() {
		@Override
		public int compare(LunPerformanceData i1, LunPerformanceData i2) {
			Date s1 = i1.getTimestamp();
			Date s2 = i2.getTimestamp();

			return s1.compareTo(s2);
		}
	};

	/**
	 * Same ascending-timestamp order for port samples, with the same null rule.
	 */
	private static final Comparator<PortPerformanceData> PORT_PERF_INTERVAL_COMPARATOR = new Comparator<PortPerformanceData>() {
		@Override
		public int compare(PortPerformanceData i1, PortPerformanceData i2) {
			Date s1 = i1.getTimestamp();
			Date s2 = i2.getTimestamp();

			return s1.compareTo(s2);
		}
	};

	// Known column headers of the port command output
	private final static List<String> HEADR = new ArrayList<String>();
	static {
		// Entries must be lower case, since readHeaders lower-cases the header text before
		// matching.
		HEADR.add("time");
		HEADR.add("date");
		HEADR.add("max io/s");
		HEADR.add("min io/s");
		HEADR.add("avgio/s");
		HEADR.add("max mb/s");
		HEADR.add("min mb/s");	
		HEADR.add("avg mb/s");	
		HEADR.add("port name");
	}
	
	/**
	 * Builds a file-system-friendly rawdata name from a command template by removing script
	 * extensions, the auth and time placeholders, dashes, dots and colons, then turning whitespace
	 * into single underscores. Starting from "lund%ext -dkc %2 -auth %3:%4 -L" with serial 12345,
	 * it passes through "lund_dkc_12345__L" and returns "lund_dkc_12345_L.out".
	 */
	private static String getRawdataFName(String commandStr, String serialNum) {
		
		commandStr = commandStr.replace(".bat", "");
		commandStr = commandStr.replace("%ext", "");
		commandStr = commandStr.replace(".sh", "");
		commandStr = commandStr.replace("-auth %3:%4", "");
		commandStr = commandStr.replace("%2", serialNum);
		// This targets the literal text "%1\" and has no effect on the three templates in this
		// class.
		commandStr = commandStr.replace("%1\\", "");
		
		//Replace white space with _
		commandStr=commandStr.replaceAll("\\s","_");
		
		//Replace -, . and : with blank
		commandStr=commandStr.replaceAll("-|\\.|:",""); 
		commandStr = commandStr.replace("%st", "");
		commandStr = commandStr.replace("%et", "");
		
		// Now collapse runs of '_' into a single one
		commandStr=commandStr.replaceAll("__*","_");
		
		return commandStr + ".out";
	}

	private static String getExecutableFileExtension() {
		// Any os.name containing "windows", in any case, selects the .bat scripts; every other
		// system gets .sh.
		return System.getProperty("os.name").toLowerCase().contains("windows") ? ".bat" : ".sh";
	}
}
