/*
 * Runs the admin command-line client named by DSMADMC as a child process and turns its output into
 * lines or files for callers. It works in two ways. The four-argument constructor starts one
 * long-lived interactive client. It wires its stdout and stderr to gobbler threads and its stdin
 * to a writer, then reads the server status and options to learn the instance name, the version
 * and the date order that prepared statements should use. The validate/execute methods instead
 * launch a fresh client per query, read or redirect its output, and reap it through
 * TSMDestroyProcess. When raw-data loading is enabled, every path reads saved files under the
 * raw-data directory instead of starting a process.
 */
package com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc;

import com.renvizo.dc.probe.ibm.tsm.TSMDestroyProcess;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMDriverFactory;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.ExceptionGrabber;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.ProcessMonitor;
import com.renvizo.dc.util.ProcessMonitorIntf;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.process.ProcessUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TSMSessionWrapper implements TSMSession,ProcessMonitorIntf, TSMDestroyProcess.TSMDestroyProcessErrorHandler {

	/**
	 * Full path of the client executable, shared by all instances. It must be set before any
	 * session or execute call. execDsmadmc uses it both as the first argument and, up to its last
	 * separator, as the working directory, so a null value fails with NullPointerException there.
	 */
	public static String DSMADMC = null;
	/**
	 * Session id built in openSession from the clock plus a random int, used only to tag log
	 * lines.
	 */
	private long id = 0l;
	private boolean sessionClosed = false;
	/**
	 * Holds the stack text captured by ExceptionGrabber when openSession fails, and is echoed in
	 * the failure log.
	 */
	private String sessionLog = null;

	/**
	 * The one process field shared by every method. openSession stores its long-lived client here,
	 * and each execute method assigns its own child here and nulls it when done. Calling an
	 * execute method on an instance with an open session therefore replaces the session's
	 * reference.
	 */
	private Process process = null;
	/**
	 * Writer to the interactive client's stdin; set only by openSession in live mode.
	 */
	private BufferedWriter outputStream = null;
	private TSMStreamGobbler outputGobbler = null;
	private TSMStreamGobbler errorGobbler = null;

	/**
	 * Cache of prepared statements keyed by TSMSQLStrings value. It is null after clear() and for
	 * the no-arg constructor; prepareStatement recreates it lazily.
	 */
	private Hashtable preparedStatements = null;
	/**
	 * Server name from the STATUS output, with "|" and the SERVER_LLA port appended when that line
	 * is present.
	 */
	private String instanceName = null;
	/**
	 * Command line of the last validateCommand/executeImmediate call with the id and password
	 * replaced by asterisks, so it can be logged and returned.
	 */
	private String commandId = null;

	// ************ Thread handling ********** //
	private Hashtable childThreadWatchList;


	// name of the class calling this wrapper, used for the thread monitoring
	private String callingClassName = null;
	
	/**
	 * -1 until a command or close() records a value; the execute paths overwrite it with the value
	 * returned from destroy.
	 */
	private int exitValue = -1;

	/**
	 * Dotted version built from the VERSION, RELEASE, LEVEL and SUBLEVEL fields of the STATUS
	 * output.
	 */
	private String serverVersion = null;
	
	private String rawDataDirectory = null;

	/**
	 * True when the Language option value contains "ameng" or "en_us"; it only matters when no
	 * DateFormat option was found.
	 */
	private boolean isUS = false;
	/**
	 * True when dates from the server start with the day, passed to every prepared statement so it
	 * can parse dates.
	 */
	private boolean isFirstTokDd = false;
	/**
	 * True once a date order was settled from the options output, either read directly or derived
	 * from the language.
	 */
	private boolean wasFormatExternallySet = false;
	/**
	 * Environment handed to every child process. Runtime.exec with an envp array replaces the
	 * inherited environment, so the client sees only LANG set to empty and no other variables.
	 */
	private String[] envVars = new String[1];
	{
		envVars[0] = "LANG=";
	}
		
	
	/**
	 * Builds an instance with no process and no statement cache. It is usable for the one-shot
	 * validate/execute methods, which do not touch the cache.
	 */
	public TSMSessionWrapper(){
		
	}
	
	/**
	 * Creates the statement cache and then opens the interactive session synchronously. Failures
	 * do not throw; callers check isSessionClosed() and getSessionLog().
	 */
	public TSMSessionWrapper(String userId, String password, String serverName, String portNumber){
		preparedStatements = new Hashtable();
		openSession(userId, password, serverName, portNumber);
	}
	
	/**
	 * Date order flag settled by openSession; statements created before it ran saw the default
	 * false.
	 */
	public boolean isFirstTokDd() {
		return isFirstTokDd;
	}

	public boolean wasFormatExternallySet() {
		return wasFormatExternallySet;
	}
	
	public Process getProcess()
	{
		return this.process;
	}

	public String getCommandId() {
		return commandId;
	}
	
	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	/**
	 * Written by validateCommand and by close(); the other execute methods keep their exit status
	 * in a local variable.
	 */
	public int getExitValue() {
		return exitValue;
	}

	public void setExitValue(int exitValue) {
		this.exitValue = exitValue;
	}
	
	// Matches for something like: "Highest return code was 4."
	private static final Pattern EXIT_CODE_PATTERN = Pattern.compile("Highest return code was (-?[0-9]+).", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Builds the argument vector as the executable, then the options in order, then the query
	 * split on whitespace. Each word of the query becomes its own argument and quotes are not
	 * grouped. An empty query, as openSession passes, adds no words, which leaves the client
	 * running interactively.
	 */
	private Process execDsmadmc(Runtime run, String query, String... options) throws IOException
	{
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add(DSMADMC);
		for (String option : options)
			cmd.add(option);
		StringTokenizer st = new StringTokenizer(query);
		while (st.hasMoreTokens())
			cmd.add(st.nextToken());
		// The working directory is DSMADMC cut after its last separator, so the client starts in
		// its own install directory.
		return run.exec(cmd.toArray(new String[cmd.size()]), envVars, new File(DSMADMC.substring(0, DSMADMC.lastIndexOf(File.separator)+1)));
	}
	
	/**
	 * Keeps the first nonzero return code reported in the output. Example: at 0, the line "Highest
	 * return code was 4." yields 4, and a later "…was 8." leaves 4 in place. A digit run beyond
	 * int range makes Integer.valueOf throw NumberFormatException.
	 */
	private int findExitCode(int currentExitCode, String line)
	{
		Matcher m = EXIT_CODE_PATTERN.matcher(line);
		if (m.find())
		{
			// Group 1 allows a leading minus, so negative codes are parsed as such.
			int exitCode = Integer.valueOf(m.group(1));
			
			if (currentExitCode == 0)
				return exitCode;
			else
				return currentExitCode;
		}
		
		return currentExitCode;
	}
	
	/**
	 * Runs one query in a fresh client and returns a list whose first element is the masked
	 * command line, followed by every output line unchanged. Blank lines are kept and no header is
	 * stripped. exitValue ends as the parsed return code, or the destroy result when a process
	 * ran.
	 */
	public ArrayList validateCommand(String userId, String password, String serverName, String portNumber , String query , String rawDataFileName , int validate) throws Exception
	{
		// Thread.interrupted() clears any pending interrupt so it cannot cut short the waitFor
		// below.
		Thread.interrupted();
		
		ArrayList data = new ArrayList();
		String server = null;
		String instance = null;	
		
		// The server argument holds both the address and the instance; element 0 is used for
		// Windows TCP options and element 1 for the -se option elsewhere.
		String[] serverAddressInstanceName = TSMDriverFactory.splitServerAddressInstanceName(serverName);
		server = serverAddressInstanceName[0];
		instance = serverAddressInstanceName[1];
		setRawDataDirectory(server, portNumber);
		
		// rawDataDirectory ends with a separator, so the file name is appended directly.
		rawDataFileName = rawDataDirectory + rawDataFileName;
		// clearText returning null means the value is kept as given; a non-null result replaces
		// it.
		String decrypVal = StringConv.clearText(userId);
		if(decrypVal != null){
			userId = decrypVal;
		}
		if((password != null) && (password.trim().length() > 0)){
			decrypVal = StringConv.clearText(password);
			if(decrypVal != null){
				password = decrypVal;
			}
		}
		// After this line the password is never null or blank, because it is replaced by a fixed
		// literal in that case.
		if((password == null) || ((password != null) && (password != null) && (password.trim().length() == 0)) ){
			password = "stubpassword";
		}					
		Runtime run =  null;
		run = Runtime.getRuntime() ;
		

		long startTime = System.currentTimeMillis();
		try{
			// Windows addresses the server by TCP address and port, while other systems select it
			// by the -se instance name.
			if(OperatingSystem.OS == OperatingSystem.WINDOWS)
			{
				if((password != null) && (password.trim().length() != 0)){
					commandId = DSMADMC + " -id=***** -password=*****" +
							" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm  " + query;
					
					// In raw-data loading mode no process is started and process keeps whatever
					// value it had.
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password,
								"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
				else{
					commandId = DSMADMC + " -id=*****" +
							" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId,
								"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
			}
			else
			{
				if((password != null) && (password.trim().length() != 0)){
					commandId = DSMADMC + " -id=***** -password=****** -se=" +  instance + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
				else{
					commandId = DSMADMC + " -id=***** -se=" +  instance + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
			}
		}
		finally
		{
			// Registration happens in finally, so a child is handed to TSMDestroyProcess even if
			// building or logging the command throws after exec.
			TSMDestroyProcess.register(process);
		}
		
		// The masked command is element 0, ahead of all output lines.
		data.add(commandId);
		
		BufferedReader in = null;
		// Live mode reads the child's stdout; loading mode reads the saved file for this query
		// instead.
		if(!ValidateUtil.rawdataLoadingEnabled(4)){
			in = new BufferedReader(new  InputStreamReader(process.getInputStream()));
		}
		else{
			LogWriter.log.info("Reading from raw data file " + rawDataFileName);
			in = new BufferedReader(new  FileReader(rawDataFileName));
		}
		String tmp = "";
		PrintWriter rawDataWriter = null;
		// With validate level 2, each output line is also written to the raw-data file, so a later
		// run in loading mode can replay it.
		if (ValidateUtil.validate == 2){
			rawDataWriter = new PrintWriter(new FileWriter(rawDataFileName));
		}
		
		// Reset to 0 so findExitCode can pick up the first nonzero code from this run's output.
		exitValue = 0;
		while((tmp = in.readLine()) != null){
			if(ValidateUtil.validate >= 2)
			{
				LogWriter.log.info("RAW: " + tmp);
			}
			if (rawDataWriter != null){
				rawDataWriter.println(tmp);
			}
			
			exitValue = findExitCode(exitValue, tmp);
			
			data.add(tmp);
		}
		if (rawDataWriter != null){
			rawDataWriter.close();
		}
		rawDataWriter = null;
		
		in.close();
		// process is null here only when loading mode skipped exec and no earlier child was left
		// in the field.
		if(process != null)
		{
			try {
				ProcessUtils.waitFor(process, 0);		// wait indefinitely for process to finish
				// The value from destroy replaces the code parsed from output; a null result from
				// TSMDestroyProcess becomes -1.
				exitValue = this.destroy(process);
			} catch (InterruptedException ix) {
				// Thread was interrupted waiting for process. Log if debugging but otherwise ignore.
				LogWriter.log.debug("Interrupted waiting for process", ix);
			} finally {
				Thread.interrupted();		// reset interrupt status after process finishes (can eat InterruptException as we will also see above)
			}
			
			process = null;
		}
		
		LogWriter.log.info("Command: " + query.trim() + " . Exit Value --> " + exitValue + " Time Taken --> " + ( (System.currentTimeMillis() - startTime)) );
		
		
		return data;
	
	}

	/**
	 * Like validateCommand, but it registers a ProcessMonitor with the caller's
	 * ChildThreadMonitor, reads stdout as raw bytes, and returns only the lines after the echoed
	 * command. Blank lines are dropped and the final line is removed. The exit status is logged
	 * but not returned or stored in exitValue.
	 */
	public ArrayList executeImmediate(String userId, String password, String serverName, String portNumber , String query, String rawDataFileName , int validate, Hashtable threadWatchList) throws Exception
	{
		Thread.interrupted();
		
		ArrayList data = new ArrayList();
		String server = null;
		String instance = null;
		
		// Must run first: it sets childThreadWatchList and callingClassName, which the get() calls
		// below and the cleanup at the end depend on.
		monitorInit(threadWatchList);
		if (((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).isStopChildThread()) {
			LogWriter.log.info("Shutdown sequence has been initiated for the Child Thread: " + callingClassName +
					". Will not process this execute (query): " + query);
		}
		
		String[] serverAddressInstanceName = TSMDriverFactory.splitServerAddressInstanceName(serverName);
		server = serverAddressInstanceName[0];
		instance = serverAddressInstanceName[1];
		setRawDataDirectory(server, portNumber);
		
		rawDataFileName = rawDataDirectory + rawDataFileName;
		String decrypVal = StringConv.clearText(userId);
		if(decrypVal != null){
			userId = decrypVal;
		}
		if((password != null) && (password.trim().length() > 0)){
			decrypVal = StringConv.clearText(password);
			if(decrypVal != null){
				password = decrypVal;
			}
		}
		if((password == null) || ((password != null) && (password != null) && (password.trim().length() == 0)) ){
			password = "stubpassword";
		}
		
		Runtime run =  null;
		run = Runtime.getRuntime() ;
		
		long startTime = System.currentTimeMillis();
		
		try
		{	
			if(OperatingSystem.OS == OperatingSystem.WINDOWS)
			{
				if((password != null) && (password.trim().length() != 0)){
					commandId = DSMADMC + " -id=***** -password=*****" +
							" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
					process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password,
							"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
				else{
					commandId = DSMADMC + " -id=*****" +
							" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId,
								"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
			}
			else
			{
				if((password != null) && (password.trim().length() != 0)){
					commandId = DSMADMC + " -id=***** -password=****** -se=" +  instance + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
				else{
					commandId = DSMADMC + " -id=***** -se=" +  instance + " -DISPLaymode=LIst -noconfirm  " + query;
					
					if (!ValidateUtil.rawdataLoadingEnabled(4))
					{
						process = execDsmadmc(run, query, "-id=" + userId, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
					}
					LogWriter.log.info(commandId);
				}
			}
		}
		finally
		{
			TSMDestroyProcess.register(process);
		}
		
		BufferedReader bufReader = null;
		String tmpStr = "";
		StringBuffer strBuf = new StringBuffer();
		boolean foundToken = false;
		
		// Live mode collects the whole stdout into strBuf before parsing, so line handling below
		// is the same for a live run and a raw-data file.
		if(!ValidateUtil.rawdataLoadingEnabled(4)){
			// The monitor lets the ChildThreadMonitor see this process while it runs; it is
			// unregistered at the end.
			ProcessMonitor monitor = new ProcessMonitor(this);	
			((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).setProcessMonitor(monitor);
			
			BufferedInputStream in = new BufferedInputStream(process.getInputStream());
			String tmp = null;
			
			// Reads in 2048-byte chunks. Each chunk is decoded with the platform default charset
			// and appended.
			byte [] tmpBytes = new byte[2048];
			boolean gotSomeData = false;
			int bytesRead =0;
			while (true){
				
				if (in.available() >=0){
					bytesRead = in.read(tmpBytes,0,2048);
					
					// read returns -1 only at end of stream, which sets gotSomeData and ends the
					// loop. Any count of 0 or more loops back for more.
					if (bytesRead >= 0){
						tmp = new String(tmpBytes, 0, bytesRead);
						strBuf.append(tmp);
						tmp = null;	
						continue;
					}else{
						gotSomeData = true;
					}
				}				
				
				LogWriter.log.debug("monitor.isProcessTerminated(): " + monitor.isProcessTerminated());
				LogWriter.log.debug("gotSomeData: " + gotSomeData);
				
				// Leaves the loop at end of stream or once the monitor reports the process has
				// terminated.
				if(monitor.isProcessTerminated() || gotSomeData){
					break;
				}
			}
			
			in.close();
			bufReader =  new BufferedReader(new StringReader(strBuf.toString()));
		}
		else{
			LogWriter.log.info("Reading from raw data file " + rawDataFileName);
			bufReader = new BufferedReader(new FileReader(rawDataFileName));
		}
		
		PrintWriter rawDataWriter = null;
		if (ValidateUtil.validate == 2){
			rawDataWriter = new PrintWriter(new FileWriter(rawDataFileName));
		}
		// Tracks the return code parsed from the output until the destroy result replaces it.
		int exitStat = 0;
		while((tmpStr = bufReader.readLine()) != null){
			if(ValidateUtil.validate >= 2)
			{
				LogWriter.log.info("RAW: " + tmpStr);
			}
			if (rawDataWriter != null){
				rawDataWriter.println(tmpStr);
			}
			
			exitStat = findExitCode(exitStat, tmpStr);
			
			// Blank lines still feed the raw-data file and the exit code scan above, but are never
			// returned.
			if (tmpStr.trim().length() == 0)
				continue;
			
			// Everything up to and including the first marker line is discarded. The marker is
			// either the "ANS8000I Server command:" echo or a line containing the query without
			// its first and last characters. Example: a 12-character query is matched on
			// characters 1 through 10.
			if (!foundToken)
			{
				if ((tmpStr.indexOf("ANS8000I Server command:") != -1) ||
					((query.length() > 3) && (tmpStr.indexOf(query.substring(1, query.length()-1)) != -1)))
				{
					foundToken = true;
					continue;
				}
			}	
			else
			{
				// Once the marker is seen, every non-blank line is kept, including trailing
				// summary lines.
				data.add(tmpStr);
			}
		}
		if (rawDataWriter!=null){
			rawDataWriter.close();
		}
		rawDataWriter = null;
		bufReader.close();
		bufReader = null;
		strBuf = null;
		// Drops the final kept line, but only when at least two were collected; a single line is
		// returned as is.
		if(data.size() > 1) {
			data.remove(data.size() - 1);
		}
		
		if(process != null)
		{
			try {
				ProcessUtils.waitFor(process, 0);		// wait indefinitely for process to finish
				exitStat = this.destroy(process);
			} catch (InterruptedException ix) {
				// Thread was interrupted waiting for process. Log if debugging but otherwise ignore.
				LogWriter.log.debug("Interrupted waiting for process", ix);
			} finally {
				Thread.interrupted();		// reset parent interrupt status after process finishes (can eat InterruptException as we will also see above)
			}
			
			process = null;
		}
		
		// Cleanup exceptions are swallowed, so a missing monitor entry does not fail the query
		// after its data was read.
		try
		{
			((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).setProcessMonitor(null);
			childThreadWatchList.remove(callingClassName);
		}catch(Exception e){}
		
		LogWriter.log.info("Command: " + query.trim() + " . Exit Value --> " + exitStat + " Time Taken --> " + ( (System.currentTimeMillis() - startTime)) );
		
		return data;
	}
	
	/**
	 * Adopts the caller's watch list or makes a private one, and keys this call by the class of
	 * the bottom frame of the current thread's stack, which is where the thread began executing.
	 * All calls made on one thread therefore share a key. A monitor entry is added only if that
	 * key is absent.
	 */
	private void monitorInit(Hashtable threadWatchList)
	{
		childThreadWatchList = threadWatchList;
		if(childThreadWatchList == null)
		{
			childThreadWatchList = new Hashtable();
		}
		// The last array element is the outermost frame, not the immediate caller.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		callingClassName = stackTrace[stackTrace.length-1].getClassName();
		LogWriter.log.info("Name of Class calling this method: " + callingClassName);
		if((callingClassName!=null) && (!childThreadWatchList.containsKey(callingClassName)))
		{
			childThreadWatchList.put(callingClassName, new ChildThreadMonitor(callingClassName,false,null));
		}
	}
	
	/**
	 * Executes command and streams output to a file.
	 * @param userId
	 * @param password
	 * @param serverName
	 * @param portNumber
	 * @param query
	 * @param outfileName
	 * @param threadWatchList
	 * @throws Exception
	 */
	public File executeToOutFileReturnPath(String userId, String password, String serverName, String portNumber , String query, String outfileName, Hashtable threadWatchList) throws Exception
	{
		// Runs the query with the client writing its output file itself. In live mode the output
		// goes to a temp file, which is moved onto the final path after the process ends, so
		// readers never see a partly written final file. The exit status is only logged. In
		// loading mode no process runs and the final path is returned, expected to exist already.
		Thread.interrupted();
		
		String server = null;
		String instance = null;
		
		monitorInit(threadWatchList);
		if (((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).isStopChildThread()) {
			LogWriter.log.info("Shutdown sequence has been initiated for the Child Thread: " + callingClassName +
					". Will not process this execute (query): " + query);
		}
		
		String[] serverAddressInstanceName = TSMDriverFactory.splitServerAddressInstanceName(serverName);
		server = serverAddressInstanceName[0];
		instance = serverAddressInstanceName[1];
		setRawDataDirectory(server, portNumber);
		File tempFile = null;

		// The final file is resolved canonically inside this server's raw-data directory.
		File finalFile = new File(getRawDataDirectory(),outfileName).getCanonicalFile();
		outfileName = finalFile.getAbsolutePath();

		try {
			if (!ValidateUtil.rawdataLoadingEnabled(4)) {
				// The temp file sits in the root raw-data directory with a ".tsm" suffix, and
				// deleteOnExit covers a JVM exit before the move.
				tempFile = Files.createTempFile(new File(getRootRawdataDirectory()).toPath(), null, ".tsm").toFile();
				tempFile.deleteOnExit();
				// The client's -outfile option receives the temp path, not the final one.
				outfileName = tempFile.getCanonicalPath();
				
				//delete finalFile to ensure that we're not looking at a possibly stale file
				finalFile.delete();
			}

			String decrypVal = StringConv.clearText(userId);
			if(decrypVal != null){
				userId = decrypVal;
			}
			if((password != null) && (password.trim().length() > 0)){
				decrypVal = StringConv.clearText(password);
				if(decrypVal != null){
					password = decrypVal;
				}
			}
			if((password == null) || ((password != null) && (password != null) && (password.trim().length() == 0)) ){
				password = "stubpassword";
			}

			Runtime run =  null;
			run = Runtime.getRuntime() ;

			long startTime = System.currentTimeMillis();
			try {
				if(OperatingSystem.OS == OperatingSystem.WINDOWS)
				{
					if((password != null) && (password.trim().length() != 0)){
						if (!ValidateUtil.rawdataLoadingEnabled(4))
						{
							process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password,
									"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm", "-outfile=" + outfileName);
						}
						LogWriter.log.info(DSMADMC + " -id=***** -password=*****" +
								" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm -outfile=" + outfileName + " " + query);
					}
					else{
						if (!ValidateUtil.rawdataLoadingEnabled(4))
						{
							process = execDsmadmc(run, query, "-id=" + userId,
									"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm", "-outfile=" + outfileName);
						}
						LogWriter.log.info(DSMADMC + " -id=*****" +
								" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm -outfile=" + outfileName + " " + query);
					}
				}
				else
				{
					if((password != null) && (password.trim().length() != 0)){
						if (!ValidateUtil.rawdataLoadingEnabled(4))
						{
							process = execDsmadmc(run, query, "-id=" + userId, "-password=" + password, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm", "-outfile=" + outfileName);
						}
						LogWriter.log.info(DSMADMC + " -id=*****" + " -password=*****" + " -se=" + instance + " -DISPLaymode=LIst -noconfirm -outfile=" + outfileName + " " + query);
					}
					else{
						if (!ValidateUtil.rawdataLoadingEnabled(4))
						{
							process = execDsmadmc(run, query, "-id=" + userId, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm", "-outfile=" + outfileName);
						}
						LogWriter.log.info(DSMADMC + " -id=*****" + " -se=" + instance + " -DISPLaymode=LIst -noconfirm -outfile=" + outfileName + " " + query);
					}
				}
			}
			finally
			{
				TSMDestroyProcess.register(process);
			}

			// Only the destroy result feeds this status; the output file is not scanned for return
			// codes.
			int exitStat = 0;
			if(!ValidateUtil.rawdataLoadingEnabled(4)){
				ProcessMonitor monitor = new ProcessMonitor(this);	
				((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).setProcessMonitor(monitor);

				try {
					ProcessUtils.waitFor(process, 0);		// wait indefinitely for process to finish
					// Waiting for exit before the move ensures the client has finished writing the
					// temp file.
					exitStat = this.destroy(process);
				} catch (InterruptedException ix) {
					// Thread was interrupted waiting for process. Log if debugging but otherwise ignore.
					LogWriter.log.debug("Interrupted waiting for process", ix);
				} finally {
					Thread.interrupted();		// reset parent interrupt status after process finishes (can eat InterruptException as we will also see above)
				}

				process = null;

			} 
			// tempFile is non-null only in live mode, so loading mode never moves or overwrites
			// the final file.
			if (tempFile != null){
				outfileName = finalFile.getAbsolutePath();
				
				Path finalPath = new File(outfileName).toPath();
				try {
					// REPLACE_EXISTING overwrites a final file that appeared while the command
					// ran. ATOMIC_MOVE is tried first so the file switches in one step.
					Files.move(tempFile.toPath(), finalPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
				} catch (AtomicMoveNotSupportedException e) {
					// fall back to a non-atomic move
					LogWriter.log.debug("Falling back to non-atomic move for " + tempFile.getCanonicalPath() + " -> " + outfileName);
					Files.move(tempFile.toPath(), finalPath, StandardCopyOption.REPLACE_EXISTING);
				}

				LogWriter.log.info("Moved " + tempFile.getCanonicalPath() + " -> " + outfileName);
			}

			LogWriter.log.info("Command: " + query.trim() + " . Exit Value --> " + exitStat + " Time Taken --> " + ( (System.currentTimeMillis() - startTime)) );
			return finalFile;
		} finally {
			// After a successful move the temp path no longer exists and delete simply returns
			// false. On failure it removes the partial output, leaving no final file at all.
			if (tempFile!=null){
				tempFile.delete();
			}
		}
	}
	
	/**
	 * Opens the file produced by executeToOutFileReturnPath; the caller owns the returned reader
	 * and must close it.
	 */
	public TSMBufferedReader executeToOutFileReturnReader(String userId, String password, String serverName, String portNumber, String query, String outfileName, Hashtable threadWatchList) throws Exception
	{
		// Exceptions from the run propagate before any reader is opened.
		File finalFile = executeToOutFileReturnPath(userId, password, serverName, portNumber, query, outfileName, threadWatchList);
		BufferedReader in = new BufferedReader(new FileReader(finalFile));
		return new TSMBufferedReader(in, finalFile.getAbsolutePath());
	}

	/**
	 * Starts the long-lived client, then runs STATUS to read the instance name and version, then
	 * Q_OPT to read the date order. A status result with no lines marks the session closed. A
	 * TSMSessionClosedException is recorded but leaves the closed flag as it was, while any other
	 * exception records the text and closes the session. Nothing is thrown to the constructor.
	 */
	private synchronized void openSession(String userId, String password, String serverName, String portNumber) {
		TSMPreparedStatement statement = null;
		TSMPreparedStatement statementLang = null;
		try {

			Random rnd = new Random();
			// currentTimeMillis plus a signed random int, so the id can fall below the current
			// time.
			this.id = System.currentTimeMillis() + rnd.nextInt();

			LogWriter.log.info("Session Id --> " + this.id);

			Runtime run =  null;
			run = Runtime.getRuntime() ;

			String server = null;
			String instance = null;
			String[] serverAddressInstanceName = TSMDriverFactory.splitServerAddressInstanceName(serverName);
			server = serverAddressInstanceName[0];
			instance = serverAddressInstanceName[1];
			setRawDataDirectory(server, portNumber);

			String decrypVal = StringConv.clearText(userId);
			if(decrypVal != null){
				userId = decrypVal;
			}
			if((password != null) && (password.trim().length() > 0)){
				decrypVal = StringConv.clearText(password);
				if(decrypVal != null){
					password = decrypVal;
				}
			}
			if((password == null) || ((password != null) && (password != null) && (password.trim().length() == 0)) ){
				password = "stubpassword";
			}

			TSMResultSet resultSet = null;

			// Live mode talks to the client; loading mode builds the same result sets from files
			// named after each query's enum name in the raw-data directory.
			if (!ValidateUtil.rawdataLoadingEnabled(4))
			{
				try
				{
					if(OperatingSystem.OS == OperatingSystem.WINDOWS)
					{
						if((password != null) && (password.trim().length() != 0)){
							this.process = execDsmadmc(run, "", "-id=" + userId, "-password=" + password,
									"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
							LogWriter.log.info(DSMADMC + " -id=***** -password=*****" +
									" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm");
						}
						else{
							this.process = execDsmadmc(run, "", "-id=" + userId,
									"-tcpserveraddress=" + server, "-tcpport=" + portNumber, "-DISPLaymode=LIst", "-noconfirm");
							LogWriter.log.info(DSMADMC + " -id=*****" +
									" -tcpserveraddress=" + server + " -tcpport=" + portNumber + " -DISPLaymode=LIst -noconfirm");
						}
					}
					else
					{
						if((password != null) && (password.trim().length() != 0)){
							this.process = execDsmadmc(run, "", "-id=" + userId, "-password=" + password, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
							LogWriter.log.info(DSMADMC + " -id=***** -password=***** -se=" +  instance + " -DISPLaymode=LIst -noconfirm");
						}
						else{
							this.process = execDsmadmc(run, "", "-id=" + userId, "-se=" + instance, "-DISPLaymode=LIst", "-noconfirm");
							LogWriter.log.info(DSMADMC + " -id=***** -se=" +  instance + " -DISPLaymode=LIst -noconfirm");
						}
					}
				}
				finally
				{
					TSMDestroyProcess.register(process);
				}

				// stream type 0 = standard output, -1 = error output
				outputGobbler = new TSMStreamGobbler(this, process.getInputStream(), 0);
				// Non-daemon threads keep draining stdout and stderr independently, so a full pipe
				// cannot stall the client.
				outputGobbler.setDaemon(false);
				outputGobbler.start();
				errorGobbler = new TSMStreamGobbler(this, process.getErrorStream(), -1);
				errorGobbler.setDaemon(false);
				errorGobbler.start();
				// Statements send their commands through this stdin writer while the gobblers
				// collect the replies.
				outputStream = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

				// STATUS is built directly rather than through prepareStatement, so it is not
				// cached; the date flags are still at their defaults here.
				statement = new TSMPreparedStatement("TSMSessionWrapper", this, TSMSQLStrings.STATUS,wasFormatExternallySet,isFirstTokDd);

				// Applies a 6000 call timeout to this first command only.
				statement.setCommandCallTimeout(6000l);
				resultSet = statement.execute();

			} 
			else
			{
				LogWriter.log.info("Reading from raw data file " + this.rawDataDirectory + TSMSQLStrings.STATUS.getEnumName());
				resultSet =  new TSMResultSet("TSMSessionWrapper",this.rawDataDirectory + TSMSQLStrings.STATUS.getEnumName(),true,wasFormatExternallySet,isFirstTokDd);
			}

			this.serverVersion = "";
			if(resultSet.getResult().size() >0) 
			{
				String serverPort = null;
				for(int index=0,size=resultSet.getResult().size();index<size;index++){
					// Only this tag must start the trimmed line; the other tags match anywhere in
					// the line.
					if(resultSet.getResult().get(index).trim().startsWith("SERVER_NAME:")){
						// Takes the text after the first colon and cuts it at the first "|",
						// trimming only when a "|" is present.
						this.instanceName = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(this.instanceName.indexOf("|") != -1){
							this.instanceName = this.instanceName .substring(0,this.instanceName .indexOf("|")).trim();
						}
						LogWriter.log.info("TSM Instance Name --> " + this.instanceName );
					}
					else if(resultSet.getResult().get(index).indexOf("SERVER_LLA:") != -1){
						serverPort = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(serverPort.indexOf("|") != -1){
							serverPort = serverPort .substring(0,serverPort .indexOf("|")).trim();
						}
						LogWriter.log.info("TSM portNumber --> " + serverPort );
						// Appends the port to the name read earlier, giving "name|port". If no
						// SERVER_NAME line came first, the text "null" leads.
						this.instanceName = this.instanceName + "|" + serverPort;				
					}
					else if(resultSet.getResult().get(index).indexOf("VERSION:") != -1){
						String version = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(version.indexOf("|") != -1){
							version = version.substring(0,version.indexOf("|")).trim();
						}
						this.serverVersion = version;
					}
					else if(resultSet.getResult().get(index).indexOf("RELEASE:") != -1){
						String release = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(release.indexOf("|") != -1){
							release = release.substring(0,release.indexOf("|")).trim();
						}
						this.serverVersion = this.serverVersion + "." + release;
					}
					else if(resultSet.getResult().get(index).indexOf("LEVEL:") != -1){
						String level = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(level.indexOf("|") != -1){
							level = level.substring(0,level.indexOf("|")).trim();
						}
						this.serverVersion = this.serverVersion + "." + level;
					}
					else if(resultSet.getResult().get(index).indexOf("SUBLEVEL:") != -1){
						String subLevel = resultSet.getResult().get(index).substring(resultSet.getResult().get(index).indexOf(":")+1);
						if(subLevel.indexOf("|") != -1){
							subLevel = subLevel.substring(0,subLevel.indexOf("|")).trim();
						}
						this.serverVersion = this.serverVersion + "." + subLevel;
						break;
					}
				}
			}
			else
			{
				// An empty status reply calls close(), which destroys the process and clears
				// statements before the flag is set.
				this.setSessionClosed(true);
			}
			if(statement != null){
				statement.close();
				statement = null;
			}
			
			LogWriter.log.info("TSM Instance Version --> " + this.serverVersion);

			TSMResultSet resultSetLang = null;
			
			// The options query uses the same date flags still at their defaults; its result then
			// sets them for later statements.
			if (!ValidateUtil.rawdataLoadingEnabled(4))
			{
				statementLang = new TSMPreparedStatement("TSMSessionWrapper", this, TSMSQLStrings.Q_OPT,wasFormatExternallySet,isFirstTokDd);
				resultSetLang = statementLang.execute();
			}
			else
			{
				LogWriter.log.info("Reading from raw data file " + this.rawDataDirectory + TSMSQLStrings.Q_OPT.getEnumName());
				resultSetLang = new TSMResultSet("TSMSessionWrapper",this.rawDataDirectory + TSMSQLStrings.Q_OPT.getEnumName(),true,wasFormatExternallySet,isFirstTokDd);
			}

			ArrayList lang = resultSetLang.getResult();

			String langLine = null;
			int langSize = lang.size();
			boolean prevTagDateFormat = false;
			boolean prevTagLanguage = false;
			boolean foundDateFormat = false;
			for(int langIndex=0; langIndex < langSize; langIndex++)
			{
				langLine = (String)lang.get(langIndex);
				// A line containing "DateFormat" marks the next line as its value.
				if(langLine.indexOf("DateFormat") != -1)
				{
					prevTagDateFormat = true;
					continue;
				}
				if(prevTagDateFormat)
				{
					LogWriter.log.info("DateFormat: " + langLine);
					prevTagDateFormat = false;
					wasFormatExternallySet = true;
					
					langLine = langLine.toLowerCase();
					//Date format will of the form (DD MM YY) or (MM DD YY)
					char firstLetterOfFirstToken = (langLine.substring(langLine.indexOf("(") + 1)).charAt(0);
					// The test reads the character after the first "(", or the first character of
					// the line when there is none. Example: "(dd mm yy)" gives 'd', so dates start
					// with the day.
					if(firstLetterOfFirstToken == 'd')
					{
						isFirstTokDd = true;
					}
					else
					{
						isFirstTokDd = false;
					}
					foundDateFormat = true;
					LogWriter.log.debug("Is first Token DD: " + isFirstTokDd);
					continue;
				}
				// A line containing "Language" marks the next line as the language value. Reading
				// that value ends the scan, so a DateFormat listed after it is not seen.
				if(langLine.indexOf("Language") != -1 )
				{
					prevTagLanguage = true ;
					continue;
				}
				if(prevTagLanguage)
				{
					LogWriter.log.info("Language: " + langLine);
					prevTagLanguage = false;
					langLine = langLine.toLowerCase();
					if(langLine.indexOf("ameng") != -1 || langLine.indexOf("en_us") != -1)
					{
						isUS = true;
					}
					else
					{
						isUS = false;
					}
					break;
				}
			}
			// Without an explicit DateFormat option, derive the date order from the language
			if(langSize <=0)
			{
				// An empty options reply leaves the date order unset, with isFirstTokDd at its
				// prior value.
				wasFormatExternallySet = false;
			}
			else if(!foundDateFormat && isUS)
			{
				wasFormatExternallySet = true;
				isFirstTokDd = false;
			}
			else if(!foundDateFormat && !isUS)
			{
				wasFormatExternallySet = true;
				isFirstTokDd = true;
			}

			if(statementLang != null){
				statementLang.close();
				statementLang = null;
			}

		} catch(TSMSessionClosedException ex) {
			// This exception type does not call setSessionClosed, so the closed flag keeps
			// whatever earlier steps set.
			this.sessionLog = ExceptionGrabber.grabException(ex);
		} catch(Exception ex) {
			this.sessionLog = ExceptionGrabber.grabException(ex);

			// Closing here destroys any started client and clears the statement cache.
			this.setSessionClosed(true);
		}
		finally
		{
			if(statementLang != null)
			{
				statementLang.close();
			}
			if(statement != null)
			{
				statement.close();
			}
			// The failure log includes the gobblers' initial output, which holds whatever the
			// client printed before failing.
			if(!this.sessionClosed) {
				LogWriter.log.info("TSMSession initialized. Ready to Process commands!!!");
			} else {
				LogWriter.log.error("TSMSession initialization failed.!!!");
				LogWriter.log.error("    Session Log --> " + this.sessionLog);
				LogWriter.log.error("    Initial Output --> " + (outputGobbler != null? outputGobbler.getInitialOutput():"reading rawdata"));
				LogWriter.log.error("    Initial Error Output --> " + (errorGobbler != null? errorGobbler.getInitialOutput():"reading rawdata"));
				LogWriter.log.error("");
			}
		}
	}

	/**
	 * Maps a null result from TSMDestroyProcess, meaning no exit value was obtained, to -1.
	 */
	private int destroy(Process process) throws Exception
	{
		Integer exitValue = TSMDestroyProcess.destroy(process, this);
		return exitValue==null ? -1 : exitValue.intValue();
	}

	/**
	 * ProcessMonitorIntf callback; the whole session is closed, not just the process.
	 */
	public void destroyProcess()
	{
		this.close();
	}

	/**
	 * Idempotent and never throws. It destroys the current process and records its exit value,
	 * drops this caller's monitor entry, closes every cached statement, then asks
	 * TSMDestroyProcess to reap leftover children. Each step's exception is logged and the rest
	 * still run.
	 */
	public synchronized void close() {
		LogWriter.log.info("Destroying the Session!!! Session Id --> " + this.id);
		try {
			try 
			{
				if(process != null){
					this.exitValue = destroy(process);
					process = null;
				}
			} catch(Exception closeEx) {
				LogWriter.log.error("Caught an Exception while closing Session. Destroy process failed!!!", closeEx);
			}

			if((childThreadWatchList != null) && (callingClassName != null)  && (childThreadWatchList.containsKey(callingClassName)))
			{
				((ChildThreadMonitor)childThreadWatchList.get(callingClassName)).setProcessMonitor(null);
				childThreadWatchList.remove(callingClassName);
			}
			this.clear();
			// Reaping runs on every close, including when this instance had no process.
			TSMDestroyProcess.destroyZombieProcesses();
		} catch(Exception ex) {
			LogWriter.log.error("Caught an Exception while closing Session.", ex);
		}
	}

	/**
	 * Called by TSMDestroyProcess when a destroy attempt fails. Rethrowing when no next attempt is
	 * named ends the destroy with the original exception; otherwise only the next method is
	 * logged.
	 */
	public void failedDestroy(Process proc, Integer pid, IllegalThreadStateException x, String nextAttempt)
			throws Exception
	{
		if(nextAttempt == null)
			throw x;

		LogWriter.log.debug("Failed to close session - will try using: {}", nextAttempt);
	}

	/**
	 * Closes each cached statement and then drops the map, so a later prepareStatement starts with
	 * a new empty cache.
	 */
	public synchronized void clear() 
	{
		TSMPreparedStatement prepStatement = null;

		if(preparedStatements != null) {
			Enumeration keys = preparedStatements.keys();

			LogWriter.log.debug("Session Id --> " + id);
			while(keys.hasMoreElements()) {
				prepStatement = (TSMPreparedStatement) preparedStatements.get(keys.nextElement());
				// A Hashtable never holds null values, so every retrieved statement can be closed
				// directly.
				prepStatement.close();
			}
			preparedStatements.clear();
			preparedStatements = null;
			keys = null;
		}
	}

	/**
	 * Passing true closes the session before the flag is stored. Passing false only resets the
	 * flag and does not restart any client.
	 */
	public synchronized void setSessionClosed(boolean closed) {
		LogWriter.log.debug("Session Id --> " + id);
	
		if(closed)
			close();

		sessionClosed = closed;

	}

	public synchronized boolean isSessionClosed() {
		return this.sessionClosed;
	}  

	/**
	 * Returns one statement per TSMSQLStrings value. The first call creates and caches it, and
	 * later calls return the same instance whatever source they pass. The cached statement keeps
	 * the date flags in force when it was created.
	 */
	public synchronized TSMPreparedStatement prepareStatement(String source, TSMSQLStrings sql) throws TSMSQLException {

		if(source == null) {
			LogWriter.log.debug("Session Id --> " + id);
		} else {
			LogWriter.log.debug("Session Id --> " + id +" "+ source + " " + sql);
		}

		TSMPreparedStatement prepStatement = null;

		// Recreates the cache after clear() or when the no-arg constructor was used.
		if(preparedStatements == null) {
			preparedStatements = new Hashtable();
		}

		if(!preparedStatements.containsKey(sql))
		{
			prepStatement = new TSMPreparedStatement(source, this, sql,wasFormatExternallySet,isFirstTokDd);
			preparedStatements.put(sql, prepStatement);
		}
		else 
		{
			prepStatement = (TSMPreparedStatement)preparedStatements.get(sql);
		}


		return prepStatement;
	}

	public synchronized TSMPreparedStatement prepareStatement(TSMSQLStrings sql) throws TSMSQLException {
		return prepareStatement(null, sql);
	}

	public String getSessionLog() {
		return sessionLog;
	}

	public void setSessionLog(String sessionLog) {
		this.sessionLog = sessionLog;
	}

	public BufferedWriter getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(BufferedWriter outputStream) {
		this.outputStream = outputStream;
	}

	public TSMStreamGobbler getOutputGobbler() {
		return outputGobbler;
	}

	public void setOutputGobbler(TSMStreamGobbler outputGobbler) {
		this.outputGobbler = outputGobbler;
	}

	public TSMStreamGobbler getErrorGobbler() {
		return errorGobbler;
	}

	public void setErrorGobbler(TSMStreamGobbler errorGobbler) {
		this.errorGobbler = errorGobbler;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns "name|port" when the status reply included the port line, otherwise just the name or
	 * null.
	 */
	public String getTSMServerInstanceName() {
		return instanceName;
	}

	public void setTSMServerInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/**
	 * If RENVIZO_HOME is not set, the text "null" becomes the start of this path.
	 */
	static String getRootRawdataDirectory() {
		return System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"rawdata";
	}
	
	

	/**
	 * Also creates the directory on disk if it is missing.
	 */
	public void setRawDataDirectory(String serverAddress, String serverPort) {
		this.rawDataDirectory = createRawDataDirectory(serverAddress, serverPort);
	}

	public String getRawDataDirectory() {
		return this.rawDataDirectory;
	}

	/**
	 * Builds root/ibm/tsm/<address>_<port>/ with a trailing separator, so callers append file
	 * names directly. Example: address "host1" and port "1500" give
	 * ".../rawdata/ibm/tsm/host1_1500/".
	 */
	public static String createRawDataDirectory(String serverAddress, String serverPort) {
		String rawDir = getRootRawdataDirectory() + File.separator + "ibm" + File.separator + "tsm" + File.separator + serverAddress + "_" + serverPort + File.separator;
		File dir = new File(rawDir);
		// If mkdirs fails the path is still returned and only an info line is logged; later file
		// access then fails instead.
		if (!dir.exists()){
			if(!dir.mkdirs()){
				LogWriter.log.info("Could not create directory " + dir.getAbsolutePath());
			}
		}
		return rawDir;
	}

	/**
	 * Stand-alone entry point that starts logging from the configuration under the home directory
	 * property, sets DSMADMC to a Windows client path and opens one session; any exception is
	 * printed.
	 */
	public static void main(String[] args){
		try{
			String separator = File.separator;
			LogWriter.init(System.getProperty("RENVIZO_HOME")+separator+"mbs"+separator+"conf"+separator+"metadatalogger.xml");

			// DSMADMC must be set before the constructor, because openSession starts the process
			// from it.
			DSMADMC = "C:"+separator+"Program Files"+separator+"Tivoli"+separator+"TSM"+separator+"baclient"+separator+"dsmadmc";

			TSMSessionWrapper session = new TSMSessionWrapper("admin","admin","172.16.1.12","1500");

			if (!session.isSessionClosed()) {
				return;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
