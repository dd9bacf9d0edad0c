/*
 * Holds one backup policy's settings for the TSM 5 driver as a plain data object behind the
 * BackupPolicy interface, so callers read and write it through that interface. Values kept in
 * fields go in through a setter and come back unchanged from the matching getter. Accessors with
 * no backing field return a fixed -1 for int results or null for object results, and their setters
 * store nothing. No method computes or checks a value on write. toString is the only method that
 * reads several fields together, rendering the names, the retention values and the contents of the
 * three collections.
 */
package com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.BackupPolicy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Fields are plain and unguarded, so threads that share one instance must coordinate their reads
 * and writes outside this class.
 */
public class TSM5BackupPolicy implements BackupPolicy {

    /**
     * Primitive id that starts at 0 until setDomainId is called, so 0 cannot be told apart from an
     * id that was never set.
     */
    private long domainId;
    /**
     * Starts false and changes only through setInvalidPolicy; nothing in this class sets it from
     * the other fields.
     */
    private boolean invalidPolicy;
    private String className = null;
    private String classDescription = null;
    private String policySetName = null;
    /**
     * Calendar objects are kept by reference, so a caller that changes the instance it passed in
     * also changes the date this policy reports.
     */
    private GregorianCalendar activatedDate = null;
    private GregorianCalendar lastModified = null;
    private String defaultManagementClass = null;
    /**
     * Retention counts default to 0 rather than to a marker value, so an unset retention reads the
     * same as an explicit zero.
     */
    private long backupRetentionDays = 0;
    private long archiveRetentionDays = 0;
    /**
     * Like domainId, this starts at 0 and is only ever changed by setServerId.
     */
    private long serverId;
    /**
     * The three collections have no element type and stay null until set; toString skips a null
     * collection and prints each element of a non-null one.
     */
    private Vector schedules = null;
    private ArrayList managementClass = null;
    private ArrayList associations = null;

    //additional attributes
    private Timestamp effectiveDate = null;
    /**
     * The int attributes from here down store whatever number the caller supplies, with no range
     * check, and start at 0, which differs from the fixed -1 that the field-less accessors report.
     */
    private int blockIncremental;
    private int followNFSMnts;
    private int backupCopy;
    private int fileRestoreRaw;
    private int performSnapshotBackup;
    /**
     * The String attributes stay null until set, and any of them that toString prints shows up as
     * the text null.
     */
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
     * Leaves every field at its declared default; the object is filled only through the setters.
     */
    public TSM5BackupPolicy() {
    }

    @Override
    public long getDomainId() {
        return domainId;
    }

    @Override
    public void setDomainId(long alDomainId) {
        this.domainId = alDomainId;
    }

    /**
     * Always returns -1 and is separate from the blockIncremental field that getBlockIncremental
     * reads; a value written here cannot be read back.
     */
    @Override
    public int getBlockIncrement() {
        return -1;
    }

    @Override
    public void setBlockIncrement(int blockIncrement) {
    }

    @Override
    public String getManagementServer() {
        return null;
    }

    @Override
    public void setManagementServer(String managementServer) {
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public void setClassName(String name) {
        className = name;

    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public int getClassType() {
        //TSM SPECIFIC - replace this with a suitable mapping
        return -1;
    }

    @Override
    public void setClassType(int classType) {
    }

    @Override
    public String getStrClassType() {
        return null;
    }

    @Override
    public void setStrClassType(String strClassType) {
    }

    /**
     * String overload of setClassType; like the int form, it leaves the object unchanged.
     */
    @Override
    public void setClassType(String type) {

    }

    /**
     * Static, so it needs no instance; it ignores both arguments and returns 0 for every input.
     */
    public static int hasPolicyModified(String asPolicyName, long time) {
        return 0;
    }

    @Override
    public long getServerId() {
        return this.serverId;
    }

    @Override
    public void setServerId(long alServerId) {
        this.serverId = alServerId;
    }

    /**
     * Reports -1 whatever setActive was given, since setActive keeps no value.
     */
    @Override
    public int IsActive() {
        return -1;
    }

    @Override
    public void setActive(int active) {
    }

    @Override
    public int isCompress() {
        return -1;
    }

    @Override
    public void setCompress(int compress) {
    }

    /**
     * Returns -1 and does not read followNFSMnts; a value must go through setFollowNFSMnts to be
     * readable through getFollowNFSMnts.
     */
    @Override
    public int getFollowNFSMountPoints() {
        return -1;
    }

    @Override
    public void setFollowNFSMountPoints(int followNFSMountPoints) {
    }

    @Override
    public int getCrossMountPoints() {
        return -1;
    }

    @Override
    public void setCrossMountPoints(int crossMountPoints) {
    }

    @Override
    public int getCollectTIRInfo() {
        return -1;
    }

    @Override
    public void setCollectTIRInfo(int collectTIRInfo) {
    }

    @Override
    public int getXtraSecurityInfo() {
        return -1;
    }

    @Override
    public void setXtraSecurityInfo(int xtraSecurityInfo) {
    }

    @Override
    public int getRawRestore() {
        return -1;
    }

    @Override
    public void setRawRestore(int rawRestore) {
    }

    @Override
    public int getMultipleStreams() {
        return -1;
    }

    @Override
    public void setMultipleStreams(int multipleStreams) {
    }

    @Override
    public int getDisasterRecovery() {
        return -1;
    }

    @Override
    public void setDisasterRecovery(int disasterRecovery) {
    }

    @Override
    public int isDoEncryption() {
        return -1;
    }

    @Override
    public void setDoEncryption(int doEncryption) {
    }

    @Override
    public String getKeyword() {
        return null;
    }

    @Override
    public void setKeyword(String keyword) {
    }

    @Override
    public int getMaxFragmentMB() {
        return -1;
    }

    @Override
    public void setMaxFragmentMB(int maxFragmentMB) {
    }

    @Override
    public int getMaxJobsPerClass() {
        return -1;
    }

    @Override
    public void setMaxJobsPerClass(int maxJobsPerClass) {
    }

    @Override
    public String getStorageUnitName() {
        return null;
    }

    @Override
    public void setStorageUnitName(String storageUnitName) {
    }

    @Override
    public String getVolumePoolName() {
        return null;
    }

    @Override
    public void setVolumePoolName(String volumePoolName) {
    }

    @Override
    public int getVolumePoolType() {
        return -1;
    }

    @Override
    public void setVolumePoolType(int volumePoolType) {
    }

    /**
     * Returns null for every instance, so a caller that iterates the result must check for null
     * first.
     */
    @Override
    public Vector getClients() {
        return null;
    }

    @Override
    public void setClients(Vector clients) {
    }

    @Override
    public Vector getSchedules() {
        return this.schedules;
    }

    /**
     * Stores the caller's Vector itself, so later edits to that Vector show up in getSchedules and
     * in toString.
     */
    @Override
    public void setSchedules(Vector schedules) {
        this.schedules = schedules;
    }

    @Override
    public Vector getIncludePaths() {
        return null;
    }

    @Override
    public void setIncludePaths(Vector includePaths) {
    }

    @Override
    public boolean isInvalidPolicy() {
        return invalidPolicy;
    }

    @Override
    public void setInvalidPolicy(boolean invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    /**
     * Returns the stored calendar rather than a copy, so changing the returned object changes this
     * policy's value too.
     */
    @Override
    public GregorianCalendar getLastModified() {
        return this.lastModified;
    }

    @Override
    public void setLastModified(GregorianCalendar lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String getClassDescription() {
        return classDescription;
    }

    @Override
    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    @Override
    public String getPolicySetName() {
        return policySetName;
    }

    @Override
    public void setPolicySetName(String policySetName) {
        this.policySetName = policySetName;
    }

    @Override
    public GregorianCalendar getActivatedDate() {
        return activatedDate;
    }

    @Override
    public void setActivatedDate(GregorianCalendar activatedDate) {
        this.activatedDate = activatedDate;
    }

    @Override
    public String getDefaultManagementClass() {
        return defaultManagementClass;
    }

    @Override
    public void setDefaultManagementClass(String defaultManagementClass) {
        this.defaultManagementClass = defaultManagementClass;
    }

    @Override
    public long getBackupRetentionDays() {
        return backupRetentionDays;
    }

    @Override
    public void setBackupRetentionDays(long backupRetentionDays) {
        this.backupRetentionDays = backupRetentionDays;
    }

    @Override
    public long getArchiveRetentionDays() {
        return archiveRetentionDays;
    }

    @Override
    public void setArchiveRetentionDays(long archiveRetentionDays) {
        this.archiveRetentionDays = archiveRetentionDays;
    }

    /**
     * TSM is not declared in this class and not statically imported, so it resolves to a constant
     * inherited through the BackupPolicy interface; every instance returns the same value.
     */
    @Override
    public int getVendorId() {
        return (TSM);
    }

    @Override
    public ArrayList getManagementClass() {
        return managementClass;
    }

    /**
     * Keeps the list reference as given; toString later prints its elements in list order.
     */
    @Override
    public void setManagementClass(ArrayList managementClass) {
        this.managementClass = managementClass;
    }

    /**
     * Returns null whatever was passed to setCopyGroup, because that setter stores nothing.
     */
    @Override
    public ArrayList getCopyGroup() {
        return null;
    }

    @Override
    public void setCopyGroup(ArrayList copyGroup) {
    }

    @Override
    public ArrayList getAssociations() {
        return associations;
    }

    /**
     * The caller keeps sharing this list, so elements it adds afterwards appear in getAssociations
     * and toString.
     */
    @Override
    public void setAssociations(ArrayList associations) {
        this.associations = associations;
    }

    @Override
    public int getBlockIncremental() {
        return blockIncremental;
    }

    /**
     * Backs getBlockIncremental only; getBlockIncrement stays at -1 whatever is stored here.
     */
    @Override
    public void setBlockIncremental(int blockIncremental) {
        this.blockIncremental = blockIncremental;
    }

    @Override
    public Timestamp getEffectiveDate() {
        return effectiveDate;
    }

    @Override
    public void setEffectiveDate(Timestamp effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    @Override
    public int getBackupCopy() {
        return backupCopy;
    }

    @Override
    public void setBackupCopy(int backupCopy) {
        this.backupCopy = backupCopy;
    }

    @Override
    public int getFollowNFSMnts() {
        return followNFSMnts;
    }

    /**
     * Backs getFollowNFSMnts; the similarly named getFollowNFSMountPoints keeps returning -1.
     */
    @Override
    public void setFollowNFSMnts(int followNFSMnts) {
        this.followNFSMnts = followNFSMnts;
    }

    @Override
    public int getFileRestoreRaw() {
        return fileRestoreRaw;
    }

    @Override
    public void setFileRestoreRaw(int fileRestoreRaw) {
        this.fileRestoreRaw = fileRestoreRaw;
    }

    @Override
    public int getPerformSnapshotBackup() {
        return performSnapshotBackup;
    }

    @Override
    public void setPerformSnapshotBackup(int performSnapshotBackup) {
        this.performSnapshotBackup = performSnapshotBackup;
    }

    @Override
    public String getSnapshotMethod() {
        return snapshotMethod;
    }

    @Override
    public void setSnapshotMethod(String snapshotMethod) {
        this.snapshotMethod = snapshotMethod;
    }

    @Override
    public String getSnapshotMethodArguments() {
        return snapshotMethodArguments;
    }

    @Override
    public void setSnapshotMethodArguments(String snapshotMethodArguments) {
        this.snapshotMethodArguments = snapshotMethodArguments;
    }

    @Override
    public int getPerformOffhostBackup() {
        return performOffhostBackup;
    }

    @Override
    public void setPerformOffhostBackup(int performOffhostBackup) {
        this.performOffhostBackup = performOffhostBackup;
    }

    @Override
    public int getUseDataMover() {
        return useDataMover;
    }

    @Override
    public void setUseDataMover(int useDataMover) {
        this.useDataMover = useDataMover;
    }

    @Override
    public int getDataMoverType() {
        return dataMoverType;
    }

    @Override
    public void setDataMoverType(int dataMoverType) {
        this.dataMoverType = dataMoverType;
    }

    @Override
    public int getUseAlternateClient() {
        return useAlternateClient;
    }

    @Override
    public void setUseAlternateClient(int useAlternateClient) {
        this.useAlternateClient = useAlternateClient;
    }

    @Override
    public String getAlternateClientName() {
        return alternateClientName;
    }

    @Override
    public void setAlternateClientName(String alternateClientName) {
        this.alternateClientName = alternateClientName;
    }

    @Override
    public int getUseVirtualMachine() {
        return useVirtualMachine;
    }

    @Override
    public void setUseVirtualMachine(int useVirtualMachine) {
        this.useVirtualMachine = useVirtualMachine;
    }

    @Override
    public int getEnableInstantRecovery() {
        return enableInstantRecovery;
    }

    @Override
    public void setEnableInstantRecovery(int enableInstantRecovery) {
        this.enableInstantRecovery = enableInstantRecovery;
    }

    @Override
    public int getMaxJobsPerPolicy() {
        return maxJobsPerPolicy;
    }

    /**
     * Stores the value as given, so 0, which is also the default, cannot show whether a limit was
     * ever set.
     */
    @Override
    public void setMaxJobsPerPolicy(int maxJobsPerPolicy) {
        this.maxJobsPerPolicy = maxJobsPerPolicy;
    }

    @Override
    public String getDataClassification() {
        return dataClassification;
    }

    @Override
    public void setDataClassification(String dataClassification) {
        this.dataClassification = dataClassification;
    }

    @Override
    public int getCollectBMRInfo() {
        return collectBMRInfo;
    }

    @Override
    public void setCollectBMRInfo(int collectBMRInfo) {
        this.collectBMRInfo = collectBMRInfo;
    }

    @Override
    public int getResidenceIsStorageLifecyclePolicy() {
        return residenceIsStorageLifecyclePolicy;
    }

    @Override
    public void setResidenceIsStorageLifecyclePolicy(int residenceIsStorageLifecyclePolicy) {
        this.residenceIsStorageLifecyclePolicy = residenceIsStorageLifecyclePolicy;
    }

    @Override
    public int getCheckpoint() {
        return checkpoint;
    }

    @Override
    public void setCheckpoint(int checkpoint) {
        this.checkpoint = checkpoint;
    }

    @Override
    public int getCheckpointInterval() {
        return checkpointInterval;
    }

    @Override
    public void setCheckpointInterval(int checkpointInterval) {
        this.checkpointInterval = checkpointInterval;
    }

    @Override
    public String getServerGroup() {
        return serverGroup;
    }

    @Override
    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    @Override
    public int getGranularRestoreInfo() {
        return granularRestoreInfo;
    }

    @Override
    public void setGranularRestoreInfo(int granularRestoreInfo) {
        this.granularRestoreInfo = granularRestoreInfo;
    }

    @Override
    public int getGeneration() {
        return generation;
    }

    /**
     * Plain overwrite with no check that a new generation is greater than the old one.
     */
    @Override
    public void setGeneration(int generation) {
        this.generation = generation;
    }

    /**
     * Builds a header, six labelled scalar lines, then the elements of schedules, associations and
     * managementClass in that order; ids, dates and the int attributes are not printed.
     */
    @Override
    public String toString() {
        StringBuffer aoStrBuf = new StringBuffer();
        aoStrBuf.append("\nThe Backup Policy attributes -->\n");
        aoStrBuf.append("TSM5BackupPolicy.className: " + className + "\n");
        aoStrBuf.append("TSM5BackupPolicy.classDescription: " + classDescription + "\n");
        aoStrBuf.append("TSM5BackupPolicy.policySetName: " + policySetName + "\n");
        aoStrBuf.append("TSM5BackupPolicy.defaultManagementClass: " + defaultManagementClass + "\n");
        // Long values print as decimal digits; a String field that is still null prints as the
        // text null because string concatenation converts null that way.
        aoStrBuf.append("TSM5BackupPolicy.backupRetentionDays: " + backupRetentionDays + "\n");
        aoStrBuf.append("TSM5BackupPolicy.archiveRetentionDays: " + archiveRetentionDays + "\n");
        // One counter serves all three loops and is reassigned from each collection's size before
        // its loop, so a count from one collection never bounds another.
        int aiSize = 0;
        // A null collection is skipped entirely, while an empty one gives a size of 0 and appends
        // nothing.
        if (null != this.schedules) {
            aiSize = this.schedules.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                Object aoBkpSch = this.schedules.get(aiNo);
                // append(Object) writes String.valueOf of the element, so a null element prints as
                // null and elements run together with no separator unless their own toString adds
                // one; with two schedules, two element strings follow the retention lines back to
                // back.
                aoStrBuf.append(aoBkpSch);
            }
        }
        // Associations print after every schedule and before any management class, so the output
        // order follows the order of these blocks.
        if (null != this.associations) {
            aiSize = this.associations.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                Object aoPolAsso = this.associations.get(aiNo);
                aoStrBuf.append(aoPolAsso);
            }
        }
        // Last block, so management class elements end the string and no trailing newline follows
        // them unless their own toString supplies one.
        if (null != this.managementClass) {
            aiSize = this.managementClass.size();
            for (int aiNo = 0; aiNo < aiSize; aiNo++) {
                Object aoMgmtClass = this.managementClass.get(aiNo);
                aoStrBuf.append(aoMgmtClass);
            }
        }
        // The result always starts with a newline and the attribute header, even when every field
        // is still at its default.
        return aoStrBuf.toString();
    }

}
