/*
 * Runs one or more table queries through a subsystem connector, parses each table's
 * comma-delimited output into rows, and turns those rows into Cisco zone domain objects. process
 * splits the command and type strings in step and fetches each table. It parses the output with a
 * parser context chosen by the table name before the first comma, and collects the rows in a map
 * keyed by that name. The map overload of populateDomainObject builds zone, alias and member
 * objects, links each member to its parent zone or alias, and copies alias names onto zone members
 * that share a WWN. Membership columns arrive as hex octet strings whose set bits become 1-based
 * index lists.
 */
package com.renvizo.dc.subsystem.cisco.cisco.driver.parsers;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.spi.parser.SNMPTabularDataParser;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.cisco.cisco.domain.CiscoSNMPZone;
import com.renvizo.dc.subsystem.cisco.cisco.domain.CiscoSNMPZoneAlias;
import com.renvizo.dc.subsystem.cisco.cisco.domain.CiscoSNMPZoneMember;
import com.renvizo.dc.subsystem.cisco.cisco.driverInterface.CiscoSNMPZoneAliasInt;
import com.renvizo.dc.subsystem.cisco.cisco.driverInterface.CiscoSNMPZoneInt;
import com.renvizo.dc.subsystem.cisco.cisco.driverInterface.CiscoSNMPZoneMemberInt;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields, so each call builds its own maps and lists and calls share no state.
 */
public class CiscoZoneParser implements JavaInstructionImplInterface {

    /**
     * Expects context entries "command" and "type" holding ":::"-separated lists, where the i-th
     * type goes with the i-th command. Each command's first comma-separated token, such as
     * zoneInfo, is both the parser-selection key and the map key. Returns the zone-member objects
     * from populateDomainObject(Map), or throws DriverException when any command fails.
     */
    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... arguments) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());
        List<Object> domainObjectList = new ArrayList<Object>();
        String command = context.get("command");
        String type = context.get("type");
        CommandStatus cmdStatus = null;
        Map<String, List<ParseResultObject>> mapOfParseResultObject = new HashMap<String, List<ParseResultObject>>();
        String[] commands = command.split(":::");
        String[] types = type.split(":::");
        for (int i = 0; i < commands.length; i++) {
            cmdStatus = subSystemConnector.getCommandResult(commands[i], types[i]);
            // Stops at the first failed command; cmdStatus then stays on that failure, so the
            // check after the loop throws instead of building partial results.
            if (!cmdStatus.isSuccess()) {
                break;
            }
            List<ParseResultObject> result = getParserContext(commands[i]).parse(cmdStatus.getStdout());
            // A repeated table name replaces the earlier table's rows, since the map keeps one
            // list per name.
            String tableName = commands[i].split(",")[0];
            mapOfParseResultObject.put(tableName, result);
        }
        // cmdStatus reflects only the last command attempted; because the loop breaks on failure,
        // success here means every command succeeded.
        if (cmdStatus != null && cmdStatus.isSuccess()) {
            domainObjectList = populateDomainObject(mapOfParseResultObject);
            return domainObjectList;
        } else {
            LogWriter.log.error("Command to get Cisco Zone Information failed!");
            throw new DriverException("Command to get Cisco Zone Information failed!");
        }
    }

    /**
     * Builds a tabular parser context whose first row is the title row and whose columns are split
     * on commas. The column names are picked by the table name before the first comma and must
     * match the keys read in populateDomainObject(Map); any table name other than the three known
     * ones gets no title attribute.
     */
    public ParserContext getParserContext(String command) {
        ParserContext parserContext = new ParserContext();
        Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser(new SNMPTabularDataParser());
        attributeMap.put("titleRow", "1");
        String tableType = command.split(",")[0];
        if (tableType.equals("zoneInfo"))
            attributeMap.put("title", "indexValue,zoneName,zoneMemberList,zoneAliasList,zoneRowStatus");
        else if (tableType.equals("zoneAliasInfo"))
            attributeMap.put("title", "indexValue,zoneAliasName,zoneAliasMemberList,zoneAliasRowStatus");
        else if (tableType.equals("zoneMemberInfo"))
            attributeMap.put("title", "indexValue,zoneMemberFormat,zoneMemberID,zoneMemberLunID,zoneMemberRowStatus");    
        attributeMap.put("delimiter", ",");
        parserContext.setAttributes(attributeMap);
        return parserContext;
    }
    /**
     * Same setup as the overload, but with a fixed zone column list whose first column is
     * zoneIndex, matching the key read by populateDomainObject(List) rather than the indexValue
     * key of the map path.
     */
    public ParserContext getParserContext() {
        ParserContext parserContext = new ParserContext();
        Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser(new SNMPTabularDataParser());
        attributeMap.put("titleRow", "1");
        attributeMap.put("title", "zoneIndex,zoneName,zoneMemberList,zoneAliasList,zoneRowStatus");
        attributeMap.put("delimiter", ",");
        parserContext.setAttributes(attributeMap);
        return parserContext;
    }

    /**
     * Turns rows of a single zone table into CiscoSNMPZone objects with name, table index and
     * decoded member and alias lists; a null result gives an empty list. Unlike the map path, it
     * sets no VSAN, zone index or row status.
     */
    public List<Object> populateDomainObject(List<ParseResultObject> result) {
        List<Object> domainObjectList = new ArrayList<Object>();
        if (result != null) {
            for (ParseResultObject parsedObject : result) {
                CiscoSNMPZone zone = new CiscoSNMPZone();
                String name = StringUtil.castToString(parsedObject.get("zoneName"));
                zone.setZoneName(name);
                zone.setZoneTableIndex((String)parsedObject.get("zoneIndex"));
                List<Integer> zoneMembersList = new ArrayList<Integer>();
                String zoneMemListStr = (String)parsedObject.get("zoneMemberList");
                String zoneMemOctStr = null;
                // Only a value beginning with 0x is decoded, using the hex digits between the
                // prefix and the first colon; any other value leaves the member list empty.
                if (zoneMemListStr != null && zoneMemListStr.length() > 0) {
                    if (!zoneMemListStr.startsWith("0x")) {
                        zoneMemOctStr= null;
                    } else {
                        zoneMemOctStr = zoneMemListStr.substring(2, zoneMemListStr.indexOf(":"));
                    }
                }
                if (zoneMemOctStr != null && zoneMemOctStr.length() > 0) {
                    int len = zoneMemOctStr.length();
                    byte[] zoneMemBytes = new byte[len / 2];
                    // Packs each pair of hex digits into one byte, high digit in the upper four
                    // bits; for example "A0" gives 0xA0.
                    for (int i = 0; i < len; i += 2) {
                        zoneMemBytes[i / 2] = (byte) ((Character.digit(zoneMemOctStr.charAt(i), 16) << 4) + Character.digit(zoneMemOctStr.charAt(i + 1), 16));
                    }
                    for (int i = 0; i < zoneMemBytes.length; i++) {
                        Byte b = zoneMemBytes[i];
                        // Reads bits from most significant to least: a negative signed byte means
                        // its top bit is set, and the shift moves the next bit into that position.
                        // Bit j of byte i maps to id i*8+j+1, so 0xA0 (10100000) as byte 0 yields
                        // ids 1 and 3.
                        for (int j = 0; j < 8; j++) {
                            if (b.byteValue() < 0) {
                                int memberId = (i * (8) + j + 1);
                                zoneMembersList.add(memberId);
                            }
                            b = (byte) (b.byteValue() << 1);
                        }
                    }
                }
                zone.setZoneMemberList(zoneMembersList);
                List<Integer> zoneAliasList = new ArrayList<Integer>();
                String zoneAlsListStr = StringUtil.castToString(parsedObject.get("zoneAliasList"));
                String zoneAlsOctStr = null;
                // Decoded the same way as the member list: 0x prefix required, digits up to the
                // first colon, set bits as 1-based ids.
                if (zoneAlsListStr != null && zoneAlsListStr.length() > 0) {
                    if (!zoneAlsListStr.startsWith("0x")) {
                        zoneAlsOctStr= null;
                    } else {
                        zoneAlsOctStr = zoneAlsListStr.substring(2, zoneAlsListStr.indexOf(":"));
                    }
                }
                if (zoneAlsOctStr != null && zoneAlsOctStr.length() > 0) {
                    int len = zoneAlsOctStr.length();
                    byte[] zoneAlsBytes = new byte[len / 2];
                    for (int i = 0; i < len; i += 2) {
                        zoneAlsBytes[i / 2] = (byte) ((Character.digit(zoneAlsOctStr.charAt(i), 16) << 4) + Character.digit(zoneAlsOctStr.charAt(i + 1), 16));
                    }
                    for (int i = 0; i < zoneAlsBytes.length; i++) {
                        Byte b = zoneAlsBytes[i];
                        for (int j = 0; j < 8; j++) {
                            if (b.byteValue() < 0) {
                                int aliasId = (i * (8) + j + 1);
                                zoneAliasList.add(aliasId);
                            }
                            b = (byte) (b.byteValue() << 1);
                        }
                    }
                }
                zone.setZoneAliasList(zoneAliasList);
                domainObjectList.add(zone);
            }
            return domainObjectList;
        }
        return domainObjectList;
    }
    
    /**
     * Builds domain objects from every parsed table, then links members to their parents in a
     * second pass. Linking waits until all tables are read because the HashMap key set has no
     * fixed order, so members may be parsed before the zones or aliases they refer to. Only
     * members whose type index is 1 are returned; zone and alias objects serve only for lookup.
     */
    public List<Object> populateDomainObject(Map<String, List<ParseResultObject>> resultFromSNMPTables) {    
        Iterator itr = resultFromSNMPTables.keySet().iterator();
        Map<String, String> zoneInfo = new HashMap<String, String>();
        Map<String, String> zoneAliasInfo = new HashMap<String, String>();
        Map<String, String> zoneMemberInfo = new HashMap<String, String>();
        List<CiscoSNMPZoneInt> zoneDomainObjList = new ArrayList<CiscoSNMPZoneInt>();
        List<CiscoSNMPZoneMemberInt> zoneMemberDomainObjList = new ArrayList<CiscoSNMPZoneMemberInt>();
        List<CiscoSNMPZoneAliasInt> zoneAliasDomainObjList = new ArrayList<CiscoSNMPZoneAliasInt>();
        List<Object> list = new ArrayList<Object>();
        Set<String> tableNames = resultFromSNMPTables.keySet();
        List<Object> zoneDomainObjListForZone = new ArrayList<Object>();
        List<Object> zoneDomainObjListForAlias = new ArrayList<Object>();
        // Table names other than zoneInfo, zoneMemberInfo and zoneAliasInfo are skipped.
        for (String tableName : tableNames) {
            List<ParseResultObject> result = resultFromSNMPTables.get(tableName);
            if("zoneInfo".equals(tableName)){
                if (result != null) {
                    for (ParseResultObject parsedObject : result) {
                        CiscoSNMPZoneInt zoneDomainObj = new CiscoSNMPZone();
                        String indexValue = StringUtil.castToString(parsedObject.get("indexValue"));
                        // A zone row's indexValue holds two dot-separated parts, VSAN then zone
                        // index; "5.3" gives VSAN 5, zone 3, and the whole string is kept as the
                        // table index.
                        String[] indexValues = indexValue.split("\\.");
                        String vsanIndex = indexValues[0];
                        String zoneIndex = indexValues[1];
                        String zoneName = StringUtil.castToString(parsedObject.get("zoneName"));
                        zoneDomainObj.setZoneTableIndex(indexValue);
                        zoneDomainObj.setZoneVsanIndex(Integer.parseInt(vsanIndex));
                        zoneDomainObj.setZoneIndex(Integer.parseInt(zoneIndex));
                        zoneDomainObj.setZoneName(zoneName);
                        zoneDomainObj.setZoneMemberList(getListFromSNMPOctetString(StringUtil.castToString(parsedObject.get("zoneMemberList"))));
                        zoneDomainObj.setZoneAliasList(getListFromSNMPOctetString(StringUtil.castToString(parsedObject.get("zoneAliasList"))));
                        zoneDomainObj.setZoneRowStatus(Integer.parseInt(StringUtil.castToString(parsedObject.get("zoneRowStatus"))));
                        zoneDomainObjList.add(zoneDomainObj);
                        zoneInfo.put(vsanIndex + ":::" + zoneIndex, zoneName);
                    }
                }
            }else if("zoneMemberInfo".equals(tableName)){
                if (result != null) {
                    for (ParseResultObject parsedObject : result) {
                        CiscoSNMPZoneMemberInt zoneMemberDomainObj = new CiscoSNMPZoneMember();
                        String indexValue = StringUtil.castToString(parsedObject.get("indexValue"));
                        String[] indexValues = indexValue.split("\\.");
                        String vsanIndex = indexValues[0];
                        String zoneMemberTypeIndex = indexValues[1];
                        String zoneMemberParentIndex = indexValues[2]; 
                        String zoneMemberIndex = indexValues[3];                                                
                        // The zoneMemberID column is stored as the member's WWN, which the final
                        // pass uses to pair zone members with alias members.
                        String portWWN = StringUtil.castToString(parsedObject.get("zoneMemberID"));
                        zoneMemberDomainObj.setZoneMemberTableIndex(indexValue);
                        zoneMemberDomainObj.setVsanIndex(Integer.parseInt(vsanIndex));
                        zoneMemberDomainObj.setZoneMemberTypeIndex(Integer.parseInt(zoneMemberTypeIndex));
                        zoneMemberDomainObj.setZoneMemberParentIndex(Integer.parseInt(zoneMemberParentIndex));
                        zoneMemberDomainObj.setZoneMemberIndex(Integer.parseInt(zoneMemberIndex));
                        zoneMemberDomainObj.setZoneMemberFormat(Integer.parseInt(StringUtil.castToString(parsedObject.get("zoneMemberFormat"))));
                        zoneMemberDomainObj.setZoneMemberLunID(StringUtil.castToString(parsedObject.get("zoneMemberLunID")));
                        zoneMemberDomainObj.setZoneMemberRowStatus(Integer.parseInt(StringUtil.castToString(parsedObject.get("zoneMemberRowStatus"))));
                        zoneMemberDomainObj.setZoneMemberWWN(portWWN);                        
                        zoneMemberDomainObjList.add(zoneMemberDomainObj);
                        zoneMemberInfo.put(vsanIndex + ":::" + zoneMemberTypeIndex + ":::" + zoneMemberParentIndex + ":::" + zoneMemberIndex, portWWN);
                    }
                }
            }else if("zoneAliasInfo".equals(tableName)){
                if (result != null) {
                    for (ParseResultObject parsedObject : result) {
                        CiscoSNMPZoneAliasInt zoneAliasDomainObj = new CiscoSNMPZoneAlias();
                        String indexValue = StringUtil.castToString(parsedObject.get("indexValue"));
                        // An alias row's indexValue is VSAN then alias index, so "5.7" names alias
                        // 7 in VSAN 5.
                        String[] indexValues = indexValue.split("\\.");
                        String vsanIndex = indexValues[0];
                        String zoneAliasIndex = indexValues[1];
                        String zoneAliasName = StringUtil.castToString(parsedObject.get("zoneAliasName"));
                        zoneAliasDomainObj.setZoneAliasTableIndex(indexValue);
                        zoneAliasDomainObj.setVsanIndex(Integer.parseInt(vsanIndex));
                        zoneAliasDomainObj.setZoneAliasIndex(Integer.parseInt(zoneAliasIndex));
                        zoneAliasDomainObj.setZoneAliasRowStatus(Integer.parseInt(StringUtil.castToString(parsedObject.get("zoneAliasRowStatus"))));
                        zoneAliasDomainObj.setZoneAliasMemberList(getListFromSNMPOctetString(StringUtil.castToString(parsedObject.get("zoneAliasMemberList"))));
                        zoneAliasDomainObj.setZoneAliasName(StringUtil.castToString(parsedObject.get("zoneAliasName")));                
                        zoneAliasDomainObjList.add(zoneAliasDomainObj);                       
                        zoneAliasInfo.put(vsanIndex + ":::" + zoneAliasIndex, zoneAliasName);
                    }
                }
            }
        }            
        // Type 1 members take the name of the zone whose index and VSAN equal their parent index
        // and VSAN; type 2 members take the matching alias's name. A member with no matching
        // parent is still kept, with no name set, and members of any other type are dropped.
        for(CiscoSNMPZoneMemberInt zoneMemberDomainObject : zoneMemberDomainObjList){
            if(zoneMemberDomainObject.getZoneMemberTypeIndex() == 1){
                for(CiscoSNMPZoneInt zoneDomainObject : zoneDomainObjList){
                    if(zoneMemberDomainObject.getZoneMemberParentIndex() == zoneDomainObject.getZoneIndex() &&
                       zoneMemberDomainObject.getVsanIndex() == zoneDomainObject.getZoneVsanIndex()){
                        zoneMemberDomainObject.setZoneName(zoneDomainObject.getZoneName());
                        break;
                    }                    
                }
                zoneDomainObjListForZone.add(zoneMemberDomainObject);
            }else if(zoneMemberDomainObject.getZoneMemberTypeIndex() == 2){
                for(CiscoSNMPZoneAliasInt zoneAliasDomainObject : zoneAliasDomainObjList){
                    if(zoneMemberDomainObject.getZoneMemberParentIndex() == zoneAliasDomainObject.getZoneAliasIndex() &&
                       zoneMemberDomainObject.getVsanIndex() == zoneAliasDomainObject.getVsanIndex()){
                        zoneMemberDomainObject.setAliasName(zoneAliasDomainObject.getZoneAliasName());
                        break;
                    }                    
                }
                zoneDomainObjListForAlias.add(zoneMemberDomainObject);
            }
        }        
        for(Object zoneDomainObjForZone : zoneDomainObjListForZone){
            CiscoSNMPZoneMemberInt zoneMemberForZoneObj = (CiscoSNMPZoneMember)zoneDomainObjForZone;
            for(Object zoneDomainObjForAlias : zoneDomainObjListForAlias){
                CiscoSNMPZoneMemberInt zoneMemberForAliasObj = (CiscoSNMPZoneMember)zoneDomainObjForAlias;
                if(zoneMemberForAliasObj.getZoneMemberWWN().equals(zoneMemberForZoneObj.getZoneMemberWWN())){
                    if(zoneMemberForAliasObj.getVsanIndex() == zoneMemberForZoneObj.getVsanIndex()){
                        zoneMemberForZoneObj.setAliasName(zoneMemberForAliasObj.getAliasName());                        
                    }
                }
            }
        }                
        // The returned list holds only type 1 CiscoSNMPZoneMember objects, each with its zone name
        // and, where found, an alias name.
        return zoneDomainObjListForZone;
    }
    
    /**
     * Decodes a value of the form "0x<hex>:..." into the 1-based positions of its set bits,
     * reading each byte from its top bit down. For example "0x0180:" gives byte 0x01 (id 8) and
     * byte 0x80 (id 9), so [8, 9]. A null, empty or non-0x value returns an empty list.
     */
    private List getListFromSNMPOctetString(String snmpOctetString){
        List<Integer> ObjectList = new ArrayList<Integer>();
        String octetStringVar = null;
        if(snmpOctetString != null && snmpOctetString.length() > 0) {
            if (!snmpOctetString.startsWith("0x")) {
                    octetStringVar = null;
            } else {
                octetStringVar = snmpOctetString.substring(2, snmpOctetString.indexOf(":"));
            }
        }
        if (octetStringVar != null && octetStringVar.length() > 0) {
            int len = octetStringVar.length();
            byte[] stringToBytes = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                stringToBytes[i / 2] = (byte) ((Character.digit(octetStringVar.charAt(i), 16) << 4) + Character.digit(octetStringVar.charAt(i + 1), 16));
            }
            for (int i = 0; i < stringToBytes.length; i++) {
                Byte b = stringToBytes[i];
                for (int j = 0; j < 8; j++) {
                    if (b.byteValue() < 0) {
                        int memberId = (i * (8) + j + 1);
                        ObjectList.add(memberId);
                    }
                    b = (byte) (b.byteValue() << 1);
                }
            }
            return ObjectList;
        }        
        return ObjectList;
    }    
}
