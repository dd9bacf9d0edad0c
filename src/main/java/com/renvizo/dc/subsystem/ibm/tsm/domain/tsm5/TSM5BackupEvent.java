/*
 * Holds the details of one backup job as a mutable record behind the BackupEvent interface: times,
 * sizes, file and object counts, labels, flags, and lists of errors and skipped files. Callers
 * fill it through setters or the public fields and read it back through getters. Both routes reach
 * the same fields. Several interface accessors return fixed values and drop what they are given.
 * toString renders the stored state as one labelled line per field for logging. Only the
 * no-argument constructor initialises timeZone; every other constructor leaves it null until
 * setTimeZone is called.
 */
package com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupEvent;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class TSM5BackupEvent implements BackupEvent
{
	/**
	 * Filled with Calendar.getInstance() by the no-argument constructor only, so it holds the JVM
	 * default zone at construction time; getTimeZone returns this same object, not a copy.
	 */
	private Calendar timeZone = null;
	private long domainId;
	
	/**
	 * These public timestamps, and the public counters and flags below, can be written directly,
	 * bypassing the setters; the getters simply return whatever is stored.
	 */
	public Timestamp scheduledStartTime = null;
	public Timestamp startTime = null;
	public Timestamp startTimeLocal = null;
	public Timestamp finishTime = null;
	public Timestamp finishTimeLocal = null;
	public Timestamp expirationTime = null;
	private String clientHostName = null;
	/**
	 * Read and written by getBackupEventId/setBackupEventId.
	 */
	private String netBackupID = null;
	/**
	 * Stored as primitives, so an unset value reads back through getKiloBytes or getFileCount as
	 * 0, never null.
	 */
	public long kilobytes = 0;
	public long numFiles = 0;
	private String filesFileName = null;
	private boolean backupSuccess = false;
	/**
	 * Boxed so that an unset status or result code stays null and prints as "null" in toString.
	 */
	private Long status = null;
	/**
	 * Read and written by the policy label accessors; classType likewise backs
	 * getPolicyType/setPolicyType.
	 */
	private String classLabel = null;
	private int classType = 0;
	private String scheduleLabel = null;
	private int scheduleType = 0;
	private String serverIPAddr = null;
	private Long serverId = null;
	private int eventType;
	/**
	 * Read and written by getManagementServer/setManagementServer.
	 */
	private String mediaServer = null;
	private String stream = null;
	private Vector errors = null;
	private Vector skippedFiles = null;
	private boolean oldBackup;
	public int numCopies;
	public int numFrags;
	/**
	 * Starts as an empty table, so getTapes returns non-null unless setTapes was given null.
	 */
	private Hashtable tapeCopies = new Hashtable();
	/**
	 * Defaults to true; only setProcessEvent changes it.
	 */
	private boolean processEvent = true;
	private String jobId = null;
	private Long resultCode = null;
	public int gmtOffset = 0;
	private float dataTransferTimeInSecs = 0;
	public boolean isCompressed;
	public boolean isDBCompressed;
	public boolean isEncrypted;

	/**
	 * Both counters start at -1 rather than 0, and toString prints -1 when neither setter has run.
	 */
	private long nbrExaminedObjects = -1;
	private long nbrFailedObjects = -1;

	public long getNbrExaminedObjects() {
		return nbrExaminedObjects;
	}

	public void setNbrExaminedObjects(final long nbrExaminedObjects) {
		this.nbrExaminedObjects = nbrExaminedObjects;
	}

	public long getNbrFailedObjects() {
		return nbrFailedObjects;
	}

	public void setNbrFailedObjects(final long nbrFailedObjects) {
		this.nbrFailedObjects = nbrFailedObjects;
	}

	/**
	 * Also captures the current default-zone Calendar; the other constructors do not.
	 */
	public TSM5BackupEvent()
	{
		timeZone = Calendar.getInstance();
	}
	
	/**
	 * Like the constructors below, it leaves every field at its declared default (timeZone stays
	 * null) and throws nothing, despite declaring Exception.
	 */
	public TSM5BackupEvent(String vJobId) throws Exception
	{
	}
	
	public TSM5BackupEvent(String vJobId, String vState, String uid) throws Exception
	{
	}
	
	public TSM5BackupEvent(File f) throws Exception
	{
	}
	
	public TSM5BackupEvent(String vClient, String vServer, String vJobId, String vJobType, String vJobState , String vJobStateExStr) throws Exception
	{
	}
	
	public TSM5BackupEvent(String vClient, String vServer, String vJobId, String vJobType, String vJobState , String vJobStateExStr , long unixJobTime) throws Exception
	{
	}
	
	/**
	 * Returns null whatever server name is passed.
	 */
	public String getServerIP(String server){
		return null;
	}
	
	public int getVendorId()
	{
		// TSM is a constant inherited from BackupEvent.
		return TSM;
	}
	
	public long getDomainId()
	{
		return domainId;
	}
	
	public void setDomainId(long domainId)
	{
		this.domainId = domainId;
	}
	
	public Calendar getTimeZone()
	{
		return timeZone;
	}
	
	public void setTimeZone(Calendar aoCal)
	{
		timeZone = aoCal;
	}

	public String getClientHostName()
	{
		return clientHostName;
	}

	public void setClientHostName(String asClientHostName)
	{
		clientHostName = asClientHostName;
	}

	public Long getServerID()
	{
		return serverId;
	}
	
	public void setServerID(Long aoServerID)
	{
		this.serverId = aoServerID;
	}
	
	/**
	 * Returns null, and setEventID discards its argument, so an event ID set here never reads
	 * back.
	 */
	public Long getEventID()
	{
		return null;
	}

	public void setEventID(Long aoEventID){
		return;
	}

	public String getServerIPAddr()
	{
		return serverIPAddr;
	}
	
	public void setServerIPAddr(String asServerIPAddr)
	{
		this.serverIPAddr = asServerIPAddr;
	}

	public String getBackupEventId()
	{
		return netBackupID;
	}

	public void setBackupEventId(String asBackupEventId)
	{
		this.netBackupID = asBackupEventId;
	}

	public Long getStatus()
	{
		return status;
	}
	
	public void setStatus(Long vJobState)
	{
		this.status = vJobState;
	}

	public String getPolicyLabel()
	{
		return classLabel;
	}

	public void setPolicyLabel(String asPolicyLabel)
	{
		this.classLabel = asPolicyLabel;
	}

	public int getPolicyType()
	{
		return classType;
	}

	public void setPolicyType(int _policyType)
	{
		this.classType = _policyType;
	}

	public String getScheduleLabel()
	{
		return scheduleLabel;
	}

	public void setScheduleLabel(String asScheduleLabel)
	{
		this.scheduleLabel = asScheduleLabel;
	}

	/**
	 * Wraps the primitive field; setScheduleType unboxes its argument, so passing null throws
	 * NullPointerException. The same holds for the event type, file count, kilobyte and copy-count
	 * setters.
	 */
	public Integer getScheduleType()
	{
		return new Integer(scheduleType);
	}

	public void setScheduleType(Integer asScheduleType) {
		this.scheduleType = asScheduleType.intValue();
	}

	public Integer getEventType()
	{
		return new Integer(eventType);
	}

	public void setEventType(Integer aiEventType) {
		this.eventType = aiEventType.intValue();
	}

	public Timestamp getStartTime()
	{
		return startTime;
	}
	
	public void setStartTime(Timestamp vStartTime)
	{
		this.startTime = vStartTime;
	}

	public Timestamp getStartTimeLocal()
	{
		return startTimeLocal;
	}
	
	public void setStartTimeLocal(Timestamp vStartTime)
	{
		this.startTimeLocal = vStartTime;
	}

	public Timestamp getFinishTime()
	{
		return finishTime;
	}

	public void setFinishTime(Timestamp vEndTime)
	{
		this.finishTime = vEndTime;
	}

	public Timestamp getFinishTimeLocal()
	{
		return finishTimeLocal;
	}

	public void setFinishTimeLocal(Timestamp vEndTime)
	{
		this.finishTimeLocal = vEndTime;
	}

	public Timestamp getExpTime()
	{
		return expirationTime;
	}
	
	public void setExpTime(Timestamp aoExpTime)
	{
		this.expirationTime = aoExpTime;
	}

	/**
	 * A fresh Long is created on each call, so compare results with equals, not ==.
	 */
	public Long getFileCount()
	{
		return new Long(numFiles);
	}

	public void setFileCount(Long aoFileCount)
	{
		this.numFiles = aoFileCount.longValue();
	}

	public boolean isCompressed()
	{
		return isCompressed;
	}
	
	public void setCompressed(boolean aoCompressed)
	{
		this.isCompressed = aoCompressed;
	}
	
	public boolean isDBCompressed()
	{
		return isDBCompressed;
	}
	
	public void setDBCompressed(boolean aoDBCompressed)
	{
		this.isDBCompressed = aoDBCompressed;
	}
	
	public boolean isEncrypted()
	{
		return isEncrypted;
	}

	public void setEncrypted(boolean aoEncrypted)
	{
		this.isEncrypted = aoEncrypted;
	}
	
	public Long getKiloBytes()
	{
		return new Long(kilobytes);
	}
	
	public void setKiloBytes(Long aoKiloBytes)
	{
		this.kilobytes = aoKiloBytes.longValue();
	}

	public String getFilesFileName()
	{
		return filesFileName;
	}

	public void setFilesFileName(String asFilesFileName)
	{
		this.filesFileName = asFilesFileName;
	}

	public Vector getBackupErrors()
	{
		return errors;
	}
	
	public void setBackupErrors(Vector avectErrors)
	{
		this.errors = avectErrors;
	}

	public Vector getBackupSkippedFiles()
	{
		return skippedFiles;
	}
	
	public void setBackupSkippedFiles(Vector avectskippedFiles)
	{
		this.skippedFiles = avectskippedFiles;
	}

	public boolean isBackupSuccess()
	{
		return backupSuccess;
	}

	public void setBackupSuccess(boolean abBackupSuccess)
	{
		this.backupSuccess = abBackupSuccess;
	}

	public boolean isOldBackup()
	{
		return oldBackup;
	}

	public void setOldBackup(boolean abOldBackup)
	{
		this.oldBackup = abOldBackup;
	}

	public String getManagementServer()
	{
		return mediaServer;
	}


	public void setManagementServer(String asMediaServer)
	{
		this.mediaServer = asMediaServer;
	}

	/**
	 * Returns the stored table itself, so entries a caller adds or removes change this event's
	 * tape data.
	 */
	public Hashtable getTapes()
	{
		return tapeCopies;
	}

	public void setTapes(Hashtable avectTape)
	{
		this.tapeCopies = avectTape;
	}

	public boolean isProcessEvent() {
		return this.processEvent;
	}

	public void setProcessEvent(boolean processEvent) {
		this.processEvent = processEvent;
	}

	public String getStream() {
		return this.stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public String getJobId()
	{
		return this.jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public Integer getNumCopies() {
		return new Integer(numCopies);
	}

	public void setNumCopies(Integer aoNumCopies)
	{
		this.numCopies = aoNumCopies.intValue();
	}

	public Timestamp getScheduledStartTime()
	{
		return scheduledStartTime;
	}

	public void setScheduledStartTime(Timestamp scheduledStartTime)
	{
		this.scheduledStartTime = scheduledStartTime;
	}
	
	public Long getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(Long aoResultCode)
	{
		this.resultCode = aoResultCode;
	}
	
	public float getDataTransferTimeInSecs()
	{
		return dataTransferTimeInSecs;
	}
	
	public void setDataTransferTimeInSecs(float dataTransferTimeInSecs)
	{
		this.dataTransferTimeInSecs = dataTransferTimeInSecs;
	}

	/**
	 * These accessors return null (or -1 for the int ones) and their setters ignore the value, so
	 * a set followed by a get does not round-trip.
	 */
	public String getDataClassification()
	{
		return null;
	}

	public void setDataClassification(String dataClassification)
	{
	}

	public String getDataClassificationID()
	{
		return null;
	}

	public void setDataClassificationID(String dataClassificationID)
	{
	}

	public String getStorageLifecyclePolicy()
	{
		return null;
	}

	public void setStorageLifecyclePolicy(String storageLifecyclePolicy)
	{
	}

	public int getPrimaryCopy() {
		return -1;
	}

	public void setPrimaryCopy(int primaryCopy) {
	}

	public String getKeyword() {
		return null;
	}

	public void setKeyword(String keyword) {
	}

	public int getStorageLifecyclePolicyVersion()
	{
		return -1;
	}

	public void setStorageLifecyclePolicyVersion(int storageLifecyclePolicyVersion)
	{
	}

	/**
	 * Builds one "TSM5BackupEvent.name = value" line per field, then appends the error and
	 * skipped-file lists when they are non-null.
	 */
	public String toString()
	{
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("TSM5BackupEvent.clientHostName = " + clientHostName + "\n");
		aoStrBuf.append("TSM5BackupEvent.serverInstanceId = " + serverId + "\n");
		aoStrBuf.append("TSM5BackupEvent.jobId = " + jobId + "\n");
		aoStrBuf.append("TSM5BackupEvent.status = " + status + "\n");
		aoStrBuf.append("TSM5BackupEvent.resultCode = " + resultCode + "\n");
		aoStrBuf.append("TSM5BackupEvent.classLabel = " + classLabel + "\n");
		aoStrBuf.append("TSM5BackupEvent.scheduleLabel = " + scheduleLabel + "\n");
		aoStrBuf.append("TSM5BackupEvent.scheduledStartTime = " + scheduledStartTime + "\n");
		aoStrBuf.append("TSM5BackupEvent.startTime = " + startTime + "\n");
		aoStrBuf.append("TSM5BackupEvent.finishTime = " + finishTime + "\n");
		aoStrBuf.append("TSM5BackupEvent.kilobytes = " + kilobytes + "\n");
		aoStrBuf.append("TSM5BackupEvent.numFiles = " + numFiles + "\n");
		aoStrBuf.append("TSM5BackupEvent.nbrExaminedObjects = " + nbrExaminedObjects + "\n");
		aoStrBuf.append("TSM5BackupEvent.nbrFailedObjects = " + nbrFailedObjects + "\n");
		aoStrBuf.append("TSM5BackupEvent.backupSuccess = " + backupSuccess + "\n");
		aoStrBuf.append("TSM5BackupEvent.dataTransferTimeInSecs = " + dataTransferTimeInSecs + "\n");
		aoStrBuf.append("TSM5BackupEvent.isEventJob = " + stream + "\n");
		// A null list is omitted entirely; an empty one prints only its header line.
		if(errors != null)
		{
			aoStrBuf.append("TSM5BackupEvent.errors = " + "\n");
			int aiSize = errors.size();
			for(int aiNo = 0; aiNo < aiSize; aiNo++)
			{
				// Each element is cast to String, so a non-String entry throws ClassCastException.
				// For errors holding "E1" and "E2", the output gains "TSM5BackupEvent.errors = ",
				// "E1" and "E2" on three lines.
				aoStrBuf.append(((String)errors.elementAt(aiNo)) + "\n");
			}
		}
		if(skippedFiles != null)
		{
			aoStrBuf.append("TSM5BackupEvent.skippedFiles = " + "\n");
			int aiSize = skippedFiles.size();
			for(int aiNo = 0; aiNo < aiSize; aiNo++)
			{
				aoStrBuf.append(((String)skippedFiles.elementAt(aiNo)) + "\n");
			}
		}

		return aoStrBuf.toString();
	}
}
