/*
 * Collects inventory, host-mapping and performance data from an array's CIM server and turns the
 * returned CIM instances into DriverTransferObject records. A CIMWrappedClient built from the
 * instance name and config serves every enumeration, association and reference query. A second
 * client, when set, receives a copy of what getInstances and the association and role-based
 * reference helpers return. The protected get* query methods cache the instances they fetch in
 * fields that later association walks start from, and drop each cache once lostInterest returns
 * true for the field name paired with them in registerDependancies. The public collectors depend
 * on call order: getSystems fills the DTO caches and agent version that getNodes, getArrayGroups,
 * getLogicalDisks, getPDevs and getLogicalUnits consume and clear. getNodes fills nodeMap and
 * renames the node fields that getISCSIPorts and getStoragePaths read, and getStoragePaths fills
 * hostInfos for getHosts.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.cim.CIMDummyClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.utils.VersionNumberComparator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.wbem.cim.CIMException;
import com.renvizo.dc.util.common.driver.cim.CIMTransferObjectFactory;
import com.renvizo.dc.util.common.driver.cim.CIMTransferObject;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedObjectPath;
import com.renvizo.dc.util.dataProtocol.ListOfStrings;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.Iterator;
import java.util.Map.Entry;
import com.renvizo.dc.util.common.driver.cim.ArrayPerfUtils;
import java.util.Calendar;
import com.renvizo.dc.util.StringConv;
import com.renvizo.driver.VersionedDriver;
import java.io.File;

@SuppressWarnings({"nls", "unchecked", "rawtypes"})
public class Hp3ParDriverCIM extends Hp3ParDriver {
    private static final long serialVersionUID = 1L;
    // Connection every query helper goes through. It is a CIMDummyClient when
    // ValidateUtil.validate is 3. It stays null until setInstanceName runs getCIMClient, and
    // unload sets it back to null, so any query made outside that window throws a
    // NullPointerException.
    private CIMWrappedClient  cimClient        = null;
    // Set only when ValidateUtil.validate is 2. When non-null, getInstances and the maybeDump
    // helpers write every fetched instance, association and referencing instance into it.
    // isSuitable() clears it during its probe, so the probe's storage-system query is not written.
    private CIMWrappedClient  cimVerboseClient = null;
    // Set from config field7 in setConfig and read by getCIMClient. It picks the default port and
    // is passed to the client, so setConfig must run before setInstanceName for the setting to
    // take effect.
    private boolean           useHttps         = false;
    private boolean           overrideCimPort  = false;
    // Used when the instance name carries no ":port" suffix or the suffix fails to parse: 5989
    // when useHttps is true, otherwise 5988.
    private int               defaultCimHttpPort  = 5988;
    private int               defaultCimHttpsPort  = 5989;
    // Given to every client this class builds. isSuitable() reports a CIM_ERR_INVALID_NAMESPACE
    // failure against this value.
    private String            nameSpace           = "/root/tpd";

    // First software identity found by isSuitable(). getActualVersion builds its dotted version
    // from it, and isSuitable(DriverTransferObject) is handed it to decide whether this driver
    // class fits.
    private DriverTransferObject softwareIdentity = null;

    // Static, so the value is shared by all instances. getCIMClient passes it to
    // setBatchModeEnabled on each live client, but not on the dummy client used in validate mode
    // 3.
    private static boolean batchMode = false;

    // Filled by getStorageSystems and used as the root of most association walks.
    // getSystemPackages, getNodeList and getStoragePoolList read storageSystems.get(0), so they
    // need this list present and non-empty. The per-instance walk in
    // getAssociatedInstancesForTransfer needs it non-null.
    private List<CIMWrappedInstance> storageSystems = null;
    // Filled by getSystemPackages with the packages of the first storage system. getLocationList
    // reads it and dereferences it unconditionally.
    private List<CIMWrappedInstance> physicalPkgList = null;
    // Each list field from here down caches the CIMWrappedInstance result of one query so that
    // later association queries can start from it. The fill and read methods for a field appear as
    // rows in registerDependancies. Each method sets a field to null once lostInterest returns
    // true for that field's name. The list overload of getAssociatedInstances turns a null or
    // empty starting list into an empty result, so a released cache yields empty downstream data
    // rather than an error.
    private List<CIMWrappedInstance> hardwareIdList;
    private List<CIMWrappedInstance> hardwareIdCollectionList;
    private List<CIMWrappedInstance> nodeList;
    private List<CIMWrappedInstance> scsiControllerInNode;
    private List<CIMWrappedInstance> fcPortInNode;
    private List<CIMWrappedInstance> fcPortForScsiController;
    private List<CIMWrappedInstance> fcPortForScsiControllerFromNode;
    private List<CIMWrappedInstance> fcPortForScsiControllerForStorageVolumesFromPool;
    private List<CIMWrappedInstance> fcPortForPrivilegedScsiController;
    // Filled by getSCSIProtocolFCEndpointForSCSIControllerFromNode and released under the same
    // capitalised name in lostInterest. Keep the field name and that string in step if either is
    // renamed.
    private List<CIMWrappedInstance> SCSIProtocolFCEndpointForSCSIController;
    private List<CIMWrappedInstance> storagePoolFromStorageVolume;
    private List<CIMWrappedInstance> storagePoolList;
    private List<CIMWrappedInstance> storageVolumeListFromSys;
    private List<CIMWrappedInstance> storageVolumeListFromStoragePool;
    private List<CIMWrappedInstance> scsiControllerForStorageVolumesFromPool;
    private List<CIMWrappedInstance> scsiProtocolControllerForStorageVolumesFromPool;
    private List<CIMWrappedInstance> scsiControllerForStorageVolumesFromSys;
    private List<CIMWrappedInstance> iScsiControllerForStorageVolumesFromPool;
    private List<CIMWrappedInstance> scsiControllers;
    private List<CIMWrappedInstance> iScsiControllers;
    private List<CIMWrappedInstance> diskDriveList;
    private List<CIMWrappedInstance> diskStorageExtentsFromDisk;
    private List<CIMWrappedInstance> scsiProtocolControllers;
    private List<CIMWrappedInstance> scsiProtocolControllersForVolume;
    private List<CIMWrappedInstance> authorizedPrivilegesForHardware;
    private List<CIMWrappedInstance> authorizedPrivilegesForSCSIController;
    private List<CIMWrappedInstance> scsiControllerForAuthorizedPrivileges;
    // Statistics collections hosted by the storage systems, filled by
    // getAllCIMStatisticalCollectionData. getAllCIMBlockStorageStatisticalDataUsingStatisticalData
    // then walks their members.
    private List<CIMWrappedInstance> statisticalData;

    // Filled by getiSCSINodes with every CIM_SCSIProtocolController instance. The iSCSI endpoint
    // queries start from it and release it under the name "iScsiNodes".
    List<CIMWrappedInstance> iScsiNodes;

    // Major.Minor.Revision string that buildSystemsObjects sets during getSystems. getLogicalUnits
    // passes it to setTotalCapacity and setRawBlocks, so it is null unless getSystems has already
    // run on this instance.
    String storageSystemAgentVersion = null;

    // Candidate driver classes offered through getDriverClasses. The static block below adds one
    // entry when the class loads.
    private static final List<Class<? extends Hp3ParDriver>> HP3PAR_CIM_DRIVERS = new ArrayList<Class<? extends Hp3ParDriver>>();

    static {
        HP3PAR_CIM_DRIVERS.add(Hp3ParDriverCIM3_1_1.class);
    }

    // Returns the static list itself rather than a copy, so anything a caller adds or removes
    // changes the candidates for every instance.
    protected static List<Class<? extends Hp3ParDriver>> getCIMDriverClasses() {
        return HP3PAR_CIM_DRIVERS;
    }

    @Override
    protected List<Class<? extends Hp3ParDriver>> getDriverClasses() {
        return getCIMDriverClasses();
    }

    // The order fixes the order of the parts in getActualVersion's output, and each name is read
    // with getInteger from the software identity.
    private static final String[] VERSION_PARTS = {"MajorVersion", "MinorVersion", "RevisionNumber"};

    //-------------------------------------------------------------------------
    // code -> description lookups for extent status, device type and cage type
    private static Map<Integer, String> extentStatusLookup = new HashMap<Integer, String>();
    // Codes absent from this table, such as 3, make setDeviceType return null. A pdev with such a
    // code therefore gets a null diskType.
    static Map<Integer, String> deviceTypeLookup = new HashMap<Integer, String>();
    // Code 1 has no entry, so setCageType returns null for it just as it does for null input.
    static Map<Integer, String> cageTypeLookup = new HashMap<Integer, String>();

    static {
        // Eighteen entries, 0 through 17. lookupExtentStatus compares incoming codes against the
        // map's size to decide between a table lookup and the reserved labels, so adding entries
        // here moves that boundary.
        extentStatusLookup.put(0, "Other");
        extentStatusLookup.put(1, "Unknown");
        extentStatusLookup.put(2, "None/Not Applicable");
        extentStatusLookup.put(3, "Broken");
        extentStatusLookup.put(4, "Data Lost");
        extentStatusLookup.put(5, "Dynamic Reconfig");
        extentStatusLookup.put(6, "Exposed");
        extentStatusLookup.put(7, "Fractionally Exposed");
        extentStatusLookup.put(8, "Partially Exposed");
        extentStatusLookup.put(9, "Protection Disabled");
        extentStatusLookup.put(10, "Readying");
        extentStatusLookup.put(11, "Rebuild");
        extentStatusLookup.put(12, "Recalculate");
        extentStatusLookup.put(13, "Spare in Use");
        extentStatusLookup.put(14, "Verify In Progress");
        extentStatusLookup.put(15, "In-Band Access Granted");
        extentStatusLookup.put(16, "Imported");
        extentStatusLookup.put(17, "Exported");

        deviceTypeLookup.put(0, "Unknown");
        deviceTypeLookup.put(1, "FC");
        deviceTypeLookup.put(2, "NL");
        deviceTypeLookup.put(4, "SSD");
        deviceTypeLookup.put(5, "Volume");

        cageTypeLookup.put(0, "Unknown");
        cageTypeLookup.put(2, "DC1");
        cageTypeLookup.put(3, "DC2");
        cageTypeLookup.put(4, "DC3");
        cageTypeLookup.put(5, "DC4");
    }

    // Used by setRawBlocks and setTotalCapacity to compare the array's agent version against fixed
    // thresholds. Its IllegalArgumentException on a bad version string is caught there.
    private VersionNumberComparator versionNumberComparator = new VersionNumberComparator();

    //-------------------------------------------------------------------------
    private Map<String,DriverTransferObject> iSCSINodeMap = new HashMap<String,DriverTransferObject>();

    //-------------------------------------------------------------------------
    private Pattern portWWNPattern = Pattern.compile("3PAR:([^-]+).*$");
    // matches() needs the whole name: "Port", one or more non-word characters, then a run of
    // non-space characters captured as the port name. For "Port 1:2:3 stats" the result is
    // "1:2:3".
    private Pattern portNamePattern = Pattern.compile("^Port\\W+([\\S]+).*$");
    // Any number of leading "HP_" prefixes are allowed before the literal prefix. The capture runs
    // from after the colon up to the first hyphen, so "<prefix>:AB12-7" yields "AB12".
    private Pattern volumeWWNPattern = Pattern.compile("(?:HP_)*3PAR:([^-]+).*$");
    
    
    //-------------------------------------------------------------------------
    List<DriverTransferObject> nodeSystems = null;
    // These DTO lists, with nodeSystems above, are filled by getSystems. The public collectors
    // that read them hand the list to their caller and set the field to null. A second call to
    // such a collector therefore fetches fresh data or, in getPDevs and getLogicalUnits, finds
    // nothing.
    List<DriverTransferObject> storagePoolDTOs = null;
    List<DriverTransferObject> diskStorageExtentsFromSys = null;
    List<DriverTransferObject> diskDrives = null;
    List<DriverTransferObject> diskStorageExtentsFromStorageVolumesFromSys = null;
    List<DriverTransferObject> storageVolumesFromSys = null;

    //-------------------------------------------------------------------------
    Map<String, DriverTransferObject> nodeMap = new HashMap<String, DriverTransferObject>();
    
    //-------------------------------------------------------------------------
    private Map<String,HostInfo> hostInfoList = new HashMap<String,HostInfo>();
    // Copies of HostInfo keyed by each host's wwn, real or derived from the host name. A later
    // hardware ID with the same wwn replaces the earlier copy. Being copies, they do not see later
    // setHostId or setDomain calls on the name-keyed entries, which is why buildStoragePaths
    // copies those values across after step 2.
    private Map<String,HostInfo> hostInfoListByWWN = new HashMap<String,HostInfo>();
    // Storage paths keyed by SCSI protocol controller DeviceID, built by buildStoragePaths and
    // read by processVolumes.
    private Map<String,StoragePathInfo> storagePathList = new HashMap<String,StoragePathInfo>();
    // Controller DeviceID to the host names whose ElementName matched a controller for volumes. It
    // is used only on the path without real host WWNs.
    private Map<String,Set<String>> storagePathToHost = new HashMap<String,Set<String>>();

    // DeviceIDs of volumes that processVolumes matched to an existing storage path.
    private Set<String> allocatedVolumes = new HashSet<String>();
    
    // Matched with matches(), so the DeviceID must start with "default:". The capture stops at the
    // next colon, so "default:ABC:1" gives "ABC", which becomes the path's array port WWN.
    Pattern defaultPortPattern = Pattern.compile("default:([^:]+).*$");
    // Four colon-separated parts. For "HS:v:5:12", group 2 "5" becomes the LUN, parsed as decimal,
    // and group 3 "12" becomes the host ID.
    Pattern hostSeeLUNIdPattern = Pattern.compile("HS:([^:]+):([^:]+):([^:]+)$");
    // Same layout as the HS pattern but with the "HSet" tag, giving the LUN from group 2 and the
    // host ID from group 3.
    Pattern hostSetLUNIdPattern = Pattern.compile("HSet:([^:]+):([^:]+):([^:]+)$");
    // Only two parts: "HS:12" gives host ID "12" with no LUN. It is tried after the four-part
    // patterns have failed.
    Pattern hostSeeHostIdPattern = Pattern.compile("HS:([^:]+)$");
    Pattern hostSetIdPattern = Pattern.compile("HSet:([^:]+)$");

    // Output of buildStoragePaths that getStoragePaths converts to DTOs. Each buildStoragePaths
    // call appends to it.
    Vector<StoragePathInfo> storagePathInfos = new Vector<StoragePathInfo>();
    // Hosts appended by buildStoragePaths, each a copy whose objectId joins a path's object ID and
    // device number. getHosts turns these into DTOs.
    Vector<HostInfo> hostInfos = new Vector<HostInfo>();

    // Data-method names this driver asks for. registerInterests passes the whole array to
    // registerInterest, and the lostInterest checks in the query methods work from these
    // registrations.
    String[] interests= new String[]{
        "getSystems",
        "getSoftwareIdentities",
        "getSystemPackages",
        "getLocationList",
        "getDiskStorageExtentList",
        "getStorageVolumeListFromSys",
        "getDiskExtentForStorageVolumesFromSysNoProperties",
        "getStoragePoolList",
        "getStorageVolumeListFromStoragePool",
        "getDiskDriveList",
        "getNodeList",
        "getNodeCPUList",
        "getFCPortsFromNode",
        "getiSCSIControllers",
        "getEthernetPorts",
        "getiSCSINodes",
        "getiSCSIProtocolEndpointForiSCSIController",
        "getDiskDriveSoftwareIdentityList",
        "getDiskDrivePkgList",
        "getDiskStorageExtentsFromDisk",
        "getStoragePoolFromStorageVolume",
        "getProtocolControllerMaskingCapabilities",
        "getHardwareIdList",
        "getHardwareIdCollectionList",
        "getAuthorizedPrivilegeForStorageHardware",
        "getSCSIControllerForAuthorizedPrivileges",
        "getProtocolControllerUnitsForPrivilegedSCSIControllers",
        "getScsiProtocolControllerForStorageVolumesFromPool",
        "getStorageVolumesForPrivilegedSCSIControllers",
        "getFcPortForPrivilegedScsiController",
        "getSCSIProtocolControllers",
        "getStorageVolumesForScsiProtocolControllers",        
        "getSCSIProtocolFCEndpointForFcPortFromPrivController"
    };



    //-------------------------------------------------------------------------
    public Hp3ParDriverCIM() {
        // Both constructors build the dependency table, so lostInterest has interest counts and
        // method-to-field mappings to consult before any query runs.
        registerDependancies();
    }

    //-------------------------------------------------------------------------
    public Hp3ParDriverCIM(long collectorGroupId, Properties props) {
        super(collectorGroupId, props);
        registerDependancies();
    }



    //-------------------------------------------------------------------------
    @Override
    public void init() throws Exception {
        super.init();
    }

   


    //-------------------------------------------------------------------------
    @Override
    public void setInstanceName(
                String instanceName) throws DriverException {
        LogWriter.log.info("instanceName = " + instanceName);
        // A new client is built only when none exists or the name differs from the current one.
        // Repeating the same name keeps the existing connection, and the old client is not closed
        // when the name changes.
        if (cimClient == null || this.instanceName == null || !this.instanceName.equals(instanceName)) {
            this.instanceName = instanceName;
            getCIMClient();
        }
    }


    //-------------------------------------------------------------------------
    @Override
    public void setConfig(
                Properties props) {
        super.setConfig(props);
        // An absent or empty field7 leaves useHttps unchanged. Any other value sets it to true
        // only when it equals "USE_CIM_HTTPS=1" exactly, and to false otherwise.
        if (props.getProperty("field7") != null && !props.getProperty("field7").equals("")) {
            this.useHttps = props.getProperty("field7").equals("USE_CIM_HTTPS=1");
        }
    }


    @Override
    public void unload() throws Exception {
        // The fields are copied and cleared before closing, so they are already null when close
        // runs. If the first close throws, the second client is not closed.
        CIMWrappedClient cimClient = this.cimClient;
        CIMWrappedClient cimVerboseClient = this.cimVerboseClient;
        this.cimClient = null;
        this.cimVerboseClient = null;
        if (cimClient != null) {
            cimClient.close();
        }
        if (cimVerboseClient != null) {
            cimVerboseClient.close();
        }
    }


    //-------------------------------------------------------------------------
    private void getCIMClient()
                throws DriverException {

        // parse the hostname and port
        String serverAddress = instanceName;
        int port;

        // The colon test uses "> 0", so a name starting with ":" keeps the whole string as the
        // server address and takes the default port. "host:5990" splits into "host" and 5990,
        // while "host:abc" falls into the catch below.
        if (instanceName.indexOf(':') > 0) {
            try {
                serverAddress = instanceName.substring(0, instanceName.indexOf(':'));
                port = Integer.parseInt(instanceName.substring(instanceName.indexOf(':') + 1));
            } catch (Exception nfe) {
                // the port is not a number, fall back to the default port
                LogWriter.log.warn("Invalid port specification in array address, using defaults: " + instanceName);
                port = useHttps ? defaultCimHttpsPort: defaultCimHttpPort;
            }
        } else {
            port = useHttps ? defaultCimHttpsPort: defaultCimHttpPort;
        }

        // Null credentials only produce a warning; the client is still constructed with them.
        if (userName == null || password == null) {
            LogWriter.log.warn("3PAR CIM Server username or password are null");
        }
        try {
            // Mode 3 replaces the live connection with a CIMDummyClient that the log describes as
            // reading from disk. Mode 2 keeps the live client and adds a dummy verbose client that
            // the dump helpers write into. Any other mode uses the live client alone.
            if (ValidateUtil.validate == 3) {
                LogWriter.log.debug("Reading from disk");
                cimClient = new CIMDummyClient(serverAddress, userName, password, nameSpace);
            } else {
                cimClient = new CIMWrappedClient(serverAddress, port, useHttps, userName, password, nameSpace);
                cimClient.setBatchModeEnabled(batchMode);
                if (ValidateUtil.validate == 2) {
                    LogWriter.log.debug("Writing to disk");
                    cimVerboseClient = new CIMDummyClient(instanceName, userName, password, nameSpace);
                }
            }
        } catch (CIMWrappedException connExe1) {
            // The driver exception names the address, port and protocol that failed, and keeps the
            // client exception as its cause.
            throw new DriverException("Unable to communicate with the 3PAR Array CIM Server " + serverAddress + ':' + port + (useHttps ? " over HTTPS" : " over HTTP"), connExe1);
        }
        return;
    }

    //-------------------------------------------------------------------------
    // Method called from isSuitable.  Determines if this Driver class supports the firmware version found.
    @Override
    boolean isSuitable(DriverTransferObject softwareIdentity) {
        // Always false here, so this class itself accepts no firmware version. The candidate
        // classes in HP3PAR_CIM_DRIVERS are where a version test can return true.
        return false;
    }

    //-------------------------------------------------------------------------
    @Override
    protected String getActualVersion() {
        // Joins the VERSION_PARTS with dots. MajorVersion 3, MinorVersion 1 and RevisionNumber 2
        // give "3.1.2", and an absent part appears as "null". Without a software identity the
        // result is null.
        if (softwareIdentity == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (String p : VERSION_PARTS) {
                if (sb.length() > 0) {
                    sb.append('.');
                }
                sb.append(softwareIdentity.getInteger(p));
            }
            return sb.toString();
        }
    }



    @Override
    public boolean isSuitable()
        throws Exception {
        boolean isSuitable = false;
        // The verbose client is parked while probing so that probe results are not written out,
        // and it is put back on the path that reaches the end.
        CIMWrappedClient save = cimVerboseClient;
        cimVerboseClient = null;
        try {
            getStorageSystems();
        } catch (CIMWrappedException cwe) {
            // Two failures are taken as "not this driver": a CIMException whose second parameter
            // mentions a refused connection, meaning no server, and a message containing
            // CIM_ERR_INVALID_NAMESPACE, meaning a different namespace. Both return false. Every
            // other failure is rethrown to the caller.
            if (cwe.getCause() != null && cwe.getCause() instanceof CIMException) {
                Object[] obj = ((CIMException) cwe.getCause()).getParams();
                if (obj != null && obj.length == 2 && obj[1] != null && obj[1].toString().contains("java.net.ConnectException")) {
                    LogWriter.log.info("No CIM Server found at " + instanceName);
                    return false;
                }
                if (cwe.getCause().getMessage().contains("CIM_ERR_INVALID_NAMESPACE")) {
                    LogWriter.log.warn("A CIM Server was found at " + instanceName + " but it does not match the 3PAR CIM name space of " + nameSpace);
                    return false;
                }
            }
            throw cwe;
        }
        // Exactly one storage system and exactly one software identity are required. More than one
        // of either returns false with a warning, and none leaves isSuitable false.
        // softwareIdentity is assigned before the count check, so it holds the first identity even
        // when the count is rejected.
        if (storageSystems != null && storageSystems.size() > 0) {
            if (storageSystems.size() > 1) {
                LogWriter.log.warn(MessageFormat.format("Something strange.  Returned multiple storage systems using {0}", this.getClass().getName()));
                return false;
            }
            List<DriverTransferObject> softwareIdentities = getSoftwareIdentities();
            if (softwareIdentities != null && softwareIdentities.size() > 0) {
                softwareIdentity = softwareIdentities.get(0);
                if (softwareIdentities.size() > 1) {
                    LogWriter.log.warn(MessageFormat.format("Something strange.  Returned multiple software identities using {0}", this.getClass().getName()));
                    return false;
                }
                LogWriter.log.info("Checking version " + getActualVersion());
                isSuitable = isSuitable(softwareIdentity);
            }
        } else {
            LogWriter.log.warn(MessageFormat.format("Unable to retrieve storage system using {0}", this.getClass().getName()));
        }
        cimVerboseClient = save;
        return isSuitable;
    }


    //-------------------------------------------------------------------------
    @Override
    public void registerInterests() {
        // Registers the whole interests array in one call.
        registerInterest(interests);
    }

	
	/*
	 * Register the dependencies for this driver
	 */
	private void registerDependancies(){
		// Fresh maps each time, so constructing an instance starts with no interest counts and no
		// method-to-field mappings from earlier use.
		interestCounts = new HashMap<>();
		methodsOnVariables = new HashMap<>();
		
		// Each row pairs a data method with a cached field it fills or reads. The field names are
		// the same strings the query methods pass to lostInterest, so adding a query that reads a
		// cache needs a row here. Without one, the cache may be released before the new query
		// runs.
		String[][] dependancies = {
			{"getDiskDriveList", "storageSystems"},
			{"getDiskStorageExtentList", "storageSystems"},
			{"getNodeList", "storageSystems"},
			{"getProtocolControllerMaskingCapabilities", "storageSystems"},
			{"getSoftwareIdentities", "storageSystems"},
			{"getStorageHardwareIDCollectionForStorageSys", "storageSystems"},
			{"getStoragePoolList", "storageSystems"},
			{"getStorageVolumeListFromSys", "storageSystems"},
			{"getSystemPackages", "storageSystems"},
			{"getSystems", "storageSystems"},
			{"isSuitable", "storageSystems"},
		
			{"getLocationList", "physicalPkgList"},
			{"getSystemPackages", "physicalPkgList"},
			
			{"getAuthorizedPrivilegeForStorageHardware", "hardwareIdList"},
			{"getHardwareIdList", "hardwareIdList"},
			{"getStorageHardwareIDCollectionForHardwareId", "hardwareIdList"},
			
			{"getAuthorizedPrivilegeForStorageHardware", "hardwareIdCollectionList"},
			{"getAuthorizedPrivilegeForStorageHardware", "authorizedPrivilegesForHardware"},
			{"getHardwareIdCollectionList", "hardwareIdCollectionList"},
			{"getStorageHardwareIDForHardwareIdCollection", "hardwareIdCollectionList"},
			
			{"getEthernetPorts", "nodeList"},
			{"getFCPortsFromNode", "nodeList"},
			{"getNodeCPUList", "nodeList"},
			{"getNodeList", "nodeList"},
			{"getSCSIControllerInNode", "nodeList"},
			
			{"getFcPortForScsiControllerFromNode", "scsiControllerInNode"},
			{"getSCSIControllerInNode", "scsiControllerInNode"},
			{"getSCSIProtocolFCEndpointForSCSIControllerFromNode", "scsiControllerInNode"},
			{"getVolumeForScsiController", "scsiControllerInNode"},
			
			{"getFCPortsFromNode", "fcPortInNode"},
			{"getSCSIProtocolFCEndpointForFcPortFromNode", "fcPortInNode"},
			
			{"getFcPortForPrivilegedScsiController", "fcPortForPrivilegedScsiController"},
			{"getFcPortForScsiController", "fcPortForScsiController"},
			{"getFcPortForScsiControllerFromNode", "fcPortForScsiControllerFromNode"},
			{"getSCSIProtocolFCEndpointForFcPortFromController", "fcPortForScsiControllerFromNode"},
			
			{"getFcPortForScsiControllerFromVolumesFromPool", "fcPortForScsiControllerForStorageVolumesFromPool"},
			{"getSCSIProtocolFCEndpointForSCSIControllerFromNode", "SCSIProtocolFCEndpointForSCSIController"},
			{"getSCSIProtocolFCEndpointForSCSIControllerFromNode", "storagePoolFromStorageVolume"},
			
			{"getStoragePoolList","storagePoolList"},
			{"getStorageVolumeListFromStoragePool", "storagePoolList"},
			
			{"getDiskExtentForStorageVolumesFromSys", "storageVolumeListFromSys"},
			{"getDiskExtentForStorageVolumesFromSysNoProperties", "storageVolumeListFromSys"},
			{"getScsiControllerForStorageVolumesFromSys", "storageVolumeListFromSys"},
			{"getStoragePoolFromStorageVolume", "storageVolumeListFromSys"},
			{"getStorageVolumeListFromSys", "storageVolumeListFromSys"},
			
			{"getDiskExtentForStorageVolumesFromPool", "storageVolumeListFromStoragePool"}, 
			{"getiScsiControllerForStorageVolumesFromPool", "storageVolumeListFromStoragePool"},
			{"getScsiControllerForStorageVolumesFromPool", "storageVolumeListFromStoragePool"}, 
			{"getScsiProtocolControllerForStorageVolumesFromPool", "storageVolumeListFromStoragePool"}, 
			{"getSCSIProtocolControllersForVolume", "storageVolumeListFromStoragePool"},
			{"getStorageVolumeListFromStoragePool","storageVolumeListFromStoragePool"},
			
			{"getFcPortForScsiControllerFromVolumesFromPool", "scsiControllerForStorageVolumesFromPool"},
			{"getScsiControllerForStorageVolumesFromPool", "scsiControllerForStorageVolumesFromPool"}, 
			{"getScsiProtocolControllerForStorageVolumesFromPool", "scsiProtocolControllerForStorageVolumesFromPool"},
			
			{"getScsiControllerForStorageVolumesFromSys", "scsiControllerForStorageVolumesFromSys"},
			
			{"getiScsiControllerForStorageVolumesFromPool", "iScsiControllerForStorageVolumesFromPool"},
			
			{"getFcPortForScsiController", "scsiControllers"},
			{"getSCSIControllers", "scsiControllers"},
			{"getSCSIProtocolFCEndpointForSCSIController", "scsiControllers"}, 
			
			{"getiSCSIControllers", "iScsiControllers"},
			
			{"getDiskDriveList","diskDriveList"},
			{"getDiskDrivePkgList","diskDriveList"},
			{"getDiskDriveSoftwareIdentityList","diskDriveList"},
			{"getDiskStorageExtentsFromDisk","diskDriveList"},
			
			{"getDiskStorageExtentsFromDisk","diskStorageExtentsFromDisk"},
			{"getStoragePoolListFromDiskExtent","diskStorageExtentsFromDisk"},
			
			
			{"getSCSIProtocolControllers", "scsiProtocolControllers"},
			{"getStorageVolumesForScsiProtocolControllers", "scsiProtocolControllers"},
			
			{"getAuthorizedPrivilegeForSCSIController", "scsiProtocolControllersForVolume"},
			{"getSCSIProtocolControllersForVolume", "scsiProtocolControllersForVolume"},
			
			{"getAuthorizedPrivilegeForSCSIController", "authorizedPrivilegesForSCSIController"},
			{"getStorageHardwareIDForAuthorizedPrivilege", "authorizedPrivilegesForSCSIController"},
			
			{"getFcPortForPrivilegedScsiController", "scsiControllerForAuthorizedPrivileges"},
			{"getProtocolControllerUnitsForPrivilegedSCSIControllers", "scsiControllerForAuthorizedPrivileges"},
			{"getSCSIControllerForAuthorizedPrivileges", "scsiControllerForAuthorizedPrivileges"},
			{"getSCSIProtocolEndpointsForPrivilegedSCSIControllers", "scsiControllerForAuthorizedPrivileges"},
			{"getStorageVolumesForPrivilegedSCSIControllers", "scsiControllerForAuthorizedPrivileges"},
			
			{"getSCSIControllerForAuthorizedPrivileges", "authorizedPrivilegesForHardware"},
			
			{"getSCSIProtocolEndpointsForPrivilegedSCSIControllers", "iScsiNodes"},
			
			{"getAllCIMBlockStorageStatisticalDataForSys", "storageSystems"},
			{"getPortCIMBlockStorageStatisticalDataForSys", "storageSystems"},
			{"getVolumeCIMBlockStorageStatisticalDataForSys", "storageSystems"},
			{"getAllCIMStatisticalCollectionData", "storageSystems"},
			
			{"getAllCIMStatisticalCollectionData", "statisticalData"},
			{"getAllCIMBlockStorageStatisticalDataUsingStatisticalData", "statisticalData"},
			
			{"getSCSIProtocolFCEndpointForFcPortFromPrivController", "fcPortForPrivilegedScsiController"}
			
		};
		
		// Hands the whole table to the two-dimensional registerDependancies overload, which sets
		// up the method-to-field mappings for this instance.
		registerDependancies(dependancies);
	}


	protected List<DriverTransferObject> getStorageSystems() throws CIMWrappedException {

		// Enumerates every storage system instance and keeps the raw instances in storageSystems
		// before converting, because later association queries start from the instances, not the
		// DTOs.
		storageSystems = getInstances("TPD_StorageSystem");
		List<DriverTransferObject> ret = CIMTransferObjectFactory.getTransferObjects(storageSystems);
		if (lostInterest("storageSystems")) storageSystems = null;
		return ret;
	}

	
	protected List<DriverTransferObject> getSoftwareIdentities()throws CIMWrappedException {

		// One association query per storage system via getAssociatedInstancesForTransfer.
		// storageSystems must be non-null here, since that helper iterates the list directly.
		List<DriverTransferObject> softwareIdentities = getAssociatedInstancesForTransfer("TPD_SoftwareIdentity", "TPD_InstalledSoftwareIdentity", "System", "InstalledSoftware", null, storageSystems);
		if (lostInterest("storageSystems")) storageSystems = null;
		return softwareIdentities;
	}

	
	protected DriverTransferObject getProtocolControllerMaskingCapabilities(String[] propertyList) throws CIMWrappedException {

		DriverTransferObject ret = null;
		// Only the first capabilities object is returned, and the result is null when the system
		// reports none. getStoragePaths passes that null on to buildStoragePaths, which reads a
		// property from it first thing.
		List<DriverTransferObject> capabilities = getAssociatedInstancesForTransfer("TPD_ProtocolControllerMaskingCapabilities", "TPD_SystemControllerMaskingCapabilities", "ManagedElement", "Capabilities", propertyList, storageSystems);
		if (capabilities != null && capabilities.size() > 0) ret = capabilities.get(0);
		if (lostInterest("storageSystems")) storageSystems = null;
		return ret;
	}

	
	
	protected List<DriverTransferObject> getSystemPackages() throws CIMWrappedException {
		
		List<DriverTransferObject> list = null;

		// Queries only the first storage system, with index string "0". An empty or released
		// storageSystems list throws here instead of returning an empty result.
		physicalPkgList = getAssociatedInstances("TPD_SystemPackage", "TPD_ComputerSystemPackage", "Dependent", "Antecedent", null, storageSystems.get(0),"0");
		if (lostInterest("storageSystems")) storageSystems = null;

		list = CIMTransferObjectFactory.getTransferObjects(physicalPkgList);
		
		if (lostInterest("physicalPkgList")) physicalPkgList = null;
		return list;		
	}

	
	
	protected List<DriverTransferObject> getLocationList() throws CIMWrappedException {
		// physicalPkgList is dereferenced for the log line, so getSystemPackages must have run and
		// kept the list, which the getLocationList row in the table ensures.
		LogWriter.log.debug("before loc physicalPkgList size="+physicalPkgList.size());
		// Uses the batch helper, which issues one association request for all packages instead of
		// one per package.
		List<DriverTransferObject> locationList = getAssociatedInstancesForTransferBatch("TPD_SystemLocation", "TPD_SystemPackageLocation", "Element", "PhysicalLocation", physicalPkgList);
		if (lostInterest("physicalPkgList")) physicalPkgList = null;
		return locationList;	
	}

	
	protected List<DriverTransferObject> getHardwareIdList() throws CIMWrappedException {

		// Every storage hardware ID on the server is fetched and cached.
		// getStorageHardwareIDCollectionForHardwareId and getAuthorizedPrivilegeForStorageHardware
		// start from this cache.
		hardwareIdList = getInstances("TPD_StorageHardwareID");

		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(hardwareIdList);
		if (lostInterest("hardwareIdList")) hardwareIdList = null;
		return list;			
	}

	
	protected List<DriverTransferObject> getHardwareIdCollectionList() throws CIMWrappedException {

		// Cached for getStorageHardwareIDForHardwareIdCollection and
		// getAuthorizedPrivilegeForStorageHardware. getStoragePaths also passes the converted DTOs
		// to buildStoragePaths for host IDs and domains.
		hardwareIdCollectionList = getInstances("TPD_StorageHardwareIDCollection");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(hardwareIdCollectionList);
		if (lostInterest("hardwareIdCollectionList")) hardwareIdCollectionList = null;
		return list;	
	}

	
	protected List<DriverTransferObject> getStorageHardwareIDCollectionForHardwareId() throws CIMWrappedException {

		// Walks from each cached hardware ID to the collections it is a member of, one query per
		// ID. A null hardwareIdList throws, because the per-instance helper iterates it.
		List<DriverTransferObject> storageHardwareIDCollection = getAssociatedInstancesForTransfer("TPD_StorageHardwareIDCollection",  "TPD_MemberOfStorageHardwareIDCollection", "Member", "Collection", null, hardwareIdList);
		if (lostInterest("hardwareIdList")) hardwareIdList = null;
		return storageHardwareIDCollection;	
	}

	
	protected List<DriverTransferObject> getStorageHardwareIDForHardwareIdCollection() throws CIMWrappedException {

		// Reverse walk of the same membership association: from each collection to its member
		// hardware IDs.
		List<DriverTransferObject> storageHardwareIDCollection = getAssociatedInstancesForTransfer("TPD_StorageHardwareID", "TPD_MemberOfStorageHardwareIDCollection", "Collection", "Member", null, hardwareIdCollectionList);
		if (lostInterest("hardwareIdCollectionList")) hardwareIdCollectionList = null;
		return storageHardwareIDCollection;	
	}

	
	protected List<DriverTransferObject> getStorageHardwareIDCollectionForStorageSys() throws CIMWrappedException {
		// Collections hosted by the storage systems, walked per system.
		List<DriverTransferObject> storageHardwareIDCollection = getAssociatedInstancesForTransfer("TPD_StorageHardwareIDCollection",  "TPD_HostedStorageHardwareIDCollection", "Antecedent", "Dependent", null, storageSystems);
		if (lostInterest("storageSystems")) storageSystems = null;
		return storageHardwareIDCollection;	
	}

	
	protected List<DriverTransferObject> getSCSIControllers() throws CIMWrappedException{
		// Every TPD_SCSIController instance is enumerated and cached for
		// getFcPortForScsiController and getSCSIProtocolFCEndpointForSCSIController.
		scsiControllers= getInstances("TPD_SCSIController");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(scsiControllers);
		if (lostInterest("scsiControllers")) scsiControllers = null;
		return list;
	}

	protected List<DriverTransferObject> getiSCSIControllers() throws CIMWrappedException{
		// Every iSCSI controller is enumerated. getISCSIPorts calls this only for its caching and
		// dumping side effects and discards the returned list.
		iScsiControllers= getInstances("TPD_iSCSIController");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(iScsiControllers);
		if (lostInterest("iScsiControllers")) iScsiControllers = null;
		return list;
	}

	protected List<DriverTransferObject> getSCSIProtocolControllers() throws CIMWrappedException{
		// getStoragePaths calls this before getStorageVolumesForScsiProtocolControllers, which
		// starts from the cached controllers.
		scsiProtocolControllers= getInstances("CIM_SCSIProtocolController");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(scsiProtocolControllers);
		if (lostInterest("scsiProtocolControllers")) scsiProtocolControllers = null;
		return list;
	}


	// Uncached full enumeration; nothing depends on it being run first.
	protected List<DriverTransferObject> getControllerForUnitList() throws CIMWrappedException {
		return getInstancesForTransfer("CIM_ProtocolControllerForUnit");
	}


	protected List<DriverTransferObject> getAllocatedFromStoragePoolList() throws CIMWrappedException {
		return getInstancesForTransfer("TPD_AllocatedFromStoragePool");
	}

	
	protected List<DriverTransferObject> getNodeList() throws CIMWrappedException{
		// Nodes of the first storage system only, with index "0". The cache feeds the CPU, FC
		// port, ethernet port and SCSI controller walks.
		nodeList = getAssociatedInstances("TPD_NodeSystem", "TPD_NodeComponentCS", "GroupComponent", "PartComponent", null, storageSystems.get(0),"0");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(nodeList);
		if (lostInterest("nodeList")) nodeList = null;
		if (lostInterest("storageSystems")) storageSystems = null;
		return list;
	}

	/**
	 * Replace the string field a driver handles with a field the backend
	 * understands. If the replacement field has the same name as the original
	 * field, the replacement just copies the value into the value the backend
	 * expects.
	 * 
	 * @param original
	 *            original string field
	 * @param replacement
	 *            replacement string field
	 * @param dto
	 *            DTO that has the string fields
	 */
	private void replaceDTOStringField(String original, String replacement, DriverTransferObject dto) {
		// The value is read as a string and stored under the new key before the old key is
		// removed. "Name" renamed to "nodeName" leaves only "nodeName". An absent source key gives
		// a null value under the new key.
		dto.put(replacement, dto.getString(original));
		removeField(original, replacement, dto);
	}


	private void replaceDTOLongField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, dto.getLong(original));
		removeField(original, replacement, dto);
	}

	
	// The byte count is converted with bytesToKB before storing, so the new field holds kilobytes
	// and the byte field is dropped unless the names match.
	private void replaceDTOLongBytesToKBField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, bytesToKB(dto.getLong(original)));
		removeField(original, replacement, dto);
	}

	
	// Only the count field is removed; the block-size field stays. getLogicalUnits relies on this,
	// converting several block counts in a row with the same "BlockSize".
	private void replaceDTOLongBlocksToKBField(String original, String replacement, String blocksField, DriverTransferObject dto) {
		dto.put(replacement, blocksToKB(dto.getLong(original),dto.getLong(blocksField)));
		removeField(original, replacement, dto);
	}

	
	private void replaceDTOIntegerField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, dto.getInteger(original));
		removeField(original, replacement, dto);
	}

	// Reads the value with getIntegerLong. The FC port fields that go through this helper are
	// stored with whatever type that getter returns.
	private void replaceDTOIntegerLongField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, dto.getIntegerLong(original));
		removeField(original, replacement, dto);
	}


	private void replaceDTOBooleanField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, dto.getBoolean(original));
		removeField(original, replacement, dto);
	}


	private void replaceDTOCalendarField(String original, String replacement, DriverTransferObject dto) {
		dto.put(replacement, dto.getCalendar(original));
		removeField(original, replacement, dto);
	}

	
	/**
	 * Remove the original field if the replacement isn't the same name.
	 * 
	 * @param original
	 *            original field
	 * @param replacement
	 *            replacement field
	 * @param dto
	 *            DTO that has the fields
	 */
	protected void removeField(String original, String replacement, DriverTransferObject dto) {
		// Removal is skipped when both names are equal. A call such as
		// replaceDTOLongField("snapDspName", "snapDspName") therefore only rewrites the value with
		// the type the getter returns.
		if (!replacement.equals(original))
			dto.remove(original);
	}

	

	protected List<DriverTransferObject> getNodeCPUList(String[] propertyList) throws CIMWrappedException{
		// One association query per cached node. The property list limits the CPU properties
		// requested.
		List<DriverTransferObject> list = getAssociatedInstancesForTransfer("TPD_NodeCPU", "TPD_ProcessorForNode", "GroupComponent", "PartComponent", propertyList, nodeList);
		if (lostInterest("nodeList")) nodeList = null;
		return list;
	}


	protected List<DriverTransferObject> getFCPortsFromNode() throws CIMWrappedException{
		// FC ports of all cached nodes in one batch query. The cache feeds
		// getSCSIProtocolFCEndpointForFcPortFromNode.
		fcPortInNode= getAssociatedInstances("TPD_FCPort", "TPD_SystemFCPort", "GroupComponent", "PartComponent", null, nodeList);
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(fcPortInNode);
		if (lostInterest("fcPortInNode")) fcPortInNode = null;
		if (lostInterest("nodeList")) nodeList = null;
		return list;
		
	}

	
	protected List<DriverTransferObject> getSCSIProtocolFCEndpointForFcPortFromNode() throws CIMWrappedException{
		
		// Endpoints implemented by the node FC ports, walked per port. fcPortInNode must still be
		// cached, so getFCPortsFromNode has to run before this.
		List<DriverTransferObject> list = getAssociatedInstancesForTransfer("TPD_SCSIProtocolFCEndpoint", "TPD_FCPortSCSIEndpointImplementation", "Antecedent", "Dependent", null, fcPortInNode);
		if (lostInterest("fcPortInNode")) fcPortInNode = null;
		
		return list;
	}

	
	protected List<DriverTransferObject> getSCSIControllerInNode() throws CIMWrappedException{
		// Controllers of all cached nodes, cached for the FC port, endpoint and volume walks that
		// start from a node's controllers.
		scsiControllerInNode = getAssociatedInstances("TPD_SCSIController", "TPD_SystemController", "GroupComponent", "PartComponent", null, nodeList);
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(scsiControllerInNode);
		if (lostInterest("scsiControllerInNode")) scsiControllerInNode = null;
		if (lostInterest("nodeList")) nodeList = null;
		return list;
	}


	protected List<DriverTransferObject> getEthernetPorts() throws CIMWrappedException{
		// Ethernet ports per node. Each DTO's alias is used by getISCSIPorts to find its node in
		// nodeMap.
		List<DriverTransferObject> list = getAssociatedInstancesForTransfer("TPD_EthernetPort", "TPD_SystemEthPort", "GroupComponent", "PartComponent", null, nodeList);
		if (lostInterest("nodeList")) nodeList = null;
		return list;
	}

	
	protected List<DriverTransferObject> getFcPortForScsiControllerFromNode() throws CIMWrappedException{
		// The controller cache is released before converting, once its last reader has run, and
		// the result is cached for getSCSIProtocolFCEndpointForFcPortFromController.
		fcPortForScsiControllerFromNode = getAssociatedInstances("TPD_FCPort", "TPD_ControllerForPort", "Antecedent", "Dependent", null, scsiControllerInNode);
		if (lostInterest("scsiControllerInNode")) scsiControllerInNode = null;
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(fcPortForScsiControllerFromNode);
		if (lostInterest("fcPortForScsiControllerFromNode")) fcPortForScsiControllerFromNode = null;
		
		return list;
	}

	
	protected List<DriverTransferObject> getFcPortForScsiControllerFromVolumesFromPool() throws CIMWrappedException{
		// Same port association as the node variant, but starting from the controllers of the pool
		// volumes.
		fcPortForScsiControllerForStorageVolumesFromPool = getAssociatedInstances("TPD_FCPort", "TPD_ControllerForPort", "Antecedent", "Dependent", null, scsiControllerForStorageVolumesFromPool);
		if (lostInterest("scsiControllerForStorageVolumesFromPool")) scsiControllerForStorageVolumesFromPool = null;
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(fcPortForScsiControllerForStorageVolumesFromPool);
		if (lostInterest("fcPortForScsiControllerForStorageVolumesFromPool")) fcPortForScsiControllerForStorageVolumesFromPool = null;
		
		return list;
	}


	
	
	
	protected List<DriverTransferObject> getFcPortForScsiController()
			throws CIMWrappedException
				{


				// FC ports behind the controllers from getSCSIControllers, in one batch
				// association query.
				fcPortForScsiController =
					getAssociatedInstances("TPD_FCPort",

						"TPD_ControllerForPort","Antecedent","Dependent", 
							null, scsiControllers);

				if (lostInterest("scsiControllers"))
					{
					scsiControllers = null;
					}

			List<DriverTransferObject> list = (List)CIMTransferObjectFactory.getTransferObjects(fcPortForScsiController); 
				if (lostInterest("fcPortForScsiController"))
					{
					fcPortForScsiController = null;
					}
			return(list);
				}

	
	protected List<DriverTransferObject> getFcPortForPrivilegedScsiController(String[] propertyList)
			throws CIMWrappedException
				{


				// FC ports behind the privileged controllers. getStoragePaths reads their DeviceID
				// and ConnectedTo for array port WWNs.
				fcPortForPrivilegedScsiController =
					getAssociatedInstances("TPD_FCPort",

						"TPD_ControllerForPort","Antecedent","Dependent", 
							propertyList, scsiControllerForAuthorizedPrivileges);

				if (lostInterest("scsiControllerForAuthorizedPrivileges"))
					{
					scsiControllerForAuthorizedPrivileges = null;
					}

			List<DriverTransferObject> list = (List)CIMTransferObjectFactory.getTransferObjects(fcPortForPrivilegedScsiController); 
				if (lostInterest("fcPortForPrivilegedScsiController"))
					{
					fcPortForPrivilegedScsiController = null;
					}
			return(list);
				}



	
	protected List<DriverTransferObject> getSCSIProtocolFCEndpointForFcPortFromController()
			throws CIMWrappedException
				{


			// Per-port walk, so fcPortForScsiControllerFromNode must be non-null when this runs.
			List<DriverTransferObject> list = getAssociatedInstancesForTransfer("TPD_SCSIProtocolFCEndpoint", 
									"TPD_FCPortSCSIEndpointImplementation",
									"Antecedent", "Dependent", null, fcPortForScsiControllerFromNode);
				if (lostInterest("fcPortForScsiControllerFromNode"))
					{
					fcPortForScsiControllerFromNode = null;
					}
			return(list);


				}

	protected List<DriverTransferObject> getSCSIProtocolFCEndpointForFcPortFromPrivController()
			throws CIMWrappedException
				{


			// Walks from the ports found behind privileged controllers. That cache must be
			// non-null for the per-instance helper.
			List<DriverTransferObject> list = 
				getAssociatedInstancesForTransfer("TPD_SCSIProtocolFCEndpoint", 
									"TPD_FCPortSCSIEndpointImplementation",
									"Antecedent", "Dependent", null, fcPortForPrivilegedScsiController);
				if (lostInterest("fcPortForScsiControllerFromNode"))
					{
					fcPortForScsiControllerFromNode = null;
					}
			return(list);

				}


	protected List<DriverTransferObject> getVolumeForScsiController()
			throws CIMWrappedException
				{

			// Volumes each node controller exposes as units, walked per controller.
			List<DriverTransferObject> storageVolumeList =
					getAssociatedInstancesForTransfer("TPD_StorageVolume",
						"TPD_ControllerForUnit","Antecedent","Dependent",
							null, scsiControllerInNode);
				if (lostInterest("scsiControllerInNode"))
					{
					scsiControllerInNode = null;
					}
			return(storageVolumeList);


				}


	protected List<DriverTransferObject> getSCSIProtocolFCEndpointForSCSIControllerFromNode()
			throws CIMWrappedException
				{


				// Endpoints made available to the node controllers, cached under the capitalised
				// field name for later release.
				SCSIProtocolFCEndpointForSCSIController =
						getAssociatedInstances("TPD_SCSIProtocolFCEndpoint",
									"TPD_SAPAvailableForElement", "ManagedElement", "AvailableSAP", 
									null, scsiControllerInNode);
				if (lostInterest("scsiControllerInNode"))
					{
					scsiControllerInNode = null;
					}

			List<DriverTransferObject> list = (List)CIMTransferObjectFactory.
				getTransferObjects(SCSIProtocolFCEndpointForSCSIController);
				if (lostInterest("SCSIProtocolFCEndpointForSCSIController"))
					{
					SCSIProtocolFCEndpointForSCSIController = null;
					}


			return(list);


				}

	
	protected List<DriverTransferObject> getSCSIProtocolFCEndpointForSCSIController()
			throws CIMWrappedException
				{



				// Same endpoint association as the node variant but from the controllers of
				// getSCSIControllers; the result is not cached.
				List<CIMWrappedInstance> scsiProtocolFCEndpointList=
						getAssociatedInstances("TPD_SCSIProtocolFCEndpoint",
									"TPD_SAPAvailableForElement", "ManagedElement", "AvailableSAP", 
									null, scsiControllers);
				if (lostInterest("scsiControllers"))
					{
					scsiControllers = null;
					}


			return(CIMTransferObjectFactory.getTransferObjects(scsiProtocolFCEndpointList));


				}

	
	protected List<DriverTransferObject> getiSCSIProtocolControllers()
			throws CIMWrappedException
				{



				// Uncached enumeration of all SCSI protocol controllers, independent of every
				// cache.
				List<CIMWrappedInstance> instances= getInstances("CIM_SCSIProtocolController");
		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(instances);


		return(list);
				}


	protected List<DriverTransferObject> getiSCSINodes(String[] propertyList)
		throws CIMWrappedException
			{



			// Fills the shared iScsiNodes cache that the endpoint walks start from.
			iScsiNodes = getInstances("CIM_SCSIProtocolController");

			LogWriter.log.warn("returning more than just iSCSINodes - all instances of CIM_SCSIProtocolController.  Use a later version " +
					"of the driver which will actually return TPD_iSCSINodes");

			List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(iScsiNodes);
			if (lostInterest("iScsiNodes"))
				{
				iScsiNodes = null;
				}

			return(list);
			}


	protected List<DriverTransferObject> getiSCSIProtocolEndpointForiSCSIController(String[] propertyList)
		throws CIMWrappedException
			{



			// Endpoints available to every cached controller, in one batch query. Run
			// getiSCSINodes first or the result is empty.
			List<CIMWrappedInstance> iSCSIProtocolFCEndpointList = 
					getAssociatedInstances("TPD_iSCSIProtocolEndpoint",
							"TPD_iSCSISAPAvailableForElement", 
									"ManagedElement", "AvailableSAP", propertyList, iScsiNodes);
			if (lostInterest("iScsiNodes"))
				{
				iScsiNodes = null;
				}

			return(CIMTransferObjectFactory.getTransferObjects(iSCSIProtocolFCEndpointList));


			}


	protected List<DriverTransferObject> getSCSIProtocolEndpointsForSCSIControllers()
		throws CIMWrappedException
			{


			// Same walk as above but through the generic CIM classes.
			List<CIMWrappedInstance> iSCSIProtocolEndpointList = 
					getAssociatedInstances("CIM_SCSIProtocolEndpoint",
							"CIM_SAPAvailableForElement", "ManagedElement", "AvailableSAP", null, iScsiNodes);
			if (lostInterest("iScsiNodes"))
				{
				iScsiNodes = null;
				}


			return(CIMTransferObjectFactory.getTransferObjects(iSCSIProtocolEndpointList));


			}


	protected List<DriverTransferObject> getSCSIProtocolEndpointsForPrivilegedSCSIControllers()
		throws CIMWrappedException
			{


			// Endpoints available to the privileged controllers. getStoragePaths passes these on
			// to buildStoragePaths.
			List<CIMWrappedInstance> iSCSIProtocolEndpointList = 
					getAssociatedInstances("CIM_SCSIProtocolEndpoint",
							"CIM_SAPAvailableForElement", "ManagedElement", "AvailableSAP", null, scsiControllerForAuthorizedPrivileges);
			if (lostInterest("scsiControllerForAuthorizedPrivileges"))
				{
				scsiControllerForAuthorizedPrivileges = null;
				}


			return(CIMTransferObjectFactory.getTransferObjects(iSCSIProtocolEndpointList));


			}


	
	protected List<DriverTransferObject> getSCSIProtocolControllersForUnits()
		throws CIMWrappedException
			{


			// Uncached enumeration of every controller-to-unit link.
			List<DriverTransferObject> instances = getInstancesForTransfer("CIM_ProtocolControllerForUnit");

			return(instances);


			}


	// Each entry must be a CIMTransferObject, because its CIM class name comes from getKlass.
	// Entries of class TPD_DynamicStoragePool get Type "dynamic" and all others "notDynamic",
	// which getPoolType later turns into 2 or 1.
	private void addStoragePoolType(List<DriverTransferObject> list)
	{
		for(DriverTransferObject obj : list)
		{
			CIMTransferObject storagePool = (CIMTransferObject)obj;
			String klass = storagePool.getKlass();
			if(klass.equals("TPD_DynamicStoragePool"))
			{
				storagePool.put("Type", "dynamic");
			}
			else
			{
				storagePool.put("Type", "notDynamic");
			}
		}
	}



	protected List<DriverTransferObject> getStoragePoolList()
		throws CIMWrappedException
			{

			List<DriverTransferObject> list = new ArrayList<DriverTransferObject>();

			// Pools of the first system are gathered with three queries, one per pool class, and
			// concatenated with dynamic pools first, then plain pools, then delta replica pools.
			// The combined list is cached for the volume-from-pool walk.
			storagePoolList = new ArrayList<CIMWrappedInstance>();
			List<CIMWrappedInstance> pools = 
			(List<CIMWrappedInstance>) getAssociatedInstances("TPD_DynamicStoragePool",
					"TPD_HostedStoragePool",
											"GroupComponent", "PartComponent", null, storageSystems.get(0), "0");
			storagePoolList.addAll(pools);
		pools = 
			(List<CIMWrappedInstance>) getAssociatedInstances("TPD_StoragePool",
					"TPD_HostedStoragePool",
											"GroupComponent", "PartComponent", null, storageSystems.get(0), "0");
			storagePoolList.addAll(pools);
		pools = 
			(List<CIMWrappedInstance>) getAssociatedInstances("TPD_DeltaReplicaStoragePool",
					"TPD_HostedStoragePool",
											"GroupComponent", "PartComponent", null, storageSystems.get(0), "0");
			storagePoolList.addAll(pools);
		List<DriverTransferObject> listConverted = 
				CIMTransferObjectFactory.getTransferObjects(storagePoolList);
		list.addAll(listConverted);

		addStoragePoolType(list);

			if (lostInterest("storageSystems"))
				{
				storageSystems = null;
				}

			if (lostInterest("storagePoolList"))
				{
				storagePoolList = null;
				}

			return(list);


			}


	protected List<DriverTransferObject> getStorageVolumeListFromSys()
		throws CIMWrappedException
			{


			// Volumes of every storage system in one batch query, cached for the extent, pool and
			// controller walks that start from system volumes.
			storageVolumeListFromSys =
						getAssociatedInstances("TPD_StorageVolume",
							"TPD_SystemVolume", "GroupComponent", "PartComponent", null,

											storageSystems);

			if (lostInterest("storageSystems"))
				{
				storageSystems = null;
				}

		List<DriverTransferObject> list = 
				CIMTransferObjectFactory.getTransferObjects(storageVolumeListFromSys);
			if (lostInterest("storageVolumeListFromSys"))
				{
				storageVolumeListFromSys = null;
				}

		return(list);


			}

	protected List<DriverTransferObject> getStorageVolumeListFromStoragePool(String[] propertyList)
		throws CIMWrappedException
			{


			// Volumes allocated from every cached pool. getSystems only counts them, but the cache
			// feeds the controller, extent and protocol-controller walks used by getStoragePaths.
			storageVolumeListFromStoragePool = 
				getAssociatedInstances("TPD_StorageVolume",
									"TPD_AllocatedFromStoragePool",
									"Antecedent", "Dependent", 
										propertyList, storagePoolList);

			if (lostInterest("storagePoolList"))
				{
				storagePoolList = null;
				}

		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(storageVolumeListFromStoragePool);
			if (lostInterest("storageVolumeListFromStoragePool"))
				{
				storageVolumeListFromStoragePool = null;
				}

		return(list);


			}


	protected List<DriverTransferObject> getStoragePoolFromStorageVolume(String[] propertyList)
		throws CIMWrappedException
			{


			// Pools the system volumes are allocated from. Each resulting DTO's alias is used by
			// getLogicalUnits as the key to the volume's pool ID.
			storagePoolFromStorageVolume =
				getAssociatedInstances("CIM_StoragePool", 
								"CIM_AllocatedFromStoragePool",
									"Dependent", "Antecedent", propertyList, storageVolumeListFromSys);

			if (lostInterest("storageVolumeListFromSys"))
				{
				storageVolumeListFromSys = null;
				}

		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(storagePoolFromStorageVolume);
			if (lostInterest("storagePoolFromStorageVolume"))
				{
				storagePoolFromStorageVolume = null;
				}

		return(list);


			}

	protected List<DriverTransferObject> getScsiControllerForStorageVolumesFromPool()
		throws CIMWrappedException
			{


			// Controllers for the pool volumes, cached for
			// getFcPortForScsiControllerFromVolumesFromPool.
			scsiControllerForStorageVolumesFromPool =
				getAssociatedInstances("TPD_SCSIController",
									"TPD_ControllerForUnit",
									"Dependent", "Antecedent", null, storageVolumeListFromStoragePool);

			if (lostInterest("storageVolumeListFromStoragePool"))
				{
				storageVolumeListFromStoragePool = null;
				}

		List<DriverTransferObject> list = CIMTransferObjectFactory.getTransferObjects(scsiControllerForStorageVolumesFromPool);
			if (lostInterest("scsiControllerForStorageVolumesFromPool"))
				{
				scsiControllerForStorageVolumesFromPool = null;
				}

		return(list);


			}


	protected List<DriverTransferObject> getScsiProtocolControllerForStorageVolumesFromPool(String[] propertyList)
		throws CIMWrappedException
			{


			// Protocol controllers exposing the pool volumes. getStoragePaths reads DeviceID,
			// ElementName and Name from them on the path without real host WWNs.
			scsiProtocolControllerForStorageVolumesFromPool =
					getAssociatedInstances("CIM_SCSIProtocolController",
									"CIM_ProtocolControllerForUnit",
									"Dependent", "Antecedent", propertyList, storageVolumeListFromStoragePool);

			if (lostInterest("storageVolumeListFromStoragePool"))
				{
				storageVolumeListFromStoragePool = null;
				}

		List<DriverTransferObject> list = 
				CIMTransferObjectFactory.getTransferObjects(scsiProtocolControllerForStorageVolumesFromPool);
			if (lostInterest("scsiProtocolControllerForStorageVolumesFromPool"))
				{
				scsiProtocolControllerForStorageVolumesFromPool = null;
				}

		return(list);


			}

	protected List<DriverTransferObject> getStorageVolumesForScsiProtocolControllers()
		throws CIMWrappedException
			{


			// Logical devices exposed by the controllers from getSCSIProtocolControllers.
			// getStoragePaths uses them only when no volumes are found behind privileged
			// controllers.
			List<CIMWrappedInstance> vols = getAssociatedInstances("CIM_LogicalDevice", 
									"CIM_ProtocolControllerForUnit", "Antecedent", "Dependent", 
										null, scsiProtocolControllers);
			if (lostInterest("scsiProtocolControllers"))
				{
				scsiProtocolControllers = null;
				}
			return(CIMTransferObjectFactory.getTransferObjects(vols));


			}


	protected List<DriverTransferObject> getStorageVolumesForPrivilegedSCSIControllers(String[] propertyList)
		throws CIMWrappedException
			{


			// Volumes behind the privileged controllers. Their alias is the controller path and
			// their name the volume path, which buildStoragePaths splits with extractDeviceID.
			List<CIMWrappedInstance> vols = getAssociatedInstances("CIM_StorageVolume", 
									"CIM_ProtocolControllerForUnit", "Antecedent", "Dependent", 
										propertyList, scsiControllerForAuthorizedPrivileges);
			if (lostInterest("scsiControllerForAuthorizedPrivileges"))
				{
				scsiControllerForAuthorizedPrivileges = null;
				}

			List<DriverTransferObject> list = 
				CIMTransferObjectFactory.getTransferObjects(vols);

			return(list);


			}


	protected List<DriverTransferObject> getiScsiControllerForStorageVolumesFromPool()
		throws CIMWrappedException
			{


			// iSCSI controllers exposing the pool volumes, cached under its own name for release.
			iScsiControllerForStorageVolumesFromPool =
				getAssociatedInstances("TPD_iSCSIController",
									"TPD_iSCSIControllerForUnit",
									"Dependent", "Antecedent", null, storageVolumeListFromStoragePool);
			if (lostInterest("storageVolumeListFromStoragePool"))
				{
				storageVolumeListFromStoragePool = null;
				}

			List<DriverTransferObject> ret = CIMTransferObjectFactory.getTransferObjects(iScsiControllerForStorageVolumesFromPool);
			if (lostInterest("iScsiControllerForStorageVolumesFromPool"))
				{
				iScsiControllerForStorageVolumesFromPool = null;
				}

			return(ret);

			}


	protected List<DriverTransferObject> getScsiControllerForStorageVolumesFromSys()
		throws CIMWrappedException
			{


			// SCSI controllers exposing the system volumes.
			scsiControllerForStorageVolumesFromSys =
					getAssociatedInstances("TPD_SCSIController",
									"TPD_ControllerForUnit",
									"Dependent", "Antecedent", null, storageVolumeListFromSys);
			if (lostInterest("storageVolumeListFromSys"))
					{
					storageVolumeListFromSys = null;
					}
			List<DriverTransferObject> ret =
					CIMTransferObjectFactory.getTransferObjects(scsiControllerForStorageVolumesFromSys);
			if (lostInterest("scsiControllerForStorageVolumesFromSys"))
				{
				scsiControllerForStorageVolumesFromSys = null;
				}

			return(ret);



			}


	protected List<DriverTransferObject> getDiskExtentForStorageVolumesFromPool()
		throws CIMWrappedException
			{


			// Extents the pool volumes are based on, walked per volume.
			List<DriverTransferObject> ret =
					getAssociatedInstancesForTransfer("TPD_DiskStorageExtent",
									"TPD_VolumeBasedOnDiskExtent",
									"Dependent", "Antecedent", null, storageVolumeListFromStoragePool);
			if (lostInterest("storageVolumeListFromStoragePool"))
				{
				storageVolumeListFromStoragePool = null;
				}

			return(ret);


			}


	protected List<DriverTransferObject> getDiskExtentForStorageVolumesFromSys()
		throws CIMWrappedException
			{


			List<DriverTransferObject> ret =
					getAssociatedInstancesForTransfer("TPD_DiskStorageExtent",
								"TPD_VolumeBasedOnDiskExtent",
								"Dependent", "Antecedent", null, storageVolumeListFromSys);
			if (lostInterest("storageVolumeListFromSys"))
				{
				storageVolumeListFromSys = null;
				}


			return(ret);



			}


	protected List<DriverTransferObject> getDiskExtentForStorageVolumesFromSysNoProperties()
	throws CIMWrappedException
		{
		// An empty array, not null, is passed as the property list. getSystems keeps the result
		// for getLogicalUnits, which reads the DTO names and aliases.
		String[] propertyList = {};

		List<DriverTransferObject> ret =
				getAssociatedInstancesForTransfer("TPD_DiskStorageExtent",
							"TPD_VolumeBasedOnDiskExtent",
							"Dependent", "Antecedent", propertyList, storageVolumeListFromSys);
		if (lostInterest("storageVolumeListFromSys"))
			{
			storageVolumeListFromSys = null;
			}


		return(ret);



		}


	protected List<DriverTransferObject> getDiskStorageExtentList(String[] propertyList)
			throws CIMWrappedException
			{
			// Extents of each storage system. getSystems asks only for the properties the capacity
			// sums and getLogicalDisks need.
			List<DriverTransferObject> ret =
					getAssociatedInstancesForTransfer("TPD_DiskStorageExtent","TPD_SystemExtent",
							"GroupComponent", "PartComponent", propertyList, storageSystems);
			if (lostInterest("storageSystems"))
				{
				storageSystems = null;
				}
			return(ret);
			}


	protected List<DriverTransferObject> getDiskDriveList()
			throws CIMWrappedException
			{
			// Disk drives of every system in one batch query, cached for the firmware, package and
			// extent walks that start from drives.
			diskDriveList =
					getAssociatedInstances("TPD_DiskDrive",
			"TPD_SystemDisk", "GroupComponent", "PartComponent", null, storageSystems);
			if (lostInterest("storageSystems"))
				{
				storageSystems = null;
				}

			List<DriverTransferObject> ret =
					CIMTransferObjectFactory.getTransferObjects(diskDriveList);
			if (lostInterest("diskDriveList"))
				{
				diskDriveList = null;
				}

			return(ret);
			}




	protected List<DriverTransferObject> getDiskDriveSoftwareIdentityList(String[] propertyList)
			throws CIMWrappedException
			{
	// Software identities per drive. getPDevs keys them by the DeviceID quoted inside each DTO's
	// alias.
	List<DriverTransferObject> ret =
				getAssociatedInstancesForTransfer("TPD_DiskSoftwareIdentity","TPD_DiskSoftware",
							"Dependent", "Antecedent", propertyList, diskDriveList);
				if (lostInterest("diskDriveList"))
					{
					diskDriveList = null;
					}

			return(ret);
			}


	protected List<DriverTransferObject> getDiskDrivePkgList(String[] propertyList)
			throws CIMWrappedException
			{



			// Drive packages per drive. getPDevs keys them by their Tag, matched against the drive
			// DeviceID.
			List<DriverTransferObject> ret =
					getAssociatedInstancesForTransfer("TPD_DiskDrivePackage","TPD_DiskPackageRealizes",
						"Dependent", "Antecedent", propertyList, diskDriveList);
			if (lostInterest("diskDriveList"))
				{
				diskDriveList = null;
				}

			return(ret);
			}



	protected List<DriverTransferObject> getDiskStorageExtentsFromDisk(String[] propertyList)
			throws CIMWrappedException
	{


	// Extents present on each cached drive, cached for getStoragePoolListFromDiskExtent.
	diskStorageExtentsFromDisk =
			getAssociatedInstances("TPD_DiskStorageExtent",
					"TPD_DiskPresent", "Antecedent", "Dependent", propertyList, diskDriveList);
	if (lostInterest("diskDriveList"))
		{
		diskDriveList = null;
		}

			List<DriverTransferObject> ret =
					CIMTransferObjectFactory.getTransferObjects(diskStorageExtentsFromDisk);
			if (lostInterest("diskStorageExtentsFromDisk"))
				{
				diskStorageExtentsFromDisk = null;
				}


	return(ret);


	}

		
	
	/**
	 * Returns the protocol controllers for volume
	 * @return  List<DriverTransferObject>
	 * @throws CIMWrappedException
	 */

	
	protected List<DriverTransferObject> getSCSIProtocolControllersForVolume() throws CIMWrappedException{
		
		// Protocol controllers for the pool volumes, cached for
		// getAuthorizedPrivilegeForSCSIController.
		scsiProtocolControllersForVolume =getAssociatedInstances("CIM_ProtocolController", "CIM_ProtocolControllerForUnit","Dependent", "Antecedent", null, storageVolumeListFromStoragePool);
		if (lostInterest("storageVolumeListFromStoragePool")){
			storageVolumeListFromStoragePool=null;
		}
		List<DriverTransferObject> ret =  CIMTransferObjectFactory.getTransferObjects(scsiProtocolControllersForVolume);

		if (lostInterest("scsiProtocolControllersForVolume")){
			scsiProtocolControllersForVolume=null;
		}
		return ret;
	}

	
	
	

	/**
	 * Returns the authorized privileges of the storage hardware ids and hardware id collections.
	 * @return List<DriverTransferObject>
	 * @throws CIMWrappedException
	 */
	protected List<DriverTransferObject> getAuthorizedPrivilegeForStorageHardware() throws CIMWrappedException{
		// Privileges granted to hardware IDs and to hardware ID collections are merged into one
		// cache, IDs first. Both input caches must still be present for their part to appear,
		// since a released cache contributes nothing.
		List<CIMWrappedInstance> authorizedPrivileges = getAssociatedInstances("CIM_AuthorizedPrivilege", "CIM_AuthorizedSubject","PrivilegedElement", "Privilege", null, hardwareIdList);
		authorizedPrivilegesForHardware = new ArrayList<CIMWrappedInstance>();
		if (authorizedPrivileges != null){
			authorizedPrivilegesForHardware.addAll(authorizedPrivileges);
		}
		authorizedPrivileges = getAssociatedInstances("CIM_AuthorizedPrivilege", "CIM_AuthorizedSubject","PrivilegedElement", "Privilege", null, hardwareIdCollectionList);
		if (authorizedPrivileges != null){
			authorizedPrivilegesForHardware.addAll(authorizedPrivileges);
		}
		if (lostInterest("hardwareIdList")){
			hardwareIdList=null;
		}
		if (lostInterest("hardwareIdCollectionList")){
			hardwareIdCollectionList=null;
		}
		
		List<DriverTransferObject> ret = CIMTransferObjectFactory.getTransferObjects(authorizedPrivilegesForHardware);
		if (lostInterest("authorizedPrivilegesForHardware")){
			authorizedPrivilegesForHardware=null;
		}
		return ret;
	}

	
	/**
	 * Returns the SCSI protocol controllers targeted by the authorized privileges of the storage hardware.
	 * @param propertyList properties to fetch
	 * @return List<DriverTransferObject>
	 * @throws CIMWrappedException
	 */
	protected List<DriverTransferObject> getSCSIControllerForAuthorizedPrivileges(String[] propertyList) throws CIMWrappedException{
		// Controllers targeted by the merged privileges. The cache feeds the unit, volume, FC port
		// and endpoint walks in getStoragePaths.
		scsiControllerForAuthorizedPrivileges = getAssociatedInstances("CIM_SCSIProtocolController", "CIM_AuthorizedTarget","Privilege", "TargetElement", propertyList, authorizedPrivilegesForHardware);
		if (lostInterest("authorizedPrivilegesForHardware")){
			authorizedPrivilegesForHardware=null;
		}
		List<DriverTransferObject> ret = CIMTransferObjectFactory.getTransferObjects(scsiControllerForAuthorizedPrivileges);
		if (lostInterest("scsiControllerForAuthorizedPrivileges")){
			scsiControllerForAuthorizedPrivileges=null;
		}
		return ret;
	}

	
	/**
	 * Returns the authorized privileges targeting the protocol controllers of the volumes.
	 * @return List<DriverTransferObject>
	 * @throws CIMWrappedException
	 */
	protected List<DriverTransferObject> getAuthorizedPrivilegeForSCSIController() throws CIMWrappedException{
		// Privileges targeting the volumes' protocol controllers, cached for the subject walk
		// below.
		authorizedPrivilegesForSCSIController = getAssociatedInstances("CIM_AuthorizedPrivilege", "CIM_AuthorizedTarget","TargetElement", "Privilege", null, scsiProtocolControllersForVolume);
		if (lostInterest("scsiProtocolControllersForVolume")){
			scsiProtocolControllersForVolume=null;
		}
		List<DriverTransferObject> ret = CIMTransferObjectFactory.getTransferObjects(authorizedPrivilegesForSCSIController);
		if (lostInterest("authorizedPrivilegesForSCSIController")){
			authorizedPrivilegesForSCSIController=null;
		}
		return ret;
	}

	
	
	
	
	/**
	 * Returns for each authorized privileged element, the subject (storage hardware ids)
	 * corresponding to the access info.
	 * @return List<DriverTransferObject>
	 * @throws CIMWrappedException
	 */
	protected List<DriverTransferObject> getStorageHardwareIDForAuthorizedPrivilege() throws CIMWrappedException{

		// Subjects of each cached privilege, asked for as the generic managed-element class.
		List<CIMWrappedInstance> storageHardwareIDForAuthorizedPrivilege = getAssociatedInstances("CIM_ManagedElement", "CIM_AuthorizedSubject","Privilege", "PrivilegedElement", null, authorizedPrivilegesForSCSIController);
		if (lostInterest("authorizedPrivilegesForSCSIController")){
			authorizedPrivilegesForSCSIController=null;
		}
		return CIMTransferObjectFactory.getTransferObjects(storageHardwareIDForAuthorizedPrivilege);
	}

	
	
	
	/*
	 * Returns the protocol controller units referencing the privileged scsi controllers
	 * @return  List<DriverTransferObject> 
	 * @throws CIMWrappedException
	 */	
	protected List<DriverTransferObject> getProtocolControllerUnitsForPrivilegedSCSIControllers() throws CIMWrappedException{
			
		// Done as references, asking only for the properties needed
		List<String> properties = new ArrayList<String>();
		// These three properties are the ones buildStoragePaths reads: DeviceNumber for the LUN,
		// and Antecedent and Dependent for the controller and volume paths.
		properties.add("DeviceNumber");
		properties.add("Antecedent");
		properties.add("Dependent");

		// Uses the role-based reference helper, so the results are written to the verbose client
		// when one is set.
		List<CIMWrappedInstance> protocolControllerUnitsForPriviledSCSIControllers = getReferencingInstances("CIM_ProtocolControllerForUnit", "Antecedent", scsiControllerForAuthorizedPrivileges, properties);
		if (lostInterest("scsiControllerForAuthorizedPrivileges")){
			scsiControllerForAuthorizedPrivileges=null;
		}
		return CIMTransferObjectFactory.getTransferObjects(protocolControllerUnitsForPriviledSCSIControllers);
	}

	


	protected List<DriverTransferObject> getStoragePoolListFromDiskExtent() throws  CIMWrappedException{
		// Pools built from each cached extent, tagged with Type in the same way as
		// getStoragePoolList.
		List<DriverTransferObject> list = getAssociatedInstancesForTransfer("CIM_StoragePool", "TPD_StoragePoolComponent","PartComponent","GroupComponent", null, diskStorageExtentsFromDisk);
		addStoragePoolType(list);
		if (lostInterest("diskStorageExtentsFromDisk")){
			diskStorageExtentsFromDisk=null;
		}
		return list;
	}



	protected List<DriverTransferObject> getAllCIMBlockStorageStatisticalData() throws  CIMWrappedException{
		return getInstancesForTransfer("CIM_BlockStorageStatisticalData");
	}


	protected List<DriverTransferObject> getPortPortStatisticalData() throws  CIMWrappedException{
		return getInstancesForTransfer("TPD_PortStatisticalData");
	}

	
	
	protected List<DriverTransferObject> getVolumeCIMBlockStorageStatisticalData() throws  CIMWrappedException{
		return getInstancesForTransfer("TPD_VolumeStatisticalData");
	}


	protected List<DriverTransferObject> getAllCIMBlockStorageStatisticalDataForSys() throws  CIMWrappedException{
		// Statistics linked to each storage system.
		List<DriverTransferObject> list =  getAssociatedInstancesForTransfer("CIM_BlockStorageStatisticalData", "CIM_ElementStatisticalData","ManagedElement","Stats", null, storageSystems);
		if (lostInterest("storageSystems")){
			storageSystems=null;
		}
		return list;
	}


	protected List<DriverTransferObject> getVolumeCIMBlockStorageStatisticalDataForSys() throws  CIMWrappedException{
		List<DriverTransferObject> list =  getAssociatedInstancesForTransfer("TPD_VolumeStatisticalData", "CIM_ElementStatisticalData","ManagedElement","Stats", null, storageSystems);
		if (lostInterest("storageSystems")){
			storageSystems=null;
		}
		return list;
	}

	

	protected List<DriverTransferObject> getPortCIMBlockStorageStatisticalDataForSys() throws  CIMWrappedException{
		List<DriverTransferObject> list =  getAssociatedInstancesForTransfer("TPD_PortStatisticalData", "CIM_ElementStatisticalData","ManagedElement","Stats", null, storageSystems);
		if (lostInterest("storageSystems")){
			storageSystems=null;
		}
		return list;
	}

	protected List<DriverTransferObject> getAllCIMStatisticalCollectionData(String[] propertyList) throws  CIMWrappedException{
		 // Statistics collections hosted by the systems, cached for the member walk that follows.
		 statisticalData =  getAssociatedInstances("CIM_StatisticsCollection", "CIM_HostedCollection","Antecedent","Dependent", propertyList, storageSystems);
		if (lostInterest("storageSystems")){
			storageSystems=null;
		}
		List<DriverTransferObject> ret =  CIMTransferObjectFactory.getTransferObjects(statisticalData);

		if (lostInterest("statisticalData")){
			statisticalData=null;
		}
		return ret;
	}

	
	
	protected List<DriverTransferObject> getAllCIMBlockStorageStatisticalDataUsingStatisticalData(String[] propertyList) throws  CIMWrappedException{
		// Members of each cached statistics collection.
		List<DriverTransferObject> list =  getAssociatedInstancesForTransfer("CIM_BlockStorageStatisticalData", "CIM_MemberOfCollection","Collection","Member", propertyList, statisticalData);
		if (lostInterest("statisticalData")){
			statisticalData=null;
		}
		return list;
	}


	protected List<DriverTransferObject> getAllCIMBlockStatisticsService() throws  CIMWrappedException{
		return getInstancesForTransfer("CIM_BlockStatisticsService");
	}



	protected List<DriverTransferObject> getBlockStatisticCapabilities() throws  CIMWrappedException{
		return getInstancesForTransfer("CIM_BlockStatisticsCapabilities");
	}


	
	/*----------------------------------------
	CIM Association manipulation methods
	----------------------------------------*/
	
	/**
	 * Uses getInstances (and dumps them if necessary) then converts to transfer objects.
	 * @param className
	 * @return
	 * @throws CIMWrappedException
	 */ 
	List<DriverTransferObject> getInstancesForTransfer(String className) throws CIMWrappedException {
		// Enumerates every instance of the class, which getInstances also dumps when a verbose
		// client is set.
		List<CIMWrappedInstance> instances = getInstances(className);
		return  CIMTransferObjectFactory.getTransferObjects(instances);
	}

	
	
	/**
	 * Returns list of transfer objects for associations of instances in "instances".
	 * Uses getAssociatedInstances to interact with the client and dump the client input
	 * and output before converting to transfer objects.
	 * 
	 * 
	 * @param className
	 * @param assocClassName
	 * @param role
	 * @param roleResult
	 * @param propertyList
	 * @param instances
	 * @return
	 * @throws CIMWrappedException
	 */
	List<DriverTransferObject> getAssociatedInstancesForTransfer(String className, String assocClassName,
			String role, String roleResult, String[] propertyList, List<CIMWrappedInstance> instances) throws CIMWrappedException{
		// One association request per input instance, each tagged with its position as a string
		// ("0", "1", ...). The converted results are concatenated in input order. The input list
		// must be non-null; unlike the list overload below, an absent cache throws here.
		List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();
		int iArray = 0;
		for(CIMWrappedInstance instance : instances){
			String arrayIndexString=Integer.toString(iArray++);
			List<CIMWrappedInstance> associatedInstances = getAssociatedInstances(className, assocClassName, role, roleResult, propertyList, instance, arrayIndexString);
			LogWriter.log.debug("assocs=" + associatedInstances.size());
			List<DriverTransferObject> tos =  CIMTransferObjectFactory.getTransferObjects(associatedInstances);
			ret.addAll(tos);
			associatedInstances=null;
		}
		return ret;
	}

	
	
	// One batch request for all inputs, with no property list and no index strings.
	List<DriverTransferObject> getAssociatedInstancesForTransferBatch(String className, String assocClassName,
			String role, String roleResult, List<CIMWrappedInstance> instances) throws CIMWrappedException{
		List<DriverTransferObject> txobjs = new ArrayList<DriverTransferObject>();
		List<CIMWrappedInstance> identities = getAssociatedInstances(className, assocClassName, role, roleResult, null, instances);
		txobjs = CIMTransferObjectFactory.getTransferObjects(identities);
		return txobjs;
	}

	
	
	
	
	/**
	 *  Returns associated instances for an instance.
	 * @param className
	 * @param assocClassName
	 * @param role
	 * @param roleResult
	 * @param propertyList
	 * @param instance
	 * @param index
	 * @return
	 * @throws CIMWrappedException
	 */
	ArrayList<CIMWrappedInstance> getAssociatedInstances(String className, String assocClassName,
			String role, String roleResult, String[] propertyList, CIMWrappedInstance instance, String index) throws CIMWrappedException{
	
		// Single-instance query carrying the caller's index string. The result is logged with its
		// timing and then dumped against the input instance as role instance.
		LogWriter.log.debug("Getting instances of " + className + " associated by " + assocClassName + " by " + roleResult + " to " + role + " to instance of type " 
				+ instance.getClassName());
		long start = System.currentTimeMillis();
		ArrayList<CIMWrappedInstance> associatedInstances = cimClient.getCIMInstanceListAssociator(assocClassName, className, role, roleResult, instance, propertyList, index);
		long end = System.currentTimeMillis();
		LogWriter.log.debug("instances of " + className + " associated by " + assocClassName + " by " + roleResult + " to " + role + " to instance of type " 
				+ instance.getClassName() +" Size --> " + associatedInstances.size()+ " in " + (end - start) + "ms");
		maybeDumpAssociatedInstances(className, instance, assocClassName, role, roleResult,
				associatedInstances);
		return associatedInstances;
	}


	
	List<CIMWrappedInstance> getAssociatedInstances(String className, String assocClassName,
			String role, String roleResult, String[] propertyList, List<CIMWrappedInstance> instanceList) throws CIMWrappedException{
		List<CIMWrappedInstance> associatedInstances = null;
		long start = System.currentTimeMillis();

		// A null or empty input list yields a new empty list without contacting the server.
		// Released caches therefore produce empty results here instead of exceptions.
		if(instanceList != null && instanceList.size()>0){
			LogWriter.log.debug("Getting instances of " + className + " associated by " + assocClassName + " by " + roleResult + " to " + role + " to instances of type " 
					+ instanceList.get(0).getClassName());
			associatedInstances = cimClient.getCIMInstanceAssociaterListUsingBatchClient(assocClassName, className, role, roleResult, null, instanceList);
			long end = System.currentTimeMillis();
			LogWriter.log.debug("instances of " + className + " associated by " + assocClassName + " by " + roleResult + " to " + role + " to instances of type " 
					+ instanceList.get(0).getClassName() +" Size --> " + associatedInstances.size()+ " in " + (end - start) + "ms");
			// A batch result has no single role instance, so null is passed to the dump helper.
			maybeDumpAssociatedInstances(className, null, assocClassName, role, roleResult,associatedInstances);
		} else{
			LogWriter.log.debug("Size of instanceList is 0 for " + className + " associated to " + assocClassName);
			associatedInstances = new ArrayList<CIMWrappedInstance>();
		}
		return associatedInstances;
	}

	
	
	
	
	// Reference query for a single object path. Unlike the role-based overload, its result is not
	// dumped.
	protected List<CIMWrappedInstance> getReferencingInstances(CIMWrappedObjectPath name, List<String> properties) throws CIMWrappedException {
		List<CIMWrappedInstance> referenceInstances = null;
		LogWriter.log.debug("Getting instances referencing by " + name);
		referenceInstances = cimClient.getReferences(name, properties);
		return referenceInstances;
	}

	
	
	/** 
	* Returns the instances of resultClass referencing the given instances in the given role.
	*/
	protected List<CIMWrappedInstance> getReferencingInstances(String resultClass, String role, List<CIMWrappedInstance> instances, List<String> properties) throws CIMWrappedException {
		List<CIMWrappedInstance> referenceInstances = null;
		// Instances of resultClass that refer to any of the given instances in the given role,
		// limited to the listed properties. They are written to the verbose client as referencing
		// instances.
		referenceInstances = cimClient.getReferencors(resultClass, role, instances, properties);
		maybeDumpReferencingInstances(resultClass, role,
				referenceInstances);
		return referenceInstances;
	}

	
	
	
	List<CIMWrappedInstance> getInstances(String className) throws CIMWrappedException{
		// A null property list is passed, asking for instances of the class without a property
		// filter, and the result is dumped before it is returned.
		List<CIMWrappedInstance> instances = cimClient.enumerateInstances(className, null);
		maybeDumpInstances(className, instances);
		return instances;
	}

	
	private void maybeDumpInstances(String className, List<CIMWrappedInstance> instances) throws CIMWrappedException{
		// Each instance is recorded under the requested class name, not under its own class name
		// as in the overload below.
		if(cimVerboseClient != null){
			for(CIMWrappedInstance instance : instances){
				cimVerboseClient.createInstance(className, instance);
			}
		}
	}

	
	private void maybeDumpInstances(List<CIMWrappedInstance> instances) throws CIMWrappedException{
		if(cimVerboseClient != null){
			for(CIMWrappedInstance instance : instances){
				dumpInstance(instance.getClassName(), instance);
			}
		}
	}

	
	
	private void dumpInstance(String className, CIMWrappedInstance instance) throws CIMWrappedException{
		cimVerboseClient.createInstance(className, instance);
	}

		
	
	
	/**
	 * Writes the associated instances to the verbose client, if one is set.
	 * @param className
	 * @param roleInstance
	 * @param assocClassName
	 * @param assocProperty
	 * @param roleProperty
	 * @param associatedInstances
	 * @throws CIMWrappedException
	 */
	private void maybeDumpAssociatedInstances(String className,
			CIMWrappedInstance roleInstance, String assocClassName, String assocProperty, String roleProperty,
			List<CIMWrappedInstance> associatedInstances) throws CIMWrappedException {
		// Each associated instance is recorded with the role instance it came from, which is null
		// for batch queries, plus the class, association and role names.
		if(cimVerboseClient != null){
			LogWriter.log.debug("#associatedInstances="+associatedInstances.size());
			for(CIMWrappedInstance associatedInstance : associatedInstances){
				cimVerboseClient.createAssociation(associatedInstance, roleInstance, className, assocClassName, assocProperty, roleProperty);
			}
		}
	}

	
	

	private void maybeDumpReferencingInstances(String resultClass, String role,
			List<CIMWrappedInstance> referenceInstances) throws CIMWrappedException {
		
		if(cimVerboseClient != null){
			LogWriter.log.debug("#referenceInstances="+referenceInstances.size());
			for(CIMWrappedInstance referenceInstance : referenceInstances){
				cimVerboseClient.createReferencor(referenceInstance, resultClass, role);
			}
		}
	}


	
	private String setAgentVersion(Integer majorVersion, Integer minorVersion, Integer buildNumber)
	{
		// Joins the three parts with dots. 3, 1 and 2 give "3.1.2", and a null part shows as
		// "null".
		return majorVersion + "." + minorVersion + "." + buildNumber;
	}

	
	
	private String setArrayType(String arrayModelString)
	{
		String arrayType = arrayModelString;
		// Only model strings starting with the seven-character prefix are shortened: the eighth
		// character is kept and "-series" added, so a model whose eighth character is F becomes
		// the prefix plus "F-series". Any other model, or null, is returned unchanged.
		if (arrayModelString != null && arrayModelString.startsWith("InServ "))
		{
			// keep only the first character of the model, as "InServ <c>-series"
			arrayType = "InServ " + arrayModelString.charAt(7) + "-series";
		}
		return arrayType;
	}

	
	
	private Long setCapacityKB(List<DriverTransferObject> diskStorageExtentsFromSys)
	{
		return calculateDiskStorageExtentTotalKB(diskStorageExtentsFromSys);
	}

	
	
	/**
	 * Calculates the total storage capacity in kilobytes from all disk storage extents
	 * @param diskStorageExtents disk storage extents
	 * @return the total storage capacity in kilobytes represented by all disk storage extents 
	 */
	private Long calculateDiskStorageExtentTotalKB(List<DriverTransferObject> diskStorageExtents) 
	{
		// Sums ConsumableBlocks converted with BlockSize over every extent, so an empty list gives
		// 0.
		long totalKB = 0;
		for (DriverTransferObject storageExtent : diskStorageExtents)
		{
			totalKB += Hp3ParCommonTransferUtils.blocksToKB(storageExtent.getLong("ConsumableBlocks"), storageExtent.getLong("BlockSize"));
		}
		
		return totalKB;
	}

	
	
	private Long setRawCapacityKb(List<DriverTransferObject> diskDrives)
	{
		Long totalKB = 0l;
		for (DriverTransferObject diskDrive : diskDrives)
		{
			// Adds six chunk counts per drive and converts the total with the drive's ChunkSize. A
			// drive with 10, 5, 0, 2, 3 and 0 chunks passes 20 chunks to blocksToKB.
			totalKB += Hp3ParCommonTransferUtils.blocksToKB(diskDrive.getLong("ChunksNormalUsedOK") 
					+ diskDrive.getLong("ChunksNormalUnusedFree") + diskDrive.getLong("ChunksNormalUnusedUninit") 
					+ diskDrive.getLong("ChunksSpareUsedOK") + diskDrive.getLong("ChunksSpareUnusedFree")
					+ diskDrive.getLong("ChunksSpareUnusedUninit"), diskDrive.getLong("ChunkSize"));
		}
		
		return totalKB;
	}

	
	
	private Long setRawAllocatedKb(List<DriverTransferObject> diskDrives)
	{
		Long totalKB = 0l;
		for (DriverTransferObject diskDrive : diskDrives)
		{
			// Allocated raw space counts normal used OK, normal unused free, spare used OK and
			// normal used failed chunks. The uninitialised and spare free counts are left out.
			totalKB += Hp3ParCommonTransferUtils.blocksToKB(diskDrive.getLong("ChunksNormalUsedOK") 
					 					+ diskDrive.getLong("ChunksNormalUnusedFree") 
					 					+ diskDrive.getLong("ChunksSpareUsedOK") 
					 					+ diskDrive.getLong("ChunksNormalUsedFail"), diskDrive.getLong("ChunkSize"));
		}
		
		return totalKB;
	}



    public Long setRawAvailableKb(List<DriverTransferObject> diskDrives)
    {
        Long result = 0L;
        for(DriverTransferObject dto : diskDrives)
        {
            // Free raw space is normal unused free plus spare unused free chunks, converted with
            // ChunkSize for each drive.
            result += Hp3ParCommonTransferUtils.blocksToKB(
                    dto.getLong("ChunksNormalUnusedFree") + dto.getLong("ChunksSpareUnusedFree"),
                    dto.getLong("ChunkSize")
                    );
        }
        return result;
    }


    private Long setAllocatedKB(List<DriverTransferObject> diskStorageExtentsFromStorageVolumesFromSys){
        return calculateDiskStorageExtentTotalKB(diskStorageExtentsFromStorageVolumesFromSys);
    }


    private String setIpv4Address(Vector<String> descList, Vector<String> infoList)
    {
        String address="";
        // The two vectors are read in parallel. The first description beginning with "Ipv4
        // Address" selects the info string at the same index. Without such an entry, or when
        // either vector is null, the result is an empty string.
        if (descList == null || infoList == null)
        {
            return address;
        }
        for (int j=0; j < descList.size() && j < infoList.size(); j++)
        {
            if (descList.get(j).startsWith("Ipv4 Address"))
            {
                address = infoList.get(j);
                break;
            }
        }
        return address;
    }


    private static String setFCPortOtherOperationalStatus(Integer val) {
        if (val == null) return null;
        // Null gives null. Codes without a case, such as 5 or 6, give "Unknown status " followed
        // by the code, for example "Unknown status 5".
        switch (val) {
            case 0: return "Config Wait";
            case 1: return "Alpa Wait";
            case 2: return "Login Wait";
            case 3: return "OK";
            case 4: return "Loss Sync";
            case 7: return "Nonparticipate";
            case 8: return "Core Dump";
            case 9: return "Offline";
            case 10: return "FW Dead";
            case 11: return "Link Idle For Reset";
            case 12: return "DHCP In Progress";
            case 13: return "Pending Reset";
            default: return "Unknown status " + val;
        }
    }


    private String setiSCSINetworkAddresses(Vector<String> listOfNetworkAddresses) {
        // Takes the first address only. The vector must be non-null and non-empty, or this call
        // throws.
        return listOfNetworkAddresses.get(0);
    }


    private static String setiSCSIOtherOperationalStatus(Integer val) {
        if (val == null) return null;
        // Only codes 3, 4 and 9 have labels; null gives null, and any other code gives "Unknown
        // status " followed by the code.
        switch (val) {
            case 3: return "ready";
            case 4: return "loss sync";
            case 9: return "offline";
            default: return "Unknown status " + val;
        }
    }


    private String setiSCSIRole(Integer role) {
        String roleStr = "";
        // Role 2 gives "Initiator", role 3 "Target", and null or any other value an empty string.
        if (role != null) {
            if (role.intValue() == 2) {
                roleStr = "Initiator";
            } else if (role.intValue() == 3) {
                roleStr = "Target";
            }
        }
        return roleStr;
    }


    private List<DriverTransferObject> buildSystemsObjects(DriverTransferObject ss, DriverTransferObject si, DriverTransferObject sp,
            DriverTransferObject sl, List<DriverTransferObject> diskStorageExtentsFromSys, List<DriverTransferObject> diskStorageExtentsFromStorageVolumes,
            List<DriverTransferObject> diskDrives, int sysCnt, int poolCnt, DriverTransferObject node)
    {
        // Builds one system record from the first storage system, software identity, package and
        // node, which are passed in by getSystems. The location may be null and then yields an
        // empty ssLocation.
        List<DriverTransferObject> ret = new ArrayList<DriverTransferObject>();

        DriverTransferObject dto = new DriverTransferObject();

        ret.add(dto);

        // The version is stored in a field as well as in the record, because getLogicalUnits later
        // needs it for its capacity rules.
        storageSystemAgentVersion = setAgentVersion(
                si.getInteger("MajorVersion"),
                si.getInteger("MinorVersion"),
                si.getInteger("RevisionNumber"));
        dto.put("agentVersion", storageSystemAgentVersion);
        dto.put("arrayFamily", "HP 3PAR");
        dto.put("arrayType",setArrayType(sp.getString("Model")));

        dto.put("capacityKb", setCapacityKB(diskStorageExtentsFromSys));
        dto.put("allocatedKb", setAllocatedKB(diskStorageExtentsFromSys));
        dto.put("largestFreeSpaceKb",0L);
        dto.put("rawCapacityKb", setRawCapacityKb(diskDrives));
        dto.put("rawAllocatedKb", setRawAllocatedKb(diskDrives));
        dto.put("rawAvailableKb",setRawAvailableKb(diskDrives));
        // The LUN counts come from getSystems: volumes reached through pools and volumes reached
        // through the system.
        dto.put("nbrAllocatedLuns", poolCnt);
        dto.put("nbrOfLuns", sysCnt);
        dto.put("arrayName", ss.getString("ElementName"));
        dto.put("objectId",ss.getString("Name"));
        dto.put("productName",sp.getString("Model"));
        dto.put("isActive",new Boolean(true));
        dto.put("serialNbr", sp.getString("SerialNumber"));
        // The node record must hold BiosVersion under its CIM name. getSystems passes the node
        // before getNodes renames any fields.
        dto.put("controllerVersion",node.getString("BiosVersion"));
        dto.put("installDate", ss.getCalendar("InstallDate"));
        dto.put("operationalStatus",Hp3ParCommonTransferUtils.getOperationalStatusString(ss.getIntVector("OperationalStatus")));
        dto.put("primaryOwnerName", ss.getString("PrimaryOwnerName"));
        dto.put("primaryOwnerContact", ss.getString("PrimaryOwnerContact"));
        dto.put("ipv4Address", setIpv4Address(ss.getStringVector("IdentifyingDescriptions"),
        		                                     ss.getStringVector("OtherIdentifyingInfo")));
        dto.put("timeZone", ss.getString("TimeZone"));
        dto.put("buildNumber", si.getInteger("BuildNumber"));
        dto.put("ssLocation",sl == null ? "" : sl.getString("PhysicalPosition"));

        return ret;
    }


    private static String setOtherOperationalStatus(Integer val) {
        if (val == null) return null;
        // Null gives null; codes 0 to 7 have labels, and anything else gives "Unknown status "
        // followed by the code.
        switch (val) {
            case 0: return "Unknown";
            case 1: return "OK/Inited";
            case 2: return "Error/Offline";
            case 3: return "New";
            case 4: return "Defunct, mismatched kernel revisions";
            case 5: return "Defunct, node ide partition bad";
            case 6: return "Defunct, node is rebooting";
            case 7: return "Defunct, node is being shutdown";
            default: return "Unknown status " + val;
        }
    }


    private Integer getPoolType(String typeValue){
        if(typeValue==null)
            return null;
        Integer type;
        // "dynamic" gives 2, any other non-null Type gives 1, and null gives null.
        if(typeValue.equals("dynamic"))
            type=new Integer(2);
        else
            type=new Integer(1);
        return type;
    }


    protected String setRaidType(Integer raidLevel) {
        // The switch unboxes raidLevel, so it must not be null. Levels 0, 10, 50 and 60 have
        // labels, and every other level gives null.
        switch (raidLevel) {
            case (0):
                return "RAID0";
            case (10):
                return "RAID1+0";
            case (50):
                return "RAID5";
            case (60):
                return "RAID6";
            default:
                return null;
        }
    }


    private static String setExtentStatus(Vector<Integer> statusNumber) {
        if (statusNumber == null) return null;
        // Joins the label of each code with "|" between entries, so codes 3 and 13 give
        // "Broken|Spare in Use". An empty vector gives an empty string, and a null vector gives
        // null.
        StringBuilder buff = new StringBuilder();
        int i = 0;
        for (Integer num : statusNumber) {
            buff.append(lookupExtentStatus(num));
            if (statusNumber.size() > 0 && i < statusNumber.size()-1)
                buff.append('|');
            i++;
        }
        return buff.toString();
    }

    private static String lookupExtentStatus (Integer val) {
        String ret = null;
        if (val != null) {
            // Codes from 0x8000 upward are labelled "Vendor Reserved", and codes above the table
            // size "DMTF Reserved". Everything else is looked up in the table.
            if (val >= 0x8000) {
                ret = "Vendor Reserved";
            }
            else if (val > extentStatusLookup.size()) {
                ret = "DMTF Reserved";
            }
            else {
                ret = extentStatusLookup.get(val);
            }
        }
        return ret;
    }


    private String setDeviceType(Integer typeId) {
        if (typeId == null) return null;
        // A plain table lookup: null gives null, and so does any code without an entry.
        return deviceTypeLookup.get(typeId);
    }


    private static String setPDevOtherOperationalStatus(Integer val) {
        if (val == null) return null;
        // Null gives null; codes 0 to 11 have labels, and any other code gives "Unknown status "
        // followed by the code.
        switch (val) {
            case 0: return "Unknown";
            case 1: return "OK";
            case 2: return "Error";
            case 3: return "Not Ready";
            case 4: return "Missing";
            case 5: return "Named in table but invalid label";
            case 6: return "New";
            case 7: return "drive block size is not 512 bytes";
            case 8: return "Invalid drive type, unknown vendor";
            case 9: return "Unknown firmware";
            case 10: return "Size reported does not allow the number of chunklets specified in scsi database";
            case 11: return "No cage found";
            default: return "Unknown status " + val;
        }
    }


    private String setCageType(Integer cageTypeID) {
        if (cageTypeID == null) return null;
        return cageTypeLookup.get(cageTypeID);
    }

    private String concatStringVector(Vector<String> list) {
        if (list == null) return null;
        // Joins the entries with "|" between them, so ["A", "B"] gives "A|B". An empty vector
        // gives "", and null gives null.
        String listStr = "";
        int cnt = 0;
        for (String l : list) {
            listStr = listStr+l;
            cnt++;
            if (cnt < list.size()) listStr = listStr + "|";
        }
        return listStr;
    }


    private ListOfStrings setLDevDeviceIDList(String deviceIDString, Map<String, Set<String>> mapOfLDevLists) {
        ListOfStrings lDevIDList = null;

        // The object path is shortened with chopHostname first, so it has to match the alias keys
        // that getPDevs and getLogicalUnits stored. No match yields null rather than an empty
        // list.
        deviceIDString = Hp3ParCommonTransferUtils.chopHostname(deviceIDString);
        Set<String> lDevIDs = mapOfLDevLists.get(deviceIDString);
        if (lDevIDs != null) {
            lDevIDList = new ListOfStrings();
            for (String lDev: lDevIDs) {
                lDevIDList.add(lDev);
            }
        }
        return lDevIDList;
    }


    private static String setLogicalUnitOtherOperationalStatus(Long val) {
        // Only the bit for val itself is set, so the output holds at most one label with a
        // trailing " | ". A value of 4 gives "Checking | ". Values of 14 or more give an empty
        // string, because no case matches or the loop stops at 15. val must not be null.
        final int OPERATIONAL_STATUS_MAX_SIZE = 16;
        StringBuilder opStatus = new StringBuilder();
        BitSet b1 = new BitSet(OPERATIONAL_STATUS_MAX_SIZE);
        b1.set(val.intValue());
        for (int i = 0; i < OPERATIONAL_STATUS_MAX_SIZE; i++){
            if (b1.get(i)) {
                switch (i) {
                    case 0: opStatus.append("Unknown | ");
                    break;
                    case 1: opStatus.append("Started | ");
                    break;
                    case 2: opStatus.append("Not Started | ");
                    break;
                    case 3: opStatus.append("Auto-Check | ");
                    break;
                    case 4: opStatus.append("Checking | ");
                    break;
                    case 5: opStatus.append("Need Check | ");
                    break;
                    case 6: opStatus.append("Need Disk | ");
                    break;
                    case 7: opStatus.append("Promoting | ");
                    break;
                    case 8: opStatus.append("Copy Failed | ");
                    break;
                    case 9: opStatus.append("Stale | ");
                    break;
                    case 10: opStatus.append("Copying | ");
                    break;
                    case 11: opStatus.append("Admin Failed | ");
                    break;
                    case 12: opStatus.append("Preserved | ");
                    break;
                    case 13: opStatus.append("Meta data corrupted | ");
                    break;
                }
            }
        }
        return opStatus.toString();
    }


    private Long setRawBlocks( String versionStr, Long numberOfBlocks,  Long consumableBlocks, Long blockSize)
    {
        Long totalRawBlocks = 0L;
        try {
            // For versions the comparator orders after "2.2.4", raw KB comes from numberOfBlocks;
            // otherwise it comes from consumableBlocks. getLogicalUnits passes NumberOfBlocks and
            // NumberOfRawBlocks as these two arguments. If the version string is rejected, the
            // consumableBlocks value is used.
            if (versionNumberComparator.compare("2.2.4",versionStr) < 0) {
                totalRawBlocks = blocksToKB(numberOfBlocks, blockSize);
            } else if (versionNumberComparator.compare("2.3.1", versionStr) > 0) {
                totalRawBlocks = blocksToKB(consumableBlocks, blockSize);
            } else {
                totalRawBlocks = blocksToKB(consumableBlocks, blockSize);
            }
        } catch (IllegalArgumentException iae) {
            LogWriter.log.warn("Version number error: " + iae.getMessage());
            totalRawBlocks = blocksToKB(consumableBlocks, blockSize);
        }
        return totalRawBlocks;
    }


    private String setArrayGroupObjectID(String luID, Map<String,String> volumeToArrayObjectId) {
        String arrayGroupObjectID = null;

        String luObjectID = luID;
        // Splits the volume path on ":" and uses the second part as the key. A path "a:b:c" looks
        // up "b", and a path without a colon is looked up whole. The result is null when no pool
        // was recorded for that key.
        String[] luIDParts = luID.split(":");
        if (luIDParts.length > 1) {
            luObjectID = luIDParts[1];
        }
        arrayGroupObjectID = volumeToArrayObjectId.get(luObjectID);
        return arrayGroupObjectID;
    }


    private Long setTotalCapacity(String devId, String versionStr, Long consumableBlocks, Long numberOfBlocks, Long blockSize,
            Boolean thinProvisioned)
    {
        Long totalCapacity = 0L;
        try {
            // For versions after "2.2.4", capacity comes from ConsumableBlocks; for all other
            // versions, and when the version is rejected, it comes from NumberOfBlocks. devId and
            // thinProvisioned do not enter the calculation.
            if (versionNumberComparator.compare("2.2.4",versionStr) < 0) {
                totalCapacity = blocksToKB(consumableBlocks, blockSize);
            } else if (versionNumberComparator.compare("2.3.1", versionStr) > 0) {
                totalCapacity = blocksToKB(numberOfBlocks, blockSize);
            } else {
                totalCapacity = blocksToKB(numberOfBlocks, blockSize);
            }
        } catch (IllegalArgumentException iae) {
            LogWriter.log.warn("Version number error: " + iae.getMessage());
            totalCapacity = blocksToKB(numberOfBlocks, blockSize);
        }
        return totalCapacity;
    }


    void buildiSCSINodeMap (List<DriverTransferObject> iSCSINodes) {
        // Keyed by DeviceID; a later node with the same DeviceID replaces the earlier one. The map
        // is kept on the instance and is not cleared here.
        for (DriverTransferObject iSCSINode : iSCSINodes) {
            String deviceID = iSCSINode.getString("DeviceID");
            iSCSINodeMap.put(deviceID, iSCSINode);
        }
    }


    String setArrayPortWWN(String instanceID) {
        String wwn = null;
        // The InstanceID must start with the pattern's literal prefix; the WWN is the text after
        // the colon up to the first hyphen. A result shorter than 16 characters is treated as an
        // iSCSI node DeviceID, and if getPortStats mapped such a node, the WWN from the node's
        // Name is returned instead.
        Matcher m = portWWNPattern.matcher(instanceID);
        if (m.matches()) {
            wwn = m.group(1);
        }
        // a short id refers to an iSCSI node; take the WWN from the node's name
        if (wwn != null && wwn.length() < 16) {
            DriverTransferObject iSCSINode = iSCSINodeMap.get(wwn);
            if (iSCSINode != null) {
                wwn = Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(iSCSINode.getString("Name"));
            }
        }
        return wwn;
    }


    String setPortName(String elementName) {
        String portName = null;
        Matcher m = portNamePattern.matcher(elementName);
        if (m.matches()) {
            portName = m.group(1);
            LogWriter.log.debug("Matches " + elementName + " =" + portName);
        }
        else {
            LogWriter.log.debug("NOT Matches" + elementName);
        }
        return portName;
    }


    boolean isPortElementType(int elemType) {
        // Only element type 6 is treated as a port record in getPortStats.
        if (elemType == 6) return true;
        return false;
    }


    boolean isLunElementType(int elemType) {
        // Only element type 8 is treated as a volume record in getLUNStats.
        if (elemType == 8) return true;
        return false;
    }


    String setVolumeWWN(String instanceID) {
        String wwn = null;
        Matcher m = volumeWWNPattern.matcher(instanceID);
        if (m.matches()) {
            wwn = m.group(1);
        }
        return wwn;
    }



    @Override
    public java.util.List<DriverTransferObject> getSystems()
    throws CIMWrappedException
    {
        // The order matters: each call here fills or reads the caches the next one needs. Storage
        // systems come first, then identities, packages, locations, extents, system volumes, pool
        // volumes, drives and nodes. Several results are also kept in DTO fields for the later
        // collectors.
        List<DriverTransferObject> storageSystems = getStorageSystems();
        LogWriter.log.debug("Retrieved storageSystems=" + storageSystems.size());
        List<DriverTransferObject> storageSoftwareIdentities = getSoftwareIdentities();
        List<DriverTransferObject> storageSystemPackages = getSystemPackages();
        List<DriverTransferObject> storageSystemLocation = getLocationList();
        String[] extentProperties = {"ConsumableBlocks", "BlockSize", "NumberOfBlocks","DeviceID", "OperationalStatus", "ExtentStatus"};
        diskStorageExtentsFromSys = getDiskStorageExtentList(extentProperties);
        storageVolumesFromSys = getStorageVolumeListFromSys();
        // Kept for getLogicalUnits, which groups these extents by the volume each came from.
        diskStorageExtentsFromStorageVolumesFromSys =getDiskExtentForStorageVolumesFromSysNoProperties();
        int cntFromSys = storageVolumesFromSys.size();
        storagePoolDTOs = getStoragePoolList();
        String[] propertiesVolumesFromPool = new String[]{};
        // Only the count of pool volumes is used, so an empty property list is requested and the
        // list is dropped right after.
        List<DriverTransferObject> storageVolumesFromPool = getStorageVolumeListFromStoragePool(propertiesVolumesFromPool );
        int cntPool = storageVolumesFromPool.size();
        storageVolumesFromPool = null;
        diskDrives = getDiskDriveList();
        nodeSystems =getNodeList();
        // The first entry of each list is used. A system with no software identity, package or
        // node throws here, while an absent location is passed as null.
        List<DriverTransferObject> systemList = buildSystemsObjects(storageSystems.get(0),
                storageSoftwareIdentities.get(0), storageSystemPackages.get(0), storageSystemLocation.size() == 0 ? null : storageSystemLocation.get(0), diskStorageExtentsFromSys, null, diskDrives, cntFromSys,cntPool, nodeSystems.get(0));

        storageSoftwareIdentities = null;
        storageSystemPackages = null;
        storageSystemLocation = null;

        return systemList;
    }


	@Override
	public List<DriverTransferObject> getNodes() throws CIMWrappedException {

		// When getSystems has not cached the nodes, they are fetched now. The renames change the
		// node DTOs in place, so the same objects later serve getStoragePaths through nodeSystems.
		if (nodeSystems == null)
			nodeSystems = getNodeList();

		for (DriverTransferObject node : nodeSystems) {

			replaceDTOStringField("Name", "nodeName", node);
			replaceDTOStringField("ElementName", "elementName", node);
			replaceDTOStringField("Description", "description", node);
			replaceDTOIntegerField("Position", "nodePosition", node);

			replaceDTOBooleanField("IsMaster", "isMaster", node);
			replaceDTOBooleanField("IsOnline", "isOnline", node);
			replaceDTOBooleanField("IsInCluster", "isCluster", node);
			replaceDTOStringField("KernelVersion", "kernelVersion", node);
			replaceDTOStringField("BiosRevision", "biosVersion", node);
			replaceDTOIntegerField("CacheEnabled", "cacheEnabled", node);

			// nodeOperationalStatus is always blank; the node's numeric status goes only into the
			// other-status label.
			node.put("nodeOperationalStatus", "");
			node.put("NODE_nodeOtherOperationalStatus", setOtherOperationalStatus(node.getInteger("OtherOperationalStatus")));

			// getISCSIPorts looks ethernet ports up by their chopped alias, so nodes are keyed by
			// the chopped name here.
			nodeMap.put(Hp3ParCommonTransferUtils.chopHostname(node.getName()), node);
		}

		return nodeSystems;
	}


	@Override
	public List<DriverTransferObject> getNodeCPUs() throws CIMWrappedException {

		// Only the properties renamed below are requested for each CPU.
		String nodeCPUPropList[] = { "SystemName", "ElementName", "DeviceID",
				"Role", "BusSpeed", "Manufacturer", "Model" };

		List<DriverTransferObject> nodeCPUs = getNodeCPUList(nodeCPUPropList);
		for (DriverTransferObject hostCPU : nodeCPUs) {
			replaceDTOStringField("SystemName", "systemName", hostCPU);
			replaceDTOStringField("ElementName", "elementName", hostCPU);
			replaceDTOStringField("DeviceID", "ncpuDeviceIdExt", hostCPU);
			replaceDTOStringField("Role", "ncpuRole", hostCPU);
			replaceDTOLongField("BusSpeed", "busSpeed", hostCPU);
			replaceDTOStringField("Manufacturer", "manufacturer", hostCPU);
			replaceDTOStringField("Model", "ncpuModel", hostCPU);
		}
		return nodeCPUs;
	}


	@Override
	public List<DriverTransferObject> getFCPorts() throws CIMWrappedException {

		List<DriverTransferObject> fcPorts = getFCPortsFromNode();

		for (DriverTransferObject fcPort : fcPorts) {
			// DeviceID fills portWwnId, objectId and fcDeviceIdExt, while the port number is
			// always 0.
			String portId = fcPort.getString("DeviceID");
			fcPort.put( "portNbr", new Long(0));
			fcPort.put("portWwnId", portId);
			replaceDTOStringField("Name", "portName", fcPort);
			fcPort.put("objectId", portId);
			fcPort.put("portRole", Hp3ParCommonTransferUtils.setFCPortRole(fcPort.getInteger("Mode")));

			replaceDTOStringField("SystemName", "nodeName", fcPort);
			fcPort.put("fcDeviceIdExt", portId);
			replaceDTOBooleanField("FullDuplex", "isFullDuplex", fcPort);
			replaceDTOBooleanField("AutoSense", "isAutoSense", fcPort);
			replaceDTOIntegerField("PortType", "portType", fcPort);
			replaceDTOStringField("PermanentAddress","permanentAddress", fcPort);
			replaceDTOLongField("MaxSpeed","maxSpeed", fcPort);
			replaceDTOIntegerField("UsageRestriction","usageRestriction", fcPort);
			replaceDTOLongField("Speed","fcSpeed", fcPort);
			replaceDTOIntegerLongField("Topology", "fcTopology", fcPort);
			replaceDTOIntegerLongField("Configuration", "fcConfiguration", fcPort);
      replaceDTOIntegerLongField("DeviceTypeConnected", "deviceType", fcPort);
      replaceDTOIntegerLongField("ConnectionType", "connectionType", fcPort);
      replaceDTOIntegerLongField("Class2Support", "classSupport", fcPort);
      replaceDTOIntegerLongField("VCN", "fcVcn", fcPort);

			// The COS and FC type vectors are flattened into delimited strings.
			fcPort.put( "activeCos",  Hp3ParCommonTransferUtils.getDelimitedStringFromIntVector(fcPort.getIntVector("ActiveCOS")));
			fcPort.put( "activeFcType",  Hp3ParCommonTransferUtils.getDelimitedStringFromIntVector(fcPort.getIntVector("ActiveFCType")));

			fcPort.put("fcOperationalStatus", Hp3ParCommonTransferUtils.getOperationalStatusString(fcPort.getIntVector("OperationalStatus")));
			fcPort.put("fcOtherOperationalStatus", setFCPortOtherOperationalStatus(fcPort.getInteger("OtherOperationalStatus")));
		}

		return fcPorts;
	}


  @Override
  @SuppressWarnings("rawtypes")
  public List<DriverTransferObject> getISCSIPorts() throws CIMWrappedException {

            List<DriverTransferObject> ethernetPortsList ;

            // Raw local maps; this iSCSINodeMap hides the field of the same name, so
            // buildiSCSINodeMap's map is not touched here.
            Map iSCSIEndpointMap = new  HashMap();
            Map iSCSINodeMap = new HashMap();

            List<DriverTransferObject> iSCSIPorts;

             getiSCSIControllers();

             ethernetPortsList = getEthernetPorts();

             String[] iISCSIProperties = {"Name","DeviceID"};
             List<DriverTransferObject> iSCSINodesList = getiSCSINodes(iISCSIProperties);

             String[] iSCSIEndpointProperties = {"Role"};
             List<DriverTransferObject> iSCSIEndpoints = getiSCSIProtocolEndpointForiSCSIController(iSCSIEndpointProperties);

             for (DriverTransferObject iSCSIEndpoint: iSCSIEndpoints) {
             	// Endpoints are keyed by the DeviceID taken from their alias, so that each
             	// ethernet port's DeviceID can find its endpoint.
             	String deviceID = Hp3ParCommonTransferUtils.extractDeviceID(iSCSIEndpoint.getAlias());
               iSCSIEndpointMap.put(deviceID, iSCSIEndpoint);
             }

             for (DriverTransferObject iSCSINode: iSCSINodesList ){
            	 String deviceID = iSCSINode.getString("DeviceID");
               iSCSINodeMap.put(deviceID,iSCSINode);
             }

             Iterator<DriverTransferObject> ethernetPorts = ethernetPortsList.iterator();

             iSCSIPorts =  new ArrayList<DriverTransferObject>();

             while (ethernetPorts.hasNext()) {

                 DriverTransferObject iSCSIPort = new DriverTransferObject();
               DriverTransferObject ethenetPort=  ethernetPorts.next();
               String alias = Hp3ParCommonTransferUtils.chopHostname(ethenetPort.getAlias());
               DriverTransferObject node = nodeMap.get(alias);
               String dID = ethenetPort.getString("DeviceID");
               DriverTransferObject iSCSIEndPoint = (DriverTransferObject)iSCSIEndpointMap.get(dID);
               DriverTransferObject iSCSINode =       (DriverTransferObject)iSCSINodeMap.get(dID);

               // every ethernet port gets an entry, even one that cannot be matched below
               iSCSIPorts.add(iSCSIPort);

               // A port is filled only when its node, endpoint and iSCSI node are all found. On
               // the first failed lookup the port stays as the empty record already added.
               if (node == null) {
                       LogWriter.log.warn("Unable to find node: " + alias);
                       continue;
               }

                if (iSCSIEndPoint == null) {
                         LogWriter.log.debug("Not an iSCSIEndpoint: " + alias);
                         continue;
                       }

                 if (iSCSINode == null ) {
                         LogWriter.log.debug("No matching iSCSINode: " + dID);
                         continue;
                       }
                        iSCSIPort.put( "portNbr", new Long(0));

                       // The port WWN is taken from the iSCSI node's Name, not from the ethernet
                       // port.
                       iSCSIPort.put("portWwnId",
                             (Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(iSCSINode.getString("Name"))));

                       iSCSIPort.put("portName", ethenetPort.getString("Name"));

                       iSCSIPort.put("objectId", dID);

                                 iSCSIPort.put("portRole", setiSCSIRole(iSCSIEndPoint.getInteger("Role")));
               iSCSIPort.put("nodeName", node.getString("nodeName"));

                         // TODO: Why is this different from the normal projection?
                         iSCSIPort.put("iscsiDeviceIdExt", ethenetPort.getString("DeviceId"));

                         // An absent flag is stored as false instead of null.
                         Boolean bool = ethenetPort.getBoolean("FullDuplex");
                         bool = (bool == null) ? false : bool.booleanValue();
                         iSCSIPort.put("isFullDuplex", bool);

                         bool = ethenetPort.getBoolean("AutoSense");
                         bool = (bool == null) ? false : bool.booleanValue();
                         iSCSIPort.put("isAutoSense", bool);

                         iSCSIPort.put("portType", ethenetPort.getInteger("PortType"));
                         iSCSIPort.put("networkAddress",
                         setiSCSINetworkAddresses(ethenetPort.getStringVector("NetworkAddresses")));

                         iSCSIPort.put("operationalStatus",
                             Hp3ParCommonTransferUtils.getOperationalStatusString(ethenetPort.getIntVector("OperationalStatus")));

                         iSCSIPort.put("otherOperationalStatus",
                             setiSCSIOtherOperationalStatus(ethenetPort.getInteger("OtherOperationalStatus")));
             }

             return iSCSIPorts;
	}


  @Override
  public List<DriverTransferObject> getArrayGroups() throws CIMWrappedException {

            List<DriverTransferObject> arrayGroups = null;

            // The cached pools from getSystems are used when present and otherwise fetched now.
            // The field is then cleared, so a second call fetches again.
            if (storagePoolDTOs == null)
              storagePoolDTOs = getStoragePoolList();

            arrayGroups = storagePoolDTOs;
                storagePoolDTOs = null;

    for (DriverTransferObject pool: arrayGroups) {

              String poolID = pool.getString("PoolID");

              // pools without an id and the built-in pools are left unmapped
              if (poolID == null
                  || poolID.toLowerCase().equals("primordial")
                  || poolID.toLowerCase().equals("all-fc")
                  || poolID.toLowerCase().equals("all-nl")
                  || poolID.toLowerCase().equals("all-ssd"))
                continue;

                    // Mapping happens in place on the pool DTOs. The skipped pools stay in the
                    // returned list with their CIM field names untouched.
                    replaceDTOStringField("Name", "groupName", pool);
                    pool.put( "groupNbr", new Long(0));
                    pool.put("objectId", poolID);

                    pool.put("raidType", setRaidType(pool.getInteger("RaidType")));

                    Long totalCapacityKb = null;
                    Integer spaceLimitDeterminationValue =  pool.getInteger("SpaceLimitDetermination");
                    // SpaceLimitDetermination 4 replaces SpaceLimit with 1125899906842624 bytes,
                    // which is 2 to the power 50. Any other value, or none, uses the pool's own
                    // SpaceLimit.
                    if (spaceLimitDeterminationValue != null
                          && spaceLimitDeterminationValue.intValue() == 0x00000004) {
                      // fixed limit of 1 PiB
                      totalCapacityKb = bytesToKB(1125899906842624L);
                     }
                    else {
                      totalCapacityKb = bytesToKB(pool.getLong("SpaceLimit"));
                    }
                    pool.put("totalCapacityKb", totalCapacityKb);
                    replaceDTOLongBytesToKBField("TotalManagedSpace", "allocatedCapacityKb", pool);
                    replaceDTOLongBytesToKBField("RemainingManagedSpace", "freeCapacityKb", pool);

                    // TODO: Need to work out how to use this.
                    pool.put("isExternal", null);

                    pool.put("poolType", getPoolType(pool.getString("Type")));

                    replaceDTOIntegerField("LowSpaceWarningThreshold", "lowSpaceWarningThreshold", pool);

                    // spaceLimitKb repeats the value chosen for totalCapacityKb.
                    pool.put("spaceLimitKb", totalCapacityKb);

                    replaceDTOIntegerField("SpaceLimitDetermination", "spaceLimitDetermination", pool);

                    replaceDTOLongBytesToKBField("ThinProvisionMetaDataSpace", "thinProvisionMetadataKb", pool);
                    replaceDTOIntegerField("DiskDeviceType", "diskDeviceType", pool);
                    replaceDTOLongBytesToKBField("AllocationUnit", "allocationUnitKb", pool);
                    replaceDTOLongBytesToKBField("ConsumedSnapDataSpace", "usedSnapdataSpaceKb", pool);
                    replaceDTOLongBytesToKBField("ConsumedSnapDataSpacePlusMetaData", "usedSnapdataMetadataKb", pool);
                    replaceDTOLongBytesToKBField("ConsumedSnapAdminSpace", "usedSnapadminSpaceKb", pool);
                    replaceDTOLongBytesToKBField("ConsumedSnapAdminSpacePlusMetaData", "usedSnapadminMetadataKb", pool);
                    replaceDTOLongBytesToKBField("ConsumedSpace", "usedSpaceKb", pool);
                    replaceDTOLongBytesToKBField("CurrentSpaceConsumed", "currentSpaceUsedKb", pool);
                    replaceDTOLongBytesToKBField("SnapDataSpaceWarningLimit", "snapdataWarningLimitKb", pool);

                    pool.put("arrayGrpOperationalStatus",
                                  Hp3ParCommonTransferUtils.getOperationalStatusString(pool.getIntVector("OperationalStatus")));

                    // Removing the original fields that have been mapped

                    pool.remove("PoolID");
                    pool.remove("RaidType");

            }

            return arrayGroups;
          }


	@Override
	public List<DriverTransferObject> getLogicalDisks() throws CIMWrappedException 
	{
		List<DriverTransferObject> result = null;
		
		// Without extents cached by getSystems, it falls back to the extents of the system volumes
		// requested with an empty property list. The cache is cleared either way.
		if(diskStorageExtentsFromSys == null) 
		{
			diskStorageExtentsFromSys = getDiskExtentForStorageVolumesFromSysNoProperties();
		}
		
		// Hand the cached list over and release the cache
		result = diskStorageExtentsFromSys;
		diskStorageExtentsFromSys = null;
		
		for(DriverTransferObject curDTO : result)
		{	
			// Both capacities use the extent's BlockSize. Usable space comes from ConsumableBlocks
			// and raw space from NumberOfBlocks.
			Long usableCapacity = blocksToKB(curDTO.getLong("ConsumableBlocks"), curDTO.getLong("BlockSize"));
			Long rawCapacity = blocksToKB(curDTO.getLong("NumberOfBlocks"), curDTO.getLong("BlockSize"));

			String deviceID = curDTO.getString("DeviceID"); 

			curDTO.put("ldevDeviceIdExt", deviceID);
			curDTO.put("ldevOperationalStatus", Hp3ParCommonTransferUtils.getOperationalStatusString(curDTO.getIntVector("OperationalStatus")));
			curDTO.put("rawCapacityKb", rawCapacity);
			curDTO.put("usableCapacityKb", usableCapacity);
			curDTO.put("extentStatus", setExtentStatus(curDTO.getIntVector("ExtentStatus")));

			// BlockSize and ExtentStatus keep their CIM names; only these four source fields are
			// dropped.
			removeField("DeviceID", "ldevDeviceIdExt", curDTO);
			removeField("OperationalStatus", "ldevOperationalStatus", curDTO );
			removeField("ConsumableBlocks", "usableCapacityKb", curDTO);
			removeField("NumberOfBlocks", "rawCapacityKb", curDTO);
		}

		return result;
	}


	@Override
	public List<DriverTransferObject> getPDevs() throws CIMWrappedException 
	{
		List<DriverTransferObject> result = null;
		
		Map<String, DriverTransferObject> diskSoftwareIdentityMap = new HashMap<String, DriverTransferObject>();

		Map<String, DriverTransferObject> diskDrivePackageMap = new HashMap<String, DriverTransferObject>();

		Map<String, Set<String>> mapOfLDevLists = new HashMap<String, Set<String>>();
		
		// Extracts the quoted DeviceID value from an object path
		Pattern p = Pattern.compile(".*DeviceID=\"([^\"]+).*");;
				
		String[] diskSoftwareIdentityProperties = new String[]
		{
			"VersionString", "SerialNumber", "Manufacturer", "FirmwareStatus"
		};
		
		// Firmware data per drive, limited to the four properties read below.
		List<DriverTransferObject> diskSoftwareIdentityList = getDiskDriveSoftwareIdentityList(diskSoftwareIdentityProperties);

		String[] diskDrivePackageProperties = new String[]
		{
			"Model", "Tag"
		};

		List<DriverTransferObject> diskDrivePkgList = getDiskDrivePkgList(diskDrivePackageProperties);
		
		String[] extentFromDiskProperties = new String[0]; 

		List<DriverTransferObject> diskStorageExtentsFromDiskDrives = getDiskStorageExtentsFromDisk(extentFromDiskProperties);
		
		// Reads the drives cached by getSystems with no fallback. Without them the loop over
		// result below throws, and once taken the cache is cleared.
		result = diskDrives;
		diskDrives = null;
		
		// Group the logical device IDs by the alias of the disk they belong to
		for(DriverTransferObject curDTO : diskStorageExtentsFromDiskDrives)
		{
			String name = curDTO.getName();
			
			String alias = curDTO.getAlias();
			
			// The drive DeviceID quoted in each extent's object path is grouped under the extent's
			// alias, meaning the drive it came from. A path such as ...DeviceID="e1"... adds "e1".
			Matcher m = p.matcher(name);

			if(m.matches())
			{
				String deviceID = m.group(1);

				Set<String> lDevList = mapOfLDevLists.get(alias);

				if(lDevList == null)
				{
					lDevList = new HashSet<String>();

					mapOfLDevLists.put(alias, lDevList);
				}
				
				lDevList.add(deviceID);
			}
		}

		for(DriverTransferObject curDTO : diskSoftwareIdentityList)
		{
			String alias = curDTO.getAlias();

			// Software identities are keyed by the DeviceID quoted in their alias, the drive path,
			// so they can be matched to drives by DeviceID.
			Matcher m = p.matcher(alias);

			if(m.matches())
			{
				String deviceID = m.group(1);

				diskSoftwareIdentityMap.put(deviceID, curDTO);
			}
		}

		for(DriverTransferObject curDTO : diskDrivePkgList)
		{
			String tag = curDTO.getString("Tag");

			// Packages are keyed by Tag; a drive's model is found only when the Tag equals the
			// drive DeviceID.
			diskDrivePackageMap.put(tag, curDTO);
		}

		for(DriverTransferObject curDTO : result)
		{
			String deviceID = curDTO.getString("DeviceID"); 

			curDTO.put("chassisNbr", null);
			// Firmware, serial and vendor all come from the software identity matched by DeviceID.
			// getStringFieldFromMap is handed the drive's DeviceID and that map.
			curDTO.put("firmwareVersion", Hp3ParCommonTransferUtils.getStringFieldFromMap(deviceID, diskSoftwareIdentityMap, "VersionString"));
			curDTO.put("model", Hp3ParCommonTransferUtils.getStringFieldFromMap(deviceID, diskDrivePackageMap, "Model"));
			replaceDTOStringField("ElementName", "pdevName", curDTO);
			curDTO.put("objectId", deviceID);
			curDTO.put("serialNbr", Hp3ParCommonTransferUtils.getStringFieldFromMap(deviceID, diskSoftwareIdentityMap, "SerialNumber"));
			curDTO.put("vendor", Hp3ParCommonTransferUtils.getStringFieldFromMap(deviceID, diskSoftwareIdentityMap, "Manufacturer"));
			curDTO.put("rpm", getDriveSpeed(curDTO));
			curDTO.put("diskType", setDeviceType(curDTO.getInteger("DeviceType")));
			curDTO.put("pdevOperationalStatus", Hp3ParCommonTransferUtils.getOperationalStatusString(curDTO.getIntVector("OperationalStatus")));
			curDTO.put("pdevOtherOperationalStatus", setPDevOtherOperationalStatus(curDTO.getInteger("OtherOperationalStatus")));
			replaceDTOLongField("Position", "pdevPosition", curDTO);
			replaceDTOLongField("CageType", "cageType", curDTO);
			curDTO.put("firmwareStatus", Hp3ParCommonTransferUtils.getLongFieldFromMap(deviceID, diskSoftwareIdentityMap, "FirmwareStatus"));
			replaceDTOBooleanField("IsLDAllocateable", "isLdAllocatable", curDTO);
			replaceDTOLongField("ChunkSize", "chunkSize", curDTO);
			replaceDTOLongField("ChunksNormalUsedOK", "chunkNormalUsedOk", curDTO);
			replaceDTOLongField("ChunksNormalUsedFail", "chunkNormalUsedFail", curDTO);
			replaceDTOLongField("ChunksNormalUnusedFree", "chunkNormalUnusedFree", curDTO);
			replaceDTOLongField("ChunksNormalUnusedUninit", "chunkNormalUnusedUninit", curDTO);
			replaceDTOLongField("ChunksNormalUnusedFail", "chunkNormalUnusedFail", curDTO);
			replaceDTOLongField("ChunksSpareUsedOK", "chunkSpareUsedOk", curDTO);
			replaceDTOLongField("ChunksSpareUsedFail", "chunkSpareUsedFail", curDTO);
			replaceDTOLongField("ChunksSpareUnusedFree", "chunkSpareUnusedFree", curDTO);
			replaceDTOLongField("ChunksSpareUnusedUninit", "chunkSpareUnusedUninit", curDTO);
			replaceDTOLongField("ChunksSpareUnusedFail", "chunkSpareUnusedFail", curDTO);
			replaceDTOLongField("CorrectableReadErrors", "correctableReadError", curDTO);
			replaceDTOLongField("UncorrectableReadErrors", "uncorrectableReadError", curDTO);
			replaceDTOLongField("CorrectableWriteErrors", "correctableWriteError", curDTO);
			replaceDTOLongField("UncorrectableWriteErrors", "uncorrectableWriteError", curDTO);
			curDTO.put("initiatorPorta", concatStringVector(curDTO.getStringVector("InitiatorPortA")));
			curDTO.put("initiatorPortb", concatStringVector(curDTO.getStringVector("InitiatorPortB")));
			replaceDTOBooleanField("IsESI", "isEsi", curDTO);
			replaceDTOLongField("ESIState", "esiState", curDTO);
			replaceDTOStringField("PrimaryPortPath", "primaryPortPath", curDTO);					
			replaceDTOLongField("StateOnLoopA", "stateOnLoopa", curDTO);
			replaceDTOLongField("StateOnLoopB", "stateOnLoopb", curDTO);
			
			// LDev IDs are matched by the drive's object path, which must equal an extent alias
			// after chopHostname.
			curDTO.put("ldevDeviceIdList", setLDevDeviceIDList(curDTO.getName(), mapOfLDevLists));
		}
		
		diskSoftwareIdentityList = null;
		diskDrivePkgList = null;
		diskStorageExtentsFromDiskDrives = null;
		
		return result;
	}


	protected Long getDriveSpeed(DriverTransferObject curDTO)
	{
		return getDriveSpeed(curDTO.getLong("DiskSpeed"));
	}


	@Override
	public List<DriverTransferObject> getLogicalUnits() throws CIMWrappedException
	{
		List<DriverTransferObject> result = null;
		
		String[] storagePoolProperties = new String[]
		{
			"PoolID"
		};
		
		// Only PoolID is fetched, and each result's alias, the volume path, is used as its key.
		List<DriverTransferObject> storagePoolsFromVolumes = getStoragePoolFromStorageVolume(storagePoolProperties);

		// The volumes come from the cache set by getSystems with no fallback, and the cache is
		// cleared once taken.
		result = storageVolumesFromSys;
		storageVolumesFromSys = null;
		
		Map<String, Set<String>> mapOfLDevLists = new HashMap<String, Set<String>>();

		Map<String, String> volumeToArrayObjectId = new HashMap<String, String>();
			
		// Extracts the quoted DeviceID value from an object path
		Pattern p = Pattern.compile(".*DeviceID=\"([^\"]+).*");

		// Group the logical device IDs by the alias of the volume they belong to
		for(DriverTransferObject curDTO : diskStorageExtentsFromStorageVolumesFromSys)
		{
			String name = curDTO.getName();

			String alias = curDTO.getAlias();

			Matcher m = p.matcher(name);

			if(m.matches())
			{
				String deviceID = m.group(1);

				Set<String> lDevList = mapOfLDevLists.get(alias);

				if(lDevList == null)
				{
					lDevList = new HashSet<String>();

					mapOfLDevLists.put(alias, lDevList);
				}

				lDevList.add(deviceID);
			}
		}
		
		for(DriverTransferObject curDTO : storagePoolsFromVolumes)
		{
			String alias = curDTO.getAlias();
			
			String poolID = curDTO.getString("PoolID");
			
			// A volume with pools of several classes keeps the PoolID of the last pool seen.
			volumeToArrayObjectId.put(alias, poolID);
		}		
		
		for(DriverTransferObject curDTO : result)
		{
			// The array group ID is looked up before DeviceID is renamed, because the volume's
			// name, not its DeviceID, supplies the key.
			curDTO.put("arrayGroupObjId", setArrayGroupObjectID(curDTO.getName(), volumeToArrayObjectId));
			curDTO.put("deviceNbr", Hp3ParCommonTransferUtils.setDeviceNumber(curDTO.getStringVector("IdentifyingDescriptions"), curDTO.getStringVector("OtherIdentifyingInfo")));
			// Called while ConsumableBlocks, NumberOfBlocks and BlockSize still carry their CIM
			// names; the renames that follow do not touch them.
			curDTO.put("totalCapacityKb", setTotalCapacity(curDTO.getString("DeviceID"), storageSystemAgentVersion, curDTO.getLong("ConsumableBlocks"), curDTO.getLong("NumberOfBlocks"), curDTO.getLong("BlockSize"), curDTO.getBoolean("ThinlyProvisioned")));
			replaceDTOStringField("ElementName", "logicalUnitName", curDTO);
			replaceDTOStringField("DeviceID", "objectId", curDTO);
			curDTO.put("raidType", setRaidType(curDTO.getInteger("RaidType")));
			curDTO.put("lunType", "STANDARD");
			curDTO.put("parentObjectId", null);
			// Each blocks-to-KB rename keeps BlockSize in place, so every later conversion in this
			// loop still finds it.
			replaceDTOLongBlocksToKBField("ProvisionedConsumableBlocks", "estimatedUsedKb", "BlockSize", curDTO);
			curDTO.put("lunOperationalStatus", Hp3ParCommonTransferUtils.getOperationalStatusString(curDTO.getIntVector("OperationalStatus")));
			curDTO.put("lunOtherOperationalStatus", setLogicalUnitOtherOperationalStatus(curDTO.getLong("OtherOperationalStatus")));
			replaceDTOLongField("VolumeType", "volumeType", curDTO);
			replaceDTOLongField("Access", "lunAccess", curDTO);
			curDTO.put("rawBlocksKb", setRawBlocks(storageSystemAgentVersion, curDTO.getLong("NumberOfBlocks"), curDTO.getLong("NumberOfRawBlocks"), curDTO.getLong("BlockSize")));
			replaceDTOBooleanField("IsBasedOnUnderlyingRedundancy", "isUnderlyingRedundancy", curDTO);
			replaceDTOLongField("DataRedundancy", "dataRedundancy", curDTO);
			replaceDTOLongField("PackageRedundancy", "packageRedundancy", curDTO);
			replaceDTOLongField("NameFormat", "nameFormat", curDTO);
			replaceDTOLongField("NameNamespace", "nameSpace", curDTO);
			replaceDTOBooleanField("ThinlyProvisioned", "isThinlyProvisioned", curDTO);
			
			replaceDTOLongBlocksToKBField("RawAdminBlocks", "rawAdminKb", "BlockSize", curDTO);
			replaceDTOLongBlocksToKBField("ConsumableAdminBlocks", "consumableAdminKb", "BlockSize", curDTO);
			
			replaceDTOLongBlocksToKBField("RawCopyBlocks", "rawCopyKb", "BlockSize", curDTO);
			replaceDTOLongBlocksToKBField("ConsumableCopyBlocks", "consumableCopyKb", "BlockSize", curDTO);
			replaceDTOLongBlocksToKBField("UsedSnapshotAdminSpaceBlocks", "usedSnapshotAdminSpaceKb", "BlockSize", curDTO);
			replaceDTOLongBlocksToKBField("UsedSnapshotDataSpaceBlocks", "usedSnapshotDataSpaceKb", "BlockSize", curDTO);
			
			replaceDTOCalendarField("DateCreated", "dateCreated", curDTO);
			replaceDTOLongField("MasterNode", "masterNode", curDTO);
			replaceDTOLongField("BackupNode1", "backupNode1", curDTO);
			replaceDTOLongField("BackupNode2", "backupNode2", curDTO);
			replaceDTOLongField("Policy", "lunPolicy", curDTO);
			replaceDTOLongField("PreferredAvailability", "preferredAvailability", curDTO);	
			replaceDTOLongField("CurrentAvailability", "currentAvailability", curDTO);	
			replaceDTOLongField("ExportState", "exportState", curDTO);
			replaceDTOLongField("DiskDeviceType", "diskDeviceType", curDTO);
			replaceDTOLongField("SnapSpaceAllocationWarning", "snapSpaceAllocationWarning", curDTO);		
			replaceDTOLongField("SnapSpaceAllocationLimit", "snapSpaceAllocationLimit", curDTO);
			replaceDTOLongField("UserSpaceAllocationWarning", "userSpaceAllocationWarning", curDTO);		
			replaceDTOLongField("UserSpaceAllocationLimit", "userSpaceAllocationLimit", curDTO);

			replaceDTOLongField("snapDspName", "snapDspName", curDTO);
			replaceDTOLongField("userDspName", "userDspName", curDTO);	
			
			replaceDTOStringField("Domain", "lunDomain", curDTO);
			
			replaceDTOLongField("SetSize", "setSize", curDTO);
			replaceDTOLongField("SetData", "setData", curDTO);	
			replaceDTOCalendarField("ExpirationTime", "expirationTime", curDTO);
			replaceDTOCalendarField("RetentionTime", "retentionTime", curDTO);

			// The result is stored under "ldevDeviceIdListd", a different key from the one
			// getPDevs uses.
			curDTO.put("ldevDeviceIdListd", setLDevDeviceIDList(curDTO.getName(), mapOfLDevLists));
		}
		
		return result;
	}


	private void processVolumes( List<DriverTransferObject> volumes )
	{
		for ( DriverTransferObject volume : volumes )
		{
			// The volume's alias is the path of its controller, so the DeviceID extracted from it
			// is the key into storagePathList.
			String spcName = volume.getAlias();
			String deviceID = Hp3ParCommonTransferUtils.extractDeviceID( spcName );

			if ( deviceID != null )
			{
				StoragePathInfo storagePath = storagePathList.get( deviceID );

				if ( storagePath != null )
				{
					// The device number comes from the volume's identifying descriptions and info,
					// read in parallel by setDeviceNumber.
					storagePath.setDeviceNbr( Hp3ParCommonTransferUtils.setDeviceNumber( volume.getStringVector( "IdentifyingDescriptions" ), volume.getStringVector( "OtherIdentifyingInfo" ) ) );

					// The first volume seen sets the domain; later volumes on the same path do not
					// replace it.
					if ( storagePath.domain == null )
					{
						storagePath.domain = volume.getString( "Domain" );
					}

					Matcher m = hostSeeHostIdPattern.matcher( deviceID );

					if ( m.matches() )
					{
						storagePath.setPathName( volume.getString( "ElementName" ) );
					}
					else
					{
						storagePath.setPathName( volume.getString( "ElementName" ) );
					}

					storagePath.setObjectID( deviceID );

					// The volume DeviceID is recorded only when a path exists for its controller.
					allocatedVolumes.add( volume.getString( "DeviceID" ) );
				}
				else
				{
					LogWriter.log.warn( "No StoragePath for volume " + deviceID );
				}
			}
		}
	}


	// Turns the masking, host, privilege, controller, volume and port data into HostInfo and
	// StoragePathInfo entries. Hosts are first collected by name and by wwn, and then the
	// privileged controllers are classified. If any controller leads to a real host WWN, a
	// per-controller, per-volume path map is built (step 3a). Otherwise paths are keyed by
	// controller DeviceID and tied to hosts through their names and DeviceID patterns (step 3b).
	// Results are appended to storagePathInfos and hostInfos. The node records must already carry
	// getNodes' "nodeName" and "isMaster" fields.
	void buildStoragePaths( DriverTransferObject maskingCapabilities, List<DriverTransferObject> storageHardwareIDs, List<DriverTransferObject> storageHardwareIDCollections,
			List<DriverTransferObject> controllersForUnits, List<DriverTransferObject> authorizedPrivileges, List<DriverTransferObject> scsiProtocolControllersForPrivileges,
			List<DriverTransferObject> scsiProtocolControllersForVolumes, List<DriverTransferObject> volumesForPrivilegedSCSIControllers,
			List<DriverTransferObject> volumesForScsiProtocolControllers, List<DriverTransferObject> fcPortsForPrivilegedSCSIControllers,
			List<DriverTransferObject> fcEndpointsForFCPortsFromPrivSCSIControllers, List<DriverTransferObject> nodeSystems )
	{
		// maskingCapabilities must be non-null. The Boolean is unboxed in step 3b, so that path
		// also needs the property present.
		Boolean allowDefaultSPC = maskingCapabilities.getBoolean( "ProtocolControllerSupportsCollections" );

		boolean haveDefaultSPC = false;

		// Maps node name to master flag, using the names getNodes gives its fields. FC ports on a
		// master node become array ports in step 3a.
		Map<String, Boolean> masterNode = new HashMap<String, Boolean>();
		for ( DriverTransferObject node : nodeSystems )
		{
			masterNode.put( node.getString( "nodeName" ), node.getBoolean( "isMaster" ) );
		}

		//	Step 1 - Process Storage Hardware IDs. They'll give us an initial list of hosts. 

		for ( DriverTransferObject storageHardwareID : storageHardwareIDs )
		{
			// A hardware ID without StorageID marks the presence of a default controller and
			// creates no host. One with StorageID but no ElementName is skipped.
			String storageID = storageHardwareID.getString( "StorageID" );

			if ( storageID == null )
			{
				haveDefaultSPC = true;
			}
			else
			{
				String hostName = storageHardwareID.getString( "ElementName" );

				if ( hostName != null )
				{
					HostInfo hostInfo = new HostInfo( hostName, storageID );

					hostInfo.setIpAddress( storageHardwareID.getString( "IPAddress" ) );

					// A later hardware ID with the same host name replaces the earlier HostInfo.
					hostInfoList.put( hostName, hostInfo );

					if ( hostInfo.isRealWWN() )
					{
						hostInfoListByWWN.put( hostInfo.getWwn(), hostInfo.copy() );
					}
					else
					{
						hostInfoListByWWN.put( hostInfo.getWwn(), hostInfo.copy() );
					}
				}
			}
		}

		//	Step 2 - Read the StorageHardwareIDCollections to fill in the host IDs and domains.

		for ( DriverTransferObject storageHardwareIDCollection : storageHardwareIDCollections )
		{
			//	Find the host info for this host. 
			String hostName = storageHardwareIDCollection.getString( "ElementName" );

			if ( hostName != null )
			{
				// Collections whose name matched no hardware ID create a host without StorageID,
				// whose wwn is then derived from the host name.
				HostInfo hostInfo = hostInfoList.get( hostName );

				if ( hostInfo == null )
				{
					hostInfo = new HostInfo( hostName, null );
					hostInfoList.put( hostName, hostInfo );
				}

				hostInfo.setHostId( storageHardwareIDCollection.getString( "ID" ) );
				hostInfo.setDomain( storageHardwareIDCollection.getString( "Domain" ) );
			}
		}

		// The wwn-keyed copies were made in step 1, before host IDs and domains existed, so those
		// values are copied across here by host name.
		for ( HostInfo hostInfo : hostInfoListByWWN.values() )
		{
			HostInfo hostInfoByName = hostInfoList.get( hostInfo.getHostName() );

			if ( hostInfoByName != null )
			{
				hostInfo.setHostId( hostInfoByName.getHostId() );
				hostInfo.setDomain( hostInfoByName.getDomain() );
			}
		}

		//	Step 3 - Process the SCSI protocol controllers for privileges. Real host WWNs with a
		//	known HostInfo switch to the processing of step 3a.
		boolean realWWNs = false;

		for ( DriverTransferObject spc : scsiProtocolControllersForPrivileges )
		{
			String deviceID = spc.getString( "DeviceID" );
			// The alias is read but its value is not kept.
			spc.getAlias();

			HostInfo hostInfo = null;

			if ( deviceID != null )
			{
				// A DeviceID matching the "default:" pattern only records an array port WWN on its
				// path. All other controllers get a path carrying their Name and DeviceID.
				Matcher m = defaultPortPattern.matcher( deviceID );

				if ( m.matches() == false )
				{
					StoragePathInfo storagePath = storagePathList.get( deviceID );

					if ( storagePath == null )
					{
						storagePath = new StoragePathInfo();
						storagePathList.put( deviceID, storagePath );
					}

					//	WWN SPC

					String name = spc.getString( "Name" );

					storagePath.setPathName( name );

					storagePath.setObjectID( deviceID );

					String elementName = spc.getString( "ElementName" );

					// Only controllers whose ElementName is a known host name get a host port WWN.
					// Paths for unknown names keep a null host port.
					if ( elementName != null && hostInfoList.containsKey( elementName ) )
					{
						hostInfo = hostInfoList.get( elementName );

						if ( hostInfo.isRealWWN() )
						{
							//	We have a privileged user (non-read-only). 

							hostInfo = hostInfoListByWWN.get( name );

							if ( hostInfo != null )
							{
								storagePath.setHostPortWWN( name );

								realWWNs = true;

								hostInfo.hasAuthPrivilege = true;
							}
							else
							{
								LogWriter.log.error( "Why is there no HostInfo for WWN=" + name );
							}
						}
						else
						{
							// A host without a real WWN has its derived wwn set as the host port.
							storagePath.setHostPortWWN( hostInfo.getWwn() );
						}
					}
				}
				else
				{
					//	Default port
					StoragePathInfo storagePath = storagePathList.get( deviceID );

					if ( storagePath == null )
					{
						storagePath = new StoragePathInfo();
						storagePathList.put( deviceID, storagePath );
					}

					storagePath.setArrayPortWWN( m.group( 1 ) );
				}
			}
		}

		if ( realWWNs )
		{
			//	Step 3a - Do special processing for the case where we have privileged access
			//	and real host WWNs.

			Map<String, Map<String, StoragePathInfo>> storagePathsByDeviceIDs = new HashMap<String, Map<String, StoragePathInfo>>();

			// Every controller-to-unit link gets its own copy of the controller's path, so several
			// volumes behind one controller can carry different LUNs.
			for ( DriverTransferObject controllerForUnit : controllersForUnits )
			{
				String scsiName = controllerForUnit.getString( "Antecedent" );
				String volumeName = controllerForUnit.getString( "Dependent" );

				String scsiDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( scsiName );
				String volumeDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( volumeName );

				StoragePathInfo storagePath = null;

				if ( storagePathList.containsKey( scsiDeviceID ) )
				{
					storagePath = storagePathList.get( scsiDeviceID ).copy();
				}
				else
				{
					storagePath = new StoragePathInfo();
				}

				String deviceNumber = controllerForUnit.getString( "DeviceNumber" );

				if ( deviceNumber != null )
				{
					// DeviceNumber is parsed as hexadecimal: "1A" gives LUN 26. A non-hex value
					// throws NumberFormatException out of this method.
					storagePath.setLun( Long.parseLong( deviceNumber, 16 ) );
				}
				else
				{
					storagePath.setLun( null );
				}

				Map<String, StoragePathInfo> volMap;
				if ( storagePathsByDeviceIDs.containsKey( scsiDeviceID ) )
				{
					volMap = storagePathsByDeviceIDs.get( scsiDeviceID );
				}
				else
				{
					volMap = new HashMap<String, StoragePathInfo>();

					storagePathsByDeviceIDs.put( scsiDeviceID, volMap );
				}

				// A repeated controller and volume pair replaces the earlier path.
				volMap.put( volumeDeviceID, storagePath );
			}

			for ( DriverTransferObject volume : volumesForPrivilegedSCSIControllers )
			{
				String volumeName = volume.getName();
				String scsiName = volume.getAlias();

				String scsiDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( scsiName );
				String volumeDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( volumeName );

				StoragePathInfo storagePath = null;
				HostInfo hostInfo = null;

				Map<String, StoragePathInfo> volMap;
				if ( storagePathsByDeviceIDs.containsKey( scsiDeviceID ) )
				{
					volMap = storagePathsByDeviceIDs.get( scsiDeviceID );
				}
				else
				{
					volMap = new HashMap<String, StoragePathInfo>();

					storagePathsByDeviceIDs.put( scsiDeviceID, volMap );
				}

				// Volumes without a unit link get a fresh copy of the controller path, or an empty
				// path if the controller has none, and have no LUN.
				if ( volMap.containsKey( volumeDeviceID ) == false )
				{
					if ( storagePathList.containsKey( scsiDeviceID ) )
					{
						storagePath = storagePathList.get( scsiDeviceID ).copy();
					}
					else
					{
						storagePath = new StoragePathInfo();
					}

					volMap.put( volumeDeviceID, storagePath );
				}
				else
				{
					storagePath = volMap.get( volumeDeviceID );
				}

				String hostWWN = storagePath.getHostPortWWN();

				if ( hostWWN != null )
				{
					hostInfo = hostInfoListByWWN.get( hostWWN );
				}

				storagePath.setPathName( volume.getString( "ElementName" ) );
				storagePath.setDeviceNbr( Hp3ParCommonTransferUtils.setDeviceNumber( volume.getStringVector( "IdentifyingDescriptions" ), volume.getStringVector( "OtherIdentifyingInfo" ) ) );

				if ( hostInfo != null )
				{
					// The host's objectId is set from the path's object ID and device number.
					// Several volumes for one host overwrite one another, leaving the last.
					hostInfo.setObjectId( storagePath.getObjectID() + ":" + storagePath.getDeviceNbr() );
				}

				if ( storagePath.domain == null )
				{
					storagePath.domain = volume.getString( "Domain" );
				}

				// An "HS:id" controller sets the object ID and, if the host has no ID yet, gives
				// both the host and the path that ID. An "HSet:id" controller only sets the object
				// ID.
				Matcher m = hostSeeHostIdPattern.matcher( scsiDeviceID );

				if ( m.matches() )
				{
					String hostID = m.group( 1 );

					storagePath.setObjectID( scsiDeviceID );

					if ( hostInfo != null )
					{
						if ( hostInfo.hostId == null )
						{
							hostInfo.setHostId( hostID );
							storagePath.setHostID( hostID );
						}
					}
				}
				else
				{
					m = hostSetIdPattern.matcher( scsiDeviceID );

					if ( m.matches() )
					{
						storagePath.setObjectID( scsiDeviceID );
					}
				}
			}

			for ( DriverTransferObject fcPort : fcPortsForPrivilegedSCSIControllers )
			{
				String wwn = fcPort.getString( "DeviceID" );
				String scsiName = fcPort.getAlias();

				// The port's alias is its controller path. Every path under that controller gets
				// the port's WWN, but only when the port belongs to a master node.
				String scsiDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( scsiName );

				Map<String, StoragePathInfo> volMap;
				if ( storagePathsByDeviceIDs.containsKey( scsiDeviceID ) )
				{
					volMap = storagePathsByDeviceIDs.get( scsiDeviceID );

					for ( StoragePathInfo storagePath : volMap.values() )
					{
						if ( storagePath != null )
						{
							//	If this FCPort is connected to the master node, use it for the array 
							//	port WWN.

							String nodeName = fcPort.getString( "SystemName" );
							Boolean isMaster = masterNode.get( nodeName );

							if ( isMaster != null && isMaster == true )
							{
								storagePath.setArrayPortWWN( wwn );
							}
						}
					}
				}
			}

			// Each path emits a host copy only when its host port WWN names a known host that is
			// privileged or has no real WWN. In both cases the copy's objectId is the path's
			// object ID and device number.
			for ( Map<String, StoragePathInfo> volMap : storagePathsByDeviceIDs.values() )
			{
				for ( StoragePathInfo storagePath : volMap.values() )
				{
					String hostWWN = storagePath.getHostPortWWN();

					if ( hostWWN != null )
					{
						HostInfo hostInfo = hostInfoListByWWN.get( hostWWN );

						if ( hostInfo != null )
						{
							if ( hostInfo.hasAuthPrivilege )
							{
								HostInfo newHostInfo = hostInfo.copy();

								newHostInfo.setObjectId( storagePath.getObjectID() + ":" + storagePath.deviceNbr );

								hostInfos.add( newHostInfo );
							}
							else if ( hostInfo.isRealWWN() == false )
							{
								//	No authenticated privileges and no real WWN.

								HostInfo newHostInfo = hostInfo.copy();

								newHostInfo.setObjectId( storagePath.getObjectID() + ":" + storagePath.deviceNbr );

								hostInfos.add( newHostInfo );

								// A path still lacking array ports takes the WWNs collected for
								// that host. This set is shared with every copy of the host,
								// because HostInfo.copy keeps the same set.
								if ( storagePath.getArrayPortWWNs().isEmpty() )
								{
									Set<String> arrayPortWWNs = hostInfo.getHardwareIDWwns();

									for ( String arrayPortWWN : arrayPortWWNs )
									{
										storagePath.setArrayPortWWN( arrayPortWWN );
									}
								}
							}
						}
					}
				}

				// Every path in the map is appended, including those whose host was not found.
				storagePathInfos.addAll( volMap.values() );
			}
		}
		else
		{
			//	Step 3b - Usual processing, when there are no real host WWNs.

			for ( DriverTransferObject controllerForUnit : controllersForUnits )
			{
				// The links are read again here, but each controller keeps only one fresh path, so
				// the last unit seen for a controller wins. Its LUN comes from hexadecimal
				// DeviceNumber; for example, "0A" gives 10.
				String scsiName = controllerForUnit.getString( "Antecedent" );

				String scsiDeviceID = Hp3ParCommonTransferUtils.extractDeviceID( scsiName );

				StoragePathInfo storagePath = new StoragePathInfo();

				String deviceNumber = controllerForUnit.getString( "DeviceNumber" );

				if ( deviceNumber != null )
				{
					storagePath.setLun( Long.parseLong( deviceNumber, 16 ) );
				}
				else
				{
					storagePath.setLun( null );
				}

				storagePathList.put( scsiDeviceID, storagePath );
			}

			// Only when the masking capabilities allow collections and a hardware ID without
			// StorageID was seen are hosts tied to FC ports. This is done through the ports'
			// ConnectedTo lists.
			if ( allowDefaultSPC && haveDefaultSPC )
			{
				//	Tie each host to the array port WWNs of the FC ports it is connected to.

				for ( DriverTransferObject fcPort : fcPortsForPrivilegedSCSIControllers )
				{
					String wwn = fcPort.getString( "DeviceID" );
					String connectedTo = fcPort.getString( "ConnectedTo" );

					if ( connectedTo != null )
					{
						// ConnectedTo holds host names separated by ";". Each named host gains the
						// port's DeviceID as an array port WWN, and unknown names are logged.
						String[] hostNames = connectedTo.split( ";" );

						if ( hostNames != null )
						{
							for ( String hostName : hostNames )
							{
								HostInfo hostInfo = hostInfoList.get( hostName );

								if ( hostInfo != null )
								{
									hostInfo.setHardwareIDWWN( wwn );
								}
								else
								{
									LogWriter.log.warn( "Host from FCPort " + wwn + " not found : " + hostName );
								}
							}
						}
					}
				}
			}

			for ( DriverTransferObject spc : scsiProtocolControllersForVolumes )
			{
				// Only controllers whose ElementName is a known host are used. Each gets a path by
				// DeviceID, if it has none yet, and is recorded against that host name.
				String deviceID = spc.getString( "DeviceID" );
				String elementName = spc.getString( "ElementName" );

				if ( elementName != null && hostInfoList.containsKey( elementName ) )
				{
					HostInfo hostInfo = hostInfoList.get( elementName );

					StoragePathInfo storagePath = storagePathList.get( deviceID );

					if ( storagePath == null )
					{
						storagePath = new StoragePathInfo();
						storagePathList.put( deviceID, storagePath );
					}

					Set<String> hostNames = storagePathToHost.get( deviceID );

					if ( hostNames == null )
					{
						hostNames = new HashSet<String>();
						storagePathToHost.put( deviceID, hostNames );
					}

					hostNames.add( elementName );

					// The patterns are tried in turn: "HS:x:lun:host", then "HSet:x:lun:host",
					// then "HS:host". The four-part forms also set the LUN when the path has none
					// yet; "HS:v:5:12" gives LUN 5 and host ID 12. A DeviceID matching none of
					// them leaves the path without a host ID.
					Matcher m = hostSeeLUNIdPattern.matcher( deviceID );
					String lun, hostID;

					if ( m.matches() )
					{
						lun = m.group( 2 );
						hostID = m.group( 3 );

						if ( storagePath.lun == null )
						{
							// Unlike DeviceNumber, this LUN is parsed as decimal, and a
							// non-numeric value throws NumberFormatException.
							storagePath.setLun( Long.parseLong( lun ) );
						}

						if ( hostInfo != null )
						{
							if ( hostInfo.hostId == null )
							{
								hostInfo.setHostId( hostID );
							}
						}

						storagePath.setPathName( spc.getString( "Name" ) );

						storagePath.setObjectID( deviceID );

						storagePath.setHostID( hostID );
					}
					else
					{
						m = hostSetLUNIdPattern.matcher( deviceID );

						if ( m.matches() )
						{
							lun = m.group( 2 );
							hostID = m.group( 3 );

							if ( storagePath.lun == null )
							{
								storagePath.setLun( Long.parseLong( lun ) );
							}

							if ( hostInfo != null )
							{
								if ( hostInfo.hostId == null )
								{
									hostInfo.setHostId( hostID );
								}
							}

							storagePath.setPathName( spc.getString( "Name" ) );

							storagePath.setObjectID( deviceID );

							storagePath.setHostID( hostID );
						}
						else
						{
							m = hostSeeHostIdPattern.matcher( deviceID );

							if ( m.matches() )
							{
								hostID = m.group( 1 );

								storagePath.setObjectID( deviceID );

								if ( hostInfo != null )
								{
									if ( hostInfo.hostId == null )
									{
										hostInfo.setHostId( hostID );
									}
								}
								else
								{
									LogWriter.log.warn( "Unknown host " + elementName );
								}

								storagePath.setHostID( hostID );

								storagePath.setPathName( spc.getString( "Name" ) );

								storagePath.setObjectID( deviceID );
							}
						}
					}
				}
			}

			//	Process the volumes for the privileged controllers.

			processVolumes( volumesForPrivilegedSCSIControllers );

			// The volumes found through getSCSIProtocolControllers are used only when no volumes
			// were found behind privileged controllers. getStoragePaths fetches them only in that
			// case, so they are null otherwise.
			if ( volumesForPrivilegedSCSIControllers == null || volumesForPrivilegedSCSIControllers.size() == 0 )
			{
				//	Fall back to the volumes of the SCSI protocol controllers.

				processVolumes( volumesForScsiProtocolControllers );
			}

			Iterator<Entry<String, Set<String>>> spToHostIterator = storagePathToHost.entrySet().iterator();

			while ( spToHostIterator.hasNext() )
			{
				Entry<String, Set<String>> spToHostEntry = spToHostIterator.next();

				String deviceID = spToHostEntry.getKey();

				// Each host linked to the path gets the path's domain if it has none, and the
				// path's object ID and device number as its objectId. For a host with several
				// paths, the last one processed is kept.
				StoragePathInfo storagePath = storagePathList.get( deviceID );

				Set<String> hostNames = storagePathToHost.get( deviceID );

				if ( hostNames != null && hostNames.size() > 0 )
				{
					for ( String hostName : hostNames )
					{
						HostInfo hostInfo = hostInfoList.get( hostName );

						if ( hostInfo != null && storagePath != null )
						{
							if ( hostInfo.domain == null )
							{
								hostInfo.domain = storagePath.domain;
							}

							hostInfo.objectId = deviceID + ":" + storagePath.deviceNbr;
						}
					}
				}
			}

			for ( HostInfo hostInfo : hostInfoList.values() )
			{
				LogWriter.log.debug( "host = " + hostInfo );
			}

			LogWriter.log.debug( "No. of SPs=" + storagePathList.size() );

			// Hosts are indexed by host ID so that paths carrying a host ID can find their host.
			// Hosts sharing an ID keep the last one in map order.
			Map<String, HostInfo> hostInfoById = new HashMap<String, HostInfo>();

			for ( Entry<String, HostInfo> hostInfoEntry : hostInfoList.entrySet() )
			{
				String hostName = hostInfoEntry.getKey();
				HostInfo hostInfo = hostInfoEntry.getValue();

				// A HostInfo without a name takes its map key, so every host has a name before
				// output.
				if ( hostInfo.hostName == null )
				{
					LogWriter.log.warn( "hostName in HostInfo is null for " + hostName );

					hostInfo.hostName = hostName;
				}

				if ( hostInfo.hostId != null )
				{
					hostInfoById.put( hostInfo.hostId, hostInfo );
				}
			}

			//	Build the host and storage path records from the SPs and hosts collected above.

			for ( StoragePathInfo storagePath : storagePathList.values() )
			{
				// A path with a host ID whose host is found gets one output copy per WWN in the
				// host's set. A path whose host has no such WWNs emits no path, only a host copy.
				// A path without a host ID is appended unchanged.
				String hostID = storagePath.hostID;

				if ( hostID != null )
				{
					HostInfo hostInfo = hostInfoById.get( hostID );

					if ( hostInfo != null )
					{
						HostInfo newHostInfo = hostInfo.copy();

						newHostInfo.setObjectId( storagePath.getObjectID() + ":" + storagePath.deviceNbr );

						hostInfos.add( newHostInfo );

						String wwn = hostInfo.getWwn();

						Set<String> hardwareIDWwns = hostInfo.getHardwareIDWwns();

						for ( String hardwareIDWwn : hardwareIDWwns )
						{
							StoragePathInfo spi = storagePath.copy();

							// A copy keeps any array port already set; only empty copies take the
							// host's WWN. Each copy gets its own set, so this does not change the
							// path it came from.
							if ( spi.getArrayPortWWNs().isEmpty() )
							{
								spi.setArrayPortWWN( hardwareIDWwn );
							}

							spi.setHostPortWWN( wwn );

							storagePathInfos.add( spi );
						}
					}
				}
				else
				{
					storagePathInfos.add( storagePath );
				}
			}
		}
	}


	@Override
	public List<DriverTransferObject> getStoragePaths()throws CIMWrappedException {
        // Each query below runs before buildStoragePaths, in an order where each cached list is
        // still present when its reader runs. The privileged controllers, for example, must be
        // fetched before their units, volumes, FC ports and endpoints.
        List storagePaths = new ArrayList();
        String[] maskingCapabilitiesProperties = { "PortsPerView", "SPCSupportsDefaultViews", "ProtocolControllerSupportsCollections" };
        DriverTransferObject maskingCapabilities = getProtocolControllerMaskingCapabilities(maskingCapabilitiesProperties);
        List storageHardwareIDs = getHardwareIdList();
        List storageHardwareIDCollections = getHardwareIdCollectionList();
        List authorizedPrivileges = getAuthorizedPrivilegeForStorageHardware();
        String[] spcForPrivilegesProperties = { "DeviceID", "ElementName", "Name" };
        List scsiProtocolControllersForPrivileges = getSCSIControllerForAuthorizedPrivileges(spcForPrivilegesProperties);
        List controllersForUnits = getProtocolControllerUnitsForPrivilegedSCSIControllers();
        String[] spcForVolumesProperties = { "DeviceID", "ElementName", "Name" };
        // Reads storageVolumeListFromStoragePool, which getSystems left cached. If that cache was
        // released, this list is empty.
        List scsiProtocolControllersForVolumes = getScsiProtocolControllerForStorageVolumesFromPool(spcForVolumesProperties);
        String [] volumesForPrivilegedSPCProperties = { "IdentifyingDescriptions", "OtherIdentifyingInfo", "Domain", "DeviceID", "ElementName"};
        List volumesForPrivilegedSCSIControllers = getStorageVolumesForPrivilegedSCSIControllers(volumesForPrivilegedSPCProperties);
        List volumesForScsiProtocolControllers = null;
        String[] fcPortProperties = { "DeviceID", "ConnectedTo" };
        List fcPortsForPrivilegedSCSIControllers = getFcPortForPrivilegedScsiController(fcPortProperties);
        // The fallback volumes are fetched only when no volume is found behind the privileged
        // controllers.
        if (volumesForPrivilegedSCSIControllers.size() == 0) {
            getSCSIProtocolControllers();
            volumesForScsiProtocolControllers = getStorageVolumesForScsiProtocolControllers();
        }
        List fcEndpointsForSCSIControllers = getSCSIProtocolEndpointsForPrivilegedSCSIControllers();

        // nodeSystems must still hold the nodes renamed by getNodes, because buildStoragePaths
        // iterates it and reads its "nodeName" and "isMaster" fields.
        buildStoragePaths(maskingCapabilities, storageHardwareIDs, storageHardwareIDCollections, controllersForUnits, authorizedPrivileges, scsiProtocolControllersForPrivileges, scsiProtocolControllersForVolumes, volumesForPrivilegedSCSIControllers, volumesForScsiProtocolControllers, fcPortsForPrivilegedSCSIControllers, fcEndpointsForSCSIControllers, nodeSystems);

        maskingCapabilities = null;
        controllersForUnits = null;
        scsiProtocolControllersForPrivileges = null;
        authorizedPrivileges = null;
        storageHardwareIDs = null;
        // The node cache is cleared, so a later getStoragePaths call would pass null nodes unless
        // getNodes runs again first.
        nodeSystems = null;

        // Output is built from storagePathInfos, one object per array port of an entry (one for an
        // entry without ports or object id). Nothing shown here clears
        // the vector between calls.
        for (StoragePathInfo sp : storagePathInfos) {
            DriverTransferObject storagePath = new DriverTransferObject();
            storagePaths.add(storagePath);

            if (sp.getObjectID() == null)
                continue;

            boolean firstPort = true;
            // A path with two array port WWNs yields two records that differ only in arrayPortWWN.
            // A path with none yields one empty record.
            for (String arrayPortWWN : sp.getArrayPortWWNs())
            {
                if (!firstPort) {
                    storagePath = new DriverTransferObject();
                    storagePaths.add(storagePath);
                }
                firstPort = false;
                storagePath.put("deviceNbr", sp.getDeviceNbr());
                storagePath.put("objectId",  sp.getObjectID());
                storagePath.put("domainName", sp.getDomain());
                storagePath.put("pathName", sp.getPathName());
                storagePath.put("arrayPortWWN", arrayPortWWN);
                storagePath.put("hostPortWWN", sp.getHostPortWWN());
                storagePath.put("lunNbr", sp.getLun());
            }
        }

        return storagePaths;
	}


    @Override
    public List<DriverTransferObject> getHosts() {
        List hosts = new ArrayList();

        // One record per HostInfo in hostInfos, so getStoragePaths has to run first. A host
        // appears once for each path copy made for it.
        for (HostInfo h : hostInfos) {
            DriverTransferObject host = new DriverTransferObject();
            hosts.add(host);

            host.put("object_id", h.getObjectId());
            host.put("host_port_wwn", h.getWwn());
            host.put("host_name", h.getHostName());
            host.put("ip_address", null);
            host.put("percent_used", null);
            host.put("list_of_mountpoint_filesys", null);
        }

        return hosts;
    }


    @Override
    public String getCollectorPortStatsType() throws Exception {
        // Fixed type codes returned as strings; their meaning is defined by the caller.
        return "144";
    }


    @Override
    public String getCollectorLUNStatsType() throws Exception {
        return "142";
    }


    @Override
    public List<DriverTransferObject> getPortStats()
            throws Exception {
        List ret = new ArrayList();
        // Port statistics are fetched first, then every controller returned by getiSCSINodes is
        // mapped by DeviceID, so setArrayPortWWN can resolve short IDs.
        List statisticalData = getPortPortStatisticalData();

        String [] iISCSIProperties =  {"Name", "DeviceID"};
        List iSCSINodes = getiSCSINodes(iISCSIProperties);

        buildiSCSINodeMap(iSCSINodes);

        for (DriverTransferObject statisticalDatum : (List<DriverTransferObject>)statisticalData) {
            // The Integer is unboxed, so a statistic without ElementType throws here.
            int elementType = statisticalDatum.getInteger("ElementType");

            if (isPortElementType(elementType) == true) {
                DriverTransferObject dto = new DriverTransferObject();
                ret.add(dto);

                dto.put("array_port_wwn", setArrayPortWWN(statisticalDatum.getString("InstanceID")));
                dto.put("port_nbr",null);
                dto.put("port_id", null);
                dto.put("display_name", setPortName(statisticalDatum.getString("ElementName")));
                dto.put("kbytes_transferred", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("KBytesTransferred")));
                dto.put("total_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("TotalIOs")));
                dto.put("interval_sec", null);
                dto.put("start_date", null);
                Calendar statDate = statisticalDatum.getCalendar("StatisticTime");
                dto.put("statistic_date", statDate);
                dto.put("prev_log_date", null);

                // Port records put -1 in the previous-value fields, while the LUN records below
                // use 0.
                dto.put("prev_kbytes_transferred", -1L);
                dto.put("prev_total_io", -1L);
                dto.put("gap_flag", new Boolean(false));
            }
        }

        return ret;
    }



    /**
     * Return a list of DriverTransferObjects.  Each object in this
     * list represents a point in time for LUN performance statistic
     * collection.
     *
     * @return a <code>List</code> of <code>DriverTransferObject</code>
     * @throws Exception
     */

    @Override
    public List<DriverTransferObject> getLUNStats()
            throws Exception {

        List ret = new ArrayList();

        List statisticalData = getVolumeCIMBlockStorageStatisticalData();
        // Volumes are keyed by DeviceID so that each statistic can find its volume by the WWN
        // extracted from its InstanceID.
        List storageVolumesFromSys = getStorageVolumeListFromSys();
        List statsCapabilities = getBlockStatisticCapabilities();
        Map<String, DriverTransferObject> volumesByWWN = new HashMap<String, DriverTransferObject>();
        for (DriverTransferObject storageVolume : (List<DriverTransferObject>)storageVolumesFromSys)
        {
            volumesByWWN.put(storageVolume.getString("DeviceID"), storageVolume);
        }
        storageVolumesFromSys = null;
        // The tick interval from the capabilities is what the response times and time counters
        // below are scaled by.
        Double tickIntervalInSeconds = ArrayPerfUtils.getTickInterval(statsCapabilities);

        for (DriverTransferObject statisticalDatum : (List<DriverTransferObject>)statisticalData) {
            int elementType = statisticalDatum.getInteger("ElementType");
            // A record is created for every statistic but added to the result only when the volume
            // is found and has a device number. Statistics that fail any lookup are logged and
            // dropped.
            DriverTransferObject dto = new DriverTransferObject();

            if (isLunElementType(elementType) == true)
            {
                DriverTransferObject storageVolume = null;
                Long deviceNbr = null;
                String volumeWWN = setVolumeWWN(statisticalDatum.getString("InstanceID"));
                if (volumeWWN != null)
                {
                    storageVolume = volumesByWWN.get(volumeWWN);
                    if (storageVolume != null)
                    {
                        deviceNbr = Hp3ParCommonTransferUtils.setDeviceNumber(storageVolume.getStringVector("IdentifyingDescriptions"), storageVolume.getStringVector("OtherIdentifyingInfo"));
                        if (deviceNbr != null)
                        {
                            ret.add(dto);
                            dto.put("lun_number", deviceNbr);
                            dto.put("lun_object_id", volumeWWN);
                            dto.put("logical_unit_id", null);
                            dto.put("kbytes_read", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("KBytesRead")));
                            dto.put("kbytes_written", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("KBytesWritten")));
                            dto.put("read_hit_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("ReadHitIOs")));
                            dto.put("read_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("ReadIOs")));
                            dto.put("write_hit_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("WriteHitIOs")));
                            dto.put("write_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("WriteIOs")));
                            dto.put("total_io", ArrayPerfUtils.longOrDefault(statisticalDatum.getLong("TotalIOs")));
                            // Each response time pairs an IO count with its time counter, so read,
                            // write and total each use their own pair of properties.
                            dto.put("read_io_response_time", ArrayPerfUtils.getResponseTime(statisticalDatum, "ReadIOs", "ReadIOTimeCounter", tickIntervalInSeconds));
                            dto.put("write_io_response_time", ArrayPerfUtils.getResponseTime(statisticalDatum, "WriteIOs", "WriteIOTimeCounter", tickIntervalInSeconds));
                            dto.put("total_io_response_time", ArrayPerfUtils.getResponseTime(statisticalDatum, "TotalIOs", "IOTimeCounter", tickIntervalInSeconds));

                            dto.put("total_io_time_counter", ArrayPerfUtils.getTimeCounterAdjustedForTickInterval(statisticalDatum.getLong("IOTimeCounter"), tickIntervalInSeconds));
                            dto.put("read_io_time_counter", ArrayPerfUtils.getTimeCounterAdjustedForTickInterval(statisticalDatum.getLong("ReadIOTimeCounter"), tickIntervalInSeconds));
                            dto.put("write_io_time_counter", ArrayPerfUtils.getTimeCounterAdjustedForTickInterval(statisticalDatum.getLong("WriteIOTimeCounter"), tickIntervalInSeconds));

                            dto.put("interval_sec", null);
                            dto.put("start_date", null);
                            Calendar statDate = statisticalDatum.getCalendar("StatisticTime");
                            dto.put("statistic_date", statDate);
                            dto.put("prev_log_date", null);


                            dto.put("prev_kbytes_read", 0L);
                            dto.put("prev_kbytes_written", 0L);
                            dto.put("prev_read_hit_io", 0L);
                            dto.put("prev_read_io", 0L);
                            dto.put("prev_write_hit_io", 0L);
                            dto.put("prev_write_io", 0L);
                            dto.put("prev_total_io", 0L);
                            dto.put("prev_read_io_response_time", 0L);
                            dto.put("prev_write_io_response_time", 0L);
                            dto.put("prev_total_io_response_time", 0L);
                            dto.put("prev_total_io_time_counter", 0L);
                            dto.put("prev_read_io_time_counter", 0L);
                            dto.put("prev_write_io_time_counter", 0L);
                            dto.put("gap_flag", new Boolean(false));
                        }
                        else
                        {
                            LogWriter.log.info("lun_number not found for Volume WWN "+volumeWWN);
                        }
                    }
                    else
                    {
                        LogWriter.log.info("No Volume found with WWN "+volumeWWN+" - maybe the volume no longer exists.");
                    }
                }
                else
                {
                    LogWriter.log.warn("Volume WWN is null "+statisticalDatum);
                }

            }
            else
            {
                LogWriter.log.debug("isLunElementType is not a redundant check: "+elementType);
            }
        }

        statisticalData = null;
        return ret;
    }


	public static void main(String[] args) {
		// RENVIZO_HOME must be set. If it is null, the log paths below become "null/mbs/...". The
		// put into props later throws a NullPointerException before the try block, so main ends
		// uncaught.
		appHome = System.getProperty("RENVIZO_HOME");
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml");

		// Exactly three arguments are accepted: user name, password and server address. Otherwise
		// the usage text is printed and the program exits with status 0.
		if (args.length != 3) {
			System.out.println("Usage: 3parCollectDetails.[bat|sh] userName password 3ParSMIAgentIPAddress List");
			System.out.println("Ex: 3parCollectDetails.[bat|sh] admin password 172.16.1.73");
			System.exit(0);
		}
		ValidateUtil.initValidateFlag(args);

		Hp3ParDriverCIM driver = null;
		Properties props = new Properties();
		// Credentials are passed through StringConv.processText before going into the driver
		// properties.
		props.put("userId", StringConv.processText(args[0]));
		props.put("password", StringConv.processText(args[1]));
		props.put("RENVIZO_HOME", appHome);
		props.put("serverAddress", args[2]);

		try {
			VersionedDriver<Hp3ParDriver> driverHandle = new Hp3ParDriverCIM();
			// setConfig comes before setInstanceName, so the HTTPS setting is in place when the
			// first client is built. getCorrectDriverVersion then returns the driver instance that
			// the calls below use.
			driverHandle.setConfig(props);
			driverHandle.setInstanceName(args[2]);
			driver = (Hp3ParDriverCIM) driverHandle.getCorrectDriverVersion(null);

			// register for all data
			String[] interests =
							{
							// INITIALIZE
							"getSoftwareIdentities",
							"getSystemPackages",
							"getLocationList",
							"getHardwareIdList",
							"getStorageHardwareIDCollectionForHardwareId",
							"getStorageHardwareIDCollectionForStorageSys",

							// COMPUTE RESOURCE
							"getControllerForUnitList",
							"getAllocatedFromStoragePoolList",
							"getNodeList",
							"getNodeCPUList",
							"getFCPortsFromNode",

							// HBA / FC
							"getSCSIControllers",
							"getSCSIControllerInNode",
							"getEthernetPorts",
							"getFcPortForScsiControllerFromNode",
							"getSCSIProtocolFCEndpointForFcPortFromController",
							"getSCSIProtocolFCEndpointForFcPortFromNode",
							"getVolumeForScsiController",
							"getSCSIProtocolFCEndpointForSCSIControllerFromNode",

							// ETHERNET_INTERFACE
							"getiSCSIControllers",
							"getiSCSINodes",
							"getiSCSIProtocolEndpointForiSCSIController",

							// STORAGE POOLS
							"getStoragePoolList",
							"getStorageVolumeListFromSys",
							"getStorageVolumeListFromStoragePool",
							"getStoragePoolFromStorageVolume",
							"getScsiControllerForStorageVolumesFromPool",
							"getiScsiControllerForStorageVolumesFromPool",
							"getScsiControllerForStorageVolumesFromSys",
							"getSCSIProtocolFCEndpointForSCSIController",
							"getFcPortForScsiControllerFromVolumesFromPool",
							"getSCSIProtocolControllersForVolume",

							// HOST_ACL / LUN MASKING
							"getAuthorizedPrivilegeForSCSIController",
							"getStorageHardwareIDForAuthorizedPrivilege",

							"getFcPortForScsiController",

							// DISK INFO
							"getDiskExtentForStorageVolumesFromPool",
							"getDiskExtentForStorageVolumesFromSys",
							"getDiskExtentForStorageVolumesFromSysNoProperties",
							"getDiskStorageExtentList",
							"getDiskDriveList",
							"getDiskDriveSoftwareIdentityList",
							"getDiskDrivePkgList",
							"getDiskStorageExtentsFromDisk",
							"getStoragePoolListFromDiskExtent",

							// PERFORMANCE
							"get3ParArrayPerfList",
							"getBlockStatisticCapabilities", };
			// These names replace the class's interests array for this run, and showInterest
			// prints the registrations before and after the calls.
			driver.registerInterest(interests);
			driver.showInterest();

			List<DriverTransferObject> systems = driver.getStorageSystems();
			LogWriter.log.info("systems=" + systems);
			if ((systems == null) || (systems.size() == 0)) {
				LogWriter.log.info("No Storage Systems. Bye.");
				// System.exit does not return, so the finally block below does not run and the
				// driver is not unloaded on this path.
				System.exit(1);
			}
			systems = null;

			List<DriverTransferObject> list = driver.getSoftwareIdentities();
			LogWriter.log.info("softwareIdentityList --> Size : " + list.size());
			LogWriter.log.info("softwareIdentityList --> : " + list);

			list = driver.getSystemPackages();
			LogWriter.log.info("physicalPkgList --> Size : " + list.size());
			LogWriter.log.info("physicalPkgList --> : " + list);

			list = driver.getLocationList();
			LogWriter.log.info(" getLocationList --> Size : " + list.size());
			LogWriter.log.info(" getLocationList --> : " + list);

			// Each call below relies on caches left by earlier ones: the hardware ID lists here
			// feed the collection walk that follows. Reordering these calls can empty later
			// results.
			list = driver.getHardwareIdList();
			LogWriter.log.info(" getHardwareIdList --> Size : " + list.size());
			LogWriter.log.info(" getHardwareIdList --> : " + list);

			list = driver.getStorageHardwareIDCollectionForHardwareId();
			LogWriter.log.info(" getStorageHardwareIDCollection --> Size : " + list.size());
			LogWriter.log.info(" getStorageHardwareIDCollection --> : " + list);

			list = driver.getStorageHardwareIDCollectionForStorageSys();
			LogWriter.log.info(" getStorageHardwareIDCollectionForStorageSys --> Size : " + list.size());
			LogWriter.log.info(" getStorageHardwareIDCollectionForStorageSys --> : " + list);

			list = driver.getControllerForUnitList();
			LogWriter.log.info(" getControllerForUnitList --> Size : " + list.size());
			LogWriter.log.info(" getControllerForUnitList --> : " + list);

			list = driver.getAllocatedFromStoragePoolList();
			LogWriter.log.info(" getAllocatedFromStoragePoolList --> Size : " + list.size());
			LogWriter.log.info(" getAllocatedFromStoragePoolList --> : " + list);

			list = driver.getNodeList();
			LogWriter.log.info(" getNodeList --> Size : " + list.size());
			LogWriter.log.info(" getNodeList --> : " + list);

			// A null property list asks for CPUs without limiting their properties.
			list = driver.getNodeCPUList(null);
			LogWriter.log.info(" getNodeCPUList --> Size : " + list.size());
			LogWriter.log.info(" getNodeCPUList --> : " + list);

			list = driver.getFCPortsFromNode();
			LogWriter.log.info(" getFCPorts --> Size : " + list.size());
			LogWriter.log.info(" getFCPorts --> : " + list);

			list = driver.getSCSIControllers();

			LogWriter.log.info(" getSCSIControllers --> Size : " + list.size());
			LogWriter.log.info(" getSCSIControllers --> : " + list);

			list = driver.getSCSIControllerInNode();
			LogWriter.log.info(" getSCSIControllerInNode --> Size : " + list.size());
			LogWriter.log.info(" getSCSIControllerInNode --> : " + list);

			list = driver.getEthernetPorts();
			LogWriter.log.info(" getEthernetPorts --> Size : " + list.size());
			LogWriter.log.info(" getEthernetPorts --> : " + list);

			list = driver.getFcPortForScsiControllerFromNode();
			LogWriter.log.info(" getFcPortForScsiController --> Size : " + list.size());
			LogWriter.log.info(" getFcPortForScsiController --> : " + list);

			// Reads fcPortForScsiControllerFromNode, which the call just before it cached.
			list = driver.getSCSIProtocolFCEndpointForFcPortFromController();
			LogWriter.log.info(" getSCSIProtocolFCEndpointForFcPortFromController --> Size : " + list.size());
			LogWriter.log.info(" getSCSIProtocolFCEndpointForFcPortFromController --> : " + list);

			list = driver.getSCSIProtocolFCEndpointForFcPortFromNode();
			LogWriter.log.info(" getSCSIProtocolFCEndpointForFcPortFromNode --> Size : " + list.size());
			LogWriter.log.info(" getSCSIProtocolFCEndpointForFcPortFromNode --> : " + list);

			list = driver.getVolumeForScsiController();
			LogWriter.log.info(" getVolumeForScsiController --> Size : " + list.size());
			LogWriter.log.info(" getVolumeForScsiController --> : " + list);

			list = driver.getSCSIProtocolFCEndpointForSCSIControllerFromNode();
			LogWriter.log.info(" getSCSIProtocolFCEndpointForSCSIControllerFromNode --> Size : " + list.size());
			LogWriter.log.info(" getSCSIProtocolFCEndpointForSCSIControllerFromNode --> : " + list);

			list = driver.getiSCSIControllers();
			LogWriter.log.info(" getiSCSIControllers --> Size : " + list.size());
			LogWriter.log.info(" getiSCSIControllers --> : " + list);

			list = driver.getiSCSINodes(null);
			LogWriter.log.info(" getiSCSINodes--> Size : " + list.size());
			LogWriter.log.info(" getiSCSINodes--> : " + list);

			list = driver.getiSCSIProtocolEndpointForiSCSIController(null);
			LogWriter.log.info(" getiSCSIProtocolFCEndpointForiSCSIController--> Size : " + list.size());
			LogWriter.log.info(" getiSCSIProtocolFCEndpointForiSCSIController--> : " + list);

			list = driver.getStoragePoolList();
			LogWriter.log.info(" getStoragePoolList --> Size : " + list.size());
			LogWriter.log.info(" getStoragePoolList --> : " + list);

			list = driver.getStorageVolumeListFromSys();
			LogWriter.log.info("getStorageVolumeListFromSys --> Size : " + list.size());
			LogWriter.log.info("getStorageVolumeListFromSys --> : " + list);

			// Starts from the pools cached by getStoragePoolList above.
			list = driver.getStorageVolumeListFromStoragePool(null);
			LogWriter.log.info("getStorageVolumeListFromStoragePool --> Size : " + list.size());
			LogWriter.log.info("getStorageVolumeListFromStoragePool --> : " + list);

			list = driver.getStoragePoolFromStorageVolume(null);
			LogWriter.log.info("getStoragePoolFromStorageVolume--> Size : " + list.size());
			LogWriter.log.info("getStoragePoolFromStorageVolume--> : " + list);

			list = driver.getScsiControllerForStorageVolumesFromPool();
			LogWriter.log.info("getScsiControllerForStorageVolumesFromPool --> Size : " + list.size());
			LogWriter.log.info("getScsiControllerForStorageVolumesFromPool --> : " + list);

			list = driver.getiScsiControllerForStorageVolumesFromPool();
			LogWriter.log.info("getiScsiControllerForStorageVolumesFromPool --> Size : " + list.size());
			LogWriter.log.info("getiScsiControllerForStorageVolumesFromPool --> : " + list);

			list = driver.getScsiControllerForStorageVolumesFromSys();
			LogWriter.log.info("getScsiControllerForStorageVolumesFromSys --> Size : " + list.size());
			LogWriter.log.info("getScsiControllerForStorageVolumesFromSys --> : " + list);

			list = driver.getSCSIProtocolFCEndpointForSCSIController();
			LogWriter.log.info("getSCSIProtocolFCEndpointForSCSIController--> Size : " + list.size());
			LogWriter.log.info("getSCSIProtocolFCEndpointForSCSIController--> : " + list);

			list = driver.getFcPortForScsiControllerFromVolumesFromPool();
			LogWriter.log.info(" getFcPortForScsiControllerFromVolumesFromPool--> Size : " + list.size());
			LogWriter.log.info(" getFcPortForScsiControllerFromVolumesFromPool--> : " + list);

			list = driver.getSCSIProtocolControllersForVolume();
			LogWriter.log.info("getSCSIProtocolControllersForVolume--> Size : " + list.size());
			LogWriter.log.info("getSCSIProtocolControllersForVolume--> : " + list);

			// Starts from the controllers cached by getSCSIProtocolControllersForVolume just
			// before it.
			list = driver.getAuthorizedPrivilegeForSCSIController();
			LogWriter.log.info("getAuthorizedPrivilegeForSCSIController--> Size : " + list.size());
			LogWriter.log.info("getAuthorizedPrivilegeForSCSIController--> : " + list);

			list = driver.getStorageHardwareIDForAuthorizedPrivilege();
			LogWriter.log.info("getStorageHardwareIDForAuthorizedPrivilege--> Size : " + list.size());
			LogWriter.log.info("getStorageHardwareIDForAuthorizedPrivilege--> : " + list);

			list = driver.getFcPortForScsiController();
			LogWriter.log.info(" getFcPortForScsiController--> Size : " + list.size());
			LogWriter.log.info(" getFcPortForScsiController--> : " + list);

			list = driver.getDiskExtentForStorageVolumesFromPool();
			LogWriter.log.info("getDiskExtentForStorageVolumesFromPool --> Size : " + list.size());
			LogWriter.log.info("getDiskExtentForStorageVolumesFromPool --> : " + list);

			list = driver.getDiskExtentForStorageVolumesFromSys();
			LogWriter.log.info("getDiskExtentForStorageVolumesFromSys --> Size : " + list.size());
			LogWriter.log.info("getDiskExtentForStorageVolumesFromSys --> : " + list);

			list = driver.getDiskExtentForStorageVolumesFromSysNoProperties();
			LogWriter.log.info("getDiskExtentForStorageVolumesFromSysNoProperties --> Size : " + list.size());
			LogWriter.log.info("getDiskExtentForStorageVolumesFromSysNoProperties --> : " + list);

			list = driver.getDiskStorageExtentList(null);
			LogWriter.log.info("getDiskStorageExtentList --> Size : " + list.size());
			LogWriter.log.info("getDiskStorageExtentList --> : " + list);

			list = driver.getDiskDriveList();
			LogWriter.log.info("getDiskDriveList --> Size : " + list.size());
			LogWriter.log.info("getDiskDriveList --> : " + list);

			list = driver.getDiskDriveSoftwareIdentityList(null);
			LogWriter.log.info("getDiskDriveSoftwareIdentityList --> Size : " + list.size());
			LogWriter.log.info("getDiskDriveSoftwareIdentityList --> : " + list);

			list = driver.getDiskDrivePkgList(null);
			LogWriter.log.info("getDiskDrivePkgList --> Size : " + list.size());
			LogWriter.log.info("getDiskDrivePkgList --> : " + list);

			list = driver.getDiskStorageExtentsFromDisk(null);
			LogWriter.log.info("getDiskStorageExtentsFromDisk --> Size : " + list.size());
			LogWriter.log.info("getDiskStorageExtentsFromDisk --> : " + list);

			// Starts from the extents cached by getDiskStorageExtentsFromDisk just before it.
			list = driver.getStoragePoolListFromDiskExtent();
			LogWriter.log.info("getStoragePoolListFromDiskExtent --> Size : " + list.size());
			LogWriter.log.info("getStoragePoolListFromDiskExtent --> : " + list);

			list = driver.getAllCIMBlockStorageStatisticalData();
			LogWriter.log.info(" get3ParArrayPerfList --> Size : " + list.size());
			LogWriter.log.info(" get3ParArrayPerfList --> : " + list);

			list = driver.getBlockStatisticCapabilities();
			LogWriter.log.info(" getBlockStatisticCapabilities --> Size : " + list.size());
			LogWriter.log.info(" getBlockStatisticCapabilities --> : " + list);
		} catch (CIMWrappedException e) {
			LogWriter.log.error("Fatal error has occured.", e);
		} catch (DriverException e) {
			LogWriter.log.error("Unable to determine driver.", e);
		} catch (Exception e) {
			LogWriter.log.error("Boom!", e);
		} finally {
			// The driver is unloaded even after a failure, closing its clients. An error while
			// closing is only logged.
			if (driver != null) {
				driver.showInterest();
				try {
					driver.unload();
				} catch (Exception e) {
					LogWriter.log.error("Error while unloading driver", e);
				}
			}
		}
	}


    // Per-host state built by buildStoragePaths: the host name, a wwn that is either real or
    // derived from the name, the host ID, domain and objectId. The name-keyed and wwn-keyed maps
    // hold separate HostInfo objects that share only their hardware WWN sets.
    class HostInfo {

	private String hostName = null;
	@Deprecated
	private Set<String> hardwareIDWWNs; // WWNs extracted from the host's storage IDs, used for lookups when matching hosts
	private String wwn = null; // the derived WWN hostId - this might be the hashed hostname or a true WWN if the initiatorport supplied one
	private String objectId = null;
	private String hostId = null;
	private String domain = null;
	private boolean hasRealWWN = false; // true if the wwn is not derived from the hostname but taken from the storage ID
	/**
	 * Set in step 3 of buildStoragePaths when a controller Name matches the host's real WWN. Step
	 * 3a emits host copies based on it.
	 */
	private boolean hasAuthPrivilege = false;
	private String ipAddress = null;

    	/**
    	 * A storage ID counts as a real WWN only when extractWWNFromiSCSIName returns it
    	 * unchanged. Otherwise, or without a storage ID, the wwn is derived from the host name.
    	 */
    	HostInfo (String hostName, String storageID){ // must provide the hostname and optional storageid
	    this.hostName=hostName;
	    String hardwareIDWWN = null;
	    this.hardwareIDWWNs = new HashSet<>();
	    if (storageID != null){
		// The extracted value is added to the hardware WWN set whenever it is non-null, even when
		// it differs from the storage ID.
		hardwareIDWWN = Hp3ParCommonTransferUtils.extractWWNFromiSCSIName(storageID); // extract the WWN from the storage ID
		if (hardwareIDWWN != null) {
		    this.hardwareIDWWNs.add(hardwareIDWWN);
		}
		if (!storageID.equals(hardwareIDWWN)) {
		    // storageID is not a WWN
		    this.wwn = Hp3ParCommonTransferUtils.hostnameToWWN(hostName); // Use the hostname instead
		} else {
		    this.hasRealWWN = true;
		    this.wwn = storageID; // the storageID is set to the legitimate wwn
		}
	    } else {
		this.wwn = Hp3ParCommonTransferUtils.hostnameToWWN(hostName); // Use the hostname instead as the hostID
	    }
    	}
    	/**
    	 * Leaves every field unset, including the hardware WWN set, so only copy uses it before
    	 * filling the fields.
    	 */
    	HostInfo () {
	}
	@Override
    	public String toString () {
	    return new StringBuilder(" hostName=")
		.append(hostName)
		.append(" hardwareIDWWNs=")
		.append(this.hardwareIDWWNs)
		.append(" wwn=")
		.append(wwn)
		.append(" objectId=")
		.append(objectId)
		.append(" hostId=")
		.append(hostId)
		.append(" domain=")
		.append(domain)
		.append(" ipAddress=")
		.append(ipAddress)
		.append(" hasAuthPrivilege=")
		.append(hasAuthPrivilege)
		.append(" hasRealWWN=")
		.append(hasRealWWN)
		.toString();
	}

	/**
	 * The hardware WWN set is shared, not duplicated, so adding a WWN to a copy changes the
	 * original and every other copy. ipAddress is not carried over.
	 */
	HostInfo copy(){
	    HostInfo lhs = new HostInfo();
	    lhs.hostName=this.hostName;
	    lhs.hardwareIDWWNs=this.hardwareIDWWNs;
	    lhs.objectId=this.objectId;
	    lhs.hostId=this.hostId;
	    lhs.domain=this.domain;
	    lhs.wwn=this.wwn;
	    lhs.hasRealWWN=this.hasRealWWN;
	    lhs.hasAuthPrivilege=this.hasAuthPrivilege;
	    return lhs;
	}
	public void setObjectId (String objectId){
	    this.objectId = objectId;
    }
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	@Deprecated
	void setHardwareIDWWN (String hardwareIDWWN){
	    if (hardwareIDWWN != null) {
		this.hardwareIDWWNs.add(hardwareIDWWN);
	    }
    }
	void setHostId (String string){
		this.hostId = string;
	}
	void setDomain (String domain) {
	    this.domain = domain;
	}
	public String getHostName (){
	    return hostName;
	}
        @Deprecated
	public Set<String> getHardwareIDWwns(){ // the WWNs extracted from the storage IDs
	    return hardwareIDWWNs;
	}
	public String getObjectId() {
	    return objectId;
	}
	public String getHostId (){
	    return hostId;
	}
	public String getDomain() {
	    return domain;
	}
	public String getWwn(){
	    return wwn;
	}
	public void setWwn(String wwn) {
	    this.wwn = wwn;
	}
	public boolean isRealWWN (){
	    return hasRealWWN;
    }
	public String getIpAddress() {
	    return ipAddress;
	}
        public void setIpAddress (String ipAddress) {
	    this.ipAddress = ipAddress;
    }
    }

    
    
    
    // One storage path as it leaves buildStoragePaths: device number, object ID, domain, path
    // name, array port WWNs, host port WWN, host ID and LUN. buildStoragePaths reads and writes
    // some of these fields directly.
    class StoragePathInfo {
	private Long deviceNbr = null;
	private String objectID = null;
	private String domain = null;
	private String pathName = null;
	private Set<String> arrayPortWWNs = new HashSet<>(); // Ideally, there might be an optional FC and an optional iSCSI detected
	private String hostPortWWN = null; // expect only 1 host port, not multipath on the host side
	private String hostID = null;
	/**
	 * Set from a hexadecimal DeviceNumber in the controller-unit passes, or from a decimal LUN in
	 * the DeviceID patterns.
	 */
	private Long lun = null;


	@Override
	public String toString () {
	    return new StringBuilder("deviceNbr=")
		.append(deviceNbr)
		.append(" objectID=")
		.append(objectID)
		.append(" domain=")
		.append(domain)
		.append(" arrayPortWWNs=")
		.append(arrayPortWWNs)
		.append(" hostPortWWN=")
		.append(hostPortWWN)
		.append(" lun=")
		.append(lun)
		.append(" pathName=")
		.append(pathName)
		.append(" hostID=")
		.append(hostID)
		.toString();
	}

	StoragePathInfo copy(){
	    StoragePathInfo lhs = new StoragePathInfo();
	    lhs.deviceNbr=this.deviceNbr;
	    lhs.objectID=this.objectID;
	    lhs.domain=this.domain;
	    lhs.pathName=this.pathName;
	    // The copy gets its own Set holding the same WWNs, so setArrayPortWWN on one object does
	    // not change the other.
	    lhs.arrayPortWWNs=new HashSet<>(this.arrayPortWWNs);
	    lhs.hostPortWWN=this.hostPortWWN;
	    lhs.hostID=this.hostID;
	    lhs.lun=this.lun;
	    return lhs;
	}

	public void setDeviceNbr (Long deviceNbr) {
	    this.deviceNbr = deviceNbr;
	}
	public void setObjectID (String objectID){
	    this.objectID = objectID;
	}
	public void setDomain (String domain) {
	    this.domain = domain;
	}
	public void setPathName (String pathName) {
	    this.pathName = pathName;
	}
	/**
	 * Null is ignored and the set removes duplicates, so adding the same WWN twice leaves one
	 * entry.
	 */
	public void setArrayPortWWN (String arrayPortWWN) {
	    if (arrayPortWWN != null) {
		arrayPortWWNs.add(arrayPortWWN);
	    }
	}
	public void setHostPortWWN (String hostPortWWN){
	    this.hostPortWWN = hostPortWWN;
	}
	public void setLun (Long lun) {
	    this.lun = lun;
	}
	public Long getDeviceNbr (){
   	    return deviceNbr ;
	}
	public String getObjectID (){
	    return objectID ;
	}
	public String getDomain (){
	    return domain ;
	}
	public String getPathName (){
	    return pathName ;
	}
	/**
	 * Returns the live set, so callers that add to it change this path.
	 */
	public Set<String> getArrayPortWWNs (){
	    return arrayPortWWNs ;
	}
	public String getHostPortWWN (){
	    return hostPortWWN ;
	}
	public Long getLun (){
	    return lun ;
	}
	public String getHostID(){
	    return hostID;
	}
	public void setHostID(String hostID){
	    this.hostID = hostID;
	}
    }
}
