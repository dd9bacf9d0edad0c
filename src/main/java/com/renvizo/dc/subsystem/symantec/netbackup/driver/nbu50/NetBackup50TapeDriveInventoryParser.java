/*
 * Builds a tape library inventory for a NetBackup master server by parsing the text output of
 * vmglob, vmoprcmd, bpstulist and the VMCHECKXXX command, each run through CommandExec.
 * getInventoryItems takes the vmglob records from getAllItems and groups drives under the robot
 * that has the same robot number. Drives with robot number -1 stay as standalone entries, and any
 * that share a device name with a robot drive are folded into that robot. The method then merges
 * the per-media-server drive data from getAllDriveDetails, adding status, index and drives not yet
 * listed, and finishes by counting the distinct drive names per robot and getting slot counts from
 * setSlots. The static asBmServer is set in getAllItems and read later when new drive entries are
 * made. The host set handed to getAllDriveDetails is narrowed in place before setSlots reads it.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50TapeDriveInventory;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.VmoprcmdData;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TapeDriveInventory;
import com.renvizo.dc.util.LogWriter;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every member is static, so no instance state exists; the only state kept between calls is
 * asBmServer.
 */
public class NetBackup50TapeDriveInventoryParser {

	/**
	 * Returns the value set by the most recent getAllItems call or by the setter, or null before
	 * either has run.
	 */
	public static String getAsBmServer() {
		return asBmServer;
	}

	/**
	 * A value set here is replaced by the next getAllItems call, which always assigns when the
	 * master server name is not blank.
	 */
	public static void setAsBmServer(String asBmServer) {
		NetBackup50TapeDriveInventoryParser.asBmServer = asBmServer;
	}

	/**
	 * Server name stamped on every item parsed from vmglob and on every drive added from vmoprcmd
	 * data; if the local host lookup throws, it keeps its earlier value.
	 */
	private static String asBmServer = null;
	
	/**
	 * Returns robots, each carrying its drives, plus the standalone drives that no robot drive
	 * matched by name; every call runs the external commands again.
	 */
	public static Vector getInventoryItems(NetBackup50Driver driver) {

		Vector avectRobotsStandAlones = new Vector();
		
		Vector avectAllItems = getAllItems(driver);
		
		int aiSize = avectAllItems.size();
		int aiNo = 0;
		int aiJo = 0;

		// Collects the hostname of every vmglob item, whatever its type; getAllDriveDetails later
		// replaces these contents with the hosts that are also bpstulist media servers.
		HashSet allHosts = new HashSet();
		
		NetBackup50TapeDriveInventory aoInventory = null;
		NetBackup50TapeDriveInventory aoTmpObj = null;
		
		int robotNumber = 0;
		
		for(aiNo = 0; aiNo < aiSize; aiNo++) {
			
			aoInventory = (NetBackup50TapeDriveInventory)avectAllItems.elementAt(aiNo);
			allHosts.add(aoInventory.getHostname());

			if(aoInventory.getDeviceType().equals("robot")) {
				
				LogWriter.log.debug("Library --> " + aoInventory);
				
				// A robot is kept once per robot number and serial, or per number and device type
				// when either serial is null, so a library reported by several hosts is listed
				// once.
				if(!robotExists(avectRobotsStandAlones, aoInventory.getRobotNumber(), aoInventory.getSerialNumber(), aoInventory.getDeviceType())) { 
					robotNumber = aoInventory.getRobotNumber();
					// Only the robot number is compared, so drives of every host that use this
					// number are attached to the single kept robot.
					for(aiJo = 0; aiJo < aiSize; aiJo++) {
						aoTmpObj = (NetBackup50TapeDriveInventory)avectAllItems.elementAt(aiJo);
						if(aoTmpObj.getDeviceType().equals("drive") && aoTmpObj.getRobotNumber() == robotNumber) {
							LogWriter.log.debug("Drive --> " + aoTmpObj);
							aoInventory.getDrives().addElement(aoTmpObj);
						}
					}
					
					avectRobotsStandAlones.addElement(aoInventory);
				}
			}
			else if(aoInventory.getDeviceType().equals("drive") && aoInventory.getRobotNumber() == -1) {
				LogWriter.log.debug("Stand Alone Drive --> " + aoInventory);
				avectRobotsStandAlones.addElement(aoInventory);
			}
		}
		
		int aiDriveSize = 0;
		NetBackup50TapeDriveInventory aoDrive = null;
		NetBackup50TapeDriveInventory aoNewDrive = null;
		
		aiSize = avectRobotsStandAlones.size();
		
		// Second pass: a standalone drive whose device name matches a robot drive is copied under
		// that robot, taking host, type, status and control host fields from the standalone entry
		// and robot number, robot drive number and index from the robot's drive.
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup50TapeDriveInventory) avectRobotsStandAlones
					.elementAt(aiNo);
			if (aoInventory.getDeviceType().equals("drive")) {
				for (aiJo = 0; aiJo < aiSize; aiJo++) {
					aoTmpObj = (NetBackup50TapeDriveInventory) avectRobotsStandAlones
							.elementAt(aiJo);
					if (aoTmpObj.getDeviceType().equals("robot")) {
						aiDriveSize = aoTmpObj.getDrives().size();
						for (int aiKo = 0; aiKo < aiDriveSize; aiKo++) {
							aoDrive = (NetBackup50TapeDriveInventory) aoTmpObj
									.getDrives().elementAt(aiKo);
							if (aoInventory.getDeviceName().equals(aoDrive.getDeviceName())) {
								aoNewDrive = new NetBackup50TapeDriveInventory();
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
								// The entry is only flagged here and removed afterwards, so the
								// indexes this loop walks stay valid.
								aoInventory.setToBeRemoved(true);
								LogWriter.log.debug("Got to Add Drive --> " + aoNewDrive.getDeviceName() + " " + aoNewDrive.getHostname());
								aoTmpObj.getDrives().addElement(aoNewDrive);
								// This break ends the scan of one robot's drives only; other
								// robots are still checked, so one standalone drive can be copied
								// into several robots.
								break;
							}
						}
					}
				}
			}
		}
		
		/** Remove the standalone drives that were added to a robot from the list **/
		Vector aoDrivesToBeRemoved = new Vector();
		// Flagged indexes are stored as strings in ascending order.
		for (aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup50TapeDriveInventory) avectRobotsStandAlones
					.elementAt(aiNo);
			if (aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved()) {
				aoDrivesToBeRemoved.addElement(aiNo + "");
			}
		}
		aiSize = aoDrivesToBeRemoved.size();
		for(aiNo = 0; aiNo < aiSize; aiNo++) {
			LogWriter.log.debug("Got to remove StandAlone Drive --> " + 
					((NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getDeviceName() + 
					" " + 
					((NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getHostname());
			// Each earlier removal shifts later elements left by one, so the aiNo-th stored index
			// is reduced by aiNo: for stored indexes 2 and 5, elements 2 and then 4 are removed.
			avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
		}
		
		// This call narrows allHosts in place, so setSlots below sees only hosts that are also
		// bpstulist media servers.
		Hashtable aoAllDrives = getAllDriveDetails(driver, allHosts);
		
		Enumeration aoEnum = aoAllDrives.keys();
		
		Vector avectDrives = null;		
		VmoprcmdData vmoData = null;
		
		aiSize = avectRobotsStandAlones.size();
		int aiAllDrivesSize = 0;
		int aiDrives = 0;
		Integer aoRobotNumber = null;
		
		// For each robot number in the vmoprcmd data, every robot with that number gives each of
		// its drives the status and drive index of the entry with the same drive name and host.
		// Entries whose number matches no listed robot are not used.
		while (aoEnum.hasMoreElements()) {
			aoRobotNumber = (Integer) aoEnum.nextElement();
			avectDrives = (Vector) aoAllDrives.get(aoRobotNumber);
			aiAllDrivesSize = avectDrives.size();
			for(aiNo = 0; aiNo < aiSize; aiNo++) {
				aoInventory = (NetBackup50TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);
				if(aoInventory.getDeviceType().equals("robot") && aoInventory.getRobotNumber() == aoRobotNumber.intValue()) {
		            aiDrives = aoInventory.getDrives().size();
		            for (int aiKo = 0; aiKo < aiDrives; aiKo++) {
		                aoDrive = (NetBackup50TapeDriveInventory) aoInventory.getDrives().elementAt(aiKo);
		                for(aiJo = 0; aiJo < aiAllDrivesSize; aiJo++) {
		                	vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
		                    if(vmoData.driveName.equals(aoDrive.getDeviceName()) && vmoData.host.equals(aoDrive.getHostname())) {
		                    	vmoData.found = true;
		            			aoDrive.setStatus(vmoData.status);
		            			aoDrive.setDriveIndex(vmoData.driveIndex);
		            			
		                    }
		                }
		            }
					/** Add the drives reported by vmoprcmd that were not matched to a drive of this robot **/
		            for(aiJo = 0; aiJo < aiAllDrivesSize; aiJo++) {
	                	vmoData = (VmoprcmdData)avectDrives.elementAt(aiJo);
	                	// Entries still unmatched after the name and host comparison become new
	                	// drives of this robot, so drives that vmoprcmd reports but vmglob did not
	                	// list are added.
	                	if(!vmoData.found) {
							NetBackup50TapeDriveInventory aoNewDriveEntry = new NetBackup50TapeDriveInventory();
							aoNewDriveEntry.setDeviceType("drive");
							aoNewDriveEntry.setDeviceName(vmoData.driveName);
							aoNewDriveEntry.setDriveIndex(vmoData.driveIndex);
							aoNewDriveEntry.setDriveType(vmoData.driveType);
							// Relies on asBmServer having been set by getAllItems at the start of
							// this method.
							aoNewDriveEntry.setBmServerName(asBmServer);
							aoNewDriveEntry.setHostname(vmoData.host);
							try {
								// If the host name cannot be resolved, the error is logged and the
								// drive is added without an IP address.
								String asServerIP = InetAddress.getByName(vmoData.host).getHostAddress();
								aoNewDriveEntry.setHostIPAddress(asServerIP);
							} catch (Exception e) {
								LogWriter.log.error("Could not get the IPAdress for --> " + vmoData.host);
							}
							aoNewDriveEntry.setStatus(vmoData.status);
							aoNewDriveEntry.setRobotNumber(vmoData.robotNumber);
							LogWriter.log.debug("Going to add Drive -- > " + aoNewDriveEntry.getDeviceName() + " " + aoNewDriveEntry.getHostname());
							aoInventory.getDrives().addElement(aoNewDriveEntry);
							vmoData.found = false;
                    	}
	                }
				}
			}
		}

		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		// A fresh list, so that indexes from the first removal are not applied a second time.
		aoDrivesToBeRemoved = new Vector();
		aiDriveSize = 0;
		aoDrive = null;
		aoNewDrive = null;
		
		aiSize = avectRobotsStandAlones.size();
		
		// Third pass: a standalone drive whose name now matches a robot drive, for example one
		// just added from vmoprcmd data that has no such fields, gives that drive its flags,
		// serial number and inquiry and is flagged for removal.
		for(aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			if(aoInventory.getDeviceType().equals("drive")) {
				for(aiJo = 0; aiJo < aiSize; aiJo++) {
					aoTmpObj = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiJo);
					if(aoTmpObj.getDeviceType().equals("robot")) {
						aiDriveSize = aoTmpObj.getDrives().size();
						for(int aiKo = 0; aiKo < aiDriveSize; aiKo++) {
							aoDrive = (NetBackup50TapeDriveInventory)aoTmpObj.getDrives().elementAt(aiKo);
							if(aoInventory.getDeviceName().equals(aoDrive.getDeviceName())) {
								LogWriter.log.debug("Drive to be modified --> " + aoDrive.getDeviceName() + " " + aoDrive.getHostname());
								aoDrive.setFlags(aoInventory.getFlags());
								aoDrive.setSerialNumber(aoInventory.getSerialNumber());
								aoDrive.setInquiry(aoInventory.getInquiry());
								aoInventory.setToBeRemoved(true);
								break;
							}
						}
					}		
				}	
			}
		}
		
		for(aiNo = 0; aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup50TapeDriveInventory) avectRobotsStandAlones.elementAt(aiNo);
			if (aoInventory.getDeviceType().equals("drive") && aoInventory.isToBeRemoved()) {
				aoDrivesToBeRemoved.addElement(aiNo + "");
			}
		}
		aiSize = aoDrivesToBeRemoved.size();
		for(aiNo = 0; aiNo < aiSize; aiNo++) {
			LogWriter.log.debug("Got to remove StandAlone Drive --> " + 
					((NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getDeviceName() + 
					" " + 
					((NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo)).getHostname());
			// Same offset as the first removal: the aiNo-th stored index is reduced by aiNo to
			// allow for the elements already removed.
			avectRobotsStandAlones.removeElementAt(new Integer((String)aoDrivesToBeRemoved.elementAt(aiNo)).intValue() - aiNo);
		}
		
		Hashtable tmpHstb = null;
		// Only the keys of tmpHstb are counted, so the filler value has no meaning; it just lets
		// each device name count once.
		String asTmpFiller = "1";
		
		aiSize = avectRobotsStandAlones.size();

		// A single executor serves every setSlots call; each call reads the process status right
		// after its own command.
		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		
		// Maps a robot device name to the largest slot count seen for it, stored as a string.
		Hashtable slots = new Hashtable();

		for(aiNo = 0;aiNo < aiSize; aiNo++) {
			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			if(aoInventory.getDeviceType().equals("robot")) {
				tmpHstb = new Hashtable();
				aiDriveSize = aoInventory.getDrives().size();
				for (aiJo = 0; aiJo < aiDriveSize; aiJo++) {
					aoTmpObj = (NetBackup50TapeDriveInventory) aoInventory
							.getDrives().elementAt(aiJo);
					if (aoTmpObj.getDeviceType().equals("drive")) {
						tmpHstb.put(aoTmpObj.getDeviceName(), asTmpFiller);
					}
				}
				LogWriter.log.debug("Got the Drive Count for lib --> " + aoInventory.getRobotNumber() + " Drive Cnt --> " + tmpHstb.size());
				// Device names are counted once each, so a drive copied under the robot for two
				// hosts counts once: drive A on two hosts plus drive B gives 2.
				aoInventory.setNumberOfDrives(tmpHstb.size());
				tmpHstb.clear();
				tmpHstb = null;

				// Called for each robot in list order, so robots that share a device name all
				// contribute to the same slots entry before the loop below applies it.
				setSlots(driver, allHosts, aoInventory, aoExec, slots);

			}
		}
		
		// Robots that share a device name all take the largest count recorded for that name,
		// replacing the value setSlots gave each one: robots named L1 with 40 and 60 slots both
		// end with 60.
		for(aiNo = 0;aiNo < aiSize; aiNo++) {
			
			aoInventory = (NetBackup50TapeDriveInventory)avectRobotsStandAlones.elementAt(aiNo);
			
			if(aoInventory.getDeviceType().equals("robot"))
				if (slots.containsKey(aoInventory.getDeviceName()))
					aoInventory.setNumberOfSlots(Integer.parseInt((String)slots.get(aoInventory.getDeviceName())));
			
		}
		
		/** Clean up **/
		if(aoAllDrives != null) {
			aoAllDrives.clear();
			aoAllDrives = null;
		}
		aoDrivesToBeRemoved.clear();
		aoDrivesToBeRemoved = null;
		slots.clear();
		slots = null;
		
		return avectRobotsStandAlones;
	}

	/**
	 * Sets the robot's slot count from the VMCHECKXXX listing and records it in slots, keeping the
	 * larger value for each device name; it changes nothing when the checks below fail.
	 */
	public static void setSlots(
			NetBackup50Driver driver,
			HashSet allHosts, 
			NetBackup50TapeDriveInventory aoInventory,
			CommandExec aoExec,
			Hashtable slots) {

		String asTmpLine = null;
		Vector aoTmpVect = null;
		StringTokenizer aoStrTok = null;

		// Runs only for hosts in allHosts and when SKIP_VMCHECKXXX is null, blank or N in any
		// case; any other value, such as Y, skips the check.
		if (allHosts.contains(aoInventory.getHostname())
				&& (driver.getDriverConfig().getUserConfigurableParam()
						.getValue("SKIP_VMCHECKXXX") == null
						|| driver.getDriverConfig().getUserConfigurableParam()
								.getValue("SKIP_VMCHECKXXX").trim().length() <= 0 || (driver
						.getDriverConfig().getUserConfigurableParam().getValue(
								"SKIP_VMCHECKXXX") != null && driver.getDriverConfig().getUserConfigurableParam().getValue(
								"SKIP_VMCHECKXXX").trim().equalsIgnoreCase("N")))) {

			// With no robot control host the robot's own hostname is queried; otherwise the
			// control host is queried, and that same host is the one checked against
			// excludeServers. The two branches are otherwise identical.
			if (aoInventory.getRobotControlHost() == null) {
				if (!driver.excludeServers.containsKey(aoInventory
						.getHostname())) {
					aoTmpVect = aoExec.getResult(driver.VMCHECKXXX + " -rt "
							+ aoInventory.getRobotType().toLowerCase() + " -rn "
							+ aoInventory.getRobotNumber() + " -rh "
							+ aoInventory.getHostname() + " -list");

					// Output is used only when the command exits with 0 and gives more than five
					// lines.
					if (aoExec.getProcessStatus() == 0
							&& aoTmpVect.size() > 5) {
						// When the fourth line contains Media ID, the count is the number of lines
						// minus five, so 45 lines give 40 slots; otherwise the first token of the
						// last line is read as the count.
						if (((String) aoTmpVect.elementAt(3)).indexOf("Media ID") != -1)
							aoInventory.setNumberOfSlots(aoTmpVect.size() - 5);
						else {
							asTmpLine = (String) aoTmpVect.lastElement();
							aoStrTok = new StringTokenizer(asTmpLine);
							// A last line that is empty or whose first token is not a number is
							// logged and leaves the slot count as it was, and that value is still
							// recorded below.
							try {
								aoInventory.setNumberOfSlots(new Integer(
										aoStrTok.nextToken()));
							} catch (Exception e) {
								LogWriter.log.error("Skipping Robot with Name " + aoInventory.getDeviceName()
										+ " because the call to vmcheckxxx failed");
							}
						}
						// If an earlier robot with the same device name is already recorded, only
						// a larger count replaces it.
						if (slots.containsKey(aoInventory.getDeviceName())) {
							if (Integer.parseInt((String) slots.get(aoInventory
									.getDeviceName())) < aoInventory
									.getNumberOfSlots())
								slots.put(aoInventory.getDeviceName(), aoInventory.getNumberOfSlots() + "");
						}
						else {
							slots.put(aoInventory
									.getDeviceName(), aoInventory.getNumberOfSlots() + "");
						}
					} else {
						LogWriter.log.error("Skipping Robot with Name "
							+ aoInventory.getDeviceName()
							+ " because the call to vmcheckxxx failed");
					}
				} else {
					LogWriter.log.error("Skipping Robot with Name "
						+ aoInventory.getDeviceName()
						+ " because the Host is in the Exclude Servers List. "
						+ aoInventory.getHostname());
				}
			} else {
				if (!driver.excludeServers.containsKey(aoInventory
						.getRobotControlHost())) {
					aoTmpVect = aoExec.getResult(driver.VMCHECKXXX + " -rt "
							+ aoInventory.getRobotType().toLowerCase() + " -rn "
							+ aoInventory.getRobotNumber() + " -rh "
							+ aoInventory.getRobotControlHost() + " -list");

					if (aoExec.getProcessStatus() == 0
							&& aoTmpVect.size() > 5) {
						if (((String) aoTmpVect.elementAt(3)).indexOf("Media ID") != -1)
							aoInventory.setNumberOfSlots(aoTmpVect.size() - 5);
						else {
							asTmpLine = (String) aoTmpVect.lastElement();
							aoStrTok = new StringTokenizer(asTmpLine);
							try {
								aoInventory.setNumberOfSlots(new Integer(
										aoStrTok.nextToken()));
							} catch (Exception e) {
								LogWriter.log.error("Skipping Robot with Name " + aoInventory.getDeviceName()
										+ " because the call to vmcheckxxx failed");
							}
						}
						if (slots.containsKey(aoInventory.getDeviceName())) {
							if (Integer.parseInt((String) slots.get(aoInventory
									.getDeviceName())) < aoInventory
									.getNumberOfSlots())
								slots.put(aoInventory.getDeviceName(), aoInventory.getNumberOfSlots() + "");
						}
						else {
							slots.put(aoInventory
									.getDeviceName(), aoInventory.getNumberOfSlots() + "");
						}
					} else {
						LogWriter.log.error("Skipping Robot with Name "
							+ aoInventory.getDeviceName()
							+ " because the call to vmcheckxxx failed");

					}
				} else {
					LogWriter.log.error("Skipping Robot with Name "
						+ aoInventory.getDeviceName()
						+ " because the Host is in the Exclude Servers List. "
						+ aoInventory.getRobotControlHost());
				}
			}
		}			
	}
	
	/**
	 * Returns vmoprcmd -devconfig drive entries grouped by robot number, with -1 for standalone
	 * drives, for hosts that are both bpstulist media servers and in allHosts. As a side effect
	 * allHosts is cleared and refilled with that intersection.
	 */
	private static Hashtable getAllDriveDetails(NetBackup50Driver driver, HashSet allHosts) {

		CommandExec aoCmdExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		String mediaServer = null;

		Hashtable drivesForRobot = new Hashtable();
		Vector drives = null;
		VmoprcmdData vmoData = null;
		String asLine = null ;

        Vector avectData = aoCmdExec.getResult(driver.BPSTULIST);
        LogWriter.log.debug("BPSTULIST returned --> " + avectData.size() + " Status --> " + aoCmdExec.getProcessStatus());

        HashSet mediaServers = new HashSet();

        if (avectData != null && avectData.size() > 0) {
        	int aiSize = avectData.size();
        	for (int aiNo = 0; aiNo < aiSize; aiNo++) {
        		// A bpstulist row counts when its second column is 2 or 3, and its third column is
        		// taken as the media server; rows with fewer than three columns give null and are
        		// ignored.
        		if ("2".equals(getStringAtCol((String) avectData.elementAt(aiNo), 2))
						|| "3".equals(getStringAtCol((String) avectData.elementAt(aiNo),
								2))) {
        			mediaServer = getStringAtCol((String) avectData
						.elementAt(aiNo), 3);
        			if (mediaServer != null) {
        				mediaServers.add(mediaServer);
        			}
        		}
        	}				
		}
        
        LogWriter.log.debug("BPSTULIST number of Hosts --> " + mediaServers.size());
        
        LogWriter.log.debug("VMBLOG number of Hosts --> " + allHosts.size());
        
        // Keeps only media servers that vmglob also reported, so a host known to only one of the
        // two commands is not queried.
        mediaServers.retainAll(allHosts);

        LogWriter.log.debug("Intersection of Hosts --> " + mediaServers.size());

        allHosts.clear();
        
        if(mediaServers.size() > 0) {
			drivesForRobot = new Hashtable();
			Iterator aoEnum = mediaServers.iterator();
			while (aoEnum.hasNext()) {
				mediaServer = (String) aoEnum.next();
				// Added before the exclusion check, so excluded servers still stay in allHosts.
				allHosts.add(mediaServer);
				if (driver.excludeServers.containsKey(mediaServer)) {
					LogWriter.log.debug("Will not call VMOPRCMD since host is in Exclude Servers List --> " + mediaServer);
					continue;
				} else {
					Vector avectVMOData = aoCmdExec.getResult(driver.VMOPRCMD + " -h " + mediaServer + " -devconfig");
					LogWriter.log.debug("VMOPRCMD returned --> " + avectVMOData.size() + " Status --> " + aoCmdExec.getProcessStatus());
					// The output needs more than three lines and a non-blank first line, and its
					// first two lines are dropped before the drive lines are read.
					if (avectVMOData != null && avectVMOData.size() > 3 && ((String)avectVMOData.elementAt(0)).trim().length() > 0) {
						avectVMOData.removeElementAt(0);
						avectVMOData.removeElementAt(0);
						int aiVMOSize = avectVMOData.size();
						for (int aiJo = 0; aiJo < aiVMOSize; aiJo++) {
							asLine = (String)avectVMOData.elementAt(aiJo);
							LogWriter.log.debug("VMO Data --> " + asLine);
							
							//either of these markers ends the drive entries
							if(asLine.indexOf("Currently defined robotics are:") != -1 || asLine.indexOf("Standalone drive volume") != -1) {
								LogWriter.log.debug("End of drive data.");
								break;
							}
							StringTokenizer st = new StringTokenizer(asLine);
							// Lines that fail this test are skipped, and parsing goes on with the
							// next line.
							if (isValidDriveLine(asLine)) {
								vmoData = parseDriveLine(asLine);
								vmoData.host = mediaServer;
								// The last line has no next line, so an empty string is used and
								// the drive gets -1.
								String nextLine = (aiJo + 1 < aiVMOSize) ? (String) avectVMOData.elementAt(aiJo + 1) : "";
								Integer robotNumber = null;
								robotNumber = new Integer(-1);
								// A next line that is not a drive line and contains a parenthesis
								// holds the robot number between the first ( and the first ), so a
								// line with (2) puts this drive under robot 2 and is consumed as
								// well.
								if (!isValidDriveLine(nextLine) && nextLine.indexOf("(") != -1) {
									robotNumber = new Integer(nextLine.substring(nextLine.indexOf('(') + 1, nextLine.indexOf(')')));
									aiJo++;//Increment the counter to skip the next line since its been processed.
								} else
									robotNumber = new Integer(-1);

								vmoData.robotNumber = robotNumber;

                                LogWriter.log.debug("{}", vmoData);
								// Drives are grouped in a Vector per Integer robot number, in the
								// order the lines appear.
								if (drivesForRobot.containsKey(robotNumber)) {
									drives = (Vector) drivesForRobot.get(robotNumber);
									drives.addElement(vmoData);
								} else {
									drives = new Vector();
									drives.addElement(vmoData);
									drivesForRobot.put(robotNumber, drives);
								}
							}
						}
					}
				}
			}
			return drivesForRobot;
        }
		return drivesForRobot;
	}
	
	/**
	 * A drive line has at least six whitespace tokens and an integer first token: "3 DRV1 x hcart2
	 * No UP" passes, a header line does not.
	 */
	private static boolean isValidDriveLine(String line) {
		StringTokenizer st = new StringTokenizer(line);
		if (st.countTokens() < 6)
			return false;
		try {
			Integer.parseInt(st.nextToken());
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	
	
	/**
	 * Expects a line already accepted by isValidDriveLine, so all six tokens exist; "3 DRV1 x
	 * hcart2 No UP" gives index 3, name DRV1, type hcart2, multiHost 0 and status 1, with DOWN
	 * giving 2 and any other status 3. The third token is skipped.
	 */
	private static VmoprcmdData parseDriveLine(String line) {
        StringTokenizer aoStrTok = new StringTokenizer(line);
        VmoprcmdData vmoData = new VmoprcmdData();
        vmoData.driveIndex = new Integer(aoStrTok.nextToken());
        vmoData.driveName = aoStrTok.nextToken();
        aoStrTok.nextToken();
        vmoData.driveType = aoStrTok.nextToken();
        vmoData.multiHost = (aoStrTok.nextToken().equals("Yes"))?1:0;
        String asStatus = aoStrTok.nextToken();
        vmoData.status = ((asStatus.equals("UP"))?1:((asStatus.equals("DOWN"))?2:3));
        return vmoData;
	}
	
	/**
	 * Columns are counted from 1 on whitespace tokens: for "a b c", column 2 gives b, while column
	 * 4 or column 0 gives null.
	 */
	public static String getStringAtCol(String asLine, int aiColNo) {

		int aiTokCnt = 0;
		String asTmpStr = null;

		StringTokenizer aoStrTok = new StringTokenizer(asLine);

		while (aoStrTok.hasMoreElements()) {
			asTmpStr = aoStrTok.nextToken();
			aiTokCnt++;
			if (aiTokCnt == aiColNo)
				return asTmpStr;
		}
		return null;
	}
	
	/**
	 * Matches on robot number plus serial number when both serials are non-null, and on robot
	 * number plus device type otherwise; a null serial on either side falls back to the type
	 * comparison.
	 */
	public static boolean robotExists(Vector robots, int robotNumber, String serialNumber, String deviceType) {
		int aiSize = 0;
		TapeDriveInventory aoInventory = null;
		
		aiSize = robots.size();
		
		for(int aiNo = 0;aiNo < aiSize; aiNo++) {
			aoInventory = (TapeDriveInventory)robots.elementAt(aiNo);
			if(aoInventory.getSerialNumber() != null && serialNumber != null) {
				if(aoInventory.getRobotNumber() == robotNumber && aoInventory.getSerialNumber().equals(serialNumber))
					return true;
			}else {
				if(aoInventory.getRobotNumber() == robotNumber && aoInventory.getDeviceType().equals(deviceType))
					return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Gets the data from the following commands
	 * vmoprcmd -h masterserver -d ad
	 * vmglob -listall
	 * 
	 * @param driver
	 * @return the parsed drives and robots
	 */
	private static Vector getAllItems(NetBackup50Driver driver) {

		CommandExec aoIndxExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		// The lines of this output from the fifth on are read below as a drive index followed by a
		// device name; the first four lines are never read.
		Vector avectDriveIndexes = aoIndxExec.getResult(driver.VMOPRCMD + getMasterServerParameter(driver) + "  -d ad");
		LogWriter.log.debug("VMOPRCMD returned --> " + avectDriveIndexes.size() + " Status --> " + aoIndxExec.getProcessStatus());

		int aiTmpSize = avectDriveIndexes.size();

		String asServerIP = null;
		try {
			// Prefers the configured master server name and uses the local host name only when
			// that name is null or blank.
			String serverName = driver.getMasterServer();
			if (serverName != null && serverName.trim().length() > 0)
				asBmServer = serverName;
			else
				asBmServer = InetAddress.getLocalHost().getHostName();
			
			LogWriter.log.debug("Got the BM Server Name --> " + asBmServer);
		} catch (Exception e) {
			LogWriter.log.error("Could not get BM Server Name.");
		}

		Vector avectItems = new Vector();

		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));

		Vector aoVect = aoExec.getResult(driver.VMGLOB + " -listall");
		LogWriter.log.debug("Got the VMGLOB. Data size --> " + aoVect.size() + ". Exit Status --> " + aoExec.getProcessStatus());

		String asLine = null;
		String asTmpStr = null;
		StringTokenizer aoStrTok = null;
		String asTmpLine = null;
		NetBackup50TapeDriveInventory aoItem = null;

		int aiSize = aoVect.size();

		String label = null;

		boolean ignoreThisEntry = false;

		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			asLine = (String) aoVect.elementAt(aiNo);
			// Only lines that contain a colon are read; the label is the text before the first
			// colon, and a value of - leaves the field unset.
			if (asLine.indexOf(':') != -1) {
				label = asLine.substring(0, asLine.indexOf(':')).trim();
				/**
				 * The first entry is deliberately to be checked with if so
				 * that new drive details always begin after that and 
				 * the code is easy to read and is clean.
				 */
				if (label.compareTo("device type") == 0) {
					// A device type line starts a new item and clears the skip flag, so every
					// record must open with this label.
					ignoreThisEntry = false;
					aoItem = new NetBackup50TapeDriveInventory();
					asTmpStr = asLine.substring(asLine.indexOf(":") + 1).trim();
					if (!asTmpStr.equals("-"))
						aoItem.setDeviceType(asTmpStr);
					aoItem.setBmServerName(asBmServer);
				}

				/**
				 * Entries without a device name are discarded.
				 */
				if (ignoreThisEntry == false) {
					if (label.compareTo("device name") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setDeviceName(asTmpStr);

						// If the device name was -, the item has no name and every later label up
						// to the next device type is ignored, so the item is never added.
						if (aoItem.getDeviceName() == null) {
							ignoreThisEntry = true;
						}
						/** If the device is a drive get the drive index **/
						else if (aoItem.getDeviceType().equals("drive")) {
							int aiTmpDriveIndex = -1;
							if (aiTmpSize > 4) {
								// Every index line is checked, so when several carry this name the
								// last one wins; lines whose first token is not a number or that
								// have a single token throw and are skipped.
								for (int aiTmpNo = 4; aiTmpNo < aiTmpSize; aiTmpNo++) {
									asTmpLine = (String) avectDriveIndexes.elementAt(aiTmpNo);
									aoStrTok = new StringTokenizer(asTmpLine);
									try {
										aiTmpDriveIndex = new Integer(aoStrTok.nextToken()).intValue();
										if (aoItem.getDeviceName().equals(aoStrTok.nextToken()))
											aoItem.setDriveIndex(aiTmpDriveIndex);
									} catch (Exception e) {
										// Lines without an index and a name are skipped.
									}
								}
							}
						}
					} else if (label.compareTo("serial number") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setSerialNumber(asTmpStr);
					} else if (label.compareTo("hostname") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-")) {
							aoItem.setHostname(asTmpStr);
							try {
								asServerIP = InetAddress.getByName(asTmpStr).getHostAddress();
								aoItem.setHostIPAddress(asServerIP);
							} catch (Exception e) {
								LogWriter.log.error("Could not get the IPAdress for --> " + aoItem.getHostname() + " HostName --> "
										+ asTmpStr);
							}

						}
					} else if (label.compareTo("volume database hostname") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setVolumeDatabaseHostname(asTmpStr);
					} else if (label.compareTo("robot number") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setRobotNumber(new Integer(asTmpStr));
					} else if (label.compareTo("robot drive number") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setRobotDriveNumber(new Integer(asTmpStr));
					} else if (label.compareTo("robot type") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setRobotType(asTmpStr);
					} else if (label.compareTo("drive type") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setDriveType(asTmpStr);
					} else if (label.compareTo("flags") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setFlags(asTmpStr);
					} else if (label.compareTo("inquiry") == 0) {
						// The item is added when its inquiry label is read, so a record with no
						// inquiry line is never listed, while labels read after it, such as robot
						// control host, still update the object already in the list.
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-"))
							aoItem.setInquiry(asTmpStr);
						/**
						 * The item is added to the list once its inquiry line is read
						 */
						avectItems.addElement(aoItem);
					} else if (label.compareTo("robot control host") == 0) {
						asTmpStr = asLine.substring(asLine.indexOf(":") + 1)
								.trim();
						if (!asTmpStr.equals("-")) {
							// A robot control host makes setSlots query that host instead of the
							// robot's own hostname.
							aoItem.setRobotControlHost(asTmpStr);

							LogWriter.log.info("Got the robot control host. " + aoItem.getRobotControlHost());

							try {
								asServerIP = InetAddress.getByName(asTmpStr)
										.getHostAddress();
								aoItem.setRobotControlHostIPAddress(asServerIP);
							} catch (Exception e) {
								LogWriter.log.error("Could not get the IPAddress for --> " + aoItem.getRobotControlHost()
										+ " RobotControlHostName --> " + asTmpStr);
							}

						}
					}
				}
			}
		}

		return avectItems;
	}

    /**
     * Gives " -h " followed by the master server name, or an empty string when that name is null
     * or blank, so vmoprcmd then runs without a host option.
     */
    private static String getMasterServerParameter(NetBackup50Driver driver) {
        return (driver.getMasterServer() == null || driver.getMasterServer().trim().isEmpty() ? "" : " -h " + driver.getMasterServer());

    }

}
