package com.renvizo.parser.common;

import com.renvizo.core.hostResource.OsVersionCollector;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.windows.RawDiskPathMapper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/*
 * This class provides abstract class for fetching HBA Host Resource objects
 * 
 */
public abstract class HbaCardParser {

    /**
     * os code 1 means Windows. nodeNameOfServer and hostNameOfServer are filled lazily by
     * isCollectionServerCard and then reused.
     */
    ServerConfig serverConfig = null;
    String hostNameOfServer = null;
    String nodeNameOfServer = null;
    int os = 0;

    // Holds DOM of collected information
    Document resultDom = null;

    private RawDiskPathMapper rawDiskPathMapper = null;

    protected static String WMI_FILE = "diags.out";

    /**
     * This method fetches all the HBA card information
     * 
     * @return
     * @throws Exception
     */
    public abstract List<HostResourceObject> getHbaInformation() throws Exception;

    /**
     * This method fetches all the HBA card attribute information
     * 
     * @return
     * @throws Exception
     */
    public abstract List<HostResourceObject> getHbaAttributeInformation() throws Exception;

    /**
     * This method fetches LUN information related to HBA Card
     * 
     * @param hbaObjects
     * @return
     * @throws Exception
     */
    public abstract List<HostResourceObject> getLunInformation(List<HostResourceObject> hbaObjects) throws Exception;

    public RawDiskPathMapper getRawDiskPathMapper() {
        return rawDiskPathMapper;
    }

    public void setRawDiskPathMapper(RawDiskPathMapper rawDiskPathMapper) {
        this.rawDiskPathMapper = rawDiskPathMapper;
    }

    /**
     * Runs one WMI query against Win32_OperatingSystem, keeping only CSName, and returns the first
     * non-empty name, or null.
     */
    public String getHostNameUsingWMI() {
        // Construct a dummy parser config. Mainly needed for the ServerConfig
        // information passthrough.
        ParserConfig myConfig = new ParserConfig();
        myConfig.setTask("dummy");
        myConfig.setClassName("dummyClass");

        // Add our distinct part to the ParserConfig Object
        Instruction instruction = new Instruction();
        instruction.setCommand("select * from Win32_OperatingSystem");
        instruction.setType(Instruction.ROW);
        instruction.setInstanceStr("instance of Win32_OperatingSystem");

        myConfig.addInstruction(instruction);
        ConfigurableParser parser = new ConfigurableParser(serverConfig);

        // Only collect the attribute information we need
        String[] includes = { "CSName" };

        // Start collection
        List<HostResourceObject> list = parser.parseToMaps(myConfig, includes);

        // Parse collected information
        if (list == null || list.size() == 0) {
            LogWriter.log.warn("Failed to get the Windows Host Name information for " + serverConfig.getServer());
            // If this returns null, isCollectionServerCard leaves the node name unset, so the
            // query runs again on its next call.
            return null;
        }

        for (HostResourceObject obj : list) {
            String hostName = null;
            if (obj != null) {
                // Quotes are stripped, and rows with a null or empty name are passed over, so the
                // first usable row wins.
                hostName = ParserUtil.removeWindowsQuotes((String) obj.get("CSName"));
            }
            if (hostName != null && hostName.length() > 0) {
                return hostName;
            }

        }
        return null;
    }

    /*
     * This method finds out all the instances of Disk using HBA Lun information
     * 
     * @param scsiMap
     * @param diskMap
     * @param scsiDeviceMap
     * @param osDeviceName
     * @param cardType (QLOGIC, EMULEX etc)
     * @return
     */
    public List<String> findDiskFromDeviceIdMapping(List<HostResourceObject> scsiMap, List<HostResourceObject> diskMap,
            List<HostResourceObject> scsiDeviceMap, String osDeviceName, String cardType) {

        // If any mapping not available then return null
        if (scsiMap == null || diskMap == null || scsiDeviceMap == null) {
            return null;
        }

        // Chain: controllers whose Manufacturer equals cardType give DeviceIDs, associations whose
        // Antecedent contains a DeviceID give Dependent references, and disks whose PNPDeviceID
        // those references contain give diskIds. It returns null only when a map is null;
        // otherwise it returns a list, which may be empty.
        List<String> pnpIds = null;

        // Map by manufacturer information
        List<String> deviceIds = getDeviceIds(scsiMap, cardType);

        pnpIds = getPnpIds(scsiDeviceMap, deviceIds);

        // Find the array of disk drive id's and hold in a list.
        List<String> drives = getDrives(diskMap, pnpIds);

        // No match by manufacturer, fall back to mapping by driver name
        if (drives != null && drives.size() == 0) {
            // When the manufacturer pass finds no disk, it retries using driver names only.
            // Whatever that retry yields is returned, even if empty.
            deviceIds = getDeviceIdsFromDriver(scsiMap);
            pnpIds = getPnpIds(scsiDeviceMap, deviceIds);
            drives = getDrives(diskMap, pnpIds);

            return drives;
        } else {
            return drives;
        }
    }

    /**
     * This method finds out all the instances of Disk using HBA Lun information for the Exact OS Device Id
     * 
     * @param scsiMap
     * @param diskMap
     * @param scsiDeviceMap
     * @param osDeviceName
     * @param cardType
     * @return
     */
    public List<String> findDiskFromDeviceIdExactMatch(List<HostResourceObject> scsiMap,
            List<HostResourceObject> diskMap, List<HostResourceObject> scsiDeviceMap, String osDeviceName,
            String cardType) {

        // If any mapping not available then return null
        if (scsiMap == null || diskMap == null || scsiDeviceMap == null) {
            return null;
        }

        // Map by manufacturer information
        List<String> deviceIds = getDeviceIds(scsiMap, cardType);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Device IDs: " + deviceIds);
        }
        List<String> pnpIds = null;

        pnpIds = getPnpIds(scsiDeviceMap, deviceIds);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("PNP IDs: " + pnpIds);
        }

        // Find the array of disk drive id's and hold in a list.
        List<String> drives = getDrives(diskMap, pnpIds);
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Drives: " + drives);
        }
        // Unlike the mapping variant, an empty result is reported as null here.
        if (drives != null && drives.size() == 0) {
            return null;
        } else {
            return drives;
        }
    }

    /**
     * This method finds out all the instances of Disk using HBA Lun information for the Multipath OS Device Id
     * 
     * @param scsiMap
     * @param diskMap
     * @param scsiDeviceMap
     * @param osDeviceName
     * @param cardType
     * @return
     */
    public List<String> findDiskFromDeviceIdMultipathMatch(List<HostResourceObject> scsiMap,
            List<HostResourceObject> diskMap, List<HostResourceObject> scsiDeviceMap, String osDeviceName,
            String cardType) {

        // If any mapping not available then return null
        if (scsiMap == null || diskMap == null || scsiDeviceMap == null) {
            return null;
        }

        List<String> pnpIds = null;

        List<String> deviceIds = null;

        // Map by driver name
        deviceIds = getDeviceIdsFromDriver(scsiMap);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Device IDs: " + deviceIds);
        }

        pnpIds = getPnpIds(scsiDeviceMap, deviceIds);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("PNP IDs: " + pnpIds);
        }

        // Find the array of disk drive id's and hold in a list.
        List<String> drives = getDrives(diskMap, pnpIds);

        return drives;
    }

    private List<String> getDeviceIdsFromDriver(List<HostResourceObject> source) {
        List<String> deviceIds = new ArrayList<String>();
        for (int i = 0; i < source.size(); i++) {

            HostResourceObject sourceObj = source.get(i);
            String driverName = (String) sourceObj.get("DriverName");

            // Driver names are compared exactly and case-sensitively, except that any name
            // starting with "ql" is accepted.
            if (driverName.equals("EmcpBase") || driverName.equals("mpio") || driverName.equals("sddbus")
                    || driverName.startsWith("ql")) {

                deviceIds.add((String) sourceObj.get("DeviceID"));

            }
        }
        return deviceIds;
    }

    private List<String> getDeviceIds(List<HostResourceObject> source, String cardType) {
        List<String> deviceIds = new ArrayList<String>();
        for (int i = 0; i < source.size(); i++) {

            HostResourceObject sourceObj = source.get(i);
            String mfg = (String) sourceObj.get("Manufacturer");

            // The Manufacturer must equal cardType exactly, including case.
            if (mfg.equals(cardType)) {

                deviceIds.add((String) sourceObj.get("DeviceID"));
            }
        }
        return deviceIds;
    }

    private List<String> getPnpIds(List<HostResourceObject> source, List<String> deviceIds) {

        List<String> pnpIds = new ArrayList<String>();
        // Matching is by substring, so one DeviceID can hit several associations. Duplicates are
        // kept, in deviceIds order and then source order.
        for (int ii = 0; ii < deviceIds.size(); ii++) {
            String devId = deviceIds.get(ii);
            for (int jj = 0; jj < source.size(); jj++) {
                HostResourceObject sourceObj = source.get(jj);

                String antecedent = (String) sourceObj.get("Antecedent");

                // replace double slash with single slash for parser to parse
                antecedent = antecedent.replaceAll("\\\\\\\\", "\\\\");

                String dependent = (String) sourceObj.get("Dependent");

                // replace double slash with single slash for parser to parse
                dependent = dependent.replaceAll("\\\\\\\\", "\\\\");

                if (antecedent.contains(devId)) {
                    pnpIds.add(dependent);
                }
            }
        }
        return pnpIds;
    }

    /**
     * This overload reads the WWNParser.PH_DISK_DISK_ID attribute, while the list overload reads
     * diskId.
     */
    private List<String> getDrives(List<HostResourceObject> source, String PnpDeviceId) {
        List<String> drives = new ArrayList<String>();

        for (int i = 0; i < source.size(); i++) {
            HostResourceObject sourceObj = source.get(i);
            String devId = (String) sourceObj.get("PNPDeviceID");

            if (PnpDeviceId.contains(devId)) {

                drives.add((String) sourceObj.get("WWNParser.PH_DISK_DISK_ID"));
            }
        }

        return drives;
    }

    private List<String> getDrives(List<HostResourceObject> source, List<String> PnpDeviceIds) {
        List<String> drives = new ArrayList<String>();

        for (int ii = 0; ii < PnpDeviceIds.size(); ii++) {
            String PnpDeviceId = PnpDeviceIds.get(ii);

            for (int jj = 0; jj < source.size(); jj++) {
                HostResourceObject sourceObj = source.get(jj);
                String devId = (String) sourceObj.get("PNPDeviceID");

                // The reference must contain the disk's PNPDeviceID rather than equal it. A disk
                // hit by several references is added once per hit.
                if (PnpDeviceId.contains(devId)) {
                    drives.add((String) sourceObj.get("diskId"));
                }
            }
        }
        return drives;
    }

    /**
     * This method removes the "\", "." from DeviceIDString
     * 
     * @param str
     * @return the cleaned string in upper case
     */
    protected String cleanWinDeviceIDString(String str) {
        if (str == null) {
            return str;
        }
        // Quotes are removed first. Then every '.' and '\' is dropped and the rest upper-cased,
        // e.g. "\\.\PhysicalDrive1" becomes PHYSICALDRIVE1. null passes through unchanged.
        str = removeQuotes(str.trim());

        StringBuffer sb = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] == '.') || (chars[i] == '\\')) {
                continue;
            } else {
                sb.append(chars[i]);
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * This method removes the quotes from a string which starts with quote and ends with quote
     * 
     * @param str
     * @return
     */
    protected String removeQuotes(String str) {
        if (str == null) {
            return str;
        }
        str = str.trim();
        // The trailing semicolon is dropped before the quote test, so "abc"; yields abc. Only one
        // layer of plain or backslash-escaped quotes is removed, e.g. \"abc\" yields abc.
        if (str.endsWith(";")) {
            str = str.substring(0, str.length() - 1).trim();
        }
        if (str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1).trim();
        } else if (str.startsWith("\\\"") && str.endsWith("\\\"")) {
            return str.substring(2, str.length() - 2).trim();
        } else {
            return str;
        }
    }

    /**
     * This method checks whether the hostname of the HBAcard resource is same as hostname of server
     * 
     * @param oHostResourceObject
     * @return
     */
    public boolean isCollectionServerCard(HostResourceObject oHostResourceObject) {

        // The node name is resolved once. Windows uses WMI; other systems use the first output
        // line of hostname. If the command throws, the configured server name is used instead.
        if (nodeNameOfServer == null) {
            // Windows
            if (os == 1) {

                // Get node name using WMI
                nodeNameOfServer = getHostNameUsingWMI();
            } else {
                Instruction instruction = new Instruction();
                instruction.setCommand("hostname");
                List outputs = null;

                try {
                    outputs = new CommandExecutor(serverConfig).getCommandOutput(instruction);
                } catch (Exception e) {
                    LogWriter.log
                            .debug("Could not determine the hostname of server. HBA Cards query from cards may fail");
                    nodeNameOfServer = serverConfig.getServer();
                }

                // Empty command output leaves the node name null, so the lookup repeats on the
                // next call.
                if (outputs != null && outputs.size() > 0) {
                    nodeNameOfServer = (String) outputs.get(0);
                }
            }
        }

        if (hostNameOfServer == null) {
            // If the configured server is an IP address use the node name, otherwise the configured server name
            if (OsVersionCollector.isValidIPAddress(serverConfig.getServer())) {
                hostNameOfServer = nodeNameOfServer;
            } else {
                hostNameOfServer = serverConfig.getServer();
            }
        }

        /*
         * Capture the HostName attribute. This will either be HostName=??? or HostName=???.domain etc.
         * We are trying to cater to the following conditions
         * 1. server name and hostName are blindly compared assuming they are both short names or blindly FQN
         * 2. if hostName is short name and server name is FQN then compare the both.
         * 3. if hostName is FQN and server is short name then compare them.
         * It might be possible that short names could be same on multiple domains. This may return false matches sometimes.
         */
        String hostName = (String) oHostResourceObject.get("HostName");

        // The short name is the text before the first dot, e.g. a.b.c gives a. It stays null when
        // there is no dot.
        String shortName = null;
        if (hostNameOfServer != null) {
            int index = hostNameOfServer.indexOf(".");

            if (index != -1) {
                shortName = hostNameOfServer.substring(0, index);
            }
        }

        String shortOutHostName = null;
        if (hostName != null) {
            int index = hostName.indexOf(".");

            if (index != -1) {
                shortOutHostName = hostName.substring(0, index);
            }
        }

        // Matching is performed on short names if they exist and on FQDN if not available.
        if (hostName != null
                && // If hostName is available in command output
                !hostName.equalsIgnoreCase(hostNameOfServer) && // AND hostName is not same as server - server,ip or fqdn 
                (shortName == null || !hostName.equalsIgnoreCase(shortName)) && // AND hostName is not same as server - short name
                (shortOutHostName == null || !shortOutHostName.equalsIgnoreCase(hostNameOfServer)) && // AND hostname (short) is not matching server (fqdn)
                (nodeNameOfServer == null || !hostName.equalsIgnoreCase(nodeNameOfServer))) { // AND hostName is not same as node name
            return false;
        }
        return true;

    }
}
