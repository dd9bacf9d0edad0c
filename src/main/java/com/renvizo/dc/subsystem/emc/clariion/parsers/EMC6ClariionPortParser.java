package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPort;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Parses "port -list -sp" output into target ports and builds the SP-port-to-WWN map the path
 * parser needs.
 */
public class EMC6ClariionPortParser implements Parsable {

	private String server = null;
	private File file = null;
	private String commandHome = null;
	private HashMap objAttributeMap;
	private HashMap pObjPortToPortWWNMap = null;

	/**
	 * These belong to each instance and are set by its constructor.
	 */
	private String userName = null;
	private String password = null;
	private int port = 443;

	public EMC6ClariionPortParser(final String server,
			final String commandHome, final String userName,
			final String password) {
		this.server = server;
		this.commandHome = commandHome;
		this.userName = userName;
		this.password = password;

		if (server.indexOf(":") != -1) {

			// This is a special case where the port was embedded in the instance
			// name as host:port
			this.server = server.substring(0, server.indexOf(":"));
			try {
				port = Integer.parseInt(server.substring(server.indexOf(":") + 1)); // Could get hit if we get something unable to parse as an int.
			} catch (Exception e) {
				LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
				port = 443;
			}
		}
	}

	/**
	 * implementation of getAttributes.
	 * 
	 * @return String[].
	 */

	@Override
	public String[] getAttributes() {
		return new String[] {"SP Name", "SP Port ID", "SP UID", "Link Status",
				"Port Status", "Switch Present" };
	}

	/** Implementation of getClassName method. 
	 * @return String */
	@Override
	public String getClassName() {
		return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPort";
	}

	/**
	 * implementation of getServer.
	 * 
	 * @return String.
	 */

	@Override
	public String getServer() {
		return server;
	}

	/**
	 * implementation of getCommand.
	 * 
	 * @return String[].
	 */

	@Override
	public String[] getCommand() {
		return new String[] { commandHome + File.separator + "naviseccli "
				+ " -User " + userName + " -Password " + password + " -port "
				+ port + " -Scope " + " 0 " + " -h " + server + " port -list -sp" };

	}

	/**
	 * implemetation of cleanup().
	 */
	@Override
	public void cleanup() {
		ParserUtil.deleteFile(file);
	}

	/**
	 * This is null until parseFormat runs.
	 */
	public HashMap getPortWWNs() {
		return pObjPortToPortWWNMap;
	}

	@SuppressWarnings("unchecked")
	public ArrayList parseFormat() throws LogException {
		Vector vectPort = parse();
		Iterator objPortIter = vectPort.iterator();
		ArrayList oFilteredFCport = new ArrayList();
		// The map is rebuilt on every call, so only the latest parse is kept.
		pObjPortToPortWWNMap = new HashMap();
		while (objPortIter.hasNext()) {
			EMC6ClariionPort objEMC6ClariionPort = (EMC6ClariionPort) objPortIter.next();
			objEMC6ClariionPort.setPortRole("Target");
			String objectID = null;
			String portwwn = null;
			int PortId;
			String portname;
			String revname;

			objectID = objEMC6ClariionPort.getObjectID();
			// SP UID must be present, or trim throws NullPointerException.
			objectID = objectID.trim();
			// A 47-character colon UID keeps its last 8 bytes (characters 24 to 46) as the port
			// WWN. Any other UID is used whole.
			if ((objectID.length() == 47) && (objectID.contains(":"))) {
				portwwn = objectID.substring(24, 47);
				PortId = objEMC6ClariionPort.getPortID();
				portname = objEMC6ClariionPort.getName();
				// "SP A" with port 0 becomes "SP A-0", matching the portId the path parser builds
				// from HBA/SP pairs.
				revname = portname + "-" + PortId; // naming to match SP Name and
				// SP Port
				objEMC6ClariionPort.setName(revname);
				objEMC6ClariionPort.setWorldWidePortName(portwwn);
				pObjPortToPortWWNMap.put(revname, portwwn);
				oFilteredFCport.add(objEMC6ClariionPort);
			} else {
				portwwn = objectID;
				PortId = objEMC6ClariionPort.getPortID();
				portname = objEMC6ClariionPort.getName();
				revname = portname + "-" + PortId; // naming to match SP Name and
				// SP Port
				objEMC6ClariionPort.setName(revname);
				objEMC6ClariionPort.setWorldWidePortName(portwwn);
				pObjPortToPortWWNMap.put(revname, portwwn);
				oFilteredFCport.add(objEMC6ClariionPort);
			}
		}

		return oFilteredFCport;
	}

	/**
	 * parse using a condition.
	 * 
	 * @return Vector.
	 */
	public Vector parse() throws LogException {
		return ParseProcessor.parseByAttributeOrder(this, true);
	}

	/**
	 * implemetation getAttributeMap.
	 * 
	 * @return Map.
	 */

	@Override
	public Map getAttributeMap() {
		Map map = new HashMap();
		map.put("SP Name", "name");
		map.put("SP Port ID", "portID");
		map.put("SP UID", "objectID");
		map.put("Link Status", "linkStatus");
		map.put("Port Status", "portStatus");
		return map;
	}

	public static void main(String[] args) {
		LogWriter.init("C:\\Projects\\systemlogger.xml");
		try {
			EMC6ClariionPortParser parser = new EMC6ClariionPortParser(
					"172.16.1.165", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli",null, null);
			Vector list = parser.parse(); // entry point
			System.out.println("the list is " + list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
