/*
 * Reads SNMP tables from a switch agent over a v2c context and returns each one as comma-separated
 * text rows inside a CommandStatus. getCommandResult picks a table by the command's prefix. The
 * table method drops the leading OIDs from the comma-separated OID list and walks the remaining
 * columns with repeated bulk requests in getBulk. processTable then groups the collected
 * attributes into rows, and adIndex adds a header of column names and a running row number to each
 * row. connectionOpen must run before any request, because every request is built on the context
 * it creates, and connectionClose destroys that context.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AgentException;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Holds one agent context per instance. The OID-to-column-name maps are static, so all instances
 * share them.
 */
public class SnmpConnector implements SubSystemConnector {

    private String vendor;
    private String product;
    private String serverAddress;
    private int port;
    private String userId;
    private String password;
    private SnmpContextv2c snmp;
    private String communityString;
    /**
     * Passed to every bulk request as the maximum repetitions; each response then carries up to
     * this many rows of the requested columns.
     */
    private static int MAX_REPEATER = 10;
    private static int NON_REPEATER = 0;
    private static String ZONE_INFO = "zoneInfo";
    private static String ZONE_MEMBER_INFO = "zoneMemberInfo";
    private static String ZONE_ALIAS_INFO = "zoneAliasInfo";
    private static String ZONE_VSAN_INFO = "vsanInfo";
    /**
     * When true, and ValidateUtil.validate is 2, each command result is also handed to
     * ConnectorRawDataUtil.
     */
    private boolean rawdataControlFlag = true;
    /**
     * Despite the name, each map is keyed by a column OID and gives the column name. Only
     * getMibName reads these maps.
     */
    private static Map<String,String> mibNametomibOIDZone = new HashMap<String,String>();
    private static Map<String,String> mibNametomibOIDZoneMember = new HashMap<String,String>();
    private static Map<String,String> mibNametomibOIDZoneAlias = new HashMap<String,String>();
    private static Map<String,String> mibNametomibOIDVsan = new HashMap<String,String>();


    /**
     * The server address may carry a port after a colon. The host part is split off later, in
     * connectionOpen.
     */
    public SnmpConnector(String communityString, DriverConfig driverConfig, String vendor, String product) {
        this.serverAddress = driverConfig.getServerAddress();
        this.communityString = communityString;
        this.port = Integer.parseInt(serverAddress.contains(":") ? serverAddress
                .substring(serverAddress.indexOf(":") + 1) : "161");
        this.userId = driverConfig.getUserId();
        this.password = driverConfig.getPassword();
        this.vendor = vendor;
        this.product = product;
        // Every construction puts the same keys again. Each put replaces the earlier value, so the
        // shared maps keep the same content however many instances exist.
        mibNametomibOIDZone.put("1.3.6.1.4.1.9.9.294.1.1.7.1.1", "zoneIndex");
        mibNametomibOIDZone.put("1.3.6.1.4.1.9.9.294.1.1.7.1.2", "zoneName");
        mibNametomibOIDZone.put("1.3.6.1.4.1.9.9.294.1.1.7.1.3", "zoneMemberList");
        mibNametomibOIDZone.put("1.3.6.1.4.1.9.9.294.1.1.7.1.4", "zoneAliasList");
        mibNametomibOIDZone.put("1.3.6.1.4.1.9.9.294.1.1.7.1.6", "zoneRowStatus");
        mibNametomibOIDZoneAlias.put("1.3.6.1.4.1.9.9.294.1.1.9.1.2", "zoneAliasName");
        mibNametomibOIDZoneAlias.put("1.3.6.1.4.1.9.9.294.1.1.9.1.3", "zoneAliasMemberList");
        mibNametomibOIDZoneAlias.put("1.3.6.1.4.1.9.9.294.1.1.9.1.4", "zoneAliasRowStatus");
        mibNametomibOIDZoneMember.put("1.3.6.1.4.1.9.9.294.1.1.11.1.1", "zoneMemberTypeIndex");
        mibNametomibOIDZoneMember.put("1.3.6.1.4.1.9.9.294.1.1.11.1.2", "zoneIndex");
        mibNametomibOIDZoneMember.put("1.3.6.1.4.1.9.9.294.1.1.11.1.5", "zoneMemberID");
        mibNametomibOIDZoneMember.put("1.3.6.1.4.1.9.9.294.1.1.11.1.6", "zoneMemberLunID");
        mibNametomibOIDZoneMember.put("1.3.6.1.4.1.9.9.294.1.1.11.1.7", "zoneMemberRowStatus");
        mibNametomibOIDVsan.put("1.3.6.1.4.1.9.9.282.1.1.3.1.1", "vsanIndex");
        mibNametomibOIDVsan.put("1.3.6.1.4.1.9.9.282.1.1.3.1.2", "vsanName");
        mibNametomibOIDVsan.put("1.3.6.1.4.1.9.9.282.1.1.3.1.4", "vsanAdminState");
        mibNametomibOIDVsan.put("1.3.6.1.4.1.9.9.282.1.1.3.1.8", "vsanOperState");
        mibNametomibOIDVsan.put("1.3.6.1.4.1.9.9.282.1.1.3.1.9", "vsanRowStatus");
    }

    /**
     * Uses the community "public" and takes the server address from driverConfig.
     */
    public SnmpConnector(String vendor, String product, DriverConfig driverConfig) {
        this("public", driverConfig, vendor, product);
    }


    @Override
    public void connectionOpen() throws UnknownHostException {

        try {
            // Only the part before the first colon is used as the host. Any failure while creating
            // the context or setting the community is rethrown as UnknownHostException, with the
            // cause's message appended.
            this.snmp = new SnmpContextv2c(serverAddress.contains(":") ? serverAddress.substring(0,
                    serverAddress.indexOf(":")) : serverAddress, new Integer(port), "Standard");
            snmp.setCommunity(communityString);
        } catch (Exception e) {
            throw new UnknownHostException("Can't connect to snmp agent on switch: " + e.getMessage());
        }
    }

    @Override
    public CommandStatus getCommandResult(String command) {
        return null;
    }

    @Override
    public CommandStatus getCommandResult(String command, Map<String, String> input) throws Exception {
        return null;
    }

    @Override
    public CommandStatus getCommandResult(String complexTextCommand, String otherParameters) throws Exception {
        // A null or blank command gives null, not a CommandStatus.
        if (complexTextCommand == null || complexTextCommand.trim().isEmpty()) return null;

        CommandStatus cstatus = null;
        List<String> stdoutData = new ArrayList<String>();
        cstatus = new CommandStatus(complexTextCommand);
        List<String> stdErrData = null;

        try{
            // The command is matched by prefix, such as "zoneInfo,zoneIndex,zoneName". The text
            // after the prefix becomes the header row built by adIndex. A command that matches no
            // prefix leaves stdout as the empty list.
            if(complexTextCommand.startsWith(ZONE_INFO)) {
                stdoutData = getZoneInfo(complexTextCommand,otherParameters);
            } else if(complexTextCommand.startsWith(ZONE_MEMBER_INFO)) {
                stdoutData = getZoneMemberInfo(complexTextCommand,otherParameters);
            } else if(complexTextCommand.startsWith(ZONE_ALIAS_INFO)) {
                stdoutData = getZoneAliasInfo(otherParameters, complexTextCommand);
            } else if(complexTextCommand.startsWith(ZONE_VSAN_INFO)) {
                stdoutData = getVsanInfo(otherParameters,complexTextCommand);
            }

            if(complexTextCommand.equals("")) {
                getZoneInfo(otherParameters,complexTextCommand);
                getZoneMemberInfo(otherParameters,complexTextCommand);
                getZoneAliasInfo(otherParameters,complexTextCommand);
            }

        }catch(Exception e) {
            // Any failure in the table methods sets the exit status to 1 and puts the exception
            // message on stderr. stdout then keeps whatever was assigned before the failure.
            cstatus.setExitStatus(1);
            if(stdErrData == null) stdErrData = new ArrayList<String>();
            stdErrData.add(e.getMessage());
        } finally {
            // stderr stays null when nothing failed, so callers must handle a null stderr list.
            if(cstatus != null) {
                cstatus.setStdout(stdoutData);
                cstatus.setStderr(stdErrData);
            }
        }

        if(ValidateUtil.validate == 2) {
            if(rawdataControlFlag) {
                // Only the part before the first comma is passed on as the raw-data command name.
                // For example, "vsanInfo,vsanIndex,vsanName" becomes "vsanInfo".
                if(complexTextCommand.contains(","))  {
                    String s = complexTextCommand;
                    complexTextCommand = complexTextCommand.split(",")[0];
                }
                ConnectorRawDataUtil.setRawDataCommandStatus(complexTextCommand, vendor, product, serverAddress, cstatus);
            }
        }
        return cstatus;
    }

    @Override
    public void connectionClose() {
        // Requires an earlier successful connectionOpen, because snmp is only set there.
        snmp.destroy();
    }

    public List getZoneInfo(String complexTextCommand, String otherParameters) {
        String[] oidszoneTable = null;
        // The first entry of the OID list is dropped before polling. For five zone OIDs, only the
        // last four are requested, and they become the row's columns.
        oidszoneTable = updatedRequestOIDArray(otherParameters.split(","),1);
        /**
         * polling for zone table
         */
        Tuple resultsZoneTable = null;
        try {
            // A failed walk is printed here and not rethrown, unlike getZoneMemberInfo and
            // getZoneAliasInfo, which propagate the failure.
            resultsZoneTable = getBulk(oidszoneTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One running row number is prepended to each row, and the command's column names come
        // first as a header.
        return adIndex(1, processTable( oidszoneTable,  resultsZoneTable, "zone"), complexTextCommand);
    }

    public List getVsanInfo(String otherParameters,String complexTextCommand) {
        // Same steps as getZoneInfo: drop the first OID, walk the rest, group the values into rows
        // and number them.
        String[] oidsVsanTable = updatedRequestOIDArray(otherParameters.split(","),1);
        /**
         * polling for vsan table
         */
        Tuple resultsVsanTable = null;
        try {
            resultsVsanTable = getBulk(oidsVsanTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adIndex(1, processTable(oidsVsanTable, resultsVsanTable, "vsan"), complexTextCommand);

    }

    private static String getMibName(String responseOid,String tableName) {
        // Looks up the first 29 characters of the response OID. That is exactly the length of a
        // zone column OID such as the one ending in 7.1.2, so the row index suffix is cut off. A
        // response OID shorter than 29 characters makes substring throw. A vsan table name, or any
        // other unlisted name, gives null.
        String extractedKey = responseOid.substring(0,29);
        if(tableName.equals("zone"))
            return mibNametomibOIDZone.get(extractedKey);
        else if (tableName.equals("zoneMember"))
            return mibNametomibOIDZoneMember.get(extractedKey);
        else if (tableName.equals("zoneAlias"))
            return mibNametomibOIDZoneAlias.get(extractedKey);
        else
            return null;
    }


    public List getZoneMemberInfo(String complexTextCommand, String otherParameters) throws Exception {
        // Three leading OIDs are dropped here, not one. Three copies of the row number are then
        // prepended by adIndex, in their place.
        String[] oidszoneMemberTable = updatedRequestOIDArray(otherParameters.split(","),3);
        /**
         * polling for zoneMember table
         */
        Tuple resultsZoneMemberTable= getBulk(oidszoneMemberTable);
        return adIndex(3, processTable(oidszoneMemberTable, resultsZoneMemberTable, "zoneMember"), complexTextCommand);

    }

    /**
     * Unlike the zone and member methods, this one takes the OID list first and the command
     * second.
     */
    public List getZoneAliasInfo(String otherParameters, String complexTextCommand) throws Exception {

        String[] oidszoneAliasTable = updatedRequestOIDArray(otherParameters.split(","),1);
        /**
         * polling for zoneAlias table
         */
        Tuple resultsZoneAliasTable= getBulk(oidszoneAliasTable);
        return adIndex(1, processTable(oidszoneAliasTable, resultsZoneAliasTable, "zoneAlias"), complexTextCommand);

    }

    /*
     * not efficient for getting all values
     */
    public Tuple getBulkOld(String[] oids) throws Exception {
        // Each round sends a bulk request for the OIDs of the previous response, and adds every
        // value to the list until a null value or a response type of -126 is met. Rounds stop when
        // a chunk no longer contains the first column OID.
        String baseOids[] = oids.clone();
        Tuple snmpList = new Tuple();
        varbind[] responseVarBindArr = null;
        BlockPdu request = new BlockPdu(snmp);
        request.setPduType(3);
        request.setBulkParameters(NON_REPEATER, MAX_REPEATER);
        request.addOid(oids);
        responseVarBindArr = request.getResponseVariableBindings();

        int baseOidLength =baseOids.length;
        // Each chunk of baseOidLength varbinds is treated as one row; the first varbind of each
        // chunk is checked against the first column OID.
        int no_chunks =responseVarBindArr.length/baseOidLength ;
        boolean noMoreRowsToprocess = false;
        bulkrepeater:
        while(responseVarBindArr != null || responseVarBindArr.length > 0) {
            try {
                int comaprisonIndex = 0;
                for (int i = 0; i < no_chunks; i++) {
                    if(comaprisonIndex >= responseVarBindArr.length) {
                        continue;
                    }
                    if (responseVarBindArr[comaprisonIndex].getOid().toString().contains(baseOids[0])) {
                        comaprisonIndex = comaprisonIndex+baseOids.length;
                    } else {
                        noMoreRowsToprocess = true;
                        break;
                    }

                }
                int oidIndex = 0;
                // The next request asks for every OID of this response, not just the last row, so
                // the request size follows the response size.
                oids = new String[responseVarBindArr.length];

                for (varbind vb : responseVarBindArr) {
                    oids[oidIndex] = vb.getOid().toString();
                    oidIndex++;
                    AsnObject response = vb.getValue();
                    if (response != null && response.getRespType() != -126) {
                        snmpList.add(new Attribute(vb.getOid().toString(), String.class.getName(), response.toString()));
                    } else
                        break;
                }

                if (noMoreRowsToprocess)
                    break;

                request = new BlockPdu(snmp);
                request.setPduType(3);
                request.setBulkParameters(NON_REPEATER, MAX_REPEATER);
                request.addOid(oids);
                responseVarBindArr = request.getResponseVariableBindings();

            } catch(AgentException ae) {
                // A "No such name" error is logged and the loop goes on to the next round; any
                // other agent error is rethrown.
                if(ae.getMessage().contains("No such name")) {
                    LogWriter.log.error("No such name on " + serverAddress, ae.getMessage());
                    continue bulkrepeater;
                } else throw ae;
            }
        }

        LogWriter.log.debug("Repeating  varbind while loop exited");

        return snmpList;

    }

    /**
     * Walks the given column OIDs with repeated bulk requests and collects each OID and value as
     * an Attribute, in response order. OIDs that are already collected are not added twice. The
     * walk ends once a response holds a row that is not under the first column, or when the agent
     * reports "No such name". In that second case the attributes gathered so far are returned.
     */
    public Tuple getBulk(String[] oids) throws Exception  {

        String baseOids[] = oids.clone();
        Tuple snmpList = new Tuple();
        varbind[] responseVarBindArr = null;
        BlockPdu request = new BlockPdu(snmp);
        request.setPduType(3);
        request.setBulkParameters(NON_REPEATER, MAX_REPEATER);
        request.addOid(oids);
        try {
            responseVarBindArr = request.getResponseVariableBindings();
            int baseOidLength =baseOids.length;
            // With four columns and 40 varbinds, this gives 10 chunks, each taken as one row.
            int no_chunks =responseVarBindArr.length/baseOidLength ;
            boolean noMoreRowsToprocess = false;
            bulkrepeater:
            while(responseVarBindArr != null || responseVarBindArr.length > 0) {
                int comaprisonIndex = 0;
                for (int i = 0; i < no_chunks; i++) {
                    if(comaprisonIndex >= responseVarBindArr.length) {
                        continue;
                    }
                    // comaprisonIndex advances one row at a time while rows stay under the first
                    // column. It ends at the position just past the last matching row.
                    if (responseVarBindArr[comaprisonIndex].getOid().toString().contains(baseOids[0])) {
                        comaprisonIndex = comaprisonIndex + baseOids.length;
                    } else {
                        noMoreRowsToprocess = true;
                        break;
                    }
                }

                // If even the first row is outside the table, nothing from this response is kept.
                if (comaprisonIndex == 0 && noMoreRowsToprocess)
                    break;

                // continue the walk from the last complete row of this response
                oids = new String[baseOidLength];
                // For example, with four columns and comaprisonIndex 40, varbinds 36 to 39 become
                // the next request, in their original column order.
                for(int i=1;i<=baseOidLength;i++) {
                    oids[baseOidLength -i] = responseVarBindArr[comaprisonIndex-i].getOid().toString();
                }

                for (varbind vb : responseVarBindArr) {
                    AsnObject response = vb.getValue();
                    if (response != null && response.getRespType() != -126) {
                        // Adding stops at the first null value or response type -126. Varbinds
                        // past the table's end can still be added before that point; processTable
                        // later stops at them.
                        if (!snmpList.containsKey(vb.getOid().toString()))
                            snmpList.add(new Attribute(vb.getOid().toString(), String.class.getName(), response.toString()));
                    } else
                        break;
                }

                // The rows of the final response are added before leaving the loop, so they are
                // not lost.
                if (noMoreRowsToprocess)
                    break;

                request = new BlockPdu(snmp);
                request.setPduType(3);
                request.setBulkParameters(NON_REPEATER, MAX_REPEATER);
                request.addOid(oids);
                responseVarBindArr = request.getResponseVariableBindings();
            }

            LogWriter.log.debug("Repeating  varbind while loop exited");
        }catch (Exception ae) {
            // Any exception is caught here, not only AgentException. Only one whose message
            // contains "No such name" ends the walk quietly.
            if(ae.getMessage().contains("No such name")) {
                return snmpList;
            } else throw ae;
        }
        return snmpList;

    }


    /**
     * Walks one OID at a time with single next requests of type 2, starting at strOID. It stops
     * when a value is null or of response type -126, when the same OID comes back twice, or when
     * the returned OID no longer starts with strOID.
     */
    public Tuple getNext(String strOID) throws Exception {

        Tuple snmpList = new Tuple();
        String strNextOID = strOID;
        String strLastOID = null;
        varbind vb = null;
        BlockPdu request = new BlockPdu(snmp);
        request.setPduType(2);
        request.addOid(strOID);
        try {
            vb = request.getResponseVariableBinding();
            while ( vb != null) {
                strNextOID = vb.getOid().toString();
                AsnObject response = vb.getValue();
                // The startsWith test keeps the walk inside strOID's subtree. The comparison with
                // the last OID stops an agent that keeps returning the same OID.
                if (response != null && response.getRespType() != -126 && !strNextOID.equals(strLastOID) && strNextOID.startsWith( strOID )) {
                    strLastOID = strNextOID;
                    snmpList.add(new Attribute(strNextOID, String.class.getName(), response.toString()));
                    request = new BlockPdu(snmp);
                    request.setPduType(2);
                    request.addOid(strNextOID);
                    vb = request.getResponseVariableBinding();
                } else
                    break;
            }
        }   catch (AgentException ae) {
            // "No such name" ends the walk with what has been collected; any other agent error is
            // rethrown.
            if(ae.getMessage().contains("No such name")) {
                return snmpList;
            } else throw ae;
        }

        return snmpList;
    }

    public boolean isRawdataControlFlag() {
        return rawdataControlFlag;
    }

    public void setRawdataControlFlag(boolean rawdataControlFlag) {
        this.rawdataControlFlag = rawdataControlFlag;
    }

    /**
     * for test
     */
    public static void main (String args[]) {
        // Opens a connection and runs the four table commands. In each call, the first argument is
        // the prefix followed by the column names, and the second is the comma-separated column
        // OIDs.
        DriverConfig driverConfig = new DriverConfig();
        driverConfig.setServerPort(161);
        driverConfig.setServerAddress("172.16.1.132");
        SnmpConnector connectorSNMP = new SnmpConnector("public",driverConfig,"cisco","cisco");
        try {
            connectorSNMP.connectionOpen();
        } catch (Exception e) {
            LogWriter.log.error("Exception opening snmp connection to switch ");
        }
        try {
            // One zone OID is dropped before polling, so the four remaining OIDs are requested.
            // The header row still repeats all five names from the command.
            CommandStatus statusZoneInfo = connectorSNMP.getCommandResult("zoneInfo,zoneIndex,zoneName,zoneMemberList,zoneAliasList,zoneRowStatus","1.3.6.1.4.1.9.9.294.1.1.7.1.1,1.3.6.1.4.1.9.9.294.1.1.7.1.2,1.3.6.1.4.1.9.9.294.1.1.7.1.3,1.3.6.1.4.1.9.9.294.1.1.7.1.4,1.3.6.1.4.1.9.9.294.1.1.7.1.6");
            LogWriter.log.debug(statusZoneInfo.getStdData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommandStatus statusVsanInfo = connectorSNMP.getCommandResult("vsanInfo,vsanIndex,vsanName,vsanAdminState,vsanOperState,vsanRowStatus","1.3.6.1.4.1.9.9.282.1.1.3.1.1,1.3.6.1.4.1.9.9.282.1.1.3.1.2,1.3.6.1.4.1.9.9.282.1.1.3.1.4,1.3.6.1.4.1.9.9.282.1.1.3.1.8,1.3.6.1.4.1.9.9.282.1.1.3.1.9");
            LogWriter.log.debug(statusVsanInfo.getStdData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommandStatus statusZoneAliasInfo = connectorSNMP.getCommandResult("zoneAliasInfo,zoneAliasIndex,zoneAliasName,zoneAliasMemberList,zoneAliasRowStatus","1.3.6.1.4.1.9.9.294.1.1.9.1.1,1.3.6.1.4.1.9.9.294.1.1.9.1.2,1.3.6.1.4.1.9.9.294.1.1.9.1.3,1.3.6.1.4.1.9.9.294.1.1.9.1.4");
            LogWriter.log.debug(statusZoneAliasInfo.getStdData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CommandStatus statusZoneMemberInfo = connectorSNMP.getCommandResult("zoneMemberInfo,zoneMemberTypeIndex,zoneMemberParentIndex,zoneMemberIndex,zoneMemberFormat,zoneMemberID,zoneMemberLunID,zoneMemberRowStatus","1.3.6.1.4.1.9.9.294.1.1.11.1.1,1.3.6.1.4.1.9.9.294.1.1.11.1.2,1.3.6.1.4.1.9.9.294.1.1.11.1.3,1.3.6.1.4.1.9.9.294.1.1.11.1.4,1.3.6.1.4.1.9.9.294.1.1.11.1.5,1.3.6.1.4.1.9.9.294.1.1.11.1.6,1.3.6.1.4.1.9.9.294.1.1.11.1.7");
            LogWriter.log.debug(statusZoneMemberInfo.getStdData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds entries of the form name_row::value instead of comma-joined rows. The name comes from
     * getMibName, and the row count starts at 0. For example, the first zone name value becomes
     * "zoneName_0::value".
     */
    public List processTableFormatted(String[] tableOids, Tuple resultTable, String tableName) {
        List resultList = new ArrayList();
        int no_columns = tableOids.length;
        int rowIndex = 0; int counter =no_columns;
        boolean continueNewSetRow = true;
        outer:
        for(int i=0; i < resultTable.size(); i++) {
            boolean ifAttributeRequested=false;
            Attribute attribute = resultTable.get(i);
            LogWriter.log.debug("attribute "+ attribute.getName());
            for(String tableOID : tableOids) {
                if(attribute.getName().contains(tableOID)) {
                    ifAttributeRequested=true;
                    break;
                }
            }

            if(ifAttributeRequested ==  true)  {
                // A value that is already in the list, compared as a string, is skipped and does
                // not count toward the row. Two rows holding the same value therefore shift the
                // column count.
                if (!resultList.contains(attribute.getValue())) {
                    if(counter == 0) {
                        rowIndex = rowIndex+1;
                        counter = no_columns;
                        // When a new row starts on an attribute that is not under the first column
                        // OID, the whole scan ends.
                        if(!attribute.getName().startsWith(tableOids[0])) {
                            continueNewSetRow = false;
                        }
                    }
                    if(continueNewSetRow == false) {
                        break outer;
                    }
                    resultList.add(getMibName(attribute.getName(),tableName)+"_"+rowIndex+"::"+attribute.getValue());

                    counter--;
                }
                LogWriter.log.debug("ZoneTable.Col.name ::"+attribute.getName()+"val::"+attribute.getValue());

            }
        }
        return resultList;
    }

    /**
     * Groups the bulk results into rows of one value per requested column, and skips attributes
     * whose OID contains none of the column OIDs. With two columns, attributes A1, B1, A2, B2 give
     * "vA1,vB1" and then "vA2,vB2". The tableName argument is not read here.
     */
    public List<String> processTable(String[] tableOids, Tuple resultTable, String tableName) {
        List<Attribute> resultList = new ArrayList<Attribute>();
        List<String> result = new ArrayList<String>();
        int no_columns = tableOids.length;
        int rowIndex = 0; int counter =no_columns;
        boolean continueNewSetRow = true;
        int no_rows_processed=0;
        for(int i=0; i < resultTable.size(); i++) {
            no_rows_processed++;
            boolean ifAttributeRequested=false;
            Attribute attribute = resultTable.get(i);
            LogWriter.log.debug("attribute "+ attribute.getName());
            for(String tableOID : tableOids) {
                // The match uses contains, not startsWith, so the column OID may appear anywhere
                // in the attribute's OID.
                if(attribute.getName().contains(tableOID)) {
                    ifAttributeRequested=true;
                    break;
                }
            }
            // A row is written when the attribute after its last value is reached, or after the
            // loop for the last row. That attribute must start with the first column OID, or
            // processing stops there.
            if(counter == 0) {
                result.add(joinRow("", resultList, true));
                resultList = new ArrayList<Attribute>();  // start collecting the next row
                rowIndex = rowIndex+1;
                counter = no_columns;
                if(!attribute.getName().startsWith(tableOids[0])) {
                    continueNewSetRow = false;
                }
            }
            if(continueNewSetRow == false) {
                break;
            }

            // An attribute that is already in the current row, by Attribute equality, is not
            // counted again.
            if(ifAttributeRequested ==  true &&  (!resultList.contains(attribute))) {
                resultList.add(attribute);
                counter--;
            }
            LogWriter.log.debug(".Col.name ::" + attribute.getName()+"val::"+attribute.getValue());
        }
        // A final row with fewer values than there are columns is dropped. A row is also dropped
        // when the scan stopped on an attribute outside the first column.
        if(counter == 0 && continueNewSetRow && resultList.size() > 0) {
            result.add(joinRow("", resultList, true));
        }

        LogWriter.log.debug("total rows processed "+no_rows_processed+"out of "+resultTable.size());
        return result;
    }

    /**
     * Same grouping as processTable, but each row starts with a comma, and empty values are
     * written as they are, not as "nil". For example, "vA1,vB1" becomes ",vA1,vB1".
     */
    public List<String> processTableWithIndexVar(String[] tableOids, Tuple resultTable, String tableName) {
        List<Attribute> resultList = new ArrayList<Attribute>();
        List<String> result = new ArrayList<String>();
        int no_columns = tableOids.length;
        int rowIndex = 0; int counter =no_columns;
        boolean continueNewSetRow = true;
        int no_rows_processed=0;
        for(int i=0; i < resultTable.size(); i++) {
            no_rows_processed++;
            boolean ifAttributeRequested=false;
            Attribute attribute = resultTable.get(i);
            LogWriter.log.debug("attribute "+ attribute.getName());
            for(String tableOID : tableOids) {
                if(attribute.getName().contains(tableOID)) {
                    ifAttributeRequested=true;
                    break;
                }
            }
            if(counter == 0) {
                result.add(joinRow(",", resultList, false));
                resultList = new ArrayList<Attribute>();  // start collecting the next row
                rowIndex = rowIndex+1;
                counter = no_columns;
                if(!attribute.getName().startsWith(tableOids[0])) {
                    continueNewSetRow = false;
                }
            }
            if(continueNewSetRow == false) {
                break;
            }

            if(ifAttributeRequested ==  true &&  (!resultList.contains(attribute))) {
                resultList.add(attribute);
                counter--;
            }
            LogWriter.log.debug(".Col.name ::" + attribute.getName()+"val::"+attribute.getValue());
        }
        if(counter == 0 && continueNewSetRow && resultList.size() > 0) {
            result.add(joinRow(",", resultList, false));
        }

        LogWriter.log.debug("total rows processed "+no_rows_processed+"out of "+resultTable.size());
        return result;
    }

    /**
     * The prefix, then the values of one row separated by commas. With nil, an attribute whose
     * string form is empty is written as nil.
     */
    private static String joinRow(String prefix, List<Attribute> row, boolean nil) {
        // For example, the prefix "," with values a and b gives ",a,b". An empty row gives just
        // the prefix.
        StringBuffer buffer = new StringBuffer(prefix);
        for (int listIndex = 0; listIndex < row.size(); listIndex++) {
            Attribute obj = row.get(listIndex);
            if(nil && obj.toString().equals(""))
                buffer.append("nil");
            else
                buffer.append(obj.getValue() );
            if (listIndex < row.size() - 1)
                buffer.append(",");
        }
        return buffer.toString();
    }

    /**
     * Prepends no_indices empty fields to every row, so with 2 the row "a,b" becomes ",,a,b". No
     * header row is added.
     */
    public List<String> adIndex(int no_indices, List<String> result) {
        List<String> resultWithIndex  = new ArrayList<String>();
        for (String currentRow : result) {
            StringBuffer buffer = new StringBuffer();
            for(int i=0;i < no_indices;i++) {
                buffer.append("");
                buffer.append(",");
            }
            buffer.append(currentRow);
            resultWithIndex.add(buffer.toString());
        }
        return resultWithIndex;
    }

    /**
     * Puts a header first and then numbers the rows from 1. With no_indices 1, the rows "a,b" and
     * "c,d" become "1,a,b" and "2,c,d".
     */
    public List<String> adIndex(int no_indices, List<String> result, String command) {
        List<String> resultWithIndex  = new ArrayList<String>();
        int indexval=0;
        // For a command with no comma, indexOf gives -1, so the whole command becomes the header.
        String columns =command.substring(command.indexOf(",")+1);
        resultWithIndex.add(columns);
        for (String currentRow : result) {
            indexval++;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < no_indices; i++) {
                // The same row number is repeated no_indices times, so with 3 the first row starts
                // "1,1,1,".
                buffer.append(indexval);
                buffer.append(",");
            }
            buffer.append(currentRow);
            resultWithIndex.add(buffer.toString());
        }
        return resultWithIndex;
    }


    /**
     * Returns a new array without the first no_oid_remove entries. For example, five OIDs with 1
     * removed leave the last four. The input array is not changed.
     */
    private String[] updatedRequestOIDArray(String currentRequestOIDArray[],int no_oid_remove) {
        // The array must hold at least no_oid_remove entries; with fewer, the length is negative
        // and creating the array throws.
        String[] updatedRequestOID = new String[currentRequestOIDArray.length - no_oid_remove];
        for (int i=0; i< updatedRequestOID.length; i++) {
            updatedRequestOID[i] = currentRequestOIDArray[no_oid_remove + i];
        }
        return updatedRequestOID;
    }
}
