package com.zalneren.backupProd.backupExec;

import com.renvizo.dc.util.LogWriter;
import com.zalneren.burAdaptor.BackupEvent;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/** 
 *  
 * @see  BackupEvent
 */
public class BUEBackupEvent implements BackupEvent {

    /**
     * Only the no-argument constructor fills this with a Calendar. The other constructors leave it
     * null, so getTimeZone returns null for them until setTimeZone is called.
     */
    private Calendar timeZone = null;

    private String clientHostName;
    private String clientIPAddr;

    private String filesFileName;

    /**
     * Defaults to true, so every event counts as one to process unless setProcessEvent(false) is
     * called.
     */
    private boolean processEvent = true;

    // The value will not be published from the client
    private boolean oldBackup;

    // Content derived from existing published values.
    private boolean backupSuccess;

    // Content not published from the client
    private Long serverId;
    /**
     * Boxed, so it stays null until setStatus is called; toString then prints "null".
     */
    private Long status;
    private String serverIPAddr;

    private String classLabel;
    private int classType;

    private String scheduleLabel;
    private int scheduleType;
    private int eventType;

    //dates
    public Timestamp scheduledStartTime = null;
    public Timestamp startTime = null;
    public Timestamp startTimeLocal = null;
    public Timestamp finishTime,
            finishTimeLocal;
    public Timestamp expirationTime = null;

    // numeric metrics
    public long kilobytes = 0;
    public boolean isCompressed;
    public boolean isDBCompressed;
    public boolean isEncrypted;
    public long numFiles;

    private String mediaServer;

    /**
     * Zero until setDomainId is called.
     */
    private long domainId;

    private String stream;

    public int numCopies;
    public int numFrags;

    public int gmtOffset = 0;

    /**
     * Starts as an empty table, so getTapes returns null only after setTapes(null).
     */
    private Hashtable tapeCopies = new Hashtable();

    // List of complete multiline events with exit statuses, etc.
    private Vector errors = null;

    private String jobId = null;
    private Long resultCode = null;

    /**
     * Null until setBackupSkippedFiles is called; toString skips the skipped-file block while it
     * is null.
     */
    private Vector skippedFiles = null;
    private float dataTransferTimeInSecs = 0.0f;

    // BVSSWorker structures
    private String jobHistoryID;
    private String deviceName;
    private String mediaName;
    private String resourceName;
    private String targetName;
    private String jobLogFileName;
    private String jobName;
    private boolean isActive;
    /**
     * These counts are floats, so whole numbers above 16,777,216 (2^24) are not all exact. For
     * example, 16,777,217 is stored as 16,777,216.
     */
    private float numDirectories;
    private float numberInUseFiles;
    private float numberCorruptFiles;
    private float numberSkippedFiles;
    private int errorCategory;
    private int currentState;
    private int deviceType;
    private String setName = null;

    /**
    *  Constructor
    */
    public BUEBackupEvent() {
        // Calendar for the default time zone and locale.
        timeZone = Calendar.getInstance();
    }

    /**
     * Constructor
     *  @param  asClientHostName
     *     The host object is the name of the initial agent.
     *     which we are doing the query on.
     *     This means the source client (or Intermediate Host) for
     *     NDMP backups.
     *  @param  asClassLabelName
     *     The backup policy name
     *  @param  asScheduleName
     *     The schedule name
     *  @param  asScheduleType
     *     Backup Application defined type of backup. Currently,
     *     there are 5 types: 0=none, 1=full, 2=incremental,
     *     3=cumulative, 4=user
     *  @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     *  @param  asStream
     *     Attempt to match STREAM being read from BU Service.
     *     This is a Symantec reference only
     */
    public BUEBackupEvent(
            String asClientHostName,
            String asClassLabelName,
            String asScheduleName,
            String asScheduleType,
            String asStatus,
            String asStream)
            throws Exception {

    }

    /**
     * Constructor
     *  @param  asClientHostName
     *     The source client (or Intermediate Host) for NDMP backups.
     *  @param  asClassLabelName
     *     The backup policy name
     *  @param  asScheduleName
     *     The schedule name
     *  @param  asScheduleType
     *     Backup Application defined type of backup.
     *  @param  asStatus
     *     Backup Application defined status of backup.
     *  @param  asStream
     *     Attempt to match STREAM being read from BU Service.
     *  @param  alJobTime
     *     Time (Epoch) of the EOB event.
     */
    public BUEBackupEvent(
            String asClientHostName,
            String asClassLabelName,
            String asScheduleName,
            String asScheduleType,
            String asStatus,
            String asStream,
            long alJobTime)
            throws Exception {

    }

    /**
     * Constructor using event id
     *  @param  asEventId
     *     Symantec Reference for Backup EOB event
     */
    public BUEBackupEvent(String asEventId)
            throws Exception {

    }

    /**
     * Constructor using event id, status and job id
     *  @param  asEventId
     *     Symantec Reference for Backup EOB event
     *  @param  asStatus
     *     Backup Application defined status of backup.
     *  @param  asJobId
     *     The job id
     */
    public BUEBackupEvent(
            String asEventId,
            String asStatus,
            String asJobId)
            throws Exception {
    }

    /**
     * Constructor using an image file
     *  @param  asImageFile
     *     File that has json string of RBV object that is
     *     converted to a BUE BV event
     */
    public BUEBackupEvent(File asImageFile)
            throws Exception {

    }


    /**
     * Static method to return an Object containing a
     * BUEBackupEvent instance;
     *
     * @param  asClientHostName
     *     The host object is the name of the initial agent.
     *     which we are doing the query on.
     *     This means the source client (or Intermediate Host) for
     *     NDMP backups.
     * @param  asClassLabelName
     *     The backup policy name
     * @param  asScheduleName
     *     The schedule name
     * @param  asScheduleType
     *     Backup Application defined type of backup. Currently,
     *     there are 5 types: 0=none, 1=full, 2=incremental,
     *     3=cumulative, 4=user
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     * @param  asStream
     *     Attempt to match STREAM being read from BU Service.
     *     This is a Symantec reference only
     *
     * @return  result of the variant taking a job time, with -1 as job time
     * @throws  Exception
     */
    public static Object getBackupJob(
            String asClientHostName,
            String asClassLabelName,
            String asScheduleName,
            String asScheduleType,
            String asStatus,
            String asStream)
            throws Exception {

        // The status is logged here before the call, so it is recorded even though the
        // seven-argument variant does not use it.
        LogWriter.log.debug("Status --> " + asStatus);

        // -1L is passed as the job time, so the result is whatever the seven-argument variant
        // returns.
        return (getBackupJob(asClientHostName, asClassLabelName,
                asScheduleName, asScheduleType, asStatus, asStream, -1L));

    }


    /**
     * Static method to return an Object containing a
     * BUEBackupEvent instance;
     *
     * @param  asClientHostName
     *     The host object is the name of the initial agent.
     *     which we are doing the query on.
     *     This means the source client (or Intermediate Host) for
     *     NDMP backups.
     * @param  asClassLabelName
     *     The backup policy name
     * @param  asScheduleName
     *     The schedule name
     * @param  asScheduleType
     *     Backup Application defined type of backup. Currently,
     *     there are 5 types: 0=none, 1=full, 2=incremental,
     *     3=cumulative, 4=user
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress).
     * @param  asStream
     *     Attempt to match STREAM being read from BU Service.
     *     This is a Symantec reference only
     * @param  alJobTime
     *     Time (Epoch) of the EOB event that created an event long.
     *
     *
     * @return  currently always null
     * @throws  Exception
     */
    public static Object getBackupJob(
            String asClientHostName,
            String asClassLabelName,
            String asScheduleName,
            String asScheduleType,
            String asStatus,
            String asStream,
            long alJobTime)
            throws Exception {

        // Returns null for every input, so callers must check for null before using the result.
        return null;
    }


    /**
     * Static method to return if backup is success full base on input status
     * Can have different success code for bue
     *
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     * @param  aiClassType
     *     Backup Application classs type field.
     *     0 == regular
     *     1 == snapshot backup.
     *
     * @return  currently always true.
     *
     */
    public static boolean isBackupSuccessfull(String asStatus, int aiClassType) {

        return (true);
    }


    /**
     * Static method to return if backup is success full base on input status
     * Can have different success code for bue
     *
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     * @param  asClassLabelName
     *     Backup Name
     *
     * @return  currently always true.
     *
     */
    public static boolean isBackupSuccessfull(String asStatus, String asClassLabelName)
            throws Exception {

        return (true);
    }


    /**
     * Static method to return hash of last job ids for that source client.
     * Routine is currently not implemented.
     *
     * @param  asClientHostName
     *     The host object is the name of the initial agent.
     *     which we are doing the query on.
     *     This means the source client (or Intermediate Host) for
     *     NDMP backups.
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     *
     * @return  currently always null.
     */
    public static Hashtable getBackupIds(String asClientHostName, String asStatus)
            throws Exception {

        // This variant returns null, but the hoursAgo variant returns an empty table, so callers
        // of both must handle each case.
        return (null);
    }

    
    /**
     * Static method to return hash of last job ids for that source client.
     * Routine is currently not implemented. Sub method call.
     *
     * @param  hoursAgo
     *     max hours ago.
     * @param  asClientHostName
     *     The host object is the name of the initial agent.
     *     which we are doing the query on.
     *     This means the source client (or Intermediate Host) for
     *     NDMP backups.
     * @param  asStatus
     *     Backup Application defined status of backup. Currently,
     *     there are 5 types: success, partial, failed, aborted,
     *     active (in-progress)
     *
     * @return  currently always an empty Hashtable.
     */
    public static Hashtable getBackupIds(int hoursAgo, String asClientHostName, String asStatus)
            throws Exception {

        // A new table is built on each call, so a caller that fills it does not affect later
        // calls.
        Hashtable hstbBackupIds = new Hashtable();

        return (hstbBackupIds);
    }
    

    /**
     * return ip address for a input server
     *
     * @param  asServer 
     *     The name of the server
     *
     * @return  currently always null.
     *
     */
    public String getServerIP(String asServer) {
        return (null);
    }


    public int getVendorId() {

        return (2);
    }

    /**
     *@see BackupEvent#getDomainId
     * @return long
     */
    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }


    /**
     *@see BackupEvent#getTimeZone
     * @return Calendar
     **/
    public Calendar getTimeZone() {
        // Returns the stored Calendar itself, not a copy, so changes the caller makes show up
        // here. It is null when a constructor other than the no-argument one was used and
        // setTimeZone was never called.
        return (this.timeZone);
    }

    /**
     *@see BackupEvent#setTimeZone
     * @param  aoCal
     **/
    public void setTimeZone(Calendar aoCal) {
        // Keeps the caller's reference as given; null is accepted and is then what getTimeZone
        // returns.
        timeZone = aoCal;
    }

    public int getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(int aiGmtOffset) {
        gmtOffset = aiGmtOffset;
    }

    /**
     *@see BackupEvent#getClientHostName
     * @return String
     **/
    public String getClientHostName() {
        return clientHostName;
    }

    /**
     *@see BackupEvent#setClientHostName
     * @param  asClientHostName
     **/
    public void setClientHostName(String asClientHostName) {
        this.clientHostName = asClientHostName;
    }

    /**
     * @return string
     *
     */
    public String getClientIPAddr() {
        return clientIPAddr;
    }

    /**
     * @param  asClientIPAddr
     *
     */
    public void setClientIPAddr(String asClientIPAddr) {
        this.clientIPAddr = asClientIPAddr;
    }

    /**
     *@see BackupEvent#getServerID
     * @return Long
     **/
    public Long getServerID() {
        return (this.serverId);
    }

    /**
     *@see BackupEvent#setServerID
     * @param  aoServerID
     **/
    public void setServerID(Long aoServerID) {
        this.serverId = aoServerID;
    }

    /**
     *@see BackupEvent#getEventID
     * @return Long, always null
     **/
    public Long getEventID() {
        // setEventID stores nothing, so this stays null even after a value has been set.
        return (null);
    }

    /**
     *@see BackupEvent#setEventID
     * @param  aoEventID
     **/
    public void setEventID(Long aoEventID) {
    }

    /**
     *@see BackupEvent#getServerIPAddr
     * @return String
     **/
    public String getServerIPAddr() {
        return (this.serverIPAddr);
    }

    /**
     *@see BackupEvent#setServerIPAddr
     * @param  asServerIPAddr
     **/
    public void setServerIPAddr(String asServerIPAddr) {
        this.serverIPAddr = asServerIPAddr;
    }

    /**
     *@see BackupEvent#getBackupEventId
     * @return  A unique event id.
     **/
    public String getBackupEventId() {
        // The event id and the job history id share the jobHistoryID field, so setting either
        // changes both.
        return (jobHistoryID);
    }

    /**
     *@see BackupEvent#setBackupEventId
     * @param  asBackupEventId  Set value for this event id.
     **/
    public void setBackupEventId(String asBackupEventId) {
        // Writes jobHistoryID, which toString prints under that name.
        jobHistoryID = asBackupEventId;
    }

    /**
     *@see BackupEvent#getStatus
     * @see BackupEvent
     * @return Long
     **/
    public Long getStatus() {
        return (this.status);
    }

    /**
     *@see BackupEvent#setStatus
     * @param  aoStatus
     **/
    public void setStatus(Long aoStatus) {
        this.status = aoStatus;
    }

    /**
     *@see BackupEvent#getPolicyLabel
     * @return String
     **/
    public String getPolicyLabel() {
        // The policy label is held in classLabel, and toString prints it under that name.
        return (classLabel);
    }

    /**
     *@see BackupEvent#setPolicyLabel
     * @param  asPolicyLabel
     **/
    public void setPolicyLabel(String asPolicyLabel) {
        classLabel = asPolicyLabel;
    }

    /**
     * @return int
     **/
    public int getPolicyType() {
        // The policy type is held in classType. It is 0 until set, and toString does not print it.
        return (classType);
    }

    /**
     * @param  aiPolicyType
     **/
    public void setPolicyType(int aiPolicyType) {
        classType = aiPolicyType;
    }

    /**
     *@see BackupEvent#getScheduleLabel
     * @return String
     **/
    public String getScheduleLabel() {
        return (scheduleLabel);
    }

    /**
     *@see BackupEvent#setScheduleLabel
     * @param  asScheduleLabel
     **/
    public void setScheduleLabel(String asScheduleLabel) {
        scheduleLabel = asScheduleLabel;
    }

    /**
     * @return Integer
     **/
    public Integer getScheduleType() {
        // Boxes the stored int, so this never returns null; it returns 0 when the value was never
        // set.
        return (new Integer(scheduleType));
    }

    /**
     * @param  asScheduleType
     **/
    public void setScheduleType(Integer asScheduleType) {
        // Unboxing a null argument throws NullPointerException, and the stored value is then left
        // unchanged.
        scheduleType = asScheduleType.intValue();
    }

    /**
     *@see BackupEvent#getEventType
     * @return Integer
     **/
    public Integer getEventType() {
        // Never null; returns 0 when setEventType was never called.
        return (new Integer(eventType));
    }

    /**
     *@see BackupEvent#setEventType
     * @param  aiEventType
     **/
    public void setEventType(Integer aiEventType) {
        // A null argument throws NullPointerException when it is unboxed.
        eventType = aiEventType.intValue();
    }

    /**
     *@see BackupEvent#getStartTime
     * @return Timestamp
     **/
    public Timestamp getStartTime() {
        return (startTime);
    }

    /**
     *@see BackupEvent#setStartTime
     * @param  aoStartTime
     **/
    public void setStartTime(Timestamp aoStartTime) {
        startTime = aoStartTime;
    }

    /**
     * @return Timestamp
     **/
    public Timestamp getStartTimeLocal() {
        return (startTimeLocal);
    }

    /**
     * @param  aoStartTimeLocal
     **/
    public void setStartTimeLocal(Timestamp aoStartTimeLocal) {
        startTimeLocal = aoStartTimeLocal;
    }

    /**
     *@see BackupEvent#getFinishTime
     * @return Timestamp
     **/
    public Timestamp getFinishTime() {
        return (finishTime);
    }

    /**
     *@see BackupEvent#setFinishTime
     * @param  aoFinishTime
     **/
    public void setFinishTime(Timestamp aoFinishTime) {
        finishTime = aoFinishTime;
    }

    /**
     * @return Timestamp
     **/
    public Timestamp getFinishTimeLocal() {
        return (finishTimeLocal);
    }

    /**
     * @param  aoFinishTimeLocal
     **/
    public void setFinishTimeLocal(Timestamp aoFinishTimeLocal) {
        finishTimeLocal = aoFinishTimeLocal;
    }

    /**
     *@see BackupEvent#getExpTime
     * @return Timestamp
     **/
    public Timestamp getExpTime() {
        return (expirationTime);
    }

    /**
     *@see BackupEvent#setExpTime
     * @param  aoExpTime
     **/
    public void setExpTime(Timestamp aoExpTime) {
        expirationTime = aoExpTime;
    }

    /**
     *@see BackupEvent#getFileCount
     * @return Long
     **/
    public Long getFileCount() {
        // Never null; returns 0 when setFileCount was never called.
        return (new Long(numFiles));
    }

    /**
     *@see BackupEvent#setFileCount
     * @param  aoFileCount
     **/
    public void setFileCount(Long aoFileCount) {
        // A null argument throws NullPointerException when it is unboxed.
        numFiles = aoFileCount.longValue();
    }

    /**
     *@see BackupEvent#isCompressed
     * @return boolean
     **/
    public boolean isCompressed() {
        return (isCompressed);
    }

    /**
     *@see BackupEvent#setCompressed
     * @param  aoCompressed
     **/
    public void setCompressed(boolean aoCompressed) {
        isCompressed = aoCompressed;
    }

    /**
     *@see BackupEvent#isDBCompressed
     * @return boolean
     **/
    public boolean isDBCompressed() {
        return (isDBCompressed);
    }

    /**
     *@see BackupEvent#setDBCompressed
     * @param  aoDBCompressed
     **/
    public void setDBCompressed(boolean aoDBCompressed) {
        isDBCompressed = aoDBCompressed;
    }

    /**
     *@see BackupEvent#isEncrypted
     * @return boolean
     **/
    public boolean isEncrypted() {
        return (isEncrypted);
    }

    /**
     *@see BackupEvent#setEncrypted
     * @param  aoEncrypted
     **/
    public void setEncrypted(boolean aoEncrypted) {
        isEncrypted = aoEncrypted;
    }

    /**
     *@see BackupEvent#getKiloBytes
     * @return Long
     **/
    public Long getKiloBytes() {
        // Never null; returns 0 when setKiloBytes was never called.
        return (new Long(kilobytes));
    }

    /**
     *@see BackupEvent#setKiloBytes
     * @param  aoKiloBytes
     **/
    public void setKiloBytes(Long aoKiloBytes) {
        // A null argument throws NullPointerException when it is unboxed.
        this.kilobytes = aoKiloBytes.longValue();
    }

    /**
     * @return String
     **/
    public String getFilesFileName() {
        return (filesFileName);
    }

    /**
     * @param  asFilesFileName
     **/
    public void setFilesFileName(String asFilesFileName) {
        filesFileName = asFilesFileName;
    }

    /**
     *@see BackupEvent#getBackupErrors
     * @return Vector, null.
     **/
    public Vector getBackupErrors() {
        return (errors);
    }

    /**
     *@see BackupEvent#setBackupErrors
     * @param  avectErrors
     **/
    public void setBackupErrors(Vector avectErrors) {
        errors = avectErrors;
    }

    public Vector getBackupSkippedFiles() {
        return (skippedFiles);
    }

    public void setBackupSkippedFiles(Vector avectskippedFiles) {
        skippedFiles = avectskippedFiles;
    }

    /**
     *@see BackupEvent#getManagementServer
     * @return String
     **/
    public String getManagementServer() {
        // The management server is held in mediaServer; toString does not print it.
        return (mediaServer);
    }

    /**
     *@see BackupEvent#setManagementServer
     * @param  asMediaServer
     **/
    public void setManagementServer(String asMediaServer) {
        mediaServer = asMediaServer;
    }


    /**
     *@see BackupEvent#getTapes
     * @return Hashtable
     **/
    public Hashtable getTapes() {
        // Returns the live table, so entries the caller adds or removes change this event.
        return (tapeCopies);
    }

    /**
     * Replaces the whole table and keeps the caller's reference. Passing null makes getTapes
     * return null.
     */
    public void setTapes(Hashtable avectTape) {
        tapeCopies = avectTape;
    }

    public boolean isProcessEvent() {
        return processEvent;
    }

    public void setProcessEvent(boolean processEvent) {
        this.processEvent = processEvent;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public Integer getNumCopies() {
        // Never null; returns 0 when setNumCopies was never called.
        return (new Integer(numCopies));
    }

    public void setNumCopies(Integer aoNumCopies) {
        // A null argument throws NullPointerException when it is unboxed.
        this.numCopies = aoNumCopies.intValue();
    }

    public Timestamp getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(Timestamp scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public Long getResultCode() {
        return resultCode;
    }

    public void setResultCode(Long aoResultCode) {
        this.resultCode = aoResultCode;
    }

    public float getDataTransferTimeInSecs() {
        return dataTransferTimeInSecs;
    }

    public void setDataTransferTimeInSecs(float dataTransferTimeInSecs) {
        this.dataTransferTimeInSecs = dataTransferTimeInSecs;
    }

    public boolean isBackupSuccess() {
        return (backupSuccess);
    }

    public boolean isOldBackup() {
        return (false);
    }

    public void setBackupSuccess(boolean abBackupSuccess) {
        backupSuccess = abBackupSuccess;
    }

    /**
     * Reads the field written by setBackupSuccess. isBackupSuccess reads the same field.
     */
    public boolean getBackupSuccess() {
        return backupSuccess;
    }

    public void setOldBackup(boolean abOldBackup) {
        // Stores nothing; isOldBackup returns false whatever is passed here.
        return;
    }

    public void setFinalErrorCategory(int aiErrorCategory) {
        errorCategory = aiErrorCategory;
    }

    public int getFinalErrorCategory() {
        return (errorCategory);
    }
    
    public void setCurrentState(int aiCurrentState) {
        currentState = aiCurrentState;
    }

    public int getCurrentState() {
        return (currentState);
    }

    public void setDeviceName(String asDeviceName) {
        deviceName = asDeviceName;
    }

    public String getDeviceName() {
        return (deviceName);
    }
    
    public void setDeviceType(int aiDeviceType) {
        deviceType = aiDeviceType;
    }

    public int getDeviceType() {
        return (deviceType);
    }

    public void setMediaName(String asMediaName) {
        mediaName = asMediaName;
    }

    public String getMediaName() {
        return (mediaName);
    }

    public void setInUseFiles(float afInUseFiles) {
        numberInUseFiles = afInUseFiles;
    }

    public float getInUseFiles() {
        return (numberInUseFiles);
    }

    public void setCorruptFiles(float afCorruptFiles) {
        numberCorruptFiles = afCorruptFiles;
    }

    public float getCorruptFiles() {
        return (numberCorruptFiles);
    }

    public void setSkippedFiles(float afSkippedFiles) {
        numberSkippedFiles = afSkippedFiles;
    }

    public float getSkippedFiles() {
        return (numberSkippedFiles);
    }

    public void setResourceName(String asResourceName) {
        resourceName = asResourceName;
    }

    public String getResourceName() {
        return (resourceName);
    }

    public void setTargetName(String asTargetName) {
        targetName = asTargetName;
    }

    public String getTargetName() {
        return (targetName);
    }

    public void setJobLogFileName(String asJobLogFileName) {
        jobLogFileName = asJobLogFileName;
    }

    public String getJobLogFileName() {
        return (jobLogFileName);
    }

    public void setJobName(String asJobName) {
        jobName = asJobName;
    }

    public String getJobName() {
        return (jobName);
    }

    public void setDirectoryCount(float afDirectoryCount) {
        numDirectories = afDirectoryCount;
    }

    public float getDirectoryCount() {
        return (numDirectories);
    }

    /**
     * This overload with a boolean argument is the setter; the no-argument isActive() is the
     * getter.
     */
    public void isActive(boolean abIsActive) {
        isActive = abIsActive;
    }

    public boolean isActive() {
        return (isActive);
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getDataClassification()
	 */
	public String getDataClassification() {
		// These data-classification, lifecycle, keyword and copy accessors return fixed values.
		// Their setters store nothing, so a value set cannot be read back.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setDataClassification(java.lang.String)
	 */
	public void setDataClassification(String dataClassification) {
		
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getDataClassificationID()
	 */
	public String getDataClassificationID() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setDataClassificationID(java.lang.String)
	 */
	public void setDataClassificationID(String dataClassificationID) {
		
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getStorageLifecyclePolicy()
	 */
	public String getStorageLifecyclePolicy() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setStorageLifecyclePolicy(java.lang.String)
	 */
	public void setStorageLifecyclePolicy(String storageLifecyclePolicy) {
		
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getPrimaryCopy()
	 */
	public int getPrimaryCopy() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setPrimaryCopy(int)
	 */
	public void setPrimaryCopy(int primaryCopy) {
		
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getKeyword()
	 */
	public String getKeyword() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setKeyword(java.lang.String)
	 */
	public void setKeyword(String keyword) {
		
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#getStorageLifecyclePolicyVersion()
	 */
	public int getStorageLifecyclePolicyVersion() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.BackupEvent#setStorageLifecyclePolicyVersion(int)
	 */
	public void setStorageLifecyclePolicyVersion(int storageLifecyclePolicyVersion) {
		
	}
	
	/**
	 * Stores nothing, so getVmname returns null even after this is called.
	 */
	public void setVmname(String vmName) {
		
	} 
	
	public String getVmname() {
		return null;
	}	

    ///////////////////////////////////////////////////////////////////////////////
    // Debugging Methods only
    ///////////////////////////////////////////////////////////////////////////////

    public String toString() {

        // Each field goes on its own line as "BUEBackupEvent.<name> = <value>"; null fields print
        // as "null".
        StringBuffer aoStrBuf = new StringBuffer();

        aoStrBuf.append("BUEBackupEvent.clientHostName = " + clientHostName + "\n");
        aoStrBuf.append("BUEBackupEvent.clientIPAddr = " + clientIPAddr + "\n");
        aoStrBuf.append("BUEBackupEvent.serverId = " + serverId + "\n");

        aoStrBuf.append("BUEBackupEvent.jobId = " + jobId + "\n");
        aoStrBuf.append("BUEBackupEvent.jobHistoryID = " + jobHistoryID + "\n");
        aoStrBuf.append("BUEBackupEvent.eventType = " + eventType + "\n");
        aoStrBuf.append("BUEBackupEvent.status = " + status + "\n");
        aoStrBuf.append("BUEBackupEvent.resultCode = " + resultCode + "\n");

        aoStrBuf.append("BUEBackupEvent.classLabel = " + classLabel + "\n");
        aoStrBuf.append("BUEBackupEvent.scheduleLabel = " + scheduleLabel + "\n");

        aoStrBuf.append("BUEBackupEvent.scheduledStartTime = " + scheduledStartTime + "\n");
        aoStrBuf.append("BUEBackupEvent.startTime = " + startTime + "\n");
        aoStrBuf.append("BUEBackupEvent.finishTime = " + finishTime + "\n");

        aoStrBuf.append("BUEBackupEvent.gmtOffset = " + gmtOffset + "\n");

        aoStrBuf.append("BUEBackupEvent.kilobytes = " + kilobytes + "\n");
        aoStrBuf.append("BUEBackupEvent.numFiles = " + numFiles + "\n");

        aoStrBuf.append("BUEBackupEvent.backupSuccess = " + backupSuccess + "\n");
        aoStrBuf.append("BUEBackupEvent.dataTransferTimeInSecs = " + dataTransferTimeInSecs + "\n");

        aoStrBuf.append("BUEBackupEvent.deviceName = " + deviceName + "\n");
        aoStrBuf.append("BUEBackupEvent.mediaName = " + mediaName + "\n");
        aoStrBuf.append("BUEBackupEvent.resourceName = " + resourceName + "\n");
        aoStrBuf.append("BUEBackupEvent.targetName = " + targetName + "\n");
        aoStrBuf.append("BUEBackupEvent.jobLogFileName = " + jobLogFileName + "\n");
        aoStrBuf.append("BUEBackupEvent.isActive = " + isActive + "\n");
        aoStrBuf.append("BUEBackupEvent.numDirectories = " + numDirectories + "\n");
        aoStrBuf.append("BUEBackupEvent.numberInUseFiles = " + numberInUseFiles + "\n"); 
        aoStrBuf.append("BUEBackupEvent.numberInUseFiles = " + numberInUseFiles + "\n"); 
        aoStrBuf.append("BUEBackupEvent.numberCorruptFiles = " + numberCorruptFiles + "\n"); 
        aoStrBuf.append("BUEBackupEvent.numberSkippedFiles = " + numberSkippedFiles + "\n");
        aoStrBuf.append("BUEBackupEvent.errorCategory = " + errorCategory + "\n");
        aoStrBuf.append("BUEBackupEvent.currentState = " + currentState + "\n");
        aoStrBuf.append("BUEBackupEvent.deviceType = " + deviceType + "\n");
        aoStrBuf.append("BUEBackupEvent.setName = " + setName + "\n");

        // An empty vector prints only the header line. A null vector prints nothing.
        if (errors != null) {
            aoStrBuf.append("BUEBackupEvent.errors = " + "\n");
            int aiSize = errors.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                // Every element must be a String, or the cast throws ClassCastException. Null
                // elements print as "null".
                aoStrBuf.append(((String) errors.elementAt(aiNo)) + "\n");
            }
        }

        if (skippedFiles != null) {
            aoStrBuf.append("BUEBackupEvent.skippedFiles = " + "\n");
            int aiSize = skippedFiles.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                // Every element must be a String, or the cast throws ClassCastException. Null
                // elements print as "null".
                aoStrBuf.append(((String) skippedFiles.elementAt(aiNo)) + "\n");
            }
        }

        return (aoStrBuf.toString());
    }

}
