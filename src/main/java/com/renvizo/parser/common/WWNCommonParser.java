/*
 * Collects volume-manager storage data from a host and turns it into HostResourceObject maps for
 * volume groups, partitions, members, disks, volumes, plexes and subdisks. It runs the vxprint,
 * vxdisk and vxassist commands for the configured server and cuts their text output into sections
 * or record blocks. Results are appended to lists the caller passes in rather than returned.
 * getVolPartAndGrList reads vxprint -v and then, unless told to skip, hands its partitions to
 * mapFileSystemPartitions, which pairs them with file system entries in passes from strict to
 * loose. getVVMInformation reads vxprint -h first and builds a disk-media-to-disk map and a layout
 * map, then passes both to getVolumeDetailInformation, which walks vxprint -l and links each
 * subdisk to its root plex.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.Partition;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * <code>WWNCommonParser</code> is the common parser for category of servers/hosts that support World Wide Name (WWN)
 * based SAN storage. This class returns the volume group, volume group partition, HBA & HBA-Port reported on such
 * servers. WWNCommonParser is responsible to form relationship between volume group partitions and corresponding file
 * systems/mount points.
 */
public class WWNCommonParser {

    /**
     * getVolPartAndGrList splits this command's output at each line starting with 'Disk group' and
     * treats the lines between headers as that group's volume table.
     */
    private static final String      VOLUME_PARTITION_AND_GROUP_COMMAND = "vxprint -v";
    private static final String      VOLUME_PARTITION_TASK = "VolumePartition";

    /**
     * Column key that must appear in the first parsed row of vxdisk path output for its title row
     * to be accepted; otherwise the output is parsed again with a fixed five-column title.
     */
    private static final String      VOLUME_MEMBER_SUBPATH = "SUBPATH";
    /**
     * Only a STATE equal to ENABLED, compared exactly and case-sensitively, gives isEnabled Y, so
     * a value such as 'enabled' yields N.
     */
    private static final String      VOLUME_MEMBER_STATE_STR = "STATE";
    private static final String      VOLUME_MEMBER_ENABLED_VAL = "ENABLED";

    /**
     * If this command fails with its usage banner in the error text, getVolumeMemberList falls
     * back to reading members from vxprint -h.
     */
    private static final String      VOLUME_MEMBER_COMMAND = "vxdisk path";
    private static final String      VOLUME_MEMBER_TASK = "VolumeMember";
    /**
     * Class name given to the parser config for vxdisk path rows, so each parsed row carries it.
     */
    private static final String      VOLUME_MEMBER_CLASS_NAME = "com.renvizo.hostResource.VolumeGroupMember";

    /**
     * Values written to the isEnabled key of each member map: Y for enabled or no state, N for any
     * other state.
     */
    private static final String      VOLUME_MEMBER_VERITAS_OK_VAL = "Y";
    private static final String      VOLUME_MEMBER_VERITAS_NOT_OK_VAL = "N";

    /**
     * Supplies the target for every command, the server name stamped on each created object, and
     * the sink for parse-failure messages.
     */
    private ServerConfig             serverConfig;
    /**
     * Optional lookup for the multipath pass of mapFileSystemPartitions: keyed by the text after
     * /dev/mapper/ (for /dev/mapper/mpath0 the key is mpath0), valued with a partitionName matched
     * ignoring case. While it is null that pass is skipped.
     */
    private HashMap                  dmMap = null;

    /* RAID Types */
    private static final int         NONE = 0x00;
    /**
     * Bit flags that getType ORs together, so one layout text can carry several; each value is a
     * distinct power of two, which keeps the combinations apart.
     */
    private static final int         SIMPLE = 0x01;
    private static final int         CONCATENATE = 0x02;
    private static final int         STRIPE = 0x04;
    private static final int         MIRROR = 0x08;
    private static final int         RAID5 = 0x10;

    /**
     * Written only through the package-private setter at the end of the class.
     */
    private List<String> vxPrintLOutput;
    /**
     * Creates a parser for the given server.
     */
    public WWNCommonParser(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public HashMap getDmMap() {
        return dmMap;
    }

    /**
     * Must be set before mapFileSystemPartitions runs if the multipath pass is to take part; the
     * map is held by reference, so later changes the caller makes to it are seen.
     */
    public void setDmMap(HashMap dmMap) {
        this.dmMap = dmMap;
    }

    /**
     * Doubles every hyphen inside each name and then joins the two with a single hyphen, so the
     * only single hyphen left is the separator: group my-dg and partition vol-1 give
     * my--dg-vol--1. mapFileSystemPartitions tests file system paths against this form as a third
     * candidate besides group/partition and group-partition.
     */
    public String getSpecialCharsPartition(String groupName, String partitionName) {
        partitionName = partitionName.replaceAll("-", "--");
        groupName = groupName.replaceAll("-", "--");
        return groupName + "-" + partitionName;
    }

    /**
     * This method matches the file system mount point to the volume partition names based on the entries in the device
     * table. And sets the file system and mount point (from 'fs' table) into the VolumePartition objects.
     */
    public void mapFileSystemPartitions(List oListVolPartition, List fileSystemMountPointList) {
        // Runs greedy passes over both lists, from the most specific match down to the loosest.
        // Each pass takes the first match and breaks. A file system entry can be claimed only
        // once, which fileUsedList tracks. A match copies fileSystem and mountPoint from the
        // Partition into the volume map, and visitedList records that the partition got a file
        // system. Volume entries must be HostResourceObject maps and file system entries Partition
        // objects, or the casts throw.
        HostResourceObject hro;

        // With no partitions or no file system entries there is nothing to pair, so both empty
        // branches leave every object untouched.
        if (oListVolPartition == null || oListVolPartition.size() == 0) {

        } else if (fileSystemMountPointList == null || fileSystemMountPointList.size() == 0) {

        } else {
            // Flags parallel to oListVolPartition by index; an entry turns true once that
            // partition receives a file system.
            List<Boolean> visitedList = new ArrayList<Boolean>();
            int jj;
            for (Iterator it = oListVolPartition.iterator(); it.hasNext();) {
                it.next();
                visitedList.add(false);
            }
            Iterator oIte = null;
            // Flags parallel to fileSystemMountPointList by index; once an entry is true, every
            // later pass skips it, so one file system is never given to two partitions.
            List<Boolean> fileUsedList = new ArrayList<Boolean>();
            for (oIte = fileSystemMountPointList.iterator(); oIte.hasNext();) {
                oIte.next();
                fileUsedList.add(false);
            }
            Partition oPartition = null;

            /**
             * Solaris Meta Devices
             */
            int fsidx;
            int fsidx2;
            // Meta device pass: only paths starting with /dev/md/ are considered, and the group
            // name derived from the path is compared ignoring case with each partition's
            // groupName, not its partitionName.
            for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                if (fileUsedList.get(jj) == true) {
                    continue;
                }
                oPartition = (Partition) fileSystemMountPointList.get(jj);
                if (!oPartition.getFileSystem().trim().startsWith("/dev/md/")) {
                    continue;
                }
                fsidx = oPartition.getFileSystem().trim().indexOf("/dev/md/");
                fsidx2 = oPartition.getFileSystem().trim().indexOf("/dsk/");
                // fsidx is 0 here because the trimmed path starts with /dev/md/, so the test
                // requires /dsk/ at index 7 or later.
                if (fsidx != -1 && fsidx2 != -1 && fsidx2 >= (fsidx + 7)) {
                    String fsGroupName;
                    // When /dsk/ follows /dev/md directly, as in /dev/md/dsk/d10, fsidx2 is 7 and
                    // the name is the text after it, d10. Otherwise a set name comes first:
                    // /dev/md/set1/dsk/d10 has fsidx2 12, giving set1 plus a slash plus d10, that
                    // is set1/d10.
                    if (fsidx2 == (fsidx + 7)) {
                        fsGroupName = oPartition.getFileSystem().trim().substring(fsidx2 + 5);
                    } else {
                        fsGroupName = oPartition.getFileSystem().trim().substring(fsidx + 8, fsidx2) + "/"
                                + oPartition.getFileSystem().trim().substring(fsidx2 + 5);
                    }
                    for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                        hro = (HostResourceObject) oListVolPartition.get(ii);
                        String groupName = (String) hro.get("groupName");
                        if (groupName != null && groupName.equalsIgnoreCase(fsGroupName)) {
                            // Paths are trimmed only for comparison; the untrimmed getFileSystem
                            // value is what gets stored, here and in every pass below.
                            hro.put("fileSystem", oPartition.getFileSystem());
                            hro.put("mountPoint", oPartition.getMountPoint());
                            visitedList.set(ii, true);
                            fileUsedList.set(jj, true);
                            break;
                        }
                    }
                }
            }

            /*
             * Map the multipath information
             */

            if (dmMap != null) {
                // Multipath pass: substring(12) removes the twelve characters of /dev/mapper/, so
                // /dev/mapper/mpath2 looks up key mpath2 in dmMap. Entries with no map value are
                // left for the passes below.
                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }

                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    if (!oPartition.getFileSystem().trim().startsWith("/dev/mapper/mpath")) {
                        continue;
                    }
                    String dmPartitionName = (String) dmMap.get(oPartition.getFileSystem().trim().substring(12));
                    if (dmPartitionName == null) {
                        continue;
                    }
                    for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                        hro = (HostResourceObject) oListVolPartition.get(ii);
                        String partitionName = (String) hro.get("partitionName");
                        if (partitionName != null && partitionName.equalsIgnoreCase(dmPartitionName)) {
                            hro.put("fileSystem", oPartition.getFileSystem());
                            hro.put("mountPoint", oPartition.getMountPoint());
                            visitedList.set(ii, true);
                            fileUsedList.set(jj, true);
                            break;
                        }
                    }
                }

            }

            /**
             * LVM device files of the form /dev/mapper/vg01-lv01
             */

            for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                if (fileUsedList.get(jj) == true) {
                    continue;
                }
                // Device-mapper pass: the name after /dev/mapper/ is compared with partition names
                // of the form /dev/group/volume with the slash turned into a hyphen. For
                // /dev/mapper/vg01-lv01, partition /dev/vg01/lv01 becomes vg01/lv01 after
                // substring(5), then vg01-lv01, which matches ignoring case. Multipath paths left
                // unmatched above also reach this pass, since they share the prefix.
                oPartition = (Partition) fileSystemMountPointList.get(jj);
                if (!oPartition.getFileSystem().trim().startsWith("/dev/mapper")) {
                    continue;
                }
                String dmPartitionName = oPartition.getFileSystem().trim().substring(
                        12);

                for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                    hro = (HostResourceObject) oListVolPartition.get(ii);
                    String partitionName = (String) hro.get("partitionName");
                    // Partition names outside /dev/ or without a second slash cannot take the
                    // group-volume form and are passed over.
                    if (partitionName == null || !partitionName.startsWith("/dev/")) {
                        continue;
                    }
                    String subPartitionName = partitionName.substring(5);
                    int idx = subPartitionName.indexOf("/");
                    if (idx == -1) {
                        continue;
                    }
                    // Only the first slash after /dev/ is replaced, so /dev/a/b/c becomes a-b/c.
                    subPartitionName = subPartitionName.substring(0, idx) + "-"
                            + subPartitionName.substring(idx + 1);
                    if (subPartitionName.equalsIgnoreCase(dmPartitionName)) {
                        hro.put("fileSystem", oPartition.getFileSystem());
                        hro.put("mountPoint", oPartition.getMountPoint());
                        visitedList.set(ii, true);
                        fileUsedList.set(jj, true);
                        break;
                    }
                }
            }

            /**
             * File System information has the complete path groupName/Partition Names
             */

            String groupName;
            int idx;
            String groupPlusPartitionName;
            String groupDashPartitionName;
            String splCharsPartitionName;
            // Group-qualified suffix pass for partitions that have both a groupName and a
            // partitionName. Unlike the passes after it, this loop checks only fileUsedList and
            // not visitedList.
            for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                hro = (HostResourceObject) oListVolPartition.get(ii);
                String partitionName = (String) hro.get("partitionName");
                if (partitionName == null || (groupName = (String) hro.get("groupName")) == null) {
                    continue;
                }
                // The partition name is reduced to its last path component: /dev/vx/dsk/dg1/vol1
                // becomes vol1 before the candidates are built.
                idx = partitionName.lastIndexOf('/');
                if (idx != -1 && idx != partitionName.length()) {
                    partitionName = partitionName.substring(idx + 1);
                }
                // For group dg1 and partition vol1 the candidates are dg1/vol1, dg1-vol1 and, from
                // getSpecialCharsPartition, dg1-vol1 again; the third differs only when a name
                // holds a hyphen, as group my-dg gives my--dg-vol1.
                groupPlusPartitionName = groupName + "/" + partitionName;
                groupDashPartitionName = groupName + "-" + partitionName;

                splCharsPartitionName = getSpecialCharsPartition(groupName,
                                                                 partitionName);
                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }
                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    // endsWith lets /dev/vx/dsk/dg1/vol1 match dg1/vol1 but not dg1/vol10, which
                    // the contains pass below would accept.
                    if (oPartition.getFileSystem().trim().endsWith(groupPlusPartitionName.trim())
                            || (groupDashPartitionName != null && oPartition.getFileSystem().trim().endsWith(groupDashPartitionName.trim()))
                            || (splCharsPartitionName != null && oPartition.getFileSystem().trim().endsWith(splCharsPartitionName.trim()))) {
                        hro.put("fileSystem", oPartition.getFileSystem());
                        hro.put("mountPoint", oPartition.getMountPoint());
                        visitedList.set(ii, true);
                        fileUsedList.set(jj, true);
                        break;
                    }
                }

            }

            // Same three candidates as the pass above, but only for partitions still without a
            // file system and with contains instead of endsWith, so dg1/vol1 is found inside
            // /dev/vx/dsk/dg1/vol10.
            for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                if (visitedList.get(ii) == true) {
                    continue;
                }

                hro = (HostResourceObject) oListVolPartition.get(ii);
                String partitionName = (String) hro.get("partitionName");
                if (partitionName == null || (groupName = (String) hro.get("groupName")) == null) {
                    continue;
                }

                idx = partitionName.lastIndexOf('/');
                if (idx != -1 && idx != partitionName.length()) {
                    partitionName = partitionName.substring(idx + 1);
                }

                groupPlusPartitionName = groupName + "/" + partitionName;
                groupDashPartitionName = groupName + "-" + partitionName;
                splCharsPartitionName = getSpecialCharsPartition(groupName, partitionName);
                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }

                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    if (oPartition.getFileSystem().trim().contains(groupPlusPartitionName.trim())
                            || (groupDashPartitionName != null && oPartition.getFileSystem().trim().contains(groupDashPartitionName.trim()))
                            || (splCharsPartitionName != null && oPartition.getFileSystem().trim().contains(splCharsPartitionName.trim()))) {
                        hro.put("fileSystem", oPartition.getFileSystem());
                        hro.put("mountPoint", oPartition.getMountPoint());
                        visitedList.set(ii, true);
                        fileUsedList.set(jj, true);
                        break;
                    }
                }

            }

            /*
             * Match the last path component of the filesystem against the partitionName.
             */

            for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                if (visitedList.get(ii) == true) {
                    continue;
                }

                hro = (HostResourceObject) oListVolPartition.get(ii);
                String partitionName = (String) hro.get("partitionName");
                if (partitionName == null) {
                    continue;
                }

                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }

                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    // Here the path is not trimmed before lastIndexOf, and a path ending in a
                    // slash is skipped because it has no last component. /dev/dsk/c0t0d0s5 yields
                    // c0t0d0s5, compared exactly and case-sensitively with the trimmed
                    // partitionName, which is not cut to its own last component.
                    idx = oPartition.getFileSystem().lastIndexOf('/');
                    if (idx != -1 && idx != oPartition.getFileSystem().length() - 1) {
                        String lastPart = oPartition.getFileSystem().substring(idx + 1).trim();
                        if (lastPart.equals(partitionName.trim())) {
                            hro.put("fileSystem", oPartition.getFileSystem());
                            hro.put("mountPoint", oPartition.getMountPoint());
                            visitedList.set(ii, true);
                            fileUsedList.set(jj, true);
                            break;
                        }
                    }
                }
            }

            // Suffix pass on the bare partitionName with no group: vol1 matches
            // /dev/vx/dsk/dg1/vol1, and also /dev/vx/dsk/dg1/myvol1, since endsWith checks no path
            // boundary.
            for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                if (visitedList.get(ii) == true) {
                    continue;
                }
                hro = (HostResourceObject) oListVolPartition.get(ii);
                String partitionName = (String) hro.get("partitionName");
                if (partitionName == null) {
                    continue;
                }

                /*
                 * FileSystem entry contains the full path for the filesystem?
                 */
                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }
                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    if (oPartition.getFileSystem().trim().endsWith(partitionName.trim())) {
                        hro.put("fileSystem", oPartition.getFileSystem());
                        hro.put("mountPoint", oPartition.getMountPoint());
                        visitedList.set(ii, true);
                        fileUsedList.set(jj, true);
                        break;
                    }
                }
            }

            // Loosest pass: the first unused path that contains the partition name anywhere wins,
            // so with /dev/vx/dsk/dg1/vol10 listed before /dev/vx/dsk/dg1/vol1, partition vol1
            // takes the former.
            for (int ii = 0; ii < oListVolPartition.size(); ii++) {
                if (visitedList.get(ii) == true) {
                    continue;
                }
                hro = (HostResourceObject) oListVolPartition.get(ii);
                String partitionName = (String) hro.get("partitionName");
                if (partitionName == null) {
                    continue;
                }

                for (jj = 0; jj < fileSystemMountPointList.size(); jj++) {
                    if (fileUsedList.get(jj) == true) {
                        continue;
                    }
                    oPartition = (Partition) fileSystemMountPointList.get(jj);
                    if (oPartition.getFileSystem().trim().contains(partitionName.trim())) {
                        hro.put("fileSystem", oPartition.getFileSystem());
                        hro.put("mountPoint", oPartition.getMountPoint());
                        visitedList.set(ii, true);
                        fileUsedList.set(jj, true);
                        break;
                    }
                }
            }

        }

    }

    /**
     * This method invokes and parses the output of command "vxprint -v". Default title is set and partition size in KB
     * is populated. Finally, unless mapping is skipped, calls method mapFileSystemPartitions.
     */
    public void getVolPartAndGrList(final List oListVolPartition, final List oListVolGroup, final List fileSystemMountPointList, final Document doc) {
        // Delegates with skipMapping false, so mapping runs after any non-empty command output.
        getVolPartAndGrList(oListVolPartition, oListVolGroup, fileSystemMountPointList, doc, false);
    }

    /**
     * Appends one VolumePartition map per volume row and one VolumeGroup map per 'Disk group'
     * header to the caller's lists. With skipMapping true the mapFileSystemPartitions call is left
     * out. If the command throws, the method returns with no lists changed, no message and no
     * mapping; if the command yields no lines, it does nothing.
     */
    public void getVolPartAndGrList(final List oListVolPartition, final List oListVolGroup, final List fileSystemMountPointList, final Document dom,
            final boolean skipMapping) {
        /* Check and execute the command */

        final ParserConfig oConfig = new ParserConfig();

        oConfig.setTask(VOLUME_PARTITION_TASK);

        final Instruction instruction = new Instruction();

        instruction.setCommand(VOLUME_PARTITION_AND_GROUP_COMMAND);

        oConfig.addInstruction(instruction);

        // One parser serves every group flush below and also supplies the server name for the new
        // objects.
        final ConfigurableParser parser = new ConfigurableParser(serverConfig);

        List<String> oList = null;
        try {
            oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        } catch (final Exception e) {
            return;
        }

        if (oList == null || oList.size() == 0) {

        } else {
            String currentLine = null;
            HostResourceObject oVolPartitionHRO = null;
            HostResourceObject oVolGroupHRO = null;
            HostResourceObject oHRO = null;
            List oListTemp = new ArrayList();
            try {
                // The loop runs to i equal to oList.size(), one step past the last line, so the
                // final group is flushed by the same code that handles a new header. During that
                // extra step currentLine still holds the last real line.
                for (int i = 0; i <= oList.size(); i++) {
                    if (i != oList.size()) currentLine = oList.get(i).trim();
                    // A line starting with 'Disk group' closes the previous group and opens a new
                    // one. Other non-empty lines collect in oListTemp as the group's table, title
                    // line first.
                    if (currentLine.startsWith("Disk group") || i == oList.size()) {
                        /*
                         * Parse the existing oListTemp object into partitionname and size data if there are more than 1 partition tokens. Add objects to the final
                         * list and reinitialize the oListTemp for the next parsing.
                         */
                        do {
                            // More than one buffered line means a title plus at least one data
                            // row. Only the second and fifth columns are named in the positional
                            // title, as partitionName and sizeKB.
                            if ((oVolPartitionHRO != null) && (oListTemp != null) && (oListTemp.size() > 1)) {
                                // Parse all the partitions and add to Final List.
                                ParserConfig oConfig2 = new ParserConfig();
                                Instruction i1 = new Instruction();
                                oConfig2.setTask("VolumePartition");
                                i1.setTitle("nil,partitionName,nil,nil,sizeKB,nil,nil,nil,nil");
                                i1.setTitleRow(1);
                                i1.setCommandOutput(oListTemp);
                                oConfig2.addInstruction(i1);
                                oListTemp = parser.parseToMaps(oConfig2);
                                Iterator oIte = oListTemp.iterator();
                                while (oIte.hasNext()) {
                                    oHRO = (HostResourceObject) oIte.next();
                                    oVolPartitionHRO.put("partitionName", oHRO.get("partitionName"));
                                    try {
                                        // sizeKB is half the parsed column, so 4194304 becomes
                                        // 2097152. A non-numeric value is logged and the key
                                        // removed, and the partition is still added without a
                                        // size.
                                        oVolPartitionHRO.put("sizeKB", "" + (Long.parseLong((String) oHRO.get("sizeKB")) / 2));
                                    } catch (final NumberFormatException e) {
                                        LogWriter.log.error("NumberFormatException for sizeKB: " + ((String) oHRO.get("sizeKB")));
                                        oVolPartitionHRO.remove("sizeKB");
                                    }
                                    // The same map is added and then replaced by a clone for the
                                    // next row, so every row shares the groupName and server set
                                    // at the header but ends up as a distinct object. The clone
                                    // made after the last row is never added.
                                    oListVolPartition.add(oVolPartitionHRO);
                                    oVolPartitionHRO = (HostResourceObject) oVolPartitionHRO.clone();
                                }
                                oListTemp = null;

                            } else if (oVolPartitionHRO != null) {
                                // A group with one buffered line or none still yields one
                                // partition map, carrying only groupName and the object metadata.
                                oListVolPartition.add(oVolPartitionHRO);
                                oListTemp = null;
                            }
                            // Each header produces exactly one VolumeGroup map, added when the
                            // next header or the end step is reached.
                            if (oVolGroupHRO != null) {
                                oListVolGroup.add(oVolGroupHRO);
                            }
                            /*
                             * If EOF, noting more to do
                             */
                            if (i == oList.size()) {
                                break;
                            }

                            oVolPartitionHRO = new HostResourceObject();
                            oVolPartitionHRO.setObjectName("VolumePartition");
                            oVolPartitionHRO.setClassName("com.renvizo.hostResource.Partition");
                            oVolPartitionHRO.setServer(parser.getServerConfig().getServer());

                            oVolGroupHRO = new HostResourceObject();
                            oVolGroupHRO.setObjectName("VolumeGroup");
                            oVolGroupHRO.setClassName("com.renvizo.hostResource.VolumeGroup");
                            oVolGroupHRO.setServer(parser.getServerConfig().getServer());
                            // substring(11) drops the eleven characters of 'Disk group:', so 'Disk
                            // group: dg1' gives dg1 for both the partition and the group map.
                            oVolPartitionHRO.put("groupName", currentLine.substring(11).trim());
                            oVolGroupHRO.put("groupName", currentLine.substring(11).trim());
                            break;
                        } while (false);
                    } else if (!currentLine.equals("")) {
                        // oListTemp is null after each flush, so it is recreated on the first
                        // table line of the next group.
                        if (oListTemp == null) {
                            oListTemp = new ArrayList();
                        }
                        oListTemp.add(currentLine);
                    }
                }
            } catch (final Exception e) {
                // A failure anywhere in the loop stops parsing but keeps the objects already
                // added, records a parse-failure message on the server config, and still falls
                // through to the mapping step.
                LogWriter.log.error("Parsing error to find Volume Partitions for Veritas Volume Manager", e);
                final MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
                        MsgConstants.MsgType.DATA_PARSING_FAILURE,
                        RenvizoMessageResources.get("VOLUME_PARTITION_VVM_PARSE_FAILURE"));
                msg.setCommandOutput(instruction.getCommandOutput());
                msg.setTrace(StringUtil.getStackTrace(e));
                serverConfig.addMessage(msg);
            }
            if (!skipMapping) {
                mapFileSystemPartitions(oListVolPartition, fileSystemMountPointList);
            }
        }
    }

    /**
     * This method invokes the command "vxdisk path" and parses the output. Title keys are renamed as necessary.
     */
    public void getVolumeMemberList(List volumeGroupMemberList, Document doc) {
        /* Check and execute the command */
        List<String> output = null;
        // Set only when the command failed with a data-capture error whose error text contains the
        // vxdisk usage banner; member data then comes from vxprint -h instead.
        boolean isNotSupported = false;
        try {
            output = HostCollectorUtil.getCommandResult(serverConfig, VOLUME_MEMBER_COMMAND);
        } catch (Exception cmdExecException) {
            LogWriter.log.warn("Could not get the volume path information");
            // Any other failure leaves output null and ends in the 'no output' error log below.
            if(cmdExecException instanceof DataCollectionException) {
                DataCollectionException dce = (DataCollectionException) cmdExecException;
                if(dce.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
                    String errCmdOut = dce.getCmdErrorOutput();
                    if(errCmdOut != null && errCmdOut.contains("Usage: vxdisk ")) {
                        LogWriter.log.warn("vxdisk path is not supported by the VVM. Fetching from vxprint -v");
                        isNotSupported = true;
                    }
                }
            }
        }
        if (isNotSupported) {
            getVolumeMemberListFromVxPrint(volumeGroupMemberList, doc);
        } else {
            if (output != null && output.size() != 0) {

                final ParserConfig oConfig = new ParserConfig();

                oConfig.setTask(VOLUME_MEMBER_TASK);

                final Instruction instruction = new Instruction();

                instruction.setCommand(VOLUME_MEMBER_COMMAND);

                instruction.setCommandOutput(output);

                oConfig.setClassName(VOLUME_MEMBER_CLASS_NAME);
                // The first output line is taken as the column titles.
                instruction.setTitleRow(1);
                oConfig.addInstruction(instruction);

                final ConfigurableParser parser = new ConfigurableParser(serverConfig);
                List oList = parser.parseToMaps(oConfig);

                // If parsing yields nothing, or the first row has no SUBPATH key, the same output
                // is parsed again with a fixed five-column title and no title row set.
                if (oList == null || oList.size() == 0 || !((Map) oList.get(0)).containsKey(VOLUME_MEMBER_SUBPATH)) {
                    LogWriter.log.info("It could be that the Command output does not have the title.");
                    final ParserConfig oConfig2 = new ParserConfig();
                    oConfig2.setTask(VOLUME_MEMBER_TASK);
                    final Instruction instruction2 = new Instruction();
                    instruction2.setCommand(VOLUME_MEMBER_COMMAND);
                    instruction2.setCommandOutput(output);
                    oConfig2.setClassName(VOLUME_MEMBER_CLASS_NAME);
                    instruction2.setTitle("SUBPATH,DANAME,DMNAME,GROUP,STATE");
                    oConfig2.addInstruction(instruction2);
                    oList = parser.parseToMaps(oConfig2);
                }
                Iterator oIte = oList.iterator();
                HostResourceObject oHostResourceObject = null;

                String value = null;

                try {

                    while (oIte.hasNext()) {
                        oHostResourceObject = (HostResourceObject) oIte.next();
                        /*
                         * Rename the Key "SUBPATH" value as "daName".
                         */
                        value = (String) oHostResourceObject.get("SUBPATH");
                        if (value != null) {
                            value = value.trim();
                            oHostResourceObject.put("daName", value);
                        }

                        // SUBPATH is removed even when its value was null, so no row keeps the raw
                        // key.
                        oHostResourceObject.remove("SUBPATH");

                        /*
                         * Rename the Key "DANAME" value as "diskId". A trailing slice "s2" (e.g. c4w5000136833276d0s2)
                         * is split off into "diskId_suffix".
                         */
                        value = (String) oHostResourceObject.get("DANAME");
                        if (value != null) {
                            if (value.endsWith("s2")) {
                                oHostResourceObject.put("diskId", value.substring(0, value.length() - 2));
                                oHostResourceObject.put("diskId_suffix", value.substring(value.length() - 2));
                            } else {
                                oHostResourceObject.put("diskId", value);
                            }
                            oHostResourceObject.remove("DANAME");
                        }

                        /*
                         * Rename the Key "DMNAME" value as "dmName".
                         */
                        value = (String) oHostResourceObject.get("DMNAME");
                        if (value != null) {
                            oHostResourceObject.put("dmName", (String) oHostResourceObject.get("DMNAME"));
                            oHostResourceObject.remove("DMNAME");
                        }

                        value = (String) oHostResourceObject.get("GROUP");
                        // Only rows whose GROUP is present, not '-' and not blank reach
                        // volumeGroupMemberList; the rest are dropped through the iterator.
                        if ((value == null || ((value.trim().equals("-")) || (value.trim().equals("")))) == false) {
                            /*
                             * Rename the Key "GROUP" value as "groupName".
                             */
                            oHostResourceObject.put("groupName", (String) oHostResourceObject.get("GROUP"));
                            oHostResourceObject.remove("GROUP");

                            /*
                             * Any STATE other than ENABLED marks the member as disabled. put Y / N in isEnabled
                             */
                            value = (String) oHostResourceObject.get(VOLUME_MEMBER_STATE_STR);
                            // A missing STATE key counts as enabled and gives Y.
                            if (value != null && (value.equals(VOLUME_MEMBER_ENABLED_VAL) == false)) {
                                oHostResourceObject.put("isEnabled", VOLUME_MEMBER_VERITAS_NOT_OK_VAL);
                            } else {
                                oHostResourceObject.put("isEnabled", VOLUME_MEMBER_VERITAS_OK_VAL);
                            }
                            oHostResourceObject.remove(VOLUME_MEMBER_STATE_STR);
                            volumeGroupMemberList.add(oHostResourceObject);
                        } else {
                            // Removing through the iterator keeps the loop valid while ungrouped
                            // rows are dropped from the parsed list.
                            oIte.remove();
                        }
                    }
                } catch (final Exception e) {
                    // A failure on one row ends the loop; rows added before it stay in
                    // volumeGroupMemberList.
                    LogWriter.log.error("Parsing error to find Volume Members for Veritas Volume Manager", e);
                    final MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
                            MsgConstants.MsgType.DATA_PARSING_FAILURE,
                            RenvizoMessageResources.get("VOLUME_MEMBER_VVM_PARSE_FAILURE"));
                    msg.setCommandOutput(instruction.getCommandOutput());
                    msg.setTrace(StringUtil.getStackTrace(e));
                    serverConfig.addMessage(msg);
                }
            } else {
                LogWriter.log.error("No output from the execution of command " + VOLUME_MEMBER_COMMAND);
            }
        }
    }

    /**
     * Builds VolumeMember maps from the dm records of vxprint -h, one per disk media line, for
     * hosts where vxdisk path is not usable. Sections are cut at each line starting with
     * 'Diskgroup' or 'Disk group'. Lines before the first such header are dropped because section
     * is still null.
     */
    public void getVolumeMemberListFromVxPrint(List volumeGroupMemberList, Document doc) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("getVolumeMemberListFromVxPrint started");
        }
        List<String> output = null;
        try {
            // A failed command is logged at info level and then handled like empty output.
            output = HostCollectorUtil.getCommandResult(serverConfig, "vxprint -h");
        } catch (final Exception e) {
            LogWriter.log.info("getVolumeMemberListFromVxPrint not successful");
        }
        if (output != null && output.size() != 0) {
            /*
             * Prepare input from output of vxprint -h
             */
            Iterator outputIt = output.iterator();
            List<List<String>> sectionList = new ArrayList<List<String>>();
            List<String> section = null;
            while (outputIt.hasNext()) {
                String line = (String) outputIt.next();
                // ignore Disk groups not managed by VVM
                if (line.startsWith("Diskgroup") || line.startsWith("Disk group")) {
                    if (section != null) {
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

            List<HostResourceObject> memberList = new ArrayList<HostResourceObject>();
            // Index in memberList where the current section's members begin, so the section's
            // group name is applied to just those members.
            int lastVolumeNum = 0;

            Iterator<List<String>> sectionListIt = sectionList.iterator();
            while (sectionListIt.hasNext()) {
                List<String> targetSection = sectionListIt.next();
                String firstLine = null;
                if (targetSection.size() > 0) {
                    firstLine = targetSection.get(0);
                }

                final ParserConfig config = new ParserConfig();
                config.setTask("LunMapping");

                final Instruction instruction = new Instruction();
                instruction.setCommand("vxprint -h");
                instruction.setCommandOutput(targetSection);
                // Columns are named by position: type first, name second, assoc third, length
                // fifth, state seventh and last eighth.
                instruction.setTitle("type,name,assoc,nil,length,nil,state,last");

                instruction.setTitleRow(2);
                config.setInstruction(instruction);

                final ConfigurableParser parser = new ConfigurableParser(serverConfig);
                final List objects = parser.parseToMaps(config);

                // A section with no parsed records is logged with its header line and skipped.
                if (objects == null || objects.size() == 0) {
                    LogWriter.log.info("diskgroup not managed by VVM " + firstLine);
                } else {
                    Iterator it = objects.iterator();
                    lastVolumeNum = memberList.size();
                    String volumeGroup = null;
                    while (it.hasNext()) {
                        HostResourceObject hro = (HostResourceObject) it.next();

                        // For a dm record, assoc becomes daName and, without a trailing s2,
                        // diskId, while name becomes dmName: assoc c1t2d0s2 gives diskId c1t2d0
                        // and diskId_suffix s2. Records whose assoc starts with Missing are
                        // skipped, and isEnabled is always Y on this path.
                        if ("dm".equals((String) hro.get("type"))) {
                            String hdName = (String) hro.get("assoc");
                            if (hdName.startsWith("Missing")) {
                                LogWriter.log.debug("Missing Disk line in the vxprint -h " + hdName);
                                continue;
                            }
                            HostResourceObject oHostResourceObject = new HostResourceObject();
                            oHostResourceObject.put("daName", hdName);
                            if (hdName.endsWith("s2")) {
                                hdName = hdName.substring(0, hdName.length() - 2);
                                oHostResourceObject.put("diskId", hdName);
                                oHostResourceObject.put("diskId_suffix", "s2");
                            } else {
                                oHostResourceObject.put("diskId", hdName);
                            }
                            oHostResourceObject.put("dmName", (String) hro.get("name"));
                            oHostResourceObject.put("isEnabled", "Y");
                            memberList.add(oHostResourceObject);
                        } else if ("dg".equals((String) hro.get("type"))) {
                            // The dg record may come before or after the dm records, since its
                            // name is applied to the whole section by the loop below; a section
                            // without one leaves groupName null.
                            volumeGroup = (String) hro.get("name");
                        }
                    }
                    for (int i = lastVolumeNum; i < memberList.size(); i++) {
                        HostResourceObject dest = memberList.get(i);
                        dest.put("groupName", volumeGroup);
                    }

                }
            }

            // update classname and other information
            for (int ii = 0; ii < memberList.size(); ii++) {
                // Object metadata is set once after all sections, and members are appended to the
                // caller's list in section order.
                HostResourceObject dest = memberList.get(ii);
                dest.setObjectName("VolumeMember");
                dest.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                dest.setServer(serverConfig.getServer());
                volumeGroupMemberList.add(dest);
            }

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Volume Group Member List: " + volumeGroupMemberList);
            }

        } else {
            LogWriter.log.info("vxprint -h has no data returned. No vxdisk path reported");

        }
    }

    /**
     * Returns the file system entry whose device matches the given volume group partition or partition name, or null
     * if there is none.
     */
    public static Partition getFileSystemMountPoint(String partitionName,
                                                    String groupPlusPartitionName, List fileSystemMountPointList) {

        // Unlike mapFileSystemPartitions, this lookup keeps no used-entry state, so the same
        // Partition can be returned by several calls, and the first match in list order wins.
        // Group-qualified tests run first, then tests on the bare partition name.
        Iterator oIte = null;
        Partition oPartition = null;
        String groupDashPartitionName;

        if (groupPlusPartitionName != null && !groupPlusPartitionName.equals("")) {
            /*
             * To match vgsd9900data/rds000a and /dev/vx/dsk/vgwms5500/lvwms5500_view
             */
            int index = groupPlusPartitionName.lastIndexOf("/");
            // A groupPlusPartitionName without a slash skips the group tests entirely.
            if (index != -1) {
                groupDashPartitionName = null;
                if (index != (groupPlusPartitionName.length())) {
                    // dg1/vol1 gives dg1-vol1; only the last slash is replaced, so a/b/c gives
                    // a/b-c.
                    groupDashPartitionName = groupPlusPartitionName.substring(0,
                                                                              index) + "-"
                            + groupPlusPartitionName.substring(index + 1);
                }

                /**
                 * File System information has the complete path groupName/Partition Names
                 */

                for (oIte = fileSystemMountPointList.iterator(); oIte.hasNext();) {
                    oPartition = (Partition) oIte.next();
                    // Suffix tests on trimmed paths run over the whole list first, then
                    // containment tests on untrimmed paths, so a suffix match anywhere beats an
                    // earlier containing match.
                    if (oPartition.getFileSystem().trim().endsWith(groupPlusPartitionName.trim())
                            || (groupDashPartitionName != null && oPartition.getFileSystem().trim().endsWith(groupDashPartitionName.trim()))) {
                        return oPartition;
                    }
                }

                for (oIte = fileSystemMountPointList.iterator(); oIte.hasNext();) {
                    oPartition = (Partition) oIte.next();
                    if (oPartition.getFileSystem().contains(groupPlusPartitionName)
                            || (groupDashPartitionName != null && oPartition.getFileSystem().contains(groupDashPartitionName))) {
                        return oPartition;
                    }
                }
            }
        }

        // A null or empty partitionName skips these tests and leads to the null return.
        if (partitionName != null && !partitionName.equals("")) {
            /**
             * Finally, if the last part of the filesystem matches the partitionName.
             */
            for (oIte = fileSystemMountPointList.iterator(); oIte.hasNext();) {
                oPartition = (Partition) oIte.next();
                // This is a suffix test, not a path-component test: vol1 also matches
                // /dev/vx/dsk/dg1/myvol1.
                if (oPartition.getFileSystem().trim().endsWith(partitionName.trim())) {
                    return oPartition;
                }
            }

            /**
             * FileSystem entry contains the full path for the filesystem?
             */
            for (oIte = fileSystemMountPointList.iterator(); oIte.hasNext();) {
                oPartition = (Partition) oIte.next();
                /*
                 * match vgsd9900data/rds000a and /dev/vx/dsk/vgsd9900data/rds000a
                 */
                if (oPartition.getFileSystem().contains(partitionName)) {
                    return oPartition;
                }
            }
        }

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("There are no filesystems assigned to VolumeGroupPartition "
                    + groupPlusPartitionName + " or Partition "
                    + partitionName);
        }

        return null;
    }

    /**
     * Returns the HBA attribute list reported by the <code>QLogic</code> HBA parser, or null if there is none.
     */
    public List getHbaAttributeElementForQlogic(int os) throws Exception {

        try {

            // The os code is passed straight to QLogicHbaCardParser. An empty result is turned
            // into null, so callers need to test only for null, and exceptions are rethrown
            // unchanged.
            QLogicHbaCardParser qlogicParser = new QLogicHbaCardParser(serverConfig, os);
            List hbaAttributeList = qlogicParser.getHbaAttributeInformation();

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("HBA Attribute Information from Qlogic" + hbaAttributeList);
            }

            if (!(hbaAttributeList == null || hbaAttributeList.size() == 0)) {
                return hbaAttributeList;
            } else {
            	return null;
            }

        } catch (Exception e) {

            throw e;

        }

    }

    /**
     * Returns the HBA attribute list reported by the Emulex HBA parser, or null if there is none.
     */
    public List getHbaAttributeElementForEmulex(int os) throws Exception {

        try {

            // Same contract as getHbaAttributeElementForQlogic, using EmulexHbaCardParser: an
            // empty list becomes null and exceptions pass through.
            EmulexHbaCardParser emulexParser = new EmulexHbaCardParser(serverConfig, os);
            List hbaAttributeList = emulexParser.getHbaAttributeInformation();

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("HBA Attribute Information from Emulex" + hbaAttributeList);
            }

            if (!(hbaAttributeList == null || hbaAttributeList.size() == 0)) {
                return hbaAttributeList;
            } else {
            	return null;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /*
     * Generate HBA Attribute List
     */
    public List<HostResourceObject> generateHBAAttributeList(List<HostResourceObject> hbaPortList) {
        // A null port list gives null, while an empty one gives an empty list.
        if (hbaPortList == null) return null;
        Iterator<HostResourceObject> it = hbaPortList.iterator();
        List<HostResourceObject> hbaAttributeList = new ArrayList<HostResourceObject>();
        while (it.hasNext()) {
            HostResourceObject hro = it.next();
            // Ports missing either WWN are skipped; isActive is copied as found, with no check.
            if (hro.get("nodeWWN") == null || hro.get("portWWN") == null) continue;
            // A new object per port keeps the port maps themselves unchanged.
            HostResourceObject hbaAttribute = new HostResourceObject();
            hbaAttribute.put("nodeWWN", hro.get("nodeWWN"));
            hbaAttribute.put("portWWN", hro.get("portWWN"));
            hbaAttribute.put("isActive", hro.get("isActive"));
            hbaAttribute.setObjectName("HBAAttribute");
            hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
            hbaAttribute.setServer(serverConfig.getServer());
            hbaAttributeList.add(hbaAttribute);
        }
        return hbaAttributeList;
    }

    /*
     * Collect VVM disks, volume partitions, volume groups, volumes, plexes and subdisks from vxprint -h and vxprint -l
     */
    public void getVVMInformation(List oListVolPartition, List oListVolGroup, List<HostResourceObject> vvmDiskList,
            List<HostResourceObject> vvmVolumeList, List<HostResourceObject> vvmPlexList, List<HostResourceObject> vvmSubDiskList, List fileSystemMountPointList,
            boolean skipMapping) {
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("getVVMInformation started");
        }
        // Reads vxprint -h once and, per disk group section, collects subdisk (sd), disk (dm) and
        // volume (v) records plus the group name (dg). Disk and group maps go straight to the
        // caller's lists, while subdisks and volumes are buffered and appended to
        // oListVolPartition at the end. The disk media map built here feeds
        // getVolumeDetailInformation, so that call has to come after the sections are parsed.
        List<String> output = null;
        try {
            output = HostCollectorUtil.getCommandResult(serverConfig, "vxprint -h");
        } catch (final Exception e) {
            LogWriter.log.info("VVM commands not successful");
        }
        if (output != null && output.size() != 0) {
            /*
             * Prepare input from output of vxprint -h
             */

            Set<String> vvmDisks = new HashSet<String>();
            int lastP = oListVolPartition.size();
            List<HostResourceObject> sdList = new ArrayList<HostResourceObject>();
            List<HostResourceObject> volumePartitionList = new ArrayList<HostResourceObject>();
            // Disk media name to disk id without a trailing s2, for example disk01 to c1t1d0 for
            // assoc c1t1d0s2. It is used to rename subdisks here and in
            // getVolumeDetailInformation. Entries accumulate over all sections, so a media name
            // seen in two groups keeps the later disk.
            HashMap<String, String> diskMapper = new HashMap<String, String>();

            Iterator outputIt = output.iterator();
            List<List<String>> sectionList = new ArrayList<List<String>>();
            List<String> section = null;
            while (outputIt.hasNext()) {
                String line = (String) outputIt.next();
                // ignore Disk groups not managed by VVM
                if (line.startsWith("Diskgroup") || line.startsWith("Disk group")) {
                    if (section != null) {
                        sectionList.add(section);
                    }
                    section = new ArrayList<String>();
                }
                if (section != null) {
                    // Control characters are stripped from every section line before parsing,
                    // which getVolumeMemberListFromVxPrint does not do.
                    String modLine = StringUtil.removeControlChars(line);
                    section.add(modLine);
                }
            }
            if (section != null) {
                sectionList.add(section);
            }

            Iterator<List<String>> sectionListIt = sectionList.iterator();
            int lastVolumeNum = 0;

            while (sectionListIt.hasNext()) {
                List<String> targetSection = sectionListIt.next();
                String firstLine = null;
                if (targetSection.size() > 0) {
                    firstLine = targetSection.get(0);
                }

                final ParserConfig config = new ParserConfig();
                config.setTask("LunMapping");

                final Instruction instruction = new Instruction();
                instruction.setCommand("vxprint -h");
                instruction.setCommandOutput(targetSection);
                instruction.setTitle("type,name,assoc,nil,length,nil,state,last");

                instruction.setTitleRow(2);
                config.setInstruction(instruction);

                final ConfigurableParser parser = new ConfigurableParser(serverConfig);
                final List objects = parser.parseToMaps(config);

                if (objects == null || objects.size() == 0) {
                    LogWriter.log.info("diskgroup not managed by VVM " + firstLine);
                } else {
                    Iterator it = objects.iterator();
                    // lastP and lastVolumeNum mark where this section's subdisks and volumes
                    // begin, so only those receive this section's group name below.
                    lastP = sdList.size();
                    lastVolumeNum = volumePartitionList.size();
                    String volumeGroup = null;
                    while (it.hasNext()) {
                        HostResourceObject hro = (HostResourceObject) it.next();

                        if ("sd".equals((String) hro.get("type"))) {
                            String name = (String) hro.get("name");
                            // Names ending in -S followed by two digits, such as disk01-S01, are
                            // treated as layered subdisks and left out of the partition list.
                            if (name.matches(".*-S[0-9]{2}$")) {
                                LogWriter.log.debug("SubDisk is Layered - Skip adding " + name);
                                continue;
                            }
                            HostResourceObject dest = new HostResourceObject();
                            dest.put("partitionName", name);
                            try {
                                // An unparsable length leaves sizeKB unset, with no log entry.
                                dest.put("sizeKB", "" + (Long.parseLong((String) hro.get("length")) / 2));
                            } catch (Exception e) {
                            }
                            sdList.add(dest);
                        } else if ("dm".equals((String) hro.get("type"))) {
                            String hdName = (String) hro.get("assoc");
                            if (hdName.startsWith("Missing")) {
                                LogWriter.log.debug("Missing Disk line in the vxprint -h " + hdName);
                                continue;
                            }
                            if (hdName.endsWith("s2")) {
                                hdName = hdName.substring(0, hdName.length() - 2);
                            }
                            diskMapper.put((String) hro.get("name"), hdName);
                            vvmDisks.add(hdName);

                            HostResourceObject vvmDiskHro = new HostResourceObject();
                            vvmDiskHro.put("diskId", hdName);
                            vvmDiskHro.setObjectName("VVMDisk");
                            vvmDiskHro.setClassName("com.renvizo.hostResource.VVMDisk");
                            vvmDiskHro.setServer(serverConfig.getServer());
                            try {
                                // capacityKB is the length halved, so 35358848 becomes 17679424.
                                vvmDiskHro.put("capacityKB", "" + (Long.parseLong((String) hro.get("length")) / 2));
                            } catch (Exception e) {
                            }
                            // vvmDiskId keeps the disk media name, while diskId holds the access
                            // name without s2.
                            vvmDiskHro.put("vvmDiskId", (String) hro.get("name"));

                            vvmDiskList.add(vvmDiskHro);

                        } else if ("dg".equals((String) hro.get("type"))) {
                            volumeGroup = (String) hro.get("name");
                        } else if ("v".equals((String) hro.get("type"))) {
                            String name = (String) hro.get("name");
                            // -L followed by two digits marks a layered volume, which is skipped
                            // like layered subdisks. The groupName stored on a kept volume is null
                            // until the section's dg record is seen, and the loop below overwrites
                            // it for all of the section's volumes.
                            if (name.matches(".*-L[0-9]{2}$")) {
                                LogWriter.log.debug("Volume is Layered Volume - Skipping adding " + name);
                                continue;
                            }
                            HostResourceObject dest = new HostResourceObject();
                            dest.put("partitionName", name);
                            try {
                                dest.put("sizeKB", "" + (Long.parseLong((String) hro.get("length")) / 2));
                            } catch (Exception e) {
                                LogWriter.log.error("Failed to find the size for the volume " + (String) dest.get("partitionName"));
                            }
                            dest.put("groupName", volumeGroup);

                            volumePartitionList.add(dest);
                        }
                    }
                    // Subdisk disk01-01 is split at its last hyphen and disk01 is looked up in
                    // diskMapper. If it maps to c1t1d0, the partitionName becomes c1t1d0-01 and
                    // diskId c1t1d0. A prefix not in the map leaves diskId null, and such subdisks
                    // are removed later.
                    for (int i = lastP; i < sdList.size(); i++) {
                        HostResourceObject dest = sdList.get(i);
                        dest.put("groupName", volumeGroup);
                        String sdName = (String) dest.get("partitionName");
                        int idx = sdName.lastIndexOf('-');
                        if (idx != -1) {
                            dest.put("diskId", diskMapper.get(sdName.substring(0, idx)));
                            if (dest.get("diskId") != null) {
                                dest.put("partitionName", ((String) dest.get("diskId")) + "-" + sdName.substring(idx + 1));
                            } else {
                                LogWriter.log.error("Missing disk for subdisk in vxprint -h " + sdName);
                            }
                        } else {
                            LogWriter.log.error("Invalid sub disk name in vxprint -h " + sdName);
                        }
                    }
                    for (int i = lastVolumeNum; i < volumePartitionList.size(); i++) {
                        HostResourceObject dest = volumePartitionList.get(i);
                        dest.put("groupName", volumeGroup);
                    }
                    // One VolumeGroup map is added for each section that parsed any record, even
                    // one without a dg record, in which case its groupName is null.
                    HostResourceObject volumeGroupObj = new HostResourceObject();
                    volumeGroupObj.setObjectName("VolumeGroup");
                    volumeGroupObj.setClassName("com.renvizo.hostResource.VolumeGroup");
                    volumeGroupObj.setServer(serverConfig.getServer());
                    volumeGroupObj.put("groupName", volumeGroup);
                    oListVolGroup.add(volumeGroupObj);
                }
            }

            // Subdisks whose disk could not be resolved are dropped before reporting.
            Iterator<HostResourceObject> it = sdList.iterator();
            while (it.hasNext()) {
                HostResourceObject ppm = it.next();
                if (ppm.get("diskId") == null) {
                    it.remove();
                }
            }

            // update classname and other information
            for (int i = 0; i < sdList.size(); i++) {
                // Subdisks are appended before volumes, both after whatever the caller's list
                // already held.
                HostResourceObject volume = sdList.get(i);
                volume.setObjectName("VolumePartition");
                volume.setClassName("com.renvizo.hostResource.Partition");
                volume.setServer(serverConfig.getServer());
                oListVolPartition.add(volume);
            }
            for (int ii = 0; ii < volumePartitionList.size(); ii++) {
                HostResourceObject volume = volumePartitionList.get(ii);
                volume.setObjectName("VolumePartition");
                volume.setClassName("com.renvizo.hostResource.Partition");
                volume.setServer(serverConfig.getServer());
                oListVolPartition.add(volume);
            }

            Map<String, String> layoutMap = null;
            try {
                // Requests a volume-name-to-layout map from the eight-column vxassist list table.
                layoutMap = HostCollectorUtil.getMapValues(serverConfig, "vxassist list", "ty,name,diskgroup,pool,length,nmir,ncol,layout", "name", "layout", 1);
            } catch (Exception e) {
                LogWriter.log.info("VVM command vxassist list not successful");
            }
            if (layoutMap == null || layoutMap.size() == 0) {
                LogWriter.log.info("vxassist list has no data returned. No volumes reported");
                // A failed or empty command leaves an empty map, so every non-layered volume's
                // layout is later reported as Not Available.
                if (layoutMap == null) layoutMap = new HashMap<String, String>();
            }

            // Runs even without layouts; it issues vxprint -l on its own and fills the three
            // detail lists.
            getVolumeDetailInformation(vvmVolumeList, vvmPlexList, vvmSubDiskList, diskMapper, layoutMap);
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("VVM Partitions List: " + oListVolPartition);
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("VVMDisk List: " + vvmDiskList);
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("vvmSubDisk List: " + vvmSubDiskList);
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("VVMPlex List: " + vvmPlexList);
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("VVMVolume List: " + vvmVolumeList);
            }
        } else {
            LogWriter.log.info("vxprint -h has no data returned. No volumes reported");
        }
    }

    /**
     * Adds one flag for each keyword found, so 'mirror-stripe' gives MIRROR | STRIPE, 0x0C or 12.
     * Null text, or text with none of the words, gives NONE. Matching is case-sensitive, and
     * SIMPLE is never set here.
     */
    private int getType(String text) {
        int type = NONE;
        if (text == null) return type;
        if (text.contains("mirror")) {
            type |= MIRROR;
        }
        if (text.contains("stripe")) {
            type |= STRIPE;
        }
        if (text.contains("concat")) {
            type |= CONCATENATE;
        }
        if (text.contains("raid5")) {
            type |= RAID5;
        }
        return type;
    }

    /**
     * Upper-cases the id, then returns a fixed name for the first of five four-character hex
     * tokens found anywhere in it, tested in the order shown; null or an id with none of them
     * gives null. Because any substring counts, an id holding both 1000 and 10DF returns the 10DF
     * name, which is tested earlier.
     */
    public static String getVendor(String id) {
        String t;
        if (id != null) {
            id = id.toUpperCase();
            t = "1077";
            if (id.indexOf(t) != -1) {
                return "Qlogic Corporation";
            }
            t = "10DF";
            if (id.indexOf(t) != -1) {
                return "Emulex Corporation";
            }
            t = "103C";
            if (id.indexOf(t) != -1) {
                return "Hewlett-Packard Company";
            }
            t = "1014";
            if (id.indexOf(t) != -1) {
                return "International Business Machines Corp";
            }
            t = "1000";
            if (id.indexOf(t) != -1) {
                return "LSI Logic";
            }

        }

        return null;
    }

    /**
     * Walks vxprint -l as a small state machine: isInSection is 0 before any record, 1 inside a
     * Subdisk block, 2 inside a Plex block and 3 inside a Volume block. hro is the record being
     * filled; it is appended to its own section's list when the next record header arrives, or
     * after the last line. diskMapper turns subdisk prefixes into disk ids and layoutMap supplies
     * volume layouts.
     */
    void getVolumeDetailInformation(List<HostResourceObject> vvmVolumeList, List<HostResourceObject> vvmPlexList, List<HostResourceObject> vvmSubDiskList,
            Map<String, String> diskMapper, Map<String, String> layoutMap) {
        List<String> output = null;
        try {
            output = HostCollectorUtil.getCommandResult(serverConfig, "vxprint -l");
        } catch (final Exception e) {
            LogWriter.log.info("Vvxprint -l has no data returned. VVM Detail information is not supported!");
            // A command failure returns before addRootPlexNames, leaving all three lists as they
            // were.
            return;
        }
        if (output != null && output.size() != 0) {
            String diskGroup = null;
            int isInSection = 0;
            HostResourceObject hro = null;
            String line = null;
            for (int ii = 0; ii < output.size(); ii++) {
                line = (output.get(ii)).trim();
                if (line.equals("")) continue;
                // Lines are trimmed and then stripped of control characters, so the prefix tests
                // below see keys such as info: at the start of the line.
                line = StringUtil.removeControlChars(line);
                if (line.startsWith("Disk group:")) {
                    // 'Disk group:' is eleven characters, so 'Disk group: dg1' sets diskGroup dg1
                    // for all following records; every line before the first such header is
                    // ignored.
                    diskGroup = line.substring(11).trim();
                }
                if (diskGroup == null) {
                    continue;
                }

                // The previous record is flushed before isInSection changes, so it goes to the
                // list of the section it was built in. A Disk group line alone does not flush; the
                // pending record keeps the group name it was created with.
                if (hro != null && (line.startsWith("Subdisk:") || line.startsWith("Plex:") || line.startsWith("Volume:"))) {
                    if (isInSection == 1) {
                        vvmSubDiskList.add(hro);
                    } else if (isInSection == 2) {
                        vvmPlexList.add(hro);
                    } else if (isInSection == 3) {
                        vvmVolumeList.add(hro);
                    }
                }

                if (line.startsWith("Subdisk:")) {
                    isInSection = 1;
                } else if (line.startsWith("Plex:")) {
                    isInSection = 2;
                } else if (line.startsWith("Volume:")) {
                    isInSection = 3;
                }
                if (isInSection == 1) {
                    try {
                        if (line.startsWith("Subdisk:")) {
                            hro = new HostResourceObject();
                            String name = line.substring(8).trim();
                            hro.put("subDiskName", name);
                            hro.put("groupName", diskGroup);
                            hro.setObjectName("VVMSubDisk");
                            hro.setClassName("com.renvizo.hostResource.VVMSubDisk");
                            hro.setServer(serverConfig.getServer());
                            // A name such as disk01-02 is split at its last hyphen and its prefix
                            // mapped: with disk01 mapped to c1t1d0, partitionName becomes
                            // c1t1d0-02, subDiskId c1t1d0 and subDiskIdSuffix 02. Unmapped or
                            // hyphen-free names keep the raw name as partitionName.
                            if (!name.matches(".*-S[0-9]{2}$")) {
                                int idx = name.lastIndexOf('-');
                                if (idx != -1) {
                                    String diskMapName = diskMapper.get(name.substring(0, idx));
                                    String suffix = name.substring(idx + 1);
                                    if (diskMapName != null) {
                                        hro.put("partitionName", diskMapName + "-" + suffix);
                                        hro.put("subDiskId", diskMapName);
                                        hro.put("subDiskIdSuffix", suffix);
                                    } else {
                                        LogWriter.log.error("Missing disk for subdisk in vxprint -h " + name);
                                        hro.put("partitionName", name);
                                    }
                                } else {
                                    LogWriter.log.error("Invalid sub disk name in vxprint -h " + name);
                                    hro.put("partitionName", name);
                                }
                                hro.put("isLayered", "N");
                            } else {
                                // Layered subdisks, ending in -S plus two digits, get no
                                // partitionName; instead their info line supplies disk=, which
                                // getRootPlexName uses to link them to a layered volume.
                                hro.put("isLayered", "Y");
                            }
                        } else if (line.startsWith("info:")) {
                            // Everything after len= up to the end of the line is parsed; if more
                            // text follows, parsing fails quietly and capacityKB stays unset.
                            // 'len=2048' gives 1024.
                            int idx = line.indexOf("len=");
                            if (idx != -1) {
                                try {
                                    hro.put("capacityKB", "" + (Long.parseLong(line.substring(idx + 4).trim()) / 2));
                                } catch (Exception e) {
                                }
                            }
                            if ("Y".equals((String) hro.get("isLayered"))) {
                                setHroParameter(hro, line, "diskVolume", "disk=");
                            }
                        } else if (line.startsWith("assoc:")) {
                            // The assoc line supplies the parent plex and volume. A layered volume
                            // name such as vol1-L01 loses its last four characters and becomes
                            // vol1, so the subdisk points at the top-level volume.
                            setHroParameter(hro, line, "plexName", "plex=");
                            setHroParameter(hro, line, "volumeName", "vol=");

                            if (hro.get("volumeName") != null) {
                                String name = (String) hro.get("volumeName");
                                if (name.matches(".*-L[0-9]{2}$")) {
                                    hro.put("volumeName", name.substring(0, name.length() - 4));
                                }
                            }
                            // The text (log) anywhere on the assoc line marks the subdisk with
                            // isDCO Y.
                            if (line.contains("(log)")) {
                                hro.put("isDCO", "Y");
                            }
                        }
                    } catch (Exception e) {
                        // Any error in a subdisk line is logged and the walk continues with the
                        // next line.
                        LogWriter.log.warn("SubDisk information parse failure for vxprint -l");
                    }

                } else if (isInSection == 2) {
                    if (line.startsWith("Plex:")) {
                        hro = new HostResourceObject();
                        // substring(5) drops 'Plex:'; names ending in -P plus two digits are
                        // layered plexes.
                        String name = line.substring(5).trim();
                        hro.put("plexName", name);
                        hro.put("groupName", diskGroup);
                        hro.setObjectName("VVMPlex");
                        hro.setClassName("com.renvizo.hostResource.VVMPlex");
                        hro.setServer(serverConfig.getServer());
                        if (!name.matches(".*-P[0-9]{2}$")) {
                            hro.put("isLayered", "N");
                        } else {
                            hro.put("isLayered", "Y");
                        }
                    } else if (line.startsWith("info:")) {
                        int idx = line.indexOf("len=");
                        if (idx != -1) {
                            try {
                                hro.put("capacityKB", "" + (Long.parseLong(line.substring(idx + 4).trim()) / 2));
                            } catch (Exception e) {
                            }
                        }
                    } else if (line.startsWith("type:")) {
                        // From the type line only the layout= token is kept, so layout=CONCAT
                        // gives CONCAT.
                        setHroParameter(hro, line, "layout", "layout=");
                    } else if (line.startsWith("state:")) {
                        setHroParameter(hro, line, "state", "state=");
                    } else if (line.startsWith("assoc:")) {
                        setHroParameter(hro, line, "volumeName", "vol=");
                        // For a layered plex the raw vol= value, such as vol1-L01, is kept as
                        // layeredVolume before volumeName is shortened to vol1; getRootPlexName
                        // compares against the unshortened form.
                        if ("Y".equals((String) hro.get("isLayered"))) {
                            setHroParameter(hro, line, "layeredVolume", "vol=");
                        }
                        /*
                         * strip -LXX from the layered volume name
                         */
                        if (hro.get("volumeName") != null) {
                            String name = (String) hro.get("volumeName");
                            if (name.matches(".*-L[0-9]{2}$")) {
                                hro.put("volumeName", name.substring(0, name.length() - 4));
                            }
                        }
                    } else if (line.startsWith("logging:")) {
                        // Any logging: line marks the plex as a log plex with isLog Y.
                        hro.put("isLog", "Y");
                    }
                } else if (isInSection == 3) {
                    if (line.startsWith("Volume:")) {
                        hro = new HostResourceObject();
                        // substring(7) drops 'Volume:'. Only non-layered volumes get a
                        // partitionName and a layout, looked up by the exact volume name.
                        String name = line.substring(7).trim();
                        hro.put("volumeName", name);
                        hro.put("groupName", diskGroup);
                        hro.setObjectName("VVMVolume");
                        hro.setClassName("com.renvizo.hostResource.VVMVolume");
                        hro.setServer(serverConfig.getServer());
                        if (!name.matches(".*-L[0-9]{2}$")) {
                            hro.put("partitionName", name);
                            String raidType = layoutMap.get(name);
                            if (raidType != null) {
                                hro.put("layout", raidType);
                            } else {
                                hro.put("layout", "Not Available");
                            }
                            hro.put("isLayered", "N");
                        } else {
                            hro.put("isLayered", "Y");
                        }
                    } else if (line.startsWith("info:")) {
                        int idx = line.indexOf("len=");
                        if (idx != -1) {
                            try {
                                hro.put("capacityKB", "" + (Long.parseLong(line.substring(idx + 4).trim()) / 2));
                            } catch (Exception e) {
                            }
                        }
                    } else if (line.startsWith("state:")) {
                        setHroParameter(hro, line, "state", "state=");
                    }
                }
            }
            // The record still open at the end of output is flushed here, since no later header
            // will do it.
            if (hro != null) {
                if (isInSection == 1) {
                    vvmSubDiskList.add(hro);
                } else if (isInSection == 2) {
                    vvmPlexList.add(hro);
                } else if (isInSection == 3) {
                    vvmVolumeList.add(hro);
                }
            }
            // Root plex names can be resolved only once every plex and subdisk is collected, so
            // this runs after the walk.
            addRootPlexNames(vvmVolumeList, vvmPlexList, vvmSubDiskList);
        } else {
            LogWriter.log.info("vxprint -l has no data returned. VVM Detail information is not supported!");
        }
    }

    /**
     * Sets rootPlexName on every subdisk, to null when no root is found. Each lookup scans the
     * plex and subdisk lists, so the cost grows with the product of their sizes.
     */
    public void addRootPlexNames(List<HostResourceObject> vvmVolumeList, List<HostResourceObject> vvmPlexList, List<HostResourceObject> vvmSubDiskList) {
        String rootPlex;
        HostResourceObject hro = null;
        for (int ii = 0; ii < vvmSubDiskList.size(); ii++) {
            hro = vvmSubDiskList.get(ii);
            rootPlex = getRootPlexName(vvmVolumeList, vvmPlexList, vvmSubDiskList, hro);
            hro.put("rootPlexName", rootPlex);
        }
    }

    /**
     * Resolves one level of layering. A plex name without -P and two digits is already the root.
     * Otherwise the plex entry of that name supplies layeredVolume, and the subdisk whose
     * diskVolume equals it sits in the root plex: a subdisk on vol1-P01, whose plex has
     * vol=vol1-L01, maps through the subdisk carrying disk=vol1-L01 to that subdisk's plexName,
     * for example vol1-01. Returns null when either lookup fails.
     */
    public String getRootPlexName(List<HostResourceObject> vvmVolumeList, List<HostResourceObject> vvmPlexList, List<HostResourceObject> vvmSubDiskList,
            HostResourceObject subDiskHro) {
        HostResourceObject hro;
        String plex = (String) subDiskHro.get("plexName");
        if (!plex.matches(".*-P[0-9]{2}$")) {
            return plex;
        } else {
            // find the layered volume this plex belongs to in the plex section
            String layeredVolume = null;
            for (int ii = 0; ii < vvmPlexList.size(); ii++) {
                hro = vvmPlexList.get(ii);
                if (plex.equals(hro.get("plexName"))) {
                    layeredVolume = (String) hro.get("layeredVolume");
                    break;
                }
            }
            if (layeredVolume == null) {
                return null;
            }
            // search layeredVolume in sub the disk section to find the root plex name.
            for (int ii = 0; ii < vvmSubDiskList.size(); ii++) {
                hro = vvmSubDiskList.get(ii);
                if (layeredVolume.equals(hro.get("diskVolume"))) {
                    return (String) hro.get("plexName");
                }
            }
            return null;
        }
    }

    /*
     * Returns the value following key in line, up to the next space, or null if key is not found.
     */
    public String getMatchString(String line, String key) {
        // Returns the text after the first occurrence of key up to the next space, trimmed. For
        // 'state: state=ACTIVE kernel=ENABLED' and key state=, idx is 7, the space lies 12
        // characters on, and characters 13 to 19 give ACTIVE. With no space after the key the rest
        // of the line is returned; a key followed directly by a space yields an empty string, and
        // a missing key or null argument gives null.
        String subStr = null;
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("VVM Matching line::" + line + " matchString::" + key);
        }
        if (line == null || key == null) return null;
        int idx = line.indexOf(key);
        int idx1 = idx == -1 ? -1 : line.substring(idx).indexOf(' ');

        if (idx != -1 && idx1 != -1) {
            subStr = line.substring(idx + key.length(), idx + idx1).trim();
        } else if (idx != -1) {
            subStr = line.substring(idx + key.length()).trim();
        }

        return subStr;
    }

    /**
     * When the key is absent, any earlier value of param stays in place, since only a non-null
     * match is stored; an empty match is still stored.
     */
    public void setHroParameter(HostResourceObject hro, String line, String param, String matchExpr) {
        String val = getMatchString(line, matchExpr);
        if (val != null) hro.put(param, val);
    }

    /**
     * Package-private accessor pair that keeps an output list on this instance by reference.
     */
    void setVxPrintLOutput(List<String> output) {
        vxPrintLOutput = output;
    }
    List<String> getVxPrintLOutput() {
        return vxPrintLOutput;
    }

}
