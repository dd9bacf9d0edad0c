/*
 * Holds one client entry of a NetBackup policy as a mutable bean behind BackupClassClient. It
 * keeps the name, hardware type, operating system, priority, IP address, version, platform,
 * installation path and patch level, each set and read through plain accessors. Interface members
 * for data this client keeps no state for return null or -1 and ignore their argument, while
 * getVendorId returns the fixed NETBACKUP value. The client can be rendered through printClient,
 * which writes debug log lines, or through toString, which NetBackup50BackupPolicy.toString embeds
 * for every entry in its clients Vector.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupClassClient;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.ClientOptionSet;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;

/**
 * Represents one of the Clients registered in the backup policy.
 */
public class NetBackup50ClassClient implements BackupClassClient {

    /**
     * All String fields start as null and clientPriority starts as 0. Setters store values
     * unchanged, with no trimming or checks.
     */
    private String clientName = null;
    private String hardwareType = null;
    private String operatingSystem = null;
    private int clientPriority = 0;
    private String ipAddress = null;
    private String version = null;
    private String platform = null;
    private String installationPath = null;
    private String patchLevel = null;

    public int getClientPriority()
    {
        return clientPriority;
    }

    public void setClientPriority( int value )
    {
        clientPriority = value;
    }

    public String getClientName()
    {
        return clientName;
    }

    public void setClientName( String value )
    {
        this.clientName = value;
    }

    public String getHardwareType()
    {
        return hardwareType;
    }

    public void setHardwareType( String value )
    {
        hardwareType = value;
    }

    public String getOperatingSystem()
    {
      return operatingSystem;
}

    public void setOperatingSystem( String value )
    {
      operatingSystem = value;
    }

    public String getIpAddress()
    {
      return ipAddress;
    }

    public void setIpAddress( String value )
    {
      ipAddress = value;
    }

    /**
     * Except for getVendorId, the members from here to getCollocGroupName read no field. Getters
     * return null or -1, and setters drop their argument, so a value set through them can never be
     * read back.
     */
    @Override
    public String getClientNodeName() {
        return null;
    }

    @Override
    public void setClientNodeName(String clientNodeName) {
    }

    @Override
    public String getNodeType() {
        return null;
    }

    @Override
    public void setNodeType(String nodeType) {
    }

    @Override
    public String getDefaultPolicyDomain() {
        return null;
    }

    @Override
    public void setDefaultPolicyDomain(String defaultPolicyDomain) {
    }

    @Override
    public String getBitmaskFlags() {
        return null;
    }

    @Override
    public void setBitmaskFlags(String bitmaskFlags) {
    }

    @Override
    public String getCompressData() {
        return null;
    }

    @Override
    public void setCompressData(String compressData) {
    }

    @Override
    public String getAutoRenameFilespace() {
        return null;
    }

    @Override
    public void setAutoRenameFilespace(String autoRenameFilespace) {
    }

    @Override
    public String getClientOptionSetName() {
        return null;
    }

    @Override
    public void setClientOptionSetName(String clientOptionSetName) {
    }

    /**
     * Returns -1 whatever setMaxMountPoints received.
     */
    @Override
    public int getMaxMountPoints() {
        return -1;
    }

    @Override
    public void setMaxMountPoints(int maxMountPoints) {
    }

    @Override
    public String getClientSoftwareVersion() {
        return null;
    }

    @Override
    public void setClientSoftwareVersion(String clientSoftwareVersion) {
    }

    @Override
    public long getServerId() {
        return -1;
    }

    @Override
    public void setServerId(long serverId) {
    }

    /**
     * NETBACKUP is not declared in this class, so it is inherited from the BackupClassClient
     * interface.
     */
    @Override
    public int getVendorId() {
        return NETBACKUP;
    }

    @Override
    public ArrayList getFileSpaces() {
        return null;
    }

    @Override
    public void setFileSpaces(ArrayList fileSpaces) {
    }

	@Override
	public ClientOptionSet getClientOptionSet()
	{
		return null;
	}

	@Override
	public void setClientOptionSet(ClientOptionSet aoClientOptionSet)
	{

	}

	@Override
	public void setCollocGroupName(String collocGroupName)
	{

	}

	@Override
	public String getCollocGroupName()
	{
		return null;
	}

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVersion()
    {
        return version;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setInstallationPath(String installationPath)
    {
        this.installationPath = installationPath;
    }

    public String getInstallationPath()
    {
        return installationPath;
    }
    
    public void setPatchLevel(String patchLevel)
    {
        this.patchLevel = patchLevel;
    }

    public String getPatchLevel()
    {
        return patchLevel;
    }    

    /**
     * Writes a header line and then one debug line per field through LogWriter.log, and returns
     * nothing. Its field order differs from toString's, with ipAddress second.
     */
    public void printClient()
    {
        LogWriter.log.debug( "----- Client Properties -----" );
        LogWriter.log.debug( "clientName " + clientName );
        LogWriter.log.debug( "ipAddress " + ipAddress );
        LogWriter.log.debug( "hardwareType " + hardwareType );
        LogWriter.log.debug( "clientPriority " + clientPriority );
        LogWriter.log.debug( "operatingSystem " + operatingSystem );
        LogWriter.log.debug( "version " + version );
        LogWriter.log.debug( "platform " + platform );
        LogWriter.log.debug( "installation path " + installationPath );
        LogWriter.log.debug( "patch level " + patchLevel );
    }

    /**
     * One-line form used by NetBackup50BackupPolicy.toString. String fields are wrapped in single
     * quotes, so a null field shows as 'null', while clientPriority is printed bare.
     */
    @Override
    public String toString() {
        return "NetBackup50ClassClient{" +
                "clientName='" + clientName + '\'' +
                ", hardwareType='" + hardwareType + '\'' +
                ", operatingSystem='" + operatingSystem + '\'' +
                ", clientPriority=" + clientPriority +
                ", ipAddress='" + ipAddress + '\'' +
                ", version='" + version + '\'' +
                ", platform='" + platform + '\'' +
                ", installationPath='" + installationPath + '\'' +
                ", patchLevel='" + patchLevel + '\'' +
                '}';
    }
}
