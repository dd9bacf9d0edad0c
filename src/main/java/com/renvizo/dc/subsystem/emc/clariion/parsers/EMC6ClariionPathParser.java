/*
 * Runs the naviseccli "getall -sg" query and expands each storage group record into one
 * EMC6ClariionPath per HBA and LUN pair. parse hands this parser to
 * ParseProcessor.parseByAttributeOrder, which fills EMC6ClariionPath objects with the group name,
 * the UID and the raw "|"-separated HBA/SP and HLU/ALU pair text. parseFormat then splits that
 * text and looks up array port WWNs in the caller's port map, keyed like "SP A-0". It also looks
 * up host details in the HBA-to-host map. As side effects it fills the allocated LUN list and the
 * host info list that the getters return afterwards.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionHostInfo;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPath;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class EMC6ClariionPathParser implements Parsable {
	private String server = null;
	private File file = null;
	private String commandHome = null;
	private HashMap pObjPortToPortWWNMap = null;
	private HashMap phbaToHostInfoMap = null;
	/**
	 * Distinct ALU numbers seen across parseFormat calls, stored as Integer.
	 */
	private ArrayList listOfLuns = new ArrayList();
	/**
	 * One EMC6ClariionHostInfo per HBA WWN, appended by parseFormat.
	 */
	private ArrayList hostInfoList = new ArrayList();

	private String userName = null;
	private String password = null;
	private int port = 443;

	public EMC6ClariionPathParser(final String server, final String commandHome,
			final HashMap oPortToPortWWNMap, final HashMap ohbaToHostInfoMap,
			final String userName, final String password) {
		this.server = server;
		this.commandHome = commandHome;
		this.pObjPortToPortWWNMap = oPortToPortWWNMap;
		this.phbaToHostInfoMap = ohbaToHostInfoMap;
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
	 * constructor.
	 * 
	 * @param server
	 * @param commandHome
	 */
	public EMC6ClariionPathParser(final String server, final String commandHome) {
		// Leaves both lookup maps and the credentials null, keeps port 443 and does not split a
		// host:port value.
		this.server = server;
		this.commandHome = commandHome;
	}

	/**
	 * implementation of getAttribute.
	 * 
	 * @return String[].
	 */

	@Override
	public String[] getAttributes() {
		return new String[] {"Storage Group Name", "Storage Group UID", "HBA/SP Pairs", "HLU/ALU Pairs", "HLU/SLU Pairs",
				"Shareable" };
	}

	/**
	 * implementation of getClassName.
	 * 
	 * @return String.
	 */

	@Override
	public String getClassName() {
		return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPath";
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
		// Same layout as the other naviseccli commands, ending in the storage group query.
		return new String[] { commandHome + File.separator + "naviseccli "
				+ " -User " + userName + " -Password " + password + " -port "
				+ port + " -Scope " + " 0 " + " -h " + server + " getall -sg" };

	}

	/**
	 * cleanup.
	 * 
	 */
	@Override
	public void cleanup() {
		ParserUtil.deleteFile(file);
	}

	/**
	 * Each record's HBA/SP text is walked token by token, and for every HBA token the whole
	 * HLU/ALU text is walked again, so a group with 2 HBAs and 3 LUNs yields 6 paths. wwnsForHost
	 * is local, so host de-duplication holds only within one call, while the LUN and host lists
	 * are fields that keep earlier entries.
	 */
	public ArrayList parseFormat() throws LogException {
		List wwnsForHost = new ArrayList();
		ArrayList objPathList = new ArrayList();
		Vector pathlist = parse();
		Iterator objPathIter = pathlist.iterator();
		while (objPathIter.hasNext()) {
			EMC6ClariionPath objEMC6ClariionPath = (EMC6ClariionPath) objPathIter.next();
			String hlualupairs = objEMC6ClariionPath.getHluAluPair();
			String hbasppair = objEMC6ClariionPath.getHbaSPPair();
			String storageGroupID = objEMC6ClariionPath.getStrStorageGroupID();
			String storageGroupName = objEMC6ClariionPath.getStrStorageGroupName();
			if (null != hbasppair) {
				StringTokenizer objhbasppair = new StringTokenizer(hbasppair, "|");
				int numberofTokens = objhbasppair.countTokens();
				// Fewer than three "|" tokens means no HBA entry follows the two leading tokens,
				// and the record yields no paths.
				if (numberofTokens >= 3) {
					objhbasppair.nextToken();
					objhbasppair.nextToken();
					while (objhbasppair.hasMoreTokens()) {
						String token = objhbasppair.nextToken();
						StringTokenizer objtokenpair = new StringTokenizer(token, " ");
						String innertoken = objtokenpair.nextToken();
						StringTokenizer innertokenTokenizer = new StringTokenizer(innertoken, ":");
						String hbaPortWWN = null;
						String portId = null;
						// A 47-character UID with 16 colon-separated parts holds two 8-byte WWNs:
						// 8 hex pairs and 7 colons fill 23 characters, a colon sits at index 23,
						// and characters 24 to 46 are the port WWN. Any other form is used whole
						// after trimming.
						if ((innertoken.length() == 47)
								&& (innertoken.contains(":"))
								&& (innertokenTokenizer.countTokens() == 16)) {
							innertoken.substring(0, 23);
							hbaPortWWN = innertoken.substring(24, 47);
						} else {
							innertoken.trim();
							hbaPortWWN = innertoken.trim();
						}
						// Builds the key used by the port parser's map: the remaining tokens "SP",
						// "A", "0" or "SP", "A0" both give "SP A-0". Any other count leaves portId
						// null, and the lookup returns null.
						if (objtokenpair.countTokens() == 3) {
							portId = objtokenpair.nextToken()
									+ " " + objtokenpair.nextToken() + "-"
									+ objtokenpair.nextToken();
						} else if (objtokenpair.countTokens() == 2) {
							String spName = objtokenpair.nextToken();
							String spPort = objtokenpair.nextToken();
							portId = spName + " " + spPort.charAt(0)
									+ "-" + spPort.charAt(1);
						}
						String ArrayPortwwn = (String) pObjPortToPortWWNMap.get(portId);
						// The device number is appended later with no separator, so "grp|w1|w2"
						// with ALU 5 becomes "grp|w1|w25".
						String objectId = storageGroupName + "|" + hbaPortWWN
								+ "|" + ArrayPortwwn;
						int devnbr;
						String orgObjectId;
						if (null != hlualupairs) {
							StringTokenizer objhlualupairs = new StringTokenizer(hlualupairs, "|");
							// As with the HBA text, the first two tokens are skipped. Each
							// remaining token is read as HLU then ALU, and a missing or
							// non-numeric part throws out of parseFormat.
							objhlualupairs.nextToken();
							objhlualupairs.nextToken();
							while (objhlualupairs.hasMoreTokens()) {
								EMC6ClariionPath objNewEMC6ClariionPath = new EMC6ClariionPath();
								String hlutoken = objhlualupairs.nextToken();
								StringTokenizer objhlutokenpair = new StringTokenizer(hlutoken, " ");
								int lunNbr = Integer.parseInt(objhlutokenpair.nextToken().trim());
								devnbr = Integer.parseInt(objhlutokenpair.nextToken().trim());
								if (!listOfLuns.contains(devnbr)) {
									listOfLuns.add(devnbr);
								}
								orgObjectId = objectId + devnbr;
								objNewEMC6ClariionPath.setLun(lunNbr);
								objNewEMC6ClariionPath.setDevNum(devnbr);
								objNewEMC6ClariionPath.setObjectID(orgObjectId.trim());
								objNewEMC6ClariionPath.setArrayPortwwn(ArrayPortwwn);
								objNewEMC6ClariionPath.setHBAPortWWN(hbaPortWWN);
								objNewEMC6ClariionPath.setStrStorageGroupID(storageGroupID);
								objPathList.add(objNewEMC6ClariionPath);
								// Host info values have the form "alias|ip"; an HBA missing from
								// the map still gets one entry with a blank alias and IP.
								String hostinfo = (String) phbaToHostInfoMap.get(hbaPortWWN);
								String hostAlias = null;
								if (null != hostinfo) {
									StringTokenizer oHostinfo = new StringTokenizer(hostinfo, "|");
									hostAlias = oHostinfo.nextToken();
									String ipAddress = oHostinfo.nextToken();
									if (!wwnsForHost.contains(hbaPortWWN)) {
										wwnsForHost.add(hbaPortWWN);
										EMC6ClariionHostInfo clariionHostInfo = new EMC6ClariionHostInfo();
										clariionHostInfo.setName(hostAlias);
										clariionHostInfo.setIpAddress(ipAddress);
										clariionHostInfo.setPortWWN(hbaPortWWN);
										hostInfoList.add(clariionHostInfo);
									}
								} else {
									if (!wwnsForHost.contains(hbaPortWWN)) {
										hostAlias = " ";
										wwnsForHost.add(hbaPortWWN);
										EMC6ClariionHostInfo clariionHostInfo = new EMC6ClariionHostInfo();
										clariionHostInfo.setName(hostAlias);
										clariionHostInfo.setIpAddress(" ");
										clariionHostInfo.setPortWWN(hbaPortWWN);
										hostInfoList.add(clariionHostInfo);
									}
								}
							}
						}
					}
				}
			}
		}
		return objPathList;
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
	 * implementation getAttributeMap.
	 * 
	 * @return Map.
	 */

	@SuppressWarnings("unchecked")
	@Override
	public Map getAttributeMap() {
		// "HLU/SLU Pairs" and "Shareable" are listed in getAttributes but have no property here.
		Map map = new HashMap();
		map.put("Storage Group UID", "strStorageGroupID");
		map.put("Storage Group Name", "strStorageGroupName");
		map.put("HBA/SP Pairs", "hbaSPPair");
		map.put("HLU/ALU Pairs", "hluAluPair");
		return map;
	}

	/**
	 * Filled only by parseFormat, so it is empty before parseFormat runs.
	 */
	public ArrayList getAllocatedLunList() {
		return listOfLuns;
	}

	public ArrayList getHostInfoList() {
		return hostInfoList;
	}

	public void parsedate(String[] arrdata){
	}

	public static void main(String[] args) {
		LogWriter.init("C:\\Projects\\systemlogger.xml");
		try {
			EMC6ClariionStorageGroupParser parser = new EMC6ClariionStorageGroupParser(
					"172.16.1.22", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli",
					null, null);
			Vector list = parser.parse(); // entry point
			System.out.println("the list is " + list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
