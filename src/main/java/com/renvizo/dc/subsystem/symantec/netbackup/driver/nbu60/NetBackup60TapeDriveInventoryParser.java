/*
 * Builds a tape library and drive inventory for a master server from the text output of device
 * commands run through CommandExec. getAllItems turns the VMGLOB listing into one inventory item
 * per device. getInventoryItems groups drives under their robots and folds standalone entries that
 * also appear under a robot into that robot. It then merges per-host drive status from
 * getAllDriveDetails and getDrivesForRobot, and sets drive and slot counts. The BM server name is
 * static state in NetBackup50TapeDriveInventoryParser; getAllItems sets it and it is read when new
 * drive entries are created, so getInventoryItems calls getAllItems first.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu60;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.VmoprcmdData;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60.NetBackup60TapeDriveInventory;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50TapeDriveInventoryParser;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu75.DeviceConfigOutputParser;
import com.renvizo.dc.util.LogWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class NetBackup60TapeDriveInventoryParser {

	/**
	 * Keys searched for in the per-host drive detail lines. parseLine matches them anywhere in a
	 * line, so the order of the checks in getDrivesForRobot decides which key claims a line.
	 */
	private static final String DriveName = "Drive Name";
	private static final String Index = "Index";
	private static final String Type = "Type";
	private static final String Status = "Status";
	private static final String SharedAccess = "Shared Access";
	private static final String Definition = "Definition";

	/**
	 * Returns the trimmed text after the first occurrence of sKey, or null if sKey is absent; for
	 * example "  Drive Name   DRV01" with key "Drive Name" gives "DRV01".
	 */
	private static String parseLine(String sString, String sKey) {
		int iIndex = sString.indexOf(sKey);
		if (iIndex == -1)
			return null;

		return sString.substring(iIndex + sKey.length()).trim();
	}

	/**
	 * Runs the detailed device listing on each given host and returns a table from robot number to
	 * a Vector of VmoprcmdData records, one per drive block. An empty host set returns an empty
	 * table without running any command.
	 */
	private static Hashtable getDrivesForRobot(NetBackup60Driver aoDriver, HashSet aoMediaSvrs) {
		if (aoMediaSvrs.size() == 0)
			return new Hashtable();

		// One CommandExec, bound to the master server, is reused for every host in the loop.
		CommandExec aoCmdExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));

		Vector avectVMOData;
		VmoprcmdData aoData;
		Hashtable<Integer, Vector> aoDrives = new Hashtable<Integer, Vector>();

		for (Iterator aoEnum = aoMediaSvrs.iterator(); aoEnum.hasNext();) {
			String ahMediaSvr = (String) aoEnum.next();

			// Hosts in the driver's exclude list are skipped, so their drives never reach the
			// table.
			if (aoDriver.excludeServers.containsKey(ahMediaSvr)) {
				LogWriter.log.debug("Will not call VMOPRCMD since host is in Exclude Servers List --> " + ahMediaSvr);
				continue;
			}

			avectVMOData = aoCmdExec.getResult(aoDriver.VMOPRCMD + " -h " + ahMediaSvr + " -devconfig \"-dl\"");

			LogWriter.log.debug("VMOPRCMD returned --> " + avectVMOData.size() + " Status --> " + aoCmdExec.getProcessStatus());
			// Each host's parsing starts with no open record; attribute lines fill the record
			// opened by the most recent "Drive Name" line.
			aoData = null;

			if (avectVMOData != null) {
				String asLine, asTmpStr;
				Integer aoRobotNo;
				int aiVMOSize = avectVMOData.size();
				for (int aiJo = 0; aiJo < aiVMOSize; aiJo++) {
					asLine = (String) avectVMOData.elementAt(aiJo);

					LogWriter.log.debug("VMO Data --> " + asLine);

					// These markers start the robotics and standalone volume sections, so parsing
					// for this host stops there and later lines are never read as drive
					// attributes.
					if (asLine.indexOf("Currently defined robotics are:") != -1 || asLine.indexOf("Standalone drive volume") != -1) {
						LogWriter.log.debug("End of drive data.");
						break;
					}

					asTmpStr = parseLine(asLine, DriveName);

					// A "Drive Name" line opens a new record with robot number -1, so a drive with
					// no robot "Definition" line is filed under key -1.
					if (asTmpStr != null) {
						aoData = new VmoprcmdData();
						aoData.robotNumber = -1;
						aoData.driveName = asTmpStr;
						aoData.host = ahMediaSvr;

					} else if ((asTmpStr = parseLine(asLine, Index)) != null) {
						aoData.driveIndex = new Integer(asTmpStr);

					} else if ((asTmpStr = parseLine(asLine, Type)) != null) {
						aoData.driveType = asTmpStr;

					} else if ((asTmpStr = parseLine(asLine, Status)) != null) {
						// 1 = up, 2 = down, 3 = anything else
						aoData.status = asTmpStr.equals("UP") ? 1 : asTmpStr.equals("DOWN") ? 2 : 3;

					} else if ((asTmpStr = parseLine(asLine, SharedAccess)) != null) {
						aoData.multiHost = asTmpStr.equals("Yes") ? 1 : 0;
					} else if (asLine.indexOf("(") != -1 && asLine.indexOf(Definition) != -1) {
						// The robot number is the text between the first '(' and the first ')' in
						// the line; a line ending in "(2)" sets robotNumber to 2.
						aoRobotNo = new Integer(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')')));
						aoData.robotNumber = aoRobotNo.intValue();
					} else if ((asTmpStr = parseLine(asLine, "Serial Number")) != null) {
						LogWriter.log.debug("{}", aoData);
						// Appends to the robot's existing Vector or creates one, so drives from
						// every host with the same robot number share one list.
						if (aoDrives.containsKey(aoData.robotNumber)) {
							aoDrives.get(aoData.robotNumber).addElement(aoData);
						} else {
							Vector avectDrives = new Vector();
							avectDrives.addElement(aoData);
							aoDrives.put(aoData.robotNumber, avectDrives);
						}
					}
				}
			}
		}
		return aoDrives;
	}

	/**
	 * Returns robots, each holding its drives, plus standalone drives, through several passes over
	 * one Vector. Step order matters: standalone entries that also sit under a robot are removed
	 * before status merging, and merging runs before drive counting so added drives are counted.
	 */
	public static Vector getInventoryItems(NetBackup60Driver aoDriver) {
		Vector avectRobotsStandAlones = new Vector();
		Vector avectAllItems = getAllItems(aoDriver);

		int aiSize = avectAllItems.size();

		HashSet aoMediaSvr = new HashSet();
		NetBackup60TapeDriveInventory aoInventory = null;
		NetBackup60TapeDriveInventory aoTmpObj = null;

		int aiNo = 0;
		int aiJo = 0;
		int robotNumber = 0;

		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectAllItems.elementAt(aiNo);

			// Every item's host, whether robot or drive, goes into the media server set that later
			// limits which hosts are queried for drive status and slots.
			aoMediaSvr.add(aoInventory.getHostname());

			if (aoInventory.getDeviceType().equals("robot")) {
				LogWriter.log.debug("Library --> " + aoInventory);

				// A robot already in the result is not added again, so the drives of a repeated
				// robot are attached only once.
				if (!NetBackup50TapeDriveInventoryParser.robotExists(avectRobotsStandAlones, aoInventory.getRobotNumber(), aoInventory.getSerialNumber(), aoInventory.getDeviceType())) {
					robotNumber = aoInventory.getRobotNumber();

					// Scans the whole item list for drives that carry this robot's number.
					for (aiJo = 0; aiJo < aiSize; aiJo++) {
						aoTmpObj = (NetBackup60TapeDriveInventory) avectAllItems.elementAt(aiJo);
						if (aoTmpObj.getDeviceType().equals("drive") && aoTmpObj.getRobotNumber() == robotNumber) {
							LogWriter.log.debug("Drive --> " + aoTmpObj);
							aoInventory.getDrives().addElement(aoTmpObj);
						}
					}
					avectRobotsStandAlones.addElement(aoInventory);
				}
			}

			else if (aoInventory.getDeviceType().equals("drive") && aoInventory.getRobotNumber() == -1) {
				// Drives with robot number -1 belong to no robot and go into the result as
				// standalone entries.
				LogWriter.log.debug("Stand Alone Drive --> " + aoInventory);
				avectRobotsStandAlones.addElement(aoInventory);
			}
		}

		// Now if someone has configured a drive has a Standalone, we got to delete it from that list
		// and put it under the robot if someone has configured a shared drive.

		int aiDriveSize = 0;
		NetBackup60TapeDriveInventory aoDrive = null;
		NetBackup60TapeDriveInventory aoNewDrive = null;

		// First fold pass: a standalone drive whose name matches a drive under a robot is copied
		// into that robot and marked for removal.
		aiSize = avectRobotsStandAlones.size();

		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			if (aoInventory.getDeviceType().equals("drive")) {
				for (aiJo = 0; aiJo < aiSize; aiJo++) {
					aoTmpObj = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiJo);

					if (aoTmpObj.getDeviceType().equals("robot")) {
						// The size is captured before the loop, so copies appended below are not
						// rescanned. The break ends only this robot's scan; other robots with a
						// drive of the same name also get a copy.
						aiDriveSize = aoTmpObj.getDrives().size();

						for (int aiKo = 0; aiKo < aiDriveSize; aiKo++) {
							aoDrive = (NetBackup60TapeDriveInventory) aoTmpObj.getDrives().elementAt(aiKo);

							if (aoInventory.getDeviceName().equals(aoDrive.getDeviceName())) {
								// The copy takes host, addresses and status from the standalone
								// entry, and robot number, robot drive number and drive index from
								// the robot's drive.
								aoNewDrive = new NetBackup60TapeDriveInventory();
								aoNewDrive.setDeviceType(aoInventory.getDeviceType());
								aoNewDrive.setDeviceName(aoInventory.getDeviceName());
								aoNewDrive.setDriveType(aoInventory.getDriveType());
								aoNewDrive.setBmServerName(aoInventory.getBmServerName());
								aoNewDrive.setHostname(aoInventory.getHostname());
								aoNewDrive.setHostIPAddress(aoInventory.getHostIPAddress());
								aoNewDrive.setRobotControlHost(aoInventory.getRobotControlHost());
								aoNewDrive.setRobotControlHostIPAddress(aoInventory.getRobotControlHostIPAddress());
								aoNewDrive.setStatus(aoInventory.getStatus());

								aoNewDrive.setRobotNumber(aoDrive.getRobotNumber());
								aoNewDrive.setRobotDriveNumber(aoDrive.getRobotDriveNumber());
								aoNewDrive.setDriveIndex(aoDrive.getDriveIndex());

								// Now mark this StandAlone drive so as to be removed
								// from the standalones list.
								aoInventory.setToBeRemoved(true);
								LogWriter.log.debug("Marking drive to be removed --> " + aoNewDrive.getDeviceName() + " " + aoNewDrive.getHostname());
								aoTmpObj.getDrives().addElement(aoNewDrive);
								break;
							}
						}
					}
				}
			}
		}

		// Indexes of marked entries are collected as strings in ascending order.
		Vector aoDrivesToBeRemoved = new Vector();

		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			if (aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved()) {
				aoDrivesToBeRemoved.addElement(aiNo + "");
			}
		}

		aiSize = aoDrivesToBeRemoved.size();
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			LogWriter.log.debug("Got to remove StandAlone Drive that also belong in library --> "
					+ ((NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue()
							- aiNo)).getDeviceName()
					+ " "
					+ ((NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue()
							- aiNo)).getHostname());
			// Each earlier removal shifts later elements down by one, so aiNo is subtracted;
			// marked indexes 2 and 5 remove element 2, then element 5 - 1 = 4.
			avectRobotsStandAlones.removeElementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
		}

		// Besides the drive table, this call narrows aoMediaSvr in place to the hosts that also
		// appear in the storage unit list, and that narrowed set is later passed to setSlots.
		Hashtable aoAllDrives = getAllDriveDetails(aoDriver, aoMediaSvr);

		Enumeration aoEnum = aoAllDrives.keys();
		Vector avectDrives = null;

		VmoprcmdData aoData = null;

		// Refreshed because the removals above shortened the list.
		aiSize = avectRobotsStandAlones.size();
		int aiAllDrivesSize = 0;
		int aiDrives = 0;
		Integer aoRobotNumber = null;

		while (aoEnum.hasMoreElements()) {
			aoRobotNumber = (Integer) aoEnum.nextElement();

			avectDrives = (Vector) aoAllDrives.get(aoRobotNumber);
			aiAllDrivesSize = avectDrives.size();

			for (aiNo = 0; aiNo < aiSize; aiNo++) {
				aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);
				Vector avectDriv = null;
				// Robots match their own number; remaining standalone drives carry -1 and so match
				// the -1 key built from drives with no robot definition.
				if (aoInventory.getRobotNumber() == aoRobotNumber.intValue()) {
					// A standalone drive is wrapped in a one-element list so the same matching
					// loop serves both cases; for a robot the live drive list is used.
					if (aoInventory.getDeviceType().equals("drive")) {
						avectDriv = new Vector();
						avectDriv.add(aoInventory);
					} else {
						avectDriv = aoInventory.getDrives();
					}

					aiDrives = avectDriv.size();

					// First lets compare and change the status.
					for (int aiKo = 0; aiKo < aiDrives; aiKo++) {
						aoDrive = (NetBackup60TapeDriveInventory) avectDriv.elementAt(aiKo);

						for (aiJo = 0; aiJo < aiAllDrivesSize; aiJo++) {
							aoData = (VmoprcmdData) avectDrives.elementAt(aiJo);

							// A record matches only on both drive name and host, so the same drive
							// name seen from a different host stays unmatched. Matched records
							// update status and drive index and are flagged found.
							if (aoData.driveName.equals(aoDrive.getDeviceName()) && aoData.host.equals(aoDrive.getHostname())) {

								aoData.found = true;
								aoDrive.setStatus(aoData.status);
								// Just set the driveIndex ALSO
								aoDrive.setDriveIndex(aoData.driveIndex);
							}
						}
					}

					// Now lets add the new entries.
					for (aiJo = 0; aiJo < aiAllDrivesSize; aiJo++) {
						aoData = (VmoprcmdData) avectDrives.elementAt(aiJo);

						// Records no inventory entry matched become new drive entries in
						// aoInventory's drive list, which for a standalone drive is that drive's
						// own list.
						if (!aoData.found) {
							NetBackup60TapeDriveInventory aoNewDriveEntry = new NetBackup60TapeDriveInventory();
							aoNewDriveEntry.setDeviceType("drive");
							aoNewDriveEntry.setDeviceName(aoData.driveName);
							aoNewDriveEntry.setDriveIndex(aoData.driveIndex);
							aoNewDriveEntry.setDriveType(aoData.driveType);
							aoNewDriveEntry.setBmServerName(NetBackup50TapeDriveInventoryParser.getAsBmServer());
							aoNewDriveEntry.setHostname(aoData.host);

							try {
								// A failed address lookup is only logged; the entry is still added
								// without an IP address.
								String asServerIP = aoDriver.getInetAddressByName(aoData.host).getHostAddress();
								aoNewDriveEntry.setHostIPAddress(asServerIP);
							} catch (Exception e) {
								LogWriter.log.error("Could not get the IPAddress for --> " + aoData.host);
							}

							aoNewDriveEntry.setStatus(aoData.status);
							aoNewDriveEntry.setRobotNumber(aoData.robotNumber);
							LogWriter.log.debug("Going to add Drive -- > " + aoNewDriveEntry.getDeviceName() + " " + aoNewDriveEntry.getHostname());
							aoInventory.getDrives().addElement(aoNewDriveEntry);

							// Mark it found so later entries with the same robot number do not add it again.
							aoData.found = true;
						}
					}
				}
			}
		}

		// Now if someone has configured a drive has a Standalone, we got to delete it from that list
		// and put it under the robot if someone has configured a shared drive.

		aoDrivesToBeRemoved.clear();
		// The removal list and scratch variables are reset before the second fold pass reuses
		// them.
		aoDrivesToBeRemoved = null;
		aoDrivesToBeRemoved = new Vector();
		aiDriveSize = 0;
		aoDrive = null;
		aoNewDrive = null;

		aiSize = avectRobotsStandAlones.size();

		// Second fold pass over standalone drives: the matching robot drive receives the
		// standalone entry's flags, serial number and inquiry, and the standalone entry is marked
		// for removal.
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			if (aoInventory.getDeviceType().equals("drive")) {
				for (aiJo = 0; aiJo < aiSize; aiJo++) {
					aoTmpObj = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiJo);

					if (aoTmpObj.getDeviceType().equals("robot")) {
						aiDriveSize = aoTmpObj.getDrives().size();

						for (int aiKo = 0; aiKo < aiDriveSize; aiKo++) {
							aoDrive = (NetBackup60TapeDriveInventory) aoTmpObj.getDrives().elementAt(aiKo);

							if (aoInventory.getDeviceName().equals(aoDrive.getDeviceName())) {
								LogWriter.log.debug("Drive to be removed --> " + aoDrive.getDeviceName() + " " + aoDrive.getHostname());
								aoDrive.setFlags(aoInventory.getFlags());
								aoDrive.setSerialNumber(aoInventory.getSerialNumber());
								aoDrive.setInquiry(aoInventory.getInquiry());

								// Now mark this StandAlone drive so as to be removed
								// from the standalones list.
								aoInventory.setToBeRemoved(true);
								break;
							}
						}
					}
				}
			}
		}

		// Collects the newly marked indexes in ascending order for the offset removal below.
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			if (aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved()) {
				aoDrivesToBeRemoved.addElement(aiNo + "");
			}
		}

		aiSize = aoDrivesToBeRemoved.size();
		for (aiNo = 0; aiNo < aiSize; aiNo++) {

			LogWriter.log.debug("Got to remove StandAlone Drive --> "
					+ ((NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue()
							- aiNo)).getDeviceName()
					+ " "
					+ ((NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue()
							- aiNo)).getHostname());
			// Same shifting offset as the first removal: each earlier removal moves later elements
			// down by one.
			avectRobotsStandAlones.removeElementAt(new Integer((String) aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
		}

		// Now set the number of drives in the hashtable after eliminating the duplicates.
		// This is more approximate than anything else.
		Hashtable tmpHstb = null;
		// Only the keys of tmpHstb matter; this value is a placeholder so the table can act as a
		// set of drive names.
		String asTmpFiller = "1";

		aiSize = avectRobotsStandAlones.size();

		// Now create parameters for getting the robot drives information
		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
		Hashtable aoSlotHst = new Hashtable();

		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			if (aoInventory.getDeviceType().equals("robot")) {
				tmpHstb = new Hashtable();
				aiDriveSize = aoInventory.getDrives().size();

				for (aiJo = 0; aiJo < aiDriveSize; aiJo++) {
					aoTmpObj = (NetBackup60TapeDriveInventory) aoInventory.getDrives().elementAt(aiJo);
					if (aoTmpObj.getDeviceType().equals("drive")) {
						// Drives with the same name collapse into one key, so a drive listed from
						// two hosts counts once in the robot's drive total.
						tmpHstb.put(aoTmpObj.getDeviceName(), asTmpFiller);
					}
				}

				LogWriter.log.debug("Got the Drive Count for lib --> " + aoInventory.getRobotNumber() + " Drive Cnt --> " + tmpHstb.size());
				aoInventory.setNumberOfDrives(tmpHstb.size());
				tmpHstb.clear();
				tmpHstb = null;

				// Now set the number of Slots for this tape library.Passing in the aoSlotHst table for the information.
				NetBackup50TapeDriveInventoryParser.setSlots(aoDriver, aoMediaSvr, aoInventory, aoExec, aoSlotHst);
			}
		}

		// Ok, lets traverse the library list again and set the Number of Slots.
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup60TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);

			// Slot counts are looked up by the robot's device name and stored as strings, parsed
			// here; robots with no entry keep their current slot count.
			if (aoInventory.getDeviceType().equals("robot") && aoSlotHst.containsKey(aoInventory.getDeviceName())) {
				aoInventory.setNumberOfSlots(Integer.parseInt((String) aoSlotHst.get(aoInventory.getDeviceName())));
			}
		}

		if (aoAllDrives != null) {
			aoAllDrives.clear();// Enhance: The contained vectors.
			aoAllDrives = null;
		}
		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		aoSlotHst.clear();
		aoSlotHst = null;

		return avectRobotsStandAlones;
	}

	/**
	 * Collects hosts from the storage unit list, keeps those also seen in the device listing, and
	 * returns per-robot drive details from getDrivesForRobot for them. If no host survives, the
	 * table comes back empty.
	 */
	private static Hashtable getAllDriveDetails(NetBackup60Driver aoDriver, HashSet aoMediaSvr) {
		CommandExec aoCmdExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
		String ahMediaSvr = null;
		Hashtable<Integer, Vector> aoDrives = new Hashtable<Integer, Vector>();

		Vector avectData = aoCmdExec.getResult(aoDriver.BPSTULIST);

		LogWriter.log.debug("BPSTULIST returned --> " + avectData.size() + " Status --> " + aoCmdExec.getProcessStatus());

		HashSet aoBPSTUs = new HashSet();

		if (avectData != null && avectData.size() > 0) {
			int aiSize = avectData.size();
			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				// Only lines whose column 2 is "2" or "3" contribute, and their column 3 is taken
				// as the host name.
				if ("2".equals(NetBackup50TapeDriveInventoryParser.getStringAtCol((String) avectData.elementAt(aiNo), 2))
						|| "3".equals(NetBackup50TapeDriveInventoryParser.getStringAtCol((String) avectData.elementAt(aiNo), 2))) {
					ahMediaSvr = NetBackup50TapeDriveInventoryParser.getStringAtCol((String) avectData.elementAt(aiNo), 3);
					if (ahMediaSvr != null) {
						aoBPSTUs.add(ahMediaSvr);
					}
				}
			}
		}

		LogWriter.log.debug("BPSTULIST number of Hosts --> " + aoBPSTUs.size());

		LogWriter.log.debug("VMBLOG number of Hosts --> " + aoMediaSvr.size());

		// retainAll leaves only hosts present in both the storage unit list and the device
		// listing.
		aoBPSTUs.retainAll(aoMediaSvr);

		LogWriter.log.debug("Intersection of Hosts --> " + aoBPSTUs.size());

		// Rewrites the caller's set so later steps use the narrowed hosts.
		aoMediaSvr.clear();
		aoMediaSvr.addAll(aoBPSTUs);

		if (aoBPSTUs.size() > 0) {
			aoDrives = getDrivesForRobot(aoDriver, aoBPSTUs);
		}
		return aoDrives;
	}

	/**
	 * Parses the VMGLOB listing into one inventory item per device. Each block starts with a
	 * "device type" line and is appended to the list when its "inquiry" line is read. Drive
	 * indexes come from the device configuration output parsed first.
	 */
	static Vector getAllItems(NetBackup60Driver aoDriver) {

		CommandExec aoIndxExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));

		// getMasterServerParameter adds " -h <master>" only when a master server is configured.
		Vector avectDriveIndexes = aoIndxExec.getResult(aoDriver.VMOPRCMD + getMasterServerParameter(aoDriver) + "  -devconfig -l");

		LogWriter.log.debug("VMOPRCMD returned --> " + avectDriveIndexes.size() + " Status --> " + aoIndxExec.getProcessStatus());

		// Maps each drive name to its attributes; the "driveIndex" attribute is read below for
		// drive items.
		Map<String, Map<String, String>> aiTmpDriveIndexes = new DeviceConfigOutputParser().parseMappedByName(avectDriveIndexes);
		int aiTmpDriveIndex;

		String asServerIP = null;

		try {
			// The BM server name is the configured master server, or the local host name when none
			// is set. It is stored statically and copied into every item created here and in
			// getInventoryItems.
			String nbuMasterServer = aoDriver.getMasterServer();
			if (nbuMasterServer != null && nbuMasterServer.trim().length() > 0)
				NetBackup50TapeDriveInventoryParser.setAsBmServer(nbuMasterServer);
			else
				NetBackup50TapeDriveInventoryParser.setAsBmServer(InetAddress.getLocalHost().getHostName());
			LogWriter.log.debug("Got the BM Server Name --> " + NetBackup50TapeDriveInventoryParser.getAsBmServer());
		} catch (Exception e) {
			LogWriter.log.error("Could not get BM Server Name.");
		}

		Vector aoList = new Vector();

		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(aoDriver.getMasterServer()));
		Vector aoVect = aoExec.getResult(aoDriver.VMGLOB + " -listall");

		LogWriter.log.debug("Got the VMGLOB. Data size --> " + aoVect.size() + ". Exit Status --> " + aoExec.getProcessStatus());

		String asLine = null;
		String asTmpStr = null;
		NetBackup60TapeDriveInventory aoItem = null;
		int aiSize = aoVect.size();

		String label = null;
		boolean ignoreThisEntry = false;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String) aoVect.elementAt(aiNo);

			// if not a proper line, continue
			if (asLine.indexOf(':') == -1) {
				continue;
			}

			label = asLine.substring(0, asLine.indexOf(':')).trim();

			// If it is a new entry, create a new Item object.
			if (label.compareTo("device type") == 0) {
				ignoreThisEntry = false;
				aoItem = new NetBackup60TapeDriveInventory();
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				// A value of "-" means no value, and the field keeps its default; the same rule
				// applies to every label below.
				if (!asTmpStr.equals("-")) {
					aoItem.setDeviceType(asTmpStr);
				}
				aoItem.setBmServerName(NetBackup50TapeDriveInventoryParser.getAsBmServer());
			}

			// Lines of a skipped block are ignored, including its "inquiry" line, so a skipped
			// block is never added to the list.
			if (ignoreThisEntry)
				continue;

			if (label.compareTo("device name") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setDeviceName(asTmpStr);
				}

				// An item with no device name is skipped for the rest of its block.
				if (aoItem.getDeviceName() == null) {
					ignoreThisEntry = true;
				} else {
					if (aoItem.getDeviceType().equals("drive")) {
						// The drive index stays -1 when the configuration output is empty, lacks
						// this drive, has no index for it, or the index is not a number.
						aiTmpDriveIndex = -1;

						if (aiTmpDriveIndexes != null && !aiTmpDriveIndexes.isEmpty()) {
							Map<String, String> attributes = aiTmpDriveIndexes.get(aoItem.getDeviceName());

							if (attributes == null) {
								LogWriter.log.warn("Unable to find drive name for " + aoItem.getDeviceName()
										+ ", not present in vmoprcmd -devconfig output");
							} else if (attributes.get("driveIndex") != null) {
								try {
									aiTmpDriveIndex = Integer.parseInt(attributes.get("driveIndex"));
								} catch (Exception e) {
									LogWriter.log.warn("Drive index for " + aoItem.getDeviceName() + " is not a number: " + attributes.get("driveIndex"));
								}
							}
						}
						aoItem.setDriveIndex(aiTmpDriveIndex);
					}
				}
			} else if (label.compareTo("serial number") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setSerialNumber(asTmpStr);
				}
			} else if (label.compareTo("hostname") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setHostname(asTmpStr);

					try {
						// A failed host address lookup is only logged; the item keeps its host
						// name without an IP address.
						asServerIP = aoDriver.getInetAddressByName(asTmpStr).getHostAddress();
						aoItem.setHostIPAddress(asServerIP);
					} catch (Exception e) {
						LogWriter.log.error("Could not get the IPAdress for --> " + aoItem.getHostname() + " HostName --> " + asTmpStr);
					}
				}
			} else if (label.compareTo("volume database hostname") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setVolumeDatabaseHostname(asTmpStr);
				}
			} else if (label.compareTo("robot number") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					// Robot number is parsed as an integer; robot items and drives are later
					// grouped by this value in getInventoryItems.
					aoItem.setRobotNumber(new Integer(asTmpStr));
				}
			} else if (label.compareTo("robot drive number") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setRobotDriveNumber(new Integer(asTmpStr));
				}
			} else if (label.compareTo("robot type") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setRobotType(asTmpStr);
				}
			} else if (label.compareTo("drive type") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setDriveType(asTmpStr);
				}

			} else if (label.compareTo("flags") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setFlags(asTmpStr);
				}
			} else if (label.compareTo("inquiry") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setInquiry(asTmpStr);
				}

				// This is the last property get added to Item.
				aoList.addElement(aoItem);
			} else if (label.compareTo("robot control host") == 0) {
				asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();

				if (!asTmpStr.equals("-")) {
					aoItem.setRobotControlHost(asTmpStr);
					LogWriter.log.info("Got the robot control host. " + aoItem.getRobotControlHost());

					try {
						asServerIP = aoDriver.getInetAddressByName(asTmpStr).getHostAddress();
						aoItem.setRobotControlHostIPAddress(asServerIP);
					} catch (Exception e) {
						LogWriter.log.error("Could not get the IPAddress for --> " + aoItem.getRobotControlHost() + " RobotControlHostName --> " + asTmpStr);
					}
				}
			}
		}// end of for
		return aoList;
	}

	/**
	 * Returns " -h " plus the master server name, or "" when the name is null or blank, so the
	 * command then runs with no host option.
	 */
	private static String getMasterServerParameter(NetBackup60Driver aoDriver) {
		return aoDriver.getMasterServer() != null && !aoDriver.getMasterServer().trim().isEmpty() ? " -h " + aoDriver.getMasterServer() : "";
	}
}
