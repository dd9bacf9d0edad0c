/*
 * Holds the settings of one backup policy as a mutable bean behind the BackupPolicy interface,
 * where each setter stores its argument and each matching getter returns it. Only two setters
 * change what they store: setStrClassType trims its text, and setClassType(String) turns a
 * policy-type name into the numeric code kept in classType, falling back to 0 for names it does
 * not know. Some interface accessors have no backing field here and instead return null or -1 and
 * ignore their argument. toString prints the scalar settings and then the clients, schedules and
 * include paths, casting each Vector element to the type it expects, so those Vectors must hold
 * NetBackup50ClassClient, NetBackup65Schedule and String elements respectively.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu65;

import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50ClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.string.StringUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * No constructor is declared, so a new instance gets the Java default constructor, and every field
 * keeps the initial value shown below until a setter runs; nothing here requires setters to be
 * called in any particular order.
 */
public class  NetBackup65BackupPolicy implements BackupPolicy 
{
	/**
	 * Kept only for getDomainId and setDomainId; toString does not print it.
	 */
	private long domainId;
	/**
	 * Starts as an empty string rather than null, so getManagementServer returns empty text on a
	 * fresh object; setManagementServer stores whatever it is given, null included.
	 */
	private String NBHostName = new String();
	/**
	 * A separate field from blockIncremental further down; each has its own getter and setter, and
	 * setting one leaves the other unchanged. Only blockIncremental is printed by toString.
	 */
	private int blockIncrement;
	private String className = null;
	private int priority=0;  
	/**
	 * Defaults to 0, the same code setClassType(String) assigns to "Standard" and to any name it
	 * does not recognise, so 0 on its own does not show which of these cases happened.
	 */
	private int classType=0;
	/**
	 * The text form of the policy type, set only through setStrClassType. It is not derived from
	 * classType, and neither setClassType overload updates it.
	 */
	private String strClassType = null;
	private int isActive;
	private int toCompress;
	private int followNFSMountPoints;
	private int backupNetworkDrives;
	private int crossMountPoints=0;
	private int collectTIRInfo=0;
	private int collectTIRInfoMoved=0;
	private int xtraSecurityInfo;
	private int rawRestore;
	private int multipleStreams=0;
	private int disasterRecovery;
	private int doEncryption;
	/**
	 * Defaults to empty text, so toString prints an empty keyword rather than "null" until a
	 * setter stores null.
	 */
	private String keyword="";  
	private int maxFragmentMB;
	/**
	 * Independent of maxJobsPerPolicy; both are printed by toString, each under its own label.
	 */
	private int maxJobsPerClass = 0;
	private String storageUnitName=null;
	private String volumePoolName=null;
	/**
	 * Starts at -1 rather than 0, so a fresh object returns -1 from getVolumePoolType until it is
	 * set. toString does not include this value.
	 */
	private int volumePoolType=-1;
	/**
	 * Stays null until setClients runs. toString casts each element to NetBackup50ClassClient, so
	 * any other element type makes toString throw ClassCastException.
	 */
	private Vector clients=null;
	/**
	 * Stays null until setSchedules runs. toString casts each element to NetBackup65Schedule.
	 */
	private Vector schedules=null;
	/**
	 * Stays null until setIncludePaths runs. toString casts each element to String.
	 */
	private Vector includePaths=null;
	private boolean invalidPolicy;
	/**
	 * Stays null until set; toString checks for null before it calls getTime on this value.
	 */
	private GregorianCalendar lastModified=null;  
	/**
	 * A boxed Long, so it can be null, which toString prints as the text "null".
	 */
	private Long effectiveDate=null;
	private int blockIncremental;
	/**
	 * A separate field from followNFSMountPoints; each has its own accessors, and toString prints
	 * both.
	 */
	private int followNFSMnts;
	private int backupCopy;
	/**
	 * A separate field from rawRestore. toString prints fileRestoreRaw but not rawRestore.
	 */
	private int fileRestoreRaw;
	private int performSnapshotBackup;
	private String snapshotMethod=null;
	private String snapshotMethodArguments=null;
	private int performOffhostBackup;
	private int useDataMover;
	private int dataMoverType;
	private int useAlternateClient;
	private String alternateClientName=null;
	private int useVirtualMachine;
	private int enableInstantRecovery;
	private int maxJobsPerPolicy;
	private int collectBMRInfo;
	private String dataClassification;
	private int residenceIsStorageLifecyclePolicy;
	private int checkpoint; //enable Checkpoint
	private int checkpointInterval; // Checkpoint Interval
	private String serverGroup;
	private int granularRestoreInfo;
	private int generation;
	
	public long getDomainId() {
		return domainId;
	}

	/**
	 * @param domainId
	 */
	public void setDomainId(long domainId) {
		this.domainId = domainId;
	}


	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getBlockIncrement()
	 */
	public int getBlockIncrement() {
		return blockIncrement;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setBlockIncrement(int)
	 */
	public void setBlockIncrement(int blockIncrement) {
		this.blockIncrement = blockIncrement;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getManagementServer()
	 */
	public String getManagementServer() {
		return NBHostName;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setManagementServer(java.lang.String)
	 */
	public void setManagementServer(String a_value) {
		this.NBHostName = a_value;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getClassName()
	 */
	public String getClassName() {
		return className;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setClassName(java.lang.String)
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getPriority()
	 */
	public int getPriority() {
		return priority;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setPriority(int)
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getClassType()
	 */
	public int getClassType() {
		return classType;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setClassType(int)
	 */
	public void setClassType(int classType) {
		this.classType = classType;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setClassType(java.lang.String)
	 */
	public void setClassType(String a_value) {
		// -1 marks "no name matched yet"; the check after the chain relies on none of the branches
		// assigning -1.
		int i_value = -1;
		// trim removes surrounding whitespace, so " Oracle " matches "Oracle". A null argument
		// throws NullPointerException here, before any branch is tried.
		String classtype = a_value.trim();
		
		// Following are the valid allClientsClasses
		if (classtype.compareTo("Standard")==0)	 //0
			i_value = 0;
		else if (classtype.compareTo("Apollo-wbak")==0) //3
			i_value = 3;
		else if (classtype.compareTo("Oracle")==0) //4
			i_value = 4;
		else if (classtype.compareTo("Informix-On-BAR")==0) //6
			i_value = 6;
		else if (classtype.compareTo("Sybase")==0) //7
			i_value = 7;
		else if (classtype.compareTo("MS-SharePoint")==0) //8
			i_value = 8;
		else if (classtype.compareTo("NetWare")==0) //10
			i_value = 10;
		else if (classtype.compareTo("DataTools-SQL-BackTrack")==0) //11
			i_value = 11;
		else if (classtype.compareTo("Auspex-FastBackup")==0) //12
			i_value = 12;
		else if (classtype.compareTo("MS-Windows-NT")==0) //13
			i_value = 13;
		else if (classtype.compareTo("OS/2")==0) //14
			i_value = 14;
		else if (classtype.compareTo("MS-SQL-Server")==0) //15
			i_value = 15;
		else if (classtype.compareTo("MS-Exchange-Server")==0) //16
			i_value = 16;
		else if (classtype.compareTo("SAP")==0) //17
			i_value = 17;
		else if (classtype.compareTo("DB2")==0) //18
			i_value = 18;
		else if (classtype.compareTo("NDMP")==0) //19
			i_value = 19;
		else if (classtype.compareTo("FlashBackup")==0) //20
			i_value = 20;
		else if (classtype.compareTo("Split-Mirror")==0) //21
			i_value = 21;
		else if (classtype.compareTo("AFS")==0) //22
			i_value = 22;
		else if (classtype.compareTo("DataStore")==0) //24
			i_value = 24;
		else if (classtype.compareTo("Lotus-Notes")==0) //25
			i_value = 25;
		else if (classtype.compareTo("FlashBackup-Windows")==0) //29
			i_value = 29;
		else if (classtype.compareTo("Vault")==0) //30
			i_value = 30;
		else if (classtype.compareTo("NBU-Catalog")==0) //35
			i_value = 35;
		else if (classtype.compareTo("Generic")==0) //36
			i_value = 36;
		else if (classtype.compareTo("CMS-DB")==0) //37
			i_value = 37;
		else if (classtype.compareTo("PureDisk-Export")==0) //38
			i_value = 38;
		else if (classtype.compareTo("Enterprise-Vault")==0) //39
			i_value = 39;
		else if (classtype.compareTo("VMWare")==0) //40
			i_value = 40;
		else if (classtype.compareTo("MS-Hyper-V")==0) //41
			i_value = 41;
		// Worked example: "oracle" matches no branch, so i_value stays -1. A debug line that
		// includes the raw argument is logged, and then the code becomes 0, exactly as if
		// "Standard" had been passed.
		if (i_value == -1) {
			LogWriter.log.debug("In method setclassType(String typo) correct string for class type not passed so taking class type as standard passed = " + a_value);
			i_value = 0; // by defalt set to standard
		}
		// Only the numeric code is written. strClassType keeps whatever setStrClassType last
		// stored, so the two forms can disagree.
		this.classType = i_value;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getStrClassType()
	 */
	public String getStrClassType() {
		return this.strClassType;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setStrClassType(java.lang.String)
	 */
	public void setStrClassType(String strClassType) {
		// Trims before storing, so a padded name is kept without its whitespace. A null argument
		// throws NullPointerException instead of clearing the field.
		this.strClassType = strClassType.trim();
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#IsActive()
	 */
	public int IsActive() {
		// Returns the stored int unchanged; no setter in this class limits the range of these
		// flag-style ints.
		return isActive;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setActive(int)
	 */
	public void setActive(int isActive) {
		this.isActive = isActive;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#isCompress()
	 */
	public int isCompress() {
		return toCompress;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setCompress(int)
	 */
	public void setCompress(int toCompress) {
		this.toCompress = toCompress;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getFollowNFSMountPoints()
	 */
	public int getFollowNFSMountPoints() {
		return followNFSMountPoints;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setFollowNFSMountPoints(int)
	 */
	public void setFollowNFSMountPoints(int followNFSMountPoints) {
		this.followNFSMountPoints = followNFSMountPoints;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getBackupNetworkDrives()
	 */
	public int getBackupNetworkDrives() {
		return backupNetworkDrives;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setBackupNetworkDrives(int)
	 */
	public void setBackupNetworkDrives(int backupNetworkDrives) {
		this.backupNetworkDrives = backupNetworkDrives;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getCrossMountPoints()
	 */
	public int getCrossMountPoints() {
		return crossMountPoints;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setCrossMountPoints(int)
	 */
	public void setCrossMountPoints(int crossMountPoints) {
		this.crossMountPoints = crossMountPoints;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getCollectTIRInfo()
	 */
	public int getCollectTIRInfo() {
		return collectTIRInfo;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setCollectTIRInfo(int)
	 */
	public void setCollectTIRInfo(int collectTIRInfo) {
		this.collectTIRInfo = collectTIRInfo;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getXtraSecurityInfo()
	 */
	public int getXtraSecurityInfo() {
		return xtraSecurityInfo;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setXtraSecurityInfo(int)
	 */
	public void setXtraSecurityInfo(int xtraSecurityInfo) {
		this.xtraSecurityInfo = xtraSecurityInfo;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getRawRestore()
	 */
	public int getRawRestore() {
		return rawRestore;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setRawRestore(int)
	 */
	public void setRawRestore(int rawRestore) {
		this.rawRestore = rawRestore;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getMultipleStreams()
	 */
	public int getMultipleStreams() {
		return multipleStreams;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setMultipleStreams(int)
	 */
	public void setMultipleStreams(int multipleStreams) {
		this.multipleStreams = multipleStreams;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getDisasterRecovery()
	 */
	public int getDisasterRecovery() {
		return disasterRecovery;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setDisasterRecovery(int)
	 */
	public void setDisasterRecovery(int disasterRecovery) {
		this.disasterRecovery = disasterRecovery;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#isDoEncryption()
	 */
	public int isDoEncryption() {
		return doEncryption;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setDoEncryption(int)
	 */
	public void setDoEncryption(int doEncryption) {
		this.doEncryption = doEncryption;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getKeyword()
	 */
	public String getKeyword() {
		return keyword;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setKeyword(java.lang.String)
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getMaxFragmentMB()
	 */
	public int getMaxFragmentMB() {
		return maxFragmentMB;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setMaxFragmentMB(int)
	 */
	public void setMaxFragmentMB(int maxFragmentMB) {
		this.maxFragmentMB = maxFragmentMB;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getMaxJobsPerClass()
	 */
	public int getMaxJobsPerClass() {
		return maxJobsPerClass;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setMaxJobsPerClass(int)
	 */
	public void setMaxJobsPerClass(int maxJobsPerClass) {
		this.maxJobsPerClass = maxJobsPerClass;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getStorageUnitName()
	 */
	public String getStorageUnitName() {
		return storageUnitName;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setStorageUnitName(java.lang.String)
	 */
	public void setStorageUnitName(String a_value) {
		storageUnitName = a_value;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getVolumePoolName()
	 */
	public String getVolumePoolName() {
		return volumePoolName;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setVolumePoolName(java.lang.String)
	 */
	public void setVolumePoolName(String a_value) {
		volumePoolName = a_value;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getVolumePoolType()
	 */
	public int getVolumePoolType() {
		return volumePoolType;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setVolumePoolType(int)
	 */
	public void setVolumePoolType(int a_value) {
		volumePoolType = a_value;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getClients()
	 */
	public Vector getClients() {
		// Returns the stored Vector reference itself, or null if setClients was never called.
		return clients;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setClients(java.util.Vector)
	 */
	public void setClients(Vector clients) {
		// Keeps the caller's Vector object rather than a copy, so later changes the caller makes
		// to it show up in getClients and in toString.
		this.clients = clients;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getSchedules()
	 */
	public Vector getSchedules() {
		return schedules;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setSchedules(java.util.Vector)
	 */
	public void setSchedules(Vector schedules) {
		// The same reference-sharing applies to the schedules Vector.
		this.schedules = schedules;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getIncludePaths()
	 */
	public Vector getIncludePaths() {
		return includePaths;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setIncludePaths(java.util.Vector)
	 */
	public void setIncludePaths(Vector includePaths) {
		// The same reference-sharing applies to the include-paths Vector.
		this.includePaths = includePaths;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#isInvalidPolicy()
	 */
	public boolean isInvalidPolicy() {
		return invalidPolicy;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setInvalidPolicy(boolean)
	 */
	public void setInvalidPolicy(boolean invalidPolicy) {
		this.invalidPolicy = invalidPolicy;
	}

	/**
	 * @return the lastModified
	 */
	public GregorianCalendar getLastModified() {
		return lastModified;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(GregorianCalendar lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * This accessor and the ones that follow up to setAssociations keep no state in this class.
	 * Their getters return a fixed null or -1, and their setters discard the argument, so a value
	 * passed in cannot be read back.
	 */
	@Override
	public String getClassDescription() {
		return null;
	}

	@Override
	public void setClassDescription(String classDescription) {
	}

	@Override
	public String getPolicySetName() {
		return null;
	}

	@Override
	public void setPolicySetName(String policySetName) {
	}

	@Override
	public String getDefaultManagementClass() {
		return null;
	}

	@Override
	public void setDefaultManagementClass(String defaultManagementClass) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getBackupRetentionDays()
	 */
	public long getBackupRetentionDays() {
		// Returns -1 no matter what was passed to setBackupRetentionDays.
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setBackupRetentionDays(long)
	 */
	public void setBackupRetentionDays(long backupRetentionDays) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getArchiveRetentionDays()
	 */
	public long getArchiveRetentionDays() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setArchiveRetentionDays(long)
	 */
	public void setArchiveRetentionDays(long archiveRetentionDays) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getManagementClass()
	 */
	public ArrayList getManagementClass() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setManagementClass(java.util.ArrayList)
	 */
	public void setManagementClass(ArrayList managementClass) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getCopyGroup()
	 */
	public ArrayList getCopyGroup() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setCopyGroup(java.util.ArrayList)
	 */
	public void setCopyGroup(ArrayList copyGroup) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getVendorId()
	 */
	public int getVendorId() {
		// NETBACKUP is not declared in this class, so it resolves through the BackupPolicy type;
		// the value returned is the same for every instance.
		return NETBACKUP;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getServerId()
	 */
	public long getServerId() {
		// Always -1; setServerId below does not change it.
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setServerId(long)
	 */
	public void setServerId(long serverId) {
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#getAssociations()
	 */
	public ArrayList getAssociations() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy#setAssociations(java.util.ArrayList)
	 */
	public void setAssociations(ArrayList associations) {
	}
	/**
	 * Reads blockIncremental, not the blockIncrement field served by getBlockIncrement.
	 */
	public int getBlockIncremental() {
		return blockIncremental;
	}

	public void setBlockIncremental(int blockIncremental) {
		this.blockIncremental = blockIncremental;
	}
	public Long getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public int getBackupCopy() {
		return backupCopy;
	}

	public void setBackupCopy(int backupCopy) {
		this.backupCopy = backupCopy;
	}

	/**
	 * Reads followNFSMnts, which is independent of followNFSMountPoints.
	 */
	public int getFollowNFSMnts() {
		return followNFSMnts;
	}

	public void setFollowNFSMnts(int followNFSMnts) {
		this.followNFSMnts = followNFSMnts;
	}

	/**
	 * Reads fileRestoreRaw, which is independent of rawRestore.
	 */
	public int getFileRestoreRaw() {
		return fileRestoreRaw;
	}

	public void setFileRestoreRaw(int fileRestoreRaw) {
		this.fileRestoreRaw = fileRestoreRaw;
	}

	public int getPerformSnapshotBackup() {
		return performSnapshotBackup;
	}

	public void setPerformSnapshotBackup(int performSnapshotBackup) {
		this.performSnapshotBackup = performSnapshotBackup;
	}

	public String getSnapshotMethod() {
		return snapshotMethod;
	}

	public void setSnapshotMethod(String snapshotMethod) {
		this.snapshotMethod = snapshotMethod;
	}

	public String getSnapshotMethodArguments() {
		return snapshotMethodArguments;
	}

	public void setSnapshotMethodArguments(String snapshotMethodArguments) {
		this.snapshotMethodArguments = snapshotMethodArguments;
	}

	public int getPerformOffhostBackup() {
		return performOffhostBackup;
	}

	public void setPerformOffhostBackup(int performOffhostBackup) {
		this.performOffhostBackup = performOffhostBackup;
	}

	public int getUseDataMover() {
		return useDataMover;
	}

	public void setUseDataMover(int useDataMover) {
		this.useDataMover = useDataMover;
	}

	public int getDataMoverType() {
		return dataMoverType;
	}

	public void setDataMoverType(int dataMoverType) {
		this.dataMoverType = dataMoverType;
	}

	public int getUseAlternateClient() {
		return useAlternateClient;
	}

	public void setUseAlternateClient(int useAlternateClient) {
		this.useAlternateClient = useAlternateClient;
	}

	public String getAlternateClientName() {
		return alternateClientName;
	}

	public void setAlternateClientName(String alternateClientName) {
		this.alternateClientName = alternateClientName;
	}

	public int getUseVirtualMachine() {
		return useVirtualMachine;
	}

	public void setUseVirtualMachine(int useVirtualMachine) {
		this.useVirtualMachine = useVirtualMachine;
	}

	public int getEnableInstantRecovery() {
		return enableInstantRecovery;
	}

	public void setEnableInstantRecovery(int enableInstantRecovery) {
		this.enableInstantRecovery = enableInstantRecovery;
	}

	/**
	 * Reads maxJobsPerPolicy, which is independent of maxJobsPerClass.
	 */
	public int getMaxJobsPerPolicy() {
		return maxJobsPerPolicy;
	}

	public void setMaxJobsPerPolicy(int maxJobsPerPolicy) {
		this.maxJobsPerPolicy = maxJobsPerPolicy;
	}
	public String getDataClassification() {
		return dataClassification;
	}

	public void setDataClassification(String dataClassification) {
		this.dataClassification = dataClassification;
	}
	public int getCollectBMRInfo() {
		return collectBMRInfo;
	}

	public void setCollectBMRInfo(int collectBMRInfo) {
		this.collectBMRInfo = collectBMRInfo;
	}
	public int getResidenceIsStorageLifecyclePolicy() {
		return residenceIsStorageLifecyclePolicy;
	}

	public void setResidenceIsStorageLifecyclePolicy(
			int residenceIsStorageLifecyclePolicy) {
		this.residenceIsStorageLifecyclePolicy = residenceIsStorageLifecyclePolicy;
	}

	public int getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(int checkpoint) {
		this.checkpoint = checkpoint;
	}

	public int getCheckpointInterval() {
		return checkpointInterval;
	}

	public void setCheckpointInterval(int checkpointInterval) {
		this.checkpointInterval = checkpointInterval;
	}
	public String getServerGroup() {
		return serverGroup;
	}

	public void setServerGroup(String serverGroup) {
		this.serverGroup = serverGroup;
	}

	public int getGranularRestoreInfo() {
		return granularRestoreInfo;
	}

	public void setGranularRestoreInfo(int granularRestoreInfo) {
		this.granularRestoreInfo = granularRestoreInfo;
	}
	public int getGeneration() {
		return generation;
	}

	public void setGeneration(int generation) {
		this.generation = generation;
	}
	
/**
 * Returns collectTIRInfoMoved, a field separate from collectTIRInfo; both start at 0, and toString
 * prints both.
 */
public int getCollectTIRInfoMoved() {
		return collectTIRInfoMoved;
	}

	public void setCollectTIRInfoMoved(int collectTIRInfoMoved) {
		this.collectTIRInfoMoved = collectTIRInfoMoved;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		// The text is built in one buffer: first the scalar settings in a fixed order, then the
		// lastModified value, then one optional section each for clients, schedules and include
		// paths, and finally a line ending.
		StringBuffer  buf = new StringBuffer();  
		buf.append("The Backup Policy attributes: ");
		// Printed without a leading comma because it is the first attribute. Every later attribute
		// starts with ", ", so the order of these appends sets the output layout.
		buf.append(" NBHostName " + this.NBHostName);
		buf.append(", className " + this.className);
		buf.append(", priority " + this.priority);
		buf.append(", classType " + this.classType);
		buf.append(", strClassType " + this.strClassType);
		buf.append(", isActive " + this.isActive);
		buf.append(", toCompress " + this.toCompress);
		buf.append(", followNFSMountPoints " + this.followNFSMountPoints);
		buf.append(", crossMountPoints " + this.crossMountPoints);
		buf.append(", collectTIRInfo " + this.collectTIRInfo);
		buf.append(", collectTIRInfoMoved "    + this.collectTIRInfoMoved);
		buf.append(", multipleStreams " + this.multipleStreams);
		buf.append(", disasterRecovery " + this.disasterRecovery);
		buf.append(", doEncryption " + this.doEncryption);
		buf.append(", keyword " + this.keyword);
		buf.append(", maxFragmentMB " + this.maxFragmentMB);
		buf.append(", maxJobsPerClass " + this.maxJobsPerClass);
		buf.append(", storageUnitName " + this.storageUnitName);
		buf.append(", volumePoolName " + this.volumePoolName);
		buf.append(", invalidPolicy " + this.invalidPolicy);
		buf.append(", effectiveDate " + this.effectiveDate);
		buf.append(", blockIncremental " + this.blockIncremental);
		buf.append(", followNFSMnts " + this.followNFSMnts);
		buf.append(", backupNetworkDrives " + this.backupNetworkDrives);
		buf.append(", backupCopy " + this.backupCopy);
		buf.append(", fileRestoreRaw " + this.fileRestoreRaw);
		buf.append(", performSnapshotBackup " + this.performSnapshotBackup);
		buf.append(", snapshotMethod " + this.snapshotMethod);
		buf.append(", snapshotMethodArguments " + this.snapshotMethodArguments);
		buf.append(", performOffhostBackup " + this.performOffhostBackup);
		buf.append(", useDataMover " + this.useDataMover);
		buf.append(", dataMoverType " + this.dataMoverType);
		buf.append(", useAlternateClient " + this.useAlternateClient);
		buf.append(", alternateClientName " + this.alternateClientName);
		buf.append(", useVirtualMachine " + this.useVirtualMachine);
		buf.append(", enableInstantRecovery " + this.enableInstantRecovery);
		buf.append(", maxJobsPerPolicy " + this.maxJobsPerPolicy);
		buf.append(", collectBMRInfo " + this.collectBMRInfo);
		buf.append(", dataClassification " + this.dataClassification);
		buf.append(", residenceIsStorageLifecyclePolicy " + this.residenceIsStorageLifecyclePolicy);
		buf.append(", checkpoint " + this.checkpoint);
		buf.append(", checkpointInterval " + this.checkpointInterval);
		buf.append(", serverGroup " + this.serverGroup);
		buf.append(", granularRestoreInfo " + this.granularRestoreInfo);
		buf.append(", generation " + this.generation);
		// Prints the calendar twice: first as the Date text from getTime(), then as epoch
		// milliseconds from getTime().getTime(). For the epoch instant that would be the Date text
		// followed by ". 0".
		if (lastModified != null) {
			buf.append(", lastModified " + lastModified.getTime() + ". " + lastModified.getTime().getTime());
		}
		else {
			// lastModified is null on this branch, so the appended text ends in "null"; calling
			// getTime here would throw NullPointerException, which is why the check above is
			// needed.
			buf.append(", lastModified " + lastModified);
		}
		// A null Vector skips the whole section, header included. An empty but non-null Vector
		// still prints the "Class Clients: " header with no entries.
		if (this.clients != null )  
		{
			buf.append(StringUtils.EOL + "Class Clients: ");
			for (int i=0; i<clients.size(); i++)
			{
				// Entries are numbered from 1, so the first element appears as "1 " followed by
				// its own text.
				buf.append((i+1) + " ");
				// The element is cast before its toString is called; a Vector holding any other
				// type fails here with ClassCastException, which aborts the whole toString call.
				// Every entry, including the last, ends with ", ".
				buf.append(((NetBackup50ClassClient)clients.elementAt(i)).toString() + ", ");
			}
		}
		// Same skip-on-null rule as the clients section: null prints nothing, and an empty Vector
		// prints only the "Schedules: " header.
		if (this.schedules != null ) 
		{ 
			buf.append(StringUtils.EOL + "Schedules: ");
			for (int i=0; i<schedules.size(); i++)
			{
				buf.append((i+1) + " ");
				// Schedules must be NetBackup65Schedule instances; the cast fails for anything
				// else, such as schedule objects of a different class.
				buf.append(((NetBackup65Schedule)schedules.elementAt(i)).toString() + ", ");
			}
		}
		// Same skip-on-null rule; an empty Vector prints only the "Include Paths: " header.
		if (this.includePaths != null )
		{   
			buf.append(StringUtils.EOL + "Include Paths: ");
			for (int i=0; i<includePaths.size(); i++)
			{
				buf.append((i+1) + " ");
				// Each path is cast to String, so a Vector holding non-String elements throws
				// ClassCastException here; a null element passes the cast and prints as "null".
				buf.append(((String)includePaths.elementAt(i)) + ", ");
			}
		}
		// StringUtils.EOL is appended once after every section, so the result ends with a line
		// ending. The trailing ", " after the last entry of the last printed section stays in
		// place.
		return buf.toString() + StringUtils.EOL;
	}
}
