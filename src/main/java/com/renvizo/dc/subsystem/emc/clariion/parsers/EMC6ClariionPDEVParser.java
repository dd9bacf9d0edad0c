/*
 * Runs the naviseccli "getall -disk" query against one array and turns each disk record into an
 * EMC6ClariionPDEV. The constructor splits an optional host:port, and getCommand builds the query
 * line. parse hands this parser to ParseProcessor.parseByAttributeOrder, which reads the labels
 * from getAttributes and the property targets from getAttributeMap. parseFormat then rewrites the
 * parsed disks: it converts capacity, assigns object IDs and names, and resolves each disk's RAID
 * group or thin pool. It also adds to capacity totals held in fields, so their getters only mean
 * something after parseFormat has run.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPDEV;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionPDEVParser implements Parsable {

	private String server = null;
	private File file = null;
	private String commandHome = null;
	/**
	 * Sum in KB of every disk capacity seen by parseFormat; it is only ever added to, so repeated
	 * parseFormat calls keep growing it.
	 */
	private long plTotalCapacityInKB = 0;
	/**
	 * KB of disks whose RAID group text contains "does not" or "N/A" and that have no thin pool;
	 * it can be reset through its setter.
	 */
	private long plCapacityNotAllocatedToRaidGroup = 0;
	private String strArrayID = null;
	/**
	 * Keyed by the compacted upper-case disk name built in parseFormat (for example "BUS005"),
	 * with the thin pool name as value; may be null.
	 */
	private HashMap objPDevToThinPoolMap = null;

	private String userName = null;
	private String password = null;
	private int port = 443;
	private String flareVersion = null;

	public EMC6ClariionPDEVParser(final String server,
			final String commandHome, final String instanceName,
			final String userName, final String password,
			final String flareVersion, final HashMap objPDevToThinPoolMap) {
		this.server = server;
		this.commandHome = commandHome;
		this.strArrayID = instanceName;
		this.userName = userName;
		this.password = password;
		this.objPDevToThinPoolMap = objPDevToThinPoolMap;
		this.flareVersion = flareVersion;

		// Splits at the first colon, so "host:6443" becomes server "host" and port 6443. A
		// non-numeric suffix still strips the server and falls back to 443. Without a colon, port
		// stays 443.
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

	@Override
	public String[] getAttributes() {
		Float flarVer = EMC6ClariionParserUtil.getFlareVersion(flareVersion);
		// Versions at or above 23.00 get the longer label list, which adds speed, power-saving and
		// spin labels; the two lists also order shared labels differently, e.g. "Drive Type" is
		// fifth in the older list but near the end of the newer one.
		if (flarVer >= 23.00f) {
			return new String[] {"Bus", "Vendor Id", "Product Id",
					"Product Revision", "Lun", "Type", "State", "Hot Spare",
					"Prct Rebuilt", "Prct Bound", "Serial Number", "Sectors",
					"Capacity", "Private", "Bind Signature",
					"Hard Read Errors", "Hard Write Errors", "Soft Read Errors",
					"Soft Write Errors", "Read Retries", "Write Retries",
					"Remapped Sectors", "Number of Reads", "Number of Writes",
					"Number of Luns", "Raid Group ID", "Clariion Part Number",
					"Request Service Time", "Read Requests", "Write Requests",
					"Kbytes Read", "Kbytes Written",
					"Stripe Boundary Crossing", "Drive Type",
					"Clariion TLA Part Number", "User Capacity", "Idle Ticks",
					"Busy Ticks", "Current Speed", "Maximum Speed",
					"Queue Max", "Queue Avg", "Prct Idle", "Prct Busy",
					"Hardware Power Savings Qualified",
					"Hardware Power Savings Eligible", "Power Savings State",
					"Current Powersavings Log Timestamp", "Spinning Ticks",
					"Standby Ticks", "Number of Spin Ups", "Number of Spinups" };
		} else {
			return new String[] {"Bus", "Vendor Id", "Product Id",
					"Product Revision", "Drive Type", "Lun", "Type",
					"Hot Spare", "Prct Rebuilt", "Prct Bound", "Private",
					"State", "Serial Number", "Sectors", "Capacity",
					"User Capacity", "Bind Signature", "Hard Read Errors",
					"Hard Write Errors", "Soft Read Errors", "Soft Write Errors",
					"Read Retries", "Write Retries", "Remapped Sectors",
					"Number of Reads", "Number of Writes", "Number of Luns",
					"Raid Group ID", "Clariion Part Number",
					"Request Service Time", "Read Requests", "Write Requests",
					"Kbytes Read", "Kbytes Written", "Stripe Boundary Crossing",
					"Queue Max", "Queue Avg", "Prct Idle", "Prct Busy",
					"Idle Ticks", "Busy Ticks" };
		}
	}

	@Override
	public String getClassName() {
		return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionPDEV";
	}

	@Override
	public String getServer() {
		return server;
	}

	@Override
	public String[] getCommand() {
		// One command string made of the CLI path, the credentials, the port from the constructor
		// (443 unless host:port gave another), scope 0 and the host without its port.
		return new String[] { commandHome + File.separator + "naviseccli "
				+ " -User " + userName + " -Password " + password + " -port "
				+ port + " -Scope " + " 0 " + " -h " + server + " getall -disk" };

	}

	@Override
	public void cleanup() {
		ParserUtil.deleteFile(file);
	}

	public long getTotalRawCapacityInKB() {
		return plTotalCapacityInKB;
	}

	public long getPlCapacityNotAllocatedToRaidGroup() {
		return plCapacityNotAllocatedToRaidGroup;
	}

	public void setPlCapacityNotAllocatedToRaidGroup(
			long plCapacityNotAllocatedToRaidGroup) {
		this.plCapacityNotAllocatedToRaidGroup = plCapacityNotAllocatedToRaidGroup;
	}

	/**
	 * Each disk from parse is rewritten in place, and only disks with positive KB capacity are
	 * returned, though every disk's capacity is added to the running total first.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList parseFormat() throws LogException {
		ArrayList oList = new ArrayList();
		Vector pdevList = parse();
		Iterator objPdevIter = pdevList.iterator();
		while (objPdevIter.hasNext()) {
			EMC6ClariionPDEV objClariionPdev = (EMC6ClariionPDEV) objPdevIter.next();
			// The parsed capacity is in MB; convert it to KB.
			long CapacityInMB = objClariionPdev.getCapacityInKB();
			// For example 1024 MB becomes 1048576 KB.
			long CapacityInKB = CapacityInMB * 1024;
			objClariionPdev.setCapacityInKB(CapacityInKB);
			plTotalCapacityInKB += CapacityInKB;
			String SerialNumber = objClariionPdev.getSerialNumber();
			// The object ID is the array instance name and the serial joined by "|", such as
			// "ARRAY1|ABC123".
			objClariionPdev.setObjectID(strArrayID + "|" + SerialNumber);
			// Setting name for the PDEV.
			String bus = objClariionPdev.getBus();
			bus = "Bus " + bus;
			objClariionPdev.setName(bus);
			// The lookup key drops all spaces and upper-cases the name, so a bus value "0 0 5"
			// gives the name "Bus 0 0 5" and the key "BUS005"; the thin pool map must use this
			// same form.
			String strPdevName = bus.replaceAll(" ", "").toUpperCase();
			String strArrayGroup = objClariionPdev.getStrArrayGroup();
			// A disk with no RAID group text keeps whatever array group the parser left and adds
			// nothing to the unallocated total.
			if (null != strArrayGroup) {
				// A thin pool mapping wins even when a numeric RAID group is also present; without
				// one, the text must contain neither "does not" nor "N/A" to be read as a group
				// number.
				if ((!strArrayGroup.contains("does not") 
						&& !strArrayGroup.contains("N/A"))
						|| (null != objPDevToThinPoolMap
								&& objPDevToThinPoolMap.containsKey(strPdevName))) {
					// check to see if pdev has an associated thin
					// pool
					if (null != objPDevToThinPoolMap
							&& objPDevToThinPoolMap.containsKey(strPdevName)) {
						String strThinPoolName = (String) objPDevToThinPoolMap
								.get(strPdevName);
						objClariionPdev.setStrThinpoolName(strThinPoolName);
						// -1 marks a disk not tied to a RAID group, and is used both for thin pool
						// disks and for unallocated ones.
						objClariionPdev.setArrayGroup(-1);
					} else {
						// Reached only when the text passed the "does not"/"N/A" test, so any
						// other non-numeric text throws NumberFormatException out of parseFormat.
						int ArrayGroupId = Integer
								.parseInt(strArrayGroup.trim());
						objClariionPdev.setArrayGroup(ArrayGroupId);
					}
				} else {
					plCapacityNotAllocatedToRaidGroup += CapacityInKB;
					objClariionPdev.setArrayGroup(-1);
				}
			}
			// Add only Pdevs that have capacity greater than 0Kb
			if (CapacityInKB > 0) {
				oList.add(objClariionPdev);
			}

		}
		return oList;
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
	 * implementation of getAttributeMap.
	 * 
	 * @return Map.
	 */

	@SuppressWarnings("unchecked")
	@Override
	public Map getAttributeMap() {
		// Keys are the labels from getAttributes and values are the EMC6ClariionPDEV properties
		// they fill; labels with no entry here, such as "Private" or "Busy Ticks", have no target
		// property.
		Map map = new HashMap();

		map.put("Bus", "bus");
		map.put("Vendor Id", "vendor");
		map.put("Product Id", "productId");
		map.put("Product Revision", "productRevision");
		map.put("Drive Type", "driveType");
		map.put("Lun", "lun");
		map.put("Type", "type");
		map.put("Hot Spare", "hotSpare");
		map.put("Prct Rebuilt", "prctRebuilt");
		map.put("Prct Bound", "prctBound");
		map.put("State", "state");
		map.put("Serial Number", "serialNumber");
		map.put("Sectors", "sectors");
		// The value stored here is still in MB; parseFormat multiplies it by 1024 afterwards.
		map.put("Capacity", "capacityInKB");
		map.put("User Capacity", "userCapacity");
		map.put("Bind Signature", "bindSignature");
		map.put("Hard Read Errors", "hardReadErrors");
		map.put("Hard Write Errors", "hardWriteErrors");
		map.put("Soft Read Errors", "softReadErrors");
		map.put("Soft Write Errors", "softWriteErrors");
		map.put("Read Retries", "readRetries");
		map.put("Write Retries", "writeRetries");
		map.put("Remapped Sectors", "remappedSectors");
		map.put("Number of Reads", "numberOfReads");
		map.put("Number of Writes", "numberOfWrites");
		map.put("Number of Luns", "numberOfLuns");
		// The raw RAID group text, which parseFormat reads to decide the array group.
		map.put("Raid Group ID", "strArrayGroup");
		map.put("Clariion Part Number", "clariionPartNumber");
		map.put("Request Service Time", "requestServiceTime");
		map.put("Read Requests", "readRequests");
		map.put("Write Requests", "writeRequests");
		map.put("Kbytes Read", "kBytesRead");
		map.put("Kbytes Written", "kBytesWritten");
		map.put("Stripe Boundary Crossing", "stripeBoundrayCrossing");
		map.put("Queue Max", "queueMax");
		map.put("Queue Avg", "queueAvg");
		map.put("Prct Idle", "prctIdle");
		map.put("Prct Busy", "prctBusy");
		map.put("Idle Ticks", "idleTicks");
		return map;
	}

	public static void main(String[] args) {
		// Only initialises logging from a fixed config path; no parsing is run.
		LogWriter.init("C:\\Projects\\systemlogger.xml");
	}
}
