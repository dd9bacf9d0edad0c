/*
 * Builds the naviseccli "getcrus" command for one storage array and tells the shared parsing code
 * how to read its output into the component domain class. The constructor splits an optional
 * "host:port" into the server and port used by getCommand. getAttributes lists the ten output
 * labels, getAttributeMap maps each of them to a property name, and getClassName names the class
 * to fill. parse hands this whole object to ParseProcessor.parseByAttributeOrder, which returns
 * the results as a Vector.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionComponentParser implements Parsable {

    private String server = null;

    private File file = null;

    private String commandHome = null;

    private HashMap objAttributeMap;

    private String userName = null;

    private String password = null;

    private int port = 443;

    public EMC6ClariionComponentParser(String server, String commandHome, String userName, String password) {
        this.server = server;
        this.commandHome = commandHome;
        this.userName = userName;
        this.password = password;
        // Only the text before the first colon is kept as the host. For example, "array1:2163"
        // gives server "array1" and port 2163. If the rest is not an integer, as in "array1:abc"
        // or "a:b:c", a warning is logged and the port stays 443.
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
        // Each of these ten labels is also a key in getAttributeMap, so every label listed here
        // has a property name there.
        return new String[] { "SP A State", "SP B State", "Bus 0 Enclosure 0 Fan A State", "Bus 0 Enclosure 0 Fan B State",
                "Bus 0 Enclosure 0 Power A State", "Bus 0 Enclosure 0 Power B State", "Bus 0 Enclosure 0 SPS A State",
                "Bus 0 Enclosure 0 SPS B State", "Bus 0 Enclosure 0 SPS A Cabling State", "Bus 0 Enclosure 0 SPS B Cabling State", };
    }

    @Override
    public String getClassName() {
        return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionComponent";
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public String[] getCommand() {
        // The command is one string in a one-element array. Null arguments are joined as the text
        // "null" by string concatenation.
        return new String[] { commandHome + File.separator + "naviseccli " + " -User " + userName + " -Password " + password + " -port "
                + port + " -Scope " + " 0 " + " -h " + server + " getcrus" };
    }

    @Override
    public void cleanup() {
        ParserUtil.deleteFile(file);
    }

    public Vector parse() throws LogException {
        return (ParseProcessor.parseByAttributeOrder(this, true));
    }

    @Override
    public Map getAttributeMap() {
        // A new map is built on each call. Its keys match getAttributes, and its values are
        // property names on the class named by getClassName.
        Map map = new HashMap();
        map.put("SP A State", "spAState");
        map.put("SP B State", "spBState");
        map.put("Bus 0 Enclosure 0 Fan A State", "fanAState");
        map.put("Bus 0 Enclosure 0 Fan B State", "fanBState");
        map.put("Bus 0 Enclosure 0 Power A State", "powerAState");
        map.put("Bus 0 Enclosure 0 Power B State", "powerBState");
        map.put("Bus 0 Enclosure 0 SPS A State", "spsAState");
        map.put("Bus 0 Enclosure 0 SPS B State", "spsBState");
        map.put("Bus 0 Enclosure 0 SPS A Cabling State", "spsACablingState");
        map.put("Bus 0 Enclosure 0 SPS B Cabling State", "spsBCablingState");
        return map;
    }

    /**
     * Runs one parse against a fixed host and CLI folder with no credentials, then prints the
     * Vector. Any exception is printed rather than rethrown.
     */
    public static void main(String[] args) {
        LogWriter.init("C:\\Projects\\systemlogger.xml");
        try {

            EMC6ClariionComponentParser parser = new EMC6ClariionComponentParser("172.16.1.22",
                    "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", null, null);
            Vector list = parser.parse();
            System.out.println("the list is " + list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
