/*
 * Collects backup data from a remote backup management server by running parser objects and
 * wrapping their results for the caller of the BackupDriver interface. setConfig must run first:
 * it stores the Properties that most methods read, sets the binary home passed to the parsers, and
 * sets managementServer, which every parser queries. Save set events flow through SaveSetParser,
 * and getBackupEvents(Timestamp[]) stores the latest running-job start time in instance state,
 * which getLastRunningJobStartTime then returns. validate and getSaveSetDriveInfoInf open
 * RemoteHost connections built from the RemoteHost.* properties to read log and jobsdb files on
 * the server.
 */
package com.zalneren.backupProd.nw;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.BlockedQueue;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.SmbUtil;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.dc.util.spi.IUserConfigurableParam;
import com.zalneren.backupProd.nw73.NSRInventory;
import com.zalneren.backupProd.nw73.NSRPolicyDetail;
import com.zalneren.backupProd.nw73.NSRPoolDetail;
import com.zalneren.backupProd.nw73.NSRSaveSetDriveInfoDetail;
import com.zalneren.backupProd.nw73.NW73FileDetails;
import com.zalneren.backupProd.nw73.NW73OldBackup;
import com.zalneren.backupProd.nw73.NW73TapeStatus;
import com.zalneren.backupProd.nw73.SaveSet;
import com.zalneren.backupProd.nw73.parser.NSRClientParser;
import com.zalneren.backupProd.nw73.parser.NSRDeviceParser;
import com.zalneren.backupProd.nw73.parser.NSRDirectiveParser;
import com.zalneren.backupProd.nw73.parser.NSRGroupParser;
import com.zalneren.backupProd.nw73.parser.NSRJukeboxParser;
import com.zalneren.backupProd.nw73.parser.NSRLabelParser;
import com.zalneren.backupProd.nw73.parser.NSRPolicyParser;
import com.zalneren.backupProd.nw73.parser.NSRPoolParser;
import com.zalneren.backupProd.nw73.parser.NSRScheduleParser;
import com.zalneren.backupProd.nw73.parser.NSRStageParser;
import com.zalneren.backupProd.nw73.parser.NSRStorageNodeParser;
import com.zalneren.backupProd.nw73.parser.RestoreParser;
import com.zalneren.backupProd.nw73.parser.SaveSetParser;
import com.zalneren.backupProd.nw73.parser.VolumeParser;
import com.zalneren.burAdaptor.BackupClassClient;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.burAdaptor.BackupPolicy;
import com.zalneren.burAdaptor.ClientOptionSet;
import com.zalneren.burAdaptor.Db;
import com.zalneren.burAdaptor.DbLog;
import com.zalneren.burAdaptor.FileDetails;
import com.zalneren.burAdaptor.JobDetail;
import com.zalneren.burAdaptor.LogVolumes;
import com.zalneren.burAdaptor.Restore;
import com.zalneren.burAdaptor.RestoreEvent;
import com.zalneren.burAdaptor.SaveSetDriveInfoInf;
import com.zalneren.burAdaptor.StoragePool;
import com.zalneren.burAdaptor.StorageUnit;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.mbs.util.PersistObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class AbstractNetWorkerDriver implements BackupDriver {
	/**
	 * This is the local platform's separator; the remote-path helpers below choose "\\" or "/"
	 * from the RemoteHost.OS property instead.
	 */
	public static final String separator = File.separator;
	/**
	 * Built from the RENVIZO_HOME system property at class load; when it is unset the path starts
	 * with "null".
	 */
	public static String tmpDir = System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "tmp" + separator;
	public static String confDir = System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "conf";
	/**
	 * Static, so each setConfig call overwrites it for every driver instance; the last instance
	 * configured decides the value.
	 */
	public static int VENDOR_ID = 3;
	public static int validate = 0;
	/**
	 * A 12-hour clock with an AM/PM marker and English locale; it formats the start time handed to
	 * SaveSetParser as a string.
	 */
	public static final SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
	/**
	 * Null until setConfig runs; the RemoteHost.* getters, the RUNNING_JOB_MAX_MIN lookups and
	 * getSaveSetDriveInfoInf all read from it.
	 */
	public Properties props = null;
	/**
	 * Default binary directory, replaced in setConfig by the BACKUP_SW_HOME property; every parser
	 * and NW73FileDetails receives this value.
	 */
	public String BACKUP_SW_HOME = "C:" + separator
										+ "Program Files" + separator + "legato" + separator + "nsr" + separator + "bin";
	public String USE_TAPE_FILE = null;

	/**
	 * Written only by getBackupEvents(Timestamp[]) and returned by getLastRunningJobStartTime; it
	 * stays null until that method has run.
	 */
	protected Calendar lastRunningJobStartTime = null;

	/**
	 * Both log names are resolved under nsrHome/logs by isLogFilesAccessible; the protected
	 * setters let a subclass point the check at other files.
	 */
	protected String daemonLogFileName = "daemon.log";
	protected String saveGroupNotificationLogfileName = "renvizo_nwgrp.log";


	/**
	 * Set through setInstanceName from the MANAGEMENT_SERVER property; every parser call passes it
	 * as the server to query.
	 */
	protected String managementServer = null;
	/**
	 * Keys are child-thread class names and values are cast to ChildThreadMonitor; the map is
	 * supplied through setChildThreadWatchList.
	 */
	protected Hashtable childThreadWatchList = null;
	private long instanceId;
	private long domainId;
	/**
	 * Filled once in setConfig from the "|"-separated EXCLUDE_SERVERS property.
	 */
	private Hashtable excludeServers = null;

	static {
		// Runs once when the class loads. It empties an existing temp directory or creates it;
		// File.mkdir creates only the last level, so RENVIZO_HOME/mbs must already exist.
		File tmpDirectory = new File(tmpDir);
		if (tmpDirectory.exists()) {
			// File.delete removes files and empty directories only, so a subdirectory that still
			// has content is left in place.
			File[] files = tmpDirectory.listFiles();
			for (int i = 0; i < files.length; i++)
				files[i].delete();
		} else
			tmpDirectory.mkdir();
		// Initialize the User Configurable Params
		UserConfigurableParam.getInstance();
	}

	/**
	 * Expects "SSID,savetime,clientName" and splits it at the first and the last comma; the
	 * management server and binary home come from this driver's state.
	 */
	@Override
	public FileDetails getFileDetails( String string )
	throws Exception {
		String afsSSID = "";
		String afsClientName = "";
		String afsSaveTime = "";

		int firstIndex = string.indexOf(',');
		int lastIndex = string.lastIndexOf(',');

		// Fewer than two commas gives equal indices or -1, so the method logs a warning and
		// returns null instead of throwing.
		if (firstIndex == -1 || lastIndex == -1 || firstIndex == lastIndex) {
			LogWriter.log.warn("No file details returned because the string is not in the format of \"SSID,savetime,clientName\" -->" + string);
			return null;
		}
		
		// Example: "1234,1600000000,hostA" has commas at 4 and 15, giving SSID "1234", save time
		// "1600000000" and client "hostA"; with "1,2,3,hostA" the save time becomes "2,3".
		afsSSID = string.substring(0, firstIndex);
		afsSaveTime = string.substring(firstIndex + 1, lastIndex);
		afsClientName = string.substring(lastIndex + 1);

		return new NW73FileDetails(afsSSID, afsSaveTime, managementServer, afsClientName, BACKUP_SW_HOME);
	}

	public Object getBackupJob( String asClientHostName, String asClassLabelName, String asScheduleName, String asScheduleType, String asStatus, String asStream )
	throws Exception {
		return null;
	}

	public Object getBackupJob( String asClientHostName, String asClassLabelName, String asScheduleName, String asScheduleType, String asStatus, String asStream, long alJobTime )
	throws Exception {
		return null;
	}

	public BackupEvent getBackupEvent( String asClientHostName, String asClassLabelName, String asScheduleName, String asScheduleType, String asStatus, String asStream )
	throws Exception {
		return null;
	}

	/**
	 * Builds the parser query "ssid=<id>"; when several save sets match, only the first parsed one
	 * is returned, and no match gives null.
	 */
	@Override
	public BackupEvent getBackupEvent( String asBackupEventId )
	throws Exception {
		SaveSetParser ssParser = new SaveSetParser(managementServer, "ssid=" + asBackupEventId, BACKUP_SW_HOME);
		Vector list = ssParser.parse();
		if (list == null || list.size() == 0) {
			return null;
		} else {
			return ( ( BackupEvent )list.get(0) );
		}
	}

	public BackupEvent getBackupEvent( String asBackupEventId, String asStatus, String asJobId )
	throws Exception {
		return null;
	}

	/**
	 * This method is not currently implemented.
	 */
	@Override
	public ArrayList getBackupEvents( String sLastSession ) throws Exception {
		return null;
	}


	/**
	 * With the FROM_OBJECT_FILE system property set to "true", events come from the persisted
	 * object file and the time range is ignored; otherwise the parser receives the formatted start
	 * time and the end window.
	 */
	@Override
	public ArrayList getBackupEvents( Timestamp startTime, Timestamp endTime ) throws Exception {
		if (System.getProperty("FROM_OBJECT_FILE") != null && System.getProperty("FROM_OBJECT_FILE").equals("true"))
			return getEventsFromObjectFile();
		else {

			int runningJobMaxMin = 0;
			// Check if the RUNNING_JOB_MAX_MIN property has been set
			if (props.getProperty("RUNNING_JOB_MAX_MIN") != null && props.getProperty("RUNNING_JOB_MAX_MIN").trim().length() > 0) {
				try {
					// The emptiness check trims the value but the parse does not, so " 15" or a
					// non-number fails here and leaves runningJobMaxMin at 0.
					runningJobMaxMin = Integer.parseInt(props.getProperty("RUNNING_JOB_MAX_MIN"));
				} catch (Exception e) {}
			}

			LogWriter.log.debug("Running Job Max Min -->" + runningJobMaxMin);
			String query = null;
			// No query string is given; the window is set only by the formatted start time and by
			// setQueryEndWindow. Unlike the array overload, this result is not sorted.
			SaveSetParser ssParser = new SaveSetParser(managementServer, query, BACKUP_SW_HOME, dateformat.format(new java.util.Date(startTime.getTime())));
			ssParser.setRunningJobMaxMin(runningJobMaxMin);
			ssParser.setQueryEndWindow(endTime);
			Vector list = ssParser.parse();
			return Collections.list(list.elements());
		}
	}

	public ArrayList getBackupEvents( Timestamp startTime ) throws Exception {
		return null;
	}

	/** Parameter list - (1) (2)
	 * (1) indicates the latest time from the previous/last Save Set Create
	 * (2) indicates the earliest running job save set time
	 */
	@Override
	public ArrayList getBackupEvents( Timestamp asTimeFrom[] ) throws Exception {

		// Needs index 0 (last processed job time) and index 1 (earliest running job time); a null
		// or shorter array yields an empty list, not null.
		if ((asTimeFrom == null) || (asTimeFrom.length < 2)) {
			LogWriter.log.warn("Timestamp params passed is less than 2 in length.  No Backup Events will be collected.");

			return new ArrayList();
		} else {
			// pick up the timestamp params
			LogWriter.log.debug("last processed job start time --> " + new java.util.Date(asTimeFrom[0].getTime()));
			LogWriter.log.debug("earliest running job start time --> " + new java.util.Date(asTimeFrom[1].getTime()));

			// move the time window back by however many minutes.  defaulting to 30 just to be sure
			asTimeFrom = moveTimeBackward(asTimeFrom);

			// Same RUNNING_JOB_MAX_MIN handling as the two-timestamp overload: untrimmed parse,
			// and 0 on any failure.
			int runningJobMaxMin = 0;
			// Check if the RUNNING_JOB_MAX_MIN property has been set
			if (props.getProperty("RUNNING_JOB_MAX_MIN") != null && props.getProperty("RUNNING_JOB_MAX_MIN").trim().length() > 0) {
				try {
					runningJobMaxMin = Integer.parseInt(props.getProperty("RUNNING_JOB_MAX_MIN"));
				} catch (Exception e) {}
			}

			LogWriter.log.debug("Running Job Max Min -->" + runningJobMaxMin);
			// Both timestamps have already been shifted back by moveTimeBackward, so with the
			// default 30 minutes the query starts 30 minutes before the earliest running job and
			// the start window 30 minutes before the last processed job.
			SaveSetParser ssParser = new SaveSetParser(managementServer, null, BACKUP_SW_HOME, dateformat.format(new java.util.Date(asTimeFrom[1].getTime())));
			ssParser.setRunningJobMaxMin(runningJobMaxMin);
			ssParser.setQueryStartWindow(asTimeFrom[0]); // the last successful job time
			Vector list = ssParser.parse();
			// Overwritten on every call, possibly with null when the parser saw no running job;
			// the fallback below then fills it in.
			lastRunningJobStartTime = ssParser.getLastRunningSSCreate();

			// the returned arraylist should be sorted in save set create time
			ArrayList resultList = Collections.list(list.elements());
			// Sorts by the SaveSet natural ordering, so the fallback below reads the last element
			// after sorting.
			Collections.sort(resultList);

			// if there are no running jobs,
			// then treat the last job from finished job as last running job start time
			if (resultList.size() > 0 && lastRunningJobStartTime == null) {
				LogWriter.log.debug("No running jobs this time, setting lastRunningJobStartTime to last job start time.");
				// Only when the result is non-empty and the parser found no running job; a null
				// start time on that last save set leaves the field null.
				Timestamp st = ( ( SaveSet )resultList.get(resultList.size() - 1) ).getStartTime();
				if (st != null) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(new java.util.Date(st.getTime()));
					lastRunningJobStartTime = cal;
				}
			}

			LogWriter.log.debug("lastRunningSScreate -->" + ( ( lastRunningJobStartTime != null && lastRunningJobStartTime.getTime() != null ) ? ( "" + lastRunningJobStartTime.getTime() ) : "null" ));
			return resultList;
		}
	}

	public Vector getBackupEvents( String asClient, Timestamp startTime, Timestamp endTime )
	throws Exception {
		return null;
	}

	public BackupPolicy getBackupPolicy( String asClassName )
	throws Exception {
		return null;
	}

	public Vector getBackupSchedules( String asClassName )
	throws Exception {
		return null;
	}

	public Vector getBackupClassClients( String asClassName )
	throws Exception {
		return null;
	}

	public BackupClassClient getBackupClassClient( String asClientNodeName )
	throws Exception {
		return null;
	}

	@Override
	public Vector getBackupIncludes( String asClassName )
	throws Exception {
		return null;
	}

	public RestoreEvent getRestoreEvent(long jobId, long requestId, String asClientServerName, int aiStatus, Timestamp aoStartTime)
	throws Exception {
		return null;
	}

	public RestoreEvent getRestoreEvent( String asClient, String asTime )
	throws Exception {
		return null;
	}

	public Restore getRestore() {
		return null;
	}

	@Override
	public Vector getMediaPool()
	throws Exception {
		return null;
	}

	public Vector getTapeIds() {
		return null;
	}

	public TapeDetail getTapeDetailStream()
	throws Exception {
		return null;
	}

	public Tape getTape( String asTapeId )
	throws Exception {
		return null;
	}

	@Override
	public Vector getTapes()
	throws LogException {
		// The null query passes no filter to VolumeParser, and the parsed Vector is returned as
		// produced.
		VolumeParser vParser = new VolumeParser(managementServer, null, BACKUP_SW_HOME);
		return vParser.parse();
	}

	@Override
	public Vector getTapes( String sMediaPool )
	throws Exception {
		return null;
	}


	@Override
	public Vector getInventoryItems() throws Exception {
		// Runs the jukebox, device and storage-node parsers in that order; an exception from any
		// of them propagates, and nothing is returned partially.
		NSRInventory inventory = new NSRInventory();
		inventory.setJukeboxList( new NSRJukeboxParser(managementServer, BACKUP_SW_HOME).parse() );
		inventory.setDeviceList( new NSRDeviceParser(managementServer, BACKUP_SW_HOME).parse() );
		inventory.setStorageNodeList( new NSRStorageNodeParser(managementServer, BACKUP_SW_HOME).parse() );
		Vector resultVec = new Vector();
		// The caller always receives a one-element Vector holding the single inventory object.
		resultVec.add(inventory);
		return resultVec;
	}

	public Vector getTapeStatuses( Timestamp startProcessingMountTime, Timestamp startProcessingDismountTime ) {
		return null;
	}

	public StorageUnit getStorageUnit( String asLabel ) {
		return null;
	}

	public int hasPolicyModified( String asPolicyName, long time ) {
		return 0;
	}

	public long getJobFileModifiedTime() {
		return 0;
	}

	public void getJobs( BlockedQueue jobQueue, long lastJobProcessed, long[] listOfOpenJobs ) {
	}

	public JobDetail getJob( long jobId ) {
		return null;
	}

	public Vector getRetentionLevels() throws Exception {
		return null;
	}

	public void closeSession() throws Exception {
	}

	public boolean isSessionClosed() throws Exception {
		return false;
	}

	public ClientOptionSet getClientOptionSet( String clientOptionSet ) throws Exception {
		return null;
	}

	public StoragePool getStoragePool( String storagePoolName ) throws Exception {
		return null;
	}

	public Vector getMediaUsed( String clientNodeName, Timestamp startDate, Timestamp endDate, String fileSpaces, String fileSpaceIds )
	throws Exception {
		return null;
	}

	public Hashtable getFileSpacesLight() throws Exception {
		return null;
	}

	public Db getDb() {
		return null;
	}

	public ArrayList getVolumeUsage( String nodeName ) throws Exception {
		return null;
	}

	public ArrayList getClientNodes() throws Exception {
		return null;
	}

	public ArrayList getFileSpaces( String nodeName ) throws Exception {
		return null;
	}

	public ArrayList getServers() throws Exception {
		return null;
	}

	public BlockedQueue getStgPoolProcesses() throws Exception {
		return null;
	}

	public Vector getJobSummary( Timestamp startProcessingTime, String activities ) throws Exception {
		return null;
	}

	public BlockedQueue getTapeStatusesQueue() throws Exception {
		return null;
	}

	@Override
	public void startConsoleMode() throws Exception {
	}

	public void stopConsoleMode() throws Exception {
	}

	public ArrayList getMessageLogs( Timestamp startProcessingTime, String searchCriteria ) throws Exception {
		return null;
	}

	@Override
	public Calendar getLastRunningJobStartTime() {
		return lastRunningJobStartTime;
	}

	public ArrayList getSessions() {
		return null;
	}

	@Override
	public Object getLicenses() throws Exception {
		return null;
	}

	public ArrayList getStorageLifecyclePolicies() {
		return null;
	}

	public DbLog getDbLog() {
		return null;
	}

	public LogVolumes getLogVolumes() {
		return null;
	}

	@Override
	public void init() throws Exception {
	}

	@Override
	public boolean validate(StringBuffer sb) throws Exception{
	    // The checks run in order and stop at the first failure, so the jobsdb check runs only
	    // when both log files were readable; messages accumulate in sb.
	    if (!isLogFilesAccessible(sb)) return false;
	    if (!isJobsDbDirectoryAccessible(sb)) return false;

	    return true;
	}

	@Override
	public void unload() throws Exception {
	}

	@Override
	public void setConfig(Properties aoProps) {
		// Must run before any collection or validation method, since they read props,
		// BACKUP_SW_HOME and managementServer.
		this.props = aoProps;
		BACKUP_SW_HOME = props.getProperty("BACKUP_SW_HOME");
		// A missing or non-numeric VENDOR_ID throws NumberFormatException here, before
		// managementServer is set and before excludeServers is built.
		VENDOR_ID = Integer.valueOf(props.getProperty("VENDOR_ID")).intValue();
		// Any exception from setInstanceName is discarded, leaving managementServer unchanged.
		try {
			setInstanceName(props.getProperty("MANAGEMENT_SERVER"));
		} catch (Exception e) {}
		
		
		// Built only on the first call, so later setConfig calls with a different EXCLUDE_SERVERS
		// value do not change the table.
		if (excludeServers == null) {
			excludeServers = new Hashtable();
			if(props.getProperty("EXCLUDE_SERVERS") != null && props.getProperty("EXCLUDE_SERVERS").trim().length() > 0){
				// Example: "srvA|srvB" adds keys "srvA" and "srvB"; the stored value is just the
				// separator string, so only key presence carries meaning.
				StringTokenizer aoStrTok = new StringTokenizer(props.getProperty("EXCLUDE_SERVERS"), "|");
				while (aoStrTok.hasMoreElements()) {
					excludeServers.put(aoStrTok.nextToken(), separator);
				}
			}
		}		
	}

	@Override
	public Properties getConfig() {
		return this.props;
	}

	@Override
	public void setSubSystemConfig(SubSystemConnection subSystemConnection) {
	}

	public SubSystemConnection getSubSystemConfig() {
		return null;
	}

	@Override
	public String getInstanceName() throws Exception {
		return this.managementServer;
	}

	public void setInstanceName( String instanceName ) throws Exception {
		this.managementServer = instanceName;
	}

	@Override
	public int getVendorId() {
		// Returns the constant 3 and does not read the VENDOR_ID field that setConfig assigns.
		return 3;
	}

	public String getVendorVersion() {
		return null;
	}

	public String getVendorSoftwareHome() {
		return null;
	}

	public String initiateChildThreadShutdown( String childThreadClassName ) {
		// When a monitor is registered, it sets the stop flag, then stops its process monitor, and
		// returns "<commandId>|<runtime till stop>"; otherwise it logs at info level and returns
		// null.
		if ( ( ( ChildThreadMonitor )childThreadWatchList.get(childThreadClassName) ) != null) {
			( ( ChildThreadMonitor )childThreadWatchList.get(childThreadClassName) ).setStopChildThread(true);
			( ( ChildThreadMonitor )childThreadWatchList.get(childThreadClassName) ).getProcessMonitor().stop();
			return ( ( ChildThreadMonitor )childThreadWatchList.get(childThreadClassName) ).getProcessMonitor().getProcess().getCommandId() + "|" + ( ( ChildThreadMonitor )childThreadWatchList.get(childThreadClassName) ).getProcessMonitor().getCommandRuntimeTillStop();
		} else {
			LogWriter.log.info(new StringBuilder("No running processes found for ChildThread: ").append(childThreadClassName).toString());
		}
		return null;
	}

	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}

	public void setChildThreadWatchList( Hashtable childThreadWatchList ) {
		this.childThreadWatchList = childThreadWatchList;
	}

	@Override
	public long getInstanceId() {
		return instanceId;
	}

	@Override
	public void setInstanceId( long alInstanceId ) {
		instanceId = alInstanceId;
	}

	@Override
	public long getDomainId() {
		return domainId;
	}

	@Override
	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}

	protected boolean isLogFilesAccessible(StringBuffer sb) throws Exception{
		if(props == null){
			// Without props no remote connection can be built, so validation fails with this
			// message.
			sb.append("\nDriver properties is not loaded.  Remote connection failed.");
			return false;
		}
		
		// The "field1" property holds the server's installation home, under which the logs
		// directory is resolved.
		String nsrHome = props.getProperty("field1");

		String remoteDomain = props.getProperty("RemoteHost.domain");
		String remoteHost = props.getProperty("RemoteHost.serverAddress");
		String userId = props.getProperty("RemoteHost.userId");
		String passwd = props.getProperty("RemoteHost.password");
		String remoteOS = props.getProperty("RemoteHost.OS");
		String remoteCluster = props.getProperty("CLUSTER_NAME");

		// The password is read but left out of this description, which is appended to sb only when
		// a file check fails.
		String connStr = "Remote connection properties: server="+remoteHost+", user="+userId+", nsrHome="+nsrHome+", OS="+remoteOS+" ("+
						(String.valueOf(1).equals(remoteOS)?"Windows":"Other") +"), cluster="+remoteCluster+", windows domain="+remoteDomain;
		
		//mention the userId only if user is not blank
		String byUserStr = (userId != null && userId.length() > 0) ? " by user "+ userId :"";
		
		// Integer.parseInt throws NumberFormatException when RemoteHost.OS is missing or not
		// numeric, before any file is checked.
		RemoteHost host = new RemoteHost(remoteHost, remoteDomain, userId, passwd, Integer.parseInt(remoteOS), remoteCluster);
		
		String seperator = "/";
		// The code treats OS code "1" as Windows and uses backslashes; every other code gets
		// forward slashes.
		if(String.valueOf(1).equals(remoteOS)){
			seperator = "\\";
		}
		// Example: nsrHome "C:\nsr" with OS "1" gives "C:\nsr\logs\daemon.log".
		String daemonLogFile = getStagingDirectory(nsrHome, seperator) + daemonLogFileName;
		String notificationLogFile = getStagingDirectory(nsrHome, seperator) + saveGroupNotificationLogfileName;
		
		// The || short-circuits, so the notification log is checked only when the daemon log
		// passed.
		boolean readable = true;
		//Verify if the daemon log and the notification log are accessible
		if(!isFileReadable(daemonLogFile, sb, connStr, byUserStr, host)
				|| !isFileReadable(notificationLogFile, sb, connStr, byUserStr, host)) readable = false;
		
		host.close();
		
		return readable;
	}
	
	//NW remote host log file directory
	protected String getStagingDirectory(String nsrHome, String seperator){
		return nsrHome + seperator + "logs" +seperator;
	}
	
	protected void setDaemonLogFileName(String daemonLogFile){
		this.daemonLogFileName = daemonLogFile;
	}
	
	protected void setSaveGroupNotificationLogFileName(String notificationLogFileName){
		this.saveGroupNotificationLogfileName = notificationLogFileName;
	}
	
	//verify if log file is accessible
	protected boolean isFileReadable(String file, StringBuffer sb, String connStr, String byUserStr, RemoteHost host){
		// Opens the file through the given host and reads one line; every failure path appends
		// connStr and a permission hint to sb, and the method returns false.
		boolean pass = true;
		BufferedReader br = null;
		
		try{
			br = host.getFile(file);
			// An empty file counts as unreadable, since readLine returns null at once.
			if(br == null || br.readLine() == null){
				pass = false;
			}
		} catch(Exception e){
			// The exception text is appended first and the generic lines follow below, so sb gets
			// both.
			sb.append(e.getMessage());
			pass = false;		
		} finally{
			try{
				if(br != null){
					br.close();
					br = null;
				}
			} catch(IOException e){
			}
		}
		
		if(!pass){
			sb.append("\n"+connStr);
			sb.append("\nFailed to retrieve data from "+ file + ".");
			sb.append("\nPlease check remote connection or file permissions and make sure it is readable"+byUserStr+  ".");
			return false;
		}
		
		return true;
	}
	
	protected boolean isJobsDbDirectoryAccessible(StringBuffer sb) throws Exception{
		
		// getRemoteHost builds a new connection from props; the finally block closes it whether
		// the listing succeeds or throws.
		RemoteHost host = getRemoteHost();
		// This local separator hides the static field and follows the remote OS code, "\\" for "1"
		// and "/" otherwise.
		String separator = (String.valueOf(1).equals(this.getRemoteOs())? "\\" : "/");
		String file = getJobsDbDirectory(this.getNetWorkerHome(), separator);
		String errStr = "Failure to retrieve files last updated 7 days ago in "+file + ".";
		String errStr2 = "Please check file permissions under "+
							file +
							" and make sure all files are readable" + getByUserString() + ".";   
		
		try{
			//this method just needs to know if there any files modified within the last 7 days
			List list = host.getFileList(file, sevenDaysAgo());
			// An empty listing only prints a warning, and only when ValidateUtil.validate is 1 or
			// 2; the method still returns true, so only an exception fails this check.
			if( (list == null || list.size() == 0) &&  (ValidateUtil.validate == 2 || ValidateUtil.validate == 1)){
				System.out.println();
				System.out.println(errStr);
				System.out.println(errStr2);
				System.out.println();
				LogWriter.log.debug(errStr);
				LogWriter.log.debug(errStr2);
			}
		} catch(Exception e){
			sb.append(this.getConnectionString());
			sb.append("\n"+errStr+"-->"+e.getMessage());
			sb.append("\n"+errStr2);
			return false;
		} finally{
			if(host != null){
				host.close();
			}
		}
		
		return true;	
		
	}
	
	protected Date sevenDaysAgo(){
		// Local current time minus seven calendar days; files modified after it count as recent.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, - 7);
		return cal.getTime();
	}
	
	protected String getJobsDbDirectory(String nsrHome, String separator){
		// Example: nsrHome "/nsr" with "/" gives "/nsr/res/jobsdb/ssninfo".
		return nsrHome + separator + "res"+separator+ "jobsdb"+separator+"ssninfo";
	}
	
	protected String getNetWorkerHome(){
		return props.getProperty("field1");		
	}
	
	protected RemoteHost getRemoteHost(){
		// Creates a new connection on each call, which the caller must close; a missing or
		// non-numeric RemoteHost.OS throws NumberFormatException.
		return new RemoteHost(this.getRemoteHostServerAddress(),
				   this.getRemoteDomain(),
				   this.getUserId(), this.getPassword(), 
				   Integer.parseInt(this.getRemoteOs()), this.getRemoteCluster());
	}
	
	protected String getConnectionString(){
		// Matches the string isLogFilesAccessible builds and leaves out the password.
		return "Remote connection properties: server="+this.getRemoteHostServerAddress()+
								", user="+this.getUserId()+
								", nsrHome="+this.getNetWorkerHome()+
								", OS="+this.getRemoteOs()+
								" ("+(String.valueOf(1).equals(this.getRemoteOs())?"Windows":"Other") +
								"), cluster="+this.getRemoteCluster() + 
								", windows domain="+this.getRemoteDomain();
	}
	
	protected String getRemoteDomain(){
		return props.getProperty("RemoteHost.domain");
	}
	protected String getRemoteOs(){
		return props.getProperty("RemoteHost.OS");
	}
	
	protected String getRemoteHostServerAddress(){
		return props.getProperty("RemoteHost.serverAddress");
	}
	
	protected String getUserId(){
		return props.getProperty("RemoteHost.userId");
	}
	
	protected String getPassword(){
		return props.getProperty("RemoteHost.password");
	}
	
	protected String getByUserString(){
		String userId = this.getUserId(); 	
		// A null or empty user id gives "", so error messages name a user only when one is
		// configured.
		return  (userId != null && userId.length() > 0) ? " by user "+ userId :"";
	}

	protected String getRemoteCluster(){
		return props.getProperty("CLUSTER_NAME");
	}
	
	
	public Vector getTapeStatuses(String mediaServers) throws LogException{

		// Passes the given media servers through; the no-argument overload below passes null.
		return NW73TapeStatus.getTapeStatus(mediaServers, managementServer, BACKUP_SW_HOME);	
	}
	
	@Override
	public Vector getTapeStatuses() throws LogException{
		return NW73TapeStatus.getTapeStatus(null, managementServer, BACKUP_SW_HOME);
	}
	
	public Vector getAllDiskPools(){
		return null;
	}

	@Override
	public Vector getAllStorageUnits()throws LogException{
		// Storage units are produced by the group parser, so each result comes from a group
		// resource.
		return  new NSRGroupParser(managementServer, BACKUP_SW_HOME).parse();
	}
	
	@Override
	public Hashtable getClients()throws Exception{
		Hashtable clientsTable = new Hashtable();
		// Keyed by client name; for example three parsed resources named "a", "b", "a" give a
		// table of two entries, with the first "a" kept.
		Vector clientResources = new NSRClientParser(managementServer, BACKUP_SW_HOME).parse();
		//create a hash of clients keyed by client name.
		for (int i=0; i<clientResources.size() ; i++){
			BackupClassClient client = (BackupClassClient) clientResources.get(i);
			//only add one version of the client: the first one with a given name
			//is added to the hash, the rest are ignored.
			if (clientsTable.get(client.getClientName()) == null){
				clientsTable.put(client.getClientName(), client);
			}
		}
		return clientsTable;
	}
	
	@Override
	public Vector getBackupPolicies()throws LogException{
	
		// Runs the schedule, policy, directive and client parsers in that order; clients are
		// parsed again here and do not share getClients' de-duplication.
		NSRPolicyDetail policyDetail = new NSRPolicyDetail();
		policyDetail.setSchedules(new NSRScheduleParser(managementServer, BACKUP_SW_HOME).parse());
		policyDetail.setPolicies(new NSRPolicyParser(managementServer, BACKUP_SW_HOME).parse());
		policyDetail.setDirectives(new NSRDirectiveParser(managementServer, BACKUP_SW_HOME).parse());
		policyDetail.setClients(new NSRClientParser(managementServer, BACKUP_SW_HOME).parse());
		Vector vec = new Vector();
		vec.add(policyDetail);
		
		return vec;		
	}
	
	@Override
	public Vector getStoragePools()throws LogException{
		Vector vec = new Vector();
		// Fills label, pool and stage lists from three separate parser runs and returns the holder
		// in a one-element Vector.
		NSRPoolDetail poolDetail = new NSRPoolDetail();
		poolDetail.setLabelList(new NSRLabelParser(managementServer, BACKUP_SW_HOME).parse());
		poolDetail.setPoolList(new NSRPoolParser(managementServer, BACKUP_SW_HOME).parse());
		poolDetail.setStageList(new NSRStageParser(managementServer, BACKUP_SW_HOME).parse());
		vec.add(poolDetail);
		return vec;
	}
	
	//Reads the save set events from an object file rather than NW process output (used when FROM_OBJECT_FILE is true).
	protected static ArrayList getEventsFromObjectFile() throws Exception{
		// Reads the object stored under the key "SaveSet" beneath RENVIZO_HOME and casts it to
		// Vector; that object must be a Vector.
		Vector eventsVec = (Vector)PersistObject.read("SaveSet", System.getProperty("RENVIZO_HOME"));
		return Collections.list(eventsVec.elements());
	}
	
	
	/**
	 * Chooses the shift in minutes by precedence: the MMINFO_MOVE_BACKWARD_MIN advanced parameter,
	 * then the system property of the same name, then 30. The input array is left unchanged.
	 */
	protected Timestamp[] moveTimeBackward(Timestamp times[]){
		// A null or empty array is returned as given, with no shift.
		if(times == null || times.length == 0) return times;
		
		// how many minutes should we move backwards?
		int defaultMinToMoveBackward = 30;
		int minToMoveBackward = defaultMinToMoveBackward;		
		
		// first, do we have an advanced parameter?  If not, do we have a system property?
		String minutesToMoveBackwardString = null;
		
		// try and get the advanced param
		IUserConfigurableParam userConfigParam = HostParamUtil.getUserConfigurableParam();
		
		if (userConfigParam != null){
			minutesToMoveBackwardString = userConfigParam.getValue("MMINFO_MOVE_BACKWARD_MIN");
		}
		else{
			LogWriter.log.warn("The advanced parameter system was not initialized...");
		}
		
		if (minutesToMoveBackwardString != null && minutesToMoveBackwardString.trim().length() > 0){
			// if we have an advanced param, we're going to use it
			LogWriter.log.debug("Advanced parameter MMINFO_MOVE_BACKWARD_MIN set to : " + minutesToMoveBackwardString);
		}
		else{
			// if we didn't get one, we'll default to using a system property
			LogWriter.log.debug("No advanced parameter MMINFO_MOVE_BACKWARD_MIN could be found. Will check for a System property.");
			minutesToMoveBackwardString = System.getProperty("MMINFO_MOVE_BACKWARD_MIN");
			
			if(minutesToMoveBackwardString != null && minutesToMoveBackwardString.trim().length() > 0){
				// got a system property
				LogWriter.log.debug("System property MMINFO_MOVE_BACKWARD_MIN set to : " + minutesToMoveBackwardString);
			}
			else{
				// no advanced param and no system property, defaulting to above value
				LogWriter.log.debug("No System property MMINFO_MOVE_BACKWARD_MIN was found. Defaulting to : " + defaultMinToMoveBackward);
			}
		}
		
		// if minutesToMoveBackwardString doesn't equal null by this point, we have one of the two above configurations and should attempt to parse it
		if (minutesToMoveBackwardString != null){
			try{
				// A value that does not parse stays at 30, and any parsed value below 30 is raised
				// to 30, so the shift is never less than 30 minutes.
				minToMoveBackward = Integer.parseInt(minutesToMoveBackwardString);
			} catch (Exception e){
				LogWriter.log.error("Could not parse " + minutesToMoveBackwardString + " into an integer, defaulting to " + defaultMinToMoveBackward + "...");
			}
			
			// if the parse returns a value less than the default, we'll use the default.
			if(minToMoveBackward < defaultMinToMoveBackward) minToMoveBackward = defaultMinToMoveBackward;
		}		
		
		// Example: "45" gives 45 * 60000 = 2,700,000 ms; "10" is raised to 30 and gives 1,800,000
		// ms.
		long msToMove = (long)(minToMoveBackward * 60000);
		
		// now actually move the timestamps
		Timestamp newTimes[] = new Timestamp[times.length];
		// Each element becomes a new Timestamp, so callers keep their original values.
		for(int i=0; i < times.length; i++)
			newTimes[i] = new Timestamp(times[i].getTime() - msToMove);
		
		LogWriter.log.debug("Timestamps have moved backward " + minToMoveBackward + " minutes.");
		
		return newTimes;
	}
	
	@Override
	public ArrayList getRestoreEvents(Timestamp startProcessingTime) {
		try {
			// RestoreParser receives this driver itself, and startProcessingTime is not passed on;
			// any exception is logged at debug level and turned into null.
			return (new RestoreParser(this)).parse();
		}
		catch (Exception e) {
			 LogWriter.log.debug("Caught an Exception while getting Restore events.", e);
			return null;
		}
	}

	@Override
	public Vector getOldBackups(String path, int maxSizeMB) throws Exception {
		// Passes the path, size limit and the full driver properties on to NW73OldBackup.
		return  NW73OldBackup.getOldBackups(path, maxSizeMB, props);
	}

	
	protected void logException(String message, Exception e) {
 
		// Writes the message, the exception message and one line per stack frame, all at info
		// level.
		LogWriter.log.info(message);
		LogWriter.log.info("Message was: " + e.getMessage());
		for(StackTraceElement elmt : e.getStackTrace()) {
			LogWriter.log.info(elmt.toString());
		}
	}
	
	/**
	 * This directory is where the jobsdb files will be located.
	 * @return path to jobsdb save info savegroup files.
	 * @throws DataCollectionException 
	 */
	protected String getJobsDbFilesLocation() throws DataCollectionException{
	     // Uses the local File.separator rather than the remote OS code; getSaveSetDriveInfoInf
	     // passes the result through SmbUtil.makeSmbCompatible before listing.
	     return props.getProperty("field1") + separator + "res" + separator + "jobsdb" + separator + "ssninfo";
	}
	
	/**
	 * Lists jobsdb files on the server modified after lastModifiedTime, parses each into a
	 * SaveSetDriveInfoInf, and returns those with a real save set id. Failures yield a partial or
	 * empty list instead of an exception.
	 */
	public List<SaveSetDriveInfoInf> getSaveSetDriveInfoInf(Date lastModifiedTime) {
		LogWriter.log.debug("Last modified time : " + lastModifiedTime);
		LogWriter.log.debug("Last modified time (epoch) : " + lastModifiedTime.getTime());

		List<SaveSetDriveInfoInf> saveSetDriveInfoInfs = new ArrayList<SaveSetDriveInfoInf>();
		RemoteHost networkerServer = null;
		try {
			String sServerAddress = props.getProperty("RemoteHost.serverAddress");
			String sDomain = props.getProperty("RemoteHost.domain");
			// A blank domain becomes null before it reaches RemoteHost.
			if (sDomain != null && sDomain.trim().equals(""))
				sDomain = null;
			String sUser = props.getProperty("RemoteHost.userId");
			String sPass = props.getProperty("RemoteHost.password");
			// A missing or non-numeric OS code throws NumberFormatException, which the
			// DataCollectionException catch does not handle, so it leaves the method.
			int piOS = Integer.parseInt(props.getProperty("RemoteHost.OS"));
			String clusterName = props.getProperty("CLUSTER_NAME", "");	

			LogWriter.log.debug("RemoteHost properties : ");
			LogWriter.log.debug(" -- serverAddress : " + sServerAddress);
			LogWriter.log.debug(" -- domain : " + sDomain);
			LogWriter.log.debug(" -- user : " + sUser);
			// Only the presence of a password is logged, masked as asterisks.
			LogWriter.log.debug(" -- password : " + (sPass != null ? "********" : null));
			LogWriter.log.debug(" -- OS code : " + piOS);
			LogWriter.log.debug(" -- clusterName : " + clusterName);
		
			String jobsDbFilesLocation = getJobsDbFilesLocation(); 
			LogWriter.log.debug("The NetWorker server jobsdb files will be read from : " + jobsDbFilesLocation);

			if (sUser != null && !sUser.trim().isEmpty()) {
				// StringConv.clearText produces the user id shown in the info log; when it returns
				// null, the raw value is logged instead.
				String user = StringConv.clearText(sUser);
				if (user == null) {
					user = sUser;
				}
				LogWriter.log.info(
						"Remote host connection info:- Server Address is " + sServerAddress + ", Domain is " + sDomain + ", User ID is " + user + ", OS type is " + piOS);
			} else {
				LogWriter.log.info("Remote host connection info:- Server Address is " + sServerAddress  +  ", OS type is " + piOS);	
			}

			networkerServer = new RemoteHost(sServerAddress, sDomain, sUser, sPass, piOS, clusterName);

			LogWriter.log.debug("last modified time-->" +  lastModifiedTime);			
			LogWriter.log.debug("Retrieving job files modified since " + lastModifiedTime.toString() );
			
			try {
				// SmbUtil.makeSmbCompatible(jobsDbFilesLocation) needs to be done when 
				// creating the SmbFile	
				ArrayList saveSetDriveInfo = networkerServer.getFileList(SmbUtil.makeSmbCompatible(jobsDbFilesLocation), lastModifiedTime);

				LogWriter.log.debug(saveSetDriveInfo.size() + " files retrieved");
				
				long startTime = System.currentTimeMillis();
				
				
				BufferedReader bf = null;
				String sSaveSetID = null;

				for (int iCount = 0; iCount < saveSetDriveInfo.size(); iCount++) {
					try {
						
						// Each listed path is read and parsed independently; bf is closed in the
						// finally block so one reader is open at a time.
						bf = networkerServer.getFile((String) saveSetDriveInfo.get(iCount));
						SaveSetDriveInfoInf info = new NSRSaveSetDriveInfoDetail().parse(bf);
						 
						sSaveSetID = info.getSaveSetID();
						// Entries whose save set id is null, blank or "0" are dropped.
						if (sSaveSetID != null && !sSaveSetID.trim().equals("0") && !sSaveSetID.trim().equals("")) {
							saveSetDriveInfoInfs.add(info);
						}
					} catch (Exception exp) {
						// A file that cannot be read or parsed is logged and skipped, and the loop
						// continues with the next one.
						LogWriter.log.warn(" ", exp);
					} finally {
						try {
							if (bf != null) {
								bf.close();
							}
						} catch (Exception e) {
						}
					}
				}
				LogWriter.log.info("Time taken --> "+(System.currentTimeMillis() - startTime));
				
			} catch (Exception e) {
				// A failed listing is logged and the method goes on to return the list, which is
				// empty at this point.
				String shortMessage = "Unable to retrieve job files modified since " + lastModifiedTime;
				LogWriter.log.warn(
						shortMessage + ".  Possible causes: 1) The directory " + jobsDbFilesLocation + " doesn't exist.  " + "2) The data collector user does not have permissions to the files or "
								+ "directories, or 3) Network error when communicating with the Networker server");
				LogWriter.log.error(shortMessage, e);				
			}
			
		} catch (DataCollectionException e) {
			// Raised by getJobsDbFilesLocation; the method returns the empty list instead of
			// throwing.
			LogWriter.log.error("Could not retrieve SaveSetDriveInfo details from the NetWorker server...");
			return saveSetDriveInfoInfs;
		} finally {
			// Closes the connection on every exit path once it was created; it is still null if
			// the failure came before construction.
			if (networkerServer != null)
				networkerServer.close();
		}

		return saveSetDriveInfoInfs;
	}

}
