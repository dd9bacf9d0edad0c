/*
 * Holds the connection settings and collection state for one target server, and turns recorded
 * command and category outcomes into user-facing error messages. Callers record results through
 * addCmdStatus, addCategoryStatusCommand, setCategoryStatus, setCategoryStatusToWarn and
 * addParseFailure. Most of these create a CategoryStatus on demand, and several fall back to
 * currentCategory when no category is given. logMessages then walks the requested categories and
 * runs the report* checks over each failed category's command map. It keeps the most severe
 * ReportDetail and appends a MsgLog to messages, and at host-validation level 2 or more it also
 * writes per-category rows through HostValidator. Path lookups, skipped software and find-path
 * state go to a lazily created ServerCache built from givenName, so givenName should be set before
 * the first cache write.
 */
package com.renvizo.parser;

import com.renvizo.core.hostResource.HostValidator;
import com.renvizo.core.hostResource.OsVersionCollector;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ThreadSafeRawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A utility class to maintain the server configuration and state.
 */

public class ServerConfig {
	private String server = null;
	private String givenName = null;
	private String ipAddress = null;
	private String domain = null;
	private String userId = null;
	private String password = null;
	private String accessControlCommand = null;
	private String clusterName = null;

	/**
	 * Holds -1 until an operating-system code is set. addParseFailure passes it to
	 * CategoryManager.getCommands, the HostValidator calls pass it through, and
	 * reportProbeNotAvailable compares it against a fixed code.
	 */
	private int operationSystem = -1;
	private String osVersion = null;
	private String wmiServer = null;
	
	/**
	 * Defaults to 1248. setWmiPort ignores -1, so passing the unset marker keeps this default, or
	 * the last real port that was set.
	 */
	private int wmiPort = 1248;
	
	
	private RemoteHost host = null;
	/**
	 * Both timeouts start at -1 and are stored exactly as given; this class applies no range check
	 * to them.
	 */
	private int connTimeout = -1;
	private int socketTimeout = -1;
	
	private String oracleUrl = null;
	private String oracleUserId = null;
	private String oraclePassword = null;
	
	private int protocol = 1;
	
	/**
	 * Created on the first addMessage call, so it stays null for a server that never logged
	 * anything; setMessages replaces the whole list, including with null.
	 */
	private List<MsgLog> messages = null;
	
	private boolean isLocalhost;
	private String path;

	private String payLoadId;
	
	/**
	 * Server-wide command results in insertion order, filled by addCmdStatus; logMessages searches
	 * it by command prefix through getAllCmdStatus when writing host-validation rows.
	 */
	private List<CommandStatus> cmdStatusList = null;
	private List<CommandPathStatus> cmdPathStatusList = null;
	private List<CategoryStatus> categoryStatusList = null;
	/**
	 * Created lazily by the cache write methods, with givenName as its name. The read-only lookups
	 * return null or false instead of creating it.
	 */
	private ServerCache serverCache = null;
	
	/**
	 * Fallback category for addParseFailure(MsgLog), setCurrentCategoryFailure,
	 * setCategoryStatusToWarn(String), and setCategoryStatus when its category argument is null.
	 * If it is still null at that point, addParseFailure just returns. The two status setters
	 * instead create a CategoryStatus named null, which findCategoryStatus can never return.
	 */
	private String currentCategory = null;
	private PrintWriter rawDataWriter = null;
	private boolean isEnforceSudo = true;
	
	private Map<String,String> cmdPathMap = null;
	private String systemPath = null;
	private List<SubProbeStatus> subProbeList = null;
	/**
	 * Starts true and is cleared by logServerIssueMessages, or by logMessages finding a failed or
	 * unparsed category; within this class only setProbeSuccess sets it back.
	 */
	private boolean isProbeSuccess = true;
	
	private String taskName = "";
	private InvocationType invocationType = InvocationType.NONE;
    private boolean isVioServer = false;

    public boolean isVioServer() {
		return isVioServer;
	}

	public void setVioServer(boolean isVioServer) {
		this.isVioServer = isVioServer;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public boolean isEnforceSudo() {
		return isEnforceSudo;
	}

	public void setEnforceSudo(boolean isEnforceSudo) {
		this.isEnforceSudo = isEnforceSudo;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPayLoadId() {
		return payLoadId;
	}

	public void setPayLoadId(String payLoadId) {
		this.payLoadId = payLoadId;
	}

	public boolean isLocalhost() {
		return isLocalhost;
	}

	public void setLocalhost(boolean isLocalhost) {
		this.isLocalhost = isLocalhost;
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * @return the givenName
	 */
	public String getGivenName() {
		return givenName;
	}

	/**
	 * @param givenName the givenName to set
	 */
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the accessControlCommand
	 */
	public String getAccessControlCommand() {
		return accessControlCommand;
	}

	/**
	 * @param accessControlCommand the accessControlCommand to set
	 */
	public void setAccessControlCommand(String accessControlCommand) {
		this.accessControlCommand = accessControlCommand;
	}

	
	/**
	 * @return the clusterName
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * @param clusterName the clusterName to set
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * @return the operationSystem
	 */
	public int getOperationSystem() {
		return operationSystem;
	}

	/**
	 * @param operationSystem the operationSystem to set
	 */
	public void setOperationSystem(int operationSystem) {
		this.operationSystem = operationSystem;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	
	/**
	 * @return the wmiServer
	 */
	public String getWmiServer() {
		return wmiServer;
	}

	/**
	 * @param wmiServer the wmiServer to set
	 */
	public void setWmiServer(String wmiServer) {
		this.wmiServer = wmiServer;
	}

	/**
	 * @return the wmiPort
	 */
	public int getWmiPort() {
		return wmiPort;
	}

	/**
	 * @param wmiPort the wmiPort to set
	 */
	public void setWmiPort(int wmiPort) {
		if (wmiPort != -1)
			this.wmiPort = wmiPort;
	}

	
	/**
	 * @return the host
	 */
	public RemoteHost getHost() {
		return host;
	}

	/**
	 * @param host the host to set
	 */
	public void setHost(RemoteHost host) {
		this.host = host;
	}

	/**
	 * @return the connTimeout
	 */
	public int getConnTimeout() {
		return connTimeout;
	}

	/**
	 * @param connTimeout the connTimeout to set
	 */
	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	/**
	 * @return the socketTimeout
	 */
	public int getSocketTimeout() {
		return socketTimeout;
	}

	/**
	 * @param socketTimeout the socketTimeout to set
	 */
	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	/**
	 * @return the oracleUrl
	 */
	public String getOracleUrl() {
		return oracleUrl;
	}

	/**
	 * @param oracleUrl the oracleUrl to set
	 */
	public void setOracleUrl(String oracleUrl) {
		this.oracleUrl = oracleUrl;
	}

	/**
	 * @return the oracleUserId
	 */
	public String getOracleUserId() {
		return oracleUserId;
	}

	/**
	 * @param oracleUserId the oracleUserId to set
	 */
	public void setOracleUserId(String oracleUserId) {
		this.oracleUserId = oracleUserId;
	}

	/**
	 * @return the oraclePassword
	 */
	public String getOraclePassword() {
		return oraclePassword;
	}

	/**
	 * @param oraclePassword the oraclePassword to set
	 */
	public void setOraclePassword(String oraclePassword) {
		this.oraclePassword = oraclePassword;
	}

	/**
	 * @return the protocol
	 */
	public int getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the messages
	 */
	public List<MsgLog> getMessages() {
		return messages;
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(List<MsgLog> messages) {
		this.messages = messages;
	}

	/**
	 * Lazily creates the list so that callers can add without first calling setMessages; messages
	 * are kept in the order they were added.
	 */
	public void addMessage(MsgLog message) {
		if (this.messages == null)
			this.messages = new ArrayList<MsgLog>();
		
		this.messages.add(message);
	}
	
	/**
	 * @return the cmdStatusList
	 */
	public List<CommandStatus> getCmdStatusList() {
		return cmdStatusList;
	}

	/**
	 * @param cmdStatusList the cmdStatusList to set
	 */
	public void setCmdStatusList(List<CommandStatus> cmdStatusList) {
		this.cmdStatusList = cmdStatusList;
	}

	/**
	 * @return the cmdPathStatusList
	 */
	public List<CommandPathStatus> getCmdPathStatusList() {
		return cmdPathStatusList;
	}

	/**
	 * @param cmdPathStatusList the cmdPathStatusList to set
	 */
	public void setCmdPathStatusList(
			List<CommandPathStatus> cmdPathStatusList) {
		this.cmdPathStatusList = cmdPathStatusList;
	}
	/**
	 * @return the categoryStatusList
	 */
	public List<CategoryStatus> getCategoryStatusList() {
		return categoryStatusList;
	}

	/**
	 * @param categoryStatusList the categoryStatusList to set
	 */
	public void setCategoryStatusList(List<CategoryStatus> categoryStatusList) {
		this.categoryStatusList = categoryStatusList;
	}
	
	/**
	 * @return the serverCache
	 */
	public ServerCache getServerCache() {
		return serverCache;
	}

	/**
	 * @param serverCache the serverCache to set
	 */
	public void setServerCache(ServerCache serverCache) {
		this.serverCache = serverCache;
	}
	/**
	 * @return the currentCategory
	 */
	public String getCurrentCategory() {
		return currentCategory;
	}

	/**
	 * @param currentCategory the currentCategory to set
	 */
	public void setCurrentCategory(String currentCategory) {
		this.currentCategory = currentCategory;
	}
	/**
	 * Appends without checking for duplicates, so the same command can hold several statuses;
	 * getCmdStatus returns the earliest one.
	 */
	public void addCmdStatus(CommandStatus status) {
		if (cmdStatusList == null)
			cmdStatusList = new ArrayList<CommandStatus>();
		cmdStatusList.add(status);
	}
	
	/**
	 * Returns null when no status was ever added, but an empty list when statuses exist and none
	 * match. A stored status matches when its command equals the argument or is a prefix of it.
	 * For example, an argument of "lsblk -a" matches both "lsblk -a" and "lsblk", but an argument
	 * of "lsblk" does not match a stored "lsblk -a".
	 */
	public List<CommandStatus> getAllCmdStatus(String command) {
		if (cmdStatusList == null)
			return null;
		List<CommandStatus> retList = new ArrayList<CommandStatus>();
		for (int i=0; i < cmdStatusList.size(); i++) {
			CommandStatus status = cmdStatusList.get(i);
			if (status != null) {
				if (command.equals(status.getCmd()) || command.startsWith(status.getCmd()))
					retList.add(status);
			}
		}
		return retList;
	}
	
	/**
	 * Exact-match lookup that returns the first status recorded for the command in insertion
	 * order, or null when none was added or none matches.
	 */
	public CommandStatus getCmdStatus(String command) {
		if (cmdStatusList == null)
			return null;
		for (int i=0; i < cmdStatusList.size(); i++) {
			CommandStatus status = cmdStatusList.get(i);
			if (command.equals(status.getCmd()))
				return status;
		}
		return null;
	}
	
	/**
	 * Returns null when no cache exists yet instead of creating one, so a lookup never allocates a
	 * ServerCache.
	 */
	public String getCachedPath(String command) {
		if (serverCache == null)
			return null;
		
		return serverCache.getPath(command);
	}
	
	/**
	 * Creates the cache on first use, named by the current givenName; a later change to givenName
	 * does not rename a cache that already exists.
	 */
	public void addCommandCachePath(String command, String path) {
		if (serverCache == null)
			serverCache = new ServerCache(this.getGivenName());
		serverCache.addCommandCache(command, path);
	}
	
	/**
	 * Records the command with the marker string "NO_PATH_REQUIRED" as its path, so the cache
	 * still holds an entry for a command that needs no resolved path.
	 */
	public void addCommandCachePath(String command) {
		addCommandCachePath(command,"NO_PATH_REQUIRED");
	}

	public void clearCommandCachePath(String command) {
		if (serverCache == null)
			return;
		serverCache.clearCommandCache(command);
	}
	
	/**
	 * The debug message is built only when debug logging is on, which avoids the string
	 * concatenation otherwise.
	 */
	public void addSkipSoftware(String software) {
		if (serverCache == null)
			serverCache = new ServerCache(this.getGivenName());
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Added to Server Cache Not Available Software List: "+software);
		serverCache.addSkipSoftware(software);
	}
	
	/**
	 * Without a cache nothing has been marked as skipped, so the answer is false.
	 */
	public boolean skipSoftware(String software) {
		if (serverCache == null)
			return false;
		return serverCache.skipSoftware(software);
	}
	
	/**
	 * @return the isProbeSuccess
	 */
	public boolean isProbeSuccess() {
		return isProbeSuccess;
	}

	/**
	 * @param isProbeSuccess the isProbeSuccess to set
	 */
	public void setProbeSuccess(boolean isProbeSuccess) {
		this.isProbeSuccess = isProbeSuccess;
	}

	/**
	 * One candidate explanation for a category failure. failureReason ranks its severity, and
	 * summary and resolution are the text shown to the user. The constructor is private, so only
	 * ServerConfig creates these, and a new instance starts at REASON_UNKNOWN with null texts.
	 */
	public class ReportDetail {
		public OsVersionCollector.BadIpStatus failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
		public String summary = null;
		public String resolution = null;

		private ReportDetail() {}
	}
	
	/**
	 * Merges two candidates by enum declaration order, since Java enum compareTo compares
	 * ordinals. A null on either side yields the other. The new detail wins only when its constant
	 * is declared strictly earlier, so on a tie the current detail keeps its texts. The winner's
	 * fields are copied into currentStatus, which mutates and returns that object rather than the
	 * new one.
	 */
	private ReportDetail findClosestPossibleReportDetail(ReportDetail currentStatus, ReportDetail newStatus) {
		if (currentStatus == null)
			return newStatus;
		if (newStatus == null)
			return currentStatus;
		
		if (newStatus.failureReason.compareTo(currentStatus.failureReason) < 0) {
			currentStatus.failureReason = newStatus.failureReason;
			currentStatus.summary = newStatus.summary;
			currentStatus.resolution = newStatus.resolution;
		}
		return currentStatus;
	}
	
	/**
	 * Reports a category that failed with a whole-server problem such as a connection or login
	 * error. It builds one MsgLog from the exception type plus a dump of every command recorded
	 * for the category, then writes the same dump to the error log.
	 */
	public void logServerIssueMessages(String cat, com.renvizo.dc.spi.msgLogTrace.DataCollectionException sdce) {
		
		// Cleared before the category lookup, so the probe counts as failed even when no status
		// exists for cat.
		this.isProbeSuccess = false;
		CategoryStatus cstatus = findCategoryStatus(cat);
		if (cstatus == null) {
			return;
		}
		
		String subProbe = getSubProbe(cat);
		
		List<String> commandsRan = cstatus.getCommandList();
		
		// The command list only gates the output; the dump is built from the command-status map,
		// which the loop below reads without a null check.
		if (commandsRan == null) {
			LogWriter.log.debug("No commands to run for category "+cat);
			return;
		}
		StringBuffer cmdoutBuf = new StringBuffer();
		Map<String,CommandStatus> commandStatusMap = cstatus.getCommandStatusList();
		
		Iterator<String> it = commandStatusMap.keySet().iterator();
		while (it.hasNext()) {
		    String command = it.next();
		    CommandStatus status = commandStatusMap.get(command);
		    // Failed commands use a separator one character shorter than successful ones. A
		    // successful command that carries an exception shows only that exception's message,
		    // with no exit status or streams.
		    if (!status.isSuccess()) {
		    	cmdoutBuf.append("=======================================================").append("\n");
		    	cmdoutBuf.append("COMMAND: "+command).append("\n");
		    	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
		    	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
		    	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
		    } else {
		    	cmdoutBuf.append("========================================================").append("\n");
		    	cmdoutBuf.append("COMMAND: "+command).append("\n");
		    	if (status.getException() != null) {
		    		com.renvizo.dc.spi.msgLogTrace.DataCollectionException dce = status.getException();
					cmdoutBuf.append("Failure Reason: "+dce.getMessage()).append("\n");
		    	} else {
		    	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
		    	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
		    	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
		    	}
		    }
		}
		
		// The summary is the fixed text chosen by getErrorMessage from the error type, not the
		// exception's own message.
		MsgLog msg = new MsgLog(this.getServer(), this.getIpAddress(), MsgConstants.Level.ERROR, 
				sdce.getErrType(), getErrorMessage(sdce));
		
		msg.setDetail(new StringBuilder().append("Category ").append(cat).append(" Failed with Server Issue! \n").append(getErrorMessage(sdce)).toString());
		msg.setCommandOutput(cmdoutBuf.toString());
		msg.setProbeType(MsgConstants.getProbeTypeName(subProbe));
		// Only the Windows exception type carries a resolution, so other exceptions leave the
		// message without one.
		if (sdce instanceof com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException) {
			com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException sdcwe = (com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException)sdce;
			msg.setResolution(sdcwe.getResolution());
		}
		addMessage(msg);
		
		LogWriter.log.error(new StringBuilder().append("Category ").append(cat).append(" Failed with Server Issue!").toString());
		LogWriter.log.error(new StringBuilder().append("Commands List:\n").append(cmdoutBuf.toString()).toString());

	}
	
	/**
	 * Maps the exception's error type to fixed text: connection and authentication failures get
	 * their own wording, and every other type gives "Unknown Failure".
	 */
	private String getErrorMessage(com.renvizo.dc.spi.msgLogTrace.DataCollectionException sdce) {
		if (sdce.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE)
			return "Connection failure";
		else if (sdce.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE)
			return "Authentication failure";
		return "Unknown Failure";
	}
	
	/**
	 * Builds failure messages for each listed category in list order and logs successful ones at
	 * info level. It then writes per-category detail rows when ValidateUtil.hostvalidate is at
	 * least 2. Categories with no recorded status are skipped in both passes.
	 */
	public void logMessages(List<String> categories) {
		
		
		Iterator<String> catIt = categories.iterator();
		while (catIt.hasNext()) {
			String cat = catIt.next();
			CategoryStatus cstatus = findCategoryStatus(cat);
			if (cstatus == null) {
				LogWriter.log.info(cat + " Category status depends on one of the prior category status");
				continue;
			}
			
			CategoryStatus originalStatus = null;
			CategoryStatus dependentStatus = null;

			// A category with a dependent takes its report checks and command output from the
			// dependent's status, but keeps its own summary; a dependent that cannot be found
			// leaves the original status in use.
			if (cstatus.getDependentCategory() != null) {
				originalStatus = cstatus;
				dependentStatus = findCategoryStatus(cstatus.getDependentCategory());
			}
			// A category fails when its commands failed or when its output could not be parsed;
			// either one marks the whole probe unsuccessful.
			if (!cstatus.isSuccess() || !cstatus.isParseSuccess()) {
				this.isProbeSuccess = false;
				if (dependentStatus != null)
					cstatus = dependentStatus;
				
				String subProbe = getSubProbe(cat);
				StringBuffer buf = new StringBuffer();
				MsgConstants.MsgType msgType = MsgConstants.MsgType.DATA_PARSING_FAILURE;
				
				// The original category's summary takes precedence over the dependent's, so the
				// user sees the reason recorded for the category actually requested.
				if (originalStatus != null && originalStatus.getSummary() != null) {
					buf.append("Summary: " +originalStatus.getSummary()).append("\n\n");
                }else if (cstatus.getSummary() != null) {
					buf.append("Summary: " +cstatus.getSummary()).append("\n\n");
                }
				
				StringBuffer reportBuf = new StringBuffer();
				ReportDetail summaryReportDetail = null;
				
				// Every check appends its own text to reportBuf in this order, but only one
				// ReportDetail survives. All the checks except the Windows one report
				// COLLECTION_FAILURE. Because a tie keeps the earlier detail, the first such check
				// to fire supplies the resolution. For example, if both the required-command and
				// the timeout checks fire, the required-command resolution is attached to the
				// message.
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportWindowsErrorsFailedCommands(reportBuf,cat,subProbe,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportAccessControlInvalid(reportBuf,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportRequiredFailedCommands(reportBuf,cat,subProbe,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportNoPermissionsCommands(reportBuf,cat,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportProbeNotAvailable(reportBuf,cat,subProbe,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportTimedoutCommands(reportBuf,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportNoDataCommands(reportBuf,cat,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportPtyRequiredCommands(reportBuf,cstatus));
				summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail,
						reportSudoConfigFailedCommands(reportBuf,cstatus));
				
				buf.append(reportBuf.toString());
				
				// Stops processing of this category before any message is created, so a failed
				// category with no command list produces no MsgLog.
				List<String> commandsRan = cstatus.getCommandList();
				if (commandsRan == null) {
					LogWriter.log.debug("No commands to run for category "+cat);
					continue;
				}
				// Same dump format as logServerIssueMessages and getCommandOutput, built from the
				// chosen status, which may be the dependent's.
				StringBuffer cmdoutBuf = new StringBuffer();
                Map<String,CommandStatus> commandStatusMap = cstatus.getCommandStatusList();
                
                Iterator<String> it = commandStatusMap.keySet().iterator();
                while (it.hasNext()) {
                    String command = it.next();
                    CommandStatus status = commandStatusMap.get(command);
                    if (!status.isSuccess()) {
                    	cmdoutBuf.append("=======================================================").append("\n");
                    	cmdoutBuf.append("COMMAND: "+command).append("\n");
                    	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
                    	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
                    	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
                    } else {
                    	cmdoutBuf.append("========================================================").append("\n");
                    	cmdoutBuf.append("COMMAND: "+command).append("\n");
                    	if (status.getException() != null) {
                    		com.renvizo.dc.spi.msgLogTrace.DataCollectionException dce = status.getException();
    						cmdoutBuf.append("Failure Reason: "+dce.getMessage()).append("\n");
                    	} else {
                    	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
                    	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
                    	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
                    	}
                    }
                }
                
                // Parse-log entries are appended to the detail text only when parsing actually
                // failed; each entry shows its summary, then its detail and resolution when
                // present.
                if (!cstatus.isParseSuccess() && cstatus.getParseLog() != null) {
                	Iterator<MsgLog> parseIt = cstatus.getParseLog().iterator();
                	buf.append("Parsing Issues:").append("\n");
                	while (parseIt.hasNext()) {
                		MsgLog parseLog = parseIt.next();
                		buf.append("========================================================").append("\n");
                		buf.append(parseLog.getSummary()).append("\n");
                		if (parseLog.getDetail() != null)
                			buf.append(parseLog.getDetail()).append("\n");
                		if (parseLog.getResolution() != null)
                			buf.append("Resolution: "+parseLog.getResolution()).append("\n");
                	}
                }
				
                // An optional category whose sub-probe is not on is logged only at debug level and
                // adds no message. Otherwise an error MsgLog is created and logged.
                if (CategoryManager.isOptional(cat) && (subProbe == null ||
                		!WWNParserHelper.isSubProbeOn(this, subProbe, cat))) {
                	if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Category "+cat+" Failed!");
                        LogWriter.log.debug(buf.toString());
                        LogWriter.log.debug(new StringBuilder().append("Commands List:\n").append(cmdoutBuf.toString()).toString());
                	}
                } else {
                	// Without any report detail the type stays DATA_PARSING_FAILURE; otherwise
                	// findMsgType derives it from the winning failure reason.
                	if (summaryReportDetail != null)
                		msgType = findMsgType(summaryReportDetail.failureReason);
                	
				MsgLog msg = new MsgLog(this.getServer(), this.getIpAddress(), MsgConstants.Level.ERROR, 
						msgType, new StringBuilder().append("Category ").append(cat).append(" Failed").toString());
				
				msg.setDetail(buf.toString());
				msg.setCommandOutput(cmdoutBuf.toString());
				msg.setProbeType(MsgConstants.getProbeTypeName(subProbe));
				if (summaryReportDetail != null && summaryReportDetail.resolution != null) {
					msg.setResolution(summaryReportDetail.resolution);
				}
				addMessage(msg);
				
                LogWriter.log.error(new StringBuilder().append("Category ").append(cat).append(" Failed!").toString());
                LogWriter.log.error(buf.toString());
                LogWriter.log.error(new StringBuilder().append("Commands List:\n").append(cmdoutBuf.toString()).toString());
                }

			} else {
				LogWriter.log.info("Category "+cat+" is successful");
			}
		}
		
		// Second pass for host validation. It gathers failed and warned category names and writes
		// detail rows from summaries, parse logs, and the stderr or exception of matching
		// commands.
		if (ValidateUtil.hostvalidate >= 2) {
			
			catIt = categories.iterator();
			List<String> failedCatList = null;
			List<String> warnCatList = null;
			
			while (catIt.hasNext()) {
				String cat = catIt.next();
				CategoryStatus cstatus = findCategoryStatus(cat);
				if (cstatus == null)
					continue;
				// A failed category is listed as FAILURE even if it is also warned; only a
				// successful but warned category goes into the warning list.
				if (!cstatus.isSuccess() || cstatus.isWarn()) {
					String failStatus = null;
					if (!cstatus.isSuccess()) {
						if (failedCatList == null)
							failedCatList = new ArrayList<String>();
						failedCatList.add(cat);
						failStatus = "FAILURE";
					}
					else {
						if (warnCatList == null)
							warnCatList = new ArrayList<String>();
						warnCatList.add(cat);
						failStatus = "WARNING";
					}
					// Only summaries that start with "No" are written as a parse-failure row, and
					// the check reads the original category's summary before any switch to its
					// dependent.
					if (cstatus.getSummary() != null &&
							cstatus.getSummary().startsWith("No")) {
						HostValidator.getInstance().writeCategoryDetailFailure(
							this.getGivenName(), this.getOperationSystem(), 
							cat, failStatus, "Parse Failure", cstatus.getSummary());
					}
					// After this point parse logs and commands come from the dependent's status,
					// mirroring the first pass.
					if (cstatus.getDependentCategory() != null) {
						CategoryStatus dependentStatus = findCategoryStatus(cstatus.getDependentCategory());
						if (dependentStatus != null)
							cstatus = dependentStatus;
					}
					if (!cstatus.isParseSuccess() && cstatus.getParseLog() != null) {
						Iterator<MsgLog> parseIt = cstatus.getParseLog().iterator();
						while (parseIt.hasNext()) {
							MsgLog parseLog = parseIt.next();
							HostValidator.getInstance().writeCategoryDetailFailure(
									this.getGivenName(), this.getOperationSystem(), 
									cat, failStatus, "Parse Failure", parseLog.getSummary());
						}
					}
					
					List<String> commandsRan = cstatus.getCommandList();
					if (commandsRan == null) {
						continue;
					}
					StringBuffer cmdoutBuf = new StringBuffer();
					StringBuffer parseBuf = new StringBuffer();

					// Each command name is matched by prefix against the server-wide status list,
					// so a command can yield rows for several recorded statuses.
					for (int i=0; i < commandsRan.size(); i++) {
						String command = commandsRan.get(i);
						List<CommandStatus> cmdStatusList = getAllCmdStatus(command);
						if (cmdStatusList != null)
						for (int k=0; k < cmdStatusList.size(); k++) {
						CommandStatus status = cmdStatusList.get(k);
	                    	if (!status.isSuccess()) {
	                    		// Only the first two stderr lines are written, joined by CRLF; a
	                    		// failed command without stderr writes no row.
	                    		if (status.getStderr() != null) {
	                    			Iterator<String> it = status.getStderr().iterator();
	                    			StringBuffer errData = new StringBuffer();
	                    			if (it.hasNext())
	                    				errData.append(it.next()).append("\r\n");
	                    			if (it.hasNext())
	                    				errData.append(it.next());
	                    			HostValidator.getInstance().writeCategoryDetailFailure(
	            							this.getGivenName(), this.getOperationSystem(), 
	            							cat, failStatus, command, errData.toString());
	                    		}
	                    	} else {
	                    		// For a successful status, an exception message wins over stderr,
	                    		// and an empty stderr list writes nothing.
	                    		if (status.getException() != null) {
	                    			com.renvizo.dc.spi.msgLogTrace.DataCollectionException dce = 
	                    				status.getException();
								
	                    			HostValidator.getInstance().writeCategoryDetailFailure(
	            							this.getGivenName(), this.getOperationSystem(), 
	            							cat, failStatus, command, dce.getMessage());
	                    		} else if (status.getStderr() != null && status.getStderr().size() > 0){
		                    			Iterator<String> it = status.getStderr().iterator();
		                    			StringBuffer errData = new StringBuffer();
		                    			if (it.hasNext())
		                    				errData.append(it.next()).append("\r\n");
		                    			if (it.hasNext())
		                    				errData.append(it.next());
		                    			HostValidator.getInstance().writeCategoryDetailFailure(
		            							this.getGivenName(), this.getOperationSystem(), 
		            							cat, failStatus, command, errData.toString());
	                    		}
	                    	}
						}
					}	
				}
				 
			}
			
			// Called once after the loop, even when both lists are still null because no category
			// failed or warned.
			HostValidator.getInstance().writeCategoryServerFailure(
			this.getGivenName(), this.getOperationSystem(), 
			failedCatList, warnCatList);
		
	   }	
	}
	
	/**
	 * Any reason other than connect, login or collection failure, including REASON_UNKNOWN, falls
	 * back to DATA_PARSING_FAILURE.
	 */
	private MsgConstants.MsgType findMsgType(OsVersionCollector.BadIpStatus failureReason) {
		if (failureReason.equals(OsVersionCollector.BadIpStatus.CONNECT_FAILURE))
			return MsgConstants.MsgType.CONNECTION_FAILURE;
		if (failureReason.equals(OsVersionCollector.BadIpStatus.LOGIN_FAILURE))
			return MsgConstants.MsgType.AUTHENTICATION_FAILURE;
		if (failureReason.equals(OsVersionCollector.BadIpStatus.COLLECTION_FAILURE))
			return MsgConstants.MsgType.DATA_CAPTURE_FAILURE;
		return MsgConstants.MsgType.DATA_PARSING_FAILURE;
	}
	
	/**
	 * Linear search returning the first status with the given name; a null name, or a missing or
	 * empty list, gives null.
	 */
	public CategoryStatus findCategoryStatus(String cat) {
		if (categoryStatusList == null || categoryStatusList.size() == 0 || cat == null)
			return null;
		Iterator<CategoryStatus> it = categoryStatusList.iterator();
		while (it.hasNext()) {
			CategoryStatus cs = it.next();
			if (cat.equals(cs.getName()))
				return cs;
		}
		return null;
	}
	
	/**
	 * Appends without a duplicate check. The on-demand creators below look up the name first, but
	 * a direct call can add a second status that findCategoryStatus will never return.
	 */
	public void addCategoryStatus(CategoryStatus cs) {

		if (categoryStatusList == null) {
			categoryStatusList = new ArrayList<CategoryStatus>();
		}
		categoryStatusList.add(cs);
	}
	
	/**
	 * Records a parse failure only for categories that CategoryManager has commands for on this
	 * operating system. The category status is created if missing and then marked unparsed.
	 */
	public void addParseFailure(String cat, MsgLog msg) {
		if (cat == null || msg == null)
			return;
		String[][] commands = CategoryManager.getCommands(cat, this.getOperationSystem());
		if (commands == null) {
			LogWriter.log.debug("No commands to run for category "+cat);
			return;
		}
		CategoryStatus cs = findCategoryStatus(cat);
		if (cs == null) {
			cs = new CategoryStatus(cat);
			addCategoryStatus(cs);
		}
		cs.addParseLog(msg);
		cs.setParseSuccess(false);
	}
	
	public void addParseFailure(MsgLog msg) {
		addParseFailure(this.currentCategory, msg);
	}
	
	
	/**
	 * Registers a command and its status under the category, creating the category status first if
	 * needed; a null category or command is ignored.
	 */
	public void addCategoryStatusCommand(String cat, String cmd, CommandStatus cmdStatus) {
		if (cat == null || cmd == null)
			return;
		
		CategoryStatus cs = findCategoryStatus(cat);
		if (cs == null) {
			cs = new CategoryStatus(cat);
			addCategoryStatus(cs);
		}
		cs.addCommandList(cmd, cmdStatus);
		
	}
	
	/**
	 * Links cat to a dependent category by name only; the dependent's own status is looked up
	 * later by logMessages.
	 */
	public void addCategoryStatusDependent(String cat, String dependentCategory) {
		if (cat == null || dependentCategory == null)
			return;
		CategoryStatus cs = findCategoryStatus(cat);
		if (cs == null) {
			cs = new CategoryStatus(cat);
			addCategoryStatus(cs);
		}
		cs.setDependentCategory(dependentCategory);
	}
	
	
	public void setCurrentCategoryFailure(String reasonSummary) {
		setCategoryStatus(this.currentCategory, reasonSummary, false);
	}
    
	/**
	 * A null category falls back to currentCategory before the lookup, and a missing status is
	 * created.
	 */
	public void setCategoryStatus(String cat, String reasonSummary, boolean isSuccess) {
        if (cat == null)
            cat = this.currentCategory;
        
        CategoryStatus cs = findCategoryStatus(cat);
		if (cs == null) {
			cs = new CategoryStatus(cat);
			addCategoryStatus(cs);
		}
        cs.setSuccess(isSuccess);
		// A null summary leaves any earlier summary in place, so only the success flag changes.
		if (reasonSummary != null)
			cs.setSummary(reasonSummary);
	}

	public void setCategoryStatusToWarn(String reasonSummary) {
		setCategoryStatusToWarn(this.currentCategory, reasonSummary);
	}
	
	/**
	 * Sets the warning flag without touching the success flag, so a category can be both failed
	 * and warned.
	 */
	public void setCategoryStatusToWarn(String cat, String reasonSummary) {
        if (cat == null)
            cat = this.currentCategory;
        
        CategoryStatus cs = findCategoryStatus(cat);
		if (cs == null) {
			cs = new CategoryStatus(cat);
			addCategoryStatus(cs);
		}
        cs.setWarn(true);
		if (reasonSummary != null)
			cs.setSummary(reasonSummary);
	}
	
	public boolean isInstalled(String software) {
		return true;
	}
	
	/**
	 * Created lazily on the first call through ThreadSafeRawDataWriter, initialised with the
	 * server name plus "_tmp"; later calls return the same writer until setRawDataWriter replaces
	 * it.
	 */
	public PrintWriter getRawDataWriter() {
		ThreadSafeRawDataWriter writer = null;
		if (rawDataWriter == null) {
			writer = new ThreadSafeRawDataWriter();
			writer.init(server+"_tmp", false);
			rawDataWriter = writer.getRawDataWriter();
		}
		return rawDataWriter;
	}

	public void setRawDataWriter(PrintWriter rawDataWriter) {
		this.rawDataWriter = rawDataWriter;
	}
	/**
	 * @return the cmdPathMap
	 */
	public Map<String,String> getCmdPathMap() {
		return cmdPathMap;
	}

	/**
	 * @param cmdPathMap the cmdPathMap to set
	 */
	public void setCmdPathMap(Map<String,String> cmdPathMap) {
		this.cmdPathMap = cmdPathMap;
	}
	
	/**
	 * Creates the map on first use; a later path for the same command replaces the earlier one.
	 */
	public void addCmdPathMap(String cmd, String path) {
		if (cmdPathMap == null)
			cmdPathMap = new HashMap<String,String>();
		
		cmdPathMap.put(cmd,path);
	}

	public String getSystemPath() {
		return systemPath;
	}

	public void setSystemPath(String systemPath) {
		this.systemPath = systemPath;
	}
	/**
	 * Marks the path search as done and stores its path in one step, creating the cache if it does
	 * not exist yet.
	 */
	public void setFindPathsDone(String path) {
		if (serverCache == null)
			serverCache = new ServerCache(this.getGivenName());
		serverCache.setFindPathsDone(true);
		serverCache.setFindPath(path);
	}
	/**
	 * False whenever no cache exists, since no path search can have been recorded.
	 */
	public boolean isFindPathsDone() {
		if (serverCache == null)
			return false;
		return serverCache.isFindPathsDone();
		
	}
	public String getFindPath() {
		if (serverCache == null)
			return null;
		return serverCache.getFindPath();
	}

	/**
	 * @return the subProbeList
	 */
	public List<SubProbeStatus> getSubProbeList() {
		return subProbeList;
	}

	/**
	 * @param subProbeList the subProbeList to set
	 */
	public void setSubProbeList(List<SubProbeStatus> subProbeList) {
		this.subProbeList = subProbeList;
	}
	
	/**
	 * Updates the status of every entry with this name. A new entry, with its id, is appended only
	 * when none matched, so the id of an existing entry is never changed. A null list is created
	 * first.
	 */
	public void setSubProbe(String subProbe, int subProbeId, boolean status) {
		
		if (this.subProbeList == null) {
			subProbeList = new ArrayList<SubProbeStatus>();
		}
		
		Iterator<SubProbeStatus> it = subProbeList.iterator();
		boolean found = false;
		
		while (it.hasNext()) {
			SubProbeStatus probeStatus = it.next();
			if (probeStatus.getSubProbe().equals(subProbe)) {
				probeStatus.setStatus(status);
				found = true;
			}
		}
		if (!found) {
			SubProbeStatus probeStatus = new SubProbeStatus();
			probeStatus.setSubProbeId(subProbeId);
			probeStatus.setSubProbe(subProbe);
			probeStatus.setStatus(status);
			subProbeList.add(probeStatus);
		}
	}
	
	/**
	 * Returns true as soon as an entry with that name exists, whatever status was stored for it; a
	 * missing list gives false.
	 */
	public boolean isSubProbeOn(String subProbe) {
		if (subProbeList == null)
			return false;
		Iterator<SubProbeStatus> it = subProbeList.iterator();
		while (it.hasNext()) {
			SubProbeStatus probeStatus = it.next();
			if (probeStatus.getSubProbe().equals(subProbe))
				return true;
		}
		return false;
	}
        
	/**
	 * Maps a category to its sub-probe name. The first four groups are case-sensitive. The last
	 * group is case-insensitive and returns cat unchanged, so "network" returns "network".
	 * Anything else maps to "Capacity", and cat must not be null.
	 */
	public String getSubProbe(String cat) {
		if (cat.equals("HBA") || cat.equals("LUN")) {
			return "Capacity_HBA";
		} else if (cat.equals("Volume") || cat.equals("VolumeManagerSoftwareInfo")) {
			return "Capacity_VOLUME_MANAGER";
		} else if (cat.equals("MultiDisk") || cat.equals("MultiPathSoftwareInfo")) {
			return "Capacity_MULTI_PATHING";
		} else if (cat.equals("IScsiPort") || cat.equals("IScsiLUN")) {
			return "Capacity_ISCSI";
		}
		else if (cat.equalsIgnoreCase("Network") || cat.equalsIgnoreCase("Process") ||
				cat.equalsIgnoreCase("Memory") || cat.equalsIgnoreCase("Performance") ||
				cat.equalsIgnoreCase("System")) {
			return cat;
		}
		return "Capacity";
	}
	
	/**
	 * @param invocationType the invocationType to set
	 */
	public void setInvocationType(InvocationType invocationType) {
		this.invocationType = invocationType;
	}

	/**
	 * @return the invocationType
	 */
	public InvocationType getInvocationType() {
		return invocationType;
	}
	
	private Set<String> timedoutCommandsList = null;
	
	/**
	 * The server counts as timed out once two or more distinct commands have timed out. For
	 * example, adding "df", "df" and then "ps" leaves a set of size 2, so this returns true after
	 * the third call.
	 */
	public boolean isServerTimedout() {
		return (timedoutCommandsList != null ? (timedoutCommandsList.size() >= 2) : false);
	}
	
	public void addTimedoutCommand(String cmd) {
		if (timedoutCommandsList == null)
			timedoutCommandsList = new HashSet<String>();
		timedoutCommandsList.add(cmd);
	}
	
	/**
	 * Scans the category's commands for Windows collection exceptions and sorts them into
	 * missing-resource, write or delete, and timeout or read-failure sets. The most severe detail
	 * is returned, or null when nothing matched.
	 */
	public ReportDetail reportWindowsErrorsFailedCommands(StringBuffer buf, String cat, String probe, CategoryStatus cstatus) {
		Set<String> reportFailedCmds = null;
		Set<String> reportTimedoutCmds = null;
		Set<String> reportNotFoundCmds = null;
		boolean isTotalFailure = false;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		DataCollectionWindowsException windowe = null;
		
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null) {
					DataCollectionException dce = cmdStatus.getException();
					// Only Windows exceptions are inspected, and windowe keeps the last one seen,
					// which is the one used for a total failure.
					if (dce != null && dce instanceof DataCollectionWindowsException) {
						windowe = (DataCollectionWindowsException)dce;
						// An authentication or connection failure stops the scan at once, so
						// commands after it are not sorted into any set.
						if (windowe.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE ||
								windowe.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE) {
							isTotalFailure = true;
							break;
						}
						// A read failure is reported together with timed-out commands under the
						// timeout texts.
						if (windowe.getWindowsErrType() == 
							DataCollectionWindowsException.DataCollectionWindowsErrType.FILE_READ_FAILURE ||
							cmdStatus.isTimedout()) {
							if (reportTimedoutCmds == null)
								reportTimedoutCmds = new LinkedHashSet<String>();
							reportTimedoutCmds.add(cmd);
						}
						if (windowe.getWindowsErrType() == 
							DataCollectionWindowsException.DataCollectionWindowsErrType.FILE_WRITE_FAILURE || 
							windowe.getWindowsErrType() == 
								DataCollectionWindowsException.DataCollectionWindowsErrType.FILE_DELETE_FAILURE) {
							if (reportFailedCmds == null)
								reportFailedCmds = new LinkedHashSet<String>();
							reportFailedCmds.add(cmd);
						}
						if (windowe.getWindowsErrType() == 
							DataCollectionWindowsException.DataCollectionWindowsErrType.MISSING_RESOURCE_FAILURE) {
							if (reportNotFoundCmds == null)
								reportNotFoundCmds = new LinkedHashSet<String>();
							reportNotFoundCmds.add(cmd);
						}
						windowe.getWindowsErrType();
						DataCollectionWindowsException.DataCollectionWindowsErrType invalidParamsType =
							DataCollectionWindowsException.DataCollectionWindowsErrType.INVALID_PARAMS_FAILURE;
						windowe.getWindowsErrType();
						DataCollectionWindowsException.DataCollectionWindowsErrType noResultType =
							DataCollectionWindowsException.DataCollectionWindowsErrType.NO_RESULT_FAILURE;

					}
				}
			}
		}
		
		ReportDetail summaryReportDetail = null;
		
		// A total failure appends only a one-line message, not a summary and resolution block. Its
		// reason, CONNECT_FAILURE or LOGIN_FAILURE, competes with the later COLLECTION_FAILURE
		// details by declaration order.
		if (windowe != null && isTotalFailure) {
			String message = windowe.getMessage();
			ReportDetail rd = new ReportDetail();
			
			if (windowe.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE) {
				message = "Connection Failure";
				rd.failureReason = OsVersionCollector.BadIpStatus.CONNECT_FAILURE;
				rd.summary = message;
			} else
			if (windowe.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
				message = "Authentication Failure";
				rd.failureReason = OsVersionCollector.BadIpStatus.LOGIN_FAILURE;
				rd.summary = message;
			}
			buf.append(message).append("\n");
			summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail, rd);
			
		}
		
		// Each set below becomes its own block in buf, in this fixed order, even though only one
		// detail is returned.
		if (reportNotFoundCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_REQUIRED_NOTFOUND_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_REQUIRED_NOTFOUND_RESOLUTION",
					reportNotFoundCmds.toString(), (probe != null ? probe:cat), (getPath() != null ? getPath():""));
			
			writeReportDetail(buf, rd);
			summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail, rd);
		}
		
		if (reportFailedCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_WINDOWS_WRITE_FAILURE_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_WINDOWS_WRITE_FAILURE_RESOLUTION",
					reportFailedCmds.toString(), (probe != null ? probe:cat), (getPath() != null ? getPath():""));
			
			writeReportDetail(buf, rd);
			summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail, rd);
		}
		
		if (reportTimedoutCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_TIMEDOUT_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_TIMEDOUT_RESOLUTION",
					reportTimedoutCmds.toString());
			
			writeReportDetail(buf, rd);
			summaryReportDetail = findClosestPossibleReportDetail(summaryReportDetail, rd);
		}
		return summaryReportDetail;
	}

	
	/**
	 * Reports commands whose executable path was not found, using the same texts as the Windows
	 * missing-resource case. The report names the sub-probe, or the category when no sub-probe is
	 * given, and the configured path when one is set.
	 */
	public ReportDetail reportRequiredFailedCommands(StringBuffer buf, String cat, String probe, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			// For MultiDisk, "dmsetup ls" and "multipath -l" cover for each other. A missing one
			// is reported only when the other was recorded and found, so when both are missing
			// neither is reported here.
			if (cat.equals("MultiDisk")) {
				while (it.hasNext()) {
					String cmd = it.next();
					CommandStatus cmdStatus = cmdStatusMap.get(cmd);
					if (cmdStatus != null && cmdStatus.isPathNotFound()) {
						if(cmd.contains("dmsetup ls")) { //link dmsetup ls to multipath -l
							CommandStatus mpathcmdStatus = cmdStatusMap.get("multipath -l");
							if (mpathcmdStatus != null && !mpathcmdStatus.isPathNotFound()) {
								if (reportCmds == null)
									reportCmds = new LinkedHashSet<String>();
								reportCmds.add(cmd);
							}
						}
						else if (cmd.contains("multipath -l")){ //link multipath -l to dmsetup ls
							CommandStatus mpathcmdStatus = cmdStatusMap.get("dmsetup ls");
							if (mpathcmdStatus != null && !mpathcmdStatus.isPathNotFound()) {
								if (reportCmds == null)
									reportCmds = new LinkedHashSet<String>();
								reportCmds.add(cmd);
							}
						}
					}
				}
			}
			else { 
				// Every other category reports each command whose path was not found, in map
				// iteration order.
				while (it.hasNext()) {
					String cmd = it.next();
					CommandStatus cmdStatus = cmdStatusMap.get(cmd);
					if (cmdStatus.isPathNotFound()) {
						if (reportCmds == null)
							reportCmds = new LinkedHashSet<String>();
						reportCmds.add(cmd);
					}
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_REQUIRED_NOTFOUND_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_REQUIRED_NOTFOUND_RESOLUTION",
					reportCmds.toString(), (probe != null ? probe:cat), (getPath() != null ? getPath():""));
			
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
		
	}

	/**
	 * Reports commands that produced no data. With an access-control command set, a command counts
	 * only when its prefixed form also has no data. For example, with the prefix "sudo", "df" is
	 * reported together with "sudo df" only if both are empty. The prefixed key itself looks up a
	 * doubly prefixed key and so is never reported on its own.
	 */
	public ReportDetail reportNoDataCommands(StringBuffer buf, String cat, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmdStatus.hasNoData()) {
					if (accessControlCommand != null) {
						CommandStatus accessCmdStatus = cmdStatusMap.get(accessControlCommand+" "+cmd);
						if (accessCmdStatus != null && accessCmdStatus.hasNoData()) {
							if (reportCmds == null)
								reportCmds = new LinkedHashSet<String>();
							reportCmds.add(cmd);
							reportCmds.add(accessControlCommand+" "+cmd);
						}
					} else {
						if (reportCmds == null)
							reportCmds = new LinkedHashSet<String>();
						reportCmds.add(cmd);
					}
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_NODATA_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_NODATA_RESOLUTION",
					reportCmds.toString());
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
		
	}

	/**
	 * Reports commands lacking permissions. With an access-control command set, the plain command
	 * is always reported, and its prefixed form is added only when that also lacks permissions.
	 */
	public ReportDetail reportNoPermissionsCommands(StringBuffer buf, String cat, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmdStatus.isPermissionsNotFound()) {
					if (accessControlCommand != null) {
						CommandStatus accessCmdStatus = cmdStatusMap.get(accessControlCommand+" "+cmd);
						if (accessCmdStatus != null && accessCmdStatus.isPermissionsNotFound()) {
							if (reportCmds == null)
								reportCmds = new LinkedHashSet<String>();
							reportCmds.add(cmd);
							reportCmds.add(accessControlCommand+" "+cmd);
						} else {
							if (reportCmds == null)
								reportCmds = new LinkedHashSet<String>();
							reportCmds.add(cmd);
						}
					} else {
						if (reportCmds == null)
							reportCmds = new LinkedHashSet<String>();
						reportCmds.add(cmd);
					}
				}
			}
		} 
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_NO_PERMISSION_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_NO_PERMISSION_RESOLUTION",
					reportCmds.toString());
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
		
	}

	
	/**
	 * Reports that a sub-probe's software is absent. MultiDisk and the iSCSI categories decide
	 * from command outcomes, HBA and LUN from the category summary, and every other category
	 * yields null.
	 */
	public ReportDetail reportProbeNotAvailable(StringBuffer buf, String cat, String probe, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		boolean isReport = true;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			// For these categories the report is kept only when every recorded command is missing,
			// either by path or by file, or is the multipath case below. A single command that ran
			// normally clears isReport and suppresses the whole report.
			if (cat.equals("MultiDisk") || cat.equals("IScsiPort") || cat.equals("IScsiLUN")) {
				while (it.hasNext()) {
					String cmd = it.next();
					CommandStatus cmdStatus = cmdStatusMap.get(cmd);
					if (cmdStatus != null && (cmdStatus.isPathNotFound() || cmdStatus.isFileNotFound())) {
						if (reportCmds == null)
							reportCmds = new LinkedHashSet<String>();
						reportCmds.add(cmd);
					} else if (getOperationSystem() == 2 && cmd.contains("multipath -l") && cmdStatus.hasNoData()) {
						if (reportCmds == null)
							reportCmds = new LinkedHashSet<String>();
						reportCmds.add(cmd);
					} else
						isReport = false;
				}
			} else if (cat.equals("HBA") || cat.equals("LUN")){
				// Reported only when the summary is exactly "No HBA Found" or "No LUN Found",
				// built from the category name.
				if (cstatus.getSummary() != null &&
						cstatus.getSummary().equals("No "+cat+" Found")) {
					isReport = true;
					while (it.hasNext()) {
						String cmd = it.next();
						CommandStatus cmdStatus = cmdStatusMap.get(cmd);
						if (cmdStatus != null && cmdStatus.isPathNotFound() || cmdStatus.hasNoData()
							|| cmdStatus.isTimedout() || cmdStatus.isSudoConfigProblem()
							|| cmdStatus.isPermissionsNotFound() || cmdStatus.isCmdOutputProblem() 
							|| cmdStatus.hasErrorOutput()) {
							if (reportCmds == null)
								reportCmds = new LinkedHashSet<String>();
							reportCmds.add(cmd);
						}
					}
				}
			}
		}
		// Both conditions are needed: a collected set alone is not enough once any command has
		// cleared isReport.
		if (isReport && reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("SUBPROBE_NOT_EXISTS_SUMMARY",
					probe);
			rd.resolution = RenvizoMessageResources.get("SUBPROBE_NOT_EXISTS_RESOLUTION",
					probe, reportCmds.toString());
			writeReportDetail(buf,rd);
			return rd;
		}
		return null;
		
	}

	/**
	 * Collects every command flagged as timed out and returns a collection-failure detail naming
	 * them, or null when none timed out.
	 */
	public ReportDetail reportTimedoutCommands(StringBuffer buf, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmdStatus.isTimedout()) {
					if (reportCmds == null)
						reportCmds = new LinkedHashSet<String>();
					reportCmds.add(cmd);
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_TIMEDOUT_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("COMMANDS_TIMEDOUT_RESOLUTION",
					reportCmds.toString());
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
		
	}

	/**
	 * Each command decides through CommandStatus.isAccessControlInvalid, given the configured
	 * access-control command, which may be null.
	 */
	public ReportDetail reportAccessControlInvalid(StringBuffer buf, CategoryStatus cstatus) {
		
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmdStatus.isAccessControlInvalid(getAccessControlCommand())) {
					if (reportCmds == null)
						reportCmds = new LinkedHashSet<String>();
					reportCmds.add(cmd);
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("COMMANDS_ACCESS_CONTROL_INCORRECT_SUMMARY",
					getAccessControlCommand());
			rd.resolution = RenvizoMessageResources.get("COMMANDS_ACCESS_CONTROL_INCORRECT_RESOLUTION",
					reportCmds.toString(), getAccessControlCommand());
			writeReportDetail(buf,rd);
			return rd;
		}
		return null;
		
	}
	/**
	 * Layout of each report block: summary line, separator, resolution line, then a blank line. A
	 * null summary or resolution is appended as the text "null".
	 */
	public void writeReportDetail(StringBuffer buf, ReportDetail rd) {
		buf.append(rd.summary).append("\n");
		buf.append("===========================================================").append("\n");
		buf.append(rd.resolution).append("\n");
		buf.append("\n");
	}
	/**
	 * Skipped entirely without an access-control command. Only commands whose text contains that
	 * command and that show a configuration problem are reported.
	 */
	public ReportDetail reportSudoConfigFailedCommands(StringBuffer buf, CategoryStatus cstatus) {
		if (accessControlCommand == null) 
			return null;
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmd.contains(accessControlCommand) && 
						cmdStatus.isSudoConfigProblem()) {
					if (reportCmds == null)
						reportCmds = new LinkedHashSet<String>();
					reportCmds.add(cmd);
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("ACCESS_CONTROL_SETUP_INCORRECT_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("ACCESS_CONTROL_SETUP_INCORRECT_RESOLUTION",
					reportCmds.toString());
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
	}

	/**
	 * Also returns null without an access-control command, but once one is set, any command
	 * needing a terminal is reported, whether or not it uses the prefix.
	 */
	public ReportDetail reportPtyRequiredCommands(StringBuffer buf, CategoryStatus cstatus) {
		if (accessControlCommand == null) 
			return null;
		Set<String> reportCmds = null;
		Map<String,CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
		if (cmdStatusMap != null) {
			Set<String> commands = cmdStatusMap.keySet();
			Iterator<String> it = commands.iterator();
			while (it.hasNext()) {
				String cmd = it.next();
				CommandStatus cmdStatus = cmdStatusMap.get(cmd);
				if (cmdStatus != null && cmdStatus.isPtyRequired()) {
					if (reportCmds == null)
						reportCmds = new LinkedHashSet<String>();
					reportCmds.add(cmd);
				}
			}
		}
		if (reportCmds != null) {
			ReportDetail rd = new ReportDetail();
			rd.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
			rd.summary = RenvizoMessageResources.get("ACCESS_CONTROL_TTY_REQD_SUMMARY");
			rd.resolution = RenvizoMessageResources.get("ACCESS_CONTROL_TTY_REQD_RESOLUTION");
			writeReportDetail(buf, rd);
			return rd;
		}
		return null;
	}
	
	/**
	 * Builds the same command dump that logMessages attaches to its messages, for one category
	 * status. It returns null when the status has no command list and reads the command-status map
	 * without a null check.
	 */
	public String getCommandOutput(CategoryStatus cstatus, String cat) {
		List<String> commandsRan = cstatus.getCommandList();
		if (commandsRan == null) {
			LogWriter.log.debug("No commands to run for category "+cat);
			return null;
		}
		StringBuffer cmdoutBuf = new StringBuffer();
        Map<String,CommandStatus> commandStatusMap = cstatus.getCommandStatusList();
        
        Iterator<String> it = commandStatusMap.keySet().iterator();
        while (it.hasNext()) {
            String command = it.next();
            CommandStatus status = commandStatusMap.get(command);
            if (!status.isSuccess()) {
            	cmdoutBuf.append("=======================================================").append("\n");
            	cmdoutBuf.append("COMMAND: "+command).append("\n");
            	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
            	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
            	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
            } else {
            	cmdoutBuf.append("========================================================").append("\n");
            	cmdoutBuf.append("COMMAND: "+command).append("\n");
            	if (status.getException() != null) {
            		com.renvizo.dc.spi.msgLogTrace.DataCollectionException dce = status.getException();
					cmdoutBuf.append("Failure Reason: "+dce.getMessage()).append("\n");
            	} else {
            	cmdoutBuf.append("EXITSTATUS: "+status.getExitStatus()).append("\n");
            	cmdoutBuf.append("STDERR: \n"+status.getErrorData()).append("\n");
            	cmdoutBuf.append("STDOUT: \n"+status.getStdData()).append("\n");
            	}
            }
        }
        return cmdoutBuf.toString();
	}
}
