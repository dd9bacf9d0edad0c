package com.renvizo.parser.windows;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.CategoryManager;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerCache;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.ServerParser;
import com.renvizo.parser.WWNParserHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.parser.CategoryStatus;
import com.renvizo.parser.common.EmulexHbaCardParser;
import com.renvizo.parser.common.FcInfoParser;
import com.renvizo.parser.common.HbaverifyParser;
import com.renvizo.parser.common.QLogicHbaCardParser;
import com.renvizo.parser.common.WMIHBAParser;
import java.util.Calendar;
import org.w3c.dom.Document;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.HBAAttribute;
import com.renvizo.parser.ConfigurableParser;
import java.lang.reflect.Field;
import static com.renvizo.parser.windows.HostWindowsUtil.cleanWinDeviceIDString;
import static com.renvizo.parser.windows.HostWindowsUtil.removeQuotes;
import com.renvizo.dc.spi.parser.ParserUtil;
import java.util.StringTokenizer;
import java.util.TreeSet;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionTimeoutException;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.spi.HostParamUtil;
import java.io.BufferedReader;
import java.io.IOException;
import com.renvizo.parser.WWNParser;

/**
 * Nearly all working state lives in instance fields that the collectors fill and read in turn.
 * cleanup sets several collection fields to null without recreating them, so one instance serves
 * one parse call.
 */
public class WWNwinParser implements CustomParser, ServerParser {
    private static String HBAPORT_LUNMAPPING_TASK = "HBAandLunMapping";

    private static String WMI_FILE = "diags.out";

    /**
     * WQL queries whose result rows are split at the matching "instance of" line set on each
     * Instruction. They feed getPhysicalDisk, the three partition maps, getMappedLogicalDisks and
     * getVolumes.
     */
    private static String PHYSICAL_DISK_COMMAND = "select * from win32_diskdrive";
    private static String LOGICAL_DISK_COMMAND = "select * from win32_logicaldisk";
    private static String DISK_PARTITION = "select * from Win32_DiskPartition";
    private static String LOGICAL_TO_DISK_PARTITION = "select * from Win32_LogicalDiskToPartition";
    private static String DRIVE_TO_DISK_PARTITION = "select * from Win32_DiskDriveToDiskPartition";
    private static String SHARED_DISKS = "select * from Win32_MappedLogicalDisk";
    private static String LOGICAL_VOLUMES = "select * from Win32_Volume";

    /**
     * These two carry a "wmi&" prefix that the queries above do not. Each is passed unchanged as
     * the Instruction command of the two iSCSI collectors.
     */
    private static String INITIATOR_NAME = "wmi&select * from MSiSCSI_InitiatorSessionInfo";
    private static String ISCSI_LUN_MAPPING = "wmi&select * from MSiSCSIInitiator_SessionClass";

    /**
     * Maps a partition DeviceID in the "Disk #d, Partition #p" form to the mount point of the
     * logical disk on it. getLogicalDiskToPartitionMap fills it, and getPartitions reads it to
     * give partitions their mount points.
     */
    private Map<String, String> logicalDiskToPartionMap = new HashMap<String, String>();
    /**
     * Keyed by partition DeviceID, with the id of the disk drive holding that partition as the
     * value. getDiskDriveToPartitionMap fills it; performWMIMapping and getPartitions read it.
     */
    private Map<String, String> diskDriveToPartitionMap = new HashMap<String, String>();
    /**
     * Maps a mount point to all of its partition names joined with "|". More than one name marks a
     * volume that spans partitions, and performWMIMapping turns such a volume into a dummy volume
     * group.
     */
    private Map<String, String> mountPartitionMap = new HashMap<String, String>();

    /**
     * Partition records made by the VVM pass and by the dummy-volume-group mappings. getPartitions
     * appends them after the partitions built from WMI.
     */
    private ArrayList<HostResourceObject> volumePartitionList = new ArrayList<HostResourceObject>();
    /**
     * Raw Win32_DiskPartition rows, reduced to DeviceID, Size, Type and DiskIndex and keyed by the
     * unquoted DeviceID. They are the source for getPartitions and for member sizes in
     * performWMIMapping.
     */
    private Map<String, HostResourceObject> diskPartitionMap = new HashMap<String, HostResourceObject>();
    /**
     * Members of VVM groups and of dummy groups. getPartitions gives no mount point to any
     * partition whose name appears here under diskId_suffix.
     */
    private ArrayList<HostResourceObject> volumeGroupMemberList = new ArrayList<HostResourceObject>();

    /**
     * HostResourceObjects built by getPhysicalDisk and read again by the HBA collector, the
     * disk-model multipath fallback and getDiskToArrayMapping. Only getPhysicalDisk assigns it, so
     * it stays null unless the Disk category ran earlier on this instance.
     */
    private List physicalDiskList = null;

    /**
     * Set by parse. The private collectors read this field, while getCategoryData's serverConfig
     * parameter is passed on only to some of them.
     */
    private ServerConfig serverConfig;
    /**
     * Set by getISCSIport from the first initiator and copied into every LUN record by
     * getISCSILUNMapping. IScsiPort must therefore be collected before IScsiLUN, or the LUN rows
     * carry null.
     */
    private String initiatorName = null;

    /**
     * The diskpart view of disks and volumes, rebuilt by getDiskPartInformation. Both stay null
     * until diskpart has run, and they are trusted only while isDiskPartSuccess is true.
     */
    private List<Disk> physicalDisks;
    private List<Volume> logicalVolumes;

    /**
     * getFileSystemCategory resets both flags to false. isDiskPartSuccess becomes true only after
     * getDiskPartInformation returns, and isVVMSuccess only near the end of getVVMInformation.
     * Together they decide which mapping steps performLogicalMappings and getPartitions take.
     */
    boolean isDiskPartSuccess = true;
    boolean isVVMSuccess = true;

    /**
     * VolumeGroup records from VVM disk groups and from dummy groups. Like the lists below, this
     * same list object goes into the FileSystem category map.
     */
    private ArrayList<HostResourceObject> volumeGroupList = new ArrayList<HostResourceObject>();
    /**
     * FileSystem records for the host. getVolumes or getLogicalVolumes fill it, diskpart-only
     * volumes and mapped network drives are added to it, and entries flagged IgnoredVolume are
     * removed from it.
     */
    List<HostResourceObject> volumes = new ArrayList<HostResourceObject>();

    /**
     * PHYSICALDRIVE names of disks that belong to VVM groups. When VVM succeeded, getPartitions
     * skips WMI partitions on these disks. The lists below hold the VVM disk, volume, plex and
     * subdisk records returned under their own task names.
     */
    Set<String> vvmDisks = new HashSet<String>();
    List<HostResourceObject> vvmDiskList = new ArrayList<HostResourceObject>();
    List<HostResourceObject> vvmVolumeList = new ArrayList<HostResourceObject>();
    List<HostResourceObject> vvmPlexList = new ArrayList<HostResourceObject>();
    List<HostResourceObject> vvmSubDiskList = new ArrayList<HostResourceObject>();
    /**
     * Key is "group/volume", value is the label read from the VXVOL_INFO__ output, or null when
     * none was found. getVVMInformation creates it on demand, and volume records use it as their
     * partitionName.
     */
    HashMap<String, String> vvmVolumeLabelMapper = null;
    /**
     * Maps a disk group to the subdisk names seen in the VXPRINT_H_ output. addMissingSubDisks
     * uses it to fetch details for subdisks that the bulk listing did not describe.
     */
    HashMap<String, List<String>> vvmSubDiskMapper = null;

    /**
     * Path records with scsiPort, scsiBusNumber, scsiTargetNumber, scsiOSLun and diskId, parsed by
     * getPowermtLunsInformation and searched by findRawPathFromEmcPaths.
     */
    List<HostResourceObject> powermtLunsList = null;
    boolean isPowermtSuccess = false;
    /**
     * Guards getPowermtLunsInformation so its command runs at most once for each instance.
     */
    boolean powermtCmdExecuted = false;

    /**
     * Number of disks in each diskpart script chunk. getDiskPartInformation reads it from
     * UserConfigurableParam before generateDiskMapScript and generateVolMapScript use it, so those
     * scripts depend on that order.
     */
    private int DISKPART_DISK_LIMIT;

    /**
     * Distinct array node WWNs from hbaverify HBAAttribute records, rebuilt on each
     * isHostMultiArray call. The field is static, so every instance sees the list that was built
     * last.
     */
    private static List<String> arrayNodeWWNList = null;
    /**
     * Ids of disks whose PNPDeviceID starts with a SCSI, SATA or USB bus prefix, collected by
     * getPhysicalDisk. getDiskToArrayMapping subtracts its size from the disk count to get how
     * many disks should map to an array.
     */
    private List<String> directAttachedStorageDiskList = null;
    /**
     * Disk raw path to array node WWN, after the extra hbaverify runs on a multi-array host. It is
     * used to filter LUN mappings in the six-argument getUniqueHBAData.
     */
    private Map<String, String> diskArrayNodeWWNMapFinal = null;
    /**
     * Holds one disk-to-array map per hbaverify run, with the first run first.
     * getUniqueDisktoArrayMapping merges them so that earlier runs take precedence for each disk.
     */
    private List<Map<String, String>> disktoArrayNodeWWnMapList = new ArrayList<Map<String, String>>();

    /**
     * One row of diskpart "list disk", with diskpart's disk number. The per-disk "detail disk" and
     * "list partition" output later adds its partitions and volumes.
     */
    private class Disk {
        public int diskNum;
        public String status;
        public String size;
        public String free;
        public boolean isDynamic = false;
        /**
         * Filled in the second diskpart pass. It stays null for a disk with no partition rows;
         * findPartitionNum and generateVolMapScript both allow that.
         */
        public List<Partition> partitions;
        /**
         * Volumes that "detail disk" lists under this disk. The third pass links a lone partition
         * to the lone volume here when diskpart reports no volume for that partition.
         */
        public List<Volume> volumes;

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("\r\ndiskNum=").append(diskNum);
            buf.append("\r\nstatus=").append(status);
            buf.append("\r\nsize=").append(size);
            buf.append("\r\nfree=").append(free);
            buf.append("\r\npartitions=").append(partitions);
            buf.append("\r\nvolumes=").append(volumes);
            buf.append("\r\n");

            return buf.toString();
        }

    }

    /**
     * A diskpart volume, taken from "list volume" or built while reading per-disk or per-partition
     * output.
     */
    private class Volume {
        public int volumeNum;
        /**
         * Holds the drive letter plus ":", or ":" alone when the Ltr column is empty. It can
         * instead hold a mount folder read from the following line, or a made-up "Disk #d,
         * Partition #p" name for a volume found only through its partition.
         */
        public String mount;
        public String label; // FS Label
        public String fsType;
        public String volumeType;
        public String size;
        public long freeSize = 0;
        public String status;
        /**
         * Stays -1 for volumes from "list volume". It is set to the selected disk for volumes read
         * from "detail disk" output.
         */
        public int diskNum = -1;
        /**
         * Set when the volume has been considered for a WMI volume. Volumes still false here get a
         * FileSystem record of their own in the last step of performLogicalMappings.
         */
        public boolean found = false;
        public boolean isCreated = false;

        /**
         * Disk/partition pairs linked in the third diskpart pass. More than one pair makes
         * performDiskPartMapping model the volume as a dummy volume group.
         */
        public List<DiskPartition> partitions;

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("\r\nvolumeNum=").append(volumeNum);
            buf.append("\r\nmount=").append(mount);
            buf.append("\r\nfsLabel=").append(label);
            buf.append("\r\nfsType=").append(fsType);
            buf.append("\r\nvolumeType=").append(volumeType);
            buf.append("\r\nsize=").append(size);
            buf.append("\r\nstatus=").append(status);
            buf.append("\r\ndiskNum=").append(diskNum);
            buf.append("\r\nDiskPartition=").append(partitions);
            buf.append("\r\n");
            return buf.toString();
        }
    }

    /**
     * Returning true keeps a task list out of the XML for that category. Volume and LUN return the
     * same maps as FileSystem and HBA, so these rules split each shared map: FileSystem writes
     * only its FileSystem list and Volume writes the rest, while HBA writes ports and attributes
     * and LUN writes only LunMapping. Every other pair is written.
     */
    @Override
    public boolean skipXMLMappingGeneration(String cat, String task) {
        // These FileSystem task lists are not copied to XML.
        if (cat.equals("FileSystem") && (task.equals("VolumePartition") || task.equals("VVMDisk")
                        || task.equals("VVMVolume") || task.equals("VVMSubDisk") || task.equals("VVMPlex")
                        || task.equals("VolumeGroup") || task.equals("VolumeMember"))) {
            return true;
        }

        if (cat.equals("Volume") && task.equals("FileSystem")) {
            return true;
        }

        if (cat.equals("HBA") && task.equals("LunMapping")) {
            return true;
        }

        if (cat.equals("LUN") && (task.equals("HBAPort") || task.equals("HBAAttribute"))) {
            return true;
        }

        return false; // By default, always copy.
    }

    /**
     * Disk is listed before HBA, which reads physicalDiskList and the Disk category data. The
     * caller decides the order in which the categories run.
     */
    @Override
    public List<String> getCategories() {
        return Arrays.asList(new String[] {"Disk", "HBA", "LUN", "IScsiPort", "IScsiLUN", "FileSystem", "Volume",
                        "MultiPathSoftwareInfo", "VolumeManagerSoftwareInfo"});
    }

    @Override
    public void postCategoryMappings(String category) {

    }

    @Override
    public void doCategoryMappings(WWNParserHelper parserHelper, String cat, Map<String, List<HostResourceObject>> data) {
    }

    /**
     * Dispatches on the category name and returns null for any name not listed here. Volume and
     * LUN collect nothing themselves: they register a status dependency on FileSystem or HBA and
     * return that category's map from catDataMap. That map is null if the other category has
     * produced nothing yet.
     */
    @Override
    public Map<String, List<HostResourceObject>> getCategoryData(WWNParserHelper parserHelper,
                    ServerConfig serverConfig, String cat, Map catDataMap, ServerCache cache,
                    String[] prefCommands, String[][] commands) throws DataCollectionException {
        if (cat.equals("FileSystem")) {
            return getFileSystemCategory(serverConfig, cat, catDataMap, cache, prefCommands);
        } else if (cat.equals("Volume")) {
            serverConfig.addCategoryStatusDependent("Volume", "FileSystem");
            return (Map<String, List<HostResourceObject>>) catDataMap.get("FileSystem");
        } else if (cat.equals("HBA")) {
            return getHBACategory(serverConfig, cat, catDataMap, cache, prefCommands);
        } else if (cat.equals("LUN")) {
            serverConfig.addCategoryStatusDependent("LUN", "HBA");
            return (Map<String, List<HostResourceObject>>) catDataMap.get("HBA");
        } else if (cat.equals("IScsiPort")) {
            return getISCSIport();
        } else if (cat.equals("IScsiLUN")) {
            return getISCSILUNMapping();
        } else if (cat.equals("Disk")) {
            return getPhysicalDisk();
        } else if (cat.equals("MultiPathSoftwareInfo")) {
            return getMultipathSoftwareInfo(serverConfig);
        } else if (cat.equals("VolumeManagerSoftwareInfo")) {
            return getVolumeManagerSoftwareInfo(serverConfig);
        }
        return null;
    }

    /**
     * Runs three version probes and keeps every record found, so a host can report more than one
     * multipath product. The disk-model scan is used only when all three probes come back empty.
     * The map is empty, not null, when nothing is found.
     */
    private Map<String, List<HostResourceObject>> getMultipathSoftwareInfo(ServerConfig config) {
        List<HostResourceObject> hros = new ArrayList<>();
        Map<String, List<HostResourceObject>> data = new HashMap<>();

        if (hros != null && hros.size() > 0) {
            data.put("MultiPathSoftwareInfo", hros);
            return data;
        }

        ////
        //  Check to see if the Veritas dynamic multi-pathing information
        //  is available from VXASSIST
        ////
        HostResourceObject veritasMultiPathingInfo = getVeritasMultiPathingInfo(config);
        // Each probe returns null both when its command fails and when the command gives no
        // output, so a missing product simply adds nothing.
        if (veritasMultiPathingInfo != null) {
            hros.add(veritasMultiPathingInfo);
        }

        ////
        //  Check to see if the EMC PowerPath version is listed from POWERMT executable.
        ////
        HostResourceObject powermtMultiPathingInfo = getPowerPathMultiPathingInfo(config);
        if (powermtMultiPathingInfo != null) {
            hros.add(powermtMultiPathingInfo);
        }

        ////
        //  Check to see if the Hitachi Dynamic Lun Manager is available
        ////
        HostResourceObject hitachiMultiPathingInfo = getHitachiDlmMultipathingInfo(config);
        if (hitachiMultiPathingInfo != null) {
            hros.add(hitachiMultiPathingInfo);
        }

        ////
        //  If all else fails, fall back to looking at the Physical Disks for
        //  multi-pathing
        ////
        if (hros.size() == 0) {
            // Fallback that reads physicalDiskList, which only the Disk category fills.
            HostResourceObject diskMultiPathingInfo = getMultiPathingFromDiskInfo(config);
            if (diskMultiPathingInfo != null) {
                hros.add(diskMultiPathingInfo);
            }
        }

        if (hros != null && hros.size() > 0) {
            data.put("MultiPathSoftwareInfo", hros);
        }

        return data;
    }

    private List<Win32_Product> getKnownMultipathProductsViaWmi(List<Win32_Product> products) {
        List<Win32_Product> multipath = new ArrayList<>();

        for (Win32_Product product : products) {
            if (isPossibleMultipathingSoftware(product)) {
                multipath.add(product);
            }
        }

        return multipath;
    }

    /**
     * Returns a record for the first disk whose model or PNPDeviceID getMultiPathSoftware
     * recognises. Later disks are not checked, so this path yields at most one record.
     */
    private HostResourceObject getMultiPathingFromDiskInfo(ServerConfig config) {
        //
        ////
        //  get the multi-path information from the physical disk list
        ////
        //
        if (this.physicalDiskList == null)
            return null;

        for (Iterator it = this.physicalDiskList.iterator(); it.hasNext();) {
            HostResourceObject diskObj = (HostResourceObject) it.next();

            HostResourceObject hro = getMultiPathSoftware(config.getServer(),
                            (String) diskObj.get("product_id"), (String) diskObj.get("PNPDeviceID"));
            if (hro != null) {
                return hro;
            }
        }

        return null;
    }

    /**
     * The tests run from most to least specific. The longer multi-path model string is checked
     * before the bare "Multi-Path" test, which would also match it. The PNPDeviceID prefix is
     * consulted only when the model says nothing. A blank model returns null even if the
     * PNPDeviceID would match. The PNPDeviceID given here is the unquoted value that
     * getPhysicalDisk stores, so, unlike the prefixes tested in that method, no leading quote is
     * expected.
     */
    private HostResourceObject getMultiPathSoftware(String server, String model, String pnpDeviceId) {
        String vendor = null;
        String name = null;

        if (model == null || model.trim().length() <= 0) {
            return null;
        }

        if (model.contains("PowerPath")) {
            vendor = "EMC";
            name = "EMC PowePath";
        } else if (model.contains("HITACHI OPEN-V  Multi-Path")) {
            vendor = "HITACHI";
            name = "HITACHI OPEN-V  Multi-Path";
        } else if (model.contains("Multi-Path")) {
            vendor = "No vendor provided";
            name = model;
        } else if (pnpDeviceId != null && pnpDeviceId.startsWith("MPIO\\\\DISK")) {
            vendor = "No vendor provided";
            name = "Multi-Path";
        } else {
            return null;
        }

        HostResourceObject hro = new HostResourceObject();

        hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
        hro.setServer(server);
        hro.setObjectName("SoftwareInfo");
        hro.put("vendor", vendor);
        hro.put("name", name);
        hro.put("version", "No version provided");
        hro.put("type", "MultiPath");

        return hro;
    }

    /**
     * Takes the first output line of the VXASSIST_VERSION_ command as the version. Any exception
     * from running it is logged at debug level and treated as the product being absent. The
     * volume-manager probe further down runs the same command key, so a host that has it is
     * reported under both software categories.
     */
    private HostResourceObject getVeritasMultiPathingInfo(ServerConfig config) {
        try {
            List result = HostCollectorUtil.getWindowsRemoteOutput(config, "VXASSIST_VERSION_");
            if (result != null && result.size() > 0) {
                Object object = result.get(0);
                if (object == null) {
                    return null;
                }

                String version = object.toString();

                return createSoftwareInfoHostResourceObject(config.getServer(),
                                "Veritas Dynamic Multi-Pathing", version, "Symantec Corporation",
                                "MultiPathSoftwareInfo");
            } else {
                return null;
            }
        } catch (Exception e) {
            LogWriter.log.debug(
                            "Could not retrieve Veritas multi-pathing software info.  Message received: "
                                            + e.getMessage());
            return null;
        }
    }

    /**
     * Same first-line-as-version pattern, for the POWERMT command key.
     */
    private HostResourceObject getPowerPathMultiPathingInfo(ServerConfig config) {
        try {
            List result = HostCollectorUtil.getWindowsRemoteOutput(config, "POWERMT");
            if (result != null && result.size() > 0) {
                Object object = result.get(0);
                if (object == null) {
                    return null;
                }

                String version = object.toString();

                return createSoftwareInfoHostResourceObject(config.getServer(),
                                "EMC PowerPath with Multi-Pathing", version, "EMC Corporation",
                                "MultiPathSoftwareInfo");
            } else {
                return null;
            }
        } catch (Exception e) {
            LogWriter.log.debug(
                            "Could not retrieve EMC PowerPath software info.  Message received: "
                                            + e.getMessage());
            return null;
        }
    }

    /**
     * Same first-line-as-version pattern, for the DLNKMGR command key.
     */
    private HostResourceObject getHitachiDlmMultipathingInfo(ServerConfig config) {
        try {
            List result = HostCollectorUtil.getWindowsRemoteOutput(config, "DLNKMGR");
            if (result != null && result.size() > 0) {
                Object object = result.get(0);
                if (object == null) {
                    return null;
                }

                String version = object.toString();

                return createSoftwareInfoHostResourceObject(config.getServer(),
                                "Hitachi HiCommand Dynamic Link Manager", version,
                                "Hitachi Data Systems", "MultiPathSoftwareInfo");
            } else {
                return null;
            }
        } catch (Exception e) {
            LogWriter.log.debug(
                            "Could not retrieve Hitachi dynamic link manager software info.  Message received: "
                                            + e.getMessage());
            return null;
        }
    }

    private List<HostResourceObject> convertToHostResourceObjects(List<Win32_Product> products,
                    String server, String type) {
        List<HostResourceObject> hros = new ArrayList<>();

        for (Win32_Product product : products) {
            hros.add(createSoftwareInfoHostResourceObject(server, product.getName(),
                            product.getVersion(), product.getVendor(), type));
        }

        return hros;
    }

    /**
     * A null or blank vendor or name falls back to fixed "No ... provided" text. type is stored
     * exactly as given and decides which software category the record belongs to.
     */
    private HostResourceObject createSoftwareInfoHostResourceObject(String server, String name,
                    String version, String vendor, String type) {
        HostResourceObject hro = new HostResourceObject();
        String p;

        hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
        hro.setServer(server);
        hro.setObjectName("SoftwareInfo");

        p = (vendor != null && vendor.trim().length() > 0) ? vendor : "No vendor provided";

        hro.put("vendor", p);
        p = (name != null && name.trim().length() > 0) ? name : "No name provided";
        hro.put("name", p);
        p = (version != null & version.trim().length() > 0) ? version : "No version provided";
        hro.put("version", p);
        hro.put("type", type);

        return hro;
    }

    private static class Win32_Product {
        private final String vendor;
        private final String name;
        private final String version;

        Win32_Product(String name, String version, String vendor) {
            this.name = name;
            this.version = version;
            this.vendor = vendor;
        }

        String getName() {
            return name;
        }

        String getVersion() {
            return version;
        }

        String getVendor() {
            return vendor;
        }
    }

    private boolean isPossibleMultipathingSoftware(Win32_Product product) {
        if (product.getName() == null) {
            return false;
        }

        String name = product.getName().toLowerCase();

        if (name.lastIndexOf("multipath") > -1 || name.lastIndexOf("multi-path") > -1
                        || name.contains("powerpath")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only one probe feeds this category. The map comes back empty when that probe finds nothing.
     */
    private Map<String, List<HostResourceObject>> getVolumeManagerSoftwareInfo(
                    ServerConfig serverConfig) {
        List<HostResourceObject> hros = new ArrayList<>();
        Map<String, List<HostResourceObject>> data = new HashMap<>();

        if (hros != null && hros.size() > 0) {
            data.put("VolumeManagerSoftwareInfo", hros);
            return data;
        }

        HostResourceObject veritasVolumeManagerInfo = getVeritasVolumeManagerInfo(serverConfig);
        if (veritasVolumeManagerInfo != null) {
            hros.add(veritasVolumeManagerInfo);
        }

        if (hros != null && hros.size() > 0) {
            data.put("VolumeManagerSoftwareInfo", hros);
        }

        return data;
    }

    private HostResourceObject getVeritasVolumeManagerInfo(ServerConfig config) {
        try {
            List result = HostCollectorUtil.getWindowsRemoteOutput(config, "VXASSIST_VERSION_");
            if (result != null && result.size() > 0) {
                Object object = result.get(0);
                if (object == null) {
                    return null;
                }

                String version = object.toString();

                return createSoftwareInfoHostResourceObject(config.getServer(),
                                "Veritas Volume Manager", version, "Symantec Corporation",
                                "VolumeManagerSoftwareInfo");
            } else {
                return null;
            }
        } catch (Exception e) {
            LogWriter.log.debug(
                            "Could not retrieve Veritas volume manager software info.  Message received: "
                                            + e.getMessage());
            return null;
        }
    }

    private List<Win32_Product> getKnownVolumeManagerProductsViaWmi(List<Win32_Product> products) {
        List<Win32_Product> volmgrs = new ArrayList<>();

        for (Win32_Product product : products) {
            if (isPossibleVolumeManagerSoftware(product)) {
                volmgrs.add(product);
            }
        }

        return volmgrs;
    }

    private boolean isPossibleVolumeManagerSoftware(Win32_Product product) {
        if (product.getName() == null) {
            return false;
        }

        String name = product.getName().toLowerCase();

        if (name.lastIndexOf("volume manager") > -1) {
            return true;
        } else {
            return false;
        }
    }

    private List<Win32_Product> getInstalledSoftware() {
        ParserConfig myConfig = new ParserConfig();
        myConfig.setTask("");
        myConfig.setClassName("com.renvizo.hostresource.SoftwareInfo");

        Instruction instruction = new Instruction();
        instruction.setCommand("select * from Win32_Product");
        instruction.setType(Instruction.ROW);
        instruction.setInstanceStr("instance of Win32_Product");

        myConfig.addInstruction(instruction);

        List<String> stdout;
        List<Win32_Product> products = new ArrayList<>();

        try {
            stdout = new CommandExecutor(this.serverConfig).getCommandOutput(instruction);

            String name = null;
            String version = null;
            String vendor = null;
            for (String line : stdout) {
                if (line == null || line.trim().length() == 0) {
                    continue;
                }

                line = line.trim();

                if (line.startsWith("instance of Win32_Product")) {
                    if (name != null && version != null && vendor != null) {
                        products.add(new Win32_Product(name, version, vendor));

                        name = null;
                        version = null;
                        vendor = null;
                    }
                } else if (line.startsWith("Vendor")) {
                    vendor = extractQuotedString(line);
                } else if (line.startsWith("Name")) {
                    name = extractQuotedString(line);
                } else if (line.startsWith("Version")) {
                    version = extractQuotedString(line);
                }
            }
        } catch (Exception e) {
            LogWriter.log.info("Failed to execute " + instruction.getCommand()
                            + ".  Message returned: " + e.getMessage());
        }

        return products;
    }

    private String extractQuotedString(String s) {
        if (s == null || s.trim().length() == 0) {
            return "";
        }

        int start = s.indexOf("\"");
        if (start < 0) {
            return "";
        }

        int end = s.lastIndexOf("\"");
        if (start == end) {
            return "";
        }

        return s.substring(start + 1, end);
    }

    @Override
    public String[][] getCommands(String cat) {
        return CategoryManager.getCommands(cat, 1);
    }

    /**
     * Order matters here. The three WMI maps must exist before performLogicalMappings runs. The
     * diskpart and VVM results decide which mapping steps it tries. Mapped network drives are
     * added only after mapping, so they keep the fileSystem they were built with. getPartitions
     * runs last because it reads the fileSystem values and group members that the mappings
     * produce. The returned map always has all eight task keys.
     */
    public Map<String, List<HostResourceObject>> getFileSystemCategory(ServerConfig serverConfig,
                    String cat, Map catDataMap, ServerCache cache, String[] prefCommands) {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Started finding volumes from WMI...");
        }

        // A Win32_Volume error counts only when it also leaves volumes empty. Otherwise the
        // partial list is kept and the error is only logged.
        boolean foundError = false;

        try {
            getVolumes();
        } catch (Exception e) {
            foundError = true;
        }

        // Win32_LogicalDisk is tried only when Win32_Volume produced nothing. Both methods add to
        // the same volumes list.
        if (volumes == null || volumes.size() == 0) {
            LogWriter.log.info("Not found any volumes from Win32_Volume. Trying Win32_LogicalDisk");
            try {
                getLogicalVolumes();
            } catch (Exception e) {
                LogWriter.log.error("Error in Finding Volumes from Win32_LogicalDisk");
            }
            if (volumes == null || volumes.size() == 0) {
                serverConfig.setCurrentCategoryFailure("No Windows Volumes/Drives Found!");
                LogWriter.log.error("Error in Finding all the Volumes!!!");
            }
        } else if (foundError) {
            LogWriter.log.error("Error in Finding the one or more Volumes!!!");
        }

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Started finding partitions from WMI...");
        }
        getLogicalDiskToPartitionMap();
        getDiskDriveToPartitionMap();
        getPartitionOutputElement();

        // Incorporating output from diskpart in disk management classes
        isDiskPartSuccess = false;
        // The flag was cleared just above, so a failure anywhere inside getDiskPartInformation
        // leaves diskpart-based mapping off. On failure G_DISKPART joins the skip list, and later
        // calls with the same ServerConfig skip diskpart.
        if (!serverConfig.skipSoftware("G_DISKPART")) {
            try {
                LogWriter.log.info("Started finding partitions from diskpart commands");
                getDiskPartInformation();
                isDiskPartSuccess = true;
            } catch (Exception e) {
                LogWriter.log.warn(
                                "diskpart failed on the server! Junction points if any configured through Disk Management may not appear. ",
                                e);
                isDiskPartSuccess = false;
                serverConfig.addSkipSoftware("G_DISKPART");
            }
        } else {
            LogWriter.log.info(
                            "Server Cache contains G_DISKPART. Skipping running diskpart commands");
        }

        // VVM needs both the Capacity_VOLUME_MANAGER sub-probe and no SW_VVM skip entry. When
        // either is missing, isVVMSuccess stays false and no VVM mapping or partition filtering
        // happens.
        isVVMSuccess = false;
        if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_VOLUME_MANAGER")
                        && !serverConfig.skipSoftware("SW_VVM")) {
            // Veritas Volume Manager information
            try {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Started finding from Veritas Volume Manager...");
                }
                getVVMInformation();
            } catch (Exception e) {
                LogWriter.log.warn("VVM failed on the server! If VVM is installed, VVM groups may not appear. ", e);
                isVVMSuccess = false;
                serverConfig.addSkipSoftware("SW_VVM");
            }
        } else {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug(
                                "Server Cache contains SW_VVM. Skippinng running VVM commands");
            }
        }

        // Mapping runs before addMappedVolumes, so mapped network drives are never matched to
        // local partitions.
        performLogicalMappings();
        addMappedVolumes();

        // getPartitions reads the fileSystem values set by the mappings and the group members they
        // create, so it has to follow them.
        List pList = getPartitions();

        Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();

        data.put("FileSystem", volumes);
        data.put("VolumeGroup", volumeGroupList);
        data.put("VolumeMember", volumeGroupMemberList);
        data.put("VolumePartition", pList);
        data.put("VVMDisk", vvmDiskList);
        data.put("VVMSubDisk", vvmSubDiskList);
        data.put("VVMPlex", vvmPlexList);
        data.put("VVMVolume", vvmVolumeList);

        return data;
    }

	// match deviceName to servers info, and fix deviceName
	private String findMatchedDeviceName(Set<String> deviceNameSet,
			Map<String, Set<String>> hbaDeviceNameMap, String deviceName) {
		// Takes the first port, in HashMap order, whose collected device-name set holds
		// deviceName, and returns matchedDeviceName for that set, which can be null. When no set
		// holds the name, deviceName comes back unchanged. Example: a port set {A, B} and a
		// deviceNameSet {B} turn a LUN's "A" into "B".
		Set<String> keySet =  hbaDeviceNameMap.keySet();
		Iterator<String> iter = keySet.iterator();

		while (iter.hasNext()) {
			String key = iter.next();
			Set<String> hbaNameSet = hbaDeviceNameMap.get(key);

			if (hbaNameSet == null) {
				continue;
			}

			Iterator<String> iterHBA = hbaNameSet.iterator();
			boolean found = false;

			while (iterHBA.hasNext()) {
				String deviceNameHBA = iterHBA.next();
				if (deviceNameHBA == null) {
					continue;
				}

				if (deviceNameHBA.equals(deviceName)) {
					found = true;
					break;
				}
			}

			if (found) {

				return matchedDeviceName(deviceNameSet, hbaNameSet);
			}
		}

		return deviceName;
	}

	/**
	 * Runs each HBA source that is not on the skip list. Each source sits in its own try, so a
	 * failure only clears that source's status flag. The order is WMI, hbaverify without the DLL,
	 * hbaverify with the DLL as a fallback, the first card CLI and then a copied copy of it as a
	 * fallback, the second card CLI, and fcinfo. On multi-array hosts the hbaverify disk-to-array
	 * map is completed by extra runs and then filters LUN mappings. The category fails only when
	 * the merged map is empty.
	 */
	public Map<String, List<HostResourceObject>> getHBACategory(ServerConfig config, String category, Map catDataMap,
			ServerCache serverCache, String[] preferredCommand) {

		boolean wmiStatus = false;
		boolean fcinfoStatus = false;
		boolean hbaverifyStatus = false;
		boolean emulexStatus = false;
		boolean qlogicStatus = false;
		Map<String, List<HostResourceObject>> wmiData = null;
		Map<String, List<HostResourceObject>> hbaverifyData = null;
		Map<String, List<HostResourceObject>> fcinfoData = null;
		Map<String, List<HostResourceObject>> qlogicData = null;
		Map<String, List<HostResourceObject>> emulexData = null;
		// Saved so that each temporary switch to COPY_FILES_EXECUTE below can be undone.
		InvocationType oldInvocation = config.getInvocationType();
		Map<String, String> diskArrayNodeWWNMap = null;
		List<HostResourceObject> phyDiskList = null;
		Map<String,List<HostResourceObject>> diskCatData=(Map)catDataMap.get("Disk");
		
		
				
		
		// The multipath path listing is collected at most once per instance, and only when a disk
		// model in the Disk category data matches the same marker that getMultiPathSoftware tests
		// first. That category must already be in catDataMap. The list this fills is what
		// findRawPathFromEmcPaths searches, and the hbaverify and card parsers below are given
		// this object.
		if (diskCatData != null && !powermtCmdExecuted) {
					phyDiskList = diskCatData.get("PhysicalDisk");
					if (phyDiskList != null) {
						Iterator<HostResourceObject> iterator = phyDiskList.iterator();
						while (iterator.hasNext()) {
							HostResourceObject diskHro = iterator.next();
							String model = (String) diskHro.get("product_id");
							if (model != null
									&& model.contains("PowerPath")) {
								getPowermtLunsInformation();
								powermtCmdExecuted = true;
								break;
						}
					}
				}
			
		}
		
		
		// Logs which sources the skip list will let run. Each block below makes the same skip
		// check again.
		LogWriter.log.info("HBA Software Status: WMI: "
				+ (config.skipSoftware("WMI_HBA_COMMANDS") ? "skip" : "run") +
				" HBAVerify: "
				+ (config.skipSoftware("HBAVERIFY_NO_DLL") ? "skip" : "run") +
				" HBAVerifyDLL: "
				+ (config.skipSoftware("HBAVERIFY") ? "skip" : "run") +
				" QLogic: "
				+ (config.skipSoftware("G_QLOGIC_CLI") ? "skip" : "run") +
				" QLogicCopy: "
				+ (config.skipSoftware("QLOGIC_CLI_COPY_COMMANDS") ? "skip" : "run") +
				" Emulex: "
				+ (config.skipSoftware("G_EMULEX_CLI") ? "skip" : "run") +
				" FcInfo: "
				+ (config.skipSoftware("G_FCINFO") ? "skip" : "run")
			);

		// Collect HBA data from WMI
		if(!config.skipSoftware("WMI_HBA_COMMANDS"))
		{
			// The WMI status comes from the parser's own success flag, not from whether data came
			// back. An exception leaves wmiData null.
			try {
				WMIHBAParser wmiP = new WMIHBAParser(config);
				wmiData = wmiP.parseHBA();
				wmiStatus = wmiP.getParseSuccess();
		} catch (Exception e) {
			LogWriter.log.info(" ", e);
			wmiStatus = false;
		}
		
		}
		else
		{
			LogWriter.log.info("Skipping WMI HBA");
		}
		
		// One mapper is shared by every hbaverify and card-parser instance below, so all of them
		// resolve raw disk paths the same way.
		RawDiskPathMapper rawDiskPathMapper = new RawDiskPathMapper(this,config);
		// HBAVerify is run with copied files
		config.setInvocationType(InvocationType.COPY_FILES_EXECUTE);
		
		// Collect HBA data from hbaverify
		if(!config.skipSoftware("HBAVERIFY_NO_DLL"))
		{
			try {
				HbaverifyParser hbaP = new HbaverifyParser(this, config, "HBAVERIFY_NO_DLL");

				hbaP.setRawDiskPathMapper(rawDiskPathMapper);
				
				if (hbaP.executeCommand()) {
					hbaverifyData = hbaP.parse();
					hbaverifyStatus = hbaP.getParseSuccess();
					// Created ahead of time so that if the getter below throws, the map is empty
					// rather than null. An empty map still lets the multi-array path make its
					// extra hbaverify runs, while null stops them.
					if (diskArrayNodeWWNMap == null) {
						diskArrayNodeWWNMap = new HashMap<String, String>();
					}
					try {
						diskArrayNodeWWNMap = hbaP.getDiskArrayNodeWWNMap();
					} catch (Exception e) {
						LogWriter.log
						.error("Exception getting disk to array node wwn map from hbaverify parser "
								+ e);
					}
				}
			} catch (Exception e) {
				LogWriter.log.info(" ", e);
				hbaverifyStatus = false;
			}	
		}
		else
		{
			LogWriter.log.info("Skipping HBAVerify NO DLL");
		}

		// Collect HBA data from hbaverify with DLL if the first run gave nothing
		if ((!config.skipSoftware("HBAVERIFY")) && (hbaverifyData == null) && (hbaverifyStatus == false) ) {
			// Reached only when the first variant left no data and no success, so a skipped or
			// failed first run leads here. The map from this run replaces the empty one made
			// above.
			try {
				HbaverifyParser hbaP = new HbaverifyParser(this, config, "HBAVERIFY");

				
				hbaP.setRawDiskPathMapper(rawDiskPathMapper);
				
				if (hbaP.executeCommand()) {
					hbaverifyData = hbaP.parse();
					hbaverifyStatus = hbaP.getParseSuccess();
					if (diskArrayNodeWWNMap == null) {
						diskArrayNodeWWNMap = new HashMap<String, String>();
					}
					try {
						diskArrayNodeWWNMap = hbaP.getDiskArrayNodeWWNMap();
					} catch (Exception e) {
						LogWriter.log
						.error("Exception getting disk to array node wwn map from hbaverify parser "
								+ e);
					}
				}
			} catch (Exception e) {
				LogWriter.log.info(" ", e);
				hbaverifyStatus = false;
			}	
		}
		else
		{
			LogWriter.log.info("Skipping HBAVerify WITH DLL");
		}

		// Restored here because only the hbaverify runs use copied files at this point. The card
		// CLI fallback below switches the mode and restores it around its own run.
		config.setInvocationType(oldInvocation);

		// Collect HBA data from QLogic Card
		if(!config.skipSoftware("G_QLOGIC_CLI"))
		{
			try {
				QLogicHbaCardParser qlogicParser = new QLogicHbaCardParser(
						config, 1);

				qlogicParser.setRawDiskPathMapper(rawDiskPathMapper);

				qlogicData = qlogicParser
						.getFromQLogicCard(physicalDiskList);
				qlogicStatus = qlogicParser.getParseSuccess();
			} catch (Exception e) {
				qlogicStatus = false;
				LogWriter.log
				.info("Error while getting the information from QLogic CLI");
			}
		}
		else
		{
			LogWriter.log.info("Skipping Pre-installed QLOGIC scli");
		}

		// Collect HBA data from QLogic card if commands are copied
		if (!config.skipSoftware("QLOGIC_CLI_COPY_COMMANDS") && qlogicStatus == false) {
			// The copied CLI runs only when the preinstalled one did not report success, and its
			// data replaces qlogicData.
			config.setInvocationType(InvocationType.COPY_FILES_EXECUTE);
			try {
				QLogicHbaCardParser qlogicParser = new QLogicHbaCardParser(
						config, 1);

				qlogicParser.setRawDiskPathMapper(rawDiskPathMapper);

				qlogicData = qlogicParser
						.getFromQLogicCard(physicalDiskList);
				qlogicStatus = qlogicParser.getParseSuccess();
			} catch (Exception e) {
				qlogicStatus = false;
				LogWriter.log
				.info("Error while getting the information from QLogic CLI");
			}
			config.setInvocationType(oldInvocation);
		}
		else
		{
			LogWriter.log.info("Skipping Install and execute QLOGIC scli");
		}

		// Collect information from Emulex CLI
		if(!config.skipSoftware("G_EMULEX_CLI"))
		{
			try {
				EmulexHbaCardParser emulexParser = new EmulexHbaCardParser(
						config, 1);

				// Passing this object gives the parser the public helpers defined here.
				// getFromEmulexCard adds G_EMULEX_CLI to the skip list when no card is found, and
				// that also affects the final status check below.
				emulexParser.setWinParser(this);
				emulexParser.setRawDiskPathMapper(rawDiskPathMapper);
				emulexData = getFromEmulexCard(emulexParser);
				emulexStatus = emulexParser.getParseSuccess();
			} catch (Exception e) {
				emulexStatus = false;
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log
					.debug("Error while getting the information from Emulex CLI");
			}
		}
		else
		{
			LogWriter.log.info("Skipping hbacmd Commands");
		}

		// Collect HBA data from fcinfo
		if(!config.skipSoftware("G_FCINFO"))
		{
			// getFromFcInfo throws when init reports a failure. That exception lands in the catch
			// here and leaves fcinfoStatus false.
			try {
				FcInfoParser fcinfoP = new FcInfoParser(config);
				fcinfoData = getFromFcInfo(fcinfoP);
				fcinfoStatus = fcinfoP.getParseSuccess();
			} catch (Exception e) {
				LogWriter.log.info(" ", e);
				fcinfoStatus = false;
			}
		}
		else
		{
			LogWriter.log.info("Skipping fcinfo Command");
		}

		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("HBAVerify Data: " + hbaverifyData);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("QLogic Data: " + qlogicData);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Emulex Data: " + emulexData);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("FCINFO Data: " + fcinfoData);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("WMI Data: " + wmiData);

		Map<String, List<HostResourceObject>> combinedData = null;

		// isHostMultiArray throws on null hbaverifyData. The catch leaves the host treated as
		// single-array, so runs without hbaverify data make no extra passes.
		boolean isCurrentHostMultiArray = false;
		try {
			LogWriter.log.debug("!!! Checking if host is multiarray");
			isCurrentHostMultiArray = isHostMultiArray(hbaverifyData);
		} catch (Exception e) {
			LogWriter.log.error("Exception while finding is current host is multi array: "
					+ e.getMessage());
		}

		if (diskArrayNodeWWNMap == null) {
			LogWriter.log
			.error("Disk to Array Node WWN Map i.e diskArrayNodeWWNMap from very first execution of hbaverify is null."
					+ "Seems like hbaverify was not executed even the first time.");
		}

		if (isCurrentHostMultiArray) {
			LogWriter.log.info("Current host is multi array!!!!");


			try {
				// Run 1's map is copied first because getDiskToArrayMapping clears the map it is
				// given before rebuilding it from the run list. The copy heads
				// disktoArrayNodeWWnMapList, so run 1's entries win in the merge.
				Map<String, String> diskArrayNodeWWNMapRun1 = new HashMap<String, String>();
				// Keep the mapping of the first hbaverify run in a separate map
				diskArrayNodeWWNMapRun1 = getTranferredDiskToArrayMap(diskArrayNodeWWNMap,diskArrayNodeWWNMapRun1);

				disktoArrayNodeWWnMapList.add(diskArrayNodeWWNMapRun1);

				if(diskArrayNodeWWNMapFinal == null)
					diskArrayNodeWWNMapFinal = new HashMap<String, String>();

				LogWriter.log.info("Disk to Array Node WWN map size with single run of hbaverify -info is "+diskArrayNodeWWNMapRun1.size() );


				// Returns null when diskArrayNodeWWNMap is null. In that case the merge below
				// keeps every LUN mapping unfiltered.
				diskArrayNodeWWNMapFinal = getDiskToArrayMapping(hbaverifyData,diskArrayNodeWWNMap,rawDiskPathMapper);
				if(diskArrayNodeWWNMapFinal != null)
					LogWriter.log.info("Size of New Disk to array Node WWN map with additional execution of hbaverify -info is " + diskArrayNodeWWNMapFinal.size() );

			} catch (Exception e) {
				LogWriter.log
				.error("Exception while getting physical disks to array mapping with extra runs of hbaverify: "
						+ e.getMessage());
			} finally {
				// Runs even if the extra passes throw, using whatever diskArrayNodeWWNMapFinal
				// holds at that moment, which may be a fresh empty map.
				combinedData = getUniqueHBAData(wmiData, hbaverifyData,
						qlogicData, emulexData, fcinfoData,diskArrayNodeWWNMapFinal);
			}



		} else {

			LogWriter.log.info("Current host is NOT multi array!!!!!!");
			// Without a disk-to-array map, the five-argument merge keeps every LUN mapping.
			combinedData = getUniqueHBAData(wmiData, hbaverifyData, qlogicData,
					emulexData, fcinfoData);
		}

		// Only an empty merge marks the category failed. A server with no HBAs therefore also ends
		// up here.
		if (combinedData == null || combinedData.isEmpty()) {
			LogWriter.log
			.error("No HBA Cards Found using hbaverify or fcinfo or qlogic sansurfer cli or emulex hbanyware cli! "
					+ "Ignore this error if the server does not have any HBA Cards.");
			config.setCurrentCategoryFailure("No HBA Cards Found!");
		} else {
			// True when no source both reported success and is still off the skip list. The skip
			// flags are read again here, so a source that put itself on the list during this run,
			// such as the card CLI finding no cards, counts as not run. In that case the existing
			// category status is only logged; otherwise parse success is forced on.
			if (!(wmiStatus && !config
					.skipSoftware("WMI_HBA_COMMANDS"))
					&& !(hbaverifyStatus && (!config
							.skipSoftware("HBAVERIFY_NO_DLL") || !config
							.skipSoftware("HBAVERIFY")))
							&& !(qlogicStatus && (!config
									.skipSoftware("G_QLOGIC_CLI") || !config
									.skipSoftware("QLOGIC_CLI_COPY_COMMANDS")))
									&& !(emulexStatus && !config
											.skipSoftware("G_EMULEX_CLI"))
											&& !(fcinfoStatus && !config
													.skipSoftware("G_FCINFO"))) {
				CategoryStatus cs = config.findCategoryStatus(config
						.getCurrentCategory());
				if (cs != null && !cs.isParseSuccess()) {
					LogWriter.log
					.info("Parse failure/Partial data missing for all of the HBA Commands "
							+ "that ran successfully. Verify the commands output");
					LogWriter.log
					.info("WMI Status: " + wmiStatus + " HBAVerifyStatus: "
							+ hbaverifyStatus + " QLogic Status: "
							+ qlogicStatus + " Emulex Status: " + emulexStatus
							+ " FcInfo Status: " + fcinfoStatus);
				}
			} else {
				CategoryStatus cs = config.findCategoryStatus(config
						.getCurrentCategory());
				if (cs != null) {
					cs.setParseSuccess(true);
				}
			}
			LogWriter.log
			.info("Results merged from hbaverify, fcinfo, qlogic and emulex. Only partial data may have been collected!!");
		}

		return combinedData;
	}


	/**
	 * Entry point for the DOM pass. It stores config for the collectors, lets the helper built
	 * around this object process the DOM, and then clears the helper and this object's shared
	 * collections.
	 */
	@Override
	public Document parse(Document dom, ServerConfig config, List inputs) {
		long startTime = Calendar.getInstance().getTimeInMillis();
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Start WWNWinParser");
		this.serverConfig = config;
		WWNParserHelper phelper = new WWNParserHelper(this);
		phelper.parse(config, dom);

		phelper.clear();
		// The lists cleared here are the same objects placed in the category maps, so this call
		// must stay after the helper has finished with those maps.
		cleanup();

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Done parsing.  Total time taken -->"
					+ (Calendar.getInstance().getTimeInMillis() - startTime));
		}
		return dom;
	}

	/**
	 * init returns true on failure, and that is turned into a bare exception for the caller's
	 * catch. LUN information is requested with the HBA list just read. The map always has all
	 * three keys, and the lists in it may be null.
	 */
	public Map<String,List<HostResourceObject>> getFromFcInfo(FcInfoParser parser)
	throws Exception{
		boolean isProcessingOptionFailure = parser.init();
		if(isProcessingOptionFailure)
		{
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log
				.debug("Error in finding the information from fcinfo");

			throw new Exception();
		}
		List<HostResourceObject> hbas = parser.getHbaInformation();
		List<HostResourceObject> luns = parser.getLunInformation(hbas);
		List<HostResourceObject> hbaAttrs = parser.getHbaAttributeInformation();
		Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
		data.put("HBAPort", hbas);
		data.put("LunMapping", luns);
		data.put("HBAAttribute", hbaAttrs);
		return data;
	}

	/**
	 * A null HBA list and an empty one both count as no cards. G_EMULEX_CLI is added to the skip
	 * list, so later calls with this ServerConfig skip the CLI, and null is returned.
	 */
	private Map<String, List<HostResourceObject>> getFromEmulexCard(
			EmulexHbaCardParser parser) throws Exception {
		List<HostResourceObject> hbaInfoObject = parser.getHbaInformation();
		if (hbaInfoObject != null) {
			if (hbaInfoObject.size() == 0) {
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log
					.debug("Emulex Hba Cards are not found from Emulex CLI");
				serverConfig.addSkipSoftware("G_EMULEX_CLI");
				return null;
			}
			Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
			data.put("HBAPort", hbaInfoObject);
			List<HostResourceObject> hbaAttributeObject = parser
			.getHbaAttributeInformation();
			data.put("HBAAttribute", hbaAttributeObject);

			List<HostResourceObject> lunInfoObject = parser
			.getLunInformation(hbaInfoObject);
			data.put("LunMapping", lunInfoObject);

			return data;
		} else {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log
				.debug("Emulex Hba Cards are not found from Emulex CLI");
			serverConfig.addSkipSoftware("G_EMULEX_CLI");
			return null;
		}
	}

	// merge wmiData, hbaverifyData, qlogicData, emulexData and fcinfoData
	private Map<String, List<HostResourceObject>> getUniqueHBAData(
			Map<String, List<HostResourceObject>> wmiData,
			Map<String, List<HostResourceObject>> hbaverifyData,
			Map<String, List<HostResourceObject>> qlogicData,
			Map<String, List<HostResourceObject>> emulexData,
			Map<String, List<HostResourceObject>> fcinfoData) {
		// Ports are keyed by upper-cased portWWN and a later source replaces an earlier one, so
		// fcinfo wins for ports. Attributes keep the first source and only fill blanks from later
		// ones, so card CLI attributes take precedence over WMI, hbaverify and fcinfo. LUN
		// mappings are keyed by array port WWN, LUN and raw disk path, with WMI added last and so
		// winning. Example: WMI port "aa11" and fcinfo port "AA11" share one key, the fcinfo
		// object is kept, and both device names enter that port's name set.
		Map<String, List<HostResourceObject>> combinedData = new HashMap<String, List<HostResourceObject>>();

		Map<String, HostResourceObject> combinedPorts = new HashMap<String, HostResourceObject>();
		Map<String, HostResourceObject> combinedAttributes = new HashMap<String, HostResourceObject>();
		Map<String, HostResourceObject> combinedLuns = new HashMap<String, HostResourceObject>();

		Map<String, Set<String>> hbaDeviceNameMap = new HashMap<String, Set<String>>();

		if (wmiData != null) { // combine the port data first
			combine(hbaDeviceNameMap, combinedPorts, wmiData
					.get("HBAPort"));
		}

		if (hbaverifyData != null) {
			combine(hbaDeviceNameMap, combinedPorts, hbaverifyData
					.get("HBAPort"));
		}

		if (qlogicData != null) {
			combine(hbaDeviceNameMap, combinedPorts, qlogicData
					.get("HBAPort"));
			combineAttributes(combinedAttributes, qlogicData
					.get("HBAAttribute"));
		}

		if (emulexData != null) {
			combine(hbaDeviceNameMap, combinedPorts, emulexData
					.get("HBAPort"));
			combineAttributes(combinedAttributes, emulexData
					.get("HBAAttribute"));
		}

		if (wmiData != null) {
			combineAttributes(combinedAttributes, wmiData
					.get("HBAAttribute"));
		}

		// QLogic and Emulex attributes are combined before hbaverify
		if (hbaverifyData != null) {
			combineAttributes(combinedAttributes, hbaverifyData
					.get("HBAAttribute"));
		}

		// fcinfo is combined after wmi, hbaverify and the other sources
		if (fcinfoData != null) {
			combine(hbaDeviceNameMap, combinedPorts, fcinfoData
					.get("HBAPort"));
			combineAttributes(combinedAttributes, fcinfoData
					.get("HBAAttribute"));
		}

		// Holds only the device names of the port objects that survived. findMatchedDeviceName
		// uses it to turn a LUN's HBA name from any source into a name that a kept port carries.
		Set<String> hbaNameList = getHBADeviceNameList(combinedPorts);

		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Combined HBADeviceName List: " + hbaNameList);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Combined HBADeviceName Map: "
					+ hbaDeviceNameMap);

		// LUNs are merged only after all ports, because the name lookup needs the complete port
		// maps.
		if (hbaverifyData != null) {
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns,
					hbaverifyData.get("LunMapping"));
		}

		if (qlogicData != null) {
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns,
					qlogicData.get("LunMapping"));
		}

		if (emulexData != null) {
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns,
					emulexData.get("LunMapping"));
		}

		if (fcinfoData != null) {
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns,
					fcinfoData.get("LunMapping"));
		}

		if (wmiData != null) {
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns,
					wmiData.get("LunMapping"));
		}

		// Empty lists are left out, so a caller sees a missing key rather than an empty list.
		List<HostResourceObject> portsList = new ArrayList<HostResourceObject>();
		portsList.addAll(combinedPorts.values());

		List<HostResourceObject> attributesList = new ArrayList<HostResourceObject>();
		attributesList.addAll(combinedAttributes.values());

		List<HostResourceObject> lunsList = new ArrayList<HostResourceObject>();
		lunsList.addAll(combinedLuns.values());

		if (portsList.size() > 0) {
			combinedData.put("HBAPort", portsList);
		}
		if (attributesList.size() > 0) {
			combinedData.put("HBAAttribute", attributesList);
		}
		if (lunsList.size() > 0) {
			combinedData.put("LunMapping", lunsList);
		}
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Merged Data ===> " + combinedData);

		return combinedData;
	}

	/**
	 * Collects the deviceName of each port object. Ports without a deviceName contribute nothing.
	 */
	private Set<String> getHBADeviceNameList(Map<String, HostResourceObject> combinedMap) {
		Set<String> mapSet = combinedMap.keySet();
		Iterator<String> iter = mapSet.iterator();
		Set<String> deviceNameSet = new HashSet<String>();

		while (iter.hasNext()) {
			HostResourceObject part = combinedMap.get(iter.next());

			String deviceName = (String) part.get("deviceName");

			if (deviceName != null) {
				deviceNameSet.add(deviceName);
			}
		}

		return deviceNameSet;
	}

	/**
	 * A row of diskpart "list partition" for one disk. partitionNum is diskpart's number, type is
	 * the Type column text such as Primary, Logical or Reserved, and size is the raw Size column
	 * text.
	 */
	private class Partition {
		public int partitionNum;
		public String type;
		public String size;
		
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("\r\npartitionNum=").append(partitionNum);
			buf.append("\r\ntype=").append(type);
			buf.append("\r\nsize=").append(size);
			buf.append("\r\n");
			return buf.toString();
		}
	}
	
	
	/**
	 * Links a volume to one disk/partition pair in diskpart numbering. Consumers subtract one (or
	 * more, in findPartitionNum) to produce WMI-style "Disk #d, Partition #p" names.
	 */
	private class DiskPartition {
		public int diskNum;
		public int partitionNum;
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("\r\ndiskNum=").append(diskNum);
			buf.append("\r\npartitionNum=").append(partitionNum);
			buf.append("\r\n");
			return buf.toString();			
		}
	}

	// Returns the first name of hbaNameSet that is also in deviceNameSet, or null if none matches
	private String matchedDeviceName(Set<String> deviceNameSet, Set<String> hbaNameSet) {
		// HashSet order decides which name counts as first, so when several names are shared the
		// choice is not fixed.
		for (String name : hbaNameSet) {
			for ( String deviceName : deviceNameSet) {
				if (name.equals(deviceName)) {
					return deviceName;
				}
			}
		}
		return null;
	}

	/**
	 * The first object seen for a portWWN becomes the kept record, and later ones only fill its
	 * blank fields, so the callers' order sets precedence. Field names come from HBAAttribute's
	 * declared fields by reflection. Each is looked up both as declared and with its first letter
	 * capitalised, and a value found under either key is written under the declared name. Example:
	 * for a declared field named speed, a kept record with neither speed nor Speed set takes the
	 * part's Speed value as speed.
	 */
	private void combineAttributes (Map<String, HostResourceObject> combinedMap, List<HostResourceObject> partList) {
		if (partList == null) {
			return;
		}
	
		HostResourceObject higherPriorityAttributes = null;

		for (HostResourceObject part: partList) {
			String portWWN = (String)part.get("portWWN");
			if (portWWN == null || portWWN.trim().equalsIgnoreCase("")) {
				continue;
			}
			// Parts without a portWWN were skipped above. A WWN seen for the first time stores the
			// part object itself, so later fills change that object.
			higherPriorityAttributes = combinedMap.get(portWWN.toUpperCase());
			if (higherPriorityAttributes == null) {
				/* Attributes with this portWWN are yet to be added to the map of complete Attributes
				 * Add the "part" as is
				 */
				combinedMap.put(portWWN.toUpperCase(), part);
				continue;
			}

			Field[] properties = HBAAttribute.class.getDeclaredFields();
			for (Field property: properties) {
				String propertyName = property.getName();
				String propertyName1 = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
				
				if ((higherPriorityAttributes.get(propertyName) == null || ((String)higherPriorityAttributes.get(propertyName)).trim().isEmpty()) &&
					(higherPriorityAttributes.get(propertyName1) == null || ((String)higherPriorityAttributes.get(propertyName1)).trim().isEmpty())) {
					/* The property is not yet set in the map of complete attributes,
					 * so take it from the part if the part has it
					 */
					if (part.get(propertyName) != null && ! (((String)part.get(propertyName)).trim().isEmpty())) {
						higherPriorityAttributes.put(propertyName, part.get(propertyName));
					} else if (part.get(propertyName1) != null && ! (((String)part.get(propertyName1)).trim().isEmpty())) {
						higherPriorityAttributes.put(propertyName, part.get(propertyName1));
					}
				}
			}
		}
	}

	/**
	 * Keys are upper-cased so that WWNs differing only in case merge. A later part replaces the
	 * stored object, but the key's device-name set keeps every name seen. That is what lets a
	 * LUN's HBA name from one tool match the port object that another tool supplied. Parts without
	 * a deviceName are stored but add no name.
	 */
	private void combine (Map<String, Set<String>> hbaDeviceNameMap, Map<String, HostResourceObject> combinedMap, List<HostResourceObject> partList) {
		if (partList == null) {
			return;
		}
		Set<String> data = null;
		for (HostResourceObject part: partList) {
			String portWWN = (String)part.get("portWWN");
			if (portWWN == null || portWWN.trim().equalsIgnoreCase("")) {
				continue;
			}
			
			combinedMap.put(portWWN.toUpperCase(), part);

			String deviceName = (String)part.get("deviceName");
			if (deviceName == null) {
				continue;
			}

			data = hbaDeviceNameMap.get(portWWN.toUpperCase());
			if (data == null) {
				data = new HashSet<String>();
				data.add(deviceName);
				hbaDeviceNameMap.put(portWWN.toUpperCase(), data);
			} else {
				data.add(deviceName);
			}
		}		
	}

	/**
	 * A LUN mapping needs an array port WWN, an OS LUN and a raw disk path, or it is dropped. The
	 * key joins them with no separator, so "AA11", "3" and "disk2" give "AA113disk2", and a later
	 * source with the same key replaces the earlier object. The part is changed in place when a
	 * better HBA name is found.
	 */
	private void combineWithLun (Set<String> hbaNameList, Map<String, Set<String>> hbaDeviceNameMap, Map<String, HostResourceObject> combinedMap, List<HostResourceObject> partList) {
		if (partList == null) {
			return;
		}
		for (HostResourceObject part: partList) {
			String portWWN = (String)part.get("arrayPortWWN");
			String lun = (String)part.get("scsiOSLun");
			String raw = (String)part.get("rawDiskPath");

			if (portWWN == null || portWWN.trim().equalsIgnoreCase("")
					|| lun == null || lun.trim().equalsIgnoreCase("")
					|| raw == null || raw.trim().equalsIgnoreCase("")) {
				// we could not get HBA information for some reason, ignore this instance
				continue;
			}

			String deviceName = findMatchedDeviceName(hbaNameList, hbaDeviceNameMap, (String)part.get("HBAdeviceName"));
			if (deviceName != null) {
				part.put("HBAdeviceName", deviceName);
			}
			combinedMap.put(portWWN.toUpperCase()+lun+raw, part);
		}
	}

    /**
     * When the query finds no initiator, the category gets a warning and G_ISCSI joins the skip
     * list, which also makes a later getISCSILUNMapping return null. Only the initiator at index 0
     * becomes a record, and its unquoted name is kept in initiatorName. The map always has the
     * ISCSIPort key, with an empty list when nothing was found.
     */
    private Map<String, List<HostResourceObject>> getISCSIport() {
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Getting iSCSI port");
		}

		if (serverConfig.skipSoftware("G_ISCSI")) {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Server Cache Not Available list has ISCSI- Skipping ISCSI Commands");
			}
	        return null;
		}

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("ISCSIPort");
		myConfig.setClassName("com.renvizo.hostResource.ISCSIPort");

		Instruction instruction = new Instruction();
		instruction.setCommand(INITIATOR_NAME);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of ISCSI_SessionStaticInfo");
		instruction.setDelimiter("=");
		instruction.setTitle("InitiatoriSCSIName");
		myConfig.addInstruction(instruction);

		 ConfigurableParser parser = new ConfigurableParser (serverConfig);
		List sourceList = parser.parseToMaps(myConfig, "nested_row");

		if (sourceList == null || sourceList.size() == 0) {
			LogWriter.log.info("There were no iSCSI Initiators found on server "+serverConfig.getServer());
			serverConfig.setCategoryStatusToWarn("No ISCSI Initiators Found!");            
			serverConfig.addSkipSoftware("G_ISCSI");
           
		}
		
		final List destList = new ArrayList();
		HostResourceObject sourceObj = null;
		HostResourceObject destObj = null;
		// only the first initiator is reported
		int i = 0;
		if (sourceList != null && i < sourceList.size()) {
			sourceObj = (HostResourceObject)sourceList.get(i);
			destObj = new HostResourceObject();
			destObj.setObjectName(sourceObj.getObjectName());
			destObj.setClassName(sourceObj.getClassName());
			destObj.setServer(sourceObj.getServer());
			// Stored in the field as well as in the record, because the LUN collector copies it
			// into each LUN mapping.
			initiatorName= removeQuotes((String)sourceObj.get("InitiatoriSCSIName"));
			LogWriter.log.info("initiatorName: "+(String)sourceObj.get("InitiatoriSCSIName"));

			destObj.put("initiatorName", initiatorName);
			destObj.put("initiatorNameAlias", "");                         
			destList.add(destObj);
		}

	   if(destList == null || destList.size()==0) {
           serverConfig.setCategoryStatusToWarn("No ISCSI Initiators Found!");
       }

       return new HashMap<String, List<HostResourceObject>>() {{
           put("ISCSIPort", destList);
       }};
    }

	/**
	 * Each WMI row becomes one LUN record tagged with the initiatorName that getISCSIport left, or
	 * null if it has not run. Returns null while G_ISCSI is on the skip list; otherwise the map
	 * holds ISCSILUNMapping, which is empty when no rows came back.
	 */
	private Map<String, List<HostResourceObject>> getISCSILUNMapping() {
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Getting iSCSI port");
		}

		if (serverConfig.skipSoftware("G_ISCSI")) {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Server Cache Not Available list has ISCSI- Skipping ISCSI Commands");
			}
			return null;
		}
		

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("ISCSILUNMapping");
		myConfig.setClassName("com.renvizo.hostResource.ISCSILUNMapping");
		
		List sourceList;
		Instruction instruction = new Instruction();
	
		instruction.setCommand(ISCSI_LUN_MAPPING);

		instruction.setType(ParserConfig.ROW_EMBEDDED);
		instruction.setDelimiter("=");
		instruction.setTitle("LegacyName,ScsiLun,ScsiPathId,ScsiTargetId,TargetName");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser (serverConfig);
		sourceList = parser.parseToMaps(myConfig, "nested_row");

		if(sourceList == null || sourceList.size() == 0) {
			serverConfig.setCategoryStatusToWarn("No ISCSI LUNS Found!");           
		}
		
		final List destList = new ArrayList();
		if(sourceList !=null) {
			HostResourceObject sourceObj = null;
			HostResourceObject destObj = null;
			String diskName = null;
			for(int i=0;i<sourceList.size();i++) {
				sourceObj = (HostResourceObject)sourceList.get(i);
				destObj = new HostResourceObject();
				destObj.setObjectName(sourceObj.getObjectName());
				destObj.setClassName(sourceObj.getClassName());
				destObj.setServer(sourceObj.getServer());
				destObj.put("initiatorName", initiatorName);
				diskName  = removeQuotes((String)sourceObj.get("LegacyName")); // keep only the part after the last backslash
				if (diskName != null && diskName.indexOf("\\") != -1){
					diskName  = diskName.substring(diskName.lastIndexOf("\\")+1);
				}
				destObj.put("rawDiskPath",diskName);
				destObj.put("scsiOSLUN",removeQuotes((String)sourceObj.get("ScsiLun")));
				destObj.put("scsiBusNumber", removeQuotes((String)sourceObj.get("ScsiPathId")));
				destObj.put("scsiTargetNumber", removeQuotes((String)sourceObj.get("ScsiTargetId")));   
				destObj.put("target", removeQuotes((String)sourceObj.get("TargetName")));                    
				destList.add(destObj);
			}
		if(destList == null || destList.size()==0) {
			serverConfig.setCategoryStatusToWarn("No ISCSI LUNS Found!");
	    }		   	  
       }
	     
		return new HashMap<String, List<HostResourceObject>>() {{
			put("ISCSILUNMapping", destList);
		}};
	}
	
	/**
	 * Reports that fcinfo could not capture HBA information because the HBA card is not supported.
	 * @param outputs
	 */
	private void generateFcInfoNotSupportedHBAMessage(final List outputs) {
		final String message = "WARNING: Failed to capture HBA, LUN information for one or more HBAs using fcinfo since HBA Card on the"
				+ " server is not supported";
		LogWriter.log.info(message);
		final MsgLog msg = new MsgLog(this.serverConfig.getServer(),
				this.serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
				MsgConstants.MsgType.DATA_PARSING_FAILURE, message);
		msg.setCommandOutput(outputs);
		this.serverConfig.addParseFailure(msg);
	}

	/**
	 * A command exception recorded for the disk query is rethrown, so the caller sees the
	 * collection failure. Parse errors after that point are logged as a parse failure, and the
	 * disks parsed so far are still returned. Every disk is first checked for a direct-attached
	 * bus prefix, then disks whose Model or InterfaceType is exactly USB are left out of the
	 * result.
	 */
	private Map<String, List<HostResourceObject>> getPhysicalDisk()
			throws DataCollectionException {
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start parsing physical disk");
		}

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("PhysicalDisk");
		myConfig.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
		List sourceList;
		
		Instruction instruction = new Instruction();
		instruction.setCommand(PHYSICAL_DISK_COMMAND);			
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_DiskDrive");

		myConfig.addInstruction(instruction);


		 ConfigurableParser parser = new ConfigurableParser (serverConfig);
		sourceList = parser.parseToMaps(myConfig);
		  //propagate the exception of the command
        CommandStatus cmdStatus = serverConfig.getCmdStatus(PHYSICAL_DISK_COMMAND);
        if(cmdStatus != null && cmdStatus.getException()!= null) {
            throw cmdStatus.getException();
        }
        // Replaced before parsing, so a failed parse still leaves a list, possibly partial, for
        // the HBA collectors.
        physicalDiskList = new ArrayList();
        try {

		for(int i=0;i<sourceList.size();i++) {
			HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
			String deviceID =  cleanWinDeviceIDString((String)sourceObj.get("DeviceID"));
			// PNPDeviceId entry example in the CIM Repository:  "SCSI\\DISK&VEN_NETAPP&PROD_LUN&REV_811A\\0000001C0407"
			String pnpDeviceID =  (String)sourceObj.get("PNPDeviceID");

            /* 
             * A controller is also listed in the same WMI Object in the CIM repository as a 'Disk', so the filtering for managed storage, we use
             * the PNPDeviceID which is:
             * 1)SCSI \\DISK& VEN_SYMANTEC  & PROD_CONTROLLER---- Symantec Backup Exec LiveUpdate Service -Virtual Disk
             * 2)SCSI \\DISK& VEN_DGC       & PROD_LUNZ+REV_0417 - EMC Storage Array's Controller
             * 3)SCSI \\DISK& VEN_DGC       & PROD_VRAID--REV_0417 - EMC RAID Manager Disk
             * 4)SCSI \\DISK& VEN_DGC       & PROD_RAID_5---REV_0324 - EMC Storage Array RAID-5 Disk Device
             * 5)SCSI \\DISK& VEN_DGC       & PROD_RAID-10--REV_0417 - EMC Storage Array RAID-10 Disk Device
             * 6)SCSI \\DISK& VEN_NETAPP    & PROD_LUN-------------  - NETAPP Storage Array LUN
             * 7)SATA \\DISK& VEN_TOSHIBA   & PROD_DT01SATA100_SCSI - Maxtor External Disk
             * 8)USB  \\DISK& VEN_HITACHI   & PROD_HDP725032GLA360   - HITACHI External Disk
             */

			try{
				// The raw value is still quoted and its backslash escaped, as in the example
				// above, hence the leading quote and doubled backslash in these prefixes.
				if(pnpDeviceID != null){
					boolean found = false;
					if(directAttachedStorageDiskList == null){
						directAttachedStorageDiskList = new ArrayList<String>();
					}
					
					// SCSI, SATA and USB disks are counted as direct attached storage
					if(pnpDeviceID.startsWith("\"SCSI\\\\"))
						found = true;
					else if(pnpDeviceID.startsWith("\"SATA\\\\"))
						found = true;
					else if(pnpDeviceID.startsWith("\"USB\\\\"))
						found = true;
					
					if(found){
						LogWriter.log.debug("Disk "+deviceID+" is a Direct Attached Storage");
						directAttachedStorageDiskList.add(deviceID);
					}
				}
			}catch(Exception e){
				LogWriter.log.info("Exception getting pnpDeviceID for disk  "+deviceID+" "+e);
			}
			
			// USB disks are dropped only after the direct-attached check. They are left out of
			// physicalDiskList but stay in directAttachedStorageDiskList, which
			// getDiskToArrayMapping subtracts from the physicalDiskList count.
			String interfaceType =  removeQuotes((String)sourceObj.get("Model"));
			if(interfaceType != null && "USB".equals(interfaceType)){
				LogWriter.log.debug("Disk "+deviceID+" of interface type USB ignored.");
				continue;
			}

			interfaceType =  removeQuotes((String)sourceObj.get("InterfaceType"));
			if(interfaceType != null && "USB".equals(interfaceType)){
				LogWriter.log.debug("Disk "+deviceID+" of interface type USB ignored.");
				continue;
			}	
			
			
			
			final HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName(sourceObj.getObjectName());
			destObj.setClassName(sourceObj.getClassName());
			destObj.setServer(sourceObj.getServer());
			// diskId and rawDiskPath are both the cleaned DeviceID. rawDiskPath is the key that
			// getDiskToArrayMapping and LUN filtering use.
			destObj.put("diskId",deviceID);
			destObj.put("product_id",removeQuotes((String)sourceObj.get("Model")));
			destObj.put("rawDiskPath", deviceID);  
			destObj.put("scsiBusNumber", removeQuotes((String)sourceObj.get("SCSIBus")));
			destObj.put("scsiOSLun", removeQuotes((String)sourceObj.get("SCSILogicalUnit")));      
			destObj.put("scsiTargetNumber", removeQuotes((String)sourceObj.get("SCSITargetId")));            
			// getKBsize returns -1 for a Size it cannot parse and records a parse failure together
			// with the query output.
			destObj.put("sizeKB", String.valueOf(getKBsize((String)sourceObj.get("Size"), "Size of Physical Disk", instruction.getCommandOutput())));
			destObj.put("status", formatStatus((String)sourceObj.get("Status")));
			destObj.put("vendor", removeQuotes((String)sourceObj.get("Manufacturer")));                         
			destObj.put("PNPDeviceID",  removeQuotes((String)sourceObj.get("PNPDeviceID")));        
            physicalDiskList.add(destObj);
		}
        
        LogWriter.log.info("Number of direct attached storage disks on host  "+serverConfig.getHost().getGivenName()+" is "+directAttachedStorageDiskList.size());
        
        } catch (Exception e) {
            LogWriter.log.error("Parsing error to find Physical Disk information", e);
            MsgLog msg = new MsgLog(serverConfig.getServer(),
			serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
			MsgConstants.MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
        }
                
        return new HashMap<String, List<HostResourceObject>>() {{
            put("PhysicalDisk", physicalDiskList);
        }};
  }

	/**
	 * A mapped drive whose letter equals a local volume's mountPoint is dropped, and the rest are
	 * appended. A failure while reading mapped drives leaves the map empty, so nothing is added.
	 */
	private void addMappedVolumes() {
		HashMap destMappedDiskList = new HashMap(); 
		
		final ParserConfig config = new ParserConfig();
		config.setTask("FileSystem");
		config.setClassName("com.renvizo.hostResource.FileSystem");
		
		try {
			destMappedDiskList = getMappedLogicalDisks();
		} catch (Exception e) {
			LogWriter.log.warn("Unable to retrieve Mapped Logical Disks. Most likely this host does not have any mapped disks.", e);
		}
		
		// Remove disks that have been mapped and the same path is assigned to local disk
		for (int aiNo = 0; aiNo < volumes.size(); aiNo++) {
			// Matching is by exact mountPoint, for example "Z:" against "Z:". A local volume whose
			// mountPoint is a label or path never removes a mapped entry.
			final HostResourceObject sourceObj = volumes.get(aiNo);
			if (destMappedDiskList.containsKey(sourceObj.get("mountPoint"))) {
				destMappedDiskList.remove(sourceObj.get("mountPoint"));
				LogWriter.log.info("Removing: " + sourceObj.get("mountPoint"));
			}
		}
		volumes.addAll(destMappedDiskList.values());
	}

	// Method given HostResourceObject for a volume, returns the volume object from the vvmVolumeList
	private HostResourceObject getVVMVolume( HostResourceObject source) {
		// Returns the first VVM volume whose partitionName equals the volume's mountPoint or
		// Label, or whose driveLetter equals its DriveLtr value. Returns null when nothing matches
		// or VVM produced no volumes.
		if (source == null) {
			return null;
		}
		String mountPoint = (String)source.get( "mountPoint");
		String driveLtr = (String)source.get( "DriveLtr");
		String volumeLabel = (String)source.get( "Label");
		for ( int ii=0; ii<vvmVolumeList.size(); ii++) {
			HostResourceObject hro = vvmVolumeList.get(ii);
			if ( (mountPoint != null && mountPoint.equals( (String)hro.get("partitionName")))
					|| (driveLtr != null && driveLtr.equals( (String)hro.get("driveLetter")))
					|| (volumeLabel != null && volumeLabel.equals( (String)hro.get("partitionName")))) {
				return hro;
			}
		}
		return null;
	}

	/* this method adds a VolumePartition object to the 'volumePartitionList'
	 * @param volumeObj - a volume
	 * @param vvmVolume - a volume from the vvmVolumeList
	 */
	private void addVolumePartition(HostResourceObject volumeObj, HostResourceObject vvmVolume) {
		// The partition record uses the volume's mountPoint as its name, file system and mount
		// point. It takes the VVM group name and copies the volume's capacityKB as sizeKB.
		String mountPoint = (String)volumeObj.get("mountPoint");
		
		final HostResourceObject partition = new HostResourceObject();
		partition.setObjectName("VolumePartition");
		partition.setClassName("com.renvizo.hostResource.Partition");
		partition.setServer(serverConfig.getServer());
		partition.put("partitionName", mountPoint );
		partition.put("groupName", vvmVolume.get("groupName"));
		partition.put("sizeKB", volumeObj.get("capacityKB"));
		partition.put("fileSystem", mountPoint);
		partition.put("mountPoint", mountPoint);
		volumePartitionList.add(partition);
	}

	/*******************************************************
	 * 
	 * returns the Volume object from logicalVolumes whose mount matches
	 * the mount point of the given volume, with or without a trailing backslash.
	 * 
	 * returns null if no such Volume object exists.
	 *******************************************************/
	private Volume getVolume(HostResourceObject volumeObj) {
		// Example: mountPoint "C:\" is also tried as "C:", which matches diskpart's drive-letter
		// form, while a mount folder such as "C:\mnt\" matches a diskpart mount read as "C:\mnt\".
		// Returns null when diskpart has not run.
		if (logicalVolumes == null) {
			return null;
		}
		String mount = (String)volumeObj.get("mountPoint");
		if (mount == null) {
			return null;
		}
		// Stays null when the mount has no trailing backslash. equals(null) is false, so only the
		// unchanged mount can match then.
		String stripMount = null;
		if (mount.endsWith( "\\")) {
			stripMount = mount.substring(0,mount.length()-1);
		}
		
		for (int ii=0; ii<logicalVolumes.size(); ii++) {
			Volume volume = logicalVolumes.get(ii);
			if (volume.mount.equals(stripMount) || volume.mount.equals(mount)) {
				return volume;
			}
		}
		return null;
	}
	
	/**
	 * Returns diskpart's size text for the partition with the same diskpart number on the same
	 * disk, or "0" when it is not found. Callers convert the result with ParserUtil.getStringInKb.
	 */
	private String getPartitionSize(DiskPartition dp) {
		for (int ii=0; ii<physicalDisks.size(); ii++) {
			Disk disk = physicalDisks.get(ii);
			if (disk.diskNum == dp.diskNum) {

				List<Partition> partitions = disk.partitions;
				if (partitions != null) {
					for (int jj=0; jj<partitions.size(); jj++) {
						Partition p = partitions.get(jj);
						if (p.partitionNum == dp.partitionNum) {
							return p.size;
						}
					}
				}
			}
		}
		LogWriter.log.debug("Could not find the volume member size for Disk#"+dp.diskNum+"Partition#"+(dp.partitionNum-1));
		return "0";
	}

    /**
     * A false return sends the caller to WMI mapping. With several partitions, the volume becomes
     * a dummy volume group: one VolumePartition named after the mount point, one VolumeGroup, and
     * one VolumeMember for each partition. A single partition just becomes the volume's fileSystem
     * name.
     */
    private boolean performDiskPartMapping(HostResourceObject volumeObj)
    {
        Volume volume = getVolume(volumeObj);
        if (volume == null)
        {
            LogWriter.log.debug("No volume found from diskpart matching " + volumeObj.get("mountPoint"));
            return false;
        }

        // Marked before the partition check, so a matched volume without partitions is still not
        // added again in the last step of performLogicalMappings.
        volume.found = true;
        List<DiskPartition> partitions = volume.partitions;
        if ((partitions == null) || (partitions.size() == 0))
        {
            LogWriter.log.debug("No partitions found from diskpart for volume " + volumeObj.get("mountPoint"));
            return false;
        }

        if (partitions.size() > 1)
        {
            String mountPoint = (String) volumeObj.get("mountPoint");
            // Adding FileSystem to the VolumeObj
            volumeObj.put("fileSystem", mountPoint);

            HostResourceObject partition = new HostResourceObject();
            partition.setObjectName("VolumePartition");
            partition.setClassName("com.renvizo.hostResource.Partition");
            partition.setServer(serverConfig.getServer());
            partition.put("partitionName", mountPoint);

            List<String> partitionNames = new ArrayList<String>();
            for (int ii = 0; ii < partitions.size(); ii++)
            {
                DiskPartition dp = partitions.get(ii);
                // Member names subtract one from diskpart's partition number. For example,
                // diskpart Disk 3 Partition 1 becomes "Disk #3, Partition #0", the form
                // createDummyVg parses.
                partitionNames.add("Disk #" + dp.diskNum + ", Partition #" + (dp.partitionNum - 1));
            }
            String dummyvg = createDummyVg(partitionNames, (String) volumeObj.get("Label"), mountPoint);
            partition.put("groupName", dummyvg);
            partition.put("sizeKB", volumeObj.get("capacityKB"));
            partition.put("fileSystem", mountPoint);
            partition.put("mountPoint", mountPoint);
            volumePartitionList.add(partition);

            HostResourceObject volumeGroup = new HostResourceObject();
            volumeGroup.setObjectName("VolumeGroup");
            volumeGroup.setClassName("com.renvizo.hostResource.VolumeGroup");
            volumeGroup.setServer(serverConfig.getServer());
            // raidType follows diskpart's Type column: Striped gives 0, Mirror gives 1, RAID-5
            // gives 5, and any other type sets no raidType.
            volumeGroup.put("groupName", dummyvg);
            // Set the RAID Type of VolumeGroup
            if ("Striped".equals(volume.volumeType))
            {
                volumeGroup.put("raidType", "0");
            }
            else if ("Mirror".equals(volume.volumeType))
            {
                volumeGroup.put("raidType", "1");
            }
            else if ("RAID-5".equals(volume.volumeType))
            {
                volumeGroup.put("raidType", "5");
            }
            volumeGroupList.add(volumeGroup);

            // creating the Volume Groups
            for (int ii = 0; ii < partitions.size(); ii++)
            {
                DiskPartition dp = partitions.get(ii);

                HostResourceObject volumeGroupMember = new HostResourceObject();
                volumeGroupMember.setObjectName("VolumeMember");
                volumeGroupMember.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                volumeGroupMember.setServer(serverConfig.getServer());
                volumeGroupMember.put("groupName", dummyvg);
                // Members point at PHYSICALDRIVE<d> and carry the same partition name as
                // diskId_suffix. getPartitions uses that suffix to leave these partitions without
                // a mount point.
                volumeGroupMember.put("diskId", "PHYSICALDRIVE" + dp.diskNum);
                volumeGroupMember.put("diskId_suffix", "Disk #" + dp.diskNum + ", Partition #" + (dp.partitionNum - 1));
                volumeGroupMember.put("isEnabled", "Y");
                // The size comes from diskpart's partition table, for example "510 MB", and is
                // converted to KB text.
                volumeGroupMember.put("capacityKB", ParserUtil.getStringInKb(getPartitionSize(dp)));
                volumeGroupMemberList.add(volumeGroupMember);
            }
            return true;
        }
        else
        {
            DiskPartition p = partitions.get(0);
            // Unlike the member names above, findPartitionNum also skips Reserved partitions that
            // come before this one.
            volumeObj.put("fileSystem", "Disk #" + p.diskNum + ", Partition #" + findPartitionNum(p));
        }
        return true;
    }

    /**
     * Converts diskpart's partition number into the WMI partition index by subtracting one plus
     * the count of earlier partitions on the same disk whose type is exactly "Reserved". Example:
     * with Partition 1 "Dynamic Reserved", Partition 2 "Reserved" and Partition 3 "Dynamic Data",
     * partition 3 gives 3 - 1 - 1 = 1. "Dynamic Reserved" does not count because the test is exact
     * equality.
     */
    private int findPartitionNum(DiskPartition dp)
    {
        int reservedCount = 0;
        for (int ii = 0; ii < physicalDisks.size(); ii++)
        {
            Disk disk = physicalDisks.get(ii);
            if (disk.diskNum != dp.diskNum)
            {
                continue;
            }

            List<Partition> partitions = disk.partitions;
            if (partitions == null)
            {
                continue;
            }

            for (int jj = 0; jj < partitions.size(); jj++)
            {
                Partition p = partitions.get(jj);
                if (p.partitionNum == dp.partitionNum)
                {
                    break;
                }

                if ("Reserved".equals(p.type))
                {
                    reservedCount++;
                }
            }
        }

        return (dp.partitionNum - reservedCount - 1);
    }

    /**
     * Succeeds whenever a VVM volume matched and the volume has a mount point, and the caller then
     * skips all other mapping. The value chosen below becomes both the VVM volume's partitionName
     * and the volume's fileSystem, which ties the two records together.
     */
    private boolean performVVMMapping(HostResourceObject volumeObj, HostResourceObject vvmVolume)
    {
        if (vvmVolume == null)
        {
            LogWriter.log
                    .debug("Label/Mount Point in Win32_Volume did not match VVM Volumes for " + volumeObj);
            return false;
        }

        String mountPoint = (String) volumeObj.get("mountPoint");
        if (mountPoint == null)
        {
            LogWriter.log.warn("Mount Point is not set for the Win32_Volume " + volumeObj);
            return false;
        }

        // Use the label if the mount point is a unique volume name
        if (mountPoint.startsWith("\\\\"))
        {
            // A mount point that starts with two backslashes is not a usable path, so the label
            // stands in for it in all three records.
            volumeObj.put("mountPoint", (String) volumeObj.get("Label"));
        }

        addVolumePartition(volumeObj, vvmVolume);
        vvmVolume.put("partitionName", volumeObj.get("mountPoint"));

        volumeObj.put("fileSystem", volumeObj.get("mountPoint"));
        return true;
    }

    /**
     * Handles diskpart volumes that no WMI volume matched. Only a single-partition volume gets a
     * new FileSystem record, named through findPartitionNum and appended to volumes when
     * addFileSystem accepts it.
     */
    private void performDiskPartMapping(Volume volume)
    {
        if (volume == null)
        {
            return;
        }

        volume.found = true;
        List<DiskPartition> partitions = volume.partitions;
        if ((partitions == null) || (partitions.size() == 0))
        {
            LogWriter.log.debug("No partitions found from diskpart for volume " + volume.volumeNum);
            return;
        }

        // Multi-partition volumes reach this point only when no WMI volume carried them, and they
        // produce no record.
        if (partitions.size() > 1)
        {
            LogWriter.log.warn("There should be only one partition from diskpart for volume " + volume.volumeNum);
        }
        else
        {
            DiskPartition p = partitions.get(0);
            HostResourceObject volumeObj = new HostResourceObject();
            volumeObj.put("fileSystem", "Disk #" + p.diskNum + ", Partition #" + findPartitionNum(p));

            // The new object has only fileSystem set so far. addFileSystem gives it its names,
            // mount point, type and sizes.
            boolean isSuccess = addFileSystem(volumeObj, volume);

            if (isSuccess)
            {
                LogWriter.log.info("Diskpart mapping successful for " + volume.volumeNum);
                volumes.add(volumeObj); // Added the FileSystem that is not detected in previous attempts
            }
        }
    }

    /**
     * Uses mountPartitionMap from getLogicalDiskToPartitionMap. A mount point missing from it is
     * logged and left without a fileSystem. Several partitions become a dummy group whose members
     * take their disk from diskDriveToPartitionMap and their size from diskPartitionMap, with -1
     * when unknown. A single partition name becomes the fileSystem directly.
     */
    private void performWMIMapping(HostResourceObject volumeObj)
    {
        String mountPoint = (String) volumeObj.get("mountPoint");
        String mountedPartitions = mountPartitionMap.get(mountPoint);
        if (mountedPartitions == null)
        {
            LogWriter.log.error("Could not find the partitions for the mount point " + mountPoint);
            return;
        }
        StringTokenizer st = new StringTokenizer(mountedPartitions, "|");
        if (st.countTokens() > 1)
        {

            // This is a volume group: the mapped value holds the | separated names of all the partitions
            Set<String> partitionNames = new TreeSet<String>();
            String partitionName;
            while (st.hasMoreTokens())
            {
                partitionName = st.nextToken();

                partitionNames.add(partitionName);
            }
            // TreeSet has removed repeats and sorted the names as strings, so "Disk #10, ..."
            // comes before "Disk #2, ...". That order decides which partitions createDummyVg puts
            // into the group name.
            List<String> partitionList = new ArrayList<String>(partitionNames);
            String dummyvg = createDummyVg(partitionList, (String) volumeObj.get("Label"), mountPoint);

            // Adding FileSystem to the VolumeObj
            volumeObj.put("fileSystem", mountPoint);

            HostResourceObject partition = new HostResourceObject();
            partition.setObjectName("VolumePartition");
            partition.setClassName("com.renvizo.hostResource.Partition");
            partition.setServer(serverConfig.getServer());
            partition.put("partitionName", mountPoint);
            partition.put("groupName", dummyvg);
            partition.put("sizeKB", volumeObj.get("capacityKB"));
            partition.put("fileSystem", mountPoint);
            partition.put("mountPoint", mountPoint);
            volumePartitionList.add(partition);

            HostResourceObject volumeGroup = new HostResourceObject();
            volumeGroup.setObjectName("VolumeGroup");
            volumeGroup.setClassName("com.renvizo.hostResource.VolumeGroup");
            volumeGroup.setServer(serverConfig.getServer());
            volumeGroup.put("groupName", dummyvg);
            volumeGroupList.add(volumeGroup);

            // creating the Volume Groups
            for (int ii = 0; ii < partitionList.size(); ii++)
            {
                partitionName = partitionList.get(ii);

                HostResourceObject volumeGroupMember = new HostResourceObject();
                volumeGroupMember.setObjectName("VolumeMember");
                volumeGroupMember.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                volumeGroupMember.setServer(serverConfig.getServer());
                volumeGroupMember.put("groupName", dummyvg);
                // The partition's disk id, or null when the drive-to-partition association did not
                // list it.
                volumeGroupMember.put("diskId", this.diskDriveToPartitionMap.get(partitionName));
                volumeGroupMember.put("diskId_suffix", partitionName);
                volumeGroupMember.put("isEnabled", "Y");
                // A long KB value, -1 when the partition is unknown.
                volumeGroupMember.put("capacityKB", getPartitionSize(partitionName));
                volumeGroupMemberList.add(volumeGroupMember);
            }
        }
        else
        {
            // This is a partition
            volumeObj.put("fileSystem", mountedPartitions);
        }
    }

    /**
     * Needs at least two names in the "Disk #<d>, Partition #<p>" form; with fewer it returns
     * null. It appends "-<d>_<p>" for at most the first three names, then "(<mount>)".
     * substring(6, comma) skips "Disk #", and comma + 13 skips ", Partition #". Example: "Disk #1,
     * Partition #0" and "Disk #5, Partition #0" on "E:" give "vg-1_0-5_0(E:)".
     */
    private String createDummyVg(List<String> diskPartitions, String label, String mountPoint)
    {
        if ((diskPartitions != null) && (diskPartitions.size() >= 2))
        {
            StringBuffer buf = new StringBuffer();
            buf.append("vg");
            for (int ii = 0; ii < diskPartitions.size(); ii++)
            {
                buf.append('-');
                String partitionName = diskPartitions.get(ii);
                int idx = partitionName.indexOf(',');
                String diskNum = partitionName.substring(6, idx).trim();
                String partitionNum = partitionName.substring(idx + 13).trim();
                buf.append(diskNum).append('_').append(partitionNum);
                // The break comes after appending, when ii reaches 2, so names at indices 0, 1 and
                // 2 are used.
                if (ii > 1)
                {
                    break;
                }
            }
            buf.append('(').append(mountPoint).append(')');
            return buf.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * Each volume tries VVM mapping, then diskpart mapping, then WMI mapping, and stops at the
     * first that succeeds. An exception on one volume is logged and the loop moves on. Volumes
     * flagged IgnoredVolume are removed only at the end, so the index-based loop stays valid.
     */
    private void performLogicalMappings()
    {
        if (LogWriter.log.isDebugEnabled())
        {
            LogWriter.log.debug("Started performing the mapping");
        }

        try
        {
            // The loop re-reads volumes.size() on every pass. performDiskPartMapping(Volume)
            // appends only in the later step, so this loop covers only the original volumes.
            for (int i = 0; i < volumes.size(); i++)
            {
                HostResourceObject sourceObj = volumes.get(i);
                if (LogWriter.log.isDebugEnabled())
                {
                    LogWriter.log.debug("Performing mappings for Volume - " + sourceObj);
                }
                try
                {

                    // Step 1: Try VVM Mapping
                    if (isVVMSuccess)
                    {
                        if (LogWriter.log.isDebugEnabled())
                        {
                            LogWriter.log.debug("VVM is available on Server. Start VVM Mapping");
                        }
                        HostResourceObject vvmObj = getVVMVolume(sourceObj);
                        boolean vvmMappingSuccess = performVVMMapping(sourceObj, vvmObj);
                        if (vvmMappingSuccess)
                        {
                            continue;
                        }
                    }

                    // Volumes with no Name, or with a Name starting with a backslash such as a
                    // volume GUID path, are ignored unless VVM already mapped them.
                    String name = (String) sourceObj.get("Name");
                    if (name == null || name.startsWith("\\"))
                    {
                        LogWriter.log.info("Ignored the volume : " + name);
                        sourceObj.put("IgnoredVolume", true);
                        continue;
                    }

                    // Cleaning up Unreachable Volumes
                    if ((sourceObj.get("capacityKB") == null) || (((Long) sourceObj.get("capacityKB")).longValue() == 0))
                    {
                        // A zero or missing capacity can be repaired only from diskpart. Without
                        // diskpart such volumes are dropped.
                        if (!isDiskPartSuccess)
                        {
                            if (LogWriter.log.isDebugEnabled())
                            {
                                LogWriter.log.debug("Ignored the volume since no capacity available: " + name);
                            }
                            sourceObj.put("IgnoredVolume", true);
                            continue;
                        }

                        // No matching diskpart volume means no size is known, so the volume is
                        // dropped.
                        Volume volume = getVolume(sourceObj);
                        if (volume == null)
                        {
                            if (LogWriter.log.isDebugEnabled())
                            {
                                LogWriter.log.debug("Ignored the volume since no capacity available: " + name);
                            }
                            sourceObj.put("IgnoredVolume", true);
                            continue;
                        }

                        // set the capacity KB from DiskPart
                        sourceObj.put("capacityKB", Long.parseLong(ParserUtil.getStringInKb(volume.size)));
                        // The used size is unknown here and set to 0. The capacity above is
                        // diskpart's size text converted to KB.
                        sourceObj.put("usedKB", 0);
                    }

                    // Step 2: Try DiskPart Mapping Based on Mount Points
                    boolean diskpartMappingSuccess = false;
                    // A false result here, including for a volume diskpart did not list, falls
                    // through to WMI mapping.
                    if (isDiskPartSuccess)
                    {
                        if (LogWriter.log.isDebugEnabled())
                        {
                            LogWriter.log.debug("diskpart is available on Server. Start DiskPart Mapping");
                        }
                        diskpartMappingSuccess = performDiskPartMapping(sourceObj);
                    }

                    // Step 3: Remaining Volumes (WMI Mapping)
                    if (!diskpartMappingSuccess)
                    {
                        // WMI mapping always runs if the earlier steps failed. It only logs when
                        // the mount point has no partition entry.
                        if (LogWriter.log.isDebugEnabled())
                        {
                            LogWriter.log.debug("Start WMI Mapping");
                        }
                        performWMIMapping(sourceObj);
                    }
                }
                catch (Exception e)
                {
                    LogWriter.log.debug("Error with volume: ", e);
                }
            }
            // Step 4: For those volumes created using diskpart and without drive letter.
            if (isDiskPartSuccess)
            {
                // Only diskpart volumes that no WMI volume matched, with found still false, get
                // their own FileSystem record here.
                LogWriter.log.info("Start mapping for volumes reported from diskpart");
                for (int ii = 0; ii < logicalVolumes.size(); ii++)
                {
                    Volume volume = logicalVolumes.get(ii);
                    if (volume.found)
                    {
                        continue;
                    }

                    performDiskPartMapping(volume);
                }
            }

            // Removal goes through the iterator, after all the index-based passes are done.
            for (Iterator<HostResourceObject> it = volumes.iterator(); it.hasNext();)
            {
                HostResourceObject sourceObj = it.next();
                if (sourceObj.get("IgnoredVolume") != null)
                {
                    it.remove();
                }
            }
        }
        catch (Exception e)
        {
            LogWriter.log.debug("Error with logical mappings", e);
        }
    }

    private boolean isWithinPhysicalDisk(int diskNum)
    {
        return true;
    }

    /**
     * Returns false only when fsType is the empty string. Diskpart-built volumes use "NA" for an
     * empty Fs column, so they pass. Size parsing failures are logged and leave usedKB and
     * capacityKB unset.
     */
    private boolean addFileSystem(HostResourceObject destObj, Volume volume)
    {
        if (!"".equals(volume.fsType))
        {
            destObj.setObjectName("FileSystem");
            destObj.setClassName("com.renvizo.hostResource.FileSystem");
            destObj.setServer(serverConfig.getServer());

            // A mount of ":" means there is no drive letter. Labels starting with "System Rese"
            // get the mount point "System Reserved", and any other such volume reuses its
            // fileSystem name as its mount point.
            if (":".equals(volume.mount))
            {
                if ((volume.label != null) && (volume.label.startsWith("System Rese")))
                {
                    destObj.put("mountPoint", "System Reserved");
                }
                else
                {
                    destObj.put("mountPoint", destObj.get("fileSystem"));
                }
            }
            else
            {
                destObj.put("mountPoint", volume.mount);
            }
            destObj.put("filesystemType", volume.fsType);

            // set the capacity KB

            try
            {
                // usedKB is looked up among the WMI volumes by Name or Label and is 0 when none
                // matches. capacityKB is diskpart's size converted to KB.
                destObj.put("usedKB", new Long(getVolumeUsedKb((String) destObj.get("mountPoint"))));
                destObj.put("capacityKB", Long.parseLong(ParserUtil.getStringInKb(volume.size)));
            }
            catch (Exception e)
            {
                LogWriter.log.error("Capacity Calculation failed for the Volume with no mounts"
                        + (String) destObj.get("mountPoint"));
            }

            return true;
        }

        return false;
    }

    /**
     * Keyed by the unquoted DeviceID so that addMappedVolumes can compare it with local
     * mountPoints. A missing Size or FreeSpace counts as 0, so usedKB is capacity minus free.
     */
    private HashMap getMappedLogicalDisks()
    {
        HashMap destMappedDiskList = new HashMap();

        ParserConfig config = new ParserConfig();
        config.setTask("FileSystem");
        config.setClassName("com.renvizo.hostResource.FileSystem");

        Instruction instruction = new Instruction();
        instruction.setCommand(SHARED_DISKS);
        instruction.setType(Instruction.ROW);
        instruction.setInstanceStr("instance of Win32_MappedLogicalDisk");

        config.addInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List sourceList = parser.parseToMaps(config);

        for (int i = 0; i < sourceList.size(); i++)
        {
            HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
            HostResourceObject destObj = new HostResourceObject();

            destObj.setObjectName(sourceObj.getObjectName());
            destObj.setClassName(sourceObj.getClassName());
            destObj.setServer(sourceObj.getServer());

            String mountPoint = removeQuotes((String) sourceObj.get("DeviceID"));
            destObj.put("mountPoint", mountPoint);

            // getKBsize gives -1 for an unparsable value, which then flows into usedKB and
            // capacityKB.
            long totalKBSize = sourceObj.get("Size") == null ? 0 : getKBsize(removeQuotes((String) sourceObj
                    .get("Size")), "Size of volume group member", instruction.getCommandOutput());
            String providerName = (String) sourceObj.get("ProviderName");

            // Without ProviderName, the volume name prefixed by two backslashes stands in as the
            // provider path.
            if (providerName == null && sourceObj.get("VolumeName") != null)
            {
                providerName = "\\\\" + removeQuotes((String) sourceObj.get("VolumeName"));
            }

            // fileSystem is the provider path, then ":", then the mount. For example, a provider
            // \\srv\share on Z: gives "\\srv\share:Z:".
            destObj.put("fileSystem", removeQuotes(providerName) + ":" + mountPoint);

            String fileSystemType = (String) sourceObj.get("FileSystem");
            fileSystemType = removeQuotes(fileSystemType);

            if (fileSystemType != null)
            {
                destObj.put("filesystemType", fileSystemType);
            }
            else
            {
                destObj.put("filesystemType", "NA");
            }

            long freeKBSize = sourceObj.get("FreeSpace") == null ? 0 : getKBsize(removeQuotes((String) sourceObj
                    .get("FreeSpace")), "Free KB Size of File System", instruction.getCommandOutput());

            destObj.put("usedKB", totalKBSize - freeKBSize);
            destObj.put("capacityKB", totalKBSize);

            LogWriter.log.info("Adding: " + mountPoint);
            destMappedDiskList.put(mountPoint, destObj);
        }
        return destMappedDiskList;
    }

    /**
     * KB size of a WMI partition, computed from its Size in bytes. Returns -1 when the partition
     * name is unknown, and also when Size cannot be parsed.
     */
    private long getPartitionSize(String partitionName)
    {
        HostResourceObject obj = diskPartitionMap.get(partitionName);
        if (obj != null)
        {
            return getKBsize((String) obj.get("Size"), "Size of Partition " + partitionName, null);
        }
        else
        {
            return -1;
        }
    }

	/**
	 * Builds one VolumePartition for each Win32_DiskPartition row, skipping disks that VVM owns.
	 * Extended partitions are expanded into the Logical partitions that diskpart lists for that
	 * disk, and volumePartitionList is appended at the end. A partition's mount point comes from
	 * logicalDiskToPartionMap, otherwise from a volume whose fileSystem names it, and is left out
	 * for volume-group members. The output order follows HashMap order and is not fixed.
	 */
	private List getPartitions() {

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start parsing Partition");
		}

		HostResourceObject destObj = null;
		List destList = new ArrayList();

		// Iterates the map keys, which are unquoted DeviceIDs, so the value read back below equals
		// the key.
		Set<String> itDiskPartions = diskPartitionMap.keySet();
		Iterator itDiskPartitionsIt = itDiskPartions.iterator();

		int diskNum = -1;
		String mountPoint = null;
		String asciiSizeString = null;
		HostResourceObject sourceObj = null;
		String partitionName = null;
		String partitionType = null;

		while (itDiskPartitionsIt.hasNext()) {

			partitionName = (String) itDiskPartitionsIt.next();
			sourceObj = diskPartitionMap.get(partitionName);

			LogWriter.log.debug("Host Resource object being inspected :");
			LogWriter.log.debug(sourceObj.toString());

			partitionName = removeQuotes((String) sourceObj.get("DeviceID"));
			LogWriter.log.debug("Device ID : " + partitionName);

			String diskIdStr = diskDriveToPartitionMap.get(partitionName);
			LogWriter.log.debug("diskId : " + diskIdStr);

			// Partitions on VVM disks are skipped here because the VVM pass already added them to
			// volumePartitionList in its own naming.
			if (isVVMSuccess) {
				if (vvmDisks.contains(diskIdStr)) {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Disk is Managed by VVM, disk partition is not generated for " + partitionName);
					}
					continue;
				}
			}

			partitionType = removeQuotes((String) sourceObj.get("Type"));
			LogWriter.log.debug("Partition Type : " + partitionType);

			// An extended partition gets no record of its own. Its logical partitions need
			// diskpart's per-disk partition list, so nothing is emitted when diskpart did not run.
			// The logical partitions all take the extended partition's diskId.
			if (partitionType != null && partitionType.startsWith("Extended")) {
				LogWriter.log.debug("The partition is an extended partition and it may be hosting logical ones...");

				LogWriter.log.debug("Looking for logical partitions for the disk containing the extended partition");
				String diskNumStr = removeQuotes((String) sourceObj.get("DiskIndex"));
				diskNum = Integer.parseInt(diskNumStr);

				LogWriter.log.debug("The extended partition being examined is for disk # " + diskNum);

				Disk disk = (physicalDisks != null) ? getDisk(diskNum) : null; // get the appropriate diskparts
												// disk object...
				if (disk != null && disk.partitions != null) {
					for (Partition partition : disk.partitions)
						if ("Logical".equalsIgnoreCase(partition.type)) {
							LogWriter.log.debug("Found a Logical partition");
							// Names subtract one from diskpart's number, so a partition numbered 0
							// would give -1 and is skipped.
							if (partition.partitionNum == 0) {
								LogWriter.log.error("Partitions from diskpart are 0-based. This is not supported...");
								continue;
							} else {
								destObj = new HostResourceObject(); // this is
																	// the new
																	// logical
																	// partition
																	// entry...
								destObj.setObjectName(sourceObj.getObjectName());
								destObj.setClassName(sourceObj.getClassName());
								destObj.setServer(sourceObj.getServer());
								destObj.put("diskId", diskIdStr);

								// For example, diskpart Partition 5 of type Logical on disk 0
								// gives "Disk #0, Partition #4".
								partitionName = "Disk #" + diskNum + ", Partition #" + (partition.partitionNum - 1);
								destObj.put("partitionName", partitionName);

								// Partitions that are volume group members
								// get no mount point.
								if (!isInVolumeGroupMemberList(partitionName)) {

									// Fall back to the volumes list when the
									// logical disk mapping has no entry.
									mountPoint = logicalDiskToPartionMap.get(partitionName);
									// sizeKB is set only when the mount point came from a volume;
									// the association map carries no size.
									if (mountPoint != null) {
										destObj.put("mountPoint", mountPoint);
										destObj.put("fileSystem", partitionName);
									} else {
										mountPoint = getFromVolumes(partitionName);
										if (mountPoint != null) {
											destObj.put("mountPoint", mountPoint);
											destObj.put("fileSystem", partitionName);

											// The size is taken from the
											// matching volume.
											Long capacityKB = getCapacityKBFromVolumes(partitionName);
											if (capacityKB != null)
												destObj.put("sizeKB", capacityKB.toString());
											else
												LogWriter.log.warn("Could not retrieve the CapacityKB for " + partitionName);
										}
									}
								}

								destList.add(destObj);
							}
						}
				}
			} else {
				destObj = new HostResourceObject();
				destObj.setObjectName(sourceObj.getObjectName());
				destObj.setClassName(sourceObj.getClassName());
				destObj.setServer(sourceObj.getServer());

				destObj.put("partitionName", partitionName);

				asciiSizeString = (String) sourceObj.get("Size");

				// The size is the partition's own Size in bytes converted to KB, or -1 when it
				// cannot be parsed.
				destObj.put("sizeKB", getKBsize(asciiSizeString, "Size of physical disk " + partitionName, null));

				destObj.put("diskId", diskIdStr);

				// Partitions that are volume group members
				// get no mount point.
				if (!isInVolumeGroupMemberList(partitionName)) {
					// Same lookup as for logical partitions: the WMI association first, then the
					// volumes whose fileSystem names this partition.
					mountPoint = logicalDiskToPartionMap.get(partitionName);
					if (mountPoint != null) {
						destObj.put("mountPoint", mountPoint);
						destObj.put("fileSystem", partitionName);
					} else {
						mountPoint = getFromVolumes(partitionName);
						if (mountPoint != null) {
							destObj.put("mountPoint", mountPoint);
							destObj.put("fileSystem", partitionName);
						}
					}
				}

				destList.add(destObj);
			}
		}

		// Add the volume partition entries.
		destList.addAll(volumePartitionList);

		// The VVM and dummy-group partitions come last, after all WMI rows.
		return destList;
	}

	/**
	 * Returns the mountPoint of the first volume whose fileSystem equals the partition name. The
	 * mapping steps set fileSystem to the partition name for single-partition volumes.
	 */
	private String getFromVolumes(final String partitionName) {
		if (volumes == null || volumes.size() == 0)
			return null;
		for (HostResourceObject hro : volumes) {
			if (partitionName.equals((String) hro.get("fileSystem")))
				return (String) hro.get("mountPoint");
		}
		return null;
	}

	/**
	 * Same lookup as getFromVolumes, returning capacityKB as a Long instead.
	 */
	private Long getCapacityKBFromVolumes(final String partitionName) {
		if (volumes == null || volumes.size() == 0)
			return null;
		for (HostResourceObject hro : volumes) {
			if (partitionName.equals((String) hro.get("fileSystem")))
				return (Long) hro.get("capacityKB");
		}
		return null;
	}

	/**
	 * Matches on diskId_suffix, which dummy-group members set to the partition name.
	 */
	private boolean isInVolumeGroupMemberList(final String partitionName) {
		Iterator iterator = volumeGroupMemberList.iterator();
		HostResourceObject obj = null;
		while (iterator.hasNext()) {
			obj = (HostResourceObject) iterator.next();
			if ((obj.get("diskId_suffix") != null) && obj.get("diskId_suffix").equals(partitionName))
				return true;
		}
		return false;
	}

	/**
	 * Only the four listed properties are kept for each row. Rows without a DeviceID are dropped,
	 * and a repeated DeviceID keeps the last row.
	 */
	private void getPartitionOutputElement() {

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start parsing Partition");
		}

		Instruction instruction = null;
		List<HostResourceObject> list = null;
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("VolumePartition");
		myConfig.setClassName("com.renvizo.hostResource.Partition");

		instruction = new Instruction();
		instruction.setCommand(DISK_PARTITION);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_DiskPartition");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		String[] includes = new String[] { "DeviceID", "Size", "Type", "DiskIndex" };

		list = parser.parseToMaps(myConfig, includes);
		try {
			for (HostResourceObject obj : list) {
				String partitionName = removeQuotes((String) obj.get("DeviceID"));
				if (partitionName != null && partitionName.length() > 0) {
					diskPartitionMap.put(partitionName, obj);
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Partition information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_PARTITION_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	}

	/**
	 * Each Win32_LogicalDiskToPartition row is an association whose two references end in
	 * DeviceID=... . The text after "DeviceID=" (9 characters) names the partition on the
	 * antecedent side and the logical disk on the dependent side. Rows with either side missing
	 * are skipped. A partition maps to one mount point, with the last row winning, while a mount
	 * point collects all of its partitions.
	 */
	private void getLogicalDiskToPartitionMap() {

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start parsing LogicalDislToPartion");
		}

		Instruction instruction = null;
		List<HostResourceObject> list = null;
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("VolumePartition");

		instruction = new Instruction();
		instruction.setCommand(LOGICAL_TO_DISK_PARTITION);
		instruction.setInstanceStr("instance of Win32_LogicalDiskToPartition");
		instruction.setType(Instruction.ROW);
		myConfig.setInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		String[] includes = new String[] { "Antecedent", "Dependent" };

		list = parser.parseToMaps(myConfig, includes);

		// Antecedent DeviceId indicates the partition on the disk.
		// Dependent DeviceId indicates the mount point the partition is mapped
		// to.

		try {
			Iterator<HostResourceObject> iter = list.iterator();
			HostResourceObject source = null;
			String mountPoint = null;

			while (iter.hasNext()) {

				source = iter.next();
				String antecedent = (String) source.get("Antecedent");
				String dependent = (String) source.get("Dependent");

				if (antecedent != null && dependent != null) {

					antecedent = removeQuotes(antecedent);
					dependent = removeQuotes(dependent);

					int antecedentIndex = antecedent.indexOf("DeviceID=");
					int dependentIndex = dependent.indexOf("DeviceID=");

					if (antecedentIndex != -1 && dependentIndex != -1) {

						mountPoint = cleanWinDeviceIDString(dependent.substring(dependentIndex + 9));

						String partitionName = removeQuotes(antecedent.substring(antecedentIndex + 9));
						logicalDiskToPartionMap.put(partitionName, mountPoint);

						// Rows for the same mount point accumulate. For example, two rows putting
						// mount point M on disks 1 and 5 leave "Disk #1, Partition #0|Disk #5,
						// Partition #0" under M.
						String partition = mountPartitionMap.get(mountPoint);

						if (partition == null) {
							mountPartitionMap.put(mountPoint, partitionName);
						} else {
							mountPartitionMap.put(mountPoint, partition + "|" + partitionName);
						}
					}
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Logical Disk to Partition information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_PARTITION_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}
	}

	/**
	 * Same association parsing as above, for Win32_DiskDriveToDiskPartition. Here the antecedent
	 * is the disk drive, and its cleaned DeviceID becomes the value for the partition named by the
	 * dependent. getPartitions compares these values with vvmDisks, and performWMIMapping uses
	 * them as member diskIds.
	 */
	private void getDiskDriveToPartitionMap() {

		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Start parsing LogicalDislToPartion");
		}

		Instruction instruction = null;
		List<HostResourceObject> list = null;
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("VolumePartition");

		instruction = new Instruction();
		instruction.setCommand(DRIVE_TO_DISK_PARTITION);
		instruction.setInstanceStr("instance of Win32_DiskDriveToDiskPartition");
		instruction.setType(Instruction.ROW);
		myConfig.setInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		String[] includes = new String[] { "Antecedent", "Dependent" };

		list = parser.parseToMaps(myConfig, includes);
		try {
			Iterator<HostResourceObject> iter = list.iterator();
			HostResourceObject source = null;
			String diskId = null;

			while (iter.hasNext()) {
				source = iter.next();
				String antecedent = (String) source.get("Antecedent");
				String dependent = (String) source.get("Dependent");

				if (antecedent != null && dependent != null) {

					antecedent = removeQuotes(antecedent);
					dependent = removeQuotes(dependent);

					int antecedentIndex = antecedent.indexOf("DeviceID=");
					int dependentIndex = dependent.indexOf("DeviceID=");

					if (antecedentIndex != -1 && dependentIndex != -1) {

						// substring(antecedentIndex + 9) skips "DeviceID=", the rest is unquoted
						// and then cleaned, and the result becomes the disk id.
						String diskNum = cleanWinDeviceIDString(removeQuotes(antecedent.substring(antecedentIndex + 9)));
						diskId = diskNum;

						String partitionName = removeQuotes(dependent.substring(dependentIndex + 9));
						diskDriveToPartitionMap.put(partitionName, diskId);
					}
				}
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Disk Drive to Partition information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("VOLUME_PARTITION_PARSE_FAILURE"));
				msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
		}

	}

	/**
	 * Uses integer division, so 1536 bytes gives 1 KB. removeQuotes runs first because WMI values
	 * arrive quoted. Any failure, including a null input, returns -1 and records a parse failure
	 * that names the given item and carries the given output.
	 */
	private long getKBsize(final String sizeByte, final String name, final List outputs) {

		long size = -1;
		try {
			size = Long.parseLong(removeQuotes(sizeByte)) / 1024L;
		} catch (Exception e) {
			LogWriter.log.error("Caught exception while parsing size string -->" + sizeByte);
					MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
							"Failure to find the " + name);
					msg.setCommandOutput(ParserUtil.getOutputAsString(outputs));
					msg.setTrace(StringUtil.getStackTrace(e));
					serverConfig.addParseFailure(msg);
		}
		return size;
	}

	/**
	 * "OK" in any letter case becomes "Y"; every other status becomes "N".
	 */
	private String formatStatus(final String text) {
		if (removeQuotes(text).equalsIgnoreCase("OK"))
			return "Y";
		return "N";
	}

	/**
	 * Turns each doubled backslash of WMI's escaped form into a single one, so an escaped C:\\
	 * reads C:\.
	 */
	private String formatRawDiskPath(final String text) {
		return removeQuotes(text).replace("\\\\", "\\");
	}

    // Reads diskpart output to build the disk, partition and volume records
    // and to link volumes to the partitions they live on.
    public void getDiskPartInformation() throws Exception {

        // Runs three diskpart passes. "list disk" and "list volume" build physicalDisks and
        // logicalVolumes. Per-disk "detail disk" and "list partition" add each disk's volumes and
        // partitions. Per-partition "detail partition" links volumes to disk/partition pairs. Each
        // later pass generates its script from what the earlier passes found. Any exception
        // reaches getFileSystemCategory, which then turns diskpart mapping off.
        List<String> diskVolOutput = getDiskPartOutput("diskVolume");
        String line;

        physicalDisks = new ArrayList<Disk>();
        logicalVolumes = new ArrayList<Volume>();

        for (int ii = 0; ii < diskVolOutput.size(); ii++) {
            line = diskVolOutput.get(ii).trim();

            // This diskpart message means the output holds no tables, so the whole pass fails at
            // once.
            if (line.startsWith("The disk management services could not complete the operation")) {
                LogWriter.log.info("Virtual Disk Services is disabled on Windows Server. diskpart does not provide the information.");
                throw new Exception("diskpart output is not available since virtual disk services is disabled");
            }

            // Reads the "list disk" table up to the first blank line. The separator row sets the
            // column offsets, and rows that fail to parse are skipped. Both rows and separator are
            // trimmed here, so their offsets line up.
            if (line.startsWith("Disk ###")) {
                int[] markers = null;

                // The inner loop advances the same index as the outer for-loop, so rows consumed
                // here are not looked at again outside.
                while (true) {
                    ii++;
                    if (ii >= diskVolOutput.size()) {
                        break;
                    }
                    line = diskVolOutput.get(ii).trim();
                    if ("".equals(line)) {
                        break;
                    }
                    if (line.startsWith("---")) {
                        markers = getMarkers(line);
                    }
                    if (line.startsWith("Disk ")) {
                        try {
                            Disk disk = createDisk(line, markers);
                            physicalDisks.add(disk);
                        }
                        catch (Exception e) {
                            LogWriter.log.debug("Disk line is invalid: " + line);
                        }
                    }
                }
            }

            // Rows here are cut untrimmed, to match offsets from the untrimmed separator. A row
            // that is not a "Volume " line holds the mount folder of the volume above it and
            // replaces that volume's mount.
            if (line.startsWith("Volume ###")) {
                Volume volume = null;
                int[] markers = null;
                while (true) {
                    ii++;
                    if (ii >= diskVolOutput.size()) {
                        break;
                    }
                    line = diskVolOutput.get(ii);
                    String trimLine = line.trim();
                    if ("".equals(trimLine)) {
                        break;
                    }
                    if (trimLine.startsWith("---")) {
                        markers = getMarkers(line);
                        continue;
                    }
                    if (trimLine.startsWith("Volume ")) {
                        try {
                            volume = new Volume();

                            String fields[] = getFieldsFromMarker(line, markers, 7);

                            // fields[0] is, for example, "Volume 4", and the text after "Volume "
                            // is the number. fields[1] is the drive letter, so "C" becomes "C:"
                            // and an empty column gives ":".
                            volume.volumeNum = Integer.valueOf(fields[0].substring("Volume ".length()));
                            //drive letter
                            volume.mount = fields[1] + ":";
                            volume.label = fields[2];
                            volume.fsType = fields[3]; //can return empty
                            volume.volumeType = fields[4];
                            volume.size = fields[5]; //can return empty
                            volume.status = fields[6];
                            logicalVolumes.add(volume);
                        }
                        catch (Exception e) {
                            LogWriter.log.debug("Volume line is invalid: " + line);
                        }
                    } else {
                        if (volume != null) {
                            volume = logicalVolumes.get(logicalVolumes.size()-1);
                            volume.mount = trimLine;
                        }
                    }
                }
            }

        }

        //drop volumes that have neither a drive letter nor a label
        Iterator<Volume> itVolume = logicalVolumes.iterator();
        // Such volumes could not be found later by getVolume(int, String, String), which looks up
        // by mount and by label. The third pass creates partition-named volumes for them instead.
        while (itVolume.hasNext()) {
            Volume vol = itVolume.next();
            if (":".equals(vol.mount)
                    && (vol.label == null || "".equals(vol.label))) {
                itVolume.remove();
            }
        }

        // break into several diskpart calls of at most DISKPART_DISK_LIMIT disks each
        DISKPART_DISK_LIMIT = UserConfigurableParam.getInstance().getIntValue("DISKPART_DISK_LIMIT");
        // Splits physicalDisks into chunks of DISKPART_DISK_LIMIT list positions. For example, 45
        // disks with a limit of 20 give ceil(2.25) = 3 chunks covering positions 0-19, 20-39 and
        // 40-44. The value logged is the number of chunks.
        int numLoops = (int) Math.ceil((double) physicalDisks.size() / DISKPART_DISK_LIMIT);

        LogWriter.log.info("Diskpart command chunk size: " + numLoops);

        for (int loopCount = 0; loopCount < numLoops; loopCount++) {

            List<String> diskPartMappingOutput = getDiskPartOutput("diskPartMapping", loopCount);

            for (int ii = 0; ii < diskPartMappingOutput.size(); ii++) {
                line = diskPartMappingOutput.get(ii).trim();

                // Each "Disk N is now the selected disk." line opens that disk's block. The volume
                // table comes before the partition table, and the block ends at the first blank
                // line after the partition header.
                if (line.matches("Disk.*is now the selected disk.")) {
                    int idx = line.indexOf("is now");
                    // The number sits between "Disk " and the space before "is now". It must name
                    // a disk found in the first pass, because the block writes into that Disk
                    // object.
                    int diskId = Integer.valueOf(line.substring("Disk ".length(), idx - 1).trim());
                    Disk disk = getDisk(diskId);

                    boolean isInPartitionSection = false;
                    boolean isInVolumeSection = false;

                    int[] markers = null;
                    while (true) {
                        ii++;
                        if (ii >= diskPartMappingOutput.size()) {
                            break;
                        }
                        line = diskPartMappingOutput.get(ii).trim();

                        if ((line.startsWith("Partition ###"))
                                || (line.startsWith("There are no partitions"))) {
                            isInPartitionSection = true;

                        } else if ((line.startsWith("---")) && (isInPartitionSection)) {
                            markers = getMarkers(line);
                        } else if ((line.startsWith("Partition ")) && (isInPartitionSection)) {
                            String fields[] = getFieldsFromMarker(line, markers, 3);

                            Partition partition = new Partition();
                            partition.partitionNum = Integer.valueOf(fields[0].substring("Partition ".length()));
                            partition.type = fields[1];
                            partition.size = fields[2];

                            // The first partition creates the list, so disks with no partition
                            // rows keep a null list.
                            if (disk.partitions == null) {
                                disk.partitions = new ArrayList<Partition>();
                                disk.partitions.add(partition);
                            } else {
                                disk.partitions.add(partition);
                            }

                        } else if ((line.equals("")) && (isInPartitionSection)) {
                            break;
                        } else if (line.startsWith("Volume ###")) {
                            isInVolumeSection = true;
                        } else if ((line.startsWith("---")) && (isInVolumeSection)) {
                            markers = getMarkers(line);
                        } else if ((line.contains("Volume ")) && (isInVolumeSection)) {

                            String []fields = getFieldsFromMarker(line, markers, 7);
                            int volNum = Integer.valueOf(fields[0].substring("Volume ".length()));
                            //drive letter
                            String mount = fields[1] + ":";
                            // An empty letter column means the mount path is on the next line.
                            // That line is taken when it is neither blank nor another volume row.
                            if ("".equals(fields[1])) {
                                if ((ii + 1) < diskPartMappingOutput.size()) {
                                    String nextLine = diskPartMappingOutput.get(ii+1).trim();
                                    if (!nextLine.startsWith("Volume ")
                                            && !"".equals(nextLine)) {
                                        mount = nextLine;
                                    }
                                }
                            }

                            // These per-disk volumes are kept on the Disk only. The third pass
                            // falls back to them and adds one to logicalVolumes when a partition
                            // has no volume of its own.
                            Volume volume = new Volume();
                            volume.volumeNum = volNum;
                            volume.mount = mount;
                            volume.label = fields[2]; //can return empty
                            String fileSystemType = fields[3];
                            if ("".equals(fileSystemType)) {
                                fileSystemType = "NA";
                            }
                            volume.fsType = fileSystemType;
                            volume.volumeType = fields[4];
                            volume.size = fields[5]; //can return empty
                            volume.status = fields[6];
                            volume.isCreated = true;
                            volume.diskNum = diskId;

                            if (disk.volumes == null) {
                                disk.volumes = new ArrayList<Volume>();
                                disk.volumes.add(volume);
                            } else {
                                disk.volumes.add(volume);
                            }
                        } else if ((line.equals("")) && (isInVolumeSection)) {
                            isInVolumeSection = false;
                        }
                    }

                }
            }
        }
        
        // The third pass needs the partition lists from the second pass, because
        // generateVolMapScript selects only known partitions.
        for (int loopCount = 0; loopCount < numLoops; loopCount++) { 

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Diskpart Disk: " + physicalDisks);
            }
            List<String> volumePartMappingOutput = getDiskPartOutput("volumePartMapping", loopCount);

            for (int ii = 0; ii < volumePartMappingOutput.size(); ii++) {
                line = volumePartMappingOutput.get(ii).trim();

                if (line.matches("Disk.*is now the selected disk.")) {
                    int idx = line.indexOf("is now");
                    // Unlike the second pass, the text is cut just before "is now" and then
                    // trimmed; both ways give the disk number.
                    int diskId = Integer.valueOf(line.substring("Disk ".length(), idx).trim());
                    boolean isInPartitionSection = false;

                    Disk disk = getDisk(diskId);
                    while (true) {
                        ii++;
                        if (ii >= volumePartMappingOutput.size()) {
                            break;
                        }
                        line = volumePartMappingOutput.get(ii).trim();

                        // The partition number is cut from between "Partition " and " is". The
                        // inner loop reads until the partition's volume table ends or diskpart
                        // reports no volume.
                        if (line.matches("Partition.*is now the selected partition.")) {
                            idx = line.indexOf("is");
                            isInPartitionSection = true;
                            int partitionId = Integer.valueOf(line.substring("Partition ".length(), idx).trim());
                            getPartition(disk.partitions, partitionId);

                            boolean isInVolumeSection = false;
                            int[] markers = null;
    
                            while (true) {
                                ii++;
                                if (ii >= volumePartMappingOutput.size()) {
                                    break;
                                }

                                // Kept untrimmed: selected rows start with "* " where the
                                // separator line has spaces, so only untrimmed lines keep the
                                // columns aligned. With separator offsets 2, 14, ..., the row "*
                                // Volume 4 ..." cut at 2 gives "Volume 4", which drops the star.
                                line = volumePartMappingOutput.get(ii);
                                String trimLine = line.trim();

                                if (trimLine.startsWith("Volume ###")) {
                                    isInVolumeSection = true;
                                } else if ((trimLine.startsWith("---"))
                                        && (isInVolumeSection)) {
                                    
                                    markers = getMarkers(line);
                                } else if ((trimLine.contains("Volume ")) && (isInVolumeSection)) {
                                    // contains, not startsWith, so that rows prefixed with "* "
                                    // still match.
                                    String fields[] = getFieldsFromMarker(line, markers, 7);
                                    int volNum = Integer.valueOf(fields[0].substring("Volume ".length()));
                                    //drive letter
                                    String mount = fields[1] + ":";
                                    if ("".equals(fields[1])) {
                                        if ((ii + 1) < volumePartMappingOutput.size()) {
                                            String nextLine = volumePartMappingOutput.get(ii + 1).trim();
                                            if ((!nextLine.startsWith("Volume ")) && (!"".equals(nextLine))) {
                                                mount = nextLine;
                                            }
                                        }
                                    }
                                    //look the volume up by drive letter, then by label
                                    Volume volume = getVolume(volNum, mount, fields[2]);
                                    // With no match by letter or label, a volume named after the
                                    // partition in WMI form is created, so it can later be
                                    // compared with WMI partition names. For example, diskpart
                                    // Disk 2 Partition 3 gives "Disk #2, Partition #2".
                                    if (volume == null) {
                                        volume = new Volume();
                                        
                                        //make up a name from the disk and partition numbers
                                        String volumeName = "Disk #" + diskId + ", Partition #" + (partitionId - 1);
                                        
                                        volume.volumeNum = volNum;
                                        volume.mount = volumeName;
                                        volume.label = volumeName;
                                        String fileSystemType = fields[3];
                                        if ("".equals(fileSystemType)) {
                                            fileSystemType = "NA";
                                        }
                                        volume.fsType = fileSystemType;
                                        volume.volumeType = fields[4];
                                        volume.size = fields[5]; //can return empty
                                        volume.status = fields[6];
                                        volume.isCreated = true;
                                        logicalVolumes.add(volume);
                                    }

                                    // The link keeps diskpart's partition number. Consumers
                                    // convert it with minus one or with findPartitionNum.
                                    DiskPartition dp = new DiskPartition();
                                    dp.diskNum = diskId;
                                    dp.partitionNum = partitionId;

                                    if (volume.partitions == null) {
                                        volume.partitions = new ArrayList<>();
                                    }
                                    volume.partitions.add(dp);
                                } else if ((trimLine.equals("")) && isInVolumeSection) {
                                    // A blank line after the volume table ends this partition, and
                                    // control returns to the disk loop.
                                    isInVolumeSection = false;
                                    break;
                                } else if (trimLine.contains("no volume associated")) {
                                    
                                    // Falls back to the disk's own volume only when the disk has
                                    // exactly one partition and exactly one volume; otherwise the
                                    // partition stays unlinked. The "detail disk" volume is added
                                    // to logicalVolumes if no volume there has its letter or
                                    // label.
                                    if ((disk.partitions != null) && (disk.partitions.size() == 1)
                                            && (disk.volumes != null) && (disk.volumes.size() == 1)) {
                                        //disk with a single partition and a single volume:
                                        //link the partition to that volume
                                        Volume diskFoundVolume = disk.volumes.get(0);
                                        Volume volume = getVolume(diskFoundVolume.volumeNum
                                                , diskFoundVolume.mount, diskFoundVolume.label);
                                        if (volume == null) {
                                            volume = diskFoundVolume;
                                            logicalVolumes.add(volume);
                                        }

                                        DiskPartition dp = new DiskPartition();
                                        dp.diskNum = diskId;
                                        dp.partitionNum = partitionId;

                                        if (volume.partitions == null) {
                                            volume.partitions = new ArrayList<>();
                                        }
                                        volume.partitions.add(dp);
                                    }
                                    // Either way the partition is finished, and the disk loop
                                    // looks for the next selected partition or disk.
                                    break;
                                } 
                            }
                        } else if (line.matches("Disk.*is now the selected disk.")) {
                            // A new selected-disk line inside the block switches the disk without
                            // leaving the loop, because the script selects disks one after
                            // another.
                            idx = line.indexOf("is now");
                            diskId = Integer.valueOf(line.substring("Disk ".length(), idx).trim());
                            isInPartitionSection = false;
                            disk = getDisk(diskId);
                        }
                        
                        // A blank line ends the disk block unless the next line starts another
                        // partition line, so all partitions of one disk are read in the same loop.
                        if ((line.equals("")) && (isInPartitionSection)) {
                            
                            //it can be end of volume section or end of partition section
                            if ((ii + 1) < volumePartMappingOutput.size()) {
                                String nextLine = volumePartMappingOutput.get(ii + 1).trim();
                                if (!nextLine.startsWith("Partition ")) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Diskpart Volumes: " + logicalVolumes);
        }
    }

    /**
     * Linear search by diskpart partition number. Returns null when the number is absent. list
     * must not be null.
     */
    private Partition getPartition(List<Partition> list, int partitionId) {

        for (int ii = 0; ii < list.size(); ii++) {
            Partition p = list.get(ii);
            if (p.partitionNum == partitionId) {
                return p;
            }
        }
        return null;
    }

    /**
     * Returns null when diskpart listed no such disk.
     */
    private Disk getDisk(int diskId) {

        for (int ii = 0; ii < physicalDisks.size(); ii++) {
            Disk disk = physicalDisks.get(ii);
            if (disk.diskNum == diskId) {
                return disk;
            }
        }

        return null;
    }

    /**
     * First looks for a volume whose mount equals the trimmed letter, skipping this when it is
     * just ":". Then it looks for one whose label equals the trimmed label. Example: "F:" finds
     * the "list volume" entry mounted at F:, and a letterless volume labelled Disk2_1 is found by
     * its label.
     */
    private Volume getVolume(int volumeNum, String driveLtr, String label) {
        
        if ((driveLtr != null) && (!":".equals(driveLtr.trim()))) {
            //compare mount
            for (int ii = 0; ii < logicalVolumes.size(); ii++) {
                Volume volume = logicalVolumes.get(ii);
                if (driveLtr.trim().equals(volume.mount)) {
                    return volume;
                }
            }
        }

        if ((label != null) && (!"".equals(label.trim()))) {
            //compare label for drive with no mount
            for (int ii = 0; ii < logicalVolumes.size(); ii++) {
                Volume volume = logicalVolumes.get(ii);
                if (label.trim().equals(volume.label)) {
                    return volume;
                }
            }
            //the volume number is not compared
            return null;
        }

        return null;
    }

    private Volume getVolume(String mount) {

        for (int ii = 0; ii < logicalVolumes.size(); ii++) {
            Volume volume = logicalVolumes.get(ii);

            if (mount.equals(volume.mount)) {
                return volume;
            } else if (mount.equals(volume.mount + "\\")) {
                return volume;
            } else if (mount.equals(volume.mount + ":\\")) {
                return volume;
            } else if (mount.equals(volume.mount + "\\\\")) {
                return volume;
            } else if (mount.equals(volume.mount + ":\\\\")) {
                return volume;
            } else if (mount.equals(volume.mount + ":")) {
                return volume;
            } else if ((mount + "\\").equals(volume.mount)) {
                return volume;
            } else if ((mount + "\\\\").equals(volume.mount)) {
                return volume;
            }
        }

        return null;
    }

    /**
     * Covers list positions loopCount times the limit, up to the next multiple; for example, loop
     * 1 with a limit of 20 covers positions 20-39. Each disk is selected by diskpart number and
     * asked for "detail disk" and "list partition", and "exit" closes the script.
     */
    private List<String> generateDiskMapScript(List<Disk> physicalDisks, int loopCount) {

        List<String> script = new ArrayList<String>();
        int startCount = loopCount * DISKPART_DISK_LIMIT;
        int endCount = startCount + DISKPART_DISK_LIMIT;

        for (int ii = startCount; (ii < physicalDisks.size()) && (ii < endCount); ii++) {
            Disk disk = physicalDisks.get(ii);
            script.add("select disk " + disk.diskNum);
            script.add("detail disk");
            script.add("list partition");
        }
        script.add("exit");

        return script;
    }

    /**
     * Uses the same chunking as generateDiskMapScript. Each known partition is selected by its
     * diskpart number and asked for its details, so only partitions found in the second pass are
     * examined. Disks without partitions are only selected.
     */
    private List<String> generateVolMapScript(List<Disk> physicalDisks, int loopCount) {

        List<String> script = new ArrayList<String>();
        int startCount = loopCount * DISKPART_DISK_LIMIT;
        int endCount = startCount + DISKPART_DISK_LIMIT;

        for (int ii = startCount; (ii < physicalDisks.size()) && (ii < endCount); ii++) {
            Disk disk = physicalDisks.get(ii);
            script.add("select disk " + disk.diskNum);

            if (disk.partitions != null) {
                for (int jj = 0; jj < disk.partitions.size(); jj++) {
                    Partition partition = disk.partitions.get(jj);
                    script.add("select partition " + partition.partitionNum);
                    script.add("detail partition");
                }
            }
        }
        script.add("exit");

        return script;
    }

    /**
     * Field i runs from markers[i] to markers[i+1] and is trimmed. When the line ends inside that
     * range, the field is the rest of the line, untrimmed, or "" if the line ends before the field
     * starts. numFields must be below the number of columns, since markers[numFields] is the end
     * of the last field and unused marker slots hold 0.
     */
    private String[] getFieldsFromMarker(String line, int[] markers, int numFields) {
        String[] fields = new String[numFields];
        for (int ii = 0; ii < numFields; ii++) {
            if (line.length() < markers[ii + 1]) {
                if ((line.length() > markers[ii])) {
                    fields[ii] = line.substring(markers[ii]);
                } else {
                    fields[ii] = "";
                }
            } else {
                fields[ii] = line.substring(markers[ii], markers[ii + 1]).trim();
            }
        }
        return fields;
    }

    /**
     * Records the index of each dash that follows a space, which is the start of each column, up
     * to ten columns. ch starts as a space, so a dash at index 0 counts. Example: a separator line
     * starting with two spaces, ten dashes, two spaces, three dashes, two spaces and then dashes
     * gives 2, 14, 19.
     */
    private int[] getMarkers(String line) {
        int[] markers = new int[10];
        char prev;
        char ch = ' ';
        int count = 0;
        for (int ii = 0; ii < line.length(); ii++) {
            prev = ch;
            ch = line.charAt(ii);
            if ((prev == ' ') && (ch == '-')) {
                markers[count++] = ii;
            }
        }
        return markers;
    }

    /**
     * Takes five columns from a trimmed "list disk" row: number, status, size, free and the
     * dynamic marker. Only a Dyn field that is exactly "*" sets isDynamic.
     */
    private Disk createDisk(String line, int[] markers) {
        Disk disk = new Disk();
        String[] words = getFieldsFromMarker(line, markers, 5);

        disk.diskNum = Integer.valueOf(words[0].substring("Disk ".length()));
        disk.status = words[1];
        disk.size = words[2];
        disk.free = words[3];
        if ("*".equals(words[4])) {
            disk.isDynamic = true;
        }

        return disk;
    }

    /**
     * Builds "diskpart /s <script> > <output>&<script name>&" followed by the script lines joined
     * by "|". For example, diskVolume gives "...&scriptdiskVolume.out&list disk|list volume|exit".
     * How the host splits and writes this is up to executeWindowsInteactiveScript. The two mapping
     * commands need physicalDisks from the first pass.
     */
    public String getScript(String command, int loopCount, String scriptFileIn, String scriptFileOut, String fileToReadIn, String fileToReadOut) {

        StringBuffer buf = new StringBuffer();
        buf.append("diskpart /s " + scriptFileIn + " > " + fileToReadIn);
        buf.append("&" + scriptFileOut + "&");

        if ("diskVolume".equals(command)) {
            buf.append("list disk");
            buf.append("|list volume");
            buf.append("|exit");
        } else if ("diskPartMapping".equals(command)) {
            
            List<String> scriptCmds = generateDiskMapScript(physicalDisks, loopCount);
            for (int ii = 0; ii < scriptCmds.size(); ii++) {
                if (ii != 0) {
                    buf.append("|");
                }
                buf.append(scriptCmds.get(ii));
            }
        } else if ("volumePartMapping".equals(command)) {

            List<String> scriptCmds = generateVolMapScript(physicalDisks, loopCount);
            for (int ii = 0; ii < scriptCmds.size(); ii++) {
                if (ii != 0) {
                    buf.append("|");
                }
                buf.append(scriptCmds.get(ii));
            }
            
        }
        return buf.toString();
    }


    /**
     * A loopCount of 0 means unsuffixed file names and replay names.
     */
    public List<String> getDiskPartOutput(String command) throws Exception {
        return getDiskPartOutput(command, 0);
    }

	/**
	 * Either replays recorded output or runs the diskpart script on the host and returns its lines
	 * after the status line. File and replay names carry "_<loop>" only for nonzero loops; for
	 * example, diskPartMapping in loop 2 writes %TEMP%\diagsdiskPartMapping_2.out. A recorded
	 * nonzero exit status throws DataCollectionException, and a missing record returns null, which
	 * makes the caller's size() call throw.
	 */
	public List<String> getDiskPartOutput(String command, int loopCount) throws Exception {
		LogWriter.log.debug(serverConfig.getServer() + ": Remote Script Command to call -->"
						+ command);

		// Replay recorded command output when test data is enabled for this host.
		if (HostParamUtil.LOAD_RAW_DATA != null && TestCmdManager.getInstance().isTestDataFlagOn(this.serverConfig.getGivenName())) {
			String cmdName = command;
			if (loopCount != 0) {
				cmdName = command + "_" + loopCount;
			}
			CommandStatus cmdStatus = TestCmdManager
					.getInstance()
					.getCmdStatus(this.serverConfig.getGivenName(), this.serverConfig.getOperationSystem(),
							"executeRemoteCommandAndReturnOutput " + cmdName);

			if (cmdStatus != null && cmdStatus.getExitStatus() != 0) {
				DataCollectionException dce =
					new DataCollectionException(
						MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
						"WMI Proxy Server returned value with status of "
								+ cmdStatus.getExitStatus());
				throw dce;
			}

			if (cmdStatus != null){
				return cmdStatus.getStdout();
			}
			return null;
		} else if (ValidateUtil.validate == 3){
			HashMap<String, CommandStatus> cmdMap = (HashMap<String, CommandStatus>) TestCmdManager.getInstance().load_commandStatus(this.serverConfig.getGivenName()+"_"+this.serverConfig.getTaskName()+"_data.out");
			String cmdName = command;
			if (loopCount != 0) {
				cmdName = command + "_" + loopCount;
			}
			CommandStatus cmdStatus = cmdMap.get("executeRemoteCommandAndReturnOutput " + cmdName);

			if (cmdStatus != null && cmdStatus.getExitStatus() != 0) {
				DataCollectionException dce =
					new DataCollectionException(
						MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
						"WMI Proxy Server returned value with status of "
								+ cmdStatus.getExitStatus());
				throw dce;
			}

			if (cmdStatus != null){
				return cmdStatus.getStdout();
			}
			return null;

		}

		// Host settings are refreshed on every call, including the COMMAND_TIMEOUT resolved for
		// this host.
		this.serverConfig.getHost().setWmiServer(this.serverConfig.getWmiServer());
		this.serverConfig.getHost().setWmiPort(this.serverConfig.getWmiPort());

		this.serverConfig.getHost()
				.setCommandTimeout(
						(int) UserConfigurableParam.getInstance()
								.getTimeoutValue(
										"COMMAND_TIMEOUT",
										this.serverConfig.getGivenName(),
										this.serverConfig.getServer(),
										this.serverConfig.getIpAddress(),
										this.serverConfig.getOperationSystem()));

		BufferedReader br = null;
		List<String> results = new ArrayList<String>();
		String fileToReadIn = null;
		String scriptFileIn = null;
		String fileToRead = null;
		String scriptFile = null;

		if (loopCount != 0) {
			fileToReadIn = "%TEMP%\\diags" + command + "_" + loopCount + ".out";
			scriptFileIn = "%TEMP%\\script" + command + "_" + loopCount + ".out";
			fileToRead = "diags" + command + "_" + loopCount + ".out";
			scriptFile = "script" + command + "_" + loopCount + ".out";
		} else {
			fileToReadIn = "%TEMP%\\diags" + command + ".out";
			scriptFileIn = "%TEMP%\\script" + command + ".out";
			fileToRead = "diags" + command + ".out";
			scriptFile = "script" + command + ".out";
		}

		String statusStr = null;
		try {
			// The raw log records the same command name that replay looks up, so recorded output
			// can be replayed later.
			if (ValidateUtil.validate >= 2
					&& this.serverConfig.getRawDataWriter() != null) {
				if (loopCount != 0) {
					this.serverConfig.getRawDataWriter()
							.println( "Command: executeRemoteCommandAndReturnOutput " + command + "_" + loopCount);
				} else{
					this.serverConfig.getRawDataWriter()
							.println("Command: executeRemoteCommandAndReturnOutput " + command);
				}
			}

			String commandScript = getScript(command, loopCount, scriptFileIn, scriptFile, fileToReadIn, fileToRead);
			br = this.serverConfig.getHost().executeWindowsInteactiveScript(commandScript, fileToRead);

			// A null reader returns an empty list rather than failing.
			if (br == null)
				return results;

			// The first line of the output carries the WMI return value.
			statusStr = br.readLine();
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("statusStr -->" + statusStr);
			}
			if (statusStr != null) {
				// "returnValue=0" means the rest of the output is diskpart's. -10 and any other
				// value throw DataCollectionException, with 2 and 3 logged first as access and
				// privilege failures.
				if (statusStr.trim().equals("returnValue=0")) {

					if (this.serverConfig.getRawDataWriter() != null) {
						this.serverConfig.getRawDataWriter().println("ExitStatus: 0");
						this.serverConfig.getRawDataWriter().println("STDOUT:");
					}

					String line = null;
					// Every remaining line is kept, including diskpart's banner, because the
					// parsers look for specific line starts and skip the rest.
					while ((line = br.readLine()) != null){
						if (ValidateUtil.validate >= 2) {
							LogWriter.log.info("RAW: " + line);
							if (this.serverConfig.getRawDataWriter() != null) {
								this.serverConfig.getRawDataWriter().println(line);
							}
						}
						results.add(line);


					}
					return results;

				} else if (statusStr.trim().equals("returnValue=-10")) {

					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("WMI Proxy Server returned value with status of returnVale=-10");
					}

					if (this.serverConfig.getRawDataWriter() != null) {
						this.serverConfig.getRawDataWriter().println("ExitStatus: -10");
					}

					throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
							"WMI Proxy Server returned value with status of returnVale=-10");
				} else {

					LogWriter.log.warn("WMI Proxy Server returned value with status of " + statusStr);
					if (statusStr.trim().equals("returnValue=2")) {
						LogWriter.log
							.warn("diskpart failed for Access Denied ( WMI Create Process return value 2) to execute the Process on the Server "
									+ commandScript);
					}
					else if (statusStr.trim().equals("returnValue=3")) {
						LogWriter.log
							.warn("diskpart failed for Insufficient Privileges ( WMI Create Process return value 3) to execute the Process on the Server "
									+ commandScript);
					}

					if (this.serverConfig.getRawDataWriter() != null) {
						this.serverConfig.getRawDataWriter().println("ExitStatus: -1");
					}
					throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
							"WMI Proxy Server returned value with status of " + statusStr);
				}
			} else {
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug("WMI Proxy Server returned value with no status");
				}
				throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
						"WMI Proxy Server returned value with no status");
			}

		} catch (DataCollectionTimeoutException e) {
			// Timeouts are logged and rethrown as their own type. When no status line was read,
			// the raw log records exit status -1.
			if (statusStr == null && this.serverConfig.getRawDataWriter() != null) {
				this.serverConfig.getRawDataWriter().println("ExitStatus: -1");
			}
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Command " + command + " timed out: " + e.getMessage());
			}
			throw e;
		} catch (Exception e) {
			if (statusStr == null && this.serverConfig.getRawDataWriter() != null) {
				this.serverConfig.getRawDataWriter().println("ExitStatus: -1");
			}
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Caught exception while getting disk part command output.", e);
			}
			throw e;
		} finally {
			// The reader is closed on every path, and close errors are ignored.
			if (br != null) {

				try {
					br.close();
				} catch (IOException e) {

				}
				br = null;
			}

		}
	}

	public List<String> getDiskPartOutput2(String command) {
		List<String> output = new ArrayList<String>();
		if ("diskVolume".equals(command)) {
			output.add("Microsoft DiskPart version 5.2.3790.1830");
			output.add("Copyright (C) 1999-2001 Microsoft Corporation.");
			output.add("On computer: SAMPLEHOST.example");
			output.add("");
			output.add("  Disk ###  Status      Size     Free     Dyn  Gpt");
			output.add("  --------  ----------  -------  -------  ---  ---");
			output.add("  Disk 0    Online        10 GB  8033 KB");
			output.add("  Disk 1    Online      2047 MB   993 KB   *");
			output.add("  Disk 2    Online      2048 MB   991 KB   *    *");
			output.add("  Disk 3    Online       510 MB   865 KB   *");
			output.add("  Disk 4    Online       510 MB   865 KB   *");
			output.add("  Disk 5    Online      3067 MB    68 KB   *");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 0         Disk2_1      NTFS   Simple      1024 MB  Healthy");
			output.add("    C:\\mnt\\");
			output.add("  Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy");
			output.add("  Volume 2     F   Dsk_3_4      NTFS   Mirror       509 MB  Healthy");
			output.add("  Volume 3     D                       CD-ROM          0 B  Healthy");
			output.add("  Volume 4     C                NTFS   Partition     10 GB  Healthy    System");
			output.add("  ");
			output.add("Leaving DiskPart...");
		}
		if ("diskPartMapping".equals(command)) {
			output.add("Microsoft DiskPart version 5.2.3790.1830");
			output.add("Copyright (C) 1999-2001 Microsoft Corporation.");
			output.add("On computer: SAMPLEHOST.example");
			output.add("");
			output.add("Disk 0 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: E225E225");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 0");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 4     C                NTFS   Partition     10 GB  Healthy    System  ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Primary             10 GB    32 KB");
			output.add("");
			output.add("Disk 1 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: A2242482");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 1");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy            ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Dynamic Data      2047 MB    32 KB");
			output.add("");
			output.add("Disk 2 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: FD618BE0-00EE-40D3-BDBF-D971B6F3EE53");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 2");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 0         Disk2_1      NTFS   Simple      1024 MB  Healthy            ");
			output.add("    C:\\mnt\\");
			output.add("  Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy            ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Dynamic Reserved  1024 KB    17 KB");
			output.add("  Partition 2    Reserved            31 MB  1041 KB");
			output.add("  Partition 3    Dynamic Data      2016 MB    32 MB");
			output.add("");
			output.add("Disk 3 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: 7CE5547D");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 3");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 2     F   Dsk_3_4      NTFS   Mirror       509 MB  Healthy            ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Dynamic Data       510 MB    32 KB");
			output.add("");
			output.add("Disk 4 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: 7CE5547C");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 4");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 2     F   Dsk_3_4      NTFS   Mirror       509 MB  Healthy            ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Dynamic Data       510 MB    32 KB");
			output.add("");
			output.add("Disk 5 is now the selected disk.");
			output.add("");
			output.add("VMware Virtual disk SCSI Disk Device");
			output.add("Disk ID: F0545B4F");
			output.add("Type   : Unknown");
			output.add("Bus    : 0");
			output.add("Target : 5");
			output.add("LUN ID : 0");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("  Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy            ");
			output.add("");
			output.add("  Partition ###  Type              Size     Offset");
			output.add("  -------------  ----------------  -------  -------");
			output.add("  Partition 1    Dynamic Data      3067 MB    32 KB");
			output.add("");
			output.add("Leaving DiskPart...");
		}
		if ("volumePartMapping".equals(command)) {
			output.add("Microsoft DiskPart version 5.2.3790.1830");
			output.add("Copyright (C) 1999-2001 Microsoft Corporation.");
			output.add("On computer: SAMPLEHOST.example");
			output.add("");
			output.add("Disk 0 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type  : 07");
			output.add("Hidden: No");
			output.add("Active: Yes");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 4     C                NTFS   Partition     10 GB  Healthy    System  ");
			output.add("");
			output.add("Disk 1 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type  : 42");
			output.add("Hidden: Yes");
			output.add("Active: No");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy            ");
			output.add("");
			output.add("Disk 2 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type    : 5808c8aa-7e8f-42e0-85d2-e1e90434cfb3");
			output.add("Hidden  : Yes");
			output.add("Required: No");
			output.add("Attrib  : 0x0000000000000000");
			output.add("");
			output.add("There is no volume associated with this partition.");
			output.add("");
			output.add("Partition 2 is now the selected partition.");
			output.add("");
			output.add("Partition 2");
			output.add("Type    : e3c9e316-0b5c-4db8-817d-f92df00215ae");
			output.add("Hidden  : Yes");
			output.add("Required: No");
			output.add("Attrib  : 0x0000000000000000");
			output.add("");
			output.add("There is no volume associated with this partition.");
			output.add("");
			output.add("Partition 3 is now the selected partition.");
			output.add("");
			output.add("Partition 3");
			output.add("Type    : af9b60a0-1431-4f62-bc68-3311714a69ad");
			output.add("Hidden  : Yes");
			output.add("Required: No");
			output.add("Attrib  : 0x0000000000000000");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 0         Disk2_1      NTFS   Simple      1024 MB  Healthy            ");
			output.add("    C:\\mnt\\");
			output.add("");
			output.add("Disk 3 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type  : 42");
			output.add("Hidden: Yes");
			output.add("Active: No");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 2     F   Dsk_3_4      NTFS   Mirror       509 MB  Healthy            ");
			output.add("");
			output.add("Disk 4 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type  : 42");
			output.add("Hidden: Yes");
			output.add("Active: No");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 2     F   Dsk_3_4      NTFS   Mirror       509 MB  Healthy            ");
			output.add("");
			output.add("Disk 5 is now the selected disk.");
			output.add("");
			output.add("Partition 1 is now the selected partition.");
			output.add("");
			output.add("Partition 1");
			output.add("Type  : 42");
			output.add("Hidden: Yes");
			output.add("Active: No");
			output.add("");
			output.add("  Volume ###  Ltr  Label        Fs     Type        Size     Status     Info");
			output.add("  ----------  ---  -----------  -----  ----------  -------  ---------  --------");
			output.add("* Volume 1     E   Disk1_1      NTFS   Spanned     6104 MB  Healthy            ");
			output.add("");
			output.add("Leaving DiskPart...");

		}

		return output;
	}
	/**
	 *
	 * @param volumeMount : the volume name or label to look up
	 * @return volume used space
	 */
	private long getVolumeUsedKb(String volumeMount){
		// Finds a volume by Name or Label and returns its usedKB. Returns 0 when nothing matches,
		// and also on any failure, such as a usedKB that is not a Long.
		try {
			for (int i = 0; i < volumes.size(); i++) {
				HostResourceObject sourceObj = volumes.get(i);
				String name = (String) sourceObj.get("Name");
				String label = (String) sourceObj.get("Label");
				if (volumeMount != null
						&& (volumeMount.equals(name) || volumeMount.equals(label))) {
					return (Long) sourceObj.get("usedKB");
				}
			}
		} catch (Exception e) {
			//ignore
		}
		return 0;
	} //Key is groupName, value is the subDisk names
	
    /**
	 * Get all Windows Volumes and accompanying data.
	 *
	 * @throws Exception
	 */
	private void getLogicalVolumes() throws Exception{
		// Fallback used when Win32_Volume gave nothing. It builds the same record shape from
		// Win32_LogicalDisk, where the drive letter is DeviceID, the label is VolumeName and the
		// capacity is Size. A null result list ends in the logged catch.
		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("Start parsing volumes");
		}

		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("FileSystem");
		myConfig.setClassName("com.renvizo.hostResource.FileSystem");
		Instruction instruction = new Instruction();
		instruction.setCommand("select * from Win32_LogicalDisk");
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_LogicalDisk");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List sourceList = parser.parseToMaps(myConfig);

		//Check for the Null conditions
		if (sourceList == null || sourceList.size() == 0) {
			// Marks the category failed but carries on. With an empty list the loop does nothing.
			serverConfig.setCurrentCategoryFailure("No Windows Logical Volumes/Drives Found!");
		}

		// Manipulate the results as we need.
		try {
			for (int i = 0; i < sourceList.size(); i++) {
				HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
				HostResourceObject destObj = new HostResourceObject();
				destObj.setObjectName(sourceObj.getObjectName());
				destObj.setClassName(sourceObj.getClassName());
				destObj.setServer(sourceObj.getServer());
				String mountPoint = null;
				// mountPoint is the first non-null of Name, drive letter, label and DeviceID, in
				// that order.
				if(sourceObj.get("Name")!= null){
					String name = formatRawDiskPath(removeQuotes((String) sourceObj.get("Name")));
					//Name has the device with trailing slash. Remove that.
					if(name!=null && name.endsWith(":\\")){
						name = name.substring(0, name.length()-1); //Unify the name
					}
					destObj.put("Name", name);
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("Name");
	        		}
				}
				if(sourceObj.get("DeviceID")!=null){
					destObj.put("DriveLetter", removeQuotes((String) sourceObj.get("DeviceID"))); //DeviceID is F: or S: format
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("DriveLetter");
	        		}
				}
				if(sourceObj.get("VolumeName")!=null){
					destObj.put("Label", removeQuotes((String) sourceObj.get("VolumeName"))); //Label has the name of volume
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("Label");
	        		}
				}
				//We don't set Name to the Device id because it has a different unique string 
				//(UUID format name assigned by Windows). We want to use that for identification
        		destObj.put("DeviceID", removeQuotes((String) sourceObj.get("DeviceID")));
        		// DeviceID is stored even when null, and it is the last choice for mountPoint.
        		if (mountPoint == null){
        			mountPoint = (String)destObj.get("DeviceID");
        		}
				
				//Default filesystem to NA
				String fileSystemType = (String) sourceObj.get("FileSystem");
				// A missing FileSystem becomes "NA".
				fileSystemType = removeQuotes(fileSystemType);
				if(fileSystemType != null){
					destObj.put("filesystemType", fileSystemType);	
				} else {
					destObj.put("filesystemType", "NA");
				}
				
				if(sourceObj.get("DriveType")!=null){
					String driveType = removeQuotes((String) sourceObj.get("DriveType"));
					// DriveType values 2, 5 and 6, which the log line calls removable, compact and
					// RAM disks, are skipped before any size is read.
					if("2".equals(driveType) || "5".equals(driveType) || "6".equals(driveType)){
						LogWriter.log.info("Skipping FileSystem "+ mountPoint + " since its Removable/Compact/RAM disk");
						continue;
					}
				}
				
				// Each size is -1 when unparsable, so usedKB is capacity minus free in KB only
				// when both parse.
				long totalKBSize = (sourceObj.get("Size") == null ? 0 : getKBsize(removeQuotes((String) sourceObj.get("Size")), "Size of Volume", instruction.getCommandOutput()) );
				long freeKBSize = (sourceObj.get("FreeSpace") == null ? 0 : getKBsize(removeQuotes((String) sourceObj.get("FreeSpace")), "Free KB Size of File System", instruction.getCommandOutput()) );
	        	destObj.put("usedKB", totalKBSize - freeKBSize);
	        	destObj.put("capacityKB", totalKBSize);
	        	destObj.put("mountPoint", mountPoint);
	        	volumes.add(destObj);
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Logical Volume information for free space", e);
		}
	}

	/**
	 * Also get the Free KB for the same Windows Volume and accompanying data.
	 *
	 * @throws Exception
	 */
	private void getVolumes() throws Exception{
		// Reads Win32_Volume into volumes with the same field rules as the fallback, using
		// Capacity for the size. It returns quietly when the query gives nothing, which lets the
		// caller fall back.
		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("Start parsing volumes");
		}
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("FileSystem");
		myConfig.setClassName("com.renvizo.hostResource.FileSystem");
		Instruction instruction = new Instruction();
		instruction.setCommand(LOGICAL_VOLUMES);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of Win32_Volume");
		myConfig.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List sourceList = parser.parseToMaps(myConfig);

		//Check for the Null conditions
		if (sourceList == null || sourceList.size() == 0) {
			return;
		}

		// Manipulate the results as we need.
		try {
			for (int i = 0; i < sourceList.size(); i++) {
				HostResourceObject sourceObj = (HostResourceObject) sourceList.get(i);
				HostResourceObject destObj = new HostResourceObject();
				destObj.setObjectName(sourceObj.getObjectName());
				destObj.setClassName(sourceObj.getClassName());
				destObj.setServer(sourceObj.getServer());

				String mountPoint = null;
				if(sourceObj.get("Name")!= null){
					// For example, a Name that arrives escaped as C:\\ becomes C:\ after
					// formatRawDiskPath and then "C:" after the trim, which is the form diskpart
					// mounts use.
					String name = formatRawDiskPath(removeQuotes((String) sourceObj.get("Name")));
					//Name has the device with trailing slash. Remove that.
					if(name!=null && name.endsWith(":\\")){
						name = name.substring(0, name.length()-1); //Unify the name
					}
					destObj.put("Name", name);
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("Name");
	        		}
				}
				if(sourceObj.get("DriveLetter")!=null){
					destObj.put("DriveLetter", removeQuotes((String) sourceObj.get("DriveLetter")));
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("DriveLetter");
	        		}
				}
				if(sourceObj.get("Label")!=null){
					destObj.put("Label", removeQuotes((String) sourceObj.get("Label")));
	        		if (mountPoint == null){
	        			mountPoint = (String)destObj.get("Label");
	        		}
				}
				// Only DriveType 2, 5 and 6 are excluded below; every other volume, including ones
				// with no capacity, is kept for mapping.
				destObj.put("DeviceID", removeQuotes((String) sourceObj.get("DeviceID")));
				//We don't set Name to the Device id because it has a different unique string 
				//(UUID format name assigned by Windows). We want to use that for identification
        		if (mountPoint == null){
        			mountPoint = (String)destObj.get("DeviceID");
        		}
        		
				
				//Default filesystem to NA
				String fileSystemType = (String) sourceObj.get("FileSystem");
				fileSystemType = removeQuotes(fileSystemType);
				if(fileSystemType != null){
					destObj.put("filesystemType", fileSystemType);	
				} else {
					destObj.put("filesystemType", "NA");
				}
				
				if(sourceObj.get("DriveType")!=null){
        			String driveType = removeQuotes((String) sourceObj.get("DriveType"));
        			if("2".equals(driveType) || "5".equals(driveType) || "6".equals(driveType)){
        				LogWriter.log.info("Skipping FileSystem "+ mountPoint + " since its Removable/Compact/RAM disk");
        				continue;
        			} 
				}
				
				// Capacity and FreeSpace are bytes, converted to KB; usedKB is their difference.
				long totalKBSize = (sourceObj.get("Capacity") == null ? 0 : getKBsize(removeQuotes((String) sourceObj.get("Capacity")), "Size of Volume", instruction.getCommandOutput()) );
				long freeKBSize = (sourceObj.get("FreeSpace") == null ? 0 : getKBsize(removeQuotes((String) sourceObj.get("FreeSpace")), "Free KB Size of File System", instruction.getCommandOutput()) );
	        	destObj.put("usedKB", totalKBSize - freeKBSize);
	        	destObj.put("capacityKB", totalKBSize);
	        	
	        	destObj.put("mountPoint", mountPoint);
	        	volumes.add(destObj);
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error to find Volume information for free space", e);
		}
		if (volumes != null) {
			LogWriter.log.info("Number of Volumes found from Win32_Volume "+ volumes.size());
		}
	}

	/**
	 * Fetches VVM related information on Windows host
	 */
	private void getVVMInformation() {
		// Builds VVM groups from the VXPRINT_H_ output, split into one section per "Diskgroup"
		// line. Subdisks become VolumePartition records named in WMI partition form. Disk media
		// become VVMDisk, VolumeMember and vvmDisks entries. Volumes seed vvmVolumeLabelMapper.
		// Labels are then read from VXVOL_INFO__, and getVolumeDetailInformation takes over.
		// isVVMSuccess is set true before that detail pass, which may set it back to false.
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("getVVMInformation started");
		}
		List<String> output = null;
        try {
            output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "VXPRINT_H_");

        } catch (Exception e) {
            LogWriter.log.info("VVM commands not successful");
            serverConfig.addSkipSoftware("SW_VVM"); // Without vxprint -h output, don't scan volume members
            isVVMSuccess = false;

        }

        // A failed command leaves output null too, so both cases end here, and SW_VVM keeps later
        // runs from trying again.
        if (output == null || output.size() == 0) {
            LogWriter.log.info("vxprint -h has no data returned. No volumes reported");
            serverConfig.addSkipSoftware("SW_VVM");
            isVVMSuccess = false;
            return;
        }
		
		Iterator outputIt = output.iterator();
		List<List<String>> sectionList = new ArrayList<List<String>>();
		List<String> section = null;
        while (outputIt.hasNext()) {
        	String line = (String)outputIt.next();
        	if (line.startsWith("Diskgroup")) {
        		//Start a new section.
        		if (section != null) {
        			// Lines before the first "Diskgroup" line belong to no section and are
        			// dropped.
        			sectionList.add(section);
        		}
        		section = new ArrayList<String>();
        	}
        	if (section != null) {
        		section.add(line);
        	}
        }
        if (section != null) {
        	sectionList.add(section);
        }
        
        Iterator<List<String>> sectionListIt = sectionList.iterator();
        List<HostResourceObject> sdList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> vvmPartitionList = new ArrayList<HostResourceObject>();
        int lastP = 0;
        int lastVolumeNum = 0;
        while (sectionListIt.hasNext()) {
        	List<String> targetSection = sectionListIt.next();
        	String firstLine = null;
        	if (targetSection.size() > 0) {
        		firstLine = targetSection.get(0);
        	}
            // Each section is parsed on its own, with column names from the title list and the
            // header on row 2. A section that yields no rows is taken as a group VVM does not
            // manage.
            ParserConfig config = new ParserConfig();
            config.setTask("LunMapping");
            Instruction instruction = new Instruction();
            instruction.setCommand("VXPRINT_H_");
            instruction.setCommandOutput(targetSection); //Use the command as output according to the section
            instruction.setTitle("type,name,assoc,nil,length,nil,state,last");
            instruction.setTitleRow(2);
            config.setInstruction(instruction);
            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List objects = parser.parseToMaps(config);
            if(objects == null || objects.size() == 0){
                LogWriter.log.info("diskgroup not managed by VVM "+firstLine);
                continue;
            }
            
            Iterator it = objects.iterator();
            // lastP and lastVolumeNum mark where this section's subdisks and volumes begin in the
            // lists shared by all sections, so this section's group name is applied only to them.
            lastP = sdList.size();
            lastVolumeNum = vvmPartitionList.size();
            String volumeGroup = null;
            HashMap<String,String> diskMapper = new HashMap<String,String>();
            List<HostResourceObject> vmList = new ArrayList<HostResourceObject>();
    		while(it.hasNext()){
    			HostResourceObject hro = (HostResourceObject)it.next();
    			if("sd".equals((String)hro.get("type"))){
    				String name = (String)hro.get("name");
    				if(name.matches(".*-S[0-9]{2}$")){//subdisk is layered - skip adding those
    				    LogWriter.log.debug("SubDisk is Layered - Skip adding "+ name);
    					continue;
    				}
    				HostResourceObject dest = new HostResourceObject();
    				dest.put("partitionName", name);
    				String lengthStr= (String)hro.get("length");
    				try{
    				    // The length column is halved into sizeKB. A value with a trailing "-" is
    				    // tried again without it, and a value that is still bad leaves sizeKB
    				    // unset. For example, 4096 gives 2048.
    				    dest.put("sizeKB", ""+(Long.parseLong(lengthStr)/2));
    				}catch(Exception e){
    				    if(lengthStr.endsWith("-")){
    				        try{
        				        dest.put("sizeKB", ""+(Long.parseLong(lengthStr.substring(0, lengthStr.length()-1))/2));
        				    }catch(Exception ee){
    				            
    				        }
    				    }
    				}
    				sdList.add(dest);
    			}else if("dm".equals((String)hro.get("type"))){
    			    String hdName = (String)hro.get("name");
    			    // Rows whose name starts with "Missing" are skipped.
    			    if(hdName.startsWith("Missing")){
    			        LogWriter.log.debug("Missing Disk line in the vxprint -h "+ hdName);
    			        continue;
    			    }
    			    // For example, Harddisk3 becomes PHYSICALDRIVE3, the form used for disk ids
    			    // elsewhere. assoc is the VVM disk name that the subdisk names here begin
    			    // with, for example Disk01.
    			    hdName = hdName.replace("Harddisk", "PHYSICALDRIVE");
    				diskMapper.put((String)hro.get("assoc"), hdName);  
    				vvmDisks.add(hdName); //Collect vvm disks to be added in disk module
    				
    				HostResourceObject volumeGroupMember = new HostResourceObject();
    				volumeGroupMember.put("diskId", hdName);
    				String lengthStr = (String)hro.get("length");
    				try{
                        volumeGroupMember.put("capacityKB", ""+(Long.parseLong(lengthStr)/2));
                    }catch(Exception e){
                        if(lengthStr.endsWith("-")){
                            try{
                                volumeGroupMember.put("capacityKB", ""+(Long.parseLong(lengthStr.substring(0, lengthStr.length()-1))/2));
                            }catch(Exception ee){
                                
                            }
                        }
                    }
    				// Member capacity is halved from length, the same way as sizeKB.
    				vmList.add(volumeGroupMember);
    				
    				//Create VVM Disks here
    				HostResourceObject vvmDiskHro = new HostResourceObject();
    				vvmDiskHro.put("diskId", hdName);
    				vvmDiskHro.setObjectName("VVMDisk");
    				vvmDiskHro.setClassName("com.renvizo.hostResource.VVMDisk");
    				vvmDiskHro.setServer(serverConfig.getServer());
    				try{
                        vvmDiskHro.put("capacityKB", ""+(Long.parseLong(lengthStr)/2));
                    }catch(Exception e){
                        if(lengthStr.endsWith("-")){
                            try{
                            	vvmDiskHro.put("capacityKB", ""+(Long.parseLong(lengthStr.substring(0, lengthStr.length()-1))/2));
                            }catch(Exception ee){
                                
                            }
                        }
                    }
    				// vvmDiskId keeps the VVM disk name next to the physical drive name.
    				vvmDiskHro.put("vvmDiskId", (String)hro.get("assoc"));
    				vvmDiskList.add(vvmDiskHro);
    			}else if("dg".equals((String)hro.get("type"))){
    				// The dg row can appear anywhere in the section, because the group name is
    				// applied only after all rows are read.
    				volumeGroup = (String)hro.get("name");
    			}else if("v".equals((String)hro.get("type"))){
    				String name = (String)hro.get("name");
    				// Layered volumes end in -L followed by two digits, for example vol1-L01, and
    				// are not listed.
    				if(name.matches(".*-L[0-9]{2}$")){//Volume is layered volume - just skip it
    				    LogWriter.log.debug("Volume is Layered Volume - Skipping adding "+ name);
    					continue;
    				}
    				
    				HostResourceObject dest = new HostResourceObject();
    				dest.put("partitionName", name);
    				String lengthStr = (String)hro.get("length");
    				try{
                        dest.put("sizeKB", ""+(Long.parseLong(lengthStr)/2));
                    }catch(Exception e){
                        if(lengthStr.endsWith("-")){
                            try{
                                dest.put("sizeKB", ""+(Long.parseLong(lengthStr.substring(0, lengthStr.length()-1))/2));
                            }catch(Exception ee){
                            	LogWriter.log.error("Failed to find the size for the volume "+ (String)dest.get("partitionName"));
                            }
                        }
                    }
    				// Volume entries here only seed the label lookup below; the VVMVolume records
    				// themselves come from getVolumeDetailInformation.
    				vvmPartitionList.add(dest);
    			}
    		}
    		
    		//We also need to update the groupName for subDisk so that they can be used in Subsystem correctly
    		for(int i=lastP; i<sdList.size(); i++){
    			HostResourceObject dest = sdList.get(i);
    			dest.put("groupName", volumeGroup);
    			// Read before the rename below, so vvmSubDiskMapper keeps raw names such as
    			// Disk01-02, which addMissingSubDisks later compares with the subDiskName values
    			// from the detail listing.
    			String sdName = (String)dest.get("partitionName");
    			
    			//Collect all subDisk under the VVM volumeGroup
    			//Start collecting the subDisk here. Add the subDiskNames in the volumeGroup
    		      if(vvmSubDiskMapper == null){
    		            vvmSubDiskMapper = new HashMap<String, List<String>>();
    		        }
    		        if(vvmSubDiskMapper.containsKey(volumeGroup)){
    		            List<String> sdNameList = vvmSubDiskMapper.get(volumeGroup);
    		            sdNameList.add(sdName);
    		        }else{
    		            List<String> sdNameList = new ArrayList<String>();
    		            sdNameList.add(sdName);
    		            vvmSubDiskMapper.put(volumeGroup, sdNameList);
    		        }
                  /* vvmSubDiskMapper should look similar to the code below
                   *    diskgroup1: [Disk01-01, Disk01-02,...]
                   *    diskgroup2: [Disk02-01, Disk02-02, ...]  
                   *    diskgroup3: [Disk03-01]
                   */
    			
    			String[] sd = sdName.split("-");
    			// A subdisk name must contain exactly one "-". Other names keep their raw form and
    			// no diskId, so they are dropped further down.
    			if(sd.length !=2){
    				LogWriter.log.error("Invalid sub disk name in vxprint -h "+ sdName);
    			}else{
    				dest.put("diskId", diskMapper.get(sd[0]));
    				if(dest.get("diskId")!=null){
    					// substring(13) drops "PHYSICALDRIVE" (13 characters). For example,
    					// PHYSICALDRIVE3 with subdisk Disk01-02 gives "Disk #3, Partition #1".
    					dest.put("partitionName", "Disk #"+((String)dest.get("diskId")).substring(13)+", Partition #"+(Long.parseLong(sd[1])-1));
    				}else{
    					LogWriter.log.error("Missing disk for subdisk in vxprint -h "+ sdName);
    				}
    			}
    		}

    		for(int i=lastVolumeNum; i<vvmPartitionList.size(); i++){
    		    HostResourceObject dest = vvmPartitionList.get(i);
    		    // Each volume starts with a null label. Only volumes later found in the
    		    // VXVOL_INFO__ output get one.
    		    if(vvmVolumeLabelMapper == null){
    		        vvmVolumeLabelMapper = new HashMap<String, String>();
    		    }
    		    //Partition label is identified by groupName/partitionName
    		    vvmVolumeLabelMapper.put(volumeGroup+"/"+(String)dest.get("partitionName"), null);
    		}
        	//add volumeMember and volumeGroup
            HostResourceObject volumeGroupObj = new HostResourceObject();
            // One VolumeGroup per parsed section, named from its dg row (null if there is none),
            // with the section's disk media as members.
            volumeGroupObj.setObjectName("VolumeGroup");
            volumeGroupObj.setClassName("com.renvizo.hostResource.VolumeGroup");
            volumeGroupObj.setServer(serverConfig.getServer());
            volumeGroupObj.put("groupName", volumeGroup);
            volumeGroupList.add(volumeGroupObj);
            for(int ii=0; ii<vmList.size(); ii++){
            	HostResourceObject volumeGroupMember = vmList.get(ii);
                volumeGroupMember.setObjectName("VolumeMember");
                volumeGroupMember.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                volumeGroupMember.setServer(serverConfig.getServer());
                volumeGroupMember.put("groupName", volumeGroup);
                volumeGroupMember.put("isEnabled", "Y");
                volumeGroupMemberList.add(volumeGroupMember);
            }
        }
    		
        // Subdisks with no disk could not be given a partition name, so they are not reported.
        Iterator<HostResourceObject> it = sdList.iterator();
        while(it.hasNext()){
            HostResourceObject ppm = it.next();
            if((String)ppm.get("diskId") == null){
                it.remove();
            }
        }

        for(int i=0; i<sdList.size(); i++){
            HostResourceObject volume = sdList.get(i);
            volume.setObjectName("VolumePartition");
            volume.setClassName("com.renvizo.hostResource.Partition");
            volume.setServer(serverConfig.getServer());
            this.volumePartitionList.add(volume);
        }
        
        this.isVVMSuccess =true;
        
        /*
		 * Now get the File System Label from the vxvol volinfo command output, e.g.
				DG Name: DG01
				Name: DataVol01
				DriveLetter: S:
				File System: NTFS
		 */

        if(vvmVolumeLabelMapper != null){
            // For each "group/volume" key, VXVOL_INFO__ runs with "-g <group> <volume>". A "Name:
            // x" line sets the candidate label, and a following DriveLetter line that ends in ":"
            // stores it. For example, "Name: DataVol01" followed by "DriveLetter:" stores
            // DataVol01. Name lines containing more than one ":" are ignored. A failure for one
            // volume is logged and the loop moves on.
            Iterator<String> volumeIt = vvmVolumeLabelMapper.keySet().iterator();
            while(volumeIt.hasNext()){
                String dgVolName = volumeIt.next();
                int idx = dgVolName.indexOf('/');
                if(idx == -1){
                    continue; //This should not happen
                }
                String dgName = dgVolName.substring(0, idx);
                String volName = dgVolName.substring(idx+1);
                List<String> vxvolInfoOutput = null;
                try{
                    vxvolInfoOutput = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "VXVOL_INFO__", "-g "+ dgName + " " + volName);
                }catch(Exception e){
                    LogWriter.log.info("vxvol volinfo has no data returned for "+dgVolName);
                    continue;
                }
                if(vxvolInfoOutput == null || vxvolInfoOutput.size() == 0){
                    LogWriter.log.info("vxvol volinfo has no data returned for "+dgVolName);
                    continue;
                }
                Iterator<String> vxVolInfoIt = vxvolInfoOutput.iterator();
                String label = null;
                while(vxVolInfoIt.hasNext()){
                    String line = vxVolInfoIt.next().trim();
                    if(line.startsWith("Name")){
                        //store the line info now
                        String[] dg = line.split(":");
                        if(dg!=null && dg.length ==2){
                            label = dg[1].trim();
                        }
                    }else if(line.startsWith("DriveLetter") && line.endsWith(":")){ //Avoid the line DriveLetter: x
                        this.vvmVolumeLabelMapper.put(dgVolName, label);
                        label = null;//reinitialize the text
                    }
                }
            }
        }
        
        //Get the volume detail information
        getVolumeDetailInformation(vvmVolumeList, vvmPlexList, vvmSubDiskList);

        if(LogWriter.log.isDebugEnabled()){
            LogWriter.log.debug("VVM Partitions List: " + volumePartitionList);
        }
        if(LogWriter.log.isDebugEnabled()){
            LogWriter.log.debug("VVMDisk List: " + vvmDiskList);
        }
        if(LogWriter.log.isDebugEnabled()){
            LogWriter.log.debug("vvmSubDisk List: " + vvmSubDiskList);
        }
        if(LogWriter.log.isDebugEnabled()){
            LogWriter.log.debug("VVMPlex List: " + vvmPlexList);
        }
        if(LogWriter.log.isDebugEnabled()){
            LogWriter.log.debug("VVMVolume List: " + vvmVolumeList);
        }
	}
    
    
    /**
     * Parses the VXPRINT_L_ output as a stream of records. A Subdisk, Plex or Volume header starts
     * a record in section 1, 2 or 3, and the following lines fill it. Disk and Group headers start
     * section 4, whose lines are ignored. A record is saved when the next header arrives, and the
     * last one after the loop. Missing subdisks are fetched next, then DCO plexes added, then root
     * plex names set; the last step reads what the first two add.
     */
    private void getVolumeDetailInformation(List<HostResourceObject> vvmVolumeList,
    										List<HostResourceObject> vvmPlexList,
    										List<HostResourceObject> vvmSubDiskList
    										) {
        
    	List<String> output = null;
    	try {
    		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "VXPRINT_L_");
    	} catch (Exception ex) {
    		LogWriter.log.info("Vvxprint -l has no data returned. VVM Detail information is not supported!");
    		isVVMSuccess = false;
    		return ;
    	}
    	
        if (output == null || output.size() == 0) {
    		LogWriter.log.info("vxprint -l has no data returned. VVM Detail information is not supported!");
    		isVVMSuccess = false;
    		return;
        }

        String diskGroup = null;

        int isInSection = 0;

        HostResourceObject hro = null;

    	for (int ii = 0; ii < output.size(); ++ii) {
    		String line = output.get(ii).trim();
    		
            if (!line.equals("")){

                // A "Diskgroup" line sets the group for what follows. It also starts with "Disk",
                // so it saves the pending record and enters section 4 as well.
                if (line.startsWith("Diskgroup")) {
                	int idx = line.indexOf('=');
                	if (idx == -1) {
                		LogWriter.log.info("Invalid line format: " + line);
                		continue;
                	}
                	diskGroup = line.substring(idx + 1).trim();
                }

            	// Lines before the first Diskgroup line are skipped.
            	if (diskGroup == null) {
            		continue;
            	}

            	// The save uses the section number still in force, before this header changes it.
            	// After a Disk or Group header, section 4 keeps the same record from being saved a
            	// second time.
            	if ((hro != null && 
            			(line.startsWith("Subdisk") || 
            					line.startsWith("Plex") || 
            					line.startsWith("Volume"))) ||
            					line.startsWith("Disk") ||
            					line.startsWith("Group")) {
            		// Save under the appropriate group
            		if (isInSection == 1) {
            			vvmSubDiskList.add(hro);
                    } else if (isInSection == 2) {
                        vvmPlexList.add(hro);
                    } else if (isInSection == 3) {
                        vvmVolumeList.add(hro);
                    }
            	}
            	
            	// 1 = subdisk, 2 = plex, 3 = volume, 4 = disk or group section
            	if (line.startsWith("Subdisk")) {
            		isInSection = 1;
            	} else if (line.startsWith("Plex")) {
            		isInSection = 2;
            	} else if (line.startsWith("Volume")) {
            		isInSection = 3;
            	} else if (line.startsWith("Disk") ||
            			line.startsWith("Group")) {
            		isInSection = 4;
            	}
            	
            	if (isInSection == 4) {
            		continue;
            	}
            	
            	if (isInSection == 1) {
            		try {
						// A line that handleSubDisk rejects is skipped, and the current record is
						// kept.
						hro = handleSubDisk(line, diskGroup, hro);
					} catch (Exception ex) {
						continue;
					}
            	} else if (isInSection == 2) {
                    if (line.startsWith("Plex")) {
                        hro = new HostResourceObject();
                	
                        // A header without ":" is logged and leaves a bare record with no name or
                        // group.
                        int idx = line.indexOf(':');
                        if (idx == -1) {
                    		LogWriter.log.info("Invalid line format: " + line);
                        } else {
                        	String name = line.substring(idx + 1).trim(); 
                        	hro.put("plexName", name);
                        	hro.put("groupName", diskGroup);
                        	hro.setObjectName("VVMPlex");
                        	hro.setClassName("com.renvizo.hostResource.VVMPlex");
                        	hro.setServer(serverConfig.getServer());
                        	
                        	// not layered unless name ends in -P##
                        	if (!name.matches(".*-P[0-9]{2}$")) {
                        		// Plex names ending in -P and two digits are layered.
                        		// getRootPlexName relies on the same pattern.
                        		hro.put("isLayered", "N");
                        	} else {
                        		// layered if name ends in -P##
                        		hro.put("isLayered", "Y");
                        	}
                        }
                        
                    } else if (line.startsWith("info")) {
                    	// len= is halved into capacityKB. A value that is not a number skips the
                    	// line.
                    	int idx = line.indexOf("len=");
                    	if (idx != -1) {
                    		try {
                    			hro.put("capacityKB", String.valueOf(Long.parseLong(line.substring(idx + 4).trim()) / 2));
                    		} catch (Exception ex) {
                    			continue;
                    		}
                    	}
                    } else if (line.startsWith("type")) {
                    	setHroParameter(hro, line, "layout", "layout=");
                    } else if (line.startsWith("state")) {
                    	setHroParameter(hro, line, "state", "state=");
                    } else if (line.startsWith("assoc")) {
                    	// For a layered plex the same vol= value is also kept as layeredVolume,
                    	// before any suffix is stripped, so getRootPlexName can find the subdisk
                    	// sitting on that layered volume.
                    	setHroParameter(hro, line, "volumeName", "vol=");
                    	
                    	if ("Y".equals((String) hro.get("isLayered"))) {
                    		setHroParameter(hro, line, "layeredVolume", "vol=");
                    	}

                    	if (hro.get("volumeName") != null) {
                    		// strip the '-LXX' suffix from the volume name
                    		String name = (String) hro.get("volumeName");
                    		// For example, vol1-L01 becomes vol1.
                    		if (name.matches(".*-L[0-9]{2}$")) {
                    			hro.put("volumeName", name.substring(0, name.length() - 4));
                    		}
                    	}
                    } else if (line.startsWith("logging")) {
                    	// A logging line flags the plex as a log plex.
                    	hro.put("isLog", "Y");
                    }
                } else if (isInSection == 3) {
                	if (line.startsWith("Volume")) {
                        hro = new HostResourceObject();
                	
                        int idx = line.indexOf(':');
                        if (idx == -1) {
                    		LogWriter.log.info("Invalid line format: " + line);
                        } else {
                        	String name = line.substring(idx + 1).trim(); 
                        	hro.put("volumeName", name);
                        	hro.put("groupName", diskGroup);
                        	hro.setObjectName("VVMVolume");
                        	hro.setClassName("com.renvizo.hostResource.VVMVolume");
                        	hro.setServer(serverConfig.getServer());
                        	
                        	// Layered volumes (names ending in -L and two digits) get no
                        	// partitionName unless a DriveLetter line follows.
                        	if (!name.matches(".*-L[0-9]{2}$")) {
                        		hro.put("partitionName", name);
                        		
                        		// A label from VXVOL_INFO__ wins over the volume name. A later
                        		// DriveLetter line overrides both.
                        		if (null != vvmVolumeLabelMapper && vvmVolumeLabelMapper.containsKey(diskGroup+'/'+name)) {
                        			String labelName = vvmVolumeLabelMapper.get(diskGroup+'/'+name);
                        			if (null != labelName) 
                        				hro.put("partitionName", labelName);
                        			else
                        				hro.put("partitionName", name);
                        		} else {
                        			hro.put("partitionName", name);
                        		}
                        		
                        		hro.put("isLayered", "N");
                        	} else {
                        		hro.put("isLayered", "Y");
                        	}
                        			
                        }
                        
                    } else if (line.startsWith("info")) {
                    	int idx = line.indexOf("len=");
                    	if (idx != -1) {
                    		try {
                    			hro.put("capacityKB", String.valueOf(Long.parseLong(line.substring(idx + 4).trim()) / 2));
                    		} catch (Exception ex) {
                    			continue;
                    		}
                    	}
                    } else if (line.startsWith("state")) {
                    	setHroParameter(hro, line, "state", "state=");
                    } else if (line.startsWith("Type")) {
                    	// The layout is taken only for non-layered volumes.
                    	if ("N".equals((String) hro.get("isLayered"))) {
                    		int idx = line.indexOf(':');
                    		if (idx != -1) {
                    			hro.put("layout", line.substring(idx + 1).trim());
                    		}
                    	}
                    } else if (line.startsWith("DriveLetter")) {
                    	int idx = line.indexOf(':');
                    	if (idx != -1) {
                    		String driveLtr = line.substring(idx + 1).trim();
                    		if (!"".equals(driveLtr)) {
                        		// A non-empty drive letter becomes the partitionName, so
                        		// getVVMVolume can match it against a volume's mount point.
                        		hro.put("driveLetter", line.substring(idx + 1).trim());
                        		hro.put("partitionName", (String) hro.get("driveLetter"));
                    		}
                    	}
                    }
                }
            }
        }
	
        // The last record has no following header, so it is saved here.
        if (hro != null) {
            if (isInSection == 1) {
            	vvmSubDiskList.add(hro);
            } else if (isInSection == 2) {
                vvmPlexList.add(hro);
            } else if (isInSection == 3) {
                vvmVolumeList.add(hro);
            }
        }
        

        // Add Subdisks that were not found in vxprint -ht / -hr output
        addMissingSubDisks(vvmSubDiskList);
        
        // Reads the subdisk list completed by addMissingSubDisks, so it must come after it.
        addDCOPlexes(vvmSubDiskList, vvmPlexList);
        
        // Needs every plex and subdisk, including those just added, so it runs last.
        addRootPlexNames(vvmVolumeList, vvmPlexList, vvmSubDiskList);
        
    }
    
    
    /**
     * Adds a DCO plex for every subdisk whose plex name contains "_DCO".
     * @param vvmSubDiskList
     * @param vvmPlexList
     */
    private void addDCOPlexes(List<HostResourceObject> vvmSubDiskList, List<HostResourceObject> vvmPlexList) {

        // Copies each such subdisk's group, capacity and volume into a new plex record and marks
        // its layout and state as "DCO". Two subdisks on the same such plex therefore give two
        // plex records.
        if (vvmSubDiskList != null && vvmSubDiskList.size() != 0) {
        	
        	Iterator<HostResourceObject> it = vvmSubDiskList.iterator();
            while (it.hasNext()) {
                HostResourceObject source = it.next();
                
                String plexName = (String)source.get("plexName");
                if (plexName != null && plexName.contains("_DCO")) {
                    HostResourceObject hro = new HostResourceObject();
                    
                    hro.put("plexName", plexName);
                    hro.put("groupName", (String)source.get("groupName"));
                    hro.setObjectName("VVMPlex");
                    hro.setClassName("com.renvizo.hostResource.VVMPlex");
                    hro.setServer(serverConfig.getServer());
                    hro.put("isLayered", "N");
                    hro.put("capacityKB", (String)source.get("capacityKB"));
                    hro.put("layout", "DCO");
                    hro.put("state", "DCO");
                    hro.put("volumeName", (String)source.get("volumeName"));
                    
                    vvmPlexList.add(hro);
                }
            }
        }
    }


    /**
     * Subdisk names come from the VXPRINT_H_ pass in raw form. Those with no VVMSubDisk of the
     * same group and name are fetched one at a time with VXPRINT_L_ "-g <group> <subdisk>" and
     * parsed line by line through handleSubDisk, stopping at the first line it rejects. A record
     * is added only if a Subdisk header was seen.
     */
    private void addMissingSubDisks(List<HostResourceObject> vvmSubDiskList) {

    	if (vvmSubDiskMapper == null) {
    		return;
    	}

    	Iterator<String> dgsIt = vvmSubDiskMapper.keySet().iterator();
    	while (dgsIt.hasNext()) {
    		String diskGroup = dgsIt.next();
    		List<String> dgSubDisks = vvmSubDiskMapper.get(diskGroup);

    		if (dgSubDisks == null) {
    			continue;
    		}
    		
    		Iterator<String> subDiskIt = dgSubDisks.iterator();
    		while (subDiskIt.hasNext()) {
    			String subDiskName = subDiskIt.next();
    			
    			if (isWithin(diskGroup, subDiskName, vvmSubDiskList)) {
    				continue;
    			}
    			
            	List<String> output = null;
            	try {
            		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "VXPRINT_L_", "-g " + diskGroup + " " + subDiskName);
            	} catch (Exception ex) {
            		LogWriter.log.info("vxprint -l has no data returned for sub disk " + diskGroup + "/" + subDiskName);
            		continue;
            	}
            	
                if (output == null || output.size() == 0) {
            		LogWriter.log.info("vxprint -l has no data returned for sub disk " + diskGroup + "/" + subDiskName);
                    continue;
                }

                HostResourceObject hro = null;
                
            	for (int ii = 0; ii < output.size(); ++ii) {
            		String line = output.get(ii).trim();

                    if (!line.equals("")){

                		// set the subdisk parameters
                		try {
							hro = handleSubDisk(line, diskGroup, hro);
						} catch (Exception e) {
							break;
						}
                    }
            	}
            	
                if (hro != null) {
                	vvmSubDiskList.add(hro);
                }
    		}
    	}
        
    }


	/**
	 * A subdisk counts as present when an existing record has the same groupName and the same
	 * subDiskName.
	 */
	private boolean isWithin(String diskGroup, String subDiskName, List<HostResourceObject> vvmSubDiskList) {

		if (vvmSubDiskList == null || vvmSubDiskList.size() == 0) {
			return false;
		}
		
		Iterator<HostResourceObject> it = vvmSubDiskList.iterator();
		while (it.hasNext()) {
			HostResourceObject hro = it.next();
			
			if (diskGroup.equals((String)hro.get("groupName")) && subDiskName.equals((String)hro.get("subDiskName"))) {
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * Applies one trimmed VXPRINT_L_ line to the current subdisk record and returns it; a Subdisk
	 * header starts a new record. A header without ":" throws, and so does an attribute line
	 * arriving before any header. For a non-layered subdisk the disk= value names the drive:
	 * disk=Harddisk3 with subdisk Disk01-02 gives partitionName "Disk #3, Partition #1", subDiskId
	 * PHYSICALDRIVE3 and subDiskIdSuffix "1", since substring(8) drops "Harddisk". Layered
	 * subdisks store the disk= value as diskVolume instead.
	 */
	private HostResourceObject handleSubDisk(String line, String diskGroup, HostResourceObject hro) throws Exception {
    	
        if (line.startsWith("Subdisk")) {
            hro = new HostResourceObject();
        	
            int idx = line.indexOf(':');
            if (idx == -1) {
        		LogWriter.log.info("Invalid line format: " + line);
        		throw new Exception();
            } else {
                	String name = line.substring(idx + 1).trim(); 
                	hro.put("subDiskName", name);
                	hro.put("groupName", diskGroup);
                	hro.setObjectName("VVMSubDisk");
                	hro.setClassName("com.renvizo.hostResource.VVMSubDisk");
                	hro.setServer(serverConfig.getServer());
                	
                	// not layered unless name ends in -S##
                	if (!name.matches(".*-S[0-9]{2}$")) {
                		// Subdisk names ending in -S and two digits are layered, matching the
                		// names the VXPRINT_H_ pass skips.
                		hro.put("isLayered", "N");
                	} else {
                		// layered if name ends in -S##
                		hro.put("isLayered", "Y");
                	}
            }
        } else if (line.startsWith("info")) {
        	int idx = line.indexOf("len=");
        	if (idx != -1) {
        		try {
        			hro.put("capacityKB", String.valueOf(Long.parseLong(line.substring(idx + 4).trim()) / 2));
        		} catch (Exception ex) {
        			// Do Nothing
        		}
        	}
        	if ("Y".equals((String) hro.get("isLayered"))) {
        		setHroParameter(hro, line, "diskVolume", "disk=");
        	} else {
        		String hdName = getMatchString(line, "disk=");
        		
            	String name = (String) hro.get("subDiskName");
        		String[] sd = name.split("-");
        		// A name without exactly one "-" keeps its raw form as partitionName.
        		if (sd.length != 2) {
            		LogWriter.log.error("Invalid sub disk name in vxprint -h " + name);
            		hro.put("partitionName", name);
        		} else {
        			if (hdName != null) {
        				hro.put("partitionName", "Disk #" + hdName.substring(8) + ", Partition #" + String.valueOf(Long.parseLong(sd[1]) - 1));
        				hro.put("subDiskId", hdName.replace("Harddisk", "PHYSICALDRIVE"));
        				hro.put("subDiskIdSuffix", String.valueOf(Long.parseLong(sd[1]) - 1));
        			} else {
        				LogWriter.log.error("Missing disk for subdisk in vxprint -h " + name);
        				hro.put("partitionName", name);
        			}
        		}
        	} 
        } else if (line.startsWith("assoc")) {
        	setHroParameter(hro, line, "plexName", "plex=");
        	setHroParameter(hro, line, "volumeName", "vol=");
        	
        	if (hro.get("volumeName") != null) {
        		String name = (String) hro.get("volumeName");
        		String plexName = (String) hro.get("plexName");

        		// An empty vol= together with a plex name containing "_DCO" marks a DCO subdisk
        		// and takes the volume name from the plex prefix; for example, plex vol1_DCO gives
        		// vol1.
        		if ("".equals(name) && plexName.contains("_DCO")) {
            		int idx = plexName.indexOf("_DCO");
            		hro.put("isDCO", "Y");
            		if (idx != -1) {
                		hro.put("volumeName", plexName.subSequence(0, idx));
            		}
        		}
        		
        		// strip the '-LXX' suffix from the volume name
        		if (name.matches(".*-L[0-9]{2}$")) {
        			hro.put("volumeName", name.substring(0, name.length() - 4));
        		}
        	}
        	
        	// '(log)' on the line marks a DCO plex
        	if (line.contains("(log)")) {
        		hro.put("isDCO", "Y");
        	}
        	
        }
        
        return hro;
 	}

	/**
	 * Sets "rootPlexName" on every subdisk.
	 * if plex name is --P01 then the root plex name is found by looking at the subdisk record for the layered volume
	 * @param vvmVolumeList
	 * @param vvmPlexList
	 * @param vvmSubDiskList
	 */
	public void addRootPlexNames(List<HostResourceObject> vvmVolumeList,
			List<HostResourceObject> vvmPlexList,
			List<HostResourceObject> vvmSubDiskList) {
		
		// Writes the result for every subdisk, including null when the root cannot be found.
		for (int ii = 0; ii < vvmSubDiskList.size(); ++ii) {
			HostResourceObject hro = vvmSubDiskList.get(ii);
    		String rootPlex = getRootPlexName(vvmVolumeList, vvmPlexList, vvmSubDiskList, hro);
    		hro.put("rootPlexName", rootPlex);
		}
	}

	
	
	/**
	 * A plex name that does not end in -P and two digits is its own root. For a layered plex, its
	 * plex record's layeredVolume names the layered volume, and the subdisk whose diskVolume
	 * equals it belongs to the root plex. Example: plex vol1-P01 with layeredVolume vol1-L01
	 * resolves to the plex of the subdisk whose disk= value is vol1-L01. Returns null when either
	 * lookup fails.
	 */
	public String getRootPlexName(List<HostResourceObject> vvmVolumeList, List<HostResourceObject> vvmPlexList,
			List<HostResourceObject> vvmSubDiskList, HostResourceObject subDiskHro) {
		
		String plex = (String) subDiskHro.get("plexName");
		if (!plex.matches(".*-P[0-9]{2}$")) {
			// not a layered plex
			return plex;
		}

		// find layered volume
		String layeredVolume = null;
		for (int ii = 0; ii < vvmPlexList.size(); ++ii) {
			HostResourceObject hro = vvmPlexList.get(ii);
			if (plex.equals(hro.get("plexName"))) {
				layeredVolume = (String) hro.get("layeredVolume");
				break;
			}
		}
		if (layeredVolume == null) {
			return null;
		}

		// find layered subdisk and return associated plex for associated layered volume in subdisk record
		for (int ii = 0; ii < vvmSubDiskList.size(); ++ii) {
			HostResourceObject hro = vvmSubDiskList.get(ii);
			if (layeredVolume.equals(hro.get("diskVolume"))) {
				return (String) hro.get("plexName");
			}
		}

		return null;
	}

    /**
     * Returns the text after matchString up to the next space, or to the end of the line. Example:
     * "info disk=Harddisk3 offset=0 len=2048" gives Harddisk3 for "disk=" and 2048 for "len=".
     * Returns null when matchString is absent, or when either argument is null.
     */
    public String getMatchString(String line, String matchString) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("VVM Matching line::" + line + " matchString::" + matchString);
        }
    	
        if (line == null || matchString == null) {
            return null;
        }
        int idx = line.indexOf(matchString);
        // idx1 is measured from idx, so idx + idx1 is the first space after the match. matchString
        // must not itself contain a space.
        int idx1 = idx != -1 ? line.substring(idx).indexOf(' ') : -1;
        if (idx != -1 && idx1 != -1) {
            return line.substring(idx + matchString.length(), idx + idx1).trim();
        } else if (idx != -1) {
            return line.substring(idx + matchString.length()).trim();
        } else {
            return null;
        }
    }

    /**
     * Leaves any existing value in place when the key is absent from the line.
     */
    public void setHroParameter(HostResourceObject hro, String line, String param, String matchExpr) {
        String val = getMatchString(line, matchExpr);
        if (val != null) {
            hro.put(param, val);
        }
    }

/*------------------------------------------------------------------------- 
 *                     VVM methods end
 *-------------------------------------------------------------------------*/

    /**
     * Make sure to call this function on unused Object(s) to release Heap.
     */
    private void cleanup() {
        // Clears and nulls the diskpart, group, VVM and multipath collections once parse has
        // finished with the DOM. Several of these lists are the objects that were placed in the
        // category maps, so their contents are gone after this call.
        if (physicalDiskList != null) {
            physicalDiskList.clear();
        }
        physicalDiskList = null;
    	
        if (physicalDisks != null) {
            physicalDisks.clear();
        }
        physicalDisks = null;

        if (logicalVolumes != null) {
            logicalVolumes.clear();
        }
        logicalVolumes = null;

        if (volumeGroupList != null) {
            volumeGroupList.clear();
        }
        volumeGroupList = null;

        if (volumeGroupMemberList != null) {
            volumeGroupMemberList.clear();
        }
        volumeGroupMemberList = null;
        
        if (vvmDisks != null) {
            vvmDisks.clear();
        }
        vvmDisks = null;

        if (vvmDiskList != null) {
            vvmDiskList.clear();
        }
        vvmDiskList = null;

        if (vvmPlexList != null) {
            vvmPlexList.clear();
        }
        vvmPlexList = null;

        if (vvmSubDiskList != null) {
            vvmSubDiskList.clear();
        }
        vvmSubDiskList = null;

        if (vvmVolumeList != null) {
            vvmVolumeList.clear();
        }
        vvmVolumeList = null;

        if (null != vvmVolumeLabelMapper) {
        	vvmVolumeLabelMapper.clear();
        }
        vvmVolumeLabelMapper = null;
        
        if (null != vvmSubDiskMapper) {
        	vvmSubDiskMapper.clear();
        }
        vvmSubDiskMapper = null;
        
        if (null != powermtLunsList) {
        	powermtLunsList.clear();
        }
        powermtLunsList = null;
    }

	/**
	 * Splits the path listing into one section per "Pseudo name=" line and keeps the disk name
	 * after those 12 characters, with harddisk<n> becoming PHYSICALDRIVE<n>. Each section's path
	 * table is parsed with its header on row 7. Every hardware path of the form
	 * port<p>\path<b>\tgt<t>\lun<l> is stored with its four numbers. Example:
	 * port2\path0\tgt1\lun3 gives scsiPort 2, scsiBusNumber 0, scsiTargetNumber 1 and scsiOSLun 3.
	 */
	private void getPowermtLunsInformation() {
		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("getPowermtLunsInformation started");
		}
		List<String> output = null; 
		
		try {
			output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,"POWERMT_LUNS");
		} catch (Exception e) {
			LogWriter.log.info("getPowermtLunsInformation commands not successful");
			serverConfig.addSkipSoftware("SW_POWERMT_LUNS");
			isPowermtSuccess = false;	
		}
		
		// A failed command also leaves output null, so both cases end here, with SW_POWERMT_LUNS
		// added to the skip list.
		if (output == null || output.size() == 0) {
			LogWriter.log.info("getPowermtLunsInformation commands has no data returned. No volumes reported");
			serverConfig.addSkipSoftware("SW_POWERMT_LUNS");
			isPowermtSuccess = false;
			return;
		}

		Iterator outputIt =  output.iterator();
		List<List<String>> sectionList  = new ArrayList<List<String>>();
		List<String> section = null;
		while(outputIt.hasNext()){
			String line = (String)outputIt.next();
			if(line.startsWith("Pseudo name=")){
				if(section != null){
					sectionList.add(section);
				}
				section  = new ArrayList<String>();
			}
			if(section != null){
				section.add(line);
			}
		}
		if(section != null){
			sectionList.add(section);
		}
		
		Iterator<List<String>> sectionListIt  =  sectionList.iterator();
		List<String> targetSection = null;
		ConfigurableParser parser = null;

		while(sectionListIt.hasNext()){
			targetSection = sectionListIt.next();
			String diskName  = null;
			if(targetSection.size() > 0){
				int idx = targetSection.get(0).indexOf("Pseudo name=");
				if(idx  != -1 ){
					// The section starts with "Pseudo name=", so substring(12) is the disk name
					// that follows it.
					diskName = targetSection.get(0).substring(12);
					if(diskName.startsWith("harddisk")){
						diskName = diskName.replace("harddisk","PHYSICALDRIVE");
					}
				}
			}
			
			if(diskName != null){
				ParserConfig config = new ParserConfig();
				config.setTask("LunMapping");
				Instruction instruction = new Instruction();
				instruction.setCommand("POWERMT_LUNS");
				instruction.setCommandOutput(targetSection);
				instruction.setTitle("pathNum,hwPath,ioPath,nil,length,nil,state,last");
				instruction.setTitleRow(7);
				config.setInstruction(instruction);
				parser = new ConfigurableParser(serverConfig);
				List objects = parser.parseToMaps(config);
				if(objects == null || objects.size() == 0){
					LogWriter.log.info(new StringBuilder("No Paths found for the disk ").append(diskName).toString());
				}else{
					Iterator it = objects.iterator();
					while(it.hasNext()){
						HostResourceObject src = (HostResourceObject)it.next();
						String hwPath = (String) src.get("hwPath");
						if (hwPath != null && hwPath.startsWith("port")){
							// Paths missing any of the three separators are skipped. Offsets 4, +5
							// and +4 skip "port", "\path" and "\tgt" or "\lun".
							int idx1 = hwPath.indexOf("\\path");
							int idx2 = hwPath.indexOf("\\tgt");
							int idx3 = hwPath.indexOf("\\lun");
							if (idx1 == -1 || idx2 == -1 || idx3 == -1) {
								continue;
							}
							try{
								HostResourceObject powermtLunHro = new HostResourceObject();
								powermtLunHro.put("scsiPort", hwPath.substring(4, idx1));
								powermtLunHro.put("scsiBusNumber", hwPath.substring(idx1 + 5, idx2));
								powermtLunHro.put("scsiTargetNumber", hwPath.substring(idx2 + 4, idx3));
								powermtLunHro.put("scsiOSLun", hwPath.substring(idx3 + 4));
								powermtLunHro.put("diskId", diskName);
								if (powermtLunsList == null) {
									powermtLunsList = new ArrayList<HostResourceObject>();
								}
								powermtLunsList.add(powermtLunHro);
							}catch(Exception e){
								LogWriter.log.warn(new StringBuilder("Incorrect HW Path found for the disk ").append(diskName).append(" ").append(hwPath).toString());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Matches on the LUN carried in the device name alone.
	 */
	public String findRawPathFromEmcPaths(String scsiDeviceName) {
		return findRawPathFromEmcPaths(scsiDeviceName,"");
	}
	
	/**
	 * Parses a device name of the form ...Scsi<port>:<bus>:<target>:<lun>, where all four must be
	 * integers. Returns the diskId of the first path record with the same port, bus and target
	 * whose scsiOSLun equals either the given lun, when it is non-empty, or the name's own LUN.
	 * Example: "Scsi2:0:1:3" matches the record from port2\path0\tgt1\lun3. Returns null when the
	 * list was never filled or the name does not fit.
	 */
	public String findRawPathFromEmcPaths(String scsiDeviceName, String lun) {
		if(scsiDeviceName == null || powermtLunsList == null){
			return null;
		}
		int idx = scsiDeviceName.indexOf("Scsi");
		if(idx == -1){
			return null;
		}
		String[] tnum = scsiDeviceName.substring(idx+4).split(":");
		
		if(tnum == null || tnum.length != 4 || !isInteger(tnum[0],tnum[1],tnum[2],tnum[3])){
			return null;
		}
		Iterator<HostResourceObject> it = powermtLunsList.iterator();
		HostResourceObject hro;
		while(it.hasNext()){
			hro = it.next();
			if(tnum[0].equals(hro.get("scsiPort"))
			&& tnum[1].equals(hro.get("scsiBusNumber"))
			&& tnum[2].equals(hro.get("scsiTargetNumber"))
			&& (!"".equals(lun) && lun.equals(hro.get("scsiOSLun")) 
				|| tnum[3].equals(hro.get("scsiOSLun")))){
				return (String)hro.get("diskId");
			}
		}
		return null;
	}

	/**
	 * True only when all four parts parse as int.
	 */
	private boolean isInteger(String scsiId, String channel, String target, String lun){
		try{
			Integer.parseInt(scsiId);
			Integer.parseInt(channel);
			Integer.parseInt(target);
			Integer.parseInt(lun);
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * More than one distinct array node WWN across hbaverify's HBAAttribute records means the host
	 * is multi-array. Throws on null hbaverifyData; the caller catches that.
	 */
	private boolean isHostMultiArray(Map<String, List<HostResourceObject>> hbaverifyData) {
		boolean mutliArrayHost = false;
		List<HostResourceObject> hbaAttributeList = hbaverifyData.get("HBAAttribute");
		arrayNodeWWNList  = new ArrayList<String>();
		if (hbaAttributeList != null) {
			for (HostResourceObject hostResourceObject : hbaAttributeList) {
				String arrayNodeWWN = (String) hostResourceObject.get(WWNParser.HBA_ARRAY_NODEWWN);
				if (arrayNodeWWN != null && !arrayNodeWWNList.contains(arrayNodeWWN)) {
					arrayNodeWWNList.add(arrayNodeWWN);
				}
			}
		}
		LogWriter.log.debug("Checking if host is connected to more than one array and arrayNodeWWNList size is "+arrayNodeWWNList.size());
		if(arrayNodeWWNList.size()  > 1){
			mutliArrayHost = true;
		}
		return mutliArrayHost;
	}
	
	/**
	 * Merges exactly like the five-argument version. LUN mappings are then filtered by
	 * getProcessedLunMapping when a disk-to-array map is given, falling back to the unfiltered
	 * list if filtering throws or keeps nothing.
	 */
	private Map<String, List<HostResourceObject>> getUniqueHBAData(
			Map<String, List<HostResourceObject>> wmiData,
			Map<String, List<HostResourceObject>> hbaverifyData,
			Map<String, List<HostResourceObject>> qlogicData,
			Map<String, List<HostResourceObject>> emulexData,
			Map<String, List<HostResourceObject>> fcinfoData, 
			Map<String, String> diskArrayNodeWWNMap) {
		Map<String, List<HostResourceObject>> combinedData = new HashMap<String, List<HostResourceObject>>();

		Map<String, HostResourceObject> combinedPorts = new HashMap<String, HostResourceObject>();
		Map<String, HostResourceObject> combinedAttributes = new HashMap<String, HostResourceObject>();
		Map<String, HostResourceObject> combinedLuns = new HashMap<String, HostResourceObject>();

		Map<String, Set<String>> hbaDeviceNameMap = new HashMap<String, Set<String>>();
		if(wmiData != null){
			combine(hbaDeviceNameMap, combinedPorts, wmiData.get("HBAPort"));
		}
		if(hbaverifyData != null){
			combine(hbaDeviceNameMap, combinedPorts, hbaverifyData.get("HBAPort"));
		}
		if(qlogicData != null){
			combine(hbaDeviceNameMap, combinedPorts, qlogicData.get("HBAPort"));
			combineAttributes(combinedAttributes, qlogicData.get("HBAAttribute"));
		}
		if(emulexData != null){
			combine(hbaDeviceNameMap, combinedPorts, emulexData.get("HBAPort"));
			combineAttributes(combinedAttributes, emulexData.get("HBAAttribute"));
		}
		if(wmiData != null){
			combineAttributes(combinedAttributes, wmiData.get("HBAAttribute"));
		}
		if(hbaverifyData != null){
			combineAttributes(combinedAttributes, hbaverifyData.get("HBAAttribute"));
		}

		if(fcinfoData!=null){
			combine(hbaDeviceNameMap, combinedPorts, fcinfoData.get("HBAPort"));
			combineAttributes(combinedAttributes, fcinfoData.get("HBAAttribute"));
		}

		Set<String> hbaNameList = getHBADeviceNameList(combinedPorts);
		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("Combined HBADeviceName List: " + hbaNameList);
		}

		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("Combined HBADeviceName Map: " + hbaDeviceNameMap);
		}

		if(hbaverifyData != null){
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns, hbaverifyData.get("LunMapping"));
		}
		if(qlogicData != null){
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns, qlogicData.get("LunMapping"));
		}
		if(emulexData != null){
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns, emulexData.get("LunMapping"));
		}
		if(fcinfoData!=null){
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns, fcinfoData.get("LunMapping"));
		}
		if(wmiData != null){
			combineWithLun(hbaNameList, hbaDeviceNameMap, combinedLuns, wmiData.get("LunMapping"));
		}

		List<HostResourceObject> portsList = new ArrayList<HostResourceObject>();
		portsList.addAll(combinedPorts.values());

		List<HostResourceObject> attributesList = new ArrayList<HostResourceObject>();
		attributesList.addAll(combinedAttributes.values());

		List<HostResourceObject> lunsList = new ArrayList<HostResourceObject>();
		lunsList.addAll(combinedLuns.values());

		if(portsList.size() > 0){
			combinedData.put("HBAPort", portsList);
		}
		if(attributesList.size() > 0){
			combinedData.put("HBAAttribute", attributesList);
		}
		if(lunsList.size() > 0){
			boolean errorGettingModifiedLunList=false;
			List<HostResourceObject> modifiedLunsList = new ArrayList<HostResourceObject>();
			try {
				if(diskArrayNodeWWNMap!=null){
					modifiedLunsList = getProcessedLunMapping(lunsList,diskArrayNodeWWNMap);
				}
			} catch (Exception e) {
				LogWriter.log.error("Exception getting modified physical disk to lun mapping using physical drive to array mapping "+e.getMessage());
				errorGettingModifiedLunList=true;
			}
			// An empty filtered list falls back to all LUNs, so a map that matches nothing never
			// empties LunMapping.
			if(errorGettingModifiedLunList==false && modifiedLunsList.size() > 0){
				combinedData.put("LunMapping", modifiedLunsList);
			}else{
				combinedData.put("LunMapping", lunsList);
			}
		}
		
		if(LogWriter.log.isDebugEnabled()){
			LogWriter.log.debug("Merged Data ===> " + combinedData);
		}
		
		return combinedData;
	}

	/**
	 * Keeps LUNs whose LUNDISKFOUND flag is "true". Others are kept only when the map's array node
	 * WWN for their rawDiskPath equals their own arrayNodeWWN, so a disk missing from the map
	 * drops the LUN. Any exception for a LUN, including a missing flag, keeps it. Example: with
	 * disk2 mapped to array A, a LUN on disk2 reporting A stays and one reporting B is dropped.
	 */
	private List<HostResourceObject> getProcessedLunMapping(List<HostResourceObject> luns, Map<String, String> diskToArrayNodeWWNMapping) {
		List<HostResourceObject> lunsModified =new ArrayList<HostResourceObject>() ;

		for (HostResourceObject hostResourceObject : luns) {
			try {
				String diskDrive =(String) hostResourceObject.get("rawDiskPath");
				boolean foundDiskToLunMapping = ((String) hostResourceObject.get(WWNParser.LUNDISKFOUND)).equals("true")?true:false;
				if (!foundDiskToLunMapping) {
					String arrayNodeWWN = diskToArrayNodeWWNMapping.get(diskDrive);
					if (arrayNodeWWN != null) {
						if (arrayNodeWWN.equals(hostResourceObject.get("arrayNodeWWN"))) {
							if(!lunsModified.contains(hostResourceObject)){
								lunsModified.add(hostResourceObject);
							}
						} else {
							LogWriter.log.info("Ignoring DiskDrive "+hostResourceObject.get("rawDiskPath")+" as it is associated with in correct array "+hostResourceObject.get("arrayNodeWWN"));
						} 
					} else {
						LogWriter.log.debug("ArrayNodeWWN for disk drive "+diskDrive + " not found");
					}

				} else {
					if(!lunsModified.contains(hostResourceObject)){
						lunsModified.add(hostResourceObject);
					}
				}
			
			}catch (Exception e) {
				LogWriter.log.debug("Error processing LunMapping for hostResourceObject   "+hostResourceObject+" " +  e);
				if(!lunsModified.contains(hostResourceObject)){
					lunsModified.add(hostResourceObject); 
				}
			}
		}

	     return lunsModified;
    }

	/**
	 * Copies every entry into the destination and returns it. A null or empty source leaves the
	 * destination unchanged.
	 */
	private Map<String, String> getTranferredDiskToArrayMap(
			Map<String, String> diskArrayNodeWWNMapSource,
			Map<String, String> diskArrayNodeWWNMapDest) {
		if (diskArrayNodeWWNMapSource != null && diskArrayNodeWWNMapSource.size() > 0) {
			Set<String> keys = diskArrayNodeWWNMapSource.keySet();
			for (String key : keys) {
				diskArrayNodeWWNMapDest.put(key,
						diskArrayNodeWWNMapSource.get(key));
			}
			return diskArrayNodeWWNMapDest;
		}
		return diskArrayNodeWWNMapDest;
	}
	
	

	
	/**
	 * Re-runs hbaverify until every non direct-attached physical disk has an
	 * array mapping or the configured number of extra runs is used up.
	 */
	private Map<String, String> getDiskToArrayMapping(Map<String, List<HostResourceObject>> hbaverifyData, Map<String, String> diskArrayNodeWWNMap, RawDiskPathMapper rawDiskPathMapper) {
		// Runs hbaverify again until the map covers every distinct physical disk path that is not
		// direct-attached, or the run limit is reached. The settings HBAVERIFY_NUM_DELAY_SECS and
		// NUM_HBAVERIFY_RUN default to 10 seconds and 10 runs, so with defaults there are at most
		// 10 attempts, each after a 10000 ms sleep. Example: 8 disk paths, 3 of them
		// direct-attached, and 3 mapped disks mean the loop waits for 5 keys. A non-numeric
		// setting throws out to the caller's catch.
		InvocationType oldInvocation = serverConfig.getInvocationType();
		LogWriter.log.debug("Inside new getDiskToArrayMapping which is called for  multiple execution of hbaverify for multiarray host.");
		int retryDelay;
		int numExtraRuns;
		
		int upperLimitForExtraExecutionOfHbaVerify=1;

		String retryDelayStr = UserConfigurableParam.getInstance().getValue("HBAVERIFY_NUM_DELAY_SECS");
		String numExtraRunsStr = UserConfigurableParam.getInstance().getValue("NUM_HBAVERIFY_RUN");
		if(retryDelayStr== null){
			retryDelayStr="10";
			LogWriter.log.debug("Advance parameter HBAVERIFY_NUM_DELAY_SECS is null using default value of 10 seconds.");
		}
		if(numExtraRunsStr== null){
			numExtraRunsStr="10";
			LogWriter.log.debug("Advance parameter HBAVERIFY_NUM_DELAY_SECS is null using default value of 10.");
		}

		retryDelay = Integer.parseInt(retryDelayStr)*1000;
		numExtraRuns = Integer.parseInt(numExtraRunsStr);

		List <String> physicalDiskNames = new ArrayList <String>();
        // Counts distinct rawDiskPath values in physicalDiskList, which must already be filled by
        // the Disk category.
        for(int i=0;i<physicalDiskList.size();i++){
        	HostResourceObject phyDisk = (HostResourceObject)physicalDiskList.get(i);
        	if(!physicalDiskNames.contains((String)phyDisk.get("rawDiskPath"))){
        		physicalDiskNames.add((String)phyDisk.get("rawDiskPath"));
        	}
        }
        LogWriter.log.debug("Number of physicalDisks in getDiskToArrayMapping is "+physicalDiskNames.size() );  
        serverConfig.setInvocationType(InvocationType.COPY_FILES_EXECUTE);
        LogWriter.log.debug("InvocationType() for host " +serverConfig.getHost() + " before executing hbaverify additionally is "+serverConfig.getInvocationType());
        if (diskArrayNodeWWNMap == null) {
        	LogWriter.log.debug("NOT proceeding with multiple hbaverify execution run as diskArrayNodeWWNMap is null");
            return null;
        } else {
			// The test is inequality, so a map with more keys than the target also keeps the loop
			// going until the limit. Attempts that fail or return false still count toward the
			// limit.
			while (diskArrayNodeWWNMap.keySet().size()!= physicalDiskNames.size()-directAttachedStorageDiskList.size() 
				&& upperLimitForExtraExecutionOfHbaVerify<=numExtraRuns) {
				try {
			       Thread.sleep(retryDelay);
			    }catch (InterruptedException e){
			    	LogWriter.log.error("InterruptedException  while waiting before trying to run hbaverify info command "+e.getMessage());
				}
			    try {
					HbaverifyParser hbaVerifyParser = new HbaverifyParser(this, serverConfig, "HBAVERIFY_NO_DLL");						
					hbaVerifyParser.setRawDiskPathMapper(rawDiskPathMapper);
					LogWriter.log.debug("In multiple execution of hbaverify ---Going to execute hbaverify "+upperLimitForExtraExecutionOfHbaVerify);
					boolean result = hbaVerifyParser.executeCommand();
					if(result==true){
						LogWriter.log.debug("Command hbaverify -info is executed additionally "+upperLimitForExtraExecutionOfHbaVerify+" time");
						// Each successful run's map is appended, then the merged map is rebuilt
						// from the whole list, with earlier runs winning for a disk. Clearing
						// first empties the map object the caller passed in, which is why the
						// caller copied run 1 beforehand.
						hbaVerifyParser.parseToGetDiskArrayMapping();
	 					Map<String, String> diskArrayNodeWWNMapTemp = hbaVerifyParser.getDiskArrayNodeWWNMap();
						LogWriter.log.debug("Disk to array Node WWN map specific to this execution of hbaverify is "+ diskArrayNodeWWNMapTemp.size()); 
	     				disktoArrayNodeWWnMapList.add(diskArrayNodeWWNMapTemp);
	     				diskArrayNodeWWNMap.clear();
	     				diskArrayNodeWWNMap =getUniqueDisktoArrayMapping(disktoArrayNodeWWnMapList);
					}else{
						LogWriter.log.debug("hbaVerifyParser.executeCommand() returned false for additional execution number "+upperLimitForExtraExecutionOfHbaVerify +"  and hence not parsing its output.");
					}
				}catch(Exception e){
					LogWriter.log.error("Exception executing hbaverify -info ", e.getMessage());
				}
				upperLimitForExtraExecutionOfHbaVerify = upperLimitForExtraExecutionOfHbaVerify +1;
			}
		}
        serverConfig.setInvocationType(oldInvocation);   
        LogWriter.log.debug("InvocationType() for host " +serverConfig.getHost() + " before executing hbaverify additionally is "+serverConfig.getInvocationType());
        // If the count still differs, a message is added saying the next collection may complete
        // the disk-to-LUN mapping.
        if (diskArrayNodeWWNMap.keySet().size()!= physicalDiskNames.size()-directAttachedStorageDiskList.size() ) {
        	String message="Unable to determine the LUN mapping for all physical disks after multiple executions of hbaverify -info.";
        	LogWriter.log.info(message);
    		MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, 
    				MsgConstants.MsgType.DATA_CAPTURE_FAILURE, message );
    		msg.setResolution("Subsequent data collection may capture complete disk-to-LUN mapping. Check the status after the next data collection run.");
    		serverConfig.addMessage(msg);
        }
        // The counter starts at 1 and is incremented after each attempt, so the value logged is
        // one more than the number of attempts made.
        LogWriter.log.debug("hbaverify -info  command was run "+upperLimitForExtraExecutionOfHbaVerify+" additionally");
		return diskArrayNodeWWNMap;
	}

	Map getUniqueDisktoArrayMapping(List<Map<String, String>> disktoArrayNodeWWnMaps) {
		Map<String, String> disktoArrayNodeWWnMapFinal = new HashMap<String, String>();
		if(disktoArrayNodeWWnMaps==null || disktoArrayNodeWWnMaps.size()<=0){
    		return disktoArrayNodeWWnMapFinal;
		}else{
			for (Map<String, String> disktoArrayNodeWWnMapCurrent : disktoArrayNodeWWnMaps) {
				for (String key : disktoArrayNodeWWnMapCurrent.keySet()) {
					if(!disktoArrayNodeWWnMapFinal.containsKey(key)){
						disktoArrayNodeWWnMapFinal.put(key, disktoArrayNodeWWnMapCurrent.get(key));
					}
				}
			}
			return  disktoArrayNodeWWnMapFinal;
		}
	}

}
