/*
 * Reads files from a Windows host over SMB with jcifs and runs commands, WMI queries and scripts
 * on it through a separate WMI proxy service reached by socket. Each proxy call builds one
 * ampersand-separated request string (processed user id, processed password, server:domain,
 * usually the cimv2 namespace, then the command), opens a fresh proxy client, and closes that
 * client in a finally block. Replies carrying an "ERROR:" marker go through getException, which
 * turns them into typed exceptions with a resolution hint; most other failures are reported as
 * authentication failures, and timeouts get their own exception. All SMB access shares one
 * NtlmPasswordAuthentication built in the constructor. The latest reader, stream and log reader
 * are kept in fields, so the next file request or close() releases them. Async commands run as a
 * start, poll, exit-code and cleanup cycle over one RemoteCommandAsync.
 */
package com.renvizo.dc.spi.protocolHandler;

import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionTimeoutException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException.DataCollectionWindowsErrType;
import com.renvizo.dc.spi.protocolHandler.wmi.APTAREWMIClient;
import com.renvizo.dc.spi.protocolHandler.wmi.APTAREWMIClientException;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.GenericBufferedReader;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbRandomAccessFile;

/**
 * Holds no open proxy connection between calls; only the SMB file handles below outlive a method
 * call.
 */
public class WindowsRemoteHost implements RemoteHostIntf {
    /**
     * Last SMB stream opened by getFileInputStream; released only by close(), not when the next
     * file is opened.
     */
    SmbFileInputStream inputStream = null;
    /**
     * Reader last handed out by getFile; the next getFile or getBinaryFile call closes it, so a
     * caller must finish reading before asking for another file.
     */
    BufferedReader br = null;
    /**
     * Stream last handed out by getBinaryFile; it is closed under the same rule as br.
     */
    BufferedInputStream bin = null;
    private String server = null;
    private String domain = null;
    /**
     * Cutoff in epoch milliseconds that getFileList sets and traverseDir reads; files modified at
     * or after it are listed, and while it is 0 every file qualifies.
     */
    private long timeLastModified = 0;
    /**
     * Log reader from getFileSinceLastPolled; the next call to that method closes it first.
     */
    private GenericBufferedReader gbr = null;
    /**
     * Per-instance SMB credentials passed to every SmbFile this class creates.
     */
    private NtlmPasswordAuthentication smbAuth = null;
    
    private String wmiServer = null;
    /**
     * Default proxy port; the six-argument constructor keeps it when given -1.
     */
    private int wmiPort = 1248;
    private String userId = null;
    /**
     * Values produced by StringConv.process3DesText from the raw credentials; only these, never
     * the raw ones, go into proxy requests.
     */
    private String encryptedUserId = null;
    private String encryptedPassword = null;

    private String password = null;
    /**
     * The three timeouts use -1 to mean "not set". getWMIClient applies the connection and socket
     * timeouts only when they are not -1, and commandTimeout only ever raises the socket timeout
     * of a client.
     */
    private int connTimeout = -1;
    private int socketTimeout = -1;
    private int commandTimeout = -1;
    /**
     * Holds the full prefix built by setPath rather than the raw directory, and is placed directly
     * before the command in script and proxy requests.
     */
    private String path = "";

    /**
     * getWMIOutput compares commandName against these names case-insensitively to choose a
     * dedicated proxy call; any other name falls through to the generic script call.
     */
    public static final String HBAVERIFY_NO_DLL_COMMAND = "HBAVERIFY_NO_DLL";
    public static final String HBAVERIFY_COMMAND = "HBAVERIFY";
    
    public static final String SCLI_GET_HBA_COMMAND_COPY = "I_ALL_COPY";
    public static final String SCLI_GET_HBA_C_COMMAND_COPY = "C_ALL_COPY";
    public static final String SCLI_GET_LUN_DISK_COMMAND_COPY = "L_COPY";
    
    
    public static final String SCLI_GET_TARGET_COMMAND_COPY = "T_ALL_COPY";

    /**
     * Resolution text attached to SMB and proxy connection failures.
     */
    private static String WMI_PROXY_CONNECT_RESOLUTION = "Make sure that APTAREWMIProxy hostname and domain are correct, "
	    + "the APTAREWMIProxy Server is up, there is no firewall blocking access and you "
	    + "can connect to the machine";

    /**
     * Uses the file server itself as the proxy host, on the default port.
     */
    public WindowsRemoteHost(String asServer, String asDomain, String asUserId, String asPassword) throws Exception {
	this(asServer, asDomain, asUserId, asPassword, asServer, 1248);
    }
    
    public WindowsRemoteHost(String asServer, String asDomain, String asUserId, String asPassword, String wmiServer, int wmiPort)
	    throws Exception {
	this.server = asServer;
	this.userId = asUserId;
	this.password = asPassword;
	this.wmiServer = wmiServer;
	// A port of -1 keeps the default 1248, so callers can pass -1 to mean "unspecified".
	if(wmiPort != -1) {
	    this.wmiPort = wmiPort;
	}
	this.domain = asDomain;
	encryptedUserId = asUserId == null ? null : StringConv.process3DesText(userId);
	encryptedPassword = asPassword == null ? null : StringConv.process3DesText(password);

	// These are JVM-wide jcifs system properties, so the last instance constructed sets the
	// defaults for every jcifs user in the process; this instance's own SMB calls use smbAuth
	// instead.
	if (asDomain != null) {
	    System.setProperty("jcifs.smb.client.domain", asDomain);
	}
	if (asUserId != null) {
	    System.setProperty("jcifs.smb.client.username", asUserId);
	}
	if (asPassword != null) {
	    System.setProperty("jcifs.smb.client.password", asPassword);
	}
	// SMB access by this instance uses its own credentials; null values fall back to the jcifs defaults.
	smbAuth = new NtlmPasswordAuthentication(asDomain, asUserId, asPassword);
    }

    /**
     * Returns the built "SET PATH=..." prefix or an empty string, not the directory passed to
     * setPath.
     */
    public String getPath() {
	return path;
    }

    /**
     * Turns a directory list into a command prefix that puts it ahead of the existing PATH. For
     * example, "C:\tools" becomes "SET PATH=C:\tools;%PATH%;\n"; null or blank input clears the
     * prefix.
     */
    public void setPath(String path) {
	this.path = path;
	if (this.path != null && this.path.trim().length() > 0) {
	    this.path = "SET PATH=" + this.path + ";%PATH%;\n";
	} else {
	    this.path = "";
	}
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
     * Opens a remote text file through getFileInputStream and remembers the reader in br. Any
     * failure, including a bad path or credentials, becomes a CONNECTION_FAILURE exception
     * carrying the proxy connection resolution.
     */
    public BufferedReader getFile(String fileName) throws Exception {
	try {
	    InputStreamReader isr = new InputStreamReader(getFileInputStream(fileName));
	    br = new BufferedReader(isr);
	    return br;
	} catch (Exception e) {
		// Only affects the name shown in the message: String.replace is literal here, so each
		// two-character sequence of backslash and dollar becomes a colon.
		fileName = fileName.replace("\\$", ":");
		String message = RenvizoMessageResources.get("SMB_CONNECTION_FAILURE", fileName, server);
	    LogWriter.log.error(message);
		DataCollectionWindowsException dce = new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, message, e);
	    dce.setResolution(WMI_PROXY_CONNECT_RESOLUTION);
	    throw dce;
	}
    }

    /**
     * Binary counterpart of getFile; the BufferedInputStream is kept in bin so the next file
     * request or close() releases it.
     */
    public BufferedInputStream getBinaryFile(String fileName) throws Exception {
	try {
	    bin = new BufferedInputStream(getFileInputStream(fileName));
	    return bin;
	} catch (Exception e) {
		// For the message only: each backslash is doubled, then replaceFirst treats "\\$" as a
		// regex for a literal dollar, so the first '$' becomes ':'. For example, C$\data\f.bin is
		// shown as C:\\data\\f.bin.
		fileName = fileName.replace("\\", "\\\\").replaceFirst("\\$", ":");
		String message = RenvizoMessageResources.get("SMB_CONNECTION_FAILURE", fileName, server);
		LogWriter.log.error(message);
		DataCollectionWindowsException dce = new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, message, e);
		dce.setResolution(WMI_PROXY_CONNECT_RESOLUTION);
		throw dce;
	}
    }

    /**
     * Builds an SMB URL from a Windows or relative path, releases earlier readers, and opens the
     * file with this instance's credentials.
     */
    private SmbFileInputStream getFileInputStream(String fileName) throws Exception {
	if (fileName.indexOf("\\") != -1) {
	    // jcifs URLs need forward slashes, so C$\logs\a.txt becomes C$/logs/a.txt first.
	    fileName = fileName.replaceAll("\\\\", "/");
	}
	try {
	    // Closing br and bin here means that at most one reader handed out by getFile or
	    // getBinaryFile stays usable per instance; close errors are ignored so they cannot block
	    // the new open.
	    if (br != null)
		br.close();
	} catch (Exception e) {

	}

	try {
	    if (bin != null)
		bin.close();
	} catch (Exception e) {

	}
	if (fileName.indexOf("smb://") == -1) {
	    fileName = "smb://" + server + "/" + fileName;
	}
	LogWriter.log.debug("Getting file-->" + fileName);
	inputStream = new SmbFileInputStream(new SmbFile(fileName, smbAuth));
	return inputStream;
    }

    /**
     * Opens a new socket to the proxy for a single operation; callers must close the returned
     * client. A client error while connecting becomes a CONNECTION_FAILURE with a resolution hint.
     */
    private APTAREWMIClient getWMIClient() throws DataCollectionException {
	try {
	    APTAREWMIClient client = new APTAREWMIClient(wmiServer, wmiPort);
	    // Timeouts left at -1 keep the proxy client's own defaults.
	    if (connTimeout != -1) {
		client.setConnTimeout(connTimeout);
	    }

	    if (socketTimeout != -1) {
		client.setSocketTimeout(socketTimeout);
	    }
	    // Connects before returning, so a proxy that cannot be reached fails here instead of on
	    // the first request.
	    client.initSocket();
	    return client;
	} catch (APTAREWMIClientException e) {
	    LogWriter.log.error(RenvizoMessageResources.get("WMIPROXY_CONNECT_FAILURE", wmiServer));
	    DataCollectionWindowsException dce = new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, 
		    RenvizoMessageResources.get("WMIPROXY_CONNECT_FAILURE", wmiServer), e);
	    dce.setResolution(WMI_PROXY_CONNECT_RESOLUTION);
	    throw dce;
	}

    }

    /**
     * Runs a command and reads back a file through the generic script call. The request is
     * credentials&server:domain&cimv2&path+command&fileToRead.
     */
    @Override
    public BufferedReader sendCommandAndScriptExecuteRemoteReturnOutput(String command, String fileToRead)
	    throws Exception {
	APTAREWMIClient client = getWMIClient();
	try {
	    int sTimeout = client.getSocketTimeout();
	    // A long-running command may outlast the socket read timeout, so the larger of the two is
	    // used for this client.
	    if (commandTimeout > sTimeout) {
		client.setSocketTimeout(commandTimeout);
	    }
	    // Credentials are masked with asterisks in the debug log; the real request below carries
	    // the processed values.
	    LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&cimv2&" + path + command + "&"
		    + fileToRead);
	    String output = client.sendCommandAndScriptExecuteRemoteReturnOutput(encryptedUserId + "&" + encryptedPassword + "&"
		    + server + ":" + domain + "&cimv2&" + path + command + "&" + fileToRead);
	    // Any "ERROR:" in the reply, wherever it appears, counts as a failure here, unlike
	    // checkWMIOutputForError, which looks only near the start.
	    if (output == null || output.contains("ERROR:")) {
		LogWriter.log.info(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON", output));
		throw getException(output);
	    }

	    StringReader reader = new StringReader(output);
	    return new BufferedReader(reader);
	} catch (DataCollectionException e) {
	    throw e;
	} catch (Exception e) {
	    // Timeouts are recognised only by the "Read timed out" text in the exception message;
	    // every other exception is reported as an authentication failure.
	    if (e.getMessage() != null && e.getMessage().contains("Read timed out")) {
		LogWriter.log.error("Command timeout happened for the command " + command + "on the server "+server, e);
		throw new DataCollectionTimeoutException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
			"Command timeout happened for the command " + command + "on the server "+server);
	    }
	    LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer, domain, server), e);
	    throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
		    wmiServer, domain, server), e);
	} finally {
	    if (client != null) {
		client.close();
	    }
	}
    }

    /**
     * Same as the three-argument form with an empty copy parameter.
     */
    @Override
    public BufferedReader sendScriptExecuteRemoteReturnOutput(String command, String fileToRead) throws Exception {
	return sendScriptExecuteRemoteReturnOutput(command, fileToRead, "");
    }

    /**
     * Passes an empty commandName, so getWMIOutput takes the generic script branch.
     */
    @Override
    public BufferedReader sendScriptExecuteRemoteReturnOutput(String command, String fileToRead,
	    String copyParam) throws Exception {
    	return sendScriptExecuteRemoteReturnOutput("", command, fileToRead, copyParam);
    }
    
    /**
     * Fetches the raw reply through getWMIOutput and checks it with checkWMIOutputForError.
     * Timeouts are recognised either by exception type or by message text before falling back to
     * an authentication failure.
     */
    @Override
    public BufferedReader sendScriptExecuteRemoteReturnOutput(String commandName, String command, String fileToRead, String copyParam) throws Exception {
	try {
	    String output = getWMIOutput(commandName, command, fileToRead, copyParam);
	    return checkWMIOutputForError(command, output);
	} catch (SocketTimeoutException e) {
	    LogWriter.log.error("Command timeout happened for the command " + command + "on the server "+server, e);
	    throw new DataCollectionTimeoutException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
		    "Command timeout happened for the command " + command + "on the server "+server);
	} catch (DataCollectionException e) {
	    throw e;
	} catch (Exception e) {
	    if (e.getMessage() != null && e.getMessage().contains("Read timed out")) {
		LogWriter.log.error("Command timeout happened for the command " + command + "on the server "+server, e);
		throw new DataCollectionTimeoutException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
			"Command timeout happened for the command " + command + "on the server "+server);
	    }

	    LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer, domain, server));
	    throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
		    wmiServer, domain, server), e);
	}
    }

    /**
     * Builds the request, sends it through the proxy call chosen by commandName, and returns the
     * reply without checking it for errors. The client is closed in finally on both success and
     * failure. A null commandName throws at the first comparison, so the shorter overloads pass
     * "".
     */
    String getWMIOutput(String commandName, String command, String fileToRead, String copyParam) throws DataCollectionException, Exception {
    	String output = null;
    	APTAREWMIClient client = null;
    	try {
    		client = getWMIClient();
        	int sTimeout = client.getSocketTimeout();
        	if (commandTimeout > sTimeout) {
        	    client.setSocketTimeout(commandTimeout);
        	}
        	String namespace = "cimv2";
        	String commandString = null;
        	// A command that already contains '&' goes straight after server:domain with no cimv2
        	// segment; otherwise cimv2 is inserted as its own field.
        	if (command.indexOf("&") != -1) {
        	    commandString = encryptedUserId + "&" + encryptedPassword + "&"
        		    + server + ":" + domain + "&" + path + command + "&" + fileToRead;
        	} else {
        	    commandString = encryptedUserId + "&" + encryptedPassword + "&"
        	    + server + ":" + domain + "&" + namespace + "&" + path + command + "&" + fileToRead;
        	}

        	// encryptCommand masks secure-string arguments only in this log line; the request
        	// itself is sent unchanged.
        	LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&" + path + encryptCommand(command) + "&"
        		+ fileToRead);
        	
        	// For example, a commandName of "i_all_copy" matches SCLI_GET_HBA_COMMAND_COPY and
        	// goes to executeSCLICopy, while "" or any other name goes to the generic script call.
        	if(commandName.equalsIgnoreCase(HBAVERIFY_COMMAND)) {
        		output = client.executeHbaVerifyCopy(commandString);
        	} else if(commandName.equalsIgnoreCase(HBAVERIFY_NO_DLL_COMMAND)) {
        		output = client.executeHbaVerifyCopyNoDll(commandString);
        	} else if(commandName.equalsIgnoreCase(SCLI_GET_HBA_COMMAND_COPY)
        			|| commandName.equalsIgnoreCase(SCLI_GET_LUN_DISK_COMMAND_COPY)
        			|| commandName.equalsIgnoreCase(SCLI_GET_TARGET_COMMAND_COPY)
        			|| commandName.equalsIgnoreCase(SCLI_GET_HBA_C_COMMAND_COPY)) {
        		output = client.executeSCLICopy(commandString);
        	} else {
        		output = client.sendScriptExecuteRemoteReturnOutput(commandString);
        	}

    	} catch(Exception e) {
    		throw e;
    	}finally {
    	    if (client != null) {
    		client.close();
    	    }
    	}
    	return output;
    }

    /**
     * The && binds tighter than ||, so a reply fails when it is null, starts with "ERROR:", or
     * starts with "return" and has "ERROR:" at an index from 1 to 19 of the trimmed text. For
     * example, "returnValue=1 ERROR:x" has the marker at 14 and fails, but a marker further into
     * ordinary output is kept as data.
     */
    public BufferedReader checkWMIOutputForError(String command, String output) throws DataCollectionException {
    	if (output == null || output.trim().startsWith("ERROR:") 
    		|| output.trim().startsWith("return") 
    		&& (output.trim().indexOf("ERROR:") < 20
    		&& output.trim().indexOf("ERROR:") > 0)) {
    	    LogWriter.log.info(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON", output));
    	    throw getException(output);
    	}

    	// The untrimmed reply is returned; trimming is used only for the checks.
    	StringReader reader = new StringReader(output);
    	return new BufferedReader(reader);
    }

    
    /**
     * Runs a WMI query through getWMIResponse. It does not apply commandTimeout, so the client's
     * socket timeout governs.
     */
    public BufferedReader execute(String command) throws Exception {
	APTAREWMIClient client = getWMIClient();
	try {
	    String namespace = "cimv2";
	    // The prefix tested here is 20 characters including the colon, so substring(20) leaves
	    // just the query, and that namespace replaces cimv2.
	    if (command.startsWith("microsoftexchangev2:")) {
		namespace = "microsoftexchangev2";
		command = command.substring(20, command.length());
	    }
	    String output = null;
	    // When the query contains '&', no namespace field is inserted, so the namespace chosen
	    // above is sent only in the other branch.
	    if (command.indexOf("&") != -1) {
		LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&" + command);
		output = client.getWMIResponse(encryptedUserId + "&" + encryptedPassword
			+ "&" + server + ":" + domain + "&" + command);
	    } else {
		LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&" + namespace + "&" + command);
		output = client.getWMIResponse(encryptedUserId + "&" + encryptedPassword 
			+ "&" + server + ":" + domain + "&" + namespace + "&" + command);
	    }

	    // Any "ERROR:" anywhere in the reply fails the query.
	    if (output == null || output.contains("ERROR:")) {
		LogWriter.log.error(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON", output));
		throw getException(output);
	    }

	    StringReader reader = new StringReader(output);
	    return new BufferedReader(reader);
	} catch (DataCollectionException e) {
	    throw e;
	} catch (Exception e) {
	    LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer, domain, server));
	    throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
		    wmiServer, domain, server), e);
	} finally {
	    if (client != null) {
		client.close();
	    }
	}
    }

    /**
     * Runs a script path on the host through executeRemoteCommand and treats the reply as a status
     * string rather than data.
     */
    public BufferedReader executeLocalScriptRemotely(String localScript) throws Exception {
	APTAREWMIClient client = getWMIClient();
	try {
	    String wmiCommand = encryptedUserId + "&" + encryptedPassword + "&" + server + ":" + domain + "&cimv2&" + localScript;
	    LogWriter.log.debug("Remote Command is: ******&******&" + server + ":" 
		    + domain + "&cimv2&" + localScript);
	    String output = client.executeRemoteCommand(wmiCommand);
	    // One trailing newline is dropped before the comparison, so "returnValue=0\n" counts as
	    // success; the reader below is still built from the untrimmed reply.
	    if (output != null) {
		char c = output.charAt(output.length() - 1);
		String trimOutput;
		if (c == '\n') {
		    trimOutput = output.substring(0, output.length() - 1);
		} else {
		    trimOutput = output;
		}
		// "returnValue=0" is success, "returnValue=9" is reported as the script path not being
		// found, and any other reply is a data capture failure that carries the reply text.
		if (!trimOutput.equals("returnValue=0")) {
		    if (trimOutput.equals("returnValue=9")) {
			LogWriter.log.error(RenvizoMessageResources.get("WMI_REMOTE_SCRIPT_PATH_NOT_FOUND", localScript));
			throw new DataCollectionException(MsgType.DATA_CAPTURE_FAILURE, RenvizoMessageResources.get(
				"WMI_REMOTE_SCRIPT_PATH_NOT_FOUND", localScript));
		    } else {
			LogWriter.log.error(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON", trimOutput));
		    throw new DataCollectionException(MsgType.DATA_CAPTURE_FAILURE, RenvizoMessageResources.get(
			    "DATA_CAPTURE_FAILURE_REASON", trimOutput));
		    }		    
		} 
	    }

	    StringReader reader = new StringReader(output);
	    return new BufferedReader(reader);
	} catch (DataCollectionException e) {
	    throw e;
	} catch (Exception e) {
	    LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer, domain, server));
	    throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
		    wmiServer, domain, server), e);
	} finally {
	    // Unlike the other proxy methods, an error while closing is swallowed here, so it cannot
	    // replace the result or the exception already thrown.
	    if (client != null) {
		try {
		    client.close();
		} catch (Exception e) {
		    //ignore
		}
	    }
	}
    }

    /**
     * Starts a command without waiting for it. RemoteCommandAsync wraps the command with the
     * stdin, stdout and stderr names, and the RemoteCommandAsync returned here is what the check,
     * exit-code and cleanup methods take later.
     */
    @Override
	public RemoteCommandAsync executeAsync(String command, String stdin,
			String stdout, String stderr) throws Exception {
		APTAREWMIClient client = getWMIClient();
		try {
			// The same value 1 is passed both when building the command and when creating the
			// RemoteCommandAsync, so the two calls must stay in step.
			int os = 1;
			command = RemoteCommandAsync.buildAsyncCommand(os, command, stdin,
					stdout, stderr);
			String wmiCommand = encryptedUserId + "&" + encryptedPassword + "&"
					+ server + ":" + domain + "&cimv2&" + command;
			LogWriter.log.debug("Async command is: ******&******&" + server + ":"
					+ domain + "&cimv2&" + StringUtils.toPlatformString(command));

			// checkWmiOutput throws on a reply containing "ERROR:"; otherwise
			// RemoteCommandAsync.create parses the reply through the StringReader it returns.
			String output = client.executeRemoteScriptAsync(wmiCommand);
			return RemoteCommandAsync.create(this, os, stdout, stderr,
					checkWmiOutput(output));
		} catch (DataCollectionException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
					wmiServer, domain, server));
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
					RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer,
							domain, server), e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}

    /**
     * Polls a started command: RemoteCommandAsync supplies the check command and interprets the
     * reply of isRemoteProcessAlive.
     */
    @Override
    public boolean isAsyncCommandRunning(RemoteCommandAsync asyncCommand) throws Exception {
		APTAREWMIClient client = getWMIClient();
		try {
			String command = asyncCommand.buildCheckCommand();
			String wmiCommand = encryptedUserId + "&" + encryptedPassword + "&"
					+ server + ":" + domain + "&cimv2&" + command;
			LogWriter.log.debug("Async check command is: ******&******&" + server
					+ ":" + domain + "&cimv2&"
					+ StringUtils.toPlatformString(command));

			String output = client.isRemoteProcessAlive(wmiCommand);
			return asyncCommand.isAlive(checkWmiOutput(output));
		} catch (DataCollectionException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
					wmiServer, domain, server));
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
					RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer,
							domain, server), e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}

	/**
	 * Gets the exit code through the generic script call, using the command and parser supplied by
	 * RemoteCommandAsync.
	 */
	@Override
	public Integer getAsyncCommandExitCode(RemoteCommandAsync asyncCommand)
			throws Exception {
		APTAREWMIClient client = getWMIClient();
		try {
			String command = asyncCommand.buildExitCodeCommand();
			String wmiCommand = encryptedUserId + "&" + encryptedPassword + "&"
					+ server + ":" + domain + "&cimv2&" + command;
			LogWriter.log.debug("Async exit code command is: ******&******&"
					+ server + ":" + domain + "&cimv2&"
					+ StringUtils.toPlatformString(command));

			String output = client.sendScriptExecuteRemoteReturnOutput(wmiCommand);
			return asyncCommand.getExitCode(checkWmiOutput(output));
		} catch (DataCollectionException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
					wmiServer, domain, server));
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
					RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer,
							domain, server), e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}

	/**
	 * Runs the cleanup command from RemoteCommandAsync through executeRemoteScript and hands the
	 * reply back to it through parseAsyncResult.
	 */
	@Override
	public void cleanupAfterAsyncCommand(RemoteCommandAsync asyncCommand)
			throws Exception {
		APTAREWMIClient client = getWMIClient();
		try {
			String command = asyncCommand.buildCleanupCommand();
			String wmiCommand = encryptedUserId + "&" + encryptedPassword + "&"
					+ server + ":" + domain + "&cimv2&" + command;
			LogWriter.log.debug("Async cleanup command is: ******&******&"
					+ server + ":" + domain + "&cimv2&"
					+ StringUtils.toPlatformString(command));

			String output = client.executeRemoteScript(wmiCommand);
			asyncCommand.parseAsyncResult(checkWmiOutput(output));
		} catch (DataCollectionException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
					wmiServer, domain, server));
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
					RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer,
							domain, server), e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
	
	/**
	 * Shared error gate for the async methods: a null reply, or one containing "ERROR:" anywhere,
	 * becomes a getException result; anything else is wrapped as a StringReader for the parsers.
	 */
	private StringReader checkWmiOutput(String output) throws Exception {
        if (output == null || output.contains("ERROR:")) {
            // Backslashes are doubled and dollar signs escaped only in the logged text; the
            // exception is still built from the raw reply.
            LogWriter.log.error(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON",
        	    output == null ? null : output.replace("\\", "\\\\").replace("$", "\\$")));
            throw getException(output);
        }

        return new StringReader(output);
    }

    public ArrayList getFileList(String path, Date timeLastModified) throws Exception {
        ArrayList fileList = new ArrayList();
        if (path.indexOf("\\") != -1) {
            path = path.replaceAll("\\\\", "/");
        }
        if (path.indexOf("smb://") == -1) {
            if (path.charAt(0) != '/') {
                path = "smb://" + server + "/" + path;
            } else {
                path = "smb://" + server + path;
            }
        }
        // jcifs treats a URL as a directory only when it ends in '/', which listFiles needs.
        if (path.charAt(path.length() - 1) != '/') {
            path = path + "/";
        }

        // The cutoff goes into a field rather than a parameter, so traverseDir reads whatever
        // getFileList last stored.
        this.timeLastModified = timeLastModified.getTime();

        traverseDir(new SmbFile(path, smbAuth), fileList);

        return fileList;
    }

    /**
     * Depth-first walk that appends each file path whose lastModified is at or after the stored
     * cutoff. Called directly before getFileList, it uses a cutoff of 0 and so lists every file.
     */
    public void traverseDir(SmbFile path, ArrayList fileList) throws Exception {
        try {
            SmbFile[] dirList = path.listFiles();
            for (int i = 0; i < dirList.length; i++) {
                if (dirList[i].isDirectory()) {
                    traverseDir(dirList[i], fileList);
                } else {
                    if (dirList[i].lastModified() >= timeLastModified)
                        fileList.add(dirList[i].getPath());
                }
            }
        } catch (SmbAuthException e) {
            // directories without access are skipped
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Opens a log file for incremental reading from near the last polled position. It detects
     * rotation by comparing the saved first line (lockFileLine) with the file's current first
     * line. Returns null for a null path, and closes the previous log reader first.
     */
    public GenericBufferedReader getFileSinceLastPolled(String pathToFile, String lockFileLine, String lastPosition,
            String lastLineRead, File lockFile) throws Exception {
        if (pathToFile == null)
            return null;
        try {
            if (gbr != null)
                gbr.close();
        } catch (Exception e) {

        }

        if (pathToFile.indexOf("\\") != -1) {
            pathToFile = pathToFile.replaceAll("\\\\", "/");
        }

        SmbFile file = null;
        if (pathToFile.indexOf("smb://") == -1) {
            // The third argument is the jcifs share-access value 1, used for all three SmbFile
            // constructions that take one.
            file = new SmbFile("smb://" + server + "/" + pathToFile, smbAuth, 1);
        } else {
            file = new SmbFile(pathToFile, smbAuth, 1);
        }

        LogWriter.log.info("Going to connect to file: " + file);
        SmbRandomAccessFile rndFile = new SmbRandomAccessFile(file, "r");

        boolean fileNotRotated = false;
        // Only the first line is read here to detect rotation; seek(0) rewinds so the rest of the
        // method starts from a known offset.
        String firstLine = rndFile.readLine();
        rndFile.seek(0); // read from the beginning of the file

        // this is the same file not rotated
        if (firstLine != null && lockFileLine != null && (lockFileLine.trim().equals(firstLine.trim())))
            fileNotRotated = true;
        LogWriter.log.info("fileNotRotated: " + fileNotRotated);

        // With no saved line, the current first line becomes the one passed on to
        // GenericBufferedReader.
        if (lockFileLine == null) {
            lockFileLine = firstLine;
        }

        long lastPosToSeek = 0;
        try {
            // A null or non-numeric lastPosition leaves the position at 0, so reading starts from
            // the beginning.
            lastPosToSeek = Long.parseLong(lastPosition.trim());
        } catch (Exception e) {

        }
        LogWriter.log.info("lastPosToSeek: " + lastPosToSeek);
        // seek back a bit and read line by line
        if (lockFileLine != null && lastPosition != null && fileNotRotated) {
            // Only an unrotated file is resumed, starting 200000 bytes before the saved offset so
            // lines near it are read again. For example, 500000 seeks to 300000 and 150000 seeks
            // to 0. A rotated file stays at offset 0, while the parsed offset is still passed on
            // unchanged.
            if (lastPosToSeek > 200000) {
                lastPosToSeek = lastPosToSeek - 200000;
            } else {
                lastPosToSeek = 0;
            }
            LogWriter.log.info("Modified lastPosToSeek: " + lastPosToSeek);
            rndFile.seek(lastPosToSeek);
        }

        gbr = new GenericBufferedReader(rndFile, lockFile, lockFileLine, lastPosToSeek);
        return gbr;
    }

    public boolean rollOverFile(String pathToFile) throws Exception {
        if (pathToFile == null)
            return false;

        if (pathToFile.indexOf("\\") != -1) {
            pathToFile = pathToFile.replaceAll("\\\\", "/");
        }

        SmbFile file = null;
        if (pathToFile.indexOf("smb://") == -1) {
            file = new SmbFile("smb://" + server + "/" + pathToFile, smbAuth, 1);
        } else {
            file = new SmbFile(pathToFile, smbAuth, 1);
        }

        SmbFile backupFile = null;
        if (pathToFile.indexOf("smb://") == -1) {
            backupFile = new SmbFile("smb://" + server + "/" + pathToFile + ".bak", smbAuth, 1);
        } else {
            backupFile = new SmbFile(pathToFile + ".bak", smbAuth, 1);
        }

        try {
            LogWriter.log.info("Going to rename file: " + file + " to " + backupFile);
            file.renameTo(backupFile);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns file size.
     */
    public long getFileSize(String pathToFile) throws Exception {
        // A null path yields 0 rather than an exception; otherwise the size comes from
        // SmbFile.length using the instance credentials.
        if (pathToFile == null)
            return 0L;

        if (pathToFile.indexOf("\\") != -1) {
            pathToFile = pathToFile.replaceAll("\\\\", "/");
        }

        SmbFile file = null;
        if (pathToFile.indexOf("smb://") == -1) {
            file = new SmbFile("smb://" + server + "/" + pathToFile, smbAuth, 1);
        } else {
            file = new SmbFile(pathToFile, smbAuth, 1);
        }

        return file.length();
    }

    /**
     * Releases every file handle this instance holds. Each close has its own try, so a failure on
     * one does not stop the rest; a handle whose close throws is left non-null.
     */
    public void close() {
	try {
	    if (br != null)
		br.close();
	    br = null;
	} catch (Exception e) {

	}
	try {
	    if (bin != null)
		bin.close();
	    bin = null;
	} catch (Exception e) {

	}
	try {
	    if (gbr != null)
		gbr.close();
	    gbr = null;
	} catch (Exception e) {

	}

	try {
	    if (inputStream != null)
		inputStream.close();
	    inputStream = null;
	} catch (Exception e) {

	}
    }

    /**
     * Status-returning form of a WMI query: failures are stored in the CommandStatus instead of
     * thrown, and success stores the reply split into lines as stdout.
     */
    @Override
    public CommandStatus processCommand(InvocationType invocationType, String command, String shortCmd, long timeout) throws Exception {
    	CommandStatus commandStatus = new CommandStatus(shortCmd);
    	APTAREWMIClient client;
    	try {
    	    // A connection failure has to be caught on its own, because client is not yet assigned
    	    // for the finally block below.
    	    client = getWMIClient();	    
    	} catch (DataCollectionException e) {
    		commandStatus.setException(e);
            return commandStatus;
    	}
    	try {
    	    int sTimeout = client.getSocketTimeout();
    	    if (commandTimeout > sTimeout) {
    		client.setSocketTimeout(commandTimeout);
    	    }
           	
    	    String namespace = "cimv2";
    	    if (command.startsWith("microsoftexchangev2:")) {
    		namespace = "microsoftexchangev2";
    		command = command.substring(20, command.length());
    	    }
    	    String output = null;
    	    if (command.indexOf("&") != -1) {
    		LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&" + command);
    		// Only a proxy-method invocation whose command is exactly getHbaLUNMappings, ignoring
    		// case, uses the dedicated call; every other query goes through getWMIResponse.
    		if(invocationType == InvocationType.WMI_PROXY_METHOD && command.equalsIgnoreCase("getHbaLUNMappings")) {
    			output = client.getHbaLUNMappings(encryptedUserId + "&" + encryptedPassword
    				+ "&" + server + ":" + domain + "&" + command);

    		} else {
    			output = client.getWMIResponse(encryptedUserId + "&" + encryptedPassword
    				+ "&" + server + ":" + domain + "&" + command);

    		}
    	    } else {
    		LogWriter.log.debug("Command is: ******&******&" + server + ":" + domain + "&" + namespace + "&" + command);
    		if(invocationType == InvocationType.WMI_PROXY_METHOD && command.equalsIgnoreCase("getHbaLUNMappings")) {
    			output = client.getHbaLUNMappings(encryptedUserId + "&" + encryptedPassword
    				+ "&" + server + ":" + domain + "&" + namespace + "&" + command);
    		} else {
    			output = client.getWMIResponse(encryptedUserId + "&" + encryptedPassword
        			+ "&" + server + ":" + domain + "&" + namespace + "&" + command);
    		}
    	    }
    	    if (output == null || output.contains("ERROR:")) {
    	    	LogWriter.log.info(RenvizoMessageResources.get("DATA_CAPTURE_FAILURE_REASON", output));
    	    	commandStatus.setException(getException(output));
                return commandStatus;
    	    }
    	    
        	StringReader reader = new StringReader(output);
        	// This local br is separate from the field br, so reading the reply here does not
        	// close a file reader handed out earlier.
        	BufferedReader br = new BufferedReader(reader);
    	    List<String> results = new ArrayList<String>(); 
        	String line = null;
        	while((line = br.readLine()) != null) {
        		results.add(line);
        	}
    	    commandStatus.setStdout(results);
            return commandStatus;
    	} catch(APTAREWMIClientException e) {
    		// The client exception with a socket timeout as its cause becomes a
    		// CONNECTION_FAILURE; any other client error becomes a DATA_CAPTURE_FAILURE; only
    		// exceptions of other kinds become authentication failures.
    		if(e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
    			commandStatus.setException(new DataCollectionException(MsgType.CONNECTION_FAILURE, "WMI Command Timedout " + command, e));
                return commandStatus;
    		} else {
    			LogWriter.log.error(domain + "\\" + server+" data capture failure", e);
    			commandStatus.setException(new DataCollectionException(MsgType.DATA_CAPTURE_FAILURE, domain + "\\" + server+" data capture failure", e));
                return commandStatus;
    		}
    	} catch (Exception e) {
    	    LogWriter.log.error(RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE", wmiServer, domain, server));
    	    commandStatus.setException(new DataCollectionException(MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("WMISERVER_AUTH_FAILURE",
    		    wmiServer, domain, server), e));
            return commandStatus;
    	} finally {
    	    if (client != null) {
    		client.close();
    	    }
    	}
        }
    
    
	/**
	 * Turns a proxy reply into a typed exception. The text after the first error marker is split
	 * on '|' into an error summary and a stack part, and the summary is matched against
	 * message-resource texts in a fixed order; the first match picks the message type, error type
	 * and resolution. A reply without a marker becomes UNKNOWN_FAILURE with the whole reply, or an
	 * empty message for null.
	 */
	public DataCollectionException getException(String output) {
		String error = "";
		String stack = "";
		String resolution = "";
		String ERROR = "ERROR:";
		if (output != null && output.contains(ERROR)) {
			// "ERROR::" is preferred when present, so its second colon does not end up at the
			// start of the summary.
			if (output.contains("ERROR::")) {
				ERROR = "ERROR::";
			}
			// With the marker at the start, as in "ERROR:some text|trace", element 1 holds "some
			// text|trace". A reply ending in the marker, such as "abc ERROR:", splits to just
			// ["abc"] because trailing empty strings are dropped.
			String[] outputParts = output.split(ERROR);
			if (outputParts.length < 2) {
				return new DataCollectionWindowsException(MsgType.UNKNOWN_FAILURE, output, stack, resolution);
			}
			// The '|' is escaped because split takes a regex; for "some text|trace", error is
			// "some text" and stack is "trace".
			String[] parts = outputParts[1].split("\\|");
			if (parts.length > 0) {
				error = parts[0];
			}

			if (parts.length > 1) {
				stack = parts[1];
			}

			// The match is a substring test on the summary, and the order of this chain decides
			// the result when a summary contains more than one known text.
			if (error.contains(RenvizoMessageResources.getWithDefault("WMI_RPC_SERVER_UNAVAILABLE_SUMMARY",
					"RPC server is unavailable"))) {
				resolution = RenvizoMessageResources.get("WMI_RPC_SERVER_UNAVAILABLE_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_INCORRECT_PARAMS_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_INCORRECT_PARAMS_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE, 
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_NO_RESULT_WMI_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_NO_RESULT_WMI_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE, 
						DataCollectionWindowsErrType.NO_RESULT_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_INVALID_PARAMS_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_INVALID_PARAMS_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_NO_RESULT_COMMAND_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_NO_RESULT_COMMAND_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.NO_RESULT_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_FILE_NOT_EXIST_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_FILE_NOT_EXIST_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.MISSING_RESOURCE_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_ERROR_FILE_READ_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_ERROR_FILE_READ_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.FILE_READ_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_ERROR_FILE_CREATE_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_ERROR_FILE_CREATE_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.FILE_WRITE_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_ERROR_FILE_DELETE_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_ERROR_FILE_DELETE_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.FILE_WRITE_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_NO_COMMAND_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_NO_COMMAND_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.FILE_DELETE_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_UNKNOWN_COMMAND_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_UNKNOWN_COMMAND_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_UNKNOWN_REQUEST_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_UNKNOWN_REQUEST_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_WRONG_PASSWORD_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_WRONG_PASSWORD_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_UNKNOWN_COMMAND_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_UNKNOWN_COMMAND_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE,
						DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_NOT_PROCESS_SUMMARY", "null. not found"))
					|| error.contains(RenvizoMessageResources.get("WMI_NOT_EXECUTE_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_NOT_PROCESS_EXECUTE_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_CALL_CANCELED_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_CALL_CANCELED_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_ACCESS_DENIED_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_ACCESS_DENIED_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.AUTHENTICATION_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_DUPLICATE_NAME_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_DUPLICATE_NAME_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.CONNECTION_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_BAD_CREDENTIALS_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_BAD_CREDENTIALS_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.AUTHENTICATION_FAILURE, error, stack, resolution);
			}
			else if (error.contains(RenvizoMessageResources.getWithDefault("WMI_INVALID_CLASS_SUMMARY", "null. not found"))) {
				resolution = RenvizoMessageResources.get("WMI_INVALID_CLASS_RESOLUTION");
				return new DataCollectionWindowsException(MsgType.DATA_CAPTURE_FAILURE, error, stack, resolution);
			}
			// A summary matching none of the known texts keeps the parsed error and stack, with no
			// resolution.
			return new DataCollectionWindowsException(MsgType.UNKNOWN_FAILURE, error, stack, resolution);
		}
		return new DataCollectionWindowsException(MsgType.UNKNOWN_FAILURE, output == null ? error : output, 
				stack, resolution);
    }

    /**
     * Masks secure-string arguments for logging only, and only in commands containing the
     * lower-case text "convertto-securestring". For example, "convertto-securestring Secret
     * -asplaintext" becomes "convertto-securestring **** -asplaintext". The lazy .*? stops each
     * mask at the first following keyword.
     */
    private String encryptCommand(String command) {
    	if(command == null) {
    		return command;
    	}
    	if(!command.contains("convertto-securestring")) {
    		return command;
    	}
    	command = command.replaceAll("securestring.*?asplaintext", "securestring **** -asplaintext");
    	
    	// A second pass replaces everything from "argumentlist" up to the next "pass" with
    	// "securestring **** pass", so "argumentlist user,pass" also has its values hidden.
    	return command.replaceAll("argumentlist.*?pass", "securestring **** pass");
    }
    
    /**
     * Always false, whatever value setHostPtyRequired is given.
     */
    @Override
    public boolean isHostPtyRequired() {
		return false; //no pty for windows
	}

    /** Do nothing - windows host always has pty as false */
	@Override
	public void setHostPtyRequired(boolean hostPtyRequired) {
		//do nothing
	}
    
}
