/*
 * Collects storage details from a Linux host: it runs shell commands such as rpm, df, fdisk and
 * cat through CommandExecutor, then turns their text output into HostResourceObject records
 * grouped by category. getCategoryData sends each category name to a collector. Several collectors
 * leave results in instance fields that later ones read. The disk pass fills the partition map,
 * the partition list and the device-mapper list. The file-system pass fills the mount list and may
 * add partitions. The iSCSI passes store the initiator name and the LUN mappings, and the HBA or
 * LUN pass creates the HBA parser that the fdisk disk path relies on. The order returned by
 * getCategories satisfies these links, and parse has to store the server configuration before any
 * collector runs.
 */
package com.renvizo.parser.linux;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.Partition;
import com.renvizo.hostResource.VIODisk;
import com.renvizo.parser.CategoryManager;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerCache;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.ServerParser;
import com.renvizo.parser.WWNParserHelper;
import com.renvizo.parser.common.WWNCommonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

/**
 * This is the parser for storage device data from Linux servers to WWN.
 */
public class WWNLinuxParser implements CustomParser, ServerParser {
    /**
     * -k reports sizes in 1K blocks and -T adds a type column, which is why the FileSystem title
     * puts fileType second.
     */
    private static final String FILESYSTEM_COMMAND = "df -kT";

    /**
     * Fallback disk source, used only when /proc/partitions yields no parsed rows, returns no
     * lines, or throws; its per-disk blocks are cut apart by a regex in getDisksUsingFDisk.
     */
    private static final String PH_DISK_COMMAND = "fdisk -l";

    /**
     * First disk source tried by getDisks; its rows are read as major, minor, block count and
     * device name.
     */
    private static final String CAT_PROC_PARTITIONS = "cat /proc/partitions";

    /**
     * Created lazily by getHBACategory or getLUNCategory and then reused; getPhysicalDisk and
     * getIscsiFromIscsiAdm call it without creating it, so HBA or LUN has to run before them.
     */
    HbaInformationParser hbaInfoParser = null;

    /* Disk partitions found by /proc/partitions, fdisk -l or df */
    private List diskPartitionsList = null;

    // File systems and their mount points as reported by df -kT
    private List<Partition> fileSystemMountList = null;

    /**
     * Set by parse and read by every collector, including those that also receive a ServerConfig
     * argument.
     */
    private ServerConfig serverConfig;

    /**
     * Set by getISCSIPortData to the value from the last InitiatorName line it read, and copied
     * into every iSCSI LUN mapping, so IScsiPort has to run before IScsiLUN for the mappings to
     * carry it.
     */
    private String initiatorName = null;

    /**
     * Run with -l by getIscsiFromIscsiLs, whose labelled output lines are read in sequence as a
     * small state machine.
     */
    private final static String ISCSI_COMMAND = "iscsi-ls";

    /**
     * Replaced by whichever iSCSI LUN source returns; getPhysicalDisk searches it by rawDiskPath
     * when the HBA parser has no LUN data for a disk.
     */
    private ArrayList iscsiLUNMappings = null;

    /**
     * Maps a partition name such as sda1 to its VolumePartition object. Filled by
     * getDisksUsingProc and getPartition and never cleared. getPhysicalDisk uses it to drop
     * partitions from the disk list, getFileSystem uses it to spot disks with no partition, and it
     * is handed to the helper after the Disk category.
     */
    private HashMap partitionMap = new HashMap();

    /**
     * DiskInfo entries, one per fdisk block. getDisksUsingProc resets it to an empty list, so
     * after the /proc path getFileSystem has no disk to associate.
     */
    private List disksList = null;

    /**
     * Device-mapper rows (names starting dm-) from /proc/partitions; appended rather than
     * replaced, and passed to the native volume parser.
     */
    private List<HostResourceObject> dmDisksList = null;

    @Override
    public boolean skipXMLMappingGeneration(String cat, String task) {

        // Always false, so XML mapping generation runs for every category and task.
        return false;
    }

    @Override
    public List<String> getCategories() {
        // These names are the keys getCategoryData dispatches on; their order also follows the
        // data links, e.g. IScsiPort before IScsiLUN and Disk before FileSystem before Volume.
        return Arrays.asList(
                "HBA",
                "LUN",
                "IScsiPort",
                "IScsiLUN",
                "Disk",
                "FileSystem",
                "MultiDisk",
                "DiskAlias", 
                "Volume", 
                "MultiPathSoftwareInfo",
                "VolumeManagerSoftwareInfo"
        );
    }

    @Override
    public void postCategoryMappings(String category) {
    }

    @Override
    public void doCategoryMappings(WWNParserHelper parserHelper, String cat,
            Map<String, List<HostResourceObject>> data) {
        // A null map means the category produced nothing to map.
        if (data == null) {
            return;
        }
        // Only Volume needs a second pass; by now the mount list from FileSystem and the volume
        // partitions in data both exist.
        if (cat.equals("Volume")) {
            // Now that the VolumePartition, LDisk and Fs objects are prepared
            // map Filesystems to partitions and LDisk
            try {
                WWNCommonParser commonParser = new WWNCommonParser(
                        serverConfig);
                // Set the device mapper path map in to the common parser.
                commonParser.setDmMap(parserHelper.getDeviceMapperPathMap());

                // A missing VolumePartition key passes null here; any failure from the mapping
                // lands in the catch below.
                commonParser.mapFileSystemPartitions(
                        data.get("VolumePartition"),
                        fileSystemMountList);
            } catch (Exception e) {
                // The error does not stop collection; it is logged and recorded against Volume so
                // other categories still report.
                LogWriter.log.debug("Mapping of partitions to file systems failure: ", e);
                MsgLog msg = new MsgLog(serverConfig.getServer(),
                        serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
                        MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        "Mapping of partitions to file systems failed!");
                msg.setDetail("Verify XML generated for the File Systems and Volume Partitions");
                serverConfig.addParseFailure("Volume", msg);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, List<HostResourceObject>> getCategoryData(
            WWNParserHelper parserHelper, ServerConfig serverConfig, String cat,
            Map catDataMap, ServerCache cache, String[] prefCommands,
            String[][] commands) throws DataCollectionException {
        if (cat.equals("FileSystem")) {
            // Passes the disksList field left by the Disk category, so FileSystem output depends
            // on Disk having run first.
            return getFileSystem(disksList);
        } else if (cat.equals("Volume")) {
            return getVolumeCategory(parserHelper, serverConfig, cat,
                    catDataMap, cache, prefCommands);
        } else if (cat.equals("HBA")) {
            return getHBACategory(serverConfig, cat, cache, prefCommands);
        } else if (cat.equals("LUN")) {
            return getLUNCategory(serverConfig, cat, cache, prefCommands);
        } else if (cat.equals("IScsiPort")) {
            return getISCSIPortData();
        } else if (cat.equals("IScsiLUN")) {
            return getISCSILUNMappingData();
        } else if (cat.equals("Disk")) {
            Map<String, List<HostResourceObject>> disks = getDisks();
            // The partition map is filled while getDisks runs, so it is handed to the helper only
            // afterwards.
            parserHelper.setPartitionMap(partitionMap);
            return disks;
        } else if (cat.equals("MultiDisk")) {
            // MultiDisk and DiskAlias are built wholly by the helper from the same arguments.
            return parserHelper.getMultiDiskCategory(serverConfig, cat,
                    catDataMap, cache, prefCommands);
        } else if (cat.equals("DiskAlias")) {
            return parserHelper.getDiskAliasCategory(serverConfig, cat,
                    catDataMap, cache, prefCommands);
        } else if (cat.equals("MultiPathSoftwareInfo")) {
            return getMultipathSoftwareInfo(serverConfig);
        } else if (cat.equals("VolumeManagerSoftwareInfo")) {
            return getVolumeManagerSoftwareInfo(serverConfig);
        } else {
            // An unknown category name yields null.
            return null;
        }
    }

    private Map<String, List<HostResourceObject>> getMultipathSoftwareInfo(
            ServerConfig config) {
        // Each probe contributes an object only when its rpm query finds the package, so the list
        // may be empty but the returned map always holds it.
        List<HostResourceObject> hros = new ArrayList<HostResourceObject>();

        HostResourceObject nativeLinuxMultipath = getNativeMultipathingSoftware(config);
        if (nativeLinuxMultipath != null) {
            hros.add(nativeLinuxMultipath);
        }
        HostResourceObject veritasMultipath = getVeritasMultipathingSoftware(config);
        if (veritasMultipath != null) {
            hros.add(veritasMultipath);
        }
        HostResourceObject powerpathMultipath = getPowerpathMultipathingSoftware(config);
        if (powerpathMultipath != null) {
            hros.add(powerpathMultipath);
        }

        Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
        data.put("MultiPathSoftwareInfo", hros);
        return data;
    }

    private HostResourceObject getNativeMultipathingSoftware(
            ServerConfig config) {
        String packageName = "device-mapper-multipath";
        String vendor = "None";
        String name = packageName;

        return getSoftwareInfoViaRpm(config, packageName, vendor, name,
                "MultiPath");
    }

    private HostResourceObject getVeritasMultipathingSoftware(ServerConfig config) {
        String packageName = "VRTSvxvm-platform";
        String vendor = "Symantec Corporation";
        String name = "Veritas Dynamic Multipathing";

        return getSoftwareInfoViaRpm(config, packageName, vendor, name,
                "MultiPath");
    }

    private HostResourceObject getPowerpathMultipathingSoftware(
            ServerConfig config) {
        String packageName = "EMCpower.LINUX";
        String vendor = "EMC Corporation";
        String name = "EMC PowerPath";

        return getSoftwareInfoViaRpm(config, packageName, vendor, name,
                "MultiPath");
    }

    /**
     * Runs rpm -q for one package and builds a SoftwareInfo object from the first output line that
     * contains the package name followed by '-'. Returns null when rpm prints nothing, when no
     * line holds that marker, or when the command throws; a throw is only logged at info level.
     */
    private HostResourceObject getSoftwareInfoViaRpm(ServerConfig config,
            String packageName, String vendor, String name, String type) {
        try {
            String cmd = "rpm -q " + packageName;
            List raw = HostCollectorUtil.getCommandResult(config, cmd);
            boolean hasOutput = raw != null && raw.size() > 0;
            if (!hasOutput) {
                return null;
            }

            // Matching on the name plus '-' stops rpm's "package X is not installed" line, which
            // has a space after the name, from being read as a version.
            String marker = packageName + "-";
            String possibleVersionString = findVersionString(raw, marker);
            if (null == possibleVersionString
                    || possibleVersionString.trim().length() <= 0) {
                return null;
            }

            // The version is whatever follows the marker: for package abc and the line abc-1.2-3,
            // indexOf gives 0, the marker length is 4, and the version becomes 1.2-3.
            int offset = possibleVersionString.indexOf(packageName + "-")
                    + (packageName + "-").length();
            if (offset <= -1) {
                return null;
            }

            // Strip the package name prefix; the rest is the version.
            String version = possibleVersionString.substring(offset);
            HostResourceObject hro = new HostResourceObject();
            hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
            hro.setServer(config.getServer());
            hro.setObjectName("SoftwareInfo");
            hro.put("vendor", vendor);
            hro.put("name", name);
            hro.put("version", version != null & version.trim().length() > 0 ? version : "No version provided");
            hro.put("type", type);
            return hro;

        } catch (Exception e) {
            LogWriter.log.info("Could not execute rpm command.  Message returned: "
                    + e.getMessage());
        }

        return null;

    }

    private Map<String, List<HostResourceObject>> getVolumeManagerSoftwareInfo(
            ServerConfig config) {
        // Same shape as the multipath list; one vendor package is queried here as well as in the
        // multipath list, so rpm runs twice for it and yields two objects with different names and
        // types.
        List<HostResourceObject> hros = new ArrayList<HostResourceObject>();

        HostResourceObject nativeVolumeManager = getNativeVolumeManagerSoftware(config);
        if (nativeVolumeManager != null) {
            hros.add(nativeVolumeManager);
        }
        HostResourceObject veritasVolumeManager = getVeritasVolumeManagerSoftware(config);
        if (veritasVolumeManager != null) {
            hros.add(veritasVolumeManager);
        }

        Map<String, List<HostResourceObject>> data = new HashMap<String, List<HostResourceObject>>();
        data.put("VolumeManagerSoftwareInfo", hros);
        return data;
    }

    private HostResourceObject getNativeVolumeManagerSoftware(
            ServerConfig config) {
        String packageName = "lvm";
        String vendor = "None";
        String name = "Linux Logical Volume Manager";

        return getSoftwareInfoViaRpm(config, packageName, vendor, name,
                "VolumeManager");
    }

    private HostResourceObject getVeritasVolumeManagerSoftware(
            ServerConfig config) {
        String packageName = "VRTSvxvm-platform";
        String vendor = "Symantec Corporation";
        String name = "Veritas Volume Manager";

        return getSoftwareInfoViaRpm(config, packageName, vendor, name,
                "VolumeManager");
    }

    /**
     * Returns the first non-null line containing the marker, or an empty string, which the caller
     * treats the same as no match.
     */
    private String findVersionString(List raw, String marker) {
        for (Object object : raw) {
            if (object != null) {
                String s = object.toString();
                if (s.indexOf(marker) > -1) {
                    return s;

                }
            }
        }
        return "";

    }

    @Override
    public String[][] getCommands(String cat) {
        // Commands come from the shared category table; the second argument is passed unchanged.
        return CategoryManager.getCommands(cat, 2);
    }

    /**
     * Builds HBA port data from the shared HBA parser, then adds HBAAttribute objects from two
     * vendor-specific attribute readers. Each step's failure is logged and ignored, so the result
     * holds whatever succeeded; it is null when the port read failed and neither reader returned a
     * list.
     */
    public Map<String, List<HostResourceObject>> getHBACategory(
            ServerConfig serverConfig, String cat, ServerCache cache,
            String[] prefCommands) {
        if (hbaInfoParser == null) {
            hbaInfoParser = new HbaInformationParser(serverConfig, cache);
        }
        Map<String, List<HostResourceObject>> data = null;
        try {
            data = hbaInfoParser.getHbaPort(cat, prefCommands);
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log
                        .debug("Unable to get HBA Port/Luninformation completely.");
            }
        }
        // Qlogic
        List qlogicAttrList = null;
        try {
            WWNCommonParser hbaAttributeParser = new WWNCommonParser(
                    serverConfig);
            qlogicAttrList = hbaAttributeParser
                    .getHbaAttributeElementForQlogic(2);
        } catch (Exception e) {
            LogWriter.log
                    .error("Unable to get HBA attribute information from Qlogic: "
                            + serverConfig.getServer()
                            + " Ignore the error if SAN surfer CLI or Qlogic HBA cli's are not installed",
                            e);
        }

        // Emulex
        List emulexAttrList = null;
        WWNCommonParser hbaAttributeParser = null;
        try {

            hbaAttributeParser = new WWNCommonParser(serverConfig);
            emulexAttrList = hbaAttributeParser
                    .getHbaAttributeElementForEmulex(2);
        } catch (Exception e) {
            LogWriter.log
                    .error("Unable to get HBA attribute information from Emulex: "
                            + serverConfig.getServer()
                            + " Ignore the error if HBAnyware CLI's are not installed",
                            e);
        }
        if (qlogicAttrList != null && emulexAttrList != null) {
            // When both readers return lists, the second is appended onto the first list object
            // itself, so HBAAttribute holds both.
            qlogicAttrList.addAll(emulexAttrList);
            if (data == null) {
                data = new HashMap<String, List<HostResourceObject>>();
            }
            data.put("HBAAttribute", qlogicAttrList);
        } else if (qlogicAttrList != null) {
            if (data == null) {
                data = new HashMap<String, List<HostResourceObject>>();
            }
            data.put("HBAAttribute", qlogicAttrList);
        } else if (emulexAttrList != null) {
            if (data == null) {
                data = new HashMap<String, List<HostResourceObject>>();
            }
            data.put("HBAAttribute", emulexAttrList);
        } else {
            // With neither vendor list, attributes are generated from the HBAPort objects already
            // in data, using the parser instance built for the second reader.
            if(data != null) {
                List hbaAttrList = hbaAttributeParser.generateHBAAttributeList(data.get("HBAPort"));
                if( hbaAttrList != null) {
                    data.put("HBAAttribute", hbaAttrList);
                }
            }
        }
        return data;
    }

    public Map<String, List<HostResourceObject>> getLUNCategory(
            ServerConfig serverConfig, String cat, ServerCache cache,
            String[] prefCommands) {
        if (hbaInfoParser == null) {
            hbaInfoParser = new HbaInformationParser(serverConfig, cache);
        }
        // LUN mapping comes straight from the shared HBA parser, which is created here if HBA has
        // not run.
        return hbaInfoParser.getLUNMapping(cat, prefCommands);
    }

    /**
     * Parse the XML DOM and output the relevant information as HostResourceObjects.
     * 
     * @param dom
     *            the XML DOM to parse
     * @param serverConfig
     *            the configuration of the server being processed
     * @param outputs
     *            the list of HostResourceObjects
     * @return the XML DOM
     */
    @Override
    public Document parse(Document dom, ServerConfig serverConfig, List outputs) {

        long startTime = Calendar.getInstance().getTimeInMillis();

        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Start WWNLinuxParser");

        // Stored before the helper runs, because collectors such as getFileSystem, getDisks and
        // the iSCSI methods read this field rather than the serverConfig argument of
        // getCategoryData.
        this.serverConfig = serverConfig;

        WWNParserHelper phelper = new WWNParserHelper(this);
        phelper.parse(serverConfig, dom);
        phelper.clear();

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Done parsing.  To total time taken -->"
                    + (Calendar.getInstance().getTimeInMillis() - startTime));
        }
        return dom;
    }

    /**
     * Collects volume partitions, groups and members from Veritas and native Linux volume managers.
     * @param parserHelper
     * @param serverConfig
     * @param cat
     * @param catDataMap
     * @param cache
     * @param prefCommands
     * @return
     */
    @SuppressWarnings("unchecked")
    public Map<String, List<HostResourceObject>> getVolumeCategory(
            WWNParserHelper parserHelper, ServerConfig serverConfig, String cat,
            Map catDataMap, ServerCache cache, String[] prefCommands) {
        // With no preferences there is nothing to probe, so the caller gets null rather than a map
        // of empty lists.
        if (prefCommands == null || prefCommands.length == 0)
            return null;

        // These lists are final so that the returned anonymous map can capture them; both the
        // vendor branch and the native branch add to the same lists.
        final List oListVolPartition = new ArrayList();
        final List oListVolGroup = new ArrayList();
        final List oVolumeMemberList = new ArrayList();

        final List<HostResourceObject> vvmDiskList = new ArrayList<HostResourceObject>();
        final List<HostResourceObject> vvmVolumeList = new ArrayList<HostResourceObject>();
        final List<HostResourceObject> vvmPlexList = new ArrayList<HostResourceObject>();
        final List<HostResourceObject> vvmSubDiskList = new ArrayList<HostResourceObject>();

        for (int ii = 0; ii < prefCommands.length; ii++) {
            // Only software preferences that are installed on the server are processed
            if (prefCommands[ii].startsWith("SW_")
                    && serverConfig.isInstalled(prefCommands[ii])) {
                // The vendor volume manager is read only when its sub-probe is on. Partitions and
                // groups are collected in one try block and members in another, so a failure in
                // the first still lets the second run.
                if ((prefCommands[ii].equals("SW_VVM"))
                        && WWNParserHelper.isSubProbeOn(serverConfig,
                                "Capacity_VOLUME_MANAGER")) {
                    try {
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log
                            .debug("Start Executing Volume Partition and volume group of veritas for the server "
                                    + serverConfig.getServer() + "..");
                        WWNCommonParser commonParser = new WWNCommonParser(
                                serverConfig);
                        // Receives the mount list left by the FileSystem category; if that
                        // category has not run, the list is still null here.
                        commonParser.getVVMInformation(oListVolPartition,
                                oListVolGroup, vvmDiskList, vvmVolumeList,
                                vvmPlexList, vvmSubDiskList, fileSystemMountList, true);
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log
                            .debug("End Executing Volume Partition and volume group of veritas for the server "
                                    + serverConfig.getServer());
                    } catch (Exception exp) {
                        LogWriter.log
                        .debug("Unable to find the Volume Partition and volume group of veritas for the server : "
                                + serverConfig.getServer()
                                + " Ignore the error if the Veritas Volume Manager is not installed on server",
                                exp);
                    }
                    try {
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log
                            .debug("Start Executing Volume Member for the server "
                                    + serverConfig.getServer() + "..");
                        WWNCommonParser commonParser = new WWNCommonParser(
                                serverConfig);
                        commonParser.getVolumeMemberList(oVolumeMemberList,
                                null);
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log
                            .debug("End Executing Volume Member for the server "
                                    + serverConfig.getServer());
                    } catch (Exception exp) {
                        LogWriter.log
                        .debug("Unable to find the Volume Member of veritas for the server : "
                                + serverConfig.getServer()
                                + " Ignore the error if the Veritas Volume Manager is not installed on server ",
                                exp);
                    }
                } else if (prefCommands[ii].equals("SW_NATIVE_LINUX_VOLUME")) {
                    try {
                        // Create the Linux volume parser and collect the Partition, Volume group and Member
                        WWNLinuxParserVolume volumeParser = new WWNLinuxParserVolume(
                                serverConfig);
                        // The native parser needs the mount list, the device-mapper paths and the
                        // dm disks from earlier categories before getVolume is called.
                        volumeParser.setFileSystemElement(fileSystemMountList);
                        // Set the Map so that the physical path can
                        // overwritten with the Device mapper paths.
                        volumeParser.setDmMap(parserHelper
                                .getDeviceMapperPathMap());
                        // Set the DM Disks from the outputs of /proc/partitions command
                        volumeParser.setDmDisks(dmDisksList);
                        List<HostResourceObject> virtualVolumePartitionList = null;
                        // get the Virtual disks, If some of the volume partition refers any VDisks
                        Map<String, List<HostResourceObject>> diskCatData = (Map) catDataMap
                                .get("MultiDisk");
                        if (diskCatData != null) {
                            virtualVolumePartitionList = diskCatData
                                    .get("VirtualVolumePartition");
                        }
                        // diskPartitionsList is the partition list built by the Disk category,
                        // plus any whole-disk partitions that getFileSystem appended.
                        volumeParser.getVolume(oListVolPartition, oListVolGroup,
                                oVolumeMemberList, diskPartitionsList,
                                virtualVolumePartitionList);
                    } catch (Exception exp) {
                        LogWriter.log
                        .error("Unable to find AIX Volume Manager Volumes ",
                                exp);
                    }
                }
            }

        }

        // Every key is present even when its list is empty.
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("VolumePartition", oListVolPartition);
                put("VolumeMember", oVolumeMemberList);
                put("VolumeGroup", oListVolGroup);
                put("VVMDisk", vvmDiskList);
                put("VVMSubDisk", vvmSubDiskList);
                put("VVMPlex", vvmPlexList);
                put("VVMVolume", vvmVolumeList);
            }
        };
    }

    /**
     * This method used to get the ISCSI port data
     * @return
     */
    private Map<String, List<HostResourceObject>> getISCSIPortData() {
        // Each failed read below adds its skip flag to the server config. Once both files have
        // failed, this method and the LUN category return early on later calls.
        if (serverConfig.skipSoftware("G_ISCSI_ETC")
                && serverConfig.skipSoftware("G_ISCSI_ETC_ISCSI")) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log
                        .debug("Server Cache Not Available list has ISCSI- Skipping ISCSI Commands");
            return null;
        }

        List<String> outputs = null;
        // /etc/iscsi/initiatorname.iscsi is tried first; its output decides whether the second
        // file is read.
        if (!serverConfig.skipSoftware("G_ISCSI_ETC_ISCSI")) {
            Instruction instruction1 = new Instruction();
            instruction1.setCommand("cat /etc/iscsi/initiatorname.iscsi");

            new ConfigurableParser(serverConfig);
            try {
                outputs = new CommandExecutor(serverConfig)
                        .getCommandOutput(instruction1);
            } catch (Exception e) {
                LogWriter.log
                        .info("Failed to capture iSCSI initiators from /etc/iscsi/initiatorname.iscsi ");
                // Added to server Config to store the services and it should be checked before running the command
                serverConfig.addSkipSoftware("G_ISCSI_ETC_ISCSI");
            }
        } else {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log
                        .debug("Server Cache Not Available list has G_ISCSI_ETC_ISCSI- Skipping /etc/iscsi/intiatorname.iscsi Commands");
        }

        // /etc/initiatorname.iscsi is read only when the first file gave no output. If that read
        // succeeds, its lines replace the earlier ones.
        if (outputs == null || outputs.size() == 0) {
            if (!serverConfig.skipSoftware("G_ISCSI_ETC")) {
                Instruction instruction1 = new Instruction();
                instruction1.setCommand("cat /etc/initiatorname.iscsi");

                new ConfigurableParser(serverConfig);
                try {
                    outputs = new CommandExecutor(serverConfig)
                            .getCommandOutput(instruction1);
                } catch (Exception e) {
                    LogWriter.log
                            .info("Failed to capture iSCSI initators /etc/initiatorname.iscsi");
                    // Added to server Config to store the services and it
                    // should be checked before running the command
                    serverConfig.addSkipSoftware("G_ISCSI_ETC");
                }
            } else {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log
                            .debug("Server Cache Not Available list has G_ISCSI_ETC- Skipping /etc/intiatorname.iscsi Commands");
            }
        }
        final List newList = new ArrayList();
        HostResourceObject oHostResourceObject = null;
        int aiNo = 0;
        String line = null;
        // Every line containing InitiatorName= yields one ISCSIPort. The name is everything after
        // the first '=', so InitiatorName=abc gives abc, and the field keeps the last such value
        // for the LUN category.
        if (outputs != null) {
            while (aiNo < outputs.size()) {
                line = outputs.get(aiNo);
                if (line.indexOf("InitiatorName=") != -1) {
                    oHostResourceObject = new HostResourceObject();
                    oHostResourceObject.setObjectName("ISCSIPort");
                    oHostResourceObject.setClassName("com.renvizo.hostResource.ISCSIPort");
                    oHostResourceObject.setServer(serverConfig.getServer());
                    initiatorName = line.substring(line.indexOf("=") + 1);
                    oHostResourceObject.put("initiatorName", initiatorName);
                    oHostResourceObject.put("initiatorNameAlias",
                            initiatorName);
                    newList.add(oHostResourceObject);
                }
                aiNo++;
            }
        }
        // An empty list, not null, is returned when the files were read but held no initiator
        // line.
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("ISCSIPort", newList);
            }
        };

    }

    /**
     * This method used to get the ISCSI Lun mapping information
     * @return
     */
    private Map<String, List<HostResourceObject>> getISCSILUNMappingData() {

        if (serverConfig.skipSoftware("G_ISCSI_ETC")
                && serverConfig.skipSoftware("G_ISCSI_ETC_ISCSI")) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log
                        .debug("Server Cache Not Available list has ISCSI- Skipping ISCSI Commands");
            // Recording IScsiPort as the dependency ties this category's status to the port
            // category that set the skip flags.
            serverConfig.addCategoryStatusDependent("IScsiLUN",
                    "IScsiPort");
            return null;
        }


        // iscsi-ls is tried first. If it returns normally, even with no mappings, iscsiadm is not
        // tried; only a thrown exception moves on.
        if (!serverConfig.skipSoftware("G_ISCSI_LS")) {
            try {
                return getIscsiFromIscsiLs();
            } catch (Exception e) {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log
                    .debug("Method to get iscsi lun from iscsi -ls failed!");
            }
        } else {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log
                        .debug("Server Cache Not Available list has G_ISCSI_LS- Skipping iscsi -ls Command");
        }

        // Second source, read through the HBA parser; if both sources throw or are skipped, null
        // is returned.
        if (!serverConfig.skipSoftware("G_ISCSI_ISCISADM")) {
            try {
                return getIscsiFromIscsiAdm();
            } catch (Exception e) {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log
                    .debug("Method to get iscsi lun from iscsiadm --mode session failed!");
            }
        } else {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log
                        .debug("Server Cache Not Available list has G_ISCSI_ISCISADM- Skipping iscsiadm --mode session Command");
        }


        return null;
    }

    /**
     * Gets the list of ISCSI target lun mappings through the HBA information parser
     * @return
     * @throws Exception
     */
    private Map<String, List<HostResourceObject>> getIscsiFromIscsiAdm()
            throws Exception {

        // Uses the shared HBA parser and the initiator name stored by getISCSIPortData, and
        // replaces the field with the result.
        iscsiLUNMappings = hbaInfoParser
                .fetchIScsiLunInformation(initiatorName);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug(ObjectUtil
                    .toDataString(iscsiLUNMappings));
        }

        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("ISCSILUNMapping", iscsiLUNMappings);
            }
        };
    }

    /**
     * Using iscsi-ls -l command to get the list of ISCSITARGET lun mappings
     * @return
     * @throws Exception
     */
    private Map<String, List<HostResourceObject>> getIscsiFromIscsiLs()
            throws Exception {
        Instruction instruction = null;
        ConfigurableParser parser = null;

        // The field is reset before the command runs, so a failure part-way leaves an empty or
        // partial list that getPhysicalDisk may still read.
        iscsiLUNMappings = new ArrayList<HostResourceObject>();
        List lunMappingList = null;

        instruction = new Instruction();

        instruction.setCommand(ISCSI_COMMAND + " -l");
        parser = new ConfigurableParser(this.serverConfig);

        lunMappingList = new CommandExecutor(serverConfig)
                .getCommandOutput(instruction);

        String tmpStr = null;
        String busId = null;
        String targetName = null;
        String targetId = null;
        String alias = null;
        String isid = null;
        HostResourceObject oHostResourceObject = null;

        // No output is treated as an empty list, giving an ISCSILUNMapping entry with no objects.
        if (lunMappingList == null) {
            lunMappingList = new ArrayList();
        }
        int aiJo = 0;
        // Header lines set the current target name, alias, session, bus and target ID. Each LUN ID
        // line then creates a mapping from those current values, and a following Device: line adds
        // its path, bus and target numbers to the mapping created last. Each value is the text
        // after the first colon, so "TARGET NAME: a:b" gives "a:b".
        while (aiJo < lunMappingList.size()) {
            tmpStr = (String) lunMappingList.get(aiJo);
            if (tmpStr.indexOf("TARGET NAME") != -1) {
                targetName = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
            } else if (tmpStr.indexOf("TARGET ALIAS") != -1) {
                alias = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
            } else if (tmpStr.indexOf("SESSION ID") != -1) {
                isid = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
            } else if (tmpStr.indexOf("BUS ID") != -1) {
                busId = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
            } else if (tmpStr.indexOf("TARGET ID") != -1) {
                targetId = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
            } else if (tmpStr.indexOf("LUN ID") != -1) {
                oHostResourceObject = new HostResourceObject();
                oHostResourceObject
                        .setObjectName("ISCSILUNMapping");
                oHostResourceObject
                        .setClassName("com.renvizo.hostResource.ISCSILUNMapping");
                oHostResourceObject.setServer(parser.getServerConfig()
                        .getServer());
                oHostResourceObject.put("target", targetName);
                if (!alias.equals("-")) {
                    oHostResourceObject.put("targetAlias", alias);
                }
                oHostResourceObject.put("ISID", isid);
                oHostResourceObject.put("initiatorName", initiatorName);
                oHostResourceObject.put("scsiOSLUN", tmpStr.substring(
                        tmpStr.indexOf(":") + 1).trim());
                iscsiLUNMappings.add(oHostResourceObject);
            } else if (tmpStr.indexOf("Device:") != -1) {
                tmpStr = tmpStr.substring(tmpStr.indexOf(":") + 1).trim();
                oHostResourceObject.put("rawDiskPath", tmpStr);
                oHostResourceObject.put("scsiBusNumber", busId);
                oHostResourceObject.put("scsiTargetNumber", targetId);
            }
            aiJo++;
        }
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug(ObjectUtil
                    .toDataString(iscsiLUNMappings));
        }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("ISCSILUNMapping", iscsiLUNMappings);
            }
        };
    }

    /**
     * One disk block cut from fdisk -l output: the device path, the byte count captured from the
     * block header, and the raw partition-table text that getPartition parses. getPartition may
     * overwrite diskBytes for a whole-disk entry, and getPhysicalDisk reads the value afterwards.
     */
    private class DiskInfo {
        DiskInfo(String diskName, String diskBytes,
                String partitionSummary) {
            this.diskName = diskName;
            this.diskBytes = diskBytes;
            this.partitionSummary = partitionSummary;
        }

        String diskName;

        String diskBytes;

        String partitionSummary;

        @Override
        public String toString() {
            StringBuffer s = new StringBuffer();
            s.append("DiskName=>").append(diskName);
            s.append("DiskBytes=>").append(diskBytes);
            s.append("PartitionSummary=>");
            s.append(partitionSummary);
            return s.toString();
        }
    }

    /**
     * Physical disk details
     * @param list
     */
    private List getPhysicalDisk(List list, List vioDiskList, List disksList,
            ParserConfig config) {
        // Has to follow getPartition, whose partitionMap entries are used here to drop partitions.
        // Each DiskInfo whose basename is a known partition, or that starts with dm-, is skipped;
        // every other one becomes a PhysicalDisk appended to list, and list is returned.
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Converting Physical Disk Information");
        }

        Set partitionNames = partitionMap.keySet();

        for (int i = 0; i < disksList.size(); i++) {
            HostResourceObject dest;
            DiskInfo diskInfo = (DiskInfo) disksList.get(i);
            String diskId = ParserUtil
                    .getBasename(diskInfo.diskName, "/");
            // If the disk is partition exclude from the list.
            // If disk is Dmdisk do not add
            // Check whether diskId is present in the partition map
            if (!partitionNames.contains(diskId)) {
                if (!diskId.startsWith("dm-")) {
                    dest = new HostResourceObject();
                    dest.setObjectName("PhysicalDisk");
                    dest.setServer(serverConfig.getServer());
                    dest.put("objectClass",
                            "com.renvizo.hostResource.HostPhysicalDisk");	
                    dest.put("diskId", diskId);
                    dest.put("rawDiskPath", diskInfo.diskName.trim());
                    // The byte count is the header figure or, for a whole-disk entry, the figure
                    // getPartition rewrote.
                    dest.put("sizeKB", ParserUtil.convertBytesToKB(diskInfo.diskBytes));
                    dest.put("status", 'Y');

                    // Get the LUN information
                    List<String> lunDiskInfo = hbaInfoParser
                            .getLunInformation(diskInfo.diskName.trim());

                    if (lunDiskInfo != null) {
                        dest.put("scsiBusNumber",
                                format_int(lunDiskInfo.get(0)));
                        dest.put("scsiOSLun", format_int(lunDiskInfo.get(1)));
                        dest.put("scsiTargetNumber",
                                format_int(lunDiskInfo.get(2)));
                    } else {
                        // Fall back to the iSCSI LUN mapping with the same raw disk path
                        if (iscsiLUNMappings != null) {
                            int aiNo = 0;
                            while (aiNo < iscsiLUNMappings.size()) {
                                if (((String) ((HostResourceObject) iscsiLUNMappings
                                        .get(aiNo)).get("rawDiskPath"))
                                        .equalsIgnoreCase(diskInfo.diskName
                                                .trim())) {
                                    dest.put(
                                            "scsiBusNumber",
                                            ((HostResourceObject) iscsiLUNMappings
                                                    .get(aiNo))
                                                    .get("scsiBusNumber"));
                                    dest.put(
                                            "scsiOSLun",
                                            ((HostResourceObject) iscsiLUNMappings
                                                    .get(aiNo))
                                                    .get("scsiOSLUN"));
                                    dest.put(
                                            "scsiTargetNumber",
                                            ((HostResourceObject) iscsiLUNMappings
                                                    .get(aiNo))
                                                    .get("scsiTargetNumber"));
                                    break;
                                }
                                aiNo++;
                            }
                        }
                    }
                    // A virtual I/O disk also gets a separate VIODisk object with the same diskId,
                    // added to vioDiskList next to the physical disk.
                    VIODisk vioDisk = hbaInfoParser
                            .getVIODiskInformation(diskInfo.diskName.trim());
                    if (vioDisk != null) {
                        HostResourceObject vioDiskObj = new HostResourceObject();
                        vioDiskObj.setObjectName("VIODisk");
                        vioDiskObj.setClassName("com.renvizo.hostResource.VIODisk");
                        vioDiskObj.setServer(serverConfig.getServer());
                        vioDiskObj.put("diskId", dest.get("diskId"));
                        vioDiskObj.put("physicalLocation",
                                vioDisk.getPhysicalLocation());
                        vioDiskObj.put("type", "Virtual");
                        vioDiskObj.put("slotNumber", vioDisk.getSlotNumber());
                        vioDiskObj.put("lunNumber", vioDisk.getLunNumber());
                        vioDiskObj.put("targetNumber", vioDisk.getTargetNumber());
                        vioDiskList.add(vioDiskObj);
                    }
                    list.add(dest);
                }
            }

        }
        return list;
    }

    /**
     * Round-trips through Integer to drop leading zeros, so "007" becomes "7". A non-numeric value
     * throws NumberFormatException, which reaches the catch in getDisks and ends in its no-disks
     * failure record.
     */
    private String format_int(String str) {
        return Integer.valueOf(str).toString();
    }

    /**
     * Parses each DiskInfo's partition-table text into VolumePartition objects, rebuilding
     * diskPartitionsList from scratch and adding every partition to partitionMap. It has to run
     * before getPhysicalDisk, which uses that map to tell disks from partitions.
     */
    private void getPartition(List structuredList) {

        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting Disk Partitions");
        diskPartitionsList = new ArrayList();

        for (int index = 0; index < structuredList.size(); index++) {
            DiskInfo diskInfo = (DiskInfo) structuredList.get(index);

            // A fresh config is built for each disk, since each disk's table is parsed on its own.
            ParserConfig config = new ParserConfig();
            config.setTask("VolumePartition");
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("PartitionSummary=>"
                        + diskInfo.partitionSummary);
            }
            List partitionList = ParserUtil
                    .getOutputList(diskInfo.partitionSummary);

            Instruction instruction = new Instruction();
            instruction.setCommandOutput(partitionList);
            instruction.setType(Instruction.SUMMARY);
            instruction
                    .setTitle("partitionName,boot,nil,end,partitionSize,system");
            instruction.setTitleRow(1);
            config.addInstruction(instruction);

            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List objects = parser.parseToMaps(config);
            HostResourceObject source, dest;
            for (int i = 0; i < objects.size(); i++) {
                source = (HostResourceObject) objects.get(i);
                String partitionName = (String) source.get("partitionName");
                // Null check to avoid null pointer exception
                if (partitionName != null && partitionName.startsWith("/dev/")) {
                    dest = new HostResourceObject();
                    dest.setObjectName(source.getObjectName());
                    dest.setServer(source.getServer());

                    dest.put("diskId", ParserUtil
                            .getBasename(diskInfo.diskName, "/"));

                    dest.put("partitionName", ParserUtil
                            .getBasename(partitionName, "/"));
                    // A '*' in the boot column keeps the columns aligned, so the block count sits
                    // in partitionSize. Without it, each value moves one column left and the block
                    // count lands in end. For "/dev/sda1 * 1 13 104391 83 Linux", partitionSize is
                    // 104391; for "/dev/sda2 14 1044 8281507 8e Linux LVM", boot is 14 and end is
                    // 8281507.
                    if ("*".equals(((String) source.get("boot")).trim())) {
                        dest.put("sizeKB", ParserUtil
                                .convertBlockSize((String) source
                                        .get("partitionSize")));
                    } else {
                        dest.put("sizeKB", ParserUtil
                                .convertBlockSize((String) source.get("end")));
                    }
                    diskPartitionsList.add(dest);
                    // Creating the map for partition
                    partitionMap.put(dest.get("partitionName"), dest);
                    // For a whole disk partition the disk size is taken from the partition size.
                    String diskPartitionMode = (String) source.get("system");
                    // For a whole-disk entry, the disk size comes from the partition size. The KB
                    // value is turned into bytes, so "2048" becomes "2097152". A row whose flag
                    // column is empty starts with a number there and has its block count in "end".
                    // If this conversion fails, the size from the fdisk header is kept.
                    if (diskPartitionMode != null && diskPartitionMode.contains("Whole disk")) {

                        try {
                            String str = ParserUtil.convertBlockSize((String) source.get(((String) source.get("boot")).trim().matches("\\d+") ? "end" : "partitionSize"));
                            // Convert the size to bytes.
                            diskInfo.diskBytes = String.valueOf(Long.valueOf(str).longValue() * 1024);
                        } catch (Exception e) {
                            if (LogWriter.log.isDebugEnabled())
                                LogWriter.log
                                        .debug("Size determination for Whole disk type failed! "
                                                + diskInfo.diskName);
                        }
                    }
                } else {
                    if (LogWriter.log.isDebugEnabled())
                        LogWriter.log
                                .debug("Invalid source partition line hro generated "
                                        + source);
                }
            }
        }

    }

    /**
     * File System information
     * @param disksList
     * @return
     */
    private Map<String, List<HostResourceObject>> getFileSystem(List disksList) {
        // Runs df -kT and turns each row into a FileSystem object, rebuilding fileSystemMountList
        // for the Volume category along the way. It reads disksList and partitionMap from the Disk
        // category and may append to diskPartitionsList, so Disk has to run first.
        if (LogWriter.log.isDebugEnabled())
            LogWriter.log.debug("Getting File System Information");

        ParserConfig config = new ParserConfig();

        config.setTask("FileSystem");

        Instruction instruction = new Instruction();
        instruction.setCommand(FILESYSTEM_COMMAND);
        // nil takes the total-blocks column, which is not kept; capacity is derived from the
        // available and used columns instead.
        instruction
                .setTitle("fileSystem,fileType,nil,used,available,percent,mountedOn");
        instruction.setType(Instruction.SUMMARY);
        instruction.setTitleRow(1);
        config.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);

        List objects = parser.parseToMaps(config);
        // No rows means no file systems could be read. The failure is recorded against FileSystem
        // and the category is marked failed, then null is returned, leaving fileSystemMountList
        // unchanged.
        if (objects == null || objects.size() == 0) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
                    MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    "There are no file systems/mount points found on server");
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Commands did not find any file Systems. Check that the command " + FILESYSTEM_COMMAND + " has permissions " +
                    "to execute and there are no issues in the command execution");
            serverConfig.addParseFailure("FileSystem", msg);
            serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
            LogWriter.log.error("There are no file systems/mount points found on server. Check that the command " + FILESYSTEM_COMMAND +
                    " has permissions to execute and there are no issues in the command execution");
            return null;
        }

        List list = new ArrayList();
        fileSystemMountList = new ArrayList<Partition>();
        HostResourceObject source, dest;
        String fileSystem = null;
        boolean isDisk = false;
        for (int i = 0; i < objects.size(); i++) {
            isDisk = false;
            source = (HostResourceObject) objects.get(i);
            dest = new HostResourceObject();
            dest.setObjectName(source.getObjectName());
            dest.setServer(source.getServer());
            Partition partition = new Partition();
            dest.put("objectClass", "com.renvizo.hostResource.FileSystem");
            dest.put("fileSystem", (String) source.get("fileSystem"));
            partition.setFileSystem((String) source.get("fileSystem"));
            dest.put("filesystemType", (String) source.get("fileType"));
            dest.put("usedKB", (String) source.get("used"));
            dest.put(
                    "capacityKB",
                    ParserUtil.getCapacitySize(
                            (String) source.get("available"),
                            (String) source.get("used")));
            dest.put("mountPoint", (String) source.get("mountedOn"));
            partition.setMountPoint((String) source.get("mountedOn"));
            
            // Every row, not only disk-backed ones, goes into the mount list.
            fileSystemMountList.add(partition);

            // Disk association
            for (int jj = 0; disksList != null && jj < disksList.size(); jj++) {
                DiskInfo diskInfo = (DiskInfo) disksList.get(jj);
                if (((String) source.get("fileSystem"))
                        .equals(diskInfo.diskName)) {
                    isDisk = true;
                    dest.put("diskId", ParserUtil.getBasename(
                            diskInfo.diskName, "/"));
                    break;
                }
            }

            list.add(dest);

            // A file system mounted directly on a whole disk that has no known
            // partition gets a volume partition of its own.
            fileSystem = (String) source.get("fileSystem");
            // Example: /dev/sdb mounted directly, with sdb not in partitionMap, gives a
            // VolumePartition whose diskId and partitionName are both sdb and whose size is the
            // file system's capacity. Device-mapper paths are skipped.
            if (isDisk
                    && !partitionMap.containsKey(fileSystem
                            .substring(fileSystem.lastIndexOf("/") + 1))) {
                if (!fileSystem.contains("dm-")) {
                    HostResourceObject dest1 = new HostResourceObject();
                    dest1.setObjectName("VolumePartition");
                    dest1.setServer(source.getServer());
                    dest1.put("diskId",
                            fileSystem.substring(fileSystem.lastIndexOf("/") + 1));
                    dest1.put("partitionName",
                            fileSystem.substring(fileSystem.lastIndexOf("/") + 1));
                    dest1.put("sizeKB", dest.get("capacityKB"));
                    diskPartitionsList.add(dest1);
                }
            }

        }

        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("FileSystem", list);
            }
        };
    }

    /**
     * Get the Disk information
     * 
     * @return
     */
    private Map<String, List<HostResourceObject>> getDisks() {
        // These empty lists are returned only when fdisk itself throws; every other route returns
        // a helper's result.
        final List phyDiskList = new ArrayList();
        final List vioDiskList = new ArrayList();
        List<HostResourceObject> lparHroList = new ArrayList<HostResourceObject>();
        List outputs = null;
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Disk Information");
        }

        ParserConfig config = new ParserConfig();

        boolean isGetConfSuccess = true;
        Instruction instruction = new Instruction();
        instruction.setCommand(CAT_PROC_PARTITIONS);

        try {
            outputs = new CommandExecutor(serverConfig)
                    .getCommandOutput(instruction);
            // Missing or empty /proc output skips the parse and leaves the flag set; the check
            // below then clears it.
            if (outputs != null && outputs.size() != 0) {
                Map<String, List<HostResourceObject>> procDisks = getDisksUsingProc(outputs, config, instruction);
                if (procDisks != null) {
                    return procDisks;
                }
                isGetConfSuccess = false;
            }
        } catch (Exception e) {
            // Any exception here, including a rethrown row failure, switches to fdisk -l. So does
            // a null return from getDisksUsingProc when no rows parse.
            isGetConfSuccess = false;
        }
        String outBuf = null;
        // If the flag is still set, the command returned no lines, so this also switches to fdisk.
        if (isGetConfSuccess) {
            if (outputs == null || outputs.size() == 0) {
                isGetConfSuccess = false;
            } else {
                outBuf = ParserUtil.getOutputAsString(outputs);
                if ("undefined".equals(outBuf)) {
                    isGetConfSuccess = false;
                }
            }
        }
        // Using fdisk -l as earlier approach to probe for disk failed
        if (!isGetConfSuccess) {
            instruction = new Instruction();
            instruction.setCommand(PH_DISK_COMMAND);
            config.addInstruction(instruction);
            new ConfigurableParser(serverConfig);
            outputs = null;
            try {
                outputs = new CommandExecutor(serverConfig)
                        .getCommandOutput(instruction);
                // Reached only when /proc/partitions gave no disk data. The fdisk result is
                // returned even if it holds no disks.
                return getDisksUsingFDisk(outputs, config, instruction);
            } catch (Exception e1) {
                // Records the failure against Disk and marks the current category failed, then
                // falls through and returns empty lists.
                MsgLog msg = new MsgLog(
                        serverConfig.getServer(),
                        serverConfig.getIpAddress(),
                        MsgConstants.Level.ERROR,
                        MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                        "There are no disks found on server");
                msg.setCommandOutput(instruction.getCommandOutput());
                msg.setDetail("Commands did not find any disks. Check that the command " + CAT_PROC_PARTITIONS + " or " + PH_DISK_COMMAND
                        + " has permissions to execute and there are no issues in the command execution");
                serverConfig.addParseFailure("Disk", msg);
                serverConfig.setCurrentCategoryFailure("There are no disks found on server");
                LogWriter.log.error("There are no disks found on server. Check that the command " + CAT_PROC_PARTITIONS + " or " + PH_DISK_COMMAND
                        + " has permissions to execute and there are no issues in the command execution");
            }
        }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("PhysicalDisk", phyDiskList);
                put("VIODisk", vioDiskList);
                put("LPARInfo", lparHroList);
            }
        };
    }

    /**
     * Get the disk information using /proc/partitions
     * 
     * @param outputs
     * @param config
     * @param instruction
     * @return
     * @throws Exception 
     */
    private HashMap<String, List<HostResourceObject>> getDisksUsingProc(
            List outputs, ParserConfig config, Instruction instruction)
            throws Exception {
        // Rebuilds diskPartitionsList and empties disksList, so only fdisk data ever fills the
        // latter. Each /proc/partitions row becomes a PhysicalDisk, a VolumePartition or a dm disk
        // entry, or is dropped.
        diskPartitionsList = new ArrayList();
        disksList = new ArrayList();
        List phyDiskList = new ArrayList();
        List vioDiskList = new ArrayList();
        if ((outputs != null) && (outputs.size() != 0)) {

            instruction.setTitle("major,minor,blocks,name");
            instruction.setType(Instruction.SUMMARY);
            instruction.setTitleRow(2);
            config.setInstruction(instruction);

            ConfigurableParser parser = new ConfigurableParser(serverConfig);

            List objects = parser.parseToMaps(config);
            // Null tells getDisks to fall back to fdisk.
            if (objects == null || objects.size() == 0) {
                return null;
            }
            HostResourceObject source, dest;
            String partitionName;
            String diskId = null;
            Exception dataParseException = null;
            for (int i = 0; i < objects.size(); i++) {
                source = (HostResourceObject) objects.get(i);

                partitionName = ((String)source.get("name")).trim();

                if (partitionName == null) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log
                        .debug("Invalid source partition line hro generated "
                                + source);
                    }
                    continue;
                }

                try {
                    // Keep only the first word of the name column
                    int index = partitionName.indexOf(" ");
                    if (index != -1) {
                        partitionName = partitionName.substring(0, index);
                    }

                    dest = new HostResourceObject();
                    dest.setObjectName(source.getObjectName());
                    dest.setServer(source.getServer());

                    // For a name with a directory part, such as x/c0d0p1, diskName keeps what
                    // follows the first '/', giving c0d0p1, while rawDiskPath below still uses the
                    // full name.
                    int idx = partitionName.indexOf('/');
                    String diskName;
                    if (idx != -1) {
                        diskName = partitionName.substring(idx + 1);
                    }
                    else {
                        diskName = partitionName;
                    }
                    // Handle the case of DM Devices here and keep them in
                    // separate list and process later on after multipathing
                    // active turned on
                    if (partitionName.startsWith("dm-")) {

                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log
                            .debug("dm disks are created later from multi-pathing "
                                    + source);
                        }

                        dest.put("partitionName", diskName);
                        dest.put("sizeKB", ParserUtil
                                .convertBlockSize((String) source
                                        .get("blocks")));
                        if (dmDisksList == null) {
                            dmDisksList = new ArrayList<HostResourceObject>();
                        }
                        dmDisksList.add(dest);

                        continue;
                    } 
                    
                    // Do not create disk partition for lvm and Vx disks
                    if (partitionName.startsWith("lvm")) {
                        continue;
                        
                    }
                    
                    if (partitionName.startsWith("Vx")) {
                        continue;
                    }
                    
                    // getDiskID strips the partition suffix, so a row is a whole disk exactly when
                    // nothing was stripped. sda stays sda and becomes a PhysicalDisk, while sda1
                    // gives sda and becomes a partition of sda.
                    diskId = getDiskID(diskName);
                    if (diskId == null) {
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log
                            .debug("Invalid source partition line hro generated "
                                    + source);
                        }
                        continue;
                    }

                    if (diskId.equals(diskName)) {
                        // A fresh object replaces the one built above, so a whole-disk row takes
                        // the PhysicalDisk name and the server from the config rather than from
                        // the parsed row.
                        dest = new HostResourceObject();
                        dest.setObjectName("PhysicalDisk");
                        dest.setServer(serverConfig.getServer());
                        dest.put("objectClass",
                                "com.renvizo.hostResource.HostPhysicalDisk");
                        dest.put("diskId", diskName);
                        dest.put("major", source.get("major"));
                        dest.put("minor", source.get("minor"));
                        dest.put("rawDiskPath", "/dev/" + partitionName);
                        dest.put("sizeKB", ParserUtil
                                .convertBlockSize((String) source
                                        .get("blocks")));
                        dest.put("status", 'Y');

                        phyDiskList.add(dest);
                    } else {
                        // A partition row keeps the object name and server of the parsed row and
                        // is keyed in partitionMap by its own name, e.g. sda1.
                        dest.put("diskId", diskId);
                        dest.put("partitionName", diskName);
                        dest.put("major", source.get("major"));
                        dest.put("minor", source.get("minor"));
                        dest.put("sizeKB", ParserUtil
                                .convertBlockSize((String) source
                                        .get("blocks")));
                        diskPartitionsList.add(dest);
                        // Creating the map
                        // for partition
                        partitionMap.put(dest.get("partitionName"), dest);
                    }

                } catch (Exception e) {
                    // A bad row does not stop the loop. The last exception is rethrown after all
                    // rows so that getDisks switches to fdisk, but entries already put into
                    // partitionMap and dmDisksList remain.
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("disk generation failed for "
                                + partitionName);
                    }
                    dataParseException = e;
                }
            }
            // Rethrow the last parse exception
            if (dataParseException != null) {
                throw dataParseException;
            }
        }

        final List<HostResourceObject> lparHroList = new ArrayList<HostResourceObject>();
        if (vioDiskList != null && vioDiskList.size() > 0) {
            getLPARInformation(lparHroList);
        }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("PhysicalDisk", phyDiskList);
                put("VIODisk", vioDiskList);
                put("LPARInfo", lparHroList);
            }
        };

    }

    /**
     * @param s
     * @return - Diskname
     */
    private String getDiskID(String s) {
        // An empty name gives null, which the caller logs and skips.
        if (s.length() > 0) {
            // if s starts with a 'c' then its a disk (physical) else if
            // its a partition then remove the 'p' number appended. In case
            // of VXVM strip the number after the trailing p.
            if (s.charAt(0) == 'c' || s.startsWith("VxDMP")) {
                int idx = s.lastIndexOf('p');
                if (idx != -1) {
                    return s.substring(0, idx);
                }
                return s;
            } else {
                // NVMe names drop everything from the last 'p', so "nvme0n1p1" gives "nvme0n1"
                // and a namespace such as "nvme0n1" is a whole disk.
                if (s.startsWith("nvme")) {
                    int idx = s.lastIndexOf('p');
                    if (idx != -1) {
                        return s.substring(0, idx);
                    }
                    return s;
                }
                // A name ending in digits is a partition (e.g. sda2);
                // drop the trailing digits to get the disk name
                if (Character.isDigit(s.charAt(s.length() - 1))) {
                    // All trailing digits are removed, so "sda12" gives "sda" and "sda"
                    // stays "sda".
                    return s.replaceFirst("\\d+$", "");
                }
                return s;
            }

        }
        return null;
    }

    /**
     * get the disk information using fdisk -l
     * 
     * @param outputs
     * @param config
     * @param instruction
     * @return
     */
    private HashMap<String, List<HostResourceObject>> getDisksUsingFDisk(
            List outputs, ParserConfig config, Instruction instruction) {

        // Splits fdisk -l text into one DiskInfo per disk, then runs getPartition and
        // getPhysicalDisk on them. disksList is always replaced, but diskPartitionsList is rebuilt
        // only when at least one disk matched.
        disksList = new ArrayList();
        List phyDiskList = new ArrayList();
        List vioDiskList = new ArrayList();

        if ((outputs != null) && (outputs.size() != 0)) {

            String outBuf = ParserUtil.getOutputAsString(outputs);

            // The info for each disk is split into three groups: disk name,
            // disk size in bytes and partition summary. The next
            // "Disk /dev/" acts as the delimiter of a disk block. DOTALL is
            // used because the block spans several lines.

            // Append a trailing delimiter so the last disk is matched too
            outBuf = outBuf + "Disk /dev/";
            // Group 1 is the text between "Disk /dev/" and the first colon. Group 2 is a
            // space-padded digit run after a comma. Group 3 is the text after the next "bytes" up
            // to the closing "Disk /dev/". For "Disk /dev/sda: 8589 MB, 8589934592 bytes" followed
            // by the table, group 1 is sda and group 2 is " 8589934592 ".
            String patternStr = "Disk\\s/dev/(.+?):.*?,( \\d+ )[bytes|heads].*?bytes(.*?)Disk\\s/dev/";
            Pattern p = Pattern.compile(patternStr, Pattern.DOTALL);

            // Matching the patter with the input string
            Matcher m = p.matcher(outBuf);

            boolean result = m.find();
            if (!result)
                LogWriter.log.info("There are no disks in the output of command "
                        + instruction.getCommand() + " matching the pattern "
                        + patternStr);
            while (result) {

                String diskName = "/dev/" + m.group(1);
                // If group 1 ran across an earlier block and holds, say, "xyz ... Disk /dev/sdb",
                // the path is cut back at the last /dev, giving /dev/sdb.
                if (diskName != null && diskName.contains("Disk ")) {
                    int idx = diskName.lastIndexOf("/dev");
                    if (idx != -1) {
                        diskName = diskName.substring(idx);
                    }
                }
                String diskBytes = m.group(2);
                String partitionSummary = m.group(3);

                // Removing the spaces between the disk name
                // and disk bytes for command where output like
                // Disk /dev/sda : 2300 Mb. Below command will remove
                // the spaces between disk name and bytes
                diskName = ParserUtil.getFirstWord(diskName);

                DiskInfo dinfo = new DiskInfo(diskName.trim(), diskBytes,
                        partitionSummary);
                disksList.add(dinfo);
                // For next match, restart at the delimiter of this one
                result = m.find(m.end() - 10);
            }

            if (disksList.size() != 0) {
                // getPartition runs first because getPhysicalDisk drops the names that
                // getPartition put into partitionMap.
                getPartition(disksList);
                getPhysicalDisk(phyDiskList, vioDiskList, disksList, config);
            } else {
                LogWriter.log.error("Command Executed: "
                        + instruction.getCommand());
                LogWriter.log.error("Failed to collect disks for server "
                        + serverConfig.getServer()
                        + " - output is different from standard");
            }

        } else {
            // Empty fdisk output only logs a warning and returns empty lists.
            LogWriter.log.warn("There are no disks found on server "
                    + serverConfig.getServer());
        }
        final List<HostResourceObject> lparHroList = new ArrayList<HostResourceObject>();
        if (vioDiskList != null && vioDiskList.size() > 0) {
            getLPARInformation(lparHroList);
        }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("PhysicalDisk", phyDiskList);
                put("VIODisk", vioDiskList);
                put("LPARInfo", lparHroList);
            }
        };
    }

    /**
     * @param destList
     */
    private void getLPARInformation(List destList) {
        // Without a serial number, no LPARInfo object is added. The name and ID are optional
        // extras, and the ID is kept only when it is not blank.
        String serialNumber = getSerialNumber();
        if (serialNumber == null) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Serial Number not found!");
            }
            return;
        }

        HostResourceObject destObj = new HostResourceObject();
        destObj.setObjectName("LPARInfo");
        destObj.setClassName("com.renvizo.hostResource.LPARInfo");
        destObj.setServer(serverConfig.getServer());
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("LPAR FRAME SN: " + serialNumber);
        }
        destObj.put("serialNumber", serialNumber);
        String partitionName = getPartitionName();
        if (partitionName != null) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("LPAR NAME: " + partitionName);
            }
            destObj.put("lparName", partitionName);
        }
        String partitionId = getPartitionNumber();
        if (partitionId != null && !"".equals(partitionId.trim())) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("LPAR ID: " + partitionId);
            }
            destObj.put("lparId", partitionId);

        }
        destList.add(destObj);
    }

    /**
     * @param fileName
     * @return - command output (System information)
     */
    private List<String> getFileContent(String fileName) {
        // Reads a file on the server with cat; a thrown error and empty output both give null, so
        // callers test only for null or empty.
        Instruction instruction = new Instruction();

        String cmd = "cat " + fileName;
        instruction.setCommand(cmd);

        List<String> outputs = null;

        try {
            CommandExecutor cmdExecutor = new CommandExecutor(serverConfig);
            outputs = cmdExecutor.getCommandOutput(instruction);
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Exception from the command " + cmd);
            }
            return null;
        }
        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No rawdata from the command " + cmd);
            }
            return null;
        }
        return outputs;
    }

    /**
     * @return - serial number of LPAR
     */
    public String getSerialNumber() {
        List<String> outputs = null;
        String line = null;

        // Get the content of the file system-id
        outputs = getFileContent("/proc/device-tree/system-id");
        if (outputs == null || outputs.size() == 0) {
            return null;
        }

        // We just want the single line of the file
        line = outputs.get(0);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Serial Number line: " + line);
        }

        // Only the first line is used, from index 6 on: a line "abcdefGHIJ" gives "GHIJ", and a
        // line of six or fewer characters gives null.
        if (line.length() > 6) {
            // Relevant portion of the line starts from index 6
            return line.substring(6).trim();
        }

        return null;
    }

    /**
     * @return - Partition Name
     */
    public String getPartitionName() {
        List<String> outputs = null;
        String line = null;

        // Get the content of the file ibm,partition-name
        outputs = getFileContent("/proc/device-tree/ibm,partition-name");
        if (outputs == null || outputs.size() == 0) {
            return null;
        }

        // We just want the single line of the file
        line = outputs.get(0);

        return line.trim();
    }

    /**
     * @return - Partition Number
     */
    public String getPartitionNumber() {
        List<String> outputs = null;
        String line = null;

        // Get the content of the file ibm,partition-no
        outputs = getFileContent("/proc/device-tree/ibm,partition-no");
        if (outputs == null || outputs.size() == 0) {
            return null;
        }


        // The first line may be blank, in which case getLPARInformation leaves the ID out.
        line = outputs.get(0);

        return line.trim();
    }
}
