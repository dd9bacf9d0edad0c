/*
 * Holds the settings of one NetBackup backup policy as a mutable bean behind the BackupPolicy
 * interface. Values go in through setters and come back through getters with no checks; the only
 * exceptions are the trimming in setStrClassType and the name-to-code mapping in
 * setClassType(String). Nested data hangs off three untyped Vectors for clients, schedules and
 * include paths. A static Vector of scratch pools is shared by every instance. Interface members
 * for concepts this policy keeps no state for return fixed values and drop their argument.
 * toString renders selected fields, then each nested client, schedule and include path.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupPolicy;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

public class NetBackup50BackupPolicy implements BackupPolicy {

    /**
     * Only its getter reads it, and toString leaves it out.
     */
    private long domainId;

	/**
	 * Starts as an empty string rather than null, so getManagementServer returns "" and toString
	 * prints an empty value until setManagementServer is called.
	 */
	private String NBHostName = new String();

    private String className = null;

    /**
     * Numeric policy type. The default 0 is the same code that setClassType(String) gives
     * "Standard" and any name it does not recognise.
     */
    private int classType = 0;
    /**
     * Text form of the type, stored trimmed by setStrClassType. It is set independently of
     * classType, and neither setClassType overload changes it.
     */
    private String strClassType = null;

    private String storageUnitName = null;
    private String volumePoolName = null;
	/**
	 * Stays -1 until setVolumePoolType is called. The other int fields without an initializer
	 * default to 0 instead.
	 */
	private int volumePoolType = -1;

    private int priority = 0;
    /**
     * Flags like this one are held as ints, not booleans, and passed through unchanged; nothing
     * here limits them to 0 or 1.
     */
    private int isActive;
    private int toCompress;

    private int followNFSMountPoints;
    private int crossMountPoints;
    private int collectTIRInfo = 0;
    private int xtraSecurityInfo;
    private int rawRestore;
    private int multipleStreams = 0;
    private int disasterRecovery;
    private int doEncryption;
    /**
     * Starts as an empty string, unlike most other String fields, which start as null.
     */
    private String keyword = "";
    private int maxFragmentMB;
    private int maxJobsPerClass = 0;

    /**
     * Boxed, so it stays null until setEffectiveDate is called. Unboxing it before then throws
     * NullPointerException.
     */
    private Long effectiveDate = null;

	/**
	 * blockIncrement and blockIncremental are separate fields with their own accessors, and so are
	 * followNFSMnts and followNFSMountPoints. Setting one field of a pair never changes the other.
	 */
	private int blockIncrement;
    private int blockIncremental;
	private int followNFSMnts;


    private int backupCopy;
    private int fileRestoreRaw;

    private int performSnapshotBackup;
    private String snapshotMethod = null;
    private String snapshotMethodArguments = null;

    private int performOffhostBackup;
    private int useDataMover;
    private int dataMoverType;
    private int useAlternateClient;
    private String alternateClientName = null;
    private int useVirtualMachine;
    private int enableInstantRecovery;

    private int maxJobsPerPolicy;
    private int collectBMRInfo;
    private String dataClassification;
    private int residenceIsStorageLifecyclePolicy;

    private int checkpoint;
    private int checkpointInterval;
    private String serverGroup;
    private int granularRestoreInfo;
    private int generation;

    /**
     * These Vectors are stored by reference: setters keep the caller's Vector and getters hand out
     * that same object, so a change made on either side shows here. toString casts clients to
     * NetBackup50ClassClient, schedules to NetBackup50Schedule and includePaths to String, so any
     * other element type makes it throw ClassCastException.
     */
    private Vector clients = null;
    private Vector schedules = null;
    private Vector includePaths = null;

    private boolean invalidPolicy;

    /**
     * Null until set; toString checks for null before reading it.
     */
    private GregorianCalendar lastModified = null;

    /**
     * Static, so one Vector is shared by all instances loaded by the same class loader.
     * setAoScratchPools replaces it for every policy at once, and it is null until first set.
     */
    private static Vector aoScratchPools = null;

	public static Vector getAoScratchPools()
	{
		return aoScratchPools;
	}

	public static void setAoScratchPools(Vector aoScratchPools)
	{
		NetBackup50BackupPolicy.aoScratchPools = aoScratchPools;
	}

    public long getDomainId()
    {
        return domainId;
    }

    public void setDomainId( long alDomainId )
    {
        this.domainId = alDomainId;
    }

    public int getBlockIncrement()
    {
        return blockIncrement;
    }
    public void setBlockIncrement(int value)
    {
        this.blockIncrement = value;
    }

    /**
     * The management server accessors read and write NBHostName; no field carries the management
     * server name.
     */
    public String getManagementServer()
    {
        return NBHostName;
    }

    public void setManagementServer( String value )
    {
        this.NBHostName = value;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName( String value )
    {
        className = value;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int value )
    {
        priority = value;
    }

    public int getClassType()
    {
        return classType;
    }

    public void setClassType( int value )
    {
        classType = value;
    }

    public String getStrClassType()
    {
        return strClassType;
    }

    public void setStrClassType(String value )
    {
        // trim runs on the argument directly, so a null value throws NullPointerException. Leading
        // and trailing whitespace is dropped before the value is stored.
        strClassType = value.trim();
    }

    public int IsActive()
    {
        return isActive;
    }

    public void setActive( int value )
    {
        isActive = value;
    }

    /**
     * Returns the raw int flag despite the "is" prefix, and it is 0 until set; isDoEncryption and
     * IsActive behave the same way.
     */
    public int isCompress()
    {
       return toCompress;
    }

    public void setCompress(int value )
    {
       toCompress = value;
    }

    public int getFollowNFSMountPoints()
    {
        return followNFSMountPoints;
    }

    public void setFollowNFSMountPoints( int value )
    {
        followNFSMountPoints = value;
    }


    /**
     * No backing field: this always returns 0, and the matching setter drops its argument.
     */
    public int getBackupNetworkDrives()
    {
       return 0;
    }

    public void setBackupNetworkDrives( int value )
    {
    }


    public int getCrossMountPoints()
    {
        return crossMountPoints;
    }

    public void setCrossMountPoints( int value )
    {
        crossMountPoints = value;
    }

    public int getCollectTIRInfo()
    {
        return collectTIRInfo;
    }

    public void setCollectTIRInfo( int value )
    {
        collectTIRInfo = value;
    }

    public int getXtraSecurityInfo()
    {
        return xtraSecurityInfo;
    }

    public void setXtraSecurityInfo( int value )
    {
        xtraSecurityInfo = value;
    }

    public int getRawRestore()
    {
        return rawRestore;
    }

    public void setRawRestore( int value )
    {
        rawRestore = value;
    }

    public int getMultipleStreams()
    {
        return multipleStreams;
    }

    public void setMultipleStreams( int value )
    {
        multipleStreams = value;
    }

    public int getDisasterRecovery()
    {
        return disasterRecovery;
    }

    public void setDisasterRecovery( int value )
    {
        disasterRecovery = value;
    }

    public int isDoEncryption()
    {
       return doEncryption;
    }

    public void setDoEncryption( int value )
    {
       doEncryption = value;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword( String value )
    {
        keyword = value;
    }

    public int getMaxFragmentMB()
    {
        return maxFragmentMB;
    }

    public void setMaxFragmentMB( int value )
    {
       maxFragmentMB = value;
    }

    public int getMaxJobsPerClass()
    {
        return maxJobsPerClass;
    }

    public void setMaxJobsPerClass( int value )
    {
       maxJobsPerClass = value;
    }

    public String getStorageUnitName() {
        return storageUnitName;
    }

    public void setStorageUnitName(String storageUnitName) {
        this.storageUnitName = storageUnitName;
    }


    public String getVolumePoolName() {
        return volumePoolName;
    }

    public void setVolumePoolName(String volumePoolName) {
        this.volumePoolName = volumePoolName;
    }

	public int getVolumePoolType()
	{
		return volumePoolType;
	}

	public void setVolumePoolType(int volumePoolType)
	{
		this.volumePoolType = volumePoolType;
	}

	public Vector getClients()
    {
        return clients;
    }

    public void setClients(Vector value)
    {
        clients = value;
    }

    public Vector getSchedules()
    {
        return schedules;
    }

    public void setSchedules( Vector value )
    {
        schedules = value;
    }

    public Vector getIncludePaths()
    {
        return includePaths;
    }

    public void setIncludePaths( Vector value )
    {
        includePaths = value;
    }

    public boolean isInvalidPolicy() {
        return invalidPolicy;
    }

    public void setInvalidPolicy(boolean invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    public GregorianCalendar getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(GregorianCalendar lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * Apart from getVendorId, the BackupPolicy members from here to setAssociations keep no state.
     * Their getters return null or -1, and their setters ignore the argument, so nothing set
     * through them can be read back.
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

    /**
     * Returns -1 whatever was passed to setBackupRetentionDays, because that setter stores
     * nothing; getArchiveRetentionDays works the same way.
     */
    @Override
    public long getBackupRetentionDays() {
        return -1;
    }

    @Override
    public void setBackupRetentionDays(long backupRetentionDays) {
    }

    @Override
    public long getArchiveRetentionDays() {
        return -1;
    }

    @Override
    public void setArchiveRetentionDays(long archiveRetentionDays) {
    }

    @Override
    public ArrayList getManagementClass() {
        return null;
    }

    @Override
    public void setManagementClass(ArrayList managementClass) {
    }

    @Override
    public ArrayList getCopyGroup() {
        return null;
    }

    @Override
    public void setCopyGroup(ArrayList copyGroup) {
    }

    /**
     * NETBACKUP is not declared in this class, so it is inherited from the BackupPolicy interface.
     * The value is the same for every instance.
     */
    @Override
    public int getVendorId() {
        return NETBACKUP;
    }

    @Override
    public long getServerId() {
        return -1;
    }

    @Override
    public void setServerId(long alServerId) {
    }

     @Override
    public ArrayList getAssociations() {
        return null;
    }

    @Override
    public void setAssociations(ArrayList associationsList) {
    }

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

	public int getFollowNFSMnts() {
		return followNFSMnts;
	}

	public void setFollowNFSMnts(int followNFSMnts) {
		this.followNFSMnts = followNFSMnts;
	}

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

	public void setResidenceIsStorageLifecyclePolicy(int residenceIsStorageLifecyclePolicy) {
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
     * Overload of setClassType(int) that maps a type name to its numeric code. The name is
     * trimmed, then compared case-sensitively against fixed names, and compareTo(...) == 0 matches
     * only exact equality. For example, " Oracle " trims to "Oracle" and stores 4, while "oracle"
     * matches nothing, is logged at debug level and stores 0. Codes 1, 2, 5, 8 and 9 are never
     * produced here. A null argument throws NullPointerException at trim, and strClassType is left
     * unchanged.
     */
    public void setClassType(String type)
    {
        int typeCode = -1;
        String classtype = type.trim();

        if( classtype.compareTo("Standard") == 0 )
        {
            typeCode = 0;
        }
        else if( classtype.compareTo("Apollo-wbak") == 0 )
        {
            typeCode = 3;
        }
        else if( classtype.compareTo("Oracle") == 0 )
        {
          typeCode = 4;
        }
        else if( classtype.compareTo("Informix-On-BAR" ) == 0 )
        {
          typeCode = 6;
        }
        else if( classtype.compareTo("Sybase" ) == 0 )
        {
          typeCode = 7;
        }
        else if( classtype.compareTo("NetWare" ) == 0 )
        {
          typeCode = 10;
        }
        else if( classtype.compareTo("DataTools-SQL-BackTrack" ) == 0 )
        {
          typeCode = 11;
        }
        else if( classtype.compareTo("Auspex-FastBackup" ) == 0 )
        {
          typeCode = 12;
        }
        else if( classtype.compareTo("MS-Windows-NT" ) == 0 )
        {
          typeCode = 13;
        }
        else if( classtype.compareTo("OS/2" ) == 0 )
        {
          typeCode = 14;
        }
        else if( classtype.compareTo("MS-SQL-Server" ) == 0 )
        {
          typeCode = 15;
        }
        else if( classtype.compareTo("MS-Exchange-Server" ) == 0 )
        {
          typeCode = 16;
        }
        else if( classtype.compareTo("SAP" ) == 0 )
        {
          typeCode = 17;
        }
        else if( classtype.compareTo("DB2" ) == 0 )
        {
          typeCode = 18;
        }
        else if( classtype.compareTo("NDMP" ) == 0 )
        {
          typeCode = 19;
        }
        else if( classtype.compareTo("FlashBackup" ) == 0 )
        {
          typeCode = 20;
        }
        else if( classtype.compareTo("Split-Mirror" ) == 0 )
        {
          typeCode = 21;
        }
        else if( classtype.compareTo("AFS" ) == 0 )
        {
          typeCode = 22;
        }
        else if( typeCode == -1 )
        {
            LogWriter.log.debug( "In method setclassType(String typo) correct string for class type not passed so taking class type as standard passed = " + type );
            typeCode = 0;
        }

        // Only the numeric code is stored; a later setClassType(int) call overwrites it.
        this.classType = typeCode;
    }

    /**
     * Builds a multi-line dump: a header, then a fixed subset of scalar fields, then lastModified,
     * then every client, schedule and include path numbered from 1. Snapshot, offhost, checkpoint
     * and similar fields are not printed. A null Vector is skipped, and an empty one adds nothing.
     */
    public String toString()
    {
        StringBuffer aoStrBuf = new StringBuffer();

        aoStrBuf.append( "\nThe Backup Policy attributes -->\n" );
        aoStrBuf.append( "NBHostName " + NBHostName + "\n" );
        aoStrBuf.append( "className " + className + "\n" );
        aoStrBuf.append( "priority " + priority + "\n" );
        aoStrBuf.append( "classType " + classType + "\n" );
        aoStrBuf.append( "strClassType " + strClassType + "\n" );
        aoStrBuf.append( "isActive " + isActive + "\n" );
        aoStrBuf.append( "toCompress " + toCompress + "\n" );
        aoStrBuf.append( "followNFSMountPoints " + followNFSMountPoints + "\n" );
        aoStrBuf.append( "crossMountPoints " + crossMountPoints + "\n" );
        aoStrBuf.append( "collectTIRInfo " + collectTIRInfo + "\n" );
        aoStrBuf.append( "multipleStreams " + multipleStreams + "\n" );
        aoStrBuf.append( "disasterRecovery " + disasterRecovery + "\n" );
        aoStrBuf.append( "doEncryption " + doEncryption + "\n" );
        aoStrBuf.append( "keyword " + keyword + "\n" );
        aoStrBuf.append( "maxFragmentMB " + maxFragmentMB + "\n" );
        aoStrBuf.append( "maxJobsPerClass " + maxJobsPerClass + "\n" );
        aoStrBuf.append( "storageUnitName " + storageUnitName + "\n" );
        aoStrBuf.append( "volumePoolName " + volumePoolName + "\n" );
        aoStrBuf.append( "invalidPolicy " + invalidPolicy + "\n" );
        if (lastModified != null)
        {
            // Prints the calendar's Date text, then ". ", then the same instant in epoch
            // milliseconds.
            aoStrBuf.append("lastModified " + lastModified.getTime() + ". " + lastModified.getTime().getTime() + "\n");
        }
        else
        {
            // Concatenating null yields the text "lastModified null", the same way null Strings
            // print in the lines above.
            aoStrBuf.append( "lastModified " + null + "\n" );      
        }
        if ( clients != null )
        {
            // Headers count from 1, so the third client is shown as "The Class Clients --> 3".
            for( int aiNo = 0; aiNo < clients.size(); aiNo++ )
            {
                aoStrBuf.append( "\n\nThe Class Clients --> " + ( aiNo + 1) + "\n" );
                // Uses NetBackup50ClassClient.toString, which renders the whole client on a single
                // line.
                aoStrBuf.append( ( ( NetBackup50ClassClient ) clients.elementAt( aiNo ) ).toString() );
            }
        }
        if ( schedules != null )
        {
            for( int aiNo = 0; aiNo < schedules.size(); aiNo++ )
            {
                aoStrBuf.append( "\n\nThe Schedules attributes --> " + ( aiNo + 1 ) + "\n" );
                // Each schedule renders through its own toString.
                aoStrBuf.append( ( ( NetBackup50Schedule ) schedules.elementAt( aiNo ) ).toString() );
            }
        }
        if ( includePaths != null )
        {
            for( int aiNo = 0; aiNo < includePaths.size(); aiNo++ )
            {
                aoStrBuf.append( "\n\nThe Includes attributes --> " + ( aiNo + 1 ) + "\n" );
                // Include paths are appended as raw strings with no trailing newline. The next
                // header's leading line breaks keep entries apart.
                aoStrBuf.append( ( String ) includePaths.elementAt( aiNo ) );
            }
        }

        return aoStrBuf.toString();
    }

}
