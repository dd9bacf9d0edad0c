/*
 * Collects storage inventory from an AIX VIO host by running shell commands such as lsdev -vpd,
 * lspath, lsvg, mount, df -k, lssw and uname -L, and turns their output into HostResourceObject
 * lists keyed by task name for each category. parse stores the ServerConfig in a field and runs
 * WWNParserHelper over this parser, while getCategoryData dispatches each category name to a
 * collector method. Categories share data through fields: getFileSystem fills
 * fileSystemMountPointList for the Volume mapping, getVolumeGroupMember fills volumeGroupMembers
 * for getPhysicalDiskId, and the HBA result map is reused for LUN and sometimes Disk. Most command
 * or parse failures become MsgLog entries on the ServerConfig, and collection goes on with
 * whatever data was obtained.
 */
package com.renvizo.parser;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.hostResource.Partition;
import com.renvizo.parser.common.EMCPowerPathParser;
import com.renvizo.parser.common.MultiPathParser;
import com.renvizo.parser.common.WWNCommonParser;
import com.renvizo.parser.vio.LsdevAnalyzer;
import com.renvizo.parser.vio.LsdevVpdParser;
import com.renvizo.parser.vio.LspvSizeParser;
import com.renvizo.parser.vio.LsswParser;
import com.renvizo.parser.vio.SerialNumberParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One instance holds the state of a parse run in the fields below; every collector reads
 * serverConfig from the field, so parse must have set it before any category method runs.
 */
public class WWNVIOParser implements CustomParser, ServerParser {

    /**
     * Package names reported as MultiPath SoftwareInfo when LsswParser reports the matching
     * driver; here they serve only as the stored name and as log text.
     */
    private static final String IBM_MPIO_RTE_DRIVER = "devices.common.IBM.mpio.rte";
    private static final String HP_MPIO_RTE_DRIVER = "devices.fcp.disk.HP.xparray.mpio.rte";

    private String serverName = null;
    Element fileSystemElement = null;
    ServerConfig serverConfig = null;
    /**
     * Disk names listed by lsvg -pv in getVolumeGroupMember; getPhysicalDiskId prefers a name
     * found here, so its choice depends on volume data having been gathered earlier in the same
     * run, and an empty set makes those lookups fall through.
     */
    HashSet<String> volumeGroupMembers = null;
    /**
     * Partition objects pairing file system and mount point, one per df -k row added by
     * getFileSystem; the same list is passed to getVVMInformation and to mapFileSystemPartitions
     * in doCategoryMappings.
     */
    private List fileSystemMountPointList = null;
    /**
     * Set on the first Virtual disk seen by getPhysicalDisk, so lspath runs at most once for this
     * parser object.
     */
    private boolean isLsMapExecuted = false;
    /**
     * Disk name to its vscsi controller names from lspath, for example hdisk72 to [vscsi10]; it
     * stays null until the first Virtual disk, or when lspath produces no matching line.
     */
    private HashMap<String, List> virtualDiskControllers = null;
    /**
     * Controller name to slot as reported by LsdevVpdParser; set in getHBADiskLunMapping and
     * compared against each Virtual disk's own slot in getPhysicalDisk.
     */
    private HashMap<String, String> virtualControllerLocations = null;

    private static final String FILESYSTEM_COMMAND = "df -k";

    /**
     * Only these two collections start non-null; the virtual controller maps are created during
     * HBA collection.
     */
    public WWNVIOParser() {
        fileSystemMountPointList = new ArrayList<Partition>();
        volumeGroupMembers = new HashSet<String>();
    }

    @Override
    public boolean skipXMLMappingGeneration(final String cat, final String task) {
        // Returns true for a fixed set of category and task pairs. The three categories that share
        // the map from getHBADiskLunMapping keep different tasks as false: HBA keeps HBAPort and
        // HBAAttribute, LUN keeps LunMapping, and Disk keeps PhysicalDisk, LPARInfo and VIODisk.
        // MessageTask is true under all three, and every other category gives false.
        if (cat.equals("HBA") && (task.equals("LunMapping") || task.equals("PhysicalDisk") || task.equals("LPARInfo") || task.equals("VIODisk") || task.equals("MessageTask"))) {
            return true;
        } else if (cat.equals("LUN") && (task.equals("HBAPort") || task.equals("PhysicalDisk") || task.equals("LPARInfo") || task.equals("VIODisk") || task.equals("HBAAttribute") || task.equals("MessageTask"))) {
            return true;
        } else if (cat.equals("Disk")
                && (task.equals("LunMapping") || task.equals("HBAPort") || task.equals("HBAAttribute") || task.equals("MessageTask"))) {
            return true;
        }
        return false;
    }

    @Override
    public void postCategoryMappings(final String category) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doCategoryMappings(final WWNParserHelper parserHelper, final String cat, final Map<String, List<HostResourceObject>> data) {
        // A null data map, such as the one returned for an unknown category, leaves nothing to
        // map.
        if (data == null) {
            return;
        }

        // Volume partitions are matched against the mount points gathered by getFileSystem; when
        // FileSystem collection has not filled fileSystemMountPointList, the mapping receives no
        // mount points.
        if (cat.equals("Volume")) {
            // File systems to volume partitions mapping
            try {
                (new WWNCommonParser(serverConfig)).mapFileSystemPartitions(data.get("VolumePartition"), fileSystemMountPointList);
            } catch (final Exception e) {
                // Any exception from the mapping is turned into a Volume parse failure, so the
                // remaining categories still run.
                LogWriter.log.debug("Mapping of partitions to file systems failure: ", e);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        "Mapping of partitions to file systems failed!");
                msg.setDetail("Verify XML generated for the File Systems and Volume Partitions");
                serverConfig.addParseFailure("Volume", msg);
            }
        }

    }

    @Override
    public Map<String, List<HostResourceObject>> getCategoryData(final WWNParserHelper parserHelper, final ServerConfig serverConfig, final String cat,
            final Map catDataMap, final ServerCache cache, final String[] prefCommands, final String[][] commands) throws DataCollectionException {

        // Dispatches on the exact category name. FileSystem, Volume, HBA and the two software
        // categories are collected here, while MultiDisk and DiskAlias are delegated to the helper
        // together with catDataMap.
        if (cat.equals("FileSystem")) {
            return getFileSystem();
        } else if (cat.equals("Volume")) {
            return getVolumeCategory(serverConfig, cat, cache, prefCommands);
        } else if (cat.equals("HBA")) {
            return getHBACategory(parserHelper, serverConfig, cat, cache, prefCommands);
        } else if (cat.equals("LUN")) {
            // LUN has no collector of its own: it marks itself dependent on HBA and returns the
            // very map HBA produced, which already holds the LunMapping list.
            serverConfig.addCategoryStatusDependent("LUN", "HBA");
            return (Map<String, List<HostResourceObject>>) catDataMap.get("HBA");
        } else if (cat.equals("Disk")) {
            // With the Capacity_HBA sub-probe on, HBA collection already holds the PhysicalDisk
            // data, so Disk reuses it. Otherwise Disk runs the lsdev collection itself, and in
            // that run the HBA port, attribute and LUN lists stay empty.
            if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA")) {
                serverConfig.addCategoryStatusDependent("Disk", "HBA");
                return (Map<String, List<HostResourceObject>>) catDataMap.get("HBA");
            } else {
                return getHBACategory(parserHelper, serverConfig, cat, cache, prefCommands);
            }
        } else if (cat.equals("MultiDisk")) {
            return parserHelper.getMultiDiskCategory(serverConfig, cat, catDataMap, cache, prefCommands);
        } else if (cat.equals("DiskAlias")) {
            return parserHelper.getDiskAliasCategory(serverConfig, cat, catDataMap, cache, prefCommands);
        } else if (cat.equals("MultiPathSoftwareInfo")) {
            return getMultipathSoftwareInfo(serverConfig);
        } else if (cat.equals("VolumeManagerSoftwareInfo")) {
            return getVolumeManagerSoftwareInfo(serverConfig);
        }
        // Category names not listed above return null.
        return null;
    }

    /**
     * We use the output of 'lssw' to determine the captured object.
     */
    private Map<String, List<HostResourceObject>> getMultipathSoftwareInfo(ServerConfig config) {
        // Each driver that LsswParser detects adds one SoftwareInfo object of type MultiPath, so
        // the list holds zero to three entries; without lssw output it stays empty.
        List<HostResourceObject> hros = new ArrayList<>();

        // getLsswOutput does not throw; when lssw fails, the parser receives an empty list.
        List<String> lsswOutput = getLsswOutput(config);
        LsswParser lsswParser = new LsswParser();
        lsswParser.parse(lsswOutput);

        if (lsswParser.hasEmcPowerPath()) {
            HostResourceObject hro = new HostResourceObject();
            hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
            hro.setServer(config.getServer());
            hro.setObjectName("SoftwareInfo");

            hro.put("vendor", "EMC Corporation");
            hro.put("name", "PowerPath Base Driver");
            // Only the PowerPath entry carries a version read from the lssw output.
            hro.put("version", lsswParser.getEmcPowerPathVersion());

            hro.put("type", "MultiPath");
            hros.add(hro);
        }

        if (lsswParser.hasIBMMpioDriver()) {
            LogWriter.log.info("Found: " + IBM_MPIO_RTE_DRIVER + " from command [lssw] output");
            HostResourceObject hro = new HostResourceObject();
            hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
            hro.setServer(config.getServer());
            hro.setObjectName("SoftwareInfo");

            hro.put("vendor", "IBM");
            hro.put("name", IBM_MPIO_RTE_DRIVER);
            // No version is read for the MPIO packages, so a fixed text is stored.
            hro.put("version", "No version provided");

            hro.put("type", "MultiPath");
            hros.add(hro);
        }

        if (lsswParser.hasHPMpioDriver()) {
            HostResourceObject hro = new HostResourceObject();
            hro.setClassName("com.renvizo.hostResource.SoftwareInfo");
            hro.setServer(config.getServer());
            hro.setObjectName("SoftwareInfo");

            hro.put("vendor", "HP");
            hro.put("name", HP_MPIO_RTE_DRIVER);
            hro.put("version", "No version provided");

            hro.put("type", "MultiPath");
            hros.add(hro);
            LogWriter.log.info("Found: " + HP_MPIO_RTE_DRIVER + " from command [lssw] output");
        }

        // With MPIO over IBM and HP the multi disk category may be falsely
        // marked as failed, so its failure is cleared here.
        if (lsswParser.hasIBMMpioDriver() && lsswParser.hasHPMpioDriver()) {
            // The status is looked up through the serverConfig field set by parse. Only a failed
            // status is changed: it is marked successful and its summary is cleared.
            LogWriter.log.info(String.format("We have MPIO based on HP Disk for server %s", config.getServer()));
            CategoryStatus cstatus = serverConfig.findCategoryStatus("MultiDisk");
            if (cstatus != null && !cstatus.isSuccess()) {
                LogWriter.log.info("Remove the false failure in the category status for CAT_MULTI_DISK");
                cstatus.setSuccess(true);
                cstatus.setSummary(null);
            }
        }

        // Always a one-entry map, even when no driver was found.
        Map<String, List<HostResourceObject>> data = new HashMap<>();
        data.put("MultiPathSoftwareInfo", hros);
        return data;
    }

    private Map<String, List<HostResourceObject>> getVolumeManagerSoftwareInfo(ServerConfig config) {
        // No command is run; the category always gets an empty VolumeManagerSoftwareInfo list.
        List<HostResourceObject> hros = new ArrayList<>();
        Map<String, List<HostResourceObject>> data = new HashMap<>();
        data.put("VolumeManagerSoftwareInfo", hros);
        return data;
    }

    private List<String> getLsswOutput(ServerConfig config) {
        List<String> raw = new ArrayList<>();
        // Any exception from the command is logged at info level and the list stays empty, so
        // callers never see null.
        try {
            raw.addAll(HostCollectorUtil.getCommandResult(config, "lssw"));
        } catch (Exception e) {
            LogWriter.log.info(new StringBuilder().append("Unable to execute lssw.  Message returned: ").append(e.getMessage()).toString());
        }
        return raw;
    }

    @Override
    public List<String> getCategories() {
        // These nine names must match the branches in getCategoryData; a name listed here but not
        // handled there returns null.
        return (Arrays.asList(new String[] { "HBA", "LUN", "Disk", "FileSystem", "Volume",
                "MultiDisk", "DiskAlias", "MultiPathSoftwareInfo", "VolumeManagerSoftwareInfo" }));
    }

    /**
     * Return command array corresponding to passed category.
     * 
     * @param cat
     *            String
     * @return String[]
     */
    @Override
    public String[][] getCommands(final String cat) {
        // The command table lookup goes to CategoryManager with the fixed argument 4, the same one
        // getVolumeCategory passes for software commands.
        return CategoryManager.getCommands(cat, 4);
    }

    public Map<String, List<HostResourceObject>> getHBACategory(final WWNParserHelper parserHelper, final ServerConfig serverConfig, final String cat,
            final ServerCache cache, final String[] prefCommands) {

        // Every argument except parserHelper is ignored; the collection reads serverConfig from
        // the field.
        return getHBADiskLunMapping(parserHelper);
    }

    public Map<String, List<HostResourceObject>> getVolumeCategory(final ServerConfig serverConfig, final String cat, final ServerCache cache,
            final String[] prefCommands) {

        // With no preferred commands, null is returned instead of a map of empty lists.
        if (prefCommands == null || prefCommands.length == 0) {
            return null;
        }

        List oListVolPartition = new ArrayList<HostResourceObject>();
        List oListVolGroup = new ArrayList<HostResourceObject>();
        List oVolumeMemberList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> vvmDiskList = new ArrayList<>();
        List<HostResourceObject> vvmVolumeList = new ArrayList<>();
        List<HostResourceObject> vvmPlexList = new ArrayList<>();
        List<HostResourceObject> vvmSubDiskList = new ArrayList<>();

        // Only entries starting with SW_ are used, and only when that software is installed and
        // the Capacity_VOLUME_MANAGER sub-probe is on. SW_VVM and SW_NATIVE_AIX_VOLUME both add
        // into the same seven lists, so both can contribute to one result.
        for (int ii = 0; ii < prefCommands.length; ii++) {
            if (prefCommands[ii].startsWith("SW_")) {
                if (serverConfig.isInstalled(prefCommands[ii]) && WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_VOLUME_MANAGER")) {
                    CategoryManager.getSoftwareCommands(cat, prefCommands[ii], 4);

                    if (prefCommands[ii].equals("SW_VVM")) {
                        try {
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("Start Executing Volume Partition and volume group of veritas for the server " + serverConfig.getServer() + "..");
                            }

                            WWNCommonParser wwnCommonParser = new WWNCommonParser(serverConfig);

                            // Fills the partition, group and four VVM lists in place, and also
                            // receives the mount point list gathered by getFileSystem.
                            wwnCommonParser.getVVMInformation(oListVolPartition, oListVolGroup, vvmDiskList, vvmVolumeList, vvmPlexList, vvmSubDiskList,
                                    fileSystemMountPointList, true);
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("End Executing Volume Partition and volume group of veritas for the server " + serverConfig.getServer());
                            }
                        } catch (Exception exp) {
                            LogWriter.log.debug(
                                    "Unable to find the Volume Partition and volume group of veritas for the server : " + serverConfig.getServer()
                                            + " Ignore the error if the Veritas Volume Manager is not installed on server",
                                    exp);
                        }

                        // Kept in its own try block, so a failure while reading members does not
                        // lose the partitions and groups already gathered above.
                        try {
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("Start Executing Volume Member for the server " + serverConfig.getServer() + "..");
                            }
                            (new WWNCommonParser(serverConfig)).getVolumeMemberList(oVolumeMemberList, null);
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("End Executing Volume Member for the server " + serverConfig.getServer());
                            }
                        } catch (Exception exp) {
                            LogWriter.log.debug("Unable to find the Volume Member of veritas for the server : " + serverConfig.getServer()
                                    + " Ignore the error if the Veritas Volume Manager is not installed on server ", exp);
                        }

                    } else if (prefCommands[ii].equals("SW_NATIVE_AIX_VOLUME")) {
                        try {
                            // Native AIX volume data comes from lsvg; its exceptions are logged at
                            // error level, while the Veritas ones are logged at debug.
                            getVolumeAndPartition(oListVolPartition, oListVolGroup, oVolumeMemberList);
                        } catch (Exception exp) {
                            LogWriter.log.error("Unable to find AIX Volume Manager Volumes ", exp);
                        }
                    }
                }
            }
        }

        // An anonymous HashMap with an instance initializer; all seven keys are always present,
        // though any list may be empty.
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

    @Override
    public Document parse(final Document dom, final ServerConfig serverConfig, final List outputs) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Start WWNVIOParser");
        }
        // Must come first, because every collector reads serverConfig from this field rather than
        // from an argument.
        this.serverConfig = serverConfig;
        WWNParserHelper phelper = new WWNParserHelper(this);
        // The helper is built with this parser and runs the whole collection before the cleanup
        // below.
        phelper.parse(serverConfig, dom);

        // clean up structs
        phelper.clear();
        // Once the helper returns, the per-run collections are emptied and dropped;
        // volumeGroupMembers, fileSystemMountPointList and both virtual controller maps are null
        // from here on.
        volumeGroupMembers = null;

        if (fileSystemMountPointList != null) {
            fileSystemMountPointList.clear();
        }
        fileSystemMountPointList = null;
        fileSystemElement = null;
        if (virtualDiskControllers != null) {
            virtualDiskControllers.clear();
        }
        virtualDiskControllers = null;
        if (virtualControllerLocations != null) {
            virtualControllerLocations.clear();
        }
        virtualControllerLocations = null;

        return dom; // return the document in the modified state
    }

    private HashMap getPPSize(final List volumeGroupList) {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting PPSize");
        }

        HashMap ppSizeMap = new HashMap();

        // Runs lsvg once per volume group. A key mapped to null means the size could not be read.
        // A group whose size is given in a unit other than megabytes gets no key at all.
        for (int i = 0; i < volumeGroupList.size(); i++) {
            Instruction instruction = new Instruction();
            instruction.setCommand("lsvg " + (String) volumeGroupList.get(i));
            new ConfigurableParser(serverConfig);
            List outputs = null;
            try {
                // A command exception stores null for the group and records no message.
                outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
            } catch (Exception e) {
                ppSizeMap.put(volumeGroupList.get(i), null);
                continue;
            }

            // Empty output stores null and records a Volume failure that names the command.
            if (outputs == null || outputs.size() == 0) {
                ppSizeMap.put(volumeGroupList.get(i), null);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE", (String) volumeGroupList.get(i)));

                msg.setCommandOutput(outputs);
                msg.setDetail("The output of the command is empty. Command Executed: " + instruction.getCommand());
                serverConfig.addParseFailure("Volume", msg);
                continue;
            }

            String outBuf = ParserUtil.getOutputAsString(outputs);
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Output from cmd lsvg " + (String) volumeGroupList.get(i) + " ==>" + outBuf);
            }
            // Group 1 is the lazy text up to the first whitespace after the label, and group 2 is
            // the text up to 'byte'. For 'PP SIZE:        64 megabyte(s)' they are '64' and
            // 'mega'.
            String patternStr = "PP SIZE:\\s+(.*?)\\s(.*?)byte";
            Pattern p = Pattern.compile(patternStr);
            Matcher m = p.matcher(outBuf);
            boolean result = m.find();

            if (result) {
                // have the pattern result
                try {
                    // Only megabyte sizes are converted to KB, so 64 becomes 64 * 1024 = 65536.
                    // Any other unit leaves the group out of the map. getVolumeGroupMember and
                    // getVolumePartitions iterate the map keys, so they skip that group without a
                    // message.
                    if ("mega".equals(m.group(2))) {
                        ppSizeMap.put(volumeGroupList.get(i), new Integer(Integer.parseInt(m.group(1)) * 1024));
                    }
                } catch (Exception e) {
                    // A non-numeric size keeps the key with a null value, so the later steps still
                    // list the group's members and partitions, only without sizes.
                    ppSizeMap.put(volumeGroupList.get(i), null);
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE", (String) volumeGroupList.get(i)));

                    msg.setCommandOutput(outBuf);
                    msg.setDetail("The matched pattern for PPSize " + m.group(1) + "is not a number");
                    msg.setTrace(StringUtil.getStackTrace(e));
                    serverConfig.addParseFailure("Volume", msg);
                }
            } else {
                // pattern not found
                ppSizeMap.put(volumeGroupList.get(i), null);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE", (String) volumeGroupList.get(i)));

                msg.setCommandOutput(outBuf);
                msg.setDetail("The pattern " + patternStr + "is not found in the output to determine PPSize");
                serverConfig.addParseFailure("Volume", msg);
            }
            m = null;
            p = null;
            if (outputs != null) {
                outputs.clear();
            }
            outputs = null;
            instruction = null;
        }
        return ppSizeMap;
    }

    private void getVolumeGroupMember(final HashMap ppSizeMap, final List oVolumeMemberList) throws Exception {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Volume Group Information");
        }

        ParserConfig parserConfig = new ParserConfig();
        parserConfig.setTask("VolumeMember");

        // Iterates the keys of ppSizeMap, so only groups that getPPSize stored, including those
        // mapped to null, are queried.
        Set keys = ppSizeMap.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            // Get volume group and execute command lsvg -pv vgName
            Instruction instruction = new Instruction();
            String volumeGroupName = (String) it.next();
            Integer ppSize = (Integer) ppSizeMap.get(volumeGroupName);

            instruction.setCommand("lsvg -pv " + volumeGroupName);
            // volumeGroupName,state, totalPPS,freePPS, notused
            instruction.setTitle("volumeGroupMemberName,state,totalPPS,freePPS,notused");
            // The title names the five lsvg -pv columns; notused is never read afterwards.
            instruction.setTitleRow(2);
            parserConfig.setInstruction(instruction);
            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List objects = parser.parseToMaps(parserConfig);
            // objects can be empty as there may be no volume group members
            if (objects.size() == 0) {
                continue;
            }

            for (int i = 0; i < objects.size(); i++) {
                HostResourceObject source = (HostResourceObject) objects.get(i);
                HostResourceObject dest = new HostResourceObject();
                dest.setObjectName(source.getObjectName());
                dest.setServer(source.getServer());
                dest.put("objectClass", "com.renvizo.hostResource.VolumeGroupMember");
                dest.put("groupName", volumeGroupName);
                // Only the exact state 'active' counts as enabled; every other state gives N.
                dest.put("isEnabled", "active".equals((String) source.get("state")) ? "Y" : "N");
                dest.put("diskId", (String) source.get("volumeGroupMemberName"));
                // Recorded for getPhysicalDiskId, which prefers disk names that are volume group
                // members.
                volumeGroupMembers.add((String) source.get("volumeGroupMemberName"));

                if (ppSize != null) {
                    try {
                        // Capacity is totalPPS times the PP size in KB, for example 542 * 65536 =
                        // 35520512 KB. A non-numeric count records a failure and leaves capacityKB
                        // unset.
                        String capacityInKbStr = format_capacity((String) source.get("totalPPS"), ppSize);
                        if (capacityInKbStr != null) {
                            dest.put("capacityKB", capacityInKbStr);
                        }
                    } catch (Exception e) {
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_CAPACITYSIZE_FAILURE", (String) source.get("volumeGroupMemberName")));

                        msg.setCommandOutput(instruction.getCommandOutput());
                        msg.setTrace(StringUtil.getStackTrace(e));
                        serverConfig.addParseFailure("Volume", msg);
                    }
                    // usedKB
                    try {
                        // Used space is (totalPPS - freePPS) times the PP size. With 542 total,
                        // 100 free and 65536 KB per PP, usedKB is 442 * 65536 = 28966912.
                        String usedInKbStr = format_used((String) source.get("totalPPS"), (String) source.get("freePPS"), ppSize);
                        if (usedInKbStr != null) {
                            dest.put("usedKB", usedInKbStr);
                        }
                    } catch (Exception e) {
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_USEDSIZE_FAILURE", (String) source.get("volumeGroupMemberName")));

                        msg.setCommandOutput(instruction.getCommandOutput());
                        msg.setTrace(StringUtil.getStackTrace(e));
                        serverConfig.addParseFailure("Volume", msg);
                    }
                } else {
                    // Without a PP size the member is still listed with its group, state and
                    // diskId, but without sizes, and one failure is recorded per member.
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("VOLUME_GROUP_MEMBER_SIZE_FAILURE", volumeGroupName));

                    serverConfig.addParseFailure("Volume", msg);
                }
                oVolumeMemberList.add(dest);
            }
        }
    }

    private String format_capacity(final String capacityCol, final Integer ppSize) throws Exception {
        // Returns null for a missing PP size. A non-numeric PP count is logged and rethrown, so
        // the caller records the failure.
        if (ppSize == null) {
            return null;
        }
        try {
            long capacitypps = Long.parseLong(capacityCol);
            // The long PP count times the int PP size gives a long product, so large disks do not
            // overflow int.
            long capacity = (capacitypps * ppSize.intValue()); // in KB
            return String.valueOf(capacity);
        } catch (Exception e) {
            LogWriter.log.error("Failed to calculate the capacity for volume member".concat("" + e));
            throw e;
        }
    }

    private String format_used(final String capacityCol, final String freeCol, final Integer ppSize) throws Exception {
        try {
            long capacitypps = Long.parseLong(capacityCol);
            long freepps = Long.parseLong(freeCol);
            // Computed in long. A free count larger than the total gives a negative value, which
            // is returned as is.
            long used = ((capacitypps - freepps) * ppSize.intValue()); // in KB
            return String.valueOf(used);
        } catch (Exception e) {
            LogWriter.log.error("Failed to calculate the used capacity for volume member".concat("" + e));
            throw e;
        }
    }

    private void getVolumePartitions(final HashMap ppSizeMap, final List oListVolPartition) throws Exception {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Partition Information");
        }

        ParserConfig parserConfig = new ParserConfig();
        parserConfig.setTask("VolumePartition");

        // As in getVolumeGroupMember, only groups present as keys of ppSizeMap are queried with
        // lsvg -lv.
        Set keys = ppSizeMap.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Instruction instruction = new Instruction();
            String volumeGroupName = (String) it.next();

            // Command: lsvg -lv <volumegroupname>
            instruction.setCommand("lsvg -lv " + volumeGroupName);
            // PartitionName, PSize
            instruction.setTitle("partitionName,nil,nil,pps,nil,nil,nil");
            // Of the seven titled columns only partitionName and pps, the fourth, are read; the
            // columns titled nil are not used here.
            instruction.setTitleRow(2);
            parserConfig.setInstruction(instruction);

            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List objects = parser.parseToMaps(parserConfig);
            if (objects.size() == 0) {
                continue;
            }
            for (int i = 0; i < objects.size(); i++) {
                // source would contain partition name as well as total number of PPs
                HostResourceObject source = (HostResourceObject) objects.get(i);
                HostResourceObject dest = new HostResourceObject();
                dest.setObjectName(source.getObjectName());
                dest.setServer(source.getServer());
                dest.put("objectClass", "com.renvizo.hostResource.Partition");
                dest.put("partitionName", (String) source.get("partitionName"));
                dest.put("groupName", volumeGroupName);

                Integer ppSize = (Integer) ppSizeMap.get(volumeGroupName);

                if (ppSize != null) {
                    try {
                        // sizeKB is the partition's PP count times the PP size, for example 10 *
                        // 65536 = 655360 KB. A non-numeric count records a failure, and the
                        // partition is kept without a size.
                        dest.put("sizeKB", String.valueOf(Long.parseLong((String) source.get("pps")) * ppSize.intValue()));
                    } catch (Exception e) {
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                RenvizoMessageResources.get("VOLUME_PARTITION_SIZE_FAILURE", (String) source.get("partitionName")));

                        msg.setTrace(StringUtil.getStackTrace(e));
                        serverConfig.addParseFailure("Volume", msg);
                    }
                } else {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("VOLUME_PARTITION_SIZE_FAILURE", (String) source.get("partitionName")));

                    serverConfig.addParseFailure("Volume", msg);
                }
                oListVolPartition.add(dest);
            }
        }
    }

    private void getVolumeAndPartition(final List oListVolPartition, final List oListVolGroup, final List oVolumeMemberList) throws Exception {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Volume and Partition Information");
        }

        List lsvgObjects = null;
        ConfigurableParser parser = null;
        ParserConfig parserConfig = null;
        Instruction lsvgInstruction = null;
        HashMap ppSizeMap = new HashMap();

        // Command: lsvg
        parserConfig = new ParserConfig();
        parserConfig.setTask("VolumeGroup");
        lsvgInstruction = new Instruction();
        // Plain lsvg output is read as the single column volumeGroupName, starting at title row 0.
        lsvgInstruction.setCommand("lsvg");
        lsvgInstruction.setTitle("volumeGroupName");
        lsvgInstruction.setType(Instruction.SUMMARY);
        lsvgInstruction.setTitleRow(0);
        parserConfig.setInstruction(lsvgInstruction);
        parser = new ConfigurableParser(serverConfig);
        lsvgObjects = parser.parseToMaps(parserConfig);

        // When there are no groups, the method ends at info level and all three lists stay empty.
        if (lsvgObjects == null || lsvgObjects.size() == 0) {
            LogWriter.log.info("There are no volume groups defined. Skip finding the volume group members and partitions");
            return;
        }

        List volumeGroupList = new ArrayList();
        for (int i = 0; i < lsvgObjects.size(); i++) {
            HostResourceObject source = (HostResourceObject) lsvgObjects.get(i);
            HostResourceObject dest = new HostResourceObject();
            dest.setObjectName(source.getObjectName());
            dest.setServer(source.getServer());
            dest.put("objectClass", "com.renvizo.hostResource.VolumeGroup");
            dest.put("groupName", (String) source.get("volumeGroupName"));
            oListVolGroup.add(dest);
            // volumeGroupList feeds getPPSize. The member and partition steps that follow use only
            // the groups that end up as keys of its map. The member step also fills
            // volumeGroupMembers, which getPhysicalDiskId consults.
            volumeGroupList.add((String) source.get("volumeGroupName"));
        }

        // Pass the VG List to get the PP and mapped that to total_PP and free_PP below
        ppSizeMap = getPPSize(volumeGroupList);

        // Get the VGMembers
        getVolumeGroupMember(ppSizeMap, oVolumeMemberList);

        // Get the VGPartitions
        getVolumePartitions(ppSizeMap, oListVolPartition);
    }

    private Map<String, List<HostResourceObject>> getHBADiskLunMapping(final WWNParserHelper parserHelper) {

        Instruction instruction = null;
        List<String> commandOutput = null;

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting HBA Port Information");
        }
        instruction = new Instruction();
        // The lsdev -vpd output is the single source below for disks, HBA ports, fibre channel
        // models, controller locations and the NPIV flag.
        instruction.setCommand("lsdev -vpd");

        try {
            commandOutput = (new CommandExecutor(serverConfig)).getCommandOutput(instruction);
        } catch (Exception e) {
            // A failed command leaves commandOutput null. The failure goes to the current category
            // when one is set, otherwise to the general messages, and parsing still goes ahead.
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE, e.getMessage());
            if (msg.getDetail() != null) {
                msg.setDetail(msg.getDetail() + "\r\n" + "Command Executed: " + instruction.getCommand());

            } else {
                msg.setDetail("Command Executed: " + instruction.getCommand());
            }
            if (serverConfig.getCurrentCategory() != null) {
                serverConfig.addParseFailure(msg);
            } else {
                serverConfig.addMessage(msg);
            }
        }

        LsdevVpdParser lsdevVpdParser = new LsdevVpdParser();
        try {
            lsdevVpdParser.parse(commandOutput);
        } catch (Exception e) {
            // A parse error is recorded under Volume, and the method continues with whatever the
            // parser already holds.
            LogWriter.log.error("There was an error while parsing the output of lsdev -vpd {}", e.getMessage());
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setTrace(StringUtil.getStackTrace(e));
            msg.setDetail("There was an error while parsing the output of lsdev -vpd : " + e.getMessage());
            serverConfig.addParseFailure("Volume", msg);
        }

        List<LsdevAnalyzer> lsdevAnalyzerList = lsdevVpdParser.getLsdevAnalyzerList();
        // Copied into a new HashMap held in the field, so that getPhysicalDisk can look up
        // controller slots.
        virtualControllerLocations = new HashMap<String, String>(lsdevVpdParser.getVirtualControllerLocations());

        // When lsdev shows PowerPath devices, the PowerPath disk list is fetched, handed to the
        // helper, and used so that member disks take the size of their PowerPath device.
        if (lsdevVpdParser.hasAnyPowerPathDevice()) {
            MultiPathParser multiPathParser = new EMCPowerPathParser(serverConfig);
            List data = multiPathParser.fetchMultiPathDisks();
            parserHelper.setEmcPowerPathData(data);
            getPhysicalDiskSize(lsdevAnalyzerList, data);
        } else {
            getPhysicalDiskSize(lsdevAnalyzerList);
        }
        List<HostResourceObject> diskHroList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> vioDiskHroList = new ArrayList<HostResourceObject>();
        // Sizes must be filled in first, because getPhysicalDisk copies diskSize into sizeKB.
        getPhysicalDisk(lsdevAnalyzerList, diskHroList, vioDiskHroList);

        List<HostResourceObject> hbaHroList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> hbaAttrHroList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> lunHroList = new ArrayList<HostResourceObject>();
        // HBA ports, their attributes and LUN mappings are built only when the Capacity_HBA
        // sub-probe is on; otherwise those three lists stay empty.
        if (WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_HBA")) {
            getHbaInformation(lsdevVpdParser.getHbaPortsRawData(), lsdevVpdParser.getFibreChannelModel(), hbaHroList, hbaAttrHroList);
            getLunMapping(lsdevVpdParser.getHbaPortLocationMap(), lsdevAnalyzerList, lunHroList);
        }

        List<HostResourceObject> lparHroList = new ArrayList<HostResourceObject>();
        getLPARInformation(lparHroList);

        // create hro for MessageTask
        List<HostResourceObject> messageTaskList = new ArrayList<HostResourceObject>();
        // A single MessageTask object carries only the NPIV flag, with no class or object name
        // set.
        HostResourceObject messageHro = new HostResourceObject();
        messageHro.put("isNPIVDisksMounted", lsdevVpdParser.isNPIVDisksMounted());
        messageTaskList.add(messageHro);

        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("HBAPort", hbaHroList);
                put("PhysicalDisk", diskHroList);
                put("LunMapping", lunHroList);
                put("HBAAttribute", hbaAttrHroList);
                put("LPARInfo", lparHroList);
                put("VIODisk", vioDiskHroList);
                put("MessageTask", messageTaskList);
            }
        };
    }

    private void getPhysicalDiskSize(final List<LsdevAnalyzer> lsdevAnalyzerList, final List emcMultiPathData) {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Physical Disk Size for Multipathed Disks");
        }
        if (lsdevAnalyzerList == null) {
            return;
        }

        Set<String> multipathedDisks = null;
        HashMap<String, String> memberDiskMap = null;
        // For each PowerPath record, diskId is collected as a multipath disk, and memberDiskMap
        // maps its memberDisk to that diskId, for example member d1 to device p0.
        if (emcMultiPathData != null) {
            Iterator multiPathIt = emcMultiPathData.iterator();
            while (multiPathIt.hasNext()) {
                HostResourceObject hro = (HostResourceObject) multiPathIt.next();
                if (multipathedDisks == null) {
                    multipathedDisks = new LinkedHashSet<String>();
                }
                multipathedDisks.add((String) hro.get("diskId"));

                if (memberDiskMap == null) {
                    memberDiskMap = new HashMap<String, String>();
                }
                memberDiskMap.put((String) hro.get("memberDisk"), (String) hro.get("diskId"));

            }
        }
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Multipathed Disks ===> " + multipathedDisks);
        }

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Member Disk Map ===> " + memberDiskMap);
        }

        // Collect the diskSize for all disks
        Map<String, String> diskSizeMap = getPhysicalDiskSizeMap(serverConfig);
        // Without lspv sizes nothing is assigned; exceptions while getting them were already
        // recorded by getPhysicalDiskSizeMap.
        if (diskSizeMap == null) {
            return;
        }

        HashMap<String, String> multipathDiskSizeMap = null;
        // Sizes of the multipath disks themselves, looked up by diskId in the lspv map.
        if (multipathedDisks != null) {
            Iterator multiPathIt = multipathedDisks.iterator();
            while (multiPathIt.hasNext()) {
                String multipathDisk = (String) multiPathIt.next();
                if (multipathDiskSizeMap == null) {
                    multipathDiskSizeMap = new HashMap<String, String>();
                }
                multipathDiskSizeMap.put(multipathDisk, diskSizeMap.get(multipathDisk));
            }
        }
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Multipathed Disk Size Map ===> " + multipathDiskSizeMap);
        }

        for (Iterator<LsdevAnalyzer> it = lsdevAnalyzerList.iterator(); it.hasNext();) {
            LsdevAnalyzer diskInfo = it.next();

            String multipathdisk = null;
            if (memberDiskMap != null) {
                // A disk that is a PowerPath member gets the size of its device; every other disk
                // gets its own lspv size. Example: if d1 maps to p0 and lspv lists p0 as 10485760,
                // then d1's diskSize becomes 10485760.
                multipathdisk = memberDiskMap.get(diskInfo.physicalDisk);
            }
            if (multipathdisk == null) {
                diskInfo.diskSize = diskSizeMap.get(diskInfo.physicalDisk);
            } else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Size of the Disk " + diskInfo.physicalDisk + " is found from multipathed Disk " + multipathdisk);
                }
                if (multipathDiskSizeMap != null) {
                    diskInfo.diskSize = multipathDiskSizeMap.get(multipathdisk);
                }
            }
            // Missing sizes are only logged here, whereas the variant without PowerPath also
            // records a Disk parse failure.
            if (diskInfo.diskSize == null) {
                LogWriter.log.error("Disk " + diskInfo.physicalDisk + " Size could not be found!");
            }
        }
    }

    private void getPhysicalDiskSize(final List<LsdevAnalyzer> lsdevAnalyzerList) {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting Physical Disk Size");
        }
        if (lsdevAnalyzerList == null) {
            return;
        }

        // Collect the diskSize for all disks
        Map<String, String> diskSizeMap = getPhysicalDiskSizeMap(serverConfig);

        // A null size map leaves every disk without a size and records no per-disk failure.
        if (diskSizeMap != null) {
            for (LsdevAnalyzer diskInfo : lsdevAnalyzerList) {
                diskInfo.diskSize = diskSizeMap.get(diskInfo.physicalDisk);
                // Each disk absent from the lspv map gets its own Disk failure, and its diskSize
                // stays null, so getPhysicalDisk omits sizeKB.
                if (diskInfo.diskSize == null) {
                    String errorMessage = "Could not get size of disk : " + diskInfo.physicalDisk;
                    LogWriter.log.error(errorMessage);
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("PH_DISK_SIZE_PARSE_FAILURE", diskInfo.physicalDisk));
                    msg.setDetail(errorMessage);
                    msg.setCommandOutput(errorMessage);
                    serverConfig.addParseFailure("Disk", msg);
                } else {
                    LogWriter.log.debug("Found size of disk {} : {} KB", diskInfo.physicalDisk, diskInfo.diskSize);
                }
            }
        }
    }

    private static Map<String, String> getPhysicalDiskSizeMap(ServerConfig serverConfig) {
        List<String> lspvSizeOutput = null;
        try {
            // If the output cannot be fetched, lspvSizeOutput stays null, and that null is still
            // passed to parseLspvSizeOutput below.
            lspvSizeOutput = LspvSizeParser.getLspvSizeOutput(serverConfig);
        } catch (Exception e) {
            String errorMessage = "Could not get the output of lspv -size : " + e.getMessage();
            LogWriter.log.error(errorMessage);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
            msg.setDetail(errorMessage);
            msg.setCommandOutput(lspvSizeOutput);
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addParseFailure("Disk", msg);
        }
        Map<String, String> diskSizeMap = null;
        try {
            // The map is keyed by disk name with sizes as strings, which getPhysicalDiskSize logs
            // as KB; a parse exception makes the method return null.
            diskSizeMap = LspvSizeParser.parseLspvSizeOutput(lspvSizeOutput);
        } catch (Exception e) {
            String errorMessage = "Could not parse the output of lspv -size : " + e.getMessage();
            LogWriter.log.error(errorMessage);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("PH_DISK_PARSE_FAILURE"));
            msg.setDetail(errorMessage);
            msg.setCommandOutput(errorMessage);
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addParseFailure("Disk", msg);
        }
        return diskSizeMap;
    }

    private List<LsdevAnalyzer> getLsdevElements(final List lsdevAnalyzerList, final String devId) {
        // A linear scan returns every lsdev entry whose deviceId equals devId, in list order: an
        // empty list when none match, and null when devId is null.
        if (devId == null) {
            return null;
        }
        List retList = new ArrayList<LsdevAnalyzer>();
        for (Iterator it = lsdevAnalyzerList.iterator(); it.hasNext();) {
            LsdevAnalyzer lsdev = (LsdevAnalyzer) it.next();
            if (devId.equals(lsdev.deviceId)) {
                retList.add(lsdev);
            }
        }
        return retList;
    }

    /**
     * @param lsdevAnalyzer
     *            : class containing info about disks.
     * @return physical disk id example: dlmfdrv129 if present, else physical disk
     */
    private String getPhysicalDiskId(final LsdevAnalyzer lsdevAnalyzer) {
        // Order of preference: an HDLM driver that is a volume group member, then the raw disk if
        // it is a member, then the first driver starting with dlmfdrv, then the raw disk. Example:
        // drivers [dlmfdrv4, dlmfdrv7] with members {dlmfdrv7} give dlmfdrv7; with members
        // {hdisk2} and physicalDisk hdisk2 they give hdisk2; with no members they give dlmfdrv4.
        List<String> hdlmDrivers = lsdevAnalyzer.hdlmDrivers;
        if (hdlmDrivers == null || hdlmDrivers.size() == 0) {
            return lsdevAnalyzer.physicalDisk;
        }
        // not empty
        for (int i = 0; i < hdlmDrivers.size(); i++) {
            if (volumeGroupMembers.contains(hdlmDrivers.get(i))) {
                return hdlmDrivers.get(i);
            }
        }
        // not found
        if (volumeGroupMembers.contains(lsdevAnalyzer.physicalDisk)) {
            return lsdevAnalyzer.physicalDisk;
        }
        // not found either then pick one which has dlm as prefix
        for (int i = 0; i < hdlmDrivers.size(); i++) {
            if (hdlmDrivers.get(i).startsWith("dlmfdrv")) {
                return hdlmDrivers.get(i);
            }
        }
        // no dlmfdrv driver found
        return lsdevAnalyzer.physicalDisk;
    }

    public String getSerialNumber() {
        List<String> outputs = null;
        // Returns null when the command throws or prints nothing; otherwise SerialNumberParser
        // extracts the value from the output lines.
        String command = "lsdev -dev sys0 -attr systemid";
        try {
            outputs = HostCollectorUtil.getCommandResult(serverConfig, command);
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Exception from the command {}", command);
            }
            return null;
        }
        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No rawdata from the command {}", command);
            }
            return null;
        }
        String serialNumber = SerialNumberParser.getSerialNumber(outputs);
        LogWriter.log.debug("Serial number : {}", serialNumber);
        return serialNumber;
    }

    private void getLPARInformation(final List destList) {

        // Without a serial number no LPARInfo object is produced at all.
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
        destObj.put("serialNumber", serialNumber);
        List output = null;
        try {
            // If uname -L fails, the object carries only the serial number.
            output = HostCollectorUtil.getCommandResult(serverConfig, "uname -L");
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Could not get the LPAR information");
            }
        }
        if (output != null && output.size() > 0) {
            String line = (String) output.get(0);
            line = line.trim(); // Example O/P : 33 lpar01
            // retrieve 33 which is the lparid.
            String[] lparArr = line.split("\\s+", -1);
            // The trimmed line must split into exactly two words, id then name. An id of -1 adds
            // neither field, and a name of NULL is replaced by the server name, so '12 NULL' gives
            // lparId 12 and lparName set to the server name.
            if (lparArr != null && lparArr.length == 2 && !"-1".equals(lparArr[0])) {
                destObj.put("lparId", lparArr[0]);
                if ("NULL".equals(lparArr[1])) {
                    destObj.put("lparName", serverConfig.getServer());
                } else {
                    destObj.put("lparName", lparArr[1]);
                }
            }

        }
        // The object is added even when uname gave nothing usable.
        destList.add(destObj);
    }

    @SuppressWarnings("unchecked")
    private void getPhysicalDisk(final List<LsdevAnalyzer> lsdevAnalyzerList, final List destList, final List vioDiskList) {

        for (int i = 0; i < lsdevAnalyzerList.size(); i++) {
            LsdevAnalyzer lsdevAnalyzer = lsdevAnalyzerList.get(i);
            HostResourceObject destObj = new HostResourceObject();
            destObj.setObjectName("PhysicalDisk");
            destObj.setClassName("com.renvizo.hostResource.HostPhysicalDisk");
            destObj.setServer(serverConfig.getServer());

            // diskId may be an HDLM driver name chosen by getPhysicalDiskId, while rawDiskPath
            // keeps the lsdev disk name.
            destObj.put("diskId", getPhysicalDiskId(lsdevAnalyzer));
            destObj.put("rawDiskPath", lsdevAnalyzer.physicalDisk);
            destObj.put("status", "Y");

            // Integer.valueOf followed by toString normalises the number, so '05' becomes '5'. A
            // non-numeric value records a Disk failure and leaves the field out.
            if (lsdevAnalyzer.scsiBusNum != null) {
                try {
                    destObj.put("scsiBusNumber", Integer.valueOf(lsdevAnalyzer.scsiBusNum).toString());
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("SCSI_BUSNUM_PH_DISK_PARSE_FAILURE", lsdevAnalyzer.physicalDisk));
                    msg.setDetail("SCSI Bus number found: " + lsdevAnalyzer.scsiBusNum);
                    serverConfig.addParseFailure("Disk", msg);
                }
            }

            if (lsdevAnalyzer.osLunNum != null) {
                try {
                    // The LUN is converted by format_os_lun according to the array type, and a
                    // null result leaves scsiOSLun unset.
                    String osLun = format_os_lun(lsdevAnalyzer.osLunNum, lsdevAnalyzer.array);
                    if (osLun != null) {
                        destObj.put("scsiOSLun", osLun);
                    }
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("OS_LUN_PH_DISK_PARSE_FAILURE", lsdevAnalyzer.physicalDisk));
                    msg.setDetail("The osLun number found: " + lsdevAnalyzer.osLunNum);
                    serverConfig.addParseFailure("Disk", msg);
                }
            }

            if (lsdevAnalyzer.targetNum != null) {
                try {
                    destObj.put("scsiTargetNumber", Integer.valueOf(lsdevAnalyzer.targetNum).toString());
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("TARGET_NUM_PH_DISK_PARSE_FAILURE", lsdevAnalyzer.physicalDisk));
                    msg.setDetail("The Targer number found: " + lsdevAnalyzer.targetNum);
                    serverConfig.addParseFailure("Disk", msg);
                }
            }

            if (lsdevAnalyzer.diskSize != null) {
                destObj.put("sizeKB", lsdevAnalyzer.diskSize);
            }

            // Disks whose array is Virtual also produce VIODisk objects. Errors parsing the same
            // fields are ignored here, since the PhysicalDisk steps above already recorded them.
            if (lsdevAnalyzer.array != null && "Virtual".equalsIgnoreCase(lsdevAnalyzer.array)) {
                HostResourceObject vioDiskObj = new HostResourceObject();
                vioDiskObj.setObjectName("VIODisk");
                vioDiskObj.setClassName("com.renvizo.hostResource.VIODisk");
                vioDiskObj.setServer(serverConfig.getServer());
                vioDiskObj.put("diskId", destObj.get("diskId"));
                vioDiskObj.put("physicalLocation", lsdevAnalyzer.physicalLocation);
                vioDiskObj.put("type", "Virtual");

                String slotNumber = null;
                if (lsdevAnalyzer.scsiBusNum != null) {
                    try {
                        slotNumber = Integer.valueOf(lsdevAnalyzer.scsiBusNum).toString();
                        vioDiskObj.put("slotNumber", slotNumber);
                    } catch (Exception e) {
                    }
                }
                if (lsdevAnalyzer.osLunNum != null) {
                    try {
                        String osLun = format_os_lun(lsdevAnalyzer.osLunNum, lsdevAnalyzer.array);
                        if (osLun != null) {
                            vioDiskObj.put("lunNumber", osLun);
                        }
                    } catch (Exception e) {
                    }
                }

                if (lsdevAnalyzer.targetNum != null) {
                    try {
                        vioDiskObj.put("targetNumber", Integer.valueOf(lsdevAnalyzer.targetNum).toString());
                    } catch (Exception e) {
                    }
                }

                try {
                    // lspath runs on the first Virtual disk, and its result is reused for every
                    // later disk, even when it was null.
                    if (!isLsMapExecuted) {
                        isLsMapExecuted = true;
                        virtualDiskControllers = getVirtualDiskControllers();
                    }

                    if (virtualDiskControllers != null && virtualControllerLocations != null) {
                        // The lookup key is diskId, so it finds controllers only when that id
                        // matches the disk name lspath printed.
                        List<String> virtualControllers = virtualDiskControllers.get(destObj.get("diskId"));
                        if (virtualControllers != null) {
                            for (Iterator<String> it = virtualControllers.iterator(); it.hasNext();) {
                                String controllerSlot = virtualControllerLocations.get(it.next());
                                // For each controller whose slot differs from this disk's own
                                // slot, a clone carrying that controller's slot is added first.
                                // Example: a disk in slot 3 with controllers in slots 3 and 4
                                // yields a clone with slotNumber 4, then the original with 3.
                                if (controllerSlot != null && slotNumber != null && !controllerSlot.equals(slotNumber)) {
                                    HostResourceObject vioDiskObjClone = (HostResourceObject) vioDiskObj.clone();
                                    vioDiskObjClone.put("slotNumber", controllerSlot);
                                    vioDiskList.add(vioDiskObjClone);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                vioDiskList.add(vioDiskObj);
            }
            destList.add(destObj);
        }
    }

    private HashMap<String, List> getVirtualDiskControllers() {

        List<String> outputs = null;
        try {
            outputs = HostCollectorUtil.getCommandResult(serverConfig, "lspath");
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Exception from the command lspath");
            }
            return null;
        }
        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No rawdata from the command lspath");
            }
            return null;
        }

        Iterator it = outputs.iterator();
        HashMap<String, List> diskControllers = null;
        while (it.hasNext()) {
            String line = (String) it.next();
            line = line.trim();
            // Example O/P Enabled hdisk72 vscsi10 672000000000
            String[] words = line.split("\\s+", -1);
            // Only lines with at least three words, the third starting with vscsi, count: words[1]
            // is the disk and words[2] the controller. A disk that appears again collects its
            // controllers in output order.
            if (words != null && words.length > 2 && words[2] != null && words[2].startsWith("vscsi")) {

                List controllerList;
                if (diskControllers != null && diskControllers.containsKey(words[1])) {
                    controllerList = diskControllers.get(words[1]);
                } else {
                    if (diskControllers == null) {
                        diskControllers = new HashMap<String, List>();
                    }
                    controllerList = new ArrayList();
                }

                controllerList.add(words[2]);
                diskControllers.put(words[1], controllerList);
            }
        }
        // Null, not an empty map, when no line matched.
        return diskControllers;
    }

    private void getLunMapping(final Map<String, String> hbaPortLocations, final List<LsdevAnalyzer> lsdevAnalyzerList, final List destList) {
        if (lsdevAnalyzerList == null || hbaPortLocations == null) {
            return;
        }

        // Each HBA port's location is matched against the lsdev deviceId values, and every
        // matching disk yields one LunMapping for that port.
        for (Map.Entry<String, String> hbaPortLocation : hbaPortLocations.entrySet()) {

            String hbaName = hbaPortLocation.getKey();
            String portLocation = hbaPortLocation.getValue();
            List<LsdevAnalyzer> lsdevAnalyzers = getLsdevElements(lsdevAnalyzerList, portLocation);

            for (int j = 0; j < lsdevAnalyzers.size(); j++) {
                LsdevAnalyzer lsdevAnalyzer = lsdevAnalyzers.get(j);
                HostResourceObject destObj = new HostResourceObject();
                destObj.put("HBAdeviceName", hbaName);
                destObj.setObjectName("LunMapping");
                destObj.setClassName("com.renvizo.hostResource.LunMapping");
                destObj.setServer(serverConfig.getServer());

                destObj.put("rawDiskPath", lsdevAnalyzer.physicalDisk);

                try {
                    // Both array WWN fields are filled from the same lsdev wwn, formatted as
                    // colon-separated pairs.
                    destObj.put("arrayNodeWWN", format_wwn(lsdevAnalyzer.wwn));
                    destObj.put("arrayPortWWN", format_wwn(lsdevAnalyzer.wwn));
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("LUN_WWN_DEVICE_PARSE_FAILURE", hbaName));
                    msg.setDetail("Node wwn and Port wwn found: " + lsdevAnalyzer.wwn);
                    serverConfig.addParseFailure("LUN", msg);
                }

                try {
                    if (lsdevAnalyzer.scsiBusNum != null) {
                        destObj.put("scsiBusNumber", Integer.valueOf(lsdevAnalyzer.scsiBusNum).toString());
                    }
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("SCSI_BUSNUM_PH_DISK_PARSE_FAILURE", hbaName));
                    msg.setDetail("The scsi bus number found: " + lsdevAnalyzer.scsiBusNum);
                    serverConfig.addParseFailure("LUN", msg);
                }

                // OSLUN
                try {
                    // No null check is needed, because format_os_lun returns null for a null LUN.
                    String osLun = format_os_lun(lsdevAnalyzer.osLunNum, lsdevAnalyzer.array);

                    if (osLun != null) {
                        destObj.put("scsiOSLun", osLun);
                    }
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("OS_LUN_PH_DISK_PARSE_FAILURE", hbaName));
                    msg.setDetail("The osLun number found: " + lsdevAnalyzer.osLunNum);
                    serverConfig.addParseFailure("LUN", msg);
                }

                try {
                    if (lsdevAnalyzer.targetNum != null) {
                        destObj.put("scsiTargetNumber", Integer.valueOf(lsdevAnalyzer.targetNum).toString());
                    }
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("TARGET_NUM_PH_DISK_PARSE_FAILURE", hbaName));
                    msg.setDetail("The scsi target number found: " + lsdevAnalyzer.targetNum);
                    serverConfig.addParseFailure("LUN", msg);
                }

                // add object to the list
                destList.add(destObj);
            }
        }
    }

    private String format_os_lun(String lun, final String array) throws Exception {
        if (lun == null) {
            return null;
        }
        try {
            lun = lun.trim();
            // '0' is returned unchanged before any substring, because the suffix removals below
            // would fail on a single character.
            if (lun.equals("0")) {
                return lun;
            }

            // With no array type, the last 12 characters are dropped and the rest is read as hex:
            // '1A000000000000' keeps '1A' and gives 26.
            if (array == null) {
                // Using the default of removing last 12 characters.
                // If failure then an exception will be generated
                return String.valueOf(Integer.parseInt(lun.substring(0, lun.length() - 12), 16));
            }
            if (array.equals("Virtual")) {
                // For a Virtual array, a 16-character value drops its last 14, so
                // '8100000000000000' gives '81' = 129; any other length drops the last 10.
                if (lun.length() == 16) {
                    return String.valueOf(Integer.parseInt(lun.substring(0, lun.length() - 14), 16));
                }
                return String.valueOf(Integer.parseInt(lun.substring(0, lun.length() - 10), 16));
            }
            // Any other array drops the last 8 characters, so '0200000000' keeps '02' and gives 2.
            return String.valueOf(Integer.parseInt(lun.substring(0, lun.length() - 8), 16));

        } catch (Exception e) {
            // Errors, including a value shorter than the removed suffix, are logged with the stack
            // trace and rethrown for the caller to record.
            LogWriter.log.error("Error in parsing the OSLun to int".concat(lun).concat(StringUtil.getStackTrace(e)));
            throw e;
        }
    }

    private void getHbaInformation(final Map<String, List<String>> hbaPortsRawData, final Map<String, String> hbaModelMap, final List list,
            final List hbaAttributeList) {

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting HBA Information");
        }

        // Each port yields one HBAAttribute, but an HBAPort only when the WWN pattern matches.
        for (Map.Entry<String, List<String>> hbaPortRawData : hbaPortsRawData.entrySet()) {

            String hbaPortName = hbaPortRawData.getKey();
            List<String> outputs = hbaPortRawData.getValue();

            LogWriter.log.debug("Getting info for each port");
            String portwwn = null;
            String nodewwn = null;

            String outBuf = ParserUtil.getOutputAsString(outputs);
            // The port WWN is a 16-character alphanumeric run right after 'Network Address' and
            // its dots. The node WWN is the first such run after a later 'Device Specific.'.
            // DOTALL lets the gaps cross lines, and the greedy middle .* makes the last matching
            // 'Device Specific.' win.
            String patternStr = "Network Address\\.*?([A-Za-z0-9]{16}).*Device Specific\\..*?\\.*?([A-Za-z0-9]{16})";
            Pattern p = Pattern.compile(patternStr, Pattern.DOTALL);
            Matcher m = p.matcher(outBuf);
            boolean result = m.find();

            if (result) {
                String portWWN = m.group(1);
                String nodeWWN = m.group(2);
                HostResourceObject dest = new HostResourceObject();
                dest.setObjectName("HBAPort");
                dest.setServer(serverConfig.getServer());
                dest.put("objectClass", "com.renvizo.hostResource.HBAport");
                dest.put("deviceName", hbaPortName); // Here it is hbaPort
                                                     // instead of hbaName
                dest.put("isActive", "Y");

                try {
                    // format_wwn is applied twice to the same value; nodewwn keeps the result for
                    // the HBAAttribute below and stays null if formatting throws.
                    nodewwn = format_wwn(nodeWWN);
                    dest.put("nodeWWN", format_wwn(nodeWWN));
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("NODE_WWN_DEVICE_PARSE_FAILURE", hbaPortName));
                    msg.setCommandOutput(outBuf);
                    msg.setDetail("Node wwn found: " + nodeWWN + ".The pattern " + patternStr + "found in the output of " + "the command: "
                            + "/usr/sbin/lscfg -vp1 " + hbaPortName + " is invalid.");
                    serverConfig.addMessage(msg);
                }
                try {
                    portwwn = format_wwn(portWWN);
                    dest.put("portWWN", format_wwn(portWWN));
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("PORT_WWN_DEVICE_PARSE_FAILURE", hbaPortName));
                    msg.setCommandOutput(outBuf);
                    msg.setDetail("Port wwn found: " + portWWN + ".The pattern " + patternStr + "found in the output of " + "the command: "
                            + "lsdev -vpd is invalid.");
                    serverConfig.addMessage(msg);
                }

                // The HBAPort is added even when a WWN failed to format, just without that field.
                list.add(dest);
            } else {
                // pattern not found
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("HBA_DEVICE_PARSE_FAILURE", hbaPortName));
                msg.setCommandOutput(outBuf);
                msg.setDetail("The pattern " + patternStr + " is not found in the output of " + "the command: " + "/usr/sbin/lscfg -vp1 " + hbaPortName);
                serverConfig.addMessage(msg);
            }

            // The attribute scan runs for every port, whether or not the WWN pattern matched.
            Iterator hbaAttriIter = outputs.iterator();

            String firmwareVer = null;
            // model and mft start empty, so HBAAttribute gets an empty string rather than null
            // when no matching line exists; firmwareVer stays null.
            String model = "";
            String mft = "";

            while (hbaAttriIter.hasNext()) {
                String attribute = (String) hbaAttriIter.next();
                if (attribute != null) {
                    if (attribute.contains("Device Specific") && attribute.contains("(Z9)")) {
                        try {
                            // lastIndexOf finds the final pair of dots, and the value starts four
                            // characters later, skipping those dots and two more characters:
                            // 'Device Specific.(Z9)........AB1.23' gives '1.23'.
                            int bindex = attribute.lastIndexOf("..");
                            firmwareVer = attribute.substring(bindex + 4, attribute.length());
                        } catch (Exception e) {
                            LogWriter.log.warn("Unable to capture firmware version.");
                        }
                    }

                    if (attribute.startsWith("Manufacturer")) {
                        try {
                            int bindex = attribute.lastIndexOf("..");
                            // The value is the text after the last pair of dots, so
                            // 'Manufacturer................001A' gives '001A'.
                            mft = attribute.substring(bindex + 2, attribute.length());
                        } catch (Exception e) {
                            LogWriter.log.warn("Unable to capture manufacturer.");
                        }
                    }

                    if (attribute.startsWith("Model")) {
                        try {
                            // Takes the trimmed text between the first and second colon; a line
                            // without a colon throws and is only logged.
                            StringTokenizer strToken = new StringTokenizer(attribute, ":");
                            strToken.nextToken();
                            model = strToken.nextToken().trim();
                        } catch (Exception e) {
                            LogWriter.log.warn("Unable to capture model.");
                        }
                    }
                }
            }

            // Get the model from the lsdev command
            String firstLineOfRawData = outputs.get(0);
            // The second word of the first raw line is used as the adapter location for the lsdev
            // model lookup. When that word exists, the result replaces any Model line value, and a
            // missing entry ends as an empty string.
            String[] words = firstLineOfRawData.split("\\s+");
            if (words.length > 1) {
                String location = words[1].trim();
                model = hbaModelMap.get(location);
            }
            if (model == null) {
                model = "";
            }

            // create the hro object
            HostResourceObject hbaAttribute = new HostResourceObject();
            hbaAttribute.setObjectName("HBAAttribute");
            hbaAttribute.setServer(serverConfig.getServer());
            hbaAttribute.put("objectClass", "com.renvizo.hostResource.HBAAttribute");
            hbaAttribute.put("model", model);
            // nodewwn and portwwn are null when the pattern did not match or formatting failed.
            hbaAttribute.put("nodeWWN", nodewwn);
            hbaAttribute.put("portWWN", portwwn);
            hbaAttribute.put("fwVersion", firmwareVer);
            hbaAttribute.put("manufacturer", mft);
            hbaAttributeList.add(hbaAttribute);
        }
    }

    private String format_wwn(final String wwn) throws Exception {
        // Only the first 16 characters are used, joined in pairs by colons, so '10000000C9ABCDEF'
        // becomes '10:00:00:00:C9:AB:CD:EF'. Null or empty input is returned unchanged, and a
        // shorter non-empty value throws.
        if (wwn != null && wwn.length() > 0) {
            if (wwn.length() < 16) {
                throw new Exception("WWN Must be valid and of length 16");
            }
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < 16; i++) {
                if (i != 0 && (i % 2 == 0)) {
                    buf.append(':');
                }
                buf.append(wwn.charAt(i));
            }
            return buf.toString();
        }
        return wwn;
    }

    private Map<String, List<HostResourceObject>> getFileSystem() {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Getting File System Information");
        }
        // Get FileSystem Type through mount command
        // File System --> TYPE Map
        HashMap<String, String> fileTypeMap = new HashMap<String, String>();
        // mount command
        ParserConfig mountConfig = new ParserConfig();
        mountConfig.setTask("mount");
        Instruction mountInstruction = new Instruction();
        mountInstruction.setCommand("mount");
        // These titles name six mount columns, of which node, fileSystem, mountOver and filetype
        // are read below.
        mountInstruction.setTitle("node,fileSystem,mountOver,filetype,date,nil");
        mountInstruction.setType(Instruction.SUMMARY);
        mountInstruction.setTitleRow(2);
        mountConfig.setInstruction(mountInstruction);
        ConfigurableParser mountParser = new ConfigurableParser(serverConfig);
        List<HostResourceObject> mountObjects = mountParser.parseToMaps(mountConfig);
        // No mount rows fails the whole FileSystem category and returns null before df runs.
        if (mountObjects == null || mountObjects.size() == 0) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    "There are no file systems/mount points found on server");

            msg.setCommandOutput(mountInstruction.getCommandOutput());
            msg.setDetail("Commands did not find any file Systems. Check that the command mount has permissions to execute and there are no issues in the command execution");
            serverConfig.addParseFailure("FileSystem", msg);
            serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
            LogWriter.log.error("There are no file systems/mount points found on server. Check that the command mount has permissions to execute and there are no issues in the command execution");
            return null;
        } else {
            for (HostResourceObject source : mountObjects) {
                // When mountOver starts with '/', fileSystem maps to filetype. Otherwise node is
                // taken as the file system and mountOver as its type, so each value is read one
                // title to the left.
                if (((String) source.get("mountOver")).startsWith("/")) {

                    fileTypeMap.put((String) source.get("fileSystem"), (String) source.get("filetype"));
                } else {
                    fileTypeMap.put((String) source.get("node"), (String) source.get("mountOver"));
                }
            }
        }
        // end of getting the map with key file system and value type

        ParserConfig config = new ParserConfig();
        config.setTask("FileSystem");

        Instruction instruction = new Instruction();
        instruction.setCommand(FILESYSTEM_COMMAND);
        // Only fileSystem, capacity, free and mountedOn are read from the df -k columns.
        instruction.setTitle("fileSystem,capacity,free,notused1,notused2,percent,mountedOn");
        instruction.setType(Instruction.SUMMARY);
        instruction.setTitleRow(1);
        config.setInstruction(instruction);
        ConfigurableParser fsParser = new ConfigurableParser(serverConfig);
        List<HostResourceObject> objects = fsParser.parseToMaps(config);
        // An empty df result also marks the category failed and returns null.
        if (objects.size() == 0) {
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    "There are no file systems/mount points found on server");

            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Commands did not find any file Systems. Check that the command " + FILESYSTEM_COMMAND
                    + " has permissions to execute and there are no issues in the command execution");
            serverConfig.addParseFailure("FileSystem", msg);
            serverConfig.setCurrentCategoryFailure("There are no file systems/mount points found on server");
            LogWriter.log.error("There are no file systems/mount points found on server. Check that the command " + FILESYSTEM_COMMAND
                    + " has permissions to execute and there are no issues in the command execution");
            return null;
        }
        List<HostResourceObject> list = new ArrayList<HostResourceObject>();
        Partition oPartition = null;
        for (HostResourceObject source : objects) {
            HostResourceObject dest = new HostResourceObject();
            dest.setObjectName(source.getObjectName());
            dest.setServer(source.getServer());
            dest.put("objectClass", "com.renvizo.hostResource.FileSystem");
            dest.put("fileSystem", (String) source.get("fileSystem"));
            // The type is looked up by the df file system name, and a row with no mount entry gets
            // a null type.
            dest.put("filesystemType", fileTypeMap.get(source.get("fileSystem")));

            // A capacity starting with '-' has no size: used and capacity become 0, and the hyphen
            // marker flags the row for the summary check below.
            if (((String) source.get("capacity")).startsWith("-")) {
                dest.put("usedKB", "0");
                dest.put("capacityKB", "0");
                dest.put("capacityHasHyphen", "-");
            } else {
                try {
                    // usedKB is capacity minus free, for example 2097152 - 524288 = 1572864. If
                    // parsing fails, capacityKB is still stored.
                    dest.put("usedKB", getUsedSize((String) source.get("capacity"), (String) source.get("free")));
                } catch (Exception e) {
                    MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("FILESYSTEM_SIZE_FAILURE", (String) source.get("fileSystem")));

                    msg.setCommandOutput(instruction.getCommandOutput());
                    msg.setTrace(StringUtil.getStackTrace(e));
                    serverConfig.addParseFailure("FileSystem", msg);
                }
                dest.put("capacityKB", (String) source.get("capacity"));

            }

            dest.put("mountPoint", (String) source.get("mountedOn"));
            list.add(dest);

            // create the partition for the file system object
            oPartition = new Partition();
            oPartition.setFileSystem((String) source.get("fileSystem"));
            oPartition.setMountPoint((String) source.get("mountedOn"));
            // Each df row also becomes a Partition in fileSystemMountPointList for the later
            // Volume mapping.
            fileSystemMountPointList.add(oPartition);
        }

        /*
         * After processing all rows, check if all file systems were processed
         * successfully.
         */
        final List<String> ignoreFileSystems = HostParamUtil.getValueAsList("IGNORE_FILE_SYSTEMS");
        // File systems with a hyphen size that are not named exactly in IGNORE_FILE_SYSTEMS are
        // collected into one comma-separated text, each name followed by ', '.
        StringBuffer failedFileSystems = null;
        for (HostResourceObject hro : list) {
            final String fsName = (String) hro.get("fileSystem");
            if (isWithinEquals(ignoreFileSystems, fsName)) {
                continue;
            }
            if (hro.get("capacityHasHyphen") != null) {
                if (failedFileSystems == null) {
                    failedFileSystems = new StringBuffer();
                }
                failedFileSystems.append(fsName).append(", ");
            }
        }
        // One failure message covers all such file systems, and the category is marked failed,
        // although their rows are still returned.
        if (failedFileSystems != null) {
            LogWriter.log.error("Size could not be found for file systems ".concat(failedFileSystems.toString()));
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                    RenvizoMessageResources.get("FILESYSTEM_SIZE_FAILURE", failedFileSystems.toString()));
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setResolution("Use Advanced Parameter IGNORE_FILE_SYSTEMS to ignore the file systems that usually does not have any size. If there are still file systems make sure that command df is executable on the server");
            serverConfig.addParseFailure("FileSystem", msg);
            serverConfig.setCurrentCategoryFailure("Size could not be found for all file systems");
        }
        return new HashMap<String, List<HostResourceObject>>() {
            {
                put("FileSystem", list);
            }
        };
    }

    /**
     * Returns true when str exactly matches any of the values in the ignoreList.
     * 
     * @param ignoreList
     * @param str
     * @return true when exact match found, otherwise false.
     */
    private boolean isWithinEquals(final List<String> ignoreList, final String str) {
        // A null or blank name never matches, so it is never ignored; the comparison is exact and
        // case-sensitive.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        if (ignoreList != null) {
            for (String value : ignoreList) {
                if (value.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method to calculate used from total capacity and available size
     */
    private String getUsedSize(final String capacity, final String free) throws Exception {
        // Returns null when both values are null; otherwise both are trimmed and subtracted as
        // longs, so ' 100 ' and '40' give '60'.
        if (capacity == null && free == null) {
            return null;
        }
        String trimCapacity = capacity.trim();
        String trimAvailable = free.trim();
        try {
            long usedInKB = (Long.parseLong(trimCapacity) - Long.parseLong(trimAvailable));
            return String.valueOf(usedInKB);

        } catch (Exception e) {
            // A parse error is logged with both inputs and rethrown, so getFileSystem records a
            // FileSystem failure for that row.
            LogWriter.log.error("Got Exception when parsing long value: ".concat(trimCapacity).concat("available").concat(trimAvailable), e);
            throw e;
        }
    }

}
