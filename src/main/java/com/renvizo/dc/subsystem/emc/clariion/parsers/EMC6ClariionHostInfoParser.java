/*
 * Builds the naviseccli "port -list -hba" command and describes how its output maps onto
 * EMC6ClariionHostInfo, in the same way as the other clariion parsers. parse delegates to
 * ParseProcessor.parseByAttributeOrder, and parseFormat casts each result to EMC6ClariionHostInfo.
 * parseFormat then turns the results into a map from HBA port WWN to "hostname|ip". The
 * constructor splits an optional "host:port", defaulting to 443 when the port text is not a
 * number.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionHostInfo;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class EMC6ClariionHostInfoParser implements Parsable {

    private String server = null;

    private File file = null;

    private String commandHome = null;

    private HashMap objAttributeMap;

    private String userName = null;

    private String password = null;

    private int port = 443;

    public EMC6ClariionHostInfoParser(String server, String commandHome, String userName, String password) {
        this.server = server;
        this.commandHome = commandHome;
        this.userName = userName;
        this.password = password;
        // For "array1:6389" the server becomes "array1" and the port 6389. A non-numeric port logs
        // a warning and keeps 443.
        if (server.indexOf(":") != -1) {
            this.server = server.substring(0, server.indexOf(":"));
            try {
                this.port = Integer.parseInt(server.substring(server.indexOf(":") + 1));
            } catch (Exception e) {
                LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
                this.port = 443;
            }
        }
    }

    @Override
    public String[] getAttributes() {
        // Of these fifteen labels, only HBA UID, Server Name, Server IP Address and SP Port ID
        // have entries in getAttributeMap.
        return new String[] { "HBA UID", "Server Name", "Server IP Address", "HBA Model Description", "HBA Vendor Description",
                "HBA Device Driver Name", "SP Name", "SP Port ID", "HBA Devicename", "Trusted", "Logged In", "Source ID", "Defined",
                "Initiator Type", "StorageGroup Name" };
    }

    @Override
    public String getClassName() {
        return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionHostInfo";
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public String[] getCommand() {
        return new String[] { commandHome + File.separator + "naviseccli " + " -User " + userName + " -Password " + password + " -port "
                + port + " -Scope " + " 0 " + " -h " + server + " port -list -hba" };
    }

    @Override
    public void cleanup() {
        ParserUtil.deleteFile(file);
    }

    public Vector parse() throws LogException {
        return (ParseProcessor.parseByAttributeOrder(this, true));
    }

    /**
     * Returns a raw HashMap whose keys are port WWN strings and whose values are "hostname|ip"
     * strings, built from the parse results.
     */
    public HashMap parseFormat() throws LogException {
        ArrayList<EMC6ClariionHostInfo> hbaInfoList = new ArrayList<EMC6ClariionHostInfo>();
        parse();
        Vector pathlist = parse();

        Iterator objHostInfoIter = pathlist.iterator();
        HashMap hbatoHostInfoMap = new HashMap();

        while (objHostInfoIter.hasNext()) {
            // Every element of the Vector must be an EMC6ClariionHostInfo, or this cast throws
            // ClassCastException.
            EMC6ClariionHostInfo objEMC6HostInfo = (EMC6ClariionHostInfo) objHostInfoIter.next();
            String objectId = objEMC6HostInfo.getObjectID();
            String hbaportWWN = null;
            // A 47-character UID holds the node WWN followed by the port WWN
            if (objectId.length() == 47 && objectId.contains(":")) {
                // Each of the first eight hex pairs with its colon takes three characters, so 8 x
                // 3 = 24. Index 24 therefore starts the second eight pairs, a 23-character port
                // WWN.
                hbaportWWN = objectId.substring(24);
            } else {
                // Any UID of another length, or one without colons, is used whole as the key.
                hbaportWWN = objectId;
            }
            String hostname = null;
            String ipAddress = null;

            hostname = objEMC6HostInfo.getName();
            ipAddress = objEMC6HostInfo.getIpAddress();
            // A null address is left as null and shows up as "null" in the joined value.
            if (ipAddress != null) {
                ipAddress = ipAddress.trim();
            }

            // Keep only the first address when several are listed
            if (ipAddress != null && ipAddress.length() > 18) {
                StringTokenizer objTokens = new StringTokenizer(ipAddress, " ");
                ipAddress = objTokens.nextToken();
            }

            String hostInfo = hostname + "|" + ipAddress;
            // When two entries share the same WWN key, the later one replaces the earlier one in
            // the map.
            hbatoHostInfoMap.put(hbaportWWN, hostInfo);
        }
        return hbatoHostInfoMap;
    }

    @Override
    public Map getAttributeMap() {
        // Property names such as "ObjectID", "name" and "ipAddress" are the values that feed the
        // getters used in parseFormat.
        Map map = new HashMap();
        map.put("HBA UID", "ObjectID");
        map.put("Server Name", "name");
        map.put("Server IP Address", "ipAddress");

        map.put("SP Port ID", "PortID");
        return map;
    }

    /**
     * Runs one parse against a fixed host and CLI folder with null credentials, then prints the
     * resulting Vector.
     */
    public static void main(String[] args) {
        LogWriter.init("C:\\Projects\\systemlogger.xml");
        try {

            EMC6ClariionHostInfoParser parser = new EMC6ClariionHostInfoParser("172.16.1.22",
                    "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", null, null);
            Vector list = parser.parse();
            System.out.println("the list is " + list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
