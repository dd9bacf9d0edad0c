/*
 * Collects HBA data from an HBA command-line tool's output and turns it into HostResourceObject
 * records of the kinds HBAPort, HBAAttribute and LunMapping. getFromQLogicCard drives the main
 * path. It lists the HBA ports and rewrites their WWNs in place to upper-case colon form. It then
 * gathers attributes, enriched from a per-port settings listing. Finally it builds LUN mappings by
 * splitting target and LUN listings into per-port sections, joining them on array and HBA port
 * WWN, and resolving each disk from the listed OS name or from the SCSI controller and disk maps.
 * Each stage hands text to ConfigurableParser with a title list and reads back maps keyed by those
 * titles. Failures mostly log and clear the shared parseSuccess flag instead of throwing.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.WWNParser;
import com.renvizo.parser.windows.PhysicalDiskCommand;
import com.renvizo.parser.windows.ScsiControllerCommand;
import com.renvizo.parser.windows.ScsiControllerDeviceCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Inherits serverConfig, os, WMI_FILE, isCollectionServerCard, getRawDiskPathMapper and the two
 * findDiskFromDeviceId lookups from HbaCardParser or its ancestors; every method here branches on
 * os == 1 to decide how output is obtained and which title list applies.
 */
public class QLogicHbaCardParser extends HbaCardParser {

    /**
     * Shared failure flag: any step that cannot fetch or parse output sets it to false, and
     * nothing in this class sets it back to true, so a single failed step marks the whole run of
     * this instance as seen through getParseSuccess.
     */
    boolean parseSuccess = true;
    /**
     * Stores the connection settings and the os selector in inherited fields; no output is fetched
     * until one of the collection methods is called.
     */
    public QLogicHbaCardParser (ServerConfig serverConfig, int os) {
        this.serverConfig = serverConfig;
        this.os = os;
    }

    /**
     * Lists HBA ports as HBAPort records. When os is 1, output is fetched up front under the I_ALL
     * or I_ALL_COPY key, and a missing or empty result returns null with parseSuccess cleared.
     * Otherwise only the command string is handed to the parser. Rows accepted by
     * isCollectionServerCard are mapped to portWWN, nodeWWN, isActive, deviceName and instanceNum.
     * WWNs are left as parsed; getFromQLogicCard formats them later. If no row passes the filter,
     * the result is an empty list, not null.
     */
    @Override
    public List <HostResourceObject> getHbaInformation () throws Exception {
        ParserConfig config = new ParserConfig();
        config.setTask("LunMapping");

        Instruction instruction = new Instruction();
        if (os == 1) {
            instruction.setCommand("I_ALL");
            List <String> outputs = null;
            // The COPY_FILES_EXECUTE invocation type selects the _COPY output key; both keys feed
            // the same title list below.
            if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
                outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "I_ALL_COPY");
            else
                outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "I_ALL");
            
            // A null or empty fetch returns null rather than an empty list; getFromQLogicCard
            // treats both outcomes alike and marks the CLI to be skipped.
            if (outputs == null || outputs.size() == 0) {
                parseSuccess = false;
                return null;
            }

            instruction.setCommandOutput(outputs);
            // The title list names the fields the parser extracts, and each is read back with
            // spaces dropped, so "Port Name" is read below as PortName and "HBA Node Name" as
            // HBANodeName.
            instruction.setTitle("Host Name,HBA Model,Port,Node Name,Port Name,HBA Instance,HBA ID,HBA Status,HBA Node Name,HBA Port Name,HBA Number,HBA Port ID");
        } else {
            instruction.setCommand("scli -i all");
            instruction.setTitle("Host Name,Node Name,Port Name,HBA Instance,HBA ID,HBA Status");
        }
        
        // Each "Host Name" line starts a new parsed row, so one row is produced per HBA port block
        // in the output.
        instruction.setInstanceStr("Host Name");
        instruction.setType(Instruction.ROW);
        config.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List objects = parser.parseToMaps(config);
        Iterator oIte = objects.iterator();
        HostResourceObject oHostResourceObject = null;
        List <HostResourceObject> hbaList = new ArrayList <HostResourceObject>();
        while (oIte.hasNext()) {
            oHostResourceObject = (HostResourceObject) oIte.next();
            // Rows rejected by isCollectionServerCard are dropped, so the result can hold fewer
            // records than the parser returned rows.
            if (isCollectionServerCard(oHostResourceObject)) {
                HostResourceObject hba = new HostResourceObject();
                // The two output layouts label the WWN differently: PortName is tried first and
                // HBAPortName is the fallback, and the value stays null if neither is present.
                String portName = (String) oHostResourceObject.get("PortName");
                if (portName == null)
                    portName = (String) oHostResourceObject.get("HBAPortName");
                hba.put("portWWN", portName);
                
                String nodeName = (String) oHostResourceObject.get("NodeName");
                if (nodeName == null)
                    nodeName = (String) oHostResourceObject.get("HBANodeName");
                hba.put("nodeWWN", nodeName);
                String status = (String) oHostResourceObject.get("HBAStatus");
                // Only an exact, case-sensitive "Online" counts as active; any other status,
                // including a missing one, gives "N".
                if ("Online".equals(status))
                    hba.put("isActive", "Y");
                else
                    hba.put("isActive", "N");

                // deviceName is an identifier, a dash and the model, where the identifier is the
                // first present value among HBAInstance, HBANumber and Port. For example,
                // HBAInstance "1" with HBAModel "X" gives "1-X" and instanceNum "1". A missing
                // model produces "1-null" through string concatenation.
                if (os == 1) {
                    if (oHostResourceObject.get("HBAInstance") != null) {
                        hba.put("deviceName", (String) oHostResourceObject.get("HBAInstance") + "-" + (String) oHostResourceObject.get("HBAModel"));
                        hba.put("instanceNum", (String) oHostResourceObject.get("HBAInstance"));
                    } else if (oHostResourceObject.get("HBANumber") != null) {
                        hba.put("deviceName", (String) oHostResourceObject.get("HBANumber") + "-" + (String) oHostResourceObject.get("HBAModel"));
                        hba.put("instanceNum", (String) oHostResourceObject.get("HBANumber"));
                    } else {
                        hba.put("deviceName", (String) oHostResourceObject.get("Port") + "-" + (String) oHostResourceObject.get("HBAModel"));
                        hba.put("instanceNum", (String) oHostResourceObject.get("Port"));
                    }
                } else {
                    // In this branch deviceName is the HBAID value alone, with no model suffix,
                    // and instanceNum is null when the row lacks HBA Instance.
                    hba.put("deviceName", (String) oHostResourceObject.get("HBAID"));
                    hba.put("instanceNum", (String) oHostResourceObject.get("HBAInstance"));
                }
                // The object name and class name tell downstream consumers which record type these
                // key/value pairs populate.
                hba.setObjectName("HBAPort");
                hba.setClassName("com.renvizo.hostResource.HBAport");
                hba.setServer(serverConfig.getServer());
                hbaList.add(hba);
            }
        }
        return hbaList;
    }

    /**
     * Builds HBAAttribute records (serial, model, WWNs, firmware, boot BIOS and driver versions)
     * from the same listing as getHbaInformation, using a longer title list, then passes them to
     * getHbaAttributesFromSCLIC to add per-port settings. Unlike getHbaInformation, it also
     * returns null and clears parseSuccess when the parser yields no rows. WWNs are stripped of
     * dashes, upper-cased and passed through getColonAddedStr, the same steps the settings step
     * applies to its section keys, so the two sides compare with equals.
     */
    @Override
    public List <HostResourceObject> getHbaAttributeInformation () throws Exception {
        ParserConfig config = new ParserConfig();
        config.setTask("LunMapping");

        Instruction instruction = new Instruction();
        if (os == 1) {
            instruction.setCommand("I_ALL");
            List <String> outputs = null;
            if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
                outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "I_ALL_COPY");
            else
                outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "I_ALL");
            
            if (outputs == null || outputs.size() == 0) {
                parseSuccess = false;
                return null;
            }

            instruction.setCommandOutput(outputs);
            instruction.setTitle("Host Name,HBA Instance,HBA Model,HBA Description,HBA ID,HBA Alias,HBA Port,Port Alias,Node Name,Port Name,Port ID,Serial Number,Driver Version,BIOS Version,Firmware Version,Driver Firmware Version,Actual Connection Mode,Actual Data Rate,PortType (Topology),Target Count,PCI Bus Number,PCI Device Number,HBA Status,,HBA Node Name,HBA Port Name,HBA Number");
        } else {
            instruction.setCommand("scli -i all");
            instruction.setTitle("Host Name,HBA Instance,HBA Model,HBA Description,HBA Alias,Port,Port Alias,Node Name,Port Name,HBA Node Name,HBA Port Name,Port ID,Serial Number,Driver Version,FCode Version,Firmware Version,Driver Firmware Version,HBA Instance,OS Instance,HBA ID,OptionROM BIOS Version,OptionROM FCode Version,OptionROM EFI Version,OptionROM Firmware Version,Actual Connection Mode,Actual Data Rate,PortType (Topology),Total Number of Devices,HBA Status");
        }
        instruction.setInstanceStr("Host Name");
        instruction.setType(Instruction.ROW);
        config.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List objects = parser.parseToMaps(config);
        // An empty parse returns null here, and getFromQLogicCard then stores null under the
        // HBAAttribute key.
        if (objects == null || objects.size() == 0) {
            parseSuccess = false;
            return null;
        }
        Iterator oIte = objects.iterator();
        HostResourceObject oHostResourceObject = null;
        List <HostResourceObject> hbaAttributeList = new ArrayList <HostResourceObject>();
        while (oIte.hasNext()) {
            oHostResourceObject = (HostResourceObject) oIte.next();
            if (isCollectionServerCard(oHostResourceObject)) {
                if (os == 1) {
                    HostResourceObject hbaAttribute = new HostResourceObject();
                    hbaAttribute.put("hostName", oHostResourceObject.get("HostName"));
                    hbaAttribute.put("serialNumber", oHostResourceObject.get("SerialNumber"));
                    hbaAttribute.put("model", oHostResourceObject.get("HBAModel"));
                    hbaAttribute.put("modelDesc", oHostResourceObject.get("HBADescription"));
                    // At least one of the two fallbacks must yield a value for each WWN, because
                    // the replaceAll calls below throw on null and that exception leaves the whole
                    // method, not just this row.
                    String portName = (String) oHostResourceObject.get("PortName");
                    if (portName == null)
                        portName = (String) oHostResourceObject.get("HBAPortName");
                    
                    String nodeName = (String) oHostResourceObject.get("NodeName");
                    if (nodeName == null)
                        nodeName = (String) oHostResourceObject.get("HBANodeName");
                    // Example: "aa-bb-cc-dd-ee-ff-00-11" loses its dashes and becomes
                    // "AABBCCDDEEFF0011" before getColonAddedStr; the portWWN line below goes
                    // through the identical steps.
                    hbaAttribute.put("nodeWWN", ParserUtil.getColonAddedStr(nodeName.replaceAll("-", "").toUpperCase()));
                    hbaAttribute.put("portWWN", ParserUtil.getColonAddedStr(portName.replaceAll("-", "").toUpperCase()));
                    
                    // FirmwareVersion wins when present; otherwise DriverFirmwareVersion is
                    // stored, and that value may itself be null.
                    if (oHostResourceObject.get("FirmwareVersion") != null)
                        hbaAttribute.put("fwVersion", oHostResourceObject.get("FirmwareVersion"));
                    else
                        hbaAttribute.put("fwVersion", oHostResourceObject.get("DriverFirmwareVersion"));
                    hbaAttribute.put("bootBIOS", oHostResourceObject.get("BIOSVersion"));
                    hbaAttribute.put("driverVersion", oHostResourceObject.get("DriverVersion"));
                    // Every attribute record gets the fixed id "scli", whatever the value of os.
                    hbaAttribute.put("id", "scli");
                    hbaAttribute.setObjectName("HBAAttribute");
                    hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
                    hbaAttribute.setServer(serverConfig.getServer());
                    hbaAttributeList.add(hbaAttribute);
                } else {
                    HostResourceObject hbaAttribute = new HostResourceObject();
                    hbaAttribute.put("hostName", oHostResourceObject.get("HostName"));
                    hbaAttribute.put("serialNumber", oHostResourceObject.get("SerialNumber"));
                    hbaAttribute.put("model", oHostResourceObject.get("HBAModel"));
                    hbaAttribute.put("modelDesc", oHostResourceObject.get("HBADescription"));
                    
                    String portName = (String) oHostResourceObject.get("PortName");
                    if (portName == null)
                        portName = (String) oHostResourceObject.get("HBAPortName");
                    
                    String nodeName = (String) oHostResourceObject.get("NodeName");
                    if (nodeName == null)
                        nodeName = (String) oHostResourceObject.get("HBANodeName");
                    // Same WWN preconditions as the other branch: a null node or port name throws
                    // out of the method.
                    hbaAttribute.put("nodeWWN", ParserUtil.getColonAddedStr(nodeName.replaceAll("-", "").toUpperCase()));
                    
                    if (oHostResourceObject.get("FirmwareVersion") != null)
                        hbaAttribute.put("fwVersion", oHostResourceObject.get("FirmwareVersion"));
                    else
                        hbaAttribute.put("fwVersion", oHostResourceObject.get("DriverFirmwareVersion"));
                    // In this layout the boot BIOS value comes from the "OptionROM BIOS Version"
                    // title rather than "BIOS Version".
                    hbaAttribute.put("bootBIOS", oHostResourceObject.get("OptionROMBIOSVersion"));
                    hbaAttribute.put("driverVersion", oHostResourceObject.get("DriverVersion"));
                    // driverName is the DriverVersion text before the first dash, so "abc-1.2.3"
                    // gives "abc"; a version without a dash leaves driverName unset.
                    if (oHostResourceObject.get("DriverVersion") != null) {
                        int idx = ((String)oHostResourceObject.get("DriverVersion")).indexOf('-');
                        if (idx != -1)
                            hbaAttribute.put("driverName", ((String)oHostResourceObject.get("DriverVersion")).substring(0, idx));
                    }
                    hbaAttribute.put("portWWN", ParserUtil.getColonAddedStr(portName.replaceAll("-", "").toUpperCase()));
                    hbaAttribute.put("id", "scli");
                    hbaAttribute.setObjectName("HBAAttribute");
                    hbaAttribute.setClassName("com.renvizo.hostResource.HBAAttribute");
                    hbaAttribute.setServer(serverConfig.getServer());
                    hbaAttributeList.add(hbaAttribute);
                }
            }
        }
        
        // The settings step mutates these same objects and returns this same list, even when its
        // own command fails.
        return getHbaAttributesFromSCLIC(hbaAttributeList);
    }

    /**
     * Adds per-port adapter settings to the attribute records. It fetches the settings listing
     * (keys C_ALL or C_ALL_COPY when os is 1, otherwise the command through getCommandResult) and
     * splits it into sections, each headed by a line carrying a port WWN. It parses each section
     * and copies selected fields from the first parsed row into the record whose portWWN equals
     * the section key. A failed or empty fetch returns the list untouched. A section with no
     * parsed rows or no matching record is skipped.
     */
    private List <HostResourceObject> getHbaAttributesFromSCLIC (List <HostResourceObject> hbaAttributeList) {
        String cmd = "scli -c all";
        List <String> output = null;
        try {
            if (os == 1)
            {
            	// cmd is reassigned so that the Instruction built later carries the same key the
            	// output was fetched under.
            	cmd = "C_ALL";
            	if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
            		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "C_ALL_COPY");
            	else
            		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "C_ALL");
            } else
            	output = HostCollectorUtil.getCommandResult(serverConfig, cmd);
        } catch (Exception e) {
            // The settings are optional: the exception is logged and the attributes gathered so
            // far are returned without clearing parseSuccess.
            LogWriter.log.error("Exception while executing scli -c all command: ", e);
            return hbaAttributeList;
        }

        // An empty settings listing is handled like a failed fetch, so the attributes return
        // without settings.
        if (output == null || output.size() == 0)
            return hbaAttributeList;

        Iterator outputIt = output.iterator();
        Map <String, List <String>> sectionMap = new HashMap <String, List <String>>();
        List <String> section = null;
        String hbaPortWWN = null;
        while (outputIt.hasNext()) {
            String line = (String) outputIt.next();
            // Lines containing "Debug" are tested first, so they are always appended to the
            // current section and never open a new one, even when they also contain a WWPN label.
            if (line.contains("Debug")) {
                if (section != null)
                    section.add(line);
                continue;
            }
            
            // Any of the three labels opens a new section. The previous section is stored only if
            // a WWN was extracted for it, so lines collected under an unreadable header are
            // dropped here.
            if (line.contains("WWPN: ") || line.contains("WWPN ") || line.contains("Port Name: ")) {
                if (section != null && hbaPortWWN != null) {
                    // The key is normalized exactly as portWWN is in getHbaAttributeInformation,
                    // so the record search below can use equals.
                    hbaPortWWN = ParserUtil.getColonAddedStr(hbaPortWWN.replaceAll("-", "").toUpperCase());
                    sectionMap.put(hbaPortWWN, section);
                    section = null;
                    hbaPortWWN = null;
                }
                // Each branch reads a fixed 23-character window (16 + 7) starting right after its
                // label; the offset is the label length: 6 for "WWPN: ", 11 for "Port Name: ", 5
                // for "WWPN ". For example, "WWPN: aa-bb-cc-dd-ee-ff-00-11" gives idx 0 and
                // substring(6, 29). The length tests keep substring in range; if no branch fits,
                // the WWN stays null and the section is later dropped.
                int idx = line.indexOf("WWPN:");

                if (idx != -1 && line.length() >= idx + 6 + 16 + 7)
                    hbaPortWWN = line.substring(idx + 6, idx + 6 + 16 + 7).trim();
                else {
                    idx = line.indexOf("Port Name:");
                    if (idx != -1 && line.length() >= idx + 11 + 16 + 7)
                        hbaPortWWN = line.substring(idx + 11, idx + 11 + 16 + 7).trim();
                    else {
                        idx = line.indexOf("WWPN");
                        if (idx != -1 && line.length() >= idx + 5 + 16 + 7)
                            hbaPortWWN = line.substring(idx + 5, idx + 5 + 16 + 7).trim();
                    }

                }
                section = new ArrayList <String>();
            } else {
                if (section != null)
                    section.add(line);
            }
        }
        // The last section has no following header to flush it, so it is stored here under the
        // same two conditions.
        if (section != null && hbaPortWWN != null) {
            hbaPortWWN = ParserUtil.getColonAddedStr(hbaPortWWN.replaceAll("-", "").toUpperCase());
            sectionMap.put(hbaPortWWN, section);
        }
        // HashMap order is unspecified, but each section updates at most one record, so the order
        // does not change the result; a WWN repeated in the output keeps only its last section.
        Set <String> keys = sectionMap.keySet();
        Iterator <String> sectionListIt = keys.iterator();
        while (sectionListIt.hasNext()) {
            String portWWN = sectionListIt.next();
            List <String> targetSection = sectionMap.get(portWWN);

            ParserConfig config = new ParserConfig();
            config.setTask("LunMapping");
            Instruction instruction = new Instruction();
            instruction.setCommand(cmd);
            instruction.setCommandOutput(targetSection);
            // Several settings are listed in two spellings (Lip/LIP, Extended Logging/Extended
            // Error Logging, LUNs Per Target/Max LUN Per Target); the copy block below stores each
            // pair under one key.
            instruction.setTitle("Connection Options,Data Rate,Hard Loop ID,Enable Hard Loop ID,Loop Reset Delay (seconds),Frame Size,Enable FC Tape Support,Operation Mode,Interrupt Delay Timer (100ms),Execution Throttle,Enable Extended Logging,Enable Extended Error Logging,Login Retry Count,Enable Lip Reset,Enable LIP Reset,Port Down Retry Count,Enable Lip Full Login,Enable LIP Full Login,Link Down Timeout (seconds),Enable Target Reset,Enable FCP-2 Error Recovery,Enable Host HBA BIOS,LUNs Per Target,Max LUN Per Target");

            instruction.setType(Instruction.ROW);
            // Each "Connection Options" line starts a row; only the first row of each section is
            // used below.
            instruction.setInstanceStr("Connection Options");
            config.setInstruction(instruction);

            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List objects = parser.parseToMaps(config);
            // A section for which the parser yields nothing is skipped before the record search.
            if (objects == null || objects.size() == 0) {
                //skip
                continue;
            }
            HostResourceObject oHostResourceObjectIn = null;
            // Linear search for the attribute record with the same normalized portWWN; the first
            // match wins.
            ListIterator <HostResourceObject> it = hbaAttributeList.listIterator();
            while (it.hasNext()) {
                HostResourceObject candidate = it.next();
                if (portWWN.equals((String) candidate.get("portWWN"))) {
                    oHostResourceObjectIn = candidate;
                    break;
                }
            }
            // A section whose WWN is not among the attribute records is logged and skipped,
            // leaving the list unchanged.
            if (oHostResourceObjectIn == null) {
                LogWriter.log.error("Couldn't fine the output from scli -i all command for port " + portWWN);
                continue;
            }
            {
                	HostResourceObject oHostResourceObject = (HostResourceObject) objects.get(0);
                	// Each setting is copied only when present, so a missing value never
                	// overwrites what the record already holds; keys are the titles with spaces
                	// and punctuation dropped, e.g. "Loop Reset Delay (seconds)" becomes
                	// LoopResetDelayseconds.
                	if (oHostResourceObject.get("ConnectionOptions") != null)
                		oHostResourceObjectIn.put("ConnectionOptions", oHostResourceObject.get("ConnectionOptions"));

                	if (oHostResourceObject.get("DataRate") != null)
                		oHostResourceObjectIn.put("DataRate", oHostResourceObject.get("DataRate"));

                	if (oHostResourceObject.get("HardLoopID") != null)
                		oHostResourceObjectIn.put("HardLoopID", oHostResourceObject.get("HardLoopID"));

                	if (oHostResourceObject.get("EnableHardLoopID") != null)
                		oHostResourceObjectIn.put("EnableHardLoopID", oHostResourceObject.get("EnableHardLoopID"));

                	if (oHostResourceObject.get("LoopResetDelayseconds") != null)
                		oHostResourceObjectIn.put("LoopResetDelayseconds", oHostResourceObject.get("LoopResetDelayseconds"));

                	if (oHostResourceObject.get("FrameSize") != null)
                		oHostResourceObjectIn.put("FrameSize", oHostResourceObject.get("FrameSize"));

                	if (oHostResourceObject.get("EnableFCTapeSupport") != null)
                		oHostResourceObjectIn.put("EnableFCTapeSupport", oHostResourceObject.get("EnableFCTapeSupport"));

                	if (oHostResourceObject.get("OperationMode") != null)
                		oHostResourceObjectIn.put("OperationMode", oHostResourceObject.get("OperationMode"));

                	if (oHostResourceObject.get("InterruptDelayTimer100ms") != null)
                		oHostResourceObjectIn.put("InterruptDelayTimer100ms", oHostResourceObject.get("InterruptDelayTimer100ms"));

                	if (oHostResourceObject.get("ExecutionThrottle") != null)
                		oHostResourceObjectIn.put("ExecutionThrottle", oHostResourceObject.get("ExecutionThrottle"));

                	// For paired spellings the first form is preferred, and the second is stored
                	// under the first form's key.
                	if (oHostResourceObject.get("EnableExtendedLogging") != null)
                		oHostResourceObjectIn.put("EnableExtendedLogging", oHostResourceObject.get("EnableExtendedLogging"));
                	else if (oHostResourceObject.get("EnableExtendedErrorLogging") != null)
                		oHostResourceObjectIn.put("EnableExtendedLogging", oHostResourceObject.get("EnableExtendedErrorLogging"));

                	if (oHostResourceObject.get("LoginRetryCount") != null)
                		oHostResourceObjectIn.put("LoginRetryCount", oHostResourceObject.get("LoginRetryCount"));

                	// EnableLIPReset, when it is the only spelling present, ends up stored as
                	// EnableLipReset.
                	if (oHostResourceObject.get("EnableLipReset") != null)
                		oHostResourceObjectIn.put("EnableLipReset", oHostResourceObject.get("EnableLipReset"));
                	else if (oHostResourceObject.get("EnableLIPReset") != null)
                		oHostResourceObjectIn.put("EnableLipReset", oHostResourceObject.get("EnableLIPReset"));

                	if (oHostResourceObject.get("PortDownRetryCount") != null)
                		oHostResourceObjectIn.put("PortDownRetryCount", oHostResourceObject.get("PortDownRetryCount"));

                	if (oHostResourceObject.get("EnableLipFullLogin") != null)
                		oHostResourceObjectIn.put("EnableLipFullLogin", oHostResourceObject.get("EnableLipFullLogin"));
                	else if (oHostResourceObject.get("EnableLIPFullLogin") != null)
                		oHostResourceObjectIn.put("EnableLipFullLogin", oHostResourceObject.get("EnableLIPFullLogin"));

                	if (oHostResourceObject.get("LinkDownTimeoutseconds") != null)
                		oHostResourceObjectIn.put("LinkDownTimeoutseconds", oHostResourceObject.get("LinkDownTimeoutseconds"));

                	if (oHostResourceObject.get("EnableTargetReset") != null)
                		oHostResourceObjectIn.put("EnableTargetReset", oHostResourceObject.get("EnableTargetReset"));

                	if (oHostResourceObject.get("EnableFCP2ErrorRecovery") != null)
                		oHostResourceObjectIn.put("EnableFCP2ErrorRecovery", oHostResourceObject.get("EnableFCP2ErrorRecovery"));

                	if (oHostResourceObject.get("EnableHostHBABIOS") != null)
                		oHostResourceObjectIn.put("EnableHostHBABIOS", oHostResourceObject.get("EnableHostHBABIOS"));

                	// MaxLUNPerTarget takes precedence over LUNsPerTarget when both are present.
                	if (oHostResourceObject.get("MaxLUNPerTarget") != null)
                		oHostResourceObjectIn.put("MaxLUNPerTarget", oHostResourceObject.get("MaxLUNPerTarget"));
                	else if (oHostResourceObject.get("LUNsPerTarget") != null)
                		oHostResourceObjectIn.put("MaxLUNPerTarget", oHostResourceObject.get("LUNsPerTarget"));

            }
        }

        return hbaAttributeList;
    }

    /**
     * Fills lunSizeMap with entries mapping each OS LUN name to a two-element list: the HBA
     * deviceName and the size in KB. It parses the rows of "scli -l <portWWN>", each starting at a
     * "Product Vendor" line. A row with a missing OS LUN Name or an unconvertible size is left out
     * and clears parseSuccess. A later row with the same OS LUN name replaces the earlier entry.
     */
    private void getLunSizeFromQlogic (HostResourceObject hba, Map lunSizeMap) {
        ParserConfig config = new ParserConfig();
        config.setTask("LunMapping");

        Instruction instruction = new Instruction();
        String portwwn = (String) hba.get("portWWN");
        instruction.setCommand("scli -l " + portwwn);
        instruction.setTitle("Size,OS LUN Name");
        instruction.setInstanceStr("Product Vendor");

        instruction.setType(Instruction.ROW);
        config.setInstruction(instruction);

        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List generalAttrObjects = parser.parseToMaps(config);
        Iterator generalAttrIt = generalAttrObjects.iterator();
        while (generalAttrIt.hasNext()) {
            HostResourceObject hro = (HostResourceObject) generalAttrIt.next();
            String osLunName = (String) hro.get("OSLUNName");
            String size = null;
            try {
                // A conversion exception leaves size null, and the check below then treats the row
                // as skipped.
                size = ParserUtil.getStringInKb((String) hro.get("Size"));
            } catch (Exception e) {
                parseSuccess = false;
                LogWriter.log.error("Fail to convert the size to Kb from qlogic for hba ", e);
            }
            List <String> hbaNameSize = new ArrayList <String>();
            hbaNameSize.add((String) hba.get("deviceName"));
            hbaNameSize.add(size);
            if (osLunName == null || size == null) {
                parseSuccess = false;//won't put
            } else {
                lunSizeMap.put(osLunName, hbaNameSize);
            }
        }
    }

    /**
     * Builds LunMapping records per HBA from a target listing. When os is 1, each iteration sets
     * the same all-targets command with setWMIResponse(false) and WMI_FILE on the instruction;
     * otherwise it runs "scli -t <portWWN>" for that port. Each parsed row, starting at a "Path"
     * line, becomes one mapping with array WWNs in colon form. Exceptions are caught per HBA, so
     * one failure logs, clears parseSuccess and moves on. Returns null only when hbaInfoList is
     * null.
     */
    @Override
    public List <HostResourceObject> getLunInformation (List <HostResourceObject> hbaInfoList) throws Exception {
        if (hbaInfoList == null)
            return null;

        String portwwn = null;
        List <HostResourceObject> lunList = new ArrayList <HostResourceObject>();
        Map lunSizeMap = new HashMap();
        
        for (int ii = 0; ii < hbaInfoList.size(); ii++) {
            HostResourceObject hba = hbaInfoList.get(ii);
            portwwn = (String) hba.get("portWWN");
            try {
                ParserConfig config = new ParserConfig();
                config.setTask("LunMapping");

                Instruction instruction = new Instruction();
                
                if (os == 1)
                {
                    instruction.setCommand("scli -T ALL -S -O %TEMP%\\diags.out");
                    instruction.setWMIResponse(false);
                    instruction.setWmiFile(WMI_FILE);
                }
                else
                    instruction.setCommand("scli -t " + portwwn);
                instruction.setTitle("Path,Target,Product Vendor,Product ID,Node Name,Port Name,OS Target Name,Status");
                instruction.setType(Instruction.ROW);
                instruction.setInstanceStr("Path");
                config.setInstruction(instruction);

                ConfigurableParser parser = new ConfigurableParser(serverConfig);
                List varObjects = parser.parseToMaps(config);
                Iterator oIte = varObjects.iterator();
                HostResourceObject oHostResourceObject = null;
                HostResourceObject oLunMappingHRO = null;
                String scsiBusNum = null;
                String scsitargetNum = null;
                String[] saTemp = null;
                while (oIte.hasNext()) {
                    oHostResourceObject = (HostResourceObject) oIte.next();
                    oLunMappingHRO = new HostResourceObject();
                    oLunMappingHRO.setObjectName("LunMapping");
                    oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                    oLunMappingHRO.setServer(serverConfig.getServer());
                    String rawDiskPath = (String) oHostResourceObject.get("OSTargetName");
                    oLunMappingHRO.put("rawDiskPath", rawDiskPath);
                    oLunMappingHRO.put("HBAdeviceName", (String) hba.get("deviceName"));
                    // format_wwn_qlogic turns the dash form into upper-case colon form, e.g.
                    // "aa-bb" becomes "AA:BB"; null stays null.
                    oLunMappingHRO.put("arrayNodeWWN", format_wwn_qlogic((String) oHostResourceObject.get("NodeName")));
                    oLunMappingHRO.put("arrayPortWWN", format_wwn_qlogic((String) oHostResourceObject.get("PortName")));
                    
                    //parse scsi bus, target and lun
                    saTemp = rawDiskPath.split("/");
                    // The bus number lies between the first character of the last path segment and
                    // the next 't' found at index 2 or later. For example, "c2t5d0" gives index 2
                    // and bus "2", and "c12t3d0" gives index 3 and bus "12". A missing OS Target
                    // Name makes split throw, and a segment without such a 't' makes substring
                    // throw; either case ends this HBA in the catch below.
                    String deviceCtrl = saTemp[saTemp.length - 1];
                    int index = deviceCtrl.indexOf("t", 2);
                    scsiBusNum = deviceCtrl.substring(1, index);
                    oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                    scsitargetNum = (String) oHostResourceObject.get("Target");
                    oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                    // The Path column is stored as the OS LUN number.
                    oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("Path"));
                    
                    oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");//for mag vendor
                    lunList.add(oLunMappingHRO);
                }//while
            } catch (Exception exp) {
                // The message labels portwwn as NodeWWN, but the value logged is the HBA's
                // portWWN.
                LogWriter.log.error("Exception at executing LunMapping for the server : " + serverConfig.getServer() + " and NodeWWN is " + portwwn, exp);
                parseSuccess = false;
            }
        }//for ii
        return lunList;
    }

    /**
     * Parses one port's section of the target listing and appends one record per "Path" row to
     * targetOutputList. Each record is tagged with portwwn, the section key, so
     * getTargetInformation can later filter by port. Array WWNs are kept as printed. The Path
     * column is stored as scsiBusNumber.
     */
    private void generateTargetOutput (List <HostResourceObject> targetOutputList, String portwwn, List <String> outputs) {
        ParserConfig config = new ParserConfig();
        config.setTask("HBAPort");

        Instruction instruction = new Instruction();
        instruction.setCommandOutput(outputs);
        instruction.setType(Instruction.ROW);
        instruction.setTitle("Path,Target,Product Vendor,Product ID,Node Name,Port Name,Status");
        instruction.setType(Instruction.ROW);
        instruction.setInstanceStr("Path");
        config.addInstruction(instruction);

        //Now parse it
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List objects = parser.parseToMaps(config);
        for (int i = 0; i < objects.size(); ++i) {
            HostResourceObject source = (HostResourceObject) objects.get(i);
            HostResourceObject dest = new HostResourceObject();
            dest.put("portWWN", portwwn);
            dest.put("arrayNodeWWN", (String) source.get("NodeName"));
            dest.put("arrayPortWWN", (String) source.get("PortName"));

            dest.put("scsiTargetNumber", (String) source.get("Target"));
            dest.put("scsiBusNumber", (String) source.get("Path"));
            targetOutputList.add(dest);
        }

    }

    /**
     * Returns the records whose portWWN equals portwwn exactly (case-sensitive). It returns null
     * rather than an empty list when nothing matches or the input is null, and
     * getWindowsLunInformation relies on that null to log that a port has no targets.
     */
    private List <HostResourceObject> getTargetInformation (List <HostResourceObject> targetOutputList, String portwwn) {
        if (targetOutputList == null)
            return null;
        List <HostResourceObject> retList = null;
        for (int i = 0; i < targetOutputList.size(); ++i) {
            HostResourceObject source = targetOutputList.get(i);
            String wwn = (String) source.get("portWWN");
            if (wwn != null && wwn.equals(portwwn)) {
                if (retList == null)
                    retList = new ArrayList <HostResourceObject>();
                retList.add(source);
            }
        }
        return retList;
    }

    /**
     * Takes the 23 characters after "Port Name:" plus one separator (offset 11), or else after
     * "WWPN " (offset 5); it expects one label to be present with enough characters after it, or
     * substring throws.
     */
    private String getPortWwn (String line) {
        int idx = line.indexOf("Port Name:");
        if (idx != -1)
            return line.substring(idx + 11, idx + 11 + 23);
        else {
            idx = line.indexOf("WWPN ");
            return line.substring(idx + 5, idx + 5 + 23);
        }
    }

    /**
     * Builds the LunMapping list for getFromQLogicCard in three stages. It fetches the all-targets
     * listing once (key T_ALL or T_ALL_COPY), splits it into per-port sections and parses them
     * into targetOutputList. For each HBA it then picks that port's targets, reads its LUN listing
     * with the three-argument getLunSizeFromQlogic, and joins the two with mergeLunDetails. Each
     * joined row becomes a mapping directly when it carries an OS LUN name, or through
     * findMatchedLuns otherwise. A null input, or a failed or null fetch, returns null.
     */
    public List <HostResourceObject> getWindowsLunInformation (List <HostResourceObject> hbaInfoList) {
        if (hbaInfoList == null)
            return null;

        String portwwn = null;
        List lunList = new ArrayList();
        List <HostResourceObject> targetOutputList = new ArrayList <HostResourceObject>();

        List <String> outputs = null;
        try {
        	if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
        		outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "T_ALL_COPY");
        	else
        		outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "T_ALL");
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Unable to get the command output", e);
            parseSuccess = false;
            return null;
        }
        if (outputs == null) {
            parseSuccess = false;
            return null;
        }

        Iterator outputIt = outputs.iterator();
        Map <String, List <String>> sectionMap = new HashMap <String, List <String>>();
        List <String> section = null;
        String hbaPortWWN = null;
        while (outputIt.hasNext()) {
            String line = (String) outputIt.next();
            // Same header detection as getHbaAttributesFromSCLIC, but without the "Debug" rule,
            // and keys are stored trimmed as printed rather than colon-normalized;
            // getTargetInformation compares them with reformat_wwn_qlogic of the HBA WWN, so a
            // match needs the printed WWN in upper-case dash form.
            if (line.contains("WWPN: ") || line.contains("WWPN ") || line.contains("Port Name: ")) {
                if (section != null && hbaPortWWN != null) {
                    sectionMap.put(hbaPortWWN, section);
                    section = null;
                    hbaPortWWN = null;
                }
                int idx = line.indexOf("WWPN:");

                if (idx != -1 && line.length() >= idx + 6 + 16 + 7)
                    hbaPortWWN = line.substring(idx + 6, idx + 6 + 16 + 7).trim();
                else {
                    idx = line.indexOf("Port Name:");
                    if (idx != -1 && line.length() >= idx + 11 + 16 + 7)
                        hbaPortWWN = line.substring(idx + 11, idx + 11 + 16 + 7).trim();
                    else {
                        idx = line.indexOf("WWPN");
                        if (idx != -1 && line.length() >= idx + 5 + 16 + 7)
                            hbaPortWWN = line.substring(idx + 5, idx + 5 + 16 + 7).trim();
                    }
                }
                section = new ArrayList <String>();
            } else {
                if (section != null)
                    section.add(line);
            }
        }
        // Flushes the final section, which has no following header.
        if (section != null && hbaPortWWN != null) {
            sectionMap.put(hbaPortWWN, section);
        }
        Set <String> keys = sectionMap.keySet();
        Iterator <String> sectionListIt = keys.iterator();
        while (sectionListIt.hasNext()) {
            portwwn = sectionListIt.next();
            List <String> targetSection = sectionMap.get(portwwn);
            // All sections are parsed up front into one shared list, so each HBA in the loop below
            // only filters it.
            generateTargetOutput(targetOutputList, portwwn, targetSection);
        }

        // These locals persist across HBAs: the disk maps are refreshed from the mapper for each
        // unmatched row, and wwulnDiskMap accumulates disk-to-WWULN claims so that findMatchedLuns
        // avoids giving one disk to LUNs with different WWULNs.
        boolean isFetched = false;
        List <HostResourceObject> scsiMap = null;
        List <HostResourceObject> diskMap = null;
        List <HostResourceObject> scsiDeviceMap = null;
        List <String> rawMultiPathPnpIds = null;
        List <String> rawMultiPathMpaths = null;
        HashMap <String, String> wwulnDiskMap = new HashMap <String, String>();

        for (int ii = 0; ii < hbaInfoList.size(); ii++) {
            HostResourceObject hba = hbaInfoList.get(ii);
            portwwn = (String) hba.get("portWWN");
            // When called from getFromQLogicCard the HBA portWWN is in colon form by now, so
            // reformat_wwn_qlogic turns it back into dash form to match the section keys.
            try {
                //get targets first
                List <HostResourceObject> targetObjectList = getTargetInformation(targetOutputList, reformat_wwn_qlogic(portwwn));

                if (targetObjectList == null) {
                    if (LogWriter.log.isDebugEnabled())
                        LogWriter.log.debug("No targets are defined on hba portwwn {}", portwwn);
                } else {
                    //get luns
                    List <HostResourceObject> lunInfo = new ArrayList <HostResourceObject>();
                    // Appends one record per LUN row for this port to a fresh lunInfo, each
                    // carrying the HBA port WWN and the array port WWN that mergeLunDetails joins
                    // on.
                    getLunSizeFromQlogic(portwwn, (String) hba.get("deviceName"), lunInfo);
                    if (lunInfo.size() == 0) {
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log.debug("No target luns are defined on hba portwwn {}", portwwn);
                    } else {
                        //Merge the lunInfo and targetObjectList and update final lunList
                        List <HostResourceObject> mergedLunDetails = mergeLunDetails(targetObjectList, lunInfo);
                        // Each merged row pairs one LUN with one target sharing both WWNs, so a
                        // LUN matching several targets yields several rows here.
                        for (int i = 0; i < mergedLunDetails.size(); ++i) {
                            HostResourceObject source = mergedLunDetails.get(i);
                            // A row that already holds an OS LUN name (rawDiskPath from the LUN
                            // listing) is emitted as is; otherwise the disk has to be resolved
                            // through the SCSI controller and disk maps.
                            if (source.get("rawDiskPath") != null) {
                                HostResourceObject oLunMappingHRO = new HostResourceObject();
                                oLunMappingHRO.setObjectName("LunMapping");
                                oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                                oLunMappingHRO.setServer(serverConfig.getServer());
                                oLunMappingHRO.put("rawDiskPath", (String) source.get("rawDiskPath"));
                                oLunMappingHRO.put("HBAdeviceName", (String) source.get("HBAdeviceName"));
                                oLunMappingHRO.put("arrayNodeWWN", (String) source.get("arrayNodeWWN"));
                                oLunMappingHRO.put("arrayPortWWN", (String) source.get("arrayPortWWN"));
                                oLunMappingHRO.put("scsiBusNumber", (String) source.get("scsiBusNumber"));
                                oLunMappingHRO.put("scsiTargetNumber", (String) source.get("scsiTargetNumber"));
                                oLunMappingHRO.put("scsiOSLun", (String) source.get("scsiOSLun"));

                                lunList.add(oLunMappingHRO);
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("{}", oLunMappingHRO);
                            } else {
                                // The three maps are gathered at most once per mapper: the first
                                // unmatched row queries them and stores them with the fetched flag
                                // set, and later rows read them back from getRawDiskPathMapper.
                                if (!getRawDiskPathMapper().isFetched()) {
                                    //get scsimap
                                    ScsiControllerCommand scsiController = new ScsiControllerCommand(serverConfig);
                                    scsiMap = scsiController.getScsiControllerMap();

                                    PhysicalDiskCommand physicalDiskCommand = new PhysicalDiskCommand(serverConfig);
                                    diskMap = physicalDiskCommand.getPhysicalDiskMap();
                                    ScsiControllerDeviceCommand scsiControllerDevCommand = new ScsiControllerDeviceCommand(serverConfig);
                                    scsiDeviceMap = scsiControllerDevCommand.getScsiControllerDeviceMap();

                                    getRawDiskPathMapper().setFetched(true);
                                    getRawDiskPathMapper().setScsiMap(scsiMap);
                                    getRawDiskPathMapper().setDiskMap(diskMap);
                                    getRawDiskPathMapper().setScsiDeviceMap(scsiDeviceMap);
                                } else {
                                    if (LogWriter.log.isDebugEnabled())
                                        LogWriter.log.debug("Scsi Device Maps are already fetched");
                                    scsiMap = getRawDiskPathMapper().getScsiMap();
                                    diskMap = getRawDiskPathMapper().getDiskMap();
                                    scsiDeviceMap = getRawDiskPathMapper().getScsiDeviceMap();
                                }
                                // Two candidate lists of disk ids, one from exact device-id
                                // matching and one from multipath matching, both filtered by the
                                // same vendor string; findMatchedLuns tries the first list before
                                // the second.
                                rawMultiPathPnpIds = findDiskFromDeviceIdExactMatch(scsiMap, diskMap, scsiDeviceMap, null, "QLogic");
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("Found rawDiskPaths matching pnpDeviceIds {}", rawMultiPathPnpIds);
                                rawMultiPathMpaths = findDiskFromDeviceIdMultipathMatch(scsiMap, diskMap, scsiDeviceMap, null, "QLogic");
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("Found rawDiskPaths matching multipath {}" + rawMultiPathMpaths);

                                // findMatchedLuns appends at most one mapping to lunList per call,
                                // and clears parseSuccess when it cannot choose a disk.
                                findMatchedLuns(lunList, isFetched, scsiMap, diskMap, scsiDeviceMap, rawMultiPathPnpIds, rawMultiPathMpaths, wwulnDiskMap, source);
                            }
                        }
                    }
                }
            } catch (Exception exp) {
                // An exception for one HBA, whether from the parser or the map lookups, is logged
                // with its port WWN, and the loop continues with the next HBA.
                LogWriter.log.error("Exception at executing LunMapping for the server : " + serverConfig.getServer() + " and Port WWN is " + portwwn, exp);
                parseSuccess = false;
            }
        }
        return lunList;
    }

    /**
     * Resolves the raw disk for one merged LUN row against diskMap entries, using their scsiOSLun,
     * scsiTargetNumber, scsiBusNumber and diskId, and appends one LunMapping for the first
     * accepted disk. Step 1 needs a device-id candidate matching LUN, target and, when known, bus.
     * Step 2 takes a single multipath candidate outright. With several candidates, the criteria
     * loosen tier by tier, and the looser tiers refuse a disk already claimed in wwulnDiskMap by a
     * different WWULN. When no disk is chosen, parseSuccess is cleared.
     */
    private void findMatchedLuns (List lunList, boolean isFetched, List <HostResourceObject> scsiMap, List <HostResourceObject> diskMap, List <HostResourceObject> scsiDeviceMap, List <String> rawMultiPathPnpIds, List <String> rawMultiPathMpaths, HashMap <String, String> wwulnDiskMap, HostResourceObject oHostResourceObject) {
        String hbaDeviceName = (String) oHostResourceObject.get("HBAdeviceName");
        String scsitargetNum = (String) oHostResourceObject.get("scsiTargetNumber");
        // scsiPort and scsiBusNum are read from the same key; scsiPort drives the comparisons,
        // where null means the bus is not checked, and scsiBusNum is the value stored.
        String scsiPort = (String) oHostResourceObject.get("scsiBusNumber");
        String scsiBusNum = (String) oHostResourceObject.get("scsiBusNumber");
        String arrayPortWWN = format_wwn_qlogic((String) oHostResourceObject.get("arrayPortWWN"));
        String arrayNodeWWN = format_wwn_qlogic((String) oHostResourceObject.get("arrayNodeWWN"));

        HostResourceObject oLunMappingHRO = null;
        List <String> rawMultiPaths = null;
        //Step-1 pnpDeviceIds matches
        rawMultiPaths = rawMultiPathPnpIds;
        if (rawMultiPaths != null && rawMultiPaths.size() > 0) {
            Iterator <HostResourceObject> it = diskMap.iterator();
            // lunStr must be non-null, and scsitargetNum must be non-null whenever a LUN matches,
            // since equals is called on them; otherwise the exception reaches the per-HBA catch in
            // getWindowsLunInformation.
            String lunStr = (String) oHostResourceObject.get("scsiOSLun");
            String matchedPath = null;
            while (it.hasNext()) {
                HostResourceObject hro = it.next();
                // With a null scsiPort the bus test passes, so only LUN, target and list
                // membership decide; the first diskMap entry in list order wins.
                if (lunStr.equals((String) hro.get("scsiOSLun")) && scsitargetNum.equals((String) hro.get("scsiTargetNumber")) && (scsiPort == null || (scsiPort != null && scsiPort.equals((String) hro.get("scsiBusNumber")))) && rawMultiPaths.contains((String) hro.get("diskId"))) {
                    matchedPath = (String) hro.get("diskId");
                    break;
                }
            }
            if (matchedPath != null) {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("rawDiskPath Matched Disk from pnpDeviceId: {}", matchedPath);

                oLunMappingHRO = new HostResourceObject();
                oLunMappingHRO.setObjectName("LunMapping");
                oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                oLunMappingHRO.setServer(serverConfig.getServer());
                oLunMappingHRO.put("rawDiskPath", matchedPath);
                oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");//for mag vendor

                lunList.add(oLunMappingHRO);
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("{} ", oLunMappingHRO);
                return;
            }
        }
        //step-2 multipath matches
        rawMultiPaths = rawMultiPathMpaths;
        if (rawMultiPaths != null && rawMultiPaths.size() != 0) {
            // With several candidates the tiers run from strictest (LUN, target and bus) to
            // loosest (LUN alone), and each accepted match records the row's WWULN against the
            // chosen disk.
            if (rawMultiPaths.size() > 1) {//match based on wwuln and successfulness if multiple multipath found
                Iterator <HostResourceObject> it = diskMap.iterator();
                String lunStr = (String) oHostResourceObject.get("scsiOSLun");
                String matchedPath = null;
                while (it.hasNext()) {
                    HostResourceObject hro = it.next();
                    if (lunStr.equals((String) hro.get("scsiOSLun")) && scsitargetNum.equals((String) hro.get("scsiTargetNumber")) && (scsiPort == null || (scsiPort != null && scsiPort.equals((String) hro.get("scsiBusNumber")))) && rawMultiPaths.contains((String) hro.get("diskId"))) {
                        matchedPath = (String) hro.get("diskId");
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                        break;
                    }
                }
                if (matchedPath != null) {
                    if (LogWriter.log.isDebugEnabled())
                        LogWriter.log.debug("rawDiskPath Matched Disk from multipath: {}", matchedPath);
                    oLunMappingHRO = new HostResourceObject();
                    oLunMappingHRO.setObjectName("LunMapping");
                    oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                    oLunMappingHRO.setServer(serverConfig.getServer());
                    oLunMappingHRO.put("rawDiskPath", matchedPath);
                    oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                    oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                    oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                    oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                    oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                    oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                    oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");//for mag vendor
                    if (LogWriter.log.isDebugEnabled())
                        LogWriter.log.debug("{}", oLunMappingHRO);

                    // Recording the WWULN against the disk lets later calls in the same
                    // getWindowsLunInformation run reject this disk for a LUN carrying a different
                    // WWULN.
                    if (oHostResourceObject.get("WWULN") != null)
                        wwulnDiskMap.put(matchedPath, (String) oHostResourceObject.get("WWULN"));
                    lunList.add(oLunMappingHRO);
                    return;
                } else {
                    it = diskMap.iterator();
                    while (it.hasNext()) {
                        HostResourceObject hro = it.next();
                        // The second tier drops the bus test. A disk already claimed under another
                        // WWULN (compared case-insensitively) clears matchedPath and scanning
                        // continues; a disk with no recorded claim, or a row without a WWULN, is
                        // accepted at once.
                        if (lunStr.equals((String) hro.get("scsiOSLun")) && scsitargetNum.equals((String) hro.get("scsiTargetNumber")) && rawMultiPaths.contains((String) hro.get("diskId"))) {
                            matchedPath = (String) hro.get("diskId");
                            if (oHostResourceObject.get("WWULN") != null) {
                                if (wwulnDiskMap.containsKey(matchedPath) && !wwulnDiskMap.get(matchedPath).equalsIgnoreCase((String) oHostResourceObject.get("WWULN")))
                                    matchedPath = null;//check WWULN and matchedPath kye if present
                                else {
                                    if (LogWriter.log.isDebugEnabled())
                                        LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                    break;
                                }
                            } else {
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                break;
                            }
                        }
                    }
                    if (matchedPath != null) {
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log.debug("rawDiskPath Matched Disk from multipath: {}" + matchedPath);
                        oLunMappingHRO = new HostResourceObject();
                        oLunMappingHRO.setObjectName("LunMapping");
                        oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                        oLunMappingHRO.setServer(serverConfig.getServer());
                        oLunMappingHRO.put("rawDiskPath", matchedPath);
                        oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");
                        oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                        oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                        oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                        oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                        oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                        oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                        oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");
                        if (LogWriter.log.isDebugEnabled())
                            LogWriter.log.debug("{}", oLunMappingHRO);

                        if (oHostResourceObject.get("WWULN") != null)
                            wwulnDiskMap.put(matchedPath, (String) oHostResourceObject.get("WWULN"));
                        lunList.add(oLunMappingHRO);
                        return;
                    } else {
                        it = diskMap.iterator();
                        while (it.hasNext()) {
                            HostResourceObject hro = it.next();
                            // The third tier keeps the bus test (passed when the bus is null) but
                            // drops the target test, with the same WWULN claim check.
                            if (lunStr.equals((String) hro.get("scsiOSLun")) && (scsiPort == null || (scsiPort != null && scsiPort.equals((String) hro.get("scsiBusNumber")))) && rawMultiPaths.contains((String) hro.get("diskId"))) {
                                matchedPath = (String) hro.get("diskId");
                                if (oHostResourceObject.get("WWULN") != null) {
                                    if (wwulnDiskMap.containsKey(matchedPath) && !wwulnDiskMap.get(matchedPath).equalsIgnoreCase((String) oHostResourceObject.get("WWULN")))
                                        matchedPath = null;//check WWULN and matchedPath kye if present
                                    else {
                                        if (LogWriter.log.isDebugEnabled())
                                            LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                        break;
                                    }
                                } else {
                                    if (LogWriter.log.isDebugEnabled())
                                        LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                    break;
                                }
                            }
                        }
                        if (matchedPath != null) {
                            if (LogWriter.log.isDebugEnabled())
                                LogWriter.log.debug("rawDiskPath Matched Disk from multipath: {}", matchedPath);
                            oLunMappingHRO = new HostResourceObject();
                            oLunMappingHRO.setObjectName("LunMapping");
                            oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                            oLunMappingHRO.setServer(serverConfig.getServer());
                            oLunMappingHRO.put("rawDiskPath", matchedPath);
                            oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                            oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                            oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                            oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                            oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                            oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                            oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");
                            if (oHostResourceObject.get("WWULN") != null)
                                wwulnDiskMap.put(matchedPath, (String) oHostResourceObject.get("WWULN"));
                            if (LogWriter.log.isDebugEnabled())
                                LogWriter.log.debug("{}", oLunMappingHRO);

                            lunList.add(oLunMappingHRO);
                            return;
                        } else {
                            it = diskMap.iterator();
                            while (it.hasNext()) {
                                HostResourceObject hro = it.next();
                                // The loosest tier checks only the LUN number and list membership,
                                // still applying the WWULN claim check.
                                if (lunStr.equals((String) hro.get("scsiOSLun")) && rawMultiPaths.contains((String) hro.get("diskId"))) {
                                    matchedPath = (String) hro.get("diskId");
                                    if (oHostResourceObject.get("WWULN") != null) {
                                        if (wwulnDiskMap.containsKey(matchedPath) && !wwulnDiskMap.get(matchedPath).equalsIgnoreCase((String) oHostResourceObject.get("WWULN")))
                                            matchedPath = null;//check WWULN and matchedPath kye if present
                                        else {
                                            if (LogWriter.log.isDebugEnabled())
                                                LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                            break;
                                        }
                                    } else {
                                        if (LogWriter.log.isDebugEnabled())
                                            LogWriter.log.debug("Matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the disk " + (String) hro.get("diskId"));
                                        break;
                                    }
                                }
                            }
                            if (matchedPath != null) {
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("rawDiskPath Matched Disk from multipath: {}" + matchedPath);
                                oLunMappingHRO = new HostResourceObject();
                                oLunMappingHRO.setObjectName("LunMapping");
                                oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                                oLunMappingHRO.setServer(serverConfig.getServer());
                                oLunMappingHRO.put("rawDiskPath", matchedPath);
                                oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                                oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                                oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                                oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                                oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                                oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");
                                oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                                if (oHostResourceObject.get("WWULN") != null)
                                    wwulnDiskMap.put(matchedPath, (String) oHostResourceObject.get("WWULN"));
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("{}", oLunMappingHRO);

                                lunList.add(oLunMappingHRO);
                                return;
                            } else {
                                if (LogWriter.log.isDebugEnabled())
                                    LogWriter.log.debug("None matched from rawDiskPaths found for multipath");
                            }
                            // Reached only when every tier has failed; the row gets no mapping and
                            // the failure flag is set.
                            if (LogWriter.log.isDebugEnabled())
                                LogWriter.log.debug("Not matched for : " + scsiPort + ":" + scsitargetNum + ":" + lunStr + " to the diskMap");
                            parseSuccess = false;
                            return;
                        }
                    }
                }
            } else {
                //single multipath found, use it directly
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("rawDiskPath uniq Matched Disk from multipath: {}" + rawMultiPaths.get(0));
                // With exactly one multipath candidate, it is used without comparing LUN, target
                // or bus against diskMap, and the row's WWULN, if any, is recorded against it.
                oLunMappingHRO = new HostResourceObject();
                oLunMappingHRO.setObjectName("LunMapping");
                oLunMappingHRO.setClassName("com.renvizo.hostResource.LunMapping");
                oLunMappingHRO.setServer(serverConfig.getServer());
                oLunMappingHRO.put("rawDiskPath", rawMultiPaths.get(0));
                oLunMappingHRO.put("HBAdeviceName", hbaDeviceName);
                oLunMappingHRO.put("arrayNodeWWN", arrayNodeWWN);
                oLunMappingHRO.put("arrayPortWWN", arrayPortWWN);
                oLunMappingHRO.put("scsiBusNumber", scsiBusNum);
                oLunMappingHRO.put("scsiTargetNumber", scsitargetNum);
                oLunMappingHRO.put("scsiOSLun", (String) oHostResourceObject.get("scsiOSLun"));
                oLunMappingHRO.put(WWNParser.LUNDISKFOUND, "false");
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("{}", oLunMappingHRO);

                if (oHostResourceObject.get("WWULN") != null)
                    wwulnDiskMap.put(rawMultiPaths.get(0), (String) oHostResourceObject.get("WWULN"));
                lunList.add(oLunMappingHRO);
                return;
            }
        } else {
            //not found
            LogWriter.log.error("Error to determine raw disk path from PnpDeviceId mapping for array port wwn : " + arrayPortWWN);
            // Reached when the multipath list is null or empty, whether or not step 1 had
            // candidates; the row gets no mapping.
            parseSuccess = false;
            return;
        }
    }

    /**
     * Reads the LUN listing for one HBA port (key L_ or L_COPY plus the dash-form WWN) and adds
     * one record per LUN row. Each record holds the HBA WWN and deviceName, the array port WWN
     * from its section header, the LUN number, the OS LUN name as rawDiskPath, the size in KB and
     * WWULN. A failed or empty fetch clears parseSuccess and adds nothing. The LinkedHashMap keeps
     * sections in output order, which updateWWULN needs for pairing by position.
     */
    private void getLunSizeFromQlogic (String hbaPortWWN, String hbaDeviceName, List <HostResourceObject> lunInfo) {
        List output = null;
        try {
        	if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
        		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "L_COPY", reformat_wwn_qlogic(hbaPortWWN));
        	else
        		output = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, "L_", reformat_wwn_qlogic(hbaPortWWN));
        } catch (Exception e) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("scli -l Command is not successful");
            parseSuccess = false;
            return;
        }
        if (output == null || output.size() == 0) {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("Output of the command is not available. Skipping Lun information");
            parseSuccess = false;
            return;
        }

        Iterator outputIt = output.iterator();
        Map <String, List <String>> sectionMap = new LinkedHashMap <String, List <String>>();
        List <String> section = null;
        String arrayPortWWN = null;
        while (outputIt.hasNext()) {
            String line = (String) outputIt.next();
            // Only lines starting with one of the two labels open a section, and lines before the
            // first header are ignored.
            if (line.startsWith("Device Port Name") || line.startsWith("Target WWPN")) {
                if (section != null && arrayPortWWN != null) {
                    // A repeated array WWN replaces the earlier section's lines, since put keeps
                    // one list per key.
                    sectionMap.put(arrayPortWWN, section);
                    section = null;
                    arrayPortWWN = null;
                }
                // "Device Port Name: " is 18 characters long, so substring(18, 42) takes the next
                // 24 characters, trimmed, and length > 41 keeps index 42 in range. "Target WWPN"
                // is 11 characters, so its window starts at 12, skipping one separator, and length
                // > 35 covers substring(12, 36). A header whose WWN cannot be read leaves its
                // section to be dropped.
                int idx = line.indexOf("Device Port Name:");

                if (idx != -1 && line.length() > 41)
                    arrayPortWWN = line.substring(18, 42).trim();
                else {
                    idx = line.indexOf("Target WWPN");
                    if (idx != -1 && line.length() > 35)
                        arrayPortWWN = line.substring(12, 36).trim();
                }
                section = new ArrayList <String>();
            }
            else if(section != null) {
                section.add(line);
            }
        }
        if (section != null && arrayPortWWN != null) {
        	sectionMap.put(arrayPortWWN, section);
        }
        Set <String> keys = sectionMap.keySet();
        Iterator <String> sectionListIt = keys.iterator();
        while (sectionListIt.hasNext()) {
            String portWWN = sectionListIt.next();
            List <String> targetSection = sectionMap.get(portWWN);
            ParserConfig config = new ParserConfig();
            config.setTask("LunMapping");
            Instruction instruction = new Instruction();
            instruction.setCommand("dummy");
            // The section lines are supplied as the output to parse, as in the other per-section
            // parses in this class.
            instruction.setCommandOutput(targetSection);
            instruction.setTitle("LUN,Size,OS LUN Name,LUN OS Name,WWULN");
            // Rows start at each "Product Vendor" line, so each LUN block becomes one record.
            instruction.setInstanceStr("Product Vendor");
            instruction.setType(Instruction.ROW);
            config.setInstruction(instruction);

            ConfigurableParser parser = new ConfigurableParser(serverConfig);
            List generalAttrObjects = parser.parseToMaps(config);
            Iterator generalAttrIt = generalAttrObjects.iterator();
            
            while (generalAttrIt.hasNext()) {
                HostResourceObject hro = (HostResourceObject) generalAttrIt.next();
                // The two layouts name the OS disk column differently; "OS LUN Name" is preferred
                // over "LUN OS Name", and the result may still be null.
                String osLunName = (String) hro.get("OSLUNName");
                if (osLunName == null)
                	osLunName = (String) hro.get("LUNOSName");

                String size = null;
                try {
                    // A size that fails to convert is logged and stored as null; unlike the other
                    // overload, the record is kept and parseSuccess is left alone.
                    size = ParserUtil.getStringInKb((String) hro.get("Size"));
                } catch (Exception e) {
                    LogWriter.log.error("Fail to convert the size to Kb from qlogic for hba " + hbaPortWWN, e);
                }

                HostResourceObject lunHro = new HostResourceObject();
                lunHro.put("portWWN", hbaPortWWN);
                lunHro.put("HBAdeviceName", hbaDeviceName);
                // arrayPortWWN is the trimmed section key as printed; matches() compares it with
                // the target's PortName, also as printed, with no reformatting on either side.
                lunHro.put("arrayPortWWN", portWWN);
                lunHro.put("scsiOSLun", (String) hro.get("LUN"));
                lunHro.put("rawDiskPath", osLunName);
                lunHro.put("sizeKB", size);
                lunHro.put("WWULN", (String) hro.get("WWULN"));
                lunInfo.add(lunHro);
            }
        }
        //complete WWULN values that continue on the following output line

        updateWWULN(lunInfo, output);
    }

    /**
     * Joins WWULN values that wrap onto a second line. The n-th line starting with "WWULN" is
     * paired by position with lunInfo entry n-1, which relies on one WWULN line per record in the
     * same order. If the next line starts with a space or tab and is not blank, the text after the
     * first ':' is joined to the trimmed continuation with a dash. For example, "WWULN: AA-BB"
     * followed by "    CC-DD" stores "AA-BB-CC-DD". The line after each WWULN line is consumed
     * either way.
     */
    public void updateWWULN (List <HostResourceObject> lunInfo, List <String> output) {
        Iterator <String> it = output.iterator();

        int count = 0;

        while (it.hasNext()) {
            String line = it.next();

            if (!line.startsWith("WWULN"))
                continue;

            ++count;

            // A WWULN line at the very end has no continuation to read, so scanning stops.
            if (!it.hasNext())
                break;

            String nextLine = it.next();
            if (!nextLine.isEmpty() && (nextLine.charAt(0) == ' ' || nextLine.charAt(0) == '\t')) {
                nextLine = nextLine.trim();
                if ("".equals(nextLine))
                    continue;
                int idx = line.indexOf(':');

                if (idx != -1) {
                    String wwuln = line.substring(idx + 1).trim() + "-" + nextLine;

                    // count is 1-based, so the n-th WWULN line updates index n-1, and WWULN lines
                    // beyond lunInfo.size() are ignored.
                    if (count <= lunInfo.size())
                        lunInfo.get(count - 1).put("WWULN", wwuln);
                }
            }
        }
    }

    /**
     * Turns dashes into colons and upper-cases the result, so "aa-bb-cc" becomes "AA:BB:CC"; null
     * stays null.
     */
    public String format_wwn_qlogic (String wwn) {
        if (wwn == null)
            return null;
        wwn = wwn.replace("-", ":");
        return wwn.toUpperCase();
    }

    /**
     * The inverse of format_wwn_qlogic, so "aa:bb:cc" becomes "AA-BB-CC"; getTargetInformation and
     * matches use it to compare colon-form HBA WWNs with dash-form listing keys.
     */
    public String reformat_wwn_qlogic (String wwn) {
        if (wwn == null)
            return null;
        wwn = wwn.replace(":", "-");
        return wwn.toUpperCase();
    }

    /**
     * Joins every LUN with every target that matches() accepts, so a LUN can yield zero, one or
     * several rows. The LUN's entries are copied first and the target's after, so on shared keys
     * (portWWN, arrayPortWWN) the target's values win, while rawDiskPath, sizeKB, WWULN and
     * scsiOSLun come only from the LUN.
     */
    private List <HostResourceObject> mergeLunDetails (List <HostResourceObject> targets, List <HostResourceObject> luns) {
        List <HostResourceObject> merged = new ArrayList <HostResourceObject>();
        for (HostResourceObject lun : luns) {
            for (HostResourceObject target : targets) {
                if (matches(target, lun)) {
                    HostResourceObject details = new HostResourceObject();
                    details.putAll(lun);
                    details.putAll(target);
                    merged.add(details);
                }
            }

        }
        return merged;
    }

    /**
     * Returns the accumulated failure flag; read it after the collection methods have run, since
     * each of them can clear it.
     */
    public boolean getParseSuccess () {
        return this.parseSuccess;
    }

    /**
     * Matches on the array port WWN and the HBA port WWN. targetNodeWwn and lunNodeWwn hold HBA
     * port WWNs: the target's is already in dash form, and the LUN's colon form is converted with
     * reformat_wwn_qlogic. Missing values become "", so two missing values compare as equal.
     */
    private boolean matches (HostResourceObject target, HostResourceObject lun) {
        String targetPortWwn = getNonNull(target.get("arrayPortWWN"));
        String targetNodeWwn = getNonNull(target.get("portWWN"));
        String lunPortWwn = getNonNull(lun.get("arrayPortWWN"));
        String lunNodeWwn = getNonNull(reformat_wwn_qlogic((String) lun.get("portWWN")));
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("{}", targetPortWwn);
            LogWriter.log.debug("{}", lunPortWwn);
            LogWriter.log.debug("{}", targetNodeWwn);
            LogWriter.log.debug("{}", lunNodeWwn);
        }
        if (targetPortWwn.equals(lunPortWwn) && targetNodeWwn.equals(lunNodeWwn)) {
            return true;
        }
        return false;
    }

    /**
     * Maps null to "" and anything else to its toString.
     */
    private String getNonNull (Object o) {
        return (o == null) ? "" : o.toString();
    }

    /**
     * Top-level entry point returning a map with the keys HBAPort, HBAAttribute and LunMapping, or
     * null when no HBA port is found; in that case it first registers the CLI to be skipped on
     * serverConfig. Attributes and LUN data are gathered only after the port list exists.
     * physicalDiskList is used only to supply rawDiskPath to mappings that lack one.
     */
    public Map <String, List <HostResourceObject>> getFromQLogicCard (List physicalDiskList) throws Exception {
        //Get all HBA within the system
        List <HostResourceObject> hbaInfoObject = getHbaInformation();
        List <HostResourceObject> hbaInfoUpdatedObject = null;
        // Null (a failed fetch) and empty (no accepted rows) are handled the same way: the skip
        // key depends on the invocation type, and null is returned before any attribute or LUN
        // work.
        if (hbaInfoObject != null) {
            if (hbaInfoObject.size() == 0) {
                if (LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("QLogic Hba Cards are not found from Qlogic CLI");
                if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
                	serverConfig.addSkipSoftware("QLOGIC_CLI_COPY_COMMANDS");
                else
                	serverConfig.addSkipSoftware("G_QLOGIC_CLI");
                
                return null;
            }
        } else {
            if (LogWriter.log.isDebugEnabled())
                LogWriter.log.debug("QLogic Hba Cards are not found from Qlogic CLI");
            if (serverConfig.getInvocationType() == InvocationType.COPY_FILES_EXECUTE)
            	serverConfig.addSkipSoftware("QLOGIC_CLI_COPY_COMMANDS");
            else
            	serverConfig.addSkipSoftware("G_QLOGIC_CLI");
            return null;
        }

        // WWNs are rewritten in place, so hbaInfoObject and hbaInfoUpdatedObject share the same
        // objects, and getWindowsLunInformation below sees the colon form.
        hbaInfoUpdatedObject = new ArrayList <HostResourceObject>();
        for (int i = 0; i < hbaInfoObject.size(); ++i) {
            HostResourceObject source = hbaInfoObject.get(i);
            source.put("portWWN", format_wwn_qlogic((String) source.get("portWWN")));
            source.put("nodeWWN", format_wwn_qlogic((String) source.get("nodeWWN")));
            hbaInfoUpdatedObject.add(source);
        }

        Map <String, List <HostResourceObject>> data = new HashMap <String, List <HostResourceObject>>();
        data.put("HBAPort", hbaInfoUpdatedObject);

        //Get all HBA attributes
        List <HostResourceObject> hbaAttributeObject = getHbaAttributeInformation();
        // May be null when getHbaAttributeInformation found no output or rows; the key is added
        // either way.
        data.put("HBAAttribute", hbaAttributeObject);

        //Get all LUN information, depends on getHbaInformation
        List <HostResourceObject> lunInfoObject = getWindowsLunInformation(hbaInfoObject);

        // A mapping and a physical disk match on equal bus, target and LUN number; the first match
        // ends the disk scan, and its rawDiskPath is copied only when the mapping has none. All
        // three keys must be present on each mapping, because equals is called on them.
        if (lunInfoObject != null && physicalDiskList != null && physicalDiskList.size() > 0) {
            for (int i = 0; i < lunInfoObject.size(); ++i) {
                HostResourceObject source = lunInfoObject.get(i);
                for (int diskIndex = 0; diskIndex < physicalDiskList.size(); ++diskIndex) {
                    HostResourceObject phyDisk = (HostResourceObject) physicalDiskList.get(diskIndex);
                    if (source.get("scsiBusNumber").equals(phyDisk.get("scsiBusNumber"))
                            && source.get("scsiTargetNumber").equals(phyDisk.get("scsiTargetNumber"))
                            && source.get("scsiOSLun").equals(phyDisk.get("scsiOSLun"))) {
                        if (source.get("rawDiskPath") == null)
                            source.put("rawDiskPath", phyDisk.get("rawDiskPath"));
                        break;
                    }
                }
            }
        }
        // LunMapping is null when the target listing could not be fetched.
        data.put("LunMapping", lunInfoObject);
        return data;
    } 
}
