/*
 * Runs one server's data collection category by category and merges the results into a single XML
 * document whose root carries the server name. parse asks the ServerParser for the categories,
 * skips those whose sub-probe is off, and gets each category's data through
 * parser.getCategoryData, passing itself and the results gathered so far. It then records "No X
 * Found" statuses, appends one XML fragment per task, and once a connection or authentication
 * failure occurs marks every later enabled category failed without running it. The multipath and
 * disk-alias builders read earlier categories' results from that map, so Disk, HBA or LUN have to
 * run before MultiDisk, and MultiDisk before DiskAlias. State is shared through fields:
 * deviceMapperPathMap is written while the MultiDisk data is built and read while aliases are
 * matched, while partitionMap and emcPowerPathData are set from outside before the multipath
 * parsers run.
 */
package com.renvizo.parser;

import com.renvizo.core.hostResource.OsVersionCollector;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.parser.common.DeviceMapperMultiPathParser;
import com.renvizo.parser.common.EMCPowerPathParser;
import com.renvizo.parser.common.HDLMParser;
import com.renvizo.parser.common.MultiPathParser;
import com.renvizo.parser.common.SDDParser;
import com.renvizo.parser.common.VeritasDMPParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WWNParserHelper {

    /**
     * Source of the category list, the command tables, each category's data and the mapping hooks;
     * it gets this helper back in getCategoryData and doCategoryMappings so it can call the
     * category builders below.
     */
    private ServerParser parser;

    /**
     * Device-mapper map taken from the DeviceMapperMultiPathParser when operating-system code 2
     * runs SW_DEVICEMAPPER; getDiskAliases reads it to add raw-device aliases for dm- disks, and
     * clear() empties it.
     */
    private HashMap deviceMapperPathMap = null;
    /**
     * Null until setPartitionMap is called; it is handed to the device-mapper parser before it
     * fetches, and is passed to getVirtualPartition to build the VirtualVolumePartition list.
     */
    private HashMap partitionMap = null;
    /**
     * When set and the operating-system code is 4, this list is used as the EMC PowerPath result
     * instead of running that parser's fetch.
     */
    private List emcPowerPathData = null;

    public WWNParserHelper(ServerParser parser) {
        this.parser = parser;
    }

    /**
     * Processes the categories in the order getCategories returns them, because the builders here
     * read earlier categories' entries from catDataMap.
     */
    public void parse(ServerConfig serverConfig, Document dom) {
        Element rootElement = dom.getDocumentElement();
        rootElement.setAttribute("serverName", serverConfig.getServer());

        ServerCache cache = serverConfig.getServerCache();
        LogWriter.log.info("ServerCache at the beginning of Parser: " + serverConfig.getServerCache());

        List<String> categories = parser.getCategories();
        Iterator<String> catIt = categories.iterator();
        // Holds each category's non-empty result, keyed by category name; getMultiDiskCategory and
        // getDiskAliasCategory look up "HBA", "LUN", "Disk" and "MultiDisk" in it, and a missing
        // key means that category was empty, failed or has not run yet.
        Map<String, Map<String, List<HostResourceObject>>> catDataMap = new HashMap<String, Map<String, List<HostResourceObject>>>();
        // The first connection or authentication failure, and the category where it happened. Once
        // set, every later enabled category is short-circuited, so neither value is overwritten.
        DataCollectionException serverFailureException = null;
        String serverFailureCat = null;
        while (catIt.hasNext()) {
            String cat = catIt.next();
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Start executing for the category " + cat);
            }
            String subProbe = serverConfig.getSubProbe(cat);
            // Categories with their sub-probe off are left out completely: they are not made
            // current, get no status and produce no XML.
            if (!isSubProbeOn(serverConfig, subProbe, cat)) {
                LogWriter.log.info("SubProbe is not ON for the " + cat);
                continue;
            }
            serverConfig.setCurrentCategory(cat);
            // After a server-level failure the remaining enabled categories are only marked as
            // failed sub-probes, since no command could reach or log into the host.
            if (serverFailureException != null) {
                serverConfig.setSubProbe(subProbe, -1, false);
                continue;
            }
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("ServerCache at the beginning of Category " + cat + " execution: " + serverConfig.getServerCache());
            }
            // Row 0 of the command table is the preferred command list. If the table is null,
            // prefCommands stays null, which getMultiDiskCategory treats as nothing to collect.
            String[][] cmds = parser.getCommands(cat);
            String[] prefCommands = null;
            if (cmds != null) {
                prefCommands = cmds[0];
            }
            Map<String, List<HostResourceObject>> data = null;
            try {
                data = parser.getCategoryData(this, serverConfig, cat, catDataMap, cache, prefCommands, cmds);
                // setAlarms runs before the emptiness test so that an empty or null result still
                // produces its "No X Found" status or warning.
                setAlarms(serverConfig, cat, subProbe, -1, data);
                // Only non-empty results are stored. A later category that depends on this one
                // therefore sees null rather than an empty map.
                if (data != null && data.size() > 0) {
                    catDataMap.put(cat, data);
                }
            }
            catch (DataCollectionException e) {
                // A command failure fails only this category's sub-probe unless isServerIssue says
                // the host itself is unreachable or rejects the login. In that case the cached
                // OS-version entry for this server and these credentials is also dropped.
                LogWriter.log.debug("One of more commands for the category " + cat + " failed! ", e);
                serverConfig.setSubProbe(subProbe, -1, false);
                if (isServerIssue(e)) {
                    serverFailureException = e;
                    serverFailureCat = cat;
                    OsVersionCollector.getInstance().removeOsVersionMapEntry(serverConfig.getServer(), serverConfig.getUserId(), serverConfig.getPassword(), serverConfig.getDomain());
                }
                continue;
            }
            catch (Exception e) {
                // Any other exception, such as a parsing error, fails just this category, and the
                // loop goes on to the next one.
                LogWriter.log.debug("Parsing of one or more command outputs for the category " + cat + " failed! ", e);
                serverConfig.setSubProbe(subProbe, -1, false);
                continue;
            }
            // The mapping hook runs after collection and before XML generation, so whatever it
            // changes in data is what gets written.
            parser.doCategoryMappings(this, cat, data);
            if (data != null && data.size() > 0) {
                Set<String> dataKey = data.keySet();
                Iterator<String> dataIt = dataKey.iterator();
                while (dataIt.hasNext()) {
                    String task = dataIt.next();
                    // Each key in data is a task name, and its object list becomes one XML
                    // fragment unless the parser asks to skip that task.
                    if (!parser.skipXMLMappingGeneration(cat, task)) {
                        LogWriter.log.debug("Generating the XML for the task " + task);
                        Document doc = XmlUtil.HostResourceObjectToXml(data.get(task), task);
                        // A conversion that yields no document element adds nothing.
                        if (doc.getDocumentElement() != null) {
                            // importNode with deep copy is needed because the fragment belongs to
                            // another Document; DOM rejects appending a node owned by a different
                            // document.
                            dom.getDocumentElement().appendChild(dom.importNode(doc.getDocumentElement(), true));
                        }
                    }
                }
            }
            parser.postCategoryMappings(cat);
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("ServerCache at the end of the Category " + cat + " execution: " + serverConfig.getServerCache());
            }
        }
        LogWriter.log.info("ServerCache at the end of Parser: " + serverConfig.getServerCache());
        // Normal messages are logged for all categories, or only the server-issue message naming
        // the category where the connection or login failed.
        if (serverFailureException == null) {
            serverConfig.logMessages(categories);
        }
        else {
            serverConfig.logServerIssueMessages(serverFailureCat, serverFailureException);
        }
    }

    /**
     * Only the CONNECTION_FAILURE and AUTHENTICATION_FAILURE error types count as server issues.
     * Any other type fails just its own category in parse.
     */
    private boolean isServerIssue(DataCollectionException e) {
        if (e.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE) {
            LogWriter.log.error("Category failed due to server Issue of - Connection failure");
            return true;
        }
        if (e.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
            LogWriter.log.error("Category failed due to server Issue of - Authentication failure");
            return true;
        }

        return false;
    }

    /**
     * Passing a null category means the Volume-only case for "Capacity_VOLUME_MANAGER" never
     * applies.
     */
    public static boolean isSubProbeOn(ServerConfig serverConfig, String subProbe) {
        return isSubProbeOn(serverConfig, subProbe, null);
    }

    /**
     * Java's precedence groups the test as (Volume category and "Capacity_VOLUME_MANAGER") or
     * "Capacity". So "Capacity" is on for every category, and subProbe must be non-null whenever
     * the Volume clause does not already return true. Any other sub-probe is on only if its name
     * is in the server's sub-probe list. A null or empty list means off, without the OFF log line.
     */
    public static boolean isSubProbeOn(ServerConfig serverConfig, String subProbe, String cat) {
        if (cat != null && cat.equals("Volume") && subProbe.equals("Capacity_VOLUME_MANAGER") || subProbe.equals("Capacity")) {
            return true;
        }
        List<SubProbeStatus> subProbeStatusList = serverConfig.getSubProbeList();
        if (subProbeStatusList != null && subProbeStatusList.size() != 0) {
            Iterator<SubProbeStatus> it = subProbeStatusList.iterator();
            // Returns true at the first status whose name matches, and false with an info log once
            // the list runs out.
            do {
                if (!it.hasNext()) {
                    LogWriter.log.info("SubProbe " + subProbe + " collection is OFF");
                    return false;
                }
                SubProbeStatus subProbeStatus = it.next();
                if (subProbeStatus.getSubProbe().equals(subProbe)) {
                    return true;
                }
            }
            while (true);
        }
        return false;
    }

    /**
     * Only "FileSystem" maps to a task name, and it is the same string. Every other category gives
     * null.
     */
    public String getTaskName(String cat) {
        if (cat.equals("FileSystem")) {
            return "FileSystem";
        }
        return null;
    }

    /**
     * Turns a category result into status entries. Empty data gets a "No X Found" status whose
     * severity depends on whether the category is optional and its sub-probe is on. Non-empty data
     * is checked for the category's main task list. subProbeId is passed through unchanged to
     * setSubProbe.
     */
    public void setAlarms(ServerConfig serverConfig, String cat, String subProbe, int subProbeId, Map<String, List<HostResourceObject>> data) {
        if (cat == null) {
            return;
        }
        // DiskAlias returns before any check, so it never gets a status here, and this log line is
        // written whether or not aliases were found.
        if (cat.equals("DiskAlias")) {
            LogWriter.log.info("There are no aliases found for disks");
            return;
        }
        if (data == null || data.size() == 0) {
            // The two software-info categories get no status when empty.
            if ("VolumeManagerSoftwareInfo".equals(cat) || "MultiPathSoftwareInfo".equals(cat)) {
                // software info categories raise no alarm when empty
            }
            else if (CategoryManager.isOptional(cat)) {
                // For an optional category, an error status and a failed sub-probe are recorded
                // only while its sub-probe is on; otherwise the empty result is just a warning.
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setCategoryStatus(cat, "No " + cat + " Found", false);
                    serverConfig.setSubProbe(subProbe, subProbeId, false);
                }
                else {
                    serverConfig.setCategoryStatusToWarn(cat, "No " + cat + " Found");
                }
            }
            else {
                // For a mandatory category the error status is always set, but the sub-probe is
                // marked failed only when it is on.
                serverConfig.setCategoryStatus(cat, "No " + cat + " Found", false);
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setSubProbe(subProbe, subProbeId, false);
                }
            }
            // Returning here means the task checks below only ever see non-empty data.
            return;
        }
        // Non-empty data can still lack the category's main task list, for example an HBA result
        // with no "HBAPort" entry. Each branch below tests that key.
        if (cat.equals("HBA")) {
            List<HostResourceObject> hro = data.get("HBAPort");
            if (hro == null || hro.size() == 0) {
                serverConfig.setCategoryStatus(cat, "No HBA Found", false);
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("LUN")) {
            List<HostResourceObject> hro = data.get("LunMapping");
            if (hro == null || hro.size() == 0) {
                // An empty LUN mapping is accepted when the first MessageTask object says NPIV
                // disks are mounted. That value is read as a Boolean, and with no MessageTask
                // objects the flag stays false and the alarm is raised.
                List<HostResourceObject> messageHro = data.get("MessageTask");
                boolean isNPIVDisksMounted = false;
                if (messageHro != null && messageHro.size() > 0) {
                    isNPIVDisksMounted = ((Boolean) messageHro.get(0).get("isNPIVDisksMounted")).booleanValue();
                }
                if (!isNPIVDisksMounted) {
                    serverConfig.setCategoryStatus(cat, "No LUN Found", false);
                    serverConfig.setSubProbe(subProbe, subProbeId, false);
                }
            }
        }
        else if (cat.equals("Disk")) {
            List<HostResourceObject> hro = data.get("PhysicalDisk");
            if (hro == null || hro.size() == 0) {
                serverConfig.setCategoryStatus(cat, "No Disk Found", false);
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("Volume")) {
            // Volume, MultiDisk and the two iSCSI categories share one pattern. They get an error
            // status if their sub-probe is on and a warning if not, and the sub-probe is marked
            // failed either way.
            List<HostResourceObject> hro = data.get("VolumePartition");
            if (hro == null || hro.size() == 0) {
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setCategoryStatus(cat, "No Volume Found", false);
                }
                else {
                    serverConfig.setCategoryStatusToWarn(cat, "No Volume Found");
                }
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("FileSystem")) {
            List<HostResourceObject> hro = data.get("FileSystem");
            if (hro == null || hro.size() == 0) {
                serverConfig.setCategoryStatus(cat, "No FileSystem Found", false);
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("MultiDisk")) {
            List<HostResourceObject> hro = data.get("MultiPathDisk");
            if (hro == null || hro.size() == 0) {
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setCategoryStatus(cat, "No MultiDisk Found", false);
                }
                else {
                    serverConfig.setCategoryStatusToWarn(cat, "No MultiDisk Found");
                }
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("IScsiPort")) {
            List<HostResourceObject> hro = data.get("ISCSIPort");
            if (hro == null || hro.size() == 0) {
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setCategoryStatus(cat, "No IScsiPort Found", false);
                }
                else {
                    serverConfig.setCategoryStatusToWarn(cat, "No IScsiPort Found");
                }
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
        else if (cat.equals("IScsiLUN")) {
            List<HostResourceObject> hro = data.get("ISCSILUNMapping");
            if (hro == null || hro.size() == 0) {
                if (isSubProbeOn(serverConfig, subProbe, cat)) {
                    serverConfig.setCategoryStatus(cat, "No IScsiLUN Found", false);
                }
                else {
                    serverConfig.setCategoryStatusToWarn(cat, "No IScsiLUN Found");
                }
                serverConfig.setSubProbe(subProbe, subProbeId, false);
            }
        }
    }

    /**
     * Builds the MultiDisk result by trying each installed SW_ multipath product in prefCommands
     * order. It returns a map that can hold "MultiPathDisk", "PhysicalDisk" (disks extended with
     * multipath data) and "VirtualVolumePartition". It returns null when prefCommands is null or
     * empty, and an empty map when no product yields data.
     */
    public Map<String, List<HostResourceObject>> getMultiDiskCategory(ServerConfig serverConfig, String cat, Map catDataMap, ServerCache cache, String[] prefCommands) {
        if (prefCommands == null || prefCommands.length == 0) {
            return null;
        }
        List data = null;
        HashMap hm = null;
        List<HostResourceObject> phyDiskList = null;
        Map<String, List<HostResourceObject>> diskCatData = null;
        // Chooses which earlier category supplies the PhysicalDisk list for each operating-system
        // code: 4 and 3 use HBA, 5 uses LUN and falls back to Disk, and 2 uses Disk. Any other
        // code leaves the list null.
        if (serverConfig.getOperationSystem() == 4) {
            diskCatData = (Map) catDataMap.get("HBA");
        }
        else if (serverConfig.getOperationSystem() == 3) {
            diskCatData = (Map) catDataMap.get("HBA");
        }
        else if (serverConfig.getOperationSystem() == 5) {
            diskCatData = (Map) catDataMap.get("LUN");
            if (diskCatData == null) {
                diskCatData = (Map) catDataMap.get("Disk");
            }
        }
        else if (serverConfig.getOperationSystem() == 2) {
            diskCatData = (Map) catDataMap.get("Disk");
        }
        if (diskCatData != null) {
            phyDiskList = diskCatData.get("PhysicalDisk");
        }
        List<HostResourceObject> diskExtraHroList = null;
        hm = new HashMap();
        for (int ii = 0; ii < prefCommands.length; ++ii) {
            // Only SW_ entries are product checks, and a product is tried only when serverConfig
            // reports it installed; a skipSoftware request then skips it as well.
            if (!prefCommands[ii].startsWith("SW_")) {
                continue;
            }
            LogWriter.log.info("prefCommands[ii]: " + prefCommands[ii]);
            if (!serverConfig.isInstalled(prefCommands[ii])) {
                continue;
            }
            MultiPathParser multiPathParser = null;
            // EMC PowerPath also has to be left switched on in the host parameters for this
            // server's given name and operating-system code.
            if (prefCommands[ii].equals("SW_EMCPOWERPATH") && !HostParamUtil.isEMCMultiPathOff(serverConfig.getGivenName(), serverConfig.getOperationSystem())) {
                if (serverConfig.skipSoftware("SW_EMCPOWERPATH")) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Skipping EMC PowerPath Multipath Software Collection");
                    }
                    continue;
                }
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Running EMC PowerPath Multipath Software Collection");
                }
                multiPathParser = new EMCPowerPathParser(serverConfig);
                // With code 4 and preloaded PowerPath data, the parser is given that list and the
                // list is used directly, so no PowerPath command is run here.
                if (serverConfig.getOperationSystem() == 4 && emcPowerPathData != null) {
                    multiPathParser.setData(emcPowerPathData);
                    data = emcPowerPathData;
                }
                else {
                    data = multiPathParser.fetchMultiPathDisks();
                }
            }
            else if (prefCommands[ii].equals("SW_HDLM")) {
                if (serverConfig.skipSoftware("SW_HDLM")) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Skipping HDLM MultiPath Software Collection");
                    }
                    continue;
                }
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Running HDLM MultiPath Software Collection");
                }
                multiPathParser = new HDLMParser(serverConfig);
                data = multiPathParser.fetchMultiPathDisks();
            }
            else if (prefCommands[ii].equals("SW_VERITASDMP")) {
                if (serverConfig.skipSoftware("SW_VERITASDMP")) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Skipping Veritas DMP Multipath Software Collection");
                    }
                    continue;
                }
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Running Veritas DMP Multipath Software Collection");
                }
                multiPathParser = new VeritasDMPParser(serverConfig);
                data = multiPathParser.fetchMultiPathDisks();
            }
            else if (prefCommands[ii].equals("SW_DEVICEMAPPER")) {
                if (serverConfig.skipSoftware("SW_DEVICEMAPPER")) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Skipping Device Mapper Multipath Software Collection");
                    }
                    continue;
                }
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Running Device Mapper Multipath Software Collection");
                }
                multiPathParser = new DeviceMapperMultiPathParser(serverConfig);
                ((DeviceMapperMultiPathParser) multiPathParser).setPartitionMap(partitionMap);
                data = multiPathParser.fetchMultiPathDisks();
            }
            else if (prefCommands[ii].equals("SW_IBM_SDD")) {
                // IBM SDD is only tried for operating-system codes 4, 2 and 5.
                if (serverConfig.getOperationSystem() != 4 && serverConfig.getOperationSystem() != 2 && serverConfig.getOperationSystem() != 5) {
                    continue;
                }
                if (serverConfig.skipSoftware("SW_IBM_SDD")) {
                    if (LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Skipping IBM SDD Multipath Software Collection");
                    }
                    continue;
                }
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Running IBM SDD Multipath Software Collection");
                }
                multiPathParser = new SDDParser(serverConfig);
                data = multiPathParser.fetchMultiPathDisks();
            }
            // An SW_ entry that matches none of the branches leaves the parser null and is
            // skipped, as is a product that reports no data.
            if (multiPathParser == null || !multiPathParser.hasData()) {
                continue;
            }
            // Output from several products is merged into one MultiPathDisk list by appending to
            // the list already stored. The first product's list object is therefore the one that
            // grows.
            List multiData = (List) hm.get("MultiPathDisk");
            if (multiData != null && data != null) {
                multiData.addAll(data);
            }
            else {
                multiData = data;
            }
            hm.put("MultiPathDisk", multiData);
            // Codes 4 and 2 catch failures of getPhyDiskMultiPath and only log them. For codes 3
            // and 5 an exception leaves this method and reaches parse's generic catch, which fails
            // the whole MultiDisk category.
            if (serverConfig.getOperationSystem() == 4) {
                try {
                    diskExtraHroList = multiPathParser.getPhyDiskMultiPath(phyDiskList, 4);
                    hm.put("PhysicalDisk", diskExtraHroList);
                }
                catch (Exception e) {
                    LogWriter.log.error("Mulitpathed logical disks failed to get added to disk");
                }
            }
            else if (serverConfig.getOperationSystem() == 3) {
                diskExtraHroList = multiPathParser.getPhyDiskMultiPath(phyDiskList, 3);
                hm.put("PhysicalDisk", diskExtraHroList);
            }
            else if (serverConfig.getOperationSystem() == 5) {
                diskExtraHroList = multiPathParser.getPhyDiskMultiPath(phyDiskList, 5);
                hm.put("PhysicalDisk", diskExtraHroList);
            }
            else if (serverConfig.getOperationSystem() == 2) {
                // Only code 2 appends PhysicalDisk lists across products; the other codes replace
                // the entry with the latest product's list.
                try {
                    diskExtraHroList = multiPathParser.getPhyDiskMultiPath(phyDiskList, 2);
                    List phyExtraData = (List) hm.get("PhysicalDisk");
                    if (phyExtraData != null && diskExtraHroList != null) {
                        phyExtraData.addAll(diskExtraHroList);
                    }
                    else {
                        phyExtraData = diskExtraHroList;
                    }
                    hm.put("PhysicalDisk", phyExtraData);
                }
                catch (Exception e) {
                    LogWriter.log.error("Mulitpathed logical disks failed to get added to disk");
                }
                // On code 2 the device-mapper run also saves its dm map into the field read by
                // getDiskAliases, and adds virtual partitions built from partitionMap.
                if (prefCommands[ii].equals("SW_DEVICEMAPPER")) {
                    deviceMapperPathMap = ((DeviceMapperMultiPathParser) multiPathParser).getDmMap();
                    try {
                        List<HostResourceObject> virtualPartitionList = multiPathParser.getVirtualPartition(partitionMap);
                        if (virtualPartitionList != null) {
                            hm.put("VirtualVolumePartition", virtualPartitionList);
                        }
                    }
                    catch (Exception e) {
                        LogWriter.log.error("Failed to get VirtualVolumePartition");
                    }
                }
            }
            // Code 2 tries every installed product, and SW_DEVICEMAPPER never ends the loop. On
            // other codes the first other product with data stops it. For example, on code 4 with
            // [SW_EMCPOWERPATH, SW_HDLM] and PowerPath returning data, HDLM is never tried.
            if (serverConfig.getOperationSystem() == 2 || prefCommands[ii].equals("SW_DEVICEMAPPER")) {
                continue;
            }
            break;
        }
        return hm;
    }

    /**
     * Uses the Disk category's PhysicalDisk list and the MultiDisk category's PhysicalDisk and
     * VirtualVolumePartition lists from the same parse, and matches them against /dev listings. It
     * returns null when no alias is found, so parse stores nothing for DiskAlias.
     */
    public Map<String, List<HostResourceObject>> getDiskAliasCategory(ServerConfig serverConfig, String cat, Map catDataMap, ServerCache cache, String[] prefCommands) {
        HashMap hm = null;
        List<HostResourceObject> phyDiskList = null;
        Map<String, List<HostResourceObject>> diskCatData = (Map) catDataMap.get("Disk");
        if (diskCatData != null) {
            phyDiskList = diskCatData.get("PhysicalDisk");
        }
        List<HostResourceObject> multipathDiskList = null;
        List<HostResourceObject> virtualPartitionList = null;
        Map<String, List<HostResourceObject>> multiPathCatData = (Map) catDataMap.get("MultiDisk");
        if (multiPathCatData != null) {
            multipathDiskList = multiPathCatData.get("PhysicalDisk");
            virtualPartitionList = multiPathCatData.get("VirtualVolumePartition");
        }

        List<HostResourceObject> diskAliasHroList = new ArrayList<HostResourceObject>();
        List<HostResourceObject> partitionAliasHroList = new ArrayList<HostResourceObject>();

        // The two alias lists are filled in place by getPhysicalDiskAlias; their sizes decide
        // which keys the result map gets.
        getPhysicalDiskAlias(serverConfig, phyDiskList, multipathDiskList, virtualPartitionList, diskAliasHroList, partitionAliasHroList);
        if (diskAliasHroList.size() > 0) {
            if (hm == null) {
                hm = new HashMap();
            }
            hm.put("PhysicalDiskAlias", diskAliasHroList);
        }
        if (partitionAliasHroList.size() > 0) {
            if (hm == null) {
                hm = new HashMap();
            }
            hm.put("VolumePartitionAlias", partitionAliasHroList);
        }
        return hm;
    }

    /**
     * Fills the two alias lists from device listings. Nothing is added when there are no
     * Disk-category disks, when the operating-system code is neither 2 nor 4, or when no listing
     * rows come back.
     */
    private void getPhysicalDiskAlias(ServerConfig serverConfig, List<HostResourceObject> diskHroList, List<HostResourceObject> diskMultiHroList, List<HostResourceObject> virtualPartitionList, List<HostResourceObject> diskAliasHroList, List<HostResourceObject> partitionAliasHroList) {
        if (diskHroList == null || diskHroList.size() == 0) {
            LogWriter.log.info("There are no disks to perform Disk Alias");
            return;
        }
        if (serverConfig.getOperationSystem() != 2 && serverConfig.getOperationSystem() != 4) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Disk Alias implemented for AIX and Linux only.");
            }
            return;
        }
        // The recursive /dev listing comes first, then each application disk path configured for
        // this host is listed on its own and appended.
        List<HostResourceObject> outputs = getMajorMinorDisksRecursively(serverConfig);
        Set<String> pathsForDisks = HostParamUtil.getAppDiskPath(serverConfig.getGivenName(), serverConfig.getOperationSystem());
        if (pathsForDisks != null) {
            Iterator<String> it = pathsForDisks.iterator();
            while (it.hasNext()) {
                String path = it.next();
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Getting Disk Aliases from user set application disk path " + path);
                }
                List<HostResourceObject> rawOutputs = getMajorMinorDisks(serverConfig, path);
                // Rows from configured paths are added only when the recursive listing returned a
                // list, because a null outputs cannot be appended to.
                if (rawOutputs == null || rawOutputs.size() <= 0 || outputs == null) {
                    continue;
                }
                outputs.addAll(rawOutputs);
            }
        }
        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No rawdata found for Disk Alias commands");
            }
            return;
        }
        // Plain and multipath disks add to the same disk-alias list, and virtual partitions go to
        // the partition-alias list. All three match against the same rows.
        generateDiskAlias(serverConfig, diskHroList, outputs, diskAliasHroList);
        generateDiskAlias(serverConfig, diskMultiHroList, outputs, diskAliasHroList);
        generatePartitionAlias(serverConfig, virtualPartitionList, outputs, partitionAliasHroList);
    }

    /**
     * Each distinct partition name, deduplicated through the HashSet, is matched against the
     * listing rows. No fallback major and minor are passed, so a name with no row of its own is
     * skipped.
     */
    private void generatePartitionAlias(ServerConfig serverConfig, List<HostResourceObject> virtualPartitionList, List<HostResourceObject> outputs, List<HostResourceObject> partitionAliasHroList) {
        if (virtualPartitionList == null) {
            return;
        }
        Iterator<HostResourceObject> it = virtualPartitionList.iterator();
        Set<String> partitionSet = new HashSet<String>();
        while (it.hasNext()) {
            HostResourceObject sourceObj = it.next();
            String diskId = (String) sourceObj.get("partitionName");
            if (diskId == null) {
                continue;
            }
            partitionSet.add(diskId);
        }
        Iterator<String> partitionIt = partitionSet.iterator();
        while (partitionIt.hasNext()) {
            String diskId = partitionIt.next();
            List<String[]> diskAliases = getDiskAliases(diskId, null, null, outputs);
            if (diskAliases == null) {
                continue;
            }
            Iterator<String[]> aliasIt = diskAliases.iterator();
            while (aliasIt.hasNext()) {
                String[] diskAliasId = aliasIt.next();
                // A partition's own row shares its major and minor numbers, so a match whose name
                // equals the partition is dropped.
                if (diskId.equals(diskAliasId[0])) {
                    continue;
                }
                HostResourceObject destObj = new HostResourceObject();
                destObj.setObjectName("VolumePartitionAlias");
                destObj.setClassName("com.renvizo.hostResource.VolumePartitionAlias");
                destObj.setServer(serverConfig.getServer());
                destObj.put("partitionName", diskId);
                // The alias name stored here is the alias row's full raw path, element 1 of the
                // pair, not its bare name.
                destObj.put("partitionAliasName", diskAliasId[1]);
                partitionAliasHroList.add(destObj);
            }
        }
    }

    /**
     * Creates one PhysicalDiskAlias object for every other device that shares a disk's major and
     * minor numbers. Disks without a diskId are skipped, and the same diskId appearing twice
     * yields its aliases twice because nothing here deduplicates.
     */
    private void generateDiskAlias(ServerConfig serverConfig, List<HostResourceObject> diskHroList, List<HostResourceObject> outputs, List<HostResourceObject> diskAliasHroList) {
        if (diskHroList == null) {
            return;
        }
        Iterator<HostResourceObject> it = diskHroList.iterator();
        while (it.hasNext()) {
            HostResourceObject sourceObj = it.next();
            String diskId = (String) sourceObj.get("diskId");
            if (diskId == null) {
                continue;
            }
            List<String[]> diskAliases = getDiskAliases(diskId, (String) sourceObj.get("diskId"), (String) sourceObj.get("diskId"), outputs);
            if (diskAliases == null) {
                continue;
            }
            Iterator<String[]> aliasIt = diskAliases.iterator();
            while (aliasIt.hasNext()) {
                String[] diskAliasId = aliasIt.next();
                // The disk's own listing row always matches its own numbers, so it is excluded.
                if (diskId.equals(diskAliasId[0])) {
                    continue;
                }
                HostResourceObject destObj = new HostResourceObject();
                destObj.setObjectName("PhysicalDiskAlias");
                destObj.setClassName("com.renvizo.hostResource.HostPhysicalDiskAlias");
                destObj.setServer(serverConfig.getServer());
                destObj.put("diskId", diskId);
                // The object records both the alias device name and its full path, such as the
                // name plus the directory it was listed in.
                destObj.put("diskAliasId", diskAliasId[0]);
                destObj.put("rawDiskAliasPath", diskAliasId[1]);
                diskAliasHroList.add(destObj);
            }
        }
    }

    /**
     * Lists /dev recursively and splits the output into one section per directory. It parses each
     * section into rows with major, minor, disk and rawPath, and returns all rows combined. It
     * returns null if the command fails, prints nothing, or no section yields a device row.
     */
    public List<HostResourceObject> getMajorMinorDisksRecursively(ServerConfig serverConfig) {
        List<HostResourceObject> outputs;
        List<String> rawdata = null;
        String command = "ls -lR /dev";
        try {
            if (serverConfig.getOperationSystem() == 3) {
                // On code 3 the -L flag makes ls follow symbolic links, so linked entries are
                // listed with their target's details.
                command = "ls -lRL /dev";
            }
            rawdata = HostCollectorUtil.getCommandResult(serverConfig, command);
        }
        catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Exception in finding raw data from the command ls -lR /dev");
            }
            return null;
        }
        if (rawdata == null || rawdata.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("raw data from the command ls -lR /dev is empty");
            }
            return null;
        }

        Iterator outputIt = rawdata.iterator();
        Map<String, List<String>> sectionMap = new LinkedHashMap<String, List<String>>();
        List<String> section = new ArrayList<String>();
        // Lines that come before the first directory header are filed under "/dev".
        String path = "/dev";
        while (outputIt.hasNext()) {
            String line = (String) outputIt.next();

            // A header such as "/dev/mapper:" starts a new section keyed "/dev/mapper", with the
            // text from the colon cut off. The header line itself is also added to the new
            // section, and the section just finished is stored first.
            if (line.startsWith("/dev")) {
                if (section != null) {
                    sectionMap.put(path, section);
                }
                section = new ArrayList<String>();
                path = line;
                int idx = path.indexOf(':');
                if (idx != -1) {
                    path = path.substring(0, idx);
                }
            }
            if (section != null) {
                section.add(line);
            }
        }
        if (section != null) {
            sectionMap.put(path, section);
        }

        List<HostResourceObject> totalMajorMinorDisks = null;
        List<HostResourceObject> majorMinorDisks = null;
        Iterator<String> sectionListIt = sectionMap.keySet().iterator();
        while (sectionListIt.hasNext()) {
            String keyPath = sectionListIt.next();
            // These directories are left out of alias matching; their sections are never parsed.
            if ("/dev/pts".equals(keyPath) || "/dev/dtrace".equals(keyPath) || "/dev/cfg".equals(keyPath) || "/dev/dtrace".equals(keyPath) || "/dev/fd".equals(keyPath) || "/dev/rmt".equals(keyPath) || "/dev/sad".equals(keyPath) || "/dev/swap".equals(keyPath) || "/dev/term".equals(keyPath) || "/dev/usb".equals(keyPath) || "/dev/fc".equals(keyPath)) {
                continue;
            }

            List<String> targetSection = sectionMap.get(keyPath);

            ParserConfig config = new ParserConfig();
            Instruction instruction = new Instruction();
            // Each section is parsed as a summary with the same column title used for configured
            // paths. Only major, minor and disk are named, and the other leading columns are
            // marked nil.
            instruction.setCommand("ls -lR /dev");
            instruction.setCommandOutput(targetSection);
            config.setTask("PhysicalDiskAlias");
            config.setClassName("com.renvizo.hostResource.HostPhysicalDiskAlias");
            instruction.setTitle("nil,nil,nil,nil,major,minor,disk");
            instruction.setType(Instruction.SUMMARY);
            config.setInstruction(instruction);
            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            try {
                outputs = parser.parseToMaps(config);
            }
            catch (Exception e) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Exception in parsing raw data from the Disk Alias path " + keyPath);
                }
                continue;
            }
            if (outputs == null || outputs.size() == 0) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Found no devices from the Disk Alias path " + keyPath);
                }
                continue;
            }
            // This normalizes the parsed rows and stamps each one with its section path, so
            // aliases found in different directories keep different raw paths.
            majorMinorDisks = getMajorMinorDisks(outputs, keyPath);

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Major Minor Disks --- " + majorMinorDisks);
            }

            if (majorMinorDisks != null && majorMinorDisks.size() > 0) {
                if (totalMajorMinorDisks == null) {
                    totalMajorMinorDisks = new ArrayList<HostResourceObject>();
                }
                totalMajorMinorDisks.addAll(majorMinorDisks);
            }

        }
        return totalMajorMinorDisks;
    }

    /**
     * Lists one configured path without recursion and parses it with the same column title. It
     * returns null if the command fails or yields no rows, and otherwise the rows after
     * normalization.
     */
    private List<HostResourceObject> getMajorMinorDisks(ServerConfig serverConfig, String path) {
        List<HostResourceObject> outputs = null;
        try {
            outputs = HostCollectorUtil.getCommandSummaryResult(serverConfig, "ls -l " + path, "PhysicalDiskAlias", "nil,nil,nil,nil,major,minor,disk");
        }
        catch (Exception e) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Exception in finding raw data from the Disk Alias path " + path);
            }
            return null;
        }

        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Found no raw data from the Disk Alias path " + path);
            }
            return null;
        }

        return getMajorMinorDisks(outputs, path);

    }

    /**
     * Cleans parsed listing rows in place and returns the same list. The disk value is cut to its
     * last whitespace-separated token, and major and minor are made to hold bare numbers. A
     * rawPath is added, and rows that cannot be parsed are removed. It returns null for null or
     * empty input.
     */
    private List<HostResourceObject> getMajorMinorDisks(List<HostResourceObject> outputs, String path) {
        if (outputs == null || outputs.size() == 0) {
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Found no raw data from the Disk Alias path " + path);
            }
            return null;
        }

        Iterator outputIt = outputs.iterator();
        while (outputIt.hasNext()) {
            HostResourceObject sourceObj = (HostResourceObject) outputIt.next();
            String diskPart = (String) sourceObj.get("disk");
            if (diskPart != null) {
                // The disk column can carry the trailing time-stamp tokens before the device name,
                // so only the last token is kept; for example "12:00 sda" becomes "sda".
                String[] parts = diskPart.split("\\s+", -1);
                if (parts != null && parts.length > 0) {
                    sourceObj.put("disk", parts[parts.length - 1]);
                }
            }

            String majorRow = (String) sourceObj.get("major");
            String minorRow = (String) sourceObj.get("minor");

            if (majorRow == null || minorRow == null) {
                // Rows without major or minor numbers, such as the header and total lines, are
                // removed through the iterator, which shrinks the caller's list.
                outputIt.remove();
                continue;
            }
            else {
                try {
                    try {
                        // Usual form: a numeric minor with major "8," becomes major "8". When the
                        // minor is not numeric the two numbers were printed together, so "8,0"
                        // splits into major "8" and minor "0". A major with no comma in that case
                        // throws, and the outer catch drops the row.
                        Integer.parseInt(minorRow);
                        if (majorRow.endsWith(",")) {
                            majorRow = majorRow.substring(0, majorRow.length() - 1);
                        }
                    }
                    catch (Exception e) {
                        minorRow = majorRow.substring(majorRow.indexOf(',') + 1);
                        majorRow = majorRow.substring(0, majorRow.indexOf(','));

                    }
                    // The major must parse as an integer or the row is removed; in the split case
                    // the minor is not checked again.
                    Integer.parseInt(majorRow);
                    sourceObj.put("major", majorRow);
                    sourceObj.put("minor", minorRow);
                }
                catch (Exception e) {
                    outputIt.remove();
                    continue;
                }
            }
            if (sourceObj.get("disk") == null) {
                outputIt.remove();
            }
            else {
                // The full path is the section or configured directory joined to the name, for
                // example "/dev/mapper" and "mpatha" giving "/dev/mapper/mpatha".
                sourceObj.put("rawPath", path + "/" + (String) sourceObj.get("disk"));
            }
        }
        return outputs;
    }

    /***************************************************************
     * 
     * @param diskId
     * 
     * @param diskMajor
     * 
     * @param diskMinor
     * 
     * @param outputs
     * 
     * @return The alias disks and their raw disk alias paths as a list of
     *         {alias name, raw path} pairs, or null if none are found.
     * 
     **************************************************************/
    private List<String[]> getDiskAliases(String diskId, String diskMajor, String diskMinor, List<HostResourceObject> outputs) {
        // Finds the first row whose device name equals diskId and takes its major and minor
        // numbers. When there is no such row it falls back to the given numbers, after trimming
        // them, or returns null if those are missing. Every row with the same pair is then
        // collected, including diskId's own row, which the callers discard.
        Iterator<HostResourceObject> it = outputs.iterator();
        String major = null, minor = null;

        while (it.hasNext()) {
            HostResourceObject hro = it.next();
            // Only the first row with this name is used, so when one name appears under several
            // directories the numbers from the earliest section win.
            if (diskId.equals(((String) hro.get("disk")))) {
                major = (String) hro.get("major");
                minor = (String) hro.get("minor");
                break;
            }
        }

        if (major == null || minor == null) {
            if (diskMajor != null && diskMinor != null) {
                major = diskMajor.trim();
                minor = diskMinor.trim();
            }
            else {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("major, minor numbers not found for disk " + diskId);
                }
                return null;
            }
        }

        List<String[]> diskAliases = null;
        it = outputs.iterator();
        while (it.hasNext()) {
            HostResourceObject hro = it.next();
            String majorRow = (String) hro.get("major");
            String minorRow = (String) hro.get("minor");

            if (major.equals(majorRow) && minor.equals(minorRow)) {
                String diskAliasId = (String) hro.get("disk");
                String rawPath = (String) hro.get("rawPath");
                if (diskAliasId != null) {
                    if (diskAliases == null) {
                        diskAliases = new ArrayList<String[]>();
                    }
                    diskAliases.add(new String[] { diskAliasId, rawPath });
                }
            }
        }
        // For a dm- disk, every device-mapper map key that starts with "raw" and maps to this disk
        // is added through its listing row. A row that already matched by number may therefore
        // appear twice in the result.
        if (diskId.startsWith("dm-") && deviceMapperPathMap != null) {
            Set<String> paths = deviceMapperPathMap.keySet();
            Iterator<String> pathIt = paths.iterator();
            while (pathIt.hasNext()) {
                String key = pathIt.next();
                String diskName = (String) deviceMapperPathMap.get(key);
                if (diskId.equals(diskName) && key.startsWith("raw")) {
                    it = outputs.iterator();
                    while (it.hasNext()) {
                        HostResourceObject hro = it.next();
                        String rawDiskName = (String) hro.get("disk");
                        if (rawDiskName != null && rawDiskName.equals(key)) {
                            String diskAliasId = (String) hro.get("disk");
                            String rawPath = (String) hro.get("rawPath");
                            if (diskAliasId != null) {
                                if (diskAliases == null) {
                                    diskAliases = new ArrayList<String[]>();
                                }
                                diskAliases.add(new String[] { diskAliasId, rawPath });
                            }
                        }
                    }
                }
            }
        }

        return diskAliases;
    }

    public HashMap getDeviceMapperPathMap() {
        return deviceMapperPathMap;
    }

    public void setDeviceMapperPathMap(HashMap deviceMapperPathMap) {
        // This replaces the map; a later device-mapper run on code 2 inside getMultiDiskCategory
        // overwrites it again.
        this.deviceMapperPathMap = deviceMapperPathMap;
    }

    public HashMap getPartitionMap() {
        return partitionMap;
    }

    public void setPartitionMap(HashMap partitionMap) {
        // Read when getMultiDiskCategory builds the device-mapper parser and the virtual
        // partitions, so it takes effect only if set before the MultiDisk category runs.
        this.partitionMap = partitionMap;
    }

    /**********************************************************
     * @param emcPowerPathData The emcPowerPathData to set.
     **********************************************************/
    public void setEmcPowerPathData(List emcPowerPathData) {
        // Used only by getMultiDiskCategory when the operating-system code is 4 and PowerPath is
        // tried.
        this.emcPowerPathData = emcPowerPathData;
    }

    /**********************************************************
     * Clears the device mapper path map held by this helper.
     **********************************************************/
    public void clear() {
        // The map object is emptied before the reference is dropped, so anyone still holding it
        // from getDeviceMapperPathMap sees it empty too. partitionMap and emcPowerPathData are
        // left unchanged.
        if (deviceMapperPathMap != null) {
            deviceMapperPathMap.clear();
        }

        deviceMapperPathMap = null;
    }

    /**
     * Same key that setAlarms reads for the LUN category's NPIV flag.
     */
    public static final String MESSAGE_TASK = "MessageTask";

}
