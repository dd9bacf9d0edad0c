/*
 * Builds the list of system drives by running two listing commands and joining their results. The
 * sd-list -R table supplies device ID, rack label and SD label. The sd-list --wwn -C attribute
 * output supplies every other field and forms the returned list. After both are parsed, each drive
 * from the second output takes its label and array serial number from the first-output drive with
 * the same device ID. Only the second command is required: its failure throws, while a failed
 * first command is logged and parsing still runs on a null stdout.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.driver.hnas11;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.spi.parser.TabularIndexDataParser;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11.HNAS11SystemDrive;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSystemDrive;
import com.renvizo.dc.util.CapacityUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HNAS11SystemDriveParser implements JavaInstructionImplInterface {


    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
            HashMap<String, String> context, Object... args) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + getClass().getName());

        String command = HNASUtil.createCommand(subSystemConfig, "sd-list -R");
        CommandStatus cmdStatus = subSystemConnector.getCommandResult(command);

        if (cmdStatus == null || !cmdStatus.isSuccess()) {
            LogWriter.log.warn("Command to get HNAS SystemDrive Information failed! <sd-list -R>");
        }
        // When the first command failed, null is passed to parse. If parse then returns null, the
        // list is empty and no label or serial number is copied below.
        final List<Object> sdList = populateDomainObjectSDListR(getParserContextSDListR().parse(cmdStatus != null ? cmdStatus.getStdout() : null));

        command = HNASUtil.createCommand(subSystemConfig, "sd-list --wwn -C");
        cmdStatus = subSystemConnector.getCommandResult(command);

        if (cmdStatus != null && cmdStatus.isSuccess()) {
            final ParserContext parserContext = getParserContext();
            final List<Object> sdListWWN = populateDomainObject(parserContext.parse(cmdStatus.getStdout()));

            // copy label and array serial number from the sd-list -R output
            for (Object sdWWN : sdListWWN) {
                final HNAS11SystemDrive wwn = (HNAS11SystemDrive) sdWWN;

                for (Object sd : sdList) {
                    final HNAS11SystemDrive sdR = (HNAS11SystemDrive) sd;
                    // Matching ignores letter case and scans every -R entry, so when several
                    // entries share an ID, the last one's values win.
                    if (sdR.getDeviceID().equalsIgnoreCase(wwn.getDeviceID())) {
                        wwn.setLabel(sdR.getLabel());
                        wwn.setArraySerialNumber(sdR.getArraySerialNumber());
                    }
                }
            }

            // Drives with no match in the -R output keep no label or array serial number, since
            // populateDomainObject sets neither.
            return sdListWWN;
        } else {
            LogWriter.log.error("Command to get HNAS SystemDrive Information failed! <sd-list --wwn -C>");
            throw new DriverException("Command to get HNAS SystemDrive Information failed! <sd-list --wwn -C>");
        }
    }

    /**
     * Table layout for the sd-list -R output, with the title at row 1. The column names are the
     * keys read in populateDomainObjectSDListR.
     */
    public ParserContext getParserContextSDListR() {

        final ParserContext parserContext = new ParserContext();
        final Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser(new TabularIndexDataParser());
        attributeMap.put("titleRow", "1");
        attributeMap.put("title", "Device,Status,Alw,Cap/GB,Rack label,SD label,Lun,In span"); // Rack
                                                                                                            // label -
                                                                                                            // array
                                                                                                            // serial
                                                                                                            // num ; SD
                                                                                                            // label -
                                                                                                            // drive
                                                                                                            // label
        parserContext.setAttributes(attributeMap);

        return parserContext;
    }

    /**
     * Only Device, Rack label and SD label are read from each row; the other columns are parsed
     * but not used.
     */
    public List<Object> populateDomainObjectSDListR(List<ParseResultObject> result) {
        final List domainObjectList = new ArrayList<Object>();
        if (result != null) {
            for (final ParseResultObject parsedObject : result) {
                final HNASSystemDrive domainObject = new HNAS11SystemDrive();

                // Asterisks are stripped and the value trimmed so IDs compare with the Device ID
                // values of the WWN output; for example, "12*" becomes "12".
                domainObject.setDeviceID(StringUtil.castToString(parsedObject.get("Device")).replaceAll("\\*", "").trim());
                domainObject.setArraySerialNumber(StringUtil.castToString(parsedObject.get("Rack label")));
                domainObject.setLabel(StringUtil.castToString(parsedObject.get("SD label")));

                domainObjectList.add(domainObject);

                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug(domainObject.toString());
                }
            }
        } else {
            return domainObjectList;
        }

        return domainObjectList;
    }

    /**
     * Attribute-value layout for the sd-list --wwn -C output. Device ID is passed as instanceStr,
     * and the title names are the keys read in populateDomainObject.
     */
    public ParserContext getParserContext() {
        final ParserContext parserContext = new ParserContext();
        final Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser(new AttributeValueDataParser());
        attributeMap.put("instanceStr", "Device ID");
        attributeMap.put("title",
                "Device ID,Comment,Capacity,Status,Role,Access,Used in span,Type,Submodel,Luid,Blocksize,Superflush,Lun,Serial number,Site ID,Tier,HDS ctrlr port,HDS dev name,Ctl node names,Ctl port name,Cod signature,Engraving,Unloadable Cod,Encroachment,SD group,Space used,Filesystem Cod,Span in Cod");
        parserContext.setAttributes(attributeMap);
        return parserContext;
    }

    /**
     * Builds one drive per parsed record, copying text fields as they are. Blocksize and Lun are
     * converted to integers and Unloadable Cod to a boolean through StringUtil.
     */
    public List<Object> populateDomainObject(List<ParseResultObject> result) {
        final List domainObjectList = new ArrayList<Object>();
        // A null result gives an empty list, never null.
        if (result != null) {
            for (ParseResultObject parsedObject : result) {
                final HNASSystemDrive domainObject = new HNAS11SystemDrive();

                domainObject.setAccessStatus(StringUtil.castToString(parsedObject.get("Access")));
                domainObject.setBlocksize(StringUtil.stringToInt(StringUtil.castToString(parsedObject.get("Blocksize"))));

                // Capacity is the first figure CapacityUtil finds in the field; when none is
                // found, capacity is left unset.
                final List<Long> capacity = CapacityUtil.getCapacities(StringUtil.castToString(parsedObject.get("Capacity")));
                if (capacity != null && !capacity.isEmpty()) {
                    domainObject.setCapacity(capacity.get(0));
                }

                domainObject.setSdComment(StringUtil.castToString(parsedObject.get("Comment")));
                domainObject.setCtlNodeNames(StringUtil.castToString(parsedObject.get("Ctl node names")));
                domainObject.setCtlPortName(StringUtil.castToString(parsedObject.get("Ctl port name")));
                domainObject.setDeviceID(StringUtil.castToString(parsedObject.get("Device ID")));
                domainObject.setFilesystemCod(StringUtil.castToString(parsedObject.get("Filesystem Cod")));
                domainObject.setHdsCtrlrPort(StringUtil.castToString(parsedObject.get("HDS ctrlr port")));
                domainObject.setHdsDevName(StringUtil.castToString(parsedObject.get("HDS dev name")));
                domainObject.setLuid(StringUtil.castToString(parsedObject.get("Luid")));
                domainObject.setLun(StringUtil.stringToInt(StringUtil.castToString(parsedObject.get("Lun"))));
                domainObject.setRole(StringUtil.castToString(parsedObject.get("Role")));
                domainObject.setSdGroup(StringUtil.castToString(parsedObject.get("SD group")));
                domainObject.setSerialnumber(StringUtil.castToString(parsedObject.get("Serial number")));
                domainObject.setSiteId(StringUtil.castToString(parsedObject.get("Site ID")));

                final List<Long> capacity1 = CapacityUtil.getCapacities(StringUtil.castToString(parsedObject.get("Space used")));
                if (capacity1 != null && capacity1.size() > 2) {
                    // This takes the third capacity figure, so the field is expected to carry at
                    // least three. The check above skips fields that carry fewer.
                    domainObject.setSpaceUsed(capacity1.get(2));
                }

                domainObject.setStatus(StringUtil.castToString(parsedObject.get("Status")));
                domainObject.setSubmodel(StringUtil.castToString(parsedObject.get("Submodel")));
                domainObject.setSuperflush(StringUtil.castToString(parsedObject.get("Superflush")));
                domainObject.setTier(StringUtil.castToString(parsedObject.get("Tier")));
                domainObject.setType(StringUtil.castToString(parsedObject.get("Type")));
                domainObject.setUnloadableCod(StringUtil.stringToBoolean(StringUtil.castToString(parsedObject.get("Unloadable Cod"))));

                // Used in span is reduced to the text between its first two single quotes,
                // trimmed, so "Yes 'span1 '" stores "span1". Without a closing quote the field is
                // left unset.
                final String usedInSpan = StringUtil.castToString(parsedObject.get("Used in span"));
                if (usedInSpan != null) {
                    final int sIndex = usedInSpan.indexOf("'");
                    final int lIndex = usedInSpan.indexOf("'", sIndex + 1);
                    // stores the quoted span instance name
                    if (sIndex > -1 && lIndex > sIndex) {
                    	domainObject.setUsedInSpan(usedInSpan != null ? usedInSpan.substring(sIndex + 1, lIndex).trim() : null);
                    }
                }

                // Label and array serial number are not set here; process copies them in from the
                // -R output.
                domainObjectList.add(domainObject);

                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug(domainObject.toString());
                }
            }
        } else {
            return domainObjectList;
        }
        return domainObjectList;
    }
}
