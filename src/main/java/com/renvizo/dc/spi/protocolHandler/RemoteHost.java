/*
 * Wraps one target host and sends file reads, command runs, listings, size checks and incremental
 * log reads to a handle chosen from two settings: a LocalHost when the host resolves to this
 * machine, a WindowsRemoteHost when the OS code is 1, or a UnixRemoteHost otherwise. The handle is
 * built lazily by the first init method that runs and is reused afterwards, so path, protocol,
 * credentials and the connection and socket timeouts must be set before the first request.
 * Incremental reads derive a lock file name from the target path, load the saved read position
 * from it and pass both to the handle. Static helpers build a command from a directory and a
 * command name and gather its output lines.
 */
package com.renvizo.dc.spi.protocolHandler;

import com.renvizo.dc.spi.protocolHandler.wmi.APTAREWMIClient;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.FileLastPolledLock;
import com.renvizo.dc.util.GenericBufferedReader;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class RemoteHost {

	/**
	 * Protocol codes kept in the protocol field; only the Unix handle constructor receives the
	 * value, so they do not affect Windows or local hosts.
	 */
	public static final int SSH = 1;
	public static final int TELNET = 2;
	public static final int WMI = 3;

	private String server = null;
	private String givenName = null;
	private String domain = null;
	private String userId = null;
	private String password = null;
	/**
	 * Operating system code; 1 selects the Windows methods throughout this class and any other
	 * value selects the Unix ones.
	 */
	private int OS;
	/**
	 * Built by initLocalHost, initWinRemote or initUnixRemote; none of them replaces it once it is
	 * non-null, so whichever runs first fixes the handle type for the life of this object.
	 */
	RemoteHostIntf remoteHostHandle = null;
	/**
	 * Only stored and returned by its accessors; nothing in this class reads it.
	 */
	private boolean isConnectionAttemptMade = false;
	/**
	 * Set once in the constructor by isLocalHost(String, String) and overridable through
	 * setLocalHost; when true, file, binary, listing, size, roll-over and incremental reads stay
	 * on this machine.
	 */
	private boolean isLocalhost = false;
	private String clusterName = null;
	private int protocol = SSH;
	private String wmiServer = null;
	/**
	 * Default WMI port; setWmiPort keeps it when given -1.
	 */
	private int wmiPort = 1248;
	/**
	 * The value -1 means unset for all three timeouts: the init methods then skip the matching
	 * setter and the handle keeps its own default.
	 */
	private int connTimeout = -1;
	private int socketTimeout = -1;
	private int commandTimeout = -1;
  
	private String accessControlCmd = null;  // for instance, sudo command

	/**
	 * Used as the delimiter set for the StringTokenizer in isIPAddress.
	 */
	private static String DOMAIN_DELIMITER = ".";
	/**
	 * Handed to the Windows and Unix handles only when they are created, and logged by the script
	 * methods.
	 */
	private String path = null;
	/**
	 * Copied to the Unix handle before every processCommand call, so a change applies even after
	 * the connection exists.
	 */
	private boolean isHostPtyRequired = false;
	
	public boolean isHostPtyRequired() {
		return isHostPtyRequired;
	}

	public void setHostPtyRequired(boolean isHostPtyRequired) {
		this.isHostPtyRequired = isHostPtyRequired;
	}

	public RemoteHostIntf getRemoteHostHandle() {
		return remoteHostHandle;
	}

	/**
	 * The user id and password go through StringConv.clearText only when non-blank; null or
	 * whitespace-only values are stored unchanged. The localhost check runs here, once, and may do
	 * name lookups.
	 */
	public RemoteHost(String asServer, String asDomain, String asUserId, String asPassword, int aiOS, String clusterName) {
		server = asServer;
		domain = asDomain;
		if (asUserId != null && asUserId.trim().length() > 0)
			userId = StringConv.clearText(asUserId);
		else
			userId = asUserId;

		if (asPassword != null && asPassword.trim().length() > 0)
			password = StringConv.clearText(asPassword);
		else
			password = asPassword;

		OS = aiOS;
		this.clusterName = clusterName;
		// A later setLocalHost call overrides this result.
		isLocalhost = isLocalHost(asServer, clusterName);
		LogWriter.log.debug("isLocalHost --> " + isLocalhost);
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public int getOS() {
		return OS;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isLocalHost() {
		return isLocalhost;
	}

	public void setLocalHost(boolean localHost) {
		this.isLocalhost = localHost;
	}

	public String getAccessControlCmd() {
		return accessControlCmd;
	}

	/**
	 * Read only when initUnixRemote builds the handle, so changing it after the first Unix request
	 * has no effect on that handle.
	 */
	public void setAccessControlCmd( String accessControlCmd ) {
	  this.accessControlCmd = accessControlCmd;
	}
	
	public boolean isConnectionAttemptMade() {
		return isConnectionAttemptMade;
	}

	public void setConnectionAttemptMade(boolean connectionAttemptMade) {
		this.isConnectionAttemptMade = connectionAttemptMade;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	/**
	 * Returns true at the first passing test: the server equals the cluster name ignoring case and
	 * surrounding spaces, the server is the word localhost, a dotted-digit server matches one of
	 * the addresses of the local host name, or the server resolves to an address the local host
	 * also has. Lookup failures in the dotted-digit test are ignored; in the final test they give
	 * false.
	 */
	private boolean isLocalHost( String asServer, String clusterName ) {
		LogWriter.log.debug("Host Name-->"+ asServer + ", CLUSTER_NAME-->"+clusterName);
	  // server given as the cluster name
		if ( null != clusterName && clusterName.trim().length() > 0
				&& asServer.trim().equalsIgnoreCase(clusterName.trim()) ) 
			return true;

		if (asServer.trim().equalsIgnoreCase("localhost"))
			return true;

		try {
			if (isIPAddress(asServer)) {
				// Compares text, so a dotted-digit server matches only when a local address prints
				// exactly the same way.
				InetAddress ipAddrs[] = InetAddress.getAllByName(java.net.InetAddress.getLocalHost().getHostName());
				if (ipAddrs != null && ipAddrs.length > 0) {
					for (int jj = 0; jj < ipAddrs.length; jj++) {
						if (ipAddrs[jj].getHostAddress().equals((asServer))) {
							LogWriter.log.debug("Server name specified as an IP Address: " + asServer
									+ " and is the same as the localhost.");
							return true;
						}
					}
				}
			}
		} catch (UnknownHostException exp2) {
		}

		// Resolves the server and compares its address with each local address, which catches host
		// names that map to this machine.
		try {
			String localHostName = java.net.InetAddress.getLocalHost().getHostName();
			InetAddress ipAddrs[] = InetAddress.getAllByName(localHostName);
			if (ipAddrs != null && ipAddrs.length > 0) {
				for (int jj = 0; jj < ipAddrs.length; jj++) {
					if ((ipAddrs[jj].getHostAddress()).equals(InetAddress.getByName(asServer).getHostAddress())) {
						LogWriter.log.debug("Server name specified: " + asServer + " and is the same as the localhost: "
								+ localHostName);
						return true;
					}
				}
			}
			else
				return false;

		} catch (UnknownHostException exp) {
			return false;
		}
		return false;
	}

	private static boolean isIPAddress(String addr) {

		if (addr == null)
			return false;

		StringTokenizer st = new StringTokenizer(addr, DOMAIN_DELIMITER);
		int num = 0;
		String token;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (!isNumber(token)) {
				return false;
			}
			num++;
		}
		if (num != 4)
			return false;
		else
			return true;
	}

	/**
	 * True when every character is a digit; an empty string has no characters and so also returns
	 * true.
	 */
	private static boolean isNumber(String number) {

		if (number == null)
			return false;

		int len = number.length();
		for (int i = 0; i < len; i++) {
			if (!Character.isDigit(number.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * On a local host a fresh LocalHost serves the read and the stored handle is left alone;
	 * otherwise the OS code picks the Windows or Unix handle.
	 */
	public BufferedReader getFile(String fileName) throws Exception {
		if (isLocalhost)
			return new LocalHost().getFile(fileName);

		if (OS == 1)
			return getWindowsFile(fileName);
		else
			return getUnixFile(fileName);
	}

	private BufferedReader getLocalFile(String fileName) throws Exception {
		initLocalHost();
		return remoteHostHandle.getFile(fileName);
	}

	private BufferedReader getWindowsFile(String fileName) throws Exception {
		initWinRemote();
		return remoteHostHandle.getFile(fileName);
	}

	private BufferedReader getUnixFile(String fileName) throws Exception {
		initUnixRemote();
		return remoteHostHandle.getFile(fileName);
	}

	/**
	 * Same routing as getFile, returning a byte stream instead of a reader.
	 */
	public BufferedInputStream getBinaryFile(String fileName) throws Exception {
		if (isLocalhost)
			return new LocalHost().getBinaryFile(fileName);

		if (OS == 1)
			return getWindowsBinaryFile(fileName);
		else
			return getUnixBinaryFile(fileName);
	}

	private BufferedInputStream getLocalBinaryFile(String fileName) throws Exception {
		initLocalHost();
		return remoteHostHandle.getBinaryFile(fileName);
	}

	private BufferedInputStream getWindowsBinaryFile(String fileName) throws Exception {
		initWinRemote();
		return remoteHostHandle.getBinaryFile(fileName);
	}

	private BufferedInputStream getUnixBinaryFile(String fileName) throws Exception {
		initUnixRemote();
		return remoteHostHandle.getBinaryFile(fileName);
	}

	/**
	 * Routes on the OS code alone, so unlike getFile a local host is still reached through a
	 * remote handle here.
	 */
	public BufferedReader execute(String command) throws Exception {
		LogWriter.log.debug("Executing remote command");
		if (OS == 1)
			return windowsExecute(command);
		else
			return unixExecute(command);
	}
	
	public RemoteCommandAsync executeAsync( String command, String stdout, String stderr ) throws Exception {
		return executeAsync( command, null, stdout, stderr );
	}
	
	/**
	 * Returns null for a local host, so callers must check the result; otherwise the OS code picks
	 * the handle.
	 */
	public RemoteCommandAsync executeAsync( String command, String stdin, String stdout, String stderr ) throws Exception {
		if (isLocalhost)
			return null;

		LogWriter.log.debug("Executing remote async command");
		if (OS == 1)
			return windowsExecuteAsync(command, stdin, stdout, stderr);
		else
			return unixExecuteAsync(command, stdin, stdout, stderr);
	}

	/**
	 * A local host uses the local handle only when it is not Windows; a local Windows host still
	 * goes through the Windows handle.
	 */
	public CommandStatus processCommand(InvocationType invocationType, String fullCommand, String cmd, long timeout)
			throws Exception {
		if (isLocalhost && OS != 1)
			return localProcessCommand(invocationType, fullCommand, cmd, timeout);
		else if (OS == 1)
			return windowsProcessCommand(invocationType, fullCommand, cmd, timeout);
		else
			return unixProcessCommand(invocationType, fullCommand, cmd, timeout);
	}

	private CommandStatus unixProcessCommand(InvocationType invocationType, String fullCommand, String cmd, long timeout)
			throws Exception {
		initUnixRemote();
		remoteHostHandle.setHostPtyRequired(isHostPtyRequired);
		return remoteHostHandle.processCommand(invocationType, fullCommand, cmd, timeout);
	}

	public CommandStatus localProcessCommand(InvocationType invocationType, String fullCommand, String cmd, long timeout)
			throws Exception {
		initLocalHost();
		return remoteHostHandle.processCommand(invocationType, fullCommand, cmd, timeout);
	}

	private CommandStatus windowsProcessCommand(InvocationType invocationType, String fullCommand, String cmd, long timeout)
			throws Exception {
		initWinRemote();
		return remoteHostHandle.processCommand(invocationType, fullCommand, cmd, timeout);
	}

	/**
	 * Builds a new WMI client for each call, applies only the timeouts that are set, opens its
	 * socket and returns the response; any failure is logged and becomes null.
	 */
	private String getWindowsWMIoutput(String command) {
		try {

			APTAREWMIClient client = new APTAREWMIClient(server);

			if (connTimeout != -1)
				client.setConnTimeout(connTimeout);

			if (socketTimeout != -1)
				client.setSocketTimeout(socketTimeout);
			client.initSocket();
			return client.getWMIResponse(command);
		} catch (Exception exp) {
			LogWriter.log.error("Got Exception while calling Windows WMI Client.", exp);
			return null;

		}
	}

	public BufferedReader localExecute(String command) throws Exception {
		initLocalHost();
		return remoteHostHandle.execute(command);
	}

	private BufferedReader windowsExecute(String command) throws Exception {
		initWinRemote();
		return remoteHostHandle.execute(command);
	}

	private BufferedReader unixExecute(String command) throws Exception {
		initUnixRemote();
		return remoteHostHandle.execute(command);
	}

	private RemoteCommandAsync windowsExecuteAsync( String command, String stdin, String stdout, String stderr ) throws Exception {
		initWinRemote();
		return remoteHostHandle.executeAsync(command, stdin, stdout, stderr);
	}

	private RemoteCommandAsync unixExecuteAsync( String command, String stdin, String stdout, String stderr ) throws Exception {
		initUnixRemote();
		return remoteHostHandle.executeAsync(command, stdin, stdout, stderr);
	}

	/**
	 * Same selection as processCommand: a local non-Windows host runs the script through the local
	 * handle's execute.
	 */
	public BufferedReader executeLocalScriptRemotely(String localScript) throws Exception {
		if (isLocalhost && OS != 1)
			return localExecute(localScript);
		else if (OS == 1)
			return windowsRemoteExecute(localScript);
		else
			return unixRemoteExecute(localScript);
	}

	public BufferedReader executeWindowsScript(String localScript, String fileToRead) throws Exception {
		// Delegates with an empty command and an empty copy parameter.
		return executeWindowsScript("", localScript, fileToRead, "");
	}

	public BufferedReader executeWindowsScript(String command, String localScript, String fileToRead, String copyParam) throws Exception {
		LogWriter.log.info("The PATH is: " + path);
		initWinRemote();
		return remoteHostHandle.sendScriptExecuteRemoteReturnOutput(command, localScript, fileToRead, copyParam);
	}

	public BufferedReader executeWindowsInteactiveScript(String localScript, String fileToRead) throws Exception {
		LogWriter.log.info("The PATH is: " + path);
		initWinRemote();
		return remoteHostHandle.sendCommandAndScriptExecuteRemoteReturnOutput(localScript, fileToRead);
	}

	private BufferedReader windowsRemoteExecute(String localScript) throws Exception {
		LogWriter.log.info("The PATH is: " + path);
		initWinRemote();
		return remoteHostHandle.executeLocalScriptRemotely(localScript);
	}

	private BufferedReader unixRemoteExecute(String localScript) throws Exception {
		LogWriter.log.info("The PATH is: " + path);
		initUnixRemote();
		return remoteHostHandle.executeLocalScriptRemotely(localScript);
	}

	/**
	 * Routes by the localhost flag first, then by the OS code.
	 */
	public ArrayList getFileList(String path, Date timeLastModified) throws Exception {
		if (isLocalhost)
			return localGetFileList(path, timeLastModified);
		if (OS == 1)
			return windowsGetFileList(path, timeLastModified);
		else
			return unixGetFileList(path, timeLastModified);
	}

	private ArrayList localGetFileList(String path, Date timeLastModified) throws Exception {
		initLocalHost();
		return remoteHostHandle.getFileList(path, timeLastModified);
	}

	private ArrayList windowsGetFileList(String path, Date timeLastModified) throws Exception {
		initWinRemote();
		return remoteHostHandle.getFileList(path, timeLastModified);
	}

	private ArrayList unixGetFileList(String path, Date timeLastModified) throws Exception {
		initUnixRemote();
		return remoteHostHandle.getFileList(path, timeLastModified);

	}

	/**
	 * Deletes the saved-position lock file for this path before rolling over, so the next
	 * incremental read starts with no saved position. The name is the path with forward slashes
	 * removed, or with backslashes removed when any are present, because the second replace starts
	 * again from the original path.
	 */
	public boolean rollOverFile(String pathToFile) throws Exception {
		String asLockFile = null;

		if (pathToFile.indexOf("/") != -1)
			asLockFile = pathToFile.replaceAll("/", "");

		if (pathToFile.indexOf("\\") != -1)
			asLockFile = pathToFile.replaceAll("\\\\", "");

		// Lock files live in mbs/logs under the directory named by the home system property.
		File lockFile = new File(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "logs"
				+ File.separator + asLockFile + ".lck");

		lockFile.delete();

		if (isLocalhost)
			return localRollOverFile(pathToFile);

		if (OS == 1)
			return windowsRollOverFile(pathToFile);
		else
			return unixRollOverFile(pathToFile);
	}

	private boolean localRollOverFile(String pathToFile) throws Exception {
		initLocalHost();
		return remoteHostHandle.rollOverFile(pathToFile);
	}

	private boolean windowsRollOverFile(String pathToFile) throws Exception {
		initWinRemote();
		return remoteHostHandle.rollOverFile(pathToFile);
	}

	/**
	 * Builds the Windows handle on first use with the WMI server, which falls back to the host,
	 * and the WMI port; path and the set connection and socket timeouts are applied only then. The
	 * command timeout is reapplied on every call, so setCommandTimeout also affects later
	 * requests.
	 */
	private void initWinRemote() throws Exception {
		if (remoteHostHandle == null) {
			remoteHostHandle = new WindowsRemoteHost(server, domain, userId, password, getWmiServer(), getWmiPort());
			((WindowsRemoteHost) remoteHostHandle).setPath(path);
			if (connTimeout != -1)
				((WindowsRemoteHost) remoteHostHandle).setConnTimeout(connTimeout);
			if (socketTimeout != -1)
				((WindowsRemoteHost) remoteHostHandle).setSocketTimeout(socketTimeout);

		}
		if (remoteHostHandle != null && commandTimeout != -1)
			((WindowsRemoteHost) remoteHostHandle).setCommandTimeout(commandTimeout);
	}

	private boolean unixRollOverFile(String pathToFile) throws Exception {
		initUnixRemote();
		return remoteHostHandle.rollOverFile(pathToFile);
	}

	/**
	 * Derives the lock file name the same way as rollOverFile and loads it.
	 */
	public FileLastPolledLock getFileLastPolledLock(String pathToFile) {
		String asLockFile = null;

		if (pathToFile.indexOf("/") != -1)
			asLockFile = pathToFile.replaceAll("/", "");

		if (pathToFile.indexOf("\\") != -1)
			asLockFile = pathToFile.replaceAll("\\\\", "");

		File lockFile = new File(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "logs"
				+ File.separator + asLockFile + ".lck");

		return getFileLastPolledLock(lockFile);
	}

	/**
	 * The lock file holds three lines in order: first line, last line read and end-of-file
	 * position; missing lines leave null fields. If the file cannot be opened the result is null,
	 * while a failure after opening returns the partly filled lock. The reader is closed in every
	 * case.
	 */
	public FileLastPolledLock getFileLastPolledLock(File lockFile) {
		LogWriter.log.debug("Reading lock file-->" + lockFile.getAbsolutePath());
		BufferedReader br = null;
		FileLastPolledLock lock = null;
		try {
			InputStreamReader isr = null;
			isr = new InputStreamReader(new FileInputStream(lockFile));
			br = new BufferedReader(isr);
			// Created only after the file opens, which is why a missing file returns null rather
			// than an empty lock.
			lock = new FileLastPolledLock();
			lock.firstLine = br.readLine();
			lock.lastLineRead = br.readLine();
			lock.eofPos = br.readLine();
			LogWriter.log.info("First Line: " + lock.firstLine);
			LogWriter.log.info("EOF Pos: " + lock.eofPos);
		} catch (Exception aoExec) {
			LogWriter.log.debug("Got an exception reading lock file-->" + lockFile.getAbsolutePath(), aoExec);
		} finally {

			try {
				if (br != null)
					br.close();
			} catch (Exception aoExec) {
			}

		}

		return lock;
	}

	public long getFileSize(String pathToFile) throws Exception {
		if (isLocalhost)
			return localGetFileSize(pathToFile);

		if (OS == 1)
			return windowsGetFileSize(pathToFile);
		else
			return unixGetFileSize(pathToFile);
	}

	private long localGetFileSize(String pathToFile) throws Exception {
		initLocalHost();
		return remoteHostHandle.getFileSize(pathToFile);
	}

	private long windowsGetFileSize(String pathToFile) throws Exception {
		initWinRemote();
		return remoteHostHandle.getFileSize(pathToFile);
	}

	private long unixGetFileSize(String pathToFile) throws Exception {
		initUnixRemote();
		return remoteHostHandle.getFileSize(pathToFile);
	}

	/**
	 * The value -1 turns off the size check in the three-argument form.
	 */
	public GenericBufferedReader getFileSinceLastPolled(String pathToFile) throws Exception {
		return getFileSinceLastPolled(pathToFile, -1);
	}

	public GenericBufferedReader getFileSinceLastPolled(String pathToFile, int maxSizeMb) throws Exception {
		return getFileSinceLastPolled(pathToFile, null, maxSizeMb);
	}

	/**
	 * Loads the saved position from the lock file unless the caller supplies one, optionally rolls
	 * over an oversized file, then passes the position and the lock file to the chosen handle,
	 * which does the incremental read.
	 */
	public GenericBufferedReader getFileSinceLastPolled(String pathToFile, FileLastPolledLock lock, int maxSizeMb)
			throws Exception {

		String firstLine = null;
		String eofPos = null;
		String lastLineRead = null;
		String asLockFile = null;

		if (pathToFile.indexOf("/") != -1) {
			asLockFile = pathToFile.replaceAll("/", "");
		}

		if (pathToFile.indexOf("\\") != -1) {
			asLockFile = pathToFile.replaceAll("\\\\", "");
		}

		// The lock file name is the path with slashes, backslashes and colons removed. For
		// example, "C:\logs\app.log" becomes "Clogsapp.log.lck" and "/var/log/messages" becomes
		// "varlogmessages.lck", both under RENVIZO_HOME/mbs/logs.
		if (asLockFile != null) {
			if (asLockFile.indexOf("\\") != -1)
				asLockFile = asLockFile.replaceAll("\\\\", "");

			if (asLockFile.indexOf(":") != -1)
				asLockFile = asLockFile.replaceAll(":", "");
		}

		String fullLockFile = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "logs"
				+ File.separator + asLockFile + ".lck";
		LogWriter.log.debug("lock file -->" + fullLockFile);
		File lockFile = new File(fullLockFile);
		// A caller-supplied lock wins; with none and no readable file, all three position values
		// stay null.
		if (lock == null)
			lock = getFileLastPolledLock(lockFile);

		if (lock != null) {
			firstLine = lock.firstLine;
			eofPos = lock.eofPos;
			lastLineRead = lock.lastLineRead;
		}

		// Size is compared in whole megabytes after integer division: with a limit of 100, a
		// 157286400-byte file gives 150 and is rolled over, while a 104857600-byte file gives
		// exactly 100 and is not.
		if (maxSizeMb != -1) {
			if (getFileSize(pathToFile) / 1024 / 1024 > maxSizeMb)
		
					if (this.rollOverFile(pathToFile)) {
						// After a successful roll-over the .bak file is read, still with the
						// position values loaded earlier and the lock file named for the original
						// path.
						pathToFile = pathToFile + ".bak";
						LogWriter.log.info("Successfully rolled over file. Will now read " + pathToFile);
					} else {
						LogWriter.log.info("Unable to roll over file. Will read " + pathToFile);
					}
		}

		if (isLocalhost)
			return localFileSinceLastPolled(pathToFile, firstLine, eofPos, lastLineRead, lockFile);

		if (OS == 1)
			return windowsFileSinceLastPolled(pathToFile, firstLine, eofPos, lastLineRead, lockFile);
		else
			return unixFileSinceLastPolled(pathToFile, firstLine, eofPos, lastLineRead, lockFile);
	}

	/**
	 * The localScript parameter carries the target file path here and in the two methods below.
	 */
	private GenericBufferedReader localFileSinceLastPolled(String localScript, String firstLine, String eofPos,
			String lastLineRead, File lockFile) throws Exception {
		initLocalHost();
		return remoteHostHandle.getFileSinceLastPolled(localScript, firstLine, eofPos, lastLineRead, lockFile);

	}

	private GenericBufferedReader windowsFileSinceLastPolled(String localScript, String firstLine, String eofPos,
			String lastLineRead, File lockFile) throws Exception {
		initWinRemote();
		return remoteHostHandle.getFileSinceLastPolled(localScript, firstLine, eofPos, lastLineRead, lockFile);

	}

	private GenericBufferedReader unixFileSinceLastPolled(String localScript, String firstLine, String eofPos,
			String lastLineRead, File lockFile) throws Exception {
		initUnixRemote();
		return remoteHostHandle.getFileSinceLastPolled(localScript, firstLine, eofPos, lastLineRead, lockFile);

	}

	/**
	 * Builds the Unix handle on first use from the OS code, host, given name, domain, credentials,
	 * protocol and access-control command; path and the set timeouts go in before init() connects.
	 */
	private void initUnixRemote() throws Exception {
		if (remoteHostHandle == null) {
			// On failure the handle is reset so that later calls attempt a fresh connection.
			try {
				remoteHostHandle = new UnixRemoteHost(OS, server, givenName, domain, userId, password, protocol,
						accessControlCmd);
				( (UnixRemoteHost) remoteHostHandle ).setPath(path);
				if (connTimeout != -1)
					((UnixRemoteHost) remoteHostHandle).setConnTimeOut(connTimeout);

				if (socketTimeout != -1)
					((UnixRemoteHost) remoteHostHandle).setSocketTimeOut(socketTimeout);

				((UnixRemoteHost) remoteHostHandle).init();
			} catch (Exception aoExec) {
				remoteHostHandle = null;
				throw aoExec;
			}
		}
	}

	/**
	 * If any handle already exists it is kept, so a local request then goes to that existing
	 * handle.
	 */
	private void initLocalHost() {
		if (remoteHostHandle == null) {
			remoteHostHandle = new LocalHost();
		}
	}

	/**
	 * Closes the handle only when an init method has built one.
	 */
	public void close() {
		if (remoteHostHandle != null)
			remoteHostHandle.close();
	}

	/**
	 * Falls back to the host name when no WMI server is set.
	 */
	public String getWmiServer() {
		if (wmiServer == null)
		{
			return server;
		}
		return wmiServer;
	}

	public void setWmiServer(String wmiServer) {
		this.wmiServer = wmiServer;
	}

	public int getWmiPort() {
		return wmiPort;
	}

	/**
	 * -1 is ignored, so the current port stays.
	 */
	public void setWmiPort(int wmiPort) {
		if (wmiPort != -1)
			this.wmiPort = wmiPort;
	}

	public int getConnTimeout() {
		return connTimeout;
	}

	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public int getCommandTimeout() {
		return commandTimeout;
	}

	public void setCommandTimeout(int commandTimeout) {
		this.commandTimeout = commandTimeout;
	}

	/**
	 * Sets the home property, starts logging from the systemlogger configuration under it and runs
	 * the telnet routine; any exception is logged at debug level.
	 */
	public static void main(String s[]) {
		try {
			System.setProperty("RENVIZO_HOME", "C:\\opt\\aptare");
			LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");
			testTelnet();
		} catch (Exception e) {
			LogWriter.log.debug("Caught exception while getting command output.", e);
		}
	}

	/**
	 * Example: "sudo", "/bin" and "df" give "sudo /bin/df". When the RENVIZO-TEST-DATA property is
	 * set and test data is on for this server, canned output is returned and the host is not
	 * contacted.
	 */
	public List<String> getResults(String commandhome, String cmd) throws Exception {
		return getResults(null, commandhome, cmd);
	}
	
	/**
	 * Builds the command string, then either returns canned lines from TestCmdManager or runs it
	 * through execute and collects every output line. The parameter, not the field of the same
	 * name, supplies the prefix, and the two-argument overload passes null. Failures are logged
	 * and rethrown, and the reader is closed in every case.
	 */
	public List<String> getResults(String accessControlCmd, String commandhome, String cmd) throws Exception {
		BufferedReader br = null;
		List<String> results = new ArrayList<String>();
		try {
			String commandStr = null;
			if (commandhome != null)
				commandStr = commandhome + getFileSeparator(commandhome) + cmd;
			else
				commandStr = cmd;
			if ( accessControlCmd != null )
				commandStr = accessControlCmd + " " + commandStr;
			// Both conditions are needed: the system property must exist and the test-data flag
			// must be on for this server.
			if (System.getProperty("RENVIZO-TEST-DATA") != null
					&& TestCmdManager.getInstance().isTestDataFlagOn(server)) {
				results = TestCmdManager.getInstance().getCmdOutput(server, OS, commandStr);
				return results;
			}
			br = execute(commandStr);
			String line = null;
			while ((line = br.readLine()) != null) {
				results.add(line);
			}
			return results;
		} catch (Exception exp) {
			LogWriter.log.error("Caught Exception while getting command results " + exp.getMessage());
			throw exp;
		} finally {
			try {
				if (br != null) {
					br.close();
					br = null;
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Runs a script whose first output line, trimmed, must be exactly returnValue=0, or else
	 * returns an empty list. It then polls wmiFile up to five times, sleeping 2000 ms before each
	 * read, and returns the first non-empty read; with no data it gives up after about 10 seconds
	 * with an empty list. Any exception also returns the lines gathered so far.
	 */
	private static List<String> getWindowsFileCmdResults(RemoteHost host, String commandhome, String cmd,
			String wmiFile) {
		BufferedReader br = null;
		List<String> results = new ArrayList<String>();
		try {
			if (commandhome != null)
				br = host.executeLocalScriptRemotely(commandhome + getFileSeparator(commandhome) + cmd);
			else
				br = host.executeLocalScriptRemotely(cmd);

			if (br == null)
				return results;
			String line = null;

			// Check if the command was successful
			String statusStr = br.readLine();
			LogWriter.log.debug("statusStr -->" + statusStr);
			if (statusStr == null || !statusStr.trim().equals("returnValue=0"))
				return results;

			// The status reader is closed before polling so the same variable can hold each file
			// reader.
			br.close();
			br = null;
			// Now get the actual data into the buffer
			// Poll the output file up to 5 times, 2 seconds apart
			int tryNum = 0;
			// The post-increment makes tryNum 1 through 5 inside the loop, so the logged attempt
			// number is tryNum - 1.
			while (tryNum++ < 5) {
				Thread.sleep(2000);
				br = host.getFile(wmiFile);
				if (br == null) {
					LogWriter.log.debug("File reader is null.  keep trying ->" + (tryNum - 1));
					continue;
				}
				while ((line = br.readLine()) != null) {
					results.add(line);
				}
				if (results.size() == 0) {
					LogWriter.log.debug("No data is returned. Keep trying ->" + (tryNum - 1));
					continue;
				} else
					return results;

			}
			return results;
		} catch (Exception exp) {
			return results;
		}

	}

	/**
	 * A backslash anywhere wins over a forward slash: "C:\tools" gives a backslash and "/usr/bin"
	 * gives "/". A home containing neither is logged as invalid and gets "/"; null gives the empty
	 * string.
	 */
	private static String getFileSeparator(String cmdHome) {
		if (cmdHome == null) {
			return "";
		} else if (cmdHome.contains("\\"))
			return "\\";
		else if (cmdHome.contains("/"))
			return "/";

		LogWriter.log.error("Invalid Command Home passed -" + cmdHome);
		return "/";
	}

	/**
	 * Connects with OS code 2 over SSH and runs mount and df from /bin 1000 times, logging each
	 * result; the first exception ends the loop without logging, and the handle is closed
	 * afterwards.
	 */
	public static void testSsh() {
		RemoteHost remoteHost = new RemoteHost("unixhost.example", "test", StringConv.processText("root"),
				StringConv.processText("xxxxxxxx"), 2, null);
		remoteHost.setProtocol(RemoteHost.SSH);
		List<String> results = null;
		List<String> dfresults = null;
		try {
			int i = 0;

			while (i < 1000) {
				LogWriter.log.debug("LOOP: " + i);
				results = remoteHost.getResults("/bin", "mount");
				LogWriter.log.debug("Results of Mount" + results);
				dfresults = remoteHost.getResults("/bin", "df");
				LogWriter.log.debug("Results of DF" + dfresults);

				results = null;
				dfresults = null;

				i++;
			}
		} catch (Exception e) {
		}
		remoteHost.close();

	}

	/**
	 * With OS code 1 and a WMI server set, each query string is passed as the command with no
	 * command home, three times, through the Windows handle.
	 */
	private static void testWindows() throws Exception {

		RemoteHost remoteHost = new RemoteHost("winhost.example", "windomain.example", StringConv
				.processText("winuser"), StringConv.processText("xxxxxxxx"), 1, null);
		remoteHost.setWmiServer("172.16.1.152");
		for (int i = 0; i < 3; i++) {
			LogWriter.log.debug("LOOP: " + i);
			List<String> results = remoteHost.getResults(null, "select * from win32_logicaldisk");
			LogWriter.log.debug("Results of Logical disk" + results);
			List<String> dfresults = remoteHost.getResults(null, "select * from win32_diskdrive");
			LogWriter.log.debug("Results of Disk Drive" + dfresults);

			results = null;
			dfresults = null;
		}
		remoteHost.close();
	}

	/**
	 * OS code 3 is not 1, so this goes through the Unix handle, which receives the TELNET protocol
	 * code.
	 */
	private static void testTelnet() throws Exception {
		RemoteHost remoteHost = new RemoteHost("172.16.1.21", "test", StringConv.processText("root"),
				StringConv.processText("xxxxxxxx"), 3, null);
		remoteHost.setProtocol(RemoteHost.TELNET);
		for (int i = 0; i < 5; i++) {
			LogWriter.log.debug("LOOP: " + i);
			List<String> results = remoteHost.getResults("/usr/sbin", "mount");
			LogWriter.log.debug("Results of Mount" + results);
			List<String> dfresults = remoteHost.getResults("/usr/xpg4/bin", "df");
			LogWriter.log.debug("Results of DF" + dfresults);

			results = null;
			dfresults = null;
		}
		remoteHost.close();
	}

	/**
	 * Alternates a script-plus-file read through getWindowsFileCmdResults with a disk drive query,
	 * 1000 times, on a Windows host with a WMI server set.
	 */
	private static void testWMIFileGet() throws Exception {
		RemoteHost remoteHost = new RemoteHost("winhost.example", "windomain.example", "winuser", StringConv
				.processText("xxxxxxxx"), 1, null);
		remoteHost.setWmiServer("172.16.1.152");

		for (int i = 0; i < 1000; i++) {
			LogWriter.log.debug("LOOP: " + i);
			List<String> results = getWindowsFileCmdResults(remoteHost, null, "fcinfo /diag /log:c:\\downloads\\diags.out",
					"downloads/diags.out");
			LogWriter.log.debug("Results of LunMapping" + results);
			List<String> dfresults = remoteHost.getResults(null, "select * from win32_diskdrive");
			LogWriter.log.debug("Results of Disk Drive" + dfresults);
			results = null;
			dfresults = null;
		}
		remoteHost.close();

	}

}
